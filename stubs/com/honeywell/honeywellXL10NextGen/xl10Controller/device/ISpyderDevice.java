// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice (module not available here).
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import javax.baja.sys.BString;
import javax.baja.sys.Type;

/** A controller of the earlier family: its name, terminals and the file its control program is kept in. */
public interface ISpyderDevice
{
  String getName();
  Type getType();
  BTerminalDetails getTerminalDetails();
  /** Name (without ".bog") of the control program file under the station's shared/virtualXL10 folder. */
  BString getVirtualFileName();
  /** Removes the links whose source cannot be found any more. */
  void removeObsoleteLinksForLibrary();
}
