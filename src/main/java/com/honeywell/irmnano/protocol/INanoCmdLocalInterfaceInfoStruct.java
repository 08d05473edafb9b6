package com.honeywell.irmnano.protocol;

/**
 * The interface-specific settings that NanoCmdSetLocalInterfaceInfo sends as one length-prefixed
 * block. Derived from NanoCmdSetLocalInterfaceInfo (its only caller) and the implementations
 * NanoCmdLocalInterfaceInfoRSTP and NanoCmdLocalInterfaceInfoWIFI.
 */
public interface INanoCmdLocalInterfaceInfoStruct
{
  /**
   * @return the settings as the controller expects them, little-endian
   */
  byte[] encode();
}
