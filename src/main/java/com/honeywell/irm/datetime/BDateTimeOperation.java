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

/**
 *
 * DateTimeOperation
 * 
 */
@NiagaraType
/*
 Function block, which can be used to extract date and time information from date/time data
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
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 54)",
    flags = 5 )
  @NiagaraProperty(
      name = "fperm",
      type = "baja:Integer",
      defaultValue = "BInteger.make(1)",
      flags = 5 )
/*
 Calendar data
 */
  @NiagaraProperty(
    name = "Out",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
  )
/*
 Date and time information
 */
  @NiagaraProperty(
    name = "In",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435466
  )
/*
 Selects the kind of information that should be calculated.
<br>
Possible values:
<br>
Off: no output value
<br>
Day of week
<br>
Week of year
<br>
Day of year
<br>
Minutes since midnight
 */
  @NiagaraProperty(
      name = "Operation",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{Off=1,DayOfWeek=2,WeekOfYear=3,DayOfYear=4,MinutesSinceMidnight=5}|default=e:2\")" ,
      facets = {@Facet(name = "\"opt\"", value="\"0mds\"")}
    )
/*
 Selects the format of the date/time information.
<br>
Possible values:
<br>
ISO8601: The week starts on Monday and the first week of the year is the week in which
the year's first Thursday falls.
<br>
US: the week starts on Sunday
 */
  @NiagaraProperty(
      name = "Mode",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{ISO8601=1,US=2}|default=e:1\")" ,
      facets = {@Facet(name = "\"opt\"", value="\"1mds\"")}
    )
@NiagaraAction(
    name = "resetOverrides"
)
public class BDateTimeOperation extends BNanoFunctionBlock  
{

//region Properties

public BIcon getIcon() { return (BIcon)get(icon); }

// Replaces the block's icon at runtime; the default declared below points at icon_time.png in the
// honIrmControl module.
public void setIcon(BIcon v) { set(icon, v, null); }

    // The type code packs the family id into the high 16 bits and the block number into the low
    // 16: 200 << 16 | 54 = 13107200 + 54 = 13107254.
    public int getFbType() {
        return getInt(fbType);
    }

    // Changing this breaks the high-16/low-16 packing unless the new value keeps it, so another
    // block number would identify a different block kind.
    public void setFbType(int v) {
        setInt(fbType, v, null); }

    public int getFperm() {
        return getInt(fperm);
    }

    public void setFperm(int v) {
        setInt(fperm, v, null); }

  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
  
  public void setOut(BStatusNumeric v) { set(Out, v, null); }
  
  public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }
  
  public void setIn(BStatusNumeric v) { set(In, v, null); }
  
  public BIrmParameter getOperation() { return (BIrmParameter)get(Operation); }
  
  public void setOperation(BIrmParameter v) { set(Operation, v, null); }
  
  public BIrmParameter getMode() { return (BIrmParameter)get(Mode); }
  
  public void setMode(BIrmParameter v) { set(Mode, v, null); }
  
  //endregion Properties

  //region Actions

  public void resetOverrides() { invoke(resetOverrides, null, null); }
  
  //endregion Actions

//region Type

@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BDateTimeOperation.class);

//endregion Type

//region Fields

public static final Property icon =
  newProperty(7, BIcon.make("module://honIrmControl/res/icon_time.png"), null);


// family id 200 << 16 | 54
public static final Property fbType =
  newProperty(
    5,
    BInteger.make(13107254).getInt(),
    null);



// Default 1, with the same flags 5 as fbType; keep this field and the annotation above in step
// when editing either.
public static final Property fperm =
  newProperty(
    5,
    BInteger.make(1 ).getInt(),
    null);


// Out and In reuse the numeric flag values from the annotations; the two must match or the
// declared and registered slots differ.
public static final Property Out =
  newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
// In starts as 0.0 with null status, so until something writes it the block sees no valid
// date/time input.
public static final Property In =
  newProperty(
    268435466,
    new BStatusNumeric(0.0, BStatus.nullStatus),
    null);
// The enumeration ordinals start at 1 for Off, and the default e:2 selects DayOfWeek. If Off is
// renumbered or removed, the default no longer points at DayOfWeek.
public static final Property Operation =
  newProperty(
      0, 
      BIrmParameter.tryMake("range=E:{Off=1,DayOfWeek=2,WeekOfYear=3,DayOfYear=4,MinutesSinceMidnight=5}|default=e:2") , 
      BFacets.make("opt", "0mds") );
// Mode defaults to e:1, ISO8601, in which weeks start on Monday. The "opt" facet differs from
// Operation's only in its leading digit; keep each string as it stands.
public static final Property Mode =
  newProperty(
      0, 
      BIrmParameter.tryMake("range=E:{ISO8601=1,US=2}|default=e:1") , 
      BFacets.make("opt", "1mds") );
// Invoked through resetOverrides() above; declared with flags 0 and no argument, so the call
// passes null.
public static final Action resetOverrides =
  newAction(0, null);

//endregion Fields

}
