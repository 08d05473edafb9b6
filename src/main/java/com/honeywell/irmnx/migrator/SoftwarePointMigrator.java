/*
 * Copies a Spyder controller's control program into an IRM Nx BACnet device. Software constants,
 * network inputs, network outputs and network setpoints become IRM constant or BACnet value
 * blocks, placed in a folder tree that mirrors the Spyder macros. migrate walks the Spyder tree
 * recursively and keeps the current relative folder path in the shared context under "pwd". For
 * each migrated point it records, in the shared component-slot map, which IRM slot stands in for
 * the Spyder slot. After the walk it finds six temperature setpoint objects by name and stores IRM
 * handle ords for them in the context's temp setpoint map, reusing the slot map for points already
 * migrated.
 */
package com.honeywell.irmnx.migrator;

import com.honeywell.bacnetSpyder.networkInterface.BAnalogValueInput;
import com.honeywell.bacnetSpyder.networkInterface.BAnalogValueOutput;
import com.honeywell.bacnetSpyder.networkInterface.BAnalogValueSetPoint;
import com.honeywell.bacnetSpyder.networkInterface.BBinaryValueInput;
import com.honeywell.bacnetSpyder.networkInterface.BBinaryValueOutput;
import com.honeywell.bacnetSpyder.networkInterface.BBinaryValueSetPoint;
import com.honeywell.bacnetSpyder.networkInterface.BNetworkInput;
import com.honeywell.bacnetSpyder.networkInterface.BNetworkOutput;
import com.honeywell.bacnetSpyder.networkInterface.BNetworkSetPoint;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.irm.bacnetobjects.BBacnetBooleanValue;
import com.honeywell.irm.bacnetobjects.BBacnetEnumValue;
import com.honeywell.irm.bacnetobjects.BBacnetNumericValue;
import com.honeywell.irm.bacnetobjects.BacnetObjectsConstants;
import com.honeywell.irm.util.BConst1Numeric;
import com.honeywell.irm.util.BSavePermanent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BIrmParameterFields;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.IIrmFolder;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.IrmParamFieldDefinition;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigrationReportTxtFile;
import com.honeywell.irmnx.migrator.utils.MigratorLogger;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import com.honeywell.irmnx.migrator.utils.SlotOrderUtil;

import java.util.HashMap;
import java.util.Map;

import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.bql.BqlQuery;
import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.units.BUnit;
import javax.baja.util.BFolder;
import javax.baja.util.BFormat;
import javax.baja.util.BWsAnnotation;

/**
 * Class is responsible to take a Niagara spyder station device object and
 * replicate it in an IRM Nx controller to particular path.
 */
public class SoftwarePointMigrator {

	/**
	 * Filters for migrateFolder: input points are skipped unless includeInputs is set, and output
	 * points are skipped unless includeOutputs is set.
	 */
	private boolean includeInputs;
	private boolean includeOutputs;
	private IrmNxMigrator irmNxMigrator;
	private BDevice srcDevice;
	private BIrmBacnetDevice targetDevice;
	private BIrmFolder periodicProgram;
	private BIrmFolder migratedApplicationFolder;
	private BApplicationLogic spyderProgram;
	/**
	 * Shared map, taken from the context, from a Spyder (folder path, component, slot) entity to
	 * the IRM entity that replaces it. Inputs, setpoints and constants are keyed on the Spyder
	 * "out" slot; outputs are keyed on "in".
	 */
	private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;
	private MigrationReportTxtFile migrationReportTxtFile;
	/**
	 * Created lazily by createTempSetpointPointInIrm on its first call and reused for every later
	 * temperature setpoint of this instance.
	 */
	private BIrmSubFolder TEMP_SETPTS_FOLDER = null;
	/**
	 * Maps the slot-path ord of each migrated Spyder network input or output point to the name of
	 * its BACnet network object, which is also the name given to the IRM component.
	 */
	private HashMap<BOrd,String> displayNamesMap;
	/**
	 * Count of full IRM folders created so far; getFolderComponent switches to subfolders once it
	 * reaches 32.
	 */
	private BInteger folderCount;
	/**
	 * Stays true unless the context supplies "isOutSaveSupported". When false, setpoints and
	 * temperature setpoints also get a BSavePermanent block linked to their value.
	 */
	private boolean isOutSaveSupported=true;	

	private static final String VALUE_FACET = "value";
	/**
	 * 720; Spyder fail-detect times above this are set to MAX_LIMIT_FAIL_DETECT_IRM instead of
	 * being multiplied by 5, so 720 itself maps exactly to 3600.
	 */
	private static final int MAX_LIMIT_FAIL_DETECT_SPY = 60 * 12;
	private static final int MAX_LIMIT_FAIL_DETECT_IRM = 3600;

	/**
	 * @param includeOutputs
	 *            - boolean representing whether physical network output is to be accounted during migration or not.
	 * @param includeInputs 
	 * 			  - boolean representing whether Network Inputs are to be accounted during migration or not.
	 * @param targetDevice
	 *            - IRM Nx Bacnet device to which spyder components are to be
	 *            migrated.
	 * @param srcDevice
	 *            - Spyder station where software points are to be migrated
	 *            along with Network Inputs, Network Outputs, Network Setpoints.
	 * @param irmNxMigrator
	 *            - the migrator that owns this instance
	 */
	public SoftwarePointMigrator(IrmNxMigrator irmNxMigrator, BDevice srcDevice, BIrmBacnetDevice targetDevice, boolean includeInputs,
			boolean includeOutputs) {
		this.irmNxMigrator = irmNxMigrator;
		this.srcDevice = srcDevice;
		this.targetDevice = targetDevice;
		this.includeInputs = includeInputs;
		this.includeOutputs = includeOutputs;
		// Expects the Spyder device to have a "ControlProgram" child. It also expects the IRM
		// program to already hold "Periodic program" with a folder named after the target device;
		// everything migrated is built below that folder.
		spyderProgram = (BApplicationLogic) srcDevice.get("ControlProgram");
		periodicProgram = (BIrmFolder) targetDevice.getIrmProgram().get(SlotPath.escape("Periodic program"));
		migratedApplicationFolder = (BIrmFolder) periodicProgram.get(targetDevice.getName());
	}

	/**
	 * @param ctx
	 *            - Script context
	 * @return true if no component migration has failed or else false
	 */
	@SuppressWarnings("unchecked")
	public boolean migrate(HashMap<String, Object> ctx) {
		// All context values are read before the walk. "pwd" must already be in the context,
		// because migrateFolder uses it as the starting relative path, where "/" means the
		// migrated application folder itself.
		this.compSlotMap = (HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity>) ctx.get("componentSlotMigrationMap");
		this.migrationReportTxtFile = (MigrationReportTxtFile)ctx.get("MigrationReportTxtFile");
		this.folderCount = (BInteger)ctx.get("folderCount");
		if(ctx.containsKey("isOutSaveSupported"))
		{
			// Absent key leaves the field at true.
			isOutSaveSupported=((BBoolean)ctx.get("isOutSaveSupported")).getBoolean();
		}
		this.displayNamesMap = (HashMap<BOrd,String>)ctx.get("displayNamesMap");
		// The folder walk must run first, because searchForTempSetpoints looks up IRM components
		// through compSlotMap entries that the walk writes. The returned result reflects only the
		// folder walk.
		boolean retVal = migrateFolder(spyderProgram, ctx);
		this.searchForTempSetpoints(spyderProgram, ctx);
		return retVal;
	}

	/**
	 * @param srcFldr
	 *            - currently processed folder in spyder station whose points
	 *            are to be migrated to IRM.
	 * @param ctx
	 *            - Script context
	 * @return - true if no component was failed during migration.
	 */
	private boolean migrateFolder(BComponent srcFldr, Map<String, Object> ctx) {
		// pwd is the path of srcFldr relative to ControlProgram. The IRM folder at the same
		// relative path must already exist; the macro branch below guarantees this by adding it
		// before it recurses.
		String pwd = (String) ctx.get("pwd");
		BComponent targetFolder = getTargetFolder(pwd);
		FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);

		// Only direct children are returned; nested macros are reached through the recursive call.
		BComponent[] chldFbs = srcFldr.getChildComponents();
		// Iterate over children of source to migrate I/O & soft constants.
		for (int i = 0; i < chldFbs.length; i++) {
			BComponent srcFb = chldFbs[i];
			if (srcFb.getName().equals("niTod_Event_currentState")) {
				System.out.println("");
			}

			// Components that are neither points nor macros or application logic are not migrated
			// here.
			if (srcFb instanceof BInputPoint && includeInputs) {
				BInputPoint spyInPt = (BInputPoint) srcFb;

				switch (spyInPt.getPointType().getOrdinal()) {
				case 0: // software constant
					addMigratedConstant(pwd, srcFb, targetFolder);
					break;

				case 1: // network input
					addMigratedNetworkInput(pwd, srcFb, targetFolder);
					break;

				case 2: // network setpoint
					addMigratedNetworkSetpoint(pwd, srcFb, targetFolder);
					break;

				default:
					break;
				}

			} else if (srcFb instanceof BOutputPoint && includeOutputs) {
				BOutputPoint spyOutPt = (BOutputPoint) srcFb;

				// Of the output point types, only the network output type is migrated.
				if (spyOutPt.getPointType().equals(BXL10NextGenPointType.xl10_nvo)) {
					addMigratedNetworkOutput(pwd, srcFb, targetFolder);
				}
				// Currently any NV Inputs are not considered
			} else if (srcFb instanceof BMacro || srcFb instanceof BApplicationLogic) {
				// A target child with the same name is reused rather than replaced. Otherwise
				// getFolderComponent picks a full folder or a subfolder, using the parent's path
				// for its depth check.
				BComponent irmFldr = (BComponent) targetFolder.get(srcFb.getName());
				if(null == irmFldr)
				{
					irmFldr= (BComponent) this.getFolderComponent(pwd);
					targetFolder.add(srcFb.getName(), irmFldr);
				}
				
				BWsAnnotation wsAnnotation = (BWsAnnotation)srcFb.get("wsAnnotation");
				// The wire-sheet annotation is copied only onto containers implementing
				// IIrmFolder.
				if(null!=wsAnnotation && irmFldr instanceof IIrmFolder)
				{
					((IIrmFolder)irmFldr).setFolderAnnotation(wsAnnotation);
				}
				
				// Only the root path "/" ends with a slash, so this builds "/M1" from "/" and
				// "/M1/M2" from "/M1".
				if (pwd.endsWith("/")) {
					ctx.put("pwd", pwd + srcFb.getName());
				} else {
					ctx.put("pwd", pwd + "/" + srcFb.getName());
				}
				// The recursive call restores "pwd" to this folder's path before returning, so the
				// next sibling is migrated into the right IRM folder.
				if (!migrateFolder(srcFb, ctx)) {
					return false;
				}
			} // connections are still not migrated in folder
		}
		// Pops the last path segment so the caller sees its own path again. "/M1/M2" becomes
		// "/M1", while "/M1" becomes an empty string that is turned back into "/". The root path
		// is left unchanged.
		if (!pwd.equals("/")) {
			pwd = pwd.substring(0, pwd.lastIndexOf('/'));
			if (pwd.length() <= 0) {
				pwd = "/";
			}
			ctx.put("pwd", pwd);
		}
		return true;
	}

	/**
	 * Turns a Spyder network output point into an IRM boolean, numeric or enum BACnet value. The
	 * choice depends on the type of the network object that the point's "BacnetNIFolder0" ord
	 * resolves to from the control program. The IRM block is named after that object, shown with
	 * the Spyder point's name, and takes the object's instance id.
	 */
	private void addMigratedNetworkOutput(String pwd, BComponent srcFb, BComponent targetFolder) {
		FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);

		BOutputPoint spyPt = (BOutputPoint) srcFb;
		BWsAnnotation wsAnnotation = (BWsAnnotation) spyPt.get("wsAnnotation");
		BNetworkOutput spyNiOut = (BNetworkOutput) ((BOrd) spyPt.get("BacnetNIFolder0")).resolve(spyderProgram).get();
		if (null != wsAnnotation) {
			// The Spyder wire-sheet position is mapped through the target folder's position
			// calculator before it is set on the new block.
			wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
		}

		// Recorded before the type checks, so an output is entered here even when none of the
		// branches below creates a block.
		this.displayNamesMap.put(spyPt.getSlotPathOrd(), spyNiOut.getName());
		if (spyNiOut instanceof BBinaryValueOutput) {
			BBacnetBooleanValue irmBoolOp = new BBacnetBooleanValue();
			targetFolder.add(spyNiOut.getName(), irmBoolOp);
			targetFolder.setDisplayName(irmBoolOp.getPropertyInParent(), BFormat.make(srcFb.getName()), null);
			if (null != wsAnnotation) {
				irmBoolOp.setWsAnnotation(wsAnnotation);
			}
			irmBoolOp.getBacnetObjectInstance().setValue(BInteger.make(spyNiOut.getObjectId()));
			// Outputs receive data, so the mapping goes from the Spyder point's "in" slot to the
			// IRM block's In slot.
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPt.getName(), "in"),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmBoolOp.getName(),
							BBacnetBooleanValue.In.getName()));
		}
		// Either facet may be absent. A null unit leaves the IRM unit unchanged, and a null range
		// skips the annotation and the enum branch.
		BUnit spyUnit = (BUnit) spyPt.getFacets().get("units", null);
		BEnumRange spyRange = (BEnumRange) spyPt.getFacets().get("range", null);
		if (spyNiOut instanceof BAnalogValueOutput) {
			BBacnetNumericValue irmNumVal = new BBacnetNumericValue();
			targetFolder.add(spyNiOut.getName(), irmNumVal);
			targetFolder.setDisplayName(irmNumVal.getPropertyInParent(), BFormat.make(srcFb.getName()), null);
			if (null != wsAnnotation) {
				irmNumVal.setWsAnnotation(wsAnnotation);
			}
			irmNumVal.getBacnetObjectInstance().setValue(BInteger.make(spyNiOut.getObjectId()));
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPt.getName(), "in"),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmNumVal.getName(),
							BBacnetNumericValue.In.getName()));
			if (null != spyUnit) {
				try {
					// An unsupported engineering unit is not fatal. BBacnetEngineeringUnits.make
					// throws InvalidEnumException, the IRM unit is left unchanged, and the problem
					// is logged and written to the migration report.
					irmNumVal.getUnits()
							.setValue(BDynamicEnum.make(BBacnetEngineeringUnits.make(spyUnit).getOrdinal(),
									BBacnetEngineeringUnits.DEFAULT.getRange()));
				} catch (InvalidEnumException e) {
					MigratorLogger.getLogger().warning("Engineering unit '" + spyUnit.getUnitName()
							+ "' is not in the list of supported units. This configuration needs to be corrected manually.");
					this.migrationReportTxtFile.reportPhysicalPointsRelated(spyPt.getSlotPath(), irmNumVal.getSlotPath(),
							"Engineering unit '" + spyUnit.getUnitName()
							+ "' is not in the list of supported units. This configuration needs to be corrected manually.");
				}
			}
			// A range on an analog value is stored as annotation text on the numeric block; see
			// addSpyRangeAsAnnotationForAV.
			if (null != spyRange) {
				this.addSpyRangeAsAnnotationForAV(spyRange, irmNumVal);
			}
		} else if (null != spyRange && !(spyNiOut instanceof BBinaryValueOutput)) {
			BBacnetEnumValue irmEnumFb = new BBacnetEnumValue();
			targetFolder.add(spyNiOut.getName(), irmEnumFb);
			targetFolder.setDisplayName(irmEnumFb.getPropertyInParent(), BFormat.make(srcFb.getName()), null);
			if (null != wsAnnotation) {
				irmEnumFb.setWsAnnotation(wsAnnotation);
			}
			irmEnumFb.getBacnetObjectInstance().setValue(BInteger.make(spyNiOut.getObjectId()));
			// The range is added as a "facets" entry only when the state text has none yet, so an
			// existing entry is not overwritten.
			if (null == irmEnumFb.getStateText().get("facets")) {
				irmEnumFb.getStateText().add("facets", BFacets.make("range", spyRange));
			}
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPt.getName(), "in"),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmEnumFb.getName(), BBacnetEnumValue.In.getName()));
		}
	}

	/**
	 * Turns a Spyder network setpoint into an IRM boolean, numeric or enum BACnet value. With
	 * out-save support, the block goes straight into the target folder and its Out slot is mapped.
	 * Without it, the block is placed with a BSavePermanent inside a subfolder named after the
	 * Spyder point, and the subfolder's Out becomes the mapped slot. Out-save fields are created
	 * in both modes.
	 */
	private void addMigratedNetworkSetpoint(String pwd, BComponent srcFb, BComponent targetFolder) {
		BInputPoint spyPt = (BInputPoint) srcFb;
		
		BWsAnnotation wsAnnotation = (BWsAnnotation) spyPt.get("wsAnnotation");
		if(wsAnnotation != null){
			FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
			wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
			// Registers translation entries of 25 in x and 3 in y at this setpoint's adjusted
			// coordinates with the folder's position calculator. Inputs, outputs and constants in
			// this class do not do this.
			posCalc.addXTranslationEntry(wsAnnotation.p, 25);
			posCalc.addYTranslationEntry(wsAnnotation.q, 3);
		}

		BNetworkSetPoint spyNiStpt = (BNetworkSetPoint) ((BOrd) spyPt.get("BacnetNIFolder0"))
				.resolve(spyderProgram).get();
		BIrmSubFolder subFolder=null;
		// The subfolder takes the Spyder point's name and its adjusted position; the blocks inside
		// it get fixed positions instead.
		if(!isOutSaveSupported)
		{
			 subFolder =new BIrmSubFolder();
			targetFolder.add(spyPt.getName(), subFolder);
			if(null!=wsAnnotation) subFolder.setWsAnnotation(wsAnnotation);
		}
		BUnit spyUnit = (BUnit) spyPt.getFacets().get("units", null);
		BEnumRange spyRange = (BEnumRange) spyPt.getFacets().get("range", null);
		if (spyNiStpt instanceof BBinaryValueSetPoint){
			BBacnetBooleanValue irmBoolValue = new BBacnetBooleanValue();
			if(subFolder==null)
			{
				targetFolder.add(spyNiStpt.getName(), irmBoolValue);
				if(null!=wsAnnotation) irmBoolValue.setWsAnnotation(wsAnnotation);
			}
			else
			{
				subFolder.add(spyNiStpt.getName(), irmBoolValue);
				subFolder.setDisplayName(irmBoolValue.getPropertyInParent(), BFormat.make(srcFb.getName()), null);
				if(null!=wsAnnotation)
				{
					// Inside the subfolder the position is replaced by the fixed point (19, 16),
					// and the save-permanent block is later placed 14 to the right at (33, 16).
					// When the Spyder point had no position, neither block gets one.
					wsAnnotation=BWsAnnotation.make(19, 16);
					irmBoolValue.setWsAnnotation(wsAnnotation);
				}
			}
			irmBoolValue.getBacnetObjectInstance().setValue(BInteger.make(spyNiStpt.getObjectId()));
			// Binary setpoints copy the range into the state text only when the Spyder point has a
			// range and no "facets" entry exists yet.
			if (null == irmBoolValue.getStateText().get("facets") && null != spyRange) {
				irmBoolValue.getStateText().add("facets", BFacets.make("range", spyRange));
			}
			BSavePermanent irmSavePerm=null;
			if(subFolder!=null)
			{
			irmSavePerm = new BSavePermanent();
			subFolder.add(srcFb.getName() + "_save_perm", irmSavePerm);
			SlotOrderUtil.moveUp(subFolder, irmSavePerm.getPropertyInParent());
			if (null != wsAnnotation) {
				irmSavePerm.setWsAnnotation(wsAnnotation.translate(14, 0));
			}
			irmSavePerm.getDeltaForWriting().setValue(BInteger.make(0));
			irmSavePerm.getMaxWritesPerWeek().setValue(BFloat.make(150));
			// The two links form a loop: the value's Out feeds the save-permanent In, and the
			// save-permanent Out feeds back into the value's In. addCompositeSlot then exposes the
			// save-permanent Out on the subfolder.
			BLink link = irmSavePerm.makeLink(irmBoolValue, BBacnetBooleanValue.Out,
					BSavePermanent.In, null);
			irmSavePerm.add(null, link);
			link = irmBoolValue.makeLink(irmSavePerm, BSavePermanent.Out, BBacnetBooleanValue.In,
					null);
			irmBoolValue.add(null, link);
			MigratorUtil.addCompositeSlot(subFolder, irmSavePerm, BSavePermanent.Out,
					BSavePermanent.Out.getName(), true);
			// In subfolder mode, the Spyder out slot maps to the subfolder's Out rather than to
			// the value block inside it.
			compSlotMap.put(
					ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPt.getName(),
							BInputPoint.out.getName()),
							ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
									BSavePermanent.Out.getName()));
			}
			else
			{
				compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPt.getName(), BInputPoint.out.getName()),
						ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmBoolValue.getName(),
								BBacnetBooleanValue.Out.getName()));
			}
			String irmSlotName = SlotPath.escape(BBacnetBooleanValue.Out.getDefaultDisplayName(null));
			// The flag passed here is true exactly when no save-permanent block was made, that is,
			// when out-save is supported.
			OutSaveFieldDefinition[] fieldDefs = { new OutSaveFieldDefinition(irmSlotName,irmSavePerm==null)};
			irmBoolValue.getOutSave().createOutSaveFields(true, fieldDefs);
		}else if(spyNiStpt instanceof BAnalogValueSetPoint){
			BBacnetNumericValue irmNumVal = new BBacnetNumericValue();
			if(subFolder==null)
			{
				targetFolder.add(spyNiStpt.getName(), irmNumVal);
				if(null!=wsAnnotation) irmNumVal.setWsAnnotation(wsAnnotation);
			}
			else{
				subFolder.add(spyNiStpt.getName(), irmNumVal);
				subFolder.setDisplayName(irmNumVal.getPropertyInParent(), BFormat.make(srcFb.getName()), null);
				if(null!=wsAnnotation){
					wsAnnotation=BWsAnnotation.make(19, 16);
					irmNumVal.setWsAnnotation(wsAnnotation);
				}
			}
			irmNumVal.getBacnetObjectInstance().setValue(BInteger.make(spyNiStpt.getObjectId()));
			
			BFacets objFacetsOnSpyderPoint = spyPt.getFacets();
			// The default value stays -1 when the "value" facet is neither a string nor a double.
			// A string such as "72.5" is parsed, and in every case the result is stored as a
			// float.
			double value = -1;
			if (objFacetsOnSpyderPoint.getFacet(VALUE_FACET) instanceof BString) {
				BString sValue = (BString) objFacetsOnSpyderPoint.getFacet(VALUE_FACET);
				value = BDouble.make(sValue.getString()).getDouble();
			} else if (objFacetsOnSpyderPoint.getFacet(VALUE_FACET) instanceof BDouble) {
				BDouble dValue = (BDouble) objFacetsOnSpyderPoint.getFacet(VALUE_FACET);
				value = dValue.getDouble();
			}
			BIrmParameter param = irmNumVal.getDefaultValue();
			param.setValue(BFloat.make((float)value));
			if (null != spyUnit) {
				try {
					irmNumVal.getUnits()
							.setValue(BDynamicEnum.make(BBacnetEngineeringUnits.make(spyUnit).getOrdinal(),
									BBacnetEngineeringUnits.DEFAULT.getRange()));
				} catch (InvalidEnumException e) {
					MigratorLogger.getLogger().warning("Engineering unit '" + spyUnit.getUnitName()
							+ "' is not in the list of supported units. This configuration needs to be corrected manually.");
					this.migrationReportTxtFile.reportPhysicalPointsRelated(spyPt.getSlotPath(), irmNumVal.getSlotPath(),
							"Engineering unit '" + spyUnit.getUnitName()
							+ "' is not in the list of supported units. This configuration needs to be corrected manually.");
				}
			}
			if (null != spyRange) {
				this.addSpyRangeAsAnnotationForAV(spyRange, irmNumVal);
			}
			BSavePermanent irmSavePerm=null;
			if(subFolder!=null)
			{
				 irmSavePerm = new BSavePermanent();
				subFolder.add(srcFb.getName() + "_save_perm", irmSavePerm);
				SlotOrderUtil.moveUp(subFolder, irmSavePerm.getPropertyInParent());
				if (null != wsAnnotation) {
					irmSavePerm.setWsAnnotation(wsAnnotation.translate(14, 0));
				}
				irmSavePerm.getDeltaForWriting().setValue(BInteger.make(0));
				irmSavePerm.getMaxWritesPerWeek().setValue(BFloat.make(150));
				BLink link = irmSavePerm.makeLink(irmNumVal, BBacnetNumericValue.Out,
						BSavePermanent.In, null);
				irmSavePerm.add(null, link);
				link = irmNumVal.makeLink(irmSavePerm, BSavePermanent.Out, BBacnetNumericValue.In,
						null);
				irmNumVal.add(null, link);
				MigratorUtil.addCompositeSlot(subFolder, irmSavePerm, BSavePermanent.Out,
						BSavePermanent.Out.getName(), true);
				compSlotMap.put(
						ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPt.getName(),
								BInputPoint.out.getName()),
								ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
										BSavePermanent.Out.getName()));
			}
			else
			{
				compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPt.getName(), BInputPoint.out.getName()),
						ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmNumVal.getName(),
								BBacnetNumericValue.Out.getName()));
			}
			String irmSlotName = SlotPath.escape(BBacnetNumericValue.Out.getDefaultDisplayName(null));
			OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName,irmSavePerm==null)};
			irmNumVal.getOutSave().createOutSaveFields(true, fieldDefs);
		}else if (null != spyRange){
			BBacnetEnumValue irmEnumValue = new BBacnetEnumValue();
			if(subFolder==null){
				targetFolder.add(spyNiStpt.getName(),irmEnumValue);
				if(null!=wsAnnotation) irmEnumValue.setWsAnnotation(wsAnnotation);
			}else{
				subFolder.add(spyNiStpt.getName(),irmEnumValue);
				subFolder.setDisplayName(irmEnumValue.getPropertyInParent(), BFormat.make(srcFb.getName()), null);
				if(null!=wsAnnotation){
					wsAnnotation=BWsAnnotation.make(19, 16);
					irmEnumValue.setWsAnnotation(wsAnnotation);
				}
			}
			irmEnumValue.getBacnetObjectInstance().setValue(BInteger.make(spyNiStpt.getObjectId()));
			// The number of states is the count of range ordinals; for example, a range with
			// ordinals 0, 1 and 2 gives 3.
			irmEnumValue.getNumberOfStates().setValue(BInteger.make(spyRange.getOrdinals().length));
			if (null == irmEnumValue.getStateText().get("facets")) {
				irmEnumValue.getStateText().add("facets", BFacets.make("range", spyRange));
			}
			BSavePermanent irmSavePerm=null;
			if(subFolder!=null)
			{
			  irmSavePerm = new BSavePermanent();
			subFolder.add(srcFb.getName() + "_save_perm", irmSavePerm);
			SlotOrderUtil.moveUp(subFolder, irmSavePerm.getPropertyInParent());
			if (null != wsAnnotation) {
				irmSavePerm.setWsAnnotation(wsAnnotation.translate(14, 0));
			}
			irmSavePerm.getDeltaForWriting().setValue(BInteger.make(0));
			irmSavePerm.getMaxWritesPerWeek().setValue(BFloat.make(150));
			BLink link = irmSavePerm.makeLink(irmEnumValue, BBacnetEnumValue.Out,
					BSavePermanent.In, null);
			irmSavePerm.add(null, link);
			link = irmEnumValue.makeLink(irmSavePerm, BSavePermanent.Out, BBacnetEnumValue.In,
					null);
			irmEnumValue.add(null, link);
			MigratorUtil.addCompositeSlot(subFolder, irmSavePerm, BSavePermanent.Out,
					BSavePermanent.Out.getName(), true);
				compSlotMap.put(
						ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPt.getName(),
								BInputPoint.out.getName()),
								ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
										BSavePermanent.Out.getName()));
			}else
			{
				compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPt.getName(),
						BInputPoint.out.getName()),
						ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmEnumValue.getName(),
								BBacnetEnumValue.Out.getName()));
			}
			String irmSlotName = SlotPath.escape(BBacnetEnumValue.Out.getDefaultDisplayName(null));
			OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName,irmSavePerm==null)};
			irmEnumValue.getOutSave().createOutSaveFields(true, fieldDefs);
	}
}
	
	/**
	 * Builds "ordinal:tag" pairs in range order, joined by ", ". For example, ordinals 0 and 1
	 * tagged off and on give "0:off, 1:on", and an empty range gives an empty annotation.
	 */
	private void addSpyRangeAsAnnotationForAV(BEnumRange spyRange, BBacnetNumericValue irmNumVal){
		int[] ordinals = spyRange.getOrdinals();
		StringBuilder tagVal=new StringBuilder();
		for (int ordinal : ordinals) {
			// The first pair is written without a leading separator.
			if (tagVal.length() == 0) {
				tagVal.append(ordinal).append(":").append(spyRange.getTag(ordinal));
			} else {
				tagVal.append(", ").append(ordinal).append(":").append(spyRange.getTag(ordinal));
			}			
		}
		String annotatString = tagVal.toString();
		ComponentHelper.setAnnotation(irmNumVal, annotatString, null);
	}
	
	
	
	/**
	 * Turns a Spyder network input into an IRM boolean, numeric or enum value, following the same
	 * naming, positioning and type rules as outputs. It differs by mapping the Spyder "out" slot
	 * and by carrying over the Spyder fail-detect time and enable flag.
	 */
	private void addMigratedNetworkInput(String pwd, BComponent srcFb, BComponent targetFolder) {
		FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);

		BInputPoint spyPt = (BInputPoint) srcFb;
		BWsAnnotation wsAnnotation = (BWsAnnotation) spyPt.get("wsAnnotation");
		BNetworkInput spyNiIn = (BNetworkInput) ((BOrd) spyPt.get("BacnetNIFolder0"))
				.resolve(spyderProgram).get();

		if (null != wsAnnotation) {
			wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
		}
		this.displayNamesMap.put(spyPt.getSlotPathOrd(), spyNiIn.getName());
		
		BUnit spyUnit = (BUnit) spyPt.getFacets().get("units", null);
		BEnumRange spyRange = (BEnumRange) spyPt.getFacets().get("range", null);
		if (spyNiIn instanceof BBinaryValueInput) {
			BBacnetBooleanValue irmBoolIp = new BBacnetBooleanValue();
			targetFolder.add(spyNiIn.getName(), irmBoolIp);
			targetFolder.setDisplayName(irmBoolIp.getPropertyInParent(), BFormat.make(srcFb.getName()), null);
			if (null != wsAnnotation) {
				irmBoolIp.setWsAnnotation(wsAnnotation);
			}
			irmBoolIp.getBacnetObjectInstance().setValue(BInteger.make(spyNiIn.getObjectId()));
			// Inputs feed the logic, so the Spyder point's out slot maps to the IRM block's Out.
			compSlotMap.put(
					ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPt.getName(), BInputPoint.out.getName()),
					ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmBoolIp.getName(),
							BBacnetBooleanValue.Out.getName()));

			int failDetectTime = spyNiIn.getFailDetectTime();
			boolean isFailDetectEnable = spyNiIn.getBFailDetect();
			
			// Each branch looks up the FailDetect slot of its own block type. Beyond scaling the
			// time, updateFailDetectFieldsInIrmFb changes nothing when that slot does not hold a
			// BIrmParameter.
			Property failDetectProperty = irmBoolIp.getSlot(BBacnetBooleanValue.FailDetect.getName()).asProperty();
			this.updateFailDetectFieldsInIrmFb(failDetectTime, isFailDetectEnable, irmBoolIp, failDetectProperty);
		}
		if (spyNiIn instanceof BAnalogValueInput) {
			BBacnetNumericValue irmNumVal = new BBacnetNumericValue();
			targetFolder.add(spyNiIn.getName(), irmNumVal);
			targetFolder.setDisplayName(irmNumVal.getPropertyInParent(), BFormat.make(srcFb.getName()), null);
			if (null != wsAnnotation) {
				irmNumVal.setWsAnnotation(wsAnnotation);
			}
			irmNumVal.getBacnetObjectInstance().setValue(BInteger.make(spyNiIn.getObjectId()));
			compSlotMap.put(
					ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPt.getName(), BInputPoint.out.getName()),
					ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmNumVal.getName(),
							BBacnetNumericValue.Out.getName()));
			if (null != spyUnit) {
				try {
					irmNumVal.getUnits()
							.setValue(BDynamicEnum.make(BBacnetEngineeringUnits.make(spyUnit).getOrdinal(),
									BBacnetEngineeringUnits.DEFAULT.getRange()));
				} catch (InvalidEnumException e) {
					MigratorLogger.getLogger().warning("Engineering unit '" + spyUnit.getUnitName()
							+ "' is not in the list of supported units. This configuration needs to be corrected manually.");
					this.migrationReportTxtFile.reportPhysicalPointsRelated(spyPt.getSlotPath(), irmNumVal.getSlotPath(),
							"Engineering unit '" + spyUnit.getUnitName()
							+ "' is not in the list of supported units. This configuration needs to be corrected manually.");
				}
			}
			if (null != spyRange) {
				this.addSpyRangeAsAnnotationForAV(spyRange, irmNumVal);
			}
			int failDetectTime = spyNiIn.getFailDetectTime();
			boolean isFailDetectEnable = spyNiIn.getBFailDetect();
			
			Property failDetectProperty = irmNumVal.getSlot(BBacnetNumericValue.FailDetect.getName()).asProperty();
			this.updateFailDetectFieldsInIrmFb(failDetectTime, isFailDetectEnable, irmNumVal, failDetectProperty);
		
		} else if (null != spyRange && !(spyNiIn instanceof BBinaryValueInput)) {
			BBacnetEnumValue irmEnumValue = new BBacnetEnumValue();
			targetFolder.add(spyNiIn.getName(), irmEnumValue);
			targetFolder.setDisplayName(irmEnumValue.getPropertyInParent(), BFormat.make(srcFb.getName()), null);
			if (null != wsAnnotation) {
				irmEnumValue.setWsAnnotation(wsAnnotation);
			}
			irmEnumValue.getBacnetObjectInstance().setValue(BInteger.make(spyNiIn.getObjectId()));
			compSlotMap.put(
					ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPt.getName(), BInputPoint.out.getName()),
					ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmEnumValue.getName(),
							BBacnetEnumValue.Out.getName()));
			// The state count equals the number of range ordinals, as for enum setpoints.
			irmEnumValue.getNumberOfStates().setValue(BInteger.make(spyRange.getOrdinals().length));
			if (null == irmEnumValue.getStateText().get("facets")) {
				irmEnumValue.getStateText().add("facets", BFacets.make("range", spyRange));
			}
			int failDetectTime = spyNiIn.getFailDetectTime();
			boolean isFailDetectEnable = spyNiIn.getBFailDetect();
			
			Property failDetectProperty = irmEnumValue.getSlot(BBacnetEnumValue.FailDetect.getName()).asProperty();
			this.updateFailDetectFieldsInIrmFb(failDetectTime, isFailDetectEnable, irmEnumValue, failDetectProperty);
		}
	}

	/**
	 * Writes the Spyder fail-detect settings into an IRM parameter whose value is packed as bit
	 * fields. It scales the time and adds a "Fail Detect" BIrmParameterFields child with flags 1.
	 * It adjusts flags on the parameter and its master-sync slots. It then adds one field slot per
	 * entry of BacnetObjectsConstants.failDetectFields and packs all field values into one integer
	 * stored in the parameter.
	 */
	private void updateFailDetectFieldsInIrmFb(int failDetectTime, boolean isFailDetectEnable, BNanoFunctionBlock fb, Property property) {
		// scale the Spyder fail detect time to the IRM value, capped at the IRM limit
		if (failDetectTime > MAX_LIMIT_FAIL_DETECT_SPY) {
			failDetectTime = MAX_LIMIT_FAIL_DETECT_IRM;
		} else {
			// For example, 100 becomes 500 and 720 becomes 3600, while anything above 720, such as
			// 1000, becomes 3600 directly.
			failDetectTime = failDetectTime * 5;
		}
		BValue propValue=fb.get(property);
		// The time has already been scaled, but nothing is added to or changed on the block when
		// the slot does not hold a parameter.
		if(!(propValue instanceof BIrmParameter)){
			return;
		}
		BIrmParameter failDetectParameter = (BIrmParameter)propValue; 
		String irmParamFieldsFailDetectName = SlotPath.escape("Fail Detect");
		BIrmParameterFields paramFields = new BIrmParameterFields();
		fb.add(irmParamFieldsFailDetectName, paramFields, 1);

		// set the flags for the parameter and the field
		int flags = fb.getFlags(property);
		fb.setFlags(property, flags | 4);

		Property origValueSlot = failDetectParameter.getValueSlot();
		failDetectParameter.setFlags(origValueSlot, failDetectParameter.getFlags(origValueSlot) | 1); // read-only
		failDetectParameter.setFlags(BIrmParameter.setToDefault,failDetectParameter.getFlags(BIrmParameter.setToDefault) | 4);

		paramFields.setMasterSyncEnabled(failDetectParameter.getMasterSyncEnabled());
		Slot masterSyncIrmParam = failDetectParameter.getSlot(BIrmParameter.masterSyncEnabled.getName());
		// flagsSync is read before bit 1 is set on the parameter. The copy for the fields
		// therefore starts from the original flags, and its bit 1 is then cleared or set from
		// isMasterSyncChangeable alone.
		int flagsSync = failDetectParameter.getFlags(masterSyncIrmParam);
		failDetectParameter.setFlags(masterSyncIrmParam, flagsSync | 1); // master sync parameters of
																			// a bitmask value are
																			// per-default readonly
		if (failDetectParameter.isMasterSyncChangeable()) {
			flagsSync = flagsSync & ~1; // the flags of the master sync field are used as
										// changeable indicator
		} else {
			flagsSync |= 1;
		}

		Slot masterSyncIrmParamFields = paramFields.getSlot(BIrmParameterFields.masterSyncEnabled.getName());
		paramFields.setFlags(masterSyncIrmParamFields, flagsSync);

		// Packing starts from 0, so every field not given a value below contributes zeros to the
		// parameter value.
		int newParamValue = 0;
		for (IrmParamFieldDefinition fieldDef : BacnetObjectsConstants.failDetectFields) {
			String slotName = fieldDef.getSlotName();
			int offset = fieldDef.getOffset();
			int length = fieldDef.getLength();
			int fieldValue = 0;
			BFacets facets = fieldDef.getFacets();
			BValue valueCreate = null;

			// Enum fields other than Enable and Fallback Value also get 0. Integer fields other
			// than Fail Detect Time contribute 0 and get no slot, because valueCreate stays null.
			switch (fieldDef.getFieldType()) {
			case ENUM_FIELD:
				if (fieldDef.getSlotName().equals("Enable")) {
					fieldValue = isFailDetectEnable ? 1 : 0;
				} else if (fieldDef.getSlotName().equals(SlotPath.escape("Fallback Value"))) {
					fieldValue = 0;
				}
				valueCreate = BDynamicEnum.make(fieldValue, (BEnumRange) facets.get("range"));
				break;
			case INT_FIELD:
				if (fieldDef.getSlotName().equals(SlotPath.escape("Fail Detect Time"))) {
					fieldValue = failDetectTime;
					valueCreate = BInteger.make(fieldValue);
				}
				break;
			default:
			}
			// pack the field value into its bit range of the parameter value
			int mask = (int) ((1L << fieldDef.getLength()) - 1) << offset;
			newParamValue = (newParamValue & ~mask) | (((fieldValue << offset)) & mask);
 
			if (valueCreate != null) {
				// Each field slot carries its offset and length as facets, added to the
				// definition's own facets, which records where it lives within the packed value.
				BFacets extFacets = BFacets.make(facets, BFacets.make("irmFieldOffset", BInteger.make(offset),
						"irmFieldLength", BInteger.make(length)));
				paramFields.add(slotName,valueCreate, flags & 1,extFacets, null);
			}
		}
		// The packed value replaces the parameter's value only after all fields are processed. The
		// fields component then records the parameter's name and clears bit 2 on its origPropName
		// slot.
		failDetectParameter.setValue(BInteger.make(newParamValue));		
		paramFields.setOrigPropName(failDetectParameter.getName());
		Slot origPropNameSlot=paramFields.getSlot(BIrmParameterFields.origPropName.getName());
		paramFields.setFlags(origPropNameSlot, paramFields.getFlags(origPropNameSlot) & ~2);
	}

	/**
	 * Replaces a Spyder software constant with a BConst1Numeric of the same name. Its value comes
	 * from the point's "value" facet, and the Spyder out slot is mapped to its Out.
	 */
	private void addMigratedConstant(String pwd, BComponent srcFb, BComponent targetFolder) {
		FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);

		BInputPoint spyConst = (BInputPoint) srcFb;
		BConst1Numeric irmConst = new BConst1Numeric();
		targetFolder.add(srcFb.getName(), irmConst);
		
		BWsAnnotation wsAnnotation = (BWsAnnotation) spyConst.get("wsAnnotation");
		if (null != wsAnnotation) {
			wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
			irmConst.setWsAnnotation(wsAnnotation);
		}
		double value;
		float f
		;
		BFacets objFacetsOnSpyderPoint = spyConst.getFacets();
		
		// The "value" facet is expected to be a string here, and the "type" facet selects integer
		// or float handling.
		BString sValue = (BString) objFacetsOnSpyderPoint.getFacet(VALUE_FACET);
		// Check if point type is integerSv,enum,boolean
		if("ub".equalsIgnoreCase(objFacetsOnSpyderPoint.getFacet("type").toString())||("e8".equalsIgnoreCase(objFacetsOnSpyderPoint.getFacet("type").toString()))||("bb".equalsIgnoreCase(objFacetsOnSpyderPoint.getFacet("type").toString())))
		{			 
			// For these types the parsed number is cut to its whole-number part, so "3.7" gives 3.
			// Other types keep only float precision.
			value = (int)(BDouble.make(sValue.getString()).getInt());				
		}
		else
		{			
			 f = (float) BDouble.make(sValue.getString()).getDouble();
		   value = f;
		}

		irmConst.getValue().setValue(BFloat.make((float)value));
		compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyConst.getName(), BInputPoint.out.getName()),
				ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmConst.getName(), BConst1Numeric.Out.getName()));
	}

	/**
	 * Process the folder path and return the component destination component to
	 * which point is transferred.
	 * 
	 * @param path
	 *            - Folder path of format "/dir1/dir2/../fldrn/"
	 * @return - component reference at the folder path
	 */
	private BComponent getTargetFolder(String path) {
		// Walks down from migratedApplicationFolder one child per non-empty path segment. "/"
		// returns the application folder itself, and "/M1/M2" returns child M2 of child M1. Each
		// folder on the path must already exist.
		BComponent c = migratedApplicationFolder;
		String[] toks = path.split("/");
		for (int i = 0; i < toks.length; i++) {
			String tok = toks[i];
			if (tok.trim().length() > 0) {
				c = (BComponent) c.get(tok);
			}
		}
		return c;
	}
	
	@SuppressWarnings("unchecked")
	private void searchForTempSetpoints(BComponent rootFolderInSpyder, Map<String, Object> ctx) {
		// pwd here is the starting path again, because migrateFolder restored it.
		String pwd = (String) ctx.get("pwd");
		HashMap<String, BOrd> tempSetpointsMap = (HashMap<String, BOrd>) ctx.get("tempSetpointsMap");
		// Without a temp setpoint map in the context, nothing is searched or created.
		if(null == tempSetpointsMap)
		{
			return;
		}
		// Each key is first set to BOrd.NULL and then overwritten with the search result, which is
		// null when no matching setpoint yields an IRM component.
		tempSetpointsMap.put("occupiedCool", BOrd.NULL);
		tempSetpointsMap.put("occupiedHeat", BOrd.NULL);
		tempSetpointsMap.put("standbyCool", BOrd.NULL);
		tempSetpointsMap.put("standbyHeat", BOrd.NULL);
		tempSetpointsMap.put("unoccupiedCool", BOrd.NULL);
		tempSetpointsMap.put("unoccupiedHeat", BOrd.NULL);
		String schedBqlQuery = "select * where name = 'AV_unoccupiedHeat'";
		// The last argument sets the row in the temp setpoints folder: occupiedCool 0, standbyCool
		// 1, unoccupiedCool 2, occupiedHeat 3, standbyHeat 4, unoccupiedHeat 5.
		BOrd pointOrd = this.searchForTempSetpointAnalogValueAndAddToTempSetptMap(rootFolderInSpyder, schedBqlQuery, pwd, compSlotMap, 5);
		tempSetpointsMap.put("unoccupiedHeat", pointOrd);

		schedBqlQuery = "select * where name = 'AV_unoccupiedCool'";
		pointOrd = this.searchForTempSetpointAnalogValueAndAddToTempSetptMap(rootFolderInSpyder, schedBqlQuery, pwd, compSlotMap, 2);
		tempSetpointsMap.put("unoccupiedCool", pointOrd);

		schedBqlQuery = "select * where name = 'AV_standbyHeat'";
		pointOrd = this.searchForTempSetpointAnalogValueAndAddToTempSetptMap(rootFolderInSpyder, schedBqlQuery, pwd, compSlotMap, 4);
		tempSetpointsMap.put("standbyHeat", pointOrd);

		schedBqlQuery = "select * where name = 'AV_standbyCool'";
		pointOrd = this.searchForTempSetpointAnalogValueAndAddToTempSetptMap(rootFolderInSpyder, schedBqlQuery, pwd, compSlotMap, 1);
		tempSetpointsMap.put("standbyCool", pointOrd);

		schedBqlQuery = "select * where name = 'AV_occupiedHeat'";
		pointOrd = this.searchForTempSetpointAnalogValueAndAddToTempSetptMap(rootFolderInSpyder, schedBqlQuery, pwd, compSlotMap, 3);
		tempSetpointsMap.put("occupiedHeat", pointOrd);

		schedBqlQuery = "select * where name = 'AV_occupiedCool'";
		pointOrd = this.searchForTempSetpointAnalogValueAndAddToTempSetptMap(rootFolderInSpyder, schedBqlQuery, pwd, compSlotMap, 0);
		tempSetpointsMap.put("occupiedCool", pointOrd);
	}

	@SuppressWarnings("unchecked")
	private BOrd searchForTempSetpointAnalogValueAndAddToTempSetptMap(BComponent rootFolderInSpyder,
			String schedBqlQuery, String pwd, HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap, int order) {
		BOrd pointOrd = null;
		// The BQL query is resolved against the Spyder root, and only BAnalogValueSetPoint hits
		// count. When several match, the last one wins; with no hit the result is null.
		OrdTarget targetSpyder = OrdTarget.unmounted(rootFolderInSpyder);
		BITable<BObject> tableBacnet = (BITable<BObject>) BqlQuery.make(schedBqlQuery).resolve(targetSpyder).get();
		TableCursor<BObject> cursorBacnet = tableBacnet.cursor();
		while (cursorBacnet.next()) {
			BObject tempSetpoint = cursorBacnet.get();
			if (tempSetpoint instanceof BAnalogValueSetPoint) {
				BAnalogValueSetPoint spyNiIn = (BAnalogValueSetPoint) tempSetpoint;
				// PresentValue holds either an embedded input point or an ord to a point
				// elsewhere, and getTempSetPointOrd handles both.
				BValue occCoolInSpyder = spyNiIn.get("PresentValue");
				pointOrd = getTempSetPointOrd(rootFolderInSpyder, occCoolInSpyder, spyNiIn.getObjectId(), pwd, compSlotMap, order);
			}
		}
		return pointOrd;
	}

	private BOrd getTempSetPointOrd(BComponent rootFolderInSpyder, BValue tempSetptPointInSpyder, int boId, String pwd,
			HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap, int order) {
		BComponent tempSetptPointInF1 = null;
		BOrd pointOrd = null;

		// An embedded input point gets a new IRM numeric value named after the point's parent plus
		// "_PresentValue". An ord is resolved in the Spyder component space, and the IRM block
		// already migrated for that point is looked up. Any other value gives null.
		if (tempSetptPointInSpyder instanceof BInputPoint) {
			String name = ((BInputPoint) tempSetptPointInSpyder).getParent().getName() + "_PresentValue";
			tempSetptPointInF1 = createTempSetpointPointInIrm((BInputPoint) tempSetptPointInSpyder, name, boId, order);
		} else if (tempSetptPointInSpyder instanceof BOrd) {
			BOrd ord = (BOrd) tempSetptPointInSpyder;
			BComponent occCoolPointInSpyder = (BComponent) ord.resolve(rootFolderInSpyder.getComponentSpace()).get();			
			tempSetptPointInF1 = getIrmComponentFromSpyderComponent(occCoolPointInSpyder, pwd, compSlotMap);
		}
		if(tempSetptPointInF1 != null) {
			pointOrd = tempSetptPointInF1.getHandleOrd();
		}
		return pointOrd;
	}

	private BComponent getIrmComponentFromSpyderComponent(BComponent spyPt, String pwd,
			HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap) {
		// The key is rebuilt exactly as the migration methods build it: folder path relative to
		// ControlProgram, point name, and the Spyder out slot. Only points mapped on their out
		// slot (constants, inputs, setpoints) can be found, and the entry must exist.
		ComponentSlotMapEntity spyEntity = ComponentSlotMapEntity.makeOutSlotEntity(getPWDFromSlotPathForSpyderComponent(spyPt), spyPt.getName(),
				BInputPoint.out.getName());
		ComponentSlotMapEntity irmEntity = compSlotMap.get(spyEntity);
		// The IRM slot path is composed under the application folder. Folder "/" with name AV1
		// gives ".../AV1", and folder "/M1" gives ".../M1/AV1". In subfolder mode the mapped name
		// is the subfolder, so the subfolder is what resolves.
		String irmCmpOrd = migratedApplicationFolder.getSlotPath().toString();
		if ("/".equals(irmEntity.getFolderPath())) {
			irmCmpOrd = irmCmpOrd + "/" + irmEntity.getComponentName();
		} else {
			irmCmpOrd = irmCmpOrd + irmEntity.getFolderPath() + "/" + irmEntity.getComponentName();
		}
		return (BComponent) BOrd.make(irmCmpOrd).resolve(periodicProgram).get();
	}

	private String getPWDFromSlotPathForSpyderComponent(BComponent spyPt) {
		String s = spyPt.getSlotPath().toString();
		// Gives the folder path of the point relative to ControlProgram. Example:
		// ".../ControlProgram/M1/pt" gives "/M1"; a point directly under it gives "/".
		int i = s.indexOf("/ControlProgram");
		int length = "/ControlProgram".length();
		String relPath = s.substring(i + length, s.length());
		// '/' + name is String concatenation, so this finds the last "/name" segment. The slot
		// path must contain "/ControlProgram".
		int j = relPath.lastIndexOf('/' + spyPt.getName());
		String folderPath = relPath.substring(0, j);
		return folderPath.isEmpty() ? "/" : folderPath;
	}

	private BComponent createTempSetpointPointInIrm(BInputPoint spyPt, String pointName, int boId, int order) {
		// Created on the first call and added under the name "TempSetpointsFolder?" as written.
		if(TEMP_SETPTS_FOLDER == null) {
			TEMP_SETPTS_FOLDER = new BIrmSubFolder();
			migratedApplicationFolder.add("TempSetpointsFolder?", TEMP_SETPTS_FOLDER);
		}
		FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(TEMP_SETPTS_FOLDER);
		BBacnetNumericValue irmNumVal = new BBacnetNumericValue();
		TEMP_SETPTS_FOLDER.add(pointName, irmNumVal);
		// Each order gets its own row, 7 units apart starting at y=5: order 0 sits at (5,5) and
		// order 5 at (5,40). The value block sits 2 to the right, and any save-permanent block 14
		// to the right.
		BWsAnnotation wsAnnotation = BWsAnnotation.make(5,5+order*7);

		posCalc.addXTranslationEntry(wsAnnotation.p, 25);
		posCalc.addYTranslationEntry(wsAnnotation.q, 3);
		irmNumVal.setWsAnnotation(wsAnnotation.translate(2, 0));
		irmNumVal.getBacnetObjectInstance().setValue(BInteger.make(boId));
		
		BUnit spyUnit = (BUnit) spyPt.getFacets().get("units", null);
		if (null != spyUnit) {
		try {
			irmNumVal.getUnits()
					.setValue(BDynamicEnum.make(BBacnetEngineeringUnits.make(spyUnit).getOrdinal(),
							BBacnetEngineeringUnits.DEFAULT.getRange()));
		} catch (InvalidEnumException e) {
			MigratorLogger.getLogger().warning("Engineering unit '" + spyUnit.getUnitName()
					+ "' is not in the list of supported units. This configuration needs to be corrected manually.");
			this.migrationReportTxtFile.reportPhysicalPointsRelated(spyPt.getSlotPath(), irmNumVal.getSlotPath(),
					"Engineering unit '" + spyUnit.getUnitName()
					+ "' is not in the list of supported units. This configuration needs to be corrected manually.");
		}
		}
		BFacets objFacetsOnSpyderPoint = spyPt.getFacets();
		// Same default-value handling as network setpoints: -1 unless the "value" facet is a
		// string or a double.
		double value = -1;
		if (objFacetsOnSpyderPoint.getFacet(VALUE_FACET) instanceof BString) {
			BString sValue = (BString) objFacetsOnSpyderPoint.getFacet(VALUE_FACET);
			value = BDouble.make(sValue.getString()).getDouble();
		} else if (objFacetsOnSpyderPoint.getFacet(VALUE_FACET) instanceof BDouble) {
			BDouble dValue = (BDouble) objFacetsOnSpyderPoint.getFacet(VALUE_FACET);
			value = dValue.getDouble();
		}
		BIrmParameter param = irmNumVal.getDefaultValue();
		param.setValue(BFloat.make((float)value));
		if (null != spyUnit) {
		
		try {
			irmNumVal.getUnits()
					.setValue(BDynamicEnum.make(BBacnetEngineeringUnits.make(spyUnit).getOrdinal(),
							BBacnetEngineeringUnits.DEFAULT.getRange()));
		} catch (InvalidEnumException e) {
			MigratorLogger.getLogger().warning("Engineering unit '" + spyUnit.getUnitName()
					+ "' is not in the list of supported units. This configuration needs to be corrected manually.");
			this.migrationReportTxtFile.reportPhysicalPointsRelated(spyPt.getSlotPath(), irmNumVal.getSlotPath(),
					"Engineering unit '" + spyUnit.getUnitName()
					+ "' is not in the list of supported units. This configuration needs to be corrected manually.");
		}

		}
		BSavePermanent irmSavePerm=null;
		// Without out-save support, a save-permanent block is linked in a loop with the value as
		// for network setpoints, but without a wrapping subfolder or composite slot.
		if(!isOutSaveSupported){
		 irmSavePerm = new BSavePermanent();
		TEMP_SETPTS_FOLDER.add(spyPt.getName() + "_save_perm?", irmSavePerm);
		SlotOrderUtil.moveUp(TEMP_SETPTS_FOLDER, irmSavePerm.getPropertyInParent());
		irmSavePerm.setWsAnnotation(wsAnnotation.translate(14, 0));
		irmSavePerm.getDeltaForWriting().setValue(BInteger.make(0));
		irmSavePerm.getMaxWritesPerWeek().setValue(BFloat.make(150));
		BLink link = irmSavePerm.makeLink(irmNumVal, BBacnetNumericValue.Out, BSavePermanent.In, null);
		irmSavePerm.add(null, link);
		link = irmNumVal.makeLink(irmSavePerm, BSavePermanent.Out, BBacnetNumericValue.In, null);
		irmNumVal.add(null, link);
		}
		
		String irmSlotName = SlotPath.escape(BBacnetNumericValue.Out.getDefaultDisplayName(null));
		OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName,irmSavePerm==null)};
		irmNumVal.getOutSave().createOutSaveFields(true, fieldDefs);
		
		// The handle ord returned to the caller points at the save-permanent block when there is
		// one, otherwise at the value block.
		return (irmSavePerm == null)?irmNumVal:irmSavePerm;
	}
	
	/**
	 * Creates the IRM container for a Spyder macro. It makes a BIrmFolder while fewer than 32 have
	 * been counted and IrmNxMigrator allows a folder at this path's depth; otherwise it makes a
	 * BIrmSubFolder. For example, a count of 31 gives a folder and raises the count to 32, and
	 * every later call gives a subfolder. Only full folders are counted.
	 */
	private IIrmFolder getFolderComponent(String path) {
		IIrmFolder irmFldr = null;
		BComponent component; 
		int currentFolderCount = folderCount.getInt();
		if (currentFolderCount < 32 && IrmNxMigrator.isTargetFolderDepthAllowed(path)) {
			component = new BIrmFolder();
			currentFolderCount++;
			folderCount = BInteger.make(currentFolderCount);
		} else {
			component = new BIrmSubFolder();
			MigratorLogger.getLogger().info("Exceeded either IrmFolder count of 32 or IrmFolder Depth of 5, creating SubFolder");
		}
		return (IIrmFolder)component;
	}
}
