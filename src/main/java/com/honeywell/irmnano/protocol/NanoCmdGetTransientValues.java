package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;

/**
 * Gets the current value of all specified ORDs.
 * <p>
 * The ORDs must share the same parent, which represents the object to get values for. If the list is empty, the
 * object is the root object. ORDs without a parent or with differing parents cause an IllegalArgumentException.
 */
public class NanoCmdGetTransientValues
  extends NanoCmd
{
  protected NanoCmdGetTransientValues()
  {
  }

  /**
   * The target for the get values the user has requested.
   *
   * @param requestOrds the ORDs to be retrieved
   */
  public NanoCmdGetTransientValues(List<NanoOrd> requestOrds)
  {
    super(NanoCmdIds.GET_VALUES);

    // A null list is rejected, but an empty list is allowed and falls through to the root ORD.
    if (requestOrds == null)
    {
      throw new IllegalArgumentException();
    }

    // Make sure all ORDs share the same base ORD.
    this.baseOrd = null;
    for (NanoOrd ord : requestOrds)
    {
      final NanoOrd p = ord.getParent();
      // Every ORD needs a parent, and all parents must equal the first one seen.
      if ((p == null) || ((this.baseOrd != null) && !this.baseOrd.equals(p)))
      {
        throw new IllegalArgumentException();
      }

      this.baseOrd = p;
    }

    // Only reached with an empty list, because any ORD without a parent has already thrown.
    if (baseOrd == null)
    {
      this.baseOrd = NanoOrd.root();
    }

    this.requestOrds = new ArrayList<>(requestOrds);
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);

    // The count goes before the shared base ORD, and the decoder reads them in that same order.
    byteBuffer.writeShort(this.requestOrds.size());

    baseOrd.encode(byteBuffer);

    for (NanoOrd ord : this.requestOrds)
    {
      // Low 15 bits carry the last breadcrumb and the top bit marks an input slot; for example
      // crumb 5 on an input becomes 0x8005.
      int valueSource = ord.getLastBreadCrumb() & 0x7FFF;
      if (ord.getInputSlotIndex() >= 0)
      {
        valueSource |= 0x8000;
      }
      byteBuffer.writeShort(valueSource);
    }
  }

  @Override
  public NanoCmdGetTransientValues decode(ByteBuffer byteBuffer)
    throws IOException
  {
    super.decode(byteBuffer);

    final int cnt = byteBuffer.readUnsignedShort();

    this.baseOrd = new NanoOrd().decode(byteBuffer);

    // Make a place to spool the results.
    this.values = new HashMap<>();
    this.overrideOrds = new ArrayList<>();

    for (int i = 0; i < cnt; i++)
    {
      final int valueSource = byteBuffer.readUnsignedShort();
      // Bit 15 marks input slots, bit 14 marks an overridden slot, and bits 0-13 carry the child
      // index.
      final boolean isInput = (valueSource & 0x8000) != 0;

      if ((valueSource & 0x4000) != 0)
      {
        // There are one or more disabled (i.e. overridden) slots in this result

        final NanoOrd overrideOrd = new NanoOrd(this.baseOrd).append(valueSource & 0x3FFF);
        // Several entries may name the same child, so it is added only once to keep the list free
        // of duplicates.
        if (!this.overrideOrds.contains(overrideOrd))
        {
          this.overrideOrds.add(overrideOrd);
        }
      }

      // We will handle each value with familiar machinery
      final List<BValue> myValues = new NanoCtrlSlotArray().decode(byteBuffer).getValues();
      for (int j = 0; j < myValues.size(); j++)
      {
        // NOTE: BString can happen, this is the exception type. It should be skipped.
        final BValue bValue = myValues.get(j);

        // Skipped values leave gaps, yet j still matches the slot's position within the array.
        if (!(bValue instanceof BString))
        {
          final NanoOrd slotOrd = new NanoOrd(this.baseOrd).append(valueSource & 0x3FFF);
          if (isInput)
          {
            slotOrd.setInputSlotIndex(j);
          }
          else
          {
            slotOrd.setOutputSlotIndex(j);
          }

          this.values.put(slotOrd, bValue);
        }
      }
    }

    return this;
  }

  // -----------------------------------------------------
  // Getters
  // -----------------------------------------------------

  public Map<NanoOrd, BValue> getValues()
  {
    // Null until decode runs; the live map is returned, not a copy.
    return this.values;
  }

  public List<NanoOrd> getOverrideOrds()
  {
    // Null before decode; otherwise a fresh copy each call.
    return (this.overrideOrds == null) ? null : new ArrayList<NanoOrd>(this.overrideOrds);
  }

  public NanoOrd getBaseOrd()
  {
    return this.baseOrd;
  }

  // -----------------------------------------------------
  // Fields
  // -----------------------------------------------------

  // This is just a convenience for order preserving assembly.
  private List<NanoOrd> requestOrds;

  private NanoOrd baseOrd;

  private Map<NanoOrd, BValue> values;

  private List<NanoOrd> overrideOrds;
}
