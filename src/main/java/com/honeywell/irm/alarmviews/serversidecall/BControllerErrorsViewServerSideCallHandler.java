package com.honeywell.irm.alarmviews.serversidecall;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.ControllerErrorHandler;
import com.honeywell.irmnano.manager.NanoSyncState;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.box.BIServerSideCallHandler;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BSingleton;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType(agent = @AgentOn(types = { "honIrmConfig:IrmBacnetDevice" }, requiredPermissions = "ri"))
public class BControllerErrorsViewServerSideCallHandler extends BSingleton implements BIServerSideCallHandler{
	
	/* Error code when no error condition is found */
	public static final int ERROR_CODE_DEFAULT = 0;
	
	/* Error codes */
	private static final int ERROR_CODE_DEVICE_SWAPPED_OUT = 3;
	private static final int ERROR_CODE_DEVICE_OUT_OF_SYNC = 2;
	private static final int ERROR_CODE_DEVICE_OFFLINE = 1;
	
	/* Singleton instance */
	public static final BControllerErrorsViewServerSideCallHandler INSTANCE = new BControllerErrorsViewServerSideCallHandler();
	
	/*Class type*/
	public Type getType(){ 
		return TYPE; 
	}
	
	/*Class type loading for the current class */
	@SuppressWarnings("deprecation")
	public static final Type TYPE = Sys.loadType(BControllerErrorsViewServerSideCallHandler.class); 

	/* Class data members */
	private ControllerErrorHandler errorHandler = null;
	
	/*Currently scheduled auto refresh TimerTask of each device */
	private final Map<BIrmBacnetDevice, TimerTask> errorTimerTasks = new ConcurrentHashMap<>();
	
	/*Irm Config Logger.*/
	private final static Logger ERRORVIEW_LOG = Logger.getLogger("honIrmConfig.errorview");
	
	/*Lexicon instance*/
	private static final Lexicon LEX = Lexicon.make(BControllerErrorsViewServerSideCallHandler.class);
	 
    /**
     * Constructor
     */
	private BControllerErrorsViewServerSideCallHandler()
    {	
		errorHandler = ControllerErrorHandler.getInstance();
    }

	/**
	 * Get the error details from the irm config device.
	 */
	public BComponent getErrorDetailsFromIrmDevice(BComponent device, BValue arg, Context cx) 
	{
		BIrmBacnetDevice irmDevice = (BIrmBacnetDevice) device;
		errorHandler = ControllerErrorHandler.getInstance();
		return errorHandler.getErrorsDetails(irmDevice);
	}

	/**
	 * Check the device status.
	 */
	public BInteger checkDeviceStatusAndPassErrorCodeToUI(BComponent device, BValue arg, Context cx) 
	{
		BIrmBacnetDevice irmDevice = (BIrmBacnetDevice) device;
		boolean bDeviceOffline = false;

		if (null !=device &&
				irmDevice.isDeviceOffline())
		{
			bDeviceOffline = true;
		}

		String projectSyncStatus = irmDevice.getIrmSynchStatus();
		boolean bDeviceCommissioned = false;

		if (null != projectSyncStatus)
		{
			bDeviceCommissioned = projectSyncStatus.equals(LexiconUtil.getDisplayText(NanoSyncState.IN_SYNC)) ||
					projectSyncStatus.equals(LexiconUtil.getDisplayText(NanoSyncState.BACNET_OBJECT_CONFIG_CHANGE));
		}
		
		if (bDeviceOffline)
		{
			if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
			{
				ERRORVIEW_LOG.finest(LEX.get("Cannot_Read_Controller_Error_Device_Is_Offline"));
			}

			return BInteger.make(ERROR_CODE_DEVICE_OFFLINE);
		}

		if (!bDeviceCommissioned)
		{
			if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
			{
				ERRORVIEW_LOG.finest(LEX.get("Cannot_Read_Controller_Error_Device_Is_Out_Of_Sync"));
			}

			return BInteger.make(ERROR_CODE_DEVICE_OUT_OF_SYNC);
		}
		else if ((irmDevice.getIsSwappedOut()) && (irmDevice.getErrorBackupComponents().getSlotCount() == 0) &&
				(irmDevice.getIoComponents().getSlotCount() == 0))
		{
			if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
			{
				ERRORVIEW_LOG.finest(LEX.get("Cannot_Read_Controller_Error_Device_Is_SwappedOut"));
			}

			return BInteger.make(ERROR_CODE_DEVICE_SWAPPED_OUT);
		}
		
		return BInteger.make(ERROR_CODE_DEFAULT);
	}

	/**
	 * Retrieves the auto alarm refresh flag from the Irm Device.
	 */
	public BBoolean enableDisableAutoRefresh(BComponent device, BValue arg, Context cx) 
	{
		BIrmBacnetDevice irmDevice = (BIrmBacnetDevice) device ;
		return BBoolean.make(irmDevice.getAutoAlarmRefreshFlag());
	}

	/**
	 * Get the Auto Alarm Refresh rate.
	 */
	public BInteger getUpdatedAutoRefreshRate(BComponent device, BValue arg, Context cx) 
	{
		BIrmBacnetDevice irmDevice = (BIrmBacnetDevice) device ;
		return BInteger.make(irmDevice.getAutoAlarmRefreshRate());
	}
	
	/**
	 * Save the Auto Alarm refresh rate in IRM Device.
	 */
	public void saveAutoRefreshRate(BComponent comp, BValue arg, Context cx) 
	{
		BIrmBacnetDevice device = null;
		if (comp instanceof BIrmBacnetDevice)
		{
			device = (BIrmBacnetDevice) comp;
		}
		
		if(null != device)
		{
			String sRetrievedVal = ((BString) arg).toString();
			int retrievedVal = Integer.parseInt(sRetrievedVal);
			device.setAutoAlarmRefreshRate(retrievedVal);
			
			return;
		}
	}
	
	/**
	 * Save the Auto Alarm refresh state in IRM Device.
	 */
	public void saveEnableAutoRefreshSelection(BComponent comp, BValue arg, Context cx) 
	{
		BIrmBacnetDevice device = null;
		if (comp instanceof BIrmBacnetDevice)
		{
			device = (BIrmBacnetDevice) comp;
		}
		
		if (null != device)
		{
			boolean bEnableAutoRefresh = ((BBoolean)arg).getBoolean();
			device.setAutoAlarmRefreshFlag(bEnableAutoRefresh);
			if (!bEnableAutoRefresh)
			{
				/*Cancel the Auto Refresh Task*/
				cancelTimerTask(device);
			}
			else
			{
				/*Schedule/Reschedule the Auto Refresh*/
				cancelTimerTask(device);
				errorTimerTasks.put(device, readErrorStatusPeriodically(device));
			}
		}
		
		return;
	}

	/**
	 * Acknowledge the selected errors.
	 */
	public void saveSelectedRows(BComponent device, BValue arg, Context cx) 
	{
		new Thread(() ->  {   
			String sRetrievedVal = ((BString) arg).toString();
			String [] selectedRowSlotPaths = sRetrievedVal.split(",");

			for (int i = 0; i < selectedRowSlotPaths.length; i++)  
			{
				String value = selectedRowSlotPaths[i].replace("[\"", "").replace("\"]", "");

				if (value.contains("\""))
				{
					value = value.replace("\"", "");
				}

				errorHandler = ControllerErrorHandler.getInstance();
				errorHandler.acknowledgeError(device, value);
			}
		}).start();
	}
	
	/**
	 * Method to cancel the auto Alarm refresh Task
	 */
	public void cancelAutoRefreshTask(BComponent comp, BValue arg, Context cx) 
	{
		BIrmBacnetDevice device = null;
		if (comp instanceof BIrmBacnetDevice)
		{
			device = (BIrmBacnetDevice) comp;
		}
		
		if(null != device)
		{
			/*Cancel the Auto Refresh Task*/
			cancelTimerTask(device);
		}
		
		return;
	}
	
	/**
	 * Method to reschedule the auto alarm refresh.
	 */
	public void rescheduleAutoRefreshTask(BComponent comp, BValue arg, Context cx) 
	{
		BIrmBacnetDevice device = null;
		if (comp instanceof BIrmBacnetDevice)
		{
			device = (BIrmBacnetDevice) comp;
		}
		
		if(null != device)
		{
			/*Reschedule the Auto Refresh*/
			cancelTimerTask(device);
			errorTimerTasks.put(device, readErrorStatusPeriodically(device));
		}
		
		return;
	}
	
	/**
	 * Cancel the timer task for auto alarm refresh of the device
	 */
	private void cancelTimerTask(BIrmBacnetDevice device)
	{
		TimerTask errorTimerTask = errorTimerTasks.remove(device);
		if (errorTimerTask != null)
		{
			errorTimerTask.cancel();
		}
	}
	
	/**
	 * Schedules a timer task that reads the error details of the device periodically.
	 * @param device the IRM device to read the errors from
	 * @return the scheduled timer task
	 */
	public TimerTask readErrorStatusPeriodically(BIrmBacnetDevice device)
	{
		/*Start the TimerTask*/
		final TimerTask alarmTimerTaskObj = new AlarmStatusTask(device);
		
		Timer objCommonTimer = new Timer("Error view timer"); 
		int alarmRefreshRate = device.getAutoAlarmRefreshRate();
		
		/*Convert the alarm refresh rate from seconds to milliseconds*/
		int alarmRefreshRateInMillis = alarmRefreshRate * 1000;
		objCommonTimer.schedule(alarmTimerTaskObj , 0, alarmRefreshRateInMillis); 
		
		return alarmTimerTaskObj;
	}
	
	/**
	 * Class called by Timer Task for auto alarm refresh
	 */
	protected class AlarmStatusTask extends TimerTask
	{
		BIrmBacnetDevice device;
		
		/**
		 * Parameterized constructor
		 * @param device the IRM device to read the errors from
		 */
		public AlarmStatusTask(BIrmBacnetDevice device)
		{
			super();
			this.device =  device;
		}

		/**
		 * Method to execute periodically till it is canceled.
		 */
		@Override
		public void run() 
		{
			int refreshRate = device.getAutoAlarmRefreshRate();
			BAbsTime currentTime = BAbsTime.now();
			String timeStamp = currentTime.getTime().getHour() + "hours - " + currentTime.getTime().getMinute() + "mins - " + currentTime.getTime().getSecond() + "secs";

			if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
			{
				ERRORVIEW_LOG.finest(LEX.getText("Error_View_AutoRefresh_Timer_Msg",new Object[] { timeStamp }));
				ERRORVIEW_LOG.finest(LEX.getText("Error_View_Refresh_Rate", new Object []{refreshRate}));
			}

			errorHandler.getErrorsDetails(device);
		}
	}
}
