// Stand-in for the host's com.tridium.bacnet.ui.device.BBacnetDeviceManager (host API not available here): the view managing a network's devices.
package com.tridium.bacnet.ui.device;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.view.BWbComponentView;

/** Shows the loaded BBacnetNetwork's devices in its model's table; the user's selection is the table's. */
public class BBacnetDeviceManager extends BWbComponentView
{
  public BBacnetDeviceManager() { add("table", new BMgrTable()); }

  public BBacnetNetwork getNetwork() { return (BBacnetNetwork)getCurrentValue(); }

  public Model getModel() { return model; }

  public BacnetDeviceController getController()
  {
    if (controller == null) controller = makeController();
    return controller;
  }

  protected BacnetDeviceController makeController() { return new BacnetDeviceController(this); }

  /** The manager's data: the table of devices. */
  public final class Model
  {
    public BMgrTable getTable() { return (BMgrTable)get("table"); }
  }

  private final Model model = new Model();
  private BacnetDeviceController controller;
}
