/*
 * Holds the support site base URL, to which ExternalWebViewHandler appends a model number.
 */
package com.solsalin.sensowash.ui.information

object WebsiteConstants {
    const val supportUrl = "https://qr.vendor.example/"
}
