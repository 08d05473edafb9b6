/*
 * Gives the fastAccessLists slot its own array type on top of BHonBacnetArray, adding nothing
 * beyond its Niagara type and constructors.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.util.BHonBacnetArray;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@Deprecated
public class BHonFastAccessLists extends BHonBacnetArray
{

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonFastAccessLists.class);

  /**
   * Constructor
   */
  public BHonFastAccessLists() {}

   /**
   * Constructor with explicit type.
   */
  public BHonFastAccessLists(Type type) { super(type); }
}
