/*
 * Request codes passed to PermissionRequest and matched on results.
 */
package com.solsalin.sensowash.permission

object PermissionRequestCodes {
    val permissionRequestCodeAccessFineLocation = 42

    val permissionRequestCodeBluetoothConnection = 43
}
