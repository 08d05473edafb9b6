/*
 * Extends the TR40 device with a power-source choice, a smart-sensor device configuration, a
 * hidden time format and an icon, and pins the model default to TR50 3N. The constructor first
 * sets power consumption from the power source: 74 for sylk, 1 for external 24 V. changed()
 * recomputes it and refreshes the enclosing container's host total whenever powerSource changes.
 * At start, the inherited TR40 start-up sets consumption again from the model ordinal and notifies
 * the container, and only then does updateDeviceDetails swap the TR40 compiler for a TR50 one.
 */
package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.compiler.TR50Compiler;
import com.honeywell.sylkdevice.configuration.tr50.BSmartSensorDeviceConfig;
import com.honeywell.sylkdevice.enums.BPowerSourceEnum;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.enums.BTimeDisplayFormatEnum;
import com.honeywell.sylkdevice.util.SylkUtil;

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
 * This class BTR50SylkDevice3N is a sylk specific extension of BDevice and
 * indicates that this device is TR50 3N model.
 */
@NiagaraType
@NiagaraProperties({
@NiagaraProperty(name = "model",              // property name
				    type = "BEnum",                  // property type
					defaultValue = "BSylkDeviceTypeEnum.tr50_3N",   
					override = true, flags = 9),
@NiagaraProperty(	    
		name = "powerSource",
		type = "BEnum",
		defaultValue = "BPowerSourceEnum.DEFAULT"
	),
@NiagaraProperty(name = "deviceConfiguration",              // property name
							    type = "BSmartSensorDeviceConfig",                  // property type
								defaultValue = "new BSmartSensorDeviceConfig()"
 ),
@NiagaraProperty(name = "timeFormat",              		// property name
								type = "BTimeDisplayFormatEnum",                  // property type
								flags = Flags.HIDDEN,
								defaultValue = "BTimeDisplayFormatEnum.DEFAULT",override = true ),
								@NiagaraProperty(name = "icon",
								type="BIcon",
								defaultValue="BIcon.make(SylkConstants.ICON_DIR + \"TR50_device.png\")"
											,override = true, flags = 5)
						})
public class BTR50SylkDevice3N extends BTR40SylkDevice
{
	
  public static final Property model = newProperty(9, BSylkDeviceTypeEnum.tr50_3N, null);

  @Override
public Type getType() { return TYPE; }

  @Override
	public void started() throws Exception
  {
	  super.started();
	 // The call dispatches dynamically, so a subclass that overrides updateDeviceDetails has its
	 // own version run here.
	 updateDeviceDetails();
  }

  public void updateDeviceDetails()
  {
	  TR50Compiler tr50Compiler=new TR50Compiler();
	  setCompiler( tr50Compiler );		
  }
 
  @Override
  public void readAndUpdateParameterValuesFromOnlineSylkDevice()
  {
	
  }
  
  public BTR50SylkDevice3N()
  {
  	// The power source still holds its default here, so consumption changes only if that default
  	// is sylk or external24V.
  	updatePowerConsumption2();
  }
	/**
	 * Recalculates the power consumption and updates the host container
	 * when the power source changes.
	 */
	@Override
	public void changed( Property property, Context context )
	{
	    
		super.changed(property, context);
		
		// super.changed handles every property first, and only a powerSource change triggers
		// recalculation.
		if( property == powerSource )
		{
			updatePowerConsumption2();
		    // A null container is skipped, leaving only the local consumption updated.
		    BISylkContainer container = SylkUtil.getSylkContainer(BTR50SylkDevice3N.this);
			if( container != null )
			{
				container.updateSylkPowerConsumptionOnHost();
			}
		}
		
	}
	
	
	
	public static final Property powerSource = newProperty(0,
			BPowerSourceEnum.DEFAULT, null);
	// Defaults to a plain BSmartSensorDeviceConfig. BTR50SylkDevice3D declares its own field of
	// this name with a 3D configuration.
	public static final Property deviceConfiguration = newProperty(
			0, new BSmartSensorDeviceConfig(), null);
	public static final Property timeFormat = newProperty(Flags.HIDDEN,
			BTimeDisplayFormatEnum.DEFAULT, null);
	public static final Property icon = newProperty(5, BIcon.make(decode("")), null);

	public static final Type TYPE = Sys.loadType(BTR50SylkDevice3N.class);

	/** XOR-decodes an obfuscated string literal. */
	private static String decode(String encoded)
	{
		// Keys cycle through 20, 126, 116, 19 and 63 by index modulo 5, and the result is
		// interned. For example, index 3 and index 8 both use 19.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 20;
					break;
				case 1:
					key = 126;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 19;
					break;
				default:
					key = 63;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public BEnum getPowerSource() {
		return (BEnum)get(powerSource);
	}

	
	public void setPowerSource(BEnum powerSource) {
				set(BTR50SylkDevice3N.powerSource, powerSource, null);
				
	}
	
 public BSmartSensorDeviceConfig getDeviceConfiguration() {
		return (BSmartSensorDeviceConfig)get(deviceConfiguration);
	}

	/**
	 * This method can be used to set the value of the property programmatically.
	 * 
	 * @param v
	 */
 public void setDeviceConfiguration(BSmartSensorDeviceConfig v) {
			set(BTR50SylkDevice3N.deviceConfiguration, v, null);
	
	}
		
	private void updatePowerConsumption2()
	{
		// The two checks are independent, so a source matching neither value leaves the current
		// consumption as it was.
		if (BPowerSourceEnum.sylk.equals(getPowerSource())){
			setPowerConsumptionSylkValue();
		}
	    if (BPowerSourceEnum.external24V.equals(getPowerSource())){
	    	setPowerConsumptionExternalValue();
	    }
	}
	
	
	public void setPowerConsumptionSylkValue()
	{
	  	// The cast turns 74.0 into exactly 74, the same sylk value that
	  	// BTR100SylkDeviceForTR75Emulation uses.
	  	setPowerConsumption( (int) 74.0 );
	}
	
	public void setPowerConsumptionExternalValue()
	{
		setPowerConsumption(1);
	}
	
} //end of BTR50SylkDevice3N class
