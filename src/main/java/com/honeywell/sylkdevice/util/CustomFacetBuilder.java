package com.honeywell.sylkdevice.util;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;

import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;

/**
 * Builds and reads the facets that lay a table-entry property out in the device file: element type,
 * byte offset, bit offset (bit fields) and length (bits for bit fields, bytes for strings).
 * Written from its callers: the table codecs (BSylkDeviceTableEntry, BSylkDeviceFileData) look the
 * element type up under the key "" and read offsets and length back through this class; the TR42
 * compiler sets a string's length alone as {@code BFacets.make("len", n)}.
 */
public final class CustomFacetBuilder
{
  /** Key of the element type tag, as the table codecs look it up. */
  public static final String ELEMENT_TYPE = "";
  /**
   * Byte offset is counted from the start of the entry in the device file; the bit offset only
   * matters for bit fields.
   */
  public static final String BYTE_OFFSET = "offset";
  public static final String BIT_OFFSET = "bitOffset";
  public static final String LENGTH = "len";

  private CustomFacetBuilder()
  {
  }

  /**
   * Example: makeFacets(type, 4, 3, 2, null) gives offset=4, bitOffset=3 and len=2, plus the
   * type's tag under the empty key.
   */
  public static BFacets makeFacets(BSylkCustomElementTypeEnum type, int byteOffset, int bitOffset, int length, BFacets more)
  {
    BFacets facets = BFacets.make(new String[] { ELEMENT_TYPE, BYTE_OFFSET, BIT_OFFSET, LENGTH },
      new BObject[] { BString.make(type.getTag()), BInteger.make(byteOffset), BInteger.make(bitOffset), BInteger.make(length) });
    // With no extra facets the four layout keys are returned alone; otherwise both sets are merged
    // into one BFacets.
    return more == null ? facets : BFacets.make(facets, more);
  }

  public static int getByteOffset(BFacets facets)
  {
    // A null facets object or a missing key both read as 0, so an entry with no layout facets
    // lands at offset 0.
    return facets == null ? 0 : facets.geti(BYTE_OFFSET, 0);
  }

  public static int getBitOffset(BFacets facets)
  {
    return facets == null ? 0 : facets.geti(BIT_OFFSET, 0);
  }

  public static int getLength(BFacets facets)
  {
    // A string set by the TR42 compiler carries only "len", so its offsets read back as 0 here.
    return facets == null ? 0 : facets.geti(LENGTH, 0);
  }
}
