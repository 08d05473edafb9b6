package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.manager.AutomaticProperties;
import com.honeywell.irmnano.manager.BIOComponents;
import com.honeywell.irmnano.manager.BIOFunctionBlockDetails;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.IOConfigBackupComponent;
import com.honeywell.irmnano.manager.IOHandlerForModelChange;
import com.honeywell.irmnano.manager.NanoFolderType;
import com.honeywell.irmnano.util.CharacteristicConversionBetweenIOs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;

/**
 * Keeps the device-level copy of the onboard IO terminal blocks: one BIOFunctionBlockDetails per
 * pin terminal block (BIOTerminalWithPin), held in the device's ioComponents under the block's
 * slot name. The copy lets the terminal assignment view show and change pin assignments while the
 * program is swapped out; modified entries are pushed back to the onboard IO folder when the
 * program is present.
 *
 * Derived from its callers: the terminal blocks and BNanoFunctionBlock (details refreshed when
 * annotation, characteristic, pin, fault, position, name or In type/characteristic links change),
 * BIrmFolder/BIrmSubFolder (links, rename, removal), BIrmProgram and IOHandlerForModelChange
 * (recreate, delete, push to onboard IO), BIrmBacnetDevice (terminal view save, marker slots) and
 * BTerminalAssignmentServerSideCallHandler (terminals offered per pin). Field values are filled the
 * way IOHandlerForModelChange backs a terminal up; a block moved to a pin of another terminal type
 * is recreated the way IOHandlerForModelChange rebuilds a terminal.
 */
public class IOComponentsUpdateUtil
{
  public IOComponentsUpdateUtil()
  {
    // With no block, the per-block updates find no device entry and return. Only the methods that
    // take their objects as arguments do work.
    this(null);
  }

  public IOComponentsUpdateUtil(BNanoFunctionBlock fb)
  {
    this.fb = fb;
  }

  ////////////////////////////////////////////////////////////////
  // Static helpers
  ////////////////////////////////////////////////////////////////

  /**
   * True for the binary (contact and pulse) characteristics of the input terminals, as named in
   * CharacteristicConversionBetweenIOs.
   */
  public static boolean isBinaryCharacteristic(String characteristic)
  {
    return null != characteristic && BINARY_CHARACTERISTICS.contains(characteristic);
  }

  /** Adds a hidden marker slot (checked by presence) unless the component already has it. */
  public static void addANewSlot(BComponent component, String slotName)
  {
    // The marker is only checked for presence, so an existing slot of that name is kept and never
    // added twice.
    if (null != component && null == component.get(slotName))
    {
      component.add(slotName, BBoolean.TRUE, Flags.HIDDEN);
    }
  }

  public static void deleteAllIOFunctionBlockDetails(BIrmProgram irmProgram)
  {
    deleteAllFunctionBlockDetailsFromDevice(null == irmProgram ? null : irmProgram.getIrmDevice());
  }

  public static void deleteAllFunctionBlockDetailsFromDevice(BIrmBacnetDevice device)
  {
    BIOComponents ioComponents = null == device ? null : device.getIoComponents();
    if (null == ioComponents)
    {
      return;
    }
    // getChildren returns an array, so removing entries inside the loop skips none of them.
    for (BIOFunctionBlockDetails details : ioComponents.getChildren(BIOFunctionBlockDetails.class))
    {
      ioComponents.remove(details.getName());
    }
  }

  /** Drops every detail entry of the device and builds them again from the onboard IO folder. */
  public static void deleteRecreateAndUpdateIOFunctionBlockDetailsUnderDevice(BIrmProgram irmProgram)
  {
    // Entries are dropped before the folder lookup. A program without an onboard IO folder is left
    // with no entries at all.
    deleteAllIOFunctionBlockDetails(irmProgram);
    BComponent onboardIo = getOnboardIoFolder(irmProgram);
    if (null == onboardIo)
    {
      return;
    }
    for (BIOTerminalWithPin terminal : onboardIo.getChildren(BIOTerminalWithPin.class))
    {
      terminal.getIoComponentUpdateUtil().addAndUpdateIOFunctionBlockDetailsinIOComponents(null);
    }
  }

  ////////////////////////////////////////////////////////////////
  // Detail entry of this block
  ////////////////////////////////////////////////////////////////

  /** Creates (or refreshes) the detail entry of this block with all of its current values. */
  public void addAndUpdateIOFunctionBlockDetailsinIOComponents(Context context)
  {
    BIOComponents ioComponents = getIoComponents();
    // Only named pin terminal blocks get an entry; any other block returns here.
    if (null == ioComponents || !isDetailed())
    {
      return;
    }
    BIOFunctionBlockDetails details = (BIOFunctionBlockDetails) ioComponents.get(fb.getName());
    if (null == details)
    {
      details = new BIOFunctionBlockDetails();
      // The entry's slot name is the block's escaped slot name, which every later lookup by
      // fb.getName() relies on.
      ioComponents.add(fb.getName(), details, context);
    }
    IOConfigBackupComponent backup = backup(fb);
    details.setNameOfTheBlock(backup.getNameOfTheBlock());
    details.setTerminalType(nonNull(backup.getTerminalType(), ""));
    // nonNull also replaces empty strings: an empty pin is stored as "Unassigned", an empty In
    // type as UIO_UNUSED.
    details.setInType(nonNull(backup.getInType(), UNUSED));
    details.setInCharacteristic(nonNull(backup.getInCharacteristic(), UNUSED));
    details.setPinSlot(nonNull(backup.getPinSlot(), IOHandlerForModelChange.UNASSIGNED));
    details.setAnnotation(nonNull(backup.getAnnotation(), ""));
    details.setWsAnnotation(fb.getWsAnnotation());
    details.setIsFault(isFault());
    details.setIsInTypeConnected(isLinked(IN_TYPE_SLOT));
    details.setIsInCharacteristicsConnected(isLinked(IN_CHARACTERISTIC_SLOT));
    // This reads the characteristic stored just above, fallback included, so it must stay after
    // setInCharacteristic.
    details.setIsCustomSensor(isCustomSensor(details.getInCharacteristic()));
    // A full refresh clears the modified mark, so a pin chosen in the view but not yet pushed is
    // dropped.
    details.setIsModified(false);
  }

  public void removeIOFunctionBlockDetailsFromIOComponents(String name)
  {
    BIOComponents ioComponents = getIoComponents();
    if (null != ioComponents && null != ioComponents.get(name))
    {
      ioComponents.remove(name);
    }
  }

  public void updateNameOfIOFunctionBlockDetailsComponent(String oldName)
  {
    BIOComponents ioComponents = getIoComponents();
    if (null == ioComponents || null == ioComponents.getProperty(oldName))
    {
      // With no entry under the old name there is nothing to rename, so a complete entry is built
      // instead.
      addAndUpdateIOFunctionBlockDetailsinIOComponents(null);
      return;
    }
    ioComponents.rename(ioComponents.getProperty(oldName), fb.getName());
    // The rename must come first, because getDetails looks the entry up under the new name. The
    // stored block name is the unescaped form.
    getDetails().setNameOfTheBlock(SlotPath.unescape(fb.getName()));
  }

  public void updateAnnotationInIOFunctionBlockDetails()
  {
    BIOFunctionBlockDetails details = getDetails();
    if (null != details)
    {
      details.setAnnotation(nonNull(backup(fb).getAnnotation(), ""));
    }
  }

  public void updateInCharacteristicInIOFunctionBlockDetails()
  {
    BIOFunctionBlockDetails details = getDetails();
    if (null != details)
    {
      IOConfigBackupComponent backup = backup(fb);
      details.setInType(nonNull(backup.getInType(), UNUSED));
      details.setInCharacteristic(nonNull(backup.getInCharacteristic(), UNUSED));
      details.setIsCustomSensor(isCustomSensor(details.getInCharacteristic()));
    }
  }

  public void updatePinSlotInIOFunctionBlockDetails()
  {
    BIOFunctionBlockDetails details = getDetails();
    if (null != details && fb instanceof BIOTerminalWithPin)
    {
      // The pin comes from the block's current selection, not from the backup.
      details.setPinSlot(nonNull(((BIOTerminalWithPin) fb).getCurrentTerminalSelectedInPinProperty(), IOHandlerForModelChange.UNASSIGNED));
    }
  }

  public void updateIsFaultInIOFunctionBlockDetails()
  {
    BIOFunctionBlockDetails details = getDetails();
    if (null != details)
    {
      details.setIsFault(isFault());
    }
  }

  public void updateWsAnnotationInIOFunctionBlockDetails()
  {
    BIOFunctionBlockDetails details = getDetails();
    if (null != details)
    {
      details.setWsAnnotation(fb.getWsAnnotation());
    }
  }

  /**
   * Records whether the In type / In characteristic input of this block is driven by a link. On
   * removal the link may still be in place, so it is left out of the count.
   */
  public void updateIsInTypeAndIsInCharacteristicConnectedInIOFunctionBlockDetails(BLink link, boolean isAdded)
  {
    BIOFunctionBlockDetails details = getDetails();
    if (null == details || null == link)
    {
      return;
    }
    String target = link.getTargetSlotName();
    // Target slot names are matched ignoring case, as isLinked does.
    if (IN_TYPE_SLOT.equalsIgnoreCase(target))
    {
      details.setIsInTypeConnected(isAdded || isLinked(IN_TYPE_SLOT, link));
    }
    else if (IN_CHARACTERISTIC_SLOT.equalsIgnoreCase(target))
    {
      details.setIsInCharacteristicsConnected(isAdded || isLinked(IN_CHARACTERISTIC_SLOT, link));
    }
  }

  ////////////////////////////////////////////////////////////////
  // Terminal assignment view
  ////////////////////////////////////////////////////////////////

  /**
   * Fills terminalComp with the blocks that may take the pin ioTerminal: one BString child per
   * detail entry (slot name = block slot name, value = its current pin) whose input type is one of
   * supportedTypes or whose terminal type is terminalType. Returns the name of the block currently
   * on the pin, or "Unassigned".
   */
  public String getTheSupportedTerminalsForTarget(BComponent terminalComp, String ioTerminal, List<String> supportedTypes,
      String terminalType, BIrmBacnetDevice device)
  {
    String assigned = IOHandlerForModelChange.UNASSIGNED;
    BIOComponents ioComponents = null == device ? null : device.getIoComponents();
    if (null == ioComponents)
    {
      return assigned;
    }
    for (BIOFunctionBlockDetails details : ioComponents.getChildren(BIOFunctionBlockDetails.class))
    {
      // Every entry is tested for the pin, even one not offered here. When several entries share
      // the pin, the last one wins.
      if (supportedTypes.contains(details.getInType()) || terminalType.equals(details.getTerminalType()))
      {
        terminalComp.add(details.getName(), BString.make(details.getPinSlot()));
      }
      if (ioTerminal.equals(details.getPinSlot()))
      {
        assigned = details.getNameOfTheBlock();
      }
    }
    return assigned;
  }

  /**
   * Reads the view's answer: one child per block, named by the block's slot name, whose string value
   * is the pin chosen for it ("Unassigned" for none).
   */
  public Map<String, String> getTheMapForFBNameAndPinFromView(BComponent viewComp)
  {
    Map<String, String> pins = new HashMap<>();
    if (null == viewComp)
    {
      return pins;
    }
    for (Property prop : viewComp.getPropertiesArray())
    {
      BValue value = viewComp.get(prop);
      // Only BString children carry a pin; children of any other type are ignored.
      if (value instanceof BString)
      {
        pins.put(prop.getName(), ((BString) value).getString());
      }
    }
    return pins;
  }

  public BIOFunctionBlockDetails getACopyOfDeviceComponent(BIOFunctionBlockDetails deviceComponent)
  {
    return (BIOFunctionBlockDetails) deviceComponent.newCopy();
  }

  /**
   * Applies the pins chosen in the view to the device-level entries: an entry whose pin differs
   * from its copy taken before the save gets the new pin, the pin's terminal type and the modified
   * mark.
   */
  public void updateTheDeiviceLevelComponentsWithNewDetails(Map<String, String> pinsFromView,
      Map<String, BIOFunctionBlockDetails> copiesBeforeSave, BIOComponents component, BIOFunctionBlockDetails[] deviceLevelComponents)
  {
    for (BIOFunctionBlockDetails details : deviceLevelComponents)
    {
      String newPin = pinsFromView.get(details.getName());
      BIOFunctionBlockDetails before = copiesBeforeSave.get(details.getName());
      // Entries skipped here: no answer from the view, no copy from before the save, or a pin that
      // did not change.
      if (null == newPin || null == before || newPin.equals(before.getPinSlot()))
      {
        continue;
      }
      details.setPinSlot(newPin);
      // Unassigning keeps the previous terminal type, because "Unassigned" has none of its own.
      if (!IOHandlerForModelChange.UNASSIGNED.equals(newPin))
      {
        details.setTerminalType(IOHandlerForModelChange.getTerminalType(newPin));
      }
      details.setIsModified(true);
    }
  }

  /**
   * Pushes the modified device-level entries to the blocks of the program's onboard IO folder. A
   * block keeps its type when the new pin is of its own terminal type; otherwise it is replaced by
   * a block of the pin's type with the same name, characteristic and links. Nothing happens while
   * the program is absent (swapped out), so the entries stay modified until then.
   */
  public void updateThedeviceCompDetailsToOnboardIO(BIrmProgram irmProgram, BIOFunctionBlockDetails[] deviceLevelComponents)
  {
    BComponent onboardIo = getOnboardIoFolder(irmProgram);
    if (null == onboardIo || null == deviceLevelComponents)
    {
      return;
    }
    for (BIOFunctionBlockDetails details : deviceLevelComponents)
    {
      if (!details.getIsModified())
      {
        continue;
      }
      BValue value = onboardIo.get(details.getName());
      if (value instanceof BIOTerminalWithPin)
      {
        try
        {
          applyPin(onboardIo, (BIOTerminalWithPin) value, details);
        }
        catch (Exception e)
        {
          LOG.log(Level.SEVERE, e.toString(), e);
        }
      }
      // The mark is cleared whatever happened above, including a missing block or an exception in
      // applyPin, so that change is not tried again.
      details.setIsModified(false);
    }
  }

  ////////////////////////////////////////////////////////////////
  // Support
  ////////////////////////////////////////////////////////////////

  private void applyPin(BComponent onboardIo, BIOTerminalWithPin terminal, BIOFunctionBlockDetails details)
  {
    String pin = details.getPinSlot();
    boolean unassigned = IOHandlerForModelChange.UNASSIGNED.equals(pin);
    // "Unassigned" counts as the block's own type, so unassigning only resets the pin and never
    // rebuilds the block.
    String pinType = unassigned ? terminal.getTerminalTypeOfFunctionBlock() : IOHandlerForModelChange.getTerminalType(pin);
    if (pinType.equals(terminal.getTerminalTypeOfFunctionBlock()))
    {
      setPin(terminal, pin);
      return;
    }
    // Another terminal type: rebuild the block as the model change does for a moved terminal.
    IOConfigBackupComponent backup = backup(terminal);
    String name = terminal.getName();
    // getLinks are the links into the block. getKnobs are links out of it, each stored on its
    // target, so they are removed there.
    for (BLink link : terminal.getLinks())
    {
      // checkRemoveFunctionBlock and checkAddFunctionBlock let terminalViewContext pass, so a
      // running job does not refuse this swap.
      terminal.remove(link.getName(), BIrmControlManager.terminalViewContext);
    }
    for (Knob knob : terminal.getKnobs())
    {
      knob.getTargetComponent().remove(knob.getLink().getName(), BIrmControlManager.terminalViewContext);
    }
    // The old block must be gone before its name can be reused for the new one.
    onboardIo.remove(name, BIrmControlManager.terminalViewContext);
    BNanoFunctionBlock newFb = (BNanoFunctionBlock) NanoFbFactory.createNanoFunctionBlock(NanoFbFactory.NANO_CONTROL_FAMILY_ID,
        IOHandlerForModelChange.getTerminalIdFromTerminalType(pinType));
    if (null == newFb)
    {
      return;
    }
    // The marker is in place before the block is added, so the add already sees it.
    addANewSlot(newFb, SlotPath.escape(AutomaticProperties.IS_FB_ADDED_DURING_TERMINAL_VIEW_SAVE_OR_IO_MIGRATION.getText()));
    newFb.setWsAnnotation(terminal.getWsAnnotation());
    onboardIo.add(name, newFb, BIrmControlManager.terminalViewContext);
    if (newFb instanceof BIOTerminalWithPin)
    {
      setPin((BIOTerminalWithPin) newFb, pin);
    }
    new IOHandlerForModelChange(null).convertSrcCompToTargetCompforIOHandling(newFb, backup);
    IOHandlerForModelChange.convertSrcLinksToTargetLinksForIOHandling(newFb, backup, BIrmControlManager.terminalViewContext);
    // Builds a fresh entry for the new block, with the modified mark false.
    new IOComponentsUpdateUtil(newFb).addAndUpdateIOFunctionBlockDetailsinIOComponents(null);
  }

  private static void setPin(BIOTerminalWithPin terminal, String pin)
  {
    Property pinProp = terminal.getProperty(BNanoFunctionBlock.PIN_SLOT);
    if (null == pinProp)
    {
      return;
    }
    BEnumRange range = ((BDynamicEnum) terminal.get(pinProp)).getRange();
    if (range.isNull())
    {
      // A dynamic enum with an empty range falls back to the range facet of the pin slot.
      range = (BEnumRange) terminal.getSlotFacets(pinProp).getFacet("range");
    }
    // Tags are escaped slot names, so the pin is escaped before lookup. An unknown pin, or no
    // range, gives the DEFAULT ordinal.
    BEnum tag = null == range ? null : (range.isTag(SlotPath.escape(pin)) ? range.get(SlotPath.escape(pin)) : null);
    int ordinal = null != tag ? tag.getOrdinal() : BDynamicEnum.DEFAULT.getOrdinal();
    terminal.set(pinProp, BDynamicEnum.make(ordinal, range), BIrmControlManager.terminalViewContext);
    // The shadow is updated only after the new pin value has been set.
    terminal.updatePinSlotShadow(terminal.getPinProperty());
  }

  private static BComponent getOnboardIoFolder(BIrmProgram irmProgram)
  {
    if (null == irmProgram)
    {
      return null;
    }
    BValue folder = irmProgram.get(SlotPath.escape(NanoFolderType.TERMINALS.getText()));
    return folder instanceof BComponent ? (BComponent) folder : null;
  }

  private BIOComponents getIoComponents()
  {
    if (null == fb)
    {
      return null;
    }
    BIrmProgram program = fb.getProgram();
    BIrmBacnetDevice device = null == program ? null : program.getIrmDevice();
    return null == device ? null : device.getIoComponents();
  }

  private BIOFunctionBlockDetails getDetails()
  {
    BIOComponents ioComponents = getIoComponents();
    BValue details = null == ioComponents || null == fb.getName() ? null : ioComponents.get(fb.getName());
    return details instanceof BIOFunctionBlockDetails ? (BIOFunctionBlockDetails) details : null;
  }

  /** Only the pin terminal blocks of the onboard IO folder are kept at device level. */
  private boolean isDetailed()
  {
    return fb instanceof BIOTerminalWithPin && null != fb.getName();
  }

  private boolean isFault()
  {
    if (fb instanceof BIOTerminalWithPin)
    {
      BIOTerminalWithPin terminal = (BIOTerminalWithPin) fb;
      BStatusValue out = terminal.getOutProperty();
      // A non-empty fault cause or a fault status on Out marks the terminal as faulty.
      return !terminal.getFaultCause().isEmpty() || (null != out && out.getStatus().isFault());
    }
    return false;
  }

  private boolean isLinked(String slotName)
  {
    return isLinked(slotName, null);
  }

  private boolean isLinked(String slotName, BLink except)
  {
    for (BLink link : fb.getLinks())
    {
      // The excluded link is compared by identity, not by equals.
      if (link != except && slotName.equalsIgnoreCase(link.getTargetSlotName()))
      {
        return true;
      }
    }
    return false;
  }

  private boolean isCustomSensor(String characteristic)
  {
    BIrmControlManager manager = fb.nx().getControlManager();
    // No control manager or no custom sensor configuration means the characteristic is not a
    // custom sensor.
    return null != manager && null != manager.getCustomSensorConfigDetails() && manager.getCustomSensorConfigDetails().isCustomSensor(characteristic);
  }

  private static IOConfigBackupComponent backup(BNanoFunctionBlock block)
  {
    IOConfigBackupComponent backup = new IOConfigBackupComponent();
    IOHandlerForModelChange.saveTheOnboardIoDetailsToConfigComponent(backup, block);
    return backup;
  }

  private static String nonNull(String value, String fallback)
  {
    return null == value || value.isEmpty() ? fallback : value;
  }

  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  private static final String UNUSED = CharacteristicConversionBetweenIOs.UIO_UNUSED;
  private static final String IN_TYPE_SLOT = "InType";
  private static final String IN_CHARACTERISTIC_SLOT = "InCharacteristic";
  private static final List<String> BINARY_CHARACTERISTICS = Arrays.asList(
      "BinaryDirect", "BinaryReverse", "Binary Direct_DryContact", "Binary Reverse_DryContact",
      "SO_Pulse_DryContact", "SO_Pulse_ExternalVoltage",
      CharacteristicConversionBetweenIOs.SO_COUNTER_WITH_POWER, CharacteristicConversionBetweenIOs.SO_COUNTER_WITH_OUT_POWER,
      CharacteristicConversionBetweenIOs.SO_COUNTER_WITH_POWER_WITH_SPACE, CharacteristicConversionBetweenIOs.SO_COUNTER_WITH_OUT_POWER_WITH_SPACE,
      CharacteristicConversionBetweenIOs.SO_COUNTER_WITH_EXTERNAL_VOLTAGE, CharacteristicConversionBetweenIOs.SO_COUNTER_WITH_DRY_CONTACT);

  private final BNanoFunctionBlock fb;
}
