package com.honeywell.device.templates;

/**
 * One sample of a VAV reading (sensed flow or velocity pressure, in display units) and when it
 * was taken. Derived from BVAVSingleDuctActionsTemplate.averageSamples, which skips empty slots
 * and samples whose timestamp is 0, and from the sampling task SamplingTask that takes them.
 */
class VavSample
{
  /**
   * Both fields are final, so a sample stays as taken; a timestamp of 0 marks one that
   * averageSamples skips.
   */
  private final double value;
  private final long timestamp;

  VavSample(double value, long timestamp)
  {
    this.value = value;
    this.timestamp = timestamp;
  }

  public double getValue() { return value; }

  public long getTimestamp() { return timestamp; }
}
