/*
 * Holds the arguments for a teach to a controller as a Niagara component with four properties. The
 * teach option is visible and defaults to Teach. Three hidden settings cover command encryption,
 * compression type and file encryption, with defaults of false, no compression and false. Each
 * getter reads and each setter writes its slot in the component's property store, so a later
 * reader of the same instance sees what was set here.
 */
package com.honeywell.irmnano.util;

import com.honeywell.irmnano.manager.BCompressionTypeEnum;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Used for showing the teach options
 */

@NiagaraType
@NiagaraProperties(
	{
		@NiagaraProperty(
				name = "teachOption",
				type = "BTeachParameterEnum",
				defaultValue = "BTeachParameterEnum.DEFAULT"
		),
		@NiagaraProperty(
				name = "nanoCommandsToBeEncrypted",
				type = "boolean",
				defaultValue = "false",
				flags = Flags.HIDDEN 
		),
		@NiagaraProperty(
				name = "compressionType",
				type = "BCompressionTypeEnum",
				defaultValue = "BCompressionTypeEnum.noCompression",
				flags = Flags.HIDDEN 
		),
		@NiagaraProperty(
				name = "fileToBeEncrypted",
				type = "boolean",
				defaultValue = "false",
				flags = Flags.HIDDEN 
		)
		
	}
)
public class BTeachToControllerArguments extends BComponent 
{ 
	
	public BTeachToControllerArguments()
	{
	}
	// The slot's default is a BTeachParameterEnum and the setter only accepts that type, so the
	// cast matches what this class stores.
	public BTeachParameterEnum getTeachOption() {return (BTeachParameterEnum)get(teachOption);}
	public void setTeachOption(BTeachParameterEnum v){set(teachOption,v,null);}
	// Flags 0 keeps this slot visible, while the other three slots carry Flags.HIDDEN, so only the
	// teach option is shown; the @NiagaraProperties block above declares the same defaults and
	// flags.
	public static final Property teachOption = newProperty(0, BTeachParameterEnum.DEFAULT, null);
	
	public boolean getNanoCommandsToBeEncrypted() { return getBoolean(nanoCommandsToBeEncrypted); }
	public void setNanoCommandsToBeEncrypted(boolean v) { setBoolean(nanoCommandsToBeEncrypted, v, null); }
	public static final Property nanoCommandsToBeEncrypted = newProperty(Flags.HIDDEN, false, null);
	
	public BCompressionTypeEnum getCompressionType() {return (BCompressionTypeEnum)get(compressionType);}
	public void setCompressionType(BCompressionTypeEnum v){set(compressionType,v,null);}
	public static final Property compressionType = newProperty(Flags.HIDDEN, BCompressionTypeEnum.noCompression, null);

	public boolean getFileToBeEncrypted() { return getBoolean(fileToBeEncrypted); }
	public void setFileToBeEncrypted(boolean v) { setBoolean(fileToBeEncrypted, v, null); }
	public static final Property fileToBeEncrypted = newProperty(Flags.HIDDEN, false, null);

	

	@Override
	public Type getType()
	{
		return TYPE;
	}
	public static final Type TYPE = Sys.loadType(BTeachToControllerArguments.class);
}
