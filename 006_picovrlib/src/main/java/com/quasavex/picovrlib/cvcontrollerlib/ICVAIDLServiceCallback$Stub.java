/*
 * Receives incoming Binder transactions for ICVAIDLServiceCallback and turns each one into a call
 * on the abstract callback methods that a subclass implements. A caller first resolves a binder
 * through asInterface, which returns the local object when it is registered in the same process
 * and otherwise wraps the binder in CVAIDLServiceCallbackProxy. On the receiving side, onTransact
 * checks the interface token, reads the arguments from the parcel in a fixed order for each
 * transaction code, invokes the callback and writes an empty success reply. The static
 * setDefaultImpl and getDefaultImpl share one slot, sDefaultImpl, which is held on the proxy
 * class.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ICVAIDLServiceCallback$Stub extends Binder implements ICVAIDLServiceCallback {
    /**
     * Interface token used in three places: the constructor registers it, asInterface looks it up,
     * and onTransact requires it in every numbered request. It must therefore equal the string the
     * sending side writes.
     */
    private static final String DESCRIPTOR = "com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback";

    public ICVAIDLServiceCallback$Stub() {
        // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface find
        // it, so callers in the same process get the object itself instead of a proxy.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder. Otherwise it returns the local object when one is registered
     * under DESCRIPTOR and implements the interface, or else a new proxy over the binder.
     */
    public static ICVAIDLServiceCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // A local object of some other type is not cast. It falls through to the proxy path just
        // like a remote binder.
        if (iin == null || !(iin instanceof ICVAIDLServiceCallback)) {
            return new CVAIDLServiceCallbackProxy(obj);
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
        // This single code is answered by writing the descriptor into the reply, without checking
        // an interface token or calling any callback.
        if (code != 1598968902) {
            switch (code) {
                case 1:
                    // enforceInterface reads the token at the front of the parcel and throws when
                    // it doesn't match DESCRIPTOR, so the callback runs only for requests
                    // addressed to this interface.
                    data.enforceInterface(descriptor);
                    // Java evaluates arguments left to right, so the first readInt gives productID
                    // and the second gives connectState. The sender must write them in that order.
                    feedbackConnectStatus(data.readInt(), data.readInt());
                    // Written only after the callback returns normally, so the reply reports
                    // success to a caller that waits for it.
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
                    // Three ints are consumed in order. For a parcel carrying 1, 40, 7 after the
                    // token, the call becomes feedbackControllerOTAProgress(1, 40, 7).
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
                    // The second value is read with readFloat, so the sender must write a float
                    // here and not an int or a double, or the rate comes out wrong.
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
                    // Unknown codes are left to Binder, which decides the result itself.
                    return super.onTransact(code, data, reply, flags);
            }
        } else {
            reply.writeString(descriptor);
            return true;
        }
    }

    /**
     * Stores impl in the proxy's shared slot the first time a non-null value is given, and returns
     * true. Once the slot is filled, any further call throws IllegalStateException, even with
     * null. A null passed while the slot is still empty only returns false and leaves the slot
     * open for a later call.
     */
    public static boolean setDefaultImpl(ICVAIDLServiceCallback impl) {
        if (CVAIDLServiceCallbackProxy.sDefaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        }
        if (impl != null) {
            CVAIDLServiceCallbackProxy.sDefaultImpl = impl;
            return true;
        }
        return false;
    }

    public static ICVAIDLServiceCallback getDefaultImpl() {
        // Null until setDefaultImpl has succeeded.
        return CVAIDLServiceCallbackProxy.sDefaultImpl;
    }
}
