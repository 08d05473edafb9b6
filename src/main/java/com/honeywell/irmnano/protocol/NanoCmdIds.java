package com.honeywell.irmnano.protocol;

/**
 * Command ids.
 */
public enum NanoCmdIds
{
  NULL, // NULL command
  ECHO, // Echo test command
  GET_CHILDREN,
  GET_CHILDREN_DETAILS,
  GET_VALUES, // Get current values of object slots
  GET_INFO,
  GET_CHILDREN_OVERRIDES,
  READ_FILE_DIRECTORY,
  READ_FILE,
  GET_ENVIRONMENT,
  GET_APPLICATION_FILE_DOWNLOAD_STATUS, // Get application file download progress
  GET_LOCAL_INTERFACE_INFO, // get Ethernet/Wi-Fi/RSTP info from local interface(s)
  GET_IP_CONFIGURATION, // get IP configuration
  /**
   * Placeholders keep later ordinals on their wire codes; removing or reordering any constant
   * shifts every id after it.
   */
  RESERVED_0X0D,
  RESERVED_0X0E,
  RESERVED_0X0F,
  CREATE_CHILD,
  SET_PROPERTIES,
  SET_PREDECESSOR,
  DELETE_CHILD,
  FLUSH_PARENT,
  SET_LINK,
  CREATE_CHILDREN,
  SET_OVERRIDES,
  WRITE_FILE,
  SET_ENVIRONMENT,
  SET_START_STOP_DDC_CTRL_LOOP,
  SET_LOCAL_INTERFACE_INFO,  // set Ethernet/Wi-Fi/RSTP info from local interface(s)
  RESERVED_0X1C,
  RESERVED_0X1D,
  RESERVED_0X1E,
  RESERVED_0X1F, 
  RESERVED_0X20,
  RESERVED_0X21,
  RESERVED_0X22,
  RESERVED_0X23,
  RESERVED_0X24,
  RESERVED_0X25,
  RESERVED_0X26,
  RESERVED_0X27,
  RESERVED_0X28,
  RESERVED_0X29,
  RESERVED_0X2A,
  RESERVED_0X2B,
  RESERVED_0X2C,
  RESERVED_0X2D,
  RESERVED_0X2E,
  RESERVED_0X2F,
  RESERVED_0X30,
  RESERVED_0X31,
  RESERVED_0X32,
  RESERVED_0X33,
  RESERVED_0X34,
  RESERVED_0X35,
  RESERVED_0X36,
  RESERVED_0X37,
  RESERVED_0X38,
  RESERVED_0X39,
  RESERVED_0X3A,
  RESERVED_0X3B,
  RESERVED_0X3C,
  RESERVED_0X3D,
  RESERVED_0X3E,
  RESERVED_0X3F,
  RESERVED_0X40,
  SET_CONTROLLER_PASSWORD,  // password management
  ;

  static NanoCmdIds fromOrdinal(int ordinal)
  {
    // Unknown or out-of-range ids on the wire map to NULL instead of throwing.
    return ordinal < 0 || ordinal >= values.length ? NULL : values[ordinal];
  }

  /**
   * Cached because values() builds a new array on each call.
   */
  private static final NanoCmdIds[] values=values();
}
