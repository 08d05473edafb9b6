/*
 * Answers reads of a schedule state text array property as encoded read results, and finds a
 * running BACnet network in a station. readScheduleStateText encodes into a caller-supplied
 * stream, which it locks and resets on each call.
 */
package com.honeywell.honbacnethelper.util;

import com.honeywell.honbacnethelper.export.datatypes.BHonBacnetScheduleStateText;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.Arrays;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.driver.BDriverContainer;
import javax.baja.status.BStatus;
import javax.baja.sys.BStation;

public class HonBacnetScheduleUtil {

    public static final int SCHEDULE_TYPE =  1107;   
    public static final int SCHEDULE_STATE_TEXT =  1108;
      
    /**
     * True for exactly four property ids, one of them SCHEDULE_STATE_TEXT; any other id gives
     * false.
     */
    public static boolean isBacnetArray(int propertyId) {
      return (propertyId ==  38 || 
              propertyId ==  123 || 
              propertyId ==  371 ||
              propertyId ==  SCHEDULE_STATE_TEXT);      
    }
  
    public static PropertyValue readScheduleStateText(final BBacnetArray scheduleStateTextArray, final int ndx, final AsnOutputStream out)
    {
      // The stream is shared, so the lock covers reset, encode and toByteArray together and keeps
      // other threads from mixing bytes into this result.
      synchronized(out)
      {
        out.reset();
        PropertyValue pv;

        switch(ndx)
        {
          // Index -1 encodes the whole array into one result.
          case -1:
          {
            scheduleStateTextArray.writeAsn(out);
            pv = new NReadPropertyResult(SCHEDULE_STATE_TEXT, ndx, out.toByteArray());
            break;
          }

          // Only indexes 1 to 3 are read one element at a time. An element of any other type gets
          // the same error result as an index out of range, such as 0 or 4.
          case 1: case 2: case 3:
          {
            if(scheduleStateTextArray.getElement(ndx) instanceof BHonBacnetScheduleStateText)
            {
              BHonBacnetScheduleStateText ssct = (BHonBacnetScheduleStateText)scheduleStateTextArray.getElement(ndx);
              ssct.writeAsn(out);
              pv = new NReadPropertyResult(SCHEDULE_STATE_TEXT, ndx, out.toByteArray());
            }
            else
            {
              pv = new NReadPropertyResult(SCHEDULE_STATE_TEXT, ndx, new NErrorType(2, 42));
            }
            break;
          }
          default:
          {
            pv = new NReadPropertyResult(SCHEDULE_STATE_TEXT, ndx, new NErrorType(2, 42));
            break;

          }
        }
        return pv;
      }
    }

    public static BBacnetNetwork findBacnetNetworkWithOkStatus(BStation station) {

        if (station == null) {
            return null;
        }

        // Only the direct children of the first driver container are searched. The result is null
        // if the station has no driver container or no network there has status ok.
        BDriverContainer[] driverContainer = (BDriverContainer[])station.getChildren(BDriverContainer.class);

        BBacnetNetwork bacnetNetwork = null;
        if (null != driverContainer && driverContainer.length > 0) {
            bacnetNetwork = Arrays.stream(driverContainer[0].getChildComponents())
                                  .filter(BBacnetNetwork.class::isInstance)
                                  .map(BBacnetNetwork.class::cast)
                                  .filter(network -> network.getStatus().equals(BStatus.ok))
                                  .findFirst()
                                  .orElse(null);
        }
        return bacnetNetwork;
    }
  static public final Logger logger = Logger.getLogger("honBacnetHelper.customDescriptor");
}
