package com.honeywell.irmnano.balancer;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.util.CRCCalculator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.nre.util.ByteBuffer;

/**
 * bacnet object mapping table
 */
public class BalancingPropertyIdToBacnetObjectMappingFile
{
    /**
     * The header counts these three fields in totalFileSize but not the 2-byte size field itself.
     */
    private static final int CRC_SIZE = 2;
    private static final int BALANCINGTYPE_SIZE = 1;
    private static final int FILE_REVISION_SIZE = 1;
    private int totalFileSize;
    private int fileRevision = 0x01;
    private int balancingType = 0x01;
    private int crc;
    private int objectCount;
    private List<ObjectMappingTable> objectMappingTableEntry = new ArrayList<ObjectMappingTable>();
    
    //<editor-fold defaultstate="collapsed" desc="Mapping table entries">
    /**
     * Adds a property to the mapping table.
     * <p>
     * @param propertyId balancing property id
     * @param banetObjectIdentifier bacnet object the property maps to
     * @param value property value
     */
    public void addObjectToMappingTable (int propertyId,BBacnetObjectIdentifier banetObjectIdentifier,float value)
    {
       objectMappingTableEntry.add(new ObjectMappingTable(propertyId, banetObjectIdentifier, value));
    }
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Setters and Getters">
    public void setObjectCount(int objectCount)
    {
         this.objectCount = objectCount;
    }
    public List<ObjectMappingTable> getMappingTable()
    {
        return objectMappingTableEntry;
        
    }
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Encode Decode">
    /**
     *
     * @return byte buffer for the individual rows of the mapping table
     */
    public ByteBuffer encodeMappingTable()
    {
        ByteBuffer byteBuffer = BIrmBacnetDevice.getLittleEndianByteBuffer();
        // The count written is the value passed to setObjectCount, not the list size. decodeFile
        // reads exactly this many rows, so the two must match.
        byteBuffer.writeInt(objectCount);
        for(ObjectMappingTable object:objectMappingTableEntry)
        {
            // Each row encodes to 12 bytes: property ID, object identifier and float value.
            byteBuffer.write(object.encode().toByteArray());
        }
        return byteBuffer;
    }
    
    /**
     *
     * @return byte buffer for the complete file to be written
     */
    public ByteBuffer encodeFile()
    {
        ByteBuffer  byteBuffer = encodeMappingTable();
        // Example: 2 rows give 4 + 2 * 12 = 28 table bytes, so totalFileSize = 28 + 2 + 1 + 1 = 32
        // and the whole file is 34 bytes.
        totalFileSize = byteBuffer.getLength()+ CRC_SIZE+BALANCINGTYPE_SIZE+FILE_REVISION_SIZE;
        // The CRC covers only the count and rows, not the header fields written before it.
        crc = CRCCalculator.calculateCRC(byteBuffer);
        
        ByteBuffer finalByteBuffer=BIrmBacnetDevice.getLittleEndianByteBuffer();
        // The header order is size, revision, type, CRC, then the table. decodeFile reads the
        // fields in this same order.
        finalByteBuffer.writeShort(totalFileSize);
        finalByteBuffer.writeByte(fileRevision);
        finalByteBuffer.writeByte(balancingType);
        finalByteBuffer.writeShort(crc);
        finalByteBuffer.write(byteBuffer.toByteArray());
        return finalByteBuffer;
    }
    
    /**
     *
     * @param byteBuffer bytebuffer object of the file
     * @throws IOException
     */
    public void decodeFile (ByteBuffer byteBuffer) throws IOException
    {
        // Fields are read back in the order encodeFile writes them. The stored CRC is kept but not
        // compared here.
        totalFileSize = byteBuffer.readShort();
        fileRevision = byteBuffer.readByte();
        balancingType = byteBuffer.readByte();
        crc = byteBuffer.readShort();
        objectCount = byteBuffer.readInt();
        // This instance serves only as a row counter for decoding and is not itself added to the
        // list.
        ObjectMappingTable objectMappingTable =new ObjectMappingTable(objectCount);
        objectMappingTableEntry = objectMappingTable.decodeMappingTable(byteBuffer);
    }
    //</editor-fold>
}
