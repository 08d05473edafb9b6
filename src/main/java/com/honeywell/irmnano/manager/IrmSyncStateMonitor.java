/*
 * Tracks whether the controller's program matches the project for one BIrmBacnetDevice, and shows
 * the result as sync-state text and icons. A Timer runs a task that, when the device may be
 * processed online, calls runUpdateSyncState. That method reads the controller's Control and UI
 * CRCs, either from a device-object property or from the root child descriptor. verifyMasterCrc
 * and compareCRCs then combine them and compare them with the program CRC or the stored master
 * CRC. The result, with emptiness and modification flags, becomes a NanoSyncState that
 * setSynchronizationInfo caches and pushes to the device, control manager and icons. Each run
 * reschedules itself, and failures fall back to UNKNOWN with a retry.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.modelfeature.BDeviceConfigDataModel;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.protocol.NanoChildDescriptor;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.LexiconUtil;
import com.tridium.bacnet.stack.BacnetStackException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.config.BBacnetConfigDeviceExt;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.bacnet.enums.BBacnetSegmentation;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.naming.SlotPath;
import javax.baja.sync.ProxyBroker;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;

/**
 *
 * Monitors the synchronization state between the controller and the IRM device database.
 *
 * Its mainly about:
 * <ul>
 * <li>Verify the Control and UI Crc</li>
 * <li>Update and store these crc in the IRM Device</li>
 * <li>Verify the master crc</li>
 * </ul>
 */
public class IrmSyncStateMonitor
{

	/**
	 * Device whose state is read and whose sync text, icons and CRC properties are written; the
	 * constructor rejects null, so this is set for the monitor's whole life.
	 */
	private final BIrmBacnetDevice irmDevice;

	/*
	 * Timer of the pending sync state update, cancelled when a new update is triggered
	 */
	private Timer runUpdateSyncStateTimer;

	/**
	 * used within {@link #triggerRunUpdateSyncState(boolean, int)}
	 */
	private boolean doUpdateCrc;
	/** true until the environment has been read from the controller once */
	private boolean firstGetEnvironment = true;
	/**
	 * Suffix shared by the log messages that report a scheduled update being skipped because the
	 * device is offline.
	 */
	private static final String SYNC_UPDATE_TRIGGER_RUN_UPDATE_SYNC_STATE = "sync update(triggerRunUpdateSyncState)";

	/**
	 * last sync state set by {@link #setSynchronizationInfo(NanoSyncState)}
	 */
	private NanoSyncState projectSyncState = null;


	/**
	 * Lock held for the body of runUpdateSyncState, so a timer run and a direct call cannot
	 * interleave the CRC read, the comparison and the publishing of the state.
	 */
	private final Object mutexVerifySyncObj = new Object();

	/**
	 * Combined CRC from the previous controller read. When a new read differs and no CRC update is
	 * requested, verifyMasterCrc clears the controller info. It starts at zero and can be
	 * overwritten through setLastControllerCRC.
	 */
	private long lastControllerCRC=0;
	/**
	 * Time-of-day value of the last application software version refresh, compared with the
	 * current time of day in runUpdateSyncState.
	 */
	private long lastWhenDeviceApplStatusUpdated;
	/**
	 * 60 × 60 × 1000 = 3,600,000 ms.
	 */
	private static final long ONE_HOUR_IN_MILLI_SECONDS = 3600000;

	/**
	 * Control-manager icons chosen in setIrmDeviceAndControlManagerIcon; several states share the
	 * same standard image.
	 */
	private static final BIcon UNDEFINED_ICON = BIcon.std( "ok.png" );
	private static final BIcon IN_SYNC_ICON = BIcon.std( "ok.png" );
	private static final BIcon PRJ_MODIFIED_ICON = BIcon.std( "download.png" );
	private static final BIcon CTLR_MODIFIED_ICON = BIcon.std( "upload.png" );
	private static final BIcon OUT_OF_SYNC_ICON = BIcon.std( "reorder.png" );
    private static final BIcon CONTROLLER_EMPTY_ICON = BIcon.std( "download.png" );

    /**
     * Device icons come in pairs, and each device-icon setter picks one of the pair from
     * getIsSwappedOut.
     */
    public static final BIcon NORMAL_STATE_ICON                                       = BIcon.make( "local:|module://honIrmConfig/res/deviceIcons/normalState.png" );
    public static final BIcon NORMAL_STATE_SWAPPED_IN_ICON                            = BIcon.make( "local:|module://honIrmConfig/res/deviceIcons/normalStateSwappedin.png" );
    public static final BIcon DEVICE_IN_SYNC_ICON                                     = BIcon.make( "local:|module://honIrmConfig/res/deviceIcons/deviceInSync.png" );
    public static final BIcon DEVICE_IN_SYNC_SWAPPED_IN_ICON                          = BIcon.make( "local:|module://honIrmConfig/res/deviceIcons/deviceInSyncSwappedIn.png" );
    public static final BIcon DEVICE_OUT_OF_SYNC_ICON                                 = BIcon.make( "local:|module://honIrmConfig/res/deviceIcons/deviceOutOfSync.png" );
    public static final BIcon DEVICE_OUT_OF_SYNC_SWAPPED_IN_ICON                      = BIcon.make( "local:|module://honIrmConfig/res/deviceIcons/deviceOutOfSyncSwappedIn.png" );
    public static final BIcon PROJECT_HAS_MODIFICATIONS_ICON                          = BIcon.make( "local:|module://honIrmConfig/res/deviceIcons/projectHasModification.png" );
    public static final BIcon PROJECT_HAS_MODIFICATIONS_SWAPPED_IN_ICON               = BIcon.make( "local:|module://honIrmConfig/res/deviceIcons/projectHasModificationSwappedIn.png" );
    public static final BIcon CONTROLLER_DIFFERS_FROM_PROJECT_ICON                    = BIcon.make( "local:|module://honIrmConfig/res/deviceIcons/controllerDiffersFromProject.png" );
    public static final BIcon CONTROLLER_DIFFERS_FROM_PROJECT_SWAPPED_IN_ICON         = BIcon.make( "local:|module://honIrmConfig/res/deviceIcons/controllerDiffersFromProjectSwappedIn.png" );
    public static final BIcon BACNET_OBJECT_MODIFIED_ICON                             = BIcon.make( "local:|module://honIrmConfig/res/deviceIcons/bacnetObjectModified.png" );
    public static final BIcon BACNET_OBJECT_MODIFIED_SWAPPED_IN_ICON                  = BIcon.make( "local:|module://honIrmConfig/res/deviceIcons/bacnetObjectModifiedSwappedIN.png" );
    public static final BIcon PROJECT_MODIFIED_AND_BACNET_OBJECT_CHANGED_ICON         = BIcon.make( "local:|module://honIrmConfig/res/deviceIcons/ProjectModifiedAndBacnetObjectChanged.png" );
    public static final BIcon PROJECT_MODIFIED_AND_BACNET_OBJECT_CHANGED_SWAPPED_IN_ICON   = BIcon.make( "local:|module://honIrmConfig/res/deviceIcons/ProjectModifiedAndBacnetObjectChangedSwappedIn.png" );


	/**
	 * General log for scheduling and state changes; CRC details go to the separate crc logger,
	 * which can be enabled on its own.
	 */
	private static final Logger LOG = Logger.getLogger( "honIrmConfig.manager" );
	private static final Logger LOG_CRC = Logger.getLogger( "honIrmConfig.manager.crc" );

	private static final String LOG_CLASS_PREFIX = IrmSyncStateMonitor.class.getSimpleName();
	/**
	 * Level used by most trace messages; the isLoggable checks against it skip building the
	 * messages and the caller-stack exception when tracing is off.
	 */
	private static final Level LOG_LEVEL = Level.FINEST;

	/**
	 * Binds the monitor to one device; a null device throws IllegalStateException at once.
	 */
	public IrmSyncStateMonitor( BIrmBacnetDevice irmDevice )
	{
		if ( null == irmDevice )
		{
			//invalid use
			throw new IllegalStateException();
		}

		this.irmDevice = irmDevice;
	}

	/**
	 * Device name for log prefixes, unescaped from its slot-path form; a null name yields an empty
	 * string.
	 */
	private String currentDeviceName()
	{
		String devName = irmDevice.getName();
		if ( null == devName )
		{
			return "";
		}
		else
		{
			return SlotPath.unescape(devName);
		}
	}

	/**
	 * Stopped or reported offline. Every entry point checks this first and sets UNKNOWN instead of
	 * talking to the controller.
	 */
	private boolean isDeviceOffline()
	{
		return irmDevice.isStopped() || irmDevice.isDeviceOffline();
	}

	/**
	 * A swapped-out device yields no program, so every program-based step (control manager,
	 * folders, program CRC) is skipped and comparisons fall back to the stored master CRC.
	 */
	private BIrmProgram getIrmProgram()
	{
		if ( irmDevice.getIsSwappedOut() )
		{
			return null;
		}
		else
		{
			return irmDevice.getIrmProgram();
		}
	}

	/**
	 * Null when the device is swapped out or has no program; each caller checks for null.
	 */
	private BIrmControlManager getControlManager()
	{
		BIrmProgram irmProgram = getIrmProgram();

		if ( irmProgram == null )
		{
			return null;
		}
		else
		{
			return irmProgram.getControlManager();
		}
	}


	/*
	 * If online, schedules runUpdateSyncState to run after the given timeout; if the device is offline the status is set
	 * to UNKNOWN. A previously scheduled timer is cancelled and replaced by the new one.
	 */
	public void triggerRunUpdateSyncState( boolean doUpdateCrc, int timeout )
	{
		// Built once per call and captured by the timer task below for its own log lines.
		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX
				+ ".triggerRunUpdateSyncState:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
		// Only one pending run is kept. An existing timer is cancelled, except when it was armed
		// with a CRC update and the new request has none; then the call returns and the pending
		// CRC update is not replaced by a plain check.
		if ( runUpdateSyncStateTimer != null )
		{
			if ( this.doUpdateCrc && !doUpdateCrc )
			{
				// keep the pending job that was scheduled with doUpdateCRC=true
				LOG.log(Level.FINEST, "Previous timer task scheduled with doUpdateCRC as true, current one with false,skipping sync update(triggerRunUpdateSyncState)");
				return;
			}

			// A cancelled java.util.Timer cannot schedule again, so a new Timer is created below
			// for every schedule.
			runUpdateSyncStateTimer.cancel();
		}

		// When offline nothing is scheduled, so the periodic cycle stops until this method is
		// called again while the device is online.
		if ( isDeviceOffline() )
		{
			LOG.log(Level.FINEST, "Device stopped/disabled/not-configured, setting sync status as UNKNOWN, skipping " + SYNC_UPDATE_TRIGGER_RUN_UPDATE_SYNC_STATE);
			setSynchronizationInfo( NanoSyncState.UNKNOWN );
		}
		else  //device online
		{
			if (LOG.isLoggable(LOG_LEVEL))
			{
				// Formats the delay for the log only; for example, 300000 ms shows as 0:05:00.000.
				BRelTime rtTimeout = BRelTime.make(timeout);
				String strTimeout = String.format( "%d:%02d:%02d.%03d"
						, rtTimeout.getHours()
						, rtTimeout.getMinutesPart()
						, rtTimeout.getSecondsPart()
						, rtTimeout.getMillisPart()
						);
				// The Exception argument only records the caller's stack trace in the log; nothing
				// is thrown.
				LOG.log( LOG_LEVEL, MessageFormat.format("{0} device is online: isSwappedOut[{1}] doUpdateCrc[{2}] timeout[{3}]"
						, LOG_MSG_PREFIX
						, irmDevice.getIsSwappedOut()
						, doUpdateCrc
						, strTimeout
						)
						, new Exception("caller") );
			}

			// Kept in the field so a later trigger can see that a CRC update is pending, and so
			// the task reads it when it fires.
			this.doUpdateCrc = doUpdateCrc;

			runUpdateSyncStateTimer = new Timer( "Irm sync state timer" );

			TimerTask timerTask = new TimerTask()
			{
				@Override
				public void run()
				{

					// Checked again when the task fires, since the device may have gone offline
					// during the delay.
					if ( isDeviceOffline() )
					{
						LOG.finest( "Device stopped/disabled/not-configured, setting sync status as UNKNOWN, skipping " + SYNC_UPDATE_TRIGGER_RUN_UPDATE_SYNC_STATE);
						setSynchronizationInfo( NanoSyncState.UNKNOWN );
						return;
					}

					try
					{
						NanoJobManager jobManager = irmDevice.getNanoJobManager();


						// A missing job manager is only logged and no next run is scheduled, so
						// the cycle ends here until triggered again.
						if ( null == jobManager )
						{
							LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[] { LOG_CLASS_PREFIX, "run()" } ));
						}

						else
						{
							boolean crcUpdatePending = false;
							// When online processing is not allowed, no check runs this time, and
							// a requested CRC update is carried into the next schedule instead.
							if ( irmDevice.canPassForOnlineProcessing() )
							{
								// The flag is taken and cleared before the run, so a trigger made
								// during the run is not blocked by this already-consumed CRC
								// request.
								boolean updateCrc = IrmSyncStateMonitor.this.doUpdateCrc;
								IrmSyncStateMonitor.this.doUpdateCrc = false;


								// A full check runs only when a CRC update is due, a ProxyBroker
								// is subscribed to one of the related components, or the device is
								// swapped out; otherwise this run only updates the password status
								// and environment and reschedules.
								if (updateCrc || isIrmComponentWbViewOpened() || irmDevice.getIsSwappedOut())
								{
									runUpdateSyncState(updateCrc, 1);
								}
								// Reaching this point without an exception marks the password
								// status good; a proprietary reject in the catch below marks it
								// bad.
								irmDevice.setPasswordStatus(true);


								if ( !irmDevice.getIsSwappedOut() )
								{
									// The environment is read once per monitor. The flag is
									// cleared only when a control manager existed, so later runs
									// retry until one does; setFirstGetEnvironment can re-arm it.
									if (firstGetEnvironment)
									{
										// the environment is read only on the first run
										BIrmControlManager controlManager = getControlManager();
										if ( controlManager != null )
										{
											controlManager.runGetEnvironment();
											firstGetEnvironment = false;

											if ( irmDevice.isDeviceMatched() )
											{
												irmDevice.setDeviceMatched( false );
											}
										}
									}
								}
							}
							else //canPassForOnlineProcessing() is false
							{
								// Carried into the next trigger so the skipped CRC update is
								// requested again.
								crcUpdatePending = IrmSyncStateMonitor.this.doUpdateCrc;
								if ( IrmSyncStateMonitor.this.doUpdateCrc ) //a CRC update was requested but is skipped, so log it
								{
									LOG.severe( "runUpdateSyncState was not executed due to canPassForOnlineProcessing false" );
								}
							}

							// Next run after one hour (3,600,000 ms) for a swapped-out device, or
							// five minutes (300,000 ms) otherwise.
							int timeTillNextRun = (3600000); //MILI_SEC_IN_AN_HOUR;
							if (!irmDevice.getIsSwappedOut())
							{
								timeTillNextRun = (300000); //MILI_SEC_IN_FIVE_MINS;
							}
							// Rescheduling from inside the task cancels this task's own Timer and
							// creates a new one, so one chain of runs continues per monitor.
							triggerRunUpdateSyncState( crcUpdatePending, timeTillNextRun);
						}
					}
					catch ( BacnetStackException e )
					{
						// An invoke-ID send failure switches the device to segmentedBoth and
						// retries after 3,000 ms; the equals check limits this to devices not
						// already on segmentedBoth. Other stack errors give UNKNOWN and a retry
						// after 120,000 ms (two minutes).
						String errMsg = e.getMessage();
						if ( errMsg.startsWith( "Cannot send packet: invoke ID ") && !irmDevice.getSegmentationSupported().equals( BBacnetSegmentation.segmentedBoth) )
						{
							irmDevice.setSegmentationSupported( BBacnetSegmentation.segmentedBoth, null );
							triggerRunUpdateSyncState( false, 3000 );
						}
						else
						{
							if ( LOG.isLoggable( Level.FINEST ) )
							{
								LOG.finest( LOG_MSG_PREFIX + " " + e );
							}

							setSynchronizationInfo( NanoSyncState.UNKNOWN );
							triggerRunUpdateSyncState( false, 120000); //MILI_SEC_IN_TWO_MINS );
						}
					}
					catch ( IrmProgramException e )
					{
						// Offline engineering mode is not logged as severe. The password status is
						// set false only for the reject that names a possibly wrong password;
						// every IrmProgramException then gives UNKNOWN and a two-minute retry.
						if ( ( e.getNanoError() != NanoError.OFFLINE_ENGINEERING_MODE ) && LOG.isLoggable( Level.SEVERE ) )
						{
							LOG.log( Level.SEVERE, MessageFormat.format( "{0} {1}", LOG_MSG_PREFIX, e ) );
						}
						if ( e.getNanoError() == NanoError.COMMUNICATION_REJECT_PROPRIETARY_MAYBE_WRONG_PASSWORD)
						{
							irmDevice.setPasswordStatus(false);
						}
						setSynchronizationInfo( NanoSyncState.UNKNOWN );
						triggerRunUpdateSyncState( false, 120000 ); //MILI_SEC_IN_TWO_MINS );
					}

					catch(Exception e )
					{
						// Any other failure is logged with its stack trace, then the state falls
						// back to UNKNOWN and the check is retried after two minutes.
						if ( LOG.isLoggable( Level.SEVERE ) )
						{
							LOG.log( Level.SEVERE, MessageFormat.format( "{0} stacktrace:", LOG_MSG_PREFIX ), e );
						}
						else if ( LOG.isLoggable( Level.SEVERE ) )
						{
							LOG.log( Level.SEVERE, MessageFormat.format( "{0} {1}", LOG_MSG_PREFIX, e ) );
						}
						setSynchronizationInfo( NanoSyncState.UNKNOWN );
						triggerRunUpdateSyncState( false, 120000 );  //MILI_SEC_IN_TWO_MINS );
					}
				}
			};
			// Runs once after timeout ms; repetition comes only from the task calling
			// triggerRunUpdateSyncState again.
			runUpdateSyncStateTimer.schedule( timerTask, timeout );
		}
	}




	/**
	 * @param doUpdateCrc - store the CRC received from the controller in the database
	 * @param tries - number of tries for getting crc
	 * @throws Exception
	 */
	public void runUpdateSyncState( boolean doUpdateCrc, int tries ) throws Exception
	{
		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX
				+ ".runUpdateSyncState:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
		// An offline device gets UNKNOWN without any controller access.
		if ( isDeviceOffline() )
		{
			LOG.log(Level.FINEST,  "Device stopped/disabled/not-configured, setting sync status as UNKNOWN (updateSyncStatus)" );
			setSynchronizationInfo( NanoSyncState.UNKNOWN );
			return;
		}

		// Refreshes the application software version when the stored time-of-day value is more
		// than an hour away from the current one, in either direction. For example, stored 23:30
		// (84,600,000) and now 00:10 (600,000) differ by 84,000,000, which is over 3,600,000, so
		// it refreshes.
		if(Math.abs(lastWhenDeviceApplStatusUpdated - BAbsTime.now().getTimeOfDayMillis()) > ONE_HOUR_IN_MILLI_SECONDS)
		{
			// Calls at every one hour to update Application Software version from BACNet Device Object property 'applicationSoftwareVersion'.
			irmDevice.updateApplicationSoftwareVersionInDeviceObject();
			lastWhenDeviceApplStatusUpdated = BAbsTime.now().getTimeOfDayMillis();
		}


		if (LOG.isLoggable( LOG_LEVEL ))
		{
			LOG.log( LOG_LEVEL, MessageFormat.format("{0} device is online: isSwappedOut[{1}] doUpdateCrc[{2}] tries[{3}]"
					, LOG_MSG_PREFIX
					, irmDevice.getIsSwappedOut()
					, doUpdateCrc
					, tries
					)
					, new Exception("caller") );
		}


		// Reading the project flags, checking CRCs and publishing the state all happen under one
		// lock, so two checks never interleave.
		synchronized ( mutexVerifySyncObj )
		{
			// Read before the CRC check and passed both to updateTimestamp and to
			// NanoSyncState.make.
			boolean projectModified = irmDevice.isProjectModified();

			BIrmControlManager controlManager = getControlManager();


			if ( controlManager != null )
			{
				controlManager.updateTimestamp( doUpdateCrc, projectModified );
			}

			NanoSyncState nanoSyncState;
			// A swapped-out device with no initialised master CRC has nothing to compare with, so
			// the controller is not read and the state is UNKNOWN.
			if ( !irmDevice.getMasterCrcIsInit() && irmDevice.getIsSwappedOut() )
			{
				// swapped-out device without initialized master CRC: status is UNKNOWN
				nanoSyncState = NanoSyncState.UNKNOWN;

				if ( LOG.isLoggable( LOG_LEVEL ) )
				{
					LOG.finest( MessageFormat.format("{0} device is online: master CRC not init and device swapped out: syncState[{1}]"
							, LOG_MSG_PREFIX
							, nanoSyncState
							)
							);
				}
			}
			else
			{
				boolean isProjectEmpty = irmDevice.isProjectEmpty();

				// verifyMasterCrc stores the controller-empty flag on the device, and that happens
				// before isControllerEmpty is read on the next line.
				boolean isMasterCRCMatch = verifyMasterCrc( doUpdateCrc, isProjectEmpty );

				boolean isControllerEmpty = irmDevice.isControllerEmpty();
				if ( controlManager != null )
				{
					//check hardware compatibility of the controller
					controlManager.showControllerInfoAndCheckHwCompatibility();
				}

				// The update flag passed to make is also true when the controller is empty; tries
				// is passed through unchanged.
				nanoSyncState = NanoSyncState.make( isControllerEmpty,
						isMasterCRCMatch, isProjectEmpty, projectModified,
						irmDevice, doUpdateCrc || isControllerEmpty, tries );
				if ( LOG.isLoggable( LOG_LEVEL ) )
				{
					LOG.finest( MessageFormat.format("{0} device is online: isControllerEmpty[{1}] isMasterCRCMatch[{2}] isProjectEmpty[{3}] projectModified[{4}] syncState[{5}]"
							, LOG_MSG_PREFIX
							, isControllerEmpty
							, isMasterCRCMatch
							, isProjectEmpty
							, projectModified
							, nanoSyncState
							)
							);
				}
			}

			// Published even when unchanged; setSynchronizationInfo itself drops repeats.
			setSynchronizationInfo( nanoSyncState );

		}

	}

	/**
	 * Caches the state and pushes it to the control manager, the icons and the device's display
	 * text. A repeat of the cached state is ignored unless the device's text starts with '*',
	 * which forces a rewrite. resetProjectSyncState clears the cache, so the next call always goes
	 * through.
	 */
	public void setSynchronizationInfo( NanoSyncState syncState )
	{
		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX
				+ ".setSynchronizationInfo:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
		if ( ( syncState == getProjectSyncState() ) && ( !irmDevice.getSyncState().startsWith( "*" ) ))
		{
			if ( LOG.isLoggable( LOG_LEVEL ) )
			{
				LOG.finest( MessageFormat.format("{0} syncState [{1}] already set", LOG_MSG_PREFIX, syncState ));
			}
		}
		else
		{
			if ( LOG.isLoggable( LOG_LEVEL ) )
			{
				LOG.finest( MessageFormat.format("{0} change syncState from [{1}] to [{2}]"
						,LOG_MSG_PREFIX
						, projectSyncState
						, syncState
						)
						);
			}

			// The cache is updated first, so getProjectSyncState already reports the new state
			// while the manager and icons are updated.
			projectSyncState = syncState;
			setControlMangerSyncState(syncState);

			// The device stores the lexicon display text; setControlManagerSyncState maps such a
			// text back to its enum.
			irmDevice.setSyncState( LexiconUtil.getDisplayText( syncState ) );
		}
	}

	/**
	 * @return holds the synchronization states of NanoProject and controller
	 */
	public NanoSyncState getProjectSyncState()
	{
		// Null until a state is first set, and again after resetProjectSyncState.
		return projectSyncState;
	}


	/**
	 * After this, the next setSynchronizationInfo republishes even if the state is the same as
	 * before.
	 */
	public void resetProjectSyncState()
	{
		projectSyncState = null;
	}


	/**
	 * Replaces the last seen controller CRC. The next read that differs from it clears controller
	 * info unless a CRC update is requested.
	 */
	public void setLastControllerCRC( long lastControllerCRC )
	{
		this.lastControllerCRC = lastControllerCRC;
	}


	/*
	 * Compares the CRCs received from the controller with the project (or, without a program, with the stored master crc)
	 * and keeps the device's master crc in line with the program crc
	 */
	private boolean compareCRCs( BIrmProgram irmProgram, int controlCrc, int uiCrc, long newCRC )
	{
		long masterCrc;
		boolean crcMatching = false;
		// Without a program, the result is plain equality of the combined controller CRC with the
		// stored master CRC.
		if ( null == irmProgram )
		{
			// no program available: compare against the stored master crc
			masterCrc = irmDevice.getMasterCrc();
			crcMatching = ( masterCrc == newCRC );
		}
		else
		{
			masterCrc = irmProgram.getCrc();

			// store the program crc as master crc of the device and mark it initialized
			if ( !irmDevice.getMasterCrcIsInit() || irmDevice.getMasterCrc() != masterCrc )
			{
				irmDevice.setMasterCrc( masterCrc );
				irmDevice.setMasterCrcIsInit( true );
			}

			// compare the controller's Control and UI crc with the program
			crcMatching = irmProgram.nx().isNanoCrcMatching( controlCrc, uiCrc );
		}

		// The log reads Control from the upper 32 bits and UI from the lower 32 bits of the master
		// CRC. For example, 0x0000000500000007 logs CONTROL 5 and UI 7. The lines are written at
		// FINEST behind a FINE check.
		if ( LOG_CRC.isLoggable( Level.FINE ) )
		{
			LOG_CRC.finest( "CRC Received for the Device '" + currentDeviceName() + "' - CONTROL: " + controlCrc + " - UI: "
					+ uiCrc );
			LOG_CRC.finest( "Device '" + currentDeviceName() + "'- is CRC MATCHING '" + crcMatching
					+ "', last stored CRC in the database CONTROL: '" + ( masterCrc >> 32 )
					+ "' - UI: '" + ( masterCrc & 0xFFFFFFFFL ) + "'" );
			LOG_CRC.finest( "Device '" + currentDeviceName() + "' - doUpdateCrc '" + doUpdateCrc + "'" );
		}
		return crcMatching;
	}


	/**
	 * True as soon as a ProxyBroker subscriber is found, checked in order on the device, its
	 * network, the control manager, and then each IRM-supported folder that is a component. False
	 * when none has one or there is no program.
	 */
	private boolean isIrmComponentWbViewOpened()
	{
		if ( isIrmComponentProxyBrokerSubscribed( irmDevice ) )
		{
			return true;
		}
		else
		{
			BDeviceNetwork network = irmDevice.getNetwork();
			if ( isIrmComponentProxyBrokerSubscribed( network ) )
			{
				return true;
			}
		}

		BIrmControlManager controlManager = getControlManager();

		if ( isIrmComponentProxyBrokerSubscribed( controlManager ) )
		{
			return true;
		}
		else
		{
			BIrmProgram irmProgram = getIrmProgram();
			if ( irmProgram == null )
			{
				return false;
			}
			else
			{
				// Folders that are not BComponent cannot have subscribers and are skipped.
				List<IIrmFolder> irmSupportedFolders = irmProgram.getIRMSupportedFolders();

				for ( IIrmFolder irmSupportedFolder: irmSupportedFolders )
				{
					if ( ( ( irmSupportedFolder instanceof BComponent ) && isIrmComponentProxyBrokerSubscribed(
							(BComponent) irmSupportedFolder ) ) )
					{
						return true;
					}
				}

			}
		}
		return false;
	}


	/**
	 * A null component gives false; otherwise true on the first subscriber that is a ProxyBroker.
	 */
	private boolean isIrmComponentProxyBrokerSubscribed( BComponent component )
	{
		if ( component == null )
		{
			return false;
		}
		else
		{
			for ( Subscriber subscriber: component.getSubscribers() )
			{
				if ( (Object) subscriber instanceof ProxyBroker )
				{
					return true;
				}
			}
			return false;
		}
	}



	/**
	 * master crc = crc received from database
	 */
	private boolean verifyMasterCrc( boolean doUpdateCrc, boolean isProjectEmpty ) throws Exception
	{
		BIrmProgram irmProgram = getIrmProgram();
		BIrmControlManager controlManager = getControlManager();

		boolean crcMatching = false;
		// Filled by runGetChildren on the other read path; only its first entry, the root,
		// supplies CRCs.
		final List<NanoChildDescriptor> rootElements = new ArrayList<>();
		boolean isControllerEmpty = false;

		// Both stay zero when nothing is read, and the combined CRC is then built from the zeros.
		int controlCrc = 0;
		int uiCrc = 0;

		// When the program's model and controller version support feature 48, the CRCs come from a
		// device-object property; otherwise the controller is asked for its root children.
		if ( irmProgram != null && irmProgram.isFeatureSupported(DeviceModelEnum.make(irmProgram.getControlManager().getModelName()),
			irmProgram.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(48)) )
		{
			BDeviceConfigDataModel deviceDataModel = readCRCFromDeviceObjectAndUpdateModel(irmDevice);

			if ( deviceDataModel != null )
			{
				// Bit 0x8000 of the root count flags custom children. For example, 0x8002 gives a
				// non-empty controller and 0x0002 an empty one. A null model leaves the controller
				// counted as not empty with zero CRCs.
				int rootCount = deviceDataModel.getRootCount().getInt();
				boolean hasCustomChildren = (rootCount & 0x8000) != 0;
				isControllerEmpty = !hasCustomChildren;
				controlCrc = deviceDataModel.getRootPrgCrc().getInt();
				uiCrc = deviceDataModel.getRootUiCrc().getInt();
			}
		}
		else
		{
			// Returns emptiness and fills rootElements; an empty list leaves both CRCs at zero.
			isControllerEmpty = BIrmControlManager.runGetChildren(irmDevice, currentDeviceName(), null, rootElements);
			if ( !rootElements.isEmpty() )
			{
				final NanoChildDescriptor root = rootElements.get( 0 );
				controlCrc = root.getControlCrc();
				uiCrc = root.getUiCrc();
			}
		}

		// Stored on the device before the comparison, so callers reading the flag afterwards see
		// this read's result.
		irmDevice.setControllerEmpty( isControllerEmpty );

		// When both project and controller are empty, the controller's CRC is adopted on a
		// mismatch whatever the caller requested.
		if ( isProjectEmpty && isControllerEmpty )
		{
			doUpdateCrc = true;
		}

		// Control and UI CRCs merged into one long for comparison and storage.
		final long newCRC = NanoExtension.combineControlCrcUiCrc( controlCrc, uiCrc );
		// A changed controller CRC without a requested update clears the control manager's
		// controller info, or sets UNKNOWN when there is no manager.
		if ( newCRC != lastControllerCRC )
		{
			lastControllerCRC = newCRC;
			if ( !doUpdateCrc )
			{
				clearControllerInfo(controlManager);
			}
		}

		crcMatching = compareCRCs( irmProgram, controlCrc, uiCrc, newCRC );
		if ( irmProgram != null )
		{
			// Records what the controller reported, whether it matched or not.
			irmProgram.setCrcReceived( newCRC );
		}

		// store the controller's crc in the database when an update is requested and the crcs differ
		if ( doUpdateCrc && !crcMatching )
		{
			// On a requested update that does not match, the controller's CRC becomes the master
			// CRC and the program's nano CRC, and the result is then counted as matching.
			LOG_CRC.fine( () -> "Updating new CRC received from controller to database for Device '" +
					currentDeviceName() + "'" );

			irmDevice.setMasterCrc( newCRC );

			if ( irmProgram != null )
			{
				irmProgram.nx().setNanoCrc( controlCrc, uiCrc );
			}

			crcMatching = true;
		}

		// Stored on the device and also returned to runUpdateSyncState.
		irmDevice.setIsMasterCRCMatch( crcMatching );
		return crcMatching;
	}



	/**
	 * Makes sure the device, its config extension and its device object are leased with slots
	 * loaded, reads proprietary1040 with retries, and decodes that component's dynamic properties
	 * into a model. Returns null for a null device or when the value is not a component. An
	 * IOException from the reads reaches runUpdateSyncState's caller.
	 */
	private BDeviceConfigDataModel readCRCFromDeviceObjectAndUpdateModel(BIrmBacnetDevice device) 
			throws IOException{

		
		final int MAX_ATTEMPTS_READ = 3;
		final long RETRY_INTERVAL_MS_READ = 500L;
		int readAttempt = 0;
		Property nonAccessVarConfigData;
		BDeviceConfigDataModel deviceConfigModel;
		BComponent deviceConfigComp;

		
		
		if (null != device) {
		    // lease and load slots where not subscribed yet
		    if (!device.isSubscribed()) {
		        // Only components that are not yet subscribed are leased and loaded, so the
		        // getters below see their children.
		        device.lease();
		        device.loadSlots();
		    }
		
		    BBacnetConfigDeviceExt config = device.getConfig();
		    if (! config.isSubscribed()) {
		        config.lease();
		        config.loadSlots();
		    }
		
		    BBacnetDeviceObject deviceObj = config.getDeviceObject();
		    if (! deviceObj.isSubscribed()) {
		        deviceObj.lease();
		        deviceObj.loadSlots();
		    }

			// Property handle for the read below; it is looked up by name on the device object.
			nonAccessVarConfigData = deviceObj.getProperty("proprietary1040");
			
			// Up to three reads, 500 ms apart, starting from an attempt count of zero.
			retryReadPropertyIfExceptionOccurs(MAX_ATTEMPTS_READ, RETRY_INTERVAL_MS_READ, readAttempt,
					deviceObj, nonAccessVarConfigData);
		
			// The value is fetched after the reads; anything other than a component makes the
			// method return null.
			BValue nonAccessVarConfigDataProp = deviceObj.get(nonAccessVarConfigData);
			if (nonAccessVarConfigDataProp instanceof BComponent) {

				deviceConfigComp = (BComponent)nonAccessVarConfigDataProp;
				Property[] deviceConfigDataProps = deviceConfigComp.getDynamicPropertiesArray();
				
				deviceConfigModel = new BDeviceConfigDataModel();
				deviceConfigModel = deviceConfigModel.decode(deviceConfigDataProps, deviceConfigComp);
				
				return deviceConfigModel;
			}

		}
		
		return null;

  }
			

		/**
		 * Calls readProperty until it succeeds or MAX_ATTEMPTS_READ failures are counted from
		 * readAttempt, sleeping RETRY_INTERVAL_MS_READ after each failure. With 3 attempts, the
		 * first two failures each sleep and retry. The third is logged, and a BacnetException is
		 * rethrown as IOException, while a NullPointerException returns after one more sleep.
		 */
		public void retryReadPropertyIfExceptionOccurs(int MAX_ATTEMPTS_READ, long RETRY_INTERVAL_MS_READ,
				int readAttempt, BBacnetDeviceObject deviceObj, Property nonAccessVarConfigData) throws IOException {
			
			while (readAttempt < MAX_ATTEMPTS_READ) {
				try {
					deviceObj.readProperty(nonAccessVarConfigData);
					break;
				} catch (BacnetException | NullPointerException e) {  // Catches exceptions from readProperty
					readAttempt++;
					if (readAttempt >= MAX_ATTEMPTS_READ) {
                        // Log the final failure; a BacnetException is re-thrown as IOException
                        LOG.log(Level.SEVERE, "Failed to readProperty after {0} attempts: {1}", new Object[] { readAttempt, e.getMessage() });
                        if (e instanceof BacnetException) {
                               throw new IOException("BacnetException during readProperty", e);
                        }
					}
					try {
						Thread.sleep(RETRY_INTERVAL_MS_READ);
					} catch (InterruptedException ie) {
						// Re-sets the interrupt flag before converting to IOException, so code
						// further up can still see the interrupt.
						Thread.currentThread().interrupt();
						throw new IOException("Interrupted during retry", ie);
					}
				}
			}
		}


	/**
	 * Without a control manager the state becomes UNKNOWN, unless the device's sync text starts
	 * with '*'; with one, the manager clears its own controller info.
	 */
	private void clearControllerInfo( BIrmControlManager controlManager )
	{
		if ( controlManager == null )
		{
			if ( !irmDevice.getSyncState().startsWith( "*" ) )
			{
				setSynchronizationInfo( NanoSyncState.UNKNOWN );
			}
		}
		else
		{
			controlManager.clearControllerInfo();
		}
	}



	/**
	 * Maps a display text back to the NanoSyncState whose lexicon text equals it, then applies it.
	 * Null or unmatched text is only logged. If several states share a text, the first in
	 * getAllStates order wins.
	 */
	public void setControlManagerSyncState( String syncState )
	{
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".setControlManagerSyncState('" + syncState + "')";

		if ( null == syncState )
		{
			LOG.warning( () -> MessageFormat.format("{0} invalid SyncState! The state was maybe reset",
					LOG_MSG_PREFIX ) );
			return;
		}


		List<NanoSyncState> foundStates = NanoSyncState.getAllStates().stream()
		.filter( state -> syncState.equals( LexiconUtil.getDisplayText( state ) ) ).collect( Collectors.toList() );

		if ( foundStates.isEmpty() )
		{
			LOG.warning( () -> MessageFormat.format("{0} invalid SyncState! could not find the correct Enum for {1}",
					LOG_MSG_PREFIX, syncState ) );
			return;
		}

		NanoSyncState syncStateEnum = foundStates.get( 0 );
		LOG.finer( () -> MessageFormat.format("{0} found {1}", LOG_MSG_PREFIX, syncStateEnum ) );


		setControlMangerSyncState( syncStateEnum );
	}


	/**
	 * Applies a state to the control manager and icons without touching the cached project state.
	 * The synchronized flag changes only when in-sync membership changes, and entering sync lets
	 * the CONTROLLER_LOST_SYNC popup show again. Icons are set even without a control manager.
	 */
	public void setControlMangerSyncState( NanoSyncState syncState )
	{
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".setSyncStateAndIcon(" + syncState + ")";

		if ( null == syncState )
		{
			LOG.warning( () -> MessageFormat.format("{0} invalid SyncState! The state was maybe reset",
					LOG_MSG_PREFIX ) );
			return;
		}

		if ( null == irmDevice )
		{
			LOG.warning( () -> MessageFormat.format("{0} device is null! cannot set SyncState and Icons then",
					LOG_MSG_PREFIX ) );
			return;
		}

		BIrmControlManager controlManager = getControlManager();

		if ( null != controlManager )
		{
			boolean inSync = NanoSyncState.getInSyncStates().contains( syncState );

			if (inSync != controlManager.getIsSynchronized())
			{
				controlManager.setIsSynchronized(inSync);
				if (inSync)
				{
					IrmProgramException.restoreShowToUser(controlManager.getPopupFilter(), NanoError.CONTROLLER_LOST_SYNC);
				}
			}


			// For UNKNOWN, the hardware compatibility result and the controller feature text are
			// cleared.
			if ( syncState == NanoSyncState.UNKNOWN )
			{
				controlManager.resetHwCompatibility();
				controlManager.setHardwareCompatibility( false );
				controlManager.setControllerHardwareFeatures( "" );
			}
		}

		if ( null != controlManager )
		{
			controlManager.setSynchronizationStatus(LexiconUtil.getDisplayText(syncState));
		}


		setIrmDeviceAndControlManagerIcon( syncState );
	}

	/**
	 * Picks one control-manager icon and one device icon per state. Several states share icons;
	 * for example, EMPTY_CTRLR uses the project-modified device icon and EMPTY_BOTH the normal
	 * one. Any state not listed, such as UNKNOWN, gets the undefined and normal icons.
	 */
	private void setIrmDeviceAndControlManagerIcon( NanoSyncState syncState )
	{
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleIconUpdate(" + syncState + ")";
		LOG.finest( () -> MessageFormat.format("{0} update device icon!", LOG_MSG_PREFIX ) );

		switch ( syncState )
		{
		case IN_SYNC:
			case EMPTY_CTRLR_IN_SYNC:
				setConrolManagerIcon( IN_SYNC_ICON );
			setInSyncDeviceIcon();
			break;

		case MODIFIED_BOTH:
			setConrolManagerIcon( OUT_OF_SYNC_ICON );
			setOutOfSyncDeviceIcon();
			break;

		case EMPTY_PROJECT:
			case CONTROLLER_MODIFIED:
				setConrolManagerIcon( CTLR_MODIFIED_ICON );
			setCtrlDiffFromProjectDeviceIcon();
			break;

		case PROJECT_MODIFIED:
			setConrolManagerIcon( PRJ_MODIFIED_ICON );
			setProjHasModificationDeviceIcon();
			break;

		case EMPTY_CTRLR:
			setConrolManagerIcon( CONTROLLER_EMPTY_ICON );
			setProjHasModificationDeviceIcon();
			break;

		case EMPTY_BOTH:
			setConrolManagerIcon( CONTROLLER_EMPTY_ICON );
			setNormalStateDeviceIcon();
			break;

		case BACNET_OBJECT_CONFIG_CHANGE:
			setConrolManagerIcon( CTLR_MODIFIED_ICON );
			setBacnetObjModifiedDeviceIcon();
			break;

		case PROJ_MOD_BACNET_OBJ_CFG_CHANGE:
			setConrolManagerIcon( OUT_OF_SYNC_ICON );
			setProjectModifiedAndBacnetObjChangedDeviceIcon();
			break;
		default:
			setConrolManagerIcon( UNDEFINED_ICON );
			setNormalStateDeviceIcon();
			break;
		}
	}



	/**
	 * Does nothing when there is no control manager, for example for a swapped-out device.
	 */
	private void setConrolManagerIcon( BIcon icon )
	{
		BIrmControlManager controlManager = getControlManager();
		if ( null != controlManager  )
		{
			controlManager.setIcon( icon );
		}
	}



	/**
	 * Like the other device-icon setters, picks one of its two icons from getIsSwappedOut and sets
	 * it on the device.
	 */
	private void setInSyncDeviceIcon()
	{
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".setInSyncDeviceIcon(" + irmDevice.getIsSwappedOut() + "):";
		LOG.finest( () -> MessageFormat.format("{0} set inSync icon", LOG_MSG_PREFIX ) );

		if ( irmDevice.getIsSwappedOut() )
		{
			irmDevice.setIcon( DEVICE_IN_SYNC_ICON );
		}
		else
		{
			irmDevice.setIcon( DEVICE_IN_SYNC_SWAPPED_IN_ICON );
		}
	}

	private void setOutOfSyncDeviceIcon()
	{
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".setOutOfSyncDeviceIcon(" + irmDevice.getIsSwappedOut() + "):";
		LOG.finest( () -> MessageFormat.format("{0} set outOfSync icon", LOG_MSG_PREFIX ) );

		if ( irmDevice.getIsSwappedOut() )
		{
			irmDevice.setIcon( DEVICE_OUT_OF_SYNC_ICON );
		}
		else
		{
			irmDevice.setIcon( DEVICE_OUT_OF_SYNC_SWAPPED_IN_ICON );
		}
	}

	private void setCtrlDiffFromProjectDeviceIcon()
	{
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".setCtrlDiffFromProjectDeviceIcon(" + irmDevice.getIsSwappedOut() + "):";
		LOG.finest( () -> MessageFormat.format("{0} set Controller differ from Project icon", LOG_MSG_PREFIX ) );

		if ( irmDevice.getIsSwappedOut() )
		{
			irmDevice.setIcon( CONTROLLER_DIFFERS_FROM_PROJECT_ICON );
		}
		else
		{
			irmDevice.setIcon( CONTROLLER_DIFFERS_FROM_PROJECT_SWAPPED_IN_ICON );
		}
	}

	private void setProjHasModificationDeviceIcon()
	{
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".setProjHasModificationDeviceIcon(" + irmDevice.getIsSwappedOut() + "):";
		LOG.finest( () -> MessageFormat.format("{0} set project has modifications icon", LOG_MSG_PREFIX ) );

		if ( irmDevice.getIsSwappedOut() )
		{
			irmDevice.setIcon( PROJECT_HAS_MODIFICATIONS_ICON );
		}
		else
		{
			irmDevice.setIcon( PROJECT_HAS_MODIFICATIONS_SWAPPED_IN_ICON );
		}
	}

	private void setNormalStateDeviceIcon()
	{
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".setProjHasModificationDeviceIcon(" + irmDevice.getIsSwappedOut() + "):";
		LOG.finest( () -> MessageFormat.format("{0} set normalState icon", LOG_MSG_PREFIX ) );

		if ( irmDevice.getIsSwappedOut() )
		{
			irmDevice.setIcon( NORMAL_STATE_ICON );
		}
		else
		{
			irmDevice.setIcon(NORMAL_STATE_SWAPPED_IN_ICON);
		}
	}

	private void setBacnetObjModifiedDeviceIcon()
	{
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".setBacnetObjModifiedDeviceIcon(" + irmDevice.getIsSwappedOut() + "):";
		LOG.finest( () -> MessageFormat.format("{0} set bacnet objects modified icon", LOG_MSG_PREFIX ) );

		if ( irmDevice.getIsSwappedOut() )
		{
			irmDevice.setIcon(BACNET_OBJECT_MODIFIED_ICON);
		}
		else
		{
			irmDevice.setIcon(BACNET_OBJECT_MODIFIED_SWAPPED_IN_ICON);
		}
	}

	private void setProjectModifiedAndBacnetObjChangedDeviceIcon()
	{
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".setBacnetObjModifiedDeviceIcon(" + irmDevice.getIsSwappedOut() + "):";
		LOG.finest( () -> MessageFormat.format("{0} set bacnet objects modified icon", LOG_MSG_PREFIX ) );

		if ( irmDevice.getIsSwappedOut() )
		{
			irmDevice.setIcon(PROJECT_MODIFIED_AND_BACNET_OBJECT_CHANGED_ICON);
		}
		else
		{
			irmDevice.setIcon(PROJECT_MODIFIED_AND_BACNET_OBJECT_CHANGED_SWAPPED_IN_ICON);
		}
	}

	/**
	 * @return true while the environment has not yet been read from the controller.
	 */
	public boolean isFirstGetEnvironment()
	{
		// True until the first timer run with a control manager has read the environment, or again
		// after setFirstGetEnvironment(true).
		return firstGetEnvironment;
	}
	/** sets whether the environment is read on the next sync state update */
	public void setFirstGetEnvironment( boolean firstGetEnvironment )
	{
		// Setting true makes the next online timer run read the environment again, provided a
		// control manager exists.
		this.firstGetEnvironment = firstGetEnvironment;
	}
}
