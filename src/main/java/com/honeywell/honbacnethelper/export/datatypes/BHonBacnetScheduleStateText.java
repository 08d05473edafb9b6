/*
 * Pairs a schedule state index (default 1) with its text (default "unknown") and encodes them for
 * BACnet as an unsigned integer and a character string inside context tag 0. Encoding is one way
 * only, because readAsn always throws. The private encoder routes the string through the protected
 * writeCharacterString, so a subclass can change how the text is written while the tag and index
 * layout stay fixed.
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
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A BACnet schedule state text: a state index with its text
 */
@NiagaraType
@NiagaraProperties(
        {
            // The annotation's defaults match the hand-declared slots below: index 1 and text
            // "unknown", both read-only.
            @NiagaraProperty(
                    name="index",
                    type="BInteger",
                    defaultValue="BInteger.make(1)",
                    flags = Flags.READONLY
            ),
            @NiagaraProperty(
                    name="stateText",
                    type="BString",
                    defaultValue="BString.make(\"unknown\")",
                    flags = Flags.READONLY
            )
        })
public class BHonBacnetScheduleStateText
extends BStruct implements BIBacnetDataType
{
  /**
   * Slot for the index
   */
  public static final
  Property index = newProperty( Flags.READONLY, BInteger.make( 1 ).getInt(), null );

  public int getIndex()                { return getInt( index ); }
  public void setIndex( int v )        { setInt( index, v,null ); }

  /**
   * Slot for the stateText
   */
  public static final
  Property stateText = newProperty( Flags.READONLY, BString.make( "unknown" ), null );

  public String getStateText()                { return getString( stateText ); }
  public void setStateText( String v )        { setString( stateText, v,null ); }

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonBacnetScheduleStateText.class);

  //endregion Type

  //////////////////////////////////////////////////////////////////
  // Construction
  //////////////////////////////////////////////////////////////////

  /**
   * Default Constructor
   */
  public BHonBacnetScheduleStateText() {}
  
  /** 
   * Convenience constructor
   * @param index BacNet index value
   * @param stateText text of the state
   */
  public BHonBacnetScheduleStateText(int index, String stateText) 
  {
    // The index is stored as given, so a value such as 0 is kept even though the default is 1.
    setIndex(index);
    setStateText(stateText);
 }
  
  //////////////////////////////////////////////////////////////////
  // Actions
  //////////////////////////////////////////////////////////////////

  public void writeAsn( AsnOutput asnOutput )
  {
    encodeScheduleStateText( asnOutput );
  }

  public void readAsn( AsnInput asnInput )
    throws AsnException
  {
    // Every read attempt fails with AsnException, so this struct cannot be built from received
    // ASN.1 data.
    throw new AsnException("Access denied");
  }
  
  /**
   * Encodes the index and state text between opening and closing tag 0
   * @param out
   */
  private void encodeScheduleStateText( AsnOutput out )
  {
    // Index 3 with the text "Occupied" encodes as opening tag 0, unsigned 3, the string, then
    // closing tag 0.
    out.writeOpeningTag( 0 );
    out.writeUnsignedInteger( getIndex() );
    writeCharacterString( out, getStateText() );
    out.writeClosingTag( 0 );
  }
  
  // This is the overridable hook for the text part of the encoding, and by default it passes the
  // string straight to the output's character-string writer.
  protected void writeCharacterString( AsnOutput out, String s ){
      out.writeCharacterString(s);
  }
}
