package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BSwitch;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;
import com.honeywell.irm.logic.BNot;
import com.honeywell.irm.selectswitch.BNumericSwitch;
import com.honeywell.irm.util.BConst1Numeric;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.sys.BLink;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

public class FunctionBlockMigrator {
  private final static BDynamicEnum OUT_ENUM = BDynamicEnum.make(0, FunctionBlockMigrator.outSaveRange);
  private final static BDynamicEnum OUT_SAVE_ENUM = BDynamicEnum.make(1, FunctionBlockMigrator.outSaveRange);
  private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;
  private boolean isOutSaveSupported = true;
  
  /**
   * Builds the target setpoint calculator from the source one and records how each source slot
   * maps to a target slot, so links can be rebuilt later. Constant inputs are copied as values;
   * linked inputs are recorded in the slot map instead.
   */
  private void addMigratedTemperatureSetpointCalculator(String pwd, BComponent sFb,
      BComponent targetFolder) {

    FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
    BTemperatureSetpointCalculator spyStPtCalc = (BTemperatureSetpointCalculator) sFb;

    com.honeywell.irm.vav.BTemperatureSetpointCalculator irmStptCalc = new com.honeywell.irm.vav.BTemperatureSetpointCalculator();

    boolean isEffHeatSpOutSaveEnabled =
        isOutSaveSet(spyStPtCalc, BTemperatureSetpointCalculator.EFF_HEAT_SETPT.getName());

    boolean isEffCoolSpOutSaveEnabled =
        isOutSaveSet(spyStPtCalc, BTemperatureSetpointCalculator.EFF_COOL_SETPT.getName());

    // create outsaveable slots
    String irmSlotEffHeatSp = SlotPath.escape(com.honeywell.irm.vav.BTemperatureSetpointCalculator.EffHeatSp.getDefaultDisplayName(null));
    String irmSlotEffCoolSp = SlotPath.escape(com.honeywell.irm.vav.BTemperatureSetpointCalculator.EffCoolSp.getDefaultDisplayName(null));
    OutSaveFieldDefinition fieldDefs[] = new OutSaveFieldDefinition[] { 
            new OutSaveFieldDefinition(irmSlotEffHeatSp, isOutSaveSupported && isEffHeatSpOutSaveEnabled),
            new OutSaveFieldDefinition(irmSlotEffCoolSp, isOutSaveSupported && isEffCoolSpOutSaveEnabled)
            };
    // Output fields must exist before the calculator is added to the folder and before the output
    // type parameters below are set.
    irmStptCalc.getOutSave().createOutSaveFields(true, fieldDefs);

    targetFolder.add(spyStPtCalc.getName(), irmStptCalc);

    BWsAnnotation wsAnnotation = (BWsAnnotation) spyStPtCalc.get("wsAnnotation");

    if (null != wsAnnotation) {
      wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
      irmStptCalc.setWsAnnotation(wsAnnotation);
      // Reserves three rows below this block so later blocks in the folder are moved down past it.
      posCalc.addYTranslationEntry(wsAnnotation.q, 3);
    }

    compSlotMap.put(
        ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
            BTemperatureSetpointCalculator.EffOccuCurrentState.getName()),
        ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
            com.honeywell.irm.vav.BTemperatureSetpointCalculator.EffOccCurrentState.getName()));
    compSlotMap.put(
        ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
            BTemperatureSetpointCalculator.ScheduleNextState.getName()),
        ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
            com.honeywell.irm.vav.BTemperatureSetpointCalculator.SchNextState.getName()));
    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
        BTemperatureSetpointCalculator.ScheduleTUNCOS.getName()),
        ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
            com.honeywell.irm.vav.BTemperatureSetpointCalculator.SchTUNCOS.getName()));
    compSlotMap.put(
        ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
            BTemperatureSetpointCalculator.Setpoint.getName()),
        ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
            com.honeywell.irm.vav.BTemperatureSetpointCalculator.Setpoint.getName()));

    // A constant input is copied straight into the parameter and gets no slot mapping, since no
    // link will point at it.
    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.HeatRampRate.getName())) {
      irmStptCalc.getHeatRampRatePar()
          .setValue(spyStPtCalc.getHeatRampRate().getValueValue());
    } else {
      compSlotMap
          .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
              BTemperatureSetpointCalculator.HeatRampRate.getName()),
              ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
                  com.honeywell.irm.vav.BTemperatureSetpointCalculator.HeatRampRate.getName()));
    }

    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.CoolRampRate.getName())) {
      irmStptCalc.getCoolRampRatePar()
          .setValue(spyStPtCalc.getCoolRampRate().getValueValue());
    } else {
      compSlotMap
          .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
              BTemperatureSetpointCalculator.CoolRampRate.getName()),
              ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
                  com.honeywell.irm.vav.BTemperatureSetpointCalculator.CoolRampRate.getName()));
    }

    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
        BTemperatureSetpointCalculator.ManualOverrideState.getName()),
        ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
            com.honeywell.irm.vav.BTemperatureSetpointCalculator.ManOvrdState.getName()));

    // Set the effective heat setpoint output type (Out / OutSave)
    if (isEffHeatSpOutSaveEnabled) {
      // The output type follows the source out-save setting even when the migrator does not
      // support out-save, whereas the field definitions above also need support.
      irmStptCalc.getEffHeatSpPar().setValue(OUT_SAVE_ENUM);
    } else {
      irmStptCalc.getEffHeatSpPar().setValue(OUT_ENUM);
    }

    compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyStPtCalc.getName(),
        BTemperatureSetpointCalculator.EFF_HEAT_SETPT.getName()),
        ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmStptCalc.getName(),
            com.honeywell.irm.vav.BTemperatureSetpointCalculator.EffHeatSp.getName()));

    // Set the effective cool setpoint output type (Out / OutSave)
    if (isEffCoolSpOutSaveEnabled) {
      irmStptCalc.getEffCoolSpPar().setValue(OUT_SAVE_ENUM);
    } else {
      irmStptCalc.getEffCoolSpPar().setValue(OUT_ENUM);
    }

    compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyStPtCalc.getName(),
        BTemperatureSetpointCalculator.EFF_COOL_SETPT.getName()),
        ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmStptCalc.getName(),
            com.honeywell.irm.vav.BTemperatureSetpointCalculator.EffCoolSp.getName()));

    /***********************************************************************************************
     * Set Fixed Values.
     */
    BStatusNumeric spyStPtTypeOrdinal = spyStPtCalc.getSetpointType();
    // Ordinal 0 is Global and 1 is Custom; the source numeric is cast to int, so any fraction is
    // dropped.
    BEnumRange stptTypeRange = BEnumRange.make(new int[] {0, 1}, new String[] {"Global", "Custom"});
    irmStptCalc.getSetpointType().setValue(BDynamicEnum.make((int)spyStPtTypeOrdinal.getNumeric(), stptTypeRange));

    // global.
    if (0 == spyStPtTypeOrdinal.getNumeric()) {
      // Global setpoints take their values from shared system values, so the six occupancy
      // setpoints below are neither copied nor mapped.
      return;
    }

    /*
     * If value is global, it will pick the value from the sysVAr
     * Else, it will maintain its own value.
     */
    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.occupiedCool.getName())) {
      irmStptCalc.getOccCoolSpPar()
          .setValue(spyStPtCalc.getOccupiedCool().getValueValue());
    } else {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
          BTemperatureSetpointCalculator.occupiedCool.getName()),
          ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
              com.honeywell.irm.vav.BTemperatureSetpointCalculator.OccCoolSp.getName()));
    }

    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.occupiedHeat.getName())) {
      irmStptCalc.getOccHeatSpPar()
          .setValue(spyStPtCalc.getOccupiedHeat().getValueValue());
    } else {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
          BTemperatureSetpointCalculator.occupiedHeat.getName()),
          ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
              com.honeywell.irm.vav.BTemperatureSetpointCalculator.OccHeatSp.getName()));
    }

    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.standbyCool.getName())) {
      irmStptCalc.getStbyCoolSpPar()
          .setValue(spyStPtCalc.getStandbyCool().getValueValue());
    } else {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
          BTemperatureSetpointCalculator.standbyCool.getName()),
          ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
              com.honeywell.irm.vav.BTemperatureSetpointCalculator.StbyCoolSp.getName()));
    }

    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.standbyHeat.getName())) {
      irmStptCalc.getStbyHeatSpPar()
          .setValue(spyStPtCalc.getStandbyHeat().getValueValue());
    } else {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
          BTemperatureSetpointCalculator.standbyHeat.getName()),
          ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
              com.honeywell.irm.vav.BTemperatureSetpointCalculator.StbyHeatSp.getName()));
    }

    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.unoccuppiedCool.getName())) {
      irmStptCalc.getUnOccCoolSpPar()
          .setValue(spyStPtCalc.getUnoccuppiedCool().getValueValue());
    } else {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
          BTemperatureSetpointCalculator.unoccuppiedCool.getName()),
          ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
              com.honeywell.irm.vav.BTemperatureSetpointCalculator.UnOccCoolSp.getName()));
    }

    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.unoccupiedHeat.getName())) {
      irmStptCalc.getUnOccHeatSpPar()
          .setValue(spyStPtCalc.getUnoccupiedHeat().getValueValue());
    } else {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
          BTemperatureSetpointCalculator.unoccupiedHeat.getName()),
          ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
              com.honeywell.irm.vav.BTemperatureSetpointCalculator.UnOccHeatSp.getName()));
    }
  }

  
  /**
   * Converts a source switch into a numeric switch, wrapping it in a subfolder with negation
   * blocks when any output is negated, and records the slot mapping for its input and eight
   * outputs.
   */
  private void addMigratedSwitch(String pwd, BComponent sFb, BComponent targetFolder) {

    BIrmSubFolder subFolder = null;
    boolean isInSubFolder = false;
    BSwitch spySw = (BSwitch) sFb;
    BNumericSwitch irmSw = new BNumericSwitch();

    BWsAnnotation wsAnnotation = (BWsAnnotation) spySw.get("wsAnnotation");

    // Both strings have the same length and are read by the same index, so source OUTPUT0..OUTPUT7
    // pair with target Out1..Out8; changing one without the other misaligns every output link.
    String spyOutSuffix = "01234567";
    String irmOutSuffix = "12345678";
    
    List<OutSaveFieldDefinition> fieldDefs = new ArrayList<OutSaveFieldDefinition>();

    for (int i = 0; i < spyOutSuffix.length(); i++) {
      String outputName = "OUTPUT" + spyOutSuffix.charAt(i);
      
      // A missing negate facet counts as not negated; one negated output is enough to move the
      // whole switch into a subfolder.
      boolean isNegated = spySw.getSlotFacets(spySw.getSlot(outputName)).gets("negate", "0").equals("1");
     
      if(isNegated) {
        isInSubFolder = true;
      }
      // Out-save fields are made in output order, and a field is out-saveable only when the
      // migrator supports it and the source output had it set.
      fieldDefs.add(new OutSaveFieldDefinition("Out" + irmOutSuffix.charAt(i),isOutSaveSupported && isOutSaveSet(spySw, outputName)));
    }

    /* 
     * Create output slots
     */
    irmSw.getOutSave().createOutSaveFields(true, fieldDefs.toArray(new OutSaveFieldDefinition[0]));

    /***
     * If there is atleast one inverted output, then place in subfolder.
     * Else just add the converted IRM component.
     */
    if (isInSubFolder) {
      // The subfolder takes the source block's name and the switch keeps the same name inside it,
      // so links that named the source block now reach the subfolder.
      subFolder = new BIrmSubFolder();

      subFolder.add(sFb.getName(), irmSw);
      targetFolder.add(sFb.getName(), subFolder);

      subFolder.setFolderAnnotation(wsAnnotation);

      FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);

      // Inside the subfolder the switch gets a fixed position rather than the source one, which
      // goes to the subfolder itself; the negation blocks below are placed relative to this
      // position.
      wsAnnotation = BWsAnnotation.make(19, 16);

      irmSw.setWsAnnotation(wsAnnotation);

      // Reserves room to the right and below the switch so later blocks placed in this subfolder
      // do not overlap it and its negation blocks.
      posCalc.addXTranslationEntry(wsAnnotation.p, 25);
      posCalc.addYTranslationEntry(wsAnnotation.q, 32);
    } else {
      targetFolder.add(spySw.getName(), irmSw);
      irmSw.setWsAnnotation(wsAnnotation);
    }

    /*
     * Offset
     */
    BStatusNumeric spyOffset = (BStatusNumeric) spySw.get("offset");
    // The source offset is one-based and the target offset is zero-based, so a source offset of 1
    // becomes 0 and 8 becomes 7; the cast to int drops any fraction before the shift.
    int offset = (int) spyOffset.getValue() - 1;
    irmSw.getOffset().setValue(BFloat.make(offset));

    /*
     * Input
     */
    if (isInputConstant(spySw, "input")) {
      // This constant block is filled but never added to a folder.
      BConst1Numeric irmConst = new BConst1Numeric();
      BStatusNumeric inVal = (BStatusNumeric) spySw.get("input");
      irmConst.getValue().setValue(inVal.getValueValue());
    } else {
      // Input.
      if (isInSubFolder && isSlotLinked(spySw, "input")) {
        /* Expose the switch input on the subfolder for the linked component.*/
        MigratorUtil.addCompositeSlot(subFolder, irmSw, BNumericSwitch.Switch, BNumericSwitch.Switch.getName(), false);
        // When the switch sits in a subfolder, a linked input has to enter through the subfolder's
        // exposed slot, so the map points at the subfolder, not the switch.
        compSlotMap.put(
            ComponentSlotMapEntity.makeInSlotEntity(pwd, spySw.getName(),
                "input"),
            ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                BNumericSwitch.Switch.getName()));
      } else {
        compSlotMap.put(
            ComponentSlotMapEntity.makeInSlotEntity(pwd, spySw.getName(),
                "input"),
            ComponentSlotMapEntity.makeInSlotEntity(pwd, irmSw.getName(),
                BNumericSwitch.Switch.getName()));
      }
    }

    /*
     * Output
     */
    for (int i = 0; i < spyOutSuffix.length(); i++) {
      BNot irmNot = null;

      boolean isNegated = spySw.getSlotFacets(spySw.getSlot("OUTPUT" + spyOutSuffix.charAt(i))).gets("negate", "0").equals("1");
      
      if (isNegated) {
        irmNot = new BNot();

        // adding to subfolder to some offsets
        if (null != wsAnnotation) {
          // Negation blocks alternate between two columns and step down four rows per output, e.g.
          // output index 3 sits at x offset 13 and y offset 12 from the switch.
          int sx = 25; // horizontal offset from the switch.
          int sy = 0;

          sy = i * 4;

          if ((i + 1) % 2 == 0) {
            sx = 13;
          } else {
            sx = 25;
          }
          irmNot.setWsAnnotation(wsAnnotation.translate(sx, sy));
        }

        // adding fb.
        subFolder.add(irmSw.getName() + "_not?", irmNot);

        // (source component, source slot, target slot, context)
        BLink link = irmNot.makeLink(irmSw, irmSw.getSlot("Out" + irmOutSuffix.charAt(i)), BNot.In, null);

        // The link is stored on the negation block, making it the target of a link from the
        // switch's matching output.
        irmNot.add(null, link);
      }

      // link maps for corresponding outputs.
      if (null != irmNot) {
        // A negated output is exposed on the subfolder as the negation block's output with a
        // one-based suffix, so OUTPUT0 maps to Out1 on the subfolder.
        MigratorUtil.addCompositeSlot(subFolder, irmNot, BNot.Out, BNot.Out.getName() + (i+1), true);
        compSlotMap.put(
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, spySw.getName(), "OUTPUT" + spyOutSuffix.charAt(i)),
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
                BNot.Out.getName() + (i+1))
            );
      } else if (isInSubFolder) {
        
        // Non-negated outputs of a switch in a subfolder must still be exposed on the subfolder,
        // or links to them from outside would have no slot to reach.
        MigratorUtil.addCompositeSlot(subFolder, irmSw, irmSw.getSlot("Out" + irmOutSuffix.charAt(i)), "Out" + irmOutSuffix.charAt(i), true);
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spySw.getName(), "OUTPUT" + spyOutSuffix.charAt(i)),
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
                "Out" + irmOutSuffix.charAt(i)));
      } else {
        compSlotMap.put(
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, spySw.getName(), "OUTPUT" + spyOutSuffix.charAt(i)),
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmSw.getName(), "Out" + irmOutSuffix.charAt(i)));
      }
    }
  }
  
  
}
