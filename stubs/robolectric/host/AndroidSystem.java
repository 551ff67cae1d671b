// Stand-in for the part of the Android system that Robolectric leaves to its caller: the device's
// boot broadcast, the launcher starting the game's activity, and the user answering the
// permission requests and leaving and coming back to the app.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public final class AndroidSystem
{
    private AndroidSystem()
    {
    }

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
        packages.installPackage(info);
        ComponentName service = new ComponentName(packageName, serviceClassName);
        packages.addServiceIfNotPresent(service);
        for (String action : actions)
            packages.addIntentFilterForService(service, new IntentFilter(action));
        System.out.println("[system] installed " + packageName);
    }

    /** Sets a system property, as stubs/bin/getprop answers it to the code, for this test. */
    public static void setprop(String key, String value)
    {
        try
        {
            Files.write(new File(System.getenv("GETPROP_FILE")).toPath(),
                    (key + "=" + value + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run what is due, and what falls due in the given time. */
    public static void idle(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The device has booted: BOOT_COMPLETED reaches the receivers that the manifest declares. */
    public static void boot()
    {
        System.out.println("[system] BOOT_COMPLETED");
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
    }

    /** The launcher's intent for this app's MAIN/LAUNCHER activity, as the manifest declares it. */
    public static Intent launcherIntent()
    {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        ResolveInfo launcher = found.get(0);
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
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[system] start " + intent.getComponent().flattenToShortString());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create().start().resume().visible();
        idle(0);
        T activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);

        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null)
        {
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, userGrants ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (userGrants)
                shadowOf(app()).grantPermissions(request.requestedPermissions);
            System.out.println("[user] " + (userGrants ? "grants " : "denies ") + String.join(", ", request.requestedPermissions));
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            idle(0);
        }

        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        if (settings != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(settings.intent.getAction()))
        {
            ShadowSettings.setCanDrawOverlays(true);
            System.out.println("[user] allows drawing over other apps");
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
        controller.resume();
        idle(0);
    }
}
