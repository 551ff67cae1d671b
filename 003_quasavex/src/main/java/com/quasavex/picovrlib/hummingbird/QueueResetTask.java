/*
 * Blocks its thread for ten seconds, then clears the static QueueThread flag.
 */
package com.quasavex.picovrlib.hummingbird;

final class QueueResetTask implements Runnable {
  QueueResetTask(HummingBirdControllerService service) {}
  
  public final void run() {
    try {
      Thread.sleep(10000L);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    // This runs even when the sleep is interrupted, so an interrupt clears the flag early.
    HummingBirdControllerService.QueueThread = false;
  }
}
