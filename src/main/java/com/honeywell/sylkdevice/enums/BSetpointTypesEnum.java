/*
 * Two-value Niagara enumeration with explicit ordinals, numerical at 0 and graphical at 1,
 * resolved from an ordinal or a tag through make to the shared instances.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSetpointTypesEnum
 */
@NiagaraType
@NiagaraEnum(range = {
   @Range(value="numerical", ordinal=0),
   @Range(value="graphical", ordinal=1),
})
public final class BSetpointTypesEnum extends BFrozenEnum
{
   // These ints must agree with the ordinal values written in the @Range annotations above.
   public static final int NUMERICAL = 0;
   public static final int GRAPHICAL = 1;

   public static final BSetpointTypesEnum numerical = new BSetpointTypesEnum(NUMERICAL);
   public static final BSetpointTypesEnum graphical = new BSetpointTypesEnum(GRAPHICAL);

   // The default is numerical, ordinal 0.
   public static final BSetpointTypesEnum DEFAULT = numerical;

   public static BSetpointTypesEnum make(int ordinal)
   {
      // make(1) returns graphical; both make overloads read the range through numerical.
      return (BSetpointTypesEnum)numerical.getRange().get(ordinal, false);
   }
   public static BSetpointTypesEnum make(String tag)
   {
      return (BSetpointTypesEnum)numerical.getRange().get(tag);
   }

   private BSetpointTypesEnum(int ordinal)
   {
      super(ordinal);
   }
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BSetpointTypesEnum.class);
}
