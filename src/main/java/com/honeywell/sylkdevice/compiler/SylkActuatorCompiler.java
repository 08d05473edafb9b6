/*
 * Builds the configuration image for an actuator device on a Sylk bus and registers its host-side
 * send entries with the container. compile splits the device's parameters into output and input
 * lists and creates two file stores. It fills the send, group and FD tables from those lists, then
 * derives the data length and write-file offsets from the finished table sizes. It finally adds
 * one host send table entry per input parameter. Entry names come from the strings array, which
 * the static initializer fills once at class load, so every lookup depends on that index.
 */
package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkActuatorDevice;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.BZelenyHardwareTableEntry;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;

/**
 * Compiler for actuator devices; the file layout, device type and offset constants below are fixed
 * for this kind of device.
 */
public class SylkActuatorCompiler
  extends AbstractSylkDeviceCompiler
{
  public SylkActuatorCompiler() {}
  
  @Override
  public BSylkDeviceStore compile(BISylkContainer container, BSylkDevice device)
  {
    // One generator is shared by the send-table and group-table steps, so group ids handed out
    // while adding send rows carry over into the group table.
    boolean bool = AbstractSylkDeviceCompiler.breakLoops;BGroupIDGeneratorWithSendInterval iDGenerator = 
      new BGroupIDGeneratorWithSendInterval(false, 50);
    
    // Any other device kind is logged as severe and yields null rather than a store, so callers
    // must handle a null result.
    if (!(device instanceof BSylkActuatorDevice)) {
      SylkDeviceLogger.getLogger().log(Level.SEVERE, 
      
        SylkDeviceLexicon.getLexicon().getText(strings[13], new String[] {device.getModel().getTag() }));
      
      return null;
    }
    
    BSylkActuatorDevice thermDevice = (BSylkActuatorDevice)device;
    
    List<BSylkParam> inRequestList = new ArrayList();
    List<BSylkParam> outList = new ArrayList();
    
    // Output parameters feed the device's send table; input parameters feed the FD table and the
    // host send entries.
    for (BSylkParam param : device.getSylkParams(container)) {
      if ((param instanceof BSylkOutputParam)) { outList.add(param);
        if (!bool) continue;
      }
      
      if ((param instanceof BSylkInputParam)) { inRequestList.add(param);
      }
      if (bool)
        break;
    }
    
    BSylkDeviceStore deviceStore = new BSylkDeviceStore();
    
    // Runs before the table steps because they read the file stores and tables this call adds to
    // the device store.
    createFileStores(deviceStore, thermDevice);
    
    addSendTableRows(iDGenerator, deviceStore, outList);
    addGroupTable(iDGenerator, container, deviceStore);
    addFDTable(deviceStore, inRequestList);
    // Must follow the three table steps, since lengths and offsets are computed from table sizes
    // after rows are added.
    updateFilesLengthAndOffsets(deviceStore);
    
    // Writes into the container rather than the device store, so the returned store does not hold
    // these entries.
    addHostSendEntries(container, device, inRequestList);
    
    return deviceStore;
  }
  
  /**
   * Adds one host send entry per input parameter, keyed by the device address ordinal and the
   * parameter's host and Sylk point ids for the in slot.
   */
  private void addHostSendEntries(BISylkContainer container, BSylkDevice device, List<BSylkParam> inRequestList)
  {
    boolean bool = AbstractSylkDeviceCompiler.breakLoops;boolean isCustomInterval = container.isCustomDefinedSendIntervalEnabled();
    
    for (BSylkParam param : inRequestList) {
      // With custom send intervals the entry carries the parameter's poll interval and send delta;
      // otherwise the interval is given as 0. The cast holds because compile puts only
      // BSylkInputParam instances in this list.
      if (isCustomInterval) {
        container.addEntryToHostSendTable(device
          .getAddress().getOrdinal(), param
          .getHostPVID(BSylkInputParam.in), param
          .getSylkPVID(BSylkInputParam.in), param
          
          .getPollInterval(), ((BSylkInputParam)param).getSenDelta());
        if (bool) {
          container.addEntryToHostSendTable(device
            .getAddress().getOrdinal(), param
            .getHostPVID(BSylkInputParam.in), param
            .getSylkPVID(BSylkInputParam.in), 0);
        }
      } else {
        container.addEntryToHostSendTable(device
          .getAddress().getOrdinal(), param
          .getHostPVID(BSylkInputParam.in), param
          .getSylkPVID(BSylkInputParam.in), 0);
      }
      
      if (bool) break;
    }
  }
  
  /**
   * Adds one send-table row per output parameter, mapping its Sylk point id to its host point id
   * with its poll interval.
   */
  private void addSendTableRows(BGroupIDGeneratorWithSendInterval iDGenerator, BSylkDeviceStore deviceStore, List<BSylkParam> outList)
  {
    boolean bool = AbstractSylkDeviceCompiler.breakLoops;BSylkDeviceFileStore fileStore = 
      (BSylkDeviceFileStore)deviceStore.get(strings[15]);
    BSylkDeviceFileData fileData = fileStore.getFileData();
    BSylkDeviceTableData sendTable = (BSylkDeviceTableData)fileData.get(strings[14]);
    
    for (BSylkParam param : outList) {
      addRowToSendTable(iDGenerator, sendTable, param
        .getSylkPVID(BSylkOutputParam.OUT), param
        .getHostPVID(BSylkOutputParam.OUT), param
        .getPollInterval());
      if (bool) {
        break;
      }
    }
  }
  
  /**
   * Sets the read file's data length to the sum of its table sizes, then stores the start offset
   * of each table in the write file.
   */
  protected void updateFilesLengthAndOffsets(BSylkDeviceStore deviceStore)
  {
    boolean bool = AbstractSylkDeviceCompiler.breakLoops;
    

    // Index 0 is expected to be the read-only hardware file and index 1 the write-only file,
    // matching the order createFileStores adds them.
    BSylkDeviceFileStore[] fileStores = (BSylkDeviceFileStore[])deviceStore.getChildren(BSylkDeviceFileStore.class);
    

    BSylkDeviceTableData[] tables = (BSylkDeviceTableData[])fileStores[0].getFileData().getChildren(BSylkDeviceTableData.class);
    
    // Example: a single hardware table of size 10 gives a data length of 10.
    int dataLength = 0;
    
    for (int i = 0; i < tables.length; i++) {
      dataLength += tables[i].getSize();
      if (bool) {
        break;
      }
    }
    fileStores[0].getFileData().setLength(dataLength);
    

    BSylkDeviceFileData writeFileData = fileStores[1].getFileData();
    int offset = 14;
    

    // The first offset field is a fixed 14; the table offsets that follow all count from a base of
    // 20.
    writeFileData.set(strings[20], BInteger.make(offset));
    
    int sendTableSize = ((BSylkDeviceTableData)writeFileData.get(strings[21])).getSize();
    


    // Example: a send table of size 12 puts the offset stored under strings[18] at 20 + 12 = 32.
    offset = 20;writeFileData.set(strings[22], BInteger.make(offset));
    offset += sendTableSize;
    writeFileData.set(strings[18], BInteger.make(offset));
    
    int fdTableSize = ((BSylkDeviceTableData)writeFileData.get(strings[19])).getSize();
    

    // Each offset below restarts at the base of 20 and adds only the sizes of the tables it
    // accounts for, not a running total.
    offset = 20;
    offset += ((BSylkDeviceTableData)writeFileData.get(strings[24])).getSize();
    
    offset += ((BSylkDeviceTableData)writeFileData.get(strings[25])).getSize();
    
    writeFileData.set(strings[26], BInteger.make(offset));
    
    // Example: FD table size 8 and the next two tables of sizes 4 and 6 give 20 + 8 + 4 + 6 = 38.
    offset = 20;
    offset += fdTableSize;
    offset += ((BSylkDeviceTableData)writeFileData.get(strings[28])).getSize();
    
    offset += ((BSylkDeviceTableData)writeFileData.get(strings[27])).getSize();
    writeFileData.set(strings[23], BInteger.make(offset));
  }
  


  /**
   * Creates file 0 as a read-only file holding the hardware table, and file 1 as a write-only file
   * holding header fields and three empty tables. It also sets the device descriptor. Both files
   * use the device address ordinal.
   */
  protected void createFileStores(BSylkDeviceStore deviceStore, BSylkActuatorDevice device)
  {
    int deviceAddress = device.getAddress().getOrdinal();
    BSylkDeviceFileStore fileStore = null;
    BSylkDeviceFileDescriptor fileDescriptor = null;
    BSylkDeviceFileData fileData = null;
    

    // File 0 is read-only with interval 12, and file 1 is write-only with interval 6.
    fileDescriptor = new BSylkDeviceFileDescriptor();
    fileDescriptor.setInterval(12);
    fileDescriptor.setDeviceAddress(deviceAddress);
    fileDescriptor.setReadOnly(1);
    fileDescriptor.setWriteOnly(0);
    fileDescriptor.setFileId(0);
    fileStore = new BSylkDeviceFileStore();
    fileStore.setFileDescriptor(fileDescriptor);
    fileData = createHardwareTableData(deviceAddress);
    fileStore.setFileData(fileData);
    deviceStore.add(strings[10], fileStore);
    

    fileDescriptor = new BSylkDeviceFileDescriptor();
    fileDescriptor.setDeviceAddress(deviceAddress);
    fileDescriptor.setInterval(6);
    fileDescriptor.setFileId(1);
    fileDescriptor.setReadOnly(0);
    fileDescriptor.setWriteOnly(1);
    fileStore = new BSylkDeviceFileStore();
    fileStore.setFileDescriptor(fileDescriptor);
    fileData = fileStore.getFileData();
    
    // The five u16 header fields start at 0 and are filled in later by the offset step.
    BFacets facets = CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null);
    fileData.add(strings[0], BInteger.make(0), 0, facets, null);
    fileData.add(strings[3], BInteger.make(0), 0, facets, null);
    fileData.add(strings[7], BInteger.make(0), 0, facets, null);
    fileData.add(strings[5], BInteger.make(0), 0, facets, null);
    fileData.add(strings[8], BInteger.make(0), 0, facets, null);
    

    facets = CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null);
    fileData.add(strings[1], BInteger.make(0), 0, facets, null);
    fileData.add(strings[11], BInteger.make(0), 0, facets, null);
    

    facets = CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u32, 0, 0, 1, null);
    // This u32 field is the only header value that starts non-zero.
    fileData.add(strings[2], BInteger.make(4), 0, facets, null);
    

    // These tables start empty; later steps add rows through the names they are stored under.
    fileData.add(strings[4], new BSylkDeviceTableData());
    fileData.add(strings[12], new BSylkDeviceTableData());
    fileData.add(strings[9], new BSylkDeviceTableData());
    fileStore.setFileData(fileData);
    deviceStore.add(strings[6], fileStore);
    

    BSylkDeviceDescriptor devDescriptor = createDeviceDescriptor(deviceAddress);
    deviceStore.setSylkDeviceDescriptor(devDescriptor);
  }
  
  /**
   * Descriptor for an enabled, non-optional device of major type 17, minor 0.
   */
  private BSylkDeviceDescriptor createDeviceDescriptor(int deviceAddress) {
    BSylkDeviceDescriptor devDescriptor = new BSylkDeviceDescriptor();
    devDescriptor.setDeviceDisable(0);
    devDescriptor.setIsOptional(0);
    devDescriptor.setDeviceAddress(deviceAddress);
    devDescriptor.setDeviceTypeMajor(17);
    devDescriptor.setDeviceTypeMinor(0);
    return devDescriptor;
  }
  
  /**
   * Builds the read file's data as one table with a single hardware entry, using the same device
   * type 17 as the descriptor and fixed model and firmware values.
   */
  private BSylkDeviceFileData createHardwareTableData(int deviceAddress) {
    BSylkDeviceFileData fileData = new BSylkDeviceFileData();
    BSylkDeviceTableData hwTable = new BSylkDeviceTableData();
    
    BZelenyHardwareTableEntry entry = new BZelenyHardwareTableEntry();
    entry.setDeviceType(17);
    entry.setModelNumber(1);
    entry.setFirmwareRevisionMajor(1);
    entry.setFirmwareRevisionMinor(1);
    entry.setFirmwareBugRevision(6);
    entry.setAddress(deviceAddress);
    entry.setSpare(0);
    
    hwTable.add(strings[16], entry);
    fileData.add(strings[17], hwTable);
    
    return fileData;
  }
  
  /**
   * Holds 29 names indexed by position; every get, set and add in this class uses one of them.
   */
  private static final String[] strings = new String[29];
  
  // Names are kept XOR-encoded and decoded once when the class is loaded.
  static
  {
    String[] encoded = new String[] {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "" };
    for (int index = 0; index < encoded.length; index++) {
      char[] chars = encoded[index].toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        // The key cycles through five values by character position, so position 7 uses the key for
        // case 2, which is 76.
        switch (i % 5) {
        case 0: key = 54; break;
        case 1: key = 73; break;
        case 2: key = 76; break;
        case 3: key = 100; break;
        default: key = 51; break;
        }
        chars[i] = (char)(chars[i] ^ key);
      }
      // Interning makes equal names share one String instance.
      strings[index] = new String(chars).intern();
    }
  }
}
