package com.honeywell.irmnano.ui;

import com.honeywell.devicemanager.bacnet.ui.BHoneywellBacnetDeviceManager;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.tridium.workbench.propsheet.BPropertySheet;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.wiresheet.BWireSheet;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.util.BNotificationHandler;
import javax.baja.workbench.view.BWbView;

/**
 * BIrmRefreshNotificationHandler is a UxView specific notification handler 
 * class similar to the implementation in baja workbench view.
 * 
 */
@NiagaraType(agent = @AgentOn(types = { "honIrmConfig:IrmRefreshNotification" }, requiredPermissions = "ri"))
public class BIrmRefreshNotificationHandler extends BNotificationHandler{
		
	/*- Boiler plate code to support NRE metadata -*/
	@Override
	public Type getType()
	{
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BIrmRefreshNotificationHandler.class);		
	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
		 
    /**
     * This operation handles the given notification.
     *
     * This method handles refresh notifications for UxView
     * 
     * It handles the notification based on whether current active 
     * view and selected component is of Irm Bacnet Device Manager,
     * Ux Property Sheet, or Ux Wire Sheet.
     *
     * @param shell the active workbench shell
     * @param notify the received notification
     * @param cx the context for the operation
     */
	public void handle(BWbShell shell, BNotification notify, Context cx)
	{
		String LOG_MSG_PREFIX = TYPE.getTypeName()+".handle";
		// Only IRM refresh notifications are handled; any other notification type is ignored.
		if (!(notify instanceof BIrmRefreshNotification))return;
		BWbView activeView = shell.getActiveView();
		// With no active view there is nothing to refresh, so the notification is dropped.
		if (activeView ==null) return;	
		BObject currentValue = activeView.getCurrentValue();
		
		Property prop = notify.getProperty("UxView");
		if (prop != null)
		{
			// A UxView notification triggers a refresh here, and the checks below still run, so a
			// property or wire sheet view can be refreshed twice.
			boolean isUxView = notify.getBoolean(prop); 
			
			if (isUxView)
			{
			   
			   // The log line calls currentValue.getType(), so the active view must have a current
			   // value.
			   LOG.log(Level.FINER,"{0} refreshCmd PropertySheet currentValue type[{1}]",new Object[]{LOG_MSG_PREFIX, currentValue.getType().getTypeName()});
			   shell.getRefreshCommand().invoke();			   	   	    	
			   
			}
		}
		
		// Only one of the following branches runs; the view type decides how the refresh is done.
		if (activeView instanceof BPropertySheet)
		{
		   
		   LOG.log(Level.FINER,"{0} refreshCmd PropertySheet currentValue type[{1}]",new Object[]{LOG_MSG_PREFIX, currentValue.getType().getTypeName()});
		   shell.getRefreshCommand().invoke();
		   
		} else if (activeView instanceof BWireSheet
				&& ((currentValue instanceof BIrmFolder) || (currentValue instanceof BIrmSubFolder)))
		{		
			   BComponent folder = (BComponent)currentValue;

			   LOG.log(Level.FINER,"{0} refreshCmd WireSheet currentValue type[{1}] name[{2}]]",
					             new Object[]{LOG_MSG_PREFIX, folder.getType().getTypeName(), folder.getName()});
			   shell.getRefreshCommand().invoke();
		} else if (activeView instanceof BHoneywellBacnetDeviceManager)
		{				
			refreshDeviceManagerDatabase(notify, activeView,currentValue);
		}  		
	}
	/**
	 * Leases the notified device, if it is an IRM BACnet device of the current
	 * network, and repaints the device manager table.
	 *
	 * @param notify the received notification
	 * @param activeView the active device manager view
	 * @param currentValue the value shown in the active view
	 */
	private void refreshDeviceManagerDatabase(BNotification notify,
			BWbView activeView,BObject currentValue) {
		String LOG_MSG_PREFIX = TYPE.getTypeName()+".refreshDeviceManagerDatabase";
		
		if (LOG.isLoggable(Level.FINER))
		{
		   LOG.finer(MessageFormat.format ("{0} refreshCmd IRM Bacnet Device Manager currentValue type[{1}]",
		        LOG_MSG_PREFIX,  
		        currentValue.getType().getTypeName()));
		}
		
		// A device is leased only when the manager is showing a BACnet network, since the device
		// is looked up by name among the network's children.
		if (currentValue instanceof BBacnetNetwork)
		{			
			
		Property prop = notify.getProperty("DeviceName");
			if (prop != null)
			{
			   String deviceName = notify.getString(prop);
			   // If no child has this name, or the child is not an IRM device, no lease is taken
			   // and only the table is repainted.
			   BValue device = ((BBacnetNetwork) currentValue).get(deviceName);
			   if (device instanceof BIrmBacnetDevice)
			   {
			    ((BIrmBacnetDevice)device).leaseDeviceObject(1);
			   }
			}
			  
		}
		// The caller sends only device manager views here, so this cast holds.
		BHoneywellBacnetDeviceManager devMgr = (BHoneywellBacnetDeviceManager)activeView;
		devMgr.getModel().getTable().repaint();

	}			
			
}
