/*
 * Defines a fixed Niagara enumeration with two members: inactive (0) and active (1). Unlike the
 * value variant it has no nan member, so only these two ordinals and tags resolve through make.
 * DEFAULT is inactive, and TYPE registers the class with the framework.
 */
package com.honeywell.irm.bacnetobjects;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Boolean With Priority (Commandable) FailDetectFallBack Enum
 *
 * @category Type
 */
@NiagaraType
@NiagaraEnum(range =
{
  @Range(value = "inactive", ordinal = 0),
  @Range(value = "active", ordinal = 1)
}
)
public final class BBacnetBooleanWritableFailDetectFallBackEnum extends BFrozenEnum
{

  // These ordinals must match the @Range entries in the annotation, because the singletons are
  // constructed from them.
  public static final int INACTIVE = 0;
  public static final int ACTIVE = 1;

  public static final BBacnetBooleanWritableFailDetectFallBackEnum
    inactive = new BBacnetBooleanWritableFailDetectFallBackEnum(INACTIVE);
  public static final BBacnetBooleanWritableFailDetectFallBackEnum
    active = new BBacnetBooleanWritableFailDetectFallBackEnum(ACTIVE);

  // Looks up the range of the inactive singleton, which lists both members; make(1) returns
  // active.
  public static BBacnetBooleanWritableFailDetectFallBackEnum make(int ordinal)
  {
    return (BBacnetBooleanWritableFailDetectFallBackEnum)inactive.getRange().get(ordinal, false);
  }

  public static BBacnetBooleanWritableFailDetectFallBackEnum make(String tag)
  {
    return (BBacnetBooleanWritableFailDetectFallBackEnum)inactive.getRange().get(tag);
  }

  // The constructor is private, so the two static singletons are the only members created here.
  private BBacnetBooleanWritableFailDetectFallBackEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BBacnetBooleanWritableFailDetectFallBackEnum DEFAULT = inactive;

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BBacnetBooleanWritableFailDetectFallBackEnum.class);
}
