// Stand-in for the host's template configuration component, type "template:TemplateConfig" (host API not available here).
package com.tridium.template;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Named only by type spec ("template:TemplateConfig") in the folders' isChildLegal checks. */
public class BTemplateConfig extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTemplateConfig.class);
}
