package com.honeywell.irm.modbus;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BIrmParameterFields;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.fbfactory.IrmParamFieldsChangeContext;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.IrmParamFieldDefinition;
import com.honeywell.irmnano.util.IrmParamFieldType;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraActions({
    @NiagaraAction(name = "setParametersToDefault")
	,@NiagaraAction(name = "resetOverrides")
})
@NiagaraProperties({
    @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = Flags.TRANSIENT | Flags.READONLY | Flags.HIDDEN)
    ,@NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 83)",                    flags = Flags.READONLY | Flags.HIDDEN)
    ,@NiagaraProperty(name = "fperm",  type = "baja:Integer", defaultValue = "BInteger.make(1)",                                                  flags = Flags.READONLY | Flags.HIDDEN)
    ,@NiagaraProperty(name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = Flags.USER_DEFINED_1 | Flags.OPERATOR | Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY)
    ,@NiagaraProperty(name = "OutCause", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet (name = "BFacets.PRECISION", value = "0")}, flags = Flags.USER_DEFINED_1 | Flags.TRANSIENT | Flags.READONLY )
    ,@NiagaraProperty(name = "TempAddress", type = "baja:Integer", defaultValue ="BInteger.make(0)", flags = Flags.READONLY | Flags.HIDDEN)
    ,@NiagaraProperty(name = "ReadPointType",    type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{ReadCoil=1,ReadDiscreteInputs=2,ReadHoldingRegisters=3,ReadInputRegisters=4}|default=e:1\")", facets = {@Facet (name = "\"opt\"", value = "\"0ds\"")})
    ,@NiagaraProperty(name = "DeviceAddress", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=i:0\")", facets = {@Facet (name = "\"opt\"", value = "\"1ds\"")}, flags = Flags.READONLY)
	,@NiagaraProperty(name = "ByteOrder",  type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{BigEndian=0,LittleEndian=1,LittleEndianWithWordSwap=2,BigEndianWithWordSwap=3}|default=e:1\")", facets = {@Facet (name = "\"opt\"", value = "\"2ds\"")}, flags = Flags.READONLY)
	,@NiagaraProperty(name = "ReadPointAddress", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:65535|default=i:0\")", facets = {@Facet (name = "\"opt\"", value = "\"3ds\"")})
	,@NiagaraProperty(name = "OperationMode",  type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=i:0\")", facets = {@Facet (name = "\"opt\"", value = "\"4ds\"")})
    ,@NiagaraProperty(name = "ScalingFactor",  type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=i:-3|max=i:3|default=i:0\")", facets = {@Facet (name = "\"opt\"", value = "\"5ds\"")})
    ,@NiagaraProperty(name = "DataFormat", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{SingleBit=0,Int16=1,Uint16=2,Int32=3,Uint32=4,Float=5}|default=e:0\")", facets = {@Facet (name = "\"opt\"", value = "\"6ds\"")})
    ,@NiagaraProperty(name = "EventBitMasking", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=l:0|max=l:\" + 0xFFFFFFFFL + \"|default=l:\" + 0xFFFFFFFFL + \"|radix=i:16\")", facets = {@Facet (name = "\"opt\"", value = "\"7ds\"")})
    ,@NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})
@SuppressWarnings("unused")
public class BModbusReadPoint extends BNanoFunctionBlock {
        /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
        /*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(786458) */
        //region Property "icon"

        /**
         * Slot for the {@code icon} property.
         * @see #getIcon
         * @see #setIcon
         */
        public static final Property icon = newProperty(Flags.TRANSIENT | Flags.READONLY | Flags.HIDDEN, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
        
        /**
         * Get the {@code icon} property.
         * @see #icon
         */
        public BIcon getIcon() { return (BIcon)get(icon); }
        
        /**
         * Set the {@code icon} property.
         * @see #icon
         */
        public void setIcon(BIcon v) { set(icon, v, null); }
        
        //endregion Property "icon"
        
        /*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(-1024757444) */
        //region Property "fbType"
        
        /**
         * Slot for the {@code fbType} property.
         * @see #getFbType
         * @see #setFbType
         */
        public static final Property fbType = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(13107283).getInt(), null);
        
        /**
         * Get the {@code fbType} property.
         * @see #fbType
         */
        public int getFbType() { return getInt(fbType); }
        
        /**
         * Set the {@code fbType} property.
         * @see #fbType
         */
        public void setFbType(int v) { setInt(fbType, v, null); }
        
        //endregion Property "fbType"
        
        /*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(-507025642) */
        //region Property "fperm"
        
        /**
         * Slot for the {@code fperm} property.
         * @see #getFperm
         * @see #setFperm
         */
        public static final Property fperm = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(1).getInt(), null);
        
        /**
         * Get the {@code fperm} property.
         * @see #fperm
         */
        public int getFperm() { return getInt(fperm); }
        
        /**
         * Set the {@code fperm} property.
         * @see #fperm
         */
        public void setFperm(int v) { setInt(fperm, v, null); }
        
        //endregion Property "fperm"
        
        /*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(-1653358880) */
        //region Property "Out"
        
        /**
         * Slot for the {@code Out} property.
         * @see #getOut
         * @see #setOut
         */
        public static final Property Out = newProperty(Flags.USER_DEFINED_1 | Flags.OPERATOR | Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(0.0, BStatus.nullStatus), null);
        
        /**
         * Get the {@code Out} property.
         * @see #Out
         */
        public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
        
        /**
         * Set the {@code Out} property.
         * @see #Out
         */
        public void setOut(BStatusNumeric v) { set(Out, v, null); }
        
        //endregion Property "Out"
        
        /*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(952370203) */
        //region Property "OutCause"
        
        /**
         * Slot for the {@code OutCause} property.
         * @see #getOutCause
         * @see #setOutCause
         */
        public static final Property OutCause = newProperty(Flags.USER_DEFINED_1 | Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.PRECISION, 0));
        
        /**
         * Get the {@code OutCause} property.
         * @see #OutCause
         */
        public BStatusNumeric getOutCause() { return (BStatusNumeric)get(OutCause); }
        
        /**
         * Set the {@code OutCause} property.
         * @see #OutCause
         */
        public void setOutCause(BStatusNumeric v) { set(OutCause, v, null); }
        
        //endregion Property "OutCause"
        
        /*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(-1441959102) */
        //region Property "TempAddress"
        
        /**
         * Slot for the {@code TempAddress} property.
         * @see #getTempAddress
         * @see #setTempAddress
         */
        public static final Property TempAddress = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(0).getInt(), null);
        
        /**
         * Get the {@code TempAddress} property.
         * @see #TempAddress
         */
        public int getTempAddress() { return getInt(TempAddress); }
        
        /**
         * Set the {@code TempAddress} property.
         * @see #TempAddress
         */
        public void setTempAddress(int v) { setInt(TempAddress, v, null); }
        
        //endregion Property "TempAddress"
        
        /*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(1701697126) */
        //region Property "ReadPointType"
        
        /**
         * Slot for the {@code ReadPointType} property.
         * @see #getReadPointType
         * @see #setReadPointType
         */
        public static final Property ReadPointType = newProperty(0, BIrmParameter.tryMake("range=E:{ReadCoil=1,ReadDiscreteInputs=2,ReadHoldingRegisters=3,ReadInputRegisters=4}|default=e:1"), BFacets.make("opt", "0ds"));     
        /**
         * Get the {@code ReadPointType} property.
         * @see #ReadPointType
         */
        public BIrmParameter getReadPointType() { return (BIrmParameter)get(ReadPointType); }
        
        /**
         * Set the {@code ReadPointType} property.
         * @see #ReadPointType
         */
        public void setReadPointType(BIrmParameter v) { set(ReadPointType, v, null); }
        
        //endregion Property "ReadPointType"
        
        /*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(1348918546) */
        //region Property "DeviceAddress"
        
        /**
         * Slot for the {@code DeviceAddress} property.
         * @see #getDeviceAddress
         * @see #setDeviceAddress
         */
        public static final Property DeviceAddress = newProperty(Flags.READONLY, BIrmParameter.tryMake("default=i:0"), BFacets.make("opt", "1ds"));
        
        /**
         * Get the {@code DeviceAddress} property.
         * @see #DeviceAddress
         */
        public BIrmParameter getDeviceAddress() { return (BIrmParameter)get(DeviceAddress); }
        
        /**
         * Set the {@code DeviceAddress} property.
         * @see #DeviceAddress
         */
        public void setDeviceAddress(BIrmParameter v) { set(DeviceAddress, v, null); }
        
        //endregion Property "DeviceAddress"
        
        /*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(932788984) */
        //region Property "ByteOrder"
        
        /**
         * Slot for the {@code ByteOrder} property.
         * @see #getByteOrder
         * @see #setByteOrder
         */
        public static final Property ByteOrder = newProperty(Flags.READONLY, BIrmParameter.tryMake("range=E:{BigEndian=0,LittleEndian=1,LittleEndianWithWordSwap=2,BigEndianWithWordSwap=3}|default=e:1"), BFacets.make("opt", "2ds"));
        
        /**
         * Get the {@code ByteOrder} property.
         * @see #ByteOrder
         */
        public BIrmParameter getByteOrder() { return (BIrmParameter)get(ByteOrder); }
        
        /**
         * Set the {@code ByteOrder} property.
         * @see #ByteOrder
         */
        public void setByteOrder(BIrmParameter v) { set(ByteOrder, v, null); }
        
        //endregion Property "ByteOrder"
        
        /*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(-1399693636) */
        //region Property "ReadPointAddress"
        
        /**
         * Slot for the {@code ReadPointAddress} property.
         * @see #getReadPointAddress
         * @see #setReadPointAddress
         */
        public static final Property ReadPointAddress = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:65535|default=i:0"), BFacets.make("opt", "3ds"));
        
        /**
         * Get the {@code ReadPointAddress} property.
         * @see #ReadPointAddress
         */
        public BIrmParameter getReadPointAddress() { return (BIrmParameter)get(ReadPointAddress); }
        
        /**
         * Set the {@code ReadPointAddress} property.
         * @see #ReadPointAddress
         */
        public void setReadPointAddress(BIrmParameter v) { set(ReadPointAddress, v, null); }
        
        //endregion Property "ReadPointAddress"
        
        /*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(904381812) */
        //region Property "OperationMode"
        
        /**
         * Slot for the {@code OperationMode} property.
         * @see #getOperationMode
         * @see #setOperationMode
         */
        public static final Property OperationMode = newProperty(0, BIrmParameter.tryMake("default=i:0"), BFacets.make("opt", "4ds"));
        
        /**
         * Get the {@code OperationMode} property.
         * @see #OperationMode
         */
        public BIrmParameter getOperationMode() { return (BIrmParameter)get(OperationMode); }
        
        /**
         * Set the {@code OperationMode} property.
         * @see #OperationMode
         */
        public void setOperationMode(BIrmParameter v) { set(OperationMode, v, null); }
        
        //endregion Property "OperationMode"
        
        /*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(768478370) */
        //region Property "ScalingFactor"
        
        /**
         * Slot for the {@code ScalingFactor} property.
         * @see #getScalingFactor
         * @see #setScalingFactor
         */
        public static final Property ScalingFactor = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=i:-3|max=i:3|default=i:0"), BFacets.make("opt", "5ds"));
        
        /**
         * Get the {@code ScalingFactor} property.
         * @see #ScalingFactor
         */
        public BIrmParameter getScalingFactor() { return (BIrmParameter)get(ScalingFactor); }
        
        /**
         * Set the {@code ScalingFactor} property.
         * @see #ScalingFactor
         */
        public void setScalingFactor(BIrmParameter v) { set(ScalingFactor, v, null); }
        
        //endregion Property "ScalingFactor"
        
        /*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(180394227) */
        //region Property "DataFormat"
        
        /**
         * Slot for the {@code DataFormat} property.
         * @see #getDataFormat
         * @see #setDataFormat
         */
        public static final Property DataFormat = newProperty(0, BIrmParameter.tryMake("range=E:{SingleBit=0,Int16=1,Uint16=2,Int32=3,Uint32=4,Float=5}|default=e:0"), BFacets.make("opt", "6ds"));
        
        /**
         * Get the {@code DataFormat} property.
         * @see #DataFormat
         */
        public BIrmParameter getDataFormat() { return (BIrmParameter)get(DataFormat); }
        
        /**
         * Set the {@code DataFormat} property.
         * @see #DataFormat
         */
        public void setDataFormat(BIrmParameter v) { set(DataFormat, v, null); }
        
        //endregion Property "DataFormat"
		
		/*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(180394228) */
        //region Property "EventBitMasking"
        
        /**
         * Slot for the {@code EventBitMasking} property.
         * @see #getEventBitMasking
         * @see #setEventBitMasking
         */
        public static final Property EventBitMasking = newProperty(0, BIrmParameter.tryMake("min=l:0|max=l:" + (long)(Math.pow(2, 32) - 1) +"|default=l:" + (long)(Math.pow(2, 32) - 1) + "|radix=i:16"), BFacets.make("opt", "7ds"));
        
        /**
         * Get the {@code EventBitMasking} property.
         * @see #EventBitMasking
         */
        public BIrmParameter getEventBitMasking() { return (BIrmParameter)get(EventBitMasking); }
        
        /**
         * Set the {@code EventBitMasking} property.
         * @see #EventBitMasking
         */
        public void setEventBitMasking(BIrmParameter v) { set(EventBitMasking, v, null); }
        
        //endregion Property "EventBitMasking"

		
		/*@ $mbt.nro.plugin.builders.GeneratedFieldsBuilder(2042549630) */
        //region Property "outSave"
        
        /**
         * Slot for the {@code outSave} property.
         * @see #getOutSave
         * @see #setOutSave
         */
        public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
        
        /**
         * Get the {@code outSave} property.
         * @see #outSave
         */
        public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
        
        /**
         * Set the {@code outSave} property.
         * @see #outSave
         */
        public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
        
        //endregion Property "outSave"
        
        /*@ $mbt.nro.plugin.builders.GeneratedMethodsBuilder(104072542) */
        //region Action "setParametersToDefault"
        
        /**
         * Slot for the {@code setParametersToDefault} action.
         * @see #setParametersToDefault()
         */
        public static final Action setParametersToDefault = newAction(0, null);
        
        /** Invoke the {@code setParametersToDefault} action. */
        public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }
        
        //endregion Action "setParametersToDefault"
        
        /*@ $mbt.nro.plugin.builders.GeneratedMethodsBuilder(1801888756) */
        //region Action "resetOverrides"
        
        /**
         * Slot for the {@code resetOverrides} action.
         * @see #resetOverrides()
         */
        public static final Action resetOverrides = newAction(0, null);
        
        /** Invoke the {@code resetOverrides} action. */
        public void resetOverrides() { invoke(resetOverrides, null, null); }
        
        //endregion Action "resetOverrides"
        
        //region Type
        
        @Override
        public Type getType() { return TYPE; }
        public static final Type TYPE = Sys.loadType(BModbusReadPoint.class);
        
        //endregion Type
        
        /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
		// Current maximum read point address
		private static final int MAX_READ_POINT_ADDRESS = 65535; 
		
		// Maximum read point address assumed when the max facet is missing
		private static final int MAX_READ_POINT_ADDRESS_OLD_DFLT = 9999;
		
		// These names are escaped once here, because the dynamic slots are created and looked up
		// by exactly these strings. "Operation Mode" contains a space, so it needs the escaping.
		public static final String SLOT_MODE_NAME = SlotPath.escape("Mode");
		public static final String SLOT_POLLTIME_NAME = SlotPath.escape("PollTime");
		public static final String SLOT_OPERATION_MODE_NAME = SlotPath.escape("Operation Mode");
		private static final String USER_DEFINED = "UserDefined";
		private static final int POLLTIME_DEFAULT = 60;
        private static final int POLLTIME_MIN_VALUE = 1;

		// A single shared context instance marks internal PollTime writes. handleIrmFields checks
		// for it by type, not by identity.
		private IrmParamFieldsChangeContext irmParamFieldsChangeContext = new IrmParamFieldsChangeContext(); 
		private final static Lexicon lex = Lexicon.make(BModbusReadPoint.class); 
		
		@Override
	    public void started() throws Exception
	    {
	        super.started();
	        if (!Sys.isStation()) { return; }

            // TempAddress is transient-like state seeded from the stored address at start.
            // Validation in changed() compares against it, so it must be set before any address
            // edit is handled.
            setTempAddress(((BInteger) getReadPointAddress().getValue()).getInt());
			// The out-save fields for Out and OutCause are built only on a running station, after
			// super.started() has set up the component.
			checkAndCreateOutSaveFields();
	    }

		// The ordinals start at 1, not 0. The UserDefined tag must match USER_DEFINED for the
		// poll-time handling below.
		public static BEnumRange operationModeEnumRange = BEnumRange.make(new int[] {1,2,3,4,5}, new String[] {"DoNotRead","Slow","Normal","Fast","UserDefined"});

		// Both fields pack into one integer. Mode uses bits 0-7 with a default enum value of 2,
		// and PollTime uses bits 8-31. For example, Normal (3) with a 60 s poll is 60<<8 | 3 =
		// 15363. PollTime ranges from 1 s to 86400 s (24*60*60), and 86400 fits in the 24-bit
		// field.
		private static final IrmParamFieldDefinition[] operationModeFields = {
			new IrmParamFieldDefinition(
					IrmParamFieldType.ENUM_FIELD,
					SLOT_MODE_NAME,
					0,
					8,
					BFacets.makeEnum(operationModeEnumRange),
					2)
			,
			new IrmParamFieldDefinition(
					IrmParamFieldType.INT_FIELD,
					SLOT_POLLTIME_NAME,
					8,
					24,
					BFacets.makeInt(BUnit.getUnit("second"),POLLTIME_MIN_VALUE, 24*60*60),
					POLLTIME_DEFAULT)
		};
		
		private void createParamFields(){
			BIrmParameterFields.createFields(this, SLOT_OPERATION_MODE_NAME, OperationMode, operationModeFields);
		}

		@Override
		public void descendantsStarted() throws Exception {
			super.descendantsStarted();
			if (!Sys.isStation()) { return; }

			// An enum value of the operation mode is replaced by its ordinal as an integer value
			BValue operationModeValue = getOperationMode().getValue();
			// A BDynamicEnum stored as the operation mode value is swapped for a BInteger holding
			// its ordinal, with default 0. This must happen before createParamFields(), which
			// splits that integer into Mode and PollTime bit fields.
			if(operationModeValue instanceof BDynamicEnum) {
				int ordinal = ((BDynamicEnum)operationModeValue).getOrdinal();
				BFacets facet = BFacets.make("default", BInteger.make(0));
				getOperationMode().deleteOldValueAndAddNewTypeValueSlot(BInteger.make(ordinal), facet);
			}
			
			// Create the Mode and PollTime fields of the operation mode parameter
			createParamFields();
			// This runs on every descendantsStarted, so a stored max facet is raised to 65535 on
			// load.
			handleReadPointAddressFacets();
		}	

		// Raise the max facet of the read point address to the current maximum
		private void handleReadPointAddressFacets() {
			BFacets readPtAddressFacets = getReadPointAddress().getValueFacets();
			// A missing max facet reads as 9999, which differs from 65535 and so triggers the
			// rewrite. Any other stored max, higher or lower, is also replaced with 65535.
			if(readPtAddressFacets.geti("max", MAX_READ_POINT_ADDRESS_OLD_DFLT) != MAX_READ_POINT_ADDRESS)
			{
				// Only the max key is replaced. The remaining facets, such as min and default, are
				// carried over from the existing set.
				BFacets readPtAddressNewFacets = BFacets.make(readPtAddressFacets, BFacets.make("max", MAX_READ_POINT_ADDRESS));
				getReadPointAddress().setValueFacets(readPtAddressNewFacets);
			}
		}

        @Override
        public void changed(Property property, Context context)
        {
        	super.changed(property, context);
            if (!Sys.isStation()){ return; }
            // Changes that arrive while the block is not running, such as those during load, skip
            // address validation, mask conversion and relation creation.
            if (isRunning())
            {
                if(property.equals(ReadPointAddress))
                {
                	validateModbusReadFb(property);
                }
                else if(property.equals(EventBitMasking))
                {
                	checkAndChangeType();
                }
                else if(property.equals(DeviceAddress))
                {
                	// A relation link is created only when the block has no relation knobs, so
                	// repeated DeviceAddress changes do not add duplicate links.
                	if(getRelationKnobCount() == 0){
                		BIrmControlManager manager = nx().getControlManager();
                		if(null != manager) {
                			manager.createRelationLinkForModbusPoints(this);
                		}
                	}
                }
            }
        }
    // The event mask value is coerced to BLong so the full 0..0xFFFFFFFF range fits. For example,
    // the default 0xFFFFFFFF is 4294967295, which overflows an int. Writing the converted value
    // fires changed() again, but a BLong matches neither branch, so the recursion stops after one
    // pass.
    private void checkAndChangeType(){
        BIrmParameter eventMask = getEventBitMasking();
        BValue val = eventMask.getValue();
        if(val instanceof BInteger)
        {
            BInteger tmp = (BInteger)val;
            eventMask.set(eventMask.getValueSlot(), BLong.make(tmp.getLong()), null);
        }
        else if(val instanceof BFloat)
        {
            BFloat tmp = (BFloat)val;
            // BFloat.getLong truncates any fractional part of the mask value.
            eventMask.set(eventMask.getValueSlot(), BLong.make(tmp.getLong()), null);
        }
    }
        
        public int getDeviceAddressAsInt()
        {
            // This assumes the DeviceAddress value is a BInteger. Any other value type throws
            // ClassCastException.
            BInteger address = (BInteger) getDeviceAddress().getValue();
            return address.getInt();
        }

        // The parameter object is updated in place and then written back through the property
        // setter, so the change goes through set() and fires changed() for DeviceAddress.
        public void setDeviceAddress(int address)
        {
        	BIrmParameter addressParam = getDeviceAddress();
        	addressParam.setValue(BInteger.make(address));
        	setDeviceAddress(addressParam);
        }
        
        
		/**
		 * Validate ReadPointAddress and restore the previous address if the new one already exists
		 * @param property
		 */
        private void validateModbusReadFb(Property property)
        {
            BIrmControlManager manager = nx().getControlManager();
            if(manager == null) {
				return;
			}			
			// Hardware compatibility is reset before the address check and whatever the outcome,
			// including when the address turns out to be unchanged.
			manager.resetHwCompatibility();
 			// A null property is accepted as well, so the same path can revalidate the address
 			// without a specific change.
 			if(property == null || property.equals(ReadPointAddress))
 			{ 
 				BIrmParameter address = getReadPointAddress();
 				int changedAddress = ((BInteger) address.getValue()).getInt();
 				// Same value as the cached address means nothing changed, so the duplicate check
 				// is skipped; this also stops the restore below from re-entering validation when
 				// it writes the old value back.
 				if(getTempAddress() == changedAddress){
 					return;
 				}
 				List<String> modbusFbValidationMsg = new ArrayList<String>(); 				
 				// The manager fills modbusFbValidationMsg with its findings, but only the boolean
 				// result is used here; the messages are dropped once the method returns.
 				boolean isAddressExists = manager.validateModbusReadPointAddressExists(BIrmControlManager.setChildPropsContext, modbusFbValidationMsg, this);
 				if(isAddressExists){
 					// A clash restores the last accepted address from TempAddress, so the
 					// parameter never keeps an address the manager reports as already in use.
 					// TempAddress stays unchanged in that case.
 					address.setValue(BInteger.make(getTempAddress()));
                    
 				}
                else
                {
                    // TempAddress is the last accepted address. It must advance only when
                    // validation passes, or a later clash would restore the wrong value.
                    setTempAddress(changedAddress);
                }
 			}
        }
       
		public void handleIrmFields(Property property, Context context) {
			BValue irmFields = get(SLOT_OPERATION_MODE_NAME);
			if(!(irmFields instanceof BIrmParameterFields)){
				return;
			}

			BIrmParameterFields irmParamFields = (BIrmParameterFields) irmFields; 
			if(property.getName().equals(SLOT_MODE_NAME)){
				handleOperaionModeSlotChange(irmParamFields);
			}
			// Writes made by this class carry irmParamFieldsChangeContext. Skipping them here
			// keeps the poll-time resets below from re-entering this handler.
			if(property.getName().equals(SLOT_POLLTIME_NAME) && !(context instanceof IrmParamFieldsChangeContext)){
				handlePollTimeChange(irmParamFields);
			}
		}

		private void handleOperaionModeSlotChange(BIrmParameterFields irmFields) {
			BValue modeValue =  irmFields.get(SLOT_MODE_NAME);
			if(modeValue instanceof BDynamicEnum){
				BDynamicEnum readPtOperationTypeEnum = (BDynamicEnum) modeValue;
				// Any mode other than UserDefined locks PollTime and forces it to 0. UserDefined
				// unlocks PollTime and sets it back to 60 s.
				if(!readPtOperationTypeEnum.getTag().equals(USER_DEFINED)) {
					handleOperationModeAsNotUserDefined(irmFields);
				} else {
					Slot pollTime = irmFields.getSlot(SLOT_POLLTIME_NAME);
					// The READONLY flag must be cleared before the value is set, so users can then
					// edit the poll time.
					irmFields.setFlags(pollTime, irmFields.getFlags(pollTime) & ~Flags.READONLY);
					irmFields.set(pollTime.asProperty(), BInteger.make(POLLTIME_DEFAULT), irmParamFieldsChangeContext);
					BIrmRefreshNotification refreshNotify= new BIrmRefreshNotification();
					refreshNotify.raise(true);
				}
			}
		}
		
		private void handlePollTimeChange(BIrmParameterFields irmFields) {
			BValue modeValue =  irmFields.get(SLOT_MODE_NAME);
			if(modeValue instanceof BDynamicEnum){
				BDynamicEnum readPtOperationTypeEnum = (BDynamicEnum) modeValue;
				if(!readPtOperationTypeEnum.getTag().equals(USER_DEFINED)) {
					handleOperationModeAsNotUserDefined(irmFields);
				}
			}
		}

		/**
		 * If the operation mode type is not user defined, then
		 * make the poll time read only and reset it to zero.
		 * @param irmFields
		 */
		private void handleOperationModeAsNotUserDefined(BIrmParameterFields irmFields) {
			Slot pollTime = irmFields.getSlot(SLOT_POLLTIME_NAME);
			// PollTime is made read-only first and then zeroed using the internal context. That
			// way the write is not treated as a user poll-time edit.
			irmFields.setFlags(pollTime, irmFields.getFlags(pollTime) | Flags.READONLY);
			irmFields.set(pollTime.asProperty(), BInteger.make(0), irmParamFieldsChangeContext);
			BIrmRefreshNotification refreshNotify= new BIrmRefreshNotification();
			// The refresh notification is raised so views pick up the changed flag and value.
			refreshNotify.raise(true);
		}

		// When model feature 21 is not supported by the controller model and version, a
		// UserDefined mode is reported against the OperationMode property. An empty map means
		// nothing is unsupported, and this includes the case where the fields slot has not been
		// created yet.
		public Map<Property,String> getUnsupportedProperties() {
			Map<Property, String> unSupportedProperties = new HashMap<Property,String>();
			if (!getProgram().isFeatureSupported(DeviceModelEnum.make(nx().getControlManager().getModelName()),
					nx().getControlManager().getControllerVersion(), BModelFeaturesEnum.make(21))) {
				BValue irmFields = get(SLOT_OPERATION_MODE_NAME);
				if(!(irmFields instanceof BIrmParameterFields)){
					return new HashMap<Property, String>();
				}
				BIrmParameterFields irmParamFields = (BIrmParameterFields) irmFields; 
				BValue modeValue =  irmParamFields.get(SLOT_MODE_NAME);
				if(modeValue instanceof BDynamicEnum) {
					BDynamicEnum readPtOperationTypeEnum = (BDynamicEnum) modeValue;
					if(readPtOperationTypeEnum.getTag().equals(USER_DEFINED)) {
						String validationMsg = lex.getText("modbus.readpoint.userdefined.poll.not.supported", new Object[] {getSlotPath()});
						unSupportedProperties.put(getOperationMode().getPropertyInParent(), validationMsg);
					}
				}
			}
			return unSupportedProperties;
		}

		private void checkAndCreateOutSaveFields() {
			// The Out and OutCause entries are both created with false. The escaped default
			// display names must match the slot names that BOutSaveFields resolves.
			OutSaveFieldDefinition outSaveFields[] = {
				new OutSaveFieldDefinition(SlotPath.escape(Out.getDefaultDisplayName(null)), false),
				new OutSaveFieldDefinition(SlotPath.escape(OutCause.getDefaultDisplayName(null)), false)
			};
			// createSlot is never read. The fields are created only when outSave holds a
			// BOutSaveFields.
			boolean createSlot = true;
			BValue outSaveValue = get(outSave);
			if(outSaveValue instanceof BOutSaveFields){
				BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
				outSaveField.createOutSaveFields(true, outSaveFields);
			}
		}
}
