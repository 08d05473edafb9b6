/*
 * Declares the seven fields of a hardware-table row as Niagara properties. The facets of each
 * field carry its element type, byte offset and width. Every field is a u8 one byte wide, and the
 * offsets 0 through 6 fill the 7-byte row with no gap or overlap. The getters and setters only
 * read and write the int value of each property.
 */
package com.honeywell.sylkdevice.compiler.stores;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of the hardware table of a Sylk actuator (file 0), as SylkActuatorCompiler fills it; one byte
 * per field, the ping job reading the device type at byte 0 and the model at byte 1.
 * Row size: 7 bytes.
 */
@NiagaraType
public class BZelenyHardwareTableEntry
  extends BSylkDeviceTableEntry
{
  public static final Property deviceType = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getDeviceType() { return getInt(deviceType); }
  public void setDeviceType(int v) { setInt(deviceType, v, null); }
  public static final Property modelNumber = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getModelNumber() { return getInt(modelNumber); }
  public void setModelNumber(int v) { setInt(modelNumber, v, null); }
  /**
   * Bytes 2 to 5, the three firmware revision bytes and the address, are the bytes that
   * BHardwareTableEntry covers with its single u32 reserved field. So the two row types have the
   * same size and agree on bytes 0 and 1.
   */
  public static final Property firmwareRevisionMajor = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 2, 0, 1, null));
  public int getFirmwareRevisionMajor() { return getInt(firmwareRevisionMajor); }
  public void setFirmwareRevisionMajor(int v) { setInt(firmwareRevisionMajor, v, null); }
  public static final Property firmwareRevisionMinor = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 3, 0, 1, null));
  public int getFirmwareRevisionMinor() { return getInt(firmwareRevisionMinor); }
  public void setFirmwareRevisionMinor(int v) { setInt(firmwareRevisionMinor, v, null); }
  public static final Property firmwareBugRevision = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 4, 0, 1, null));
  public int getFirmwareBugRevision() { return getInt(firmwareBugRevision); }
  public void setFirmwareBugRevision(int v) { setInt(firmwareBugRevision, v, null); }
  public static final Property address = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 5, 0, 1, null));
  public int getAddress() { return getInt(address); }
  public void setAddress(int v) { setInt(address, v, null); }
  /**
   * The spare byte is the last field. Its offset 6 plus its width 1 gives the row size of 7 bytes,
   * so a field added after it would make the row longer.
   */
  public static final Property spare = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 6, 0, 1, null));
  public int getSpare() { return getInt(spare); }
  public void setSpare(int v) { setInt(spare, v, null); }

  /**
   * Every field here is a single whole byte, so the byte order chosen here changes no byte of the
   * row.
   */
  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZelenyHardwareTableEntry.class);
}
