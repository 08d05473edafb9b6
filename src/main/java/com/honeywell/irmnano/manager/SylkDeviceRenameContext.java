package com.honeywell.irmnano.manager;

import javax.baja.sys.BasicContext;

/**
  * context used when renaming a sylk device.
  */
public class SylkDeviceRenameContext extends BasicContext
{
}
