/*
 * Listener for the outcome of asking the user for a permission.
 */
package com.solsalin.sensowash.bluetooth.connection

interface PermissionCallback {
    fun didRequestPermissionFromUser()

    fun userGrantedPermission()

    fun userDeniedPermission()
}
