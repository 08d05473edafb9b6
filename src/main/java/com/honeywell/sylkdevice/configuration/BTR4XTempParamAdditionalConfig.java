package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.INotificationHandler;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import com.honeywell.sylkdevice.enums.BTR4XParameterDecimalsEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.lang.invoke.MethodHandles;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This BTR4XTempParamAdditionalConfig class gives some editable properties as a child of the sylk Parameter.
 *
 *
 */
@NiagaraType
@NiagaraProperties(
	{
		@NiagaraProperty(
			name = "numberOfDecimals",
			type = "BEnum",
			defaultValue = "BTR4XParameterDecimalsEnum.DEFAULT"
		),
		@NiagaraProperty(
			name = "defaultSensorOffsetValue",
			type = "float",
			defaultValue = "0",
			facets = @Facet("BFacets.make(\"precision\", BInteger.make(1))")
		)
	}
)

public class BTR4XTempParamAdditionalConfig extends BTR4XSylkDeviceAdditionalConfig {

	/**
	 * Encoded string constants, decoded once when the class is loaded.
	 */
	private static final String[] STRINGS = {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};

	/*-
	 ----------------------------------------
	 BEGIN GENERATED CODE - DO NOT MODIFY ANY QUALIFIER TAGS IMMEDIATELY BELOW THIS BLOCK.
	 - Only components contain slots
	 - quick view in ax / wb = NO
	 ----------------------------------------
	 */

	// BEGIN numberOfDecimals(edit to modify) numberOfDecimals(edit to modify)
	/**
	 * Slot for the <code>numberOfDecimals</code> property.
	 *
	 * @see BTR4XTempParamAdditionalConfig#getNumberOfDecimals
	 * @see BTR4XTempParamAdditionalConfig#setNumberOfDecimals
	 */
	public static final Property numberOfDecimals = newProperty(0,BTR4XParameterDecimalsEnum.DEFAULT,null);

	/**
	 * Get the <code>numberOfDecimals</code> property.
	 *
	 * @see BTR4XTempParamAdditionalConfig#numberOfDecimals
	 */
	public BEnum getNumberOfDecimals() {
		return (BEnum) get(numberOfDecimals);
	}

	/**
	 * Set the <code>numberOfDecimals</code> property.
	 *
	 * @see BTR4XTempParamAdditionalConfig#numberOfDecimals
	 */
	public void setNumberOfDecimals(BEnum v) {
		set(numberOfDecimals, v, null);
	}

	//END numberOfDecimals
	// BEGIN defaultSensorOffsetValue(edit to modify) defaultSensorOffsetValue(edit to modify)
	/**
	 * Slot for the <code>defaultSensorOffsetValue</code> property.
	 *
	 * @see BTR4XTempParamAdditionalConfig#getDefaultSensorOffsetValue
	 * @see BTR4XTempParamAdditionalConfig#setDefaultSensorOffsetValue
	 */
	public static final Property defaultSensorOffsetValue = newProperty(0,0.0f,BFacets.make(decode(""),BInteger.make(1)));

	/**
	 * Get the <code>defaultSensorOffsetValue</code> property.
	 *
	 * @see BTR4XTempParamAdditionalConfig#defaultSensorOffsetValue
	 */
	public float getDefaultSensorOffsetValue() {
		return getFloat(defaultSensorOffsetValue);
	}

	/**
	 * Set the <code>defaultSensorOffsetValue</code> property.
	 *
	 * @see BTR4XTempParamAdditionalConfig#defaultSensorOffsetValue
	 */
	public void setDefaultSensorOffsetValue(float v) {
		setFloat(defaultSensorOffsetValue, v, null);
	}

	//END defaultSensorOffsetValue
	//@formatter:off
	public static final Type TYPE = Sys.loadType(MethodHandles.lookup().lookupClass());

	//@formatter:on
	/**
	 * Get a runtime determined type. In this case we need to override this
	 * method to provide our own type
	 *
	 *
	 */
	@Override
	public Type getType() {
		return TYPE;
	}

	/*-
	 ----------------------------------------
	 END GENERATED CODE - DO NOT MODIFY ANY QUALIFIER TAGS EXCEPT COMMENTS.
	 ----------------------------------------
	 */

	/**
	 * This method is used to identify the changed parameter and write its value
	 * to the online sylk device.
	 */
	public void writeSylkParameterValueToOnlineSylkDevice() {
		writeSylkParameterValueToOnlineSylkDevice(defaultSensorOffsetValue);
	}

	/**
	 * This method writes the changed parameter value to the online sylk device
	 *
	 * @param property the property whose value is written
	 */
	public void writeSylkParameterValueToOnlineSylkDevice(Property property) {
		/*
		 * Get the SylkContainer from the device
		 */
		BISylkContainer iSylkContainer = SylkUtil.getSylkContainer(this);
		if (null == iSylkContainer) {
			return;
		}

		/*
		 * If parameter is null, return
		 */
		BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
		if (null == sylkParam) {
			return;
		}

		/*
		 * If no device is assigned, return
		 */
		BSylkDevice tr4XSylkDevice = SylkUtil.getSylkDeviceFromSylkParam(sylkParam, iSylkContainer);
		if (SylkUtil.isSylkDeviceNullOrNotAssigned(tr4XSylkDevice)) {
			return;
		}

		/*
		 * Write the changed parameter value
		 */
		int pvIndex;
		pvIndex = 0;
		if (property.getName().equals(defaultSensorOffsetValue.getName())) {
			iSylkContainer.writeSylkPVID(sylkParam, property, SylkUtil.getHostPVIDsForSlot(this, defaultSensorOffsetValue),
				getDefaultSensorOffsetValue());
			setWriteFlag(true);
		}

	}

	@Override
	public void changed(Property property, Context cx) {
		super.changed(property, cx);
		if (!Sys.isStation() || !BSylkDevice.isParantSylkParamAndRunning(this) || (cx instanceof PollFromWallModuleContext)) {
			return;
		}
		if (!Sys.atSteadyState()) {
			return;
		}
		/*
		 * On changing spec of any parameter, the parent sylkParam is validated
		 */
		BSylkDevice.getSylkParam(this).validateSylkParam();
	}

	/**
	 * This method is used for validating the defaultSensorOffsetValue property
	 * of Tr4x temperature parameters
	 *
	 * @return List of validation messages
	 */
	@Override
	public List<String> doValidate() {
		List<String> doValidateList = super.doValidate();
		BTemperatureParam parent = (BTemperatureParam) this.getParent();
		/*
		 * If parameter is null, return
		 */
		if (null == parent) {
			return new ArrayList<String>();
		}
		float defaultSensorOffsetValue = this.getDefaultSensorOffsetValue();
		String separator = STRINGS[0];
		if (!Float.isNaN(defaultSensorOffsetValue) && !Float.isInfinite(defaultSensorOffsetValue)) {
			// Fahrenheit values are only checked against the fahrenheit limits
			if (parent.getTemperatureUnit().equals(BParameterTempUnitsEnum.fahrenheit)) {
				if (defaultSensorOffsetValue < -9 || defaultSensorOffsetValue > 9) {
					doValidateList.add(SylkDeviceLexicon.getLexicon().getText(STRINGS[2],
						SylkUtil.getUnescapedStringArray(new String[]{(parent.getName() + STRINGS[6] + this.getName() + separator + parent.getHandleOrd().toString()), Integer.toString(-9), Integer.toString(9)})));
				}
			} else if (defaultSensorOffsetValue < -5 || defaultSensorOffsetValue > 5) {
				doValidateList.add(SylkDeviceLexicon.getLexicon().getText(STRINGS[3],
					SylkUtil.getUnescapedStringArray(new String[]{(parent.getName() + STRINGS[4] + this.getName() + separator + parent.getHandleOrd().toString())
						, Integer.toString(-5), Integer.toString(5)})));
			}
		} else {
			doValidateList.add(SylkDeviceLexicon.getLexicon().getText(STRINGS[1]
				, SylkUtil.getUnescapedStringArray(new String[]{(parent.getName() + STRINGS[5] + this.getName() + separator + parent.getHandleOrd().toString())
					, defaultSensorOffsetValue + ""})));
		}
		return doValidateList;
	}

	/**
	 * This methods reads and updates the defaultSensorOffsetValue of tr4x
	 * temperature parameters
	 */
	public void readAndUpdateParameterValueFromOnlineSylkDevice(BISylkContainer iSylkContainer) {
		/*
		 * Read the defaultSensorOffsetValue from the device
		 */
		int sylkPvData = SylkUtil.getHostPVIDsForSlot(this, defaultSensorOffsetValue);

		iSylkContainer.readSylkPVID(this, defaultSensorOffsetValue, sylkPvData);
	}

	/**
	 * When the Notification Handler invokes this method it updates the
	 * parameter with what was read on the device.
	 */
	@Override
	public void notify(INotificationHandler iNotificationHandler, Property property, BStatus status, String faultCause,
					   float sylkFloatValue) {

		if (SylkUtil.isSylkDeviceModified(iNotificationHandler)) {
			return;
		}

		BSylkParam sylkParamObject = BSylkDevice.getSylkParam(this);

		if (null == sylkParamObject) {
			return;
		}

		sylkParamObject.updateStatus(status);
		sylkParamObject.setFaultCause(faultCause);

		if (status != BStatus.ok) {
			return;
		}
		if (!Float.isNaN(sylkFloatValue) && !Float.isInfinite(sylkFloatValue) && BigDecimal.valueOf(sylkFloatValue).compareTo(BigDecimal.valueOf(Float.MAX_VALUE)) != 0) {
			if (property == defaultSensorOffsetValue && (!getWriteFlag()
				|| BigDecimal.valueOf(sylkFloatValue).compareTo(BigDecimal.valueOf(getDefaultSensorOffsetValue())) == 0)) {
				Context cx = new PollFromWallModuleContext();
				this.set(defaultSensorOffsetValue, BFloat.make(sylkFloatValue), cx);
				this.setWriteFlag(false);
			}
		}
	}

	/**
	 * Decodes a string constant by XOR-ing each character with a repeating key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 17;
					break;
				case 1:
					key = 38;
					break;
				case 2:
					key = 120;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 38;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
