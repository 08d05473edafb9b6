/*
 * Carries a BACnet object identifier and its point mode as one mutable value for a point-mode
 * listener.
 */
package com.honeywell.honbacnethelper.util;

import com.honeywell.honbacnethelper.export.enums.BHonPointMode;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;

/**
 * This DAO class is used to encapsulate the information provided to the HMIProvider Callback-Listener (BIHonBacnetPointModeListener). 
 * 
 */
public class HonPointModeDao
{
  
  public HonPointModeDao()
  {
  }
  
  /**
   * Sets both fields through the public setters, so any subclass override of them also runs here.
   */
  public HonPointModeDao(final BBacnetObjectIdentifier objectIdentifier, final BHonPointMode pointMode)
  {
    setObjectIdentifier(objectIdentifier);
    setPointMode(pointMode);
  }
  
  public BBacnetObjectIdentifier getObjectIdentifier()
  {
    return objectIdentifier;
  }
  
  public void setObjectIdentifier(final BBacnetObjectIdentifier objectIdentifier)
  {
    this.objectIdentifier = objectIdentifier;
  }
  
  public BHonPointMode getPointMode()
  {
    return pointMode;
  }
  
  public void setPointMode(final BHonPointMode pointMode)
  {
    this.pointMode = pointMode;
  }

  /**
   * Both fields stay null until they are set, and neither the constructors nor the setters reject
   * null.
   */
  private BBacnetObjectIdentifier objectIdentifier = null;
  private BHonPointMode pointMode = null;
}
