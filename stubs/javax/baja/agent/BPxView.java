// Stand-in for the host's javax.baja.agent.BPxView (host API not available here).
package javax.baja.agent;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A view given by a px file ord. */
public class BPxView extends BComponent
{
  public static final Property pxFile = newProperty(0, BOrd.NULL, null);

  public BPxView() {}
  public BPxView(BOrd pxFile) { setPxFile(pxFile); }

  public BOrd getPxFile() { return (BOrd)get(pxFile); }
  public void setPxFile(BOrd v) { set(pxFile, v, null); }

  public static final Type TYPE = Sys.loadType(BPxView.class);
  public Type getType() { return TYPE; }
}
