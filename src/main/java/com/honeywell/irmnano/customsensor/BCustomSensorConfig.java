package com.honeywell.irmnano.customsensor;

import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoModifiedContext;
import com.honeywell.irmnano.manager.NanoModifiedFlags;
import com.honeywell.irmnano.util.LexiconUtil;
import com.tridium.kitIo.conv.BTabularConversion;
import com.tridium.kitIo.conv.BTabularConversion.XYPoint;

import java.text.MessageFormat;
import java.util.logging.Logger;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;

/**
 * This class contains the data of custom sensors.
 */
@NiagaraType
@NiagaraProperties({
@NiagaraProperty(
       name = "sensorName",
       type = "String",
       defaultValue = ""
),
@NiagaraProperty(
       name = "sensorIndex",
       type = "int",
       flags = Flags.READONLY,
       defaultValue = "101"
),

@NiagaraProperty(
        name = "sensorType",
        type = "BCustomSensorTypeEnum",
        defaultValue = "BCustomSensorTypeEnum.resistive"
),
@NiagaraProperty(
        name = "specificationUnit",
        type = "BUnit",
        defaultValue = "BUnit.getUnit(CELSIUS)"
),
@NiagaraProperty(
        name = "linearization",
        type = "BTabularConversion",
        defaultValue = "BTabularConversion.make()"
),
@NiagaraProperty(
        name = "sensorLowLimit",
        type = "double",
        defaultValue = "Double.NEGATIVE_INFINITY"
),
@NiagaraProperty(
        name = "sensorHighLimit",
        type = "double",
        defaultValue = "Double.POSITIVE_INFINITY"
),
@NiagaraProperty(
        name = "sensorReadingOutsideLimit",
        type = "BCustomSensorLimitEnum",
        defaultValue = "BCustomSensorLimitEnum.DEFAULT"
),
@NiagaraProperty(
        name = "offset",
        type = "double",
        facets = {
	              @Facet(name = "BFacets.UNITS", value = "BUnit.NULL"),
	              @Facet(name = "BFacets.PRECISION", value = "2")
        },
        defaultValue = "0.0"
)
})

public class BCustomSensorConfig extends BComponent {

	/* ------------------------------------------------------------
             * Constants 
	 * ------------------------------------------------------------ */

	private static final String CELSIUS = "celsius";

	public static final Type TYPE = Sys.loadType(BCustomSensorConfig.class);

	private static final String CUSTOM_SENSOR_MAX_CONFIG_POINTS = "custom.sensor.max.config.points";
	private static final String CUSTOM_SENSOR_OUTPUT_VALUE_INVALID_RANGE_ERROR = "custom.sensor.output.value.invalid.range.error";
	private static final String CUSTOM_SENSOR_OUTPUT_VALUE_ZERO_CONFIG_POINTS = "custom.sensor.zero.config.points";
	private static final String CUSTOM_SENSOR_INVALID_CONFIGURATION = "custom.sensor.invalid.configuration";
	private static final String CUSTOM_SENSOR_NAME_EMPTY = "custom.sensor.name.empty";
	private static final String CUSTOM_SENSOR_NAME_MAX_LENGTH = "custom.sensor.name.length.max";
	private static final String CUSTOM_SENSOR_NAME_UNIQUE = "custom.sensor.name.unique";
	private static final String INVALID_SENSOR_CONFIG_LIMIT = "invalid.sensor.config.limit";
	private static final String SENSOR_LIMIT_IS_INF = "invalid.sensor.limit.its.infinity";

	private static final int MAX_LINEARIZATION_POINTS_BY_USER = 20;
	private static final int MIN_VOLT = 0;
	private static final float MAX_VOLT = 10.31f;
	private static final int MIN_OHM = 0;
	private static final int MAX_OHM = 300000;
	private static final int MIN_AMP = 0;
	private static final float MAX_AMP = 20.0f;

	private static final String RESISTANCE_RANGE = "resistance.range";
	private static final String VOLTAGE_RANGE = "voltage.range";
	private static final String CURRENT_RANGE = "current.range";
	private static final int DEFAULT_PRECISION = 2;
	private static final int TWENTY = 20;

	/* ------------------------------------------------------------
	 * Standard Logging                                       
	 * ------------------------------------------------------------ */
	private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();
	private static final Logger IMMEDIATE_MODE_LOGGER = Logger.getLogger("honIrmConfig.immediatemode");

	@Override
	public void changed(Property property, Context context) {
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".changed:{" + Thread.currentThread().getName() + "}'";
	
		// Work only in a running station once it has reached steady state, and never while the
		// component is being decoded, so that loading saved values does not start validation or
		// push a configuration.
		if (Sys.isStation() && Sys.atSteadyState() && context != Context.decoding) {
			super.changed(property, context);
			// Changes made under these two contexts come from the controller or from the limit
			// clamping in updateDefaultSensorLimits. Returning here keeps those writes from
			// running validation again and from being sent back to the controller.
			if (context == BIrmControlManager.learnFromControllerContext
					|| context == BIrmControlManager.customSensorLinearizationContext) {
				IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format(" {0}:{1} Returning from the context is learn from controller ", LOG_MSG_PREFIX, property.getName()));				
				return;
			}
			// The parent must be a BCustomSensorConfigComponent, because it receives the
			// validation text and decides whether the sensor is enabled.
			BCustomSensorConfigComponent customSensorConfigComponent = getCustomSensorConfigComponent();
			if (null == customSensorConfigComponent) {
				IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format(" {0}:{1} Returning, customSensorConfigComponent is null ", LOG_MSG_PREFIX, property.getName()));
				return;
			}
	
			// A new linearization table can move the allowed limit range, so the limits are
			// clamped to it before validation reads them.
			if (property.equals(linearization)) {
				updateDefaultSensorLimits();
			} 
			// Validation errors are collected into one buffer, and later steps add to it. Any text
			// in it at the end blocks the write to the controller.
			StringBuilder invalidScheduleMsgs = validateCustomSensorConfig();
	
			// update characteristic.
			try {
				// A name that clashes with a reserved tag is reported here as an
				// IllegalArgumentException whose message contains "Duplicate tag". It is turned
				// into a readable message and not passed up. Other IllegalArgumentExceptions are
				// ignored.
				customSensorConfigComponent.updateCharacteristicInUI();
			} catch (IllegalArgumentException e) {
				if (e.getMessage().contains("Duplicate tag")) {
					Lexicon lex = LexiconUtil.getLexicon();
					invalidScheduleMsgs.append(lex.getText("custom.sensor.reserveed.name", new Object[]{
							getSensorName() }));
				}
			}
	
			// The validation text is always refreshed, and an empty buffer clears any earlier
			// error shown for the sensor.
			setTextAfterValidationOnCustomSensor(invalidScheduleMsgs);
	
			if (invalidScheduleMsgs.length() > 0) {
				BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format(" {0}:{1} Returning from the Invalid Schedule message is present ", LOG_MSG_PREFIX, property.getName()));				
				return;
			}
	
			// The custom sensor configuration is flagged as modified on the program only for
			// enabled sensors that have no errors.
			if (getCustomSensorConfigComponent().getEnable() && invalidScheduleMsgs.length() == 0) {
				BIrmControlManager ctrlManager = getControlManager();
				ctrlManager.changed(ctrlManager.getProgram(), BIrmControlManager.customSensorConfigDetails,
						new NanoModifiedContext(NanoModifiedFlags.CUSTOM_SENSOR_CONFIGURATION));
			} else {
				BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format(
						" {0}:{1} Custom sensor config not written because its not enabled OR there were config errors",
						LOG_MSG_PREFIX, property.getName()));				
			}		
		}
	}

	/**
	 * This method sets the value of validation text
	 * 
	 * @param invalidScheduleMsgs
	 *          messages
	 */
	protected void setTextAfterValidationOnCustomSensor(StringBuilder invalidScheduleMsgs) {
		// Without the expected parent there is nowhere to show the text, so nothing is done.
		BCustomSensorConfigComponent customSensorConfigComponent = getCustomSensorConfigComponent();
		if (null == customSensorConfigComponent) {
			return;
		}
		if (invalidScheduleMsgs.length() > 0) {
			customSensorConfigComponent.setValidationText(invalidScheduleMsgs.toString());
		} else {
			customSensorConfigComponent.setValidationText("");
		}
	}

	/**
	 * This method validates custom sensor limit values are infinity or not.
	 * 
	 * @param invalidScheduleMsgs
	 *          error messages.
	 * @param lex
	 *          lexicon.
	 */
	boolean validateSensorLimits(StringBuilder invalidScheduleMsgs, Lexicon lex) {
		// Both limits must be finite. The defaults are negative and positive infinity, so they
		// fail here until a table sets a range or a value is entered. Equal low and high limits
		// are accepted.
		double sensorLow = getSensorLowLimit();
		double sensorHigh = getSensorHighLimit();
		if (Double.isFinite(sensorLow) && Double.isFinite(sensorHigh)) {
			if (sensorLow > sensorHigh) {
				invalidScheduleMsgs.append(lex.getText(CUSTOM_SENSOR_INVALID_CONFIGURATION) + "   "
						+ lex.getText(INVALID_SENSOR_CONFIG_LIMIT)).append("\n");
			} else {
				return true;
			}
		} else {
			invalidScheduleMsgs.append(lex.getText(CUSTOM_SENSOR_INVALID_CONFIGURATION) + "   "
					+ lex.getText(SENSOR_LIMIT_IS_INF)).append("\n");
		}
		return false;
	}

	/**
	 * This method updates the default boundary values of low and high limit. Sensor limits are calculated according to linearization points.
	 */
	private void updateDefaultSensorLimits() {

		// The facets for the limit slots come from getSlotFacets, which builds them from the
		// linearization table. With an empty table they are BFacets.NULL, the min and max fall
		// back to infinities, and no limit is changed.
		BFacets slotFacets = (BFacets) getSlotFacets(sensorLowLimit);
		if (slotFacets != null) {
			double min = slotFacets.getd(BFacets.MIN, Double.NEGATIVE_INFINITY);
			double max = slotFacets.getd(BFacets.MAX, Double.POSITIVE_INFINITY);
			// A limit outside the table's output range is moved to the nearest edge. For example,
			// with a range of -20 to 100, a low limit of -50 becomes -20. The write uses
			// customSensorLinearizationContext so that changed() returns early for it.
			if (getSensorLowLimit() < min || getSensorLowLimit() > max) {
				set(sensorLowLimit, BDouble.make(min), BIrmControlManager.customSensorLinearizationContext);
			}
			if (getSensorHighLimit() < min || getSensorHighLimit() > max) {
				set(sensorHighLimit, BDouble.make(max), BIrmControlManager.customSensorLinearizationContext);
			}
		}
	}

	// Returns the output (y) range of the table as an XYPoint with x = low and y = high, not as a
	// table point. It returns null when the table has no points.
	private XYPoint getSensorValueRangeFromLinearization() {
		BTabularConversion linearizationValue = getLinearization();
		if (linearizationValue.getPoints().isEmpty()) {
			return null;
		}
		// Sort the linearization points table.
		Array<XYPoint> points = new Array<>(XYPoint.class);
		points.addAll(linearizationValue.getPoints());
		// After sorting, the first and last points give the ends of the output range. The points
		// in between are not looked at.
		Array sortedArray = points.sort();

		XYPoint point = (XYPoint) sortedArray.get(0);
		double lowLimit = point.y();
		point = (XYPoint) sortedArray.get(sortedArray.size() - 1);
		double highLimit = point.y();

		// Interchange the lowLimit and highLimit when decreasing linearization table is provided
		if (lowLimit > highLimit) {
			double temp = lowLimit;
			lowLimit = highLimit;
			highLimit = temp;
		}
		return new XYPoint(lowLimit, highLimit);
	}

	@Override
	public BFacets getSlotFacets(Slot slot) {
		BFacets slotFacets = super.getSlotFacets(slot);

		// Only the two limit slots get facets derived from the table. All other slots keep their
		// declared facets.
		if (!slot.equals(sensorLowLimit) && !slot.equals(sensorHighLimit)) {
			return slotFacets;
		}
		XYPoint range = getSensorValueRangeFromLinearization();
		if (range == null) {
			return BFacets.NULL;
		}
		double lowRange = range.x();
		double highRange = range.y();
		// The limits are shown in the specification unit with 2 decimals, and their min and max
		// are the table's output range.
		return BFacets.makeNumeric(getSpecificationUnit(), DEFAULT_PRECISION, lowRange, highRange);
	}

	/**
	 * This method validates lowlimit and highlimit vary according to sensor type.
	 * 
	 * @param lowValue
	 *          - Lowest sensor value by the user
	 * @param highValue
	 *          - Highest sensor value by the user
	 * @param invalidScheduleMsgs
	 *          - error messages
	 * @param lex
	 *          - lexicon
	 * @return true if the values are within the supported range of the sensor type
	 */

	private boolean isWithinSupportedRange(XYPoint lowValue, XYPoint highValue, StringBuilder invalidScheduleMsgs, Lexicon lex) {
		// The input (x) of the first and last sorted points must fall inside the inputs the
		// hardware supports: 0 to 300000 ohm, 0 to 10.31 V, or 0 to 20 mA. The bounds are
		// inclusive. Any type other than resistive or voltage is checked against the current
		// range.
		if (getSensorType().equals(BCustomSensorTypeEnum.resistive)) {
			if (lowValue.x() < MIN_OHM || highValue.x() > MAX_OHM) {
				invalidScheduleMsgs.append(lex.getText(CUSTOM_SENSOR_INVALID_CONFIGURATION) + "   " + lex.getText(RESISTANCE_RANGE));
				return false;
			}
		} else if (getSensorType().equals(BCustomSensorTypeEnum.voltage)) {
			if (lowValue.x() < MIN_VOLT || highValue.x() > MAX_VOLT) {
				invalidScheduleMsgs.append(lex.getText(CUSTOM_SENSOR_INVALID_CONFIGURATION) + "   " + lex.getText(VOLTAGE_RANGE));
				return false;
			}
		} else {
			if (lowValue.x() < MIN_AMP || highValue.x() > MAX_AMP) {
				invalidScheduleMsgs.append(lex.getText(CUSTOM_SENSOR_INVALID_CONFIGURATION) + "   " + lex.getText(CURRENT_RANGE));
				return false;
			}
		}
		return true;
	}

	// A clash is counted only against sibling sensors with a different sensorIndex, so the sensor
	// never matches itself. The name comparison is case-sensitive.
	private boolean isSensorNameExists() {
		BCustomSensorConfigDetails customSensorConfigDetails = getCustomSensorConfigDetails();
		BCustomSensorConfigComponent[] customSensorConfigComponents = customSensorConfigDetails
				.getChildren(BCustomSensorConfigComponent.class);

		for (BCustomSensorConfigComponent customSensorConfigComponent : customSensorConfigComponents) {
			BCustomSensorConfig customSensorConfig = customSensorConfigComponent.getCustomSensorConfigData();
			// Two siblings that share an index are never compared with each other.
			if (getSensorIndex() != customSensorConfig.getSensorIndex()) {
				// if two sensors do not have different names.
				if (getSensorName().equals(customSensorConfig.getSensorName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * This method returns BCustomSensorConfigDetails.
	 * 
	 * @return BCustomSensorConfigDetails
	 */
	private BCustomSensorConfigDetails getCustomSensorConfigDetails() {
		// The layout is assumed to be details > component > this config. Any other parent chain
		// fails the cast.
		return (BCustomSensorConfigDetails) (getParent().getParent());
	}

	/**
	 * This method returns BCustomSensorConfigComponent.
	 * 
	 * @return BCustomSensorConfigComponent
	 */
	private BCustomSensorConfigComponent getCustomSensorConfigComponent() {
		return (BCustomSensorConfigComponent) getParent();
	}

	/**
	 * This method returns the control manager. (This method shouldn't be used in Program and programDetails classes).
	 * 
	 * @return BIrmControlManager
	 */
	private BIrmControlManager getControlManager() {
		// The control manager is expected to be the direct parent of the details component.
		BCustomSensorConfigDetails customSensorConfigDetails = getCustomSensorConfigDetails();
		return (BIrmControlManager) customSensorConfigDetails.getParent();
	}

	/**
	 * This method validates the custom sensor data.
	 * 
	 * @return the validation error messages, empty if valid
	 */
	public StringBuilder validateCustomSensorConfig() {
		// The checks run in a fixed order and stop at the first failing group: name, empty table,
		// point count, limits, supported input range, then a monotonic output. So at most one
		// group of messages is returned.
		BTabularConversion linearizationValue = getLinearization();
		StringBuilder invalidScheduleMsgs = new StringBuilder();
		Lexicon lex = LexiconUtil.getLexicon();
		validateSensorName(invalidScheduleMsgs, lex);

		if (invalidScheduleMsgs.length() > 0) {
			return invalidScheduleMsgs;
		}

		if (linearizationValue.getPoints().isEmpty()) {

			invalidScheduleMsgs.append(lex.getText(CUSTOM_SENSOR_OUTPUT_VALUE_ZERO_CONFIG_POINTS));
			invalidScheduleMsgs.append("\n");
			return invalidScheduleMsgs;
		}
		int noOfEntries = linearizationValue.getPoints().size();
		// At most 20 points are accepted. The count is formatted as a double, so the message shows
		// "20.0".
		if (noOfEntries > MAX_LINEARIZATION_POINTS_BY_USER) {
			invalidScheduleMsgs.append(lex.getText(CUSTOM_SENSOR_MAX_CONFIG_POINTS,
					new String[] { Double.toString(MAX_LINEARIZATION_POINTS_BY_USER) }));
			invalidScheduleMsgs.append("\n");
			return invalidScheduleMsgs;
		}

		// The limits are checked before the table is sorted and written back, so a table that
		// fails here keeps its original order.
		validateSensorLimits(invalidScheduleMsgs, lex);
		if (invalidScheduleMsgs.length() > 0) {
			return invalidScheduleMsgs;
		}

		// Take the ascending order of the linearization points table.
		Array<XYPoint> points = new Array<>(XYPoint.class);
		points.addAll(linearizationValue.getPoints());

		Array sortedArray = points.sort();

		// The table is stored back in sorted order with its description kept. This write happens
		// even when a later check fails.
		setLinearization(BTabularConversion.make(getLinearization().getDescription(), sortedArray));

		XYPoint lowValue = (XYPoint) sortedArray.get(0); // fist point of sorted array
		// noOfEntries is at least 1 at this point, so the first and last indexes are valid. With
		// one point they are the same point.
		XYPoint highValue = (XYPoint) sortedArray.get(noOfEntries - 1); // last point of sorted array
		if (!isWithinSupportedRange(lowValue, highValue, invalidScheduleMsgs, lex)) {
			return invalidScheduleMsgs;
		}

		// Check for increasing or decreasing input output response
		// If the first point and last point are equivalent than new sensor is in increasing order.
		boolean isIncreasing = (highValue.y() >= lowValue.y()) ? true : false;

		// Consecutive equal outputs are allowed in both directions. Only a step against the
		// direction is an error. For example, 10, 20, 15 fails at 15 in a rising table.
		for (int i = 1; i < noOfEntries; i++) {
			double yValue = ((XYPoint) sortedArray.get(i)).y();
			double yValuePrevious = ((XYPoint) sortedArray.get(i - 1)).y();

			if (isIncreasing) {
				if (yValue < yValuePrevious) {
					// Return always when the first invalid entry is found.
					invalidScheduleMsgs
							.append(lex.getText(CUSTOM_SENSOR_OUTPUT_VALUE_INVALID_RANGE_ERROR, new String[] { Double.toString(yValue) }))
							.append("\n");
					return invalidScheduleMsgs;
				}
			} else {
				if (yValue > yValuePrevious) {
					// Return always when the first invalid entry is found.
					invalidScheduleMsgs
							.append(lex.getText(CUSTOM_SENSOR_OUTPUT_VALUE_INVALID_RANGE_ERROR, new String[] { Double.toString(yValue) }))
							.append("\n");
					return invalidScheduleMsgs;
				}
			}
		}
		return invalidScheduleMsgs;
	}

	private StringBuilder validateSensorName(StringBuilder invalidScheduleMsgs, Lexicon lex) {
		// The name is checked for being empty, then for a length above 20 characters, then for
		// being unique among siblings. Only the first failure is reported.
		if (getSensorName().isEmpty()) {
			invalidScheduleMsgs.append(lex.getText(CUSTOM_SENSOR_NAME_EMPTY));
			invalidScheduleMsgs.append("\n");
			return invalidScheduleMsgs;
		}
		if (getSensorName().length() > TWENTY) {
			invalidScheduleMsgs.append(lex.getText(CUSTOM_SENSOR_NAME_MAX_LENGTH));
			invalidScheduleMsgs.append("\n");
			return invalidScheduleMsgs;
		}
		if (isSensorNameExists()) {
			invalidScheduleMsgs.append(lex.getText(CUSTOM_SENSOR_NAME_UNIQUE));
			invalidScheduleMsgs.append("\n");
			return invalidScheduleMsgs;
		}
		return invalidScheduleMsgs;
	}

	@Override
	public void subscribed() {
		// The config registers with its enclosing program while subscribed, and removes itself on
		// unsubscribe. Nothing is done when there is no program above it.
		BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
		if (null != irmProgram) {
			irmProgram.addSubscriptionForIrmProgram(this);
		}
	}

	@Override
	public void unsubscribed() {
		BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
		if (null != irmProgram) {
			irmProgram.removeTheSubscriptionOnIrmProgram(this);
		}
	}

	/*
	 * ----------------------------------------------------------------------------------- sensorName ----------------------------------------------------------------------------------
	 */

	/**
	 * Slot for the {@code sensorName} property.
	 * 
	 * @see #getSensorName
	 * @see #setSensorName
	 */
	public static final Property sensorName = newProperty(0, "", null);

	/**
	 * Get the {@code sensorName} property.
	 * 
	 * @see #sensorName
	 */
	public String getSensorName() {
		return getString(sensorName);
	}

	/**
	 * Set the {@code sensorName} property.
	 * 
	 * @see #sensorName
	 */
	public void setSensorName(String v) {
		setString(sensorName, v, null);
	}

	/*
	 * ----------------------------------------------------------------------------------- sensorIndex ----------------------------------------------------------------------------------
	 */

	/**
	 * Slot for the {@code sensorIndex} property.
	 * 
	 * @see #getSensorIndex
	 * @see #setSensorIndex
	 */
	public static final Property sensorIndex = newProperty(Flags.READONLY, 101, null);

	/**
	 * Get the {@code sensorIndex} property.
	 * 
	 * @see #sensorIndex
	 */
	public int getSensorIndex() {
		return getInt(sensorIndex);
	}

	/**
	 * Set the {@code sensorIndex} property.
	 * 
	 * @see #sensorIndex
	 */
	public void setSensorIndex(int v) {
		setInt(sensorIndex, v, null);
	}

	/*
	 * ----------------------------------------------------------------------------------- sensorType ----------------------------------------------------------------------------------
	 */

	/**
	 * Slot for the {@code sensorType} property.
	 * 
	 * @see #getSensorType
	 * @see #setSensorType
	 */
	public static final Property sensorType = newProperty(0, BCustomSensorTypeEnum.resistive, null);

	/**
	 * Get the {@code sensorType} property.
	 * 
	 * @see #sensorType
	 */
	public BCustomSensorTypeEnum getSensorType() {
		return (BCustomSensorTypeEnum) get(sensorType);
	}

	/**
	 * Set the {@code sensorType} property.
	 * 
	 * @see #sensorType
	 */
	public void setSensorType(BCustomSensorTypeEnum v) {
		set(sensorType, v, null);
	}

	/*
	 * ----------------------------------------------------------------------------------- specificationUnit ----------------------------------------------------------------------------------
	 */

	/**
	 * Slot for the {@code specificationUnit} property.
	 * 
	 * @see #getSpecificationUnit
	 * @see #setSpecificationUnit
	 */
	public static final Property specificationUnit = newProperty(0, BUnit.getUnit(CELSIUS), null);

	/**
	 * Get the {@code specificationUnit} property.
	 * 
	 * @see #specificationUnit
	 */
	public BUnit getSpecificationUnit() {
		return (BUnit) get(specificationUnit);
	}

	/**
	 * Set the {@code specificationUnit} property.
	 * 
	 * @see #specificationUnit
	 */
	public void setSpecificationUnit(BUnit v) {
		set(specificationUnit, v, null);
	}

	/*
	 * ----------------------------------------------------------------------------------- linearization ----------------------------------------------------------------------------------
	 */

	/**
	 * Slot for the {@code linearization} property.
	 * 
	 * @see #getLinearization
	 * @see #setLinearization
	 */
	public static final Property linearization = newProperty(0, BTabularConversion.make(), null);

	/**
	 * Get the {@code linearization} property.
	 * 
	 * @see #linearization
	 */
	public BTabularConversion getLinearization() {
		return (BTabularConversion) get(linearization);
	}

	/**
	 * Set the {@code linearization} property.
	 * 
	 * @see #linearization
	 */
	public void setLinearization(BTabularConversion v) {
		set(linearization, v, null);
	}

	/*
	 * ----------------------------------------------------------------------------------- sensorLowLimit ----------------------------------------------------------------------------------
	 */

	/**
	 * Slot for the {@code sensorLowLimit} property.
	 * 
	 * @see #getSensorLowLimit
	 * @see #setSensorLowLimit
	 */
	public static final Property sensorLowLimit = newProperty(0, Double.NEGATIVE_INFINITY, null);

	/**
	 * Get the {@code sensorLowLimit} property.
	 * 
	 * @see #sensorLowLimit
	 */
	public double getSensorLowLimit() {
		return getDouble(sensorLowLimit);
	}

	/**
	 * Set the {@code sensorLowLimit} property.
	 * 
	 * @see #sensorLowLimit
	 */
	public void setSensorLowLimit(double v) {
		setDouble(sensorLowLimit, v, null);
	}

	/*
	 * ----------------------------------------------------------------------------------- sensorHighLimit ----------------------------------------------------------------------------------
	 */

	/**
	 * Slot for the {@code sensorHighLimit} property.
	 * 
	 * @see #getSensorHighLimit
	 * @see #setSensorHighLimit
	 */
	public static final Property sensorHighLimit = newProperty(0, Double.POSITIVE_INFINITY, null);

	/**
	 * Get the {@code sensorHighLimit} property.
	 * 
	 * @see #sensorHighLimit
	 */
	public double getSensorHighLimit() {
		return getDouble(sensorHighLimit);
	}

	/**
	 * Set the {@code sensorHighLimit} property.
	 * 
	 * @see #sensorHighLimit
	 */
	public void setSensorHighLimit(double v) {
		setDouble(sensorHighLimit, v, null);
	}

	/*
	 * ----------------------------------------------------------------------------------- sensorReadingOutsideLimit ----------------------------------------------------------------------------------
	 */

	/**
	 * Slot for the {@code sensorReadingOutsideLimit} property.
	 * 
	 * @see #getSensorReadingOutsideLimit
	 * @see #setSensorReadingOutsideLimit
	 */
	public static final Property sensorReadingOutsideLimit = newProperty(0, BCustomSensorLimitEnum.DEFAULT, null);

	/**
	 * Get the {@code sensorReadingOutsideLimit} property.
	 * 
	 * @see #sensorReadingOutsideLimit
	 */
	public BCustomSensorLimitEnum getSensorReadingOutsideLimit() {
		return (BCustomSensorLimitEnum) get(sensorReadingOutsideLimit);
	}

	/**
	 * Set the {@code sensorReadingOutsideLimit} property.
	 * 
	 * @see #sensorReadingOutsideLimit
	 */
	public void setSensorReadingOutsideLimit(BCustomSensorLimitEnum v) {
		set(sensorReadingOutsideLimit, v, null);
	}

	/*
	 * ----------------------------------------------------------------------------------- offset ----------------------------------------------------------------------------------
	 */

	/**
	 * Slot for the {@code offset} property.
	 * 
	 * @see #getOffset
	 * @see #setOffset
	 */
	public static final Property offset = newProperty(0, 0.0, BFacets.make(BFacets.make(BFacets.UNITS, BUnit.NULL),
			BFacets.make(BFacets.PRECISION, DEFAULT_PRECISION)));

	/**
	 * Get the {@code offset} property.
	 * 
	 * @see #offset
	 */
	public double getOffset() {
		return getDouble(offset);
	}

	/**
	 * Set the {@code offset} property.
	 * 
	 * @see #offset
	 */
	public void setOffset(double v) {
		setDouble(offset, v, null);
	}

	@Override
	public Type getType() {
		return TYPE;
	}

}
