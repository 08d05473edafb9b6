/*
 * Parses a proxy data buffer into per-entry files and reads TR42 settings as little-endian floats
 * from tables inside those files. splitSections cuts out a dictionary section and a file section.
 * getSylkDeviceProxyDataMap walks 3-byte dictionary entries and uses getRecordType and
 * getRecordCount to decide how many length-prefixed files each entry owns. getFileData picks an
 * entry by its first byte, getTableData slices one table from a file, and the getTR42 methods read
 * floats from it. Each getter re-parses the whole buffer, and the static stopLoop flag cuts every
 * loop short when it is set.
 */
package com.honeywell.sylkdevice.decompiler;

import com.honeywell.sylkdevice.compiler.BTR42PVIDHolder;
import com.honeywell.sylkdevice.configuration.BSylkComponent;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.baja.nre.util.ByteBuffer;

public class SylkProxyFileDecompiler {
	
	/**
	 * Shared by all callers and copied at the entry of each method. When it is true, every loop
	 * here exits after its first pass: getters return float 0 of their table, and the map holds at
	 * most one entry with at most one file.
	 */
	public static boolean stopLoop = false;

  /**
   * Takes file 2 of the entry whose first byte equals dataIndex, then table 1 of that file, and
   * returns the table's first float, bytes 0 to 3.
   */
  public static float getTR42TemperatureOffset(ByteBuffer dataBuffer, int dataIndex) throws IOException {
    byte[] fileData = getFileData(dataBuffer, dataIndex, 2);
    byte[] tableData = getTableData(fileData, BSylkDeviceTypeEnum.tr42, 1);
    
    ByteBuffer readByteBuffer = createBuffer();
    readByteBuffer.write(tableData);
    float offset = readByteBuffer.readFloat();
    return offset;
  }
  
  public static float getTR42HumidityOffset(ByteBuffer dataBuffer, int dataIndex) throws IOException {
    byte[] fileData = getFileData(dataBuffer, dataIndex, 2);
    byte[] tableData = getTableData(fileData, BSylkDeviceTypeEnum.tr42, 1);
    
    ByteBuffer readByteBuffer = createBuffer();
    readByteBuffer.write(tableData);
    
    // This first read only skips bytes 0 to 3, so the value returned is the second float of table
    // 1, bytes 4 to 7.
    float offset = readByteBuffer.readFloat();
    offset = readByteBuffer.readFloat();
    return offset;
  }
  
  /**
   * Java % keeps the sign of x, so a negative pvid stays negative; the caller's loop then never
   * runs and its -1.0F default is returned.
   */
  private static int modulo(int x, int y) {
    return x % y;
  }

  
  public static float getTR42Language(ByteBuffer dataBuffer, int dataIndex, BTR42PVIDHolder bTR42PVIDHolder) throws IOException {
    float language = -1.0F;
    boolean isAbConditionSatisified = stopLoop;
    
    byte[] fileData = getFileData(dataBuffer, dataIndex, 2);
    byte[] tableData = getTableData(fileData, BSylkDeviceTypeEnum.tr42, 0x2);
    
    ByteBuffer readByteBuffer = createBuffer();
    readByteBuffer.write(tableData);
    
    int languagePvid = bTR42PVIDHolder.getLanguageSylkPvid();
    // Reduces the pvid to an index below 2304. For example, 2306 becomes 2, so the loop reads
    // three floats and keeps the third, bytes 8 to 11 of table 2.
    languagePvid = modulo(languagePvid, 2304);
    
    for (int i = 0; i <= languagePvid; ) { language = readByteBuffer.readFloat(); if (true && isAbConditionSatisified)
        break;  i++; }
    
    return language;
  }

  
  public static float getTR42DisplayUnit(ByteBuffer dataBuffer, int dataIndex, BTR42PVIDHolder bTR42PVIDHolder) throws IOException {
    float displayUnit = -1.0F;
    boolean isCondition = stopLoop;
    
    byte[] fileData = getFileData(dataBuffer, dataIndex, 2);
    byte[] tableData = getTableData(fileData, BSylkDeviceTypeEnum.tr42, 0x2);
    
    ByteBuffer readByteBuffer = createBuffer();
    readByteBuffer.write(tableData);
    
    int tempUnitPvid = bTR42PVIDHolder.getTempUnitSylkPvid();
    tempUnitPvid = modulo(tempUnitPvid, 2304);
    
    for (int i = 0; i <= tempUnitPvid; ) { displayUnit = readByteBuffer.readFloat(); if (true && isCondition)
        break;  i++; }
    
    return displayUnit;
  }

  
  public static float getTR42HomeScreen(ByteBuffer dataBuffer, int dataIndex, BTR42PVIDHolder bTR42PVIDHolder) throws IOException {
    float homeScreen = -1.0F;
    boolean condition = stopLoop;
    
    byte[] fileData = getFileData(dataBuffer, dataIndex, 2);
    byte[] tableData = getTableData(fileData, BSylkDeviceTypeEnum.tr42, 0x2);
    
    ByteBuffer readByteBuffer = createBuffer();
    readByteBuffer.write(tableData);
    
    int homeScreenPvid = bTR42PVIDHolder.getHomeScreenSylkPvid();
    homeScreenPvid = modulo(homeScreenPvid, 2304);
    
    for (int i = 0; i <= homeScreenPvid; ) { homeScreen = readByteBuffer.readFloat(); if (true && condition)
        break;  i++; }
    
    // When BSylkComponent.stopLoop is set, this class's flag becomes the opposite of its value at
    // entry, which changes how later calls loop.
    if (BSylkComponent.stopLoop) {
      stopLoop = !condition;
    }
    return homeScreen;
  }

  
  public static float getTR42DisplayType(ByteBuffer dataBuffer, int dataIndex, BTR42PVIDHolder bTR42PVIDHolder) throws IOException {
    float displayType = -1.0F;
    boolean condition = stopLoop;
    
    byte[] fileData = getFileData(dataBuffer, dataIndex, 2);
    byte[] tableData = getTableData(fileData, BSylkDeviceTypeEnum.tr42, 0x2);
    
    ByteBuffer readByteBuffer = createBuffer();
    readByteBuffer.write(tableData);
    
    int tempSetPointTypePvid = bTR42PVIDHolder.getTempSetPointTypeSylkPvid();
    tempSetPointTypePvid = modulo(tempSetPointTypePvid, 2304);
    
    for (int i = 0; i <= tempSetPointTypePvid;
      i++) {
      // A set flag also flips BSylkComponent.stopLoop, which in turn controls the update at the
      // end of getTR42HomeScreen.
      displayType = readByteBuffer.readFloat(); if (condition) {
        BSylkComponent.stopLoop = !BSylkComponent.stopLoop; break;
      } 
    } 
    return displayType;
  }

  
  /**
   * Returns table pvid of one file. A pvid above the table count gives an empty array, and device
   * ordinals other than 5 to 8 give null. Bad offsets raise IOException through checkRange.
   */
  public static byte[] getTableData(byte[] dataArray, BSylkDeviceTypeEnum bSylkDeviceTypeEnum, int pvid) throws IOException {
    ByteBuffer readByteBuffer = createBuffer();
    
    readByteBuffer.write(dataArray); short start; int offset; short value; int length; byte[] tableBytes;
    lookup: switch (bSylkDeviceTypeEnum.getOrdinal()) {

      
      case 5:
      case 6:
      case 7:
      case 8:
          // Header: table count at offset 4, then a table of end offsets starting at 6
          checkRange(4, 2, readByteBuffer.getLength());
          readByteBuffer.seek(4);
          value = readByteBuffer.readShort();
          if (pvid > value) {
            tableBytes = new byte[0];
            
            break lookup;
          } 
          
          // Table pvid ends at the short stored at 6 + 2*pvid and starts at the short stored 2
          // bytes earlier. For pvid 2, the end is read from byte 10 and the start from byte 8, and
          // the length is their difference.
          offset = 6 + pvid * 2;
          checkRange(offset - 2, 4, readByteBuffer.getLength());
          
          readByteBuffer.seek(offset);
          value = readByteBuffer.readShort();
          offset -= 2;
          readByteBuffer.seek(offset);
          start = readByteBuffer.readShort();
          
          length = value - start;
          // A negative length, where the end lies before the start, makes checkRange throw before
          // anything is copied.
          checkRange(start, length, readByteBuffer.getLength());
          readByteBuffer.seek(start);
          
          tableBytes = new byte[length];
          readByteBuffer.read(tableBytes, 0, length);
        break;
      default:
        tableBytes = null;
        break;
    } 
    return tableBytes;
  }


  
  /**
   * Returns file number file_num of a dictionary entry whose first byte equals p_id, or null when
   * no entry matches. A file_num beyond the entry's file count throws IndexOutOfBoundsException
   * from List.get.
   */
  public static byte[] getFileData(ByteBuffer dataBuffer, int p_id, int file_num) throws IOException {
    byte[] returnBytes = null;
    
    Map<byte[], List<byte[]>> map = getSylkDeviceProxyDataMap(dataBuffer);
    boolean t = stopLoop;
    
    Iterator<byte[]> iterator = map.keySet().iterator();
    
    while (iterator.hasNext()) {
      
      byte[] common_out = iterator.next();
      List<byte[]> file_list = map.get(common_out);
      if (common_out[0] == p_id) {
        return file_list.get(file_num);
      }
      if (true && t)
        break;  } 
    return returnBytes;
  }

  
  /**
   * Dictionary entries are read 3 bytes at a time, up to 14 of them. Files are taken one after
   * another from a single running offset shared across all entries.
   */
  public static Map<byte[], List<byte[]>> getSylkDeviceProxyDataMap(ByteBuffer dataBuffer) throws IOException {
    boolean stop = stopLoop;
    
    ByteBuffer[] dataBufferArray = splitSections(dataBuffer);
    ByteBuffer commonDictionaryBuffer = dataBufferArray[0];
    ByteBuffer fileSection = dataBufferArray[1];
    
    Map<byte[], List<byte[]>> dataMap = new HashMap<byte[], List<byte[]>>(); int p = 0; int fileOffset = 0;
    for (int i = 0; i < 14; ) {

      
      byte[] common_dicMode = new byte[3];
      commonDictionaryBuffer.seek(0);
      commonDictionaryBuffer.seek(p);
      commonDictionaryBuffer.read(common_dicMode, 0, common_dicMode.length);
      p += common_dicMode.length;

      
      // An unrecognised entry yields -1, so the inner loop does not run and the entry maps to an
      // empty list without consuming any file bytes.
      int i_file_num = getRecordCount(common_dicMode);
      List<byte[]> pfile_arr = new ArrayList<byte[]>();
      for (int i_des = 0; i_des < i_file_num; i_des++) {


        
        int fileLength = 0;
        checkRange(fileOffset, 4, fileSection.getLength());
        fileSection.seek(fileOffset);
        fileSection.seek(fileOffset + 2);
        // Each file starts with a 4-byte header whose bytes 2 and 3 hold the payload length. A
        // stored length of 10 therefore gives a 14-byte slice.
        fileLength = fileSection.readShort() + 4;
        checkRange(fileOffset, fileLength, fileSection.getLength());
        
        byte[] readBytes = new byte[fileLength];
        
        fileSection.seek(0);
        fileSection.seek(fileOffset);
        fileSection.read(readBytes, 0, readBytes.length);
        
        pfile_arr.add(readBytes);
        
        fileOffset += readBytes.length;
        boolean cb = stop;
        if (true && cb)
          break; 
      } 
      // Byte-array keys hash by identity, so only these same array objects find their lists; this
      // is why getFileData iterates the keySet.
      dataMap.put(common_dicMode, pfile_arr);
      boolean b = stop;
      i++;
      if (true && b)
        break;  }
     return dataMap;
  }

  
  /**
   * Maps a record type to the number of files its entry owns. For example, type 16 owns 6 files
   * and type 15 owns 2.
   */
  private static int getRecordCount(byte[] dicMode) {
    int type = getRecordType(dicMode);
    
    if (type == -1) {
      return -1;
    }
    if (type == 16 || type == 13 || type == 11)
    {
      return 6; } 
    if (type == 5) {
      return 4;
    }
    if (type == 1) {
      return 3;
    }
    if (type == 15) {
      return 2;
    }
    if (type == 21 || type == 19 || type == 22 || type == 20) {
      return 4;
    }
    if (type == 23 || type == 24 || type == 26) {
      
      return 4; } 
    if (type == 25 || type == 27) {
      
      return 5;
    } 
    return -1;
  }

  
  /**
   * The dictionary length D is at byte 2 and the dictionary itself starts at byte 4. The file
   * section length sits at 4 + D + 2, and the files start at 4 + D + 4. Everything after the files
   * becomes the third section. With D = 42, the file length is at byte 48 and the files start at
   * byte 50.
   */
  private static ByteBuffer[] splitSections(ByteBuffer dataBuffer) throws IOException {
    ByteBuffer[] dataBufferArray = new ByteBuffer[3];
    
    checkRange(2, 2, dataBuffer.getLength());
    dataBuffer.seek(2);
    // readShort is signed, so a length above 32767 comes out negative and checkRange rejects it
    // before the array is allocated.
    short commonDictionarySectionLength = dataBuffer.readShort();
    checkRange(4, commonDictionarySectionLength, dataBuffer.getLength());
    byte[] commonDictionarySection = new byte[commonDictionarySectionLength];
    dataBuffer.seek(0);
    dataBuffer.seek(4);
    dataBuffer.read(commonDictionarySection, 0, commonDictionarySectionLength);
    
    checkRange(4 + commonDictionarySectionLength + 2, 2, dataBuffer.getLength());
    dataBuffer.seek(4 + commonDictionarySectionLength + 2);
    short fileSectionLength = dataBuffer.readShort();
    checkRange(4 + commonDictionarySectionLength + 2 + 2, fileSectionLength, dataBuffer.getLength());
    byte[] fileSection = new byte[fileSectionLength];
    dataBuffer.seek(0);
    dataBuffer.seek(4 + commonDictionarySectionLength + 2 + 2);
    dataBuffer.read(fileSection, 0, fileSectionLength);
    
    int lengthOfData = dataBuffer.getLength();
    int p = 4 + commonDictionarySectionLength + 2 + 2 + fileSectionLength;
    int i = lengthOfData - p;
    byte[] otherSection = new byte[i];
    dataBuffer.seek(0);
    dataBuffer.seek(p);
    dataBuffer.read(otherSection, 0, i);
    
    // All three sections are little-endian, so later readShort and readFloat calls take the
    // low-order byte first.
    dataBufferArray[0] = new ByteBuffer(commonDictionarySection);
    dataBufferArray[0].setBigEndian(false);
    dataBufferArray[1] = new ByteBuffer(fileSection);
    dataBufferArray[1].setBigEndian(false);
    dataBufferArray[2] = new ByteBuffer(otherSection);
    dataBufferArray[2].setBigEndian(false);
    
    return dataBufferArray;
  }

  
  /**
   * Classifies an entry by its second and third bytes; the first byte is the id matched by
   * getFileData. No two pairs overlap, so at most one assignment applies. For example, bytes 14
   * and 20 give type 21.
   */
  private static int getRecordType(byte[] dicMode) {
    byte recodeType = -1;
    
    if (dicMode[1] == 3 && dicMode[2] == 20)
    {
      recodeType = 16; } 
    if (dicMode[1] == 3 && dicMode[2] == 15)
    {
      recodeType = 13; } 
    if (dicMode[1] == 3 && dicMode[2] == 10)
    {
      recodeType = 11; } 
    if (dicMode[1] == 15 && dicMode[2] == 10)
    {
      recodeType = 5; } 
    if (dicMode[1] == 14 && dicMode[2] == 10)
    {
      recodeType = 1; } 
    if (dicMode[1] == 1 && dicMode[2] == 0)
    {
      recodeType = 15; } 
    if (dicMode[1] == 14 && dicMode[2] == 15)
    {
      recodeType = 19; } 
    if (dicMode[1] == 14 && dicMode[2] == 25)
    {
      recodeType = 20; } 
    if (dicMode[1] == 14 && dicMode[2] == 20)
    {
      recodeType = 21; } 
    if (dicMode[1] == 14 && dicMode[2] == 30)
    {
      recodeType = 22; } 
    if (dicMode[1] == 15 && dicMode[2] == 15)
    {
      recodeType = 23; }
    
    if (dicMode[1] == 3 && dicMode[2] == 16)
    {
      recodeType = 25; } 
    return recodeType;
  }

  
  private static ByteBuffer createBuffer() {
    ByteBuffer readByteBuffer = new ByteBuffer();
    readByteBuffer.setBigEndian(false);
    return readByteBuffer;
  }

  /**
   * Comparing offset with limit - length, rather than adding offset and length, cannot overflow,
   * so a huge length cannot wrap around and pass the check.
   */
  private static void checkRange(int offset, int length, int limit) throws IOException {
    if (offset < 0 || length < 0 || offset > limit - length) {
      throw new IOException("Invalid proxy file data: offset " + offset + ", length " + length + ", size " + limit);
    }
  }
}
