// Stand-in for the host's com.tridium.bacnet.datatypes.BSvoSubordinate (host API not available here).
package com.tridium.bacnet.datatypes;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A subordinate of a structured view object: the object it lists. */
public class BSvoSubordinate extends BStruct
{
  public static final Property subordinate = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSvoSubordinate.class);
}
