/*
 * Immutable bit string of seven flow-balance features, each stored as a single-bit mask from 0x01
 * to 0x40 in one int. In this class an "ordinal" is the mask value itself, not a bit position, so
 * getBit, getInstance and the Support table all work with masks. The make(int) and decode paths
 * return the shared ALL and EMPTY constants for 0x7F and 0, and build new instances otherwise.
 * Values serialize as a raw int or a hex string. Tags come from the lexicon and are registered
 * with Support in the static block.
 */
package com.honeywell.irmnano.balancer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBitString;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Bit string of flow balance features; each bit flags one feature.
 */

@NiagaraType
public final class BFlowBalanceFeatureBits
    extends BBitString
{
    /*
     * makes instance of BFlowBalanceFeatureBits with the given bits set
     */
    private BFlowBalanceFeatureBits(int bits)
    {
        this.bits = bits;
    }
    /*
     * makes instance of BFlowBalanceFeatureBits
     */

    public static BFlowBalanceFeatureBits make(boolean useAll)
    {
        return useAll ? ALL : EMPTY;
    }

    /**
     * Any other mask, including bits outside 0x7F, gets a new object, so compare values with
     * equals, not ==.
     */
    public static BFlowBalanceFeatureBits make(int newBits)
    {
        if (newBits == ALL.bits) return ALL;
        if (newBits == EMPTY.bits) return EMPTY;
        return new BFlowBalanceFeatureBits(newBits);
    }

    public static BFlowBalanceFeatureBits make(BFlowBalanceFeatureBits oldBits, BFlowBalanceFeatureBits newBits, boolean set)
    {
        // For old 0x03 and new 0x02, set=true gives 0x03 and set=false gives 0x01. Either result
        // is built directly rather than through make(int), so it is never the shared ALL or EMPTY
        // object.
        if (set)
            return new BFlowBalanceFeatureBits(oldBits.getBits() | newBits.getBits());
        else
            return new BFlowBalanceFeatureBits(oldBits.getBits() & ~newBits.getBits());
    }
    /** Return bitmask representation of bits set. */
    public int getBits() { return bits; }

    public boolean isAirBalance()            { return (this.bits & AIR_BALANCE_BIT)!=0; }
    public boolean isReheatVal()           { return (this.bits & REHEAT_VAL_OVERRIDE_BIT)!=0; }
    public boolean isPeripheralHeat()      { return (this.bits & PERIPHERAL_HEAT_VAL_OVERRIDE_BIT)!=0; }
    public boolean isSerialFanSpeed()        { return (this.bits & SERIAL_FAN_SPEED_BIT)!=0; }
    public boolean isFanOverride()          { return (this.bits & FAN_OVERRIDE_BIT)!=0; }
    public boolean isSeriesFan()          { return (this.bits & SERIES_FAN_BIT)!=0; }
    public boolean isParallelFan()          { return (this.bits & PARALLEL_FAN_BIT)!=0; }

    /**
     * The argument is a mask, not an index: getBit(0x0004) tests peripheral heat, while getBit(2)
     * tests the reheat bit 0x0002, not bit position 2.
     */
    public boolean getBit(int bit) { return (this.bits & bit) != 0; }

    /**
     * This works with getBit because the ordinals registered in Support are the mask constants
     * themselves.
     */
    public boolean getBit(String id) { return getBit(tagToOrdinal(id)); }

    /** Get the set of defined hotbits. */
    public int[] getOrdinals() { return support.getOrdinals(); }

    /** Return if the bit is defined. */
    public boolean isOrdinal(int bit) { return support.isOrdinal(bit); }

    /** Get the tag mapped to this bit. */
    public String getTag(int bit) { return support.getTag(bit); }

    /** Get the display tag mapped to this bit. */
    public String getDisplayTag(int bit, Context cx) { return support.getDisplayTag(bit, cx); }

    /** Instance method version of make() method. */
    public BBitString getInstance(int[] ordinals)
    {
        // Ordinals are masks, so OR-ing them builds the combined value: {0x01, 0x10} gives 0x11.
        // An empty array gives 0, which make returns as EMPTY.
        int num = 0;
        for( int i=0; i<ordinals.length; ++i ) num |= ordinals[i];
        return make(num);
    }

    @Override public boolean isTag(String s) { return support.isTag(s); }
    @Override public int tagToOrdinal(String id) { return support.tagToOrdinal(id); }

    /** Return true if no bits are set. */
    public boolean isEmpty() { return bits == 0; }

    /** Return "none". */
    public String getEmptyTag() { return "none"; }

    /**
     * Null here means no feature bits are set, the same test as isEmpty.
     */
    @Override
    public boolean isNull() { return bits == 0; }

    /**
     * Returning the mask keeps hashCode consistent with equals, which compares only bits.
     */
    @Override
    public int hashCode() { return bits; }

    @Override
    public boolean equals(Object that)
    {
        if (that instanceof BFlowBalanceFeatureBits)
        {
            BFlowBalanceFeatureBits other = (BFlowBalanceFeatureBits)that;
            return other.bits == bits;
        }
        else
            return false;
    }

    /**
     * DataOutput.writeInt writes four big-endian bytes, and decode reads them back with readInt.
     */
    public void encode(DataOutput out)
        throws IOException
    {
        out.writeInt(bits);
    }

    public BObject decode(DataInput in)
        throws IOException
    {
        // Decoding goes through make, so 0 and 0x7F come back as the shared EMPTY and ALL
        // instances.
        return make(in.readInt());
    }

    public String encodeToString()
    {
        // The hex has no prefix or padding: series fan plus air balance (0x21) encodes as "21",
        // and ALL encodes as "7f".
        return Integer.toHexString(bits);
    }

    public BObject decodeFromString(String s)
        throws IOException
    {
        try
        {
            // Parsing uses base 16, so "7f" returns ALL. Any failure, including a null or non-hex
            // string, is rethrown as an IOException that names the input.
            return make(Integer.parseInt(s, 16));
        }
        catch(Exception e)
        {
            throw new IOException("Invalid bits: " + s);
        }
    }


    @Override public Type getType() { return TYPE; }
    /**
     * Assigned at the end of the static block, after Support has all its tags.
     */
    public static final Type TYPE;

    private static final Lexicon lex = Lexicon.make(BFlowBalanceFeatureBits.class);

    /**
     * Air Balance bit.
     *
     */
    public static final int AIR_BALANCE_BIT = 0x0001;
    /**
     * Reheat val bit.
     *
     */
    public static final int REHEAT_VAL_OVERRIDE_BIT  = 0x0002;
    /**
     * Peripheral heat bit.
     *
     */
    public static final int PERIPHERAL_HEAT_VAL_OVERRIDE_BIT = 0x0004;
    /**
     * Fan Speed bit.
     *
     */
    public static final int SERIAL_FAN_SPEED_BIT = 0x0008;
    /**
     * Overrides fan bit.
     *
     */
    public static final int FAN_OVERRIDE_BIT = 0x0010;
    /**
     * Series fan bit.
     *
     */
    public static final int SERIES_FAN_BIT = 0x0020;

    /**
     * Parallel fan bit.
     *
     */
    public static final int PARALLEL_FAN_BIT = 0x0040;

    /**
     * Read from the lexicon when the class initializes. These texts become the tags that Support
     * maps to each mask.
     */
    public static final String AIR_BALANCE_TEXT = lex.getText("app_vav_single_duct_sys_air_balance");
    public static final String REHEAT_VAL_OVERRIDE_TEXT = lex.getText("app_vav_single_duct_sys_reheat_valve_override");
    public static final String PERIPHERAL_HEAT_VAL_OVERRIDE_TEXT = lex.getText("app_vav_single_duct_sys_peripheral_heat_valve_override");
    public static final String SERIAL_FAN_SPEED_TEXT = lex.getText("app_vav_single_duct_sys_serial_fan_speed");
    public static final String FAN_OVERRIDE_TEXT = lex.getText("app_vav_single_duct_sys_fan_override");
    public static final String SERIES_FAN_TEXT = lex.getText("app_vav_single_duct_sys_series_fan");
    public static final String PARALLEL_FAN_TEXT = lex.getText("app_vav_single_duct_sys_parallel_fan");

    // --------------------------------------------------------------
    // Value creation
    // --------------------------------------------------------------

    public static final BFlowBalanceFeatureBits           DEFAULT       = new BFlowBalanceFeatureBits(AIR_BALANCE_BIT | REHEAT_VAL_OVERRIDE_BIT |
        PERIPHERAL_HEAT_VAL_OVERRIDE_BIT | SERIAL_FAN_SPEED_BIT |
        FAN_OVERRIDE_BIT | SERIES_FAN_BIT |
        PARALLEL_FAN_BIT);

    /**
     * ALL is the same object as DEFAULT, with all seven bits set: 1+2+4+8+16+32+64 = 127, or 0x7F.
     */
    public static final BFlowBalanceFeatureBits ALL = DEFAULT;

    public static final BFlowBalanceFeatureBits                 EMPTY        = new BFlowBalanceFeatureBits(0);

    ////////////////////////////////////////////////////////////////
    // Fields
    //////////////////////////////////////////////////////////////

    private int bits;
    /**
     * Static fields initialize in textual order, so lex, the masks, the texts and DEFAULT must
     * stay declared above this line. Moved below it, they would still be null when Support is
     * built and filled.
     */
    private static Support support = new Support(DEFAULT);
    static
    {
        // Each mask is registered with its text, and getOrdinals, isOrdinal, getTag and
        // tagToOrdinal answer from these entries.
        support.add(AIR_BALANCE_BIT, AIR_BALANCE_TEXT);
        support.add(REHEAT_VAL_OVERRIDE_BIT,     REHEAT_VAL_OVERRIDE_TEXT);
        support.add(PERIPHERAL_HEAT_VAL_OVERRIDE_BIT,    PERIPHERAL_HEAT_VAL_OVERRIDE_TEXT);
        support.add(SERIAL_FAN_SPEED_BIT,   SERIAL_FAN_SPEED_TEXT);
        support.add(FAN_OVERRIDE_BIT, FAN_OVERRIDE_TEXT);
        support.add(SERIES_FAN_BIT, SERIES_FAN_TEXT);
        support.add(PARALLEL_FAN_BIT, PARALLEL_FAN_TEXT);
        TYPE = Sys.loadType(BFlowBalanceFeatureBits.class);
    }

}
