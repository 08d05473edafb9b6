// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic (module not available here).
package com.honeywell.honeywellXL10NextGen.logicContainers;

import javax.baja.sys.BComponent;

/** The control program of a device: a folder of blocks, points and macros. */
public class BApplicationLogic extends BComponent
{
}
