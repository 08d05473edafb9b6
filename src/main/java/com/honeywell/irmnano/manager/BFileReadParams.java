package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This groups the arguments for reading part of a file: which file, where to start, and how many
 * units to read. All three default to 0. The fields are plain ints with no range facets, so
 * negative values are not rejected here. As a struct, it is held by value in its parent slot.
 */
@NiagaraType
@NiagaraProperties(
		{
				// A fileId of 0 is also the default, so an unset struct cannot be told apart from
				// a request for file 0.
				@NiagaraProperty( name = "fileId", type = "int", defaultValue = "0"),
				@NiagaraProperty( name = "startFileOffset", type = "int", defaultValue = "0"),
				@NiagaraProperty( name = "totalSizeToRead", type = "int", defaultValue = "0")
		}
)
public class BFileReadParams extends BStruct
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


	////////////////////////////////////////////////////////////////
	// Property "fileId"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code fileId} property.
	 * @see #getFileId
	 * @see #setFileId
	 */
	public static final Property fileId = newProperty(0, 0, null);

	/**
	 * Get the {@code fileId} property.
	 * @see #fileId
	 */
	public int getFileId() { return getInt(fileId); }

	/**
	 * Set the {@code fileId} property.
	 * @see #fileId
	 */
	public void setFileId(int v) { setInt(fileId, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "startFileOffset"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code startFileOffset} property.
	 * @see #getStartFileOffset
	 * @see #setStartFileOffset
	 */
	public static final Property startFileOffset = newProperty(0, 0, null);

	/**
	 * Get the {@code startFileOffset} property.
	 * @see #startFileOffset
	 */
	public int getStartFileOffset() { return getInt(startFileOffset); }

	/**
	 * Set the {@code startFileOffset} property.
	 * @see #startFileOffset
	 */
	public void setStartFileOffset(int v) { setInt(startFileOffset, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "totalSizeToRead"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code totalSizeToRead} property.
	 * @see #getTotalSizeToRead
	 * @see #setTotalSizeToRead
	 */
	public static final Property totalSizeToRead = newProperty(0, 0, null);

	/**
	 * Get the {@code totalSizeToRead} property.
	 * @see #totalSizeToRead
	 */
	public int getTotalSizeToRead() { return getInt(totalSizeToRead); }

	/**
	 * Set the {@code totalSizeToRead} property.
	 * @see #totalSizeToRead
	 */
	public void setTotalSizeToRead(int v) { setInt(totalSizeToRead, v, null); }

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BFileReadParams.class);

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
