package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Override-to-occupied details of a TR7X occupancy override: the override settings of
 * BOverrideDetailsConfig for the occupied state, and the bypass time param that gives the bypass
 * time. Written from its users (TR71Compiler, encoder, decoder, migrator) and after its siblings:
 * the unoccupied/standby states are hidden as BUnOccupiedOverrideDetailsConfig hides the others,
 * the bypass time param is kept and checked as in BTR42OccupancyOverrideAdditionalConfig.
 */
@NiagaraType
@NiagaraProperty(name = "bypassTimeParam", type = "BOrd", defaultValue = "BOrd.DEFAULT")
public class BOccupiedOverrideDetailsConfig
  extends BOverrideDetailsConfig
{
  public static final Property bypassTimeParam = newProperty(0, BOrd.DEFAULT, null);
  public BOrd getBypassTimeParam() { return (BOrd)get(bypassTimeParam); }
  public void setBypassTimeParam(BOrd v) { set(bypassTimeParam, v, null); }

  /** The bypass time param's ord, resolved within the Sylk container. */
  public BOrd getBypassTimeParamOrd()
  {
    return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getBypassTimeParam());
  }

  @Override
  public void started() throws Exception
  {
    super.started();
    // Only the occupied state applies here. Unlike the standby config, this one leaves the network
    // bypass time option visible.
    hideOverrideUnoccupiedState();
    hideOverrideStandbyState();
  }

  @Override
  public void stationStarted() throws Exception
  {
    super.stationStarted();
    // Outside a station, the stored ord is left as it is.
    if (Sys.isStation())
    {
      // Rewrites a slot-path ord as a handle ord. The PollFromWallModuleContext marks this write
      // so that changed() does not convert it again.
      SylkUtil.changeToHandleOrdFromSlotpathOrd(this, bypassTimeParam, new PollFromWallModuleContext());
    }
  }

  @Override
  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    // Skips this class's own writes (by their context) and changes made before steady state, which
    // stationStarted handles.
    if (property == bypassTimeParam && Sys.isStation() && Sys.atSteadyState() && !(context instanceof PollFromWallModuleContext))
    {
      SylkUtil.changeToHandleOrdFromSlotpathOrd(this, property, new PollFromWallModuleContext());
    }
  }

  /** Checks the override times and the bypass time param while the occupied override is on. */
  @Override
  public List<String> doValidate()
  {
    List<String> errors = new ArrayList<String>();
    BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
    // With no owning param, or with the occupied override off, nothing is checked and the list is
    // empty.
    if (null == sylkParam || !getOverrideOccupiedState())
    {
      return errors;
    }
    errors.addAll(super.doValidate());
    BOrd bypassOrd = getBypassTimeParamOrd();
    // An unset bypass time param is allowed; a set one must be a valid bypass param and, when a
    // container is found, must lie inside it.
    if (null != bypassOrd && !bypassOrd.isNull())
    {
      errors.addAll(BOccupancyOverrideCommand.isValidBypassParam(bypassOrd, sylkParam, getHandleOrd()));
      BISylkContainer container = SylkUtil.getSylkContainer(this);
      // Without a Sylk container, the membership check is skipped.
      if (null != container)
      {
        errors.addAll(SylkUtil.validateOrdBelongsToSylkContainer(container, this, bypassOrd));
      }
    }
    return errors;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOccupiedOverrideDetailsConfig.class);
}
