/*
 * Fills a device configuration store with three kinds of table rows. Fail-detect rows go in for
 * params whose fail detection is on and whose poll interval is not cov. Group rows are built from
 * the poll frequencies a group id generator recorded. Send rows pair a local and a destination
 * PVID under a group id taken from a generator. Send rows are named from one instance counter
 * shared by both addRowToSendTable overloads, and initSendTableRowCounter restarts that numbering.
 * The loops over params, poll frequencies and send entries all stop after one pass when breakLoops
 * is set.
 */
package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.compiler.stores.BFailDetectTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BGroupTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BSendTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;

import java.util.List;

import javax.baja.sys.Slot;

public abstract class AbstractSylkDeviceCompiler implements SylkDeviceCompiler
{

  /**
   * Sixty seconds in the 5-second units that addGroupTable writes: 60 / 5 = 12.
   */
  public static final int POLL_INTERVAL_60_SEC = 12;

  /**
   * Thirty seconds in the same units: 30 / 5 = 6.
   */
  public static final int POLL_INTERVAL_30_SEC = 6;

  protected static final int FILE_ID_0 = 0x00;
  protected static final int FILE_ID_1 = 0x01;
  protected static final int FILE_ID_2 = 0x02;
  protected static final int FILE_ID_3 = 0x03;
  protected static final int FILE_ID_4 = 0x04;
  protected static final int FILE_ID_5 = 0x05;

  /** When set, the loops of this package stop after their first pass. */
  public static boolean breakLoops;

  /** Strings used by this class, stored encoded and decoded once at class load. */
  private static final String[] STRINGS;

  static
    {
    // Each char k of an entry is XORed with key[k % 5], so the key repeats every five chars, and
    // each result is interned.
    String[] encoded = { "", "", "", "", "", "", "", "" };
    int[] key = { 56, 71, 115, 95, 75 };
    STRINGS = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++)
      {
      char[] chars = encoded[i].toCharArray();
      for (int k = 0; k < chars.length; k++)
        {
        chars[k] = (char) (chars[k] ^ key[k % 5]);
        }
      STRINGS[i] = new String(chars).intern();
      }
    }

  /**
   * Suffix for the next send row name; it counts only rows actually added.
   */
  private int sendTableRowCounter = 0;

  public AbstractSylkDeviceCompiler()
    {
    }


  /**
   * Adds one fail-detect row for each qualifying param, naming it with a prefix plus the table's
   * current row count, so names continue after any rows already there. A qualifying input param
   * skips the input-output check through continue. A param of neither type, with FD off or with a
   * cov interval adds nothing.
   */
  public void addFDTable(BSylkDeviceStore configStore, List<BSylkParam> params)
    {
    BSylkDeviceFileStore fileStore = (BSylkDeviceFileStore) configStore.get(STRINGS[1]);
    BSylkDeviceTableData tableData = (BSylkDeviceTableData) fileStore.getFileData().get(STRINGS[0]);
    for (BSylkParam param : params)
      {
      if (param instanceof BSylkInputParam)
        {
        if (((BSylkInputParam) param).getEnableFD() && param.getPollInterval() != BParamSendIntervalEnum.cov)
          {
          addFailDetectEntry(tableData, param, BSylkInputParam.in);
          if (!breakLoops)
            {
            continue;
            }
          }
        }
      if (param instanceof BSylkInputOutputParam)
        {
        if (((BSylkInputOutputParam) param).getEnableFD() && param.getPollInterval() != BParamSendIntervalEnum.cov)
          {
          addFailDetectEntry(tableData, param, BSylkInputOutputParam.in);
          }
        }
      if (breakLoops)
        {
        break;
        }
      }
    }


  /**
   * Stores the PVID of the given slot of the param, such as its in slot.
   */
  private void addFailDetectEntry(BSylkDeviceTableData tableData, BSylkParam param, Slot slot)
    {
    BFailDetectTableEntry entry = new BFailDetectTableEntry();
    entry.setPvid(param.getSylkPVID(slot));
    tableData.add(STRINGS[2] + tableData.getNoOfRows(), entry);
    }

  /**
   * Writes one group row per recorded poll frequency, in recording order, with the host's Sylk
   * address as destination. With breakLoops off, the generators append exactly one frequency per
   * new group and hand out slots from 0 upward without freeing them, so row n describes group id
   * n.
   */
  public void addGroupTable(BGroupIDGenerator gidGen, BISylkContainer sylkDevice, BSylkDeviceStore configStore)
    {

    BSylkDeviceFileStore fileStore = (BSylkDeviceFileStore) configStore.get(STRINGS[4]);
    BSylkDeviceTableData tableData = (BSylkDeviceTableData) fileStore.getFileData().get(STRINGS[5]);
    List<Integer> polls = gidGen.getPollFrequencies();
    for (Integer pollTime : polls)
      {

      // Integer division to 5-second units: 60 gives 12, 75 gives 15, 0 gives 0, and 7 is rounded
      // down to 1.
      int pollTimeInt = pollTime / 5;

      BGroupTableEntry gte = new BGroupTableEntry();
      gte.setInterval(pollTimeInt);
      gte.setDestinationAddress(sylkDevice.getHostSylkAddress());

      tableData.add(STRINGS[3] + tableData.getNoOfRows(), gte);
      if (breakLoops)
        {
        break;
        }
      }
    }

  /**
   * Linear scan over every send entry, returning false on an empty table. A match needs both PVIDs
   * equal; the group index is not compared.
   */
  protected boolean isEntryExistsInSendTable(BSylkDeviceTableData tableData, int localPvid,
                                             int destinationPvid)
    {
    Object[] objArray = tableData.getChildren(BSendTableEntry.class);
      for (int i = 0; i < objArray.length; i++)
      {
      BSendTableEntry se = (BSendTableEntry) objArray[i];
      // Assuming below fields makes it a unique entry
      if((se.getLocalPvid() == localPvid) && (se.getDestinationPvid() == destinationPvid))
        {
          return true;       // Entry found
        }
      if (breakLoops)
        {
        break;
        }
      }
    return false;
    }

  protected void addRowToSendTable(BGroupIDGenerator gidGen,
      BSylkDeviceTableData sendTableData, int localPvid, int destinationPvid,
      int pollPeriodIndex)
  {
    // Rejects a localPvid outside 0 to 65534 or a negative destinationPvid. The table and the
    // counter stay unchanged.
    if(localPvid < 0||localPvid>=65535||destinationPvid < 0)
      return;
    // Checked before generateGID so that a duplicate does not use up a place in a group.
    if(isEntryExistsInSendTable(sendTableData, localPvid, destinationPvid))
      return; // Duplicate entry no need to process
      
    int groupIndex = gidGen.generateGID(pollPeriodIndex);
    if(groupIndex == -1)
      return; // No free group slot left, no row with an invalid group
    BSendTableEntry sendEntry = new BSendTableEntry();
    sendEntry.setGroupIndex(groupIndex);
    sendEntry.setLocalPvid(localPvid);
    sendEntry.setDestinationPvid(destinationPvid);
    // The suffix is the counter rather than getNoOfRows, so numbering carries on across calls on
    // different tables until initSendTableRowCounter.
    sendTableData.add(STRINGS[7] + sendTableRowCounter, sendEntry);
    
    sendTableRowCounter++;
  }
  
  /**
   * Same checks, in the same order, as the int overload. Here the group comes from the
   * send-interval generator keyed by the enum, and the row name uses a different STRINGS prefix.
   */
  protected void addRowToSendTable(BGroupIDGeneratorWithSendInterval gidGen,
      BSylkDeviceTableData sendTableData, int localPvid, int destinationPvid,
      BParamSendIntervalEnum PollPeriod)
  {
    if(localPvid < 0||localPvid>=65535||destinationPvid < 0)
      return;
    if(isEntryExistsInSendTable(sendTableData, localPvid, destinationPvid))
      return; // Duplicate entry no need to process
      
    int groupIndex = gidGen.generateGID(PollPeriod);       
    if(groupIndex == -1)
      return; // No free group slot left, no row with an invalid group
    BSendTableEntry sendEntry = new BSendTableEntry();
    sendEntry.setGroupIndex(groupIndex);
    sendEntry.setLocalPvid(localPvid);
    sendEntry.setDestinationPvid(destinationPvid);
    sendTableData.add(STRINGS[6] + sendTableRowCounter, sendEntry);
    
    sendTableRowCounter++;
  }

  protected int getSendTableRowCounter()
  {
    return sendTableRowCounter;
  }

  /**
   * Restarts send row names at suffix 0.
   */
  public void initSendTableRowCounter()
  {
    sendTableRowCounter = 0;
  }
}
