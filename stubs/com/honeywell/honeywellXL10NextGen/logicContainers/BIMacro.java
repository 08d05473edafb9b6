// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro (module not available here).
package com.honeywell.honeywellXL10NextGen.logicContainers;

import javax.baja.sys.BInterface;

/** A container of logic whose slots are linked through (macro). */
public interface BIMacro extends BInterface
{
}
