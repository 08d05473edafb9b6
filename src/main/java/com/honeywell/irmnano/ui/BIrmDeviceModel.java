/*
 * Supplies the device manager with everything it needs to show IRM Nano devices: the device type,
 * the device table columns, the discovery columns, the known model names and the command set, and
 * it reacts to component events. The column descriptors are instance fields built once when the
 * model is created. getSupportedColumns puts them into a new list on each call and sets or clears
 * their flag bit 2 from two text arrays, so a flag change stays on the shared column object across
 * later calls. Commands are built anew for each owner widget. handleComponentEvent walks up from
 * an added program to its BACnet network, reads the network's config, and repaints the owner while
 * a job is running or the program is temporarily swapped in.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.devicemanager.bacnet.learn.BIHonBacnetDeviceModel;
import com.honeywell.devicemanager.command.HonMgrCommand;
import com.honeywell.devicemanager.commission.BHonDiscoveryDeviceEx;
import com.honeywell.devicemanager.learn.HonColumn;
import com.honeywell.devicemanager.learn.HonDiscoveryColumn;
import com.honeywell.irmnano.commands.BalancingReportGeneration;
import com.honeywell.irmnano.commands.Clear;
import com.honeywell.irmnano.commands.ClearProject;
import com.honeywell.irmnano.commands.CloneApp;
import com.honeywell.irmnano.commands.ExportBalancingObjects;
import com.honeywell.irmnano.commands.FullApplicationTeach;
import com.honeywell.irmnano.commands.ImportBalancingObjects;
import com.honeywell.irmnano.commands.IpConfiguration;
import com.honeywell.irmnano.commands.Learn;
import com.honeywell.irmnano.commands.MacConfig;
import com.honeywell.irmnano.commands.MasterSync;
import com.honeywell.irmnano.commands.RenameBacnetObjects;
import com.honeywell.irmnano.commands.SetAsNone;
import com.honeywell.irmnano.commands.SetAsSource;
import com.honeywell.irmnano.commands.SetAsTarget;
import com.honeywell.irmnano.commands.SplitOff;
import com.honeywell.irmnano.commands.SwapIn;
import com.honeywell.irmnano.commands.SwapOut;
import com.honeywell.irmnano.commands.Teach;
import com.honeywell.irmnano.commands.UpdateAllBacnetObjects;
import com.honeywell.irmnano.commands.UpdateBleConfiguration;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.util.TextArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * This is the IRM Nano device model for the device manager module
 */
@NiagaraType
public class BIrmDeviceModel
    extends BObject
    implements BIHonBacnetDeviceModel
{

    public Type getType()
    {
        return TYPE;
    }

    /**
     * Niagara type of this model class, registered through Sys.loadType and returned by getType.
     */
    public static final Type TYPE = Sys.loadType(BIrmDeviceModel.class);

    /////////////////////////////////////////////////////////////////
    // BIHonDeviceModel
    /////////////////////////////////////////////////////////////////
    @Override
    public Type getDeviceType()
    {
        // This is the type of the devices this model describes, not the model's own type, which
        // getType reports.
        return BIrmBacnetDevice.TYPE;
    }

    /**
     * Get the device table columns, with the show/hide flags taken from the text arrays
     */
    @Override
    public List<HonColumn> getSupportedColumns()
    {

        // A property name may be in the show list, the hide list, both or neither. The show list
        // is checked first, so it wins when a name is in both. A name in neither keeps the flag it
        // already has.
        List<String> columnsShowTexts = TextArray.DEVICETABLE_COLUMNS_SHOW.getTexts();
        List<String> columnsHideTexts = TextArray.DEVICETABLE_COLUMNS_HIDE.getTexts();

        //
        // Columns are assigned by property name.
        // Column title is the display name of the property
        //
        List<HonColumn> columns = new ArrayList<HonColumn>();
        // The order of these adds is the column order of the returned list.
        columns.add(colSerialNo);
        columns.add(colFamilyId);
        columns.add(colIrmProgName);
        columns.add(colIrmApplType);
        columns.add(colIrmSyncStatus);
        columns.add(colIrmLastChange);
        columns.add(colIrmMasterSync);
        columns.add(colPasswordStatus);
        
        // MAC-related columns; only autoMac starts without the hide flag.
        columns.add(colAutomac);
        columns.add(colMaxmaster);
        columns.add(colMinmac);
        columns.add(colMaxmac);
        
        columns.add(colSwapStatus);
        
        columns.add(colBLEStatus);
        columns.add(colBLEFirmwareVersion);
        columns.add(colBLEPasscode);
        columns.add(colBLEPasscodeStartDate);
        columns.add(colBLEPasscodeEndDate);
        
        columns.add(colWiFiSignalStrength);
        columns.add(colWiFiSsid);

        // clear or set the hide flag (2) by property name
        for (HonColumn c : columns)
        {
            // The value compared here is the property name, not the display title, so the text
            // arrays have to hold property names.
            String displayName = c.getPropName();
            if (columnsShowTexts.contains(displayName))
            {
                // Clears only bit 2 and keeps every other bit, e.g. flags 3 become 1 and flags 2
                // become 0.
                c.setFlags(c.getFlags() & ~2);
            } else
            {
                if (columnsHideTexts.contains(displayName))
                {
                    // Sets bit 2 and keeps the other bits, e.g. flags 0 become 2 and flags 1
                    // become 3.
                    c.setFlags(c.getFlags() | 2);
                }
            }
        }
       
        // The list is new, but its entries are the shared field objects. If a name is later
        // dropped from both text arrays, that column keeps whatever flag the last call gave it.
        return columns;
    }

    @Override
    public List<HonDiscoveryColumn> getSupportedDiscoveryColumns()
    {
        // Each call returns the same fixed-size list built at construction; adding to it or
        // removing from it throws UnsupportedOperationException.
        return disCols;
    }

    @Override
    public List<HonMgrCommand> getSupportedCommands(BWidget owner)
    {
        // Delegates to initializeCommands, so each call gets new command objects bound to the
        // given owner.
        return initializeCommands(owner);
    }

    @Override
    public List<String> getSupportedModels()
    {
        // The model names come straight from the known-model-names text array, with no further
        // filtering.
        return TextArray.KNOWN_MODEL_NAMES.getTexts();
    }
    
    /**
     * Protected, so a subclass can override it to change the command set. Every command receives
     * the same owner widget. The order in the array is the order of the returned list, and the
     * list is fixed-size.
     */
    protected List<HonMgrCommand> initializeCommands(BWidget owner)
    {
        BalancingReportGeneration balancingReportGeneration = new BalancingReportGeneration(owner);
        Clear clear = new Clear(owner);
        ClearProject clearProject = new ClearProject(owner);
        CloneApp cloneApp = new CloneApp(owner);
        ExportBalancingObjects exportBalancingObjects = new ExportBalancingObjects(owner);
        FullApplicationTeach fullApplicationTeach = new FullApplicationTeach(owner);
        ImportBalancingObjects importBalancingObjects = new ImportBalancingObjects(owner);
        IpConfiguration ipConfiguration = new IpConfiguration(owner);
        Learn learn = new Learn(owner);
        MacConfig macConfig = new MacConfig(owner);
        MasterSync masterSync = new MasterSync(owner);
        RenameBacnetObjects renameBacnetObjects = new RenameBacnetObjects(owner);
        SetAsNone setAsNone = new SetAsNone(owner);
        SetAsSource setAsSource = new SetAsSource(owner);
        SetAsTarget setAsTarget = new SetAsTarget(owner);
        SplitOff splitOff = new SplitOff(owner);
        SwapIn swapIn = new SwapIn(owner);
        SwapOut swapOut = new SwapOut(owner);
        Teach teach = new Teach(owner);
        UpdateAllBacnetObjects updateAllBacnetObjects = new UpdateAllBacnetObjects(owner);
        UpdateBleConfiguration updateBleConfiguration = new UpdateBleConfiguration(owner);
        return Arrays.asList(new HonMgrCommand[]{balancingReportGeneration, 
                             clear, 
                             clearProject,
                             cloneApp,
                             exportBalancingObjects,
                             fullApplicationTeach, 
                             importBalancingObjects,
                             ipConfiguration,
                             learn,
                             macConfig,
                             masterSync,
                             renameBacnetObjects,
                             setAsNone, 
                             setAsSource,
                             setAsTarget,
                             splitOff,
                             swapIn,
                             swapOut,
                             teach, 
                             updateAllBacnetObjects,
                             updateBleConfiguration});
    }
    
    /////////////////////////////////////////////////////////////////
    // BIHonDeviceModel
    /////////////////////////////////////////////////////////////////
    @Override
    public void handleComponentEvent(BComponentEvent event, BWidget owner)
    {
                // Any other event id, or a value that is not a BIrmProgram, is ignored.
                int eventId = event.getId();
        BValue value = event.getValue();
         // event id 1: a program component was added
         if (eventId == 1 && value instanceof BIrmProgram)
         {
            BIrmProgram irmProgram = (BIrmProgram)value;
            // The program's slots are loaded before its device is read from it.
            irmProgram.loadSlots();
            BIrmBacnetDevice irmDevice = irmProgram.getIrmDevice();
            BComplex parent = irmDevice.getParent();
            // Climbs the component tree until it reaches the first BBacnetNetwork ancestor, or
            // null once it passes the root.
            while (parent != null && !(parent instanceof BBacnetNetwork)) {
               parent = parent.getParent();
            }
            // If the device has no network above it, nothing more is done and no repaint happens.
            if (parent != null) {
               BBacnetNetwork network = (BBacnetNetwork)parent;
               network.loadSlots();

               // A null config ends the handling without a repaint.
               BIrmConfig irmConfig = BIrmConfig.getInstance(network, true);
               if ( null != irmConfig ) {
                  irmConfig.loadSlots();
                  // The owner is repainted only while a job is running or the added program is
                  // temporarily swapped in. In every other case the event causes no refresh.
                  if (irmConfig.getJobIsRunning() || irmProgram.getTempSwappedIn()) {
                     owner.repaint();
                  }
               }
            }
         }
    }

    /**
     * Discovery columns for serial number and service pin rank. Each is titled by the property's
     * default display name and has flags 0.
     */
    private List<HonDiscoveryColumn> disCols = Arrays.asList(new HonDiscoveryColumn[]{
        new HonDiscoveryColumn(BHonDiscoveryDeviceEx.serialNo.getDefaultDisplayName(null), BHonDiscoveryDeviceEx.serialNo, 0),
        new HonDiscoveryColumn(BHonDiscoveryDeviceEx.servicePinRank.getDefaultDisplayName(null), BHonDiscoveryDeviceEx.servicePinRank, 0)}); 

    //
    // Column descriptors
    // The column label is based on the display name of the property
    //
    protected HonColumn colSerialNo = new HonColumn(BIrmBacnetDevice.serialNo.getName(),
                                                    BIrmBacnetDevice.serialNo.getDefaultDisplayName(null),
                                                    0);

    /**
     * Each column is keyed by the device property's name, which getSupportedColumns matches
     * against the text arrays, and titled by its default display name. Flags 0 start visible and
     * flags 2 start hidden.
     */
    protected HonColumn colFamilyId = new HonColumn(BIrmBacnetDevice.irmFamily.getName(),
                                                    BIrmBacnetDevice.irmFamily.getDefaultDisplayName(null),
                                                    0);

    protected HonColumn colIrmProgName = new HonColumn(BIrmBacnetDevice.irmProgramName.getName(),
                                                    BIrmBacnetDevice.irmProgramName.getDefaultDisplayName(null),
                                                    0);

    protected HonColumn colIrmApplType = new HonColumn(BIrmBacnetDevice.irmApplicationType.getName(),
                                                    BIrmBacnetDevice.irmApplicationType.getDefaultDisplayName(null),
                                                    0);

    protected HonColumn colIrmSyncStatus = new HonColumn(BIrmBacnetDevice.irmSynchStatus.getName(),
                                                    BIrmBacnetDevice.irmSynchStatus.getDefaultDisplayName(null),
                                                    0);
    protected HonColumn colIrmLastChange = new HonColumn(BIrmBacnetDevice.irmLastChange.getName(),
                                                    BIrmBacnetDevice.irmLastChange.getDefaultDisplayName(null),
                                                    0);

    protected HonColumn colIrmMasterSync = new HonColumn(BIrmBacnetDevice.irmMasterSync.getName(),
                                                    BIrmBacnetDevice.irmMasterSync.getDefaultDisplayName(null),
                                                    0);

    protected HonColumn colPasswordStatus = new HonColumn(BIrmBacnetDevice.passwordStatus.getName(),
                                                    BIrmBacnetDevice.passwordStatus.getDefaultDisplayName(null),
                                                    0);

    protected HonColumn colAutomac = new HonColumn(BIrmBacnetDevice.autoMac.getName(),
                                                    BIrmBacnetDevice.autoMac.getDefaultDisplayName(null),
                                                    0);
    
    /**
     * maxMaster, minMac and maxMac start with the hide flag, so they show only when the show list
     * names them.
     */
    protected HonColumn colMaxmaster = new HonColumn(BIrmBacnetDevice.maxMaster.getName(),
                                                    BIrmBacnetDevice.maxMaster.getDefaultDisplayName(null),
                                                    2);
    
    protected HonColumn colMinmac = new HonColumn(BIrmBacnetDevice.minMac.getName(),
                                                    BIrmBacnetDevice.minMac.getDefaultDisplayName(null),
                                                    2);

    protected HonColumn colMaxmac = new HonColumn(BIrmBacnetDevice.maxMac.getName(),
                                                    BIrmBacnetDevice.maxMac.getDefaultDisplayName(null),
                                                    2);
    
    /**
     * Swap status column, built from the isSwappedOut property and visible from the start.
     */
    protected HonColumn colSwapStatus = new HonColumn(BIrmBacnetDevice.isSwappedOut.getName(),
                                                    BIrmBacnetDevice.isSwappedOut.getDefaultDisplayName(null),
                                                    0);

    /**
     * All five BLE columns start hidden (flag 2), as do the two WiFi columns below.
     */
    protected HonColumn colBLEStatus = new HonColumn(BIrmBacnetDevice.bleStatus.getName(),
                                                     BIrmBacnetDevice.bleStatus.getDefaultDisplayName(null),
                                                     2);

    protected HonColumn colBLEFirmwareVersion = new HonColumn(BIrmBacnetDevice.bleFirmwareVersion.getName(),
                                                     BIrmBacnetDevice.bleFirmwareVersion.getDefaultDisplayName(null),
                                                     2);
    
    protected HonColumn colBLEPasscode = new HonColumn(BIrmBacnetDevice.blePasscode.getName(),
                                                     BIrmBacnetDevice.blePasscode.getDefaultDisplayName(null),
                                                     2);
    
    protected HonColumn colBLEPasscodeStartDate = new HonColumn(BIrmBacnetDevice.bleStartDate.getName(),
                                                     BIrmBacnetDevice.bleStartDate.getDefaultDisplayName(null),
                                                     2);
    
    protected HonColumn colBLEPasscodeEndDate = new HonColumn(BIrmBacnetDevice.bleEndDate.getName(),
                                                     BIrmBacnetDevice.bleEndDate.getDefaultDisplayName(null),
                                                     2);
    
    /**
     * WiFi signal strength column, hidden until the show list names its property.
     */
    protected HonColumn colWiFiSignalStrength = new HonColumn(BIrmBacnetDevice.wifiSignalStrength.getName(),
                                                     BIrmBacnetDevice.wifiSignalStrength.getDefaultDisplayName(null),
                                                     2);
    
    /**
     * WiFi SSID column, the last one added by getSupportedColumns.
     */
    protected HonColumn colWiFiSsid = new HonColumn(BIrmBacnetDevice.wifiSSIDName.getName(),
                                                     BIrmBacnetDevice.wifiSSIDName.getDefaultDisplayName(null),
                                                     2);
}
