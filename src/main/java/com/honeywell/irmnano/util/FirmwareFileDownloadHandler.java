/*
 * Downloads controller firmware images over BACnet and prepares uploaded images for a station-side
 * download job. For one device, canFirmwareDownloadProceed reports whether preconditions hold,
 * performUnitaryFirmwareFileDownload reads the first matching .bin from the station's firmware
 * folder, and writeFirmwareToDevice writes it to the device's BACnet file object with bounded
 * retries. For uploads, downloadFirmware and downloadBLEFirmware read the model group and version
 * from the file header and copy the image into the station in base64 chunks through BIrmConfig.
 * They then submit a job whose config vector lists the devices to update and those left without
 * firmware. Whether the BLE path is taken is decided on each call from the device's Bluetooth
 * download status being inProgress, so that status must be set before these methods run.
 */
package com.honeywell.irmnano.util;

import com.honeywell.irmnano.commiss.BFirmwareDownloadConfigVector;
import com.honeywell.irmnano.commiss.BIncompleteDownloadConfigvector;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.config.BFirmwareDownloadConfig;
import com.honeywell.irmnano.exception.FirmwareFileDownloadFailed;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BBLEFirmwareDownloadStatusEnum;
import com.honeywell.irmnano.manager.BBLEStatusEnum;
import com.honeywell.irmnano.manager.BFirmwareDownloadResult;
import com.honeywell.irmnano.manager.BFirmwareDownloadResultMessage;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.NanoError;
import com.tridium.bacnet.asn.AsnUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.bacnet.config.BBacnetFile;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.bacnet.enums.BBacnetReinitializedDeviceState;
import javax.baja.bacnet.io.AbortException;
import javax.baja.file.BIFile;
import javax.baja.file.BIFileStore;
import javax.baja.file.zip.BZipFile;
import javax.baja.file.zip.BZipSpace;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.nre.util.FileUtil;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

public class FirmwareFileDownloadHandler {

	/**
	 * Device that every method reads and updates through getDevice(); it must be set by the
	 * constructor or setDevice before any other method is called, since no method checks it for
	 * null.
	 */
	BIrmBacnetDevice device;

	private final static Logger LOG = Logger.getLogger("honIrmConfig.manager");
	private static final int RETRY_COUNT = 10;
	/**
	 * Caps attempts in writeFirmwareToDevice: the counter is incremented before the comparison, so
	 * the first try plus three retries give at most four writes.
	 */
	private static final int MAX_RETRIES_FOR_FW_DOWNLOAD = 4;
	/**
	 * Milliseconds slept before retrying after a general BACnet error, that is 30 seconds.
	 */
	private static final int THIRTY_THOUSAND = 30000;
	/**
	 * Lexicon key logged when no firmware image is found in the station folder.
	 */
	private static final String FIRMWARE_NOT_PRESENT = "BIrmBacnetDevice.FIRMWARE_FILE_NOT_PRESENT";	
	public FirmwareFileDownloadHandler() {
	}

	public FirmwareFileDownloadHandler(BIrmBacnetDevice device) {
		this.device = device;
	}	

	public BIrmBacnetDevice getDevice() {
		return this.device;
	}

	public void setDevice( BIrmBacnetDevice val) {
		this.device = val;
	}
	
	/*
	 * This method validates all the pre conditions which are required for performing the firmware download
	 * and set the respective messages.
	 * @param none.
	 * @return Failure Status string if validation fails, null otherwise
	 */
	public String canFirmwareDownloadProceed()
	{
		// Checks run in a fixed order and the first failure wins: program present, brand and
		// model, running in a station, no commissioning job. Each failure marks the BLE status
		// failed when a BLE download is in progress, otherwise stores the text as the firmware
		// status, and returns that text; msg stays null when every check passes.
		String msg = null;		

		if(!getDevice().isIIrmProgramPresent())
		{
			msg = BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.IRMPROGRAM_NOT_FOUND");
			if(isNordicBLEFWDownload()) {
				getDevice().setBluetoothFirmwareDownloadStatus(BBLEFirmwareDownloadStatusEnum.failed);
			}
			else {
				getDevice().setFirmwareDownloadStatus(msg);
			}
			BFirmwareDownloadResult result = BFirmwareDownloadResult.makeFailed();
			result.addMessage(BFirmwareDownloadResultMessage.makeFailed(msg));
			LOG.info(msg);
			return msg;
		}

		// A result of 0 is reported as an unknown brand and 1 as an unsupported model; any other
		// value lets the checks continue.
		int validateResult = getDevice().validateBrandAndModel();
		if(validateResult == 0)
		{
			msg = BIrmBacnetDevice.lex.getText("NanoError.UNKNOWN_BRAND");
			if(isNordicBLEFWDownload()) {
				getDevice().setBluetoothFirmwareDownloadStatus(BBLEFirmwareDownloadStatusEnum.failed);
			}
			else {
				getDevice().setFirmwareDownloadStatus(msg);
			}
			BFirmwareDownloadResult result = BFirmwareDownloadResult.makeFailed();
			result.addMessage(BFirmwareDownloadResultMessage.makeFailed(msg));
			LOG.info(msg);
			return msg;
		}
		else if (validateResult == 1)
		{
			msg = BIrmBacnetDevice.lex.getText("NanoError.UNSUPPORTED_MODEL");
			if(isNordicBLEFWDownload()) {
				getDevice().setBluetoothFirmwareDownloadStatus(BBLEFirmwareDownloadStatusEnum.failed);
			}
			else {
				getDevice().setFirmwareDownloadStatus(msg);
			}
			LOG.info(msg);
			return msg;
		}

		boolean isBleFirmwareDownload = isNordicBLEFWDownload() ;
		if(!Sys.isStation())
		{
			msg = BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.STATION_FAILURE_ERROR_MSG");	
			if(isBleFirmwareDownload) {
				getDevice().setBluetoothFirmwareDownloadStatus(BBLEFirmwareDownloadStatusEnum.failed);
			}
			else {
				getDevice().setFirmwareDownloadStatus(msg);
			}
			return msg;
		}

		// A commissioning job already running on this device blocks the download, and the message
		// names the device by its display name.
		if(getDevice().isCommissionJobRunning())
		{
			msg = BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.FIRMWARE_ALREADY_COMM_RUNNING",new Object[] { getDevice().getDisplayName(null) });
			if(isBleFirmwareDownload) {
				getDevice().setBluetoothFirmwareDownloadStatus(BBLEFirmwareDownloadStatusEnum.failed);
			}
			else {
				getDevice().setFirmwareDownloadStatus(msg);
			}
			return msg;
		}
		return msg;
	}

	/*
	 * Get binaries 
	 * @return byte[]
	 */
	public byte[] getBinaries() throws IOException {
		// Only the first file after sorting by name is used, and sorting is by text, so
		// X_V10.0.0.0.bin comes before X_V9.0.0.0.bin and wins.
		File[] listOfFiles = getListOfFirmwareFiles();
		if(null == listOfFiles || listOfFiles.length < 1) {
			LOG.warning(BIrmBacnetDevice.lex.getText(FIRMWARE_NOT_PRESENT));
			// An empty array rather than null signals that no image was found; callers test the
			// length.
			return new byte[0];
		}
		return Files.readAllBytes(listOfFiles[0].toPath());
	}

	/*
	 * Get Firmware folder's list of files
	 * @return File[]
	 */
	private File[] getListOfFirmwareFiles(){
		// The folder is chosen from the device's current BLE download status and resolved against
		// the station home directory.
		String folderName = ""; 
		if(isNordicBLEFWDownload()) {
			folderName = "BLE Firmware";						
		}
		else {
			folderName = "firmware";
		}  

		Path firmwarePath = Sys.getStationHome().toPath().resolve(folderName);
		// listFiles returns null when the folder is missing or cannot be read, which is turned
		// into an empty array just below.
		File[] listOfFiles = firmwarePath.toFile().listFiles((File tempFile) -> {
			return tempFile.getName().endsWith(".bin");
		});
		if(null == listOfFiles) {
			return new File[0];
		}

		List<File> listOfFile = Arrays.asList(listOfFiles);
		// Hardware version and model name give the model type text that non-BLE file names must
		// contain; if it is null, no non-BLE file is kept.
		int hardwareVersionForDevice = FirmwareDownloadHelper.getHardwareVersionForDevice(getDevice());
		String deviceModel = FirmwareDownloadHelper.getDeviceModelName(getDevice());
		String deviceModelType = FirmwareDownloadHelper.getDeviceModelType(deviceModel, hardwareVersionForDevice);
		String fwFolderName = folderName;
		// BLE firmware takes every file; other firmware files must match the device model type
		List<File> firmwareFiles = listOfFile.stream().filter((file) -> {return (fwFolderName == "BLE Firmware" || (null != deviceModelType && file.getName().contains(deviceModelType)));}).sorted(Comparator.comparing(File::getName)).collect(Collectors.toList());
		return firmwareFiles.toArray(new File[0]);
	}

	/*
	 * @param File
	 * @return binaries byte[] of the file
	 * @throws IOException
	 */
	private byte[] getBinaryContentOfFile(File file) throws IOException{
		// Same empty-array convention as getBinaries, applied to a null file.
		if(null == file) {
			LOG.warning(BIrmBacnetDevice.lex.getText(FIRMWARE_NOT_PRESENT));
			return new byte[0];
		}
		return Files.readAllBytes(file.toPath());
	}

	/*
	 * This method is used to download the firmware to controller. 
	 * Currently this is used for unitary application.
	 */
	public BFirmwareDownloadResult performUnitaryFirmwareFileDownload() {

		// The BLE flag is read once, so the failure and success statuses below go to the same
		// field as the path chosen at the start.
		BFirmwareDownloadResult result = null;
		boolean isBleFirmwareDownload = isNordicBLEFWDownload();
		byte[] binaries;

		try {
			binaries = getBinaries();
			// An empty image, including the case of no matching file in the folder, fails before
			// any BACnet traffic.
			if (binaries.length <= 0) {
				String  msg = BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.FIRMWARE_FILE_UPLOAD_ERROR_MSG");
				if(isBleFirmwareDownload) {
					getDevice().setBluetoothFirmwareDownloadStatus(BBLEFirmwareDownloadStatusEnum.failed);
				} 
				else {
					getDevice().setFirmwareDownloadStatus(msg);
				}
				result = BFirmwareDownloadResult.makeFailed();
				result.addMessage(BFirmwareDownloadResultMessage.makeFailed(msg));
				return result;
			}
		} catch (IOException e) {
			// A read error becomes a failed result carrying the device's formatted exception text.
			result = BFirmwareDownloadResult.makeFailed();
			result.addMessage(BFirmwareDownloadResultMessage.makeFailed(getDevice().makeAndShowExceptionMsg(e)));
			return result;
		}

		BString fwDownloadStatus = writeFirmwareToDevice(binaries);
		// writeFirmwareToDevice returns either the literal SUCCESS or an error text, so any other
		// string is passed on as the failure message.
		if (!fwDownloadStatus.getString().equals(BString.make("SUCCESS").getString())) {
			result = BFirmwareDownloadResult.makeFailed();
			result.addMessage(BFirmwareDownloadResultMessage.makeFailed(fwDownloadStatus));
			return result;
		}

		if(isBleFirmwareDownload) {
			getDevice().setBluetoothFirmwareDownloadStatus(BBLEFirmwareDownloadStatusEnum.success);
		} else {
			getDevice().setFirmwareDownloadStatus(BIrmBacnetDevice.lex.getText("BIrmBacnetDevice.FIRMWARE_FILE_DOWNLOAD_SUCCESS"));
		}
		return BFirmwareDownloadResult.makeSuccess();
	}

	/*
	 * @return true if BLE firmware download is in progress, false otherwise
	 */
	public boolean isNordicBLEFWDownload() {
		// Evaluated on every call, so a change of the device's Bluetooth status between calls
		// switches the folder, file object and status fields used afterwards.
		return getDevice().getBluetoothFirmwareDownloadStatus().equals(BBLEFirmwareDownloadStatusEnum.inProgress);
	}

	/*
	 * This method is responsible to write binaries to the controller.
	 * 
	 * @param binaries
	 * @return BString status
	 */
	public BString writeFirmwareToDevice(byte[] binaries) {
		// Each pass zeroes the file size and rewrites the whole image. Both retried error kinds
		// share one counter, so at most four attempts are made in total.
		int retries = 0;
		boolean done = false;
		while (!done) {

			try {
				BIrmBacnetDevice.printBytes("Before Download to Controller", new ByteBuffer(binaries));
				// Looked up again on each pass, so a retry after reactivateBacnetDevice uses
				// whatever identifier the device returns at that point.
				BBacnetObjectIdentifier bacFileObj = getDevice().getBacnetFileObjectIdentifier(isNordicBLEFWDownload(),false);
				// reset the File-Size property (42) to zero before writing the new content
				getDevice().writeProperty(bacFileObj,42,AsnUtil.toAsnUnsigned(BBacnetUnsigned.make(0L)));
				writeFirmwareFile(bacFileObj, binaries);				
				// BLE images finish here by resetting the stored BLE firmware version to the enum
				// default; the controller is not reinitialized.
				if (isNordicBLEFWDownload()) {
					done = true;
					getDevice().setBleFirmwareVersion(BBLEStatusEnum.DEFAULT.getTag());
				} else {
					// Non-BLE devices get a cold-start reinitialize with an empty password. Then
					// the firmware and device-object flags are cleared, the version parsed from
					// the image file name is recorded, and the upload retry counter is reset to
					// 10.
					getDevice().getClient().reinitializeDevice(getDevice().getAddress(), BBacnetReinitializedDeviceState.coldStart, "",
							getDevice().getCharacterSet());
					getDevice().setFirmwareUpdated(false);
					getDevice().setDeviceObjectUpdated(false);
					getDevice().setLastUploadedFwVersion(getLatestFirmwareVersionUploaded());
					getDevice().setUploadDevObjectRetryCount(new AtomicInteger(RETRY_COUNT));
					done = true;
				}
			} 
			catch (AbortException e) {
				Exception exception = e;
				// Abort reason 1 is logged as a buffer overflow and retried after reactivating the
				// device; any other abort reason is returned at once without a retry.
				if (1 == e.getAbortReason()) {
					if (++retries < MAX_RETRIES_FOR_FW_DOWNLOAD) {
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest(MessageFormat.format("{0} {1}.doDownloadFirmware buffer overflow",
									getDevice().getDisplayName(null),"BIrmBacnetDevice"));
						}
						try {
							getDevice().reactivateBacnetDevice();
						}
						catch (Exception exc) {
							return getDevice().makeAndShowExceptionMsg(exc);
						}
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest(MessageFormat.format("{0} {1}.doDownloadFirmware retry[{2}]",
									getDevice().getDisplayName(null),
									"BIrmBacnetDevice", retries));
						}
						continue;
					} else {
						if (LOG.isLoggable(Level.SEVERE)) {
							LOG.log(Level.SEVERE, e.getMessage(), e);
						}
						// After the last retry the raw abort is replaced by an
						// IrmProgramException, so the returned text reports the segment buffer
						// overflow error.
						exception = new IrmProgramException(NanoError.BACNET_SEGMENT_BUFFER_OVERFLOW);
					}
				}
				return getDevice().makeAndShowExceptionMsg(exception);
			} 
			catch (BacnetException e) {
				// Any other BACnet error waits 30 seconds and reactivates the device before
				// retrying. For example, failures on attempts 1 to 3 retry, and a failure on the
				// fourth attempt returns its message.
				if (++retries < MAX_RETRIES_FOR_FW_DOWNLOAD) {
					LOG.finest(MessageFormat.format("Firmware download failed for the device {0}, waiting for 30 seconds before retry",
							getDevice().getDisplayName(null)));
					try {
						Thread.sleep(THIRTY_THOUSAND);
					} catch (InterruptedException interruptedException) {
						LOG.log(Level.FINEST,"Waitng thread Interrupted!", e);
						// restore the interrupt flag
						Thread.currentThread().interrupt();

					}

					// reinitialize the connection before retrying
					try {
						getDevice().reactivateBacnetDevice();
					}catch (Exception exc) {
						// If reactivation itself fails, its message is returned and no further
						// attempt is made.
						return getDevice().makeAndShowExceptionMsg(exc);			
					}

					LOG.finest(MessageFormat.format("Retrying firmware download for the device {0}, retry count: {1}",
							getDevice().getDisplayName(null),retries));
					continue;
				}
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.log(Level.FINEST, e.getMessage(),e);
				}
				return getDevice().makeAndShowExceptionMsg(e);
			}
		}
		// Reached only after a write that raised no exception; callers compare against this
		// literal.
		return BString.make("SUCCESS");

	}

	/*
	 * Method is responsible to writing binaries to the controller.
	 * 
	 * @param BBacnetObjectIdentifier
	 * @param binaries
	 */
	public void writeFirmwareFile(BBacnetObjectIdentifier bacFileObj,byte[] binaries) throws BacnetException 
	{
		// Writes the whole byte array to the given BACnet file object; exceptions go to the
		// caller, here the retry loop in writeFirmwareToDevice.
		BBacnetFile.writeFile(getDevice(),bacFileObj, binaries);
	}

	/*
	 * This method returns the currently loaded firmware file's name.
	 * @param none
	 * @return fileName
	 */
	private String getLatestFirmwareFileName()
	{
		// Uses the same folder, filter and sort as getBinaries, so the name matches the image just
		// written as long as the folder does not change between the two calls.
		File[] listOfFiles = getListOfFirmwareFiles();
		if(null == listOfFiles || listOfFiles.length < 1) {
			LOG.warning(BIrmBacnetDevice.lex.getText(FIRMWARE_NOT_PRESENT));
			return new String("");
		}
		return listOfFiles[0].getName();
	}

	/*
	 * This method returns the currently loaded firmware file's version.
	 * @param none
	 * @return version
	 */
	private String getLatestFirmwareVersionUploaded() {
		String firmwareFileName = getLatestFirmwareFileName();
		String returnVal = "";
		if (!firmwareFileName.isEmpty() && firmwareFileName.contains("_V")) {
			returnVal = firmwareFileName.substring(firmwareFileName.lastIndexOf("_V") + "_V".length(),
					firmwareFileName.indexOf(".bin"));
		}

		return returnVal;
	}
	
	/*
	 * This method validates the nordic firmware file for the selected devices, copies it to the station
	 * and submits the firmware download job.
	 * 
	 * @param config - current instance of irm config
	 * @param irmDevList - list of devices for fw download
	 * @param filesWithUnknownFirmwareHeader - firmware file
	 * @param platformType 
	 * @return SUCCESS or failure message
	 */
	public String downloadBLEFirmware(BIrmConfig config, List<BIrmBacnetDevice> irmDevList, BIFile filesWithUnknownFirmwareHeader,
			String platformType){
		// The header model check comes first and covers every listed device; the image is copied
		// to the station and queued only if all of them pass.
		String resultString = "";
		try {
			BFirmwareDownloadConfigVector firmwareDownloadConfigVector = new BFirmwareDownloadConfigVector();
			boolean isValidFile = isFirmwareValidForSelectedDeviceModels(filesWithUnknownFirmwareHeader, irmDevList, platformType);
			LOG.finer("firmware model check '" + isValidFile +"'");
			if(!isValidFile){
				return lex.getText("downloadFirmware.file.not.compatible");
			}
			Map<String, List<String>> incompleteDeviceModels = new HashMap<>();
			// On success this adds one config entry for all devices in irmDevList; if the chunk
			// copy fails, it records their names under FIRMWARE_NOT_COPIED instead.
			resultString = handleFirmwareValidationsAndStartFirmwareDownload(config, irmDevList, filesWithUnknownFirmwareHeader, platformType, firmwareDownloadConfigVector, incompleteDeviceModels);
			BIncompleteDownloadConfigvector devListWithNoFW = new BIncompleteDownloadConfigvector();
			// Each device name becomes a slot with an empty value, grouped under
			// FIRMWARE_NOT_PRESENT or FIRMWARE_NOT_COPIED in the job's config vector.
			List<String> getdevListNotPresent = incompleteDeviceModels.get("FIRMWARE_NOT_PRESENT");
			if(null != getdevListNotPresent) {
				getdevListNotPresent.forEach(d -> devListWithNoFW.add(d, BString.make("")));
				firmwareDownloadConfigVector.add("FIRMWARE_NOT_PRESENT", devListWithNoFW);
			}
			BIncompleteDownloadConfigvector devListWithFWNotCopied = new BIncompleteDownloadConfigvector();
			List<String> getdevListNotCopied = incompleteDeviceModels.get("FIRMWARE_NOT_COPIED");
			if(null != getdevListNotCopied) {
				getdevListNotCopied.forEach(d -> devListWithFWNotCopied.add(d, BString.make("")));
				firmwareDownloadConfigVector.add("FIRMWARE_NOT_COPIED", devListWithFWNotCopied);
			}

			// Submitted whatever resultString holds, as long as no exception occurred; the caller
			// receives resultString unchanged.
			config.submitFirmwareDownloadJob(firmwareDownloadConfigVector);
		} catch (Exception e) {
			LOG.log(Level.WARNING, e.getMessage(), e);
			// Any exception, including those from header reads or from the submission, is logged
			// and replaced by one generic message.
			return lex.getText("downloadBLEFirmware.Exception");
		}		
		return resultString;
	}

	/*
	 * This method copies the firmware files for the selected devices to the station
	 * and submits the firmware download job.
	 * @param irmDevList - list of devices for fw download
	 * @param filesWithUnknownFirmwareHeader - BIFile containing .bin or .ufw files
	 * @return resultString - SUCCESS or failure message
	 */
	public String downloadFirmware(BIrmConfig config, List<BIrmBacnetDevice> irmDevList, BIFile filesWithUnknownFirmwareHeader) {
		// Stays SUCCESS unless a .bin upload's copy result replaces it; a .ufw upload keeps it
		// whatever the per-entry results are.
		String resultString = "SUCCESS";
		if(irmDevList.isEmpty())
			return lex.getText("downloadFirmware.no.device");
		try{
			// Work proceeds only when the station's old firmware files were deleted; a false
			// result returns the delete error message.
			if(config.deleteFirmwareFilesInStation().getBoolean()){
				// Disabled, down and faulted devices are dropped without notice and appear in no
				// list of the submitted job.
				List<BIrmBacnetDevice> devList = irmDevList.stream().filter(d-> !d.isDisabled() 
						&& !d.isDown() && !d.isFault()).collect(Collectors.toList());
				if(devList.isEmpty())
					return lex.getText("downloadFirmware.no.device");
				boolean result = true;
				Map<String, List<String>> incompleteDeviceModels = new HashMap<>();
				// Compares each device's model name with the previous one, so every neighbouring
				// pair must fall in one family; for A, B, C the pairs are (A,B) and (B,C). A
				// single device skips the loop.
				for(int i=1;i < devList.size() ;i++){
					BBacnetDeviceObject devObject = devList.get(i).getConfig().getDeviceObject();
					BBacnetDeviceObject deviceObject = devList.get(i-1).getConfig().getDeviceObject();
					// Slots are loaded and leased on both device objects before their modelName
					// slot is read.
					devObject.loadSlots();
					deviceObject.loadSlots();
					devObject.lease(1);
					deviceObject.lease(1);
					String modelName1 = devObject.get(BBacnetDeviceObject.modelName).toString();
					String modelName2 = deviceObject.get(BBacnetDeviceObject.modelName).toString();					
					result = validateDeviceModelsSelected(modelName2, modelName1);
					if(!result)
						return lex.getText("downloadFirmware.different.model.groups");
				}
				// The helper's device map lives only for this call: it is created before
				// categorizing and deleted in the finally block on every exit, including exits
				// that return before it is created.
				FirmwareDownloadHelper.createDeviceMap();
				Map<String,List<BIrmBacnetDevice>> categorizedDeviceModels = categorizeDeviceModels(devList);
				BFirmwareDownloadConfigVector firmwareDownloadConfigVector = new BFirmwareDownloadConfigVector();		
				
				// A .ufw upload is opened as a zip of images, each matched to its device group; a
				// .bin upload is a single image whose platform and model group are read before the
				// copy.
				if(filesWithUnknownFirmwareHeader.getExtension().contains("ufw")){
					extractAndCopyFirmwareFilesToStation(config, categorizedDeviceModels, firmwareDownloadConfigVector, filesWithUnknownFirmwareHeader, incompleteDeviceModels);
				} 
				else if (filesWithUnknownFirmwareHeader.getExtension().contains("bin")) {
					String platformType = getFirmwarePlatformType(filesWithUnknownFirmwareHeader);
					String fwModelName = getDeviceModelGroupFromFW(filesWithUnknownFirmwareHeader, platformType);	
					resultString = copyFirmwareFilesToStation(config, categorizedDeviceModels, filesWithUnknownFirmwareHeader, firmwareDownloadConfigVector, incompleteDeviceModels);	
					// Runs after the copy. It lists devices whose group differs from the image's
					// model group and, if there are any, returns that message before the job is
					// submitted.
					String fileCompatible = throwExceptionIfFileNotCompatible(categorizedDeviceModels, fwModelName);
					if(!fileCompatible.equals("SUCCESS"))
						return fileCompatible;
				}				
				// Groups still left in the map had no image and are listed as FIRMWARE_NOT_PRESENT
				// before the job is submitted; an upload with neither extension reaches here with
				// every device still in the map.
				getIncompleteDevicesAndUpdateFwConfigVector(config, incompleteDeviceModels, categorizedDeviceModels,
						firmwareDownloadConfigVector);				
			} else {
				return lex.getText("downloadFirmware.deleteFwException");
			}
		} catch(FirmwareFileDownloadFailed e) {
			LOG.log(Level.WARNING, e.getMessage(),e);
			return e.getMessage();
		} catch (Exception e) {
			LOG.log(Level.WARNING, e.getMessage(), e);
			return lex.getText("downloadFirmware.Exception");
		}finally {
			FirmwareDownloadHelper.deleteDeviceMap();
		}
		return resultString;
	}

	/*
	 * This method is responsible for copying the firmware file content to the station
	 * as base64 encoded chunks.
	 * @param irmConfig - current instance of irm config
	 * @param versionFromFirmware
	 * @param file - firmware file
	 * @param platformType - BEATS or IRM
	 * @param fileName 
	 * @throws IOException
	 * @return SUCCESS or failure message
	 */
	public String copyBinaries(BIrmConfig irmConfig, String versionFromFirmware, BIFile file, String platformType, String fileName) throws IOException {
		// The whole file is read into memory, then sent as base64 text in 5000-byte chunks, with
		// each call tagged with the station file name and version.
		try (ByteArrayOutputStream outstream = new ByteArrayOutputStream(); InputStream ipstrear = file.getInputStream();) {
			FileUtil.pipe(ipstrear, outstream);
			byte[] byteArray = outstream.toByteArray();
			BString message = BString.DEFAULT;
			int i = 0; 
			// BEATS firmware starts after a 64 byte header
			if(isBeatsFW(platformType))
				i = 64;
			// Stops at the first chunk not answered with SUCCESS. For example, a 12064-byte BEATS
			// file skips 64 header bytes and sends chunks of 5000, 5000 and 2000 bytes.
			for (; i < byteArray.length;) {
				byte[] temp = Arrays.copyOfRange(byteArray, i, Math.min(i + 5000, byteArray.length));
				// Base64 output contains only ASCII characters, so decoding it as US_ASCII keeps
				// it byte for byte.
				String base64String = new String(Base64.getEncoder().encode(temp), StandardCharsets.US_ASCII);
				message = irmConfig.copyBinaryString(BFirmwareDownloadConfig.make(fileName, base64String, versionFromFirmware));
				if(BString.make("SUCCESS").equals(message))
					i += 5000;
				else
					break;
			}
			// The last reply that was not SUCCESS is returned as the failure text.
			if(!BString.make("SUCCESS").equals(message)) {
				return message.toString();
			}
		}
		return "SUCCESS";
	}

	/*
	 * This method is responsible for validating and adding device to the CategorizedDeviceMap.
	 */
	private void validateAndAddDeviceToCategorizedDeviceMap(Map<String, List<BIrmBacnetDevice>> categorizedDeviceMap,
			BIrmBacnetDevice deviceModel, String deviceModelName) {
		// Devices are grouped by model type, which depends on both the model name and the hardware
		// version.
		int hardwareVersionForDevice = FirmwareDownloadHelper.getHardwareVersionForDevice(deviceModel);			
		addDeviceToCategorizedDeviceMap(categorizedDeviceMap, deviceModel, deviceModelName, hardwareVersionForDevice);
	}

	/**
	 * Platform strings are the ones getFirmwarePlatformType returns; comparisons are exact and
	 * case-sensitive.
	 */
	private boolean isIRMFW(String platformType) {
		return platformType.equals("IRM");
	}

	public boolean isBLEFW(String platformType) {
		return platformType.equals("BLE");
	}

	private void downloadFirmwareToController(List<BIrmBacnetDevice> devList, String versionFromFirmware, String fileName,
			String copySuccess, BFirmwareDownloadConfigVector firmwareDownloadConfigVector, Map<String, List<String>> incompleteDeviceModels) {
		// After a successful copy, one config entry lists every device of the group by
		// identification, keyed by the escaped station file name so it is a valid slot name.
		// Otherwise each device name is appended to FIRMWARE_NOT_COPIED and no entry is made.
		if ("SUCCESS".equals(copySuccess)) {
			BVector devices = new BVector();
			devList.forEach(d -> devices.add("Dev_?",BString.make(d.getIdentification())));
			BFirmwareDownloadConfig configObj = BFirmwareDownloadConfig.make();
			configObj.setDeviceList(devices);
			configObj.setFileName(fileName);
			configObj.setFirmwareVersion(versionFromFirmware);
			firmwareDownloadConfigVector.add(SlotPath.escape(fileName), configObj); 
		} else {
			for (BIrmBacnetDevice device : devList) {
				// getOrDefault followed by put creates the list on first use and reuses it
				// afterwards, so devices from several groups accumulate in one list.
				List<String> deviceList = incompleteDeviceModels.getOrDefault("FIRMWARE_NOT_COPIED", new ArrayList<>());
				deviceList.add(device.getDeviceName());
				incompleteDeviceModels.put("FIRMWARE_NOT_COPIED", deviceList);		
			}			
		}
	}

	private String throwExceptionIfFileNotCompatible(Map<String, List<BIrmBacnetDevice>> categorizedDeviceModels, String fwModelName) throws FirmwareFileDownloadFailed {
		// Returns, rather than throws, the incompatibility text naming every device whose group
		// key differs from the image's model group, with a line break after every five names; it
		// returns SUCCESS when there are none.
		StringBuilder devicesWithNoFirmware = new StringBuilder();
		for (Map.Entry<String, List<BIrmBacnetDevice>> entrySet : categorizedDeviceModels.entrySet()) {
			String modelType = entrySet.getKey();
			if (!fwModelName.equals(modelType)) {
				int count = 0;
				for (BIrmBacnetDevice device : categorizedDeviceModels.get(modelType)) {
					count = count + 1;
					devicesWithNoFirmware.append(device.getDeviceName() + ",   ");
					if (count == 5) {
						count = 0;
						devicesWithNoFirmware.append("\n");
					}
				}
			}
		}
		FirmwareDownloadHelper.removeLastComma(devicesWithNoFirmware);			
		if (devicesWithNoFirmware.length() > 0) {
			return lex.getText("downloadFirmware.file.not.compatible") + "\n" + devicesWithNoFirmware;
		}
		return "SUCCESS";			
	}

	private void getIncompleteDevicesAndUpdateFwConfigVector(BIrmConfig config,
			Map<String, List<String>> incompleteDeviceModels, Map<String, List<BIrmBacnetDevice>> categorizedDeviceModels,
			BFirmwareDownloadConfigVector firmwareDownloadConfigVector) {
		// Every device still in the categorized map is treated as lacking firmware, because
		// copyFirmwareFilesToStation removes groups that were saved or listed as not copied.
		for (Map.Entry<String, List<BIrmBacnetDevice>> entry : categorizedDeviceModels.entrySet()) {
			for (BIrmBacnetDevice device : entry.getValue()) {
				List<String> deviceList = incompleteDeviceModels.getOrDefault("FIRMWARE_NOT_PRESENT", new ArrayList<>());
				deviceList.add(device.getDeviceName());
				incompleteDeviceModels.put("FIRMWARE_NOT_PRESENT", deviceList);	
			}
		}
		BIncompleteDownloadConfigvector devListWithNoFW = new BIncompleteDownloadConfigvector();
		List<String> getdevListNotPresent = incompleteDeviceModels.get("FIRMWARE_NOT_PRESENT");
		if(null != getdevListNotPresent) {
			// Names are escaped so they are valid slot names before being used as keys.
			getdevListNotPresent.forEach(d -> devListWithNoFW.add(SlotPath.escape(d), BString.make("")));
			firmwareDownloadConfigVector.add("FIRMWARE_NOT_PRESENT", devListWithNoFW);
		}
		BIncompleteDownloadConfigvector devListWithFWNotCopied = new BIncompleteDownloadConfigvector();
		List<String> getdevListNotCopied = incompleteDeviceModels.get("FIRMWARE_NOT_COPIED");
		if(null != getdevListNotCopied) {
			getdevListNotCopied.forEach(d -> devListWithFWNotCopied.add(SlotPath.escape(d), BString.make("")));
			firmwareDownloadConfigVector.add("FIRMWARE_NOT_COPIED", devListWithFWNotCopied);
		}	
		// Submitted even when both lists are empty and no image entry was added.
		config.submitFirmwareDownloadJob(firmwareDownloadConfigVector);
	}

	private void addDeviceToCategorizedDeviceMap(Map<String, List<BIrmBacnetDevice>> categorizedDeviceMap,
			BIrmBacnetDevice deviceModel, String deviceModelName, int hardwareVersion) {
		// Devices whose model type comes back null are left out of the map, so they get neither an
		// image nor a FIRMWARE_NOT_PRESENT entry.
		String deviceModelType = FirmwareDownloadHelper.getDeviceModelType(deviceModelName,hardwareVersion);
		if (null != deviceModelType) {
			List<BIrmBacnetDevice> deviceList = categorizedDeviceMap.getOrDefault(deviceModelType, new ArrayList<>());
			deviceList.add(deviceModel);
			categorizedDeviceMap.put(deviceModelType, deviceList);
		}
	}

	private String getFirmwareVersion(BIFile file, String platformType) throws IOException {
		int versionLen;
		int versionOff;
		if(isBeatsFW(platformType) || isBLEFW(platformType)) {
			versionLen = 11;
			versionOff = 20;
		}else {
			versionLen=8;
			versionOff=256;
		}
		char[] chars = new char[versionLen]; 
		int i = 0 ;
		String firmwareVersion = null;
		String fileName = file.getFileName();
		// A fresh stream is opened for each header read; if skip returns fewer bytes than the
		// offset, the version stays null, which callers report as an incorrect file name.
		InputStream ipstream = file.getInputStream();
		long count = ipstream.skip(versionOff);
		if(count == versionOff) {
			for (; i < versionLen; i++) {
				int data = ipstream.read();
				chars[i] =  (char)data;
			}
			firmwareVersion = new String(chars).trim();
			// fall back to the version in the file name when the header holds none
			if(firmwareVersion.length() <= 0 || !firmwareVersion.matches("(\\d+).(\\d+).(\\d+).(\\d+)"))
				firmwareVersion = fileName.substring(fileName.lastIndexOf("_V") + "_V".length(),
						fileName.indexOf(".bin"));
			// Null is returned when neither the header nor the file name yields four numeric
			// groups.
			if(firmwareVersion == null || !firmwareVersion.matches("(\\d+).(\\d+).(\\d+).(\\d+)")) {				
				return null;
			}
		}
		return firmwareVersion;
	}

	private boolean isBeatsFW(String platformType) {
		return platformType.equals("BEATS");
	}

	/**
	 * Only BEATS and IRM images are saved this way; a BLE header returns the incorrect-file-name
	 * text, and an incompatible image returns Invalid File, leaving its group in the map.
	 */
	private String saveFirmwareInStation(BIrmConfig config, List<BIrmBacnetDevice> devList, BIFile file, String platformType, BFirmwareDownloadConfigVector firmwareDownloadConfigVector, Map<String, List<String>> incompleteDeviceModels) throws IOException {
		if(isBeatsFW(platformType) || isIRMFW(platformType)) {
			boolean isValidFile = isFirmwareValidForSelectedDeviceModels(file, devList, platformType);
			LOG.finer("firmware model check '" + isValidFile +"'");
			if(isValidFile) {
				return handleFirmwareValidationsAndStartFirmwareDownload(config, devList, file, platformType, firmwareDownloadConfigVector, incompleteDeviceModels);
			} else {
				return "Invalid File";
			}
		} else {
			return lex.getText("downloadFirmware.fileName.InCorrect");
		}
	}

	/**
	 * Used only when the header carries no model group. FCU models accept a name containing -fcu_
	 * in any case, or the older single-digit form such as IRMN4-IMG_V1.2.3.4.bin. The VA423B24N
	 * model accepts -vav_, and everything else is rejected with a warning.
	 */
	private boolean isFileValidForDeviceFileName(String deviceModel, String filename) {
		if(DeviceModelEnum.getFCUModels().contains(deviceModel)) {
			Pattern fcuOldPattern = Pattern.compile("IRMN4-IMG_V\\d.\\d.\\d.\\d.bin");
			if(filename.toLowerCase(Locale.ROOT).contains("-fcu_") 
					|| fcuOldPattern.matcher(filename).matches()){
				return true;
			}
		} 
		else if(DeviceModelEnum.VA423B24N.getModelName().equalsIgnoreCase(deviceModel) && 
				filename.toLowerCase(Locale.ROOT).contains("-vav_")){
			return true;
		}		
		LOG.log(Level.WARNING, lex.getText("BFirmwareDownloadJob.FIRMWARE_NOT_COMPATIBLE_WITH_MDOEL"));
		return false;
	}

	/**
	 * The field position depends on the platform: BEATS reads 24 characters at byte 32, BLE 10 at
	 * byte 32, IRM 16 at byte 4. Reading stops at the first zero byte, the unread slots stay as
	 * zero characters that trim removes, and a file shorter than the offset gives an empty string.
	 */
	private String getDeviceModelGroupFromFW(BIFile file, String platformType) throws IOException {
		int modelNameLen;
		int modelNameOff;		
		if(isBeatsFW(platformType)) {
			modelNameLen = 24;
			modelNameOff = 32;
		} else if(isBLEFW(platformType)) {
			modelNameLen = 10;
			modelNameOff = 32;
		}
		else {
			modelNameLen = 16;
			modelNameOff = 4;
		}
		char[] chars = new char[modelNameLen]; 
		int i = 0 ;
		InputStream ipstream = file.getInputStream();
		long count = ipstream.skip(modelNameOff);
		if(count == modelNameOff) {
			for (; i < modelNameLen; i++) {
				int data = ipstream.read();
				if(data == 0)
					break;
				chars[i] =  (char)data;
			}
			return new String(chars).trim();
		}
		return "";
	}

	/**
	 * Maps each model type to its devices; the map is later consumed group by group as images are
	 * saved.
	 */
	private Map<String,List<BIrmBacnetDevice>> categorizeDeviceModels(List<BIrmBacnetDevice> devList){
		Map<String,List<BIrmBacnetDevice>> categorizedDeviceMap = new HashMap<>();
		for(BIrmBacnetDevice deviceModel : devList) {
			validateAndAddDeviceToCategorizedDeviceMap(categorizedDeviceMap, deviceModel, FirmwareDownloadHelper.getDeviceModelName(deviceModel));
		}
		return categorizedDeviceMap;
	}

	/**
	 * Every device must pass: the first failure returns false, and an empty list returns true.
	 * With a model group in the header, DeviceModelEnum decides compatibility; otherwise the file
	 * name does.
	 */
	private boolean isFirmwareValidForSelectedDeviceModels(BIFile file, List<BIrmBacnetDevice> devList, String platformType) throws IOException {
		String firmwareModelName = getDeviceModelGroupFromFW(file, platformType);
		String filename = file.getFileName();
		if(null != firmwareModelName) {
			LOG.finer("firmwareModelName in firmware file '" + firmwareModelName + "'");
			for(int j=0;j<devList.size();j++){
				String modelName = devList.get(j).getConfig().getDeviceObject().getModelName();
				LOG.finer("modelName from device '" + modelName + "'");
				boolean isValid;
				if(firmwareModelName.length() > 0)	{
					isValid = DeviceModelEnum.isModelCompatible(modelName, firmwareModelName);
					LOG.finer("is Model compatible '" + isValid +"'");
				}
				else {
					isValid = isFileValidForDeviceFileName(modelName, filename);
					LOG.finer("is file valid for device '" + isValid +"'");
				}
				if (!isValid) {
					return false;
				}
			}
		}		
		return true;
	}

	private String handleFirmwareValidationsAndStartFirmwareDownload(BIrmConfig config,
			List<BIrmBacnetDevice> devList, BIFile file, String platformType, BFirmwareDownloadConfigVector firmwareDownloadConfigVector, Map<String, List<String>> incompleteDeviceModels) throws IOException {
		String versionFromFirmware = getFirmwareVersion(file, platformType);
		LOG.finer("versionFromFirmware '" + versionFromFirmware +"'");
		if(null == versionFromFirmware) {			
			return lex.getText("downloadFirmware.fileName.InCorrect");	
		}
		String fwModelName = getDeviceModelGroupFromFW(file, platformType);
		LOG.finer("modelNameFromFirmware '" + fwModelName +"'");
		if(null == fwModelName) {			
			return lex.getText("downloadFirmware.fileName.InCorrect");	
		}
		String fileName = "BEATS_UNITARY_"+fwModelName+"_V"+versionFromFirmware+".bin";
		// The station must accept the new file name before chunks are sent; otherwise its reply is
		// returned and neither a config entry nor an incomplete-list entry is made.
		BString message = config.initiateFirmwareFileCopy(BString.make(fileName));
		if(BString.make("SUCCESS").equals(message)) {
			String copySuccess = copyBinaries(config, versionFromFirmware, file, platformType, fileName);
			downloadFirmwareToController(devList, versionFromFirmware, fileName, copySuccess, firmwareDownloadConfigVector, incompleteDeviceModels);
			return copySuccess;
		} else {
			return message.getString();
		}		
	}

	/**
	 * True only when both names fall in the same family (BEATS VAV, BEATS FCU, FCU or compact
	 * VAV); any mix of families makes the upload fail.
	 */
	private boolean validateDeviceModelsSelected(String device1, String device2) {
		return areBeatsDevices(device1, device2)
				|| areFcuDevices(device1, device2)
				|| areCompacVavDevices(device1, device2);
	}

	private boolean areCompacVavDevices(String device1, String device2) {
		return DeviceModelEnum.isCompactVavDevice(device1) && DeviceModelEnum.isCompactVavDevice(device2);
	}

	private boolean areFcuDevices(String device1, String device2) {
		return DeviceModelEnum.isFcuDevice(device1) && DeviceModelEnum.isFcuDevice(device2);
	}

	private boolean areBeatsDevices(String device1,String device2) {
		return (DeviceModelEnum.isBeatsVAVDevice(device1) && DeviceModelEnum.isBeatsVAVDevice(device2))
				|| (DeviceModelEnum.isBeatsFcuDevice(device1) && DeviceModelEnum.isBeatsFcuDevice(device2));
	}

	private void extractAndCopyFirmwareFilesToStation(BIrmConfig config, Map<String, List<BIrmBacnetDevice>> categorizedDeviceModels, BFirmwareDownloadConfigVector firmwareDownloadConfigVector, BIFile file, Map<String, List<String>> incompleteDeviceModels) throws IOException {
		// Each zip entry is processed in turn against the shared group map; per-entry results are
		// ignored, and the zip is closed after the loop.
		BIFileStore fileStore = file.getStore();
		BZipFile zipFile = new BZipFile(fileStore);
		BZipSpace zipSpace = new BZipSpace(zipFile);
		BIFile[] files = zipSpace.listFiles();
		for(BIFile firmwareFile : files){
			copyFirmwareFilesToStation(config, categorizedDeviceModels, firmwareFile, firmwareDownloadConfigVector, incompleteDeviceModels);
		}		
		zipFile.close();
	}

	private String copyFirmwareFilesToStation(BIrmConfig config, Map<String, List<BIrmBacnetDevice>> categorizedDeviceModels,
			BIFile firmwareFile, BFirmwareDownloadConfigVector firmwareDownloadConfigVector, Map<String, List<String>> incompleteDeviceModels)
					throws IOException {
		// Entries without a bin extension return a message; a bin image whose group matches no
		// selected device returns SUCCESS and changes nothing.
		if(firmwareFile.getExtension().contains("bin")){
			String platformType = getFirmwarePlatformType(firmwareFile);	
			String fwModelName = getDeviceModelGroupFromFW(firmwareFile, platformType);
			// A group is removed once its image is saved or its devices are listed as not copied.
			// Later zip entries for the same group are then ignored, and the leftover groups mark
			// devices without firmware.
			if(categorizedDeviceModels.containsKey(fwModelName)){
				List<BIrmBacnetDevice> deviceList = categorizedDeviceModels.get(fwModelName);
				String saveResult = saveFirmwareInStation(config, deviceList, firmwareFile, platformType, firmwareDownloadConfigVector, incompleteDeviceModels);		
				// A group counts as handled when saving succeeded or when its first device was
				// listed as not copied; after any other failure it stays in the map and is later
				// reported as FIRMWARE_NOT_PRESENT.
				if("SUCCESS".equals(saveResult) || incompleteDeviceModels.getOrDefault("FIRMWARE_NOT_COPIED", new ArrayList<>()).contains(deviceList.get(0).getDeviceName())) {
					categorizedDeviceModels.remove(fwModelName);
				}
				return saveResult;
			}
		}else{
			return "No valid IRM Firmware found";
		}
		return "SUCCESS";
	}

	/**
	 * Reads the same 16-character field at byte 4 that IRM images use for their model group. The
	 * markers NEW_HEADER and NORDIC_BLE_FW select BEATS and BLE; any other text, or a file too
	 * short to reach the field, means IRM.
	 */
	public String getFirmwarePlatformType(BIFile file) throws IOException {
		int modelNameLen = 16;
		int modelNameOff = 4;

		char[] chars = new char[modelNameLen]; 
		int i = 0 ;
		String headerName = "";
		InputStream ipstream = file.getInputStream();
		long count = ipstream.skip(modelNameOff);
		if(count == modelNameOff) {
			for (; i < modelNameLen; i++) {
				int data = ipstream.read();
				if(data == 0) 
					break;
				chars[i] =  (char)data;
			}
			headerName = new String(chars).trim();
			if(headerName.equals("NEW_HEADER"))
				return "BEATS";
			else if (headerName.equals("NORDIC_BLE_FW"))
				return "BLE";
			else	
				return "IRM";
		}
		return "IRM";
	}

	/**
	 * Lexicon for this class's user messages; device status texts come from BIrmBacnetDevice.lex
	 * instead.
	 */
	private static final Lexicon lex = Lexicon.make(FirmwareFileDownloadHandler.class);
}
