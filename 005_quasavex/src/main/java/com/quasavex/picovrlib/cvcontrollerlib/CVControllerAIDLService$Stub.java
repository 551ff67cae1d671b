/*
 * Server side of the same Binder interface. A concrete subclass supplies the method bodies, and
 * onTransact turns each incoming Parcel back into a call on them. A request arrives with an
 * integer code. The matching case checks the interface token, reads the arguments in the order the
 * proxy wrote them and invokes the abstract method. It then writes the status header with
 * writeNoException, followed by any result. asInterface is the entry point for clients: it returns
 * the local object when caller and service share a process, and otherwise wraps the binder in
 * CVControllerAIDLService$Stub$Proxy. The TRANSACTION_ values are the contract with the proxy and
 * have to equal the literal codes it passes to transact.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Implements none of the interface's calls itself and adds only the marshalling. A subclass
 * provides every method that the switch in onTransact calls.
 */
public abstract class CVControllerAIDLService$Stub extends Binder implements CVControllerAIDLService {
    /**
     * enforceInterface checks this descriptor in every case, and the INTERFACE_TRANSACTION reply
     * returns it. It has to stay identical to the token the proxy writes.
     */
    private static final String DESCRIPTOR = "com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService";
    /**
     * These constants take the values 1 through 66, each used once. Because every one is a case
     * label in onTransact, a duplicate value fails to compile. A value that differs from the
     * proxy's literal code would instead route that call to a different method without any error.
     */
    static final int TRANSACTION_GetControllerDofAbilityState = 32;
    static final int TRANSACTION_SetCenterTransfer = 52;
    static final int TRANSACTION_SetHeadDataAndPreTime=59;
    static final int TRANSACTION_enterPairMode = 23;
    static final int TRANSACTION_enterUSBPairMode = 43;
    static final int TRANSACTION_getController6dofPose = 44;
    static final int TRANSACTION_getCV2ControllerConnectionState = 45;
    static final int TRANSACTION_getCV2ControllerKeyEvent = 46;
    static final int TRANSACTION_getConnectDeviceMac = 5;
    static final int TRANSACTION_getControllerAcceleration = 10;
    static final int TRANSACTION_getControllerAngularVelocity = 9;
    static final int TRANSACTION_getControllerConnectionState = 3;
    static final int TRANSACTION_getControllerDistanceInfo = 37;
    static final int TRANSACTION_getControllerFixedSensorState = 64;
    static final int TRANSACTION_getControllerHandness = 33;
    static final int TRANSACTION_getControllerKeyEvent = 2;
    static final int TRANSACTION_getControllerSensorData = 31;
    static final int TRANSACTION_getControllerSensorDataPredict = 35;
    static final int TRANSACTION_getControllerSensorDataTransfer=55;
    static final int TRANSACTION_getControllerSensorState = 1;
    static final int TRANSACTION_getControllerSensorStatePredict = 34;
    static final int TRANSACTION_getControllerSensorStateWithHeadDataAndPreTime=60;
    static final int TRANSACTION_getControllerSn = 18;
    static final int TRANSACTION_getCtrlerPoseStateStatus= 65;
    static final int TRANSACTION_getCtrChannel= 63;
    static final int TRANSACTION_getControllerLinearVelocity= 66;
    static final int TRANSACTION_getControllerBindingState = 58;
    static final int TRANSACTION_getControllerOtaUpdateProgress = 27;
    static final int TRANSACTION_getDeviceBleMac = 39;
    static final int TRANSACTION_getDeviceVersion = 17;
    static final int TRANSACTION_getMainControllerSerialNum = 15;
    static final int TRANSACTION_getNDIVersion= 61;
    static final int TRANSACTION_getServicePID = 6;
    static final int TRANSACTION_getStationOtaUpdateProgress = 26;
    static final int TRANSACTION_getStationPairState = 25;
    static final int TRANSACTION_getStationWhiteListNumber = 57;
    static final int TRANSACTION_getType = 47;
    static final int TRANSACTION_interruptPairMode = 28;
    static final int TRANSACTION_isChargeing= 62;
    static final int TRANSACTION_isEnbleTrigger = 36;
    static final int TRANSACTION_queryControllerVersionSN = 29;
    static final int TRANSACTION_queryUniqueIdentifier = 30;
    static final int TRANSACTION_registerCallback = 12;
    static final int TRANSACTION_resetControllerSensor = 4;
    static final int TRANSACTION_resetHeadSensorForController = 16;
    static final int TRANSACTION_resetStationPower = 42;
    static final int TRANSACTION_setControllerShutdown = 24;
    static final int TRANSACTION_setControllerUnbind = 19;
    static final int TRANSACTION_setIsEnbleHomeKey = 56;
    static final int TRANSACTION_setMainControllerSerialNum = 14;
    static final int TRANSACTION_setRFFixedFrequency = 38;
    static final int TRANSACTION_setStationRestart = 20;
    static final int TRANSACTION_setUnityVersion = 54;
    static final int TRANSACTION_startBlePacketLossRate = 48;
    static final int TRANSACTION_startCV2ControllerOtaUpdate = 41;
    static final int TRANSACTION_startCV2StationOtaUpdate = 40;
    static final int TRANSACTION_startCVControllerThread = 7;
    static final int TRANSACTION_startControllerOtaUpdate = 22;
    static final int TRANSACTION_startPairingMode = 50;
    static final int TRANSACTION_startStationOtaUpdate = 21;
    static final int TRANSACTION_stopBlePacketLossRate = 49;
    static final int TRANSACTION_stopCVControllerThread = 8;
    static final int TRANSACTION_stopPairingMode = 51;
    static final int TRANSACTION_unregisterCallback = 13;
    static final int TRANSACTION_vibrateControllerStrength = 11;
    static final int TRANSACTION_vibrateCV2ControllerStrength = 53;

    /**
     * attachInterface records this object under DESCRIPTOR. That record is what lets
     * queryLocalInterface in asInterface find it for callers in the same process.
     */
    public CVControllerAIDLService$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null. A binder that is this stub in the same process is returned as is,
     * so its calls run directly with no Parcel involved. Any other binder gets a fresh proxy on
     * every call.
     */
    public static CVControllerAIDLService asInterface(IBinder paramIBinder) {
        IInterface iInterface;
        if (paramIBinder == null)
            return null;
        // The instanceof check covers an object registered under this descriptor that does not
        // implement the interface. Such a binder is wrapped in a proxy instead of being cast.
        return ((iInterface = paramIBinder.queryLocalInterface("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService")) != null && iInterface instanceof CVControllerAIDLService) ? (CVControllerAIDLService) iInterface : new CVControllerAIDLService$Stub$Proxy(paramIBinder);
    }

    /**
     * The stub is itself the Binder, so it returns this.
     */
    public IBinder asBinder() {
        return this;
    }


    /**
     * Returning true means the code was handled. The switch matches by value, so the order of the
     * cases does not matter. In each case the reply layout has to mirror exactly what the proxy
     * reads, status header first.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // These locals are shared by all cases. Each case assigns them before reading them, so no
        // value carries over from one call to the next.
        float[] _result;
        int _arg1,_arg3;
        int[] _iresult;
        switch(code){
            // INTERFACE_TRANSACTION is Binder's built-in code for asking a binder for its
            // descriptor. It is answered without a token check and without a status header.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_SetCenterTransfer: {
                // Reads the token the proxy wrote first. A mismatch throws SecurityException
                // before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                // Two length-prefixed arrays and then an int, mirroring the proxy's write order.
                // Either array is null if the caller sent null.
                float[] _arg_0 = data.createFloatArray();
                float[]   _arg_1= data.createFloatArray();
                int mode = data.readInt();

                SetCenterTransfer(_arg_0,_arg_1,mode);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_vibrateCV2ControllerStrength:{
                data.enforceInterface(DESCRIPTOR);
                // Read as a float, unlike the int millisecond argument of code 11.
                float seconds=data.readFloat();
                int id=data.readInt();
                int strength=data.readInt();
                vibrateCV2ControllerStrength(seconds,id,strength);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setUnityVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString yields null when the caller wrote a null string, and that null is
                    // passed straight to the implementation.
                    String version = data.readString();

                    setUnityVersion(version);
                    reply.writeNoException();
                    return true;
            }
            case TRANSACTION_getControllerSensorDataTransfer: {
                data.enforceInterface(DESCRIPTOR);
                int _index = data.readInt();
                _result = getControllerSensorDataTransfer(_index);
                reply.writeNoException();
                // writeNoException has to come before the array, because the proxy calls
                // readException before createFloatArray. A null result is written as length -1.
                reply.writeFloatArray(_result);
                return true;
            }
            case TRANSACTION_setIsEnbleHomeKey: {
                data.enforceInterface(DESCRIPTOR);
                boolean _isEnbleHomeKey;
                // Any nonzero int reads as true, matching the proxy's 1/0 encoding.
                _isEnbleHomeKey = (0 != data.readInt());
                setIsEnbleHomeKey(_isEnbleHomeKey);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getStationWhiteListNumber: {
                data.enforceInterface(DESCRIPTOR);
                // Only the status header goes back, and no value follows it.
                getStationWhiteListNumber();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getControllerBindingState: {
                data.enforceInterface(DESCRIPTOR);
                int _index = data.readInt();
                int _result1 = getControllerBindingState(_index);
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            }
            case TRANSACTION_SetHeadDataAndPreTime:{
              data.enforceInterface(DESCRIPTOR);
              // The array comes first and the float second, the same order as the proxy writes
              // them.
              float[] _headData=data.createFloatArray();
              float _predictTime=data.readFloat();
              SetHeadDataAndPreTime(_headData,_predictTime);
              reply.writeNoException();
              return true;
            }
            case TRANSACTION_getControllerSensorStateWithHeadDataAndPreTime: {
                data.enforceInterface(DESCRIPTOR);
                int _index = data.readInt();
                _result = getControllerSensorStateWithHeadDataAndPreTime(_index);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }
            case TRANSACTION_getNDIVersion: {
                data.enforceInterface(DESCRIPTOR);
                int _arg_0 = data.readInt();
                getNDIVersion(_arg_0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isChargeing: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                boolean _result2=isChargeing(_arg1);
                reply.writeNoException();
                // The boolean goes out as 1 or 0, and the proxy maps any nonzero value back to
                // true.
                reply.writeInt(_result2?1:0);
                return true;
            }

            case TRANSACTION_getCtrChannel: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                int _result1 = getCtrChannel(_arg1);
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            }
            case TRANSACTION_getControllerFixedSensorState: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                _result= getControllerFixedSensorState(_arg1);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }
            case TRANSACTION_getCtrlerPoseStateStatus: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                int _result1;
                _result1 = getCtrlerPoseStateStatus(_arg1);
                reply.writeNoException();
                reply.writeInt(_result1);

                return true;
            }
            case TRANSACTION_getControllerLinearVelocity: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                _result= getControllerLinearVelocity(_arg1);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }
            case TRANSACTION_getControllerSensorState: {
                data.enforceInterface(DESCRIPTOR);
                // _arg1 always holds the first int argument of whichever case runs, whatever that
                // argument means for the method.
                _arg1 = data.readInt();
                _result = getControllerSensorState(_arg1);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }

             case TRANSACTION_getControllerKeyEvent: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                _iresult = getControllerKeyEvent(_arg1);
                reply.writeNoException();
                // A null int array is written with length -1, and the proxy's createIntArray
                // returns null for it.
                reply.writeIntArray(_iresult);
                return true;
             }

            case TRANSACTION_getControllerConnectionState: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                int _result1 = getControllerConnectionState(_arg1);
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            }

            case TRANSACTION_resetControllerSensor: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                resetControllerSensor(_arg1);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getConnectDeviceMac: {
                data.enforceInterface(DESCRIPTOR);
                String _result1 = getConnectDeviceMac();
                reply.writeNoException();
                // The string follows the status header, and a null result is written as a null
                // string.
                reply.writeString(_result1);
                return true;
            }

            case TRANSACTION_getCV2ControllerConnectionState: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                int _result1 = getCV2ControllerConnectionState(_arg1);
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            }

            case TRANSACTION_getCV2ControllerKeyEvent: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                _iresult = getCV2ControllerKeyEvent(_arg1);
                reply.writeNoException();
                reply.writeIntArray(_iresult);
                return true;
            }

            case TRANSACTION_getType: {
                data.enforceInterface(DESCRIPTOR);
                int _result1 = getType();
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            }

            case TRANSACTION_getServicePID: {
                data.enforceInterface(DESCRIPTOR);
                int _result1 = getServicePID();
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            }

            case TRANSACTION_startCVControllerThread: {
                data.enforceInterface(DESCRIPTOR);
                // mode is read first into _arg1 and index second into _arg3, matching the order in
                // which the proxy writes them.
                _arg1 = data.readInt();
                _arg3 = data.readInt();
                startCVControllerThread(_arg1, _arg3);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_stopCVControllerThread: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                _arg3 = data.readInt();
                stopCVControllerThread(_arg1, _arg3);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_startPairingMode: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                startPairingMode(_arg1);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_stopPairingMode: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                stopPairingMode(_arg1);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getControllerAngularVelocity: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                _result = getControllerAngularVelocity(_arg1);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }

            case TRANSACTION_getControllerAcceleration: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                _result = getControllerAcceleration(_arg1);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }

            case TRANSACTION_vibrateControllerStrength: {
                data.enforceInterface(DESCRIPTOR);
                // Reads millisecond and then strength, the order in which the proxy writes them.
                _arg1 = data.readInt();
                _arg3 = data.readInt();
                vibrateControllerStrength(_arg1, _arg3);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_registerCallback: {
                data.enforceInterface(DESCRIPTOR);
                // The received binder is turned back into a callback interface by the callback
                // stub's asInterface. Whatever that call returns is passed to registerCallback.
                ICVAIDLServiceCallback _arg0_1 = ICVAIDLServiceCallback$Stub.asInterface(data.readStrongBinder());
                registerCallback(_arg0_1);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_unregisterCallback: {
                data.enforceInterface(DESCRIPTOR);
                // Decoded the same way as registration, so the implementation can compare the
                // result against what it stored.
                ICVAIDLServiceCallback _arg0_1 = ICVAIDLServiceCallback$Stub.asInterface(data.readStrongBinder());
                unregisterCallback(_arg0_1);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setMainControllerSerialNum: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                setMainControllerSerialNum(_arg1);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getMainControllerSerialNum: {
                data.enforceInterface(DESCRIPTOR);
                int _result1 = getMainControllerSerialNum();
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            }

            case TRANSACTION_resetHeadSensorForController: {
                data.enforceInterface(DESCRIPTOR);
                resetHeadSensorForController();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getDeviceVersion: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                getDeviceVersion(_arg1);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getControllerSn: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                getControllerSn(_arg1);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setControllerUnbind: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                setControllerUnbind(_arg1);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setStationRestart: {
                data.enforceInterface(DESCRIPTOR);
                setStationRestart();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_startStationOtaUpdate: {
                data.enforceInterface(DESCRIPTOR);
                startStationOtaUpdate();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_startControllerOtaUpdate: {
                data.enforceInterface(DESCRIPTOR);
                // _arg0_1 holds type and _arg1 holds index, in the order written.
                int _arg0_1 = data.readInt();
                _arg1 = data.readInt();
                startControllerOtaUpdate(_arg0_1, _arg1);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_enterPairMode: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                enterPairMode(_arg1);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setControllerShutdown: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                setControllerShutdown(_arg1);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getStationPairState: {
                data.enforceInterface(DESCRIPTOR);
                int _result1 = getStationPairState();
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            }

            case TRANSACTION_getStationOtaUpdateProgress: {
                data.enforceInterface(DESCRIPTOR);
                int _result1 = getStationOtaUpdateProgress();
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            }

            case TRANSACTION_getControllerOtaUpdateProgress: {
                data.enforceInterface(DESCRIPTOR);
                int _result1 = getControllerOtaUpdateProgress();
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            }

            case TRANSACTION_interruptPairMode: {
                data.enforceInterface(DESCRIPTOR);
                interruptPairMode();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_queryControllerVersionSN: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                queryControllerVersionSN(_arg1);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_queryUniqueIdentifier: {
                data.enforceInterface(DESCRIPTOR);
                queryUniqueIdentifier();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getControllerSensorData: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                // The array is a fresh copy built from the Parcel. Changes the implementation
                // makes to it are not written back; only the returned array reaches the caller.
                float[]_arg2_1 = data.createFloatArray();
                _result = getControllerSensorData(_arg1,_arg2_1);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }

            case TRANSACTION_GetControllerDofAbilityState: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                int _result1 = GetControllerDofAbilityState(_arg1);
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            }

            case TRANSACTION_getControllerHandness: {
                data.enforceInterface(DESCRIPTOR);
                int _result1 = getControllerHandness();
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            }

            case TRANSACTION_getControllerSensorStatePredict: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                // The second argument is a float here, so it must not be read with readInt.
                float _arg2_1 = data.readFloat();
                _result = getControllerSensorStatePredict(_arg1,_arg2_1);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }

            case TRANSACTION_getControllerSensorDataPredict: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                float[] _arg2_1 = data.createFloatArray();
                 // Reads the int, then the array, then the float, in the same order as the proxy
                 // writes them.
                 float _arg3_1= data.readFloat();
                _result = getControllerSensorDataPredict(_arg1,_arg2_1,_arg3_1);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }
            case TRANSACTION_isEnbleTrigger: {
                data.enforceInterface(DESCRIPTOR);
                // The boolean result is sent as 1 or 0.
                boolean _result1 = this.isEnbleTrigger();
                reply.writeNoException();
                reply.writeInt(_result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_getControllerDistanceInfo: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                _result = getControllerDistanceInfo(_arg1);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }
            case TRANSACTION_setRFFixedFrequency: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                setRFFixedFrequency(_arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getDeviceBleMac:{
                data.enforceInterface(DESCRIPTOR);
                _arg1=data.readInt();
                getDeviceBleMac(_arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_startCV2StationOtaUpdate: {
                data.enforceInterface(DESCRIPTOR);
                // Passes the string to the implementation as read, null included.
                String _arg = data.readString();
                startCV2StationOtaUpdate(_arg);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_startCV2ControllerOtaUpdate:{
                data.enforceInterface(DESCRIPTOR);
                // Two ints and then a string, in the order the proxy writes them.
                int units =data.readInt();
                int otaChannel=data.readInt();
                String _arg2 = data.readString();
                startCV2ControllerOtaUpdate(units,otaChannel,_arg2);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_resetStationPower:{
                data.enforceInterface(DESCRIPTOR);
                resetStationPower();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_enterUSBPairMode: {
                data.enforceInterface(DESCRIPTOR);
                // vidHex is read before pidHex, as the proxy writes them.
                String vidHex = data.readString();
                String pidHex = data.readString();
                enterUSBPairMode(vidHex,pidHex);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getController6dofPose: {
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                _result = this.getController6dofPose(_arg1);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }
            case TRANSACTION_startBlePacketLossRate:{
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                startBlePacketLossRate(_arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stopBlePacketLossRate:{
                data.enforceInterface(DESCRIPTOR);
                _arg1 = data.readInt();
                stopBlePacketLossRate(_arg1);
                reply.writeNoException();
                return true;
            }
            default:
                // Codes with no case here go to Binder.onTransact. It answers Binder's other
                // built-in codes and returns false for any code it does not know.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
