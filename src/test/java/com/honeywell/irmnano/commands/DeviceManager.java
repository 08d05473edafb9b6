package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.bacnet.ui.BHoneywellBacnetDeviceManager;
import com.honeywell.irmnano.TestStation;

import java.util.ArrayList;
import java.util.List;

import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.ui.BWidget;

/**
 * The maker's BACnet device manager view on the start's station (TestStation), as the user opens it on the
 * network; the user's selection is the view's table selection.
 */
public final class DeviceManager
{
  private DeviceManager() {}

  /** A device manager view opened on the network. */
  public static BHoneywellBacnetDeviceManager open() throws Exception
  {
    BHoneywellBacnetDeviceManager manager = new BHoneywellBacnetDeviceManager();
    // The view is loaded on the station's network, the way the user opens it.
    manager.loadValue(TestStation.network(), null);
    return manager;
  }

  public static void select(BHoneywellBacnetDeviceManager manager, BComponent... selected)
  {
    // Commands read this table selection when updateCommand runs, so select before updating.
    manager.getModel().getTable().setSelectedObjects(selected);
  }

  /** The job the manager follows, once it has ended (null if none was started). */
  public static BJob endedJob(BHoneywellBacnetDeviceManager manager)
  {
    BOrd ord = manager.getController().getJob();
    // A missing or null job ord means the manager started no job.
    if (ord == null || ord.isNull()) return null;
    return TestStation.ended((BJob)ord.get(Sys.getStation()));
  }

  /** The widgets of that kind inside a widget (a dialog's content), depth first. */
  public static <T extends BWidget> List<T> widgets(BWidget root, Class<T> kind)
  {
    List<T> found = new ArrayList<>();
    for (BWidget c : root.getChildren(BWidget.class))
    {
      if (kind.isInstance(c)) found.add(kind.cast(c));
      // The recursion goes into matching widgets as well, so widgets of the kind nested in each
      // other are all found, parent before child.
      found.addAll(widgets(c, kind));
    }
    return found;
  }
}
