package com.honeywell.irm.modbus;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BIrmParameterGroup;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import java.util.ArrayList;
import java.util.Arrays;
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
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

@NiagaraType
@NiagaraActions({
        @NiagaraAction(
                name = "setParametersToDefault"
        ),
        @NiagaraAction(
                name = "resetOverrides"
        )
})
@NiagaraProperties({
        @NiagaraProperty(
                name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")",
                flags = 7
        ),
        @NiagaraProperty(
                name = "fbType",
                type = "baja:Integer",
                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 84)",
                flags = 5
        ),
        @NiagaraProperty(
                name = "fperm",
                type = "baja:Integer",
                defaultValue = "BInteger.make(1)",
                flags = 5
        ),
        @NiagaraProperty(
                name = "Out",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435723
        ),
        @NiagaraProperty(
                name = "OutCause",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                facets = @Facet(
                        name = "BFacets.PRECISION",
                        value = "0"
                ),
                flags = 268435715
        ),
        @NiagaraProperty(
                name = "In",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466
        ),
        @NiagaraProperty(
                name = "triggerWrite",
                type = "baja:StatusEnum",
                defaultValue = "new BStatusEnum(BTriggerWriteEnum.DEFAULT.DEFAULT)",
                flags = 268435466
        ),
        @NiagaraProperty(
                name = "TempAddress",
                type = "baja:Integer",
                defaultValue = "BInteger.make(0)",
                flags = 5
        ),
        @NiagaraProperty(
                name = "WritePointType",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"range=E:{WriteSingleCoil=5,WriteSingleRegister=6,WriteCoils=15,WriteMultipleRegisters=16}|default=e:5\")",
                facets = @Facet(
                        name = "\"opt\"",
                        value = "\"0ds\""
                )
        ),
        @NiagaraProperty(
                name = "DeviceAddress",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"default=i:0\")",
                facets = @Facet(
                        name = "\"opt\"",
                        value = "\"1ds\""
                ),
                flags = 1
        ),
        @NiagaraProperty(
                name = "ByteOrder",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"range=E:{BigEndian=0,LittleEndian=1,LittleEndianWithWordSwap=2,BigEndianWithWordSwap=3}|default=e:0\")",
                facets = @Facet(
                        name = "\"opt\"",
                        value = "\"2ds\""
                ),
                flags = 1
        ),
        @NiagaraProperty(
                name = "WritePointAddress",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:9999|default=i:0\")",
                facets = @Facet(
                        name = "\"opt\"",
                        value = "\"3ds\""
                )
        ),
        @NiagaraProperty(
                name = "SignificantChange",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"precision=i:1|default=f:0.0\")",
                facets = @Facet(
                        name = "\"opt\"",
                        value = "\"4ds\""
                )
        ),
        @NiagaraProperty(
                name = "DataFormat",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"range=E:{SingleBit=0,Int16=1,Uint16=2,Int32=3,Uint32=4,Float=5}|default=e:0\")",
                facets = @Facet(
                        name = "\"opt\"",
                        value = "\"5ds\""
                )
        ),
        @NiagaraProperty(
                name = "OperationMode",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"range=E:{DoNotSend=1,PeriodicSending=2}|default=e:2\")",
                facets = @Facet(
                        name = "\"opt\"",
                        value = "\"6ds\""
                )
        ),
        @NiagaraProperty(
                name = "maximumWriteTime",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=i:0|max=i:86400|default=i:0\")",
                facets = {
                        @Facet(
                                name = "\"opt\"",
                                value = "\"7ds\""
                        ),
                        @Facet(
                                name = "BFacets.MIN",
                                value = "0"
                        ),
                        @Facet(
                                name = "BFacets.MAX",
                                value = "86400"
                        ),
                        @Facet("BFacets.make(BFacets.UNITS, BUnit.getUnit(\"second\"))")
                }
        ),
        @NiagaraProperty(
                name = "minimumWriteTime",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=i:0|max=i:86400|default=i:0\")",
                facets = {
                        @Facet(
                                name = "\"opt\"",
                                value = "\"8ds\""
                        ),
                        @Facet(
                                name = "BFacets.MIN",
                                value = "0"
                        ),
                        @Facet(
                                name = "BFacets.MAX",
                                value = "86400"
                        ),
                        @Facet("BFacets.make(BFacets.UNITS, BUnit.getUnit(\"second\"))")
                }
        ),
        @NiagaraProperty(
                name = "outSave",
                type = "baja:OutSaveFields",
                defaultValue = "new BOutSaveFields()"
        )
})
public class BModbusWritePoint extends BNanoFunctionBlock
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Property "icon"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code icon} property.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);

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

  ////////////////////////////////////////////////////////////////
// Property "fbType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code fbType} property.
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107284).getInt(), null);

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

  ////////////////////////////////////////////////////////////////
// Property "fperm"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code fperm} property.
   * @see #getFperm
   * @see #setFperm
   */
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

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

  ////////////////////////////////////////////////////////////////
// Property "Out"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code Out} property.
   * @see #getOut
   * @see #setOut
   */
  public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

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

  ////////////////////////////////////////////////////////////////
// Property "OutCause"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code OutCause} property.
   * @see #getOutCause
   * @see #setOutCause
   */
  public static final Property OutCause = newProperty(268435715, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.PRECISION, 0));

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

  ////////////////////////////////////////////////////////////////
// Property "In"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code In} property.
   * @see #getIn
   * @see #setIn
   */
  public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code In} property.
   * @see #In
   */
  public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }

  /**
   * Set the {@code In} property.
   * @see #In
   */
  public void setIn(BStatusNumeric v) { set(In, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "triggerWrite"
////////////////////////////////////////////////////////////////
  
  /**
   * Write trigger mode: "auto", "trigger" or "stop".
   * 
   * Default =  auto
   */
  public static final Property triggerWrite = newProperty(268435466, new BStatusEnum(BTriggerWriteEnum.DEFAULT), null);

  /**
   * Get the {@code triggerWrite} property.
   * Write trigger mode: "auto", "trigger" or "stop".
   * 
   * Default =  auto
   * @see #triggerWrite
   */
  public BStatusEnum getTriggerWrite() { return (BStatusEnum)get(triggerWrite); }

  /**
   * Set the {@code triggerWrite} property.
   * Write trigger mode: "auto", "trigger" or "stop".
   * 
   * Default =  auto
   * @see #triggerWrite
   */
  public void setTriggerWrite(BStatusEnum v) { set(triggerWrite, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "TempAddress"
////////////////////////////////////////////////////////////////
  
  /**
   * Temporary slot holds the WritePointAddress value of points.
   * holds the value until any change of it is validated.
   * 
   * If validated, this becomes the new value, otherwise
   * reverts back to the value recorded here.
   */
  public static final Property TempAddress = newProperty(5, BInteger.make(0).getInt(), null);

  /**
   * Get the {@code TempAddress} property.
   * Temporary slot holds the WritePointAddress value of points.
   * holds the value until any change of it is validated.
   * 
   * If validated, this becomes the new value, otherwise
   * reverts back to the value recorded here.
   * @see #TempAddress
   */
  public int getTempAddress() { return getInt(TempAddress); }

  /**
   * Set the {@code TempAddress} property.
   * Temporary slot holds the WritePointAddress value of points.
   * holds the value until any change of it is validated.
   * 
   * If validated, this becomes the new value, otherwise
   * reverts back to the value recorded here.
   * @see #TempAddress
   */
  public void setTempAddress(int v) { setInt(TempAddress, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "WritePointType"
////////////////////////////////////////////////////////////////
  
  /**
   * Modbus write function of the point:
   * WriteSingleCoil = 05 , WriteSingleRegister = 06,
   * WriteCoils = 15 , WriteMultipleRegisters = 16.
   * 
   * Default value = WriteSingleCoil (05)
   */
  public static final Property WritePointType = newProperty(0, BIrmParameter.tryMake("range=E:{WriteSingleCoil=5,WriteSingleRegister=6,WriteCoils=15,WriteMultipleRegisters=16}|default=e:5"), BFacets.make((BFacets.make(BFacets.make("opt", "0ds"),
      BFacets.NULL)), BFacets.NULL));

  /**
   * Get the {@code WritePointType} property.
   * Modbus write function of the point:
   * WriteSingleCoil = 05 , WriteSingleRegister = 06,
   * WriteCoils = 15 , WriteMultipleRegisters = 16.
   * 
   * Default value = WriteSingleCoil (05)
   * @see #WritePointType
   */
  public BIrmParameter getWritePointType() { return (BIrmParameter)get(WritePointType); }

  /**
   * Set the {@code WritePointType} property.
   * Modbus write function of the point:
   * WriteSingleCoil = 05 , WriteSingleRegister = 06,
   * WriteCoils = 15 , WriteMultipleRegisters = 16.
   * 
   * Default value = WriteSingleCoil (05)
   * @see #WritePointType
   */
  public void setWritePointType(BIrmParameter v) { set(WritePointType, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "DeviceAddress"
////////////////////////////////////////////////////////////////
  
  /**
   * Modbus device address of the target Modbus device.
   * 
   * Default = 0
   */
  public static final Property DeviceAddress = newProperty(1, BIrmParameter.tryMake("default=i:0"), BFacets.make((BFacets.make(BFacets.make("opt", "1ds"),
      BFacets.NULL)), BFacets.NULL));

  /**
   * Get the {@code DeviceAddress} property.
   * Modbus device address of the target Modbus device.
   * 
   * Default = 0
   * @see #DeviceAddress
   */
  public BIrmParameter getDeviceAddress() { return (BIrmParameter)get(DeviceAddress); }

  /**
   * Set the {@code DeviceAddress} property.
   * Modbus device address of the target Modbus device.
   * 
   * Default = 0
   * @see #DeviceAddress
   */
  public void setDeviceAddress(BIrmParameter v) { set(DeviceAddress, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "ByteOrder"
////////////////////////////////////////////////////////////////
  
  /**
   * Order of the bytes of multi byte values.
   * 
   * 0 = BigEndian
   * 1 = LittleEndian
   * 2 = LittleEndianWithWordSwap
   * 3 = BigEndianWithWordSwap
   * 
   * Default = 0
   */
  public static final Property ByteOrder = newProperty(1, BIrmParameter.tryMake("range=E:{BigEndian=0,LittleEndian=1,LittleEndianWithWordSwap=2,BigEndianWithWordSwap=3}|default=e:0"), BFacets.make((BFacets.make(BFacets.make("opt", "2ds"),
      BFacets.NULL)), BFacets.NULL));

  /**
   * Get the {@code ByteOrder} property.
   * Order of the bytes of multi byte values.
   * 
   * 0 = BigEndian
   * 1 = LittleEndian
   * 2 = LittleEndianWithWordSwap
   * 3 = BigEndianWithWordSwap
   * 
   * Default = 0
   * @see #ByteOrder
   */
  public BIrmParameter getByteOrder() { return (BIrmParameter)get(ByteOrder); }

  /**
   * Set the {@code ByteOrder} property.
   * Order of the bytes of multi byte values.
   * 
   * 0 = BigEndian
   * 1 = LittleEndian
   * 2 = LittleEndianWithWordSwap
   * 3 = BigEndianWithWordSwap
   * 
   * Default = 0
   * @see #ByteOrder
   */
  public void setByteOrder(BIrmParameter v) { set(ByteOrder, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "WritePointAddress"
////////////////////////////////////////////////////////////////
  
  /**
   * Modbus write point address for point to reference target Modbus module.
   * 
   * Default = 0
   */
  public static final Property WritePointAddress = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:9999|default=i:0"), BFacets.make((BFacets.make(BFacets.make("opt", "3ds"),
      BFacets.NULL)), BFacets.NULL));

  /**
   * Get the {@code WritePointAddress} property.
   * Modbus write point address for point to reference target Modbus module.
   * 
   * Default = 0
   * @see #WritePointAddress
   */
  public BIrmParameter getWritePointAddress() { return (BIrmParameter)get(WritePointAddress); }

  /**
   * Set the {@code WritePointAddress} property.
   * Modbus write point address for point to reference target Modbus module.
   * 
   * Default = 0
   * @see #WritePointAddress
   */
  public void setWritePointAddress(BIrmParameter v) { set(WritePointAddress, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "SignificantChange"
////////////////////////////////////////////////////////////////
  
  /**
   * Change of the In input, compared with the previously written value,
   * that is significant for a new write.
   * 
   * Default = 0.0
   */
  public static final Property SignificantChange = newProperty(0, BIrmParameter.tryMake("precision=i:1|default=f:0.0"), BFacets.make((BFacets.make(BFacets.make("opt", "4ds"),
      BFacets.NULL)), BFacets.NULL));

  /**
   * Get the {@code SignificantChange} property.
   * Change of the In input, compared with the previously written value,
   * that is significant for a new write.
   * 
   * Default = 0.0
   * @see #SignificantChange
   */
  public BIrmParameter getSignificantChange() { return (BIrmParameter)get(SignificantChange); }

  /**
   * Set the {@code SignificantChange} property.
   * Change of the In input, compared with the previously written value,
   * that is significant for a new write.
   * 
   * Default = 0.0
   * @see #SignificantChange
   */
  public void setSignificantChange(BIrmParameter v) { set(SignificantChange, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "DataFormat"
////////////////////////////////////////////////////////////////
  
  /**
   * Data format of the written value.
   * 
   * 0 = SingleBit
   * 1 =  Int16
   * 2 = Uint16
   * 3 = Int32
   * 4 = Uint32
   * 5 = Float
   */
  public static final Property DataFormat = newProperty(0, BIrmParameter.tryMake("range=E:{SingleBit=0,Int16=1,Uint16=2,Int32=3,Uint32=4,Float=5}|default=e:0"), BFacets.make((BFacets.make(BFacets.make("opt", "5ds"),
      BFacets.NULL)), BFacets.NULL));

  /**
   * Get the {@code DataFormat} property.
   * Data format of the written value.
   * 
   * 0 = SingleBit
   * 1 =  Int16
   * 2 = Uint16
   * 3 = Int32
   * 4 = Uint32
   * 5 = Float
   * @see #DataFormat
   */
  public BIrmParameter getDataFormat() { return (BIrmParameter)get(DataFormat); }

  /**
   * Set the {@code DataFormat} property.
   * Data format of the written value.
   * 
   * 0 = SingleBit
   * 1 =  Int16
   * 2 = Uint16
   * 3 = Int32
   * 4 = Uint32
   * 5 = Float
   * @see #DataFormat
   */
  public void setDataFormat(BIrmParameter v) { set(DataFormat, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "OperationMode"
////////////////////////////////////////////////////////////////
  
  /**
   * Operation mode can be DoNotSend (1) or PeriodicSending (2).
   * 
   * Default value = 2
   */
  public static final Property OperationMode = newProperty(0, BIrmParameter.tryMake("range=E:{DoNotSend=1,PeriodicSending=2}|default=e:2"), BFacets.make((BFacets.make(BFacets.make("opt", "6ds"),
      BFacets.NULL)), BFacets.NULL));

  /**
   * Get the {@code OperationMode} property.
   * Operation mode can be DoNotSend (1) or PeriodicSending (2).
   * 
   * Default value = 2
   * @see #OperationMode
   */
  public BIrmParameter getOperationMode() { return (BIrmParameter)get(OperationMode); }

  /**
   * Set the {@code OperationMode} property.
   * Operation mode can be DoNotSend (1) or PeriodicSending (2).
   * 
   * Default value = 2
   * @see #OperationMode
   */
  public void setOperationMode(BIrmParameter v) { set(OperationMode, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "maximumWriteTime"
////////////////////////////////////////////////////////////////
  
  /**
   * Max value = 86400seconds(24h), Min value = 0seconds
   * This slot defines the maximum period time between send a message to Modbus device
   * with the value of In input of this object and the next one.
   * 
   * Default = 0
   */
  public static final Property maximumWriteTime = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=i:0|max=i:86400|default=i:0"), BFacets.make(BFacets.make(BFacets.make(BFacets.make("opt", "7ds"), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, 86400)), BFacets.make(BFacets.UNITS, BUnit.getUnit("second"))));

  /**
   * Get the {@code maximumWriteTime} property.
   * Max value = 86400seconds(24h), Min value = 0seconds
   * This slot defines the maximum period time between send a message to Modbus device
   * with the value of In input of this object and the next one.
   * 
   * Default = 0
   * @see #maximumWriteTime
   */
  public BIrmParameter getMaximumWriteTime() { return (BIrmParameter)get(maximumWriteTime); }

  /**
   * Set the {@code maximumWriteTime} property.
   * Max value = 86400seconds(24h), Min value = 0seconds
   * This slot defines the maximum period time between send a message to Modbus device
   * with the value of In input of this object and the next one.
   * 
   * Default = 0
   * @see #maximumWriteTime
   */
  public void setMaximumWriteTime(BIrmParameter v) { set(maximumWriteTime, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "minimumWriteTime"
////////////////////////////////////////////////////////////////
  
  /**
   * Max value = 86400seconds(24h), Min value = 0seconds
   * This slot defines the minimum period time between send a message to Modbus device
   * with the value of In input of this object and the next one.
   * 
   * Default = 0
   */
  public static final Property minimumWriteTime = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=i:0|max=i:86400|default=i:0"), BFacets.make(BFacets.make(BFacets.make(BFacets.make("opt", "8ds"), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, 86400)), BFacets.make(BFacets.UNITS, BUnit.getUnit("second"))));

  /**
   * Get the {@code minimumWriteTime} property.
   * Max value = 86400seconds(24h), Min value = 0seconds
   * This slot defines the minimum period time between send a message to Modbus device
   * with the value of In input of this object and the next one.
   * 
   * Default = 0
   * @see #minimumWriteTime
   */
  public BIrmParameter getMinimumWriteTime() { return (BIrmParameter)get(minimumWriteTime); }

  /**
   * Set the {@code minimumWriteTime} property.
   * Max value = 86400seconds(24h), Min value = 0seconds
   * This slot defines the minimum period time between send a message to Modbus device
   * with the value of In input of this object and the next one.
   * 
   * Default = 0
   * @see #minimumWriteTime
   */
  public void setMinimumWriteTime(BIrmParameter v) { set(minimumWriteTime, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "outSave"
////////////////////////////////////////////////////////////////
  
  /**
   * Holds the saved fields of the sibling slots Out and OutCause.
   */
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

  /**
   * Get the {@code outSave} property.
   * Holds the saved fields of the sibling slots Out and OutCause.
   * @see #outSave
   */
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

  /**
   * Set the {@code outSave} property.
   * Holds the saved fields of the sibling slots Out and OutCause.
   * @see #outSave
   */
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

  ////////////////////////////////////////////////////////////////
// Action "setParametersToDefault"
////////////////////////////////////////////////////////////////
  
  /**
   * Sets the parameters of this point to their default values.
   */
  public static final Action setParametersToDefault = newAction(0, null);

  /**
   * Invoke the {@code setParametersToDefault} action.
   * Sets the parameters of this point to their default values.
   * @see #setParametersToDefault
   */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  ////////////////////////////////////////////////////////////////
// Action "resetOverrides"
////////////////////////////////////////////////////////////////
  
  /**
   * Resets the overrides of this point.
   */
  public static final Action resetOverrides = newAction(0, null);

  /**
   * Invoke the {@code resetOverrides} action.
   * Resets the overrides of this point.
   * @see #resetOverrides
   */
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  //region /*+ ------------ BEGIN USER CODE SECTION 0 ------------ +*/
/**
 * Upper limits of the Write Point Address range: MAX_WRITE_POINT_ADDRESS is the
 * current maximum, MAX_WRITE_POINT_ADDRESS_OLD_DFLT the maximum of the default facets.
 */
private static final int MAX_WRITE_POINT_ADDRESS = 65535;
// The default facets of WritePointAddress still carry max=9999, so a point whose facets have no
// MAX entry is treated as having this old limit and is then raised to MAX_WRITE_POINT_ADDRESS when
// its descendants start.
private static final int MAX_WRITE_POINT_ADDRESS_OLD_DFLT = 9999;


// Both write time parameters are shown in one group named by NAME_MIN_MAX_WRITE_TIME_SETTINGS,
// created on every station start.
private static Property[] propsMinMaxWriteTime = new Property[]{minimumWriteTime, maximumWriteTime};
private static final String NAME_MIN_MAX_WRITE_TIME_SETTINGS = "MinimumMaximumWriteTimeSettings";

  //endregion /*+ ------------ END USER CODE SECTION 0 ------------ +*/

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  // The type is loaded by class, so this class must stay registered under the module's type name
  // for stored stations to load it.
  public static final Type TYPE = Sys.loadType(BModbusWritePoint.class);

  //region /*+ ------------ BEGIN USER CODE SECTION 1 ------------ +*/
  @Override
  public void started() throws Exception {
    super.started();
    // Outside a station (for example in an offline editor) none of the setup below runs: no
    // TempAddress seeding, no out save fields and no parameter groups.
    if (!Sys.isStation()) return;
    // TempAddress is seeded from the stored address on every start, so the first later change of
    // WritePointAddress is compared against the value loaded with the station, not against the
    // slot default of 0.
    setTempAddress(((BInteger) getWritePointAddress().getValue()).getInt());

    // Out and OutCause are registered in outSave before the groups are built; both get the flag
    // false.
    checkAndCreateOutSaveFields();

    createAllGroups();
  }

  private void createAllGroups() {
    // Group creation of "Min Max Write Time Settings" - FB properties
    BIrmParameterGroup.createGroup(this, NAME_MIN_MAX_WRITE_TIME_SETTINGS, propsMinMaxWriteTime, false);
  }

  @Override
  public void descendantsStarted() throws Exception {
    super.descendantsStarted();
    if (!Sys.isStation()) return;

    // Runs here rather than in started(), after descendants have started, because the
    // WritePointAddress parameter is a child component whose facets are being changed.
    handleWritePointAddressFacets();
  }

  /**
   * Method to validate maximumWriteTime, minimumWriteTime property, based on platform model versioning is supported or not.
   * @return true, if there is no control manager, or if the parameter is maximumWriteTime (or) minimumWriteTime
   *         and the feature is not supported, else return false.
   */
  public boolean isModbusWritePointFeaturesNotSupported(BIrmParameter irmParameter) {
    // Returns true when there is no control manager, so callers treat both write time parameters
    // as unsupported until a manager exists.
    BIrmControlManager manager = this.nx().getControlManager();
    if (null == manager) return true;
    // model feature 49 covers the min/max write time parameters
    boolean isIoOffsetSupported = manager.getProgram().isFeatureSupported(
        DeviceModelEnum.make(manager.getModelName()), manager.getControllerVersion(),
        BModelFeaturesEnum.make(49));


    // A missing feature only marks minimumWriteTime and maximumWriteTime as unsupported; every
    // other parameter returns false whatever the device model or controller version. The local
    // name isIoOffsetSupported does not match what is checked here, which is model feature 49.
    if (!isIoOffsetSupported &&
        (irmParameter.getPropertyInParent().equals(maximumWriteTime)
            || irmParameter.getPropertyInParent().equals(minimumWriteTime)
        )) {
      return true;
    } else {
      return false;
    }
  }

  // Only the triggerWrite slot is checked against model feature 50; the link, sourceFb,
  // sourceSlotName and targetFb arguments are not used here.
  public Map<Property, String> getUnsupportedLinksOrKnobs(BLink link, BNanoFunctionBlock sourceFb,
                                                           String sourceSlotName, BNanoFunctionBlock targetFb, String targetSlotName) {

    // links to the "triggerWrite" slot need model feature 50
    List<Property> triggerWriteSlot = new ArrayList<>(Arrays.asList(triggerWrite));
    return getUnsupportedLinksOrKnobsForSlots(BModelFeaturesEnum.make(50), this, triggerWriteSlot, targetSlotName);
  }

  // Brings the MAX facet of WritePointAddress up to MAX_WRITE_POINT_ADDRESS (65535) whenever it
  // holds any other value, including the 9999 from the property default. BFacets.make(old, new)
  // keeps the other facet entries and replaces only MAX, so the stored facets change only once;
  // after that maxVal equals 65535 and nothing is written.
  private void handleWritePointAddressFacets() {
    BFacets writePtAddressFacets = getWritePointAddress().getValueFacets();

    int defaultVal = MAX_WRITE_POINT_ADDRESS_OLD_DFLT;

    // A missing MAX facet reads as 9999, which is not 65535, so that case is also upgraded below.
    int maxVal = writePtAddressFacets.geti(BFacets.MAX, defaultVal);

    // Raise the maximum of the address facets to MAX_WRITE_POINT_ADDRESS
    // when it has another value.
    if (maxVal != MAX_WRITE_POINT_ADDRESS) {
      // Set Facets for Write Point Address Slot
      BFacets writePtAddressNewFacets = BFacets.make(writePtAddressFacets, BFacets.make(
          BFacets.MAX, MAX_WRITE_POINT_ADDRESS));
      getWritePointAddress().setValueFacets(writePtAddressNewFacets);
    }
  }

  @Override
  public void changed(Property property, Context context) {
    super.changed(property, context);
    // Changes are ignored before the component is running, so values loaded at start do not
    // trigger address validation or relation link creation.
    if (!Sys.isStation() || !isRunning()) return;

    // A new WritePointAddress is checked against the other points of the device. A new
    // DeviceAddress creates the relation link only while this point has no relation knobs yet, so
    // a second address change does not add another link.
    if (property.equals(WritePointAddress)) {
      // validateModbusWriteFb may set WritePointAddress back to TempAddress. That write fires
      // changed again, but the second call returns early because the two values are then equal.
      validateModbusWriteFb(property);
    } else if(property.equals(DeviceAddress) && (this.getRelationKnobCount() == 0)){
      BIrmControlManager manager = (BIrmControlManager)this.nx().getControlManager();
      if (manager != null) manager.createRelationLinkForModbusPoints(this);
    }

  }
  
  // Assumes the DeviceAddress parameter holds a BInteger; any other value type makes the cast
  // fail.
  public  int getDeviceAddressAsInt() {

    BInteger address = (BInteger)getDeviceAddress().getValue();
    
    return address.getInt();
  }
  
  // Overloads the generated setter. It changes the value inside the current parameter and then
  // sets the same parameter object back on the slot, so the rest of its range and facets are kept.
  public void setDeviceAddress(int address) {

      BIrmParameter addressParam = getDeviceAddress();
     
      addressParam.setValue(BInteger.make(address));
      
      setDeviceAddress(addressParam);
    
  }

  /**
   * Validates a changed WritePointAddress.
   * If the address already exists, the previous value kept in TempAddress
   * is restored; otherwise the new address is recorded in TempAddress.
   */
  private void validateModbusWriteFb(Property property) {

    // Without a control manager the new address is accepted unchecked and TempAddress is not
    // updated, so a later check still compares against the older value.
    final BIrmControlManager manager = this.nx().getControlManager();
    if (manager == null) return;

    // Hardware compatibility is reset before the early returns below, so it happens even when the
    // address turns out to be unchanged.
    manager.resetHwCompatibility();

    // A null property is handled like a WritePointAddress change.
    if (property == null || property.equals(WritePointAddress)) {
      BIrmParameter address = getWritePointAddress();
      int changedAddress = ((BInteger) address.getValue()).getInt();

      // address unchanged, nothing to validate
      if (getTempAddress() == changedAddress) {
        return;
      }

      List<String> modbusFbValidationMsg = new ArrayList<>();

      // Check whether this Write Point Address Slot value already exists in current device
      boolean isAddressExists = manager.validateModbusWritePointAddressExists(
          BIrmControlManager.setChildPropsContext, modbusFbValidationMsg, this);

      // On a duplicate, the address goes back to the last accepted value and TempAddress stays as
      // it was. Example: TempAddress 10, user enters 12, 12 is already used, so the address
      // returns to 10. Messages collected in modbusFbValidationMsg are not used in this method.
      if (isAddressExists) {
        address.setValue(BInteger.make(getTempAddress()));
      } else {
        // set the changed address to TempAddress,
        // during next change check validation logic
        setTempAddress(changedAddress);
      }
    }
  }

  private void checkAndCreateOutSaveFields() {
    // Field names are the escaped default display names of Out and OutCause, so renaming those
    // slots changes the names the saved fields are kept under.
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    String outCauseSlotName = SlotPath.escape(OutCause.getDefaultDisplayName(null));

    OutSaveFieldDefinition[] outSaveFields = {
            new OutSaveFieldDefinition(outSlotName, false),
            new OutSaveFieldDefinition(outCauseSlotName, false)};

    // Always true; it is passed to createOutSaveFields as its first argument. If outSave does not
    // hold a BOutSaveFields, no fields are created and no error is raised.
    boolean createSlot = true;
    BValue value = get(outSave);
    if (value instanceof BOutSaveFields) {
      BOutSaveFields bOutSaveField = (BOutSaveFields) value;
      bOutSaveField.createOutSaveFields(createSlot, outSaveFields);
    }
  }
//endregion /*+ ------------ END USER CODE SECTION 1 ------------ +*/
}
