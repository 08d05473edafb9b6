// Stand-in for the host's javax.baja.sys.BStation (host API not available here).
package javax.baja.sys;

/** Root component of a station; started through Sys.startStation. */
public class BStation extends BComponent
{
  public static final Property stationName = newProperty(0, "station", null);
  public String getStationName() { return getString(stationName); }
  public void setStationName(String v) { setString(stationName, v, null); }

  public BStation() {}

  public static final Type TYPE = Sys.loadType(BStation.class);
}
