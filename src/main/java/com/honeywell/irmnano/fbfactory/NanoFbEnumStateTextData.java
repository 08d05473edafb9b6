package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.protocol.NanoProtocolElement;
import com.honeywell.irmnano.util.CRCCalculator;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.baja.naming.SlotPath;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BEnumRange;

/**
 * To encode and decode the Enum state text
 *
 */
public class NanoFbEnumStateTextData implements NanoProtocolElement {

	private BEnumRange enumRange;

	public NanoFbEnumStateTextData() {

	}

	public NanoFbEnumStateTextData(BEnumRange enumRange) {
		this.enumRange = enumRange;
	}

	/*
	 * 
	 * | Number of Ordinals | Sum of CRCs | Enum State Text0 | . . . | Enum State TextN |
	 * 
	 * 
	 * Enum State Text | Ordinal Value | CRC | Enum State Text Len | Enum State Text
	 * 
	 * 
	 * Number of Ordinals = 2 Bytes Sum of CRCs = 4 Bytes Ordinal Value0 = 2 Bytes
	 * CRC0 = 4 Bytes Enum State Text Len0 = 2 Bytes Enum State Text0 =
	 * Enum State Text Len0 bytes
	 */
	public ByteBuffer encodeStateTextData() {
		ByteBuffer stateTextArrbyteBuffer = new ByteBuffer();
		stateTextArrbyteBuffer.setBigEndian(Boolean.FALSE);
		// Ordinals are taken in the range's own order, and text is looked up per ordinal.
		int ordinals[] = getEnumRange().getOrdinals();
		int sumOfCRC = 0;
		ByteBuffer stateTextDefbyteBuffer = new ByteBuffer();
		stateTextDefbyteBuffer.setBigEndian(Boolean.FALSE);


		for (int ordinal : ordinals) {
			stateTextDefbyteBuffer.writeShort(ordinal);
			// Null display text is written as length 0 and decodes back as an empty string.
			String enumVal = getEnumRange().getDisplayTag(ordinal, null);
			ByteBuffer encodedStringBytes = this.encodeString(enumVal);
			// The CRC covers the 2-byte length prefix as well as the text bytes.
			int crcOctetStr = CRCCalculator.calculateCRC(encodedStringBytes);
			stateTextDefbyteBuffer.writeInt(crcOctetStr);
			stateTextDefbyteBuffer.write(encodedStringBytes.toByteArray());
			// The sum is plain int addition and wraps on overflow, so a reader must sum the same
			// way.
			sumOfCRC += crcOctetStr;

		}
		
		// Header goes in front of the entries, which is why entries are built in a separate buffer
		// first.
		stateTextArrbyteBuffer.writeShort(ordinals.length);
		stateTextArrbyteBuffer.writeInt(sumOfCRC);
		stateTextArrbyteBuffer.write(stateTextDefbyteBuffer.toByteArray());
		return stateTextArrbyteBuffer;

	}

	/*
	 * 
	 * | Number of Ordinals | Sum of CRCs | Enum State Text0 | . . . | Enum State TextN |
	 * 
	 * 
	 * Enum State Text | Ordinal Value | CRC | Enum State Text Len | Enum State Text
	 * 
	 * 
	 * Number of Ordinals = 2 Bytes Sum of CRCs = 4 Bytes Ordinal Value0 = 2 Bytes
	 * CRC0 = 4 Bytes Enum State Text Len0 = 2 Bytes Enum State Text0 =
	 * Enum State Text Len0 bytes
	 */
	private void decodeEnumStateTexts(ByteBuffer stateTextReadArrbyteBuffer) throws IOException {
		ArrayList<Integer> enumOrdinalList = new ArrayList<Integer>();
		ArrayList<String> enumTagList = new ArrayList<String>();

		int noOfOrdinals = stateTextReadArrbyteBuffer.readShort();
		// The CRC sum and each per-entry CRC are read only to advance past them; they are not
		// checked.
		stateTextReadArrbyteBuffer.readInt();  // This is to read and suppress the sum of CRCs

		for (int i = 0; i < noOfOrdinals; i++) {
			int enumOrdinal = stateTextReadArrbyteBuffer.readShort();
			stateTextReadArrbyteBuffer.readInt(); // to read and suppress the CRC of each ordinal
			String enumStateText = this.decodeString(stateTextReadArrbyteBuffer);
			enumOrdinalList.add(enumOrdinal);
			// Texts that are not valid slot names are escaped so they can serve as enum tags.
			if(SlotPath.isValidName(enumStateText))
				enumTagList.add(enumStateText);
			else
				enumTagList.add(SlotPath.escape(enumStateText));
		}

		int[] enumOrdinalarr = new int[enumOrdinalList.size()];

		for (int i = 0; i < enumOrdinalList.size(); i++) {
			enumOrdinalarr[i] = (int) enumOrdinalList.get(i);
		}

		String[] enumTagarr = new String[enumTagList.size()];
		for (int j = 0; j < enumTagList.size(); j++) {
			enumTagarr[j] = enumTagList.get(j);
		}
		this.enumRange = BEnumRange.make(enumOrdinalarr, enumTagarr);
	}

	@Override
	public void encode(ByteBuffer byteBuffer) {
		ByteBuffer stateTextArrbyteBuffer = this.encodeStateTextData();
		byte[] stateTextByteArray = stateTextArrbyteBuffer.getBytes();
		byteBuffer.writeShort(stateTextArrbyteBuffer.getLength());
		byteBuffer.write(stateTextByteArray, 0, stateTextArrbyteBuffer.getLength());
	}

	@Override
	public NanoProtocolElement decode(ByteBuffer byteBuffer) throws IOException {
		// read the length packet
		int lengthOfEnumStateText = byteBuffer.readShort();

		// A zero or negative length leaves the enum range unchanged and consumes only the 2-byte
		// length.
		if (lengthOfEnumStateText > 0) {
			ByteBuffer enumTextByteBufferData = new ByteBuffer();
			enumTextByteBufferData.setBigEndian(Boolean.FALSE);
			byte[] byteArray = byteBuffer.getBytes();
			// The entries are copied into their own buffer so decoding cannot read past this
			// block.
			enumTextByteBufferData.write(byteArray, byteBuffer.getPosition(), lengthOfEnumStateText);
			this.decodeEnumStateTexts(enumTextByteBufferData);

			// The outer position is advanced past the block here, since the copy did not move it.
			byteBuffer.seek(byteBuffer.getPosition() + lengthOfEnumStateText);

		}
		return this;

	}

	private void decodeEnumStateTexts(ByteBuffer byteBuffer, int byteBufferEndReadPosition) throws IOException {
		ArrayList<Integer> enumOrdinalList = new ArrayList<Integer>();
		ArrayList<String> enumTagList = new ArrayList<String>();

		while (byteBufferEndReadPosition > byteBuffer.getPosition()) {
			int enumOrdinal = byteBuffer.readShort();
			// This layout has no CRCs: each entry is a 2-byte ordinal, a 2-byte unsigned length,
			// then the text.
			int lengthOfString = byteBuffer.readUnsignedShort();
			String enumStateText = this.decodeString(byteBuffer, lengthOfString);
			enumOrdinalList.add(enumOrdinal);
			enumTagList.add(enumStateText);
		}

		int[] enumOrdinalarr = new int[enumOrdinalList.size()];

		for (int i = 0; i < enumOrdinalList.size(); i++) {
			enumOrdinalarr[i] = (int) enumOrdinalList.get(i);
		}

		String[] enumTagarr = new String[enumTagList.size()];
		for (int j = 0; j < enumTagList.size(); j++) {
			enumTagarr[j] = enumTagList.get(j);
		}
		this.enumRange = BEnumRange.make(enumOrdinalarr, enumTagarr);
	}

	private ByteBuffer encodeString(String text) {

		ByteBuffer byteBuffer = new ByteBuffer();
		byteBuffer.setBigEndian(Boolean.FALSE);
		if (text != null) {
			byte[] bufChars = text.getBytes(StandardCharsets.UTF_8);
			byteBuffer.writeShort(bufChars.length);
			byteBuffer.write(bufChars);
		} else {
			byteBuffer.writeShort(0);
		}

		return byteBuffer;
	}

	private String decodeString(ByteBuffer byteBuffer) throws IOException {
		// Length is read as signed; a zero length yields an empty string without reading bytes.
		int lengthOfString = byteBuffer.readShort();
		if (lengthOfString == 0) {
			return "";
		}
		byte[] bufChars = new byte[lengthOfString];
		byteBuffer.read(bufChars);
		return new String(bufChars, StandardCharsets.UTF_8);

	}

	public String decodeString(ByteBuffer byteBuffer, int lengthOfString) throws IOException {

		if (lengthOfString == 0) {
			return "";
		}
		byte[] bufChars = new byte[lengthOfString];
		byteBuffer.read(bufChars);
		return new String(bufChars, StandardCharsets.UTF_8);

	}

	/**
	 * @return the enumRange
	 */
	public BEnumRange getEnumRange() {
		return enumRange;
	}

}
