/*
 * Receiving side of the controller service's binder interface: a concrete subclass implements
 * CVControllerAIDLService, and this base class turns each incoming transaction code into a call on
 * one of those methods. asInterface works the other way for clients. It returns the local object
 * when the binder lives in this process, and otherwise wraps it in
 * CVControllerAIDLService$Stub$Proxy. Every request carries the DESCRIPTOR token first and then
 * the arguments in parameter order. Every reply starts with a no-exception header, followed by the
 * result when the method returns one. Both sides must agree on codes, argument order and Parcel
 * types, or calls read the wrong values.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CVControllerAIDLService$Stub extends Binder implements CVControllerAIDLService {

    /**
     * This one string is attached in the constructor, returned for INTERFACE_TRANSACTION, looked
     * up by asInterface and checked by enforceInterface, so changing it breaks every peer that
     * still uses the old value.
     */
    private static final String DESCRIPTOR = "com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService";

    /**
     * onTransact matches codes by value, not by declaration order. They cover 1 to 36 with none
     * repeated, and 1 equals IBinder.FIRST_CALL_TRANSACTION, the lowest code open to user calls. A
     * caller must send the same number for the same method.
     */
    static final int TRANSACTION_GetControllerDofAbilityState = 32;

    static final int TRANSACTION_enterPairMode = 23;

    static final int TRANSACTION_getConnectDeviceMac = 5;

    static final int TRANSACTION_getControllerAcceleration = 10;

    static final int TRANSACTION_getControllerAngularVelocity = 9;

    static final int TRANSACTION_getControllerConnectionState = 3;

    static final int TRANSACTION_getControllerHandness = 33;

    static final int TRANSACTION_getControllerKeyEvent = 2;

    static final int TRANSACTION_getControllerOtaUpdateProgress = 27;

    static final int TRANSACTION_getControllerSensorData = 31;

    static final int TRANSACTION_getControllerSensorDataPredict = 35;

    static final int TRANSACTION_getControllerSensorState = 1;

    static final int TRANSACTION_getControllerSensorStatePredict = 34;

    static final int TRANSACTION_getDeviceVersion = 17;

    static final int TRANSACTION_getControllerSn = 18;

    static final int TRANSACTION_getMainControllerSerialNum = 15;

    static final int TRANSACTION_getServicePID = 6;

    static final int TRANSACTION_getStationOtaUpdateProgress = 26;

    static final int TRANSACTION_getStationPairState = 25;

    static final int TRANSACTION_interruptPairMode = 28;

    /**
     * At 36 this is the highest code in use, so any added method needs a number that is not
     * already taken here.
     */
    static final int TRANSACTION_isEnbleTrigger = 36;

    static final int TRANSACTION_queryControllerVersionSN = 29;

    static final int TRANSACTION_queryUniqueIdentifier = 30;

    /**
     * Code 12 carries the registerCallback call that ControllerServiceConnection makes on every
     * connect.
     */
    static final int TRANSACTION_registerCallback = 12;

    static final int TRANSACTION_resetControllerSensor = 4;

    static final int TRANSACTION_resetHeadSensorForController = 16;

    static final int TRANSACTION_setControllerShutdown = 24;

    static final int TRANSACTION_setControllerUnbind = 19;

    static final int TRANSACTION_setMainControllerSerialNum = 14;

    static final int TRANSACTION_setStationRestart = 20;

    static final int TRANSACTION_startControllerOtaUpdate = 22;

    static final int TRANSACTION_startCVControllerThread = 7;

    static final int TRANSACTION_startStationOtaUpdate = 21;

    static final int TRANSACTION_stopCVControllerThread = 8;

    static final int TRANSACTION_unregisterCallback = 13;

    static final int TRANSACTION_vibrateControllerStrength = 11;

    /**
     * Construct the stub at attach it to the interface.
     */
    public CVControllerAIDLService$Stub() {
        super();
        // attachInterface records this object under DESCRIPTOR, and that record is what lets
        // queryLocalInterface in asInterface find it when caller and service share a process.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an CVControllerAIDLService interface,
     * generating a proxy if needed.
     */
    public static CVControllerAIDLService asInterface(IBinder obj) {
        // A null binder yields null rather than a proxy.
        if ((obj == null)) {
            return null;
        }
        // queryLocalInterface returns the attached object only inside the owning process; across
        // processes it gives null, and the proxy branch runs.
        IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
        // The instanceof test ensures that a local object under this descriptor really implements
        // the interface before it is returned without a proxy.
        if (((iin != null) && (iin instanceof CVControllerAIDLService))) {
            return ((CVControllerAIDLService) iin);
        }
        // Only the cross-process case gets a proxy, and a new one is built on every call.
        return new CVControllerAIDLService$Stub$Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        // The stub is its own binder, so this object itself is what gets handed to other
        // processes.
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the descriptor query by writing DESCRIPTOR, and it is the only case here
            // that does not call enforceInterface.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_getControllerSensorState: {
                // enforceInterface throws SecurityException when the request does not start with
                // DESCRIPTOR, so a parcel meant for another interface is rejected before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                // Arguments are read in exactly the order the caller wrote them; here there is a
                // single int.
                _arg0 = data.readInt();
                float[] _result = this.getControllerSensorState(_arg0);
                // writeNoException must come before the result, because the caller reads the
                // exception header first and the payload after it.
                reply.writeNoException();
                // writeFloatArray writes the length and then the elements; a null result is
                // written as length -1, which the reader turns back into null.
                reply.writeFloatArray(_result);
                return true;
            }
            case TRANSACTION_getControllerKeyEvent: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                int[] _result = this.getControllerKeyEvent(_arg0);
                reply.writeNoException();
                reply.writeIntArray(_result);
                return true;
            }
            case TRANSACTION_getControllerConnectionState: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                int _result = this.getControllerConnectionState(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_resetControllerSensor: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                // Void methods send back only the header, so the reply signals completion, not a
                // value.
                this.resetControllerSensor(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getConnectDeviceMac: {
                data.enforceInterface(DESCRIPTOR);
                // No arguments are read; the reply is the header and then the string, which may be
                // null.
                String _result = this.getConnectDeviceMac();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getServicePID: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getServicePID();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_startCVControllerThread: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                // The two ints reach startCVControllerThread as aTimeout then model, and the
                // sender must write them in that order or the values swap without any error.
                this.startCVControllerThread(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stopCVControllerThread: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                this.stopCVControllerThread(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getControllerAngularVelocity: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                float[] _result = this.getControllerAngularVelocity(_arg0);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }
            case TRANSACTION_getControllerAcceleration: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                float[] _result = this.getControllerAcceleration(_arg0);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }
            case TRANSACTION_vibrateControllerStrength: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                // Controller comes first and strength second, matching the parameter order.
                this.vibrateControllerStrength(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_registerCallback: {
                data.enforceInterface(DESCRIPTOR);
                com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback _arg0;
                // The callback travels as a binder, and the callback stub's asInterface turns it
                // into a local object or a proxy so the service can call back into the client.
                _arg0 = ICVAIDLServiceCallback$Stub.asInterface(data.readStrongBinder());
                this.registerCallback(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterCallback: {
                data.enforceInterface(DESCRIPTOR);
                com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback _arg0;
                _arg0 = ICVAIDLServiceCallback$Stub.asInterface(data.readStrongBinder());
                this.unregisterCallback(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setMainControllerSerialNum: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                this.setMainControllerSerialNum(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getMainControllerSerialNum: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getMainControllerSerialNum();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_resetHeadSensorForController: {
                data.enforceInterface(DESCRIPTOR);
                this.resetHeadSensorForController();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getDeviceVersion: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                // getDeviceVersion and getControllerSn are void, so this reply holds only the
                // header.
                this.getDeviceVersion(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getControllerSn: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                this.getControllerSn(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setControllerUnbind: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                this.setControllerUnbind(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setStationRestart: {
                data.enforceInterface(DESCRIPTOR);
                this.setStationRestart();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_startStationOtaUpdate: {
                data.enforceInterface(DESCRIPTOR);
                this.startStationOtaUpdate();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_startControllerOtaUpdate: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                // The two ints are read as fireware then unity, the order of the interface
                // parameters.
                this.startControllerOtaUpdate(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_enterPairMode: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                this.enterPairMode(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setControllerShutdown: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                this.setControllerShutdown(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getStationPairState: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getStationPairState();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getStationOtaUpdateProgress: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getStationOtaUpdateProgress();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getControllerOtaUpdateProgress: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getControllerOtaUpdateProgress();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_interruptPairMode: {
                data.enforceInterface(DESCRIPTOR);
                this.interruptPairMode();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_queryControllerVersionSN: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                this.queryControllerVersionSN(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_queryUniqueIdentifier: {
                data.enforceInterface(DESCRIPTOR);
                this.queryUniqueIdentifier();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getControllerSensorData: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                float[] _arg1;
                // createFloatArray reads a length-prefixed array and gives null for length -1. The
                // implementation gets this freshly built array, not the caller's, so only the
                // returned array goes back to the caller.
                _arg1 = data.createFloatArray();
                float[] _result = this.getControllerSensorData(_arg0, _arg1);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }
            case TRANSACTION_GetControllerDofAbilityState: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                // This is the call feedbackConnectStatus makes after each connect change to fetch
                // the ability it forwards to Unity.
                int _result = this.GetControllerDofAbilityState(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getControllerHandness: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getControllerHandness();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getControllerSensorStatePredict: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                float _arg1;
                // The float after the int is PredictTime, read with readFloat to match the
                // sender's float.
                _arg1 = data.readFloat();
                float[] _result = this.getControllerSensorStatePredict(_arg0, _arg1);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }
            case TRANSACTION_getControllerSensorDataPredict: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                float[] _arg1;
                _arg1 = data.createFloatArray();
                float _arg2;
                _arg2 = data.readFloat();
                // The read order is int, then array, then float; reading in any other order would
                // misparse every later value.
                float[] _result = this.getControllerSensorDataPredict(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }
            case TRANSACTION_isEnbleTrigger: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isEnbleTrigger();
                reply.writeNoException();
                // The boolean travels as an int, true as 1 and false as 0.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
        }
        // Codes not listed here fall to Binder.onTransact, which handles the framework's own codes
        // and returns false for the rest, telling the caller the transaction was not understood.
        return super.onTransact(code, data, reply, flags);
    }
}
