/*
 * Fixed Niagara enumeration of nine screen kinds, with ordinals 0 to 8 in @Range order from Tenant
 * to Override. Each instance is built once from its int constant, and make maps an ordinal or an
 * exact tag such as "HSOptions" back to that same instance, so callers can compare results with
 * ==.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BScreenTypeEnum
 */
@NiagaraType
@NiagaraEnum(range = {
   @Range("Tenant"), @Range("Contractor"), @Range("SysMode"), @Range("ViewMore"), @Range("HSOptions"), @Range("VMSettings"), @Range("Category"), @Range("Parameter"), @Range("Override")
})
public final class BScreenTypeEnum extends BFrozenEnum
{
   // The ints mirror @Range positions, so inserting a tag in the middle of the list shifts every
   // later ordinal, and the ints and instances after it must move with it.
   public static final int TENANT = 0;
   public static final int CONTRACTOR = 1;
   public static final int SYS_MODE = 2;
   public static final int VIEW_MORE = 3;
   public static final int HSOPTIONS = 4;
   public static final int VMSETTINGS = 5;
   public static final int CATEGORY = 6;
   public static final int PARAMETER = 7;
   public static final int OVERRIDE = 8 ;

   public static final BScreenTypeEnum Tenant = new BScreenTypeEnum(TENANT);
   public static final BScreenTypeEnum Contractor = new BScreenTypeEnum(CONTRACTOR);
   public static final BScreenTypeEnum SysMode = new BScreenTypeEnum(SYS_MODE);
   public static final BScreenTypeEnum ViewMore = new BScreenTypeEnum(VIEW_MORE);
   public static final BScreenTypeEnum HSOptions = new BScreenTypeEnum(HSOPTIONS);
   public static final BScreenTypeEnum VMSettings = new BScreenTypeEnum(VMSETTINGS);
   public static final BScreenTypeEnum Category = new BScreenTypeEnum(CATEGORY);
   public static final BScreenTypeEnum Parameter = new BScreenTypeEnum(PARAMETER);
   public static final BScreenTypeEnum Override = new BScreenTypeEnum(OVERRIDE);

   // Tenant, ordinal 0, is the default.
   public static final BScreenTypeEnum DEFAULT = Tenant;

   public static BScreenTypeEnum make(int ordinal)
   {
      // Ordinal 3, that is VIEW_MORE, yields ViewMore.
      return (BScreenTypeEnum)Tenant.getRange().get(ordinal, false);
   }

   public static BScreenTypeEnum make(String tag)
   {
      return (BScreenTypeEnum)Tenant.getRange().get(tag);
   }

   private BScreenTypeEnum(int ordinal)
   {
      super(ordinal);
   }

   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BScreenTypeEnum.class);
}
