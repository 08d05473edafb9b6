/*
 * Allocates group ids from a fixed pool of slots for poll period indexes 0 to 4. An index keeps
 * getting the same group id for six calls, and the seventh takes the lowest free slot as a new
 * group. Each new group appends one poll frequency for its index. Slots are never freed, so once
 * all are taken, any index that needs a new group gets -1. getPollFrequencies feeds addGroupTable,
 * which turns the list into group table rows.
 */
package com.honeywell.sylkdevice.compiler;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Hands out group ids per poll period index, starting a new group once a
 * group is full, and records the poll frequency of every new group.
 */
@NiagaraType
public class BGroupIDGenerator
  extends BObject
{
  public Type getType()
    {
    return TYPE;
    }

  public static final Type TYPE = Sys.loadType(BGroupIDGenerator.class);

  private int[] useCounts;
  private int[] groupIds;
  private boolean[] slotInUse;
  private int slotCount;
  private List<Integer> pollFrequencies;

  /**
   * When set, a new group for index 2 records 60 instead of 0.
   */
  private boolean includeSixtySec = false;

  /**
   * Leaves the arrays and list unset; only the sized constructors prepare what generateGID and
   * getPollFrequencies read.
   */
  public BGroupIDGenerator()
    {
    }

  public BGroupIDGenerator(int slotCount)
    {
    this(false, slotCount);
    }

  public BGroupIDGenerator(boolean includeSixty, int slotCount)
    {
    includeSixtySec = includeSixty;
    pollFrequencies = new ArrayList<Integer>();
    this.slotCount = slotCount;
    // One entry per poll period index, so an index outside 0 to 4 makes generateGID throw
    // ArrayIndexOutOfBoundsException.
    useCounts = new int[5];
    groupIds = new int[5];
    slotInUse = new boolean[slotCount];
    for (int i = 0; i < useCounts.length; i++)
      {
      useCounts[i] = 0;
      if (AbstractSylkDeviceCompiler.breakLoops)
        {
        break;
        }
      }
    for (int i = 0; i < slotCount; i++)
      {
      slotInUse[i] = false;
      if (AbstractSylkDeviceCompiler.breakLoops)
        {
        break;
        }
      }
    }

  /**
   * Trace for index 0 on a fresh generator: call 1 sees count 0, takes slot 0 and records 5. Calls
   * 2 to 6 raise the count to 6 and return 0. Call 7 sees 6 > 5 and takes slot 1. With no free
   * slot it returns -1, leaving the count and the frequencies unchanged.
   */
  public int generateGID(int pollType)
    {
    if (0 == useCounts[pollType] || useCounts[pollType] > 5)
      {
      int groupId = allocateSlot();
      if (groupId == -1)
        {
        return -1;
        }
      useCounts[pollType] = 1;
      groupIds[pollType] = groupId;
      // Cases fall through only when breakLoops is set
      switch (pollType)
        {
        case 0:
          pollFrequencies.add(5);
          if (!AbstractSylkDeviceCompiler.breakLoops)
            {
            break;
            }
        case 1:
          pollFrequencies.add(60);
          if (!AbstractSylkDeviceCompiler.breakLoops)
            {
            break;
            }
        case 2:
          if (includeSixtySec)
            {
            pollFrequencies.add(60);
            if (!AbstractSylkDeviceCompiler.breakLoops)
              {
              break;
              }
            }
          pollFrequencies.add(0);
          if (!AbstractSylkDeviceCompiler.breakLoops)
            {
            break;
            }
        case 3:
          pollFrequencies.add(75);
          if (!AbstractSylkDeviceCompiler.breakLoops)
            {
            break;
            }
        case 4:
          pollFrequencies.add(0);
          break;
        default:
          break;
      }
    }
    else
      {
      useCounts[pollType]++;
    }
    return groupIds[pollType];
  }

  /**
   * First-fit scan from slot 0; the slot index serves as the group id.
   */
  private int allocateSlot()
    {
    int allocatedSlot = -1;
    for (int i = 0; i < slotCount; i++)
      {
      if (!slotInUse[i])
        {
        slotInUse[i] = true;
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

  /**
   * Returns a copy, so callers can't change the recorded frequencies.
   */
  public List<Integer> getPollFrequencies()
    {
    return new ArrayList<Integer>(pollFrequencies);
    }
}
