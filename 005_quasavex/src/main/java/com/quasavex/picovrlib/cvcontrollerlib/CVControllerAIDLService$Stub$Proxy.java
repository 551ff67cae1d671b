/*
 * Client side of a Binder interface. Each call packs its arguments into a Parcel, sends it to the
 * remote object under a fixed integer code, waits for the reply and unpacks the result. Every
 * method follows the same order of steps: obtain two pooled Parcels, write the interface token,
 * write the arguments in a set order, transact synchronously, rethrow any remote exception through
 * readException, read the result, and recycle both Parcels in finally. The codes and the argument
 * order form a contract with the receiving side, which has to read the same values in the same
 * order. The proxy keeps no state beyond the binder handle, so it imposes no order of calls of its
 * own.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * CVControllerAIDLService$Stub.asInterface creates this wrapper when the binder it is given is not
 * a local object of this interface. The wrapper holds only that handle.
 */
class CVControllerAIDLService$Stub$Proxy implements CVControllerAIDLService {
    /**
     * Every transact goes through this handle, and asBinder hands it back. asInterface returns
     * early on a null binder, so a proxy built there never holds null.
     */
    private IBinder remote;

    CVControllerAIDLService$Stub$Proxy(IBinder paramIBinder) {
        this.remote = paramIBinder;
    }

    /**
     * Returns the wrapped remote handle, not this. Code that passes the interface on as a binder
     * therefore sends the service's binder onward, not a new object.
     */
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * The value has to equal the token that every call writes and the Stub's DESCRIPTOR. The
     * receiving enforceInterface compares the token against that descriptor.
     */
    public String getInterfaceDescriptor() {
        return "com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService";
    }

    /**
     * Code 1. The request is the token followed by one int index, and the reply is a float array.
     * The steps below are repeated by every other method here, changing only the code, the
     * arguments and the result reader.
     */
    public float[] getControllerSensorState(int index) throws RemoteException {
        // Both Parcels come from a shared pool and go back to it in finally. Neither may be kept
        // or used after the method returns.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            float[] _result;
            // The token has to go first. The Stub's enforceInterface reads it before any argument
            // and throws on a mismatched descriptor.
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(index);
            // Code 1 selects the Stub case for this method. Flags 0 makes the call block until the
            // service has written its reply. If the service process has died, transact throws a
            // RemoteException (DeadObjectException).
            this.remote.transact(1, _data, _reply, 0);
            // Reads the status header that the Stub writes with writeNoException. If the service
            // threw instead, the exception is rethrown here and no result is read.
            _reply.readException();
            // Reads a length-prefixed array. A length of -1, which writeFloatArray writes for
            // null, yields null, so callers have to handle a null result.
            _result = _reply.createFloatArray();
            return _result;
        } finally {
            // Recycling runs even when transact or readException throws, so failed calls do not
            // leak pooled Parcels.
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 2 follows the same layout as the sensor call, but the reply is an int array read with
     * createIntArray. It is null when the service wrote a null array.
     */
    public int[] getControllerKeyEvent(int index) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            int[] _result;
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(index);
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createIntArray();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 3. The request is the token and the index, and the one int in the reply is returned
     * unchanged.
     */
    public int getControllerConnectionState(int index) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            int _result;
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(index);
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 4 is a void call, but readException is still needed: it is the only way an exception
     * thrown by the service reaches this caller.
     */
    public void resetControllerSensor(int index) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(index);
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 5 sends nothing after the token. readString returns null if the service wrote a null
     * string.
     */
    public String getConnectDeviceMac() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            String _result;
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            this.remote.transact(5, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 6 takes no arguments and returns the single int the service writes.
     */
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

    /**
     * Code 7 writes mode before index. The Stub reads them in that order into _arg1 and _arg3.
     * Both are ints, so swapping the two writes would swap the arguments with no error.
     */
    public void startCVControllerThread(int mode, int index) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(mode);
            _data.writeInt(index);
            this.remote.transact(7, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 8 uses the same mode-then-index layout as the start call.
     */
    public void stopCVControllerThread(int mode, int index) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(mode);
            _data.writeInt(index);
            this.remote.transact(8, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 9 sends the index and reads a float array, which may be null.
     */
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

    /**
     * Code 10 uses the same layout as the angular velocity call: an index in and a nullable float
     * array out.
     */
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

    /**
     * Code 11 writes millisecond and then strength as two ints. No range check happens here, so
     * any int, negatives included, is sent as given.
     */
    public void vibrateControllerStrength(int millisecond, int strength) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(millisecond);
            _data.writeInt(strength);
            this.remote.transact(11, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 12 sends the callback as a binder object rather than as data, so the receiving side
     * gets a handle it can call back through.
     */
    public void registerCallback(ICVAIDLServiceCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            // asBinder is called only for a non-null callback. A null argument is written as a
            // null binder instead of causing a NullPointerException here.
            IBinder _v = (callback != null) ? callback.asBinder() : null;
            _data.writeStrongBinder(_v);
            this.remote.transact(12, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 13 encodes the callback exactly as registration does, so the service sees a binder it
     * can compare with the one it received at registration.
     */
    public void unregisterCallback(ICVAIDLServiceCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            IBinder _v = (callback != null) ? callback.asBinder() : null;
            _data.writeStrongBinder(_v);
            this.remote.transact(13, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 14 sends one int and reads only the status header back.
     */
    public void setMainControllerSerialNum(int index) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(index);
            this.remote.transact(14, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 15 takes no arguments and returns one int.
     */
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

    /**
     * Code 16 sends only the token. Success is known only from readException not throwing.
     */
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

    /**
     * Code 17 sends type. The reply carries only the status header, so this call gives no value to
     * its caller.
     */
    public void getDeviceVersion(int type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(type);
            this.remote.transact(17, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 18 sends the index. As with code 17, nothing is read after the status header.
     */
    public void getControllerSn(int index) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(index);
            this.remote.transact(18, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 19 sends one int index and has no result.
     */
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
    /**
     * Code 20 sends only the token.
     */
    public void setStationRestart() throws RemoteException{
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            this.remote.transact(20, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 21 sends only the token and has no result.
     */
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


    /**
     * Code 22 writes type and then index. The Stub reads them into _arg0_1 and _arg1 in that
     * order.
     */
    public void startControllerOtaUpdate(int type,int index) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(type);
            _data.writeInt(index);
            this.remote.transact(22, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 23 sends one int index.
     */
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

    /**
     * Code 24 sends one int index and has no result.
     */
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


    /**
     * Code 25 takes no arguments and returns the int from the reply.
     */
    public int getStationPairState() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            int _result;
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            this.remote.transact(25, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 26 takes no arguments and returns one int.
     */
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


    /**
     * Code 27 takes no arguments and returns one int.
     */
    public int getControllerOtaUpdateProgress() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            int _result;
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            this.remote.transact(27, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 28 sends only the token.
     */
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

    /**
     * Code 29 sends one int index. No value is read back.
     */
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


    /**
     * Code 30 sends only the token, and no value is read back.
     */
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

    /**
     * Code 31 writes the index and then data_array. A three-element array, for example, is written
     * as 3 followed by three floats. The array travels as a copy and is never read back, so
     * changes the service makes to it do not reach data_array. Only the returned array carries
     * output.
     */
    public float[] getControllerSensorData(int index,float[] data_array) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            float[] _result;
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(index);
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

    /**
     * Code 32 sends the index and returns one int.
     */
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

    /**
     * Code 33 takes no arguments and returns one int.
     */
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

    /**
     * Code 34 writes the index and then predictTime as a float. The Stub reads an int and then a
     * float in the same order.
     */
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
    /**
     * Code 35 writes three values (index, the length-prefixed array, then predictTime), and the
     * Stub has to read them in that exact order. The array is not copied back, as with code 31.
     */
    public float[] getControllerSensorDataPredict(int index,float[] data_array,float predictTime) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            float[] _result;
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(index);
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

    /**
     * Code 36 carries a boolean as an int. Any nonzero value reads as true: 1 gives true and 0
     * gives false.
     */
    public boolean isEnbleTrigger() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            boolean _result;
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            this.remote.transact(36, _data, _reply, 0);
            _reply.readException();
            _result = (0 != _reply.readInt());
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    /**
     * Code 37 sends the index and returns a float array, which may be null.
     */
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

    /**
     * Code 38 sends frequency as one int and has no result.
     */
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
    /**
     * Code 39 sends type. Only the status header comes back, so no value is returned.
     */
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
    /**
     * Code 40 writes one string. writeString accepts null, and the Stub's readString then yields
     * null.
     */
    public void startCV2StationOtaUpdate(String updateFile) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeString(updateFile);
            this.remote.transact(40, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    /**
     * Code 41 writes units, otaChannel and updateFile, two ints and then a string, which the Stub
     * reads back in that order.
     */
    public void startCV2ControllerOtaUpdate(int units,int otaChannel,String updateFile) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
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
    /**
     * Code 42 sends only the token.
     */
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

    /**
     * Code 43 writes vidHex and then pidHex. The Stub reads two strings in the same order, so
     * swapping them here would swap them there.
     */
    public void enterUSBPairMode(String vidHex,String pidHex) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeString(vidHex);
            _data.writeString(pidHex);
            this.remote.transact(43, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    /**
     * Code 44 sends the index and returns a float array.
     */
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
    /**
     * Code 45 sends controllerId and returns one int.
     */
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

    /**
     * Code 46 sends controllerId and returns an int array read with createIntArray, which may be
     * null.
     */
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

    /**
     * Code 47 takes no arguments and returns one int.
     */
    public int getType() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            int _result;
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            this.remote.transact(47, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    /**
     * Code 48 sends channel and has no result.
     */
    public void startBlePacketLossRate(int channel) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(channel);
            this.remote.transact(48, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    /**
     * Code 49 sends channel, the same layout as code 48.
     */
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

    /**
     * Code 50 sends channel and has no result.
     */
    public void startPairingMode(int channel) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(channel);
            this.remote.transact(50, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    /**
     * Code 51 sends channel, the same layout as code 50.
     */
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
    /**
     * Code 52 writes two arrays, each with its own length prefix, so they may differ in size,
     * followed by mode. With head_trans of length 3 and head_rot of length 4, the Parcel holds 3,
     * three floats, 4, four floats, then mode.
     */
    public void SetCenterTransfer(float[] head_trans,float[] head_rot,int mode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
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
    /**
     * Code 53 writes seconds as a float, then id and strength as ints. The duration here is a
     * float, unlike the int millisecond of code 11.
     */
    public void vibrateCV2ControllerStrength(float seconds,int id,int strength) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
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
    /**
     * Code 54 sends one string, which may be null.
     */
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
    /**
     * Code 55 sends the index and returns a float array.
     */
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
    /**
     * Code 56 sends the boolean as 1 for true and 0 for false.
     */
    public void setIsEnbleHomeKey(boolean isEnble) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(isEnble ? 1 : 0);
            this.remote.transact(56, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    /**
     * Code 57 sends only the token. The explicit return inside try still runs the finally block.
     */
    public void getStationWhiteListNumber() throws RemoteException{
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            this.remote.transact(57, _data, _reply, 0);
            _reply.readException();
            return;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    /**
     * Code 58 sends the index and returns one int.
     */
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
    /**
     * Code 59 writes the head array and then predictTime as a float, and has no result.
     */
    public void SetHeadDataAndPreTime(float[] head,float predictTime) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeFloatArray(head);
            _data.writeFloat(predictTime);
            this.remote.transact(59, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    /**
     * Code 60 sends only the index and returns a float array.
     */
    public float[] getControllerSensorStateWithHeadDataAndPreTime(int index) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            float[] _result;
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(index);
            this.remote.transact(60, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createFloatArray();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    /**
     * Code 61 sends the index. No value is read back.
     */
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
    /**
     * Code 62 sends the index and reads a boolean encoded as an int, where nonzero means true.
     */
    public boolean isChargeing(int index) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            boolean _result;
            _data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService");
            _data.writeInt(index);
            this.remote.transact(62, _data, _reply, 0);
            _reply.readException();
            _result = (0 != _reply.readInt());
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    /**
     * Code 63 sends the index and returns one int.
     */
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

    /**
     * Code 64 sends the index and returns a nullable float array.
     */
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

    /**
     * Code 65 sends the index and returns one int.
     */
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

    /**
     * Code 66 sends the index and returns a float array.
     */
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

    /**
     * Code 67 sends the index and reads a long. The reply has to hold a value written with
     * writeLong, or the read consumes the wrong bytes.
     */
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

    /**
     * Code 68 writes index and then channel, and returns the int from the reply.
     */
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

    /**
     * Code 69 takes no arguments and returns one int.
     */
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

    /**
     * Code 70 returns a boolean carried as an int, where nonzero means true.
     */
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

    /**
     * Code 71 returns a boolean read the same way as code 70.
     */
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

    /**
     * Code 72 returns a boolean, with nonzero meaning true.
     */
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

    /**
     * Code 73 sends the boolean as 1 or 0 and has no result.
     */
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

    /**
     * Code 74 sends the index and returns a float array.
     */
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

    /**
     * Code 75 sends the index and returns one int.
     */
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

    /**
     * Code 76 sends the index and returns an int array, which may be null.
     */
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

    /**
     * Code 77 sends the index and returns one int.
     */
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

    /**
     * Code 78 sends the index and returns an object rebuilt from the reply rather than a primitive
     * or an array.
     */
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
                // CREATOR reads the object's fields from the current reply position, directly
                // after the presence flag. Its read order has to match how the object was written.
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

    /**
     * Code 82 writes the index and then timeStamp as a long, and rebuilds a
     * PControllerTrackingData from the reply.
     */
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
                // CREATOR consumes the rest of the reply from just after the presence flag.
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
