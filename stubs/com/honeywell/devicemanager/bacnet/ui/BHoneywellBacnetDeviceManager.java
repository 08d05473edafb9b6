// Stand-in for the maker's com.honeywell.devicemanager.bacnet.ui.BHoneywellBacnetDeviceManager (module not available here).
package com.honeywell.devicemanager.bacnet.ui;

import com.honeywell.devicemanager.ui.IHonController;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import com.tridium.bacnet.ui.device.BacnetDeviceController;
import java.util.ArrayList;
import java.util.List;
import javax.baja.bacnet.BBacnetDeviceFolder;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The maker's BACnet device manager view; its controller tells the maker's commands what is selected. */
public class BHoneywellBacnetDeviceManager extends BBacnetDeviceManager
{
  protected BacnetDeviceController makeController() { return new Controller(this); }

  /** The view's controller as the maker's commands see it. */
  public static class Controller extends BacnetDeviceController implements IHonController
  {
    public Controller(BBacnetDeviceManager manager) { super(manager); }

    public BComponent[] getSelectedComponentsWithoutFolders()
    {
      List<BComponent> l = new ArrayList<>();
      for (BComponent c : getSelectedComponents()) if (!(c instanceof BBacnetDeviceFolder)) l.add(c);
      return l.toArray(new BComponent[0]);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellBacnetDeviceManager.class);
}
