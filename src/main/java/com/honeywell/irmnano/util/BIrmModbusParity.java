/*
 * Frozen enum of Modbus parity settings, with odd as 0, even as 1 and none as 2; the default is
 * even.
 */
package com.honeywell.irmnano.util;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

@NiagaraEnum(
  range = 
  {
	@Range(value = "odd", ordinal = BIrmModbusParity.ODD),
	@Range(value = "even", ordinal = BIrmModbusParity.EVEN),
	@Range(value = "none", ordinal = BIrmModbusParity.NONE)
  },defaultValue = "even"

  )

	public final class BIrmModbusParity extends BFrozenEnum
	{
	  // make(1) returns even. The lookup goes through the range shared by all three constants,
	  // reached via odd.
	  public static BIrmModbusParity make(int ordinal) { return (BIrmModbusParity) odd.getRange().get(ordinal, false); }

	  // Valid tags are "odd", "even" and "none".
	  public static BIrmModbusParity make(String tag) { return (BIrmModbusParity) odd.getRange().get(tag); }

	  private BIrmModbusParity(int ordinal) { super(ordinal); }


	  // The ordinal order is odd, even, none, so ordinal 2 means no parity bit.
	  public static final int ODD = 0;
	  public static final BIrmModbusParity odd = new BIrmModbusParity(ODD); 
	  
	  public static final int EVEN = 1;
	  public static final BIrmModbusParity even = new BIrmModbusParity(EVEN); 
	  
	  public static final int NONE = 2;
	  public static final BIrmModbusParity none = new BIrmModbusParity(NONE); 

	  // Matches the annotation's defaultValue, "even".
	  public static final BIrmModbusParity DEFAULT = even;

	  @Override
	  public Type getType() { return TYPE; }
	  public static final Type TYPE = Sys.loadType(BIrmModbusParity.class);
	}
