/*
 * Filters BLE scan results down to controllers and hands each one on to
 * HummingBirdControllerService. A device qualifies when its name contains "MOTION CONTROLLER" in
 * any case, or equals one of three controller names held by the service. Qualifying devices are
 * logged. Those with a strong enough signal then go one of two ways: they complete a pending boot
 * reconnect to the MAC held by OnBootReceiver, or they are broadcast as discovered devices.
 */
package com.quasavex.picovrlib.hummingbird;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.quasavex.hummingbirdsvc.OnBootReceiver;

import java.util.Locale;

final class BleScanCallback
  implements BluetoothAdapter.LeScanCallback
{
  private HummingBirdControllerService service;

  BleScanCallback(HummingBirdControllerService service)
  {
    this.service = service;
  }

  public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
  {
    boolean matches;
    // Unnamed devices are skipped, so the repeated getName calls below never run on null.
    if (device.getName() != null)
    {
      // Locale.US keeps the upper-casing the same in every device locale, while the three names
      // must match exactly, case included.
      matches = device.getName().toUpperCase(Locale.US).contains("MOTION CONTROLLER")
          || device.getName().equals(HummingBirdControllerService.picoControllerName)
          || device.getName().equals(HummingBirdControllerService.finchControllerName)
          || device.getName().equals(HummingBirdControllerService.pico2ControllerName);
      if (matches)
      {
        Log.d("HummingBirdControllerService", new StringBuilder().append("deviceName = ").append(device.getName()).append(", mac = ").append(device.getAddress()).append(", rssi = ").append(rssi).toString());
        // Only devices with a signal stronger than -65 dBm are handled
        if (rssi > -65)
        {
          // Scanning is stopped before connecting, and the return skips the device-info broadcast
          // for this result.
          if ((HummingBirdControllerService.bootReconnectPending) && (device.getAddress().equals(OnBootReceiver.mSharedMacAddress)))
          {
            this.service.scanBleDevice(false);
            this.service.connect(OnBootReceiver.mSharedMacAddress);
            return;
          }
          this.service.broadcastDeviceInfo(device.getName(), device.getAddress(), rssi);
        }
      }
    }
  }
}
