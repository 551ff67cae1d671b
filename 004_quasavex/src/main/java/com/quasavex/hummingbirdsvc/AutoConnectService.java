/*
 * Runs in the background to find and connect a HummingBird controller over BLE. onStartCommand
 * decodes command intents by which extra they carry: binding to a controller service, collecting
 * scan results, starting or stopping scans, or launching an auto-connect. The bound AIDL interface
 * lives in hbService, which AutoConnectServiceConnection fills on bind and clears on disconnect.
 * Remote calls check it first, so commands that arrive before binding only log. Scan results
 * accumulate in mScannedHbDeviceList, one entry per MAC, and autoConnectHbController picks a
 * device from it by a fixed priority. ScreenReceiver posts GO_TO_SLEEP to sleepHandler and calls
 * wakeUp, which pairs with gotoSleep through reconnectOnWake.
 */
package com.quasavex.hummingbirdsvc;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService;
import com.quasavex.picovrlib.hummingbird.HummingBirdControllerService;
import com.quasavex.picovrlib.hummingbirdclient.HbClientActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AutoConnectService extends Service {
    public static final String TAG = "AutoConnectService";
    private Context context;
    public static final String
            HB_SERVICE_CLASS_NAME = "com.quasavex.picovrlib.hummingbird.HummingBirdControllerService",
            ACTION_HB_SERVICE = "com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService",
            HB_SERVICE_PACKAGE_NAME = "com.quasavex.hummingbirdsvc",
            BT_SCAN_LIST_APP_PACKAGE_NAME = "com.quasavex.recenter",
            BT_SCAN_LIST_APP_CLASS_NAME = "com.quasavex.recenter.UnityActivity";
    /**
     * Raw list of HbDeviceInfo entries, one per MAC address; every reader casts each element, and
     * addToDeviceList skips adding while it is null, whereas both autoConnectHbController variants
     * recreate it.
     */
    public List mScannedHbDeviceList = new ArrayList();
    /**
     * How long autoConnectHbController() keeps the scan running before it inspects the list, 15000
     * ms.
     */
    private int scanWaitMs = 15000;
    /**
     * Overwritten from shared preferences at the start of each autoConnectHbController() call, so
     * this initial value is not what that method compares against.
     */
    String lastConnectedMac = "NA:NA:NA:NA:NA:NA";
    /**
     * Fallback MAC checked after the last connected one; it is never reassigned in this class.
     */
    String defaultMac = "NA:NA:NA:NA:NA:NA";
    int strongRssi = -50;
    /**
     * Exclusive lower RSSI bound for connecting to a lone scanned device: -64 qualifies, while -65
     * or weaker does not.
     */
    int minRssi = -65;
    private ServiceConnection hbServiceConnection;
    /**
     * Static, so it is shared by every instance; gotoSleep sets it whenever it finds a connection
     * or an active scan, and wakeUp consumes and clears it.
     */
    private static boolean reconnectOnWake = false;
    /**
     * The scan-state and connection-state constants reuse the values 0 and 1, so a state value
     * only means something next to the call that returned it; gotoSleep compares against the same
     * literals.
     */
    public static final int STATE_SCAN_STOPED = 0;
    public static final int STATE_SCANING = 1;
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /**
     * Null until AutoConnectServiceConnection.onServiceConnected runs and again after
     * onServiceDisconnected; the methods here that call it test for null first.
     */
    HummingBirdAIDLService hbService;
    /**Go to sleep during inactivity**/
    Handler sleepHandler;
    /**
     * Message code that ScreenReceiver posts with a delay on screen off and removes on screen on;
     * onDestroy clears any still pending.
     */
    public static final int GO_TO_SLEEP =0 ;
    public static final String FACTORY_TEST_RUNNING = "1";
    public static final String FACTORY_TEST_NOT_RUNNING = "0";
    private BroadcastReceiver screenReceiver;
    private static boolean wakeFlag = false;

    static int
            stateInvalid = -1,
            statePending = 1,
            stateActive =2,
            stateIdleWait = 3,
            stateClosed =4;
    private static int stateNone = 0;

    public static final String ACTION_HB_NOTIFY_AUTO_CONNECT_STATE = "com.quasavex.hummingbird.notifyAutoConnectState";

    @Override
    public void onCreate() {
        super.onCreate();
        context=this;
        Log.d(TAG, "onCreate() executed");
        // Created once here and reused for every bind request made in onStartCommand.
        hbServiceConnection =new AutoConnectServiceConnection(this) ;
        sleepHandler=new SleepHandler(this);/*****Go to Sleep*******/

        /********Screen Off**********/
        screenReceiver=new ScreenReceiver(this);
        // Screen on/off actions reach only receivers registered at runtime, which is why this one
        // is registered here and removed in onDestroy.
        IntentFilter screenFilter=new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver,screenFilter);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        Intent serviceIntent;
        if((intent==null)||(intent.hasExtra("AutoStart"))){
            if(intent==null)
            { Log.i(TAG,"Null intent received."); }
            /**
             * check existence of the Hb service to determine binding to external or internal.
             */
            if(!HbClientActivity.isHbServiceExisted(context)){
                Log.i(TAG,"Hb Service not exist, bind to INTERNAL service.");
                serviceIntent = new Intent(context,HummingBirdControllerService.class);
            }
            else{
                Log.i(TAG,"Hb Service exists, bind to EXTERNAL service.");
                serviceIntent=new Intent(ACTION_HB_SERVICE);
                serviceIntent.setPackage(HB_SERVICE_PACKAGE_NAME);
            }
            // BIND_AUTO_CREATE creates the target service if needed; the interface reaches
            // hbService only later, through hbServiceConnection's callback.
            context.bindService(serviceIntent, hbServiceConnection, Service.BIND_AUTO_CREATE);

        }
        else if((intent!=null)&&(intent.hasExtra("AddDevice"))){
            String name,mac;
            int rssi;
            name = intent.getStringExtra("DeviceName");
            mac = intent.getStringExtra("DeviceMac");
            // A missing DeviceRssi defaults to 0, which addToDeviceList rejects because it accepts
            // only negative RSSI values.
            rssi = intent.getIntExtra("DeviceRssi", 0);
            HbDeviceInfo device =new HbDeviceInfo();
            device.setDeviceName(name);
            device.setDeviceMacAddress(mac);
            device.setDeviceRssi(rssi);
            addToDeviceList(device);
        }
        else if((intent!=null)&&(intent.hasExtra("BluetoothEnabled"))){
            // Bluetooth enabled: nothing to do here.
        }
        else if ((intent!=null)&&(intent.hasExtra("StartScan"))){/*****Scan before Connect Controller*********/
            boolean flagScan,flagConnect;
            // The presence of StartScan selects this branch, but its boolean value selects the
            // action: true starts a scan; false with Connect true stops scanning and connects to
            // ConnectedMac; false with Connect false does nothing.
            flagScan = intent.getBooleanExtra("StartScan",false);
            flagConnect= intent.getBooleanExtra("Connect",false);
            String strMac =intent.getStringExtra("ConnectedMac");/*****Connected Mac Address (For Reconnect)*********/
            if(flagScan){
                Log.d(TAG,"Scan Hb Device");
                scanHbDevice(true);
            }
            else if(flagConnect){
                Log.d(TAG,"Stop scan and try to connect the latest connected HB device.");
                scanHbDevice(false);
                connectHbDevice(strMac);
            }
        }
        else if((intent!=null)&&(intent.hasExtra("AutoConnect"))){
            int timeMs;
            String strUnityObj;
            // ScanTimeMs falls back to 5000 when the extra is absent.
            timeMs =intent.getIntExtra("ScanTimeMs",5000);
            strUnityObj=intent.getStringExtra("UnityObjName");
            Log.d(TAG,"Auto connect, time="+timeMs+"ms, UnityObjName="+strUnityObj);
            autoConnectHbController(timeMs,strUnityObj);
        }
        return START_STICKY;
    }

    /**
     * Runs getprop in a child process and returns the first line it prints; returns null when the
     * command cannot be run or prints nothing.
     */
    public String getFactoryTestStatus(){
        String status = null;
        Process p;
        try {
            p = Runtime.getRuntime().exec("getprop pvr.factorytest.running");
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            BufferedReader in = new BufferedReader(ir);
            status = in.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (status == null || status.isEmpty()) {
            return null;
        }
        return status;
    }

    /**
     * Same getprop pattern for the controller switch property: first output line, or null on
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

    /**
     * Parses the property as an int, which ScreenReceiver treats as seconds, and returns -1 when
     * the command fails, prints nothing or prints a non-number; for example, "30" gives 30 and
     * "abc" gives -1.
     */
    public int getPsensorSleepDelay(){
        String strTime=null;
        Process p;
        try {
            p = Runtime.getRuntime().exec("getprop persist.psensor.sleep.delay");
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            BufferedReader in = new BufferedReader(ir);
            strTime = in.readLine();
            Log.d(TAG,"persist.psensor.sleep.delay = "+strTime);
        } catch (IOException ex) {
            ex.printStackTrace();
            return -1;
        }

        if (strTime == null || strTime.isEmpty()) {
            Log.d(TAG,"persist.psensor.sleep.delay is null");
            return -1;
        }
        Log.d(TAG,"persist.psensor.sleep.delay is not null");
        int delay = 0;
        try{
            delay = Integer.parseInt(strTime);
        } catch(NumberFormatException e){
            e.printStackTrace();
            return -1;
        }

        return delay;
    }

    /**
     * Empties the scan list so entries from earlier scans are gone, then hands this service, the
     * time budget and the Unity object name to a new ScanConnectThread and returns without
     * waiting.
     */
    public void autoConnectHbController(int time,String strUnityObj){
        Log.d(TAG,"Auto connect Hb controller begin");
        if(mScannedHbDeviceList==null) {
            Log.d(TAG, "Device List is null");
            mScannedHbDeviceList = new ArrayList();
        }
        mScannedHbDeviceList.clear();
        ScanConnectThread thread = new ScanConnectThread (this, time, strUnityObj);
        thread.start();
    }
    /**
     * Broadcasts ACTION_HB_NOTIFY_AUTO_CONNECT_STATE carrying the Unity object name alongside the
     * state value.
     */
    public void sendAutoConnectStateBroadcast(String strUnityObj,int state){
        Log.d(TAG,"Send AutoConnectState Broadcast.");
        Intent intent = new Intent(ACTION_HB_NOTIFY_AUTO_CONNECT_STATE);
        intent.putExtra("UnityObjName", strUnityObj);
        intent.putExtra("AutoConnectState", state);
        sendBroadcast(intent);
    }

    /**
     * Synchronous variant: clears the list, scans for scanWaitMs, stops the scan and picks one
     * MAC. Priority is the stored last connected MAC, then defaultMac, then a sole scanned device
     * with RSSI strictly between minRssi and 0. Returns 0 once a connect request is sent and -1
     * when nothing matches or hbService is null; for example, a lone device at -60 is connected,
     * while a lone device at -70, or two unknown devices, yields -1.
     */
    public int autoConnectHbController(){
        if(mScannedHbDeviceList==null) {
            Log.d(TAG, "Device List is null");
            mScannedHbDeviceList = new ArrayList();
        }
        mScannedHbDeviceList.clear();
        // Reads the MAC that OnBootReceiver stores on each connected broadcast, or "NA" when none
        // was stored.
        lastConnectedMac = getSharedPreferences("HbServiceData",0).getString("ConnectedMacAddress","NA");
        if(hbService!=null){
            try{
                hbService.scanBleDevice(true);
            } catch(RemoteException e){
                e.printStackTrace();
            }
            // Blocks the calling thread for the whole wait, giving scan results time to reach
            // addToDeviceList.
            SystemClock.sleep(scanWaitMs);
            /**
             * Stop scan device after several seconds.
             */
            try{
                hbService.scanBleDevice(false);
            } catch(RemoteException e){
                e.printStackTrace();
            }

            int j;
            String macLastDevice= null,macDefaultDevice =null;
            // An entry equal to lastConnectedMac is never also tested against defaultMac; since
            // the list holds one entry per MAC, each of the two is found at most once.
            for(j=0;j<mScannedHbDeviceList.size();j++) {
                Log.d(TAG,"Scanned Device #"+j+": Name="+((HbDeviceInfo)mScannedHbDeviceList.get(j)).getDeviceName()+",MAC="+((HbDeviceInfo)mScannedHbDeviceList.get(j)).getDeviceMacAddress()+",RSSI="+((HbDeviceInfo)mScannedHbDeviceList.get(j)).getDeviceRssi());
                /**
                 * check if last connected device is found.
                 */
                if((((HbDeviceInfo)mScannedHbDeviceList.get(j)).getDeviceMacAddress()).equals(lastConnectedMac)){
                    macLastDevice = ((HbDeviceInfo)mScannedHbDeviceList.get(j)).getDeviceMacAddress();
                }
                /**
                 * check if factory default device is found.
                 */
                else if ((((HbDeviceInfo)mScannedHbDeviceList.get(j)).getDeviceMacAddress()).equals(defaultMac)){
                    macDefaultDevice = ((HbDeviceInfo)mScannedHbDeviceList.get(j)).getDeviceMacAddress();
                }
            }
            /**
             * use the mac of last connected device firstly.
             */
            if (macLastDevice!=null){
                try{
                    hbService.connectHummingBird(macLastDevice);
                } catch(RemoteException e){
                    e.printStackTrace();
                }
                Log.d(TAG,"Connect the last connected device.");
                return 0;
            }
            /**
             * use the factory default mac secondly.
             */
            else if (macDefaultDevice !=null){
                try{
                    hbService.connectHummingBird(macDefaultDevice);
                } catch(RemoteException e){
                    e.printStackTrace();
                }
                Log.d(TAG,"Connect the factory default device.");
                return 0;
            }
            /**
             * Only one device scanned, directly connect it.
             */
            else if((mScannedHbDeviceList.size()==1)&&(((HbDeviceInfo)mScannedHbDeviceList.get(0)).getDeviceRssi()>minRssi)&&(((HbDeviceInfo)mScannedHbDeviceList.get(0)).getDeviceRssi()<0)){
                try{
                    hbService.connectHummingBird(((HbDeviceInfo)mScannedHbDeviceList.get(0)).getDeviceMacAddress());
                } catch(RemoteException e){
                    e.printStackTrace();
                }
                Log.d(TAG,"Only one device available, connect it.");
                return 0;
            }
            Log.d(TAG,"No device was connected automaticly.");
            return -1;
        }
        Log.d(TAG,"HbService is null");
        return -1;
    }

    /**
     * Accepts a device only when the list is non-null, the device is non-null and its RSSI is
     * negative, returning 0; otherwise it returns -1 and leaves the list untouched. A new MAC is
     * appended with scan count 1 and its RSSI as the running sum. A known MAC is merged into the
     * stored entry through updateExistDeviceRssi, and the passed object is not kept.
     */
    public int addToDeviceList(HbDeviceInfo device){
        int index=0;
        int matchRet = -1;
        if((mScannedHbDeviceList!=null)&&(device!=null)&&(device.getDeviceRssi()<0)){
        matchRet = isContained(device, mScannedHbDeviceList);
        if(-1==matchRet){
            device.setScanCount(1);
            device.setSumDeviceRssi(device.getDeviceRssi());
            Log.d(TAG,"   Add device: MAC="+device.getDeviceMacAddress()+", RSSI="+device.getDeviceRssi());
            mScannedHbDeviceList.add(device);
        }
        else
        {
            // Repeats the lookup already held in matchRet; both yield the same index because the
            // list is not changed in between.
            index = isContained(device, mScannedHbDeviceList);
            ((HbDeviceInfo)mScannedHbDeviceList.get(index)).updateExistDeviceRssi(device);
            Log.d(TAG,"Update device: MAC="+((HbDeviceInfo)mScannedHbDeviceList.get(index)).getDeviceMacAddress()+", RSSI="+((HbDeviceInfo)mScannedHbDeviceList.get(index)).getDeviceRssi());
        }
            return 0;
       }
        return -1;
      }

    /**
     * Removes in place every entry whose RSSI is below the minRssi parameter, which shadows the
     * field. The index advances only when nothing is removed, because removal shifts the next
     * entry into the current slot: for RSSIs [-70, -80, -50] with minRssi -65, slot 0 is removed
     * twice, then -50 is kept.
     */
    public void removeInvalidDevice(List eList,int minRssi){
        int rssi,i;
        if(eList!=null){
            if(eList.size()==0){
                Log.d(TAG,"List size is 0");
                return;
            }
            for(i=0;i<eList.size();){
                rssi = ((HbDeviceInfo)eList.get(i)).getDeviceRssi();
                if(rssi < minRssi){
                    Log.d(TAG,"Remove device: "+((HbDeviceInfo)eList.get(i)).getDeviceMacAddress()+" with invalid RSSI: "+rssi);
                    eList.remove(i);
                }
                else{
                    i++;
                }
            }
        }
        else{
            Log.d(TAG,"List is null");
        }
    }

    /**
     * Linear search by MAC string equality; returns the first matching index, or -1 for a null or
     * empty list or when nothing matches.
     */
    public int isContained(HbDeviceInfo device, List eList){
        if(eList!=null){
            if(eList.size()==0){
               return -1;
            }
            for(int i=0;i<eList.size();i++){
                if(((HbDeviceInfo)eList.get(i)).getDeviceMacAddress().equals(device.getDeviceMacAddress())){
                    return i;
                }
            }
           return -1;
        }
        else{
            return -1;
        }
    }

    /**
     * Forwards the scan flag only when hbService is bound; a RemoteException is printed and
     * otherwise ignored.
     */
    public void scanHbDevice(boolean bFlag){
        if (hbService != null) {
            try {
                hbService.scanBleDevice(bFlag);
            }catch (RemoteException e){
                e.printStackTrace();
            }
        }
        else
        {
            Log.w(TAG,"Hb Service not binded.");
        }
    }

    /**
     * Same guard for a connect request; the mac is passed through unchecked.
     */
    public void connectHbDevice(String mac){
        if (hbService != null) {
            try {
                hbService.connectHummingBird(mac);
            }catch (RemoteException e){
                e.printStackTrace();
            }
        }
        else
        {
            Log.w(TAG,"Hb Service not binded.");
        }
    }

   /**During Inactive: Go to Sleep
    * 1, Disconnect HB Controller
    * 2, Stop Scan
   **/
   public void gotoSleep(){
       Log.i(TAG,"gotoSleep.");
       // Both states start at 0, so when hbService is null or the query throws, neither block
       // below acts and reconnectOnWake keeps its value.
       int hbConnectState = 0;
       int hbScanSate = 0;
       if (hbService != null) {
           try {
               hbConnectState=hbService.getConnectionState();
               hbScanSate=hbService.getScanState();
           }catch (RemoteException e){
               e.printStackTrace();
           }
       }
       else
       {
           Log.w(TAG,"gotoSleep1, Hb Service not binded.");
       }

       /**Disconnect HB Controller in case it's running.**/
       if(hbConnectState!=0){
           reconnectOnWake=true;
           if (hbService != null) {
               try {
                   Log.i(TAG,"Go to sleep and disconnect Hb controller.");
                   hbService.disconnectHummingBird();
               }catch (RemoteException e){
                   e.printStackTrace();
               }
           }
           else
           {
               Log.w(TAG,"gotoSleep2,Hb Service not binded.");
           }
        }
       /**Stop Scan**/
       if(hbScanSate==1){
           reconnectOnWake=true;
           if (hbService != null) {
               try {
                   Log.i(TAG,"Go to sleep and disconnect Hb controller.");
                   hbService.scanBleDevice(false);
               }catch (RemoteException e){
                   e.printStackTrace();
               }
           }
           else
           {
               Log.w(TAG,"Hb Service not binded.");
           }
       }
   }
    /**Waking up from Sleep, re-connect HB Controller**/
    public void wakeUp(){
        // Acts only after gotoSleep set the flag. Setting OnBootReceiver.needReconnect sends the
        // following scan reports down that receiver's reconnect path, which connects once the
        // stored last MAC appears, instead of forwarding them as AddDevice intents.
        if(reconnectOnWake){
            Log.i(TAG,"Wakeup and reconnect the controller.");
            if (hbService != null) {
                try {
                    OnBootReceiver.needReconnect=true;
                    hbService.setDisconnectManuallyFlag(false);
                    hbService.scanBleDevice(true);
                }catch (RemoteException e){
                    e.printStackTrace();
                }
            }
            else
            {
                Log.w(TAG,"Hb Service not binded.");
            }
            // Cleared even when hbService was null, so a wake that finds no bound service does not
            // try again later.
            reconnectOnWake=false;
        }
        else{
            Log.w(TAG,"Wakeup and no need to reconnect the controller.");
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy() executed");
        if(sleepHandler!=null){
            sleepHandler.removeCallbacksAndMessages(null);/*********clear messages (Avoid Memory Leak)****/
        }

        // Undoes the registration made in onCreate.
        unregisterReceiver(screenReceiver);
    }
}
