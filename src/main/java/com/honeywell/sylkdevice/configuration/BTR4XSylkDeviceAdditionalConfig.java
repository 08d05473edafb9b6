package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR4XSylkDevice;
import com.honeywell.sylkdevice.BTR50SylkDevice3N;
import com.honeywell.sylkdevice.INotificationHandler;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This abstract class is to have an additional property, from which subclasses
 * can inherit
 */
@NiagaraType
@NiagaraProperty(
	name = "writeFlag",
	type = "boolean",
	defaultValue = "false",
	flags = Flags.TRANSIENT | Flags.READONLY | Flags.HIDDEN
)
public abstract class BTR4XSylkDeviceAdditionalConfig extends BSylkComponent implements BITR4XConfig, INotificationHandler {

	/**
	 * Encoded string constants, decoded once when the class is loaded.
	 */
	private static final String[] STRINGS = {decode(""), decode("")};

	/*-
	 ----------------------------------------
	 BEGIN GENERATED CODE - DO NOT MODIFY ANY QUALIFIER TAGS IMMEDIATELY BELOW THIS BLOCK.
	 - Only components contain slots
	 - quick view in ax / wb = NO
	 ----------------------------------------
	 */

	// BEGIN writeFlag(edit to modify) writeFlag(edit to modify)
	/**
	 * Property to identify whether the parameter has been written to the
	 * onlineDevice.
	 *
	 * @return true if the value has been written to the onlineDevice
	 */
	public boolean getWriteFlag() {
		return getBoolean(writeFlag);
	}

	/**
	 * Property to identify whether the parameter has been written to the
	 * onlineDevice.
	 *
	 * @param value true if value written onlineDevice false otherwise
	 */
	public void setWriteFlag(boolean value) {
		setBoolean(writeFlag, value, null);
	}

	//@formatter:off
	/**
	 * Slot for the <code>writeFlag</code> property.
	 *
	 */
	public static final Property writeFlag = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN,false,null);
	public static final Type TYPE = Sys.loadType(MethodHandles.lookup().lookupClass());

	//@formatter:on
	/**
	 * Get a runtime determined type. In this case we need to override this
	 * method to provide our own type
	 *
	 * @return a runtime determined type.
	 */
	@Override
	public Type getType() {
		return TYPE;
	}

	//END writeFlag
	/*-
	 ----------------------------------------
	 END GENERATED CODE - DO NOT MODIFY ANY QUALIFIER TAGS EXCEPT COMMENTS.
	 ----------------------------------------
	 */

	/**
	 * Validation method. It returns an empty list as there is nothing to
	 * validate here.
	 *
	 * @return List of validation messages
	 */
	public List<String> doValidate() {
		return new ArrayList<>();
	}

	/**
	 * This needs to be over ridden to ensure that device can be added to the
	 * parent
	 *
	 * @return true if the parent is a sylk parameter
	 */
	public boolean isParentLegal(BComponent parent) {
		return parent instanceof BSylkParam;
	}

	/*
	 * This method is overridden such that when a property other than the write
	 * flag is changed in the station and not by polling the wallModule, the
	 * configuration is marked as not downloaded.
	 *
	 */
	@Override
	public void changed(Property property, Context context) {
		if (Sys.isStation() && !(context instanceof PollFromWallModuleContext) && property != writeFlag) {
			if (!Sys.atSteadyState()) {
				return;
			}
			super.changed(property, context);
			markConfigurationNotDownloaded(property);
		}
	}

	private void markConfigurationNotDownloaded(Property property) {
		if (!Sys.isStation() || !BSylkDevice.isParantSylkParamAndRunning(this)) {
			return;
		}
		BSylkParam sylkParamObject = BSylkDevice.getSylkParam(this);
		BSylkDevice sylkDevice = BSylkDevice.getSylkDeviceFromSylkParam(sylkParamObject);
		if ((sylkDevice instanceof BTR4XSylkDevice && !(sylkDevice instanceof BTR50SylkDevice3N))) {
			BSylkDevice.updateConfigurationDownloadedFlag(this, property, false);
		}

	}

	public int getSylkPVID(Slot slot) {
		return getSlotFacets((slot)).geti(STRINGS[0], -1);
	}

	public int getHostPVID(Slot slot) {
		return getSlotFacets((slot)).geti(STRINGS[1], -1);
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
					key = 54;
					break;
				case 1:
					key = 1;
					break;
				case 2:
					key = 44;
					break;
				case 3:
					key = 34;
					break;
				default:
					key = 27;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

}
