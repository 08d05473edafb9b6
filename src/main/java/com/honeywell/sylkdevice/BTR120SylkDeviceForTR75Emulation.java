package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.compiler.TR120TR75EmulationCompiler;
import com.honeywell.sylkdevice.enums.BTR120WallModuleAddressEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;

import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class BTR120SylkDeviceForTR75Emulation is a sylk specific extension of BDevice and
 * indicates that this device is TR120SylkDeviceForTR75Emulation
 */
@NiagaraType
@NiagaraProperty(name = "applicationType",  type = "String",
	defaultValue = "TR75Emulation", flags = Flags.READONLY)
public class BTR120SylkDeviceForTR75Emulation extends BTR75XSylkDevice
{
	public BTR120SylkDeviceForTR75Emulation()
	{
		super();
		setPowerConsumption(55);
	}

	@Override
	public Type getType() { return TYPE; }

	@Override
	public void started() throws Exception
	{
		super.started();
		setIcon(BIcon.make(iconPath));
		resolveAddress();
		setUpCompiler();
	}

	private void setUpCompiler()
	{
		TR120TR75EmulationCompiler tr120TR75EmulationCompiler =
			new TR120TR75EmulationCompiler();
		
		setCompiler( tr120TR75EmulationCompiler );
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
			setAddress( BTR120WallModuleAddressEnum.make( getAddress().getOrdinal() ) );
		}
		catch( Exception ex )
		{
			setAddress( BTR120WallModuleAddressEnum.DEFAULT );
			SylkDeviceLogger.getLogger().log( Level.SEVERE, ex.getMessage(), ex );
		}
	}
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

	public static final Property applicationType = newProperty(Flags.READONLY,
		decode(""), null);

	public static final Type TYPE = Sys.loadType(BTR120SylkDeviceForTR75Emulation.class);

	private static final String iconPath = decode("");

	/** XOR-decodes an obfuscated string literal. */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 60;
					break;
				case 1:
					key = 33;
					break;
				case 2:
					key = 76;
					break;
				case 3:
					key = 96;
					break;
				default:
					key = 5;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
} //end of BTR120SylkDeviceForTR75Emulation class
