package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BISylkDevice;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_15_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_4_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_9_Entry;
import com.honeywell.sylkdevice.configuration.BSensorOffsetParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.enums.BParamSensorsEnum;
import com.honeywell.sylkdevice.util.MiddleAlertLabelValidator;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;
import java.util.List;
import java.util.logging.Level;
import javax.baja.sys.BInteger;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_14_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_1_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_5_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_6_Entry;
import com.honeywell.sylkdevice.configuration.BFanCommand;
import com.honeywell.sylkdevice.configuration.BFanCommandValues;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.configuration.BOccupancyValues;
import com.honeywell.sylkdevice.configuration.BPasswordConfig;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSystemCommand;
import com.honeywell.sylkdevice.configuration.BSystemCommandValues;
import com.honeywell.sylkdevice.configuration.BSystemStatus;
import com.honeywell.sylkdevice.configuration.BSystemStatusValues;
import com.honeywell.sylkdevice.enums.BContractorModePasswordEnableEnum;
import com.honeywell.sylkdevice.enums.BScreenTypeEnum;
import com.honeywell.sylkdevice.enums.BSystemCommandEnum;
import com.honeywell.sylkdevice.enums.BSystemModeEnum;
import com.honeywell.sylkdevice.enums.BTimeDisplayFormatEnum;
import com.honeywell.sylkdevice.util.TopAlertLabelValidator;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_16_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_1_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_3_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_7_Entry;
import com.honeywell.sylkdevice.configuration.BSylkDeviceLabelDisplayConfig;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BTR7XHomeScreenContainer;
import com.honeywell.sylkdevice.configuration.BTR7XHomeScreenDetailsConfig;
import com.honeywell.sylkdevice.enums.BFanStateEnum;
import com.honeywell.sylkdevice.enums.BFanTypeEnum;
import com.honeywell.sylkdevice.enums.BHomeScreenOptionTypeEnum;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.util.BBitSet;
import javax.baja.util.BUnrestrictedFolder;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_3_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_4_Entry;
import com.honeywell.sylkdevice.configuration.BBypassTimeParam;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BNetworkSetpointParam;
import com.honeywell.sylkdevice.configuration.BOccupancyStatus;
import com.honeywell.sylkdevice.configuration.BOccupiedOverrideDetailsConfig;
import com.honeywell.sylkdevice.configuration.BOverrideDetailsConfig;
import com.honeywell.sylkdevice.configuration.BStandbyOverrideDetailsConfig;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BTR7XHumidityParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR7XNWSetpointAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR7XOccupancyOverrideAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR7XTempParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTemperatureParam;
import com.honeywell.sylkdevice.configuration.BTimeFieldParam;
import com.honeywell.sylkdevice.configuration.BTimeOfDayParam;
import com.honeywell.sylkdevice.configuration.BUnOccupiedOverrideDetailsConfig;
import com.honeywell.sylkdevice.configuration.BValueFromControllerParam;
import com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam;
import com.honeywell.sylkdevice.enums.BDisplayOccupancyStatusEnum;
import com.honeywell.sylkdevice.enums.BOccupancyStatusDisplayEnum;
import com.honeywell.sylkdevice.enums.BOverrideValuesEnum;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_8_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_9_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_7_Entry_ForParameters;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_8_Entry;
import com.honeywell.sylkdevice.configuration.BSylkSensorParam;
import com.honeywell.sylkdevice.enums.BParameterDecimalsEnum;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BEnumRange;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileDescriptor;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_2_Entry;
import com.honeywell.sylkdevice.configuration.BParamLimitConfig;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.compiler.stores.BHardwareTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;
import java.util.LinkedHashMap;
import javax.baja.sys.BEnum;

/**
 * This class takes a TR7X SylkDevice and compiles it to a SylkDeviceStore.
 */
public class TR71Compiler extends SylkDeviceFWDownloadSupportCompiler {
	/**
	 * Counts label requests that found all 255 label rows taken and no match.
	 * validateLabelOrParamLimitExceeded reports this count plus 255, so 3 rejected requests are
	 * reported as 258 labels.
	 */
	private int labelCount = 0;
	/**
	 * Same count for the parameter limit table: each getParamLimitIndex call that finds 255 rows
	 * and no matching limit adds one.
	 */
	private int paramLimitTableCount = 0;
	/**
	 * Set by getlabelIndex when the label table is full. It is reset at the start of each compile
	 * and checked once near the end, where it causes the exception.
	 */
	private boolean isLabelLimitExceeded = false;
	/**
	 * Set by getParamLimitIndex when the limit table is full, and handled the same way as the
	 * label flag.
	 */
	private boolean isParamLimitTableExceeded = false;

	/**
	 * Recreated by initialize for each compile with a limit of 50 groups. Every send table row
	 * added in this class goes through it, and compile later hands it to addGroupTable.
	 */
	protected BGroupIDGenerator groupIDGenerator;

	/**
	 * Used only when the overflow is reported. getlabelIndex scans its own literal 255 rows, so
	 * the two values must stay equal.
	 */
	private static final int MAX_LABEL_STORE_LENGTH = 255;
	/**
	 * Used only in the overflow report; getParamLimitIndex also scans a literal 255 rows.
	 */
	private static final int MAX_PARAM_LIMIT_LENGTH = 255;
	/**
	 * Row limit checked by validateProxyTableLimits after all tables are built. Exceeding it logs
	 * a message for that table, and the single exception comes only after every table is checked.
	 */
	private static final int MAX_PARAM_TABLE_LIMIT = 255;
	private static final int MAX_CATEGORY_TABLE_LIMIT = 255;
	private static final int MAX_ENUM_TABLE_LIMIT = 255;
	private static final int MAX_ENUM_LABEL_TABLE_LIMIT = 255;
	private static final int MAX_HOME_SCREEN_TABLE_LIMIT = 255;
	private static final int MAX_OVERRIDE_OPTION_TABLE_LIMIT = 255;
	private static final int MAX_SEND_TABLE_LIMIT = 255;
	/**
	 * The fail-detect table is allowed one row more than the other checked tables.
	 */
	private static final int MAX_FD_TABLE_LIMIT = 256;
	/**
	 * Same text as the labels getLabelForOverrideConfig returns for days, hours and continuous
	 * overrides.
	 */
	private static final String TIMED_DAYS_LABEL = "DAYS";
	private static final String TIMED_HOURS_LABEL = "HOURS";
	private static final String CONTINUOUS_LABEL = "HOLD";
	/**
	 * Same step sizes getLimitObjectForOverride passes to createLimits: 3 for an hours limit and 2
	 * for a days limit.
	 */
	private static final int OVERRIDE_HRS_STEP_COUNT = 3;
	private static final int OVERRIDE_DAYS_STEP_COUNT = 2;
	/**
	 * Marker for a home screen position with no parameter. compileHomeScreens starts every
	 * position at -255, and table 3 later receives 255 for such a position.
	 */
	private static final int PARAMETER_NOT_CONFIGURED = -255;
	/**
	 * Facet key written by setParamIndexToHSParamFacets and read back by
	 * getParamIndexIfPresentInOtherHS, which uses the same literal "paramIndex".
	 */
	private static final String HS_PARAM_INDEX_FACET = "paramIndex";
	/**
	 * First row of each block in table 5. Fan values take rows 0 to 5, occupancy 6 to 10, system
	 * command 11 to 15 and system status 16 to 19, as prefillFanOccupancySystemEnumsTable lays
	 * them out.
	 */
	private static final int FAN_ENUM_INDEX = 0;
	private static final int OCCUPANCY_ENUM_INDEX = 6;
	private static final int SYSTEM_COMMAND_ENUM_INDEX = 11;
	private static final int SYSTEM_STATUS_ENUM_INDEX = 16;
	/**
	 * Probable-index value meaning a hidden parameter row must be created for that home screen
	 * position.
	 */
	private static final int HIDDEN_PARAMETER_TO_BE_CREATED = -1;
	/**
	 * In addHiddenParameter, -255 as a label index means "keep the label from the copied row".
	 */
	private static final int LABEL_OR_LIMIT_DOES_NOT_EXIST = -255;
	private static final int HIDDEN_LABEL_NOT_REQUIRED = -255;
	/**
	 * Number of addHiddenParameter calls during home screen compilation, including calls that
	 * added no row. When it is above zero, addHiddenCategoryIfNeeded adds one category row with
	 * this count.
	 */
	private int hiddenParametersCount;
	/**
	 * Next free row in enum table 2.8 of FileSection4; addEnumeration takes it and advances it.
	 */
	protected int enumTblIndex;
	/**
	 * Next free row in enum label table 2.9; addEnumerationItems advances it once per item.
	 */
	protected int enumItemTblIndex;
	/**
	 * Row counter for table 8, advanced once per setpoint row.
	 */
	protected int setpointIndex;
	/**
	 * Next row in parameter table 2.1. addParameters and addHiddenParameter share it, so hidden
	 * rows come after the normal ones.
	 */
	protected int parameterIndex;
	/**
	 * Next row in override options table 4, advanced by addOccupancyOverride.
	 */
	protected int overrideOptionsIndex;
	/**
	 * Next home screen row in table 3; the timeout row in table 16 uses the same number.
	 */
	protected int hsOptionsIndex;
	/**
	 * Next category row. addCategories and addHiddenCategoryIfNeeded share it, so the hidden
	 * category comes last.
	 */
	protected int categoryIndex;
	/**
	 * Current parameter-flag row of table 7. It advances each time a parameter index is a multiple
	 * of 8, so row 0 stays the home screen entry.
	 */
	protected int wmCnfgChangeableTableIndex;

	/**
	 * Runs the full table build, then adds the group table, writes offsets and lengths, and checks
	 * row limits. The last two steps need every table to be complete, and the check throws after
	 * logging if any limit is exceeded.
	 */
	@Override
	public BSylkDeviceStore compile(BISylkContainer sylkContainer, BSylkDevice sylkDevice) {
		// compile synix device configurations in to file store
		BSylkDeviceStore sylkDeviceStore = compileTR71XSylkDevice(sylkContainer, sylkDevice);
		// The group table is added before sizes are computed, so it is counted in FileSection1's
		// offsets.
		addGroupTable(groupIDGenerator, sylkContainer, sylkDeviceStore);
		updateFilesLengthAndOffsets(sylkDeviceStore);
		// Runs after the offsets are written and only reads row counts.
		validateProxyTableLimits(sylkContainer, sylkDeviceStore);
		return sylkDeviceStore;
	}
	/**
	 * Builds every table of a new store from the device's parameters. It logs and returns null
	 * when the device is not a BTR7XSylkDevice.
	 */
	protected BSylkDeviceStore compileTR71XSylkDevice(BISylkContainer sylkContainer, BSylkDevice sylkDevice) {
		BSylkDeviceStore sylkDeviceStore = null;
		// The overflow counters and flags are reset here rather than in initialize; getlabelIndex
		// and getParamLimitIndex set them during this compile.
		labelCount = 0;
		paramLimitTableCount = 0;
		isLabelLimitExceeded = false;
		isParamLimitTableExceeded = false;
		if (!(sylkDevice instanceof BTR7XSylkDevice)) {
			SylkDeviceLogger.getLogger().log(Level.SEVERE,
					SylkDeviceLexicon.getLexicon().getText("SylkDevice.invalid.device",
							new String[] { sylkDevice.getModel().getTag() }));
			return sylkDeviceStore;
		}

		BTR7XSylkDevice tr71SylkDevice = (BTR7XSylkDevice) sylkDevice;
		this.setSylkDeviceName(sylkDevice.getName());
		// Must run before any table is filled: it resets the row counters and creates the group
		// generator and setpoint map used by the steps below.
		initialize();
		List<BSylkParam> sylkParams = sylkDevice.getSylkParams(sylkContainer);
		// The store and its empty tables must exist before any add step, because each step looks
		// its tables up by name.
		sylkDeviceStore = createFileStore(sylkDevice);
		// Categories are stored first, so category names take the lowest label rows.
		addCategories(sylkDeviceStore, sylkParams);
		// Must come before compileHomeScreens, which looks up parameter rows by "category.name"
		// and copies them to make hidden parameters.
		addParameters(sylkDeviceStore, sylkParams, sylkContainer, sylkDevice);
		compileOccupancyCommand(sylkDeviceStore, sylkParams);
		compileOccupancyStatus(sylkDeviceStore, sylkParams);
		// Besides table 3, this counts hidden parameters, which addHiddenCategoryIfNeeded reads
		// later.
		compileHomeScreens(sylkDeviceStore, sylkDevice);
		compileFanCommand(sylkDeviceStore, sylkParams);
		compileSystemStatus(sylkDeviceStore, sylkParams);
		compileSystemCommand(sylkDeviceStore, sylkParams);
		compileWallModuleNavigation(sylkDeviceStore);
		compileEnumsForFanOccupancySystem(sylkDeviceStore, sylkParams);
		compileWMToolConfig(sylkDeviceStore, tr71SylkDevice);
		addAlertLabels(sylkDeviceStore, tr71SylkDevice);
		// Must follow compileHomeScreens, which sets hiddenParametersCount.
		addHiddenCategoryIfNeeded(sylkDeviceStore);
		// Runs after addParameters, so a sensor offset parameter's default replaces any offset a
		// temperature or humidity parameter wrote to table 9.
		addSensorOffsets(sylkDeviceStore, sylkParams);
		addFDTable(sylkDeviceStore,sylkParams);
		// Throws if the label or limit table overflowed; no later step runs in that case.
		validateLabelOrParamLimitExceeded(sylkContainer);
		// Last step, because addParameters and the occupancy, fan and system command steps all add
		// to the setpoint map that this turns into table rows.
		createAndSortWMSetPointsTable(sylkDeviceStore);
		return sylkDeviceStore;
	}

	/**
	 * Compares the row counts of eight tables with their limits, logging each overflow. Tables are
	 * fetched by name from FileSection1 and FileSection4, so these names must match the ones
	 * formFile1Data and formFile4Data add.
	 */
	protected void validateProxyTableLimits(BISylkContainer sylkContainer, BSylkDeviceStore sylkDeviceStore) {
		boolean hasError = false;
		BSylkDeviceTableData parameterTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("TR7X_TABLE_2_1");
		if (parameterTable.getNoOfRows() > MAX_PARAM_TABLE_LIMIT) {
			hasError = true;
			sylkContainer.logSylkMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(
					"SylkDevice.param.table.limit.exceeded",
					SylkUtil.getUnescapedStringArray(new String[] { this.getSylkDeviceName(),
							Integer.toString(parameterTable.getNoOfRows()), Integer.toString(MAX_PARAM_TABLE_LIMIT) })));
		}

		BSylkDeviceTableData categoryTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("TR7X_TABLE_2_4");
		if (categoryTable.getNoOfRows() > MAX_CATEGORY_TABLE_LIMIT) {
			hasError = true;
			sylkContainer.logSylkMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(
					"SylkDevice.category.table.limit.exceeded",
					SylkUtil.getUnescapedStringArray(new String[] { this.getSylkDeviceName(),
							Integer.toString(categoryTable.getNoOfRows()), Integer.toString(MAX_CATEGORY_TABLE_LIMIT) })));
		}

		BSylkDeviceTableData enumtbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection4"))
				.getFileData().get("TR7X_TABLE_2_8");
		if (enumtbl.getNoOfRows() > MAX_ENUM_TABLE_LIMIT) {
			hasError = true;
			sylkContainer.logSylkMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(
					"SylkDevice.enum.table.limit.exceeded",
					SylkUtil.getUnescapedStringArray(
							new String[] { this.getSylkDeviceName(), Integer.toString(enumtbl.getNoOfRows()),
									Integer.toString(MAX_ENUM_TABLE_LIMIT) })));
		}

		BSylkDeviceTableData enumLabeltbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection4")).getFileData().get("TR7X_TABLE_2_9");
		if (enumLabeltbl.getNoOfRows() > MAX_ENUM_LABEL_TABLE_LIMIT) {
			hasError = true;
			sylkContainer.logSylkMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(
					"SylkDevice.enum.label.table.limit.exceeded",
					SylkUtil.getUnescapedStringArray(new String[] { this.getSylkDeviceName(),
							Integer.toString(enumLabeltbl.getNoOfRows()), Integer.toString(MAX_ENUM_LABEL_TABLE_LIMIT) })));
		}

		BSylkDeviceTableData homeScreenTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("TR7X_TABLE_3");
		if (homeScreenTable.getNoOfRows() > MAX_HOME_SCREEN_TABLE_LIMIT) {
			hasError = true;
			sylkContainer.logSylkMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(
					"SylkDevice.homescreen.table.limit.exceeded",
					SylkUtil.getUnescapedStringArray(new String[] { this.getSylkDeviceName(),
							Integer.toString(homeScreenTable.getNoOfRows()), Integer.toString(MAX_HOME_SCREEN_TABLE_LIMIT) })));
		}

		BSylkDeviceTableData overrideOptionsStore = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("TR7X_TABLE_4");
		if (overrideOptionsStore.getNoOfRows() > MAX_OVERRIDE_OPTION_TABLE_LIMIT) {
			hasError = true;
			sylkContainer.logSylkMessage(Level.SEVERE,
					SylkDeviceLexicon.getLexicon()
							.getText("SylkDevice.overrideoptions.table.limit.exceeded",
									SylkUtil.getUnescapedStringArray(new String[] { this.getSylkDeviceName(),
											Integer.toString(overrideOptionsStore.getNoOfRows()),
											Integer.toString(MAX_OVERRIDE_OPTION_TABLE_LIMIT) })));
		}

		BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("SEND_TABLE");
		if (sendTable.getNoOfRows() > MAX_SEND_TABLE_LIMIT) {
			hasError = true;
			sylkContainer.logSylkMessage(Level.SEVERE,
					SylkDeviceLexicon.getLexicon()
							.getText("SylkDevice.send.table.limit.exceeded",
									SylkUtil.getUnescapedStringArray(new String[] { this.getSylkDeviceName(),
											Integer.toString(sendTable.getNoOfRows()),
											Integer.toString(MAX_SEND_TABLE_LIMIT) })));
		}

		BSylkDeviceTableData fdTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("FAIL_DETECT_TABLE");
		if (fdTable.getNoOfRows() > MAX_FD_TABLE_LIMIT) {
			hasError = true;
			sylkContainer.logSylkMessage(Level.SEVERE,
					SylkDeviceLexicon.getLexicon()
							.getText("SylkDevice.fd.table.limit.exceeded",
									SylkUtil.getUnescapedStringArray(new String[] { this.getSylkDeviceName(),
											Integer.toString(fdTable.getNoOfRows()),
											Integer.toString(MAX_FD_TABLE_LIMIT) })));
		}

		// Thrown only after all checks, so the log lists every table that overflowed.
		if (hasError) {
			throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), SylkDeviceLexicon
					.getLexicon().getText("sylk.device.compilation.failed.message",
							SylkUtil.getUnescapedStringArray(new String[] { this.getSylkDeviceName() })));
		}
	}

	/**
	 * Reports label and limit table overflows recorded during compile. The reported total adds the
	 * 255 stored rows to the number of rejected requests.
	 */
	protected void validateLabelOrParamLimitExceeded(BISylkContainer sylkContainer) {
		if (isParamLimitTableExceeded) {
			paramLimitTableCount = paramLimitTableCount + MAX_PARAM_LIMIT_LENGTH;
			sylkContainer.logSylkMessage(Level.SEVERE,
					SylkDeviceLexicon.getLexicon().getText("SylkDevice.param.limit.count.exceeded",
							new String[] { this.getSylkDeviceName(), Integer.toString(paramLimitTableCount),
									Integer.toString(MAX_PARAM_LIMIT_LENGTH) }));
		}

		if (isLabelLimitExceeded) {
			labelCount = labelCount + MAX_LABEL_STORE_LENGTH;
			sylkContainer.logSylkMessage(Level.SEVERE,
					SylkDeviceLexicon.getLexicon().getText("SylkDevice.label.count.exceeded",
							new String[] { this.getSylkDeviceName(), Integer.toString(labelCount),
									Integer.toString(MAX_LABEL_STORE_LENGTH) }));
		}

		// Thrown after both messages, so one run reports both overflows.
		if (isLabelLimitExceeded || isParamLimitTableExceeded) {
			throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), SylkDeviceLexicon
					.getLexicon().getText("sylk.device.compilation.failed.message", new String[] { getSylkDeviceName() }));
		}

	}

	/**
	 * Writes sizes into the file sections once all tables are filled. Sections are taken by their
	 * position in getChildren, so FileSection0 to FileSection5 must be added in that order, as
	 * createFileStore does.
	 */
	protected void updateFilesLengthAndOffsets(BSylkDeviceStore sylkDeviceStore) {
		BSylkDeviceFileStore[] sylkDeviceFileStores = sylkDeviceStore.getChildren(BSylkDeviceFileStore.class);
		BSylkDeviceTableData file0TableDatas[] = sylkDeviceFileStores[0].getFileData()
				.getChildren(BSylkDeviceTableData.class);
		// FileSection0 has no offset fields; its length is simply the sum of its table sizes.
		int file0Offset = 0;
		for (int i = 0; i < file0TableDatas.length; i++) {
			file0Offset = file0TableDatas[i].getSize() + file0Offset;
		}
		sylkDeviceFileStores[0].getFileData().setLength(file0Offset);
		// Sections 1 and 2 start with u16 offset properties followed by their tables, in the order
		// formFile1Data and formFile2Data add them.
		int[] fileStoreArray = { 1, 2 };
		int index;
		for (int i = 0; i < fileStoreArray.length; i++) {
			index = fileStoreArray[i];
			int tableSize;
			int currentOffset = 0;
			BSylkDeviceFileData fileData = sylkDeviceFileStores[index].getFileData();
			BSylkDeviceTableData fileDeviceTableDatas[] = fileData.getChildren(BSylkDeviceTableData.class);
			Property file0DynamicPropertiesArray[] = fileData.getDynamicPropertiesArray();
			// A section is updated only if its first dynamic property is an integer; both sections
			// built here start with one.
			if (file0DynamicPropertiesArray[0].getType().equals(BInteger.TYPE)) {
				// Property j receives the end of table j, which is the running sum of the sizes of
				// tables 0 to j. Example in FileSection1: if TR7X_TABLE_1 has size 10 and
				// TR7X_TABLE_2_1 size 20, TABLE_2_1_OFFSET becomes 10 and TABLE_2_2_OFFSET becomes
				// 30.
				tableSize = fileDeviceTableDatas[0].getSize();
				fileData.set(file0DynamicPropertiesArray[0], BInteger.make(tableSize));
				currentOffset = ((BInteger) fileData.get(file0DynamicPropertiesArray[0])).getInt();
				// The loop stops before the last table, so that table's size goes into no offset.
				// In FileSection1, properties 1 to 10 are written and FAIL_DETECT_TABLE is not
				// summed; in FileSection2, which has two tables, the loop does not run.
				for (int j = 1; j < fileDeviceTableDatas.length - 1; j++) {
					tableSize = fileDeviceTableDatas[j].getSize();
					currentOffset = tableSize + currentOffset;
					fileData.set(file0DynamicPropertiesArray[j], BInteger.make(currentOffset));
				}
				// The length is the last written offset minus 6. Example: FileSection2 with
				// TR7X_TABLE_7 of size 40 gets TABLE_8_0_OFFSET 40 and length 34.
				fileData.setLength(currentOffset - 2 - 2 - 2);
			}

		}
		// Sections 4 and 5 have a table-count header and are handled separately.
		updateFile4And5LengthAndOffsets(sylkDeviceStore);
	}

	/**
	 * Fills the headers of FileSection4 and FileSection5. Property 0 gets the table count,
	 * property 1 the first table's offset, and each later property the end of one table.
	 */
	protected void updateFile4And5LengthAndOffsets(BSylkDeviceStore sylkDeviceStore) {
		BSylkDeviceFileStore[] sylkDeviceFileStores = sylkDeviceStore.getChildren(BSylkDeviceFileStore.class);
		int index;
		int[] fileStoreArray = { 4, 5 };
		for (int i = 0; i < fileStoreArray.length; i++) {
			index = fileStoreArray[i];
			int tableSize;
			int currentOffset = 0;
			BSylkDeviceFileData fileData = sylkDeviceFileStores[index].getFileData();
			BSylkDeviceTableData fileDeviceTableDatas[] = fileData.getChildren(BSylkDeviceTableData.class);
			Property file0DynamicPropertiesArray[] = fileData.getDynamicPropertiesArray();

			fileData.set(file0DynamicPropertiesArray[0], BInteger.make(fileDeviceTableDatas.length));
			// The first offset is 6 + 2 per table + 2, giving 20 for FileSection4 with six tables
			// and 12 for FileSection5 with two.
			fileData.set(file0DynamicPropertiesArray[1], BInteger.make(6 + fileDeviceTableDatas.length * 2
					+ 2));
			currentOffset = ((BInteger) fileData.get(file0DynamicPropertiesArray[1])).getInt();
			// Property j+2 gets the end of table j. Example for FileSection5 with TR7X_TABLE_14 of
			// size 30 and TR7X_TABLE_15 of size 10: TABLE_14_0_OFFSET 12, TABLE_15_0_OFFSET 42,
			// END_OF_LAST_TABLE_PLUS_1_OFFSET 52.
			for (int j = 0; j < fileDeviceTableDatas.length; j++) {
				tableSize = fileDeviceTableDatas[j].getSize();
				currentOffset = tableSize + currentOffset;
				fileData.set(file0DynamicPropertiesArray[j + 2], BInteger.make(currentOffset));
			}
			// The length is the end offset minus 6, which is 46 in the example. The header
			// properties must match the tables one to one in formFile4Data and formFile5Data;
			// otherwise these sets land on the wrong property.
			fileData.setLength(currentOffset - 2 - 2 - 2);
		}

	}

	/**
	 * Copies each sensor offset parameter's default into the single row of table 9, according to
	 * the sensor it selects. A later parameter for the same sensor overwrites an earlier one, and
	 * other sensors are ignored.
	 */
	protected void addSensorOffsets(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams) {
		BTR7XTable_9_Entry sensorOffsetsTable = getSensorOffsetsTable(sylkDeviceStore);
		for (BSylkParam param : sylkParams) {
			if (param instanceof BSensorOffsetParam) {
				BSensorOffsetParam so = (BSensorOffsetParam) param;
				if (so.getSelectSensor().equals(BParamSensorsEnum.temperature)) {
					sensorOffsetsTable.setTemperatureSensorOffset(so.getDefaultValue());
				} else if (so.getSelectSensor().equals(BParamSensorsEnum.humidity)) {
					sensorOffsetsTable.setHumiditySensorOffset(so.getDefaultValue());
				}
			}
		}
	}

	/**
	 * Appends one category row, with label index 255, that covers all hidden parameters made for
	 * home screens. Nothing is added when none were made.
	 */
	protected void addHiddenCategoryIfNeeded(BSylkDeviceStore sylkDeviceStore) {
		BSylkDeviceTableData categoryTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("TR7X_TABLE_2_4");
		if (hiddenParametersCount <= 0) {
			return;
		}
		BTR7XTable_2_4_Entry categoryEntry = new BTR7XTable_2_4_Entry();
		categoryEntry.setLabelParamIndex(255);
		categoryEntry.setParamCount(hiddenParametersCount);
		categoryTable.add("row" + categoryIndex, categoryEntry);
		categoryIndex++;
	}

	/**
	 * The top labels go first because they need the device's password settings; the middle labels
	 * need only the table.
	 */
	protected void addAlertLabels(BSylkDeviceStore sylkDeviceStore, BTR7XSylkDevice tr71SylkDevice) {
		addTopAlphaNumericAlertLabels(sylkDeviceStore, tr71SylkDevice);
		addMiddleAlphaNumericAlertLabels(sylkDeviceStore);
	}

	/**
	 * Runs each of the five table 15 labels through the lexicon and MiddleAlertLabelValidator and
	 * stores the result back. The stored label text also serves as the lexicon key.
	 */
	private void addMiddleAlphaNumericAlertLabels(BSylkDeviceStore sylkDeviceStore) {
		BTR7XTable_15_Entry middleAlphaNumericAlertTable = getMiddleAlphaNumericAlertsTable(sylkDeviceStore);
		String label = middleAlphaNumericAlertTable.getLoadLabel();
		String lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
		label = MiddleAlertLabelValidator.getValidMiddleAlertLabel(label, lexiconString);
		middleAlphaNumericAlertTable.setLoadLabel(label);
		label = middleAlphaNumericAlertTable.getYesLabel();
		lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
		label = MiddleAlertLabelValidator.getValidMiddleAlertLabel(label, lexiconString);
		middleAlphaNumericAlertTable.setYesLabel(label);
		label = middleAlphaNumericAlertTable.getNoLabel();
		lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
		label = MiddleAlertLabelValidator.getValidMiddleAlertLabel(label, lexiconString);
		middleAlphaNumericAlertTable.setNoLabel(label);
		label = middleAlphaNumericAlertTable.getHoldLabel();
		lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
		label = MiddleAlertLabelValidator.getValidMiddleAlertLabel(label, lexiconString);
		middleAlphaNumericAlertTable.setHoldLabel(label);
		label = middleAlphaNumericAlertTable.getScheduleLabel();
		lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
		label = MiddleAlertLabelValidator.getValidMiddleAlertLabel(label, lexiconString);
		middleAlphaNumericAlertTable.setScheduleLabel(label);
	}


    /**
     * Validates the Top Alpha Numeric Alert Labels; the password label is taken from the
     * password config when password protection is enabled
     */
    private void addTopAlphaNumericAlertLabels(BSylkDeviceStore sylkDeviceStore,
            BTR7XSylkDevice tr71SylkDevice) {

        // Row 0 of table 14 is created empty on first use. Each label below takes the current
        // text, looks it up as a lexicon key, and passes both to TopAlertLabelValidator.
        BTR7XTable_14_Entry topAlphaNumericAlertTable = getTopAlphaNumericAlertsTable(sylkDeviceStore);

        String label = topAlphaNumericAlertTable.getPleaseLabel();
        String lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setPleaseLabel(label);

        label = topAlphaNumericAlertTable.getTestModeLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setTestModeLabel(label);

        label = topAlphaNumericAlertTable.getDownloadLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setDownloadLabel(label);

        label = topAlphaNumericAlertTable.getUploadLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setUploadLabel(label);

        label = topAlphaNumericAlertTable.getLockedLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setLockedLabel(label);

        // The password label is the only one that can come from device settings: when protection
        // is on, the configured label replaces the table text before validation.
        label = topAlphaNumericAlertTable.getPasswordLabel();
        BPasswordConfig passwordConfig = tr71SylkDevice.getPasswordProtection();
        if (passwordConfig.getEnablePasswordProtection()) {
            label = passwordConfig.getPasswordLabel();
        }
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setPasswordLabel(label);

        label = topAlphaNumericAlertTable.getSysModeLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setSysModeLabel(label);

        label = topAlphaNumericAlertTable.getSavingLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setSavingLabel(label);

        label = topAlphaNumericAlertTable.getUnavailableLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setUnavailableLabel(label);

        label = topAlphaNumericAlertTable.getAddressLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setAddressLabel(label);
    }

    /**
     * Compiles Wall Module Tool Config Table
     */
    protected void compileWMToolConfig(BSylkDeviceStore sylkDeviceStore,
            BTR7XSylkDevice tr71SylkDevice) {

        // Row 0 of table 6 is shared with the occupancy, fan and system steps, which set other
        // fields of the same entry.
        BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);

        // Any time format other than twelve-hour is written as twenty-four-hour.
        if (tr71SylkDevice.getTimeFormat().equals(BTimeDisplayFormatEnum.twelveHour)) {
            wmConfigToolEntry.setClockFormat24Hrs(BTimeDisplayFormatEnum.twelveHour);
        } else {
            wmConfigToolEntry.setClockFormat24Hrs(BTimeDisplayFormatEnum.twentyFourHour);
        }

        // Contractor Mode Password
        BPasswordConfig passwordConfig = tr71SylkDevice.getPasswordProtection();
        if (passwordConfig.getEnablePasswordProtection()) {
            wmConfigToolEntry.setContractorModePasswordEnable(BContractorModePasswordEnableEnum.PasswordNeeded);
            // The password text must be a decimal integer; otherwise parseInt throws
            // NumberFormatException and the compile stops. When protection is off, the password
            // fields keep their defaults.
            wmConfigToolEntry.setContractorModePassword(Integer.parseInt(passwordConfig.getPassword()));
        }

    }

    /**
     * Compiles Enums for Fan, Occupancy, System Command and System Status
     */
    protected void compileEnumsForFanOccupancySystem(BSylkDeviceStore sylkDeviceStore,
            List<BSylkParam> sylkParams) {

        BSylkDeviceTableData tr7x_table_5 = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("TR7X_TABLE_5");

        int index = 0;

        // prefill fan, occupancy, system enums table with default values
        prefillFanOccupancySystemEnumsTable(sylkDeviceStore);

        // Each block of table 5 first receives the defaults of a newly created command object. A
        // configured fan, occupancy, system command or status parameter then rewrites its own
        // block at fixed start rows 0, 6, 11 and 16. With several parameters of one type, the last
        // one in the list wins.
        for (BSylkParam param : sylkParams) {

            if (param instanceof BFanCommand) {
                BFanCommand fanCommand = (BFanCommand) param;
                BFanCommandValues fanCommandValues = fanCommand.getFanStatusValues();

                // Compile FanCommand and Update the Enums table
                index = 0;
                compileFanCommandValuesEnum(tr7x_table_5, index, fanCommandValues);

            } else if (param instanceof BOccupancyOverrideCommand) {
                BOccupancyOverrideCommand occOvrdCommand = (BOccupancyOverrideCommand) param;
                BOccupancyValues occupancyValues = occOvrdCommand.getTR7XConfig()
                        .getOccupancyValues();

                // Compile Occupancy Commands and Update the Enums table
                index = 6;
                compileOccupancyValuesEnum(tr7x_table_5, index, occupancyValues);

            } else if (param instanceof BSystemCommand) {

                BSystemCommand ssCommand = (BSystemCommand) param;
                BSystemCommandValues systemCommand = ssCommand.getSystemCommandValues();

                // Compile System commands and update the Enums Table
                index = 11;
                compileSystemCommandValuesEnum(tr7x_table_5, index, systemCommand);

            } else if (param instanceof BSystemStatus) {

                BSystemStatus ss = (BSystemStatus) param;
                BSystemStatusValues systemStatus = ss.getSystemStatusValues();

                // Compile System Status and update the Enums table
                index = 16;
                compileSystemStatusValuesEnum(tr7x_table_5, index, systemStatus);
            }
        }
    }

    /**
     * prefill fan, occupancy, system enums table with the values of default commands
     */
    private void prefillFanOccupancySystemEnumsTable(BSylkDeviceStore sylkDeviceStore) {

        BSylkDeviceTableData tr7x_table_5 = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("TR7X_TABLE_5");

        // Blocks are written back to back, each call returning the next free row: fan 0 to 5,
        // occupancy 6 to 10, system command 11 to 15, status 16 to 19.
        int index = 0;

        // Compile FanCommand and Update the Enums table
        BFanCommand fanCommand = new BFanCommand();
        BFanCommandValues fanCommandValues = fanCommand.getFanStatusValues();
        index = compileFanCommandValuesEnum(tr7x_table_5, index, fanCommandValues);

        // Compile Occupancy Commands and Update the Enums table
        BOccupancyOverrideCommand occOvrdCommand = new BOccupancyOverrideCommand();
        BOccupancyValues occupancyValues = occOvrdCommand.getTR7XConfig().getOccupancyValues();
        index = compileOccupancyValuesEnum(tr7x_table_5, index, occupancyValues);

        // Compile System commands and update the Enums Table
        BSystemCommand ssCommand = new BSystemCommand();
        BSystemCommandValues systemCommand = ssCommand.getSystemCommandValues();
        index = compileSystemCommandValuesEnum(tr7x_table_5, index, systemCommand);

        // Compile System Status and update the Enums table
        BSystemStatus ss = new BSystemStatus();
        BSystemStatusValues systemStatus = ss.getSystemStatusValues();
        compileSystemStatusValuesEnum(tr7x_table_5, index, systemStatus);

    }

    /**
     * Writes the four status values (off, cool, heat, reheat) from index onward and returns the
     * row after the last one, for example 16 in and 20 out.
     */
    private int compileSystemStatusValuesEnum(BSylkDeviceTableData tr7x_table_5, int index,
            BSystemStatusValues systemStatus) {
        addEnumValueToEnumTable(systemStatus.getOff(), tr7x_table_5, index++);
        addEnumValueToEnumTable(systemStatus.getCool(), tr7x_table_5, index++);
        addEnumValueToEnumTable(systemStatus.getHeat(), tr7x_table_5, index++);
        addEnumValueToEnumTable(systemStatus.getReheat(), tr7x_table_5, index++);
        return index;
    }

    /**
     * Writes the five command values (off, auto, cool, heat, emergency heat) from index onward; 11
     * in gives 16 out.
     */
    private int compileSystemCommandValuesEnum(BSylkDeviceTableData tr7x_table_5, int index,
            BSystemCommandValues systemCommand) {
        addEnumValueToEnumTable(systemCommand.getOff(), tr7x_table_5, index++);
        addEnumValueToEnumTable(systemCommand.getAuto(), tr7x_table_5, index++);
        addEnumValueToEnumTable(systemCommand.getCool(), tr7x_table_5, index++);
        addEnumValueToEnumTable(systemCommand.getHeat(), tr7x_table_5, index++);
        addEnumValueToEnumTable(systemCommand.getEmergencyHeat(), tr7x_table_5, index++ );
        return index;
    }

    /**
     * Writes the five occupancy values (occupied, unoccupied, bypass, standby, null) from index
     * onward; 6 in gives 11 out.
     */
    private int compileOccupancyValuesEnum(BSylkDeviceTableData tr7x_table_5, int index,
            BOccupancyValues occupancyValues) {
        addEnumValueToEnumTable(occupancyValues.getOccupied(), tr7x_table_5, index++);
        addEnumValueToEnumTable(occupancyValues.getUnoccupied(), tr7x_table_5, index++);
        addEnumValueToEnumTable(occupancyValues.getBypass(), tr7x_table_5, index++);
        addEnumValueToEnumTable(occupancyValues.getStandby(), tr7x_table_5, index++);
        addEnumValueToEnumTable(occupancyValues.getNull(), tr7x_table_5, index++);
        return index;
    }

    /**
     * Writes the six fan values (auto, off, on, low, medium, high) from index onward; 0 in gives 6
     * out.
     */
    private int compileFanCommandValuesEnum(BSylkDeviceTableData tr7x_table_5, int index,
            BFanCommandValues fanCommandValues) {
        addEnumValueToEnumTable(fanCommandValues.getAuto(), tr7x_table_5, index++);
        addEnumValueToEnumTable(fanCommandValues.getOff(), tr7x_table_5, index++);
        addEnumValueToEnumTable(fanCommandValues.getOn(), tr7x_table_5, index++);
        addEnumValueToEnumTable(fanCommandValues.getLow(), tr7x_table_5, index++);
        addEnumValueToEnumTable(fanCommandValues.getMedium(), tr7x_table_5, index++);
        addEnumValueToEnumTable(fanCommandValues.getHigh(), tr7x_table_5, index++);
        return index;
    }

    /**
     * Sets the enum value on the given row, creating the row if it does not exist
     */
    private void addEnumValueToEnumTable(int enumValue, BSylkDeviceTableData tr7x_table_5,
            int index) {
        // The prefill creates the rows; later calls for configured parameters find them and only
        // overwrite the value.
        BTR7XTable_5_Entry enumEntry = (BTR7XTable_5_Entry) tr7x_table_5.get("row" + index);
        if (enumEntry == null) {
            enumEntry = new BTR7XTable_5_Entry();
            tr7x_table_5.add("row" + index, enumEntry);
        }
        enumEntry.setValue(enumValue);
    }

    /**
     * compiles Wall Module Navigation table
     */
    protected void compileWallModuleNavigation(BSylkDeviceStore sylkDeviceStore) {

        BSylkDeviceTableData tr7x_table_1 = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
                .get("FileSection1")).getFileData().get("TR7X_TABLE_1");

        int index = 0;

        // All nine rows are added before any key is set, so their order fixes the row numbers: 0
        // tenant, 1 contractor, 2 system mode, 3 view more, 4 home screen options, 5 view-more
        // settings, 6 category, 7 parameter, 8 override.
        BTR7XTable_1_Entry wmNavigationEntryTenant = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryTenant);
        index++;

        BTR7XTable_1_Entry wmNavigationEntryContractor = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryContractor);
        index++;

        BTR7XTable_1_Entry wmNavigationEntrySysMode = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntrySysMode);
        index++;

        BTR7XTable_1_Entry wmNavigationEntryViewMore = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryViewMore);
        index++;

        BTR7XTable_1_Entry wmNavigationEntryHSOptions = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryHSOptions);
        index++;

        BTR7XTable_1_Entry wmNavigationEntryVMSettings = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryVMSettings);
        index++;

        BTR7XTable_1_Entry wmNavigationEntryCategory = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryCategory);
        index++;

        BTR7XTable_1_Entry wmNavigationEntryParameter = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryParameter);
        index++;

        BTR7XTable_1_Entry wmNavigationEntryOverride = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryOverride);

        // Key presses and screen types are set after all rows exist, and every key value used lies
        // between 0 and 8, the same range as the row numbers above.
        wmNavigationEntryContractor.setScreenType(BScreenTypeEnum.Contractor);

        wmNavigationEntrySysMode.setLeftKeyPress(0);
        wmNavigationEntrySysMode.setMiddleKeyPress(0);
        wmNavigationEntrySysMode.setScreenType(BScreenTypeEnum.SysMode);

        wmNavigationEntryTenant.setRightKeyPress(2);
        wmNavigationEntryHSOptions.setLeftKeyPress(1);
        wmNavigationEntryHSOptions.setMiddleKeyPress(1);
        wmNavigationEntryHSOptions.setRightKeyPress(4);
        wmNavigationEntryHSOptions.setScreenType(BScreenTypeEnum.HSOptions);

        wmNavigationEntryContractor.setLeftKeyPress(4);
        wmNavigationEntryViewMore.setLeftKeyPress(0);
        wmNavigationEntryViewMore.setMiddleKeyPress(0);
        wmNavigationEntryViewMore.setRightKeyPress(3);
        wmNavigationEntryViewMore.setScreenType(BScreenTypeEnum.ViewMore);

        wmNavigationEntrySysMode.setRightKeyPress(3);
        wmNavigationEntryVMSettings.setLeftKeyPress(1);
        wmNavigationEntryVMSettings.setMiddleKeyPress(1);
        wmNavigationEntryVMSettings.setRightKeyPress(5);
        wmNavigationEntryVMSettings.setScreenType(BScreenTypeEnum.VMSettings);

        wmNavigationEntryCategory.setLeftKeyPress(1);
        wmNavigationEntryCategory.setMiddleKeyPress(7);
        wmNavigationEntryCategory.setRightKeyPress(6);
        wmNavigationEntryCategory.setScreenType(BScreenTypeEnum.Category);

        wmNavigationEntryParameter.setLeftKeyPress(6);
        wmNavigationEntryParameter.setMiddleKeyPress(6);
        wmNavigationEntryParameter.setRightKeyPress(7);
        wmNavigationEntryParameter.setScreenType(BScreenTypeEnum.Parameter);

        wmNavigationEntryContractor.setMiddleKeyPress(5);
        wmNavigationEntryContractor.setRightKeyPress(6);
        wmNavigationEntryOverride.setLeftKeyPress(0);

        wmNavigationEntryOverride.setMiddleKeyPress(0);
        wmNavigationEntryOverride.setRightKeyPress(8);
        wmNavigationEntryOverride.setScreenType(BScreenTypeEnum.Override);
        // Tenant screen
        wmNavigationEntryTenant.setMiddleKeyPress(8);
        wmNavigationEntryTenant.setLeftKeyPress(0);
        wmNavigationEntryTenant.setScreenType(BScreenTypeEnum.Tenant);
    }

    /**
     * Compiles SystemCommand.
     */
    protected void compileSystemCommand(BSylkDeviceStore sylkDeviceStore,
            List<BSylkParam> sylkParams) {

        // Only the first system command parameter is compiled; the loop breaks after it.
        for (BSylkParam param : sylkParams) {

            // Compile SystemCommand
            if (param instanceof BSystemCommand) {

                BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);

                BSylkDeviceTableData send_table = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
                        .get("FileSection1")).getFileData().get("SEND_TABLE");

                BSystemCommand ss = (BSystemCommand) param;
                int sylkPVID = ss.getSylkPVID(BSylkInputOutputParam.OUT);
                wmConfigToolEntry.setSystemModeSetpointPvid(sylkPVID);

                // A network setpoint gets a send row with last argument 2 and no default in the
                // setpoint map. Otherwise the last argument is 1 and the configured default
                // command goes into the map.
                boolean isSetpointType = ss.isConfiguredAsNetworkSetpoint();

                if (isSetpointType) {
                    addRowToSendTable(groupIDGenerator, send_table, sylkPVID,
                            param.getHostPVID(BSylkInputOutputParam.OUT), 2);
                } else {
                    addRowToSendTable(groupIDGenerator, send_table, sylkPVID,
                            param.getHostPVID(BSylkInputOutputParam.OUT), 1);
                }
                compileSystemCommandEnum(wmConfigToolEntry, ss);

                if (!isSetpointType) {
                    compileDefaultSystemCommand(ss);
                }
                break;
            }
        }
    }

    /**
     * Maps system command ordinals 1 to 5 to a system mode: heat only, cool only, no auto
     * changeover, auto changeover, heat pump. Any other ordinal leaves the mode at its default.
     */
    private void compileSystemCommandEnum(BTR7XTable_6_Entry wmConfigToolEntry, BSystemCommand ss) {
        BSystemCommandEnum ssCommandEnum = (BSystemCommandEnum) ss.getSystemCommands();

        switch (ssCommandEnum.getOrdinal()) {
        case 1:
            wmConfigToolEntry.setSystemMode(BSystemModeEnum.heatOnly);
			break;
        case 2:
            wmConfigToolEntry.setSystemMode(BSystemModeEnum.coolOnly);
			break;
        case 3:
            wmConfigToolEntry.setSystemMode(BSystemModeEnum.noAutoChangeover);
			break;
        case 4:
            wmConfigToolEntry.setSystemMode(BSystemModeEnum.autoChangeover);
            break;
        case 5:
            wmConfigToolEntry.setSystemMode(BSystemModeEnum.heatPump);
			break;
        default:
		}
	}

    /**
     * compiles Default System Command
     */
    protected void compileDefaultSystemCommand(BSystemCommand ssCommand) {

        // Stays -1 for an ordinal outside 1 to 5, and -1 is then stored in the setpoint map as the
        // value.
        int systemCommandValue = -1;
        BSystemCommandValues ssCommandValues = ssCommand.getSystemCommandValues();

        // Ordinals 1 to 5 pick off, auto, heat, cool and emergency heat. Here heat is 3 and cool
        // is 4, the reverse of their order in the table 5 block.
        switch (ssCommand.getDefaultSystemCommand().getOrdinal()) {
        case 1:
            systemCommandValue = ssCommandValues.getOff();
            break;
        case 2:
            systemCommandValue = ssCommandValues.getAuto();
            break;
        case 3: 
            systemCommandValue = ssCommandValues.getHeat();
            break;
        case 4:
            systemCommandValue = ssCommandValues.getCool();
            break;
        case 5:
            systemCommandValue = ssCommandValues.getEmergencyHeat();
            break;
        default:
        }

        // Stored under the command's output PVID, so table 8 later receives it in PVID order.
        addRowToWMSetPointsMap(ssCommand, systemCommandValue);

    }

  /**
   * Maps "category.name" to the table 2.1 row of each normal parameter. addParameters fills it and
   * home screen compilation reads it; the keys use the category exactly as returned, and
   * initialize does not clear the map.
   */
  private Map<String, Integer> categoryParameterNameToParamIndexMap = new HashMap<>();
  
  /**
   * Temporary component that exists only while the Home Screens configured
   * under homeScreenOptions slot on this SylkDevice are processed.
   */
  private BComponent homeScreenParamTempComponent = null;
  
  
  /**
   * Compile system status to the work master configuration table
   */
  protected void compileSystemStatus(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams) {
    // Only the first system status parameter is used; its input PVID goes into row 0 of table 6.
    for (BSylkParam param : sylkParams) {
      if (!(param instanceof BSystemStatus)) {
        continue;
      }
      BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);
      BSystemStatus ss = (BSystemStatus) param;
      int sylkPVID = ss.getSylkPVID(BSylkInputParam.in);
      wmConfigToolEntry.setSystemStatusPvid(sylkPVID);
      break;
    }
  }
  
  /**
   * Compile fan command to the work master configuration table
   */
  protected void compileFanCommand(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams) {
    // Handles only the first fan command. It puts the PVID into table 6, adds a send row with last
    // argument 2 for a network setpoint and 1 otherwise, sets the fan type, and adds the default
    // fan value to the setpoint map only when the command is not a network setpoint.
    for (BSylkParam param : sylkParams) {
      if (!(param instanceof BFanCommand)) {
        continue;
      }
      BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
          .get("FileSection1")).getFileData().get("SEND_TABLE");

      BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);
      BFanCommand fanCommand = (BFanCommand) param;
      int sylkPVID = fanCommand.getSylkPVID(BSylkInputOutputParam.OUT);
      wmConfigToolEntry.setFanSetpointPvid(sylkPVID);
      boolean isSetpointType = fanCommand.isConfiguredAsNetworkSetpoint();
      if (isSetpointType) {
        addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSylkInputOutputParam.OUT), 2);
      } else {
        addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSylkInputOutputParam.OUT), 1);
      }
      compileFanStateEnum(wmConfigToolEntry, fanCommand);
      
      if (!isSetpointType) {
        //add the default fan command to the WM set points when the fan command is not a network setpoint
        compileDefaultFanCommand(fanCommand);
      }
      break;
    }
  }
  
  /**
   * Any other fan state leaves the table 6 fan type at its default.
   */
  private void compileFanStateEnum(BTR7XTable_6_Entry wmConfigToolEntry, BFanCommand fanCommand) {
    BFanStateEnum fanStateEnum = (BFanStateEnum) fanCommand.getFanStates();
    if (fanStateEnum.equals(BFanStateEnum.twoState)) {
      wmConfigToolEntry.setFanType(BFanTypeEnum.twoState);
    } else if (fanStateEnum.equals(BFanStateEnum.threeState)) {
      wmConfigToolEntry.setFanType(BFanTypeEnum.threeState);
    } else if (fanStateEnum.equals(BFanStateEnum.fiveState)) {
      wmConfigToolEntry.setFanType(BFanTypeEnum.fiveState);
    }
  }
  
  /**
   * Ordinals 1 to 6 pick off, on, auto, low, medium and high. Any other ordinal stores -1 in the
   * setpoint map.
   */
  private void compileDefaultFanCommand(BFanCommand fanCommand) {
    int fanCommandValue = -1;
    BFanCommandValues fanCommandValues = fanCommand.getFanStatusValues();
    switch (fanCommand.getTR7XConfig().getDefaultFanState().getOrdinal()) {
    case 1:
      fanCommandValue = fanCommandValues.getOff();
      break;
    case 2:
      fanCommandValue = fanCommandValues.getOn();
      break;
    case 3:
      fanCommandValue = fanCommandValues.getAuto();
      break;
    case 4:
      fanCommandValue = fanCommandValues.getLow();
      break;
    case 5:
      fanCommandValue = fanCommandValues.getMedium();
      break;
    case 6:
      fanCommandValue = fanCommandValues.getHigh();
      break;
    default:
      break;
    }
    addRowToWMSetPointsMap(fanCommand, fanCommandValue);
  }
  
  /**
   * getChildren filters by type, so only home screen detail components count; other children are
   * ignored.
   */
  public BTR7XHomeScreenDetailsConfig[] getHomeScreens(BTR7XHomeScreenContainer homeScreenContainer) {
    return homeScreenContainer.getChildren(BTR7XHomeScreenDetailsConfig.class);
  }
  
  /**
   * This method process the Home Screen components configured under
   * homeScreenOptions slot of this SylkDevice and processes it. 
   * 
   * @param sylkDeviceStore the current Sylk device store
   * @param sylkDevice the device whose Home Screens are compiled
   */
  private void compileHomeScreens(BSylkDeviceStore sylkDeviceStore, BSylkDevice sylkDevice) {
    BTR7XSylkDevice tr7xSylkDevice = (BTR7XSylkDevice) sylkDevice;
    BTR7XHomeScreenContainer homeScreenContainer = tr7xSylkDevice.getHomeScreenOptions();
    BTR7XHomeScreenDetailsConfig[] homeScreens = getHomeScreens(homeScreenContainer);
    try {
      // Holds hidden copies of each screen's parameters in folders named "screen_category", so
      // later screens can read the bitsets earlier screens ended up with. The finally block
      // empties it whatever happens.
      homeScreenParamTempComponent = new BComponent();
      // Screens already compiled. Row reuse only considers these, so a screen can reuse rows only
      // from screens listed before it.
      List<BTR7XHomeScreenDetailsConfig> processedHomeScreens = new ArrayList<BTR7XHomeScreenDetailsConfig>();
      for (int i = 0; i < homeScreens.length; i++) {
        BTR7XHomeScreenDetailsConfig homeScreen = homeScreens[i];
        BSylkParam[] param = getHSParams(homeScreen);
        // Per position, -255 means no parameter, -1 means a hidden parameter is needed, and any
        // other value is the table 2.1 row to show.
        int[] probableParamIndexArray = {-255, -255, -255};
    
        // The key must be one that addParameters registered; an unknown key gives null, and
        // unboxing it into the int array throws.
        if (param[0] != null) {
          probableParamIndexArray[0] = categoryParameterNameToParamIndexMap.get(
              param[0].getCategory() + '.' + param[0].getName());
        }
        if (param[1] != null) {
          probableParamIndexArray[1] = categoryParameterNameToParamIndexMap.get(
              param[1].getCategory() + '.' + param[1].getName());
        }
        if (param[2] != null) {
          probableParamIndexArray[2] = categoryParameterNameToParamIndexMap.get(
              param[2].getCategory() + '.' + param[2].getName());
        }
        
        // For a single-parameter screen whose label differs from the parameter name, this marks
        // the middle position as needing a hidden parameter and returns that label's row;
        // otherwise it returns -255.
        int labelIndex = getLabelIndexForSingleParamHS(sylkDeviceStore, param[1], homeScreen, probableParamIndexArray);
        //select label to show
        BBitSet hsBitSet = homeScreen.getSelectLabelsToShowOnHome().getParameterBitset();
        // Union of display bits 0 to 14 across the screen's parameters, compared against the bits
        // the screen asks to show.
        BBitSet paramSuperSet = getSuperBitSetForHSParams(param);
        int ret = compareBitSets(paramSuperSet, hsBitSet);
        // A result of 1 means the screen selects bits that none of its parameters has. Example:
        // parameters show {0,4} and the screen shows {0,4,9}, so bitDiffers is [9].
        if (1 == ret) {
          int[] bitDiffers = getBitPositionsChangedToTrue(paramSuperSet, hsBitSet);
          setIfExtraBitSegmentsSelected(
            processedHomeScreens, 
            homeScreen,
            param, 
            bitDiffers,
            probableParamIndexArray);
        } else if (-1 == ret) {
          // A result of -1 means some parameter shows a bit the screen does not. The screen's own
          // extra bits, possibly none, are passed along so parameters can be trimmed or
          // reassigned.
          int[] newlySelectedBitPos = getBitPositionsChangedToTrue(paramSuperSet, hsBitSet);
          setIfExistingBitSegmentChanged(
            processedHomeScreens, 
            homeScreen, 
            param, 
            newlySelectedBitPos, 
            probableParamIndexArray); 
        }
        // Writes the table 3 row, creating hidden parameter rows wherever the probable index is
        // -1, and returns the rows actually used.
        int[] paramIndexesArray = addHomeScreen(sylkDeviceStore, param, homeScreen, probableParamIndexArray, labelIndex);
        // Rows that differ from the probable ones are written to the screen's paramIndex facets,
        // which later screens read to reuse those rows.
        setParamIndexToHSParamFacets(homeScreen, param, paramIndexesArray, probableParamIndexArray);
        processedHomeScreens.add(homeScreen);
      }//for 
    } finally {
      // Empties the copies and sets the field to null, so addParamToHS and getHomeScreenBitSet
      // only work inside this loop.
      homeScreenParamTempComponent.removeAll();
      homeScreenParamTempComponent = null;
    }//finally 
  }//compileHomeScreens()
  
  /**
   * This method sets or modifies the facet paramIndex for the Home Screen parameters
   * configured for this Home Screen.
   * 
   * @param hsConfig The BTR7XHomeScreenDetailsConfig object representing the Home Screen for which the 
   * parameter index facet has to be set or modified.
   * 
   * @param param The parameter array containing references of the parameters associated with this Home Screen.
   * If a particular position is empty then the corresponding param[i] value will be null.
   * 
   * @param paramsIndex The index of the row that corresponds to the parameter entry in table 2.1. If any particular 
   * value on this array matches it's corresponding probableParamIndex then, no hidden parameter was created and 
   * the corresponding facet should not be modified. If the probableParamIndex value is not matching the paramsIndex 
   * value, at the corresponding position then a hidden parameter was created with this index and the corresponding 
   * facet should be updated with this value.
   * 
   * @param probableParamIndex This array contains the values that were set to the facets before the compilation.
   * If any particular value on this array matches it's corresponding paramsIndex then, no hidden parameter was created 
   * and the corresponding facet should not be modified. If the probableParamIndex value is not matching the paramsIndex 
   * value, at the corresponding position then a hidden parameter was created with this index and the corresponding 
   * facet should be updated with this value.
   */
  private void setParamIndexToHSParamFacets(BTR7XHomeScreenDetailsConfig hsConfig, BSylkParam[] param,
      int[] paramsIndex, int[] probableParamIndex)
  {
    Slot[] slots = {BTR7XHomeScreenDetailsConfig.leftParam, 
        BTR7XHomeScreenDetailsConfig.middleParam,
        BTR7XHomeScreenDetailsConfig.rightParam};
    for (int i = 0; i < 3; i++) {
      if (null != param[i] && paramsIndex[i] != probableParamIndex[i]) {
        BFacets objFacet = hsConfig.getSlotFacets(slots[i]);
        BFacets objParamFacet = objFacet.getFacets();
        // The new paramIndex facet is merged with the slot's existing facets and set on the
        // configured home screen itself, not on a copy.
        BFacets objNewFacet = BFacets.make(objParamFacet, 
          BFacets.make("paramIndex", String.valueOf(paramsIndex[i])));
        
        hsConfig.setFacets(slots[i], objNewFacet);
      }
    }
  }
  
  /**
   * This method converts BTR7XHomeScreenDetailsConfig objects to Home Screen entry in table 3.
   * 
   * @param sylkDeviceStore the current Sylk device store
   * @param sylkParams parameters shown on this Home Screen (left, middle, right)
   * @param homeScreen BTR7XHomeScreenDetailsConfig object
   * @param requireHiddenParam parameter index per position; -1 when a hidden parameter is required,
   * -255 when the position is empty
   * @param hiddenLabelIndex label index for the hidden parameter of a single parameter Home Screen
   * @return the parameter indexes written for the left, middle and right positions
   */
  private int[] addHomeScreen(BSylkDeviceStore sylkDeviceStore, BSylkParam[] sylkParams,
      BTR7XHomeScreenDetailsConfig homeScreen, int[] requireHiddenParam, int hiddenLabelIndex) {
    
    int returnIndexesArray[] = {0, 0, 0};
    
    // The row number is reserved before parameters are resolved; the timeout row in table 16
    // reuses it.
    int currentHomeScreenIndex = hsOptionsIndex;
    hsOptionsIndex++;

    BTR7XTable_3_Entry homeScreenEntry = new BTR7XTable_3_Entry();
        
    // Option types other than multiple-parameter and single-parameter leave all three indexes at
    // 0.
    if(homeScreen.getOptionType().equals(BHomeScreenOptionTypeEnum.multipleParameter)) {
      returnIndexesArray = getParameterIndicesForMultipleParameterHS(sylkDeviceStore, 
        homeScreen, requireHiddenParam, sylkParams);
          
    } else if(homeScreen.getOptionType().equals(BHomeScreenOptionTypeEnum.singleParameter)) {
          
      //set null parameters to default index (255)
      returnIndexesArray = getParameterIndexForSingleParameterHS(sylkDeviceStore, 
        homeScreen, requireHiddenParam, sylkParams, hiddenLabelIndex);
    }
        
    homeScreenEntry.setTopLeftParamIndex(returnIndexesArray[0]); 
    homeScreenEntry.setMiddleParamIndex(returnIndexesArray[1]);
    homeScreenEntry.setTopRightParamIndex(returnIndexesArray[2]);

    BSylkDeviceTableData homeScreenTable = (BSylkDeviceTableData)((BSylkDeviceFileStore) sylkDeviceStore
        .get("FileSection1")).getFileData().get("TR7X_TABLE_3");
    homeScreenTable.add("row" + Integer.toString(currentHomeScreenIndex), homeScreenEntry);

    // Each default screen overwrites row 0 of table 7, so the last screen marked as default is the
    // one kept.
    if(homeScreen.getSetAsDefault()) {
      BTR7XTable_7_Entry wmCfgTbl = getWMChangeableConfigTableForHomeScreen(sylkDeviceStore);
      wmCfgTbl.setHomeScreenIndexViewMore(currentHomeScreenIndex);
    }
    
    //Add home screen timeout
    addHomeScreenTimeOut(sylkDeviceStore, currentHomeScreenIndex);
    return returnIndexesArray;
  }
  
  /**
   * This method process the parameters associated with a single parameter Home Screen
   * 
   * @param sylkDeviceStore
   * @param homeScreen
   * @param requireHiddenParam
   * @param params
   * @param hiddenLabelIndex
   * @return the parameter indexes for the left, middle and right positions
   */
  private int[] getParameterIndexForSingleParameterHS(BSylkDeviceStore sylkDeviceStore, 
    BTR7XHomeScreenDetailsConfig homeScreen, int[] requireHiddenParam, BSylkParam[] params,
    int hiddenLabelIndex) {
    
    int[] returnIndexesArray = {0, 0, 0};
    boolean labelForHiddenParameterNotNull = false;
    
    // Single-parameter screens use only the middle position; left and right receive 255, the same
    // value written for empty positions on multiple-parameter screens.
    returnIndexesArray[0] = 255;
    returnIndexesArray[2] = 255;
      
    // -1 means a hidden copy is needed. The middle ord is resolved again to find the row of the
    // original parameter.
    if(-1 == requireHiddenParam[1]) {
      int actualParameterIndex = -1;
      
      BOrd middleParamOrd = homeScreen.getMiddleParamOrd();
      BSylkParam sylkParam = (BSylkParam) middleParamOrd.resolve(Sys.getStation()).get();
      actualParameterIndex  = categoryParameterNameToParamIndexMap.get(
        sylkParam.getCategory() + '.' + sylkParam.getName());
      // The hidden row keeps a label: the copied one, or hiddenLabelIndex when that is not -255.
      labelForHiddenParameterNotNull = true;
      
      returnIndexesArray[1] = addHiddenParameter(sylkDeviceStore, params[1], hiddenLabelIndex, 
        actualParameterIndex, labelForHiddenParameterNotNull);

    } else {
      returnIndexesArray[1] = requireHiddenParam[1];
    }
      
    return returnIndexesArray;
  }
  
  /**
   * This method process the parameters associated with a multiple parameter
   * Home Screen
   * 
   * @param sylkDeviceStore
   * @param homeScreen
   * @param requireHiddenParam
   * @param params
   * @return the parameter indexes for the left, middle and right positions
   */
  private int[] getParameterIndicesForMultipleParameterHS(BSylkDeviceStore sylkDeviceStore,
    BTR7XHomeScreenDetailsConfig homeScreen, int[] requireHiddenParam, BSylkParam[] params) {
      
    final int MAX_NUMBER_OF_PARAMETERS = 3;
    int[] returnIndexesArray = {0, 0, 0};
    
    for (int i = 0; i < MAX_NUMBER_OF_PARAMETERS; i++) {
      // Example: probable indexes {12, -1, -255} give {12, the new hidden row, 255}.
      if (-1 == requireHiddenParam[i]) {
        returnIndexesArray[i] = createHiddenParameterForAGivenHSParam(sylkDeviceStore,
          homeScreen, requireHiddenParam, params, i);
      } else if(-255 == requireHiddenParam[i]) {
        returnIndexesArray[i] = 255;
      } else {
        returnIndexesArray[i] = requireHiddenParam[i];
      }
    }
    return returnIndexesArray;
  }
  
  private int createHiddenParameterForAGivenHSParam(BSylkDeviceStore sylkDeviceStore
    , BTR7XHomeScreenDetailsConfig homeScreen, int[] requireHiddenParam, BSylkParam[] params
    , int i) {
    
    boolean labelForHiddenParameterNotNull = false;
    int actualParameterIndex = -1;
    
    int hiddenParameterIndex = -1;
    BOrd paramOrd;
    
    // get the param ord
    if(0 == i) {
      paramOrd = homeScreen.getLeftParamOrd();
    } else if(1 == i) {
      paramOrd = homeScreen.getMiddleParamOrd();
    } else {
      paramOrd = homeScreen.getRightParamOrd();
    }
    
    // An empty ord, or one that resolves to nothing, returns -1, and addHomeScreen writes that -1
    // as the index.
    if(BOrd.NULL == paramOrd) {
      return hiddenParameterIndex;
    }
    
    BSylkParam sylkParam = (BSylkParam) paramOrd.resolve(Sys.getStation()).get();
    
    // Resolved Param could be null also
    if(null == sylkParam) {
      return hiddenParameterIndex;
    }
  
    actualParameterIndex  = categoryParameterNameToParamIndexMap.get(
      sylkParam.getCategory() + '.' + sylkParam.getName());

    // Only a lone middle parameter keeps its label on the hidden row; any other hidden copy gets
    // label index 255.
    if (1 == i
      && -255 == requireHiddenParam[i - 1]
      && -255 == requireHiddenParam[i + 1]) {

      labelForHiddenParameterNotNull = true;
    }
    hiddenParameterIndex = addHiddenParameter(sylkDeviceStore, params[i], 
      -255, actualParameterIndex,
      labelForHiddenParameterNotNull);
    
    return hiddenParameterIndex;
  }
  
  /**
   * This method adds a HomeScreen timeout to table 16,
   * using a fixed timeout value.
   * 
   * @param sylkDeviceStore the current Sylk device store
   * @param currentHomeScreenIndex home screen index
   */
  private void addHomeScreenTimeOut(BSylkDeviceStore sylkDeviceStore, int currentHomeScreenIndex) {
    BTR7XTable_16_Entry homeScreenTimeOut = new BTR7XTable_16_Entry();
    
    // Math.round gives 106, and this same value is written for every home screen.
    double updateRate = 106.38298236606035;
    homeScreenTimeOut.setHomeScreenTimeout((int) Math.round(updateRate));
        
    BSylkDeviceTableData homeScreenTimeOutTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
        .get("FileSection4")).getFileData().get("TR7X_TABLE_16");
    homeScreenTimeOutTable.add("row" + Integer.toString(currentHomeScreenIndex), homeScreenTimeOut);
  }
  
  
  /**
   * This method adds hidden parameter for given actual parameter and calculates the bit settings
   * that control how this parameter is displayed on board.
   * 
   * @param sylkDeviceStore
   * @param sylkParam
   * @param singleHiddenParameterLabelIndex label index to use, or -255 to keep the copied one
   * @param actualParamIndex row of the actual parameter in table 2_1
   * @param labelForHiddenParameterNotNull
   * @return the row index of the hidden parameter, or -1 if none was added
   */
  private int addHiddenParameter(BSylkDeviceStore sylkDeviceStore, BSylkParam sylkParam, 
    int singleHiddenParameterLabelIndex, int actualParamIndex, 
    boolean labelForHiddenParameterNotNull) {
    
    int hiddenParameterIndex = -1;

    // The row number is reserved even if no row is filled: parameterIndex advances when the
    // parameter has no label display config, and the method then returns -1.
    int currentParameterIndex = parameterIndex;
    parameterIndex++;
    
    // Get actual SYLK Parameter from table 2_1
    BSylkDeviceTableData parameterTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
        .get("FileSection1")).getFileData().get("TR7X_TABLE_2_1");
    // actualParamIndex must name an existing row of table 2.1; the hidden row starts from newCopy
    // of that row.
    BTR7XTable_2_1_Entry actualParameter = (BTR7XTable_2_1_Entry)parameterTable.get("row" + 
      Integer.toString(actualParamIndex));
    
    BTR7XTable_2_1_Entry hiddenParameterEntry = (BTR7XTable_2_1_Entry)actualParameter.newCopy();
    // Without the flag the label becomes 255. An explicit label index other than -255 overrides
    // the result in either case.
    if(!labelForHiddenParameterNotNull) {
      hiddenParameterEntry.setLabelIndex(255);
    }
    
    if(-255 != singleHiddenParameterLabelIndex) {
      hiddenParameterEntry.setLabelIndex(singleHiddenParameterLabelIndex);
    }
    
    // set bit settings of hidden parameter
    BSylkDeviceLabelDisplayConfig labelDisplayConfig = getSylkDeviceLabelDisplayConfig(sylkParam);
    if(labelDisplayConfig != null) {
      // Bits 0 to 14 of the display bitset are copied to the row flags in order, so a bit position
      // means the same field here as in updateBitSetInParam.
      BBitSet hiddenParameterBitSet = labelDisplayConfig.getParameterBitset();
      hiddenParameterEntry.setRoomTopLeft(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 0));
      hiddenParameterEntry.setSetpointTopLeft(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 1));
      hiddenParameterEntry.setOutside(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 2));
      hiddenParameterEntry.setHumidityPercent(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 3));
      hiddenParameterEntry.setRoomMiddle(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 4));
      hiddenParameterEntry.setTemperature(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 5));
      hiddenParameterEntry.setSetpointMiddle(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 6));
      hiddenParameterEntry.setOverride(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 7));
      hiddenParameterEntry.setRemaining(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 8));
      hiddenParameterEntry.setPercent(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 9));
      hiddenParameterEntry.setLS(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 10));
      hiddenParameterEntry.setCFM(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 11));
      hiddenParameterEntry.setINCH(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 12));
      hiddenParameterEntry.setCM(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 13));
      hiddenParameterEntry.setPPM(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 14)); 
      parameterTable.add("row" + Integer.toString(currentParameterIndex), hiddenParameterEntry);
      // Add this hidden Parameter to be shown in change / configure this screen
      addToWMChangableConfigTable(sylkDeviceStore, false, currentParameterIndex);
      hiddenParameterIndex = currentParameterIndex;
    }
    
    // Counted even when no row was added.
    hiddenParametersCount++;
    return hiddenParameterIndex;
  }

  public int[] setIfExtraBitSegmentsSelected(List<BTR7XHomeScreenDetailsConfig>processedHS, 
      BTR7XHomeScreenDetailsConfig homeScreen, BSylkParam[] param, 
      int[] bitDiffers, int[] probableParamIndex) { 
    // Tries each present parameter in turn. The first one that matches a row on an earlier screen,
    // once the extra bits are added, takes those bits, and the remaining parameters are left
    // alone.
    boolean newlySelectedSegmentsAttached = false;
    for(int i = 0; i < param.length; i++) {
      newlySelectedSegmentsAttached = updateParamIndex1(
        processedHS, 
        homeScreen, 
        param, 
        bitDiffers, 
        probableParamIndex,
        newlySelectedSegmentsAttached, 
        i);
    }//for 
    // If no earlier screen offers such a row, the extra bits go to one parameter and a hidden row
    // is requested for it.
    if (!newlySelectedSegmentsAttached) {
      BBitSet newBitSet = BBitSet.EMPTY;
      updateParamBitSetForHiddenParametersToBeCreated(param, 
        newBitSet, bitDiffers, probableParamIndex);
    }//if to update BitSetParam
    // The array is changed in place; the same array is returned.
    return probableParamIndex;
  }//setIfExtraBitSegmentsSelected()

	/**
	 * Assign new bit set to bit field if hidden parameters are being created
	 */
	private void updateParamBitSetForHiddenParametersToBeCreated(BSylkParam[] param, BBitSet newBitSet, int[] bitDiffers, int[] probableParamIndex)
	{
		BSylkDeviceLabelDisplayConfig slsConfig = null;
		// The middle parameter is preferred, then left, then right. If all three positions are
		// empty, the middle position is still marked -1.
		int attachToParamIndex = 1;

		if (null != param[1])
		{
			slsConfig = getSylkDeviceLabelDisplayConfig(param[1]);
			if (slsConfig != null)
			{
				//in this case read bit set from the center param
				newBitSet = slsConfig.getParameterBitset();
			}
		}
		else if (null != param[0])
		{
			slsConfig = getSylkDeviceLabelDisplayConfig(param[0]);
			if (slsConfig != null)
			{
				//in this case read bit set from the left param
				newBitSet = slsConfig.getParameterBitset();
			}
			attachToParamIndex = 0;
		}
		else if (null != param[2])
		{
			slsConfig = getSylkDeviceLabelDisplayConfig(param[2]);
			if (slsConfig != null)
			{
				//in this case read bit set from the right param
				newBitSet = slsConfig.getParameterBitset();
			}
			attachToParamIndex = 2;
		}

		// The extra bits are OR-ed into the chosen parameter's bitset, or into newBitSet when that
		// parameter has no display config. Example: {0} with bits [3,9] gives {0,3,9}.
		for (int bitpos = 0; bitpos < bitDiffers.length; bitpos++)
		{
			newBitSet = BSylkParam.makeBitSet(newBitSet, bitDiffers[bitpos], true);
		}

		if (param[attachToParamIndex] != null)
		{
			updateBitSetInParam(param[attachToParamIndex], newBitSet);
		}

		//hidden parameter reuse only if hidden parameter created
		probableParamIndex[attachToParamIndex] = -1;
	}

	/**
	 * Update parameter act index for params
	 * @param processedHS
	 * @param homeScreen
	 * @param param
	 * @param bitDiffers
	 * @param probableParamIndex
	 * @param newlySelectedSegmentsAttached
	 * @param i
	 * @return
	 */
	private boolean updateParamIndex1(List<BTR7XHomeScreenDetailsConfig> processedHS, BTR7XHomeScreenDetailsConfig homeScreen, BSylkParam[] param, int[] bitDiffers, int[] probableParamIndex, boolean newlySelectedSegmentsAttached, int i)
	{
		int index = 0;
		BBitSet newBitSet;
		BSylkDeviceLabelDisplayConfig slsConfig;

		if (null != param[i])
		{
			// Once one parameter has taken the bits, the remaining parameters are skipped.
			if (newlySelectedSegmentsAttached == false)
			{
				slsConfig = getSylkDeviceLabelDisplayConfig(param[i]);
				if (slsConfig != null)
				{
					newBitSet = slsConfig.getParameterBitset();
					for (int bitpos = 0; bitpos < bitDiffers.length; bitpos++)
					{
						newBitSet = BSylkParam.makeBitSet(newBitSet, bitDiffers[bitpos], true);
					}
					String categoryParameter = param[i].getCategory() + '.' + param[i].getName();
					// A match needs an earlier screen that shows the same category.name with
					// exactly the widened bitset; that screen's paramIndex facet gives the row.
					index  = getParamIndexIfPresentInOtherHS(processedHS, categoryParameter, newBitSet, homeScreen);
					if (-1 != index)
					{
						//assign the newly selected segment for the param
						newlySelectedSegmentsAttached = true;
						updateBitSetInParam(param[i], newBitSet);
						probableParamIndex[i] = index;
					}
				}
			}
		}
		return newlySelectedSegmentsAttached;
	}

	/**
	 * Assign new bit set in the parameter
	 * 
	 * @param param
	 * @param newBitSet
	 */
	private void updateBitSetInParam(BSylkParam param, BBitSet newBitSet)
	{
		// Writes a bitset back into a hidden copy's display config, so later screens compare
		// against the adjusted bits. Bits 7 and 8 are not written back.
		BSylkDeviceLabelDisplayConfig slsConfig = getSylkDeviceLabelDisplayConfig(param);
		if (slsConfig == null)
		{
			return;
		}

		slsConfig.setRoom1(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 0));
		slsConfig.setSetpoint1(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 1));
		slsConfig.setOutside(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 2));
		slsConfig.setHumidity(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 3));
		slsConfig.setRoom2(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 4));
		slsConfig.setTemperature(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 5));
		slsConfig.setSetpoint2(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 6));
		slsConfig.setPercentage2(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 9));
		slsConfig.setL_s(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 10));
		slsConfig.setCfm(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 11));
		slsConfig.setInch(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 12));
		slsConfig.setCm(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 13));
		slsConfig.setPpm(BSylkDeviceLabelDisplayConfig.getBit(newBitSet, 14));

	}

	public void setIfExistingBitSegmentChanged(List<BTR7XHomeScreenDetailsConfig> processedHS, BTR7XHomeScreenDetailsConfig homeScreen, BSylkParam[] param, int[] newlySelectedBitPos, int[] probableParamIndex)
	{
		BBitSet newBitSet;
		// updateParamIndex2 trims each parameter that shows bits the screen does not, and matches
		// it against earlier screens; the screen's extra bits are attached to at most one
		// parameter.
		boolean newlySelectedSegmentsAttached = false;

		for (int i = 0; i < param.length; i++)
		{
			newlySelectedSegmentsAttached = updateParamIndex2(processedHS, homeScreen, param, newlySelectedBitPos, probableParamIndex, i, newlySelectedSegmentsAttached);
		}

		// If no parameter took the extra bits and there are some, they go to one parameter, which
		// is then marked for a hidden row.
		if (newlySelectedSegmentsAttached == false)
		{
			if (newlySelectedBitPos.length > 0)
			{
				int[] bitDiffers = newlySelectedBitPos;

				newBitSet = BBitSet.EMPTY;
				newBitSet = setParticularBitPositions(newBitSet, newlySelectedBitPos, true);
				updateParamBitSetForHiddenParametersToBeCreated(param, newBitSet, bitDiffers, probableParamIndex);
			}
		}

	}

	/**
	 * Update param index
	 * @param processedHS
	 * @param homeScreen
	 * @param param
	 * @param newlySelectedBitPos
	 * @param probableParamIndex
	 * @param i
	 * @param newlySelectedSegmentsAttached
	 * @return
	 */
	private boolean updateParamIndex2(List<BTR7XHomeScreenDetailsConfig> processedHS, BTR7XHomeScreenDetailsConfig homeScreen, BSylkParam[] param, int[] newlySelectedBitPos, int[] probableParamIndex, int i, boolean newlySelectedSegmentsAttached)
	{
		BBitSet paramBitset = null;
		BBitSet hsBitSet = homeScreen.getSelectLabelsToShowOnHome().getParameterBitset();
		BSylkDeviceLabelDisplayConfig slsConfig = getSylkDeviceLabelDisplayConfig(param[i]);
		int ret;

		// This also covers an empty position, because a null parameter has no display config.
		if (slsConfig == null)
		{
			return newlySelectedSegmentsAttached;
		}
		paramBitset = slsConfig.getParameterBitset();
		// Only parameters showing a bit the screen lacks are changed.
		ret = compareBitSets(paramBitset, hsBitSet);
		if (-1 == ret)
		{

			//If bit set values are not same we need to find use one / create another
			
			//Step2: re-use exists segment if it is unavailable in the same home screen
			//Find if any differences - if yes calculate and check if the param/paramcopy 
			//is present in other home screen if yes similar bit set
			int[] bitDifferInParams = getBitPositionsChangedToFalse(paramBitset, hsBitSet);
			
			BBitSet newBitSet = slsConfig.getParameterBitset();

			// Clears the bits the screen does not select. Example: parameter {0,4} on a screen
			// showing {0} becomes {0}.
			newBitSet = setParticularBitPositions(newBitSet, bitDifferInParams, false);

			String categoryParameter = param[i].getCategory() + '.' + param[i].getName();
			int index  = getParamIndexIfPresentInOtherHS(processedHS, categoryParameter, newBitSet, homeScreen);
			// No earlier screen shows the trimmed form. The screen's extra bits are then added to
			// the first such parameter and a second search runs; -1 from that search later means a
			// hidden row.
			if (-1 == index)
			{
				if (false == newlySelectedSegmentsAttached)
				{
					//in this case we can assign new bit position for the same param
					newBitSet = setParticularBitPositions(newBitSet, newlySelectedBitPos, true);
					newlySelectedSegmentsAttached = true;
				}
				
				index  = getParamIndexIfPresentInOtherHS(processedHS, categoryParameter, newBitSet, homeScreen);
				updateBitSetInParam(param[i], newBitSet);
			}
			else
			{
				//as similar param found in other home screen so not necessary to change anything this param is enough for this home screen
				updateBitSetInParam(param[i], newBitSet);
			}
			// Either the row of a matching parameter on an earlier screen, or -1 for a hidden row.
			probableParamIndex[i] = index;

		}
		return newlySelectedSegmentsAttached;
	}

	/**
	 * Set the given bit positions to the given flag
	 * 
	 * @param newBitSet
	 * @param selectedBitPos
	 * @param flag
	 * @return
	 */
	private BBitSet setParticularBitPositions(BBitSet newBitSet, int[] selectedBitPos, boolean flag)
	{
		// Sets or clears each listed position in turn and returns the result.
		for (int bitpos = 0; bitpos < selectedBitPos.length; bitpos++)
		{
			newBitSet = BSylkParam.makeBitSet(newBitSet, selectedBitPos[bitpos], flag);
		}
		return newBitSet;
	}

	/**
	 * Fetch bit positions set in bitset1 but not in bitset2
	 * 
	 * @param bitset1
	 * @param bitset2
	 * @return
	 */
	private static int[] getBitPositionsChangedToFalse(BBitSet bitset1, BBitSet bitset2)
	{
		// Returns, in ascending order, the positions 0 to 14 that are set in bitset1 and clear in
		// bitset2. Example: {0,4} against {0} gives [4].
		boolean bitCount;
		ArrayList<Integer> bitList = new ArrayList<Integer>();
		for (int i = 0; i <  15; i++)
		{		 
			bitCount = BSylkDeviceLabelDisplayConfig.getBit(bitset1, i);

			if (bitCount != BSylkDeviceLabelDisplayConfig.getBit(bitset2, i))
			{
				//found differences in bitset positions
				if (bitCount == true)
					bitList.add(i);
			}
		}
		int retArray[] = new int[bitList.size()];
		for (int i = 0; i <  retArray.length; i++)
		{
			retArray[i] = bitList.get(i);
		}
		return retArray;
	}
	
	/**
	 * If Param present in other home screen - get the param index in the same and reuse
	 *  while adding new param
	 * @param processedHS
	 * @param categoryParam
	 * @param paramBitSet
	 * @param actualHomeScreen
	 * @return
	 */
	private int getParamIndexIfPresentInOtherHS(List<BTR7XHomeScreenDetailsConfig> processedHS, String categoryParam, BBitSet paramBitSet, BTR7XHomeScreenDetailsConfig actualHomeScreen)
	{
		Slot slot;
		BTR7XHomeScreenDetailsConfig homeScreen;

		for (int i = 0; i < processedHS.size(); i++)
		{
			 homeScreen = processedHS.get(i);	
			 // Skips any processed screen equivalent to the current one.
			 if (homeScreen.equivalent(actualHomeScreen))
			 {
				 continue;
			 }
			
			 // A labelled current screen never reuses rows from multiple-parameter screens.
			 if (false == actualHomeScreen.getLabelName().isEmpty() && (homeScreen.getOptionType().equals(BHomeScreenOptionTypeEnum.multipleParameter)))
			 {
				 //When adding one label in one home screen and later adding multiparam
				 continue;
			 }

			 slot  = getMatchingParamSlot(categoryParam, paramBitSet, homeScreen, actualHomeScreen);
			 if (null != slot)
			 {
				 BFacets parameterFacet = homeScreen.getSlotFacets(slot);
				 // Without a paramIndex facet, the row is reported as 255.
				 if (null != parameterFacet.get("paramIndex"))
					 return Integer.parseInt(parameterFacet.get("paramIndex").toString());
				 else
					 return 255;
			 }
		}
		// -1 means no earlier screen shows this parameter with this bitset.
		return -1;
	}

	private BBitSet getHomeScreenBitSet(BTR7XHomeScreenDetailsConfig homeScreen, String categoryParameter)
	{
		BBitSet bitSet = BBitSet.EMPTY;
		// Splits the key at its first dot into category and parameter name, then finds the copy
		// stored for that screen. A missing folder or display config yields EMPTY.
		int index = categoryParameter.indexOf('.');
		String parameterName = categoryParameter.substring(index + 1, categoryParameter.length());
		String categoryName =  categoryParameter.substring(0, index);
		BComponent categoryFolder = (BComponent) homeScreenParamTempComponent.get(homeScreen.getName() + "_" + categoryName);
		if (categoryFolder != null)
		{
			BSylkParam param = (BSylkParam) categoryFolder.get(parameterName);
			BSylkDeviceLabelDisplayConfig sls = getSylkDeviceLabelDisplayConfig(param);
			if (sls != null)
			{
				bitSet = sls.getParameterBitset();
			}
		}
		return bitSet;
	}

	/**
	 * Fetch the parameter slot in the homescreen
	 * 
	 * @param categoryParameter
	 * @param paramBitSet
	 * @param homeScreen
	 * @param actualHomeScreen 
	 * @return
	 */
	private Slot getMatchingParamSlot(String categoryParameter, BBitSet paramBitSet, BTR7XHomeScreenDetailsConfig homeScreen, BTR7XHomeScreenDetailsConfig actualHomeScreen)
	{
		BOrd leftParamOrd, middleParamOrd, rightParamOrd;
		BSylkParam sylkParamLeft = null, sylkParamMiddle = null, sylkParamRight = null;
		Slot slot = null;

		// Compares against the bitset now stored on that screen's copy, which can differ from the
		// configured one after earlier adjustments.
		BBitSet hsBitSet = getHomeScreenBitSet(homeScreen, categoryParameter);

		leftParamOrd = homeScreen.getLeftParamOrd();
		if (BOrd.NULL != leftParamOrd)
		{
			sylkParamLeft = (BSylkParam) leftParamOrd.resolve(Sys.getStation()).get();
		}

		middleParamOrd = homeScreen.getMiddleParamOrd();
		if (BOrd.NULL != middleParamOrd)
		{
			sylkParamMiddle =(BSylkParam) middleParamOrd.resolve(Sys.getStation()).get(); 
		}

		rightParamOrd = homeScreen.getRightParamOrd();
		if (BOrd.NULL != rightParamOrd)
		{
		 sylkParamRight =(BSylkParam) rightParamOrd.resolve(Sys.getStation()).get();
		}

		// Positions are tried left, middle, right. The first whose parameter has the same
		// category.name, and whose screen copy's bitset equals paramBitSet, wins.
		if ((null != sylkParamLeft && isParameterMatchingHomeScreenParameter(categoryParameter, paramBitSet, sylkParamLeft.getCategory() + '.' + sylkParamLeft.getName(), hsBitSet)))
		{
			slot = BTR7XHomeScreenDetailsConfig.leftParam;
		} else if ((null != sylkParamMiddle && isParameterMatchingHomeScreenParameter(categoryParameter, paramBitSet, sylkParamMiddle.getCategory() + '.' + sylkParamMiddle.getName(), hsBitSet)))
		{
			// A middle match is refused when the current screen is single-parameter and the two
			// screens carry different non-empty labels, so screens with different labels never
			// share a middle row.
			if (isSingleParamHomeScreen(actualHomeScreen) && isLabelExistInHomeScreen(actualHomeScreen) && isLabelExistInHomeScreen(homeScreen))
			{
				String actualLabel = actualHomeScreen.getLabelName();
				String newLabel = homeScreen.getLabelName();
				if (0 != actualLabel.compareTo(newLabel))
				{
					return null;
				}
			}

			slot = BTR7XHomeScreenDetailsConfig.middleParam;
		} else if ((sylkParamRight != null && isParameterMatchingHomeScreenParameter(categoryParameter, paramBitSet, sylkParamRight.getCategory() + '.' + sylkParamRight.getName(), hsBitSet)))
		{
			slot = BTR7XHomeScreenDetailsConfig.rightParam;
		}
		return slot;			
	}

	private static boolean isSingleParamHomeScreen(BTR7XHomeScreenDetailsConfig homeScreen)
	{
		return homeScreen.getOptionType().equals(BHomeScreenOptionTypeEnum.singleParameter);
	}

	private static boolean isLabelExistInHomeScreen(BTR7XHomeScreenDetailsConfig homeScreen)
	{
		return false == homeScreen.getLabelName().isEmpty();
	}

	/**
	 * Both the key and the bitset must match; hsBitSet is the same for all three positions of one
	 * screen.
	 */
	private boolean isParameterMatchingHomeScreenParameter(String categoryParameter, BBitSet paramBitSet, String homeScreenParameter, BBitSet hsBitSet)
	{
		return paramBitSet.equals(hsBitSet) && categoryParameter.equals(homeScreenParameter);
	}

	/**
	 * Returns, in ascending order, the positions 0 to 14 that are clear in bitset1 and set in
	 * bitset2, with null treated as BBitSet.DEFAULT. Example: {0,4} against {0,4,9} gives [9].
	 */
	private static int[] getBitPositionsChangedToTrue(BBitSet bitset1, BBitSet bitset2)
	{
		boolean bitCount;
		if (null == bitset1)
			bitset1 = BBitSet.DEFAULT;
		if (null == bitset2)
			bitset2 = BBitSet.DEFAULT;

		ArrayList<Integer> objList = new ArrayList<Integer>();
		for (int i = 0; i <  15; i++)
		{		 
			bitCount = BSylkDeviceLabelDisplayConfig.getBit(bitset1, i);
			if (bitCount != BSylkDeviceLabelDisplayConfig.getBit(bitset2, i))
			{
				//found differences in bitset positions
				if (bitCount == false)
					objList.add(i);
			}
		}
		int retArray[] = new int[objList.size()];
		for (int i = 0; i <  retArray.length; i++)
		{
			retArray[i] = objList.get(i);
		}
		return retArray;
	}

	/**
	 * Returns 0 when the sets are equal or both null, -1 when bitset1 has any bit 0 to 14 that
	 * bitset2 lacks, and 1 otherwise. Example: {0} against {0,3} gives 1, and {0,2} against {0}
	 * gives -1. Sets that differ only above bit 14 also give 1.
	 */
	public static int compareBitSets(BBitSet bitset1, BBitSet bitset2)
	{
		//Compare parameters bitset values from properties and HS bitset
		if ((null == bitset1) && (null == bitset2))
			return 0; //equal
		
		if (null == bitset1)
			bitset1 = BBitSet.DEFAULT;
		if (null == bitset2)
			bitset2 = BBitSet.DEFAULT;

		if (bitset1.equals(bitset2))
			return 0; //equal

		boolean bitCount;

		for (int i = 0; i <= 14; i++)
		{		 
			bitCount = BSylkDeviceLabelDisplayConfig.getBit(bitset1, i);
			if (bitCount != BSylkDeviceLabelDisplayConfig.getBit(bitset2, i))
			{
				//found differences in bitset positions
				if (bitCount == true)
				{
					return -1; //bitset1 has a bit that bitset2 does not
				}
			}
		}

		return 1; //every bit of bitset1 is also in bitset2
	}

	/**
	 * Combine all bitsets of specified params as super set
	 * 
	 * @param param
	 * @return
	 */
	private BBitSet getSuperBitSetForHSParams(BSylkParam[] param)
	{
		// Empty positions and parameters without a display config contribute nothing; with none
		// left, the result is BBitSet.DEFAULT.
		List<BBitSet> list = new ArrayList<BBitSet>();
		BSylkDeviceLabelDisplayConfig selectDisplayLabelConfig;
		for (int i = 0; i < param.length; i++)
		{
			if (null != param[i])
			{
				selectDisplayLabelConfig = getSylkDeviceLabelDisplayConfig(param[i]);
				if (selectDisplayLabelConfig != null)
				{
					list.add(selectDisplayLabelConfig.getParameterBitset());
				}
			}
		}
		return getSuperBitSet(list);
	}

	/**
	 * ORs bits 0 to 14 of all the bitsets. Example: {0,4} and {4,9} give {0,4,9}.
	 */
	private BBitSet getSuperBitSet(List<BBitSet> list)
	{
		BBitSet bitset, retBitSet = BBitSet.DEFAULT;

		//as a rule last bit position can be ignored
		for (int i = 0; i <=  14; i++)
		{
			//get all bit set that need to be merged
			for (int bitSetCount = 0; bitSetCount < list.size(); bitSetCount++)
			{
				bitset = list.get(bitSetCount);
				//If any of the present param contains this bit set value now the same position in super bitset need to be true
				if (true == BSylkDeviceLabelDisplayConfig.getBit(bitset, i))
				{
					retBitSet = BSylkParam.makeBitSet(retBitSet, i, true);
					break; //if any param has the value then break to write the bit set
				}
			}
		}
		return retBitSet;
	}
	
	/**
	 * Fetch label index for the single param of the home screen
	 * @param sylkDeviceStore
	 * @param param
	 * @param homeScreen
	 * @param probableParamIndex
	 * @return
	 */
	private int getLabelIndexForSingleParamHS(BSylkDeviceStore sylkDeviceStore, BSylkParam param, BTR7XHomeScreenDetailsConfig homeScreen, int[] probableParamIndex)
	{
		String labelInHS;
		int labelIndex = -255;
		String parameterLabel;

		if (homeScreen.getOptionType().equals(BHomeScreenOptionTypeEnum.singleParameter))
		{
			labelInHS = homeScreen.getLabelName();
			//Get the actual param label
			parameterLabel = param.getName();
			
			// The label is compared with the parameter's name, so a single-parameter screen needs
			// a resolvable middle parameter. A different label forces a hidden row carrying that
			// label, and getlabelIndex may add it to table 2.2.
			if (false == labelInHS.equals(parameterLabel))
			{
				probableParamIndex[1] = -1;
				labelIndex = getlabelIndex(sylkDeviceStore, labelInHS);
			}
		}
		return labelIndex;
	}
	
	/**
	 * Get BSylk param for homescreen read from the parameter (N copy , N parameter)
	 * 
	 * @return
	 */
	private BSylkParam[] getHSParams(BTR7XHomeScreenDetailsConfig homeScreen)
	{	
		BSylkParam[] params = new BSylkParam[3];
		BHomeScreenOptionTypeEnum hsOptionType = (BHomeScreenOptionTypeEnum) homeScreen.getOptionType();
		if (hsOptionType.equals(BHomeScreenOptionTypeEnum.multipleParameter))
		{
			params = getHSParamsForMultiParameter(homeScreen);
		}
		else
        {
            // Single-parameter screens use only the middle ord; the other entries of the array
            // stay null.
            BOrd sylkParamOrd = homeScreen.getMiddleParamOrd();
            BSylkParam sylkParam = (BSylkParam) sylkParamOrd.resolve(Sys.getStation()).get();
            if (sylkParam != null)
            {
                // Later bitset changes touch this hidden copy, never the configured parameter.
                params[1] = (BSylkParam) sylkParam.newCopy();
                params[1].setHidden(true);
                addParamToHS(homeScreen, sylkParam, params[1]);
            }
        }
		
		return params;
	}
	
	/**
	 * Get BSylk param for homescreen read from the parameter (N copy , N parameter) for MultiParameter Home screen
	 * 
	 * @return
	 */
	private BSylkParam[] getHSParamsForMultiParameter(BTR7XHomeScreenDetailsConfig homeScreen)
	{
		BOrd sylkParamOrd = homeScreen.getLeftParamOrd();
		BSylkParam sylkParam;
		
		BSylkParam[] params = new BSylkParam[3];
		
		if (BOrd.NULL != sylkParamOrd)
		{
			sylkParam = getHSParamsForMultiParameter(homeScreen, sylkParamOrd);
			params[0] = sylkParam;
		}
		
		sylkParamOrd = homeScreen.getMiddleParamOrd();
		if (BOrd.NULL != sylkParamOrd)
		{
			sylkParam = getHSParamsForMultiParameter(homeScreen, sylkParamOrd);
			params[1] = sylkParam;
		}
		
		sylkParamOrd = homeScreen.getRightParamOrd();
		if (BOrd.NULL != sylkParamOrd)
		{
			sylkParam = getHSParamsForMultiParameter(homeScreen, sylkParamOrd);
			params[2] = sylkParam;
		}
		
		return params;
	}

	private BSylkParam getHSParamsForMultiParameter(BTR7XHomeScreenDetailsConfig homeScreen, BOrd sylkParamOrd)
	{
		// Returns null when the ord resolves to nothing.
		BSylkParam sylkParam= (BSylkParam) sylkParamOrd.resolve(Sys.getStation()).get();
		BSylkParam sylkParamCopy = null;
		if (sylkParam != null)
		{
		    sylkParamCopy = (BSylkParam) sylkParam.newCopy();
		    sylkParamCopy.setHidden(true);
		    addParamToHS(homeScreen, sylkParam, sylkParamCopy);
		}
		return sylkParamCopy;
	}

	//Add the parameter to temp component based on home screen and category
	private void addParamToHS(BTR7XHomeScreenDetailsConfig homeScreen, BSylkParam sylkParam, BSylkParam sylkParamCopy)
	{
		// Copies are filed per screen and category under the parameter's name, which is how
		// getHomeScreenBitSet finds them again.
		String homeScreenCategory = homeScreen.getName() + "_" + sylkParam.getCategory();
		if (homeScreenParamTempComponent.get(homeScreenCategory) == null)
		{
			homeScreenParamTempComponent.add(homeScreenCategory, new BUnrestrictedFolder(), 6);
		}
		BComponent catFolderInHS =(BComponent)homeScreenParamTempComponent.get(homeScreenCategory);
		if(catFolderInHS!=null)
			catFolderInHS.add(sylkParam.getName(), sylkParamCopy, 6);
	}

	/** This map contains values used for creating the SetPointTableMap **/
	private Map<Integer, Float> wmSetpointsTableMap = null;

	/**
	 * Initializes member variables
	 */
	
	protected void initialize()
	{
		// Restarts the row counters listed here, so a second compile on this instance numbers its
		// rows from 0.
		enumTblIndex = 0;
		enumItemTblIndex = 0;
		setpointIndex = 0;
		parameterIndex = 0;
		hsOptionsIndex = 0;
		categoryIndex = 0;
		wmCnfgChangeableTableIndex = 0;
		hiddenParametersCount = 0;
		int maxGroupsAllowed = 0;
		
			// Group limit handed to the new generator.
			maxGroupsAllowed = 50;
		
		
		groupIDGenerator = new BGroupIDGenerator(maxGroupsAllowed);
		// A fresh setpoint map for each compile; createAndSortWMSetPointsTable later replaces it
		// with a sorted copy.
		wmSetpointsTableMap = new HashMap<Integer, Float>();
	}
	
	/**
	 * API for compiling Occupancy Status
	 * @param sylkDeviceStore
	 * @param sylkParams
	 */
	private void compileOccupancyStatus(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams) 
	{
		for(BSylkParam param : sylkParams)
		{
			if(!(param instanceof BOccupancyStatus))
			{
				continue;
			}
			
			BOccupancyStatus occStatusParam = (BOccupancyStatus) param;
			
			// With "do not show", nothing is written. Any other choice sets the status PVID, and
			// only showOccupancyOverrideState also sets the display flag.
			if(!occStatusParam.getTR7XConfig().getOccupancyStatusDisplay().equals(BOccupancyStatusDisplayEnum.doNotShowOccupancyOrOverrideState))
			{
				addOccupancyStatusToWMConfigToolTable(sylkDeviceStore, param, occStatusParam);
			}
			
			break;
		}
	}
	
	
	private void addOccupancyStatusToWMConfigToolTable(BSylkDeviceStore sylkDeviceStore, BSylkParam param, BOccupancyStatus occStatusParam) 
	{
		BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);
		
		int sylkPVID = param.getSylkPVID(BSylkInputParam.in);
		wmConfigToolEntry.setOccupancyStatusPvid(sylkPVID);
		
		if(occStatusParam.getTR7XConfig().getOccupancyStatusDisplay().equals(BOccupancyStatusDisplayEnum.showOccupancyOverrideState))
		{
			wmConfigToolEntry.setDisplayOccupancyStatus(BDisplayOccupancyStatusEnum.Display);
		}
	}


	/**
	 * API for compiling Occupancy Command params
	 * @param sylkDeviceStore
	 * @param sylkParams
	 */
	private void compileOccupancyCommand(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams)
	{
		for(BSylkParam param : sylkParams)
		{
			if(!(param instanceof BOccupancyOverrideCommand))
			{
				continue;
			}
			
			BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);
			
			int sylkPVID = param.getSylkPVID(BSylkOutputParam.OUT);
			
			
			wmConfigToolEntry.setOccupancyOverridePvid(sylkPVID);
			
			/**
			 * Add Send Table entry
			 */
			BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
					.getFileData().get("SEND_TABLE");
			// The occupancy command's send row uses last argument 1, whether or not other settings
			// are enabled.
			addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSylkOutputParam.OUT),1);
			
			BTR7XOccupancyOverrideAdditionalConfig tr7xAdditionalConfig = ((BOccupancyOverrideCommand) param).getTR7XConfig();
			
			BOccupancyValues occupancyValues = tr7xAdditionalConfig.getOccupancyValues();
			
			// The occupancy "null" value is the default stored for this PVID in the setpoint
			// table.
			addRowToWMSetPointsMap(param, occupancyValues.getNull());
			
			// Override rows go into table 4 in the order occupied, unoccupied, standby, each only
			// when that override is enabled.
			BOccupiedOverrideDetailsConfig occOvrdConfig = tr7xAdditionalConfig.getOverrideToOccupiedSettings();
			if(occOvrdConfig.getOverrideOccupiedState())
			{
				compileOccOvrdDtlsCnfg(sylkDeviceStore, param, occOvrdConfig);
			}
			
			BUnOccupiedOverrideDetailsConfig unoccOvrdConfig = tr7xAdditionalConfig.getOverrideToUnoccupiedSettings();
			if(unoccOvrdConfig.getOverrideUnoccupiedState())
			{
				addOccupancyOverride(sylkDeviceStore, unoccOvrdConfig);
			}
			
			BStandbyOverrideDetailsConfig stdbyOvrdConfig = tr7xAdditionalConfig.getOverrideToStandbySettings();
			if(stdbyOvrdConfig.getOverrideStandbyState())
			{
				addOccupancyOverride(sylkDeviceStore, stdbyOvrdConfig);
			}
			
			//Should be only one occupancy command param
			break;
		}
	}
	
	private void compileOccOvrdDtlsCnfg(BSylkDeviceStore sylkDeviceStore, BSylkParam param, BOccupiedOverrideDetailsConfig occOvrdConfig) 
	{
		/**
		 * Add Send Table entry if bypass time is from network
		 */
		if(occOvrdConfig.getUseNetworkBypassTimeOnly())
		{
			// When bypass time comes only from the network, a resolvable bypass time parameter
			// gets a send row and its PVID goes into table 6; getLimitObjectForOverride then adds
			// no limit.
			BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
					.getFileData().get("SEND_TABLE");
			
			if(occOvrdConfig.getBypassTimeParamOrd() != null && !occOvrdConfig.getBypassTimeParamOrd().isNull())
			{
				BBypassTimeParam bypassTimeParam = (BBypassTimeParam)occOvrdConfig.getBypassTimeParamOrd().resolve(Sys.getStation()).get();
				
				if(bypassTimeParam != null)
				{
					int sylkPVID = bypassTimeParam.getSylkPVID(BSylkInputOutputParam.OUT);
					addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, bypassTimeParam.getHostPVID(BSylkInputOutputParam.OUT),2);
					
					BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);
					
					wmConfigToolEntry.setNciBypassTimePvid(sylkPVID);
				}
				
			}
		}
		
		// The occupied override row is added in either case.
		addOccupancyOverride(sylkDeviceStore, occOvrdConfig);
	}

	private void addOccupancyOverride(BSylkDeviceStore sylkDeviceStore, BOverrideDetailsConfig overrideDtlsConfg)
	{
		BSylkDeviceTableData overrideOptionsStore = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
				.getFileData().get("TR7X_TABLE_4");
		
		BTR7XTable_4_Entry ovrdOptions = new BTR7XTable_4_Entry();
		String label = getLabelForOverrideConfig(overrideDtlsConfg);
		
		// May add the label row to table 2.2; returns -1 if the label table is full.
		int labelIndex = getlabelIndex(sylkDeviceStore, label);
		int limitIndex = -1;
		
		BTR7XTable_2_3_Entry paramLimitEntry = getLimitObjectForOverride(overrideDtlsConfg);
		
		if(paramLimitEntry != null)
		{
			limitIndex = getParamLimitIndex(sylkDeviceStore, paramLimitEntry);
		}
		
		ovrdOptions.setLabelIndex(labelIndex);
		// Without a limit, the row's limit index keeps its default.
		if(limitIndex != -1)
		{
			ovrdOptions.setLimitIndex(limitIndex);
		}
		
		ovrdOptions.setOverride(true);
		if(overrideDtlsConfg instanceof BOccupiedOverrideDetailsConfig)
		{
			ovrdOptions.setOccupied(true);
		}
		else if(overrideDtlsConfg instanceof BUnOccupiedOverrideDetailsConfig)
		{
			ovrdOptions.setUnoccupied(true);
		}
		else if(overrideDtlsConfg instanceof BStandbyOverrideDetailsConfig)
		{
			ovrdOptions.setStandby(true);
		}
		
		// Ordinal 0 is continuous, with neither remaining nor colon; 1 is timed with both; 2 is
		// timed with remaining only. Other ordinals leave the type at its default.
		int overrideType = overrideDtlsConfg.getOverrideType().getOrdinal();
		
		switch (overrideType) 
		{
			case 0:
				ovrdOptions.setOverrideType(BOverrideValuesEnum.Continuous);
				ovrdOptions.setRemaining(false);
				ovrdOptions.setColon(false);
				break;
			case 1:
				ovrdOptions.setOverrideType(BOverrideValuesEnum.Timed);
				ovrdOptions.setRemaining(true);
				ovrdOptions.setColon(true);
				break;
			case 2:
				ovrdOptions.setOverrideType(BOverrideValuesEnum.Timed);
				ovrdOptions.setRemaining(true);
				break;
		}
		
		overrideOptionsStore.add("row"+overrideOptionsIndex, ovrdOptions);
		overrideOptionsIndex++;
	}


	/**
	 * Ordinal 0 gives HOLD, 1 gives HOURS, and anything else gives DAYS; the label is stored
	 * through getlabelIndex like any other.
	 */
	private String getLabelForOverrideConfig(BOverrideDetailsConfig overrideDtlsConfg) 
	{
		if(overrideDtlsConfg.getOverrideType().getOrdinal()==0)
		{
			return "HOLD";
		}
		else if(overrideDtlsConfg.getOverrideType().getOrdinal()==1)
		{
			return "HOURS";
		}
		return "DAYS";
	}


	/**
	 * Hours limits are in minutes with step 3, and days limits in days with step 2. Continuous
	 * overrides and network bypass time get no limit.
	 */
	private BTR7XTable_2_3_Entry getLimitObjectForOverride(BOverrideDetailsConfig overrideDtlsConfg)
	{
		BTR7XTable_2_3_Entry limit = null;
		
		boolean isBypassSelected = overrideDtlsConfg.getUseNetworkBypassTimeOnly();
		
		if(overrideDtlsConfg.getOverrideType().getOrdinal()==1 && !isBypassSelected)
		{
			int[] hrMinsLimit = getHrMinLimits(overrideDtlsConfg);
			limit = createLimits(hrMinsLimit[0],hrMinsLimit[1],3);

		}
		else if(overrideDtlsConfg.getOverrideType().getOrdinal()==2 && !isBypassSelected)
		{
			limit = createLimits(overrideDtlsConfg.getMinTimeDays(), overrideDtlsConfg.getMaxTimeDays(), 2);
		}
		
		return limit;
	}
	
	private int[] getHrMinLimits(BOverrideDetailsConfig objOverDetailsConfig)
	{
		int minHrs = objOverDetailsConfig.getMinTimeHours();
		int maxHrs = objOverDetailsConfig.getMaxTimeHours();
		int minMins = objOverDetailsConfig.getMinTimeMinutes();
		int maxMins = objOverDetailsConfig.getMaxTimeMinutes();
		
		// Converts to minutes. Example: a minimum of 1 h 30 min and a maximum of 4 h 0 min give 90
		// and 240.
		return new int[]{minHrs*60+minMins, maxHrs*60+maxMins};
	}
	
	private BTR7XTable_2_3_Entry createLimits(float lowLimit, float highLimit, int step)
	{
		BTR7XTable_2_3_Entry limit = new BTR7XTable_2_3_Entry();
		
		limit.setLoLimitValue(lowLimit);
		limit.setHiLimitValue(highLimit);
		limit.setStepSize(step);
		
		return limit;
	}

	/**
	 * Copies the parameter's label display flags into its row, with override and remaining always
	 * false for normal rows. Parameters without a display config keep the row defaults.
	 */
	protected void addSelectLabelsToShowOnScreenConfiguration(BSylkParam sylkParam,
			BTR7XTable_2_1_Entry parameterEntry)
	{
		BSylkDeviceLabelDisplayConfig slsConfig = getSylkDeviceLabelDisplayConfig(sylkParam);
		if(slsConfig != null)
		{
			parameterEntry.setRoomTopLeft(slsConfig.getRoom1());
			parameterEntry.setSetpointTopLeft(slsConfig.getSetpoint1());
			parameterEntry.setOutside(slsConfig.getOutside());
			parameterEntry.setHumidityPercent(slsConfig.getHumidity());
			parameterEntry.setRoomMiddle(slsConfig.getRoom2());
			parameterEntry.setTemperature(slsConfig.getTemperature());
			parameterEntry.setSetpointMiddle(slsConfig.getSetpoint2());
			parameterEntry.setOverride(false);
			parameterEntry.setRemaining(false);
			parameterEntry.setPercent(slsConfig.getPercentage2());
			parameterEntry.setLS(slsConfig.getL_s());// l/s
			parameterEntry.setCFM(slsConfig.getCfm());// cfm
			parameterEntry.setINCH(slsConfig.getInch());// in
			parameterEntry.setCM(slsConfig.getCm());// cm
			parameterEntry.setPPM(slsConfig.getPpm());// ppm
			
		
		}
	}

	/**
	 * Only the eight types listed have a display config; any other type, or null, gives null,
	 * which every caller treats as "no display bits". If a type matches more than one check, the
	 * first match in this order wins.
	 */
	private BSylkDeviceLabelDisplayConfig getSylkDeviceLabelDisplayConfig(BSylkParam sylkParam) 
	{
		BSylkDeviceLabelDisplayConfig slsConfig = null;
		
		if(sylkParam instanceof BSensorOffsetParam)
		{
			slsConfig = ((BSensorOffsetParam)sylkParam).getSelectLabelsToShowOnScreen();
		}
		else if(sylkParam instanceof BNetworkSetpointParam)
		{
			BTR7XNWSetpointAdditionalConfig tr7xAdditionalConfig = ((BNetworkSetpointParam)sylkParam).getTR7XConfig();
			slsConfig = tr7xAdditionalConfig.getSelectLabelsToShowOnScreen();
		}
		else if(sylkParam instanceof BTimeFieldParam)
		{
			slsConfig = ((BTimeFieldParam)sylkParam).getSelectLabelsToShowOnScreen();
		}
		else if(sylkParam instanceof BTimeOfDayParam)
		{
			slsConfig = ((BTimeOfDayParam)sylkParam).getSelectLabelsToShowOnScreen();
		}
		else if(sylkParam instanceof BValueFromControllerParam)
		{
			slsConfig = ((BValueFromControllerParam)sylkParam).getSelectLabelsToShowOnScreen();
		}
		else if(sylkParam instanceof BHumidityParam)
		{
			BTR7XHumidityParamAdditionalConfig tr7xAdditionalConfig = ((BHumidityParam)sylkParam).getTR7XConfig();
			slsConfig = tr7xAdditionalConfig.getSelectLabelsToShowOnScreen();
		}
		else if(sylkParam instanceof BTemperatureParam)
		{
			BTR7XTempParamAdditionalConfig tr7xAdditionalConfig = ((BTemperatureParam)sylkParam).getTR7XConfig();
			slsConfig = tr7xAdditionalConfig.getSelectLabelsToShowOnScreen();
		}
		else if(sylkParam instanceof BValueFromWallModuleParam)
		{
			slsConfig = ((BValueFromWallModuleParam)sylkParam).getSelectLabelsToShowOnScreen();
		}
		
		return slsConfig;
	}
	
	/**
	 * API for compiling normal params
	 * @param sylkDeviceStore
	 * @param sylkParams
	 * @param sylkContainer
	 * @param sylkDevice
	 */
	protected void addParameters(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams,
			BISylkContainer sylkContainer, BSylkDevice sylkDevice) 
	{
		/**
		 * Compile and add SEND and PARAM table entries
		 */
		BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
				.getFileData().get("SEND_TABLE");
		BSylkDeviceTableData parameterTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
				.getFileData().get("TR7X_TABLE_2_1");
		
		for (BSylkParam param : sylkParams) 
		{
			// Fan, bypass time, system and occupancy command and status parameters are compiled by
			// their own steps and get no row here.
			if(isFixedParam(param))
			{
				continue;
			}
			
			// The row number, the table 7 flag and the map entry all use this index.
			int currentParameterIndex = parameterIndex;
			
			BTR7XTable_2_1_Entry parameterEntry = new BTR7XTable_2_1_Entry();

			String label = param.getName();
			
			int labelIndex = getlabelIndex(sylkDeviceStore, label);
			parameterEntry.setLabelIndex(labelIndex);
			
			// Enumerated parameters get a table 2.8 index here; the others get a limit row or -1.
			fillParamLimitIndex(sylkDeviceStore, param, parameterEntry);
			
			// Besides returning the PVID, this adds the send table and host send table entries the
			// type needs.
			int sylkPVID = getSylkPVID(sendTable, param, sylkContainer, sylkDevice);
			
			parameterEntry.setPvid(sylkPVID);
			
			if(param instanceof BTimeOfDayParam)
			{
				parameterEntry.setColon(true);
			}
			
			// These write to table 6 and table 9, not to the parameter row.
			handleTemperatureParam(sylkDeviceStore, param);
			
			handleHumidityParam(sylkDeviceStore, param);
			addDecimals(param, parameterEntry);
			addAllowNullValues(param, parameterEntry);
			
			// Ordinal 1 or 2 makes the parameter visible in table 7; ordinal 2 also marks it
			// editable on view more.
			boolean viewPermission = false;
			if(param.getParamPermissions().getOrdinal() == 1 || param.getParamPermissions().getOrdinal() == 2 )
			{
				viewPermission = true;
			}
			
			addToWMChangableConfigTable(sylkDeviceStore, viewPermission, currentParameterIndex);
			
			/**
			 * Adding isEditableonViewMore as true for custom page view more editing
			 */
			if(param.getParamPermissions().getOrdinal() == 2)
				{
				parameterEntry.setEditableOnViewMore(true);
				}
			
			addSelectLabelsToShowOnScreenConfiguration(param, parameterEntry);
			
			// Home screens later find this row through the same category.name key.
			parameterTable.add("row"+parameterIndex, parameterEntry );
			
			String categoryParamString = param.getCategory()+'.'+param.getName();
			categoryParameterNameToParamIndexMap.put(categoryParamString, parameterIndex);
			
			parameterIndex++;
		}

	}

	/**
	 * For enumerated parameters, the same field holds the table 2.8 index and the enumeration flag
	 * is set. -1 means no limit, or no enum range.
	 */
	private void fillParamLimitIndex(BSylkDeviceStore sylkDeviceStore, BSylkParam param, BTR7XTable_2_1_Entry parameterEntry)
	{
		int limitIndex = -1;
		if(!isEnumerated(param))
		{
			BTR7XTable_2_3_Entry paramLimitEntry = getParamLimitObject(param);
			if(paramLimitEntry != null)
			{
				limitIndex = getParamLimitIndex(sylkDeviceStore, paramLimitEntry);
			}
			
			parameterEntry.setLimitEnumIndex(limitIndex);
		}
		else
		{
			int enumIndex = compileParamEnums(sylkDeviceStore, param);
			parameterEntry.setLimitEnumIndex(enumIndex);
			parameterEntry.setEnumeration(true);
		}
	}

	/**
	 * Writes the humidity offset into table 9; addSensorOffsets may overwrite it later.
	 */
	private void handleHumidityParam(BSylkDeviceStore sylkDeviceStore, BSylkParam param)
	{
		if(param instanceof BHumidityParam)
		{
			BHumidityParam humidityParam = (BHumidityParam)param;
			BTR7XTable_9_Entry sensorOffsetsTable = getSensorOffsetsTable(sylkDeviceStore);
			sensorOffsetsTable.setHumiditySensorOffset(humidityParam.getTR7XConfig().getDefaultSensorOffsetValue());
		}
	}

private void handleTemperatureParam(BSylkDeviceStore sylkDeviceStore, BSylkParam param)
{
	//Get the TR7X_TABLE_6
	BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);	
	// Table 6 row 0 is fetched, and so created, for every parameter before this type check. With
	// several temperature parameters, the last one's unit and offset remain.
	if(param instanceof BTemperatureParam)
	{
		//Set WMConfigTable's temperature units 
		BParameterTempUnitsEnum tempUnits = (BParameterTempUnitsEnum)((BTemperatureParam)param).getTemperatureUnit();
		wmConfigToolEntry.setTemperatureUnitsDegC(tempUnits);	
       
		//set temperature sensor offset in TR7X_TABLE_9 
		BTemperatureParam tempParam = (BTemperatureParam)param;
		BTR7XTable_9_Entry sensorOffsetsTable = getSensorOffsetsTable(sylkDeviceStore);
       sensorOffsetsTable.setTemperatureSensorOffset(tempParam.getTR7XConfig().getDefaultSensorOffsetValue());    
    }
	
	
}
/**
 * Together with the two checks below, this defines the fixed parameters that isFixedParam excludes
 * from parameter rows and category counts.
 */
private boolean isSystemCommandOrStatus(BSylkParam param) {
   return (param instanceof BSystemStatus) || (param instanceof BSystemCommand);
}

private boolean isFanCommandOrBypassTime(BSylkParam param) {
   return (param instanceof BFanCommand) || (param instanceof BBypassTimeParam);
}

private boolean isOccupancyCommandOrStatus(BSylkParam param) {
   return  (param instanceof BOccupancyOverrideCommand) || (param instanceof BOccupancyStatus);
}

/**
 * Picks the PVID slot by parameter type, in the order of the checks below, and registers the send
 * entries that type needs. A type matching none of them returns -1.
 */
private int getSylkPVID(
   BSylkDeviceTableData sendTable, BSylkParam param, BISylkContainer sylkContainer, BSylkDevice sylkDevice) {
   int sylkPVID = -1;
   // Input parameters get only a host send table entry: with custom intervals enabled it carries
   // the poll interval and send delta, otherwise 1.
   if (param instanceof BSylkInputParam) {
      sylkPVID = param.getSylkPVID(BSylkInputParam.in);
	  int hostPVID = getHostPVID(param, BSylkInputParam.in);
	  boolean flag = sylkContainer.isCustomDefinedSendIntervalEnabled();
      if(flag){
		   sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), hostPVID ,sylkPVID,param.getPollInterval(),((BSylkInputParam)param).getSenDelta()); 
      }else{
		   sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), hostPVID ,sylkPVID, 1);
      }
   }
   else if (param instanceof BValueFromWallModuleParam) 
   {
      // Wall-module values get a send row with last argument 1. Their default, or the enum ordinal
      // when enumerated, goes into the setpoint map.
      sylkPVID = param.getSylkPVID(BSylkOutputParam.OUT);
      addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSylkOutputParam.OUT), 1);
      BValueFromWallModuleParam valueFromWallModuleParam = (BValueFromWallModuleParam)param;
      addRowToWMSetPointsMap(param, valueFromWallModuleParam.getEnumerated() ? valueFromWallModuleParam.getDefaultEnumValue().getOrdinal(): valueFromWallModuleParam.getDefaultValue());
   } 
   else if (param instanceof BSylkInputOutputParam) 
   {
      // Input-output parameters get a send row with last argument 2 and a host send entry; the
      // host PVID for the latter is read from the in slot.
      sylkPVID = param.getSylkPVID(BSylkInputOutputParam.OUT);
	  int hostPVID = getHostPVID(param, BSylkInputParam.in);
	  addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSylkInputOutputParam.OUT), 2);
	 
      boolean flag = sylkContainer.isCustomDefinedSendIntervalEnabled();
      if(flag){
		   sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), hostPVID ,sylkPVID, param.getPollInterval(), 0.0);
      }else{
		  sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), hostPVID ,sylkPVID, 2);     
      }
   }
   else if (param instanceof BSensorOffsetParam) 
   {
      sylkPVID = handleSensorOffsetParam(sendTable, param, sylkContainer, sylkDevice);
   } else if (param instanceof BSylkSensorParam)
   {
     // Sensor parameters get only a send row, with last argument 0.
     sylkPVID = param.getSylkPVID(BSylkOutputParam.OUT);
     addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSylkOutputParam.OUT), 0);
   }
   
   return sylkPVID;

}

/**
 * Without PVID write support, only the PVID is returned and no send entries are added.
 */
private int handleSensorOffsetParam(
   BSylkDeviceTableData sendTable, BSylkParam param, BISylkContainer sylkContainer, BSylkDevice sylkDevice) {
   int sylkPVID = param.getSylkPVID(BSensorOffsetParam.defaultValue); 
   if (sylkContainer.isPVIDValueWriteSupported()) {
	  int hostPVID = getHostPVID(param, BSensorOffsetParam.defaultValue);
      addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSensorOffsetParam.defaultValue), 2);
      boolean flag = sylkContainer.isCustomDefinedSendIntervalEnabled();
      if(flag){
		 sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), hostPVID ,sylkPVID, param.getPollInterval(), 0.0);
      }else{
		  sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), hostPVID ,sylkPVID, 2);
      }
    }
   return sylkPVID;
}


/**
 * Packs eight flags per table 7 row: index % 8 picks the flag, and a new row starts at each
 * multiple of 8. Example: index 0 is row 1 flag 1, 7 is row 1 flag 8, and 8 is row 2 flag 1. Calls
 * must come in ascending index order, because the row counter only moves on multiples of 8.
 */
protected void addToWMChangableConfigTable(BSylkDeviceStore sylkDeviceStore, boolean viewPermission, int paramIndex){
   	int var = paramIndex % 8;
   	if(var == 0) {
   		wmCnfgChangeableTableIndex++;
   	}
   //Get the TR7X_TABLE_7 and Set the wmChangeableConfigTable 		
    BTR7XTable_7_Entry_ForParameters wmChangeableCfgTblForParametersEntry = getWMChangeableConfigTableForParameters(sylkDeviceStore, wmCnfgChangeableTableIndex);
    switch (var) {
	    case 0: 
	    	wmChangeableCfgTblForParametersEntry.setParameter1(viewPermission);
			break;
		case 1:
			wmChangeableCfgTblForParametersEntry.setParameter2(viewPermission);
			break;
		case 2:
			wmChangeableCfgTblForParametersEntry.setParameter3(viewPermission);
			break;
		case 3:
			wmChangeableCfgTblForParametersEntry.setParameter4(viewPermission);
			break;	
		case 4:
			wmChangeableCfgTblForParametersEntry.setParameter5(viewPermission);
			break;
		case 5:
			wmChangeableCfgTblForParametersEntry.setParameter6(viewPermission);
			break;	
		case 6:
			wmChangeableCfgTblForParametersEntry.setParameter7(viewPermission);
			break;	
		case 7:
			wmChangeableCfgTblForParametersEntry.setParameter8(viewPermission);
			break;		
    }
}
/**
 * Only network setpoint and wall-module parameters set the invalid-value flag; other types keep
 * the default.
 */
private void addAllowNullValues(
    BSylkParam sylkParam, BTR7XTable_2_1_Entry parameterEntry) {
	
	if (sylkParam instanceof BNetworkSetpointParam) {
	      BNetworkSetpointParam ns = (BNetworkSetpointParam)sylkParam;
	      parameterEntry.setEnableInvalid(ns.getAllowNullValue());
	   }
	else if (sylkParam instanceof BValueFromWallModuleParam) {
	      BValueFromWallModuleParam vw = (BValueFromWallModuleParam)sylkParam;
	      parameterEntry.setEnableInvalid(vw.getAllowNullValue());
	   } 
  }

/**
 * Other parameter types keep DEFAULT and get neither flag; only "one" and "two" set a flag.
 */
private void addDecimals(
    BSylkParam sylkParam, BTR7XTable_2_1_Entry parameterEntry) {
	
	BParameterDecimalsEnum numOfDecimalsEnum = BParameterDecimalsEnum.DEFAULT;
	if (sylkParam instanceof BSensorOffsetParam) {
		BSensorOffsetParam so = (BSensorOffsetParam)sylkParam;
		numOfDecimalsEnum = (BParameterDecimalsEnum)so.getNumberOfDecimals();		
	}
	else if (sylkParam instanceof BNetworkSetpointParam) {
	      BNetworkSetpointParam ns = (BNetworkSetpointParam)sylkParam;
	      numOfDecimalsEnum = (BParameterDecimalsEnum)ns.getTR7XConfig().getNumberOfDecimals();
	    } 
	else if (sylkParam instanceof BTimeFieldParam) {
	      BTimeFieldParam tf = (BTimeFieldParam)sylkParam;
	      numOfDecimalsEnum = (BParameterDecimalsEnum)tf.getNumberOfDecimals();
	} 
	else if (sylkParam instanceof BHumidityParam) {
	      BHumidityParam hm = (BHumidityParam)sylkParam;
	      numOfDecimalsEnum = (BParameterDecimalsEnum)hm.getTR7XConfig().getNumberOfDecimals();
	} 
	else if (sylkParam instanceof BTemperatureParam) {
	      BTemperatureParam tm = (BTemperatureParam)sylkParam;
	      numOfDecimalsEnum = (BParameterDecimalsEnum)tm.getTR7XConfig().getNumberOfDecimals();
	} 
	else if (sylkParam instanceof BValueFromWallModuleParam) {
      BValueFromWallModuleParam vw = (BValueFromWallModuleParam)sylkParam;
      numOfDecimalsEnum = (BParameterDecimalsEnum)vw.getNumberOfDecimals();
	}
	else if (sylkParam instanceof BValueFromControllerParam) {
      BValueFromControllerParam vw = (BValueFromControllerParam)sylkParam;
      numOfDecimalsEnum = (BParameterDecimalsEnum)vw.getNumberOfDecimals();
	} 
	if(numOfDecimalsEnum.equals(BParameterDecimalsEnum.one)){
		parameterEntry.setDecimal1(true);
	}else if(numOfDecimalsEnum.equals(BParameterDecimalsEnum.two)){
		parameterEntry.setDecimal2(true);
	} 
}

/**
 * Uses the output PVID of input-output or output parameters; other types have no PVID here and are
 * skipped. A second value for the same PVID replaces the first.
 */
private void addRowToWMSetPointsMap(BSylkParam sylkParam, float value) {
   int pvid = -1;
   if (sylkParam instanceof BSylkInputOutputParam) {
      pvid = sylkParam.getSylkPVID(BSylkInputOutputParam.OUT);
	} 
   else if (sylkParam instanceof BSylkOutputParam) {
        pvid = sylkParam.getSylkPVID(BSylkOutputParam.OUT);
	   }
   if (-1 != pvid) {
      wmSetpointsTableMap.put(pvid, value);
   } 
}

private void createAndSortWMSetPointsTable(BSylkDeviceStore sylkDeviceStore) {
   BSylkDeviceTableData wmSetpointsTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection2")).getFileData().get("TR7X_TABLE_8");
   // Sorted by PVID, so table 8 rows run in ascending PVID order.
   wmSetpointsTableMap = sortWMSetPointsTableMap(wmSetpointsTableMap);
   Iterator<Float> iterator = wmSetpointsTableMap.values().iterator();
   float value = Float.NaN;
   while(iterator.hasNext()) {
		value = iterator.next();
		BTR7XTable_8_Entry setpointEntry = new BTR7XTable_8_Entry();
		// NaN defaults are stored as Float.MAX_VALUE.
		if(Float.isNaN(value)) {			
			value = Float.MAX_VALUE;
		}			
		setpointEntry.setSetpointValue(value);			
		wmSetpointsTable.add("row" + setpointIndex, setpointEntry);
		setpointIndex++;
   }	
}

/**
 * TreeMap orders its keys ascending, which is the order createAndSortWMSetPointsTable writes rows
 * in.
 */
private Map<Integer, Float> sortWMSetPointsTableMap(Map<Integer, Float> wmSetpointsTableMap2) {
	TreeMap<Integer, Float> sorted = new TreeMap<>();
    sorted.putAll(wmSetpointsTableMap2);
	return sorted;
}

/**
 * Builds label items from the range sorted by ordinal, then stores them or reuses a match. A
 * parameter with no range gets -1.
 */
private int compileParamEnums(BSylkDeviceStore sylkDeviceStore, BSylkParam param) {
   BEnumRange enumRange = getEnumRangeFromParameter(param);
   
   if (enumRange == null) {
      return -1;
   }
   enumRange = getSortedEnumRange(enumRange);
   List<BTR7XTable_2_9_Entry> enumItemList = new ArrayList<>();
   int[] ordinals = enumRange.getOrdinals();
   for (int i = 0; i < ordinals.length; i++) 
   {
      BTR7XTable_2_9_Entry enumItem = new BTR7XTable_2_9_Entry();
      enumItem.setEnumLabel(SylkUtil.getEnumNameInSylkSupportedCharector(SlotPath.unescape(enumRange.getTag(ordinals[i]))));
      enumItem.setEnumValue(ordinals[i]);
      enumItemList.add(enumItem);
   }
   
   int defaultEnumOrdinal = getDefaultEnumFromParameter(param);
   // With no default ordinal, the first sorted ordinal is used as the default.
   return addEnumeration(
      sylkDeviceStore, enumItemList, (defaultEnumOrdinal == -1) ? ordinals[0] : defaultEnumOrdinal);
}

/**
 * Example: ordinals 3, 1, 2 come back as 1, 2, 3, each with its own tag.
 */
private BEnumRange getSortedEnumRange(BEnumRange enumRange) {

	//Rebuild the range with its ordinals in ascending order
	
	Map<Integer, String> enumRangeMap = new HashMap<>();
	for (int i : enumRange.getOrdinals()) {
	    enumRangeMap.put(i, enumRange.get(i).getTag());
	}
	
	TreeMap<Integer, String> sorted = new TreeMap<>();
    sorted.putAll(enumRangeMap);
	
	Set<Integer> keySet = sorted.keySet();
	
	int[] ordinals = new int[keySet.size()];
	String[] tags = new String[keySet.size()];
	
	int i = 0;
	for (int ordinal : keySet) {
		ordinals[i] = ordinal;
		tags[i++] = sorted.get(ordinal);
	}

  return BEnumRange.make(ordinals, tags);
}

/**
 * Only these three types can be enumerated; every other type returns false.
 */
private boolean isEnumerated(BSylkParam param) {
   boolean isEnum = false;
   if (param instanceof BNetworkSetpointParam) 
   {
      BNetworkSetpointParam ns = (BNetworkSetpointParam)param;
      isEnum = ns.getTR7XConfig().getEnumerated();
   } else if (param instanceof BValueFromWallModuleParam) 
   {
      BValueFromWallModuleParam vw = (BValueFromWallModuleParam)param;
      isEnum = vw.getEnumerated();
   } else if (param instanceof BValueFromControllerParam) 
   {
      BValueFromControllerParam vc = (BValueFromControllerParam)param;
      isEnum = vc.getEnumerated();
   }
  
   
   return isEnum;
   
}

/**
 * The range is the "range" facet of the enum definition; other types return null.
 */
private BEnumRange getEnumRangeFromParameter(BSylkParam param) {
	BEnumRange range = null;
   	if (param instanceof BNetworkSetpointParam) 
		{
		BNetworkSetpointParam ns = (BNetworkSetpointParam)param;
		range = (BEnumRange)ns.getTR7XConfig().getEnumDefinition().getFacet("range");
		}
	else if (param instanceof BValueFromWallModuleParam) 
		{
		BValueFromWallModuleParam vw = (BValueFromWallModuleParam)param;
		range = (BEnumRange)vw.getEnumDefinition().getFacet("range");
		}
    else if (param instanceof BValueFromControllerParam) 
		{
		BValueFromControllerParam vc = (BValueFromControllerParam)param;
		range = (BEnumRange)vc.getEnumDefinition().getFacet("range");
		}
    else {
    return null;
   }
   return range;
}

private int getDefaultEnumFromParameter(BSylkParam param) {
   if (param instanceof BNetworkSetpointParam) 
   {
      BNetworkSetpointParam ns = (BNetworkSetpointParam)param;
      return ns.getTR7XConfig().getDefaultEnumValue().getOrdinal();
   } 
   else if (param instanceof BValueFromWallModuleParam) 
   {
      return ((BValueFromWallModuleParam)param).getDefaultEnumValue().getOrdinal();
   } 
   else if (param instanceof BValueFromControllerParam) 
   {
      return ((BValueFromControllerParam)param).getDefaultEnumValue().getOrdinal();
   }
   return -1;


}

private int addEnumeration(
	      BSylkDeviceStore sylkDeviceStore, List<BTR7XTable_2_9_Entry> enumItemList, int defaultEnum) {
	   
	   int index = -1;
	   BSylkDeviceTableData enumtbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection4")).getFileData().get("TR7X_TABLE_2_8");
	   
	   // A table 2.8 row whose label range holds the same labels and values, in the same order, is
	   // reused.
	   int table2Point8EntryIndex = enumEntryIfAlreadyExist(sylkDeviceStore, enumtbl, enumItemList);
	   //Check if we receive same enum list to avoid redundancy 
	   if(-1 == table2Point8EntryIndex) 
	   {
	        // New list: its labels take consecutive rows of table 2.9. Example: the first 3-item
	        // list takes label rows 0 to 2 and enum row 0; if its default is the second item, the
	        // default label index is 1.
	        BTR7XTable_2_8_Entry enumEntry = new BTR7XTable_2_8_Entry();
	        enumEntry.setStartEnumLabelIndex(enumItemTblIndex);    
	        enumEntry.setEndEnumLabelIndex(enumItemTblIndex + enumItemList.size() - 1);   
	        enumEntry.setDefaultEnumLabelIndex(addEnumerationItems(sylkDeviceStore, enumItemList, defaultEnum));
	        index = enumTblIndex;
	      	enumTblIndex++;
	        enumtbl.add(("row" + index), enumEntry);	     	  
	   } 
	   else {
		 
		 BTR7XTable_2_8_Entry table2Point8Entry = (BTR7XTable_2_8_Entry)enumtbl.get(("row" + table2Point8EntryIndex));
		  
		 // The check compares the stored default label index with the label index of this
		 // default; when they differ, a new row reuses the same label range with its own default,
		 // so the labels are not stored twice.
		 if (table2Point8Entry.getDefaultEnumLabelIndex() != table2Point8Entry.getStartEnumLabelIndex()
		       + findDefaultOrdinalIndex(enumItemList, defaultEnum)) 
	      {
	         // Example: existing start 0 with the default at list position 2 gives a new row
	         // pointing at labels 0 to 2 with default label index 2.
	         BTR7XTable_2_8_Entry enumEntry = new BTR7XTable_2_8_Entry();
	         enumEntry.setStartEnumLabelIndex(table2Point8Entry.getStartEnumLabelIndex());
	         enumEntry.setEndEnumLabelIndex(table2Point8Entry.getEndEnumLabelIndex());
	         enumEntry.setDefaultEnumLabelIndex(enumEntry.getStartEnumLabelIndex() + 
	            findDefaultOrdinalIndex(enumItemList, defaultEnum));
	      	
	         // add as any other new entry only
	         index = enumTblIndex;
	         enumTblIndex++;
	         enumtbl.add(("row" + index), enumEntry);
	      } 
		 else {
	         // Same labels and same default, so the existing row is returned.
	         index = table2Point8EntryIndex;
	      }
	   }
	   return index;
}

  /**
   * Counts rows by their position among the table's children, so 2.8 rows must be in row-number
   * order, as addEnumeration adds them. A list matches only if its size equals the row's range and
   * every label and value matches in order.
   */
  private int enumEntryIfAlreadyExist(BSylkDeviceStore sylkDeviceStore, BSylkDeviceTableData enumtbl, List<BTR7XTable_2_9_Entry> enumItemList)
  {
    BTR7XTable_2_8_Entry[] enumTbEntries = (BTR7XTable_2_8_Entry[])enumtbl.getChildren(BTR7XTable_2_8_Entry.class);
    BSylkDeviceTableData enumLabeltbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection4")).getFileData().get("TR7X_TABLE_2_9");
    int table_2_8_Entry_Index = -1;
    for(BTR7XTable_2_8_Entry tbEntry: enumTbEntries)
    {
      table_2_8_Entry_Index++;
      int startIndex = tbEntry.getStartEnumLabelIndex();
      int endIndex = tbEntry.getEndEnumLabelIndex();
      //Check if sizes are same, if not continue 
      if(enumItemList.size() == (endIndex - startIndex + 1))
      {
        //Check if contents are equal
        int subListIndex = 0;
        for (int indexCounter = startIndex; indexCounter <= endIndex ; indexCounter++)
        {
        BTR7XTable_2_9_Entry itemFromTable = (BTR7XTable_2_9_Entry)enumLabeltbl.get("row"+indexCounter);
        BTR7XTable_2_9_Entry subListItem = enumItemList.get(subListIndex++);
        
        boolean isFailed = checkFailConditions(subListItem, itemFromTable);
        if(isFailed)
          break;
        else
        {
          if(indexCounter == endIndex) return table_2_8_Entry_Index;
        }
        }
      }
    }
    return -1;
  }
  
  /**
   * Position in the list of the item whose value equals defaultEnum, or -1 when there is none.
   */
  private int findDefaultOrdinalIndex(List<BTR7XTable_2_9_Entry> enumItemList, int defaultEnum)
  {
    //The default is matched by enum value
    int defaultIndex = -1;
    for(int i = 0; i < enumItemList.size(); i++)
    {
      BTR7XTable_2_9_Entry enumItem = enumItemList.get(i);
      if(defaultEnum == enumItem.getEnumValue())
      {defaultIndex = i; break;}
    }
    return defaultIndex;
  }
  
  private boolean checkFailConditions(BTR7XTable_2_9_Entry subListItem, BTR7XTable_2_9_Entry itemFromTable)
  {
    boolean failStatus = false;
    if(!itemFromTable.getEnumLabel().equals(subListItem.getEnumLabel())
        || itemFromTable.getEnumValue() != subListItem.getEnumValue())
      failStatus =true;
    
    return failStatus;
  }
  
  /**
   * Returns the absolute label row of the default item, or 0 if no item matches.
   */
  private int addEnumerationItems(BSylkDeviceStore sylkDeviceStore,List<BTR7XTable_2_9_Entry> enumItemList, int defaultEnum) 
  {
    BSylkDeviceTableData enumLabeltbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection4")).getFileData().get("TR7X_TABLE_2_9");
    int defaultIndex = 0;
    for(int i = 0; i < enumItemList.size(); i++)
    {
      BTR7XTable_2_9_Entry enumItem = enumItemList.get(i);
      int index = enumItemTblIndex;
      enumItemTblIndex++;
      if (defaultEnum == enumItem.getEnumValue()) //The default is matched by enum value
      {
        defaultIndex = index;
      }
      enumLabeltbl.add("row"+index, enumItem);
    }
    return defaultIndex;
  }

  /**
   * Scans rows 0 to 254 and returns the first row with equal low, high and step; otherwise the
   * entry is added at the first empty row. Float.compare treats NaN as equal to NaN. If all 255
   * rows are taken with no match, the overflow flag is set and -1 is returned.
   */
  private int getParamLimitIndex(BSylkDeviceStore sylkDeviceStore, BTR7XTable_2_3_Entry paramLimitEntry) 
  {
    BSylkDeviceTableData paramLimitEntryTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TR7X_TABLE_2_3");
    int index = -1;
    int i = 0;  
    for(i = 0 ; i < 255 ; i++)
    {
      BTR7XTable_2_3_Entry pleExisting = (BTR7XTable_2_3_Entry)paramLimitEntryTable.get("row"+i);
      if(pleExisting == null)
      {
        //this means create new entry
        index =  i;
        break;
      }
      
      if((Float.compare(pleExisting.getLoLimit(), paramLimitEntry.getLoLimit()) == 0) && (Float.compare(pleExisting.getHiLimit(), paramLimitEntry.getHiLimit()) == 0)
          && (pleExisting.getStepSize() == paramLimitEntry.getStepSize()))
        return i;
    }
    if( i >= 255 )
    {
      this.isParamLimitTableExceeded = true;
      this.paramLimitTableCount++;
      return index;
    }
    //create row entry
    BTR7XTable_2_3_Entry plEntry = new BTR7XTable_2_3_Entry();
    plEntry.setLoLimit(paramLimitEntry.getLoLimit());
    plEntry.setHiLimit(paramLimitEntry.getHiLimit());
    plEntry.setStepSize(paramLimitEntry.getStepSize());
    paramLimitEntryTable.add("row"+index, plEntry);
    return index;
  }  

  /**
   * The step size is the ordinal of the increment/decrement setting. Types other than these four
   * give null, which means no limit row.
   */
  private BTR7XTable_2_3_Entry getParamLimitObject(BSylkParam sylkParam) 
  {
    BTR7XTable_2_3_Entry paramLimitEntry = null; 
    if ((sylkParam instanceof BValueFromWallModuleParam) || (sylkParam instanceof BSensorOffsetParam) || (sylkParam instanceof BNetworkSetpointParam))
    {
      BParamLimitConfig paramLimitConfig = null;
      int stepSize = -1;
      if (sylkParam instanceof BNetworkSetpointParam)
      {
        BNetworkSetpointParam ns = (BNetworkSetpointParam)sylkParam;
        paramLimitConfig = ns.getTR7XConfig().getLimitConfig();
        stepSize = ns.getTR7XConfig().getIncrementDecrement().getOrdinal(); 
      }
      else
      if (sylkParam instanceof BValueFromWallModuleParam)
      {
        BValueFromWallModuleParam vw = (BValueFromWallModuleParam)sylkParam;
        paramLimitConfig = vw.getLimitConfig();
        stepSize = vw.getIncrementDecrement().getOrdinal();
      }
      else 
      {
        BSensorOffsetParam sp = (BSensorOffsetParam)sylkParam;
        paramLimitConfig = sp.getLimitConfig();
        stepSize = sp.getIncrementDecrement().getOrdinal();
      }
      
      paramLimitEntry = addParamLimitEntry(paramLimitConfig, stepSize);    
    }
    else if (sylkParam instanceof BTimeFieldParam)
    {
      BTimeFieldParam tf = (BTimeFieldParam)sylkParam;
      paramLimitEntry = new BTR7XTable_2_3_Entry();  
      paramLimitEntry.setLoLimitValue(tf.getLowLimit());
      paramLimitEntry.setHiLimitValue(tf.getHighLimit());
      paramLimitEntry.setStepSize(tf.getIncrementDecrement().getOrdinal());
    }
    
    return paramLimitEntry; 
  }

  /**
   * Each limit is either the PVID of the parameter its ord points to, when the ord is set and
   * names a parameter, or the configured constant.
   */
  private BTR7XTable_2_3_Entry addParamLimitEntry(BParamLimitConfig paramLimitConfig, int stepSize)
  {
    boolean lowLimitConfiguredAsOrd = false;
    boolean highLimitConfiguredAsOrd = false;
    int tempLowLimitPvid = 0;
    int tempHiLimitPvid = 0;
    BOrd lowLimitSylkParamOrd = paramLimitConfig.getLowLimitFromSylkParamOrd().getOrd();
    BOrd highLimitSylkParamOrd = paramLimitConfig.getHighLimitFromSylkParamOrd().getOrd();

    if(
        (BOrd.NULL != lowLimitSylkParamOrd) && 
        (SylkUtil.isOrdSylkParameter(lowLimitSylkParamOrd))
      )
    {              
      BSylkParam objectSylkParamLowLimit = (BSylkParam)lowLimitSylkParamOrd.resolve( Sys.getStation() ).get();
      
      tempLowLimitPvid = getSylkPVIDFromSylkParam(objectSylkParamLowLimit);

      lowLimitConfiguredAsOrd = true;
    }
    else
    {
      tempLowLimitPvid = getSylkPVID(paramLimitConfig, BParamLimitConfig.lowLimit );
    }

    if( 
        (BOrd.NULL != highLimitSylkParamOrd) && 
        (SylkUtil.isOrdSylkParameter(highLimitSylkParamOrd))      
      )
    {              
      BSylkParam objectSylkParamHighLimit = (BSylkParam)highLimitSylkParamOrd.resolve( Sys.getStation() ).get();
      
      tempHiLimitPvid = getSylkPVIDFromSylkParam(objectSylkParamHighLimit);

      highLimitConfiguredAsOrd = true;
    }
    else
    {
      tempHiLimitPvid = getSylkPVID(paramLimitConfig, BParamLimitConfig.highLimit );
    }  

    BTR7XTable_2_3_Entry paramLimitEntry = new BTR7XTable_2_3_Entry();
    if (lowLimitConfiguredAsOrd)
    {
      paramLimitEntry.setLoLimitPVID(tempLowLimitPvid);
    }
    else
    {
      paramLimitEntry.setLoLimitValue(paramLimitConfig.getLowLimit());
    }
    
    if (highLimitConfiguredAsOrd)
    {
      paramLimitEntry.setHiLimitPVID(tempHiLimitPvid);
    }
    else
    {
      paramLimitEntry.setHiLimitValue(paramLimitConfig.getHighLimit());
    }
    
    paramLimitEntry.setStepSize(stepSize);
    
    return paramLimitEntry;
  }
  
  /**
   * Checked in the order input, output, input-output, sensor offset; other types give -1.
   */
  private int getSylkPVIDFromSylkParam(BSylkParam objectSylkParamLowLimit)
  {
    int tempLowHighLimitPvid = -1;
    //Handle if ord from BSylkInputParam
    if(objectSylkParamLowLimit instanceof BSylkInputParam)
    {
      tempLowHighLimitPvid = objectSylkParamLowLimit.getSylkPVID(BSylkInputParam.in);
    }
    else if(objectSylkParamLowLimit instanceof BSylkOutputParam)
    {
      tempLowHighLimitPvid = objectSylkParamLowLimit.getSylkPVID(BSylkOutputParam.OUT);
    }
    else if(objectSylkParamLowLimit instanceof BSylkInputOutputParam)
    {
      tempLowHighLimitPvid = objectSylkParamLowLimit.getSylkPVID(BSylkInputOutputParam.OUT);
    }
    else if(objectSylkParamLowLimit instanceof BSensorOffsetParam)
    {
      tempLowHighLimitPvid = objectSylkParamLowLimit.getSylkPVID(BSensorOffsetParam.defaultValue);
    }
    return tempLowHighLimitPvid;
  }

  
  /**
   * Adds one category table entry per parameter category, with its label
   * index and parameter count.
   */
  protected void addCategories(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams)
  {
    // Rows follow the order in which categories first appear in the parameter list, and blank
    // categories count as def7xcat. Example: parameters in categories A, B, A give row 0 for A
    // with count 2 and row 1 for B with count 1.
    BSylkDeviceTableData categoryTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TR7X_TABLE_2_4");
        
    Map<String, Integer> categoryToParameterCountMap = getCategoryToParameterCountMap(sylkParams);

    Set<String> keySet = categoryToParameterCountMap.keySet();
    Iterator<String> iterator = keySet.iterator();

    while(iterator.hasNext())
    {
      String category = iterator.next();
      int parameterCount = categoryToParameterCountMap.get(category).intValue();
      
      int labelIndex = this.getlabelIndex(sylkDeviceStore, category);
      BTR7XTable_2_4_Entry categoryEntry = new BTR7XTable_2_4_Entry();
      categoryEntry.setLabelParamIndex(labelIndex);
      categoryEntry.setParamCount(parameterCount);
      categoryTable.add("row"+categoryIndex, categoryEntry);
      ++categoryIndex;
    }
  }
  
  /**
   * Scans rows 0 to 254 for the exact text and returns its row, or stores the text in the first
   * empty row. Example: with "Temp" at row 3, every later request for "Temp" returns 3. When all
   * 255 rows hold other labels, the overflow flag is set, the counter grows and -1 is returned.
   */
  protected int getlabelIndex(BSylkDeviceStore sylkDeviceStore, String label) 
  {
    BSylkDeviceTableData lableTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TR7X_TABLE_2_2");
    int index = -1;
    int i = 0;  
    for(i = 0 ; i < 255 ; i++)
    {
      BTR7XTable_2_2_Entry labelEntry = (BTR7XTable_2_2_Entry)lableTable.get("row"+i);
      
      if(labelEntry == null)
      {
        //this means add new entry here
        index =  i;
        break;
      }
      if(labelEntry.getLabel().equals(label)) 
        return i;
    }
      
    if( i >= 255 )
    { 
      this.isLabelLimitExceeded = true;
      this.labelCount++;
      return index;
    }

    
    //create row entry
    BTR7XTable_2_2_Entry labelEntry = new BTR7XTable_2_2_Entry();
    labelEntry.setLabel(label);
    lableTable.add("row"+index, labelEntry);
    return index;
  }  
  
  /**
   * Builds six file sections in the order FileSection0 to FileSection5.
   * updateFilesLengthAndOffsets finds them by that position, so the order must not change. Section
   * 0 is marked read-only and section 5 write-only.
   */
  public BSylkDeviceStore createFileStore(BSylkDevice sylkDevice)
  {
        int sylkAddress = sylkDevice.getAddress().getOrdinal();
        BSylkDeviceStore sylkDeviceStore = new BSylkDeviceStore();

        // File Section 0
        BSylkDeviceFileDescriptor objDescriptor0 = new BSylkDeviceFileDescriptor();
        objDescriptor0.setDeviceAddress(sylkAddress);
        objDescriptor0.setInterval(12);
        objDescriptor0.setFileId(0);
        objDescriptor0.setReadOnly(1);
        objDescriptor0.setWriteOnly(0);
        BSylkDeviceFileStore fileSection0Store = new BSylkDeviceFileStore();
        fileSection0Store.setFileDescriptor(objDescriptor0);
        BSylkDeviceFileData file0Data = fileSection0Store.getFileData();
        formFile0Data(file0Data, sylkDevice.getModel());
        sylkDeviceStore.add("FileSection0", fileSection0Store);

        // File Section 1
        BSylkDeviceFileDescriptor objDescriptor1 = new BSylkDeviceFileDescriptor();
        objDescriptor1.setDeviceAddress(sylkAddress);
        objDescriptor1.setInterval(6);
        objDescriptor1.setFileId(1);
        objDescriptor1.setReadOnly(0);
        objDescriptor1.setWriteOnly(0);
        BSylkDeviceFileStore fileSection1Store = new BSylkDeviceFileStore();
        fileSection1Store.setFileDescriptor(objDescriptor1);
        BSylkDeviceFileData file1Data = fileSection1Store.getFileData();
        formFile1Data(file1Data);
        sylkDeviceStore.add("FileSection1", fileSection1Store);

        // File Section 2
        BSylkDeviceFileDescriptor objDescriptor2 = new BSylkDeviceFileDescriptor();
        objDescriptor2.setDeviceAddress(sylkAddress);
        objDescriptor2.setInterval(6);
        objDescriptor2.setFileId(2);
        objDescriptor2.setReadOnly(0);
        objDescriptor2.setWriteOnly(0);
        BSylkDeviceFileStore fileSection2Store = new BSylkDeviceFileStore();
        fileSection2Store.setFileDescriptor(objDescriptor2);
        BSylkDeviceFileData file2Data = fileSection2Store.getFileData();
        formFile2Data(file2Data);
        sylkDeviceStore.add("FileSection2", fileSection2Store);
        

        // File Section 3
        BSylkDeviceFileDescriptor objDescriptor3 = new BSylkDeviceFileDescriptor();
        objDescriptor3.setDeviceAddress(sylkAddress);
        objDescriptor3.setInterval(6);
        objDescriptor3.setFileId(3);
        objDescriptor3.setReadOnly(0);
        objDescriptor3.setWriteOnly(0);
        BSylkDeviceFileStore fileSection3Store = new BSylkDeviceFileStore();
        fileSection3Store.setFileDescriptor(objDescriptor3);
        BSylkDeviceFileData file3Data = fileSection3Store.getFileData();
        formFile3Data(file3Data);
        sylkDeviceStore.add("FileSection3", fileSection3Store);

        // File Section 4
        BSylkDeviceFileDescriptor objDescriptor4 = new BSylkDeviceFileDescriptor();
        objDescriptor4.setDeviceAddress(sylkAddress);
        objDescriptor4.setInterval(6);
        objDescriptor4.setFileId(4);
        objDescriptor4.setReadOnly(0);
        objDescriptor4.setWriteOnly(0);
        BSylkDeviceFileStore fileSection4Store = new BSylkDeviceFileStore();
        fileSection4Store.setFileDescriptor(objDescriptor4);
        BSylkDeviceFileData file4Data = fileSection4Store.getFileData();
        formFile4Data(file4Data);
        sylkDeviceStore.add("FileSection4", fileSection4Store);

        // File Section 5
        BSylkDeviceFileDescriptor objDescriptor5 = new BSylkDeviceFileDescriptor();
        objDescriptor5.setDeviceAddress(sylkAddress);
        objDescriptor5.setInterval(6);
        objDescriptor5.setFileId(5);
        objDescriptor5.setReadOnly(0);
        objDescriptor5.setWriteOnly(1);
        BSylkDeviceFileStore fileSection5Store = new BSylkDeviceFileStore();
        fileSection5Store.setFileDescriptor(objDescriptor5);
        BSylkDeviceFileData file5Data = fileSection5Store.getFileData();
        formFile5Data(file5Data);
        sylkDeviceStore.add("FileSection5", fileSection5Store);

        sylkDeviceStore.setSylkDeviceDescriptor(getSylkDeviceDescriptor(sylkDeviceStore, sylkDevice));

        return sylkDeviceStore;
  }
  
    /**
     * Models other than tr71 and tr71h keep the descriptor's default device types.
     */
    protected BSylkDeviceDescriptor getSylkDeviceDescriptor(BSylkDeviceStore sylkDeviceStore, BSylkDevice tr7XSylkDevice)
    {
        BSylkDeviceDescriptor sylkDeviceDescriptor = sylkDeviceStore.getSylkDeviceDescriptor();
        sylkDeviceDescriptor.setDeviceDisable(0);
        sylkDeviceDescriptor.setIsOptional(0);
        sylkDeviceDescriptor.setDeviceAddress(tr7XSylkDevice.getAddress().getOrdinal());
        BSylkDeviceTypeEnum model = (BSylkDeviceTypeEnum)tr7XSylkDevice.getModel();
        
        if(model.equals(BSylkDeviceTypeEnum.tr71) || model.equals(BSylkDeviceTypeEnum.tr71h))
        {
            sylkDeviceDescriptor.setDeviceTypeMajor(3);
            sylkDeviceDescriptor.setDeviceTypeMinor(10);
        }
        return sylkDeviceDescriptor;
    }  

  /**
   * Model number is 2 for tr71h, 1 for tr71 and 0 otherwise; minor type 10 is set only for those
   * two models.
   */
  private BSylkDeviceFileData formFile0Data( BSylkDeviceFileData file0Data, BEnum model )
  {
    BHardwareTableEntry hardwareTableEntry = new BHardwareTableEntry();
    
    int modelNumber = 0;
    hardwareTableEntry.setDeviceTypeMajor( 0x3 );
    
    if( model.equals( BSylkDeviceTypeEnum.tr71h ) )
    {
      modelNumber = 2;
    }
    else if( model.equals( BSylkDeviceTypeEnum.tr71 ) )
    {
      modelNumber = 1;
    }
    
    hardwareTableEntry.setModelNumber( modelNumber );
    
    //Set the minor device type to 10 for TR71 and TR71H
    if( (model.equals( BSylkDeviceTypeEnum.tr71 )) || ( model.equals( BSylkDeviceTypeEnum.tr71h ) ))
    {
      hardwareTableEntry.setDeviceTypeMinor( 0xa );
    }
    
    BSylkDeviceTableData sylkDeviceTableData =  new BSylkDeviceTableData();
    sylkDeviceTableData.add( "row0", hardwareTableEntry );
    
    file0Data.add( "HARDWARE_INFO_TABLE", sylkDeviceTableData );
    
    return file0Data;
  }//End of formFile0Data
  
  /**
   * Adds 11 u16 offset properties, then 12 tables. updateFilesLengthAndOffsets pairs property j
   * with table j by this order, so both lists must keep it.
   */
  private BSylkDeviceFileData formFile1Data( BSylkDeviceFileData file1Data )
  {
    file1Data.add( "TABLE_2_1_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file1Data.add( "TABLE_2_2_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file1Data.add( "TABLE_2_3_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_2_4_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_3_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_4_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_5_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_60_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_10_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_11_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_13_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file1Data.add( "TR7X_TABLE_1", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_2_1", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_2_2", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_2_3", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_2_4", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_3", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_4", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_5", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_6", new BSylkDeviceTableData() );
    
    // The group, send and fail-detect tables come after the TR7X tables, so their sizes fall into
    // the last offsets of FileSection1.
    file1Data.add( "GROUP_TABLE", new BSylkDeviceTableData() );
    file1Data.add( "SEND_TABLE", new BSylkDeviceTableData() );
    file1Data.add( "FAIL_DETECT_TABLE", new BSylkDeviceTableData() );
    
    return file1Data;
  }//End of formFile1Data

  /**
   * One offset property followed by two tables; the offset receives the size of TR7X_TABLE_7.
   */
  private BSylkDeviceFileData formFile2Data( BSylkDeviceFileData file2Data )
  {
    file2Data.add( "TABLE_8_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file2Data.add( "TR7X_TABLE_7", new BSylkDeviceTableData() );
    file2Data.add( "TR7X_TABLE_8", new BSylkDeviceTableData() );
    
    return file2Data;
  }//End of form File 2 data
  
  /**
   * Holds only table 9 with no offset header; updateFilesLengthAndOffsets does not touch this
   * section.
   */
  private BSylkDeviceFileData formFile3Data( BSylkDeviceFileData file3Data )
  {
    file3Data.add( "TR7X_TABLE_9", new BSylkDeviceTableData() );
    
    return file3Data;
  }//End of form File 3 data
  
  /**
   * A table count, one offset per table and an end offset, then the six tables in the same order;
   * updateFile4And5LengthAndOffsets relies on that count and order.
   */
  private BSylkDeviceFileData formFile4Data( BSylkDeviceFileData file4Data )
  {
    file4Data.add( "NUMBER_OF_TABLES", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file4Data.add( "TABLE_2_5_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file4Data.add( "TABLE_2_6_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file4Data.add( "TABLE_2_7_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file4Data.add( "TABLE_2_8_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file4Data.add( "TABLE_2_9_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file4Data.add( "TABLE_16_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file4Data.add( "END_OF_LAST_TABLE_PLUS_1_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file4Data.add( "TR7X_TABLE_2_5", new BSylkDeviceTableData() );
    file4Data.add( "TR7X_TABLE_2_6", new BSylkDeviceTableData() );
    file4Data.add( "TR7X_TABLE_2_7", new BSylkDeviceTableData() );
    file4Data.add( "TR7X_TABLE_2_8", new BSylkDeviceTableData() );
    file4Data.add( "TR7X_TABLE_2_9", new BSylkDeviceTableData() );
    
    file4Data.add( "TR7X_TABLE_16", new BSylkDeviceTableData() );
    
    return file4Data;
  }//End of form File 4 data

  /**
   * Same layout as FileSection4 with two tables: count, two offsets, end offset, then tables 14
   * and 15.
   */
  protected BSylkDeviceFileData formFile5Data( BSylkDeviceFileData file5Data )
  {
    file5Data.add( "NUMBER_OF_TABLES", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file5Data.add( "TABLE_14_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file5Data.add( "TABLE_15_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
        
    file5Data.add( "END_OF_LAST_TABLE_PLUS_1_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file5Data.add( "TR7X_TABLE_14", new BSylkDeviceTableData() );
    
    file5Data.add( "TR7X_TABLE_15", new BSylkDeviceTableData() );

    return file5Data;
  }//End of form File 5 data
  
  // This method iterates through the list of all the parameters and
  // counts them per category name
  private Map<String, Integer> getCategoryToParameterCountMap( List<BSylkParam> sylkParams )
  {
    // LinkedHashMap keeps categories in first-seen order, which becomes the category row order.
    Map<String, Integer> categoryToParameterCountMap = new LinkedHashMap<String, Integer>();
    String defaultCategoryName = "def7xcat";

    for( BSylkParam param : sylkParams )
    {
      // skip the fixed parameters
      if( isFixedParam( param ) )
      {
        continue;
      }

      String category = param.getCategory();
      // Names are trimmed before counting, so " A " and "A" count as one category.
      category = category.trim();
      if( category.isEmpty() == true )
      {
        category = defaultCategoryName;
      }

      if( categoryToParameterCountMap.containsKey( category ) )
      {
        categoryToParameterCountMap.put( category,
          categoryToParameterCountMap.get( category ) + 1 );
      }
      else
      {
        categoryToParameterCountMap.put( category, 1 );
      }
    }
    return categoryToParameterCountMap;
  }

  /**
   * Fixed parameters are compiled by their own steps and never get a parameter row or a category
   * count.
   */
  private boolean isFixedParam( BSylkParam param )
  {
    return ( isFanCommandOrBypassTime( param ) || isSystemCommandOrStatus( param )
        || isOccupancyCommandOrStatus( param ) );
  }

  /**
   * Reads the SYLK_PVID facet of the slot, or -1 when it is absent.
   */
  public int getSylkPVID( BComponent comp, Slot slot )
  {
    return comp.getSlotFacets( slot ).geti( "SYLK_PVID", -1 );
  }

  /**
   * Reads the HOST_PVID facet of the slot, or -1 when it is absent.
   */
  public int getHostPVID( BComponent comp, Slot slot )
  {
    return comp.getSlotFacets( slot ).geti( "HOST_PVID", -1 );
  }
  
  /**
   * Table 6 holds a single row, created on first use, so every step that writes to table 6 shares
   * the same entry.
   */
  protected BTR7XTable_6_Entry getWMConfigTable(final BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceFileStore sylkDeviceFileStore = (BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1");
    BSylkDeviceFileData sylkDeviceFileData = sylkDeviceFileStore.getFileData();
    BSylkDeviceTableData wmConfigToolTable = (BSylkDeviceTableData) sylkDeviceFileData.get("TR7X_TABLE_6");
    final BTR7XTable_6_Entry wmConfigToolEntry;
    wmConfigToolEntry = (BTR7XTable_6_Entry) wmConfigToolTable.get("row0");
    if (wmConfigToolEntry == null) // Create the entry if the table has none yet
    {
      BTR7XTable_6_Entry newWMConfigToolEntry = new BTR7XTable_6_Entry();
      wmConfigToolTable.add("row0", newWMConfigToolEntry);
      return newWMConfigToolEntry;
    }
    return wmConfigToolEntry;
  }

  /**
   * Row 0 of table 7 holds the home screen entry and is created on first use.
   */
  protected BTR7XTable_7_Entry getWMChangeableConfigTableForHomeScreen(final BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceFileStore sylkDeviceFileStore = (BSylkDeviceFileStore) sylkDeviceStore.get("FileSection2");
    BSylkDeviceFileData sylkDeviceFileData = sylkDeviceFileStore.getFileData();
    BSylkDeviceTableData wmConfigChangeableConfigTable = (BSylkDeviceTableData) sylkDeviceFileData.get("TR7X_TABLE_7" );
    final BTR7XTable_7_Entry wmConfigToolEntry;
    wmConfigToolEntry = (BTR7XTable_7_Entry) wmConfigChangeableConfigTable.get("row0");
    if (wmConfigToolEntry == null) // Create the entry if the table has none yet
    {
      BTR7XTable_7_Entry newWMConfigToolEntry = new BTR7XTable_7_Entry();
      wmConfigChangeableConfigTable.add("row0", newWMConfigToolEntry);
      return newWMConfigToolEntry;
    }
    return wmConfigToolEntry;
  }

  /**
   * Row 0 is ensured first so that it stays the home screen entry; addToWMChangableConfigTable
   * passes row numbers from 1 upward for parameter flags.
   */
  protected BTR7XTable_7_Entry_ForParameters getWMChangeableConfigTableForParameters(final BSylkDeviceStore sylkDeviceStore, int index)
  {
    getWMChangeableConfigTableForHomeScreen(sylkDeviceStore); // To create the initial element, if does not exists!

    // Get the corresponding element from TABLE
    BSylkDeviceFileStore sylkDeviceFileStore = (BSylkDeviceFileStore) sylkDeviceStore.get("FileSection2");
    BSylkDeviceFileData sylkDeviceFileData = sylkDeviceFileStore.getFileData();
    BSylkDeviceTableData wmConfigChangeableConfigTable = (BSylkDeviceTableData) sylkDeviceFileData.get("TR7X_TABLE_7" );
    final BTR7XTable_7_Entry_ForParameters wmConfigToolEntry = (BTR7XTable_7_Entry_ForParameters) wmConfigChangeableConfigTable.get("row" + index);
    if (wmConfigToolEntry == null) // Create the entry for this index if the table has none yet
    {
      BTR7XTable_7_Entry_ForParameters newWMConfigToolEntry = new BTR7XTable_7_Entry_ForParameters();
      wmConfigChangeableConfigTable.add("row" + index, newWMConfigToolEntry);
      return newWMConfigToolEntry;
    }
    return wmConfigToolEntry;
  }

  /**
   * Row 0 of table 14 is created on first use and shared by all top alert labels.
   */
  private BTR7XTable_14_Entry getTopAlphaNumericAlertsTable(final BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceFileStore sylkDeviceFileStore = (BSylkDeviceFileStore) sylkDeviceStore.get("FileSection5");
    BSylkDeviceFileData sylkDeviceFileData = sylkDeviceFileStore.getFileData();
    BSylkDeviceTableData topAlphaNumericAlertTable = (BSylkDeviceTableData) sylkDeviceFileData.get("TR7X_TABLE_14");
    final BTR7XTable_14_Entry topAlphaNumericAlertEntry;
    topAlphaNumericAlertEntry = (BTR7XTable_14_Entry) topAlphaNumericAlertTable.get("row0");
    if (topAlphaNumericAlertEntry == null) // This case can be hit when TABLE 14's element not available, so create a new one and return it!
    {
      BTR7XTable_14_Entry newTopAlphaNumericAlertEntry = new BTR7XTable_14_Entry();
      topAlphaNumericAlertTable.add("row0", newTopAlphaNumericAlertEntry);
      return newTopAlphaNumericAlertEntry;
    }
    return topAlphaNumericAlertEntry;
  }
  
  /**
   * Row 0 of table 15 is created on first use and shared by all middle alert labels.
   */
  private BTR7XTable_15_Entry getMiddleAlphaNumericAlertsTable(final BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceFileStore sylkDeviceFileStore = (BSylkDeviceFileStore) sylkDeviceStore.get("FileSection5");
    BSylkDeviceFileData sylkDeviceFileData = sylkDeviceFileStore.getFileData();
    BSylkDeviceTableData middleAlphaNumericAlertTable = (BSylkDeviceTableData) sylkDeviceFileData.get("TR7X_TABLE_15");
    final BTR7XTable_15_Entry middleAlphaNumericAlertEntry;
    middleAlphaNumericAlertEntry = (BTR7XTable_15_Entry) middleAlphaNumericAlertTable.get("row0");
    if (middleAlphaNumericAlertEntry == null) // This case can be hit when TABLE 15's element not available, so create a new one and return it!
    {
      BTR7XTable_15_Entry newMiddleAlphaNumericAlertEntry = new BTR7XTable_15_Entry();
      middleAlphaNumericAlertTable.add("row0", newMiddleAlphaNumericAlertEntry);
      return newMiddleAlphaNumericAlertEntry;
    }
    return middleAlphaNumericAlertEntry;
  }

  /**
   * Row 0 of table 9 is created on first use and holds both the temperature and humidity offsets.
   */
  private BTR7XTable_9_Entry getSensorOffsetsTable(final BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceFileStore sylkDeviceFileStore = (BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3");
    BSylkDeviceFileData sylkDeviceFileData = sylkDeviceFileStore.getFileData();
    BSylkDeviceTableData sensorOffsetsTable = (BSylkDeviceTableData) sylkDeviceFileData.get("TR7X_TABLE_9");
    final BTR7XTable_9_Entry sensorOffsetsEntry;
    sensorOffsetsEntry = (BTR7XTable_9_Entry) sensorOffsetsTable.get("row0");
    if (sensorOffsetsEntry == null) // This case can be hit when TABLE 9's element not available, so create a new one and return it!
    {
      BTR7XTable_9_Entry newSensorOffsetsEntry = new BTR7XTable_9_Entry();
      sensorOffsetsTable.add("row0", newSensorOffsetsEntry);
      return newSensorOffsetsEntry;
    }
    return sensorOffsetsEntry;
  }

  private String getSylkDeviceName() {
    return sylkDeviceName;
  }

  private void setSylkDeviceName(String sylkDeviceName) {
    this.sylkDeviceName = sylkDeviceName;
  }

  /**
   * Set at the start of each compile and used only in log and exception messages.
   */
  private String sylkDeviceName = null;
}
