/*
 * Models the TVOC sensor parameter of a Sylk device as a Niagara component. It holds the unit, the
 * alarm-limit settings, the sensor offset and five ord slots that can link each setting to another
 * Sylk parameter. When the unit slot changes on a running station, changed() re-ranges the two
 * alarm-limit slots through assignFacets() and halves or doubles the high, high-high and deadband
 * values. Those writes carry the shared unitChangeContext, so changed() ignores them. Changing
 * alarmLimitEnable toggles the read-only bit on ten value and ord slots, and doValidate() gathers
 * lexicon messages about linked params, limit order and duplicate ords.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.enums.BAlarmLimitEnableEnum;
import com.honeywell.sylkdevice.enums.BTVOCUnitsEnum;
import com.honeywell.sylkdevice.enums.BTenantReadParamPermissionsEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Module class for TVOC. This class is having all the output and properties
 * dependent on TVOC device.
 */

@NiagaraType

@NiagaraProperties({

	// The annotation block declares each slot with its default and facets, and the static Property
	// fields below repeat those defaults, so the two must stay in step. With the defaults of 250
	// for the high limit, 350 for the high-high limit and 20 for the deadband,
	// validateAlarmLimit() passes because 250 < 350.
	@NiagaraProperty(name = "icon", type = "BIcon",
	flags = 5,
	defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"TVOC.png\")"),

	@NiagaraProperty(name = "unit", type = "BEnum", 
	defaultValue = "BTVOCUnitsEnum.DEFAULT"),

	@NiagaraProperty(name = "alarmLimitEnable", type = "BEnum", 
	defaultValue = "BAlarmLimitEnableEnum.DEFAULT"),

	@NiagaraProperty(name = "alarmHighLimit", type = "int", 
	defaultValue = "250"),

	@NiagaraProperty(name = "alarmHighHighLimit", type = "int", 
	defaultValue = "350"),

	@NiagaraProperty(name = "alarmDeadband", type = "int", 
	defaultValue = "20"),

	@NiagaraProperty(name = "alarmTimeDelay", type = "int", 
	defaultValue = "60",
		facets = {
			@Facet(name = "BFacets.UNITS", 
					value = "BUnit.getUnit(SECOND)"),
			@Facet(name = "BFacets.MIN", 
					value = "BInteger.make(0)"),
			@Facet(name = "BFacets.MAX",
					value = "BInteger.make(65535)") }),

	@NiagaraProperty(name = "sensorOffset", type = "int", 
	defaultValue = "0",
		facets = {
			@Facet(name = "BFacets.MIN",
					value = "BInteger.make(-32768)"),
			@Facet(name = "BFacets.MAX",
					value = "BInteger.make(32767)") }),				
							
	@NiagaraProperty(name = "alarmHighLimitFromSylkParam", type = "BOrd", 
	defaultValue = "BOrd.DEFAULT"),

	@NiagaraProperty(name = "alarmHighHighLimitFromSylkParam", type = "BOrd", 
	defaultValue = "BOrd.DEFAULT"),

	@NiagaraProperty(name = "alarmDeadbandFromSylkParam", type = "BOrd",
	defaultValue = "BOrd.DEFAULT"),

	@NiagaraProperty(name = "alarmTimeDelayFromSylkParam", type = "BOrd",
	defaultValue = "BOrd.DEFAULT"),

	@NiagaraProperty(name = "sensorOffsetFromSylkParam", type = "BOrd",
	defaultValue = "BOrd.DEFAULT"),

	@NiagaraProperty(name = "paramPermissions", type = "BEnum", 
	defaultValue = "BTenantReadParamPermissionsEnum.DEFAULT", 
	flags = 4, override = true),
	
	@NiagaraProperty(name = "enableFD", type = "boolean", 
	defaultValue = "false", override = true, 
	flags = 5, 
		facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,"
			+ "SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT,"
			+ " SylkConstants.NO_TEXT))")),
	
	@NiagaraProperty(name = "category", type = "String", 
	flags = 12,
	defaultValue = "Category", override = true) })

public class BTVOCParam extends BSylkSensorParam implements ISylkAlarmSupport, 
															ITr50DynamicOffsetOffsetSupport,
															BITR505XConfig {

	////////////////////////////////////////////////////////////////
	// Property "icon"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code icon} property.
	 * @see #getIcon
	 * @see #setIcon
	 */
	public static final Property icon = newProperty(5, 
			BIcon.make("module://honeywellSylkDevice/icons/TVOC.png"), null);

	/**
	 * Get the {@code icon} property.
	 * @see #icon
	 */
	public BIcon getIcon() {
		return (BIcon)get(icon); 
	}

	/**
	 * Set the {@code icon} property.
	 * @see #icon
	 */
	public void setIcon(BIcon v) {
		set(icon, v, null); 
	}

	////////////////////////////////////////////////////////////////
	// Property "unit"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code unit} property.
	 * @see #getUnit
	 * @see #setUnit
	 */
	public static final Property unit = newProperty(0, BTVOCUnitsEnum.DEFAULT, null); 

	/**
	 * Get the {@code unit} property.
	 * @see #unit
	 */
	public BEnum getUnit() {
		// Holds a BTVOCUnitsEnum value that started(), changed(), getUnitForOUTSlot() and
		// getUnitsFromSylkOut() all read. Only partsPerBillion and microGramPerCubicMeter lead to
		// unit facets or value conversion.
		return (BEnum)get(unit); 
	}

	/**
	 * Set the {@code unit} property.
	 * @see #unit
	 */
	public void setUnit(BEnum v) {
		set(unit, v, null); 
	}

	////////////////////////////////////////////////////////////////
	// Property "alarmLimitEnable"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code alarmLimitEnable} property.
	 * @see #getAlarmLimitEnable
	 * @see #setAlarmLimitEnable
	 */
	public static final Property alarmLimitEnable = newProperty(0, BAlarmLimitEnableEnum.DEFAULT, null); 

	/** 
	 * Getter method for the {@code alarmLimitEnable} property.
	 * 
	 * @see #alarmLimitEnable
	 */
	@Override
	public BEnum getAlarmLimitEnable() {
		// The ordinal of this enum picks the read-only pattern in updateSlotFlag(). Ordinal 1 is
		// also the only value that isAlarmEnable() reports as disabled.
		return (BEnum) get(alarmLimitEnable);
	}

	/** 
	 * Setter method for the {@code alarmLimitEnable} property.
	 * 
	 * @see #alarmLimitEnable
	 */
	public void setAlarmLimitEnable(BEnum v) {
		set(alarmLimitEnable, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "alarmHighLimit"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code alarmHighLimit} property.
	 * @see #getAlarmHighLimit
	 * @see #setAlarmHighLimit
	 */
	public static final Property alarmHighLimit = newProperty(0, 250, null); 

	/** 
	 * Getter method for the {@code alarmHighLimit} property.
	 * 
	 * @see #alarmHighLimit
	 */
	@Override
	public int getAlarmHighLimit() {
		// The value is stored in the currently selected unit. A unit switch halves it when moving
		// to parts per billion and doubles it when moving to micrograms per cubic meter, and
		// validateAlarmLimit() requires it to be strictly below the high-high limit.
		return getInt(alarmHighLimit);
	}

	/** 
	 * Setter method for the {@code alarmHighLimit} property.
	 * 
	 * @see #alarmHighLimit
	 */
	public void setAlarmHighLimit(int v) {
		setInt(alarmHighLimit, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "alarmHighHighLimit"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code alarmHighHighLimit} property.
	 * @see #getAlarmHighHighLimit
	 * @see #setAlarmHighHighLimit
	 */
	public static final Property alarmHighHighLimit = newProperty(0, 350, null); 

	/** 
	 * Getter method for the {@code alarmHighHighLimit} property.
	 * 
	 * @see #alarmHighHighLimit
	 */
	@Override
	public int getAlarmHighHighLimit() {
		// validateAlarmLimit() compares this against the high limit, and equal values such as 300
		// and 300 already produce the error message.
		return getInt(alarmHighHighLimit);
	}

	/** 
	 * Setter method for the {@code alarmHighHighLimit} property.
	 * 
	 * @see #alarmHighHighLimit
	 */
	public void setAlarmHighHighLimit(int v) {
		setInt(alarmHighHighLimit, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "alarmDeadband"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code alarmDeadband} property.
	 * @see #getAlarmDeadband
	 * @see #setAlarmDeadband
	 */
	public static final Property alarmDeadband = newProperty(0, 20, null); 

	/** 
	 * Getter method for the {@code alarmDeadband} property.
	 * 
	 * @see #alarmDeadband
	 */
	@Override
	public int getAlarmDeadband() {
		// The deadband is converted together with the two limits on a unit change, so 20 becomes
		// 10 in parts per billion. assignFacets() gives it no unit facets.
		return getInt(alarmDeadband);
	}

	/** 
	 * Setter method for the {@code alarmDeadband} property.
	 * 
	 * @see #alarmDeadband
	 */
	public void setAlarmDeadband(int v) {
		setInt(alarmDeadband, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "alarmTimeDelay"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code alarmTimeDelay} property.
	 * @see #getAlarmTimeDelay
	 * @see #setAlarmTimeDelay
	 */
	public static final Property alarmTimeDelay = newProperty(0, 60,
			BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("second")),
					BFacets.make("min", BInteger.make(0))), BFacets.make("max", BInteger.make(65535))))
			;

	/** 
	 * Getter method for the {@code alarmTimeDelay} property.
	 * 
	 * @see #alarmTimeDelay
	 */
	@Override
	public int getAlarmTimeDelay() {
		// The delay is in seconds and its facets keep it between 0 and 65535. Unit conversion does
		// not touch it.
		return getInt(alarmTimeDelay);
	}

	/** 
	 * Setter method for the {@code alarmTimeDelay} property.
	 * 
	 * @see #alarmTimeDelay
	 */
	public void setAlarmTimeDelay(int v) {
		setInt(alarmTimeDelay, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "sensorOffset"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code sensorOffset} property.
	 * @see #getSensorOffset
	 * @see #setSensorOffset
	 */
	public static final Property sensorOffset = newProperty(0, 0,
			BFacets.make(BFacets.make("min", BInteger.make(-32768)), BFacets.make("max", BInteger.make(32767)))); 

	/** 
	 * Getter method for the {@code sensorOffset} property.
	 * 
	 * @see #sensorOffset
	 */
	public int getSensorOffset() {
		// The facets limit the offset to -32768 through 32767. tr50DynamicOffsetEnabled() and
		// getTr50DynamicOffset() work from the linked ord slot, not from this value.
		return getInt(sensorOffset);
	}

	/** 
	 * Setter method for the {@code sensorOffset} property.
	 * 
	 * @see #sensorOffset
	 */
	public void setSensorOffset(int v) {
		setInt(sensorOffset, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "alarmHighLimitFromSylkParam"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code alarmHighLimitFromSylkParam} property.
	 * @see #getAlarmHighLimitFromSylkParam
	 * @see #setAlarmHighLimitFromSylkParam
	 */
	public static final Property alarmHighLimitFromSylkParam = newProperty(0, BOrd.DEFAULT, null); 

	/** 
	 * Getter method for the {@code alarmHighLimitFromSylkParam} property.
	 * 
	 * @see #alarmHighLimitFromSylkParam
	 */
	public BOrd getAlarmHighLimitFromSylkParam() {
		// This is one of the five ord slots in isValidProperty. An edit to it is passed to
		// SylkUtil.changeToHandleOrdFromSlotpathOrd(), and checkDuplicate() compares its text with
		// the others.
		return (BOrd)get(alarmHighLimitFromSylkParam);
	}

	/** 
	 * Setter method for the {@code alarmHighLimitFromSylkParam} property.
	 * 
	 * @see #alarmHighLimitFromSylkParam
	 */
	public void setAlarmHighLimitFromSylkParam(BOrd v) {
		set(alarmHighLimitFromSylkParam, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "alarmHighHighLimitFromSylkParam"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code alarmHighHighLimitFromSylkParam} property.
	 * @see #getAlarmHighHighLimitFromSylkParam
	 * @see #setAlarmHighHighLimitFromSylkParam
	 */
	public static final Property alarmHighHighLimitFromSylkParam = newProperty(0, BOrd.DEFAULT, null); 

	/** 
	 * Getter method for the {@code alarmHighHighLimitFromSylkParam} property.
	 * 
	 * @see #alarmHighHighLimitFromSylkParam
	 */
	public BOrd getAlarmHighHighLimitFromSylkParam() {
		return (BOrd)get(alarmHighHighLimitFromSylkParam);	
	}

	/** 
	 * Setter method for the {@code alarmHighHighLimitFromSylkParam} property.
	 * 
	 * @see #alarmHighHighLimitFromSylkParam
	 */
	public void setAlarmHighHighLimitFromSylkParam(BOrd v) {
		set(alarmHighHighLimitFromSylkParam, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "alarmDeadbandFromSylkParam"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code alarmDeadbandFromSylkParam} property.
	 * @see #getAlarmDeadbandFromSylkParam
	 * @see #setAlarmDeadbandFromSylkParam
	 */
	public static final Property alarmDeadbandFromSylkParam = newProperty(0, BOrd.DEFAULT, null); 

	/** 
	 * Getter method for the {@code alarmDeadbandFromSylkParam} property.
	 * 
	 * @see #alarmDeadbandFromSylkParam
	 */
	public BOrd getAlarmDeadbandFromSylkParam() {
		return (BOrd)get(alarmDeadbandFromSylkParam);
	}

	/** 
	 * Setter method for the {@code alarmDeadbandFromSylkParam} property.
	 * 
	 * @see #alarmDeadbandFromSylkParam
	 */
	public void setAlarmDeadbandFromSylkParam(BOrd v) {
		set(alarmDeadbandFromSylkParam, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "alarmTimeDelayFromSylkParam"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code alarmTimeDelayFromSylkParam} property.
	 * @see #getAlarmTimeDelayFromSylkParam
	 * @see #setAlarmTimeDelayFromSylkParam
	 */
	public static final Property alarmTimeDelayFromSylkParam = newProperty(0, BOrd.DEFAULT, null); 

	/** 
	 * Getter method for the {@code alarmTimeDelayFromSylkParam} property.
	 * 
	 * @see #alarmTimeDelayFromSylkParam
	 */
	public BOrd getAlarmTimeDelayFromSylkParam() {
		return (BOrd)get(alarmTimeDelayFromSylkParam);
	}

	/** 
	 * Setter method for the {@code alarmTimeDelayFromSylkParam} property.
	 * 
	 * @see #alarmTimeDelayFromSylkParam
	 */
	public void setAlarmTimeDelayFromSylkParam(BOrd v) {
		set(alarmTimeDelayFromSylkParam, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "sensorOffsetFromSylkParam"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code sensorOffsetFromSylkParam} property.
	 * @see #getSensorOffsetFromSylkParam
	 * @see #setSensorOffsetFromSylkParam
	 */
	public static final Property sensorOffsetFromSylkParam = newProperty(0, BOrd.DEFAULT, null); 

	/** 
	 * Getter method for the {@code sensorOffsetFromSylkParam} property.
	 * 
	 * @see #sensorOffsetFromSylkParam
	 */
	public BOrd getSensorOffsetFromSylkParam() {
		// getTr50DynamicOffset() returns this raw ord, and tr50DynamicOffsetEnabled() tests
		// whether it resolves.
		return (BOrd)get(sensorOffsetFromSylkParam);
	}

	/** 
	 * Setter method for the {@code sensorOffsetFromSylkParam} property.
	 * 
	 * @see #sensorOffsetFromSylkParam
	 */
	public void setSensorOffsetFromSylkParam(BOrd v) {
		set(sensorOffsetFromSylkParam, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "paramPermissions"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code paramPermissions} property.
	 */
	public static final Property paramPermissions = newProperty(4, BTenantReadParamPermissionsEnum.DEFAULT, null); 

	/**
	 * Slot for the {@code enableFD} property.
	 */
	public static final Property enableFD = newProperty(5, false,
			BFacets.make(BFacets.make("trueText", SylkConstants.YES_TEXT), BFacets.make("falseText", SylkConstants.NO_TEXT))); 

	////////////////////////////////////////////////////////////////
	// Property "category"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code category} property.
	 */
	public static final Property category = newProperty(12,
			"Category", null); 

	//////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////

	@Override
	public Type getType() { return TYPE; }
	// The type is loaded once for the class, and getType() returns this shared instance.
	public static final Type TYPE = Sys.loadType(BTVOCParam.class);



	// super.started() and hideCategory() always run. The unit facets are assigned only once the
	// station is at steady state, so during boot they are left as they are here.
	@Override
	public void started() throws Exception {
		super.started();
		hideCategory();
		if (!Sys.atSteadyState()) {
			return;
		}
		// Only facets are assigned here and the stored limits are neither halved nor doubled,
		// unlike in changed(). Any unit other than the two handled leaves the facets untouched.
		if (BTVOCUnitsEnum.partsPerBillion.equals(getUnit())) {
			assignFacets(PARTS_PER_BILLION);
		} else if (BTVOCUnitsEnum.microGramPerCubicMeter.equals(getUnit())) {
			assignFacets(MICRO_GRAM_PER_CUBIC_METER);

		}
	}


	// Reacts to slot edits only on a station whose parent Sylk param is running, and only at
	// steady state. Writes tagged PollFromWallModuleContext are skipped, and so are edits when no
	// container or Sylk device is found for this param.
	@Override
	public void changed(Property property, Context context) {
		// Writes tagged with PollFromWallModuleContext stop at this guard, including the write
		// made by changeSlotPathOrdToHandleOrd(). As a result, that write does not re-enter the
		// ord handling below.
		if (!Sys.isStation() ||
				!BSylkDevice.isParantSylkParamAndRunning(this) || (context instanceof PollFromWallModuleContext)) {
			return;
		}

		if (!Sys.atSteadyState()) {
			return;
		}
		// super.changed() runs before the container and device lookups, so the parent class sees
		// the change even when no Sylk device is found afterwards.
		super.changed(property, context);

		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		if (sylkContainer == null) {
			return;
		}

		BSylkDevice sylkDev = SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer);
		if (sylkDev == null) {
			return;
		}

		// Changes made by the unit conversion itself are not processed again
		if (context == unitChangeContext) {
			return;
		}

		// Only an edit of alarmLimitEnable itself recomputes the read-only flags.
		if (property == alarmLimitEnable) {
			updateSlotFlag();
		}

		// Switching to parts per billion halves the three values and switching to micrograms per
		// cubic meter doubles them, in both cases after the new facets are set. Integer division
		// loses odd values: a high limit of 251 becomes 125, and switching back gives 250.
		if (property == unit) {
			if (BTVOCUnitsEnum.partsPerBillion.equals(getUnit())) {
				assignFacets(PARTS_PER_BILLION);
				checkConditionForPPB();
			} else if (BTVOCUnitsEnum.microGramPerCubicMeter.equals(getUnit())) {
				assignFacets(MICRO_GRAM_PER_CUBIC_METER);
				checkConditionForMicroCubicMeter();
			}
		}

		// This runs for every property that passes the guards above.
		// changeSlotPathOrdToHandleOrd() ignores any property that is not in isValidProperty.
		changeSlotPathOrdToHandleOrd(property);

	}

	// Hands an edited ord slot to SylkUtil.changeToHandleOrdFromSlotpathOrd() with a new
	// PollFromWallModuleContext. That context makes the resulting write stop at the first guard of
	// changed() instead of being processed again.
	public void changeSlotPathOrdToHandleOrd(Property property) {
		if (isValidProperty.contains(property)) {
			SylkUtil.changeToHandleOrdFromSlotpathOrd(this, property, new PollFromWallModuleContext());
		}
	}

	// The static block below fills this once with the five ord slots that link settings to other
	// Sylk parameters. Only contains() reads it.
	private static final List<Property> isValidProperty = new ArrayList<>();

	static {
		isValidProperty.add(alarmHighLimitFromSylkParam);
		isValidProperty.add(alarmHighHighLimitFromSylkParam);
		isValidProperty.add(alarmDeadbandFromSylkParam);
		isValidProperty.add(alarmTimeDelayFromSylkParam);
		isValidProperty.add(sensorOffsetFromSylkParam);	
	}

	// These units are looked up by name. assignFacets() compares its argument to these constants
	// by reference, so callers must pass these same instances.
	private final static BUnit PARTS_PER_BILLION = BUnit.getUnit("parts per billion");
	private final static BUnit MICRO_GRAM_PER_CUBIC_METER = BUnit.getUnit("micrograms per cubic meter");
	// A single instance is shared by every TVOC param. changed() recognises conversion writes by
	// identity with it, so ordinary edits must not use it or they would be skipped.
	private final static BasicContext unitChangeContext = new BasicContext();

	// Converts in the order high limit, deadband, high-high. Each write carries unitChangeContext,
	// so no conversion sets off another one.
	public void checkConditionForPPB() {
		getUnitConversionForPPB(alarmHighLimit);
		getUnitConversionForPPB(alarmDeadband);
		getUnitConversionForPPB(alarmHighHighLimit);
	}

	public void checkConditionForMicroCubicMeter() {
		getUnitConversionForMicrogram(alarmHighLimit);
		getUnitConversionForMicrogram(alarmDeadband);
		getUnitConversionForMicrogram(alarmHighHighLimit);
	}

	// Reads the current value as text, parses it and halves it with integer division, so 350
	// becomes 175 and 21 becomes 10. The result is written by slot name, while the microgram
	// variant writes by Property.
	public void getUnitConversionForPPB(Property property) {
		String val = get(property.asProperty()).toString();
		int slotVal = (Integer.parseInt(val)) / 2;
		set(property.getName(), BInteger.make(slotVal), unitChangeContext);
	}

	// Parses the current value and doubles it, so 175 becomes 350 and 10 becomes 20. The write
	// carries unitChangeContext like its parts-per-billion counterpart.
	public void getUnitConversionForMicrogram(Property property) {
		String val = get(property.asProperty()).toString();
		int slotVal = (Integer.parseInt(val)) * 2;
		set(property, BInteger.make(slotVal), unitChangeContext);
	}

	// Adds a units facet to the OUT slot when the unit is one of the two TVOC units. For any other
	// slot, or when getUnitForOUTSlot() returns null, the parent's facets come back unchanged.
	@Override
	public BFacets getSlotFacets(Slot slot) {
		BFacets facets = super.getSlotFacets(slot);
		if (BSylkOutputParam.OUT.getName().equals(slot.getName())) {
			if (getUnitForOUTSlot() == null) {
				return facets;
			}
			facets = BFacets.make(facets, BFacets.make(BFacets.UNITS, getUnitForOUTSlot()));
		}
		return facets;
	}

	// Returns null for any unit value other than the two handled, which getSlotFacets() treats as
	// adding no units facet.
	private BUnit getUnitForOUTSlot() {
		if (BTVOCUnitsEnum.partsPerBillion.equals(getUnit())) {
			return PARTS_PER_BILLION;
		}
		if (BTVOCUnitsEnum.microGramPerCubicMeter.equals(getUnit())) {
			return MICRO_GRAM_PER_CUBIC_METER;
		}

		return null;
	}

	// Adds the alarm-limit error unless the high limit is strictly below the high-high limit. For
	// example, 400 and 350 fail, while 250 and 350 pass.
	private void validateAlarmLimit(List<String> validationMessages) {
		int alarmHighLimitValue = getAlarmHighLimit();
		int alarmHighHighLimitValue = getAlarmHighHighLimit();

		if(alarmHighLimitValue>=alarmHighHighLimitValue) {
			validationMessages.add(SylkDeviceLexicon.getLexicon().getText("Sylk.param.alarmLimitError"));
		}
	}

	// Gives both alarm-limit slots a numeric facet with precision 1, and the range doubles along
	// with the values: 8 to 9999 in parts per billion and 16 to 19998 in micrograms per cubic
	// meter. Any other BUnit leaves both facet variables null, and null is then passed to
	// setFacets().
	public void assignFacets(BUnit unit) {
		BFacets highLimitFacets = null;
		BFacets highHighLimitFacet = null;

		if (PARTS_PER_BILLION == unit) {
			highLimitFacets = BFacets.makeNumeric(PARTS_PER_BILLION, 1, 8.0, 9999.0);
			highHighLimitFacet = BFacets.makeNumeric(PARTS_PER_BILLION, 1, 8.0, 9999.0);
		} else if (MICRO_GRAM_PER_CUBIC_METER == unit) {
			highLimitFacets = BFacets.makeNumeric(MICRO_GRAM_PER_CUBIC_METER, 1, 16.0, 19998.0);
			highHighLimitFacet = BFacets.makeNumeric(MICRO_GRAM_PER_CUBIC_METER, 1, 16.0, 19998.0);
		}
		// Both facet writes carry unitChangeContext, the same context used for the value
		// conversion.
		setFacets(alarmHighLimit, highLimitFacets, unitChangeContext);
		setFacets(alarmHighHighLimit, highHighLimitFacet, unitChangeContext);
	}

	// Sets or clears only the lowest flag bit and keeps every other flag of the slot. For example,
	// flags 4 become 5 when flag is true, and 5 become 4 when it is false.
	public void markSlotReadOnly(Property property, boolean flag) {

		// bit 1 is the read-only slot flag
		int flags = this.getFlags(property);
		if (flag)
			flags |= 1;
		else
			flags &= ~1;
		this.setFlags(property, flags);
	}

	// Maps the alarmLimitEnable ordinal to a read-only pattern. Ordinal 1 locks all ten slots, 2
	// locks only the high-high pair, 3 locks only the high pair and 4 unlocks all; any other
	// ordinal, including 0, leaves the flags as they are.
	public void updateSlotFlag() {

		boolean checkFlagDisable = getAlarmLimitEnable().getOrdinal() == 1;
		boolean checkFlagLowLimit = getAlarmLimitEnable().getOrdinal() == 2;
		boolean checkFlagHighLimit = getAlarmLimitEnable().getOrdinal() == 3;
		boolean checkFlagHighHighLimit = getAlarmLimitEnable().getOrdinal() == 4;

		if (checkFlagDisable) {
			checkDisable();
		} else if (checkFlagLowLimit) {
			checkHighLimit();
		} else if (checkFlagHighLimit) {
			checkHighHighLimit();
		} else if (checkFlagHighHighLimit) {
			checkHighAndHighHighLimit();
		}
	}

	// Locks the five values and their five ord slots, which matches ordinal 1, the value
	// isAlarmEnable() reports as disabled.
	public void checkDisable() {

		markSlotReadOnly(alarmHighLimit, true);
		markSlotReadOnly(alarmHighHighLimit, true);
		markSlotReadOnly(alarmDeadband, true);
		markSlotReadOnly(alarmTimeDelay, true);
		markSlotReadOnly(sensorOffset, true);
		

		markSlotReadOnly(alarmHighLimitFromSylkParam, true);
		markSlotReadOnly(alarmHighHighLimitFromSylkParam, true);
		markSlotReadOnly(alarmDeadbandFromSylkParam, true);
		markSlotReadOnly(alarmTimeDelayFromSylkParam, true);
		markSlotReadOnly(sensorOffsetFromSylkParam, true);
		
	}

	// Only the high-high value and its ord become read-only. The high limit, deadband, time delay,
	// offset and their ords stay editable.
	public void checkHighLimit() {

		markSlotReadOnly(alarmHighLimit, false);
		markSlotReadOnly(alarmHighHighLimit, true);
		markSlotReadOnly(alarmDeadband, false);
		markSlotReadOnly(alarmTimeDelay, false);
		markSlotReadOnly(sensorOffset, false);

		markSlotReadOnly(alarmHighLimitFromSylkParam, false);
		markSlotReadOnly(alarmHighHighLimitFromSylkParam, true);
		markSlotReadOnly(alarmDeadbandFromSylkParam, false);
		markSlotReadOnly(alarmTimeDelayFromSylkParam, false);
		markSlotReadOnly(sensorOffsetFromSylkParam, false);
	}

	// Mirrors checkHighLimit(): only the high limit and its ord become read-only.
	public void checkHighHighLimit() {

		markSlotReadOnly(alarmHighLimit, true);
		markSlotReadOnly(alarmHighHighLimit, false);
		markSlotReadOnly(alarmDeadband, false);
		markSlotReadOnly(alarmTimeDelay, false);
		markSlotReadOnly(sensorOffset, false);

		markSlotReadOnly(alarmHighLimitFromSylkParam, true);
		markSlotReadOnly(alarmHighHighLimitFromSylkParam, false);
		markSlotReadOnly(alarmDeadbandFromSylkParam, false);
		markSlotReadOnly(alarmTimeDelayFromSylkParam, false);
		markSlotReadOnly(sensorOffsetFromSylkParam, false);
	}

	// Clears the read-only bit on all ten slots.
	public void checkHighAndHighHighLimit() {

		markSlotReadOnly(alarmHighLimit, false);
		markSlotReadOnly(alarmHighHighLimit, false);
		markSlotReadOnly(alarmDeadband, false);
		markSlotReadOnly(alarmTimeDelay, false);
		markSlotReadOnly(sensorOffset, false);

		markSlotReadOnly(alarmHighLimitFromSylkParam, false);
		markSlotReadOnly(alarmHighHighLimitFromSylkParam, false);
		markSlotReadOnly(alarmDeadbandFromSylkParam, false);
		markSlotReadOnly(alarmTimeDelayFromSylkParam, false);
		markSlotReadOnly(sensorOffsetFromSylkParam, false);
	}

	// Callable as an RPC over the web and box transports. It returns the unit enum's display tag
	// for the caller's context.
	@Override
	@NiagaraRpc(permissions = "RWI", transports = { @Transport(type = TransportType.web),
			@Transport(type = TransportType.box) })
	public String getUnitsFromSylkOut(Context context) {
		return getUnit().getDisplayTag(context);
	}


	// Builds a fresh list on each call, and an empty result means no problem was found.
	@Override
	public List<String> doValidate() {
		List<String> validationMessages = new ArrayList<>();

		// Each linked ord is first resolved against the Sylk container. Only a result that is
		// non-null and not the null ord is passed to checkAndMarkLinkedParam(), together with the
		// raw slot value and a label.
		if (null != getAlarmHighLimitFromSylkParamOrd() && !getAlarmHighLimitFromSylkParamOrd().isNull()) {
			checkAndMarkLinkedParam(validationMessages, getAlarmHighLimitFromSylkParam(),
					"Alarm high limit  from sylk param ");
		}

		if (null != getAlarmHighHighLimitFromSylkParamOrd() && !getAlarmHighHighLimitFromSylkParamOrd().isNull()) {
			checkAndMarkLinkedParam(validationMessages, getAlarmHighHighLimitFromSylkParam(),
					"Alarm high high limit  from sylk param ");
		}

		if (null != getAlarmDeadbandFromSylkParamOrd() && !getAlarmDeadbandFromSylkParamOrd().isNull()) {
			checkAndMarkLinkedParam(validationMessages, getAlarmDeadbandFromSylkParam(),
					"Alarm deadband from sylk param ");
		}

		if (null != getAlarmTimeDelayFromSylkParamOrd() && !getAlarmTimeDelayFromSylkParamOrd().isNull()) {
			checkAndMarkLinkedParam(validationMessages, getAlarmTimeDelayFromSylkParam(),
					"Alarm time delay from sylk param ");
		}

		if (null != getSensorOffsetFromSylkParamOrd() && !getSensorOffsetFromSylkParamOrd().isNull()) {
			checkAndMarkLinkedParam(validationMessages, getSensorOffsetFromSylkParam(),
					"Sensor offset from sylk param ");
		}
		// The limit-order and duplicate checks run even after linked-param messages have been
		// added, so one call can return several messages.
		validateAlarmLimit(validationMessages);
		checkDuplicate(validationMessages);

		return validationMessages;
	}


	// Collects the text of every non-null ord slot and adds one message when any two strings are
	// equal. For example, the same ord in the high-limit and deadband slots gives a list of 2 and
	// a set of 1.
	public void checkDuplicate(List<String> validationMessages)

	{
		BOrd highLimitOrd = getAlarmHighLimitFromSylkParam();
		BOrd highHighLimitOrd = getAlarmHighHighLimitFromSylkParam();
		BOrd alarmDeadBandOrd = getAlarmDeadbandFromSylkParam();
		BOrd timeDelayOrd = getAlarmTimeDelayFromSylkParam();
		BOrd sensorOffsetOrd = getSensorOffsetFromSylkParam();

		ArrayList<String> ordList = new ArrayList<>();
		if(!highLimitOrd.isNull())
		{
			ordList.add(highLimitOrd.toString());
		}

		if(!highHighLimitOrd.isNull())
		{
			ordList.add(highHighLimitOrd.toString());
		}

		if(!alarmDeadBandOrd.isNull())
		{
			ordList.add(alarmDeadBandOrd.toString());
		}

		if(!timeDelayOrd.isNull())
		{
			ordList.add(timeDelayOrd.toString());
		}

		if(!sensorOffsetOrd.isNull())
		{
			ordList.add(sensorOffsetOrd.toString());
		}

		Set<String> ordsSet = new HashSet<String>(ordList);
		if (ordList.size() != ordsSet.size()) {
			validationMessages.add(SylkDeviceLexicon.getLexicon().getText("Sylk.param.duplicate.ord"));
		}
	}

	// Looks up the container on each call and passes it, with the raw ord, to
	// SylkUtil.getSylkParamOrd(). doValidate() calls this twice per ord, so the lookup runs twice.
	public BOrd getAlarmHighLimitFromSylkParamOrd() {
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		return SylkUtil.getSylkParamOrd(sylkContainer, getAlarmHighLimitFromSylkParam());
	}

	public BOrd getAlarmHighHighLimitFromSylkParamOrd() {
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		return SylkUtil.getSylkParamOrd(sylkContainer, getAlarmHighHighLimitFromSylkParam());
	}

	public BOrd getAlarmDeadbandFromSylkParamOrd() {
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		return SylkUtil.getSylkParamOrd(sylkContainer, getAlarmDeadbandFromSylkParam());
	}

	public BOrd getAlarmTimeDelayFromSylkParamOrd() {
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		return SylkUtil.getSylkParamOrd(sylkContainer, getAlarmTimeDelayFromSylkParam());
	}

	public BOrd getSensorOffsetFromSylkParamOrd() {
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		return SylkUtil.getSylkParamOrd(sylkContainer, getSensorOffsetFromSylkParam());
	}

	// This param has no low-limit slots, so both low-limit getters report
	// SylkConstants.DEFAULT_VALUE.
	@Override
	public int getAlarmLowLimit() {
		return SylkConstants.DEFAULT_VALUE;
	}

	@Override
	public int getAlarmLowLowLimit() {
		return SylkConstants.DEFAULT_VALUE;
	}

	@Override
	public int getSensorIndex() {
		// Sensor index of the TVOC sensor
		return 4;
	}

	// Any ordinal other than 1, including 0, counts as enabled.
	@Override
	public boolean isAlarmEnable() {
		return getAlarmLimitEnable().getOrdinal() != 1;
	}

	/*----------TR50 dynamic read write points-----*/
	
	@Override
	public boolean tr50DynamicOffsetEnabled() {
		// Returns true only when the sensor-offset ord resolves through SylkUtil.isOrdResolved().
		// The deadband and time-delay variants below follow the same pattern with their own ord
		// slots.
		return SylkUtil.isOrdResolved(getSensorOffsetFromSylkParam());
	}

	// Returns the raw ord slot value, not the container-resolved ord from
	// getSensorOffsetFromSylkParamOrd().
	@Override
	public BOrd getTr50DynamicOffset() {
		return getSensorOffsetFromSylkParam();
	
	}
	
	@Override
	public boolean tr50DynamicAlarmDeadbandEnabled() {
		return SylkUtil.isOrdResolved(getAlarmDeadbandFromSylkParam());
	}

	@Override
	public boolean tr50DynamicAlarmTimeDelayEnabled() {
		return SylkUtil.isOrdResolved(getAlarmTimeDelayFromSylkParam());
	}
	
	/*-------Interface Methods for device detail panel controller-----*/
	@Override
	public Property getAlarmLowerBoundary() {
		// The lower boundary is the high-limit ord slot and the upper boundary is the high-high
		// ord slot, since this param has no low-limit slots.
		return alarmHighLimitFromSylkParam;
	}

	@Override
	public int getTr50SylkParamPvid(Slot slot) {
		// Both PVID lookups go to the parent's getSylkPVID() and getHostPVID() for the given slot.
		return  getSylkPVID(slot);
	}

	@Override
	public int getTr50HostParamPvid(Slot slot) {
		return getHostPVID(slot);
	}

	@Override
	public Property getAlarmHighBoundary() {
		return alarmHighHighLimitFromSylkParam;
	}
	
	// Replaces the display names of the two alarm-limit slots with lexicon text, and every other
	// slot keeps the parent's name.
	@Override
	public String getDisplayName(Slot slot, Context context) 
	{
		if (slot.equals(alarmHighLimit)) 
		{ 
			return SylkDeviceLexicon.getLexicon().getText("SylkParam.alarmHighLimit");

		} 
		else if (slot.equals(alarmHighHighLimit))
		{
			return SylkDeviceLexicon.getLexicon().getText("SylkParam.alarmHighHighLimit");

		}
		return super.getDisplayName(slot, context);
	}

}
