package com.honeywell.irmnano.util;

import com.honeywell.irmnano.manager.BCompressionTypeEnum;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Class definition to encompass all nano file generation arguments. (Commands, binaries etc)
 */
@NiagaraType
@NiagaraProperties({
	// Defaults leave commands and files unencrypted and uncompressed unless a caller sets them.
	@NiagaraProperty(name = "nanoCommandsToBeEncrypted", type = "boolean", defaultValue = "false"),
	@NiagaraProperty(name = "compressionType", type = "BCompressionTypeEnum", defaultValue = "BCompressionTypeEnum.noCompression"),
	@NiagaraProperty(name = "fileToBeEncrypted", type = "boolean", defaultValue = "false")
	})
public class BFileGenerationArguments extends BComponent
{
	
	// Chooses whether the nano commands are encrypted, separately from the generated file itself.
	public boolean getNanoCommandsToBeEncrypted() { return getBoolean(nanoCommandsToBeEncrypted); }
	public void setNanoCommandsToBeEncrypted(boolean v) { setBoolean(nanoCommandsToBeEncrypted, v, null); }
	/**
	 * Slot for the {@code nanoCommandsToBeEncrypted} property.
	 * @see #getNanoCommandsToBeEncrypted
	 * @see #setNanoCommandsToBeEncrypted
	 */
	public static final Property nanoCommandsToBeEncrypted = newProperty(0, false, null);
	
	/**
	 * Slot for the {@code compressionType} property.
	 * @see #getCompressionType
	 * @see #setCompressionType
	 */
	public BCompressionTypeEnum getCompressionType() { return (BCompressionTypeEnum)get(compressionType); }
	public void setCompressionType(BCompressionTypeEnum v) { set(compressionType, v, null); }
	/**
	 * Compression Configuration article.
	 */
	public static final Property compressionType = newProperty(0, BCompressionTypeEnum.noCompression, null);
	
	/**
	 * Slot for the {@code fileToBeEncrypted} property.
	 * @see #getFileToBeEncrypted
	 * @see #setFileToBeEncrypted
	 */
	public boolean getFileToBeEncrypted() { return getBoolean(fileToBeEncrypted); }
	public void setFileToBeEncrypted(boolean v) { setBoolean(fileToBeEncrypted, v, null); }
	/**
	 * Encryption Configuration article.
	 */
	public static final Property fileToBeEncrypted = newProperty(0, false, null);
	//region Type
	@Override
	public Type getType() { return TYPE; }
	// Loaded after all Property fields so the type sees every slot declared above.
	public static final Type TYPE = Sys.loadType(BFileGenerationArguments.class);
}
