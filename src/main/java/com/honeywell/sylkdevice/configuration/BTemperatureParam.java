/*
 * Models a temperature sensor parameter for Sylk devices, holding a temperature unit and three
 * nested per-family config components. Validation runs the base checks and each config's checks,
 * then finds the owning container and device to compare units or log offset mismatches, depending
 * on the device class. On a running station at steady state, a change to the unit swaps the
 * alarm-limit facets, converts the stored limits and copies the unit to a network setpoint
 * parameter; started() reads that unit back. Most alarm getters read the TR5X config.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.BTR4XSylkDevice;
import com.honeywell.sylkdevice.BTR50SylkDevice3N;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.enums.BParamSensorsEnum;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.List;
import java.util.logging.Level;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Basic parameter for Temperature sensor
 * 
 */
@NiagaraType
@NiagaraProperties(
{
	// The icon points at the Temperature.png file under the shared icon directory.
	@NiagaraProperty(
			name = "icon",
			type = "BIcon",
			defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"Temperature.png\")",
			flags = 5
	),

	@NiagaraProperty(
			name = "temperatureUnit",
			type = "BEnum",
			defaultValue = "BParameterTempUnitsEnum.DEFAULT"
	),
	@NiagaraProperty(
			name = "tR7XConfig",
			type = "BTR7XTempParamAdditionalConfig",
			defaultValue = "new BTR7XTempParamAdditionalConfig()"
	),
	@NiagaraProperty(
			name = "tR4XConfig",
			type = "BTR4XTempParamAdditionalConfig",
			defaultValue = "new BTR4XTempParamAdditionalConfig()"
	),
	@NiagaraProperty(
			name = "tR5XConfig",
			type = "BTR5XTempParamAdditionalConfig",
			defaultValue = "new BTR5XTempParamAdditionalConfig()"
	),
})
public class BTemperatureParam extends BSylkSensorParam implements ISylkAlarmSupport, ITr50DynamicOffsetOffsetSupport
{
	/*-
	 class BTemperatureParam
	 {
	   icon                 : BIcon;
	   temperatureUnit      : BEnum;
	   tR7XConfig           : BTR7XTempParamAdditionalConfig
	   tR4XConfig           : BTR4XTempParamAdditionalConfig
	   tR5XConfig           : BTR5XTempParamAdditionalConfig
	 }
 */
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	////////////////////////////////////////////////////////////////
	// Property "icon"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code icon} property.
	 * @see #getIcon
	 * @see #setIcon
	 */
	public static final Property icon = newProperty(5, BIcon.make(SylkConstants.ICON_DIR +  "Temperature.png" ), null);
	
	/**
	 * Get the {@code icon} property.
	 * @see #icon
	 */
	public BIcon getIcon() { return (BIcon)get(icon); }
	
	/**
	 * Set the {@code icon} property.
	 * @see #icon
	 */
	public void setIcon(BIcon v) { set(icon,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "temperatureUnit"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Change according to wiresheet and the temperature objects.
	 */
	/**
	 * Slot for the {@code temperatureUnit} property.
	 * @see #getTemperatureUnit
	 * @see #setTemperatureUnit
	 */
	public static final Property temperatureUnit = newProperty(0, BParameterTempUnitsEnum.DEFAULT, null);

	/**
	 * Get the {@code temperatureUnit} property.
	 * Change according to wiresheet and the temperature objects.
	 * @see #temperatureUnit
	 */
	public BEnum getTemperatureUnit() { return (BEnum)get(temperatureUnit); }

	/**
	 * Set the {@code temperatureUnit} property.
	 * Change according to wiresheet and the temperature objects.
	 * @see #temperatureUnit
	 */
	public void setTemperatureUnit(BEnum v) { set(temperatureUnit,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Property "tR7XConfig"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Additional TR7X Config
	 */
	/**
	 * Slot for the {@code tR7XConfig} property.
	 * @see #getTR7XConfig
	 * @see #setTR7XConfig
	 */
	public static final Property tR7XConfig = newProperty(0, new BTR7XTempParamAdditionalConfig(), null);
	
	/**
	 * Get the {@code tR7XConfig} property.
	 * Additional TR7X Config
	 * @see #tR7XConfig
	 */
	public BTR7XTempParamAdditionalConfig getTR7XConfig() { return (BTR7XTempParamAdditionalConfig)get(tR7XConfig); }
	
	/**
	 * Set the {@code tR7XConfig} property.
	 * Additional TR7X Config
	 * @see #tR7XConfig
	 */
	public void setTR7XConfig(BTR7XTempParamAdditionalConfig v) { set(tR7XConfig,v,null); }
    
	////////////////////////////////////////////////////////////////
	// Property "tR4XConfig"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Additional TR4X Config
	 */
	/**
	 * Slot for the {@code tR4XConfig} property.
	 * @see #getTR4XConfig
	 * @see #setTR4XConfig
	 */
	public static final Property tR4XConfig = newProperty(0, new BTR4XTempParamAdditionalConfig(), null);
	
	/**
	 * Get the {@code tR4XConfig} property.
	 * Additional TR4X Config
	 * @see #tR4XConfig
	 */
	public BTR4XTempParamAdditionalConfig getTR4XConfig() { return (BTR4XTempParamAdditionalConfig)get(tR4XConfig); }
	
	/**
	 * Set the {@code tR4XConfig} property.
	 * Additional TR4X Config
	 * @see #tR4XConfig
	 */
	public void setTR4XConfig(BTR4XTempParamAdditionalConfig v) { set(tR4XConfig,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "tR5XConfig"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Additional TR5X Config
	 */
	/**
	 * Slot for the {@code tR5XConfig} property.
	 * @see #getTR5XConfig
	 * @see #setTR5XConfig
	 */
	public static final Property tR5XConfig = newProperty(0, new BTR5XTempParamAdditionalConfig(), null);
	
	/**
	 * Get the {@code tR5XConfig} property.
	 * Additional TR5X Config
	 * @see #tR5XConfig
	 */
	public BTR5XTempParamAdditionalConfig getTR5XConfig() { return (BTR5XTempParamAdditionalConfig)get(tR5XConfig); }
	
	/**
	 * Set the {@code tR5XConfig} property.
	 * Additional TR5X Config
	 * @see #tR5XConfig
	 */
	public void setTR5XConfig(BTR5XTempParamAdditionalConfig v) { set(tR5XConfig,v,null); }
	

	//region Type

	/**
	 * @return the TYPE of object.
	 */
	@Override
	public Type getType() { return TYPE; }

	//endregion Type
	//region TYPE

	public static final Type TYPE = Sys.loadType(BTemperatureParam.class);

	//endregion TYPE

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	@Override
	public List<String> doValidate()
	{
		// The base list is extended in place: issues from the TR7X, TR4X and TR5X configs follow
		// the base issues, and device-specific issues come last.
		List<String> validationIssues = super.doValidate();
		validationIssues.addAll(getTR7XConfig().doValidate());
		validationIssues.addAll(getTR4XConfig().doValidate());
		validationIssues.addAll(getTR5XConfig().doValidate());
		checkSylkDevice(validationIssues);
		return validationIssues;
	}

	// Adds nothing when the container or device cannot be found. The TR7X branch only logs and
	// returns before the TR4X check, so a device matched by it never reaches the unit comparison.
	private void checkSylkDevice(List<String> validationIssues)
	{
		// The container is looked up first because the device lookup needs it.
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		if (null == sylkContainer)
		{
			return;
		}
		BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer);
		if (null == sylkDevice)
		{
			return;
		}
		if (sylkDevice instanceof BTR7XSylkDevice)
		{
			logSensorOffsetMismatch(sylkContainer, sylkDevice);
			return;
		}
		if (sylkDevice instanceof BTR4XSylkDevice)
		{
			// Only TR4X devices get a unit check that can add a validation issue.
			validateWiresheetUnit(validationIssues, sylkContainer, sylkDevice);
		}
	}

	// Adds one lexicon message, keyed by strings[0] and filled with the device, this parameter and
	// the setpoint name, when the setpoint's wiresheet unit differs from this parameter's unit.
	// Nothing is added when no setpoint is found, which happens for every device that is not a
	// BTR42SylkDevice.
	private void validateWiresheetUnit(List<String> validationIssues, BISylkContainer sylkContainer, BSylkDevice sylkDevice)
	{
		BNetworkSetpointParam networkSetpointParam = findNetworkSetpointParam(sylkContainer, sylkDevice);
		if (networkSetpointParam != null)
		{
			// The cast assumes the wiresheet unit is always a BParameterTempUnitsEnum.
			BParameterTempUnitsEnum wiresheetTempUnitsEnum = (BParameterTempUnitsEnum) networkSetpointParam.getTR4XConfig().getWiresheetUnit();
			if (!wiresheetTempUnitsEnum.equals(getTemperatureUnit()))
			{
				validationIssues
						.add(SylkDeviceLexicon.getLexicon().getText(strings[0], SylkUtil.getUnescapedStringArray(new String[]
				{ sylkDevice.getName(), getName(), networkSetpointParam.getName() })));
			}
		}
	}

	// Scans the device's parameters for a sensor offset bound to the temperature sensor and
	// compares its default with the TR7X default offset. Float.compare treats, for example, 0.0f
	// and -0.0f as different and NaN as equal to NaN. A mismatch is logged at FINE level and is
	// not reported as a validation issue.
	private void logSensorOffsetMismatch(BISylkContainer sylkContainer, BSylkDevice sylkDevice)
	{
		for (BSylkParam param : sylkDevice.getSylkParams(sylkContainer))
		{
			if (param instanceof BSensorOffsetParam)
			{
				BSensorOffsetParam sensorOffset = (BSensorOffsetParam) param;
				if (sensorOffset.getSelectSensor().equals(BParamSensorsEnum.temperature)
						&& (Float.compare(sensorOffset.getDefaultValue(), getTR7XConfig()
								.getDefaultSensorOffsetValue()) != 0))
				{
					sylkContainer.logSylkMessage(
							Level.FINE,
							SylkDeviceLexicon.getLexicon().getText(
									strings[2],
									SylkUtil.getUnescapedStringArray(new String[]
									{ getName(), getHandleOrd().toString(), sensorOffset.getName(),
											sensorOffset.getHandleOrd().toString() })));
					// only the first mismatching offset parameter is logged
					return;
				}
			}
		}
	}

	// Guard order matters: off-station edits, wall-module poll updates, OUT updates and edits on
	// stopped components return before super.changed is called. The same is true until the system
	// reaches steady state, so no conversion runs while the station is loading.
	@Override
	public void changed(Property property, Context context)
	{
		if (!Sys.isStation() || context instanceof PollFromWallModuleContext || property == OUT || !isRunning())
		{
			return;
		}
		if (!Sys.atSteadyState())
		{
			return;
		}

		super.changed(property, context);
		if (property == temperatureUnit)
		{
			BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
			if (null == sylkContainer)
			{
				return;
			}
			BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer);
			if (null == sylkDevice)
			{
				return;
			}
			// skip changes made through the facet context
			if (context == facetContext)
			{
				return;
			}
			// Ordinal 0 selects fahrenheit and ordinal 1 selects celsius. Any other ordinal
			// changes neither facets nor limits, but it is still copied to the setpoint below.
			if (getTemperatureUnit().getOrdinal() == 0)
			{
				assignFacets(fahrenheitUnit);
				// The conversion assumes the stored limits are still in the other unit. Running it
				// twice without a unit change in between converts the limits twice.
				setAlarmLimitToFahrenheit();
			}
			if (getTemperatureUnit().getOrdinal() == 1)
			{
				assignFacets(celsiusUnit);
				setAlarmLimitToCelsius();
			}
			// Keeps the network setpoint's wiresheet unit equal to this parameter's unit.
			// started() relies on this when it copies the unit back.
			BNetworkSetpointParam networkSetpointParam = findNetworkSetpointParam(sylkContainer, sylkDevice);
			if (networkSetpointParam != null)
			{
				networkSetpointParam.getTR4XConfig().setWiresheetUnit(
						BParameterTempUnitsEnum.make(getTemperatureUnit().getOrdinal()));
			}
		}
	}

	// Treats both TR5X alarm limits as celsius values and stores them converted to fahrenheitUnit.
	// Low and high are converted separately, so their order is kept.
	public void setAlarmLimitToFahrenheit()
	{
		double lowLimit = celsiusUnit.convertTo(fahrenheitUnit, getTR5XConfig().getAlarmLowLimit());
		double highLimit = celsiusUnit.convertTo(fahrenheitUnit, getTR5XConfig().getAlarmHighLimit());
		setAlarmLowLimit(lowLimit);
		setAlarmHighLimit(highLimit);
	}

	// The reverse of setAlarmLimitToFahrenheit: both limits are read as fahrenheit and stored in
	// celsiusUnit.
	public void setAlarmLimitToCelsius()
	{
		double lowLimit = fahrenheitUnit.convertTo(celsiusUnit, getTR5XConfig().getAlarmLowLimit());
		double highLimit = fahrenheitUnit.convertTo(celsiusUnit, getTR5XConfig().getAlarmHighLimit());
		setAlarmLowLimit(lowLimit);
		setAlarmHighLimit(highLimit);
	}

	// Returns the first network setpoint parameter in the device's list, and only for a
	// BTR42SylkDevice. Any other device, or a device without such a parameter, gives null.
	private BNetworkSetpointParam findNetworkSetpointParam(BISylkContainer sylkContainer, BSylkDevice sylkDevice)
	{
		if (sylkDevice instanceof BTR42SylkDevice)
		{
			for (BSylkParam param : sylkDevice.getSylkParams(sylkContainer))
			{
				if (param instanceof BNetworkSetpointParam)
				{
					return (BNetworkSetpointParam) param;
				}
			}
		}
		return null;
	}

	// The facets are assigned before super.started(), and only on a station. Off-station the
	// method returns early and skips super.started() entirely.
	@Override
	public void started() throws Exception
	{
		try
		{
			if (!Sys.isStation())
			{
				return;
			}
			if (getTemperatureUnit().getOrdinal() == 0)
			{
				assignFacets(fahrenheitUnit);
			}
			if (getTemperatureUnit().getOrdinal() == 1)
			{
				assignFacets(celsiusUnit);
			}

		}
		catch (Exception e)
		{
			throw e;
		}
		super.started();
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		if (null == sylkContainer)
		{
			return;
		}
		BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer);
		if (null == sylkDevice)
		{
			return;
		}
		// Unlike changed(), this copies the unit from the setpoint into this parameter. The loop
		// does not stop at the first match, so each setpoint parameter found overwrites the unit
		// in turn.
		if (sylkDevice instanceof BTR42SylkDevice)
		{
			for (BSylkParam param : sylkDevice.getSylkParams(sylkContainer))
			{
				if (param instanceof BNetworkSetpointParam)
				{
					setTemperatureUnit(BParameterTempUnitsEnum.make(((BNetworkSetpointParam) param).getTR4XConfig()
							.getWiresheetUnit().getOrdinal()));
				}
			}
		}
	}

	// After the base read, only TR4X devices that are not BTR50SylkDevice3N also refresh the TR4X
	// config from the online device.
	@Override
	public void readAndUpdateParameterValueFromOnlineSylkDevice()
	{
		super.readAndUpdateParameterValueFromOnlineSylkDevice();
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		if (null == sylkContainer)
		{
			return;
		}
		BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer);
		if (null == sylkDevice)
		{
			return;
		}
		if (sylkDevice instanceof BTR4XSylkDevice && !(sylkDevice instanceof BTR50SylkDevice3N))
		{
			getTR4XConfig().readAndUpdateParameterValueFromOnlineSylkDevice(sylkContainer);
		}
	}

	// Only the OUT slot gets a unit facet, merged under the key strings[1] on top of the inherited
	// facets. Other slots, or an unknown unit, return the inherited facets unchanged.
	@Override
	public BFacets getSlotFacets(Slot slot)
	{
		BFacets facets = super.getSlotFacets(slot);
		if (BSylkOutputParam.OUT.getName().equals(slot.getName()))
		{
			if (null == getDisplayUnit())
			{
				return facets;
			}
			facets = BFacets.make(facets, BFacets.make(strings[1], getDisplayUnit()));
		}
		return facets;
	}

	// Gives the unit named by strings[4] for celsius and by strings[3] for fahrenheit. Any other
	// enum value gives null, which getSlotFacets treats as "no unit facet".
	private BUnit getDisplayUnit()
	{
		if (getTemperatureUnit().equals(BParameterTempUnitsEnum.celsius))
		{
			return BUnit.getUnit(strings[4]);
		}
		else if (getTemperatureUnit().equals(BParameterTempUnitsEnum.fahrenheit))
		{
			return BUnit.getUnit(strings[3]);
		}
		return null;
	}

	// Both limits get the same range: 31 to 122 for fahrenheit and 0 to 50 for celsius, each with
	// precision 1. Any other unit leaves both facets null. The static facetContext marks these
	// writes so changed() can recognise them.
	public void assignFacets(BUnit destinationUnit)
	{
		BFacets alarmLowLimitFacets = null;
		BFacets alarmHighLimitFacets = null;
		if (fahrenheitUnit == destinationUnit)
		{
			alarmLowLimitFacets = BFacets.makeNumeric(fahrenheitUnit, 1, 31, 122);
			alarmHighLimitFacets = BFacets.makeNumeric(fahrenheitUnit, 1, 31, 122);
		}
		else if (celsiusUnit == destinationUnit)
		{
			alarmLowLimitFacets = BFacets.makeNumeric(celsiusUnit, 1, 0, 50);
			alarmHighLimitFacets = BFacets.makeNumeric(celsiusUnit, 1, 0, 50);
		}
		getTR5XConfig().setFacets(BTR5XTempParamAdditionalConfig.alarmLowLimit, alarmLowLimitFacets, facetContext);
		getTR5XConfig().setFacets(BTR5XTempParamAdditionalConfig.alarmHighLimit, alarmHighLimitFacets, facetContext);
	}

	// Exposed over the web and box transports with RWI permissions. Returns the unit's display tag
	// localised through the caller's context.
	@Override
	@NiagaraRpc(permissions = "RWI", transports =
	{ @Transport(type = TransportType.web), @Transport(type = TransportType.box) })
	public String getUnitsFromSylkOut(Context context)
	{
		return getTemperatureUnit().getDisplayTag(context);
	}

	// Alarm Interface methods implementation
	@Override
	public boolean isAlarmEnable()
	{
		// Alarms count as enabled for every ordinal except 1.
		return getAlarmLimitEnable().getOrdinal() != 1;
	}

	@Override
	public int getAlarmHighLimit()
	{
		// The cast truncates toward zero, so a stored 25.9 is reported as 25 and -3.7 as -3. The
		// same holds for the deadband and the low limit.
		return (int) getTR5XConfig().getAlarmHighLimit();
	}

	@Override
	public int getAlarmTimeDelay()
	{
		return getTR5XConfig().getAlarmTimeDelay();
	}

	@Override
	public BEnum getAlarmLimitEnable()
	{
		return getTR5XConfig().getAlarmLimitEnable();
	}

	@Override
	public int getAlarmDeadband()
	{
		return (int) getTR5XConfig().getAlarmDeadband();
	}

	@Override
	public int getAlarmHighHighLimit()
	{
		// This parameter has no high-high or low-low limit, so both getters return the shared
		// default constant.
		return SylkConstants.DEFAULT_VALUE;
	}

	@Override
	public int getAlarmLowLimit()
	{
		return (int) getTR5XConfig().getAlarmLowLimit();
	}

	// Writes directly into the TR5X config, whose facets are set by assignFacets.
	public void setAlarmLowLimit(double newLowLimitValue)
	{
		getTR5XConfig().setAlarmLowLimit(newLowLimitValue);
	}

	public void setAlarmHighLimit(double newHighLimitValue)
	{
		getTR5XConfig().setAlarmHighLimit(newHighLimitValue);
	}

	@Override
	public int getAlarmLowLowLimit()
	{
		return SylkConstants.DEFAULT_VALUE;
	}

	@Override
	public int getSensorIndex()
	{
		// Always reports sensor index 0.
		return 0;
	}

	// Dynamic offset, deadband and time delay count as enabled only when the matching ord in the
	// TR5X config resolves.
	@Override
	public boolean tr50DynamicOffsetEnabled()
	{
		return SylkUtil.isOrdResolved(getTR5XConfig().getSensorOffsetFromSylkParam());
	}

	@Override
	public BOrd getTr50DynamicOffset()
	{
		return getTR5XConfig().getSensorOffsetFromSylkParam();
	}

	@Override
	public boolean tr50DynamicAlarmDeadbandEnabled()
	{
		return SylkUtil.isOrdResolved(getTR5XConfig().getAlarmDeadbandFromSylkParam());
	}

	@Override
	public boolean tr50DynamicAlarmTimeDelayEnabled()
	{
		return SylkUtil.isOrdResolved(getTR5XConfig().getAlarmTimeDelayFromSylkParam());
	}

	// The boundary properties point at the TR5X config's ord-linked limit properties, not at the
	// plain limit values.
	@Override
	public Property getAlarmLowerBoundary()
	{
		return BTR5XTempParamAdditionalConfig.alarmLowLimitFromSylkParam;
	}

	@Override
	public Property getAlarmHighBoundary()
	{
		return BTR5XTempParamAdditionalConfig.alarmHighLimitFromSylkParam;
	}

	// Reads an integer facet from the given TR5X slot, keyed by strings[6] here and by strings[5]
	// in the host variant. A missing facet gives -1.
	@Override
	public int getTr50SylkParamPvid(Slot slot)
	{
		return getTR5XConfig().getSlotFacets(slot).geti(strings[6], -1);
	}

	@Override
	public int getTr50HostParamPvid(Slot slot)
	{
		return getTR5XConfig().getSlotFacets(slot).geti(strings[5], -1);
	}

	// Both units are resolved once when the class loads. assignFacets compares them by identity
	// with ==.
	private final static BUnit fahrenheitUnit;
	private final static BUnit celsiusUnit;
	// A single shared instance whose identity tags facet writes. changed() compares against this
	// exact object.
	private final static BasicContext facetContext = new BasicContext();

	static
	{
		fahrenheitUnit = BUnit.getUnit("");
		celsiusUnit = BUnit.getUnit("");
	}

	// Lexicon keys and unit names, indexed by position in the methods above.
	private final static String[] strings =
	{ "", "", "",
			"", "",
			"", "" };

}
