package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BSylkDevice;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Override-to-standby details of a TR7X occupancy override: the override settings of
 * BOverrideDetailsConfig for the standby state. Written from its users (encoder, decoder,
 * migrator) after its sibling BUnOccupiedOverrideDetailsConfig: the other states and the network
 * bypass time are hidden, and the override times are checked while the standby override is on.
 */
@NiagaraType
public class BStandbyOverrideDetailsConfig
  extends BOverrideDetailsConfig
{
  @Override
  public void started() throws Exception
  {
    super.started();
    hideOverrideOccupiedState();
    hideOverrideUnoccupiedState();
    // Standby also hides the network bypass time option, which the occupied config keeps.
    hideUseNetworkBypassTimeOnly();
  }

  @Override
  public List<String> doValidate()
  {
    // With no owning param, or with the standby override off, the base checks are not run and no
    // errors are returned.
    if (null == BSylkDevice.getSylkParam(this) || !getOverrideStandbyState())
    {
      return new ArrayList<String>();
    }
    return super.doValidate();
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStandbyOverrideDetailsConfig.class);
}
