package com.honeywell.sylkdevice.context;

import javax.baja.sys.BasicContext;

/**
 * Marks a value set to bring a config in step with its online device: the Sylk configs that write
 * their changes to the device skip changes made under it. Written from those checks.
 */
public class SyncValueContext
  extends BasicContext
{
}
