/*
 * Routes system and controller broadcasts into start commands for AutoConnectService, told apart
 * by boolean extras. On boot it starts the controller service, whose "created" broadcast then
 * starts auto-connect. Static state shared across broadcasts switches scan handling. While
 * scanning is false, each scanned device is forwarded to be added. After a non-manual disconnect
 * or a connect timeout, scanning is true, and only a scan of the MAC stored in the "HbServiceData"
 * preferences triggers a reconnect. A connected broadcast stores the new MAC and clears scanning.
 */
package com.quasavex.hummingbirdsvc;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.quasavex.picovrlib.hummingbird.HummingBirdControllerService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OnBootReceiver extends BroadcastReceiver {
    /**
     * Skips repeated scan broadcasts for one MAC while scanning; it is reset to empty after a
     * reconnect request so the same device can match again.
     */
    static String lastScannedMac = "";
    /**
     * Set only by BOOT_COMPLETED; it gates the Bluetooth-enabled forward and is static, so it
     * resets to false if the process restarts.
     */
    static boolean bootCompleted = false;
    // Set after a disconnect or timeout, while looking for the last connected controller.
    static boolean scanning = false;
    // The MAC last stored on connect; the controller service's boot reconnect looks for it.
    public static String mSharedMacAddress = null;


    @Override
    public void onReceive(Context context, Intent intent) {

        String intentAction = intent.getAction();

        if (intentAction.equals("android.intent.action.BOOT_COMPLETED")) {
            Log.i("HbServiceReceiver", "BOOT_COMPLETED received, start HummingBirdControllerService....");

            Log.i("HbServiceReceiver", "HB Service Version = 2.2.2.0");

            // Set before the service starts, so any later Bluetooth STATE_ON broadcast is
            // forwarded.
            bootCompleted = true;
            Intent startIntent = new Intent(context, HummingBirdControllerService.class);
            context.startService(startIntent);

        } else if (intentAction.equals("com.quasavex.hummingbird.service.picobroadcast.created")) {

            Log.i("HbServiceReceiver", "HB Service created, start AutoConnect Service.");
            Intent startIntent = new Intent(context, AutoConnectService.class);
            startIntent.putExtra("AutoStart", true);
            context.startService(startIntent);


        } else if (intentAction.equals("com.quasavex.wing.ble.lark2.broadcast.device.info")) {

            Log.i("HbServiceReceiver", "HB Controller scanned.");

            // Outside a reconnect scan, every scan result is passed on as AddDevice; RSSI falls
            // back to 0 when the extra is absent.
            if (!scanning) {

                Intent startIntent = new Intent(context, AutoConnectService.class);
                startIntent.putExtra("AddDevice", true);
                String deviceMacAddress = intent.getStringExtra("DeviceMac");
                String deviceName = intent.getStringExtra("DeviceName");
                int deviceRssi = intent.getIntExtra("DeviceRssi", 0);

                startIntent.putExtra("DeviceName", deviceName);
                startIntent.putExtra("DeviceMac", deviceMacAddress);
                startIntent.putExtra("DeviceRssi", deviceRssi);
                context.startService(startIntent);
            } else {
                String deviceMac = intent.getStringExtra("DeviceMac");
                if (!lastScannedMac.equals(deviceMac)) {
                    Log.d("HbServiceReceiver", "Scanned MAC address is " + deviceMac);
                    lastScannedMac = deviceMac;
                    SharedPreferences hbPreference = context.getSharedPreferences("HbServiceData", Context.MODE_PRIVATE);

                    // "NA" is the default when no controller has ever connected, so nothing
                    // matches unless a device reports that string.
                    String storedMacAddress = hbPreference.getString("ConnectedMacAddress","NA");

                    Log.d("HbServiceReceiver", "Last connected MAC address is " + storedMacAddress);

                    if (deviceMac.equals(storedMacAddress)) {
                        Log.i("HbServiceReceiver", "Reconnecting...");

                        Intent startIntent = new Intent(context, AutoConnectService.class);
                        // Asks the service to connect to the stored MAC; scanning stays true until
                        // the connected broadcast clears it.
                        startIntent.putExtra("StartScan", false);
                        startIntent.putExtra("Connect", true);
                        startIntent.putExtra("ConnectedMac", storedMacAddress);
                        context.startService(startIntent);

                        lastScannedMac = "";
                    }
                } else {
                    Log.d("HbServiceReceiver", "Same MAC address as last scanned, skip. ");
                }

            }

        } else if (intentAction.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing state extra reads as STATE_OFF and is ignored.
            if (BluetoothAdapter.STATE_ON == intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)) {

                if (bootCompleted) {
                    Log.i("HbServiceReceiver", "BluetoothAdapter enabled.");
                    Intent startIntent = new Intent(context, AutoConnectService.class);
                    startIntent.putExtra("BluetoothEnabled", true);
                    context.startService(startIntent);
                }

            }

        } else if (intentAction.equals("com.quasavex.wing.ble.picobroadcast.disconnected") && !intent.getBooleanExtra("isDisconnectManually",false)
                || intentAction.equals("com.quasavex.wing.bluetooth.ble.broadcast.timeout") ) {

            // In the condition above, && binds tighter than ||, so a disconnect counts only when
            // it is not marked manual, while a timeout always counts.
            if (intentAction.equals("com.quasavex.wing.ble.picobroadcast.disconnected")) {
                Log.d("HbServiceReceiver", "Controller disconnected, begin to scan...");
            } else if (intentAction.equals("com.quasavex.wing.bluetooth.ble.broadcast.timeout")) {
                Log.d("HbServiceReceiver", "Controller connect timeout, begin to scan...");
            }
            // From now on, device-info broadcasts are matched against the stored MAC instead of
            // being added.
            scanning = true;

            Intent startIntent = new Intent(context, AutoConnectService.class);
            startIntent.putExtra("StartScan", true);
            context.startService(startIntent);

        } else if (intentAction.equals("com.quasavex.wing.ble.picobroadcast.connected")) {

            String connectedMacAddress = intent.getStringExtra("connected_device_mac");

            SharedPreferences.Editor hbPreferenceEditor = context.getSharedPreferences("HbServiceData", Context.MODE_PRIVATE).edit();
            hbPreferenceEditor.putString("ConnectedMacAddress", connectedMacAddress);
            // commit writes synchronously, so a scan broadcast handled right after already sees
            // the new MAC.
            hbPreferenceEditor.commit();
            mSharedMacAddress = connectedMacAddress;
            Log.d("HbServiceReceiver", "Connected mac address stored, " + connectedMacAddress);
            // Returns scan handling to forwarding each device as AddDevice.
            scanning = false;

        }
    }

    // Reads the controller config status system property; null when unset or unreadable.
    public String getHBSwitchStatus() {
        String retStatus = null;
        try {
            // Only the first output line of getprop is read.
            Process process = Runtime.getRuntime().exec("getprop persist.pvrcon.config.status");
            InputStreamReader fileReader = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(fileReader);

            retStatus = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // getprop prints an empty line for an unset property, so empty is mapped to null as well.
        if (retStatus == null || retStatus.isEmpty()) {
            return null;
        }else {
            return retStatus;
        }

    }


}
