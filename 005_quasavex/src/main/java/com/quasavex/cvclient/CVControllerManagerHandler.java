/*
 * Applies, on the main looper, each message posted by the manager's bind callback, reading and
 * writing the manager's package-private fields directly. Bind success marks the manager bound and
 * starts the controller thread; unbind success tears the manager down and reports onBindFail. A
 * state change updates one controller's state and ability, while thread start and main-controller
 * change decide which controller is main and what handedness each gets. When ControllerClient
 * reports CV2_TYPE, main and sub are not swapped and handedness depends only on whether both
 * controllers are connected. Outside CV2_TYPE, handedness comes from VrActivity.getPvrHandness for
 * the main controller and its opposite for the other one.
 */
package com.quasavex.cvclient;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quasavex.picovrlib.cvcontrollerclient.ControllerClient;
import com.brilerel.vrlib.VrActivity;

class CVControllerManagerHandler extends Handler {
    final CVControllerManager manager;

    CVControllerManagerHandler(CVControllerManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // isBound is set here, not in bindService; the hand sensor state is reapplied to both
            // controllers because enable6Dof may have changed it after construction.
            case 1001: {
                manager.isBound = true;
                PLOG.I("CVControllerManager", "bind success, isBind = " + manager.isBound);
                ControllerClient.setUnityVersion("2.8.0.0");
                ControllerClient.startControllerThread(CVControllerManager.headSensorState, CVControllerManager.handSensorState);
                manager.firstController.setHandSensorState(CVControllerManager.handSensorState);
                manager.secondController.setHandSensorState(CVControllerManager.handSensorState);
            }
            break;
            // isBound is normally still true here, so unbindService stops both threads, unbinds
            // and clears isBound before the listener hears onBindFail; if already unbound, it only
            // logs.
            case 1002: {
                PLOG.E("CVControllerManager", "unbind success, isBind = " + manager.isBound);
                manager.unbindService();
                if (manager.listener != null) {
                    manager.listener.onBindFail();
                }
            }
            break;
            case 1003: {
                // Read once per message and used only by the CV2_TYPE branches below.
                int mHandness = VrActivity.getPvrHandness(manager.context);
                PLOG.I("CVControllerManager", "controller state changed " + msg.arg1 + " " + msg.arg2);
                // arg1 selects the controller: 0 for first, 1 for second; any other value is only
                // logged, yet the listener is still notified.
                if (msg.arg1 == 0) {
                    manager.firstController.updateConnectState();
                    manager.firstController.state = msg.arg2;
                    manager.firstController.ability = ControllerClient.getControllerAbility(manager.firstController.serialNum);
                    if(ControllerClient.getType() == CVControllerManager.CV2_TYPE){
                        // Example: first reports 0 while second has connect state 1, so both get
                        // mHandness; first reports 1, so first gets 1 and second 0; first reports
                        // 0 with second not at 1, so handedness is left unchanged.
                        if (msg.arg2 == 0 && manager.secondController.getConnectState() == 1 ){
                            manager.firstController.setHandness(mHandness);
                            manager.secondController.setHandness(mHandness);
                        }else if((msg.arg2 == 1) || manager.secondController.getConnectState() == 1){
                            manager.firstController.setHandness(1);
                            manager.secondController.setHandness(0);
                        }
                    }
                }else if (msg.arg1 == 1) {
                    manager.secondController.updateConnectState();
                    manager.secondController.state = msg.arg2;
                    manager.secondController.ability = ControllerClient.getControllerAbility(manager.secondController.serialNum);
                    if(ControllerClient.getType() == CVControllerManager.CV2_TYPE){
                        // Same decision as above, except that the first test reads the first
                        // controller's connect state.
                        if (msg.arg2 == 0 && manager.firstController.getConnectState() == 1 ){
                            manager.firstController.setHandness(mHandness);
                            manager.secondController.setHandness(mHandness);
                        }else if((msg.arg2 == 1) || manager.secondController.getConnectState() == 1){
                            manager.firstController.setHandness(1);
                            manager.secondController.setHandness(0);
                        }
                    }
                }else {
                    PLOG.E("CVControllerManager", "error! msgStateChange arg1 = " + msg.arg1);
                }
                if (manager.listener != null) {
                    manager.listener.onConnectStateChanged(msg.arg1, msg.arg2);
                }
            }
            break;
            case 1004: {
                PLOG.I("CVControllerManager", "controller thread started");
                // Connect states are refreshed first because the CV2_TYPE handedness choice below
                // reads them.
                manager.firstController.updateConnectState();
                manager.secondController.updateConnectState();
                int mainSerial = ControllerClient.getMainControllerIndex();
                int mHandness = VrActivity.getPvrHandness(manager.context);
                // For CV2_TYPE, main is always the first controller and mainSerial is not used.
                if (ControllerClient.getType() == CVControllerManager.CV2_TYPE) {
                    PLOG.I("CVControllerManager", "main controller changed " + " ControllerClient.getType() " + CVControllerManager.CV2_TYPE);
                    manager.mainController = manager.firstController;
                    manager.subController = manager.secondController;
                    // Either controller disconnected means both get mHandness; both connected
                    // means first 1 and second 0.
                    if (manager.firstController.getConnectState() == 0 || manager.secondController.getConnectState() == 0){
                        manager.firstController.setHandness(mHandness);
                        manager.secondController.setHandness(mHandness);
                        PLOG.D("CVControllerManager", "++++++++++  msgThreadStart one controller disconnnect");
                    }else {
                        manager.firstController.setHandness(1);
                        manager.secondController.setHandness(0);
                        PLOG.D("CVControllerManager", "++++++++++  msgThreadStart two controller connnect");
                    }

                }else {
                    // Example: mainSerial 1 and mHandness 0 give main = second with 0, and first
                    // with 1. An mHandness other than 0 or 1 leaves the other controller's
                    // handedness unchanged, and a mainSerial other than 0 or 1 leaves main, sub
                    // and handedness as they were.
                    if (mainSerial == 0) {
                        manager.mainController = manager.firstController;
                        manager.subController = manager.secondController;
                        manager.firstController.setHandness(mHandness);
                        if (mHandness == 0) {
                            manager.secondController.setHandness(1);
                        }else if (mHandness == 1){
                            manager.secondController.setHandness(0);
                        }
                    }else if(mainSerial == 1) {
                        manager.mainController = manager.secondController;
                        manager.subController = manager.firstController;
                        manager.secondController.setHandness(mHandness);
                        if (mHandness == 0) {
                            manager.firstController.setHandness(1);
                        } else if (mHandness == 1) {
                            manager.firstController.setHandness(0);
                        }
                    } else {
                        PLOG.E("CVControllerManager", "getMainControllerIndex is " + mainSerial);
                    }
                }
                PLOG.I("CVControllerManager", "startUpdateThread: autoUpdate is " + manager.autoUpdate + " mThread is " + manager.updateThread);
                // A thread is created only if none is recorded; stopUpdateThread nulls the field,
                // so a later thread-start message creates a fresh one.
                if (manager.autoUpdate && manager.updateThread == null) {
                    manager.updateThread = new CVControllerManagerUpdateThread(manager);
                    manager.updateThread.start();
                }
                if (manager.listener != null) {
                    manager.listener.onThreadStart();
                }
            }
            break;
            // For CV2_TYPE, only handedness changes and main and sub are not swapped, but the
            // listener still receives arg1.
            case 1005: {
                PLOG.I("CVControllerManager", "main controller changed ");
                int mHandness = VrActivity.getPvrHandness(manager.context);

                if(ControllerClient.getType() == CVControllerManager.CV2_TYPE){
                    PLOG.I("CVControllerManager", "main controller changed " + " ControllerClient.getType() " + CVControllerManager.CV2_TYPE);
                    if (manager.firstController.getConnectState() == 0 || manager.secondController.getConnectState() == 0){
                        manager.firstController.setHandness(mHandness);
                        manager.secondController.setHandness(mHandness);
                        PLOG.D("CVControllerManager", "++++++++++  msgMainCtrChanged one controller disconnnect");
                    }else {
                        manager.firstController.setHandness(1);
                        manager.secondController.setHandness(0);
                        PLOG.D("CVControllerManager", "++++++++++  msgMainCtrChanged two controller connnect");
                    }
                }else {

                    if (msg.arg1 == 0) {
                        manager.mainController = manager.firstController;
                        manager.subController = manager.secondController;
                        manager.firstController.setHandness(mHandness);
                        if (mHandness == 0) {
                            manager.secondController.setHandness(1);
                        }else if (mHandness == 1){
                            manager.secondController.setHandness(0);
                        }
                    } else if (msg.arg1 == 1) {
                        manager.mainController = manager.secondController;
                        manager.subController = manager.firstController;
                        manager.secondController.setHandness(mHandness);
                        if (mHandness == 0) {
                            manager.firstController.setHandness(1);
                        } else if (mHandness == 1) {
                            manager.firstController.setHandness(0);
                        }
                    } else {
                        PLOG.E("CVControllerManager", "msgMainCtrChanged index is " + msg.arg1);
                    }
                    // These lines set the final values whichever branch ran: main gets mHandness
                    // and sub gets 1 - mHandness, so mHandness 1 gives main 1 and sub 0; any other
                    // value gives main 0 and sub 1.
                    if (mHandness == 0 || mHandness == 1) {
                        manager.mainController.setHandness(mHandness);
                        manager.subController.setHandness(1 - mHandness);
                    }else{
                        manager.mainController.setHandness(0);
                        manager.subController.setHandness(1);
                    }
                }
                if (manager.listener != null) {
                    manager.listener.onMainControllerChanged(msg.arg1);
                }
            }
            break;
        }
    }
}
