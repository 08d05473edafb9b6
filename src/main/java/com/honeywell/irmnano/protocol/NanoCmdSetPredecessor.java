package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.util.ByteBuffer;

/**
 * This class represents the "Set Predecessor" command
 */
public class NanoCmdSetPredecessor extends NanoCmd
{
  /*-
    class NanoCmdSetPredecessor
    {
        unsigned   6  command;
        Bitfield    2  flags;
    #define NanoCmdSetProps_ITEMS_COUNT_PRESENT    0x0001
        unsigned     r_insert_after;
        unsigned     items_count;
        NanoOrd      first_item_ord  vref;
        NanoChildDescriptor  mod_child_desc;
        unsigned   r_children_array_size; // will accept 0x0
        NanoChildDescriptor  child_desc[r_children_array_size]; vref[r_children_array_size];
    };
    */

        /**
         *
         * @param nPredecessor number of predecessor items
         * @param nItemsCount number of items to move
         * @param itemOrd ord of the first item to move
         */
  public NanoCmdSetPredecessor(int nPredecessor, int nItemsCount, NanoOrd itemOrd)
  {
    super(NanoCmdIds.SET_PREDECESSOR);

    // Both counts go on the wire as 16-bit fields and are read back unsigned, so only 0..65535
    // survive a round trip.
    this.insertAfter = nPredecessor;
    this.itemsCount = nItemsCount;
    this.firstItemOrd = itemOrd;
  }

  /**
   * !! Used by NanoCmd load procedure !!
   */
  protected NanoCmdSetPredecessor()
  {
  }


  @Override
  public void encode(ByteBuffer byteBuffer )
  {
    // After the header the order is: flags (built from null), insertAfter, itemsCount, then the
    // ord, as in the layout above.
    super.encode(byteBuffer);

    // flags
    byteBuffer.write(NanoBitfieldConverter.toBits( 2, null));
    byteBuffer.writeShort(this.insertAfter);
    byteBuffer.writeShort(this.itemsCount);
    this.firstItemOrd.encode(byteBuffer);
  }

  @Override
  public NanoCmdSetPredecessor decode(ByteBuffer byteBuffer ) throws IOException
  {
    super.decode(byteBuffer);

    // flags
    byteBuffer.readUnsignedShort();
    this.insertAfter =  byteBuffer.readUnsignedShort();
    this.itemsCount = byteBuffer.readUnsignedShort();
    this.firstItemOrd = new NanoOrd().decode(byteBuffer);

    // The reply carries more than the request. First comes the descriptor of the moved child, then
    // a 16-bit count of collateral children, each resolved against the parent of the first item's
    // ord. A count of zero leaves the list empty.
    this.modifiedChild = new NanoChildDescriptor(this.firstItemOrd).decode(byteBuffer);


    int count = byteBuffer.readUnsignedShort();
    if (count > 0)
    {
      for (int i = 0; i < count; i++)
      {
        this.collateralChildren.add(new  NanoChildDescriptor(this.firstItemOrd.getParent()) .decode(byteBuffer));
      }
    }

    return this;
  }

  /**
   * Returns a new array on each call. It is empty, never null, when no children were decoded.
   */
  public NanoChildDescriptor[] getCollateralChildren()
  {
    return this.collateralChildren.toArray(new NanoChildDescriptor[0]);
  }

  public NanoChildDescriptor getModifiedChild()
  {
    return this.modifiedChild;
  }

  private int insertAfter;
  private int itemsCount;
  private NanoOrd firstItemOrd;
  private NanoChildDescriptor modifiedChild;
  private List<NanoChildDescriptor> collateralChildren = new ArrayList<>();
}
