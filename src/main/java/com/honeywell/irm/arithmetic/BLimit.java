/*
 * Declares a Niagara limit function block with a numeric input In, a boolean Enable, numeric
 * LimitLow and LimitHigh inputs, and matching LimitLowPar and LimitHighPar parameters. It also
 * declares a numeric output Out and two boolean outputs, OutMin and OutMax, all as framework
 * properties with typed getters and setters. The annotations and the hand-written static Property
 * fields describe the same slots, so a slot change must be made in both places. On start the block
 * runs the base start logic first, then registers all three outputs with the container held in
 * outSave.
 */
package com.honeywell.irm.arithmetic;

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
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A Niagara FB arithmetic limit function block.
 *
 */
@NiagaraType
@NiagaraActions
(
    {
        // Both actions named here are matched by static Action fields and invoke wrappers in the
        // class body.
        @NiagaraAction(
            name = "setParametersToDefault"
        ),
        @NiagaraAction(
            name = "resetOverrides"
        )
    }
)
@NiagaraProperties({

    // standard configuration
    @NiagaraProperty(
        name = "icon",
        type = "baja:Icon",
        defaultValue = "BIcon.make(BFbFactory.ICONS + \"math_func_limit.png\")",
        flags = 7
    ),
    @NiagaraProperty(
        name = "fbType",
        type = "baja:Integer",
        defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 7)",
        flags = 5
    ),
    @NiagaraProperty(
        name = "fperm",
        type = "baja:Integer",
        defaultValue = "BInteger.make(1)",
        flags = 5
    ),

    // FB data-points
    @NiagaraProperty(
        name = "Out",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435723
    ),
    @NiagaraProperty(
        name = "OutMin",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435723
    ),
    @NiagaraProperty(
        name = "OutMax",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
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
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435466
    ),
    @NiagaraProperty(
        name = "LimitLow",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435458
    ),
    @NiagaraProperty(
        name = "LimitHigh",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435458
    ),

    // FB parameter
    @NiagaraProperty(
        name = "LimitLowPar",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
        facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
    ),
    @NiagaraProperty(
        name = "LimitHighPar",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
        facets = @Facet(name = "\"opt\"", value = "\"1ds\"")
    ),


    // runtime
    @NiagaraProperty(
        name = "outSave",
        type = "baja:OutSaveFields",
        defaultValue = "new BOutSaveFields()"
    )

})
public class BLimit extends BNanoFunctionBlock
{
   ////////////////////////////////////////////////////////////////
   // Properties
   ///////////////////////////////////////////////////////////////

   // icon
   public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/math_func_limit.png"), null);
   public BIcon getIcon() { return (BIcon)get(icon); }
   public void setIcon(BIcon v) { set(icon, v, null); }

   // fbType
   public static final Property fbType = newProperty(5, BInteger.make(13107207).getInt(), null);
   // The literal 13107207 holds 200 in its upper 16 bits and 7 in its lower 16, the layout the
   // annotation's FAMILY_ID << 16 | 7 describes; it is stored and read as a plain int.
   public int getFbType() { return getInt(fbType); }
   public void setFbType(int v) { setInt(fbType, v, null); }

   // fperm
   public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
   public int getFperm() { return getInt(fperm); }
   public void setFperm(int v) { setInt(fperm, v, null); }

   // Out
   public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
   // Out starts at 0.0 with null status, so it carries no valid value until something writes it
   // through setOut.
   public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
   public void setOut(BStatusNumeric v) { set(Out, v, null); }


   // OutMin
   public static final Property OutMin = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
   // OutMin starts false with null status, and it is one of the three outputs registered with
   // outSave at start.
   public BStatusBoolean getOutMin() { return (BStatusBoolean)get(OutMin); }
   public void setOutMin(BStatusBoolean v) { set(OutMin, v, null); }

   // OutMax
   public static final Property OutMax = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
   // OutMax starts false with null status, and it is the last of the three outputs registered with
   // outSave.
   public BStatusBoolean getOutMax() { return (BStatusBoolean)get(OutMax); }
   public void setOutMax(BStatusBoolean v) { set(OutMax, v, null); }

   // Enable
   public static final Property Enable = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
   // Enable defaults to false with null status; it is typed boolean, unlike the numeric inputs
   // around it.
   public BStatusBoolean getEnable() { return (BStatusBoolean)get(Enable); }
   public void setEnable(BStatusBoolean v) { set(Enable, v, null); }

   // In
   public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
   // In starts at 0.0 with null status, the same default the limit inputs use.
   public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }
   public void setIn(BStatusNumeric v) { set(In, v, null); }

   // LimitLow
   public static final Property LimitLow = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
   // LimitLow and LimitHigh both default to 0.0 with null status, so a new block starts with equal
   // low and high limits.
   public BStatusNumeric getLimitLow() { return (BStatusNumeric)get(LimitLow); }
   public void setLimitLow(BStatusNumeric v) { set(LimitLow, v, null); }

   // LimitHigh
   public static final Property LimitHigh = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
   public BStatusNumeric getLimitHigh() { return (BStatusNumeric)get(LimitHigh); }
   public void setLimitHigh(BStatusNumeric v) { set(LimitHigh, v, null); }

   // LimitLowPar
   public static final Property LimitLowPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "0ds"));
   // The default comes from BIrmParameter.tryMake parsing the text default=f:nan, the same text
   // LimitHighPar uses.
   public BIrmParameter getLimitLowPar() { return (BIrmParameter)get(LimitLowPar); }
   public void setLimitLowPar(BIrmParameter v) { set(LimitLowPar, v, null); }

   // LimitHighPar
   public static final Property LimitHighPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "1ds"));
   // LimitHighPar differs from LimitLowPar only in its opt facet value; setLimitHighPar replaces
   // the whole parameter object.
   public BIrmParameter getLimitHighPar() { return (BIrmParameter)get(LimitHighPar); }
   public void setLimitHighPar(BIrmParameter v) { set(LimitHighPar, v, null); }

   // outSave
   public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
   // checkAndCreateOutSaveFields reads this slot on every start to find the container it registers
   // the outputs with.
   public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
   public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

   ////////////////////////////////////////////////////////////////
   // Actions
   ////////////////////////////////////////////////////////////////

   // setParametersToDefault
   public static final Action setParametersToDefault = newAction(0, null);
   // The action goes through invoke with a null argument and a null context; no action logic runs
   // in this method itself.
   public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }


   // resetOverrides
   public static final Action resetOverrides = newAction(0, null);
   public void resetOverrides() { invoke(resetOverrides, null, null); }


   @Override
   public Type getType()
   {
      return TYPE;
   }

   // Sys.loadType loads the type once from this class, and getType returns that instance.
   public static final Type TYPE = Sys.loadType(BLimit.class);


   @Override
   public void started() throws Exception
   {
      // The base start runs first, and OutSave registration follows it each time the component
      // starts.
      super.started();
      checkAndCreateOutSaveFields();
   }

   // Registers the Out, OutMin and OutMax slots with the OutSave fields container
   private void checkAndCreateOutSaveFields()
   {
      // Each field is keyed by its output's default display name, passed through SlotPath.escape
      // so that any character not allowed in a slot path is encoded.
      String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
      String outMinSlotName = SlotPath.escape(OutMin.getDefaultDisplayName(null));
      String outMaxSlotName = SlotPath.escape(OutMax.getDefaultDisplayName(null));
      // One false restoreFlag is shared by all three definitions, so none of the outputs is marked
      // for restore.
      boolean defaultValue = false;
      // The array lists Out, OutMin and OutMax in that order and is passed whole to
      // createOutSaveFields in a single call.
      OutSaveFieldDefinition[] outSaveFields =
      {
         new OutSaveFieldDefinition(
            outSlotName, // fieldRefSlotName
            defaultValue    // restoreFlag
         ),
         new OutSaveFieldDefinition(
            outMinSlotName, // fieldRefSlotName
            defaultValue    // restoreFlag
         ),
         new OutSaveFieldDefinition(
            outMaxSlotName, // fieldRefSlotName
            defaultValue    // restoreFlag
         )
      };

      // createOutSaveFields receives this value as true; the flag's effect is decided inside that
      // method.
      boolean createSlot = true;

      BValue outSaveValue = get(outSave);
      // If outSave holds another value type or nothing at all, the instanceof test fails and none
      // of the three fields is registered, with no cast exception thrown.
      if(outSaveValue instanceof BOutSaveFields)
      {
         BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
         outSaveField.createOutSaveFields(createSlot, outSaveFields);
      }
   }
}
