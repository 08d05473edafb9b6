package com.honeywell.sylkdevice.compiler.stores;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of a group table: the poll interval in counts of 5 s (AbstractSylkDeviceCompiler writes
 * pollTime / 5) and the Sylk address the group is sent to; one byte each.
 * Row size: 2 bytes.
 */
@NiagaraType
public class BGroupTableEntry
  extends BSylkDeviceTableEntry
{
  /**
   * The interval is in counts of 5 s in one byte. A 60 s poll time is written as 12, and the
   * largest value, 255, means 1275 s.
   */
  public static final Property interval = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getInterval() { return getInt(interval); }
  public void setInterval(int v) { setInt(interval, v, null); }
  /**
   * Byte 1 holds the Sylk address the group is sent to.
   */
  public static final Property destinationAddress = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getDestinationAddress() { return getInt(destinationAddress); }
  public void setDestinationAddress(int v) { setInt(destinationAddress, v, null); }

  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGroupTableEntry.class);
}
