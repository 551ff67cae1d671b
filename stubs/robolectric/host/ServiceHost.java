// Stand-in for the part of the Android system's activity manager (ActivityManagerService) that
// runs the apps' services, which Robolectric leaves to its caller: a service that the code starts or binds, in this app or in an app that
// the host installed (AndroidSystem.installApp), is created once, started with onStartCommand and
// bound with its own onBind binder, each call delivered on the main thread as on a device. The
// client gets that binder as a client in another process does: it reaches the service through
// transactions only. A service that was only bound is unbound and destroyed when its last client
// unbinds; the next bind creates it afresh. An intent that no installed service answers starts
// and binds nothing.
package host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ServiceHost
extends ShadowContextImpl
{
    private static final Map<ComponentName, Service> running = new HashMap<>();
    private static final Map<ServiceConnection, ComponentName> connections = new HashMap<>();
    private static final Set<ComponentName> started = new HashSet<>();
    private static int startId;
    private static final Device device = new Device();

    /** A new application is a new device, with no service running. */
    private static void forOtherDevice()
    {
        if (device.isNew())
        {
            running.clear();
            connections.clear();
            started.clear();
            startId = 0;
        }
    }

    /** The running instance of a service, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T running(Class<T> type)
    {
        forOtherDevice();
        for (Service service : running.values())
            if (type.isInstance(service))
                return (T) service;
        return null;
    }

    private static ComponentName resolve(Intent intent)
    {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        return info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    private static Service instance(ComponentName component, Intent intent)
    {
        forOtherDevice();
        Service service = running.get(component);
        if (service == null)
        {
            try
            {
                Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
                // Known before onCreate, which may run the main looper's other posts.
                ServiceController<? extends Service> controller = Robolectric.buildService(type, intent);
                service = controller.get();
                running.put(component, service);
                System.out.println("[system] service " + component.flattenToShortString() + " created");
                controller.create();
            }
            catch (ClassNotFoundException e)
            {
                throw new IllegalStateException("no class for service " + component, e);
            }
        }
        return service;
    }

    private static void post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Implementation
    protected ComponentName startService(Intent intent)
    {
        super.startService(intent);
        ComponentName component = resolve(intent);
        if (component == null)
            return null;
        Intent start = new Intent(intent).setComponent(component);
        int id = ++startId;
        started.add(component);
        post(() -> instance(component, start).onStartCommand(start, 0, id));
        return component;
    }

    @Implementation
    protected ComponentName startForegroundService(Intent intent)
    {
        return startService(intent);
    }

    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection conn, int flags)
    {
        ComponentName component = resolve(intent);
        if (component == null)
            return false;
        forOtherDevice();
        connections.put(conn, component);
        Intent bound = new Intent(intent).setComponent(component);
        post(() ->
        {
            IBinder binder = instance(component, bound).onBind(bound);
            if (connections.get(conn) != component)
                return;
            if (binder == null)
                conn.onNullBinding(component);
            else
                conn.onServiceConnected(component, AndroidSystem.fromOtherProcess(binder));
        });
        return true;
    }

    @Implementation
    protected void unbindService(ServiceConnection conn)
    {
        forOtherDevice();
        ComponentName component = connections.remove(conn);
        if (component == null || started.contains(component) || connections.containsValue(component))
            return;
        Service service = running.remove(component);
        if (service == null)
            return;
        post(() ->
        {
            service.onUnbind(new Intent().setComponent(component));
            service.onDestroy();
            System.out.println("[system] service " + component.flattenToShortString() + " destroyed");
        });
    }
}
