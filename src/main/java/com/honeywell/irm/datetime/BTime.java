/*
 * Declares a Niagara component type for a time function block that has no inputs of its own: an
 * icon, two fixed integers for the block type and its permission value, one status-numeric output
 * and a resetOverrides action. Each getter and setter reads or writes its value through the slot
 * held in the matching static Property field. TYPE ties this class to the type registry through
 * Sys.loadType.
 */
package com.honeywell.irm.datetime;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * BTime
 * 
 */
@NiagaraType
@NiagaraProperty(
  name = "icon",
  type = "baja:Icon",
  defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_time.png\")",
  flags = 7
)
@NiagaraProperty(
  name = "fbType",
  type = "baja:Integer",
  defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 50)",
  flags = 5 )
  @NiagaraProperty(
      name = "fperm",
      type = "baja:Integer",
      defaultValue = "BInteger.make(1)",
      flags = 5 )
  @NiagaraProperty(
  name = "Out",
  type = "baja:StatusNumeric",
  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
  flags = 268435723
)
@NiagaraAction(
    name = "resetOverrides"
)
public class BTime extends BNanoFunctionBlock  
{

//region Properties

public BIcon getIcon() { return (BIcon)get(icon); }

public void setIcon(BIcon v) { set(icon, v, null); }

    /**
     * Defaults to 13107250: family 200 shifted left 16 bits gives 13107200, and block number 50
     * fills the low 16 bits.
     */
    public int getFbType() {
        return getInt(fbType);
    }

    public void setFbType(int v) {
        setInt(fbType, v, null); }

    public int getFperm() {
        return getInt(fperm);
    }

    public void setFperm(int v) {
        // Like every setter here, this passes a null context to the framework write.
        setInt(fperm, v, null); }

  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
  
  public void setOut(BStatusNumeric v) { set(Out, v, null); }
  
  //endregion Properties

  //region Actions

  public void resetOverrides() { invoke(resetOverrides, null, null); }
  
  //endregion Actions

//region Type

@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BTime.class);

//endregion Type

//region Fields

public static final Property icon =
  newProperty(7, BIcon.make("module://honIrmControl/res/icon_time.png"), null);


// family id 200 << 16 | 50
public static final Property fbType =
  newProperty(
    5,
    BInteger.make(13107250).getInt(),
    null);


public static final Property fperm =
  newProperty(
      5,
      BInteger.make(1).getInt(),
      null);

/**
 * Starts at 0.0 with null status, so the output reports a null status until a new value is set.
 */
public static final Property Out =
  newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
/**
 * Created with flags 0 and no argument type; resetOverrides() fires it through invoke with a null
 * argument and a null context.
 */
public static final Action resetOverrides =
  newAction(0, null);

//endregion Fields

}
