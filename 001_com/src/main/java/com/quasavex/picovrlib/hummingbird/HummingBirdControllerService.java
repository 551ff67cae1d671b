package com.quasavex.picovrlib.hummingbird;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.provider.Settings;
import android.util.Log;

import com.prilevik.PvrManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The NewApi lint check is suppressed for the whole class; the scanner calls that need API 21 are
 * guarded instead by Build.VERSION.SDK_INT checks in scanBleDevice and in both scan callbacks.
 */
@SuppressLint("NewApi")
public class HummingBirdControllerService extends Service {

	//====begin===== HummingBird Connection State======
	private BluetoothManager bluetoothManager;// A local manager used to connect to bluetoothGatt
	/**
	 * Stays null when initialize fails; connect, disconnect, scanBleDevice, readCharacteristic and
	 * checkGatt all return early in that case.
	 */
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Kept after a disconnect, so a later connect to the same address while bluetoothGatt is still
	 * open calls bluetoothGatt.connect() instead of opening a new client; connect clears it before
	 * opening a fresh client and sets it again once the attempt has started.
	 */
	private String connectedAddress = null;
	private String deviceName;
	private BluetoothGatt bluetoothGatt;
	/**
	 * Set to STATE_CONNECTING by connect and to STATE_CONNECTED by the GATT callback. It goes back
	 * to STATE_DISCONNECTED on a GATT disconnect, when the Bluetooth-off receiver fires or when
	 * the 10 s connect timeout expires. The binder's data getters call native code only while it
	 * is STATE_CONNECTED.
	 */
	private int connectionState = STATE_DISCONNECTED;// STATE. connected or disconnected
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;
	private boolean reconnectEnabled = true;
	/**
	 * Set in onCreate and cleared in onDestroy; onStartCommand ignores its intent extras while it
	 * is null.
	 */
	public static Context mContext;

	//===BLE Status======
	private int scanState = STATE_SCAN_STOPED;
	public static final int STATE_SCAN_STOPED = 0;
	public static final int STATE_SCANING = 1;

	//====BLE data=======
	private int bleVersion = 0;
	/**
	 * "a" for an even version word and "b" for an odd one; null until the controller reports.
	 * loadFirmwareImage compares the file's image type against it.
	 */
	private String bleImageType;
	/**
	 * Last arrays fetched from native code; the binder getters return them while disconnected and
	 * replace a null with a default array.
	 */
	private int[] keyEvents;
	private float[] sensorState;
	private float[] angularVelocity;
	private float[] acceleration;
	/**
	 * Filled in 16-byte pieces at offsets 0, 16, 32 and 48 by reply types 0x03 to 0x06, and
	 * decoded as a whole when the 0x06 piece arrives; initialize allocates it with 64 bytes.
	 */
	private byte[] magCalibrationData;
	/**
	 * Set by reply type 0x09 and reset when the transmit characteristic is found; it picks flags 1
	 * or 0 for DecodeMagCalibrationCoefficient.
	 */
	private boolean magCalibrationFlag = false;

    private String deviceStatus = "unknown";


	//===Broadcast Action=====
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
	/**
	 * The same string is also written out literally in the onCreate filter and in commandReceiver,
	 * so changing it here alone does not change which broadcast is handled.
	 */
	public static final String ACION_BLE_HUMMINGBIRD_SWICH_STATE = "quasavex.intent.action.hummingbirdState";
	/** The signature permission that a sender of the command broadcasts holds. */
	public static final String PERMISSION_BLE_COMMAND = "com.quasavex.hummingbirdsvc.permission.BLE_COMMAND";

	//===Constants=====
	public static final int SERVICE_STARTED = 0x00;
	public static final int CONNECTE_SUCCESS = 0x01;
	public static final int DISCONNECTE = 0x02;
	public static final int CONNECTE_FAILED = 0x03;
	public static final int NO_DEVICE = 0x04;
	public static final int SERVICE_READY = 0x01;
	public static final int SERVICE_NOT_READY = 0x00;
	/**
	 * Bound to the main looper, so every MSG_* message and every delayed write posted from
	 * onServicesDiscovered runs on the main thread, one at a time.
	 */
	private Handler handler;
	private final static int MSG_BLE_SCAN = 0x71;
	private final static int MSG_BLE_CONNECT = 0x74;
	private final static int MSG_BLE_DISCONNECT = 0x75;
	private final static int MSG_BLE_DATA_COUNT = 0x73;
	private final static int MSG_BLE_VERSION = 0x77;
	/**
	 * Posted 10 s after each connect call and removed when the GATT callback reports a connection;
	 * if it fires first, the attempt is treated as timed out.
	 */
	private static final int MSG_BLE_TIMEOUT = 1024;
	private static final int MSG_BLE_TEST = 0x78;
	/**
	 * Millisecond timestamps for the packet statistics; lastStatsTime restarts when the receive
	 * service is found.
	 */
	private static long lastReceiveTime = 0;
	private static long lastStatsTime = 0;
	/**
	 * Statistics period in seconds; the check multiplies it by 1000 to compare it with the
	 * millisecond timestamps.
	 */
	private final static int BLE_DATA_COUNT = 5;

	/**
	 * Used as a count rather than a duration: blocking waits stop after this many 1 ms sleeps, and
	 * processRequestQueue drops a current request after this many polls.
	 */
	public static final int GATT_TIMEOUT = 500;
	/**
	 * Sensor packets must be exactly this long; their last byte is read as the checksum.
	 */
	private static final int PACKET_SIZE = 20;
	/**
	 * Carried as the isDisconnectManually extra on the next disconnected broadcast, after which
	 * broadcastUpdate resets it to false.
	 */
	private static boolean disconnectManually = false;
	/**
	 * Gates the binder's scan and connect requests. It is set from the persisted switch property
	 * in onCreate and onStartCommand and from the switch-state broadcast; a missing property
	 * counts as on.
	 */
	private static boolean bleSwitchOn = false;
	/**
	 * Found during service discovery; doWrite drops packets while it is null, so packets written
	 * before discovery are lost.
	 */
	private BluetoothGattCharacteristic txCharacteristic;
	private long lastActivityTime = 0;
	private int errorCount = 0;
	private int retryCount = 0;

	//for debug
	private int packetCount = 0;
	/**
	 * Hex text of the last non-command packet; an identical next packet is dropped as a duplicate.
	 */
	private String lastPacketHex = "";

    private final int maxRetries = 30;

	public static boolean isBleConnected = false;

	//===BLE Queue==== just for write
	private Queue<byte[]> writeQueue = new ConcurrentLinkedQueue<byte[]>();
	private boolean writePending = false;
	static {
		Log.d("HummingBirdControllerService", "LoadLibrary");
		System.loadLibrary("HummingBird");
	}
	private int pendingCount = 0;
	private boolean otaReady = false;

	private boolean appRequested = false;
	private byte[] lastPayload = null;
	/**
	 * Receives each accepted 20-byte sensor packet unchanged.
	 */
	public static native void nativeSensorEvent(byte[] data);//jni
	/**
	 * Called with all zeros on disconnect so that no key or touch stays reported as pressed.
	 */
	public static native void nativeLark2KeyEvent(int x, int y, int griptr, int appkey,
                                                  int homekey, int menuKey, int trigger, int capTemp);//jni
	/**
	 * Each holds 0 or 1 and is rewritten from byte 18 of every sensor packet by parseSensorPacket.
	 */
	private int gripKey, appKey, homeKey, menuKey, triggerKey;
	/**
	 * Ranges from 0 to 3: the top bit of byte 18 adds 2 and the next bit adds 1.
	 */
	private int touchState;
	private int touchX, touchY;
	/**
	 * The binder getters call these only while connectionState is STATE_CONNECTED.
	 */
	public static native float[] GetHBSensorState();//jni
	public static native int[] GetHBKeyState();//jni
	public static native void DecodeGyroCoefficient(byte[] data);//jni
	public static native void DecodeMagCalibrationCoefficient(byte[] data, int flags);//jni
	public static native void ResetHBSensor();//jni
	public static native float[] GetAngularVelocity();//jni
	public static native float[] GetAcceleration();//jni

	public Timer disconnectionTimer;

	/**
	 * Order matters here: the Handler is created before the receivers and the binder that post to
	 * it are registered. Both receivers deliver on the main thread, which is busy until onCreate
	 * returns, so the request queues built further down exist before any broadcast can lead to a
	 * connection.
	 */
	public void onCreate() {
		super.onCreate();
		Log.d("HummingBirdControllerService", "ble service onCreate");
		servicePid = android.os.Process.myPid();
		handler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case MSG_BLE_SCAN:
					// The Boolean was boxed by the binder's scanBleDevice.
					boolean enable = (Boolean) msg.obj;
					Log.d("HummingBirdControllerService", "Scan enable = " + enable);
					scanBleDevice(enable);
					break;

				case MSG_BLE_CONNECT:
					Log.d("HummingBirdControllerService", " MSG connect ble device");
					String address = (String) msg.obj;
					// Connects when the address differs from the current one, or when it is the
					// current one but the link is down; a repeated request for a device that is
					// already connecting or connected is ignored.
					boolean doConnect = false;
					if (address != null && !address.equals(connectedAddress))
						doConnect = true;

					if (address != null && address.equals(connectedAddress) && connectionState == STATE_DISCONNECTED) {
						doConnect = true;
					}

					if (doConnect)
						connect(address);
					break;

				case MSG_BLE_DISCONNECT:
					Log.d("HummingBirdControllerService", "MSG disconnect ble device");
					disconnect();
					break;

				case MSG_BLE_VERSION:
					broadcastUpdate(ACION_BLE_HUMMINGBIRD_VERSION_TYPE);
					// Only logs; the version broadcast above is sent either way.
					if (!oadTwoChars) {
						Log.i("HummingBirdControllerService", "do not write setting========");
					}
					break;
				case MSG_BLE_TEST:
					Log.i("HummingBirdControllerService", "upgrade progress MSG_BLE_TEST");
					startOta();
					break;
				// Handles an attempt that has not connected within 10 s. The state is forced down
				// locally first, so binder callers already see it disconnected when the timeout
				// broadcast goes out.
				case MSG_BLE_TIMEOUT:
					if (connectionState != STATE_DISCONNECTED) {
						connectionState = STATE_DISCONNECTED;
						isBleConnected = false;
					}
					broadcastUpdate(ACTION_BLE_TIMEOUT);
					disconnect();
					break;
				}
			}

		};
		IntentFilter bleFilter = new IntentFilter();
		bleFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(bluetoothStateReceiver, bleFilter);
		IntentFilter commandFilter = new IntentFilter();
		commandFilter.addAction(ACTION_BLE_DEVICEREADY);
		commandFilter.addAction(ACTION_BLE_WING_DEVICE);
		commandFilter.addAction("quasavex.intent.action.hummingbirdState");
		// Registered with PERMISSION_BLE_COMMAND as the broadcast permission, so Android delivers
		// these actions only from senders that hold it; the adapter-state receiver above has no
		// such restriction.
		registerReceiver(commandReceiver, commandFilter, PERMISSION_BLE_COMMAND, null);
		initialize();
		mContext = this;
		broadcastUpdate(ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED);

		// addRequestToQueue reads requestQueue without a null check, so these lists must exist
		// before any request is queued.
		requestQueue = new LinkedList<bleRequest>();
		pendingWrites = new LinkedList<bleRequest>();
		// Each thread started with this runnable polls about every 500 ms while the static
		// QueueThread flag is true. A connection and startOta each start one, and clearing the
		// flag stops all of them.
		queueRunnable = new Runnable() {
			@Override
			public void run() {
				while(QueueThread) {
					processRequestQueue();
					try { Thread.sleep(500); } catch (Exception e) {e.printStackTrace();}
				}
			}
		};

		// Nothing is waiting for a GATT callback yet, so checkGatt lets the first operation
		// through.
		this.busy = false; //BLE radio is not busy
		try {
			// Registration failures are caught and logged; the service still runs and can be
			// reached through onBind.
			PvrManager.getInstance(this).addSystemService("hbservice", binder);
		} catch (Exception e) {
			Log.d("HummingBirdControllerService", "addSystemService exception !!!");
		}

		// An absent or empty property counts as on, "1" in any letter case counts as on, and any
		// other value, such as "0", turns the switch off.
		String swithStatus = getHBSwitchStatus();
		Log.d("HummingBirdControllerService", "swithStatusCreat = "+swithStatus);
		if(swithStatus == null || "1".equalsIgnoreCase(swithStatus)){
			bleSwitchOn = true;
		} else {
			bleSwitchOn = false;
		}
	}

	/**
	 * disconnect runs before close because close nulls bluetoothGatt, after which disconnect would
	 * return at once. Clearing QueueThread stops any queue thread after its current poll.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Receivers are nulled after unregistering so that a second pass cannot unregister them
		// again, which would throw IllegalArgumentException.
		if (null != bluetoothStateReceiver) {
			unregisterReceiver(bluetoothStateReceiver);
			bluetoothStateReceiver = null;
		}

		if (null != commandReceiver) {
			unregisterReceiver(commandReceiver);
			commandReceiver = null;
		}

		disconnect();
		close();

		if ( otaTimerTask != null) { otaTimerTask.cancel();  }
		otaTimer = null;
		otaInProgress = false;
		mContext = null;
		QueueThread = false;
	}

	/**
	 * With START_STICKY, Android restarts the service after it is killed and may deliver a null
	 * intent, which the null check below skips.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("HummingBirdControllerService", "onStartCommand " + connectionState);
		if (null != intent && null != mContext) {
			// An intent with the "app" extra only sets appRequested, which decides whether
			// commandReceiver connects on the device-ready broadcast or on the wing-device
			// broadcast. Because of the else, a ble_mac_addr extra in the same intent is ignored.
			if (intent.hasExtra("app")) {
				appRequested = true;
			}else if (intent.hasExtra("ble_mac_addr")) {
				String address = intent.getStringExtra("ble_mac_addr");
				// Same rule as MSG_BLE_CONNECT, but connect runs here directly on the main thread
				// that delivers onStartCommand.
				boolean doConnect = false;
				if (address != null && !address.equals(connectedAddress))
					doConnect = true;

				if (address != null && address.equals(connectedAddress) && connectionState == STATE_DISCONNECTED)
					doConnect = true;

				if (doConnect) {
					connect(address);
				}
			}
		}

		// The switch is re-read on every start command, so a changed property takes effect without
		// recreating the service.
		String swithStatus = getHBSwitchStatus();
		Log.d("HummingBirdControllerService", "swithStatusStart = "+swithStatus);
		if(swithStatus == null || "1".equalsIgnoreCase(swithStatus)){
			bleSwitchOn = true;
		} else {
			bleSwitchOn = false;
		}
		return START_STICKY;
	}

	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * Afterwards bluetoothGatt is null, so the next connect must open a new client with
	 * connectGatt, and disconnect does nothing until then.
	 */
	public void close() {
		if (bluetoothGatt == null) {
			return;
		}
		bluetoothGatt.close();
		bluetoothGatt = null;
	}

	/**
	 * Bitwise CRC-8 over the first len bytes: start at 0, shift right and XOR with 0x8C whenever
	 * the low bit is set, with no final inversion. The shifts act on a signed byte and copy bit 7
	 * downward, so a reimplementation must keep signed shifts to produce the same values.
	 */
	public byte crc8_xCal(byte[] pFrame, int len) {
		byte crc = 0x00;
		for (int i = 0; i < len; i++) {
			crc ^= pFrame[i];
			for (int j = 0; j < 8; j++) {
				if ((crc & 0x01) !=0x00) {
					crc = (byte) ((crc >> 1) ^ 0x8C);
				} else {
					crc >>=1;
				}
			}
		}
		return crc;
	}

	/**
	 * Same bitwise scheme as crc8_xCal with 0x30 in place of 0x8C; it reads exactly len bytes from
	 * index 0, and its signed shifts behave the same way.
	 */
	public byte crc6_xCal(byte[] pFrame, int len) {
		byte data;
		byte crc6 = 0;
		int i = 0;
		while (len-- > 0) {
			data = pFrame[i++];
			crc6 ^= data;
			for (int j = 0; j < 8; j++) {
				if ((crc6 & 0x01) == 0x01) {
					crc6 = (byte) ((crc6 >> 1) ^ 0x30); //CRC6 prime 0x30
				} else {
					crc6 >>= 1;
				}
			}
		}
		return crc6;
	}

	/**
	 * Decodes keys and touch position from bytes 15 to 18 of a packet the caller has checked is 20
	 * bytes long; every field is recomputed, so nothing carries over from the previous packet.
	 * getBooleanArray puts the most significant bit at index 0, so touchBit[0] is bit 7 of byte
	 * 18.
	 */
	private void parseSensorPacket(byte[] values) {
		byte touchByte = values[18];
		boolean[] touchBit = getBooleanArray(touchByte);
		touchState = 0;
		touchX = 0;
		touchY = 0;
		if (touchBit[0]){
			touchState+=2;
		}

		if (touchBit[1]){
			touchState+=1;
		}

		if (touchBit[2]) {
			triggerKey = 1;
		} else {
			triggerKey = 0;
		}
		
		if (touchBit[3]) {
			menuKey = 1;
		} else {
			menuKey = 0;
		}
		
		if (touchBit[4]) {
			homeKey = 1;
		} else {
			homeKey = 0;
		}
		
		if (touchBit[5]) {
			Log.d("BLEKEY", "press APP");
			appKey = 1;
		} else {
			appKey = 0;
		}
		
		if (touchBit[6]) {
			gripKey = 1;
		} else {
			gripKey = 0;
		}

		// touchY has 9 bits: bit 0 of byte 18 is its top bit and byte 17 gives the low eight, so
		// byte 18 = 0x01 and byte 17 = 0x10 give 256 + 16 = 272.
		if (touchBit[7]) {
			touchY+=256;
		}
		touchY+=(values[17] & 0xFF);
		// touchX also has 9 bits: byte 16 gives the upper eight and bit 7 of byte 15 the lowest,
		// so byte 16 = 0x40 and byte 15 = 0x80 give 128 + 1 = 129.
		touchX+=(values[16] & 0xFF) * 2;
		// Masking with 1 after the shift removes the sign bits that the signed byte carries into
		// the shift.
		int bit = (values[15]>>7)&1;
		if(bit == 1) {
			touchX+=1;
		}
	}

	/**
	 * Returns the payload length announced in a command packet, or -1 when it does not
	 * fit into the packet or into the given capacity.
	 */
	private static int payloadLength(byte[] values, int capacity) {
		// The length byte counts two bytes more than the payload, so 0x12 (18) announces 16
		// payload bytes starting at index 3. The result is -1 when the payload would run past the
		// packet after its three-byte header or past the given capacity, and also when the length
		// byte is 0 or 1; callers then copy nothing.
		int len = (values[1] & 0xFF) - 2;
		if (len < 0 || len > values.length - 3 || len > capacity) {
			return -1;
		}
		return len;
	}

	/**
	 * Each bit is read before the signed shift, so the sign bits the shift brings in are never
	 * used; 0xA0 gives true, false, true followed by five false.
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
	 * Called on every connection state change, so packets still waiting from the previous link are
	 * discarded and the next write goes out at once.
	 */
	private void clearWriteQueue() {
		writeQueue.clear();
		writePending = false;
	}

	//======BLE Operations=======
	public boolean initialize() {

		// onCreate ignores the result of this method; on failure bluetoothAdapter stays null and
		// the operations that check it do nothing. The 64-byte calibration buffer is allocated
		// only when a BluetoothManager is available, before the adapter check.
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				Log.e("HummingBirdControllerService", "Unable to initialize BluetoothManager.");
				return false;
			}
		}
		magCalibrationData = new byte[64];
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			Log.e("HummingBirdControllerService", "Unable to obtain a BluetoothAdapter.");
			return false;
		}

		return true;
	}

	//===========start Connecting=====
	/**
	 * Connects to the GATT server hosted on the Bluetooth LE device.
	 *
	 * @param address
	 *            The device address of the destination device.
	 *
	 * @return Return true if the connection is initiated successfully. The
	 *         connection result is reported asynchronously through the
	 *         {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
	 *         callback.
	 */

	public boolean connect(final String address) {
		// Rejects a missing adapter or address with false. The pattern check below also returns
		// false for text that is not a colon-separated address, before getRemoteDevice, which
		// throws IllegalArgumentException on a malformed one.
		if (bluetoothAdapter == null || address == null) {
			Log.w("HummingBirdControllerService",
					"BluetoothAdapter not initialized or unspecified address.");
			return false;
		}
		
		if("".equals(address) || !isValidMacAddress(address)){
			Log.w("HummingBirdControllerService", "address is not a Mac");
			return false;

		}
		final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			Log.w("HummingBirdControllerService",
					"Device not found.  Unable to connect.");
			return false;
		}
		// Posted before the connection attempt, so it is pending even when connectGatt throws
		// below; the GATT callback removes it once connected.
		handler.sendEmptyMessageDelayed(MSG_BLE_TIMEOUT, 10 * 1000);
		// Any running scan is stopped before connecting.
		scanBleDevice(false);
		// For the same device with a client still open, that client is reused through connect().
		// Otherwise any link that is not down is torn down first, and a new client is opened with
		// autoConnect false.
		if (address.equalsIgnoreCase(connectedAddress) && bluetoothGatt != null) {
			Log.w("HummingBirdControllerService", "mBluetoothGatt.connect().");
			bluetoothGatt.connect();
		} else {
			connectedAddress = null;
			if (connectionState != STATE_DISCONNECTED) {
				disconnect();
				close();
				bluetoothGatt = null;
			}
			try {
				bluetoothGatt = device.connectGatt(this, false, gattCallback);
			} catch (Exception e) {
				Log.d("HummingBirdControllerService", "Exception ! device.connectGatt failed !");
				e.printStackTrace();
				return false;
			}
		}
		// Recorded only once the attempt has started; returns taken before the client is touched
		// leave the previous address in place.
		connectedAddress = address;
		deviceName = device.getName();
		connectionState = STATE_CONNECTING;
		LarkStatus.connectStatus = STATE_CONNECTING;
		updateLarkStatus("larkStatus", STATE_CONNECTING);
		return true;
	}

	/**
	 * Accepts exactly six two-digit hex groups joined by colons, in either letter case; dashes or
	 * a missing leading zero make it fail.
	 */
	private boolean isValidMacAddress(String address){
	    return address.matches("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}");
    }

	//====================ServiceControl================
	// Disconnects an existing connection or cancel a pending connection. The
	// disconnection result
	// is reported asynchronously through the
	// {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
	// callback.

	public void disconnect() {
		// With no client open, this returns before touching native code. Otherwise the native key
		// state is zeroed before the link drops, and the state change itself arrives later through
		// onConnectionStateChange.
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.w("HummingBirdControllerService",
					"Can not disconnect because BluetoothAdapter not initialized");
			return;
		}
		nativeLark2KeyEvent(0, 0, 0, 0, 0, 0, 0, 0);
		if (connectionState != STATE_DISCONNECTED) {
			bluetoothGatt.disconnect();
		} else {
			Log.w("HummingBirdControllerService", "STATE IS ALREADY DISCONNECTED");
		}
	}

	/**
	 * Handles four cases: with the adapter off it only marks the scan stopped; enable starts a
	 * scan, or restarts a running one with stop then start; disable stops a running scan. Below
	 * API 21 the adapter's LeScan calls are used, otherwise the BluetoothLeScanner, whose getter
	 * returns null while the adapter is off.
	 */
	public void scanBleDevice(boolean enable) {
		if (bluetoothAdapter == null || mLeScanCallback == null) {
			Log.w("HummingBirdControllerService",
					"BluetoothAdapter or mLeScanCallback not initialized.");
			return;
		}

		if (!bluetoothAdapter.isEnabled()) {
			Log.d("HummingBirdControllerService", "mBluetoothAdapter isEnabled false");
			if (scanState == STATE_SCANING) {
				Log.d("HummingBirdControllerService", "mScanState scaning => stoped");
				scanState = STATE_SCAN_STOPED;
			}
			return;
		} else {
			Log.d("HummingBirdControllerService", "BluetoothAdapter enable: "
					+ bluetoothAdapter.isEnabled());
			if (enable) {
				if (scanState == STATE_SCAN_STOPED) {
					Log.d("HummingBirdControllerService", "start scanLeDevice");
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						bluetoothAdapter.startLeScan(mLeScanCallback);
					} else {
						if (bluetoothAdapter.getBluetoothLeScanner() != null) {
							bluetoothAdapter.getBluetoothLeScanner().startScan(mScanCallback);
						} else {
							Log.e("HummingBirdControllerService", "Can not get BluetoothLeScanner.");
						}
					}
					scanState = STATE_SCANING;
				} else {
					Log.d("HummingBirdControllerService", "reStart scanLeDevice");
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						bluetoothAdapter.stopLeScan(mLeScanCallback);
					} else {
						if (bluetoothAdapter.getBluetoothLeScanner() != null) {
							bluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
						} else {
							Log.e("HummingBirdControllerService", "Can not get BluetoothLeScanner.");
						}
					}
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						bluetoothAdapter.startLeScan(mLeScanCallback);
					} else {
						if (bluetoothAdapter.getBluetoothLeScanner() != null) {
							bluetoothAdapter.getBluetoothLeScanner().startScan(mScanCallback);
						} else {
							Log.e("HummingBirdControllerService", "Can not get BluetoothLeScanner.");
						}
					}
					scanState = STATE_SCANING;
				}
			} else {
				if (scanState == STATE_SCANING) {
					Log.d("HummingBirdControllerService", "stop scanLeDevice");
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						bluetoothAdapter.stopLeScan(mLeScanCallback);
					} else {
						if (bluetoothAdapter.getBluetoothLeScanner() != null) {
							bluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
						} else {
							Log.e("HummingBirdControllerService", "Can not get BluetoothLeScanner.");
						}
					}
					scanState = STATE_SCAN_STOPED;
				}
			}
		}

	}

	/**
	 * Request a read on a given {@code BluetoothGattCharacteristic}. The read
	 * result is reported asynchronously through the
	 * {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
	 * callback.
	 *
	 * @param characteristic
	 *            The characteristic to read from.
	 */
	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		// The result arrives in onCharacteristicRead, which only acknowledges a pending blocking
		// request and completes matching entries in pendingWrites.
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.w("HummingBirdControllerService", "BluetoothAdapter not initialized");
			return;
		}
		bluetoothGatt.readCharacteristic(characteristic);
	}

	/*
	 * write BLE data
	 */
	private synchronized void enqueueWrite(byte[] values) {
		// Synchronized with writeNextQueued, so the choice between writing at once and queueing
		// cannot interleave with a dequeue. A packet goes out directly only when nothing is queued
		// and no write is pending, which keeps packets in order.
		if (writeQueue.isEmpty() && !writePending) {
			Log.d("HummingBirdControllerService", "writeCharacteristic writeValues");
			doWrite(values);
		} else {
			Log.d("HummingBirdControllerService", "writeCharacteristic writeQueue.add");
			writeQueue.add(values);
		}

	}

	/**
	 * writePending is set before the write so the completion callback finds it true; if the stack
	 * refuses the write, the packet is dropped and the flag cleared.
	 */
	private void doWrite(byte[] values) {
		if (values == null || bluetoothGatt == null || txCharacteristic == null) {
			Log.d("HummingBirdControllerService", "writeCharacteristic null");
			return;
		}
		Log.d("HummingBirdControllerService", "writeCharacteristic doWrite");
		txCharacteristic.setValue(values);
		writePending = true;
		if (!bluetoothGatt.writeCharacteristic(txCharacteristic)) {
			writePending = false;
			Log.d("HummingBirdControllerService", "writeCharacteristic failed");
		}
	}

	/**
	 * Writes the next queued packet through {@link #doWrite(byte[])} when no write is pending.
	 */
	private synchronized void writeNextQueued() {
		// Called from onCharacteristicWrite after writePending is cleared; it sends one packet, so
		// each completion releases exactly the next one.
		if (!writeQueue.isEmpty() && !writePending) {
			Log.d("HummingBirdControllerService", "writeCharacteristic nextWrite");
			doWrite(writeQueue.poll());
		}
	}

	/**
	 * BLE initialize callback
	 */
	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		// Receives every event for bluetoothGatt: connection changes drive connectionState and the
		// queue thread, discovery subscribes to the receive characteristic and finds the update
		// service, completions release the write queue and busy, and notifications carry sensor
		// packets, command replies and update block requests.
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
				int newState) {
			Log.d("HummingBirdControllerService", "onConnectionStateChange");
			// Events that arrive after close() has nulled the client are ignored.
			if (null == bluetoothGatt) {
				return;
			}
			String intentAction;
			try {
				switch (newState) {
				case BluetoothProfile.STATE_CONNECTED:
					// Starts a fresh queue thread for this link; the blocking notification call
					// made during discovery needs one to be running.
					QueueThread = true;
					new Thread(queueRunnable).start();
					break;
				case BluetoothProfile.STATE_DISCONNECTED:
					Log.e("HummingBirdControllerService", "disconnect ooooooo");
					// otaInProgress is cleared before cancelOta runs, so only cancelOta's second
					// check, an unfinished block count, can send the failure broadcast.
					if (otaInProgress) { otaInProgress = false; }
					// close queue thread
					QueueThread = false;

					connParamsPending = false;

					cancelOta();
					break;
				default:
					break;
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			// Runs on every state change, so packets queued for the previous link are never
			// written to the next one.
			clearWriteQueue();

			if (newState == BluetoothProfile.STATE_CONNECTED) {
				intentAction = ACTION_BLEPICO_CONNECTED;
				Log.i("HummingBirdControllerService", "Connected to GATT server. states = "
						+ status);

				Log.d("HummingBirdControllerService", "connect to " + deviceName + " " + connectedAddress);
				// Runs once per connection, so a repeated connected event neither rediscovers
				// services nor broadcasts again.
				if (connectionState != STATE_CONNECTED) {
					connectionState = STATE_CONNECTED;
					disconnectManually = false;
					handler.removeMessages(MSG_BLE_TIMEOUT);
					broadcastConnected(intentAction, connectedAddress);
					scanBleDevice(false);
					bluetoothGatt.discoverServices();
				}
				LarkStatus.connectStatus = STATE_CONNECTED;
				updateLarkStatus("larkStatus", STATE_CONNECTED);
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				intentAction = ACTION_BLEPICO_DISCONNECTED;
				Log.i("HummingBirdControllerService", "Disconnected from GATT server. status = "
						+ status);
				nativeLark2KeyEvent(0, 0, 0, 0, 0, 0, 0, 0);
				// The reset and close run once per link; closing here means the next connect
				// always opens a new client.
				if (connectionState != STATE_DISCONNECTED) {
					connectionState = STATE_DISCONNECTED;
					isBleConnected = false;
					broadcastUpdate(intentAction);
					if (handler != null) {
						handler.sendEmptyMessage(MSG_BLE_DISCONNECT);
					}
					bleVersion = 0;
					bleImageType = null;
					sensorState = null;
					angularVelocity = null;
					keyEvents = null;
					close();
				}
				LarkStatus.connectStatus = STATE_DISCONNECTED;
				updateLarkStatus("larkStatus", STATE_DISCONNECTED);

			}
		}

		@Override
		public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
			Log.d("HummingBirdControllerService", "onServicesDiscovered");
			if (status == BluetoothGatt.GATT_SUCCESS) {
				if (null == bluetoothGatt) {
					return;
				}
				if (null == bluetoothGatt.getServices()) {
					return;
				}
				isBleConnected = true;
				// Sensor data flows only when this service is present. Notifications are enabled
				// both locally and by writing ENABLE_NOTIFICATION_VALUE to the standard 0x2902
				// client configuration descriptor, which the peripheral checks before it sends
				// notifications.
				BluetoothGattService rxService = bluetoothGatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
				if (rxService != null) {
					lastStatsTime = System.currentTimeMillis();
					BluetoothGattCharacteristic rxCharacteristic = rxService.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
					if (rxCharacteristic != null) {
						BluetoothGattDescriptor descriptor = rxCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
						bluetoothGatt.setCharacteristicNotification(rxCharacteristic, true);
						if (descriptor != null) {
							descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
							bluetoothGatt.writeDescriptor(descriptor);
							Log.w("HummingBirdControllerService", "rxCharacteristic != null");
						}
					}
					txCharacteristic = rxService.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
					if (txCharacteristic != null) {
						Log.w("HummingBirdControllerService", "txCharacteristic != null");

						// Eight setup packets follow, posted at 100 ms steps from 100 to 800 ms so
						// they reach enqueueWrite one by one and in order on the main thread; a
						// packet that finds a write still pending waits in writeQueue.
						magCalibrationFlag = false;
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								byte[] values = new byte[5];
								values[0] = (byte) 0x8A; 		//1 head
								values[1] = (byte) 0x03;		//2 len
								values[2] = (byte) 0x01;		//3 type
								values[3] = (byte) 0x00;		//4 data
								values[4] = (byte) 0xE2;		//5 crc
								enqueueWrite(values);
							}
						},100);

						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								byte[] values = new byte[16];
								values[0] = (byte) 0x8A; 		//1 head
								values[1] = (byte) 0x0E;		//2 len
								values[2] = (byte) 0x02;		//3 type
								values[3] = (byte) 0x00;		//4 data
								values[4] = (byte) 0x00;		//5 data
								values[5] = (byte) 0x00;		//6 data
								values[6] = (byte) 0x00;		//7 data
								values[7] = (byte) 0x00;		//8 data
								values[8] = (byte) 0x00;		//9 data
								values[9] = (byte) 0x00;		//10 data
								values[10] = (byte) 0x00;		//11 data
								values[11] = (byte) 0x00;		//12 data
								values[12] = (byte) 0x00;		//13 data
								values[13] = (byte) 0x00;		//14 data
								values[14] = (byte) 0x00;		//15 data
								values[15] = (byte) 0xAD;		//16 crc
								enqueueWrite(values);
							}
						},200);

						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								byte[] values = new byte[4];
								values[0] = (byte) 0x8A; 		//1 head
								values[1] = (byte) 0x02;		//2 len
								values[2] = (byte) 0x09;		//3 type
								values[3] = (byte) 0x05;		//4 data
								enqueueWrite(values);
							}
						},300);

						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								byte[] values = new byte[20];
								values[0] = (byte) 0x8A; 		//1 head
								values[1] = (byte) 0x12;		//2 len
								values[2] = (byte) 0x03;		//3 type
								values[3] = (byte) 0x00;		//4 data
								values[4] = (byte) 0x00;		//5 data
								values[5] = (byte) 0x00;		//6 data
								values[6] = (byte) 0x00;		//7 data
								values[7] = (byte) 0x00;		//8 data
								values[8] = (byte) 0x00;		//9 data
								values[9] = (byte) 0x00;		//10 data
								values[10] = (byte) 0x00;		//11 data
								values[11] = (byte) 0x00;		//12 data
								values[12] = (byte) 0x00;		//13 data
								values[13] = (byte) 0x00;		//14 data
								values[14] = (byte) 0x00;		//15 data
								values[15] = (byte) 0x00;		//16 data
								values[16] = (byte) 0x00;		//17 data
								values[17] = (byte) 0x00;		//18 data
								values[18] = (byte) 0x00;		//19 data
								values[19] = (byte) 0xC7;		//20 crc
								enqueueWrite(values);
							}
						},400);

						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								byte[] values = new byte[20];
								values[0] = (byte) 0x8A; 		//1 head
								values[1] = (byte) 0x12;		//2 len
								values[2] = (byte) 0x04;		//3 type
								values[3] = (byte) 0x00;		//4 data
								values[4] = (byte) 0x00;		//5 data
								values[5] = (byte) 0x00;		//6 data
								values[6] = (byte) 0x00;		//7 data
								values[7] = (byte) 0x00;		//8 data
								values[8] = (byte) 0x00;		//9 data
								values[9] = (byte) 0x00;		//10 data
								values[10] = (byte) 0x00;		//11 data
								values[11] = (byte) 0x00;		//12 data
								values[12] = (byte) 0x00;		//13 data
								values[13] = (byte) 0x00;		//14 data
								values[14] = (byte) 0x00;		//15 data
								values[15] = (byte) 0x00;		//16 data
								values[16] = (byte) 0x00;		//17 data
								values[17] = (byte) 0x00;		//18 data
								values[18] = (byte) 0x00;		//19 data
								values[19] = (byte) 0x0A;		//20 crc
								enqueueWrite(values);
							}
						},500);

						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								byte[] values = new byte[20];
								values[0] = (byte) 0x8A; 		//1 head
								values[1] = (byte) 0x12;		//2 len
								values[2] = (byte) 0x05;		//3 type
								values[3] = (byte) 0x00;		//4 data
								values[4] = (byte) 0x00;		//5 data
								values[5] = (byte) 0x00;		//6 data
								values[6] = (byte) 0x00;		//7 data
								values[7] = (byte) 0x00;		//8 data
								values[8] = (byte) 0x00;		//9 data
								values[9] = (byte) 0x00;		//10 data
								values[10] = (byte) 0x00;		//11 data
								values[11] = (byte) 0x00;		//12 data
								values[12] = (byte) 0x00;		//13 data
								values[13] = (byte) 0x00;		//14 data
								values[14] = (byte) 0x00;		//15 data
								values[15] = (byte) 0x00;		//16 data
								values[16] = (byte) 0x00;		//17 data
								values[17] = (byte) 0x00;		//18 data
								values[18] = (byte) 0x00;		//19 data
								values[19] = (byte) 0x25;		//20 crc
								enqueueWrite(values);
							}
						},600);

						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								byte[] values = new byte[20];
								values[0] = (byte) 0x8A; 		//1 head
								values[1] = (byte) 0x12;		//2 len
								values[2] = (byte) 0x06;		//3 type
								values[3] = (byte) 0x00;		//4 data
								values[4] = (byte) 0x00;		//5 data
								values[5] = (byte) 0x00;		//6 data
								values[6] = (byte) 0x00;		//7 data
								values[7] = (byte) 0x00;		//8 data
								values[8] = (byte) 0x00;		//9 data
								values[9] = (byte) 0x00;		//10 data
								values[10] = (byte) 0x00;		//11 data
								values[11] = (byte) 0x00;		//12 data
								values[12] = (byte) 0x00;		//13 data
								values[13] = (byte) 0x00;		//14 data
								values[14] = (byte) 0x00;		//15 data
								values[15] = (byte) 0x00;		//16 data
								values[16] = (byte) 0x00;		//17 data
								values[17] = (byte) 0x00;		//18 data
								values[18] = (byte) 0x00;		//19 data
								values[19] = (byte) 0x54;		//20 crc
								enqueueWrite(values);
							}
						},700);

						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								byte[] values = new byte[4];
								values[0] = (byte)0x8A;			//1 head
								values[1] = (byte)0x02;			//2 len
								values[2] = (byte)0x08;			//3 type
								values[3] = (byte)0x5B;			//4 crc
								enqueueWrite(values);
							}
						},800);
					}
				}
			} else {
				isBleConnected = false;
				Log.w("HummingBirdControllerService",
						"onServicesDiscovered received: " + status);
			}
			// Cleared on every discovery result and refilled only on success, so it never lists
			// characteristics of a previous link.
			allCharacteristics.clear();

			if (status == BluetoothGatt.GATT_SUCCESS) {
                connectedDevice = gatt.getDevice();
				// Loop through available GATT Services.
				gattServices = getSupportedGattServices();
				if (gattServices.size() > 0) {
					for (int i = 0; i < gattServices.size(); i++) {
						List<BluetoothGattCharacteristic> characteristics = gattServices.get(i).getCharacteristics();
						if (characteristics.size() > 0) {
							for (int j = 0; j < characteristics.size(); j++) {
								allCharacteristics.add(characteristics.get(j));
							}
						}
					}

				}
				Log.e("DeviceActivity", "Total characteristics "
						+ allCharacteristics.size());
				// Runs on its own thread because setCharacteristicNotification below spins until
				// the queue thread has handled the request.
				new Thread(new Runnable() {
					@Override
					public void run() {
						int numCharacteristics = 0;
						for (BluetoothGattService gattService : gattServices) {
							numCharacteristics = numCharacteristics
									+ gattService.getCharacteristics().size();
						}
						int charsRead = numCharacteristics;
						int gap = (Build.VERSION.SDK_INT > 18) ? 7 : 4;
						int serviceNo = 0;
						for (int i = 0; i < gattServices.size(); i++) {
							final BluetoothGattService gattService = gattServices
									.get(i);
							// Returns at the first service without characteristics, so services
							// after it are not checked for the update profile.
							if (gattService.getCharacteristics().size() == 0) {
								Log.e("DeviceActivity",
										"No characteristics found for this service !!!");
								return;
							}
							serviceNo++;
							float cp = serviceNo;
							float tp = gattServices.size();

							Log.e("HummingBirdControllerService",
									"Configuring service with uuid : " + gattService.getUuid().toString());

							if (DeviceInformationServiceProfile.isCorrectService(gattService)) {
								Log.e("HummingBirdControllerService", "Found Device Information Service");
							}

							// The update branch below reads the second entry of
							// vendorCharacteristics, so this vendor service must come before the
							// update service in the list.
							if(gattService.getUuid().toString().compareTo("f000ffc0-0451-4000-b000-000000000000") == 0) {
								vendorService = gattService;
								vendorCharacteristics = vendorService.getCharacteristics();
							}

							if (TIOADProfile.isCorrectService(gattService)) {
								oadService = gattService;
								oadCharacteristics = oadService.getCharacteristics();
								// The update path is enabled only with exactly two
								// characteristics: the first becomes the identify characteristic,
								// and the second the block characteristic, whose writes go without
								// response.
								oadTwoChars = (oadCharacteristics.size() == 2);
								if (oadTwoChars) {
									mCharIdentify = oadCharacteristics.get(0);
									mCharBlock = oadCharacteristics.get(1);
									connParamCharacteristic = vendorCharacteristics.get(1);
									setCharacteristicNotification(mCharBlock, true);
									mCharBlock.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
								}
								Log.e("HummingBirdControllerService", "Found Beken OAD Service");
							}

						}
					}
				}).start();
			} else {
				Log.e("HummingBirdControllerService", "Service discovery failed");
			}
		}

		// Acknowledges a blocking read that is waiting on busy, and completes a matching
		// non-blocking request in pendingWrites, compared by object identity.
		@Override
		// Result of a characteristic read operation
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			Log.d("HummingBirdControllerService", "onCharacteristicRead");
			if (busy) { setAckResult(status); }
			// remove from pending queue
			if (pendingWrites.size() > 0) {
				queueLock.lock();
				for (int i=0; i<pendingWrites.size(); i++) {
					if (pendingWrites.get(i).characteristic == characteristic) {
						pendingWrites.get(i).status = bleRequestStatus.done;
						pendingWrites.remove(i);
						break;
					}
				}
				queueLock.unlock();
			}

			final byte[] data = characteristic.getValue();
			final String uuid = characteristic.getUuid().toString();
			for (int i = 0; i < allCharacteristics.size(); i++) {
				if (allCharacteristics.get(i).getUuid().toString()
						.equals(uuid)) {
					break;
				}
			}
		}

		// Result of a characteristic write operation
		@Override
		public void onCharacteristicWrite(BluetoothGatt bluetoothgatt,
				BluetoothGattCharacteristic characteristic, int status) {
			Log.d("HummingBirdControllerService", "onCharacteristicWrite");

			// Only transmit completions advance the write queue; completions from the update path
			// pass on to the busy acknowledgement below.
			if(characteristic.getUuid().equals(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"))){
				writePending = false;
				writeNextQueued();
			}

			// The acknowledgement happens under ioLock, the same lock the blocking waiters hold
			// for their timeout check, so an acknowledgement and a timeout never both apply to one
			// request.
			ioLock.lock();
			if (busy) {
				Log.d("HummingBirdControllerService", "get back data blockReq unlock");
				setAckResult(status);
			}
			ioLock.unlock();
			// remove from pending queue
			if (pendingWrites.size() > 0) {
				queueLock.lock();
				for (int i=0; i<pendingWrites.size(); i++) {
					if (pendingWrites.get(i).characteristic == characteristic) {
						pendingWrites.get(i).status = bleRequestStatus.done;
						pendingWrites.remove(i);
						break;
					}
				}
				queueLock.unlock();
			}

			final byte[] data = characteristic.getValue();
			final String uuid = characteristic.getUuid().toString();
			for (int i = 0; i < allCharacteristics.size(); i++) {
				if (allCharacteristics.get(i).getUuid().toString().equals(uuid)) {
					break;
				}
			}

			if (status != BluetoothGatt.GATT_SUCCESS) {
				Log.e("HummingBirdControllerService", "GATT error: status=" + status);
			}
		}

		/**
		 * For result on 'Writing on descriptor written'
		 */
		@Override
		public void onDescriptorWrite(BluetoothGatt gatt,
				BluetoothGattDescriptor descriptor, int status) {
			// Completes blocking notification settings, which wait on busy after writing the
			// client configuration descriptor.
			Log.d("HummingBirdControllerService", "onDescriptorWrite");
			if (busy) { setAckResult(status); }
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			final byte[] data = characteristic.getValue();
			final String uuid = characteristic.getUuid().toString();
			// A notification on the identify characteristic carries the device's image header: a
			// version word from bytes 0 and 1, whose low bit selects image type B, and a length
			// from bytes 2 and 3.
			if (mCharIdentify != null && uuid.equals(mCharIdentify.getUuid().toString())) {
				mTargImgHdr.versionWord = Conversion.buildUint16(data[1],
						data[0]);
				mTargImgHdr.typeCode = ((mTargImgHdr.versionWord & 0x01) == 0x01) ? ImgHdrTypeB
						: ImgHdrTypeA;
				mTargImgHdr.length = Conversion.buildUint16(data[3], data[2]);
				imageVersion = mTargImgHdr.versionWord >> 1;
			} else if (mCharBlock != null && uuid.equals(mCharBlock.getUuid().toString())) {
				long blkReq = Conversion.buildUint16(data[1], data[0]);
				Log.e("HummingBirdControllerService", "get back data blockReq: "
						+ blkReq + ", nBlocks:" + otaProgress.blockCount);
				// A request for block number blockCount means every block was accepted, and the
				// update ends.
				if (otaProgress.blockCount == blkReq && otaInProgress) {
					Log.e("HummingBirdControllerService", "nBlock "
							+ otaProgress.blockCount + " iBlock "
							+ otaProgress.blockIndex + "ready to stop OTA");
					cancelOta();
				} else {
	                otaLock.lock();
	                // Counts consecutive requests for the same block; once a block has been
	                // requested three more times after the first, skipBlock is set just below it.
	                if (blkReq == lastBlockNumber) {
	                    repeatCount++;
	                    if (repeatCount >= 3) {
	                        skipBlock = blkReq - 1;
	                    }
	                } else {
	                    lastBlockNumber = blkReq;
	                    repeatCount = 0;
	                }

	                otaLock.unlock();
	                // && binds tighter than ||, so a rewind happens after three repeats, or after
	                // one repeat within the last three blocks. On the fourth request in a row for
	                // block 40, skipBlock is 39, so blockIndex becomes 39 and offset 624. With
	                // blockCount 100, a second request for block 98 rewinds to 97.
	                if ( repeatCount >= 3 && blkReq > skipBlock
	                        || ((otaProgress.blockCount - blkReq < 3)
	                        && (repeatCount >= 1))) {
	                    otaLock.lock();
	                    if (blkReq != 0) {
	                        otaProgress.blockIndex = blkReq - 1;
	                        // Each block carries 16 image bytes, so offset is always blockIndex
	                        // times 16.
	                        otaProgress.offset = (blkReq - 1) * 16;
	                    } else {
	                        otaProgress.blockIndex = blkReq;
	                        otaProgress.offset = blkReq * 16;
	                    }
	                    skipBlock = blkReq;
	                    repeatCount = 0;
	                    otaLock.unlock();
	                }
	            }
			}

			// Packets on the receive characteristic are either command replies whose first byte is
			// 0xA8, handled by the switch and then returned from, or 20-byte sensor packets.
			if(characteristic.getUuid().equals(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"))){
				lastReceiveTime = System.currentTimeMillis();
				byte[] values = characteristic.getValue();

				if(values != null && values.length >= 3 && 0xA8  == (values[0]&0xFF)){
					Log.d("HummingBirdControllerService", "received commands from HB");
					switch (values[2]) {
						case (byte)0x00:
							break;
						case (byte)0x01:
							break;
						case (byte)0x02:
							// A zero-length payload is skipped here, so payload[0] below always
							// exists.
							int len = payloadLength(values, values.length);
							if (len <= 0) {
								break;
							}
							byte[] payload = new byte[len];
							for (int i=0; i<len; i++) {
								payload[i] = values[i + 3];
							}
							StringBuilder hexString2 = new StringBuilder("");
							for (int i=0; i < values.length; i++) {
								String s = Integer.toHexString(values[i]&0xFF);
								if (s.length()<2) {
									hexString2.append(0);
								}
								hexString2.append(s);
							}
							Log.d("HummingBirdControllerService", hexString2.toString()+"");
							// A payload whose first byte is 0xFF is only logged, not decoded.
							if (payload[0] == (byte) 0xFF) {
								Log.d("HummingBirdControllerService", "gyro ff data");
							} else {
								DecodeGyroCoefficient(payload);
							}
							break;
						case (byte)0x03:
							// Each piece is capped by the room left from its offset in the 64-byte
							// buffer: at most 64, 48, 32 and 16 bytes for types 0x03 to 0x06. A
							// length of -1 copies nothing and leaves the earlier bytes in place.
							int len3 = payloadLength(values, magCalibrationData.length);
							for (int i=0; i<len3; i++) {
								magCalibrationData[i] = values[i + 3];
							}
							StringBuilder hexString3 = new StringBuilder("");
							for (int i=0; i < values.length; i++) {
								String s = Integer.toHexString(values[i]&0xFF);
								if (s.length()<2) {
									hexString3.append(0);
								}
								hexString3.append(s);
							}
							Log.d("HummingBirdControllerService", hexString3.toString()+"");
							break;
						case (byte)0x04:
							int len4 = payloadLength(values, magCalibrationData.length - 16);
							for (int i=0; i<len4; i++) {
								magCalibrationData[16+i] = values[i + 3];
							}
							StringBuilder hexString4 = new StringBuilder("");
							for (int i=0; i < values.length; i++) {
								String s = Integer.toHexString(values[i]&0xFF);
								if (s.length()<2) {
									hexString4.append(0);
								}
								hexString4.append(s);
							}
							Log.d("HummingBirdControllerService", hexString4.toString()+"");
							break;
						case (byte)0x05:
							int len5 = payloadLength(values, magCalibrationData.length - 32);
							for (int i=0; i<len5; i++) {
								magCalibrationData[32+i] = values[i + 3];
							}

							StringBuilder hexString5 = new StringBuilder("");
							for (int i=0; i < values.length; i++) {
								String s = Integer.toHexString(values[i]&0xFF);
								if (s.length()<2) {
									hexString5.append(0);
								}
								hexString5.append(s);
							}
							Log.d("HummingBirdControllerService", hexString5.toString()+"");
							break;
						case (byte)0x06:
							int len6 = payloadLength(values, magCalibrationData.length - 48);
							for (int i=0; i<len6; i++) {
								magCalibrationData[48+i] = values[i + 3];
							}

							StringBuilder hexString6 = new StringBuilder("");
							for (int i=0; i < magCalibrationData.length; i++) {
								String s = Integer.toHexString(magCalibrationData[i]&0xFF);
								if (s.length()<2) {
									hexString6.append(0);
								}
								hexString6.append(s);
							}
							Log.d("HummingBirdControllerService", hexString6.toString()+"");

							// The buffer is decoded only on type 0x06, so pieces 0x03 to 0x05 must
							// arrive first; any piece that did not arrive keeps its previous
							// bytes.
							if (magCalibrationData[0] == (byte) 0xFF) {
								Log.d("JJJJ6", "mag ff data");
							} else {

								if(magCalibrationFlag){
									// switch between calibrated and non-calibrated versions
									DecodeMagCalibrationCoefficient(magCalibrationData,1);
								}else{
									DecodeMagCalibrationCoefficient(magCalibrationData,0);
								}

							}
							break;
						case (byte)0x08:
							if (values.length < 5) {
								break;
							}
							// Little-endian version word from bytes 3 and 4: bytes 0x15 and 0x00
							// give 21, so bleVersion is 10 and the odd word selects image type
							// "b".
							int version = (values[3] & 0xFF) + (values[4] & 0xFF) * 256;
							bleVersion = version/2;
							if (version % 2 == 0) {
								bleImageType = "a";
							} else {
								bleImageType = "b";
							}

							// The broadcast is sent from the main thread through MSG_BLE_VERSION.
							if (handler != null) {
								handler.sendEmptyMessage(MSG_BLE_VERSION);
								Log.d("HummingBirdControllerService", "mHummingBirdVersion = " + bleVersion
										+ ",mHummingBirdType = " + bleImageType);
							}
							break;
						case (byte)0x09:
							if (values.length < 4) {
								break;
							}
							// Only the value 1 selects the calibrated variant; any other flag
							// value selects flags 0.
							int flag = values[3]&0xFF;

							if(flag == 1){ //MAG data after calibration

								magCalibrationFlag = true;
							}else{
								magCalibrationFlag = false; //MAG data before calibration

							}
							Log.d("JJJJ9", "flagData = "+ flag);
							break;
						default:
							break;
					}

					return;
				}

				StringBuilder hexString = new StringBuilder("");
				for (int i=0; i < values.length; i++) {
					String s = Integer.toHexString(values[i]&0xFF);
					if (s.length()<2) {
						hexString.append(0);
					}
					hexString.append(s);
				}

				// Every sensor packet's text is stored before the length check, so a packet of the
				// wrong length also becomes the duplicate baseline.
				if (lastPacketHex != null && hexString.toString().equalsIgnoreCase(lastPacketHex)) {
					Log.e("HummingBirdControllerService", "data duplicate!");
					return;
				}

				lastPacketHex = hexString.toString();

				// Only packets of exactly 20 bytes are parsed and passed to native code.
				if (values == null || values.length != 20) {
					Log.e("HummingBirdControllerService", "data missed!");
					return;
				}
				byte crc = values[PACKET_SIZE - 1];
				byte _crc = 0;
				byte[] CrcArray = new byte[values.length - 1];
				System.arraycopy(values, 0, CrcArray, 0, CrcArray.length);
				_crc = crc8_xCal(CrcArray, CrcArray.length);
				if (_crc != crc) {
				}
				parseSensorPacket(values);
				packetCount += 1;
				// Once more than 5 s have passed since the last report, the count is posted to the
				// handler and restarted; at a steady 100 packets per second it is about 500.
				if (lastReceiveTime - lastStatsTime > BLE_DATA_COUNT*1000) {
					lastStatsTime = lastReceiveTime;
					Log.d("BLE", "5s receive package number : " + packetCount);

					Message msg = handler.obtainMessage();
					msg.what = MSG_BLE_DATA_COUNT;
					msg.arg1 = packetCount;
					handler.sendMessage(msg);
					packetCount = 0;
				}
				// The raw packet goes to native code first, then the decoded keys and touch
				// values.
				nativeSensorEvent(characteristic.getValue());
				nativeLark2KeyEvent(touchX, touchY, gripKey, appKey, homeKey, menuKey,
						triggerKey, touchState);
			}


		}
	};

	//gattcallback
	//==========Service control================
	/**
	 * Retrieves a list of supported GATT services on the connected device. This
	 * should be invoked only after
	 * {@code BluetoothGatt#discoverServices()} completes
	 * successfully.
	 *
	 * @return A {@code List} of supported services.
	 */
	public List<BluetoothGattService> getSupportedGattServices() {
		// Returns null when no client is open; the list is only filled after a successful
		// discoverServices.
		if (bluetoothGatt == null) {
			return null;
		}
		return bluetoothGatt.getServices();
	}

	/**
	 * Snapshot from the last successful discovery, read by the configuration thread that discovery
	 * starts.
	 */
	private List<BluetoothGattService> gattServices;
	List<BluetoothGattCharacteristic> allCharacteristics = new ArrayList<BluetoothGattCharacteristic>();
	//-------------------------BLE Update----------------------
	private BluetoothGattService vendorService;
	BluetoothGattService oadService;
	private List<BluetoothGattCharacteristic> oadCharacteristics;
	/**
	 * Static, and set only when the update service has exactly two characteristics; startUpgrade
	 * refuses while mCharBlock is null.
	 */
	public static BluetoothGattCharacteristic mCharIdentify = null;
	public static BluetoothGattCharacteristic mCharBlock = null;
	private List<BluetoothGattCharacteristic> vendorCharacteristics;
	private BluetoothGattCharacteristic connParamCharacteristic = null;
	private boolean oadTwoChars = false;
	/**
	 * Header the device reports through the identify characteristic.
	 */
	public FirmwareImage mTargImgHdr = new FirmwareImage();
	/**
	 * Header parsed from the loaded firmware file; a value of -1 in its fields means no file has
	 * been loaded.
	 */
	private FirmwareImage newImage = new FirmwareImage();
	private long imageVersion = 0;
	private boolean otaInProgress = false;
	private boolean blockBusy = false;
	/**
	 * Guards blockIndex and offset between the writer thread and the rewinds done in
	 * onCharacteristicChanged.
	 */
	private final Lock otaLock = new ReentrantLock();
	private OtaProgress otaProgress = new OtaProgress();
	private long lastBlockNumber = 0;
	private BluetoothDevice connectedDevice = null;
	private static HummingBirdControllerService instance = null;

	/**
	 * Holds callbacks registered through the AIDL interface; RemoteCallbackList drops a callback
	 * when its process dies.
	 */
	final RemoteCallbackList<IHBAIDLServiceCallback> callbacks = new RemoteCallbackList<IHBAIDLServiceCallback>();

	private int otaState = STATE_IDLE;
	private final static int STATE_IDLE = 0;
	private final static int STATE_RUNNING = 1;
	/**
	 * waitIdle2 divides this by 20, so a block write waits at most 24 polls for its
	 * acknowledgement.
	 */
	private final static int GATT_WRITE_TIMEOUT = 500;
	// block index (2) + data (16) + crc (2)
	private final static int OAD_BUFFER_SIZE = 2 + 16 + 2;
	private final static char ImgHdrTypeA = 'a';
	private final static char ImgHdrTypeB = 'b';// odd version word means image B
	/**
	 * writeOtaBlock copies 16 bytes from offset, so offsets must stay at least 16 bytes below its
	 * end.
	 */
	private final byte[] firmwareBuffer = new byte[128 * 1024 * 2];// 256kb
	private final byte[] blockBuffer = new byte[OAD_BUFFER_SIZE];
	private Timer otaTimer = null;
	private TimerTask otaTimerTask = null;
	/**
	 * Recomputed by loadFirmwareImage; startOta programs only when it is true, that is, when the
	 * file's image type differs from the type the device reports.
	 */
	private boolean imageTypeMismatch = false;
	/**
	 * Remembers the last percentage broadcast, so each value is sent only once.
	 */
	private int lastProgress = 0;
	private String binPath = null;
	private boolean binFromAssets = false;

	//bleRequestHandler
	public enum bleRequestStatus { not_queued, queued, processing, timeout, done, no_such_request, failed} // queue status
	/**
	 * processRequestQueue handles wrBlocking, wr, rdBlocking and nsBlocking; an rd request is
	 * removed from the queue without being sent.
	 */
	public enum bleRequestOperation { wrBlocking, wr, rdBlocking, rd, nsBlocking } // 'blocking' means operation is not allow new writes


	/**
	 * A unit of work for the request queue, created by the blocking wrappers and run by
	 * processRequestQueue on a queue thread.
	 */
	public class bleRequest {
		/**
		 * Starts as not_queued, becomes processing when the queue thread sends it, and ends as
		 * done, timeout or failed; no_such_request only comes from checkRequestStatus for a
		 * request that is not current.
		 */
		public volatile bleRequestStatus status; // linked list status
		public BluetoothGattCharacteristic characteristic;
		public int id;
		public bleRequestOperation operation;// operations
		public int timeout; // 0 - use default
		/**
		 * Polls counted by processRequestQueue while this is the current request.
		 */
		public int curTimeout;
		public boolean notifyenable;
	}

	/**
	 * Both lists are guarded by queueLock; pendingWrites holds non-blocking writes until a read or
	 * write callback for the same characteristic object removes them.
	 */
	private volatile LinkedList<bleRequest> requestQueue;
	private volatile LinkedList<bleRequest> pendingWrites;
	/**
	 * Set when an operation is issued, and cleared by setAckResult in a GATT callback or by a
	 * waiter's timeout; checkGatt refuses new operations while it is true.
	 */
	private volatile boolean busy;//BLE 电台忙
	/**
	 * Held by the blocking waiters for their timeout check and by onCharacteristicWrite for its
	 * acknowledgement.
	 */
	private final Lock ioLock = new ReentrantLock();
	private final Lock queueLock = new ReentrantLock();
	/**
	 * The blocking request being waited for. It stays set after completion until its caller reads
	 * the result through checkRequestStatus, and processRequestQueue starts nothing new in the
	 * meantime.
	 */
	private volatile bleRequest currentRequest = null;
	/**
	 * Status from the last callback that acknowledged; the blocking sends return it.
	 */
	private volatile int lastResult = BluetoothGatt.GATT_SUCCESS; // GATT_SUCCESS == 0
	/**
	 * Set by startOta before it calls setConnectionParameters, which clears it when its write
	 * times out; startOta continues only if it is still set.
	 */
	private boolean connParamsPending = false;
	Runnable queueRunnable = null;
	/**
	 * Static and shared by every queue thread; setting it to false stops them all after their
	 * current poll.
	 */
	public static boolean QueueThread = true;

	/**
	 * Sleeps i times for at least 1 ms each, without looking at busy.
	 */
	public void waitIdle(int i) { while ( i-- > 0) {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	} }

	/**
	 * Polls busy with 1 ms sleeps for fewer than i / 20 rounds and returns true if busy cleared in
	 * time. With i = 500, iterCount starts at 25 and at most 24 sleeps follow; an acknowledgement
	 * that is already in returns true at once. Any i below 40 returns false even when busy is
	 * already clear.
	 */
	public boolean waitIdle2(final int i) {
		int iterCount = i / 20;
		while (--iterCount > 0 && busy)
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		return iterCount > 0;
	}

	/**
	 * Reports the status of the current request and clears currentRequest once it is done or timed
	 * out, which lets the queue thread start the next one. For a request that is not current it
	 * sleeps 1 ms and reports no_such_request, which callers treat as keep waiting. The queue
	 * thread holds queueLock through a blocking send, so this call waits until that send has
	 * finished.
	 */
	private bleRequestStatus checkRequestStatus(bleRequest request) {
		queueLock.lock();
		if (request == currentRequest) {
			bleRequestStatus s = currentRequest.status;
			if (s == bleRequestStatus.done) {
				currentRequest = null;
			}
			if (s == bleRequestStatus.timeout) {
				currentRequest = null;
			}
			queueLock.unlock();
			return  s;
		}
		queueLock.unlock();
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return bleRequestStatus.no_such_request;
	}

	/**
	 * Queues a notification setting and spins until the queue thread marks it done (0) or timed
	 * out (-3). A thread running queueRunnable must therefore be active, and the calling thread
	 * stays occupied the whole time.
	 */
	public int setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		bleRequest req = new bleRequest();
		req.status = bleRequestStatus.not_queued;
		req.characteristic = characteristic;
		req.operation = bleRequestOperation.nsBlocking;
		req.notifyenable = enabled;
		addRequestToQueue(req);
		bleRequestStatus s;
		while (true) {
			s = checkRequestStatus(req);
			if (s == bleRequestStatus.done) return 0;
			else if (s == bleRequestStatus.timeout) return -3;
		}
	}

	/**
	 * Puts a one-byte value into the characteristic, then waits for the blocking write and returns
	 * 0 or -3 like the overload below.
	 */
	public int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte b) {
		byte[] value = new byte[1];
		value[0] = b;
		characteristic.setValue(value);
		bleRequest req;
		req = new bleRequest();
		req.status = bleRequestStatus.not_queued;
		req.characteristic = characteristic;
		req.operation = bleRequestOperation.wrBlocking;
		req.timeout = GATT_TIMEOUT;
		addRequestToQueue(req);
		bleRequestStatus s;
		while (true) {
			s = checkRequestStatus(req);// just single result
			if (s == bleRequestStatus.done) return 0;
			else if (s == bleRequestStatus.timeout) return -3;
		}
	}

	/**
	 * The caller sets the value first; the write runs on the queue thread, and this call returns
	 * only once that request is done (0) or has timed out (-3).
	 */
	public int writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		bleRequest req;
		req = new bleRequest();
		req.status = bleRequestStatus.not_queued;
		req.characteristic = characteristic;
		req.operation = bleRequestOperation.wrBlocking;
		req.timeout = GATT_TIMEOUT;
		addRequestToQueue(req);
		bleRequestStatus s;
		while (true) {
			s = checkRequestStatus(req);// just single result
			if (s == bleRequestStatus.done) return 0;
			else if (s == bleRequestStatus.timeout) return -3;
		}
	}

	/**
	 * Bypasses the request queue; busy is raised before the write and cleared by
	 * onCharacteristicWrite, which writeOtaBlock waits for through waitIdle2.
	 */
	public boolean writeCharacteristicNonBlock(BluetoothGattCharacteristic characteristic)  {
		if (!checkGatt()) {
			Log.e("HummingBirdControllerService", "Gatt is not ready");
			return false;
		}
		busy = true;
		return bluetoothGatt.writeCharacteristic(characteristic);
	}

	/**
	 * Value layout, each pair low byte first: 12 as both minimum and maximum interval in bytes 0
	 * to 3, zero in bytes 4 and 5, and 50 in bytes 6 and 7.
	 */
	private void setConnectionParameters() {
		int connectionIntervalMin = 12;
		int connectionIntervalMax = 12;
		final byte[] value = new byte[8];
		value[0] = (byte) Conversion.loUint16((long) connectionIntervalMin);
		value[1] = (byte) Conversion.hiUint16((long) connectionIntervalMin);
		value[2] = (byte) Conversion.loUint16((long) connectionIntervalMax);
		value[3] = (byte) Conversion.hiUint16((long) connectionIntervalMax);
		value[4] = 0;
		value[5] = 0;
		value[6] = (byte) Conversion.loUint16((long) 50);
		value[7] = (byte) Conversion.hiUint16((long) 50);

		if (connParamCharacteristic != null) {
			connParamCharacteristic.setValue(value);
			// A timed-out write clears connParamsPending, which makes startOta return false.
			if (writeCharacteristic(connParamCharacteristic) == -3) {
				connParamsPending = false;
				Log.e("HummingBirdControllerService",
						"setConnectionParameters The conditions are not ready");
				return;
			}

			// After a successful write, every queue thread is stopped 10 s later by clearing
			// QueueThread; block writes go around the queue and are not affected.
			new Thread(new Runnable() {
				@Override public void run() {
					try { Thread.sleep(10000); }
					catch (InterruptedException e) { e.printStackTrace(); }
					QueueThread = false;
				}
			}).start();

		} else {
			Log.i("HummingBirdControllerService", "mCharConnReq==null");
		}
	}

	/**
	 * The first check needs a running update, the second only an unfinished block count, so an
	 * unfinished running update broadcasts ACION_BLE_LARK2_OTA_FAILED from both. A finished one,
	 * with blockIndex equal to blockCount, sends nothing, and neither does a reset with no image,
	 * where both are 0.
	 */
	private void cancelOta() {
		if ((otaProgress.blockIndex != otaProgress.blockCount) && otaInProgress) {
			Log.e("HummingBirdControllerService", "Programming cancelled\n");
			Intent intent = new Intent(ACION_BLE_LARK2_OTA_FAILED);
			sendBroadcast(intent);
		}
		if (null != otaTimer) {
			otaTimer.cancel();
			otaTimer.purge();
		}
		if (null != otaTimerTask) {
			otaTimerTask.cancel();
		}
		otaTimerTask = null;
		otaInProgress = false;
		if (otaProgress.blockIndex != otaProgress.blockCount) {
			Log.e("HummingBirdControllerService", "Programming cancelled\n");
			Intent intent = new Intent(ACION_BLE_LARK2_OTA_FAILED);
			sendBroadcast(intent);
		}
	}

	/**
	 * Sends the file header to the identify characteristic: version word and length, each low byte
	 * first, then the four signature bytes, with the last four bytes left zero. The blocking write
	 * is tried at most twice; after two timeouts the method returns before any writer thread or
	 * timer starts. On success a writer thread starts, and a timer adds 1000 ms of elapsed time
	 * every second.
	 */
	private void startProgramming() {
		otaInProgress = true;
		final byte[] tmp = new byte[12];
		tmp[0] = (byte) Conversion.loUint16(newImage.versionWord);
		tmp[1] = (byte) Conversion.hiUint16(newImage.versionWord);
		tmp[2] = (byte) Conversion.loUint16(newImage.length);
		tmp[3] = (byte) Conversion.hiUint16(newImage.length);
		System.arraycopy(newImage.signature, 0, tmp, 4, 4);
		StringBuilder hexString2 = new StringBuilder(tmp.length);
		for (byte aData : tmp) {
			hexString2.append(String.format("%02x ", aData));
		}
		Log.e("HummingBirdControllerService", "first data for ffc1 " + hexString2.toString());
		mCharIdentify.setValue(tmp);
		int ret = -3;
		int count = 0;
		while(ret == -3 && count <= 2){
			if(count==2){
				Log.e("HummingBirdControllerService", "startProgramming The conditions are not ready");
				return;
			}
			ret = writeCharacteristic(mCharIdentify);
			count++;
		}
		otaState = STATE_RUNNING;
		new Thread(new OtaWriterTask()).start();
		otaTimer = new Timer();
		otaTimerTask = new ElapsedTimerTask();
		otaTimer.scheduleAtFixedRate(otaTimerTask, 0, 1000);

        skipBlock = 0;
        repeatCount = 0;
	}

	/**
	 * blockCount is length / 4 and each block carries 16 bytes, so the image is length * 4 bytes.
	 * With length 4096 (16384 bytes) and offset 8192 after 10 s, the average is 819 bytes per
	 * second and the total estimate is 20 s.
	 */
	private void printOtaProgress() {
		float estimatedTotalTime;
		int avgBps;

		int elaspedSec = otaProgress.elapsedMs / 1000;
		if (elaspedSec > 0) {
			avgBps = (int) (otaProgress.offset / elaspedSec);
			estimatedTotalTime = (float) (newImage.length * 4)
					/ otaProgress.offset * elaspedSec;

			String progress = String.format("Time: %d / %d sec",
					elaspedSec, (int) estimatedTotalTime);
			progress += String.format("    Bytes: %d (%d/sec)",
					otaProgress.offset, avgBps);
		}
	}

    /**
     * Track repeated block requests from the device; startProgramming resets both.
     */
    private long skipBlock = 0l;
    private int repeatCount = 0;
    /**
     * Writes the next firmware block to the device and reports the upgrade progress.
     */
	private void writeOtaBlock() {
		// Runs on the writer thread under otaLock. A block is its index low byte first, 16 image
		// bytes from offset, and a CRC16 of those 18 bytes low byte first. Index and offset
		// advance only if the write is acknowledged within waitIdle2's window; otherwise the same
		// block is sent again on the next pass.
		if (!otaInProgress) return;
		blockBusy = true;
		if (otaProgress.blockIndex < otaProgress.blockCount) {
			otaInProgress = true;
			String progress = new String();
			blockBuffer[0] = (byte) Conversion.loUint16(otaProgress.blockIndex);
			blockBuffer[1] = (byte) Conversion.hiUint16(otaProgress.blockIndex);
			System.arraycopy(firmwareBuffer, (int) otaProgress.offset,
					blockBuffer, 2, 16);

			int _cpr = crc16(blockBuffer,18);
			blockBuffer[18] = Conversion.loUint16(_cpr);
			blockBuffer[19] = Conversion.hiUint16(_cpr);
			StringBuilder hexString2 = new StringBuilder(blockBuffer.length);
			for (byte aData : blockBuffer) {
				hexString2.append(String.format("%02x ", aData));
			}
			mCharBlock.setValue(blockBuffer);
			boolean result = writeCharacteristicNonBlock(mCharBlock);
			Log.e("HummingBirdControllerService", "get back data blockReq: write "
					+ otaProgress.blockIndex);

			if (result) {
				Log.e("HummingBirdControllerService", "test success");
				if (waitIdle2(GATT_WRITE_TIMEOUT)) {
					Log.e("HummingBirdControllerService", "GATT_WRITE_TIMEOUT else");
					otaProgress.blockIndex += 1;
					otaProgress.offset += 16;
					// With blockCount 1024, finishing block 512 gives 50; values below 100 are
					// broadcast once each, and finishing the last block sends the success
					// broadcast with 100.
					short progressRatio = (short) (otaProgress.blockIndex * 100 / otaProgress.blockCount);
					if (progressRatio < 100 && lastProgress != progressRatio) {
						lastProgress = progressRatio;
						Log.e("HummingBirdControllerService", "upgrade progress "+ progressRatio + "type :" + bleImageType);
						Intent intent = new Intent(ACION_BLE_OTA_UPGRADE_PROGRES);
						intent.putExtra("progress",progressRatio);
						sendBroadcast(intent);
					} else if (progressRatio >= 100) {
						Intent intent = new Intent(ACION_BLE_OTA_SUCCESS);
						intent.putExtra("progress",100);
						sendBroadcast(intent);
					}
				}
			} else {
				progress = "GATT writeCharacteristic failed\n";
				Log.e("HummingBirdControllerService", "gatt write fail " + progress.toString());
			}
		}
		blockBusy = false;
		if (!otaInProgress) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					cancelOta();
				}
			}).start();
		}
	}

	/**
	 * Bitwise CRC16 starting at 0xFFFF: each bit shifts crc right and XORs 0xA001 when the low bit
	 * of crc XOR the data bit is 1, with no final inversion. Only ch's low bit is used each round,
	 * so the sign bits its signed shift adds are never read, and the result stays within 0 to
	 * 0xFFFF.
	 */
	private int crc16(byte [] data,int len) {
		int[] crc_table = {0x0000,0xa001};
		int crc = 0xffff;
		for (int i = 0; i < len; i++) {
			byte ch = data[i];
			for (int j = 0; j < 8; j++) {
				crc = (crc >> 1) ^ crc_table[(crc ^ ch) & 0x1];
				ch = (byte)(ch >> 1);
			}
		}
		return crc;
	}

	/**
	 * Reads the image into firmwareBuffer and parses its header: version word from bytes 4 and 5,
	 * length from bytes 6 and 7, and a four-byte signature from bytes 8 to 11. An IOException
	 * returns false and leaves newImage unchanged. imageTypeMismatch stays false while the device
	 * has not reported its type, so a file loaded before that does not get programmed until it is
	 * loaded again.
	 */
	private boolean loadFirmwareImage(String imagePath, boolean loadFromAssets) {
		boolean loaded = false;
		InputStream inputStream;
        imageTypeMismatch = false;
		try {
			if (loadFromAssets) {
				inputStream = getAssets().open(imagePath);
			} else {
				File binFile = new File(imagePath);
				inputStream = new FileInputStream(binFile);
			}
			inputStream.read(firmwareBuffer, 0, firmwareBuffer.length);
			inputStream.close();
		} catch (IOException e) {
			Log.i("fwloader","error ");
			e.printStackTrace();
			return false;
		}
		newImage.versionWord = Conversion.buildUint16(firmwareBuffer[5],
				firmwareBuffer[4]);
		newImage.length = Conversion.buildUint16(firmwareBuffer[7],
				firmwareBuffer[6]);
		newImage.typeCode = ((newImage.versionWord & 0x01) == 0x01) ? ImgHdrTypeB
				: ImgHdrTypeA;
		System.arraycopy(firmwareBuffer, 8, newImage.signature, 0, 4);
        // A file with an odd version word is type "b"; against a device reporting "a" this gives
        // true and programming may start.
        imageTypeMismatch = (bleImageType != null) && !newImage.typeCode.toString().equals(bleImageType);
		return loaded;
	}

	/**
	 * Runs on the main thread from MSG_BLE_TEST. It starts a queue thread, then blocks the main
	 * thread in setCharacteristicNotification and setConnectionParameters until the queue thread
	 * has handled each request. Programming starts only when the parameter write succeeded, the
	 * link is up and the image types differ; with matching types ACION_BLE_OTA_VERSIONORTYPE is
	 * broadcast and true is still returned.
	 */
	private boolean startOta() {
		otaProgress.resetProgress();
		QueueThread = true;
		new Thread(queueRunnable).start();
		int notifyResult = setCharacteristicNotification(mCharBlock, true);
		Log.i("HummingBirdControllerService",
				"get back data blockReq unlock mCharBlock notify " + notifyResult);
		connParamsPending = true;
		setConnectionParameters();
		if (connParamsPending && connectionState == STATE_CONNECTED) {
			otaReady = true;
			if (imageTypeMismatch) {
				startProgramming();
			} else {
				sendBroadcast(new Intent(ACION_BLE_OTA_VERSIONORTYPE));
			}
			return true;
		}
		return false;
	}

	/**
	 * onBind returns the AIDL stub, not an instance of this class.
	 */
	public class LocalBinder extends Binder {
		public HummingBirdControllerService getService() {
			return HummingBirdControllerService.this;
		}
	}

    /**
     * Adds 1000 ms per run on the timer that startProgramming schedules at a fixed one-second
     * rate.
     */
    private class ElapsedTimerTask extends TimerTask {

        @Override
        public void run() {
            otaProgress.elapsedMs += 1000;
        }

    }

    /**
     * A value of -1 in versionWord and length marks a header that has not been read; typeCode
     * stays null until one is read.
     */
    private class FirmwareImage {
        long versionWord;
        long length;
        Character typeCode;
        byte[] signature;

        public FirmwareImage() {
            versionWord = -1;
            length = -1;
            signature = new byte[4];
        }
    }

    /**
     * Runnable task that handles writing data to the IP Device
     */
    private class OtaWriterTask implements Runnable {

        /**
         * Writes one block under otaLock roughly every 5 ms, and computes progress when blockIndex
         * is a multiple of 100; the loop ends when cancelOta or a disconnect clears otaInProgress.
         */
        @Override
        public void run() {
            while (otaInProgress) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                int cnt = 0;
                while (cnt < 1 & otaInProgress) {
                    otaLock.lock();
                    writeOtaBlock();
                    cnt++;
                    otaLock.unlock();
                }
                if (otaProgress.blockIndex % 100 < 1) {
                    printOtaProgress();
                }
            }
        }
    }

    private class OtaProgress {
		long offset = 0;
		long blockIndex = 0;
		long blockCount = 0;
		int  elapsedMs = 0;

		/**
		 * blockCount is the header length divided by 4, so a length of 4096 gives 1024 blocks. Any
		 * length up to 65535 gives at most 16383, within short range, and the unloaded value -1
		 * gives 0 blocks.
		 */
		void resetProgress() {
			offset = 0;
			blockIndex = 0;
			elapsedMs = 0;
			blockCount = (short) (newImage.length / 4);
		}
	}

	//===========public service interface===
	HummingBirdAIDLService.Stub binder = new HummingBirdAIDLService.Stub() {
		// The AIDL methods run on binder threads: requests that change the link are posted to the
		// handler, while the getters read fields and call native code directly.
		@Override
		public int getScanState() {
			return scanState;
		}

		// gatt notify
		@Override
		public float[] getHBSensorState() {
			// While connected, the native state replaces the cache; otherwise the cached array is
			// returned, and after a disconnect, which nulls the cache, the default 1, 0, 0, 0.
			if (connectionState == STATE_CONNECTED) {
				sensorState = GetHBSensorState();
			}
			if (sensorState != null) {
				return sensorState;
			} else {
				sensorState = new float[4];
				sensorState[0]=1;
				sensorState[1]=0;
				sensorState[2]=0;
				sensorState[3]=0;
				return sensorState;
			}
		}

		@Override
		public int[] getHBKeyEvent() {
			// Eight zeros stand in while nothing has been fetched; the disconnect branch nulls
			// keyEvents as well.
			if (connectionState == STATE_CONNECTED) {
				keyEvents = GetHBKeyState();
			}
			if (keyEvents != null) {
				return keyEvents;
			} else {
				keyEvents = new int[8];
				return keyEvents;
			}
		}
		@Override
		public float[] getAngularVelocity() {
			if (connectionState == STATE_CONNECTED) {
				angularVelocity = GetAngularVelocity();
			}
			if (angularVelocity != null) {
				return angularVelocity;
			} else {
				angularVelocity = new float[3];
				return angularVelocity;
			}
		}
		@Override
		public float[] getAcceleration() {
			// acceleration is not nulled on disconnect, so the last value read while connected
			// keeps being returned.
			if (connectionState == STATE_CONNECTED) {
				acceleration = GetAcceleration();
			}
			if (acceleration != null) {
				return acceleration;
			} else {
				acceleration = new float[3];
				return acceleration;
			}
		}

		@Override
		public void resetHBSensor() {
			if (connectionState == STATE_CONNECTED) {
				ResetHBSensor();
			}
		}

		@Override
		public int getConnectionState() {
			return connectionState;
		}

		@Override
		public String getConnectDeviceMac() {
			// Returns null unless connected, even while a connection to a known address is in
			// progress.
			if (connectionState == STATE_CONNECTED) {
				return connectedAddress;
			}
			return null;
		}

		@Override
		public void scanBleDevice(boolean enable) {
			// Ignored while the switch is off; otherwise it runs on the main thread through
			// MSG_BLE_SCAN.
			if(!bleSwitchOn){
				return;
			}
			if (handler != null) {
				Log.d("HummingBirdControllerService", "scanBleDevice remote");
				Message msg = handler.obtainMessage();
				msg.what = MSG_BLE_SCAN;
				msg.obj = enable;
				handler.sendMessage(msg);
			}
		}

		@Override
		public int getServicePID() {
			Log.d("HummingBirdControllerService", "getServicePID " + servicePid);
			return servicePid;
		}

		@Override
		public void connectHummingBird(String macAddress) {
			if(!bleSwitchOn){
				return;
			}
			if (handler != null) {
				Log.d("HummingBirdControllerService", "connectBleDevice remote");
				Message msg = handler.obtainMessage();
				msg.what = MSG_BLE_CONNECT;
				msg.obj = macAddress;
				handler.sendMessage(msg);
			}
		}

		@Override
		public void disconnectHummingBird() {
			if (handler != null) {
				Log.d("HummingBirdControllerService", "disconnectBleDevice remote");
				Message msg = handler.obtainMessage();
				msg.what = MSG_BLE_DISCONNECT;
				// A disconnect counts as manual only for an open, connected link, so the
				// disconnected broadcast reports isDisconnectManually true only in that case.
				if(connectionState == STATE_CONNECTED){
					disconnectManually = true;
				}
				if(bluetoothAdapter == null || bluetoothGatt == null){
					disconnectManually = false;
				}
				handler.sendMessage(msg);
			}
		}

		@Override
		public void setBinPath(String binPathName, boolean fromAssets) {
			// Loads the file at once; the type comparison uses the device type known at this
			// moment.
			binPath = binPathName;
			binFromAssets = fromAssets;
			loadFirmwareImage(binPath, binFromAssets);
		}

		@Override
		public boolean startUpgrade() {
			// true only means the update was scheduled: startOta runs 10 s later on the main
			// thread and reports its result through broadcasts.
			if (otaInProgress
					|| null==mCharBlock)  {
				Log.e("HummingBirdControllerService",
						"OTA is running or mCharBlock is null");
				return false;
			}
			handler.sendEmptyMessageDelayed(MSG_BLE_TEST,
					10 * 1000);
			return true;
		}

		@Override
		public String getBLEImageType() {
			return bleImageType;
		}

		@Override
		public long getBLEVersion() {
			return bleVersion;
		}

		@Override
		public String getFileImageType() {
			return newImage.typeCode.toString();
		}

		@Override
		public long getFileVersion() {
			// The low bit holds the image type, so a version word of 21 gives 10; before a file is
			// loaded, -1 >> 1 stays -1.
			return newImage.versionWord >> 1;
		}

		@Override
		public boolean stopUpgrade() {
			cancelOta();
			return true;
		}

		@Override
		public int getHbHandness() {
			// Returns -1 when the global setting is absent.
			int hand=Settings.Global.getInt(HummingBirdControllerService.this.getContentResolver(), "pvr_handness", -1);
			return hand;
		}

		@Override
		public void registerCallback(IHBAIDLServiceCallback callbackService) {
			if (callbackService != null) {
				callbacks.register(callbackService);
			}
		}

		@Override
		public void unregisterCallback(IHBAIDLServiceCallback callbackService) {
			if (callbackService != null) {
				callbacks.unregister(callbackService);
			}
		}

		@Override
		public String getHummingBird2SN() {
			return null;
		}

		@Override
		public String getHBServiceVersion() {
			return null;
		}

		@Override
		public int getHBServiceVersionCode() {
			return 0;
		}

		@Override
		public int getTemperature() {
			return 0;
		}

		@Override
		public int getDeviceType() {
			return 0;
		}

		@Override
		public void setPlatformType(int platformType) {

		}

		@Override
		public void setPlatformAbility(int ability, int platformFunctionSwitch) {

		}

        @Override
		public void setBootReconnect() {

		}

        @Override
        public boolean isEnbleTrigger() {
            return false;
        }

        @Override
        public int getTriggerKeyEvent() {
            return 0;
        }

        @Override
        public void setIsEnbleHomeKey(boolean isLongHome) {

        }

        @Override
        public void setcalibrationIsEnable(boolean isEnable) {

        }

		@Override
		public void setDisconnectManuallyFlag(boolean flag) {
			// Overrides the flag that the next disconnected broadcast carries.
			disconnectManually = flag;
		}

        @Override
        public String getControllerVersion() {
            return null;
        }
    };

	public IBinder onBind(Intent intent) {
		return binder;
	}

    /**
     * Matches device names containing either string in any letter case and reports only devices
     * stronger than -65 dBm, so a result at -70 is logged but not broadcast.
     */
    private ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			super.onScanResult(callbackType, result);
			if (Build.VERSION.SDK_INT >= 21) {
				BluetoothDevice device = result.getDevice();
				boolean discovered = device.getName() != null
						&& (device.getName().toUpperCase(Locale.US).contains("MOTION CONTROLLER")
								|| device.getName().toUpperCase(Locale.US).contains("PICO CONTROLLER"));

				if (discovered) {
					Log.d("HummingBirdControllerService", "new deviceName = " + device.getName()
							+ ", mac = " + device.getAddress() + ", rssi = " + result.getRssi());
					if (result.getRssi() > -65) {
						broadcastDeviceInfo(device.getName(), device.getAddress(), result.getRssi());
					}
				}
			}
		}

		@Override
		public void onScanFailed(int errorCode) {
			super.onScanFailed(errorCode);
			Log.e("HummingBirdControllerService", "Scan Failed!!");
		}
	};

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi,
				byte[] scanRecord) {
			// The SDK check keeps this callback silent on API 21 and above, where scanBleDevice
			// uses the BluetoothLeScanner path.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				boolean discovered = device.getName() != null
						&& (device.getName().toUpperCase(Locale.US).contains("MOTION CONTROLLER")
								|| device.getName().toUpperCase(Locale.US).contains("PICO CONTROLLER"));

				if (discovered) {
					Log.d("HummingBirdControllerService", "deviceName = " + device.getName()
							+ ", mac = " + device.getAddress() + ", rssi = " + rssi);
					if (rssi > -65) {
						broadcastDeviceInfo(device.getName(), device.getAddress(), rssi);
					}
				}
			}
		}
	};

	/**
	 * Handles the adapter turning off like a GATT disconnect, once per link, but keeps the cached
	 * sensor arrays and does not zero the native key state.
	 */
	private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// A missing extra reads as 0, which is not STATE_OFF, so it is ignored.
				int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
				String intentAction = null;
				switch (state) {
				case BluetoothAdapter.STATE_OFF:
					if (connectionState != STATE_DISCONNECTED) {
						connectionState = STATE_DISCONNECTED;
						isBleConnected = false;
						intentAction = ACTION_BLEPICO_DISCONNECTED;
						broadcastUpdate(intentAction);
						if (handler != null) {
							handler.sendEmptyMessage(MSG_BLE_DISCONNECT);
						}
						bleVersion = 0;
						bleImageType = null;
						close();
					}
					break;
				default:
					break;
				}

			}
		}
	};

	/**
	 * Both device broadcasts connect only while disconnected and only with a DeviceMacAddr extra,
	 * and appRequested decides which of the two is honoured. A switch-state value of 0 turns the
	 * switch off; any other value, including a missing extra, turns it on. Turning it off does not
	 * end an existing link.
	 */
	private BroadcastReceiver commandReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (null != intent.getAction()) {
				if (intent.getAction().equals(ACTION_BLE_DEVICEREADY)) {
					if (connectionState == STATE_DISCONNECTED && intent != null) {
						String mac = intent.getStringExtra("DeviceMacAddr");
						Log.d("HummingBirdControllerService", "DeviceMacAddr = " + mac);
						if (mac != null && appRequested) {
							connect(mac);
						}
					}
				} else if (intent.getAction().equals(ACTION_BLE_WING_DEVICE)) {
					if (connectionState == STATE_DISCONNECTED && intent != null) {
						String mac = intent.getStringExtra("DeviceMacAddr");
						Log.d("HummingBirdControllerService", "DeviceMacAddr = " + mac);
						if (mac != null && !appRequested) {
							connect(mac);
						}
					}
				} else if (intent.getAction().equals("quasavex.intent.action.hummingbirdState")) {
					int swichState = intent.getIntExtra("state", 1);
					Log.d("HummingBirdControllerService", "swichStateBroadcast = "+swichState);
					if(swichState == 0){
						bleSwitchOn = false;
					}else{
						bleSwitchOn = true;
					}
				}
			}
		}
	};

	//========================private function ======
	private void broadcastUpdate(String action) {
		// The disconnected broadcast carries the manual-disconnect flag and then resets it, so
		// each flag applies to a single disconnect. The version broadcast sends its values as
		// strings, so a missing image type arrives as "null".
		Log.d("HummingBirdControllerService", "Broadcast Update: " + action);
		Intent updateIntent = new Intent(action);
		if (action.equals(ACTION_BLEPICO_DISCONNECTED)) {
			Log.d("HummingBirdControllerService", "mIsDisconnectManually: "
					+ disconnectManually);
			updateIntent.putExtra("isDisconnectManually", disconnectManually);
			sendBroadcast(updateIntent);
			disconnectManually = false;
		}else if(action.equals(ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED)){
			updateIntent.putExtra("ServiceState", SERVICE_READY);
			sendBroadcast(updateIntent);

		}else if (action.equals(ACION_BLE_HUMMINGBIRD_VERSION_TYPE)) {
			updateIntent.putExtra("hummingbirdVersion", "" + bleVersion);
			updateIntent.putExtra("hummingbirdType", "" + bleImageType);
			sendBroadcast(updateIntent);
		} else {
			sendBroadcast(updateIntent);
		}
	}

	private void broadcastConnected(String action, String address) {
		Intent intent = new Intent(action);
		intent.putExtra("connected_device_mac", address);
		sendBroadcast(intent);
	}

	private void broadcastDeviceInfo(String name, String address, int rssi) {
		Intent intent = new Intent(ACION_BLE_DEVICE_INFO);
		intent.putExtra("DeviceName", name);
		intent.putExtra("DeviceMac", address);
		intent.putExtra("DeviceRssi", rssi);
		sendBroadcast(intent);
	}

    /**
     * Both overloads return false and do nothing; connect and the GATT callback call the int form.
     */
    public boolean updateLarkStatus(String appKey, int value) {
		return false;
	}
    public boolean updateLarkStatus(String appKey, String value) {
        return false;
    }
    /**
     * Reads the first line that getprop prints for the persisted switch property; an IOException,
     * or an empty or missing line, returns null, which callers count as on.
     */
    public String getHBSwitchStatus(){
		Process process;
		String str = null;
		try {
			process = Runtime.getRuntime().exec("getprop persist.pvrcon.config.status");

			InputStreamReader ir = new InputStreamReader(process
					.getInputStream());
			BufferedReader input = new BufferedReader(ir);
			str = input.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (str == null || str.isEmpty()) {
			return null;
		}
		return str;
	}

	/**
	 * Set to this process's id in onCreate and returned by getServicePID.
	 */
	private int servicePid;

    /**
     * Called from GATT callbacks; clearing busy releases whichever waiter is spinning on it, and
     * lastResult becomes that waiter's return value.
     */
    private void setAckResult(int result) {
        lastResult = result;
        busy = false;
    }

    /**
     * Refuses while busy, so a new operation is not issued while another one still awaits its
     * callback.
     */
    public boolean checkGatt() {
        if (bluetoothAdapter == null) {
            Log.w("HummingBirdControllerService", "checkGatt() BluetoothAdapter not initialized");
            return false;
        }
        if (bluetoothGatt == null) {
            Log.w("HummingBirdControllerService", "checkGatt() BluetoothGatt not initialized");
            return false;
        }
        if (busy) {
            Log.d("HummingBirdControllerService", "checkGatt() Cannot start operation : Blocked");
            return false;
        }

        return true;
    }

    /**
     * Skips checkGatt and issues the read directly. It then waits for up to GATT_TIMEOUT 1 ms
     * sleeps, returning -1 on timeout and otherwise the status from onCharacteristicRead.
     */
    public int sendBlockingReadRequest(final bleRequest r) {
        r.status = bleRequestStatus.processing;
        int retries = 0;
        bluetoothGatt.readCharacteristic(r.characteristic);
        busy = true;
        while (busy) {
            retries++;
            waitIdle(1);
            if (retries > GATT_TIMEOUT) {
                busy = false;
                r.status = bleRequestStatus.timeout;
                return -1;
            }
        }
        r.status = bleRequestStatus.done;
        return this.lastResult;
    }

    /**
     * Neither raises busy nor waits; the request stays in pendingWrites until a callback for the
     * same characteristic removes it, and 0 only means the write was issued.
     */
    public int sendNonBlockingWriteRequest(final bleRequest r) {
        r.status = bleRequestStatus.processing;
        if (!checkGatt()) {
            r.status = bleRequestStatus.failed;
            return -2;
        }
        bluetoothGatt.writeCharacteristic(r.characteristic);
        return 0;
    }

    /**
     * Returns -2 when checkGatt refuses, -1 after about 500 polls without an acknowledgement, and
     * otherwise the status from the write callback.
     */
    public int sendBlockingWriteRequest(final bleRequest r) {
        r.status = bleRequestStatus.processing;
        int retries = 0;
        if (!checkGatt()) {
            r.status = bleRequestStatus.failed;
            return -2;
        }
        bluetoothGatt.writeCharacteristic(r.characteristic);

        busy = true;
        while (busy) {
            retries++;
            waitIdle(1);
            // The check runs under ioLock: an acknowledgement arriving at the same moment either
            // clears busy before the check or is skipped by onCharacteristicWrite after the
            // timeout, never both.
            ioLock.lock();
            if (retries > GATT_TIMEOUT && busy) {
                busy = false;
                r.status = bleRequestStatus.timeout;
                ioLock.unlock();
                return -1;
            }
            ioLock.unlock();
        }
        r.status = bleRequestStatus.done;
        return this.lastResult;
    }

	/**
	 * Called by each queue thread about every 500 ms; it starts at most one request per call,
	 * first in first out, and holds queueLock through the whole blocking send. While a request is
	 * current it only counts polls, dropping the request after 500 of them, which at about 510 ms
	 * per poll is over four minutes.
	 */
	private void processRequestQueue() {
	    queueLock.lock();
	    if (currentRequest != null) {
	        try {
	            currentRequest.curTimeout++;
	            if (currentRequest.curTimeout > GATT_TIMEOUT) {
	                currentRequest.status = bleRequestStatus.timeout;
	                currentRequest = null;
	            }
	            Thread.sleep(10, 0);
	        } catch (Exception e) {
				e.printStackTrace();
			}

			queueLock.unlock();
			return;
	    }
	    if (requestQueue == null) { queueLock.unlock(); return; }
	    if (requestQueue.size() == 0) { queueLock.unlock(); return; }
	    bleRequest r = requestQueue.removeFirst();
	    switch (r.operation) {

	    case rdBlocking:
	        if (r.timeout == 0) { r.timeout = GATT_TIMEOUT; }
	        r.curTimeout = 0;
	        this.currentRequest = r;
	        if (sendBlockingReadRequest(r) == -2) {
	            Log.e("HummingBirdControllerService", "executeQueue rdBlocking: error, BLE was busy or device disconnected");
	        }
	        break;

	    case wr:
		// wr requests are kept in pendingWrites so a callback can mark them done; no waiter
		// follows them through currentRequest.
		pendingWrites.add(r);
		sendNonBlockingWriteRequest(r);
		break;

	    case wrBlocking:
	        if (r.timeout == 0) { r.timeout = GATT_TIMEOUT; }
	        this.currentRequest = r;

	        if (sendBlockingWriteRequest(r) == -2) {
	            Log.e("HummingBirdControllerService", "executeQueue wrBlocking: error, BLE was busy or device disconnected");
	        }
	        break;

	    case nsBlocking:
	        if (r.timeout == 0) { r.timeout = GATT_TIMEOUT; }
	        this.currentRequest = r;

	        if (sendBlockingNotifySetting(r) == -2) {
	            Log.e("HummingBirdControllerService", "executeQueue nsBlocking: error, BLE was busy or device disconnected");
	        }
	        break;

	    default:
	    	break;
	    }
	    queueLock.unlock();
	}

	// enable and disable notify
	public int sendBlockingNotifySetting(final bleRequest r) {
		// Enables or disables notifications locally, then writes the matching value to the client
		// configuration descriptor and waits for onDescriptorWrite. Returns -1 for a missing
		// characteristic or a timeout, -2 when checkGatt refuses, -3 when the local change fails
		// or the descriptor is absent, and otherwise the callback's status.
		r.status = bleRequestStatus.processing;
		int retries = 0;
		if (r.characteristic == null) {
			return -1;
		}
		if (!checkGatt()) {
			return -2;
		}
		if (bluetoothGatt.setCharacteristicNotification(r.characteristic, r.notifyenable)) {
			final BluetoothGattDescriptor clientConfig = r.characteristic.getDescriptor(GattInfo.CLIENT_CHARACTERISTIC_CONFIG);
			if(clientConfig != null){
				if (r.notifyenable) {
					clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				} else {
					clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
				}
				bluetoothGatt.writeDescriptor(clientConfig);
				busy = true;
				while (busy) {
					retries++;
					waitIdle(1);
					ioLock.lock();
					if (retries > GATT_TIMEOUT && busy) {
						busy = false;
						r.status = bleRequestStatus.timeout;
						ioLock.unlock();
						return -1;
					}

					ioLock.unlock();
				}

				r.status = bleRequestStatus.done;
				return this.lastResult;
			} else {
				return -3;
			}

		} else {
			return -3;
		}

	}

	/**
	 * Rejects a null request or characteristic with false. Ids count up from the last request
	 * still queued, so they restart at 0 whenever the queue has emptied and are unique only among
	 * requests queued together; the status the caller set is left unchanged.
	 */
	public boolean addRequestToQueue(final bleRequest r)
    {
        if (r == null) return false;
        if (r.characteristic == null) {
            return false;
        } else {
            Log.e("HummingBirdControllerService", r.characteristic.getUuid().toString());
        }
        queueLock.lock();
        final bleRequest lastRequest = requestQueue.peekLast();
        if (lastRequest != null) {
            r.id = lastRequest.id + 1;
        } else {
            r.id = 0;
        }
        requestQueue.add(r);
        queueLock.unlock();
        return true;
    }
}
