/*
 * Defines a two-value Niagara enum, one (ordinal 1) and two (ordinal 2), with one as the default.
 * Each value's display text is taken from the module lexicon when an entry exists, and otherwise
 * from the standard enum display tag.
 */
package com.honeywell.irmnano.util;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraEnum (
		range = { 	@Range(value="one",    ordinal=1), 
					@Range(value="two",    ordinal=2)
				 }, 
	defaultValue = "one"
)
public final class BIrmModbusStopBits extends BFrozenEnum
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@non-sealed -- Disable Baja Auto Generated Code*/

	public static final int ONE    = 1;
	public static final int TWO    = 2;

	public static final BIrmModbusStopBits one    = new BIrmModbusStopBits(ONE);
	public static final BIrmModbusStopBits two    = new BIrmModbusStopBits(TWO);

	public static BIrmModbusStopBits make(int ordinal)
	{
		// Resolves the ordinal through the range of one, which both constants share. For example,
		// make(2) returns two.
		return (BIrmModbusStopBits)one.getRange().get(ordinal, false);
	}

	public static BIrmModbusStopBits make(String tag)
	{
		return (BIrmModbusStopBits)one.getRange().get(tag);
	}

	private BIrmModbusStopBits(int ordinal) { super(ordinal); }

	public static final BIrmModbusStopBits DEFAULT = one;

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BIrmModbusStopBits.class);	  

	  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	  private static final Lexicon LEX = Lexicon.make(BIrmModbusStopBits.class);

	  // Builds the lexicon key from the type name, a dot and the tag, for example the type name
	  // followed by ".two". When the lexicon holds no text for that key, it falls back to the
	  // inherited display tag.
	  public String getDisplayTag(Context cx) 
	  {
		  String lexKey = BIrmModbusStopBits.TYPE.getTypeName() + "." + getTag();
		  String tagDispName = LEX.get(lexKey);
		  if (tagDispName != null)
		  	return tagDispName;
		  return super.getDisplayTag(cx);
	  }
	
}
