package com.quasavex.cvclient;

/**
 * Listener set with {@link CVControllerManager#setListener}: binding, connection, controller
 * thread, main controller and channel events of the controller service. Calls arrive on the main
 * looper, except onBindSuccess and onChannelChanged, which arrive on the thread that delivered the
 * service's callback.
 */
public interface CVControllerListener {
  void onBindSuccess();

  void onBindFail();

  void onConnectStateChanged(int serialNum, int state);

  void onThreadStart();

  void onMainControllerChanged(int serialNum);

  void onChannelChanged(int serialNum, int channel);
}
