package com.honeywell.irmnano.commands;

import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.BMasterSyncEnum;
import com.honeywell.irmnano.util.BMACAddressConfigurationArgs;
import com.honeywell.irmnano.util.BTeachParameterEnum;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.honeywell.irmnano.util.ComponentHelper;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;

/**
 * Static helpers shared by the IRM commands; the private constructor keeps the class from being
 * instantiated.
 */
public class CommandsHelper
{

    private CommandsHelper()
    {
    }

    /**
     * Logger object
     */
    public static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    /**
     * Sentinel for a device address with no usable network number; real network numbers compare
     * greater than this.
     */
    public static final int INVALID_NETWORK = -1;

    /**
     * This method will set the master sync role of the selected devices
     * 
     * @param role
     *            Role of the master
     * @param selectedComponentsWithoutfolders
     *            selected components without folders
     */
    protected static void setMasterSyncRole(BMasterSyncEnum role, BComponent[] selectedComponentsWithoutfolders)
    {
        // Non-device entries in the selection are skipped silently, so a selection holding only
        // folders changes nothing.
        for (BComponent co : selectedComponentsWithoutfolders)
        {
            if (co instanceof BIrmBacnetDevice)
            {
                ((BIrmBacnetDevice) co).setIrmMasterSync(role);
            }
        }
    }

    /**
     * Set device list to BIrmBatchJobConfig and return the first device.
     * 
     * @param ident
     *            {@link String}
     * @param devs
     *            {@link List<BIrmBacnetDevice>}
     * @param config
     *            {@link BIrmBatchJobConfig}
     * @return {@link BIrmBacnetDevice}
     */
    protected static BIrmBacnetDevice setDeviceList(String ident, List<BIrmBacnetDevice> devs, BIrmBatchJobConfig config)
    {

        // The device count is logged at FINEST only; an empty list still produces a log line and
        // an empty device list.
        LOG.log(Level.FINEST, "{0}: {1} do WB: s={2}", new Object[] { CommandsHelper.class.getSimpleName(), ident, devs.size() });
        BIrmBacnetDevice startDevice = null;

        /*
         * Collect the identifications of all devices
         */
        BVector deviceList = new BVector();
        // Every device is listed in iteration order, and the first one becomes the start device
        // that the caller runs the job on.
        for (BIrmBacnetDevice dev : devs)
        {
            // The "Dev_?" name lets the vector pick a unique slot name for each entry, so
            // duplicate identifications still get separate entries.
            deviceList.add("Dev_?", BString.make(dev.getIdentification()));
            if (startDevice == null)
            {
                startDevice = dev;
            }
        }
        // The list is set even when empty, replacing any earlier list, and null is then returned
        // as the start device.
        config.setDeviceList(deviceList);
        return startDevice;
    }

    /**
     * Create BTeachToControllerArguments object
     * 
     * @param unhideFileArguments
     *            boolean value to unhide the file encryption and compression options
     * @param config
     *            BIrmConfig object
     * @return BTeachToControllerArguments
     */
    protected static BTeachToControllerArguments createTeachControllerArgument(boolean unhideFileArguments, BIrmConfig config)
    {
        BTeachToControllerArguments teachToControllerArgs = new BTeachToControllerArguments();
        // With a null config the arguments keep their default teach option.
        if (null != config)
        {
            // An unsubscribed config is leased and its slots loaded first, so that the stored
            // teach option read below is current.
            if (!config.isSubscribed())
            {
                config.lease();
                config.loadSlots();
            }

            // The option is copied by ordinal, which relies on both enums sharing the same ordinal
            // order.
            teachToControllerArgs.setTeachOption(BTeachParameterEnum.make(config.getLastSelectedTeachOption().getOrdinal()));
        }

        if (unhideFileArguments)
        {
            ComponentHelper.unhideEncryptionCompressionOptionsInTeachToControllerArgumentsComponent(teachToControllerArgs);
        }

        return teachToControllerArgs;
    }

    /**
     * Save the selected teach option to BIrmConfig
     * 
     * @param teachToControllerArgs
     *            BTeachToControllerArguments object
     * @param config
     *            BIrmConfig object
     */
    protected static void saveTeachControllerArgumentToIrmConfig(BTeachToControllerArguments teachToControllerArgs, BIrmConfig config)
    {
        // Copied by ordinal, mirroring createTeachControllerArgument, so the next dialog opens
        // with this choice preselected.
        config.setLastSelectedTeachOption(BTeachParameterEnum.make(teachToControllerArgs.getTeachOption().getOrdinal()));
    }

    /**
     * Populate Max Master, Max MAC, Min MAC and Auto MAC details to BMACAddressConfigurationArgs
     * from BIrmConfig components
     * 
     * @param macAddressConfigFromIrmConfig
     *            BMACAddressConfigurationArgs componet from BIrmConfig
     * @param macAddressConfigurationArgs
     *            BMACAddressConfigurationArgs componet
     */
    protected static void setMacConfiguration(BMACAddressConfigurationArgs macAddressConfigFromIrmConfig,
        BMACAddressConfigurationArgs macAddressConfigurationArgs)
    {
        // All four fields are copied across, overwriting whatever the target already held.
        macAddressConfigurationArgs.setMaxMaster(macAddressConfigFromIrmConfig.getMaxMaster());
        macAddressConfigurationArgs.setMaxMAC(macAddressConfigFromIrmConfig.getMaxMAC());
        macAddressConfigurationArgs.setMinMAC(macAddressConfigFromIrmConfig.getMinMAC());
        macAddressConfigurationArgs.setAutoMAC(macAddressConfigFromIrmConfig.getAutoMAC());
    }
}
