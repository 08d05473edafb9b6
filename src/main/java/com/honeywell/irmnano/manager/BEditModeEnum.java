/*
 * Defines a fixed two-value Niagara enum, immediate (ordinal 0) and onDemand (ordinal 1), whose
 * instances are shared constants looked up by ordinal or tag through the range of the immediate
 * constant.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
		range = {
				@Range("immediate"),
				@Range("onDemand")
		}
)

public final class BEditModeEnum
		extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


	public static BEditModeEnum make(int ordinal)
	{
		// Any constant can supply the shared range, so immediate is used only as the entry point
		// to it.
		return (BEditModeEnum)immediate.getRange().get(ordinal, false);
	}

	public static BEditModeEnum make(String tag)
	{
		return (BEditModeEnum)immediate.getRange().get(tag);
	}

	private BEditModeEnum(int ordinal) { super(ordinal); }

	private static final int INT_IMMEDIATE = 0;
	private static final int INT_ON_DEMAND = 1;

	public static final BEditModeEnum immediate = new BEditModeEnum(INT_IMMEDIATE);
	public static final BEditModeEnum onDemand = new BEditModeEnum(INT_ON_DEMAND);

	// The default is onDemand rather than the ordinal-0 value immediate.
	public static final BEditModeEnum DEFAULT = onDemand;

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BEditModeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


}
