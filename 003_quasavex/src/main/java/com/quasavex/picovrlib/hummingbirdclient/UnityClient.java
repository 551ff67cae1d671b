/*
 * Chooses between the controller service in HbClientActivity and the one in ControllerClient,
 * using a config value plus a tracking-mode system property read through getprop. The same
 * condition decides existence checks, binding and unbinding, so they always pick the same service
 * for equal inputs. Bind and unbind also store the config and property in static fields that
 * HbServiceConnection later sends to the service.
 */
package com.quasavex.picovrlib.hummingbirdclient;

import android.content.Context;
import android.util.Log;

import com.quasavex.picovrlib.cvcontrollerclient.ControllerClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class UnityClient {

  public static int myconfigfile = 0;
  public static int mysysproc = 0;

  /**
   * Config 0 or 1 always picks the HB service; config 3 picks it only when the property is 1 or 3,
   * so config 3 with property 2, or config 2, goes to ControllerClient.
   */
  public static boolean isServiceExisted(Context act, int configfile) {
    if (configfile == 0 || configfile == 1
        || (configfile == 3 && getSysproc() == 1)
        || (configfile == 3 && getSysproc() == 3))
   {
      Log.i("UnityClient", "start HBservice");
      return HbClientActivity.isHbServiceExisted(act);
    } else {
      Log.i("UnityClient", "start CVservice");
      return ControllerClient.isControllerServiceExisted(act);
    }
  }

  public static void bindService(Context act, int configfile) {
    // Stored before binding so HbServiceConnection reads current values when the connection
    // arrives.
    myconfigfile = configfile;
    mysysproc = getSysproc();
    Log.i("UnityClient","System proc = "+mysysproc +" configfile =  "+myconfigfile);
    // Each getSysproc() call in this condition starts a new getprop process instead of reusing
    // mysysproc.
    if (configfile == 0 || configfile == 1
        || (configfile == 3 && getSysproc() == 1)
        || (configfile == 3 && getSysproc() == 3) )
     {
      Log.i("UnityClient", "bind HBservice");
      HbClientActivity.bindHbService(act);
    } else {
      Log.i("UnityClient", "bind CVservice");
      ControllerClient.bindControllerService(act);
    }
  }

  public static void unbindService(Context act, int configfile) {
    myconfigfile = configfile;
    mysysproc = getSysproc();
    Log.i("UnityClient","System proc = "+mysysproc +" configfile =  "+myconfigfile);
    if (configfile == 0 || configfile == 1
        || (configfile == 3 && getSysproc() == 1)
        || (configfile == 3 && getSysproc() == 3) )
     {
      Log.i("UnityClient", "unbind HBservice");
      HbClientActivity.unbindHbService(act);
    } else {
      Log.i("UnityClient", "unbind CVservice");
      ControllerClient.unbindControllerService(act);
    }
  }

  /**
   * Reads only the first output line; no output, an empty line or an IOException gives 0, and a
   * non-numeric line makes parseInt throw NumberFormatException, which is not caught here.
   */
  public static int getSysproc(){
    Process p = null;
    String str = null;
    int temp = 0;
    try {
      p = Runtime.getRuntime().exec("getprop persist.pvr.sdk.trackingmode");
      BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
      str = br.readLine();

    } catch (IOException e) {
      e.printStackTrace();
    }

    if (str != null && !str.isEmpty())
    {
      temp = Integer.parseInt(str);
    }
    return temp;
  }

  /**
   * Returns the first output line for any property name, null when the name is null, when there is
   * no output, or after an IOException.
   */
  public static String getSysproc(String systemproc){

    Process p = null;
    String propValue = null;
    if (systemproc == null) {
      Log.i("UnityClient", "systemproc is null");
      return null;
    }
    try {
      p = Runtime.getRuntime().exec("getprop "+systemproc);
      BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
      propValue = br.readLine();
      Log.i("UnityClient", "systemproc is "+propValue );
    } catch (IOException e) {
      e.printStackTrace();
    }

    return propValue ;
  }
}
