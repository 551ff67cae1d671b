// Part of the getprop stand-in (stubs/bin/getprop): the system's property service taking a
// property that is set (SystemProperties.set, by the code or by AndroidSystem.setprop), so that
// getprop and SystemProperties both answer it afterwards.
package host;

import android.os.SystemProperties;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemProperties;

@Implements(value = SystemProperties.class, isInAndroidSdk = false)
public class ShadowSystemPropertiesSet
extends ShadowSystemProperties
{
    @Implementation
    protected static void native_set(String key, String value)
    {
        ShadowSystemProperties.native_set(key, value);
        try
        {
            Files.write(new File(System.getenv("GETPROP_FILE")).toPath(),
                    (key + "=" + value + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
