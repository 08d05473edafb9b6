/*
 * Declares a light-control block whose only configurable data are four terminal-assignment
 * parameters: two push-button inputs, a power output and a dimming output. Each is an enum of
 * terminal codes that defaults to 255. The block has no status inputs or outputs, no out-save
 * container and no started() override, and offers only the setParametersToDefault action.
 */
package com.honeywell.irm.light;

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
 * Light control block A, bound to its hardware terminals.
 *
 * Slots derived from the callers: BFbFactory (type code 79) and HwCompatibilityValidator, which reads
 * the terminal parameters PushButton1Terminal, PushButton2Terminal (binary inputs), PowerTerminal
 * (binary output) and DimmingTerminal (analog output) by name.
 * Terminal parameter ranges follow the terminal numbering that HwCompatibilityValidator decodes
 * (RO n, TO 100+n, AC 200+n, UIO 300+n, SSR 400+n, CO 500+n, UI/AO n, 255 = not connected), with the
 * terminal counts of the onboard IO classes and the sibling BWmConfigHvacA terminal parameters.
 */
@NiagaraType
@NiagaraAction(name = "setParametersToDefault")
@NiagaraProperties({
  // There is a single @NiagaraAction because the block has one action and, unlike the control-loop
  // blocks, no resetOverrides. Each terminal entry has a matching Property field below that
  // repeats the full range string, so any range edit must be made in both.
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = 7),
  @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 79)", flags = 5),
  @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
  @NiagaraProperty(name = "PushButton1Terminal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{UI1=1,UI2=2,UI3=3,UI4=4,UI5=5,UI6=6,UI7=7,UI8=8,UI9=9,UI10=10,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,NoInput=255}|default=e:255\")", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
  @NiagaraProperty(name = "PushButton2Terminal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{UI1=1,UI2=2,UI3=3,UI4=4,UI5=5,UI6=6,UI7=7,UI8=8,UI9=9,UI10=10,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,NoInput=255}|default=e:255\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
  @NiagaraProperty(name = "PowerTerminal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{RO1=1,RO2=2,RO3=3,RO4=4,TO1=101,TO2=102,TO3=103,TO4=104,AC1=201,AC2=202,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,SSR1=401,SSR2=402,SSR3=403,SSR4=404,SSR5=405,SSR6=406,SSR7=407,SSR8=408,CO1=501,CO2=502,CO3=503,CO4=504,NotConnected=255}|default=e:255\")", facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
  @NiagaraProperty(name = "DimmingTerminal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{AO1=1,AO2=2,AO3=3,AO4=4,AO5=5,AO6=6,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,NoOutput=255}|default=e:255\")", facets = @Facet(name = "\"opt\"", value = "\"3ds\""))
})
public class BLightA extends BNanoFunctionBlock {

  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // 13107279 is 13107200 (200 shifted left by 16) plus type code 79, matching the annotation's
  // FAMILY_ID << 16 | 79.
  public static final Property fbType = newProperty(5, BInteger.make(13107279).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  // Codes 1 to 10 are UI1 to UI10 and 301 to 316 are UIO1 to UIO16; for example, UIO5 is 300 + 5 =
  // 305. The default e:255 is NoInput, and 255 falls outside both listed bands, so it cannot
  // collide with a real terminal.
  public static final Property PushButton1Terminal = newProperty(0, BIrmParameter.tryMake("range=E:{UI1=1,UI2=2,UI3=3,UI4=4,UI5=5,UI6=6,UI7=7,UI8=8,UI9=9,UI10=10,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,NoInput=255}|default=e:255"), BFacets.make("opt", "0ds"));
  public BIrmParameter getPushButton1Terminal() { return (BIrmParameter)get(PushButton1Terminal); }
  public void setPushButton1Terminal(BIrmParameter v) { set(PushButton1Terminal, v, null); }

  // The range and default are identical to PushButton1Terminal; only the opt facet differs, 1ds.
  public static final Property PushButton2Terminal = newProperty(0, BIrmParameter.tryMake("range=E:{UI1=1,UI2=2,UI3=3,UI4=4,UI5=5,UI6=6,UI7=7,UI8=8,UI9=9,UI10=10,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,NoInput=255}|default=e:255"), BFacets.make("opt", "1ds"));
  public BIrmParameter getPushButton2Terminal() { return (BIrmParameter)get(PushButton2Terminal); }
  public void setPushButton2Terminal(BIrmParameter v) { set(PushButton2Terminal, v, null); }

  // Each output family takes its own hundreds band: RO 1 to 4, TO 101 to 104, AC 201 to 202, UIO
  // 301 to 316, SSR 401 to 408 and CO 501 to 504. For example, SSR3 is 400 + 3 = 403. The default,
  // 255, is named NotConnected here and lies between the AC and UIO bands, matching none of them.
  public static final Property PowerTerminal = newProperty(0, BIrmParameter.tryMake("range=E:{RO1=1,RO2=2,RO3=3,RO4=4,TO1=101,TO2=102,TO3=103,TO4=104,AC1=201,AC2=202,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,SSR1=401,SSR2=402,SSR3=403,SSR4=404,SSR5=405,SSR6=406,SSR7=407,SSR8=408,CO1=501,CO2=502,CO3=503,CO4=504,NotConnected=255}|default=e:255"), BFacets.make("opt", "2ds"));
  public BIrmParameter getPowerTerminal() { return (BIrmParameter)get(PowerTerminal); }
  public void setPowerTerminal(BIrmParameter v) { set(PowerTerminal, v, null); }

  // AO1 to AO6 reuse codes 1 to 6, the same low numbers that mean UI terminals in the push-button
  // parameters and RO terminals in PowerTerminal. A code therefore means something only together
  // with the parameter holding it; the default 255 is NoOutput.
  public static final Property DimmingTerminal = newProperty(0, BIrmParameter.tryMake("range=E:{AO1=1,AO2=2,AO3=3,AO4=4,AO5=5,AO6=6,UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,NoOutput=255}|default=e:255"), BFacets.make("opt", "3ds"));
  public BIrmParameter getDimmingTerminal() { return (BIrmParameter)get(DimmingTerminal); }
  public void setDimmingTerminal(BIrmParameter v) { set(DimmingTerminal, v, null); }

  // Routes through invoke with no argument and no context, so the call takes the framework's
  // action dispatch path; it is the block's only action.
  public static final Action setParametersToDefault = newAction(0, null);
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  // getType returns the TYPE loaded once by Sys.loadType, which is how the framework identifies
  // the block as BLightA.
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLightA.class);
}
