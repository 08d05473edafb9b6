/*
 * Command that copies one selected IRM device's application to all selected devices. It is enabled
 * for more than one selected device when all are IRM devices and at least one has a valid
 * application type. After confirmation, every device's identification goes into deviceList, while
 * devices with a non-empty application type are also keyed into devsMap. Those keys become the
 * choices of a dynamic enum from which the user picks the source. The chosen device's
 * irmCloneApplic job, carrying the full list, is handed to the BACnet controller.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import com.tridium.bacnet.ui.device.BacnetDeviceController;
import com.tridium.workbench.fieldeditors.BDynamicEnumFE;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;

/**
 * Command clones the application of one selected IRM Controller to the other selected devices
 * 
 */
public class CloneApp extends IrmCommandBase {
    
    private static final String BASE = "cloneApp";

    public CloneApp(BWidget owner) {
        super(owner,BASE);
    }

    /**
     * We have the following required settings.
     * Selected devices more than 1, all of them IRM devices.
     * At least one device has a valid application type.
     * 
     */
    @Override
    public void updateCommand() 
    {
        super.updateCommand();
        CommandEnableStruct commandEnableStruct = getCommandEnableStruct();

        // Example: 2 of 2 selected are IRM with a valid type gives enabled; a single selected
        // device never does.
        setEnabled(commandEnableStruct.getIrmDevices() > 1  && 
                commandEnableStruct.getIrmDevices() == commandEnableStruct.getTotalSelectedDevices() && 
                commandEnableStruct.isAtLeastOnValidAppType());
    }

    @Override
    public CommandArtifact doInvoke() throws Exception 
    {
        return doCloneApplication();
    }
    
    /**
     * Method clones the application of the chosen source device
     * STEPS:
     * 1) Show the conformation dialog to the tenant.
     * 2) Create and intialize Device List and let the user pick the source device
     * 3) Invoke irmCloneApplic method of device.
     *  
     */
    private CommandArtifact doCloneApplication() throws Exception 
    {
        Optional<BBacnetDeviceManager> managerOptional = getManager();
        if (!managerOptional.isPresent()) {
            return null;
        }
       
        BBacnetDeviceManager manager = managerOptional.get();
        int ok = BDialog.confirm(manager,
                lexicon.get("cloneApp.title"), 
                lexicon.get("cloneApp.confirm"));

        if (ok !=BDialog.YES)
            return null;
        
        // Maps each enum tag to its device; two devices with the same identification leave one
        // entry, the later one.
        Map<String, BIrmBacnetDevice> devsMap = new HashMap<String, BIrmBacnetDevice>();
     
        List<BIrmBacnetDevice> devs = getAllSelectedIrmDevicesAndFolders();
        BVector deviceList = new BVector();   
        for (BIrmBacnetDevice dev: devs) 
        {
            String devIdent = dev.getIdentification();
            if(!dev.getIrmApplicationType().isEmpty())
              devsMap.put(SlotPath.escape(" " + devIdent + " "), dev);

            // Every selected device is a target, including ones without an application type.
            deviceList.add("Dev_?", BString.make(devIdent));
        }

        // With no candidate source, the command ends without a dialog or a job.
        if(devsMap.size() > 0)
        {
            // This array fixes the tag order, which follows HashMap iteration rather than
            // selection order; ordinal i maps back to enumStrings[i].
            String[] enumStrings = devsMap.keySet().toArray(new String[0]);
            // Ordinal 0 preselects the first tag.
            BDynamicEnum devsEnum = BDynamicEnum.make(0, BEnumRange.make(enumStrings));
            BDynamicEnum result = (BDynamicEnum)BDynamicEnumFE.dialog(manager, lexicon.get("cloneApp.description"),  devsEnum);
            if(result != null)
            {
                // For example, with tags [A, B] and the user picking ordinal 1, enumStrings[1] is
                // B and devsMap returns B's device.
                BIrmBacnetDevice selectedDevice = devsMap.get(enumStrings[result.getOrdinal()]);
                BIrmBatchJobConfig config = new BIrmBatchJobConfig();
                config.setIrmBatchOperation(NanoJobContext.Operation.CLONEAPPLIC.ordinal());
                // The list also contains the source device itself.
                config.setDeviceList(deviceList);

                Optional<IHonController> controllerOptional = getController();
                if (!controllerOptional.isPresent()) {
                    return null;
                }

                IHonController controller = controllerOptional.get();
                try 
                {
                    BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
                    bacnetController.setJob(selectedDevice.irmCloneApplic(config));
                } 
                catch (Exception e) 
                {
                    // Failures starting the job are logged, not rethrown.
                    CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
                    CommandsHelper.LOG.log(Level.FINE, "{0}: can not start clone application job", new Object[]{this});
                }
            }
        }

        return null;
    }

}
