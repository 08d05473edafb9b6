/*
 * Command that clears the application of the selected IRM controllers after the user confirms. It
 * is enabled only when Who-Has is enabled and every selected device, at least one, is an IRM
 * device. doClear builds a BIrmBatchJobConfig with the CLEAR_CTRL operation and a vector of every
 * selected device's identification. It then asks the first device for its irmClearApplic job and
 * hands that job to the BACnet controller.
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
 * Command clears the selected devices irm controller
 * 
 */
public class Clear extends IrmCommandBase {
    
    private static final String BASE = "clear";

    public Clear(BWidget owner) {
        super(owner,BASE);
    }

    /**
     * Enabled when Who-Has is enabled, at least one device is selected
     * and all selected devices are IRM devices.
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

        // This last call sets the final enabled state; for example, Who-Has on with 2 of 2
        // selected devices IRM gives enabled, and 1 of 2 gives disabled.
        setEnabled(commandEnableStruct.isWhoHasEnabled() && commandEnableStruct.getIrmDevices() >= 1 &&
              commandEnableStruct.getIrmDevices() == commandEnableStruct.getTotalSelectedDevices());

    }

    @Override
    public CommandArtifact doInvoke() throws Exception 
    {
        return doClear();
    }
    
    /**
     * Method clears the selected devices irm controller
     * <pre>
     * STEPS:
     * 1) Show the confirmation dialog.
     * 2) Create and intialialize Device List.
     * 3) Invoke irmClearApplic method of device.
     * <pre>
     * 
     */
    private CommandArtifact doClear() 
    {
        Optional<BBacnetDeviceManager> managerOptional = getManager();
        if (!managerOptional.isPresent()) {
            return null;
        }

        BBacnetDeviceManager manager = managerOptional.get();        

        int ok = BDialog.confirm(manager,
                lexicon.get("clear.title"), 
                lexicon.get("clear.confirm"));

        // Any answer other than YES, including closing the dialog, ends the command with nothing
        // sent.
        if (ok !=BDialog.YES)
            return null;

        BIrmBatchJobConfig config = new BIrmBatchJobConfig();
        config.setIrmBatchOperation(NanoJobContext.Operation.CLEAR_CTRL.ordinal());
 
        List<BIrmBacnetDevice> devs = getAllSelectedIrmDevicesAndFolders();
        BVector deviceList = new BVector();   
        BIrmBacnetDevice startDevice = null;
        CommandsHelper.LOG.log(Level.FINEST, "{0}: clear do WB: s={1}", new Object[]{this, Integer.valueOf(devs.size())}); 
        for (BIrmBacnetDevice dev: devs) 
        {
            // The trailing ? in the name makes the vector generate a unique slot name for each
            // entry.
            deviceList.add("Dev_?", BString.make(dev.getIdentification()));
            // The first device in selection order starts the job; the others are carried only in
            // deviceList.
            if (startDevice == null)
                startDevice = dev;
        }
        config.setDeviceList(deviceList);
        Optional<IHonController> controllerOptional = getController();
        // Checked after confirmation; without a controller no job is started.
        if (!controllerOptional.isPresent()) {
            return null;
        }

        IHonController controller = controllerOptional.get();
        try 
        {
            // An empty selection leaves startDevice null and only logs at INFO.
            if (startDevice != null && controller instanceof BacnetDeviceController) 
            {
                BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
                bacnetController.setJob(startDevice.irmClearApplic(config));
            } 
            else
            {
                CommandsHelper.LOG.log(Level.INFO, "No device is selected to run Clear Controller");
            }
        } 
        catch (Exception e) 
        {
            // Job failures are logged, not rethrown, and null is returned as on every path.
            CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
            CommandsHelper.LOG.log(Level.FINE, "{0}: can not start clear controller job", new Object[]{this});
        }

        return null;
    }

   
}
