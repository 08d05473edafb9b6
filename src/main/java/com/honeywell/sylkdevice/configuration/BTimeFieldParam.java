package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.INotificationHandler;
import com.honeywell.sylkdevice.enums.BIncrementDecrementValueEnum;
import com.honeywell.sylkdevice.enums.BParameterDecimalsEnum;
import com.honeywell.sylkdevice.enums.BTimeComponentEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.math.BigDecimal;
import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BEnum;
import javax.baja.sys.BIcon;
import javax.baja.sys.BMonth;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
	@NiagaraProperty(name = "icon", type = "BIcon", defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"Time.png\")", flags = 5),
	@NiagaraProperty(name = "timeComponent", type = "BEnum", defaultValue = "BTimeComponentEnum.DEFAULT"),
	@NiagaraProperty(name = "selectLabelsToShowOnScreen", type = "BSylkDeviceLabelDisplayConfig", defaultValue = "new BSylkDeviceLabelDisplayConfig()"),
	@NiagaraProperty(name = "numberOfDecimals", type = "BEnum", defaultValue = "BParameterDecimalsEnum.DEFAULT", flags = 5),
	@NiagaraProperty(name = "incrementDecrement", type = "BEnum", defaultValue = "BIncrementDecrementValueEnum.one", flags = 5),
	@NiagaraProperty(name = "lowLimit", type = "float", defaultValue = "0", flags = 7),
	@NiagaraProperty(name = "highLimit", type = "float", defaultValue = "23", flags = 7),
})
/**
 * Represents a single component (year, month, day, hour or minute) of the
 * host time of the sylk container.
 */
public class BTimeFieldParam extends BSylkInputOutputParam
		implements BITR7XConfig {
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@formatter:off*/

	public static final Property icon = newProperty(5, BIcon.make(""),
			null);
	public static final Property timeComponent = newProperty(0, BTimeComponentEnum.DEFAULT, null);
	public static final Property selectLabelsToShowOnScreen = newProperty(0, new BSylkDeviceLabelDisplayConfig(), null);
	public static final Property numberOfDecimals = newProperty(5, BParameterDecimalsEnum.DEFAULT,
			null);
	public static final Property incrementDecrement = newProperty(5, BIncrementDecrementValueEnum.one,
			null);
	public static final Property lowLimit = newProperty(7, 0, null);
	public static final Property highLimit = newProperty(7, 23, null);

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
	 * Get the {@code timeComponent} property.
	 */
	public BEnum getTimeComponent() {
		return (BEnum) get(timeComponent);
	}

	/**
	 * Set the {@code timeComponent} property.
	 */
	public void setTimeComponent(BEnum v) {
		set(timeComponent, v, null);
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

	/**
	 * Get the {@code numberOfDecimals} property.
	 */
	public BEnum getNumberOfDecimals() {
		return (BEnum) get(numberOfDecimals);
	}

	/**
	 * Set the {@code numberOfDecimals} property.
	 */
	public void setNumberOfDecimals(BEnum v) {
		set(numberOfDecimals, v, null);
	}

	/**
	 * Get the {@code incrementDecrement} property.
	 */
	public BEnum getIncrementDecrement() {
		return (BEnum) get(incrementDecrement);
	}

	/**
	 * Set the {@code incrementDecrement} property.
	 */
	public void setIncrementDecrement(BEnum v) {
		set(incrementDecrement, v, null);
	}

	/**
	 * Get the {@code lowLimit} property.
	 */
	public float getLowLimit() {
		return getFloat(lowLimit);
	}

	/**
	 * Set the {@code lowLimit} property.
	 */
	public void setLowLimit(float v) {
		setFloat(lowLimit, v, null);
	}

	/**
	 * Get the {@code highLimit} property.
	 */
	public float getHighLimit() {
		return getFloat(highLimit);
	}

	/**
	 * Set the {@code highLimit} property.
	 */
	public void setHighLimit(float v) {
		setFloat(highLimit, v, null);
	}

	//@formatter:on
	/*- ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	public static final Type TYPE = Sys.loadType(BTimeFieldParam.class);

	public Type getType() {
		return TYPE;
	}

	@Override
	public void started() throws Exception {

		super.started();
		if (!Sys.isStation()) {
			return;
		}

		updateLimits();
	}

	private void updateLimits() {

		// Sets the low and high limits to the valid range of the selected time
		// component (1 = hour, 2 = minute, 3 = day, 4 = month, 5 = year).

		switch (getTimeComponent().getOrdinal()) {
			case 1:
				setLowLimit(0);
				setHighLimit(23);
				break;

			case 2:
				setLowLimit(0);
				setHighLimit(59);
				break;

			case 3:
				setLowLimit(1);
				setHighLimit(31);
				break;

			case 4:
				setLowLimit(1);
				setHighLimit(12);
				break;

			case 5:
				setLowLimit(2008);
				setHighLimit(2099);
				break;

			default:
				break;
		}

	}

	@Override
	public void changed(Property property, Context context) {
		if (getParent() instanceof BSylkTime) {

			// This class has been used as a part of BSylkTime.
			// If that is the case, we should not be doing anything here.
			return;
		}

		if (shouldIgnoreChange(property, context)) {
			return;
		} else if (isDeferredChange(property)) {
			return;
		} else {

			if (((property != BSylkInputOutputParam.in)
					&& (property != BSylkInputOutputParam.OUT))) {

				// IN and OUT changes are not passed on to the parent class.

				super.changed(property, context);
			}

			if (property == timeComponent) {

				// Time component property got changed by user.

				updateLimits();
			}
			
			if (property == BSylkInputOutputParam.OUT) {

				// OUT changed: only cap the value to the limits and return.
				
				clampOutToLimits();
				return;
			} else  {

				if ((property != in) && (property != OUT)) {
					if (BSylkDevice.sylkDeviceExists(this.getNavOrd(), getSylkDevice().getTag())) {

						// When sylkParam property gets changed, reset the flag for configurationDownloaded
						BSylkDevice.updateConfigurationDownloadedFlag(this, property, false);
						validateSylkParam();
					}
				}

				// If IN has changed, carry it over to OUT.
				dispatchUpdate(null, null, null, null, 0.0F,false, false, true, property);
			}
			
		}

	}

	private boolean isDeferredChange(Property property) {
		return (((!Sys.atSteadyState()) || (property == writeFlag)));
	}

	private boolean shouldIgnoreChange(Property property, Context context) {
		return (!Sys.isStation() || isIgnoredProperty(property)
				|| context instanceof PollFromWallModuleContext);
	}

	private void syncOutFromIn(Property property) {

		// Sync whatever values are on IN over to OUT.

		if (!property.equals(in)) {
			return;
		}

		// Carry IN status to OUT first.

		getOUT().setStatus(getIn().getStatus());

		// Continue cascading the value over only if IN and OUT values are different.

		if ((int) getIn().getValue() == (int) getOUT().getValue()) {
			return;
		}

		// IN and OUT values are different, we must sync in values to out now.

		setOUT(new BStatusNumeric(getIn().getValue(), getIn().getStatus()));

		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		if (null == sylkContainer) {
			return;
		}

		BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer);
		if (null == sylkDevice) {
			return;
		}

		// Once IN/OUT values are synced up, update the host time in the
		// container and write the parameter to the device.

		if (sylkDevice.getIsConfigurationDownloaded() == true
				&& (!sylkDevice.getStatus().isDown())) {

			// Write only if IN has an ok status.

			if (getIn().getStatus().isOk()) {
				updateSylkHostTime();
				writeSylkParameterValueToOnlineSylkDevice(property);
			}
		}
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

		// Refresh OUT from the host time, then write it.

		dispatchUpdate(null, null, null, null, 0.0F,false, true, false, null);
	}

	@Override
	public void notify(INotificationHandler obj, Property property, BStatus status, String failureCause,float val) {
		dispatchUpdate(obj, property, status, failureCause, val, true, false, false, null);
	}

	private synchronized void dispatchUpdate(INotificationHandler obj, Property property, BStatus status, String failureCause, float val, boolean notify,
			boolean readAndWrite, boolean syncOutToIn, Property changedProperty) {

		// Only the first requested action is carried out.

		if (notify) {
			applyNotification(obj, property, status, failureCause, val);
			return;
		}

		if (readAndWrite) {

			refreshOutAndWrite();
			return;

		}

		if (syncOutToIn) {

			syncOutFromIn(changedProperty);
		}
	}

	private void applyNotification(INotificationHandler obj, Property property, BStatus status, String failureCause,
			float val) {

		if (SylkUtil.isSylkDeviceModified(obj)) {
			return;
		}

		updateStatus(status);
		setFaultCause(failureCause);

		if (status != BStatus.ok) {

			// Do nothing going forward and let the fault cause or status be set and
			// return.

			return;
		}

		if (property == BSylkInputOutputParam.OUT) {

			// Check if the incoming value is a noise or garbage.

			if (Float.isNaN(val) || Float.isInfinite(val)
					|| BigDecimal.valueOf(val).compareTo(BigDecimal.valueOf(Float.MAX_VALUE)) == 0) {
				return;
			}

			if (getWriteFlag() == true) {

				// While a write is pending, ignore values that differ from OUT.

				if (BigDecimal.valueOf(val).compareTo(
						BigDecimal.valueOf((float) getOUT().getValue())) != 0) {
					return;
				}
			}

			setWriteFlag(false);

			if (BigDecimal.valueOf(val).compareTo(BigDecimal.valueOf((float) getOUT().getValue())) == 0) {
				return;
			}

			set(BSylkInputOutputParam.OUT, new BStatusNumeric(val,
					BStatus.ok), getPollFromWallModuleContext());

			updateSylkHostTime();

		}

	}

	private void updateSylkHostTime() {
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		if (null == sylkContainer) {
			return;
		}

		BAbsTime sylkHostTime = sylkContainer.getSylkHostTime();
		if (null == sylkHostTime) {
			return;
		}

		try {
			sylkHostTime = applyOutToTime(sylkHostTime);
			if (null == sylkHostTime) {
				SylkDeviceLogger.getLogger().log(Level.SEVERE,"");
				return;
			}
 
		} catch (Exception e) {

			SylkDeviceLogger.getLogger().log(Level.SEVERE,
					"", e);

			return;

		}

		sylkContainer.setSylkHostTime(sylkHostTime);
	}

	private BAbsTime applyOutToTime(BAbsTime sylkHostTime) {
		BAbsTime sylkTime = null;

		if (getTimeComponent().getOrdinal() == 5) {

			// Year: keep the host time and replace only the year.
			sylkTime = BAbsTime.make((int) getOUT().getValue(),
					sylkHostTime.getMonth(),
					sylkHostTime.getDay(),
					sylkHostTime.getHour(),
					sylkHostTime.getMinute());
		} else if (getTimeComponent().getOrdinal() == 4) {

			// Month: keep the host time and replace only the month.
			// OUT holds the month as 1-12, BMonth ordinals are 0-11.
			int month = (int) getOUT().getValue() - 1;
			sylkTime = BAbsTime.make(sylkHostTime.getYear(),
					BMonth.make(month),
					sylkHostTime.getDay(),
					sylkHostTime.getHour(),
					sylkHostTime.getMinute());
		} else if (getTimeComponent().getOrdinal() == 3) {

			// Day: keep the host time and replace only the day.
			sylkTime = BAbsTime.make(sylkHostTime.getYear(),
					sylkHostTime.getMonth(),
					(int) getOUT().getValue(),
					sylkHostTime.getHour(),
					sylkHostTime.getMinute());

		} else if (getTimeComponent().getOrdinal() == 1) {

			// Hour: keep the host time and replace only the hour.
			sylkTime = BAbsTime.make(sylkHostTime.getYear(),
					sylkHostTime.getMonth(),
					sylkHostTime.getDay(),
					(int) getOUT().getValue(),
					sylkHostTime.getMinute());
		} else if (getTimeComponent().getOrdinal() == 2) {

			// Minute: keep the host time and replace only the minute.
			sylkTime = BAbsTime.make(sylkHostTime.getYear(),
					sylkHostTime.getMonth(),
					sylkHostTime.getDay(),
					sylkHostTime.getHour(),
					(int) getOUT().getValue());
		}

		return sylkTime;
	}

	private int getTimeComponentValue(BAbsTime sylkHostTime) {
		int value = -1;

		if (getTimeComponent().getOrdinal() == 5) {
			value = sylkHostTime.getYear();
		} else if (getTimeComponent().getOrdinal() == 4) {

			// BMonth ordinals are 0-11, the parameter uses 1-12.

			value = sylkHostTime.getMonth().getOrdinal() + 1;
		} else if (getTimeComponent().getOrdinal() == 3) {
			value = sylkHostTime.getDay();
		} else if (getTimeComponent().getOrdinal() == 1) {
			value = sylkHostTime.getHour();
		} else if (getTimeComponent().getOrdinal() == 2) {
			value = sylkHostTime.getMinute();
		}
		return value;
	}

	private void refreshOutAndWrite() {

		loadOutFromHostTime();
		super.writeSylkParameterValueToOnlineSylkDevice();

	}

	private void loadOutFromHostTime() {

		// Refresh OUT from the host time of the container.

		if (!Sys.isStation()) {
			return;
		}

		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		if (null == sylkContainer) {
			return;
		}

		BAbsTime sylkHostTime = sylkContainer.getSylkHostTime();
		if (null == sylkHostTime) {
			return;
		}

		int componentValue = getTimeComponentValue(sylkHostTime);
		getOUT().setValue(componentValue);
		getOUT().setStatus(BStatus.ok);

	}

	private void clampOutToLimits() {

		if (getOUT().getValue() > getHighLimit()) {
			getOUT().setValue(getHighLimit());
			return;
		}

		if (getOUT().getValue() < getLowLimit()) {
			getOUT().setValue(getLowLimit());
		}
	}

}
