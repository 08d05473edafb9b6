/*
 * Declares a blind control function block whose configuration is four terminal-selection
 * parameters. Two pushbutton inputs choose close and open, and two motor outputs drive close and
 * open. Each parameter is an enum whose ordinals follow the terminal numbering in the class
 * comment, and each defaults to 255, so a new block is connected to no terminal. Besides the
 * family slots icon, fbType and fperm, the block holds only the four parameters and the
 * setParametersToDefault action, with no value slots and no start hook.
 */
package com.honeywell.irm.blind;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Blind control block A, bound to its hardware terminals.
 *
 * Slots derived from the callers: BFbFactory (type code 78) and HwCompatibilityValidator, which reads
 * the terminal parameters PushButtonCloseTerminal, PushButtonOpenTerminal (binary inputs),
 * MotorCloseTerminal and MotorOpenTerminal (binary outputs) by name.
 * Terminal parameter ranges follow the terminal numbering that HwCompatibilityValidator decodes
 * (RO n, TO 100+n, AC 200+n, UIO 300+n, SSR 400+n, CO 500+n, UI/AO n, 255 = not connected), with the
 * terminal counts of the onboard IO classes and the sibling BWmConfigHvacA terminal parameters.
 */
@NiagaraType
@NiagaraAction(name = "setParametersToDefault")
@NiagaraProperties({
  // Each range string appears twice, once in these annotations and again in the Property fields.
  // Any terminal added or removed must be changed in both places.
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = 7),
  @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 78)", flags = 5),
  @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
  @NiagaraProperty(name = "PushButtonCloseTerminal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{UI1=1,UI2=2,UI3=3,UI4=4,UI5=5,UI6=6,UI7=7,UI8=8,UI9=9,UI10=10,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,NoInput=255}|default=e:255\")", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
  @NiagaraProperty(name = "PushButtonOpenTerminal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{UI1=1,UI2=2,UI3=3,UI4=4,UI5=5,UI6=6,UI7=7,UI8=8,UI9=9,UI10=10,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,NoInput=255}|default=e:255\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
  @NiagaraProperty(name = "MotorCloseTerminal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{RO1=1,RO2=2,RO3=3,RO4=4,TO1=101,TO2=102,TO3=103,TO4=104,AC1=201,AC2=202,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,SSR1=401,SSR2=402,SSR3=403,SSR4=404,SSR5=405,SSR6=406,SSR7=407,SSR8=408,CO1=501,CO2=502,CO3=503,CO4=504,NotConnected=255}|default=e:255\")", facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
  @NiagaraProperty(name = "MotorOpenTerminal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{RO1=1,RO2=2,RO3=3,RO4=4,TO1=101,TO2=102,TO3=103,TO4=104,AC1=201,AC2=202,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,SSR1=401,SSR2=402,SSR3=403,SSR4=404,SSR5=405,SSR6=406,SSR7=407,SSR8=408,CO1=501,CO2=502,CO3=503,CO4=504,NotConnected=255}|default=e:255\")", facets = @Facet(name = "\"opt\"", value = "\"3ds\""))
})
public class BBlindA extends BNanoFunctionBlock {

  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // 13107278 is 200 << 16 | 78, that is 13107200 + 78.
  public static final Property fbType = newProperty(5, BInteger.make(13107278).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  // The input choices are UI1 to UI10 as 1 to 10, UIO1 to UIO16 as 301 to 316, and NoInput as 255,
  // 27 entries in all. Relay, triac, AC, SSR and CO terminals are not offered, so only input
  // terminals can be picked. For example, choosing UIO3 stores 303.
  public static final Property PushButtonCloseTerminal = newProperty(0, BIrmParameter.tryMake("range=E:{UI1=1,UI2=2,UI3=3,UI4=4,UI5=5,UI6=6,UI7=7,UI8=8,UI9=9,UI10=10,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,NoInput=255}|default=e:255"), BFacets.make("opt", "0ds"));
  public BIrmParameter getPushButtonCloseTerminal() { return (BIrmParameter)get(PushButtonCloseTerminal); }
  public void setPushButtonCloseTerminal(BIrmParameter v) { set(PushButtonCloseTerminal, v, null); }

  // Same range and default as PushButtonCloseTerminal; the two lists must stay identical.
  public static final Property PushButtonOpenTerminal = newProperty(0, BIrmParameter.tryMake("range=E:{UI1=1,UI2=2,UI3=3,UI4=4,UI5=5,UI6=6,UI7=7,UI8=8,UI9=9,UI10=10,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,NoInput=255}|default=e:255"), BFacets.make("opt", "1ds"));
  public BIrmParameter getPushButtonOpenTerminal() { return (BIrmParameter)get(PushButtonOpenTerminal); }
  public void setPushButtonOpenTerminal(BIrmParameter v) { set(PushButtonOpenTerminal, v, null); }

  // The output choices are RO1 to RO4 as 1 to 4, TO1 to TO4 as 101 to 104, AC1 and AC2 as 201 and
  // 202, UIO1 to UIO16 as 301 to 316, SSR1 to SSR8 as 401 to 408, CO1 to CO4 as 501 to 504, and
  // NotConnected as 255. That is 39 entries in all, and UI terminals are not offered. For example,
  // choosing SSR2 stores 402.
  public static final Property MotorCloseTerminal = newProperty(0, BIrmParameter.tryMake("range=E:{RO1=1,RO2=2,RO3=3,RO4=4,TO1=101,TO2=102,TO3=103,TO4=104,AC1=201,AC2=202,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,SSR1=401,SSR2=402,SSR3=403,SSR4=404,SSR5=405,SSR6=406,SSR7=407,SSR8=408,CO1=501,CO2=502,CO3=503,CO4=504,NotConnected=255}|default=e:255"), BFacets.make("opt", "2ds"));
  public BIrmParameter getMotorCloseTerminal() { return (BIrmParameter)get(MotorCloseTerminal); }
  public void setMotorCloseTerminal(BIrmParameter v) { set(MotorCloseTerminal, v, null); }

  // Same 39-entry range as MotorCloseTerminal, with default 255 (NotConnected); keep the two lists
  // identical.
  public static final Property MotorOpenTerminal = newProperty(0, BIrmParameter.tryMake("range=E:{RO1=1,RO2=2,RO3=3,RO4=4,TO1=101,TO2=102,TO3=103,TO4=104,AC1=201,AC2=202,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,SSR1=401,SSR2=402,SSR3=403,SSR4=404,SSR5=405,SSR6=406,SSR7=407,SSR8=408,CO1=501,CO2=502,CO3=503,CO4=504,NotConnected=255}|default=e:255"), BFacets.make("opt", "3ds"));
  public BIrmParameter getMotorOpenTerminal() { return (BIrmParameter)get(MotorOpenTerminal); }
  public void setMotorOpenTerminal(BIrmParameter v) { set(MotorOpenTerminal, v, null); }

  // Takes no argument; setParametersToDefault() invokes it with a null argument and a null
  // context.
  public static final Action setParametersToDefault = newAction(0, null);
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBlindA.class);
}
