package com.honeywell.sylkdevice.compiler.stores;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What a compiler makes of one Sylk device: its descriptor, and one BSylkDeviceFileStore per file
 * added as a child ("FileSection0" ...). Written from the compilers and ProxyFileBuilder.
 */
@NiagaraType
@NiagaraProperty(name = "sylkDeviceDescriptor", type = "BSylkDeviceDescriptor", defaultValue = "new BSylkDeviceDescriptor()")
public class BSylkDeviceStore
  extends BComponent
{
  /**
   * The descriptor is the only declared property. The file stores are children named FileSection0
   * and on, not properties.
   */
  public static final Property sylkDeviceDescriptor = newProperty(0, new BSylkDeviceDescriptor(), null);
  public BSylkDeviceDescriptor getSylkDeviceDescriptor() { return (BSylkDeviceDescriptor)get(sylkDeviceDescriptor); }
  public void setSylkDeviceDescriptor(BSylkDeviceDescriptor v) { set(sylkDeviceDescriptor, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceStore.class);
}
