/*
 * Allocates group ids in the same way as BGroupIDGenerator, six uses per group, but keyed by the
 * ordinal of a send interval enum. It keeps its own slots, counts and frequency list. A new group
 * records (ordinal + 1) * 5 as its frequency, except ordinal 15, which records 60 or 0.
 * getPollFrequencies is overridden to return this list, so addGroupTable builds group rows from
 * these frequencies when given this generator.
 */
package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Hands out group ids per send interval, starting a new group once a
 * group is full, and records the poll frequency of every new group.
 */
@NiagaraType
public class BGroupIDGeneratorWithSendInterval extends BGroupIDGenerator
  {
  @Override
  public Type getType()
    {
    return TYPE;
    }

  public static final Type TYPE = Sys.loadType(BGroupIDGeneratorWithSendInterval.class);
  
  private int[] sendIntervalUseCounts;
  private int[] sendIntervalGroupIds;
  private boolean[] sendIntervalSlotInUse;
  private int sendIntervalSlotCount;
  private List<Integer> sendIntervalPollFrequencies;

  /**
   * Makes a new group for ordinal 15 record 60 instead of 0, unless cancelCOV is passed as true.
   */
  private boolean includeSixtySec2 = false;

  public BGroupIDGeneratorWithSendInterval()
    {
    }

  public BGroupIDGeneratorWithSendInterval(boolean includeSixty, int sendIntervalGIDGenCount)
    {
    includeSixtySec2 = includeSixty;
    sendIntervalPollFrequencies = new ArrayList<Integer>();
    this.sendIntervalSlotCount = sendIntervalGIDGenCount;
    // Sixteen entries indexed by enum ordinal; an ordinal of 16 or more throws
    // ArrayIndexOutOfBoundsException.
    sendIntervalUseCounts = new int[16];
    sendIntervalGroupIds = new int[16];
    // The slot count caps how many groups can ever exist, since slots are never released.
    sendIntervalSlotInUse = new boolean[sendIntervalGIDGenCount];
    for (int i = 0; i < sendIntervalUseCounts.length; i++)
      {
      sendIntervalUseCounts[i] = 0;
      if (AbstractSylkDeviceCompiler.breakLoops)
        {
        break;
        }
      }
    for (int i = 0; i < sendIntervalGIDGenCount; i++)
      {
      sendIntervalSlotInUse[i] = false;
      if (AbstractSylkDeviceCompiler.breakLoops)
        {
        break;
        }
      }
    }

  /**
   * Same as passing cancelCOV as false.
   */
  public int generateGID(BParamSendIntervalEnum sendIntervlaEnum)
    {
    return generateGID(sendIntervlaEnum, false);
    }

  public int generateGID(BParamSendIntervalEnum sendIntervlaEnum, boolean cancelCOV)
    {
    int sendIntervalIntVal = sendIntervlaEnum.getOrdinal();
    // A count of 6 means the current group for this ordinal already holds six uses, so a new slot
    // is taken.
    if (0 == sendIntervalUseCounts[sendIntervalIntVal] || sendIntervalUseCounts[sendIntervalIntVal] > 5)
      {
      int groupId = allocateSendIntervalSlot();
      if (groupId == -1)
        {
        return -1;
        }
      sendIntervalUseCounts[sendIntervalIntVal] = 1;
      sendIntervalGroupIds[sendIntervalIntVal] = groupId;
      // While breakLoops is off, ordinal 15 records 60 when includeSixtySec2 is set and cancelCOV
      // is false, and 0 otherwise. It never records the formula value (15 + 1) * 5 = 80.
      if (15 == sendIntervalIntVal)
        {
        if (includeSixtySec2 && !cancelCOV)
          {
          sendIntervalPollFrequencies.add(60);
          if (!AbstractSylkDeviceCompiler.breakLoops)
            {
            return sendIntervalGroupIds[sendIntervalIntVal];
            }
          }
        sendIntervalPollFrequencies.add(0);

        if(AbstractSylkDeviceCompiler.breakLoops)
          {
          int pollFreq = (sendIntervalIntVal + 1)*5;
          sendIntervalPollFrequencies.add(pollFreq);
          }
        }
      else
        {
        // Ordinal 0 records 5, ordinal 11 records 60 and ordinal 14 records 75; addGroupTable
        // later divides these by 5.
        int pollFreq = (sendIntervalIntVal + 1)*5;
        sendIntervalPollFrequencies.add(pollFreq);
        }
    }
    else
      {
      // The stored group id for this ordinal is reused until the count passes 5.
      sendIntervalUseCounts[sendIntervalIntVal]++;
      }
    return sendIntervalGroupIds[sendIntervalIntVal];
  }

  /**
   * Lowest free slot first; returns -1 when every slot is taken or the count is 0.
   */
  private int allocateSendIntervalSlot()
    {
    int allocatedSlot = -1;
    for (int i = 0; i < sendIntervalSlotCount; i++)
      {
      if (!sendIntervalSlotInUse[i])
        {
        sendIntervalSlotInUse[i] = true;
        allocatedSlot = i;
        break;
        }
      if (AbstractSylkDeviceCompiler.breakLoops)
        {
        break;
        }
      }
    return allocatedSlot;
    }

  @Override
  public List<Integer> getPollFrequencies()
    {
    // Returns a copy, so callers can't change the recorded frequencies.
    return new ArrayList<Integer>(sendIntervalPollFrequencies);
    }
}
