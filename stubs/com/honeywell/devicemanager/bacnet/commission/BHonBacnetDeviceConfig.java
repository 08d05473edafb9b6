// Stand-in for the maker's com.honeywell.devicemanager.bacnet.commission.BHonBacnetDeviceConfig (module not available here).
package com.honeywell.devicemanager.bacnet.commission;

import com.honeywell.devicemanager.commission.BHonDeviceConfig;
import java.util.ArrayList;
import java.util.List;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.sys.BComplex;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The device configuration of a BACnet network (a child of the network). It keeps the range of
 * device instance ids to hand out and the ids in that range no device of the network uses.
 */
public class BHonBacnetDeviceConfig extends BHonDeviceConfig
{
  public static final Property idRangeMin = newProperty(0, 1, null);
  public static final Property idRangeMax = newProperty(0, 4194302, null);

  public int getIdRangeMin() { return getInt(idRangeMin); }
  public void setIdRangeMin(int v) { setInt(idRangeMin, v, null); }
  public int getIdRangeMax() { return getInt(idRangeMax); }
  public void setIdRangeMax(int v) { setInt(idRangeMax, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonBacnetDeviceConfig.class);

  /** Largest number of free ids kept in the list. */
  private static final int FREE_LIST_SIZE = 1000;

  private final List<Integer> freeIds = new ArrayList<>();

  /** The network's device configuration; one is added to the network if it has none. */
  public static synchronized BHonBacnetDeviceConfig getInstance(BBacnetNetwork network)
  {
    if (network == null) return null;
    BHonBacnetDeviceConfig[] c = network.getChildren(BHonBacnetDeviceConfig.class);
    if (c.length > 0) return c[0];
    BHonBacnetDeviceConfig n = new BHonBacnetDeviceConfig();
    network.add("HonBacnetDeviceConfig", n, null);
    return n;
  }

  public BBacnetNetwork getNetwork()
  {
    BComplex p = getParent();
    return p instanceof BBacnetNetwork ? (BBacnetNetwork)p : null;
  }

  /** Moves that property to the first place among this component's properties. */
  public void reorderToTop(Property p)
  {
    Property[] all = getPropertiesArray();
    List<Property> order = new ArrayList<>();
    order.add(p);
    for (Property q : all) if (q != p && !q.getName().equals(p.getName())) order.add(q);
    reorder(order.toArray(new Property[0]));
  }

  /** Free ids of the range, lowest first, up to FREE_LIST_SIZE of them (worked out on first use). */
  public List<Integer> getFreeIdsList()
  {
    synchronized (freeIds)
    {
      if (freeIds.isEmpty()) fillFreeIds();
      return freeIds;
    }
  }

  /** A device took (or changed to) that id: it is no longer free. */
  public void updateFreeIdListOnDeviceAddedChanged(int id)
  {
    synchronized (freeIds)
    {
      freeIds.remove(Integer.valueOf(id));
    }
  }

  /** A device with that id was removed: the id is free again. */
  public void updateFreeIdListOnDeviceDelete(int id)
  {
    synchronized (freeIds)
    {
      if (id < getIdRangeMin() || id > getIdRangeMax() || freeIds.contains(id)) return;
      int i = 0;
      while (i < freeIds.size() && freeIds.get(i) < id) i++;
      freeIds.add(i, id);
    }
  }

  private void fillFreeIds()
  {
    List<Integer> used = new ArrayList<>();
    BBacnetNetwork n = getNetwork();
    if (n != null)
      for (BBacnetDevice d : n.getChildren(BBacnetDevice.class))
        used.add(d.getConfig().getDeviceObject().getObjectId().getInstanceNumber());
    for (int id = getIdRangeMin(); id <= getIdRangeMax() && freeIds.size() < FREE_LIST_SIZE; id++)
      if (!used.contains(id)) freeIds.add(id);
  }
}
