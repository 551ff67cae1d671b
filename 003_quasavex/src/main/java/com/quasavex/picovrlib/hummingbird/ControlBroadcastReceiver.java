/*
 * Handles three control broadcasts for the controller service. Two of them carry a MAC address and
 * start a connection only while connectionState is 0. The service's appLaunched flag decides which
 * of those two is honoured: deviceready while the flag is set, wing.device while it is not. The
 * third broadcast sets the static isHbSwitchEnabled flag.
 */
package com.quasavex.picovrlib.hummingbird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class ControlBroadcastReceiver
  extends BroadcastReceiver
{
  private HummingBirdControllerService service;

  ControlBroadcastReceiver(HummingBirdControllerService service)
  {
    this.service = service;
  }

  public final void onReceive(Context context, Intent intent)
  {
    // Intents without an action are ignored, which also keeps the equals calls below off null.
    if (intent.getAction() != null)
    {
      if (intent.getAction().equals("com.quasavex.picovrlib.ble.broadcast.deviceready"))
      {
        if (this.service.connectionState == 0)
          if (intent != null)
          {
            String macAddress = intent.getStringExtra("DeviceMacAddr");
            Log.d("HummingBirdControllerService", new StringBuilder().append("DeviceMacAddr = ").append(macAddress).toString());
            // A missing DeviceMacAddr extra reads as null, and then no connection is attempted.
            if ((macAddress != null) && (this.service.appLaunched))
              this.service.connect(macAddress);
          }
      }
      else if (intent.getAction().equals("com.quasavex.picovrlib.ble.wing.device"))
      {
        if (this.service.connectionState == 0)
          if (intent != null)
          {
            String macAddress = intent.getStringExtra("DeviceMacAddr");
            Log.d("HummingBirdControllerService", new StringBuilder().append("DeviceMacAddr = ").append(macAddress).toString());
            if ((macAddress != null) && (!this.service.appLaunched))
              this.service.connect(macAddress);
          }
      }
      else if (intent.getAction().equals("quasavex.intent.action.hummingbirdState"))
      {
        // A missing state extra defaults to 1, so only an explicit 0 disables the switch and every
        // other value enables it.
        int shouldRepair = intent.getIntExtra("state", 1);
        Log.d("HummingBirdControllerService", new StringBuilder().append("swichStateBroadcast = ").append(shouldRepair).toString());
        if (shouldRepair == 0)
        {
          HummingBirdControllerService.isHbSwitchEnabled = false;
          return;
        }
        HummingBirdControllerService.isHbSwitchEnabled = true;
      }
    }
  }
}
