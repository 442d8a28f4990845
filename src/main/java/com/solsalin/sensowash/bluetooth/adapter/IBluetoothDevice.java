/*
 * Lets the scanning and connecting code use platform and virtual devices through one interface.
 */
package com.solsalin.sensowash.bluetooth.adapter;

import android.content.Context;

import com.solsalin.sensowash.bluetooth.manager.command.CreateBondCommandExecutionResult;

/**
 * A Bluetooth device as the app sees it: the Android one or a virtual one. Implementers compare
 * equal for the same device, since devices key maps.
 */
public interface IBluetoothDevice {
    String getName();

    String getAddress();

    int getRssiValue();

    /** The scan record, or null when none was received. */
    byte[] getAdvertisingData();

    /**
     * Reports only whether bonding began. The outcome comes later as bond-state events.
     */
    CreateBondCommandExecutionResult createBond();

    /**
     * Returns null when no connection could be started, as BluetoothDeviceAdapter does.
     */
    IBluetoothGatt connectGatt(Context context, boolean autoConnect, IBluetoothGattCallback callback);
}
