/*
 * Runnable that queues one fixed four-byte write on the service held by its ScheduleTask each time
 * it runs; only the last two bytes differ from the sibling ScheduledStep classes.
 */
package com.quasavex.picovrlib.hummingbird;

final class ScheduledStepAt200Ms implements Runnable {
  private ScheduleTask taskHolder;

  ScheduledStepAt200Ms(ScheduleTask task) {
    taskHolder = task;
  }
  
  @Override
  public final void run() {
    // fixed four-byte command sent to the board
    byte[] parameter = new byte[]{
                            (byte) 0x8a,
                            (byte) 0x02,
                            (byte) 0x03,
                            (byte) 0x7b
                            };
    taskHolder.holder.service.enqueueWrite(parameter);
  }
}
