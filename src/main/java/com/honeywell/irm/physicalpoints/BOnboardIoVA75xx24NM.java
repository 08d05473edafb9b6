package com.honeywell.irm.physicalpoints;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Describes the family physical points
 * NiagaraType:@javax.baja.nre.annotations.NiagaraType BOnboardIoVA75xx24NM extends BOnboardIoVAV
 */
@NiagaraType
@SuppressWarnings("ConstantConditions")
public class BOnboardIoVA75xx24NM extends BOnboardIoVAV {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ The instance of Type corresponding to this class. */
public static final Type TYPE = Sys.loadType(BOnboardIoVA75xx24NM.class);

/**
 * @return the Type instance of this Object
 */
@Override
public Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
