/*
 * Groups 15-digit article-number strings into sets by model line, region and picture finish, then
 * builds feature sets as unions of the regional sets. Every set is built eagerly when its
 * enclosing object is first accessed. The derived sets copy elements from the regional sets in
 * ArticleNumbers, and reading that nested object from another one initializes it first. Each set
 * is a mutable HashSet exposed through a val. For example, "612000012400320" lands in
 * starckFPlusUsaAndAsia, starckFPlus, starckFLitePlus, starkFNonEuDescalingSupported,
 * supportedArticleNumbersOdorExtraction and both flush sets.
 */
package com.solsalin.sensowash.variants.serial

object VariantSerialConstants {
    object DeviceInformationPictureConstants {
        /**
         * Filled in the init block below rather than at declaration. It ends up with the same
         * numbers as ArticleNumbers.starckFLitePlus but is a separate set instance.
         */
        val starckFLiteAndPlus: HashSet<String> = HashSet()

        /**
         * Reading ArticleNumbers here initializes that object first, so its starckFLite and
         * starckFPlus unions are complete before they are copied.
         */
        init {
            starckFLiteAndPlus.addAll(ArticleNumbers.starckFLite)
            starckFLiteAndPlus.addAll(ArticleNumbers.starckFPlus)
        }

        /**
         * The picture sets group i numbers by finish across regions rather than by region, so a
         * number here also appears in an ArticleNumbers regional set; "620000002002310", for
         * instance, is also in iLiteChina.
         */
        val iStainless = hashSetOf(
            "620000002002310",
            "620000002002320",
            "620000002402310",
            "620000002402320",
            "620000002400330",
            "620000002500320",
            "620000002400310",
            "620000002400320",
            "620000001401311",
            "620000001401321",
            "620000001501321",
            "620000001401310",
            "620000001401320",
            "620000002400314",
            "620000002400334",
        )

        val iLitePlusWhite = hashSetOf(
            "620000012002310",
            "620000012002320",
            "620000012402310",
            "620000012402320",
            "620000012400330",
            "620000012500320",
            "620000012400310",
            "620000012400320",
            "620000011401311",
            "620000011401321",
            "620000011501321",
            "620000011401310",
            "620000011401320",
        )

        val iLitePlusRoseGold = hashSetOf(
            "620000022002310",
            "620000022002320",
            "620000022402310",
            "620000022402320",
            "620000022400330",
            "620000022500320",
            "620000022400310",
            "620000022400320",
            "620000021401311",
            "620000021401321",
            "620000021501321",
            "620000021401310",
            "620000021401320",
        )

        /**
         * This finish and the next hold two numbers each, one also in iLiteChina and one also in
         * iPlusChina.
         */
        val iLitePlusBlackMatt = hashSetOf(
            "620000032402310",
            "620000032402320",
        )

        val iLitePlusBrushedBronze = hashSetOf(
            "620000042402310",
            "620000042402320",
        )
    }

    /**
     * Regional sets come first, and the unions at the bottom read them, so a regional set must
     * stay declared above every union that copies it.
     */
    object ArticleNumbers {
        val iPlusChina = hashSetOf(
            "620000002002320",
            "620000012002320",
            "620000022002320",

            "620000002402320",
            "620000012402320",
            "620000022402320",
            "620000032402320",
            "620000042402320"
        )

        val iLiteChina = hashSetOf(
            "620000002002310",
            "620000012002310",
            "620000022002310",

            "620000002402310",
            "620000012402310",
            "620000022402310",
            "620000032402310",
            "620000042402310"
        )

        val iPlusUsaAndAsia = hashSetOf(
            "620000002400320",
            "620000012400320",
            "620000022400320",

            "620000001401320",
            "620000011401320",
            "620000021401320",

            "620000001401321",
            "620000011401321",
            "620000021401321",

            "620000002400330",
            "620000012400330",
            "620000022400330",

            "620000001501321",
            "620000011501321",
            "620000021501321",

            "620000002500320",
            "620000012500320",
            "620000022500320"
        )

        val iLiteUsaAndAsia = hashSetOf(
            "620000002400310",
            "620000012400310",
            "620000022400310",

            "620000001401310",
            "620000011401310",
            "620000021401310",

            "620000001401311",
            "620000011401311",
            "620000021401311",

            "620000002400314",
        )

        val starckFPlusEU = hashSetOf(
            "650000012004320"
        )

        val starckFLiteEU = hashSetOf(
            "650001012004310"
        )

        val starckFPlusChina = hashSetOf(
            "612000012002320",
            "612000012012320",
            "612000012402320"
        )

        val starckFLiteChina = hashSetOf(
            "612001012002310",
            "612001012012310",
            "612001012402310"
        )

        /**
         * hashSetOf stores the repeated "612000012400320" once, so this set holds eight numbers,
         * not nine.
         */
        val starckFPlusUsaAndAsia = hashSetOf(
            "612000012000320",
            "612000011041320",
            "612000011001321",
            "612000011401321",
            "612000012000323",
            "612000012400320",
            "612000012400320",
            "612000012400323",
            "612000012400324",
        )

        /**
         * "612001012400310" also appears twice here and is kept once, leaving six numbers.
         */
        val starckFLiteUsaAndAsia = hashSetOf(
            "612001012000310",
            "612001011041310",
            "612001011001311",
            "612001011401311",
            "612001012400310",
            "612001012400310",
            "612001012400314",
        )

        /**
         * Each union copies the elements present at initialization, so adding a number to a
         * regional set later at runtime does not change starckFLite, starckFPlus or any other
         * derived set.
         */
        val starckFLite = HashSet<String>().apply {
            addAll(starckFLiteEU)
            addAll(starckFLiteChina)
            addAll(starckFLiteUsaAndAsia)
        }

        val starckFPlus = HashSet<String>().apply {
            addAll(starckFPlusEU)
            addAll(starckFPlusChina)
            addAll(starckFPlusUsaAndAsia)
        }

        /**
         * Its contents equal starckFLite and starckFPlus combined, but it is built directly from
         * the six regional sets rather than from those two unions.
         */
        val starckFLitePlus = HashSet<String>().apply {
            addAll(starckFLiteEU)
            addAll(starckFLiteChina)
            addAll(starckFLiteUsaAndAsia)
            addAll(starckFPlusEU)
            addAll(starckFPlusChina)
            addAll(starckFPlusUsaAndAsia)
        }

        /**
         * Like the starckF unions above, iLite and iPlus are snapshot copies of their two regional
         * sets each.
         */
        val iLite = HashSet<String>().apply {
            addAll(iLiteChina)
            addAll(iLiteUsaAndAsia)
        }

        val iPlus = HashSet<String>().apply {
            addAll(iPlusChina)
            addAll(iPlusUsaAndAsia)
        }

        /**
         * Holds all four i regional sets, so any number in iLite or iPlus is here too.
         */
        val iLitePlus = HashSet<String>().apply {
            addAll(iLiteChina)
            addAll(iLiteUsaAndAsia)
            addAll(iPlusChina)
            addAll(iPlusUsaAndAsia)
        }
    }

    /**
     * Each entry pairs a display label with the same HashSet instance held in ArticleNumbers, not
     * a copy, so a change to that set is also seen through articleNumbers. The entries cover the
     * ten regional sets and none of the unions.
     */
    enum class SerialToiletModel(
        val value: String,
        val articleNumbers: HashSet<String>
    ) {
        iPlusChina("iPlus China", ArticleNumbers.iPlusChina),
        iLiteChina("iLite China", ArticleNumbers.iLiteChina),
        iPlusUsaAndAsia("iPlus Usa/Asia", ArticleNumbers.iPlusUsaAndAsia),
        iLiteUsaAndAsia("iLite Usa/Asia", ArticleNumbers.iLiteUsaAndAsia),
        starckPlusEU("StarckPlus EU", ArticleNumbers.starckFPlusEU),
        starckLiteEU("StarckLite EU", ArticleNumbers.starckFLiteEU),
        starckPlusChina("StarckPlus China", ArticleNumbers.starckFPlusChina),
        starckLiteChina("StarckLite China", ArticleNumbers.starckFLiteChina),
        starckPlusUsaAndAsia("StarckPlus Usa/Asia", ArticleNumbers.starckFPlusUsaAndAsia),
        starckLiteUsaAndAsia("StarckLite Usa/Asia", ArticleNumbers.starckFLiteUsaAndAsia),
    }

    object HolidayModeConstants {
        /**
         * Only the two EU starckF sets are included; China and Usa/Asia starckF numbers are
         * absent.
         */
        val holidayModeStarckFSupported = HashSet<String>().apply {
            addAll(ArticleNumbers.starckFPlusEU)
            addAll(ArticleNumbers.starckFLiteEU)
        }

        /**
         * Its contents equal ArticleNumbers.iLitePlus, since iPlus and iLite together cover the
         * same four regional sets.
         */
        val holidayModeSensoWashISupported = HashSet<String>().apply {
            addAll(ArticleNumbers.iPlus)
            addAll(ArticleNumbers.iLite)
        }
    }

    /**
     * The first set holds every i number. The two starkF sets together cover all six starckF
     * regional sets, with no number in both.
     */
    object DescalingConstants {
        val sewaIDescalingSupported = HashSet<String>().apply {
            addAll(ArticleNumbers.iPlusChina)
            addAll(ArticleNumbers.iLiteChina)
            addAll(ArticleNumbers.iPlusUsaAndAsia)
            addAll(ArticleNumbers.iLiteUsaAndAsia)
        }

        val starkFEuDescalingSupported = HashSet<String>().apply {
            addAll(ArticleNumbers.starckFPlusEU)
            addAll(ArticleNumbers.starckFLiteEU)
        }

        val starkFNonEuDescalingSupported = HashSet<String>().apply {
            addAll(ArticleNumbers.starckFPlusChina)
            addAll(ArticleNumbers.starckFLiteChina)
            addAll(ArticleNumbers.starckFPlusUsaAndAsia)
            addAll(ArticleNumbers.starckFLiteUsaAndAsia)
        }
    }

    /**
     * Lists only i numbers; no starckF set is added.
     */
    val supportedArticleNumbersFlush = HashSet<String>().apply {
        addAll(ArticleNumbers.iLiteChina)
        addAll(ArticleNumbers.iPlusChina)
        addAll(ArticleNumbers.iLiteUsaAndAsia)
        addAll(ArticleNumbers.iPlusUsaAndAsia)
    }

    /**
     * Holds Plus variants only, and for starckF only those outside the EU. starckFPlusEU and every
     * starckF Lite number are in neither this set nor unSupportedArticleNumbersOdorExtraction, so
     * for them a contains test on this set and one on that set give opposite readings.
     */
    val supportedArticleNumbersOdorExtraction = HashSet<String>().apply {
        addAll(ArticleNumbers.iPlusChina)
        addAll(ArticleNumbers.iPlusUsaAndAsia)
        addAll(ArticleNumbers.starckFPlusChina)
        addAll(ArticleNumbers.starckFPlusUsaAndAsia)
    }

    /**
     * Only the i Lite sets, which are the complement of the i part of the supported set above.
     */
    val unSupportedArticleNumbersOdorExtraction = HashSet<String>().apply {
        addAll(ArticleNumbers.iLiteChina)
        addAll(ArticleNumbers.iLiteUsaAndAsia)
    }

    /**
     * Same contents as unSupportedAutomaticOdorExtraction: the i Lite sets, every starckF Lite set
     * and starckFPlusEU. Of the starckF numbers, only the China and Usa/Asia Plus ones are left
     * out.
     */
    val unSupportedOdorExtractionFollowUpTime = HashSet<String>().apply {
        addAll(ArticleNumbers.iLiteChina)
        addAll(ArticleNumbers.iLiteUsaAndAsia)
        addAll(ArticleNumbers.starckFPlusEU)
        addAll(ArticleNumbers.starckFLiteEU)
        addAll(ArticleNumbers.starckFLiteChina)
        addAll(ArticleNumbers.starckFLiteUsaAndAsia)
    }

    val unSupportedAutomaticOdorExtraction = HashSet<String>().apply {
        addAll(ArticleNumbers.iLiteChina)
        addAll(ArticleNumbers.iLiteUsaAndAsia)
        addAll(ArticleNumbers.starckFPlusEU)
        addAll(ArticleNumbers.starckFLiteEU)
        addAll(ArticleNumbers.starckFLiteChina)
        addAll(ArticleNumbers.starckFLiteUsaAndAsia)
    }

    /**
     * This set and unSupportedArticleNumbersAutoFlush have identical contents, all six starckF
     * regional sets. No i number is in either.
     */
    val unSupportedArticleNumbersPreFlush = HashSet<String>().apply {
        addAll(ArticleNumbers.starckFPlusEU)
        addAll(ArticleNumbers.starckFLiteEU)
        addAll(ArticleNumbers.starckFPlusChina)
        addAll(ArticleNumbers.starckFLiteChina)
        addAll(ArticleNumbers.starckFPlusUsaAndAsia)
        addAll(ArticleNumbers.starckFLiteUsaAndAsia)
    }

    val unSupportedArticleNumbersAutoFlush = HashSet<String>().apply {
        addAll(ArticleNumbers.starckFPlusEU)
        addAll(ArticleNumbers.starckFLiteEU)
        addAll(ArticleNumbers.starckFPlusChina)
        addAll(ArticleNumbers.starckFLiteChina)
        addAll(ArticleNumbers.starckFPlusUsaAndAsia)
        addAll(ArticleNumbers.starckFLiteUsaAndAsia)
    }

    /**
     * This set and unSupportedArticleNumbersLidOpenClose both hold every Lite number of both lines
     * and no Plus number. For example, "620000012402310" from iLiteChina is here, while
     * "612000012400320" is not.
     */
    val unSupportedArticleNumbersHumanSensor = HashSet<String>().apply {
        addAll(ArticleNumbers.iLiteChina)
        addAll(ArticleNumbers.iLiteUsaAndAsia)
        addAll(ArticleNumbers.starckFLiteEU)
        addAll(ArticleNumbers.starckFLiteChina)
        addAll(ArticleNumbers.starckFLiteUsaAndAsia)
    }

    val unSupportedArticleNumbersLidOpenClose = HashSet<String>().apply {
        addAll(ArticleNumbers.iLiteChina)
        addAll(ArticleNumbers.iLiteUsaAndAsia)
        addAll(ArticleNumbers.starckFLiteEU)
        addAll(ArticleNumbers.starckFLiteChina)
        addAll(ArticleNumbers.starckFLiteUsaAndAsia)
    }
}
