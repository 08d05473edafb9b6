package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.compiler.TR71Compiler;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A TR71 wall module: the TR7X device (home screen, password, resource usage, categories and
 * parameters, all in BTR7XSylkDevice) compiled by TR71Compiler. BTR75XSylkDevice extends it and
 * replaces the compiler. Written from its users (decoder, encoder, migrator, validator).
 */
@NiagaraType
public class BTR71XSylkDevice
  extends BTR7XSylkDevice
{
  @Override
  public void started() throws Exception
  {
    super.started();
    // The compiler is set after super.started(). A subclass that sets its own compiler after
    // calling this method therefore ends up with its own.
    setCompiler(new TR71Compiler());
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR71XSylkDevice.class);
}
