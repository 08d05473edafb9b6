package com.honeywell.irmnano.customsensor;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * 
 * BCustomSensorConfigDetails holds the fixed set of custom sensor configurations of the station
 * 
 *
 */
@NiagaraType
@NiagaraProperties({
	// The ten sensors are fixed slots with indexes 101 to 110. These indexes are the IDs that
	// getCustomSensorConfigFromId matches on, so changing one changes which sensor a lookup
	// returns.
	@NiagaraProperty(name = "CustomSensor1", type = "BCustomSensorConfigComponent", defaultValue = "BCustomSensorConfigComponent.makeCustomSensorConfigComponent(101)"),
	@NiagaraProperty(name = "CustomSensor2", type = "BCustomSensorConfigComponent", defaultValue = "BCustomSensorConfigComponent.makeCustomSensorConfigComponent(102)"),
	@NiagaraProperty(name = "CustomSensor3", type = "BCustomSensorConfigComponent", defaultValue = "BCustomSensorConfigComponent.makeCustomSensorConfigComponent(103)"),
	@NiagaraProperty(name = "CustomSensor4", type = "BCustomSensorConfigComponent", defaultValue = "BCustomSensorConfigComponent.makeCustomSensorConfigComponent(104)"),
	@NiagaraProperty(name = "CustomSensor5", type = "BCustomSensorConfigComponent", defaultValue = "BCustomSensorConfigComponent.makeCustomSensorConfigComponent(105)"),
	@NiagaraProperty(name = "CustomSensor6", type = "BCustomSensorConfigComponent", defaultValue = "BCustomSensorConfigComponent.makeCustomSensorConfigComponent(106)"),
	@NiagaraProperty(name = "CustomSensor7", type = "BCustomSensorConfigComponent", defaultValue = "BCustomSensorConfigComponent.makeCustomSensorConfigComponent(107)"),
	@NiagaraProperty(name = "CustomSensor8", type = "BCustomSensorConfigComponent", defaultValue = "BCustomSensorConfigComponent.makeCustomSensorConfigComponent(108)"),
	@NiagaraProperty(name = "CustomSensor9", type = "BCustomSensorConfigComponent", defaultValue = "BCustomSensorConfigComponent.makeCustomSensorConfigComponent(109)"),
	@NiagaraProperty(name = "CustomSensor10", type = "BCustomSensorConfigComponent", defaultValue = "BCustomSensorConfigComponent.makeCustomSensorConfigComponent(110)")
})
@SuppressWarnings("unused")
public class BCustomSensorConfigDetails extends BComponent {

	//--------------------------------------------------------------------------
	// Properties
	//--------------------------------------------------------------------------

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "CustomSensor1"

  /**
   * Slot for the {@code CustomSensor1} property.
   * @see #getCustomSensor1
   * @see #setCustomSensor1
   */
  public static final Property CustomSensor1 = newProperty(0, BCustomSensorConfigComponent.makeCustomSensorConfigComponent(101), null);

  /**
   * Get the {@code CustomSensor1} property.
   * @see #CustomSensor1
   */
  public BCustomSensorConfigComponent getCustomSensor1() { return (BCustomSensorConfigComponent)get(CustomSensor1); }

  /**
   * Set the {@code CustomSensor1} property.
   * @see #CustomSensor1
   */
  public void setCustomSensor1(BCustomSensorConfigComponent v) { set(CustomSensor1, v, null); }

  //endregion Property "CustomSensor1"

  //region Property "CustomSensor2"

  /**
   * Slot for the {@code CustomSensor2} property.
   * @see #getCustomSensor2
   * @see #setCustomSensor2
   */
  public static final Property CustomSensor2 = newProperty(0, BCustomSensorConfigComponent.makeCustomSensorConfigComponent(102), null);

  /**
   * Get the {@code CustomSensor2} property.
   * @see #CustomSensor2
   */
  public BCustomSensorConfigComponent getCustomSensor2() { return (BCustomSensorConfigComponent)get(CustomSensor2); }

  /**
   * Set the {@code CustomSensor2} property.
   * @see #CustomSensor2
   */
  public void setCustomSensor2(BCustomSensorConfigComponent v) { set(CustomSensor2, v, null); }

  //endregion Property "CustomSensor2"

  //region Property "CustomSensor3"

  /**
   * Slot for the {@code CustomSensor3} property.
   * @see #getCustomSensor3
   * @see #setCustomSensor3
   */
  public static final Property CustomSensor3 = newProperty(0, BCustomSensorConfigComponent.makeCustomSensorConfigComponent(103), null);

  /**
   * Get the {@code CustomSensor3} property.
   * @see #CustomSensor3
   */
  public BCustomSensorConfigComponent getCustomSensor3() { return (BCustomSensorConfigComponent)get(CustomSensor3); }

  /**
   * Set the {@code CustomSensor3} property.
   * @see #CustomSensor3
   */
  public void setCustomSensor3(BCustomSensorConfigComponent v) { set(CustomSensor3, v, null); }

  //endregion Property "CustomSensor3"

  //region Property "CustomSensor4"

  /**
   * Slot for the {@code CustomSensor4} property.
   * @see #getCustomSensor4
   * @see #setCustomSensor4
   */
  public static final Property CustomSensor4 = newProperty(0, BCustomSensorConfigComponent.makeCustomSensorConfigComponent(104), null);

  /**
   * Get the {@code CustomSensor4} property.
   * @see #CustomSensor4
   */
  public BCustomSensorConfigComponent getCustomSensor4() { return (BCustomSensorConfigComponent)get(CustomSensor4); }

  /**
   * Set the {@code CustomSensor4} property.
   * @see #CustomSensor4
   */
  public void setCustomSensor4(BCustomSensorConfigComponent v) { set(CustomSensor4, v, null); }

  //endregion Property "CustomSensor4"

  //region Property "CustomSensor5"

  /**
   * Slot for the {@code CustomSensor5} property.
   * @see #getCustomSensor5
   * @see #setCustomSensor5
   */
  public static final Property CustomSensor5 = newProperty(0, BCustomSensorConfigComponent.makeCustomSensorConfigComponent(105), null);

  /**
   * Get the {@code CustomSensor5} property.
   * @see #CustomSensor5
   */
  public BCustomSensorConfigComponent getCustomSensor5() { return (BCustomSensorConfigComponent)get(CustomSensor5); }

  /**
   * Set the {@code CustomSensor5} property.
   * @see #CustomSensor5
   */
  public void setCustomSensor5(BCustomSensorConfigComponent v) { set(CustomSensor5, v, null); }

  //endregion Property "CustomSensor5"

  //region Property "CustomSensor6"

  /**
   * Slot for the {@code CustomSensor6} property.
   * @see #getCustomSensor6
   * @see #setCustomSensor6
   */
  public static final Property CustomSensor6 = newProperty(0, BCustomSensorConfigComponent.makeCustomSensorConfigComponent(106), null);

  /**
   * Get the {@code CustomSensor6} property.
   * @see #CustomSensor6
   */
  public BCustomSensorConfigComponent getCustomSensor6() { return (BCustomSensorConfigComponent)get(CustomSensor6); }

  /**
   * Set the {@code CustomSensor6} property.
   * @see #CustomSensor6
   */
  public void setCustomSensor6(BCustomSensorConfigComponent v) { set(CustomSensor6, v, null); }

  //endregion Property "CustomSensor6"

  //region Property "CustomSensor7"

  /**
   * Slot for the {@code CustomSensor7} property.
   * @see #getCustomSensor7
   * @see #setCustomSensor7
   */
  public static final Property CustomSensor7 = newProperty(0, BCustomSensorConfigComponent.makeCustomSensorConfigComponent(107), null);

  /**
   * Get the {@code CustomSensor7} property.
   * @see #CustomSensor7
   */
  public BCustomSensorConfigComponent getCustomSensor7() { return (BCustomSensorConfigComponent)get(CustomSensor7); }

  /**
   * Set the {@code CustomSensor7} property.
   * @see #CustomSensor7
   */
  public void setCustomSensor7(BCustomSensorConfigComponent v) { set(CustomSensor7, v, null); }

  //endregion Property "CustomSensor7"

  //region Property "CustomSensor8"

  /**
   * Slot for the {@code CustomSensor8} property.
   * @see #getCustomSensor8
   * @see #setCustomSensor8
   */
  public static final Property CustomSensor8 = newProperty(0, BCustomSensorConfigComponent.makeCustomSensorConfigComponent(108), null);

  /**
   * Get the {@code CustomSensor8} property.
   * @see #CustomSensor8
   */
  public BCustomSensorConfigComponent getCustomSensor8() { return (BCustomSensorConfigComponent)get(CustomSensor8); }

  /**
   * Set the {@code CustomSensor8} property.
   * @see #CustomSensor8
   */
  public void setCustomSensor8(BCustomSensorConfigComponent v) { set(CustomSensor8, v, null); }

  //endregion Property "CustomSensor8"

  //region Property "CustomSensor9"

  /**
   * Slot for the {@code CustomSensor9} property.
   * @see #getCustomSensor9
   * @see #setCustomSensor9
   */
  public static final Property CustomSensor9 = newProperty(0, BCustomSensorConfigComponent.makeCustomSensorConfigComponent(109), null);

  /**
   * Get the {@code CustomSensor9} property.
   * @see #CustomSensor9
   */
  public BCustomSensorConfigComponent getCustomSensor9() { return (BCustomSensorConfigComponent)get(CustomSensor9); }

  /**
   * Set the {@code CustomSensor9} property.
   * @see #CustomSensor9
   */
  public void setCustomSensor9(BCustomSensorConfigComponent v) { set(CustomSensor9, v, null); }

  //endregion Property "CustomSensor9"

  //region Property "CustomSensor10"

  /**
   * Slot for the {@code CustomSensor10} property.
   * @see #getCustomSensor10
   * @see #setCustomSensor10
   */
  public static final Property CustomSensor10 = newProperty(0, BCustomSensorConfigComponent.makeCustomSensorConfigComponent(110), null);

  /**
   * Get the {@code CustomSensor10} property.
   * @see #CustomSensor10
   */
  public BCustomSensorConfigComponent getCustomSensor10() { return (BCustomSensorConfigComponent)get(CustomSensor10); }

  /**
   * Set the {@code CustomSensor10} property.
   * @see #CustomSensor10
   */
  public void setCustomSensor10(BCustomSensorConfigComponent v) { set(CustomSensor10, v, null); }

  //endregion Property "CustomSensor10"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  // TYPE is loaded last, after the slot properties it depends on have been created.
  public static final Type TYPE = Sys.loadType(BCustomSensorConfigDetails.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  /**
   * Prevents adding any slot to this component
   */
   @Override public void checkAdd(String name, BValue value, int flags, BFacets facets, Context context) 
   {
	   // This rejects every dynamic slot, so the set of custom sensors cannot grow beyond the ten
	   // declared ones.
	   throw new IrmProgramException(NanoError.CUSTOM_SENSOR_ADD_ERROR);
   }

	/**
	 * Method to check if a custom sensor has configured for specific IO channel
	 * @param sensorName
	 * @return true if custom sensor configured AND custom sensor config is valid
	 */
   
   public  boolean isCustomSensor(String sensorName)
   {
   	// Only children of the config component type are returned, so the ten fixed slots are the
   	// whole search space.
   	BCustomSensorConfigComponent[] customSensors =  (BCustomSensorConfigComponent[]) getChildren(BCustomSensorConfigComponent.class);
   	for(int i = 0; i < customSensors.length; i++)
   	{
   		// A sensor counts only when its validation text is blank after trimming. A matching name
   		// with errors on record is treated as not custom. A null sensorName throws here.
   		if(sensorName.equals(customSensors[i].getCustomSensorConfigData().getSensorName()) && customSensors[i].getValidationText().trim().isEmpty())
   		{

   				// The first valid match wins. If two sensors share a name, the earlier slot is
   				// used.
   				return true;
   		}
   	}
   	// Reached when there is no match, or when every match has validation errors.
   	return false;
   }

   /**
	 * Method to check if a custom sensor has configured for specific IO channel
	 * and that custom sensor is configured for RESISTIVE type sensor
	 * @param sensorName
	 * @return True if custom sensor is configured of RESISTIVE type
	 */
   public  boolean isResistiveTypeSensor(String sensorName) {
  		// Unlike isCustomSensor, this ignores the validation text and the enable flag; it checks
  		// only the name and the sensor type.
  		BCustomSensorConfigComponent[] customSensors =  (BCustomSensorConfigComponent[]) getChildren(BCustomSensorConfigComponent.class);
  		for(int i = 0; i < customSensors.length; i++)
  		{
  			// The config data is read once and used for both the name and the type test.
  			BCustomSensorConfig customSensorConfigData = customSensors[i].getCustomSensorConfigData();
  			// Enum identity holds because frozen enum values are singletons, so equals is a plain
  			// value match. A null sensorName throws.
  			if(sensorName.equals(customSensorConfigData.getSensorName()) && BCustomSensorTypeEnum.resistive.equals(customSensorConfigData.getSensorType()))
  				{
  				// The first slot whose name matches and whose type is resistive decides; later
  				// duplicates are not checked.
  				return true;
  			   }
  		}
  		// Also returned when the name matches but the type is voltage or current.
  		return false;
  }

   /**
  	  * Subscribe to the property changes of BIrmProgram.
  	  */
  	@Override
  	public void subscribed()
  	{
  		// This registers the details component as a whole, in addition to the per-sensor
  		// subscriptions its children make.
  		BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
  		if(null != irmProgram)
  		{
  			irmProgram.addSubscriptionForIrmProgram(this);
  		}
  	}
  	
   	/**
   	 * Unsubscribe from the property changes of BIrmProgram.
   	 */
   	@Override
   	public void unsubscribed()
   	{
   	    // If the program is already gone, the matching removal is skipped silently.
   	    BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
   	    if(null != irmProgram)
   	    {
   	    	irmProgram.removeTheSubscriptionOnIrmProgram(this);
   	    }
   	}
   	
   /**
	 * Method to get the Custom sensor config using its ID
	 * @param sensorId
	 * @return config data of sensor with matching ID
	 */
	public BCustomSensorConfig getCustomSensorConfigFromId(int sensorId) {
		// Expected IDs run from 101 to 110, so a zero-based or ordinal argument finds nothing.
		BCustomSensorConfigComponent[] customSensors = 
					(BCustomSensorConfigComponent[]) getChildren(BCustomSensorConfigComponent.class);
		for (int i = 0; i < customSensors.length; i++) {
			BCustomSensorConfig customSensorConfigData = customSensors[i].getCustomSensorConfigData();
			// The index is compared, not the slot name, so a slot holding a replaced component
			// with another index still matches on that index.
			if(customSensorConfigData.getSensorIndex() == sensorId)
			{	
				return customSensorConfigData;
			}
		}
		// Callers must handle null for any ID not held by the ten slots.
		return null;

	}
}
