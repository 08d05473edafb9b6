package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.sylk.BISylkDeviceFunctionBlock;
import com.honeywell.irmnano.sylk.BSylkParamFunctionBlock;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.util.SylkUtil;
import com.tridium.sys.schema.NProperty;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.util.BFolder;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "wsAnnotation", type = "baja:WsAnnotation", defaultValue = "BWsAnnotation.DEFAULT", flags = 5),
  @NiagaraProperty(name = "breadcrumb", type = "baja:IrmBreadcrumb", defaultValue = "BIrmBreadcrumb.make(0)", flags = 5),
  @NiagaraProperty(name = "crc", type = "baja:Long", defaultValue = "BLong.make(0)", flags = 5),
  @NiagaraProperty(name = "crcReceived", type = "baja:Long", defaultValue = "BLong.make(0)", flags = 65543),
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.std(\"objectFile.png\")", flags = 7),
  @NiagaraProperty(name = "execution", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = 11),
  @NiagaraProperty(name = "memoryUsage", type = "BString", defaultValue = "BString.DEFAULT", flags = 1, facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "\"honIrmConfig:IrmMemoryUsageFolderFE\"")),
  @NiagaraProperty(name = "folderDepth", type = "int", defaultValue = "0", flags = 7),
  @NiagaraProperty(name = "localAppMemProvided", type = "long", defaultValue = "0", flags = 5),
  @NiagaraProperty(name = "localAppMemUsed", type = "long", defaultValue = "0", flags = 5),
  @NiagaraProperty(name = "localParamMemProvided", type = "long", defaultValue = "0", flags = 5),
  @NiagaraProperty(name = "localParamMemUsed", type = "long", defaultValue = "0", flags = 5),
  @NiagaraProperty(name = "subAppMemProvided", type = "long", defaultValue = "0", flags = 5),
  @NiagaraProperty(name = "subAppMemUsed", type = "long", defaultValue = "0", flags = 5),
  @NiagaraProperty(name = "subParamMemProvided", type = "long", defaultValue = "0", flags = 5),
  @NiagaraProperty(name = "subParamMemUsed", type = "long", defaultValue = "0", flags = 5),
  @NiagaraProperty(name = "fldClientData", type = "long", defaultValue = "0", flags = 5),
  @NiagaraProperty(name = "subFolderCount", type = "int", defaultValue = "0", flags = 1),
  @NiagaraProperty(name = "functionBlockCount", type = "int", defaultValue = "0", flags = 1),
  @NiagaraProperty(name = "maxLeafDist", type = "int", defaultValue = "0", flags = 7),
  @NiagaraProperty(name = "pendingAction", type = "BPendingActionEnum", defaultValue = "BPendingActionEnum.DEFAULT", flags = 7),
  @NiagaraProperty(name = "managerOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 5),
  @NiagaraProperty(name = "irmFolderVirtualData", type = "BIRMFolderVirtualData", defaultValue = "new BIRMFolderVirtualData()", flags = 69),
  @NiagaraProperty(name = "toolVersion", type = "BHonVersion", defaultValue = "BHonVersion.NULL", flags = 5),
  @NiagaraProperty(name = "deletedFrom", type = "BOrd", defaultValue = "BOrd.NULL", flags = 7)
})
@NiagaraActions({
  @NiagaraAction(name = "showBreadcrumb", flags = 4),
  @NiagaraAction(name = "setParametersToDefault", flags = 20),
  @NiagaraAction(name = "resetOverrides"),
  @NiagaraAction(name = "annotation", parameterType = "baja:String", defaultValue = "BString.DEFAULT")
})
public class BIrmFolder extends BFolder implements BINanoControl, BIIRMSupportedComponent, IIrmFolder {

  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  private static final String LOG_CLASS_PREFIX = "B" + BIrmFolder.TYPE.getTypeName();

  @Override
  public void renamed(Property property, String oldName, Context cx) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".renamed:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
    if (!Sys.isStation()) {
      return;
    }
    BIrmControlManager manager = controlManager();
    if (null == manager) {
      return;
    }
    // 0x1000: slot flag checked the same way in checkAdd
    if ((getFlags(getSlot(property.getName())) & 0x1000) == 4096) {
      manager.changed(this, property, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
      BIrmProgram.updateAnnotationFlagOnNanoFunctionBlock(manager,
          BIrmProgram.getTargetFunctionBlockFromKnobs(getKnobs(getSlot(property.getName()))));
      BIrmProgram.updateAnnotationFlagOnNanoFunctionBlock(manager,
          BIrmProgram.getTargetFunctionBlockFromLinks(getLinks(getSlot(property.getName()))));
    }
    // The raw slot value is read from NProperty here; the Sylk handling below reads it again
    // through get(property).
    BValue value = ((NProperty) property).value;
    if (value instanceof BINanoControl) {
      manager.functionBlockRenamed((BINanoControl) value);
      if (getFolderType() == NanoFolderType.TERMINALS) {
        ((BNanoFunctionBlock) value).getIoComponentUpdateUtil().updateNameOfIOFunctionBlockDetailsComponent(oldName);
      }
      // BACnet object and reference blocks keep a backup component keyed by name, which must
      // follow the rename.
      int fbType = ((BNanoFunctionBlock) value).nx().getNanoFBType().getTypeId();
      if (ComponentHelper.isBacnetRefObject(fbType) || ComponentHelper.isBacnetObject(fbType)) {
        ((BNanoFunctionBlock) value).getErrorBackupComponentUpdateUtil().updateNameOfRefCmpDetailsComponent(oldName, fbType);
      }
    }
    if (value instanceof BIrmSubFolder || value instanceof BINanoControl) {
      if (value instanceof BIrmSubFolder) {
        manager.changed(this, property, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
      }
      if (value instanceof BComponent) {
        BIrmProgram.updateAnnotationFlagOnNanoFunctionBlock(manager,
            BIrmProgram.getTargetFunctionBlockFromComponentKnobs((BComponent) value));
      }
    }
    handleSylkBlockRenamed(property, oldName, cx, manager.getProgram(), get(property));
  }

  public void handleSylkBlockRenamed(Property property, String oldName, Context cx, BIrmProgram irmProgram, BValue bValue) {
    if (null == irmProgram) {
      return;
    }
    if (bValue instanceof BISylkDeviceFunctionBlock) {
      BUiParameter[] uiParameters = ((BComponent) bValue).getChildren(BUiParameter.class);
      // Only the first UI parameter and its first Sylk device are used; getChildren yields an
      // empty array rather than null when there are no UI parameters, so indexing it assumes every
      // Sylk device block has at least one.
      BSylkDevice[] sylkDevices = uiParameters[0].getChildren(BSylkDevice.class);
      if (null == sylkDevices || sylkDevices.length <= 0) {
        return;
      }
      // The device slot is renamed to match the block's new name so the two stay paired; the
      // rename context marks this as a device rename for downstream handlers.
      uiParameters[0].rename(uiParameters[0].getProperty(sylkDevices[0].getName()), property.getName(), new SylkDeviceRenameContext());
      sylkDevices[0].setIsConfigurationDownloaded(false);
      BIrmProgram program = ((BNanoFunctionBlock) bValue).nx().getProgram();
      // If another device in the program still carries the old name, the remaining devices are
      // updated instead of moving Sylk params to the new name, so the old name's params are not
      // detached from the device still using it.
      if (isDuplicateSylkDevice(program, oldName)) {
        updateRemainingSylkDevicesStatus(irmProgram, oldName);
      } else {
        // The property is looked up again by the device's name, which after the rename above is
        // the new block name.
        program.updateSylkParams(uiParameters[0].getProperty(sylkDevices[0].getName()), oldName, cx);
      }
    }
    if (bValue instanceof BSylkParamFunctionBlock) {
      BUiParameter[] uiParameters = ((BComponent) bValue).getChildren(BUiParameter.class);
      BSylkParam[] sylkParams = uiParameters[0].getChildren(BSylkParam.class);
      if (null == sylkParams || sylkParams.length <= 0) {
        return;
      }
      uiParameters[0].rename(uiParameters[0].getProperty(sylkParams[0].getName()), property.getName());
      BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
      if (null == sylkContainer) {
        return;
      }
      BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(sylkParams[0], sylkContainer);
      // Clearing the downloaded flag forces the device configuration to be sent again after a
      // parameter rename.
      sylkDevice.setIsConfigurationDownloaded(false);
    }
  }

  private boolean isDuplicateSylkDevice(BIrmProgram irmProgram, String sylkDeviceName) {
    BSylkDevice[] sylkDevices = irmProgram.getSylkDevices();
    for (BSylkDevice sylkDevice : sylkDevices) {
      if (sylkDevice.getName().equals(sylkDeviceName)) {
        return true;
      }
    }
    return false;
  }

  // Does nothing when no control manager is reachable or handleReordered reports none.
  public void reordered(Context cx) {
    BIrmControlManager manager = controlManager();

    if (null == manager) {
      return;
    }

    if (!handleReordered(manager, this)) {
      return;
    }

    // Blocks reached through composite pins may show this folder's slot order, so each is marked
    // changed for display names after the reorder.
    List<BNanoFunctionBlock> compositeSlots = getFBFromCompositedSlotsForLinksAndKnobs(this);
    for (BNanoFunctionBlock fb : compositeSlots) {
      NanoModifiedContext nmc = new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES);
      manager.changed(fb, null, nmc);
    }
  }

  // Returns false only when manager is null, after the breadcrumb state and execution order have
  // already been updated.
  public boolean handleReordered(BIrmControlManager manager,BIrmFolder irmFolder) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleReordered:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
    if (LOG.isLoggable(Level.FINE)) {
      LOG.fine("BIrmFolder:reordered Name: " + irmFolder.getName());
    }
    boolean breadcrumbChainBroken;
    // A reorder too complex to analyse is treated as breaking the breadcrumb chain without walking
    // it.
    boolean isReorderTooComplex = irmFolder.isReorderTooComplex() > 0;
    if (isReorderTooComplex) {
      breadcrumbChainBroken = true;
    } else {
      breadcrumbChainBroken = !irmFolder.checkBreadcrumbChain();
    }
    irmFolder.setBreadcrumbChainBroken(breadcrumbChainBroken);
    // Execution order is recomputed even when no manager exists; only the manager notification is
    // skipped.
    irmFolder.setExecutionOrder();
    if (null == manager) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} IRM Control is null, Returning ", LOG_MSG_PREFIX, irmFolder.getName()));
      return false;
    }
    manager.reordered(irmFolder);
    return  true;

  }

  // Collects function blocks feeding this folder's composite links and those fed by its composite
  // knobs; a block can appear twice if it is reached both ways.
  public List<BNanoFunctionBlock> getFBFromCompositedSlotsForLinksAndKnobs(BComponent folder) {
    List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<BNanoFunctionBlock>();

    for (BLink link : folder.getLinks()) {
      if (ComponentHelper.isCompositedLink(link)) {
        BNanoFunctionBlock nanoFunctionBlock = getNanoFunctionBlockFromLink(link);
        if (null != nanoFunctionBlock) {
          nanoFunctionBlocks.add(nanoFunctionBlock);
        }
      }
    }
    for (Knob knob : folder.getKnobs()) {
      if (ComponentHelper.isCompositedLink(knob.getLink())) {
        BNanoFunctionBlock nanoFunctionBlock = getNanoFunctionBlockFromKnob(knob);
        if (null != nanoFunctionBlock) {
          nanoFunctionBlocks.add(nanoFunctionBlock);
        }
      }
    }
    return nanoFunctionBlocks;

  }

  private static BNanoFunctionBlock getNanoFunctionBlockFromLink(BLink link) {
    BComponent sourceComponent = link.getSourceComponent();
    if (sourceComponent instanceof BNanoFunctionBlock) {
      return (BNanoFunctionBlock) sourceComponent;
    } else if (sourceComponent instanceof BIrmFolder || sourceComponent instanceof BIrmSubFolder) {
      Slot sourceSlot = link.getSourceSlot();
      BLink[] links = sourceComponent.getLinks(sourceSlot);
      // Only the first link on the folder's source slot is followed; recursion continues through
      // nested folders until a function block is reached, and stops with null at any
      // non-composited hop.
      if (links.length > 0 && ComponentHelper.isCompositedLink(links[0])) {
        return getNanoFunctionBlockFromLink(links[0]);
      }
    }
    return null;
  }

  private static BNanoFunctionBlock getNanoFunctionBlockFromKnob(Knob knob) {
    BComponent targetComponent = knob.getTargetComponent();
    if (targetComponent instanceof BNanoFunctionBlock) {
      return (BNanoFunctionBlock) targetComponent;
    } else if (targetComponent instanceof BIrmFolder || targetComponent instanceof BIrmSubFolder) {
      Slot targetSlot = knob.getTargetSlot();
      Knob[] knobs = targetComponent.getKnobs(targetSlot);
      // The knob is resolved through its own link, not through knobs[0]'s link, so the composited
      // check is the same for every hop; recursion stops at the first target that is a function
      // block or not a folder.
      if (knobs.length > 0 && ComponentHelper.isCompositedLink(knob.getLink())) {
        return getNanoFunctionBlockFromKnob(knobs[0]);
      }
    }
    return null;
  }

  public void checkAdd(String n, BValue v, int flags, BFacets f, Context cx) {
    if (!Sys.isStation()) return;

    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkAdd:{" + Thread.currentThread().getName() + "}";
    BIrmControlManager manager = controlManager();

    if (null == manager) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Returning from the itm Control manager is null ", LOG_MSG_PREFIX));
      return;
    }
    ComponentHelper.checkOperationsForModelChange(cx, manager);
    // Composite pins are limited to 32 characters and may only be added where the manager allows
    // linking for this folder.
    if ((flags & 0x1000) == 4096) {
      if (null != n && n.length() > 32) {
        throw new IrmProgramException(NanoError.SLOT_NAME_LENGTH_EXCEEDED_LIMIT, null, new Object[]{32});
      }
      if (!manager.isValidLinkOrCompositeForFolder(this)) {
        throw new IrmProgramException(NanoError.CANT_LINK_FROM_EXTERNAL);
      }
    }

    // Sub-folder names share the same 32 character limit.
    if (v instanceof BIrmSubFolder && null != n && n.length() > 32) {
      throw new IrmProgramException(NanoError.FOLDER_NAME_LENGTH_EXCEEDED_LIMIT, null, new Object[]{32});
    }
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.log(Level.FINEST, MessageFormat.format("{0} dev=''{1}'' n={2} t={3} to folder:{4} manager={5} cx={6}", LOG_MSG_PREFIX, currentDeviceName(), n, v, getName(), manager, cx));
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} dev=''{1}'' n={2} t={3} to folder:{4} manager={5} cx={6}", LOG_MSG_PREFIX, currentDeviceName(), n, v, getName(), manager, cx));
    }
    // Components being decoded from storage skip the function block checks; the name and link
    // checks above still apply.
    if (Context.decoding == cx) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Returning from the Context is decoding ", LOG_MSG_PREFIX));
      return;
    }

    handleBlockCheckAdd(v, cx, manager, this, null);
  }

  // When irmSubFolder is given, undo tracking uses it as the parent, while function blocks are
  // still checked against irmFolder.
  public void handleBlockCheckAdd(BValue child, Context cx, BIrmControlManager manager, BIrmFolder irmFolder, BIrmSubFolder irmSubFolder) {
    BComponent parent =irmFolder;
    if (null != irmSubFolder){
      parent = irmSubFolder;
    }
    if (null != manager && null != irmFolder) {

      if (child instanceof BIIRMSupportedComponent) {
        manager.checkForUndoOperationNew(parent, (BComponent) child);
      }
      // add FB
      if (child instanceof BINanoControl) {
        manager.checkAddFunctionBlock(irmFolder, (BINanoControl) child, cx, irmSubFolder, true);
      }

      // A sub-folder added whole has each contained block checked, with the last argument false,
      // unlike a block added directly.
      if (child instanceof BIrmSubFolder) {
        List<BNanoFunctionBlock> nanoFbs = getFunctionBlocksFromSubFolder((BIrmSubFolder) child);
        for (BNanoFunctionBlock nanoFb : nanoFbs) {
          manager.checkAddFunctionBlock(irmFolder, nanoFb, cx, irmSubFolder, false);
        }
      }
    }
  }

  /**
   * Disallows setting the fan-in flag (0x400) on slots of this folder.
   *
   * @see javax.baja.sys.BComponent#checkSetFlags(javax.baja.sys.Slot, int, javax.baja.sys.Context)
   */
  @Override
  public void checkSetFlags(Slot slot, int flags, Context cx) {
    // Only the fan-in bit is checked; other flags pass to the superclass.
    if ((flags & 0x400) == 1024) {
      throw new IrmProgramException(NanoError.INVALID_FLAG_FANIN);
    }
    super.checkSetFlags(slot, flags, cx);
  }
}
