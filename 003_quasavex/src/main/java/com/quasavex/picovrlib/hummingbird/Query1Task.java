/*
 * Queues a five-byte command on the service write queue and logs queryCmd1. It differs from
 * Query0Task only in the third and fourth bytes.
 */
package com.quasavex.picovrlib.hummingbird;

import android.util.Log;

final class Query1Task
  implements Runnable
{
  private HummingBirdGattCallback owner;

  Query1Task(HummingBirdGattCallback callback)
  {
    this.owner = callback;
  }

  public final void run()
  {
    // Five-byte command; the last byte stays zero
    byte[] command = new byte[5];
    command[0] = -118;
    command[1] = 2;
    command[2] = -13;
    command[3] = 15;
    this.owner.service.enqueueWrite(command);
    Log.i("boot", "queryCmd1");
  }
}
