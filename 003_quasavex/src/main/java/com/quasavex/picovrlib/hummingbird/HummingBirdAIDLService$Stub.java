/*
 * Server-side Binder stub for HummingBirdAIDLService. A subclass supplies the service methods, and
 * onTransact turns each incoming numbered transaction into a call on one of them. asInterface lets
 * a client use the local object directly when the binder lives in its own process, or a proxy
 * otherwise. Arguments are read from the request parcel in a fixed order, and each result is
 * written after an empty exception header. The case numbering is what ties a method to its code.
 */
package com.quasavex.picovrlib.hummingbird;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class HummingBirdAIDLService$Stub extends Binder implements HummingBirdAIDLService {
	/**
	 * Every request must carry this exact token. enforceInterface checks it on each call, and the
	 * interface transaction returns it.
	 */
	private static final String DESCRIPTOR = "com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService";

	public HummingBirdAIDLService$Stub() {
		// Registers this object under the descriptor so that queryLocalInterface finds it for
		// callers in the same process.
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Returns null for a null binder. If the descriptor resolves locally, the binder's own
	 * implementation comes back with no marshalling. Otherwise the result is a new
	 * HummingBirdAIDLService$Stub$Proxy wrapping the binder.
	 */
	public static HummingBirdAIDLService asInterface(final IBinder iBinder) {
		if (iBinder == null) {
			return null;
		}
		final IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
		if (queryLocalInterface != null && queryLocalInterface instanceof HummingBirdAIDLService) {
			return (HummingBirdAIDLService) queryLocalInterface;
		}
		return new HummingBirdAIDLService$Stub$Proxy(iBinder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Every handled case follows the same steps: check the token, call the method, write the
	 * exception header and then any result, and return true. Those reads and writes are the wire
	 * format, so changing their order or types breaks callers that encode the old layout.
	 */
	public boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) {
		switch (code) {
			case 1:
				parcel.enforceInterface(DESCRIPTOR);
				final float[] hbSensorState = this.getHBSensorState();
				reply.writeNoException();
				reply.writeFloatArray(hbSensorState);
				return true;
			case 2:
				parcel.enforceInterface(DESCRIPTOR);
				final int[] hbKeyEvent = this.getHBKeyEvent();
				reply.writeNoException();
				reply.writeIntArray(hbKeyEvent);
				return true;
			case 3:
				parcel.enforceInterface(DESCRIPTOR);
				final int connectionState = this.getConnectionState();
				reply.writeNoException();
				reply.writeInt(connectionState);
				return true;
			case 4:
				parcel.enforceInterface(DESCRIPTOR);
				// Methods without a result still write the exception header, so the caller can
				// read a successful empty reply.
				this.resetHBSensor();
				reply.writeNoException();
				return true;
			case 5:
				parcel.enforceInterface(DESCRIPTOR);
				final String connectDeviceMac = this.getConnectDeviceMac();
				reply.writeNoException();
				reply.writeString(connectDeviceMac);
				return true;
			case 6:
				parcel.enforceInterface(DESCRIPTOR);
				// Booleans arrive as ints, and any nonzero value reads as true. Boolean results go
				// back as 1 or 0, as in codes 14, 15 and 35.
				this.scanBleDevice(0 != parcel.readInt());
				reply.writeNoException();
				return true;
			case 7:
				parcel.enforceInterface(DESCRIPTOR);
				final int servicePID = this.getServicePID();
				reply.writeNoException();
				reply.writeInt(servicePID);
				return true;
			case 8:
				parcel.enforceInterface(DESCRIPTOR);
				this.connectHummingBird(parcel.readString());
				reply.writeNoException();
				return true;
			case 9:
				parcel.enforceInterface(DESCRIPTOR);
				this.disconnectHummingBird();
				reply.writeNoException();
				return true;
			case 10:
				parcel.enforceInterface(DESCRIPTOR);
				final float[] angularVelocity = this.getAngularVelocity();
				reply.writeNoException();
				reply.writeFloatArray(angularVelocity);
				return true;
			case 11:
				parcel.enforceInterface(DESCRIPTOR);
				final float[] acceleration = this.getAcceleration();
				reply.writeNoException();
				reply.writeFloatArray(acceleration);
				return true;
			case 12:
				parcel.enforceInterface(DESCRIPTOR);
				this.setDisconnectManuallyFlag(0 != parcel.readInt());
				reply.writeNoException();
				return true;
			case 13:
				parcel.enforceInterface(DESCRIPTOR);
				// The path string is read before the flag int, so a caller must write them in that
				// order.
				this.setBinPath(parcel.readString(), 0 != parcel.readInt());
				reply.writeNoException();
				return true;
			case 14:
				parcel.enforceInterface(DESCRIPTOR);
				final boolean startUpgrade = this.startUpgrade();
				reply.writeNoException();
				reply.writeInt(startUpgrade ? 1 : 0);
				return true;
			case 15:
				parcel.enforceInterface(DESCRIPTOR);
				final boolean stopUpgrade = this.stopUpgrade();
				reply.writeNoException();
				reply.writeInt(stopUpgrade ? 1 : 0);
				return true;
			case 16:
				parcel.enforceInterface(DESCRIPTOR);
				final String bleImageType = this.getBLEImageType();
				reply.writeNoException();
				reply.writeString(bleImageType);
				return true;
			case 17:
				parcel.enforceInterface(DESCRIPTOR);
				final long bleVersion = this.getBLEVersion();
				reply.writeNoException();
				reply.writeLong(bleVersion);
				return true;
			case 18:
				parcel.enforceInterface(DESCRIPTOR);
				final String fileImageType = this.getFileImageType();
				reply.writeNoException();
				reply.writeString(fileImageType);
				return true;
			case 19:
				parcel.enforceInterface(DESCRIPTOR);
				final long fileVersion = this.getFileVersion();
				reply.writeNoException();
				reply.writeLong(fileVersion);
				return true;
			case 20:
				parcel.enforceInterface(DESCRIPTOR);
				final int scanState = this.getScanState();
				reply.writeNoException();
				reply.writeInt(scanState);
				return true;
			case 21:
				parcel.enforceInterface(DESCRIPTOR);
				// The callback arrives as a raw binder and is converted by
				// IHBAIDLServiceCallback$Stub.asInterface. A null binder therefore reaches
				// registerCallback as null, and a binder from another process arrives as a proxy.
				this.registerCallback(IHBAIDLServiceCallback$Stub.asInterface(parcel.readStrongBinder()));
				reply.writeNoException();
				return true;
			case 22:
				parcel.enforceInterface(DESCRIPTOR);
				this.unregisterCallback(IHBAIDLServiceCallback$Stub.asInterface(parcel.readStrongBinder()));
				reply.writeNoException();
				return true;
			case 23:
				parcel.enforceInterface(DESCRIPTOR);
				final int hbHandness = this.getHbHandness();
				reply.writeNoException();
				reply.writeInt(hbHandness);
				return true;
			case 24:
				parcel.enforceInterface(DESCRIPTOR);
				final String hbServiceVersion = this.getHBServiceVersion();
				reply.writeNoException();
				reply.writeString(hbServiceVersion);
				return true;
			case 25:
				parcel.enforceInterface(DESCRIPTOR);
				final int hbServiceVersionCode = this.getHBServiceVersionCode();
				reply.writeNoException();
				reply.writeInt(hbServiceVersionCode);
				return true;
			case 26:
				parcel.enforceInterface(DESCRIPTOR);
				this.setPlatformType(parcel.readInt());
				reply.writeNoException();
				return true;
			case 27:
				parcel.enforceInterface(DESCRIPTOR);
				// Two ints are read in sequence: the first becomes abilityType, the second
				// abilityValue.
				this.setPlatformAbility(parcel.readInt(), parcel.readInt());
				reply.writeNoException();
				return true;
			case 28:
				parcel.enforceInterface(DESCRIPTOR);
				final int triggerKeyEvent = this.getTriggerKeyEvent();
				reply.writeNoException();
				reply.writeInt(triggerKeyEvent);
				return true;
			case 29:
				parcel.enforceInterface(DESCRIPTOR);
				final int temperature = this.getTemperature();
				reply.writeNoException();
				reply.writeInt(temperature);
				return true;
			case 30:
				parcel.enforceInterface(DESCRIPTOR);
				final int deviceType = this.getDeviceType();
				reply.writeNoException();
				reply.writeInt(deviceType);
				return true;
			case 31:
				parcel.enforceInterface(DESCRIPTOR);
				this.setBootReconnect();
				reply.writeNoException();
				return true;
			case 32:
				parcel.enforceInterface(DESCRIPTOR);
				final String controllerVersion = this.getControllerVersion();
				reply.writeNoException();
				reply.writeString(controllerVersion);
				return true;
			case 33:
				parcel.enforceInterface(DESCRIPTOR);
				this.setcalibrationIsEnable(0 != parcel.readInt());
				reply.writeNoException();
				return true;
			case 34:
				parcel.enforceInterface(DESCRIPTOR);
				final String hummingBird2SN = this.getHummingBird2SN();
				reply.writeNoException();
				reply.writeString(hummingBird2SN);
				return true;
			case 35:
				parcel.enforceInterface(DESCRIPTOR);
				final boolean enbleTrigger = this.isEnbleTrigger();
				reply.writeNoException();
				reply.writeInt(enbleTrigger ? 1 : 0);
				return true;
			// This value is IBinder.INTERFACE_TRANSACTION. It answers with the descriptor and is
			// the only case that skips enforceInterface.
			case 1598968902:
				reply.writeString(DESCRIPTOR);
				return true;
			default:
				// Unknown codes go to Binder.onTransact. If that throws RemoteException, the code
				// is reported as unhandled by returning false.
				try {
					return super.onTransact(code, parcel, reply, flags);
				} catch (RemoteException e) {
					return false;
				}
		}
	}
}
