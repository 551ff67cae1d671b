/*
 * Forwards each callback method over Android Binder to a remote object. Every call packs an
 * interface token and its arguments into a pooled Parcel and sends it synchronously with a fixed
 * transaction code from 1 to 25. Afterwards it either surfaces any exception the remote side wrote
 * into the reply, or hands the same arguments to the stub's default implementation. The only
 * per-instance state is the remote IBinder given at construction, and the Parcels live only for
 * one call and are released in finally blocks. The codes and the order of arguments form a wire
 * contract with whatever object reads these transactions, so both ends must agree on them.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Binder proxy for ICVAIDLServiceCallback; falls back to the stub's default implementation when a transaction is not handled.
final class CVAIDLServiceCallbackProxy implements ICVAIDLServiceCallback {
    public static ICVAIDLServiceCallback sDefaultImpl;
    /**
     * Binder of the receiving object; every transaction goes through it and asBinder hands it
     * back, so the proxy keeps no other per-connection state.
     */
    private IBinder mRemote;

    /**
     * Stores the binder as given; a null binder is not rejected here and would only fail with a
     * NullPointerException at the first method call, when transact is invoked on it.
     */
    CVAIDLServiceCallbackProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Returns the wrapped remote binder rather than a local one, so callers that compare or
        // re-send binders see the remote object itself, not this wrapper.
        return this.mRemote;
    }

    /**
     * Code 1 carries two ints, controllerId then status; the receiver must read them in that
     * order, because a Parcel holds no field names, only a sequence of values.
     */
    @Override
    public void feedbackConnectStatus(int controllerId, int status) throws RemoteException {
        // Both Parcels come from the platform pool and must be recycled exactly once, which the
        // finally block guarantees even when transact throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            // The interface token goes first so the receiving side can confirm that the
            // transaction targets this interface before it reads any arguments.
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(controllerId);
            data.writeInt(status);
            // Flags 0 makes the call synchronous: the thread blocks until the remote handler
            // returns and the reply is filled. The call returns false when the remote object does
            // not handle code 1, and it throws a RemoteException such as DeadObjectException when
            // the remote process has died.
            boolean handled = this.mRemote.transact(1, data, reply, 0);
            // Example: when handled is true, the default implementation is never consulted and
            // only the reply is inspected. When handled is false and a default implementation is
            // set, the call skips readException and goes to the fallback below.
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                // Rethrows an exception that the remote handler wrote into the reply, so remote
                // failures reach the caller instead of passing silently.
                reply.readException();
                return;
            }

            // Fallback for a remote that did not recognise the code: the same arguments go to the
            // locally registered default implementation. Any exception it throws propagates after
            // the finally block has recycled the parcels.
            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackConnectStatus(controllerId, status);
        } finally {
            // After recycling, neither Parcel may be used again, because the pool can hand it to
            // another caller.
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 2 sends name and address as strings and then type as an int; writeString accepts null,
     * so a null name or address is sent as null rather than failing here.
     */
    @Override
    public void feedbackDeviceInfo(String name, String address, int type) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeString(name);
            data.writeString(address);
            data.writeInt(type);
            boolean handled = this.mRemote.transact(2, data, reply, 0);
            // This branch is also taken when handled is false and no default implementation is
            // set, so an unhandled code with no fallback just returns after this check.
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackDeviceInfo(name, address, type);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 3 carries a single int, serialNum.
     */
    @Override
    public void feedbackMainControllerSerialNumChanged(int serialNum) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(serialNum);
            boolean handled = this.mRemote.transact(3, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackMainControllerSerialNumChanged(serialNum);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 4 sends only the interface token, so the remote handler has no arguments to read; the
     * reply is still checked for an exception.
     */
    @Override
    public void feedbackControllerThreadStarted() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            boolean handled = this.mRemote.transact(4, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerThreadStarted();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 5 writes controllerId as an int followed by version as a string; swapping these writes
     * would make the receiver read string data as the int.
     */
    @Override
    public void feedbackControllerDeviceVersion(int controllerId, String version) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(controllerId);
            data.writeString(version);
            boolean handled = this.mRemote.transact(5, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerDeviceVersion(controllerId, version);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 6 uses the same int-then-string layout as code 5, carrying the string sn.
     */
    @Override
    public void feedbackControllerControllerSn(int controllerId, String sn) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(controllerId);
            data.writeString(sn);
            boolean handled = this.mRemote.transact(6, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerControllerSn(controllerId, sn);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 7 carries one int, status.
     */
    @Override
    public void feedbackControllerUnbind(int status) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(status);
            boolean handled = this.mRemote.transact(7, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerUnbind(status);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 8 carries one int, status; it has the same shape as codes 7 and 9, and only the
     * transaction code tells them apart.
     */
    @Override
    public void feedbackControllerStatus(int status) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(status);
            boolean handled = this.mRemote.transact(8, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerStatus(status);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 9 carries one int, status.
     */
    @Override
    public void feedbackControllerBusyStatus(int status) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(status);
            boolean handled = this.mRemote.transact(9, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerBusyStatus(status);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 10 writes controllerId then statusCode, both ints.
     */
    @Override
    public void feedbackControllerOTAStatusCode(int controllerId, int statusCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(controllerId);
            data.writeInt(statusCode);
            boolean handled = this.mRemote.transact(10, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerOTAStatusCode(controllerId, statusCode);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 11 writes controllerId then the string versionSn.
     */
    @Override
    public void feedbackControllerDeviceVersionSN(int controllerId, String versionSn) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(controllerId);
            data.writeString(versionSn);
            boolean handled = this.mRemote.transact(11, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerDeviceVersionSN(controllerId, versionSn);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 12 carries only a string, identifier, which may be null.
     */
    @Override
    public void feedbackControllerUniqueIdentifier(String identifier) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeString(identifier);
            boolean handled = this.mRemote.transact(12, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerUniqueIdentifier(identifier);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 13 carries one int, status.
     */
    @Override
    public void feedbackControllerCombinedKeyUnbind(int status) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(status);
            boolean handled = this.mRemote.transact(13, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerCombinedKeyUnbind(status);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 14 carries one int, progress, passed through unchanged; no range is enforced on this
     * side.
     */
    @Override
    public void feedbackStationOTAProgress(int progress) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(progress);
            boolean handled = this.mRemote.transact(14, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackStationOTAProgress(progress);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 15 carries one int, errorCode.
     */
    @Override
    public void feedbackStationOTAErroCode(int errorCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(errorCode);
            boolean handled = this.mRemote.transact(15, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackStationOTAErroCode(errorCode);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 16 writes three ints in the order controllerId, otaType, progress.
     */
    @Override
    public void feedbackControllerOTAProgress(int controllerId, int otaType, int progress) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(controllerId);
            data.writeInt(otaType);
            data.writeInt(progress);
            boolean handled = this.mRemote.transact(16, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerOTAProgress(controllerId, otaType, progress);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 17 mirrors the layout of code 16, with errorCode in the third slot.
     */
    @Override
    public void feedbackControllerOTAErroCode(int controllerId, int otaType, int errorCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(controllerId);
            data.writeInt(otaType);
            data.writeInt(errorCode);
            boolean handled = this.mRemote.transact(17, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerOTAErroCode(controllerId, otaType, errorCode);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 18 carries one int, result.
     */
    @Override
    public void feedbackOTAComplete(int result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(result);
            boolean handled = this.mRemote.transact(18, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackOTAComplete(result);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 19 writes controllerId then mac as a string; the proxy does not check the string's
     * format.
     */
    @Override
    public void feedbackControllerDeviceBleMac(int controllerId, String mac) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(controllerId);
            data.writeString(mac);
            boolean handled = this.mRemote.transact(19, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerDeviceBleMac(controllerId, mac);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 20 is the only method here that sends a float: controllerId as an int, then lossRate
     * via writeFloat, which the receiver must read with readFloat to get the same value back.
     */
    @Override
    public void feedbackControllerBlePacketLossRate(int controllerId, float lossRate) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(controllerId);
            data.writeFloat(lossRate);
            boolean handled = this.mRemote.transact(20, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerBlePacketLossRate(controllerId, lossRate);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 21 carries one int, serialNum, in the same layout as code 3.
     */
    @Override
    public void feedbackHandNessSerialNumChanged(int serialNum) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(serialNum);
            boolean handled = this.mRemote.transact(21, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackHandNessSerialNumChanged(serialNum);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 22 writes controllerId then channel, both ints.
     */
    @Override
    public void feedbackDeviceChannel(int controllerId, int channel) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(controllerId);
            data.writeInt(channel);
            boolean handled = this.mRemote.transact(22, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackDeviceChannel(controllerId, channel);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 23 writes controllerId then version as a string, in the same layout as code 5.
     */
    @Override
    public void feedbackControllerNDIVersion(int controllerId, String version) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(controllerId);
            data.writeString(version);
            boolean handled = this.mRemote.transact(23, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerNDIVersion(controllerId, version);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 24 writes controllerId then state, both ints.
     */
    @Override
    public void feedbackControllerUpgrade(int controllerId, int state) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(controllerId);
            data.writeInt(state);
            boolean handled = this.mRemote.transact(24, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackControllerUpgrade(controllerId, state);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 25, the highest code used here, writes controllerId then status, laid out exactly like
     * code 1 but dispatched separately by its code.
     */
    @Override
    public void feedbackFakeConnectStatus(int controllerId, int status) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
            data.writeInt(controllerId);
            data.writeInt(status);
            boolean handled = this.mRemote.transact(25, data, reply, 0);
            if (handled || ICVAIDLServiceCallback$Stub.getDefaultImpl() == null) {
                reply.readException();
                return;
            }

            // As in every method, the fallback receives the original Java arguments, not values
            // read back from a Parcel.
            ICVAIDLServiceCallback$Stub.getDefaultImpl().feedbackFakeConnectStatus(controllerId, status);
        } finally {
            reply.recycle();
            data.recycle();
        }

    }
}
