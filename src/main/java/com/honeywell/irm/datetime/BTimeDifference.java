/*
 * Declares a Niagara component type for a function block that works on two time values in seconds.
 * It has status-numeric inputs In1 and In2, configuration parameters In1Par and In2Par, and one
 * status-numeric output. Out, In1 and In2 are all tagged with the second unit. Each getter and
 * setter goes through the static Property field for its slot, and TYPE registers the class through
 * Sys.loadType. The two parameters are built from text specs that BIrmParameter.tryMake parses
 * when the static fields are initialised, that is, when the class loads.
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
 * TimeDifference
 * 
 */
@NiagaraType
/*
 Function block for calculating the difference between time values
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
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 51)",
    flags = 5 )
  @NiagaraProperty(
      name = "fperm",
      type = "baja:Integer",
      defaultValue = "BInteger.make(1)",
      flags = 5 )
/*
 Time difference
 */
  @NiagaraProperty(
    name = "Out",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {@Facet(name =   "BFacets.UNITS", value =   "BUnit.getUnit(\"second\")")},
    flags = 268435723
  )
/*
 Value for time difference calculation
 */
  @NiagaraProperty(
    name = "In1",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {@Facet(name =   "BFacets.UNITS", value =   "BUnit.getUnit(\"second\")")},
    flags = 268435458
  )
/*
 Value for time difference calculation
 */
  @NiagaraProperty(
    name = "In2",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {@Facet(name =   "BFacets.UNITS", value =   "BUnit.getUnit(\"second\")")},
    flags = 268435458
  )
/*
 Enter the value for time difference calculation that should be used when there is no input.
 */
  @NiagaraProperty(
      name = "In1Par",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|default=f:0.0\")" ,
      facets = {@Facet(name = "\"opt\"", value="\"0s\"")}
    )
/*
 Value for time difference calculation
 */
  @NiagaraProperty(
      name = "In2Par",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|default=f:0.0\")" ,
      facets = {@Facet(name = "\"opt\"", value="\"1s\"")}
    )
@NiagaraAction(
    name = "resetOverrides"
)
public class BTimeDifference extends BNanoFunctionBlock  
{

//region Properties

public BIcon getIcon() { return (BIcon)get(icon); }

public void setIcon(BIcon v) { set(icon, v, null); }

    // Defaults to 13107251: family 200 shifted left 16 bits gives 13107200, and block number 51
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

  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
  
  public void setOut(BStatusNumeric v) { set(Out, v, null); }
  
  // Reads the current value and status of the first input, which may be linked from another block.
  public BStatusNumeric getIn1() { return (BStatusNumeric)get(In1); }
  
  public void setIn1(BStatusNumeric v) { set(In1, v, null); }
  
  public BStatusNumeric getIn2() { return (BStatusNumeric)get(In2); }
  
  public void setIn2(BStatusNumeric v) { set(In2, v, null); }
  
  // The spec behind this parameter gives second as its unit and 0.0 as its default.
  public BIrmParameter getIn1Par() { return (BIrmParameter)get(In1Par); }
  
  public void setIn1Par(BIrmParameter v) { set(In1Par, v, null); }
  
  public BIrmParameter getIn2Par() { return (BIrmParameter)get(In2Par); }
  
  public void setIn2Par(BIrmParameter v) { set(In2Par, v, null); }
  
  //endregion Properties

  //region Actions

  public void resetOverrides() { invoke(resetOverrides, null, null); }
  
  //endregion Actions

//region Type

@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BTimeDifference.class);

//endregion Type

//region Fields

public static final Property icon =
  newProperty(7, BIcon.make("module://honIrmControl/res/icon_time.png"), null);


// family id 200 << 16 | 51
public static final Property fbType =
  newProperty(
    5,
    BInteger.make(13107251).getInt(),
    null);


public static final Property fperm =
  newProperty(
      5,
      BInteger.make(1).getInt(),
      null);

// Starts at 0.0 with null status, and its units facet labels the result in seconds, matching the
// inputs.
public static final Property Out =
  newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("second")));
// In1 and In2 share one flag value, which differs from the flags on Out. Both start at 0.0 with
// null status and carry the same second units facet as Out, so both sides of the difference use
// one unit.
public static final Property In1 =
  newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("second")));
public static final Property In2 =
  newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("second")));
// In1Par and In2Par use the same spec and differ only in their opt facet value.
public static final Property In1Par =
  newProperty(
      0, 
      BIrmParameter.tryMake("units=u:second;s;(s);;|default=f:0.0") , 
      BFacets.make("opt", "0s") );
public static final Property In2Par =
  newProperty(
      0, 
      BIrmParameter.tryMake("units=u:second;s;(s);;|default=f:0.0") , 
      BFacets.make("opt", "1s") );
// Created with flags 0 and no argument type; resetOverrides() invokes it with a null argument and
// a null context.
public static final Action resetOverrides =
  newAction(0, null);

//endregion Fields

}
