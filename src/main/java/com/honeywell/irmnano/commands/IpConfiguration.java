package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.batchipsettings.BIrmBatchEditIPDialog;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.protocol.ip.BIPDeviceDataComponent;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import com.tridium.bacnet.ui.device.BacnetDeviceController;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;

import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;

/**
 * {@link IpConfiguration} display IP settings updates for all selected modules
 *
 */

public class IpConfiguration extends IrmCommandBase
{

    private static final String BASE = "ipConfiguration";

    /**
     * Constructs a new IP configuration command associated with the specified object.
     * 
     * @param owner {@link BWidget}
     */
    public IpConfiguration(BWidget owner)
    {
        super(owner, BASE);

    }


    @Override
    public void updateCommand()
    {
        super.updateCommand();
        CommandEnableStruct commandEnableStruct = getCommandEnableStruct();

        // Whatever this branch sets is overwritten by the final setEnabled call below.
        if (commandEnableStruct.isAllDevApplValid())
        {
            setEnabled(commandEnableStruct.isWhoHasEnabled());

            // Setting Enabled false if folder object is selected
            if (isBacnetDeviceFolderSelected())
            {
                setEnabled(false);
            }
        }
        else
        {
            setEnabled(false);
        }

        // This last call decides the state: at least one device, only IRM devices, and no folder
        // anywhere in the selection.
        setEnabled(commandEnableStruct.getIrmDevices() >= 1
                && commandEnableStruct.getIrmDevices() == commandEnableStruct.getTotalSelectedDevices() && !isBacnetDeviceFolderSelected());
    }

    /**
     * Command click action.
     *
     * @return the command artifact
     * @throws Exception the exception
     */
    @Override
    public CommandArtifact doInvoke()
        throws Exception
    {
        return doIPConfiguration();
    }

    private CommandArtifact doIPConfiguration()
    {
        Optional<BBacnetDeviceManager> managerOptional = getManager();
        Optional<IHonController> controllerOptional = getController();
        Optional<BIrmConfig> irmConfigOptional = getIrmConfig();

        if (managerOptional.isPresent() && controllerOptional.isPresent() && irmConfigOptional.isPresent())
        {
            BBacnetDeviceManager manager = managerOptional.get();
            IHonController controller = controllerOptional.get();
            List<BIrmBacnetDevice> devs = new ArrayList<>();
            // This cast is unchecked, so a controller of any other type throws ClassCastException
            // here.
            BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
            BComponent[] devices = bacnetController.getSelectedComponents();

            BVector irmIPDeviceOrdDetails = new BVector();

            // populate network number with various combination of different devices
            int networkNumber = getValidNetworkNumberToPopulateDevices(devices);
            for (int i = 0; i < devices.length; i++)
            {
                // Verify device type is not a folder
                if (devices[i].getType().equals(BIrmBacnetDevice.TYPE))
                {
                    BIrmBacnetDevice device = (BIrmBacnetDevice) devices[i];
                    int deviceNetworkNumber = device.getAddress().getNetworkNumber();

                    // Verify the device is an IP device and allow only devices belonging to the
                    // same
                    // network
                    if (DeviceModelEnum.isIpDevice(device.getDeviceModelName().getTag()) && !(i > 0 && deviceNetworkNumber != networkNumber))
                    {
                        // Each accepted device adds its ord to the table and is added to devs in
                        // the same order, so the table and the job list stay aligned.
                        irmIPDeviceOrdDetails.add("name?", device.getHandleOrd());
                        // add IP devices and BIrmBacnetDeviceComponent to list
                        devs.add(device);
                    }
                }
            }
            BIrmConfig irmConfig = irmConfigOptional.get();

            //Populate irmIPDeviceOrdDetails to BIrmBatchIPSettingsTableComponent from BIrmConfig
            BVector updatedDeviceDetails = irmConfig.updateIpBatchTableComponent(irmIPDeviceOrdDetails);

            // Show a warning if no IP device is available
            if (updatedDeviceDetails.getDynamicPropertiesArray().length <= 0)
            {
                String title = lexicon.get("BatchIpSettings.TITLE_MSG");
                String msg = lexicon.getText("Batch_Ip_Msg.WARNING_MSG");
                BDialog.warning(manager, title, msg);
            }
            else
            {
                // Open dialog -Edit ip settings
                BIrmBatchEditIPDialog obj = new BIrmBatchEditIPDialog(updatedDeviceDetails);
                obj.setDeviceNetwork(manager.getNetwork());
                obj.setIrmConfig(irmConfig);
                obj.setScreenSizeToPreferredSize();
                obj.setBoundsCenteredOnOwner();
                // The result is read right after open(), which assumes the dialog is modal and has
                // closed by then.
                obj.open();

                handleIpConfigEditDialogResult(devs, obj, bacnetController);
            }
        }

        return null;
    }

    /**
     * This method will determine valid network number to populate devices when selected devices
     * belong to combination of different networks
     *
     * @param devices list of devices
     * @return valid network number to populate devices
     */
    private int getValidNetworkNumberToPopulateDevices(BComponent devices[])
    {
        // If no device has a valid network, the number of the last device examined is returned, or
        // INVALID_NETWORK when there is none.
        int networkNumber = CommandsHelper.INVALID_NETWORK;
        for (int i = 0; i < devices.length; i++)
        {
            if (devices[i].getType().equals(BIrmBacnetDevice.TYPE))
            {
                networkNumber = ((BIrmBacnetDevice) devices[i]).getAddress().getNetworkNumber();
                // The first network number above -1 wins; later devices are not checked.
                if (networkNumber > CommandsHelper.INVALID_NETWORK)
                {
                    return networkNumber;
                }
            }
        }
        return networkNumber;
    }

    /**
     * This method will start IP config worker if the result of the dialog is Ok
     *
     * @param devs list of bacnet devices
     * @param obj {@link BIrmBatchEditIPDialog}
     * @param bacnetController {@link BacnetDeviceController}
     */
    private void handleIpConfigEditDialogResult(List<BIrmBacnetDevice> devs, BIrmBatchEditIPDialog obj, BacnetDeviceController bacnetController)
    {
        // 1 is the OK result
        if (obj.getDialogBoxResult() == 1)
        {
            BIrmBatchJobConfig config = new BIrmBatchJobConfig();
            // The edited table component becomes the job's source for the new IP settings.
            config.setBatchIpConfigViewDevice(obj.getMasterComp());

            // Log the IP settings
            Property[] properties = obj.getMasterComp().getDynamicPropertiesArray();
            if (properties.length > 0)
            {
                for (Property property : properties)
                {
                    // The cast assumes every dynamic property on the master component is a
                    // BIPDeviceDataComponent.
                    BIPDeviceDataComponent ipTableComp = (BIPDeviceDataComponent) obj.getMasterComp().get(property);
                    String deviceDetails = ipTableComp.getAllDevicesDatas();
                    // ip settings are printed out after they area updated by the user. The timing
                    // is depicted by finest.
                    CommandsHelper.LOG.log(Level.FINEST, "allDeviceDetails : {0}", deviceDetails);
                }
            }

            config.setIrmBatchOperation(NanoJobContext.Operation.BATCH_IP_WRITE.ordinal());

            BIrmBacnetDevice startDevice = CommandsHelper.setDeviceList("ipConfiguration", devs, config);
            try
            {
                // Unlike the other commands, the controller type is not checked here because the
                // cast was already done by the caller.
                if (startDevice != null)
                {
                    bacnetController.setJob(startDevice.irmIpConfig(config));
                }
                else
                {
                    CommandsHelper.LOG.log(Level.INFO, "No device is selected to configure IP settings");
                }
            }
            catch (Exception e)
            {
                CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
                CommandsHelper.LOG.log(Level.FINE, "{0}: IpConfig can not start job", new Object[]
                { this });
            }
        }
    }
}
