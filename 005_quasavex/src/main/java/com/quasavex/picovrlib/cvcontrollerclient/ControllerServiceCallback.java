/*
 * Receives events that the controller service pushes over the binder. Four of them are forwarded
 * to ControllerClient.bindback: connection status, main controller change, controller thread start
 * and handness change. The other overrides have empty bodies, so those events are accepted and
 * discarded. bindback is read at each event, so it can be registered or replaced at any time, and
 * while it is null every event is dropped. ControllerServiceConnection creates one instance per
 * connection and registers it with the service.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

import android.os.RemoteException;

import com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback.Stub;

class ControllerServiceCallback extends Stub
{

  final ControllerServiceConnection owner;

  /**
   * Built in onServiceConnected with that connection passed as owner.
   */
  ControllerServiceCallback(ControllerServiceConnection serviceConnection)
  {
    super();
    this.owner = serviceConnection;
  }

  @Override
  public void feedbackConnectStatus(int index, int status) throws RemoteException {
      if (ControllerClient.bindback != null) {
          ControllerClient.bindback.controllerConnectStateChanged(index, status);
      }
  }

  /**
   * Accepted and ignored, like each other override with an empty body below.
   */
  @Override
  public void feedbackDeviceInfo(String serialNumber, String version, int channel)
      throws RemoteException {

  }

  @Override
  public void feedbackMainControllerSerialNumChanged(int newSerialNum) throws RemoteException {
      if (ControllerClient.bindback != null) {
          ControllerClient.bindback.onMainControllerSerialNumChanged(newSerialNum);
      }
  }

  @Override
  public void feedbackControllerThreadStarted() throws RemoteException {
      if (ControllerClient.bindback != null) {
          ControllerClient.bindback.onControllerThreadStarted();
      }
  }

  @Override
  public void feedbackControllerUnbind(int index) throws RemoteException {
      
  }

  @Override
  public void feedbackHandNessSerialNumChanged(int type) throws RemoteException {
      if (ControllerClient.bindback != null) {
          ControllerClient.bindback.onHandNessChanged(type);
      }
  }

  @Override
  public void feedbackControllerStatus(int function) throws RemoteException {
      
  }

  @Override
  public void feedbackControllerBusyStatus(int index) throws RemoteException {
      
  }

  @Override
  public void feedbackControllerOTAStatusCode(int status, int status_code)
          throws RemoteException {
      
  }

  @Override
  public void feedbackControllerControllerSn(int index, String uniqueIdentifier)
          throws RemoteException {
      
  }

  @Override
  public void feedbackControllerDeviceVersion(int index, String version)
          throws RemoteException {
      
  }

  @Override
  public void feedbackControllerCombinedKeyUnbind(int index)
          throws RemoteException {
      
  }

  @Override
  public void feedbackControllerDeviceVersionSN(int type, String value) throws RemoteException {
      
  }

  @Override
  public void feedbackControllerUniqueIdentifier(String value) throws RemoteException {
      
  }

  @Override
  public void feedbackStationOTAProgress(int progress) throws RemoteException {
      
  }

  @Override
  public void feedbackStationOTAErroCode(int errorCode) throws RemoteException {
      
  }

  @Override
  public void feedbackControllerOTAProgress(int stationConnectState, int controllerID, int progress) throws RemoteException {
      
  }

  @Override
  public void feedbackControllerOTAErroCode(int stationStatusCode, int controllerStatusCode, int errorCode)
      throws RemoteException {
    
  }

  @Override
  public void feedbackOTAComplete(int type) throws RemoteException {
    
  }

    @Override
    public void feedbackControllerNDIVersion(int index, String ndiVersion)
            throws RemoteException {

    }

    @Override
    public void feedbackControllerDeviceBleMac(int index, String bleMac) throws RemoteException {
    }

    @Override
    public void feedbackDeviceChannel(int index, int channel) throws RemoteException {

    }

    @Override
    public void feedbackControllerBlePacketLossRate(int index, float blePacketLossRate) throws RemoteException {

    }
}
