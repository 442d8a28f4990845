/*
 * The two ways the request handler can treat an incoming notification.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler

enum class SerialNotificationRequestHandlerState {
    DEFAULT,
    MULTI_PART
}
