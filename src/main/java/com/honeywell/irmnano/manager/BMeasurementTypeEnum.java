package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*- 
 * The measurement Enum class */

@NiagaraType
@NiagaraEnum(range = { @Range("siMetric"), @Range("imperial") })
public final class BMeasurementTypeEnum extends BFrozenEnum {

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@ $com.honeywell.irmnano.manager.BMeasurementTypeEnum(1259581811)1.0$ @*/

	public static final int SI_METRIC = 0;
	// Measurement system selector. Ordinal 0 is siMetric and 1 is imperial. The public int
	// constants allow switch statements on the ordinal.
	public static final int IMPERIAL = 1;

	public static final BMeasurementTypeEnum siMetric = new BMeasurementTypeEnum(SI_METRIC);
	public static final BMeasurementTypeEnum imperial = new BMeasurementTypeEnum(IMPERIAL);

	/** Factory method with ordinal. */
	public static BMeasurementTypeEnum make(int ordinal) {
		// Resolves an ordinal against the two-member range, so only 0 and 1 map to a defined
		// member.
		return (BMeasurementTypeEnum) siMetric.getRange().get(ordinal, false);
	}

	/** Factory method with tag. */
	public static BMeasurementTypeEnum make(String tag) {
		return (BMeasurementTypeEnum) siMetric.getRange().get(tag);
	}

	private BMeasurementTypeEnum(int ordinal) {
		super(ordinal);
	}

	// Metric is the default system for new values.
	public static final BMeasurementTypeEnum DEFAULT = siMetric;

	/**
	 * Get the type of this component.
	 * @return The component's type.
	 */

	@Override
	public Type getType() {
		return TYPE;
	}

	/**
	 * Get the static Type.
	 */
	public static final Type TYPE = Sys.loadType(BMeasurementTypeEnum.class);

/*@ $com.honeywell.irmnano.manager.BMeasurementTypeEnum(1259581811)1.0$ @*/
/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

}
