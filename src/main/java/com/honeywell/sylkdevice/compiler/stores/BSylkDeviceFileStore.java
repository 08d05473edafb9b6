package com.honeywell.sylkdevice.compiler.stores;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One file of a Sylk device: its descriptor and its data. Written from the compilers, which fill
 * the data of a new store in place or set a data built aside, and from ProxyFileBuilder.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "fileDescriptor", type = "BSylkDeviceFileDescriptor", defaultValue = "new BSylkDeviceFileDescriptor()"),
  @NiagaraProperty(name = "fileData", type = "BSylkDeviceFileData", defaultValue = "new BSylkDeviceFileData()")
})
public class BSylkDeviceFileStore
  extends BComponent
{
  public static final Property fileDescriptor = newProperty(0, new BSylkDeviceFileDescriptor(), null);
  public BSylkDeviceFileDescriptor getFileDescriptor() { return (BSylkDeviceFileDescriptor)get(fileDescriptor); }
  public void setFileDescriptor(BSylkDeviceFileDescriptor v) { set(fileDescriptor, v, null); }

  // There is no plain setter here; setFileData below guards against setting the current value
  // back.
  public static final Property fileData = newProperty(0, new BSylkDeviceFileData(), null);
  public BSylkDeviceFileData getFileData() { return (BSylkDeviceFileData)get(fileData); }

  /** Setting back the data taken from this store (filled in place) leaves it as it is. */
  public void setFileData(BSylkDeviceFileData v)
  {
    // This compares identity, not equality. Data filled in place is already this property's value,
    // so the set is skipped; any other object replaces it, even an equal one.
    if (v != getFileData())
    {
      set(fileData, v, null);
    }
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceFileStore.class);
}
