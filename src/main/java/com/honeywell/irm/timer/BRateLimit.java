/*
 * Declares the slots of a numeric function block and, when the component starts, registers a
 * saved-output entry for its Out slot. Out and RunningTime are numeric outputs, In and
 * EnableBypass are inputs, and Duration, BypassValue, UpRate and DownRate are settings. Each
 * setting has a matching IrmParameter slot whose text string carries its units, bounds and
 * default. Every slot is a static Property read and written through the inherited get and set
 * calls, so no per-instance state lives in Java fields. The one ordering rule is in started: the
 * superclass start runs first, then the outSave container is given its definition.
 */
package com.honeywell.irm.timer;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/*******************************************************************************************
 * BRateLimit is a function block which limits rate of change of its input.
 * <p>
 * Slots are inserted in the order of
 * 1. default functionblock-level slots
 *  a. type
 *  b. fperm
 * 2. i/o slots
 *  a. out slots
 *  b. inputs
 * 3. setting slots
 * 4. parameters
 */
@NiagaraType

/*Actions and button customization*/
@NiagaraAction(name = "resetOverrides")

/*Properties*/
@NiagaraProperties({
  /*functionblock-level properties*/
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 46)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "fperm",
    type = "baja:Integer",
    defaultValue = "BInteger.make(1)",
    flags = 5
  ),
  /*i/o slots*/
  @NiagaraProperty(
    name = "Out",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "RunningTime",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {
      @Facet(
        name = "BFacets.UNITS",
        value = "BUnit.getUnit(\"second\")"
      )
    },
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "EnableBypass",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "In",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435466
  ),
  /*setting slots*/
  @NiagaraProperty(
    name = "Duration",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {
      @Facet(
      name = "BFacets.UNITS",
      value = "BUnit.getUnit(\"second\")")
    },
    flags = 268435458
  ),
  @NiagaraProperty(
    name = "BypassValue",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435458
  ),
  @NiagaraProperty(
    name = "UpRate",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {
      @Facet(
        name = "BFacets.UNITS",
        value = "BUnit.getUnit(\"per second\")")
    },
    flags = 268435458
  ),
  @NiagaraProperty(
    name = "DownRate",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {
      @Facet(
        name = "BFacets.UNITS",
        value = "BUnit.getUnit(\"per second\")")
    },
    flags = 268435458
  ),
  /*parameters*/
  @NiagaraProperty(
    name = "DurationPar",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|precision=i:1|min=f:0.0|default=f:0.0\")",
    facets = { @Facet(name = "\"opt\"", value = "\"0s\"") }
  ),
  @NiagaraProperty(
    name = "BypassValuePar",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
    facets = { @Facet(name = "\"opt\"", value = "\"1s\"") }
  ),
  @NiagaraProperty(
    name = "UpRatePar",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"units=u:per second;/s;(s-1);;|min=f:0.0|default=f:0.0\")",
    facets = { @Facet(name = "\"opt\"", value = "\"2s\"") }
  ),
  @NiagaraProperty(
    name = "DownRatePar",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"units=u:per second;/s;(s-1);;|min=f:0.0|default=f:0.0\")",
    facets = { @Facet(name = "\"opt\"", value = "\"3s\"") }
  ),
  @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
  )
})

public class BRateLimit extends BNanoFunctionBlock  {

  /*-------------------------------------------------------------------------------------*
   *  Intialize properties                                                               *
   *-------------------------------------------------------------------------------------*/
  
  public static final Property icon = newProperty(7 ,BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
  // The cast matches the BIcon default given to the icon Property; a value of another type placed
  // in this slot would make the getter throw ClassCastException.
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // The low 16 bits of this int literal are 46, the same number the annotation ORs onto the
  // shifted family id, so the block number in the low half agrees between the two declarations.
  public static final Property fbType = newProperty(5, 13107246, null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  // 0x01 is the same value the annotation gives fperm through BInteger.make(1).
  public static final Property fperm = newProperty(5 ,0x01, null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }
  
  /**
   * The Output property holds the the actual value of the output element.
   */
  public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  // Out starts at 0.0 with BStatus.nullStatus, so until something writes it the value carries the
  // null status rather than a valid 0.0; the display name of this Property is also the name
  // registered in outSave at start.
  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
  public void setOut(BStatusNumeric v) { set(Out, v, null); }

  /**
   * The Running Time holds the value of the output RunningTime.
   */
  public static final Property RunningTime = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus),
      BFacets.make(BFacets.UNITS, BUnit.getUnit("second")));
  // The seconds unit comes from the facets attached to the Property, not from the value itself, so
  // the stored number is read as a count of seconds.
  public BStatusNumeric getRunningTime() { return (BStatusNumeric)get(RunningTime); }
  public void setRunningTime(BStatusNumeric v) { set(RunningTime, v, null); }
  
  /**
   * The EnableBypass property holds the value of the input element EnableBypass.
   */
  public static final Property EnableBypass = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
  // EnableBypass is a status boolean input defaulting to false with null status, separate from the
  // numeric In input.
  public BStatusBoolean getEnableBypass() { return (BStatusBoolean)get(EnableBypass); }
  public void setEnableBypass(BStatusBoolean v) { set(EnableBypass, v, null); }
  
  /**
   * The In property holds the value of the input element In.
   */
  public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }
  public void setIn(BStatusNumeric v) { set(In, v, null); }

  /**
   * The Duration property holds the value of the setting Duration.
   */
  public static final Property Duration = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), 
      BFacets.make(BFacets.UNITS, BUnit.getUnit("second")));
  // The seconds unit of Duration is repeated in the DurationPar text, which also sets a minimum of
  // 0.0 and a precision of 1; a change to the unit in one place needs the same change in the
  // other.
  public BStatusNumeric getDuration() { return (BStatusNumeric)get(Duration); }
  public void setDuration(BStatusNumeric v) { set(Duration, v, null); }

  /**
   * The BypassValue property holds the value of the setting BypassValue.
   */
  public static final Property BypassValue = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  // BypassValue carries no units facet, and while this setting defaults to 0.0, its parameter
  // BypassValuePar defaults to nan.
  public BStatusNumeric getBypassValue() { return (BStatusNumeric)get(BypassValue); }
  public void setBypassValue(BStatusNumeric v) { set(BypassValue, v, null); }

  /**
   * The UpRate property holds the value of the setting UpRate.
   */
  public static final Property UpRate = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), 
      BFacets.make(BFacets.UNITS, BUnit.getUnit("per second")));
  // UpRate and DownRate share the per second unit, and each has its own parameter string with
  // min=f:0.0, so the lower bound of each rate is set independently.
  public BStatusNumeric getUpRate() { return (BStatusNumeric)get(UpRate); }
  public void setUpRate(BStatusNumeric v) { set(UpRate, v, null); }

  /**
   * The DownRate property holds the value of the setting DownRate.
   */
  public static final Property DownRate = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), 
      BFacets.make(BFacets.UNITS, BUnit.getUnit("per second")));
  public BStatusNumeric getDownRate() { return (BStatusNumeric)get(DownRate); }
  public void setDownRate(BStatusNumeric v) { set(DownRate, v, null); }
  
  /**
   * The DurationPar property holds the configuration for the Duration.
   */
  public static final Property DurationPar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|precision=i:1|min=f:0.0|default=f:0.0"),
      BFacets.make("opt", "0s"));
  // The parameter text lists fields separated by a vertical bar: units with its symbol forms,
  // precision, min and default; the opt facet value is carried on the Property as given.
  public BIrmParameter getDurationPar() { return (BIrmParameter)get(DurationPar); }
  public void setDurationPar(BIrmParameter v) { set(DurationPar, v, null); }
  
  /**
   * The BypassValuePar property holds the configuration for the Bypass Value.
   */
  public static final Property BypassValuePar = newProperty(0, BIrmParameter.tryMake("default=f:nan"),
      BFacets.make("opt", "1s"));
  // Only a default of nan is given for the bypass value parameter, with no units, precision or
  // bounds.
  public BIrmParameter getBypassValuePar() { return (BIrmParameter)get(BypassValuePar); }
  public void setBypassValuePar(BIrmParameter v) { set(BypassValuePar, v, null); }

  /**
   * The UpRatePar property holds the configuration for the UpRate.
   */
  public static final Property UpRatePar = newProperty(0, BIrmParameter.tryMake("units=u:per second;/s;(s-1);;|min=f:0.0|default=f:0.0"),
      BFacets.make("opt", "2s"));
  // Same units and minimum as DownRatePar; the opt facet value is the only difference between the
  // two Property declarations.
  public BIrmParameter getUpRatePar() { return (BIrmParameter)get(UpRatePar); }
  public void setUpRatePar(BIrmParameter v) { set(UpRatePar, v, null); }

  /**
   * The DownRatePar property holds the configuration for the DownRate.
   */
  public static final Property DownRatePar = newProperty(0, BIrmParameter.tryMake("units=u:per second;/s;(s-1);;|min=f:0.0|default=f:0.0"),
      BFacets.make("opt", "3s"));
  public BIrmParameter getDownRatePar() { return (BIrmParameter)get(DownRatePar); }
  public void setDownRatePar(BIrmParameter v) { set(DownRatePar, v, null); }

  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  // outSave holds the BOutSaveFields container that started hands the definition for Out.
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
  
  /**
   * The resetOverrides action.
   */
  public static final Action resetOverrides = newAction(0, null);
  // Invokes the resetOverrides Action with no argument and no context; the work is done by
  // whatever handler the framework dispatches that Action to.
  public void resetOverrides() { invoke(resetOverrides, null, null); }
  
  /*-------------------------------------------------------------------------------------*
   *  Class-level definitions                                                            *
   *-------------------------------------------------------------------------------------*/
  
  @Override
  public Type getType() { return TYPE; }
  // TYPE is loaded once for the class through Sys.loadType and returned by getType, which is how
  // the framework identifies an instance as this block type.
  public static final Type TYPE = Sys.loadType(BRateLimit.class);
  
  /*-------------------------------------------------------------------------------------*
   *  Class-specific functionality                                                       *
   *-------------------------------------------------------------------------------------*/
  
  @Override
  public void started() throws Exception {
    // The superclass start runs before the save fields are set up, so any start-up work in
    // BNanoFunctionBlock is finished by the time outSave is touched.
    super.started();
    checkAndCreateOutSaveFields();
  }
  
  private void checkAndCreateOutSaveFields(){
    // The default display name of Out, fetched with a null context, goes through SlotPath.escape
    // so that characters not allowed in a slot name are escaped before it is used as the field
    // name.
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    boolean defaultValue = false;
 
    // A single definition is built, for Out only, with its boolean flag false; RunningTime gets no
    // entry.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[1];
    outSaveFields[0] = new OutSaveFieldDefinition(outSlotName,defaultValue);
    boolean createSlot = true;
    
    BValue outSaveValue = get(outSave);
    // The instanceof test skips the call when the slot holds null or a value of another type, so
    // start-up does not throw on an unexpected outSave value.
    if(outSaveValue instanceof BOutSaveFields){
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      // Runs on each start, so createOutSaveFields receives the same one-element definition array
      // and createSlot set to true every time the block starts.
      outSaveField.createOutSaveFields(createSlot,outSaveFields);
    }
 
  }

}
