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
    HummingBirdControllerService.access$6000(this.owner.service, "com.quasavex.wing.ble.picobroadcast.connected", this.owner.service.connectionExtra);
    Log.i("boot", "ACTION_BLEPICO_CONNECTED");
  }
}
