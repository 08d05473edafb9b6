// Stand-in for the host's javax.baja.driver.loadable.BUploadParameters (host API not available here).
package javax.baja.driver.loadable;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Which values an upload reads: persistent (configuration) and/or transient (live) ones. */
public class BUploadParameters extends BStruct
{
  public static final Property uploadPersistent = newProperty(0, true, null);
  public static final Property uploadTransient = newProperty(0, true, null);

  public BUploadParameters() {}

  public BUploadParameters(boolean all)
  {
    setUploadPersistent(all);
    setUploadTransient(all);
  }

  public boolean getUploadPersistent() { return getBoolean(uploadPersistent); }
  public void setUploadPersistent(boolean v) { setBoolean(uploadPersistent, v, null); }
  public boolean getUploadTransient() { return getBoolean(uploadTransient); }
  public void setUploadTransient(boolean v) { setBoolean(uploadTransient, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUploadParameters.class);
}
