/*
 * Background service that binds to the controller service over AIDL, then scans for devices and
 * picks one to connect. It binds either to the bundled service class or to the external package.
 * Start intents carry command extras, and onStartCommand tests them in a fixed order, so only the
 * first matching command runs. AddDevice commands fill mScannedHbDeviceList while a worker thread
 * sleeps through a scan window and then reads that list. Screen-off schedules GO_TO_SLEEP on the
 * main-thread handler, which disconnects and stops scanning. Screen-on cancels that message and
 * restarts scanning if sleep interrupted something. Every controller action needs hbService, which
 * is non-null only between onServiceConnected and onServiceDisconnected.
 */
package com.quasavex.hummingbirdsvc;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService;
import com.quasavex.picovrlib.hummingbird.HummingBirdControllerService;
import com.quasavex.picovrlib.hummingbirdclient.HbClientActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AutoConnectService extends Service {
    public static final String TAG = "AutoConnectService";

    public static final String HB_SERVICE_CLASS_NAME = "com.quasavex.picovrlib.hummingbird.HummingBirdControllerService";
    public static final String ACTION_HB_SERVICE = "com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService";
    public static final String HB_SERVICE_PACKAGE_NAME = "com.quasavex.hummingbirdsvc";
    public static final String BT_SCAN_LIST_APP_PACKAGE_NAME = "com.quasavex.recenter";
    public static final String BT_SCAN_LIST_APP_CLASS_NAME = "com.quasavex.recenter.UnityActivity";
    /**
     * Compared with getprop output: "1" in pvr.factorytest.running stops Bluetooth from being
     * switched on, and "0" in persist.pvrcon.config.status ends the bind-time Bluetooth setup
     * early.
     */
    public static final String FACTORY_TEST_RUNNING = "1";
    public static final String FACTORY_TEST_NOT_RUNNING = "0";

    /**
     * Emptied at the start of each auto-connect, filled from AddDevice start commands on the main
     * thread, and read by the auto-connect thread once the scan window ends.
     */
    public List<HbDeviceInfo> mScannedHbDeviceList = new ArrayList<HbDeviceInfo>();
    private HummingBirdAIDLService hbService;
    /**
     * Scan window for the no-argument auto-connect, which sleeps its calling thread for this long.
     */
    private int scanDurationMs = 15 * 1000;

    /**
     * Overwritten from the "ConnectedMacAddress" preference on every auto-connect, falling back to
     * "NA" when the key is missing; a scanned device with this MAC gets first priority.
     */
    private String connectedMacAddress = "NA:NA:NA:NA:NA:NA";
    /**
     * Compared with scanned MACs as the second-priority choice; nothing in this class assigns it
     * again.
     */
    private String factoryDefaultMacAddress = "NA:NA:NA:NA:NA:NA";
    /**
     * Only the two-argument auto-connect applies this: it drops devices whose RSSI is below it, so
     * -50 is kept and -51 is removed.
     */
    private int minValidRssi = -50;
    /**
     * A lone device must be strictly above this and below zero to be connected, so -64 qualifies
     * and -65 does not.
     */
    private int singleDeviceMinRssi = -65;
    private Context context = this;
    /**
     * Set by gotoSleep when it ends a connection or a scan, and cleared by wakeUp after one
     * restart attempt.
     */
    private static boolean reconnectOnWake = false;
    public static final int STATE_SCAN_STOPED = 0;
    public static final int STATE_SCANING = 1;
    /**
     * Compared with getConnectionState, and the scan constants with getScanState; the value 0 is
     * the default gotoSleep uses when nothing can be read.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;


    private Handler handler = null;
    public static final int GO_TO_SLEEP = 0;

    private static boolean autoConnectOnBoot = false;
    /**
     * Last outcome broadcast by the two-argument auto-connect; it stays -1 until a run assigns it,
     * and the null-service path sends the current value unchanged.
     */
    private static int autoConnectState = -1;
    private static int defaultState = -1;
    private static int AUTO_STATE_NONE = 0;
    private static int AUTO_STATE_SINGLE_DEVICE = 1;
    private static int AUTO_STATE_MULTIPLE_DEVICES = 2;
    private static int AUTO_STATE_LAST_CONNECTED = 3;
    private static int AUTO_STATE_FACTORY_DEFAULT = 4;
    public static final String ACTION_HB_NOTIFY_AUTO_CONNECT_STATE = "com.quasavex.hummingbird.notifyAutoConnectState";

    /**
     * Holds the service only weakly, so a delayed GO_TO_SLEEP still queued does not keep a
     * destroyed service reachable.
     */
    private static class GotoSleepHandler extends Handler {
        private final WeakReference<AutoConnectService> serviceRef;

        public GotoSleepHandler(AutoConnectService service) {
            serviceRef  = new WeakReference<AutoConnectService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the service has already been collected, the message is dropped.
            AutoConnectService service = serviceRef.get();

            if (service != null) {
                switch (msg.what) {
                    case GO_TO_SLEEP:
                        service.gotoSleep();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Delivered only while registered, from onCreate until onDestroy.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("android.intent.action.SCREEN_ON")){
                Log.d(TAG, "SCREEN_ON");
                if (handler != null) {
                    // Cancels a pending sleep, so turning the screen back on inside the delay
                    // leaves the controller connected.
                    handler.removeMessages(GO_TO_SLEEP);
                }
                wakeUp();
            }else if(intent.getAction().equals("android.intent.action.SCREEN_OFF")){
                // Screen off
                int psensor_sleep_delay = getPsensorSleepDelay();
                long timeoutMs;

                // The property is in seconds: "30" gives 30000 ms. A missing, unparsable or "-1"
                // value yields -1, which falls back to 5 × 60 × 1000 = 300000 ms.
                if (psensor_sleep_delay != -1) {
                    timeoutMs = psensor_sleep_delay * 1000;
                } else {
                    timeoutMs = 5 * 60 * 1000L;
                }

                Log.d(TAG, "SCREEN_OFF, Timeout="+ timeoutMs);
                if (handler != null) {
                    // sendEmptyMessageDelayed returns false if the message could not be queued;
                    // then no sleep will happen for this screen-off.
                    if (!handler.sendEmptyMessageDelayed(GO_TO_SLEEP, timeoutMs)) {
                        Log.w(TAG, "    Failed to send GO_TO_SLEEP msg to handler.");
                    }
                }
            }
        }
    };

    /**
     * Runs on the main thread, so the getprop read below blocks it briefly; the Bluetooth work
     * goes to a new thread because auto-connect sleeps through its scan window.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            hbService = HummingBirdAIDLService.Stub
                    .asInterface(service);

            // Read once here; the thread below captures this final copy.
            final String factoryTestStatus = getFactoryTestStatus();
            if (factoryTestStatus != null) {
                Log.d(TAG, "pvr.factorytest.running = " + factoryTestStatus);
            } else {
                Log.d(TAG, "pvr.factorytest.running is null.");
            }

            // With Bluetooth off, it is switched on and the thread ends. Connecting then depends
            // on a later BluetoothEnabled start command, because enable only begins the switch-on.
            new Thread() {
                @Override
                public void run(){
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothAdapter == null) {
                        Log.d(TAG, "Bluetooth is not supported.");
                        return;
                    }

                    if (!bluetoothAdapter.isEnabled()) {
                        final String swithStatusCreat = getHBSwitchStatus();
                        Log.d(TAG, "swithStatusCreat = " + swithStatusCreat);
                        // A switch property of "0" (any case) leaves Bluetooth off and skips
                        // auto-connect entirely.
                        if (swithStatusCreat != null && FACTORY_TEST_NOT_RUNNING.equalsIgnoreCase(swithStatusCreat)) {
                            return;
                        }

                        // A missing property counts as not under factory test, so Bluetooth is
                        // switched on.
                        if (factoryTestStatus == null || !factoryTestStatus.equals(FACTORY_TEST_RUNNING)) {
                            Log.d(TAG, "Factory Test NOT Running.");
                            if (!bluetoothAdapter.enable()) {
                                Log.d(TAG, "Turn on bluetooth failed.");
                                return;
                            }

                            Log.d(TAG, "BluetoothAdapter startup begin.");
                        }
                    } else { // Bluetooth enabled.

                        // Runs the blocking 15-second auto-connect directly on this worker thread.
                        if (autoConnectOnBoot) {
                            Log.d(TAG, "AutoConnectOnBoot is " + autoConnectOnBoot);

                            autoConnectHbController();
                        }
                    }
                }
            }.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // From here on, every controller call is skipped or logged as not bound until the
            // binding returns.
            hbService = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() executed");
        // Created on the main thread, so GO_TO_SLEEP and gotoSleep run on the main looper.
        handler = new GotoSleepHandler(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent bindServiceIntent = null;

        // && binds tighter than ||, so this runs for an intent with AutoStart or for a null
        // intent; a null comes from a sticky restart.
        if ((intent != null) && (intent.hasExtra("AutoStart")) || (intent == null)) {
            if (intent == null) {
                Log.i(TAG, "Null intent received.");
            }

            // An installed external service is preferred, matched by action and package; otherwise
            // the service class bundled with this app is used.
            if (!HbClientActivity.isHbServiceExisted(context)) {
                Log.i(TAG, "Hb Service not exist, bind to INTERNAL service.");
                bindServiceIntent = new Intent(context, HummingBirdControllerService.class);
            } else {
                Log.i(TAG, "Hb Service exists, bind to EXTERNAL service.");
                bindServiceIntent = new Intent(ACTION_HB_SERVICE);
                bindServiceIntent.setPackage(HB_SERVICE_PACKAGE_NAME);
            }

            // BIND_AUTO_CREATE starts the target if needed; hbService is set later, in
            // onServiceConnected, not by this call.
            context.bindService(bindServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else if ((intent != null) && (intent.hasExtra("AddDevice"))) {
            // A missing DeviceRssi reads as 0, which addToDeviceList rejects because it only
            // accepts negative RSSI.
            String deviceName = intent.getStringExtra("DeviceName");
            String deviceMac = intent.getStringExtra("DeviceMac");
            int deviceRssi = intent.getIntExtra("DeviceRssi", 0);
            HbDeviceInfo deviceInfo = new HbDeviceInfo();

            deviceInfo.setDeviceName(deviceName);
            deviceInfo.setDeviceMacAddress(deviceMac);
            deviceInfo.setDeviceRssi(deviceRssi);
            addToDeviceList(deviceInfo);
        } else if ((intent != null) && (intent.hasExtra("BluetoothEnabled"))) {

            // Connecting needs this flag; without it the notice is ignored.
            if (autoConnectOnBoot) {
                Log.d(TAG, "AutoConnectOnBoot is " + autoConnectOnBoot);
                Log.d(TAG, "Bluetooth Enabled, going to scan and connect.");

                // Off the main thread because the no-argument auto-connect sleeps for
                // scanDurationMs.
                new Thread() {
                    public void run() {
                        autoConnectHbController();
                    }
                }.start();
            }
        } else if ((intent != null) && (intent.hasExtra("StartScan"))) {
            // StartScan=true starts a scan. Otherwise Connect=true stops scanning and connects to
            // ConnectedMac. If both are false, nothing happens.
            boolean scanHbDevice = intent.getBooleanExtra("StartScan", false);
            boolean connectHbDevice = intent.getBooleanExtra("Connect", false);
            String connectMacAddress = intent.getStringExtra("ConnectedMac");

            if (scanHbDevice) {
                Log.d(TAG, "Scan Hb Device");
                scanHbDevice(true);
            } else if (connectHbDevice) {
                Log.d(TAG, "Stop scan and try to connect the latest connected HB device.");
                scanHbDevice(false);
                connectHbDevice(connectMacAddress);
            }
        } else if ((intent != null) && (intent.hasExtra("AutoConnect"))) {
            // Defaults to a 5000 ms window when ScanTimeMs is absent; the call returns at once and
            // the result arrives by broadcast.
            int scanTimeMs = intent.getIntExtra("ScanTimeMs", 5 * 1000);
            String sendbackUnityObjName = intent.getStringExtra("UnityObjName");
            Log.d(TAG, "Auto connect, time=" + scanTimeMs + "ms, UnityObjName=" + sendbackUnityObjName);
            autoConnectHbController(scanTimeMs, sendbackUnityObjName);
        }

        // START_STICKY has the system restart the service after it is killed and pass a null
        // intent, which rebinds through the first branch.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; commands arrive only as start intents.
        return null;
    }

    /**
     * Reads the first line that getprop prints; an IOException or an empty line both give null.
     */
    public String getFactoryTestStatus() {
        String factoryTestStatus = null;

        try {
            Process process = Runtime.getRuntime().exec(
                    "getprop pvr.factorytest.running");
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(
                    inputStream);
            BufferedReader bufferedReader = new BufferedReader(
                    inputStreamReader);
            factoryTestStatus = bufferedReader.readLine();

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (factoryTestStatus != null && !factoryTestStatus.isEmpty()) {
            return factoryTestStatus;
        } else {
            return null;
        }
    }

    /**
     * Same getprop pattern for the switch property: first line of output, or null when it is empty
     * or the command fails.
     */
    public String getHBSwitchStatus() {
        String swithStatus = null;

        try {
            Process process = Runtime.getRuntime().exec(
                    "getprop persist.pvrcon.config.status");
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(
                    inputStream);
            BufferedReader bufferedReader = new BufferedReader(
                    inputStreamReader);
            swithStatus = bufferedReader.readLine();

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (swithStatus != null && !swithStatus.isEmpty()) {
            return swithStatus;
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy() executed");

        if (handler != null) {
            // Drops any pending GO_TO_SLEEP so gotoSleep cannot run after the service is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        unregisterReceiver(screenReceiver);
    }

    /**
     * Returns the property parsed as an int, in seconds; -1 if it is missing, empty, not a number,
     * or cannot be read.
     */
    public int getPsensorSleepDelay() {
        int sleepDelay;
        try {
            Process process = Runtime.getRuntime().exec(
                    "getprop persist.psensor.sleep.delay");
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(
                    inputStream);
            BufferedReader bufferedReader = new BufferedReader(
                    inputStreamReader);
            String sleepDelayStr  = bufferedReader.readLine();
            Log.d(TAG, "persist.psensor.sleep.delay = " + sleepDelayStr);

            if (sleepDelayStr != null && !sleepDelayStr.isEmpty()) {
                Log.d(TAG, "persist.psensor.sleep.delay is not null");
                try {
                    sleepDelay = Integer.parseInt(sleepDelayStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return -1;
                }
            } else  { // sleepDelayStr is null or empty
                Log.d(TAG, "persist.psensor.sleep.delay is null");
                return -1;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return sleepDelay;
    }

    /**
     * Result arrives as a broadcast, not a return value. In order of priority it connects the
     * last-connected MAC, then the factory default MAC, then a single strong device.
     */
    public void autoConnectHbController(final int scanTimeMs, final String sendbackUnityObjName) {
        Log.d(TAG, "Auto connect Hb controller begin");

        if (mScannedHbDeviceList == null) {
            Log.d(TAG, "Device List is null");
            mScannedHbDeviceList = new ArrayList<HbDeviceInfo>();
        }

        // Cleared on the caller's thread before the scan starts, so devices reported during the
        // window are kept.
        mScannedHbDeviceList.clear();

        new Thread() {
            public void run() {
                if (hbService != null) {
                    try {
                        hbService.scanBleDevice(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                    // Devices arrive through AddDevice start commands during this sleep, then
                    // scanning is stopped so the list is read as it stands.
                    SystemClock.sleep(scanTimeMs);

                    try {
                        hbService.scanBleDevice(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                    SharedPreferences prefs = getSharedPreferences(
                            "HbServiceData", MODE_PRIVATE);
                    // Written to the shared field, which the no-argument auto-connect also
                    // overwrites.
                    connectedMacAddress = prefs.getString("ConnectedMacAddress", "NA");

                    // Example with minimum -50: RSSIs [-40, -60, -45] become [-40, -45] before the
                    // choice below.
                    removeInvalidDevice(mScannedHbDeviceList, minValidRssi);

                    String connectMacAddress = null;
                    String factoryMacAddress = null;

                    Log.d(TAG, "ScannedHbDeviceList Size=" + mScannedHbDeviceList.size());
                    // Checks every device; a MAC equal to the stored connection wins over one
                    // equal to the factory default.
                    for (int i = 0; i < mScannedHbDeviceList.size(); i++) {
                        Log.d(TAG, "Scanned Device #" + i + ": Name=" + mScannedHbDeviceList.get(i).getDeviceName() + ",MAC=" + mScannedHbDeviceList.get(i).getDeviceMacAddress() + ",RSSI=" + mScannedHbDeviceList.get(i).getDeviceRssi());

                        if (mScannedHbDeviceList.get(i).getDeviceMacAddress().equals(connectedMacAddress)) {
                            connectMacAddress = mScannedHbDeviceList.get(i).getDeviceMacAddress();
                        } else if (mScannedHbDeviceList.get(i).getDeviceMacAddress().equals(factoryDefaultMacAddress)) {
                            factoryMacAddress = mScannedHbDeviceList.get(i).getDeviceMacAddress();
                        }
                    }

                    // Each outcome connects at most one device and returns at once, so later rules
                    // apply only if earlier ones found nothing.
                    if (connectMacAddress != null) {
                        try {
                            hbService.connectHummingBird(connectMacAddress);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "Connect the last connected device.");
                        autoConnectState = AUTO_STATE_LAST_CONNECTED;
                        sendAutoConnectStateBroadcast(sendbackUnityObjName, autoConnectState);
                        return;
                    }

                    if (factoryMacAddress != null) {
                        try {
                            hbService.connectHummingBird(factoryMacAddress);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "Connect the factory default device.");
                        autoConnectState = AUTO_STATE_FACTORY_DEFAULT;
                        sendAutoConnectStateBroadcast(sendbackUnityObjName, autoConnectState);
                        return;
                    }

                    // After filtering at -50, a remaining RSSI such as -48 also passes this -65
                    // check.
                    if ((mScannedHbDeviceList.size() == 1) && (mScannedHbDeviceList.get(0).getDeviceRssi() > singleDeviceMinRssi) && (mScannedHbDeviceList.get(0).getDeviceRssi() < 0)){
                        try {
                            hbService.connectHummingBird(mScannedHbDeviceList.get(0).getDeviceMacAddress());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "Only one device available, connect it.");
                        autoConnectState = AUTO_STATE_SINGLE_DEVICE;
                        sendAutoConnectStateBroadcast(sendbackUnityObjName, autoConnectState);
                        return;
                    }

                    // With one device that failed the check above, neither branch assigns, and the
                    // previous autoConnectState is broadcast.
                    if (mScannedHbDeviceList.size() == 0) {
                        Log.d(TAG, "No device scanned.");
                        autoConnectState = AUTO_STATE_NONE;
                    } else if (mScannedHbDeviceList.size() > 1){
                        Log.d(TAG, "More than one device scanned.");
                        autoConnectState = AUTO_STATE_MULTIPLE_DEVICES;
                    }
                    Log.d(TAG, "No device was connected automaticly.");
                    sendAutoConnectStateBroadcast(sendbackUnityObjName, autoConnectState);

                } else {
                    Log.d(TAG, "autoConnectThread, HbService is null");
                    // No scan is attempted; the broadcast carries whatever autoConnectState last
                    // held.
                    sendAutoConnectStateBroadcast(sendbackUnityObjName, autoConnectState);
                }
            }
        }.start();
    }

    /**
     * Sends the caller's object name back with the state code (0 none, 1 single, 2 multiple, 3
     * last connected, 4 factory default) to the notify action.
     */
    public void sendAutoConnectStateBroadcast(String UnityObjName, int autoConnectState) {
        Log.d(TAG, "Send AutoConnectState Broadcast.");

        Intent intent = new Intent(ACTION_HB_NOTIFY_AUTO_CONNECT_STATE);
        intent.putExtra("UnityObjName", UnityObjName);
        intent.putExtra("AutoConnectState", autoConnectState);
        sendBroadcast(intent);
    }

    /**
     * Blocks its calling thread for scanDurationMs. It returns 0 when a connect call was made and
     * -1 otherwise. It skips the RSSI filter, so a lone device at -60 still qualifies here.
     */
    public int autoConnectHbController() {

        if (mScannedHbDeviceList == null) {
            Log.d(TAG, "Device List is null");
            mScannedHbDeviceList = new ArrayList<HbDeviceInfo>();
        }

        mScannedHbDeviceList.clear();

        SharedPreferences prefs = getSharedPreferences(
                "HbServiceData", MODE_PRIVATE);
        // Read before scanning, unlike the two-argument version, which reads it after.
        connectedMacAddress = prefs.getString("ConnectedMacAddress", "NA");

        if (hbService != null) {
            try {
                hbService.scanBleDevice(true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Fixed 15 s window, while AddDevice commands fill the list.
            SystemClock.sleep(scanDurationMs);

            try {
                hbService.scanBleDevice(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }


            String connectMacAddress = null;
            String factoryMacAddress = null;

            // Same priority as the two-argument path: stored MAC first, then factory default.
            for (int i = 0; i < mScannedHbDeviceList.size(); i++) {
                Log.d(TAG, "Scanned Device #" + i + ": Name=" + mScannedHbDeviceList.get(i).getDeviceName() + ",MAC=" + mScannedHbDeviceList.get(i).getDeviceMacAddress() + ",RSSI=" + mScannedHbDeviceList.get(i).getDeviceRssi());

                if (mScannedHbDeviceList.get(i).getDeviceMacAddress().equals(connectedMacAddress)) {
                    connectMacAddress = mScannedHbDeviceList.get(i).getDeviceMacAddress();
                } else if (mScannedHbDeviceList.get(i).getDeviceMacAddress().equals(factoryDefaultMacAddress)) {
                    factoryMacAddress = mScannedHbDeviceList.get(i).getDeviceMacAddress();
                }
            }

            if (connectMacAddress != null) {
                try {
                    hbService.connectHummingBird(connectMacAddress);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "Connect the last connected device.");
                return 0;
            }

            if (factoryMacAddress != null) {
                try {
                    hbService.connectHummingBird(factoryMacAddress);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "Connect the factory default device.");
                return 0;
            }


            if ((mScannedHbDeviceList.size() == 1) && (mScannedHbDeviceList.get(0).getDeviceRssi() > singleDeviceMinRssi) && (mScannedHbDeviceList.get(0).getDeviceRssi() < 0)){
                try {
                    hbService.connectHummingBird(mScannedHbDeviceList.get(0).getDeviceMacAddress());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "Only one device available, connect it.");
                return 0;
            }

            Log.d(TAG, "No device was connected automaticly.");
            // Also reached when several devices were found but none matched a stored MAC.
            return -1;

        } else {
            Log.d(TAG, "HbService is null");
            return -1;
        }
    }

    /**
     * Returns -1 for a null list, a null device or a non-negative RSSI, and 0 when the device was
     * added or merged.
     */
    public int addToDeviceList(HbDeviceInfo deviceInfo) {
        int retValue;

        if ((mScannedHbDeviceList != null) && (deviceInfo != null)) {
            // Zero or positive RSSI is rejected, so only negative readings enter the list.
            if (deviceInfo.getDeviceRssi() >= 0) {
                retValue = -1;
            } else  if (isContained(deviceInfo, mScannedHbDeviceList) == -1) {
                // A first sighting starts its counter at 1 and its running sum at this RSSI.
                deviceInfo.setScanCount(1);
                deviceInfo.setSumDeviceRssi(deviceInfo.getDeviceRssi());
                Log.d(TAG, "   Add device: MAC=" + deviceInfo.getDeviceMacAddress() + ", RSSI=" + deviceInfo.getDeviceRssi());
                mScannedHbDeviceList.add(deviceInfo);
                retValue = 0;
            } else {
                // A repeat sighting is merged into the stored entry, so the list holds one entry
                // per MAC.
                int i = isContained(deviceInfo, mScannedHbDeviceList);
                mScannedHbDeviceList.get(i).updateExistDeviceRssi(deviceInfo);
                Log.d(TAG, "Update device: MAC=" + mScannedHbDeviceList.get(i).getDeviceMacAddress() + ", RSSI=" + mScannedHbDeviceList.get(i).getDeviceRssi());
                retValue = 0;
            }
        } else {
            retValue = -1;
        }

        return retValue;
    }

    /**
     * Removes in place, keeping devices whose RSSI is exactly minRssi.
     */
    public void removeInvalidDevice(List<HbDeviceInfo> deviceList, int minRssi) {
        if (deviceList != null) {
            if (deviceList.size() != 0) {
                int i = 0;
                while (i < deviceList.size()) {
                    if (deviceList.get(i).getDeviceRssi() < minRssi) {
                        Log.d(TAG, "Remove device: " + deviceList.get(i).getDeviceMacAddress() + " with invalid RSSI: " + deviceList.get(i).getDeviceRssi());
                        // The index is not advanced here because the next element shifts down into
                        // i.
                        deviceList.remove(i);
                    } else {
                        i++;
                    }
                }
            } else {
                Log.d(TAG, "List size is 0");
            }
        } else {
            Log.d(TAG, "List is null");
        }
    }

    /**
     * Linear search by exact MAC string; returns the first matching index, or -1 for a null or
     * empty list or when nothing matches.
     */
    public int isContained(HbDeviceInfo deviceInfo, List<HbDeviceInfo> deviceList) {
        int retValue = -1;
        int i;

        if (deviceList != null) {
            if (deviceList.size() != 0) {
                for (i = 0; i < deviceList.size(); i++) {
                    if (deviceList.get(i).getDeviceMacAddress().equals(deviceInfo.getDeviceMacAddress())) {
                        break;
                    }
                }

                // The loop ran to the end without a break, so no entry matched.
                if (i == deviceList.size()) {
                    retValue = -1;
                } else {
                    retValue = i;
                }
            }
        }

        return retValue;
    }

    /**
     * True starts a scan and false stops it; with no binding it only logs a warning.
     */
    public void scanHbDevice(boolean scanTrueOrFalse){
        if (hbService != null) {
            try {
                hbService.scanBleDevice(scanTrueOrFalse);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "Hb Service not binded.");
        }
    }

    /**
     * Forwards the MAC to the bound service; with no binding it only logs a warning.
     */
    public void connectHbDevice(String deviceMacAddress){
        if (hbService != null) {
            try {
                hbService.connectHummingBird(deviceMacAddress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "Hb Service not binded.");
        }
    }

    /**
     * Runs on the main looper after the screen-off delay, and marks a restart for wakeUp if it
     * interrupted anything.
     */
    public void gotoSleep() {
        Log.i(TAG, "gotoSleep.");
        // These defaults make the method do nothing when hbService is null or the state queries
        // fail.
        int state = STATE_DISCONNECTED;
        int scanState = STATE_SCAN_STOPED;

        if (hbService != null) {
            try {
                state = hbService.getConnectionState();
                scanState = hbService.getScanState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            Log.w(TAG, "gotoSleep1, Hb Service not binded.");
        }

        // Any state other than disconnected, connecting included, leads to a disconnect.
        if (state != STATE_DISCONNECTED) {
            reconnectOnWake = true;
            if (hbService != null) {
                try {
                    Log.i(TAG, "Go to sleep and disconnect Hb controller.");
                    hbService.disconnectHummingBird();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.w(TAG, "gotoSleep2,Hb Service not binded.");
            }
        }

        // Stops an active scan too, so a scan running at sleep is restarted on wake.
        if (scanState == STATE_SCANING) {
            reconnectOnWake = true;
            if (hbService != null) {
                try {
                    Log.i(TAG, "Go to sleep and disconnect Hb controller.");
                    hbService.scanBleDevice(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.w(TAG, "Hb Service not binded.");
            }
        }
    }

    /**
     * Only restarts scanning; connecting to whatever the scan finds is left to the bound service.
     */
    public void wakeUp() {
        if (reconnectOnWake) {
            Log.i(TAG, "Wakeup and reconnect the controller.");
            if (hbService != null) {
                try {
                    // The static flag on OnBootReceiver is set before the scan starts.
                    OnBootReceiver.scanning = true;
                    hbService.setDisconnectManuallyFlag(false);
                    hbService.scanBleDevice(true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.w(TAG, "Hb Service not binded.");
            }
            // Cleared even if the service was unbound or the call failed, so each sleep gets one
            // restart attempt.
            reconnectOnWake = false;
        } else {
            Log.w(TAG, "Wakeup and no need to reconnect the controller.");
        }
    }
}
