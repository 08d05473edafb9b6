/*
 * Builds the create-child request and reads its reply. Encode writes the common header, the base
 * ord, the insert position, the target value, a two-byte detail-flag field, the type id and then
 * the detail fields. Decode reads the same leading fields from a reply, then the created child's
 * descriptor and possibly a second one. Details are added through getChildDetails before encoding.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * This command creates a child function block.
 */
public class NanoCmdCreateChild extends NanoCmd
{
    //////////////////////////////////////////////////////////////////////////
    // Construction
    //////////////////////////////////////////////////////////////////////////
    public NanoCmdCreateChild(NanoOrd baseOrd, int insertAfter, int targetBc, int typeId)
    {
        super(NanoCmdIds.CREATE_CHILD);
        this.baseOrd = baseOrd;
        this.insertAfter = insertAfter;
        this.targetBc = targetBc;
        this.typeId = typeId;
        // Starts with no flags, so nothing follows the type id until setters on getChildDetails
        // add fields.
        this.childDetails = new NanoChildDetails();
    }

    /**
     * Used for decoding replies, so childDetails stays null and getChildDetails returns null on a
     * decoded instance.
     */
    protected NanoCmdCreateChild()
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(ByteBuffer byteBuffer)
    {
        super.encode(byteBuffer);
        this.baseOrd.encode(byteBuffer);
        byteBuffer.writeShort(this.insertAfter);
        byteBuffer.writeShort(this.targetBc);
        // The flag field comes from the same flags that drive childDetails.encode below, so it
        // always matches the fields written next.
        byteBuffer.write(NanoBitfieldConverter.toBits(2,this.childDetails.getFlags()));
        byteBuffer.writeShort(this.typeId);
        this.childDetails.encode(byteBuffer);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NanoCmdCreateChild decode(ByteBuffer byteBuffer) throws IOException
    {
        super.decode(byteBuffer);
        this.baseOrd = new NanoOrd().decode(byteBuffer);
        this.insertAfter = byteBuffer.readUnsignedShort();
        this.targetBc = byteBuffer.readUnsignedShort();
        byteBuffer.readUnsignedShort(); // detail flags, not kept
        this.typeId = byteBuffer.readUnsignedShort();
        this.createdChild = new NanoChildDescriptor(this.baseOrd).decode(byteBuffer);
        // A count of exactly 1 means a second descriptor follows. With any other count,
        // collateralChild stays null.
        int childCount = byteBuffer.readUnsignedShort();
        if (childCount == 1)
            this.collateralChild = new NanoChildDescriptor(this.baseOrd).decode(byteBuffer);

        return this;
    }

    /////////////////////////////////////////////////////////////////////////
    //  Access
    /////////////////////////////////////////////////////////////////////////
    public NanoChildDetails getChildDetails() {
        return this.childDetails;
    }

    public NanoChildDescriptor getCreatedChild() { return this.createdChild; }

    public NanoChildDescriptor getCollateralChild() { return this.collateralChild; }

    private NanoOrd baseOrd;
    private int insertAfter;
    private int targetBc;
    private int typeId;
    private NanoChildDetails childDetails;
    private NanoChildDescriptor createdChild;
    private NanoChildDescriptor collateralChild;

}
