/*
 * Builds the "Set Property" command that changes one item's details, such as coordinates, name,
 * client data, parameter values, negate and save flags, schedule configuration or state text. Each
 * setter forwards to the NanoChildDetails created by the public constructor. encode writes the
 * header, a flags field, the details' own flags, the item ord and then the details. decode reads
 * the header, skips the two flag fields, and then reads the item ord and the descriptor of the
 * child it modified, which getModifiedChild returns.
 */
package com.honeywell.irmnano.protocol;

import com.honeywell.irmnano.fbfactory.BacnetFBIDToInstance;

import java.io.IOException;
import java.util.List;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

/**
 * This class represents the "Set Property" command
 */
public class NanoCmdSetProps extends NanoCmd
{

      /*-
  class NanoCmdSetProps
  {
    unsigned   6  command;
    Bitfield   2  flags;
  #define NanoCmdSetProps_ITEMS_COUNT_PRESENT	0x0002
    NanoOrd   item_ord  vref;
    NanoChildDetails  child_details;
  */
  public NanoCmdSetProps(NanoOrd itemOrd)
  {
    super(NanoCmdIds.SET_PROPERTIES);

    this.itemOrd = itemOrd;
    this.details = new NanoChildDetails();
  }

  /**
   * !! Used by NanoCmd load procedure !!
   */
  protected NanoCmdSetProps()
  {
  }


  @Override
  public void encode(ByteBuffer byteBuffer )
  {
    super.encode(byteBuffer);
    // flags
    byteBuffer.write(NanoBitfieldConverter.toBits( 2, null));
    // flags of the set details
    byteBuffer.write(NanoBitfieldConverter.toBits( 2, this.details.getFlags()));
    // The details' flags were already written ahead of the ord, while the details themselves
    // follow it.
    this.itemOrd.encode(byteBuffer);
    this.details.encode(byteBuffer);
  }

  @Override
  public NanoCmdSetProps  decode(ByteBuffer byteBuffer ) throws IOException
  {
    super.decode(byteBuffer);
    // Discards the two flag fields that precede the item ord; only their position in the stream
    // matters here.
    byteBuffer.readUnsignedShort();
    byteBuffer.readUnsignedShort();
    this.itemOrd = new NanoOrd().decode(byteBuffer);

    // The descriptor is built against the decoded item ord, so the ord has to be read first.
    this.modifiedChild = new NanoChildDescriptor(this.itemOrd).decode(byteBuffer);

    return this;
  }

  public boolean hasDetails()
  {
    return ! details.isEmpty();
  }

  public void setCords(int xPos, int yPos, int width, int height)
  {
    this.details.setCords(xPos, yPos, width, height);
  }
  public void setName(String name)
  {
    this.details.setName(name);
  }
  public void setClientData(String clientData)
  {
    this.details.setClientData(clientData);
  }
  public void setParameterValues(List<BValue> values)
  {
    this.details.setParameterValues(values);
  }

  public void setOutputNegateFlags(List<Boolean> values)
  {
    this.details.setOutputNegateFlags(values);
  }

  public void setInputNegateFlags(List<Boolean> values)
  {
    this.details.setInputNegateFlags(values);
  }

  public void setOutSaveFlags(List<Integer> values, Context context)
  {
    this.details.setOutSaveFlag(values, context);
  }


  public NanoChildDescriptor getModifiedChild()
  {
    return this.modifiedChild;
  }

  public void setConfigData(BEnumSchedule enumSchedule, List<BacnetFBIDToInstance> fbIds)
  {
    this.details.setConfigData(enumSchedule, fbIds);
  }

  public void setConfigData(BCalendarSchedule calendarSchedule)
  {
    this.details.setConfigData(calendarSchedule);
  }

  public void  setStateTextData(BEnumRange enumRange)
  {
    this.details.setEnumStateTextData(enumRange);
  }


  private   NanoOrd itemOrd;
  private   NanoChildDetails details;
  private   NanoChildDescriptor modifiedChild;
}
