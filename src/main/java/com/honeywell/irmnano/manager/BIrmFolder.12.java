package com.honeywell.irmnano.manager;
import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.protocol.NanoCtrlType;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BEnum;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.util.BFolder;

@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(name = "wsAnnotation", type = "baja:WsAnnotation", defaultValue = "BWsAnnotation.DEFAULT",
      flags = 5
    ),
    @NiagaraProperty(name = "breadcrumb", type = "baja:IrmBreadcrumb", defaultValue = "BIrmBreadcrumb.make(0)",
      flags = 5
    ),
    // CheckSum
    @NiagaraProperty(name = "crc", type = "baja:Long", defaultValue = "BLong.make(0)",
      flags = 5
    ),
    @NiagaraProperty(name = "crcReceived", type = "baja:Long",
      defaultValue = "BLong.make(0)", flags = 65543
    ),
    @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.std(\"objectFile.png\")",
      flags = 7
    ),
    @NiagaraProperty(name = "execution", type = "baja:Integer", defaultValue = "BInteger.make(0)",
      flags = 11
    ),
    @NiagaraProperty(name = "memoryUsage", type = "BString", defaultValue = "BString.DEFAULT",
      flags = 1,
      facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "\"honIrmConfig:IrmMemoryUsageFolderFE\"")
    ),
    @NiagaraProperty(name = "folderDepth", type = "int", defaultValue = "0",
      flags = 7
    ),
    // For memoryUsage
    @NiagaraProperty(name = "localAppMemProvided", type = "long", defaultValue = "0",
      flags = 5
    ),
    @NiagaraProperty(name = "localAppMemUsed", type = "long", defaultValue = "0",
      flags = 5
    ),
    @NiagaraProperty(name = "localParamMemProvided", type = "long", defaultValue = "0",
      flags = 5
    ),
    @NiagaraProperty(name = "localParamMemUsed", type = "long", defaultValue = "0",
      flags = 5
    ),
    @NiagaraProperty(name = "subAppMemProvided", type = "long", defaultValue = "0",
      flags = 5
    ),
    @NiagaraProperty(name = "subAppMemUsed", type = "long", defaultValue = "0",
      flags = 5
    ),
    @NiagaraProperty(name = "subParamMemProvided", type = "long", defaultValue = "0",
      flags = 5
    ),
    @NiagaraProperty(name = "subParamMemUsed", type = "long", defaultValue = "0",
      flags = 5
    ),
    @NiagaraProperty(name = "fldClientData", type = "long", defaultValue = "0",
      flags = 5
    ),
    @NiagaraProperty(name = "subFolderCount", type = "int", defaultValue = "0",
      flags = 1
    ),
    @NiagaraProperty(name = "functionBlockCount", type = "int", defaultValue = "0",
      flags = 1
    ),
    @NiagaraProperty(name = "maxLeafDist", type = "int", defaultValue = "0",
      flags = 7
    ),
    @NiagaraProperty(name = "pendingAction", type = "BPendingActionEnum",
      defaultValue = "BPendingActionEnum.DEFAULT", flags = 7
    ),
    @NiagaraProperty(name = "managerOrd", type = "BOrd", defaultValue = "BOrd.NULL",
      flags = 5
    ),
    @NiagaraProperty(name = "irmFolderVirtualData", type = "BIRMFolderVirtualData",
      defaultValue = "new BIRMFolderVirtualData()", flags = 69
    ),
    @NiagaraProperty(name = "toolVersion", type = "BHonVersion", defaultValue = "BHonVersion.NULL",
      flags = 5
    ),
    @NiagaraProperty(name = "deletedFrom", type = "BOrd", defaultValue = "BOrd.NULL",
      flags = 7
    )
  }
)
@NiagaraActions(
  {
    @NiagaraAction(name = "showBreadcrumb", flags = 4),
    @NiagaraAction(name = "setParametersToDefault", flags = 20),
    @NiagaraAction(name = "resetOverrides"),
    @NiagaraAction(name = "annotation", parameterType = "baja:String", defaultValue = "BString.DEFAULT")
  }
)
public class BIrmFolder extends BFolder implements BINanoControl, BIIRMSupportedComponent, IIrmFolder  {
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();

  // <pin, [terminals]>
  private Map<Integer, Vector<BIOTerminalWithPin>> duplications = new Hashtable<>();

  // Moves a terminal out of the duplication entry of a pin it no longer uses. The map is keyed by
  // pin ordinal, so a terminal left under its old pin would still count as a duplicate there.
  private void cleanUpTerminalIfWasAssignedToAnotherPinEarlier(BNanoFunctionBlock terminal) {
    String MSG_PREFIX = MessageFormat.format("{0}.cleanUpTerminalIfWasAssignedToAnotherPinEarlier()", LOG_CLASS_PREFIX);
    Integer earlierPinDuplication = 0;
    // Only the first entry that holds this terminal under a different pin is taken. The Integer
    // key is unboxed before it is compared with the int ordinal, so this compares values, not
    // references.
    for (Map.Entry<Integer,Vector<BIOTerminalWithPin>> entry : duplications.entrySet()) {
      if (entry.getValue().contains(terminal)
        && (entry.getKey() != terminal.getPinProperty().getOrdinal())) {
        earlierPinDuplication = entry.getKey();
        break;
      }
    }
    final int dupKey = earlierPinDuplication;
    LOG.finest(() -> MessageFormat.format("{0} Terminal {1} was duplicated earlier by Pin {2}", MSG_PREFIX, terminal.getName(), dupKey));
    // Zero means no earlier pin was found. An entry keyed by pin ordinal 0 is therefore never
    // cleaned here.
    if (earlierPinDuplication > 0) {
      Vector<BIOTerminalWithPin> values = duplications.get(earlierPinDuplication);
      values.remove(terminal);
    }
  }

  // Compares the terminal with every other listed terminal and records each one sharing its pin.
  // The incoming flag is ORed with each result, so once true it stays true, and a caller can chain
  // several checks.
  private boolean checkAndAddDuplicateTerminalsToDuplicationsList(List<BIOTerminalWithPin> terminals, BIOTerminalWithPin terminal, boolean isTerminalDuplicated) {
    String MSG_PREFIX = MessageFormat.format("{0}.checkAndAddDuplicateTerminalsToDuplicationsList()", LOG_CLASS_PREFIX);
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkAndAddDuplicateTerminalsToDuplicationsList:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest(() -> MessageFormat.format("{0} check terminal {1}", MSG_PREFIX, terminal.getName()));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} check terminal {1}", LOG_MSG_PREFIX, terminal.getName()));
    }
    // The list is not filtered here, so the caller decides which terminal type is compared.
    for (BIOTerminalWithPin otherTerminal : terminals) {
      // skip deleted terminals
      if (otherTerminal.getName().startsWith("delete")) {
        continue;
      }
      // This prevents a terminal from matching its own pin and always reporting itself as
      // duplicated.
      if (!terminal.equals(otherTerminal)) {
        isTerminalDuplicated |= this.isPinPropertySameForTerminals(terminal, otherTerminal, isTerminalDuplicated);
      }
    }
    return isTerminalDuplicated;
  }

  // Returns true when both terminals use the same pin ordinal and the first one is assigned. Only
  // terminal2 is put into the duplication table. The first terminal is recorded only when another
  // comparison sees it as the second one.
  private boolean isPinPropertySameForTerminals(BIOTerminalWithPin terminal1, BIOTerminalWithPin terminal2, boolean isTerminalDuplicated) {
    String MSG_PREFIX = LOG_CLASS_PREFIX + ".isPinPropertySameForTerminals()";
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".isPinPropertySameForTerminals:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
    BEnum terminal1Pin = terminal1.getPinProperty();
    BEnum terminal2Pin = terminal2.getPinProperty();
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest(MessageFormat.format("{0}: check {1}<{2}> == {3}<{4}>", MSG_PREFIX, terminal1.getName(), terminal1Pin.getOrdinal(), terminal2.getName(), terminal2Pin.getOrdinal()));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: check {1}<{2}> == {3}<{4}>", LOG_MSG_PREFIX, terminal1.getName(), terminal1Pin.getOrdinal(), terminal2.getName(), terminal2Pin.getOrdinal()));
    }
    // An unassigned first terminal never produces a duplicate, even when the ordinals match.
    if (!terminal1.isTerminalUnassigned()) {
      if (terminal2Pin.getOrdinal() == terminal1Pin.getOrdinal()) {
        isTerminalDuplicated |= true;
        // The Vector holds each terminal once per pin, so repeated checks do not grow the list.
        Vector<BIOTerminalWithPin> list = duplications.get(terminal2Pin.getOrdinal());
        if (null != list) {
          if (!list.contains(terminal2)) {
            list.add(terminal2);
          }
        } else {
          Vector<BIOTerminalWithPin> value = new Vector<>();
          value.add(terminal2);
          duplications.put(terminal2Pin.getOrdinal(), value);
        }
        // mark the project info of the duplicated terminal as modified
        terminal2.nx().setDirty(NanoModifiedFlags.PROJECTINFO);

        LOG.finest(() -> MessageFormat.format("{0}: {1} has a duplicate assigned Pin {2}",
            MSG_PREFIX, terminal2.getName(), terminal2Pin.getOrdinal()));
        // Immediate Mode separate LOG
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: {1} has a duplicate assigned Pin {2}",
            LOG_MSG_PREFIX, terminal2.getName(), terminal2Pin.getOrdinal()));
      }
    }
    return isTerminalDuplicated;
  }

  /**
   * Triggers a duplication check for the first terminal of each terminal type
   * (BO, BI, AO, UI, UIO) found in this folder.
   */
  private void checkForDuplicationAtDescendentStarted() {
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkForDuplicationAtDescendentStarted()";
    String LOG_MSG_PREFIX_IMMED = LOG_CLASS_PREFIX + ".changed:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

    // The type codes are passed as they stand. Each pair selects the terminal list that the
    // matching log message names.
    NanoCtrlType boTerminalType = new NanoCtrlType(200, 258);
    List<BIOTerminalWithPin> boTerminals = getAllTerminalsOfType(boTerminalType);
    if (!boTerminals.isEmpty()) {
      LOG.finest(() -> MessageFormat.format("{0} check duplicates for BOTerminals", LOG_MSG_PREFIX));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} check duplicates for BOTerminals", LOG_MSG_PREFIX_IMMED));
      BIOTerminalWithPin boTerminal = boTerminals.get(0);
      // The terminal is passed as its property on this folder. terminalAssignmentHasChanged reads
      // the value back through get(property).
      this.terminalAssignmentHasChanged(this.getProperty(boTerminal.getName()));
    }
    NanoCtrlType biTerminalType = new NanoCtrlType(200, 252);
    List<BIOTerminalWithPin> biTerminals = getAllTerminalsOfType(biTerminalType);
    if (!biTerminals.isEmpty()) {
      LOG.finest(() -> MessageFormat.format("{0} check duplicates for BITerminals", LOG_MSG_PREFIX));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} check duplicates for BITerminals", LOG_MSG_PREFIX_IMMED));
      BIOTerminalWithPin biTerminal = biTerminals.get(0);
      this.terminalAssignmentHasChanged(this.getProperty(biTerminal.getName()));
    }
    NanoCtrlType aoTerminalType = new NanoCtrlType(200, 259);
    List<BIOTerminalWithPin> aoTerminals = getAllTerminalsOfType(aoTerminalType);
    if (!aoTerminals.isEmpty()) {
      LOG.finest(() -> MessageFormat.format("{0} check duplicates for AOTerminals", LOG_MSG_PREFIX));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} check duplicates for AOTerminals", LOG_MSG_PREFIX_IMMED));
      BIOTerminalWithPin aoTerminal = aoTerminals.get(0);
      this.terminalAssignmentHasChanged(this.getProperty(aoTerminal.getName()));
    }
    NanoCtrlType uiTerminalType = new NanoCtrlType(200, 257);
    List<BIOTerminalWithPin> uiTerminals = getAllTerminalsOfType(uiTerminalType);
    if (!uiTerminals.isEmpty()) {
      LOG.finest(() -> MessageFormat.format("{0} check duplicates for UITerminals", LOG_MSG_PREFIX));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} check duplicates for UITerminals", LOG_MSG_PREFIX_IMMED));
      BIOTerminalWithPin uiTerminal = uiTerminals.get(0);
      this.terminalAssignmentHasChanged(this.getProperty(uiTerminal.getName()));
    }
    NanoCtrlType uioTerminalType = new NanoCtrlType(200, 253);
    List<BIOTerminalWithPin> uioTerminals = getAllTerminalsOfType(uioTerminalType);
    if (!uioTerminals.isEmpty()) {
      LOG.finest(() -> MessageFormat.format("{0} check duplicates for UIOTerminals", LOG_MSG_PREFIX));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} check duplicates for UIOTerminals", LOG_MSG_PREFIX_IMMED));
      BIOTerminalWithPin uioTerminal = uioTerminals.get(0);
      this.terminalAssignmentHasChanged(this.getProperty(uioTerminal.getName()));
    }
  }

  // This method is synchronized because it both reads and changes the shared duplication table.
  // Resolved pins are collected first and removed after the loop, so the map is not changed while
  // its entry set is being iterated.
  private synchronized void checkAndResolveEarlierDuplication(BIOTerminalWithPin terminal, boolean isTerminalDuplicated) {
    String MSG_PREFIX = MessageFormat.format("{0}.checkAndResolveEarlierDuplication()", LOG_CLASS_PREFIX);
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkAndResolveEarlierDuplication:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
    List<Integer> resolvedPins = new ArrayList<>();
    // search for previous duplication
    for (Map.Entry<Integer,Vector<BIOTerminalWithPin>> entry : duplications.entrySet()) {
      List<BIOTerminalWithPin> values = entry.getValue();
      Integer key = entry.getKey();
      // Nothing is resolved while the terminal is still duplicated. Only a terminal that now has
      // no clash is taken out of every entry that lists it.
      if (!isTerminalDuplicated && values.contains(terminal)) {
        LOG.finest(() -> MessageFormat.format("{0}: Terminal {1} was duplicated earlier but is now resolved.", MSG_PREFIX, terminal.getName()));
        // Immediate Mode separate LOG
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: Terminal {1} was duplicated earlier but is now resolved.", LOG_MSG_PREFIX, terminal.getName()));
        values.remove(terminal);
        // A pin left with no terminal, or with a single terminal, no longer has a clash, so its
        // entry is scheduled for removal. For example, with [A, B] and B resolved, only [A]
        // remains and the pin is dropped. With [A, B, C], two terminals remain and the entry
        // stays.
        if (!(values.isEmpty() || values.size() == 1)) {
          LOG.finest(() -> MessageFormat.format("{0}: there are still duplications for {1} -> {2}.",
              MSG_PREFIX, key, String.join(", ",
                values.stream().map(BComplex::getName).collect(Collectors.toList())
                )
              )
          );
          // Immediate Mode separate LOG
          BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: there are still duplications for {1} -> {2}.",
            LOG_MSG_PREFIX, key, String.join(", ", values.stream()
                .map(BComplex::getName).collect(Collectors.toList()))
            )
          );
        } else {
          LOG.finest(() -> MessageFormat.format("{0}: there are no duplications for {1} anymore -> remove entry from table.",
            MSG_PREFIX, key));
          // Immediate Mode separate LOG
          BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: there are no duplications for {1} anymore -> remove entry from table.", LOG_MSG_PREFIX, key));
          resolvedPins.add(key);
        }
        // This runs once for every entry that held the terminal, not once per call.
        handleTerminalUpdateBcAndDuplicationResolve(terminal);
      }
    }
    // remove fully resolved entries from tracked Terminals Table
    for (Integer resolvedPin : resolvedPins) {
      duplications.remove(resolvedPin);
    }
  }

  /*
   * ----------------------------------------------------------------------------
   * Start Duplication handling
   */

  public void terminalAssignmentHasChanged(Property property)
  {
    BIrmControlManager manager = getProgram().getControlManager();
    String THIS = manager.getIrmBacnetDevice().getDeviceName();
    String MSG_PREFIX = LOG_CLASS_PREFIX + ".terminalAssignmentHasChanged(" + THIS + ")";
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".terminalAssignmentHasChanged:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";


    // Duplication handling applies only to the TERMINALS folder. Other folders return here, after
    // logging, without touching the table.
    if (NanoFolderType.getFolderType(this) != NanoFolderType.TERMINALS) {
      LOG.warning(() -> MessageFormat.format("{0} This method is only for OnboardIO Folder!", MSG_PREFIX));
      // The null check covers only this log line. Past the folder check, the property name is read
      // directly, so the property must be non-null.
      if (null !=property) {
        // Immediate Mode separate LOG
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.warning(MessageFormat.format("------- {0} :{1}This method is only for OnboardIO Folder! --------", LOG_MSG_PREFIX, property.getName()));
      }
      return;
    }

    // A terminal being deleted does not start a check, which matches the "delete" skip in the
    // comparison loop.
    if (property.getName().startsWith("delete")) {
      LOG.fine(() -> MessageFormat.format("{0} ignore {1} for duplication check", MSG_PREFIX, property.getName()));
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.warning(MessageFormat.format(" -------- {0} ignore {1} for duplication check -------", LOG_MSG_PREFIX, property.getName()));
      return;
    }

    BValue propertyCheck = this.get(property);
    // Only pin-bearing terminals take part. Any other value is logged as a warning and leaves the
    // table unchanged.
    if (propertyCheck instanceof BIOTerminalWithPin) {
      BIOTerminalWithPin changedTerminal = (BIOTerminalWithPin) propertyCheck;
      NanoCtrlType type = changedTerminal.nx().getNanoFBType();
      if (LOG.isLoggable(Level.FINEST)) {
        LOG.finest(MessageFormat.format("{0} handle Terminal duplication triggered by {1}", MSG_PREFIX, property.getName()));
        LOG.finest(MessageFormat.format("{0}: Initial result {1}", MSG_PREFIX, terminalAssignmentUpdateMapAsString()));
        LOG.finest(MessageFormat.format("{0}: search for {1} Terminals", MSG_PREFIX, changedTerminal.getTerminalTypeOfFunctionBlock()));
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("----{0} handle Terminal duplication triggered by {1}----", LOG_MSG_PREFIX, property.getName()));
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("---- {0}: Initial result {1} ------", LOG_MSG_PREFIX, terminalAssignmentUpdateMapAsString()));
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("---- {0}: search for {1} Terminals -------", LOG_MSG_PREFIX, changedTerminal.getTerminalTypeOfFunctionBlock()));
      }
      // start search for duplication
      List<BIOTerminalWithPin> terminals = getAllTerminalsOfType(type);
      // The table must be updated before the status pass and the display below, because both read
      // from it.
      this.checkForDuplicateTerminalAssignments(changedTerminal, terminals);

      // update sync Status based on the duplication table
      updateDuplicateStatusForAllDuplicateTerminals();

      // show result
      this.showDuplications();

      if (LOG.isLoggable(Level.FINEST)) {
        LOG.finest(MessageFormat.format("{0}: Result of the duplication Check:", MSG_PREFIX));
        LOG.finest(MessageFormat.format("{0}: {1}", MSG_PREFIX, terminalAssignmentUpdateMapAsString()));
        LOG.finest("###########################################################################################");
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("--------  {0}: Result of the duplication Check:", LOG_MSG_PREFIX));
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("------- {0}: {1}", LOG_MSG_PREFIX, terminalAssignmentUpdateMapAsString()));
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(
          "###########################################################################################"
        );
      }

      BIrmControlManager controlManager = nx().getControlManager();
      LOG.finest(() -> MessageFormat.format("{0}: Update SyncStatus", MSG_PREFIX));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}:{1} Update SyncStatus", LOG_MSG_PREFIX, property.getName()));
      // Sync and value requests are sent only once the station has started and reached steady
      // state. This keeps start-up loading from sending controller requests.
      if (null != controlManager && Sys.isStationStarted() && Sys.atSteadyState()) {
        BIrmBacnetDevice irmDevice = controlManager.getIrmBacnetDevice();
        if (null != irmDevice) {
          // Update UI sync status
          controlManager.triggerRunUpdateSyncState(irmDevice.isProjectInImmediateModeAndInSync(), 100);
          // request new present values from controller
          controlManager.triggerRunRequestValues(100);
        }
      }
    } else {
      LOG.warning(() -> MessageFormat.format("{0} Property<{1}> is no BNanoFunctionBlock but instead {2}", MSG_PREFIX, property.getName(), property.getType()));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.warning(MessageFormat.format("{0} Property<{1}> is no BNanoFunctionBlock but instead {2}", LOG_MSG_PREFIX, property.getName(), property.getType()));
    }
  }

}
