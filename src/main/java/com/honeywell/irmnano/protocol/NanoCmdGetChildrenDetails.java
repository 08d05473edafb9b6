/*
 * Requests details for several children sharing one parent: the request sends the child count, a
 * two-byte flag set, the parent ord and each child's last breadcrumb. The response echoes count,
 * flags and parent, and the decoded flags then tell each NanoChildDetails which fields to read.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.baja.nre.util.ByteBuffer;

public class NanoCmdGetChildrenDetails extends NanoCmd
{
  private List<NanoOrd> ords;
  private Set<NanoDetailOptions> flags;
  private NanoOrd startOrd;
  private NanoChildDetails[] childrenDetails;

  public NanoCmdGetChildrenDetails(List<NanoOrd> ords, Set<NanoDetailOptions> flags)
  {
    super(NanoCmdIds.GET_CHILDREN_DETAILS);

    if (ords == null)
    {
      throw new IllegalArgumentException();
    }

    // Every ord must have a parent and all parents must be equal; the shared parent becomes
    // startOrd. An empty list passes this check and leaves startOrd null.
    this.startOrd = null;
    for (NanoOrd ord : ords)
    {
      NanoOrd p = ord.getParent();
      if ((p == null) || (this.startOrd != null && !this.startOrd.equals(p)))
      {
        throw new IllegalArgumentException();
      }
      this.startOrd = p;
    }

    this.ords = new ArrayList<>(ords);
    // A null flag set stays null rather than becoming empty.
    this.flags = (flags == null) ? null : EnumSet.copyOf(flags);
  }

  public NanoCmdGetChildrenDetails(int folderBreadcrumb)
  {
    // Shortcut for one child of root at the given breadcrumb, asking for client data only.
    this(Arrays.asList(NanoOrd.root().append(folderBreadcrumb)),
         EnumSet.of(NanoDetailOptions.CLIENT_DATA));
  }

  protected NanoCmdGetChildrenDetails()
  {
    // nothing
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);

    byteBuffer.writeShort(this.ords.size());
    byteBuffer.write(NanoBitfieldConverter.toBits(2, this.flags));
    this.startOrd.encode(byteBuffer);

    for (NanoOrd ord : this.ords)
    {
      byteBuffer.writeShort(ord.getLastBreadCrumb());
    }
  }

  @Override
  public NanoCmdGetChildrenDetails decode(ByteBuffer byteBuffer) throws IOException
  {
    super.decode(byteBuffer);

    int cnt = byteBuffer.readUnsignedShort();

    byte[] bitfield = new byte[2];
    byteBuffer.read(bitfield);
    this.flags = NanoBitfieldConverter.fromBits(bitfield, NanoDetailOptions.class);

    this.startOrd = new NanoOrd().decode(byteBuffer);
    this.childrenDetails = new NanoChildDetails[cnt];
    for (int i = 0; i < cnt; i++)
    {
      this.childrenDetails[i] = new NanoChildDetails(this.startOrd, this.flags).decode(byteBuffer);
    }

    return this;
  }

  public NanoChildDetails[] getChildrenDetails()
  {
    // Null before decode; otherwise a new array holding the same detail objects.
    return (this.childrenDetails == null) ? null : this.childrenDetails.clone();
  }
}
