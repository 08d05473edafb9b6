/*
 * Declares the slots of a boolean function block and, when the component starts, registers a
 * saved-output entry for its Out slot. Out is a boolean output and RunningTime a numeric one in
 * seconds, Enable and In are boolean inputs, and PresetTime is a setting. Operation and
 * PresetTimePar are IrmParameter slots whose text strings carry the option list, units, bound and
 * defaults. All slots are static Property objects read and written through the inherited get and
 * set calls. started runs the superclass start before filling the outSave container.
 */
package com.honeywell.irm.timer;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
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
 * BTimeDelay is a function block which delays its input signal. 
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
@NiagaraActions({
  // Two actions are declared, each backed by an Action field of the same name below.
  @NiagaraAction(name = "setParametersToDefault"),
  @NiagaraAction(name = "resetOverrides")
})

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
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 48)",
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
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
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
    name = "Enable",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "In",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435466
  ),
  /*setting slots*/
  @NiagaraProperty(
    name = "PresetTime",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {
      @Facet(
        name = "BFacets.UNITS",
        value = "BUnit.getUnit(\"second\")")
    },
    flags = 268435458
  ),
  /*parameters*/
  @NiagaraProperty(
    name = "Operation",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{Off=1,OnDelay=2,OffDelay=3,OnOffDelay=4,Pass=5}|default=e:2\")",
    facets = { @Facet(name = "\"opt\"", value = "\"0mds\"") }
  ),
  @NiagaraProperty(
    name = "PresetTimePar",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=f:0.0|default=f:nan\")",
    facets = { @Facet(name = "\"opt\"", value = "\"1ds\"") }
  ),
  @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
  )
})

public class BTimeDelay extends BNanoFunctionBlock  {

  /*-------------------------------------------------------------------------------------*
   *  Intialize properties                                                               *
   *-------------------------------------------------------------------------------------*/
  
  public static final Property icon = newProperty(7 ,BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // The low 16 bits of this literal are 48, the number the annotation ORs onto the shifted family
  // id.
  public static final Property fbType = newProperty(5, 13107248, null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  // 0x01 matches the BInteger.make(1) default in the annotation.
  public static final Property fperm = newProperty(5 ,0x01, null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }
  
  /**
   * The Output property holds the the actual value of the output element.
   */
  public static final Property Out = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  // Out is a status boolean defaulting to false with null status, so it shows no valid state until
  // something writes it; its display name is what outSave registers at start.
  public BStatusBoolean getOut() { return (BStatusBoolean)get(Out); }
  public void setOut(BStatusBoolean v) { set(Out, v, null); }

  /**
   * The Running Time holds the value of the output RunningTime.
   */
  public static final Property RunningTime = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus),
      BFacets.make(BFacets.UNITS, BUnit.getUnit("second")));
  // Numeric output in seconds, set through its facets, while the other outputs and inputs of this
  // block are boolean.
  public BStatusNumeric getRunningTime() { return (BStatusNumeric)get(RunningTime); }
  public void setRunningTime(BStatusNumeric v) { set(RunningTime, v, null); }
  
  /**
   * The Enable property holds the value of the input element Enable.
   */
  public static final Property Enable = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getEnable() { return (BStatusBoolean)get(Enable); }
  public void setEnable(BStatusBoolean v) { set(Enable, v, null); }
  
  /**
   * The In property holds the value of the input element In.
   */
  public static final Property In = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
  // In is a boolean input like Enable, both defaulting to false with null status.
  public BStatusBoolean getIn() { return (BStatusBoolean)get(In); }
  public void setIn(BStatusBoolean v) { set(In, v, null); }

  /**
   * The PresetTime property holds the value of the setting PresetTime.
   */
  public static final Property PresetTime = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), 
      BFacets.make(BFacets.UNITS, BUnit.getUnit("second")));
  // PresetTime is given in seconds through its facets; PresetTimePar adds a minimum of 0.0 and a
  // default of nan, while this setting defaults to 0.0.
  public BStatusNumeric getPresetTime() { return (BStatusNumeric)get(PresetTime); }
  public void setPresetTime(BStatusNumeric v) { set(PresetTime, v, null); }
  
  /**
   * The Operation property holds the configuration for the parameter.
   */
  public static final Property Operation = newProperty(0, BIrmParameter.tryMake("range=E:{Off=1,OnDelay=2,OffDelay=3,OnOffDelay=4,Pass=5}|default=e:2"),
      BFacets.make("opt", "0mds"));
  // The Operation text lists five choices numbered Off=1 to Pass=5, and default=e:2 selects
  // OnDelay.
  public BIrmParameter getOperation() { return (BIrmParameter)get(Operation); }
  public void setOperation(BIrmParameter v) { set(Operation, v, null); }

  /**
   * The PresetTimePar property holds the configuration for the parameter.
   */
  public static final Property PresetTimePar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=f:0.0|default=f:nan"),
      BFacets.make("opt", "1ds"));
  public BIrmParameter getPresetTimePar() { return (BIrmParameter)get(PresetTimePar); }
  public void setPresetTimePar(BIrmParameter v) { set(PresetTimePar, v, null); }

  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
  
  /**
   * The setParametersToDefault action.
   */
  public static final Action setParametersToDefault = newAction(0, null);
  // Invokes setParametersToDefault with no argument or context; the work is done by the handler
  // the framework dispatches the Action to.
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  /**
   * The resetOverrides action.
   */
  public static final Action resetOverrides = newAction(0, null);
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  /*-------------------------------------------------------------------------------------*
   *  Class-level definitions                                                            *
   *-------------------------------------------------------------------------------------*/
  
  @Override
  public Type getType() { return TYPE; }
  // Loaded once for the class and returned by getType so the framework identifies instances as
  // this block type.
  public static final Type TYPE = Sys.loadType(BTimeDelay.class);
  
  /*-------------------------------------------------------------------------------------*
   *  Class-specific functionality                                                       *
   *-------------------------------------------------------------------------------------*/

  @Override
  public void started() throws Exception {
    // The superclass start must come first so inherited start-up work is done before outSave is
    // used.
    super.started();
    checkAndCreateOutSaveFields();    
  }
  
  private void checkAndCreateOutSaveFields(){
    
    // The display name of Out is escaped with SlotPath.escape so it forms a legal slot name for
    // the save field.
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    boolean defaultValue = false;
 
    // One definition only, for Out, with its flag false; RunningTime is not saved.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[1];
    outSaveFields[0] = new OutSaveFieldDefinition(outSlotName,defaultValue);
    boolean createSlot = true;
    
    BValue outSaveValue = get(outSave);
    // A null or differently typed outSave value fails this test and the call is skipped instead of
    // throwing.
    if(outSaveValue instanceof BOutSaveFields){
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      // Called on each start with createSlot true and the same one-element array.
      outSaveField.createOutSaveFields(createSlot,outSaveFields);
    }
  }

}
