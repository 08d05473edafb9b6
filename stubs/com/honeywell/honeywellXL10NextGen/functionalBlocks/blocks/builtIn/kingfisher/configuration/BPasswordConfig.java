// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BPasswordConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** Password protection. */
public class BPasswordConfig extends BComponent
{
  public static final Property enablePwdProtection = newProperty(0, false, null);
  public static final Property pwdLabel = newProperty(0, "", null);
  public static final Property password = newProperty(0, 0, null);

  public boolean getEnablePwdProtection() { return getBoolean(enablePwdProtection); }
  public String getPwdLabel() { return getString(pwdLabel); }
  public int getPassword() { return getInt(password); }
}
