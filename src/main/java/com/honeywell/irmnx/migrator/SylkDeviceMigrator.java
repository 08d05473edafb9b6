/*
 * Rebuilds wall-module devices from a source controller program as Sylk device blocks and
 * parameter blocks inside an IRM program, and creates or reuses actuator and sensor Sylk devices
 * for I/O points. migrateSylkFunctionBlocks walks the source ControlProgram tree, keeps the
 * current folder path in the shared context, and calls migrate for each BSBusWallModule. migrate
 * picks a device class from the model ordinal, then fills it through the TR7X, TR42 or TR40
 * builder, which wraps each converted parameter in an In, Out or InOut function block. Each
 * exposed slot is recorded in the shared component-slot map so that link migration can redirect
 * links to the new composite slots, and handlePostMigrate later wires InOut parameters back to the
 * writable points that fed them.
 */
package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BPasswordConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BScheduleConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSystemCommandValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSystemStatusValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkAdvancedProperties;
import com.honeywell.irm.bacnetobjects.BBacnetBooleanValue;
import com.honeywell.irm.bacnetobjects.BBacnetEnumValue;
import com.honeywell.irm.bacnetobjects.BBacnetNumericValue;
import com.honeywell.irm.sylk.BSylkDeviceFunctionBlock;
import com.honeywell.irm.sylk.BSylkInOutParam;
import com.honeywell.irm.sylk.BSylkInParam;
import com.honeywell.irm.sylk.BSylkOutParam;
import com.honeywell.irm.util.BPassThru;
import com.honeywell.irm.util.BSavePermanent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.FunctionBlockAndSlotFromLink;
import com.honeywell.irmnano.sylk.BSylkParamFunctionBlock;
import com.honeywell.irmnx.migrator.utils.MigrationReportTxtFile;
import com.honeywell.irmnx.migrator.utils.MigratorLexicon;
import com.honeywell.irmnx.migrator.utils.MigratorLogger;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import com.honeywell.sylkdevice.BC7400SylkDevice;
import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkActuatorDevice;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR40SylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.BTR71XSylkDevice;
import com.honeywell.sylkdevice.BTR75XSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.configuration.BBypassTimeParam;
import com.honeywell.sylkdevice.configuration.BCO2Param;
import com.honeywell.sylkdevice.configuration.BFanCommand;
import com.honeywell.sylkdevice.configuration.BFanCommandValues;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BNetworkSetpointParam;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.configuration.BOccupancyStatus;
import com.honeywell.sylkdevice.configuration.BOccupancyValues;
import com.honeywell.sylkdevice.configuration.BParamLimitConfig;
import com.honeywell.sylkdevice.configuration.BSensorOffsetParam;
import com.honeywell.sylkdevice.configuration.BSylkActuatorInputParam;
import com.honeywell.sylkdevice.configuration.BSylkActuatorOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkDeviceLabelDisplayConfig;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSylkSensorParam;
import com.honeywell.sylkdevice.configuration.BSylkTime;
import com.honeywell.sylkdevice.configuration.BSystemCommand;
import com.honeywell.sylkdevice.configuration.BSystemCommandValues;
import com.honeywell.sylkdevice.configuration.BSystemStatus;
import com.honeywell.sylkdevice.configuration.BSystemStatusValues;
import com.honeywell.sylkdevice.configuration.BTR42NWSetpointAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR42OccupancyOverrideAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR4XHumidityParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR4XTempParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR7XHomeScreenContainer;
import com.honeywell.sylkdevice.configuration.BTR7XHomeScreenDetailsConfig;
import com.honeywell.sylkdevice.configuration.BTR7XHumidityParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR7XNWSetpointAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR7XOccupancyOverrideAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR7XTempParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTemperatureParam;
import com.honeywell.sylkdevice.configuration.BTimeFieldParam;
import com.honeywell.sylkdevice.configuration.BTimeOfDayParam;
import com.honeywell.sylkdevice.configuration.BValueFromControllerParam;
import com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam;
import com.honeywell.sylkdevice.configuration.BZelixParam;
import com.honeywell.sylkdevice.enums.BC7400SylkDevAddressEnum;
import com.honeywell.sylkdevice.enums.BDefaultFanStateEnum;
import com.honeywell.sylkdevice.enums.BDefaultSystemCommandEnum;
import com.honeywell.sylkdevice.enums.BFanStateEnum;
import com.honeywell.sylkdevice.enums.BHomeScreenOptionTypeEnum;
import com.honeywell.sylkdevice.enums.BHomeScreenOptionsEnum;
import com.honeywell.sylkdevice.enums.BIncrementDecrementValueEnum;
import com.honeywell.sylkdevice.enums.BLanguageEnum;
import com.honeywell.sylkdevice.enums.BOccupancyStatusDisplayEnum;
import com.honeywell.sylkdevice.enums.BOverrideTypeEnum;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import com.honeywell.sylkdevice.enums.BParamSensorsEnum;
import com.honeywell.sylkdevice.enums.BParameterDecimalsEnum;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import com.honeywell.sylkdevice.enums.BScheduleTypeEnum;
import com.honeywell.sylkdevice.enums.BSetpointTypesEnum;
import com.honeywell.sylkdevice.enums.BSylkActuatorInputTypeEnum;
import com.honeywell.sylkdevice.enums.BSylkActuatorOutputTypeEnum;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.enums.BSystemCommandEnum;
import com.honeywell.sylkdevice.enums.BTR42IncrementDecrementValueEnum;
import com.honeywell.sylkdevice.enums.BTR42OverrideTimeHoursEnum;
import com.honeywell.sylkdevice.enums.BTR42OverrideTypeEnum;
import com.honeywell.sylkdevice.enums.BTR4XParameterDecimalsEnum;
import com.honeywell.sylkdevice.enums.BTR4XWallModuleAddressEnum;
import com.honeywell.sylkdevice.enums.BTR7XWallModuleAddressEnum;
import com.honeywell.sylkdevice.enums.BTenantReadParamPermissionsEnum;
import com.honeywell.sylkdevice.enums.BTenantReadWriteParamPermissionsEnum;
import com.honeywell.sylkdevice.enums.BTimeComponentEnum;
import com.honeywell.sylkdevice.enums.BTimeDisplayFormatEnum;
import com.honeywell.sylkdevice.enums.BTr42SetptTypeEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.baja.bql.BqlQuery;
import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SlotPath;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.util.BBitSet;
import javax.baja.util.BWsAnnotation;

/**
 * One instance serves one source device and its target device. The fields compSlotMap,
 * migrationReportTxtFile and pwd are set by migrateSylkFunctionBlocks and its walk, so migrate and
 * the helpers that record slot mappings depend on that call having run first. The static Zelix and
 * Zeleny helpers need no instance and share only the static layout counter.
 */
public class SylkDeviceMigrator {
	private IrmNxMigrator irmNxMigrator;
	private BDevice srcDevice;
	private BIrmBacnetDevice targetDevice;
	private BIrmFolder periodicProgram;
	private BIrmFolder migratedApplicationFolder;
	/**
	 * Shared by every instance and every static helper. It counts the device blocks created in a
	 * Periodic program folder, and each new block is placed Y_AXIS_DELTA times this count further
	 * along q. setZelixZelenySensorCount is the only way to reset it.
	 */
	private static int zelixZelenySensorCount = 0;
	/**
	 * X_AXIS_DELTA and Y_AXIS_DELTA are the offsets added to the default p and q values of a new
	 * device block's wiresheet annotation.
	 */
	private static final int X_AXIS_DELTA = 25;
	private static final int Y_AXIS_DELTA = 5;
	public static final int IN_SLOT_MAX_POSSIBLE_LENGTH = 4;
	/**
	 * These names are read with get(name) from source parameter, override and settings configs and
	 * then cast, so each source config must carry the named slot with the expected BInteger,
	 * BFloat or BBoolean type.
	 */
	private static final String LOW_LIMIT = "lowLimit";
	private static final String HIGH_LIMIT = "highLimit";
	private static final String NO_OF_DECIMALS = "noOfDecimals";
	private static final String INC_DEC = "incDec";
	private static final String TIME_COMP = "timeComponent";
	private static final String BYPASS_TIME = "ByPassTime";
	private static final String FAN_SETPOINT = "FAN_SETPOINT";
	private static final String SYSTEM_COMMAND = "SYSTEM_COMMAND";
	private static final String OCC_OVERRIDE_DETAILS = "OccOverrideDetails";
	private static final String IS_NETWORK_BYPASS = "isNetworkBypass";
	private static final String IS_OCC_SELECTED = "isOccupiedSelected";
	private static final String ALLOW_NULL_CHECK = "allowNullChk";
	private static final String DEFAULT_SENSOR = "defaultSensor";
	private static final int TWO = 2;
	private static final int FOURTEEN = 14;
	private static final int THIRTEEN = 13;
	private static final int TWELVE = 12;
	private static final int ELEVEN = 11;
	private static final int TEN = 10;
	private static final int NINE = 9;
	private static final int SIX = 6;
	private static final int FIVE = 5;
	private static final int FOUR = 4;
	private static final int THREE = 3;
	private static final int ONE = 1;
	private static final int ZERO = 0;
	/**
	 * Suffixes of a point's Pin1 text, matched with endsWith. The first two mark actuator inputs
	 * and the next five mark actuator outputs; the two ZELENY suffixes mark temperature and
	 * humidity sensors.
	 */
	private static final String ZELIX_TERMINAL_NAME1 = "-Actuator";
	private static final String ZELIX_TERMINAL_NAME2 = "-ActTravelTime";
	private static final String ZELIX_TERMINAL_NAME3 = "-ActuatorPosition";
	private static final String ZELIX_TERMINAL_NAME4 = "-ActuatorCycleCount";
	private static final String ZELIX_TERMINAL_NAME5 = "-ActuatorStatus";
	private static final String ZELIX_TERMINAL_NAME6 = "-ActuatorOverridden";
	private static final String ZELIX_TERMINAL_NAME7 = "-PowerReport";
	private static final String ZELENY_TERMINAL_NAME1 = "-Temperature";
	private static final String ZELENY_TERMINAL_NAME2 = "-Humidity";
	private static final String SCHEDULE = "SCHEDULE";
	/**
	 * IN, OUT and PIN1 are the dynamic slot names that createZelixParam(BIOComponent) adds to
	 * placeholder params. PIN1 is also the slot read from a control point to classify that point.
	 */
	private static final String IN = "in";
	private static final String OUT = "OUT";
	private static final String PIN1 = "Pin1";
	/**
	 * Categories with these names, compared case-insensitively, hold time values that are not
	 * created as separate parameter blocks; references to them resolve to slots of a SylkTime
	 * component instead.
	 */
	private static final String TIME = "TIME";
	private static final String SET_TIME = "SET_TIME";
	private static final String SET_DATE = "SET_DATE";
	private static final String SYLK_TIME = "SylkTime";
	/**
	 * Comes from the wider migration through the context. Each entry maps a source slot,
	 * identified by folder path, device folder name and slot name, to the composite slot created
	 * on the migrated device folder.
	 */
	private Map<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;
	private MigrationReportTxtFile migrationReportTxtFile;
	/**
	 * Current source folder path relative to ControlProgram, such as "/" or "/Macro1".
	 * migrateFolderWithSylkFunctionBlock keeps it in step with the "pwd" context entry, and
	 * addSourceAndTargetPathMap uses it as the path part of every map entry.
	 */
	private String pwd;

	public static void setZelixZelenySensorCount(int zelixZelenySensorCount) {
		SylkDeviceMigrator.zelixZelenySensorCount = zelixZelenySensorCount;
	}

	/**
	 * Resolves the Periodic program folder of the target device's IRM program and, inside it, the
	 * folder named after the target device. Both must exist, because every later target-folder
	 * lookup starts from migratedApplicationFolder.
	 */
	public SylkDeviceMigrator(IrmNxMigrator irmNxMigrator,
			BDevice srcDevice, BIrmBacnetDevice targetDevice) {
		this.irmNxMigrator = irmNxMigrator;
		this.srcDevice = srcDevice;
		this.targetDevice = targetDevice;
		// The folder name contains a space, so the lookup uses its escaped slot-name form.
		this.periodicProgram = (BIrmFolder) targetDevice.getIrmProgram().get(SlotPath.escape("Periodic program"));
		this.migratedApplicationFolder = (BIrmFolder) periodicProgram.get(targetDevice.getName());
	}

	/**
	 * Entry point for one source device. The slot map and report file are read from the context
	 * before the walk starts, because the walk writes mappings and report lines into them. The
	 * context must also hold "pwd" with the starting path.
	 */
	public boolean migrateSylkFunctionBlocks(Map<String, Object> ctx) {
		BComponent controlProgram = (BComponent) this.srcDevice.get("ControlProgram");
		// The context value must be a HashMap or a subclass of it, or this cast throws
		// ClassCastException.
		this.compSlotMap = (HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity>) ctx.get("componentSlotMigrationMap");
		this.migrationReportTxtFile = (MigrationReportTxtFile) ctx.get("MigrationReportTxtFile");
		boolean retVal = migrateFolderWithSylkFunctionBlock(controlProgram, ctx);
		return retVal;
	}
	
	/**
	 * Walks one folder's children in order. Wall modules are migrated into the matching target
	 * folder, and each returned message becomes a report line. Macros and application-logic
	 * containers are entered recursively after their name is appended to the context path. On the
	 * way out the last path segment is dropped, so the caller sees its own path again. Example: at
	 * "/A", a child macro B sets the context to "/A/B"; the nested call reads it, and on return it
	 * trims it back to "/A" in both the field and the context.
	 */
	private boolean migrateFolderWithSylkFunctionBlock(BComponent srcFldr, Map<String, Object> ctx) {
		// Read again on every call, nested ones included, because the caller changed the context
		// entry just before recursing; the field then holds this level's path until the trim at
		// the end.
		pwd = (String) ctx.get("pwd");
		BComponent[] chldFbs = srcFldr.getChildComponents();
		for (int i = 0; i < chldFbs.length; i++) {
			BComponent srcFb = chldFbs[i];
			if (srcFb instanceof BHoneywellComponent) {
				// Resolved for each function-block child from the current path, even when the
				// child turns out not to be a wall module.
				BComponent targetFolder = getTargetFolder(pwd);
				if (srcFb instanceof BSBusWallModule) {
					// A wall module can yield several messages, for example a model substitution
					// notice, and each one is reported against the source and target folder paths.
					for (String message : migrate((BSBusWallModule)srcFb, targetFolder)) {
						migrationReportTxtFile.reportSylkRelated(srcFb.getSlotPath(), targetFolder.getSlotPath(), message);
					}
				}
			} else if (srcFb instanceof BMacro || srcFb instanceof BApplicationLogic) {
				// Avoids a double slash at the root: "/" plus B gives "/B", while "/A" plus B
				// gives "/A/B".
				if (pwd.endsWith("/")) {
					ctx.put("pwd", pwd + srcFb.getName());
				}
				else {
					ctx.put("pwd", pwd + "/" + srcFb.getName());
				}
				// The nested walk overwrites the pwd field; its own trim at the end restores this
				// level's path before control returns here.
				if(!migrateFolderWithSylkFunctionBlock(srcFb, ctx)) {
					return false;
				}
			}
		}
		// Trims the last segment unless the path is already the root. Example: "/A/B" gives "/A",
		// and "/A" gives the empty string, which is turned back into "/".
		if(!"/".equals(pwd)) {
			pwd=pwd.substring(0, pwd.lastIndexOf('/'));
			if(pwd.length()<=0)
				pwd="/";
			ctx.put("pwd",pwd);
		}
		 return true;
		
	}
	
	/**
	 * Maps a source path onto the migrated application folder by descending one child per
	 * non-empty segment. "/A/B" splits into "", "A" and "B" and visits A, then B; "/" returns the
	 * application folder itself. Each named folder must already exist in the target, or get
	 * returns null and the next step fails.
	 */
	private BComponent getTargetFolder(String path) {
		BComponent folder = this.migratedApplicationFolder;
		String[] toks = path.split("/");
		for (int i = 0; i < toks.length; i++) {
			String tok = toks[i];
			if (tok.trim().length() > 0) {
				folder = (BComponent) folder.get(tok);
			}
		}
		return folder;
	}

	/**
	 * Converts one wall module and returns user-facing messages, such as model substitutions or an
	 * invalid-model notice. A folder named after the module is created first and takes the
	 * module's wiresheet annotation. If no device class matches the model, that folder stays in
	 * place empty and the invalid-device message is returned. On success the device and parameters
	 * are built, and three device action slots are flagged.
	 */
	public List<String> migrate(BSBusWallModule sourceSylkDevice, BComponent targetFolderInIrm) {
		List<String> messages = new ArrayList<String>();

		// A null module yields a single message and nothing is created.
		if (null == sourceSylkDevice) {
			messages.add(MigratorLexicon.getLexicon().getText("sylk.migration.invalid.device"));
			return messages;
		} 

		BKFConfig bkfConfig = null;
		BSylkDevice targetSylkDevice = null;		
		
		BIrmFolder targetSylkDeviceFolder = new BIrmFolder();
		targetFolderInIrm.add(sourceSylkDevice.getName(), targetSylkDeviceFolder);
		
		BWsAnnotation wsAnnotation = (BWsAnnotation) sourceSylkDevice.get("wsAnnotation");
		targetSylkDeviceFolder.setFolderAnnotation(wsAnnotation);
		bkfConfig = sourceSylkDevice.getKFConfiguration();
		BGeneralSettingsConfig generalSettingsConfig = bkfConfig.getGeneralSettingsConfig();
		
		// May edit generalSettingsConfig: a model still at its default value is rewritten before
		// the class is chosen.
		targetSylkDevice = createSylkDevice(generalSettingsConfig, messages);
		
		// createSylkDevice returns null for model ordinals outside the handled ranges; the message
		// then names the model tag.
		if (null == targetSylkDevice) {
			messages.add(MigratorLexicon.getLexicon().getText(
				"sylk.migration.invalid.device",
				new Object[]{generalSettingsConfig.getModelSelected().getTag()}));
			return messages;
		}

		// Builds the device block, renames the folder, creates every parameter and copies the
		// annotation; it must run before the flags are set below.
		migrateSylkDeviceAndSylkParameters(targetSylkDevice, targetSylkDeviceFolder,
				sourceSylkDevice);
		
		updateFlagsOnSylkDevice(targetSylkDevice);
		
		return messages;
	}

	/**
	 * Climbs parents from the device folder until a BIrmProgram is found. It returns null when the
	 * folder is not inside one, and getScheduleBlock treats null as no schedule.
	 */
	private BIrmProgram getIrmProgram(BIrmFolder targetSylkDeviceFolder) {
		BComplex irmProgram = targetSylkDeviceFolder.getParent();
		while(null != irmProgram && !(irmProgram instanceof BIrmProgram)) {
			irmProgram = irmProgram.getParent();
		}
		return (BIrmProgram) irmProgram;
	}

	/**
	 * ORs bit 4 into the flags of the attachUnassignedParams, deleteAssociatedParams and ping
	 * slots of the new device, leaving their other flag bits as they were.
	 */
	private static void updateFlagsOnSylkDevice(BSylkDevice targetSylkDevice) {
		hideSlotOnComponent(targetSylkDevice, BSylkDevice.attachUnassignedParams);
		hideSlotOnComponent(targetSylkDevice, BSylkDevice.deleteAssociatedParams);
		hideSlotOnComponent(targetSylkDevice, BSylkDevice.ping);
	}

	/**
	 * Read-modify-write of one slot's flags: existing bits are kept and 4 is added, so calling it
	 * twice gives the same result as calling it once.
	 */
	private static void hideSlotOnComponent(BComponent component, Slot slot) {
		int flags;
		flags = component.getFlags(slot);
		flags |= 4;
		component.setFlags(slot, flags);
	}

	/**
	 * Builds the device block and its parameters. The device gets a name not used by any Sylk
	 * device already in the program. Both the device folder and the source wall module are renamed
	 * to it, so the folder name written into slot-map entries equals the source module's name. The
	 * model-specific builder runs next, and the source annotation is copied onto the folder last.
	 */
	private void migrateSylkDeviceAndSylkParameters(
			BSylkDevice targetSylkDevice, BIrmFolder targetSylkDeviceFolder,
			BSBusWallModule sourceSylkDevice) {
		BKFConfig bkfConfig = sourceSylkDevice.getKFConfiguration();
		BGeneralSettingsConfig generalSettingsConfig = bkfConfig.getGeneralSettingsConfig();
		String sylkDeviceName = sourceSylkDevice.getName();
		BSylkDeviceFunctionBlock sylkDeviceFunctionBlock = new BSylkDeviceFunctionBlock();
		BIrmProgram program = getIrmProgram(targetSylkDeviceFolder);
		// Computed before the new device block is added, so only devices already in the program
		// are counted.
		String uniqueSylkDeviceName = generateUniqueNamesSylkDevice(sylkDeviceName, program);
		// The device sits inside the config data of its function block, under the unique name.
		sylkDeviceFunctionBlock.getSylkConfigData().add(uniqueSylkDeviceName, targetSylkDevice);
		// Moves the new block Y_AXIS_DELTA along q from its default annotation.
		sylkDeviceFunctionBlock.setWsAnnotation(BWsAnnotation.make(sylkDeviceFunctionBlock.getWsAnnotation().p, sylkDeviceFunctionBlock.getWsAnnotation().q+ Y_AXIS_DELTA));
		
		targetSylkDeviceFolder.add(uniqueSylkDeviceName, sylkDeviceFunctionBlock);
		
		BComponent targetSylkDeviceFolderParent = (BComponent)targetSylkDeviceFolder.getParent();
		Property targetSylkDeviceFolderProperty = targetSylkDeviceFolderParent.getProperty(targetSylkDeviceFolder.getName());
		
		((BComponent) targetSylkDeviceFolder.getParent()).rename(targetSylkDeviceFolderProperty, uniqueSylkDeviceName);
		
		BComponent sourceSylkDeviceParent = (BComponent)sourceSylkDevice.getParent();
		// The source property is looked up by the module's current name before the rename, while
		// that name is still valid.
		Property sourceSylkDeviceproperty= sourceSylkDeviceParent.getProperty(sourceSylkDevice.getName());
		
		((BComponent) sourceSylkDevice.getParent()).rename(sourceSylkDeviceproperty, uniqueSylkDeviceName);
		
		// The three checks are separate ifs rather than else-ifs; each builder runs when the
		// device is an instance of its class.
		if (targetSylkDevice instanceof BTR7XSylkDevice) {
			createTR7XSylkDevice(targetSylkDeviceFolder, bkfConfig, (BTR7XSylkDevice)targetSylkDevice, sourceSylkDevice, generalSettingsConfig);
		}
		if (targetSylkDevice instanceof BTR42SylkDevice) {
			createTR42SylkDevice(targetSylkDeviceFolder, bkfConfig, (BTR42SylkDevice)targetSylkDevice, sourceSylkDevice, generalSettingsConfig);
		}
		if (targetSylkDevice instanceof BTR40SylkDevice) {
			createTR40SylkDevice(targetSylkDeviceFolder, bkfConfig, (BTR40SylkDevice)targetSylkDevice, sourceSylkDevice, generalSettingsConfig);
		}
		// Runs after the folder rename, so the annotation lands on the renamed folder.
		updateAnnotation(sourceSylkDevice, targetSylkDeviceFolder);
	}

	/**
	 * Returns null for a null program; otherwise asks ScheduleBlockMigrator for the enum schedule
	 * block that the device schedule will point to.
	 */
	private BEnumSchedule getScheduleBlock(BIrmProgram irmProgram) {
		if (null == irmProgram) {
			return null;
		}
		ScheduleBlockMigrator scheduleBlockMigrator = new ScheduleBlockMigrator();
		return scheduleBlockMigrator.getEnumScheduleFunctionBlock(irmProgram);
	}

	/**
	 * Converts the wall-module model enum to the Sylk device enum by ordinal, so the two enums
	 * must list models in the same order. tr70 and tr70h are replaced by tr71 and tr71h, and a
	 * message records each substitution; any other model keeps its ordinal.
	 */
	private void updateSylkDeviceModel(List<String> messages, BSylkDevice sylkDevice, BGeneralSettingsConfig generalSettingsConfig) {
		BSylkDeviceTypeEnum temp = BSylkDeviceTypeEnum.make(generalSettingsConfig.getModelSelected().getOrdinal());	
		BSylkDeviceTypeEnum sylkModel = null;
		if (temp.equals(BSylkDeviceTypeEnum.tr70)) {
			sylkModel = BSylkDeviceTypeEnum.tr71;
			messages.add(MigratorLexicon.getLexicon().getText("sylk.migration.fromTR70.toTR71", new Object[]{BSylkDeviceTypeEnum.tr70.getTag(), BSylkDeviceTypeEnum.tr71.getTag()}));
		} else if (temp.equals(BSylkDeviceTypeEnum.tr70h)) {
			messages.add(MigratorLexicon.getLexicon().getText("sylk.migration.fromTR70.toTR71", new Object[]{BSylkDeviceTypeEnum.tr70h.getTag(), BSylkDeviceTypeEnum.tr71h.getTag()}));
			sylkModel = BSylkDeviceTypeEnum.tr71h;
		} else {
			sylkModel = temp;
		}
		sylkDevice.setModel(sylkModel);
	}
	
	/**
	 * Copies only the wsAnnotation property from the source wall module to the target folder. The
	 * property is added when the folder has no such slot and set otherwise; all other source
	 * properties are passed over.
	 */
	private void updateAnnotation(BSBusWallModule sourceComponent, BIrmFolder target) {
		Slot srcFieldSlot;
		Slot targetFieldSlot;
		SlotCursor sourceSpyderFieldCur = sourceComponent.getProperties();

		while (sourceSpyderFieldCur.next()) {
			srcFieldSlot = sourceSpyderFieldCur.slot();
			targetFieldSlot = target.getSlot(srcFieldSlot.getName());
			if("wsAnnotation".equals(srcFieldSlot.getName())) {
				if (null == targetFieldSlot) {
					target.add(srcFieldSlot.getName(), sourceComponent.get(srcFieldSlot.getName()));
				} else {
					target.set(srcFieldSlot.getName(), sourceComponent.get(srcFieldSlot.getName()));
				}
			}
		}
	}
	
	/**
	 * Fills a TR7X device. The first pass over categories creates every parameter before anything
	 * refers to one. A second pass at the end sets limit configs, because a limit can name another
	 * parameter as category.param and that parameter's ord can only be found once it exists. Home
	 * screens are built after all parameters for the same reason.
	 */
	private void createTR7XSylkDevice(BIrmFolder targetSylkDeviceFolder,
			BKFConfig bkfConfig,
			BTR7XSylkDevice tr7xSylkDevice,
			BSBusWallModule sourceSylkDevice,
			BGeneralSettingsConfig generalSettingsConfig) {
		// Address and time format are copied by ordinal, so the source and target enums must match
		// position for position.
		tr7xSylkDevice.setAddress(BTR7XWallModuleAddressEnum.make(generalSettingsConfig.getWallModuleAdress().getOrdinal()));
		tr7xSylkDevice.setTimeFormat(BTimeDisplayFormatEnum.make(generalSettingsConfig.getTimeFormat().getOrdinal()));
		createPassword(bkfConfig,tr7xSylkDevice);
		
		// Adds the SylkTime component and the schedule reference before any parameter is created.
		migrateScheduleAndTimeForSylk(targetSylkDeviceFolder,  tr7xSylkDevice, sourceSylkDevice);
		
		BCategoryParameterConfig categoryParameterConfig = bkfConfig.getCategoryParameterConfig();
		// Categories are handled in the order in which the source config lists them.
		BCategoryDetailsConfig[] categoryDetailsConfigs = categoryParameterConfig.getChildren(BCategoryDetailsConfig.class);
		
		for (int i = 0; i < categoryDetailsConfigs.length ; i++) {
			BCategoryDetailsConfig categoryDetailsConfig = categoryDetailsConfigs[i];
			String categoryName = categoryDetailsConfig.getCategoryName();
			BParamDetailsConfig[] paramDetailsConfigs = categoryDetailsConfig.getChildren(BParamDetailsConfig.class);
			for (int j = 0; j < paramDetailsConfigs.length ; j++) {
				BParamDetailsConfig paramDetailsConfigSource = paramDetailsConfigs[j];
				createTR7XSylkParameter(targetSylkDeviceFolder, sourceSylkDevice, categoryName, paramDetailsConfigSource);
			}
		}
		
		// The override command is created only when the source enables it. Its Out slot is exposed
		// as OCCUPANCY_OVERRIDE on the device folder and recorded in the slot map. A bypass time
		// param follows only when createBypassParam returns one.
		BOccupancyOverrideConfig occupancyOverrideConfigSource = bkfConfig.getOccupancyOverrideConfig();
		if (occupancyOverrideConfigSource.getEnableOccupancyCommand()) {
			BOccupancyOverrideCommand occupancyOverrideCommand = createOccupancyOverrideCommand(occupancyOverrideConfigSource);
			BSylkParamFunctionBlock irmSylkFb = addParamToApplication("OccupancyOverrideCommand", occupancyOverrideCommand, sourceSylkDevice.getName(), targetSylkDeviceFolder);
					
			MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkOutParam.Out, SlotPath.escape("OCCUPANCY_OVERRIDE"),true);
			addSourceAndTargetPathMap(targetSylkDeviceFolder, occupancyOverrideCommand, BSylkOutParam.Out,SlotPath.escape("OCCUPANCY_OVERRIDE"), null);
			BBypassTimeParam bypassTimeParam = createBypassParam(occupancyOverrideConfigSource);
			
			if (null != bypassTimeParam) {
				irmSylkFb  = addParamToApplication("BypassTimeParam", bypassTimeParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
				// The handle ord is taken after addParamToApplication has added the bypass param
				// to the folder, and it is stored in the occupied-override settings of the
				// command.
				occupancyOverrideCommand.getTR7XConfig().getOverrideToOccupiedSettings().setBypassTimeParam(bypassTimeParam.getHandleOrd());
				// InOut params get two composite slots, NAME_In and NAME_Out, while their slot-map
				// entries use the bare name; addSourceAndTargetPathMap appends the matching
				// suffix.
				MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.In,SlotPath.escape(BYPASS_TIME) +"_In", false, true);
				MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.Out, SlotPath.escape(BYPASS_TIME) +"_Out",true, true);
				addSourceAndTargetPathMap(targetSylkDeviceFolder, bypassTimeParam, BSylkInOutParam.In,SlotPath.escape(BYPASS_TIME), null);
				addSourceAndTargetPathMap(targetSylkDeviceFolder, bypassTimeParam, BSylkInOutParam.Out,SlotPath.escape(BYPASS_TIME), null);
			}
		}
		
		// A display value of 0 or 1 creates an occupancy status input; 2 or more creates none
		// here, whereas createTR42SylkDevice always creates one.
		if (occupancyOverrideConfigSource.getOccupnacyStatusDisplay() < 2) {
			BOccupancyStatus occupancyStatus = new BOccupancyStatus();
			occupancyStatus.getTR7XConfig().setOccupancyStatusDisplay(
					BOccupancyStatusDisplayEnum.make(occupancyOverrideConfigSource.getOccupnacyStatusDisplay()));
			BSylkParamFunctionBlock irmSylkFb  = addParamToApplication("OccupancyStatus", occupancyStatus, sourceSylkDevice.getName(), targetSylkDeviceFolder);
			MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInParam.In, SlotPath.escape("occupancy_status"), false);
			addSourceAndTargetPathMap(targetSylkDeviceFolder, occupancyStatus, BSylkInParam.In, SlotPath.escape("occupancy_status"), null);
		}
		
		BFanCommandConfig fanCommandConfigSource = bkfConfig.getFanCommandConfig();
		// The fan command is an InOut param, exposed as FAN_SETPOINT_In and FAN_SETPOINT_Out and
		// mapped from the bare FAN_SETPOINT name.
		if (fanCommandConfigSource.getEnableFanCommand()) {
			BFanCommand fanCommand = createFanCommand(fanCommandConfigSource);
			BSylkParamFunctionBlock irmSylkFb  = addParamToApplication("FanCommand", fanCommand, sourceSylkDevice.getName(), targetSylkDeviceFolder);
			MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.In,SlotPath.escape(FAN_SETPOINT)+"_In", false, true);
			MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.Out,SlotPath.escape(FAN_SETPOINT)+"_Out", true, true);
			addSourceAndTargetPathMap(targetSylkDeviceFolder, fanCommand, BSylkInOutParam.In, SlotPath.escape(FAN_SETPOINT), null);
			addSourceAndTargetPathMap(targetSylkDeviceFolder, fanCommand, BSylkInOutParam.Out, SlotPath.escape(FAN_SETPOINT), null);
		}
		
		BSysStatusAndCommandConfig sysStatusAndCommandConfigSource =  bkfConfig.getSysStatusAndCommandConfig();
		
		// System status is an input, so it gets a single In slot named system_status.
		if (sysStatusAndCommandConfigSource.getShowSystemStatus()) {			
			BSystemStatus systemStatus = createSystemStatus(sysStatusAndCommandConfigSource);
			BSylkParamFunctionBlock irmSylkFb = addParamToApplication("SystemStatus", systemStatus, sourceSylkDevice.getName(), targetSylkDeviceFolder);
			MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInParam.In, SlotPath.escape("system_status"), false);
			addSourceAndTargetPathMap(targetSylkDeviceFolder, systemStatus, BSylkInParam.In, SlotPath.escape("system_status"), null);
		}
		
		// The system command is an InOut param with SYSTEM_COMMAND_In and SYSTEM_COMMAND_Out
		// slots, each mapped from the bare source name.
		if (sysStatusAndCommandConfigSource.getEnableSystemCommand()) {
			
			BSystemCommand systemCommand = createSystemCommand(sysStatusAndCommandConfigSource);
			BSylkParamFunctionBlock irmSylkFb = addParamToApplication("SystemCommand", systemCommand, sourceSylkDevice.getName(), targetSylkDeviceFolder);
			MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.In, SlotPath.escape(SYSTEM_COMMAND)+"_In", false, true);
			MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.Out, SlotPath.escape(SYSTEM_COMMAND)+"_Out", true, true);
			addSourceAndTargetPathMap(targetSylkDeviceFolder, systemCommand, BSylkInOutParam.In, SlotPath.escape(SYSTEM_COMMAND), null);
			addSourceAndTargetPathMap(targetSylkDeviceFolder, systemCommand, BSylkInOutParam.Out, SlotPath.escape(SYSTEM_COMMAND), null);
		}
		
		// Home screens resolve their parameters to ords, so they need every parameter from the
		// first pass.
		createHomeScreens(bkfConfig, tr7xSylkDevice, targetSylkDeviceFolder);
		// Second pass over the same categories: a limit may refer to a parameter from any
		// category, and all of them exist by now.
		for (int i = 0; i < categoryDetailsConfigs.length ; i++) {
			BCategoryDetailsConfig categoryDetailsConfig = categoryDetailsConfigs[i];
			String categoryName = categoryDetailsConfig.getCategoryName();
			BParamDetailsConfig[] paramDetailsConfigs = categoryDetailsConfig.getChildren(BParamDetailsConfig.class);
			for (int j = 0; j < paramDetailsConfigs.length ; j++) {
				updateTR7XSylkParamterLimitConfig(targetSylkDeviceFolder, categoryName, paramDetailsConfigs[j]);
			}
		}
	}

	/**
	 * Only value-from-wall-module (1), network setpoint (2, outside the SCHEDULE category) and
	 * sensor offset (6) params carry limit configs; the other ordinals have nothing to update.
	 */
	private void updateTR7XSylkParamterLimitConfig(BIrmFolder targetSylkDeviceFolder, String categoryName, BParamDetailsConfig paramDetailsConfigSource) {
		int paramType = paramDetailsConfigSource.getParameterType().getOrdinal();
		switch(paramType) {
		case 0:
			break;
		case 1:
			updateLimitConfigForValueFromWallModuleParam(categoryName, paramDetailsConfigSource, targetSylkDeviceFolder);
			break;
		case 2:
			if (!categoryName.equalsIgnoreCase(SCHEDULE)) {
				updateLimitConfigForNetworkSetpointParam(categoryName, paramDetailsConfigSource, targetSylkDeviceFolder);
			}
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			updateLimitConfigForSensorOffsetParam(categoryName, paramDetailsConfigSource, targetSylkDeviceFolder);
			break;
		case 7:
			break;
		}
	}

	/**
	 * Finds the block created for this parameter under its category folder and updates its limits
	 * only when the parameter is not enumerated. A missing block, or one with no param in its
	 * config data, returns early; the category folder itself must exist.
	 */
	private void updateLimitConfigForValueFromWallModuleParam(String categoryName, BParamDetailsConfig paramDetailsConfigSource, BIrmFolder targetSylkDeviceFolder) {
		BIrmSubFolder categoryFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
		BValueFromWallModuleParam valueFromWallModuleParam = (BValueFromWallModuleParam) getSylkParamFromIrmParam((BSylkParamFunctionBlock) categoryFolder.get(paramDetailsConfigSource.getParameterName()));
		if (null == valueFromWallModuleParam) {
			return;
		}
		if (!valueFromWallModuleParam.getEnumerated()) {
			BParamLimitConfig limitConfig = valueFromWallModuleParam.getLimitConfig();
			updateLimitConfig(limitConfig, paramDetailsConfigSource, targetSylkDeviceFolder);
		}
	}

	/**
	 * Returns the first BSylkParam in the block's config data, or null for a null block or when
	 * none is found. Each block built here holds one param, added by addParamToApplication or
	 * addParamToApplicationWithCategory.
	 */
	private BSylkParam getSylkParamFromIrmParam(
			BSylkParamFunctionBlock sylkParamFunctionBlock) {
		if (null == sylkParamFunctionBlock) {
			return null;
		}
		BSylkParam[] sylkParams = sylkParamFunctionBlock.getSylkConfigData().getChildren(BSylkParam.class);
		if (null != sylkParams && sylkParams.length > 0) {
			return sylkParams[0];
		}
		return null;
	}
	
	/**
	 * Uses the same lookup as for wall-module values. Enumerated setpoints and the SCHEDULE
	 * category are skipped; the caller already excludes the latter.
	 */
	private void updateLimitConfigForNetworkSetpointParam(String categoryName, BParamDetailsConfig paramDetailsConfigSource, BIrmFolder targetSylkDeviceFolder) {
		BIrmSubFolder categoryFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
		BNetworkSetpointParam networkSetpointParam = (BNetworkSetpointParam) getSylkParamFromIrmParam((BSylkParamFunctionBlock) categoryFolder.get(paramDetailsConfigSource.getParameterName()));
		if (null == networkSetpointParam) {
			return;
		}
		BTR7XNWSetpointAdditionalConfig tr7xConfig = networkSetpointParam.getTR7XConfig();
		if (categoryName.equalsIgnoreCase(SCHEDULE) || tr7xConfig.getEnumerated()) {
			return;
		}
		BParamLimitConfig limitConfig = tr7xConfig.getLimitConfig();
		updateLimitConfig(limitConfig, paramDetailsConfigSource, targetSylkDeviceFolder);
	}
	
	/**
	 * Sensor offsets are never enumerated, so their limits are always updated when the block is
	 * found.
	 */
	private void updateLimitConfigForSensorOffsetParam(String categoryName, BParamDetailsConfig paramDetailsConfigSource, BIrmFolder targetSylkDeviceFolder) {
		BIrmSubFolder categoryFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
		BSensorOffsetParam sensorOffsetParam = (BSensorOffsetParam) getSylkParamFromIrmParam((BSylkParamFunctionBlock) categoryFolder.get(paramDetailsConfigSource.getParameterName()));
		if (null == sensorOffsetParam) {
			return;
		}
		BParamLimitConfig limitConfig = sensorOffsetParam.getLimitConfig();
		updateLimitConfig(limitConfig, paramDetailsConfigSource, targetSylkDeviceFolder);
	}

	/**
	 * Adds a SylkTime component only when the source lets the wall module edit controller time.
	 * Its tenant permission is read-write if editable, read-only if only viewable, and
	 * contractor-only otherwise; editable takes priority. The schedule reference is set only when
	 * the schedule is editable from the wall module and a schedule block is found; otherwise the
	 * method returns without touching the schedule.
	 */
	private void migrateScheduleAndTimeForSylk(BIrmFolder targetSylkDeviceFolder,  BTR7XSylkDevice btr7xSylkDevice, BSBusWallModule sourceSylkDevice) {
		BScheduleConfig scheduleConfig = sourceSylkDevice.getKFConfiguration().getScheduleConfig();
		if (scheduleConfig.getCntlrTimeEditableByZio()) {
			BSylkTime sylkTime = new BSylkTime();
			sylkTime.setTimeEditableFromZio(scheduleConfig.getCntlrTimeEditableByZio());
			btr7xSylkDevice.add(SYLK_TIME, sylkTime);
			updateFlagsOnSylkTime(sylkTime);
			// Binds SylkTime to the source module's name through a one-entry dynamic enum at
			// ordinal 0.
			sylkTime.setSylkDevice(BDynamicEnum.make(ZERO,BEnumRange.make(new String[]{sourceSylkDevice.getName()})));
			if(scheduleConfig.getTimeEditableByTenant()){
				sylkTime.setParamPermissions(BTenantReadWriteParamPermissionsEnum.tenantReadWrite);
				}
			else if(scheduleConfig.getTimeViewableByTenant()){
				sylkTime.setParamPermissions(BTenantReadWriteParamPermissionsEnum.tenantReadOnly);
				}
			else {
				sylkTime.setParamPermissions(BTenantReadWriteParamPermissionsEnum.contractorOnly);
			}
		}
		if(scheduleConfig.getScheduleEditableByZio()) {
			BEnumSchedule scheduleBlock = getScheduleBlock(getIrmProgram(targetSylkDeviceFolder));
			if (null == scheduleBlock) {
				return;
			}
			// The cast requires the device to be a BTR75XSylkDevice.
			updateScheduleInSylkDevice((BTR75XSylkDevice) btr7xSylkDevice, sourceSylkDevice, scheduleBlock);
		}
	}

	/**
	 * Flag changes for a new SylkTime: bit 4 is cleared on timeEditableFromZio and set on
	 * sylkDevice, status, faultCause and OUT, while all other bits are kept.
	 */
	private static void updateFlagsOnSylkTime(BSylkTime sylkTime) {
		int flags = sylkTime.getFlags(BSylkTime.timeEditableFromZio);
		flags &= ~ 4;
		sylkTime.setFlags(BSylkTime.timeEditableFromZio, flags);
		flags = sylkTime.getFlags(BSylkTime.sylkDevice);
		flags |= 4;
		sylkTime.setFlags(BSylkTime.sylkDevice, flags);
		flags = sylkTime.getFlags(BSylkTime.status);
		flags |= 4;
		sylkTime.setFlags(BSylkTime.status, flags);
		flags = sylkTime.getFlags(BSylkTime.faultCause);
		flags |= 4;
		sylkTime.setFlags(BSylkTime.faultCause, flags);
		flags = sylkTime.getFlags(BSylkTime.OUT);
		flags |= 4;
		sylkTime.setFlags(BSylkTime.OUT, flags);
	}

	/**
	 * Copies schedule settings onto the device's own schedule config: permission 2 if
	 * tenant-editable, 1 if only viewable, 0 otherwise; the schedule type by ordinal; and the
	 * handle ord of the schedule block as its location.
	 */
	private void updateScheduleInSylkDevice(BTR75XSylkDevice tr75xSylkDevice, BSBusWallModule sourceSylkDevice, BEnumSchedule scheduleBlock) {
		BScheduleConfig scheduleConfigOnSpyder = sourceSylkDevice.getKFConfiguration().getScheduleConfig();
		com.honeywell.sylkdevice.configuration.BScheduleConfig scheduleConfig = tr75xSylkDevice.getSchedule();
		int paramPermissions;
		if (scheduleConfigOnSpyder.getScheduleEditableByTenant()) {
			paramPermissions = TWO;
		} else if(scheduleConfigOnSpyder.getScheduleViewableByTenant()) {
			paramPermissions = ONE;
		} else {
			paramPermissions = ZERO;
		}
		scheduleConfig.setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(paramPermissions));
		scheduleConfig.setScheduleType(BScheduleTypeEnum.make(scheduleConfigOnSpyder.getScheduleType().getOrdinal()));
		scheduleConfig.setScheduleEditableFromZio(scheduleConfigOnSpyder.getScheduleEditableByZio());
		scheduleConfig.setScheduleBlockLocation(scheduleBlock.getHandleOrd());
	}

	/**
	 * Linear search through all categories for the first parameter with this name; returns the
	 * empty string when nothing matches. If two categories hold the same name, the earlier
	 * category wins.
	 */
	private String getCategoryNameOfParamter(BKFConfig bkfConfig, String paramName) {
		BCategoryParameterConfig categoryParameterConfig = bkfConfig.getCategoryParameterConfig();
		BCategoryDetailsConfig[] categoryDetailsConfigs = categoryParameterConfig.getChildren(BCategoryDetailsConfig.class);
		for (int i = 0; i < categoryDetailsConfigs.length ; i++) {
			BCategoryDetailsConfig categoryDetailsConfig = categoryDetailsConfigs[i];
			String categoryName = categoryDetailsConfig.getCategoryName();
			BParamDetailsConfig[] paramDetailsConfigs = categoryDetailsConfig.getChildren(BParamDetailsConfig.class);
			for (int j = 0; j < paramDetailsConfigs.length ; j++) {
				BParamDetailsConfig paramDetailsConfigSource = paramDetailsConfigs[j];
				if(paramDetailsConfigSource.getParameterName().equals(paramName)) {
					return categoryName;
				}
			}
		}
		return "";
	}

	/**
	 * Creates one TR7X parameter by its type ordinal and exposes its composite slot. Inputs get an
	 * In slot, outputs an Out slot, and InOut types both _In and _Out. Ordinal 4 has no case and
	 * creates nothing; sensor offsets (6) get a block but no composite slot or mapping; time
	 * params in TIME, SET_TIME or SET_DATE are skipped.
	 */
	private void createTR7XSylkParameter(BIrmFolder targetSylkDeviceFolder,
			BSBusWallModule sourceSylkDevice, String categoryName, BParamDetailsConfig paramDetailsConfigSource) {
		// Built from the config component's own name, not from getParameterName, which names the
		// block; the two may differ. Example: category Setpoints and config name P1 give
		// Setpoints.P1, and its escaped form is used as the slot name.
		String sourceSlotName = categoryName + "." + paramDetailsConfigSource.getName();
		int paramType = paramDetailsConfigSource.getParameterType().getOrdinal();
		switch(paramType) {
			case 0: {
				BValueFromControllerParam valueFromControllerParam = createValueFromControllerParam(categoryName, paramDetailsConfigSource);
				addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), valueFromControllerParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
				// addParamToApplicationWithCategory returns nothing, so the new block is fetched
				// back from the category folder by parameter name.
				BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
				BSylkParamFunctionBlock irmSylkFb = (BSylkParamFunctionBlock) categoryAppFolder.get(paramDetailsConfigSource.getParameterName());
				
				MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInParam.In, SlotPath.escape(sourceSlotName),false);
				addSourceAndTargetPathMap(targetSylkDeviceFolder, valueFromControllerParam, BSylkInParam.In, SlotPath.escape(sourceSlotName), categoryName);
			}
			break;
			case 1: {
				BValueFromWallModuleParam valueFromWallModuleParam = createValueFromWallModuleParam(categoryName, paramDetailsConfigSource);
				addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), valueFromWallModuleParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
				BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
				BSylkParamFunctionBlock irmSylkFb = (BSylkParamFunctionBlock) categoryAppFolder.get(paramDetailsConfigSource.getParameterName());
				MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkOutParam.Out, SlotPath.escape(sourceSlotName), true);
				addSourceAndTargetPathMap(targetSylkDeviceFolder, valueFromWallModuleParam, BSylkOutParam.Out, SlotPath.escape(sourceSlotName), categoryName);
			}
			break;
			case 2: {
				// Network setpoints in the SCHEDULE category are not created here; no block, slot
				// or mapping is made for them.
				if (!categoryName.equalsIgnoreCase(SCHEDULE)) {
					BNetworkSetpointParam networkSetpointParam = createNetworkSetpointParam(categoryName, paramDetailsConfigSource);
					addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), networkSetpointParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
					BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
					BSylkParamFunctionBlock irmSylkFb = (BSylkParamFunctionBlock) categoryAppFolder.get(paramDetailsConfigSource.getParameterName());
					MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.In, SlotPath.escape(sourceSlotName)+"_In", false, true);
					MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.Out, SlotPath.escape(sourceSlotName)+"_Out", true, true);
					addSourceAndTargetPathMap(targetSylkDeviceFolder, networkSetpointParam, BSylkInOutParam.In, SlotPath.escape(sourceSlotName), categoryName);
					addSourceAndTargetPathMap(targetSylkDeviceFolder, networkSetpointParam, BSylkInOutParam.Out, SlotPath.escape(sourceSlotName), categoryName);
				}
			}
			break;
			case 3: {
				BTemperatureParam temperatureParam = createTemperatureParam(categoryName, paramDetailsConfigSource);
				addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), temperatureParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
				BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
				BSylkParamFunctionBlock irmSylkFb = (BSylkParamFunctionBlock) categoryAppFolder.get(paramDetailsConfigSource.getParameterName());
				MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkOutParam.Out,SlotPath.escape(sourceSlotName), true);
				addSourceAndTargetPathMap(targetSylkDeviceFolder, temperatureParam, BSylkOutParam.Out, SlotPath.escape(sourceSlotName), categoryName);
			}
			break;
			case 5: {
				BHumidityParam humidityParam = createHumidityParam(categoryName, paramDetailsConfigSource);
				addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), humidityParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
				BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
				BSylkParamFunctionBlock irmSylkFb = (BSylkParamFunctionBlock) categoryAppFolder.get(paramDetailsConfigSource.getParameterName());
				MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkOutParam.Out, SlotPath.escape(sourceSlotName), true);
				addSourceAndTargetPathMap(targetSylkDeviceFolder, humidityParam, BSylkOutParam.Out, SlotPath.escape(sourceSlotName), categoryName);
			}
			break;
			case 6: {
				BSensorOffsetParam sensorOffsetParam = createSensorOffsetParam(categoryName, paramDetailsConfigSource);
				// No composite slot or slot-map entry follows for sensor offsets.
				addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), sensorOffsetParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
			}
			break;
			case 7: {
				// break here leaves the switch, so no time param is created for these categories;
				// getOrdFromParamNameWithCategory resolves them to SylkTime slots instead.
				if (TIME.equalsIgnoreCase(categoryName) ||
						SET_TIME.equalsIgnoreCase(categoryName) ||
						SET_DATE.equalsIgnoreCase(categoryName)) {
					break;
				}
				createTimeParam(targetSylkDeviceFolder, sourceSylkDevice,categoryName,paramDetailsConfigSource, sourceSlotName);
			}
			break;
		}
	}

	/**
	 * Records how a source slot maps to the new composite slot. Key and value share the current
	 * path and the device folder name; only the slot part differs by direction. Sensor offsets
	 * return before any mapping or flagging. After the entry is stored, the param's own in and OUT
	 * slots are flagged through updateFlagsOnSylkParam.
	 */
	private void addSourceAndTargetPathMap(
			BIrmFolder targetSylkDeviceFolder, BSylkParam sylkParam, Slot targetParamSlot,
			String sourceSlotName, String categoryName) {
		if (null != categoryName && !categoryName.isEmpty()) {
			categoryName = "/" +categoryName;
		} else {
			categoryName = "";
		}
		// This return also skips updateFlagsOnSylkParam for sensor offsets.
		if(sylkParam instanceof BSensorOffsetParam) {
			return;
		}
		else if (sylkParam instanceof BSylkOutputParam && targetParamSlot.getName().equals(BSylkOutParam.Out.getName())) {
			// Outputs keep the source slot name on their composite slot, so key and value are
			// identical out-slot entities.
			compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, targetSylkDeviceFolder.getName(),sourceSlotName),ComponentSlotMapEntity.makeOutSlotEntity(pwd, targetSylkDeviceFolder.getName(), sourceSlotName));
		} else if (sylkParam instanceof BSylkInputOutputParam & targetParamSlot.getName().equals(BSylkInOutParam.Out.getName())) {
			// Example: FAN_SETPOINT with the InOut Out slot maps the out slot FAN_SETPOINT to
			// FAN_SETPOINT_Out, matching the composite slot added with that suffix.
			compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, targetSylkDeviceFolder.getName(), sourceSlotName),ComponentSlotMapEntity.makeOutSlotEntity(pwd, targetSylkDeviceFolder.getName(), sourceSlotName + "_Out"));
		} else if (sylkParam instanceof BSylkInputOutputParam && targetParamSlot.getName().equals(BSylkInOutParam.In.getName())) {
			// Example: FAN_SETPOINT with the InOut In slot maps the in slot FAN_SETPOINT to
			// FAN_SETPOINT_In.
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, targetSylkDeviceFolder.getName(), sourceSlotName),ComponentSlotMapEntity.makeInSlotEntity(pwd, targetSylkDeviceFolder.getName(), sourceSlotName + "_In"));
		} else {
			// Plain inputs, and any other pairing, map an in slot to the same name.
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, targetSylkDeviceFolder.getName(), sourceSlotName),ComponentSlotMapEntity.makeInSlotEntity(pwd, targetSylkDeviceFolder.getName(), sourceSlotName));
		}
		updateFlagsOnSylkParam(sylkParam);
	}

	@SuppressWarnings("unused")
	private String getPWDPathWithSylkDeviceFolder(String pwd, BIrmFolder targetSylkDeviceFolder) {
		String pwdPath = "";
		if (pwd.endsWith("/")) {
			pwdPath = pwd + targetSylkDeviceFolder.getName();
		} else {
			pwdPath = pwd + "/" +targetSylkDeviceFolder.getName();
		}
		return pwdPath;
	}

	/**
	 * Flags the param's own data slots with bit 4: in for inputs, OUT for outputs, both for InOut
	 * types. For a sensor offset it climbs two parents, first the config data and then its
	 * function block, and flags that block's Out slot when it is a BSylkOutParam; a param that has
	 * no parent yet is left alone.
	 */
	private static void updateFlagsOnSylkParam(BSylkParam sylkParam) {
		if (sylkParam instanceof BSensorOffsetParam) {
			BComplex uiParamter = sylkParam.getParent();
			if (null == uiParamter) {
				return;
			}
			BComplex irmParameter = uiParamter.getParent();
			if (irmParameter instanceof BSylkOutParam) {
				hideSlotOnComponent((BComponent) irmParameter, BSylkOutParam.Out);
			}
		} else if (sylkParam instanceof BSylkInputParam) {
			hideSlotOnComponent(sylkParam, BSylkInputParam.in);
		} else if (sylkParam instanceof BSylkOutputParam) {
			hideSlotOnComponent(sylkParam, BSylkOutputParam.OUT);
		} else if (sylkParam instanceof BSylkInputOutputParam) {
			hideSlotOnComponent(sylkParam, BSylkInputOutputParam.in);
			hideSlotOnComponent(sylkParam, BSylkInputOutputParam.OUT);
		}
	}

	/**
	 * Reads the time component ordinal. 0 builds a time-of-day input param with a single In
	 * composite slot; any other value builds a time-field InOut param with _In and _Out slots.
	 */
	private void createTimeParam(BIrmFolder targetSylkDeviceFolder,
			BSBusWallModule sourceSylkDevice, String categoryName,
			BParamDetailsConfig paramDetailsConfigSource, String sourceSlotName) {
		int timeValue = ((BInteger) paramDetailsConfigSource.get(TIME_COMP)).getInt();
		if (timeValue == ZERO) {
			BTimeOfDayParam timeOfDayParam = createTimeOfDayParam(categoryName, paramDetailsConfigSource, sourceSylkDevice.getName());
			// Flag bits are ORed in before the param is added to the folder; existing bits stay.
			timeOfDayParam.setFlags(BTimeOfDayParam.in, timeOfDayParam.getFlags(BTimeOfDayParam.in) | 0x400);
			addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), timeOfDayParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
			BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
			BSylkParamFunctionBlock irmSylkFb = (BSylkParamFunctionBlock) categoryAppFolder.get(paramDetailsConfigSource.getParameterName());
			MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInParam.In, SlotPath.escape(sourceSlotName),false);
			addSourceAndTargetPathMap(targetSylkDeviceFolder, timeOfDayParam, BSylkInParam.In, SlotPath.escape(sourceSlotName), categoryName);
		} else {
			BTimeFieldParam timeFieldParam = createTimeFieldParam(categoryName, paramDetailsConfigSource, sourceSylkDevice.getName());
			// Both the in and OUT slots of the time field get the extra bits 0x400 and 8.
			timeFieldParam.setFlags(BTimeFieldParam.in, timeFieldParam.getFlags(BTimeFieldParam.in) | 0x400 | 8);
			timeFieldParam.setFlags(BTimeFieldParam.OUT, timeFieldParam.getFlags(BTimeFieldParam.OUT) | 0x400 | 8);
			addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), timeFieldParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
			BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
			BSylkParamFunctionBlock irmSylkFb = (BSylkParamFunctionBlock) categoryAppFolder.get(paramDetailsConfigSource.getParameterName());
			MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.In, SlotPath.escape(sourceSlotName)+"_In", false, true);
			MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.Out, SlotPath.escape(sourceSlotName)+"_Out", true, true);
			addSourceAndTargetPathMap(targetSylkDeviceFolder, timeFieldParam, BSylkInOutParam.In, SlotPath.escape(sourceSlotName), categoryName);
			addSourceAndTargetPathMap(targetSylkDeviceFolder, timeFieldParam, BSylkInOutParam.Out, SlotPath.escape(sourceSlotName), categoryName);
		}
	}

	/**
	 * Fills a TR42 device. Unlike the TR7X builder, it always creates the occupancy status param
	 * and stores its ord on the device. The override command and bypass param are created together
	 * whenever the occupancy command is enabled, with no further condition.
	 */
	private void createTR42SylkDevice(BIrmFolder targetSylkDeviceFolder,
			BKFConfig bkfConfig, BTR42SylkDevice tr42SylkDevice,
			BSBusWallModule sourceSylkDevice,
			BGeneralSettingsConfig generalSettingsConfig) {
		tr42SylkDevice.setAddress(BTR4XWallModuleAddressEnum.make(generalSettingsConfig.getWallModuleAdress().getOrdinal()));
		tr42SylkDevice.setDeviceNameViewableByTenant(((BBoolean) generalSettingsConfig.get("viewDeviceName")).getBoolean());
		tr42SylkDevice.setLanguage(BLanguageEnum.make(generalSettingsConfig.getLanguage().getOrdinal()));
		tr42SylkDevice.setLanguageViewableEditableByTenant(((BBoolean) generalSettingsConfig.get("viewEditLang")).getBoolean());
		// Takes the option from the first home screen config, so the source must contain at least
		// one.
		tr42SylkDevice.setHomeScreenOptions(BHomeScreenOptionsEnum.make(bkfConfig.getHomeScreenConfig().getChildren(BHomeScreenDetailsConfig.class)[ZERO].getHomeScreenDisplay().getOrdinal()));
		createTR42Password(bkfConfig, tr42SylkDevice);
		
		createTR4XSylkParams(tr42SylkDevice, targetSylkDeviceFolder, bkfConfig, sourceSylkDevice);
		
		BOccupancyOverrideConfig occupancyOverrideConfigSource = bkfConfig.getOccupancyOverrideConfig();
		BOccupancyStatus occupancyStatus = new BOccupancyStatus();
		occupancyStatus.getTR7XConfig().setOccupancyStatusDisplay(
				BOccupancyStatusDisplayEnum.make(occupancyOverrideConfigSource.getOccupnacyStatusDisplay()));
		BSylkParamFunctionBlock irmSylkFb  = addParamToApplication("OccupancyStatus", occupancyStatus, sourceSylkDevice.getName(), targetSylkDeviceFolder);
		// The ord is taken after the status param has been added to the folder.
		tr42SylkDevice.setOccupancyStatusParam(occupancyStatus.getHandleOrd());
		MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInParam.In, SlotPath.escape("occupancy_status"), false);
		addSourceAndTargetPathMap(targetSylkDeviceFolder, occupancyStatus, BSylkInParam.In, SlotPath.escape("occupancy_status"), null);
		
		if (occupancyOverrideConfigSource.getEnableOccupancyCommand()) {
		BOccupancyOverrideCommand occupancyOverrideCommand = createTR42OccupancyOverrideCommand(occupancyOverrideConfigSource);
		irmSylkFb = addParamToApplication("OccupancyOverrideCommand", occupancyOverrideCommand, sourceSylkDevice.getName(), targetSylkDeviceFolder);
		MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkOutParam.Out, SlotPath.escape("OCCUPANCY_OVERRIDE"),true);
		addSourceAndTargetPathMap(targetSylkDeviceFolder, occupancyOverrideCommand, BSylkOutParam.Out,SlotPath.escape("OCCUPANCY_OVERRIDE"), null);
		// TR42 always gets a bypass param alongside the override command; createBypassParam's
		// conditions do not apply here.
		BBypassTimeParam bypassTimeParam = createTR42BypassParam();
		irmSylkFb  = addParamToApplication("BypassTimeParam", bypassTimeParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
		occupancyOverrideCommand.getTR4XConfig().setBypassTimeParam(bypassTimeParam.getHandleOrd());
		MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.In,SlotPath.escape(BYPASS_TIME) +"_In", false, true);
		MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.Out, SlotPath.escape(BYPASS_TIME) +"_Out",true, true);
		addSourceAndTargetPathMap(targetSylkDeviceFolder, bypassTimeParam, BSylkInOutParam.In,SlotPath.escape(BYPASS_TIME), null);
		addSourceAndTargetPathMap(targetSylkDeviceFolder, bypassTimeParam, BSylkInOutParam.Out,SlotPath.escape(BYPASS_TIME), null);
		}
		
		BFanCommandConfig fanCommandConfigSource = bkfConfig.getFanCommandConfig();
		if (fanCommandConfigSource.getEnableFanCommand()) {
			BFanCommand fanCommand = createTR42FanCommand(fanCommandConfigSource);
			irmSylkFb  = addParamToApplication("FanCommand", fanCommand, sourceSylkDevice.getName(), targetSylkDeviceFolder);
			MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.In, SlotPath.escape(FAN_SETPOINT)+"_In",false, true);
			MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.Out, SlotPath.escape(FAN_SETPOINT)+"_Out",true, true);
			addSourceAndTargetPathMap(targetSylkDeviceFolder, fanCommand, BSylkInOutParam.In,SlotPath.escape(FAN_SETPOINT), null);
			addSourceAndTargetPathMap(targetSylkDeviceFolder, fanCommand, BSylkInOutParam.Out,SlotPath.escape(FAN_SETPOINT), null);
		}
	}

	/**
	 * Creates TR4X parameters for types 2 to 5 only: network setpoints as InOut, temperature, CO2
	 * and humidity as outputs; other types are skipped. Creating a network setpoint also writes
	 * display-unit settings onto the device, so with several setpoints the last one processed
	 * wins.
	 */
	private void createTR4XSylkParams(BTR42SylkDevice tr42SylkDevice, BIrmFolder targetSylkDeviceFolder, BKFConfig bkfConfig, BSBusWallModule sourceSylkDevice) {
		BNetworkSetpointParam networkSetpointParam = null;
		BTemperatureParam temperatureParam = null;
		BCategoryParameterConfig categoryParameterConfig = bkfConfig.getCategoryParameterConfig();
		BCategoryDetailsConfig[] categoryDetailsConfigs = categoryParameterConfig.getChildren(BCategoryDetailsConfig.class);
		for (int i = 0; i < categoryDetailsConfigs.length ; i++) {
			BCategoryDetailsConfig categoryDetailsConfig = categoryDetailsConfigs[i];
			String categoryName = categoryDetailsConfig.getCategoryName();
			BParamDetailsConfig[] paramDetailsConfigs = categoryDetailsConfig.getChildren(BParamDetailsConfig.class);
			for (int j = 0; j < paramDetailsConfigs.length ; j++) {
				BParamDetailsConfig paramDetailsConfigSource = paramDetailsConfigs[j];
				// The slot name joins category and config name, as in the TR7X builder.
				String slotName = categoryName +"." + paramDetailsConfigSource.getName();
				int paramType = paramDetailsConfigSource.getParameterType().getOrdinal();
				switch(paramType) {
				case 0:
					break;
				case 1:
					break;
				case 2: {
					networkSetpointParam = createTR42NetworkSetpointParam(tr42SylkDevice, categoryName, paramDetailsConfigSource);
					addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), networkSetpointParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
					BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
					BSylkParamFunctionBlock irmSylkFb = (BSylkParamFunctionBlock) categoryAppFolder.get(paramDetailsConfigSource.getParameterName());
					MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.In, SlotPath.escape(slotName) + "_In", false, true);
					MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkInOutParam.Out, SlotPath.escape(slotName) + "_Out", true, true);
					addSourceAndTargetPathMap(targetSylkDeviceFolder, networkSetpointParam, BSylkInOutParam.In,
							SlotPath.escape(slotName), categoryName);
					addSourceAndTargetPathMap(targetSylkDeviceFolder, networkSetpointParam, BSylkInOutParam.Out,
							SlotPath.escape(slotName), categoryName);
				}
				break;
				case 3: {
					temperatureParam = createTR4XTemperatureParam(categoryName, paramDetailsConfigSource);
					addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), temperatureParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
					BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
					BSylkParamFunctionBlock irmSylkFb = (BSylkParamFunctionBlock) categoryAppFolder.get(paramDetailsConfigSource.getParameterName());
					MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkOutParam.Out, SlotPath.escape(slotName), true);
					addSourceAndTargetPathMap(targetSylkDeviceFolder, temperatureParam, BSylkOutParam.Out, SlotPath.escape(slotName), categoryName);
				}
				break;
				case 4: {
					BCO2Param co2Param = new BCO2Param();
					createCO2Param(categoryName, paramDetailsConfigSource, co2Param);
					addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), co2Param, sourceSylkDevice.getName(), targetSylkDeviceFolder);
					BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
					BSylkParamFunctionBlock irmSylkFb = (BSylkParamFunctionBlock) categoryAppFolder.get(paramDetailsConfigSource.getParameterName());
					MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkOutParam.Out, SlotPath.escape(slotName), true);
					addSourceAndTargetPathMap(targetSylkDeviceFolder, co2Param, BSylkOutParam.Out, SlotPath.escape(slotName), categoryName);
				}
				break;
				case 5: {
					BHumidityParam humidityParam = createTR4XHumidityParam(categoryName, paramDetailsConfigSource);
					addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), humidityParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
					BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
					BSylkParamFunctionBlock irmSylkFb = (BSylkParamFunctionBlock) categoryAppFolder.get(paramDetailsConfigSource.getParameterName());
					MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkOutParam.Out, SlotPath.escape(slotName), true);
					addSourceAndTargetPathMap(targetSylkDeviceFolder, humidityParam, BSylkOutParam.Out, SlotPath.escape(slotName), categoryName);
				}
				break;
				case 6:
					break;
				case 7:
					break;
				}
			}
		}
		// Only the last temperature and last setpoint seen are kept. When both exist, the
		// temperature unit is taken from the setpoint's wiresheet unit, replacing the tempUnit set
		// at creation.
		if (null != temperatureParam && null != networkSetpointParam) {
			updateTemeratureUnitsInTemperatureParam(temperatureParam, networkSetpointParam);
		}
	}

	private void updateTemeratureUnitsInTemperatureParam(
			BTemperatureParam temperatureParam,
			BNetworkSetpointParam networkSetpointParam) {
		temperatureParam.setTemperatureUnit(BParameterTempUnitsEnum.make(networkSetpointParam.getTR4XConfig().getWiresheetUnit().getOrdinal()));
	}

	/**
	 * TR40 builder: only the address and parameter types 3 (temperature), 4 (CO2) and 5
	 * (humidity), all as outputs. No password, occupancy, fan or system command params are
	 * created.
	 */
	private void createTR40SylkDevice(BIrmFolder targetSylkDeviceFolder,
			BKFConfig bkfConfig, BTR40SylkDevice sylkDevice,
			BSBusWallModule sourceSylkDevice,
			BGeneralSettingsConfig generalSettingsConfig) {
		sylkDevice.setAddress(BTR4XWallModuleAddressEnum.make(generalSettingsConfig.getWallModuleAdress().getOrdinal()));

		BCategoryParameterConfig categoryParameterConfig = bkfConfig.getCategoryParameterConfig();
		BCategoryDetailsConfig[] categoryDetailsConfigs = categoryParameterConfig.getChildren(BCategoryDetailsConfig.class);
		
		for (int i = 0; i < categoryDetailsConfigs.length ; i++) {
			BCategoryDetailsConfig categoryDetailsConfig = categoryDetailsConfigs[i];
			String categoryName = categoryDetailsConfig.getCategoryName();
			BParamDetailsConfig[] paramDetailsConfigs = categoryDetailsConfig.getChildren(BParamDetailsConfig.class);
			for (int j = 0; j < paramDetailsConfigs.length ; j++) {
				BParamDetailsConfig paramDetailsConfigSource = paramDetailsConfigs[j];
				String slotName = categoryName +"." + paramDetailsConfigSource.getName();
				int paramType = paramDetailsConfigSource.getParameterType().getOrdinal();
				switch(paramType) {
				case 3: {
					BTemperatureParam temperatureParam = createTR4XTemperatureParam(categoryName, paramDetailsConfigSource);
					// Replaces the unit taken from tempUnit with the source's sylkUnit, read as an
					// integer ordinal.
					temperatureParam.setTemperatureUnit(BParameterTempUnitsEnum.make(((BInteger) paramDetailsConfigSource.get("sylkUnit")).getInt()));
					addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), temperatureParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
					BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
					BSylkParamFunctionBlock irmSylkFb = (BSylkParamFunctionBlock) categoryAppFolder.get(paramDetailsConfigSource.getParameterName());
					MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkOutParam.Out, SlotPath.escape(slotName), true);
					addSourceAndTargetPathMap(targetSylkDeviceFolder, temperatureParam, BSylkOutParam.Out, SlotPath.escape(slotName), categoryName);
				}
				break;
				case 4: {
					BCO2Param co2Param = new BCO2Param();
					createCO2Param(categoryName, paramDetailsConfigSource, co2Param);
					addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), co2Param, sourceSylkDevice.getName(), targetSylkDeviceFolder);
					BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
					BSylkParamFunctionBlock irmSylkFb = (BSylkParamFunctionBlock) categoryAppFolder.get(paramDetailsConfigSource.getParameterName());
					MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkOutParam.Out, SlotPath.escape(slotName), true);
					addSourceAndTargetPathMap(targetSylkDeviceFolder, co2Param, BSylkOutParam.Out, SlotPath.escape(slotName), categoryName);
				}
				break;
				case 5: {
					BHumidityParam humidityParam = createTR4XHumidityParam(categoryName, paramDetailsConfigSource);
					addParamToApplicationWithCategory(categoryName, paramDetailsConfigSource.getParameterName(), humidityParam, sourceSylkDevice.getName(), targetSylkDeviceFolder);
					BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
					BSylkParamFunctionBlock irmSylkFb = (BSylkParamFunctionBlock) categoryAppFolder.get(paramDetailsConfigSource.getParameterName());
					MigratorUtil.addCompositeSlot(targetSylkDeviceFolder, irmSylkFb, BSylkOutParam.Out, SlotPath.escape(slotName), true);
					addSourceAndTargetPathMap(targetSylkDeviceFolder, humidityParam, BSylkOutParam.Out, SlotPath.escape(slotName), categoryName);
				}
				break;
				}
			}
		}
	}

	/**
	 * Returns a bypass param only when the occupied override is selected, its type is not
	 * continuous, and the override details carry an isNetworkBypass slot. The slot's presence
	 * decides, not its boolean value. Otherwise it returns null, and the caller skips bypass
	 * wiring.
	 */
	private BBypassTimeParam createBypassParam(
			BOccupancyOverrideConfig occupancyOverrideConfigSource) {
		BBypassTimeParam bypassTimeParam = null;
		if (((BBoolean) occupancyOverrideConfigSource.get(IS_OCC_SELECTED)).getBoolean()) {
			BOverrideDetailsConfig overrideDetailsConfigSource = (BOverrideDetailsConfig) occupancyOverrideConfigSource.get(OCC_OVERRIDE_DETAILS);
			BOverrideTypeEnum overrideTypeEnum = BOverrideTypeEnum.make(overrideDetailsConfigSource.getOverrideType());
			if (!overrideTypeEnum.equals(BOverrideTypeEnum.continuous)) {
				BValue isNetWorkBypass = overrideDetailsConfigSource.get(IS_NETWORK_BYPASS);
				if (null != isNetWorkBypass) {
					bypassTimeParam = new BBypassTimeParam();
				}
			}
		}
		return bypassTimeParam;
	}

	private BBypassTimeParam  createTR42BypassParam() {
		return new BBypassTimeParam();
	}
	
	/**
	 * Wraps a param in the function block matching its direction: input to BSylkInParam, output or
	 * sensor offset to BSylkOutParam, InOut to BSylkInOutParam. Any other type returns null
	 * without adding anything. The block goes directly into the device folder under paramName, and
	 * both the param and the block are bound to the device name.
	 */
	private static BSylkParamFunctionBlock addParamToApplication(String paramName, BSylkParam sylkParam,
			String sylkDeviceName, BIrmFolder targetSylkDeviceFolder) {
		BSylkParamFunctionBlock sylkParamFunctionBlock = null;
		if(sylkParam instanceof BSylkInputParam) {
			sylkParamFunctionBlock = new BSylkInParam();
			sylkParamFunctionBlock.getSylkConfigData().add(paramName, sylkParam);
		}	else if (sylkParam instanceof BSylkOutputParam || sylkParam instanceof BSensorOffsetParam ) {
            sylkParamFunctionBlock = new BSylkOutParam();
            sylkParamFunctionBlock.getSylkConfigData().add(paramName, sylkParam);
        } else if(sylkParam instanceof BSylkInputOutputParam){
            sylkParamFunctionBlock = new BSylkInOutParam();
            sylkParamFunctionBlock.getSylkConfigData().add(paramName, sylkParam);
        } else {
            return null;
        }
		// The param's device reference is a dynamic enum whose range holds only the device name,
		// selected at ordinal 0.
		sylkParam.setSylkDevice(BDynamicEnum.make(0,BEnumRange.make(new String[]{sylkDeviceName})));
		targetSylkDeviceFolder.add(paramName, sylkParamFunctionBlock);
		sylkParamFunctionBlock.setSylkDevice(sylkDeviceName);
		return sylkParamFunctionBlock;
	}

	/**
	 * Same wrapping as addParamToApplication, but the block goes into a subfolder named after the
	 * category, created on first use, so each category has one subfolder. An unsupported param
	 * type returns before any folder is created.
	 */
	private static void addParamToApplicationWithCategory(String categoryName, String paramName, BSylkParam sylkParam,
			String sylkDeviceName, BIrmFolder targetSylkDeviceFolder) {
		BSylkParamFunctionBlock sylkParamFunctionBlock = null;


		if(sylkParam instanceof BSylkInputParam) {
			sylkParamFunctionBlock = new BSylkInParam();
			sylkParamFunctionBlock.getSylkConfigData().add(paramName, sylkParam);
		} else if (sylkParam instanceof BSylkOutputParam || sylkParam instanceof BSensorOffsetParam ) {
            sylkParamFunctionBlock = new BSylkOutParam();
            sylkParamFunctionBlock.getSylkConfigData().add(paramName, sylkParam);
        } else if(sylkParam instanceof BSylkInputOutputParam){
            sylkParamFunctionBlock = new BSylkInOutParam();
            sylkParamFunctionBlock.getSylkConfigData().add(paramName, sylkParam);
        } else {
            return;
        }


		BIrmSubFolder categoryAppFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
		if (null == categoryAppFolder) {
			categoryAppFolder = new BIrmSubFolder();
			targetSylkDeviceFolder.add(categoryName, categoryAppFolder);
		}
		categoryAppFolder.add(paramName, sylkParamFunctionBlock);
		sylkParam.setSylkDevice(BDynamicEnum.make(0,BEnumRange.make(new String[]{sylkDeviceName})));
		sylkParamFunctionBlock.setSylkDevice(sylkDeviceName);
	}
	
	/**
	 * Time-of-day params are read-only for tenants: permission 1 if viewable, else 0.
	 */
	private BTimeOfDayParam createTimeOfDayParam(String categoryName,
			BParamDetailsConfig paramDetailsConfigSource, String sylkDeviceName) {
		BTimeOfDayParam timeOfDayParam  = new BTimeOfDayParam();
		timeOfDayParam.setCategory(categoryName);
		timeOfDayParam.setParamPermissions(BTenantReadParamPermissionsEnum.make(paramDetailsConfigSource.getViewableByTenant() ? ONE : ZERO));
		BSylkDeviceLabelDisplayConfig labelDisplayConfig = createDisplayLabelsConfig(paramDetailsConfigSource.getParameterBitset());
		timeOfDayParam.setSelectLabelsToShowOnScreen(labelDisplayConfig);
		timeOfDayParam.setSylkDevice(BDynamicEnum.make(0,BEnumRange.make(new String[]{sylkDeviceName})));
		return timeOfDayParam;
	}

	
	
	/**
	 * Copies permissions, decimals, step, time component and limits. The limits are read as BFloat
	 * here, unlike in updateLimitConfig, so they must hold numbers and not references to another
	 * parameter.
	 */
	private BTimeFieldParam createTimeFieldParam(String categoryName,
			BParamDetailsConfig paramDetailsConfigSource, String sylkDeviceName) {
		BTimeFieldParam timeFieldParam = new BTimeFieldParam();
		timeFieldParam.setCategory(categoryName);
		int paramPermissions;
		// Editable is checked first, so a param both editable and viewable gets 2.
		if (paramDetailsConfigSource.getEditableByTenant()) {
			paramPermissions = TWO;
		} else if (paramDetailsConfigSource.getViewableByTenant() ) {
			paramPermissions = ONE;
		} else {
			paramPermissions = ZERO;
		}
		timeFieldParam.setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(paramPermissions));
		timeFieldParam.setNumberOfDecimals(BParameterDecimalsEnum.make(((BInteger) paramDetailsConfigSource.get(NO_OF_DECIMALS)).getInt()));
		timeFieldParam.setIncrementDecrement(BIncrementDecrementValueEnum.make(((BInteger) paramDetailsConfigSource.get(INC_DEC)).getInt()));
		timeFieldParam.setTimeComponent(BTimeComponentEnum.make(((BInteger) paramDetailsConfigSource.get(TIME_COMP)).getInt()));
		timeFieldParam.setLowLimit(((BFloat) paramDetailsConfigSource.get(LOW_LIMIT)).getFloat());
		timeFieldParam.setHighLimit(((BFloat) paramDetailsConfigSource.get(HIGH_LIMIT)).getFloat());
		timeFieldParam.setSylkDevice(BDynamicEnum.make(0,BEnumRange.make(new String[]{sylkDeviceName})));
		return timeFieldParam;
	}

	/**
	 * Reads the Sensor, incDec, defaultText and noOfDecimals slots; permission checks editable
	 * before viewable.
	 */
	private BSensorOffsetParam createSensorOffsetParam(String categoryName, BParamDetailsConfig paramDetailsConfigSource) {
		BSensorOffsetParam sensorOffsetParam = new BSensorOffsetParam();
		sensorOffsetParam.setCategory(categoryName);
		int paramPermissions;
		if (paramDetailsConfigSource.getEditableByTenant()) {
			paramPermissions = TWO;
		} else if (paramDetailsConfigSource.getViewableByTenant() ) {
			paramPermissions = ONE;
		} else {
			paramPermissions = ZERO;
		}
		sensorOffsetParam.setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(paramPermissions));
		sensorOffsetParam.setSelectSensor(BParamSensorsEnum.make(((BInteger) paramDetailsConfigSource.get("Sensor")).getInt()));
		sensorOffsetParam.setIncrementDecrement(BIncrementDecrementValueEnum.make(((BInteger) paramDetailsConfigSource.get(INC_DEC)).getInt()));
		sensorOffsetParam.setDefaultValue(((BFloat) paramDetailsConfigSource.get("defaultText")).getFloat());
		
		BSylkDeviceLabelDisplayConfig labelDisplayConfig = createDisplayLabelsConfig(paramDetailsConfigSource.getParameterBitset());
		sensorOffsetParam.setSelectLabelsToShowOnScreen(labelDisplayConfig);
		sensorOffsetParam.setNumberOfDecimals(BParameterDecimalsEnum.make(((BInteger) paramDetailsConfigSource.get(NO_OF_DECIMALS)).getInt()));
		return sensorOffsetParam;
	}

	/**
	 * Builds a TR7X network setpoint. Enumerated setpoints get an enum definition and default
	 * value. Numeric ones get decimals and, outside SCHEDULE, the null flag, step and label bits.
	 * Permission precedence is editable 2, viewable 1, else 0.
	 */
	private BNetworkSetpointParam createNetworkSetpointParam(String categoryName,
			BParamDetailsConfig paramDetailsConfigSource) {
		BNetworkSetpointParam networkSetpointParam = new BNetworkSetpointParam();
		networkSetpointParam.setCategory(categoryName);
		int paramPermissions;
		if (paramDetailsConfigSource.getEditableByTenant()) {
			paramPermissions = TWO;
		} else if (paramDetailsConfigSource.getViewableByTenant() ) {
			paramPermissions = ONE;
		} else {
			paramPermissions = ZERO;
		}
		networkSetpointParam.setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(paramPermissions));

		boolean isEnumerator = paramDetailsConfigSource.getIsEnumerator();
		BTR7XNWSetpointAdditionalConfig tr7xConfig = networkSetpointParam.getTR7XConfig(); 
		if (isEnumerator) {
			// The enumerated flag is set only on this branch; numeric setpoints keep the config's
			// default value.
			tr7xConfig.setEnumerated(isEnumerator);
			BEnumRange enumRange = getEnumRangeForSylkParam(paramDetailsConfigSource);
			tr7xConfig.setEnumDefinition(BFacets.make("range", enumRange));
			tr7xConfig.setDefaultEnumValue(BDynamicEnum.make(paramDetailsConfigSource.getDefaultEnum().getOrdinal(), enumRange));
		} else {
			if (!categoryName.equalsIgnoreCase(SCHEDULE)) {
			networkSetpointParam.setAllowNullValue(((BBoolean) paramDetailsConfigSource.get(ALLOW_NULL_CHECK)).getBoolean());
			tr7xConfig.setIncrementDecrement(BIncrementDecrementValueEnum.make(((BInteger) paramDetailsConfigSource.get(INC_DEC)).getInt()));
			BSylkDeviceLabelDisplayConfig labelDisplayConfig = createDisplayLabelsConfig(paramDetailsConfigSource.getParameterBitset());
			tr7xConfig.setSelectLabelsToShowOnScreen(labelDisplayConfig);
			}
			// Decimals are set for numeric setpoints in every category, SCHEDULE included.
			tr7xConfig.setNumberOfDecimals(BParameterDecimalsEnum.make(((BInteger) paramDetailsConfigSource.get(NO_OF_DECIMALS)).getInt()));
		}
		return networkSetpointParam;
	}

	/**
	 * Returns the source enum range, extended with the default entry when its ordinal is missing,
	 * so the default value always names an entry in the range.
	 */
	private BEnumRange getEnumRangeForSylkParam(BParamDetailsConfig paramDetailsConfigSource) {
		BEnumRange enumRange = paramDetailsConfigSource.getEnumRange();
		if (!isDefaultEnumOrdinalWithinEnumRange(enumRange, paramDetailsConfigSource.getDefaultEnum().getOrdinal())) {
			enumRange = getEnumRangeIfDefaultEnumNotIncluded(enumRange, paramDetailsConfigSource.getDefaultEnum().getOrdinal(), paramDetailsConfigSource.getDefaultEnum().getTag());
		}
		return enumRange;
	}

	/**
	 * TR42 permissions have two levels only: 2 when editable, otherwise 0, even if the tenant may
	 * view. Display unit and its tenant flag are written onto the device itself. Limits are parsed
	 * from the slots' text, so non-numeric text throws NumberFormatException out of this method.
	 */
	private BNetworkSetpointParam createTR42NetworkSetpointParam(
			BTR42SylkDevice tr42SylkDevice, String categoryName,
			BParamDetailsConfig paramDetailsConfigSource) {
		BNetworkSetpointParam networkSetpointParam = new BNetworkSetpointParam();
		networkSetpointParam.setCategory(categoryName);
		int paramPermissions;
		if (paramDetailsConfigSource.getEditableByTenant()) {
			paramPermissions = TWO;
		} else  {
			paramPermissions = ZERO;
		}
		networkSetpointParam.setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(paramPermissions));
		networkSetpointParam.setAllowNullValue(((BBoolean) paramDetailsConfigSource.get(ALLOW_NULL_CHECK)).getBoolean());
		BTR42NWSetpointAdditionalConfig tr42Config = networkSetpointParam.getTR4XConfig();
		tr42Config.setDisplayType(BSetpointTypesEnum.make(paramDetailsConfigSource.getSetPointType().getOrdinal()));
		tr42Config.setSetpointType(BTr42SetptTypeEnum.make(((BInteger) paramDetailsConfigSource.get("stptType")).getInt()));
		tr42Config.setNumberOfDecimals(BTR4XParameterDecimalsEnum.make(((BInteger) paramDetailsConfigSource.get(NO_OF_DECIMALS)).getInt()));
		tr42SylkDevice.setDisplayUnit(BParameterTempUnitsEnum.make(((BInteger) paramDetailsConfigSource.get("displayUnit")).getInt()));
		tr42SylkDevice.setUnitViewableEditablebyTenant(((BBoolean) paramDetailsConfigSource.get("viewEditDispUnit")).getBoolean());
		tr42Config.setWiresheetUnit(BParameterTempUnitsEnum.make(((BInteger) paramDetailsConfigSource.get("sylkUnit")).getInt()));
		tr42Config.setIncrementDecrement(BTR42IncrementDecrementValueEnum.make(((BInteger) paramDetailsConfigSource.get(INC_DEC)).getInt()));
		String lowLimit = paramDetailsConfigSource.get(LOW_LIMIT).toString();
		String highLimit = paramDetailsConfigSource.get(HIGH_LIMIT).toString();
		tr42Config.setLowLimit(Float.parseFloat(lowLimit));
		tr42Config.setHighLimit(Float.parseFloat(highLimit));
		return networkSetpointParam;
	}
	
	/**
	 * Builds a value-from-wall-module param. Enumerated params get an enum definition and default;
	 * numeric ones get the null flag, decimals, step, default value and label bits. Permission
	 * precedence is editable 2, viewable 1, else 0.
	 */
	private BValueFromWallModuleParam createValueFromWallModuleParam(String categoryName,
			BParamDetailsConfig paramDetailsConfigSource) {
		BValueFromWallModuleParam valueFromWallModuleParam = new BValueFromWallModuleParam();
		valueFromWallModuleParam.setCategory(categoryName);
		int paramPermissions;
		if (paramDetailsConfigSource.getEditableByTenant()) {
			paramPermissions = TWO;
		} else if (paramDetailsConfigSource.getViewableByTenant() ) {
			paramPermissions = ONE;
		} else {
			paramPermissions = ZERO;
		}
		valueFromWallModuleParam.setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(paramPermissions));


		boolean isEnumerator = paramDetailsConfigSource.getIsEnumerator();
		valueFromWallModuleParam.setEnumerated(isEnumerator);
		if (isEnumerator) {
			BEnumRange enumRange = getEnumRangeForSylkParam(paramDetailsConfigSource);
			valueFromWallModuleParam.setEnumDefinition(BFacets.make("range", enumRange));
			valueFromWallModuleParam.setDefaultEnumValue(BDynamicEnum.make(paramDetailsConfigSource.getDefaultEnum().getOrdinal(), enumRange));
		} else {
			valueFromWallModuleParam.setAllowNullValue(((BBoolean) paramDetailsConfigSource.get(ALLOW_NULL_CHECK)).getBoolean());
			valueFromWallModuleParam.setNumberOfDecimals(BParameterDecimalsEnum.make(((BInteger) paramDetailsConfigSource.get(NO_OF_DECIMALS)).getInt()));
			valueFromWallModuleParam.setIncrementDecrement(BIncrementDecrementValueEnum.make(((BInteger) paramDetailsConfigSource.get(INC_DEC)).getInt()));
			float defaultValue = ((BFloat) paramDetailsConfigSource.get("defaultText")).getFloat();
			// A default of exactly Float.MAX_VALUE is stored as NaN. Example: 3.4028235E38 becomes
			// NaN, while 21.5 stays 21.5.
			valueFromWallModuleParam.setDefaultValue(isFloatMaxValue(defaultValue) ? Float.NaN : defaultValue);
			BSylkDeviceLabelDisplayConfig labelDisplayConfig = createDisplayLabelsConfig(paramDetailsConfigSource.getParameterBitset());
			valueFromWallModuleParam.setSelectLabelsToShowOnScreen(labelDisplayConfig);
		}
		return valueFromWallModuleParam;
	}

	/**
	 * Widens both floats to double through BigDecimal.valueOf and compares; equal only when the
	 * value is exactly Float.MAX_VALUE.
	 */
	private boolean isFloatMaxValue(float value) {
		return (BigDecimal.valueOf(value).compareTo(BigDecimal.valueOf(Float.MAX_VALUE)) == 0 );
	}

	/**
	 * Linear scan of the range's ordinals; an empty range always gives false.
	 */
	private boolean isDefaultEnumOrdinalWithinEnumRange(BEnumRange enumRange, int defaultEnumOrdinal) {
		int[] ordinals = enumRange.getOrdinals();
		for (int i = 0; i < ordinals.length; i++) {
			if (ordinals[i] == defaultEnumOrdinal) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a range one entry longer than the source: the original ordinals and tags in their
	 * order, then the default ordinal and tag at the end. Example: ordinals 0 and 1 tagged Off and
	 * On, plus default ordinal 5 tagged Auto, give ordinals 0, 1, 5 and tags Off, On, Auto.
	 */
	private BEnumRange getEnumRangeIfDefaultEnumNotIncluded(
			BEnumRange enumRange, int defaultEnumOrdinal, String tag) {
		int[] ordinals = new int[enumRange.getOrdinals().length+1];
		String[] enumNames = new String[enumRange.getOrdinals().length+1];
		String tagFromEnumRange;
		int[] ordinalsFromEnumRange = enumRange.getOrdinals();
		for (int i = 0; i < ordinalsFromEnumRange.length; i++) {
			ordinals[i] = ordinalsFromEnumRange[i];
		}
		ordinals[ordinalsFromEnumRange.length] = defaultEnumOrdinal;
		for (int i = 0; i < ordinalsFromEnumRange.length; i++) {
			tagFromEnumRange =  enumRange.get(ordinals[i]).getTag();
			enumNames[i] = tagFromEnumRange;
		}
		enumNames[ordinalsFromEnumRange.length] = tag;
		return BEnumRange.make(ordinals, enumNames);
	}
 	/**
 	 * Each limit is either a number or a reference to another parameter. Numeric text sets a fixed
 	 * limit; other text is split at dots, and the first two parts give the category and parameter
 	 * whose ord becomes the limit source. Example: "20.5" sets 20.5, while "Setpoints.MinCool"
 	 * resolves MinCool in the Setpoints folder. Reference text must contain a dot, and the
 	 * referenced parameter must already exist, which is why this runs in the second pass.
 	 */
 	private void updateLimitConfig(BParamLimitConfig limitConfig, BParamDetailsConfig paramDetailsConfigSource, BIrmFolder targetSylkDeviceFolder) {
		String lowLimit = paramDetailsConfigSource.get(LOW_LIMIT).toString();
		String highLimit = paramDetailsConfigSource.get(HIGH_LIMIT).toString();
		String[] categoryParamName;
		BOrd ord;
		try {
			limitConfig.setLowLimit(Float.parseFloat(lowLimit));
		} catch (NumberFormatException e) {
			// not a number: the limit names another parameter as "category.param"
			categoryParamName = lowLimit.split("\\.");
			ord = getOrdFromParamNameWithCategory(targetSylkDeviceFolder, categoryParamName[0], categoryParamName[1], paramDetailsConfigSource);
			limitConfig.setLowLimitFromSylkParam(ord);
		}
		try {
			limitConfig.setHighLimit(Float.parseFloat(highLimit));
		} catch (NumberFormatException e) {
			categoryParamName = highLimit.split("\\.");
			ord = getOrdFromParamNameWithCategory(targetSylkDeviceFolder, categoryParamName[0], categoryParamName[1], paramDetailsConfigSource);
			limitConfig.setHighLimitFromSylkParam(ord);
		}
	}

	/**
	 * Read-only for tenants, 1 if viewable and 0 otherwise. Label bits are set for both enumerated
	 * and numeric params, and decimals only for numeric ones.
	 */
	private BValueFromControllerParam createValueFromControllerParam(String categoryName,
			BParamDetailsConfig paramDetailsConfigSource) {
		BValueFromControllerParam valueFromControllerParam = new BValueFromControllerParam();
		valueFromControllerParam.setCategory(categoryName);
		valueFromControllerParam.setParamPermissions(BTenantReadParamPermissionsEnum.make(paramDetailsConfigSource.getViewableByTenant() ? ONE : ZERO));



		boolean isEnumerator = paramDetailsConfigSource.getIsEnumerator();
		valueFromControllerParam.setEnumerated(isEnumerator);
		if (isEnumerator) {
			BEnumRange enumRange = getEnumRangeForSylkParam(paramDetailsConfigSource);
			valueFromControllerParam.setEnumDefinition(BFacets.make("range", enumRange));
			valueFromControllerParam.setDefaultEnumValue(BDynamicEnum.make(paramDetailsConfigSource.getDefaultEnum().getOrdinal(), enumRange));
		} else {
			valueFromControllerParam.setNumberOfDecimals(BParameterDecimalsEnum.make(((BInteger) paramDetailsConfigSource.get(NO_OF_DECIMALS)).getInt()));
		}
		BSylkDeviceLabelDisplayConfig labelDisplayConfig = createDisplayLabelsConfig(paramDetailsConfigSource.getParameterBitset());
		valueFromControllerParam.setSelectLabelsToShowOnScreen(labelDisplayConfig);
		return valueFromControllerParam;
	}
	
	/**
	 * Fills an already created CO2 param in place; only the category and a read-only permission
	 * are set.
	 */
	private void createCO2Param(String categoryName,
			BParamDetailsConfig paramDetailsConfigSource, BCO2Param co2Param) {
		co2Param.setCategory(categoryName);
		co2Param.setParamPermissions(BTenantReadParamPermissionsEnum.make(paramDetailsConfigSource.getViewableByTenant() ? ONE : ZERO));
	}

	/**
	 * TR7X humidity param: decimals, default sensor offset and label bits go into its TR7X config.
	 */
	private BHumidityParam createHumidityParam(String categoryName,
			BParamDetailsConfig paramDetailsConfigSource) {
		BHumidityParam humidityParam = new BHumidityParam();
		humidityParam.setCategory(categoryName);
		humidityParam.setParamPermissions(BTenantReadParamPermissionsEnum.make(paramDetailsConfigSource.getViewableByTenant() ? ONE : ZERO));
		BTR7XHumidityParamAdditionalConfig tr7xConfig = humidityParam.getTR7XConfig();
		tr7xConfig.setNumberOfDecimals(BParameterDecimalsEnum.make(((BInteger) paramDetailsConfigSource.get(NO_OF_DECIMALS)).getInt()));
		tr7xConfig.setDefaultSensorOffsetValue(((BFloat) paramDetailsConfigSource.get(DEFAULT_SENSOR)).getFloat());
		BSylkDeviceLabelDisplayConfig labelDisplayConfig = createDisplayLabelsConfig(paramDetailsConfigSource.getParameterBitset());
		tr7xConfig.setSelectLabelsToShowOnScreen(labelDisplayConfig);
		return humidityParam;
	}

	
	/**
	 * TR4X humidity param: same source slots as the TR7X variant, but the TR4X decimals enum and
	 * no label bits.
	 */
	private BHumidityParam createTR4XHumidityParam(String categoryName,
			BParamDetailsConfig paramDetailsConfigSource) {
		BHumidityParam humidityParam = new BHumidityParam();
		humidityParam.setCategory(categoryName);
		humidityParam.setParamPermissions(BTenantReadParamPermissionsEnum.make(paramDetailsConfigSource.getViewableByTenant() ? ONE : ZERO));
		BTR4XHumidityParamAdditionalConfig tr42Config = humidityParam.getTR4XConfig();
		tr42Config.setNumberOfDecimals(BTR4XParameterDecimalsEnum.make(((BInteger) paramDetailsConfigSource.get(NO_OF_DECIMALS)).getInt()));
		tr42Config.setDefaultSensorOffsetValue(((BFloat) paramDetailsConfigSource.get(DEFAULT_SENSOR)).getFloat());
		return humidityParam;
	}

	/**
	 * TR7X temperature param: the unit is read from tempUnit; decimals, default sensor offset and
	 * label bits go into the TR7X config.
	 */
	private BTemperatureParam createTemperatureParam(String categoryName,
			BParamDetailsConfig paramDetailsConfigSource) {
		BTemperatureParam temperatureParam = new BTemperatureParam();
		temperatureParam.setCategory(categoryName);
		temperatureParam.setParamPermissions(BTenantReadParamPermissionsEnum.make(paramDetailsConfigSource.getViewableByTenant() ? ONE : ZERO));
		temperatureParam.setTemperatureUnit(BParameterTempUnitsEnum.make(((BInteger) paramDetailsConfigSource.get("tempUnit")).getInt()));
		BTR7XTempParamAdditionalConfig tr7xConfig = temperatureParam.getTR7XConfig();
		tr7xConfig.setNumberOfDecimals(BParameterDecimalsEnum.make(((BInteger) paramDetailsConfigSource.get(NO_OF_DECIMALS)).getInt()));
		tr7xConfig.setDefaultSensorOffsetValue(((BFloat) paramDetailsConfigSource.get(DEFAULT_SENSOR)).getFloat());
		BSylkDeviceLabelDisplayConfig labelDisplayConfig = createDisplayLabelsConfig(paramDetailsConfigSource.getParameterBitset());
		tr7xConfig.setSelectLabelsToShowOnScreen(labelDisplayConfig);
		return temperatureParam;
	}

	/**
	 * TR4X temperature param without label bits. createTR4XSylkParams and createTR40SylkDevice may
	 * replace the unit afterwards.
	 */
	private BTemperatureParam createTR4XTemperatureParam(String categoryName,
			BParamDetailsConfig paramDetailsConfigSource) {
		BTemperatureParam temperatureParam = new BTemperatureParam();
		temperatureParam.setCategory(categoryName);
		temperatureParam.setParamPermissions(BTenantReadParamPermissionsEnum.make(paramDetailsConfigSource.getViewableByTenant() ? ONE : ZERO));
		temperatureParam.setTemperatureUnit(BParameterTempUnitsEnum.make(((BInteger) paramDetailsConfigSource.get("tempUnit")).getInt()));
		BTR4XTempParamAdditionalConfig tr42Config = temperatureParam.getTR4XConfig();
		tr42Config.setNumberOfDecimals(BTR4XParameterDecimalsEnum.make(((BInteger) paramDetailsConfigSource.get(NO_OF_DECIMALS)).getInt()));
		tr42Config.setDefaultSensorOffsetValue(((BFloat) paramDetailsConfigSource.get(DEFAULT_SENSOR)).getFloat());
		return temperatureParam;
	}

	/**
	 * Copies the four status values off, heat, cool and reheat one to one.
	 */
	private BSystemStatus createSystemStatus(BSysStatusAndCommandConfig sysStatusAndCommandConfigSource) {
		BSystemStatus systemStatusDest = new BSystemStatus();
		BSystemStatusValues systemStatusValuesDest = systemStatusDest.getSystemStatusValues();
		BSystemStatusValuesConfig sysStatusValuesConfigSource = sysStatusAndCommandConfigSource.getSysStatusValuesConfig();
		systemStatusValuesDest.setOff((sysStatusValuesConfigSource.getSysOff()));
		systemStatusValuesDest.setHeat((sysStatusValuesConfigSource.getSysHeat()));
		systemStatusValuesDest.setCool((sysStatusValuesConfigSource.getSysCool()));
		systemStatusValuesDest.setReheat((sysStatusValuesConfigSource.getSysReheat()));
		return systemStatusDest;
	}

	/**
	 * The command list and default command are enum ordinals read from SysCommand and
	 * DefaultSysCommand. The five command values are copied, with SysEmergency going to
	 * emergencyHeat.
	 */
	private BSystemCommand createSystemCommand(BSysStatusAndCommandConfig sysStatusAndCommandConfigSource) {
		BSystemCommand systemCommandDest = new BSystemCommand();
		systemCommandDest.setSystemCommands(BSystemCommandEnum.make(((BInteger) sysStatusAndCommandConfigSource.get("SysCommand")).getInt()));
		systemCommandDest.setDefaultSystemCommand(BDefaultSystemCommandEnum.make(((BInteger) sysStatusAndCommandConfigSource.get("DefaultSysCommand")).getInt()));
		BSystemCommandValuesConfig sysCmdValuesConfigSource = sysStatusAndCommandConfigSource.getSysCmdValuesConfig();
		BSystemCommandValues systemCommandValuesDest = systemCommandDest.getSystemCommandValues();
		systemCommandValuesDest.setOff(sysCmdValuesConfigSource.getSysOff());
		systemCommandValuesDest.setAuto(sysCmdValuesConfigSource.getSysAuto());
		systemCommandValuesDest.setHeat(sysCmdValuesConfigSource.getSysHeat());
		systemCommandValuesDest.setCool(sysCmdValuesConfigSource.getSysCool());
		systemCommandValuesDest.setEmergencyHeat(sysCmdValuesConfigSource.getSysEmergency());
		systemCommandDest.setSetAsNetworkSetpoint(sysStatusAndCommandConfigSource.getEnableNetworkSetpoint());
		return systemCommandDest;
	}

	/**
	 * TR7X fan command: fan states and default state are read as ordinals, then the six values and
	 * the network-setpoint flag are copied.
	 */
	private BFanCommand createFanCommand(BFanCommandConfig fanCommandConfigSource) {
		BFanCommand fanCommandDest = new BFanCommand();
		fanCommandDest.setFanStates(BFanStateEnum.make(((BInteger) fanCommandConfigSource.get("FanStatus")).getInt()));
		fanCommandDest.getTR7XConfig().setDefaultFanState(BDefaultFanStateEnum.make(((BInteger) fanCommandConfigSource.get("DefaultFanState")).getInt()));
		BFanCommandValues fanStatusValuesDest = fanCommandDest.getFanStatusValues();
		BFanCommandValuesConfig fanCommandValuesConfigSource = fanCommandConfigSource.getFanCommandValuesConfig();
		setFanStatusValues(fanStatusValuesDest, fanCommandValuesConfigSource);
		fanCommandDest.setSetAsNetworkSetpoint(fanCommandConfigSource.getEnableNetworkSetpoint());
		return fanCommandDest;
	}
	
	/**
	 * TR42 fan command: same fan states and values as the TR7X variant, without the default fan
	 * state or the network-setpoint flag.
	 */
	private BFanCommand createTR42FanCommand(BFanCommandConfig fanCommandConfigSource) {
		BFanCommand fanCommandDest = new BFanCommand();
		fanCommandDest.setFanStates(BFanStateEnum.make(((BInteger) fanCommandConfigSource.get("FanStatus")).getInt()));
		BFanCommandValues fanStatusValuesDest = fanCommandDest.getFanStatusValues();
		BFanCommandValuesConfig fanCommandValuesConfigSource = fanCommandConfigSource.getFanCommandValuesConfig();
		setFanStatusValues(fanStatusValuesDest, fanCommandValuesConfigSource);
		return fanCommandDest;
	}


	/**
	 * Copies off, on, auto, low, medium and high one to one.
	 */
	private void setFanStatusValues(BFanCommandValues fanStatusValuesDest, BFanCommandValuesConfig fanCommandValuesConfigSource) {
		fanStatusValuesDest.setOff(fanCommandValuesConfigSource.getFanOff());
		fanStatusValuesDest.setOn(fanCommandValuesConfigSource.getFanOn());
		fanStatusValuesDest.setAuto(fanCommandValuesConfigSource.getFanAuto());
		fanStatusValuesDest.setLow(fanCommandValuesConfigSource.getFanLow());
		fanStatusValuesDest.setMedium(fanCommandValuesConfigSource.getFanMedium());
		fanStatusValuesDest.setHigh(fanCommandValuesConfigSource.getFanHigh());
	}

	/**
	 * Copies the occupancy values, then fills one override settings block per selected target
	 * state (occupied, unoccupied, standby), each from its own source details slot; unselected
	 * states keep their defaults.
	 */
	private BOccupancyOverrideCommand createOccupancyOverrideCommand(
			BOccupancyOverrideConfig occupancyOverrideConfigSource) {
		BOccupancyOverrideCommand overrideCommandDest = null;
		overrideCommandDest = new BOccupancyOverrideCommand();
		BTR7XOccupancyOverrideAdditionalConfig tr7xConfig = overrideCommandDest.getTR7XConfig();
		updateOccupancyValues(occupancyOverrideConfigSource, tr7xConfig);
		if (((BBoolean) occupancyOverrideConfigSource.get(IS_OCC_SELECTED)).getBoolean()) {
			BOverrideDetailsConfig overrideDetailsConfigSource = (BOverrideDetailsConfig) occupancyOverrideConfigSource.get(OCC_OVERRIDE_DETAILS);
			com.honeywell.sylkdevice.configuration.BOverrideDetailsConfig overrideSettingsDest = tr7xConfig.getOverrideToOccupiedSettings();
			overrideSettingsDest.setOverrideOccupiedState(true);
			updateOverrideDetails(overrideDetailsConfigSource, overrideSettingsDest);
		}
		if (((BBoolean) occupancyOverrideConfigSource.get("isUnOccupiedSelected")).getBoolean()) {
			BOverrideDetailsConfig overrideDetailsConfigSource = (BOverrideDetailsConfig) occupancyOverrideConfigSource.get("UnOccOverrideDetails");
			com.honeywell.sylkdevice.configuration.BOverrideDetailsConfig overrideSettingsDest = tr7xConfig.getOverrideToUnoccupiedSettings();
			overrideSettingsDest.setOverrideUnoccupiedState(true);
			updateOverrideDetails(overrideDetailsConfigSource, overrideSettingsDest);
		}
		if (((BBoolean) occupancyOverrideConfigSource.get("isStandbySelected")).getBoolean()) {
			BOverrideDetailsConfig overrideDetailsConfigSource = (BOverrideDetailsConfig) occupancyOverrideConfigSource.get("StandbyOverrideDetails");
			com.honeywell.sylkdevice.configuration.BOverrideDetailsConfig overrideSettingsDest = tr7xConfig.getOverrideToStandbySettings();
			overrideSettingsDest.setOverrideStandbyState(true);
			updateOverrideDetails(overrideDetailsConfigSource, overrideSettingsDest);
		}
		return overrideCommandDest;
	}
	
	/**
	 * TR42 override setup. Type 1 with an isNetworkBypass slot present uses network bypass time
	 * only; type 1 without it is timed in hours, with minTimeHours copied as an ordinal; any other
	 * type disables override in the wall module. The occupied-state flag in the TR7X config is set
	 * in every case.
	 */
	private BOccupancyOverrideCommand createTR42OccupancyOverrideCommand(
			BOccupancyOverrideConfig occupancyOverrideConfigSource) {
		BOccupancyOverrideCommand overrideCommandDest = null;
		overrideCommandDest = new BOccupancyOverrideCommand();
		BTR42OccupancyOverrideAdditionalConfig tr42Config = overrideCommandDest.getTR4XConfig();
		BOverrideDetailsConfig overrideDetailsConfigSource  = ((BOverrideDetailsConfig) occupancyOverrideConfigSource.get(OCC_OVERRIDE_DETAILS));
		if(overrideDetailsConfigSource.getOverrideType() == 1 /*timed*/){
			 BValue isNetWorkBypass = overrideDetailsConfigSource.get(IS_NETWORK_BYPASS);
			 if (null != isNetWorkBypass) {
				 tr42Config.setOverrideType(BTR42OverrideTypeEnum.useNetworkBypassTimeOnly);
			 } else {
				 tr42Config.setOverrideType(BTR42OverrideTypeEnum.timedOverrideInHours);
				 tr42Config.setOverrideTimeHours(BTR42OverrideTimeHoursEnum.make(((BInteger) overrideDetailsConfigSource.get("minTimeHours")).getInt()));
			 }
		}else{
			tr42Config.setOverrideType(BTR42OverrideTypeEnum.disabledInWallmodule);
		}
		overrideCommandDest.getTR7XConfig().getOverrideToOccupiedSettings().setOverrideOccupiedState(true);
		return overrideCommandDest;
	}

	/**
	 * Continuous overrides copy only the type. Otherwise, a present isNetworkBypass slot copies
	 * its boolean and nothing else; without it, timedHours copies hour and minute limits, and
	 * every other type copies day limits.
	 */
	private void updateOverrideDetails(BOverrideDetailsConfig overrideDetailsConfigSource,com.honeywell.sylkdevice.configuration.BOverrideDetailsConfig overrideToOccupiedSettingsDest) {
		BOverrideTypeEnum overrideTypeEnum = BOverrideTypeEnum.make(overrideDetailsConfigSource.getOverrideType());
		overrideToOccupiedSettingsDest.setOverrideType(overrideTypeEnum);
		if (!overrideTypeEnum.equals(BOverrideTypeEnum.continuous)) {
			BValue isNetWorkBypass = overrideDetailsConfigSource.get(IS_NETWORK_BYPASS);
			 if (null != isNetWorkBypass) {
				 overrideToOccupiedSettingsDest.setUseNetworkBypassTimeOnly(((BBoolean)isNetWorkBypass).getBoolean());
			} else if (overrideTypeEnum.equals( BOverrideTypeEnum.timedHours)) {
				overrideToOccupiedSettingsDest.setMinTimeHours(((BInteger) overrideDetailsConfigSource.get("minTimeHours")).getInt());
				overrideToOccupiedSettingsDest.setMaxTimeHours(((BInteger) overrideDetailsConfigSource.get("maxTimeHours")).getInt());
				overrideToOccupiedSettingsDest.setMinTimeMinutes(((BInteger) overrideDetailsConfigSource.get("minTimeMinutes")).getInt());
				overrideToOccupiedSettingsDest.setMaxTimeMinutes(((BInteger) overrideDetailsConfigSource.get("maxTimeMinutes")).getInt());
			} else {
				overrideToOccupiedSettingsDest.setMinTimeDays(((BInteger) overrideDetailsConfigSource.get("minTimeDays")).getInt());
				overrideToOccupiedSettingsDest.setMaxTimeDays(((BInteger) overrideDetailsConfigSource.get("maxTimeDays")).getInt());
			}
		}
	}

	/**
	 * Copies the occupied, unoccupied, standby, bypass and null values one to one.
	 */
	private void updateOccupancyValues(
			BOccupancyOverrideConfig occupancyOverrideConfigSource,
			BTR7XOccupancyOverrideAdditionalConfig tr7xConfig) {
		BOccupancyValuesConfig occupancyValuesConfigSource = occupancyOverrideConfigSource.getOccupancyValuesConfig();
		BOccupancyValues occupancyValuesDest = tr7xConfig.getOccupancyValues();
		occupancyValuesDest.setOccupied(occupancyValuesConfigSource.getOccupied());
		occupancyValuesDest.setUnoccupied(occupancyValuesConfigSource.getUnoccupied());
		occupancyValuesDest.setStandby(occupancyValuesConfigSource.getStandby());
		occupancyValuesDest.setBypass(occupancyValuesConfigSource.getBypass());
		occupancyValuesDest.setNull(occupancyValuesConfigSource.getNull());
	}

	/**
	 * Copies enable flag, label and formatted password into a new password config and sets it on
	 * the TR7X device.
	 */
	private void createPassword(BKFConfig bkfConfig, BTR7XSylkDevice tr7xSylkDevice) {
		BPasswordConfig passwordConfigSource = bkfConfig.getPasswordConfig();
		com.honeywell.sylkdevice.configuration.BPasswordConfig passwordConfigDest = new com.honeywell.sylkdevice.configuration.BPasswordConfig();
		passwordConfigDest.setEnablePasswordProtection(passwordConfigSource.getEnablePwdProtection());
		passwordConfigDest.setPasswordLabel(passwordConfigSource.getPwdLabel());
		passwordConfigDest.setPassword(getFormattedStringEquivalentForPassword(passwordConfigSource));
		tr7xSylkDevice.setPasswordProtection(passwordConfigDest);
	}

	/**
	 * Formats as at least four digits with leading zeros: 42 gives "0042", 12345 stays "12345",
	 * and -5 gives "-005". The source value is first cast to int, which drops any fraction.
	 */
	private String getFormattedStringEquivalentForPassword(BPasswordConfig passwordConfigSource) {
		return String.format("%04d", Integer.parseInt(String.valueOf(((int) passwordConfigSource.getPassword()))));
	}
	
	/**
	 * Same password copy as createPassword, stored on a TR42 device.
	 */
	private void createTR42Password(BKFConfig bkfConfig, BTR42SylkDevice tr42SylkDevice) {
		BPasswordConfig passwordConfigSource = bkfConfig.getPasswordConfig();
		com.honeywell.sylkdevice.configuration.BPasswordConfig passwordConfigDest = new com.honeywell.sylkdevice.configuration.BPasswordConfig();
		passwordConfigDest.setEnablePasswordProtection(passwordConfigSource.getEnablePwdProtection());
		passwordConfigDest.setPasswordLabel(passwordConfigSource.getPwdLabel());
		passwordConfigDest.setPassword(getFormattedStringEquivalentForPassword(passwordConfigSource));
		tr42SylkDevice.setPasswordProtection(passwordConfigDest);
	}

	/**
	 * Builds one TR7X home screen entry per source home screen, in source order, and adds it to
	 * the device's container under the source home screen name. Multiple-parameter screens map
	 * param1, param2 and param3 to left, middle and right ords; other types take the
	 * single-parameter path. Each param's category is found by name, then its block's ord; a
	 * missing param slot leaves that position unset.
	 */
	private void createHomeScreens(BKFConfig bkfConfig, BTR7XSylkDevice tr7xSylkDevice, BIrmFolder targetSylkDeviceFolder) {
		BHomeScreenConfig homeScreenConfig = bkfConfig.getHomeScreenConfig();
		BHomeScreenDetailsConfig[] homeScreenDetailsConfigs = homeScreenConfig.getChildren(BHomeScreenDetailsConfig.class);
		BTR7XHomeScreenContainer homeScreenOptions = tr7xSylkDevice.getHomeScreenOptions();
		for (int i = 0; i < homeScreenDetailsConfigs.length ; i++) {
			BHomeScreenDetailsConfig homeScreenDetailsConfig = homeScreenDetailsConfigs[i];
			
			BTR7XHomeScreenDetailsConfig tr7xHomeScreenDetailsConfig = new BTR7XHomeScreenDetailsConfig();
			tr7xHomeScreenDetailsConfig.setSetAsDefault(homeScreenDetailsConfig.getSetAsDefault());
			// The option type is made from the source's integer, so both sides must use the same
			// ordinals.
			tr7xHomeScreenDetailsConfig.setOptionType(BHomeScreenOptionTypeEnum.make(homeScreenDetailsConfig.getOptionType()));
			if (tr7xHomeScreenDetailsConfig.getOptionType().equals(BHomeScreenOptionTypeEnum.multipleParameter)) {
				
				BParamDetailsConfig paramDetails = (BParamDetailsConfig)homeScreenDetailsConfig.get("param1");
				String paramName = "";
				String categoryName = "";
				BOrd paramOrd = null;
				if (null != paramDetails) {
					paramName =  paramDetails.getParameterName();
					categoryName = getCategoryNameOfParamter(bkfConfig, paramName);
					paramOrd = getOrdFromParamNameWithCategory(targetSylkDeviceFolder, categoryName, paramName, paramDetails);
					tr7xHomeScreenDetailsConfig.setLeftParam(paramOrd);
				}

				paramDetails = (BParamDetailsConfig)homeScreenDetailsConfig.get("param2");
				if (null != paramDetails) {
					paramName =  paramDetails.getParameterName();
					categoryName = getCategoryNameOfParamter(bkfConfig, paramName);
					paramOrd=getOrdFromParamNameWithCategory(targetSylkDeviceFolder, categoryName, paramName, paramDetails);
					tr7xHomeScreenDetailsConfig.setMiddleParam(paramOrd);
				}

				paramDetails = (BParamDetailsConfig)homeScreenDetailsConfig.get("param3");
				if (null != paramDetails) {
					paramName =  paramDetails.getParameterName();
					categoryName = getCategoryNameOfParamter(bkfConfig, paramName);
					paramOrd=getOrdFromParamNameWithCategory(targetSylkDeviceFolder, categoryName, paramName, paramDetails);
					tr7xHomeScreenDetailsConfig.setRightParam(paramOrd);
				}
			} else {
				createHomeScreensSingleParam(bkfConfig, targetSylkDeviceFolder,
						homeScreenDetailsConfig, tr7xHomeScreenDetailsConfig);
			}
			// Label bits come from the home screen's own bitSet slot, not from any parameter.
			BSylkDeviceLabelDisplayConfig labelDisplayConfig =  createDisplayLabelsConfig((BBitSet)homeScreenDetailsConfig.get("bitSet"));
			tr7xHomeScreenDetailsConfig.setSelectLabelsToShowOnHome(labelDisplayConfig);
			homeScreenOptions.add(homeScreenDetailsConfig.getHomescreenName(), tr7xHomeScreenDetailsConfig);
		}
	}

	/**
	 * Single-parameter screens use only param2, as the middle param, plus a label name; a missing
	 * labelName slot gives an empty label.
	 */
	private void createHomeScreensSingleParam(BKFConfig bkfConfig,
			BIrmFolder targetSylkDeviceFolder,
			BHomeScreenDetailsConfig homeScreenDetailsConfig,
			BTR7XHomeScreenDetailsConfig tr7xHomeScreenDetailsConfig) {
		BParamDetailsConfig paramDetails = (BParamDetailsConfig) homeScreenDetailsConfig.get("param2");
		if (null != paramDetails) {
			String paramName = paramDetails.getParameterName();
			String categoryName = getCategoryNameOfParamter(bkfConfig, paramName);
			BOrd paramOrd = getOrdFromParamNameWithCategory(targetSylkDeviceFolder, categoryName, paramName, paramDetails);
			tr7xHomeScreenDetailsConfig.setMiddleParam(paramOrd);
		}
		tr7xHomeScreenDetailsConfig.setLabelName((null == homeScreenDetailsConfig.get("labelName")) ? "" : homeScreenDetailsConfig.get("labelName").toString());
	}

	/**
	 * Resolves a parameter to an ord for references from limits and home screens. Time categories
	 * resolve to a SylkTime slot when a SylkTime is found in the device folder, else BOrd.NULL.
	 * Other categories look up the block by parameter name and return its param's handle ord, or
	 * BOrd.NULL when the block or param is missing. The category folder itself must exist.
	 */
	private BOrd getOrdFromParamNameWithCategory(BIrmFolder targetSylkDeviceFolder, String categoryName, String paramName, BParamDetailsConfig paramDetailsConfigSource) {
		if (TIME.equalsIgnoreCase(categoryName) ||
				SET_TIME.equalsIgnoreCase(categoryName) ||
				SET_DATE.equalsIgnoreCase(categoryName)) {
			BSylkTime sylkTime = (BSylkTime) targetSylkDeviceFolder.get(SYLK_TIME);
			if (null == sylkTime) {
				return BOrd.NULL;
			}
			return getSylkTimeSlotsOrd(paramDetailsConfigSource, sylkTime);
		}
		
		BIrmSubFolder categoryFolder = (BIrmSubFolder) targetSylkDeviceFolder.get(categoryName);
		BComponent sylkParam = (BComponent) categoryFolder.get(paramName);
		if (null != sylkParam)  {
			BSylkParam sylkParamInIrmParam = getSylkParamFromIrmParam((BSylkParamFunctionBlock) sylkParam);
			if (null == sylkParamInIrmParam) {
				return BOrd.NULL;
			}
			return sylkParamInIrmParam.getHandleOrd();
		}
		return BOrd.NULL;
	}

	/**
	 * Maps time component ordinals 0 to 5 onto SylkTime's time-of-day, hour, minute, day, month
	 * and year params; any other value gives BOrd.NULL.
	 */
	private BOrd getSylkTimeSlotsOrd(BParamDetailsConfig paramDetailsConfigSource, BSylkTime sylkTime) {
		int timeValue;
		timeValue = ((BInteger) paramDetailsConfigSource.get(TIME_COMP)).getInt();
		if (timeValue == ZERO) {
			return sylkTime.getTodParam().getHandleOrd();
		} else if (timeValue == ONE) { 
			return sylkTime.getHour().getHandleOrd();
		} else if (timeValue == TWO) {
			return sylkTime.getMinute().getHandleOrd();
		} else if (timeValue == THREE) {
			return sylkTime.getDay().getHandleOrd();
		} else if (timeValue == FOUR) {
			return sylkTime.getMonth().getHandleOrd();
		} else if (timeValue == FIVE) {
			return sylkTime.getYear().getHandleOrd();
		}
		return BOrd.NULL;
	}

	/**
	 * Copies single bits of the source bit set onto named label flags. Bits 0 to 6 and 9 to 14 are
	 * read; bits 7 and 8 are not. Example: a set with only bits 1 and 14 on enables setpoint1 and
	 * ppm.
	 */
	private BSylkDeviceLabelDisplayConfig createDisplayLabelsConfig(BBitSet bBitSet) {
		BSylkDeviceLabelDisplayConfig labelDisplayConfig = new BSylkDeviceLabelDisplayConfig();
		labelDisplayConfig.setRoom1(BSylkDeviceLabelDisplayConfig.getBit(bBitSet, ZERO));
		labelDisplayConfig.setSetpoint1(BSylkDeviceLabelDisplayConfig.getBit(bBitSet, ONE));
		labelDisplayConfig.setOutside(BSylkDeviceLabelDisplayConfig.getBit(bBitSet, TWO));
		labelDisplayConfig.setHumidity(BSylkDeviceLabelDisplayConfig.getBit(bBitSet, THREE));
		labelDisplayConfig.setRoom2(BSylkDeviceLabelDisplayConfig.getBit(bBitSet, FOUR));
		labelDisplayConfig.setTemperature(BSylkDeviceLabelDisplayConfig.getBit(bBitSet, FIVE));
		labelDisplayConfig.setSetpoint2(BSylkDeviceLabelDisplayConfig.getBit(bBitSet, SIX));
		labelDisplayConfig.setPercentage2(BSylkDeviceLabelDisplayConfig.getBit(bBitSet, NINE));
		labelDisplayConfig.setL_s(BSylkDeviceLabelDisplayConfig.getBit(bBitSet, TEN));
		labelDisplayConfig.setCfm(BSylkDeviceLabelDisplayConfig.getBit(bBitSet, ELEVEN));
		labelDisplayConfig.setInch(BSylkDeviceLabelDisplayConfig.getBit(bBitSet, TWELVE));
		labelDisplayConfig.setCm(BSylkDeviceLabelDisplayConfig.getBit(bBitSet, THIRTEEN));
		labelDisplayConfig.setPpm(BSylkDeviceLabelDisplayConfig.getBit(bBitSet, FOURTEEN));
		return labelDisplayConfig;
	}

	/**
	 * Chooses the device class from the model ordinal: 1 to 4 TR40, 5 to 8 TR42, 9 to 12 TR71X, 13
	 * and 14 TR75X; any other ordinal returns null. A model still at its default value is first
	 * changed to tr70 unless the image path contains TR40, which edits the source settings object.
	 * The model enum on the new device is then set by updateSylkDeviceModel.
	 */
	private BSylkDevice createSylkDevice(
			BGeneralSettingsConfig generalSettingsConfig, List<String> messages) {
		Object o = null; 
		if( generalSettingsConfig.getModelSelected().equals(BGeneralSettingsConfig.modelSelected.getDefaultValue()) &&
				generalSettingsConfig.getSelectedModelImagePath().indexOf("TR40") == -1){
			generalSettingsConfig.setModelSelected(BEnumWallModuleModel.tr70);
		}
		// Read after the possible rewrite above, so a defaulted model uses the tr70 ordinal.
		int model = generalSettingsConfig.getModelSelected().getOrdinal();
		switch (model) {
		case 1:
		case 2:
		case 3:
		case 4:
			o = new BTR40SylkDevice();
			break;
		case 5:
		case 6:
		case 7:
		case 8:
			o = new BTR42SylkDevice();
			break;
		case 9:
		case 10:
		case 11:
		case 12:
			o = new BTR71XSylkDevice();
			break;
		case 13:
		case 14:
			o = new BTR75XSylkDevice();
			break;
		default:
		}
		if (null != o) {
			updateSylkDeviceModel(messages, (BSylkDevice) o, generalSettingsConfig);
		}
		return (BSylkDevice) o;
		
	}

	/**
	 * Builds the param for one I/O component under a program. Returns null when there is no target
	 * folder or no enclosing BIrmProgram. Otherwise it starts from a placeholder made by
	 * createZelixParam(ioComponent) and reads Pin1 from the component's parent control point:
	 * actuator suffixes build an actuator param, sensor suffixes a sensor param, and anything else
	 * adds an invalid-point message and keeps a placeholder. A missing point or matching terminal
	 * also returns the placeholder.
	 */
	public static BComponent createOrUpdateZelenySylkDevice(BIOComponent ioComponent, BComponent targetFolder, List<String> messages) {
		if (null == targetFolder) {
			return  null;
		}

		BIrmProgram irmProgram;
		BComplex parent = targetFolder.getParent();
		while(null != parent && !(parent instanceof BIrmProgram)) {
			parent = parent.getParent();
		}

		if (null == parent) {
			return null;
		}
		irmProgram = (BIrmProgram) parent;
		BComponent param = createZelixParam(ioComponent);

		// For a null component the placeholder is null as well, since neither instanceof check in
		// createZelixParam matches.
		if (null == ioComponent) {
			return param;
		}
		
		BControlPoint point = (BControlPoint) ioComponent.getParent();
		if (null == point) {
			return param;
		}
		// The parent point must carry a Pin1 BString slot.
		String pin1 = ((BString) point.get(PIN1)).toString();
		boolean isZelixSylkDevice = isZelixSylkDevice(pin1);
		if (isZelixSylkDevice) {
			// The terminal must match both the component's Sylk address and the point's name.
			BIOTerminal ioTerminal = getIOTerminal(point, ioComponent.getSylkAddress());
			if (null == ioTerminal) {
				return param;
			}
			int sylkAddress = ioComponent.getSylkAddress();
			BSylkAdvancedProperties sylkAdvancedProperties = ioTerminal.getSylkAdvancedProperties();
			param = createZelixParam(irmProgram, pin1, sylkAddress,sylkAdvancedProperties);
		} else {
			boolean isZelenySylkDevice = isZelenySylkDevice(pin1);
			if (isZelenySylkDevice) {
				BIOTerminal ioTerminal = getIOTerminal(point, ioComponent.getSylkAddress());
				if (null == ioTerminal) {
					return param;
				}
				int sylkAddress = ioComponent.getSylkAddress();
				BSylkAdvancedProperties sylkAdvancedProperties = ioTerminal.getSylkAdvancedProperties();
				param = createSylkParamForZelenySylkDevice(irmProgram,pin1, sylkAddress,sylkAdvancedProperties);
			} else {
				messages.add(MigratorLexicon.getLexicon().getText("sylk.migration.invalid.point", new Object[] {point.getSlotPath().toString()}));
				param = createZelixParam(ioComponent);
			}
		}
		return param;
	}
	
	/**
	 * Input suffixes (-Actuator, -ActTravelTime) build an input param; every other suffix, already
	 * checked by the caller, builds an output param.
	 */
	private static BComponent createZelixParam(
			BIrmProgram irmProgram, String pin1, int sylkAddress,
			BSylkAdvancedProperties sylkAdvancedProperties) {
		
		if (isSylkInParamTobeConfigured(pin1)) {
			return createZelixSylkInputParam(irmProgram, pin1, sylkAddress, sylkAdvancedProperties);	
		} 
		return createZelixSylkOutputParam(irmProgram, pin1, sylkAddress, sylkAdvancedProperties);
	}

	/**
	 * The poll interval is the update rate minus one, used as an enum ordinal: a rate of 3 gives
	 * ordinal 2. Fail detect is enabled for any value above -1. The output type follows the
	 * suffix, with -PowerReport reaching the last branch. The param is bound to an existing
	 * actuator device with the same Sylk address, or to a new one named from Pin1.
	 */
	private static BComponent createZelixSylkOutputParam(
			BIrmProgram irmProgram, String pin1, int sylkAddress,
			BSylkAdvancedProperties sylkAdvancedProperties) {
		BSylkActuatorOutputParam actuatorOutputParam = new BSylkActuatorOutputParam();

		actuatorOutputParam.setPollInterval(BParamSendIntervalEnum.make(sylkAdvancedProperties.getUpdateRate()-1));
		actuatorOutputParam.setSenDelta(sylkAdvancedProperties.getCOV());
		actuatorOutputParam.setEnableFD(sylkAdvancedProperties.getFailDetect() > -1);
		
		if (pin1.endsWith(ZELIX_TERMINAL_NAME3)) {
			actuatorOutputParam.setOutputType(BSylkActuatorOutputTypeEnum.actuatorPosition);
		} else if (pin1.endsWith(ZELIX_TERMINAL_NAME4)) {
			actuatorOutputParam.setOutputType(BSylkActuatorOutputTypeEnum.actuatorCycleCount);
		} else if (pin1.endsWith(ZELIX_TERMINAL_NAME5)) {
			actuatorOutputParam.setOutputType(BSylkActuatorOutputTypeEnum.actuatorStatus);
		} else if (pin1.endsWith(ZELIX_TERMINAL_NAME6)) {
			actuatorOutputParam.setOutputType(BSylkActuatorOutputTypeEnum.actuatorOverridden);
		} else {
			actuatorOutputParam.setOutputType(BSylkActuatorOutputTypeEnum.powerReport);
		}
		// The lookup searches the whole program, so points at the same address share one device.
		BSylkActuatorDevice zeleixSylkDevice = getZelixSylkDevice(irmProgram, sylkAddress);
		String zelixName = getSylkDeviceName(pin1);
		if(null != zeleixSylkDevice) {  
			actuatorOutputParam.setSylkDevice(BDynamicEnum.make(0,BEnumRange.make(new String[]{zeleixSylkDevice.getName()})));
		} else {
			zeleixSylkDevice = createAndAddZelixSylkDeviceInPeriodicProgram(irmProgram, sylkAddress, zelixName);
		}	
		actuatorOutputParam.setSylkDevice(BDynamicEnum.make(0,BEnumRange.make(new String[]{zeleixSylkDevice.getName()})));
		return actuatorOutputParam;
	}

	/**
	 * Input variant: poll interval, change delta and fail detect are set as for outputs, and the
	 * input type is actuator for the -Actuator suffix and travel time otherwise.
	 */
	private static BComponent createZelixSylkInputParam(BIrmProgram irmProgram,
			String pin1, int sylkAddress,
			BSylkAdvancedProperties sylkAdvancedProperties) {
		BSylkActuatorInputParam actuatorInputParam = new BSylkActuatorInputParam();

		actuatorInputParam.setPollInterval(BParamSendIntervalEnum.make(sylkAdvancedProperties.getUpdateRate()-1));
		actuatorInputParam.setSenDelta(sylkAdvancedProperties.getCOV());
		actuatorInputParam.setEnableFD(sylkAdvancedProperties.getFailDetect() > -1);
		
		if (pin1.endsWith(ZELIX_TERMINAL_NAME1)) {
			actuatorInputParam.setInputType(BSylkActuatorInputTypeEnum.actuator);
		} else {
			actuatorInputParam.setInputType(BSylkActuatorInputTypeEnum.actTravelTime);
		}
		BSylkActuatorDevice zeleixSylkDevice = getZelixSylkDevice(irmProgram, sylkAddress);
		String zelixName = getSylkDeviceName(pin1);
		if(null != zeleixSylkDevice) {  
			actuatorInputParam.setSylkDevice(BDynamicEnum.make(0,BEnumRange.make(new String[]{zeleixSylkDevice.getName()})));
		} else {
			zeleixSylkDevice = createAndAddZelixSylkDeviceInPeriodicProgram(irmProgram, sylkAddress, zelixName);
		}	
		
		actuatorInputParam.setSylkDevice(BDynamicEnum.make(0,BEnumRange.make(new String[]{zeleixSylkDevice.getName()})));
		return actuatorInputParam;	}

	/**
	 * Creates an actuator device at the given address and wraps it in a device block in the
	 * program's Periodic program folder, which must exist. Layout uses the shared counter: with a
	 * count of 3 the block sits X_AXIS_DELTA further along p and 15 further along q than its
	 * default. The counter is increased after the block is added.
	 */
	private static BSylkActuatorDevice createAndAddZelixSylkDeviceInPeriodicProgram(
			BIrmProgram irmProgram, int sylkAddress, String zelixName) {
		BSylkActuatorDevice zeleixSylkDevice = new BSylkActuatorDevice();
		zeleixSylkDevice.setAddress(BTR4XWallModuleAddressEnum.make(sylkAddress));
		zeleixSylkDevice.setModel(BSylkDeviceTypeEnum.sylk_actuator);
		BComponent folder = (BComponent) irmProgram.get(SlotPath.escape("Periodic program"));
		BSylkDeviceFunctionBlock sylkDeviceFunctionBlock = new BSylkDeviceFunctionBlock();
		sylkDeviceFunctionBlock.getSylkConfigData().add(zelixName, zeleixSylkDevice);
		sylkDeviceFunctionBlock.setWsAnnotation(BWsAnnotation.make(sylkDeviceFunctionBlock.getWsAnnotation().p+ X_AXIS_DELTA, sylkDeviceFunctionBlock.getWsAnnotation().q + Y_AXIS_DELTA*zelixZelenySensorCount));
		folder.add(zelixName, sylkDeviceFunctionBlock);
		zelixZelenySensorCount++;
		return zeleixSylkDevice;
	}

	/**
	 * Placeholder for when no real Sylk param can be built. A modulating output gets an IN status
	 * slot, a modulating input an OUT slot, and both get a Pin1 string holding the lexicon's
	 * unassigned text, with flag 8 set on each added slot. Any other component type gives null.
	 */
	private static BComponent createZelixParam(BIOComponent ioComponent) {
		BZelixParam param = null;
		if (ioComponent instanceof BModulatingOutput	) {
			param = new BZelixParam();
			param.add(IN, new BStatusNumeric());
			param.setFlags(param.getSlot(IN), 8);
			param.add(PIN1, BString.make(MigratorLexicon.getLexicon().getText("sylk.migration.Unassigned.point")));
			param.setFlags(param.getSlot(PIN1), 8);
		} else if(ioComponent instanceof BModulatingInput) {
			param = new BZelixParam();
			param.add(OUT, new BStatusNumeric());
			param.setFlags(param.getSlot(OUT), 8);
			param.add(PIN1, BString.make(MigratorLexicon.getLexicon().getText("sylk.migration.Unassigned.point")));
			param.setFlags(param.getSlot(PIN1), 8);
		}
		return  param;
	}
	
	/**
	 * Builds a temperature param for the -Temperature suffix and a humidity param otherwise. Here
	 * the update rate is used directly as the poll ordinal, with no minus one. The temperature
	 * unit is made from the unitName text as a tag. The param is bound to the C7400 device with
	 * the same address, or a new one is created in the Periodic program with the same layout
	 * counter used for actuator devices.
	 */
	private static BSylkSensorParam createSylkParamForZelenySylkDevice(
			BIrmProgram irmProgram, String pin1, int sylkAddress,
			BSylkAdvancedProperties sylkAdvancedProperties) {
		if (pin1.endsWith(ZELENY_TERMINAL_NAME1)) {
			BTemperatureParam temperatureParam = new BTemperatureParam();
			temperatureParam.setPollInterval(BParamSendIntervalEnum.make(sylkAdvancedProperties.getUpdateRate()));
			temperatureParam.setTemperatureUnit(BParameterTempUnitsEnum.make(((BString) sylkAdvancedProperties.get("unitName")).toString()));
			
			temperatureParam.setEnableFD(sylkAdvancedProperties.getFailDetect() > -1);
			BC7400SylkDevice zelenySylkDevice = getZelenySylkDevice(irmProgram, sylkAddress);
			String zelenyName = getSylkDeviceName(pin1);
			if(null != zelenySylkDevice) {
				temperatureParam.setSylkDevice(BDynamicEnum.make(0, BEnumRange.make(new String[]{zelenySylkDevice.getName()})));
			} else {	
				// New C7400 devices are placed and counted exactly as in
				// createAndAddZelixSylkDeviceInPeriodicProgram.
				zelenySylkDevice = new BC7400SylkDevice();
				zelenySylkDevice.setAddress(BC7400SylkDevAddressEnum.make(sylkAddress));
				zelenySylkDevice.setModel(BSylkDeviceTypeEnum.c7400);
				BComponent folder = (BComponent) irmProgram.get(SlotPath.escape("Periodic program"));
				BSylkDeviceFunctionBlock sylkDeviceFunctionBlock = new BSylkDeviceFunctionBlock();
				sylkDeviceFunctionBlock.getSylkConfigData().add(zelenyName, zelenySylkDevice);
				sylkDeviceFunctionBlock.setWsAnnotation(BWsAnnotation.make(sylkDeviceFunctionBlock.getWsAnnotation().p+ X_AXIS_DELTA, sylkDeviceFunctionBlock.getWsAnnotation().q + Y_AXIS_DELTA*zelixZelenySensorCount));
				folder.add(zelenyName, sylkDeviceFunctionBlock);
				zelixZelenySensorCount++;
			}	
			temperatureParam.setSylkDevice(BDynamicEnum.make(0, BEnumRange.make(new String[]{zelenySylkDevice.getName()})));
			return temperatureParam;
		} else {
			BHumidityParam humidityParam = new BHumidityParam();
			humidityParam.setPollInterval(BParamSendIntervalEnum.make(sylkAdvancedProperties.getUpdateRate()));
			humidityParam.setEnableFD(sylkAdvancedProperties.getFailDetect() > -1);
			BC7400SylkDevice zelenySylkDevice = getZelenySylkDevice(irmProgram, sylkAddress);
			String zelenyName = getSylkDeviceName(pin1);
			if(null != zelenySylkDevice) {
				humidityParam.setSylkDevice(BDynamicEnum.make(0, BEnumRange.make(new String[]{zelenySylkDevice.getName()})));
			} else {	
				zelenySylkDevice = new BC7400SylkDevice();
				zelenySylkDevice.setAddress(BC7400SylkDevAddressEnum.make(sylkAddress));
				zelenySylkDevice.setModel(BSylkDeviceTypeEnum.c7400);
				BComponent folder = (BComponent) irmProgram.get(SlotPath.escape("Periodic program"));
				BSylkDeviceFunctionBlock sylkDeviceFunctionBlock = new BSylkDeviceFunctionBlock();
				sylkDeviceFunctionBlock.getSylkConfigData().add(zelenyName, zelenySylkDevice);
				sylkDeviceFunctionBlock.setWsAnnotation(BWsAnnotation.make(sylkDeviceFunctionBlock.getWsAnnotation().p+ X_AXIS_DELTA, sylkDeviceFunctionBlock.getWsAnnotation().q + Y_AXIS_DELTA*zelixZelenySensorCount));
				folder.add(zelenyName, sylkDeviceFunctionBlock);
				zelixZelenySensorCount++;
			}	
			humidityParam.setSylkDevice(BDynamicEnum.make(0, BEnumRange.make(new String[]{zelenySylkDevice.getName()})));
			return humidityParam;
		}
	}

	/**
	 * Returns the first token of Pin1 split on '-': "AHU1-Temperature" gives "AHU1".
	 * StringTokenizer skips empty tokens, so "-Temperature" gives "Temperature", and an empty
	 * string gives null.
	 */
	private static String getSylkDeviceName(String pin1) {
		StringTokenizer tokens = new StringTokenizer(pin1, "-");
		String name = null;
		if (tokens.hasMoreTokens()) {
			name = tokens.nextToken();
		}
		return name;
	}

	/**
	 * Returns the first C7400 device in the program whose address ordinal equals sylkAddress, or
	 * null when none matches.
	 */
	private static BC7400SylkDevice getZelenySylkDevice(BIrmProgram irmProgram,
			int sylkAddress) {
		BC7400SylkDevice bc7400SylkDevice = null;
		OrdTarget target = OrdTarget.unmounted(irmProgram); 

		BC7400SylkDevice[] zelenySylkDevices = getZelenySylkDevices(target);
		for(int i=0; i<zelenySylkDevices.length; i++)
		{
			if (zelenySylkDevices[i].getAddress().getOrdinal() == sylkAddress) {
				return zelenySylkDevices[i];
			}
		}
		return bc7400SylkDevice;
	}

	/**
	 * Runs a BQL query for every C7400SylkDevice below the program, resolved against an unmounted
	 * ord target, and collects the non-null rows into an array.
	 */
	private static BC7400SylkDevice[] getZelenySylkDevices(OrdTarget target) {
		String bqlQuery = "select * from honeywellSylkDevice:C7400SylkDevice";
		BITable<BObject> table = (BITable<BObject>) BqlQuery.make(bqlQuery).resolve(target).get();
		TableCursor<BObject> cursor = table.cursor();
		List<BC7400SylkDevice> sylkDevices = new ArrayList<BC7400SylkDevice>();
		while (cursor.next()) {
			BC7400SylkDevice sylkDevice = (BC7400SylkDevice) cursor.get();
			if (null != sylkDevice) {
				sylkDevices.add(sylkDevice);
			}
		}
		return sylkDevices.toArray(new BC7400SylkDevice[sylkDevices.size()]);
	}

	/**
	 * Sensor pins end in -Temperature or -Humidity.
	 */
	private static boolean isZelenySylkDevice(String pin1) {
		return (pin1.endsWith(ZELENY_TERMINAL_NAME1) || pin1.endsWith(ZELENY_TERMINAL_NAME2));
	}
	
	/**
	 * A pin counts as an actuator pin when it ends in any of the seven actuator suffixes;
	 * createOrUpdateZelenySylkDevice checks sensor suffixes only after this returns false.
	 */
	public static boolean isZelixSylkDevice(String pin1) {
		return isSylkInParamTobeConfigured(pin1) || isSylkOutParamTobeConfigured(pin1);
	}

	private static boolean isSylkInParamTobeConfigured(String pin1) {
		return (pin1.endsWith(ZELIX_TERMINAL_NAME1) || pin1.endsWith(ZELIX_TERMINAL_NAME2));
	}
	
	private static boolean isSylkOutParamTobeConfigured(String pin1) {
		return (pin1.endsWith(ZELIX_TERMINAL_NAME3) ||
			pin1.endsWith(ZELIX_TERMINAL_NAME4)||
			pin1.endsWith(ZELIX_TERMINAL_NAME5)||
			pin1.endsWith(ZELIX_TERMINAL_NAME6)||
			pin1.endsWith(ZELIX_TERMINAL_NAME7));
	}

	/**
	 * Returns the first actuator device in the program whose address ordinal equals sylkAddress,
	 * or null when none matches.
	 */
	private static BSylkActuatorDevice getZelixSylkDevice(BIrmProgram irmProgram, int sylkAddress) {
		BSylkActuatorDevice sylkActuatorDevice = null;
		OrdTarget target = OrdTarget.unmounted(irmProgram); 

		BSylkActuatorDevice[] zelixSylkDevices = getZelixSylkDevices(target);
		for(int i=0; i<zelixSylkDevices.length; i++)
		{
			if (zelixSylkDevices[i].getAddress().getOrdinal() == sylkAddress) {
				return zelixSylkDevices[i];
			}
		}
		return sylkActuatorDevice;
	}

	/**
	 * Same BQL collection as getZelenySylkDevices, for SylkActuatorDevice rows.
	 */
	private static BSylkActuatorDevice[] getZelixSylkDevices(OrdTarget target) {
		String bqlQuery = "select * from honeywellSylkDevice:SylkActuatorDevice";
		BITable<BObject> table = (BITable<BObject>) BqlQuery.make(bqlQuery).resolve(target).get();
		TableCursor<BObject> cursor = table.cursor();
		List<BSylkActuatorDevice> sylkDevices = new ArrayList<BSylkActuatorDevice>();
		while (cursor.next()) {
			BSylkActuatorDevice sylkDevice = (BSylkActuatorDevice) cursor.get();
			if (null != sylkDevice) {
				sylkDevices.add(sylkDevice);
			}
		}
		return sylkDevices.toArray(new BSylkActuatorDevice[sylkDevices.size()]);
	}

	/**
	 * Searches the terminal list held statically by IrmNxMigrator. Returns the first terminal
	 * whose Sylk address and name both match, or null when none does or no terminal details are
	 * loaded.
	 */
	private static BIOTerminal getIOTerminal(BControlPoint outputPoint, int sylkAddress) {
		BIOTerminal ioTerminal = null;
		String name = outputPoint.getName();
		BTerminalDetails terminalDetails = IrmNxMigrator.getTerminalDetails();
		if (null == terminalDetails) {
			return null;
		}
		BIOTerminal[] ioTerminals = terminalDetails.getChildren(BIOTerminal.class);
		for(int i=0; i<ioTerminals.length; i++) {
			BIOTerminal temp = ioTerminals[i];
			if (temp.getSylkAddress() == sylkAddress) {
				if (temp.getName().equals(name)) {
					ioTerminal = temp;
					break;
				}
			}
		}
		return ioTerminal;	
	}		

	/**
	 * Runs after link migration. For every InOut param in the program, each incoming link is
	 * activated and traced back to its real sources, which then get a reverse link from the
	 * param's Out. A source with no target slot comes back as a message. An exception adds a
	 * message, logs it and is rethrown as LocalizableException, which ends the pass without
	 * returning the messages gathered so far.
	 */
	@SuppressWarnings("unchecked")
	public List<String> handlePostMigrate(BIrmProgram irmProgram) throws LocalizableException {
		List<String> migrationMessages = new ArrayList<String>();
		
		OrdTarget target = OrdTarget.unmounted(irmProgram); 
		String bqlQuery = "select * from honIrmControl:SylkInOutParam";
		
		BITable<BObject> table = (BITable<BObject>) BqlQuery.make(bqlQuery).resolve(target).get();
		TableCursor<BObject> cursor = table.cursor();
		
		while (cursor.next()) {
			BSylkInOutParam targetComp = (BSylkInOutParam) cursor.get();
			BLink[] links = targetComp.getLinks();
			List<String> linkMessages = new ArrayList<String>();
			for(int li=0; li<links.length;li++) {
				BLink link = links[li];
				// The link is activated before use so its source component and slot can be
				// resolved.
				link.activate();
				try {
					linkMessages.addAll(setNWValueToInouParamAndCreatemigrateReverseLinkToNW(link, targetComp));
				} catch(Exception e) {
					String s = MigratorLexicon.getLexicon().getText(
							"sylk.inoutput.link.failed",
							new Object[]{targetComp.getSlotPath().toString(),
							e.getMessage()});
					migrationMessages.add(s);
					MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
					// The exception carries the module name of BISylkContainer and the localized
					// message.
					throw new LocalizableException(BISylkContainer.TYPE.getModule().getModuleName(),s);
				}
			}
			migrationMessages.addAll(linkMessages);
			// One success line per parameter, added after all of its links have been handled,
			// and only when none of them reported a failure.
			if (linkMessages.isEmpty()) {
				migrationMessages.add(MigratorLexicon.getLexicon().getText(
						"sylk.inputoutput.reverse.link",
						new Object[]{targetComp.getSlotPath().toString()}));
			}
		}
		return migrationMessages;
	}
	
	/**
	 * For each real source of one link, skipping the param itself: a source with no usable slot
	 * adds a failure message naming the link's source and that component. Otherwise the param's In
	 * and Out take the source's fallback value and status, a link is made from the param's Out to
	 * the found slot, and a link from the source back into a BACnet value is removed.
	 */
	@SuppressWarnings("unused")
	private List<String> setNWValueToInouParamAndCreatemigrateReverseLinkToNW(BLink link, BSylkInOutParam inOutComp) {
		List<String> migrationMessages = new ArrayList<String>();
		String sourceSlotStr;
		BComponent parentCo = link.getSourceComponent();
		Slot sourceSLot = link.getSourceSlot();
		Slot targetSlot = null;
		
		// source components of the link, followed back through folders and pass-throughs
		List<BComponent> sourceComponentsOfTheLink = getSourceComponentOfLink(link);
		
		FunctionBlockAndSlotFromLink fbAndSlot;
		
		for (BComponent commp :sourceComponentsOfTheLink) {
			if (commp.equals(inOutComp)) {
				continue;
			}
			fbAndSlot = getAvailableTargetSlotFromSource(commp);
			if (fbAndSlot == null) {
				// The message uses the link's immediate source and slot, which may be a folder or
				// pass-through, rather than the traced component.
				sourceSlotStr =  parentCo + ":"+ sourceSLot;
				migrationMessages.add(MigratorLexicon.getLexicon().getText(
						"sylk.inputoutput.reverse.link.failed",
						new Object[]{sourceSlotStr, commp.getName()}));
				continue;
			}
			
			// Copies the values before the reverse link is made, so In and Out start from the
			// source's fallback.
			setNWValueToInoutParam(inOutComp, commp);
			
			MigratorUtil.makeLink(inOutComp, BSylkInOutParam.Out,fbAndSlot.getFb(), fbAndSlot.getSlot(), false);
			
			breakLinkBetweenBacnetValueAndSavePermanent(commp);
		}
		return migrationMessages;
	}

	/**
	 * For a save-permanent component, finds each link into it that comes from a BACnet numeric,
	 * enum or boolean value, and removes the opposite link, the one from the save-permanent
	 * component into that value.
	 */
	private void breakLinkBetweenBacnetValueAndSavePermanent(BComponent commp) {
		if (commp instanceof BSavePermanent) {
			BLink[] links = commp.getLinks();
			for (int li =0; li < links.length; li++) {
				BLink link = links[li];
				link.activate();
				BComponent sourceComponent = link.getSourceComponent();
				if (sourceComponent instanceof BBacnetNumericValue ||
						sourceComponent instanceof BBacnetEnumValue ||
						sourceComponent instanceof BBacnetBooleanValue) {
					breakLinkBetweenBacnetPointAndSavePermanent(commp, sourceComponent);
				}
			}
		}
	}

	/**
	 * Removes only the first link into the BACnet value whose source is the given component, then
	 * stops.
	 */
	private void breakLinkBetweenBacnetPointAndSavePermanent(BComponent commp, BComponent sourceComponent) {
		BLink[] bacnetPtLinks = sourceComponent.getLinks();
		for(int baLi=0; baLi<bacnetPtLinks.length; baLi++) {
			BLink bacnetLink = bacnetPtLinks[baLi];
			bacnetLink.activate();
			BComponent sourceComponentOfBacnetLink = bacnetLink.getSourceComponent();
			if (sourceComponentOfBacnetLink.equals(commp)) {
				sourceComponent.remove(bacnetLink);
				break;
			}
		}
	}

	/**
	 * Numeric writables copy fallback value and status to both In and Out; enum writables copy the
	 * fallback ordinal as the numeric value. Other component types leave the param unchanged.
	 */
	private void setNWValueToInoutParam(BSylkInOutParam inOutComp, BComponent commp) {
		if (commp instanceof BNumericWritable) {
			BNumericWritable nw = (BNumericWritable) commp;
			inOutComp.getIn().setValue(nw.getFallback().getValue());
			inOutComp.getOut().setValue(nw.getFallback().getValue());
			inOutComp.getIn().setStatus(nw.getFallback().getStatus());
			inOutComp.getOut().setStatus(nw.getFallback().getStatus());
		} else if (commp instanceof BEnumWritable) {
			BEnumWritable nw = (BEnumWritable) commp;
			inOutComp.getIn().setValue(nw.getFallback().getValue().getOrdinal());
			inOutComp.getOut().setValue(nw.getFallback().getValue().getOrdinal());
			inOutComp.getIn().setStatus(nw.getFallback().getStatus());
			inOutComp.getOut().setStatus(nw.getFallback().getStatus());
		}
	}

	/**
	 * Chooses the slot the reverse link targets: a numeric writable's fallback slot, or, for a
	 * save-permanent component, the "In" slot of whatever feeds its first In link. Any other type,
	 * enum writables included, and a save-permanent with no In link give null.
	 */
	private FunctionBlockAndSlotFromLink getAvailableTargetSlotFromSource(BComponent sourceComponentOfTheLink) {
		FunctionBlockAndSlotFromLink fbAndSlot = null;
		if (sourceComponentOfTheLink instanceof BNumericWritable) {
			return new FunctionBlockAndSlotFromLink(sourceComponentOfTheLink, BNumericWritable.fallback);
		} else if (sourceComponentOfTheLink instanceof BSavePermanent) {
			BLink[] links = sourceComponentOfTheLink.getLinks(BSavePermanent.In);
			if (null != links && links.length >0) {
				links[0].activate();
				BComponent sourceComponent = links[0].getSourceComponent();
				return new FunctionBlockAndSlotFromLink(sourceComponent, sourceComponent.getSlot("In"));
			}
		}
		return fbAndSlot;
	}

	/**
	 * Traces a link back to its real sources. When the source is an IRM folder, subfolder or
	 * pass-through, each link feeding it is followed recursively: for folders the links into the
	 * same slot, for a pass-through the links into its In slot. Any other source is returned as
	 * is, so the list holds only non-container components, possibly several when a folder slot has
	 * more than one feed.
	 */
	private List<BComponent> getSourceComponentOfLink(BLink link) {
		BComponent parent = link.getSourceComponent();
		List<BComponent> parentList = new ArrayList<BComponent>();
		if (parent instanceof BIrmFolder  || parent instanceof BPassThru || parent instanceof BIrmSubFolder) {
			Slot parentSlot = link.getSourceSlot();
			BLink[] links = parent.getLinks(parentSlot);
			if ( parent instanceof BPassThru ){
				links = parent.getLinks(parent.getSlot("In"));
				}
			for(BLink parentLink: links) {
				parentLink.activate();
				parentList.addAll(getSourceComponentOfLink(parentLink));
			}
		}
		if (!(parent instanceof BIrmFolder  || parent instanceof BPassThru || parent instanceof BIrmSubFolder)) {
			parentList.add(parent);
		}
		return parentList;
	}
	/**
	 * Gives a name not used by any Sylk device in the program, using the Baja rule that a name
	 * ending in '?' is made unique when added. Existing device names are added to a scratch
	 * component first, then the wanted name, and the name the scratch child received is returned.
	 * The scratch component is not attached to anything.
	 */
	public String generateUniqueNamesSylkDevice(String property, BIrmProgram program){
		BSylkDevice[] sylkDevicesInApp = getSylkDevices(program); 
		BComponent bComponent = new BComponent();
		for(int i=0;i<sylkDevicesInApp.length;i++){
			bComponent.add((sylkDevicesInApp[i].getName()+"?"),new BComponent());
		}
		return bComponent.add(property+"?", new BComponent()).getName();	 
	}
	/**
	 * Collects every Sylk device row found by BQL under the unmounted program target; the array is
	 * empty when none is found.
	 */
	public BSylkDevice[] getSylkDevices(BIrmProgram program) {
		OrdTarget target = OrdTarget.unmounted(program);
		String paramsOfSylkDeviceOrd = "select from honeywellSylkDevice:SylkDevice";  
		BITable<?> result= (BITable<?>) BqlQuery.make(paramsOfSylkDeviceOrd).resolve(target).get();
		TableCursor cursor = result.cursor();
		List<BSylkDevice> sylkDevices = new ArrayList<BSylkDevice>();
		while (cursor.next()) {
			BSylkDevice sylkDevice = (BSylkDevice) cursor.get();
			if (null != sylkDevice) {
				sylkDevices.add(sylkDevice);
			}
		}
		return sylkDevices.toArray(new BSylkDevice[sylkDevices.size()]);
	}

	

}
