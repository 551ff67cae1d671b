/*
 * Declares the three-method callback contract and the Binder Stub that receives it.
 * Stub.asInterface yields the local object itself when the binder lives in this process, and
 * otherwise wraps it in HBAIDLServiceCallbackProxy. On the receiving side onTransact checks the
 * interface token, reads the arguments in the order the proxy wrote them, calls the matching
 * method on the subclass and writes a success header. The transaction codes pair with the
 * same-named constants in the proxy.
 */
package com.quasavex.picovrlib.hummingbird;

import android.os.IInterface;
import android.os.RemoteException;
import android.os.Parcel;

public interface IHBAIDLServiceCallback extends IInterface {

    public void feedbackConnectStatus(int status)
            throws android.os.RemoteException;

    public void feedbackDeviceInfo(String version, String macAddr, int battery)
            throws android.os.RemoteException;

    public void feedbackControllerHandness(int hand)
            throws android.os.RemoteException;

    public static abstract class Stub
            extends android.os.Binder implements IHBAIDLServiceCallback {

        private static final String DESCRIPTOR =
                "com.quasavex.picovrlib.hummingbird.IHBAIDLServiceCallback";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface returns it, which
            // lets asInterface skip parceling within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IHBAIDLServiceCallback interface,
         * generating a proxy if needed.
         */
        public static IHBAIDLServiceCallback asInterface(
                android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IHBAIDLServiceCallback))) {
                return ((IHBAIDLServiceCallback) iin);
            }
            // A new proxy is built on every call for a non-local binder, so two calls with the
            // same binder give objects that differ but share one asBinder().
            return new HBAIDLServiceCallbackProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // The framework's descriptor query carries no token, so it is answered without
                    // enforceInterface.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_feedbackConnectStatus: {
                    // Throws SecurityException when the token written by the proxy's
                    // writeInterfaceToken differs from DESCRIPTOR, stopping the call before the
                    // subclass runs.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.feedbackConnectStatus(_arg0);
                    // Written only after the method returns; if it throws, Binder writes the
                    // exception instead and the proxy's readException rethrows it.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_feedbackDeviceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // The two strings are read in the order version then macAddr, followed by
                    // battery, matching the proxy's writes.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.feedbackDeviceInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_feedbackControllerHandness: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.feedbackControllerHandness(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than these three go to Binder, which handles its own system codes and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * A proxy sending FIRST_CALL_TRANSACTION + 1 lands in the case that reads two strings and
         * an int, so each offset must keep naming the same method on both sides.
         */
        static final int TRANSACTION_feedbackConnectStatus =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_feedbackDeviceInfo =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_feedbackControllerHandness =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }
}
