// Stand-in for SoundPool's native loader of sounds given as a file descriptor (an app's raw
// resource or asset), which Robolectric's SoundPool leaves unloaded (id 0): an open, non-empty
// descriptor loads as one sound, known by source(offset, length), that plays as Robolectric's
// SoundPool plays the sounds it loads from a path.
package host;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;

@Implements(SoundPool.class)
public class ShadowSoundPoolFd
extends ShadowSoundPool
{
    /** The name that a sound loaded from a descriptor is known by (getPathPlaybacks). */
    public static String source(long offset, long length)
    {
        return "fd@" + offset + "+" + length;
    }

    @Implementation
    protected int _load(FileDescriptor fd, long offset, long length, int priority)
    {
        if (fd == null || !fd.valid() || length <= 0)
            return 0;
        return load(source(offset, length), priority);
    }
}
