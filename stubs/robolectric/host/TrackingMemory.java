// Stand-in for the tracking reader of the native client library (libnative) behind
// PvrServiceManager: the descriptor of the memory that the VR service shares
// (nativeSetShareMemoryFd) is mapped, here opened through /proc/self/fd, and each read
// (nativeGetTrackingData) takes the current pose from it, in the service's layout (7 floats:
// orientation x, y, z, w, then position x, y, z). Before any memory is mapped it reads nothing.
package host;

import com.prilevik.pvrservice.PvrServiceManager;
import com.prilevik.pvrservice.TrackingData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

@Implements(PvrServiceManager.class)
public class TrackingMemory
{
    private RandomAccessFile memory;

    @Implementation
    protected void nativeSetShareMemoryFd(int fd) throws FileNotFoundException
    {
        memory = new RandomAccessFile("/proc/self/fd/" + fd, "r");
    }

    @Implementation
    protected TrackingData nativeGetTrackingData(long timeInNs) throws IOException
    {
        if (memory == null)
            return null;
        memory.seek(0);
        float[] orientation = new float[4];
        float[] position = new float[3];
        for (int i = 0; i < orientation.length; i++)
            orientation[i] = memory.readFloat();
        for (int i = 0; i < position.length; i++)
            position[i] = memory.readFloat();
        return new TrackingData(orientation, position);
    }
}
