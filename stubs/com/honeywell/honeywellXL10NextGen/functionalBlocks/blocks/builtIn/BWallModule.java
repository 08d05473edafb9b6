// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

/** Wall module block (its slots are linked by name only). */
public class BWallModule extends BHoneywellComponent
{
}
