package com.honeywell.irm.fbOne;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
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
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Hysteretic relay block of the IrmControl family, created by BFbFactory for code 68. The
 * annotations declare its slots; the property and action members below the class line must match
 * them.
 */
@NiagaraType
@NiagaraProperties( { 
	// These defaults are duplicated below as literal values. The icon path and the fbType number
	// must agree with BFbFactory.ICONS and FAMILY_ID << 16 | 68.
	@NiagaraProperty(
			name="icon",
			type="baja:Icon",
			defaultValue="BIcon.make(BFbFactory.ICONS + \"hysteretic_relay.png\")",
			flags = 7
			),		
	@NiagaraProperty(
			name="fbType",
			type="baja:Integer",
			defaultValue="BInteger.make(BFbFactory.FAMILY_ID << 16 | 68)",
			flags = 5
			),
	@NiagaraProperty(
			name="fperm",
			type="baja:Integer",
			defaultValue="BInteger.make(1)",
			flags = 5
			),
	@NiagaraProperty(
			name="Out",
			type="baja:StatusBoolean",
			defaultValue="new BStatusBoolean(false, BStatus.nullStatus)",
			flags = 268435723
			),
	@NiagaraProperty(
			name="In",
			type="baja:StatusNumeric",
			defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
			flags = 268435466
			),
	@NiagaraProperty(
			name="OnVal",
			type="baja:StatusNumeric",
			defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
			flags = 268435466
			),
	@NiagaraProperty(
			name="OffVal",
			type="baja:StatusNumeric",
			defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
			flags = 268435466
			),		
	@NiagaraProperty(
			name="MinOn",
			type="baja:StatusNumeric",
			defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
			facets = @Facet(name="BFacets.UNITS",value="BUnit.getUnit(\"second\")"),
			flags = 268435466
			),
	@NiagaraProperty(
			name="MinOff",
			type="baja:StatusNumeric",
			defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
			facets = @Facet(name="BFacets.UNITS",value="BUnit.getUnit(\"second\")"),
			flags = 268435466
			),
	
})

@NiagaraAction( name="resetOverrides" )

public class BHystereticRelay extends BNanoFunctionBlock{	

	////////////////////////////////////////////////////////////////
	// Property "icon"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>icon</code> property.
	 * @see #getIcon
	 * @see #setIcon
	 */
	public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/hysteretic_relay.png"), null);

	/**
	 * Get the <code>icon</code> property.
	 * @see #icon
	 */
	public BIcon getIcon() { return (BIcon)get(icon); }

	/**
	 * Set the <code>icon</code> property.
	 * @see #icon
	 */
	public void setIcon(BIcon v) { set(icon, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "fbType"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>fbType</code> property.
	 * @see #getFbType
	 * @see #setFbType
	 */
	public static final Property fbType = newProperty(5, BInteger.make(0xc80044).getInt(), null);

	/**
	 * Get the <code>fbType</code> property.
	 * @see #fbType
	 */
	public int getFbType() { return getInt(fbType); }

	/**
	 * Set the <code>fbType</code> property.
	 * @see #fbType
	 */
	public void setFbType(int v) { setInt(fbType, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "fperm"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>fperm</code> property.
	 * @see #getFperm
	 * @see #setFperm
	 */
	public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

	/**
	 * Get the <code>fperm</code> property.
	 * @see #fperm
	 */
	public int getFperm() { return getInt(fperm); }

	/**
	 * Set the <code>fperm</code> property.
	 * @see #fperm
	 */
	public void setFperm(int v) { setInt(fperm, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "Out"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>Out</code> property.
	 * @see #getOut
	 * @see #setOut
	 */
	public static final Property Out = newProperty(268435723, new BStatusBoolean(false,BStatus.nullStatus), null);

	/**
	 * Get the <code>Out</code> property.
	 * @see #Out
	 */
	public BStatusBoolean getOut() { return (BStatusBoolean)get(Out); }

	/**
	 * Set the <code>Out</code> property.
	 * @see #Out
	 */
	public void setOut(BStatusBoolean v) { set(Out, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "In"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>In</code> property.
	 * @see #getIn
	 * @see #setIn
	 */
	public static final Property In = newProperty(268435466, new BStatusNumeric(0,BStatus.nullStatus), null);

	/**
	 * Get the <code>In</code> property.
	 * @see #In
	 */
	public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }

	/**
	 * Set the <code>In</code> property.
	 * @see #In
	 */
	public void setIn(BStatusNumeric v) { set(In, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "OnVal"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>OnVal</code> property.
	 * @see #getOnVal
	 * @see #setOnVal
	 */
	public static final Property OnVal = newProperty(268435466, new BStatusNumeric(0,BStatus.nullStatus), null);

	/**
	 * Get the <code>OnVal</code> property.
	 * @see #OnVal
	 */
	public BStatusNumeric getOnVal() { return (BStatusNumeric)get(OnVal); }

	/**
	 * Set the <code>OnVal</code> property.
	 * @see #OnVal
	 */
	public void setOnVal(BStatusNumeric v) { set(OnVal, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "OffVal"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>OffVal</code> property.
	 * @see #getOffVal
	 * @see #setOffVal
	 */
	public static final Property OffVal = newProperty(268435466, new BStatusNumeric(0,BStatus.nullStatus), null);

	/**
	 * Get the <code>OffVal</code> property.
	 * @see #OffVal
	 */
	public BStatusNumeric getOffVal() { return (BStatusNumeric)get(OffVal); }

	/**
	 * Set the <code>OffVal</code> property.
	 * @see #OffVal
	 */
	public void setOffVal(BStatusNumeric v) { set(OffVal, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "MinOn"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>MinOn</code> property.
	 * @see #getMinOn
	 * @see #setMinOn
	 */
	public static final Property MinOn = newProperty(268435466, new BStatusNumeric(0,BStatus.nullStatus), BFacets.make(BFacets.UNITS, BUnit.getUnit("second")));

	/**
	 * Get the <code>MinOn</code> property.
	 * @see #MinOn
	 */
	public BStatusNumeric getMinOn() { return (BStatusNumeric)get(MinOn); }

	/**
	 * Set the <code>MinOn</code> property.
	 * @see #MinOn
	 */
	public void setMinOn(BStatusNumeric v) { set(MinOn, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "MinOff"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>MinOff</code> property.
	 * @see #getMinOff
	 * @see #setMinOff
	 */
	public static final Property MinOff = newProperty(268435466, new BStatusNumeric(0,BStatus.nullStatus), BFacets.make(BFacets.UNITS, BUnit.getUnit("second")));

	/**
	 * Get the <code>MinOff</code> property.
	 * @see #MinOff
	 */
	public BStatusNumeric getMinOff() { return (BStatusNumeric)get(MinOff); }

	/**
	 * Set the <code>MinOff</code> property.
	 * @see #MinOff
	 */
	public void setMinOff(BStatusNumeric v) { set(MinOff, v, null); }
	////////////////////////////////////////////////////////////////
	// Action "resetOverrides"
	////////////////////////////////////////////////////////////////
	public static final Action resetOverrides = newAction(0,null);
	// Runs the declared resetOverrides action through the framework's invoke, so the call takes
	// the same path as an action fired from outside the block.
	public void resetOverrides() { invoke(resetOverrides, null, null); }
	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	@Override
	public Type getType() { return TYPE; }
	// Registers this block type with Niagara at class load, as the factory's TYPE does. Without
	// it, getType would have no type to return.
	public static final Type TYPE = Sys.loadType(BHystereticRelay.class);
}
