package com.honeywell.sylkdevice.compiler.validation;

/**
 * How many params a Sylk device model takes, per param type and in all; SylkResourceLimitsFactory
 * gives the limits of a model, and TR7XSylkDeviceValidation counts a device's params against them.
 * Written from those users.
 */
public abstract class BSylkAbstractResourceLimits
{
  /** The most params of the type named (simple class name) that the device takes. */
  public abstract int getLimit(String paramTypeName);

  /** The most params that the device takes in all. */
  public abstract int getTotalLimit();
}
