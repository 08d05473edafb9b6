package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWsAnnotation;

/**
 * Read-only description of one IO function block: its block name, terminal type, input type and
 * characteristic, assigned pin slot, state flags and a workspace position. Every property is
 * READONLY, so users cannot edit them; only code calling the setters changes the values.
 */
@NiagaraType
@NiagaraProperties({
  // An empty string means no block name has been set yet.
  @NiagaraProperty(
    name = "nameOfTheBlock",
    type = "baja:String",
    defaultValue = "",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "terminalType",
    type = "baja:String",
    defaultValue = "",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "isInTypeConnected",
    type = "baja:Boolean",
    defaultValue = "BBoolean.make(false)",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "isInCharacteristicsConnected",
    type = "baja:Boolean",
    defaultValue = "BBoolean.make(false)",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "isFault",
    type = "baja:Boolean",
    defaultValue = "BBoolean.make(false)",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "inType",
    type = "baja:String",
    defaultValue = "Unused",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "inCharacteristic",
    type = "baja:String",
    defaultValue = "Unused",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "pinSlot",
    type = "baja:String",
    defaultValue = "Unassigned",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "isModified",
    type = "baja:Boolean",
    defaultValue = "BBoolean.make(false)",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "isCustomSensor",
    type = "baja:Boolean",
    defaultValue = "BBoolean.make(false)",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "wsAnnotation",
    type = "baja:WsAnnotation",
    defaultValue = "BWsAnnotation.make(10, 10)",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "annotation",
    type = "baja:String",
    defaultValue = "",
    flags = Flags.READONLY
  )
  })
@SuppressWarnings("serial")
public class BIOFunctionBlockDetails
    extends BComponent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "nameOfTheBlock"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code nameOfTheBlock} property.
   * @see #getNameOfTheBlock
   * @see #setNameOfTheBlock
   */
  public static final Property nameOfTheBlock = newProperty(Flags.READONLY, "", null);

  /** Get the {@code nameOfTheBlock} property.
   * @see #nameOfTheBlock
   */
  public String getNameOfTheBlock() { return getString(nameOfTheBlock); }

  /** Set the {@code nameOfTheBlock} property.
   * @see #nameOfTheBlock
   */
  public void setNameOfTheBlock(String v) { setString(nameOfTheBlock, v, null); }

////////////////////////////////////////////////////////////////
// Property "terminalType"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code terminalType} property.
   * @see #getTerminalType
   * @see #setTerminalType
   */
  public static final Property terminalType = newProperty(Flags.READONLY, "", null);

  /** Get the {@code terminalType} property.
   * @see #terminalType
   */
  public String getTerminalType() { return getString(terminalType); }

  /** Set the {@code terminalType} property.
   * @see #terminalType
   */
  public void setTerminalType(String v) { setString(terminalType, v, null); }

////////////////////////////////////////////////////////////////
// Property "isInTypeConnected"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code isInTypeConnected} property.
   * @see #getIsInTypeConnected
   * @see #setIsInTypeConnected
   */
  public static final Property isInTypeConnected = newProperty(Flags.READONLY, BBoolean.make(false).getBoolean(), null);

  /** Get the {@code isInTypeConnected} property.
   * @see #isInTypeConnected
   */
  public boolean getIsInTypeConnected() { return getBoolean(isInTypeConnected); }

  /** Set the {@code isInTypeConnected} property.
   * @see #isInTypeConnected
   */
  public void setIsInTypeConnected(boolean v) { setBoolean(isInTypeConnected, v, null); }

////////////////////////////////////////////////////////////////
// Property "isInCharacteristicsConnected"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code isInCharacteristicsConnected} property.
   * @see #getIsInCharacteristicsConnected
   * @see #setIsInCharacteristicsConnected
   */
  public static final Property isInCharacteristicsConnected = newProperty(Flags.READONLY, BBoolean.make(false).getBoolean(), null);

  /** Get the {@code isInCharacteristicsConnected} property.
   * @see #isInCharacteristicsConnected
   */
  public boolean getIsInCharacteristicsConnected() { return getBoolean(isInCharacteristicsConnected); }

  /** Set the {@code isInCharacteristicsConnected} property.
   * @see #isInCharacteristicsConnected
   */
  public void setIsInCharacteristicsConnected(boolean v) { setBoolean(isInCharacteristicsConnected, v, null); }

////////////////////////////////////////////////////////////////
// Property "isFault"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code isFault} property.
   * @see #getIsFault
   * @see #setIsFault
   */
  public static final Property isFault = newProperty(Flags.READONLY, BBoolean.make(false).getBoolean(), null);

  /** Get the {@code isFault} property.
   * @see #isFault
   */
  public boolean getIsFault() { return getBoolean(isFault); }

  /** Set the {@code isFault} property.
   * @see #isFault
   */
  public void setIsFault(boolean v) { setBoolean(isFault, v, null); }

////////////////////////////////////////////////////////////////
// Property "inType"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code inType} property.
   * @see #getInType
   * @see #setInType
   */
  public static final Property inType = newProperty(Flags.READONLY, "Unused", null);

  /** Get the {@code inType} property.
   * @see #inType
   */
  public String getInType() { return getString(inType); }

  /** Set the {@code inType} property.
   * @see #inType
   */
  public void setInType(String v) { setString(inType, v, null); }

////////////////////////////////////////////////////////////////
// Property "inCharacteristic"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code inCharacteristic} property.
   * @see #getInCharacteristic
   * @see #setInCharacteristic
   */
  public static final Property inCharacteristic = newProperty(Flags.READONLY, "Unused", null);

  /** Get the {@code inCharacteristic} property.
   * @see #inCharacteristic
   */
  public String getInCharacteristic() { return getString(inCharacteristic); }

  /** Set the {@code inCharacteristic} property.
   * @see #inCharacteristic
   */
  public void setInCharacteristic(String v) { setString(inCharacteristic, v, null); }

////////////////////////////////////////////////////////////////
// Property "pinSlot"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code pinSlot} property.
   * @see #getPinSlot
   * @see #setPinSlot
   */
  public static final Property pinSlot = newProperty(Flags.READONLY, "Unassigned", null);

  /** Get the {@code pinSlot} property.
   * @see #pinSlot
   */
  public String getPinSlot() { return getString(pinSlot); }

  /** Set the {@code pinSlot} property.
   * @see #pinSlot
   */
  public void setPinSlot(String v) { setString(pinSlot, v, null); }

////////////////////////////////////////////////////////////////
// Property "isModified"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code isModified} property.
   * @see #getIsModified
   * @see #setIsModified
   */
  public static final Property isModified = newProperty(Flags.READONLY, BBoolean.make(false).getBoolean(), null);

  /** Get the {@code isModified} property.
   * @see #isModified
   */
  public boolean getIsModified() { return getBoolean(isModified); }

  /** Set the {@code isModified} property.
   * @see #isModified
   */
  public void setIsModified(boolean v) { setBoolean(isModified, v, null); }

////////////////////////////////////////////////////////////////
// Property "isCustomSensor"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code isCustomSensor} property.
   * @see #getIsCustomSensor
   * @see #setIsCustomSensor
   */
  public static final Property isCustomSensor = newProperty(Flags.READONLY, BBoolean.make(false).getBoolean(), null);

  /** Get the {@code isCustomSensor} property.
   * @see #isCustomSensor
   */
  public boolean getIsCustomSensor() { return getBoolean(isCustomSensor); }

  /** Set the {@code isCustomSensor} property.
   * @see #isCustomSensor
   */
  public void setIsCustomSensor(boolean v) { setBoolean(isCustomSensor, v, null); }

////////////////////////////////////////////////////////////////
// Property "wsAnnotation"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code wsAnnotation} property.
   * @see #getWsAnnotation
   * @see #setWsAnnotation
   */
  public static final Property wsAnnotation = newProperty(Flags.READONLY, BWsAnnotation.make(10, 10), null);

  /** Get the {@code wsAnnotation} property.
   * @see #wsAnnotation
   */
  public BWsAnnotation getWsAnnotation() { return (BWsAnnotation)get(wsAnnotation); }

  /** Set the {@code wsAnnotation} property.
   * @see #wsAnnotation
   */
  public void setWsAnnotation(BWsAnnotation v) { set(wsAnnotation, v, null); }

////////////////////////////////////////////////////////////////
// Property "annotation"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code annotation} property.
   * @see #getAnnotation
   * @see #setAnnotation
   */
  public static final Property annotation = newProperty(Flags.READONLY, "", null);

  /** Get the {@code annotation} property.
   * @see #annotation
   */
  public String getAnnotation() { return getString(annotation); }

  /** Set the {@code annotation} property.
   * @see #annotation
   */
  public void setAnnotation(String v) { setString(annotation, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIOFunctionBlockDetails.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
