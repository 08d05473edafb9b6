/*
 * Carries a text value as a 16-bit length followed by its bytes, optionally deflated and
 * optionally holding raw binary shown as Base64 text. Both ends must agree on the compression flag
 * given at construction, since decode inflates only when it is set.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.baja.nre.util.ByteBuffer;

public class NanoString implements NanoProtocolElement   {
	
	private      String text;
	private      boolean compression= false;
	private      boolean  isBase64=false;

	
	public NanoString(  boolean compression ) {
		this.compression=compression;
	}
	
	public NanoString(String text , boolean compression ) {
		this.text=text;
		this.compression=compression;
	}
	
	public NanoString(String text , boolean compression ,  boolean  isBase64) {
		this.isBase64=isBase64;
		this.text=text;
		this.compression=compression;
	}

	@Override
	public void encode(final ByteBuffer byteBuffer) {
		
		
		if (text != null) {
			
			  byte[] bufChars;
			  if(isBase64)
			  {
				     bufChars = Base64.getDecoder().decode(text);
			  }
			  else
			  {
				  bufChars = text.getBytes(StandardCharsets.UTF_8);
			  }
			
			  if (this.compression) {
					try {
						// On an IOException from deflating, the uncompressed bytes are written
						// instead, with their own length.
						bufChars= NanoCompressor.deflate(bufChars);
					} catch (IOException e) {
						// Lets send the data without deflate
					}
				}
			  
			  byteBuffer.writeShort(bufChars.length);//This writing length
			  byteBuffer.write( bufChars);//This writing the payload
		
			
		} else {
			// Null text is written as length zero, which decodes back as an empty string rather
			// than null.
			byteBuffer.writeShort(0);
		}
	}

	@Override
	public NanoString decode(final ByteBuffer byteBuffer) throws IOException {
		
		final  int len = byteBuffer.readUnsignedShort();
		byte[]  bufChars = new byte[len];
		byteBuffer.read(bufChars);

	
			
		if (this.compression) {
			bufChars = NanoCompressor.inflate(bufChars);
		}
			
		// This overload always reads the bytes as UTF-8, whatever the isBase64 field holds.
		text = new String(bufChars, StandardCharsets.UTF_8);
		return this;
	}
	
	public NanoString decode( final ByteBuffer byteBuffer,   boolean  isBase64)  throws IOException {
		
		final  int len = byteBuffer.readUnsignedShort();
		byte[] bufChars = new byte[len];
		byteBuffer.read(bufChars);
			
		if (this.compression) {
			bufChars = NanoCompressor.inflate(bufChars);
		}
		
		if(isBase64)
		{
			// The flag is set so that encoding this object again Base64-decodes the text back to
			// the same raw bytes.
			this.isBase64=true;
			text = Base64.getEncoder().encodeToString(bufChars);
		}
		else
		{
			text = new String(bufChars, StandardCharsets.UTF_8);
		}
		
		return this;
	}
	
	
	
	public String toString() {
		return text != null ? text : "";
	}

}
