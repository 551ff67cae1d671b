// Stand-in for the native library of the VR apps that VrActivity (com.brilerel.vrlib) and
// VRActivity (com.quasavex.vractivity) host, its renderer, which can't be had here: it gives each
// VRActivity a pointer (getNativePtr), and keeps, per pointer, the lifecycle state and the surface
// state that the activity hands it.
package host;

import android.view.Surface;

import com.brilerel.vrlib.VrActivity;
import com.quasavex.vractivity.VRActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;

import java.util.HashMap;
import java.util.Map;

public class NativeVrApp
{
    private static final Map<Long, NativeVrApp> apps = new HashMap<>();
    private static long lastPtr;
    private static final Device device = new Device();

    /** "resumed", "paused" or "destroyed"; null before the first. */
    public String lifecycle;
    /** "created", "changed" or "destroyed"; null before the first. */
    public String surface;

    /** The native apps of this run: a new application is a new device, with none. */
    private static Map<Long, NativeVrApp> apps()
    {
        if (device.isNew())
        {
            apps.clear();
            lastPtr = 0;
        }
        return apps;
    }

    /** The native app behind a pointer. */
    public static NativeVrApp of(long ptr)
    {
        return apps().computeIfAbsent(ptr, p -> new NativeVrApp());
    }

    @Implements(VrActivity.class)
    public static class OfVrActivity
    extends ShadowActivityGroup
    {
        @Implementation
        protected static void nativeSurfaceChanged(long appPtr, Surface surface)
        {
            of(appPtr).surface = "changed";
        }

        @Implementation
        protected static void nativeSurfaceDestroyed(long appPtr)
        {
            of(appPtr).surface = "destroyed";
        }

        @Implementation
        protected static void nativePause(long appPtr)
        {
            of(appPtr).lifecycle = "paused";
        }

        @Implementation
        protected static void nativeResume(long appPtr)
        {
            of(appPtr).lifecycle = "resumed";
        }

        @Implementation
        protected static void nativeDestroy(long appPtr)
        {
            of(appPtr).lifecycle = "destroyed";
        }
    }

    @Implements(VRActivity.class)
    public static class OfVRActivity
    extends ShadowActivity
    {
        @Implementation
        protected long getNativePtr()
        {
            apps();
            return ++lastPtr;
        }

        @Implementation
        protected void nativesurfaceCreated(long nativePtr)
        {
            of(nativePtr).surface = "created";
        }

        @Implementation
        protected void nativesurfaceChanged(long nativePtr)
        {
            of(nativePtr).surface = "changed";
        }

        @Implementation
        protected void nativesurfaceDestroyed(long nativePtr)
        {
            of(nativePtr).surface = "destroyed";
        }

        @Implementation
        protected void nativePause(long nativePtr)
        {
            of(nativePtr).lifecycle = "paused";
        }

        @Implementation
        protected void nativeResume(long nativePtr)
        {
            of(nativePtr).lifecycle = "resumed";
        }

        @Implementation
        protected void nativeDestroy(long nativePtr)
        {
            of(nativePtr).lifecycle = "destroyed";
        }
    }
}
