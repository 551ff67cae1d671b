/*
 * Filters BLE scan results by device name and signal strength and hands matching controllers to
 * the service's addScannedDevice; scan failures are only logged.
 */
package com.quasavex.picovrlib.hummingbird;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

final class HummingBirdScanCallback extends ScanCallback {

	private static final String TAG = "HummingBirdControllerService";

	private HummingBirdControllerService service;

	HummingBirdScanCallback(HummingBirdControllerService service) {
		this.service = service;
	}

	@Override
	public void onScanResult(int callbackType, ScanResult result) {
		super.onScanResult(callbackType, result);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
		BluetoothDevice device = result.getDevice();
		if(device.getName() != null){
			// Names are upper-cased with Locale.US, so the match against the two fixed substrings
			// ignores case whatever the device's default locale; unnamed devices were skipped
			// above.
			boolean found = device.getName().toUpperCase(Locale.US).contains("MOTION CONTROLLER")||device.getName().toUpperCase(Locale.US).contains("PICO CONTROLLER");
			if (found) {
				Log.d(TAG,
						"new deviceName = " + result.getDevice().getName()
								+ ", mac = " + result.getDevice().getAddress()
								+ ", rssi = " + result.getRssi());
				// Strictly above -65 dBm: -60 is added, while -65 and -70 are dropped.
				if(result.getRssi()>-65)
				{
					service.addScannedDevice(device.getName(), device.getAddress(), result.getRssi());
				}
			}
		}
		}
	}

	@Override
	public void onScanFailed(int errorCode) {
		super.onScanFailed(errorCode);
		Log.e(TAG, "Scan Failed!!");
	}

}
