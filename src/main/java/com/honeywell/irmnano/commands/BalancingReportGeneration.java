/*
 * Command that generates a balancing report for the selected devices, enabled only when every
 * selected device, at least one, is an IRM device. On invoke it pre-fills a
 * BGenerateBalancingReportArguments with the report option saved in BIrmConfig, lets the user edit
 * it in a property dialog, and saves the chosen option back. It then builds a BIrmBatchJobConfig
 * carrying the options and the GENERATE_BALANCING_REPORT operation. CommandsHelper.setDeviceList
 * picks the start device, whose generateBalancingReport job is handed to the BACnet controller;
 * failures are only logged.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.util.BGenerateBalancingReportArguments;
import com.honeywell.irmnano.util.BReportGenerationParameterEnum;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import com.tridium.bacnet.ui.device.BacnetDeviceController;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;

import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * It's the implementation of {@link  javax.baja.ui.Command} class.
 * This class will generate and display balancing report object with view 
 * based on user specified settings
 */
public class BalancingReportGeneration  extends  IrmCommandBase  {
    private static final String BASE = "balancingReport";

    public BalancingReportGeneration(BWidget owner) {
        super(owner,BASE);
    }

    /**
     * Enabled when at least one device is selected and all selected devices are IRM devices.
     */
    @Override
    public void updateCommand() {
        super.updateCommand();

        CommandEnableStruct commandEnableStruct = getCommandEnableStruct();
        // Example: 3 selected and 3 IRM gives enabled; 3 selected and 2 IRM, or nothing selected,
        // gives disabled.
        setEnabled(commandEnableStruct.getIrmDevices() >= 1 &&
                commandEnableStruct.getIrmDevices() == commandEnableStruct.getTotalSelectedDevices());
    }

    /**
     * Call doGenerateBalancingReport.
     */
    @Override
    public CommandArtifact doInvoke() throws Exception {
        return doGenerateBalancingReport();
    }

    /**
     * It opens property dialog of {@link BGenerateBalancingReportArguments}. this command generates
     * balancing report for the selected devices based on user specified
     * report view
     */
    private CommandArtifact doGenerateBalancingReport() throws Exception {
        Optional<BBacnetDeviceManager> managerOptional = getManager();
        Optional<BIrmConfig> irmConfigOptional = getIrmConfig();
        
        // Without both the manager and the config, no dialog opens and nothing is saved.
        if (!managerOptional.isPresent() || !irmConfigOptional.isPresent()) {
            return null;
        }

        BBacnetDeviceManager manager = managerOptional.get();

        BGenerateBalancingReportArguments generateBalancingReportArgs = new BGenerateBalancingReportArguments();
        BIrmConfig irmConfig = irmConfigOptional.get();

        // get last selected report option
        BReportGenerationParameterEnum reportGenerationParameterEnum = irmConfig.getLastSelectedBalancingReportOption();
        // Re-created from the saved ordinal so the dialog opens on the last choice.
        generateBalancingReportArgs.setReportOption(BReportGenerationParameterEnum.make(reportGenerationParameterEnum.getOrdinal()));

        // A null return means cancel; on OK the edited option is read back from
        // generateBalancingReportArgs.
        BObject buttonOkCancel = BWbFieldEditor.dialog(manager, lexicon.get("balancingReport.title"), generateBalancingReportArgs);
        if (null == buttonOkCancel) {
            // user cancelled
            return null;
        }

        // keep hold last selected report view
        irmConfig.setLastSelectedBalancingReportOption(BReportGenerationParameterEnum.make(generateBalancingReportArgs.getReportOption().getOrdinal()));

        BIrmBatchJobConfig config = new BIrmBatchJobConfig();
        config.setReportOption(generateBalancingReportArgs);
        // The operation is stored by its ordinal in the job config.
        config.setIrmBatchOperation(NanoJobContext.Operation.GENERATE_BALANCING_REPORT.ordinal());

        List<BIrmBacnetDevice> devs = getAllSelectedIrmDevicesAndFolders();
        // setDeviceList also receives the config, and the device it returns is the one that starts
        // the job; null leads to the info log below.
        BIrmBacnetDevice startDevice = CommandsHelper.setDeviceList("balancingReportGeneration", devs, config);

        Optional<IHonController> controllerOptional = getController();
        if (!controllerOptional.isPresent()) {
            return null;
        }

        IHonController controller = controllerOptional.get();

        try {
            // The job is set only when there is a start device and the controller is a
            // BacnetDeviceController.
            if (startDevice != null && controller instanceof BacnetDeviceController) {
                BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
                bacnetController.setJob(startDevice.generateBalancingReport(config));
            } else {
                CommandsHelper.LOG.log(Level.INFO, "No device is selected for balancing report generation");
            }
        } catch (Exception e) {
            // Failures while creating or setting the job are logged, not rethrown; the command
            // returns null in every case.
            CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
            CommandsHelper.LOG.log(Level.FINE, "{0}: doGenerateBalancingReport can not start job", new Object[]{this});
        }
        return null;
    }
}
