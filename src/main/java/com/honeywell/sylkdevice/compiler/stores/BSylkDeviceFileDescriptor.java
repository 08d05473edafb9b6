package com.honeywell.sylkdevice.compiler.stores;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Descriptor of one file of a Sylk device in the proxy file: owner address, file id, poll interval
 * (the compilers write 6 or 12, counts of 5 s as in BGroupIDGenerator) and the read-only/write-only
 * flags (0 or 1) as bit fields of the last byte, packed as in BHostSendTableEntry.
 * Row size: 4 bytes.
 */
@NiagaraType
public class BSylkDeviceFileDescriptor
  extends BSylkDeviceTableEntry
{
  /**
   * The owner address takes a full byte here, unlike the 6-bit field of the device descriptor.
   */
  public static final Property deviceAddress = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getDeviceAddress() { return getInt(deviceAddress); }
  public void setDeviceAddress(int v) { setInt(deviceAddress, v, null); }
  public static final Property fileId = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getFileId() { return getInt(fileId); }
  public void setFileId(int v) { setInt(fileId, v, null); }
  /**
   * The interval is in counts of 5 s, so the compilers' 6 and 12 mean 30 s and 60 s.
   */
  public static final Property interval = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 2, 0, 1, null));
  public int getInterval() { return getInt(interval); }
  public void setInterval(int v) { setInt(interval, v, null); }
  /**
   * The read-only flag is the top bit of byte 3, 0 or 1.
   */
  public static final Property readOnly = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.ub, 3, 0, 1, null));
  public int getReadOnly() { return getInt(readOnly); }
  public void setReadOnly(int v) { setInt(readOnly, v, null); }
  /**
   * The write-only flag is the next bit of byte 3. The other six bits of that byte carry no field.
   */
  public static final Property writeOnly = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.ub, 3, 1, 1, null));
  public int getWriteOnly() { return getInt(writeOnly); }
  public void setWriteOnly(int v) { setInt(writeOnly, v, null); }

  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceFileDescriptor.class);
}
