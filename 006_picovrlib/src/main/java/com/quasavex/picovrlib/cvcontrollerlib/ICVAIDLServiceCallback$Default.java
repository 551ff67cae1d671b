/*
 * Supplies a do-nothing implementation of every callback in ICVAIDLServiceCallback, so an object
 * of this type can stand wherever the interface is required without reacting to any event. Each
 * method simply returns, ignores its arguments and never throws. asBinder yields null, so the
 * instance is a plain local object with no Binder behind it. Because its type matches the
 * interface, it can be handed to the stub's setDefaultImpl, which accepts one non-null
 * implementation.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Extend this class and override only the callbacks that matter, and every method left alone stays
 * a silent no-op. The class is not abstract, so a method added to the interface needs a matching
 * empty body here or this class stops compiling.
 */
public class ICVAIDLServiceCallback$Default implements ICVAIDLServiceCallback {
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

    @Override // android.os.IInterface
    public IBinder asBinder() {
        // Returns null rather than this because the object is not a Binder. Any code that asks it
        // for a binder gets null and has nothing it can pass across processes.
        return null;
    }
}
