/*
 * Defines a frozen Niagara enumeration of sixteen application system kinds with ordinals 1 to 16,
 * where appGeneralSys is the default. Each int constant feeds one static instance, and both make
 * factories resolve a value through the range carried by appGeneralSys, either by ordinal or by
 * tag. flowBalanceSupportedTypes returns a fixed list naming two of these kinds.
 */
package com.honeywell.irmnano.balancer;

import java.util.Arrays;
import java.util.List;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Application system types used for flow balancing.
 * 
 */
@NiagaraType
@NiagaraEnum(range = {
		@Range(value = "appGeneralSys", ordinal = 1),
		@Range(value = "appVavSingleDuctSys", ordinal = 2),
		@Range(value = "appCvahuSingleDuctSys", ordinal = 3),
		@Range(value = "appVavDoubleDuctSys", ordinal = 4),
		@Range(value = "appVavFlowTrackingSys", ordinal = 5),
		@Range(value = "appWaterSource_heatSys", ordinal = 6),
		@Range(value = "appUnitVentSys", ordinal = 7),
		@Range(value = "appFcuSys", ordinal = 8),
		@Range(value = "appCvahuDoubleDuctSys", ordinal = 9),
		@Range(value = "appVavAhuSingleDuctSys", ordinal = 10),
		@Range(value = "appVavAhuDoubleDuctSys", ordinal = 11),
		@Range(value = "appMultiZoneAhuSys", ordinal = 12),
		@Range(value = "appCzsAhuSys", ordinal = 13),
		@Range(value = "appCzsZoneTerminal", ordinal = 14),
		@Range(value = "appCvZoneTerminalReheat", ordinal = 15),
		@Range(value = "appCvZoneTerminalDoubleDuct", ordinal = 16) }, defaultValue = "appGeneralSys")
public final class BFlowBalanceTypeEnum extends BFrozenEnum {
	// Each ordinal must equal the ordinal given for the matching tag in the @NiagaraEnum range
	// above; if one changes without the other, the instance built here and the entry the range
	// reports for that tag disagree.
	public static final int APP_GENERAL_SYS = 1;
	public static final int APP_VAV_SINGLE_DUCT_SYS = 2;
	public static final int APP_CVAHU_SINGLE_DUCT_SYS = 3;
	public static final int APP_VAV_DOUBLE_DUCT_SYS = 4;
	public static final int APP_VAV_FLOW_TRACKING_SYS = 5;
	public static final int APP_WATER_SOURCE_HEAT_SYS = 6;
	public static final int APP_UNIT_VENT_SYS = 7;
	public static final int APP_FCU_SYS = 8;
	public static final int APP_CVAHU_DOUBLE_DUCT_SYS = 9;
	public static final int APP_VAV_AHU_SINGLE_DUCT_SYS = 10;
	public static final int APP_VAV_AHU_DOUBLE_DUCT_SYS = 11;
	public static final int APP_MULTI_ZONE_AHU_SYS = 12;
	public static final int APP_CZS_AHU_SYS = 13;
	public static final int APP_CZS_ZONE_TERMINAL = 14;
	public static final int APP_CV_ZONE_TERMINAL_REHEAT = 15;
	public static final int APP_CV_ZONE_TERMINAL_DOUBLE_DUCT = 16;

	// Static instances built from the int ordinals; the private constructor is used only for these
	// declarations.
	public static final BFlowBalanceTypeEnum appGeneralSys = new BFlowBalanceTypeEnum(
			APP_GENERAL_SYS);
	public static final BFlowBalanceTypeEnum appVavSingleDuctSys = new BFlowBalanceTypeEnum(
			APP_VAV_SINGLE_DUCT_SYS);
	public static final BFlowBalanceTypeEnum appCvahuSingleDuctSys = new BFlowBalanceTypeEnum(
			APP_CVAHU_SINGLE_DUCT_SYS);
	public static final BFlowBalanceTypeEnum appVavDoubleDuctSys = new BFlowBalanceTypeEnum(
			APP_VAV_DOUBLE_DUCT_SYS);
	public static final BFlowBalanceTypeEnum appVavFlowTrackingSys = new BFlowBalanceTypeEnum(
			APP_VAV_FLOW_TRACKING_SYS);
	public static final BFlowBalanceTypeEnum appWaterSource_heatSys = new BFlowBalanceTypeEnum(
			APP_WATER_SOURCE_HEAT_SYS);
	public static final BFlowBalanceTypeEnum appUnitVentSys = new BFlowBalanceTypeEnum(
			APP_UNIT_VENT_SYS);
	public static final BFlowBalanceTypeEnum appFcuSys = new BFlowBalanceTypeEnum(
			APP_FCU_SYS);
	public static final BFlowBalanceTypeEnum appCvahuDoubleDuctSys = new BFlowBalanceTypeEnum(
			APP_CVAHU_DOUBLE_DUCT_SYS);
	public static final BFlowBalanceTypeEnum appVavAhuSingleDuctSys = new BFlowBalanceTypeEnum(
			APP_VAV_AHU_SINGLE_DUCT_SYS);
	public static final BFlowBalanceTypeEnum appVavAhuDoubleDuctSys = new BFlowBalanceTypeEnum(
			APP_VAV_AHU_DOUBLE_DUCT_SYS);
	public static final BFlowBalanceTypeEnum appMultiZoneAhuSys = new BFlowBalanceTypeEnum(
			APP_MULTI_ZONE_AHU_SYS);
	public static final BFlowBalanceTypeEnum appCzsAhuSys = new BFlowBalanceTypeEnum(
			APP_CZS_AHU_SYS);
	public static final BFlowBalanceTypeEnum appCzsZoneTerminal = new BFlowBalanceTypeEnum(
			APP_CZS_ZONE_TERMINAL);
	public static final BFlowBalanceTypeEnum appCvZoneTerminalReheat = new BFlowBalanceTypeEnum(
			APP_CV_ZONE_TERMINAL_REHEAT);
	public static final BFlowBalanceTypeEnum appCvZoneTerminalDoubleDuct = new BFlowBalanceTypeEnum(
			APP_CV_ZONE_TERMINAL_DOUBLE_DUCT);

	/** Factory method with ordinal. */
	public static BFlowBalanceTypeEnum make(int ordinal) {
		// Every instance shares one range, so going through appGeneralSys reaches any ordinal; for
		// example, make(8) yields appFcuSys, and the cast narrows the generic range entry back to
		// this type.
		return (BFlowBalanceTypeEnum) appGeneralSys.getRange().get(ordinal,
				false);
	}

	/** Factory method with tag. */
	public static BFlowBalanceTypeEnum make(String tag) {
		// Tags are the annotation values exactly as spelled, including the underscore in
		// appWaterSource_heatSys; make("appFcuSys") returns the instance with ordinal 8.
		return (BFlowBalanceTypeEnum) appGeneralSys.getRange().get(tag);
	}

	/** Private constructor. */
	private BFlowBalanceTypeEnum(int ordinal) {
		super(ordinal);
	}

	// Same instance as appGeneralSys, matching the annotation's defaultValue.
	public static final BFlowBalanceTypeEnum DEFAULT = appGeneralSys;

	/** {@inheritDoc} */
	@Override
	public Type getType() {
		return TYPE;
	}

	// getType returns this Type, which is loaded once when the class initialises.
	public static final Type TYPE = Sys.loadType(BFlowBalanceTypeEnum.class);

	/*
	 * Default Constructor.
	 */
	public BFlowBalanceTypeEnum() {
	}

	// Arrays.asList gives a fixed-size list, so calling add or remove on the result throws
	// UnsupportedOperationException; it holds ordinals 2 and 4 in that order.
	public static List<BFlowBalanceTypeEnum> flowBalanceSupportedTypes() {
		return Arrays.asList(appVavSingleDuctSys, appVavDoubleDuctSys);
	}

}
