/*
 * Fixed Niagara enumeration of 28 device models, with ordinals 0 to 27 taken from the position of
 * each tag in the @Range list, which spans three lines but forms one sequence. The int constants
 * name those ordinals, each static instance is built once from its int, and make turns an ordinal
 * or a tag back into one of these shared instances, with DEFAULT pointing at tr23h. Some int names
 * are spelled differently from their tags, such as TR_40CO_2 for tr40co2, so a lookup by string
 * must use the tag and not the int's name.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSylkDeviceTypeEnum
 */
@NiagaraType
@NiagaraEnum(range = {
  @Range("tr23h"), @Range("tr40"), @Range("tr40h"), @Range("tr40co2"), @Range("tr40hco2"), @Range("tr42"), @Range("tr42h"), @Range("tr42co2"), @Range("tr42hco2"),
  @Range("tr70"), @Range("tr70h"), @Range("tr71"), @Range("tr71h"), @Range("tr75"), @Range("tr75h"), @Range("c7400"), @Range("tr120_tr75E"), @Range("tr120h_tr75E"),
  @Range("sylk_actuator"), @Range("tr50_3N"), @Range("tr50_5N"), @Range("tr50_3D"), @Range("tr50_5D"), @Range("tr100th_tr42E"), @Range("tr100thc_tr42E"), @Range("tr100th_tr75E"),
  @Range("tr100t_tr42E"), @Range("tr100t_tr75E")
})
public final class BSylkDeviceTypeEnum extends BFrozenEnum
{
   // Each value is the zero-based index of the matching tag in @Range; for instance, sylk_actuator
   // is the nineteenth tag, so its value is 18.
   public static final int TR_23H = 0;
   public static final int TR_40 = 1;
   public static final int TR_40H = 2;
   public static final int TR_40CO_2 = 3;
   public static final int TR_40HCO_2 = 4;
   public static final int TR_42 = 5;
   public static final int TR_42H = 6;
   public static final int TR_42CO_2 = 7;
   public static final int TR_42HCO_2 = 8;
   public static final int TR_70 = 9;
   public static final int TR_70H = 10;
   public static final int TR_71 = 11;
   public static final int TR_71H = 12;
   public static final int TR_75 = 13;
   public static final int TR_75H = 14;
   public static final int C_7400 = 15;
   public static final int TR_120_TR_75E = 16;
   public static final int TR_120H_TR_75E = 17;
   public static final int SYLK_ACTUATOR = 18;
   // The second @Range line ends at sylk_actuator, yet the numbering carries on without a gap, so
   // tr50_3N is 19.
   public static final int TR_50_3N = 19;
   public static final int TR_50_5N = 20;
   public static final int TR_50_3D = 21;
   public static final int TR_50_5D = 22;
   public static final int TR_100TH_TR_42E = 23;
   public static final int TR_100THC_TR_42E = 24;
   public static final int TR_100TH_TR_75E = 25;
   public static final int TR_100T_TR_42E = 26;
   // A new model needs its tag appended after tr100t_tr75E, which gives it ordinal 28, plus a
   // matching int and instance; inserting a tag earlier in the list shifts every later ordinal.
   public static final int TR_100T_TR_75E = 27;


   // Every instance passes its own int to the constructor, so getOrdinal on each instance equals
   // its int constant.
   public static final BSylkDeviceTypeEnum tr23h = new BSylkDeviceTypeEnum(TR_23H);
   public static final BSylkDeviceTypeEnum tr40 = new BSylkDeviceTypeEnum(TR_40);
   public static final BSylkDeviceTypeEnum tr40h = new BSylkDeviceTypeEnum(TR_40H);
   public static final BSylkDeviceTypeEnum tr40co2 = new BSylkDeviceTypeEnum(TR_40CO_2);
   public static final BSylkDeviceTypeEnum tr40hco2 = new BSylkDeviceTypeEnum(TR_40HCO_2);
   public static final BSylkDeviceTypeEnum tr42 = new BSylkDeviceTypeEnum(TR_42);
   public static final BSylkDeviceTypeEnum tr42h = new BSylkDeviceTypeEnum(TR_42H);
   public static final BSylkDeviceTypeEnum tr42co2 = new BSylkDeviceTypeEnum(TR_42CO_2);
   public static final BSylkDeviceTypeEnum tr42hco2 = new BSylkDeviceTypeEnum(TR_42HCO_2);
   public static final BSylkDeviceTypeEnum tr70 = new BSylkDeviceTypeEnum(TR_70);
   public static final BSylkDeviceTypeEnum tr70h = new BSylkDeviceTypeEnum(TR_70H);
   public static final BSylkDeviceTypeEnum tr71 = new BSylkDeviceTypeEnum(TR_71);
   public static final BSylkDeviceTypeEnum tr71h = new BSylkDeviceTypeEnum(TR_71H);
   public static final BSylkDeviceTypeEnum tr75 = new BSylkDeviceTypeEnum(TR_75);
   public static final BSylkDeviceTypeEnum tr75h = new BSylkDeviceTypeEnum(TR_75H);
   public static final BSylkDeviceTypeEnum c7400 = new BSylkDeviceTypeEnum(C_7400);
   public static final BSylkDeviceTypeEnum tr120_tr75E = new BSylkDeviceTypeEnum(TR_120_TR_75E);
   public static final BSylkDeviceTypeEnum tr120h_tr75E = new BSylkDeviceTypeEnum(TR_120H_TR_75E);
   public static final BSylkDeviceTypeEnum sylk_actuator = new BSylkDeviceTypeEnum(SYLK_ACTUATOR);
   public static final BSylkDeviceTypeEnum tr50_3N = new BSylkDeviceTypeEnum(TR_50_3N);
   public static final BSylkDeviceTypeEnum tr50_5N = new BSylkDeviceTypeEnum(TR_50_5N);
   public static final BSylkDeviceTypeEnum tr50_3D = new BSylkDeviceTypeEnum(TR_50_3D);
   public static final BSylkDeviceTypeEnum tr50_5D = new BSylkDeviceTypeEnum(TR_50_5D);
   public static final BSylkDeviceTypeEnum tr100th_tr42E = new BSylkDeviceTypeEnum(TR_100TH_TR_42E);
   public static final BSylkDeviceTypeEnum tr100thc_tr42E = new BSylkDeviceTypeEnum(TR_100THC_TR_42E);
   public static final BSylkDeviceTypeEnum tr100th_tr75E = new BSylkDeviceTypeEnum(TR_100TH_TR_75E);
   public static final BSylkDeviceTypeEnum tr100t_tr42E = new BSylkDeviceTypeEnum(TR_100T_TR_42E);
   public static final BSylkDeviceTypeEnum tr100t_tr75E = new BSylkDeviceTypeEnum(TR_100T_TR_75E);
   
   // Kept below tr23h because statics initialize in textual order and DEFAULT must see the
   // instance already built.
   public static final BSylkDeviceTypeEnum DEFAULT = tr23h; 
   
   public static BSylkDeviceTypeEnum make(int ordinal)
   {
      // make(27) returns tr100t_tr75E; tr23h serves only as the holder of the shared range.
      return (BSylkDeviceTypeEnum)tr23h.getRange().get(ordinal, false);
   }

   public static BSylkDeviceTypeEnum make(String tag)
   {
      // Expects the exact tag, for example "tr120h_tr75E", not the constant name TR_120H_TR_75E.
      return (BSylkDeviceTypeEnum)tr23h.getRange().get(tag);
   }

   private BSylkDeviceTypeEnum(int ordinal)
   {
      super(ordinal);
   }

   // getType returns the TYPE that Sys.loadType registers for this class.
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BSylkDeviceTypeEnum.class); 
}
