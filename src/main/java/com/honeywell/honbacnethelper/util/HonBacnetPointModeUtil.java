package com.honeywell.honbacnethelper.util;

import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/**
 * Utility class to implement point-mode related helper functions.
 */
@Deprecated
public class HonBacnetPointModeUtil {
  

  private HonBacnetPointModeUtil()
  {
    
  }
  public static HonBacnetPointModeUtil getInstance()
  {
    return UTIL;
  }

  
  static private final HonBacnetPointModeUtil UTIL = new HonBacnetPointModeUtil();


  /**
   * Updates the pointMode property of the given customDescriptor based on
   * the status-value of the given sourcePoint.
   * 
   * @param customDescriptor this customDescriptor's pointMode property is updated.
   * @param pointModeProperty The Property that needs to be updated.
   * @param statusNumeric the BStatusNumeric of the sourcePoint, to which the descriptor is associated (can be any BStatusValue) 
   * @param objectIdentifier the object identifier passed to the point mode listener
   * @param hoaMode the hand-off-auto mode used for overridden points
   */
  public void updatePointModeOnCustomDescriptor(final BComponent customDescriptor, final Property pointModeProperty, final BStatusValue statusNumeric,
      final BBacnetObjectIdentifier objectIdentifier, final int hoaMode)
  {
    BHonPointMode pointMode = getPointModeBasedOnSourcePoint(statusNumeric,hoaMode);

    customDescriptor.set(pointModeProperty, pointMode);
    // The value is read back from the descriptor rather than passing pointMode, so listeners get
    // whatever the property holds after set.
    notifyPointModeListener((BHonPointMode) customDescriptor.get(pointModeProperty), objectIdentifier);
  }
  
  /**
   * Returns the point mode based on the status of the given BStatusNumeric.
   * 
   * @param statusNumeric the BStatusNumeric of the sourcePoint, to which the descriptor is associated (can be any BStatusValue) 
   * @param hoaMode the hand-off-auto mode used for overridden points
   * @return the pointMode based on the given BStatusNumeric.
   */
  public BHonPointMode getPointModeBasedOnSourcePoint(final BStatusValue statusNumeric,final int hoaMode)
  {
    BHonPointMode newPointMode = null;
    BStatus sourceStatus = statusNumeric.getStatus();
    // The order of these checks is the precedence: a status that is both down and overridden
    // reports down, and overridden wins over fault and alarm, so reordering changes the reported
    // mode.
    if (sourceStatus.isDown())
    {
      newPointMode = BHonPointMode.down;
    }
    else if (sourceStatus.isDisabled())
    {
      newPointMode = BHonPointMode.disabled;
    }
    else if (sourceStatus.isStale())
    {
      newPointMode = BHonPointMode.stale;
    }
    else if (sourceStatus.isOverridden())
    {
      newPointMode = getPointModeForOverriddenPoint(hoaMode);
    }
    else if (sourceStatus.isFault())
    {
      newPointMode = BHonPointMode.fault;
    }
    else if (sourceStatus.isAlarm())
    {
      newPointMode = BHonPointMode.alarm;
    }
    else if (sourceStatus.isUnackedAlarm())
    {
      newPointMode = BHonPointMode.unackedAlarm;
    }
    else
    {
      newPointMode = BHonPointMode.auto;
    }
    return newPointMode;
  }

  /**
   * Modes 2 and 3 map to manual, every other mode to overridden.
   * @param hoaMode the hand-off-auto mode
   * @return BHonPointMode
   */
  private static BHonPointMode getPointModeForOverriddenPoint(final int hoaMode)
  {
    BHonPointMode newPointMode;
    // Case 1 and the default both yield overridden; only 2 and 3 give manual, so any unknown mode,
    // including 0 or negatives, reports overridden.
    switch (hoaMode)
    {
      case 1:
        newPointMode = BHonPointMode.overridden;
        break;
      case 2: case 3:
        newPointMode = BHonPointMode.manual;
        break;
      default:
        newPointMode = BHonPointMode.overridden;
    }
    return newPointMode;
  }
  /**
   * Treats a point as overridden when either the overridden bit or the out-of-service bit of the
   * BACnet status flags is set.
   */
  public boolean isOverriden(BBacnetBitString bacnetStatusFlags) {
    // Bit 2 is OVERRIDDEN
    // Bit 3 is OUT OF SERVICE
    return (bacnetStatusFlags.getBit(2) || bacnetStatusFlags.getBit(3));
  }

  
  /**
   * Notify the HMIPointModeListener of the change in PointMode
   * @param pointMode the new point mode
   * @param objectIdentifier the object identifier of the point
   */
  public void notifyPointModeListener(final BHonPointMode pointMode, final BBacnetObjectIdentifier objectIdentifier)
  {
    // A null mode or identifier skips notification silently; nothing is logged.
    if (null != pointMode && objectIdentifier != null)
    {
      try
      {
        BIHonHMIHelperInterface handler = BHonHMIHelperUtil.getHonHMIHelperInterface();

        // A missing helper interface is logged as severe and ends the notification, while a
        // missing listener is simply skipped.
        if (null == handler) {
          logger.log(Level.SEVERE, "can not get implementation of BIHonHMIHelperInterface");
          return;
        }

        BIHonBacnetPointModeListener hmiPointModeListener = handler.getPointModeListener();

        if (null != hmiPointModeListener) {

          HonPointModeDao dao = new HonPointModeDao(objectIdentifier, pointMode);

          hmiPointModeListener.pointModeChanged(dao);
          
          logger.fine(() -> MessageFormat.format(
              "[HonBacnetPointModeUtil.notifyPointModeListener] point {0} mode {1}", 
              objectIdentifier, pointMode));            
        }

      }
      catch (Exception e)
      {
        logger.finest("[HonBacnetPointModeUtil.notifyPointModeListener] HMIPointModeHandler could not be resolved "+e);
      }
    }
  }

  /**
   * Returns a PropertyValue read from the PointMode enum on the customDescriptor. 
   * @param pId The propertyID of the property to be read.
   * @param ndx the index of the element to be read from an array.
   * @param pointMode the BEnum that is to be read (PointMode) 
   * @return the PropertyValue of the PointMode enum.
   */
  public PropertyValue readPointMode(final int pId, final int ndx, final BHonPointMode pointMode)
  {
    // The mode is encoded as its enum ordinal in a BACnet unsigned, so reordering BHonPointMode
    // values changes what clients read.
    return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnUnsigned(pointMode.getOrdinal()));
  }
  
  public static final Logger logger = Logger.getLogger("honBacnetHelper.customDescriptor");
}
