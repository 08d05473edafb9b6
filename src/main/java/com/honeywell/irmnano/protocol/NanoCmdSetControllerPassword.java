/*
 * Sends an already encrypted password as raw bytes after the common header, with no length prefix.
 * The key passed alongside is kept only for getSecretKey and is never written. The reply carries
 * nothing past the header.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sends an encrypted controller password to the device.
 */
public class NanoCmdSetControllerPassword extends NanoCmd
{
  public NanoCmdSetControllerPassword(byte[] cipherPassword,
                                      SecretKeySpec secretKey)
  {
    super(NanoCmdIds.SET_CONTROLLER_PASSWORD);

    // Cloning means later changes to the caller's array do not alter what encode sends. A null
    // array fails here.
    this.cipherPassword = cipherPassword.clone();
    this.secretKey = secretKey;
  }

  NanoCmdSetControllerPassword()
  {
  }


/////////////////////////////////////////////////////////////////////////
// Packet methods
/////////////////////////////////////////////////////////////////////////

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);
    byteBuffer.write(cipherPassword);
  }


  @Override
  public NanoCmdSetControllerPassword decode(ByteBuffer byteBuffer)
    throws IOException
  {
    super.decode(byteBuffer);

    // There are no other fields in a success response
    return this;
  }

  public SecretKeySpec getSecretKey()
  {
    return secretKey;
  }

  private byte[] cipherPassword;
  private SecretKeySpec secretKey;
}
