package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm;
import com.honeywell.irm.bacnetobjects.BBacnetNumericValue;
import com.honeywell.irm.util.BSavePermanent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmWsTextBlock;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigratorLexicon;
import com.honeywell.irmnx.migrator.utils.MigratorLogger;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.baja.bql.BqlQuery;
import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.util.BFolder;
import javax.baja.util.BFormat;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.BWsTextBlock;

/**
 * Migrates function blocks from one component model to another.
 */
public class FunctionBlockMigrator {
	private BIrmFolder periodicProgram;

	private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;
	
	private boolean isOutSaveSupported = true;
	/**
	 * Creates alarm block
	 * @param pwd
	 * @param sFb
	 * @param targetFolder
	 */
	private void addMigratedAlarm(String pwd, BComponent sFb,
			BComponent targetFolder) {

		// position calculation
		FBPositionCalculator posCalc = FBPositionCalculator
				.getFolderCalculator((BFolder) targetFolder);

		BAlarm spyAlarm = (BAlarm) sFb;

		com.honeywell.irm.vav.BAlarm irmAlarm = new com.honeywell.irm.vav.BAlarm();

		boolean isOutSaveEnabled = isOutSaveSet(spyAlarm,
				"ALARM_STATUS");
		// The out-save field is keyed by the escaped default display name of AlarmStatus, so this
		// name must match what the out-save support expects for that slot.
		String irmSlotName = SlotPath.escape(com.honeywell.irm.vav.BAlarm.AlarmStatus
				.getDefaultDisplayName(null));

		// Out-save is kept only when it is supported for this migration and was enabled on the
		// source ALARM_STATUS output; clearing isOutSaveSupported turns it off for every migrated
		// alarm.
		OutSaveFieldDefinition[] fieldDefs = { 
				new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported
								&& isOutSaveEnabled) };
		irmAlarm.getOutSave().createOutSaveFields(true, fieldDefs);

		// The new block takes the source block's name, which lets the slot map below pair old and
		// new endpoints by component name.
		targetFolder.add(sFb.getName(), irmAlarm);

		BWsAnnotation ws = (BWsAnnotation) spyAlarm.get("wsAnnotation");
		if (null != ws) {
			// Position is adjusted for the target folder before it is stored, and the row it lands
			// on is registered with a height of 3 so later blocks in this folder are shifted past
			// it.
			ws = posCalc.getAdjustedPosition(ws);
			irmAlarm.setWsAnnotation(ws);
			posCalc.addYTranslationEntry(ws.q, 3);
		}

		// link slot
		compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
				spyAlarm.getName(), BAlarm.Value.getName()),
				ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAlarm.getName(),
						com.honeywell.irm.vav.BAlarm.Value.getName()));

		// A constant input is copied into the block's own parameter and gets no slot mapping; only
		// a linked or non-constant input is mapped so its link can be recreated on the new block.
		if (isInputConstant(spyAlarm, BAlarm.HighLimit.getName())) {
			irmAlarm.getHighLimitPar().setValue(
					spyAlarm.getHighLimit().getValueValue());
		} else {

			compSlotMap
					.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
							spyAlarm.getName(), BAlarm.HighLimit.getName()),
							ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAlarm
									.getName(),
									com.honeywell.irm.vav.BAlarm.HighLimit.getName()));
		}

		if (isInputConstant(spyAlarm, BAlarm.LowLimit.getName())) {
			irmAlarm.getLowLimitPar().setValue(
					spyAlarm.getLowLimit().getValueValue());
		} else {

			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
					spyAlarm.getName(), BAlarm.LowLimit.getName()),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAlarm
							.getName(),
							com.honeywell.irm.vav.BAlarm.LowLimit.getName()));

		}

		if (isInputConstant(spyAlarm, BAlarm.PresetTime.getName())) {
			irmAlarm.getPresetTimePar().setValue(
					spyAlarm.getPresetTime().getValueValue());
		} else {

			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
					spyAlarm.getName(), BAlarm.PresetTime.getName()),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAlarm
							.getName(),
							com.honeywell.irm.vav.BAlarm.PresetTime.getName()));
		}

		if (isInputConstant(spyAlarm, BAlarm.PostTime.getName())) {
			irmAlarm.getPostTimePar().setValue(
					spyAlarm.getPostTime().getValueValue());

		} else {
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
					spyAlarm.getName(), BAlarm.PostTime.getName()),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAlarm
							.getName(),
							com.honeywell.irm.vav.BAlarm.PostTime.getName()));
		}

		compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
				spyAlarm.getName(), BAlarm.Disable.getName()),
				ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAlarm
						.getName(), com.honeywell.irm.vav.BAlarm.Disable
						.getName()));

		// The source output is addressed by the literal name "ALARM_STATUS", which must stay the
		// same as the name used in isOutSaveSet above.
		compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
				spyAlarm.getName(), "ALARM_STATUS"),
				ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmAlarm
						.getName(), com.honeywell.irm.vav.BAlarm.AlarmStatus
						.getName()));
	}

	
	/**
	 * Add text block
	 * @param pwd
	 * @param sFb
	 * @param targetFolder
	 */
	private void addMigratedTextBlock(String pwd, BComponent sFb,
			BComponent targetFolder) {

		// The calculator is fetched but not used; the text block keeps its source position
		// unchanged.
		FBPositionCalculator
				.getFolderCalculator((BFolder) targetFolder);

		BWsTextBlock spyTextBlock = (BWsTextBlock) sFb;

		BIrmWsTextBlock irmTextBlock = new BIrmWsTextBlock();
		// The block is added before its properties are set, and keeps the source name.
		targetFolder.add(sFb.getName(), irmTextBlock);
		irmTextBlock.setText(spyTextBlock.getText());
		irmTextBlock.setForeground(spyTextBlock.getForeground());
		irmTextBlock.setBackground(spyTextBlock.getBackground());
		irmTextBlock.setFont(spyTextBlock.getFont());
		irmTextBlock.setBorder(spyTextBlock.getBorder());
		irmTextBlock.setSelectable(spyTextBlock.getSelectable());
		BWsAnnotation ws = (BWsAnnotation) spyTextBlock.get("wsAnnotation");
		if (null != ws) {
			irmTextBlock.setWsAnnotation(ws);
		}

	}

	/**
	 * Prefixes the display name of the given slot with "(not) " and sets
	 * an additional flag on it.
	 * 
	 * @param slot
	 */
	private void setNegationFlagAndName(Property slot, BComponent component) {
		String displayName = component.getDisplayName(slot, null);
		component.setDisplayName(slot.asProperty(), BFormat.make("(not) "
				+ displayName), null);
		// Existing flags are kept and only the 0x20000000 bit is added, so calling this twice
		// leaves the flags unchanged but prefixes "(not) " a second time.
		int flags = component.getFlags(slot);
		int newFlags = flags;
		newFlags |= 0x20000000;
		component.setFlags(slot, newFlags);
	}

	@SuppressWarnings("rawtypes")
	private void linkTempSetpointsToTemperatureSetptCalcBlock(
			Map<String, Object> constructorDetails) {
		// Expects keys occupiedCool, occupiedHeat, standbyCool, standbyHeat, unoccupiedCool and
		// unoccupiedHeat, each mapped to a BOrd of the source point.
		HashMap tempSetpointsMap=(HashMap)constructorDetails.get("tempSetpointsMap");
		OrdTarget target = OrdTarget.unmounted(periodicProgram);
		String bqlQuery = "select * from honIrmControl:TemperatureSetpointCalculator";
		// Every TemperatureSetpointCalculator under periodicProgram is found, not only those added
		// by this migration.
		BITable<BObject> table = (BITable<BObject>) BqlQuery.make(bqlQuery)
				.resolve(target).get();
		TableCursor<BObject> cursor = table.cursor();
		while (cursor.next()) {
			com.honeywell.irm.vav.BTemperatureSetpointCalculator tempSetptCalculator = (com.honeywell.irm.vav.BTemperatureSetpointCalculator) (BObject) cursor
					.get();
			BIrmParameter irmParameter =  tempSetptCalculator
					.getSetpointType();
			int value = ((BDynamicEnum) irmParameter.getValue())
					.getOrdinal();
			// Only calculators whose setpoint type has ordinal 0 get their six setpoint inputs
			// linked; the rest are left unlinked.
			if (value == 0) {
				BOrd sourcePointOrd=null;
				// One try covers all six links, so a failure on any of them skips the remaining
				// links for that calculator, logs the error, and moves on to the next calculator.
				try{
				sourcePointOrd = (BOrd) tempSetpointsMap.get("occupiedCool");
				Slot slot = tempSetptCalculator
						.getSlot(com.honeywell.irm.vav.BTemperatureSetpointCalculator.OccCoolSp
								.getName());
				linkTempSetptPointToTempStCalcSetptSlot(tempSetptCalculator,
						sourcePointOrd, slot);
				sourcePointOrd = (BOrd) tempSetpointsMap.get("occupiedHeat");
				slot = tempSetptCalculator
						.getSlot(com.honeywell.irm.vav.BTemperatureSetpointCalculator.OccHeatSp
								.getName());
				linkTempSetptPointToTempStCalcSetptSlot(tempSetptCalculator,
						sourcePointOrd, slot);
				sourcePointOrd = (BOrd) tempSetpointsMap.get("standbyCool");
				slot = tempSetptCalculator
						.getSlot(com.honeywell.irm.vav.BTemperatureSetpointCalculator.StbyCoolSp
								.getName());
				linkTempSetptPointToTempStCalcSetptSlot(tempSetptCalculator,
						sourcePointOrd, slot);
				sourcePointOrd = (BOrd)tempSetpointsMap.get("standbyHeat");
				slot = tempSetptCalculator
						.getSlot(com.honeywell.irm.vav.BTemperatureSetpointCalculator.StbyHeatSp
								.getName());
				linkTempSetptPointToTempStCalcSetptSlot(tempSetptCalculator,
						sourcePointOrd, slot);
				sourcePointOrd = (BOrd)tempSetpointsMap.get("unoccupiedCool");
				slot = tempSetptCalculator
						.getSlot(com.honeywell.irm.vav.BTemperatureSetpointCalculator.UnOccCoolSp
								.getName());
				linkTempSetptPointToTempStCalcSetptSlot(tempSetptCalculator,
						sourcePointOrd, slot);
				sourcePointOrd = (BOrd)tempSetpointsMap.get("unoccupiedHeat");
				slot = tempSetptCalculator
						.getSlot(com.honeywell.irm.vav.BTemperatureSetpointCalculator.UnOccHeatSp
								.getName());
				linkTempSetptPointToTempStCalcSetptSlot(tempSetptCalculator,
						sourcePointOrd, slot);
				}catch(Exception e){
					String message=MigratorLexicon.getLexicon().getText(
				"tempSetpt.setpoint.migration.failed");
			MigratorLogger.getLogger().log(
					Level.SEVERE, message);
			MigratorLogger.getLogger().log(
					Level.SEVERE, e.getMessage(),e);
					
				}
				
				
			}

		}
	}

	

	@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
	private void linkTempSetptPointToTempStCalcSetptSlot(
			com.honeywell.irm.vav.BTemperatureSetpointCalculator tempSetptCalculator,
			BOrd sourcePointOrd, Slot tempSetptBlockSlot) {
		// A null ord or an ord that does not resolve throws here, and the caller catches and logs
		// it.
		BComponent sourceComp = (BComponent) sourcePointOrd.resolve(
				periodicProgram.getComponentSpace()).get();
		BLink link = null;
		// The source's output slot is chosen by its type; a BIrmSubFolder source is linked from
		// the BSavePermanent Out slot.
		if (sourceComp instanceof BBacnetNumericValue) {
			BBacnetNumericValue sourcePoint = (BBacnetNumericValue) sourcePointOrd
					.resolve(periodicProgram.getComponentSpace()).get();
			link = tempSetptCalculator.makeLink(sourcePoint, BBacnetNumericValue.Out,
					tempSetptBlockSlot, null);
		} else if (sourceComp instanceof BSavePermanent) {
			BSavePermanent sourcePoint = (BSavePermanent) sourcePointOrd
					.resolve(periodicProgram.getComponentSpace()).get();
			link = tempSetptCalculator.makeLink(sourcePoint, BSavePermanent.Out,
					tempSetptBlockSlot, null);
		} else if (sourceComp instanceof BIrmSubFolder) {
			BIrmSubFolder sourcePoint = (BIrmSubFolder) sourcePointOrd
					.resolve(periodicProgram.getComponentSpace()).get();
			link = tempSetptCalculator.makeLink(sourcePoint, BSavePermanent.Out,
					tempSetptBlockSlot, null);
		}

		// If the source matches none of the types above, link is still null when it is added.
		tempSetptCalculator.add(null, link);

	}

	/**
	 * Returns true if the named slot of the component has any links.
	 * 
	 * @param cmd
	 * @return
	 */
	private boolean isSlotLinked(BComponent cmd, String slotName) {

		// A slot name the component does not have gives a null slot passed to getLinks.
		Slot slot = cmd.getSlot(slotName);

		if (cmd.getLinks(slot).length > 0)
			return true;

		return false;
	}

}
