/*
 * Runnable that queues one four-byte write through its ScheduleTask holder's service whenever it
 * runs; its last two bytes set it apart from the other ScheduledStep classes.
 */
package com.quasavex.picovrlib.hummingbird;

final class ScheduledStepAt350Ms implements Runnable {
  private ScheduleTask taskHolder;

  ScheduledStepAt350Ms(ScheduleTask task) {
    taskHolder = task;
  }

  @Override
  public final void run() {
    // fixed four-byte command sent to the board
    byte[] parameter = new byte[]{
                            (byte) 0x8a,
                            (byte) 0x02,
                            (byte) 0x06,
                            (byte) 0x44
                            };
    taskHolder.holder.service.enqueueWrite(parameter);
  }
}
