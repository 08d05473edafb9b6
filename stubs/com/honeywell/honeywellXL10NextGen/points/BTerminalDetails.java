// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.points.BTerminalDetails (module not available here).
package com.honeywell.honeywellXL10NextGen.points;

import javax.baja.sys.BComponent;

/** The IO terminals of a device, one BIOTerminal per dynamic property. */
public class BTerminalDetails extends BComponent
{
}
