/*
 * A discovered GATT service, found by its UUID, together with its characteristics.
 */
package com.solsalin.sensowash.bluetooth.adapter;

import java.util.List;
import java.util.UUID;

public interface IBluetoothGattService {
    UUID getUUID();

    List<IBluetoothGattCharacteristic> getCharacteristics();
}
