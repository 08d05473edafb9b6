package com.honeywell.irmnano.protocol.ble;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.util.LexiconUtil;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.NBacnetPropertyReference;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.platform.BSystemPlatformService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.bacnet.datatypes.BBacnetDate;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTime;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * BLE Configuration option sub menu to let the user set the passcode
 * validity period (start and end date).
 *
 * The default validity starts today and ends 89 days later.
 *
 */

@NiagaraProperties
(
    {
        // The defaults are computed when the class loads, not when an instance is created, so a
        // station running past midnight keeps the older day. The end day is day-of-month plus 89,
        // which relies on BAbsTime.make to roll over month and year.
        @NiagaraProperty(
            name = "startDate",
                type = "baja:AbsTime",
                defaultValue = "BAbsTime.make((BAbsTime.now()).getYear(), (BAbsTime.now()).getMonth(), (BAbsTime.now()).getDay(),"+"DEFAULT_START_HOUR,DEFAULT_START_MIN)",
                facets = {
                    @Facet(name = "BFacets.SHOW_TIME_ZONE", value = "false"),
                    @Facet(name = "BFacets.SHOW_TIME", value = "false"),
                }
        ),

        @NiagaraProperty(
            name = "endDate",
                type = "baja:AbsTime",
                defaultValue = "BAbsTime.make((BAbsTime.now()).getYear(), (BAbsTime.now()).getMonth(), (BAbsTime.now()).getDay()+START_END_DIFF,DEFAULT_END_HOUR,DEFAULT_END_MIN)",
                facets = {
                    @Facet(name = "BFacets.SHOW_TIME_ZONE", value = "false"),
                    @Facet(name = "BFacets.SHOW_TIME", value = "false"),
                }
        ),

    }
)
public class BBLEPasscodeValidity extends BComponent {

    // Start time (hour) if the user did not enter any time in the
    // passcode validity text field in niagara
    public static final int DEFAULT_START_HOUR = 0;

    // Start time (minute) if the user did not enter any time in the
    // passcode validity text field in niagara
    public static final int DEFAULT_START_MIN = 0;

    // End time (hour) if the user did not enter any time in the
    // passcode validity text field in niagara
    public static final int DEFAULT_END_HOUR = 23;

    // End time (minute) if the user did not enter any time in the
    // passcode validity text field in niagara
    public static final int DEFAULT_END_MIN = 59;

    // Default difference between the start and end date of
    // the passcode validity in days.
    public static final int START_END_DIFF = 89;

	/* BEGIN PROPERTY: startDate */
	public static final Property startDate = newProperty(0, BAbsTime.make((BAbsTime.now()).getYear(), (BAbsTime.now()).getMonth(), (BAbsTime.now()).getDay(), DEFAULT_START_HOUR, DEFAULT_START_MIN), BFacets.make(BFacets.make("showTimeZone", false), BFacets.make("showTime", false)));

	//  Returns the value of the 'startDate' property.
    public BAbsTime getStartDate() { 
    	return (BAbsTime)get(startDate);
    }

	//  Sets the value of the 'startDate' property.
    public void setStartDate(BAbsTime v) {
    	set(startDate, v, null);
    }

	/* BEGIN PROPERTY: endDate */
    public static final Property endDate = newProperty(0, BAbsTime.make((BAbsTime.now()).getYear(), (BAbsTime.now()).getMonth(), (BAbsTime.now()).getDay()+START_END_DIFF, DEFAULT_END_HOUR, DEFAULT_END_MIN), BFacets.make(BFacets.make("showTimeZone", false), BFacets.make("showTime", false)));

	//  Returns the value of the 'endDate' property.
    public BAbsTime getEndDate() {
    	return (BAbsTime)get(endDate);
    }

    //  Sets the value of the 'endDate' property.
    public void setEndDate(BAbsTime v)  {
    	set(endDate, v, null);
    }

	@Override
	public Type getType() { return TYPE; }

	// Registers this class with the Niagara type system, and getType returns this value.
	public static final Type TYPE = Sys.loadType(BBLEPasscodeValidity.class);
    /**
     * Max allowed differennce of system time and device time in milliseconds
     */
    private static final long DELTAINMS = 300000;

    /**
     * Max retry count taken into account for retrying getting
     * bacnet response if it fails
     */
    private static final int RETRY_COUNT = 5;
    
    /**
     * Native logger
     */
    private static final Logger LOG = Logger.getLogger("honIrmConfig.deviceConfig");

	@Override
    public void changed(Property property, Context context)
    {
		// Revalidate the parent BLE configuration only on a running station at steady state
		if((Sys.isStation()) && (Sys.atSteadyState()) && (isRunning())){

			// This cast assumes the component always sits under a BBLEConfiguration. Any other
			// parent throws ClassCastException on every property change.
			BBLEConfiguration bleConfig = (BBLEConfiguration) getParent();            
			bleConfig.validateConfigurationAndUpdateStatus();
			return;
		}
    }

	/**
     * Validates the passcode validity fields.
     */
    public void validatePasscodeValidity()
    {
        // End before start is rejected first, so the 90-day check only sees a non-negative span.
        if(getEndDate().compareTo(getStartDate()) < 0)
        {
            throw new IrmProgramException(NanoError.BLE_PASSCODE_VALIDITY_UPDATE_FAILED);
        }

        // The start must not be before midnight today; any time earlier today is still accepted.
        if(getStartDate().isBefore(BAbsTime.make((BAbsTime.now()).getYear(), (BAbsTime.now()).getMonth(), (BAbsTime.now()).getDay(), 0, 0)))
        {
            throw new IrmProgramException(NanoError.BLE_PASSCODE_VALIDITY_UPDATE_FAILED1);
        }

        // Validate that start and end date are within 90 days.
        if(getStartDate().delta(getEndDate()).compareTo(BRelTime.makeDays(90)) >= 0)
        {
            throw new IrmProgramException(NanoError.BLE_PASSCODE_VALIDITY_UPDATE_FAILED2);
        }
    } 
    
    /**
     * Validate if difference of system time and controller time is greater than the given delta
     * @param irmDevice irmDevice
     * @return boolean returns true if  difference of system time and controller time is greater than the given delta 
     */
    public boolean validateStationAndControllerTimeDelta(BIrmBacnetDevice irmDevice)
    {
      final BSystemPlatformService service =
          (BSystemPlatformService) Sys.getService(BSystemPlatformService.TYPE);
      // Polls the service so that getSystemTime reflects the current platform clock before the
      // comparison.
      service.poll();
      final BAbsTime stationTime = service.getSystemTime();

      // Initialize controller date and time from the device object date and time
      BBacnetDate bacnetDate = (BBacnetDate) irmDevice.getConfig().getDeviceObject().get("localDate");
      // These cached device object values serve as the fallback when the live read yields nothing.
      BBacnetTime bacnetTime = (BBacnetTime)irmDevice.getConfig().getDeviceObject().get("localTime");

      // Read the current date and time from the controller
      ArrayList<Object> dateAndTimeDevObjects = readBacnetPropDateAndTime(irmDevice);
      //if date and time present in bacnet array update corresponding fields
      if (!dateAndTimeDevObjects.isEmpty())
      {
        // Each decoded value replaces the fallback of its own type, in whatever order it was
        // returned; a value that failed to decode keeps its fallback.
        for (Object devObject : dateAndTimeDevObjects)
        {
          if (devObject instanceof BBacnetDate)
            bacnetDate = (BBacnetDate)devObject;
          else if (devObject instanceof BBacnetTime)
            bacnetTime = (BBacnetTime)devObject;
        }
      }
      // Calculate controller time
      final BAbsTime controllerTime = BAbsTime.make(bacnetDate.getYear(), bacnetDate.getBMonth(), bacnetDate.getDayOfMonth(), bacnetTime.getHour(), bacnetTime.getMinute());
      // True means the clocks differ by more than five minutes (300000 ms), so false is the
      // in-range result. Controller time carries no seconds, so up to a minute of truncation is
      // absorbed by the tolerance.
      return (Math.abs((stationTime.getMillis() - controllerTime.getMillis())) > DELTAINMS);
    }
    
    /**
     * Reads the bacnet property object date and time from controller
     * @param irmDevice irmDevice
     * @return ArrayList<Object> list containing bacnet date and time
     */
    private ArrayList<Object> readBacnetPropDateAndTime(BIrmBacnetDevice irmDevice)
    {
      ArrayList<Object> listOfObjects = new ArrayList<>();
      BBacnetDeviceObject bacnetDeviceObject = irmDevice.getConfig().getDeviceObject();
      // properties to be read: local date (56) and local time (57)
      Vector<NBacnetPropertyReference> dateTimeObjProps = new Vector<>();
      // Property 56 is local date and 57 is local time; readDateAndTimeFromBuffer matches these
      // same ids.
      dateTimeObjProps.add(new NBacnetPropertyReference(56));
      dateTimeObjProps.add(new NBacnetPropertyReference(57));
      Vector resultVector = null;
      label :
      for(int retryCount = 0; retryCount<=RETRY_COUNT; retryCount++)
      {
        try
        {
          BBacnetObjectIdentifier objectID = bacnetDeviceObject.getObjectId();
          // uploading property values into vector
          resultVector = ((BBacnetNetwork) irmDevice.getNetwork()).getBacnetComm().readPropertyMultiple(irmDevice.getAddress(),objectID,dateTimeObjProps);
          if(resultVector!=null)
          {
            // if resultVector is not null then assign the read bacnet data from vector to listOfObjects
            listOfObjects  = readDateAndTimeFromBuffer(resultVector);
            // Stops at the first non-null response; a null response retries, giving up to six
            // attempts (0 through RETRY_COUNT).
            break label;
          }

        }
        catch(Exception ex)
        {
          // Any exception ends the retries at once and returns an empty list, so the caller falls
          // back to the cached device object values.
          return new ArrayList<>();
        }
      }
      
      // Empty when every attempt returned null, which again makes the caller use the cached
      // values.
      return listOfObjects;
    }
    
    /**
     * Reads the date and time object from vector containing bacnet data
     * @param resultVector  vector containing bacnet data
     * @return ArrayList<Object> returns list of date and time objects
     */
    private ArrayList<Object> readDateAndTimeFromBuffer(Vector resultVector)
    {
      AsnInputStream asnIn = new AsnInputStream();
      final ArrayList<Object> listOfObjects = new ArrayList<>();
      for (final Iterator iterator = resultVector.iterator(); iterator.hasNext();)
      {
        try
        {
          final NReadPropertyResult readpropertyresult = 
              (NReadPropertyResult) iterator.next();
          final int propID = readpropertyresult.getPropertyId();
          final byte[] encodedValue = readpropertyresult.getPropertyValue();
          // The single stream is reused by resetting its buffer for each property result.
          asnIn.setBuffer(encodedValue);
          //if read date or time then add the object in listOfObjects
          if(propID == 56 )
          {
            listOfObjects.add(asnIn.readDate());
          }
          else if(propID == 57 )
            listOfObjects.add(asnIn.readTime());
        }
        catch(BacnetException e)
        {
          // A value that fails to decode is skipped, not rethrown, so the list may hold fewer than
          // two elements.
          LOG.log(Level.FINEST,LexiconUtil.getLexicon().getText("device.obj.date.time.not.uploaded"),e);
        }
      }
      
      return listOfObjects;
    }
}
