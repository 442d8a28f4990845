/*
 * Lists the five connection phases this type can hold.
 */
package com.solsalin.sensowash.ui.connection

enum class ConnectionState {
    CONNECTED,
    CONNECTED_ENTER_HOME_SCREEN,
    SEARCHING,
    DISCONNECTED,
    SEARCHING_FINISHED
}
