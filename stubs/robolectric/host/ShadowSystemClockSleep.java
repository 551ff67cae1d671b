// Stand-in for the device's clock as a sleeping thread sees it (SystemClock.sleep): a thread other
// than the main one sleeps until the device's time, which the run lets pass (AndroidSystem.idle,
// BleController.pass), has reached the end of its sleep, so what the main thread and the devices
// do meanwhile happens during the sleep. On the main thread, whose time only the run moves,
// sleeping moves the device's time on at once, as Robolectric's clock does. A new application is a
// new device: a thread still sleeping on the last one belonged to a process that is gone, and ends.
package host;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowSystemClockSleep
extends ShadowPausedSystemClock
{
    @Implementation
    protected static void sleep(long millis)
    {
        if (Looper.getMainLooper().isCurrentThread())
        {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        Application device = RuntimeEnvironment.getApplication();
        long until = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < until)
        {
            if (RuntimeEnvironment.getApplication() != device)
                throw new ThreadDeath();
            try
            {
                Thread.sleep(1);
            }
            catch (InterruptedException e)
            {
                // Here an interrupt ends the sleep early and leaves the flag set, unlike Android's
                // SystemClock.sleep, which sleeps the full time and only then sets the flag again.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
