// Stand-in for the maker's com.honeywell.bacnetSpyder.xl10Controller.device.BBacnetSpyder (module not available here).
package com.honeywell.bacnetSpyder.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A BACnet controller of the earlier family; its control program is the dynamic child "ControlProgram". */
public class BBacnetSpyder extends BBacnetDevice implements ISpyderDevice
{
  public static final Property terminalDetails = newProperty(0, new BTerminalDetails(), null);
  public static final Property virtualFileName = newProperty(0, "", null);

  public BTerminalDetails getTerminalDetails() { return (BTerminalDetails)get(terminalDetails); }
  public BString getVirtualFileName() { return (BString)get(virtualFileName); }

  public void removeObsoleteLinksForLibrary() { removeObsoleteLinks(this); }

  private static void removeObsoleteLinks(BComponent c)
  {
    for (BLink link : c.getLinks()) if (link.getSourceComponent() == null) c.remove(link);
    for (BComponent child : c.getChildComponents()) removeObsoleteLinks(child);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetSpyder.class);
}
