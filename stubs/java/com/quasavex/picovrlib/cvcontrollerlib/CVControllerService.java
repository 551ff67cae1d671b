// Stand-in for the camera-tracked controller service, another app (package
// com.quasavex.picovrlib.cvcontroller) that the client binds with the action
// com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService; the host installs it with
// AndroidSystem.installApp. It answers from what the run gives its two controllers (connection,
// 6DoF ability, pose, IMU values, keys, version and serial number) with a new array on each call,
// and calls the registered callbacks as the service does: thread started, connection, main
// controller, handedness and channel changes, the version/SN/ID answers and OTA progress. It runs
// in the app's process, so the client gets this binder itself and calls arrive on the caller's
// thread; the void commands it only takes note of are listed in `commands`.
package com.quasavex.picovrlib.cvcontrollerlib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CVControllerService
extends Service
{
    /** Bytes written per OTA step; progress is reported after each. */
    private static final int OTA_BLOCK = 4096;

    /** Every void command that the service only takes note of, as "name(args)", in order. */
    public final List<String> commands = new ArrayList<>();

    private final List<ICVAIDLServiceCallback> callbacks = new ArrayList<>();
    private final int[] connection = new int[2];
    private final int[] ability = new int[2];
    private final int[] channel = new int[2];
    private final boolean[] unbound = new boolean[2];
    private final float[][] pose = new float[2][7];
    /** Orientation taken as forward by the last reset: the conjugate of the one seen then. */
    private final float[][] center = {{0, 0, 0, 1}, {0, 0, 0, 1}};
    private final float[][][] imu = new float[2][4][3];
    private final int[][] keys = new int[2][9];
    private final int[][] cv2Keys = new int[2][4];
    private final int[][] touch = new int[2][5];
    private final String[] version = {"", ""};
    private final String[] serial = {"", ""};
    private String uniqueId = "";
    private int type;
    private int mainController;
    private int handness;
    private boolean pairing;
    private int stationOtaProgress;
    private int controllerOtaProgress;

    private final CVControllerAIDLService$Stub binder = new Binder();

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    // ---- what the run gives the service ----

    /** The controller type that the service reports (4 = CV2). */
    public synchronized void setType(int type)
    {
        this.type = type;
    }

    /** A controller's firmware version, serial number and DoF ability (1 = 3DoF). */
    public synchronized void setController(int id, String version, String serial, int ability)
    {
        this.version[id] = version;
        this.serial[id] = serial;
        this.ability[id] = ability;
    }

    public synchronized void setUniqueId(String uniqueId)
    {
        this.uniqueId = uniqueId;
    }

    /** A controller connects (1) or disconnects (0): the service reports it to its clients. */
    public void connect(int id, int state) throws RemoteException
    {
        synchronized (this)
        {
            connection[id] = state;
            unbound[id] = false;
        }
        for (ICVAIDLServiceCallback cb : callbacks())
            cb.feedbackConnectStatus(id, state);
    }

    /** The system's handedness setting changes: the service reports it to its clients. */
    public void changeHandness(int handness) throws RemoteException
    {
        synchronized (this)
        {
            this.handness = handness;
        }
        for (ICVAIDLServiceCallback cb : callbacks())
            cb.feedbackHandNessSerialNumChanged(handness);
    }

    /** Pose as tracked: quaternion x, y, z, w then position in mm. */
    public synchronized void setPose(int id, float... pose)
    {
        this.pose[id] = pose.clone();
    }

    /** IMU values, three each: angular velocity, linear velocity, acceleration, angular acceleration. */
    public synchronized void setImu(int id, float[] angularVelocity, float[] linearVelocity, float[] acceleration,
            float[] angularAcceleration)
    {
        imu[id] = new float[][] {angularVelocity.clone(), linearVelocity.clone(), acceleration.clone(),
                angularAcceleration.clone()};
    }

    /** Keys: touch X, touch Y, home, app, click, volume up, volume down, trigger 0-255, battery. */
    public synchronized void setKeys(int id, int... keys)
    {
        this.keys[id] = keys.clone();
    }

    /** CV2 keys: A/X, B/Y, left grip, right grip. */
    public synchronized void setCV2Keys(int id, int... keys)
    {
        cv2Keys[id] = keys.clone();
    }

    /** The five touch sensors of a controller. */
    public synchronized void setTouch(int id, int... values)
    {
        touch[id] = values.clone();
    }

    private synchronized List<ICVAIDLServiceCallback> callbacks()
    {
        return new ArrayList<>(callbacks);
    }

    private synchronized void note(String command)
    {
        commands.add(command);
    }

    /** The tracked pose with its orientation turned by the last reset (center ⊗ q). */
    private synchronized float[] pose(int id)
    {
        float[] p = pose[id].clone();
        float[] c = center[id];
        float x = p[0], y = p[1], z = p[2], w = p[3];
        p[0] = c[3] * x + c[0] * w + c[1] * z - c[2] * y;
        p[1] = c[3] * y - c[0] * z + c[1] * w + c[2] * x;
        p[2] = c[3] * z + c[0] * y - c[1] * x + c[2] * w;
        p[3] = c[3] * w - c[0] * x - c[1] * y - c[2] * z;
        return p;
    }

    /** Writes an image of the given size in blocks, reporting the percentage after each block. */
    private interface Progress
    {
        void report(int percent) throws RemoteException;
    }

    private static void flash(long size, Progress progress) throws RemoteException
    {
        long written = 0;
        do
        {
            written = Math.min(written + OTA_BLOCK, size);
            progress.report(size == 0 ? 100 : (int) (written * 100 / size));
        }
        while (written < size);
    }

    private final class Binder
    extends CVControllerAIDLService$Stub
    {
        @Override
        public float[] getControllerSensorState(int controller)
        {
            return pose(controller);
        }

        @Override
        public int[] getControllerKeyEvent(int controller)
        {
            synchronized (CVControllerService.this)
            {
                return keys[controller].clone();
            }
        }

        @Override
        public int getControllerConnectionState(int controller)
        {
            synchronized (CVControllerService.this)
            {
                return connection[controller];
            }
        }

        @Override
        public void resetControllerSensor(int controller)
        {
            synchronized (CVControllerService.this)
            {
                float[] q = pose[controller];
                center[controller] = new float[] {-q[0], -q[1], -q[2], q[3]};
            }
            note("resetControllerSensor(" + controller + ")");
        }

        @Override
        public String getConnectDeviceMac()
        {
            return null;
        }

        @Override
        public int getServicePID()
        {
            return Process.myPid();
        }

        @Override
        public void startCVControllerThread(int headSensorState, int handSensorState) throws RemoteException
        {
            note("startCVControllerThread(" + headSensorState + "," + handSensorState + ")");
            for (ICVAIDLServiceCallback cb : callbacks())
                cb.feedbackControllerThreadStarted();
        }

        @Override
        public void stopCVControllerThread(int headSensorState, int handSensorState)
        {
            note("stopCVControllerThread(" + headSensorState + "," + handSensorState + ")");
        }

        @Override
        public float[] getControllerAngularVelocity(int controller)
        {
            synchronized (CVControllerService.this)
            {
                return imu[controller][0].clone();
            }
        }

        @Override
        public float[] getControllerAcceleration(int controller)
        {
            synchronized (CVControllerService.this)
            {
                return imu[controller][2].clone();
            }
        }

        /** The client sends the controller first, then the strength. */
        @Override
        public void vibrateControllerStrength(int controller, int strength)
        {
            note("vibrateControllerStrength(" + controller + "," + strength + ")");
        }

        @Override
        public void registerCallback(ICVAIDLServiceCallback callback)
        {
            synchronized (CVControllerService.this)
            {
                callbacks.add(callback);
            }
        }

        @Override
        public void unregisterCallback(ICVAIDLServiceCallback callback)
        {
            synchronized (CVControllerService.this)
            {
                callbacks.remove(callback);
            }
        }

        @Override
        public void setMainControllerSerialNum(int serialNum) throws RemoteException
        {
            synchronized (CVControllerService.this)
            {
                mainController = serialNum;
            }
            for (ICVAIDLServiceCallback cb : callbacks())
                cb.feedbackMainControllerSerialNumChanged(serialNum);
        }

        @Override
        public int getMainControllerSerialNum()
        {
            synchronized (CVControllerService.this)
            {
                return mainController;
            }
        }

        @Override
        public void resetHeadSensorForController()
        {
            note("resetHeadSensorForController()");
        }

        @Override
        public void getDeviceVersion(int controller) throws RemoteException
        {
            for (ICVAIDLServiceCallback cb : callbacks())
                cb.feedbackControllerDeviceVersion(controller, version[controller]);
        }

        @Override
        public void getControllerSn(int controller) throws RemoteException
        {
            for (ICVAIDLServiceCallback cb : callbacks())
                cb.feedbackControllerControllerSn(controller, serial[controller]);
        }

        @Override
        public void setControllerUnbind(int controller) throws RemoteException
        {
            synchronized (CVControllerService.this)
            {
                unbound[controller] = true;
                connection[controller] = 0;
            }
            for (ICVAIDLServiceCallback cb : callbacks())
            {
                cb.feedbackControllerUnbind(controller);
                cb.feedbackConnectStatus(controller, 0);
            }
        }

        @Override
        public void setStationRestart()
        {
            note("setStationRestart()");
        }

        @Override
        public void startStationOtaUpdate()
        {
            note("startStationOtaUpdate()");
        }

        @Override
        public void startControllerOtaUpdate(int controller, int binNumber)
        {
            note("startControllerOtaUpdate(" + controller + "," + binNumber + ")");
        }

        @Override
        public void enterPairMode(int controller)
        {
            synchronized (CVControllerService.this)
            {
                pairing = true;
            }
        }

        @Override
        public void setControllerShutdown(int controller) throws RemoteException
        {
            connect(controller, 0);
        }

        @Override
        public int getStationPairState()
        {
            synchronized (CVControllerService.this)
            {
                return pairing ? 1 : 0;
            }
        }

        @Override
        public int getStationOtaUpdateProgress()
        {
            synchronized (CVControllerService.this)
            {
                return stationOtaProgress;
            }
        }

        @Override
        public int getControllerOtaUpdateProgress()
        {
            synchronized (CVControllerService.this)
            {
                return controllerOtaProgress;
            }
        }

        @Override
        public void interruptPairMode()
        {
            synchronized (CVControllerService.this)
            {
                pairing = false;
            }
        }

        @Override
        public void queryControllerVersionSN(int controller) throws RemoteException
        {
            for (ICVAIDLServiceCallback cb : callbacks())
                cb.feedbackControllerDeviceVersionSN(controller, version[controller] + "," + serial[controller]);
        }

        @Override
        public void queryUniqueIdentifier() throws RemoteException
        {
            for (ICVAIDLServiceCallback cb : callbacks())
                cb.feedbackControllerUniqueIdentifier(uniqueId);
        }

        @Override
        public float[] getControllerSensorData(int controller, float[] headData)
        {
            return pose(controller);
        }

        @Override
        public int GetControllerDofAbilityState(int controller)
        {
            synchronized (CVControllerService.this)
            {
                return ability[controller];
            }
        }

        @Override
        public int getControllerHandness()
        {
            synchronized (CVControllerService.this)
            {
                return handness;
            }
        }

        @Override
        public float[] getControllerSensorStatePredict(int controller, float predictTime)
        {
            return pose(controller);
        }

        @Override
        public float[] getControllerSensorDataPredict(int controller, float[] headData, float predictTime)
        {
            return pose(controller);
        }

        @Override
        public boolean isEnbleTrigger()
        {
            return true;
        }

        /** The run gives no distance: the service measures none. */
        @Override
        public float[] getControllerDistanceInfo(int controller)
        {
            return new float[3];
        }

        @Override
        public void setRFFixedFrequency(int frequency)
        {
            note("setRFFixedFrequency(" + frequency + ")");
        }

        @Override
        public void getDeviceBleMac(int controller)
        {
            note("getDeviceBleMac(" + controller + ")");
        }

        @Override
        public void startCV2StationOtaUpdate(String path) throws RemoteException
        {
            File image = new File(path);
            if (!image.isFile())
            {
                for (ICVAIDLServiceCallback cb : callbacks())
                    cb.feedbackStationOTAErroCode(1);
                return;
            }
            flash(image.length(), percent ->
            {
                synchronized (CVControllerService.this)
                {
                    stationOtaProgress = percent;
                }
                for (ICVAIDLServiceCallback cb : callbacks())
                    cb.feedbackStationOTAProgress(percent);
            });
            for (ICVAIDLServiceCallback cb : callbacks())
                cb.feedbackOTAComplete(1);
        }

        /** Status 0 when the image is there, 1 when it is not; then one progress report per block. */
        @Override
        public void startCV2ControllerOtaUpdate(int controller, int binNumber, String path) throws RemoteException
        {
            File image = new File(path);
            for (ICVAIDLServiceCallback cb : callbacks())
                cb.feedbackControllerOTAStatusCode(controller, image.isFile() ? 0 : 1);
            if (!image.isFile())
                return;
            flash(image.length(), percent ->
            {
                synchronized (CVControllerService.this)
                {
                    controllerOtaProgress = percent;
                }
                for (ICVAIDLServiceCallback cb : callbacks())
                    cb.feedbackControllerOTAProgress(controller, percent, binNumber);
            });
            for (ICVAIDLServiceCallback cb : callbacks())
                cb.feedbackOTAComplete(1);
        }

        @Override
        public void resetStationPower()
        {
            note("resetStationPower()");
        }

        @Override
        public void enterUSBPairMode(String first, String second)
        {
            note("enterUSBPairMode(" + first + "," + second + ")");
        }

        @Override
        public float[] getController6dofPose(int controller)
        {
            return pose(controller);
        }

        @Override
        public int getCV2ControllerConnectionState(int controller)
        {
            return getControllerConnectionState(controller);
        }

        @Override
        public int[] getCV2ControllerKeyEvent(int controller)
        {
            synchronized (CVControllerService.this)
            {
                return cv2Keys[controller].clone();
            }
        }

        @Override
        public int getType()
        {
            synchronized (CVControllerService.this)
            {
                return type;
            }
        }

        @Override
        public void startBlePacketLossRate(int controller)
        {
            note("startBlePacketLossRate(" + controller + ")");
        }

        @Override
        public void stopBlePacketLossRate(int controller)
        {
            note("stopBlePacketLossRate(" + controller + ")");
        }

        @Override
        public void startPairingMode(int controller)
        {
            enterPairMode(controller);
        }

        @Override
        public void stopPairingMode(int controller)
        {
            interruptPairMode();
        }

        @Override
        public void SetCenterTransfer(float[] center, float[] transfer, int controller)
        {
            note("SetCenterTransfer(" + controller + ")");
        }

        /** The client sends the strength (0-1), the controller, then the haptic type. */
        @Override
        public void vibrateCV2ControllerStrength(float strength, int controller, int hapticType)
        {
            note("vibrateCV2ControllerStrength(" + strength + "," + controller + "," + hapticType + ")");
        }

        @Override
        public void setUnityVersion(String version)
        {
            note("setUnityVersion(" + version + ")");
        }

        @Override
        public float[] getControllerSensorDataTransfer(int controller)
        {
            return pose(controller);
        }

        @Override
        public void setIsEnbleHomeKey(boolean enable)
        {
            note("setIsEnbleHomeKey(" + enable + ")");
        }

        @Override
        public void getStationWhiteListNumber()
        {
            note("getStationWhiteListNumber()");
        }

        /** 1 while the controller is paired, 0 once it has been unbound until it connects again. */
        @Override
        public int getControllerBindingState(int controller)
        {
            synchronized (CVControllerService.this)
            {
                return unbound[controller] ? 0 : 1;
            }
        }

        @Override
        public void SetHeadDataAndPreTime(float[] headData, float preTime)
        {
            note("SetHeadDataAndPreTime(" + preTime + ")");
        }

        @Override
        public float[] getControllerSensorStateWithHeadDataAndPreTime(int controller)
        {
            return pose(controller);
        }

        @Override
        public void getNDIVersion(int controller)
        {
            note("getNDIVersion(" + controller + ")");
        }

        @Override
        public boolean isChargeing(int controller)
        {
            return false;
        }

        @Override
        public int getCtrChannel(int controller)
        {
            synchronized (CVControllerService.this)
            {
                return channel[controller];
            }
        }

        @Override
        public float[] getControllerFixedSensorState(int controller)
        {
            return pose(controller);
        }

        @Override
        public int getCtrlerPoseStateStatus(int controller)
        {
            return getControllerConnectionState(controller);
        }

        @Override
        public float[] getControllerLinearVelocity(int controller)
        {
            synchronized (CVControllerService.this)
            {
                return imu[controller][1].clone();
            }
        }

        @Override
        public long getController6dofPoseTime(int controller)
        {
            return System.nanoTime();
        }

        @Override
        public int setControllerChannel(int controller, int channel) throws RemoteException
        {
            synchronized (CVControllerService.this)
            {
                CVControllerService.this.channel[controller] = channel;
            }
            for (ICVAIDLServiceCallback cb : callbacks())
                cb.feedbackDeviceChannel(controller, channel);
            return 0;
        }

        @Override
        public int resetChannel() throws RemoteException
        {
            setControllerChannel(0, 0);
            return setControllerChannel(1, 0);
        }

        /** The service writes no shared memory file: every read comes through the binder. */
        @Override
        public boolean supportVelSharmem()
        {
            return false;
        }

        @Override
        public boolean supportTouchValueSharmem()
        {
            return false;
        }

        @Override
        public boolean supportSharmem()
        {
            return false;
        }

        @Override
        public void setIsWriteVelSharmemFlag(boolean write)
        {
            note("setIsWriteVelSharmemFlag(" + write + ")");
        }

        @Override
        public float[] getControllerAngularAcceleration(int controller)
        {
            synchronized (CVControllerService.this)
            {
                return imu[controller][3].clone();
            }
        }

        @Override
        public int getControllerFakeConnectionState(int controller)
        {
            return getControllerConnectionState(controller);
        }

        @Override
        public int[] getControllerTouchValue(int controller)
        {
            synchronized (CVControllerService.this)
            {
                return touch[controller].clone();
            }
        }

        /** The stand-in's controllers have no analog grip sensor. */
        @Override
        public int getControllerGripValue(int controller)
        {
            return 0;
        }

        @Override
        public ImuDataQuality getControllerImuDataQuality(int controller)
        {
            ImuDataQuality quality = new ImuDataQuality();
            quality.hand = controller;
            quality.imu_timestamp = System.nanoTime();
            synchronized (CVControllerService.this)
            {
                quality.rf_channel = channel[controller];
            }
            return quality;
        }

        @Override
        public int getControllerType()
        {
            return getType();
        }

        /** Upgrades the controller whose serial number is given; -1 when none has it or no image is there. */
        @Override
        public int controllerUpgrade(int type, int mode, String filePath, String snCode) throws RemoteException
        {
            int controller = serial[0].equals(snCode) ? 0 : serial[1].equals(snCode) ? 1 : -1;
            File image = new File(filePath);
            if (controller < 0 || !image.isFile())
                return -1;
            flash(image.length(), percent ->
            {
                for (ICVAIDLServiceCallback cb : callbacks())
                    cb.feedbackControllerOTAProgress(controller, percent, mode);
            });
            for (ICVAIDLServiceCallback cb : callbacks())
                cb.feedbackControllerUpgrade(controller, 1);
            return 0;
        }

        /** The run gives no shoulder: the service tracks none. */
        @Override
        public float[] getShoulderPose()
        {
            return new float[7];
        }

        @Override
        public PControllerTrackingData getControllerTrackingData(int controller, long timeStamp)
        {
            float[] p = pose(controller);
            PControllerTrackingData data = new PControllerTrackingData();
            data.hand = controller;
            data.timestamp = timeStamp;
            data.rx = p[0];
            data.ry = p[1];
            data.rz = p[2];
            data.rw = p[3];
            data.x = p[4];
            data.y = p[5];
            data.z = p[6];
            synchronized (CVControllerService.this)
            {
                float[][] v = imu[controller];
                data.angularVelocityX = v[0][0];
                data.angularVelocityY = v[0][1];
                data.angularVelocityZ = v[0][2];
                data.linearVelocityX = v[1][0];
                data.linearVelocityY = v[1][1];
                data.linearVelocityZ = v[1][2];
                data.linearAccelerationX = v[2][0];
                data.linearAccelerationY = v[2][1];
                data.linearAccelerationZ = v[2][2];
                data.angularAccelerationX = v[3][0];
                data.angularAccelerationY = v[3][1];
                data.angularAccelerationZ = v[3][2];
            }
            return data;
        }
    }
}
