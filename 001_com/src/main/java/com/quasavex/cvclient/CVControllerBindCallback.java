/*
 * Turns controller-service callbacks into messages 1001 to 1005 on the manager's handler, so the
 * work runs on that handler's looper. bindSuccess also calls the listener directly on the calling
 * thread, before message 1001 is handled. Handedness and channel changes are applied or forwarded
 * at once.
 */
package com.quasavex.cvclient;

import android.os.Message;

import com.quasavex.picovrlib.cvcontrollerclient.BindControllerCallback;

class CVControllerBindCallback implements BindControllerCallback {
  final CVControllerManager manager;

  CVControllerBindCallback(CVControllerManager manager) {
    this.manager = manager;
  }

  @Override
  public void bindSuccess() {
    manager.handler.sendEmptyMessage(1001);
    if (manager.listener != null) {
      manager.listener.onBindSuccess();
    }

  }

  @Override
  public void unbindSuccess() {
    manager.handler.sendEmptyMessage(1002);
  }

  /**
   * The state change is posted with a 50 ms delay, while the other messages are queued
   * immediately.
   */
  @Override
  public void controllerConnectStateChanged(int controllerIndex, int state) {
    Message msg = manager.handler.obtainMessage();
    msg.what = 1003;
    msg.arg1 = controllerIndex;
    msg.arg2 = state;
    // Handled 50 ms later.
    manager.handler.sendMessageDelayed(msg,50);
  }

  @Override
  public void onMainControllerSerialNumChanged(int currentSerialNum) {
    Message msg = manager.handler.obtainMessage();
    msg.what = 1005;
    msg.arg1 = currentSerialNum;
    manager.handler.sendMessage(msg);
  }

  @Override
  public void onControllerThreadStarted() {
    manager.handler.sendEmptyMessage(1004);
  }

  /**
   * If either controller is disconnected, both take the reported handedness. With both connected,
   * the first is fixed at 1 and the second at 0, ignoring the argument.
   */
  @Override
  public void onHandNessChanged(int handness) {
    if (manager.firstController.getConnectState() == CVController.DISCONNECT ||  manager.secondController.getConnectState() == CVController.DISCONNECT)
    {
      manager.firstController.setHandness(handness);
      manager.secondController.setHandness(handness);
      PLOG.D(logTag, "++++++++++  onHandNessChanged one controller disconnnect");
    }
    else{
      manager.firstController.setHandness(1);
      manager.secondController.setHandness(0);
      PLOG.D(logTag, "++++++++++  onHandNessChanged two controller connnect");
    }

  }

  @Override
  public void onCVChannelChanged(int channel, int result) {
    if (manager.listener != null) {
      manager.listener.onChannelChanged(channel, result);
    }
  }




  private final String logTag = "CVControllerManager";
}
