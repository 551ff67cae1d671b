package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The stub numbers its transactions by declaration order, from 1 for getControllerSensorState to
 * 82 for getControllerTrackingData. Inserting, removing or reordering a method here shifts those codes, and the
 * proxy and stub must then be rebuilt together.
 */
public interface CVControllerAIDLService extends IInterface {
    float[] getControllerSensorState(int controller) throws RemoteException;

    int[] getControllerKeyEvent(int controller) throws RemoteException;

    int getControllerConnectionState(int controller) throws RemoteException;

    void resetControllerSensor(int controller) throws RemoteException;

    String getConnectDeviceMac() throws RemoteException;

    int getServicePID() throws RemoteException;

    void startCVControllerThread(int controller, int mode) throws RemoteException;

    void stopCVControllerThread(int controller, int mode) throws RemoteException;

    float[] getControllerAngularVelocity(int controller) throws RemoteException;

    float[] getControllerAcceleration(int controller) throws RemoteException;

    /**
     * Strength comes before the controller here, unlike most methods, which take the controller
     * first. Arguments travel in declaration order, so swapping them sends the strength as the
     * controller id.
     */
    void vibrateControllerStrength(int strength, int controller) throws RemoteException;

    void registerCallback(ICVAIDLServiceCallback callback) throws RemoteException;

    void unregisterCallback(ICVAIDLServiceCallback callback) throws RemoteException;

    void setMainControllerSerialNum(int serialNum) throws RemoteException;

    int getMainControllerSerialNum() throws RemoteException;

    void resetHeadSensorForController() throws RemoteException;

    /**
     * This and the other void query methods return nothing over the binder. The reply holds only
     * the no-exception marker.
     */
    void getDeviceVersion(int device) throws RemoteException;

    void getControllerSn(int controller) throws RemoteException;

    void setControllerUnbind(int controller) throws RemoteException;

    void setStationRestart() throws RemoteException;

    void startStationOtaUpdate() throws RemoteException;

    /**
     * The mode comes first here, while startCVControllerThread takes the controller first. The
     * wire order follows each signature as written.
     */
    void startControllerOtaUpdate(int mode, int controller) throws RemoteException;

    void enterPairMode(int controller) throws RemoteException;

    void setControllerShutdown(int controller) throws RemoteException;

    int getStationPairState() throws RemoteException;

    int getStationOtaUpdateProgress() throws RemoteException;

    int getControllerOtaUpdateProgress() throws RemoteException;

    void interruptPairMode() throws RemoteException;

    void queryControllerVersionSN(int controller) throws RemoteException;

    void queryUniqueIdentifier() throws RemoteException;

    float[] getControllerSensorData(int controller, float[] headData) throws RemoteException;

    int GetControllerDofAbilityState(int controller) throws RemoteException;

    int getControllerHandness() throws RemoteException;

    float[] getControllerSensorStatePredict(int controller, float predictTime) throws RemoteException;

    float[] getControllerSensorDataPredict(int controller, float[] headData, float predictTime) throws RemoteException;

    /**
     * Boolean results cross the binder as an int, 1 for true and 0 for false.
     */
    boolean isEnbleTrigger() throws RemoteException;

    float[] getControllerDistanceInfo(int controller) throws RemoteException;

    void setRFFixedFrequency(int frequency) throws RemoteException;

    void getDeviceBleMac(int device) throws RemoteException;

    void startCV2StationOtaUpdate(String path) throws RemoteException;

    /**
     * The path is written after both ints, so it is read third.
     */
    void startCV2ControllerOtaUpdate(int mode, int controller, String path) throws RemoteException;

    void resetStationPower() throws RemoteException;

    void enterUSBPairMode(String first, String second) throws RemoteException;

    float[] getController6dofPose(int controller) throws RemoteException;

    int getCV2ControllerConnectionState(int controller) throws RemoteException;

    int[] getCV2ControllerKeyEvent(int controller) throws RemoteException;

    int getType() throws RemoteException;

    void startBlePacketLossRate(int controller) throws RemoteException;

    void stopBlePacketLossRate(int controller) throws RemoteException;

    void startPairingMode(int controller) throws RemoteException;

    void stopPairingMode(int controller) throws RemoteException;

    void SetCenterTransfer(float[] center, float[] transfer, int controller) throws RemoteException;

    void vibrateCV2ControllerStrength(float strength, int time, int controller) throws RemoteException;

    void setUnityVersion(String version) throws RemoteException;

    float[] getControllerSensorDataTransfer(int controller) throws RemoteException;

    void setIsEnbleHomeKey(boolean enable) throws RemoteException;

    void getStationWhiteListNumber() throws RemoteException;

    int getControllerBindingState(int controller) throws RemoteException;

    void SetHeadDataAndPreTime(float[] headData, float preTime) throws RemoteException;

    float[] getControllerSensorStateWithHeadDataAndPreTime(int controller) throws RemoteException;

    void getNDIVersion(int device) throws RemoteException;

    boolean isChargeing(int controller) throws RemoteException;

    int getCtrChannel(int controller) throws RemoteException;

    float[] getControllerFixedSensorState(int controller) throws RemoteException;

    int getCtrlerPoseStateStatus(int controller) throws RemoteException;

    float[] getControllerLinearVelocity(int controller) throws RemoteException;

    long getController6dofPoseTime(int controller) throws RemoteException;

    int setControllerChannel(int controller, int channel) throws RemoteException;

    int resetChannel() throws RemoteException;

    boolean supportVelSharmem() throws RemoteException;

    boolean supportTouchValueSharmem() throws RemoteException;

    boolean supportSharmem() throws RemoteException;

    void setIsWriteVelSharmemFlag(boolean write) throws RemoteException;

    float[] getControllerAngularAcceleration(int controller) throws RemoteException;

    int getControllerFakeConnectionState(int controller) throws RemoteException;

    int[] getControllerTouchValue(int controller) throws RemoteException;

    int getControllerGripValue(int controller) throws RemoteException;

    ImuDataQuality getControllerImuDataQuality(int controller) throws RemoteException;

    int getControllerType() throws RemoteException;

    int controllerUpgrade(int type, int mode, String filePath, String snCode) throws RemoteException;

    float[] getShoulderPose() throws RemoteException;

    PControllerTrackingData getControllerTrackingData(int controller, long timeStamp) throws RemoteException;

    /**
     * Server-side base for the service. Subclasses implement the interface, and onTransact unpacks
     * each call from the parcel, dispatches it and writes the result.
     */
    public static abstract class Stub extends Binder implements CVControllerAIDLService {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object for callers in
            // the same process. asInterface then hands them the object directly, and no parcels are
            // used.
            this.attachInterface((IInterface)this, "com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
        }

        /**
         * A null binder yields null, not a proxy, so callers must check the result.
         */
        public static CVControllerAIDLService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            // A local object that implements the interface is used as is. Any other binder, including
            // one from another process, gets wrapped in a proxy that marshals each call.
            if (queryLocalInterface != null && queryLocalInterface instanceof CVControllerAIDLService) {
                return (CVControllerAIDLService)queryLocalInterface;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case reads its arguments in the order the proxy wrote them. It then writes the
         * no-exception marker, followed by any result, and returns true to mark the code as handled.
         */
        public boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
            final String s = "com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService";
            // INTERFACE_TRANSACTION: reply with the interface descriptor
            if (code != 1598968902) {
                switch (code) {
                    default: {
                        // Codes this interface does not know fall through to Binder's own handling,
                        // which normally reports them as unhandled.
                        return super.onTransact(code, parcel, reply, flags);
                    }
                    case 82: {
                        parcel.enforceInterface(s);
                        final PControllerTrackingData trackingData = this.getControllerTrackingData(parcel.readInt(), parcel.readLong());
                        reply.writeNoException();
                        // 0 for a null result, else 1 and the fields.
                        if (trackingData != null) {
                            reply.writeInt(1);
                            trackingData.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case 81: {
                        parcel.enforceInterface(s);
                        final float[] shoulderPose = this.getShoulderPose();
                        reply.writeNoException();
                        reply.writeFloatArray(shoulderPose);
                        return true;
                    }
                    case 80: {
                        parcel.enforceInterface(s);
                        final int result = this.controllerUpgrade(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 79: {
                        parcel.enforceInterface(s);
                        final int result = this.getControllerType();
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 78: {
                        parcel.enforceInterface(s);
                        final ImuDataQuality imuDataQuality = this.getControllerImuDataQuality(parcel.readInt());
                        reply.writeNoException();
                        // 0 for a null result, else 1 and the fields.
                        if (imuDataQuality != null) {
                            reply.writeInt(1);
                            imuDataQuality.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case 77: {
                        parcel.enforceInterface(s);
                        final int result = this.getControllerGripValue(parcel.readInt());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 76: {
                        parcel.enforceInterface(s);
                        final int[] touchValue = this.getControllerTouchValue(parcel.readInt());
                        reply.writeNoException();
                        reply.writeIntArray(touchValue);
                        return true;
                    }
                    case 75: {
                        parcel.enforceInterface(s);
                        final int result = this.getControllerFakeConnectionState(parcel.readInt());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 74: {
                        parcel.enforceInterface(s);
                        final float[] angularAcceleration = this.getControllerAngularAcceleration(parcel.readInt());
                        reply.writeNoException();
                        reply.writeFloatArray(angularAcceleration);
                        return true;
                    }
                    case 73: {
                        parcel.enforceInterface(s);
                        this.setIsWriteVelSharmemFlag(0 != parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 72: {
                        parcel.enforceInterface(s);
                        final boolean result = this.supportSharmem();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }
                    case 71: {
                        parcel.enforceInterface(s);
                        final boolean result = this.supportTouchValueSharmem();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }
                    case 70: {
                        parcel.enforceInterface(s);
                        final boolean result = this.supportVelSharmem();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }
                    case 69: {
                        // Rejects the call unless the caller wrote this same descriptor first. This
                        // keeps a parcel built for another interface from being read as one of these
                        // calls.
                        parcel.enforceInterface(s);
                        final int result = this.resetChannel();
                        // The marker must come before the result, because the proxy reads the
                        // exception status first and only then the value.
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 68: {
                        parcel.enforceInterface(s);
                        // Java evaluates arguments left to right, so the first readInt becomes the
                        // controller and the second the channel. Storing them in locals in a different
                        // order would swap them.
                        final int result = this.setControllerChannel(parcel.readInt(), parcel.readInt());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 67: {
                        parcel.enforceInterface(s);
                        final long controller6dofPoseTime = this.getController6dofPoseTime(parcel.readInt());
                        reply.writeNoException();
                        reply.writeLong(controller6dofPoseTime);
                        return true;
                    }
                    case 66: {
                        parcel.enforceInterface(s);
                        final float[] controllerLinearVelocity = this.getControllerLinearVelocity(parcel.readInt());
                        reply.writeNoException();
                        reply.writeFloatArray(controllerLinearVelocity);
                        return true;
                    }
                    case 65: {
                        parcel.enforceInterface(s);
                        final int result = this.getCtrlerPoseStateStatus(parcel.readInt());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 64: {
                        parcel.enforceInterface(s);
                        final float[] controllerFixedSensorState = this.getControllerFixedSensorState(parcel.readInt());
                        reply.writeNoException();
                        reply.writeFloatArray(controllerFixedSensorState);
                        return true;
                    }
                    case 63: {
                        parcel.enforceInterface(s);
                        final int result = this.getCtrChannel(parcel.readInt());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 62: {
                        parcel.enforceInterface(s);
                        final boolean charging = this.isChargeing(parcel.readInt());
                        reply.writeNoException();
                        // The boolean crosses as an int, 1 for true and 0 for false.
                        reply.writeInt(charging ? 1 : 0);
                        return true;
                    }
                    case 61: {
                        parcel.enforceInterface(s);
                        // Void query. The reply carries only the marker, with no value.
                        this.getNDIVersion(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 60: {
                        parcel.enforceInterface(s);
                        final float[] controllerSensorStateWithHeadDataAndPreTime = this.getControllerSensorStateWithHeadDataAndPreTime(parcel.readInt());
                        reply.writeNoException();
                        reply.writeFloatArray(controllerSensorStateWithHeadDataAndPreTime);
                        return true;
                    }
                    case 59: {
                        parcel.enforceInterface(s);
                        // The array is read before the float, matching the signature order.
                        // createFloatArray gives null when the sender wrote a null array.
                        this.SetHeadDataAndPreTime(parcel.createFloatArray(), parcel.readFloat());
                        reply.writeNoException();
                        return true;
                    }
                    case 58: {
                        parcel.enforceInterface(s);
                        final int result = this.getControllerBindingState(parcel.readInt());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 57: {
                        parcel.enforceInterface(s);
                        this.getStationWhiteListNumber();
                        reply.writeNoException();
                        return true;
                    }
                    case 56: {
                        parcel.enforceInterface(s);
                        // Any nonzero int counts as true, not just 1.
                        this.setIsEnbleHomeKey(0 != parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 55: {
                        parcel.enforceInterface(s);
                        final float[] controllerSensorDataTransfer = this.getControllerSensorDataTransfer(parcel.readInt());
                        reply.writeNoException();
                        reply.writeFloatArray(controllerSensorDataTransfer);
                        return true;
                    }
                    case 54: {
                        parcel.enforceInterface(s);
                        this.setUnityVersion(parcel.readString());
                        reply.writeNoException();
                        return true;
                    }
                    case 53: {
                        parcel.enforceInterface(s);
                        // Reads are in order: float strength, then int time, then int controller.
                        this.vibrateCV2ControllerStrength(parcel.readFloat(), parcel.readInt(), parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 52: {
                        parcel.enforceInterface(s);
                        // Reads are in order: two arrays, then the controller int. Either array may
                        // arrive as null.
                        this.SetCenterTransfer(parcel.createFloatArray(), parcel.createFloatArray(), parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 51: {
                        parcel.enforceInterface(s);
                        this.stopPairingMode(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 50: {
                        parcel.enforceInterface(s);
                        this.startPairingMode(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 49: {
                        parcel.enforceInterface(s);
                        this.stopBlePacketLossRate(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 48: {
                        parcel.enforceInterface(s);
                        this.startBlePacketLossRate(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 47: {
                        parcel.enforceInterface(s);
                        final int result = this.getType();
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 46: {
                        parcel.enforceInterface(s);
                        final int[] cv2ControllerKeyEvent = this.getCV2ControllerKeyEvent(parcel.readInt());
                        reply.writeNoException();
                        reply.writeIntArray(cv2ControllerKeyEvent);
                        return true;
                    }
                    case 45: {
                        parcel.enforceInterface(s);
                        final int result = this.getCV2ControllerConnectionState(parcel.readInt());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 44: {
                        parcel.enforceInterface(s);
                        final float[] controller6dofPose = this.getController6dofPose(parcel.readInt());
                        reply.writeNoException();
                        reply.writeFloatArray(controller6dofPose);
                        return true;
                    }
                    case 43: {
                        parcel.enforceInterface(s);
                        // Both strings are read in order, first then second. Either may be null if the
                        // sender wrote null.
                        this.enterUSBPairMode(parcel.readString(), parcel.readString());
                        reply.writeNoException();
                        return true;
                    }
                    case 42: {
                        parcel.enforceInterface(s);
                        this.resetStationPower();
                        reply.writeNoException();
                        return true;
                    }
                    case 41: {
                        parcel.enforceInterface(s);
                        // The two ints, mode then controller, come before the path string.
                        this.startCV2ControllerOtaUpdate(parcel.readInt(), parcel.readInt(), parcel.readString());
                        reply.writeNoException();
                        return true;
                    }
                    case 40: {
                        parcel.enforceInterface(s);
                        this.startCV2StationOtaUpdate(parcel.readString());
                        reply.writeNoException();
                        return true;
                    }
                    case 39: {
                        parcel.enforceInterface(s);
                        this.getDeviceBleMac(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 38: {
                        parcel.enforceInterface(s);
                        this.setRFFixedFrequency(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 37: {
                        parcel.enforceInterface(s);
                        final float[] controllerDistanceInfo = this.getControllerDistanceInfo(parcel.readInt());
                        reply.writeNoException();
                        reply.writeFloatArray(controllerDistanceInfo);
                        return true;
                    }
                    case 36: {
                        parcel.enforceInterface(s);
                        final boolean enbleTrigger = this.isEnbleTrigger();
                        reply.writeNoException();
                        reply.writeInt(enbleTrigger ? 1 : 0);
                        return true;
                    }
                    case 35: {
                        parcel.enforceInterface(s);
                        // Reads are in order: controller int, head data array, then predict time
                        // float.
                        final float[] controllerSensorDataPredict = this.getControllerSensorDataPredict(parcel.readInt(), parcel.createFloatArray(), parcel.readFloat());
                        reply.writeNoException();
                        reply.writeFloatArray(controllerSensorDataPredict);
                        return true;
                    }
                    case 34: {
                        parcel.enforceInterface(s);
                        // The controller int is read before the predict time float.
                        final float[] controllerSensorStatePredict = this.getControllerSensorStatePredict(parcel.readInt(), parcel.readFloat());
                        reply.writeNoException();
                        reply.writeFloatArray(controllerSensorStatePredict);
                        return true;
                    }
                    case 33: {
                        parcel.enforceInterface(s);
                        final int result = this.getControllerHandness();
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 32: {
                        parcel.enforceInterface(s);
                        final int result = this.GetControllerDofAbilityState(parcel.readInt());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 31: {
                        parcel.enforceInterface(s);
                        final float[] controllerSensorData = this.getControllerSensorData(parcel.readInt(), parcel.createFloatArray());
                        reply.writeNoException();
                        reply.writeFloatArray(controllerSensorData);
                        return true;
                    }
                    case 30: {
                        parcel.enforceInterface(s);
                        this.queryUniqueIdentifier();
                        reply.writeNoException();
                        return true;
                    }
                    case 29: {
                        parcel.enforceInterface(s);
                        this.queryControllerVersionSN(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 28: {
                        parcel.enforceInterface(s);
                        this.interruptPairMode();
                        reply.writeNoException();
                        return true;
                    }
                    case 27: {
                        parcel.enforceInterface(s);
                        final int result = this.getControllerOtaUpdateProgress();
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 26: {
                        parcel.enforceInterface(s);
                        final int result = this.getStationOtaUpdateProgress();
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 25: {
                        parcel.enforceInterface(s);
                        final int result = this.getStationPairState();
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 24: {
                        parcel.enforceInterface(s);
                        this.setControllerShutdown(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 23: {
                        parcel.enforceInterface(s);
                        this.enterPairMode(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 22: {
                        parcel.enforceInterface(s);
                        this.startControllerOtaUpdate(parcel.readInt(), parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 21: {
                        parcel.enforceInterface(s);
                        this.startStationOtaUpdate();
                        reply.writeNoException();
                        return true;
                    }
                    case 20: {
                        parcel.enforceInterface(s);
                        this.setStationRestart();
                        reply.writeNoException();
                        return true;
                    }
                    case 19: {
                        parcel.enforceInterface(s);
                        this.setControllerUnbind(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 18: {
                        parcel.enforceInterface(s);
                        this.getControllerSn(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 17: {
                        parcel.enforceInterface(s);
                        this.getDeviceVersion(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 16: {
                        parcel.enforceInterface(s);
                        this.resetHeadSensorForController();
                        reply.writeNoException();
                        return true;
                    }
                    case 15: {
                        parcel.enforceInterface(s);
                        final int result = this.getMainControllerSerialNum();
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 14: {
                        parcel.enforceInterface(s);
                        this.setMainControllerSerialNum(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 13: {
                        parcel.enforceInterface(s);
                        // The callback arrives as a raw binder and is wrapped by
                        // ICVAIDLServiceCallback.Stub.asInterface before it reaches the
                        // implementation.
                        this.unregisterCallback(ICVAIDLServiceCallback.Stub.asInterface(parcel.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    case 12: {
                        parcel.enforceInterface(s);
                        this.registerCallback(ICVAIDLServiceCallback.Stub.asInterface(parcel.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    case 11: {
                        parcel.enforceInterface(s);
                        // The first int read is the strength and the second the controller, as the
                        // signature orders them.
                        this.vibrateControllerStrength(parcel.readInt(), parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 10: {
                        parcel.enforceInterface(s);
                        final float[] controllerAcceleration = this.getControllerAcceleration(parcel.readInt());
                        reply.writeNoException();
                        reply.writeFloatArray(controllerAcceleration);
                        return true;
                    }
                    case 9: {
                        parcel.enforceInterface(s);
                        final float[] controllerAngularVelocity = this.getControllerAngularVelocity(parcel.readInt());
                        reply.writeNoException();
                        reply.writeFloatArray(controllerAngularVelocity);
                        return true;
                    }
                    case 8: {
                        parcel.enforceInterface(s);
                        this.stopCVControllerThread(parcel.readInt(), parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 7: {
                        parcel.enforceInterface(s);
                        // Controller first, then mode. This is the reverse of
                        // startControllerOtaUpdate.
                        this.startCVControllerThread(parcel.readInt(), parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 6: {
                        parcel.enforceInterface(s);
                        final int result = this.getServicePID();
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 5: {
                        parcel.enforceInterface(s);
                        final String connectDeviceMac = this.getConnectDeviceMac();
                        reply.writeNoException();
                        // writeString accepts null, so the implementation may return null here.
                        reply.writeString(connectDeviceMac);
                        return true;
                    }
                    case 4: {
                        parcel.enforceInterface(s);
                        this.resetControllerSensor(parcel.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 3: {
                        parcel.enforceInterface(s);
                        final int result = this.getControllerConnectionState(parcel.readInt());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case 2: {
                        parcel.enforceInterface(s);
                        final int[] controllerKeyEvent = this.getControllerKeyEvent(parcel.readInt());
                        reply.writeNoException();
                        reply.writeIntArray(controllerKeyEvent);
                        return true;
                    }
                    case 1: {
                        parcel.enforceInterface(s);
                        final float[] controllerSensorState = this.getControllerSensorState(parcel.readInt());
                        reply.writeNoException();
                        // writeFloatArray records null as a length of -1, so a null result from the
                        // implementation reaches the proxy as null.
                        reply.writeFloatArray(controllerSensorState);
                        return true;
                    }
                }
            }
            // Reached only for the interface transaction code. The reply is the descriptor alone, with
            // no exception marker.
            reply.writeString(s);
            return true;
        }

        /**
         * Client side of the binder interface. Each method packs its arguments into a parcel, sends it
         * with a fixed transaction code, and unpacks the reply. The codes and argument order must match
         * the Stub case by case, or the service reads the wrong values.
         */
        static class Proxy implements CVControllerAIDLService {
            private IBinder remote;

            /**
             * The binder is stored as given and used for every call. A null binder only fails later, when
             * the first call reaches transact.
             */
            Proxy(IBinder paramIBinder) {
                this.remote = paramIBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * This string must equal the Stub DESCRIPTOR. Otherwise enforceInterface on the service side
             * rejects every call.
             */
            public String getInterfaceDescriptor() {
                return "com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService";
            }

            public float[] getControllerSensorState(int index) throws RemoteException {
                // Both parcels come from the shared pool and must go back through recycle on every path,
                // including when an exception is thrown.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    float[] _result;
                    // The token is written first because enforceInterface on the service side reads it
                    // before any argument.
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    // Code 1 matches TRANSACTION_getControllerSensorState. Flags 0 make the call
                    // synchronous, so this thread blocks until the service has written its reply.
                    this.remote.transact(1, _data, _reply, 0);
                    // The reply begins with the exception header. If the service reported an exception, it
                    // is rethrown here and no result is read.
                    _reply.readException();
                    // If the service wrote a null array, the result is null rather than an empty array.
                    _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    // The finally block recycles the parcels after a normal return and after an exception
                    // alike. Neither parcel may be touched after this point.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int[] getControllerKeyEvent(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    // Code 2 must stay paired with TRANSACTION_getControllerKeyEvent. The reply holds an
                    // int array, or null if the service wrote none.
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createIntArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getControllerConnectionState(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    // Code 3 matches TRANSACTION_getControllerConnectionState. The service writes the
                    // state with writeInt, so readInt is the matching read.
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void resetControllerSensor(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    // This is a void call, but it still waits for the reply so that readException can
                    // report a failure on the service side.
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getConnectDeviceMac() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    String _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    // Parcel strings may be null, so callers must handle a null address.
                    _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getServicePID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void startCVControllerThread(int mode, int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // Mode is written before index. The Stub reads them in the same order into _arg1 and
                    // _arg3.
                    _data.writeInt(mode);
                    _data.writeInt(index);
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void stopCVControllerThread(int mode, int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // The order must match startCVControllerThread: mode, then index.
                    _data.writeInt(mode);
                    _data.writeInt(index);
                    this.remote.transact(8, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public float[] getControllerAngularVelocity(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    float[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public float[] getControllerAcceleration(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    float[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void vibrateControllerStrength(int millisecond, int strength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // The first int is the duration named millisecond and the second is strength. If these
                    // two lines are swapped, the service reads each value as the other.
                    _data.writeInt(millisecond);
                    _data.writeInt(strength);
                    this.remote.transact(11, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void registerCallback(ICVAIDLServiceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // A null callback is sent as a null binder, not skipped, so the parcel layout stays
                    // the same for the service.
                    IBinder _v = (callback != null) ? callback.asBinder() : null;
                    _data.writeStrongBinder(_v);
                    this.remote.transact(12, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unregisterCallback(ICVAIDLServiceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // Unregistering sends the callback's binder in the same form as registerCallback.
                    IBinder _v = (callback != null) ? callback.asBinder() : null;
                    _data.writeStrongBinder(_v);
                    this.remote.transact(13, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setMainControllerSerialNum(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    // Code 14 sets the value that getMainControllerSerialNum, code 15, reads back.
                    this.remote.transact(14, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getMainControllerSerialNum() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(15, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void resetHeadSensorForController() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(16, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void getDeviceVersion(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(type);
                    // Nothing is read after readException. Any version data has to reach the caller some
                    // other way than this reply.
                    this.remote.transact(17, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void getControllerSn(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    // Like getDeviceVersion, this call returns no value through the reply.
                    this.remote.transact(18, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setControllerUnbind(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(19, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void setStationRestart() throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // This call takes no arguments; only the token precedes the transact.
                    this.remote.transact(20, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void startStationOtaUpdate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(21, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            public void startControllerOtaUpdate(int type,int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(type);
                    _data.writeInt(index);
                    // Type is written before index, matching the Stub's _arg0_1 and then _arg1.
                    this.remote.transact(22, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void enterPairMode(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(23, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setControllerShutdown(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(24, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            public int getStationPairState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // Code 25. The reply carries a single int after the exception header.
                    this.remote.transact(25, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getStationOtaUpdateProgress() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(26, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            public int getControllerOtaUpdateProgress() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // Unlike the controller OTA start call, this progress query takes no index, so it
                    // reports one value for the whole service.
                    this.remote.transact(27, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void interruptPairMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(28, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void queryControllerVersionSN(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(29, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            public void queryUniqueIdentifier() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(30, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public float[] getControllerSensorData(int index,float[] data_array) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    float[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    // A null data_array is encoded as a null array and arrives on the service side as
                    // null, not as an empty array.
                    _data.writeFloatArray(data_array);
                    this.remote.transact(31, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int GetControllerDofAbilityState(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(32, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getControllerHandness() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(33, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public float[] getControllerSensorStatePredict(int index,float predictTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    float[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    _data.writeFloat(predictTime);
                    this.remote.transact(34, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public float[] getControllerSensorDataPredict(int index,float[] data_array,float predictTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    float[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    // The array is written before predictTime, and the Stub reads them in that order.
                    _data.writeFloatArray(data_array);
                    _data.writeFloat(predictTime);
                    this.remote.transact(35, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isEnbleTrigger() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(36, _data, _reply, 0);
                    _reply.readException();
                    // The service writes 1 or 0, and anything other than 0 is read as true.
                    _result = (0 != _reply.readInt());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public float[] getControllerDistanceInfo(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    float[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(37, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setRFFixedFrequency(int frequency) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(frequency);
                    this.remote.transact(38, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void getDeviceBleMac(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(type);
                    this.remote.transact(39, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void startCV2StationOtaUpdate(String updateFile) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // A null updateFile is written as a null string and arrives as null.
                    _data.writeString(updateFile);
                    this.remote.transact(40, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void startCV2ControllerOtaUpdate(int units,int otaChannel,String updateFile) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // The order is units, then otaChannel, then updateFile. The Stub reads the same
                    // sequence.
                    _data.writeInt(units);
                    _data.writeInt(otaChannel);
                    _data.writeString(updateFile);
                    this.remote.transact(41, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void resetStationPower() throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(42, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void enterUSBPairMode(String vidHex,String pidHex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // vidHex goes first and pidHex second. Swapping them would swap the service's vid and
                    // pid.
                    _data.writeString(vidHex);
                    _data.writeString(pidHex);
                    this.remote.transact(43, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public float[] getController6dofPose(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    float[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(44, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public int getCV2ControllerConnectionState(int controllerId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(controllerId);
                    this.remote.transact(45, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int[] getCV2ControllerKeyEvent(int controllerId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(controllerId);
                    this.remote.transact(46, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createIntArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // Code 47 is getType. This call takes no arguments.
                    this.remote.transact(47, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void startBlePacketLossRate(int channel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(channel);
                    // Codes 48 and 49 form a start and stop pair for the same channel value.
                    this.remote.transact(48, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void stopBlePacketLossRate(int channel) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(channel);
                    this.remote.transact(49, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void startPairingMode(int channel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(channel);
                    // Codes 50 and 51 are the start and stop pairing calls. The pair-mode calls at codes
                    // 23 and 28 are separate.
                    this.remote.transact(50, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void stopPairingMode(int channel) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(channel);
                    this.remote.transact(51, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void SetCenterTransfer(float[] head_trans,float[] head_rot,int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // The order is head_trans, then head_rot, then mode. Each array may be null and is
                    // sent as null.
                    _data.writeFloatArray(head_trans);
                    _data.writeFloatArray(head_rot);
                    _data.writeInt(mode);
                    this.remote.transact(52, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void vibrateCV2ControllerStrength(float seconds,int id,int strength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // The float is written before the two ints. The Stub reads seconds, then id, then
                    // strength.
                    _data.writeFloat(seconds);
                    _data.writeInt(id);
                    _data.writeInt(strength);
                    this.remote.transact(53, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void setUnityVersion(String version) throws  RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeString(version);
                    this.remote.transact(54, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public float[] getControllerSensorDataTransfer(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    float[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(55, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void setIsEnbleHomeKey(boolean isEnble) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // The boolean travels as 1 or 0. The Stub treats any nonzero value as true.
                    _data.writeInt(isEnble ? 1 : 0);
                    this.remote.transact(56, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void getStationWhiteListNumber() throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(57, _data, _reply, 0);
                    _reply.readException();
                    // The return still passes through finally, so both parcels are recycled.
                    return;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public int getControllerBindingState(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(58, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void SetHeadDataAndPreTime(float[] head,float predictTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    // The head array is written before predictTime, matching the read order in the Stub.
                    _data.writeFloatArray(head);
                    _data.writeFloat(predictTime);
                    this.remote.transact(59, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public float[] getControllerSensorStateWithHeadDataAndPreTime(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    float[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    // This call sends only the index. Any head data and prediction time must already be
                    // set through SetHeadDataAndPreTime, code 59, for the service to use them.
                    this.remote.transact(60, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public void getNDIVersion(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(61, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public boolean isChargeing(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(62, _data, _reply, 0);
                    _reply.readException();
                    // The charging flag arrives as an int, and nonzero means true.
                    _result = (0 != _reply.readInt());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public int getCtrChannel(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(63, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public float[] getControllerFixedSensorState(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    float[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(64, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getCtrlerPoseStateStatus(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(65, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public float[] getControllerLinearVelocity(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    float[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(66, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public long getController6dofPoseTime(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    long _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(67, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int setControllerChannel(int index, int channel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    _data.writeInt(channel);
                    this.remote.transact(68, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int resetChannel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(69, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean supportVelSharmem() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(70, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean supportTouchValueSharmem() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(71, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean supportSharmem() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(72, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setIsWriteVelSharmemFlag(boolean write) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(write ? 1 : 0);
                    this.remote.transact(73, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public float[] getControllerAngularAcceleration(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    float[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(74, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getControllerFakeConnectionState(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(75, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int[] getControllerTouchValue(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(76, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createIntArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getControllerGripValue(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(77, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public ImuDataQuality getControllerImuDataQuality(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    ImuDataQuality _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    this.remote.transact(78, _data, _reply, 0);
                    _reply.readException();
                    // A leading 0 stands for a null result; 1 is followed by the fields.
                    if (0 != _reply.readInt()) {
                        _result = (ImuDataQuality) ImuDataQuality.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getControllerType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(79, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int controllerUpgrade(int type, int mode, String filePath, String snCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(type);
                    _data.writeInt(mode);
                    _data.writeString(filePath);
                    _data.writeString(snCode);
                    this.remote.transact(80, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public float[] getShoulderPose() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    float[] _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    this.remote.transact(81, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public PControllerTrackingData getControllerTrackingData(int index, long timeStamp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    PControllerTrackingData _result;
                    _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
                    _data.writeInt(index);
                    _data.writeLong(timeStamp);
                    // Code 82 is the highest transaction code in use. A new method needs an unused
                    // code here and a matching case in the Stub.
                    this.remote.transact(82, _data, _reply, 0);
                    _reply.readException();
                    // A leading 0 stands for a null result; 1 is followed by the fields.
                    if (0 != _reply.readInt()) {
                        _result = (PControllerTrackingData) PControllerTrackingData.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
