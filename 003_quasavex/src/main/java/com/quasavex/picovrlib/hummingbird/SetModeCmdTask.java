/*
 * When run, queues one fixed five-byte command on the owning service's write queue. Unlike the
 * query tasks, all five bytes are set explicitly.
 */
package com.quasavex.picovrlib.hummingbird;

final class SetModeCmdTask
  implements Runnable
{
  private HummingBirdGattCallback owner;

  SetModeCmdTask(HummingBirdGattCallback callback)
  {
    this.owner = callback;
  }

  public final void run()
  {
    byte[] command = new byte[5];
    command[0] = -118;
    command[1] = 3;
    command[2] = 1;
    command[3] = 0;
    command[4] = -30;
    this.owner.service.enqueueWrite(command);
  }
}
