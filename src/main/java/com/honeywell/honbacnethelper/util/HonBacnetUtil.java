package com.honeywell.honbacnethelper.util;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.export.common.BHonCommonDeviceExtDescriptor;
import com.honeywell.honbacnethelper.license.LicenseHandler;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpHostSettings;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import java.text.MessageFormat;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.export.BBacnetPointDescriptor;
import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.point.BProxyExt;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

/**
 * Utility class to implement generic bacnet related helper functions.
 * 
 */
public class HonBacnetUtil
{
  
  private HonBacnetUtil()
  {
    
  }
  
  public static final String IP_ADDRESS_1_ADAPTER = "en1";
  public static final String IP_ADDRESS_2_ADAPTER = "en2";
  
  public static HonBacnetUtil getInstance()
  {
    return UTIL;
  }
  
  
  static private final HonBacnetUtil UTIL = new HonBacnetUtil();
  
  static public final Logger logger = Logger.getLogger("honBacnetHelper.customDescriptor");

  /**
   * Tries to access TcpIpHostSettings to fill the ipAddress-property 
   * of this descriptor. 
   * @param descriptor the customDescriptor to update
   */
  public void updateIpAddress(final BHonCommonDeviceExtDescriptor descriptor)
  {
    BTcpIpPlatformService tcpIpService = (BTcpIpPlatformService) Sys.getService(BTcpIpPlatformService.TYPE);
    
    // Properties are reloaded before reading so the adapter settings reflect the platform's
    // current values.
    tcpIpService.loadPlatformServiceProperties();

    BTcpIpHostSettings tcpIpHostSettings = tcpIpService.getSettings();

    SlotCursor<Property> c = tcpIpHostSettings.getAdapters().loadSlots().getProperties();
    // Adapter ids other than en1 and en2 are ignored; if an adapter is absent its address property
    // keeps its previous value.
    while (c.next())
    {
      BTcpIpAdapterSettings adapter = (BTcpIpAdapterSettings) c.get();
      logger.fine(()->MessageFormat.format("updateIpAddress adapterId {0}, IP-Addr {1} ", adapter.getAdapterId(), adapter.getIpAddress()));
      if (adapter.getAdapterId().equals(IP_ADDRESS_1_ADAPTER))
      {
        String ipAddr1 = adapter.getIpAddress();
        logger.fine(()->MessageFormat.format("updateIpAddress IP-addr 1 adapterId {0}, IP-Addr {1} ", adapter.getAdapterId(), adapter.getIpAddress()));
        descriptor.setIpAddress1(ipAddr1);
      }
      else if (adapter.getAdapterId().equals(IP_ADDRESS_2_ADAPTER))
      {
        String ipAddr2 = adapter.getIpAddress();
        logger.fine(()->MessageFormat.format("updateIpAddress IP-addr 2 adapterId {0}, IP-Addr {1} ", adapter.getAdapterId(), adapter.getIpAddress()));
        descriptor.setIpAddress2(ipAddr2);
      }
    }
  }

  /**
   * Updates the description property of the given customDescriptor with 
   * either the description from the sourcePoint or the subject-proxy. 
   * If both are empty, then the description is not updated.
   * 
   * @param bacnetPointDescriptor this descriptor gets updated
   * @param descriptionProperty the Property to be updated
   * @param sourcePoint the inputPoint of this descriptor
   */
  public void updateDescriptionSlot(
      final BComponent bacnetPointDescriptor,
      final Property descriptionProperty,
      final BControlPoint sourcePoint)
  {
    if (bacnetPointDescriptor == null ||
        descriptionProperty == null ||
        sourcePoint == null)
    {
      return;
    }

    // An absent description leaves the property untouched, so a stale value is not cleared.
    getPointDescription(sourcePoint).ifPresent(description -> {
      bacnetPointDescriptor.set(descriptionProperty, BString.make(description));
    });
  }

  /**
   * Returns the first non empty description configured on either sourcePoint or its proxy.
   * @param point the point to get the descriptions from.
   * @return the description, wrapped in an Optional
   */
  protected Optional<String> getPointDescription(final BControlPoint point)
  {
    Optional<String> result = Optional.empty();

    // The point's own description takes precedence over any description on its proxy extension.
    Optional<String> pointDescription = getDescriptionSlot(point);
    if (pointDescription.isPresent())
    {
      return pointDescription;
    }

    Optional<String> proxyDescription = getProxyDescriptionSlot(point);
    if (proxyDescription.isPresent())
    {
      return proxyDescription;
    }

    return result;
  }

  /**
   * Returns the first non empty description configured on the proxyExt, 
   * or on the sub-component "config" of the proxyExt.
   * @param point the point whose proxyExt is inspected
   */
  protected Optional<String> getProxyDescriptionSlot(final BControlPoint point)
  {
    Optional<String> result = Optional.empty();
    
    BAbstractProxyExt proxyExt = point.getProxyExt();
    if (proxyExt == null)
    {
      return result;
    }
    
    Optional<String> proxyDescription = getDescriptionSlot(proxyExt);
    if (proxyDescription.isPresent())
    {
      return proxyDescription;
    }

    // Falls back to a "config" child of the proxy; a non-component value there yields empty.
    BValue configSlot = proxyExt.get("config");
    if (configSlot instanceof BComponent)
    {
      return getDescriptionSlot((BComponent) configSlot);
    }
    return result;
  }

  private static final String DESCRIPTION_SLOT_NAME = "description";
  private static final String DESCRIPTION_SLOT_NAME_CAPITAL = "Description";
  public static final String CONFIG_SLOT_NAME = "config";

  public static final String ACTIVE_LEVEL = "activeLevel";
  public static final String BACNET_IN_PREFIX = "bacnetValueIn";
  public static final String HMI_IN_PREFIX = "hmiValueIn";
  public static final String IN = "in";
  public static final Logger LOG = Logger.getLogger("honBacnetDescriptor.overridelogs");
  
  protected Optional<String> getDescriptionSlot(BComponent comp) {
    Optional<String> result = Optional.empty();
    
    // The lowercase slot is tried first; "Description" is used only when "description" is missing.
    // An empty string still counts as present.
    BValue description = comp.get(DESCRIPTION_SLOT_NAME);
    if (description == null)
    {
      description = comp.get(DESCRIPTION_SLOT_NAME_CAPITAL);
      if (description == null)
      {
        return result;
      }
    }
    // Assumes the slot holds a BString; any other type throws ClassCastException.
    result = Optional.of(((BString) description).getString());
    
    return result;
  }

 
  // 110 is the BACnet stateText property
  public static String readPropertyStateTextWorkaround(final int pId, final int ndx, final BControlPoint point)
  {
    if (pId == 110 && ndx >= 0)
    {
      BEnumRange r = (BEnumRange) point.getFacets().getFacet("range"); 
      if (r == null)
      {
        return null;
      }
      
      int[] ords = r.getOrdinals();
      
      // Only the index one past the last ordinal is answered; for a range with 3 ordinals only ndx
      // 3 returns a tag, all others return null.
      if (ndx != ords.length)
      {
        return null;
      }

      return SlotPath.unescape(r.getTag(ndx));
    }
    
    return null;
  }
  
  public static final String STATUS_CHANGED_MSG = "pointStatusChanged"; // Log Message
  public static final String BACNET_SLOT_STATUS_IN_DESCRIPTOR = "bacnetValueInSlotStatus"; // Log Message
  public static final String IN_SLOT_OVERRIDDEN = "inSlotOverridden"; // Log Message
  public static final String SOURCE_POINT_UPDATED = "sourcePointUpdated"; // Log Message
  public static final String OVERRIDE_PRIO_IN_SERVICE =  "overridePrioritySetInService"; // Log Message
  public static final String LOCAL_COPY_UPDATE = "localCopyUpdated"; // Log Message
  public static final String STATION = "Station";
  public static final String NETWORK = "Network";
  public static final String PB_WRITABLE_EMRGENCY_OVERRIDE_SLOT = "emergencyOverrideValue";
  private static final Lexicon lex = Lexicon.make(HonBacnetUtil.class);

  /** 
   * Sets the in slot of the source point that matches the given priority level and executes the point.
   * @param prioLevel the priority level selecting the in slot
   * @param sourcePoint the point to update
   * @param value the value to set
   */
  public void updateSourcePointSlotAsperPrioLevelOverridden(final int prioLevel,final BControlPoint sourcePoint, final BStatusValue value) {
    // The slot name is "in" plus the level, e.g. level 8 gives "in8"; nothing happens if the point
    // has no such slot.
    String inSlotOverridden = IN + prioLevel;
    LOG.log(Level.FINEST, lex.getText(IN_SLOT_OVERRIDDEN,new Object[] { SlotPath.unescape(sourcePoint.getName()), inSlotOverridden}));
    if(null != sourcePoint.get(inSlotOverridden))
    {
      try {
        // Set and execute share one try, so a failed execute is logged but the slot keeps the new
        // value.
        sourcePoint.set(inSlotOverridden,value);
        sourcePoint.doExecute();
        //Log
        LOG.log(Level.FINEST,lex.getText(SOURCE_POINT_UPDATED, new Object[] {SlotPath.unescape(sourcePoint.getName()),prioLevel,sourcePoint.get(inSlotOverridden) }));
      } catch (Exception e) {
        //Log
        LOG.log(Level.SEVERE, e.getMessage(), e);
      }
    }
  }

  /**
   * Method to update status in local copy, logging status change and 
   *  updating the in slot when the override priority is handled by the station
   * @param sourcePoint the source point of the descriptor
   * @param descriptor the writable descriptor
   */
  public void handleStatusChangedForWritableDescriptors(
      BControlPoint sourcePoint, BIHonBacnetCustomDescriptor descriptor) {
    
    // While running and overridden, the current output copy is stored; once the override ends, a
    // null status value replaces a non-null backup.
    if(Sys.isStationStarted() && sourcePoint.isRunning() && sourcePoint.getStatus().isOverridden()) {
      descriptor.updateStatusValueLocalCopyAndLog((BStatusValue)sourcePoint.getOutStatusValue().newCopy(),sourcePoint);
    }
    else if(Sys.isStationStarted() && sourcePoint.isRunning() && 
        !sourcePoint.getStatus().isOverridden() &&
        !descriptor.getBackedUpValueFromStation().getStatus().isNull())
    {
      descriptor.updateStatusValueLocalCopyAndLog(descriptor.getNullStatusValueToBeUpdated(),sourcePoint);
    }
    else if (!Sys.isStationStarted() && descriptor.getBackedUpValueFromStation().getStatus().isOverridden()) {
      if(null!= BHonHMIHelperUtil.getHonHMIHelperInterface() && BHonHMIHelperUtil.getHonHMIHelperInterface().getOverridePriority()) {
        //Log as Override Priority set in Service as Network Helper
        LOG.log(Level.FINEST,lex.getText(OVERRIDE_PRIO_IN_SERVICE,new Object[] {NETWORK}));
      }
      else {
        //Log as Override Priority set in Service as Station Helper
        LOG.log(Level.FINEST,lex.getText(OVERRIDE_PRIO_IN_SERVICE,new Object[] {STATION}));  
        //Get the PrioLevel from backed-UpStatus
        int prioLevel = (((BDynamicEnum)descriptor.getBackedUpValueFromStation().getStatus()
            .getFacets().getFacet(ACTIVE_LEVEL)).getOrdinal());
        //Get Bacnet In SlotName
        String bacnetSlot = BACNET_IN_PREFIX+prioLevel;
        //Get the source Slot in the Backed up value's status
        BStatusValue bacnetValueInSlot = descriptor.getBacnetValueInSlot(bacnetSlot);
        //Log source slot in Backed-Up StatusValue 
        LOG.log(Level.FINEST,lex.getText(BACNET_SLOT_STATUS_IN_DESCRIPTOR,new Object[] { SlotPath.unescape(sourcePoint.getName()), bacnetValueInSlot }));//$NON-NLS-1$
        //Update the In SlotName on Source point by creating a copy of StatusValue w.r.t PrioLevel
        BStatusValue valueToBeSet = (BStatusValue) descriptor.getBackedUpValueFromStation().newCopy();
        //Set Status as OK
        valueToBeSet.setStatus(BStatus.ok);
        //Update the source point slot as per PrioLevel
        updateSourcePointSlotAsperPrioLevelOverridden(prioLevel, sourcePoint, valueToBeSet);
      }
    }
  }



  /** 
   * Method checks whether the feature is licensed.
   * If not, it updates the faultCause on descriptor and makes point status "fault"
   * It does nothing if its called before station is started.
   * @param descriptorPoint the descriptor to mark as fault
   * @param featureName the feature to check
   * @return true if the feature is not licensed
   */
  public boolean checkFeatureLicenseAndUpdateFaultcause(BBacnetPointDescriptor descriptorPoint, String featureName) {
    //Update whether feature is licensed only if station is started
    if (!Sys.isStationStarted())
    {
      return false;
    }
    
    if (LicenseHandler.getLicenseHandlerInstance().isHonBacnetDescriptorLicensed(featureName) == false) {
      descriptorPoint.setStatus(BStatus.makeFault(descriptorPoint.getStatus(), true));
      String faultCauseMsg = lex.getText("bacnet.helper.feature.not.license");
      // Written with FAULTCAUSE_UPDATE_CTX so change handlers can tell this update apart by
      // context.
      descriptorPoint.set(descriptorPoint.getProperty("faultCause"), BString.make(faultCauseMsg), FAULTCAUSE_UPDATE_CTX);
      return true;
    }
    return false;
  }
  
  public static final BasicContext FAULTCAUSE_UPDATE_CTX = new BasicContext();

  private static final String CONFIG = "config";
  public static final String CBUS_DESCRIPTION_SLOT = "Descriptor";

  public static BComponent getCBusPointConfig(final BControlPoint pt) {
   BComponent component = null;
   // Assumes the point has a proxy extension with a config slot; either missing throws
   // NullPointerException.
   if (BHonBacnetHelperUtil.isCBusPointConfig(pt.getProxyExt().get(CONFIG).asComponent())) {
     component = (BComponent) pt.getProxyExt().get(CONFIG);
     
   }
   return component;
 }  
  
  public static final String DESCRIPTION = "description";


  public static String getDescriptionFromSourcePoint(BControlPoint sourcePoint) 
  {
    String desc = null;
    if (sourcePoint != null)
    {
      BAbstractProxyExt abstractProxyExt = sourcePoint.getProxyExt() ;
      BProxyExt proxyExt = null;
      if(abstractProxyExt instanceof BProxyExt) {
           proxyExt = (BProxyExt) abstractProxyExt;
         }
      if(proxyExt != null) {
        // Panel bus and on-board points read the proxy's description directly; other non-CBus
        // points return null.
        if(BHonBacnetHelperUtil.isPanelbusPoint(sourcePoint) || BHonBacnetHelperUtil.isOnBoardIO(sourcePoint)) 
        {
          desc = proxyExt.get(DESCRIPTION).toString();
        }
        else if(BHonBacnetHelperUtil.isCBusPoint(sourcePoint))
        {
          desc = getDescriptionFromCBusSourcePoint(sourcePoint);
        } 
      }
      
    }
    return desc;
  }

  public static String getDescriptionFromCBusSourcePoint(BControlPoint sourcePoint) {
    BDynamicEnum sdescriptor = null;
    String desc = null;
    BComponent configComponent = getCBusPointConfig(sourcePoint);
    if(null != configComponent) {
      // The slot's presence is checked first so a point lacking "Descriptor" yields null.
      Slot descSlotPresent = configComponent.getSlot(CBUS_DESCRIPTION_SLOT);
      if(descSlotPresent != null) 
      {
        sdescriptor = (BDynamicEnum) configComponent.get(CBUS_DESCRIPTION_SLOT);
        if(null!=sdescriptor) {
          desc = sdescriptor.toString();
        }
      }
    }
    return desc;
  }
}
