/*
 * Declares what the controller service offers over Binder: sensor, key and trigger readings,
 * connection and scan control, firmware upgrade and version queries, platform settings, and
 * registration of IHBAIDLServiceCallback listeners. HummingBirdAIDLService$Stub maps numbered
 * transactions onto these methods. That numbering, not the order of declarations here, fixes each
 * method's code.
 */
package com.quasavex.picovrlib.hummingbird;

import android.os.IInterface;

public abstract interface HummingBirdAIDLService
extends IInterface
{
  public abstract float[] getAcceleration();

  public abstract float[] getAngularVelocity();

  public abstract String getBLEImageType();

  public abstract long getBLEVersion();

  public abstract String getConnectDeviceMac();

  public abstract int getConnectionState();

  public abstract String getControllerVersion();

  public abstract int getDeviceType();

  public abstract String getFileImageType();

  public abstract long getFileVersion();

  public abstract String getHBServiceVersion();

  public abstract int getHBServiceVersionCode();

  public abstract int[] getHBKeyEvent();

  public abstract String getHummingBird2SN();

  public abstract int getHbHandness();

  public abstract float[] getHBSensorState();

  public abstract int getScanState();

  public abstract int getServicePID();

  public abstract int getTemperature();

  public abstract int getTriggerKeyEvent();

  public abstract boolean isEnbleTrigger();

  /**
   * Receives null when the caller sends a null binder, because the stub's conversion yields null
   * for it.
   */
  public abstract void registerCallback(IHBAIDLServiceCallback callback);

  /**
   * The stub passes true here for any nonzero int it reads.
   */
  public abstract void scanBleDevice(boolean start);

  public abstract void setBootReconnect();

  public abstract void setPlatformAbility(int abilityType, int abilityValue);

  public abstract void setPlatformType(int type);

  public abstract void setcalibrationIsEnable(boolean enable);

  public abstract void unregisterCallback(IHBAIDLServiceCallback callback);

  public abstract void connectHummingBird(String macAddress);

  public abstract void disconnectHummingBird();

  public abstract void setDisconnectManuallyFlag(boolean flag);

  /**
   * On the wire binPath comes before flag, and flag is true for any nonzero int.
   */
  public abstract void setBinPath(String binPath, boolean flag);

  public abstract boolean startUpgrade();

  public abstract boolean stopUpgrade();

  public abstract void resetHBSensor();
}
