package com.honeywell.irmnano.manager;

import javax.baja.sys.BasicContext;

/**
 * The Class IgnoreChangeContext.
 */
public class IgnoreChangeContext extends BasicContext {}
