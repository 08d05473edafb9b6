/*
 * Turns a byte count into a display value and a unit symbol, using 1024-based steps. The size is
 * first scaled to hundredths of the chosen unit with integer arithmetic. That scaled number then
 * decides how many decimals to show.
 */
package com.honeywell.irmnano.manager;

import java.text.DecimalFormat;

import javax.baja.units.BUnit;

/**
 * Human readable value and unit of memory size in powers of 2.
 */
public class IrmHumanReadable {
   private static final long BYTES_PER_KILO_BYTES = 1024L;
   private static final long BYTES_PER_MEGA_BYTES = 1024L * 1024;
   private static final long BYTES_PER_GIGA_BYTES = 1024L * 1024 * 1024;
   private static final long BYTES_PER_TERA_BYTES = 1024L * 1024 * 1024 * 1024;

   private static final long FACTOR_100 = 100;
   private static final long LIMIT_TWO_DECIMALS = 1000;
   private static final long LIMIT_ONE_DECIMAL = 10000;
   private static final double FACTOR_100_AS_DOUBLE = 100.0;

   private String humanReadableValue;
   private String unitSymbol;

   /**
    * Calculate and set the values.
    *
    * @param memSize Memory size
    */
   public IrmHumanReadable(long memSize) {
      long value = 0;
      String unitId;
      DecimalFormat decimalFormat;

      // Sizes below 1024, including negative ones, are shown as whole bytes, and the constructor
      // returns early.
      if (memSize < BYTES_PER_KILO_BYTES) {
         decimalFormat = new DecimalFormat("#0");
         humanReadableValue = decimalFormat.format(memSize);
         unitSymbol = BUnit.getUnit("byte").getSymbol();
         return;
      } else if (memSize < BYTES_PER_MEGA_BYTES) {
         // This keeps hundredths of the unit, truncated. For example, 1536 bytes gives 153600 /
         // 1024 = 150, meaning 1.50 kB.
         value = memSize * FACTOR_100 / BYTES_PER_KILO_BYTES;
         unitId = "kilobyte";
      } else if (memSize < BYTES_PER_GIGA_BYTES) {
         value = memSize * FACTOR_100 / BYTES_PER_MEGA_BYTES;
         unitId = "megabyte";
      } else if (memSize < BYTES_PER_TERA_BYTES) {
         value = memSize * FACTOR_100 / BYTES_PER_GIGA_BYTES;
         unitId = "gigabyte";
      } else {
         // avoid overflow of the multiplication for very large sizes
         if (memSize > Long.MAX_VALUE / FACTOR_100) {
            // Above Long.MAX_VALUE / 100, the size is cut to whole gigabytes before scaling, so
            // precision below one gigabyte is dropped rather than overflowing.
            value = memSize / BYTES_PER_GIGA_BYTES * FACTOR_100 / BYTES_PER_KILO_BYTES;
         } else {
            value = memSize * FACTOR_100 / BYTES_PER_TERA_BYTES;
         }
         unitId = "terabyte";
      }

      // Below 10.00 two decimals are shown, below 100.0 one decimal. For example, 20000 bytes
      // gives 1953, which formats as 19.5.
      if (value < LIMIT_TWO_DECIMALS) {
         decimalFormat = new DecimalFormat("#0.00");
         humanReadableValue = decimalFormat.format(value / FACTOR_100_AS_DOUBLE);
      } else if (value < LIMIT_ONE_DECIMAL) {
         decimalFormat = new DecimalFormat("#0.0");
         humanReadableValue = decimalFormat.format(value / FACTOR_100_AS_DOUBLE);
      } else {
         decimalFormat = new DecimalFormat("#0");
         // Integer division truncates, so 14648 hundredths shows as 146 with no rounding up.
         humanReadableValue = decimalFormat.format(value / FACTOR_100);
      }
      unitSymbol = BUnit.getUnit(unitId).getSymbol();
   }

   /**
    * Get the humanReadableValue.
    *
    * @return the human readable value
    */
   public String getValue() {
      return humanReadableValue;
   }

   /**
    * Get the unitSymbol.
    *
    * @return the unit symbol
    */
   public String getUnitSymbol() {
      return unitSymbol;
   }
}
