package com.honeywell.irm.comparison;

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
 * BGreaterThan IRM Function Block.
 */
@NiagaraType
@NiagaraProperties({
        // The fbType default is FAMILY_ID << 16 | 23. With the family 0xC8 shown in the equal
        // block, this gives 0xC80017, which is 13107223 and matches the literal in the fbType slot
        // below.
        @NiagaraProperty(
                name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_greater.png\")",
                flags = 7
        ),
        @NiagaraProperty(
                name = "fbType",
                type = "baja:Integer",
                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 23)",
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
                type = "baja:StatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
                flags = 268435723
        ),
        @NiagaraProperty(
                name = "InA",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466
        ),
        @NiagaraProperty(
                name = "InB",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466
        ),
        @NiagaraProperty(
                name = "Hyst",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435458
        ),
        @NiagaraProperty(
                name = "InBPar",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
                facets = @Facet(
                        name = "\"opt\"",
                        value = "\"0ds\""
                )
        ),
        @NiagaraProperty(
                name = "HystPar",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
                facets = @Facet(
                        name = "\"opt\"",
                        value = "\"1ds\""
                )
        ),
        @NiagaraProperty(
                name = "outSave",
                type = "baja:OutSaveFields",
                defaultValue = "new BOutSaveFields()"
        )
})
@NiagaraActions({
        // Two actions are declared here, setParametersToDefault and resetOverrides, in addition to
        // the properties above. Each gets its own slot and invoke method below.
        @NiagaraAction(
                name = "setParametersToDefault"
        ),
        @NiagaraAction(
                name = "resetOverrides"
        )
})
public class BGreaterThan
      extends BNanoFunctionBlock
{
//@formatter:off

   //-------------------------------------------------------------------------
   // icon
   //-------------------------------------------------------------------------
  
   /**
    * Slot for the {@code icon} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#getIcon
    * @see com.honeywell.irm.comparison.BGreaterThan#setIcon
    */
   public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_greater.png"), null);

   /**
    * Get the {@code icon} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#icon
    */
   public BIcon getIcon() { return (BIcon)get(icon); }

   /**
    * Set the {@code icon} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#icon
    */
   public void setIcon(BIcon v) { set(icon, v, null); }

   //-------------------------------------------------------------------------
   // fbType
   //-------------------------------------------------------------------------
  
   /**
    * Slot for the {@code fbType} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#getFbType
    * @see com.honeywell.irm.comparison.BGreaterThan#setFbType
    */
   public static final Property fbType = newProperty(5, BInteger.make(13107223).getInt(), null);

   /**
    * Get the {@code fbType} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#fbType
    */
   public int getFbType() { return getInt(fbType); }

   /**
    * Set the {@code fbType} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#fbType
    */
   public void setFbType(int v) { setInt(fbType, v, null); }

   //-------------------------------------------------------------------------
   // fperm
   //-------------------------------------------------------------------------
  
   /**
    * Slot for the {@code fperm} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#getFperm
    * @see com.honeywell.irm.comparison.BGreaterThan#setFperm
    */
   public static final Property fperm = newProperty(5, BInteger.make(0x1).getInt(), null);

   /**
    * Get the {@code fperm} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#fperm
    */
   public int getFperm() { return getInt(fperm); }

   /**
    * Set the {@code fperm} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#fperm
    */
   public void setFperm(int v) { setInt(fperm, v, null); }

   //-------------------------------------------------------------------------
   // Out
   //-------------------------------------------------------------------------
  
   /**
    * Slot for the {@code Out} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#getOut
    * @see com.honeywell.irm.comparison.BGreaterThan#setOut
    */
   public static final Property Out = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

   /**
    * Get the {@code Out} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#Out
    */
   public BStatusBoolean getOut() { return (BStatusBoolean)get(Out); }

   /**
    * Set the {@code Out} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#Out
    */
   public void setOut(BStatusBoolean v) { set(Out, v, null); }

   //-------------------------------------------------------------------------
   // InA
   //-------------------------------------------------------------------------
  
   /**
    * Slot for the {@code InA} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#getInA
    * @see com.honeywell.irm.comparison.BGreaterThan#setInA
    */
   public static final Property InA = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

   /**
    * Get the {@code InA} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#InA
    */
   public BStatusNumeric getInA() { return (BStatusNumeric)get(InA); }

   /**
    * Set the {@code InA} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#InA
    */
   public void setInA(BStatusNumeric v) { set(InA, v, null); }

   //-------------------------------------------------------------------------
   // InB
   //-------------------------------------------------------------------------
  
   /**
    * Slot for the {@code InB} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#getInB
    * @see com.honeywell.irm.comparison.BGreaterThan#setInB
    */
   public static final Property InB = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

   /**
    * Get the {@code InB} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#InB
    */
   public BStatusNumeric getInB() { return (BStatusNumeric)get(InB); }

   /**
    * Set the {@code InB} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#InB
    */
   public void setInB(BStatusNumeric v) { set(InB, v, null); }

   //-------------------------------------------------------------------------
   // Hyst
   //-------------------------------------------------------------------------
  
   /**
    * Slot for the {@code Hyst} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#getHyst
    * @see com.honeywell.irm.comparison.BGreaterThan#setHyst
    */
   public static final Property Hyst = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

   /**
    * Get the {@code Hyst} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#Hyst
    */
   public BStatusNumeric getHyst() { return (BStatusNumeric)get(Hyst); }

   /**
    * Set the {@code Hyst} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#Hyst
    */
   public void setHyst(BStatusNumeric v) { set(Hyst, v, null); }

   //-------------------------------------------------------------------------
   // InBPar
   //-------------------------------------------------------------------------
  
   /**
    * Slot for the {@code InBPar} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#getInBPar
    * @see com.honeywell.irm.comparison.BGreaterThan#setInBPar
    */
   public static final Property InBPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "0ds"));

   /**
    * Get the {@code InBPar} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#InBPar
    */
   public BIrmParameter getInBPar() { return (BIrmParameter)get(InBPar); }

   /**
    * Set the {@code InBPar} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#InBPar
    */
   public void setInBPar(BIrmParameter v) { set(InBPar, v, null); }

   //-------------------------------------------------------------------------
   // HystPar
   //-------------------------------------------------------------------------
  
   /**
    * Slot for the {@code HystPar} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#getHystPar
    * @see com.honeywell.irm.comparison.BGreaterThan#setHystPar
    */
   public static final Property HystPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "1ds"));

   /**
    * Get the {@code HystPar} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#HystPar
    */
   public BIrmParameter getHystPar() { return (BIrmParameter)get(HystPar); }

   /**
    * Set the {@code HystPar} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#HystPar
    */
   public void setHystPar(BIrmParameter v) { set(HystPar, v, null); }

   //-------------------------------------------------------------------------
   // outSave
   //-------------------------------------------------------------------------
  
   /**
    * Slot for the {@code outSave} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#getOutSave
    * @see com.honeywell.irm.comparison.BGreaterThan#setOutSave
    */
   public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

   /**
    * Get the {@code outSave} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#outSave
    */
   public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

   /**
    * Set the {@code outSave} property.
    * @see com.honeywell.irm.comparison.BGreaterThan#outSave
    */
   public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

   //-------------------------------------------------------------------------
   // setParametersToDefault
   //-------------------------------------------------------------------------

   /**
    * Slot for the {@code setParametersToDefault} action.
    * @see com.honeywell.irm.comparison.BGreaterThan#setParametersToDefault()
    */
   public static final Action setParametersToDefault = newAction(0, null);

   /**
    * Invoke the {@code setParametersToDefault} action.
    * @see com.honeywell.irm.comparison.BGreaterThan#setParametersToDefault
    */
   public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

   //-------------------------------------------------------------------------
   // resetOverrides
   //-------------------------------------------------------------------------

   /**
    * Slot for the {@code resetOverrides} action.
    * @see com.honeywell.irm.comparison.BGreaterThan#resetOverrides()
    */
   public static final Action resetOverrides = newAction(0, null);

   /**
    * Invoke the {@code resetOverrides} action.
    * @see com.honeywell.irm.comparison.BGreaterThan#resetOverrides
    */
   public void resetOverrides() { invoke(resetOverrides, null, null); }

   //-------------------------------------------------------------------------
   // Type
   //-------------------------------------------------------------------------
  
   @Override
   public Type getType() { return TYPE; }
   // TYPE is what getType returns, so the slots for Out, InA, InB, Hyst, the two parameters and
   // outSave are registered against this class when the type loads.
   public static final Type TYPE = Sys.loadType(BGreaterThan.class);

   /**
    * Handles starting of this FB.
    * Creates the OutSaveFields entries.
    */
   @Override
   public void started() throws Exception {
      // The base block finishes its start handling first, then the Out entry is added to outSave.
      super.started();
      // This runs on every start, so createOutSaveFields receives the same definition each time,
      // not only the first time.
      checkAndCreateOutSaveFields();
   }

   /**
    * Creates the OutSaveFields entry for the Out slot.
    */
   private void checkAndCreateOutSaveFields(){

      // The key is the escaped default display name of Out. Changing that display name changes the
      // key passed to outSave.
      String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
      // This false equals the false in Out's default BStatusBoolean.
      boolean defaultValue = false;
      // There is only one definition because Out is the only output slot. InA, InB and Hyst are
      // inputs and get no entry here.
      OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[]{
              new OutSaveFieldDefinition(outSlotName, defaultValue)
      };
      // Passed as the first argument to createOutSaveFields.
      boolean createSlot = true;
      // The value is read as a plain BValue so the type check below guards the cast.
      BValue outSaveValue = get(outSave);
      // If outSave holds anything other than a BOutSaveFields, the block starts without creating
      // the entry.
      if(outSaveValue instanceof BOutSaveFields){
         BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
         outSaveField.createOutSaveFields(createSlot, outSaveFields);
      }
   }
//@formatter:on
}
