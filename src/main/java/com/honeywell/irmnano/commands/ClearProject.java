/*
 * Command that clears the project information of the selected IRM devices after the user confirms.
 * Its final enabled state needs only that every selected device, at least one, is an IRM device.
 * doClearProject builds a BIrmBatchJobConfig with the CLEAR_PRJ operation and a vector of each
 * selected device's identification. It then asks the first device for its irmClearProject job and
 * hands that job to the BACnet controller; failures are logged.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import com.tridium.bacnet.ui.device.BacnetDeviceController;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;

import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;

/**
 * Command clears the selected devices project information
 * 
 */
public class ClearProject extends IrmCommandBase {
    
    private static final String BASE = "clearProject";

    public ClearProject(BWidget owner) {
        super(owner,BASE);
    }

    /**
     * Enabled when at least one device is selected and all selected devices are IRM devices.
     * 
     */
    @Override
    public void updateCommand() 
    {
        super.updateCommand();
        final CommandEnableStruct commandEnableStruct = getCommandEnableStruct();
        
        if(commandEnableStruct.isAllDevApplValid())
            setEnabled(commandEnableStruct.isWhoHasEnabled());
        else
            setEnabled(false);

        // This last call decides the enabled state; unlike Clear it does not require Who-Has, so 2
        // of 2 IRM devices selected gives enabled either way.
        setEnabled(commandEnableStruct.getIrmDevices() >= 1 &&
                commandEnableStruct.getIrmDevices() == commandEnableStruct.getTotalSelectedDevices());
    }

    @Override
    public CommandArtifact doInvoke() throws Exception 
    {
        return doClearProject();
    }
    
    /**
     * <pre>
     * Method clears the selected devices project information
     * STEPS:
     * 1) show the dialog for to take conformation from the tenant
     * 2) Create Device List and intialialize 
     * 3) invoke irmClearProject method of device.
     * <pre>
     * 
     */
    private CommandArtifact doClearProject() 
    {
        Optional<BBacnetDeviceManager> managerOptional = getManager();
        if (!managerOptional.isPresent()) {
            return null;
        }

        BBacnetDeviceManager manager = managerOptional.get();
        int ok = BDialog.confirm(manager,
                lexicon.get("clearProject.title"), 
                lexicon.get("clearProject.confirm"));

        // Only YES continues; no, or closing the dialog, returns null without building a job.
        if (ok !=BDialog.YES)
            return null;

        BIrmBatchJobConfig config = new BIrmBatchJobConfig();
        config.setIrmBatchOperation(NanoJobContext.Operation.CLEAR_PRJ.ordinal());
        
        List<BIrmBacnetDevice> devs = getAllSelectedIrmDevicesAndFolders();
        BVector deviceList = new BVector();   
        BIrmBacnetDevice startDevice = null;
        // Logs the number of selected devices at FINEST.
        CommandsHelper.LOG.log(Level.FINEST, "{0}: clear do WB: s={1}", new Object[]{this, Integer.valueOf(devs.size())}); 
        for (BIrmBacnetDevice dev: devs) 
        {
            // The trailing ? lets the vector generate a unique slot name for every entry.
            deviceList.add("Dev_?", BString.make(dev.getIdentification()));
            // The first device in the list starts the job; the rest appear only in deviceList.
            if (startDevice == null)
                startDevice = dev;
        }
        config.setDeviceList(deviceList);
        
        Optional<IHonController> controllerOptional = getController();
        // Without a controller nothing is started, even though the user confirmed.
        if (!controllerOptional.isPresent()) {
            return null;
        }

        IHonController controller = controllerOptional.get();
        try {
            // An empty selection leaves startDevice null, so only the INFO message is logged.
            if (startDevice != null && controller instanceof BacnetDeviceController) 
            {
                BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
                bacnetController.setJob(startDevice.irmClearProject(config));
            } 
            else
            {
                CommandsHelper.LOG.log(Level.INFO, "No device is selected to run Clear Project");
            }
        } 
        catch (Exception e) 
        {
            // Exceptions are logged at WARNING with the stack trace and not rethrown.
            CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
            CommandsHelper.LOG.log(Level.FINE, "{0}: can not start clear Project", new Object[]{this});
        }
        
        return null;
    }

   
}
