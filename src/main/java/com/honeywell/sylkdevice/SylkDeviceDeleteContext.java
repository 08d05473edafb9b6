package com.honeywell.sylkdevice;

import javax.baja.sys.BasicContext;

/**
 * Marks a change made because a Sylk device was deleted, so that its listeners can tell it apart.
 */
public class SylkDeviceDeleteContext
  extends BasicContext
{
}
