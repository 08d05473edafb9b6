// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.logicContainers.BMacro (module not available here).
package com.honeywell.honeywellXL10NextGen.logicContainers;

import javax.baja.sys.BComponent;

/** A macro: a folder of blocks whose outer slots link into it. */
public class BMacro extends BComponent implements BIMacro
{
}
