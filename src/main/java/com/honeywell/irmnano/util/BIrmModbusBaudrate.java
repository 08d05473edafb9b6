/*
 * Lists nine Modbus serial baud rates, from 1200 to 115200, as a frozen enum. Ordinals run 0 to 8
 * in ascending rate order, and the default is 19200.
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
		
	@Range(value = "baud1200", ordinal = BIrmModbusBaudrate.BAUD_1200),
	@Range(value = "baud2400", ordinal = BIrmModbusBaudrate.BAUD_2400),
	@Range(value = "baud4800", ordinal = BIrmModbusBaudrate.BAUD_4800),
	@Range(value = "baud9600", ordinal = BIrmModbusBaudrate.BAUD_9600),
	@Range(value = "baud14400", ordinal = BIrmModbusBaudrate.BAUD_14400),
	@Range(value = "baud19200", ordinal = BIrmModbusBaudrate.BAUD_19200),
	@Range(value = "baud38400", ordinal = BIrmModbusBaudrate.BAUD_38400),
	@Range(value = "baud57600", ordinal = BIrmModbusBaudrate.BAUD_57600),
	@Range(value = "baud115200", ordinal = BIrmModbusBaudrate.BAUD_115200)
  },defaultValue = "baud19200"

  )

	public final class BIrmModbusBaudrate extends BFrozenEnum
	{
	  // Maps an ordinal to its constant through the range shared by all nine members; for example,
	  // make(5) returns baud19200.
	  public static BIrmModbusBaudrate make(int ordinal) { return (BIrmModbusBaudrate) baud1200.getRange().get(ordinal, false); }


	  // Maps a tag to its constant; tags are the lowercase field names, such as "baud9600", not
	  // the BAUD_ constant names.
	  public static BIrmModbusBaudrate make(String tag) { return (BIrmModbusBaudrate) baud1200.getRange().get(tag); }

	  // Private, so the nine constants are the only instances.
	  private BIrmModbusBaudrate(int ordinal) { super(ordinal); }


	  // Ordinals are positions, not rates: BAUD_1200 is 0, so any code that needs the numeric rate
	  // has to map it separately.
	  public static final int BAUD_1200 = 0;
	  public static final BIrmModbusBaudrate baud1200 = new BIrmModbusBaudrate(BAUD_1200); 
	  
	  public static final int BAUD_2400 = 1;
	  public static final BIrmModbusBaudrate baud2400 = new BIrmModbusBaudrate(BAUD_2400); 
	  
	  public static final int BAUD_4800 = 2;
	  public static final BIrmModbusBaudrate baud4800 = new BIrmModbusBaudrate(BAUD_4800); 
	  
	  public static final int BAUD_9600 = 3;
	  public static final BIrmModbusBaudrate baud9600 = new BIrmModbusBaudrate(BAUD_9600);  
	  
	  public static final int BAUD_14400 = 4;
	  public static final BIrmModbusBaudrate baud14400 = new BIrmModbusBaudrate(BAUD_14400); 
	  
	  // Ordinal 5, the default named by the annotation's defaultValue.
	  public static final int BAUD_19200 = 5;
	  public static final BIrmModbusBaudrate baud19200 = new BIrmModbusBaudrate(BAUD_19200);  
	  
	  public static final int BAUD_38400 = 6;
	  public static final BIrmModbusBaudrate baud38400 = new BIrmModbusBaudrate(BAUD_38400);  
	  
	  public static final int BAUD_57600 = 7;
	  public static final BIrmModbusBaudrate baud57600 = new BIrmModbusBaudrate(BAUD_57600);  
	  
	  public static final int BAUD_115200 = 8;
	  public static final BIrmModbusBaudrate baud115200 = new BIrmModbusBaudrate(BAUD_115200);  
	  // Same constant as the annotation's defaultValue, baud19200.
	  public static final BIrmModbusBaudrate DEFAULT = baud19200;

	  @Override
	  public Type getType() { return TYPE; }
	  // getType returns this so the framework treats the values as BIrmModbusBaudrate.
	  public static final Type TYPE = Sys.loadType(BIrmModbusBaudrate.class);
	}
