/*
 * Defines a Niagara enum with exactly one value, encryptedWithAESGCM at ordinal 0, so every lookup
 * that succeeds yields that one constant, which is also the default.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum (
		range = {@Range(value = "encryptedWithAESGCM", ordinal = 0)},
		defaultValue = "encryptedWithAESGCM"
)
public final class BEncryptionTypeEnum
		extends BFrozenEnum
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


	// ordinal for range tag: encryptedWithAESGCM (range value is fixed)
	public static final int ENCRYPTED_WITH_AESGCM = 0;

	// Ordinal lookup goes through the range of the only constant; 0 is the only ordinal it
	// defines.
	public static BEncryptionTypeEnum make(int ordinal)
	{
		return (BEncryptionTypeEnum)encryptedWithAESGCM.getRange().get(ordinal, false);
	}

	// Tag lookup uses the same range, so "encryptedWithAESGCM" is the only tag it defines.
	public static BEncryptionTypeEnum make(String tag)
	{
		return (BEncryptionTypeEnum)encryptedWithAESGCM.getRange().get(tag);
	}

	private BEncryptionTypeEnum(int ordinal) { super(ordinal); }

	public static final BEncryptionTypeEnum encryptedWithAESGCM = new BEncryptionTypeEnum(ENCRYPTED_WITH_AESGCM);

	// With one value in the range, DEFAULT and encryptedWithAESGCM are the same instance.
	public static final BEncryptionTypeEnum DEFAULT = encryptedWithAESGCM;

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BEncryptionTypeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
