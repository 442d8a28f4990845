/*
 * Opens URLs in whatever external app handles an ACTION_VIEW intent. For support, it appends the
 * connected toilet's model number to the support base URL. Virtual devices, and a merge group
 * whose primary device is virtual, get the bare base URL.
 */
package com.solsalin.sensowash.ui.information

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletMergeGroupAdapterImpl
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback

object ExternalWebViewHandler {

    fun openLink(currentFragment: Fragment, urlAsString: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlAsString))
        currentFragment.startActivity(intent)
    }

    fun loadSupportPage(fragment: Fragment) {
        // With no connected toilet, nothing is opened.
        val toilet = ConnectionManagerFactory.getInstance(fragment.requireContext()).connectedToilet
        if (toilet != null) {
            // && binds tighter than ||, so the second case is a merge adapter whose primary device
            // is virtual.
            if (toilet is SensoWashToiletVirtualImpl || toilet is SensoWashToiletMergeGroupAdapterImpl && toilet.primaryDevice is SensoWashToiletVirtualImpl)
                openLink(fragment, WebsiteConstants.supportUrl)

            else toilet.deviceInformationService?.readModelNumber(object : ReadCallback<String> {
                override fun success(value: String) {
                    // The callback may arrive after the fragment has been detached, and
                    // startActivity on a detached fragment throws, hence the isAdded check.
                    if (fragment.isAdded) openLink(fragment, WebsiteConstants.supportUrl + value)
                }

                override fun fail() {
                    if (fragment.isAdded) openLink(fragment, WebsiteConstants.supportUrl)
                }
            })
        }
    }
}
