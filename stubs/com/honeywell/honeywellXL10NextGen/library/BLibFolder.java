// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.library.BLibFolder (module not available here).
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.util.BFolder;

/** The root folder of a library element file. */
public class BLibFolder extends BFolder
{
}
