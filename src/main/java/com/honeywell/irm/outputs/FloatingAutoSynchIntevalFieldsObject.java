/*
 * Plain holder pairing an auto-sync interval mode with an integer time, with no checks on either
 * value; the constructor sets the mode to the enum default, while the time starts at zero.
 */
package com.honeywell.irm.outputs;

public class FloatingAutoSynchIntevalFieldsObject {
  private BAutoSyncIntervalEnum autoSynchIntevalEnum;
  private int autoSynchIntevalTime;
  public FloatingAutoSynchIntevalFieldsObject() {
    autoSynchIntevalEnum=BAutoSyncIntervalEnum.DEFAULT;
  }

  public BAutoSyncIntervalEnum getAutoSynchIntevalEnum() {
    return autoSynchIntevalEnum;
  }

  public void setAutoSynchIntevalEnum(BAutoSyncIntervalEnum autoSynchIntevalEnum) {
    this.autoSynchIntevalEnum = autoSynchIntevalEnum;
  }

  public int getAutoSynchIntevalTime() {
    return autoSynchIntevalTime;
  }

  public void setAutoSynchIntevalTime(int autoSynchIntevalTime) {
    this.autoSynchIntevalTime = autoSynchIntevalTime;
  }
}
