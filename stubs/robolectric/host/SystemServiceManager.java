// Stand-in for Android's service manager (android.os.ServiceManager) as the system server fills
// it: a service added under a name (ServiceManager.addService, as the system server and the
// services it hosts do) is the binder that getService and checkService give for that name.
// Robolectric's own shadow serves only the framework's names and drops added ones; those names
// are still served by it. A new application is a new device, with no service added.
package host;

import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.HashMap;
import java.util.Map;

@Implements(className = "android.os.ServiceManager", isInAndroidSdk = false)
public class SystemServiceManager
extends ShadowServiceManager
{
    private static final Map<String, IBinder> added = new HashMap<>();
    private static final Device device = new Device();

    private static synchronized Map<String, IBinder> added()
    {
        if (device.isNew())
            added.clear();
        return added;
    }

    @Implementation
    protected static void addService(String name, IBinder service)
    {
        added().put(name, service);
    }

    @Implementation
    protected static IBinder getService(String name)
    {
        IBinder service = added().get(name);
        return service != null ? service : ShadowServiceManager.getService(name);
    }

    @Implementation
    protected static IBinder checkService(String name)
    {
        IBinder service = added().get(name);
        return service != null ? service : ShadowServiceManager.checkService(name);
    }
}
