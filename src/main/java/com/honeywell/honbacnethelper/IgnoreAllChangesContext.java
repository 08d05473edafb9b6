package com.honeywell.honbacnethelper;

import javax.baja.sys.BasicContext;

//
// Context used to mark changes that are to be ignored.
///////////////////////////////////////////////////////////////////////////
public class IgnoreAllChangesContext extends BasicContext {}
