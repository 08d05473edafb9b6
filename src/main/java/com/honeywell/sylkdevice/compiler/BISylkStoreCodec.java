package com.honeywell.sylkdevice.compiler;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A part of a Sylk device file that writes itself in binary (file data, table data, table entry);
 * written from its implementers.
 */
@NiagaraType
public interface BISylkStoreCodec
  extends BInterface
{
  /**
   * The Niagara type of this interface, so that implementers can declare it and callers can test a
   * component for it.
   */
  Type TYPE = Sys.loadType(BISylkStoreCodec.class);

  /** Writes this part to the buffer. */
  int encodeToByteArray(ByteBuffer byteBuffer);
}
