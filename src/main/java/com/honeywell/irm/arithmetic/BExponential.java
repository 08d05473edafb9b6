/*
 * Declares a Niagara function block with numeric inputs Base and Exponent, a numeric output Out, a
 * parameter ExponentPar and an Operation setting, each exposed as a framework property with a
 * typed getter and setter. The annotations describe the same slots that the static Property fields
 * create by hand, so a slot change must be made in both places. On start the block first runs the
 * base start logic, then registers Out with the container held in outSave.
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
 * A Niagara FB arithmetic exponential function block.
 *
 */
@NiagaraType
@NiagaraActions
(
    {
        // Each action named here has a matching static Action field and an invoke wrapper further
        // down in the class body.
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
        defaultValue = "BIcon.make(BFbFactory.ICONS + \"math_func_exponential.png\")",
        flags = 7
    ),
    @NiagaraProperty(
        name = "fbType",
        type = "baja:Integer",
        defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 6)",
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
        name = "Base",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435466
    ),
    @NiagaraProperty(
        name = "Exponent",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435458
    ),

    // FB parameter
    @NiagaraProperty(
        name = "ExponentPar",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
        facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
    ),

    // FB configuration
    @NiagaraProperty(
        name = "Operation",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"range=E:{BaseAbs=0,NegInvalid=1}|default=e:0\")",
        facets = @Facet(name = "\"opt\"", value = "\"1mds\"")
    ),


    // runtime
    @NiagaraProperty(
        name = "outSave",
        type = "baja:OutSaveFields",
        defaultValue = "new BOutSaveFields()"
    )

})
public class BExponential extends BNanoFunctionBlock
{
   ////////////////////////////////////////////////////////////////
   // Properties
   ///////////////////////////////////////////////////////////////

   // icon
   public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/math_func_exponential.png"), null);
   public BIcon getIcon() { return (BIcon)get(icon); }
   public void setIcon(BIcon v) { set(icon, v, null); }

   // fbType
   public static final Property fbType = newProperty(5, BInteger.make(13107206).getInt(), null);
   // The literal 13107206 holds 200 in its upper 16 bits and 6 in its lower 16, the layout the
   // annotation's FAMILY_ID << 16 | 6 describes; the value is stored and read as a plain int.
   public int getFbType() { return getInt(fbType); }
   public void setFbType(int v) { setInt(fbType, v, null); }

   // fperm
   public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
   public int getFperm() { return getInt(fperm); }
   public void setFperm(int v) { setInt(fperm, v, null); }

   // Out
   public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
   // Out starts at 0.0 with null status, so it carries no valid reading until something writes it
   // through setOut.
   public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
   public void setOut(BStatusNumeric v) { set(Out, v, null); }

   // Base
   public static final Property Base = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
   public BStatusNumeric getBase() { return (BStatusNumeric)get(Base); }
   public void setBase(BStatusNumeric v) { set(Base, v, null); }

   // Exponent
   public static final Property Exponent = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
   public BStatusNumeric getExponent() { return (BStatusNumeric)get(Exponent); }
   public void setExponent(BStatusNumeric v) { set(Exponent, v, null); }

   // ExponentPar
   public static final Property ExponentPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "0ds"));
   // The default comes from BIrmParameter.tryMake parsing the text default=f:nan; setExponentPar
   // replaces the whole parameter object.
   public BIrmParameter getExponentPar() { return (BIrmParameter)get(ExponentPar); }
   public void setExponentPar(BIrmParameter v) { set(ExponentPar, v, null); }

   // Operation
   public static final Property Operation = newProperty(0, BIrmParameter.tryMake("range=E:{BaseAbs=0,NegInvalid=1}|default=e:0"), BFacets.make("opt", "1mds"));
   // The default text declares a range of two named entries, BaseAbs=0 and NegInvalid=1, and picks
   // entry 0, so a new block starts on BaseAbs.
   public BIrmParameter getOperation() { return (BIrmParameter)get(Operation); }
   public void setOperation(BIrmParameter v) { set(Operation, v, null); }


   // outSave
   public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
   // checkAndCreateOutSaveFields reads this slot on every start to find the container it registers
   // Out with.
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

   // Sys.loadType loads the type once from this class, and getType returns that same instance.
   public static final Type TYPE = Sys.loadType(BExponential.class);


   @Override
   public void started() throws Exception
   {
      // The base start runs first, and OutSave registration follows it on every start.
      super.started();
      checkAndCreateOutSaveFields();
   }

   // Registers the Out slot with the OutSave fields container
   private void checkAndCreateOutSaveFields()
   {
      // The field is keyed by Out's default display name, passed through SlotPath.escape so that
      // any character not allowed in a slot path is encoded.
      String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
      // The restoreFlag is false for the only registered field.
      boolean defaultValue = false;
      OutSaveFieldDefinition[] outSaveFields =
      {
         new OutSaveFieldDefinition(
            outSlotName, // fieldRefSlotName
            defaultValue    // restoreFlag
         )
      };

      // createOutSaveFields receives this value as true; the flag's effect is decided inside that
      // method.
      boolean createSlot = true;

      BValue outSaveValue = get(outSave);
      // If outSave holds another value type or nothing at all, the instanceof test fails and
      // registration is skipped, with no cast exception thrown.
      if(outSaveValue instanceof BOutSaveFields)
      {
         BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
         outSaveField.createOutSaveFields(createSlot, outSaveFields);
      }
   }
}
