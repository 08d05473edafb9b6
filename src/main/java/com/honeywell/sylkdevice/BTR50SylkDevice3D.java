/*
 * Specialises the TR50 3N device for the 3D model by overriding the model default and supplying a
 * 3D smart-sensor configuration, alongside the hidden time format and the icon property. Start-up
 * follows the inherited chain (address resolution, power consumption, compiler and container
 * update) and then installs a fresh TR50 compiler through updateDeviceDetails. Reading parameter
 * values back from an online device has an empty body, so nothing is read.
 */
package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.compiler.TR50Compiler;
import com.honeywell.sylkdevice.configuration.tr50.BSmartSensorDeviceConfig3D;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.enums.BTimeDisplayFormatEnum;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class BTR50SylkDevice3D is a sylk specific extension of BDevice and
 * indicates that this device is TR50 3D model.
 */
@NiagaraType
@NiagaraProperties({
@NiagaraProperty(name = "model",              // property name
				    type = "BEnum",                  // property type
					defaultValue = "BSylkDeviceTypeEnum.tr50_3D",   
					override = true, flags = 9),
@NiagaraProperty(name = "deviceConfiguration",              // property name
							    type = "BSmartSensorDeviceConfig",                  // property type
								defaultValue = "new BSmartSensorDeviceConfig3D()",override = true ),
@NiagaraProperty(name = "timeFormat",              		// property name
								type = "BTimeDisplayFormatEnum",                  // property type
								flags = Flags.HIDDEN,
								defaultValue = "BTimeDisplayFormatEnum.DEFAULT",override = true ),
@NiagaraProperty(name = "icon",
				type="BIcon",
				defaultValue="BIcon.make(SylkConstants.ICON_DIR + \"TR50_device.png\")"
							,override = true, flags = 5)
	})
public class BTR50SylkDevice3D extends BTR50SylkDevice3N
{
	
  // These static fields have the same names as those in BTR50SylkDevice3N and hide them.
  // Unqualified references inside this class therefore resolve to these 3D defaults.
  public static final Property model = newProperty(9, BSylkDeviceTypeEnum.tr50_3D, null);
  public static final Property deviceConfiguration = newProperty(0, new BSmartSensorDeviceConfig3D(), null);
  public static final Property timeFormat = newProperty(Flags.HIDDEN, BTimeDisplayFormatEnum.DEFAULT, null);
  public static final Property icon = newProperty(5, BIcon.make(decode("")), null);

  @Override
public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR50SylkDevice3D.class);

  /** XOR-decodes an obfuscated string literal. */
  private static String decode(String encoded)
  {
	  // Each character is XORed with a key picked by index modulo 5 from 73, 71, 98, 34 and 108,
	  // and the result is interned. For example, index 5 wraps back to key 73.
	  char[] chars = encoded.toCharArray();
	  for (int i = 0; i < chars.length; i++)
	  {
		  int key;
		  switch (i % 5)
		  {
			  case 0:
				  key = 73;
				  break;
			  case 1:
				  key = 71;
				  break;
			  case 2:
				  key = 98;
				  break;
			  case 3:
				  key = 34;
				  break;
			  default:
				  key = 108;
				  break;
		  }
		  chars[i] = (char) (chars[i] ^ key);
	  }
	  return new String(chars).intern();
  }

  @Override
	public void started() throws Exception
  {
	  super.started();
	 updateDeviceDetails();
  }

  @Override
  public void updateDeviceDetails()
  {
	  // Each call replaces the current compiler with a new TR50Compiler instance.
	  TR50Compiler tr50Compiler=new TR50Compiler();
	  setCompiler( tr50Compiler );
  }
 
  @Override
  public void readAndUpdateParameterValuesFromOnlineSylkDevice()
  {

  }

} //end of BTR50SylkDevice3D class
