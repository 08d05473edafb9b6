package com.honeywell.honbacnethelper.util;

import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Out-of-service extension that marks the working value overridden
 * while the point is out of service
 */
@NiagaraType
public class BHonOutOfServiceExt extends BOutOfServiceExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonOutOfServiceExt.class);

  private static final String OVERRIDE_VALUE = "overrideValue";

  /**
   * Method invoked when this proxy extension
   * method onExecute is called.
   *
   * @param  value
   * @param  c
   */
  @Override
  public void onExecute(BStatusValue value, Context c)
  {
    // The base out-of-service handling runs first; this method only adjusts the overridden status
    // afterwards.
    super.onExecute(value, c);
    if (getParentPoint() instanceof BControlPoint)
    {
      BControlPoint sourcePoint = (BControlPoint)getParentPoint();
      if (sourcePoint.get(OVERRIDE_VALUE) instanceof BStatusValue)
      {
        // An active operator override is left as it is, and out of service does not clear its
        // overridden flag.
        if (((BStatusValue)sourcePoint.get(OVERRIDE_VALUE)).getStatus().isOverridden())
        {
          return;
        }
      }
      // Sets the overridden status whenever the point is out of service; it is cleared when it is
      // back in service.
      value.setStatusOverridden(getOutOfService());
    }
  }


  /**
   * Change handler method.  Deriving classes should always
   * call {@code super} in this method to allow the out of
   * service facet to function properly.
   *
   * @param  property
   * @param  context
   */
  @Override
  public void changed(Property property, Context context)
  {
    super.changed(property, context);

    // Acts only when out of service turns off, clearing any leftover override on Panelbus input
    // points.
    if (property.equals(outOfService) && !getOutOfService())
    {
      // This cast runs before the instanceof check, so a non-control-point parent throws here
      // rather than being skipped.
      BControlPoint sourcePoint = (BControlPoint)getParentPoint();
      if (sourcePoint instanceof BControlPoint)
      {
        if (sourcePoint.get(OVERRIDE_VALUE) instanceof BStatusValue)
        {
          if (((BStatusValue)sourcePoint.get(OVERRIDE_VALUE)).getStatus().isOverridden())
          {
              if (BHonBacnetHelperUtil.isPanelbusAnalogInputPoint(sourcePoint)
                || BHonBacnetHelperUtil.isPanelbusCounterInputPoint(sourcePoint))
              {
                // Numeric inputs (analog and counter) are reset to 0.0 with null status, so the
                // override is no longer active.
                sourcePoint.set(OVERRIDE_VALUE, new BStatusNumeric(0.0, BStatus.nullStatus));
              }
              else if (BHonBacnetHelperUtil.isPanelbusBinaryInputPoint(sourcePoint))
              {
                // Binary inputs are reset to false with null status.
                sourcePoint.set(OVERRIDE_VALUE, new BStatusBoolean(false, BStatus.nullStatus));
              }
          }
        }
      }
    }

  }
}
