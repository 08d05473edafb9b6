package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals start at 1, so 0 is not a valid status. InAlarm is both ordinal 1 and the default.
 */
@NiagaraType
@NiagaraEnum(
	range = { 
		@Range(ordinal = 1, value = "InAlarm"),
		@Range(ordinal = 2, value = "CommunicationFailure"),	
		@Range(ordinal = 3, value = "Acknowledged"),
		@Range(ordinal = 4, value = "UnAcknowledged")
	}
)

public final class BErrorStatusEnum extends BFrozenEnum {

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


	// ordinal for range tag: InAlarm (range value is fixed)
	public static final int IN_ALARM = 1;

	// ordinal for range tag: CommunicationFailure (range value is fixed)
	public static final int COMMUNICATION_FAILURE = 2;

	// ordinal for range tag: Acknowledged (range value is fixed)
	public static final int ACKNOWLEDGED = 3;

	// ordinal for range tag: UnAcknowledged (range value is fixed)
	public static final int UN_ACKNOWLEDGED = 4;

	// Lookup by ordinal; only 1 to 4 are defined.
	public static BErrorStatusEnum make(int ordinal)
	{
		return (BErrorStatusEnum)InAlarm.getRange().get(ordinal, false);
	}
	
	// Tags are case-sensitive and match the range values, for example "UnAcknowledged".
	public static BErrorStatusEnum make(String tag)
	{
		return (BErrorStatusEnum)InAlarm.getRange().get(tag);
	}	

	private BErrorStatusEnum(int ordinal) { super(ordinal); }

	public static final BErrorStatusEnum InAlarm = new BErrorStatusEnum(IN_ALARM);
	public static final BErrorStatusEnum CommunicationFailure = new BErrorStatusEnum(COMMUNICATION_FAILURE);
	public static final BErrorStatusEnum Acknowledged = new BErrorStatusEnum(ACKNOWLEDGED);
	public static final BErrorStatusEnum UnAcknowledged = new BErrorStatusEnum(UN_ACKNOWLEDGED);

	// When no status is given, the value is InAlarm.
	public static final BErrorStatusEnum DEFAULT = InAlarm;

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BErrorStatusEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


}
