/*
 * Recognizes the firmware-update service by the UUID held in GattInfo.
 */
package com.quasavex.picovrlib.hummingbird;

import android.bluetooth.BluetoothGattService;

/** The over-the-air download (firmware update) service of a type-1 controller. */
final class TIOADProfile {
    /**
     * Matches by UUID equality; a null service throws.
     */
    static boolean isCorrectService(BluetoothGattService service) {
        return GattInfo.UUID_OTA_SERVICE.equals(service.getUuid());
    }
}
