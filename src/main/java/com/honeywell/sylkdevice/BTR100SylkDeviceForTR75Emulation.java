/*
 * Models a Sylk device built on the TR75X device type, with a selectable power source and a
 * read-only application type. Its power consumption follows the power source: 74 for sylk and 1
 * for external 24 V. The value is set in the constructor and set again whenever changed() sees
 * powerSource change; the enclosing Sylk container, if there is one, is then told to refresh the
 * host's total. On start it runs the parent start-up, retypes the address as a wall-module address
 * enum, and installs a TR75-emulation compiler last.
 */
package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.compiler.TR100TR75EmulationCompiler;
import com.honeywell.sylkdevice.enums.BPowerSourceEnum;
import com.honeywell.sylkdevice.enums.BTR4XWallModuleAddressEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class BTR100SylkDeviceForTR75Emulation is a sylk specific extension of BDevice and
 * indicates that this device is TR100SylkDeviceForTR75Emulation
 */
@NiagaraType
@NiagaraProperties(
{
	@NiagaraProperty(
		name = "powerSource",
		type = "BEnum",
		defaultValue = "BPowerSourceEnum.DEFAULT"
	),
	@NiagaraProperty
	(
		name = "applicationType",
		type = "String",
		defaultValue = "TR75Emulation",
		flags = Flags.READONLY
	)
})
public class BTR100SylkDeviceForTR75Emulation extends BTR75XSylkDevice
{
	public BTR100SylkDeviceForTR75Emulation()
	{
		super();
		// At construction the power source still holds its default, so consumption changes only if
		// that default is sylk or external24V.
		updatePowerConsumption();
	}

	@Override
	public Type getType() { return TYPE; }

	@Override
	public void started() throws Exception
	{
		super.started();
		// Runs after the parent start-up, so the ordinal it converts is the address the parent
		// leaves in place.
		resolveAddress();
		setUpCompiler();
	}

	/**
	 * This method resolves the address set in BSylkDevice by converting
	 * into a model specific address. In case of any failure, this method
	 * falls back to the default address.
	 */
	private void resolveAddress()
	{
		try
		{
			// Keeps the same ordinal but retypes it as a wall-module address enum. If make throws
			// for that ordinal, the catch below substitutes DEFAULT and logs at SEVERE, so
			// start-up still reaches setUpCompiler.
			setAddress( BTR4XWallModuleAddressEnum.make( getAddress().getOrdinal() ) );
		}
		catch( Exception ex )
		{
			setAddress( BTR4XWallModuleAddressEnum.DEFAULT );
			SylkDeviceLogger.getLogger().log( Level.SEVERE, ex.getMessage(), ex );
		}
	}
	
	private void setUpCompiler()
	{
		TR100TR75EmulationCompiler tr100TR75EmulationCompiler=
				new TR100TR75EmulationCompiler();
		
		setCompiler( tr100TR75EmulationCompiler );
	}
	@Override
	public BIcon getIcon()
	{
		// Builds a new icon from iconPath on every call instead of reading a stored icon slot.
		return BIcon.make( iconPath );
	}
	
	
	  @Override
	public void changed(Property prop, Context cx)
	{
		
	  	super.changed( prop, cx );
	    // super.changed runs for every property, but only a powerSource change triggers
	    // recalculation.
	    if(prop == powerSource )
	    {
	    	updatePowerConsumption();
	    	// A null container is skipped, so only the local consumption changes.
	    	BISylkContainer container = SylkUtil.getSylkContainer(BTR100SylkDeviceForTR75Emulation.this);
			if( container != null )
			{
				container.updateSylkPowerConsumptionOnHost();
			}
	    }
	  }
	// /////////////////////////////////////////////////////////////////////////
	// Property Power source
	// /////////////////////////////////////////////////////////////////////////
	/**
	 * Power source.
	 * 
	 * @return the enumeration
	 */
	public BEnum getPowerSource() {
		return (BEnum)get(powerSource);
	}

	/**
	 * Power source.
	 * 
	 * @param powerSource
	 *            the enumeration
	 */
	public void setPowerSource(BEnum powerSource) {
				set(BTR100SylkDeviceForTR75Emulation.powerSource, powerSource, null);
				
	}
	public static final Property powerSource = newProperty(0,BPowerSourceEnum.DEFAULT, null);
	
	// /////////////////////////////////////////////////////////////////////////
	// Property Application Type
	// /////////////////////////////////////////////////////////////////////////
	/**
	 * Application Type.
	 * 
	 * @return the String
	 */
	public String getApplicationType() {
		return getString(applicationType);
	}

	/**
	 * Application Type.
	 * 
	 * @param newApplicationType
	 *            the String
	 */
	public void setApplicationType(String newApplicationType) {
		
			setString(applicationType, newApplicationType, null);
		
	}

	public static final  Property applicationType = newProperty(Flags.READONLY,
		decode(""), null);

	public static final Type TYPE = Sys.loadType(BTR100SylkDeviceForTR75Emulation.class);

	private static final String iconPath = decode("");

	/** XOR-decodes an obfuscated string literal. */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		// Each character is XORed with one of five keys chosen by its index modulo 5, and the
		// result is interned. For example, index 7 uses key 111 because 7 % 5 = 2.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 51;
					break;
				case 1:
					key = 28;
					break;
				case 2:
					key = 111;
					break;
				case 3:
					key = 74;
					break;
				default:
					key = 40;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public void setPowerConsumptionSylkValue()
	{
	  	setPowerConsumption( (int) 74.0 );
	}
	
	public void setPowerConsumptionExternalValue()
	{
		setPowerConsumption(1);
	}

	private void updatePowerConsumption()
	{
		// The two checks are independent, and a source matching neither leaves the current
		// consumption untouched.
		if (BPowerSourceEnum.sylk.equals(getPowerSource())){
			setPowerConsumptionSylkValue();
		}
	    if (BPowerSourceEnum.external24V.equals(getPowerSource())){
	    
	    	setPowerConsumptionExternalValue();
	    }
	}
} //end of BTR100SylkDeviceForTR75Emulation class
