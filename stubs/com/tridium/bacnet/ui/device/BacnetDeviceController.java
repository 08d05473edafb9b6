// Stand-in for the host's com.tridium.bacnet.ui.device.BacnetDeviceController (host API not available here).
package com.tridium.bacnet.ui.device;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.ui.Command;
import javax.baja.workbench.view.BWbComponentView;

/** The controller of a device manager: the selected devices, its commands, and the job it last started. */
public class BacnetDeviceController
{
  public BacnetDeviceController(BBacnetDeviceManager manager)
  {
    this.manager = manager;
    this.whoHas = new Command(manager, "whoHas");
  }

  public BWbComponentView getManager() { return manager; }

  public BComponent[] getSelectedComponents() { return manager.getModel().getTable().getSelectedComponents(); }

  /** The job the manager follows (its ord, as the device's job action returns it). */
  public BOrd getJob() { return job; }
  public void setJob(BOrd job) { this.job = job; }

  public final Command whoHas;

  private final BBacnetDeviceManager manager;
  private BOrd job;
}
