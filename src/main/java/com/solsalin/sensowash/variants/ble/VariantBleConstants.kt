/*
 * Holds the device names and article number sets that identify SensoWash toilets and the
 * DuraSystem actuator plate, and ties each model label to its article numbers through
 * BleToiletModel. Article numbers are looked up as exact strings in hash sets, so an entry must
 * match a model number character for character.
 */
package com.solsalin.sensowash.variants.ble

object VariantBleConstants {
    const val sensoWashClassicDeviceName = "SensoWash c"
    const val sensoWashUDeviceName = "SensoWash u"
    const val sensoWashStarckFProDeviceName = "SensoWash s"
    const val sensoWashIProDeviceName = "SensoWash i"
    /**
     * MergeGroupValidator lowercases this and strips its spaces, so any device name containing
     * "durasystem" counts as an actuator plate.
     */
    const val duraSystemDeviceName = "DuraSystem"

    object ArticleNumbers {
        val classicNonEU = hashSetOf(
            "613000012000304", "613200012000304", "613000012000300", "613200012000300",
            "613000011001301", "613200011001301", "613000011001300", "613000011041300",
            "613200011001300", "613200011041300", "613000012002300", "613000012012300",
            "613200012002300", "613200012012300"
        )
        val classicEU = hashSetOf("613000012004300", "613200012004300")
        val sensoWashU = hashSetOf(
            "622000012002300", "622000012000300", "622000011001301",
            "622000011001300", "622000012000304"
        )
        val sensoWashStarckFProEU = hashSetOf("650002012004300")
        val sensoWashStarckFProNonEU = hashSetOf(
            "612002012002300", "612002012402300", "612002011001300",
            "612002012000300", "612002011001301"
        )
        /**
         * Holds exactly the union of sensoWashStarckFProEU and sensoWashStarckFProNonEU, so a
         * number added to either set must be added here too.
         */
        val sensoWashStarckFPro = hashSetOf(
            "612002012002300", "612002012402300", "650002012004300",
            "612002011001300", "612002012000300", "612002011001301"
        )
        val sensoWashIPro = hashSetOf(
            "620002002402300", "620002012402300", "620002022402300", "620002032402300",
            "620002042402300", "620002001401300", "620002011401300", "620002001401301",
            "620002011401301", "620002002400300", "620002012400300"
        )
    }

    /**
     * Each model pairs a display label with the article numbers identifying it; ActuatorPlateA2
     * reuses the DuraSystem set, so editing that set changes this model as well.
     */
    enum class BleToiletModel(
        val value: String,
        val articleNumbers: HashSet<String>
    ) {
        ClassicEU(
            "Classic EU",
            ArticleNumbers.classicEU
        ),
        ClassicNonEu(
            "Classic NonEU",
            ArticleNumbers.classicNonEU
        ),
        SensoWashU(
            "Sewa U",
            ArticleNumbers.sensoWashU
        ),
        ActuatorPlateA2(
            "A2",
            VariantDuraSystemConstants.actuatorPlateA2ArticleNumbers
        ),
        SewaProEU(
            "Sewa ProEU",
            ArticleNumbers.sensoWashStarckFProEU
        ),
        SewaProNonEu(
            "Sewa ProNonEu",
            ArticleNumbers.sensoWashStarckFProNonEU
        ),
        SewaProI("Sewa ProI", ArticleNumbers.sensoWashIPro)
    }
}
