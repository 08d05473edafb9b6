/*
 * Builds the "Set Override" command for one item. encode writes the command header through
 * NanoCmd, then the item ord, then the override values as a NanoCtrlSlotArray. decode restores the
 * header and the item ord from a reply.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BValue;

/**
 * This class represents the "Set Override" command
 *
 */
public class NanoCmdSetOverride extends NanoCmd
{

  /*-
  class NanoCmdSetOverride
  {
    unsigned   6  command;
    NanoOrd    item_ord  vref;
    NanoCtrlSlotArray slot_array;
  }
  */

  public NanoCmdSetOverride(NanoOrd itemOrd, List<BValue> values)
  {
    super(NanoCmdIds.SET_OVERRIDES);
    this.itemOrd = itemOrd;
    // The caller's list is copied, so later changes to it do not alter what is encoded; a null
    // list stays null and is written as a zero count.
    this.values = values == null ? null : new ArrayList<>(values);
  }

  /**
   * !! Used by NanoCmd load procedure !!
   */
  protected NanoCmdSetOverride()
  {
  }


  @Override
  public void encode(ByteBuffer byteBuffer )
  {
    super.encode(byteBuffer);

    this.itemOrd.encode(byteBuffer);
    new NanoCtrlSlotArray(this.values).encode(byteBuffer);
  }

  @Override
  public NanoCmd decode(ByteBuffer byteBuffer ) throws IOException
  {
    super.decode(byteBuffer);

    this.itemOrd = new NanoOrd().decode(byteBuffer);
    return this;
  }


  private   NanoOrd itemOrd;
  private   List<BValue> values;
}
