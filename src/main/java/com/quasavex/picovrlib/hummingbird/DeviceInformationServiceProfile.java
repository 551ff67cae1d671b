/*
 * Tells whether a discovered GATT service is the Device Information service by comparing UUIDs.
 */
package com.quasavex.picovrlib.hummingbird;

import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/** The standard Bluetooth Device Information service (0x180A). */
final class DeviceInformationServiceProfile {
    private static final UUID DEVICE_INFORMATION = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    /**
     * A null service throws NullPointerException.
     */
    static boolean isCorrectService(BluetoothGattService service) {
        return DEVICE_INFORMATION.equals(service.getUuid());
    }
}
