/*
 * Checks a container's Sylk devices before commissioning and sets each device's status and fault
 * cause from the result. validateSylkDevices first applies container-wide rules: the device count,
 * an optional power budget and unique names. It then walks the devices, checks each bus address
 * against the others, and calls validateSylkDevice. That call checks the Sylk time param and each
 * param's own messages, status, category name uniqueness, sensor support and per-type duplicates,
 * and passes TR7X, TR4X and TR100 params to a device-specific validator. Results for the current
 * device travel through two failure-flag fields, per-device maps and last-seen sensor fields, so
 * calls on one instance must not overlap. validateSilkDeviceLimitations is a separate pass over
 * TR7X resource meters that collects every limit breach and then throws once.
 */
package com.honeywell.sylkdevice.compiler.validation;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BISylkDevice;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR100SylkDeviceForTR42Emulation;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.BTR4XSylkDevice;
import com.honeywell.sylkdevice.BTR71XSylkDevice;
import com.honeywell.sylkdevice.BTR75XSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.configuration.BAirQualityIndexParam;
import com.honeywell.sylkdevice.configuration.BCO2Param;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BPM10Param;
import com.honeywell.sylkdevice.configuration.BPM1Param;
import com.honeywell.sylkdevice.configuration.BPM25Param;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSylkTime;
import com.honeywell.sylkdevice.configuration.BTVOCParam;
import com.honeywell.sylkdevice.configuration.BTemperatureParam;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.resource.calculator.BResourceUsageMeter;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.baja.status.BStatus;
import javax.baja.sys.BEnum;
import javax.baja.sys.LocalizableRuntimeException;

/**
 * Validates the Sylk Devices under a Sylk Container and their params.
 *
 */
public class SylkValidator
{
    /**
     * Validates all the Sylk Device instances under the Sylk Container.
     * 
     * @param sylkContainer BISylkContainer instance
     * @param sylkDevices array of Sylk Devices.
     */
    public void validateSylkDevices(BISylkContainer sylkContainer, BSylkDevice[] sylkDevices)
    {
        // Start and completion notes go only to the container log, not to the application logger
        // that logMessage also writes to.
        String message = SylkDeviceLexicon.getLexicon().getText("sylk.commission.validation.start.message");
        sylkContainer.logSylkMessage(Level.INFO, message);
        
        // 1. Validates the Maximum Count of Devices under the Container
        validateSylkDeviceLimit(sylkContainer, sylkDevices);
        
        // 2. Validates the total Power Consumption under the Container.
        if (sylkContainer.validateSylkPowerConsumption())
        {
            // Runs only when the container asks for it. If the summed consumption is over the
            // limit it throws before any device status is touched.
            validateSylkPowerConsumption(sylkContainer, sylkDevices);
        }
        
        //3. Validations that are specific to each device.
        LocalizableRuntimeException runtimeException = null;
        // Indexed by the address ordinal. Each slot holds the name of the first device seen at
        // that address. After the loop the empty slots show which address the host may take.
        String[] sylkDeviceNames = new String[16];
        // Once set, this stays true for the rest of the loop. Every later device then keeps its
        // fault, and the method throws after all devices are checked.
        boolean sylkDuplicateAddressFound = false;
        
        // Repeated names are rejected before the loop because later steps find devices by name
        // (getSylkDevice) and match Sylk time params to a device by name.
        String duplicateSylkDeviceName = areMultipleSylkDeviceExistsWithSameName(sylkDevices);
        if(null != duplicateSylkDeviceName)
        {
            message = SylkDeviceLexicon.getLexicon().getText("sylk.device.name.duplicate.message", new String[] {duplicateSylkDeviceName});
            logMessage(sylkContainer, Level.SEVERE, message);
            // The exception carries only a general text; the repeated name is in the logs.
            throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), SylkDeviceLexicon.getLexicon().getText("sylk.device.validation.failed"));
        }
        
        // Each device is validated in its own try, so one failure does not stop the rest. Only the
        // last caught exception is kept for rethrowing after the loop.
        for (int index = 0; index < sylkDevices.length; index++)
        {
            BSylkDevice sylkDevice = sylkDevices[index];
                
            // The device name is unescaped before it goes into the start message.
            sylkContainer.logSylkMessage(Level.INFO, SylkDeviceLexicon.getLexicon().getText("sylk.device.validation.start", SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})));
            
            try
            {
                
                List<String> validationMessagesOnSylkDevName = null;
                // validateName runs for every device, but its messages are logged only when the
                // device has an assigned address.
                validationMessagesOnSylkDevName = sylkDevice.validateName();
                String sylkDeviceName = sylkDevice.getName();
                // The ordinal is used both as the -1 unassigned marker and as the index into
                // sylkDeviceNames.
                int address = sylkDevice.getAddress().getOrdinal();
                
                // A device with address -1 skips the duplicate-address check and all validation
                // below, and its status is left as it was.
                if (!isSylkAddressUnassisned(sylkContainer, sylkDeviceName, address))
                {
                    // Example: devices A and B both at address 3. A fills slot 3, then B reaches
                    // this branch, the message names 3, A and B, and both devices get a fault.
                    if (null != sylkDeviceNames[address])
                    {
                        sylkDuplicateAddressFound = true;
                        message = SylkDeviceLexicon.getLexicon().getText("sylk.address.duplicate.message", new String[] {Integer.toString(address), sylkDeviceNames[address], sylkDeviceName});
                        logMessage(sylkContainer, Level.SEVERE, message);
                        
                        // The earlier device is found again by name. If the lookup returns null,
                        // only the current device is faulted.
                        BSylkDevice duplicateSylkDevice = sylkContainer.getSylkDevice(sylkDeviceNames[address]);
                        setFaultStatusOnSylkDevice(sylkDevice, BStatus.makeFault(sylkDevice.getStatus(), true), message);
                        if(null != duplicateSylkDevice)
                        {
                            setFaultStatusOnSylkDevice(duplicateSylkDevice, BStatus.makeFault(duplicateSylkDevice.getStatus(), true), message);
                        }
                    }
                    else
                    {
                        /*
                         * Records the Sylk Device Name at its address.
                         */
                        sylkDeviceNames[address] = sylkDeviceName;
                    }
                    
                    // The name messages are logged before validateSylkDevice runs because that
                    // call resets isSevereMsgLogged to false. For that reason the name result is
                    // held in the local flag below.
                    logMsgsOnSylkDeviceNameValidation(sylkContainer, validationMessagesOnSylkDevName);
                    // A null or empty list means the name passed.
                    boolean sylkDevNameInvalid = null != validationMessagesOnSylkDevName && !validationMessagesOnSylkDevName.isEmpty();
                    
                    // Throws if any time, param or device-specific check logged a severe message.
                    // The catch below then faults the device, and both the name check and the
                    // clearing step are skipped.
                    validateSylkDevice(sylkContainer, sylkDevice);
                    
                    // Thrown only after validateSylkDevice, so a bad name still lets the params be
                    // checked and reported.
                    if (sylkDevNameInvalid)
                    {
                        throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), SylkDeviceLexicon.getLexicon().getText("sylk.device.validation.failed"));
                    }
                    
                    // Clear the fault only when no validation error and no duplicate address was found.
                    if (!isSevereMsgLogged && !isSevereMsgLoggedFromSpecificValidation && !sylkDuplicateAddressFound)
                    {
                        // Reached only when nothing threw for this device. The empty fault cause
                        // replaces any earlier one.
                        setFaultStatusOnSylkDevice(sylkDevice, BStatus.ok, "");
                    }
                }
            }
            catch (LocalizableRuntimeException e)
            {
                 // Overwrites any earlier device's exception, so the last failing device's
                 // exception is the one rethrown.
                 runtimeException = e;
                 logMessage(sylkContainer, Level.SEVERE, e.getMessage());
                 // The detailed reason goes to the logs; the device itself gets a general
                 // invalid-configuration cause.
                 setFaultStatusOnSylkDevice(sylkDevice, BStatus.makeFault(sylkDevice.getStatus(), true), SylkDeviceLexicon.getLexicon().getText("sylk.device.validation.failed.invalid.configuration"));
            }
        }
        
        // Tested before the saved exception, so a duplicate address becomes the reported failure
        // even when other devices also failed.
        if(sylkDuplicateAddressFound)
        {
            throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), SylkDeviceLexicon.getLexicon().getText("sylk.device.validation.failed"));
        }
        
        if(null != runtimeException)
        {
            throw runtimeException;
        }
        
        // Completion is logged, and the host address set, only when no earlier step threw.
        message = SylkDeviceLexicon.getLexicon().getText("sylk.commission.validation.complete.message");
        sylkContainer.logSylkMessage(Level.INFO, message);
        
        // Unassigned devices were never recorded in the address table, so they do not reserve a
        // slot.
        updateHostSylkAddress(sylkContainer, sylkDeviceNames);
    }
    
    /**
     * Finds a sylk device name that is used more than once under the sylk container.
     * @param sylkDevices
     * @return the first duplicate name, or null if all names are unique
     */
    private String areMultipleSylkDeviceExistsWithSameName(BSylkDevice[] sylkDevices)
    {
        // Set.add returns false for a name already present, which yields the first repeated name
        // in array order. Example: names X, Y, X return X at the third element. An empty array
        // returns null.
        Set<String> sylkDeviceNames = new HashSet<String>();
        for(BSylkDevice sylkDevice :sylkDevices)
        {
            if(!sylkDeviceNames.add(sylkDevice.getName()))
            {
                return sylkDevice.getName();
            }
        }
        
        return null;
    }
    
    /**
     * This method is to handle multiple Sylk Time parameter is added under the container
     * @param sylkContainer
     * @param sylkDevice
     */
    private void validateSylkTime(BISylkContainer sylkContainer, BSylkDevice sylkDevice)
    {
        // Time params are collected from the whole container. Each one is tied to a device when
        // the tag of its sylkDevice enum equals the device name.
        List<BSylkTime> sylkTimeParams = BSylkDevice.getSylkTimeParams(sylkContainer);
        boolean sylkTimeAdded = false;
        for(BSylkTime sylkTime : sylkTimeParams)
        {
            BEnum sylkDev = sylkTime.getSylkDevice();
            if(sylkDev.getTag().equals(sylkDevice.getName()))
            {
                // The first matching param only sets sylkTimeAdded. A second match logs and
                // throws, and validateSylkDevice catches the exception and turns it into its
                // failure flag.
                if(sylkTimeAdded)
                {
                    isSevereMsgLogged = true;
                    String message = SylkDeviceLexicon.getLexicon().getText("sylk.time.param.duplicate", SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()}));
                    logMessage(sylkContainer, Level.SEVERE, message);        
                    throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), SylkDeviceLexicon.getLexicon().getText("sylk.device.validation.failed"));
                }
                sylkTimeAdded = true;
            }
        }
    }
    
    /**
     * This method logs the validation messages on the Sylk Device name
     * @param sylkContainer
     * @param validationMessagesOnSylkDevName
     */
    public void logMsgsOnSylkDeviceNameValidation(BISylkContainer sylkContainer, List<String> validationMessagesOnSylkDevName)
    {
        // A null or empty list logs nothing. Otherwise the shared failure flag is set as a side
        // effect, and each message goes only to the container log, not through logMessage.
        if(null != validationMessagesOnSylkDevName && !validationMessagesOnSylkDevName.isEmpty())
        {
            isSevereMsgLogged = true;
            
            for (String msg : validationMessagesOnSylkDevName)
            {
                sylkContainer.logSylkMessage(Level.SEVERE, msg);
            }
        }               
    }
    
    /**
     * Validates the total Power Consumption of the Devices under the Container.
     * 
     * @param sylkContainer BISylkContainer instance
     * @param sylkDevices Array of Sylk Devices
     */
    private void validateSylkPowerConsumption(BISylkContainer sylkContainer, BSylkDevice[] sylkDevices)
    {
        // Sums the devices' consumption as an int. Example: three devices drawing 40, 35 and 30
        // give 105, which is over 100, so the method throws with both numbers in the message.
        int sylkPowerConsumption = 0;
        
        for (int index = 0; index < sylkDevices.length; index++)
        {
            BSylkDevice sylkDevice = sylkDevices[index];
            sylkPowerConsumption = sylkPowerConsumption + sylkDevice.getPowerConsumption();
        }
        
        // A total of exactly 100 passes.
        if (sylkPowerConsumption > 100)
        {
            String message = SylkDeviceLexicon.getLexicon().getText("SylkDevice.power.consumption.exceeded.limit", new String[] {Integer.toString(sylkPowerConsumption), Integer.toString(100)});
            logMessage(sylkContainer, Level.SEVERE, message);
            throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), message);
        }
    }
    
    /**
     * Updates the Host Sylk Address to the first free address.
     * 
     * @param sylkContainer BISylkContainer instance
     * @param sylkDeviceNames list of valid sylk names of the Devices under the Container.
     */
    private void updateHostSylkAddress(BISylkContainer sylkContainer, String[] sylkDeviceNames)
    {
        // Starts at 1, so the host is never given address 0. Example: devices at addresses 1, 2
        // and 4 leave slot 3 as the first null, so the host gets 3. If slots 1 to 15 are all
        // taken, the host address is not changed.
        for (int index = 1; index < sylkDeviceNames.length; index++)
        {
            if (null == sylkDeviceNames[index])
            {
                sylkContainer.setHostSylkAddress(index);
                break;
            }
        }
    }
    
    /**
     * Validates the maximum Number of Sylk Devices under the Container.
     * 
     * @param sylkContainer BISylkContainer Instance
     * @param sylkDevices Array of Sylk Devices.
     */
    private void validateSylkDeviceLimit(BISylkContainer sylkContainer, BSylkDevice[] sylkDevices)
    {
        // Fourteen devices are allowed. A fifteenth makes validation throw before any per-device
        // check.
        if (sylkDevices.length > 14)
        {
            String message = SylkDeviceLexicon.getLexicon().getText("SylkDevice.max.devices", new String[] {Integer.toString(14)});
            logMessage(sylkContainer, Level.SEVERE, message);
            throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), message);
        }
    }
    
    /**
     * Checks whether the Sylk address is unassigned (-1).
     * 
     * @param sylkContainer BISylkContainer instance
     * @param sylkDeviceName name of the Sylk Device
     * @param address Address of the Sylk Device.
     * 
     * @return boolean true if unassigned otherwise false.
     */
    private boolean isSylkAddressUnassisned(BISylkContainer sylkContainer, String sylkDeviceName, int address)
    {
        boolean result = false;
        
        // Only -1 counts as unassigned; any other ordinal, including 0, is treated as a real
        // address. The note is logged at FINE because the device is skipped, not failed.
        if (-1 == address)
        {
            String message = SylkDeviceLexicon.getLexicon().getText("sylk.address.invalid.message", new String[] {sylkDeviceName, Integer.toString(address)});
            logMessage(sylkContainer, Level.FINE, message);
            result = true;
        }
        
        return result;
    }

    /**
     * Sets the Status and fault cause on the Sylk Device.
     * 
     * @param sylkDevice Sylk Device instance
     * @param status BStatus to set
     * @param message String fault cause
     */
    private void setFaultStatusOnSylkDevice(BSylkDevice sylkDevice, BStatus status, String message)
    {
        // Status and fault cause are always written together, so the cause matches the status just
        // set.
        sylkDevice.setStatus(status);
        sylkDevice.setFaultCause(message);
    }
   
    /**
     * Validates the Sylk Device instance, which includes its Sylk Time and its params.
     * 
     * @param sylkContainer BISylkContainer instance
     * @param sylkDevice Sylk Device instance
     */
    public void validateSylkDevice(BISylkContainer sylkContainer, BSylkDevice sylkDevice)
    {
        // Clears the shared flags so the previous device's result does not carry over to this one.
        isSevereMsgLogged = false;
        isSevereMsgLoggedFromSpecificValidation =  false;
        
        try
        {   
            // 1. Validates the Sylk Time param
            validateSylkTime(sylkContainer, sylkDevice);
            
            // 2. Validates the Sylk Device params.
            validateSylkDeviceParams(sylkContainer, sylkDevice);
            
        }
        catch (LocalizableRuntimeException e)
        {
            // Time or param exceptions become the failure flag, so the device-specific check below
            // still runs. The exception goes to the application logger with its stack trace, and
            // its message goes to the container log.
            isSevereMsgLogged = true;
            SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
            sylkContainer.logSylkMessage(Level.SEVERE, e.getMessage());
        }
        
        // 3. Device specific validations
        sylkDevice.validateSylkDevice(sylkContainer);
        
        // Either flag fails the device. isSevereMsgLogged comes from the generic checks in this
        // class; the other flag comes from the device-specific param validators.
        if (isSevereMsgLogged || isSevereMsgLoggedFromSpecificValidation) {
            throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), SylkDeviceLexicon.getLexicon().getText("sylk.device.validation.failed"));
        }

        return;
    }
    
    /**
     * Validates the params of the Sylk Device
     * 
     * @param sylkContainer BISylkContainer instance
     * @param sylkDevice Sylk Device instance
     */
    private void validateSylkDeviceParams(BISylkContainer sylkContainer, BSylkDevice sylkDevice)
    {
        // Params are fetched through the container. Each one goes through the generic checks and,
        // when the device class has one, a device-specific validator.
        List<BSylkParam> sylkParmList = sylkDevice.getSylkParams(sylkContainer);
        
        // A device with no params is a failure. The method returns before initialize runs, so none
        // of the checks below take place.
        if (sylkParmList.isEmpty())
        {
            isSevereMsgLogged = true;
            logMessage(sylkContainer, Level.SEVERE, SylkDeviceLexicon.getLexicon().getText("sylk.param.none.fault.message", SylkUtil.getUnescapedStringArray(new String[]{sylkDevice.getName()})));
            return;
        }
        
        // The limits are chosen by device model. Together with the counters map, they are used
        // only by the TR7X validator.
        BSylkAbstractResourceLimits limits = SylkResourceLimitsFactory.getResourceLimit(sylkDevice.getModel().getEnum());
        HashMap<String, Integer> sylkParamlimits = new HashMap<String, Integer>();
        // Resets the counters, the category maps, the last-seen sensor fields and both failure
        // flags for this device. This must run before the param loop because the duplicate checks
        // depend on that empty starting state.
        initialize(sylkParamlimits);
        
        // Created once per device, so one validator instance sees all of this device's params.
        Object trXXSylkDeviceValidator = getTRXXSylkDeviceValidator(sylkDevice);
        
        for (BSylkParam sylkParam : sylkParmList)
        {
            // Every message from the param's own validation is logged and fails the device; an
            // empty list adds nothing.
            List<String> validationMessages = sylkParam.validateSylkParam();
            Iterator<String> iterator =  validationMessages.iterator();
            while(iterator.hasNext())
            {
                String string = iterator.next();
                logMessage(sylkContainer, Level.SEVERE,string);
                isSevereMsgLogged = true;
            }
            
            // A param whose status is anything but ok fails the device, even if its own validation
            // returned no messages.
            if (!sylkParam.fetchStatus().equals(BStatus.ok))
            {
                logMessage(sylkContainer, Level.SEVERE, SylkDeviceLexicon.getLexicon().getText("sylk.param.status.fault.message", SylkUtil.getUnescapedStringArray(new String[] {sylkParam.getName(),sylkParam.getHandleOrd().toString(), sylkDevice.getName()})));
                isSevereMsgLogged = true;
            }
            
            // Category under each Sylk Device should contain unique sylk param names.
            checkForDuplicateParamUnderSameCategory(sylkContainer, sylkParam);
            
            //Validates the specified Sylk Param configuration with Supported Sensor type for specified Device Model.
            checkForDuplicateSensor(sylkContainer, sylkDevice, sylkParam);
            
            // Works like the humidity and CO2 check above, but for the PM, TVOC and
            // air-quality-index param types.
            checkForTR50Device(sylkContainer, sylkDevice, sylkParam);
            
            //Device Specific Validation of the param.
            if(null != trXXSylkDeviceValidator)
            {
                // The casts rely on getTRXXSylkDeviceValidator having picked the validator class
                // that matches these same device classes. The |= keeps a failure reported for any
                // earlier param of this device.
                if (sylkDevice instanceof BTR7XSylkDevice)
                {   
                    isSevereMsgLoggedFromSpecificValidation |= ((TR7XSylkDeviceValidation) trXXSylkDeviceValidator)
                            .validateTR7XDeviceParams(sylkContainer, sylkParam, (BTR7XSylkDevice) sylkDevice, sylkParamlimits,
                                    limits);
                } 
                    else if (sylkDevice instanceof BTR100SylkDeviceForTR42Emulation) 
                {
                    // BTR100SylkDeviceForTR42Emulation is tested before BTR42SylkDevice both here
                    // and in getTRXXSylkDeviceValidator, so the two orders must stay the same.
                    isSevereMsgLoggedFromSpecificValidation |= ((TR100SylkDeviceForTR42EmulationValidation) trXXSylkDeviceValidator)
                            .validateTR4XDeviceParams(sylkContainer, sylkParam, (BTR4XSylkDevice) sylkDevice);
                } 
                else if (sylkDevice instanceof BTR42SylkDevice)
                {
                    isSevereMsgLoggedFromSpecificValidation |= ((TR4XSylkDeviceValidation) trXXSylkDeviceValidator)
                            .validateTR4XDeviceParams(sylkContainer, sylkParam, (BTR4XSylkDevice) sylkDevice);
                }
            }
        }
        
        // Runs once after the loop, so the TR7X validator reports on counters built up across the
        // device's whole param list.
        if ((null != trXXSylkDeviceValidator) && (sylkDevice instanceof BTR7XSylkDevice))
        {
            ((TR7XSylkDeviceValidation) trXXSylkDeviceValidator).logSylkValidationMessagesOnResourceUsage(sylkContainer, (BTR7XSylkDevice) sylkDevice, sylkParamlimits, limits);
        }
    }
    
    /**
     * This method returns the validator specific to the Sylk Device type.
     * @param sylkDevice
     * @return the device specific validator, or null if there is none
     */
    private Object getTRXXSylkDeviceValidator(BSylkDevice sylkDevice)
    {
        // Returned as Object; the caller casts it after the matching instanceof test. Devices of
        // any other class get null and receive only the generic checks.
        Object validator = null;
        
        // TR75X and TR71X devices share the TR7X validator.
        if (sylkDevice instanceof BTR75XSylkDevice || sylkDevice instanceof BTR71XSylkDevice)
        {
            validator = new TR7XSylkDeviceValidation();
        }
        else if(sylkDevice instanceof BTR100SylkDeviceForTR42Emulation)
        {
            validator = new TR100SylkDeviceForTR42EmulationValidation();
        }
        else if(sylkDevice instanceof BTR42SylkDevice)
        {
            validator = new TR4XSylkDeviceValidation();
        }
        
       return validator;
    }
    
    /**
     * Initialize the log and counter fields.
     */
    private void initialize(HashMap<String, Integer> sylkParamlimits)
    {
        // New maps for each device, so name clashes are only looked for among one device's params.
        sylkCategories = new HashMap<String, Set<String>>();
        sylkCategoriesWithSylkParam = new HashMap<String, List<BSylkParam>>();
        
        // The five resource counters start at zero and are handed to the TR7X validator under
        // these keys.
        sylkParamlimits.put(SENSOR_OFFSET_RESOURCE_USAGE_COUNT, 0);
        sylkParamlimits.put(SENSOR_INPUT_OUTPUT_RESOURCE_USAGE_COUNT, 0);
        sylkParamlimits.put(SENSOR_INPUT_RESOURCE_USAGE_COUNT, 0);
        sylkParamlimits.put(SENSOR_OUTPUT_RESOURCE_USAGE_COUNT, 0);
        sylkParamlimits.put(SENSOR_RESOURCE_USAGE_COUNT, 0);
        // Null means no param of that sensor type has been seen yet for this device.
        isCo2ParmAdded = null;
        isTempParmAdded = null;
        isHumidityParmAdded = null;
        isPM1ParamAdded = null;
        isPM10ParamAdded = null;
        isPM25ParamAdded = null;
        isTVOCParamAdded = null;
        isAirQualityIndexParamAdded = null;
        // Runs only after validateSylkTime has passed, because a time failure throws before the
        // param checks start, so clearing the flags here drops no earlier result.
        isSevereMsgLogged = false;
        isSevereMsgLoggedFromSpecificValidation = false;
    }
    
    /**
     * The parameters under the same category should have unique Sylk names; duplicates are logged.
     * 
     * @param sylkContainer BISylkContainer instance
     * @param sylkParam param instance to validate
     */
    private void checkForDuplicateParamUnderSameCategory(BISylkContainer sylkContainer, BSylkParam sylkParam)
    {
        // The first param of a device seeds both maps. Later params either start a new category or
        // go through the duplicate check.
        if(sylkCategories.isEmpty() && sylkCategoriesWithSylkParam.isEmpty())
        {
            Set<String> sylkParams = new HashSet<String>();
            sylkParams.add(sylkParam.getName());
            sylkCategories.put(sylkParam.getCategory(), sylkParams);

            List<BSylkParam> sylkParamList = new ArrayList<BSylkParam>();
            sylkParamList.add(sylkParam);
            sylkCategoriesWithSylkParam.put(sylkParam.getCategory(), sylkParamList);
        }
        else
        {
            // Example: param T1 in category A, then another T1 in A; the second one reaches the
            // duplicate check. A T1 in category B starts B's own set and is not a clash.
            if (sylkCategories.containsKey(sylkParam.getCategory()))
                checkForDuplicateParamUnderSameCategoryAndLog(sylkContainer, sylkParam);
            else
            {
                Set<String> sylkParams = new HashSet<String>();
                sylkParams.add(sylkParam.getName());
                sylkCategories.put(sylkParam.getCategory(), sylkParams);

                List<BSylkParam> sylkParamList = new ArrayList<BSylkParam>();
                sylkParamList.add(sylkParam);
                sylkCategoriesWithSylkParam.put(sylkParam.getCategory(), sylkParamList);
            }
        }
    }
    
    /**
     * This method is used to check duplicate params under same category and log message
     * @param sylkContainer
     * @param sylkParam
     */
    private void checkForDuplicateParamUnderSameCategoryAndLog(BISylkContainer sylkContainer, BSylkParam sylkParam)
    {
        // The name set decides whether the name already exists. The param list is kept alongside
        // it only to find the earlier param for the message.
        Set<String> sylkParams = sylkCategories.get(sylkParam.getCategory());
        List<BSylkParam> sylkParamList = sylkCategoriesWithSylkParam.get(sylkParam.getCategory());
        BSylkParam oldSylkPram;
        
        // Set.add returns false when the name is already in this category. The repeated param is
        // not added to the list, so the list holds only first occurrences.
        if(!sylkParams.add(sylkParam.getName()))
        {
            isSevereMsgLogged = true;
            // Stops at the first earlier param with the same name. The message names both params
            // and their handle ords.
            for(Iterator iterator = sylkParamList.iterator(); iterator.hasNext();)
            {
                oldSylkPram = (BSylkParam) iterator.next();
                if(oldSylkPram.getName().equals(sylkParam.getName()))
                {
                    String message = SylkDeviceLexicon.getLexicon().getText("sylk.sensor.category.param.message", SylkUtil.getUnescapedStringArray(new String[] {sylkParam.getName(),sylkParam.getHandleOrd().toString(),oldSylkPram.getName(),oldSylkPram.getHandleOrd().toString()}));
                    logMessage(sylkContainer, Level.SEVERE, message);   
                    break;
                }
             }
         }
        else
            sylkParamList.add(sylkParam);
    }

    /**
     * Hold the last param of each sensor type seen for the current device and are reset by
     * initialize. A later param of the same type is reported against the one held here.
     */
    private BSylkParam isCo2ParmAdded = null;
    private BSylkParam isTempParmAdded = null;
    private BSylkParam isHumidityParmAdded = null;
    private BSylkParam isPM1ParamAdded = null;
    private BSylkParam isPM10ParamAdded = null;
    private BSylkParam isPM25ParamAdded = null;
    private BSylkParam isTVOCParamAdded = null;
    private BSylkParam isAirQualityIndexParamAdded = null;

    /**
     * Checks that sensor params are supported by the device model and that each sensor type is configured only once.
     * 
     * @param sylkContainer BISylkContainer instance
     * @param sylkDevice Sylk Device instance
     * @param sylkParam param instance to validate
     */
    private void checkForDuplicateSensor(BISylkContainer sylkContainer, BSylkDevice sylkDevice, BSylkParam sylkParam)
    {
        BEnum sylkDevModel = sylkDevice.getModel();

        // Only humidity and CO2 params get the model support check; a temperature param is never
        // rejected here.
        if (isSensor(sylkParam)) 
        {
            // Each predicate also tests the param type, so this reduces to the check for the
            // param's own type. Example: a humidity param on a tr42co2 model is not on the
            // humidity list and fails the CO2 predicate on type, so it is reported.
            if (!isHumiditySensorSupportedOnSylkDevice(sylkDevModel, sylkParam)
                    && !isCo2SensorSupportedOnSylkDevice(sylkDevModel, sylkParam))
            {
                isSevereMsgLogged = true;
                logMessage(sylkContainer, Level.SEVERE,SylkDeviceLexicon.getLexicon().getText(
                        "sylk.param.invalid.message",SylkUtil.getUnescapedStringArray(new String[] {sylkParam.getName(),
                                sylkDevice.getName(),sylkParam.getHandleOrd().toString()})));
            }
        }
        
        if (sylkParam.getType().equals(BCO2Param.TYPE))
        {
            // The field is overwritten even after a duplicate, so a third CO2 param is reported
            // against the second, not the first.
            if(null != isCo2ParmAdded)
            {
                isSevereMsgLogged = true;
                String message = SylkDeviceLexicon.getLexicon().getText(
                        "sylk.param.co2.duplicate.message",
                        SylkUtil.getUnescapedStringArray(new String[] {sylkParam.getName(),
                                sylkParam.getHandleOrd().toString(),isCo2ParmAdded.getName(),
                                isCo2ParmAdded.getHandleOrd().toString(),
                                sylkDevice.getName()}));
                logMessage(sylkContainer, Level.SEVERE, message);
            }
            
            isCo2ParmAdded = sylkParam;
                
        }
        
        // Temperature params get the duplicate check but no model support check.
        if(sylkParam.getType().equals(BTemperatureParam.TYPE))
        {
            if(null != isTempParmAdded)
            {
                isSevereMsgLogged = true;
                String message = SylkDeviceLexicon.getLexicon().getText(
                        "sylk.param.temp.duplicate.message",
                        SylkUtil.getUnescapedStringArray(new String[] {sylkParam.getName(),
                                sylkParam.getHandleOrd().toString(),isTempParmAdded.getName(),
                                isTempParmAdded.getHandleOrd().toString(),
                                sylkDevice.getName()}));
                logMessage(sylkContainer, Level.SEVERE, message);
            }
            
            isTempParmAdded = sylkParam;
                
        }
        
        if(sylkParam.getType().equals(BHumidityParam.TYPE))
        {
            if(null != isHumidityParmAdded)
            {
                isSevereMsgLogged = true;
                String message = SylkDeviceLexicon.getLexicon().getText(
                        "sylk.param.humidity.duplicate.message",
                        SylkUtil.getUnescapedStringArray(new String[] {sylkParam.getName(),
                                sylkParam.getHandleOrd().toString(),isHumidityParmAdded.getName(),
                                isHumidityParmAdded.getHandleOrd().toString(),
                                sylkDevice.getName()}));
                logMessage(sylkContainer, Level.SEVERE, message);
            }
            isHumidityParmAdded = sylkParam;
        }
    }

    /*
     * Checks that TR-50 sensor params are supported by the device model and that each is configured only once.
     */
    private void checkForTR50Device(BISylkContainer sylkContainer, BSylkDevice sylkDevice, BSylkParam sylkParam)
    {
        BEnum sylkDevModel = sylkDevice.getModel();

        // The param must match the predicate for its own type. PM and TVOC params pass only on
        // tr50_5D and tr50_5N, while the air-quality index passes on any model that
        // isTR50TypeDevice accepts.
        if (isTR50Sensor(sylkParam)) 
        {
            if (!isPM1SensorSupportedOnSylkDevice(sylkDevModel, sylkParam)
                    && !isPM10SensorSupportedOnSylkDevice(sylkDevModel, sylkParam)
                    && !isPM25SensorSupportedOnSylkDevice(sylkDevModel, sylkParam)
                    && !isTVOCSensorSupportedOnSylkDevice(sylkDevModel, sylkParam)
                    && !isAirQualityIndexSensorSupportedOnSylkDevice(sylkDevModel, sylkParam))
            {
                isSevereMsgLogged = true;
                logMessage(sylkContainer, Level.SEVERE,SylkDeviceLexicon.getLexicon().getText(
                        "sylk.param.invalid.message",SylkUtil.getUnescapedStringArray(new String[] {sylkParam.getName(),
                                sylkDevice.getName(),sylkParam.getHandleOrd().toString()})));
            }
        }
        
        // Each block below reports a second param of its type against the one last held and then
        // replaces it, as checkForDuplicateSensor does.
        if (sylkParam.getType().equals(BPM1Param.TYPE))
        {
            if(null != isPM1ParamAdded)
            {
                isSevereMsgLogged = true;
                String message = SylkDeviceLexicon.getLexicon().getText(
                        "sylk.param.pm1param.duplicate.message",
                        SylkUtil.getUnescapedStringArray(new String[] {sylkParam.getName(),
                                sylkParam.getHandleOrd().toString(),isPM1ParamAdded.getName(),
                                isPM1ParamAdded.getHandleOrd().toString(),
                                sylkDevice.getName()}));
                logMessage(sylkContainer, Level.SEVERE, message);
            }
            
            isPM1ParamAdded = sylkParam;
        }
        
        if (sylkParam.getType().equals(BPM10Param.TYPE))
        {
            if(null != isPM10ParamAdded)
            {
                isSevereMsgLogged = true;
                String message = SylkDeviceLexicon.getLexicon().getText(
                        "sylk.param.pm10param.duplicate.message",
                        SylkUtil.getUnescapedStringArray(new String[] {sylkParam.getName(),
                                sylkParam.getHandleOrd().toString(),isPM10ParamAdded.getName(),
                                isPM10ParamAdded.getHandleOrd().toString(),
                                sylkDevice.getName()}));
                logMessage(sylkContainer, Level.SEVERE, message);
            }
            
            isPM10ParamAdded = sylkParam;
                
        }
        
        if (sylkParam.getType().equals(BPM25Param.TYPE))
        {
            if(null != isPM25ParamAdded)
            {
                isSevereMsgLogged = true;
                String message = SylkDeviceLexicon.getLexicon().getText(
                        "sylk.param.pm25param.duplicate.message",
                        SylkUtil.getUnescapedStringArray(new String[] {sylkParam.getName(),
                                sylkParam.getHandleOrd().toString(),isPM25ParamAdded.getName(),
                                isPM25ParamAdded.getHandleOrd().toString(),
                                sylkDevice.getName()}));
                logMessage(sylkContainer, Level.SEVERE, message);
            }
            
            isPM25ParamAdded = sylkParam;
        }
        
        if (sylkParam.getType().equals(BTVOCParam.TYPE))
        {
            if(null != isTVOCParamAdded)
            {
                isSevereMsgLogged = true;
                String message = SylkDeviceLexicon.getLexicon().getText(
                        "sylk.param.tvoc.duplicate.message",
                        SylkUtil.getUnescapedStringArray(new String[] {sylkParam.getName(),
                                sylkParam.getHandleOrd().toString(),isTVOCParamAdded.getName(),
                                isTVOCParamAdded.getHandleOrd().toString(),
                                sylkDevice.getName()}));
                logMessage(sylkContainer, Level.SEVERE, message);
            }
            isTVOCParamAdded = sylkParam;     
                
        }
        
        if (sylkParam.getType().equals(BAirQualityIndexParam.TYPE))
        {
            if(null != isAirQualityIndexParamAdded)
            {
                isSevereMsgLogged = true;
                String message = SylkDeviceLexicon.getLexicon().getText(
                        "sylk.param.airqualityparam.duplicate.message",
                        SylkUtil.getUnescapedStringArray(new String[] {sylkParam.getName(),
                                sylkParam.getHandleOrd().toString(),isAirQualityIndexParamAdded.getName(),
                                isAirQualityIndexParamAdded.getHandleOrd().toString(),
                                sylkDevice.getName()}));
                logMessage(sylkContainer, Level.SEVERE, message);
                
            }
            isAirQualityIndexParamAdded = sylkParam;
        }
    }
    
    /**
     * Checks whether the param is a humidity param supported by the specified device type.
     * 
     * @param devType device type
     * @param sylkParam Sylk param instance
     * 
     * @return boolean true if Sensor is supported on the specified Device type
     */
    private boolean isHumiditySensorSupportedOnSylkDevice(BEnum devType, BSylkParam sylkParam)
    {
        // True only for a humidity param on one of the listed models or on any model accepted by
        // isTR50TypeDevice.
        return sylkParam.getType().equals(BHumidityParam.TYPE) &&
        (devType.equals(BSylkDeviceTypeEnum.tr40h) || devType.equals(BSylkDeviceTypeEnum.tr40hco2)
                || devType.equals(BSylkDeviceTypeEnum.tr42h) || devType.equals(BSylkDeviceTypeEnum.tr42hco2)
                || devType.equals(BSylkDeviceTypeEnum.tr71h) || devType.equals(BSylkDeviceTypeEnum.tr75h)
                || devType.equals(BSylkDeviceTypeEnum.c7400)
                || devType.equals(BSylkDeviceTypeEnum.tr120h_tr75E)
                || devType.equals(BSylkDeviceTypeEnum.tr100th_tr42E)
                || devType.equals(BSylkDeviceTypeEnum.tr100thc_tr42E)
                || devType.equals(BSylkDeviceTypeEnum.tr100th_tr75E)
                    || isTR50TypeDevice(devType));
    }
    
    /**
     * Same model list as the private humidity check above, without the param-type test; the two
     * lists must be changed together to agree.
     */
    public boolean isHumiditySupportedOnSylkDevice(BEnum devType)
    {
        return (devType.equals(BSylkDeviceTypeEnum.tr40h) || devType.equals(BSylkDeviceTypeEnum.tr40hco2)
                || devType.equals(BSylkDeviceTypeEnum.tr42h) || devType.equals(BSylkDeviceTypeEnum.tr42hco2)
                || devType.equals(BSylkDeviceTypeEnum.tr71h) || devType.equals(BSylkDeviceTypeEnum.tr75h)
                || devType.equals(BSylkDeviceTypeEnum.c7400)
                || devType.equals(BSylkDeviceTypeEnum.tr120h_tr75E)
                || devType.equals(BSylkDeviceTypeEnum.tr100th_tr42E)                
                || devType.equals(BSylkDeviceTypeEnum.tr100thc_tr42E)                
                || devType.equals(BSylkDeviceTypeEnum.tr100th_tr75E)
                    || isTR50TypeDevice(devType));
    }
    
    private boolean isTR50TypeDevice(BEnum devType)
    {
        // Along with the four tr50 models, tr120h_tr75E also returns true here, so it is accepted
        // wherever this predicate is used.
        return devType.equals(BSylkDeviceTypeEnum.tr50_5D)
                || devType.equals(BSylkDeviceTypeEnum.tr50_3D)
                || devType.equals(BSylkDeviceTypeEnum.tr50_3N)
                || devType.equals(BSylkDeviceTypeEnum.tr50_5N)
                || devType.equals(BSylkDeviceTypeEnum.tr120h_tr75E);
    }

    private boolean isCo2SensorSupportedOnSylkDevice(BEnum devType, BSylkParam sylkParam)
    {
        // A CO2 param is accepted on the TR42 CO2 models, the TR40 CO2 models, or the models that
        // isTR50TypeDevice accepts.
        return sylkParam.getType().equals(BCO2Param.TYPE) && 
        (isTR42CO2SensorSupportedOnSylkDevice(devType) || isTR40CO2SensorSupportedOnSylkDevice(devType) || isTR50TypeDevice(devType));
    }
    
    private boolean isTR42CO2SensorSupportedOnSylkDevice(BEnum devType)
    {
        return (devType.equals(BSylkDeviceTypeEnum.tr42hco2) || devType.equals(BSylkDeviceTypeEnum.tr42co2) 
                || devType.equals(BSylkDeviceTypeEnum.tr100thc_tr42E));
    }
    
    private boolean isTR40CO2SensorSupportedOnSylkDevice(BEnum devType)
    {
        return (devType.equals(BSylkDeviceTypeEnum.tr40hco2) || devType.equals(BSylkDeviceTypeEnum.tr40co2));
    }
    
    private boolean isSensor(BSylkParam sylkParam)
    {
        // Decides which params get the humidity and CO2 support check; every other type skips it.
        return sylkParam.getType().equals(BHumidityParam.TYPE)
                || sylkParam.getType().equals(BCO2Param.TYPE);
    }
    
    /**
     * Logs the message into the Sylk Container log and the application logger.
     * 
     * @param sylkContainer BISylkContainer instance
     * @param level Logging level
     * @param message message to be logged.
     */
    private void logMessage(BISylkContainer sylkContainer, Level level, String message)
    {
        // Writes the same message at the same level to the application logger and to the container
        // log.
        SylkDeviceLogger.getLogger().log(level, message);
        sylkContainer.logSylkMessage(level, message);
    }
    
    public void validateSilkDeviceLimitations(BISylkContainer sylkContainer)
    {
        // Errors from every TR7X device are collected first, so all breaches are logged before a
        // single exception is thrown.
        List<String> errorMsgs = new ArrayList<String>();
        BSylkDevice[] sylkDevices = sylkContainer.getSylkDevices();
        for(BSylkDevice sylkDevice : sylkDevices )
        {
            // Only TR7X devices have their resource meter checked; other devices are skipped.
            if(SylkUtil.isTR7XSylkDevice(sylkDevice))
            {
                BResourceUsageMeter meter = ((BTR7XSylkDevice)sylkDevice).getSylkDeviceResourceUsage();
                // None of these helpers throw; each one appends to errorMsgs, so one device can
                // add several messages.
                validateInAndOutParamsLimits(errorMsgs, meter);
                validateGroupAndSendTablesLimit(errorMsgs, meter);
                validateScheduleAndFailDetectLimits(errorMsgs, meter);
                validateEachFileSizeAndTotalFileSizeForLimits(errorMsgs, meter, sylkDevice);
            }
        }
        
        if(!errorMsgs.isEmpty())
        {
            for (String errorMsg : errorMsgs)
            {
                logMessage(sylkContainer, Level.SEVERE, errorMsg);
            }
            // The exception carries a general message; the individual breaches are only in the
            // logs.
            throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), SylkDeviceLexicon.getLexicon().getText(COMMISION_POST_VALIDATION_MSG,new String[]{}));
        }
    }

    private void validateEachFileSizeAndTotalFileSizeForLimits(List<String> errorMsgs, BResourceUsageMeter meter, BSylkDevice sylkDevice)
    {
        // The total covers all six files, whether or not any single file went over its own limit.
        int totalFileSize = validateFileSizesAndReportTheStatus(errorMsgs,  meter);
        if(sylkDevice instanceof BTR75XSylkDevice)
        {
            // Example: file 1 at 4000, file 4 at 900 and 100 across the rest give 5000. That is
            // over the TR75X total of 4950 even though each file is within its own limit.
            int maxFileSizeAllowedInTR75 = 4950;
            
            if(totalFileSize > maxFileSizeAllowedInTR75)
            {
                errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(FILE_SIZE_LIMIT_MSG,new String[]{" total size ",meter.getDeviceName(),String.valueOf(maxFileSizeAllowedInTR75),String.valueOf(totalFileSize)}));
            }
        }
        else if(sylkDevice instanceof BTR71XSylkDevice)
        {
            // TR71X devices have a lower total of 2000. Any other TR7X class has no total check.
            int maxFileSizeAllowedInTR71 = 2000;
            
            if(totalFileSize > maxFileSizeAllowedInTR71)
            {
                errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(FILE_SIZE_LIMIT_MSG,new String[]{" total size ",meter.getDeviceName(),String.valueOf(maxFileSizeAllowedInTR71),String.valueOf(totalFileSize)}));
            }
        }
    }
    
    public int validateFileSizesAndReportTheStatus(List<String> errorMsgs, BResourceUsageMeter meter)
    {
        

        // Files 0, 2, 3 and 5 use the same limits for every model: 14, 750, 16 and 120. Files 1
        // and 4 depend on the model. Each message passes the file label, device name, limit and
        // used size.
        if(meter.getFile0Used()>14)
        {
            errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(FILE_SIZE_LIMIT_MSG,new String[]{" 0 ",meter.getDeviceName(),String.valueOf(14),String.valueOf(meter.getFile0Used())}));
        }
        
        validateFile1And4OnDeviceSpecificRanges(errorMsgs, meter);
        
        if(meter.getFile2Used()>750)
        {
            errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(FILE_SIZE_LIMIT_MSG,new String[]{" 2 ",meter.getDeviceName(),String.valueOf(750),String.valueOf(meter.getFile2Used())}));
        }
        
        if(meter.getFile3Used()>16)
        {
            errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(FILE_SIZE_LIMIT_MSG,new String[]{" 3 ",meter.getDeviceName(),String.valueOf(16),String.valueOf(meter.getFile3Used())}));
        }
        
        if(meter.getFile5Used()>120)
        {
            errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(FILE_SIZE_LIMIT_MSG,new String[]{" 5 ",meter.getDeviceName(),String.valueOf(120),String.valueOf(meter.getFile5Used())}));
        }
        
        // The sum of all six file sizes, which the caller compares with a per-class total.
        return meter.getFile0Used()+meter.getFile1Used()+meter.getFile2Used()+meter.getFile3Used()+meter.getFile4Used()+meter.getFile5Used();
    }

    private void validateFile1And4OnDeviceSpecificRanges(List<String> errorMsgs, BResourceUsageMeter meter)
    {
        
        // Compared with equals here but by ordinal in isTR75SylkDevice and isTR120SylkDevice.
        // Models in neither group get no file 1 or file 4 check.
        if(meter.getModel().equals(BSylkDeviceTypeEnum.tr71) || meter.getModel().equals(BSylkDeviceTypeEnum.tr71h))
        {
            if(meter.getFile1Used()>4200)
            {
                errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(FILE_SIZE_LIMIT_MSG,new String[]{" 1 ",meter.getDeviceName(),String.valueOf(4200),String.valueOf(meter.getFile1Used())}));
            }
            
            if(meter.getFile4Used()>4100)
            {
                errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(FILE_SIZE_LIMIT_MSG,new String[]{" 4 ",meter.getDeviceName(),String.valueOf(4100),String.valueOf(meter.getFile4Used())}));
            }
        }
        else if(isTR75SylkDevice(meter.getModel()) || isTR120SylkDevice(meter.getModel()))
        {
            // The TR75 and TR120 models allow more than tr71 for file 1 (4900 against 4200) and
            // for file 4 (4800 against 4100).
            if(meter.getFile1Used()>4900)
            {
                errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(FILE_SIZE_LIMIT_MSG,new String[]{" 1 ",meter.getDeviceName(),String.valueOf(4900),String.valueOf(meter.getFile1Used())}));
            }
            
            if(meter.getFile4Used()>4800)
            {
                errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(FILE_SIZE_LIMIT_MSG,new String[]{" 4 ",meter.getDeviceName(),String.valueOf(4800),String.valueOf(meter.getFile4Used())}));
            }
        }
        
    }

    private boolean isTR75SylkDevice(BEnum bEnum)
    {
        // Matches on ordinal alone, so any BEnum whose ordinal equals tr75 or tr75h counts.
        return bEnum.getOrdinal() == BSylkDeviceTypeEnum.tr75.getOrdinal() || bEnum.getOrdinal() == BSylkDeviceTypeEnum.tr75h.getOrdinal(); 
    }
    
    private boolean isTR120SylkDevice(BEnum bEnum)
    {
        return bEnum.getOrdinal() == BSylkDeviceTypeEnum.tr120_tr75E.getOrdinal() || bEnum.getOrdinal() == BSylkDeviceTypeEnum.tr120h_tr75E.getOrdinal(); 
    }
    
    private boolean isPM1SensorSupportedOnSylkDevice(BEnum devType, BSylkParam sylkParam)
    {
        // PM and TVOC params are accepted only on tr50_5D and tr50_5N, a narrower set than
        // isTR50TypeDevice.
        return sylkParam.getType().equals(BPM1Param.TYPE) && 
        (devType.equals(BSylkDeviceTypeEnum.tr50_5D) || devType.equals(BSylkDeviceTypeEnum.tr50_5N));
    }
    
    private boolean isPM10SensorSupportedOnSylkDevice(BEnum devType, BSylkParam sylkParam)
    {
        return sylkParam.getType().equals(BPM10Param.TYPE) && 
        (devType.equals(BSylkDeviceTypeEnum.tr50_5D) || devType.equals(BSylkDeviceTypeEnum.tr50_5N));
    }
    
    private boolean isPM25SensorSupportedOnSylkDevice(BEnum devType, BSylkParam sylkParam)
    {
        return sylkParam.getType().equals(BPM25Param.TYPE) && 
        (devType.equals(BSylkDeviceTypeEnum.tr50_5D) || devType.equals(BSylkDeviceTypeEnum.tr50_5N));
    }
    
    private boolean isTVOCSensorSupportedOnSylkDevice(BEnum devType, BSylkParam sylkParam)
    {
        return sylkParam.getType().equals(BTVOCParam.TYPE) && 
        (devType.equals(BSylkDeviceTypeEnum.tr50_5D) || devType.equals(BSylkDeviceTypeEnum.tr50_5N));
    }
    
    private boolean isAirQualityIndexSensorSupportedOnSylkDevice(BEnum devType, BSylkParam sylkParam)
    {
        // The air-quality index uses the wider isTR50TypeDevice list.
        return sylkParam.getType().equals(BAirQualityIndexParam.TYPE) && isTR50TypeDevice(devType);
    }

    private boolean isTR50Sensor(BSylkParam sylkParam)
    {
        // Decides which params get the support check in checkForTR50Device.
        return sylkParam.getType().equals(BPM1Param.TYPE) || sylkParam.getType().equals(BPM10Param.TYPE)
                || sylkParam.getType().equals(BPM25Param.TYPE) || sylkParam.getType().equals(BTVOCParam.TYPE)
                || sylkParam.getType().equals(BAirQualityIndexParam.TYPE);
    }
    
    private void validateScheduleAndFailDetectLimits(List<String> errorMsgs, BResourceUsageMeter meter)
    {
        // Limits exclude the bound, so exactly 256 fail-detect params passes. The counts message
        // passes the label, device name and limit, but not the actual count.
        if(meter.getOtherFDCount() > 256)
        {
            errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(COUNTS_LIMIT_MSG,new String[]{"Fail Detect Enabled Params",meter.getDeviceName(),String.valueOf(256)}));
        }
    }

    private void validateGroupAndSendTablesLimit(List<String> errorMsgs, BResourceUsageMeter meter)
    {
        // The group table allows 50 entries and the send table 256, and each breach adds its own
        // message.
        if(meter.getGroupTableCounter() > 50)
        {
            errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(COUNTS_LIMIT_MSG,new String[]{"Group Table Entries",meter.getDeviceName(),String.valueOf(50)}));
        }
        if(meter.getSendTableCounter() > 256)
        {
            errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(COUNTS_LIMIT_MSG,new String[]{"Send Table Entries",meter.getDeviceName(),String.valueOf(256)}));
        }
    }

    private void validateInAndOutParamsLimits(List<String> errorMsgs, BResourceUsageMeter meter)
    {
        // Inputs are capped at 250, sensor params at 3, setpoints at 180 and offset params at 3.
        // Each test is separate, so several messages can come from one meter.
        if(meter.getInParamCount() > 250)
        {
            errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(COUNTS_LIMIT_MSG,new String[]{"Input Params",meter.getDeviceName(),String.valueOf(250)}));
        }
        if(meter.getSensorParamCount() > 3)
        {
            errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(COUNTS_LIMIT_MSG,new String[]{"Sensor Params",meter.getDeviceName(),String.valueOf(3)}));
        }
        if(meter.getNetworkSPParamCount() > 180)
        {
            errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(COUNTS_LIMIT_MSG,new String[]{"Setpoint Params",meter.getDeviceName(),String.valueOf(180)}));
        }
        if(meter.getOffsetParamCount() > 3)
        {
            errorMsgs.add(SylkDeviceLexicon.getLexicon().getText(COUNTS_LIMIT_MSG,new String[]{"Sensor Offset Params",meter.getDeviceName(),String.valueOf(3)}));
        }
    }

    // Internal Fields (Shared by Methods)
    
    protected static final String SENSOR_OFFSET_RESOURCE_USAGE_COUNT            = "offsetUsageCount";
    /**
     * Keys of the per-device counters map that initialize zeroes and that is passed to the TR7X
     * validator.
     */
    protected static final String SENSOR_INPUT_OUTPUT_RESOURCE_USAGE_COUNT      = "inputOutputUsageCount";
    protected static final String SENSOR_INPUT_RESOURCE_USAGE_COUNT             = "inputUsageCount";
    protected static final String SENSOR_OUTPUT_RESOURCE_USAGE_COUNT            = "outputUsageCount";
    protected static final String SENSOR_RESOURCE_USAGE_COUNT                   = "sensorUsageCount";
    protected static final String HANDLE_ORD                                    = " handle Ord as ";
    
    /**
     * Maps each category to its param names, used to find a repeated name within one category of
     * one device.
     */
    private HashMap<String, Set<String>> sylkCategories;
    /**
     * Maps each category to the first param seen with each name, used only to name the earlier
     * param in a duplicate message.
     */
    private HashMap<String, List<BSylkParam>> sylkCategoriesWithSylkParam;

    /**
     * Set by the generic checks in this class. validateSylkDevice and validateSylkDevices read it
     * to decide the outcome for the current device.
     */
    private boolean isSevereMsgLogged = false;
    /**
     * Built up with |= from the return values of the device-specific validators.
     */
    private boolean isSevereMsgLoggedFromSpecificValidation = false;
    
    /**
     * Lexicon keys for the messages built by validateSilkDeviceLimitations and its helpers.
     */
    private static final String COUNTS_LIMIT_MSG                = "sylk.device.params.count.exceeds.message";
    private static final String FILE_SIZE_LIMIT_MSG             = "sylk.device.file.size.exceeds.message";
    private static final String COMMISION_POST_VALIDATION_MSG   = "sylk.device.commision.post.validation.message";
    private static final String SYLK_DEVICE_VALIDATION_FAILED  = "sylk.device.validation.failed";
    
}
