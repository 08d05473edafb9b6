package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * Describes one child object of the controller: in a request, a child to create; in a response,
 * a child as the controller holds it.
 * <p>
 * Derived from the commands that use it. As a request element (NanoCmdCreateChildren) it carries
 * the same fields, in the same order, as NanoCmdCreateChild writes after its base ord: insert
 * after, target breadcrumb, the 2-byte detail flags, type id, then the details. The responses of
 * NanoCmdCreateChildren skip exactly these four words before each descriptor, and NanoCmdCreateChild
 * reads them back before its descriptor. As a response element it carries the child's breadcrumb
 * (appended to the base ord given by the command), its type as NanoCtrlType writes it, and the
 * control and UI CRCs as the two 32-bit ints that NanoExtension.combineControlCrcUiCrc joins.
 * A null base ord (the root request of NanoCmdGetChildren) describes the root itself.
 */
public class NanoChildDescriptor implements NanoProtocolElement
{
  /**
   * This is null only for the root descriptor that NanoCmdGetChildren decodes.
   */
  private final NanoOrd baseOrd;
  private NanoOrd ord;
  private int insertAfter;
  private int typeId;
  private NanoCtrlType type;
  private int controlCrc;
  private int uiCrc;
  private NanoChildDetails details;

  /**
   * An empty descriptor of a child of baseOrd, to be filled by decode.
   */
  public NanoChildDescriptor(NanoOrd baseOrd)
  {
    this.baseOrd = baseOrd;
  }

  /**
   * A child to create under baseOrd; its details start empty and are filled through getDetails().
   */
  public NanoChildDescriptor(NanoOrd baseOrd, int insertAfter, int targetBc, int typeId)
  {
    this.baseOrd = baseOrd;
    // The ord is the base ord extended by targetBc; encode writes only this last breadcrumb.
    this.ord = new NanoOrd(baseOrd).append(targetBc);
    this.insertAfter = insertAfter;
    this.typeId = typeId;
    this.details = new NanoChildDetails();
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    // The order and width of these four words must match NanoCmdCreateChild and the skip in the
    // NanoCmdCreateChildren responses, or every following descriptor is misread.
    byteBuffer.writeShort(this.insertAfter);
    byteBuffer.writeShort(this.ord.getLastBreadCrumb());
    // Detail flags must have ordinals below 16, or toBits throws.
    byteBuffer.write(NanoBitfieldConverter.toBits(2, this.details.getFlags()));
    byteBuffer.writeShort(this.typeId);
    // Only descriptors built with the four-argument constructor can be encoded, because the decode
    // constructor leaves ord and details null.
    this.details.encode(byteBuffer);
  }

  @Override
  public NanoChildDescriptor decode(ByteBuffer byteBuffer) throws IOException
  {
    // For the root, the breadcrumb is still read to keep the position in the buffer, but the ord
    // becomes NanoOrd.root().
    int bc = byteBuffer.readUnsignedShort();
    this.ord = this.baseOrd == null ? NanoOrd.root() : new NanoOrd(this.baseOrd).append(bc);
    this.type = new NanoCtrlType(0, 0).decode(byteBuffer);
    // typeId is taken from the decoded type, so getters agree for both request and response
    // descriptors.
    this.typeId = this.type.getTypeId();
    // Control CRC first, then UI CRC, the order combineControlCrcUiCrc joins them in.
    this.controlCrc = byteBuffer.readInt();
    this.uiCrc = byteBuffer.readInt();
    return this;
  }

  public NanoOrd getOrd()
  {
    return this.ord;
  }

  /**
   * @return the child's type as decoded, or null for a request descriptor
   */
  public NanoCtrlType getType()
  {
    return this.type;
  }

  public int getControlCrc()
  {
    return this.controlCrc;
  }

  public int getUiCrc()
  {
    return this.uiCrc;
  }

  public NanoChildDetails getDetails()
  {
    return this.details;
  }

  public void setDetails(NanoChildDetails details)
  {
    this.details = details;
  }
}
