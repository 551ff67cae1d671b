// Stand-in for SoundPool's native loader of sounds given as a file descriptor (an app's raw
// resource or asset), which Robolectric's SoundPool leaves unloaded (id 0): an open, non-empty
// descriptor loads as one sound, known by source(offset, length), that plays as Robolectric's
// SoundPool plays the sounds it loads from a path. As the native loader does, it tells the pool's
// OnLoadCompleteListener, on the main looper, when each load has finished, and a sound asked to
// play before then stays silent (play answers 0).
package host;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;
import java.util.HashSet;
import java.util.Set;

@Implements(SoundPool.class)
public class ShadowSoundPoolFd
extends ShadowSoundPool
{
    /** The name that a sound loaded from a descriptor is known by (getPathPlaybacks). */
    public static String source(long offset, long length)
    {
        return "fd@" + offset + "+" + length;
    }

    private final Set<Integer> loaded = new HashSet<>();

    @Implementation
    protected int load(String path, int priority)
    {
        int soundId = super.load(path, priority);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded.add(soundId);
            notifyPathLoaded(path, true);
        });
        return soundId;
    }

    @Override
    protected int _play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate)
    {
        return loaded.contains(soundId) ? super._play(soundId, leftVolume, rightVolume, priority, loop, rate) : 0;
    }

    @Implementation
    protected int _load(FileDescriptor fd, long offset, long length, int priority)
    {
        if (fd == null || !fd.valid() || length <= 0)
            return 0;
        return load(source(offset, length), priority);
    }
}
