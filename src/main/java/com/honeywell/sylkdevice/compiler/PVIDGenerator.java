/*
 * Assigns PVIDs to every parameter of each Sylk device in a container and records them as facet
 * pairs on the parameters' slots. generatePVIDs clears and reseeds per-device counters, then walks
 * each device's parameters. assignPVID asks the container for a fresh PVID and dispatches on the
 * parameter's type to a handler. Each handler picks a base value, either a fixed constant for the
 * device and parameter type or a value read from that device's counters, and writes the base and
 * the new PVID through applyPVIDFacets. Every failure is logged to both the module logger and the
 * container, then thrown as a LocalizableRuntimeException that ends the run.
 */
package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BC7400SylkDevice;
import com.honeywell.sylkdevice.BISylkComponentWrapper;
import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BISylkDevice;
import com.honeywell.sylkdevice.BSylkActuatorDevice;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.BTR4XSylkDevice;
import com.honeywell.sylkdevice.BTR50SylkDevice3N;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.configuration.BAirQualityIndexParam;
import com.honeywell.sylkdevice.configuration.BCO2Param;
import com.honeywell.sylkdevice.configuration.BControllerAlarmParam;
import com.honeywell.sylkdevice.configuration.BFanCommand;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BNetworkSetpointParam;
import com.honeywell.sylkdevice.configuration.BPM10Param;
import com.honeywell.sylkdevice.configuration.BPM1Param;
import com.honeywell.sylkdevice.configuration.BPM25Param;
import com.honeywell.sylkdevice.configuration.BSensorAlarmParam;
import com.honeywell.sylkdevice.configuration.BSensorFailureParam;
import com.honeywell.sylkdevice.configuration.BSensorOffsetParam;
import com.honeywell.sylkdevice.configuration.BSylkActuatorInputParam;
import com.honeywell.sylkdevice.configuration.BSylkActuatorOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSystemCommand;
import com.honeywell.sylkdevice.configuration.BTR42NWSetpointAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR4XHumidityParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR4XTempParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR5XCO2ParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR5XHumidityParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTVOCParam;
import com.honeywell.sylkdevice.configuration.BTemperatureParam;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;

/**
 * One instance can be reused: each generatePVIDs call resets the counter map, so state does not
 * carry between containers.
 */
public class PVIDGenerator 
{
	/**
	 * Keyed by device name and filled only by initCounters, which adds entries for TR4X and TR7X
	 * devices only. The getInPVID, getOutPVID and getInOutPVID lookups all read from it.
	 */
	private Map<String, PVIDCounters> counters;
	
	// lexicon keys and facet names, decoded at class load
	private static final String[] STRINGS = new String[] {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};
	
	public PVIDGenerator()
	{
		// Starts empty; generatePVIDs fills it before any lookup.
		counters = new HashMap<>();
	}

	/**
	 * XORs each character with a key chosen by its index modulo 5. Because XOR is its own inverse,
	 * the same routine turns the stored form back into the text.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			// The key sequence repeats every five characters, so for example index 7 uses the same
			// key as index 2.
			switch (i % 5)
			{
				case 0:
					key = 4;
					break;
				case 1:
					key = 4;
					break;
				case 2:
					key = 86;
					break;
				case 3:
					key = 54;
					break;
				default:
					key = 63;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal lexicon keys and facet names share one String instance.
		return new String(chars).intern();
	}

	/**
	 * Entry point. Every handler depends on counters seeded here, so the container's device list
	 * is read once and the same array is used both to seed counters and to iterate.
	 */
	public void generatePVIDs(final BISylkContainer sylkContainer)
	{
		// Drops counters from any earlier call so values from a previous container are not reused.
		counters.clear();
		BSylkDevice[] devices = sylkContainer.getSylkDevices();
		// Must run before the loop, because the input, output and in-out handlers look up counters
		// by device name and would find nothing otherwise.
		initCounters(sylkContainer, devices);
		
		for (int i = 0; i < devices.length; i++)
		{
			BSylkDevice device = devices[i];
			String deviceName = device.getName();
				
			// Parameters are fetched relative to the container and processed one at a time in the
			// order returned.
			for (BSylkParam sylkParam: device.getSylkParams(sylkContainer))
			{
				assignPVID(sylkContainer, device, deviceName, sylkParam);
			}
		}
	}

	/**
	 * Tests the specific sensor, actuator, offset and alarm types before the generic input, output
	 * and input-output types. A parameter matching several types is therefore handled only by the
	 * first matching branch, and every branch returns.
	 */
	private void assignPVID(final BISylkContainer sylkContainer, BISylkDevice device, String deviceName, 
							BSylkParam sylkParam)
	{
		// Dynamically linked parameters are skipped before a PVID is requested, so no number is
		// taken for them.
		if (sylkParam.isDynamicLinkedParameter())
		{
			return;
		}
		
		// The PVID is taken before the type is known. A parameter of an unsupported type therefore
		// reaches the error at the end after a number has already been allocated.
		long pvid = getNewPVID(sylkContainer, sylkParam, deviceName);
		
		if (sylkParam instanceof BTemperatureParam)
		{
			assignTemperaturePVIDs(sylkContainer, device, deviceName, sylkParam, pvid);
			return;
		}
		if (sylkParam instanceof BHumidityParam)
		{
			assignHumidityPVIDs(sylkContainer, device, deviceName, sylkParam, pvid);
			return;
		}
		if (sylkParam instanceof BCO2Param)
		{
			// The CO2 base comes from the device's in-out base. For example, a TR4X device gives
			// 0x202, a TR7X device gives 0x2002, and any other device gives -1, which
			// applyPVIDFacets rejects.
			int inOutBase = getInOutPVIDBase(device);
			assignCO2PVIDs(sylkContainer, device, deviceName, sylkParam, pvid, inOutBase);
			return;
		}
		if (sylkParam instanceof BSylkActuatorInputParam)
		{
			// The base comes from the actuator input-type ordinal. Any ordinal other than 0 or 1
			// yields -1 and makes the write throw.
			int inputPVID = getActuatorInputPVID((BSylkActuatorInputParam) sylkParam);
			writeInputPVID(sylkContainer, sylkParam, inputPVID, pvid, deviceName);
			return;
		}
		if (sylkParam instanceof BSylkActuatorOutputParam)
		{
			int outPVID = getActuatorOutputPVID((BSylkActuatorOutputParam) sylkParam);
			writeOutputPVID(sylkContainer, sylkParam, outPVID, pvid, deviceName);
			return;
		}
		if (sylkParam instanceof BPM10Param)
		{
			assignPM10PVIDs(sylkContainer, device, deviceName, sylkParam, pvid);
			return;
		}
		if (sylkParam instanceof BPM25Param)
		{
			assignPM25PVIDs(sylkContainer, device, deviceName, sylkParam, pvid);
			return;
		}
		if (sylkParam instanceof BTVOCParam)
		{
			assignTVOCPVIDs(sylkContainer, device, deviceName, sylkParam, pvid);
			return;
		}
		if (sylkParam instanceof BPM1Param)
		{
			assignPM1PVIDs(sylkContainer, device, deviceName, sylkParam, pvid);
			return;
		}
		if (sylkParam instanceof BAirQualityIndexParam)
		{
			assignAirQualityPVIDs(sylkContainer, device, deviceName, sylkParam, pvid);
			return;
		}
		if (sylkParam instanceof BSensorOffsetParam)
		{
			assignSensorOffsetPVID(sylkContainer, device, sylkParam, pvid, deviceName);
			return;
		}
		
		// sensor alarm or failure
		if (isAlarmOrFailureParam(sylkParam))
		{
			assignAlarmPVIDs(sylkContainer, sylkParam, deviceName, pvid);
			return;
		}
		if (sylkParam instanceof BSylkInputParam)
		{
			assignInputPVID(sylkContainer, sylkParam, pvid, deviceName);
			return;
		}
		if (sylkParam instanceof BSylkOutputParam)
		{
			assignOutputPVID(sylkContainer, device, sylkParam, pvid, deviceName);
			return;
		}
		if (sylkParam instanceof BSylkInputOutputParam)
		{
			assignInOutPVIDs(sylkContainer, device, deviceName, sylkParam, pvid);
			return;
		}
		// No branch matched, so the parameter type is unsupported. The error names the device and
		// stops the whole generation run.
		String msg = SylkDeviceLexicon.getLexicon().getText(STRINGS[9],
							new String[] { deviceName });
		logMessage(sylkContainer, Level.SEVERE, msg);
		throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), msg);
	}

	/**
	 * Groups the three alarm and failure types so assignPVID can route them to one handler before
	 * the generic input or output checks.
	 */
	private boolean isAlarmOrFailureParam(BSylkParam sylkParam)
	{
		if ((sylkParam instanceof BSensorAlarmParam) || (sylkParam instanceof BControllerAlarmParam)
			|| (sylkParam instanceof BSensorFailureParam))
		{
			return true;
		}
		return false;
	}

	/**
	 * Sensor alarms and sensor failures are written on the OUT slot, while controller alarms are
	 * written on the in slot. A base of -1 means the linked parameter has no mapped type, and in
	 * that case nothing is written and no error is raised.
	 */
	private void assignAlarmPVIDs(final BISylkContainer sylkContainer, BSylkParam sylkParam, String deviceName, 
									long pvid)
	{
		if ((sylkParam instanceof BSensorAlarmParam) || (sylkParam instanceof BControllerAlarmParam))
		{
			int pvidBase = getAlarmPVIDBase(sylkParam, sylkContainer, deviceName);
			if (pvidBase != -1)
			{
				if (sylkParam instanceof BSensorAlarmParam)
				{
					writeOutputPVID2(sylkContainer, sylkParam, pvidBase, pvid, deviceName);
				}
				else
				{
					writeAlarmInputPVID(sylkContainer, sylkParam, pvid, pvidBase, deviceName);
				}
			}
		}
		else
		{
			if (sylkParam instanceof BSensorFailureParam)
			{
				int pvidBase = getFailurePVIDBase(sylkParam, sylkContainer, deviceName);
				if (pvidBase != -1)
				{
					writeOutputPVID2(sylkContainer, sylkParam, pvidBase, pvid, deviceName);
				}
			}
		}
	}

	/**
	 * Resolves the ord of the parameter the alarm watches against the running station and maps
	 * that parameter's type to a fixed base. For example, an alarm linked to a humidity parameter
	 * returns 0x301. Any exception during resolution becomes a logged LocalizableRuntimeException
	 * naming the device. Unmapped types, including a null result, return -1.
	 */
	private int getAlarmPVIDBase(BSylkParam sylkParam, final BISylkContainer sylkContainer, String deviceName)
	{
		try 
		{
			BSylkParam param = null;
			if (sylkParam instanceof BSensorAlarmParam)
			{
				param = resolveSylkParam(((BSensorAlarmParam) sylkParam).getSylkParameter().resolve(
											Sys.getStation())
											.get());
			}
			else
			{
				if (sylkParam instanceof BControllerAlarmParam)
				{
					param = resolveSylkParam(((BControllerAlarmParam) sylkParam).getSylkParameter().resolve(
												Sys.getStation())
												.get());
				}
			}
			
			if (param instanceof BTemperatureParam)
			{
				return 0x300;
			}
			
			if (param instanceof BHumidityParam)
			{
				return 0x301;
			}
			
			if (param instanceof BCO2Param)
			{
				return 0x302;
			}
			
			if (param instanceof BPM25Param)
			{
				return 0x304;
			}
			
			if (param instanceof BTVOCParam)
			{
				return 0x305;
			}
			
			if (param instanceof BAirQualityIndexParam)
			{
				return 0x306;
			}
			
		} 
		catch (Exception ex)
		{
			String msg = SylkDeviceLexicon.getLexicon().getText(STRINGS[10],
						new String[] { deviceName });
			logMessage(sylkContainer, Level.SEVERE, msg);
			throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), msg);
		}
		
		return -1;
	}

	/**
	 * Unwraps a component wrapper to its parameter. Anything else that is not a BSylkParam returns
	 * null, which fails every instanceof test in the callers and so yields -1.
	 */
	private BSylkParam resolveSylkParam(BObject object)
	{
		if (object instanceof BISylkComponentWrapper)
		{
			return ((BISylkComponentWrapper) object).getSylkParam();
		}
		if (object instanceof BSylkParam)
		{
			return (BSylkParam) object;
		}
		return null;
	}

	/**
	 * Works like getAlarmPVIDBase with a 0x31x set of bases. For example, a failure linked to a
	 * CO2 parameter returns 0x312. Only five linked types are mapped; all others return -1.
	 */
	private int getFailurePVIDBase(BSylkParam sylkParam, final BISylkContainer sylkContainer, String deviceName)
	{
		// The cast sits outside the try block, so it relies on assignAlarmPVIDs calling this only
		// for BSensorFailureParam.
		BSensorFailureParam failureParam = (BSensorFailureParam) sylkParam;
		try 
		{
			BSylkParam param = resolveSylkParam(failureParam.getSylkParameter().resolve(Sys.getStation()).get());
			if (param instanceof BTemperatureParam)
			{
				return 0x310;
			}
			
			if (param instanceof BHumidityParam)
			{
				return 0x311;
			}
			
			if (param instanceof BCO2Param)
			{
				return 0x312;
			}
			
			if (param instanceof BPM25Param)
			{
				return 0x314;
			}
			
			if (param instanceof BTVOCParam)
			{
				return 0x315;
			}
		} 
		catch (Exception ex)
		{
			String msg = SylkDeviceLexicon.getLexicon().getText(STRINGS[0],
						new String[] { deviceName });
			logMessage(sylkContainer, Level.SEVERE, msg);
			throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), msg);
		}
		
		return -1;
	}

	/**
	 * Writes on the parameter's OUT slot.
	 */
	private void writeOutputPVID(final BISylkContainer sylkContainer, BSylkParam sylkParam, int pvidBase, 
									long pvid, String deviceName)
	{
		applyPVIDFacets(sylkContainer, sylkParam, pvidBase, pvid, BSylkOutputParam.OUT, deviceName);
	}

	/**
	 * Writes on the parameter's in slot.
	 */
	private void writeInputPVID(final BISylkContainer sylkContainer, BSylkParam sylkParam, int pvidBase, 
									long pvid, String deviceName)
	{
		applyPVIDFacets(sylkContainer, sylkParam, pvidBase, pvid, BSylkInputParam.in, deviceName);
	}

	/**
	 * Maps input-type ordinal 0 to 0x1001 and ordinal 1 to 0x1000. Note that the order is reversed
	 * relative to the ordinals.
	 */
	private int getActuatorInputPVID(BSylkActuatorInputParam inputParam)
	{
		switch (inputParam.getInputType().getOrdinal())
		{
			case 0:
				return 0x1001;
			case 1:
				return 0x1000;
		}
		
		return -1;
	}

	/**
	 * Maps output-type ordinals 0 to 4 onto 0x3000 plus the ordinal; for example, ordinal 3 gives
	 * 0x3003. Other ordinals return -1.
	 */
	private int getActuatorOutputPVID(BSylkActuatorOutputParam outputParam)
	{
		switch (outputParam.getOutputType().getOrdinal())
		{
			case 0:
				return 0x3000;
			case 1:
				return 0x3001;
			case 2:
				return 0x3002;
			case 3:
				return 0x3003;
			case 4:
				return 0x3004;
		}
		
		return -1;
	}

	/**
	 * Writes the humidity value with the device's output base, for example 0x201 on TR4X. The 3N
	 * case is tested before TR4X because initCounters treats a 3N device as a TR4X device too;
	 * swapping the checks would send 3N devices down the TR4X branch. Devices of other types get
	 * only the value facets.
	 */
	private void assignHumidityPVIDs(final BISylkContainer sylkContainer, BISylkDevice device, String deviceName, 
					BSylkParam sylkParam, long pvid)
	{
		// PV parameter
		int pvidBase = getOutPVIDBase(device);
		writeOutputPVID2(sylkContainer, sylkParam, pvidBase, pvid, deviceName);
		
		BHumidityParam humParam = (BHumidityParam) sylkParam;
		// Each call reads one linked slot on the TR5X config and gives the linked parameter its
		// own new PVID. Unresolved links are skipped.
		if (device instanceof BTR50SylkDevice3N)
		{
			// alarms
			assignSlotPVID(sylkContainer, sylkParam, 0x0105, BTR5XHumidityParamAdditionalConfig.alarmLowLimitFromSylkParam,
					deviceName, humParam.getTR5XConfig());
			assignSlotPVID(sylkContainer, sylkParam, 0x0106, BTR5XHumidityParamAdditionalConfig.alarmHighLimitFromSylkParam,
					deviceName, humParam.getTR5XConfig());
			assignSlotPVID(sylkContainer, sylkParam, 0x0107, BTR5XHumidityParamAdditionalConfig.alarmDeadbandFromSylkParam,
					deviceName, humParam.getTR5XConfig());
			assignSlotPVID(sylkContainer, sylkParam, 0x0108, BTR5XHumidityParamAdditionalConfig.alarmTimeDelayFromSylkParam,
					deviceName, humParam.getTR5XConfig());
			
			// sensor offset
			assignSlotPVID(sylkContainer, sylkParam, 0x0401, BTR5XHumidityParamAdditionalConfig.sensorOffsetFromSylkParam,
					deviceName, humParam.getTR5XConfig());
			return;
		}
		if (device instanceof BTR4XSylkDevice)
		{
			// sensor offset
			long sensorOffsetPVID = getNewPVID(sylkContainer, humParam.getTR4XConfig(), deviceName);
			applyPVIDFacets(sylkContainer, humParam.getTR4XConfig(), 0x0401, sensorOffsetPVID, 
							BTR4XHumidityParamAdditionalConfig.defaultSensorOffsetValue, deviceName);
			return;
		}
	}

	/**
	 * Mirrors the humidity handler but uses the input base, for example 0x200 on TR4X and on 3N
	 * devices. Its alarm bases run from 0x0100 to 0x0103, and its offset base is 0x0400.
	 */
	private void assignTemperaturePVIDs(final BISylkContainer sylkContainer, BISylkDevice device, String deviceName, 
					BSylkParam sylkParam, long pvid)
	{
		// PV parameter
		int pvidBase = getInPVIDBase(device);
		writeOutputPVID2(sylkContainer, sylkParam, pvidBase, pvid, deviceName);
		
		BTemperatureParam tempParam = (BTemperatureParam) sylkParam;
		if (device instanceof BTR50SylkDevice3N)
		{
			// alarms
			assignSlotPVID(sylkContainer, sylkParam, 0x0100, BTR5XHumidityParamAdditionalConfig.alarmLowLimitFromSylkParam,
					deviceName, tempParam.getTR5XConfig());
			assignSlotPVID(sylkContainer, sylkParam, 0x0101, BTR5XHumidityParamAdditionalConfig.alarmHighLimitFromSylkParam,
					deviceName, tempParam.getTR5XConfig());
			assignSlotPVID(sylkContainer, sylkParam, 0x0102, BTR5XHumidityParamAdditionalConfig.alarmDeadbandFromSylkParam,
					deviceName, tempParam.getTR5XConfig());
			assignSlotPVID(sylkContainer, sylkParam, 0x0103, BTR5XHumidityParamAdditionalConfig.alarmTimeDelayFromSylkParam,
					deviceName, tempParam.getTR5XConfig());
			
			// sensor offset
			assignSlotPVID(sylkContainer, sylkParam, 0x0400, BTR5XHumidityParamAdditionalConfig.sensorOffsetFromSylkParam,
					deviceName, tempParam.getTR5XConfig());
			return;
		}
		if (device instanceof BTR4XSylkDevice)
		{
			// sensor offset
			long sensorOffsetPVID = getNewPVID(sylkContainer, tempParam.getTR4XConfig(), deviceName);
			applyPVIDFacets(sylkContainer, tempParam.getTR4XConfig(), 0x0400, sensorOffsetPVID, 
							BTR4XTempParamAdditionalConfig.defaultSensorOffsetValue, deviceName);
			return;
		}
	}

	/**
	 * The base is passed in from assignPVID. Only 3N devices get the extra alarm and offset slot
	 * PVIDs, with bases from 0x010a to 0x010d and 0x0402.
	 */
	private void assignCO2PVIDs(final BISylkContainer sylkContainer, BISylkDevice device, String deviceName, 
								BSylkParam sylkParam, long pvid, int pvidBase)
	{
		// PV parameter
		writeOutputPVID2(sylkContainer, sylkParam, pvidBase, pvid, deviceName);
		if (device instanceof BTR50SylkDevice3N)
		{
			// alarms
			assignSlotPVID(sylkContainer, sylkParam, 0x010a, BTR5XCO2ParamAdditionalConfig.alarmHighLimitFromSylkParam,
					deviceName, ((BCO2Param) sylkParam).getTR5XConfig());
			assignSlotPVID(sylkContainer, sylkParam, 0x010b, BTR5XCO2ParamAdditionalConfig.alarmHighHighLimitFromSylkParam,
					deviceName, ((BCO2Param) sylkParam).getTR5XConfig());
			assignSlotPVID(sylkContainer, sylkParam, 0x010c, BTR5XCO2ParamAdditionalConfig.alarmDeadbandFromSylkParam,
					deviceName, ((BCO2Param) sylkParam).getTR5XConfig());
			assignSlotPVID(sylkContainer, sylkParam, 0x010d, BTR5XCO2ParamAdditionalConfig.alarmTimeDelayFromSylkParam,
					deviceName, ((BCO2Param) sylkParam).getTR5XConfig());

			// sensor offset
			assignSlotPVID(sylkContainer, sylkParam, 0x0402, BTR5XCO2ParamAdditionalConfig.sensorOffsetFromSylkParam,
					deviceName, ((BCO2Param) sylkParam).getTR5XConfig());
			return;
		}
	}

	/**
	 * Writes on the OUT slot. This is the writer used by the sensor value and alarm handlers.
	 */
	private void writeOutputPVID2(final BISylkContainer sylkContainer, BSylkParam sylkParam, int pvidBase, 
									long pvid, String deviceName)
	{
		applyPVIDFacets(sylkContainer, sylkParam, pvidBase, pvid, BSylkOutputParam.OUT, deviceName);
	}

	/**
	 * A TR7X system or fan command is handled first and always returns. If it is configured as a
	 * network setpoint it gets the setpoint treatment; otherwise both its in and OUT slots get the
	 * output counter as base. A TR42 network setpoint goes to the setpoint handler. Everything
	 * else gets the in-out counter on both slots, with the same base and PVID on each.
	 */
	private void assignInOutPVIDs(final BISylkContainer sylkContainer, BISylkDevice device, String deviceName, 
									BSylkParam sylkParam, long pvid)
	{
		boolean managed = false;
		if (device instanceof BTR7XSylkDevice)
		{
			if ((sylkParam instanceof BSystemCommand) || (sylkParam instanceof BFanCommand))
			{
				if (((BSylkInputOutputParam) sylkParam).isConfiguredAsNetworkSetpoint())
				{
					assignNetworkSetpointPVIDs(sylkContainer, device, sylkParam, pvid, deviceName);
				}
				else 
				{
					int pvidBase = getOutPVID(deviceName);
					applyPVIDFacets(sylkContainer, sylkParam, pvidBase, pvid, BSylkInputOutputParam.in, deviceName);
					applyPVIDFacets(sylkContainer, sylkParam, pvidBase, pvid, BSylkInputOutputParam.OUT, deviceName);
				}
				// done
				return;
			}
		}
		
		if ((!managed) && (device instanceof BTR42SylkDevice))
		{
			// Only network setpoint parameters on TR42 devices take this route; other TR42 in-out
			// parameters fall through to the in-out counter below.
			if (sylkParam instanceof BNetworkSetpointParam)
			{
				assignNetworkSetpointPVIDs(sylkContainer, device, sylkParam, pvid, deviceName);
				managed = true;
			}
		}
		
		if (!managed)
		{
			int inOutPVID = getInOutPVID(deviceName);
			applyPVIDFacets(sylkContainer, sylkParam, inOutPVID, pvid, BSylkInputOutputParam.in, deviceName);
			applyPVIDFacets(sylkContainer, sylkParam, inOutPVID, pvid, BSylkInputOutputParam.OUT, deviceName);
		}
	}

	/**
	 * For a TR42 network setpoint, takes two more PVIDs from the TR4X config and stores them as
	 * host values beside the device's in-out counter values on the low-limit and high-limit slots.
	 * When the parameter or device test fails, only the in and OUT facets are written.
	 */
	private void assignNetworkSetpointPVIDs(final BISylkContainer sylkContainer, BISylkDevice device,
											BSylkParam sylkParam, long pvid, String deviceName)
	{
		if ((sylkParam instanceof BNetworkSetpointParam) && (device instanceof BTR42SylkDevice))
		{
			BNetworkSetpointParam nwSetpointParam = (BNetworkSetpointParam) sylkParam;
			
			long lowLimitPVID = getNewPVID(sylkContainer, nwSetpointParam.getTR4XConfig(), deviceName);
			long highLimitPVID = getNewPVID(sylkContainer, nwSetpointParam.getTR4XConfig(), deviceName);
			// Both limit values are read from the in-out counter at this point, before the
			// parameter's own in and out facets are written below.
			PVIDLimits pvidLimits = createPVIDLimits(device);
			pvidLimits.setHostLowLimitPVID(lowLimitPVID);
			pvidLimits.setHostHighLimitPVID(highLimitPVID);
			BFacets lowLimitsPVIDs = BFacets.make(BFacets.make(STRINGS[1],
								pvidLimits.getLowLimitPVID()), BFacets.make(STRINGS[3],
								BLong.make(pvidLimits.getHostLowLimitPVID())));
			nwSetpointParam.getTR4XConfig().setFacets(BTR42NWSetpointAdditionalConfig.lowLimit, lowLimitsPVIDs);
			BFacets highLimitsPVIDs = BFacets.make(BFacets.make(STRINGS[2],
								pvidLimits.getHighLimitPVID()), BFacets.make(STRINGS[4],
								BLong.make(pvidLimits.getHostHighLimitPVID())));
			nwSetpointParam.getTR4XConfig().setFacets(BTR42NWSetpointAdditionalConfig.highLimit, highLimitsPVIDs);
		}
		int inOutPVID = getInOutPVID(deviceName);
		applyPVIDFacets(sylkContainer, sylkParam, inOutPVID, pvid, BSylkInputOutputParam.in, deviceName);
		applyPVIDFacets(sylkContainer, sylkParam, inOutPVID, pvid, BSylkInputOutputParam.OUT, deviceName);
	}

	private void assignOutputPVID(final BISylkContainer sylkContainer, BISylkDevice device, BSylkParam sylkParam, 
					long pvid, String deviceName)
	{
		int pvidOut = getOutPVID(deviceName);
		
		applyPVIDFacets(sylkContainer, sylkParam, pvidOut, pvid, BSylkOutputParam.OUT, deviceName);
	}

	private void assignInputPVID(final BISylkContainer sylkContainer, BSylkParam sylkParam, long pvid, String deviceName)
	{
		int pvidIn = getInPVID(deviceName);
		applyPVIDFacets(sylkContainer, sylkParam, pvidIn, pvid, BSylkInputParam.in, deviceName);
	}

	private void writeAlarmInputPVID(final BISylkContainer sylkContainer, BSylkParam sylkParam, long pvid, int pvidBase, 
								String deviceName)
	{
		applyPVIDFacets(sylkContainer, sylkParam, pvidBase, pvid, BSylkInputParam.in, deviceName);
	}

	private void assignSensorOffsetPVID(final BISylkContainer sylkContainer, BISylkDevice device, BSylkParam sylkParam, 
					long pvid, String deviceName)
	{
		BSensorOffsetParam offsetParam = (BSensorOffsetParam) sylkParam;
		int sensorOffsetPVID = getSensorOffsetPVID(device, offsetParam);
		
		applyPVIDFacets(sylkContainer, sylkParam, sensorOffsetPVID, pvid, BSensorOffsetParam.defaultValue, 
						deviceName);
	}

	/**
	 * The container allocates the PVID for the given component, and -1 signals that none could be
	 * allocated. In that case a general message and a device-specific message are both logged
	 * before the throw. The result is an int, which callers widen to long.
	 */
	private int getNewPVID(final BISylkContainer sylkContainer, BComponent container, String deviceName)
	{
		int pvid = sylkContainer.getSylkNewPVID(container);
		if (pvid == -1)
		{
			logMessage(sylkContainer, Level.SEVERE, 
						SylkDeviceLexicon.getLexicon().getText(STRINGS[12]));
			String msg = SylkDeviceLexicon.getLexicon().getText(STRINGS[11],
							new String[] { deviceName });
			logMessage(sylkContainer, Level.SEVERE, msg);
			throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), msg);
		}
		return pvid;
	}

	/**
	 * Every message goes to the module logger and to the container's own log, so both see the same
	 * text and level.
	 */
	private void logMessage(final BISylkContainer sylkContainer, final Level level, final String msg)
	{
		SylkDeviceLogger.getLogger().log(level, msg);
		sylkContainer.logSylkMessage(level, msg);
	}

	/**
	 * Rejects a missing slot or a base of -1, naming the device and the parent component. For
	 * example, a CO2 parameter on a C7400 device gets base -1 from getInOutPVIDBase and fails
	 * here. Otherwise it builds one facets set holding the base as an int and the new PVID as a
	 * BLong.
	 */
	private void applyPVIDFacets(final BISylkContainer sylkContainer, BComponent parent, int pvidBase, long pvidNew, 
					Slot slot, String deviceName)
	{
		if ((slot == null) || (pvidBase == -1))
		{
			String msg = SylkDeviceLexicon.getLexicon().getText(STRINGS[8],
						SylkUtil.getUnescapedStringArray(new String[] { deviceName, parent.getName() }));
			logMessage(sylkContainer, Level.SEVERE, msg);
			throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), msg);
		}
		BFacets facets = BFacets.make(BFacets.make(STRINGS[6], pvidBase), 
											   BFacets.make(STRINGS[7], BLong.make(pvidNew)));
		
		parent.setFacets(slot, facets);
	}

	/**
	 * Reads the device's input counter as seeded by initCounters, for example 0x100 on a TR4X
	 * device.
	 */
	private int getInPVID(String deviceName)
	{
		return counters.get(deviceName).getInPVIDCounter();
	}

	/**
	 * Reads the device's output counter, for example 0x310 on a 3N device instead of the TR4X
	 * default of 0x300.
	 */
	private int getOutPVID(String deviceName)
	{
		return counters.get(deviceName).getOutPVIDCounter();
	}

	/**
	 * Reads the device's in-out counter, for example 0x6000 on a TR7X device.
	 */
	private int getInOutPVID(String deviceName)
	{
		return counters.get(deviceName).getInOutPVIDCounter();
	}

	/**
	 * Gives a fixed input base by device family: 0x200 for TR4X (including 3N), 0x2000 for TR7X
	 * and C7400, and -1 for any other device.
	 */
	private int getInPVIDBase(BISylkDevice device)
	{
		if (device instanceof BTR4XSylkDevice)
		{
			return 0x200;
		}
		if (device instanceof BTR7XSylkDevice)
		{
			return 0x2000;
		}
		if (device instanceof BC7400SylkDevice)
		{
			return 0x2000;
		}
		return -1;
	}

	/**
	 * Output base by family: 0x201 for TR4X, 0x2001 for TR7X and C7400, and -1 otherwise.
	 */
	private int getOutPVIDBase(BISylkDevice device)
	{
		if (device instanceof BTR4XSylkDevice)
		{
			return 0x201;
		}
		if (device instanceof BTR7XSylkDevice)
		{
			return 0x2001;
		}
		if (device instanceof BC7400SylkDevice)
		{
			return 0x2001;
		}
		return -1;
	}

	/**
	 * There is no C7400 case here, so C7400 devices get -1, and any in-out use of this base on
	 * them throws in applyPVIDFacets.
	 */
	private int getInOutPVIDBase(BISylkDevice device)
	{
		if (device instanceof BTR4XSylkDevice)
		{
			return 0x202;
		}
		if (device instanceof BTR7XSylkDevice)
		{
			return 0x2002;
		}
		return -1;
	}
	
	/**
	 * Combines device family with the selected-sensor ordinal. For example, a TR7X device with
	 * ordinal 1 gives 0x4001. Unknown ordinals and other families give -1.
	 */
	private int getSensorOffsetPVID(BISylkDevice device, BSensorOffsetParam sylkParam)
	{
		if (device instanceof BTR4XSylkDevice)
		{
			switch (sylkParam.getSelectSensor().getOrdinal())
			{
				case 0:
				return 0x400;
				case 1:
				return 0x401;
			}
			return -1;
		}
		if (device instanceof BTR7XSylkDevice)
		{
			switch (sylkParam.getSelectSensor().getOrdinal())
			{
				case 0:
				return 0x4000;
				case 1:
				return 0x4001;
			}
			return -1;
		}
		return -1;
	}
	
	/**
	 * Takes the device name from the component so it can look up the same counters entry used
	 * elsewhere.
	 */
	private PVIDLimits createPVIDLimits(BISylkDevice device)
	{
		String deviceName = ((BComponent) device).getName();
		
		PVIDLimits limits = new PVIDLimits();
		limits.setLowLimitPVID(getInOutPVID(deviceName));
		limits.setHighLimitPVID(getInOutPVID(deviceName));
		
		return limits;
	}
	
	/**
	 * A TR4X device starts at 0x100 in, 0x300 out, 0x600 in-out and 0x900 changeable config. A 3N
	 * device starts from those values and then overrides out to 0x310 and in-out to 0x300. TR7X
	 * devices use 0x1000, 0x3000 and 0x6000. C7400 and actuator devices get no entry, and any
	 * other device only logs an info message. Two devices with the same name share the last entry
	 * put.
	 */
	private void initCounters(final BISylkContainer sylkContainer, BISylkDevice[] devices)
	{
		for (int i = 0; i < devices.length; i++)
		{
			BISylkDevice device = devices[i];
			String deviceName = ((BComponent) device).getName();
			
			if (device instanceof BTR4XSylkDevice)
			{
				PVIDCounters counter = new PVIDCounters();
				counter.setInPVIDCounter(0x100);
				counter.setOutPVIDCounter(0x300);
				counter.setInOutPVIDCounter(0x600);
				counter.setChangeableCfgPVIDCounter(0x900);
				
				if (device instanceof BTR50SylkDevice3N)
				{
					counter.setOutPVIDCounter(0x310);
					counter.setInOutPVIDCounter(0x300);
				}
				
				counters.put(deviceName, counter);
			}
			else if (device instanceof BTR7XSylkDevice)
			{
				PVIDCounters counter = new PVIDCounters();
				counter.setInPVIDCounter(0x1000);
				counter.setOutPVIDCounter(0x3000);
				counter.setInOutPVIDCounter(0x6000);
				counters.put(deviceName, counter);
			}
			else if (device instanceof BC7400SylkDevice)
			{
								
			}
			else
			{
				if (device instanceof BSylkActuatorDevice)
				{
					
				}
				else
				{
					String msg = SylkDeviceLexicon.getLexicon().getText(STRINGS[5]);
					logMessage(sylkContainer, Level.INFO, msg);
				}
			}
		}
	}

	/**
	 * The value base comes from getAirQualityPVIDBase, for example 0x0207 on a 3N device. On any
	 * other device that base is -1, so the write throws before the offset slot is reached.
	 */
	private void assignPM10PVIDs(final BISylkContainer sylkContainer, BISylkDevice device, String deviceName, 
									BSylkParam sylkParam, long lPVID)
	{
		int pvidBase = getAirQualityPVIDBase(device, sylkParam);
		writeOutputPVID2(sylkContainer, sylkParam, pvidBase, lPVID, deviceName);
		
		if (device instanceof BTR50SylkDevice3N)
		{
			assignSlotPVID(sylkContainer, sylkParam, 0x0406, BPM1Param.sensorOffsetFromSylkParam, deviceName, sylkParam);
		}
	}

	/**
	 * On 3N devices, the PM2.5 value uses base 0x0204, and its linked alarm slots get bases from
	 * 0x010f to 0x0112 plus offset 0x0403.
	 */
	private void assignPM25PVIDs(final BISylkContainer sylkContainer, BISylkDevice device, String deviceName, 
									BSylkParam sylkParam, long lPVID)
	{
		int pvidBase = getAirQualityPVIDBase(device, sylkParam);
		writeOutputPVID2(sylkContainer, sylkParam, pvidBase, lPVID, deviceName);
		
		if (device instanceof BTR50SylkDevice3N)
		{
			assignSlotPVID(sylkContainer, sylkParam, 0x010f, BPM25Param.alarmHighLimitFromSylkParam, deviceName, sylkParam);
			assignSlotPVID(sylkContainer, sylkParam, 0x0110, BPM25Param.alarmHighHighLimitFromSylkParam, deviceName, sylkParam);
			assignSlotPVID(sylkContainer, sylkParam, 0x0111, BPM25Param.alarmDeadbandFromSylkParam, deviceName, sylkParam);
			assignSlotPVID(sylkContainer, sylkParam, 0x0112, BPM25Param.alarmTimeDelayFromSylkParam, deviceName, sylkParam);
			
			// sensor offset
			assignSlotPVID(sylkContainer, sylkParam, 0x0403, BPM25Param.sensorOffsetFromSylkParam, deviceName, sylkParam);
		}
	}

	/**
	 * On 3N devices, the TVOC value uses base 0x0205, and its linked alarm slots get bases from
	 * 0x0114 to 0x0117 plus offset 0x0404.
	 */
	private void assignTVOCPVIDs(final BISylkContainer sylkContainer, BISylkDevice device, String deviceName, 
									BSylkParam sylkParam, long lPVID)
	{
		int pvidBase = getAirQualityPVIDBase(device, sylkParam);
		writeOutputPVID2(sylkContainer, sylkParam, pvidBase, lPVID, deviceName);
		
		if (device instanceof BTR50SylkDevice3N)
		{
			assignSlotPVID(sylkContainer, sylkParam, 0x0114, BTVOCParam.alarmHighLimitFromSylkParam, deviceName, sylkParam);
			assignSlotPVID(sylkContainer, sylkParam, 0x0115, BTVOCParam.alarmHighHighLimitFromSylkParam, deviceName, sylkParam);
			assignSlotPVID(sylkContainer, sylkParam, 0x0116, BTVOCParam.alarmDeadbandFromSylkParam, deviceName, sylkParam);
			assignSlotPVID(sylkContainer, sylkParam, 0x0117, BTVOCParam.alarmTimeDelayFromSylkParam, deviceName, sylkParam);
			
			// sensor offset
			assignSlotPVID(sylkContainer, sylkParam, 0x0404, BTVOCParam.sensorOffsetFromSylkParam, deviceName, sylkParam);
		}
	}

	/**
	 * Reads the ord held in the named slot of the component. An unresolved ord returns quietly, so
	 * unlinked options are allowed. Otherwise it resolves the target relative to the parameter,
	 * gives the target a fresh PVID and writes that pair on the component's slot. If the target is
	 * an input parameter, the same pair also goes on its in slot so both ends match.
	 */
	private void assignSlotPVID(final BISylkContainer sylkContainer, BSylkParam sylkParam, int pvidBase, Slot sylkSlot, 
								String deviceName, BComponent component)
	{
		BOrd ord = (BOrd) component.get(sylkSlot.getName());
		if (!SylkUtil.isOrdResolved(ord))
		{
			return;
		}

		BSylkParam targetSylkParam = SylkUtil.getSylkParam(sylkParam, ord);
		
		int newPVID = getNewPVID(sylkContainer, targetSylkParam, deviceName);
		applyPVIDFacets(sylkContainer, component, pvidBase, newPVID, sylkSlot, deviceName);
		if (targetSylkParam instanceof BSylkInputParam)
		{
			applyPVIDFacets(sylkContainer, targetSylkParam, pvidBase, newPVID, BSylkInputParam.in, deviceName);
		}
	}

	/**
	 * On 3N devices, the PM1 value uses base 0x0206 and its offset slot uses 0x0405.
	 */
	private void assignPM1PVIDs(final BISylkContainer sylkContainer, BISylkDevice device, String deviceName, 
								BSylkParam sylkParam, long lPVID)
	{
		int pvidBase = getAirQualityPVIDBase(device, sylkParam);
		writeOutputPVID2(sylkContainer, sylkParam, pvidBase, lPVID, deviceName);
		
		if (device instanceof BTR50SylkDevice3N)
		{
			// sensor offset
			assignSlotPVID(sylkContainer, (BPM1Param) sylkParam, 0x0405, BPM1Param.sensorOffsetFromSylkParam, 
							deviceName, sylkParam);
		}
	}

	/**
	 * Unlike the other air-quality handlers, there is no device check here. Non-3N devices still
	 * reach the value write with base -1 and throw there. On 3N devices the four score, delay and
	 * deadband slots get bases from 0x0119 to 0x011c.
	 */
	private void assignAirQualityPVIDs(final BISylkContainer sylkContainer, BISylkDevice device, String deviceName, 
										BSylkParam sylkParam, long lPVID)
	{
		int pvidBase = getAirQualityPVIDBase(device, sylkParam);
		writeOutputPVID2(sylkContainer, sylkParam, pvidBase, lPVID, deviceName);
		
		assignSlotPVID(sylkContainer, sylkParam, 0x011a, BAirQualityIndexParam.moderateScoreFromSylkParam, deviceName, sylkParam);
		assignSlotPVID(sylkContainer, sylkParam, 0x0119, BAirQualityIndexParam.unhealthyScoreFromSylkParam, deviceName, sylkParam);
		assignSlotPVID(sylkContainer, sylkParam, 0x011c, BAirQualityIndexParam.alarmTimeDelayFromSylkParam, deviceName, sylkParam);
		assignSlotPVID(sylkContainer, sylkParam, 0x011b, BAirQualityIndexParam.alarmDeadbandFromSylkParam, deviceName, sylkParam);
	}

	/**
	 * Only 3N devices have air-quality bases. Every other device, and any unmapped parameter type
	 * on a 3N device, returns -1.
	 */
	private int getAirQualityPVIDBase(BISylkDevice device, BSylkParam sylkParam)
	{
		if (device instanceof BTR50SylkDevice3N)
		{
			if (sylkParam instanceof BPM25Param)
			{
				return 0x0204;
			}
			if (sylkParam instanceof BTVOCParam)
			{
				return 0x0205;
			}
			if (sylkParam instanceof BPM10Param)
			{
				return 0x0207;
			}
			if (sylkParam instanceof BPM1Param)
			{
				return 0x0206;
			}
			if (sylkParam instanceof BAirQualityIndexParam)
			{
				return 0x0208;
			}
		}
		return -1;
	}
}
