// Stand-in for the host's com.tridium.sys.station.Station (host API not available here).
package com.tridium.sys.station;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Station save hooks. */
public final class Station
{
  private Station() {}

  public interface SaveListener
  {
    void stationSave() throws Exception;
    void stationSaveOk() throws Exception;
    void stationSaveFail(String reason) throws Exception;
  }

  private static final List<SaveListener> LISTENERS = new CopyOnWriteArrayList<>();

  public static void addSaveListener(SaveListener l) { if (!LISTENERS.contains(l)) LISTENERS.add(l); }
  public static void removeSaveListener(SaveListener l) { LISTENERS.remove(l); }

  /** A station save: each listener's stationSave(), then stationSaveOk() (or stationSaveFail if the save failed). */
  public static void save() throws Exception
  {
    try { for (SaveListener l : LISTENERS) l.stationSave(); }
    catch (Exception e)
    {
      for (SaveListener l : LISTENERS) l.stationSaveFail(String.valueOf(e));
      throw e;
    }
    for (SaveListener l : LISTENERS) l.stationSaveOk();
  }
}
