/*
 * Runs after service discovery to pick the GATT services the controller needs out of
 * holder.service.gattServices, and stores what it finds in fields of that service. It walks the
 * list in order and logs each UUID. The service whose UUID equals the fixed ffc0 string fills
 * ffc0Service and ffc0Characteristics, and a service accepted by TIOADProfile becomes oadService.
 * When that OAD service has exactly two characteristics, the static mCharIdentify and mCharBlock
 * are set, connParamChar is taken from the ffc0 list, and notifications are enabled on the block
 * characteristic.
 */
package com.quasavex.picovrlib.hummingbird;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.util.Log;

import java.util.List;

final class GattServiceDiscovery implements Runnable {
    private HummingBirdGattCallback holder;

    GattServiceDiscovery(HummingBirdGattCallback hummingBirdGattCallback){
        this.holder = hummingBirdGattCallback;
    }

    public final void run() {
        for (BluetoothGattService charaStr : this.holder.service.gattServices) {
            List charas = charaStr.getCharacteristics();
            charas.size();
        }

        int i = Build.VERSION.SDK_INT;
        for (int i2 = 0; i2 < this.holder.service.gattServices.size(); i2++) {
            BluetoothGattService bluetoothGattService = this.holder.service.gattServices.get(i2);
            List characteristics = bluetoothGattService.getCharacteristics();
            // A service with no characteristics ends the whole walk, so any services after it in
            // the list are never configured.
            if (characteristics.size() == 0) {
                Log.e("DeviceActivity", "No characteristics found for this service !!!");
                return;
            }
            this.holder.service.gattServices.size();
            StringBuilder stringBuilder2 = new StringBuilder("Configuring service with uuid : ");
            stringBuilder2.append(bluetoothGattService.getUuid().toString());
            Log.e("HummingBirdControllerService", stringBuilder2.toString());
            if (DeviceInformationServiceProfile.isCorrectService(bluetoothGattService)) {
                Log.e("HummingBirdControllerService", "Found Device Information Service");
            }
            // compareTo returning 0 means an exact string match, which works because
            // UUID.toString() produces lowercase hex like this literal.
            if (bluetoothGattService.getUuid().toString().compareTo("f000ffc0-0451-4000-b000-000000000000") == 0) {
                this.holder.service.ffc0Service = bluetoothGattService;
                this.holder.service.ffc0Characteristics = this.holder.service.ffc0Service.getCharacteristics();
            }
            if (TIOADProfile.isCorrectService(bluetoothGattService)) {
                this.holder.service.oadService = bluetoothGattService;
                this.holder.service.oadCharacteristics = this.holder.service.oadService.getCharacteristics();
                // Only exactly two characteristics counts as usable; with three, for example,
                // oadAvailable is false and the static characteristics are left as they were.
                this.holder.service.oadAvailable = this.holder.service.oadCharacteristics.size() == 2;
                if (this.holder.service.oadAvailable) {
                    HummingBirdControllerService.mCharIdentify = (BluetoothGattCharacteristic) this.holder.service.oadCharacteristics.get(0);
                    HummingBirdControllerService.mCharBlock = (BluetoothGattCharacteristic) this.holder.service.oadCharacteristics.get(1);
                    // Takes index 1 of the ffc0 list, so the ffc0 service must appear earlier in
                    // gattServices than the OAD service.
                    this.holder.service.connParamChar = (BluetoothGattCharacteristic) this.holder.service.ffc0Characteristics.get(1);
                    this.holder.service.setCharacteristicNotification(HummingBirdControllerService.mCharBlock, true);
                    // No-response writes let block data go out without waiting for a write
                    // acknowledgement per packet.
                    HummingBirdControllerService.mCharBlock.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                }
                Log.e("HummingBirdControllerService", "Found Beken OAD Service");
            }


        }
    }
}
