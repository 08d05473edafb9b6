/*
 * Maps integer block-type codes to new Niagara components for one function-block family, and
 * reports that family's id, name and version through the BINanoFactory interface. A caller
 * identifies the family with getFamilyId and getFamilyName, then passes a type code to
 * createNanoFunctionBlock to get a freshly constructed block. The factory holds no mutable state,
 * so calls can come in any order. The public ICONS and FAMILY_ID constants are also read by block
 * classes such as BHystereticRelay, which build their default icon path and fbType from them.
 */
package com.honeywell.irm.fbOne;

import com.honeywell.irm.arithmetic.BAdd;
import com.honeywell.irm.arithmetic.BAggregation;
import com.honeywell.irm.arithmetic.BDivide;
import com.honeywell.irm.arithmetic.BExponential;
import com.honeywell.irm.arithmetic.BLimit;
import com.honeywell.irm.arithmetic.BLinearGraph;
import com.honeywell.irm.arithmetic.BMathOperation;
import com.honeywell.irm.arithmetic.BMultiply;
import com.honeywell.irm.arithmetic.BNegative;
import com.honeywell.irm.arithmetic.BPsychrometric;
import com.honeywell.irm.arithmetic.BReset;
import com.honeywell.irm.arithmetic.BSubtract;
import com.honeywell.irm.bacnetobjects.BBacnetBooleanInput;
import com.honeywell.irm.bacnetobjects.BBacnetBooleanOutput;
import com.honeywell.irm.bacnetobjects.BBacnetBooleanValue;
import com.honeywell.irm.bacnetobjects.BBacnetBooleanWritable;
import com.honeywell.irm.bacnetobjects.BBacnetEnumOutput;
import com.honeywell.irm.bacnetobjects.BBacnetEnumValue;
import com.honeywell.irm.bacnetobjects.BBacnetEnumWritable;
import com.honeywell.irm.bacnetobjects.BBacnetNotificationClass;
import com.honeywell.irm.bacnetobjects.BBacnetNumericInput;
import com.honeywell.irm.bacnetobjects.BBacnetNumericOutput;
import com.honeywell.irm.bacnetobjects.BBacnetNumericValue;
import com.honeywell.irm.bacnetobjects.BBacnetNumericWritable;
import com.honeywell.irm.bacnetobjects.BRefIn;
import com.honeywell.irm.bacnetobjects.BRefOut;
import com.honeywell.irm.bitfunctions.BBitAnd;
import com.honeywell.irm.bitfunctions.BBitOr;
import com.honeywell.irm.bitfunctions.BNumericToBit;
import com.honeywell.irm.blind.BBlindA;
import com.honeywell.irm.comparison.BCompare;
import com.honeywell.irm.comparison.BEqualNull;
import com.honeywell.irm.comparison.BGreaterThan;
import com.honeywell.irm.comparison.BGreaterThanEqual;
import com.honeywell.irm.comparison.BLessThan;
import com.honeywell.irm.comparison.BLessThanEqual;
import com.honeywell.irm.controlLoop.BAia;
import com.honeywell.irm.controlLoop.BPid;
import com.honeywell.irm.controlLoop.BPidA;
import com.honeywell.irm.conversion.BBinaryToNumeric;
import com.honeywell.irm.datetime.BCurrentDateTime;
import com.honeywell.irm.datetime.BDate;
import com.honeywell.irm.datetime.BDateAndTimeOperation;
import com.honeywell.irm.datetime.BDateTimeOperation;
import com.honeywell.irm.datetime.BTime;
import com.honeywell.irm.datetime.BTimeDifference;
import com.honeywell.irm.datetime.BTimeOfDay;
import com.honeywell.irm.gui.BGuiBooleanInput;
import com.honeywell.irm.gui.BGuiBooleanInputOutput;
import com.honeywell.irm.gui.BGuiBooleanOutput;
import com.honeywell.irm.gui.BGuiEnumInput;
import com.honeywell.irm.gui.BGuiEnumInputOutput;
import com.honeywell.irm.gui.BGuiEnumOutput;
import com.honeywell.irm.gui.BGuiNumericInput;
import com.honeywell.irm.gui.BGuiNumericInputOutput;
import com.honeywell.irm.gui.BGuiNumericOutput;
import com.honeywell.irm.light.BLightA;
import com.honeywell.irm.light.BOnOffDimming;
import com.honeywell.irm.logic.BAnd;
import com.honeywell.irm.logic.BNot;
import com.honeywell.irm.logic.BOr;
import com.honeywell.irm.logic.BRsFlipFlop;
import com.honeywell.irm.logic.BSrFlipFlop;
import com.honeywell.irm.logic.BTrigger;
import com.honeywell.irm.logic.BXor;
import com.honeywell.irm.modbus.BModbusDevice;
import com.honeywell.irm.modbus.BModbusReadPoint;
import com.honeywell.irm.modbus.BModbusWritePoint;
import com.honeywell.irm.outputs.BFloating;
import com.honeywell.irm.outputs.BPwm;
import com.honeywell.irm.outputs.BStg123Outp;
import com.honeywell.irm.physicalpoints.BActuatorPositionFeedback;
import com.honeywell.irm.physicalpoints.BAoTerminal;
import com.honeywell.irm.physicalpoints.BBiTerminal;
import com.honeywell.irm.physicalpoints.BBoTerminal;
import com.honeywell.irm.physicalpoints.BCO2Sensor;
import com.honeywell.irm.physicalpoints.BCoTerminal;
import com.honeywell.irm.physicalpoints.BFlowSensor;
import com.honeywell.irm.physicalpoints.BHumiditySensor;
import com.honeywell.irm.physicalpoints.BLightSensor;
import com.honeywell.irm.physicalpoints.BProximitySensor;
import com.honeywell.irm.physicalpoints.BServicePinTerminal;
import com.honeywell.irm.physicalpoints.BTemperatureSensor;
import com.honeywell.irm.physicalpoints.BTerminalSelector;
import com.honeywell.irm.physicalpoints.BUiTerminal;
import com.honeywell.irm.physicalpoints.BUioTerminal;
import com.honeywell.irm.physicalpoints.BVOCSensor;
import com.honeywell.irm.selectswitch.BBinarySelect;
import com.honeywell.irm.selectswitch.BBinarySelectMulti;
import com.honeywell.irm.selectswitch.BBinarySelectMultiPrio;
import com.honeywell.irm.selectswitch.BBinarySelectPrio;
import com.honeywell.irm.selectswitch.BChangeSelect;
import com.honeywell.irm.selectswitch.BMaxSelectMulti;
import com.honeywell.irm.selectswitch.BMinSelectMulti;
import com.honeywell.irm.selectswitch.BNumericSelect;
import com.honeywell.irm.selectswitch.BNumericSwitch;
import com.honeywell.irm.selectswitch.BValidSelectMultiPrio;
import com.honeywell.irm.selectswitch.BValidSelectPrio;
import com.honeywell.irm.sylk.BSylkDeviceFunctionBlock;
import com.honeywell.irm.sylk.BSylkInOutParam;
import com.honeywell.irm.sylk.BSylkInParam;
import com.honeywell.irm.sylk.BSylkOutParam;
import com.honeywell.irm.timer.BMultifunctionTimer;
import com.honeywell.irm.timer.BOneShot;
import com.honeywell.irm.timer.BRateLimit;
import com.honeywell.irm.timer.BTimeDelay;
import com.honeywell.irm.timer.BTimeRamp;
import com.honeywell.irm.util.BConst1Boolean;
import com.honeywell.irm.util.BConst1Numeric;
import com.honeywell.irm.util.BConst2Boolean;
import com.honeywell.irm.util.BConst2Numeric;
import com.honeywell.irm.util.BConst5Boolean;
import com.honeywell.irm.util.BConst5Numeric;
import com.honeywell.irm.util.BError;
import com.honeywell.irm.util.BEvaluateBacnetStatusFlags;
import com.honeywell.irm.util.BParameterPassThru;
import com.honeywell.irm.util.BPassThru;
import com.honeywell.irm.util.BPrevValue;
import com.honeywell.irm.util.BSavePermanent;
import com.honeywell.irm.util.BSystemA;
import com.honeywell.irm.util.BTextA;
import com.honeywell.irm.vav.BAlarm;
import com.honeywell.irm.vav.BCounter;
import com.honeywell.irm.vav.BCycler;
import com.honeywell.irm.vav.BDigitalFilter;
import com.honeywell.irm.vav.BEncode;
import com.honeywell.irm.vav.BFlowControl;
import com.honeywell.irm.vav.BFlowVelocity;
import com.honeywell.irm.vav.BGeneralSetpointCalculator;
import com.honeywell.irm.vav.BOccupancyArbitrator;
import com.honeywell.irm.vav.BRunTimeAccumulate;
import com.honeywell.irm.vav.BSetTemperatureMode;
import com.honeywell.irm.vav.BStageDriver;
import com.honeywell.irm.vav.BStager;
import com.honeywell.irm.vav.BTemperatureSetpointCalculator;
import com.honeywell.irm.vav.schedule.BCalendar;
import com.honeywell.irm.vav.schedule.BEnumSchedule;
import com.honeywell.irm.wallmodule.BSylkWallModTr42;
import com.honeywell.irm.wallmodule.BWmConfigHvacA;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BINanoFactory;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

/**
 * This is a factory agent that helps create Function block.
 *
 */
@NiagaraType
public class BFbFactory extends BObject implements BINanoFactory{
	/**
	 * Niagara identifies instances by this Type, so it must return the TYPE registered for this
	 * class, not a subclass or parent type.
	 */
	@Override
	public Type getType(){ return TYPE;}
	/**
	 * Loaded once during class initialisation, so a class that cannot be registered fails here,
	 * before any factory method runs.
	 */
	public static final Type TYPE = Sys.loadType(BFbFactory.class);

	/** The ID for this family of function blocks.*/
	public static final int FAMILY_ID = 0xC8;
	/** The name for this family of function blocks. */
	public static final String FAMILY_NAME = "IrmControl";
	/**
	 * Shared path prefix for block icons; block classes append a file name, e.g. BHystereticRelay
	 * builds its default icon from ICONS plus "hysteretic_relay.png".
	 */
	public static final String ICONS = "module://honIrmControl/res/";

	/**
	 * Kept as text and parsed into a Version only when getFunctionBlockVersion is called, so this
	 * string must stay in a form Version can parse.
	 */
	private static final String FB_FAMILY_VERSION = "3.0.0.0";
	/**
	 * Returns the constant family id, 0xC8 (200 decimal); block classes shift it into the high
	 * bits of their own fbType.
	 */
	@Override
	public int getFamilyId() {
		return FAMILY_ID;
	}

	/**
	 * Returns the constant family name shown for this group of blocks.
	 */
	@Override
	public String getFamilyName() {
		return FAMILY_NAME;
	}

	/**
	 * Builds a new Version from FB_FAMILY_VERSION on every call, so callers get a distinct object
	 * each time and share no Version instance.
	 */
	@Override
	public Version getFunctionBlockVersion() {		
		return new Version(FB_FAMILY_VERSION);
	}

	/**
	 * Creates a new, unconfigured block for a type code by constructing the matching class with
	 * its no-argument constructor. Codes that match no case, such as 1, 19 or 70, return null
	 * rather than throwing, so callers must check for null before using the result.
	 */
	@Override
	public BINanoControl createNanoFunctionBlock(int fbType) {
		// Starts as null so that an unmatched code passes through the switch untouched and leads
		// to a null return.
		BComponent blk = null;
		// The switch compares the whole int against the low block codes only. BHystereticRelay
		// stores FAMILY_ID << 16 | 68, which is 0xC80044; passed here unchanged, that value
		// matches no case and yields null, while 68 alone selects the relay.
		switch (fbType) {
		// Codes 2 to 13 create the arithmetic blocks, in the same order as their imports.
		case 2: blk = new BAdd(); break;
		case 3: blk = new BAggregation(); break;
		case 4: blk = new BDivide();   break;
		case 5: blk = new BPsychrometric(); break;
		case 6: blk = new BExponential(); break;
		case 7: blk = new BLimit();  break;
		case 8: blk = new BLinearGraph(); break;
		case 9: blk = new BMathOperation(); break;
		case 10: blk = new BMultiply();  break;
		case 11: blk = new BNegative();   break;
		case 12: blk = new BReset();  break;
		case 13: blk = new BSubtract();   break;
		// Codes 14 to 16 create the bit-function blocks.
		case 14: blk = new BBitAnd(); break;
		case 15: blk = new BBitOr(); break;
		case 16: blk = new BNumericToBit();  break;
		// Codes 17 and 18 create control-loop blocks; code 19 has no case and yields null.
		case 17: blk = new BAia();   break;
		case 18: blk = new BPidA();break;
		// Code 20 is the only conversion block.
		case 20: blk = new BBinaryToNumeric();   break;
		case 21: blk = new BCompare()  ;break;	    	
		case 22: blk = new BEqualNull();break;
		case 23: blk = new BGreaterThan(); break;
		case 24: blk = new BGreaterThanEqual();  break;
		case 25: blk = new BLessThan();    break;
		case 26: blk = new BLessThanEqual();   break;
		// Codes 27 to 37 create the select and switch blocks.
		case 27: blk = new BBinarySelect();break;
		case 28: blk = new BBinarySelectPrio();  break;
		case 29: blk = new BBinarySelectMulti();    break;
		case 30: blk = new BBinarySelectMultiPrio();   break;
		case 31: blk = new BChangeSelect();    break;
		case 32: blk = new BMaxSelectMulti();   break;       
		case 33: blk = new BMinSelectMulti();   break;
		case 34: blk = new BNumericSelect();   break;
		case 35: blk = new BValidSelectPrio();break;
		case 36: blk = new BValidSelectMultiPrio();  break;
		case 37: blk = new BNumericSwitch();    break;
		// Codes 38 to 44 create the logic blocks, including both flip-flop variants and the
		// trigger.
		case 38: blk = new BAnd();  break;
		case 39: blk = new BOr();   break;
		case 40: blk = new BXor();   break;
		case 41: blk = new BNot();  break;
		case 42: blk = new BRsFlipFlop(); break;
		case 43: blk = new BSrFlipFlop();   break;
		case 44: blk = new BTrigger();    break;
		// Codes 45 to 49 create the timer blocks.
		case 45: blk = new BOneShot();    break;
		case 46: blk = new BRateLimit();   break;
		case 47: blk = new BTimeRamp();    break;
		case 48: blk = new BTimeDelay();    break;
		case 49: blk = new BMultifunctionTimer(); break;
		// Codes 50 to 54 create date and time blocks; two more date-time blocks sit at codes 111
		// and 112.
		case 50: blk = new BTime(); break;
		case 51: blk = new BTimeDifference();  break;
		case 52: blk = new BTimeOfDay();   break;
		case 53: blk = new BDate();   break;
		case 54: blk = new BDateTimeOperation();  break;
		// Codes 55 to 64 create the utility blocks, among them three numeric and three boolean
		// constant blocks.
		case 55: blk = new BError();   break;   
		case 56: blk = new BPassThru();   break;
		case 57: blk = new BPrevValue();   break;
		case 58: blk = new BConst1Numeric();    break;
		case 59: blk = new BConst2Numeric();    break;
		case 60: blk = new BConst5Numeric();  break;
		case 61: blk = new BConst1Boolean();    break;
		case 62: blk = new BConst2Boolean();    break;
		case 63: blk = new BConst5Boolean();  break;
		case 64: blk = new BSavePermanent();    break;
		// Codes 65 to 67 come from the vav package.
		case 65: blk = new BAlarm();    break;
		case 66: blk = new BCounter();    break;
		case 67: blk = new BRunTimeAccumulate();    break;
		// BHystereticRelay lives in this package, so it needs no import; its default fbType ends
		// in 68, matching this case.
		case 68: blk = new BHystereticRelay();    break;
		case 69: blk = new BEvaluateBacnetStatusFlags();    break;
		// Codes 71 to 73 create output-drive blocks; code 70 has no case.
		case 71: blk = new BFloating();    break;
		case 72: blk = new BPwm();    break;
		case 73: blk = new BStg123Outp();    break;
		case 74: blk = new BOnOffDimming();    break;
		// BUpDownSlatAngle has no import, so it resolves to a class in this same package.
		case 75: blk = new BUpDownSlatAngle();    break;
		case 76: blk = new BWmConfigHvacA();    break;
		case 77: blk = new BPid();    break;
		case 78: blk = new BBlindA();    break;
		case 79: blk = new BLightA();    break;
		case 80: blk = new BTextA();    break;
		case 81: blk = new BSystemA();    break;
		// Codes 82 to 84 create the Modbus device, read-point and write-point blocks.
		case 82: blk = new BModbusDevice();   break;
		case 83: blk = new BModbusReadPoint();    break;
		case 84: blk = new BModbusWritePoint();   break;
		// Codes 85 to 91 and 96 to 99 create vav blocks; codes 92 to 95 in between are the Sylk
		// blocks.
		case 85: blk = new BFlowVelocity(); break;
		case 86: blk = new BDigitalFilter();   break;
		case 87: blk = new BEncode();   break;
		case 88: blk = new BGeneralSetpointCalculator();   break;
		case 89: blk = new BOccupancyArbitrator();    break;
		case 90: blk = new BSetTemperatureMode();   break;
		case 91: blk = new BTemperatureSetpointCalculator();   break;
		case 92: blk = new BSylkDeviceFunctionBlock();   break;
		case 93: blk = new BSylkInParam();   break;
		case 94: blk = new BSylkOutParam();   break;
		case 95: blk = new BSylkInOutParam();   break;
		case 96: blk = new BFlowControl();   break;
		case 97: blk = new BCycler();   break;
		case 98: blk = new BStager();   break;
		case 99: blk = new BStageDriver();   break;
		// Codes 100 to 108 create GUI blocks as numeric, enum and boolean triples for input,
		// output and input-output.
		case 100:blk = new BGuiNumericInput();   break;
		case 101:blk = new BGuiEnumInput();   break;
		case 102:blk = new BGuiBooleanInput();   break;
		case 103:blk = new BGuiNumericOutput();   break;
		case 104:blk = new BGuiEnumOutput();   break;
		case 105:blk = new BGuiBooleanOutput();   break;
		case 106:blk = new BGuiNumericInputOutput();   break;
		case 107:blk = new BGuiEnumInputOutput();   break;
		case 108:blk = new BGuiBooleanInputOutput();   break;
		// Code 109 is the only terminal selector; code 110 has no case.
		case 109:blk = new BTerminalSelector();   break;
		case 111:blk = new BCurrentDateTime();   break;
		case 112:blk = new BDateAndTimeOperation();   break;
		// Hex labels are ordinary int constants, so 0xB1 is matched as 177, with no case in the
		// range 113 to 176.
		case 0xB1:blk = new BParameterPassThru(); break;
		// Codes 0xc7 to 0xCE (199 to 206) create the sensor blocks. The 0xc8 label is compared
		// against the block code only and has no link to FAMILY_ID, even though the values are
		// equal.
		case 0xc7:blk = new BActuatorPositionFeedback(); break;
		case 0xc8:blk = new BFlowSensor(); break;
		case 0xc9:blk = new BTemperatureSensor(); break;
		case 0xca:blk = new BHumiditySensor(); break;
		case 0xcb:blk = new BProximitySensor(); break;
		case 0xcc:blk = new BLightSensor(); break;
		case 0xcd:blk = new BVOCSensor(); break;
		case 0xCE:blk = new BCO2Sensor(); break;
		// Codes 0xFB to 0x104 (251 to 260) create terminal and wall-module blocks; 0xFE and 0xFF
		// have no case.
		case 0xFB:blk = new BCoTerminal(); break;
		case 0xFC:blk = new BBiTerminal(); break;
		case 0xFD:blk = new BUioTerminal(); break;
		case 0x100:blk = new BServicePinTerminal(); break;
		case 0x101:blk = new BUiTerminal(); break;
		case 0x102:blk = new BBoTerminal(); break;
		case 0x103:blk = new BAoTerminal(); break;
		case 0x104:blk = new BSylkWallModTr42(); break;
		// Codes 0x105 to 0x113 create the BACnet object and reference blocks; 0x10a has no case.
		case 0x105:blk = new BBacnetNumericValue(); break;
		case 0x106:blk = new BBacnetBooleanValue(); break;
		case 0x107:blk = new BBacnetEnumValue(); break;
		case 0x108:blk = new BBacnetNumericInput(); break;
		case 0x109:blk = new BBacnetBooleanInput(); break;
		case 0x10b:blk = new BBacnetNumericOutput(); break;
		case 0x10c:blk = new BBacnetBooleanOutput(); break;
		case 0x10d:blk = new BBacnetEnumOutput(); break;
		case 0x10e:blk = new BRefIn(); break;
		case 0x10f:blk = new BRefOut(); break;
		case 0x110:blk = new BBacnetNotificationClass(); break;
		case 0x111:blk = new BBacnetNumericWritable(); break;
		case 0x112:blk = new BBacnetBooleanWritable(); break;
		case 0x113:blk = new BBacnetEnumWritable(); break;
		// Codes 0x114 and 0x115 create the schedule-package calendar and enum schedule blocks.
		case 0x114:blk = new BCalendar(); break;
		case 0x115:blk = new BEnumSchedule(); break;
		}
		// Casting null gives null, so unmatched codes return null. The cast assumes the created
		// component implements BINanoControl, and it throws ClassCastException for one that does
		// not.
		return (BINanoControl)blk;
	}

}
