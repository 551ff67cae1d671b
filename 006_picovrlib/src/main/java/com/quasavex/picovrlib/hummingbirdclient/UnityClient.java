/*
 * Chooses between the hummingbird service (through HbClientActivity) and the CV controller service
 * (through ControllerClient) from a config value and device system properties read with the
 * getprop shell command. bindService and unbindService save the config, tracking mode and
 * controller mode in static fields before choosing. HbServiceConnection later reads the saved
 * config and tracking mode when it reconnects. isServiceExisted applies the same config test but
 * ignores the controller-mode override.
 */
package com.quasavex.picovrlib.hummingbirdclient;

import android.content.Context;
import android.util.Log;

import com.quasavex.picovrlib.cvcontrollerclient.ControllerClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class UnityClient {

    /**
     * Last values used by bindService or unbindService; each stays 0 until one of them runs.
     */
    public static int myconfigfile = 0;
    public static int mysysproc = 0;
    public static int myHBControllermode = 0;

    public static boolean isServiceExisted(Context context, int configfile) {

        // Hummingbird is chosen for configfile 0 or 1, or for 3 when tracking mode is 1 or 3.
        // Anything else goes to the CV service; for example, configfile 3 with tracking mode 0, or
        // configfile 2.
        if(configfile == 0 || configfile == 1 || (configfile == 3 && getSysproc() == 1) || (configfile == 3 && getSysproc() == 3)) {

            Log.i("UnityClient", "start HBservice");

            boolean isServiceExisted = false;
            isServiceExisted = HbClientActivity.isHbServiceExisted(context);

            return isServiceExisted;

        } else {

            Log.i("UnityClient", "start CVservice");

            boolean isServiceExisted = false;
            isServiceExisted = ControllerClient.isControllerServiceExisted(context);
            
            return isServiceExisted;
        }
    }

    public static void bindService(Context context, int configfile) {

        myconfigfile = configfile;
        // The branch below calls getSysproc again instead of reading mysysproc, so the
        // tracking-mode property may be read up to three times per call.
        mysysproc = getSysproc();
        myHBControllermode = getProp_HBControllermode();
        Log.i("UnityClient", "System proc = " + mysysproc + " configfile =  " + myconfigfile + "myHBControllermode = " + myHBControllermode);

        // Controller mode 1 forces hummingbird regardless of configfile; for example, configfile 2
        // normally binds CV but binds hummingbird here.
        if (myHBControllermode == 1){

            Log.i("UnityClient", "bind HBservice by myHBControllermode");

            HbClientActivity.bindHbService(context);

        } else if(myconfigfile == 0 || myconfigfile == 1 || (myconfigfile == 3 && getSysproc() == 1) || (myconfigfile == 3 && getSysproc() == 3)) {

            Log.i("UnityClient", "bind HBservice");

            HbClientActivity.bindHbService(context);

        } else {

            Log.i("UnityClient", "bind CVservice");

            ControllerClient.bindControllerService(context);
        }
    }

    public static void unbindService(Context context, int configfile) {

        // Unbinding re-reads the properties, so it picks the same service as the bind only if they
        // have not changed in between.
        myconfigfile = configfile;
        mysysproc = getSysproc();
        myHBControllermode = getProp_HBControllermode();

        Log.i("UnityClient", "System proc = " + mysysproc + " configfile =  " + myconfigfile + "myHBControllermode = " + myHBControllermode);

        if (myHBControllermode == 1){

            Log.i("UnityClient", "unbind HBservice by myHBControllermode");

            HbClientActivity.unbindHbService(context);

        } else if(myconfigfile == 0 || myconfigfile == 1 || (myconfigfile == 3 && getSysproc() == 1) || (myconfigfile == 3 && getSysproc() == 3)) {

            Log.i("UnityClient", "unbind HBservice");

            HbClientActivity.unbindHbService(context);

        } else {

            Log.i("UnityClient", "unbind CVservice");

            ControllerClient.unbindControllerService(context);
        }
    }

    /**
     * Only the first output line is read. An unset or empty property, or an IOException, yields 0,
     * while non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    public static int getSysproc() {
        String systemproc = null;
        try {
            Process proc = Runtime.getRuntime().exec("getprop persist.pvr.sdk.trackingmode");
            InputStreamReader isr = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            systemproc = br.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int value = 0;
        if (systemproc != null &&!systemproc.isEmpty()){
            value = Integer.parseInt(systemproc);
        }
        return value;
    }

    /**
     * Same parsing rules as getSysproc, applied to the hbControllermode property.
     */
    public static int getProp_HBControllermode() {
        String systemproc = null;
        try {
            Process proc = Runtime.getRuntime().exec("getprop persist.pvr.sdk.hbControllermode");
            InputStreamReader isr = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            systemproc = br.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int value = 0;
        if (systemproc != null &&!systemproc.isEmpty()){
            value = Integer.parseInt(systemproc);
        }
        return value; 
    }

    /**
     * Returns the raw first line for any property name, with no parsing; a null name gives null,
     * and an IOException also leaves null.
     */
    public static String getSysproc(String systemvalue) {
        if (systemvalue == null) {
            Log.i("UnityClient", "systemproc is null");
            return null;
        }
        String systemproc = null;
        try {
            Process proc = Runtime.getRuntime().exec("getprop "+ systemvalue);
            InputStreamReader isr = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            systemproc = br.readLine();
            Log.i("UnityClient", "systemproc is " + systemproc);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return systemproc;
    }
}
