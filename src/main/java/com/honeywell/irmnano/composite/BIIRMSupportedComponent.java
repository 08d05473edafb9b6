package com.honeywell.irmnano.composite;

import com.honeywell.irmnano.manager.BIrmProgram;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BIIRMSupportedComponent
    extends BInterface
{
  /**
   * Type handle the Niagara registry uses for this interface.
   */
  public static final Type TYPE = Sys.loadType(BIIRMSupportedComponent.class);

  /**
   * @return the program that this component belongs to.
   */
  public BIrmProgram getProgram();

  /**
   * @return the ord from where this was deleted.
   */
  BOrd getDeletedFrom();

  /**
   * Set the ord from where this was deleted.
   *
   * @param deletedFrom - The new ord value.
   */
  public void setDeletedFrom(BOrd deletedFrom);
}
