package com.honeywell.sylkdevice.compiler.stores;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of the hardware table, the only table of file 0. Layout derived from BSylkDevicesPingJob, which
 * reads the major device type at byte 0, the model at byte 1 and the minor type at byte 6 of the file
 * data, and from BZelenyHardwareTableEntry, whose bytes 2 to 5 hold the firmware revisions and the
 * address: the device fills those, the tool leaves them 0 (reserved).
 * Row size: 7 bytes.
 */
@NiagaraType
public class BHardwareTableEntry
  extends BSylkDeviceTableEntry
{
  /**
   * Bytes 0 and 1 are the offsets the ping job reads the major type and model from, so they must
   * stay where they are.
   */
  public static final Property deviceTypeMajor = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getDeviceTypeMajor() { return getInt(deviceTypeMajor); }
  public void setDeviceTypeMajor(int v) { setInt(deviceTypeMajor, v, null); }
  public static final Property modelNumber = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getModelNumber() { return getInt(modelNumber); }
  public void setModelNumber(int v) { setInt(modelNumber, v, null); }
  /**
   * Bytes 2 to 5 form one u32 so the tool writes them as a single 0. The device fills them with
   * its firmware revisions and address.
   */
  public static final Property reserved = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u32, 2, 0, 4, null));
  public int getReserved() { return getInt(reserved); }
  public void setReserved(int v) { setInt(reserved, v, null); }
  /**
   * The minor type sits at byte 6, after the reserved bytes, where the ping job reads it.
   */
  public static final Property deviceTypeMinor = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 6, 0, 1, null));
  public int getDeviceTypeMinor() { return getInt(deviceTypeMinor); }
  public void setDeviceTypeMinor(int v) { setInt(deviceTypeMinor, v, null); }

  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHardwareTableEntry.class);
}
