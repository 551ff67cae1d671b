/*
 * When run, queues a fixed four-byte command on the owning service's write queue. It is the
 * shortest command that any task here builds.
 */
package com.quasavex.picovrlib.hummingbird;

final class ShortCmdTask
  implements Runnable
{
  private HummingBirdGattCallback owner;

  ShortCmdTask(HummingBirdGattCallback callback)
  {
    this.owner = callback;
  }

  public final void run()
  {
    byte[] command = new byte[4];
    command[0] = -118;
    command[1] = 2;
    command[2] = 9;
    command[3] = 5;
    this.owner.service.enqueueWrite(command);
  }
}
