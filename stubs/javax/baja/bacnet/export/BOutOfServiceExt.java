// Stand-in for the host's javax.baja.bacnet.export.BOutOfServiceExt (host API not available here).
package javax.baja.bacnet.export;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/**
 * Extension of an exported point for BACnet's Out_Of_Service: while outOfService is set the point's
 * out takes presentValue (the value written over BACnet) instead of its own value. onExecute applies it
 * to an out value; changes of outOfService / presentValue re-apply it to the parent point at once.
 */
public class BOutOfServiceExt extends BComponent
{
  public static final Property outOfService = newProperty(0, false, null);
  /** The value while out of service: a BDouble, BBoolean or BEnum to match the point's out. */
  public static final Property presentValue = newProperty(0, javax.baja.sys.BDouble.make(0), null);

  public boolean getOutOfService() { return getBoolean(outOfService); }
  public void setOutOfService(boolean v) { setBoolean(outOfService, v, null); }
  public BValue getPresentValue() { return get(presentValue); }

  private BIBacnetExportObject export;
  private boolean commandable;

  public void setExport(BIBacnetExportObject export) { this.export = export; }
  public BIBacnetExportObject getExport() { return export; }
  public void setCommandable(boolean commandable) { this.commandable = commandable; }
  public boolean isCommandable() { return commandable; }

  public BControlPoint getParentPoint() { return getParent() instanceof BControlPoint ? (BControlPoint)getParent() : null; }

  /** While out of service the out value is presentValue. */
  public void onExecute(BStatusValue value, Context c)
  {
    if (!getOutOfService()) return;
    BValue pv = getPresentValue();
    if (pv.getType().is(value.getValueValue().getType())) value.setValueValue(pv.newCopy());
  }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    BControlPoint pt = getParentPoint();
    if (pt == null || (p != outOfService && p != presentValue)) return;
    if (getOutOfService() || p == outOfService)
    {
      if (!getOutOfService()) pt.doExecute();
      BStatusValue out = (BStatusValue)pt.getOutStatusValue().newCopy();
      onExecute(out, cx);
      pt.set(pt.getOutProperty(), out, cx);
    }
  }
}
