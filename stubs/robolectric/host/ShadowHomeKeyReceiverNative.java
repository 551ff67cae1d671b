// Stand-in for the native head tracker's recenter (HomeKeyReceiverNative.nativePicoHomeReset, in
// the native library that the game loads): it counts the recenters asked of the tracker on this
// device and prints each one.
package host;

import com.brilerel.vrlib.HomeKeyReceiverNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;

@Implements(HomeKeyReceiverNative.class)
public class ShadowHomeKeyReceiverNative
extends ShadowBroadcastReceiver
{
    private static int recenters;
    private static final Device device = new Device();

    /** A new application is a new device, whose tracker has not been recentered. */
    private static void forOtherDevice()
    {
        if (device.isNew())
            recenters = 0;
    }

    public static int recenters()
    {
        forOtherDevice();
        return recenters;
    }

    @Implementation
    protected static void nativePicoHomeReset()
    {
        forOtherDevice();
        recenters++;
        System.out.println("[device] head tracking recentered");
    }
}
