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

public class TR71Compiler extends SylkDeviceFWDownloadSupportCompiler {
	private int labelCount = 0;
	private int paramLimitTableCount = 0;
	private boolean isLabelLimitExceeded = false;
	private boolean isParamLimitTableExceeded = false;

	protected BGroupIDGenerator groupIDGenerator;

	private static final int MAX_LABEL_STORE_LENGTH = 255;
	private static final int MAX_PARAM_LIMIT_LENGTH = 255;
	private static final int MAX_PARAM_TABLE_LIMIT = 255;
	private static final int MAX_CATEGORY_TABLE_LIMIT = 255;
	private static final int MAX_ENUM_TABLE_LIMIT = 255;
	private static final int MAX_ENUM_LABEL_TABLE_LIMIT = 255;
	private static final int MAX_HOME_SCREEN_TABLE_LIMIT = 255;
	private static final int MAX_OVERRIDE_OPTION_TABLE_LIMIT = 255;
	private static final int MAX_SEND_TABLE_LIMIT = 255;
	private static final int MAX_FD_TABLE_LIMIT = 256;
	private static final String TIMED_DAYS_LABEL = "DAYS";
	private static final String TIMED_HOURS_LABEL = "HOURS";
	private static final String CONTINUOUS_LABEL = "HOLD";
	private static final int OVERRIDE_HRS_STEP_COUNT = 3;
	private static final int OVERRIDE_DAYS_STEP_COUNT = 2;
	private static final int PARAMETER_NOT_CONFIGURED = -255;
	private static final String HS_PARAM_INDEX_FACET = "paramIndex";
	private static final int FAN_ENUM_INDEX = 0;
	private static final int OCCUPANCY_ENUM_INDEX = 6;
	private static final int SYSTEM_COMMAND_ENUM_INDEX = 11;
	private static final int SYSTEM_STATUS_ENUM_INDEX = 16;
	private static final int HIDDEN_PARAMETER_TO_BE_CREATED = -1;
	private static final int LABEL_OR_LIMIT_DOES_NOT_EXIST = -255;
	private static final int HIDDEN_LABEL_NOT_REQUIRED = -255;
	private int hiddenParametersCount;
	protected int enumTblIndex;
	protected int enumItemTblIndex;
	protected int setpointIndex;
	protected int parameterIndex;
	protected int overrideOptionsIndex;
	protected int hsOptionsIndex;
	protected int categoryIndex;
	protected int wmCnfgChangeableTableIndex;

	@Override
	public BSylkDeviceStore compile(BISylkContainer sylkContainer, BSylkDevice sylkDevice) {
		// compile synix device configurations in to file store
		BSylkDeviceStore sylkDeviceStore = compileTR71XSylkDevice(sylkContainer, sylkDevice);
		// The group table must be added before lengths and offsets are computed, so that its size
		// is counted. Limits are checked last, once every table is complete.
		addGroupTable(groupIDGenerator, sylkContainer, sylkDeviceStore);
		updateFilesLengthAndOffsets(sylkDeviceStore);
		validateProxyTableLimits(sylkContainer, sylkDeviceStore);
		return sylkDeviceStore;
	}
	protected BSylkDeviceStore compileTR71XSylkDevice(BISylkContainer sylkContainer, BSylkDevice sylkDevice) {
		BSylkDeviceStore sylkDeviceStore = null;
		// The counters and flags are reset on each compile because this instance can be reused
		// across devices.
		labelCount = 0;
		paramLimitTableCount = 0;
		isLabelLimitExceeded = false;
		isParamLimitTableExceeded = false;
		if (!(sylkDevice instanceof BTR7XSylkDevice)) {
			SylkDeviceLogger.getLogger().log(Level.SEVERE,
					SylkDeviceLexicon.getLexicon().getText("SylkDevice.invalid.device",
							new String[] { sylkDevice.getModel().getTag() }));
			// Any device that is not TR7X is only logged, and the result is null.
			return sylkDeviceStore;
		}

		BTR7XSylkDevice tr71SylkDevice = (BTR7XSylkDevice) sylkDevice;
		this.setSylkDeviceName(sylkDevice.getName());
		initialize();
		List<BSylkParam> sylkParams = sylkDevice.getSylkParams(sylkContainer);
		sylkDeviceStore = createFileStore(sylkDevice);
		addCategories(sylkDeviceStore, sylkParams);
		addParameters(sylkDeviceStore, sylkParams, sylkContainer, sylkDevice);
		compileOccupancyCommand(sylkDeviceStore, sylkParams);
		compileOccupancyStatus(sylkDeviceStore, sylkParams);
		compileHomeScreens(sylkDeviceStore, sylkDevice);
		compileFanCommand(sylkDeviceStore, sylkParams);
		compileSystemStatus(sylkDeviceStore, sylkParams);
		compileSystemCommand(sylkDeviceStore, sylkParams);
		compileWallModuleNavigation(sylkDeviceStore);
		compileEnumsForFanOccupancySystem(sylkDeviceStore, sylkParams);
		compileWMToolConfig(sylkDeviceStore, tr71SylkDevice);
		addAlertLabels(sylkDeviceStore, tr71SylkDevice);
		// This must run after parameters are added, so the hidden parameter count is final. The
		// hidden category is then appended as the last category row.
		addHiddenCategoryIfNeeded(sylkDeviceStore);
		addSensorOffsets(sylkDeviceStore, sylkParams);
		addFDTable(sylkDeviceStore,sylkParams);
		// The label and limit overflow check runs after every table has been filled. The WM set
		// point table is built only if that check does not throw.
		validateLabelOrParamLimitExceeded(sylkContainer);
		createAndSortWMSetPointsTable(sylkDeviceStore);
		return sylkDeviceStore;
	}

	/**
	 * Every table is checked before anything is thrown, so that one compile reports all exceeded
	 * tables at once. The FD table allows 256 rows; the others allow 255.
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

		// The single failure exception comes only after all of the individual SEVERE messages have
		// been logged.
		if (hasError) {
			throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), SylkDeviceLexicon
					.getLexicon().getText("sylk.device.compilation.failed.message",
							SylkUtil.getUnescapedStringArray(new String[] { this.getSylkDeviceName() })));
		}
	}

	protected void validateLabelOrParamLimitExceeded(BISylkContainer sylkContainer) {
		if (isParamLimitTableExceeded) {
			// The reported count is the stored count plus the limit. For example, a stored count
			// of 5 is reported as 260 against a limit of 255.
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

		// Both messages are logged first, so a device that exceeds both limits shows both before
		// the compile fails.
		if (isLabelLimitExceeded || isParamLimitTableExceeded) {
			throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), SylkDeviceLexicon
					.getLexicon().getText("sylk.device.compilation.failed.message", new String[] { getSylkDeviceName() }));
		}

	}

	protected void updateFilesLengthAndOffsets(BSylkDeviceStore sylkDeviceStore) {
		BSylkDeviceFileStore[] sylkDeviceFileStores = sylkDeviceStore.getChildren(BSylkDeviceFileStore.class);
		BSylkDeviceTableData file0TableDatas[] = sylkDeviceFileStores[0].getFileData()
				.getChildren(BSylkDeviceTableData.class);
		int file0Offset = 0;
		// Section 0 holds no offsets. Its length is just the sum of its table sizes; for example,
		// sizes 4 and 8 give 12.
		for (int i = 0; i < file0TableDatas.length; i++) {
			file0Offset = file0TableDatas[i].getSize() + file0Offset;
		}
		sylkDeviceFileStores[0].getFileData().setLength(file0Offset);
		// Sections 1 and 2 share one offset layout. Sections 4 and 5 use a different header,
		// handled separately below. Section 3 is left unchanged.
		int[] fileStoreArray = { 1, 2 };
		int index;
		for (int i = 0; i < fileStoreArray.length; i++) {
			index = fileStoreArray[i];
			int tableSize;
			int currentOffset = 0;
			BSylkDeviceFileData fileData = sylkDeviceFileStores[index].getFileData();
			BSylkDeviceTableData fileDeviceTableDatas[] = fileData.getChildren(BSylkDeviceTableData.class);
			Property file0DynamicPropertiesArray[] = fileData.getDynamicPropertiesArray();
			// The offsets are written only when the first dynamic property is a BInteger.
			// Otherwise this section keeps its existing offsets and length.
			if (file0DynamicPropertiesArray[0].getType().equals(BInteger.TYPE)) {
				tableSize = fileDeviceTableDatas[0].getSize();
				fileData.set(file0DynamicPropertiesArray[0], BInteger.make(tableSize));
				currentOffset = ((BInteger) fileData.get(file0DynamicPropertiesArray[0])).getInt();
				// The loop sets property j for tables 1 up to length-2, so each table needs a
				// matching dynamic property at the same index.
				for (int j = 1; j < fileDeviceTableDatas.length - 1; j++) {
					tableSize = fileDeviceTableDatas[j].getSize();
					currentOffset = tableSize + currentOffset;
					fileData.set(file0DynamicPropertiesArray[j], BInteger.make(currentOffset));
				}
				// Length is the last offset written minus 6. For example, table sizes 10, 20, 30
				// and 40 give offsets 10, 30 and 60 and a length of 54. The last table is never
				// given an offset, because the loop stops one short of the end.
				fileData.setLength(currentOffset - 2 - 2 - 2);
			}

		}
		updateFile4And5LengthAndOffsets(sylkDeviceStore);
	}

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
			// The first table starts after a header of 6 bytes, plus 2 bytes per table, plus 2
			// more. For example, 3 tables give a first offset of 6 + 3*2 + 2 = 14. Each table's
			// end offset then goes into the property two slots after its index.
			fileData.set(file0DynamicPropertiesArray[1], BInteger.make(6 + fileDeviceTableDatas.length * 2
					+ 2));
			currentOffset = ((BInteger) fileData.get(file0DynamicPropertiesArray[1])).getInt();
			for (int j = 0; j < fileDeviceTableDatas.length; j++) {
				tableSize = fileDeviceTableDatas[j].getSize();
				currentOffset = tableSize + currentOffset;
				fileData.set(file0DynamicPropertiesArray[j + 2], BInteger.make(currentOffset));
			}
			// As in sections 1 and 2, the stored length is the final offset less 6.
			fileData.setLength(currentOffset - 2 - 2 - 2);
		}

	}

	protected void addSensorOffsets(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams) {
		BTR7XTable_9_Entry sensorOffsetsTable = getSensorOffsetsTable(sylkDeviceStore);
		// If several offset params name the same sensor, the last one in the list wins. Sensors
		// other than temperature and humidity are ignored.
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

	protected void addHiddenCategoryIfNeeded(BSylkDeviceStore sylkDeviceStore) {
		BSylkDeviceTableData categoryTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("TR7X_TABLE_2_4");
		// With no hidden parameters, no extra category row is added and categoryIndex stays the
		// same.
		if (hiddenParametersCount <= 0) {
			return;
		}
		BTR7XTable_2_4_Entry categoryEntry = new BTR7XTable_2_4_Entry();
		// Label index 255 marks the hidden category. Its row name continues from categoryIndex so
		// that it follows the existing rows.
		categoryEntry.setLabelParamIndex(255);
		categoryEntry.setParamCount(hiddenParametersCount);
		categoryTable.add("row" + categoryIndex, categoryEntry);
		categoryIndex++;
	}

	protected void addAlertLabels(BSylkDeviceStore sylkDeviceStore, BTR7XSylkDevice tr71SylkDevice) {
		// Top labels are added before middle labels. The middle step only rewrites labels already
		// present in the middle alert table.
		addTopAlphaNumericAlertLabels(sylkDeviceStore, tr71SylkDevice);
		addMiddleAlphaNumericAlertLabels(sylkDeviceStore);
	}

	private void addMiddleAlphaNumericAlertLabels(BSylkDeviceStore sylkDeviceStore) {
		BTR7XTable_15_Entry middleAlphaNumericAlertTable = getMiddleAlphaNumericAlertsTable(sylkDeviceStore);
		// Each stored label is used as a lexicon key. The validator gets both the key and its
		// lexicon text, and whatever it returns replaces the stored label.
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

}
