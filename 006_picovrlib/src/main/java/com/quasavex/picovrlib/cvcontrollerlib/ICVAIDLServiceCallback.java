package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface that the controller service calls through Binder. Each method has a fixed
 * transaction code in the Stub's onTransact, so the wire format comes from those codes, not from
 * the order of methods here. A new method needs a new code there and the same code on the calling
 * side.
 */
public interface ICVAIDLServiceCallback extends IInterface {
    void feedbackConnectStatus(int productID, int connectState) throws RemoteException;

    void feedbackControllerBlePacketLossRate(int controllerNum, float rate) throws RemoteException;

    void feedbackControllerBusyStatus(int busy) throws RemoteException;

    void feedbackControllerCombinedKeyUnbind(int controllerNum) throws RemoteException;

    void feedbackControllerControllerSn(int controllerNum, String sn) throws RemoteException;

    void feedbackControllerDeviceBleMac(int controllerNum, String mac) throws RemoteException;

    void feedbackControllerDeviceVersion(int controllerNum, String version) throws RemoteException;

    void feedbackControllerDeviceVersionSN(int controllerNum, String versionsn) throws RemoteException;

    void feedbackControllerNDIVersion(int controllerNum, String Version) throws RemoteException;

    void feedbackControllerOTAErroCode(int controllerNum, int errCode, int errKey) throws RemoteException;

    void feedbackControllerOTAProgress(int controllerNum, int progress, int SerialNum) throws RemoteException;

    void feedbackControllerOTAStatusCode(int controllerNum, int errCode) throws RemoteException;

    void feedbackControllerStatus(int status) throws RemoteException;

    void feedbackControllerThreadStarted() throws RemoteException;

    void feedbackControllerUniqueIdentifier(String uniqueID) throws RemoteException;

    void feedbackControllerUnbind(int controllerNum) throws RemoteException;

    void feedbackControllerUpgrade(int controllerNum, int upgradeStatus) throws RemoteException;

    void feedbackDeviceChannel(int controllerNum, int channel) throws RemoteException;

    void feedbackDeviceInfo(String handleVersion, String protocolVersion, int version) throws RemoteException;

    /**
     * Same signature as feedbackConnectStatus but it arrives under its own transaction code. An
     * implementation can tell the two apart only by which method was called.
     */
    void feedbackFakeConnectStatus(int productID, int connectState) throws RemoteException;

    void feedbackHandNessSerialNumChanged(int serialNum) throws RemoteException;

    void feedbackMainControllerSerialNumChanged(int serialNum) throws RemoteException;

    void feedbackOTAComplete(int updataSuccess) throws RemoteException;

    void feedbackStationOTAErroCode(int errCode) throws RemoteException;

    void feedbackStationOTAProgress(int updataProgress) throws RemoteException;

    /**
     * Implementation where every callback does nothing and ignores its arguments. It can be installed
     * through the Stub's setDefaultImpl, or subclassed so only the callbacks of interest are
     * overridden.
     */
    public static class Default implements ICVAIDLServiceCallback {
        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackConnectStatus(int productID, int connectState) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerBlePacketLossRate(int controllerNum, float rate) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerBusyStatus(int busy) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerCombinedKeyUnbind(int controllerNum) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerControllerSn(int controllerNum, String sn) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerDeviceBleMac(int controllerNum, String mac) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerDeviceVersion(int controllerNum, String version) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerDeviceVersionSN(int controllerNum, String versionsn) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerNDIVersion(int controllerNum, String Version) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerOTAErroCode(int controllerNum, int errCode, int errKey) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerOTAProgress(int controllerNum, int progress, int SerialNum) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerOTAStatusCode(int controllerNum, int errCode) throws RemoteException {
        }

        /**
         * Status, busy and OTA values are dropped here. Anything that needs them must override the
         * method rather than rely on this class.
         */
        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerStatus(int status) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerThreadStarted() throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerUniqueIdentifier(String uniqueID) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerUnbind(int controllerNum) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackControllerUpgrade(int controllerNum, int upgradeStatus) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackDeviceChannel(int controllerNum, int channel) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackDeviceInfo(String handleVersion, String protocolVersion, int version) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackFakeConnectStatus(int productID, int connectState) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackHandNessSerialNumChanged(int serialNum) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackMainControllerSerialNumChanged(int serialNum) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackOTAComplete(int updataSuccess) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackStationOTAErroCode(int errCode) throws RemoteException {
        }

        @Override // com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback
        public void feedbackStationOTAProgress(int updataProgress) throws RemoteException {
        }

        /**
         * This object is not a Binder, so it has nothing to return. It can only be used inside one
         * process, and any code that calls asBinder() on it must cope with null.
         */
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Receiving side of the callback. Subclass it in the process that wants the notifications and pass
     * it to the service as a Binder. onTransact decodes each incoming call and dispatches it to the
     * abstract methods.
     */
    public static abstract class Stub extends Binder implements ICVAIDLServiceCallback {
        private static final String DESCRIPTOR = "com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback";

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this object
            // itself, so callers in the same process skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. A binder from the same process yields the local object. Any other
         * binder, or one whose local interface is of another type, is wrapped in a Proxy that marshals
         * calls.
         */
        public static ICVAIDLServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ICVAIDLServiceCallback)) {
                return new Proxy(obj);
            }
            return (ICVAIDLServiceCallback) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // 1598968902 is IBinder.INTERFACE_TRANSACTION. It is answered by writing the descriptor
            // without enforceInterface, so a caller can ask which interface this binder serves.
            if (code != 1598968902) {
                switch (code) {
                    // Each code number and the order of reads under it must match exactly what the
                    // caller writes. Changing either one breaks every peer that is not changed with
                    // it.
                    case 1:
                        // enforceInterface throws a SecurityException when the parcel's interface
                        // token is not DESCRIPTOR, so the callback is never reached.
                        data.enforceInterface(descriptor);
                        feedbackConnectStatus(data.readInt(), data.readInt());
                        // A no-exception marker is written even though nothing is returned, so a
                        // synchronous caller's readException on the reply succeeds.
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(descriptor);
                        feedbackDeviceInfo(data.readString(), data.readString(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface(descriptor);
                        feedbackMainControllerSerialNumChanged(data.readInt());
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface(descriptor);
                        feedbackControllerThreadStarted();
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface(descriptor);
                        feedbackControllerDeviceVersion(data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface(descriptor);
                        feedbackControllerControllerSn(data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface(descriptor);
                        feedbackControllerUnbind(data.readInt());
                        reply.writeNoException();
                        return true;
                    case 8:
                        data.enforceInterface(descriptor);
                        feedbackControllerStatus(data.readInt());
                        reply.writeNoException();
                        return true;
                    case 9:
                        data.enforceInterface(descriptor);
                        feedbackControllerBusyStatus(data.readInt());
                        reply.writeNoException();
                        return true;
                    case 10:
                        data.enforceInterface(descriptor);
                        feedbackControllerOTAStatusCode(data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case 11:
                        data.enforceInterface(descriptor);
                        feedbackControllerDeviceVersionSN(data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 12:
                        data.enforceInterface(descriptor);
                        feedbackControllerUniqueIdentifier(data.readString());
                        reply.writeNoException();
                        return true;
                    case 13:
                        data.enforceInterface(descriptor);
                        feedbackControllerCombinedKeyUnbind(data.readInt());
                        reply.writeNoException();
                        return true;
                    case 14:
                        data.enforceInterface(descriptor);
                        feedbackStationOTAProgress(data.readInt());
                        reply.writeNoException();
                        return true;
                    case 15:
                        data.enforceInterface(descriptor);
                        feedbackStationOTAErroCode(data.readInt());
                        reply.writeNoException();
                        return true;
                    case 16:
                        data.enforceInterface(descriptor);
                        feedbackControllerOTAProgress(data.readInt(), data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case 17:
                        data.enforceInterface(descriptor);
                        feedbackControllerOTAErroCode(data.readInt(), data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case 18:
                        data.enforceInterface(descriptor);
                        feedbackOTAComplete(data.readInt());
                        reply.writeNoException();
                        return true;
                    case 19:
                        data.enforceInterface(descriptor);
                        feedbackControllerDeviceBleMac(data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 20:
                        data.enforceInterface(descriptor);
                        // This is the only transaction carrying a float. Reading it with readInt would
                        // misread the value.
                        feedbackControllerBlePacketLossRate(data.readInt(), data.readFloat());
                        reply.writeNoException();
                        return true;
                    case 21:
                        data.enforceInterface(descriptor);
                        feedbackHandNessSerialNumChanged(data.readInt());
                        reply.writeNoException();
                        return true;
                    case 22:
                        data.enforceInterface(descriptor);
                        feedbackDeviceChannel(data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case 23:
                        data.enforceInterface(descriptor);
                        feedbackControllerNDIVersion(data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 24:
                        data.enforceInterface(descriptor);
                        feedbackControllerUpgrade(data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case 25:
                        data.enforceInterface(descriptor);
                        feedbackFakeConnectStatus(data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes outside 1 to 25 go to Binder.onTransact, which handles the platform's
                        // own codes and returns false for the rest.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        /**
         * Only one default can ever be installed. A second non-null call throws, even with the same
         * instance. Null returns false and leaves it unset, so a later call is still allowed.
         */
        public static boolean setDefaultImpl(ICVAIDLServiceCallback impl) {
            if (Proxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ICVAIDLServiceCallback getDefaultImpl() {
            // Returns null until setDefaultImpl has succeeded.
            return Proxy.defaultImpl;
        }

        // Binder proxy for ICVAIDLServiceCallback; falls back to the stub's default implementation when a transaction is not handled.
        static final class Proxy implements ICVAIDLServiceCallback {
            public static ICVAIDLServiceCallback defaultImpl;
            /**
             * Binder of the remote callback. Every call below goes through it, and asBinder returns this
             * same object.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Code 1: controllerId, then status. Every method here follows one pattern. It writes the
             * interface token, then the arguments in parameter order, then calls transact with flags 0,
             * which blocks until the callee returns. The code number and the write order must match what
             * the receiving stub reads. Otherwise the callee runs the wrong method or misreads the
             * arguments.
             */
            @Override
            public void feedbackConnectStatus(int controllerId, int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The receiving stub checks this descriptor before it reads any argument, so the
                    // string must be identical on both ends.
                    data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
                    data.writeInt(controllerId);
                    data.writeInt(status);
                    // Returns false when the remote side does not handle code 1.
                    boolean handled = this.mRemote.transact(1, data, reply, 0);
                    // If the call was handled, readException rethrows any exception the callee wrote into
                    // the reply. An unhandled call with no default implementation also ends here, so the
                    // method runs nowhere.
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    // Local fallback. It is reached only when the remote did not handle the code and a
                    // default implementation is set. The reply is never read on this path.
                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackConnectStatus(controllerId, status);
                } finally {
                    // Both parcels go back to the pool on every path, including when transact,
                    // readException or the fallback throws. Neither may be used after this.
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 2: name, address, then type. Parcel writes a null String as a null marker, and it is
             * read back as null.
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
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackDeviceInfo(name, address, type);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 3: one int, serialNum.
             */
            @Override
            public void feedbackMainControllerSerialNumChanged(int serialNum) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
                    data.writeInt(serialNum);
                    boolean handled = this.mRemote.transact(3, data, reply, 0);
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackMainControllerSerialNumChanged(serialNum);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 4: only the interface token is sent; no arguments follow it.
             */
            @Override
            public void feedbackControllerThreadStarted() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
                    boolean handled = this.mRemote.transact(4, data, reply, 0);
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerThreadStarted();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 5: controllerId, then the version string.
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
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerDeviceVersion(controllerId, version);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 6: controllerId, then sn. The receiver must read the int before the String, or the
             * parcel is misread.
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
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerControllerSn(controllerId, sn);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 7: one int, status.
             */
            @Override
            public void feedbackControllerUnbind(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
                    data.writeInt(status);
                    boolean handled = this.mRemote.transact(7, data, reply, 0);
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerUnbind(status);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 8: one int, status. Codes 7, 8, 9 and 13 share this layout. A call sent with the wrong
             * code still parses, but it reaches the wrong method.
             */
            @Override
            public void feedbackControllerStatus(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
                    data.writeInt(status);
                    boolean handled = this.mRemote.transact(8, data, reply, 0);
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerStatus(status);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 9: one int, status.
             */
            @Override
            public void feedbackControllerBusyStatus(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
                    data.writeInt(status);
                    boolean handled = this.mRemote.transact(9, data, reply, 0);
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerBusyStatus(status);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 10: controllerId, then statusCode. Swapping the two ints still parses, so a mismatch
             * only shows up as wrong values.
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
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerOTAStatusCode(controllerId, statusCode);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 11: controllerId, then versionSn.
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
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerDeviceVersionSN(controllerId, versionSn);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 12: one String and no int. It is the only method whose sole argument is a String.
             */
            @Override
            public void feedbackControllerUniqueIdentifier(String identifier) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
                    data.writeString(identifier);
                    boolean handled = this.mRemote.transact(12, data, reply, 0);
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerUniqueIdentifier(identifier);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 13: one int, status.
             */
            @Override
            public void feedbackControllerCombinedKeyUnbind(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
                    data.writeInt(status);
                    boolean handled = this.mRemote.transact(13, data, reply, 0);
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerCombinedKeyUnbind(status);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 14: one int, progress.
             */
            @Override
            public void feedbackStationOTAProgress(int progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
                    data.writeInt(progress);
                    boolean handled = this.mRemote.transact(14, data, reply, 0);
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackStationOTAProgress(progress);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 15: one int, errorCode.
             */
            @Override
            public void feedbackStationOTAErroCode(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
                    data.writeInt(errorCode);
                    boolean handled = this.mRemote.transact(15, data, reply, 0);
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackStationOTAErroCode(errorCode);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 16: three ints in the order controllerId, otaType, progress. Any reordering still
             * parses, so a mismatch with the receiver shows up only as wrong values. For example, progress
             * 50 could be read as otaType 50.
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
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerOTAProgress(controllerId, otaType, progress);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 17: same three-int layout as code 16, with errorCode last. Only the code number tells
             * the two apart.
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
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerOTAErroCode(controllerId, otaType, errorCode);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 18: one int, result.
             */
            @Override
            public void feedbackOTAComplete(int result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
                    data.writeInt(result);
                    boolean handled = this.mRemote.transact(18, data, reply, 0);
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackOTAComplete(result);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 19: controllerId, then the mac string.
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
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerDeviceBleMac(controllerId, mac);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 20: lossRate goes out as a 4-byte float, so the receiver must read it with readFloat.
             * Reading it with readInt would give the raw bit pattern.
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
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerBlePacketLossRate(controllerId, lossRate);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 21: one int, serialNum. It has the same layout as code 3 but reaches a different
             * method.
             */
            @Override
            public void feedbackHandNessSerialNumChanged(int serialNum) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback");
                    data.writeInt(serialNum);
                    boolean handled = this.mRemote.transact(21, data, reply, 0);
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackHandNessSerialNumChanged(serialNum);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 22: controllerId, then channel.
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
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackDeviceChannel(controllerId, channel);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 23: controllerId, then the version string. It has the same layout as code 5 but reaches
             * a different method.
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
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerNDIVersion(controllerId, version);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 24: controllerId, then state.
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
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackControllerUpgrade(controllerId, state);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Code 25: same layout as feedbackConnectStatus, code 1, but on its own code, so the receiver
             * can tell the two apart.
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
                    if (handled || ICVAIDLServiceCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    ICVAIDLServiceCallback.Stub.getDefaultImpl().feedbackFakeConnectStatus(controllerId, status);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
