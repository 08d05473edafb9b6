package com.honeywell.sylkdevice;

import javax.baja.sys.BasicContext;

/**
 * Marks a change made because a Sylk device was added, so that its listeners can tell it apart.
 */
public class SylkDeviceAddedContext
  extends BasicContext
{
}
