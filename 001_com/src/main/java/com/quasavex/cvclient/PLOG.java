/*
 * Wraps android.util.Log with a numeric level. The first call to any method sets TraceLevel to 2,
 * so I, W and E log while D stays silent unless the level is raised above 2 afterwards. E logs at
 * every level.
 */
package com.quasavex.cvclient;

import android.util.Log;

/**
 * Logs for controller client.
 */
public class PLOG {
  static boolean initialized = false;
  /**
   * Setting this before the first log call has no lasting effect, because that call runs
   * getConfigTraceLevel and resets it to 2.
   */
  public static int TraceLevel = 0;

  public static void getConfigTraceLevel() {
    TraceLevel = 2;
    initialized = true;
  }

  public static void D(String tag, String msg) {
    if (!initialized) {
      getConfigTraceLevel();
    }
    if (TraceLevel > 2) {
      Log.d(tag, msg);
    }
  }

  public static void I(String tag, String msg) {
    if (!initialized) {
      getConfigTraceLevel();
    }
    if (TraceLevel > 1) {
      Log.i(tag, msg);
    }
  }

  public static void W(String tag, String msg) {
    if (!initialized) {
      getConfigTraceLevel();
    }
    if (TraceLevel > 0) {
      Log.w(tag, msg);
    }
  }

  public static void E(String tag, String msg) {
    if (!initialized) {
      getConfigTraceLevel();
    }
    Log.e(tag, msg);
  }

}
