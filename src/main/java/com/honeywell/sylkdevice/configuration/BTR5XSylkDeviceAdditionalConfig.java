package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR50SylkDevice3N;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Abstract base class for the additional configuration of TR5X sylk devices,
 * from which subclasses can inherit
 */
@NiagaraType
public abstract class BTR5XSylkDeviceAdditionalConfig extends BSylkComponent {

	/*-
	 ----------------------------------------
	 BEGIN GENERATED CODE - DO NOT MODIFY ANY QUALIFIER TAGS IMMEDIATELY BELOW THIS BLOCK.
	 - Only components contain slots
	 - quick view in ax / wb = NO
	 ----------------------------------------
	 */

	//@formatter:off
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

	/*-
	 ----------------------------------------
	 END GENERATED CODE - DO NOT MODIFY ANY QUALIFIER TAGS EXCEPT COMMENTS.
	 ----------------------------------------
	 */

	/**
	 * Validation method. It returns an empty list because tr5x additional
	 * devices have nothing to validate here.
	 *
	 * @return List of validation messages
	 */
	public List<String> doValidate() {
		return new ArrayList<String>();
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
	 * This method is overridden such that when a property is changed in the
	 * station and not by polling the wallModule, the configuration is marked
	 * as not downloaded.
	 *
	 */
	@Override
	public void changed(Property property, Context context) {
		if (Sys.isStation() && !(context instanceof PollFromWallModuleContext)) {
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
		if ((sylkDevice instanceof BTR50SylkDevice3N)) {
			BSylkDevice.updateConfigurationDownloadedFlag(this, property, false);
		}
	}

}
