// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BDayEnum (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import java.io.IOException;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;

/**
 * Day of a holiday: 0 none, 1..31 a date of the month (no tag; the tag is the number), above 31 a
 * week-day pattern "WeekDay" + week (First..Fifth, Last) + weekday, or "WeekDayLastDayOfMonth". The
 * third Saturday is spelled "WeekDayThridSaturday", as the migrator expects it.
 */
public final class BDayEnum extends BEnum
{
  private static final BEnumRange RANGE;
  static
  {
    String[] weeks = { "First", "Second", "Third", "Fourth", "Fifth", "Last" };
    String[] days = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
    String[] tags = new String[weeks.length * days.length + 1];
    int[] ords = new int[tags.length];
    for (int i = 0; i < tags.length; i++)
    {
      ords[i] = 32 + i;
      tags[i] = i == tags.length - 1 ? "WeekDayLastDayOfMonth" : "WeekDay" + weeks[i / 7] + days[i % 7];
    }
    tags[2 * 7 + 6] = "WeekDayThridSaturday";
    RANGE = BEnumRange.make(ords, tags);
  }

  public static final BDayEnum DEFAULT = new BDayEnum(0);

  public static BDayEnum make(int ordinal) { return new BDayEnum(ordinal); }

  private final int ordinal;

  private BDayEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }
  public BEnumRange getRange() { return RANGE; }

  public boolean equals(Object o) { return o instanceof BDayEnum && ((BDayEnum)o).ordinal == ordinal; }
  public int hashCode() { return ordinal; }

  public String encodeToString() { return String.valueOf(ordinal); }
  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(Integer.parseInt(s.trim())); }
    catch (NumberFormatException e) { throw new IOException("Invalid day: " + s); }
  }
}
