package com.honeywell.sylkdevice.compiler.stores;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of the send table of a Sylk device: which local PVID is sent to which destination PVID in
 * which group. Layout derived from the host side BHostSendTableEntry (7-bit group in the low bits of
 * byte 0, u16 PVIDs) and from AbstractSylkDeviceCompiler, which rejects PVIDs past 65534.
 * Row size: 5 bytes.
 */
@NiagaraType
public class BSendTableEntry
  extends BSylkDeviceTableEntry
{
  /**
   * At bit offset 1 with 7 bits, this is the low seven bits of byte 0, so group indices run from 0
   * to 127.
   */
  public static final Property groupIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.ub, 0, 1, 7, null));
  public int getGroupIndex() { return getInt(groupIndex); }
  public void setGroupIndex(int v) { setInt(groupIndex, v, null); }
  /**
   * The destination comes before the local PVID: bytes 1 and 2 hold the receiver's PVID, bytes 3
   * and 4 the sender's. The compiler never writes 65535, since it rejects PVIDs past 65534.
   */
  public static final Property destinationPvid = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 1, 0, 2, null));
  public int getDestinationPvid() { return getInt(destinationPvid); }
  public void setDestinationPvid(int v) { setInt(destinationPvid, v, null); }
  public static final Property localPvid = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 3, 0, 2, null));
  public int getLocalPvid() { return getInt(localPvid); }
  public void setLocalPvid(int v) { setInt(localPvid, v, null); }

  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSendTableEntry.class);
}
