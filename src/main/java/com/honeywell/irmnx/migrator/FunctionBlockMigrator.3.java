package com.honeywell.irmnx.migrator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic.BXor;
import com.honeywell.irm.timer.BTimeDelay;
import com.honeywell.irm.util.BConst1Boolean;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import com.tridium.file.types.bog.BBogFile;
import com.tridium.file.types.bog.BBogSpace;
import java.util.HashMap;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.space.Mark;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BLink;
import javax.baja.sys.Slot;
import javax.baja.util.BWsAnnotation;

/**
 * The class provides functionality to support migrating Spyder function blocks.
 */
public class FunctionBlockMigrator {
    /**
     * Holds the map for resolving slot references.
     * Key is PWD + Component name + slot name; value is PWD + Component name + slot name
     */
    // Left side is the spyder slot; right side is the nano slot
    private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;

    /**
     * Combined with each block's own out-save setting; when false, no migrated block gets an
     * enabled out-save field.
     */
    private boolean isOutSaveSupported = true;

    // Create a new XOR block, add the config, and attach the config to set up
    private void addMigratedXor(String pwd, BComponent sFb, BComponent targetFolder) {
        BIrmSubFolder subFolder = null;	// sub-folder to hold XOR and its delay blocks,
        boolean isInSubFolder = false;	// if there's a need for delay blocks at the XOR block's inputs

        BXor spyXor = (BXor)sFb;		// spyder XOR block
        com.honeywell.irm.logic.BXor irmXor = new com.honeywell.irm.logic.BXor();	// nano XOR block

        // Check if OUTPUT out-save is enabled
        boolean isOutSaveEnabled = isOutSaveSet(spyXor, "OUTPUT");

        // Create out-save fields and out-save support status
        String irmSlotName = SlotPath.escape(com.honeywell.irm.logic.BXor.Out.getDefaultDisplayName(null));  // simply slot name
        // The out-save field is enabled only when this migrator supports out-save and the Spyder
        // OUTPUT has it set.
        OutSaveFieldDefinition fieldDefs[] = { new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled) };
        irmXor.getOutSave().createOutSaveFields(true, fieldDefs);

        // See if the XOR inputs/output need a delay block; if yes, need to place the XOR block inside a subfolder
        // first get the annotation for nano XOR; to be used for laying out the delay blocks, too
        BWsAnnotation wsAnnotation = (BWsAnnotation)spyXor.get("wsAnnotation");

        // check if the delay blocks are needed; the delays may be linked or have constant values
        BStatusNumeric trueDelay = (BStatusNumeric)spyXor.get("trueDelay");
        BStatusNumeric falseDelay = (BStatusNumeric)spyXor.get("falseDelay");
        // A delay counts only when it is an unlinked constant above zero; a zero or negative
        // constant needs no delay block, so a XOR with both delays at 0 and no links stays
        // directly in the target folder.
        boolean trueDelayIsConst = isInputConstant(spyXor, "trueDelay") && (trueDelay.getNumeric() > 0.0);
        boolean falseDelayIsConst = isInputConstant(spyXor, "falseDelay") && (falseDelay.getNumeric() > 0.0);
        boolean trueDelayHasLinks = spyXor.getLinks(spyXor.getSlot("trueDelay")).length > 0;
        boolean falseDelayHasLinks = spyXor.getLinks(spyXor.getSlot("falseDelay")).length > 0;

        // Any delay block forces the sub-folder, because the delay blocks and composite slots are
        // added to subFolder below; every later subFolder.add relies on this condition having been
        // true.
        if (trueDelayIsConst || trueDelayHasLinks || falseDelayIsConst || falseDelayHasLinks) {
            // prepare the sub-folder
            subFolder = new BIrmSubFolder();
            subFolder.add(sFb.getName(), irmXor);	// add XOR to the sub-folder
            targetFolder.add(sFb.getName(), subFolder);	// add sub-folder to target folder
            // set sub-folder annotation
            subFolder.setFolderAnnotation(wsAnnotation);	// folder gets the XOR block's annotation

            // find the sub-folder's calculator
            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);

            // change the XOR block's own annotation within the sub-folder;
            // wire sheets' translation applies to this annotation, too!
            wsAnnotation = BWsAnnotation.make(19, 16);
            irmXor.setWsAnnotation(wsAnnotation);
            posCalc.addXTranslationEntry(wsAnnotation.p, 16);
            posCalc.addYTranslationEntry(wsAnnotation.q, 14);

            isInSubFolder = true;
        } else {
            targetFolder.add(sFb.getName(), irmXor);	// add XOR to whatever target folder we've got
            // offset annotation on target folder
            irmXor.setWsAnnotation(wsAnnotation);
        }

        // Character i of each string pairs one Spyder input with one nano input, so in1 maps to
        // InA through in6 to InF; both strings must stay six characters for the loop below.
        String spyInSlotSuffix = "123456";	// suffixes to build Spyder in slot names
        String irmInSlotSuffix = "ABCDEF";  // suffixes to build nano In slot names

        // handle inputs
        for (int i=0; i<6; i++) {
            // set the In negations
            String slotName = "In" + irmInSlotSuffix.charAt(i);

            // carry the spyder input's negate facet over to the nano input
            if (spyXor.getSlotFacets(spyXor.getSlot("in" + spyInSlotSuffix.charAt(i))).gets("negate", "0").equals("1")) {
                irmXor.getInOutNegations().add(slotName, BBoolean.TRUE);

                Slot slot = irmXor.getSlot(slotName);
                setNegationFlagAndName(slot.asProperty(), irmXor);
            } else {
                irmXor.getInOutNegations().add(slotName, BBoolean.FALSE);
            }

            // if the In link exists and sub-folder exists, create the In composite slot within the sub-folder, then add slot map
            if (isInSubFolder && isSlotLinked(spyXor, "in" + spyInSlotSuffix.charAt(i))) {
                MigratorUtil.addCompositeSlot(subFolder, irmXor, irmXor.getSlot("In" + irmInSlotSuffix.charAt(i)), "In" + irmInSlotSuffix.charAt(i), false);
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyXor.getName(), "in" + spyInSlotSuffix.charAt(i)),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "In" + irmInSlotSuffix.charAt(i)));
            } else {
                // otherwise, update the link entity to map directly to the XOR's uppercase "In" inputs
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyXor.getName(), "in" + spyInSlotSuffix.charAt(i)),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmXor.getName(), "In" + irmInSlotSuffix.charAt(i)));
            }
        }

        // set the Out negation
        if (spyXor.getSlotFacets(spyXor.getSlot("OUTPUT")).gets("negate", "0").equals("1")) {
            irmXor.getInOutNegations().add("Out", BBoolean.TRUE);

            Slot slot = irmXor.getSlot("Out");
            setNegationFlagAndName(slot.asProperty(), irmXor);
        } else {
            irmXor.getInOutNegations().add("Out", BBoolean.FALSE);
        }

        BConst1Boolean irmEnableDelays = new BConst1Boolean();	// time delays can be commonly enabled
        BTimeDelay irmOnOffDelays = new BTimeDelay();			// for the combined on/off delay
        BTimeDelay irmOnDelay = new BTimeDelay();
        BTimeDelay irmOffDelay = new BTimeDelay();

        // lay out the delay blocks relative to the XOR block itself
        if (null != wsAnnotation) {
            irmEnableDelays.setWsAnnotation(wsAnnotation.translate(0, 10));
            irmOnOffDelays.setWsAnnotation(wsAnnotation.translate(14, 9));
            irmOnDelay.setWsAnnotation(wsAnnotation.translate(14, 9));
            irmOffDelay.setWsAnnotation(wsAnnotation.translate(14, 0));
        }

        // just one value for the Enable input
        irmEnableDelays.getValue().setValue(MigratorUtil.makeBooleanDynEnum(true));

        // set the delay block types; the on/off block is used only when both delays have the same
        // non-zero constant value; everything else goes to individual on-/off- blocks
        BEnumRange opRange = BEnumRange.make(new int[] { 1, 2, 3, 4, 5 },
            new String[] { "Off", "OnDelay", "OffDelay", "OnOffDelay", "Pass" });
        irmOnOffDelays.getOperation().setValue(opRange.get("OnOffDelay"));
        irmOnDelay.getOperation().setValue(opRange.get("OnDelay"));
        irmOffDelay.getOperation().setValue(opRange.get("OffDelay"));

        // The combined on/off block is used only when both delays are positive constants with
        // equal values; a linked delay or unequal constants fall through to the separate on- and
        // off-delay blocks. subFolder is non-null here because both constants being positive
        // forced the sub-folder branch.
        if (trueDelayIsConst && falseDelayIsConst && (trueDelay.getNumeric() == falseDelay.getNumeric())) {
            subFolder.add(sFb.getName() + "_enable_delays", irmEnableDelays);
            subFolder.add(sFb.getName() + "_on_off_delays", irmOnOffDelays);

            // preset time, link it to the XOR output
            irmOnOffDelays.getPresetTimePar().setValue(trueDelay.getValueValue());

            // The link source is the BOr Out slot definition used with the XOR instance; both are
            // treated as the same Out slot here.
            BLink link = irmOnOffDelays.makeLink(irmXor, com.honeywell.irm.logic.BOr.Out, BTimeDelay.In, null);
            irmOnOffDelays.add(null, link);

            // connect the Enable from one true const
            link = irmOnOffDelays.makeLink(irmEnableDelays, BConst1Boolean.Out, BTimeDelay.Enable, null);
            irmOnOffDelays.add(null, link);

            // enable is commonly set to TRUE, hence no need to make it a composite

            // preset time is set directly, no need to make it a composite

            // create a composite slot for the Out slot
            MigratorUtil.addCompositeSlot(subFolder, irmOnOffDelays, BTimeDelay.Out, BTimeDelay.Out.getName(), true);

            // update slot map for the XOR's output
            compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyXor.getName(), "OUTPUT"),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BTimeDelay.Out.getName()));
        } else {
            if (trueDelayIsConst || trueDelayHasLinks) {
                // The shared enable constant is added once; the parent check stops the on- and
                // off-delay branches from adding it twice under the same name.
                if (null == irmEnableDelays.getParent()) {
                    subFolder.add(sFb.getName() + "_enable_delays", irmEnableDelays);
                }
                subFolder.add(sFb.getName() + "_on_delay", irmOnDelay);

                if (trueDelayIsConst) {
                    irmOnDelay.getPresetTimePar().setValue(trueDelay.getValueValue());
                } else {
                    // make the PresetTime slot a composite slot so the linked delay can reach it
                    MigratorUtil.addCompositeSlot(subFolder, irmOnDelay, BTimeDelay.PresetTime, "trueDelay", false);
                    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyXor.getName(), "trueDelay"),
                        ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "trueDelay"));
                }

                BLink link = irmOnDelay.makeLink(irmXor, com.honeywell.irm.logic.BOr.Out, BTimeDelay.In, null);
                irmOnDelay.add(null, link);

                // connect the Enable from one true const
                link = irmOnDelay.makeLink(irmEnableDelays, BConst1Boolean.Out, BTimeDelay.Enable, null);
                irmOnDelay.add(null, link);
            }

            // handle off-delay block
            if (falseDelayIsConst || falseDelayHasLinks) {
                if (null == irmEnableDelays.getParent()) {
                    subFolder.add(sFb.getName() + "_enable_delays", irmEnableDelays);
                }
                subFolder.add(sFb.getName() + "_off_delay", irmOffDelay);

                if (falseDelayIsConst) {
                    irmOffDelay.getPresetTimePar().setValue(falseDelay.getValueValue());
                } else {
                    MigratorUtil.addCompositeSlot(subFolder, irmOffDelay, BTimeDelay.PresetTime, "falseDelay", false);
                    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyXor.getName(), "falseDelay"),
                        ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "falseDelay"));
                }

                // chain the off-delay behind the on-delay when both are present
                if (irmOnDelay.getParent() == null) {
                    BLink link = irmOffDelay.makeLink(irmXor, com.honeywell.irm.logic.BOr.Out, BTimeDelay.In, null);
                    irmOffDelay.add(null, link);
                } else {
                    BLink link = irmOffDelay.makeLink(irmOnDelay, BTimeDelay.Out, BTimeDelay.In, null);
                    irmOffDelay.add(null, link);
                }

                // connect the Enable from one true const
                BLink link = irmOffDelay.makeLink(irmEnableDelays, BConst1Boolean.Out, BTimeDelay.Enable, null);
                irmOffDelay.add(null, link);
            }

            // create a composite slot for the Out slot of the time delay, and update slot map for the XOR's output
            if (irmOnDelay.getParent() != null && irmOffDelay.getParent() == null) {
                MigratorUtil.addCompositeSlot(subFolder, irmOnDelay, BTimeDelay.Out, BTimeDelay.Out.getName(), true);

                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyXor.getName(), "OUTPUT"),
                    ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BTimeDelay.Out.getName()));
            } else if (irmOffDelay.getParent() != null) {
                MigratorUtil.addCompositeSlot(subFolder, irmOffDelay, BTimeDelay.Out, BTimeDelay.Out.getName(), true);

                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyXor.getName(), "OUTPUT"),
                    ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BTimeDelay.Out.getName()));
            } else if (irmOnDelay.getParent() == null && irmOffDelay.getParent() == null) {
                // create a composite slot for the direct Out slot of the XOR block, then slot map for XOR's OUTPUT
                if (isInSubFolder && (subFolder.getSlot(com.honeywell.irm.logic.BXor.Out.getName()) == null)) {
                    MigratorUtil.addCompositeSlot(subFolder, irmXor, com.honeywell.irm.logic.BXor.Out, com.honeywell.irm.logic.BXor.Out.getName(), true);

                    compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyXor.getName(), "OUTPUT"),
                        ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.logic.BXor.Out.getName()));
                } else {
                    // map the output directly to the XOR block
                    compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyXor.getName(), "OUTPUT"),
                        ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmXor.getName(), com.honeywell.irm.logic.BXor.Out.getName()));
                }
            }
        }
    }

    /**
     * Copies the TR20 wall-module template from the module's bog file into the target folder under
     * the Spyder block's name, then maps the Spyder wall-module slots to the template's slots.
     * Throws when the template cannot be resolved or opened.
     */
    private void addMigratedWallModule(String pwd, BComponent sFb, BComponent targetFolder) throws Exception {
        // Open the bogfile from resources
        BBogFile irmTr20Bog = (BBogFile)BOrd.make("module://spyderToIrmNxMigrator/template/bog/libraries/T7770s_TR20_Wallmodule.bog").resolve().get();
        irmTr20Bog.open();
        BBogSpace irmTr20BogSpace = irmTr20Bog.getBogSpace();
        BComponent rootCmp = irmTr20BogSpace.getRootComponent();
        BIrmFolder cwm = (BIrmFolder)rootCmp.get("T7770s_TR20_Wallmodule");

        // Clone of the root component structure.
        Mark markObj = new Mark(cwm, sFb.getName());
        markObj.copyTo(targetFolder, null);
        Mark.setCurrent(null);

        BWallModule spyWM = (BWallModule)sFb;

        // Set the annotation to spyder values
        BWsAnnotation wsAnnotation = (BWsAnnotation)spyWM.get("wsAnnotation");
        // The annotation is rebuilt from position and width only, so the template copy takes the
        // Spyder block's place and width on the wire sheet.
        BWsAnnotation wsNewAnnotation = BWsAnnotation.make(wsAnnotation.p, wsAnnotation.q, wsAnnotation.wixelWidth);
        // cwm is looked up again so the annotation goes on the copy in the target folder rather
        // than on the template.
        cwm = (BIrmFolder)targetFolder.get(sFb.getName());
        cwm.setWsAnnotation(wsNewAnnotation);

        // Close existing bogfile
        irmTr20Bog.close();

        // Set the slot map entities for each in and out slots
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyWM.getName(), "SpaceTemp"), ComponentSlotMapEntity.makeInSlotEntity(pwd, cwm.getName(), "Space_Temp"));
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyWM.getName(), "SetPoint"), ComponentSlotMapEntity.makeInSlotEntity(pwd, cwm.getName(), "Set_Point"));
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyWM.getName(), "Override"), ComponentSlotMapEntity.makeInSlotEntity(pwd, cwm.getName(), "Override"));
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyWM.getName(), "EffectiveOverrideState"), ComponentSlotMapEntity.makeInSlotEntity(pwd, cwm.getName(), "EffectiveOverrideState"));

        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyWM.getName(), "WM_SPACE_TEMP"), ComponentSlotMapEntity.makeOutSlotEntity(pwd, cwm.getName(), "WM_SPACE_TEMP"));
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyWM.getName(), "WM_SETPT"), ComponentSlotMapEntity.makeOutSlotEntity(pwd, cwm.getName(), "WM_SETPT"));
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyWM.getName(), "WM_OVERRIDE"), ComponentSlotMapEntity.makeOutSlotEntity(pwd, cwm.getName(), "WM_OVERRIDE"));
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyWM.getName(), "LED"), ComponentSlotMapEntity.makeOutSlotEntity(pwd, cwm.getName(), "LED"));
        // bypassTime is an input, mapped like the inputs above even though it comes after the
        // outputs.
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyWM.getName(), "bypassTime"), ComponentSlotMapEntity.makeInSlotEntity(pwd, cwm.getName(), "Bypass_Time"));
    }
}
