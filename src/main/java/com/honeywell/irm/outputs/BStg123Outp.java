/*
 * Declares a Niagara component type for a staging function block with up to three stages, holding
 * only slots and no control arithmetic of its own. Each slot is a static Property paired with a
 * getter and setter that go through the component's get/set. The slots fall into outputs (virtual
 * position, stage, three boolean outputs, self-test running, cause), inputs (enable, control and
 * manual values, timer enable, interlock, self-test cycle, six stage thresholds, two minimum
 * times), enum and numeric configuration parameters built from descriptor strings, and an outSave
 * container. On start, started() runs the base startup and then registers the seven output slot
 * names as entries in that outSave container.
 */
package com.honeywell.irm.outputs;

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
import javax.baja.units.BUnit;

/**
 * The annotation block and the hand-written static fields below declare the same slots with the
 * same defaults, flags and facets, so a change to a slot must be made in both places. For example,
 * the icon default is written as BFbFactory.ICONS plus a file name here but as a literal module
 * path in the field.
 */
@NiagaraType
@NiagaraActions({@NiagaraAction(name = "resetOverrides")})
@NiagaraProperties({@NiagaraProperty(name = "icon", type = "baja:Icon",defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = 7), @NiagaraProperty(name = "fbType", type = "baja:Integer",defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 |73)", flags = 5), @NiagaraProperty(name = "fperm", type = "baja:Integer",defaultValue = "BInteger.make(17)", flags = 5), @NiagaraProperty(name = "OutVirtualPos", type = "baja:StatusNumeric",defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")")}, flags = 268435723), @NiagaraProperty(name = "OutStage", type = "baja:StatusNumeric",defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723), @NiagaraProperty(name = "Out1", type = "baja:StatusBoolean",defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435723), @NiagaraProperty(name = "Out2", type = "baja:StatusBoolean",defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435723), @NiagaraProperty(name = "Out3", type = "baja:StatusBoolean",defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435723), @NiagaraProperty(name = "OutSelfTestRunning", type = "baja:StatusBoolean",defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435723), @NiagaraProperty(name = "OutCause", type = "baja:StatusNumeric",defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723), @NiagaraProperty(name = "Enable", type = "baja:StatusBoolean",defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435722), @NiagaraProperty(name = "In", type = "baja:StatusNumeric",defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")")}, flags = 268435722), @NiagaraProperty(name = "EnableTimer", type = "baja:StatusBoolean",defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435722), @NiagaraProperty(name = "Manual", type = "baja:StatusNumeric",defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")")}, flags = 268435722), @NiagaraProperty(name = "Interlock", type = "baja:StatusBoolean",defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435722), @NiagaraProperty(name = "SelfTestCycle", type = "baja:StatusNumeric",defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")")}, flags = 268435722), @NiagaraProperty(name = "Stage1Off", type = "baja:StatusNumeric",defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")")}, flags = 268435714), @NiagaraProperty(name = "Stage1On", type = "baja:StatusNumeric",defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")")}, flags = 268435714), @NiagaraProperty(name = "Stage2Off", type = "baja:StatusNumeric",defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")")}, flags = 268435714), @NiagaraProperty(name = "Stage2On", type = "baja:StatusNumeric",defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")")}, flags = 268435714), @NiagaraProperty(name = "Stage3Off", type = "baja:StatusNumeric",defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")")}, flags = 268435714), @NiagaraProperty(name = "Stage3On", type = "baja:StatusNumeric",defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")")}, flags = 268435714), @NiagaraProperty(name = "MinOffTime", type = "baja:StatusNumeric",defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")")}, flags = 268435714), @NiagaraProperty(name = "MinOnTime", type = "baja:StatusNumeric",defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")")}, flags = 268435714), @NiagaraProperty(name = "Operation", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Off=1,OneStageOneOutput=2,TwoStagesTwoOutputs=3,ThreeStagesTwoOutputs=4,ThreeStagesThreeOutputs=5}|default=e:2\")", facets = {@Facet(name = "\"opt\"", value = "\"0mds\"")}),
        @NiagaraProperty(name = "Mode", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{OneOutpAtATime=1,SeveralOutpAtATime=2}|default=e:1\")", facets = {@Facet(name = "\"opt\"", value = "\"1ds\"")}),
        @NiagaraProperty(name = "Stage1OffPar", type = "baja:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:percent;%;;;|precision=i:1|min=f:0.0|max=f:100.0|default=f:0.0\")", facets = {@Facet(name = "\"opt\"", value = "\"2ds\"")}),
        @NiagaraProperty(name = "Stage1OnPar", type = "baja:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:percent;%;;;|precision=i:1|min=f:0.0|max=f:100.0|default=f:5.0\")", facets = {@Facet(name = "\"opt\"", value = "\"3ds\"")}),
        @NiagaraProperty(name = "Stage2OffPar", type = "baja:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:percent;%;;;|precision=i:1|min=f:0.0|max=f:100.0|default=f:5.0\")", facets = {@Facet(name = "\"opt\"", value = "\"4ds\"")}),
        @NiagaraProperty(name = "Stage2OnPar", type = "baja:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:percent;%;;;|precision=i:1|min=f:0.0|max=f:100.0|default=f:50.0\")", facets = {@Facet(name = "\"opt\"", value = "\"5ds\"")}),
        @NiagaraProperty(name = "Stage3OffPar", type = "baja:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:percent;%;;;|precision=i:1|min=f:0.0|max=f:100.0|default=f:50.0\")", facets = {@Facet(name = "\"opt\"", value = "\"6ds\"")}),
        @NiagaraProperty(name = "Stage3OnPar", type = "baja:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:percent;%;;;|precision=i:1|min=f:0.0|max=f:100.0|default=f:75.0\")", facets = {@Facet(name = "\"opt\"", value = "\"7ds\"")}),
        @NiagaraProperty(name = "MinOffTimePar", type = "baja:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|precision=i:1|min=f:0.0|default=f:0.0\")", facets = {@Facet(name = "\"opt\"", value = "\"8ds\"")}),
        @NiagaraProperty(name = "MinOnTimePar", type = "baja:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|precision=i:1|min=f:0.0|default=f:0.0\")", facets = {@Facet(name = "\"opt\"", value = "\"9ds\"")}),
        @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")})
public class BStg123Outp extends BNanoFunctionBlock
{
  /*
  This class represents a staging function block with 1 to 3 stages
  and an automatic testing function.

  Valid operation modes:
  Off, 1 stage at 1 output, 2 stages at 2 outputs,
  3 stages at 2 outputs, 3 stages at 3 outputs

  Valid command modes:
  1 output at a time or several outputs at a time
   */

// Icon

  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
  // Every object getter in this class casts the value from get(...) to the slot's declared type,
  // and every setter calls set(...) with a null context; the icon slot uses its own flag value, 7,
  // unlike the other slots.
  public BIcon getIcon() {  return (BIcon)get(icon);  }
  public void setIcon(BIcon v) {  set(icon, v, null);  }

//Function block type : family id << 16 | 73

  public static final Property fbType = newProperty(5, BInteger.make(13107273).getInt(), null);
  // Read and written as a raw int via getInt/setInt rather than as a BInteger object. The literal
  // 13107273 is 200 << 16 (13107200) plus 73, so its low 16 bits hold the 73 named in the comment
  // above and in the annotation.
  public int getFbType() {  return getInt(fbType);  }
  public void setFbType(int v) {  setInt(fbType, v, null);  }

// Function block permission level

  public static final Property fperm = newProperty(5, BInteger.make(0x11).getInt(), null);
  // The default 0x11 is decimal 17, the same value the annotation gives for this slot.
  public int getFperm() {  return getInt(fperm);  }
  public void setFperm(int v) {  setInt(fperm, v, null);  }

//Status numeric output - Virtual position

  public static final Property OutVirtualPos = newProperty(268435723, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("percent")));
  // All seven output slots share the flag value 268435723 and start at zero or false with a null
  // status. This one also carries a percent units facet.
  public BStatusNumeric getOutVirtualPos() {  return (BStatusNumeric)get(OutVirtualPos);  }
  public void setOutVirtualPos(BStatusNumeric v) {  set(OutVirtualPos, v, null);  }

//Status numeric output - Output stage

  public static final Property OutStage = newProperty(268435723, new BStatusNumeric(0.0,BStatus.nullStatus), null);
  // Unlike the virtual position, the stage output is created with no facets, so it shows no units.
  public BStatusNumeric getOutStage() {  return (BStatusNumeric)get(OutStage);  }
  public void setOutStage(BStatusNumeric v) {  set(OutStage, v, null);  }

//Status boolean output - Output 1

  public static final Property Out1 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  // The three boolean outputs are declared identically and differ only in slot name.
  public BStatusBoolean getOut1() {  return (BStatusBoolean)get(Out1);  }
  public void setOut1(BStatusBoolean v) {  set(Out1, v, null);  }

//Status boolean output - Output 2

  public static final Property Out2 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  // Same default and flags as Out1.
  public BStatusBoolean getOut2() {  return (BStatusBoolean)get(Out2);  }
  public void setOut2(BStatusBoolean v) {  set(Out2, v, null);  }

//Status boolean output - Output 3

  public static final Property Out3 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  // Same default and flags as Out1 and Out2.
  public BStatusBoolean getOut3() {  return (BStatusBoolean)get(Out3);  }
  public void setOut3(BStatusBoolean v) {  set(Out3, v, null);  }

  /*
   Diagnostic outputs - OutSelfTestRunning
   */

  public static final Property OutSelfTestRunning = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  // Declared with the same output flags as the other outputs, so it is stored and treated like
  // them, including in the outSave registration below.
  public BStatusBoolean getOutSelfTestRunning() {  return (BStatusBoolean)get(OutSelfTestRunning);  }
  public void setOutSelfTestRunning(BStatusBoolean v) {  set(OutSelfTestRunning, v, null);  }
  /*
   Out Cause
   */

  public static final Property OutCause = newProperty(268435723, new BStatusNumeric(0.0,BStatus.nullStatus), null);
  // A plain numeric output with no units facet; the meaning of its values is not defined in this
  // class.
  public BStatusNumeric getOutCause() {  return (BStatusNumeric)get(OutCause);  }
  public void setOutCause(BStatusNumeric v) {  set(OutCause, v, null);  }

// Inputs ------------------------------------------------------------------------------------------------------

  /*
  Enable input
   */

  public static final Property Enable = newProperty(268435722, new BStatusBoolean(false,BStatus.nullStatus), null);
  // Input slots share the flag value 268435722, which differs from the outputs' value; the stage
  // thresholds and minimum times further below use yet another value, 268435714.
  public BStatusBoolean getEnable() {  return (BStatusBoolean)get(Enable);  }
  public void setEnable(BStatusBoolean v) {  set(Enable, v, null);  }

  /*
  In
  Numeric control input in percent
   */

  public static final Property In = newProperty(268435722, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("percent")));
  // The main numeric input, tagged in percent like the stage thresholds it is compared against by
  // name.
  public BStatusNumeric getIn() {  return (BStatusNumeric)get(In);  }
  public void setIn(BStatusNumeric v) {  set(In, v, null);  }

  /*
  EnableTimer
   */

  public static final Property EnableTimer = newProperty(268435722, new BStatusBoolean(false,BStatus.nullStatus), null);
  // A boolean input with the same default as Enable: false with a null status.
  public BStatusBoolean getEnableTimer() {  return (BStatusBoolean)get(EnableTimer);  }
  public void setEnableTimer(BStatusBoolean v) {  set(EnableTimer, v, null);  }

  /*
  Manual
  Numeric manual input in percent
   */

  public static final Property Manual = newProperty(268435722, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("percent")));
  // A second percent input alongside In, declared with the same facet and flags.
  public BStatusNumeric getManual() {  return (BStatusNumeric)get(Manual);  }
  public void setManual(BStatusNumeric v) {  set(Manual, v, null);  }

  /*
  Inputs:
  Interlock
   */

  public static final Property Interlock = newProperty(268435722, new BStatusBoolean(false,BStatus.nullStatus), null);
  // A boolean input with the same input flags as Enable and EnableTimer.
  public BStatusBoolean getInterlock() { return (BStatusBoolean)get(Interlock);  }
  public void setInterlock(BStatusBoolean v) {  set(Interlock, v, null);  }

  /*
  Inputs:
  Selftest cycle
   */

  public static final Property SelfTestCycle = newProperty(268435722, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("second")));
  // The only input besides the minimum times that carries second units.
  public BStatusNumeric getSelfTestCycle() {  return (BStatusNumeric)get(SelfTestCycle);  }
  public void setSelfTestCycle(BStatusNumeric v) {  set(SelfTestCycle, v, null);  }

  /*
  Inputs:
  Stage1Off
  Stage1On
  Stage2Off
  Stage2On
  Stage3Off
  Stage3On
   */

  public static final Property Stage1Off = newProperty(268435714, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("percent")));
  // The six threshold inputs are all in percent and start at 0.0 with a null status. Each has a
  // matching *Par configuration parameter further down whose descriptor gives the range 0 to 100.
  public BStatusNumeric getStage1Off() {  return (BStatusNumeric)get(Stage1Off);  }
  public void setStage1Off(BStatusNumeric v) {  set(Stage1Off, v, null);  }

  // Declared the same way as Stage1Off.
  public static final Property Stage1On = newProperty(268435714, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("percent")));
  public BStatusNumeric getStage1On() {  return (BStatusNumeric)get(Stage1On);  }
  public void setStage1On(BStatusNumeric v) {  set(Stage1On, v, null);  }

  // Declared the same way as Stage1Off.
  public static final Property Stage2Off = newProperty(268435714, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("percent")));
  public BStatusNumeric getStage2Off() {  return (BStatusNumeric)get(Stage2Off);  }
  public void setStage2Off(BStatusNumeric v) {  set(Stage2Off, v, null);  }

  // Declared the same way as Stage1Off.
  public static final Property Stage2On = newProperty(268435714, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("percent")));
  public BStatusNumeric getStage2On() {  return (BStatusNumeric)get(Stage2On);  }
  public void setStage2On(BStatusNumeric v) {  set(Stage2On, v, null);  }

  // Declared the same way as Stage1Off.
  public static final Property Stage3Off = newProperty(268435714, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("percent")));
  public BStatusNumeric getStage3Off() {  return (BStatusNumeric)get(Stage3Off);  }
  public void setStage3Off(BStatusNumeric v) {  set(Stage3Off, v, null);  }

  // Declared the same way as Stage1Off.
  public static final Property Stage3On = newProperty(268435714, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("percent")));
  public BStatusNumeric getStage3On() {  return (BStatusNumeric)get(Stage3On);  }
  public void setStage3On(BStatusNumeric v) {  set(Stage3On, v, null);  }

  /*
  Minimum Off Time
   */

  public static final Property MinOffTime = newProperty(268435714, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("second")));
  // Both minimum-time inputs use second units and the same flags as the stage thresholds, not the
  // ones used by the other inputs.
  public BStatusNumeric getMinOffTime() {  return (BStatusNumeric)get(MinOffTime);  }
  public void setMinOffTime(BStatusNumeric v) {  set(MinOffTime, v, null);  }

  /*
  Minimum On Time
   */

  public static final Property MinOnTime = newProperty(268435714, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("second")));
  // Declared the same way as MinOffTime, paired with MinOnTimePar below.
  public BStatusNumeric getMinOnTime() {  return (BStatusNumeric)get(MinOnTime);  }
  public void setMinOnTime(BStatusNumeric v) {  set(MinOnTime, v, null);  }

// Configuration Parameters ------------------------------------------------------------------------------------

  /*
  Operation mode
   */

  public static final Property Operation = newProperty(0, BIrmParameter.tryMake("range=E:{Off=1,OneStageOneOutput=2,TwoStagesTwoOutputs=3,ThreeStagesTwoOutputs=4,ThreeStagesThreeOutputs=5}|default=e:2"), BFacets.make("opt", "0mds"));
  // The parameter is built by BIrmParameter.tryMake from a '|'-separated descriptor. Here it is an
  // enum range from Off=1 to ThreeStagesThreeOutputs=5 with default e:2, which selects
  // OneStageOneOutput. Configuration parameters use flags 0, and their "opt" facets run 0mds, 1ds,
  // 2ds ... 9ds, with the leading digit counting up one per parameter in declaration order.
  public BIrmParameter getOperation() {  return (BIrmParameter)get(Operation);  }
  public void setOperation(BIrmParameter v) {  set(Operation, v, null);  }

  /*
  Output mode
   */

  public static final Property Mode = newProperty(0, BIrmParameter.tryMake("range=E:{OneOutpAtATime=1,SeveralOutpAtATime=2}|default=e:1"), BFacets.make("opt", "1ds"));
  // A two-value enum; the default e:1 selects OneOutpAtATime, so several outputs at a time must be
  // chosen explicitly.
  public BIrmParameter getMode() {  return (BIrmParameter)get(Mode);  }
  public void setMode(BIrmParameter v) {  set(Mode, v, null);  }

  /*
  Stage1Off
   */

  public static final Property Stage1OffPar = newProperty(0, BIrmParameter.tryMake("units=u:percent;%;;;|precision=i:1|min=f:0.0|max=f:100.0|default=f:0.0"), BFacets.make("opt", "2ds"));
  // Descriptor fields give percent units, one decimal of precision, a 0.0 to 100.0 range and a
  // default of 0.0. The six stage defaults chain upward, each stage's off default equal to the
  // previous stage's on default: 0 and 5, then 5 and 50, then 50 and 75.
  public BIrmParameter getStage1OffPar() {  return (BIrmParameter)get(Stage1OffPar);  }
  public void setStage1OffPar(BIrmParameter v) {  set(Stage1OffPar, v, null);  }

  /*
  Stage1On
   */

  public static final Property Stage1OnPar = newProperty(0, BIrmParameter.tryMake("units=u:percent;%;;;|precision=i:1|min=f:0.0|max=f:100.0|default=f:5.0"), BFacets.make("opt", "3ds"));
  // Default 5.0, which is also the default of Stage2OffPar.
  public BIrmParameter getStage1OnPar() {  return (BIrmParameter)get(Stage1OnPar);  }
  public void setStage1OnPar(BIrmParameter v) {  set(Stage1OnPar, v, null);  }

  /*
  Stage2Off
   */

  public static final Property Stage2OffPar = newProperty(0, BIrmParameter.tryMake("units=u:percent;%;;;|precision=i:1|min=f:0.0|max=f:100.0|default=f:5.0"), BFacets.make("opt", "4ds"));
  // Default 5.0, equal to Stage1OnPar's default.
  public BIrmParameter getStage2OffPar() {  return (BIrmParameter)get(Stage2OffPar);  }
  public void setStage2OffPar(BIrmParameter v) {  set(Stage2OffPar, v, null);  }

  /*
  Stage2On
   */

  public static final Property Stage2OnPar = newProperty(0, BIrmParameter.tryMake("units=u:percent;%;;;|precision=i:1|min=f:0.0|max=f:100.0|default=f:50.0"), BFacets.make("opt", "5ds"));
  // Default 50.0, which is also the default of Stage3OffPar.
  public BIrmParameter getStage2OnPar() {  return (BIrmParameter)get(Stage2OnPar);  }
  public void setStage2OnPar(BIrmParameter v) {  set(Stage2OnPar, v, null);  }

  /*
  Stage3Off
   */

  public static final Property Stage3OffPar = newProperty(0, BIrmParameter.tryMake("units=u:percent;%;;;|precision=i:1|min=f:0.0|max=f:100.0|default=f:50.0"), BFacets.make("opt", "6ds"));
  // Default 50.0, equal to Stage2OnPar's default.
  public BIrmParameter getStage3OffPar() {  return (BIrmParameter)get(Stage3OffPar);  }
  public void setStage3OffPar(BIrmParameter v) {  set(Stage3OffPar, v, null);  }

  /*
  Stage3On
   */

  public static final Property Stage3OnPar = newProperty(0, BIrmParameter.tryMake("units=u:percent;%;;;|precision=i:1|min=f:0.0|max=f:100.0|default=f:75.0"), BFacets.make("opt", "7ds"));
  // Default 75.0, the highest of the six defaults and still below the 100.0 maximum.
  public BIrmParameter getStage3OnPar() {  return (BIrmParameter)get(Stage3OnPar);  }
  public void setStage3OnPar(BIrmParameter v) {  set(Stage3OnPar, v, null);  }

  /*
  MinOffTime
   */

  public static final Property MinOffTimePar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|precision=i:1|min=f:0.0|default=f:0.0"), BFacets.make("opt", "8ds"));
  // In seconds with min 0.0 and default 0.0. Unlike the percent parameters, the descriptor sets no
  // max field.
  public BIrmParameter getMinOffTimePar() {  return (BIrmParameter)get(MinOffTimePar);  }
  public void setMinOffTimePar(BIrmParameter v) {  set(MinOffTimePar, v, null);  }

  /*
  MinOnTime
   */

  public static final Property MinOnTimePar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|precision=i:1|min=f:0.0|default=f:0.0"), BFacets.make("opt", "9ds"));
  // Same descriptor as MinOffTimePar: seconds, one decimal of precision, min 0.0 with no max,
  // default 0.0.
  public BIrmParameter getMinOnTimePar() {  return (BIrmParameter)get(MinOnTimePar);  }
  public void setMinOnTimePar(BIrmParameter v) {  set(MinOnTimePar, v, null);  }

  /*
  Results that need to be saved over power loss
   */

  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  // Holds the container that checkAndCreateOutSaveFields fills with one entry per output slot on
  // each start.
  public BOutSaveFields getOutSave() {  return (BOutSaveFields)get(outSave);  }
  public void setOutSave(BOutSaveFields v) {  set(outSave, v, null);  }

//Actions ----------------------

//Action resetOverrides
  public static final Action resetOverrides = newAction(0, null);
  // The public method does not carry out the reset itself. It passes the resetOverrides Action to
  // invoke with a null argument and a null context, so the call runs through the component's
  // action mechanism.
  @SuppressWarnings("unused")
  public void resetOverrides() {  invoke(resetOverrides, null, null);  }

//Type ----------

  public Type getType() { return TYPE;  }
  // Sys.loadType resolves one shared Type for the class, and getType returns that same instance
  // for every component of this class.
  public static final Type TYPE = Sys.loadType(BStg123Outp.class);
  // Runs when the component starts. The base class startup runs first, and only after it returns
  // are the outSave entries registered, so that registration happens on every start, not just when
  // the component is first created.
  public void started() throws Exception
  {

    super.started();

    // Called on each start, so the outSave registration is run again every time the component
    // starts, not only once.
    checkAndCreateOutSaveFields();

  }

  //This function checks if outSaveField is already created or manually created.
  //If absent then it auto populates the fields
  private void checkAndCreateOutSaveFields()
  {
    // Each slot name is taken from the output Property's default display name with a null context,
    // then passed through SlotPath.escape. Characters not allowed in a slot name, such as a space,
    // are replaced by escape sequences, so the resulting strings are usable as slot names.
    String outVirtualPosSlotName   = SlotPath.escape(OutVirtualPos.getDefaultDisplayName(null));
    String outStageSlotName   = SlotPath.escape(OutStage.getDefaultDisplayName(null));
    String out1SlotName         = SlotPath.escape(Out1.getDefaultDisplayName(null));
    String out2SlotName         = SlotPath.escape(Out2.getDefaultDisplayName(null));
    String out3SlotName         = SlotPath.escape(Out3.getDefaultDisplayName(null));
    String outSelfTestRunningSlotName = SlotPath.escape(OutSelfTestRunning.getDefaultDisplayName(null));
    String outCauseSlotName = SlotPath.escape(OutCause.getDefaultDisplayName(null));

    // One shared value passed as the second argument of every definition, so all seven entries are
    // created alike.
    boolean defaultValue = false;
    // The array lists the seven output slots in the order they are declared above; no input or
    // configuration slot is included. Adding a new output that must survive power loss needs both
    // a new escaped name above and a new entry here.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {new OutSaveFieldDefinition(outVirtualPosSlotName,defaultValue),
                                                                           new OutSaveFieldDefinition(outStageSlotName,defaultValue),
                                                                           new OutSaveFieldDefinition(out1SlotName,defaultValue),
                                                                           new OutSaveFieldDefinition(out2SlotName,defaultValue),
                                                                           new OutSaveFieldDefinition(out3SlotName, defaultValue),
                                                                           new OutSaveFieldDefinition(outSelfTestRunningSlotName, defaultValue),
                                                                           new OutSaveFieldDefinition(outCauseSlotName, defaultValue)};
    // Passed straight to createOutSaveFields as its first argument; it is always true here.
    boolean createSlot = true;
    // get returns a BValue, so the slot content is checked before use. If it holds some other
    // type, or if get yields null, instanceof fails and the method returns without creating
    // anything and without raising an error.
    BValue outSaveValue = get(outSave);
    if(outSaveValue instanceof BOutSaveFields)
    {
      // Safe to cast here because the instanceof check above has just confirmed the slot holds a
      // BOutSaveFields.
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // Hands the flag and all seven definitions to the container in one call; what it does with
      // entries that already exist is decided inside BOutSaveFields.
      outSaveField.createOutSaveFields(createSlot,outSaveFields);
    }
  }
}
