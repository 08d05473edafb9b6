/*
 * Defines BTerminalSelector, a BNanoFunctionBlock type made only of slot descriptors, typed
 * accessors, two action invokers and its Type registration, with no computing code of its own. Its
 * slots fall into four groups. The first is icon, fbType and fperm. The second is fifteen
 * BStatusNumeric slots flagged 268435466: TerminalSel, CharSel, Value, and Type, Char and Value 1
 * to 4. The third is thirteen BStatusNumeric slots flagged 268435723: OutType, OutChar and
 * OutValue 1 to 4, plus OutValue. The last is thirty-five BIrmParameter slots whose "opt" facets
 * run from 0ds to 34ds. Every accessor reads or writes the component's slot store with a null
 * Context, so no instance field holds state.
 */
package com.honeywell.irm.physicalpoints;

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
 * Registers the class as a Niagara type, and the TYPE field and getType at the end complete that
 * registration. The annotation blocks below describe the same slots as the static Property and
 * Action fields further down. The accessors pass those fields to get and set, so an edit to a
 * default, flag or facet has to be made in both places to keep them agreeing.
 */
@NiagaraType

@NiagaraProperties
(
	{

		// Entries appear in the same order as the static fields below. The flag values are bit
		// sets: 7 is 0x1|0x2|0x4, 5 is 0x1|0x4, 268435723 is 0x10000000|0x100|0x8|0x2|0x1, and
		// 268435466 is 0x10000000|0x8|0x2. So the Out-prefixed status slots carry the 0x1 and
		// 0x100 bits that the other status slots lack. Parameter entries give no flags, and their
		// fields pass 0, but they are the only entries that carry facets.
		@NiagaraProperty(
				name = "icon",
				type = "baja:Icon",
				defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")",
				facets = {},
				flags = 7
		),
		@NiagaraProperty(
				name = "fbType",
				type = "baja:Integer",
				defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 109)",
				facets = {},
				flags = 5
		),
		@NiagaraProperty(
				name = "fperm",
				type = "baja:Integer",
				defaultValue = "BInteger.make(1)",
				facets = {},
				flags = 5
		),
		@NiagaraProperty(
				name = "OutType1",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435723
		),
		@NiagaraProperty(
				name = "OutChar1",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435723
		),
		@NiagaraProperty(
				name = "OutValue1",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435723
		),
		@NiagaraProperty(
				name = "OutType2",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435723
		),
		@NiagaraProperty(
				name = "OutChar2",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435723
		),
		@NiagaraProperty(
				name = "OutValue2",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435723
		),
		@NiagaraProperty(
				name = "OutType3",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435723
		),
		@NiagaraProperty(
				name = "OutChar3",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435723
		),
		@NiagaraProperty(
				name = "OutValue3",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435723
		),
		@NiagaraProperty(
				name = "OutType4",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435723
		),
		@NiagaraProperty(
				name = "OutChar4",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435723
		),
		@NiagaraProperty(
				name = "OutValue4",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435723
		),
		@NiagaraProperty(
				name = "OutValue",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435723
		),
		@NiagaraProperty(
				name = "TerminalSel",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "CharSel",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "Value",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "Type1",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "Char1",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "Value1",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "Type2",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "Char2",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "Value2",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "Type3",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "Char3",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "Value3",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "Type4",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "Char4",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "Value4",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				facets = {},
				flags = 268435466
		),
		@NiagaraProperty(
				name = "TerminalSelectorType",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"range=E:{Input=0,Output=1}|default=e:0\")",
				facets = { @Facet(name = "\"opt\"", value = "\"0ds\"") }
		),
		@NiagaraProperty(
				name = "TerminalValue1",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"1ds\"") }
		),
		@NiagaraProperty(
				name = "TerminalValue2",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"2ds\"") }
		),
		@NiagaraProperty(
				name = "TerminalValue3",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"3ds\"") }
		),
		@NiagaraProperty(
				name = "TerminalValue4",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"4ds\"") }
		),
		@NiagaraProperty(
				name = "InputChar1",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"5ds\"") }
		),
		@NiagaraProperty(
				name = "InputChar2",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"6ds\"") }
		),
		@NiagaraProperty(
				name = "InputChar3",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"7ds\"") }
		),
		@NiagaraProperty(
				name = "InputChar4",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"8ds\"") }
		),
		@NiagaraProperty(
				name = "InputChar5",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"9ds\"") }
		),
		@NiagaraProperty(
				name = "InputChar6",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"10ds\"") }
		),
		@NiagaraProperty(
				name = "InputChar7",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"11ds\"") }
		),
		@NiagaraProperty(
				name = "InputChar8",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"12ds\"") }
		),
		@NiagaraProperty(
				name = "InputChar9",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"13ds\"") }
		),
		@NiagaraProperty(
				name = "InputChar10",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"14ds\"") }
		),
		@NiagaraProperty(
				name = "OutputChar1",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"15ds\"") }
		),
		@NiagaraProperty(
				name = "OutputChar2",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"16ds\"") }
		),
		@NiagaraProperty(
				name = "OutputChar3",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"17ds\"") }
		),
		@NiagaraProperty(
				name = "OutputChar4",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"18ds\"") }
		),
		@NiagaraProperty(
				name = "OutputChar5",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"19ds\"") }
		),
		@NiagaraProperty(
				name = "OutputChar6",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"20ds\"") }
		),
		@NiagaraProperty(
				name = "OutputChar7",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"21ds\"") }
		),
		@NiagaraProperty(
				name = "OutputChar8",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"22ds\"") }
		),
		@NiagaraProperty(
				name = "OutputChar9",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"23ds\"") }
		),
		@NiagaraProperty(
				name = "OutputChar10",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"24ds\"") }
		),
		@NiagaraProperty(
				name = "OutputType1",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"25ds\"") }
		),
		@NiagaraProperty(
				name = "OutputType2",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"26ds\"") }
		),
		@NiagaraProperty(
				name = "OutputType3",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"27ds\"") }
		),
		@NiagaraProperty(
				name = "OutputType4",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"28ds\"") }
		),
		@NiagaraProperty(
				name = "OutputType5",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"29ds\"") }
		),
		@NiagaraProperty(
				name = "OutputType6",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"30ds\"") }
		),
		@NiagaraProperty(
				name = "OutputType7",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"31ds\"") }
		),
		@NiagaraProperty(
				name = "OutputType8",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"32ds\"") }
		),
		@NiagaraProperty(
				name = "OutputType9",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"33ds\"") }
		),
		@NiagaraProperty(
				name = "OutputType10",
				type = "honIrmConfig:IrmParameter",
				defaultValue = "BIrmParameter.tryMake(\"min=i:-1|max=i:99999|default=i:-1\")",
				facets = { @Facet(name = "\"opt\"", value = "\"34ds\"") }
		)
	}
)

@NiagaraActions(
		{
				// Both actions take no argument. Their fields pass flags 0 and a null default
				// argument, and the wrapper methods return void, so no value goes in or out
				// through the action call itself.
				@NiagaraAction(
						name = "setParametersToDefault"
				),
				@NiagaraAction(
						name = "resetOverrides"
				)
		}
)
public class BTerminalSelector
		extends BNanoFunctionBlock
	{

    // -----------------------------------------------------------------
    // icon
    // -----------------------------------------------------------------

		public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);

		public BIcon getIcon() { return (BIcon)get(icon); }

		// Writes through set with a null Context instead of assigning a field, so the change goes
		// through the component's ordinary property-change path. Every setter in this class uses
		// the same call shape.
		public void setIcon(BIcon v) { set(icon, v, null); }

    // -----------------------------------------------------------------
    // fbType
    // -----------------------------------------------------------------

		public static final Property fbType = newProperty(5, BInteger.make(13107309).getInt(), null);

		// fbType is an int slot: its field unwraps BInteger.make(13107309) with getInt, so it is
		// read with getInt rather than a cast. Traced, 13107309 equals 13107200 + 109, which is
		// (200 << 16) | 109. The low 16 bits therefore hold the 109 named in the annotation, and
		// the high 16 bits hold a fixed 200 rather than a live read of BFbFactory.FAMILY_ID.
		public int getFbType() { return getInt(fbType); }

		// Replaces the whole packed int. To change only the low half and keep the high 16 bits,
		// mask first: (getFbType() & 0xFFFF0000) | 110 on the default gives 13107310. Flags 5 set
		// bits 0x1 and 0x4, the same pair that fperm uses.
		public void setFbType(int v) { setInt(fbType, v, null); }

    // -----------------------------------------------------------------
    // fperm
    // -----------------------------------------------------------------

		public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

		// An int slot with default 1, declared like fbType through BInteger.make(1).getInt() with
		// flags 5. getInt returns 1 until a setter stores something else.
		public int getFperm() { return getInt(fperm); }

		// No range check happens here, so any int, including 0 or a negative, is stored as given.
		public void setFperm(int v) { setInt(fperm, v, null); }

    // -----------------------------------------------------------------
    // OutType1
    // -----------------------------------------------------------------

		public static final Property OutType1 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// OutType1 opens the thirteen status slots flagged 268435723. Each starts as a
		// BStatusNumeric of 0.0 with BStatus.nullStatus, so before the first write a reader sees a
		// null status beside the zero rather than a plain 0.0. The getter casts the slot value to
		// BStatusNumeric.
		public BStatusNumeric getOutType1() { return (BStatusNumeric)get(OutType1); }

		// Stores the given BStatusNumeric as one object, so value and status are replaced
		// together. An object whose status is still null keeps the slot flagged null even when its
		// number is non-zero.
		public void setOutType1(BStatusNumeric v) { set(OutType1, v, null); }

    // -----------------------------------------------------------------
    // OutChar1
    // -----------------------------------------------------------------

		public static final Property OutChar1 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// OutChar1 sits between OutType1 and OutValue1 in the first of four Type, Char and Value
		// output sets. Sets 2 to 4 repeat the same flags and default and differ only in their
		// field names.
		public BStatusNumeric getOutChar1() { return (BStatusNumeric)get(OutChar1); }

		// Writes only OutChar1. The Char1 status slot and the OutputChar1 parameter are separate
		// slots with their own descriptors, so they are untouched.
		public void setOutChar1(BStatusNumeric v) { set(OutChar1, v, null); }

    // -----------------------------------------------------------------
    // OutValue1
    // -----------------------------------------------------------------

		public static final Property OutValue1 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// OutValue1 is not the unindexed OutValue slot further down. Each of the five
		// OutValue-style slots has its own Property handle, so a read of one never reflects writes
		// to another.
		public BStatusNumeric getOutValue1() { return (BStatusNumeric)get(OutValue1); }

		// The Property handle OutValue1 is all that selects the slot. A setter copied for a new
		// slot that keeps this handle would overwrite OutValue1 instead.
		public void setOutValue1(BStatusNumeric v) { set(OutValue1, v, null); }

    // -----------------------------------------------------------------
    // OutType2
    // -----------------------------------------------------------------

		public static final Property OutType2 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// OutType2 opens the second output set with the same flags, 268435723, and the same 0.0
		// and null-status default used across the group.
		public BStatusNumeric getOutType2() { return (BStatusNumeric)get(OutType2); }

		// Writes only OutType2, since each setter in this class touches exactly one slot.
		public void setOutType2(BStatusNumeric v) { set(OutType2, v, null); }

    // -----------------------------------------------------------------
    // OutChar2
    // -----------------------------------------------------------------

		public static final Property OutChar2 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// The middle slot of the second output set. Char2, InputChar2 and OutputChar2 are separate
		// slots despite the similar names.
		public BStatusNumeric getOutChar2() { return (BStatusNumeric)get(OutChar2); }

		public void setOutChar2(BStatusNumeric v) { set(OutChar2, v, null); }

    // -----------------------------------------------------------------
    // OutValue2
    // -----------------------------------------------------------------

		public static final Property OutValue2 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// OutValue2 closes the second output set. Because it holds a status beside the number, a
		// never-written 0.0 (null status) can be told apart from a 0.0 stored with some other
		// status.
		public BStatusNumeric getOutValue2() { return (BStatusNumeric)get(OutValue2); }

		public void setOutValue2(BStatusNumeric v) { set(OutValue2, v, null); }

    // -----------------------------------------------------------------
    // OutType3
    // -----------------------------------------------------------------

		public static final Property OutType3 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// OutType3 opens the third output set, and its descriptor differs from OutType2's only in
		// the field name.
		public BStatusNumeric getOutType3() { return (BStatusNumeric)get(OutType3); }

		public void setOutType3(BStatusNumeric v) { set(OutType3, v, null); }

    // -----------------------------------------------------------------
    // OutChar3
    // -----------------------------------------------------------------

		public static final Property OutChar3 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// OutChar3 is the middle of the third set, and its accessors follow the shared
		// cast-and-set pattern with no extra logic.
		public BStatusNumeric getOutChar3() { return (BStatusNumeric)get(OutChar3); }

		public void setOutChar3(BStatusNumeric v) { set(OutChar3, v, null); }

    // -----------------------------------------------------------------
    // OutValue3
    // -----------------------------------------------------------------

		public static final Property OutValue3 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// OutValue3 ends the third set. BStatusNumeric holds a double, so a value written here
		// keeps any fractional part.
		public BStatusNumeric getOutValue3() { return (BStatusNumeric)get(OutValue3); }

		public void setOutValue3(BStatusNumeric v) { set(OutValue3, v, null); }

    // -----------------------------------------------------------------
    // OutType4
    // -----------------------------------------------------------------

		public static final Property OutType4 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// OutType4 opens the last numbered output set. There is no fifth set, so these outputs
		// stop at index 4, while the InputChar, OutputChar and OutputType parameters run to 10.
		public BStatusNumeric getOutType4() { return (BStatusNumeric)get(OutType4); }

		public void setOutType4(BStatusNumeric v) { set(OutType4, v, null); }

    // -----------------------------------------------------------------
    // OutChar4
    // -----------------------------------------------------------------

		public static final Property OutChar4 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// OutChar4 is the middle slot of the fourth and final output set.
		public BStatusNumeric getOutChar4() { return (BStatusNumeric)get(OutChar4); }

		public void setOutChar4(BStatusNumeric v) { set(OutChar4, v, null); }

    // -----------------------------------------------------------------
    // OutValue4
    // -----------------------------------------------------------------

		public static final Property OutValue4 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// OutValue4 closes the fourth set and is the last indexed Out slot before the unindexed
		// OutValue.
		public BStatusNumeric getOutValue4() { return (BStatusNumeric)get(OutValue4); }

		public void setOutValue4(BStatusNumeric v) { set(OutValue4, v, null); }

    // -----------------------------------------------------------------
    // OutValue
    // -----------------------------------------------------------------

		public static final Property OutValue = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// OutValue is the only Out-prefixed slot without an index and the thirteenth with flags
		// 268435723. It matches the unindexed Value slot by name, yet the two share no storage.
		public BStatusNumeric getOutValue() { return (BStatusNumeric)get(OutValue); }

		// Writing OutValue leaves OutValue1 to OutValue4 as they were, and writing any of those
		// leaves OutValue as it was.
		public void setOutValue(BStatusNumeric v) { set(OutValue, v, null); }

    // -----------------------------------------------------------------
    // TerminalSel
    // -----------------------------------------------------------------

		public static final Property TerminalSel = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// TerminalSel opens the fifteen status slots flagged 268435466, whose bits are the Out
		// flags minus 0x1 and 0x100. Like the Out slots, it starts at 0.0 with a null status.
		public BStatusNumeric getTerminalSel() { return (BStatusNumeric)get(TerminalSel); }

		// Any double is stored as given, including fractional or negative values, because nothing
		// here rounds or bounds it.
		public void setTerminalSel(BStatusNumeric v) { set(TerminalSel, v, null); }

    // -----------------------------------------------------------------
    // CharSel
    // -----------------------------------------------------------------

		public static final Property CharSel = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// CharSel is the second of the three unindexed slots in this group, between TerminalSel
		// and Value.
		public BStatusNumeric getCharSel() { return (BStatusNumeric)get(CharSel); }

		// Stores the BStatusNumeric unchanged, and no other slot is recalculated from it within
		// this class.
		public void setCharSel(BStatusNumeric v) { set(CharSel, v, null); }

    // -----------------------------------------------------------------
    // Value
    // -----------------------------------------------------------------

		public static final Property Value = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// Value is separate from OutValue, from Value1 to Value4 and from the TerminalValue
		// parameters. Only the flags tell it apart from OutValue, since both are BStatusNumeric
		// with the same default.
		public BStatusNumeric getValue() { return (BStatusNumeric)get(Value); }

		public void setValue(BStatusNumeric v) { set(Value, v, null); }

    // -----------------------------------------------------------------
    // Type1
    // -----------------------------------------------------------------

		public static final Property Type1 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// Type1 opens the first of four Type, Char and Value sets in this group. They mirror
		// OutType1 to OutValue4 index for index but are distinct slots.
		public BStatusNumeric getType1() { return (BStatusNumeric)get(Type1); }

		public void setType1(BStatusNumeric v) { set(Type1, v, null); }

    // -----------------------------------------------------------------
    // Char1
    // -----------------------------------------------------------------

		public static final Property Char1 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// Char1 is the middle of the first set, and its name is shared in part with OutChar1,
		// InputChar1 and OutputChar1, all of which are separate slots.
		public BStatusNumeric getChar1() { return (BStatusNumeric)get(Char1); }

		public void setChar1(BStatusNumeric v) { set(Char1, v, null); }

    // -----------------------------------------------------------------
    // Value1
    // -----------------------------------------------------------------

		public static final Property Value1 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// Value1 ends the first set in this group, and its default is the shared 0.0 with a null
		// status.
		public BStatusNumeric getValue1() { return (BStatusNumeric)get(Value1); }

		public void setValue1(BStatusNumeric v) { set(Value1, v, null); }

    // -----------------------------------------------------------------
    // Type2
    // -----------------------------------------------------------------

		public static final Property Type2 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// Type2 opens the second set with flags 268435466 and no facets, like every slot in this
		// group.
		public BStatusNumeric getType2() { return (BStatusNumeric)get(Type2); }

		public void setType2(BStatusNumeric v) { set(Type2, v, null); }

    // -----------------------------------------------------------------
    // Char2
    // -----------------------------------------------------------------

		public static final Property Char2 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// Char2 is the middle of the second set.
		public BStatusNumeric getChar2() { return (BStatusNumeric)get(Char2); }

		public void setChar2(BStatusNumeric v) { set(Char2, v, null); }

    // -----------------------------------------------------------------
    // Value2
    // -----------------------------------------------------------------

		public static final Property Value2 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// Value2 ends the second set.
		public BStatusNumeric getValue2() { return (BStatusNumeric)get(Value2); }

		public void setValue2(BStatusNumeric v) { set(Value2, v, null); }

    // -----------------------------------------------------------------
    // Type3
    // -----------------------------------------------------------------

		public static final Property Type3 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// Type3 opens the third set.
		public BStatusNumeric getType3() { return (BStatusNumeric)get(Type3); }

		public void setType3(BStatusNumeric v) { set(Type3, v, null); }

    // -----------------------------------------------------------------
    // Char3
    // -----------------------------------------------------------------

		public static final Property Char3 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// Char3 is the middle of the third set.
		public BStatusNumeric getChar3() { return (BStatusNumeric)get(Char3); }

		public void setChar3(BStatusNumeric v) { set(Char3, v, null); }

    // -----------------------------------------------------------------
    // Value3
    // -----------------------------------------------------------------

		public static final Property Value3 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// Value3 ends the third set.
		public BStatusNumeric getValue3() { return (BStatusNumeric)get(Value3); }

		public void setValue3(BStatusNumeric v) { set(Value3, v, null); }

    // -----------------------------------------------------------------
    // Type4
    // -----------------------------------------------------------------

		public static final Property Type4 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// Type4 opens the fourth and last set, so the numbered slots in this group, like the Out
		// group, stop at index 4.
		public BStatusNumeric getType4() { return (BStatusNumeric)get(Type4); }

		public void setType4(BStatusNumeric v) { set(Type4, v, null); }

    // -----------------------------------------------------------------
    // Char4
    // -----------------------------------------------------------------

		public static final Property Char4 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// Char4 is the middle of the fourth set.
		public BStatusNumeric getChar4() { return (BStatusNumeric)get(Char4); }

		public void setChar4(BStatusNumeric v) { set(Char4, v, null); }

    // -----------------------------------------------------------------
    // Value4
    // -----------------------------------------------------------------

		public static final Property Value4 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

		// Value4 is the last of the fifteen slots flagged 268435466.
		public BStatusNumeric getValue4() { return (BStatusNumeric)get(Value4); }

		// Writes Value4 alone, so the matching OutValue4 and TerminalValue4 slots stay as they
		// were.
		public void setValue4(BStatusNumeric v) { set(Value4, v, null); }

    // -----------------------------------------------------------------
    // TerminalSelectorType
    // -----------------------------------------------------------------

		public static final Property TerminalSelectorType = newProperty(0, BIrmParameter.tryMake( "range=E:{Input=0,Output=1}|default=e:0" ), BFacets.make("opt", "0ds"));

		// TerminalSelectorType is the first of the thirty-five BIrmParameter slots and the only
		// enumerated one. Its spec string lists Input=0 and Output=1 with default e:0, so a new
		// block starts at Input. Its "opt" facet is 0ds, and the facet number rises by one per
		// parameter in declaration order up to 34ds.
		public BIrmParameter getTerminalSelectorType() { return (BIrmParameter)get(TerminalSelectorType); }

		// Swaps in the given BIrmParameter whole, whatever spec it was built from, and nothing
		// here checks it against the Input and Output range.
		public void setTerminalSelectorType(BIrmParameter v) { set(TerminalSelectorType, v, null); }

    // -----------------------------------------------------------------
    // TerminalValue1
    // -----------------------------------------------------------------

		public static final Property TerminalValue1 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "1ds"));

		// TerminalValue1 to TerminalValue4 take opt facets 1ds to 4ds. Each uses the spec
		// min=i:-1|max=i:99999|default=i:-1, so the default sits on the lower bound and the range
		// from -1 to 99999 spans 100001 integers.
		public BIrmParameter getTerminalValue1() { return (BIrmParameter)get(TerminalValue1); }

		public void setTerminalValue1(BIrmParameter v) { set(TerminalValue1, v, null); }

    // -----------------------------------------------------------------
    // TerminalValue2
    // -----------------------------------------------------------------

		public static final Property TerminalValue2 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "2ds"));

		// TerminalValue2 has opt 2ds, and only that facet separates its descriptor from
		// TerminalValue1's, since the flags (0) and spec string are the same.
		public BIrmParameter getTerminalValue2() { return (BIrmParameter)get(TerminalValue2); }

		public void setTerminalValue2(BIrmParameter v) { set(TerminalValue2, v, null); }

    // -----------------------------------------------------------------
    // TerminalValue3
    // -----------------------------------------------------------------

		public static final Property TerminalValue3 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "3ds"));

		// TerminalValue3 has opt 3ds, with the same -1 to 99999 spec and -1 default.
		public BIrmParameter getTerminalValue3() { return (BIrmParameter)get(TerminalValue3); }

		public void setTerminalValue3(BIrmParameter v) { set(TerminalValue3, v, null); }

    // -----------------------------------------------------------------
    // TerminalValue4
    // -----------------------------------------------------------------

		public static final Property TerminalValue4 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "4ds"));

		// TerminalValue4 ends the terminal values at opt 4ds. That gives four of them, matching
		// the four numbered status sets, while the character and type parameters that follow come
		// in tens.
		public BIrmParameter getTerminalValue4() { return (BIrmParameter)get(TerminalValue4); }

		public void setTerminalValue4(BIrmParameter v) { set(TerminalValue4, v, null); }

    // -----------------------------------------------------------------
    // InputChar1
    // -----------------------------------------------------------------

		public static final Property InputChar1 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "5ds"));

		// InputChar1 opens ten InputChar parameters with opt 5ds to 14ds. For InputCharN the facet
		// number is N + 4, so InputChar7 has 11ds.
		public BIrmParameter getInputChar1() { return (BIrmParameter)get(InputChar1); }

		public void setInputChar1(BIrmParameter v) { set(InputChar1, v, null); }

    // -----------------------------------------------------------------
    // InputChar2
    // -----------------------------------------------------------------

		public static final Property InputChar2 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "6ds"));

		// InputChar2 has opt 6ds.
		public BIrmParameter getInputChar2() { return (BIrmParameter)get(InputChar2); }

		public void setInputChar2(BIrmParameter v) { set(InputChar2, v, null); }

    // -----------------------------------------------------------------
    // InputChar3
    // -----------------------------------------------------------------

		public static final Property InputChar3 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "7ds"));

		// InputChar3 has opt 7ds.
		public BIrmParameter getInputChar3() { return (BIrmParameter)get(InputChar3); }

		public void setInputChar3(BIrmParameter v) { set(InputChar3, v, null); }

    // -----------------------------------------------------------------
    // InputChar4
    // -----------------------------------------------------------------

		public static final Property InputChar4 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "8ds"));

		// InputChar4 has opt 8ds.
		public BIrmParameter getInputChar4() { return (BIrmParameter)get(InputChar4); }

		public void setInputChar4(BIrmParameter v) { set(InputChar4, v, null); }

    // -----------------------------------------------------------------
    // InputChar5
    // -----------------------------------------------------------------

		public static final Property InputChar5 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "9ds"));

		// InputChar5 has opt 9ds, the last single-digit facet number.
		public BIrmParameter getInputChar5() { return (BIrmParameter)get(InputChar5); }

		public void setInputChar5(BIrmParameter v) { set(InputChar5, v, null); }

    // -----------------------------------------------------------------
    // InputChar6
    // -----------------------------------------------------------------

		public static final Property InputChar6 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "10ds"));

		// InputChar6 has opt 10ds.
		public BIrmParameter getInputChar6() { return (BIrmParameter)get(InputChar6); }

		public void setInputChar6(BIrmParameter v) { set(InputChar6, v, null); }

    // -----------------------------------------------------------------
    // InputChar7
    // -----------------------------------------------------------------

		public static final Property InputChar7 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "11ds"));

		// InputChar7 has opt 11ds.
		public BIrmParameter getInputChar7() { return (BIrmParameter)get(InputChar7); }

		public void setInputChar7(BIrmParameter v) { set(InputChar7, v, null); }

    // -----------------------------------------------------------------
    // InputChar8
    // -----------------------------------------------------------------

		public static final Property InputChar8 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "12ds"));

		// InputChar8 has opt 12ds.
		public BIrmParameter getInputChar8() { return (BIrmParameter)get(InputChar8); }

		public void setInputChar8(BIrmParameter v) { set(InputChar8, v, null); }

    // -----------------------------------------------------------------
    // InputChar9
    // -----------------------------------------------------------------

		public static final Property InputChar9 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "13ds"));

		// InputChar9 has opt 13ds.
		public BIrmParameter getInputChar9() { return (BIrmParameter)get(InputChar9); }

		public void setInputChar9(BIrmParameter v) { set(InputChar9, v, null); }

    // -----------------------------------------------------------------
    // InputChar10
    // -----------------------------------------------------------------

		public static final Property InputChar10 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "14ds"));

		// InputChar10 has opt 14ds and ends the InputChar run. Its bounds are the same -1 to 99999
		// as every other non-enumerated parameter.
		public BIrmParameter getInputChar10() { return (BIrmParameter)get(InputChar10); }

		public void setInputChar10(BIrmParameter v) { set(InputChar10, v, null); }

    // -----------------------------------------------------------------
    // OutputChar1
    // -----------------------------------------------------------------

		public static final Property OutputChar1 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "15ds"));

		// OutputChar1 opens ten OutputChar parameters with opt 15ds to 24ds. OutputCharN gets N +
		// 14, so OutputChar3 has 17ds.
		public BIrmParameter getOutputChar1() { return (BIrmParameter)get(OutputChar1); }

		public void setOutputChar1(BIrmParameter v) { set(OutputChar1, v, null); }

    // -----------------------------------------------------------------
    // OutputChar2
    // -----------------------------------------------------------------

		public static final Property OutputChar2 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "16ds"));

		// OutputChar2 has opt 16ds.
		public BIrmParameter getOutputChar2() { return (BIrmParameter)get(OutputChar2); }

		public void setOutputChar2(BIrmParameter v) { set(OutputChar2, v, null); }

    // -----------------------------------------------------------------
    // OutputChar3
    // -----------------------------------------------------------------

		public static final Property OutputChar3 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "17ds"));

		// OutputChar3 has opt 17ds.
		public BIrmParameter getOutputChar3() { return (BIrmParameter)get(OutputChar3); }

		public void setOutputChar3(BIrmParameter v) { set(OutputChar3, v, null); }

    // -----------------------------------------------------------------
    // OutputChar4
    // -----------------------------------------------------------------

		public static final Property OutputChar4 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "18ds"));

		// OutputChar4 has opt 18ds.
		public BIrmParameter getOutputChar4() { return (BIrmParameter)get(OutputChar4); }

		public void setOutputChar4(BIrmParameter v) { set(OutputChar4, v, null); }

    // -----------------------------------------------------------------
    // OutputChar5
    // -----------------------------------------------------------------

		public static final Property OutputChar5 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "19ds"));

		// OutputChar5 has opt 19ds.
		public BIrmParameter getOutputChar5() { return (BIrmParameter)get(OutputChar5); }

		public void setOutputChar5(BIrmParameter v) { set(OutputChar5, v, null); }

    // -----------------------------------------------------------------
    // OutputChar6
    // -----------------------------------------------------------------

		public static final Property OutputChar6 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "20ds"));

		// OutputChar6 has opt 20ds.
		public BIrmParameter getOutputChar6() { return (BIrmParameter)get(OutputChar6); }

		public void setOutputChar6(BIrmParameter v) { set(OutputChar6, v, null); }

    // -----------------------------------------------------------------
    // OutputChar7
    // -----------------------------------------------------------------

		public static final Property OutputChar7 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "21ds"));

		// OutputChar7 has opt 21ds.
		public BIrmParameter getOutputChar7() { return (BIrmParameter)get(OutputChar7); }

		public void setOutputChar7(BIrmParameter v) { set(OutputChar7, v, null); }

    // -----------------------------------------------------------------
    // OutputChar8
    // -----------------------------------------------------------------

		public static final Property OutputChar8 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "22ds"));

		// OutputChar8 has opt 22ds.
		public BIrmParameter getOutputChar8() { return (BIrmParameter)get(OutputChar8); }

		public void setOutputChar8(BIrmParameter v) { set(OutputChar8, v, null); }

    // -----------------------------------------------------------------
    // OutputChar9
    // -----------------------------------------------------------------

		public static final Property OutputChar9 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "23ds"));

		// OutputChar9 has opt 23ds.
		public BIrmParameter getOutputChar9() { return (BIrmParameter)get(OutputChar9); }

		public void setOutputChar9(BIrmParameter v) { set(OutputChar9, v, null); }

    // -----------------------------------------------------------------
    // OutputChar10
    // -----------------------------------------------------------------

		public static final Property OutputChar10 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "24ds"));

		// OutputChar10 has opt 24ds and ends the OutputChar run. It is a separate slot from
		// OutChar1 to OutChar4 despite the similar name.
		public BIrmParameter getOutputChar10() { return (BIrmParameter)get(OutputChar10); }

		public void setOutputChar10(BIrmParameter v) { set(OutputChar10, v, null); }

    // -----------------------------------------------------------------
    // OutputType1
    // -----------------------------------------------------------------

		public static final Property OutputType1 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "25ds"));

		// OutputType1 opens the last ten parameters, with opt 25ds to 34ds. OutputTypeN gets N +
		// 24, so OutputType10 has 34ds, and a thirty-sixth parameter would be the first to use
		// 35ds.
		public BIrmParameter getOutputType1() { return (BIrmParameter)get(OutputType1); }

		public void setOutputType1(BIrmParameter v) { set(OutputType1, v, null); }

    // -----------------------------------------------------------------
    // OutputType2
    // -----------------------------------------------------------------

		public static final Property OutputType2 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "26ds"));

		// OutputType2 has opt 26ds.
		public BIrmParameter getOutputType2() { return (BIrmParameter)get(OutputType2); }

		public void setOutputType2(BIrmParameter v) { set(OutputType2, v, null); }

    // -----------------------------------------------------------------
    // OutputType3
    // -----------------------------------------------------------------

		public static final Property OutputType3 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "27ds"));

		// OutputType3 has opt 27ds.
		public BIrmParameter getOutputType3() { return (BIrmParameter)get(OutputType3); }

		public void setOutputType3(BIrmParameter v) { set(OutputType3, v, null); }

    // -----------------------------------------------------------------
    // OutputType4
    // -----------------------------------------------------------------

		public static final Property OutputType4 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "28ds"));

		// OutputType4 has opt 28ds.
		public BIrmParameter getOutputType4() { return (BIrmParameter)get(OutputType4); }

		public void setOutputType4(BIrmParameter v) { set(OutputType4, v, null); }

    // -----------------------------------------------------------------
    // OutputType5
    // -----------------------------------------------------------------

		public static final Property OutputType5 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "29ds"));

		// OutputType5 has opt 29ds.
		public BIrmParameter getOutputType5() { return (BIrmParameter)get(OutputType5); }

		public void setOutputType5(BIrmParameter v) { set(OutputType5, v, null); }

    // -----------------------------------------------------------------
    // OutputType6
    // -----------------------------------------------------------------

		public static final Property OutputType6 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "30ds"));

		// OutputType6 has opt 30ds.
		public BIrmParameter getOutputType6() { return (BIrmParameter)get(OutputType6); }

		public void setOutputType6(BIrmParameter v) { set(OutputType6, v, null); }

    // -----------------------------------------------------------------
    // OutputType7
    // -----------------------------------------------------------------

		public static final Property OutputType7 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "31ds"));

		// OutputType7 has opt 31ds.
		public BIrmParameter getOutputType7() { return (BIrmParameter)get(OutputType7); }

		public void setOutputType7(BIrmParameter v) { set(OutputType7, v, null); }

    // -----------------------------------------------------------------
    // OutputType8
    // -----------------------------------------------------------------

		public static final Property OutputType8 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "32ds"));

		// OutputType8 has opt 32ds.
		public BIrmParameter getOutputType8() { return (BIrmParameter)get(OutputType8); }

		public void setOutputType8(BIrmParameter v) { set(OutputType8, v, null); }

    // -----------------------------------------------------------------
    // OutputType9
    // -----------------------------------------------------------------

		public static final Property OutputType9 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "33ds"));

		// OutputType9 has opt 33ds.
		public BIrmParameter getOutputType9() { return (BIrmParameter)get(OutputType9); }

		public void setOutputType9(BIrmParameter v) { set(OutputType9, v, null); }

    // -----------------------------------------------------------------
    // OutputType10
    // -----------------------------------------------------------------

		public static final Property OutputType10 = newProperty(0, BIrmParameter.tryMake( "min=i:-1|max=i:99999|default=i:-1" ), BFacets.make("opt", "34ds"));

		// OutputType10 has opt 34ds, the highest facet number in the class. Like the other
		// parameters, it is not connected to the OutType status slots.
		public BIrmParameter getOutputType10() { return (BIrmParameter)get(OutputType10); }

		// Like every parameter setter, this stores the object with a null Context and no bounds
		// check against min -1 or max 99999.
		public void setOutputType10(BIrmParameter v) { set(OutputType10, v, null); }

    // -----------------------------------------------------------------
    // setParametersToDefault
    // -----------------------------------------------------------------

		public static final Action setParametersToDefault = newAction(0, null);

		// Calls invoke with the setParametersToDefault Action, a null argument and a null Context.
		// Whatever the action does is reached through that dispatch rather than through code in
		// this method.
		public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

    // -----------------------------------------------------------------
    // resetOverrides
    // -----------------------------------------------------------------

		public static final Action resetOverrides = newAction(0, null);

		// resetOverrides follows the same pattern: flags 0, no argument, a null Context and a void
		// return.
		public void resetOverrides() { invoke(resetOverrides, null, null); }

    //region Type


	@Override
	public Type getType()
	{ return TYPE; }

	// Sys.loadType builds TYPE from this class, and getType returns it. Niagara identifies the
	// component and its slot table through this value, so the field has to name BTerminalSelector
	// itself.
	public static final Type TYPE = Sys.loadType(BTerminalSelector.class);

	//endregion




}
