package com.honeywell.irmnano.balancer;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.nre.util.ByteBuffer;

/**
 * this class basically represents a single entity of the mapping table
 */
public class ObjectMappingTable
{

    /**
     * noOfObjects is set only by the count constructor and is used only by decodeMappingTable.
     */
    private int noOfObjects;
    private int propertyId;
    private float value;
    private BBacnetObjectIdentifier bacnetObjectIdentifier;

    //<editor-fold defaultstate="collapsed" desc="Constructors">
    /**
     * @param propertyId balancing property id
     * @param bacnetObjectIdentifier bacnet object the property maps to
     * @param value property value
     */
    public ObjectMappingTable(int propertyId, BBacnetObjectIdentifier bacnetObjectIdentifier, float value)
    {
        setPropertyId(propertyId);
        setBacnetObjectIdentifier(bacnetObjectIdentifier);
        setValue(value);
    }
    /**
     * @param noOfObjects no of objects present in the file
     */
    public ObjectMappingTable(int noOfObjects)
    {
        this.noOfObjects = noOfObjects;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Setters and Getters">
    private void setBacnetObjectIdentifier(BBacnetObjectIdentifier bacnetObjectIdentifier)
    {
        this.bacnetObjectIdentifier = bacnetObjectIdentifier;
    }

    public BBacnetObjectIdentifier getBacnetObjectIdentifier()
    {
        return bacnetObjectIdentifier;
    }
    
    private void setPropertyId(int propertyId)
    {
        this.propertyId = propertyId;
    }
    public int getPropertyId()
    {
        return propertyId;
    }
    private void setValue(float value)
    {
        this.value = value;
    }

    public float getValue()
    {
        return value;
    }
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Encode Decode">
    /**
     * @return byte buffer for the single row of the mapping table
     */
    public ByteBuffer encode()
    {
        // The row layout is little-endian: a 4-byte property ID, a 4-byte object identifier and a
        // 4-byte float, 12 bytes in all.
        ByteBuffer byteBuffer = BIrmBacnetDevice.getLittleEndianByteBuffer();
        byteBuffer.writeInt(propertyId);
        byteBuffer.writeInt(bacnetObjectIdentifier.getId());
        byteBuffer.writeFloat(value);
        return byteBuffer;
    }
    /**
     * @param byteBuffer bytebuffer object of the mapping table
     * @return a list object mappings
     * @throws IOException 
     */
    public List<ObjectMappingTable> decodeMappingTable(ByteBuffer byteBuffer) throws IOException
    {
        List<ObjectMappingTable> objectMappingTableEntry = new ArrayList<ObjectMappingTable>();
        // A count of zero or less yields an empty list. A count larger than the data makes a read
        // throw IOException.
        for (int count = 0; count < noOfObjects; count++)
        {
            // Decoding overwrites this instance's own fields, so afterwards it holds the values of
            // the last row read.
            propertyId=byteBuffer.readInt();
            bacnetObjectIdentifier= BBacnetObjectIdentifier.makeId(byteBuffer.readInt());
            value=byteBuffer.readFloat();
            ObjectMappingTable objectMappingTable = new ObjectMappingTable(propertyId, bacnetObjectIdentifier, value);
            objectMappingTableEntry.add(objectMappingTable);
        }
        return objectMappingTableEntry;
    }
    //</editor-fold>
}
