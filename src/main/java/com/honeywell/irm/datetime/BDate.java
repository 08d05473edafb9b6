/*
 * Declares a Niagara function block that holds a date input In, given in seconds, and numeric Day,
 * Month and Year outputs, alongside an icon, an integer block type code, an integer fperm slot, an
 * InPar parameter for the input and a resetOverrides action. Each slot is a static Property
 * created once at class load and read or written on the component through its typed getter and
 * setter. The class keeps no other state and contains no date arithmetic of its own.
 */
package com.honeywell.irm.datetime;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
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
import javax.baja.units.BUnit;

/**
 * This objects demultiplexes given date and provides day, month and year.
 *
 */
@NiagaraType
@NiagaraAction(
  name = "resetOverrides"
)
/*
<p>This Function Block takes the value of the given date in {@link #In} (in seconds)
and computes day, month and year from this input.</p>
*/
@NiagaraProperties({
  // The annotations describe the same slots that the static Property fields below create, so a
  // change to a default, facet or flags value has to be made in both places to keep them in step.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_time.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 53)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "fperm",
    type = "baja:Integer",
    defaultValue = "BInteger.make(1)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "Day",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {
      @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"day\")")
    },
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "Month",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {
      @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"julian month\")")
    },
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "Year",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {
      @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"year\")")
    },
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "In",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = {
      @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")")
    },
    flags = 268435458
  ),
  @NiagaraProperty(
    name = "InPar",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|default=f:nan\")",
    facets = {
      @Facet(name = "\"opt\"", value = "\"0ds\"")
    }
  )
})
public class BDate
	extends BNanoFunctionBlock
{
	////////////////////////////////////////////////////////////////
	// Slot : icon
	////////////////////////////////////////////////////////////////

	public BIcon getIcon()
	{
		return (BIcon)get(icon);
	}

	public void setIcon(BIcon v)
	{
		set(icon, v, null);
	}

	// The icon path is written out as a module literal, whereas the annotation builds it from
	// BFbFactory.ICONS plus the file name; both should name the same icon_time.png file.
	public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_time.png") , null);

	////////////////////////////////////////////////////////////////
	// Slot : fbType
	////////////////////////////////////////////////////////////////

	public int getFbType()
	{
		return getInt(fbType);
	}

	public void setFbType(int v)
	{
		setInt(fbType, v, null);
	}

	// The literal has the annotation's shift-and-or form: 13107253 is 200 << 16 | 53, so the low
	// 16 bits hold 53 and the high bits hold 200.
	public static final Property fbType = newProperty(5, BInteger.make(13107253).getInt(), null);

	////////////////////////////////////////////////////////////////
	// Slot : fperm
	////////////////////////////////////////////////////////////////

	public int getFperm()
	{
		return getInt(fperm);
	}

	public void setFperm(int v)
	{
		setInt(fperm, v, null);
	}

	public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

	////////////////////////////////////////////////////////////////
	// Slot : Day
	////////////////////////////////////////////////////////////////

	public BStatusNumeric getDay()
	{
		return (BStatusNumeric)get(Day);
	}

	public void setDay(BStatusNumeric v)
	{
		set(Day, v, null);
	}

	// Day, Month and Year share one flags value, different from the one on In, and each carries a
	// units facet so the value is labelled with its unit.
	public static final Property Day = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("day")));

	////////////////////////////////////////////////////////////////
	// Slot : Month
	////////////////////////////////////////////////////////////////

	public BStatusNumeric getMonth()
	{
		return (BStatusNumeric)get(Month);
	}

	public void setMonth(BStatusNumeric v)
	{
		set(Month, v, null);
	}

	public static final Property Month = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("julian month")));

	////////////////////////////////////////////////////////////////
	// Slot : Year
	////////////////////////////////////////////////////////////////

	public BStatusNumeric getYear()
	{
		return (BStatusNumeric)get(Year);
	}

	public void setYear(BStatusNumeric v)
	{
		set(Year, v, null);
	}

	public static final Property Year = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("year")));

	////////////////////////////////////////////////////////////////
	// Slot : In
	////////////////////////////////////////////////////////////////

	public BStatusNumeric getIn()
	{
		return (BStatusNumeric)get(In);
	}

	public void setIn(BStatusNumeric v)
	{
		set(In, v, null);
	}

	// Starts at 0.0 with null status, so the input reads as null until a value is linked or set.
	public static final Property In = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("second")));

	////////////////////////////////////////////////////////////////
	// Slot : InPar
	////////////////////////////////////////////////////////////////

	public BIrmParameter getInPar()
	{
		return (BIrmParameter)get(InPar);
	}

	public void setInPar(BIrmParameter v)
	{
		set(InPar, v, null);
	}

	// The parameter text is a pipe-separated list of entries; here it names second as the unit and
	// NaN as the default value.
	public static final Property InPar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|default=f:nan"), BFacets.make("opt", "0ds"));

	//////////////
	// Action 0 //
	//////////////

	public void resetOverrides()
	{

		// Runs through invoke rather than calling a handler directly, so the framework dispatches
		// the action with no argument and no context.
		invoke(resetOverrides, null, null);
	}

	public static final Action resetOverrides = newAction(0, null);

	@Override
	public Type getType()
	{
		return TYPE;
	}

	// Declared after every Property and Action field, so Java's textual static initialisation
	// order has created all slots before the type is loaded.
	public static final Type TYPE = Sys.loadType(BDate.class);
}
