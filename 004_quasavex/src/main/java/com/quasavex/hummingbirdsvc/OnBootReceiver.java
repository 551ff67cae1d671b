/*
 * Turns system and controller broadcasts into start intents for HummingBirdControllerService and
 * AutoConnectService. Boot starts the controller service, and that service's created broadcast
 * starts AutoConnectService with AutoStart so it binds. Static needReconnect splits scan reports
 * into two paths. Normally each device is forwarded as AddDevice. After a disconnect that was not
 * manual, a timeout or a wake, only the last connected MAC, saved on each connected broadcast,
 * triggers a connect. State is static because each broadcast may be handled by a new receiver
 * instance.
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * Broadcast Receiver to automatically run HummingBird service when system boots.
 */
public class OnBootReceiver extends BroadcastReceiver {

    /**
     * Set by the disconnect and timeout broadcasts here and by AutoConnectService.wakeUp; cleared
     * only by the connected broadcast.
     */
    static boolean
            needReconnect = false;
    /**
     * MAC of the last reconnect request; while it still holds a MAC, further scan reports of that
     * MAC send no new request.
     */
    static String
            lastReconnectMac = "";
    /**
     * Stays false until this process sees BOOT_COMPLETED, so Bluetooth-on events before that are
     * ignored.
     */
    private static boolean
            bootCompleted = false;
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Log.i("HbServiceReceiver", "BOOT_COMPLETED received, start HummingBirdControllerService....");
            Log.i("HbServiceReceiver", "HB Service Version = 2.3.0.1");
            bootCompleted = true;
            // Starts the controller service directly; AutoConnectService follows only when that
            // service's created broadcast arrives.
            Intent serviceIntent = new Intent(context, HummingBirdControllerService.class);
            context.startService(serviceIntent);
        }
        else if(intent.getAction().equals("com.quasavex.hummingbird.service.picobroadcast.created")){
            Log.i("HbServiceReceiver", "HB Service created, start AutoConnect Service.");
            Intent serviceIntent = new Intent(context, AutoConnectService.class);
            // AutoStart makes AutoConnectService bind to the controller service.
            serviceIntent.putExtra("AutoStart", true);
            context.startService(serviceIntent);
        }
        else if (intent.getAction().equals("com.quasavex.wing.ble.lark2.broadcast.device.info")) {
            Log.i("HbServiceReceiver", "HB Controller scanned.needReconnect = "+needReconnect);

            // Normal path: forwards the device so AutoConnectService adds it to its scan list or
            // updates its RSSI.
            if (!needReconnect) {
                Intent serviceIntent = new Intent(context,AutoConnectService.class);
                serviceIntent.putExtra("AddDevice", true);
                String macAddress;
                String deviceName;
                int deviceRssi;
                macAddress = intent.getStringExtra("DeviceMac");
                deviceName = intent.getStringExtra("DeviceName");
                // A missing RSSI becomes 0, which addToDeviceList then rejects.
                deviceRssi = intent.getIntExtra("DeviceRssi", 0);

                serviceIntent.putExtra("DeviceName", deviceName);
                serviceIntent.putExtra("DeviceMac", macAddress);
                serviceIntent.putExtra("DeviceRssi",deviceRssi);
                context.startService(serviceIntent);
            }
            else {
                String macAddress = intent.getStringExtra("DeviceMac");
                SharedPreferences settings = context.getSharedPreferences("HbServiceData",0);
                // Same preference file and key that the connected branch writes and
                // autoConnectHbController reads.
                final String lastConnectedMacAddr = settings.getString("ConnectedMacAddress","NA");
                if(macAddress.equals(lastConnectedMacAddr)){
                    Log.d("HbServiceReceiver","Last connected MAC address is "+lastConnectedMacAddr);
                    // Prevents a connect request for every one of the repeated scan reports of the
                    // same device.
                    if(!lastReconnectMac.equals(macAddress)){
                        lastReconnectMac = macAddress;
                        Intent serviceIntent = new Intent(context,AutoConnectService.class);
                        // StartScan false with Connect true makes AutoConnectService stop scanning
                        // and then connect this MAC.
                        serviceIntent.putExtra("StartScan", false);
                        serviceIntent.putExtra("Connect", true);
                        serviceIntent.putExtra("ConnectedMac",lastConnectedMacAddr);
                        context.startService(serviceIntent);

                        Timer timer = new Timer();
                        TimerTask timerTask;
                        timerTask = new ReconnectTimerTask(this);
                        // ReconnectTimerTask runs once, 500 ms later, on the Timer's own thread,
                        // holding this receiver.
                        timer.schedule(timerTask,500);
                    }
                }
            }
        }
        else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
            switch(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,BluetoothAdapter.STATE_OFF))
            {
                case BluetoothAdapter.STATE_ON:
                    // Ignored until a boot has been seen; AutoConnectService's BluetoothEnabled
                    // branch takes no action either way.
                    if(bootCompleted) {
                        Log.i("HbServiceReceiver", "BluetoothAdapter enabled.");
                        Intent serviceIntent = new Intent(context, AutoConnectService.class);
                        serviceIntent.putExtra("BluetoothEnabled", true);
                        context.startService(serviceIntent);
                    }
                    break;
                default:
                    break;
            }
        }
        else if((intent.getAction().equals("com.quasavex.wing.ble.picobroadcast.disconnected")&&(false==intent.getBooleanExtra("isDisconnectManually",false)))
                ||(intent.getAction().equals("com.quasavex.wing.bluetooth.ble.broadcast.timeout"))){
            if(intent.getAction().equals("com.quasavex.wing.ble.picobroadcast.disconnected")) {
                Log.d("HbServiceReceiver", "Controller disconnected, begin to scan...");
            }
            else if(intent.getAction().equals("com.quasavex.wing.bluetooth.ble.broadcast.timeout")){
                Log.d("HbServiceReceiver", "Controller connect timeout, begin to scan...");
            }
            needReconnect = true;
            Intent serviceIntent = new Intent(context,AutoConnectService.class);
            serviceIntent.putExtra("StartScan", true);
            context.startService(serviceIntent);
        }
        else if(intent.getAction().equals("com.quasavex.wing.ble.picobroadcast.connected")){
            String mac = intent.getStringExtra("connected_device_mac");
            SharedPreferences settings = context.getSharedPreferences("HbServiceData",0);
            final SharedPreferences.Editor editor = settings.edit();
            // commit writes synchronously, so the MAC is stored before needReconnect is cleared.
            editor.putString("ConnectedMacAddress",mac);
            editor.commit();
            Log.d("HbServiceReceiver","Connected mac address stored, "+mac);
            // Cleared so that later scan reports go back to the AddDevice path.
            needReconnect = false;
        }
    }

    /**
     * Same reader as AutoConnectService.getHBSwitchStatus: first getprop output line, or null on
     * failure or empty output.
     */
    public String getHBSwitchStatus(){
        String hbSwitch = null;
        Process p;
        try {
            p = Runtime.getRuntime().exec("getprop persist.pvrcon.config.status");
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            BufferedReader in = new BufferedReader(ir);
            hbSwitch = in.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (hbSwitch == null || hbSwitch.isEmpty()) {
            return null;
        }
        return hbSwitch;
    }
}
