/*
 * Static facade over a bound controller service. bindControllerService starts an asynchronous
 * bind, and ControllerServiceConnection later fills msCVService and sets msIsBinded. The getters,
 * commands, pairing and OTA calls then forward to that binder. Every service call checks both
 * fields first and falls back to a fixed default when unbound or when a RemoteException is caught:
 * zero arrays, -1, 0, 3 or false. getControllerKeyEventUnityExt turns raw key and touchpad samples
 * into per-key press, release, long-click and double-click flags plus swipe and click codes,
 * keeping per-controller history in static arrays between polls. All fields are static, so every
 * caller in the process shares them.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.RemoteException;
import android.util.Log;

import com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService;

import java.util.List;

public class ControllerClient
{
  public static final String TAG = "ControllerClient";
  /**
   * Binder proxy installed by ControllerServiceConnection.onServiceConnected and set back to null
   * on disconnect; unbindControllerService leaves it in place and relies on msIsBinded alone to
   * stop further calls.
   */
  public static CVControllerAIDLService msCVService = null;
  /**
   * True only between onServiceConnected and either onServiceDisconnected or
   * unbindControllerService; checked together with msCVService before each service call.
   */
  static boolean msIsBinded = false;
  public final static String ACION_CONTROLLER_SERVICE_BINDED = "com.quasavex.picovrlib.broadcast.controller.service.binded";
  public final static String ACION_CONTROLLER_SERVICE_UNBINDED = "com.quasavex.picovrlib.broadcast.controller.service.unbinded";
  /**
   * Matched, together with CONTROLLER_SERVICE_PACKAGE_NAME, against the running-service list by
   * isControllerServiceExisted.
   */
  public final static String CONTROLLER_SERVICE_CLASS_NAME = "com.quasavex.picovrlib.cvcontrollerlib.CVControllerService";
  /**
   * Action of the bind intent; bindControllerService also pins the intent to
   * CONTROLLER_SERVICE_PACKAGE_NAME so only that package can resolve it.
   */
  public final static String ACTION_CONTROLLER_SERVICE = "com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService";
  public final static String CONTROLLER_SERVICE_PACKAGE_NAME = "com.quasavex.picovrlib.cvcontroller";
  /**
   * Set only by bindControllerService and unbindControllerService; startLauncher starts its
   * activity from it, so one of those two must have run first.
   */
  public static Context mContext;
  /**
   * Only stored and logged by setGameObjectCallback within this class.
   */
  static String unityObjectName = "";
  /**
   * Listener read by ControllerServiceCallback and ControllerServiceConnection on each event;
   * while null, bind and controller events are dropped.
   */
  static BindControllerCallback bindback = null;

  /**
   * One connection instance is passed to both bindService and unbindService, because Android
   * matches an unbind to the connection object used for the bind.
   */
  private static ServiceConnection serviceConnection = new ControllerServiceConnection();

  /**
   * Get the sensor data of controller.
   *
   * @param index
   *          Controller's serial number(0 or 1)
   * @return float array with 7 items, all zero when the service is not available
   */
  public static float[] getControllerSensorState(int index)
  {
    // Returned unchanged when the service is unbound or the call throws RemoteException; a
    // successful call returns whatever array the service sends instead.
    float[] sensorData =
    { 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f };
    if (msCVService != null && msIsBinded)
    {
      try
      {
        sensorData = msCVService.getControllerSensorState(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    return sensorData;
  }

  /**
   * Get controller's orientation and position.
   *
   * @param index controller's serialnum
   * @param info input float value
   * @return float array with 7 items, all zero when the service is not available
   */
  public static float[] getControllerSensorState(int index, float[] info)
  {
    // Same fallback as the one-argument overload; info is handed to getControllerSensorData and
    // not read here.
    float[] sensorData =
    { 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f };
    if (msCVService != null && msIsBinded)
    {
      try
      {
        sensorData = msCVService.getControllerSensorData(index, info);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    return sensorData;
  }

  /**
   * Forwards the head pose and prediction time. If that call throws RemoteException, it instead
   * sends headData as the sensor argument to SetCenterTransfer with a zero center and
   * HEAD_CENTER_OFFSET_TYPE (3), which goes through the same binder and logs its own failure.
   */
  public static void SetHeadDataAndPreTime(float[] headData, float preTime) {
      if (msCVService != null && msIsBinded) {
          try {
              msCVService.SetHeadDataAndPreTime(headData, preTime);
          } catch (RemoteException e) {
              float[] center = new float[]{0.f, 0.f, 0.f};
              SetCenterTransfer(center, headData, HEAD_CENTER_OFFSET_TYPE);
          }
      } else {
        Log.d(TAG, "Can not SetHeadDataAndPreTime cause CvService not binded.");
    }
  }

  /**
   * A RemoteException falls back to getControllerSensorStateWithTransfer, which in turn yields
   * seven zeros if its own call fails.
   */
  public static float[] getControllerSensorStateWithHeadDataAndPreTime(int index) {
      float[] sensorData = { 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f };
    if (msCVService != null && msIsBinded) {
        try {
            sensorData = msCVService.getControllerSensorStateWithHeadDataAndPreTime(index);
        } catch (RemoteException e) {
            sensorData = getControllerSensorStateWithTransfer(index);
        }
    }
    return sensorData;
  }

    /**
     * Get the predict sensor data of controller.
     *
     * @param index
     *          Controller's serial number(0 or 1)
     * @return float array with 7 items, all zero when the service is not available
     */
    public static float[] getControllerSensorStatePredict(int index, float[] data, float preTime)
    {
        // data and preTime go straight to getControllerSensorDataPredict; the seven zeros are only
        // the unbound or failure result.
        float[] sensorData =
        {
                0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f
        };
        if (msCVService != null && msIsBinded)
        {
            try
            {
                sensorData = msCVService.getControllerSensorDataPredict(index, data, preTime);
            } catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        return sensorData;
    }
  /**
   * Get the key event of controller.
   *
   * @param index
   *          Controller's serial number(0 or 1)
   * @return int array with 9 items
   */
  public static int[] getControllerKeyEvent(int index)
  {
    // Default used when the service is unbound or the call throws.
    int[] keyEvent = new int[]
    { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    if (msCVService != null && msIsBinded)
    {
      try
      {
        keyEvent = msCVService.getControllerKeyEvent(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    int[] keyDefault = new int[]
    { 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    // A null reply from the service is replaced by nine zeros, so this method never returns null.
    if (keyEvent == null)
    {
      return keyDefault;
    }
    else
    {
      return keyEvent;
    }
  }

  /**
   * Get the key event of controller.
   *
   * @param index
   *          Controller's serial number(0 or 1)
   * @return int array: 5*13 key states followed by swipe and click events
   */
  private static final int keyDown = 1;
  private static final int keyUp = 0;
  private static final int clickState = 2;
  private static final int longClickState = 3;
  private static final int doubleClickState = 4;
  private static final int keyStates = 5;
  private static final int keyLength = 13; //int[9]: keys; int[4]: controller2.0
  /**
   * Milliseconds. A release within this time of the press sets the double-click slot, and holding
   * the key this long sets the long-click slot.
   */
  private static final int doubleClickDuration = 500;
  /**
   * Previous poll's 13 values per controller row (0 or 1), compared with the current poll to
   * detect press and release edges.
   */
  static int[][] lastKeyState = new int[2][keyLength];
  /**
   * Press timestamp per controller row and key; 0 marks "no pending press", and the click branches
   * below test for it.
   */
  static long[][] keyDownTime = new long[2][keyLength];

  /**
   * Builds a flat 67-int report for one controller. It holds 13 keys times 5 slots (raw, press
   * edge, release edge, long click, double click), followed by the swipe code at [65] and the
   * touch-click region at [66]. Each call advances the stored edge, timing and swipe state, so
   * polling twice for the same sample makes the second call report no edges.
   */
  public static int[] getControllerKeyEventUnityExt(int _index)
  {
    int[] sensorKey =
    { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    // Any nonzero _index maps to history row 1 and swipe helper 1 (or 3 on the CV1 path), while
    // the raw _index is still what the service receives.
    int index = 0;
    if (_index != 0) index = 1;
    Log.d("ControllerClient", msCVService  + " " + msIsBinded);
    if (msCVService != null && msIsBinded)
    {
      try
      {
        sensorKey = msCVService.getControllerKeyEvent(_index);
        // A null reply becomes nine zeros so the copy below always has a source array.
        if (sensorKey == null)
        {
          sensorKey = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        }
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }

    int[] cv2Key = new int[4];
    // Four further key values come from a separate, equally guarded service call.
    cv2Key = getCV2ControllerKeyEvent(_index);

    // The two copies fill all 13 slots when the service returns 9 and 4 values; shorter replies
    // leave trailing zeros, and a longer total makes System.arraycopy throw.
    int[] keyEvent = new int[keyLength];
    System.arraycopy(sensorKey, 0, keyEvent, 0, sensorKey.length);
    System.arraycopy(cv2Key, 0, keyEvent, sensorKey.length, cv2Key.length);

    // Slot 7 is thresholded to a 0/1 flag so the edge tests below can match it: 200 becomes 1, and
    // 170 or less becomes 0.
    if (keyEvent[7] > 170)
    {
      keyEvent[7] = 1;
    }
    else
    {
      keyEvent[7] = 0;
    }

    // One row per key with five slots each; slots not set below stay 0.
    int[][] result = new int[keyLength][keyStates];
    int i;
    for (i = 0; i < keyLength; i ++)
    {
      result[i][0] = keyEvent[i];
      // With a 9-value sensor reply this excludes indexes 0, 1 and 8, whose rows carry only the
      // raw value in slot 0.
      if (i != 0 && i != 1 && i != sensorKey.length - 1)
      { // skip the touch coordinates and the last sensor key
        // Press edge means previous 0 and current 1, and release edge means previous 1 and current
        // 0; raw values other than 0 and 1 never produce an edge.
        result[i][1] = (lastKeyState[index][i] == keyUp && keyEvent[i] == keyDown) ? keyDown : keyUp;
        result[i][clickState] = (lastKeyState[index][i] == keyDown && keyEvent[i] == keyUp) ? keyDown : keyUp;
        if (result[i][1] == keyDown)
        {
          // Stamped on the press edge so the release and hold checks can measure elapsed time.
          keyDownTime[index][i] = System.currentTimeMillis();
        }
        long time = System.currentTimeMillis();

        // Release within 500 ms of the press: pressed at t=1000 and released at t=1300 gives 300 <
        // 500, so slot 4 is set and the stamp cleared. If a long click already cleared the stamp,
        // the else-if branch leaves slot 2 as it was and only the release edge is reported.
        if (result[i][clickState] == keyDown)
        {
          if (keyDownTime[index][i] != 0 && time - keyDownTime[index][i] < doubleClickDuration)
          {
            keyDownTime[index][i] = 0;
            result[i][doubleClickState] = keyDown;
          }
          else if (keyDownTime[index][i] == 0)
          {
            result[i][clickState] = keyDown;
            keyDownTime[index][i] = 0;
          }
        }

        // While the key stays down, the first poll at or after 500 ms sets slot 3 once and clears
        // the stamp. A release first seen at 600 ms also lands here, so slots 2 and 3 are both set
        // in that poll.
        if (keyDownTime[index][i] != 0 && time - keyDownTime[index][i] >= doubleClickDuration)
        {
          result[i][longClickState] = keyDown;
          keyDownTime[index][i] = 0;
        }
      }
    }

    // History is written only after every key's edges are computed, and the stored values include
    // the thresholded slot 7.
    System.arraycopy(keyEvent, 0, lastKeyState[index], 0, keyLength);

    int swipeKey;
    // getType returns 3 while unbound, so the CV1 swipe path is used unless the service reports
    // type 4.
    if (getType() == 4)
    {
      swipeKey = getControllerSwipeEvent(keyEvent[0], keyEvent[1], index);
    }
    else
    {
      swipeKey = getControllerSwipeEventCV1(keyEvent[0], keyEvent[1], index);
    }
    //swipe 0: update; 1: right; 2: left; 3: top; 4: bottom
    int clickKey = getControllerClickEvent(keyEvent[4], keyEvent[0], keyEvent[1]);

    // 13 * 5 + 2 = 67 ints; key i, slot j lands at i * 5 + j, so key 2's press edge is at index
    // 11.
    int[] keyResult = new int[result.length * keyStates + 2];
    for (i = 0; i < result.length; i ++) {
      for (int j = 0;j < result[i].length; j ++)
          keyResult[i * keyStates + j] = result[i][j];
    }
    keyResult[keyResult.length - 2] = swipeKey;
    keyResult[keyResult.length - 1] = clickKey;
    return keyResult;
  }

  /**
   * Returns 0 when click is 0. Otherwise x 172..255 with y 82..172 gives 1, x 0..82 with the same
   * y gives 2, y 0..82 with x 82..172 gives 3, and y 172..255 with that x gives 4; centre and
   * corners give 0. The ranges share their edges and the first match wins, so (172, 100) gives 1,
   * (82, 82) gives 2 and (128, 128) gives 0.
   */
  private static int getControllerClickEvent(int click, int x, int y) {
    if (click == 0) return 0;

    int direction = 0;
    if (x >= 172 && x <= 255 && y >= 82 && y <= 172)
    {
        direction = 1;
    }
    else if (x >= 0 && x <= 82 && y >= 82 && y <= 172)
    {
        direction = 2;
    }
    else if (x >= 82 && x <= 172 && y >= 0 && y <= 82)
    {
      direction = 3;
    }
    else if (x >= 82 && x <= 172 && y >= 172 && y <= 255)
    {
      direction = 4;
    }

    return direction;
  }

  /**
   * Four swipe trackers: entries 0 and 1 serve getControllerSwipeEvent for controller rows 0 and
   * 1, and entries 2 and 3 serve getControllerSwipeEventCV1, which adds 2 to its index.
   */
  static Utils.SwipeDataHelper[] swipeDataHelper = new Utils.SwipeDataHelper[4];
  static {
    swipeDataHelper[0] = new Utils.SwipeDataHelper(1);
    swipeDataHelper[1] = new Utils.SwipeDataHelper(1);
    swipeDataHelper[2] = new Utils.SwipeDataHelper(0);
    swipeDataHelper[3] = new Utils.SwipeDataHelper(0);
  }

  /**
   * Tracks one touch across polls and reports an edge-zone code. While touching, y >= 225 gives 4,
   * y <= 30 gives 3, x >= 225 gives 1 and x <= 30 gives 2, tested in that order, and the zone is
   * remembered. On release the remembered zone is returned. The caller passes 0 or 1 as index.
   */
  public static int getControllerSwipeEvent(int x, int y, int index)
  {
    int direction = 0;

    Utils.Position pos = new Utils.Position(x, y, 1);
    swipeDataHelper[index].touchPosition = pos;

    if (!swipeDataHelper[index].touchPosition.isZeroValue())
    {
      // touchClock records that the start time and touch-down position were already captured for
      // the current touch.
      if (!swipeDataHelper[index].touchClock)
      {
        swipeDataHelper[index].startTime = System.currentTimeMillis();
        swipeDataHelper[index].touchDownPosition = swipeDataHelper[index].touchPosition;
        swipeDataHelper[index].touchClock = true;
      }
      swipeDataHelper[index].touchUpPosition = swipeDataHelper[index].touchPosition;

      if (swipeDataHelper[index].touchUpPosition.y >= (int)(225))
      {
        swipeDataHelper[index].swipeDirectionState = 4;
        swipeDataHelper[index].rockerState = true;
      }
      else if (swipeDataHelper[index].touchUpPosition.y <= (int)(30))
      {
        swipeDataHelper[index].swipeDirectionState = 3;
        swipeDataHelper[index].rockerState = true;
      }
      else if (swipeDataHelper[index].touchUpPosition.x >= (int)(225))
      {
        swipeDataHelper[index].swipeDirectionState = 1;
        swipeDataHelper[index].rockerState = true;
      }
      else if (swipeDataHelper[index].touchUpPosition.x <= (int)(30))
      {
        swipeDataHelper[index].swipeDirectionState = 2;
        swipeDataHelper[index].rockerState = true;
      }
      else if (!swipeDataHelper[index].rockerState)
      {
        swipeDataHelper[index].swipeDirectionState = 0;
      }

      // rtime drops by 0.015 per touching poll. When it reaches 0 it is refilled to 0.5 and the
      // current zone is also returned mid-touch, so after a refill, holding in a zone repeats the
      // code about every 34 polls (0.5 / 0.015 is about 33.3).
      if ((swipeDataHelper[index].rtime -= 0.015) <= (float) 0)
      {
        swipeDataHelper[index].rtime = 0.5f;
        if (swipeDataHelper[index].touchUpPosition.y >= 225)
        {
          direction = 4;
        }
        else if (swipeDataHelper[index].touchUpPosition.y <= 30)
        {
          direction = 3;
        }
        else if (swipeDataHelper[index].touchUpPosition.x >= 225)
        {
          direction = 1;
        }
        else if (swipeDataHelper[index].touchUpPosition.x <= 30)
        {
          direction = 2;
        }
      }
    }
    else
    {
      swipeDataHelper[index].endTime = System.currentTimeMillis();

      // The remembered zone is returned only when a touch-down position was recorded; the helper's
      // reset() is called either way.
      if (!swipeDataHelper[index].touchDownPosition.isZeroValue()) {
        direction = swipeDataHelper[index].swipeDirectionState;
      }

      swipeDataHelper[index].reset();
    }

    return direction;
  }

  /**
   * Codes returned by getControllerSwipeEventCV1: right 1, left 2, top 4, down 3.
   */
  private static final int VERTICAL_RIGHT = 1;
  private static final int VERTICAL_LEFT = 2;
  private static final int HORIZONTAL_TOP = 4;
  private static final int HORIZIONTAL_DOWN = 3;
  /**
   * Reports a quick drag only on release and returns 0 while the finger is down. The touch's first
   * and last positions are recorded across polls, and on release a drag lasting at most 270 ms is
   * classified by its slope and the sign of the chosen axis.
   */
  private static int getControllerSwipeEventCV1(int x, int y, int index)
  {
    int direction = 0;
    Utils.Position pos = new Utils.Position(x, y, 0);
    index += 2;
    swipeDataHelper[index].touchPosition = pos;

    if (!swipeDataHelper[index].touchPosition.isZeroValue())
    {
      if (!swipeDataHelper[index].touchClock)
      {
        swipeDataHelper[index].startTime = System.currentTimeMillis();
        swipeDataHelper[index].touchDownPosition = swipeDataHelper[index].touchPosition;
        swipeDataHelper[index].touchClock = true;
      }
      swipeDataHelper[index].touchUpPosition = swipeDataHelper[index].touchPosition;
    }
    else
    {
      swipeDataHelper[index].endTime = System.currentTimeMillis();

      // Time from the first touching poll to the release poll; anything over 270 ms returns 0.
      long dtime = swipeDataHelper[index].endTime - swipeDataHelper[index].startTime;

      if (dtime <= 270)
      {
        // Drag vector is the last touching position minus the first.
        swipeDataHelper[index].swipeData = swipeDataHelper[index].touchUpPosition.sub(swipeDataHelper[index].touchDownPosition);
        // One component must exceed 10 to update the orientation flags. A drag of (5, 5) leaves
        // them as they were.
        if (Math.abs(swipeDataHelper[index].swipeData.x) > 10
            || Math.abs(swipeDataHelper[index].swipeData.y) > 10)
        {
          // |dy/dx| >= 1.732 sets isHorizontal, otherwise isVertical. A drag of (20, 40) gives
          // ratio 2, so isHorizontal is set and y > 0 returns 4; a drag of (40, 20) gives 0.5, so
          // isVertical is set and x > 0 returns 1. A zero dx divides to Infinity in float
          // arithmetic and counts as steep.
          float ltor = Math.abs((float)swipeDataHelper[index].swipeData.y / (float)swipeDataHelper[index].swipeData.x);

          if (ltor >= 1.732)
              {
              swipeDataHelper[index].isVertical = false;
            swipeDataHelper[index].isHorizontal = true;
              }
          else
              {
              swipeDataHelper[index].isVertical = true;
            swipeDataHelper[index].isHorizontal = false;
              }
        }

        // Uses whatever orientation flags the helper holds at this point; if neither flag is set,
        // the result stays 0.
        if ((swipeDataHelper[index].swipeData.x > 0) && swipeDataHelper[index].isVertical)
        {
          direction = VERTICAL_RIGHT;
        }
        else if ((swipeDataHelper[index].swipeData.x < 0) && swipeDataHelper[index].isVertical)
        {
          direction = VERTICAL_LEFT;
        }
        else if ((swipeDataHelper[index].swipeData.y > 0) && swipeDataHelper[index].isHorizontal)
        {
          direction = HORIZONTAL_TOP;
        }
        else if ((swipeDataHelper[index].swipeData.y < 0) && swipeDataHelper[index].isHorizontal)
        {
          direction = HORIZIONTAL_DOWN;
        }
      }

      swipeDataHelper[index].reset();
    }
    return direction;
  }

  /**
   * Get the distance of controller and headDevice
   *
   * @param index
   *          Controller's serial number(0 or 1)
   * @return float array with 3 items
   */
  public static float[] getControllerDistanceInfo(int index)
  {
    float[] sensorData =
    { 0.f, 0.f, 0.f };
    if (msCVService != null && msIsBinded)
    {
      try
      {
        // Three zeros remain the result when unbound or when the call throws.
        sensorData = msCVService.getControllerDistanceInfo(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }

    return sensorData;
  }

  /**
   * Register bindcallback
   *
   * @param callback
   *          The result of controller binded result
   */
  public static void registerBindCallback(BindControllerCallback callback)
  {
    // Replaces any earlier callback. The connection and callback classes read bindback at each
    // event, so registering after the bind still applies to later events, though an earlier
    // bindSuccess is not repeated.
    bindback = callback;
    Log.i("ControllerClient", "register bind callback");
  }

  public static void setGameObjectCallback(String gameObjectName)
  {
    // Only recorded and logged here; nothing else in this class reads it.
    unityObjectName = gameObjectName;
    Log.d(TAG, "unityObjectName = " + unityObjectName);
  }

  /**
   * Bind controllerService
   *
   * @param appContext application context
   */
  public static void bindControllerService(Context appContext)
  {
    // Stored for startLauncher. bindService returns before the connection exists, so msIsBinded
    // stays false and the service methods return defaults until onServiceConnected runs.
    mContext = appContext;
    final Intent intent = new Intent(ControllerClient.ACTION_CONTROLLER_SERVICE);
    intent.setPackage(CONTROLLER_SERVICE_PACKAGE_NAME);
    // BIND_AUTO_CREATE makes Android create the service for this binding if it is not running.
    appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    Log.d(TAG, "Bind CVControllerAIDLService.");
  }

  /**
   * unbind controllerService
   *
   * @param appContext
   *          application context
   */
  public static void unbindControllerService(Context appContext)
  {
    mContext = appContext;
    // unbindService is skipped when not bound. The flag is cleared here directly because Android
    // does not call onServiceDisconnected for a client's own unbind.
    if (msIsBinded)
    {
      appContext.unbindService(serviceConnection);
      msIsBinded = false;
      Log.d(TAG, "unBind CVControllerAIDLService.");
    }
    else
    {
      Log.d(TAG, "CVControllerAIDLService already unbinded.");
    }
  }

  /**
   * Reset controllerSensor of inputted index
   *
   * @param index
   *          controller's serial number(0 or 1)
   */
  public static void resetControllerSensorState(int index)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        msCVService.resetControllerSensor(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not reset cause CvService not binded.");
    }
  }

  /**
   * get controller angular velocity(gyro)
   *
   * @param index
   *          controller's serial number(0 or 1)
   * @return x, y, z axis gyro data for angle
   */
  public static float[] getControllerAngularVelocity(int index)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        // Returns the service's array directly; three zeros come back only when unbound or after a
        // RemoteException.
        return msCVService.getControllerAngularVelocity(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not get gyro cause CvService not binded.");
    }
    return new float[]
    { 0.f, 0.f, 0.f };
  }

  /**
   * get controller linear velocity.
   *
   * @param index
   *          controller's serial number(0 or 1)
   * @return x, y, z axis linear velocity data
   */
  public static float[] getControllerLinearVelocity(int index)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        return msCVService.getControllerLinearVelocity(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not get LinearVel cause CvService not binded.");
    }
    return new float[]
    { 0.f, 0.f, 0.f };
  }

  /**
   * get controller acceleration.
   *
   * @param index
   *          controller's serial number(0 or 1)
   * @return x, y, z axis acc data
   */
  public static float[] getControllerAcceleration(int index)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        return msCVService.getControllerAcceleration(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not get acc cause CvService not binded.");
    }
    return new float[]
    { 0.f, 0.f, 0.f };
  }

  /**
   * Judge whether the trigger is enabled
   */
  public static boolean isEnbleTrigger()
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        return msCVService.isEnbleTrigger();
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not get isEnbleTrigger cause CvService not binded.");
    }
    return false;
  }

  /**
   * Judge the controllerState of inputted index
   *
   * @param index
   *          controller's serial number(0 or 1)
   */
  public static int getControllerConnectionState(int index)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        return msCVService.getControllerConnectionState(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not get connectstate cause CvService not binded.");
    }
    // -1 is returned when unbound or when the call throws RemoteException.
    return -1;
  }

  /**
   * Judge if controllerService existed
   *
   * @param context
   * @return true if the controller service is running
   */
  public static boolean isControllerServiceExisted(Context context)
  {
    boolean isServiceExisted = isServiceExisted(context, CONTROLLER_SERVICE_CLASS_NAME,
        CONTROLLER_SERVICE_PACKAGE_NAME);
    Log.d(TAG, "isServiceExist " + isServiceExisted);

    return isServiceExisted;
  }

  /**
   * Judge if service existed
   *
   * @param context
   * @param className
   * @param packageName
   * @return true if a running service matches the class and package name
   */
  public static boolean isServiceExisted(Context context, String className,
      String packageName)
  {
    // Requests up to Integer.MAX_VALUE entries, i.e. the whole running-service list, and requires
    // an exact match on both class and package name.
    ActivityManager am = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    List<RunningServiceInfo> serviceList = am
        .getRunningServices(Integer.MAX_VALUE);

    if (serviceList.size() <= 0)
    {
      return false;
    }

    for (int i = 0; i < serviceList.size(); i++)
    {
      RunningServiceInfo serviceInfo = serviceList.get(i);
      ComponentName serviceName = serviceInfo.service;
      if (serviceName.getClassName().equals(className)
          && serviceName.getPackageName().equals(packageName))
      {
        Log.d(TAG, "Controller Service Class Name=" + serviceName.getClassName());
        Log.d(TAG, "Controller Service Package Name=" + serviceName.getPackageName());
        return true;
      }
    }

    return false;
  }

  /**
   * Start the controller thread.
   */
  public static void startControllerThread(int mgrMode, int ctrlMode)
  {

    // mgrMode and ctrlMode are logged and passed to the service without checks.
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client startControllerThread(" + mgrMode + "," + ctrlMode + ")");

        msCVService.startCVControllerThread(mgrMode, ctrlMode);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not startControllerThread cause CvService not binded.");
    }
  }

  public static void stopControllerThread(int mgrMode, int ctrlMode)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client stopControllerThread(" + mgrMode + "," + ctrlMode + ")");
        msCVService.stopCVControllerThread(mgrMode, ctrlMode);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not stopControllerThread cause CvService not binded.");
    }
  }

  public static void vibrateControllerStrength(int index, int mode)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        msCVService.vibrateControllerStrength(index, mode);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not vibrateControllerStrength cause CvService not binded.");
    }
  }

  public static void startLauncher()
  {
    Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>" + "Launcher will be launched.");
    // ACTION_MAIN with CATEGORY_HOME resolves to the home screen. FLAG_ACTIVITY_NEW_TASK is
    // required because mContext may be an application context rather than an activity.
    Intent intent =new Intent(Intent.ACTION_MAIN, null);
    intent.addCategory(Intent.CATEGORY_HOME);
    int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
    intent.addFlags(flags);

    Intent intent_H = new Intent(intent);
    // EXTRA_FROM_HOME_KEY set to true marks this start as coming from the home key.
    intent_H.putExtra(EXTRA_FROM_HOME_KEY, true);
    mContext.startActivity(intent_H);
  }

  public static final String EXTRA_FROM_HOME_KEY = "android.intent.extra.FROM_HOME_KEY";

  /**
   * Cached by the first volume call from the context it receives; later calls reuse it whatever
   * context they pass.
   */
  private static AudioManager msAudioManager = null;

  public static void turnUpVolume(Context mainActivity)
  {
    if (msAudioManager == null)
    {
      Log.d(TAG, " AudioManager is null and init it");
      msAudioManager = (AudioManager) mainActivity.getSystemService(Context.AUDIO_SERVICE);
    }

    if (msAudioManager != null)
    {
      Log.d(TAG, " Volume Up ");
      // Raises STREAM_MUSIC by one step and plays the feedback sound.
      msAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
          AudioManager.FLAG_PLAY_SOUND);
    }
    else
    {
      Log.d(TAG, "  AudioManager is NULL.");
    }
  }

  public static void turnDownVolume(Context mainActivity)
  {
    if (msAudioManager == null)
    {
      Log.d(TAG, " AudioManager is null and init it");
      msAudioManager = (AudioManager) mainActivity.getSystemService(Context.AUDIO_SERVICE);
    }

    if (msAudioManager != null)
    {
      Log.d(TAG, " Volume Down ");
      // Lowers STREAM_MUSIC by one step, with the same feedback sound.
      msAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
          AudioManager.FLAG_PLAY_SOUND);
    }
    else
    {
      Log.d(TAG, "  AudioManager is NULL.");
    }
  }

  public static void setMainController(int index)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        msCVService.setMainControllerSerialNum(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not setMainController cause CvService not binded.");
    }
  }

  public static int getMainControllerIndex()
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        return msCVService.getMainControllerSerialNum();
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not getMainControllerIndex cause CvService not binded.");
    }
    // -1 is returned when unbound or when the call throws.
    return -1;
  }

  public static void resetHeadSensorForController()
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        msCVService.resetHeadSensorForController();
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not resetHeadSensorForController cause CvService not binded.");
    }
  }

  /**
   * get device version
   *
   * @param index
   *          controller's serial number(0 or 1)
   */
  public static void getDeviceVersion(int index)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client getDeviceVersion(" + index + ")");
        // Only triggers the request; this method returns no value to the caller.
        msCVService.getDeviceVersion(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not getDeviceVersion cause CvService not binded.");
    }
  }

  /**
   * request controller sn code
   *
   * @param index
   *          controller's serial number(0 or 1)
   */
  public static void getControllerSnCode(int index)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client getControllerSnCode(" + index + ")");
        msCVService.getControllerSn(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not resetHeadSensorForController cause CvService not binded.");
    }
  }

  /**
   * unbind controller
   *
   * @param index
   *          controller's serial number(0 or 1)
   */
  public static void setControllerUnbind(int index)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client setControllerUnbind(" + index + ")");
        msCVService.setControllerUnbind(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not setControllerUnbind cause CvService not binded.");
    }
  }

  /**
   * set rf frequency
   *
   */
  public static void setRFFixedFrequency(int freq)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client setRFFixedFrequency");
        msCVService.setRFFixedFrequency(freq);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not setRFFixedFrequency cause CvService not binded.");
    }
  }

  /**
   * Restart station
   *
   */
  public static void setStationRestart()
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client setStationRestart");
        msCVService.setStationRestart();
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not setStationRestart cause CvService not binded.");
    }
  }

  /**
   * start update station
   *
   */
  public static void startStationOtaUpdate()
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client startStationOtaUpdate");
        msCVService.startStationOtaUpdate();
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not startStationOtaUpdate cause CvService not binded.");
    }
  }

  /**
   * start update controller
   *
   * @param index
   *          controller's serial number(0 or 1)
   * @param updateType
   *          update type
   */
  public static void startControllerOtaUpdate(int index, int updateType)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client startControllerOtaUpdate(" + index + "," + updateType + ")");
        msCVService.startControllerOtaUpdate(index, updateType);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not startControllerOtaUpdate cause CvService not binded.");
    }
  }

  /**
   * enter into pair mode
   *
   * @param index
   *          controller's serial number(0 or 1)
   */
  public static void enterPairMode(int index)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client enterPairMode(" + index + ")");
        msCVService.enterPairMode(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not enterPairMode cause CvService not binded.");
    }
  }

  /**
   * enter into shutdown mode
   *
   * @param index
   *          controller's serial number(0 or 1)
   */
  public static void setControllerShutdown(int index)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client setControllerShutdown(" + index + ")");
        msCVService.setControllerShutdown(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not setControllerShutdown cause CvService not binded.");
    }
  }

  /**
   * Get station pair state
   */
  public static int getStationPairState()
  {
    // Stays -1 when unbound or when the call throws RemoteException.
    int state = -1;
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client getStationPairState");
        state = msCVService.getStationPairState();
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not getStationPairState cause CvService not binded.");
    }
    return state;
  }

  /**
   * Get station ota update state
   */
  public static int getStationOtaUpdateProgress()
  {
    // Both OTA progress getters start at -1 and keep it when unbound or when the call throws.
    int progress = -1;
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client getStationOtaUpdateProgress");
        progress = msCVService.getStationOtaUpdateProgress();
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not getStationOtaUpdateProgress cause CvService not binded.");
    }
    return progress;
  }

  /**
   * Get controller ota update state
   */
  public static int getControllerOtaUpdateProgress()
  {
    int progress = -1;
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client getControllerOtaUpdateProgress");
        progress = msCVService.getControllerOtaUpdateProgress();
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not getControllerOtaUpdateProgress cause CvService not binded.");
    }
    return progress;
  }

  /**
   * get controller Version and sn code
   *
   * @param index
   *          controller's serial number(0 or 1)
   */
  public static void getControllerVersionAndSN(int index)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client getControllerVersionAndSN");
        msCVService.queryControllerVersionSN(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not getControllerVersionAndSN cause CvService not binded.");
    }
  }

  /**
   * get controller uniqueID
   *
   */
  public static void getControllerUniqueID()
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client getControllerUniqueID");
        msCVService.queryUniqueIdentifier();
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not getControllerUniqueID cause CvService not binded.");
    }
  }

  /**
   * get station interrupt pair mode
   *
   */
  public static void interruptStationPairMode()
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client interruptStationPairMode");
        msCVService.interruptPairMode();
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not interruptStationPairMode cause CvService not binded.");
    }
  }

  ////////////////////////////////////////
  //// cv1 controller's api
  ////////////////////////////////////////
  public static int getControllerAbility(int index)
  {
    // 0 is returned when unbound or when the call throws RemoteException.
    int result = 0;
    if (msCVService != null && msIsBinded)
    {
      try
      {
        result = msCVService.GetControllerDofAbilityState(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not getcontrollerdofability cause CvService not binded.");
    }
    return result;
  }

  /**
   * get device BLE mac
   *
   * @param index
   *          controller's serial number(0 or 1)
   */
  public static void getDeviceBleMac(int index)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client getDeviceBleMac(" + index + ")");
        msCVService.getDeviceBleMac(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not getDeviceBleMac cause CvService not binded.");
    }
  }

  ////////////////////////////////////////
  //// cv2 controller's api
  ////////////////////////////////////////

  /**
   * start update station
   *
   */
  public static void startCV2StationOtaUpdate(String updateType)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client startCV2StationOtaUpdate");
        // updateType is a String here, unlike the int updateType of startControllerOtaUpdate.
        msCVService.startCV2StationOtaUpdate(updateType);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not startCV2StationOtaUpdate cause CvService not binded.");
    }
  }

  /**
   * start update controller
   *
   * @param index
   *          controller's serial number(0 or 1)
   * @param updateType
   *          update type
   */
  public static void startCV2ControllerOtaUpdate(int index, int updateType, String path)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        Log.d(TAG, "call client startCV2ControllerOtaUpdate(" + index + "," + updateType + ")");
        // path is logged nowhere and passed to the service as given.
        msCVService.startCV2ControllerOtaUpdate(index, updateType, path);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not startCV2ControllerOtaUpdate cause CvService not binded.");
    }
  }

  public static void resetStationPower() {
    if (msCVService != null && msIsBinded) {
        try {
            Log.d(TAG, "call client ResetStationPower");
            msCVService.resetStationPower();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    } else {
        Log.d(TAG, "Can not ResetStationPower cause CvService not binded.");
    }
  }

  public static void enterUSBPairMode(String bleMac1, String bleMac2) {
    if (msCVService != null && msIsBinded) {
      try
      {
        // Both MAC strings are logged and then passed unchanged.
        Log.d(TAG, "call client enterUSBPairMode" + "( bleMac1 " + bleMac1 + " bleMac2 "
            + bleMac2 + ")");

        msCVService.enterUSBPairMode(bleMac1, bleMac2);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not enterUSBPairMode cause CvService not binded.");
    }
  }

  public static float[] getController6dofPose(int index) {
    // Same seven-zero fallback as the other pose getters.
    float sensorData[] = { 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f };
    if (msCVService != null && msIsBinded) {
      try {
        sensorData = msCVService.getController6dofPose(index);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return sensorData;
  }

  public static int getCV2ControllerConnectionState(int index)
  {
    if (msCVService != null && msIsBinded)
    {
      try
      {
        return msCVService.getCV2ControllerConnectionState(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not get connectstate cause CvService not binded.");
    }
    return -1;
  }

  public static int[] getCV2ControllerKeyEvent(int _index) {
    // Four zeros when unbound or failing; a null reply from the service is returned unchanged, and
    // getControllerKeyEventUnityExt copies from this array.
    int[] keyEvent = new int[]{0, 0, 0, 0};

    if (msCVService != null && msIsBinded) {
      try {
        keyEvent = msCVService.getCV2ControllerKeyEvent(_index);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return keyEvent;
  }

  /**
   * Defaults to 3 when unbound and keeps it on any exception, not only RemoteException.
   * getControllerKeyEventUnityExt uses getControllerSwipeEvent only when this returns 4.
   */
  public static int getType() {
      int type = 3;
      if (msCVService != null && msIsBinded) {
          try {
              type = msCVService.getType();
          } catch (Exception e) {
              e.printStackTrace();
          }
      }
      return type;
  }

    public static void startBlePacketLossRate(int index) {
        if (msCVService != null && msIsBinded) {
            try {
                Log.d(TAG, "call client startBlePacketLossRate("
                        + index + ")");
                msCVService.startBlePacketLossRate(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not startBlePacketLossRate cause CvService not binded.");
        }
    }

    public static void stopBlePacketLossRate(int index) {
        if (msCVService != null && msIsBinded) {
            try {
                Log.d(TAG, "call client stopBlePacketLossRate("
                        + index + ")");
                msCVService.stopBlePacketLossRate(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not stopBlePacketLossRate cause CvService not binded.");
        }
    }

  public static void startCV2PairingMode(int index) {
      if (msCVService != null && msIsBinded)
      {
          try
          {
              Log.d(TAG, "call client startParingMode");

              msCVService.startPairingMode(index);
          } catch (RemoteException e)
          {
              e.printStackTrace();
          }
      }
      else
      {
          Log.d(TAG, "Can not startParingMode cause CvService not binded.");
      }
  }

  public static void stopCV2PairingMode(int index) {
      if (msCVService != null && msIsBinded)
      {
          try
          {
              Log.d(TAG, "call client stopParingMode");

              msCVService.stopPairingMode(index);
          } catch (RemoteException e)
          {
              e.printStackTrace();
          }
      }
      else
      {
          Log.d(TAG, "Can not stopParingMode cause CvService not binded.");
      }
  }

  /**
   * Type code that SetHeadDataAndPreTime passes when it falls back to SetCenterTransfer.
   */
  static final int HEAD_CENTER_OFFSET_TYPE = 3;
  public static void SetCenterTransfer(float[] center, float[] sensor, int type) {
      if (msCVService != null && msIsBinded) {
          try {
              Log.d(TAG, "call client SetCenterTransfer");

              // center, sensor and type go to the service unchanged.
              msCVService.SetCenterTransfer(center, sensor, type);
          } catch (RemoteException e) {
              e.printStackTrace();
          }
      } else {
          Log.d(TAG, "Can not SetCenterTransfer cause CvService not binded.");
      }
  }

  public static void vibrateCV2ControllerStrength(float duration, int index, int interval)
  {
      Log.i("ControllerClient", "vibrateCV2ControllerStrength called success");
    if (msCVService != null && msIsBinded)
    {
      try
      {
        msCVService.vibrateCV2ControllerStrength(duration, index, interval);
          Log.i("ControllerClient", "vibrateCV2ControllerStrength ++++");
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Log.d(TAG, "Can not vibrateCV2ControllerStrength cause CvService not binded.");
    }
  }

  public static void setUnityVersion(String version)
  {
    // The bind check is written inverted here; any exception from the call is caught, not only
    // RemoteException.
    if (msCVService == null || !msIsBinded) {
        Log.d(TAG, "Can not setUnityVersion cause CvService not binded.");
    } else {
        try {
            msCVService.setUnityVersion(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
  }

    public static int getControllerChannel(int index) {
        // -1 when unbound; any exception during the call also leaves -1.
        int result = -1;
        if (msCVService != null && msIsBinded) {
            try {
                result = msCVService.getCtrChannel(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getControllerChannel cause CvService not binded.");
        }
        return result;
    }

    /**
     * Also the RemoteException fallback of getControllerSensorStateWithHeadDataAndPreTime.
     */
    public static float[] getControllerSensorStateWithTransfer(int index) {
        float[] sensorData = { 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f };
        if (msCVService != null && msIsBinded) {
            try {
                sensorData = msCVService.getControllerSensorDataTransfer(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return sensorData;
    }

    public static void setIsEnbleHomeKey(boolean enbleHome) {
        // When unbound this does nothing and logs nothing, unlike most commands here.
        if (msCVService != null && msIsBinded) {
            try {
                msCVService.setIsEnbleHomeKey(enbleHome);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

  public static float[] getControllerFixedSensorState(int index)
  {
    // Seven zeros when unbound or when the call throws.
    float sensorData[] = { 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f };
    if (msCVService != null && msIsBinded)
    {
      try
      {
        sensorData = msCVService.getControllerFixedSensorState(index);
      } catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
    return sensorData;
  }
}
