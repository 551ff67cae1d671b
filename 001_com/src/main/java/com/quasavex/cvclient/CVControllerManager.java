package com.quasavex.cvclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quasavex.picovrlib.cvcontrollerclient.BindControllerCallback;
import com.quasavex.picovrlib.cvcontrollerclient.ControllerClient;

/**
 * Manages the two controllers and the binding to the controller service.
 */
public class CVControllerManager {
  /**
   * Controller constant. Denotes the CV2 controller type.
   */
  public static final int CV2_TYPE = 4;

  private final String logTag = "CVControllerManager";

  /**
   * These values match the literal cases in CVControllerHandler and the codes sent by
   * CVControllerBindCallback, so change them together.
   */
  private final int MSG_BIND_SUCCESS = 1001;
  private final int MSG_UNBIND_SUCCESS = 1002;
  private final int MSG_CONTROLLER_STATE_CHANGED = 1003;
  private final int MSG_THREAD_STARTED = 1004;
  private final int MSG_MAIN_CONTROLLER_CHANGED = 1005;

  /**
   * Handles controller service messages on the main looper.
   */
  Handler handler = new CVControllerHandler(this, Looper.getMainLooper());

  CVControllerListener listener;
  private BindControllerCallback bindCallback = new CVControllerBindCallback(this);

  CVController firstController;
  CVController secondController;
  CVController mainController;
  CVController subController;
  boolean bound;
  CVControllerUpdateThread updateThread;
  public boolean autoUpdate;
  /**
   * Static, so every manager shares them. CVController reads headSensorState directly when adding
   * the head position.
   */
  public static int headSensorState;
  public static int handSensorState;
  Context context;

  /**
   * Creates the two CVController instances. They are accessible via
   * {@link #getMainController()} and {@link #getSubController()} functions.
   *
   * @param context the application context to use
   */
  public CVControllerManager(Context context) {
    this.context = context;
    bound = false;
    autoUpdate = true;
    // Serial 0 starts as main with handedness 0 and serial 1 as sub with handedness 1, until the
    // controller thread reports otherwise.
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


  /**
   * Enable or disable the home key on both controllers.
   */
  public void SetIsEnbleHomeKey(boolean isEnalbe) {
    firstController.CVControllerSetIsEnbleHomeKey(isEnalbe);
    secondController.CVControllerSetIsEnbleHomeKey(isEnalbe);
  }

  public void setListener(CVControllerListener listener) {
    this.listener = listener;
  }

  /**
   * Bind CV controller service.
   */
  public void bindService() {
    // Needs the service installed. bound is set later by CVControllerHandler on bind success, not
    // here.
    if (bound == false
        && ControllerClient.isControllerServiceExisted(context)) {
      PLOG.I(logTag, "bindService enter");
      ControllerClient.registerBindCallback(bindCallback);
      ControllerClient.bindControllerService(context);
    } else {
      PLOG.I(logTag, "cvservice already binded");
    }
  }

  /**
   * Unbind CV controller service and stop controller thread.
   */
  public void unbindService() {
    if (bound) {
      PLOG.I(logTag, "unbindService enter");
      // Stop polling before stopping the controller thread, then clear the callback before
      // unbinding.
      stopUpdateThread();
      ControllerClient.stopControllerThread(headSensorState, handSensorState);

      ControllerClient.registerBindCallback(null);
      ControllerClient.unbindControllerService(context);
      bound = false;
    } else {
      PLOG.I(logTag, "cvservice already unbinded");

    }
  }

  /**
   * The update thread may not been stopped if this function not called.
   */
  private void stopUpdateThread() {
    PLOG.I(logTag, "stopUpdateThread: autoUpdate is " + autoUpdate
        + " mThread is " + updateThread);
    // Acts only while autoUpdate is true. The thread is told to stop through running and is not
    // waited for.
    if (autoUpdate && updateThread != null) {
      updateThread.running = false;
      updateThread = null;
    }
  }

  /**
   * Starts the update thread when auto update is on and no thread is running.
   */
  void startUpdateThread() {
    PLOG.I(logTag, "startUpdateThread: autoUpdate is " + autoUpdate
        + " mThread is " + updateThread);
    // Keeps a second update thread from starting. The handler calls this once the controller
    // thread reports it started.
    if (autoUpdate && updateThread == null) {
      updateThread = new CVControllerUpdateThread(this);
      updateThread.start();
    }
  }


  /**
   * Set whether head and hand 6dof data are read when the controller thread
   * starts.
   *
   * @param enable6Dof whether start read head data
   * @param enable6DofHand whether start read hand data
   */
  public void enable6Dof(boolean enable6Dof, boolean enable6DofHand) {
    // Takes effect at the next controller thread start. The controllers' own hand sensor state is
    // pushed only on bind success.
    headSensorState = enable6Dof ? 1 : 0;
    handSensorState = enable6DofHand ? 1 : 0;
  }

  /**
   * Start controller thread if the service is bound. The connect state of
   * both controllers is updated first.
   */
  public void startControllerThread() {
    // Refresh connect states first, then re-register the callback that stopControllerThread
    // clears.
    if (bound) {
      firstController.updateConnectState();
      secondController.updateConnectState();

      ControllerClient.registerBindCallback(bindCallback);
      ControllerClient.startControllerThread(headSensorState, handSensorState);
    }
  }

  /**
   * Stop the update thread and the controller thread if the service is bound.
   */
  public void stopControllerThread() {
    if (bound) {
      stopUpdateThread();
      ControllerClient.stopControllerThread(headSensorState,
          handSensorState);

      ControllerClient.registerBindCallback(null);
    }
  }

  /**
   * Get reference to main controller.
   *
   * @return the main controller.
   */
  public CVController getMainController() {
    return mainController;
  }

  /**
   * Get reference to sub controller(the second controller).
   *
   * @return the second controller.
   */
  public CVController getSubController() {
    return subController;
  }

  /**
   * For non-CV2 types the index is logical: 0 is the main controller and any other value the sub,
   * mapped to its serial. Example: with the second controller as main, index 0 reads serial 1. CV2
   * indices pass through unchanged.
   */
  public int[] getControllerKeyEventUEExt(int controllerIndex) {
    int realIndex = controllerIndex;
    boolean isCv2 = ControllerClient.getType() == CV2_TYPE;
    if (!isCv2) {
      if (controllerIndex == 0) {
        if (mainController == firstController) {
          realIndex = 0;
        } else {
          realIndex = 1;
        }
      } else {
        if (subController == firstController) {
          realIndex = 0;
        } else {
          realIndex = 1;
        }

      }
    }
    return ControllerClient.getControllerKeyEventUnityExt(realIndex);
  }
}
