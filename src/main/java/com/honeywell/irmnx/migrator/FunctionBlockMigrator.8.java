package com.honeywell.irmnx.migrator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BPrioritySelect;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BPriorityOverride;
import com.honeywell.irm.selectswitch.BBinarySelectPrio;
import com.honeywell.irm.selectswitch.BNumericSelect;
import com.honeywell.irm.selectswitch.BValidSelectPrio;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import com.honeywell.irmnx.migrator.utils.SlotOrderUtil;
import java.util.HashMap;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Slot;
import javax.baja.util.BWsAnnotation;

/**
 * Converts function blocks into IRM equivalents, recording in compSlotMap how each source slot
 * maps to a target component and slot so links can be recreated afterwards.
 */
public class FunctionBlockMigrator
{
  private boolean isOutSaveSupported = true;

  private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;

  private void addMigratedPrioritySelect(String pwd, BComponent sFb, BComponent targetFolder) {
    BIrmSubFolder subFolder = null;
    boolean isInSubFolder = false;

    BPrioritySelect spyPriSel = (BPrioritySelect)sFb;
    BBinarySelectPrio irmPriSel = new BBinarySelectPrio();

    boolean isOutSaveEnabled = isOutSaveSet(spyPriSel, "OUTPUT");
    String irmSlotName          = SlotPath.escape(BBinarySelectPrio.Out.getDefaultDisplayName(null));
    OutSaveFieldDefinition[] fieldDefs = {
        new OutSaveFieldDefinition(irmSlotName, this.isOutSaveSupported && isOutSaveEnabled)
    };
    irmPriSel.getOutSave().createOutSaveFields(true, fieldDefs);

    BWsAnnotation wsAnnotation = (BWsAnnotation)spyPriSel.get("wsAnnotation");

    BStatusNumeric spyIn1AsDefault = (BStatusNumeric)spyPriSel.get("In1AsDefault");
    // Any positive In1AsDefault value means in1 also feeds the Default input of the new block.
    boolean isIn1AsDefaultConstant = (spyIn1AsDefault.getNumeric() > 0.0);

    // A subfolder is only needed when in1 doubles as the default and is linked; a constant in1 is
    // written straight into DefaultPar further down.
    if (isIn1AsDefaultConstant && !isInputConstant(spyPriSel, "in1")) {
      subFolder = new BIrmSubFolder();
      subFolder.add(sFb.getName(), irmPriSel);
      targetFolder.add(sFb.getName(), subFolder);

      subFolder.setFolderAnnotation(wsAnnotation);
      FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);

      // Inside the subfolder the block gets a fixed position, and the position calculator is told
      // how far to shift content so it fits around the folder's exposed slots.
      wsAnnotation = BWsAnnotation.make(19, 16);
      irmPriSel.setWsAnnotation(wsAnnotation);
      posCalc.addXTranslationEntry(wsAnnotation.p, 15);
      posCalc.addYTranslationEntry(wsAnnotation.q, 3);
      isInSubFolder = true;

      // The output is exposed on the subfolder, so links that used OUTPUT must now point at the
      // folder, not at the inner block.
      MigratorUtil.addCompositeSlot(subFolder, irmPriSel,
          BNumericSelect.Out, BNumericSelect.Out.getName(),
          true);
      compSlotMap.put(
          ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPriSel.getName(), "OUTPUT"),
          ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BNumericSelect.Out.getName()));
    } else {
      targetFolder.add(spyPriSel.getName(), irmPriSel);
      irmPriSel.setWsAnnotation(wsAnnotation);
      compSlotMap.put(
          ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPriSel.getName(), "OUTPUT"),
          ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmPriSel.getName(), BNumericSelect.Out.getName()));
    }

    // The source inputs numbered 1 to 4 map in order onto A to D, so both strings must keep the
    // same length.
    String spySuffix = "1234";
    String irmSuffix = "ABCD";
    for (int i = 0; i < spySuffix.length(); i++) {
      // Only linked enable inputs are exposed on the subfolder; unlinked ones still get a mapping
      // entry, pointing at the inner block.
      if (isInSubFolder && isSlotLinked(spyPriSel, "enable" + spySuffix.charAt(i))) {
        MigratorUtil.addCompositeSlot(subFolder, irmPriSel,
            irmPriSel.getSlot("Select" + irmSuffix.charAt(i)),
            "Select" + irmSuffix.charAt(i), false);
        compSlotMap.put(
            ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPriSel.getName(), "enable" + spySuffix.charAt(i)),
            ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "Select" + irmSuffix.charAt(i)));
      } else {
        compSlotMap.put(
            ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPriSel.getName(), "enable" + spySuffix.charAt(i)),
            ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPriSel.getName(), "Select" + irmSuffix.charAt(i)));
      }

      if (isInputConstant(spyPriSel, "in" + spySuffix.charAt(i))) {
        BStatusNumeric spyVal = (BStatusNumeric)spyPriSel.get("in" + spySuffix.charAt(i));
        // A constant input becomes the value of the matching In?Par parameter rather than a slot
        // mapping.
        BIrmParameter par = (BIrmParameter)(Object)irmPriSel.get("In" + irmSuffix.charAt(i) + "Par");
        par.setValue(spyVal.getValueValue());
      } else {
        if (isInSubFolder && isSlotLinked(spyPriSel, "in" + spySuffix.charAt(i))) {
          // When in1 is the default, its only external entry point is the pass-through, so InA is
          // not exposed separately.
          if (isIn1AsDefaultConstant && i == 0) {
            // in1 is exposed through the default pass-thru created below
          } else {
            MigratorUtil.addCompositeSlot(subFolder, irmPriSel,
                irmPriSel.getSlot("In" + irmSuffix.charAt(i)),
                "In" + irmSuffix.charAt(i), false);
            compSlotMap.put(
                ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPriSel.getName(), "in" + spySuffix.charAt(i)),
                ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "In" + irmSuffix.charAt(i)));
          }
        } else {
          compSlotMap.put(
              ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPriSel.getName(), "in" + spySuffix.charAt(i)),
              ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPriSel.getName(), "In" + irmSuffix.charAt(i)));
        }
      }
    }

    // Equivalent to isIn1AsDefaultConstant; in the else branch subFolder is never null, because
    // that combination took the subfolder path above.
    if (spyIn1AsDefault.getNumeric() > 0.0) {
      if (isInputConstant(spyPriSel, "in1")) {
        BStatusNumeric spyIn1Val = spyPriSel.getIn1();
        irmPriSel.getDefaultPar().setValue(spyIn1Val.getValueValue());
      } else {
        // We need to create a passthru for Default link
        com.honeywell.irm.util.BPassThru irmPassThru = new com.honeywell.irm.util.BPassThru();
        subFolder.add(irmPriSel.getName() + "_in1_as_default", irmPassThru);
        // Moving the pass-through up puts it ahead of the select block in slot order.
        SlotOrderUtil.moveUp(subFolder, irmPassThru.getPropertyInParent());
        if (null != wsAnnotation) {
          // Placed relative to the block's fixed position, 10 left and 5 down.
          irmPassThru.setWsAnnotation(wsAnnotation.translate(-10, 5));
        }
        // A single pass-through drives both InA and Default, so one external in1 link reaches both
        // inputs.
        BLink link = irmPriSel.makeLink(irmPassThru, com.honeywell.irm.util.BPassThru.Out, BBinarySelectPrio.InA, null);
        irmPriSel.add(null, link);
        link = irmPriSel.makeLink(irmPassThru, com.honeywell.irm.util.BPassThru.Out, BBinarySelectPrio.Default, null);
        irmPriSel.add(null, link);

        MigratorUtil.addCompositeSlot(subFolder, irmPassThru,
            com.honeywell.irm.util.BPassThru.In, com.honeywell.irm.util.BPassThru.In.getName(),
            false);
        compSlotMap.put(
            ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPriSel.getName(), "in1"),
            ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.util.BPassThru.In.getName()));
      }
    }
  }

  /**
   * Collapses the 16 source priority inputs onto chained blocks, each with four inputs A to D;
   * each full block's Default is fed by the next block.
   */
  private void addMigratedPriorityOverride(String pwd, BComponent sFb, BComponent targetFolder) {
    BIrmSubFolder subFolder = null;

    subFolder = new BIrmSubFolder();
    targetFolder.add(sFb.getName(), subFolder);

    BPriorityOverride spyPrioOvrd = (BPriorityOverride)sFb;

    BValidSelectPrio irmPrio = new BValidSelectPrio();

    boolean isOutSaveEnabled = isOutSaveSet(spyPrioOvrd, BPriorityOverride.PriorityOut.getName());
    String irmSlotName          = SlotPath.escape(BValidSelectPrio.Out.getDefaultDisplayName(null));
    OutSaveFieldDefinition[] fieldDefs = {
        new OutSaveFieldDefinition(irmSlotName, this.isOutSaveSupported && isOutSaveEnabled)
    };
    irmPrio.getOutSave().createOutSaveFields(true, fieldDefs);

    // The "?" suffix leaves the final child name to the container; later blocks are added the same
    // way.
    subFolder.add(spyPrioOvrd.getName() + "?", irmPrio);
    BWsAnnotation wsAnnotation = (BWsAnnotation)spyPrioOvrd.get("wsAnnotation");
    subFolder.setFolderAnnotation(wsAnnotation);
    FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);

    int irmPrioCount = 1;

    // Layout adjustments run only when the source has an annotation, and subsequent blocks reuse
    // this fixed position.
    if (null != wsAnnotation) {
      wsAnnotation = BWsAnnotation.make(19, 16);
      irmPrio.setWsAnnotation(wsAnnotation);
      posCalc.addYTranslationEntry(wsAnnotation.q, 3);
    }

    MigratorUtil.addCompositeSlot(subFolder, irmPrio,
        BValidSelectPrio.Out, BValidSelectPrio.Out.getName(),
        true);
    compSlotMap.put(
        ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPrioOvrd.getName(), BPriorityOverride.PriorityOut.getName()),
        ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BValidSelectPrio.Out.getName()));

    int irmInIdx = 0;
    String irmSuffix = "ABCDE";
    for (int i = 1; i <= 16; i++) {
      String spyPrioSlotName = "priority" + i;
      Slot spyPrioSlot = spyPrioOvrd.getSlot(spyPrioSlotName);
      BLink[] links = spyPrioOvrd.getLinks(spyPrioSlot);
      // irmInIdx only advances on linked priorities, so unlinked ones use no input and the
      // priority order is kept among linked ones.
      String irmPrioSlotName = "In" + irmSuffix.charAt(irmInIdx);

      if (links.length > 0) {
        MigratorUtil.addCompositeSlot(subFolder, irmPrio, irmPrio.getSlot(irmPrioSlotName),
            irmPrioSlotName + i, false);
        compSlotMap.put(
            ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPrioOvrd.getName(), spyPrioSlotName),
            ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), irmPrioSlotName + i));
        irmInIdx++;
      }

      // All inputs of the current block are used: chain a new block into its Default input
      if (irmInIdx >= 4) {
        BValidSelectPrio irmPrioTmp = new BValidSelectPrio();
        subFolder.add(spyPrioOvrd.getName() + "?", irmPrioTmp);
        irmPrioCount++;

        // Puts the new block ahead of the earlier blocks created in this folder in slot order.
        SlotOrderUtil.moveUp(subFolder, irmPrioTmp.getPropertyInParent(), irmPrioCount - 1);

        if (null != wsAnnotation) {
          // Each chained block sits 11 units lower, e.g. the third block is shifted by 22.
          irmPrioTmp.setWsAnnotation(wsAnnotation.translate(0, (irmPrioCount - 1) * 11));
          posCalc.addYTranslationEntry(wsAnnotation.q, irmPrioCount * 11 - 3);
        }
        irmInIdx = 0;

        // The new block's output feeds the current block's Default, so lower priorities apply only
        // when none of the current block's inputs wins.
        BLink link = irmPrio.makeLink(irmPrioTmp, BValidSelectPrio.Out, BValidSelectPrio.Default, null);
        irmPrio.add(null, link);
        irmPrio = irmPrioTmp;
      }
    }
  }

}
