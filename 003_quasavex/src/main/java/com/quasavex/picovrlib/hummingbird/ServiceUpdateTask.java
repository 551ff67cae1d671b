/*
 * Wraps the service's stopProgramming call in a Runnable so it can be posted or scheduled instead
 * of called directly.
 */
package com.quasavex.picovrlib.hummingbird;

final class ServiceUpdateTask
  implements Runnable
{
  private HummingBirdControllerService service;

  ServiceUpdateTask(HummingBirdControllerService service)
  {
    this.service = service;
  }

  public final void run()
  {
    this.service.stopProgramming();
  }
}
