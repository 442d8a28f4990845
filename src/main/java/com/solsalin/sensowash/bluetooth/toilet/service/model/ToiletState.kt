/*
 * Holds an immutable snapshot of wash, drying and deodorizing flags, with the seated and powered
 * flags defaulting to true and all others to false.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

data class ToiletState(
    val isComfortWashWashing: Boolean = false,
    val isComfortWashInitializing: Boolean = false,
    val isComfortWashSeated: Boolean = true,
    val isComfortWashPowered: Boolean = true,
    val isDrying: Boolean = false,
    val isDryingInitializing: Boolean = false,
    val isDryingSeated: Boolean = true,
    val isDryingPowered: Boolean = true,
    val isDeodorizingIdle: Boolean = false,
    val isDeodorizingPaused: Boolean = false,
    val isDeodorizing: Boolean = false
) {
    /**
     * True if either the wash flag or the drying flag reports seated.
     */
    val isSeated
        get() = isComfortWashSeated || isDryingSeated
}
