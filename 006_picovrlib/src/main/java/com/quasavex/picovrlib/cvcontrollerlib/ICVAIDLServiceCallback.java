/*
 * Declares the twenty-five void callbacks that the stub's onTransact dispatches to. Each one takes
 * only ints, floats and Strings decoded from a parcel, and each may throw RemoteException. The
 * default class implements all of them as no-ops.
 */
package com.quasavex.picovrlib.cvcontrollerlib;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICVAIDLServiceCallback extends IInterface {
    /**
     * Delivered for transaction code 1. The declaration order here doesn't follow the transaction
     * numbering, so look up the code in the stub before changing any signature.
     */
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

    /**
     * The only callback with no arguments (code 4), so its request carries just the interface
     * token.
     */
    void feedbackControllerThreadStarted() throws RemoteException;

    void feedbackControllerUniqueIdentifier(String uniqueID) throws RemoteException;

    void feedbackControllerUnbind(int controllerNum) throws RemoteException;

    void feedbackControllerUpgrade(int controllerNum, int upgradeStatus) throws RemoteException;

    void feedbackDeviceChannel(int controllerNum, int channel) throws RemoteException;

    /**
     * Code 2 reads two Strings and then an int, in parameter order.
     */
    void feedbackDeviceInfo(String handleVersion, String protocolVersion, int version) throws RemoteException;

    /**
     * Has the same two-int shape as feedbackConnectStatus but arrives under its own code, 25. The
     * two calls are told apart only by that code.
     */
    void feedbackFakeConnectStatus(int productID, int connectState) throws RemoteException;

    void feedbackHandNessSerialNumChanged(int serialNum) throws RemoteException;

    void feedbackMainControllerSerialNumChanged(int serialNum) throws RemoteException;

    void feedbackOTAComplete(int updataSuccess) throws RemoteException;

    void feedbackStationOTAErroCode(int errCode) throws RemoteException;

    void feedbackStationOTAProgress(int updataProgress) throws RemoteException;
}
