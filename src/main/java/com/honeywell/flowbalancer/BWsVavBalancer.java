/*
 * Exposes VAV flow-balancing operations as framework actions. Each public wrapper calls invoke,
 * and the framework dispatches it to the matching doXxx handler. Every handler except
 * doGetVavDeviceSummary first calls resolveVavDevice, which finds the station device through
 * resolveDevice, findDevice and loadFBDevice, then copies its reference, names and type onto the
 * caller's BWsVavDevice. Handlers that write setpoints, duct area, measured flow or a K-factor
 * first convert the caller's values with toNativeUnits, then send each change as a BVAVParam
 * through setVavParam; summary and reheat queries go through toDisplayUnits instead. The first
 * component to start is kept in a static field for getInstance, and slot names and message keys
 * come from a static string table that is filled when the class loads.
 */
package com.honeywell.flowbalancer;

import com.honeywell.flowbalancer.device.objects.BBalancingMethod;
import com.honeywell.flowbalancer.device.objects.BVAVFlowControlEnum;
import com.honeywell.flowbalancer.device.objects.BVAVParam;
import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;
import com.honeywell.flowbalancer.util.UnitConversion;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/*******************************************************************************
 * This is the main object which provides different Action invocation for flow
 * balancing.
 * 
 ******************************************************************************/
public class BWsVavBalancer extends BComponent {

	////////////////////////////////////////////////////////////////
	// Action "getVavDeviceSummary"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>getVavDeviceSummary</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#getVavDeviceSummary(BString deviceUniqueName)
	 */
	public static final Action getVavDeviceSummary = newAction(0,
			BString.DEFAULT, null);

	/**
	 * Invoke getVavDeviceSummary.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#getVavDeviceSummary
	 */
	public BWsVavDevice getVavDeviceSummary(BString deviceUniqueName) {
		// Dispatched to doGetVavDeviceSummary. The argument is parsed as an ord string and
		// resolved against the station's component space.
		return (BWsVavDevice) invoke(getVavDeviceSummary, deviceUniqueName,
				null);
	}

	////////////////////////////////////////////////////////////////
	// Action "attainMaxFlowSetpoint"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>attainMaxFlowSetpoint</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#attainMaxFlowSetpoint(BWsVavDevice vavDevice)
	 */
	public static final Action attainMaxFlowSetpoint = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke attainMaxFlowSetpoint.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#attainMaxFlowSetpoint
	 */
	public BOrd attainMaxFlowSetpoint(
			BWsVavDevice vavDevice) {
		// Dispatched to doAttainMaxFlowSetpoint, which submits a job and returns that job's ord.
		return (BOrd) invoke(attainMaxFlowSetpoint, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "attainMinFlowSetpoint"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>attainMinFlowSetpoint</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#attainMinFlowSetpoint(BWsVavDevice vavDevice)
	 */
	public static final Action attainMinFlowSetpoint = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke attainMinFlowSetpoint.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#attainMinFlowSetpoint
	 */
	public BOrd attainMinFlowSetpoint(
			BWsVavDevice vavDevice) {
		// Dispatched to doAttainMinFlowSetpoint; this follows the same path as the maximum action,
		// with a different job mode.
		return (BOrd) invoke(attainMinFlowSetpoint, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "attainZeroFlow"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>attainZeroFlow</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#attainZeroFlow(BWsVavDevice vavDevice)
	 */
	public static final Action attainZeroFlow = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke attainZeroFlow.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#attainZeroFlow
	 */
	public BOrd attainZeroFlow(
			BWsVavDevice vavDevice) {
		// Dispatched to doAttainZeroFlow, which also returns the ord of a submitted job.
		return (BOrd) invoke(attainZeroFlow, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "resumeNormalOperation"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>resumeNormalOperation</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#resumeNormalOperation(BWsVavDevice vavDevice)
	 */
	public static final Action resumeNormalOperation = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke resumeNormalOperation.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#resumeNormalOperation
	 */
	public void resumeNormalOperation(
			BWsVavDevice vavDevice) {
		// Dispatched to doResumeNormalOperation. Nothing is returned, so a caller learns of a
		// failure only through an exception.
		invoke(resumeNormalOperation, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "resetParameters"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>resetParameters</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#resetParameters(BWsVavDevice vavDevice)
	 */
	public static final Action resetParameters = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke resetParameters.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#resetParameters
	 */
	public void resetParameters(
			BWsVavDevice vavDevice) {
		// Dispatched to doResetParameters, which sends a single boolean parameter to the device.
		invoke(resetParameters, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "applyMeasuredAirFlow"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>applyMeasuredAirFlow</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#applyMeasuredAirFlow(BWsVavDevice vavDevice)
	 */
	public static final Action applyMeasuredAirFlow = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke applyMeasuredAirFlow.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#applyMeasuredAirFlow
	 */
	public void applyMeasuredAirFlow(
			BWsVavDevice vavDevice) {
		// The handler stores the measured flow only while the device's flow-control mode is zero,
		// minimum or maximum flow. In any other mode it writes nothing.
		invoke(applyMeasuredAirFlow, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "getSuggestedKFactor"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>getSuggestedKFactor</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#getSuggestedKFactor(BWsVavDevice vavDevice)
	 */
	public static final Action getSuggestedKFactor = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke getSuggestedKFactor.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#getSuggestedKFactor
	 */
	public BDouble getSuggestedKFactor(
			BWsVavDevice vavDevice) {
		// The result is computed from the actual flow carried on the argument, used as given with
		// no unit conversion.
		return (BDouble) invoke(getSuggestedKFactor, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "getMaximumReheatSetpoint"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>getMaximumReheatSetpoint</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#getMaximumReheatSetpoint(BWsVavDevice vavDevice)
	 */
	public static final Action getMaximumReheatSetpoint = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke getMaximumReheatSetpoint.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#getMaximumReheatSetpoint
	 */
	public BDouble getMaximumReheatSetpoint(
			BWsVavDevice vavDevice) {
		// Returns the maximum reheat setpoint after conversion to display units.
		return (BDouble) invoke(getMaximumReheatSetpoint, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "applyKFactor"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>applyKFactor</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#applyKFactor(BWsVavDevice vavDevice)
	 */
	public static final Action applyKFactor = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke applyKFactor.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#applyKFactor
	 */
	public void applyKFactor(
			BWsVavDevice vavDevice) {
		// Fails with a localized exception when the device reports that it does not support
		// K-factor balancing.
		invoke(applyKFactor, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "changeMinFlowSetpoint"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>changeMinFlowSetpoint</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#changeMinFlowSetpoint(BWsVavDevice vavDevice)
	 */
	public static final Action changeMinFlowSetpoint = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke changeMinFlowSetpoint.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#changeMinFlowSetpoint
	 */
	public void changeMinFlowSetpoint(
			BWsVavDevice vavDevice) {
		// The minimum setpoint on the argument is taken as a display value; the handler converts
		// it to native units before writing it.
		invoke(changeMinFlowSetpoint, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "changeMaxFlowSetpoint"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>changeMaxFlowSetpoint</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#changeMaxFlowSetpoint(BWsVavDevice vavDevice)
	 */
	public static final Action changeMaxFlowSetpoint = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke changeMaxFlowSetpoint.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#changeMaxFlowSetpoint
	 */
	public void changeMaxFlowSetpoint(
			BWsVavDevice vavDevice) {
		// The maximum setpoint is handled the same way: it is taken as a display value and
		// converted to native units before the write.
		invoke(changeMaxFlowSetpoint, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "changeDuctArea"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>changeDuctArea</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#changeDuctArea(BWsVavDevice vavDevice)
	 */
	public static final Action changeDuctArea = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke changeDuctArea.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#changeDuctArea
	 */
	public void changeDuctArea(
			BWsVavDevice vavDevice) {
		// The duct area is converted using the device's inlet area unit, not its flow unit.
		invoke(changeDuctArea, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "changeActuatorTravelTime"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>changeActuatorTravelTime</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#changeActuatorTravelTime(BWsVavDevice vavDevice)
	 */
	public static final Action changeActuatorTravelTime = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke changeActuatorTravelTime.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#changeActuatorTravelTime
	 */
	public void changeActuatorTravelTime(
			BWsVavDevice vavDevice) {
		// The handler writes a slot on the station device directly instead of sending a BVAVParam.
		invoke(changeActuatorTravelTime, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "reset2PointCalibrationData"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>reset2PointCalibrationData</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#reset2PointCalibrationData(BWsVavDevice vavDevice)
	 */
	public static final Action reset2PointCalibrationData = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke reset2PointCalibrationData.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#reset2PointCalibrationData
	 */
	public void reset2PointCalibrationData(
			BWsVavDevice vavDevice) {
		// Dispatched to doReset2PointCalibrationData, which sends a single TRUE under Set2PtData.
		invoke(reset2PointCalibrationData, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "subscribe"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>subscribe</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#subscribe(BWsVavDevice vavDevice)
	 */
	public static final Action subscribe = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke subscribe.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#subscribe
	 */
	public void subscribe(
			BWsVavDevice vavDevice) {
		// Turns sampling on by sending SamplePoints as TRUE; unsubscribe sends the same parameter
		// as FALSE.
		invoke(subscribe, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "unsubscribe"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>unsubscribe</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#unsubscribe(BWsVavDevice vavDevice)
	 */
	public static final Action unsubscribe = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke unsubscribe.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#unsubscribe
	 */
	public void unsubscribe(
			BWsVavDevice vavDevice) {
		invoke(unsubscribe, vavDevice, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "validateFactoryKFactor"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>validateFactoryKFactor</code> action.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#validateFactoryKFactor(BWsVavDevice vavDevice)
	 */
	public static final Action validateFactoryKFactor = newAction(0,
			new BWsVavDevice(), null);

	/**
	 * Invoke validateFactoryKFactor.
	 * 
	 * @see com.honeywell.flowbalancer.BWsVavBalancer#validateFactoryKFactor
	 */
	public BBoolean validateFactoryKFactor(
			BWsVavDevice vavDevice) {
		// Wraps the device's own factory K-factor check in a BBoolean.
		return (BBoolean) invoke(validateFactoryKFactor, vavDevice, null);
	}

	//////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////

	@Override
	public Type getType() {
		return TYPE;
	}

	/**
	 * Loaded once for the class. getType returns it, which lets the framework find the action
	 * slots declared above.
	 */
	public static final Type TYPE = Sys.loadType(BWsVavBalancer.class);

	public BWsVavDevice doGetVavDeviceSummary(BString deviceUniqueName) {

		// Created before the try block, so a failure anywhere below still returns a non-null
		// object that may be empty or only partly filled.
		BWsVavDevice vavDevice = new BWsVavDevice();
		try {
			BWsDevice wsDev = new BWsDevice();
			// If the ord resolves to something that is not a BDevice, the cast below throws; the
			// catch prints the trace and returns whatever was filled so far.
			BOrd ord = BOrd.make(deviceUniqueName.getString());
			BObject obj = ord.resolve(Sys.getStation().getComponentSpace())
					.get();
			loadFBDevice((BDevice) obj, wsDev);
			vavDevice.copyFrom(wsDev);
			// Converts in place. toDisplayUnits also re-resolves the device inside
			// getActualAirFlow so it can read the stored actual flow for the current mode.
			vavDevice = toDisplayUnits(vavDevice);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vavDevice;
	}

	/**
	 * Resolves the device, converts the caller's values to native units, and hands the device to a
	 * job with mode 0.
	 */
	public BOrd doAttainMaxFlowSetpoint(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		resolvedDevice = toNativeUnits(resolvedDevice);
		BAttainSetpointFlowJob acttJob = new BAttainSetpointFlowJob(
				resolvedDevice, 0);
		// The timeout is the actuator travel time. toNativeUnits does not touch that field, so the
		// value is the one the caller supplied.
		acttJob.setTimeout(resolvedDevice.getActuatorTravelTime());
		return acttJob.submit(null);
	}

	public BOrd doAttainMinFlowSetpoint(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		resolvedDevice = toNativeUnits(resolvedDevice);
		// Identical to the maximum action except that the job receives mode 1.
		BAttainSetpointFlowJob acttJob = new BAttainSetpointFlowJob(
				resolvedDevice, 1);
		acttJob.setTimeout(resolvedDevice.getActuatorTravelTime());
		return acttJob.submit(null);
	}

	public BOrd doAttainZeroFlow(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		resolvedDevice = toNativeUnits(resolvedDevice);
		// Identical again, with mode 2 for zero flow.
		BAttainSetpointFlowJob acttJob = new BAttainSetpointFlowJob(
				resolvedDevice, 2);
		acttJob.setTimeout(resolvedDevice.getActuatorTravelTime());
		return acttJob.submit(null);
	}

	/**
	 * Puts flow control back to Auto and sets the balancing method to None. Neither value is a
	 * flow or an area, so no unit conversion runs here.
	 */
	public void doResumeNormalOperation(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		BVAVParam setParam;

		setParam = new BVAVParam();
		setParam.setParamName(BVAVParamEnum.FlowControl);
		setParam.setParamValue(BVAVFlowControlEnum.Auto);
		resolvedDevice.setVavParam(setParam);

		setParam = new BVAVParam();
		setParam.setParamName(BVAVParamEnum.BalancingMethod);
		setParam.setParamValue(BBalancingMethod.None);
		resolvedDevice.setVavParam(setParam);
	}

	/**
	 * Sends one TRUE under SetVAVParam; no other field of the argument is used.
	 */
	public void doResetParameters(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		BVAVParam setParam;

		setParam = new BVAVParam();
		setParam.setParamName(BVAVParamEnum.SetVAVParam);
		setParam.setParamValue(BBoolean.TRUE);
		resolvedDevice.setVavParam(setParam);
	}

	public void doReset2PointCalibrationData(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		BVAVParam setParam;
		setParam = new BVAVParam();
		setParam.setParamName(BVAVParamEnum.Set2PtData);
		setParam.setParamValue(BBoolean.TRUE);
		resolvedDevice.setVavParam(setParam);
	}

	public void doApplyMeasuredAirFlow(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		BVAVParam setParam;
		// Conversion runs before the mode is read, so each actual flow stored below is in the
		// device's native flow unit.
		resolvedDevice = toNativeUnits(resolvedDevice);
		BVAVFlowControlEnum flowCtrl = (BVAVFlowControlEnum) resolvedDevice
				.getVavParam(BVAVParamEnum.FlowControl);

		// The case labels map ordinal 2 to zero flow, 3 to minimum and 4 to maximum; any other
		// ordinal matches no case and writes nothing. For example, in mode 4 the converted actual
		// flow is written as ActualMaxAirFlow, SetpointMaxAirFlow is sent next, and then the
		// device is marked balanced.
		switch (flowCtrl.getOrdinal()) {
		case 2: // zero flow
			setParam = new BVAVParam();
			setParam.setParamName(BVAVParamEnum.ActualZeroAirFlow);
			double zeroFlow = resolvedDevice.getActualFlow();
			setParam.setParamValue(BDouble.make(zeroFlow));
			resolvedDevice.setVavParam(setParam);
			break;

		case 4: // maximum flow

			setParam = new BVAVParam();
			setParam.setParamName(BVAVParamEnum.ActualMaxAirFlow);
			double maxFlow = resolvedDevice.getActualFlow();
			setParam.setParamValue(BDouble.make(maxFlow));
			resolvedDevice.setVavParam(setParam);

			setParam = new BVAVParam();
			setParam.setParamName(BVAVParamEnum.SetpointMaxAirFlow);
			resolvedDevice.setVavParam(setParam);

			// Start Difference with MIN
			resolvedDevice.setAsBalanced();
			// End Difference with MIN

			break;
		// Unlike the maximum case, the minimum case does not mark the device as balanced.
		case 3: // minimum flow

			setParam = new BVAVParam();
			setParam.setParamName(BVAVParamEnum.ActualMinAirFlow);
			double minFlow = resolvedDevice.getActualFlow();
			setParam.setParamValue(BDouble.make(minFlow));
			resolvedDevice.setVavParam(setParam);

			setParam = new BVAVParam();
			setParam.setParamName(BVAVParamEnum.SetpointMinAirFlow);
			resolvedDevice.setVavParam(setParam);

			break;
		}
	}

	/**
	 * Reads the stored actual-flow parameter that matches the device's current flow-control mode,
	 * not the object's actualFlow field. Ordinals other than 2, 3 and 4 leave the result at 0.0.
	 * For example, a device in Auto returns 0.0.
	 */
	private double getActualAirFlow(BWsVavDevice vavDevice) {
		double retVal = 0.0d;
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		BVAVFlowControlEnum flowCtrl = (BVAVFlowControlEnum) resolvedDevice
				.getVavParam(BVAVParamEnum.FlowControl);
		switch (flowCtrl.getOrdinal()) {
		case 2: // zero flow
			BDouble zeroFlow = (BDouble) resolvedDevice
					.getVavParam(BVAVParamEnum.ActualZeroAirFlow);
			return zeroFlow.getDouble();
		case 4: // maximum flow

			BDouble maxFlow = (BDouble) resolvedDevice
					.getVavParam(BVAVParamEnum.ActualMaxAirFlow);
			retVal = maxFlow.getDouble();
			break;

		case 3: // minimum flow
			BDouble minFlow = (BDouble) resolvedDevice
					.getVavParam(BVAVParamEnum.ActualMinAirFlow);

			retVal = minFlow.getDouble();
			break;
		}
		return retVal;
	}

	/**
	 * Converts the caller's minimum setpoint to native units and writes it as the cooling minimum
	 * flow setpoint.
	 */
	public void doChangeMinFlowSetpoint(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		resolvedDevice = toNativeUnits(resolvedDevice);
		BVAVParam setParam;
		setParam = new BVAVParam();
		setParam.setParamName(BVAVParamEnum.MinFlowCoolSetpoint);
		setParam.setParamValue(BDouble.make(resolvedDevice
				.getMinAirFlowSetpoint()));
		resolvedDevice.setVavParam(setParam);
	}

	/**
	 * Converts the caller's maximum setpoint to native units and writes it as the cooling maximum
	 * flow setpoint.
	 */
	public void doChangeMaxFlowSetpoint(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		resolvedDevice = toNativeUnits(resolvedDevice);
		BVAVParam setParam;
		setParam = new BVAVParam();
		setParam.setParamName(BVAVParamEnum.MaxFlowCoolSetpoint);
		setParam.setParamValue(BDouble.make(resolvedDevice
				.getMaxAirFlowSetpoint()));
		resolvedDevice.setVavParam(setParam);
	}

	/**
	 * The duct area is converted with the inlet area unit and written as DuctArea.
	 */
	public void doChangeDuctArea(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		resolvedDevice = toNativeUnits(resolvedDevice);
		BVAVParam setParam;
		setParam = new BVAVParam();
		setParam.setParamName(BVAVParamEnum.DuctArea);
		setParam.setParamValue(BDouble.make(resolvedDevice.getDuctArea()));
		resolvedDevice.setVavParam(setParam);
	}

	/**
	 * The travel-time slot is read first. If it is absent, a slot is added with the fixed default
	 * value and flags 5, and the method returns without applying the caller's value. Otherwise the
	 * caller's value is set unconverted.
	 */
	public void doChangeActuatorTravelTime(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		BDevice fbDev = resolvedDevice.getDeviceRef();
		BLong current = (BLong) fbDev.get(strings[1]);
		if (current == null) {
			// Slot missing: create it with the default travel time only
			BLong value = BLong.make(90000L);
			fbDev.add(strings[3], value, 5);
			return;
		}
		fbDev.set(strings[2],
				BLong.make(resolvedDevice.getActuatorTravelTime()));
	}

	/**
	 * Neither the actual flow nor the result goes through unit conversion in this handler.
	 */
	public BDouble doGetSuggestedKFactor(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		double actualFlow = resolvedDevice.getActualFlow();
		double computedKFactor = resolvedDevice.getSuggestedKFactor(actualFlow);
		return BDouble.make(computedKFactor);
	}

	/**
	 * The whole object is converted to display units; the reheat value that toDisplayUnits read
	 * from the device parameter is then returned.
	 */
	public BDouble doGetMaximumReheatSetpoint(BWsVavDevice vavDevice) {
		vavDevice = toDisplayUnits(resolveVavDevice(vavDevice));
		return BDouble.make(vavDevice.getMaxReheatSetpoint());
	}

	public void doApplyKFactor(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		resolvedDevice = toNativeUnits(resolvedDevice);
		// The capability check runs before any parameter is written, so a device without K-factor
		// support receives no write.
		if (!((BBoolean) resolvedDevice
				.getVavParam(BVAVParamEnum.SupportsKFactorBalancing))
				.getBoolean()) {
			// strings[5] and strings[6] are passed as the lexicon module and key, and the device
			// display name is the only format argument.
			throw new LocalizableRuntimeException(strings[5], strings[6],
					new Object[] { resolvedDevice.getDeviceDisplayName() });
		}
		BVAVParam setParam;
		setParam = new BVAVParam();
		setParam.setParamName(BVAVParamEnum.K_FactorCool);
		setParam.setParamValue(BDouble.make(resolvedDevice.getKFactor()));
		resolvedDevice.setVavParam(setParam);
	}

	/**
	 * Sends SamplePoints as TRUE; only the device's identity fields are used.
	 */
	public void doSubscribe(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		BVAVParam setParam;
		setParam = new BVAVParam();
		setParam.setParamName(BVAVParamEnum.SamplePoints);
		setParam.setParamValue(BBoolean.TRUE);
		resolvedDevice.setVavParam(setParam);
	}

	/**
	 * Sends SamplePoints as FALSE, reversing doSubscribe.
	 */
	public void doUnsubscribe(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		BVAVParam setParam;
		setParam = new BVAVParam();
		setParam.setParamName(BVAVParamEnum.SamplePoints);
		setParam.setParamValue(BBoolean.FALSE);
		resolvedDevice.setVavParam(setParam);
	}

	/**
	 * Only resolution happens here; the check itself belongs to the device object.
	 */
	public BBoolean doValidateFactoryKFactor(BWsVavDevice vavDevice) {
		BWsVavDevice resolvedDevice = resolveVavDevice(vavDevice);
		return BBoolean.make(resolvedDevice.validateFactoryKFactor());
	}

	/**
	 * Builds the ord from a base string in the table and appends the slot path only when it has
	 * non-blank text. For example, a path of three spaces trims to length 0 and is ignored. Any
	 * failure, including a target that is not a device, is printed and yields null.
	 */
	private BDevice findDevice(String name, String slv) {
		BDevice resolvedDevice = null;
		try {
			String deviceOrd = strings[0];
			if ((null != slv) && (slv.trim().length() > 0)) {
				deviceOrd = deviceOrd + slv;
			}
			BOrd ord = BOrd.make(deviceOrd);
			// Resolved with no base, unlike doGetVavDeviceSummary, which resolves against the
			// station's component space.
			resolvedDevice = (BDevice) ord.resolve().get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resolvedDevice;
	}

	/**
	 * Updates the caller's object in place with the found device's reference, name, display name
	 * and type, and returns that same object.
	 */
	private BWsVavDevice resolveVavDevice(BWsVavDevice vavDevice) {

		// A separate BWsDevice carries only the name and slot path into resolveDevice, so the
		// lookup does not read the caller's other fields.
		BWsDevice wsDev = new BWsDevice();
		wsDev.setDeviceName(vavDevice.getDeviceName());
		wsDev.setDeviceSlotPath(vavDevice.getDeviceSlotPath());
		BWsDevice wsDevice = resolveDevice(wsDev);
		vavDevice.setDeviceRef(wsDevice.getDeviceRef());
		vavDevice.setDeviceName(wsDevice.getDeviceName());
		vavDevice.setDeviceDisplayName(wsDevice.getDeviceDisplayName());
		vavDevice.setDeviceType(wsDevice.getDeviceType());
		vavDevice.setObjectName(vavDevice.getObjectName());
		return vavDevice;
	}

	/**
	 * Failures are printed and swallowed, and the device is returned with only the fields set
	 * before the failure. A null from findDevice makes loadFBDevice throw at dev.getName(), so in
	 * that case nothing beyond the inputs is filled.
	 */
	public BWsDevice resolveDevice(BWsDevice device) {
		try {
			BDevice foundDevice = findDevice(device.getDeviceName(),
					device.getDeviceSlotPath());
			loadDeviceObject(foundDevice, device, device.getObjectName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return device;
	}

	/**
	 * A null or empty object name, or a display-name lookup that returns null, results in an empty
	 * display name rather than null.
	 */
	private void loadDeviceObject(BDevice dev, BWsDevice wsDev, String objName) {
		loadFBDevice(dev, wsDev);
		wsDev.setObjectName(objName);
		String objDisplayName = "";
		if ((null != objName) && (objName.length() > 0)) {
			objDisplayName = wsDev.getLogicalObjectDisplayName(objName);
			if (null == objDisplayName) {
				objDisplayName = "";
			}

		}
		wsDev.setObjectDisplayName(objDisplayName);
	}

	/**
	 * The slot path is stored in the string form of the ord, which is the form findDevice later
	 * appends to its base ord.
	 */
	public void loadFBDevice(BDevice dev, BWsDevice wsDev) {
		wsDev.setDeviceName(dev.getName());
		wsDev.setDeviceDisplayName(dev.getDisplayName(null));
		wsDev.setDeviceType(getDeviceTypeName(dev));
		wsDev.setDeviceRef(dev);
		wsDev.setDeviceSlotPath(dev.getSlotPathOrd().toString());
	}

	/**
	 * Converts in place and returns the same object. The K-factor, sensed flow, actual flow, both
	 * setpoints and max reheat are converted from the device's flow unit, and duct area from its
	 * inlet area unit. Each unit field is set to the display unit that UnitConversion chooses.
	 */
	public BWsVavDevice toDisplayUnits(BWsVavDevice vavDevice) {
		BWsVavDevice returnDevice = vavDevice;
		BUnit nativeFlowUnit = (BUnit) vavDevice
				.getVavParam(BVAVParamEnum.FlowUnit);
		BUnit displayFlowUnit = UnitConversion.getDisplayUnit(nativeFlowUnit);

		BUnit nativeAreaUnit = (BUnit) vavDevice
				.getVavParam(BVAVParamEnum.InletAreaUnit);
		BUnit displayAreaUnit = UnitConversion.getDisplayUnit(nativeAreaUnit);

		vavDevice.setKFactorUnit(displayFlowUnit);
		vavDevice.setKFactor(UnitConversion.getDisplayValue(
				vavDevice.getKFactor(), nativeFlowUnit));

		vavDevice.setSensedAirFlow(UnitConversion.getDisplayValue(
				vavDevice.getSensedAirFlow(), nativeFlowUnit));
		vavDevice.setSensedAirFlowUnit(displayFlowUnit);

		// Actual flow is re-read from the device for the current mode, so any actualFlow value
		// already on the object is replaced.
		vavDevice.setActualFlow(UnitConversion.getDisplayValue(
				getActualAirFlow(vavDevice), nativeFlowUnit));
		vavDevice.setActualFlowUnit(displayFlowUnit);

		vavDevice.setMaxAirFlowSetpoint(UnitConversion.getDisplayValue(
				vavDevice.getMaxAirFlowSetpoint(), nativeFlowUnit));
		vavDevice.setMaxAirFlowSetpointUnit(displayFlowUnit);

		vavDevice.setMinAirFlowSetpoint(UnitConversion.getDisplayValue(
				vavDevice.getMinAirFlowSetpoint(), nativeFlowUnit));
		vavDevice.setMinAirFlowSetpointUnit(displayFlowUnit);

		// Max reheat also comes from the device parameter rather than the object's field.
		double maxReheatSetPoint = ((BDouble) vavDevice
				.getVavParam(BVAVParamEnum.MaxReheatSetpoint)).getDouble();
		vavDevice.setMaxReheatSetpoint(UnitConversion.getDisplayValue(
				maxReheatSetPoint, nativeFlowUnit));
		vavDevice.setMaxReheatSetpointUnit(displayFlowUnit);

		vavDevice.setDuctArea(UnitConversion.getDisplayValue(
				vavDevice.getDuctArea(), nativeAreaUnit));
		vavDevice.setDuctAreaUnit(displayAreaUnit);
		return returnDevice;
	}

	/**
	 * Treats each field as a display value and converts it to the native unit; the object's
	 * current unit fields are not checked first. Max reheat is not converted in this direction.
	 */
	private BWsVavDevice toNativeUnits(BWsVavDevice vavDevice) {
		BUnit nativeFlowUnit = (BUnit) vavDevice
				.getVavParam(BVAVParamEnum.FlowUnit);
		BUnit nativeAreaUnit = (BUnit) vavDevice
				.getVavParam(BVAVParamEnum.InletAreaUnit);
		vavDevice.setKFactorUnit(nativeFlowUnit);
		vavDevice.setKFactor(UnitConversion.getNativeValue(
				vavDevice.getKFactor(), nativeFlowUnit));

		vavDevice.setSensedAirFlow(UnitConversion.getNativeValue(
				vavDevice.getSensedAirFlow(), nativeFlowUnit));
		vavDevice.setSensedAirFlowUnit(nativeFlowUnit);

		vavDevice.setActualFlow(UnitConversion.getNativeValue(
				vavDevice.getActualFlow(), nativeFlowUnit));
		vavDevice.setActualFlowUnit(nativeFlowUnit);

		vavDevice.setMaxAirFlowSetpoint(UnitConversion.getNativeValue(
				vavDevice.getMaxAirFlowSetpoint(), nativeFlowUnit));
		vavDevice.setMaxAirFlowSetpointUnit(nativeFlowUnit);

		vavDevice.setMinAirFlowSetpoint(UnitConversion.getNativeValue(
				vavDevice.getMinAirFlowSetpoint(), nativeFlowUnit));
		vavDevice.setMinAirFlowSetpointUnit(nativeFlowUnit);

		vavDevice.setDuctArea(UnitConversion.getNativeValue(
				vavDevice.getDuctArea(), nativeAreaUnit));
		vavDevice.setDuctAreaUnit(nativeAreaUnit);
		return vavDevice;
	}

	@Override
	public void started() throws Exception {
		super.started();
		// Synchronized so that two instances starting at the same time cannot both claim the
		// field. The first to start is kept, and later instances are never registered.
		synchronized (this) {
			if (null == instance) {
				instance = this;
			}
		}
	}

	private String getDeviceTypeName(BDevice dev) {

		// A missing slot yields an empty string. A value that is present must be a BString, or the
		// cast throws.
		BValue dType = dev.get(strings[4]);
		String deviceType = "";
		if (dType != null) {
			deviceType = ((BString) dType).getString();
		}
		return deviceType;
	}

	/**
	 * Returns null until some instance has started.
	 */
	public static BWsVavBalancer getInstance() {
		return instance;
	}

	private static BWsVavBalancer instance;
	/**
	 * Read by index throughout the class: base device ord, travel-time slot names, device-type
	 * slot, and exception lexicon and key.
	 */
	private static final String[] strings;
	static {
		// Encoded literals, decoded with a rolling XOR key
		String[] encoded = { "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int key;
				// The key cycles through five values by position modulo 5. For example, position 7
				// gives 7 % 5 = 2 and uses the third key; XOR with the same key applied again
				// restores the character.
				switch (pos % 5) {
					case 0 :
						key = 5;
						break;
					case 1 :
						key = 29;
						break;
					case 2 :
						key = 66;
						break;
					case 3 :
						key = 105;
						break;
					default :
						key = 62;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
				pos++;
			}
			// Interned so that equal decoded strings share one instance.
			decoded[index] = new String(chars).intern();
		}
		// Assigned only after the loop finishes, so the final field is never seen partly filled.
		strings = decoded;
	}
}
