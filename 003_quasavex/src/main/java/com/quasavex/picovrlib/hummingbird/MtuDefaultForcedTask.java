/*
 * Resets the shared mtuLength from 131 to 23 and posts message 121 to the service handler with 23
 * as arg1. Unlike MtuDefaultTask and MtuDefaultAltTask, it checks no info-packet flag first.
 */
package com.quasavex.picovrlib.hummingbird;

import android.os.Message;
import android.util.Log;

final class MtuDefaultForcedTask
  implements Runnable
{
  private HummingBirdGattCallback owner;
  
  MtuDefaultForcedTask(HummingBirdGattCallback callback)
  {
    owner = callback;
  }
  
  public final void run()
  {
    // Fall back to the default MTU length of 23
    if (owner.service.mtuLength == 131)
    {
      HummingBirdControllerService.mtuLength = 23;
      Message message = owner.service.handler.obtainMessage();
      message.what = 121;
      message.arg1 = 23;
      owner.service.handler.sendMessage(message);
      Log.i("boot", "MTU_LENGTH_DEFAULT");
    }
  }
}
