package com.honeywell.irmnano.util;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Status numeric that also carries a dataFormat code, which controls how getValueInDataFormat()
 * converts the stored double.
 */
@NiagaraType

@NiagaraProperty(name = "dataFormat", type = "int", defaultValue = "BIrmStatusNumeric.DATA_FORMAT_FLOAT", flags = 4 )
public class BIrmStatusNumeric extends BStatusNumeric
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@non-sealed -- Disable Baja Auto Generated Code*/

	/** Slot for the {@code dataFormat} property. */
	public static final Property dataFormat = newProperty(4, BIrmStatusNumeric.DATA_FORMAT_FLOAT, null);

	/** Get the {@code dataFormat} property. */
	public int getDataFormat() { return getInt(dataFormat); }

	/** Set the {@code dataFormat} property. */
	public void setDataFormat(int v) { setInt(dataFormat, v, null); }

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BIrmStatusNumeric.class);
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    private static final int DATA_FORMAT_SINGLE_BIT = 0;
    private static final int DATA_FORMAT_INT16 = 1;
    private static final int DATA_FORMAT_UINT16 = 2;
    private static final int DATA_FORMAT_INT32 = 3;
    private static final int DATA_FORMAT_UINT32 = 4;
    private static final int DATA_FORMAT_FLOAT = 5;


    /**
     * Masks used to reinterpret signed results as unsigned.
     */
    private static final int UINT16_MASK = 0x0000ffff;
    private static final long UINT32_MASK = 0x00000000ffffffffL;
 
	public BIrmStatusNumeric() {}
	public BIrmStatusNumeric(double numeric) { super(numeric); }
	public BIrmStatusNumeric(double numeric, BStatus status) { super(numeric, status); }
	public BIrmStatusNumeric(BStatusNumeric numeric){super(numeric.getNumeric(), numeric.getStatus());}

    /**
     * Get this Data, converting the current value to the
     * value defined by the dataFormat parameter.
     *
     * @return returns the value of this as the same
     *      format as configured in the dataFormat property
     */
    public BValue getValueInDataFormat()
    {        
        double value = getValue();
        switch (getDataFormat())
        {
            case DATA_FORMAT_SINGLE_BIT:
                // Any nonzero integer part becomes 0xff; fractions below 1 in magnitude truncate
                // to 0, so 0.7 gives 0.
                return BInteger.make((int) value != 0x0 ? 0xff : 0x0);

            case DATA_FORMAT_INT16:
                // Truncates to int, then wraps to 16-bit signed. For example, 40000.0 becomes
                // -25536.
                return BInteger.make((short) (int) value);

            case DATA_FORMAT_UINT16:
                // Keeps the low 16 bits. For example, -1.0 becomes 65535.
                return BInteger.make((int) value & UINT16_MASK);

            case DATA_FORMAT_INT32:
                // Out-of-range doubles saturate at Integer.MIN_VALUE or MAX_VALUE, and NaN becomes
                // 0, per Java casting rules.
                return BInteger.make((int) value);

            case DATA_FORMAT_UINT32:
                // A long is needed because the unsigned 32-bit range exceeds int. For example,
                // -1.0 becomes 4294967295.
                return BLong.make((long) value & UINT32_MASK);

            case DATA_FORMAT_FLOAT:
                return BDouble.make(value);
        }
        // Reached for any unrecognised format code.
        return getValueValue();
    }
    
    @Override
	public String toString(Context cx)
	{
		// Appends the numeric format code after the base status text.
		return super.toString(cx) + " " + getDataFormat() ;
	}

}
