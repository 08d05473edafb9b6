package com.tridium.clOnboardIO;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The on-board IO module's proxy extension and point config, as far as the export descriptors
 * read them: only their type names ("clOnboardIO:OnboardIOProxyExt", "clOnboardIO:OnboardIOPointConfig");
 * a test adds the config under "config" and its slots itself.
 */
public class BOnboardIOProxyExt extends BAbstractProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnboardIOProxyExt.class);

  public static class BOnboardIOPointConfig extends BComponent
  {
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BOnboardIOPointConfig.class);
  }
}
