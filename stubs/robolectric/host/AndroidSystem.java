// Stand-in for the part of the Android system that Robolectric leaves to its caller: the device's
// boot broadcast, the system server adding its services, installing other apps, the system
// properties, the launcher starting the game's activity, and the user answering the permission
// requests and leaving and coming back to the app; also the screen going off and on, the language
// switch, the phone network's SMS and calls, the agent app's notifications, the gyroscope and the
// media framework.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.brilerel.vrlib.PvrClient;
import com.prilevik.PvrManager;
import com.prilevik.PvrManagerInternal;
import com.prilevik.PvrManagerService;
import com.prilevik.pvrservice.PvrServiceManager;
import com.quasavex.hummingbirdsvc.AutoConnectService;
import com.quasavex.hummingbirdsvc.OnBootReceiver;
import com.quasavex.picovrlib.hummingbirdclient.BleOTAInterface;
import com.quasavex.picovrlib.hummingbirdclient.HbClientActivity;
import com.quasavex.picovrlib.hummingbirdclient.HbClientReceiver;
import com.quasavex.picovrlib.hummingbirdclient.HbStatusCb;
import com.quasavex.picovrlib.hummingbirdclient.UnityClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Plays the device and user events a phone would produce for the app under Robolectric: each event
 * helper sends the matching broadcast, lifecycle call or shadow update, then idles the main looper
 * so the app's receivers and callbacks have run before it returns. boot, through powerOn, clears
 * the static links that the VR manager and controller client classes keep, and registers the
 * system services the app looks up by name. launch resolves the launcher activity from the
 * manifest, answers its permission and overlay requests and returns the controller that
 * leaveAndReturn drives. The remaining helpers feed language, SMS, call, notification, gyroscope
 * and sound data through shadows.
 */
public final class AndroidSystem
{
    private AndroidSystem()
    {
    }

    /**
     * Every helper reaches the system through this one Robolectric application, so broadcasts,
     * installed packages and shadow state all belong to the app under test.
     */
    public static Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Installs another app whose service the code binds or starts: its package, and the service
     * (the stand-in class of that name, in stubs/) with the actions of its intent filter.
     */
    public static void installApp(String packageName, String serviceClassName, String... actions)
    {
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The package goes in first, then its service component, then one intent filter per
        // action, so an implicit intent with any listed action resolves to this service; with no
        // actions given, only an intent naming the component matches it.
        packages.installPackage(info);
        ComponentName service = new ComponentName(packageName, serviceClassName);
        packages.addServiceIfNotPresent(service);
        for (String action : actions)
            packages.addIntentFilterForService(service, new IntentFilter(action));
        System.out.println("[system] installed " + packageName);
    }

    /**
     * Sets a system property, as stubs/bin/getprop and SystemProperties answer it to the code, for
     * this test.
     */
    public static void setprop(String key, String value)
    {
        ShadowSystemProperties.override(key, value); // ShadowSystemPropertiesSet writes getprop's file
    }

    /** Lets the main looper run what is due, and what falls due in the given time. */
    public static void idle(long millis)
    {
        // idleFor moves the main looper's clock forward by the given time and runs every task due
        // up to then; idle(0) runs only what is already due, which is how the event helpers flush
        // a broadcast and the work it posts without delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The device powers on. The system server adds its services: power, the compositor
     * (SurfaceFlinger) and the VR manager "pvr_manager", the project's own PvrManagerService, which the app's
     * process reaches through transactions only. The app's process is new: its clients of system
     * services and of the controller service keep no link from an earlier run.
     */
    public static void powerOn()
    {
        // Nulling these statics makes the next call through each manager or client build a fresh
        // instance and look its service up again, as a new process would; a value left from an
        // earlier run would still point at that run's binder.
        ReflectionHelpers.setStaticField(PvrManager.class, "instance", null);
        ReflectionHelpers.setStaticField(PvrManager.class, "internal", null);
        ReflectionHelpers.setStaticField(PvrManagerInternal.class, "instance", null);
        ReflectionHelpers.setStaticField(PvrManagerInternal.class, "serviceBinder", null);
        ReflectionHelpers.setStaticField(PvrServiceManager.class, "mPvrServiceManager", null);
        ReflectionHelpers.setStaticField(PvrServiceManager.class, "mIPvrServiceInterface", null);
        ReflectionHelpers.setStaticField(PvrClient.class, "mManager", null);
        // the game's controller client: unbound, with no receiver, callback or key history
        for (Class<?> client : new Class<?>[] {HbClientActivity.class, HbClientReceiver.class, HbStatusCb.class, BleOTAInterface.class, UnityClient.class})
            Shadow.directInitialize(client);
        // the service app's boot receiver and auto-connect service: no reconnect or wake-up pending
        Shadow.directInitialize(OnBootReceiver.class);
        Shadow.directInitialize(AutoConnectService.class);
        PowerService.register();
        // surfaceFlinger() reads back this same instance by its name.
        ServiceManager.addService("SurfaceFlinger", new SurfaceFlinger());
        // Wrapped by fromOtherProcess, the manager service can only be reached through the binder
        // proxy, so every call the app makes is marshalled into Parcels and unmarshalled again.
        ServiceManager.addService("pvr_manager", fromOtherProcess(new PvrManagerService(app())));
    }

    /**
     * A service's binder as another process holds it: a binder that takes transactions only (its
     * queryLocalInterface answers null), so each call goes through the proxy and a Parcel.
     */
    public static IBinder fromOtherProcess(IBinder service)
    {
        // An anonymous Binder with no attached interface answers null from queryLocalInterface, so
        // asInterface builds a proxy; onTransact hands the code, Parcels and flags to the real
        // service unchanged and returns its transact result, false for a code it does not know.
        return new Binder()
        {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
            {
                return service.transact(code, data, reply, flags);
            }
        };
    }

    public static SurfaceFlinger surfaceFlinger()
    {
        // The cast throws ClassCastException if another binder was registered under this name.
        return (SurfaceFlinger) ServiceManager.getService("SurfaceFlinger");
    }

    /**
     * The device has powered on and booted: BOOT_COMPLETED reaches the receivers that the manifest
     * declares.
     */
    public static void boot()
    {
        // powerOn runs before the broadcast, so receivers woken by BOOT_COMPLETED already find the
        // system services registered and the clients freshly reset.
        powerOn();
        System.out.println("[system] BOOT_COMPLETED");
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivers the broadcast and runs what its receivers post without delay; work they
        // schedule later needs a further idle with a time.
        idle(0);
    }

    /** The screen goes off or comes on (the proximity sensor, the power key): SCREEN_OFF or SCREEN_ON. */
    public static void screen(boolean on)
    {
        System.out.println("[system] " + (on ? "SCREEN_ON" : "SCREEN_OFF"));
        app().sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
        idle(0);
    }

    /** The launcher's intent for this app's MAIN/LAUNCHER activity, as the manifest declares it. */
    private static Intent launcherIntent()
    {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        // get(0) throws IndexOutOfBoundsException when the manifest declares no MAIN/LAUNCHER
        // activity; with several, the first one returned is taken.
        ResolveInfo launcher = found.get(0);
        // FLAG_ACTIVITY_NEW_TASK marks a start from outside any activity, as the launcher's is.
        return main.setComponent(new ComponentName(launcher.activityInfo.packageName, launcher.activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * The user taps the app's icon: the launcher activity starts and comes to the front. The user
     * answers its storage-permission request with a grant or a denial, and allows the overlay in
     * the settings screen that it opens.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(boolean userGrants) throws ClassNotFoundException
    {
        Intent intent = launcherIntent();
        // The activity class comes from the resolved component's name, so the cast to T is
        // unchecked: a caller expecting another type gets a ClassCastException only where it uses
        // the result.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[system] start " + intent.getComponent().flattenToShortString());
        // Runs onCreate, onStart and onResume and makes the window visible, the order a launcher
        // start takes; idle(0) then runs what those callbacks posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create().start().resume().visible();
        idle(0);
        T activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);

        // Only the last permission request is answered; if the activity asked more than once, the
        // earlier requests get no result.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null)
        {
            int[] results = new int[request.requestedPermissions.length];
            // Every requested permission gets the same answer. Example: a request for read and
            // write external storage with userGrants false gives results {PERMISSION_DENIED,
            // PERMISSION_DENIED} and grants nothing.
            Arrays.fill(results, userGrants ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (userGrants)
                shadowOf(app()).grantPermissions(request.requestedPermissions);
            System.out.println("[user] " + (userGrants ? "grants " : "denies ") + String.join(", ", request.requestedPermissions));
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            idle(0);
        }

        // getNextStartedActivityForResult takes the earliest start-for-result off the queue; one
        // that is not the overlay screen is consumed here and gets no answer.
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        if (settings != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(settings.intent.getAction()))
        {
            // Set before the result comes back, so Settings.canDrawOverlays already answers true
            // when onActivityResult runs.
            ShadowSettings.setCanDrawOverlays(true);
            System.out.println("[user] allows drawing over other apps");
            // receiveResult looks up the request code the activity used for this intent and calls
            // its onActivityResult with RESULT_OK and no data.
            shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
            idle(0);
        }
        return controller;
    }

    /** The user leaves the app and comes back to it. */
    public static void leaveAndReturn(ActivityController<?> controller)
    {
        System.out.println("[user] leaves the app and comes back");
        controller.pause();
        idle(0);
        // An idle between the steps lets work posted by onPause run before onResume; the activity
        // is never stopped, so onStop and onRestart do not run.
        controller.resume();
        idle(0);
    }

    // ---- The SDK's static services: the user's language, telephony, the agent app, sensors, media ----

    /** The user picks another language: the system applies it and tells the apps (LOCALE_CHANGED). */
    public static void changeLocale(Locale locale)
    {
        System.out.println("[user] switches the language to " + locale.toLanguageTag());
        // The leading "+" adds the language to the current resource qualifiers; only the language
        // is passed, so for Locale.CANADA_FRENCH resources resolve as "fr" with no region.
        RuntimeEnvironment.setQualifiers("+" + locale.getLanguage());
        // The JVM default takes the full locale, region included, for code that formats or reads
        // Locale.getDefault(), which the resource qualifier alone leaves unchanged.
        Locale.setDefault(locale);
        app().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        idle(0);
    }

    /** An SMS from a number reaches the phone: the network's SMS-DELIVER PDU goes out as SMS_RECEIVED. */
    public static void smsArrives(String from, String body)
    {
        System.out.println("[system] SMS from " + from);
        com.android.internal.telephony.gsm.SmsMessage.SubmitPdu deliver =
                com.android.internal.telephony.gsm.SmsMessage.getDeliverPdu(null, from, body, System.currentTimeMillis());
        // The delivered PDU must start with the service-centre address length, so a single zero
        // byte goes in front: a 30-byte encoded message becomes a 31-byte PDU whose first byte is
        // 0.
        byte[] pdu = new byte[1 + deliver.encodedMessage.length];   // no service-centre address
        System.arraycopy(deliver.encodedMessage, 0, pdu, 1, deliver.encodedMessage.length);
        // "pdus" and "format" are the extras SmsMessage.getMessagesFromIntent reads; "3gpp"
        // selects GSM decoding of the PDU.
        app().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[] {pdu}).putExtra("format", "3gpp"));
        idle(0);
    }

    /** A call from a number rings: the listeners registered through the context's TelephonyManager hear it. */
    public static void callRings(Context context, String from)
    {
        System.out.println("[system] call from " + from);
        // The ringing state and number reach the PhoneStateListener callbacks registered on that
        // manager, and the state stays ringing until something sets it again.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, from);
        idle(0);
    }

    /** The phone's agent app relays a notification (action com.quasavex.agent.notification.*). */
    public static void agentNotifies(String action, String data)
    {
        System.out.println("[agent] " + action + " " + data);
        // The payload travels in the string extra notificationData, and the action is used as
        // given, so only receivers whose filter names that exact action hear it.
        app().sendBroadcast(new Intent(action).putExtra("notificationData", data));
        idle(0);
    }

    /** The device has a gyroscope. */
    public static void addGyroscope()
    {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The check keeps repeated calls from adding a second gyroscope, so getDefaultSensor keeps
        // returning the first one.
        if (sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null)
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
    }

    /** The gyroscope measures the turn rates (rad/s) about x, y and z. */
    public static void gyroscope(float x, float y, float z)
    {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // values[0], values[1] and values[2] carry the rates about x, y and z, the layout Android
        // uses for gyroscope events; the event goes to the listeners registered on this manager.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(new float[] {x, y, z})
                        .setTimestamp(System.nanoTime()).build());
    }

    /**
     * The media framework can play a sound of the app's assets, a PCM WAV file: its duration is
     * read from its header (byte rate, data size).
     */
    public static void playableAsset(String name) throws IOException
    {
        byte[] header = new byte[44];
        try (InputStream in = app().getAssets().open(name))
        {
            // A file shorter than 44 bytes leaves the read short and ends here with an
            // IOException.
            if (in.read(header) != header.length)
                throw new IOException(name + " has no WAV header");
        }
        ByteBuffer wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        // A 44-byte PCM WAV header keeps the byte rate at offset 28 and the data size at offset
        // 40, little-endian; duration in ms is size * 1000 / rate, taken in long so sizes above
        // about 2 MB do not overflow. Example: 16-bit mono at 44100 Hz has rate 88200, so 176400
        // data bytes give 2000 ms; a rate of 0 throws ArithmeticException.
        int duration = (int) (wav.getInt(40) * 1000L / wav.getInt(28));
        try (AssetFileDescriptor sound = app().getAssets().openFd(name))
        {
            // The info is keyed by the DataSource of the asset's file descriptor, so a MediaPlayer
            // given that same asset reports this duration; the 0 is the preparation delay in
            // milliseconds.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
    }
}
