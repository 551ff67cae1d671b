/*
 * Callbacks a listener implements to hear of controller connect state, bind and unbind success,
 * hand-ness, main serial number, thread start and channel changes.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

public interface BindControllerCallback {
    void controllerConnectStateChanged(int id, int state);

    void bindSuccess();

    void unbindSuccess();

    void onHandNessChanged(int handNess);

    void onMainControllerSerialNumChanged(int serialNum);

    void onControllerThreadStarted();

    void onCVChannelChanged(int id, int channel);
}
