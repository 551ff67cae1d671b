/*
 * Turns each interface method into one blocking binder transaction over the wrapped binder, the
 * only state the class keeps. Every method keeps the same order: obtain two pooled Parcels, write
 * the token, write the arguments in parameter order, transact, check the reply header with
 * readException, read the single result, and recycle both Parcels whatever happened. Booleans
 * cross as 1 or 0 ints and the callback crosses as a binder. Every other value goes in its plain
 * Parcel type, so each read call must match the write the other side made.
 */
package com.quasavex.picovrlib.hummingbird;

import android.os.Parcel;

/**
 * Calls the controller service in another process: each method writes the interface token and
 * its arguments under the method's transaction code, waits for the reply and reads the result in
 * the order HummingBirdAIDLService.Stub writes it. In the same process asInterface returns the
 * service's own binder instead.
 */
final class HummingBirdAIDLServiceProxy implements HummingBirdAIDLService {
    /**
     * Written first into every request so the receiving side can tell which interface the Parcel
     * was built for; it must equal the descriptor the service side checks, or calls fail there.
     */
    private static final String DESCRIPTOR =
            "com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService";

    /**
     * The binder every call goes through; asBinder returns this same object, and nothing here
     * reassigns it after construction.
     */
    private android.os.IBinder remote;

    /**
     * Takes the binder as given; with a null binder every call throws NullPointerException at
     * transact, while the finally blocks still recycle both Parcels.
     */
    HummingBirdAIDLServiceProxy(android.os.IBinder remote) {
        this.remote = remote;
    }

    @Override
    public android.os.IBinder asBinder() {
        return remote;
    }

    @Override
    public float[] getHBSensorState() throws android.os.RemoteException {
        // Both Parcels are borrowed from Android's pool; the finally block returns them even when
        // transact or readException throws, so neither may be used once the method returns.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Flag 0 makes this a two-way call: the calling thread blocks until the service
            // process has run the method and filled the reply.
            remote.transact(Stub.TRANSACTION_getHBSensorState, _data, _reply, 0);
            // Reads the status the service wrote ahead of its result; an exception from the
            // service side that Parcel can carry is rethrown here, so the result is only read from
            // a successful reply.
            _reply.readException();
            // Reads a length-prefixed float array; a length of -1 in the reply yields null, so a
            // caller must allow for a null state.
            return _reply.createFloatArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int[] getHBKeyEvent() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getHBKeyEvent, _data, _reply, 0);
            _reply.readException();
            // Same layout as the sensor state but with ints; null is possible here too.
            return _reply.createIntArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getConnectionState() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getConnectionState, _data, _reply, 0);
            _reply.readException();
            // The int the service wrote is returned unchanged; this class gives it no meaning.
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void resetHBSensor() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_resetHBSensor, _data, _reply, 0);
            // Nothing is read after the header, but readException is still needed, or a failure on
            // the service side would be lost without notice.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getConnectDeviceMac() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getConnectDeviceMac, _data, _reply, 0);
            _reply.readException();
            // readString gives null when the service wrote a null string, so the address may be
            // null.
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void scanBleDevice(boolean start) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Booleans travel as ints, true as 1 and false as 0, matching the readInt() != 0 test
            // this class uses for boolean replies.
            _data.writeInt(start ? 1 : 0);
            remote.transact(Stub.TRANSACTION_scanBleDevice, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getServicePID() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getServicePID, _data, _reply, 0);
            _reply.readException();
            // The process id as the service reports it, returned as written.
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void connectHummingBird(String macAddress) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The address goes out as given, null included; nothing here checks its format before
            // it is sent.
            _data.writeString(macAddress);
            remote.transact(Stub.TRANSACTION_connectHummingBird, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void disconnectHummingBird() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_disconnectHummingBird, _data, _reply, 0);
            // Even with no arguments or result, the call still blocks for the reply and rethrows
            // any service-side exception.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public float[] getAngularVelocity() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getAngularVelocity, _data, _reply, 0);
            _reply.readException();
            // Like the sensor state, a float array whose length is whatever the service wrote, or
            // null.
            return _reply.createFloatArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public float[] getAcceleration() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getAcceleration, _data, _reply, 0);
            _reply.readException();
            // Read the same way as angular velocity: a float array, possibly null.
            return _reply.createFloatArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setDisconnectManuallyFlag(boolean flag) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // A single 1-or-0 int after the token, the same request shape as scanBleDevice.
            _data.writeInt(flag ? 1 : 0);
            remote.transact(Stub.TRANSACTION_setDisconnectManuallyFlag, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setBinPath(String binPath, boolean isEnterDebugMode) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Path first, then the mode flag as 1 or 0; the receiving side reads in this same
            // order, so the two writes can't be swapped on one side alone.
            _data.writeString(binPath);
            _data.writeInt(isEnterDebugMode ? 1 : 0);
            remote.transact(Stub.TRANSACTION_setBinPath, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean startUpgrade() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_startUpgrade, _data, _reply, 0);
            _reply.readException();
            // Any nonzero int counts as true: a reply of 1 gives true, 0 gives false.
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean stopUpgrade() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_stopUpgrade, _data, _reply, 0);
            _reply.readException();
            // Decoded like startUpgrade's reply: nonzero means true.
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getBLEImageType() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getBLEImageType, _data, _reply, 0);
            _reply.readException();
            // The image type may be null, as with any string read from the reply.
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public long getBLEVersion() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getBLEVersion, _data, _reply, 0);
            _reply.readException();
            // The version crosses as a 64-bit long, so the writing side must use writeLong for
            // readLong to take the right eight bytes.
            return _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getFileImageType() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getFileImageType, _data, _reply, 0);
            _reply.readException();
            // The file's type and version are read exactly like the BLE ones above: a nullable
            // string and a long.
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public long getFileVersion() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getFileVersion, _data, _reply, 0);
            _reply.readException();
            return _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getScanState() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getScanState, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void registerCallback(IHBAIDLServiceCallback callback) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The callback crosses as its binder so the service can call back into this process; a
            // null callback becomes a null binder here rather than an exception.
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterCallback(IHBAIDLServiceCallback callback) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Sends the callback's binder as registerCallback does, so passing the same object
            // that was registered sends the same binder.
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getHbHandness() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getHbHandness, _data, _reply, 0);
            _reply.readException();
            // Handedness as the int the service wrote, returned unchanged.
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getHBServiceVersion() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getHBServiceVersion, _data, _reply, 0);
            _reply.readException();
            // The service version as a nullable string; its numeric code comes from the next
            // method as an int.
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getHBServiceVersionCode() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getHBServiceVersionCode, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setPlatformType(int type) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The type is sent as given; no range is checked on this side.
            _data.writeInt(type);
            remote.transact(Stub.TRANSACTION_setPlatformType, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setPlatformAbility(int ability, int enable) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Two ints, ability then enable; enable is an int rather than a boolean, so any value,
            // not just 0 or 1, reaches the service.
            _data.writeInt(ability);
            _data.writeInt(enable);
            remote.transact(Stub.TRANSACTION_setPlatformAbility, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getTriggerKeyEvent() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getTriggerKeyEvent, _data, _reply, 0);
            _reply.readException();
            // Returns the int the service wrote, unchanged; temperature and device type below are
            // read the same way.
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getTemperature() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getTemperature, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getDeviceType() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getDeviceType, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setBootReconnect() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // No arguments and no result; the call still waits for the service to finish.
            remote.transact(Stub.TRANSACTION_setBootReconnect, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getControllerVersion() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getControllerVersion, _data, _reply, 0);
            _reply.readException();
            // May be null, like every string read from the reply.
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setcalibrationIsEnable(boolean enable) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enable ? 1 : 0);
            // Encoded as 1 or 0 like every boolean argument here.
            remote.transact(Stub.TRANSACTION_setcalibrationIsEnable, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getHummingBird2SN() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getHummingBird2SN, _data, _reply, 0);
            _reply.readException();
            // The serial number may be null, as with the other string replies.
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isEnbleTrigger() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_isEnbleTrigger, _data, _reply, 0);
            _reply.readException();
            // Nonzero in the reply means true.
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setIsEnbleHomeKey(boolean enbleHomeKey) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Each key switch is its own transaction, so changing several keys costs one blocking
            // round trip per key.
            _data.writeInt(enbleHomeKey ? 1 : 0);
            remote.transact(Stub.TRANSACTION_setIsEnbleHomeKey, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getHbHandednessBySharedPref() throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(Stub.TRANSACTION_getHbHandednessBySharedPref, _data, _reply, 0);
            _reply.readException();
            // The handedness stored by the service, returned as written; the next method sets it.
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setHbHandednessInSharedPref(int hand) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The hand value is written unchanged; no range is checked here.
            _data.writeInt(hand);
            remote.transact(Stub.TRANSACTION_setHbHandednessInSharedPref, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setIsEnbleBackKey(boolean enbleBackKey) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enbleBackKey ? 1 : 0);
            remote.transact(Stub.TRANSACTION_setIsEnbleBackKey, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setIsEnbleConfirmKey(boolean enbleConfirmKey) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enbleConfirmKey ? 1 : 0);
            remote.transact(Stub.TRANSACTION_setIsEnbleConfirmKey, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setIsEnbleTriggerKey(boolean enbleTriggerKey) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enbleTriggerKey ? 1 : 0);
            remote.transact(Stub.TRANSACTION_setIsEnbleTriggerKey, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setIsEnbleVolumeUpKey(boolean enbleVolumeUpKey) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enbleVolumeUpKey ? 1 : 0);
            remote.transact(Stub.TRANSACTION_setIsEnbleVolumeUpKey, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setIsEnbleVolumeDownKey(boolean enbleVolumeDownKey) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enbleVolumeDownKey ? 1 : 0);
            remote.transact(Stub.TRANSACTION_setIsEnbleVolumeDownKey, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setEnbleTouchPadKey(boolean enbleTouchPadKey) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enbleTouchPadKey ? 1 : 0);
            // Same 1/0 encoding as the other key switches, under its own transaction code.
            remote.transact(Stub.TRANSACTION_setEnbleTouchPadKey, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
