/*
 * Holds one setting, the default fan state of a TR7X fan command point, and revalidates the owning
 * sylk param on any property change in a running station.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.enums.BDefaultFanStateEnum;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTR7XFanCommandAdditionalConfig represents the additional configuration of TR7X Fan command points.
 */
@NiagaraType
@NiagaraProperty(
        name = "defaultFanState",
        type = "BEnum",
        defaultValue = "BDefaultFanStateEnum.on"
)
public class BTR7XFanCommandAdditionalConfig
        extends BTR7XSylkDeviceAdditionalConfig
{

/////////////////////////////////////////////////////////////////
// Property "defaultFanState"
/////////////////////////////////////////////////////////////////

    /**
     * Default fan state.
     */
    public BEnum getDefaultFanState() {
        return (BEnum) get(defaultFanState);
    }

    /**
     * Default fan state.
     */
    public void setDefaultFanState(BEnum v) {
        set(defaultFanState, v, null);
    }

    /**
     * Defaults to the on constant of BDefaultFanStateEnum.
     */
    public static final Property defaultFanState = newProperty(0, BDefaultFanStateEnum.on, null);

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BTR7XFanCommandAdditionalConfig.class);

    @Override
    public void changed(Property prop, Context cxt)
    {
        // Unlike the TR5X temp config, this class calls the parent handler before its guards, so
        // that handler also sees changes made before steady state or outside a station.
        super.changed(prop,cxt);
        if(!Sys.isStation() || !Sys.atSteadyState() || !BSylkDevice.isParantSylkParamAndRunning(this)){
            return;
        }
        BSylkParam param = BSylkDevice.getSylkParam(this);
        // Runs for a change to any property, defaultFanState included.
        param.validateSylkParam();
    }//end changed

}
