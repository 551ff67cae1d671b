/*
 * Relays phone events to a VR app: incoming SMS and MMS, ringing calls, battery state and messages
 * broadcast by an agent app. System broadcasts and an MMS content observer are parsed into JSON,
 * and the sender number is looked up in the contacts table to find display names. Results go
 * either to the registered onSmsPhoneStateCallback list or straight to the Unity object named in
 * HomeKeyReceiver.unityObjectName. Callers add listeners with setMonitorListener, then turn on
 * each source with its registe method and off with the matching unregiste method. The battery path
 * also depends on VRConfigUtils phone-HMD mode and on a QuasavexSDK flag that keeps overheat state
 * between broadcasts.
 */
package com.brilerel.vrlib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivityPico;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SmsPhoneMonitor {
    public static final String TAG = "SmsPhoneMonitor";

    // android 短信监控Action
    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    // android 电话状态改变的Action
    public static final String PHONE_STATE_ACTION = "android.intent.action.PHONE_STATE";
    /**
     * Content URI watched by mmsObserver and queried for the newest unread row when it changes.
     */
    public static final Uri uriMMS = Telephony.Mms.CONTENT_URI;

    public Context mContext;
    /**
     * Listeners notified in insertion order by the SMS, MMS and ringing-call paths; the same
     * callback added twice is called twice per event.
     */
    private List<onSmsPhoneStateCallback> callbacks;
    /**
     * Created in the constructor, so it posts to the Looper of the thread that builds the monitor;
     * the delayed first battery check runs there.
     */
    public Handler mHandler;
    private SmsPhoneReceiver smsPhoneReceiver;
    private BatteryReceiver batteryReceiver;
    /**
     * Time in milliseconds of the last low-battery message sent to Unity; starting at 0 lets the
     * first low reading go out at once.
     */
    private long lastBatteryNotifyTime = 0;

    public interface onSmsPhoneStateCallback {
        void onSmsReceived(final JSONObject json);

        void onPhoneStateChanged(int state, String incomingNumber, List<String> contacts);
    }

    public SmsPhoneMonitor(Context context) {
        mContext = context;
        callbacks = new ArrayList<onSmsPhoneStateCallback>();
        mHandler = new Handler();
    }

    public void setMonitorListener(onSmsPhoneStateCallback callback) {
        // The instanceof test is false only for null, so it just keeps null out of the list.
        if (callback instanceof onSmsPhoneStateCallback) {
            callbacks.add(callback);
        }
    }

    /**
     * 监听接收短信事件
     */
    public void registeSmsPhoneReceiver() {
        smsPhoneReceiver = new SmsPhoneReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SMS_RECEIVED_ACTION);
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        intentFilter.addAction(PHONE_STATE_ACTION);
        // PHONE_STATE_ACTION is in the filter, but SmsPhoneReceiver has no branch for it; call
        // state reaches callbacks only through phoneStateListener.
        mContext.registerReceiver(smsPhoneReceiver, intentFilter);
        // Passing true also reports changes to child URIs under the MMS content URI.
        mContext.getContentResolver().registerContentObserver(uriMMS, true, mmsObserver);
        registerBatteryMonitor();
    }

    private void registerBatteryMonitor() {
        IntentFilter intentFilter = new IntentFilter();
        batteryReceiver = new BatteryReceiver();
        // 当电量发生变化时发送的Action广播
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the latest battery intent;
        // it is kept for the delayed first check instead of waiting for the next broadcast.
        Intent batteryIntent = mContext.registerReceiver(batteryReceiver, intentFilter);
        // The current state is handled 4.5 seconds after registration, and later changes come
        // through BatteryReceiver.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleBatteryChanged(batteryIntent);

            }
        }, 4500);
    }

    private void handleBatteryChanged(Intent intent) {
        // Outside phone-HMD mode battery broadcasts are dropped, so neither the low-battery
        // throttle nor the overheat flag changes.
        if (!VRConfigUtils.isPhoneHmdMode()) {
            return;
        }

        // 电池电量
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // 电池温度
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        // 电池健康状态
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        // Converts the raw level to a percent: level 40 with scale 200 gives 20, and the default
        // scale of 100 keeps a plain percent unchanged.
        int batteryLevel = level * 100 / scale;
        Log.d(TAG, "battery1 is " + batteryLevel + " " + temperature + " " + health);
        JSONObject json     = new JSONObject();

        try {
            json.put("phoneBatteryLevel", "5");
            json.put("phoneBatteryHealth",""+health);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG,"current = "+System.currentTimeMillis() + " last = "+ " "+ lastBatteryNotifyTime);
        // Unity is messaged only while the Pico activity is active and a target object name is
        // set; otherwise nothing is sent and no state changes.
        if (UnityPlayerNativeActivityPico.isActivated && HomeKeyReceiver.unityObjectName != null && !HomeKeyReceiver.unityObjectName.equals("")) {
            if (batteryLevel <= 5) {
                long currentTime = System.currentTimeMillis();
                // Throttles low-battery messages to one per minute: after a send at t = 0, a
                // reading at 30 s is dropped and one at 60 s or later goes out.
                if (currentTime - lastBatteryNotifyTime >= 1 * 60 * 1000) {
                    Log.d(TAG,"notify 1");
                    UnityPlayer.UnitySendMessage(HomeKeyReceiver.unityObjectName,
                            "phoneBatteryStateCallback", "" + json.toString());
                    lastBatteryNotifyTime = currentTime;
                }
            }

            // 充电过热判断
            if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                // The stored flag limits overheat messages to one per overheat spell; it is
                // cleared below when health is anything else, so the next overheat notifies again.
                if ( !QuasavexSDK.getShowFlag("phoneOverheatFlag")) {
                    Log.d(TAG,"notify 2");
                    UnityPlayer.UnitySendMessage(HomeKeyReceiver.unityObjectName,
                            "phoneBatteryStateCallback", "" +json.toString());
                    QuasavexSDK.setShowFlag("phoneOverheatFlag", true);
                }
            }else {
                // 取消过热标记
                if ( QuasavexSDK.getShowFlag("phoneOverheatFlag")) {
                    Log.d(TAG,"clear flag 2");
                    QuasavexSDK.setShowFlag("phoneOverheatFlag", false);
                }
            }
        }
    }

    public void unregisteSmsPhoneReceiver() {
        // The three calls share one try, so an exception from an earlier one leaves the later ones
        // unrun.
        try {
            mContext.unregisterReceiver(smsPhoneReceiver);
            mContext.unregisterReceiver(batteryReceiver);
            mContext.getContentResolver().unregisterContentObserver(mmsObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听电话状态事件
     */
    public void registePhoneStateListener() {
        // mContext must be an Activity here, or the cast throws ClassCastException.
        TelephonyManager telMgr = (TelephonyManager) ((Activity) mContext).getSystemService(Context.TELEPHONY_SERVICE);
        Log.d(TAG, "registePhoneStateListener");
        telMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void unRegistePhoneStateListener() {
        TelephonyManager telMgr = (TelephonyManager) ((Activity) mContext).getSystemService(Context.TELEPHONY_SERVICE);
        Log.d(TAG, "unRegistePhoneStateListener");

        // LISTEN_NONE stops all call-state events to this listener.
        telMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * 电话状态监听
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            Log.d(TAG, state + "" + " detail :" + incomingNumber);

            // Only RINGING reaches the callbacks, with the names whose stored number matches the
            // incoming one; OFFHOOK and IDLE are received but do nothing.
            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    List<String> name = getLocalPhoneContacts(mContext, incomingNumber);
                    for (onSmsPhoneStateCallback callback : callbacks) {
                        callback.onPhoneStateChanged(state, incomingNumber, name);
                    }
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:

                    break;
            }
        }
    };

    /**
     * Sms及Phone状态的广播接收器
     */
    public class SmsPhoneReceiver extends BroadcastReceiver {

        /**
         * Set to false on every outgoing-call broadcast and never read in this class.
         */
        private boolean outgoingCall = false; //是否去电
        private String lastNumber = null; //最近一次去电号码

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
                StringBuilder sb = new StringBuilder();
                SmsMessage[] msgs = getMessagesFromIntent(intent);
                // An empty pdus array yields no messages, and nothing is sent.
                if (msgs.length <= 0) {
                    return;
                }
                // A long SMS arrives as several PDUs; their bodies are joined in order, while
                // address and time come from the first PDU only.
                for (int i = 0; i < msgs.length; i++) {
                    // 短信内容
                    sb.append(msgs[i].getDisplayMessageBody());
                }
                Log.i("SmsAndPhoneReceiver", msgs[0].getOriginatingAddress() + " : " + msgs[0].getDisplayOriginatingAddress() + " : " + msgs[0].getTimestampMillis() + " : " + sb);
                List<String> name = getLocalPhoneContacts(mContext, msgs[0].getOriginatingAddress());
                String messageSender = "";
                // An unknown sender gets an empty messageSender; with several matching contacts
                // the first name returned wins.
                if (name.size() == 0) {
                    messageSender = "";
                } else {
                    messageSender = name.get(0);
                }
                Log.d("SmsAndPhoneReceiver", "messageSender = " + messageSender);
                JSONObject json = new JSONObject();
                try {
                    json.put("messageAdr", msgs[0].getOriginatingAddress());
                    json.put("messageSender", messageSender);
                    json.put("messageTime", msgs[0].getTimestampMillis());
                    json.put("messageBody", sb);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (onSmsPhoneStateCallback callback : callbacks) {
                    callback.onSmsReceived(json);
                }

            } else if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                //如果是去电
                outgoingCall = false;
                String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                Log.i("SmsAndPhoneReceiver", "call OUT:" + phoneNumber);
            }
        }

        /**
         * 根据PDU（协议描述数据）格式 接收并解析短信
         *
         * @return SmsMessage
         */
        private final SmsMessage[] getMessagesFromIntent(Intent intent) {
            // The pdus extra holds one raw byte array per message part, each decoded with
            // SmsMessage.createFromPdu.
            Object[] messages = (Object[]) intent.getSerializableExtra("pdus");

            byte[][] pduObjs = new byte[messages.length][];

            for (int i = 0; i < messages.length; i++) {
                pduObjs[i] = (byte[]) messages[i];
            }
            byte[][] pdus = new byte[pduObjs.length][];
            int pduCount = pdus.length;
            SmsMessage[] msgs = new SmsMessage[pduCount];
            for (int i = 0; i < pduCount; i++) {
                pdus[i] = pduObjs[i];
                msgs[i] = SmsMessage.createFromPdu(pdus[i]);
            }
            return msgs;
        }
    }

    /**
     * Registered and unregistered by registeSmsPhoneReceiver and unregisteSmsPhoneReceiver with
     * the MMS URI.
     */
    private MMSObserver mmsObserver = new MMSObserver(mHandler);

    // 彩信监控器
    public class MMSObserver extends ContentObserver {

        public MMSObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // Changes are ignored while the Pico activity is inactive, so MMS that arrive then are
            // never reported from here.
            if (!UnityPlayerNativeActivityPico.isActivated) {
                Log.d(TAG, "Background app return");
                return;
            }

            Log.d(TAG, "selfChange = " + selfChange);
            // The projection string carries a read = 0 filter and descending date order, so
            // moveToFirst below picks the newest unread row with address and date columns.
            String[] projection = new String[]{" * from pdu where read = 0 order by date DESC --"};
            Cursor c = mContext.getContentResolver().query(uriMMS, projection, null, null, null);
            if (c == null) {
                Log.d(TAG, "cursor is null");
                return;
            }
            Log.d(TAG, "c.getCount() = " + c.getCount());
            if (c.moveToFirst()) {
                String addr = c.getString(c.getColumnIndex("address"));//手机号码
                // Turns the stored seconds into milliseconds, the unit the SMS path sends in
                // messageTime; unlike the SMS path, all values here are strings and the body is
                // empty.
                long time = c.getLong(c.getColumnIndex("date")) * 1000;//这里要乘以1000
                Log.d(TAG, "addr = " + addr + " date = " + time);

                List<String> name = getLocalPhoneContacts(mContext, addr);
                String messageSender = "";
                if (name.size() == 0) {
                    messageSender = "";
                } else {
                    messageSender = name.get(0);
                }
                Log.d(TAG, "messageSender = " + messageSender);
                JSONObject json = new JSONObject();
                try {
                    json.put("messageAdr", "" + addr);
                    json.put("messageSender", "" + messageSender);
                    json.put("messageTime", "" + time);
                    json.put("messageBody", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (onSmsPhoneStateCallback callback : callbacks) {
                    callback.onSmsReceived(json);
                }
            }
            // Closed only after a non-null cursor has been read, on both the found and the empty
            // path.
            c.close();
        }
    }

    public static class ContactItem {
        private String name;
        private String number;

        public ContactItem(String number, String name) {
            super();
            this.name = name;
            this.number = number;
        }

        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        /**
         * Strips spaces and dashes so a stored number such as "123 456-7890" becomes "1234567890"
         * and can match a plain incoming number; other characters such as a leading plus are kept.
         */
        public void format()
        {
            number = number.replaceAll(" ","");
            number = number.replaceAll("-","");
        }

        @Override
        public String toString() {
            return name + " : " + number;
        }
    }

    /**
     * Scans every phone row in the contacts table and returns the display names whose formatted
     * number equals phoneNumber exactly; a null number, no match or any exception gives an empty
     * list. Being static synchronized, only one lookup runs at a time across all instances.
     */
    static public synchronized List<String> getLocalPhoneContacts(Context mContext, String phoneNumber) {
        String[] PHONES_PROJECTION = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER};//通讯录手机表的字段
        List<ContactItem> contactItemList = new ArrayList<ContactItem>();
        ContentResolver resolver = mContext.getContentResolver();
        Cursor phoneCursor = null;
        List<String> names = new ArrayList<String>();

        try {
            phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);

            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {
                    String userNumber = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));//得到手机号码
                    String userName = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.DISPLAY_NAME));//得到联系人名称
                    ContactItem contactItem = new ContactItem(userNumber, userName);
                    contactItem.format();
                    // Only the stored number is formatted, so an incoming number that still has
                    // spaces or a country prefix will not match a stored one written without them.
                    if (null != phoneNumber && phoneNumber.equals(contactItem.getNumber())) {
                        Log.d(TAG, "find the person: " + contactItem.toString());
                        contactItemList.add(contactItem);
                    }
                }

                phoneCursor.close();
            }

            for (ContactItem contactItem : contactItemList) {
                names.add(contactItem.getName());
            }
        } catch (Exception e) {
            // Names are copied only after the whole scan, so a throw in the loop, such as a null
            // stored number in format, returns an empty list.
            e.printStackTrace();
        }
        return names;
    }

    // 监听第三方App消息
    public static final String ACTION_NOTIFICATION_PHONE_SMS = "com.quasavex.agent.notification.phone.sms";
    public static final String ACTION_NOTIFICATION_PHONE_CALL = "com.quasavex.agent.notification.phone.call";
    public static final String ACTION_NOTIFICATION_THIRD_MSG = "com.quasavex.agent.notification.third.msg";
    public static final String ACTION_NOTIFICATION_LOW_BATTERY = "com.quasavex.agent.notification.low.battery";
    public static final String ACTION_NOTIFICATION_OVER_HEAT = "com.quasavex.agent.notification.over.heat";
    public static final String ACTION_NOTIFICATION_GENERAL = "com.quasavex.agent.notification.generalization";
    public static final String KEY_MSG_TYPE = "msg_type";
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_SMS = 0;
    public static final int TYPE_CALL = 1;
    public static final int TYPE_MSG = 2;
    public static final int TYPE_LOWBAT = 3;
    public static final int TYPE_OVERHEAT = 4;
    public static final int TYPE_GENERAL = 5;

    public static final String KEY_NOTIFICATION_OBJ = "notificationObj";
    public static final String KEY_NOTIFICATION_DATA = "notificationData";
    //监听第三方消息、电量及语言变化
    BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Locale changes go to VRResUtils so resources reload; every other action needs both
            // an action and a notificationData string.
            if (intent == null)
                return;
            String action = intent.getAction();
            Log.d(TAG, "action = " + action);
            if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                VRResUtils.onConfigChanged(context);
            } else {
                String data = intent.getStringExtra(KEY_NOTIFICATION_DATA);
                if (action == null || data == null)
                    return;

                // The msg_type extra is used only when the action is not one of the six known
                // actions; a known action always sets its own type, and -1 is the default.
                int type = intent.getIntExtra(KEY_MSG_TYPE, TYPE_UNKNOWN);
                switch (action) {
                    case ACTION_NOTIFICATION_PHONE_CALL:
                        type = TYPE_CALL;
                        break;
                    case ACTION_NOTIFICATION_PHONE_SMS:
                        type = TYPE_SMS;
                        break;
                    case ACTION_NOTIFICATION_THIRD_MSG:
                        type = TYPE_MSG;
                        break;
                    case ACTION_NOTIFICATION_LOW_BATTERY:
                        type = TYPE_LOWBAT;
                        break;
                    case ACTION_NOTIFICATION_OVER_HEAT:
                        type = TYPE_OVERHEAT;
                        break;
                    case ACTION_NOTIFICATION_GENERAL:
                        type = TYPE_GENERAL;
                        break;
                }

                JSONObject json = new JSONObject();
                try {
                    // Type and data are sent to Unity as strings, for example a low-battery
                    // broadcast with data "x" gives type "3" and str "x".
                    json.put("type", "" + type);
                    json.put("str", "" + data);
                } catch (Exception e) {
                }
                Log.d(TAG, "" + json.toString());

                // Unlike the battery path this does not check whether the Pico activity is active,
                // only that a target object name is set.
                if (HomeKeyReceiver.unityObjectName != null && !HomeKeyReceiver.unityObjectName.equals("")) {
                    UnityPlayer.UnitySendMessage(HomeKeyReceiver.unityObjectName,
                            "notificationCallback", "" + json.toString());
                }
            }
        }
    };

    /**
     * Listens for the six agent notification actions plus locale changes, all handled by
     * notificationReceiver.
     */
    public void registeReciver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_NOTIFICATION_GENERAL);
        intentFilter.addAction(ACTION_NOTIFICATION_PHONE_SMS);
        intentFilter.addAction(ACTION_NOTIFICATION_PHONE_CALL);
        intentFilter.addAction(ACTION_NOTIFICATION_THIRD_MSG);
        intentFilter.addAction(ACTION_NOTIFICATION_LOW_BATTERY);
        intentFilter.addAction(ACTION_NOTIFICATION_OVER_HEAT);
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        mContext.registerReceiver(notificationReceiver, intentFilter);
    }

    public void unRegisteReceiver() {
        try {
            // Unregistering without a prior registeReciver throws, which is caught and printed.
            mContext.unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each battery broadcast runs the full check in handleBatteryChanged, so the
            // one-minute throttle and overheat flag decide whether Unity hears about it.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                //获取当前电量
                Log.d(TAG, "onReceive " + intent.getAction());
                handleBatteryChanged(intent);
            }
        }
    }
}
