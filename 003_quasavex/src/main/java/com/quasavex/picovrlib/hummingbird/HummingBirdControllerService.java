/*
 * Runs an Android service that holds one Bluetooth LE controller link. It scans, connects by MAC
 * address, reads and writes GATT characteristics, forwards decoded key and touch state to the
 * native input library, and programs new firmware over the air. Connect requests arrive through
 * onStartCommand or the binder; GATT events come back through the callback object built in the
 * field initialisers; results leave as broadcasts and through notifyCallbacks to registered
 * clients. Two write paths share bluetoothGatt: writeQueue sends raw values to
 * pendingCharacteristic one at a time, while the bleRequest queue sends one request per
 * executeQueue call and lets callers spin on its status until releaseBlockedRequest clears
 * requestBlocked or a timeout is counted. Programming needs loadFirmwareFile first, then
 * prepareProgramming, which starts a thread on queueRunnable and, when the image type differs from
 * the device's, calls startProgramming; after that each programBlock call sends one 20-byte block.
 */
package com.quasavex.picovrlib.hummingbird;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.prilevik.PvrManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HummingBirdControllerService extends Service {
    boolean keyConfigMissing = false;

    static {
        Log.d("HummingBirdControllerService","LoadLibrary");
        System.loadLibrary("HummingBird");
        System.loadLibrary("decode-jni");
    }
    static int sessionCounter = 0;
    String libVersion = "2.2.2.0";
    int defaultState = 1;
    static String picoControllerName = "Pico Controller";
    static String finchControllerName = "Finch Controller";
    static String pico2ControllerName = "Pico Controller2";
    private BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    String connectedAddress = null;
    String deviceName;
    String bleImageType;
    BluetoothGatt bluetoothGatt;
    int connectionState = 0;
    /**
     * Records whether this service started an LE scan, so scanBleDevice stops only a scan it began
     * and restarts a running scan instead of starting a second one.
     */
    int scanState = STATE_SCAN_STOPED;
    int hummingbirdVersion = 0;
    public static String stackVersion = null;
    public static String appVersion = null;
    public static String finch2SN = null;

    int[] keyState;
    int pressedKeyCount;
    float[] sensorState;
    float[] angularVelocity;
    float[] acceleration;

    /**
     * Cache buffers allocated by initialize with 64, 36, 17 and 32 bytes; they stay null until
     * initialize gets past the BluetoothManager check.
     */
    byte[] magCalibrationData;
    byte[] gyroCalibrationData;
    byte[] snData;
    byte[] versionData;

    /**
     * Key and touch state written by parseKeyReport: each key is 0 or 1, dpadState is 0 to 3, and
     * touchX and touchY are each 0 to 511.
     */
    int keyAux;
    int keyApp;
    int keyVolume;
    int keyMenu;
    int keyBack;
    int dpadState;
    int touchX;
    int touchY;

    /**
     * Implemented in the libraries loaded by the static block; disconnect calls
     * nativeLark2KeyEvent with all zeros to report every key as released.
     */
    public static native void nativeBleData(byte[] data);
    public static native void nativeSensorEvent(byte data[]);
    public static native void nativeLark2KeyEvent(int keyAux,int KeyApp,int keyVolume,int keyMenu,int keyBack,int dpadState,int touchX,int touchY);
    public static native float[] GetHBSensorState();
    public static native int[] GetHBKeyState();
    public static native void DecodeGyroCoefficient(byte[] coefficients);
    public static native void DecodeMagCalibrationCoefficient(byte[] coefficients,int index);
    public static native void ResetHBSensor();
    public static native float[] GetAngularVelocity();
    public static native float[] GetAcceleration();
    public static native float[] GetHBSensorState2();
    public static native float[] GetAngularVelocity2();
    public static native float[] GetAcceleration2();
    public static native int[] GetHBKeyState2();
    public static native int GetHBTriggerKeyState2();
    public static native int GetHBTemperature2();
    public static native void ResetHBSensor2();
    public static native void SetGyroYoffSet(float x,float y,float z,float extraOffSet);
    public static native void SetConnectState(boolean isConnect);
    public static native void setFinch2SN(String SN);
    public static native void DecodeGyroCoefficient2(float gyroOffset[]);
    public static native void DecodeMagCalibrationCoefficient2(float gyroCalibration[]);
    public static native void FactoryCalibrationFlag(boolean calibrationFlag);
    public static native  void InitPvrInput();
    public static native  void DestroyPvrInput();

    boolean mCalibrationFlag = false;
    /**
     * Static context set in onCreate and cleared in onDestroy; onStartCommand ignores its intent
     * while this is null.
     */
    public static  Context mContext;
    // 蓝牙状态
    public static final int STATE_SCAN_STOPED = 0;
    public static final int STATE_SCANING = 1;
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int SERVICE_STARTED = 0;
    public static final int CONNECTE_SUCCESS = 1;
    public static final int DISCONNECTE = 2;
    public static final int CONNECTE_FAILED = 3;
    public static final int NO_DEVICE = 4;

    public static final int SERVICE_READY = 0x01;
    public static final int SERVICE_NOT_READY = 0x00;


    static boolean isScanning = false;
    public static int CONNECT_STATUS = -1;
    // The controller type chosen by the device name at connect: 1 or 2, and 0 after a disconnect.
    static int deviceType = 0;
    static boolean bootReconnectPending = false;
    static boolean skipInitCommands = false;



    /**
     * 广播
     */
    public static final String ACION_BLE_BOOT_RECONNECT = "com.quasavex.wing.ble.lark2.broadcast.boot.reconnect";
    public static final String ACTION_BLE_DEVICEREADY = "com.quasavex.picovrlib.ble.broadcast.deviceready";
    public static final String ACTION_BLE_WING_DEVICE = "com.quasavex.picovrlib.ble.wing.device";
    public static final String ACTION_BLEPICO_CONNECTED = "com.quasavex.wing.ble.picobroadcast.connected";
    public static final String ACTION_BLEPICO_DISCONNECTED = "com.quasavex.wing.ble.picobroadcast.disconnected";
    public static final String ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED = "com.quasavex.hummingbird.service.picobroadcast.created";
    public static final String ACTION_BLE_TIMEOUT = "com.quasavex.wing.bluetooth.ble.broadcast.timeout";
    public static final String ACION_BLE_OTA_SUCCESS = "com.quasavex.wing.ble.broadcast.ota.success";
    public static final String ACION_BLE_OTA_FAILED = "com.quasavex.wing.ble.broadcast.ota.fail";
    public static final String ACION_BLE_STOP_FAILED = "com.quasavex.wing.ble.broadcast.stop.a2dp.fail";
    public static final String ACION_BLE_OTA_UPGRADE_PROGRES = "com.quasavex.wing.ble.broadcast.otaupgrade.progress";
    public static final String ACION_BLE_DEVICE_INFO = "com.quasavex.wing.ble.lark2.broadcast.device.info";
    public static final String ACION_LARK_BLE_DEVICE_VERSION = "com.quasavex.wing.ble.broadcast.lark.ble.device.version";
    public static final String ACION_BLE_OTA_LOW_BATTERY = "com.quasavex.wing.ble.broadcast.ota.low.battery";
    public static final String ACION_BLE_OTA_NOT_RESPONSE = "com.quasavex.wing.ble.broadcast.ota.notresponse";

    Handler handler;

    static long currentReceiveTime = 0;
    static long lastPackageCountTime = 0;
    /**
     * Attached to the next disconnect broadcast and reset to false right after it is sent, so each
     * value applies to one disconnect only.
     */
    static boolean isDisconnectManually = false;

    /**
     * Set in onCreate and onStartCommand from the persist.pvrcon.config.status property: true when
     * it is absent or "1" in any case, false for any other value.
     */
    static boolean isHbSwitchEnabled = false;
    BluetoothGattCharacteristic pendingCharacteristic;
    int packageCount = 0;
    String mLastData = "";
    public static boolean isBleConnected = false;
    /**
     * Holds values waiting behind the single in-flight write on pendingCharacteristic.
     * enqueueWrite adds to it whenever a write is running or values are already waiting, which
     * keeps the sends in FIFO order.
     */
    Queue writeQueue = new ConcurrentLinkedQueue<byte[]>();
    boolean writeInProgress = false; // ensure only ONE write is in progress before calling nextWrite
    boolean appLaunched = false;




    /**
     * Returned from onBind and also registered under "hbservice" through PvrManager in onCreate,
     * so bound clients and clients that look up the system service reach the same stub.
     */
    private HummingBirdAIDLService.Stub binder = new HummingBirdServiceStub(this);
    /**
     * 蓝牙回调函数，在函数中实现蓝牙状态-蓝牙读、 写、 命令
     */
    private final BluetoothGattCallback gattCallback = new HummingBirdGattCallback(this);

    /**
     * 蓝牙扫描设备的回调函数
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BleScanCallback(this);

    private BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this);
    private BroadcastReceiver deviceReceiver = new ControlBroadcastReceiver(this);

    public static final String ACTION_GATT_CONNECTED = "com.quasavex.wing.ble.common.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.quasavex.wing.ble.common.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.quasavex.wing.ble.common.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED_DEVICE = "com.quasavex.wing.ble.common.ACTION_GATT_SERVICES_DISCOVERED_DEVICE";
    public static final String ACTION_DATA_READ = "com.quasavex.wing.ble.common.ACTION_DATA_READ";
    public static final String ACTION_DATA_NOTIFY = "com.quasavex.wing.ble.common.ACTION_DATA_NOTIFY";
    public static final String ACTION_DATA_WRITE = "com.quasavex.wing.ble.common.ACTION_DATA_WRITE";
    public static final String EXTRA_DATA = "com.quasavex.wing.ble.common.EXTRA_DATA";
    public static final String EXTRA_UUID = "com.quasavex.wing.ble.common.EXTRA_UUID";
    public static final String EXTRA_STATUS = "com.quasavex.wing.ble.common.EXTRA_STATUS";
    public static final String EXTRA_ADDRESS = "com.quasavex.wing.ble.common.EXTRA_ADDRESS";
    public static final String EXTRA_ADDRESS_DEVICE = "com.quasavex.wing.ble.common.EXTRA_ADDRESS_DEVICE";

    public static final String ACION_BLE_OTA_VERSIONORTYPE = "com.quasavex.wing.ble.versionortype.same";

    public static final String ACION_BLE_LARK2_OTA_FAILED = "com.quasavex.wing.ble.updatefailed";

    public static final String ACION_BLE_HUMMINGBIRD_VERSION_TYPE = "com.quasavex.hummingbird.ble.device.version";

    public static final String ACION_BLE_HUMMINGBIRD_SWICH_STATE = "quasavex.intent.action.hummingbirdState";
    /** The signature permission that a sender of the device and switch broadcasts holds. */
    public static final String PERMISSION_BLE_COMMAND = "com.quasavex.hummingbirdsvc.permission.BLE_COMMAND";

    /**
     * Used as a loop count, so its duration depends on the caller: at least 500 one-millisecond
     * sleeps in the blocking send loops, 500 ten-millisecond ticks of executeQueue (about 5 s),
     * and at most 24 one-millisecond sleeps in waitIdle2, which divides it by 20.
     */
    public static final int GATT_TIMEOUT = 500; // milliseconds
    /**
     * Static flag set true by prepareProgramming just before it starts the thread on
     * queueRunnable, and set false by onDestroy.
     */
    public static boolean QueueThread = true;
    Runnable queueRunnable = null;
    private volatile boolean queueWorking = false;
    public Timer disconnectionTimer;

    /**
     * queueLock guards requestQueue and activeRequest; requestLock is held around the timeout
     * check-and-clear in the blocking write and notify loops.
     */
    final Lock queueLock = new ReentrantLock();
    final Lock requestLock = new ReentrantLock();

    /**
     * Starts at 23 bytes, the default ATT MTU in Bluetooth LE.
     */
    static int mtuLength = 23;
    static boolean infoPacketF2Received = false;
    static boolean infoPacketF3Received = false;

    volatile boolean requestBlocked = false;  //阻塞的正在进行请求的标志
    volatile int requestResult = 0;  //阻塞的请求结果

    boolean connectionReady = false;
    /**
     * The request executeQueue last sent in blocking mode. While it is non-null, executeQueue
     * sends nothing new and only counts its timeout; getRequestStatus clears it once the owning
     * caller reads done or timeout.
     */
    volatile bleRequest activeRequest = null;
    long mResendBlock = 0;
    int mBlockRepeatCount = 0;

    //bleRequestHandler
    public enum bleRequestStatus { not_queued, queued, processing, timeout, done, no_such_request, failed} // queue status
    public enum bleRequestOperation { wrBlocking, wr, rdBlocking, rd, nsBlocking } // 'blocking' means operation is not allow new writes


    /**
     * One queued GATT operation. The caller that created it spins on status, executeQueue moves it
     * to processing and the send method moves it to done, timeout or failed.
     */
    public class bleRequest {
        /**
         * Volatile because the sending thread writes it while the creating thread polls it through
         * getRequestStatus.
         */
        public volatile bleRequestStatus status; // linked list status
        public BluetoothGattCharacteristic characteristic;
        public int id;
        public bleRequestOperation operation;// operations
        public int timeout; // 0 - use default
        /**
         * Ticks counted by executeQueue while this request is active; a new request starts at 0
         * and is marked timeout once the count passes GATT_TIMEOUT.
         */
        public int curTimeout;
        public boolean notifyenable;
    }

    volatile LinkedList<bleRequest> requestQueue;
    volatile LinkedList<bleRequest> pendingWriteRequests;
    List<BluetoothGattService> gattServices;
    List<BluetoothGattCharacteristic> mCharacteristics = new ArrayList<>();
    BluetoothGattService ffc0Service;
    BluetoothGattService oadService;
    List oadCharacteristics;
    /**
     * Static OTA characteristics used by startProgramming, prepareProgramming and programBlock;
     * they must be non-null before programming starts, as setValue is called on them without a
     * check.
     */
    public static  BluetoothGattCharacteristic mCharIdentify = null;
    public  static  BluetoothGattCharacteristic mCharBlock = null;
    List ffc0Characteristics;

    BluetoothGattCharacteristic identifyChar = null;
    BluetoothGattCharacteristic blockChar = null;
    BluetoothGattCharacteristic connParamChar = null;
    boolean oadAvailable = false;
    public FirmwareImageInfo mTargImgHdr = new FirmwareImageInfo(this, (byte) 0);
    FirmwareImageInfo firmwareImage = new FirmwareImageInfo(this, (byte) 0);
    boolean programming = false;
    final Lock programLock = new ReentrantLock();
    TimerState programState = new TimerState(this, (byte) 0);
    long mLastBlockReq = 0;
    final RemoteCallbackList callbacks = new RemoteCallbackList();
    /**
     * Holds the firmware image read by loadFirmwareFile, at most 262144 bytes; programBlock copies
     * 16 bytes at a time from programState.byteOffset.
     */
    final byte[] imageBuffer = new byte[262144];
    /**
     * One OTA block, filled in place by programBlock: 2 bytes of block index, 16 image bytes and 2
     * CRC bytes.
     */
    final byte[] blockBuffer = new byte[20];
    Timer programTimer = null;
    TimerTask programTask = null;
    /**
     * Set by loadFirmwareFile; prepareProgramming programs only when it is true and otherwise
     * broadcasts ACION_BLE_OTA_VERSIONORTYPE.
     */
    boolean versionMismatch = false;
    int lastProgressPercent = 0;
    String filePath = null;
    boolean binPathFlag = false;

    boolean notifyEnabled = false;

    int processId;
    int serviceVersionCode;
    int triggerKeyState;
    int mBatteryLevel;
    String mFirmwareVersion;
    String mHardwareVersion;
    long imageVersion = 0;
    BluetoothDevice connectedDevice = null;

    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Requests a larger MTU only on API 21 or later, where requestMtu exists, only for values
     * above 20 and only with an open GATT client; otherwise it returns false. True means the
     * request was started, and the agreed size arrives later through the GATT callback.
     */
    public boolean setMTU(int mtu) {
        boolean rc = false;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            if (mtu > 20) {
                if (bluetoothGatt != null) {
                    rc = bluetoothGatt.requestMtu(mtu);
                    Log.d("HummingBirdControllerService", "requestMTU " + mtu + " ret=" + rc);
                } else {
                    Log.e("HummingBirdControllerService", "mBluetoothGatt null");
                }
            }
        }
        return rc;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread, so this raises the priority of the thread whose looper
        // the handler below also uses.
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        Log.d("HummingBirdControllerService", "ble service onCreate");
        processId = android.os.Process.myPid();
        try {
            serviceVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The handler must exist before any connect call, because connect posts and removes
        // messages on it.
        handler = new ServiceHandler(this, getMainLooper());
        BleOTA.setService(this);
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateReceiver, stateFilter);
        IntentFilter deviceFilter = new IntentFilter();
        deviceFilter.addAction(ACTION_BLE_DEVICEREADY);
        deviceFilter.addAction(ACTION_BLE_WING_DEVICE);
        deviceFilter.addAction(ACION_BLE_HUMMINGBIRD_SWICH_STATE);
        // Registered with PERMISSION_BLE_COMMAND, so only senders holding that permission can
        // deliver the three device and switch actions.
        registerReceiver(deviceReceiver, deviceFilter, PERMISSION_BLE_COMMAND, null);
        initialize();
        mContext = this;
        broadcastUpdate(ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED);
        // The request queues and queueRunnable exist only from here on; addRequestToQueue,
        // executeQueue and prepareProgramming rely on them.
        requestQueue = new LinkedList();
        pendingWriteRequests = new LinkedList();
        queueRunnable = new QueueRunnable(this);
        requestBlocked = false;
        try {
            PvrManager.getInstance(this).addSystemService("hbservice", binder);
        } catch (Exception e) {
            Log.d("HummingBirdControllerService","addSystemService exception !!!");
        }
        String swithStatusCreat = getHBSwitchStatus();
        Log.d("HummingBirdControllerService","swithStatusCreat = " + swithStatusCreat);
        // A missing property counts as enabled; any value other than "1", compared without case,
        // turns the switch off.
        if (swithStatusCreat == null || "1".equalsIgnoreCase(swithStatusCreat)) {
            isHbSwitchEnabled = true;
        } else {
            isHbSwitchEnabled = false;
        }
        // The file under data/local/tmp takes precedence; only when it is absent is the one under
        // system/etc used, and if neither exists keyConfigMissing is set and no properties are
        // read.
        File file = new File("data/local/tmp/SystemKeyConfig.prop");
        if (file.exists()) {
            Log.i("HummingBirdControllerService", " HummingBirdControllerService system init user key config file exists");
        } else {
            Log.i("HummingBirdControllerService", " HummingBirdControllerService system init user key config file do not exists,so use system default keyconfig");
            file = new File("system/etc/SystemKeyConfig.prop");
            if (file.exists()) {
                Log.i("HummingBirdControllerService", " HummingBirdControllerService system default key config file exists");
            } else {
                Log.i("HummingBirdControllerService", " HummingBirdControllerService system default key config file do not exists,so we do not do any change to  key action");
                keyConfigMissing = true;
            }
        }
        if (!keyConfigMissing) {

            Properties pps = new Properties();
            try {
                pps.load(new FileInputStream(file));
                String value = pps.getProperty("action_home_single_tap");
                // keyConfigMissing ends false only when the chosen file loads and
                // action_home_single_tap is present and not "2" after trimming: " 1 " gives false,
                // while "2" or a missing key gives true.
                if (value != null && !value.trim().equals("2")) {
                    keyConfigMissing = false;
                } else {
                    keyConfigMissing = true;
                }

            } catch (FileNotFoundException e) {
                keyConfigMissing = true;
                e.printStackTrace();
            } catch (IOException e) {
                keyConfigMissing = true;
                e.printStackTrace();
            }
        }
        // The native input layer is initialised last; onDestroy tears it down first.
        InitPvrInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DestroyPvrInput();
        // Each receiver is unregistered once and then nulled, since unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        if (deviceReceiver != null) {
            unregisterReceiver(deviceReceiver);
            deviceReceiver = null;
        }
        // disconnect runs before close because disconnect returns early once close has cleared
        // bluetoothGatt.
        disconnect();
        close();
        if (programTask != null) {
            programTask.cancel();
        }
        programTimer = null;
        programming = false;
        mContext = null;
        QueueThread = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("HummingBirdControllerService", "onStartCommand " + connectionState);
        // With START_STICKY the system can recreate the service and call this with a null intent,
        // which is skipped here while the switch status is still refreshed.
        if (intent != null && mContext != null) {
            if (intent.hasExtra("app")) {
                appLaunched = true;
            } else if (intent.hasExtra("ble_mac_addr")) {
                String addr = intent.getStringExtra("ble_mac_addr");
                // Connects when the address is new (connectedAddress is null or names another
                // device) or when it equals connectedAddress, compared with case, while the state
                // is disconnected; a repeat for a device that is connecting or connected is
                // ignored.
                boolean addrChanged = (addr != null && ((connectedAddress == null) || (!addr.equals(connectedAddress))));
                boolean  disconnectedState = (addr != null) && (addr.equals(connectedAddress)) && (connectionState == STATE_DISCONNECTED);
                if (addrChanged || disconnectedState) {
                    this.connect(addr);
                }
            }
        }
        // A missing value, like "1", enables the switch.
        String swithStatusStart = getHBSwitchStatus();
        Log.d("HummingBirdControllerService","swithStatusStart = " + swithStatusStart);
        if (swithStatusStart == null || "1".equalsIgnoreCase(swithStatusStart)) {
            isHbSwitchEnabled = true;
        } else {
            isHbSwitchEnabled = false;
        }
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Releases the GATT client and nulls it, so the next connect creates a new client through
     * connectGatt rather than calling connect on a closed one.
     */
    public void close() {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
    }


    /**
     * Reads four bytes big-endian: {0x00,0x00,0x01,0x02} gives 258, and a leading 0xFF byte gives
     * a negative result. Arrays of any other length return 0.
     */
    public static int bytes2int(byte[] b) {

        int temp = 0;
        if (b.length == 4) {
            for (int i = 0; i < b.length; i++) {
                temp <<= 8;
                temp |= (b[i] & 0xff);
            }
        }
        return temp;
    }

    /**
     * Bitwise CRC over the first len bytes starting from 0: each byte is XORed in, then for each
     * of its 8 bits the value shifts right and is XORed with 0x8C when the dropped bit was 1. len
     * must not exceed pData.length.
     */
    public byte crc8_xCal(byte[] pData, int len) {
        int temp = 0x00;

        for (int i = 0; i < len; i++) {
            temp ^= pData[i];
            for (int j = 0; j < 8; j++) {
                if ((temp & 0x01) != 0) {
                    temp = (byte) (0x8C ^ (temp >> 1));
                } else {
                    temp >>= 1;
                }
            }
        }

        return (byte) temp;
    }

    /**
     * Same bitwise scheme as crc8_xCal, with 0x30 as the XOR constant applied when the dropped bit
     * is 1.
     */
    public byte crc6_xCal(byte[] pData, int len) {
        int temp = 0x00;
        int index = 0;

        while (len-- > 0) {
            temp ^= pData[index++];
            for (int j = 0; j < 8; j++) {
                if ((temp & 0x01) == 0x01) {
                    temp = (byte) (0x30 ^ (temp >> 1));
                } else {
                    temp >>= 1;
                }
            }
        }

        return (byte) temp;
    }
    /**
     * Expands a byte most-significant bit first: array[0] is bit 7 and array[7] is bit 0, so 0x05
     * sets only array[5] and array[7].
     */
    public static boolean[] getBooleanArray(byte b) {
        boolean[] array = new boolean[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (b & 1) == 1;
            b >>= 1;
        }
        return array;
    }


    /**
     * 初始化蓝牙适配器
     *
     * @return Return true if the initialization is successful.
     */
    public boolean initialize() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e("HummingBirdControllerService", "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        // 获取缓存
        magCalibrationData=new byte[64];
        gyroCalibrationData=new byte[36];;
        snData=new byte[17];;
        versionData=new byte[32];;

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e("HummingBirdControllerService", "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * 通过address连接设备
     *
     * @param address 蓝牙的地址
     * @return 是否连接成功
     */
    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            Log.w("HummingBirdControllerService", "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // Accepts only six colon-separated hex pairs in either case, such as "0A:1b:2C:3d:4E:5f";
        // "0A1B2C3D4E5F" and "" are rejected before any Bluetooth call.
        if (address!=null && "".equals(address) || !address.matches("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}")) {
            Log.w("HummingBirdControllerService", "address is not a Mac");
            return false;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w("HummingBirdControllerService", "Device not found.  Unable to connect.");
            return false;
        }
        // Posts message 1024 to be handled 10 s later, stops any running scan and removes pending
        // message 113, logged as MSG_RESTART_SCAN, before the link is set up.
        handler.sendEmptyMessageDelayed(1024,10000);
        scanBleDevice(false);
        handler.removeMessages(113);
        Log.i("HummingBirdControllerService", "removeMessages MSG_RESTART_SCAN");
        // The same address, compared without case, with a GATT client still held reuses that
        // client through connect(); otherwise the old link is disconnected and closed and a new
        // client is made with autoConnect false, which asks for a direct connection attempt.
        if (address.equalsIgnoreCase(connectedAddress) && bluetoothGatt != null) {
            Log.w("HummingBirdControllerService", "mBluetoothGatt.connect().");
            bluetoothGatt.connect();
        } else {
            // Cleared first so that, if connectGatt throws, the method returns with no address
            // recorded.
            connectedAddress = null;
            if (connectionState != STATE_DISCONNECTED) {
                disconnect();
                close();
                bluetoothGatt = null;
            }
            try {
                bluetoothGatt = device.connectGatt(this, false, gattCallback);
            } catch (Exception e) {
                Log.d("HummingBirdControllerService","Exception ! device.connectGatt failed !");
                e.printStackTrace();
                return false;
            }
        }
        // On both paths the device becomes the recorded target and the state moves to connecting
        // before any callback reports the outcome; the attempt's result arrives only through the
        // GATT callback.
        connectedAddress = address;
        deviceName = device.getName();
        connectionState = STATE_CONNECTING;
        CONNECT_STATUS = 1;
        updateLarkStatus("larkStatus", 1);
        return true;
    }


    /**
     * 断开
     */
    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w("HummingBirdControllerService", "Can not disconnect because BluetoothAdapter not initialized");
            return;
        }
        // Reports every key as released to the native layer before disconnecting, so no key stays
        // pressed if no later callback arrives. The GATT client is left open; close releases it.
        nativeLark2KeyEvent(0, 0, 0, 0, 0, 0, 0, 0);
        if (connectionState != STATE_DISCONNECTED) {
            bluetoothGatt.disconnect();
        } else {
            Log.w("HummingBirdControllerService", "STATE IS ALREADY DISCONNECTED");
        }
    }

    /**
     * 扫描设备
     */
    public void scanBleDevice(boolean isEnable) {
        if (bluetoothAdapter == null || leScanCallback==null) {
            Log.w("HummingBirdControllerService", "BluetoothAdapter or mLeScanCallback not initialized.");
            return;
        }
        // With the adapter off, only the local flag is reset, so the next start request begins a
        // scan instead of taking the restart branch.
        if (!bluetoothAdapter.isEnabled()) {
            Log.d("HummingBirdControllerService","mBluetoothAdapter isEnabled false");
            if (scanState == STATE_SCANING) {
                Log.d("HummingBirdControllerService","mScanState scaning => stoped");
                scanState = STATE_SCAN_STOPED;
            }
            return;
        }
        Log.d("HummingBirdControllerService","BluetoothAdapter enable: " + bluetoothAdapter.isEnabled());
        if (isEnable) {
            if (scanState == STATE_SCAN_STOPED) {
                Log.d("HummingBirdControllerService","start scanLeDevice");
                bluetoothAdapter.startLeScan(leScanCallback);
                scanState = STATE_SCANING;
            } else {
                Log.d("HummingBirdControllerService","reStart scanLeDevice");
                // A running scan is restarted by stopping and starting it with the same callback
                // object.
                bluetoothAdapter.stopLeScan(leScanCallback);
                bluetoothAdapter.startLeScan(leScanCallback);
                scanState = STATE_SCANING;
            }
        } else {
            if (scanState == STATE_SCANING) {
                Log.d("HummingBirdControllerService","stop scanLeDevice");
                bluetoothAdapter.stopLeScan(leScanCallback);
                scanState = STATE_SCAN_STOPED;
            }
        }
    }
    /**
     * 读characteristic
     *
     * @param characteristic
     */
    public void readCharacteristic(
            BluetoothGattCharacteristic characteristic) {
        // Sends the read directly, outside the request queue, and leaves requestBlocked untouched;
        // the value arrives through the GATT callback.
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w("HummingBirdControllerService", "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * 写characteristic
     *
     * @param value
     */
    synchronized void enqueueWrite(byte[] value) {
        if (writeQueue.isEmpty() && !writeInProgress) {
            Log.d("HummingBirdControllerService","writeCharacteristic writeValues");
            doWrite(value);
        } else {
            Log.d("HummingBirdControllerService","writeCharacteristic writeQueue.add");
            writeQueue.add(value);
        }
    }

    private void doWrite(byte[] value) {
        // A null value, GATT client or target drops the value without sending it. Otherwise value
        // must hold at least 3 bytes, because value[2] is logged.
        if (value == null || bluetoothGatt == null || pendingCharacteristic == null) {
            Log.d("HummingBirdControllerService","writeCharacteristic null");
            return;
        }
        Log.d("HummingBirdControllerService","writeCharacteristic doWrite =" + value[2]);
        pendingCharacteristic.setValue(value);
        // Set before the write and cleared again when the stack refuses it, so a refused write
        // does not hold back the next enqueueWrite.
        writeInProgress = true;
        boolean result = bluetoothGatt.writeCharacteristic(pendingCharacteristic);
        if (!result) {
            writeInProgress = false;
            Log.d("HummingBirdControllerService","writeCharacteristic failed");
        }
    }

    /**
     * Sends the oldest waiting value, one per call, only once writeInProgress is false; that flag
     * has to be cleared elsewhere after each completed write for the queue to advance.
     */
    final synchronized void writeNextFromQueue() {
        if (!writeQueue.isEmpty() && !writeInProgress) {
            Log.d("HummingBirdControllerService","writeCharacteristic nextWrite");
            doWrite((byte[]) writeQueue.poll());
        }
    }

    /**
     * 广播
     *
     * @param action
     */
    void broadcastUpdate(final String action) {
        Log.d("HummingBirdControllerService","Broadcast Update: " + action);
        Intent intent = new Intent(action);
        // For a disconnect or timeout, clients registered through the callback list also receive
        // the current connectionState before the broadcast goes out.
        if (action.equals(ACTION_BLEPICO_DISCONNECTED) || action.equals(ACTION_BLE_TIMEOUT)) {
            notifyCallbacks(callback -> callback.feedbackConnectStatus(connectionState));
        }
        // The disconnect case returns right after sending, so the intent is sent once and
        // isDisconnectManually goes back to false for the next disconnect.
        if (action.equals(ACTION_BLEPICO_DISCONNECTED)) {
            Log.d("HummingBirdControllerService","mIsDisconnectManually: " + isDisconnectManually);
            intent.putExtra("isDisconnectManually", isDisconnectManually);
            sendBroadcast(intent);
            isDisconnectManually = false;
            return;
        } else if (action.equals(ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED)) {
            intent.putExtra("ServiceState", SERVICE_READY);
        } else if (action.equals(ACION_BLE_HUMMINGBIRD_VERSION_TYPE)) {
            // Both extras are strings; a null bleImageType becomes the text "null" through
            // concatenation.
            intent.putExtra("hummingbirdVersion", hummingbirdVersion + "");
            intent.putExtra("hummingbirdType", bleImageType + "");
            notifyCallbacks(callback -> callback.feedbackDeviceInfo(hummingbirdVersion + "", connectedAddress, mBatteryLevel));
        }
        sendBroadcast(intent);
    }

    public List getSupportedGattServices() {

        // Returns null when no GATT client is held, so callers must check before iterating.
        if (bluetoothGatt == null) return null;

        return bluetoothGatt.getServices();
    }

    /**
     * Both overloads ignore their arguments and return false; connect calls the int form and
     * discards the result.
     */
    public boolean updateLarkStatus(String State, int Value) {
        return false;
    }

    public boolean updateLarkStatus(String State, String Value) {
        return false;
    }


    /**
     * Runs getprop as a child process and reads the first line of its output. It returns null when
     * exec throws, when there is no output or when the line is empty, and callers treat null as
     * enabled.
     */
    public String getHBSwitchStatus() {
        String result = null;
        try {
            String str = "getprop persist.pvrcon.config.status";
            Process process = Runtime.getRuntime().exec(str);
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(reader);
            result = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (result == null || result.isEmpty()) {
            result = null;
        }
        return result;
    }



    /**
     * Also returns false while a blocking request is waiting on requestBlocked, so at most one
     * blocking send runs at a time.
     */
    public boolean checkGatt()
    {
        if (bluetoothAdapter == null)
        {
            Log.w("HummingBirdControllerService","checkGatt() BluetoothAdapter not initialized");
            return false;
        }
        if (bluetoothGatt == null)
        {
            Log.w("HummingBirdControllerService","checkGatt() BluetoothGatt not initialized");
            return false;
        }
        if (requestBlocked)
        {
            Log.d("HummingBirdControllerService","checkGatt() Cannot start operation : Blocked");
            return false;
        }
        return true;
    }

    /**
     * Starts the read, then sleeps about 1 ms per loop until releaseBlockedRequest clears
     * requestBlocked and returns its result. After more than 500 loops the request is marked
     * timeout and -1 is returned.
     */
    public int sendBlockingReadRequest(bleRequest r)
    {
        int timer;
        r.status = bleRequestStatus.processing;
        bluetoothGatt.readCharacteristic(r.characteristic);
        requestBlocked = true;
        timer = 0;
        while (requestBlocked)
        {
            timer++;
            waitIdle(1);
            if (timer > GATT_TIMEOUT)
            {
                requestBlocked = false;
                r.status = bleRequestStatus.timeout;
                return -1;
            }
        }
        r.status = bleRequestStatus.done;
        return requestResult;
    }

    /**
     * Returns -2 with status failed when checkGatt refuses, otherwise 0 right after issuing the
     * write; the status stays processing and the result of writeCharacteristic is not checked.
     */
    public int sendNonBlockingWriteRequest(bleRequest r)
    {
        r.status = bleRequestStatus.processing;
        if (!checkGatt())
        {
            r.status = bleRequestStatus.failed;
            return -2;
        }
        bluetoothGatt.writeCharacteristic(r.characteristic);
        return 0;
    }

    /**
     * Returns -2 when checkGatt refuses, -1 on timeout and otherwise the value passed to
     * releaseBlockedRequest. requestLock is held while the timeout condition is checked and the
     * flag cleared, so both happen as one step for other holders of that lock.
     */
    public int  sendBlockingWriteRequest(bleRequest r)
    {
        int timer;

        timer = 0;
        r.status = bleRequestStatus.processing;
        if (!checkGatt())
        {
            r.status = bleRequestStatus.failed;
            return -2;
        }
        bluetoothGatt.writeCharacteristic(r.characteristic);
        requestBlocked = true;
        while (requestBlocked)
        {
            timer++;
            waitIdle(1);
            requestLock.lock();
            if ((timer > GATT_TIMEOUT) && requestBlocked)
            {
                requestBlocked = false;
                r.status = bleRequestStatus.timeout;
                requestLock.unlock();
                return -1;
            }
            requestLock.unlock();
        }
        r.status = bleRequestStatus.done;
        return requestResult;
    }

    /**
     * Return codes: -1 for a null characteristic or a timeout, -2 when checkGatt refuses, and -3
     * when the stack rejects the notification setting or the descriptor is missing. The early
     * returns leave status at processing while the request stays active, so
     * setCharacteristicNotification only ends once later executeQueue ticks pass GATT_TIMEOUT and
     * mark it timeout.
     */
    public int sendBlockingNotifySetting(bleRequest r)
    {
        int timer = 0;
        r.status = bleRequestStatus.processing;

        if (r.characteristic == null)
            return -1;
        if (!checkGatt())
            return -2;
        if (bluetoothGatt.setCharacteristicNotification(r.characteristic, r.notifyenable))
        {
            // Notifications are switched on or off by writing the characteristic's configuration
            // descriptor; the descriptor write completes through the GATT callback, which releases
            // the wait below.
            BluetoothGattDescriptor descriptor = r.characteristic.getDescriptor (GattInfo.CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null)
                return -3;
            if (r.notifyenable)
            {
                descriptor.setValue (BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            else
            {
                descriptor.setValue (BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            }
            bluetoothGatt.writeDescriptor(descriptor);
            requestBlocked = true;
        }
        else
            return -3;
        while (requestBlocked)
        {
            timer++;
            waitIdle(1);
            requestLock.lock();
            if ((timer > GATT_TIMEOUT) && requestBlocked)
            {
                requestBlocked = false;
                r.status = bleRequestStatus.timeout;
                requestLock.unlock();
                return -1;
            }
            requestLock.unlock();
        }
        r.status = bleRequestStatus.done;
        return requestResult;
    }

    /**
     * Sleeps 1 ms ms times. An interrupt is logged and the loop carries on, and since catching
     * InterruptedException clears the thread's interrupt status, the interrupt is consumed.
     */
    public void waitIdle(int ms){
        while (ms-- > 0)
        {
            try
            {
                Thread.sleep(1);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Rejects a null request or characteristic. The first request gets id 0. Later ids come from
     * the head of the queue, which peek returns: r takes the head's id and the head's id is then
     * incremented, so a head with id 0 gives r the id 0 and leaves the head at 1.
     */
    public boolean addRequestToQueue(bleRequest r)
    {
        if ((r == null) || (r.characteristic ==null))
            return false;
        Log.e("HummingBirdControllerService", r.characteristic.getUuid().toString());
        queueLock.lock();
        if (requestQueue.peekLast() != null)  //check if queue is not empty
        {  //add item to queue and increment ID
            bleRequest last = requestQueue.peek();
            r.id = last.id++;
            requestQueue.add(r);
        }
        else
        {
            r.id = 0;		//set first ID
            requestQueue.add(r);
        }
        queueLock.unlock();
        return true;
    }

    /**
     * Reports a status only for the active request, clearing activeRequest once done or timeout is
     * read so executeQueue can send the next one. For a request still queued or already finished
     * it sleeps 1 ms and returns no_such_request, which slows the callers' spin loops.
     */
    private bleRequestStatus getRequestStatus(bleRequest r)
    {
        bleRequestStatus rstatus;

        queueLock.lock();
        if (r == activeRequest)
        {
            rstatus = activeRequest.status;
            if (rstatus == bleRequestStatus.done)
                activeRequest = null;
            if (rstatus == bleRequestStatus.timeout)
                activeRequest = null;
            queueLock.unlock();
            return rstatus;
        }
        queueLock.unlock();
        try
        {
            Thread.sleep(1);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        return bleRequestStatus.no_such_request;
    }

    /**
     * Switches notifications directly, outside the request queue, by writing the standard 0x2902
     * Client Characteristic Configuration descriptor. Only the writeDescriptor result is returned;
     * the result of setCharacteristicNotification is ignored.
     */
    public boolean setCharacteristicNotificationFinch2(BluetoothGattCharacteristic characteristic,boolean enabled){
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w("HummingBirdControllerService", "BluetoothAdapter not initialized");
            return false;
        }
        Log.e("HummingBirdControllerService", characteristic.getUuid().toString());
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        boolean result;
        if (enabled)
        {
            descriptor.setValue (BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            result = bluetoothGatt.writeDescriptor(descriptor);
        }
        else
        {
            descriptor.setValue (BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            result = bluetoothGatt.writeDescriptor(descriptor);
        }
        return result;
    }

    /**
     * Queues an nsBlocking request and spins until it reads done (returns 0) or timeout (returns
     * -3). The loop has no limit of its own; it ends only after executeQueue has sent the request
     * and its outcome or tick count settles the status.
     */
    public int setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic,
            boolean enabled)
    {
        bleRequest go = new bleRequest();
        go.status = bleRequestStatus.not_queued;
        go.characteristic = characteristic;
        go.operation = bleRequestOperation.nsBlocking;
        go.notifyenable = enabled;

        addRequestToQueue(go);
        while (true)
        {
            bleRequestStatus rc = getRequestStatus(go);
            if (rc == bleRequestStatus.done)
            {
                return 0;
            }
            if (rc == bleRequestStatus.timeout)
            {
                return -3;
            }
        }
    }

    /**
     * Stores the single byte as the characteristic value, then queues a blocking write and waits
     * exactly like the overload below: 0 for done, -3 for timeout.
     */
    public int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte value){
        byte[] src=new byte[1];
        src[0]=value;
        characteristic.setValue(src);
        bleRequest go = new bleRequest();
        go.status = bleRequestStatus.not_queued;
        go.characteristic = characteristic;
        go.operation = bleRequestOperation.wrBlocking;
        go.timeout = GATT_TIMEOUT;

        addRequestToQueue(go);
        while (true)
        {
            bleRequestStatus rc = getRequestStatus(go);
            if (rc == bleRequestStatus.done)
            {
                return 0;
            }
            if (rc == bleRequestStatus.timeout)
            {
                return -3;
            }
        }
    }

    /**
     * Queues a wrBlocking request and spins until it is done (0) or timed out (-3).
     * startProgramming and prepareProgramming treat -3 as the signal to retry or give up.
     */
    public int writeCharacteristic(
            BluetoothGattCharacteristic characteristic)
    {
        bleRequest go = new bleRequest();
        go.status = bleRequestStatus.not_queued;
        go.characteristic = characteristic;
        go.operation = bleRequestOperation.wrBlocking;
        go.timeout = GATT_TIMEOUT;

        addRequestToQueue(go);
        while (true)
        {
            bleRequestStatus rc = getRequestStatus(go);
            if (rc == bleRequestStatus.done)
            {
                return 0;
            }
            if (rc == bleRequestStatus.timeout)
            {
                return -3;
            }
        }
    }

    public boolean writeCharacteristicNonBlock(BluetoothGattCharacteristic characteristic)
    {
        if (!checkGatt())
        {
            Log.e("HummingBirdControllerService","Gatt is not ready");
            return false;
        }
        // requestBlocked is set before the write, so a completion that arrives before this method
        // returns still clears it; it is cleared again at once if the stack refuses the write, so
        // checkGatt does not stay blocked.
        requestBlocked = true;
        boolean result = bluetoothGatt.writeCharacteristic(characteristic);
        if (!result) {
            requestBlocked = false;
        }
        return result;
    }

    /**
     * Waits while requestBlocked is set, up to timer/20 - 1 sleeps of about 1 ms: 500 gives at
     * most 24. It returns true when the flag cleared first; for example, a release after 3 sleeps
     * leaves the counter at 21, while no release runs it down to 0 and returns false.
     */
    public boolean waitIdle2(int timer){
        timer/=20;
        while ((--timer > 0) && requestBlocked)
        {
            try
            {
                Thread.sleep(1);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        if (timer > 0)
            return true;
        return false;
    }


    boolean loadFirmwareFile(String fileName, boolean bInAsset)
    {
        versionMismatch = false;

        try
        {
            InputStream in;
            if (bInAsset)
            {
                in = getAssets().open(fileName);
            }
            else
            {
                File filesDir = new File(fileName);
                in = new FileInputStream(filesDir);
            }
            // A single read fills the buffer up to its 262144-byte size; the stream may return
            // fewer bytes, and any bytes after those read keep their earlier contents.
            in.read(imageBuffer, 0, imageBuffer.length);
            in.close();
        }
        catch (IOException e)
        {
            Log.i("berton", "error ");
            e.printStackTrace();
            return false;
        }

        // The header is read at fixed offsets: version from bytes 4 and 5, length from bytes 6 and
        // 7 through Conversion.buildUint16, and a 4-byte uid from bytes 8 to 11.
        firmwareImage.version =Conversion.buildUint16(imageBuffer[5], imageBuffer[4]);

        firmwareImage.length =Conversion.buildUint16(imageBuffer[7], imageBuffer[6]);

        // The low bit of the version selects the type: version 3 gives 'b' and version 2 gives
        // 'a'.
        firmwareImage.imageType =(firmwareImage.version &1)==0x01?'b':'a';

        System.arraycopy(imageBuffer, 8, firmwareImage.uid, 0, 4);

        // A mismatch needs a known device type: with bleImageType null it stays false, and
        // prepareProgramming then broadcasts ACION_BLE_OTA_VERSIONORTYPE instead of programming.
        versionMismatch = bleImageType != null && !firmwareImage.imageType.toString().equals(bleImageType);

        return false;
    }

    final void startProgramming() {
        // send the image header to the identify characteristic first
        programming = true;

        // The 12-byte header holds version low and high, length low and high, and the 4 uid bytes;
        // bytes 8 to 11 stay 0. Version 0x0102 with length 0x1000 starts 02 01 00 10.
        byte[] value = new byte[12];
        value[0] = Conversion.loUint16(firmwareImage.version);
        value[1] = Conversion.hiUint16(firmwareImage.version);
        value[2] = Conversion.loUint16(firmwareImage.length);
        value[3] = Conversion.hiUint16(firmwareImage.length);
        System.arraycopy(firmwareImage.uid, 0, value, 4, 4);
        StringBuilder builder = new StringBuilder(value.length);
        for(byte b: value) {
            builder.append(String.format("%02x ", b));
        }
        Log.e("HummingBirdControllerService", "first data for ffc1 " + builder.toString());
        mCharIdentify.setValue(value);



        int conidificon = -3;
        int retry = 0;
        // Makes at most two queued writes of the header and retries only after a -3 timeout; any
        // other result goes on to start programming.
        while(conidificon == -3){
            if(retry == 2){
                Log.e("HummingBirdControllerService","startProgramming The conditions are not ready");
                return;
            }
            conidificon = writeCharacteristic(mCharIdentify);
            retry++;
        }

        // The status poll runs on its own thread, and the progress task starts at once and repeats
        // every 1000 ms at a fixed rate.
        new Thread(new StatusPollRunnable(this, (byte) 0)).start();

        // start progress timer
        programTimer = new Timer();
        programTask = new TickTask(this, (byte) 0);
        programTimer.scheduleAtFixedRate(programTask, 0, 1000L);

        mResendBlock = 0;
        mBlockRepeatCount = 0;
    }

    /**
     * Bitwise CRC starting at 0xffff: for each data bit, lowest first, the CRC shifts right and is
     * XORed with 0xA001 when its low bit differs from the data bit. The result is 16 bits with no
     * final XOR; an empty input returns 0xffff.
     */
    private static int crc16(byte[] buffer, int len)
    {
        int crc = 0xffff;

        int[] crc16_table =
                {
                        0x0000, 0xA001
                };
        byte ch;
        int i;

        for (int j = 0; j < len; j++)
        {
            ch = buffer[j];

            for (i = 0; i < 8; i ++)
            {
                crc = (crc >> 1) ^ crc16_table[(crc^ch) & 0x01];
                ch >>= 1;
            }
        }
        return crc;
    }

    /**
     * Android's GATT client runs one operation at a time, so the 30 ms pauses give each descriptor
     * write time to finish before the next. The result is true only when both characteristics
     * exist and both writes were accepted.
     */
    public boolean setOTANotification(){
        boolean stateFFC1 = false;
        boolean stateFFC2 = false;

        if(identifyChar != null){
            stateFFC1 = setCharacteristicNotificationFinch2(identifyChar, true);
            Log.i("HummingBirdControllerService","setOTANotification identfy " + stateFFC1);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if(blockChar != null){
            stateFFC2 = setCharacteristicNotificationFinch2(blockChar,true);
            Log.i("HummingBirdControllerService","setOTANotification block " + stateFFC2);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if(stateFFC1 && stateFFC2){
            return true;
        }


        return false;
    }

    /**
     * Looks the OTA service up on every call and points pendingCharacteristic, which doWrite also
     * uses, at the identify characteristic as a write without response. True means only that the
     * stack accepted the write.
     */
    public boolean writeOTAIdentfy(byte[] data){
        if(bluetoothGatt != null){
            BluetoothGattService mBluetoothgattservice = bluetoothGatt.getService(GattInfo.UUID_OTA_SERVICE);
            if(mBluetoothgattservice != null){
                pendingCharacteristic = mBluetoothgattservice.getCharacteristic(GattInfo.UUID_IDENTFY);
                if (pendingCharacteristic== null ) {
                    Log.e("HummingBirdControllerService","mBluetoothGattCharateristic is null");
                    return false;
                }
                pendingCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

                pendingCharacteristic.setValue(data);
                if(bluetoothGatt.writeCharacteristic(pendingCharacteristic) == false){
                    Log.e("HummingBirdControllerService","writeOTAIdentfy false write");
                    return false;
                }
                return true;
            }else{
                Log.e("HummingBirdControllerService","get service fail");
                return false;
            }
        }else{
            Log.e("HummingBirdControllerService","mBluetoothGatt = = null");
            return false;
        }
    }

    /**
     * Same as writeOTAIdentfy but targets the block characteristic, and a missing GATT client
     * returns false without a log line.
     */
    public boolean writeOTABlock(byte[] data){
        if(bluetoothGatt != null){
            BluetoothGattService mBluetoothgattservice = bluetoothGatt.getService(GattInfo.UUID_OTA_SERVICE);
            if(mBluetoothgattservice != null){
                pendingCharacteristic = mBluetoothgattservice.getCharacteristic(GattInfo.UUID_BLOCK);
                if (pendingCharacteristic== null ) {
                    Log.e("HummingBirdControllerService","mBluetoothGattCharateristic is null");
                    return false;
                }
                pendingCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

                pendingCharacteristic.setValue(data);
                boolean result = bluetoothGatt.writeCharacteristic(pendingCharacteristic);
                if(result == false){
                    return false;
                }
                return true;
            }else{
                Log.e("HummingBirdControllerService","get service fail");
                return false;
            }
        }else{
            return false;
        }
    }


    /**
     * Returns the float's bits in little-endian order: 1.0f (bits 0x3F800000) becomes {0x00, 0x00,
     * 0x80, 0x3F}.
     */
    public static byte[] float2byte(float f) {
        int fbit = Float.floatToIntBits(f);

        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) (fbit >> (24 - i * 8));
        }

        int len = b.length;
        // dest 长度
        byte[] dest = new byte[len];
        // 为了防止修改源数组，将源数组拷贝一份副本
        System.arraycopy(b, 0, dest, 0, len);
        byte temp;
        // 将顺位第i个与倒数第i个交换
        for (int i = 0; i < len / 2; ++i) {
            temp = dest[i];
            dest[i] = dest[len - i - 1];
            dest[len - i - 1] = temp;
        }
        return dest;
    }

    /**
     * Reads four little-endian bytes starting at index, so index + 3 must be inside b.
     * byte2float(float2byte(1.0f), 0) returns 1.0f; each mask drops the sign bits that the next
     * byte's widening added.
     */
    public static float byte2float(byte[] b, int index) {
        int l;
        l = b[index];
        l &= 0xff;
        l |= ((long) b[index + 1] << 8);
        l &= 0xffff;
        l |= ((long) b[index + 2] << 16);
        l &= 0xffffff;
        l |= ((long) b[index + 3] << 24);
        return Float.intBitsToFloat(l);
    }

    // cancels the progress timer and reports a failed update if not all blocks were written
    void stopProgramming() {
        if (programState.blockIndex != programState.totalBlocks && programming) {
            Log.e("HummingBirdControllerService", "Programming cancelled\n");
            sendBroadcast(new Intent(ACION_BLE_LARK2_OTA_FAILED));
        }
        // cancel stops the TickTask schedule and purge drops cancelled tasks from the timer's
        // queue; programTimer itself is kept, while programTask is nulled.
        if (programTimer != null) {
            programTimer.cancel();
            programTimer.purge();
        }
        if (programTask != null) {
            programTask.cancel();
        }
        programTask = null;
        programming = false;
        if (programState.blockIndex != programState.totalBlocks) {
            Log.e("HummingBirdControllerService", "Programming cancelled\n");
            sendBroadcast(new Intent(ACION_BLE_LARK2_OTA_FAILED));
        }
    }

    // resets the OTA state, starts the request queue and sets the connection parameters before programming
    boolean prepareProgramming() {
        programState.byteOffset = 0;
        programState.blockIndex = 0;
        programState.elapsedMs = 0;
        // Both this division and updateStats' length << 2 treat length as a count of 4-byte units:
        // length 4096 means 16384 bytes, or 1024 blocks of 16 bytes.
        programState.totalBlocks = (short) (firmwareImage.length / 4L);
        QueueThread = true;
        // Started before the queued calls below, which spin until their request is marked done or
        // timeout.
        new Thread(queueRunnable).start();
        int notifyResult = setCharacteristicNotification(mCharBlock, true);
        Log.i("HummingBirdControllerService", "get back data blockReq unlock mCharBlock notify " + notifyResult);
        connectionReady = true;
        // Eight bytes in low-high pairs: 12, 12, 0 and 50.
        byte[] connParams = {Conversion.loUint16(12L), Conversion.hiUint16(12L), Conversion.loUint16(12L),
                Conversion.hiUint16(12L), 0, 0, Conversion.loUint16(50L), Conversion.hiUint16(50L)};
        if (connParamChar != null) {
            connParamChar.setValue(connParams);
            // A timed-out write leaves connectionReady false; if connParamChar is null,
            // connectionReady stays true and programming may still start.
            if (writeCharacteristic(connParamChar) == -3) {
                connectionReady = false;
                Log.e("HummingBirdControllerService", "setConnectionParameters The conditions are not ready");
            } else {
                new Thread(new QueueResetTask(this)).start();
            }
        } else {
            Log.i("HummingBirdControllerService", "mCharConnReq==null");
        }
        // Returns true only when the link is ready and connected; the version check then chooses
        // between starting the upload and reporting the same version or type.
        if (connectionReady && connectionState == STATE_CONNECTED) {
            if (versionMismatch) {
                startProgramming();
            } else {
                sendBroadcast(new Intent(ACION_BLE_OTA_VERSIONORTYPE));
            }
            return true;
        }
        return false;
    }

    // runs the active request's timeout, or takes the next request from the queue and sends it
    void executeQueue() {
        queueLock.lock();
        // While a request is active, each call counts one tick and sleeps 10 ms with queueLock
        // held, so getRequestStatus callers wait out the sleep. After 500 ticks, about 5 s, the
        // request is marked timeout and released.
        if (activeRequest != null) {
            try {
                activeRequest.curTimeout++;
                if (activeRequest.curTimeout > GATT_TIMEOUT) {
                    activeRequest.status = bleRequestStatus.timeout;
                    activeRequest = null;
                }
                Thread.sleep(10, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            queueLock.unlock();
            return;
        }
        if (requestQueue != null && requestQueue.size() != 0) {
            // Only rdBlocking, wr, wrBlocking and nsBlocking are sent. The blocking sends run on
            // this thread with queueLock held, so no other request starts and no status is read
            // until the send returns.
            bleRequest request = requestQueue.removeFirst();
            switch (request.operation) {
                case rdBlocking:
                    if (request.timeout == 0) {
                        request.timeout = GATT_TIMEOUT;
                    }
                    request.curTimeout = 0;
                    activeRequest = request;
                    if (sendBlockingReadRequest(request) == -2) {
                        Log.e("HummingBirdControllerService", "executeQueue rdBlocking: error, BLE was busy or device disconnected");
                    }
                    break;
                case wr:
                    pendingWriteRequests.add(request);
                    sendNonBlockingWriteRequest(request);
                    break;
                case wrBlocking:
                    if (request.timeout == 0) {
                        request.timeout = GATT_TIMEOUT;
                    }
                    activeRequest = request;
                    if (sendBlockingWriteRequest(request) == -2) {
                        Log.e("HummingBirdControllerService", "executeQueue wrBlocking: error, BLE was busy or device disconnected");
                    }
                    break;
                case nsBlocking:
                    if (request.timeout == 0) {
                        request.timeout = GATT_TIMEOUT;
                    }
                    activeRequest = request;
                    if (sendBlockingNotifySetting(request) == -2) {
                        Log.e("HummingBirdControllerService", "executeQueue nsBlocking: error, BLE was busy or device disconnected");
                    }
                    break;
                default:
                    break;
            }
        }
        queueLock.unlock();
    }

    /**
     * Drops every waiting value and clears the in-flight flag, so the next enqueueWrite sends at
     * once.
     */
    void clearWriteQueue() {
        writeQueue.clear();
        writeInProgress = false;
    }

    void broadcastConnectedDevice(String action, String mac) {
        Intent intent = new Intent(action);
        intent.putExtra("connected_device_mac", mac);
        sendBroadcast(intent);
        notifyCallbacks(callback -> callback.feedbackConnectStatus(connectionState));
    }

    // stores the result of a blocking request and releases the waiting thread
    void releaseBlockedRequest(int result) {
        requestResult = result;
        requestBlocked = false;
    }

    // decodes key and touch state from a key report
    void parseKeyReport(byte[] data) {
        boolean[] bits = getBooleanArray(data[18]);
        int dpad = 0;
        int touchYHigh = 0;
        int touchXLow = 0;
        if (bits[0]) {
            dpad += 2;
        }
        if (bits[1]) {
            dpad++;
        }
        dpadState = dpad;
        if (bits[2]) {
            keyBack = 1;
        } else {
            keyBack = 0;
        }
        if (bits[3]) {
            keyMenu = 1;
        } else {
            keyMenu = 0;
        }
        if (bits[4]) {
            keyVolume = 1;
        } else {
            keyVolume = 0;
        }
        if (bits[5]) {
            Log.d("BLEKEY", "press APP");
            keyApp = 1;
        } else {
            keyApp = 0;
        }
        if (bits[6]) {
            keyAux = 1;
        } else {
            keyAux = 0;
        }
        if (bits[7]) {
            touchYHigh = 256;
        }
        touchY = (data[17] & 0xff) + touchYHigh;
        if ((data[15] >> 7 & 1) == 1) {
            touchXLow = 1;
        }
        touchX = ((data[16] & 0xff) << 1) + touchXLow;
    }

    void broadcastDeviceInfo(String name, String mac, int rssi) {
        Intent intent = new Intent(ACION_BLE_DEVICE_INFO);
        intent.putExtra("DeviceName", name);
        intent.putExtra("DeviceMac", mac);
        intent.putExtra("DeviceRssi", rssi);
        sendBroadcast(intent);
    }

    /**
     * Lets notifyCallbacks accept a lambda that can throw RemoteException for each client
     * callback.
     */
    interface CallbackCall {
        void call(IHBAIDLServiceCallback callback) throws RemoteException;
    }

    // hands a change on to every client callback kept by registerCallback
    void notifyCallbacks(CallbackCall call) {
        synchronized (callbacks) {
            int count = callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    call.call((IHBAIDLServiceCallback) callbacks.getBroadcastItem(i));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        }
    }

    // writes the next 16-byte image block with its index and CRC, then reports progress
    void programBlock() {
        // Each call handles at most one block. If the write is refused or waitIdle2 times out, the
        // counters stay put and the same block is sent on the next call. With totalBlocks 1024,
        // blockIndex 11 gives progress 1100/1024 = 1, and blockIndex 1024 gives 100, which sends
        // ACION_BLE_OTA_SUCCESS.
        if (programming) {
            if (programState.blockIndex < programState.totalBlocks) {
                programming = true;
                blockBuffer[0] = Conversion.loUint16(programState.blockIndex);
                blockBuffer[1] = Conversion.hiUint16(programState.blockIndex);
                System.arraycopy(imageBuffer, (int) programState.byteOffset, blockBuffer, 2, 16);
                // The CRC covers the two index bytes and the 16 image bytes and is appended low
                // byte first.
                int crc = crc16(blockBuffer, 18);
                blockBuffer[18] = Conversion.loUint16(crc);
                blockBuffer[19] = Conversion.hiUint16(crc);
                StringBuilder builder = new StringBuilder(20);
                for (int i = 0; i < 20; i++) {
                    builder.append(String.format("%02x ", blockBuffer[i]));
                }
                mCharBlock.setValue(blockBuffer);
                boolean written = writeCharacteristicNonBlock(mCharBlock);
                Log.e("HummingBirdControllerService", "get back data blockReq: write " + programState.blockIndex);
                if (written) {
                    Log.e("HummingBirdControllerService", "test success");
                    if (waitIdle2(GATT_TIMEOUT)) {
                        Log.e("HummingBirdControllerService", "GATT_WRITE_TIMEOUT else");
                        programState.blockIndex += 1;
                        programState.byteOffset += 16;
                        short progress = (short) (programState.blockIndex * 100L / programState.totalBlocks);
                        if (progress < 100 && lastProgressPercent != progress) {
                            lastProgressPercent = progress;
                            Log.e("HummingBirdControllerService", "upgrade progress " + progress + "type :" + bleImageType);
                            Intent intent = new Intent(ACION_BLE_OTA_UPGRADE_PROGRES);
                            intent.putExtra("progress", (int) progress);
                            sendBroadcast(intent);
                        } else if (progress >= 100) {
                            Intent intent = new Intent(ACION_BLE_OTA_SUCCESS);
                            intent.putExtra("progress", 100);
                            sendBroadcast(intent);
                        }
                    }
                } else {
                    Log.e("HummingBirdControllerService", "gatt write fail " + "GATT writeCharacteristic failed\n");
                }
            } else {
                // When every block is already sent, the call clears programming and starts
                // ServiceUpdateTask on a new thread.
                programming = false;
            }
            if (!programming) {
                new Thread(new ServiceUpdateTask(this)).start();
            }
        }
    }

    void updateStats() {
        // Runs only after at least a second has passed, which keeps the divisions by seconds
        // valid. With elapsedMs 4000, byteOffset 8192 and length 4096, the rate is 2048 bytes per
        // second and the estimate is 16384 / 8192 * 4 = 8 seconds.
        int seconds = programState.elapsedMs / 1000;
        if (seconds > 0) {
            int bytesPerSecond = (int) (programState.byteOffset / seconds);
            float estimated = (float) (firmwareImage.length << 2) / programState.byteOffset * seconds;
            String text = String.format("Time: %d / %d sec", seconds, (int) estimated);
            new StringBuilder().append(text)
                    .append(String.format("    Bytes: %d (%d/sec)", programState.byteOffset, bytesPerSecond));
        }
    }


}
