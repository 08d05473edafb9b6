package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base of the TR7X additional configs of a Sylk param, written from its subclasses after its TR5X
 * sibling BTR5XSylkDeviceAdditionalConfig: it lives under a Sylk param, has nothing of its own to
 * validate, and a user change marks the TR7X device's configuration as not downloaded (as
 * BOverrideDetailsConfig does for TR7X devices).
 */
@NiagaraType
public abstract class BTR7XSylkDeviceAdditionalConfig
  extends BSylkComponent
{
  public List<String> doValidate()
  {
    // A fresh list is returned on each call, so subclasses can append their own errors to it.
    return new ArrayList<String>();
  }

  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BSylkParam;
  }

  @Override
  public void changed(Property property, Context context)
  {
    // Only user edits on a running station count. Values polled from the wall module and changes
    // made before steady state skip super.changed as well as the flag update.
    if (Sys.isStation() && !(context instanceof PollFromWallModuleContext) && Sys.atSteadyState())
    {
      super.changed(property, context);
      // The downloaded flag is cleared only when the parent param is running and belongs to a TR7X
      // device; params of other devices keep their flag.
      if (BSylkDevice.isParantSylkParamAndRunning(this)
        && BSylkDevice.getSylkDeviceFromSylkParam(BSylkDevice.getSylkParam(this)) instanceof BTR7XSylkDevice)
      {
        BSylkDevice.updateConfigurationDownloadedFlag(this, property, false);
      }
    }
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR7XSylkDeviceAdditionalConfig.class);
}
