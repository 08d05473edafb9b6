/*
 * Declares a Niagara function-block component type whose slots come from the annotations and whose
 * only runtime logic is start-up setup. The slots are an enum-style numeric input, a Disable flag,
 * nine In and nine Out numerics limited to 0..255, a numeric Output, a boolean Fire, twenty
 * IrmParameter configuration slots and an outSave container. On each start, after the base class
 * has started, the block builds out-save field definitions for the Output and Fire slots. It
 * passes them to the BOutSaveFields object held in its own outSave slot. The parameter slots and
 * the two actions are declared here, but their handling lies in the base class and the framework.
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
 * Encode function block with an enum input, nine input / output pairs, a disable input
 * and out-save fields for the Output and Fire slots.
 */
@NiagaraType
@NiagaraActions({
        // Each action named here becomes a static Action field plus a public wrapper in the
        // generated region below, so a rename must be made here and regenerated for both to match.
        @NiagaraAction(name = "setParametersToDefault"),
        @NiagaraAction(name = "resetOverrides")
})
@NiagaraProperties({
        // The generated region below mirrors these entries one for one, in this order, including
        // flags, defaults and facets, so a change made only on one side leaves the annotation and
        // the runtime slot definitions disagreeing.
        @NiagaraProperty(
                name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.make(BFbFactory.ICONS + \"alarm.png\")",
                flags = 7
        ),
        @NiagaraProperty(
                name = "fbType",
                type = "baja:Integer",
                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 87)",
                flags = 5
        ),
        @NiagaraProperty(
                name = "fperm",
                type = "baja:Integer",
                defaultValue = "BInteger.make(1)",
                flags = 5
        ),
        @NiagaraProperty(
                name = "Output",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435723,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "Fire",
                type = "baja:StatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
                flags = 268435723
        ),
        @NiagaraProperty(
                name = "InEnum",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "Disable",
                type = "baja:StatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
                flags = 268435466
        ),
        @NiagaraProperty(
                name = "In1",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "In2",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "In3",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "In4",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "In5",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "In6",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "In7",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "In8",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "In9",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "Out1",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "Out2",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "Out3",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "Out4",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "Out5",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "Out6",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "Out7",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "Out8",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "Out9",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466,
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255")}
        ),
        @NiagaraProperty(
                name = "In1Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
        ),
        @NiagaraProperty(
                name = "In2Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"1ds\"")
        ),
        @NiagaraProperty(
                name = "In3Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"2ds\"")
        ),
        @NiagaraProperty(
                name = "In4Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"3ds\"")
        ),
        @NiagaraProperty(
                name = "In5Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"4ds\"")
        ),
        @NiagaraProperty(
                name = "In6Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"5ds\"")
        ),

        @NiagaraProperty(
                name = "In7Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"6ds\"")
        ),
        @NiagaraProperty(
                name = "In8Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"7ds\"")
        ),
        @NiagaraProperty(
                name = "In9Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"8ds\"")
        ),

        @NiagaraProperty(
                name = "Out1Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"9ds\"")
        ),
        @NiagaraProperty(
                name = "Out2Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"10ds\"")
        ),
        @NiagaraProperty(
                name = "Out3Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"11ds\"")
        ),
        @NiagaraProperty(
                name = "Out4Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"12ds\"")
        ),
        @NiagaraProperty(
                name = "Out5Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"13ds\"")
        ),
        @NiagaraProperty(
                name = "Out6Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"14ds\"")
        ),
        @NiagaraProperty(
                name = "Out7Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"15ds\"")
        ),
        @NiagaraProperty(
                name = "Out8Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"16ds\"")
        ),
        @NiagaraProperty(
                name = "Out9Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:255.0|default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"17ds\"")
        ),
        @NiagaraProperty(
                name = "OutputPar",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"range=E:{Out=0,OutSave=1}|default=e:0\")",
                facets = @Facet(name = "\"opt\"", value = "\"18ds\""),
                flags = 4
        ),
        @NiagaraProperty(
                name = "FirePar",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"range=E:{Out=0,OutSave=1}|default=e:0\")",
                facets = @Facet(name = "\"opt\"", value = "\"19ds\""),
                flags = 4
        ),
        @NiagaraProperty(
                name = "outSave",
                type = "baja:OutSaveFields",
                defaultValue = "new BOutSaveFields()"
        )
})
public class BEncode extends BNanoFunctionBlock
{
//region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
  @SuppressWarnings("all")
  public BIcon getIcon() { return (BIcon)get(icon); }
  // Passes a null context, as every generated setter in this class does, so no caller-specific
  // context reaches the property change.
  public void setIcon(BIcon v) { set(icon, v, null); }
  // The generator has already resolved the annotation's BFbFactory.ICONS + "alarm.png" expression
  // into this fixed module path, so changing the icon base in that factory does not reach this
  // slot until the code is regenerated.
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/alarm.png"), null);

  // Reads the block type identifier as a plain int through getInt, so callers get the number and
  // not a BInteger wrapper.
  @SuppressWarnings("all")
  public int getFbType() { return getInt(fbType); }
  // Stores through setInt, so the slot keeps an int value and callers never build a BInteger
  // themselves.
  public void setFbType(int v) { setInt(fbType, v, null); }
  // The literal is the annotation's FAMILY_ID << 16 | 87 evaluated at generation time: 13107287 =
  // 200 * 65536 + 87, so the low 16 bits hold 87 and the upper bits hold the family value. The
  // number is fixed here and does not follow later changes to that constant.
  public static final Property fbType = newProperty(5, BInteger.make(13107287).getInt(), null);

  // Reads fperm as an int, like fbType.
  @SuppressWarnings("all")
  public int getFperm() { return getInt(fperm); }
  // Int setter with a null context, matching the other int slots.
  public void setFperm(int v) { setInt(fperm, v, null); }
  // Defaults to 1 and uses the same flag value, 5, as fbType.
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

  // The cast is sound because the slot is defined below with a BStatusNumeric default and typed
  // setter.
  @SuppressWarnings("all")
  public BStatusNumeric getOutput() { return (BStatusNumeric)get(Output); }
  // Replaces the whole status value, so callers that need both value and status change it in one
  // object.
  public void setOutput(BStatusNumeric v) { set(Output, v, null); }
  // Starts at 0.0 with null status, so until a value is written the output reports no valid
  // status. The min and max facets attach the 0..255 range to the slot as metadata, and Output
  // shares its flag value only with Fire.
  public static final Property Output = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  // Cast matches the BStatusBoolean default defined below.
  @SuppressWarnings("all")
  public BStatusBoolean getFire() { return (BStatusBoolean)get(Fire); }
  // Whole-object replacement, as for Output.
  public void setFire(BStatusBoolean v) { set(Fire, v, null); }
  // Boolean output, false with null status by default. It has no facets, unlike the numeric slots,
  // and uses the same flag value as Output.
  public static final Property Fire = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

  // Returns the current enum input as a status numeric, not as an enum type.
  @SuppressWarnings("all")
  public BStatusNumeric getInEnum() { return (BStatusNumeric)get(InEnum); }
  // The enum input is held as a BStatusNumeric, so the enum selector arrives as a number.
  public void setInEnum(BStatusNumeric v) { set(InEnum, v, null); }
  // The selector is a numeric slot with a 0..255 range. It shares the flag value 268435466 with
  // Disable and all eighteen In and Out slots, which sets it apart from Output and Fire.
  public static final Property InEnum = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  // Cast matches the BStatusBoolean default below.
  @SuppressWarnings("all")
  public BStatusBoolean getDisable() { return (BStatusBoolean)get(Disable); }
  // Setter with null context, like all generated setters here.
  public void setDisable(BStatusBoolean v) { set(Disable, v, null); }
  // Defaults to false with null status. Its flags equal those of InEnum and the In and Out slots.
  public static final Property Disable = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);

  // In1 through In9 repeat this getter, setter and property pattern and differ only in name.
  @SuppressWarnings("all")
  public BStatusNumeric getIn1() { return (BStatusNumeric)get(In1); }
  // Whole status value replaced on each write.
  public void setIn1(BStatusNumeric v) { set(In1, v, null); }
  // First of nine identical numeric inputs, each defaulting to 0.0 with null status and carrying
  // the 0..255 facets.
  public static final Property In1 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  // Same pattern as In1.
  @SuppressWarnings("all")
  public BStatusNumeric getIn2() { return (BStatusNumeric)get(In2); }
  public void setIn2(BStatusNumeric v) { set(In2, v, null); }
  // Identical definition to In1.
  public static final Property In2 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getIn3() { return (BStatusNumeric)get(In3); }
  public void setIn3(BStatusNumeric v) { set(In3, v, null); }
  // Identical definition to In1.
  public static final Property In3 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getIn4() { return (BStatusNumeric)get(In4); }
  public void setIn4(BStatusNumeric v) { set(In4, v, null); }
  // Identical definition to In1.
  public static final Property In4 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getIn5() { return (BStatusNumeric)get(In5); }
  public void setIn5(BStatusNumeric v) { set(In5, v, null); }
  // Identical definition to In1.
  public static final Property In5 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getIn6() { return (BStatusNumeric)get(In6); }
  public void setIn6(BStatusNumeric v) { set(In6, v, null); }
  // Identical definition to In1.
  public static final Property In6 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getIn7() { return (BStatusNumeric)get(In7); }
  public void setIn7(BStatusNumeric v) { set(In7, v, null); }
  // Identical definition to In1.
  public static final Property In7 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getIn8() { return (BStatusNumeric)get(In8); }
  public void setIn8(BStatusNumeric v) { set(In8, v, null); }
  // Identical definition to In1.
  public static final Property In8 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getIn9() { return (BStatusNumeric)get(In9); }
  public void setIn9(BStatusNumeric v) { set(In9, v, null); }
  // Last of the nine inputs, the same in all but name.
  public static final Property In9 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  // Out1 through Out9 repeat the In slot pattern exactly.
  @SuppressWarnings("all")
  public BStatusNumeric getOut1() { return (BStatusNumeric)get(Out1); }
  public void setOut1(BStatusNumeric v) { set(Out1, v, null); }
  // Despite the name, Out1 uses the same flag value as the inputs, 268435466, and not the value
  // used by the Output and Fire slots. Like each In slot it defaults to 0.0 with null status and a
  // 0..255 range.
  public static final Property Out1 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getOut2() { return (BStatusNumeric)get(Out2); }
  public void setOut2(BStatusNumeric v) { set(Out2, v, null); }
  // Identical definition to Out1.
  public static final Property Out2 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getOut3() { return (BStatusNumeric)get(Out3); }
  public void setOut3(BStatusNumeric v) { set(Out3, v, null); }
  // Identical definition to Out1.
  public static final Property Out3 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getOut4() { return (BStatusNumeric)get(Out4); }
  public void setOut4(BStatusNumeric v) { set(Out4, v, null); }
  // Identical definition to Out1.
  public static final Property Out4 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getOut5() { return (BStatusNumeric)get(Out5); }
  public void setOut5(BStatusNumeric v) { set(Out5, v, null); }
  // Identical definition to Out1.
  public static final Property Out5 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getOut6() { return (BStatusNumeric)get(Out6); }
  public void setOut6(BStatusNumeric v) { set(Out6, v, null); }
  // Identical definition to Out1.
  public static final Property Out6 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getOut7() { return (BStatusNumeric)get(Out7); }
  public void setOut7(BStatusNumeric v) { set(Out7, v, null); }
  // Identical definition to Out1.
  public static final Property Out7 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getOut8() { return (BStatusNumeric)get(Out8); }
  public void setOut8(BStatusNumeric v) { set(Out8, v, null); }
  // Identical definition to Out1.
  public static final Property Out8 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  @SuppressWarnings("all")
  public BStatusNumeric getOut9() { return (BStatusNumeric)get(Out9); }
  public void setOut9(BStatusNumeric v) { set(Out9, v, null); }
  // Last of the nine Out slots, the same as Out1 in all but name.
  public static final Property Out9 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

  // Cast matches the IrmParameter type declared for this slot.
  @SuppressWarnings("all")
  public BIrmParameter getIn1Par() { return (BIrmParameter)get(In1Par); }
  // Replaces the whole parameter object.
  public void setIn1Par(BIrmParameter v) { set(In1Par, v, null); }
  // The default comes from a pipe-separated key=value string giving min 0.0, max 255.0 and default
  // 0.0, the same range as the In and Out facets. The opt facet values run "0ds" through "17ds"
  // across In1Par..Out9Par in declaration order, so inserting a parameter means renumbering those
  // after it.
  public static final Property In1Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "0ds"));

  @SuppressWarnings("all")
  public BIrmParameter getIn2Par() { return (BIrmParameter)get(In2Par); }
  public void setIn2Par(BIrmParameter v) { set(In2Par, v, null); }
  // Same parameter string as In1Par, next opt value in the sequence.
  public static final Property In2Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "1ds"));

  @SuppressWarnings("all")
  public BIrmParameter getIn3Par() { return (BIrmParameter)get(In3Par); }
  public void setIn3Par(BIrmParameter v) { set(In3Par, v, null); }
  // Same parameter string, opt "2ds".
  public static final Property In3Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "2ds"));

  @SuppressWarnings("all")
  public BIrmParameter getIn4Par() { return (BIrmParameter)get(In4Par); }
  public void setIn4Par(BIrmParameter v) { set(In4Par, v, null); }
  // Same parameter string, opt "3ds".
  public static final Property In4Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "3ds"));

  @SuppressWarnings("all")
  public BIrmParameter getIn5Par() { return (BIrmParameter)get(In5Par); }
  public void setIn5Par(BIrmParameter v) { set(In5Par, v, null); }
  // Same parameter string, opt "4ds".
  public static final Property In5Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "4ds"));

  @SuppressWarnings("all")
  public BIrmParameter getIn6Par() { return (BIrmParameter)get(In6Par); }
  public void setIn6Par(BIrmParameter v) { set(In6Par, v, null); }
  // Same parameter string, opt "5ds".
  public static final Property In6Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "5ds"));

  @SuppressWarnings("all")
  public BIrmParameter getIn7Par() { return (BIrmParameter)get(In7Par); }
  public void setIn7Par(BIrmParameter v) { set(In7Par, v, null); }
  // Same parameter string, opt "6ds".
  public static final Property In7Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "6ds"));

  @SuppressWarnings("all")
  public BIrmParameter getIn8Par() { return (BIrmParameter)get(In8Par); }
  public void setIn8Par(BIrmParameter v) { set(In8Par, v, null); }
  // Same parameter string, opt "7ds".
  public static final Property In8Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "7ds"));

  @SuppressWarnings("all")
  public BIrmParameter getIn9Par() { return (BIrmParameter)get(In9Par); }
  public void setIn9Par(BIrmParameter v) { set(In9Par, v, null); }
  // Same parameter string, opt "8ds", the last of the In parameters.
  public static final Property In9Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "8ds"));

  @SuppressWarnings("all")
  public BIrmParameter getOut1Par() { return (BIrmParameter)get(Out1Par); }
  public void setOut1Par(BIrmParameter v) { set(Out1Par, v, null); }
  // Out parameters continue the opt sequence from "9ds", right after In9Par.
  public static final Property Out1Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "9ds"));

  @SuppressWarnings("all")
  public BIrmParameter getOut2Par() { return (BIrmParameter)get(Out2Par); }
  public void setOut2Par(BIrmParameter v) { set(Out2Par, v, null); }
  // Same parameter string, opt "10ds".
  public static final Property Out2Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "10ds"));

  @SuppressWarnings("all")
  public BIrmParameter getOut3Par() { return (BIrmParameter)get(Out3Par); }
  public void setOut3Par(BIrmParameter v) { set(Out3Par, v, null); }
  // Same parameter string, opt "11ds".
  public static final Property Out3Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "11ds"));

  @SuppressWarnings("all")
  public BIrmParameter getOut4Par() { return (BIrmParameter)get(Out4Par); }
  public void setOut4Par(BIrmParameter v) { set(Out4Par, v, null); }
  // Same parameter string, opt "12ds".
  public static final Property Out4Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "12ds"));

  @SuppressWarnings("all")
  public BIrmParameter getOut5Par() { return (BIrmParameter)get(Out5Par); }
  public void setOut5Par(BIrmParameter v) { set(Out5Par, v, null); }
  // Same parameter string, opt "13ds".
  public static final Property Out5Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "13ds"));

  @SuppressWarnings("all")
  public BIrmParameter getOut6Par() { return (BIrmParameter)get(Out6Par); }
  public void setOut6Par(BIrmParameter v) { set(Out6Par, v, null); }
  // Same parameter string, opt "14ds".
  public static final Property Out6Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "14ds"));

  @SuppressWarnings("all")
  public BIrmParameter getOut7Par() { return (BIrmParameter)get(Out7Par); }
  public void setOut7Par(BIrmParameter v) { set(Out7Par, v, null); }
  // Same parameter string, opt "15ds".
  public static final Property Out7Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "15ds"));

  @SuppressWarnings("all")
  public BIrmParameter getOut8Par() { return (BIrmParameter)get(Out8Par); }
  public void setOut8Par(BIrmParameter v) { set(Out8Par, v, null); }
  // Same parameter string, opt "16ds".
  public static final Property Out8Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "16ds"));

  @SuppressWarnings("all")
  public BIrmParameter getOut9Par() { return (BIrmParameter)get(Out9Par); }
  public void setOut9Par(BIrmParameter v) { set(Out9Par, v, null); }
  // Same parameter string, opt "17ds", the last of the numeric parameters.
  public static final Property Out9Par = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:255.0|default=f:0.0"), BFacets.make("opt", "17ds"));

  // Cast matches the IrmParameter default below.
  @SuppressWarnings("all")
  public BIrmParameter getOutputPar() { return (BIrmParameter)get(OutputPar); }
  public void setOutputPar(BIrmParameter v) { set(OutputPar, v, null); }
  // Unlike the numeric parameters, this one holds an enum range with Out=0 and OutSave=1,
  // defaulting to 0 (Out). It carries flags 4 where the numeric parameters have 0, and it
  // continues the opt sequence at "18ds".
  public static final Property OutputPar = newProperty(4, BIrmParameter.tryMake("range=E:{Out=0,OutSave=1}|default=e:0"), BFacets.make("opt", "18ds"));

  // Cast matches the IrmParameter default below.
  @SuppressWarnings("all")
  public BIrmParameter getFirePar() { return (BIrmParameter)get(FirePar); }
  public void setFirePar(BIrmParameter v) { set(FirePar, v, null); }
  // Same enum range, default and flags as OutputPar, and the final opt value "19ds".
  public static final Property FirePar = newProperty(4, BIrmParameter.tryMake("range=E:{Out=0,OutSave=1}|default=e:0"), BFacets.make("opt", "19ds"));

  // Returns the container that checkAndCreateOutSaveFields hands its definitions to.
  @SuppressWarnings("all")
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  // Replacing this object changes which container the next start-up call works on, because the
  // method reads the slot fresh each time.
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
  // Starts as an empty BOutSaveFields with flags 0. The start-up code reads this slot rather than
  // keeping its own reference.
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

  @SuppressWarnings("all")
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }
  // Action with flags 0 and no argument type, matching the null argument passed by the wrapper.
  public static final Action setParametersToDefault = newAction(0, null);

  @SuppressWarnings("all")
  public void resetOverrides() { invoke(resetOverrides, null, null); }
  // Declared with flags 0 and no argument, like the other action.
  public static final Action resetOverrides = newAction(0, null);

  @SuppressWarnings({"all", "RedundantSuppression"})
  @Override
  public Type getType() { return TYPE; }
  // Registers this class with the type system. getType returns this single static instance for
  // every BEncode.
  public static final Type TYPE = Sys.loadType(BEncode.class);
//@formatter:on
//endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    @Override
    public void started() throws Exception
    {
        // The base class start-up runs to completion before the out-save setup below, so that
        // setup sees the component as the base class left it.
        super.started();

        // Runs on every start, not only the first, so the outSave container receives the same two
        // definitions each time the component starts.
        checkAndCreateOutSaveFields();
    }

    // Builds one definition each for the Output and Fire slots, in that order, and passes both
    // with a create flag to the BOutSaveFields found in the outSave slot. Nothing is returned, and
    // if that slot holds no BOutSaveFields the method does nothing.
    private void checkAndCreateOutSaveFields()
    {
        // Uses the property's default display name, looked up with a null context, and escapes it
        // with SlotPath.escape, so characters that are not legal in a slot name are encoded before
        // the name is used.
        String outputSlotName = SlotPath.escape(Output.getDefaultDisplayName(null));
        // Same escaping for Fire, so both definitions use names built the same way.
        String fireSlotName = SlotPath.escape(Fire.getDefaultDisplayName(null));

        // Passed as the second constructor argument for the Output definition, and always false
        // here.
        boolean outWriteSaveFlag = false;
        // Same value for the Fire definition, so both definitions are built alike.
        boolean fireWriteSaveFlag = false;
        // Order matters only as far as createOutSaveFields uses it: Output comes first and Fire
        // second.
        OutSaveFieldDefinition[] outSaveFields =
            new OutSaveFieldDefinition[] {
                new OutSaveFieldDefinition(outputSlotName, outWriteSaveFlag),
                new OutSaveFieldDefinition(fireSlotName, fireWriteSaveFlag)
            };

        // Always true here, and passed straight through to createOutSaveFields.
        boolean createSlot = true;

        // Reads the slot as a plain BValue so the type can be checked before casting.
        BValue outSaveValue = get(outSave);
        // The instanceof test is false for null or for any other value type. In that case no
        // fields are created and no exception is thrown.
        if (outSaveValue instanceof BOutSaveFields)
        {
            // Safe to cast only because of the instanceof check just above.
            BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
            // Hands over both definitions with the create flag set to true. Any slot creation or
            // reuse is up to BOutSaveFields.
            outSaveField.createOutSaveFields(createSlot, outSaveFields);
        }

    }
}
