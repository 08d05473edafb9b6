package com.honeywell.irm.util;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.util.ComponentHelper;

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
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Function Block to implement SavePermanent.
 */
@NiagaraType
@NiagaraActions
(
  {
    // Both actions have no handler body here, so invoking them goes through whatever the base
    // function block does for an action with this slot name.
    @NiagaraAction(name="setParametersToDefault"),
    @NiagaraAction(name="resetOverrides")
  }
)
@NiagaraProperties
(
  {
    // Each entry below is expanded into the slot constant and its getter and setter further down,
    // so a default changed here must match the literal used in the matching newProperty call.
    @NiagaraProperty
    (
      name="icon",
      type="baja:Icon",
      defaultValue="BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")",
      flags = 7
    ),
    @NiagaraProperty
    (
      name="fbType",
      type="baja:Integer",
      defaultValue="BInteger.make(BFbFactory.FAMILY_ID << 16 | SylkConstants.SIXTY_FOUR)",
      flags = 5
    ),
    @NiagaraProperty
    (
      name="fperm",
      type="baja:Integer",
      defaultValue="BInteger.make(1)",
      flags = 5
    ),
    @NiagaraProperty
    (
      name="Out",
      type="baja:StatusNumeric",
      defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435723
    ),
    @NiagaraProperty
    (
      name="OutSaved",
      type="baja:StatusNumeric",
      defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435723
    ),
    @NiagaraProperty
    (
      name="Enable",
      type="baja:StatusBoolean",
      defaultValue="new BStatusBoolean(true, BStatus.nullStatus)",
      flags = 268435458
    ),
    @NiagaraProperty
    (
      name="In",
      type="baja:StatusNumeric",
      defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "DeltaForWriting",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:0.1\")",
      facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
    ),
    @NiagaraProperty
    (
      name = "ForcedWritePeriod",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"units=u:hour;h;(s);;|precision=i:1|min=f:0.0|max=f:8760.0|default=f:0.0\")",
      facets = @Facet(name = "\"opt\"", value = "\"1ds\"")
    ),
    @NiagaraProperty
    (
      name = "MaxWritesPerWeek",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:0.0|max=f:150.0|default=f:150.0\")",
      facets = @Facet(name = "\"opt\"", value = "\"2ds\"")
    ),
    @NiagaraProperty
    (
      name = "CurrentValue",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
      facets = @Facet(name = "\"opt\"", value = "\"3dS\""),
      flags = 4
    )
  }
)
public class BSavePermanent
    extends BNanoFunctionBlock
{

////////////////////////////////////////////////////////////////
// Property "icon"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code icon} property.
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);

  /**
   * Get the {@code icon} property.
   */
  public BIcon getIcon() { return (BIcon)get(icon); }

  /**
   * Set the {@code icon} property.
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

////////////////////////////////////////////////////////////////
// Property "fbType"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fbType} property.
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107264).getInt(), null);

  /**
   * Get the {@code fbType} property.
   */
  public int getFbType() { return getInt(fbType); }

  /**
   * Set the {@code fbType} property.
   */
  public void setFbType(int v) { setInt(fbType, v, null); }

////////////////////////////////////////////////////////////////
// Property "fperm"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fperm} property.
   */
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

  /**
   * Get the {@code fperm} property.
   */
  public int getFperm() { return getInt(fperm); }

  /**
   * Set the {@code fperm} property.
   */
  public void setFperm(int v) { setInt(fperm, v, null); }

////////////////////////////////////////////////////////////////
// Property "Out"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code Out} property.
   */
  public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Out} property.
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }

  /**
   * Set the {@code Out} property.
   */
  public void setOut(BStatusNumeric v) { set(Out, v, null); }

////////////////////////////////////////////////////////////////
// Property "OutSaved"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code OutSaved} property.
   */
  public static final Property OutSaved = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code OutSaved} property.
   */
  public BStatusNumeric getOutSaved() { return (BStatusNumeric)get(OutSaved); }

  /**
   * Set the {@code OutSaved} property.
   */
  public void setOutSaved(BStatusNumeric v) { set(OutSaved, v, null); }

////////////////////////////////////////////////////////////////
// Property "Enable"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code Enable} property.
   */
  public static final Property Enable = newProperty(268435458, new BStatusBoolean(true, BStatus.nullStatus), null);

  /**
   * Get the {@code Enable} property.
   */
  public BStatusBoolean getEnable() { return (BStatusBoolean)get(Enable); }

  /**
   * Set the {@code Enable} property.
   */
  public void setEnable(BStatusBoolean v) { set(Enable, v, null); }

////////////////////////////////////////////////////////////////
// Property "In"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code In} property.
   */
  public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code In} property.
   */
  public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }

  /**
   * Set the {@code In} property.
   */
  public void setIn(BStatusNumeric v) { set(In, v, null); }

////////////////////////////////////////////////////////////////
// Property "DeltaForWriting"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code DeltaForWriting} property.
   */
  public static final Property DeltaForWriting = newProperty(0, BIrmParameter.tryMake("default=f:0.1"), BFacets.make("opt", "0ds"));

  /**
   * Get the {@code DeltaForWriting} property.
   */
  public BIrmParameter getDeltaForWriting() { return (BIrmParameter)get(DeltaForWriting); }

  /**
   * Set the {@code DeltaForWriting} property.
   */
  public void setDeltaForWriting(BIrmParameter v) { set(DeltaForWriting, v, null); }

////////////////////////////////////////////////////////////////
// Property "ForcedWritePeriod"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code ForcedWritePeriod} property.
   */
  public static final Property ForcedWritePeriod = newProperty(0, BIrmParameter.tryMake("units=u:hour;h;(s);;|precision=i:1|min=f:0.0|max=f:8760.0|default=f:0.0"), BFacets.make("opt", "1ds"));

  /**
   * Get the {@code ForcedWritePeriod} property.
   */
  public BIrmParameter getForcedWritePeriod() { return (BIrmParameter)get(ForcedWritePeriod); }

  /**
   * Set the {@code ForcedWritePeriod} property.
   */
  public void setForcedWritePeriod(BIrmParameter v) { set(ForcedWritePeriod, v, null); }

////////////////////////////////////////////////////////////////
// Property "MaxWritesPerWeek"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code MaxWritesPerWeek} property.
   */
  public static final Property MaxWritesPerWeek = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=f:0.0|max=f:150.0|default=f:150.0"), BFacets.make("opt", "2ds"));

  /**
   * Get the {@code MaxWritesPerWeek} property.
   */
  public BIrmParameter getMaxWritesPerWeek() { return (BIrmParameter)get(MaxWritesPerWeek); }

  /**
   * Set the {@code MaxWritesPerWeek} property.
   */
  public void setMaxWritesPerWeek(BIrmParameter v) { set(MaxWritesPerWeek, v, null); }

////////////////////////////////////////////////////////////////
// Property "CurrentValue"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code CurrentValue} property.
   */
  public static final Property CurrentValue = newProperty(4, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "3dS"));

  /**
   * Get the {@code CurrentValue} property.
   */
  public BIrmParameter getCurrentValue() { return (BIrmParameter)get(CurrentValue); }

  /**
   * Set the {@code CurrentValue} property.
   */
  public void setCurrentValue(BIrmParameter v) { set(CurrentValue, v, null); }

////////////////////////////////////////////////////////////////
// Action "setParametersToDefault"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code setParametersToDefault} action.
   */
  public static final Action setParametersToDefault = newAction(0, null);

  /**
   * Invoke the {@code setParametersToDefault} action.
   */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

////////////////////////////////////////////////////////////////
// Action "resetOverrides"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code resetOverrides} action.
   */
  public static final Action resetOverrides = newAction(0, null);

  /**
   * Invoke the {@code resetOverrides} action.
   */
  public void resetOverrides() { invoke(resetOverrides, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  // The type is loaded from this class, so every slot constant above must already be declared;
  // keep this after them.
  public static final Type TYPE = Sys.loadType(BSavePermanent.class);

  /////////////////////////////////////////////////////////////////
  // Parameters
  //////////////////////////////////////////////////////////////////
  
  /**
   * Reports links or knobs on the OutSaved slot as unsupported.
   */
  public Map<Property, String> getUnsupportedLinksOrKnobs(BLink link, BNanoFunctionBlock sourceComponent, String sourceSlotName, BNanoFunctionBlock targetComponent, String targetSlotName)
  {
    // OutSaved is the only slot checked. Add further slots to this list to have links or knobs on
    // them reported the same way.
    List<Property> properties = new ArrayList<Property>(Arrays.asList(OutSaved));
    // Model feature 32 is passed through as it stands; the helper decides which slots are
    // unsupported for that feature and keys the result by slot.
    return getUnsupportedLinksOrKnobsForSlots(BModelFeaturesEnum.make(32), this, properties, sourceSlotName);
  } 

  /**
   * Set flag 1 (read-only) on the current value slot.
   */
  @Override
  public void descendantsStarted() throws Exception
  {
    // The base start-up runs first so the parameter's child slots exist before a flag is changed
    // on one of them.
    super.descendantsStarted();
    // The child slot is looked up by its escaped display text, so renaming that slot inside the
    // parameter silently breaks this lookup.
    Property currentValueProp = getCurrentValue().getProperty(SlotPath.escape("Current Value"));
    // Only the nested Current Value slot gets flag 1; the CurrentValue property itself keeps the
    // flags given in its declaration.
    ComponentHelper.changeFlagOfProp(getCurrentValue(), currentValueProp, true, 1);
  }
  
  /**
   * Reset the current value to NaN.
   */
  public void initializeIrmParameters()
  {
    // NaN matches the declared default of CurrentValue, so after this call the parameter reads as
    // having no value yet, the same as a new block.
    getCurrentValue().setValue(BFloat.NaN);
  }
}
