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
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Function block that exposes Flow, Offset and Velocity as saved outputs, driven by the Pressure,
 * AutoSetOffset, ClearOffset, Area and kFactor inputs. Each input and output has a matching ...Par
 * parameter slot. The code between the generated-code markers is produced from these annotations
 * and must be kept in step with them.
 */
@NiagaraType
@NiagaraActions
(
  {
    // These two actions are declared here but have no handler in this class, so invoking them
    // relies on whatever the base block provides.
    @NiagaraAction
    (
      name = "setParametersToDefault"
    ),
    @NiagaraAction
    (
      name = "resetOverrides"
    )
  }
)
@NiagaraProperties
(
  {
    // The fbType default packs the family id into the high 16 bits and 85 into the low 16 bits.
    // The generated literal 13107285 equals 200 << 16 | 85, so this annotation and the literal
    // must be changed together, or the slot default and the annotation will disagree.
    @NiagaraProperty
    (
      name = "icon",
      type = "baja:Icon",
      defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
      flags = 7
    ),
    @NiagaraProperty
    (
      name = "fbType",
      type = "baja:Integer",
      defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 85)",
      flags = 5
    ),
    @NiagaraProperty
    (
      name = "fperm",
      type = "baja:Integer",
      defaultValue = "BInteger.make(1)",
      flags = 5
    ),
    @NiagaraProperty
    (
      name = "Flow",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435723
    ),
    @NiagaraProperty
    (
      name = "Offset",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435723
    ),
    @NiagaraProperty
    (
      name = "Velocity",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435723
    ),
    @NiagaraProperty
    (
      name = "Pressure",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "AutoSetOffset",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "ClearOffset",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "Area",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "kFactor",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
        name = "PressurePar",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(DEFAULT_VALUE)",
        facets = @Facet
        (
                name = "\"opt\"",
                value = "\"0ds\""
        )
    ),
    @NiagaraProperty
    (
            name = "kFactorPar",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(DEFAULT_VALUE)",
            facets = @Facet
            (
                    name = "\"opt\"",
                    value = "\"1ds\""
            )
    ),
    @NiagaraProperty
    (
            name = "AutoSetOffsetPar",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(DEFAULT_VALUE)",
            facets = @Facet
            (
                    name = "\"opt\"",
                    value = "\"2ds\""
            )
    ),
    @NiagaraProperty
    (
            name = "ClearOffsetPar",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(DEFAULT_VALUE)",
            facets = @Facet
            (
                    name = "\"opt\"",
                    value = "\"3ds\""
            )
    ),
    @NiagaraProperty
    (
            name = "AreaPar",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(DEFAULT_VALUE)",
            facets = @Facet
            (
                    name = "\"opt\"",
                    value = "\"4ds\""
            )
    ),
    @NiagaraProperty
    (
      name = "FlowPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{Out=0,OutSave=1}|default=e:0\")",
      facets = @Facet
      (
        name = "\"opt\"",
        value = "\"5ds\""
      ),
      flags = 4
    ),
    @NiagaraProperty
    (
            name = "OffsetPar",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(\"range=E:{OutSave=1}|default=e:1\")",
            facets = @Facet
            (
                    name = "\"opt\"",
                    value = "\"6ds\""
            ),
            flags = 4
    ),
    @NiagaraProperty
    (
            name = "VelocityPar",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(\"range=E:{OutSave=1}|default=e:1\")",
            facets = @Facet
            (
                    name = "\"opt\"",
                    value = "\"7ds\""
            ),
            flags = 4
    ),
    @NiagaraProperty
    (
        name = "outSave",
        type = "baja:OutSaveFields",
        defaultValue = "new BOutSaveFields()"
    )
  }
)
public class BFlowVelocity extends BNanoFunctionBlock
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  private static final String DEFAULT_VALUE = "default=f:0.0";

  /**
   * Slot for the {@code icon} property.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_switch.png"), null);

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

  //------------------------------------------------------------------------
  // Property "fbType"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code fbType} property.
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107285).getInt(), null);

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

  //------------------------------------------------------------------------
  // Property "fperm"
  //------------------------------------------------------------------------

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

  //------------------------------------------------------------------------
  // Property "Flow"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code Flow} property.
   * @see #getFlow
   * @see #setFlow
   */
  public static final Property Flow = newProperty(268435723,
    new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Flow} property.
   * @see #Flow
   */
  public BStatusNumeric getFlow() { return (BStatusNumeric)get(Flow); }

  /**
   * Set the {@code Flow} property.
   * @see #Flow
   */
  public void setFlow(BStatusNumeric v) { set(Flow, v, null); }

  //------------------------------------------------------------------------
  // Property "Offset"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code Offset} property.
   * @see #getOffset
   * @see #setOffset
   */
  public static final Property Offset = newProperty(268435723,
    new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Offset} property.
   * @see #Offset
   */
  public BStatusNumeric getOffset() { return (BStatusNumeric)get(Offset); }

  /**
   * Set the {@code Offset} property.
   * @see #Offset
   */
  public void setOffset(BStatusNumeric v) { set(Offset, v, null); }

  //------------------------------------------------------------------------
  // Property "Velocity"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code Velocity} property.
   * @see #getVelocity
   * @see #setVelocity
   */
  public static final Property Velocity = newProperty(268435723,
    new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Velocity} property.
   * @see #Velocity
   */
  public BStatusNumeric getVelocity() { return (BStatusNumeric)get(Velocity); }

  /**
   * Set the {@code Velocity} property.
   * @see #Velocity
   */
  public void setVelocity(BStatusNumeric v) { set(Velocity, v, null); }

  //------------------------------------------------------------------------
  // Property "Pressure"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code Pressure} property.
   * @see #getPressure
   * @see #setPressure
   */
  public static final Property Pressure = newProperty(268435466,
    new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Pressure} property.
   * @see #Pressure
   */
  public BStatusNumeric getPressure() { return (BStatusNumeric)get(Pressure); }

  /**
   * Set the {@code Pressure} property.
   * @see #Pressure
   */
  public void setPressure(BStatusNumeric v) { set(Pressure, v, null); }

  //------------------------------------------------------------------------
  // Property "AutoSetOffset"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code AutoSetOffset} property.
   * @see #getAutoSetOffset
   * @see #setAutoSetOffset
   */
  public static final Property AutoSetOffset = newProperty(268435466,
    new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code AutoSetOffset} property.
   * @see #AutoSetOffset
   */
  public BStatusNumeric getAutoSetOffset() { return (BStatusNumeric)get(AutoSetOffset); }

  /**
   * Set the {@code AutoSetOffset} property.
   * @see #AutoSetOffset
   */
  public void setAutoSetOffset(BStatusNumeric v) { set(AutoSetOffset, v, null); }

  //------------------------------------------------------------------------
  // Property "ClearOffset"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code ClearOffset} property.
   * @see #getClearOffset
   * @see #setClearOffset
   */
  public static final Property ClearOffset = newProperty(268435466,
    new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code ClearOffset} property.
   * @see #ClearOffset
   */
  public BStatusNumeric getClearOffset() { return (BStatusNumeric)get(ClearOffset); }

  /**
   * Set the {@code ClearOffset} property.
   * @see #ClearOffset
   */
  public void setClearOffset(BStatusNumeric v) { set(ClearOffset, v, null); }

  //------------------------------------------------------------------------
  // Property "Area"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code Area} property.
   * @see #getArea
   * @see #setArea
   */
  public static final Property Area = newProperty(268435466,
    new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Area} property.
   * @see #Area
   */
  public BStatusNumeric getArea() { return (BStatusNumeric)get(Area); }

  /**
   * Set the {@code Area} property.
   * @see #Area
   */
  public void setArea(BStatusNumeric v) { set(Area, v, null); }

  //------------------------------------------------------------------------
  // Property "kFactor"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code kFactor} property.
   * @see #getKFactor
   * @see #setKFactor
   */
  public static final Property kFactor = newProperty(268435466,
    new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code kFactor} property.
   * @see #kFactor
   */
  public BStatusNumeric getKFactor() { return (BStatusNumeric)get(kFactor); }

  /**
   * Set the {@code kFactor} property.
   * @see #kFactor
   */
  public void setKFactor(BStatusNumeric v) { set(kFactor, v, null); }

  //------------------------------------------------------------------------
  // Property "PressurePar"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code PressurePar} property.
   * @see #getPressurePar
   * @see #setPressurePar
   */
  public static final Property PressurePar = newProperty(0, BIrmParameter.tryMake(DEFAULT_VALUE), BFacets.make("opt", "0ds"));

  /**
   * Get the {@code PressurePar} property.
   * @see #PressurePar
   */
  public BIrmParameter getPressurePar() { return (BIrmParameter)get(PressurePar); }

  /**
   * Set the {@code PressurePar} property.
   * @see #PressurePar
   */
  public void setPressurePar(BIrmParameter v) { set(PressurePar, v, null); }

  //------------------------------------------------------------------------
  // Property "kFactorPar"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code kFactorPar} property.
   * @see #getKFactorPar
   * @see #setKFactorPar
   */
  public static final Property kFactorPar = newProperty(0, BIrmParameter.tryMake(DEFAULT_VALUE), BFacets.make("opt", "1ds"));

  /**
   * Get the {@code kFactorPar} property.
   * @see #kFactorPar
   */
  public BIrmParameter getKFactorPar() { return (BIrmParameter)get(kFactorPar); }

  /**
   * Set the {@code kFactorPar} property.
   * @see #kFactorPar
   */
  public void setKFactorPar(BIrmParameter v) { set(kFactorPar, v, null); }

  //------------------------------------------------------------------------
  // Property "AutoSetOffsetPar"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code AutoSetOffsetPar} property.
   * @see #getAutoSetOffsetPar
   * @see #setAutoSetOffsetPar
   */
  public static final Property AutoSetOffsetPar = newProperty(0, BIrmParameter.tryMake(DEFAULT_VALUE), BFacets.make("opt", "2ds"));

  /**
   * Get the {@code AutoSetOffsetPar} property.
   * @see #AutoSetOffsetPar
   */
  public BIrmParameter getAutoSetOffsetPar() { return (BIrmParameter)get(AutoSetOffsetPar); }

  /**
   * Set the {@code AutoSetOffsetPar} property.
   * @see #AutoSetOffsetPar
   */
  public void setAutoSetOffsetPar(BIrmParameter v) { set(AutoSetOffsetPar, v, null); }

  //------------------------------------------------------------------------
  // Property "ClearOffsetPar"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code ClearOffsetPar} property.
   * @see #getClearOffsetPar
   * @see #setClearOffsetPar
   */
  public static final Property ClearOffsetPar = newProperty(0, BIrmParameter.tryMake(DEFAULT_VALUE), BFacets.make("opt", "3ds"));

  /**
   * Get the {@code ClearOffsetPar} property.
   * @see #ClearOffsetPar
   */
  public BIrmParameter getClearOffsetPar() { return (BIrmParameter)get(ClearOffsetPar); }

  /**
   * Set the {@code ClearOffsetPar} property.
   * @see #ClearOffsetPar
   */
  public void setClearOffsetPar(BIrmParameter v) { set(ClearOffsetPar, v, null); }

  //------------------------------------------------------------------------
  // Property "AreaPar"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code AreaPar} property.
   * @see #getAreaPar
   * @see #setAreaPar
   */
  public static final Property AreaPar = newProperty(0, BIrmParameter.tryMake(DEFAULT_VALUE), BFacets.make("opt", "4ds"));

  /**
   * Get the {@code AreaPar} property.
   * @see #AreaPar
   */
  public BIrmParameter getAreaPar() { return (BIrmParameter)get(AreaPar); }

  /**
   * Set the {@code AreaPar} property.
   * @see #AreaPar
   */
  public void setAreaPar(BIrmParameter v) { set(AreaPar, v, null); }

  //------------------------------------------------------------------------
  // Property "FlowPar"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code FlowPar} property.
   * @see #getFlowPar
   * @see #setFlowPar
   */
  public static final Property FlowPar = newProperty(4, BIrmParameter.tryMake("range=E:{Out=0,OutSave=1}|default=e:0"), BFacets.make("opt", "5ds"));

  /**
   * Get the {@code FlowPar} property.
   * @see #FlowPar
   */
  public BIrmParameter getFlowPar() { return (BIrmParameter)get(FlowPar); }

  /**
   * Set the {@code FlowPar} property.
   * @see #FlowPar
   */
  public void setFlowPar(BIrmParameter v) { set(FlowPar, v, null); }

  //------------------------------------------------------------------------
  // Property "OffsetPar"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code OffsetPar} property.
   * @see #getOffsetPar
   * @see #setOffsetPar
   */
  public static final Property OffsetPar = newProperty(4, BIrmParameter.tryMake("range=E:{OutSave=1}|default=e:1"), BFacets.make("opt", "6ds"));

  /**
   * Get the {@code OffsetPar} property.
   * @see #OffsetPar
   */
  public BIrmParameter getOffsetPar() { return (BIrmParameter)get(OffsetPar); }

  /**
   * Set the {@code OffsetPar} property.
   * @see #OffsetPar
   */
  public void setOffsetPar(BIrmParameter v) { set(OffsetPar, v, null); }

  //------------------------------------------------------------------------
  // Property "VelocityPar"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code VelocityPar} property.
   * @see #getVelocityPar
   * @see #setVelocityPar
   */
  public static final Property VelocityPar = newProperty(4, BIrmParameter.tryMake("range=E:{OutSave=1}|default=e:1"), BFacets.make("opt", "7ds"));

  /**
   * Get the {@code VelocityPar} property.
   * @see #VelocityPar
   */
  public BIrmParameter getVelocityPar() { return (BIrmParameter)get(VelocityPar); }

  /**
   * Set the {@code VelocityPar} property.
   * @see #VelocityPar
   */
  public void setVelocityPar(BIrmParameter v) { set(VelocityPar, v, null); }

  //------------------------------------------------------------------------
  // Property "outSave"
  //------------------------------------------------------------------------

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

  //------------------------------------------------------------------------
  // Action "setParametersToDefault"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code setParametersToDefault} action.
   * @see #setParametersToDefault()
   */
  public static final Action setParametersToDefault = newAction(0, null);

  /**
   * Invoke the {@code setParametersToDefault} action.
   * @see #setParametersToDefault
   */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  //------------------------------------------------------------------------
  // Action "resetOverrides"
  //------------------------------------------------------------------------

  /**
   * Slot for the {@code resetOverrides} action.
   * @see #resetOverrides()
   */
  public static final Action resetOverrides = newAction(0, null);

  /**
   * Invoke the {@code resetOverrides} action.
   * @see #resetOverrides
   */
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  //------------------------------------------------------------------------
  // Type
  //------------------------------------------------------------------------

  @Override
  public Type getType() { return TYPE; }
  // Type registration must come after the slot declarations above, because loadType reads the
  // static Property and Action fields of this class.
  public static final Type TYPE = Sys.loadType(BFlowVelocity.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void started()
    throws Exception
  {
    // Lets the base function block finish its own start-up first, since the out-save step below
    // reads the outSave slot.
    super.started();
    // Runs after super.started() so the base block is fully started before the out-save fields are
    // built. This keeps any base setup of the out-save container from being overwritten
    // afterwards.
    checkAndCreateOutSaveFields();
  }

  // Makes sure the outSave container holds an entry for each of the Flow, Offset and Velocity
  // outputs. It is called on every start rather than once at creation, so blocks loaded from an
  // existing station get the entries too.
  private void checkAndCreateOutSaveFields()
  {
    // Uses the default display name with a null context, so the result does not depend on any
    // user's locale. It is escaped because display names may hold characters that are not legal in
    // a slot name.
    String flowSlotName = SlotPath.escape(Flow.getDefaultDisplayName(null));
    // Offset is handled the same way as Flow. A rename of the slot's default display name changes
    // the key used for its saved value.
    String offsetSlotName = SlotPath.escape(Offset.getDefaultDisplayName(null));
    // Velocity follows the same rule as Flow and Offset, and its key also changes when the default
    // display name is renamed.
    String velocitySlotName = SlotPath.escape(Velocity.getDefaultDisplayName(null));

    // Each output gets an out-save entry under its escaped display name. The name must match what
    // escape() produced above, or the entry will not line up with its slot. All three use the same
    // flag and count, so a new output that must keep its saved value needs its own entry here.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {
        new OutSaveFieldDefinition(flowSlotName, true, 1),
        new OutSaveFieldDefinition(offsetSlotName, true, 1),
        new OutSaveFieldDefinition(velocitySlotName, true, 1)
    };

    // Reads outSave through the generic get() instead of getOutSave(), so the instanceof test
    // below can guard the cast instead of letting it throw.
    BValue outSaveValue = get(BFlowVelocity.outSave);

    // The slot is declared as BOutSaveFields, but get() returns a plain BValue. When the stored
    // value is of any other type, the method skips it without error and creates no fields.
    if(outSaveValue instanceof BOutSaveFields)
    {
      // The cast cannot fail here because the instanceof check above has already passed.
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // Builds the out-save entries from the definitions and passes true as the first argument.
      // This runs on every start, so repeated starts must not stack up duplicate entries for the
      // same slot name.
      outSaveField.createOutSaveFields(true, outSaveFields);
      // Marks the master sync flag read-only only after the fields exist. Calling it before
      // createOutSaveFields would leave the new entries outside that setting.
      outSaveField.setMasterSyncFlagReadOnly();
    }
  }
}
