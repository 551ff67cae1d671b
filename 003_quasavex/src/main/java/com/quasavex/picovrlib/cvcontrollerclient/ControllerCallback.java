/*
 * Receives controller, station and OTA events from the controller service and passes each one on
 * to up to three listeners. These are the static CvOTACb or CvStateCb hooks, the Unity object
 * named in ControllerClient.gameObjectName through UnityPlayer.UnitySendMessage, and
 * ControllerClient.bindCallback. ControllerServiceConnection registers a fresh instance with the
 * service on each connect. The instance keeps no state: every handler reads the ControllerClient
 * statics at call time. Unity payloads are the arguments joined by commas in their declared order,
 * so the Unity side must split on ',' and parse the parts in that order.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

import android.os.RemoteException;
import android.util.Log;

import com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback$Stub;
import com.unity3d.player.UnityPlayer;

/**
 * Extending the callback stub makes this object a binder, so the service's process can call an
 * instance passed to registerCallback.
 */
final class ControllerCallback extends ICVAIDLServiceCallback$Stub {

        ControllerCallback(ControllerServiceConnection connection) {
        }

        @Override
        public final void feedbackControllerOTAStatusCode(int controller, int status) {

            // The CvOTACb hook runs before the Unity check, so it hears the event even when no
            // Unity object is named.
            CvOTACb.FileStatusErro( controller,  status);
            // Null is tested before equals, so an unset name never throws; an empty name also
            // counts as unset, and then only a debug line is logged.
            if (ControllerClient.gameObjectName != null && !ControllerClient.gameObjectName.equals("")) {
                Log.i("ControllerClient", "feedbackControllerOTAStatusCode");
                // Controller and status are joined by a comma, so controller 1 with status 2 sends
                // "1,2" to the Unity method controllerOTAStartCodeCallback.
                UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "controllerOTAStartCodeCallback", controller + "," + status);
            } else {
                Log.d("ControllerClient", "feedbackControllerOTAStatusCode unityObjectName == null");

            }
        }

        @Override
        public final void feedbackControllerOTAProgress(int controller, int otaStatus, int errorCode) {
            // OTA progress reaches only CvOTACb; Unity and bindCallback are not told.
            CvOTACb.ControllerOTAProgress( controller,  otaStatus,  errorCode);
        }


        @Override
        public final void feedbackControllerOTAErroCode(int status, int keysnum , int controller) {
            // Arguments are passed on in the order received, status, keysnum, then controller,
            // which differs from the controller-first order of the other handlers.
            CvOTACb.ControllerOTAErroCode( status,  keysnum ,  controller);
        }

        @Override
        public final void feedbackStationOTAErroCode(int tatus) {
            // Station OTA errors and station OTA progress both go only to CvOTACb.
            CvOTACb.StationOTAErroCode( tatus);
        }

        @Override
        public final void feedbackStationOTAProgress(int maincontrollerkeysnum) {
            CvOTACb.StationOTAProgress( maincontrollerkeysnum);
        }


        @Override
        public final void feedbackControllerDeviceVersion(int controller, String iversion) {

            // State events go to CvStateCb first, then to Unity, then to bindCallback where a
            // handler has one; the later CvStateCb handlers keep this order.
            CvStateCb.ControllerDeviceVersion( controller,  iversion);
            if (ControllerClient.gameObjectName != null && !ControllerClient.gameObjectName.equals("")) {
                Log.i("ControllerClient", "feedbackControllerDeviceVersion");
                // The version string is appended as is, so a null version reaches Unity as the
                // text "null" rather than throwing.
                UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "controllerDeviceVersionCallback", controller + "," + iversion);
            } else {
                Log.d("ControllerClient", "feedbackControllerDeviceVersion unityObjectName == null");
            }
        }

        @Override
        public final void feedbackControllerControllerSn(int controller, String sn) {

            CvStateCb.ControllerSN( controller,  sn);

            if (ControllerClient.gameObjectName != null && !ControllerClient.gameObjectName.equals("")) {
                Log.i("ControllerClient", "feedbackControllerControllerSn");
                UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "controllerSnCodeCallback", controller + "," + sn);
            } else {
                Log.d("ControllerClient", "feedbackControllerControllerSn unityObjectName == null");
            }
        }

        @Override
        public final void feedbackControllerDeviceVersionSN(int controller, String iversion) {
            CvStateCb.ControllerDeviceVersionSN( controller,  iversion);
            if (ControllerClient.gameObjectName != null && !ControllerClient.gameObjectName.equals("")) {
                Log.i("ControllerClient", "feedbackControllerDeviceVersionSN");
                // The payload holds the controller and the single iversion string, so controller 0
                // with version text "v1" sends "0,v1".
                UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "controllerDeviceVersionAndSNCallback", controller + "," + iversion);
            } else {
                Log.d("ControllerClient", "feedbackControllerDeviceVersionSN unityObjectName == null");
            }
        }

        @Override
        public final void feedbackConnectStatus(int controller, int status) {
            CvStateCb.ControllerConnectStateChanged( controller,  status);

            // Unlike the other handlers, this branch has no else, so with no Unity name nothing is
            // logged and only the hook and bindCallback run.
            if (ControllerClient.gameObjectName != null && !ControllerClient.gameObjectName.equals("")) {

                Log.i("ControllerClient", "feedbackConnectStatus  controller= " + controller + " status = " + status);
                UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "setControllerStateChanged", controller + "," + status);

                // Stays 0 when the service is not bound or the remote call throws, so Unity still
                // gets a three-part message.
                int ability = 0;

                // Both the reference and the flag are checked because onServiceDisconnected clears
                // them together; this call goes back into the service while it is delivering this
                // callback.
                if (ControllerClient.msCVService != null && ControllerClient.msIsBinded) {
                    try {
                        ability = ControllerClient.msCVService.GetControllerDofAbilityState(controller);
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Log.d("ControllerClient", "Can not getcontrollerdofability cause CvService not binded.");
                }

                // The fields are controller, ability, status, so controller 1 with the service
                // unbound and status 1 gives "1,0,1".
                UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "setControllerAbility", controller + "," + ability + "," + status);
            }

            // bindCallback hears every connect change, whether or not a Unity object is named.
            if (ControllerClient.bindCallback != null) {
                ControllerClient.bindCallback.controllerConnectStateChanged(controller, status);
            }
        }

        @Override
        public final void feedbackControllerStatus(int controller) {
            CvStateCb.StationStatus( controller);
            if (ControllerClient.gameObjectName != null && !ControllerClient.gameObjectName.equals("")) {
                Log.i("ControllerClient", "feedbackControllerStatus");
                // Adding "" turns the int into its decimal text, so controller 2 is sent as "2".
                UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "controllerStationStatusCallback", controller + "");
            } else {
                Log.d("ControllerClient", "feedbackControllerStatus unityObjectName == null");
            }

        }

        @Override
        public final void feedbackControllerBusyStatus(int controller) {
            CvStateCb.ControllerBusyStatus( controller);
            if (ControllerClient.gameObjectName != null && !ControllerClient.gameObjectName.equals("")) {
                Log.i("ControllerClient", "feedbackControllerBusyStatus");
                UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "controllerStationBusyCallback", controller + "");
            } else {
                Log.d("ControllerClient", "feedbackControllerBusyStatus unityObjectName == null");
            }
        }

        @Override
        public final void feedbackControllerUniqueIdentifier(String controller) {
            CvStateCb.ControllerUniqueIdentifier( controller);
            if (ControllerClient.gameObjectName != null && !ControllerClient.gameObjectName.equals("")) {
                Log.i("ControllerClient", "feedbackControllerUniqueIdentifier");
                // Here controller is already a String, and concatenating "" turns a null into
                // "null" instead of throwing.
                UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "controllerUniqueIDCallback", controller + "");
            } else {
                Log.d("ControllerClient", "feedbackControllerUniqueIdentifier unityObjectName == null");
            }
        }


        @Override
        public final void feedbackControllerUnbind(int controller) {

            // Unbind and combined-key unbind notify CvStateCb and Unity only; bindCallback is not
            // told.
            CvStateCb.ControllerUnbind( controller);
            if (ControllerClient.gameObjectName != null && !ControllerClient.gameObjectName.equals("")) {
                Log.i("ControllerClient", "feedbackControllerUnbind");
                UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "controllerUnbindCallback", controller + "");
            } else {
                Log.d("ControllerClient", "feedbackControllerUnbind unityObjectName == null");
            }
        }

        @Override
        public final void feedbackControllerCombinedKeyUnbind(int controller) {
            CvStateCb.ControllerCombinedKeyUnbind( controller);
            if (ControllerClient.gameObjectName != null && !ControllerClient.gameObjectName.equals("")) {
                Log.i("ControllerClient", "feedbackControllerCombinedKeyUnbind");
                UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "controllerCombinedKeyUnbindCallback", controller + "");
            } else {
                Log.d("ControllerClient", "feedbackControllerCombinedKeyUnbind unityObjectName == null");
            }
        }

        @Override
        public final void feedbackControllerThreadStarted() {

            // This event has no hook call: Unity gets an empty message, and then bindCallback is
            // told that the thread started.
            if (ControllerClient.gameObjectName != null && !ControllerClient.gameObjectName.equals("")) {
                Log.i("ControllerClient", "feedbackControllerThreadStarted");
                UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "controllerThreadStartedCallback", "");
            } else {
                Log.d("ControllerClient", "feedbackControllerThreadStarted unityObjectName == null");
            }
            if (ControllerClient.bindCallback != null) {
                ControllerClient.bindCallback.onControllerThreadStarted();
            }
        }

        @Override
        public final void feedbackMainControllerSerialNumChanged(int serialnum) {
            // The new main-controller number goes to CvStateCb, to Unity as plain text such as
            // "1", and to bindCallback.
            CvStateCb.ControllerSerialNumChanged(serialnum);
            if (ControllerClient.gameObjectName != null && !ControllerClient.gameObjectName.equals("")) {
                Log.i("ControllerClient", "feedbackMainControllerSerialNumChanged  controller= " + serialnum);
                UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "changeMainControllerCallback", serialnum + "");
            } else {
                Log.d("ControllerClient", "feedbackMainControllerSerialNumChanged unityObjectName == null");
            }
            if (ControllerClient.bindCallback != null) {
                ControllerClient.bindCallback.onMainControllerSerialNumChanged(serialnum);
            }
        }

        @Override
        public final void feedbackHandNessSerialNumChanged(int handness) {
            // Handedness changes reach only bindCallback; no hook or Unity message is sent.
            if (ControllerClient.bindCallback != null) {
                ControllerClient.bindCallback.onHandNessChanged(handness);
            }
        }

        @Override
        public final void feedbackOTAComplete(int status) {

            // OTA completion reaches only CvOTACb.
            CvOTACb.OTAInitComplete(status);
        }

        @Override
        public final void feedbackDeviceInfo(String type, String message, int code) {
        }

        @Override
        public final void feedbackDeviceChannel(int controller, int channel) {
            // Channel changes reach only bindCallback, with controller and channel in that order.
            if (ControllerClient.bindCallback != null) {
                ControllerClient.bindCallback.onCVChannelChanged(controller, channel);
            }
        }

        /**
         * The MAC, NDI version, packet loss, upgrade and fake connection answers are dropped: no
         * listener takes them.
         */
        @Override
        public final void feedbackControllerDeviceBleMac(int controller, String mac) {
        }

        @Override
        public final void feedbackControllerNDIVersion(int controller, String version) {
        }

        @Override
        public final void feedbackControllerBlePacketLossRate(int controller, float rate) {
        }

        @Override
        public final void feedbackControllerUpgrade(int controller, int upgradeStatus) {
        }

        @Override
        public final void feedbackFakeConnectStatus(int controller, int state) {
        }
    }
