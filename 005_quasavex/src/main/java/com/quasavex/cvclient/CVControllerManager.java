/*
 * Owns two CVController objects and keeps track of which one is the main and which the sub
 * controller, binding to the controller service through ControllerClient. Service callbacks are
 * mostly turned into messages for a main-looper handler, which sets isBound, picks main and sub
 * and handedness, and starts the polling thread. Callers are expected to call bindService first;
 * start and stop calls only act once the bind-success message has set isBound. The head and hand
 * sensor states are static and shared with the handler, which passes them to ControllerClient
 * whenever the controller thread starts or stops.
 */
package com.quasavex.cvclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quasavex.picovrlib.cvcontrollerclient.BindControllerCallback;
import com.quasavex.picovrlib.cvcontrollerclient.ControllerClient;

public class CVControllerManager {

    private final String TAG = "CVControllerManager";
    /**
     * Message codes posted to the handler, which switches on the same literal numbers 1001 to
     * 1005, so a change here must be matched there.
     */
    private final int msgBindSuccess = 1001;
    private final int msgUnbindSuccess = 1002;
    private final int msgStateChange = 1003;
    private final int msgThreadStart = 1004;
    private final int msgMainCtrChanged = 1005;

    /**
     * Set to true only by the handler when it processes the bind-success message, and cleared in
     * unbindService; it gates the start, stop and unbind calls.
     */
    boolean isBound;

    /**
     * Static, so every manager instance shares these values, and each constructor resets both to
     * 1.
     */
    static public int headSensorState;
    static public int handSensorState;

    /**
     * mainController and subController are aliases of firstController and secondController; the
     * handler may swap them, while first and second keep serial numbers 0 and 1.
     */
    CVController mainController, subController;
    CVController firstController, secondController;
    Context context;
    CVControllerManagerUpdateThread updateThread;
    /**
     * When false, the handler never creates the polling thread and stopUpdateThread does nothing.
     */
    public boolean autoUpdate;

    CVControllerListener listener;
    /**
     * Bound to the main looper, so the messages posted from the bind callback are handled on the
     * main thread.
     */
    Handler handler = new CVControllerManagerHandler(this, Looper.getMainLooper());

    public static final int CV2_TYPE = 4;

    /**
     * Starts with main as the first controller (serial 0, handedness 0) and sub as the second
     * (serial 1, handedness 1).
     */
    public CVControllerManager(Context context) {
        this.context = context;
        this.isBound = false;
        autoUpdate = true;
        mainController = firstController = new CVController(this.context);
        subController = secondController = new CVController(this.context);
        firstController.serialNum = 0;
        secondController.serialNum = 1;
        firstController.setHandness(0);
        secondController.setHandness(1);
        headSensorState = 1;
        handSensorState = 1;
        firstController.setHandSensorState(handSensorState);
        secondController.setHandSensorState(handSensorState);
    }

    public void SetIsEnbleHomeKey(boolean is_enble)
    {
        firstController.CVControllerSetIsEnbleHomeKey(is_enble);
        secondController.CVControllerSetIsEnbleHomeKey(is_enble);
    }

    public void setListener(CVControllerListener listener) {
        this.listener = listener;
    }

    /**
     * isBound is not set here; it flips later, when the handler processes the bind-success
     * message.
     */
    public void bindService() {
        if (!isBound && ControllerClient.isControllerServiceExisted(context)) {
            PLOG.I(TAG, "bindService enter");
            ControllerClient.registerBindCallback(bindCallback);
            ControllerClient.bindControllerService(context);
        }else {
            PLOG.I(TAG, "cvservice already binded");
        }
    }

    /**
     * The update thread is stopped before the service's controller thread, and the callback is
     * replaced with null before unbinding.
     */
    public void unbindService() {
        if (isBound) {
            PLOG.I(TAG, "unbindService enter");
            stopUpdateThread();
            ControllerClient.stopControllerThread(headSensorState, handSensorState);
            ControllerClient.registerBindCallback(null);
            ControllerClient.unbindControllerService(context);
            isBound = false;
        }else {
            PLOG.I(TAG, "cvservice already unbinded");
        }
    }

    /**
     * Only clears the loop flag and drops the reference; it does not wait, so one more updateData
     * pass may still run after this returns.
     */
    private void stopUpdateThread() {
        PLOG.I(TAG, "stopUpdateThread: autoUpdate is " + autoUpdate + " mThread is " + updateThread);
        if (autoUpdate && updateThread != null) {
            updateThread.threadFlag = false;
            updateThread = null;
        }
    }

    /**
     * Only stores the values; they reach ControllerClient at the next startControllerThread,
     * stopControllerThread or bind-success message.
     */
    public void enable6Dof(boolean head, boolean hand){
        headSensorState = head ? 1 : 0;
        handSensorState = hand ? 1 : 0;
    }

    /**
     * Re-registers the callback that stopControllerThread replaced with null, so the thread-start
     * callback again reaches the handler, which then starts polling.
     */
    public void startControllerThread() {
        if (isBound) {
            firstController.updateConnectState();
            secondController.updateConnectState();
            ControllerClient.registerBindCallback(bindCallback);
            ControllerClient.startControllerThread(headSensorState, handSensorState);
        }
    }

    public void stopControllerThread() {
        if (isBound) {
            stopUpdateThread();
            ControllerClient.stopControllerThread(headSensorState, handSensorState);
            ControllerClient.registerBindCallback(null);
        }
    }

    public CVController getMainController() {
        return mainController;
    }

    public CVController getSubController(){
        return subController;
    }

	/**
	 * Outside CV2_TYPE, serial is a logical index (0 = main, 1 = sub) mapped to the physical
	 * serial; for example, after main becomes the second controller, serial 0 becomes 1.
	 */
	public int[] getControllerKeyEventUEExt(int serial) {
        if (ControllerClient.getType() == CV2_TYPE) {
            // CV2 uses the requested index as is
            ;
        }else if (serial == 0){
            serial = mainController == firstController ? 0 : 1;
        }else{
            serial = subController == firstController ? 0 : 1;
        }
        return ControllerClient.getControllerKeyEventUnityExt(serial);
    }

    /**
     * bindSuccess calls the listener directly, before the queued message sets isBound, so isBound
     * may still read false inside onBindSuccess.
     */
    private BindControllerCallback bindCallback = new BindControllerCallback() {

        @Override
        public void bindSuccess() {
            handler.sendEmptyMessage(msgBindSuccess);
            if (listener != null) {
                listener.onBindSuccess();
            }
        }

        @Override
        public void unbindSuccess() {
            handler.sendEmptyMessage(msgUnbindSuccess);
        }

        @Override
        public void controllerConnectStateChanged(int which, int state) {
            Message msg = handler.obtainMessage();
            msg.what = msgStateChange;
            msg.arg1 = which;
            msg.arg2 = state;
            // Handled at least 50 ms later, so it can be processed after messages sent later
            // without delay; arg1 is the controller index and arg2 the state.
            handler.sendMessageDelayed(msg, 50);
        }

        @Override
        public void onMainControllerSerialNumChanged(int serialNum) {
            Message msg = handler.obtainMessage();
            msg.what = msgMainCtrChanged;
            msg.arg1 = serialNum;
            handler.sendMessage(msg);
        }

        @Override
        public void onControllerThreadStarted() {
            handler.sendEmptyMessage(msgThreadStart);
        }

        @Override
        public void onHandNessChanged(int hand) {
            // Runs on the calling thread, not through the handler; with both controllers connected
            // (non-zero) the hand argument is ignored and first gets 1, second 0.
            if (firstController.getConnectState()!= 0 && secondController.getConnectState() != 0
            ) {
                firstController.setHandness(1);
                secondController.setHandness(0);
                PLOG.D(TAG, "++++++++++  onHandNessChanged two controller connnect");
            }else{
                firstController.setHandness(hand);
                secondController.setHandness(hand);
                PLOG.D(TAG, "++++++++++  onHandNessChanged one controller disconnnect");
            }
        }

        @Override
        public void onCVChannelChanged(int channelId, int result) {
            if (listener != null) {
                listener.onChannelChanged(channelId, result);
            }
        }
    };

}
