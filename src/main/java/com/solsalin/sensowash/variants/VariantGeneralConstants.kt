/*
 * Holds drawable resource ids used as fallback images on the home and device information screens.
 */
package com.solsalin.sensowash.variants

import com.solsalin.sensowash.R

object VariantGeneralConstants {
    val placeHolderImageDrawableHomeScreen = R.drawable.splash_screen
    val placeHolderImageDrawableDeviceInformationScreen = R.drawable.fallbackimage
}
