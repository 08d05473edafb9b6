/*
 * Bypass-time input/output parameter that adds a read-only, hidden icon property to its base class
 * and, once started, hides the inherited permission and category slots.
 */
package com.honeywell.sylkdevice.configuration;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraProperty(
    name = "icon",
    type = "BIcon",
    defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"Time.png\")",
    flags = Flags.READONLY | Flags.HIDDEN)
@NiagaraType
public class BBypassTimeParam extends BSylkInputOutputParam implements BITR7XConfig, BITR42Config {
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  public static final Property icon = newProperty(Flags.READONLY | Flags.HIDDEN, BIcon.make(decode("")), null);

  public BIcon getIcon() { return (BIcon)get(icon); }

  public void setIcon(BIcon v) { set(icon, v, null);  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBypassTimeParam.class);
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void started() throws Exception {
    // Base start-up logic completes first, so the flag changes below are applied on top of
    // whatever the base class has set up.
    super.started();
    // The current flags are read and ORed with HIDDEN so that any flags already present are kept
    // and only visibility changes.
    int paramPermissionFlags = getFlags(paramPermissions);
    setFlags(paramPermissions,paramPermissionFlags | Flags.HIDDEN);
    setFlags(category, paramPermissionFlags | Flags.HIDDEN);
  }

  // Restores a string kept in XOR-masked form.
  private static String decode(final String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] ^= (i % 5 == 0 ? 32 : (i % 5 == 1
                    ? 68 : (i % 5 == 2 ? 79 : (i % 5 == 3
                    ? 20 : 73))));
    }
    // Interning returns the shared canonical instance, so equal strings built here are the same
    // object.
    return new String(chars).intern();
  }
}
