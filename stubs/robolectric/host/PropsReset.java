// Part of the getprop stand-in (stubs/bin/getprop): each test starts on a device with no system
// property set. Surefire runs it as a JUnit listener (pom.xml).
package host;

import java.io.File;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class PropsReset
extends RunListener
{
    @Override
    public void testStarted(Description description)
    {
        new File(System.getenv("GETPROP_FILE")).delete();
    }
}
