/*
 * Shared base for the IRM device-manager commands: it gives subclasses the owning BACnet device
 * manager, the current selection, the network-level IRM configuration and a selection summary used
 * to decide enablement. Most helpers go through getController() and act only when the controller
 * is a BacnetDeviceController, returning an empty list, an empty Optional or false otherwise.
 * getCommandEnableStruct builds on getAllSelectedIrmDevicesAndFolders, which expands selected
 * folders recursively. Subclasses call it from updateCommand and then apply their own rules on
 * top.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.bacnet.commission.BHonBacnetDeviceConfig;
import com.honeywell.devicemanager.command.HonMgrCommand;
import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BMasterSyncEnum;
import com.honeywell.irmnano.ui.BIrmDeviceModel;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import com.tridium.bacnet.ui.device.BacnetDeviceController;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.baja.bacnet.BBacnetDeviceFolder;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.sys.BComponent;
import javax.baja.ui.BWidget;
import javax.baja.ui.util.UiLexicon;

/**
 * The base class for all the HW IRM (Nano) controller command.
 */
public class IrmCommandBase extends HonMgrCommand
{

  /**
   * Constructor
   *
   * @param owner -  UI widget owner
   * @param base  - Baja UiLexicon base
   */
  protected IrmCommandBase(BWidget owner, String base)
  {
    // The static lexicon is passed in, so every subclass resolves its strings against the same
    // lexicon, keyed by the given base.
    super(owner, lexicon, base);
  }

  /**
   * Gets the BacnetDeviceManager.
   * @return Optional of the BacnetDeviceManager
   */
  protected Optional<BBacnetDeviceManager> getManager()
  {
    BWidget owner = getOwner();
    // Empty when the command is owned by any other widget, so callers must not assume a manager
    // exists.
    if (owner instanceof BBacnetDeviceManager) return Optional.of((BBacnetDeviceManager) owner);
    else return Optional.empty();
  }

  /**
   * The result keeps selection order, and a selected folder contributes its devices at the
   * folder's position. Any component that is neither a folder nor an IRM device is dropped.
   * Nothing is deduplicated, so a device selected both directly and through its folder appears
   * twice.
   */
  protected List<BIrmBacnetDevice> getAllSelectedIrmDevicesAndFolders()
  {
    Optional<IHonController> controllerOptional = getController();

    if (controllerOptional.isPresent())
    {
      IHonController controller = controllerOptional.get();
      if (controller instanceof BacnetDeviceController)
      {
        BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
        BComponent[] devs = bacnetController.getSelectedComponents();
        List<BIrmBacnetDevice> listOfIrmDevice = new ArrayList<>();

        for (BComponent elem : devs)
        {
          if (elem instanceof BBacnetDeviceFolder)
          {
            listOfIrmDevice.addAll(getIrmDevicesFromBacnetDeviceFolder((BBacnetDeviceFolder) elem));
          }
          else if (elem instanceof BIrmBacnetDevice)
          {
            listOfIrmDevice.add((BIrmBacnetDevice) elem);
          }
        }

        return listOfIrmDevice;
      }
    }

    // An empty list when there is no controller or it is not a BacnetDeviceController.
    return new ArrayList<>();
  }

  /**
   * Depth-first walk: nested folders are expanded recursively in place, so a device two folders
   * deep is still found, and an empty folder adds nothing.
   */
  protected List<BIrmBacnetDevice> getIrmDevicesFromBacnetDeviceFolder(BBacnetDeviceFolder folder)
  {
    List<BIrmBacnetDevice> listOfIrmDevice = new ArrayList<>();
    BComponent[] comps = folder.getChildComponents();
    for (BComponent elem : comps)
    {
      if (elem instanceof BBacnetDeviceFolder)
      {
        listOfIrmDevice.addAll(getIrmDevicesFromBacnetDeviceFolder((BBacnetDeviceFolder) elem));
      }
      else if (elem instanceof BIrmBacnetDevice)
      {
        listOfIrmDevice.add((BIrmBacnetDevice) elem);
      }
    }

    return listOfIrmDevice;
  }

  protected Optional<BIrmConfig> getIrmConfig()
  {
    Optional<IHonController> controllerOptional = getController();

    if (controllerOptional.isPresent())
    {
      IHonController controller = controllerOptional.get();
      if (controller instanceof BacnetDeviceController)
      {
        BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
        // The controller's manager is cast to BBacnetDeviceManager, and its network is used to
        // look up the per-network IRM configuration.
        BBacnetNetwork network = ((BBacnetDeviceManager) bacnetController.getManager()).getNetwork();
        return Optional.of(BIrmConfig.getInstance(BHonBacnetDeviceConfig.getInstance(network), true));
      }
    }
    return Optional.empty();
  }

  /**
   * Summarises the expanded selection; an empty selection leaves allDevApplValid false and
   * masterSync at DEFAULT.
   */
  protected CommandEnableStruct getCommandEnableStruct()
  {
    BComponent [] devs = getAllSelectedIrmDevicesAndFolders().toArray(new BComponent[0]);

    int numIrmDevs = 0;
    List<String> numApplTypes = new ArrayList<>();
    // Starts false for an empty selection; checkAppTypeValid can only keep or clear it afterwards.
    boolean allDevApplValid = (devs.length > 0);

    for( BComponent dev : devs )
    {
      if(dev instanceof BIrmBacnetDevice)
      {
        numIrmDevs++;
        BIrmBacnetDevice device = (BIrmBacnetDevice)dev;
        String applType = device.getIrmApplicationType();
        allDevApplValid = checkAppTypeValid(applType, device, allDevApplValid);
        // Collects distinct application types; devices with types A, B, A give [A, B] and a count
        // of 2.
        if (!numApplTypes.contains(applType))
        {
          numApplTypes.add(applType);
        }
      }
      else
      {
        allDevApplValid = false;
      }
    }

    BMasterSyncEnum masterSync = BMasterSyncEnum.DEFAULT;
    // devs[0] exists here because the flag can only be true for a non-empty selection; the first
    // device's role stands for the whole selection.
    if(allDevApplValid)
    {
      BIrmBacnetDevice dev0 = (BIrmBacnetDevice)devs[0];
      masterSync = dev0.getIrmMasterSync();
    }

    return new CommandEnableStruct( isWhoHasEnabled(), !numApplTypes.isEmpty(),
      numIrmDevs, devs.length, allDevApplValid, masterSync, numApplTypes.size());
  }

  /**
   * An empty application type triggers loadSlots and a second read, and only if it is still empty
   * does the flag drop to false. The flag is never set from false to true.
   */
  private boolean checkAppTypeValid(String applType, BIrmBacnetDevice device, boolean currentAllDevApplValid)
  {
    boolean allDevApplValid = currentAllDevApplValid;
    if (applType.isEmpty())
    {
      device.loadSlots();
      if (device.getIrmApplicationType().isEmpty())
        allDevApplValid = false;
    }
    return allDevApplValid;
  }

  protected boolean isWhoHasEnabled()
  {
    Optional<IHonController> controllerOptional = getController();

    if (controllerOptional.isPresent())
    {
      IHonController controller = controllerOptional.get();
      if (controller instanceof BacnetDeviceController)
      {
        BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
        // Mirrors the enabled state of the controller's whoHas command.
        return bacnetController.whoHas.isEnabled();
      }
    }
    return false;
  }

  /**
   * Checks only the controller's direct selection, without expanding folders, and works with any
   * IHonController.
   */
  protected boolean isBacnetDeviceFolderSelected()
  {
    Optional<IHonController> controllerOptional = getController();

    if (controllerOptional.isPresent())
    {
      IHonController controller = controllerOptional.get();
      BComponent [] devs = controller.getSelectedComponents();
      boolean isFolder = false;
      for( BComponent elem : devs )
      {
        if (elem instanceof BBacnetDeviceFolder)
        {
          isFolder = true;
          break;
        }
      }

      return isFolder;
    }

    return false;
  }

  public static final UiLexicon lexicon = UiLexicon.makeUiLexicon(BIrmDeviceModel.class);
}
