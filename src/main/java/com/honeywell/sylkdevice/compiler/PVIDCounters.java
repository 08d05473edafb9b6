package com.honeywell.sylkdevice.compiler;

/**
 * The PVID bases of one Sylk device that PVIDGenerator hands its params from: inputs, outputs,
 * inputs/outputs and changeable configuration. Written from that caller.
 */
public class PVIDCounters
{
  /**
   * Each base is 0 until PVIDGenerator sets it for the device. The generator then hands out the
   * PVIDs for params of that kind from it.
   */
  private int inPVIDCounter;
  private int outPVIDCounter;
  private int inOutPVIDCounter;
  private int changeableCfgPVIDCounter; // kept with the others; PVIDGenerator sets it only

  public int getInPVIDCounter() { return inPVIDCounter; }
  public void setInPVIDCounter(int v) { inPVIDCounter = v; }
  public int getOutPVIDCounter() { return outPVIDCounter; }
  public void setOutPVIDCounter(int v) { outPVIDCounter = v; }
  public int getInOutPVIDCounter() { return inOutPVIDCounter; }
  public void setInOutPVIDCounter(int v) { inOutPVIDCounter = v; }
  public void setChangeableCfgPVIDCounter(int v) { changeableCfgPVIDCounter = v; }
}
