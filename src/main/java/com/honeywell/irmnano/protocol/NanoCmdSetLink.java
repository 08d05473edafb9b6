package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.baja.nre.util.ByteBuffer;

/**
 * Sets and removes input links in a controller object.
 * <p>
 * The links being set are specified by the targetOrd and respective
 * srcReferences entry.
 * </p><p>
 * The default behavior is to configure the link. Set the REMOVE_LINKS_FIRST option to implicitly remove all other
 * links first.
 * </p>
 */
public class NanoCmdSetLink
  extends NanoCmd
{
  protected NanoCmdSetLink()
  {
  }

  /**
   * Adds the single src reference to the target's existing links.
   */
  public NanoCmdSetLink(NanoOrd targetOrd, NanoInputReference srcReference)
  {
    // Chains with a null list, then replaces it with a single-entry list.
    this(targetOrd, false, null);
    this.srcReferences = new ArrayList<>();
    this.srcReferences.add(srcReference);
  }

  /**
   * Adds these src references to the target. If <code>removeExisting</code> is true, all links to the target are
   * removed first.
   */
  public NanoCmdSetLink(NanoOrd targetOrd,
                        boolean removeExisting,
                        List<NanoInputReference> srcReferences)
  {
    super(NanoCmdIds.SET_LINK);

    this.targetOrd = targetOrd;

    if (removeExisting)
    {
      this.cmdOptions.add(NanoCmdOptions.REMOVE_LINKS_FIRST);
    }

    // Copied so later changes to the caller's list have no effect; null is passed through
    // unchanged.
    this.srcReferences = srcReferences == null ? null : new ArrayList<>(srcReferences);
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);

    // Options are packed into a 2-byte bitfield, with REMOVE_LINKS_FIRST at bit 13.
    byteBuffer.write(NanoBitfieldConverter.toBits(2, this.cmdOptions));
    this.targetOrd.encode(byteBuffer);
    new NanoInputArray(this.srcReferences).encode(byteBuffer);
  }

  @Override
  public NanoCmdSetLink decode(ByteBuffer byteBuffer)
    throws IOException
  {
    super.decode(byteBuffer);

    // Skip the 16-bit field preceding the target ORD
    byteBuffer.readUnsignedShort();

    this.targetOrd = new NanoOrd().decode(byteBuffer);

    // We will handle things with familiar machinery
    final NanoInputArray inputArray = new NanoInputArray().decode(byteBuffer);

    this.srcReferences = inputArray.getInputs();

    // The reply also carries a child descriptor built from the target's parent, and it must be
    // decoded last.
    this.childDescriptor = new NanoChildDescriptor(this.targetOrd.getParent()).decode(byteBuffer);
    return this;
  }

  // = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

  public NanoChildDescriptor getChildDescriptor()
  {
    return this.childDescriptor;
  }

  // = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

  private NanoOrd targetOrd;

  private List<NanoInputReference> srcReferences;

  private NanoChildDescriptor childDescriptor;

  private EnumSet<NanoCmdOptions> cmdOptions = EnumSet.noneOf(NanoCmdOptions.class);
}
