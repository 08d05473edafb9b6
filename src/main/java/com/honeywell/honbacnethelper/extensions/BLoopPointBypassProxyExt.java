package com.honeywell.honbacnethelper.extensions;

import com.tridium.kitControl.BLoopPoint;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Proxy extension for a loop point: when the parent loop point's loop is disabled,
 * the output takes the value and status of the bypass property.
 */
@NiagaraType
@NiagaraProperty(
  name = "bypass",
  type="baja:StatusValue",
  defaultValue = "(BStatusValue) (new BStatusNumeric())",
  flags = 512
)
public class BLoopPointBypassProxyExt extends BAbstractProxyExt
{

  public BStatusValue getBypass() { return (BStatusValue)get(bypass); }
  public void setBypass(BStatusValue v) { set(bypass, v, null); }
  
  @Override
  public Type getType() { return TYPE; }
  
  /**
   * Flags 512 and the BStatusNumeric default must stay in step with the NiagaraProperty annotation
   * above, which declares the same slot.
   */
  public static final Property bypass = newProperty(512, new BStatusNumeric(), null);
  
  public static final Type TYPE = Sys.loadType(BLoopPointBypassProxyExt.class);
  
  /**
   * Called when the output is calculated. If the parent is a loop point whose loop
   * is not enabled, the output is overridden with the bypass value and status.
   */
  public void onExecute(BStatusValue out, Context cx)
  {
    // This assumes the extension is mounted; getParent() is dereferenced without a null check.
    BComponent rParent = getParent().asComponent();
    // Any parent that is not a BLoopPoint leaves the output unchanged, as does a loop point whose
    // loop is enabled.
    if (rParent instanceof BLoopPoint && !((BLoopPoint)rParent).getLoopEnable().getBoolean())
    {
      // Value and status are copied separately, so out keeps its own type. A bypass numeric
      // written into a non-numeric out depends on setValueValue accepting it.
      out.setValueValue(getBypass().getValueValue());
      out.setStatus(getBypass().getStatus());
    }
  }
}
