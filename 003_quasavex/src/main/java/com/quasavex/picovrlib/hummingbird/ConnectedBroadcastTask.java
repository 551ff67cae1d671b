/*
 * When its timer fires, broadcasts the connected action with the service's connectedAddress. The
 * address is read at fire time, not when the task was scheduled.
 */
package com.quasavex.picovrlib.hummingbird;

import android.util.Log;

import java.util.TimerTask;

final class ConnectedBroadcastTask
  extends TimerTask
{
  private HummingBirdGattCallback owner;

  ConnectedBroadcastTask(HummingBirdGattCallback callback)
  {
    this.owner = callback;
  }

  public final void run()
  {
    this.owner.service.broadcastConnectedDevice("com.quasavex.wing.ble.picobroadcast.connected", this.owner.service.connectedAddress);
    Log.i("boot", "ACTION_BLEPICO_CONNECTED");
  }
}
