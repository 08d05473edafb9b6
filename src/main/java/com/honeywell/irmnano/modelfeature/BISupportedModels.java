/*
 * Niagara interface type for components that report, as a list of DeviceModelEnum values, which
 * device models they support.
 */
package com.honeywell.irmnano.modelfeature;

import com.honeywell.irmnano.util.DeviceModelEnum;

import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BISupportedModels extends BInterface {

    public static final Type TYPE = Sys.loadType(BISupportedModels.class);

    public List<DeviceModelEnum> getSupportedModels();

}
