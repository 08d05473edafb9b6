package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BISylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.BTR4XSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BHardwareTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_19_Entry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;

/**
 * Compiler for the TR42 model family. It builds on the TR40 output, then rewrites file section 0
 * and replaces file sections 2 and 3. Its per-compile counters are reset by initialize().
 */
public class TR42Compiler extends TR40Compiler {
	
	private int editableAttrPvid;
	protected BTR42PVIDHolder pvidHolder;
	private BGroupIDGenerator groupIDGenerator;
	private int changeableCfgPvid;
	protected BISylkContainer sylkContainer;
	
	
	/**
	 * Each row is {id, label, third column}. Variants keep their original ids, so ids can be
	 * non-contiguous; tr42co2, for example, goes 0, 2, 3, 4, 5, 6. A model not matched below,
	 * including tr42hco2, gets the full seven-row list.
	 */
	private String[][] getHomeScreenEnums(BTR42SylkDevice tr42SylkDevice){
		String homeScreenEnums[][] = {
	            { "0", "TEMPERATURE", "5" },
	            { "1", "HUMIDITY", "78" },
	            { "2", "CO2", "4" },
	            { "3", "TEMP SETPOINT", "47" },
	            { "4", "SCROLLING SCREEN", "49" },
	            { "5", "DEVICE NAME", "28" },
	            { "6", "BLANK SCREEN", "48" }
	        };
		
		if (tr42SylkDevice.getModel().equals(BSylkDeviceTypeEnum.tr42))
	    {
		 homeScreenEnums= new String[][]  {
			 { "0", "TEMPERATURE", "5" },
			 { "3", "TEMP SETPOINT", "47" },
			 { "4", "SCROLLING SCREEN", "49" },
			 { "5", "DEVICE NAME", "28" },
			 { "6", "BLANK SCREEN", "48" }
	     };
	    }
		else if( tr42SylkDevice.getModel().equals(BSylkDeviceTypeEnum.tr42h))
		{
			homeScreenEnums= new String[][]  {
				{ "0", "TEMPERATURE", "5" },
				{ "1", "HUMIDITY", "78" },
	            { "3", "TEMP SETPOINT", "47" },
	            { "4", "SCROLLING SCREEN", "49" },
	            { "5", "DEVICE NAME", "28" },
	            { "6", "BLANK SCREEN", "48" }
	        };
		}
		else if( tr42SylkDevice.getModel().equals(BSylkDeviceTypeEnum.tr42co2))
		{
			homeScreenEnums= new String[][]  {
				{ "0", "TEMPERATURE", "5" },
				{ "2", "CO2", "4" },
	            { "3", "TEMP SETPOINT", "47" },
	            { "4", "SCROLLING SCREEN", "49" },
	            { "5", "DEVICE NAME", "28" },
	            { "6", "BLANK SCREEN", "48" }
	        };
		}
		return homeScreenEnums;
	}
	
	private int viewFormatTblIndex;

	/**
	 * Post-increment returns the current value and then advances it, so the first call after
	 * initialize() gives 0.
	 */
	private int getViewFormatTblIndex() {
		return viewFormatTblIndex++ ;
	}
	
	private int compositePvid;

	
	// Reuses a view format row with the same digit counts, otherwise appends a new one.
	private int addViewFormat(BSylkDeviceStore sylkStore, int beforeDegit, int afterDegit) {
		BSylkDeviceTableData table_3_19 = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkStore.get("FileSection3"))
				.getFileData().get("TABLE_3_19");
		BTR4XTable_3_19_Entry[] itemEntry = table_3_19.getChildren(BTR4XTable_3_19_Entry.class);
		for (int i = 0; i < itemEntry.length; i++) {
			BTR4XTable_3_19_Entry item = (BTR4XTable_3_19_Entry) table_3_19.get("row" + i);
			if (beforeDegit == item.getDigitsBefore() && afterDegit == item.getDigitsAfter()) {
				return i;
			}
		}
		BTR4XTable_3_19_Entry viewItems = new BTR4XTable_3_19_Entry();
		viewItems.setDigitsBefore(beforeDegit);
		viewItems.setDigitsAfter(afterDegit);
		// The counter must stay equal to the number of rows already in TABLE_3_19. Otherwise the
		// new name can skip or collide with one the loop above expects.
		int index=getViewFormatTblIndex();
		table_3_19.add("row" + index, viewItems);
		return  index;
	}
	
	@Override
	protected void createFileStores(BSylkDeviceStore sylkDeviceStore, BTR4XSylkDevice tr4XSylkDev) {
		// The superclass must run first, because FileSection0 and the device descriptor it creates
		// are read and changed below.
		super.createFileStores(sylkDeviceStore, tr4XSylkDev);
		int sylkAddress = tr4XSylkDev.getAddress().getOrdinal();
		BEnum deviceModel = tr4XSylkDev.getModel();
		BSylkDeviceFileStore file_0_store = (BSylkDeviceFileStore) sylkDeviceStore.get("FileSection0");
		file_0_store.setFileData(this.upateFile0Data(deviceModel, file_0_store));
		BSylkDeviceFileStore file_2_store = new BSylkDeviceFileStore();
		file_2_store.setFileDescriptor( this.updateFile2Descriptor(sylkAddress));
		file_2_store.setFileData(this.updateFile2Data()); 
		BSylkDeviceFileStore file_3_store = new BSylkDeviceFileStore();
		file_3_store.setFileDescriptor(this.createFile3Descriptor(tr4XSylkDev));
		file_3_store.setFileData(this.createFile3Data());
		sylkDeviceStore.setSylkDeviceDescriptor(this.getSylkDeviceDescriptor(sylkDeviceStore, tr4XSylkDev));
		// The section 2 built by the superclass is dropped so the name is free for the TR42
		// layout. A slot cannot be added under a name that already exists.
		sylkDeviceStore.remove("FileSection2");
		sylkDeviceStore.add("FileSection2", file_2_store);
		// File section 3 only exists from here on. addViewFormat looks up FileSection3 and
		// TABLE_3_19 and will fail if it is called before this.
		sylkDeviceStore.add("FileSection3", file_3_store);
	}

	protected BSylkDeviceFileData upateFile0Data(BEnum deviceModel, BSylkDeviceFileStore file_0_store) {
		BSylkDeviceFileData sylkDeviceFile0Data = file_0_store.getFileData();
		BSylkDeviceTableData tableData = (BSylkDeviceTableData) sylkDeviceFile0Data
				.get("HARDWARE_INFO_TABLE");
		BHardwareTableEntry hardwareTableEntry = (BHardwareTableEntry) tableData.get("row0");
		int modelNumber = 0;
		// Major 15 and minor 10 must stay in step with 0x0f and 0x0a written by
		// getSylkDeviceDescriptor.
		hardwareTableEntry.setDeviceTypeMajor(15);
		if (deviceModel.equals(BSylkDeviceTypeEnum.tr42hco2))
			modelNumber = 4;
		else if (deviceModel.equals(BSylkDeviceTypeEnum.tr42h))
			modelNumber = 2;
		else if (deviceModel.equals(BSylkDeviceTypeEnum.tr42co2))
			modelNumber = 3;
		else if (deviceModel.equals(BSylkDeviceTypeEnum.tr42))
			modelNumber = 1;
		// A model outside the four TR42 variants listed keeps model number 0.
		hardwareTableEntry.setModelNumber(modelNumber);
		hardwareTableEntry.setDeviceTypeMinor(10);
		return sylkDeviceFile0Data;
	}

	/**
	 * Lays out file 3 as a count, one u16 (2-byte) offset per table, an end offset, and then the
	 * tables 3_0 through 3_22. All offsets start at 0 and the tables start empty. Table names here
	 * must match the lookups elsewhere, such as TABLE_3_19.
	 */
	protected BSylkDeviceFileData createFile3Data() {
		BSylkDeviceFileData sylkDeviceFile3Data = new BSylkDeviceFileData();
		sylkDeviceFile3Data.add("NUMBER_OF_TABLES", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_0_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_1_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_2_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_3_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_4_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_5_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_6_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_7_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_8_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_9_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_10_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_11_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_12_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_13_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_14_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_15_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_16_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_17_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_18_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_19_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_20_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_21_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("TABLE_3_22_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile3Data.add("END_OF_LAST_TABLE_PLUS_1_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);

		sylkDeviceFile3Data.add("TABLE_3_0", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_1", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_2", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_3", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_4", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_5", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_6", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_7", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_8", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_9", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_10", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_11", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_12", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_13", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_14", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_15", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_16", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_17", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_18", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_19", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_20", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_21", new BSylkDeviceTableData());
		sylkDeviceFile3Data.add("TABLE_3_22", new BSylkDeviceTableData());

		return sylkDeviceFile3Data;
	}	
	
	/**
	 * Same layout as file 3, with three tables, 2_0 through 2_2.
	 */
	private  BSylkDeviceFileData updateFile2Data() {
		BSylkDeviceFileData sylkDeviceFile2Data = new BSylkDeviceFileData();
		sylkDeviceFile2Data.add("NUMBER_OF_TABLES", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile2Data.add("TABLE_2_0_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile2Data.add("TABLE_2_1_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile2Data.add("TABLE_2_2_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		sylkDeviceFile2Data.add("END_OF_LAST_TABLE_PLUS_1_OFFSET", BInteger.make(0), 0,
				CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
		
		sylkDeviceFile2Data.add("TABLE_2_0", new BSylkDeviceTableData());
		sylkDeviceFile2Data.add("TABLE_2_1", new BSylkDeviceTableData());
		sylkDeviceFile2Data.add("TABLE_2_2", new BSylkDeviceTableData());
		
		return sylkDeviceFile2Data;
	}
	private BSylkDeviceFileDescriptor updateFile2Descriptor(int sylkAddress) {
		BSylkDeviceFileDescriptor file2Descriptor = new BSylkDeviceFileDescriptor();
		file2Descriptor.setDeviceAddress(sylkAddress);
		file2Descriptor.setInterval(6);
		file2Descriptor.setFileId(2);
		file2Descriptor.setReadOnly(0);
		file2Descriptor.setWriteOnly(0);
		
		return file2Descriptor;
	}
	
	/**
	 * Unlike file 2, file 3 is marked write-only (1). Both use interval 6, and the device address
	 * comes from the device's address ordinal.
	 */
	protected BSylkDeviceFileDescriptor createFile3Descriptor(BTR4XSylkDevice tr4XSylkDevice) {
		BSylkDeviceFileDescriptor file3Descriptor = new BSylkDeviceFileDescriptor();
		file3Descriptor.setDeviceAddress(tr4XSylkDevice.getAddress().getOrdinal());
		file3Descriptor.setInterval(6);
		file3Descriptor.setFileId(3);
		file3Descriptor.setReadOnly(0);
		file3Descriptor.setWriteOnly(1);
		return file3Descriptor;
	}

	protected BSylkDeviceDescriptor getSylkDeviceDescriptor(BSylkDeviceStore sylkDeviceStore,BTR4XSylkDevice tr4XSylkDevice) {
		BSylkDeviceDescriptor sylkDeviceDescriptor = sylkDeviceStore.getSylkDeviceDescriptor();
		sylkDeviceDescriptor.setDeviceDisable(0);
		sylkDeviceDescriptor.setIsOptional(0);
		sylkDeviceDescriptor.setDeviceAddress(tr4XSylkDevice.getAddress().getOrdinal());
		sylkDeviceDescriptor.setDeviceTypeMajor(0x0f);
		sylkDeviceDescriptor.setDeviceTypeMinor(0x0a);
		return sylkDeviceDescriptor;
	}	
	/**
	 * Returns -1 when the slot has no SYLK_PVID facet.
	 */
	private int getSylkPVID(BComponent comp, Slot slot) {
		return comp.getSlotFacets(slot).geti("SYLK_PVID",-1);
	}
	/**
	 * The container returns -1 once no host PVID is left. That case is logged twice, as a limit
	 * message and a per-device message, and then aborts the compile with a runtime exception.
	 */
	private int getHostPVID(BISylkContainer sylkContainer,BComponent component, String sylkDeviceName) {
		int hostPVID = sylkContainer.getSylkNewPVID(component);
		if(hostPVID==-1) {
			SylkDeviceLogger.getLogger().log(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText("SylkDevice.reached.host.pvid.limit"));
			String lexiconMessage = SylkDeviceLexicon.getLexicon().getText("SylkDevice.pvid.generarion.failed", new String[] {sylkDeviceName});
			SylkDeviceLogger.getLogger().log(Level.SEVERE,lexiconMessage);	
			throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), lexiconMessage);
		}
		return hostPVID;
	}

	private int paramTblIndex;
	private int labelTblIndex;
	private int unitItemTblIndex;
	private String labelsAll;
	private Map<String,Integer> screenIndexMap;

	private int stepTblIndex;

	private TR42IndexHolder tr42IndexHolder;
	private boolean isNetworkSetpointConfigured;
	

	public boolean isNetworkSetpointConfigured() {
		return isNetworkSetpointConfigured;
	}

	public void setNetworkSetpointConfigured(boolean isNetworkSetpointConfigured) {
		this.isNetworkSetpointConfigured = isNetworkSetpointConfigured;
	}

	
	/**
	 * Resets all per-compile state so that indices and PVIDs from an earlier compile never leak
	 * into the next one. The PVID bases are 0x0a00 (2560) for editable attributes, 0x0900 (2304)
	 * for changeable configuration and 3584 (0x0e00) for composites. The group ID generator starts
	 * from 50.
	 */
	private void initialize() {
		editableAttrPvid = 0x0a00;
		paramTblIndex = 0;
		labelTblIndex = 0;
		unitItemTblIndex = 0;
		labelsAll = "";
		stepTblIndex=0;
		viewFormatTblIndex=0;
		compositePvid=3584;
		changeableCfgPvid = 0x0900;
		screenIndexMap = new HashMap<>();
		tr42IndexHolder= new TR42IndexHolder();
		pvidHolder=new BTR42PVIDHolder();
		groupIDGenerator=new BGroupIDGenerator(50);
		// No container is set yet; any code that reads sylkContainer must run only after it has
		// been assigned.
		sylkContainer=null;
		isNetworkSetpointConfigured=false;
	}
}
