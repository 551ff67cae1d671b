/*
 * Maps two proximity broadcast actions onto SysActivity.pSensorstate: far sets 1 and near sets 0,
 * and any other action leaves it unchanged. SysActivity.initPsensor registers this receiver, and
 * getPsensorState reads the result.
 */
package com.brilerel.aosoperation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PSensorReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.softwinner.vr.action.psensor_far".equals(intent.getAction()))
		{
			SysActivity.pSensorstate = 1;
			Log.i("PSensorReceiver","psensor is far ... ");
		}
		else if ("com.softwinner.vr.action.psensor_near".equals(intent.getAction()))
		{
			SysActivity.pSensorstate = 0;
			Log.i("PSensorReceiver","psensor is near ... ");
		}
	}

}
