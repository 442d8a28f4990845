/*
 * A descriptor. To get notifications, pass getEnableNotificationValue() to setValue, then send it
 * with IBluetoothGatt.writeDescriptor.
 */
package com.solsalin.sensowash.bluetooth.adapter;

import java.util.UUID;

public interface IBluetoothGattDescriptor {
    UUID getUUID();

    byte[] getValue();

    void setValue(byte[] value);

    /** The value that, written to a client configuration descriptor, enables notifications. */
    byte[] getEnableNotificationValue();
}
