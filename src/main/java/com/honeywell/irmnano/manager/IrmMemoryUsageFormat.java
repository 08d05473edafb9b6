package com.honeywell.irmnano.manager;

/**
 * Format options for memory usage.
 *
 */
public enum IrmMemoryUsageFormat {

   /** Create summary */
   FORMAT_SUMMARY,
   /** Create value, using units for memory */
   FORMAT_VALUE,
   /** Property identifier AvailableOnController */
   AVAILABLE_ON_CONTROLLER,
   /** Property identifier ApplicationUsed */
   APPLICATION,
   /** Property identifier ParameterUsed */
   PARAMETER,
   /** Property identifier Used */
   SUM,
   /** Property identifier Allocated */
   ALLOCATED,
   /** Property identifier Used */
   USED,
   /** Property identifier for folder client data used memory 
    * folder data, used and allocated*/
   FOLDER_CLIENT_DATA,
   /** Property identifier for FB client data used memory */
   FB_CLIENT_DATA,
   /** Property identifier DDC memory used */
   DDC_MEMORY,
   /** Property identifier CLIENT_DATA with in limit */
   CLIENT_DATA;
}
