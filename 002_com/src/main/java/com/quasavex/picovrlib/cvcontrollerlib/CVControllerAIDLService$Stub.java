/*
 * Receives Binder transactions for the controller service and turns each one into a call on the
 * abstract CVControllerAIDLService methods that a subclass implements. asInterface is the
 * client-side entry point: it returns the local object when the binder lives in the same process
 * and otherwise wraps the binder in CVControllerAIDLService$Stub$Proxy. onTransact reads each
 * call's arguments from the request parcel in parameter order and invokes the matching method. It
 * then writes an exception-free header and any return value into the reply. The descriptor string
 * given to attachInterface, queryLocalInterface and enforceInterface must be identical in all
 * three places, or same-process lookup and the header check both fail.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Subclasses supply the service behaviour. Because the class is a Binder, an instance can be
 * handed across processes as an IBinder, and calls from other processes arrive in onTransact on a
 * Binder thread.
 */
public abstract class CVControllerAIDLService$Stub extends Binder implements CVControllerAIDLService {
    public CVControllerAIDLService$Stub() {
        // attachInterface stores this object together with its descriptor inside the Binder. That
        // is what lets queryLocalInterface in asInterface hand back this very object when caller
        // and service share a process.
        this.attachInterface((IInterface)this, "com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
    }

    /**
     * A null binder gives null. For example, a binder from this process answers
     * queryLocalInterface with the stub itself, so calls run directly with no parceling. A binder
     * from another process answers null and is wrapped in a new proxy.
     */
    public static CVControllerAIDLService asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
        // The instanceof test means that a local object registered under this descriptor but of
        // another type is not cast. It falls through to the proxy path instead.
        if (queryLocalInterface != null && queryLocalInterface instanceof CVControllerAIDLService) {
            return (CVControllerAIDLService)queryLocalInterface;
        }
        return new CVControllerAIDLService$Stub$Proxy(binder);
    }

    /**
     * The stub is itself the Binder that carries its transactions, so it returns itself.
     */
    public IBinder asBinder() {
        return this;
    }

    /**
     * Codes 1 to 82 map one to one onto the interface methods, the interface-transaction code
     * answers with the descriptor, and any other code goes to Binder's own handling. Each handled
     * case returns true to report the transaction as consumed. An implementation that throws
     * leaves onTransact before writeNoException runs, so this code writes no header or result for
     * it.
     */
    public boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
        // Every case shares this descriptor. enforceInterface compares the request's leading
        // interface token with it and throws SecurityException on a mismatch, so a parcel written
        // for another interface is rejected before any argument is read.
        final String s = "com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService";
        // INTERFACE_TRANSACTION: reply with the interface descriptor
        if (code != 1598968902) {
            switch (code) {
                default: {
                    // Codes outside 1 to 82 that are not the interface code are passed to Binder's
                    // default handling rather than being matched here.
                    return super.onTransact(code, parcel, reply, flags);
                }
                case 82: {
                    parcel.enforceInterface(s);
                    // Java evaluates arguments left to right, so the int controller is read before
                    // the long timestamp. The caller must write them in that same order, and
                    // swapping the reads would misalign every value after them.
                    final PControllerTrackingData trackingData = this.getControllerTrackingData(parcel.readInt(), parcel.readLong());
                    reply.writeNoException();
                    // 0 for a null result, else 1 and the fields.
                    if (trackingData != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the parcelable that it is being
                        // written as a method result, which it may use to release resources tied
                        // to the object.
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
                    // writeFloatArray writes the length followed by the elements. A null array is
                    // written as length -1, which the reading side turns back into null.
                    reply.writeFloatArray(shoulderPose);
                    return true;
                }
                case 80: {
                    parcel.enforceInterface(s);
                    // Four arguments are read in parameter order, int, int, String, String, for
                    // type, mode, filePath and snCode. The int status the method returns is passed
                    // back unchanged.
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
                    // This uses the same presence-marker scheme as case 82. The marker must come
                    // before the fields so the reader knows whether any fields follow.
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
                    // writeIntArray uses the same length prefix as the float arrays, so a null
                    // result also travels as -1.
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
                    // A boolean travels as an int: 0 means false and any other value means true. A
                    // caller that writes 1 or 5 enables the flag either way.
                    this.setIsWriteVelSharmemFlag(0 != parcel.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 72: {
                    parcel.enforceInterface(s);
                    final boolean result = this.supportSharmem();
                    reply.writeNoException();
                    // Booleans go back as exactly 1 or 0. A reader that tests for non-zero, as
                    // case 73 does, recovers the value.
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
                    parcel.enforceInterface(s);
                    // resetChannel takes no arguments, so only the interface token is read before
                    // the call.
                    final int result = this.resetChannel();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 68: {
                    parcel.enforceInterface(s);
                    // Reads the controller, then the channel. The returned int is written to the
                    // reply without any interpretation.
                    final int result = this.setControllerChannel(parcel.readInt(), parcel.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 67: {
                    parcel.enforceInterface(s);
                    final long controller6dofPoseTime = this.getController6dofPoseTime(parcel.readInt());
                    reply.writeNoException();
                    // A long takes eight bytes in the reply. The reader must use readLong, not
                    // readInt, or the reply is read misaligned.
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
                    // The boolean result is encoded as 1 or 0, the same way as in case 72.
                    final boolean charging = this.isChargeing(parcel.readInt());
                    reply.writeNoException();
                    reply.writeInt(charging ? 1 : 0);
                    return true;
                }
                case 61: {
                    parcel.enforceInterface(s);
                    // The method is void, so the reply holds only the exception header and carries
                    // no value back for this call.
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
                    // createFloatArray reads a length-prefixed array and yields null when the
                    // stored length is negative, so a null headData arrives as null. The float
                    // preTime is written after the array and must be read after it.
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
                    // As in case 61, nothing follows the header in the reply even though the
                    // method name begins with get.
                    this.getStationWhiteListNumber();
                    reply.writeNoException();
                    return true;
                }
                case 56: {
                    parcel.enforceInterface(s);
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
                    // readString returns null when a null string was written, and that null is
                    // passed straight to setUnityVersion.
                    this.setUnityVersion(parcel.readString());
                    reply.writeNoException();
                    return true;
                }
                case 53: {
                    parcel.enforceInterface(s);
                    // Reads a float and then two ints, matching the parameter types strength, time
                    // and controller in order. An int written where the float belongs would not
                    // fail here but would be read back as a reinterpreted float.
                    this.vibrateCV2ControllerStrength(parcel.readFloat(), parcel.readInt(), parcel.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 52: {
                    parcel.enforceInterface(s);
                    // Reads two arrays and then the controller index, in that order. Either array
                    // may arrive as null, the same way as in case 59.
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
                    // getType takes no arguments. Its int result is written back directly.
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
                    // The two strings are read in sequence, so the first one written binds to the
                    // first parameter. Each may be null.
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
                    // Like the other void getters, this returns nothing through the reply.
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
                    // Three arguments of three types are read as int, float array, float. The
                    // headData array may be null, as in case 59.
                    final float[] controllerSensorDataPredict = this.getControllerSensorDataPredict(parcel.readInt(), parcel.createFloatArray(), parcel.readFloat());
                    reply.writeNoException();
                    reply.writeFloatArray(controllerSensorDataPredict);
                    return true;
                }
                case 34: {
                    parcel.enforceInterface(s);
                    // Reads the controller int and then the prediction time as a float. The order
                    // matters because both occupy four bytes, so a swap would go undetected.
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
                    // Reads the controller followed by a head-data array that may be null. The
                    // float array result comes back length-prefixed.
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
                    // interruptPairMode takes and returns nothing, so the reply is only the
                    // header.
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
                    // The progress and pair-state getters in cases 25 to 27 take no arguments.
                    // Each returns a bare int.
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
                    // The serial number is not returned in the reply. Only the header comes back.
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
                    // Reads one int and stores it through setMainControllerSerialNum. Case 15
                    // reads it back as an int.
                    this.setMainControllerSerialNum(parcel.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 13: {
                    parcel.enforceInterface(s);
                    // The callback arrives as a binder reference and is converted by
                    // ICVAIDLServiceCallback$Stub.asInterface before it is passed on. Registration
                    // in case 12 uses the same conversion.
                    this.unregisterCallback(ICVAIDLServiceCallback$Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 12: {
                    parcel.enforceInterface(s);
                    this.registerCallback(ICVAIDLServiceCallback$Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 11: {
                    parcel.enforceInterface(s);
                    // Reads strength before controller, the reverse of the controller-first order
                    // most cases use. The caller must write the values in this same order.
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
                    // Reads controller, then mode, the same order as the start call in case 7.
                    this.stopCVControllerThread(parcel.readInt(), parcel.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    parcel.enforceInterface(s);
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
                    // writeString keeps null distinct from any string value, so a null MAC reaches
                    // the caller as null.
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
                    // Code 1 is the first declared method. The codes count upward from here in
                    // declaration order.
                    final float[] controllerSensorState = this.getControllerSensorState(parcel.readInt());
                    reply.writeNoException();
                    reply.writeFloatArray(controllerSensorState);
                    return true;
                }
            }
        }
        // This line is reached only for the interface-transaction code. The switch is skipped, no
        // token is enforced, and the reply is just the descriptor, which lets a caller check which
        // interface this binder serves.
        reply.writeString(s);
        return true;
    }
}
