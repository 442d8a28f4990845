/*
 * Stores and reads app flags, timestamps and a counter in one private SharedPreferences file. Each
 * public getter or setter builds a key and hands it to a private typed helper. That helper opens
 * the file through getSharedPreferences on every call. Missing keys read as false, 0 or 0L, so a
 * caller cannot tell "never saved" apart from a saved default.
 */
package com.solsalin.sensowash.ui.common.utils

import android.content.Context
import android.content.SharedPreferences

@Suppress("SameParameterValue")
class SharedPreferencesUtil(val context: Context) {

    companion object {
        /**
         * File name shared by every read and write here, so changing it hides all values already
         * saved.
         */
        private const val sharedPreferencesFile = "solsalin_sensowash_shared_preferences"
        /**
         * Appended to the permission string, so "android.permission.CAMERA" is stored under
         * "android.permission.CAMERA_permission_accepted".
         */
        private const val permissionSuffixKey = "_permission_accepted"
        private const val privacyPoliciesKey = "privacy_policies_accepted"
        private const val timeOfFirstSuccessfulConnection = "time_of_first_successful_connection"
        private const val numberOfSuccessfulConnections = "number_of_successful_connections"
        private const val millisecondsOfLastAppRatingRequest =
            "last_app_rating_request_in_millis"
    }

    /**
     * Each permission gets its own key, so values for different permissions never overwrite one
     * another.
     */
    fun setPermissionDeniedValue(permission: String, deniedValue: Boolean) {
        val sharedPrefKey = permission + permissionSuffixKey
        SharedPreferencesUtil(context).saveBoolean(sharedPrefKey, deniedValue)
    }

    fun getPermissionDeniedValue(permission: String): Boolean {
        val sharedPrefKey = permission + permissionSuffixKey
        return SharedPreferencesUtil(context).getBooleanValue(sharedPrefKey)
    }

    fun getPrivacyPoliciesAcceptedValue(): Boolean {
        return SharedPreferencesUtil(context).getBooleanValue(privacyPoliciesKey)
    }

    fun setPrivacyPoliciesAcceptedValue(accepted: Boolean) {
        SharedPreferencesUtil(context).saveBoolean(privacyPoliciesKey, accepted)
    }

    fun getMillisecondsOfLastAppRatingRequest(): Long {
        return SharedPreferencesUtil(context).getLongValue(millisecondsOfLastAppRatingRequest)
    }

    fun setMillisecondsOfLastAppRatingRequest(value: Long) {
        SharedPreferencesUtil(context).saveLong(millisecondsOfLastAppRatingRequest, value)
    }

    /**
     * Returns 0L when no time has been saved yet, so a caller can check for 0L to see whether a
     * first connection was recorded.
     */
    fun getTimeOfFirstSuccessfulConnection(): Long {
        return SharedPreferencesUtil(context).getLongValue(timeOfFirstSuccessfulConnection)
    }

    fun setTimeOfFirstSuccessfulConnection(currentTimeMillis: Long) {
        SharedPreferencesUtil(context).saveLong(timeOfFirstSuccessfulConnection, currentTimeMillis)
    }

    fun getNumberOfSuccessfulConnections(): Int {
        return SharedPreferencesUtil(context).getIntValue(numberOfSuccessfulConnections)
    }

    fun setNumberOfSuccessfulConnections(value: Int) {
        SharedPreferencesUtil(context).saveInt(numberOfSuccessfulConnections, value)
    }

    /**
     * apply() writes to disk in the background, but a read through the same preferences right
     * afterwards already sees the new value.
     */
    private fun saveBoolean(key: String, value: Boolean) {
        val sharedPreferences = getSharedPreferences()
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.putBoolean(key, value)
        sharedPreferencesEditor.apply()
    }

    /**
     * Absent keys return false.
     */
    private fun getBooleanValue(key: String): Boolean {
        return getSharedPreferences().getBoolean(key, false)
    }

    private fun saveInt(key: String, value: Int) {
        val sharedPreferences = getSharedPreferences()
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.putInt(key, value)
        sharedPreferencesEditor.apply()
    }

    /**
     * Absent keys return 0.
     */
    private fun getIntValue(key: String): Int {
        return getSharedPreferences().getInt(key, 0)
    }

    private fun saveLong(key: String, value: Long) {
        val sharedPreferences = getSharedPreferences()
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.putLong(key, value)
        sharedPreferencesEditor.apply()
    }

    private fun getLongValue(key: String): Long {
        return getSharedPreferences().getLong(key, 0L)
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private fun getSharedPreferences(): SharedPreferences {
        return context.getSharedPreferences(sharedPreferencesFile, Context.MODE_PRIVATE)
    }
}
