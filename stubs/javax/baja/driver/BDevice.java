// Stand-in for the host's javax.baja.driver.BDevice (host API not available here).
package javax.baja.driver;

import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.driver.ping.BPingHealth;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A device under a device network; its status follows pingOk / pingFail. */
public abstract class BDevice extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property health = newProperty(Flags.READONLY, new BPingHealth(), null);
  public static final Action upload = newAction(0, new BUploadParameters(), null);
  public static final Action ping = newAction(0, (javax.baja.sys.BFacets)null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public BPingHealth getHealth() { return (BPingHealth)get(health); }
  public void upload(BUploadParameters p) { invoke(upload, p, null); }
  public void ping() { invoke(ping, null, null); }
  public boolean isDisabled() { return getStatus().isDisabled(); }
  public boolean isDown() { return getStatus().isDown(); }
  public boolean isFault() { return getStatus().isFault(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDevice.class);

  /** The network this device sits under, or null. */
  public BDeviceNetwork getNetwork()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BDeviceNetwork) return (BDeviceNetwork)p;
    return null;
  }

  /** Reads the device's data into the station; the driver's device does the reading. */
  public void doUpload(BUploadParameters p, Context cx) throws Exception
  {
  }

  /** Checks that the device answers (the driver's device does the asking): pingOk() or pingFail(reason). */
  public void doPing() {}

  public void pingOk()
  {
    getHealth().ok();
    setStatus(BStatus.makeDown(getStatus(), false));
  }

  public void pingFail(String reason)
  {
    getHealth().fail(reason);
    setStatus(BStatus.makeDown(getStatus(), true));
  }
}
