/*
 * Builds one fixed init frame and hands it to the owning callback's service for writing.
 */
package com.quasavex.picovrlib.hummingbird;

/**
 * Type-1 init frame 5, sent 500 ms after service discovery: command 0x04 with 16 zero data
 * bytes, the last byte the frame's CRC-8.
 */
final class LarkInitStep5Task
  implements Runnable
{
  private HummingBirdGattCallback owner;

  LarkInitStep5Task(HummingBirdGattCallback callback)
  {
    this.owner = callback;
  }

  public final void run()
  {
    // A new array on each run, so no frame is shared; bytes 3–18 stay zero from creation.
    byte[] command = new byte[20];
    command[0] = -118;
    command[1] = 18;
    command[2] = 4;
    // Changing any of bytes 0–18 means recomputing this CRC byte.
    command[19] = 10;
    this.owner.service.enqueueWrite(command);
  }
}
