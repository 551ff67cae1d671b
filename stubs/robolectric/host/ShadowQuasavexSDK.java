// Stand-in for the device configuration that the native Pvr_NativeSDK library reads from the
// headset: the run sets a value per config key (setIntConfig), and every key not set answers 0,
// as the plain native stand-in does. A headset is connected only when the run connects one
// (setHmdConnected); it keeps the screen brightness that is set on it, and has the battery level
// that the run sets (setHmdBatteryLevel), which the native client library reads for PvrClient
// (OfPvrClient). It also stands for the native renderer taking each presentation surface that the
// activity hands to it (nativeDisplayAdded): it counts them. The headset's pose (getHmdPose) is the
// one that the VR service shares, as the native client library's tracking reader (TrackingMemory)
// of the process's PvrServiceManager reads it.
package host;

import com.brilerel.vrlib.PvrClient;
import com.brilerel.vrlib.QuasavexSDK;
import com.prilevik.pvrservice.TrackingData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@Implements(QuasavexSDK.class)
public class ShadowQuasavexSDK
{
    private static final Map<Integer, Integer> intConfig = new HashMap<>();
    private static boolean hmdConnected;
    private static int hmdBrightness;
    private static int hmdBatteryLevel;
    private static int displaysAdded;
    private static final Device device = new Device();

    /** The configuration of this run's device: a new application is a new device. */
    private static Map<Integer, Integer> intConfig()
    {
        if (device.isNew())
        {
            intConfig.clear();
            hmdConnected = false;
            hmdBrightness = 0;
            hmdBatteryLevel = 0;
            displaysAdded = 0;
        }
        return intConfig;
    }

    /** How many presentation surfaces the renderer has been given on this device. */
    public static int displaysAdded()
    {
        intConfig();
        return displaysAdded;
    }

    @Implementation
    protected static void nativeDisplayAdded()
    {
        intConfig();
        displaysAdded++;
        System.out.println("[device] the renderer takes presentation surface " + displaysAdded);
    }

    public static void setIntConfig(int type, int value)
    {
        intConfig().put(type, value);
    }

    @Implementation
    protected static int getIntConfig(int type)
    {
        return intConfig().getOrDefault(type, 0);
    }

    /** A headset is plugged in (true) or out (false). */
    public static void setHmdConnected(boolean connected)
    {
        intConfig();
        hmdConnected = connected;
    }

    @Implementation
    protected static boolean isHmdExist()
    {
        intConfig();
        return hmdConnected;
    }

    @Implementation
    protected static boolean setHmdScreenBrightness(int brightness)
    {
        if (!isHmdExist())
            return false;
        hmdBrightness = brightness;
        return true;
    }

    @Implementation
    protected static int getHmdScreenBrightness()
    {
        return isHmdExist() ? hmdBrightness : 0;
    }

    /** The connected headset's battery level, in percent. */
    public static void setHmdBatteryLevel(int level)
    {
        intConfig();
        hmdBatteryLevel = level;
    }

    /**
     * The headset's current pose in 13 values: orientation x, y, z, w, then position x, y, z, the
     * rest 0. Null while the process has no client of the VR service or its client has not mapped
     * the shared memory.
     */
    @Implementation
    protected static float[] getHmdPose(float predictTime) throws IOException
    {
        TrackingData pose = PvrClient.mManager == null ? null
                : Shadow.<TrackingMemory>extract(PvrClient.mManager).nativeGetTrackingData(0);
        if (pose == null)
            return null;
        float[] hmd = new float[13];
        System.arraycopy(pose.orientation, 0, hmd, 0, 4);
        System.arraycopy(pose.position, 0, hmd, 4, 3);
        return hmd;
    }

    /** The native client library's reading of the headset's battery: 0 with no headset. */
    @Implements(PvrClient.class)
    public static class OfPvrClient
    {
        @Implementation
        protected static int getHmdBatteryLevel()
        {
            return isHmdExist() ? hmdBatteryLevel : 0;
        }
    }
}
