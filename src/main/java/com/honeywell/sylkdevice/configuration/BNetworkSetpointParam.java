/*
 * Models a network setpoint parameter that holds TR7X and TR42 nested configurations and keeps its
 * inherited paramPermissions in the enum suited to the owning device. started and changed apply
 * the same mapping. On a BTR42SylkDevice, ordinal 0 becomes contractorOnly and any other ordinal
 * becomes tenantReadWrite; other devices get BTenantReadWriteParamPermissionsEnum with the same
 * ordinal. Validation reports the errors of the two nested configs. Online reads need both a
 * container and a device before anything runs.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.enums.BTR42ParamPermissionsEnum;
import com.honeywell.sylkdevice.enums.BTenantReadWriteParamPermissionsEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.List;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 *  This class represents a Network Setpoint parameter with TR7X and TR42 additional configuration.
 */
@NiagaraType
@NiagaraProperties({
                       @NiagaraProperty(name = "icon", type = "BIcon", defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"DynamicValue.png\")", flags = 5),
                       @NiagaraProperty(name = "allowNullValue", type = "boolean", defaultValue = "false", facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")),
                       @NiagaraProperty(name = "tR7XConfig", type = "BTR7XNWSetpointAdditionalConfig", defaultValue = "new BTR7XNWSetpointAdditionalConfig()"),
                       @NiagaraProperty(name = "tR4XConfig", type = "BTR42NWSetpointAdditionalConfig", defaultValue = "new BTR42NWSetpointAdditionalConfig()")
                   })
public class BNetworkSetpointParam extends BSylkInputOutputParam implements BITR7XConfig, BITR42Config
{
   // fromXorChars consumes the array that toXorChars returns, so the two steps always run in that
   // order.
   public static final Property icon = newProperty(5, BIcon.make(fromXorChars(toXorChars(""))), null);
   // allowNullValue defaults to false, with facets that pair two keys with SylkConstants.YES_TEXT
   // and SylkConstants.NO_TEXT.
   public static final Property allowNullValue = newProperty(0, false, BFacets.make(BFacets.make(fromXorChars(toXorChars("")), SylkConstants.YES_TEXT), BFacets.make(fromXorChars(toXorChars("")), SylkConstants.NO_TEXT)));
   public static final Property tR7XConfig = newProperty(0, new BTR7XNWSetpointAdditionalConfig(), null);
   public static final Property tR4XConfig = newProperty(0, new BTR42NWSetpointAdditionalConfig(), null);

   public BIcon getIcon()
   {
      return (BIcon)get(icon);
   }

   public void setIcon(BIcon icon)
   {
      set(BNetworkSetpointParam.icon, icon, null);
   }

   public boolean getAllowNullValue()
   {
      return getBoolean(allowNullValue);
   }

   public void setAllowNullValue(boolean allowNullValue)
   {
      setBoolean(BNetworkSetpointParam.allowNullValue, allowNullValue, null);
   }

   public BTR7XNWSetpointAdditionalConfig getTR7XConfig()
   {
      return (BTR7XNWSetpointAdditionalConfig)get(tR7XConfig);
   }

   public void setTR7XConfig(BTR7XNWSetpointAdditionalConfig value)
   {
      set(tR7XConfig, value, null);
   }

   public BTR42NWSetpointAdditionalConfig getTR4XConfig()
   {
      return (BTR42NWSetpointAdditionalConfig)get(tR4XConfig);
   }

   public void setTR4XConfig(BTR42NWSetpointAdditionalConfig value)
   {
      set(tR4XConfig, value, null);
   }

   ////////////////////////////////////////////////////////////////
   // Type
   ////////////////////////////////////////////////////////////////

   @Override
   public Type getType()
   {
      return TYPE;
   }

   @Override
   public void started() throws Exception
   {
      super.started();

      // The device is looked up without a container. A null device fails the instanceof test and
      // takes the non-TR42 branch.
      BSylkDevice sylkDevice = BSylkDevice.getSylkDeviceFromSylkParam(this);

      if(sylkDevice instanceof BTR42SylkDevice)
      {
         // For example, a TR42 device with ordinal 3 ends as tenantReadWrite, while a non-TR42
         // device with ordinal 3 gets BTenantReadWriteParamPermissionsEnum.make(3).
         int defaultParamPermissionsOrdinal = getParamPermissions().getOrdinal();
         if(defaultParamPermissionsOrdinal == 0)
         {
            setParamPermissions(BTR42ParamPermissionsEnum.contractorOnly);
         }
         else
         {
            setParamPermissions(BTR42ParamPermissionsEnum.tenantReadWrite);
         }
      }
      else
      {
         setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(getParamPermissions().getOrdinal()));
      }
   }

   @Override
   public void changed(Property property, Context context)
   {
      int defaultParamPermissionsOrdinal;
      // The superclass handler always runs first. The remapping below happens only at steady state
      // and only when the sylkDevice slot itself changes, so moving to another device converts the
      // stored ordinal into that device's enum.
      super.changed(property,context);

      if(!Sys.atSteadyState())
      {
         return;
      }
      if(property == sylkDevice)
      {
         // This local variable shadows the inherited sylkDevice property compared above.
         BSylkDevice sylkDevice = BSylkDevice.getSylkDeviceFromSylkParam(this);

         defaultParamPermissionsOrdinal = getParamPermissions().getOrdinal();

         if(sylkDevice instanceof BTR42SylkDevice)
         {
            if(defaultParamPermissionsOrdinal == 0)
            {
               setParamPermissions(BTR42ParamPermissionsEnum.contractorOnly);
            }
            else
            {
               setParamPermissions(BTR42ParamPermissionsEnum.tenantReadWrite);
            }
         }
         else
         {
            setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(defaultParamPermissionsOrdinal));
         }
      }
   }

   // The list starts as the one returned by the TR7X config and receives the TR4X errors. No
   // superclass validation result is included.
   @Override
   public List<String> doValidate()
   {
      // Validation of the TR7X and TR42 additional configurations
      final List<String> validationErrors = getTR7XConfig().doValidate();
      validationErrors.addAll(getTR4XConfig().doValidate());
      return validationErrors;
   }

   @Override
   public void readAndUpdateParameterValueFromOnlineSylkDevice() {

      // Because these checks come before the superclass call, nothing at all is read when the
      // container or device is missing.
      BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);

      if(null == sylkContainer) {
         return;
      }

      final BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer);

      if(null == sylkDevice) {
         return;
      }

      super.readAndUpdateParameterValueFromOnlineSylkDevice();
      // Only TR42 devices also refresh the TR4X config, through its
      // readAndUpdateParameterValueFromSylkDevice.
      if(sylkDevice instanceof BTR42SylkDevice) {
    	  getTR4XConfig().readAndUpdateParameterValueFromSylkDevice(sylkContainer);
      }
   }


  /**
   * First decoding step: a single-character string gets its character XOR-ed with 0x2f.
   */
  private static char[] toXorChars(String source) {
		char[] result = source.toCharArray();
		// Inputs of any other length come back as their char arrays without change.
		if (result.length == 1) {
			result[0] ^= 0x2f;
		}
		return result;
	}

  /**
   * Second decoding step: XOR with a five-value cyclic key.
   */
	private static String fromXorChars(char[] chars) {
		// The caller's array is overwritten in place; index 7, for example, uses key slot 7 % 5 =
		// 2. The result is interned, so equal outputs are the same String instance.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 91;
					break;
				case 1:
					key = 102;
					break;
				case 2:
					key = 98;
					break;
				case 3:
					key = 120;
					break;
				default:
					key = 47;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
   ////////////////////////////////////////////////////////////////
   // Type
   ////////////////////////////////////////////////////////////////

   public static final Type TYPE = Sys.loadType(BNetworkSetpointParam.class);

}
