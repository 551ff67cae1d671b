/*
 * Runs as a timeout check. If mtuLength is still 131 and infoPacketF2Received is false, it sets
 * the shared mtuLength to 23 and posts message 121 to the service handler with 23 as arg1.
 */
package com.quasavex.picovrlib.hummingbird;

import android.os.Message;
import android.util.Log;

final class MtuDefaultTask
  implements Runnable
{
  private HummingBirdGattCallback owner;

  MtuDefaultTask(HummingBirdGattCallback callback)
  {
    this.owner = callback;
  }

  public final void run()
  {
    // Fall back to the default MTU length of 23
    if ((this.owner.service.mtuLength == 131) && (this.owner.service.infoPacketF2Received == false))
    {
      // The value is written before the message is posted, so the handler already reads 23 when it
      // runs.
      HummingBirdControllerService.mtuLength = 23;
      Message message = this.owner.service.handler.obtainMessage();
      message.what = 121;
      message.arg1 = 23;
      this.owner.service.handler.sendMessage(message);
      Log.i("boot", "MTU_LENGTH_DEFAULT");
    }
  }
}
