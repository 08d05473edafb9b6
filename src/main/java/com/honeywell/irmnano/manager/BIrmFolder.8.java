package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.exception.IrmExceptionOption;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.util.ComponentHelper;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.job.BJob;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.util.BFolder;

/**
 * BIrmFolder  maintains references to instances of Folder, function blocks, and terminal folders. BIrmFolders and FunctionBlock
 * instances can be added and removed.
 * <p>
 * BIrmFolder represents BFolder in Irm hierarchy. It has same slots and behavior as of a BFolder with additional properties. Additional properties
 * are used for maintaining memory usage and breadcrumb of folder.
 */
@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(
      name = "wsAnnotation",
      type = "baja:WsAnnotation",
      defaultValue = "BWsAnnotation.DEFAULT",
      flags = 5
    ),
    @NiagaraProperty(
      name = "breadcrumb",
      type = "baja:IrmBreadcrumb",
      defaultValue = "BIrmBreadcrumb.make(0)",
      flags = 5
    ),

    @NiagaraProperty(
      name = "crc",
      type = "baja:Long",
      defaultValue = "BLong.make(0)",
      flags = 5
    ),
    @NiagaraProperty(
      name = "crcReceived",
      type = "baja:Long",
      defaultValue = "BLong.make(0)",
      flags = 65543
    ),
    @NiagaraProperty(
      name = "icon",
      type = "baja:Icon",
      defaultValue = "BIcon.std(\"objectFile.png\")",
      flags = 7

    ),
    @NiagaraProperty(
      name = "execution",
      type = "baja:Integer",
      defaultValue = "BInteger.make(0)",
      flags = 11
    ), 
    @NiagaraProperty(
      name = "memoryUsage",
      type = "BString",
      defaultValue = "BString.DEFAULT",
      flags = 1,
      facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "\"honIrmConfig:IrmMemoryUsageFolderFE\"")
    ),
    @NiagaraProperty(
      name = "folderDepth",
      type = "int",
      defaultValue = "0",
      flags = 7
    ),

    /* This is the local application memory provided for this very folder, in bytes. */
    @NiagaraProperty(
      name = "localAppMemProvided",
      type = "long",
      defaultValue = "0",
      flags = 5

    ),
    /* This is the local application memory used for this very folder, in bytes. */
    @NiagaraProperty(
      name = "localAppMemUsed",
      type = "long",
      defaultValue = "0",
      flags = 5
    ),
    /* This is the local parameter memory provided for this very folder, in bytes. */
    @NiagaraProperty(
      name = "localParamMemProvided",
      type = "long",
      defaultValue = "0",
      flags = 5
    ),

    /* This is the local parameter memory used for this very folder, in bytes. */
    @NiagaraProperty(
      name = "localParamMemUsed",
      type = "long",
      defaultValue = "0",
      flags = 5
    ),
    /* This is the application memory provided by the sub folders, in bytes. */
    @NiagaraProperty(
      name = "subAppMemProvided",
      type = "long",
      defaultValue = "0",
      flags = 5
    ),

    /* This is the application memory used by the sub folders, in bytes. */
    @NiagaraProperty(
      name = "subAppMemUsed",
      type = "long",
      defaultValue = "0",
      flags = 5
    ),
    /* This is the parameter memory provided by the sub folders, in bytes. */
    @NiagaraProperty(
      name = "subParamMemProvided",
      type = "long",
      defaultValue = "0",
      flags = 5
    ),

    /* This is the parameter memory used by the sub folders, in bytes. */
    @NiagaraProperty(
      name = "subParamMemUsed",
      type = "long",
      defaultValue = "0",
      flags = 5
    ),
    @NiagaraProperty(
      name = "fldClientData",
      type = "long",
      defaultValue = "0",
      flags = 5
    ),
    @NiagaraProperty(
      name = "subFolderCount",
      type = "int",
      defaultValue = "0",
      flags = 1
    ),
    @NiagaraProperty(
      name = "functionBlockCount",
      type = "int",
      defaultValue = "0",
      flags = 1
    ),
    @NiagaraProperty(
      name = "maxLeafDist",
      type = "int",
      defaultValue = "0",
      flags = 7
    ),
    @NiagaraProperty(
      name = "pendingAction",
      type = "BPendingActionEnum",
      defaultValue = "BPendingActionEnum.DEFAULT",
      flags = 7
    ),
    @NiagaraProperty(
      name = "managerOrd",
      type = "BOrd",
      defaultValue = "BOrd.NULL",
      flags = 5
    ),
    @NiagaraProperty(
      name = "irmFolderVirtualData",
      type = "BIRMFolderVirtualData",
      defaultValue = "new BIRMFolderVirtualData()",
      flags = 69
    ),
    @NiagaraProperty(
      name = "toolVersion",
      type = "BHonVersion",
      defaultValue = "BHonVersion.NULL",
      flags = 5
    ),
    @NiagaraProperty(
      name = "deletedFrom",
      type = "BOrd",
      defaultValue = "BOrd.NULL",
      flags = 7
    )
  }
)
@NiagaraActions(
  {
    @NiagaraAction(
      name = "showBreadcrumb",
      flags = 4
    ),
    @NiagaraAction(
      name = "setParametersToDefault",
      flags = 20
    ),
    @NiagaraAction(
      name = "resetOverrides"
    ),
    @NiagaraAction(
      name = "annotation",
      parameterType = "baja:String",
      defaultValue = "BString.DEFAULT"
    )
  }
)
public class BIrmFolder extends BFolder implements BINanoControl, BIIRMSupportedComponent, IIrmFolder {

  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  // The filter belongs to this instance, so the show-once rule applies per folder.
  private Map popupFilter = IrmProgramException.createFilter();
  private boolean justAdded = false;

  // The type name with a "B" prefix is used to start log messages.
  private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();

  /**
   * Used to create input composite slots and links in the target program from the composite links of the master program.
   * @param  target , Target composite slot destination
   * @param sourceLinks , Source Links from Master Program.
   */
  private void createCompositeSlotAndInLinks(BINanoControl target, BLink[] sourceLinks) {

    BComponent sourceCmpInMasterApp;
    BComponent trgtCmpInMasterApp;

    BComponent targetComponentInSlave;
    BComponent sourceComponentInSlave;

    Slot sourceSlotInMasterApp;
    Slot targetSlotInMastereApp;

    Slot sourceSlotInSlaveApp;
    Slot targetSlotInMigratedApp;

    BIrmProgram tmplTargetProgram;
    BIrmProgram tmplSourceProgram;

    BIrmProgram targetBase = (BIrmProgram) target;
    BNanoFunctionBlock.SlotDirection slotDirection;

    for (BLink sourceLink : sourceLinks) {
      if (sourceLink !=null && ComponentHelper.isCompositedLink(sourceLink)) {
        sourceCmpInMasterApp = sourceLink.getSourceComponent();
        trgtCmpInMasterApp = sourceLink.getTargetComponent();
        sourceSlotInMasterApp = sourceLink.getSourceSlot();
        targetSlotInMastereApp = sourceLink.getTargetSlot();
        slotDirection = ComponentHelper.getNanoValueSlotDirection(trgtCmpInMasterApp, targetSlotInMastereApp.asProperty());
        // Only links whose target slot is an input, or at least not an output, are taken. A null
        // direction is skipped entirely, so the second null test never matters.
        if (null != slotDirection && (null == slotDirection || !slotDirection.equals(BNanoFunctionBlock.SlotDirection.OUTPUTS))) {
          if (trgtCmpInMasterApp instanceof BIIRMSupportedComponent && sourceCmpInMasterApp instanceof BIIRMSupportedComponent) {
            BIIRMSupportedComponent tmplTargetFb = (BIIRMSupportedComponent) trgtCmpInMasterApp;
            BIIRMSupportedComponent tmplSourceFb = (BIIRMSupportedComponent) sourceCmpInMasterApp;
            tmplTargetProgram = tmplTargetFb.getProgram();
            tmplSourceProgram = tmplSourceFb.getProgram();
            // Both ends must sit in the same template program, and that program must not be the
            // target itself, because copying a program's links onto itself would duplicate them.
            if (tmplTargetProgram == tmplSourceProgram && tmplSourceProgram != targetBase) {
              // Components are found in the target by their path relative to the template program,
              // so the target must have the same child layout as the template.
              targetComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, ComponentHelper.toRelativePath(tmplTargetProgram, (BComponent) tmplTargetFb));
              sourceComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, ComponentHelper.toRelativePath(tmplSourceProgram, (BComponent) tmplSourceFb));
              boolean isTarget = false;
              sourceSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(targetSlotInMastereApp, targetComponentInSlave);
              // The input slot is added on the source side of the slave, named after the master's
              // source slot, with isTarget false.
              targetSlotInMigratedApp = ComponentHelper.addCompositeSlot(sourceComponentInSlave, targetComponentInSlave, sourceSlotInSlaveApp, sourceSlotInMasterApp.getName(),isTarget);
              ComponentHelper.makeLink(sourceComponentInSlave, targetSlotInMigratedApp, targetComponentInSlave, sourceSlotInSlaveApp, true);
            }
          }
        }
      }
    }
  }

  /**
   * Used to create Links in the target program from the non-composite links of the master program.
   * @param  target , Link Destination
   * @param sourceLinks , Source Links from Master Program.
   */
  private void createLinks(BINanoControl target, BLink[] sourceLinks) {

    BComponent sourceCmpInMasterApp;
    BComponent trgtCmpInMasterApp;

    BComponent targetComponentInSlave;
    BComponent sourceComponentInSlave;

    Slot targetSlotInSlaveApp;
    Slot targetSlotInMasterApp;
    Slot sourceSlotInSlaveApp;
    Slot sourceSlotInMasterApp;

    BIrmProgram tmplTargetProgram;
    BIrmProgram tmplSourceProgram;
    BIrmProgram targetBase = (BIrmProgram) target;

    for (int li = 0; li < sourceLinks.length; li++) {
      BLink sourceLink = sourceLinks[li];
      // The link is activated before its endpoints are read, so source and target components and
      // slots can be resolved. Unlike the composite passes, a null entry in the array is not
      // skipped here and would throw.
      sourceLink.activate();
      if (!ComponentHelper.isCompositedLink(sourceLink)) {
        sourceCmpInMasterApp = sourceLink.getSourceComponent();
        trgtCmpInMasterApp = sourceLink.getTargetComponent();

        sourceSlotInMasterApp = sourceLink.getSourceSlot();
        targetSlotInMasterApp = sourceLink.getTargetSlot();

        if (trgtCmpInMasterApp instanceof BIIRMSupportedComponent && sourceCmpInMasterApp instanceof BIIRMSupportedComponent) {
          BIIRMSupportedComponent tmplTargetFb = (BIIRMSupportedComponent) trgtCmpInMasterApp;
          BIIRMSupportedComponent tmplSourceFb = (BIIRMSupportedComponent) sourceCmpInMasterApp;
          tmplTargetProgram = tmplTargetFb.getProgram();
          tmplSourceProgram = tmplSourceFb.getProgram();
          // Same rule as for composite links: both ends must be in one template program that is
          // not the target.
          if (tmplTargetProgram == tmplSourceProgram && tmplSourceProgram != targetBase) {
            targetComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, ComponentHelper.toRelativePath(tmplTargetProgram, (BComponent) tmplTargetFb));
            sourceComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, ComponentHelper.toRelativePath(tmplSourceProgram, (BComponent) tmplSourceFb));
            sourceSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(sourceSlotInMasterApp, sourceComponentInSlave);
            targetSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(targetSlotInMasterApp, targetComponentInSlave);
            ComponentHelper.makeLink(sourceComponentInSlave, sourceSlotInSlaveApp, targetComponentInSlave, targetSlotInSlaveApp, false);
          }
        }
      }
    }
  }

  /**
   * Used to create output composite slots and links in the target program from the composite links of the master program.
   * @param  target , Target composite slot destination
   * @param sourceLinks , Source Links from Master Program.
   */
  private void createCompositeSlotAndOutLinks(BINanoControl target, BLink[] sourceLinks) {

    BComponent sourceCmpInMasterApp;
    BComponent trgtCmpInMasterApp;

    BComponent targetComponentInSlave;
    BComponent sourceComponentInSlave;

    Slot sourceSlotInMasterApp;
    Slot targetSlotInMastereApp;

    Slot sourceSlotInSlaveApp;
    Slot targetSlotInSlaveApp;

    BIrmProgram tmplTargetProgram;
    BIrmProgram tmplSourceProgram;

    BIrmProgram targetBase = (BIrmProgram) target;
    BNanoFunctionBlock.SlotDirection slotDirection;

    for (BLink sourceLink : sourceLinks) {
      if (sourceLink !=null && ComponentHelper.isCompositedLink(sourceLink)) {
        sourceCmpInMasterApp = sourceLink.getSourceComponent();
        trgtCmpInMasterApp = sourceLink.getTargetComponent();

        sourceSlotInMasterApp = sourceLink.getSourceSlot();
        targetSlotInMastereApp = sourceLink.getTargetSlot();
        slotDirection = ComponentHelper.getNanoValueSlotDirection(sourceCmpInMasterApp, sourceSlotInMasterApp.asProperty());
        // Only links whose source slot is not an input are taken here. This is the mirror of the
        // input case, and a null direction is skipped.
        if (null != slotDirection && (null == slotDirection || !slotDirection.equals(BNanoFunctionBlock.SlotDirection.INPUTS))) {
          if (trgtCmpInMasterApp instanceof BIIRMSupportedComponent && sourceCmpInMasterApp instanceof BIIRMSupportedComponent) {
            BIIRMSupportedComponent tmplTargetFb = (BIIRMSupportedComponent) trgtCmpInMasterApp;
            BIIRMSupportedComponent tmplSourceFb = (BIIRMSupportedComponent) sourceCmpInMasterApp;
            tmplTargetProgram = tmplTargetFb.getProgram();
            tmplSourceProgram = tmplSourceFb.getProgram();
            if (tmplTargetProgram == tmplSourceProgram && tmplSourceProgram != targetBase) {
              targetComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, ComponentHelper.toRelativePath(tmplTargetProgram, (BComponent) tmplTargetFb));
              sourceComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, ComponentHelper.toRelativePath(tmplSourceProgram, (BComponent) tmplSourceFb));
              boolean isTarget = true;
              sourceSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(sourceSlotInMasterApp, sourceComponentInSlave);
              // The output slot is added on the target side, named after the master's target slot,
              // with isTarget true. The argument order is the reverse of the input case.
              targetSlotInSlaveApp = ComponentHelper.addCompositeSlot(targetComponentInSlave, sourceComponentInSlave, sourceSlotInSlaveApp, targetSlotInMastereApp.getName(),isTarget);
              ComponentHelper.makeLink(sourceComponentInSlave, sourceSlotInSlaveApp, targetComponentInSlave, targetSlotInSlaveApp, true);
            }
          }
        }
      }
    }
  }

  /**
   * Invoked on linking or unlinking two function blocks.
   * It updates the used application memory of this folder.
   * @param  funBlk FunctionBlock
   * @param currMaxLinkedInput highest linked input before the change
   * @param newMaxLinkedInput highest linked input after the change
   */
  public void changedMemoryUseLink(BNanoFunctionBlock funBlk, int currMaxLinkedInput, int newMaxLinkedInput) {
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".changedMemoryUseLink:'" + currentDeviceName() + "'";

    // Each linked input slot counts 8 bytes of app memory. Example: raising the highest linked
    // input from 3 to 5 adds 16 bytes, and lowering it from 5 to 2 removes 24. The delta is taken
    // as a long, so a negative change shrinks the used memory.
    setLocalAppMemUsed(getLocalAppMemUsed() + (newMaxLinkedInput - currMaxLinkedInput) * 8L);

    if (LOG.isLoggable(Level.FINEST)) {
      LOG.log(Level.FINEST, MessageFormat.format(
        "{0} folder[{1}] item[{2}] links: maxInp old[{3,number,0}] new[{4,number,0}] app used[{5,number,0}] provided[{6,number,0}]",
        LOG_MSG_PREFIX, getDisplayName(null), funBlk.getDisplayName(null),
        currMaxLinkedInput, newMaxLinkedInput, getLocalAppMemUsed(), getLocalAppMemProvided()));
    }
    // The parent folder's sub totals follow this folder's change.
    setUsedMem(true /* notifyParent */); // reports the memory change to the parent folder

  }

  public void setJustAdded(boolean i) {
    this.justAdded = i;
  }

  public boolean isJustAdded() {
    return this.justAdded;
  }

  private boolean descendantsStartedProcessed = false;

  public void setDescStartedProcessed(boolean i) {
    this.descendantsStartedProcessed = i;
  }

  public boolean isDescendantsStartedProcessed() {
    return this.descendantsStartedProcessed;
  }

  // Returns the total app memory in bytes used by this folder, includes sub folders.
  public long getAppMemUsed() {
    // Total is local plus the sum held for sub folders. The sub value is kept up to date only when
    // the children notify their parent.
    return getLocalAppMemUsed() + getSubAppMemUsed();
  }

  // Returns the total app memory in bytes provided by this folder, includes sub folders.
  public long getAppMemProvided() {
    return getLocalAppMemProvided() + getSubAppMemProvided();
  }

  // Returns the total parameter memory in bytes used by this folder, includes sub folders.

  public long getParamMemUsed() {
    return getLocalParamMemUsed() + getSubParamMemUsed();
  }

  // Returns the total parameter memory in bytes provided by this folder, includes sub folders.
  public long getParamMemProvided() {
    return getLocalParamMemProvided() + getSubParamMemProvided();
  }

  private BIrmControlManager controlManager() {
    // Before the station has started there is no control manager, so callers must handle null.
    return Sys.isStationStarted()
      ? nx().getControlManager()
      : null;
  }

  public String currentDeviceName() {
    // This text appears in log prefixes when no manager or program exists.
    String retStr = "No control manager available!";
    BIrmControlManager man = controlManager();
    if (man != null) {
      BIrmProgram irmProgram = man.getProgram();
      if (irmProgram != null) {
        retStr = man.getProgram().getDeviceName();
      }
    }
    return retStr;
  }

  protected void workResetOverridesAndResetInOutSlotsAsRequired(BJob job, boolean resetInOutSlots, boolean resetOverrideInController,
    boolean resetOverrideInWiresheet, boolean setStaleStatus) throws Exception {
    // Recurses through sub folders. The control manager is called without a null check, so this
    // needs a started station.
    List<BINanoControl> nanoCtrls = nx().getControlManager().getProgram().getNanoControls(this);
    BIrmBacnetDevice device = nx().getControlManager().getIrmBacnetDevice();
    for (BINanoControl nanoCtrl : nanoCtrls) {
      if (nanoCtrl instanceof BNanoFunctionBlock) {
        // checkJob runs before each child is handled, so a job can be stopped between children.
        device.checkJob();
        ((BNanoFunctionBlock) nanoCtrl).workResetOverridesAndResetInOutSlotsAsRequired(job, resetInOutSlots, resetOverrideInController,
          resetOverrideInWiresheet, setStaleStatus);
      } else if (nanoCtrl instanceof BIrmFolder) {
        device.checkJob();
        ((BIrmFolder) nanoCtrl).workResetOverridesAndResetInOutSlotsAsRequired(job, resetInOutSlots, resetOverrideInController,
          resetOverrideInWiresheet, setStaleStatus);
      }
    }
  }

  private void setAnnotation(String comment) {
    ComponentHelper.setAnnotation(this, comment, null);
  }

  /**
   * Determines the longest chain of nested sub folders below this folder from the values
   * of the direct sub folders and sets the property if changed; the parent folder is then
   * recalculated as well. A folder without sub folders has the distance 0.
   */
  private void recalcMaxLeafDistance() {
    int maxDist = 0;
    BIrmFolder[] subFolders = (BIrmFolder[]) getChildren(BIrmFolder.class);
    for (BIrmFolder subFolder : subFolders) {
      // Each level of nesting adds 1. Example: a sub folder with distance 2 gives this folder 3.
      int maxDistToLeaf = 1 + subFolder.getMaxLeafDist();
      if (maxDist < maxDistToLeaf) {
        maxDist = maxDistToLeaf;
      }
    }
    // The parent is recalculated only on change, which stops the upward pass as soon as a level is
    // unaffected.
    if (maxDist != getMaxLeafDist()) {
      setMaxLeafDist(maxDist);

      BComplex complexParent = getParent();
      BComponent parent = (complexParent == null) ? null : complexParent.getParentComponent();
      if (parent instanceof BIrmFolder) {
        ((BIrmFolder) parent).recalcMaxLeafDistance();
      }
    }
  }

  private String getAnnotation() {
    return ComponentHelper.getAnnotation(this);
  }

  /**
   * Determines whether a reorder of the children is needed: this is the case when a child
   * without breadcrumb is followed by a child with breadcrumb.
   * @return the 1-based execution order of the first child without breadcrumb in that case, otherwise 0
   */
  public int isReorderTooComplex() {

    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".isReorderTooComplex:'" + currentDeviceName() + "'";
    String LOG_MSG_PREFIX_IMMD = LOG_CLASS_PREFIX + ".isApplicationTypeValid:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

    // Without an ord or with an empty ord there is nothing to reorder, and the method returns 0
    // before it reads the program's children.
    if (nx().getNanoOrd() == null || nx().getNanoOrd().getSize() < 1) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Returning when the reorder fb count is less then one ", LOG_MSG_PREFIX_IMMD));
      return 0;
    }
    BINanoControl[] nanoChildren = nx().getControlManager().getProgram().getNanoControlsArray(this);
    int firstNewChildExecutionOrder = 0;

    if (LOG.isLoggable(Level.FINEST)) {
      LOG.log(Level.FINEST, MessageFormat.format(
        "{0} in Folder Name: {1} BORD={2} len={3}",
        LOG_MSG_PREFIX, getName(), nx().getNanoOrd(), nanoChildren.length));
      // log to the special immediate mode file
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format(
        "{0} in Folder Name: {1} BORD={2} len={3}",
        LOG_MSG_PREFIX_IMMD, getName(), nx().getNanoOrd(), nanoChildren.length));
    }

    for (int i = 0; i < nanoChildren.length; i++) {
      BINanoControl child = nanoChildren[i];

      // Children of a TERMINALS folder are never treated as new, so such folders always return 0.
      if (child.nx().getNanoBreadcrumb() == 0 && !(this.getFolderType() == NanoFolderType.TERMINALS)) {
        if (firstNewChildExecutionOrder == 0) {
          // This keeps the first new child's position 1-based, so 0 can mean "no reorder" to the
          // caller.
          firstNewChildExecutionOrder = (i + 1);
        }
        continue;
      }
      // A child with a breadcrumb after a new child means new children sit between existing ones,
      // and the position of the first new child is returned.
      if (firstNewChildExecutionOrder > 0) {
        if (LOG.isLoggable(Level.FINEST)) {
          LOG.log(Level.FINEST, MessageFormat.format(
            "{0} is true, before BORD={1} EO={2}",
            LOG_MSG_PREFIX, child.nx().getNanoOrd(), firstNewChildExecutionOrder));
          // log to the special immediate mode file
          BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format(
            "{0} is true, before BORD={1} EO={2}",
            LOG_MSG_PREFIX_IMMD, child.nx().getNanoOrd(), firstNewChildExecutionOrder));
        }
        return (firstNewChildExecutionOrder);
      }
    }
    return 0;
  }

  /**
   * Checks whether the folder holds more children than the program's
   * function block limit per folder allows and reports it to the user.
   */
  private void checkLimitForFolder() {
    BIrmProgram program = getProgram();
    if (null == program) {
      return; // folder not assigned to a program
    }

    List<BINanoControl> controls = getNanoControls(this);
    // The number of direct nano controls, folders and function blocks together, is compared
    // against the program limit.
    if (controls.size() > program.getMemoryResourceData().getFunctionBlockMaxPerFolderLimit()) {
      BIrmProgram irmProgram = nx().getProgram();
      //Do not report the error while a commission job is running
      if (irmProgram != null) {
          BIrmBacnetDevice dev = irmProgram.getIrmDevice();
          // No message is shown while commissioning runs.
          if ((dev != null) && (dev.isCommissionJobRunning())) {
              return;
          }
      }

      // With MSG_SHOW_ONCE and the per-instance popupFilter, the same error is shown at most once,
      // as decided by showToUser.
      IrmProgramException exc = new IrmProgramException(NanoError.WRONG_CHILD_TOO_MANY_FUNCTION_BLOCKS_AND_FOLDERS, 
              popupFilter, 
              IrmExceptionOption.MSG_SHOW_ONCE, 
              new Object[]{Integer.toString(getProgram().getMemoryResourceData().getFunctionBlockMaxPerFolderLimit())});
      
      if (exc.showToUser()) {
        nx().getProgram().messageBox(exc);
      }
    }
  }

  /**
   * Increases provided memory if it has less than the actually used memory.
   * Reduce provided memory when used memory decreases.
   * Each 4096 byte step of provided memory also counts 40 bytes of used memory.
   **/
  private void checkMemProvided() {
    // Grows or shrinks local app memory by one 4096-byte step per call, and each step adds or
    // removes 40 bytes of used memory. Example: used 4100, provided 4096 gives provided 8192 and
    // used 4140. A single call moves at most one step, so a jump of several pages needs repeated
    // calls before provided covers used.
    if (this.getLocalAppMemUsed() > this.getLocalAppMemProvided()) {
      setLocalAppMemProvided(this.getLocalAppMemProvided() + 4096L);
      setLocalAppMemUsed(this.getLocalAppMemUsed() + 40L);
    } else if (this.getLocalAppMemProvided() > 4096L &&
      this.getLocalAppMemUsed() - 40L < this.getLocalAppMemProvided() - 4096L) {
      // only when there is enough difference between used and provided
      setLocalAppMemProvided(this.getLocalAppMemProvided() - 4096L);
      setLocalAppMemUsed(this.getLocalAppMemUsed() - 40L);
    }

    // Parameter memory follows the same step rule as application memory, one 4096-byte step and 40
    // bytes of overhead per call.
    if (this.getLocalParamMemUsed() > this.getLocalParamMemProvided()) {
      setLocalParamMemProvided(this.getLocalParamMemProvided() + 4096L);
      setLocalParamMemUsed(this.getLocalParamMemUsed() + 40L);
    } else if (this.getLocalParamMemProvided() > 4096L
      && this
      .getLocalParamMemUsed() - 40L < this.getLocalParamMemProvided()
      - 4096L) {
      setLocalParamMemProvided(this.getLocalParamMemProvided() - 4096L);
      setLocalParamMemUsed(this.getLocalParamMemUsed() - 40L);
    }
  }
}
