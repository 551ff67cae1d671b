// Stand-in for the system's power service (IPowerManager, the binder that ServiceManager gives for
// "power"), which Robolectric leaves answering nothing: shutting down tells the apps
// (ACTION_SHUTDOWN) and turns the device off, going to sleep turns the screen off. What it did is
// read back through PowerManager.isInteractive() and the broadcasts sent.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.IPowerManager;
import android.os.PowerManager;

import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

public class PowerService
{
    /** Puts this service up as the system's "power" service. */
    static void register()
    {
        ShadowServiceManager.addBinderService(Context.POWER_SERVICE, IPowerManager.class,
                ReflectionHelpers.createDelegatingProxy(IPowerManager.class, new PowerService()));
    }

    private static void screenOff()
    {
        shadowOf((PowerManager) AndroidSystem.app().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
    }

    public void shutdown(boolean confirm, String reason, boolean wait)
    {
        // confirm and wait are ignored: no confirmation is asked and the call returns, unlike
        // Android, where confirm asks the user first.
        System.out.println("[system] shuts down" + (reason == null || reason.isEmpty() ? "" : " (" + reason + ")"));
        AndroidSystem.app().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        screenOff();
    }

    public void goToSleep(long time, int reason, int flags)
    {
        System.out.println("[system] goes to sleep");
        screenOff();
    }
}
