package com.honeywell.sylkdevice.compiler.stores;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of the fail-detect table of a Sylk device: the PVID watched, a u16 as in the host side
 * BHostFailDetectTableEntry.
 * Row size: 2 bytes.
 */
@NiagaraType
public class BFailDetectTableEntry
  extends BSylkDeviceTableEntry
{
  /**
   * This is a u16 at byte 0, two bytes wide, so it holds PVIDs from 0 to 65535.
   */
  public static final Property pvid = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null));
  public int getPvid() { return getInt(pvid); }
  public void setPvid(int v) { setInt(pvid, v, null); }

  /**
   * This is false, as for every table entry here, so the PVID is written low byte first.
   */
  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFailDetectTableEntry.class);
}
