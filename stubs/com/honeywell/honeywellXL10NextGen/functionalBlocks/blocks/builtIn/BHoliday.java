// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHoliday (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BDayEnum;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

/** A holiday: day (date or week-day pattern), month (1 = January) and length in days. */
public class BHoliday extends BStruct
{
  public static final Property day = newProperty(0, BDayEnum.DEFAULT, null);
  public static final Property month = newProperty(0, BDynamicEnum.DEFAULT, null);
  public static final Property duration = newProperty(0, 0, null);

  public BDayEnum getDay() { return (BDayEnum)get(day); }
  public BEnum getMonth() { return (BEnum)get(month); }
  public int getDuration() { return getInt(duration); }
}
