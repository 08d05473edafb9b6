/*
 * Defines a Niagara function block for a function-block factory: one that takes three occupancy
 * setpoints (occupied, standby and unoccupied) and a reset schedule (a reset input, values at 0 %
 * and 100 %, and a reset amount), and exposes an effective setpoint and an effective occupancy
 * state as outputs. Each numeric input has a matching configuration parameter slot, and an outSave
 * slot stores per-output persistence settings. When the component starts, it registers the
 * EffSetpoint output with that outSave container, so its persistence entry exists before the block
 * runs. Two argument-less actions, for restoring parameter defaults and clearing overrides, are
 * dispatched through the framework's invoke mechanism.
 */
package com.honeywell.irm.vav;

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
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This block calculates the effective setpoint
 * based on the occupancy mode, the setpoints and the reset provided.
 */
@NiagaraType
@NiagaraActions
(
        {
          // Both actions take no argument, and they match the Action fields and invoke wrappers
          // declared at the end of the class.
          @NiagaraAction(name = "setParametersToDefault"),
          @NiagaraAction(name = "resetOverrides")
        }
)
@NiagaraProperties({
                    // The annotation block lists every slot with its type, default and flags, and
                    // the hand-written Property fields below repeat those values, so a change to a
                    // slot must be made in both places to keep them in step.
                    @NiagaraProperty(name = "icon",
                                     type = "baja:Icon",
                                     defaultValue = "BIcon.make(BFbFactory.ICONS + \"alarm.png\")",
                                     flags = 7),
                    @NiagaraProperty(name = "fbType",
                                     type = "baja:Integer",
                                     defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 88)",
                                     flags = 5),
                    @NiagaraProperty(name = "fperm",
                                     type = "baja:Integer",
                                     defaultValue = "BInteger.make(1)",
                                     flags = 5),
                    
                    //Output Fields
                    @NiagaraProperty
                    (
                       name = "EffSetpoint",
                       type = "baja:StatusNumeric",
                       defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                       flags = 268435723
                    ),

                    @NiagaraProperty 
                    (
                    		name = "EffOccCurrentState", 
                    		type = "baja:StatusEnum", 
                    		defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,255},new String[]{\"Occupied\",\"UnOccupied\",\"Bypass\",\"StandBy\",\"Null\"})), BStatus.nullStatus)", 
                    		flags = 268435466
                    ),
                    
                    //Reset schedule information
                    @NiagaraProperty
                    (
                       name = "ResetInput",
                       type = "baja:StatusNumeric",
                       defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                       facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "100")},
                       flags = 268435466
                    ),

                    @NiagaraProperty
                    (
                       name = "Reset0Pct",
                       type = "baja:StatusNumeric",
                       defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                       flags = 268435466
                    ),

                    @NiagaraProperty
                    (
                       name = "Reset100Pct",
                       type = "baja:StatusNumeric",
                       defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                       flags = 268435466
                    ),

                    @NiagaraProperty
                    (
                       name = "ResetAmount",
                       type = "baja:StatusNumeric",
                       defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                       facets = {@Facet(name = "BFacets.MIN", value = "0")},
                       flags = 268435466
                    ),
                    
                    //Setpoint inputs
                    @NiagaraProperty
                    (
                       name = "OccupiedSetpoint",
                       type = "baja:StatusNumeric",
                       defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                       flags = 268435466
                    ),

                    @NiagaraProperty
                    (
                       name = "StandbySetpoint",
                       type = "baja:StatusNumeric",
                       defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                       flags = 268435466
                    ),

                    @NiagaraProperty
                    (
                       name = "UnoccupiedSetpoint",
                       type = "baja:StatusNumeric",
                       defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                       flags = 268435466
                    ),

                    //Parameters
                    @NiagaraProperty
                    (
                       name = "ResetInputPar",
                       type = "honIrmConfig:IrmParameter",
                       defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:100.0|default=f:0.0\")",
                       facets = {@Facet(name = "\"opt\"", value = "\"0ds\"")}
                    ),
                    
                    @NiagaraProperty
                    (
                       name = "Reset0PctPar",
                       type = "honIrmConfig:IrmParameter",
                       defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
                       facets = {@Facet(name = "\"opt\"", value = "\"1ds\"")}
                    ),
                    
                    @NiagaraProperty
                    (
                       name = "Reset100PctPar",
                       type = "honIrmConfig:IrmParameter",
                       defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
                       facets = {@Facet(name = "\"opt\"", value = "\"2ds\"")}
                    ),
                    
                    @NiagaraProperty
                    (
                       name = "ResetAmountPar",
                       type = "honIrmConfig:IrmParameter",
                       defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
                       facets = {@Facet(name = "\"opt\"", value = "\"3ds\"")}
                    ),
                    
                    @NiagaraProperty
                    (
                       name = "OccupiedSetpointPar",
                       type = "honIrmConfig:IrmParameter",
                       defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
                       facets = {@Facet(name = "\"opt\"", value = "\"4ds\"")}
                    ),

                    @NiagaraProperty
                    (
                       name = "StandbySetpointPar",
                       type = "honIrmConfig:IrmParameter",
                       defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
                       facets = {@Facet(name = "\"opt\"", value = "\"5ds\"")}
                    ),
                    
                    @NiagaraProperty
                    (
                       name = "UnoccupiedSetpointPar",
                       type = "honIrmConfig:IrmParameter",
                       defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
                       facets = {@Facet(name = "\"opt\"", value = "\"6ds\"")}
                    ),
                    
                    //persistance of OutSave fields
                    @NiagaraProperty(name = "outSave",
                                     type = "baja:OutSaveFields",
                                     defaultValue = "new BOutSaveFields()")
                    

})

public class BGeneralSetpointCalculator extends BNanoFunctionBlock
{
//////////////////////////////////////////////////////////////////
// BGeneralSetpointCalculator
//////////////////////////////////////////////////////////////////

public BGeneralSetpointCalculator() {}

  // The first newProperty argument is the slot flags value, taken unchanged from the annotation's
  // flags attribute. The icon default here is a literal module path rather than the factory
  // constant used in the annotation.
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/alarm.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }

  // Setting the icon passes a null context, as every setter in this class does, so any listeners
  // see a plain, unqualified change.
  public void setIcon(BIcon v) { set(icon, v, null); }

  // The literal is the packed block type id: 13107288 & 0xFFFF equals 88, which matches the "| 88"
  // in the annotation's FAMILY_ID << 16 | 88 expression, and the family id sits in the upper 16
  // bits. The value is stored as a primitive int, which is why the getter and setter use getInt
  // and setInt.
  public static final Property fbType = newProperty(5, BInteger.make(13107288).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  // Stored as a plain int with a default of 1, and it carries the same flags value, 5, as fbType.
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  // This is the block's main numeric output. It starts at 0.0 with null status, so until something
  // writes it, readers should treat the value as not valid rather than as a real 0.0 setpoint.
  public static final Property EffSetpoint = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getEffSetpoint() { return (BStatusNumeric)get(EffSetpoint); }
  public void setEffSetpoint(BStatusNumeric v) { set(EffSetpoint, v, null); }

  // The enum range maps the ordinals 0, 1, 2 and 3 to Occupied, UnOccupied, Bypass and StandBy,
  // and ordinal 255 to Null. The range has a gap, so any ordinal from 4 to 254 is not part of it.
  // The default is ordinal 0 (Occupied), but it is paired with null status, so the initial value
  // does not mean the zone is occupied.
  public static final Property EffOccCurrentState = newProperty(268435466,
          new BStatusEnum(BDynamicEnum.make(0,
          BEnumRange.make(new int[]{0, 1, 2, 3, 255},
          new String[]{"Occupied", "UnOccupied", "Bypass", "StandBy", "Null"})), BStatus.nullStatus), null);
  public BStatusEnum getEffOccCurrentState() { return (BStatusEnum)get(EffOccCurrentState); }
  public void setEffOccCurrentState(BStatusEnum v) { set(EffOccCurrentState, v, null); }

  // The min and max facets of 0 and 100 give the reset input a percentage range for display and
  // editing. The same bounds appear in the min and max of ResetInputPar.
  public static final Property ResetInput = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus),
          BFacets.make(BFacets.make("min", 0), BFacets.make("max", 100)));
  public BStatusNumeric getResetInput() { return (BStatusNumeric)get(ResetInput); }
  public void setResetInput(BStatusNumeric v) { set(ResetInput, v, null); }

  // Reset0Pct and Reset100Pct hold the two endpoint values that belong to the 0 % and 100 % ends
  // of the reset input's range.
  public static final Property Reset0Pct = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getReset0Pct() { return (BStatusNumeric)get(Reset0Pct); }
  public void setReset0Pct(BStatusNumeric v) { set(Reset0Pct, v, null); }

  public static final Property Reset100Pct = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getReset100Pct() { return (BStatusNumeric)get(Reset100Pct); }
  public void setReset100Pct(BStatusNumeric v) { set(Reset100Pct, v, null); }

  // Only a lower bound of 0 is declared for the reset amount, so the facets describe it as
  // non-negative and leave it with no upper limit.
  public static final Property ResetAmount = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus),
          BFacets.make("min", 0));
  public BStatusNumeric getResetAmount() { return (BStatusNumeric)get(ResetAmount); }
  public void setResetAmount(BStatusNumeric v) { set(ResetAmount, v, null); }

  // The three setpoint inputs all default to 0.0 with null status, so an unlinked setpoint reads
  // as not valid rather than as zero.
  public static final Property OccupiedSetpoint = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getOccupiedSetpoint() { return (BStatusNumeric)get(OccupiedSetpoint); }
  public void setOccupiedSetpoint(BStatusNumeric v) { set(OccupiedSetpoint, v, null); }

  public static final Property StandbySetpoint = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getStandbySetpoint() { return (BStatusNumeric)get(StandbySetpoint); }
  public void setStandbySetpoint(BStatusNumeric v) { set(StandbySetpoint, v, null); }

  public static final Property UnoccupiedSetpoint = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getUnoccupiedSetpoint() { return (BStatusNumeric)get(UnoccupiedSetpoint); }
  public void setUnoccupiedSetpoint(BStatusNumeric v) { set(UnoccupiedSetpoint, v, null); }

  // Each parameter slot mirrors one input by name, has flags 0 and carries a distinct "opt" facet.
  // The "opt" values run from "0ds" to "6ds", in the same order as the inputs are declared. Only
  // this parameter's definition string includes min and max, and those match the ResetInput
  // facets.
  public static final Property ResetInputPar = newProperty(0,
          BIrmParameter.tryMake("min=f:0.0|max=f:100.0|default=f:0.0"), BFacets.make("opt", "0ds"));
  public BIrmParameter getResetInputPar() { return (BIrmParameter)get(ResetInputPar); }
  public void setResetInputPar(BIrmParameter v) { set(ResetInputPar, v, null); }

  // Every parameter except ResetInputPar is built from the same definition string, which sets only
  // a 0.0 default and no bounds.
  public static final Property Reset0PctPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"),
          BFacets.make("opt", "1ds"));
  public BIrmParameter getReset0PctPar() { return (BIrmParameter)get(Reset0PctPar); }
  public void setReset0PctPar(BIrmParameter v) { set(Reset0PctPar, v, null); }

  public static final Property Reset100PctPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"),
          BFacets.make("opt", "2ds"));
  public BIrmParameter getReset100PctPar() { return (BIrmParameter)get(Reset100PctPar); }
  public void setReset100PctPar(BIrmParameter v) { set(Reset100PctPar, v, null); }

  public static final Property ResetAmountPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"),
          BFacets.make("opt", "3ds"));
  public BIrmParameter getResetAmountPar() { return (BIrmParameter)get(ResetAmountPar); }
  public void setResetAmountPar(BIrmParameter v) { set(ResetAmountPar, v, null); }

  public static final Property OccupiedSetpointPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"),
          BFacets.make("opt", "4ds"));
  public BIrmParameter getOccupiedSetpointPar() { return (BIrmParameter)get(OccupiedSetpointPar); }
  public void setOccupiedSetpointPar(BIrmParameter v) { set(OccupiedSetpointPar, v, null); }

  public static final Property StandbySetpointPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"),
          BFacets.make("opt", "5ds"));
  public BIrmParameter getStandbySetpointPar() { return (BIrmParameter)get(StandbySetpointPar); }
  public void setStandbySetpointPar(BIrmParameter v) { set(StandbySetpointPar, v, null); }

  public static final Property UnoccupiedSetpointPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"),
          BFacets.make("opt", "6ds"));
  public BIrmParameter getUnoccupiedSetpointPar() { return (BIrmParameter)get(UnoccupiedSetpointPar); }
  public void setUnoccupiedSetpointPar(BIrmParameter v) { set(UnoccupiedSetpointPar, v, null); }
  
  // This slot holds the container that checkAndCreateOutSaveFields fills at start-up. Its default
  // is a fresh, empty BOutSaveFields for each instance.
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get( outSave ); }
  public void setOutSave( BOutSaveFields v ) { set( outSave, v, null ); }
  
  // The framework reads the component's type through getType, so getType has to return the static
  // TYPE loaded for this exact class.
  @Override
  public Type getType() { return TYPE; }
  
  // TYPE is built by reflection from BGeneralSetpointCalculator.class, which links the class to
  // its registered Niagara type.
  public static final Type TYPE = Sys.loadType( BGeneralSetpointCalculator.class );
  
  /**
   * Makes sure the outSave field for the effective setpoint exists, passing true
   * to create the slot if it has not been created yet.
   */
  @Override
  public void started() throws Exception
  {
      // The base block's start-up logic runs first. Only after it completes are the outSave
      // entries created for this subclass.
      super.started();
      // This runs on every start, so checkAndCreateOutSaveFields is called again after each
      // station restart or component restart, not only once.
      checkAndCreateOutSaveFields();
  }
  
  // The method builds a one-element list of outSave definitions, holding only EffSetpoint, and
  // passes it to the container held in the outSave slot. EffOccCurrentState is not added to the
  // list, so no outSave entry is requested for it here.
  private void checkAndCreateOutSaveFields() {

	  // The key comes from the property's default display name with a null context, escaped by
	  // SlotPath so that characters not allowed in a slot name are encoded. Because of this, the
	  // entry's name follows the display name rather than the raw field name.
	  String effSetpointSlotName = SlotPath.escape( EffSetpoint.getDefaultDisplayName( null ) );
      // This false value is the second argument passed into the EffSetpoint definition.
      boolean defaultValue = false;
      // To add another output to persistence, append another definition to this array. Each entry
      // pairs an escaped slot name with its flag.
      OutSaveFieldDefinition[] outSaveFields = {
                                                new OutSaveFieldDefinition( effSetpointSlotName, defaultValue ),
                                                };
      // This flag is passed to createOutSaveFields so that missing entries are created as slots
      // rather than only looked up.
      boolean createSlot = true;
      // The slot value is read through the generic get and checked before it is cast, not through
      // getOutSave, which would cast straight away.
      BValue outSaveValue = get( outSave );
      // If the slot holds some other type, or null (instanceof is false for null), the method does
      // nothing. Start-up then goes on without an outSave entry, and no exception is thrown.
      if( outSaveValue instanceof BOutSaveFields )
      {
        BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
        // The definitions are handed to the container, which may be called on every start.
        outSaveField.createOutSaveFields( createSlot, outSaveFields );
      }
}
  // The action is declared with flags 0 and a null default argument, so it takes no input value.
  public static final Action setParametersToDefault = newAction( 0, null );
  // The wrapper calls invoke with a null argument and a null context, and the framework routes the
  // call to the component's action handling instead of running any logic here.
  public void setParametersToDefault() { invoke( setParametersToDefault, null, null ); }
 
  
  // This action is declared in the same way as setParametersToDefault, with flags 0 and no
  // argument.
  public static final Action resetOverrides = newAction( 0, null );
  public void resetOverrides() { invoke( resetOverrides, null, null ); }
  

}
