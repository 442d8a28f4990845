/*
 * Carries one permission request to PermissionManager: the permissions, the asking activity, the
 * request code, and optional messages and callbacks. Builder collects the optional parts through
 * chainable calls. sendRequest copies them into a new request and passes it straight to
 * PermissionManager.requestPermission. Because the constructor is private, sendRequest is the only
 * way to create a request.
 */
package com.solsalin.sensowash.permission

import android.app.Activity

/**
 * requestCode must match the code the activity later forwards to
 * PermissionManager.onRequestPermissionsResult, or no result callback runs.
 */
class PermissionRequest private constructor(
    val desiredPermissions: Array<String>,
    val activity: Activity,
    val requestCode: Int
) {
    /**
     * Shown in a dialog before the system prompt; null skips the dialog.
     */
    var permissionRequestMessage: String? = null
    /**
     * Shown after a denial, and the denied callback then waits for OK.
     */
    var permissionDeniedMessage: String? = null

    var permissionDeniedCallback: Runnable? = null
    var permissionGrantedCallback: Runnable? = null
    /**
     * Runs instead of any prompt when every permission is already held.
     */
    var permissionAlreadyGrantedCallback: Runnable? = null

    class Builder {

        var permissionRequestMessage: String? = null
            private set

        var permissionDeniedMessage: String? = null
            private set

        var permissionDeniedCallback: Runnable? = null
            private set

        var permissionGrantedCallback: Runnable? = null
            private set

        var permissionAlreadyGrantedCallback: Runnable? = null
            private set

        /**
         * Builder values are copied at this moment, so later builder changes do not affect a
         * request already sent.
         */
        fun sendRequest(desiredPermissions: Array<String>, activity: Activity, requestCode: Int) {
            val request = PermissionRequest(desiredPermissions, activity, requestCode).apply {
                permissionRequestMessage = this@Builder.permissionRequestMessage
                permissionDeniedMessage = this@Builder.permissionDeniedMessage

                permissionDeniedCallback = this@Builder.permissionDeniedCallback
                permissionGrantedCallback = this@Builder.permissionGrantedCallback
                permissionAlreadyGrantedCallback = this@Builder.permissionAlreadyGrantedCallback
            }
            PermissionManager.requestPermission(request)
        }

        fun withPermissionRequestMessage(message: String): Builder {
            permissionRequestMessage = message
            return this
        }

        fun withPermissionDeniedMessage(message: String): Builder {
            permissionDeniedMessage = message
            return this
        }

        fun withPermissionGrantedCallback(callback: Runnable): Builder {
            permissionGrantedCallback = callback
            return this
        }

        fun withPermissionDeniedCallback(callback: Runnable): Builder {
            permissionDeniedCallback = callback
            return this
        }

        fun withPermissionAlreadyGrantedCallback(callback: Runnable): Builder {
            permissionAlreadyGrantedCallback = callback
            return this
        }
    }
}
