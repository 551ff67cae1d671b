/*
 * Processes the bind-callback messages on the manager's looper, updating manager fields and
 * notifying the listener. 1001 marks the service bound and starts the controller thread with the
 * manager's static head and hand flags; 1002 unbinds and reports failure; 1003 updates one
 * controller's state and ability; 1004 refreshes both controllers, chooses main and sub, and
 * starts the update thread; 1005 reassigns main and sub. For CV2 devices, handedness is first 1
 * and second 0 when both are connected, otherwise both take VrActivity's default. For other types,
 * the main controller takes the default and the sub the opposite.
 */
package com.quasavex.cvclient;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quasavex.picovrlib.cvcontrollerclient.ControllerClient;
import com.brilerel.vrlib.VrActivity;

class CVControllerHandler extends Handler {
  final CVControllerManager manager;

  CVControllerHandler(CVControllerManager manager, Looper looper) {
    super(looper);
    this.manager = manager;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1001: // bind success
        manager.bound = true;
        PLOG.I(logTag,
              "bind success, isBind = " + manager.bound);
        ControllerClient.setUnityVersion("2.8.0.0");
        ControllerClient.startControllerThread(CVControllerManager.headSensorState,
            CVControllerManager.handSensorState);
        // Both controllers get the same flag the controller thread was started with, so
        // updateData's arm-model choice matches it.
        manager.firstController.setHandSensorState(CVControllerManager.handSensorState);
        manager.secondController.setHandSensorState(CVControllerManager.handSensorState);

        break;
      case 1002: // unbind success
        PLOG.E(logTag, "unbind success, isBind = " + manager.bound);
        // unbindService acts only while bound is true, stopping the update and controller threads
        // before unbinding.
        manager.unbindService();
        if (manager.listener != null) {
          manager.listener.onBindFail();
        }
        break;
      case 1003: // controller state changed
          int defaultMainHandness = VrActivity.getPvrHandness(manager.context);
          PLOG.I(logTag, "controller state changed " + msg.arg1 + " "
            + msg.arg2);
        if (msg.arg1 == 0) {
          // updateConnectState queries the client, then the state carried by the message
          // overwrites it. Ability is re-read even when disconnected.
          manager.firstController.updateConnectState();
          manager.firstController.state = msg.arg2;
          manager.firstController.ability = ControllerClient
              .getControllerAbility(manager.firstController.serialNum);
          //handness
          if (ControllerClient.getType() ==  CVControllerManager.CV2_TYPE) {

            // Example: the first controller disconnects while the second is connected, so both
            // take the default. If the first connects, first gets 1 and second 0. If both end up
            // disconnected, handedness is left unchanged.
            if (msg.arg2 == CVController.DISCONNECT  && manager.secondController.getConnectState() == CVController.CONNECT) {
                manager.firstController.setHandness(defaultMainHandness);
                manager.secondController.setHandness(defaultMainHandness);
            }else if (msg.arg2 == CVController.CONNECT ||  manager.secondController.getConnectState() == CVController.CONNECT) {
              manager.firstController.setHandness(1);
              manager.secondController.setHandness(0);
            }

          }
        } else if (msg.arg1 == 1) {
          manager.secondController.updateConnectState();
          manager.secondController.state = msg.arg2;
          manager.secondController.ability = ControllerClient
              .getControllerAbility(manager.secondController.serialNum);
          //handness
          if (ControllerClient.getType() ==  CVControllerManager.CV2_TYPE) {

            // Mirrors the first-controller case: when the second connects, first gets 1 and second
            // 0. When it disconnects with the first connected, both take the default.
            if (msg.arg2 == CVController.DISCONNECT  && manager.firstController.getConnectState() == CVController.CONNECT) {
                 manager.firstController.setHandness(defaultMainHandness);
                 manager.secondController.setHandness(defaultMainHandness);
            }else if (msg.arg2 == CVController.CONNECT ||  manager.secondController.getConnectState() == CVController.CONNECT) {
              manager.firstController.setHandness(1);
              manager.secondController.setHandness(0);
            }

          }
        } else {
          // An index other than 0 or 1 is only logged, but the listener below is still notified.
          PLOG.E(logTag, "error! msgStateChange arg1 = "
              + msg.arg1);
        }
        if (manager.listener != null) {
          manager.listener.onConnectStateChanged(msg.arg1, msg.arg2);
        }
        break;
      case 1004: // controller thread started
        int mainControllerSerialNum;
        PLOG.I(logTag, "controller thread started");
        manager.firstController.updateConnectState();
        manager.secondController.updateConnectState();

        mainControllerSerialNum = ControllerClient.getMainControllerIndex();
          defaultMainHandness = VrActivity.getPvrHandness(manager.context);

        if (ControllerClient.getType() == CVControllerManager.CV2_TYPE) {
            PLOG.I(logTag,
                    "main controller changed  ControllerClient.getType() 4");
          // For CV2 the first controller is always main, whatever getMainControllerIndex returned.
          manager.mainController = manager.firstController;
          manager.subController = manager.secondController;


          if(manager.firstController.getConnectState() == CVController.DISCONNECT ||   manager.secondController.getConnectState() == CVController.DISCONNECT)
            {
                manager.firstController.setHandness(defaultMainHandness);
                manager.secondController.setHandness(defaultMainHandness);
                PLOG.D(logTag, "++++++++++  msgThreadStart one controller disconnnect");
            }
          else{
              manager.firstController.setHandness(1);
                manager.secondController.setHandness(0);
                PLOG.D(logTag, "++++++++++  msgThreadStart two controller connnect");

          }

        }
        else if (mainControllerSerialNum == 0) {
          manager.mainController = manager.firstController;
          manager.subController = manager.secondController;

          manager.firstController.setHandness(defaultMainHandness);

          // Only defaults 0 and 1 give the sub the opposite hand; any other default leaves the
          // sub's previous handedness.
          if(defaultMainHandness == 0)
            {
              manager.secondController.setHandness(1);
            }
          else if(defaultMainHandness == 1)
            {
              manager.secondController.
                  setHandness(0);
            }

        } else if (mainControllerSerialNum == 1) {
          manager.mainController = manager.secondController;
          manager.subController = manager.firstController;

          manager.secondController.setHandness(defaultMainHandness);

          if(defaultMainHandness == 0)
          {
            manager.firstController.setHandness(1);
          }
          else if(defaultMainHandness == 1)
          {
            manager.firstController.
                    setHandness(0);
          }


        } else {
          // An unexpected index leaves main and sub as they were, but the update thread still
          // starts.
          PLOG.E(logTag,
              "getMainControllerIndex is " + mainControllerSerialNum);
        }

        // Starts a thread only if autoUpdate is on and none exists, so a repeated 1004 does not
        // start a second one.
        manager.startUpdateThread();
        if (manager.listener != null) {
          manager.listener.onThreadStart();
        }
        break;

      case 1005: // main controller changed
        PLOG.I(logTag, "main controller changed ");
          defaultMainHandness = VrActivity.getPvrHandness(manager.context);
        // For CV2, arg1 is ignored and main and sub are not reassigned; only handedness changes.
        if (ControllerClient.getType() == CVControllerManager.CV2_TYPE) {
          PLOG.I(logTag,
                  "main controller changed  ControllerClient.getType() 4");
          if(manager.firstController.getConnectState() == CVController.DISCONNECT ||   manager.secondController.getConnectState() == CVController.DISCONNECT)
          {
            manager.firstController.setHandness(defaultMainHandness);
            manager.secondController.setHandness(defaultMainHandness);
            PLOG.D(logTag, "++++++++++  msgMainCtrChanged one controller disconnnect");
          }

          else{
            manager.firstController.setHandness(1);
            manager.secondController.setHandness(0);
            PLOG.D(logTag, "++++++++++  msgMainCtrChanged two controller connnect");
          }

        } else {
          if (msg.arg1 == 0) {
            manager.mainController = manager.firstController;
            manager.subController = manager.secondController;
            manager.firstController.setHandness(defaultMainHandness);

            if(defaultMainHandness == 0)
            {
              manager.secondController.setHandness(1);
            }
            else if(defaultMainHandness == 1)
            {
              manager.secondController.
                      setHandness(0);
            }

          } else if (msg.arg1 == 1) {
            manager.mainController = manager.secondController;
            manager.subController = manager.firstController;
            manager.secondController.setHandness(defaultMainHandness);

            if(defaultMainHandness == 0)
            {
              manager.firstController.setHandness(1);
            }
            else if(defaultMainHandness == 1)
            {
              manager.firstController.
                      setHandness(0);
            }

          } else {
            PLOG.E(logTag, "msgMainCtrChanged index is "
                + msg.arg1);
          }

          // Overrides the handedness set above. Default 1 gives main 1 and sub 0; a default other
          // than 0 or 1 gives main 0 and sub 1. It also runs after an invalid index, using the
          // current main and sub.
          if (defaultMainHandness == 0 || defaultMainHandness == 1) {
            manager.mainController.setHandness(defaultMainHandness);
            manager.subController.setHandness(1- defaultMainHandness);
          } else {
            manager.mainController.setHandness(0);
            manager.subController.setHandness(1);

          }

        }

        if (manager.listener != null) {
          manager.listener
              .onMainControllerChanged(msg.arg1);
        }
        break;
      default:
    }
  }

  private final String logTag = "CVControllerManager";
}
