package com.honeywell.irmnano.util;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmSetPasswordForEnum;
import com.honeywell.irmnano.manager.NanoError;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BPasswordStrength;
import javax.baja.util.Lexicon;

/**
 * Argument component for a password change. The hint property default is computed once, when the
 * class initialises, from the password strength rules.
 */
@NiagaraType
@NiagaraProperties
({
	@NiagaraProperty( name    = "oldPassword",    type    = "baja:Password", defaultValue = "BPassword.DEFAULT", flags = 2 ),
	@NiagaraProperty( name    = "newPassword",    type    = "baja:Password", defaultValue = "BPassword.DEFAULT", flags = 2 ),		
	@NiagaraProperty( name    = "repeatNewPassword",    type    = "baja:Password", defaultValue = "BPassword.DEFAULT", flags = 2 ),
	@NiagaraProperty( name    = "setPasswordFor",    type    = "BIrmSetPasswordForEnum", defaultValue = "BIrmSetPasswordForEnum.DEFAULT", flags = 2 ),
	@NiagaraProperty( name    = "hint",    type    = "String",    defaultValue = "getHintPasswordLength()", facets = { @Facet(name ="BFacets.FIELD_EDITOR", value="\"honIrmConfig:IrmSetPasswordHintsFE\""), @Facet(name ="BFacets.MULTI_LINE", value = "true")}, flags = 3),
})
public class BIrmSetPasswordArgs extends BComponent 
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@non-sealed -- Disable Baja Auto Generated Code*/

	/** Slot for the {@code oldPassword} property. */
	public static final Property oldPassword = newProperty(2, BPassword.DEFAULT, null);

	/** Get the {@code oldPassword} property. */
	public BPassword getOldPassword() { return (BPassword)get(oldPassword); }

	/** Set the {@code oldPassword} property. */
	public void setOldPassword(BPassword v) { set(oldPassword, v, null); }

	/** Slot for the {@code newPassword} property. */
	public static final Property newPassword = newProperty(2, BPassword.DEFAULT, null);

	/** Get the {@code newPassword} property. */
	public BPassword getNewPassword() { return (BPassword)get(newPassword); }

	/** Set the {@code newPassword} property. */
	public void setNewPassword(BPassword v) { set(newPassword, v, null); }

	/** Slot for the {@code repeatNewPassword} property. */
	public static final Property repeatNewPassword = newProperty(2, BPassword.DEFAULT, null);

	/** Get the {@code repeatNewPassword} property. */
	public BPassword getRepeatNewPassword() { return (BPassword)get(repeatNewPassword); }

	/** Set the {@code repeatNewPassword} property. */
	public void setRepeatNewPassword(BPassword v) { set(repeatNewPassword, v, null); }

	/** Slot for the {@code setPasswordFor} property. */
	public static final Property setPasswordFor = newProperty(2, BIrmSetPasswordForEnum.DEFAULT, null); 

	/** Get the {@code setPasswordFor} property. */
	public BIrmSetPasswordForEnum getSetPasswordFor() { return (BIrmSetPasswordForEnum)get(setPasswordFor); }

	/** Set the {@code setPasswordFor} property. */
	public void setSetPasswordFor(BIrmSetPasswordForEnum v) { set(setPasswordFor, v, null); } 
	/** Slot for the {@code hint} property. */
	public static final Property hint = newProperty(3, getHintPasswordLength(), BFacets.make(BFacets.make("fieldEditor", "honIrmConfig:IrmSetPasswordHintsFE"), BFacets.make("multiLine", true)));

	/** Get the {@code hint} property. */
	public String getHint() { return getString(hint); }

	/** Set the {@code hint} property. */
	public void setHint(String v) { setString(hint, v, null); }
	
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BIrmSetPasswordArgs.class);
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	private static final Lexicon LEX = Lexicon.make(BIrmSetPasswordArgs.class);
	private static final String INDENT = "  ";

	// Text ids passed to LexiconUtil. Renaming a constant changes the lexicon key that is looked
	// up.
	protected enum IrmSetPasswordTextIds
	{
		HINT_MIN_PW_LEN,
		HINT_MIN_LOWER_LEN,
		HINT_MIN_UPPER_LEN,
		HINT_MIN_DIGITS_LEN,
		HINT_MIN_SPECIAL_LEN,
		HINT_OLD_PASSWORD,
		HINT_HEADLINE_OLD_PASSWORD,
		HINT_HEADLINE_PASSWORD_REQUIREMENTS,
	}

	// Slot display names come from the lexicon key "<typeName>.<slotName>". When the lexicon has
	// no entry, the base class name is used.
	public String getDisplayName(Slot slot, Context cx)
	{
		String lexKey = BIrmSetPasswordArgs.TYPE.getTypeName() + "." + slot.getName();
		String slotDispName = LEX.get(lexKey);
		if (slotDispName != null)
			return slotDispName;
		return super.getDisplayName(slot, cx);
	}

	// Assigned lazily by initPasswordStrength(). It is only ever set to STRONG.
	private static BPasswordStrength passwordStrength = null;

	/**
	 * Checks a string for password criteria validity.
	 * @param password the password as string.
	 * @throws IrmProgramException if the password does not meet the requirements.
	 */
	public static void isPasswordValid(String password) 
	{
		// Must come before the check, because passwordStrength starts out null.
		initPasswordStrength();
		// A null password throws NullPointerException here, not IrmProgramException.
		if (!passwordStrength.isPasswordValid(password.toCharArray(), null))
		{
			throw new IrmProgramException(NanoError.PASSWORD_DOES_NOT_MEET_REQUIREMENTS);
		}
	}

	private static void initPasswordStrength()
	{
		if (passwordStrength == null)
		{
			passwordStrength = BPasswordStrength.STRONG;
		}
	}


	// Builds a multi-line requirements text: a headline, then one indented line for the minimum
	// length. Each further minimum gets its own line only when it is greater than 0.
	protected static String getHintPasswordLength()
	{
		// Needed because this runs during static init of the hint Property, before isPasswordValid
		// may have been called.
		initPasswordStrength();
		int MINIMAL_LENGTH = passwordStrength.getMinimumLength();
		int MINIMAL_LOWER = passwordStrength.getMinimumLowerCase();
		int MINIMAL_UPPER = passwordStrength.getMinimumUpperCase();
		int MINIMAL_DIGITS = passwordStrength.getMinimumDigits();
		int MINIMAL_SPECIAL = passwordStrength.getMinimumSpecial();
			
		StringBuilder sb = new StringBuilder();
		sb.append(LexiconUtil.getDisplayText(IrmSetPasswordTextIds.HINT_HEADLINE_PASSWORD_REQUIREMENTS)).append("\n");
		// The length line is always added, even when the minimum is 0, unlike the category lines
		// below.
		sb.append(INDENT).append(LexiconUtil.getText(IrmSetPasswordTextIds.HINT_MIN_PW_LEN, MINIMAL_LENGTH));
		if (MINIMAL_LOWER >  0)
		{
			sb.append("\n").append(INDENT).append(LexiconUtil.getText(IrmSetPasswordTextIds.HINT_MIN_LOWER_LEN, MINIMAL_LOWER));
		}
		if (MINIMAL_UPPER >  0)
		{
			sb.append("\n").append(INDENT).append(LexiconUtil.getText(IrmSetPasswordTextIds.HINT_MIN_UPPER_LEN, MINIMAL_UPPER));
		}
		if (MINIMAL_DIGITS >  0)
		{
			sb.append("\n").append(INDENT).append(LexiconUtil.getText(IrmSetPasswordTextIds.HINT_MIN_DIGITS_LEN, MINIMAL_DIGITS));
		}
		if (MINIMAL_SPECIAL >  0)
		{
			sb.append("\n").append(INDENT).append(LexiconUtil.getText(IrmSetPasswordTextIds.HINT_MIN_SPECIAL_LEN, MINIMAL_SPECIAL));
		}
		
		return sb.toString();
	}


}
