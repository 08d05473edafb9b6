package com.honeywell.irmnano.util;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Class definition to encompass all IrmConfigSetPassword arguments.
 */
@NiagaraType
@NiagaraProperty(
	name = "hint",
	type = "String",
	override = true,
	defaultValue = "getHintsForPasswords()",
	facets =
	{
		@Facet(name = "BFacets.FIELD_EDITOR", value = "\"honIrmConfig:IrmSetPasswordHintsFE\""),
		@Facet(name = "BFacets.MULTI_LINE", value = "true")
	},
	flags = 3
)
public class BIrmConfigSetPasswordArgs extends BIrmSetPasswordArgs
{
	//region Property "hint"
	
	/**
	 * Slot for the {@code hint} property.
	 * The hint text for this password argument combo.
	 * 
	 * @see #getHint
	 * @see #setHint
	 */
	public static final Property hint = newProperty(3, getHintsForPasswords(),
			BFacets.make(BFacets.make("fieldEditor", "honIrmConfig:IrmSetPasswordHintsFE"), BFacets.make("multiLine", true)));

	//endregion Property "hint"
	
	
	//region Type
	
	@Override
	public Type getType()
	{
		return TYPE;
	}
	
	public static final Type TYPE = Sys.loadType(BIrmConfigSetPasswordArgs.class);
	
	//endregion Type
	
	private static final String INDENT = "  ";
	
	// Builds the hint as a headline, each line of the old-password text indented by two spaces, a
	// blank line, then the inherited password-length hint.
	private static String getHintsForPasswords() {
		StringBuilder sb = new StringBuilder();

		sb.append(LexiconUtil.getDisplayText(IrmSetPasswordTextIds.HINT_HEADLINE_OLD_PASSWORD)).append("\n");

		String hintText = LexiconUtil.getDisplayText(IrmSetPasswordTextIds.HINT_OLD_PASSWORD);
		// Splitting and re-indenting keeps every line of multi-line lexicon text aligned under the
		// headline.
		for (String line : hintText.split("\n")) {
			sb.append(INDENT).append(line).append("\n");
		}
		sb.append("\n");
		sb.append(getHintPasswordLength());
		return sb.toString();
	}
}
