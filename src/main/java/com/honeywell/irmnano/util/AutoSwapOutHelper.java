/*
 * Schedules a delayed auto-swap for an IRM BACnet device, and keeps the proxy data and the program
 * slot flags in step with the device's auto-swap setting. startTheTimerToAutoSwapOut cancels the
 * task held in timerTask before performUnload schedules a fresh one, so each new request restarts
 * the one-minute countdown. When the task fires, it checks that the station and user service are
 * running. It then either restarts the program's timer, if a job is in progress, or runs a batch
 * swap. The remaining methods copy metadata from the control manager into the proxy data, rebuild
 * a missing program proxy from it, and set the transient flag and program timers per device.
 */
package com.honeywell.irmnano.util;

import com.honeywell.irmnano.manager.BIIrmProgram;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.BIrmProxyDataComponent;
import com.honeywell.irmnano.manager.BNanoProgramProxy;

import java.util.Timer;
import java.util.TimerTask;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.user.BUserService;

public class AutoSwapOutHelper
{

	/**
	 * Delay in milliseconds before a scheduled swap runs: 1 * 60 * 1000 = 60,000.
	 */
	private static final int UNLOAD_TIME = 1 * 60 * 1000; // 1 min.
	/**
	 * Task most recently scheduled by startTheTimerToAutoSwapOut; stays null until a schedule
	 * happens while a station exists.
	 */
	private TimerTask timerTask = null;
	
	/**
	 * Cancelling first means repeated calls within the minute push the swap back. With no station,
	 * nothing new is scheduled and timerTask keeps the cancelled task.
	 */
	public void startTheTimerToAutoSwapOut(BIrmBacnetDevice irmDevice)
	{
		if (timerTask != null) 
		{
			timerTask.cancel();
		}

		if (Sys.getStation() != null) 
		{
			timerTask = performUnload(UNLOAD_TIME, irmDevice);
		}
	}
	
	public TimerTask getTimerTask()
	{
		return timerTask;
	}
	
	/**
	 * Stores the given task, after cancelling the held one, only when a task is already held; if
	 * timerTask is null the argument is ignored.
	 */
	public void setTimerTask(TimerTask timerTask)
	{
		if (null != this.timerTask)
		{
			this.timerTask.cancel();
			this.timerTask = timerTask;
		}
	}

	/**
	 * Each call creates its own named Timer and schedules the task once, after unloadTime
	 * milliseconds; cancelling the returned task stops it from running.
	 */
	public TimerTask performUnload(int unloadTime, BIrmBacnetDevice irmDevice) 
	{
		UnloadTask objUnLoadTask = new UnloadTask(irmDevice);
		
		Timer objCommonTimer = new Timer("Auto swap timer");
		objCommonTimer.schedule(objUnLoadTask, unloadTime);
		return objUnLoadTask;
	}
	
	/**
	 * Static, so the task holds only the device reference and not the helper.
	 */
	private static class UnloadTask extends TimerTask {

		private BIrmBacnetDevice device;
		
		public UnloadTask(BIrmBacnetDevice irmDevice){
			device = irmDevice;
		}
		
		@Override
		public void run() {
			// A task that fires while no station exists, or while the user service is missing or
			// not running, does nothing.
			if (Sys.getStation() != null) {
				BComponent service = Sys.getService(BUserService.TYPE);
				if (service != null && service.isRunning()) {
					autoSwapTheDevice();
				}
			}
		}

		/**
		 * Three outcomes. With no program (the device is null, not running, or has auto-swap
		 * disabled) nothing happens. A job in progress restarts the program's timer instead of
		 * swapping. Otherwise the batch swap runs only if the control manager exists, its project
		 * is not empty and its application type is valid.
		 */
		private void autoSwapTheDevice()
		{
			BIrmProgram irmProgram = null;
			if (null != device && device.isRunning() && device.getIrmConfig().getAutoSwapEnable())
			{
				irmProgram = device.getIrmProgram();
			}

			if (null != irmProgram && irmProgram.isJobInProgress())
			{
				irmProgram.stopTheActiveTimer();
				irmProgram.startTheNewTimer();
			}
			else if (null != irmProgram && null != irmProgram.getControlManager()
			    && !irmProgram.getControlManager().isProjectEmpty()
					&& irmProgram.getControlManager().isApplicationTypeValid())
			{
				irmProgram.doBatchSwap(device);
			}
		}
	}
	
	/**
	 * Rebuilds the proxy from the stored proxy data only when the device has no BIIrmProgram
	 * child, auto-swap is enabled and the program was not deleted by hand. SlotPath.escape turns
	 * the stored name into a legal slot name.
	 */
	public void addIrmProxyIfNotPresent(BIrmBacnetDevice device)
	{
		BIrmProxyDataComponent irmProxy = device.getIrmProxyDataComponent();
		String proxyName = irmProxy.getIrmProgramName();

		if (device.getChildren(BIIrmProgram.class).length == 0 && device.getIrmConfig().getAutoSwapEnable() && 
				!irmProxy.getIsIrmProgramManuallyDeleted())
		{
			BNanoProgramProxy nanoProxy = new BNanoProgramProxy();
			nanoProxy.setApplicationType(irmProxy.getApplicationType());
			nanoProxy.setAuthor(irmProxy.getAuthor());
			nanoProxy.setDescription(irmProxy.getDescription());
			nanoProxy.setLastCommissioned(irmProxy.getLastCommissioned());
			nanoProxy.setLastProgramChange(irmProxy.getLastProgramChange());
			device.add(SlotPath.escape(proxyName), nanoProxy);
		}
	}

	/**
	 * Per device, the flags are updated before that device's program timer is started or stopped
	 * according to its auto-swap setting. Devices without a program get neither step.
	 */
	public void updateAllTheIrmProgramFlags(BIrmBacnetDevice[] bacnetDevicesFromNetwork)
	{
		for (BIrmBacnetDevice irmDevice : bacnetDevicesFromNetwork)
		{
			updateTheIrmProgramFlags(irmDevice);
			BIrmProgram irmProgram = irmDevice.getIrmProgram();
			if (null != irmProgram)
			{
				if (irmDevice.getIrmConfig().getAutoSwapEnable())
				{
					irmProgram.startTheNewTimer();
				}
				else
				{
					irmProgram.stopTheActiveTimer();
				}
			}
		}
	}

	public void updateTheIrmProgramFlags(BIrmBacnetDevice irmDevice)
	{
		BIrmProgram irmProgram = irmDevice.getIrmProgram();
		if (null != irmProgram)
		{
			// A program without a control manager is treated as having no valid application type.
			boolean addTransient = null != irmProgram.getControlManager()
			    && irmProgram.getControlManager().isApplicationTypeValid();
			// The flag targets the device's own slot that holds the program, found by the
			// program's name.
			Property prop = irmDevice.getProperty(irmDevice.getIrmProgram().getName());
			boolean autoSwapEnable = irmDevice.getIrmConfig().getAutoSwapEnable();

			// set or clear the transient flag (2) on the program slot
			int newFlags = (autoSwapEnable && addTransient) ? irmDevice.getFlags(prop) | 2 : irmDevice
			    .getFlags(prop)
			    & ~2;
			// Only bit 2 changes. For example, flags 4 become 4 | 2 = 6 when both conditions hold,
			// and 6 becomes 6 & ~2 = 4 otherwise.
			irmDevice.setFlags(prop, newFlags);
		}
	}

	/**
	 * The copied values are what addIrmProxyIfNotPresent later uses to rebuild the proxy. Nothing
	 * changes when the program or its control manager is missing.
	 */
	public void handleToolsUpdateCase(BIrmBacnetDevice irmDevice)
	{
		BIrmProgram irmProgram = irmDevice.getIrmProgram();
		if (irmProgram != null)
		{
			BIrmControlManager cntrlManager = irmProgram.getControlManager();
			if (cntrlManager != null)
			{
				irmDevice.getIrmProxyDataComponent().setAuthor(cntrlManager.getAuthor());
				irmDevice.getIrmProxyDataComponent().setDescription(cntrlManager.getDescription());
				irmDevice.getIrmProxyDataComponent().setLastCommissioned(cntrlManager.getLastCommissioned());
				irmDevice.getIrmProxyDataComponent().setLastProgramChange(cntrlManager.getLastProgramChange());
			}
		}
	}
	
	// On template add, Import will not be done. Only proxy will be synched with the tools update.
	public void updatedeviceIrmProxyOntemplateAdd(BIrmBacnetDevice bIrmBacnetDevice) {
		handleToolsUpdateCase(bIrmBacnetDevice);
	}
}
