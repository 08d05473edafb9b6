package com.honeywell.irmnano.protocol;

import java.util.EnumSet;
import java.util.Set;

/**
 * Command option bits.
 */
public enum NanoCmdOptions
{
  UNUSED_B0,
  UNUSED_B1,
  UNUSED_B2,
  UNUSED_B3,
  UNUSED_B4,
  UNUSED_B5,
  UNUSED_B6,
  UNUSED_B7,
  UNUSED_B8,
  UNUSED_B9,
  UNUSED_B10,
  UNUSED_B11,
  /**
   * Only the bits from 13 up have a meaning; the placeholders keep each option on its bit
   * position.
   */
  UNUSED_B12,

  /**
   * If selected, remove this link's existing input targets before adding the new <source, target> pair. A set link
   * command without this option is expected to preserve existing links, and only add to them.
   */
  REMOVE_LINKS_FIRST,

  /**
   * If set then apply the UI CRC recursively to all of the descendants of the specified object.
   */
  UI_CRC_RECURSIVE,

  /**
   * If set then apply the control execution CRC recursively to all of the descendants of the specified object.
   */
  CONTROL_CRC_RECURSIVE;

  /**
   * Returns a modifiable copy of the recursive options.
   */
  public static Set<NanoCmdOptions> getRecursiveOptions()
  {
    // Copied so callers can change their set without touching the shared constant.
    return EnumSet.copyOf(RECURSIVE_OPTIONS);
  }

  private static final Set<NanoCmdOptions> RECURSIVE_OPTIONS = EnumSet.of(UI_CRC_RECURSIVE, CONTROL_CRC_RECURSIVE);
}
