/*
 * A characteristic whose value the caller sets before a write and reads after a read or a
 * notification.
 */
package com.solsalin.sensowash.bluetooth.adapter;

import java.util.List;
import java.util.UUID;

public interface IBluetoothGattCharacteristic {
    UUID getUUID();

    byte[] getValue();

    void setValue(byte[] value);

    List<IBluetoothGattDescriptor> getDescriptors();
}
