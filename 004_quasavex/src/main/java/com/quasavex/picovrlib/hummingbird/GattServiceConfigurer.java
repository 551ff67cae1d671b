/*
 * Configures the discovered GATT services held in the shared service's mGattServices, on its own
 * thread started by the GATT callback after discovery. Each service is checked in list order. A
 * fixed-UUID service is stored as mOadService along with its characteristics. A TI OAD service
 * with exactly two characteristics sets mTiOadReady, picks the identify, block and control
 * characteristics, and enables notifications on the block one. The identify and block
 * characteristics stored here in static fields are the ones onCharacteristicChanged later matches.
 */
package com.quasavex.picovrlib.hummingbird;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import java.util.List;

final class GattServiceConfigurer implements Runnable {

	private static final String TAG = "HummingBirdControllerService";

	private HummingBirdGattCallback gattCallback;

	GattServiceConfigurer(HummingBirdGattCallback gattCallback) {
		this.gattCallback = gattCallback;
	}

	@Override
	public void run() {

		for (BluetoothGattService gattService : (List<BluetoothGattService>) gattCallback.service.mGattServices) {

			List<BluetoothGattCharacteristic> gattCharacteristics = gattService
					.getCharacteristics();
		}
		final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		for (int i = 0; i < gattCallback.service.mGattServices.size(); i++) {
			BluetoothGattService gattServiceT = (BluetoothGattService) gattCallback.service.mGattServices.get(i);
			List<BluetoothGattCharacteristic> gattCharacteristicsT = gattServiceT
					.getCharacteristics();
			// A service with no characteristics ends the whole run, so services after it in the
			// list are not configured.
			if (gattCharacteristicsT.size() == 0) {
				Log.e("DeviceActivity",
						"No characteristics found for this service !!!");
				return;
			}
			gattCallback.service.mGattServices.size();
			Log.e(TAG, "Configuring service with uuid : "
					+ gattServiceT.getUuid().toString());
			if (DeviceInformationServiceProfile.isCorrectService(gattServiceT))
				Log.e(TAG, "Found Device Information Service");			
			
			if(gattServiceT.getUuid().toString().compareTo("f000ffc0-0451-4000-b000-000000000000") == 0){
				gattCallback.service.mOadService = gattServiceT;
				gattCallback.service.mOadCharacteristics = gattCallback.service.mOadService.getCharacteristics();
			}

			if (TIOADProfile.isCorrectService(gattServiceT)) {
				// Get TI OAD service mCharacteristics
				gattCallback.service.mTiOadService = gattServiceT;

				gattCallback.service.mTiOadCharacteristics = gattCallback.service.mTiOadService.getCharacteristics();
				// Ready only with exactly two characteristics, because indexes 0 and 1 are read
				// below.
				if (gattCallback.service.mTiOadCharacteristics.size() != 2) {
					gattCallback.service.mTiOadReady = false;
				} else {
					gattCallback.service.mTiOadReady = true;
				}

				if (true == gattCallback.service.mTiOadReady) {
					HummingBirdControllerService.mCharIdentify = (BluetoothGattCharacteristic) gattCallback.service.mTiOadCharacteristics.get(0);
					HummingBirdControllerService.mCharBlock = (BluetoothGattCharacteristic) gattCallback.service.mTiOadCharacteristics.get(1);
					// Reads index 1 of mOadCharacteristics, which is only set when the fixed-UUID
					// service above was met in this or an earlier iteration.
					gattCallback.service.mOadControlChar = (BluetoothGattCharacteristic) gattCallback.service.mOadCharacteristics.get(1);
					gattCallback.service.setCharacteristicNotification(HummingBirdControllerService.mCharBlock, true);
					HummingBirdControllerService.mCharBlock.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
				}

				Log.e(TAG, "Found Beken OAD Service");
				continue;
			}
		}
	}
}
