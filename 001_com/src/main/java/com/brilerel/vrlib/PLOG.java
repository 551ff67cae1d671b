package com.brilerel.vrlib;

import android.util.Log;

public class PLOG {
    static  boolean traceConfigLoaded = false;
    public static int TraceLevel = 0;
    // trace level, can be set through config library

    
    public static void getConfigTraceLevel() {
        TraceLevel = QuasavexSDK.GetIntConfig(27);
        traceConfigLoaded = true;;
    }

   public static void D(String tag, String msg){
       if (!traceConfigLoaded) {
           getConfigTraceLevel();
       }
       
       if (TraceLevel > 2)
           Log.d(tag, msg);
   }



   public static void I(String tag, String msg){
       if (!traceConfigLoaded) {
           getConfigTraceLevel();
       }
       
       if (TraceLevel > 1)
           Log.i(tag, msg);
   }

   
   public static void W(String tag, String msg){
       if (!traceConfigLoaded) {
           getConfigTraceLevel();
       }
       
       if (TraceLevel > 0)
           Log.w(tag, msg);
   }



   /**
    * Errors are logged at every level; the call here only ensures the level is loaded for the
    * other methods.
    */
   public static void E(String tag, String msg){ 
       if (!traceConfigLoaded) {
           getConfigTraceLevel();
       }
       Log.e(tag, msg);
   }
}
