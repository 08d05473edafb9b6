package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base of the rows of the TR4X (and TR5X) device file tables. Like every other table entry of the
 * tree, a TR4X row packs its bit fields little endian.
 */
@NiagaraType
public abstract class BTR4XTableEntry
  extends BSylkDeviceTableEntry
{
  @Override
  public boolean isStructureInBigEndian()
  {
    // Subclasses inherit this. Overriding it in one row type would change the byte order of that
    // table only.
    return false;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTableEntry.class);
}
