/*
 * Declares a Niagara component type for a function block that carries time-of-day outputs for
 * hour, minute and second. It has one status-numeric input in seconds, a configuration parameter
 * InPar, and three status-numeric outputs, each tagged with its own unit facet. Every getter and
 * setter reads or writes through the static Property field for its slot, and TYPE registers the
 * class through Sys.loadType. InPar's text spec is parsed by BIrmParameter.tryMake when the class
 * loads and its static fields are initialised.
 */
package com.honeywell.irm.datetime;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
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
import javax.baja.units.BUnit;

/**
 *
 * TimeOfDay
 * 
 */
@NiagaraType
/*
 Function block for extracting time information
 */
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_time.png\")",
    flags = 7
  )
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 52)",
    flags = 5 )
  @NiagaraProperty(
      name = "fperm",
      type = "baja:Integer",
      defaultValue = "BInteger.make(1)",
      flags = 5 )
/*
 Time of day (Hour)
 */
  @NiagaraProperty(
    name = "Hour",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {@Facet(name =   "BFacets.UNITS", value =   "BUnit.getUnit(\"hour\")")},
    flags = 268435723
  )
/*
 Time of day (Minute)
 */
  @NiagaraProperty(
    name = "Minute",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {@Facet(name =   "BFacets.UNITS", value =   "BUnit.getUnit(\"minute\")")},
    flags = 268435723
  )
/*
 Time of day (Second)
 */
  @NiagaraProperty(
    name = "Second",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {@Facet(name =   "BFacets.UNITS", value =   "BUnit.getUnit(\"second\")")},
    flags = 268435723
  )
/*
 Value to use for time calculation
 */
  @NiagaraProperty(
    name = "In",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {@Facet(name =   "BFacets.UNITS", value =   "BUnit.getUnit(\"second\")")},
    flags = 268435458
  )
/*
 Initial value for the time calculation.
 */
  @NiagaraProperty(
      name = "InPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|default=f:nan\")" ,
      facets = {@Facet(name = "\"opt\"", value="\"0s\"")}
    )
@NiagaraAction(
    name = "resetOverrides"
)
public class BTimeOfDay extends BNanoFunctionBlock  
{

//region Properties

public BIcon getIcon() { return (BIcon)get(icon); }

public void setIcon(BIcon v) { set(icon, v, null); }

    // Defaults to 13107252: family 200 shifted left 16 bits gives 13107200, and block number 52
    // fills the low 16 bits.
    public int getFbType() {
        return getInt(fbType);
    }

    public void setFbType(int v) {
        setInt(fbType, v, null); }

    public int getFperm() {
        return getInt(fperm);
    }

    public void setFperm(int v) {
        setInt(fperm, v, null); }

  // Returns the hour output together with its status, as held in the Hour slot.
  public BStatusNumeric getHour() { return (BStatusNumeric)get(Hour); }
  
  public void setHour(BStatusNumeric v) { set(Hour, v, null); }
  
  public BStatusNumeric getMinute() { return (BStatusNumeric)get(Minute); }
  
  public void setMinute(BStatusNumeric v) { set(Minute, v, null); }
  
  public BStatusNumeric getSecond() { return (BStatusNumeric)get(Second); }
  
  public void setSecond(BStatusNumeric v) { set(Second, v, null); }
  
  // Reads the input, whose units facet is second, the same as the Second output.
  public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }
  
  public void setIn(BStatusNumeric v) { set(In, v, null); }
  
  public BIrmParameter getInPar() { return (BIrmParameter)get(InPar); }
  
  public void setInPar(BIrmParameter v) { set(InPar, v, null); }
  
  //endregion Properties

  //region Actions

  public void resetOverrides() { invoke(resetOverrides, null, null); }
  
  //endregion Actions

//region Type

@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BTimeOfDay.class);

//endregion Type

//region Fields

public static final Property icon =
  newProperty(7, BIcon.make("module://honIrmControl/res/icon_time.png"), null);


// family id 200 << 16 | 52
public static final Property fbType =
  newProperty(
    5,
    BInteger.make(13107252).getInt(),
    null);


public static final Property fperm =
  newProperty(
      5,
      BInteger.make(1).getInt(),
      null);

// The three outputs share one flag value and a default of 0.0 with null status. They differ only
// in the unit facet: hour, minute and second.
public static final Property Hour =
  newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("hour")));
public static final Property Minute =
  newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("minute")));
public static final Property Second =
  newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("second")));
// The input uses a flag value different from the outputs and starts at 0.0 with null status.
public static final Property In =
  newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("second")));
// The default in this spec is nan, whereas the TimeDifference parameters default to 0.0, so an
// unset InPar holds no number rather than zero.
public static final Property InPar =
  newProperty(
      0, 
      BIrmParameter.tryMake("units=u:second;s;(s);;|default=f:nan") , 
      BFacets.make("opt", "0s") );
// Created with flags 0 and no argument type; resetOverrides() invokes it with a null argument and
// a null context.
public static final Action resetOverrides =
  newAction(0, null);

//endregion Fields

}
