package com.honeywell.irmnano.manager;

import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Detailed memory usage.
 *
 */
public final class IrmMemoryUsage {
   ///////////////////////////////////////////////////////////////////////////
   // These constants should remain the same, if implementation of the
   // calculation of used memory has not changed
   ///////////////////////////////////////////////////////////////////////////
   public static final long BYTES_PER_FOLDER_APP_SECTOR = 4096L;
   /**
    * Sizes are in bytes; toTransferString and fromTransferString must keep the same field order.
    */
   public static final long BYTES_PER_FOLDER_PARAM_SECTOR = 4096L;
   public static final long BYTES_PER_FOLDER_APP_BASE_HEADER = 40L;
   public static final long BYTES_PER_FOLDER_APP_EXP_HEADER = 40L;
   public static final long BYTES_PER_FOLDER_PARAM_BASE_HEADER = 40L;
   public static final long BYTES_PER_FOLDER_PARAM_EXP_HEADER = 40L;
   public static final long BYTES_PER_NANO_CONTROL_APP = 24L;
   public static final long BYTES_PER_NANO_CONTROL_PARAMS = 0;
   public static final long BYTES_PER_LINK = 8L;
   public static final long BYTES_PER_PARAM = 6L;

   public static final double MAX_PERCENT = 100.0;

   private long availableOnController = 0L;
   private long applicationUsed = 0L;
   private long applicationProvided = 0L;
   private long parameterUsed = 0L;
   private long parameterProvided = 0L;
   private long ctrlMngrFolderClientData = 0L;
   private long ctrlMngrFBClientData = 0L;
   private long folderClientData = 0L;
   private long folderClientDataAllocated = 0L;
   private boolean clientDataWithInLim = true;

   private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

   private IrmMemoryUsage() {
   }

   /**
    * Create transfer file object representation string, from given values.
    *
    * @param memoryOnController bytes left on controller
    * @param memoryUsageApplication bytes application used
    * @param memoryProvidedApplication bytes application allocated
    * @param memoryUsageParameter bytes parameter used
    * @param memoryProvidedParameter bytes parameter allocated
    * @param ctrlMngrFolderClientData bytes for folder data
    * @param ctrlMngrFBClientData bytes for FB data
    * @param folderClntData bytes for folder data
    * @param folderClntDataAlctd bytes for folder data including breadcrumbs
    * @param withInLim boolean indicator
    * @return the transfer string
    */
   public static String toTransferString(long memoryOnController, long memoryUsageApplication,
         long memoryProvidedApplication, long memoryUsageParameter, long memoryProvidedParameter,
         long ctrlMngrFolderClientData, long ctrlMngrFBClientData,
         long folderClntData, long folderClntDataAlctd, boolean withInLim) {
      // Produces ten comma-separated fields in a fixed order; fromTransferString reads them back
      // in that same order.
      return memoryOnController + "," +
             memoryUsageApplication + "," + memoryProvidedApplication + "," +
             memoryUsageParameter + "," + memoryProvidedParameter + "," +
             ctrlMngrFolderClientData + "," + ctrlMngrFBClientData + "," +
             folderClntData + "," + folderClntDataAlctd + "," + withInLim;
   }

   /**
    * Create file object representation from transfer string.
    *
    * @param transferString String from where we create the file object representation.
    * @return IrmMemoryUsage
    */
   public static IrmMemoryUsage fromTransferString(String transferString) {
      IrmMemoryUsage elem = new IrmMemoryUsage();
      // StringTokenizer skips empty tokens, so an empty field shifts the later values rather than
      // failing on its own.
      StringTokenizer st = new StringTokenizer(transferString, ",");
      // A null string, too few tokens or a non-numeric value lands in the catch; extra tokens
      // after the tenth are ignored.
      try {
         elem.availableOnController = Long.parseLong(st.nextToken());
         elem.applicationUsed = Long.parseLong(st.nextToken());
         elem.applicationProvided = Long.parseLong(st.nextToken());
         elem.parameterUsed = Long.parseLong(st.nextToken());
         elem.parameterProvided = Long.parseLong(st.nextToken());
         elem.ctrlMngrFolderClientData = Long.parseLong(st.nextToken());
         elem.ctrlMngrFBClientData = Long.parseLong(st.nextToken());
         elem.folderClientData = Long.parseLong(st.nextToken());
         elem.folderClientDataAllocated = Long.parseLong(st.nextToken());
         // Boolean.parseBoolean never throws; any text other than "true", ignoring case, gives
         // false.
         elem.clientDataWithInLim = Boolean.parseBoolean(st.nextToken());
      } catch (Exception exc) {
         if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, MessageFormat.format("IrmMemoryUsage.fromTransferString illegal formatted string ''{0}'', "
                  + "using defaults (exception: {1})", transferString, exc));
         }
         // On any parse failure all fields are reset, including ones already parsed, so a partly
         // valid string never yields mixed values.
         elem.availableOnController = 352256L;
         elem.applicationUsed = 0;
         elem.applicationProvided = 0;
         elem.parameterUsed = 0;
         elem.parameterProvided = 0;
         elem.ctrlMngrFolderClientData = 0;
         elem.ctrlMngrFBClientData = 0;
         elem.folderClientData = 0;
         elem.folderClientDataAllocated = 0;
         elem.clientDataWithInLim = true;
      }
      return elem;
   }

   /**
    * Calculate the percentage of the allocated memory relative to the available memory.
    *
    * @param memoryOnController total of available memory
    * @param sumAllocated
    * @return percentage of used memory.
    */
   public static double calcPercentOfAvailable(long memoryOnController, long sumAllocated) {
      // Zero capacity would divide by zero; the result is 0% when nothing is allocated and 100%
      // otherwise.
      if (memoryOnController == 0) {
         return (sumAllocated == 0) ? 0.0 : MAX_PERCENT; // no capacity on controller, still something to deploy
      } else {
         // The result is not capped; allocating more than available gives over 100, e.g. 150 of
         // 100 bytes gives 150.0.
         return (sumAllocated * MAX_PERCENT) / memoryOnController;
      }
   }

   /**
    * Get memory left on the controller.
    * @return memoryOnController value
    */
   public long getAvailableOnController() {
      return availableOnController;
   }

   /**
    * Return used memory in application sector.
    *
    * @return applicationUsed as long
    */
   public long getApplicationUsed() {
      return applicationUsed;
   }

   /**
    * Return (theoretical) provided memory for application sector.
    *
    * This includes overhead.
    *
    * @return applicationProvided
    */
   public long getApplicationProvided() {
      return applicationProvided;
   }

   /**
    * Return used memory in parameters sector.
    *
    * @return parameterUsed
    */
   public long getParameterUsed() {
      return parameterUsed;
   }

   /**
    * Return (theoretical) provided memory for parameter sector.
    *
    * This includes overhead.
    *
    * @return parameterProvided
    */
   public long getParameterProvided() {
      return parameterProvided;
   }

   /**
    * Return memory in controller manager
    *
    * This includes folder objects used in controller manager data structure.
    *
    * @return ctrlMngrFolderClientData
    */
   public long getCtrlMngrFolderClientData() {
      return ctrlMngrFolderClientData;
   }

   /**
    * Return memory in controller manager
    *
    * This includes fb objects used in controller manager data structure.
    *
    * @return ctrlMngrFBClientData
    */
   public long getCtrlMngrFBClientData() {
      return ctrlMngrFBClientData;
   }

   /**
    * Return memory for client data for the folder used.
    *
    * @return folderClientData
    */
   public long getFolderClientData() {
      return folderClientData;
   }

   /**
    * Return memory for client data for the folder allocated.
    *
    * @return folderClientDataAllocated
    */
   public long getFolderClientDataAllocated() {
      return folderClientDataAllocated;
   }

   /**
    * Get if the client data is with in limits 
    * @return clientDataWithInLim
    */
   public boolean validateClientDataWithInLimits() {
      return clientDataWithInLim;
   }
}
