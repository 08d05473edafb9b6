// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.logicContainers.BApplication (module not available here).
package com.honeywell.honeywellXL10NextGen.logicContainers;

/** An application of a library: logic kept apart from a device. */
public class BApplication extends BApplicationLogic
{
}
