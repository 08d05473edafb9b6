/*
 * Holds a BACnet alarm priority as three integer slots (category, low range value and high range
 * value), each defaulting to 0 and flagged read-only. The struct can only be encoded: writeAsn
 * puts the three values on an ASN.1 output stream inside context tag 0, and readAsn rejects every
 * input. The values are set through the setters, usually by the three-argument constructor, before
 * encoding.
 */
package com.honeywell.honbacnethelper.export.datatypes;

import javax.baja.bacnet.datatypes.BIBacnetDataType;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInteger;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BACnet alarm priority: a category with its low and high range values
 */
@NiagaraType
@NiagaraProperties(
        {
            // The annotation lists the same three properties that are declared by hand below, with
            // matching names, zero defaults and the read-only flag.
            @NiagaraProperty(
                    name="category",
                    type="BInteger",
                    defaultValue="BInteger.make(0)",
                    flags = Flags.READONLY
            ),
            @NiagaraProperty(
                    name="lowRangeValue",
                    type="BInteger",
                    defaultValue="BInteger.make(0)",
                    flags = Flags.READONLY
            ),
            @NiagaraProperty(
                    name="highRangeValue",
                    type="BInteger",
                    defaultValue="BInteger.make(0)",
                    flags = Flags.READONLY
            )
        })
public final class BHonBacnetAlarmPriority extends BStruct implements BIBacnetDataType
{
    /**
     * Slot for the category
     */
    public static final
    Property category = newProperty( Flags.READONLY, BInteger.make( 0 ).getInt(), null );

    public int getCategory()                { return getInt( category ); }
    // Writes the slot through setInt with a null context, and this setter is what the constructor
    // uses to fill the struct.
    public void setCategory( int v )        { setInt( category, v,null ); }

    /**
     * Slot for the lowRangeValue
     */
    public static final
    Property lowRangeValue = newProperty( Flags.READONLY, BInteger.make( 0 ).getInt(), null );

    public int getLowRangeValue()                { return getInt( lowRangeValue ); }
    public void setLowRangeValue( int v )        { setInt( lowRangeValue, v,null ); }

    /**
     * Slot for the highRangeValue
     */
    public static final
    Property highRangeValue = newProperty( Flags.READONLY, BInteger.make( 0 ).getInt(), null );

    public int getHighRangeValue()                { return getInt( highRangeValue ); }
    public void setHighRangeValue( int v )        { setInt( highRangeValue, v,null ); }

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHonBacnetAlarmPriority.class);
    //endregion Type

    ////////////////////////////////////////////////////////////////
    //region Constructors
    ////////////////////////////////////////////////////////////////

    /**
     * constructor
     */
    public BHonBacnetAlarmPriority(){}

    // Stores the three values as given, without checking that low is at most high, so low 5 and
    // high 3 are kept unchanged.
    public BHonBacnetAlarmPriority(int category, int lowRangeValue, int highRangeValue)
    {
        setCategory(category);
        setLowRangeValue(lowRangeValue);
        setHighRangeValue(highRangeValue);
    }

    //endregion Constructors

    ////////////////////////////////////////////////////////////////
    //region Actions
    ////////////////////////////////////////////////////////////////

    public void readAsn( AsnInput asnInput )
            throws AsnException
    {
        // Decoding is refused for every input, so the struct can be sent but never filled from
        // received data.
        throw new AsnException("Access denied");
    }

    public void writeAsn( AsnOutput asnOutput )
    {
        // Delegates to encodeAlarmPriority, which callers can also call directly to add the same
        // tagged encoding to a larger stream.
        encodeAlarmPriority(asnOutput);
    }

    public void encodeAlarmPriority( AsnOutput out )
    {
        // The order matters to any reader: opening tag 0, category, low, high, closing tag 0, so
        // category 2, low 1, high 10 goes out as unsigned 2, 1, 10 between the tags.
        out.writeOpeningTag(0);
        out.writeUnsignedInteger(getCategory() );
        out.writeUnsignedInteger(getLowRangeValue());
        out.writeUnsignedInteger(getHighRangeValue());
        out.writeClosingTag(0);
    }

    //endregion Actions
}
