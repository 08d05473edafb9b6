/*
 * Collects identifier/value pairs through add into one NanoEnvironmentVariables instance. encode
 * writes that instance after the header, and decode fills it from the reply.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * Sets environment variables on the device.
 */
public class NanoCmdSetEnvironment extends NanoCmd
{

  public NanoCmdSetEnvironment(Integer options)
  {
    super(NanoCmdIds.SET_ENVIRONMENT);

    // Options are not supported, and any non-null value makes construction throw.
    if (options != null)
    {
      throw new IllegalStateException();
    }
  }

  NanoCmdSetEnvironment()
  {
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);
    this.environmentVariables.encode(byteBuffer);
  }


  @Override
  public NanoCmdSetEnvironment decode(ByteBuffer byteBuffer)
    throws IOException
  {
    super.decode(byteBuffer);
    this.environmentVariables.decode(byteBuffer);
    return this;
  }


  public void add(String identifier, String value)
  {
    this.environmentVariables.put(identifier, value);
  }


  public NanoEnvironmentVariables get()
  {
    // Hands out a new instance built from the held variables rather than the field itself.
    return new NanoEnvironmentVariables(environmentVariables);
  }

  private NanoEnvironmentVariables environmentVariables = new NanoEnvironmentVariables();
}
