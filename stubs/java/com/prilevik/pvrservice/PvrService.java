// Stand-in for the headset platform's VR system service (app com.prilevik.pvrservice, service
// PvrService), which ships with the device and is not to be had here. It answers
// IPvrServiceInterface from the headset values that the run sets (display, lens, pose, battery,
// version), answers back what its client sets (VR mode, parameters, proximity sensor, brightness,
// mouse status, HMD feature), shares the current pose in a memory file (7 floats: orientation x,
// y, z, w, then position x, y, z), and calls its clients' status callbacks for the headset events
// that the run reports. Its headset is connected and has no optional feature or tracking mode;
// what the client sets and never reads back (thread affinity, audio status, mouse control, pause)
// it takes without keeping. Its binder is handed out as another process holds it: only
// transactions reach it.
package com.prilevik.pvrservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.RemoteException;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PvrService
extends Service
{
    public DisplayInfo display = new DisplayInfo();
    public LensParameters lens = new LensParameters();
    public BatteryInfo battery = new BatteryInfo();
    public VersionInfo version = new VersionInfo();

    private TrackingData pose = new TrackingData(new float[] {0, 0, 0, 1}, new float[3]);
    private File memory;
    private final List<IClientStatusCallback> statusCallbacks = new ArrayList<>();
    private final Map<String, String> parameters = new HashMap<>();
    private int vrMode, proximityStatus, proximityDelay, brightness, mouseStatus;
    private byte[] hmdFeature;

    /** The headset moved: the new pose is what the service answers and shares from now on. */
    public synchronized void setPose(TrackingData pose)
    {
        this.pose = pose;
        if (memory != null)
            writeMemory();
    }

    /** The headset reports an event: every client's status callback gets it. */
    public void clientStatus(int status, int... data)
    {
        for (IClientStatusCallback callback : new ArrayList<>(statusCallbacks))
            try
            {
                callback.onClientStatusChanged(status, data);
            }
            catch (RemoteException e)
            {
                statusCallbacks.remove(callback);
            }
    }

    private void writeMemory()
    {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(memory)))
        {
            for (float value : pose.orientation)
                out.writeFloat(value);
            for (float value : pose.position)
                out.writeFloat(value);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private final IPvrServiceInterface.Stub stub = new IPvrServiceInterface.Stub()
    {
        public int setClientStatusCallback(IClientStatusCallback callback)
        {
            statusCallbacks.add(callback);
            return 0;
        }

        /** The run gives no vsync, so the callback is never called. */
        public int setDisplayInterruptCallback(IDisplayInterruptCallback callback)
        {
            return 0;
        }

        public DeviceInfo getDeviceInfo()
        {
            return new DeviceInfo();
        }

        public DisplayInfo getDisplayInfo()
        {
            return display;
        }

        public LensParameters getLensInfo()
        {
            return lens;
        }

        public int getVRMode()
        {
            return vrMode;
        }

        public TrackingData getTrackingDataExt(long timeInNs)
        {
            synchronized (PvrService.this)
            {
                return pose;
            }
        }

        public int hasFeature(String feature)
        {
            return 0;
        }

        public int startVRMode()
        {
            vrMode = 1;
            return 0;
        }

        public int stopVRMode()
        {
            vrMode = 0;
            return 0;
        }

        public int setThreadPriority(int tid, int prio, int schedPolicy)
        {
            Process.setThreadPriority(tid, prio);
            return 0;
        }

        public int setThreadAffinity(int tid, int core, boolean affinity)
        {
            return 0;
        }

        public int getSupportedTrackingMode()
        {
            return 0;
        }

        /** Only mode 0: the headset supports no other. */
        public int setTrackingMode(int mode)
        {
            return mode == 0 ? 0 : -1;
        }

        public int setParameter(String key, String value)
        {
            parameters.put(key, value);
            return 0;
        }

        public String getParameter(String key)
        {
            return parameters.get(key);
        }

        public int hmdIsExist()
        {
            return 1;
        }

        public int hmdGetProximitySensorStatus()
        {
            return proximityStatus;
        }

        public int hmdSetProximitySensorStatus(int value)
        {
            proximityStatus = value;
            return 0;
        }

        public int hmdGetProximitySensorDelayTime()
        {
            return proximityDelay;
        }

        public int hmdSetProximitySensorDelayTime(int value)
        {
            proximityDelay = value;
            return 0;
        }

        public int hmdGetScreenBrightness()
        {
            return brightness;
        }

        public int hmdSetScreenBrightness(int value)
        {
            brightness = value;
            return 0;
        }

        public int hmdSetFeature(byte[] feature)
        {
            hmdFeature = feature;
            return 0;
        }

        public byte[] hmdGetFeature(byte[] feature)
        {
            return hmdFeature;
        }

        /** Head tracking starts again from the identity orientation, and clients are told (11). */
        public int resetTracking(int poseType)
        {
            setPose(new TrackingData(new float[] {0, 0, 0, 1}, pose.position));
            clientStatus(11);
            return 0;
        }

        public BatteryInfo getBatteryInfo()
        {
            return battery;
        }

        public VersionInfo getVersionInfo()
        {
            return version;
        }

        public int hmdSetAudioStatus(int value)
        {
            return 0;
        }

        public int hmdSetMouseStatus(int value)
        {
            mouseStatus = value;
            return 0;
        }

        public int hmdGetMouseStatus()
        {
            return mouseStatus;
        }

        public int hmdSetMouseControl(int x, int y, int value)
        {
            return 0;
        }

        public ParcelFileDescriptor getShareMemoryFd()
        {
            synchronized (PvrService.this)
            {
                memory = new File(getCacheDir(), "pvr_tracking");
                writeMemory();
            }
            try
            {
                return ParcelFileDescriptor.open(memory, ParcelFileDescriptor.MODE_READ_ONLY);
            }
            catch (FileNotFoundException e)
            {
                return null;
            }
        }

        public void onPause()
        {
        }

        public void onResume()
        {
        }
    };

    @Override
    public IBinder onBind(Intent intent)
    {
        return new Binder()
        {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
            {
                return stub.transact(code, data, reply, flags);
            }
        };
    }
}
