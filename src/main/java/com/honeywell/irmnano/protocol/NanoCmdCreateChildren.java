package com.honeywell.irmnano.protocol;

import com.honeywell.irmnano.fbfactory.BINanoControl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.nre.util.ByteBuffer;

/**
 * Request/response command that asks the device to create children under baseOrd; the request list
 * is encoded, while decode fills the response and collateral lists.
 */
public class NanoCmdCreateChildren extends NanoCmd
{
  private NanoOrd baseOrd;
  private List<NanoChildDescriptor> requestChildren = new ArrayList<>();
  private List<NanoChildDescriptor> responseChildren = new ArrayList<>();
  private List<NanoChildDescriptor> collateralChildren = new ArrayList<>();

  public NanoCmdCreateChildren(NanoOrd baseOrd)
  {
    super(NanoCmdIds.CREATE_CHILDREN);

    this.baseOrd = baseOrd;
  }

  protected NanoCmdCreateChildren()
  {
    // nothing
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);

    this.baseOrd.encode(byteBuffer);

    // The lists are always initialised, so the count and descriptors are always written after the
    // base ord.
    if (this.requestChildren != null)
    {
      byteBuffer.writeShort(this.requestChildren.size());
      for (NanoChildDescriptor nd : this.requestChildren)
      {
        nd.encode(byteBuffer);
      }
    }
  }


  @Override
  public NanoCmdCreateChildren decode(ByteBuffer byteBuffer) throws IOException
  {
    super.decode(byteBuffer);

    this.baseOrd =  new NanoOrd().decode(byteBuffer);

    // Each returned child carries four unsigned shorts that are skipped, then its descriptor, then
    // a flag that is 1 when a collateral child follows.
    int childrenCount = byteBuffer.readUnsignedShort();
    for (int i = 0; i < childrenCount; i++)
    {
      // per-child header fields, not used
      byteBuffer.readUnsignedShort();
      byteBuffer.readUnsignedShort();
      byteBuffer.readUnsignedShort();
      byteBuffer.readUnsignedShort();

      this.responseChildren.add(new NanoChildDescriptor(this.baseOrd).decode(byteBuffer));

      // Any flag value other than 1 means no collateral descriptor follows for this child.
      if (byteBuffer.readUnsignedShort() == 1)
      {
        this.collateralChildren.add(new NanoChildDescriptor(this.baseOrd).decode(byteBuffer));
      }
    }

    return this;
  }

  /**
   * Allows user to add a new item to the children request list
   * @param insertAfter
   *  index at which this element will be inserted.
   * @return reference to the filled NanoChildDescriptor
   */
  public NanoChildDescriptor addChild(int insertAfter, int targetBc, int typeId)
  {
    // The descriptor shares baseOrd, so addChild must be called on an instance built with the
    // public constructor or baseOrd is null.
    NanoChildDescriptor childDescriptor = new NanoChildDescriptor(this.baseOrd, insertAfter, targetBc, typeId);
    this.requestChildren.add(childDescriptor);
    //return same reference so it can be populated further
    return childDescriptor;
  }
  
  /**
   * Retrieves the response children after a response has been received
   * @return array of response children
   */
  public NanoChildDescriptor[] getResponseChildren()
  {
    return this.responseChildren.toArray(new NanoChildDescriptor[0]);
  }

  /**
   * @return collateral children in an array.
   */
  public NanoChildDescriptor[] getCollateralChildren()
  {
    return this.collateralChildren.toArray(new NanoChildDescriptor[0]);
  }

  /**
   * Returns the members not covered by response children, trimmed at the end by the number
   * requested unless that trim would pass the first uncovered member, in which case all remaining
   * members are returned. Example: 10 members, 3 responses, 2 requests gives members 3 to 7.
   */
  public BINanoControl[] getUnprocessedChildren(BINanoControl[] members)
  {
    // Returns an empty array once the responses cover all members.
    if (this.responseChildren.size() >= members.length)
    {
      return new BINanoControl[0];
    }
    int start = this.responseChildren.size();
    int end = members.length - this.requestChildren.size();
    return Arrays.copyOfRange(members, start, end < start ? members.length : end);
  }
}
