/*
 * Plain holder pairing a power-up delay behavior with an integer delay time. With no constructor,
 * the behavior is null and the time zero until the setters run, so
 * getFloatingPowerUpDelayBehaviorEnum returns null before its setter is called.
 */
package com.honeywell.irm.outputs;

public class FloatingPowerUpDelayFieldsObject {
  private BPowerUPDelayEnum floatingPowerUpDelayBehaviorEnum;
  private int powerupDelayTime;

  public BPowerUPDelayEnum getFloatingPowerUpDelayBehaviorEnum() {
    return floatingPowerUpDelayBehaviorEnum;
  }

  public void setFloatingPowerUpDelayBehaviorEnum(BPowerUPDelayEnum floatingPowerUpDelayBehaviorEnum) {
    this.floatingPowerUpDelayBehaviorEnum = floatingPowerUpDelayBehaviorEnum;
  }

  public int getPowerupDelayTime() {
    return powerupDelayTime;
  }

  public void setPowerupDelayTime(int powerupDelayTime) {
    this.powerupDelayTime = powerupDelayTime;
  }
}
