// Stand-in for the country code of the system's Wi-Fi service, which Robolectric's WifiManager
// does not keep: the code that is set (setOverrideCountryCode, as the system's settings do) is the
// one that getCountryCode answers. A new application is a new device, with no code set.
package host;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class WifiCountry
extends ShadowWifiManager
{
    private static String countryCode;
    private static final Device device = new Device();

    private static void forOtherDevice()
    {
        if (device.isNew())
            countryCode = null;
    }

    @Implementation
    protected void setOverrideCountryCode(String country)
    {
        forOtherDevice();
        countryCode = country;
    }

    @Implementation
    protected String getCountryCode()
    {
        forOtherDevice();
        return countryCode;
    }
}
