package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.customsensor.BCustomSensorConfigComponent;
import com.honeywell.irmnano.customsensor.BCustomSensorConfigDetails;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBreadcrumb;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.BMeasurementTypeEnum;
import com.honeywell.irmnano.manager.NanoExtension;
import com.honeywell.irmnano.manager.NanoModifiedFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInterface;
import javax.baja.sys.BLink;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.Validatable;
import javax.baja.util.BWsAnnotation;

@NiagaraType
public interface BINanoControl extends BInterface
{
    Type TYPE = Sys.loadType(BINanoControl.class);

    /**
     * Returns the Nano extension of this Function Block.
     */
    NanoExtension nx();

    /**
     * This method returns the Function Block Type associated with this Function Block.
     */
    int getFbType();
    /**
     * This method returns the Function Block Perm associated.
     */
    int getFperm();

    /**
     * This returns our associated Niagara component.
     */
    BComponent comp();

    /**
     * Marks this Function Block as modified or not.
     */
    void setModified(boolean modified);

    /**
     * Sets the icon of this Function Block.
     */
    void setIcon(BIcon icon);

    /**
     * Encodes the client data of this Function Block.
     */
    String encodeClientData();

    /**
     * Decodes the given client data and applies it.
     */
    void decodeAndSetClientData(String clientData);

    /**
     * Decodes the given composite data and applies it.
     */
    void decodeAndSetCompositeData(String compositeData);

    /**
     * Synchronizes the given source Function Block to this one.
     */
    void synchronizeToTarget(BINanoControl source,
                             Map<BIIRMSupportedComponent,BIIRMSupportedComponent> comps);

    /**
     * Returns the program this Function Block belongs to.
     */
    BIrmProgram getProgram();

    /**
     * False unless an implementation overrides it.
     */
    default boolean getSyncSylkDeviceDisplayName()
    {
        return false;
    }

    /**
     * Display annotation of this Function Block.
     */
    BWsAnnotation getWsAnnotation();
    void setWsAnnotation(BWsAnnotation a);

    BIrmBreadcrumb getBreadcrumb();
    void setBreadcrumb(BIrmBreadcrumb bc);

    long getCrc();
    void setCrc(long crc);

    /**
     * Function Block Execution Order.
     */
    int getExecutionOrder();
    void setExecutionOrder(int executionOrder);

    /**
     * Called when a terminal is removed from the Function Block.
     */
    default void checkHardwareTerminalsWhenRemoved()
    {

    }

    /**
     * Called when the measurement type has changed.
     * @param type
     */
    default void changedMeasurementType(BMeasurementTypeEnum type)
    {

    }

    /**
     * Checks for modifications.
     * 
     * @param controlManager
     * @param nanoModifiedFlags
     * @throws Exception
     */
    default void checkModifications(BIrmControlManager controlManager, Set<NanoModifiedFlags> nanoModifiedFlags) throws Exception
    {
    }

    /**
     * Used to fetch the bacnetObjectInstance parameter for bacnet value
     * objects
     * 
     * @return bacnetObjectInstance irmParameter
     */
    default BIrmParameter getBacnetObjectInstance()
    {
      // Null means the block has no such parameter; callers must check for null.
      return null;  
    }

    /**
     * Used to fetch the deviceInstance parameter for bacnet objects
     * 
     * @return deviceInstance irmParameter
     */
    default BIrmParameter getDeviceInstance()
    {
      return null;  
    }

    /**
     * Used to fetch the objectType parameter for bacnet objects
     * 
     * @return objectType irmParameter
     */
    default BIrmParameter getObjectType()
    {
      return null;  
    }
    
    /**
     * Used to fetch the objectInstance parameter for bacnet objects
     * 
     * @return objectInstance irmParameter
     */
    default BIrmParameter getObjectInstance()
    {
      return null;  
    }
    
    /**
     * Use to check if config data is available or not.
     * 
     * @return true if available.
     */
    default boolean isConfigDataAvailable(){
      return false;

    }
    
    /**
     * Use to check if failDetect paramater is not required to set update.
     * 
     * @return true or false.
     */
    default boolean isFailDetectPropertyForBacnetValueObjects(BIrmParameter irmParameter){
        return false;
    }
    
    /**
     * Logic to check if the property is unsupported for the current config and return a map of property.
     * 
     * @return property map.
     */
    default Map<Property, String> getUnsupportedProperties(){
      // A new empty map on each call, so an empty result means nothing unsupported.
      return new HashMap<>();
    }

    /**
     * Logic to check if the properties in Map are unsupported for the current config and return a map of property.
     * 
     * @return property map.
     */
    default Map<Property, String> getUnsupportedLinksOrKnobs(BLink currentLink, BNanoFunctionBlock sourceComp, String sourcePropSlotName, BNanoFunctionBlock targetComp, String targetPropSlotName)
    {
      return new HashMap<>();
    }

    /**
     * Checks the stateText enums of bacnet objects.
     * 
     * @return message, empty if valid.
     */
    default StringBuilder isStateTextEnumsValidForBacnetObjects(BFacets facets){
        // An empty builder means the state text is valid; any text is the message to show.
        return new StringBuilder();
    }

    default void markParamsAsEdiatableAfterIOMigration()
    {
    }

    /**
     * Sets the Schedule FB Config Data.
     */
    default void setScheduleConfigData(BEnumSchedule enumSchedule, Context context)
    {
    }
    
    /**
     * Sets the Calender FB Config Data.
     */
    default void setCalenderConfigData(BCalendarSchedule calenderSchedule, Context context)
    {
    }

    /**
     * Configures the selected characteristic for a custom sensor.
     */
    default void configureCharacteristicForCustomSensor(BCustomSensorConfigDetails sensorConfigDetail)
    {
    }

    /**
     * Configures the characteristic for a custom sensor.
     *
     * @param customSensorConfigComponent
     * @param sensorAlreadyUsedForIO
     */
    default void configureCharacteristicForCustomSensor(BCustomSensorConfigComponent customSensorConfigComponent, StringBuilder sensorAlreadyUsedForIO)
    {
    }

    /**
     * Getting the List of Backnet readAndWrite Values linked to CurrentSlot
     * @return list
     */
    default List<BacnetFBIDToInstance> getBacnetFbIdsLinkedToOutCurrentSlot()
    {
        // A new empty list on each call when no BACnet blocks are linked.
        return new ArrayList<BacnetFBIDToInstance>();
    }
    /**
     * Checking the Enum values in Description for Backnet objects 
     * @return
     */
    default StringBuilder isDescriptionValidForBacnetObjects(){
        return new StringBuilder();
    }

 /**
  * Use to get Curret description text property.
  * @return
  */
    default String getDescription()
    {
        // Empty text by default; setDescription does nothing here, so a set is not read back
        // unless both are overridden.
        return "";
    }
    default void setDescription(String desc)
    {
    }
 default void handleIrmFields(Property changedProperty, Context cx){}

 /**
  * 
  * @return Function Block Unit Ordinal
  */
 default int getFBUnitOrdinal()
 {
    // Ordinal 0 unless an implementation overrides it.
    return 0;
 }
 default String getIrmParameterToStringValue(BIrmParameter irmParameter) {return "";}

    default void processOnFbAfterDecodeOfClientData(){}

    default void updatedUIOFieldEditorsOnLearn()
    {
    }

    default void initializeIrmParameters()
    {
    }

    default void updateStateTextDependantPropertiesOnLearn(){}

    default void updateTerminalFBWithValidCharacteristic(String expectedInType, String expectedInCharacteristic){}
    
    
    /**
     * Returns whether swap is active on the device of this program.
     */
    default boolean isSwapActive() {
        // Defaults to false when the block has no program or the program has no device.
        boolean isActive = false;
        BIrmProgram program = getProgram();
        if (null == program) {
            return isActive;
        }
        
        BIrmBacnetDevice irmDevice = program.getIrmDevice();
        if (null == irmDevice) {
            return isActive;
        }
        
        isActive = irmDevice.isSwapActive();
        return isActive;
    }

    default boolean isIoOffsetParameterNotSupported(BIrmParameter irmParameter)
    {
        return false;
    }
    
    default boolean isModbusWritePointFeaturesNotSupported(BIrmParameter irmParameter) {
        return false;
    }
   /**
    * To get the list of errors.
    *
    * @return list of errors, empty if no error.
    */    
    default List<String> validateAndGetListOfErrors()
    {
        // A new empty list means the block has no errors.
        return new ArrayList<>();
    }

    default void validateFunctionBlockUsingPropertyValidator(Validatable validatable, Context cx) {
    }
    
    default BIrmParameter getDestinationParameterName() {
        // Null means there is no destination parameter.
        return null;
    }

    default boolean isDestinationFunctionBlockLink(Property destinationSlotName) {
        return false;
    }
}
