/*
 * Defines a fixed Niagara enumeration with three members: inactive (0), active (1) and nan (-1).
 * TYPE registers the class with the framework. Callers get the shared instances through make, by
 * ordinal or by tag, and DEFAULT is inactive.
 */
package com.honeywell.irm.bacnetobjects;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Boolean Value FailDetectFallBackEnum
 *
 * @category Type
 */
@NiagaraType
@NiagaraEnum(range =
{
  @Range(value = "inactive",ordinal = 0),
  @Range(value = "active", ordinal = 1),
  @Range(value = "nan", ordinal = -1)
}
)
public final class BBacnetBooleanValueFailDetectFallBackEnum extends BFrozenEnum
{
  
  // These int constants must stay equal to the ordinals in the @NiagaraEnum ranges above, because
  // each singleton below is built from them.
  public static final int INACTIVE = 0;
  public static final int ACTIVE = 1;
  public static final int NAN = -1;
  
  public static final BBacnetBooleanValueFailDetectFallBackEnum inactive = new BBacnetBooleanValueFailDetectFallBackEnum(INACTIVE);
  public static final BBacnetBooleanValueFailDetectFallBackEnum active = new BBacnetBooleanValueFailDetectFallBackEnum(ACTIVE);
  public static final BBacnetBooleanValueFailDetectFallBackEnum nan = new BBacnetBooleanValueFailDetectFallBackEnum(NAN);
  
  // Both lookups go through the range of the inactive singleton, and that range holds every
  // declared member. For example, make(-1) returns nan and make("active") returns active.
  public static BBacnetBooleanValueFailDetectFallBackEnum make(int ordinal)  {return (BBacnetBooleanValueFailDetectFallBackEnum)inactive.getRange().get(ordinal, false);}
  public static BBacnetBooleanValueFailDetectFallBackEnum make(String tag) {return (BBacnetBooleanValueFailDetectFallBackEnum)inactive.getRange().get(tag);}
  
  private BBacnetBooleanValueFailDetectFallBackEnum(int ordinal) { super(ordinal); }
  
  // DEFAULT is declared after the singletons, so it refers to an already constructed inactive
  // instance when the class initializes.
  public static final BBacnetBooleanValueFailDetectFallBackEnum DEFAULT = inactive;
  
  @Override
    public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetBooleanValueFailDetectFallBackEnum.class);
}
