/*
 * Tracks one controller's connection, touchpad, buttons, trigger, battery and pose, reading all of
 * it from ControllerClient by serialNum. updateConnectState sets state, device type and ability.
 * While state is DISCONNECT, updateData, getButtonState, getTriggerNum, resetSensor and
 * setVibrateStrength return early. updateData must be called repeatedly and in sequence, because
 * home long-press and volume-repeat detection compare each call with the previous one. The pose
 * comes straight from the sensor state, or from the QuasavexSDK arm model when the controller
 * reports ability 1 or hand sensing is off.
 */
package com.quasavex.cvclient;

import android.content.Context;
import android.util.Log;

import com.quasavex.picovrlib.cvcontrollerclient.ControllerClient;
import com.brilerel.vrlib.QuasavexSDK;

/**
 * Represent a 3d controller.
 *
 * @see CVControllerManager
 */
public class CVController {
  private final String logTag = "CVController";

  /**
   * Layout as decoded in updateData: [0] and [1] touchpad X and Y, [2] to [6] home, app, click,
   * volume up and volume down (1 means pressed), [7] trigger and [8] battery, so it needs at least
   * nine entries.
   */
  private int[] keyEvents;

  /**
   * Read only when deviceType is CV2_TYPE; [0] to [3] map to the AX, BY, LG and RG buttons.
   */
  private int[] cv2KeyEvents;

  /**
   * CONNECT or DISCONNECT; written by updateConnectState and also directly by CVControllerHandler
   * with the state a callback reports.
   */
  protected int state;

  /**
   * Seven floats: [0] to [3] become the orientation and [4] to [6] the position after division by
   * 1000.
   */
  private float[] sensorState;

  private float[] acceleration;

  private float[] angularVelocity;

  /**
   * In the arm-model branch of updateData this array is filled in place; in the 6dof branch it is
   * replaced. A reference taken from getOrientation therefore keeps updating only in the first
   * case, and the same holds for position.
   */
  private float[] orientation;

  private float[] position;

  private int touchPadX;

  private int touchPadY;

  private boolean buttonAXPressed;
  private boolean buttonBYPressed;
  private boolean buttonLGPressed;
  private boolean buttonRGPressed;

  /**
   * Index passed to every ControllerClient call; CVControllerManager sets it to 0 or 1.
   */
  protected int serialNum;

  private int triggerValue;
  private int batteryLevel;
  /**
   * updateData overwrites this with QuasavexSDK.GetMainSensor on every call; entries [4] to [6]
   * are added to the arm-model position.
   */
  protected float[] headSensor;

  /**
   * Passed as the first argument of setArmModelParameter, so it only affects the arm-model pose.
   */
  private int handedness;

  private int gazeType;

  // Arm model parameters passed to QuasavexSDK.setArmModelParameter.
  private float armModelParam1;
  private float armModelParam2;
  private float armModelParam3;

  // Arm joint whose pose is read from the arm model.
  private int armJoint;


  /**
   * A value of 1 sends updateData down the arm-model branch.
   */
  protected int ability;

  /**
   * DISCONNECT (0) here also selects the arm-model branch, even for a 6dof-capable controller.
   */
  private int handSensorState;

  /**
   * Whether the controller sensor state is read in {@link #updateData()};
   * otherwise it is zeroed.
   */
  public boolean autoUpdate = true;

  /**
   * Whether head sensor is used for 6dof.
   */
  public boolean useHeadSensor;

  public static final int CONNECT = 1;
  public static final int DISCONNECT = 0;
  /**
   * Time of the last home-button edge; the long-press check measures from it against the 500 ms
   * threshold.
   */
  private long lastHomePressTime = 0;
  private long currentTime = 0;
  private final long longPressThresholdMs = 500;

  private Context context;
  private boolean homePressed;
  private boolean appPressed;
  private boolean clickPressed;
  private boolean volumeUpPressed;
  private boolean volumeDownPressed;
  /**
   * Ensures a held home button triggers resetSensor only once per hold.
   */
  private boolean homeLongPressHandled;
  /**
   * Count of consecutive updateData calls with the button held; at 10 a volume step fires and the
   * count restarts, so a long hold repeats once every 10 calls.
   */
  private int volumeUpCount = 0;
  private int volumeDownCount = 0;
  private final int volumeRepeatThreshold = 10;

  /**
   * Whether the home key is enabled,when set to disable you need to deal with
   * home key by yourself
   */
  private boolean homeKeyEnabled;
  private boolean lastHomePressed;

  private int deviceType;

  /**
   * Initialize controller state and sensor buffers.
   *
   * @param context the application context to use
   */
  public CVController(Context context) {

    // Starting as DISCONNECT makes the guarded methods no-ops until updateConnectState reads a
    // real state. acceleration, angularVelocity and sensorState stay null until the first
    // updateData, so getAcc and getAgl return null before then.
    state = DISCONNECT;
    useHeadSensor = true;
    headSensor = new float[] {0, 0, 0, 0, 0, 0, 0};
    orientation = new float[4];
    position = new float[3];
    this.context = context;

    // default enable the home key
    homeKeyEnabled = true;
    gazeType = 1;
    armModelParam1 = 0f;
    armModelParam2 = 0.00f;
    armModelParam3 = 15f;
    armJoint = 0; // 0 pointer 1 wrist 2 elbow 3 shoulder
  }

  public void SetArmJoint(int joint) {
    armJoint = joint;
  }

  public int GetArmJoint() {
    return armJoint;
  }

  public void SetGazeType(int type) {
    gazeType = type;
  }

  public int GetGazeType() {
    return gazeType;
  }

  public void SetArmModelParm(float shoulder2Wright, float forearm,
      float wright2Pointer) {
    armModelParam1 = shoulder2Wright;
    armModelParam2 = forearm;
    armModelParam3 = wright2Pointer;
  }

  /**
   * Returns a new array in the order given to SetArmModelParm, so changing it does not affect the
   * controller.
   */
  public float[] GetArmModelParm() {
    float[] modelParm = new float[3];
    modelParm[0] = armModelParam1;
    modelParm[1] = armModelParam2;
    modelParm[2] = armModelParam3;
    return modelParm;
  }

  public void CVControllerSetIsEnbleHomeKey(boolean isEnalbe) {
    homeKeyEnabled = isEnalbe;
  }

  /**
   * Ability is fetched only when connected; on disconnect it keeps its previous value.
   */
  public void updateConnectState() {
    deviceType = ControllerClient.getType();
    Log.d(logTag, "deviceType = " + deviceType);
    state = ControllerClient.getControllerConnectionState(serialNum);
    Log.d(logTag, "serialNum = " + serialNum + " state " + state);

    if (state == CONNECT) {
      ability = ControllerClient.getControllerAbility(serialNum);
      PLOG.D(logTag, "controller " + serialNum + " ability " + ability);
    }
  }

  public void setVibrateStrength(int strength) {
    if (state == DISCONNECT) {
      return;
    }
    ControllerClient.vibrateControllerStrength(serialNum, strength);
  }

  /**
   * Reset controller sensor state.
   */
  public void resetSensor() {
    if (state == DISCONNECT) {
      return;
    }
    PLOG.I(logTag, "controller" + serialNum + " resetSensor");

    // Resets the SDK's sensor with fixed options first, then this controller's own sensor state.
    QuasavexSDK.resetSensorWithOption(0, 1, 1);
    ControllerClient.resetControllerSensorState(serialNum);
  }

  /**
   * For non-CV2 devices the AX, BY, LG and RG flags are never assigned, so they stay false.
   */
  public boolean getButtonState(ButtonNum num) {
    if (state == DISCONNECT) {
      return false;
    }

    switch (num) {
      case home:
        return homePressed;
      case app:
        return appPressed;
      case click:
        return clickPressed;
      case volumeUp:
        return volumeUpPressed;
      case volumeDown:
        return volumeDownPressed;
      case buttonAX:
        return buttonAXPressed;
      case buttonBY:
        return buttonBYPressed;
      case buttonLG:
        return buttonLGPressed;
      case buttonRG:
        return buttonRGPressed;

      default:
        break;
    }

    return false;
  }

  /**
   * Get trigger value.
   *
   * @return trigger value
   */
  public int getTriggerNum() {
    if (state == DISCONNECT) {
      return 0;
    }
    return triggerValue;
  }

  /**
   * Returns controller's battery level.
   * @return Battery level.
   */
  public int getBatteryLevel() {
    // No connection check: after a disconnect this returns the last level read.
    return batteryLevel;
  }

  public float[] getOrientation() {
    return orientation;
  }

  public float[] getPosition() {
    return position;
  }

  public float[] getAcc() {
    return acceleration;
  }

  public float[] getAgl() {
    return angularVelocity;
  }

  /**
   * Builds a new array on each call from the last decoded touchpad values.
   */
  public int[] getTouchPad() {
    return new int[] {touchPadX, touchPadY};
  }

  /**
   * Returns the controller's index.
   * @return Controller's index.
   */
  public int getSerialNum() {
    return serialNum;
  }

  /**
   * @return Returns the controller's connect state.
   */
  public int getConnectState() {
    return state;
  }

  /**
   * Return the controller's 6dof ability.
   *
   * @return controller ability.
   */
  public int get6DofAbility() {
    return ability;
  }

  /**
   * Returns controller's type.
   *
   * @return Controller's type.
   */
  public int getDeviceType() {
    return deviceType;
  }

  public void setHeadSensor(float x, float y, float z, float qx, float qy,
      float qz, float qw) {
    headSensor = new float[] {x, y, z, qx, qy, qz, qw};
  }


  /**
   * Returns seven floats, all zero if the SDK has no main sensor. CV2 devices get head data and
   * lead time through SetHeadDataAndPreTime; other types negate entries [4] to [6] of the head
   * array in place before predicting. The position entries are then scaled like updateData's, so
   * 1500 becomes 1.5.
   */
  public float[] getDataPredict(float timeMs) {
    // After this, updateData uses a zeroed sensor state until a caller sets autoUpdate back to
    // true.
    autoUpdate = false;
    float[] mainSensor = QuasavexSDK.GetMainSensor();
    float[] predictSensorState = new float[7];
    if (mainSensor == null) {
      PLOG.I(logTag, "getDataPredict head sensor is null");
      return predictSensorState;
    }
    switch (deviceType) {
      case CVControllerManager.CV2_TYPE:
        ControllerClient.SetHeadDataAndPreTime(mainSensor, timeMs);
        predictSensorState =
            ControllerClient.getControllerSensorStateWithHeadDataAndPreTime(
                serialNum);
        break;
      default:
        mainSensor[4] = -mainSensor[4];
        mainSensor[5] = -mainSensor[5];
        mainSensor[6] = -mainSensor[6];

        predictSensorState = ControllerClient
            .getControllerSensorStatePredict(serialNum, mainSensor, timeMs);
        break;
    }

    PLOG.D(logTag,
        predictSensorState[0] + " " + predictSensorState[1] + " "
            + predictSensorState[2] + " " + predictSensorState[3] + " "
            + predictSensorState[4] + " " + predictSensorState[5] + " "
            + predictSensorState[6]);

    predictSensorState[4] = predictSensorState[4] / 1000;
    predictSensorState[5] = predictSensorState[5] / 1000;
    predictSensorState[6] = predictSensorState[6] / 1000;
    return predictSensorState;
  }

  public int getHandness() {
    return handedness;
  }

  public void setHandness(int hand) {
    handedness = hand;
  }

  public void setHandSensorState(int state) {
    handSensorState = state;
  }



  public void updateData() {
    if (state == DISCONNECT) {
      return;
    }
    PLOG.D(logTag, "controller" + serialNum + " updateData");
    // Refreshed before the sensor read so the head-relative query below gets current head data.
    headSensor = QuasavexSDK.GetMainSensor();

    if (autoUpdate) {

      if (useHeadSensor) {
        PLOG.D(logTag, "useHeadSensor");
        sensorState = ControllerClient
            .getControllerSensorState(serialNum, headSensor);
      } else {
        sensorState = ControllerClient.getControllerSensorState(serialNum);
      }
    } else {
      // With autoUpdate off, the orientation becomes all zeros and the position (0, 0, 0).
      sensorState = new float[] {0, 0, 0, 0, 0, 0, 0};
    }

    acceleration = ControllerClient.getControllerAcceleration(serialNum);
    angularVelocity =
        ControllerClient.getControllerAngularVelocity(serialNum);

    keyEvents = ControllerClient.getControllerKeyEvent(serialNum);

    currentTime = System.currentTimeMillis();
    // Saved before homePressed is overwritten so checkHomeButton can detect press and release
    // edges.
    lastHomePressed = homePressed;

    touchPadX = keyEvents[0];
    touchPadY = keyEvents[1];

    homePressed = keyEvents[2] == 1;
    appPressed = keyEvents[3] == 1;
    clickPressed = keyEvents[4] == 1;
    volumeUpPressed = keyEvents[5] == 1;
    volumeDownPressed = keyEvents[6] == 1;
    triggerValue = keyEvents[7];
    batteryLevel = keyEvents[8];


    // Both checks run after the new key state is decoded, and they depend on currentTime set
    // above.
    checkHomeButton();
    checkVolumeButton();

    if (deviceType == CVControllerManager.CV2_TYPE) {
      cv2KeyEvents = ControllerClient.getCV2ControllerKeyEvent(serialNum);

      buttonAXPressed = cv2KeyEvents[0] == 1;
      buttonBYPressed = cv2KeyEvents[1] == 1;
      buttonLGPressed = cv2KeyEvents[2] == 1;
      buttonRGPressed = cv2KeyEvents[3] == 1;
    }

    float[] sensorOrientation = {sensorState[0], sensorState[1],
        sensorState[2], sensorState[3]};

    // Raw values are divided by 1000, so 250 becomes 0.25.
    float[] sensorPosition = {sensorState[4] / 1000.0F,
        sensorState[5] / 1000.0F, sensorState[6] / 1000.0F};

    // Without 6dof hand data, the pose comes from the arm model.
    if (ability == 1 || handSensorState == DISCONNECT) {
      PLOG.D(logTag, "3Dof , get rotation from armModel");

      // Controller data and parameters must be set, and calcArmModelParameters run, before any
      // pose getter reads the result.
      QuasavexSDK.setControllerData(sensorOrientation, acceleration,
          angularVelocity, keyEvents);
      QuasavexSDK.setArmModelParameter(handedness, gazeType, armModelParam1,
          armModelParam2, armModelParam3);
      QuasavexSDK.calcArmModelParameters();

      // armJoint values outside 0 to 3 fall back to the pointer pose.
      switch (armJoint) {
        case 0:
          QuasavexSDK.getPointerPose(orientation, position);
          break;
        case 1:
          QuasavexSDK.getWristPose(orientation, position);
          break;
        case 2:
          QuasavexSDK.getElbowPose(orientation, position);
          break;
        case 3:
          QuasavexSDK.getShoulderPose(orientation, position);
          break;
        default:
          QuasavexSDK.getPointerPose(orientation, position);
          break;
      }

      // Z is negated. When head sensing is on (the manager's headSensorState is 1), the head's [4]
      // to [6] offset is added, placing the arm-model pose relative to the head.
      position[2] = -position[2];
      if (CVControllerManager.headSensorState == 1) {
        position[0] += headSensor[4];
        position[1] += headSensor[5];
        position[2] += headSensor[6];
      }

    } else {
      // Replaces the arrays with new ones taken from the sensor state computed above.
      orientation = sensorOrientation;
      position = sensorPosition;
    }

  }

  /**
   * Handles three edges. On press it records the time. While held, once 500 ms have passed it
   * resets the sensor once. On release before 500 ms it starts the launcher if the home key is
   * enabled. Example: pressed at t=1000 and still held at 1600 gives 600 ≥ 500, so resetSensor
   * runs, and the release at 1700 starts nothing. Pressed at 1000 and released at 1300 gives 300,
   * a short press. Timing resolution depends on how often updateData is called.
   */
  private void checkHomeButton() {
    PLOG.D(logTag, "controller" + serialNum + " checkHomeButton");
    // handle home key
    if (homePressed && !lastHomePressed) {
      lastHomePressTime = currentTime;
      homeLongPressHandled = false;
    } else if (homePressed && lastHomePressed) {
      // Check long press.
      if ((currentTime - lastHomePressTime) >= longPressThresholdMs) {
        if (!homeLongPressHandled) {
          resetSensor();
          homeLongPressHandled = true;
        }
      }
    } else if (!homePressed && lastHomePressed) {
      if ((currentTime - lastHomePressTime) < longPressThresholdMs) {
        // Short press.
        if (homeKeyEnabled) {
          // Start launcher.
          ControllerClient.startLauncher();
        }
      }
      // Resets timing on release so the next press starts fresh.
      lastHomePressTime = currentTime;
      homeLongPressHandled = false;
    }
  }

  /**
   * Example: volume up held for 25 consecutive calls steps the volume at calls 10 and 20. A null
   * context skips the step but still resets the count.
   */
  private void checkVolumeButton() {
    PLOG.D(logTag, "controller" + serialNum + " checkVolumeButton");
    if (volumeUpPressed) {
      volumeUpCount++;
    } else {
      volumeUpCount = 0;
    }

    if (volumeDownPressed) {
      volumeDownCount++;
    } else {
      volumeDownCount = 0;
    }

    if (volumeUpCount >= volumeRepeatThreshold) {
      if (context != null) {
        ControllerClient.turnUpVolume(context);
      }
      volumeUpCount = 0;
    }

    if (volumeDownCount >= volumeRepeatThreshold) {
      if (context != null) {
        ControllerClient.turnDownVolume(context);
      }
      volumeDownCount = 0;
    }
  }
}
