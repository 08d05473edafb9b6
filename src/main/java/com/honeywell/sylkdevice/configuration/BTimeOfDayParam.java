package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.util.SylkUtil;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
	@NiagaraProperty(name = "icon", type = "BIcon", defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"Time.png\")", flags = 5),
	@NiagaraProperty(name = "selectLabelsToShowOnScreen", type = "BSylkDeviceLabelDisplayConfig", defaultValue = "new BSylkDeviceLabelDisplayConfig()")
})
public class BTimeOfDayParam extends BSylkInputParam
		implements BITR7XConfig {
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@formatter:off*/

	public static final Property icon = newProperty(5, BIcon.make(""),
			null);
	public static final Property selectLabelsToShowOnScreen = newProperty(0, new BSylkDeviceLabelDisplayConfig(), null);

	//@formatter:on
	/*- ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	/*@formatter:off*/

	/**
	 * Get the {@code icon} property.
	 */
	public BIcon getIcon() {
		return (BIcon) get(icon);
	}

	/**
	 * Set the {@code icon} property.
	 */
	public void setIcon(BIcon v) {
		set(icon, v, null);
	}

	/**
	 * Get the {@code selectLabelsToShowOnScreen} property.
	 */
	public BSylkDeviceLabelDisplayConfig getSelectLabelsToShowOnScreen() {
		return (BSylkDeviceLabelDisplayConfig) get(selectLabelsToShowOnScreen);
	}

	public void setSelectLabelsToShowOnScreen(BSylkDeviceLabelDisplayConfig v) {
		set(selectLabelsToShowOnScreen, v, null);
	}

	//@formatter:on
	/*- ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	public static final Type TYPE = Sys.loadType(BTimeOfDayParam.class);

	public Type getType() {
		return TYPE;
	}

	@Override
	public void changed(Property property, Context context) {
		if (getParent() instanceof BSylkTime) {

			// This class has been used as a part of BSylkTime.
			// If that is the case, we should not be doing anything here.
			return;
		}

		super.changed(property, context);
	}

	@Override
	public void readAndUpdateParameterValueFromOnlineSylkDevice() {

		if (getParent() instanceof BSylkTime) {

			// This class has been used as a part of BSylkTime.
			// If that is the case, we should not be doing anything here.
			return;
		}

		super.readAndUpdateParameterValueFromOnlineSylkDevice();
	}

	@Override
	public void writeSylkParameterValueToOnlineSylkDevice() {

		if (getParent() instanceof BSylkTime) {

			// This class has been used as a part of BSylkTime.
			// If that is the case, we should not be doing anything here.
			return;
		}
		updateInFromHostTime();
		super.writeSylkParameterValueToOnlineSylkDevice();
	}

	private void updateInFromHostTime() {

		if (!Sys.isStation()) {
			return;
		}

		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		if (null == sylkContainer) {
			return;
		}

		BAbsTime calendarTime = sylkContainer.getSylkHostTime();
		if (null == calendarTime) {
			return;
		}

		// Time of day is stored as minutes since midnight.
		getIn().setValue(calendarTime.getHour() * 60.0 + calendarTime.getMinute());
		getIn().setStatus(BStatus.ok);
	}

}
