// Part of the host, for its stand-ins that keep a device's state in static fields: a new
// application is a new device. Robolectric gives each test a new application but keeps the host's
// classes and their static fields, and it calls no @Resetter of these shadows; so such a stand-in
// asks, before it uses its state, whether the device is new, and starts that state afresh if so.
package host;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

final class Device
{
    private Application last;

    /** True the first time it is asked on a new device (the application of a new test). */
    synchronized boolean isNew()
    {
        Application now = RuntimeEnvironment.getApplication();
        if (now == last)
            return false;
        last = now;
        return true;
    }
}
