package com.honeywell.irmnano.protocol;

import com.honeywell.irmnano.exception.IrmExceptionOption;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.network.BINanoProtocolService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.util.ByteBuffer;

/**
 * Splits a buffer into write-file commands for a device and reassembles read-file responses; every
 * public call does nothing or returns empty data while the device is null.
 */
public class NanoFileReadWriteHelper {

   private BIrmBacnetDevice device;

   /**
    * Constructor.
    */
   public NanoFileReadWriteHelper(BIrmBacnetDevice device) {
      this.device = device;
   }
   private Map popupFilter = IrmProgramException.createFilter();

   private static final String LOG_CLASS_PREFIX = "NanoFileReadWriteHelper";
   private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
   
   private static final String EXCEPTION_MESSAGE = " Exception:";


   /**
    * Check data in the received buffer and send it to Irm.
    *
    * @param byteBuffer Buffer in which Data to be sent to Irm is located
    */
   public List<NanoCmd> checkAndSendFileToFirmware(ByteBuffer byteBuffer, boolean sendNanoCmd, int fileId) {
      List<NanoCmd> nanoCmds = new ArrayList<>();
      try {
         if (byteBuffer != null) {
            nanoCmds.addAll(sendFileData(byteBuffer, fileId, sendNanoCmd));
         }
      } catch (Exception e) {
         // Each file id maps to its own error code; any id not listed here gets the tools meta
         // data error.
         if (fileId == 3) {
            throw new IrmProgramException(NanoError.CUSTOM_SENSOR_CONFIGURATION_ERROR, "",
                new Object[] { e.toString() });
         } else if (fileId == 5) {
                  throw new IrmProgramException(NanoError.OBJECTS_MAPPED_ARE_INVALID, "",
                      new Object[] { e.toString() });
         } else if (fileId == 7) {
            throw new IrmProgramException(NanoError.ROOT_CERTIFICATE_INVALID, "",
                new Object[] { e.toString() });
         } else if (fileId == 8) {
            throw new IrmProgramException(NanoError.USER_CERTIFICATE_INVALID, "",
                new Object[] { e.toString() });
         } else if (fileId == 9) {
            throw new IrmProgramException(NanoError.PRIVATE_KEY_FILE_INVALID, "",
                new Object[] { e.toString() });
         } else {
            throw new IrmProgramException(NanoError.TOOLS_META_DATA_INVALID, "",
                    new Object[] { e.toString() });
         }
      }
      return nanoCmds;
   }

   /**
    * Send the received 'data' and 'fileNum' of a hex data packet to the gateway via Read/Write file service.
    *
    * @param byteBuff received Buffer data, which needs to send to gateway
    * @param fileId File number to write on
    * @param sendNanoCmd boolean determining whether to send nanocmd or to add to list
    * @throws Exception the exception
    */
   public List<NanoCmd> sendFileData(ByteBuffer byteBuff, int fileId, boolean sendNanoCmd) throws Exception {
      final List<NanoCmd> nanoCmds = new ArrayList<>();
      if (null == device) {
          return nanoCmds;
      }
      final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".sendFileData:'" + device.getDeviceName() + "'";

      // Each write command carries at most 1024 bytes, e.g. 2500 bytes go out as 1024, 1024 and
      // 452, then the empty closing chunk.
      final int CHUNK_SIZE = 1024;
      long dataSize = byteBuff.getLength();
      if (dataSize > Integer.MAX_VALUE) {
         throw new IrmProgramException(NanoError.WRITE_FILE_TOO_BIG, popupFilter, IrmExceptionOption.MSG_SHOW, dataSize, Integer.MAX_VALUE);
      }

      int totalSize = (int) dataSize;
      if (LOG.isLoggable(Level.FINE)) {
         LOG.log(Level.FINE, MessageFormat.format("{0} fileID[{1}] fileSize[{2,number,0}]", LOG_MSG_PREFIX, fileId, totalSize));
      }

      int offset;
      byte[] data;
      BINanoProtocolService nanoProtocol = device.getActiveBacnetProtocolService();
      // Data is read from the buffer's current read position on, so each chunk continues where the
      // previous read stopped.
      for (offset = 0; offset < totalSize; offset += data.length) {
         int length = CHUNK_SIZE;
         if ((offset + length) > totalSize) {
             length = totalSize - offset;
          }

         data = new byte[length];

         // A short read means the buffer held fewer bytes than its reported length, so the write
         // stops before sending a partial chunk.
         if (byteBuff.read(data) != data.length) {
            throw new IrmProgramException(NanoError.EOF_READING_FROM_FILE, popupFilter, IrmExceptionOption.MSG_SHOW);
         }

         // When sendNanoCmd is false nothing is sent; the commands are only gathered for the
         // caller, in offset order.
         if (sendNanoCmd) {
            sendWriteFileChunk(nanoProtocol, fileId, totalSize, offset, data);
         } else {
            NanoCmdWriteFile nanoCmdWriteFile = new NanoCmdWriteFile(fileId, totalSize, offset, data);
            nanoCmds.add(nanoCmdWriteFile);
         }
      }

      // an empty chunk closes the file
      data = new byte[0];
      // After the loop offset equals totalSize, so the closing chunk reports the full length; for
      // an empty buffer this is the only command.
      if (sendNanoCmd) {
         sendWriteFileChunk(nanoProtocol, fileId, totalSize, offset, data);
      } else {
         NanoCmdWriteFile nanoCmdWriteFile = new NanoCmdWriteFile(fileId, totalSize, offset, data);
         nanoCmds.add(nanoCmdWriteFile);
      }

      return nanoCmds;
   }

   /**
    * Send a chunk of data to the controller in a write file request. Perform everything necessary to verify the resulting write file response indicates everything has worked as expected.
    *
    * @param nanoProtocol BACnet protocol service
    * @param fileId File num to which data needs to write
    * @param fileSize size of the file
    * @param offset the offset
    * @param data byte data which needs to write on file
    * @throws Exception the exception
    */
   public void sendWriteFileChunk(BINanoProtocolService nanoProtocol, int fileId, int fileSize, int offset, byte[] data) throws Exception {
      if (null == device) {
         return;
      }
      final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".sendWriteFileChunk:'" + device.getDeviceName() + "'";

      if (LOG.isLoggable(Level.FINE)) {
         LOG.log(Level.FINE, MessageFormat.format("{0} fileId[{1}] fileSize[{2}] offset[{3}] dataSize[{4}]", LOG_MSG_PREFIX, fileId, fileSize, offset, data.length));
      }

      NanoCmdWriteFile nanoCmdWriteFile = new NanoCmdWriteFile(fileId, fileSize, offset, data);
      NanoCmdWriteFile resp = (NanoCmdWriteFile)nanoProtocol.runCommandWait(nanoCmdWriteFile);


      // Size the controller should now hold, e.g. offset 1024 with 452 bytes gives 1476.
      int currFileSize = offset + data.length;
      if (LOG.isLoggable(Level.FINE)) {
         LOG.log(Level.FINE, MessageFormat.format("{0} fileId[{1}] currFileSize[{2}] EOF[{3}] denied[{4}] notFound[{5}]", LOG_MSG_PREFIX, fileId, currFileSize, resp.isEndOfFile(), resp.isAccessDenied(), resp.isFileNotFound()));
      }

      // Checks run in this order, so access denied is reported before file not found or any size
      // mismatch.
      if (resp.isAccessDenied()) {
         throw new IrmProgramException(NanoError.ACCESS_DENIED_TO_FILE_ON_CONTROLLER, popupFilter, IrmExceptionOption.MSG_SHOW, fileId);
      } else if (resp.isFileNotFound()) {
         throw new IrmProgramException(NanoError.FILE_NOT_FOUND_ON_CONTROLLER, popupFilter, IrmExceptionOption.MSG_SHOW, fileId);
      } else if (resp.isEndOfFile() && (currFileSize != fileSize)) {
         throw new IrmProgramException(NanoError.EOF_WRITING_TO_CONTROLLER, popupFilter, IrmExceptionOption.MSG_SHOW, fileId);
      } else if (currFileSize != resp.getFileSize()) {
         throw new IrmProgramException(NanoError.INVALID_CURRENT_FILE_SIZE, popupFilter, IrmExceptionOption.MSG_SHOW, fileId, resp.getFileSize(), currFileSize);
      } else if ((currFileSize == fileSize) && (data.length == 0) && !resp.isEndOfFile()) {
         throw new IrmProgramException(NanoError.EOF_MISSING, popupFilter, IrmExceptionOption.MSG_SHOW, fileId);
      }
   }

   /**
    * Read and Get the file data requested by the gateway via Read File service.
    *
    * @param fileID the file id
    * @return array of byte
    */
   public ByteBuffer readFileFromFirmwareWithId(int fileID) {
      byte[] fileData = readFile(fileID, 0, -1);
      ByteBuffer byteBuffer = new ByteBuffer();
      // Little-endian buffer holding the whole file; the read position starts at the beginning,
      // ready for decoding.
      byteBuffer.setBigEndian(false);
      byteBuffer.write(fileData);
      return byteBuffer;
   }

   /**
    * Read a file from the IRM based on 'fileID', starting at offset 'startFileOffset', of size 'sizeToRead'.
    *
    * @param fileID the file id
    * @param startFileOffset start file offset
    * @param sizeToRead number of bytes to read, -1 for the whole file
    * @return array of byte
    */
   public byte[] readFile(int fileID, int startFileOffset, int sizeToRead) {
      // A sizeToRead of -1 means read until the size the controller reports in its responses.
      LOG.log(Level.FINE,
              "File read invoked with params FileID {0} -- Start File Offset {1} -- Total size to read {2}",
              new Object[] {fileID, startFileOffset, sizeToRead});
      try {
          if (null == device) {
             return new byte[0];
          }
         BINanoProtocolService nanoProtocol = device.getActiveBacnetProtocolService();
         ByteBuffer fileDataRead = new ByteBuffer();
         int fileOffset = startFileOffset;
         int bytesToRead = sizeToRead;
         int totalBytesRead = 0;
         NanoCmdReadFile nanoCmdReadFile = null;

         // maximum read size per request
         int maxAPDUSupported = device.getMaxApduLengthBasedOnDeviceProtocol();
         // Requests never ask for more than one APDU; larger reads loop over several requests.
         if (sizeToRead == -1 || sizeToRead > maxAPDUSupported) {
            bytesToRead = maxAPDUSupported;
         }
         while(true) {

            LOG.log(Level.FINE, "File read request for File ID: {0} -- fileOffset {1} -- bytesToRead {2}", new Object[] {fileID, fileOffset, bytesToRead});
            nanoCmdReadFile = new NanoCmdReadFile(fileID, fileOffset, bytesToRead);

            nanoCmdReadFile = (NanoCmdReadFile)nanoProtocol.runCommandWait(nanoCmdReadFile);
            LOG.log(Level.FINE, "File read response received");

            fileDataRead.write(nanoCmdReadFile.getData());

            int totalFileSize = nanoCmdReadFile.getFileSize();
            LOG.log(Level.FINE, "TotalFileSize reported in response {0}", totalFileSize);

            int sizeReadFromController = nanoCmdReadFile.getDataSize();
            LOG.log(Level.FINE, "Data size read in response {0}", sizeReadFromController);

            totalBytesRead =  totalBytesRead + sizeReadFromController ;
            LOG.log(Level.FINE, "Total data size read till now {0}", totalBytesRead);

            // Advances by the bytes actually returned, which may be fewer than requested.
            fileOffset = fileOffset + sizeReadFromController;

            // With sizeToRead -1 the loop stops only when the file offset reaches the reported
            // size, and otherwise when the running total equals sizeToRead exactly.
            if(sizeToRead == -1 && fileOffset == totalFileSize || sizeToRead == totalBytesRead) {
               break;
            } else {
               // Later requests ask for the remainder capped at one APDU, e.g. 3000 bytes left
               // with a 1476 limit ask for 1476.
               int bytesRemaining = (sizeToRead == -1) ? totalFileSize - fileOffset : sizeToRead - totalBytesRead;
               if(bytesRemaining > maxAPDUSupported) {
                  bytesToRead = maxAPDUSupported;
               } else {
                  bytesToRead = bytesRemaining;
               }
            }
         }

         return fileDataRead.toByteArray();
      } catch (Exception e) {
         LOG.log(Level.SEVERE, String.join(" " , EXCEPTION_MESSAGE, e.getMessage()));
      }
      throw new IrmProgramException(NanoError.FILE_UPLOAD_FAILED_FROM_FIRMWARE);
   }

	/**
	 * A later setDevice changes the target of every later call, since each one reads the field
	 * afresh.
	 */
	public BIrmBacnetDevice getDevice() {
		return device;
	}

	public void setDevice(BIrmBacnetDevice device) {
		this.device = device;
	}
   
}
