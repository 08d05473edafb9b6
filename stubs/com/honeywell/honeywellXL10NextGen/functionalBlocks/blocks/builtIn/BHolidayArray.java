// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.sys.BComponent;

/** The holidays of a schedule, one BHoliday per dynamic property. */
public class BHolidayArray extends BComponent
{
}
