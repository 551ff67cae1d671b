/*
 * When run, queues one fixed 16-byte command on the owning service's write queue.
 */
package com.quasavex.picovrlib.hummingbird;

final class ConfigCmdTask
  implements Runnable
{
  private HummingBirdGattCallback owner;

  ConfigCmdTask(HummingBirdGattCallback callback)
  {
    this.owner = callback;
  }

  public final void run()
  {
    // Only the first three bytes and the last one are non-zero.
    byte[] command = new byte[16];
    command[0] = -118;
    command[1] = 14;
    command[2] = 2;
    command[3] = 0;
    command[4] = 0;
    command[5] = 0;
    command[6] = 0;
    command[7] = 0;
    command[8] = 0;
    command[9] = 0;
    command[10] = 0;
    command[11] = 0;
    command[12] = 0;
    command[13] = 0;
    command[14] = 0;
    command[15] = -83;
    this.owner.service.enqueueWrite(command);
  }
}
