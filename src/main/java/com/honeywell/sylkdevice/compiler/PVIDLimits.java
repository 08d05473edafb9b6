package com.honeywell.sylkdevice.compiler;

/**
 * The PVIDs of the low and high limits of a TR42 network setpoint, on the device and on the host,
 * that PVIDGenerator puts on the limit slots' facets. Written from that caller.
 */
public class PVIDLimits
{
  private int lowLimitPVID;
  private int highLimitPVID;
  /**
   * The host PVIDs are long and the device PVIDs are int, so a host value stored in a device field
   * has to be narrowed explicitly.
   */
  private long hostLowLimitPVID;
  private long hostHighLimitPVID;

  public int getLowLimitPVID() { return lowLimitPVID; }
  public void setLowLimitPVID(int v) { lowLimitPVID = v; }
  public int getHighLimitPVID() { return highLimitPVID; }
  public void setHighLimitPVID(int v) { highLimitPVID = v; }
  public long getHostLowLimitPVID() { return hostLowLimitPVID; }
  public void setHostLowLimitPVID(long v) { hostLowLimitPVID = v; }
  public long getHostHighLimitPVID() { return hostHighLimitPVID; }
  public void setHostHighLimitPVID(long v) { hostHighLimitPVID = v; }
}
