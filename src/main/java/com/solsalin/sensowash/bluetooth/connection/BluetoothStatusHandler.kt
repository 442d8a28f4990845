/*
 * Takes the user through the prerequisites for using Bluetooth in a fixed order: runtime
 * permissions, then location services (below API 31 only), then the Bluetooth adapter. It reports
 * the result through BluetoothStatusCallback. checkBluetoothStatus starts the chain, and each
 * step's callback object either starts the next step on success or reports not ok on refusal. The
 * steps share three request flags that stop a second dialog from opening while one is pending, and
 * reset clears them. A broadcast receiver registered at construction turns adapter on and off
 * changes into the final ok or not ok report.
 */
package com.solsalin.sensowash.bluetooth.connection

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.solsalin.sensowash.R
import com.solsalin.sensowash.permission.PermissionManager
import com.solsalin.sensowash.permission.PermissionRequest
import com.solsalin.sensowash.permission.PermissionRequestCodes
import com.solsalin.sensowash.ui.alerts.AlertHelper
import com.solsalin.sensowash.ui.connection.BluetoothPermissionDialogFragment

class BluetoothStatusHandler(private val activity: Activity, private var callback: BluetoothStatusCallback) {

    /**
     * Below API 31, Bluetooth scanning requires fine location permission.
     */
    private val permissionsBelowApi31 = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    private val permissionsApi31OrHigher = arrayOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT
    )

    /**
     * Each flag is set while a prompt for its step is pending, and while it is set that step
     * returns without showing anything. It stays set until a matching callback runs or reset is
     * called.
     */
    var bluetoothOnRequested = false
    var locationRequested = false
    var permissionRequested = false

    /**
     * Also finishes the enable-Bluetooth step: the system enable dialog is started without a
     * result callback, so the switch-on is only seen here through STATE_ON.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            Log.d(this.javaClass.name, "BroadcastReceiver onReceive called")

            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // With ERROR as the default, an intent without the extra matches no branch and is
                // ignored.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_TURNING_ON -> {
                        Log.d(this.javaClass.name, "STATE_TURNING_ON")
                    }

                    BluetoothAdapter.STATE_ON -> {
                        // Reports ok whenever the adapter switches on, whether or not this handler
                        // asked for it.
                        callOnBluetoothTurnedOnListeners()
                        Log.d(this.javaClass.name, "STATE_ON")
                    }

                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        Log.d(this.javaClass.name, "STATE_TURNING_OFF")
                    }

                    BluetoothAdapter.STATE_OFF -> {
                        // Turning the adapter off at any time reports not ok.
                        callOnBluetoothTurnedOffListeners()
                        Log.d(this.javaClass.name, "STATE_OFF")
                    }
                }
            }
        }
    }

    private fun callOnBluetoothTurnedOnListeners() {
        bluetoothCallbackImpl.userTurnedBluetoothOn()
    }

    private fun callOnBluetoothTurnedOffListeners() {
        bluetoothCallbackImpl.userTurnedBluetoothOff()
    }

    private val permissionCallbackImpl = object : PermissionCallback {
        override fun userGrantedPermission() {
            permissionRequested = false
            // A granted permission moves straight on to the location step.
            requestEnableLocationServices(locationCallbackImpl)
        }

        override fun didRequestPermissionFromUser() {
            permissionRequested = true
        }

        override fun userDeniedPermission() {
            permissionRequested = false
            this@BluetoothStatusHandler.callback.bluetoothStatusNotOk()
        }
    }

    private val locationCallbackImpl = object : LocationCallback {
        override fun userTurnedLocationOn() {
            locationRequested = false
            // Once location is ready, the chain moves on to the Bluetooth step.
            requestEnableBluetooth(bluetoothCallbackImpl)
        }

        override fun didRequestLocationOn() {
            locationRequested = true
        }

        override fun userDeniedLocationOn() {
            locationRequested = false
            this@BluetoothStatusHandler.callback.bluetoothStatusNotOk()
        }

        override fun userTurnedLocationOff() {
            locationRequested = false
            this@BluetoothStatusHandler.callback.bluetoothStatusNotOk()
        }
    }

    /**
     * Last step of the chain, and the only place in this file that reports bluetoothStatusOk.
     */
    private val bluetoothCallbackImpl = object : BluetoothCallback {
        override fun userTurnedBluetoothOn() {
            bluetoothOnRequested = false
            callback.bluetoothStatusOk()
        }

        override fun didRequestBluetoothOn() {
            bluetoothOnRequested = true
        }

        override fun userTurnedBluetoothOff() {
            bluetoothOnRequested = false
            this@BluetoothStatusHandler.callback.bluetoothStatusNotOk()
        }

        override fun userDeniedBluetoothOn() {
            bluetoothOnRequested = false
            callback.bluetoothStatusNotOk()
        }
    }

    /**
     * Kotlin runs property initializers in declaration order, so all three callback objects exist
     * before the receiver is registered.
     */
    init {
        registerReceiver()
    }

    private fun registerReceiver() {
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        activity.registerReceiver(receiver, filter)
    }

    private fun requestBluetoothPermission(permissionCallback: PermissionCallback) {
        if (isPermissionGranted()) {
            permissionCallback.userGrantedPermission()
        }
        else {
            // A permission dialog is already pending, so this call does nothing.
            if (permissionRequested) {
                return
            }
            // The flag is set before the FragmentActivity check below, so on a plain Activity no
            // dialog appears and later calls return early until reset.
            permissionCallback.didRequestPermissionFromUser()

            var alertMessage = activity.resources.getString(R.string.location_turned_off_dialog_message)
            var alertTitle = activity.resources.getString(R.string.location_turned_off_dialog_title)
            // When any permission needs the app settings, the dialog switches to the title and
            // message for that case.
            if (shouldSendUserToSettings()) {
                alertTitle = this.activity.resources.getString(R.string.location_turned_off_show_app_settings_dialog_title)
                alertMessage = this.activity.resources.getString(R.string.location_turned_off_show_app_settings_dialog_message)
            }

            var fragmentActivity: FragmentActivity? =null
            if (activity is FragmentActivity) {
                fragmentActivity = activity
            }

            fragmentActivity?.let {
                BluetoothPermissionDialogFragment(object : BluetoothPermissionDialogFragment.DialogCallback {
                    // Granted and already-granted both resume the chain through
                    // userGrantedPermission.
                    override fun onOkButtonPressed() {
                        PermissionRequest.Builder()
                            .withPermissionGrantedCallback {
                                permissionCallback.userGrantedPermission()
                            }
                            .withPermissionAlreadyGrantedCallback {
                                permissionCallback.userGrantedPermission()
                            }
                            .withPermissionDeniedCallback {
                                permissionCallback.userDeniedPermission()
                            }
                            .sendRequest(appPermissions, activity, permissionRequestCode)
                    }

                    // Cancel ends the chain as refused.
                    override fun onCancelButtonPressed() {
                        permissionCallback.userDeniedPermission()
                    }
                }, alertMessage, alertTitle).show(
                    it.supportFragmentManager
                )
            }
        }
    }

    private val permissionRequestCode: Int
        get() {
            // API 31 and above use the Bluetooth permission request code and older versions the
            // fine location one, matching the split in appPermissions.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PermissionRequestCodes.permissionRequestCodeBluetoothConnection
            } else {
                PermissionRequestCodes.permissionRequestCodeAccessFineLocation
            }
        }

    private fun requestEnableBluetooth(callback: BluetoothCallback) {
        // If Bluetooth is already on, the chain continues at once without a dialog.
        if (isBluetoothEnabled()) {
            callback.userTurnedBluetoothOn()
        }
        else {
            if (bluetoothOnRequested) {
                return
            }
            callback.didRequestBluetoothOn()

            AlertHelper.showAlert(activity, activity.resources.getString(R.string.bluetooth_turned_off_dialog_message), activity.resources.getString(
                R.string.bluetooth_turned_off_dialog_title), {
                // The result of the system dialog arrives through the receiver's STATE_ON, not
                // here. A SecurityException from the launch is only logged and leaves
                // bluetoothOnRequested set.
                try {
                    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    activity.startActivity(intent)
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
            }) {
                // Declining the app's own alert reports not ok.
                callback.userDeniedBluetoothOn()
            }
        }
    }

    private fun requestEnableLocationServices(callback: LocationCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // location services are not checked from API 31 on
            callback.userTurnedLocationOn()
            return
        }

        // Either the network provider or the overall location switch counts as enabled.
        if (isNetworkLocationEnabled()) {
            callback.userTurnedLocationOn()
        }
        else {
            if (locationRequested) {
                return
            }

            var fragmentActivity: FragmentActivity? = null
            if (activity is FragmentActivity) {
                fragmentActivity = activity
            }

            // Unlike the permission step, this step sets its request flag only when a dialog can
            // actually be shown.
            fragmentActivity?.let {
                callback.didRequestLocationOn()
                BluetoothPermissionDialogFragment(object : BluetoothPermissionDialogFragment.DialogCallback {
                    override fun onOkButtonPressed() {
                        // Opening the settings screen triggers no callback. The chain continues
                        // when a later check finds location enabled, because that test runs before
                        // the locationRequested guard.
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        activity.startActivity(intent)
                    }

                    override fun onCancelButtonPressed() {
                        callback.userDeniedLocationOn()
                    }
                }).show(it.supportFragmentManager)
            }
        }
    }

    private val appPermissions: Array<String>
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionsApi31OrHigher
            } else {
                permissionsBelowApi31
            }
        }

    private fun isPermissionGranted(): Boolean {
        // Every listed permission must be granted, and the first missing one returns false.
        for (appPermission in appPermissions) {
            // if at least one permission is not granted, then we don't have all permissions:
            if (PermissionManager.isPermissionGranted(activity, appPermission) == false) {
                return false
            }
        }
        return true // all permissions are granted
    }

    private fun shouldSendUserToSettings(): Boolean {
        // A single permission that needs the settings screen is enough to switch the dialog text.
        for (appPermission in appPermissions) {
            val shouldSendUserToSettings = PermissionManager.shouldSendUserToSettings(
                activity,
                appPermission
            )
            if (shouldSendUserToSettings) {
                // at least one permission should be send user to settings
                return true
            }
        }
        return false
    }

    private fun isBluetoothEnabled(): Boolean {
        return try {
            AndroidBluetoothManagerFactory.getAndroidBluetoothManagerInstance(activity).adapter.isEnabled
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    private fun isNetworkLocationEnabled(): Boolean {
        return try {
            val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || LocationManagerCompat.isLocationEnabled(manager)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // On any exception, location counts as off and the location dialog is offered.
            false
        }
    }

    @SuppressLint("MissingPermission")
    fun checkBluetoothStatus() {
        // Entry point of the chain. While a dialog is pending, the request flags make repeated
        // calls do nothing.
        requestBluetoothPermission(permissionCallbackImpl)
    }

    fun reset() {
        // Clears all pending-request guards so the next checkBluetoothStatus call can show dialogs
        // again.
        bluetoothOnRequested = false

        locationRequested = false

        permissionRequested = false
    }
}
