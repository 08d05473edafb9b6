package com.honeywell.sylkdevice.configuration;

import javax.baja.sys.BasicContext;

/**
 * Marks a value that comes from the wall module (polled, learned or decoded) rather than from the
 * user, so that the Sylk components do not write it back to the device. Written from its users,
 * which set values under it and test changes for it.
 */
public class PollFromWallModuleContext
  extends BasicContext
{
}
