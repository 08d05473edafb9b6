package com.honeywell.sylkdevice.compiler.stores;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Descriptor of one Sylk device in the proxy file. Layout derived from SylkProxyFileDecompiler, which
 * reads each descriptor as three bytes (address, major and minor device type) and matches the first
 * byte against the device address: the disable and optional flags are the top bits of that byte
 * (bit fields packed as in BHostSendTableEntry), set to 0 by every compiler.
 * Row size: 3 bytes.
 */
@NiagaraType
public class BSylkDeviceDescriptor
  extends BSylkDeviceTableEntry
{
  /**
   * This is the top bit of byte 0, which every compiler sets to 0.
   */
  public static final Property deviceDisable = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.ub, 0, 0, 1, null));
  public int getDeviceDisable() { return getInt(deviceDisable); }
  public void setDeviceDisable(int v) { setInt(deviceDisable, v, null); }
  /**
   * This is the second bit from the top of byte 0, which every compiler also sets to 0.
   */
  public static final Property isOptional = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.ub, 0, 1, 1, null));
  public int getIsOptional() { return getInt(isOptional); }
  public void setIsOptional(int v) { setInt(isOptional, v, null); }
  public static final Property deviceAddress = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.ub, 0, 2, 6, null));
  public int getDeviceAddress() { return getInt(deviceAddress); }
  public void setDeviceAddress(int v) { setInt(deviceAddress, v, null); }
  /**
   * Bytes 1 and 2 are the ones the TR75 emulation compilers overwrite with 3 and 15.
   */
  public static final Property deviceTypeMajor = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getDeviceTypeMajor() { return getInt(deviceTypeMajor); }
  public void setDeviceTypeMajor(int v) { setInt(deviceTypeMajor, v, null); }
  public static final Property deviceTypeMinor = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 2, 0, 1, null));
  public int getDeviceTypeMinor() { return getInt(deviceTypeMinor); }
  public void setDeviceTypeMinor(int v) { setInt(deviceTypeMinor, v, null); }

  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceDescriptor.class);
}
