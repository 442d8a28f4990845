/*
 * Runs runtime permission requests for an activity and reports the outcome through the callbacks
 * held by a PermissionRequest. requestPermission opens the app settings screen when a permission
 * was earlier denied for good. Otherwise it asks the system for the missing permissions, stores
 * the request under its code and may show an explanation first. The activity must forward its
 * system result to onRequestPermissionsResult, which finds the request by code, removes it, marks
 * permanent denials in shared preferences and runs the granted or denied path on the UI thread.
 */
package com.solsalin.sensowash.permission

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.SparseArray
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.solsalin.sensowash.R
import com.solsalin.sensowash.ui.common.utils.SharedPreferencesUtil

object PermissionManager {

    /**
     * Requests waiting for a system result, keyed by request code. A later request with the same
     * code replaces the earlier one, and a request is removed once its result arrives.
     */
    private val mPermissionCodesWithPermissionRequests = SparseArray<PermissionRequest>()

    /**
     * Besides answering, clears the stored denied flag when the permission is held, so a
     * permission granted later in settings no longer counts as denied for good.
     */
    fun isPermissionGranted(activity: Activity, desiredPermission: String): Boolean {
        val granted = ContextCompat.checkSelfPermission(
            activity,
            desiredPermission
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            SharedPreferencesUtil(activity).setPermissionDeniedValue(desiredPermission, false)
        }
        return granted
    }

    /**
     * If any permission needs the settings screen, only that screen opens and no callback runs.
     * Otherwise, for two permissions with one already held, only the other is requested. With none
     * missing, nothing is stored and permissionAlreadyGrantedCallback runs on the UI thread.
     */
    fun requestPermission(permissionRequest: PermissionRequest) {
        val permissions = mutableListOf<String>()
        with(permissionRequest) {
            when {
                shouldSendUserToSettings(
                    activity,
                    permissionRequest.desiredPermissions
                ) -> return showAppPermissionSettings(activity)
                else -> {
                    desiredPermissions
                        .forEach { desiredPermission ->
                            if (!isPermissionGranted(activity, desiredPermission)) {
                                // The identity check keeps the same request from being stored
                                // again for each missing permission, while a different request
                                // with the same code still replaces the stored one.
                                if (mPermissionCodesWithPermissionRequests[requestCode] !== this) {
                                    mPermissionCodesWithPermissionRequests.put(
                                        requestCode,
                                        this
                                    )
                                }
                                permissions.add(desiredPermission)
                            }
                        }
                }
            }
            val permissionRequests = permissions.toTypedArray()
            when {
                // With a request message, the system prompt is only shown after the user taps OK
                // in the dialog.
                permissionRequests.isNotEmpty() -> permissionRequestMessage?.let { message ->
                    showAlert(
                        activity,
                        message,
                        ""
                    ) {
                        requestPermission(
                            activity,
                            permissionRequests,
                            requestCode
                        )
                    }
                } ?: run {
                    requestPermission(
                        activity,
                        permissionRequests,
                        requestCode
                    )
                }
                else -> {
                    activity.runOnUiThread {
                        permissionAlreadyGrantedCallback?.run()
                    }
                }
            }
        }
    }

    private fun showAppPermissionSettings(activity: Activity) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.parse("package:${activity.packageName}")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    /**
     * Builds and shows the dialog on the UI thread, so callers may be on any thread; onOkClicked
     * runs only from the OK button.
     */
    private fun showAlert(
        activity: Activity,
        message: String,
        title: String,
        onOkClicked: Runnable
    ) {
        activity.runOnUiThread {
            val dialog = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok) { _, _ -> onOkClicked.run() }
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create()
            dialog.show()
            // Styling follows show(), because the button may be null before the dialog is shown.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
        }
    }

    private fun shouldShowRationale(activity: Activity, desiredPermission: String) =
        activity.shouldShowRequestPermissionRationale(desiredPermission)

    /**
     * Results for codes with no stored request are ignored, and so are repeats, because the entry
     * is removed before it is handled.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        mPermissionCodesWithPermissionRequests[requestCode]?.let { permissionRequest ->
            mPermissionCodesWithPermissionRequests.remove(requestCode)
            val activity = permissionRequest.activity
            val areAllRequestsGranted = areAllRequestsGranted(grantResults)
            // Runs before the callbacks, so a callback that asks again already sees the stored
            // denied flags.
            checkIfUserClickedNeverAskAgain(grantResults, permissions, activity)
            permissionRequest.activity.runOnUiThread {
                when {
                    areAllRequestsGranted -> permissionRequest.permissionGrantedCallback?.run()
                    // With a denial message, the denied callback waits until the user taps OK on
                    // the alert.
                    permissionRequest.permissionDeniedMessage != null -> permissionRequest
                        .permissionDeniedMessage?.let { message ->
                            showAlert(
                                permissionRequest.activity,
                                message,
                                ""
                            ) {
                                permissionRequest.permissionDeniedCallback?.run()
                            }
                        }
                    else -> permissionRequest.permissionDeniedCallback?.run()
                }
            }
        }
    }

    private fun checkIfUserClickedNeverAskAgain(
        grantResults: IntArray,
        permissions: Array<String>,
        activity: Activity
    ) {
        // zip pairs each result with the permission at the same index and drops any extra entries
        // from the longer array.
        grantResults.zip(permissions)
            .forEach { (result, permission) ->
                if (result != PackageManager.PERMISSION_GRANTED &&
                    !shouldShowRationale(activity, permission)
                ) {
                    SharedPreferencesUtil(activity).setPermissionDeniedValue(permission, true)
                }
            }
    }

    fun shouldSendUserToSettings(activity: Activity, desiredPermissions: Array<String>) =
        desiredPermissions.any { shouldSendUserToSettings(activity, it) }

    // A permission denied with "never ask again" can only be granted from the app settings.
    fun shouldSendUserToSettings(activity: Activity, desiredPermission: String): Boolean {
        val wasPermissionDeniedBefore =
            SharedPreferencesUtil(activity).getPermissionDeniedValue(desiredPermission)
        // A missing rationale also holds before the first request, so the stored flag is what
        // tells a permanent denial apart from a permission never asked for.
        return !shouldShowRationale(activity, desiredPermission) &&
            !isPermissionGranted(activity, desiredPermission) &&
            wasPermissionDeniedBefore
    }

    private fun requestPermission(
        activity: Activity,
        permissionRequests: Array<String>,
        requestCode: Int
    ) {
        ActivityCompat.requestPermissions(activity, permissionRequests, requestCode)
    }

    /**
     * An empty result array counts as not granted.
     */
    private fun areAllRequestsGranted(grantResults: IntArray) =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
