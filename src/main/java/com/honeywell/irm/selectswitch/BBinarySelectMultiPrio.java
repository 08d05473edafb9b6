/*
 * Declares a Niagara function block with two numeric outputs, four boolean select inputs, eight
 * numeric inputs in two banks (A1–D1 and A2–D2), two numeric defaults, one IrmParameter per
 * numeric input and default, an out-save container, and two actions. The static initializer
 * registers every slot and then loads the Type, and the typed getters and setters read and write
 * those slots by their Property handles. When the component starts, the base start-up runs first
 * and then out-save entries are ensured for Out1 and Out2 inside the outSave slot. Both actions
 * only dispatch through the framework and hold no logic here.
 */
package com.honeywell.irm.selectswitch;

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
 * The annotations describe the same slots as the static initializer, but the Property objects
 * built there are what the running type uses. Any default, flag or facet changed in one place must
 * be matched in the other. For example, the icon and fbType defaults appear here as expressions
 * and below as literals.
 */
@NiagaraType
@NiagaraAction(
   name = "setParametersToDefault"
)
@NiagaraAction(
   name = "resetOverrides"
)
@NiagaraProperty(
   name = "icon",
   type = "baja:Icon",
   defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
   flags = 7
)
@NiagaraProperty(
   name = "fbType",
   type = "baja:Integer",
   defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 30)",
   flags = 5
)
@NiagaraProperty(
   name = "fperm",
   type = "baja:Integer",
   defaultValue = "BInteger.make(1)",
   flags = 5
)
@NiagaraProperty(
   name = "Out1",
   type = "baja:StatusNumeric",
   defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
   flags = 268435723
)
@NiagaraProperty(
   name = "Out2",
   type = "baja:StatusNumeric",
   defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
   flags = 268435723
)
@NiagaraProperty(
   name = "SelectA",
   type = "baja:StatusBoolean",
   defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
   flags = 268435466
)
@NiagaraProperty(
   name = "SelectB",
   type = "baja:StatusBoolean",
   defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
   flags = 268435466
)
@NiagaraProperty(
   name = "SelectC",
   type = "baja:StatusBoolean",
   defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
   flags = 268435466
)
@NiagaraProperty(
   name = "SelectD",
   type = "baja:StatusBoolean",
   defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
   flags = 268435466
)
@NiagaraProperty(
   name = "InA1",
   type = "baja:StatusNumeric",
   defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
   flags = 268435458
)
@NiagaraProperty(
   name = "InB1",
   type = "baja:StatusNumeric",
   defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
   flags = 268435458
)
@NiagaraProperty(
   name = "InC1",
   type = "baja:StatusNumeric",
   defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
   flags = 268435458
)
@NiagaraProperty(
   name = "InD1",
   type = "baja:StatusNumeric",
   defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
   flags = 268435458
)
@NiagaraProperty(
   name = "InA2",
   type = "baja:StatusNumeric",
   defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
   flags = 268435458
)
@NiagaraProperty(
   name = "InB2",
   type = "baja:StatusNumeric",
   defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
   flags = 268435458
)
@NiagaraProperty(
   name = "InC2",
   type = "baja:StatusNumeric",
   defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
   flags = 268435458
)
@NiagaraProperty(
   name = "InD2",
   type = "baja:StatusNumeric",
   defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
   flags = 268435458
)
@NiagaraProperty(
   name = "Default1",
   type = "baja:StatusNumeric",
   defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
   flags = 268435458
)
@NiagaraProperty(
   name = "Default2",
   type = "baja:StatusNumeric",
   defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
   flags = 268435458
)
@NiagaraProperty(
   name = "InA1Par",
   type = "honIrmConfig:IrmParameter",
   defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
   facets = {@Facet(
   name = "\"opt\"",
   value = "\"0ds\""
)}
)
@NiagaraProperty(
   name = "InB1Par",
   type = "honIrmConfig:IrmParameter",
   defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
   facets = {@Facet(
   name = "\"opt\"",
   value = "\"1ds\""
)}
)
@NiagaraProperty(
   name = "InC1Par",
   type = "honIrmConfig:IrmParameter",
   defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
   facets = {@Facet(
   name = "\"opt\"",
   value = "\"2ds\""
)}
)
@NiagaraProperty(
   name = "InD1Par",
   type = "honIrmConfig:IrmParameter",
   defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
   facets = {@Facet(
   name = "\"opt\"",
   value = "\"3ds\""
)}
)
@NiagaraProperty(
   name = "InA2Par",
   type = "honIrmConfig:IrmParameter",
   defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
   facets = {@Facet(
   name = "\"opt\"",
   value = "\"4ds\""
)}
)
@NiagaraProperty(
   name = "InB2Par",
   type = "honIrmConfig:IrmParameter",
   defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
   facets = {@Facet(
   name = "\"opt\"",
   value = "\"5ds\""
)}
)
@NiagaraProperty(
   name = "InC2Par",
   type = "honIrmConfig:IrmParameter",
   defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
   facets = {@Facet(
   name = "\"opt\"",
   value = "\"6ds\""
)}
)
@NiagaraProperty(
   name = "InD2Par",
   type = "honIrmConfig:IrmParameter",
   defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
   facets = {@Facet(
   name = "\"opt\"",
   value = "\"7ds\""
)}
)
@NiagaraProperty(
   name = "Default1Par",
   type = "honIrmConfig:IrmParameter",
   defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
   facets = {@Facet(
   name = "\"opt\"",
   value = "\"8ds\""
)}
)
@NiagaraProperty(
   name = "Default2Par",
   type = "honIrmConfig:IrmParameter",
   defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
   facets = {@Facet(
   name = "\"opt\"",
   value = "\"9ds\""
)}
)
@NiagaraProperty(
   name = "outSave",
   type = "baja:OutSaveFields",
   defaultValue = "new BOutSaveFields()"
)
public class BBinarySelectMultiPrio extends BNanoFunctionBlock {
   // Static field initializers and static blocks run in textual order, so this property is created
   // before any property in the static block. That puts icon first in slot order. The literal
   // module path stands in for the annotation's BFbFactory.ICONS expression.
   public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_switch.png"), null);
   // The value is fixed in the static block as a precomputed integer whose low 16 bits equal 30,
   // matching the annotation's `FAMILY_ID << 16 | 30`.
   public static final Property fbType;
   public static final Property fperm;
   // Out1 and Out2 share one flag set that differs from the inputs' flag set. Out1's display name
   // is also used to key its out-save entry.
   public static final Property Out1;
   public static final Property Out2;
   // All four select inputs are StatusBoolean with null status and false by default, so an
   // unlinked select reads as false with null status.
   public static final Property SelectA;
   public static final Property SelectB;
   public static final Property SelectC;
   public static final Property SelectD;
   // The eight data inputs and two defaults share a single flag set. They start at 0.0 with null
   // status until linked or set.
   public static final Property InA1;
   public static final Property InB1;
   public static final Property InC1;
   public static final Property InD1;
   public static final Property InA2;
   public static final Property InB2;
   public static final Property InC2;
   public static final Property InD2;
   public static final Property Default1;
   public static final Property Default2;
   // Each parameter slot pairs with the numeric input of the same stem. Its "opt" facet carries an
   // index from 0 to 9 that follows declaration order, from InA1 through InD2, then Default1 and
   // Default2.
   public static final Property InA1Par;
   public static final Property InB1Par;
   public static final Property InC1Par;
   public static final Property InD1Par;
   public static final Property InA2Par;
   public static final Property InB2Par;
   public static final Property InC2Par;
   public static final Property InD2Par;
   public static final Property Default1Par;
   public static final Property Default2Par;
   public static final Property outSave;
   // The Action handles let the invoke wrappers below address the actions by slot rather than by
   // name string.
   public static final Action setParametersToDefault;
   public static final Action resetOverrides;
   // Assigned last in the static block, after every Property and Action exists, so the loaded Type
   // sees all of them.
   public static final Type TYPE;

   // The getters cast the slot value to the declared type. This only holds while each slot keeps
   // the type it was registered with.
   public BIcon getIcon() {
      return (BIcon)this.get(icon);
   }

   // The setters pass a null Context, so the change is applied with no extra context information.
   public void setIcon(BIcon v) {
      this.set(icon, v, null);
   }

   // Reads the slot as a plain int through getInt, not as a BInteger object.
   public int getFbType() {
      return this.getInt(fbType);
   }

   public void setFbType(int v) {
      this.setInt(fbType, v, null);
   }

   public int getFperm() {
      return this.getInt(fperm);
   }

   public void setFperm(int v) {
      this.setInt(fperm, v, null);
   }

   // Returns the current StatusNumeric for Out1, including its status bits, not just the double
   // value.
   public BStatusNumeric getOut1() {
      return (BStatusNumeric)this.get(Out1);
   }

   public void setOut1(BStatusNumeric v) {
      this.set(Out1, v, null);
   }

   public BStatusNumeric getOut2() {
      return (BStatusNumeric)this.get(Out2);
   }

   public void setOut2(BStatusNumeric v) {
      this.set(Out2, v, null);
   }

   public BStatusBoolean getSelectA() {
      return (BStatusBoolean)this.get(SelectA);
   }

   public void setSelectA(BStatusBoolean v) {
      this.set(SelectA, v, null);
   }

   public BStatusBoolean getSelectB() {
      return (BStatusBoolean)this.get(SelectB);
   }

   public void setSelectB(BStatusBoolean v) {
      this.set(SelectB, v, null);
   }

   public BStatusBoolean getSelectC() {
      return (BStatusBoolean)this.get(SelectC);
   }

   public void setSelectC(BStatusBoolean v) {
      this.set(SelectC, v, null);
   }

   public BStatusBoolean getSelectD() {
      return (BStatusBoolean)this.get(SelectD);
   }

   public void setSelectD(BStatusBoolean v) {
      this.set(SelectD, v, null);
   }

   public BStatusNumeric getInA1() {
      return (BStatusNumeric)this.get(InA1);
   }

   public void setInA1(BStatusNumeric v) {
      this.set(InA1, v, null);
   }

   public BStatusNumeric getInB1() {
      return (BStatusNumeric)this.get(InB1);
   }

   public void setInB1(BStatusNumeric v) {
      this.set(InB1, v, null);
   }

   public BStatusNumeric getInC1() {
      return (BStatusNumeric)this.get(InC1);
   }

   public void setInC1(BStatusNumeric v) {
      this.set(InC1, v, null);
   }

   public BStatusNumeric getInD1() {
      return (BStatusNumeric)this.get(InD1);
   }

   public void setInD1(BStatusNumeric v) {
      this.set(InD1, v, null);
   }

   public BStatusNumeric getInA2() {
      return (BStatusNumeric)this.get(InA2);
   }

   public void setInA2(BStatusNumeric v) {
      this.set(InA2, v, null);
   }

   public BStatusNumeric getInB2() {
      return (BStatusNumeric)this.get(InB2);
   }

   public void setInB2(BStatusNumeric v) {
      this.set(InB2, v, null);
   }

   public BStatusNumeric getInC2() {
      return (BStatusNumeric)this.get(InC2);
   }

   public void setInC2(BStatusNumeric v) {
      this.set(InC2, v, null);
   }

   public BStatusNumeric getInD2() {
      return (BStatusNumeric)this.get(InD2);
   }

   public void setInD2(BStatusNumeric v) {
      this.set(InD2, v, null);
   }

   public BStatusNumeric getDefault1() {
      return (BStatusNumeric)this.get(Default1);
   }

   public void setDefault1(BStatusNumeric v) {
      this.set(Default1, v, null);
   }

   public BStatusNumeric getDefault2() {
      return (BStatusNumeric)this.get(Default2);
   }

   public void setDefault2(BStatusNumeric v) {
      this.set(Default2, v, null);
   }

   public BIrmParameter getInA1Par() {
      return (BIrmParameter)this.get(InA1Par);
   }

   public void setInA1Par(BIrmParameter v) {
      this.set(InA1Par, v, null);
   }

   public BIrmParameter getInB1Par() {
      return (BIrmParameter)this.get(InB1Par);
   }

   public void setInB1Par(BIrmParameter v) {
      this.set(InB1Par, v, null);
   }

   public BIrmParameter getInC1Par() {
      return (BIrmParameter)this.get(InC1Par);
   }

   public void setInC1Par(BIrmParameter v) {
      this.set(InC1Par, v, null);
   }

   public BIrmParameter getInD1Par() {
      return (BIrmParameter)this.get(InD1Par);
   }

   public void setInD1Par(BIrmParameter v) {
      this.set(InD1Par, v, null);
   }

   public BIrmParameter getInA2Par() {
      return (BIrmParameter)this.get(InA2Par);
   }

   public void setInA2Par(BIrmParameter v) {
      this.set(InA2Par, v, null);
   }

   public BIrmParameter getInB2Par() {
      return (BIrmParameter)this.get(InB2Par);
   }

   public void setInB2Par(BIrmParameter v) {
      this.set(InB2Par, v, null);
   }

   public BIrmParameter getInC2Par() {
      return (BIrmParameter)this.get(InC2Par);
   }

   public void setInC2Par(BIrmParameter v) {
      this.set(InC2Par, v, null);
   }

   public BIrmParameter getInD2Par() {
      return (BIrmParameter)this.get(InD2Par);
   }

   public void setInD2Par(BIrmParameter v) {
      this.set(InD2Par, v, null);
   }

   public BIrmParameter getDefault1Par() {
      return (BIrmParameter)this.get(Default1Par);
   }

   public void setDefault1Par(BIrmParameter v) {
      this.set(Default1Par, v, null);
   }

   public BIrmParameter getDefault2Par() {
      return (BIrmParameter)this.get(Default2Par);
   }

   public void setDefault2Par(BIrmParameter v) {
      this.set(Default2Par, v, null);
   }

   public BOutSaveFields getOutSave() {
      return (BOutSaveFields)this.get(outSave);
   }

   public void setOutSave(BOutSaveFields v) {
      this.set(outSave, v, null);
   }

   // Invokes the action with no argument and no context. The work is done by the framework's
   // handler for the action, not by this wrapper.
   public void setParametersToDefault() {
      this.invoke(setParametersToDefault, null, null);
   }

   // Same dispatch pattern as setParametersToDefault. Only the Action handle differs.
   public void resetOverrides() {
      this.invoke(resetOverrides, null, null);
   }

   // Returns the Type loaded in the static block, so it is only valid once class initialization
   // has finished.
   @Override
   public Type getType() {
      return TYPE;
   }

   @Override
   public void started() throws Exception {
      super.started();
      this.checkAndCreateOutSaveFields();
   }

   // Creates the out-save fields for both outputs.
   private void checkAndCreateOutSaveFields() {
      // Keys are derived from each output's default display name with a null context.
      // SlotPath.escape turns characters that are not legal in slot names into escape sequences,
      // so renaming an output changes the key its saved value is stored under.
      String out1SlotName = SlotPath.escape(Out1.getDefaultDisplayName(null));
      String out2SlotName = SlotPath.escape(Out2.getDefaultDisplayName(null));
      // The same default flag, false, is given to both out-save definitions.
      boolean defaultValue = false;
      // Entries are listed Out1 first, then Out2. Adding an output to this block means adding a
      // definition here, or no out-save entry is created for it.
      OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[]{new OutSaveFieldDefinition(out1SlotName, defaultValue), new OutSaveFieldDefinition(out2SlotName, defaultValue)};
      boolean createSlot = true;
      // Reads the slot generically instead of through getOutSave. A value of another type, or
      // null, then fails the instanceof check and skips creation rather than throwing a
      // ClassCastException.
      BValue outSaveValue = this.get(outSave);
      if (outSaveValue instanceof BOutSaveFields) {
         BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
         // Runs on every start. It passes both definitions in one call with the literal flag true,
         // and any handling of entries that already exist is left to BOutSaveFields.
         outSaveField.createOutSaveFields(true, outSaveFields);
      }

   }

   static {
      // The default is passed as an int taken from the BInteger. This literal is the precomputed
      // form of the annotation's fbType expression, so it must be edited by hand if the block
      // number changes.
      fbType = newProperty(5, BInteger.make(13107230).getInt(), null);
      // Both fbType and fperm use flag value 5, the same value the annotation gives them.
      fperm = newProperty(5, BInteger.make(1).getInt(), null);
      // Creation order here sets slot order after icon. Moving lines in this block reorders the
      // component's slots.
      Out1 = newProperty(268435723, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
      Out2 = newProperty(268435723, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
      SelectA = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
      SelectB = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
      SelectC = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
      SelectD = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
      // Bank 1 inputs are registered before bank 2, and both banks before Default1 and Default2.
      InA1 = newProperty(268435458, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
      InB1 = newProperty(268435458, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
      InC1 = newProperty(268435458, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
      InD1 = newProperty(268435458, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
      InA2 = newProperty(268435458, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
      InB2 = newProperty(268435458, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
      InC2 = newProperty(268435458, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
      InD2 = newProperty(268435458, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
      Default1 = newProperty(268435458, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
      Default2 = newProperty(268435458, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
      // Every parameter starts from the same spec string through tryMake. Only the "opt" facet
      // value tells the ten parameters apart.
      InA1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "0ds"));
      InB1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "1ds"));
      InC1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "2ds"));
      InD1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "3ds"));
      InA2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "4ds"));
      InB2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "5ds"));
      InC2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "6ds"));
      InD2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "7ds"));
      Default1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "8ds"));
      Default2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "9ds"));
      // A fresh BOutSaveFields is the default container, which checkAndCreateOutSaveFields fills
      // on start.
      outSave = newProperty(0, new BOutSaveFields(), null);
      // Both actions are created with no flags and a null argument default, which matches the
      // no-argument invoke wrappers.
      setParametersToDefault = newAction(0, null);
      resetOverrides = newAction(0, null);
      // Sys.loadType reads the static Property and Action fields of the class, so it must stay the
      // last statement in the block.
      TYPE = Sys.loadType(BBinarySelectMultiPrio.class);
   }
}
