/*
 * Reads the device's environment variables; the request is only the base header, and the response
 * is decoded into one held object.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

public class NanoCmdGetEnvironment extends NanoCmd
{
  private NanoEnvironmentVariables environmentVariables = new NanoEnvironmentVariables();

  public NanoCmdGetEnvironment(Integer options)
  {
    super(NanoCmdIds.GET_ENVIRONMENT);

    // Only null is accepted; any options value is rejected.
    if (options != null)
    {
      throw new IllegalStateException();
    }
  }

  NanoCmdGetEnvironment()
  {
    // nothing
  }

  @Override
  public NanoCmdGetEnvironment decode(ByteBuffer byteBuffer) throws IOException
  {
    super.decode(byteBuffer);

    this.environmentVariables.decode(byteBuffer);

    return this;
  }

  public NanoEnvironmentVariables get()
  {
    // A new object built from the held one is returned on each call.
    return new NanoEnvironmentVariables(this.environmentVariables);
  }
}
