/*
 * Binder stub for the listener type that HummingBirdAIDLService.registerCallback accepts. A
 * subclass receives connection status and discovered-device details through the two feedback
 * methods. asInterface returns the local object in the same process and a proxy otherwise.
 */
package com.quasavex.picovrlib.hummingbird;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IHBAIDLServiceCallback$Stub extends Binder implements IHBAIDLServiceCallback {
	private static final String DESCRIPTOR = "com.quasavex.picovrlib.hummingbird.IHBAIDLServiceCallback";

	public IHBAIDLServiceCallback$Stub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static IHBAIDLServiceCallback asInterface(final IBinder iBinder) {
		if (iBinder == null) {
			return null;
		}
		final IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
		if (queryLocalInterface != null && queryLocalInterface instanceof IHBAIDLServiceCallback) {
			return (IHBAIDLServiceCallback) queryLocalInterface;
		}
		return new IHBAIDLServiceCallback$Stub$Proxy(iBinder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	public boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
		switch (code) {
			case 1:
				parcel.enforceInterface(DESCRIPTOR);
				this.feedbackConnectStatus(parcel.readInt());
				reply.writeNoException();
				return true;
			case 2:
				parcel.enforceInterface(DESCRIPTOR);
				// Arguments are read as two strings and then an int, so the sending side must
				// write them in exactly that order.
				this.feedbackDeviceInfo(parcel.readString(), parcel.readString(), parcel.readInt());
				reply.writeNoException();
				return true;
			case 1598968902:
				reply.writeString(DESCRIPTOR);
				return true;
			default:
				// Unlike the service stub, unknown codes let a RemoteException from
				// Binder.onTransact propagate to the caller.
				return super.onTransact(code, parcel, reply, flags);
		}
	}
}
