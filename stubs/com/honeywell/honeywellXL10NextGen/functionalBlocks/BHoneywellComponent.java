// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks;

import javax.baja.sys.BComponent;

/** Base of the source tool's blocks and points (the migrator tells them apart from containers by it). */
public class BHoneywellComponent extends BComponent
{
}
