/*
 * Defines a fixed Niagara enum of twenty choices. Their tags run from val_500 to val_10000 in
 * steps of 500, and their ordinals run from 1 to 20, so ordinal n carries tag val_(500×n). The int
 * constants, the instances and the two make lookups all describe this same set. Both make methods
 * resolve through the range of val_500, which is also the default.
 */
package com.honeywell.irmnano.util;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The ordinals and tags listed here must agree with the int constants and instances declared
 * below, because the make methods look values up in the enum's range rather than in these fields
 * directly.
 */
@NiagaraType
@NiagaraEnum (
		range = { 	@Range(value="val_500",   ordinal=1),
		@Range(value="val_1000",  ordinal=2),
		@Range(value="val_1500",  ordinal=3),
		@Range(value="val_2000",  ordinal=4),
		@Range(value="val_2500",  ordinal=5),
		@Range(value="val_3000",  ordinal=6),
		@Range(value="val_3500",  ordinal=7),
		@Range(value="val_4000",  ordinal=8),
		@Range(value="val_4500",  ordinal=9),
		@Range(value="val_5000",  ordinal=10),
		@Range(value="val_5500",  ordinal=11),
		@Range(value="val_6000",  ordinal=12),
		@Range(value="val_6500",  ordinal=13),
		@Range(value="val_7000",  ordinal=14),
		@Range(value="val_7500",  ordinal=15),
		@Range(value="val_8000",  ordinal=16),
		@Range(value="val_8500",  ordinal=17),
		@Range(value="val_9000",  ordinal=18),
		@Range(value="val_9500",  ordinal=19),
		@Range(value="val_10000", ordinal=20)
}, 
defaultValue = "val_500"
)
public final class BIrmModbusRetryTimeoutEnum extends BFrozenEnum
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@non-sealed -- Disable Baja Auto Generated Code*/

	public static final int VAL_500       = 1;
	// Ordinals start at 1, not 0. For example, VAL_1000 is 2 because 1000 = 500 × 2, and VAL_10000
	// is 20 because 10000 = 500 × 20.
	public static final int VAL_1000      = 2;
	public static final int VAL_1500      = 3;
	public static final int VAL_2000      = 4;
	public static final int VAL_2500      = 5;
	public static final int VAL_3000      = 6;
	public static final int VAL_3500      = 7;
	public static final int VAL_4000      = 8;
	public static final int VAL_4500      = 9;
	public static final int VAL_5000      = 10;
	public static final int VAL_5500      = 11;
	public static final int VAL_6000      = 12;
	public static final int VAL_6500      = 13;
	public static final int VAL_7000      = 14;
	public static final int VAL_7500      = 15;
	public static final int VAL_8000      = 16;
	public static final int VAL_8500      = 17;
	public static final int VAL_9000      = 18;
	public static final int VAL_9500      = 19;
	public static final int VAL_10000     = 20;

	// Each instance wraps its ordinal. val_500 also serves as the anchor whose range both make
	// methods search.
	public static final BIrmModbusRetryTimeoutEnum val_500 = new BIrmModbusRetryTimeoutEnum(VAL_500);
	public static final BIrmModbusRetryTimeoutEnum val_1000 = new BIrmModbusRetryTimeoutEnum(VAL_1000);
	public static final BIrmModbusRetryTimeoutEnum val_1500 = new BIrmModbusRetryTimeoutEnum(VAL_1500);
	public static final BIrmModbusRetryTimeoutEnum val_2000 = new BIrmModbusRetryTimeoutEnum(VAL_2000);
	public static final BIrmModbusRetryTimeoutEnum val_2500 = new BIrmModbusRetryTimeoutEnum(VAL_2500);
	public static final BIrmModbusRetryTimeoutEnum val_3000 = new BIrmModbusRetryTimeoutEnum(VAL_3000);
	public static final BIrmModbusRetryTimeoutEnum val_3500 = new BIrmModbusRetryTimeoutEnum(VAL_3500);
	public static final BIrmModbusRetryTimeoutEnum val_4000 = new BIrmModbusRetryTimeoutEnum(VAL_4000);
	public static final BIrmModbusRetryTimeoutEnum val_4500 = new BIrmModbusRetryTimeoutEnum(VAL_4500);
	public static final BIrmModbusRetryTimeoutEnum val_5000 = new BIrmModbusRetryTimeoutEnum(VAL_5000);
	public static final BIrmModbusRetryTimeoutEnum val_5500 = new BIrmModbusRetryTimeoutEnum(VAL_5500);
	public static final BIrmModbusRetryTimeoutEnum val_6000 = new BIrmModbusRetryTimeoutEnum(VAL_6000);
	public static final BIrmModbusRetryTimeoutEnum val_6500 = new BIrmModbusRetryTimeoutEnum(VAL_6500);
	public static final BIrmModbusRetryTimeoutEnum val_7000 = new BIrmModbusRetryTimeoutEnum(VAL_7000);
	public static final BIrmModbusRetryTimeoutEnum val_7500 = new BIrmModbusRetryTimeoutEnum(VAL_7500);
	public static final BIrmModbusRetryTimeoutEnum val_8000 = new BIrmModbusRetryTimeoutEnum(VAL_8000);
	public static final BIrmModbusRetryTimeoutEnum val_8500 = new BIrmModbusRetryTimeoutEnum(VAL_8500);
	public static final BIrmModbusRetryTimeoutEnum val_9000 = new BIrmModbusRetryTimeoutEnum(VAL_9000);
	public static final BIrmModbusRetryTimeoutEnum val_9500 = new BIrmModbusRetryTimeoutEnum(VAL_9500);
	public static final BIrmModbusRetryTimeoutEnum val_10000 = new BIrmModbusRetryTimeoutEnum(VAL_10000);

	// Returns the constant with the given ordinal from the shared range and casts it to this
	// class. For example, make(3) yields val_1500.
	public static BIrmModbusRetryTimeoutEnum make(int ordinal)
	{
		return (BIrmModbusRetryTimeoutEnum)val_500.getRange().get(ordinal, false);
	}

	// Looks the constant up by its tag rather than its ordinal. For example, make("val_2000")
	// yields val_2000, whose ordinal is 4.
	public static BIrmModbusRetryTimeoutEnum make(String tag)
	{
		return (BIrmModbusRetryTimeoutEnum)val_500.getRange().get(tag);
	}

	// The constructor is private, so the twenty static constants are the only instances of this
	// enum.
	private BIrmModbusRetryTimeoutEnum(int ordinal) { super(ordinal); }

	// This must name the same value as defaultValue in the annotation; if either changes, keep
	// both on the same tag.
	public static final BIrmModbusRetryTimeoutEnum DEFAULT = val_500;

	public Type getType() { return TYPE; }
	// Registers the class with the Niagara type system, and getType returns this for every
	// instance.
	public static final Type TYPE = Sys.loadType(BIrmModbusRetryTimeoutEnum.class);	  

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	
}
