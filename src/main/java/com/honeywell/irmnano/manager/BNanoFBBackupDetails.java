package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*-
 * For restore functionality
 */

@NiagaraType
@NiagaraProperties({
// Record kept per function block for restore: its name, an integer type code and its slot path.
// All three are read-only. The type code defaults to 0 and the strings to empty until a backup
// fills them.
@NiagaraProperty(name="nameOfTheBlock",type="baja:String",defaultValue="",flags=Flags.READONLY),
@NiagaraProperty(name="fbType",type="baja:Integer",defaultValue="BInteger.make(0)",flags=Flags.READONLY),
@NiagaraProperty(name="slotPathOfTheComponent",type="baja:String",defaultValue="",flags=Flags.READONLY)
})

public class BNanoFBBackupDetails extends BComponent 
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@ $com.honeywell.irmnano.manager.BNanoFBBackupDetails(1937749500)1.1$ @*/

	////////////////////////////////////////////////////////////////
	// Property "nameOfTheBlock"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the block.
	 * to identify the functionBlock
	 * @see BNanoFBBackupDetails#getNameOfTheBlock
	 * @see BNanoFBBackupDetails#setNameOfTheBlock
	 */
	public static final Property nameOfTheBlock = newProperty(Flags.READONLY, "", null);

	/**
	 * Get the &#34;NameOfTheBlock&#34; slot.
	 * to identify the functionBlock
	 * @see BNanoFBBackupDetails#nameOfTheBlock
	 */
	public String getNameOfTheBlock() { return getString(nameOfTheBlock); }

	/**
	 * Set the &#34;NameOfTheBlock&#34; slot.
	 * to identify the functionBlock
	 * @see BNanoFBBackupDetails#nameOfTheBlock
	 */
	public void setNameOfTheBlock(String v) { setString(nameOfTheBlock, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "fbType"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the FBType.
	 * to indicate the originaltype of the fb
	 * @see BNanoFBBackupDetails#getFbType
	 * @see BNanoFBBackupDetails#setFbType
	 */
	public static final Property fbType = newProperty(Flags.READONLY, BInteger.make(0).getInt(), null);

	/**
	 * Get the &#34;FbType&#34; slot.
	 * to indicate the originaltype of the fb
	 * @see BNanoFBBackupDetails#fbType
	 */
	public int getFbType() { return getInt(fbType); }

	/**
	 * Set the &#34;FbType&#34; slot.
	 * to indicate the originaltype of the fb
	 * @see BNanoFBBackupDetails#fbType
	 */
	public void setFbType(int v) { setInt(fbType, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "slotPathOfTheComponent"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the slotPathOfTheComponent.
	 * to find the fb
	 * @see BNanoFBBackupDetails#getSlotPathOfTheComponent
	 * @see BNanoFBBackupDetails#setSlotPathOfTheComponent
	 */
	public static final Property slotPathOfTheComponent = newProperty(Flags.READONLY, "", null);

	/**
	 * Get the &#34;SlotPathOfTheComponent&#34; slot.
	 * to find the fb
	 * @see BNanoFBBackupDetails#slotPathOfTheComponent
	 */
	public String getSlotPathOfTheComponent() { return getString(slotPathOfTheComponent); }

	/**
	 * Set the &#34;SlotPathOfTheComponent&#34; slot.
	 * to find the fb
	 * @see BNanoFBBackupDetails#slotPathOfTheComponent
	 */
	public void setSlotPathOfTheComponent(String v) { setString(slotPathOfTheComponent, v, null); }

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	/** @return the static type definition */
	@Override
	public Type getType() { return TYPE; }
	/** the static type definition */
	public static final Type TYPE = Sys.loadType(BNanoFBBackupDetails.class);

	/*@ $com.honeywell.irmnano.manager.BNanoFBBackupDetails(1937749500)1.1$ @*/
	/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

}
