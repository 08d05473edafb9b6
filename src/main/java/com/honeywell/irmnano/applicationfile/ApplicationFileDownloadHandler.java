/*
 * Sends an application file to a BACnet device and then follows the device's report of how the
 * download went. writeApplicationFile encodes the file into a little-endian buffer and writes it
 * to a BACnet file object, with a bounded number of attempts. readAndParseResponse then polls for
 * the device's download status until the device reports failure or completion, or the retry count
 * runs out. On completion it checks the CRCs and the folder, function block and link counts
 * against the file, then saves the new CRCs and runs a sync-state update. Different steps are
 * taken depending on whether the device is swapped out. Both public entry points report failure by
 * throwing IrmProgramException.
 */
package com.honeywell.irmnano.applicationfile;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.AutomaticProperties;
import com.honeywell.irmnano.manager.BApplicationFileDownloadResponseLocalEnum;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.BNanoProgramProxy;
import com.honeywell.irmnano.manager.CommonIRMOperationOption;
import com.honeywell.irmnano.manager.IrmSyncStateMonitor;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoExtension;
import com.honeywell.irmnano.manager.NanoMessage;
import com.honeywell.irmnano.network.BINanoProtocolService;
import com.honeywell.irmnano.protocol.NanoChildDetails;
import com.honeywell.irmnano.protocol.NanoCmdGetApplicationFileDownloadStatus;
import com.honeywell.irmnano.protocol.NanoCmdGetChildrenDetails;
import com.honeywell.irmnano.protocol.NanoDetailOptions;
import com.honeywell.irmnano.protocol.NanoOrd;
import com.honeywell.irmnano.util.LexiconUtil;
import com.tridium.bacnet.asn.AsnUtil;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.bacnet.config.BBacnetFile;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;

public class ApplicationFileDownloadHandler
{
	/**
	 * Device that all reads, writes, nano commands and state updates go through; a null device
	 * makes the public methods return early.
	 */
	private BIrmBacnetDevice				irmBacnetDevice;
	private BJob											job;
	/**
	 * Total number of write attempts in downloadApplicationFile, counting the first one, not only
	 * the retries.
	 */
	private static final int	MAX_TRIES_BUFFER_OVERFLOW_FULL_TEACH	= 4;
	private static final int	APPLICATION_FILE_INST_NUM							= 131072;
	private static final String	TOTAL_DATA_STRING											= "Total Data: ";
	/**
	 * Milliseconds to wait on the full teach notification lock in each non-batch poll, unless
	 * download info is already present.
	 */
	private static final int	APPLICATION_FILE_DOWNLOAD_RETRY_SLEEPTIME				= 30000;
	private static final Logger LOG = Logger.getLogger( "honIrmConfig.manager" );
	
	public ApplicationFileDownloadHandler( BIrmBacnetDevice irmBacnetDevice, BJob job )
	{
		this.irmBacnetDevice = irmBacnetDevice;
		this.job = job;
	}	

	/**
	 * Polls up to retryCount times, treating 1 or less as a single poll. With retryCount 3 in
	 * non-batch mode, three polls with no final status mean up to about 90 seconds of waiting,
	 * then Failed with cause "TimeOut", which is thrown. In batch mode there is no wait between
	 * polls, and a timeout returns App_File_Download_TimedOut without throwing. Success is
	 * returned; Failed is always thrown and never returned.
	 */
	public BApplicationFileDownloadResponseLocalEnum readAndParseResponse(IrmApplicationFile file, int retryCount, 
			boolean isBatchDownload, BJob job) throws InterruptedException
	{
		// Stays at TimedOut unless a status is read or the non-batch timeout branch runs.
		BApplicationFileDownloadResponseLocalEnum status = BApplicationFileDownloadResponseLocalEnum.App_File_Download_TimedOut;

		if( null == getIRMBacnetDevice() )
			return status;

		BINanoProtocolService nanoProtocol = getIRMBacnetDevice().getActiveProtocolService();
		boolean done = false;
		String cause = null;

		int retries = 0;
		while( !done )
		{
			retries++;
			// Checked at the top of each poll, so a cancel is seen within one wait period.
			checkJob( job );

			if( !isBatchDownload )
			{
				// Wait for the full teach notification
				synchronized( BIrmBacnetDevice.lockObjForFullTeachNotification )
				{
					// The wait is skipped when download info is already stored on the device, so a
					// status that has already arrived is handled at once.
					if( getIRMBacnetDevice().getFileDownloadInfo()==null)
					BIrmBacnetDevice.lockObjForFullTeachNotification.wait( APPLICATION_FILE_DOWNLOAD_RETRY_SLEEPTIME );
				}					
			}

			try
			{
				// Returns null while the device has no final result yet. A null here, or any other
				// ordinal, leaves done false so the loop polls again.
				IrmApplicationFileDownloadInfo fileDownloadInfo = getFileDownloadInfo( nanoProtocol );

				if( fileDownloadInfo != null )
				{
					LOG.finest( "ApplicationFileDownload.status :"+fileDownloadInfo.getStatus().getTag());
					// 3: download failed, 5: download complete, 6: nano command failed
					switch( fileDownloadInfo.getStatus().getOrdinal() )
					{
					case 3:
						status = BApplicationFileDownloadResponseLocalEnum.App_File_Download_Failed;
						cause = getApplicationFileDownloadFailedResponse( fileDownloadInfo );
						done = true;
						break;
					case 5:
						status = BApplicationFileDownloadResponseLocalEnum.App_File_Download_Success;
						cause = getCauseIfProcessFileDownloadInfoFailed( file, fileDownloadInfo );
						if(cause!=null)
						{
							status = BApplicationFileDownloadResponseLocalEnum.App_File_Download_Failed;
						}
						done = true;
						break;
					case 6:
						status = BApplicationFileDownloadResponseLocalEnum.App_File_Download_Failed;
						cause = getNanoCmdFailedResponseCause( fileDownloadInfo );
						done = true;
						break;
					}
				}
			}
			catch( Exception e )
			{
				LOG.finest( e.getMessage() );
			}
			
			// When done is true, continue goes back to the loop test, which then ends the loop, so
			// the timeout branch below runs only after the last poll.
			if( done || retries < retryCount )
				continue;
			
			if( !isBatchDownload )
			{
				status = BApplicationFileDownloadResponseLocalEnum.App_File_Download_Failed;
				cause = "TimeOut";
			}
			break;
		}
		// Clears the stored result so a later download does not pick up this one's status.
		getIRMBacnetDevice().setFileDownloadInfo(null);
		// Re-reads the device's status property so the device object holds its current value; the
		// returned value is not used here.
		readDevicePropertyAndGetFileDownloadStatus(getIRMBacnetDevice());
		if( status.equals( BApplicationFileDownloadResponseLocalEnum.App_File_Download_Success ) )
		{
			String s = LexiconUtil.getText( NanoMessage.APPLICATION_DOWNLOAD_OK, new Object[] { getDeviceName() });
			LOG.finest(s);
			// After success, the rename list on the device no longer counts as modified.
			irmBacnetDevice.getRenameBacnetObjects().setIsModified( false );
		}
		else if( status.equals( BApplicationFileDownloadResponseLocalEnum.App_File_Download_Failed ) )
		{
			String s = LexiconUtil.getText(  NanoError.APPLICATION_DOWNLOAD_FAILED, new Object[] { getDeviceName(), cause });
			LOG.severe(s);
			throw new IrmProgramException(  NanoError.APPLICATION_DOWNLOAD_FAILED, "", new Object[] { getDeviceName(), cause });
		}

		return status;
	}

	/**
	 * Turns any exception from the post-download checks into a cause string. A null return means
	 * all checks passed and the sync update ran.
	 */
	private String getCauseIfProcessFileDownloadInfoFailed(IrmApplicationFile file,
			IrmApplicationFileDownloadInfo fileDownloadInfo)
	{
		String LOG_MSG_PREFIX = getIRMBacnetDevice().getType().getTypeName() + ".readAndParseResponse:";
		String cause=null;
		try
		{
			processApplicationFileDownloadInfo(file,fileDownloadInfo);
		}
		catch(Exception e)
		{
			LOG.log(Level.SEVERE,LOG_MSG_PREFIX,e.getMessage());
			cause=e.getMessage();
		}
		return cause;
	}
	
	/**
	 * Uses info already stored on the device first. Otherwise, a device without the full teach
	 * notification feature is asked directly with a nano command. A device with the feature is
	 * asked only when its status property reads "false" (ignoring case). Any other value or a null
	 * read gives null, and the caller polls again.
	 */
	private IrmApplicationFileDownloadInfo getFileDownloadInfo( BINanoProtocolService nanoProtocol ) throws Exception
	{
		IrmApplicationFileDownloadInfo fileDownloadInfo = getIRMBacnetDevice().getFileDownloadInfo();
		if( null != fileDownloadInfo )
			return fileDownloadInfo;

		BIrmBacnetDevice device = getIRMBacnetDevice();
		if( !device.isFullTeachNotificationFeatureSupported() )
		{
			fileDownloadInfo = getFileDownloadInfoThroughNanoCommand( nanoProtocol );
		}
		else
		{
			BValue applDownloadStatusValue = readDevicePropertyAndGetFileDownloadStatus( device );

			if( null != applDownloadStatusValue && "false".equalsIgnoreCase( applDownloadStatusValue.toString() ) )
			{
				fileDownloadInfo = getFileDownloadInfoThroughNanoCommand( nanoProtocol );
			}
		}

		return fileDownloadInfo;
	}

	/**
	 * Returns null for devices without the notification feature. A failed BACnet read is only
	 * logged, and whatever value the device object already holds for the property is returned.
	 */
	private BValue readDevicePropertyAndGetFileDownloadStatus( BIrmBacnetDevice device )
	{
		if( !device.isFullTeachNotificationFeatureSupported() )
			return null;
		
		BBacnetDeviceObject deviceObject = device.getConfig().getDeviceObject();
		Property applDownloadStatus = deviceObject.getProperty( "proprietary1034" );
		try
		{
			deviceObject.readProperty( applDownloadStatus );
		}
		catch( BacnetException e )
		{
			LOG.log(  Level.FINEST, e.getMessage(),e );
		}
		return deviceObject.get( applDownloadStatus );
	}

	/**
	 * Blocks until the nano command completes and returns the download info it parsed.
	 */
	private IrmApplicationFileDownloadInfo getFileDownloadInfoThroughNanoCommand( BINanoProtocolService nanoProtocol )
			throws Exception
	{
		NanoCmdGetApplicationFileDownloadStatus cd = (NanoCmdGetApplicationFileDownloadStatus)nanoProtocol
				.runCommandWait( new NanoCmdGetApplicationFileDownloadStatus() );
		IrmApplicationFileDownloadInfo fileDownloadInfo = cd.getApplicationFileDownloadInfo();
		return fileDownloadInfo;
	}
	
	/**
	 * Throws on a CRC mismatch or a count mismatch, so the CRC saving and sync update that follow
	 * run only when both checks pass.
	 */
	private void processApplicationFileDownloadInfo( IrmApplicationFile file, 
			IrmApplicationFileDownloadInfo fileDownloadInfo ) throws Exception
	{
		BIrmProgram irmProgram;	
		
		BIrmBacnetDevice irmBacDevice = getIRMBacnetDevice();
		if( null == irmBacDevice )
			return;

		// Verify CRCs, if matched set the crc to nano
		final int reqHeaderCRC = file.getHeaderCRC();	
		final int reqDataCRC = file.getTotalDataCRC();
		final int respHeaderCRC = fileDownloadInfo.getHeaderCRC();	
		final int respDataCRC = fileDownloadInfo.getDataCRC();
		int numberOfFolders = 0;
		int numberOfFbs = 0;
		int numberOfLinks = 0;
		// A swapped-out device reads the expected counts from slots on its first program proxy.
		// Otherwise they come from the program's control manager. Any count that is not found
		// stays 0, so the device must then report 0 for it to match.
		if(irmBacDevice.getIsSwappedOut())
		{
			final BNanoProgramProxy[] programs = irmBacDevice.getChildren( BNanoProgramProxy.class );
			if ( programs.length > 0 )
			{
				BNanoProgramProxy program = programs [ 0 ];
				
				Property prop = null;
				String slotName = null;	
				slotName = SlotPath.escape( AutomaticProperties.NUMBER_OF_FOLDERS.getText() );
				if( slotName != null )
				{
					prop = program.getProperty( slotName );
					if(prop != null)
						numberOfFolders = program.getInt( prop );
				}
				slotName = SlotPath.escape( AutomaticProperties.NUMBER_OF_FUNCTIONBLOCKS.getText() );
				if( slotName != null )
				{
					prop = program.getProperty( slotName );
					if(prop != null)
						numberOfFbs = program.getInt( prop );
				}
				slotName = SlotPath.escape( AutomaticProperties.NUMBER_OF_LINKS.getText() );
				if( slotName != null )
				{
					prop = program.getProperty( slotName );
					if(prop != null)
						numberOfLinks =  program.getInt( prop );
				}
				
				// The count slots are no longer needed on the program proxy
				deleteTheSlotsInNanoProxy( program );
			}			
		}
		else
		{
			irmProgram = irmBacDevice.getIrmProgram();
		
			if( null != irmProgram )
			{
				numberOfFolders = irmProgram.getControlManager().getNumberOfFolders();
				numberOfFbs = irmProgram.getControlManager().getNumberOfFunctionBlocks();
				numberOfLinks = irmProgram.getControlManager().getNumberOfLinks();
			}
		}
		// Either the header CRC or the total data CRC differing from what the device reports fails
		// the download; all four values go into the error.
		if( reqHeaderCRC != respHeaderCRC || reqDataCRC != respDataCRC )
		{
			throw new IrmProgramException( NanoError.CRC_MIS_MATCH_AFTER_FULL_TEACH, null, new Object[]{
					Integer.valueOf( reqHeaderCRC ), Integer.valueOf( respHeaderCRC ), Integer.valueOf( reqDataCRC ),
					Integer.valueOf( respDataCRC ) } );
		}

		// Verify Folder, FB, link counts, if matched set the crc to nano
		final int totalFolders = fileDownloadInfo.getTotalFolders();
		final int totalFbs = fileDownloadInfo.getTotalFunctionBlocks();
		final int totalLinks = fileDownloadInfo.getTotalLinks();

		// The error lists the local counts first, then the counts the device reported.
		if( totalFolders != numberOfFolders || totalFbs != numberOfFbs || totalLinks != numberOfLinks )
		{
			throw new IrmProgramException( NanoError.TOTAL_FB_LINK_MISMATCH, null, new Object[]{
					Integer.toString( numberOfFolders ), Integer.toString( numberOfFbs ),
					Integer.toString( numberOfLinks ), Integer.toString( totalFolders ),
					Integer.toString( totalFbs ), Integer.toString( totalLinks ) } );
		}
		final int controlCRCFromAppDownload = fileDownloadInfo.getControlCRC();
		final int uiCRCFromAppDownload = fileDownloadInfo.getUiCRC();
		// Both CRCs from the device are joined into one long value, which is used as the master
		// CRC and the last controller CRC below.
		final long crcFromAppDownload = NanoExtension.combineControlCrcUiCrc( controlCRCFromAppDownload, uiCRCFromAppDownload );
		if(irmBacDevice.getIsSwappedOut())
		{
			saveAppFileDownloadStatusWhileDeviceOnSwap(irmBacDevice,controlCRCFromAppDownload,uiCRCFromAppDownload);
			
			if( !irmBacnetDevice.getParentAndChildOrdDetails().isEmpty() )
			{
				// The configured wait is in seconds, so a value of 5 sleeps 5000 ms before
				// parameters are read back from the device.
				Thread.sleep( irmBacnetDevice.getIrmConfig().getParameterPassThruValueUpdateWaitTime() * 1000 );
				learnParamterFromFBLinkedWithParameterPassThruFBWhenSwappedOut();
			}
			IrmSyncStateMonitor irmSyncStateMonitor = irmBacDevice.getIrmSyncStateMonitor();
			irmBacDevice.setMasterCrc( crcFromAppDownload );
			irmSyncStateMonitor.setLastControllerCRC( crcFromAppDownload );
			irmBacDevice.setIsMasterCRCMatch(true);

			LOG.finest( "Synch status before calling runUpdateSyncState is  " + irmBacDevice.getIrmSynchStatus() );								
			try
			{
				// Errors here are logged and rethrown; readAndParseResponse turns the message into
				// the failure cause.
				irmSyncStateMonitor.runUpdateSyncState(true, 10 );
				irmBacDevice.updateApplicationSoftwareVersionInDeviceObject();
				LOG.finest( "Synch status after calling runUpdateSyncState is  " + irmBacDevice.getSyncState() );
			}
			catch(Exception e )
			{
				LOG.severe(e.toString());
				throw e;
			}
		}
		else
		{
			irmProgram = irmBacDevice.getIrmProgram();		
			if( null != irmProgram )
			{
				// The sleep and parameter pass-through update happen only when the device has
				// parent and child ord details.
				if( !irmBacnetDevice.getParentAndChildOrdDetails().isEmpty() )
				{
					Thread.sleep( irmBacnetDevice.getIrmConfig().getParameterPassThruValueUpdateWaitTime() * 1000 );
					irmProgram.getControlManager().updateParameterPassthruFbDetails();
				}					
				irmProgram.nx().setNanoCrc( controlCRCFromAppDownload, uiCRCFromAppDownload );	
				irmProgram.getControlManager().setLastControllerCRC( crcFromAppDownload );
				irmBacDevice.setIsMasterCRCMatch(true);
				// These options ask the common operations to update the CRC for the sync state,
				// and mark the previous full teach as not failed.
				CommonIRMOperationOption commonIRMOperationOption = new CommonIRMOperationOption();
				commonIRMOperationOption.setUpdateCrcForUpdateSyncState( true );
				commonIRMOperationOption.setPrevFullTeachFailedToDevice( false );

				
				LOG.finest( "Synch status before calling runUpdateSyncState is  " + irmProgram.getControlManager().getSynchronizationStatus() );								
				try
				{
					irmProgram.getControlManager().performCommonIRMOperations( commonIRMOperationOption );
					irmBacDevice.updateApplicationSoftwareVersionInDeviceObject();
					LOG.finest( "Synch status after calling runUpdateSyncState is  " + irmProgram.getControlManager().getSynchronizationStatus() );
				}
				catch(Exception e )
				{
					LOG.severe(e.toString());
					throw e;
				}
			}
		}
	}

	/**
	 * Rebuilds the paramPassThruLinkedFbDeets vector on the device from scratch each time. Then it
	 * reads parameter values for the children of each parent ord with one nano command per parent.
	 * A null or empty reply ends the whole method, keeping only the entries added so far.
	 */
	private void learnParamterFromFBLinkedWithParameterPassThruFBWhenSwappedOut() throws Exception
	{
		if( null == irmBacnetDevice.get("paramPassThruLinkedFbDeets") )
			irmBacnetDevice.add( "paramPassThruLinkedFbDeets", new BVector(), 5 );
		else
			irmBacnetDevice.set( "paramPassThruLinkedFbDeets", new BVector() );
		
		BVector fbDetails = (BVector)irmBacnetDevice.get( "paramPassThruLinkedFbDeets" );

		Iterator<Map.Entry<NanoOrd, List<NanoOrd>>> parentAndChildOrdDetailsIterator = irmBacnetDevice.getParentAndChildOrdDetails().entrySet().iterator(); 

		while ( parentAndChildOrdDetailsIterator.hasNext() ) 
		{
			Map.Entry<NanoOrd, List<NanoOrd>> parentAndChildOrds = parentAndChildOrdDetailsIterator.next();
			List<NanoOrd> childOrds = parentAndChildOrds.getValue();
			NanoCmdGetChildrenDetails cd = getTheDetailsOfGivenOrds( NanoDetailOptions.getIrmParamterReadDetailOptions(), childOrds );

			if( cd == null )
				return;
			NanoChildDetails[] childrenDetails = cd.getChildrenDetails();
			if( childrenDetails == null || childrenDetails.length == 0 )
				return;
			updateFbDetailsVectorBasedOnNanoChildDetails(fbDetails,childrenDetails);
			
		}
	}

	/**
	 * Adds an entry only for children whose ord maps to a destination function block. The entry is
	 * keyed by the escaped destination ord and holds one slot per parameter value, in the order
	 * given.
	 */
	private void updateFbDetailsVectorBasedOnNanoChildDetails(BVector fbDetails,NanoChildDetails[] childrenDetails)
	{
		for( NanoChildDetails d : childrenDetails )
		{
			BOrd destinationFbOrd  = irmBacnetDevice.getDestinationFbNanoOrdAndSlotPathMap().get( d.getOrd() );
			if(null!=destinationFbOrd)
			{
				BVector valueDeets = new BVector();
				for( BValue value : d.getParameterValues() )
				{
					// A null parameter becomes the string "null", so the value keeps its place in
					// the list.
					if(null==value)
						value = BString.make("null");
					// The trailing question mark lets the framework pick a unique slot name for
					// each value added under the same base name.
					valueDeets.add( "value?", value );
				}
				fbDetails.add(SlotPath.escape(destinationFbOrd.toString()), valueDeets );
			}
		}
	}

	private NanoCmdGetChildrenDetails getTheDetailsOfGivenOrds( Set<NanoDetailOptions> flags,List<NanoOrd> ords ) throws Exception
	{
		BINanoProtocolService nanoProtocol = getNanoProtocolService();
		return (NanoCmdGetChildrenDetails)nanoProtocol.runCommandWait( new NanoCmdGetChildrenDetails (ords,flags));
	}
	
	/**
	 * Throws the offline engineering mode error when no device is set, instead of returning null.
	 */
	public BINanoProtocolService getNanoProtocolService()
	{
		if ( irmBacnetDevice != null )
			return irmBacnetDevice.getNanoProtocolService();
		else
			throw new IrmProgramException(  NanoError.OFFLINE_ENGINEERING_MODE );
	}
   
	/**
	 * Removes the same three count slots that processApplicationFileDownloadInfo reads; a slot
	 * that is not present is skipped.
	 */
	private void deleteTheSlotsInNanoProxy( BNanoProgramProxy program )
	{
		Property prop = null;
		String slotName = null;	
		slotName = SlotPath.escape( AutomaticProperties.NUMBER_OF_FOLDERS.getText() );
		if( slotName != null )
		{
			prop = program.getProperty( slotName );
			if(prop != null)
				program.remove(prop);
		}
		slotName = SlotPath.escape( AutomaticProperties.NUMBER_OF_FUNCTIONBLOCKS.getText() );
		if( slotName != null )
		{
			prop = program.getProperty( slotName );
			if(prop != null)
				program.remove( prop );
		}
		slotName = SlotPath.escape( AutomaticProperties.NUMBER_OF_LINKS.getText() );
		if( slotName != null )
		{
			prop = program.getProperty( slotName );
			if(prop != null)
				program.remove( prop );
		}		
	}

	/**
	 * Records on the device, under irmDeviceState then appFileDownloadState, that the download
	 * finished while swapped out, together with both CRCs. Each slot is added on first use and
	 * overwritten after that. It also clears the device's previous full teach failed flag.
	 */
	private void saveAppFileDownloadStatusWhileDeviceOnSwap( BIrmBacnetDevice irmBacnetDevice,
			final int controlCRCFromAppDownload, final int uiCRCFromAppDownload )
	{
		if( null == irmBacnetDevice.get( "irmDeviceState" ) )
			irmBacnetDevice.add( "irmDeviceState", new BVector(), 5 );
		
		BVector irmDevState = (BVector)irmBacnetDevice.get( "irmDeviceState" );
		// If the cast gives null, nothing is recorded and the previous full teach flag is left
		// unchanged.
		if( null == irmDevState )
			return;
		
		if( null == irmDevState.get( "appFileDownloadState" ) )
			irmDevState.add( "appFileDownloadState", new BVector(), 5 );
		
		BVector appFileDownloadState = (BVector)irmDevState.get( "appFileDownloadState" );

		if(null== appFileDownloadState.get( "appFileDownloadStateOnSwap" ))
			appFileDownloadState.add( "appFileDownloadStateOnSwap", BBoolean.TRUE, 5 );
		else
			appFileDownloadState.set( "appFileDownloadStateOnSwap", BBoolean.TRUE );					

		if( null == appFileDownloadState.get( "ControlCRC" ) )
			appFileDownloadState.add( "ControlCRC", BInteger.make( controlCRCFromAppDownload ), 5 );
		else
			appFileDownloadState.set( "ControlCRC", BInteger.make( controlCRCFromAppDownload ) );

		if( null == appFileDownloadState.get( "UiCRC" ) )
			appFileDownloadState.add( "UiCRC", BInteger.make( uiCRCFromAppDownload ), 5 );
		else
			appFileDownloadState.set( "UiCRC", BInteger.make( uiCRCFromAppDownload ) );

		irmBacnetDevice.setIsPrevFullTeachFailed(false);
	}
	
	/**
	 * For cause 6 the text names the failed nano command index and its response. Any other cause
	 * is shown as the tag of the failure cause enum.
	 */
	private String getNanoCmdFailedResponseCause(IrmApplicationFileDownloadInfo fileDownloadInfo ) throws Exception
	{
		if(fileDownloadInfo.getCause() == 6)
		{
			int nanoCmd = fileDownloadInfo.getCmdIndex();
			String reason = fileDownloadInfo.getFailedCmdResponse();
			return "NanoCmd Index : "+nanoCmd +"Cause : "+reason;
		}
		else
			return BApplicationFileDownloadFailureCauseEnum.make( fileDownloadInfo.getCause() ).getTag();
	}
	
	private String getApplicationFileDownloadFailedResponse( IrmApplicationFileDownloadInfo fileDownloadInfo )
			throws Exception
	{
		return BApplicationFileDownloadFailureCauseEnum.make( fileDownloadInfo.getCause() ).getTag();
	}
	

	/**
	 * Returns without doing anything when there is no device. Any failure while encoding or
	 * downloading is logged with the device name and rethrown as APPLICATION_DOWNLOAD_FAILED
	 * carrying the original message.
	 */
	public void writeApplicationFile(IrmApplicationFile file, boolean firmwareSupportFileCompression, boolean firmwareSupportFileEncryption)
	{
		BIrmBacnetDevice irmBacDevice = getIRMBacnetDevice();
		if( null == irmBacDevice )
			return;

		String logMsgPrefix = irmBacDevice.getType().getTypeName() + ".ApplicationFileDownloadHandler.writeApplicationFile:'" + getDeviceName() + "'";

		if(BIrmControlManager.ENCRYPTION_COMPRESSION_LOG.isLoggable(Level.FINE))
		{
			BIrmControlManager.ENCRYPTION_COMPRESSION_LOG.log(Level.FINE, MessageFormat.format("{0}: IsFileEncrypted {1}, IsFileCompressed {2}", logMsgPrefix, firmwareSupportFileEncryption, firmwareSupportFileCompression));
		}

		try
		{
			ByteBuffer byteBuffer = BIrmBacnetDevice.getLittleEndianByteBuffer();
			// The file encodes itself together with its data bytes into the shared buffer, which
			// is then logged and sent as a whole.
			file.encode( byteBuffer, file.getDataByteBuffer().toByteArray() );

			BIrmBacnetDevice.printBytes( logMsgPrefix + TOTAL_DATA_STRING, byteBuffer );
			
			downloadApplicationFile( byteBuffer, firmwareSupportFileCompression, firmwareSupportFileEncryption);
		}
		catch(Exception e)
		{
			String s = logMsgPrefix + ":" +LexiconUtil.getText( NanoError.APPLICATION_DOWNLOAD_FAILED, new String[] { getDeviceName(), e.getMessage() });
			LOG.log( Level.SEVERE, s, e );
			throw new IrmProgramException( NanoError.APPLICATION_DOWNLOAD_FAILED, "", new Object[] { getDeviceName(), e.getMessage() });
		}		
	}

	/**
	 * Each attempt writes property 42 and then the whole file again. With the limit of 4, failures
	 * one to three are logged and retried. The fourth failure makes retries 4, which is not below
	 * the limit, so APPLICATION_FILE_WRITE_FAILED is thrown.
	 */
	private void downloadApplicationFile(ByteBuffer byteBuffer, boolean firmwareSupportFileCompression, boolean firmwareSupportFileEncryption) throws BacnetException
	{
		int retries = 0;
		boolean done = false;

		while( !done )
		{
			try
			{
				final BBacnetObjectIdentifier bacFileObj = BBacnetObjectIdentifier.make( 10, APPLICATION_FILE_INST_NUM );

				if(!firmwareSupportFileCompression && !firmwareSupportFileEncryption)
				{
					// Property 42 of the file object gets zero for a plain file,
					// otherwise the length of the data to download
					getIRMBacnetDevice().writeProperty( bacFileObj, 42, AsnUtil.toAsnUnsigned( BBacnetUnsigned.make( 0L ) ) );
				}
				else
				{
					// For a compressed or encrypted file the byte length of the encoded buffer is
					// written, for example 2048 for a 2048-byte buffer.
					getIRMBacnetDevice().writeProperty( bacFileObj, 42, AsnUtil.toAsnUnsigned( BBacnetUnsigned.make( byteBuffer.getLength() ) ) );
				}

				// The write counts as done only when both the property write and the file write
				// return without error.
				BBacnetFile.writeFile(getIRMBacnetDevice(), bacFileObj, byteBuffer.toByteArray() ); 
				done = true;
			}
			catch( Exception e )
			{
				if( ++retries < MAX_TRIES_BUFFER_OVERFLOW_FULL_TEACH )
				{
					LOG.log(  Level.FINEST, MessageFormat.format( "{0}: bacnet file write failed during full teach, {1}", this, e.getMessage()),e );
					LOG.finest( MessageFormat.format( "{0}: bacnet file write failed during full teach, retry {1}", this, retries ));
					continue;
				}

				String s = LexiconUtil.getLexicon().getText( "application.full.teach.bacnet.file.write.failed", new String[]{getDeviceName(), e.getMessage()});
				LOG.log( Level.SEVERE, s, e );
				throw new IrmProgramException( NanoError.APPLICATION_FILE_WRITE_FAILED, "", new String[] { getDeviceName() }  );
			}
		}
	}

	private BIrmBacnetDevice getIRMBacnetDevice()
	{
		return irmBacnetDevice;
	}
	/**
	 * Gives the device name with slot escaping removed, as used in log and error messages.
	 */
	private String getDeviceName()
	{
		return SlotPath.unescape( irmBacnetDevice.getName() );
	}

	/**
	 * Acts on both the canceling and the canceled job state. It turns the device's proxy points
	 * back on before throwing, so a cancelled download leaves them enabled.
	 */
	private void checkJob(BJob job) 
	{
		if(job.getJobState().equals(BJobState.canceled) ||
				job.getJobState().equals(BJobState.canceling) ){
			irmBacnetDevice.enableDisableProxyPoints(true);
			throw new IrmProgramException(NanoError.APPLICATION_FILE_DOWNLOAD_CANCELLED,"", new Object[]{getDeviceName()});
		}
	}

}
