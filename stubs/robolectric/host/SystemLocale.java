// Stand-in for the system's activity manager applying a new device locale
// (LocalePicker.updateLocales, which asks it to): the locales become the default ones, as every
// process of the device gets them, and Robolectric sets them back for the next test.
package host;

import android.os.LocaleList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.android.internal.app.LocalePicker", isInAndroidSdk = false)
public class SystemLocale
{
    @Implementation
    protected static void updateLocales(LocaleList locales)
    {
        LocaleList.setDefault(locales);
    }
}
