package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import com.honeywell.sylkdevice.enums.BSylkWeekDayEnum;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(
)
/**
 * The SYLK Container Component acts as base component of SYLK device heirarchy and provides functional methods required by SYLK devices
 * to perform SYLK specific operations. The container component should implement the BISylkContainer interface for its functionality
 */
public interface BISylkContainer
  extends BIService
{
  public static final Type TYPE = Sys.loadType(BISylkContainer.class);
  
  /**
   * Add method implementation for this method provided to support device manager tool
   * @param param the Sylk param whose new PVID needs to be fetched
   * @return new PVID for parameter
   */
  int getSylkNewPVID(BComponent param);
  
  /**
   * Add method implementation for this method provided to support device manager tool
   * @param param the Sylk param whose new PVID needs to be fetched
   * @param day the week day for weekly schedule.
   * @param spanIndex the time span index for schedule.
   * @return new PVID for parameter
   */
  default int getSylkSchedulePVID(BComponent param, BSylkWeekDayEnum day, int spanIndex)
  {
    return getSylkNewPVID(param);
  }
  
  /**
   * Add method implementation for this method provided to support device manager tool
   * @param level the log level of the message
   * @param logMessage the message to be logged
   */
  void logSylkMessage(Level level, String logMessage);
  
  /**
   * Method implementation required to write a value to SYLK device
   * @param caller the notification handler object on which method is invoke
   * @param param the Sylk param that called for the write
   * @param pvId the pvid of the sylk param
   * @param value the value to be written to the device
   */
  void writeSylkPVID(INotificationHandler caller, Property param, int pvId, float value);
  
  /**
   * Method implementation required to read a value from SYLK device
   * @param caller the notification handler object on which method is invoke when value is received
   * @param param the Sylk param that called for the read
   * @param pvId the pvid of the sylk param
   */
  void readSylkPVID(INotificationHandler caller, Property param, int pvId);
  
  /**
   * Method implementation required for SYLK progress indicator
   * @param value the value for progress bar
   */
  void sylkProgress(int value);
  
  /**
   * Method implementation required to get hosts SYLK address
   * @return SYLK address of host
   */
  int getHostSylkAddress();
  
  /**
   * Method implementation required to set hosts SYLK address
   * @param address SYLK address of host
   */
  void setHostSylkAddress(int address);
  
  /**
   * Implementation for this method helps the SYLK operation to check if SYLK job is cancelled by the User
   * @return true if User has chosen to cancel SYLK job
   */
  boolean isSylkOperationCancelled();
  
  /**
   * Return an array of SYLK devices connected to stated module
   * @return array of SYLK devices
   */
  BSylkDevice[] getSylkDevices();
  
  /**
   * Return a SYLK device connected to this container with specified name
   * @param deviceName name of SYLK device required
   * @return SYLK device with specified name
   */
  BSylkDevice getSylkDevice(String deviceName);
  
  /**
   * Method implementation required to batch write multiple PVID values from a single SYLK device
   * @param caller the batch write notification handler on which response will be sent back
   * @param pvidValuesMap the Map of PVID and its new values to be written to device
   */
  void writeSylkBatchPVIDs(ITransactionalBatchPVIDNotificationHandler caller,
      Map<Integer, Float> pvidValuesMap);
  
  /**
   * Method implementation required to batch read multiple PVID values from a single SYLK device
   * @param caller the batch read notification handler on which response will be sent back
   * @param pvidsList the list of PVIDs whose value needs to be read from device
   */
  void readSylkBatchPVIDs(ITransactionalBatchPVIDNotificationHandler caller,
      List<Integer> pvidsList);
  
  /**
   * Method implementation required to update this container component on whether SYLK transaction is in progress
   * @param isSylkTransactionInProgress true if SYLK transaction is in progress
   */
  void updateSylkDownloadStatus(boolean isSylkTransactionInProgress);
  
  /**
   * Method implementation required to set this SYLK container if it is for host/controller calender information of host system
   * @param hostCalenderInfo the date time information of host system to be set
   */
  void setSylkHostTime(BAbsTime hostCalenderInfo);
  
  /**
   * Method implementation required to SYLK container if it is for host/controller calender information of host system
   */
  BAbsTime getSylkHostTime();
  
  /**
   * Called to let the container remove the given SYLK param.
   * @param param the SYLK param to be removed
   */
  default void removeSylkParam(BSylkParam param)
  {
    
  }
  
  /**
   * Adds an entry to the host send table, mapping the numeric send interval code to its enum value.
   * @return always 0
   */
  default int addEntryToHostSendTable(int indexInSendTable, int outputParam, int handleOrdinalNumber, int valueToSend)
  {
    BParamSendIntervalEnum valueToSendEnumType = BParamSendIntervalEnum.seventyFive;
    if (valueToSend == 0)
    {
      valueToSendEnumType = BParamSendIntervalEnum.five;
    }
    else if (valueToSend == 1 || valueToSend == 2)
    {
      valueToSendEnumType = BParamSendIntervalEnum.sixty;
    }
    
    addEntryToHostSendTable(indexInSendTable, outputParam, handleOrdinalNumber, valueToSendEnumType, 0.0);
    return 0;
  }

  default int addEntryToHostSendTable(int indexInSendTable, int outputParam, int handleOrdinalNumber, BParamSendIntervalEnum valueToSend, double deadBand)
  {
    return addEntryToHostSendTable(indexInSendTable, outputParam, handleOrdinalNumber, valueToSend, deadBand, false);
  }
  
  /**
   * Adds an entry to the host send table.
   * 
   * Custom user must provide implementation of sending any new data/information as per your desired customization logic.
   */
  default int addEntryToHostSendTable(int indexInSendTable, int outputParam, int handleOrdinalNumber, BParamSendIntervalEnum valueToSend, double deadband, boolean useDecimalFormat)
  {
    return 0;
  } 
  
  /**
   * Adds an entry to the host mapping table.
   *
   * Custom user must provide implementation of sending any new data/information as per your desired customization logic.
   *
   * @param indexInMappingTable index of the entry in the mapping table
   */
  default void addEntryToHostMappingTable(int indexInMappingTable)
  {
    
  } 
  
  default void notifySylkComponentSubscription(BComponent caller)
  {
    
  }
  
  default void notifySylkComponentUnsubscription(BComponent caller)
  {
    
  }
  
  /**
   * Lets a SYLK component tell the container that one of its property values has changed.
   *
   * Custom user must provide implementation of taking any new data/information as per your desired customization logic.
   *
   * @param caller the component whose property changed
   * @param property the changed property
   * @param cx the context of the change
   */
  default void notifySylkParamChangedToContainer(BComponent caller, Property property, Context cx)
  {
    
  }
  
  default boolean isTR42ParamLimitsEditable()
  {
    return true;
  }
  
  default boolean enableCategoriesParamsNodeOnSylkDevice()
  {
    return true;
  }
  
  /**
   * Gives number of retry count to attempt when invalid read values are retrieved.
   * @return number of retry count
   */
  default int getRetryCountToIgnoreInvalidReadSylkValues()
  {
    return 0;
  }

  default boolean isCustomDefinedSendIntervalEnabled()
  {
    return false;
  }
  
  /**
   * Gives SYLK container information whether power consumption validation needs to performed.
   * @return true if power consumption validation needs to be performed
   */
  default boolean validateSylkPowerConsumption()
  {
    return true;
  }

  /**
   * Get notified when container service started
   * @throws Exception
   */
  default void serviceStarted() throws Exception
  {
  }

  /**
   * Get notified when container service stopped
   * @throws Exception
   */
  default void serviceStopped() throws Exception
  {
  }

  /**
   * Submits the given job for execution.
   * @param job Job to be executed.
   * @param cx Context of the action which initiated this job.
   */
  public void submitJob(BSylkJob job, Context cx);

  /**
   * Pings the given SYLK device.
   * @param caller the device to ping
   */
  void pingSylkDevice(BSylkDevice caller);


  /**
   * Get notified to update calculated power consumption on host/controller
   */
  default void updateSylkDevicePowerConsumption(BSylkDevice device)
  {
  }
  
  /**
   * Get notified to update calculated power consumption from all the devices on host/controller
   */
  void updateSylkPowerConsumptionOnHost();
  
  

    /**
     * Returns whether this container is the parent of its SYLK devices.
     * @return true by default
     */
  default boolean isSylkContainerParentOfSylkDevice()
  {
    return true;
  }

  default boolean isPVIDValueWriteSupported()
  {
    return true;
  }
}
