/*
 * Configures Bluetooth Low Energy (BLE) on the selected IRM devices through two dialogs. The first
 * asks whether to generate a new passcode. The second edits a full BLE configuration prefilled
 * from irmConfig, with a validity window starting today. After validation, the port state,
 * passcode choice and passcode are stored back in irmConfig, which is what prefills the next run,
 * and copied onto a BLE_CONFIG batch job config. The job from the start device's irmBleConfig is
 * then given to the BACnet device controller.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.protocol.ble.BBLEConfiguration;
import com.honeywell.irmnano.util.BBLEPasscodeArgs;
import com.honeywell.irmnano.util.BBLEPasscodeEnum;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import com.tridium.bacnet.ui.device.BacnetDeviceController;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Command class handles BLE configuration when doUpdateBleConfiguration is initiated
 *
 */
public class UpdateBleConfiguration extends IrmCommandBase {
    private static final String BASE = "bleConfiguration";

    /**
     * @param owner the owner of the command
     */
    public UpdateBleConfiguration(BWidget owner) {
        super(owner, BASE);
    }

    @Override
    public void updateCommand() {
        super.updateCommand();
        CommandEnableStruct commandEnableStruct = getCommandEnableStruct();
        if (commandEnableStruct.isAllDevApplValid()) {
            setEnabled(commandEnableStruct.isWhoHasEnabled());
        }

        // This call leaves the command enabled only when at least one IRM device is selected and
        // all selected devices are IRM devices. For example, 2 of 2 enables, and 2 of 3 disables.
        setEnabled(commandEnableStruct.getIrmDevices() >= 1 && commandEnableStruct.getIrmDevices() == commandEnableStruct.getTotalSelectedDevices());
    }

    /**
     * Execute command when user selected.
     */
    @Override
    public CommandArtifact doInvoke() throws Exception {
        return doUpdateBleConfiguration();
    }

    private CommandArtifact doUpdateBleConfiguration() throws Exception {
        Optional<BBacnetDeviceManager> managerOptional = getManager();
        Optional<BIrmConfig> irmConfigOptional = getIrmConfig();

        // The IRM config is needed both to prefill the dialogs and to keep the user's choices, so
        // without it nothing happens.
        if (managerOptional.isPresent() && irmConfigOptional.isPresent()) {
            BBacnetDeviceManager manager = managerOptional.get();

            List<BIrmBacnetDevice> devs = getAllSelectedIrmDevicesAndFolders();

            BBLEConfiguration bleConfig = new BBLEConfiguration();
            BIrmConfig irmConfig = irmConfigOptional.get();
            // The passcode choice opens preset to the selection saved by the previous run.
            BBLEPasscodeArgs blePasscodeArgs = createBLEPasscodeArgument(irmConfig);

            BObject buttonOkCancelFirst = BWbFieldEditor.dialog(manager, lexicon.get("bleConfiguration.title"), blePasscodeArgs);

            // Cancelling the first dialog returns before any passcode is generated or saved.
            if (null == buttonOkCancelFirst) {
                return null;
            }

            // True gives a fresh random passcode. Any other choice reuses the passcode last stored
            // in irmConfig by saveBLEConfigArgumentToIrmConfig.
            if (blePasscodeArgs.getGenerateNewPasscode().equals(BBLEPasscodeEnum.True)) {
                bleConfig.generateRandomPasscode();
            } else {
                bleConfig.setBluetoothPasscode(irmConfig.getBLEConfigurationPasscode());
            }

            bleConfig.setFlags(BBLEConfiguration.status, 0b00000100);
            bleConfig.setFlags(BBLEConfiguration.faultCause, 0b00000100);
            bleConfig.setFlags(BBLEConfiguration.configurationSyncStatus, 0b00000100);

            // The port-enabled state is prefilled from the value saved on the last run.
            bleConfig.setBluetoothStatus(irmConfig.getBLEConfigurationPortEnabled());
            // The validity start is today at 00:00, and the end date is built from the current
            // year and month with the day number raised by 89, at 23:59. Both dates are shown in
            // the second dialog, and the job takes whatever they hold afterwards.
            bleConfig.getBluetoothPasscodeValidity().setStartDate(BAbsTime.make(BAbsTime.now().getYear(), BAbsTime.now().getMonth(), BAbsTime.now().getDay(), 00, 00));
            bleConfig.getBluetoothPasscodeValidity().setEndDate(BAbsTime.make(BAbsTime.now().getYear(), BAbsTime.now().getMonth(), (BAbsTime.now().getDay() + 89), 23, 59));

            BObject buttonOkCancel = BWbFieldEditor.dialog(manager, lexicon.get("bleConfiguration.title"), bleConfig);

            // Cancelling here also leaves irmConfig unchanged and starts no job.
            if (null == buttonOkCancel) {
                return null;
            }

            // Validation runs before anything is saved or copied into the job config.
            bleConfig.validateConfiguration();

            boolean blePortEnabledValue = bleConfig.getBluetoothStatus();

            // The values saved are the ones read from bleConfig after the dialog, so edits made
            // there are what the next run sees.
            saveBLEConfigArgumentToIrmConfig(blePortEnabledValue, blePasscodeArgs.getGenerateNewPasscode(), bleConfig.getBluetoothPasscode(), irmConfig);

            BIrmBatchJobConfig config = new BIrmBatchJobConfig();
            config.setIrmBatchOperation(NanoJobContext.Operation.BLE_CONFIG.ordinal());

            // Port state, passcode and validity dates are copied from the edited bleConfig into
            // the job config that the devices receive.
            config.setBlePortConfig(blePortEnabledValue);
            config.setBlePortPasscode(bleConfig.getBluetoothPasscode());
            config.setBlePortStartDate(bleConfig.getBluetoothPasscodeValidity().getStartDate());
            config.setBlePortEndDate(bleConfig.getBluetoothPasscodeValidity().getEndDate());

            BIrmBacnetDevice startDevice = CommandsHelper.setDeviceList("bleConfiguration", devs, config);

            Optional<IHonController> controllerOptional = getController();
            if (controllerOptional.isPresent()) {
                IHonController controller = controllerOptional.get();
                try {
                    // The job is set only when a start device exists and the controller is a
                    // BacnetDeviceController; otherwise only an info message is logged.
                    if ((startDevice != null) && (controller instanceof BacnetDeviceController)) {
                        BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
                        bacnetController.setJob(startDevice.irmBleConfig(config));
                    } else {
                        CommandsHelper.LOG.log(Level.INFO, "No device is selected to configure BLE");
                    }

                } catch (Exception e) {
                    // Errors from irmBleConfig or setJob are logged and swallowed, although
                    // irmConfig has already been updated by then.
                    CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
                    CommandsHelper.LOG.log(Level.FINE, "{0}: bleConfig can not start job", new Object[] { this });
                }
            }
        }
        return null;
    }

    /**
     * Converts through the ordinal, so the stored selection and BBLEPasscodeEnum must keep
     * matching ordinals for the preset to match the earlier choice.
     */
    private BBLEPasscodeArgs createBLEPasscodeArgument(BIrmConfig irmConfig) {
        BBLEPasscodeArgs blePasscodeArgs = new BBLEPasscodeArgs();
        blePasscodeArgs.setGenerateNewPasscode(BBLEPasscodeEnum.make(irmConfig.getPreviousBLEGenerateNewPasscodeSelection().getOrdinal()));
        return blePasscodeArgs;
    }

    /**
     * Stores the last used port state, passcode choice and passcode, which
     * createBLEPasscodeArgument and the prefill steps read on the next invocation.
     */
    private void saveBLEConfigArgumentToIrmConfig(boolean blePortEnabled, BBLEPasscodeEnum passcodeEnum, String blePasscode, BIrmConfig irmConfig) {
        irmConfig.setBLEConfigurationPortEnabled(blePortEnabled);
        irmConfig.setPreviousBLEGenerateNewPasscodeSelection(passcodeEnum);
        irmConfig.setBLEConfigurationPasscode(blePasscode);
    }
}
