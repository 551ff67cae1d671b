/*
 * Binder callback that CVServiceConnection registers with the remote controller service, so
 * service reports arrive here on Binder threads. Four reports are forwarded to the static
 * ControllerClient.bindCallback: connect status, main controller serial number change, controller
 * thread start and handedness change. Each is skipped when no callback is set. The remaining
 * feedback methods have empty bodies, so device info, version, serial, OTA, MAC, packet loss and
 * channel reports are dropped.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

import com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback;

class CVServiceCallback extends ICVAIDLServiceCallback.Stub {
  /**
   * Keeps the connection that created this stub; a new instance is made on each service connect.
   */
  CVServiceCallback(CVServiceConnection cvServiceConnection) {
    this.connection =cvServiceConnection;
  }

  final CVServiceConnection connection;

  @Override
  public void feedbackDeviceInfo(String name, String address, int rssi) {

  }

  @Override
  public void feedbackConnectStatus(int connectType, int connectStatus) {
    // bindCallback is a static field checked on every call, so reports before it is set, or after
    // it is cleared, are lost and not queued.
    if (ControllerClient.bindCallback != null) {
      // The connect type and status ints are passed through unchanged; their meaning is set by the
      // remote service.
      ControllerClient.bindCallback.controllerConnectStateChanged(connectType, connectStatus);
    }
  }

  @Override
  public void feedbackMainControllerSerialNumChanged(int mainControllerPosition) {
    if (ControllerClient.bindCallback != null) {
      // Forwards the position index as given.
      ControllerClient.bindCallback.onMainControllerSerialNumChanged(mainControllerPosition);
    }
  }

  @Override
  public void feedbackControllerThreadStarted() {
    if (ControllerClient.bindCallback != null) {
      // Carries no data; it only signals the remote event.
      ControllerClient.bindCallback.onControllerThreadStarted();
    }
  }

  @Override
  public void feedbackControllerDeviceVersion(int type, String version) {

  }

  @Override
  public void feedbackControllerControllerSn(int type, String sn) {

  }

  @Override
  public void feedbackControllerUnbind(int type) {

  }

  @Override
  public void feedbackControllerStatus(int type) {

  }

  @Override
  public void feedbackControllerBusyStatus(int type) {

  }

  @Override
  public void feedbackControllerOTAStatusCode(int type, int otaStatusCode) {

  }

  @Override
  public void feedbackControllerDeviceVersionSN(int type, String deviceVersionSN) {

  }

  @Override
  public void feedbackControllerUniqueIdentifier(String deviceVersionSN) {

  }

  @Override
  public void feedbackControllerCombinedKeyUnbind(int type) {

  }

  @Override
  public void feedbackStationOTAProgress(int type) {

  }

  @Override
  public void feedbackStationOTAErroCode(int errCode) {

  }

  @Override
  public void feedbackControllerOTAProgress(int type, int index, int totalNum) {

  }

  @Override
  public void feedbackControllerOTAErroCode(int type, int errCode, int index) {

  }

  @Override
  public void feedbackOTAComplete(int errCode) {

  }

  @Override
  public void feedbackControllerDeviceBleMac(int type, String deviceBleMac) {

  }

  @Override
  public void feedbackControllerBlePacketLossRate(int type, float value) {

  }

  @Override
  public void feedbackHandNessSerialNumChanged(int currentHandness) {
    if (ControllerClient.bindCallback != null) {
      // The service's handedness value is forwarded to onHandNessChanged as is.
      ControllerClient.bindCallback.onHandNessChanged(currentHandness);
    }
  }

  @Override
  public void feedbackDeviceChannel(int type, int deviceChannel) {

  }

  @Override
  public void feedbackControllerNDIVersion(int type, String deviceNDIVersion) {

  }
}
