/*
 * Declares the configuration of a three-point actuator output block: a numeric In input, eight
 * BIrmParameter settings and two actions, with no start-up override and no out-save child.
 * BIrmParameter.tryMake builds each setting from a facet-style string. In that string,
 * range=E:{name=ordinal,...} lists the allowed choices and default=e:n picks one by ordinal, while
 * units, min and default=f describe a number of seconds. Every parameter also carries an opt facet
 * whose leading digit runs from 0 to 7 in declaration order. The annotation and the static
 * Property for each parameter hold identical strings.
 */
package com.honeywell.irm.outputs;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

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
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Floating (three-point) actuator output: drives a motor through an open and a close terminal.
 *
 * Slots derived from the callers: BFbFactory (type code 71), PhysicalPointMigrator (In linked;
 * OperationPar with OFF=1, Direct=2, Reverse=3; RuntimeOpenPar/RuntimeClosePar set to the travel time;
 * SynchPowerUp as a false/true enum; SynchOperation with None=1, Close=2, Open=3, OpenAndClose=4;
 * SynchRepeatTime in seconds; MotorOpenTerminal/MotorCloseTerminal set from the digital output terminal
 * range) and HwCompatibilityValidator (SynchOperation, MotorCloseTerminal, MotorOpenTerminal read by name).
 * Terminal parameter ranges follow the terminal numbering that HwCompatibilityValidator decodes
 * (RO n, TO 100+n, AC 200+n, UIO 300+n, SSR 400+n, CO 500+n, UI/AO n, 255 = not connected), with the
 * terminal counts of the onboard IO classes and the sibling BWmConfigHvacA terminal parameters.
 */
@NiagaraType
@NiagaraActions({
  // Both actions take no argument; their methods below only hand the call to invoke.
  @NiagaraAction(name = "setParametersToDefault"),
  @NiagaraAction(name = "resetOverrides")
})
@NiagaraProperties({
  // Every parameter string in these annotations is repeated character for character in the
  // Property fields below, so edit both together.
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = 7),
  @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 71)", flags = 5),
  @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
  @NiagaraProperty(name = "In", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435466),
  @NiagaraProperty(name = "OperationPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{OFF=1,Direct=2,Reverse=3}|default=e:2\")", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
  @NiagaraProperty(name = "RuntimeOpenPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=f:0.0|default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
  @NiagaraProperty(name = "RuntimeClosePar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=f:0.0|default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
  @NiagaraProperty(name = "SynchPowerUp", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"3ds\"")),
  @NiagaraProperty(name = "SynchOperation", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{None=1,Close=2,Open=3,OpenAndClose=4}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"4ds\"")),
  @NiagaraProperty(name = "SynchRepeatTime", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=f:0.0|default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"5ds\"")),
  @NiagaraProperty(name = "MotorOpenTerminal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{RO1=1,RO2=2,RO3=3,RO4=4,TO1=101,TO2=102,TO3=103,TO4=104,AC1=201,AC2=202,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,SSR1=401,SSR2=402,SSR3=403,SSR4=404,SSR5=405,SSR6=406,SSR7=407,SSR8=408,CO1=501,CO2=502,CO3=503,CO4=504,NotConnected=255}|default=e:255\")", facets = @Facet(name = "\"opt\"", value = "\"6ds\"")),
  @NiagaraProperty(name = "MotorCloseTerminal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{RO1=1,RO2=2,RO3=3,RO4=4,TO1=101,TO2=102,TO3=103,TO4=104,AC1=201,AC2=202,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,SSR1=401,SSR2=402,SSR3=403,SSR4=404,SSR5=405,SSR6=406,SSR7=407,SSR8=408,CO1=501,CO2=502,CO3=503,CO4=504,NotConnected=255}|default=e:255\")", facets = @Facet(name = "\"opt\"", value = "\"7ds\""))
})
public class BFloating extends BNanoFunctionBlock {

  // The path equals BFbFactory.ICONS from the annotation plus icon_whatsthis.png.
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // 13107271 is 200 << 16 | 71, which is the annotation's FAMILY_ID << 16 | 71 worked out: type
  // code 71 sits in the lower 16 bits and 200 in the upper 16.
  public static final Property fbType = newProperty(5, BInteger.make(13107271).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  // Shares fbType's flag value and defaults to 1.
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  // A numeric input, unlike the boolean logic blocks; it starts at 0.0 with null status.
  public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }
  public void setIn(BStatusNumeric v) { set(In, v, null); }

  // default=e:2 selects Direct. These ordinals start at 1 with OFF=1, so none of them is 0.
  public static final Property OperationPar = newProperty(0, BIrmParameter.tryMake("range=E:{OFF=1,Direct=2,Reverse=3}|default=e:2"), BFacets.make("opt", "0ds"));
  public BIrmParameter getOperationPar() { return (BIrmParameter)get(OperationPar); }
  public void setOperationPar(BIrmParameter v) { set(OperationPar, v, null); }

  // Open travel time in seconds; min=f:0.0 sets the lower bound at zero, which is also the
  // default.
  public static final Property RuntimeOpenPar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=f:0.0|default=f:0.0"), BFacets.make("opt", "1ds"));
  public BIrmParameter getRuntimeOpenPar() { return (BIrmParameter)get(RuntimeOpenPar); }
  public void setRuntimeOpenPar(BIrmParameter v) { set(RuntimeOpenPar, v, null); }

  // Same string as RuntimeOpenPar, used for the close direction; only the opt facet differs.
  public static final Property RuntimeClosePar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=f:0.0|default=f:0.0"), BFacets.make("opt", "2ds"));
  public BIrmParameter getRuntimeClosePar() { return (BIrmParameter)get(RuntimeClosePar); }
  public void setRuntimeClosePar(BIrmParameter v) { set(RuntimeClosePar, v, null); }

  // A two-choice enum rather than a boolean slot: false=0 and true=1, and default e:0 selects
  // false.
  public static final Property SynchPowerUp = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "3ds"));
  public BIrmParameter getSynchPowerUp() { return (BIrmParameter)get(SynchPowerUp); }
  public void setSynchPowerUp(BIrmParameter v) { set(SynchPowerUp, v, null); }

  // default=e:1 selects None. Close=2, Open=3 and OpenAndClose=4 follow, so these ordinals also
  // start at 1.
  public static final Property SynchOperation = newProperty(0, BIrmParameter.tryMake("range=E:{None=1,Close=2,Open=3,OpenAndClose=4}|default=e:1"), BFacets.make("opt", "4ds"));
  public BIrmParameter getSynchOperation() { return (BIrmParameter)get(SynchOperation); }
  public void setSynchOperation(BIrmParameter v) { set(SynchOperation, v, null); }

  // Repeat interval in seconds, with the same zero floor and zero default as the two runtime
  // parameters.
  public static final Property SynchRepeatTime = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=f:0.0|default=f:0.0"), BFacets.make("opt", "5ds"));
  public BIrmParameter getSynchRepeatTime() { return (BIrmParameter)get(SynchRepeatTime); }
  public void setSynchRepeatTime(BIrmParameter v) { set(SynchRepeatTime, v, null); }

  // There are thirty-nine choices in total. RO1..RO4 map to 1..4, TO1..TO4 to 101..104 and
  // AC1..AC2 to 201..202. UIO1..UIO16 map to 301..316, SSR1..SSR8 to 401..408 and CO1..CO4 to
  // 501..504, plus NotConnected=255. For example, UIO12 is 300 + 12 = 312. The default e:255
  // selects NotConnected.
  public static final Property MotorOpenTerminal = newProperty(0, BIrmParameter.tryMake("range=E:{RO1=1,RO2=2,RO3=3,RO4=4,TO1=101,TO2=102,TO3=103,TO4=104,AC1=201,AC2=202,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,SSR1=401,SSR2=402,SSR3=403,SSR4=404,SSR5=405,SSR6=406,SSR7=407,SSR8=408,CO1=501,CO2=502,CO3=503,CO4=504,NotConnected=255}|default=e:255"), BFacets.make("opt", "6ds"));
  public BIrmParameter getMotorOpenTerminal() { return (BIrmParameter)get(MotorOpenTerminal); }
  public void setMotorOpenTerminal(BIrmParameter v) { set(MotorOpenTerminal, v, null); }

  // Same choice list and default as MotorOpenTerminal, so both terminals start as NotConnected. A
  // terminal added to one list must also be added to the other and to both annotations.
  public static final Property MotorCloseTerminal = newProperty(0, BIrmParameter.tryMake("range=E:{RO1=1,RO2=2,RO3=3,RO4=4,TO1=101,TO2=102,TO3=103,TO4=104,AC1=201,AC2=202,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,SSR1=401,SSR2=402,SSR3=403,SSR4=404,SSR5=405,SSR6=406,SSR7=407,SSR8=408,CO1=501,CO2=502,CO3=503,CO4=504,NotConnected=255}|default=e:255"), BFacets.make("opt", "7ds"));
  public BIrmParameter getMotorCloseTerminal() { return (BIrmParameter)get(MotorCloseTerminal); }
  public void setMotorCloseTerminal(BIrmParameter v) { set(MotorCloseTerminal, v, null); }

  // The method passes no argument and a null context to invoke; it performs no reset itself.
  public static final Action setParametersToDefault = newAction(0, null);
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  // Same dispatch pattern: invoke with no argument and no context.
  public static final Action resetOverrides = newAction(0, null);
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  @Override
  public Type getType() { return TYPE; }
  // Returned by getType; it is the type that Sys.loadType registered for BFloating.
  public static final Type TYPE = Sys.loadType(BFloating.class);
}
