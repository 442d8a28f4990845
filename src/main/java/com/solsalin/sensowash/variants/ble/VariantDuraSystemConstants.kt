package com.solsalin.sensowash.variants.ble

object VariantDuraSystemConstants {
    /**
     * This article number references the Solsalin DuraSystem A2 (China).
     */
    val duraSystemActuatorPlateA2CN = "WD5003012060"

    /**
     * This article number references the Solsalin DuraSystem A2 (Universal).
     */
    val duraSystemActuatorPlateA2 = "WD5003012000"

    /**
     * This article number references the Solsalin DuraSystem A2 (US).
     */
    val duraSystemActuatorPlateA2US = "WD5003012090"

    /**
     * Matching is by exact string. Callers strip whitespace from the model number but leave its
     * case, so the uppercase "WD" prefix must match.
     */
    val actuatorPlateA2ArticleNumbers = hashSetOf(
        duraSystemActuatorPlateA2CN, duraSystemActuatorPlateA2, duraSystemActuatorPlateA2US
    )
}
