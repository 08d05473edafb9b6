/*
 * Builds the host Sylk configuration file and a fixed-layout copy of the Sylk proxy file for a
 * Sylk container. The public entry point first asks ProxyFileBuilder for the raw proxy file, then
 * fills the container's host send, fail-detect, group and send tables from each device's
 * parameters. It encodes those tables with computed offsets into a CRC-prefixed little-endian
 * file, splits the proxy file into its three sections and reassembles them with zero padding. The
 * order matters: encoding reads the tables that the table-building step stores on the container,
 * which is assumed to be a BIrmProgram.
 */
package com.honeywell.irmnano.sylk;

import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.util.CRCCalculator;
import com.honeywell.sylk.proxy.file.ProxyFileBuilder;
import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.BGroupIDGenerator;
import com.honeywell.sylkdevice.compiler.CompilationConstants;
import com.honeywell.sylkdevice.compiler.stores.BGroupTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public class SylkProxyFileGenerator
{

  /**
   * Offset of the first table in the host config file. It equals 4 header bytes (CRC and length),
   * a 3-byte prefix (zero short and host address) and the eight 2-byte integers written ahead of
   * the tables.
   */
  private final static int HOST_SYLK_CONFIG_OFFSET_START_ADDRESS = 23;//0x0017;
  /**
   * Sizes in bytes of the checksum and length fields that come before each proxy file section.
   */
  private final static int CHECKSUM = 2;
  private final static int LENGTH = 2;
  /**
   * Fixed section sizes in the padded proxy file; shorter sections are filled with zeros up to
   * these lengths.
   */
  private final static int SYLK_PROXY_FILE_DEVICE_DATA_LENGTH = 42;
  private final static int SYLK_PROXY_FILE_HEADER_DATA_LENGTH = 120;

  /**
   * Returns the host config file at index 0 and the padded proxy file at index 1, and also stores
   * six blobs on the container: host file, the three raw sections, the raw proxy file and the
   * padded proxy file.
   */
  public static ByteBuffer[] generateHostAndSylkProxyFiles(BISylkContainer pSylkContainer) throws Exception
  {
    SylkProxyFileGenerator sylkProxyFileGenerator =new SylkProxyFileGenerator();
    ByteBuffer []sylkProxyFiles=new ByteBuffer[2];
    ByteBuffer sylkProxyFile =     new ProxyFileBuilder().generateSylkProxyFile(pSylkContainer);

    //1- update tables and generate host file
    sylkProxyFileGenerator.createAndUpdateHostSylkDeviceTables(pSylkContainer);
    ByteBuffer  hostSylkConfigFile = sylkProxyFileGenerator.encodeHostSylkConfigFile(pSylkContainer);
    ByteBuffer[] sylkFilesSections = sylkProxyFileGenerator.getSylkFilesSections(sylkProxyFile);
    ByteBuffer sylkProxyFileForIRM =  sylkProxyFileGenerator.createSylkProxyFileWithPadding(sylkFilesSections);
    ByteBuffer[] filesToSaveToContainer=new ByteBuffer[6];
    filesToSaveToContainer[0]=hostSylkConfigFile;
    filesToSaveToContainer[1]=sylkFilesSections[0];
    filesToSaveToContainer[2]=sylkFilesSections[1];
    filesToSaveToContainer[3]=sylkFilesSections[2];
    filesToSaveToContainer[4]=sylkProxyFile;
    filesToSaveToContainer[5]=sylkProxyFileForIRM;

    sylkProxyFileGenerator.addFilesToSylkContainer("SYLK_FILE_", pSylkContainer, filesToSaveToContainer);

    sylkProxyFiles[0]=hostSylkConfigFile;
    sylkProxyFiles[1]=sylkProxyFileForIRM;

    return sylkProxyFiles;
  }

  /**
   * Walks every parameter of every device and routes it by type. Input parameters always get a
   * host send entry carrying their send delta. Output parameters get a fail-detect entry only when
   * fail detect is enabled and the poll interval is not cov. In/out parameters are handed to
   * updateHostSylkTablesForSylkInOutParams.
   */
  private void createAndUpdateHostSylkDeviceTables(BISylkContainer pSylkContainer)
  {
    BSylkDevice[] sylkDevices = pSylkContainer.getSylkDevices();
    for (int i = 0; i < sylkDevices.length; i++) {
      List<BSylkParam> sylkParams = sylkDevices[i].getSylkParams(pSylkContainer);
      for (BSylkParam sylkParam: sylkParams) {
        if (sylkParam instanceof BSylkInputParam) {
          pSylkContainer.addEntryToHostSendTable(sylkDevices[i].getAddress().getOrdinal(),
              sylkParam.getHostPVID(BSylkInputParam.in), sylkParam.getSylkPVID(BSylkInputParam.in),
              sylkParam.getPollInterval(), ((BSylkInputParam) sylkParam).getSenDelta());
        } else if (sylkParam instanceof BSylkOutputParam &&
            ((BSylkOutputParam) sylkParam).getEnableFD() && (sylkParam.getPollInterval() != BParamSendIntervalEnum.cov)) {
          ((BIrmProgram) pSylkContainer).addEntryToHostFDTable(sylkParam, BSylkOutputParam.OUT);
        }else if (sylkParam instanceof BSylkInputOutputParam) {
          updateHostSylkTablesForSylkInOutParams(pSylkContainer, sylkDevices, i,(BSylkInputOutputParam) sylkParam);
        }
      }
    }
    // Runs once all per-device entries exist, so the merged tables see every device.
    createHostGroupTableAndSendTable(pSylkContainer);
  }

  /**
   * Merges the per-device entry maps into one host group table and one host send table. Only the
   * first generator key and the first table value of each device's inner map are used, and an
   * empty inner map makes next() throw.
   */
  private void  createHostGroupTableAndSendTable(BISylkContainer pSylkContainer){
   Map<Integer, Map<BGroupIDGenerator, BSylkDeviceTableData>> sylkDeviceEntriesInHostTables =((BIrmProgram) pSylkContainer).getSylkDeviceEntriesInHostTables();
    BSylkDeviceTableData hostGroupTable = new BSylkDeviceTableData(); //BGroupTableEntry
    BSylkDeviceTableData hostSendTable= new BSylkDeviceTableData(); //BHostSendTableEntry
    int groupIndex = 0;
    for (int sylkAddress :sylkDeviceEntriesInHostTables.keySet()) {
      Map<BGroupIDGenerator, BSylkDeviceTableData> sylkDeviceEntriesInHostTable = sylkDeviceEntriesInHostTables.get(sylkAddress);
      BGroupIDGenerator groupIDGenerator = sylkDeviceEntriesInHostTable.keySet().iterator().next();
      int entryCount = 0;
      List<Integer> pollFrequencies = groupIDGenerator.getPollFrequencies();
      for (int sendInterval : pollFrequencies) {
        // Poll frequencies are stored divided by 5, e.g. 30 becomes an interval of 6.
        sendInterval = sendInterval / 5;
        BGroupTableEntry groupTableEntry = new BGroupTableEntry();
        groupTableEntry.setInterval(sendInterval);
        groupTableEntry.setDestinationAddress(sylkAddress);
        // Rows are named by the current row count, so names stay contiguous from 0 across devices.
        hostGroupTable.add(CompilationConstants.ROW_NAME + hostGroupTable.getNoOfRows(), groupTableEntry);
        entryCount++;
      }

      //update host send table entry
      BSylkDeviceTableData sylkDeviceTableData = sylkDeviceEntriesInHostTable.values().iterator().next();
      BHostSendTableEntry[] hostSendTableEntries = sylkDeviceTableData.getChildren(BHostSendTableEntry.class);
      for (int i=0; i< hostSendTableEntries.length;i++) {
        // Group IDs inside a device start at 0, so they are shifted by the number of group rows
        // added for earlier devices; if device A added 2 rows, device B's group 1 becomes 3.
        hostSendTableEntries[i].setGroupID(hostSendTableEntries[i].getGroupID()+ groupIndex);
        BFacets slotFacets = sylkDeviceTableData.getSlotFacets(sylkDeviceTableData.getSlot(hostSendTableEntries[i].getName()));
        // A copy is added so the per-device entry keeps its place; the slot facets (which carry
        // cov and senDelta) travel with it for the COV table step.
        hostSendTable.add(CompilationConstants.ROW_NAME + hostSendTable.getNoOfRows(), hostSendTableEntries[i].newCopy(), 4, slotFacets,
            null);
      }
      groupIndex=groupIndex + entryCount;
    }
   //set the tables on the sylk container
   ((BIrmProgram) pSylkContainer).setHostGroupTable(hostGroupTable);
   ((BIrmProgram) pSylkContainer).setHostSendTable(hostSendTable);
  }



  /**
   * Only in/out parameters configured as network setpoints are added. They get a send entry with a
   * send delta of 0 and, under the same fail-detect rule as outputs, a fail-detect entry.
   */
  private void updateHostSylkTablesForSylkInOutParams(BISylkContainer pSylkContainer, BSylkDevice[] sylkDevices, int i,BSylkInputOutputParam sylkInputOutputParam) {
    if (!sylkInputOutputParam.isConfiguredAsNetworkSetpoint()) {
      return;
    }

    pSylkContainer.addEntryToHostSendTable(sylkDevices[i].getAddress().getOrdinal(),
        sylkInputOutputParam.getHostPVID(BSylkInputOutputParam.in), sylkInputOutputParam.getSylkPVID(BSylkInputOutputParam.in),
        sylkInputOutputParam.getPollInterval(), 0.0);

    if(sylkInputOutputParam.getEnableFD() && (sylkInputOutputParam.getPollInterval() != BParamSendIntervalEnum.cov)) {
      ((BIrmProgram) pSylkContainer).addEntryToHostFDTable(sylkInputOutputParam, BSylkInputOutputParam.OUT);
    }
  }

  /**
   * The inner buffer holds a zero short, the host address byte and the encoded tables. The CRC and
   * length both cover exactly that inner buffer and are written ahead of it.
   */
  private ByteBuffer encodeHostSylkConfigFile(BISylkContainer pSylkContainer){
    ByteBuffer hostFile = getLittleEndianByteBuffer();
    ByteBuffer buff = getLittleEndianByteBuffer();
    buff.writeShort(0);
    buff.writeByte(pSylkContainer.getHostSylkAddress());
    encodeToByteArray(createHostFileData(pSylkContainer), buff);
    // header: CRC, then length of the encoded data
    hostFile.writeShort(CRCCalculator.calculateCRC(buff.toByteArray(), buff.getLength()));
    hostFile.writeShort(buff.getLength());
    hostFile.write(buff.toByteArray());
    return hostFile;
  }

  private ByteBuffer getLittleEndianByteBuffer() {
    ByteBuffer byteBuffer = new ByteBuffer();
    byteBuffer.setBigEndian(false);
    return byteBuffer;
  }

  /**
   * Adds the offsets, a constant and the tables in the order they must be encoded, since
   * encodeToByteArray walks the dynamic properties in sequence.
   */
  private BSylkDeviceFileData createHostFileData(BISylkContainer pSylkContainer) {
    BSylkDeviceFileData hostSylkDeviceFileData = new BSylkDeviceFileData();
    BSylkDeviceTableData hostGroupTable = ((BIrmProgram) pSylkContainer).getHostGroupTable();
    BSylkDeviceTableData hostCOVTable = ((BIrmProgram) pSylkContainer).getSylkCOVTable();
    BSylkDeviceTableData hostSendTable = ((BIrmProgram) pSylkContainer).getHostSendTable();
    BSylkDeviceTableData hostFailDetectTable = ((BIrmProgram) pSylkContainer).getHostFailDetectTable();
    BSylkDeviceTableData sylkScheduleMappingTable = ((BIrmProgram) pSylkContainer).getSylkScheduleMappingTable();

    BSylkDeviceTableData sortedHostFDTable = sortFDTable(hostFailDetectTable);

    //generate hostCOVTable
    BHostSendTableEntry[] hostSendTableEntries = hostSendTable.getChildren(BHostSendTableEntry.class);
    // A COV row is made for each send entry whose cov facet parses as true. Its send index is that
    // entry's position in the host send table.
    for (int i=0; i< hostSendTableEntries.length;i++){
      BFacets slotFacets = hostSendTable.getSlotFacets(hostSendTable.getSlot(hostSendTableEntries[i].getName()));
      BObject cov= slotFacets.get("cov");
      BDouble senDelta= (BDouble)slotFacets.get("senDelta");
      if(null != cov) {
        boolean isCov = Boolean.parseBoolean(cov.toString());
        if(isCov){
          BSylkCOVTableEntry entry =new BSylkCOVTableEntry();
          entry.setSendIndex(i);
          entry.setSenDelta(senDelta.getFloat());
          hostCOVTable.add("row?",entry);
        }
      }
    }

    /**
     * PVID MAPPING TABLE
     */
     BSylkDeviceTableData pvidMappingTable = new BSylkDeviceTableData();
     List<BSylkMappingEntry> pvidMapping = ((BIrmProgram)pSylkContainer).getPvidMapping();
    for (BSylkMappingEntry sylkMappingEntry : pvidMapping) {
      pvidMappingTable.add("row?",sylkMappingEntry);
    }
    // Each offset is 23 plus the sizes of all tables before it. For example, a 10-byte group table
    // and a 12-byte send table put the send table at 33 and the COV table at 45.
    hostSylkDeviceFileData.add(CompilationConstants.GROUP_TABLE_OFFSET, BInteger.make((HOST_SYLK_CONFIG_OFFSET_START_ADDRESS)));
    hostSylkDeviceFileData.add(CompilationConstants.SEND_TABLE_OFFSET, BInteger.make( HOST_SYLK_CONFIG_OFFSET_START_ADDRESS + hostGroupTable.getSize()));
    hostSylkDeviceFileData.add("SYLK_COV_TABLE_OFFSET", BInteger.make( HOST_SYLK_CONFIG_OFFSET_START_ADDRESS+ hostGroupTable.getSize()+hostSendTable.getSize()));
    hostSylkDeviceFileData.add(CompilationConstants.FAIL_DETECT_TABLE_OFFSET, BInteger.make( HOST_SYLK_CONFIG_OFFSET_START_ADDRESS  + hostGroupTable.getSize()
        + hostSendTable.getSize() + hostCOVTable.getSize()));
    hostSylkDeviceFileData.add("MAPPING_TABLE_OFFSET", BInteger.make( HOST_SYLK_CONFIG_OFFSET_START_ADDRESS  + hostGroupTable.getSize()
        +hostSendTable.getSize()+ hostCOVTable.getSize()+hostFailDetectTable.getSize()));
    hostSylkDeviceFileData.add("SCHEDULE_TABLE_OFFSET", BInteger.make( HOST_SYLK_CONFIG_OFFSET_START_ADDRESS  + hostGroupTable.getSize()+hostSendTable.getSize()+hostCOVTable.getSize()
        +hostFailDetectTable.getSize()+ pvidMappingTable.getSize()));
    hostSylkDeviceFileData.add("END_OF_LAST_TABLE_PLUS_1_OFFSET", BInteger.make( HOST_SYLK_CONFIG_OFFSET_START_ADDRESS  + hostGroupTable.getSize()
        +hostSendTable.getSize()+hostCOVTable.getSize()+hostFailDetectTable.getSize()+ pvidMappingTable.getSize()+sylkScheduleMappingTable.getSize()));

    hostSylkDeviceFileData.add("MAX_SYLK_SCHEDULE_EVENTS_SUPPORTED", BInteger.make(4));

    //add tables to the file data
    hostSylkDeviceFileData.add(CompilationConstants.GROUP_TABLE, hostGroupTable);
    hostSylkDeviceFileData.add(CompilationConstants.SEND_TABLE, hostSendTable);
    hostSylkDeviceFileData.add("SYLK_COV_TABLE", hostCOVTable);
    // The fail-detect table is written in PVID order.
    hostSylkDeviceFileData.add(CompilationConstants.FAIL_DETECT_TABLE, sortedHostFDTable);
    hostSylkDeviceFileData.add("MAPPING_TABLE", pvidMappingTable);
    hostSylkDeviceFileData.add("SYLK_MAPPING_TABLE", sylkScheduleMappingTable);
    return hostSylkDeviceFileData;
  }

  /**
   * Tables are encoded through their own encoder into a little-endian temporary buffer, and
   * integers are written as 16-bit shorts. Values of any other type add no bytes.
   */
  private void encodeToByteArray(BSylkDeviceFileData sylkDeviceFileData , ByteBuffer buff) {
    Property[] dynamicPropertiesArray = sylkDeviceFileData.getDynamicPropertiesArray();
    for (int j = 0; j < dynamicPropertiesArray.length; j++) {
      BValue value = sylkDeviceFileData.get(dynamicPropertiesArray[j]);
      if(value instanceof BSylkDeviceTableData){
        ByteBuffer temp = getLittleEndianByteBuffer();
        ((BSylkDeviceTableData)value).encodeToByteArray(temp);
        buff.write(temp.toByteArray());
      }else if(value instanceof BInteger){
        buff.writeShort(((BInteger)value).getInt());
      }
    }
  }
  /**
   * Adds every byte as an unsigned value into a 16-bit sum that wraps modulo 65536, then returns
   * its one's complement. For example, bytes 0x01 and 0xFF sum to 0x0100, giving 0xFEFF.
   */
  private char calculateCRCChecksum(byte[] inputData, int arrayLength) {
    char bytesSum = 0;
    for (int byteIndex = 0; byteIndex < arrayLength; byteIndex++) {
      char dataToAdd = (char) (inputData[byteIndex] & 0xff);
      bytesSum += dataToAdd;
    }
    char checkSum = (char) ~bytesSum;
    return checkSum;
  }
  /**
   * Expects the layout checksum, length, device data, checksum, length, proxy header, then proxy
   * data to the end of the buffer. For example, lengths 30 and 100 in a 200-byte buffer leave 200
   * - (4 + 30 + 4 + 100) = 62 bytes of proxy data.
   */
  private ByteBuffer[] getSylkFilesSections( ByteBuffer byteBuffer) throws IOException {
    ByteBuffer[] sylkFiles=new ByteBuffer[3];
    byteBuffer.seek(CHECKSUM);
    int deviceDataLength = byteBuffer.readShort();
    byte[] deviceData = new byte[deviceDataLength];
    byteBuffer.seek(0);
    byteBuffer.seek(CHECKSUM + LENGTH);
    byteBuffer.read(deviceData, 0,deviceDataLength);

    // Skips the device section and the header section's checksum to reach its length field.
    byteBuffer.seek(CHECKSUM + LENGTH + deviceDataLength + CHECKSUM);
    int proxyHeaderLength = byteBuffer.readShort();
    byte[] proxyHeader = new byte[proxyHeaderLength];
    byteBuffer.seek(0);
    byteBuffer.seek(CHECKSUM + LENGTH + deviceDataLength + CHECKSUM + LENGTH);
    byteBuffer.read(proxyHeader, 0,proxyHeaderLength);

    int proxyDataLength = byteBuffer.getLength() - (CHECKSUM + LENGTH + deviceDataLength + CHECKSUM + LENGTH + proxyHeaderLength);
    byte[] proxyData = new byte[proxyDataLength];
    byteBuffer.seek(0);
    byteBuffer.seek(CHECKSUM + LENGTH + deviceDataLength + CHECKSUM + LENGTH + proxyHeaderLength);
    byteBuffer.read(proxyData, 0,proxyDataLength);

    sylkFiles[0]=new ByteBuffer(deviceData);
    sylkFiles[0].setBigEndian(false);
    sylkFiles[1]=new ByteBuffer(proxyHeader);
    sylkFiles[1].setBigEndian(false);
    sylkFiles[2]=new ByteBuffer(proxyData);
    sylkFiles[2].setBigEndian(false);
    return sylkFiles;
  }

  /**
   * Writes each section behind its checksum and a fixed length of 42 or 120. Sections already at
   * or beyond that size are written without padding. The checksum is taken over the unpadded
   * bytes, and this gives the same value as over the padded bytes because the zero bytes add
   * nothing to the sum.
   */
  private ByteBuffer createSylkProxyFileWithPadding(ByteBuffer[] sylkFilesSections) {
    ByteBuffer hostFileByteBuffer =new ByteBuffer();
    ByteBuffer deviceDataFileBuffer = getLittleEndianByteBuffer();
    ByteBuffer proxyHeaderFileBuffer = getLittleEndianByteBuffer();
    deviceDataFileBuffer.write(sylkFilesSections[0].toByteArray());
      for (int i= sylkFilesSections[0].getLength() ; i<SYLK_PROXY_FILE_DEVICE_DATA_LENGTH; i++){
        deviceDataFileBuffer.writeByte(0);
      }

    proxyHeaderFileBuffer.write(sylkFilesSections[1].toByteArray());
      for (int i= sylkFilesSections[1].getLength() ; i<SYLK_PROXY_FILE_HEADER_DATA_LENGTH; i++){
        proxyHeaderFileBuffer.writeByte(0);
      }

    //add device data section
    hostFileByteBuffer.writeShort(calculateCRCChecksum(sylkFilesSections[0].toByteArray(),sylkFilesSections[0].getLength()));
    hostFileByteBuffer.writeShort(SYLK_PROXY_FILE_DEVICE_DATA_LENGTH);
    hostFileByteBuffer.write(deviceDataFileBuffer.toByteArray());

    //add proxy header section, followed by the proxy data
    hostFileByteBuffer.writeShort(calculateCRCChecksum(sylkFilesSections[1].toByteArray(),sylkFilesSections[1].getLength()));
    hostFileByteBuffer.writeShort(SYLK_PROXY_FILE_HEADER_DATA_LENGTH);
    hostFileByteBuffer.write(proxyHeaderFileBuffer.toByteArray());
    // Proxy data is written as-is, with no checksum, length or padding.
    hostFileByteBuffer.write(sylkFilesSections[2].toByteArray());
    return hostFileByteBuffer;
  }

  /**
   * Adds files to sylk container, replacing existing ones with the same name
   */
  private void addFilesToSylkContainer(String sourcePrefixName, BISylkContainer pSylkContainer,ByteBuffer[] sylkFiles) {
    // Blob names are the prefix plus the array index, so each call replaces the same SYLK_FILE_0
    // to SYLK_FILE_5 slots.
    for (int i = 0; i < sylkFiles.length; i++) {
      BValue bValue = ((BComponent) pSylkContainer).get(sourcePrefixName + i);
      if(bValue !=null) {
        ((BComponent) pSylkContainer).remove(sourcePrefixName + i);
      }
      ((BComponent) pSylkContainer).add(sourcePrefixName + i , BBlob.make(sylkFiles[i].toByteArray()), 5);
    }
  }
  /**
   * FAIL DETECT TABLE
   *
   * @return a copy of the table sorted on the pvid
   */
  private BSylkDeviceTableData sortFDTable(BSylkDeviceTableData hostFailDetectTable) {

    ArrayList<BHostFailDetectTableEntry> arrayList = new ArrayList<>();
    // Reads rows by the names ROW_NAME plus 0 through the row count minus 1, so it relies on the
    // rows being numbered contiguously.
    for(int i=0; i<hostFailDetectTable.getNoOfRows(); i++){
      BHostFailDetectTableEntry tableEntry= (BHostFailDetectTableEntry)
      hostFailDetectTable.get(CompilationConstants.ROW_NAME+ i );
      arrayList.add(tableEntry);
    }

    // Ascending by PVID; List.sort is stable, so entries with equal PVIDs keep their table order.
    arrayList.sort(new Comparator<BHostFailDetectTableEntry>() {
      @Override
      public int compare(BHostFailDetectTableEntry o1, BHostFailDetectTableEntry o2) {
        if(o1.getPvid() > o2.getPvid())
          return 1;
        else if (o1.getPvid() < o2.getPvid())
          return -1;
        else
          return 0;
      }
    });

    BSylkDeviceTableData sortedHostFailDetectTable=new BSylkDeviceTableData();
    for (int i=0;i<arrayList.size();i++){

      BHostFailDetectTableEntry tableEntry=arrayList.get(i);
      // Copies go into a new table with renumbered rows, leaving the original table unchanged.
      sortedHostFailDetectTable.add(CompilationConstants.ROW_NAME+sortedHostFailDetectTable.getNoOfRows(), tableEntry.newCopy());
    }

  return sortedHostFailDetectTable;
  }
}
