/*
 * Carries a list of slot indexes and moves it to and from the wire as a 16-bit count followed by
 * one byte per index; the list is copied in the constructor and again in getValues.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.util.ByteBuffer;

public class NanoOutSaveField implements NanoProtocolElement{

	
	private List<Integer>   slotIndexArray;

	
	public NanoOutSaveField() {	}
	
	
	public NanoOutSaveField(List<Integer>   inputSlotArray)
	{
		this.slotIndexArray=(inputSlotArray ==null ? null : new ArrayList<Integer>(inputSlotArray)   );
	}
	
	
	@Override
	public void encode (ByteBuffer byteBuffer) {
		
		
		if (this.slotIndexArray != null) {
			// Each index is staged as one byte, so the staged length equals the list size and is
			// written as the count.
			final ByteBuffer slotIndex = new ByteBuffer(this.slotIndexArray.size());	
			slotIndex.setBigEndian(false);
			
			for (int  i = 1; i <= this.slotIndexArray.size(); i++) {
				slotIndex.writeByte(this.slotIndexArray.get(i-1));
			}
			
			byteBuffer.writeShort(slotIndex.getLength());//This writing length
			byteBuffer.write( slotIndex.getBytes());//This writing the slot indexes
			
			}else {
			byteBuffer.writeShort(0);
			}
	}
	

	@Override
	public NanoProtocolElement  decode (ByteBuffer byteBuffer) throws IOException {
				
		final  int len = byteBuffer.readUnsignedShort();
		
		// A count of zero leaves the list untouched, so a fresh instance decoded from an empty or
		// null list reports null; bytes come back unsigned, 0xFF giving 255.
		if(len>0) {
			
			this.slotIndexArray = new ArrayList <Integer>(len);
			
			for(int  i=0;  i<len;  i++) {
				Byte slotIndex  = byteBuffer.readByte();
				if (null != slotIndex)
				{
				this.slotIndexArray.add(Byte.toUnsignedInt(slotIndex) );
				}
			}
			
			}
		return this;
	}
	
	
	public  List<Integer> getValues() {
		return  this.slotIndexArray ==null ? null : new ArrayList <Integer>(this.slotIndexArray);
	}
	
}
