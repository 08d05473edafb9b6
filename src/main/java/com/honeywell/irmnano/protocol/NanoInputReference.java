package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * One input link: target slot, slot type, source slot, and the source reference, in that wire
 * order.
 */
public class NanoInputReference implements NanoProtocolElement {

   private int targetSlotIdx;
   private NanoSlotTypes slotType;
   private int sourceSlotIdx;
   private NanoOrd sourceReference;

   /**
    * Package-private so decoding code can create an empty instance to fill; all fields stay unset
    * until decode runs.
    */
   NanoInputReference() {

   }

   /**
    * Constructor.
    *
    * @param targetSlotIdx
    * @param slotType
    * @param sourceSlotIdx
    * @param sourceReference
    */
   public NanoInputReference(int targetSlotIdx, NanoSlotTypes slotType, int sourceSlotIdx, NanoOrd sourceReference) {
      this.targetSlotIdx = targetSlotIdx;
      this.slotType = slotType;
      this.sourceSlotIdx = sourceSlotIdx;
      this.sourceReference = sourceReference;
   }

   @Override
   public void encode(ByteBuffer byteBuffer) {
      // Indices are written as single bytes, so only 0 to 255 round-trip; larger values keep just
      // their low 8 bits.
      byteBuffer.writeByte(targetSlotIdx);
      // The type travels as its enum ordinal, so reordering NanoSlotTypes constants changes the
      // encoding.
      byteBuffer.writeByte(slotType.ordinal());
      byteBuffer.writeByte(sourceSlotIdx);

      // A null source reference throws a NullPointerException here, after three bytes are already
      // written.
      sourceReference.encode(byteBuffer);
   }

   @Override
   public NanoInputReference decode(ByteBuffer byteBuffer) throws IOException {
      targetSlotIdx = byteBuffer.readUnsignedByte();
      // Reads the ordinal back into the type, mirroring encode.
      slotType = NanoSlotTypes.fromOrdinal(byteBuffer.readUnsignedByte());
      sourceSlotIdx = byteBuffer.readUnsignedByte();

      // The source reference takes up the rest of the record and is decoded last, matching the
      // encode order.
      sourceReference = new NanoOrd().decode(byteBuffer);

      return this;
   }

   /**
    * Gets the target slot index.
    *
    * @return the target slot index.
    */
   public int getTargetSlotIdx() {
      return targetSlotIdx;
   }

   /**
    * Gets the slot type.
    *
    * @return the slot type.
    */
   public NanoSlotTypes getSlotType() {
      return slotType;
   }

   /**
    * Gets the source slot index.
    *
    * @return the source slot index.
    */
   public int getSourceSlotIdx() {
      return sourceSlotIdx;
   }

   /**
    * Gets the source reference.
    *
    * @return the source reference.
    */
   public NanoOrd getSourceReference() {
      return sourceReference;
   }

}
