package com.honeywell.sylkdevice.compiler.stores.tr7x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 9 (sensor offsets) of a TR7X device file.
 * Layout derived from the entries beside it (u16 PVIDs as in BHostSendTableEntry, u8 row indices and
 * codes as in BTR5XTable_3_1_Entry, f32 values as in BTR5XTable_3_0_Entry, flags and enum ordinals as
 * bit fields packed little endian like every entry of the tree) and from what the TR7X compilers write:
 * float offsets.
 * Row size: 8 bytes.
 */
@NiagaraType
public class BTR7XTable_9_Entry
  extends BSylkDeviceTableEntry
{
  /**
   * Temperature offset: an f32 at byte offset 0, four bytes long.
   */
  public static final Property temperatureSensorOffset = newProperty(0, 0f, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32, 0, 0, 4, null));
  public float getTemperatureSensorOffset() { return getFloat(temperatureSensorOffset); }
  public void setTemperatureSensorOffset(float v) { setFloat(temperatureSensorOffset, v, null); }
  /**
   * Humidity offset starts at byte offset 4, right after the temperature offset, so the two floats
   * fill the 8-byte row; changing either offset changes the row layout.
   */
  public static final Property humiditySensorOffset = newProperty(0, 0f, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32, 4, 0, 4, null));
  public float getHumiditySensorOffset() { return getFloat(humiditySensorOffset); }
  public void setHumiditySensorOffset(float v) { setFloat(humiditySensorOffset, v, null); }

  /**
   * Little endian like every entry of the tree, so each float is written low byte first.
   */
  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR7XTable_9_Entry.class);
}
