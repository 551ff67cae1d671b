// Stand-in for the controller's native libraries "HummingBird" and "decode-jni", whose functions
// HummingBirdControllerService declares: every native answers the plain default (0, false, null)
// except the key state, where GetHBKeyState gives back what nativeLark2KeyEvent last received, so
// the keys come from the controller's frames. As every reader of the key state expects, the touch
// position comes first, then the keys in the order received: [touchX, touchY, keyAux, keyApp,
// keyVolume, keyMenu, keyBack, dpadState]. A new application is a new device, on which the
// service's process starts afresh: the service's and BleOTA's static fields start as declared, and
// a QueueResetTask that the last device's process left sleeping ends first, so that it does not
// stop the new process's request queue.
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.quasavex.picovrlib.hummingbird.BleOTA;
import com.quasavex.picovrlib.hummingbird.HummingBirdControllerService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Map;

@Implements(value = HummingBirdControllerService.class, isInAndroidSdk = false)
public class ShadowHummingBird
extends ShadowService
{
    private static int[] keys;
    private static final Device device = new Device();

    @RealObject
    private HummingBirdControllerService service;

    /** True once per device: the first service of a new application runs in a new process. */
    private static boolean forOtherDevice()
    {
        if (!device.isNew())
            return false;
        keys = null;
        return true;
    }

    @Implementation
    protected void onCreate()
    {
        if (forOtherDevice())
        {
            endLastProcess();
            Shadow.directInitialize(HummingBirdControllerService.class);
            Shadow.directInitialize(BleOTA.class);
        }
        reflector(ServiceReflector.class, service).onCreate();
    }

    private static void endLastProcess()
    {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
            for (StackTraceElement frame : thread.getValue())
                if (frame.getClassName().endsWith(".QueueResetTask"))
                {
                    thread.getKey().interrupt();
                    try
                    {
                        thread.getKey().join();
                    }
                    catch (InterruptedException e)
                    {
                        Thread.currentThread().interrupt();
                    }
                    break;
                }
    }

    @Implementation
    protected static void nativeLark2KeyEvent(int keyAux, int keyApp, int keyVolume, int keyMenu, int keyBack,
            int dpadState, int touchX, int touchY)
    {
        forOtherDevice();
        keys = new int[] {touchX, touchY, keyAux, keyApp, keyVolume, keyMenu, keyBack, dpadState};
    }

    @Implementation
    protected static int[] GetHBKeyState()
    {
        forOtherDevice();
        return keys == null ? null : keys.clone();
    }

    @ForType(HummingBirdControllerService.class)
    interface ServiceReflector
    {
        @Direct
        void onCreate();
    }
}
