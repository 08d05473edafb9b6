package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals start at 1 and run to 4, so 0 is not a valid error type. The fixed ordinals must keep
 * their values for stored data.
 */
@NiagaraType
@NiagaraEnum(
range = {
			@Range(ordinal = 1,value = "BacnetError"),
			@Range(ordinal = 2,value ="SensorError"),
			@Range(ordinal = 3,value ="NetworkError"),
			@Range(ordinal = 4,value = "SylkError")
		}
)

public final class BErrorTypeEnum extends BFrozenEnum {

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


	// ordinal for range tag: BacnetError (range value is fixed)
	public static final int BACNET_ERROR = 1;

	// ordinal for range tag: SensorError (range value is fixed)
	public static final int SENSOR_ERROR = 2;

	// ordinal for range tag: NetworkError (range value is fixed)
	public static final int NETWORK_ERROR = 3;

	// ordinal for range tag: SylkError (range value is fixed)
	public static final int SYLK_ERROR = 4;

	// Lookup by ordinal; only 1 to 4 are defined.
	public static BErrorTypeEnum make(int ordinal)
	{
		return (BErrorTypeEnum)BacnetError.getRange().get(ordinal, false);
	}

	// Tags must match exactly, for example "SylkError".
	public static BErrorTypeEnum make(String tag)
	{
		return (BErrorTypeEnum)BacnetError.getRange().get(tag);
	}

	private BErrorTypeEnum(int ordinal) { super(ordinal); }

	public static final BErrorTypeEnum BacnetError = new BErrorTypeEnum(BACNET_ERROR);
	public static final BErrorTypeEnum SensorError = new BErrorTypeEnum(SENSOR_ERROR);
	public static final BErrorTypeEnum NetworkError = new BErrorTypeEnum(NETWORK_ERROR);
	public static final BErrorTypeEnum SylkError = new BErrorTypeEnum(SYLK_ERROR);

	// When no error type is given, the value is BacnetError.
	public static final BErrorTypeEnum DEFAULT = BacnetError;

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BErrorTypeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


}
