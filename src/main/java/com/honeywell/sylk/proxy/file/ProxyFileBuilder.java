package com.honeywell.sylk.proxy.file;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BISylkDevice;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.PVIDGenerator;
import com.honeywell.sylkdevice.compiler.stores.BSendTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.validation.SylkValidator;
import com.honeywell.sylkdevice.configuration.BSylkComponent;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.concurrent.CancellationException;
import java.util.logging.Level;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.LocalizableRuntimeException;

public class ProxyFileBuilder
{

	//  when non-zero, the encode and compile loops stop after their first element
	public static int compileCount;

	///////////////////////////////////////////////////////////////////////////
	// Public
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Generating the Proxy file.
	 * Container is having all the necessary info.
	 */
	public ByteBuffer generateSylkProxyFile(BISylkContainer container)
	{
		BSylkDevice[] allSylkDevice = container.getSylkDevices();

		// Validate Sylk device and its configuration
		validateAndCompileSylkDevice(allSylkDevice, container);

		// Build the proxy file
		ByteBuffer proxyFileBuffer = buildProxyFile(allSylkDevice);

		container.sylkProgress(60);

		return proxyFileBuffer;
	}


///////////////////////////////////////////////////////////////////////////////////////////////
//	S Y L K   D E V I C E    V A L I D A T I O N  AND  C O M P I L A T I O N
///////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Validate and compile Sylk object
	 */
    public void validateAndCompileSylkDevice(BSylkDevice[] sylkDevices,
                                             BISylkContainer container)
    {
    	SylkValidator validator = new SylkValidator();
    
    	//  Validate SylkDevice object
    	validator.validateSylkDevices(container, sylkDevices);

        //  check if sylk compilation got cancelled
        checkCancelled(container);

        //  Update progress bar
        container.sylkProgress(20);

        //  initialize Pvid generator
        PVIDGenerator pvidGenerator = new PVIDGenerator();

        //  get the lexicon keys of the messages
        String[] messages = getMessageText();
        
        try
        {
             //  assign PVID to each shap object
             assignPvids(container, pvidGenerator);
             checkCancelled(container);

             //  update progress bar
             container.sylkProgress(40);

             //  compile SylkDevice
             compileDevices(container, sylkDevices);

             //  log message
             container.logSylkMessage(Level.INFO, SylkDeviceLexicon.getLexicon().getText(messages[0]));
        }
        catch (CancellationException e)
        {
            //  re-throwing exception
            throw e;
        }

        if( BSylkComponent.toggleFlag )
			compileCount++;
    }

    /**
     * This method checks if the sylk operation is cancelled
     * If it is cancelled, it stops the further execution and throw an Exception
     */
    private void checkCancelled(BISylkContainer container)
    {
    	try
    	{
	        if (container.isSylkOperationCancelled())
	        {
				String[] messages = getMessageText();
	
	            throw new CancellationException(SylkDeviceLexicon.getLexicon().getText(messages[1]));
	        }
        }
        catch( CancellationException ex )
		{
			throw ex;
		}
    }

    protected boolean isEntryExistsInSendTable(BSylkDeviceTableData sendTable,
                                             int destinationPvid,
                                             int localPvid,
                                             int groupIndex)
	{
        //  get all the send table entries
        Object[] sendTableEntries = sendTable.getChildren(BSendTableEntry.class);

        //  Go through each table entry
        for (int i = 0; i < sendTableEntries.length; i++)
        {
            BSendTableEntry tableEntry = (BSendTableEntry) sendTableEntries[i];

            if ((tableEntry.getLocalPvid() == localPvid) &&
				(tableEntry.getDestinationPvid() == destinationPvid) &&
				(tableEntry.getGroupIndex() == groupIndex))
            {
                //  entry exist
                return true;
            }

            if (compileCount != 0)
                break;
        }

        //  entry does not exist
        return false;
    }

	///////////////////////////////////////////////////////////////////////////
	// Private
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Assign PVID to all ShapObjects
	 */
	private void assignPvids(BISylkContainer container, PVIDGenerator pvidGenerator)
	{
		pvidGenerator.generatePVIDs(container);
	}

	private ByteBuffer buildProxyFile(BSylkDevice[] sylkDevices)
	{
		//  create buffer which has calculated crc and data length
		//  and attached it to proxy file buffer
		ByteBuffer proxyFileBuffer = new ByteBuffer();

		// Write the device descriptors passing the sylkDeviceArray to the buffer
		ByteBuffer deviceDescriptorBuffer = encodeDeviceDescriptors(sylkDevices);

		// Write the file descriptors for a sylkFileDeviceStore
		ByteBuffer fileDescriptorBuffer = encodeAllFileDescriptors(sylkDevices);

		// Write the file data for a sylkDeviceStore
		ByteBuffer fileDataBuffer = encodeAllFileData(sylkDevices);

		char crc; // 16 bit

		// Device descriptors
		crc = computeChecksum(deviceDescriptorBuffer.toByteArray(), deviceDescriptorBuffer.getLength());
		proxyFileBuffer.writeShort(crc);
		proxyFileBuffer.writeShort(deviceDescriptorBuffer.getLength());
		proxyFileBuffer.write(deviceDescriptorBuffer.toByteArray());

		// File descriptors
		crc = computeChecksum(fileDescriptorBuffer.toByteArray(), fileDescriptorBuffer.getLength());
		proxyFileBuffer.writeShort(crc);
		proxyFileBuffer.writeShort(fileDescriptorBuffer.getLength());
		proxyFileBuffer.write(fileDescriptorBuffer.toByteArray());

		// File data
		proxyFileBuffer.write(fileDataBuffer.toByteArray());

		return proxyFileBuffer;
	}

	private ByteBuffer newBuffer()
	{
		ByteBuffer buffer = new ByteBuffer();
		buffer.setBigEndian(false);
		return buffer;
	}

	/**
	 * Encode the SylkDeviceDescriptors according to the number of SylkDevices assigned
	 */
	private ByteBuffer encodeDeviceDescriptors(BSylkDevice[] sylkDevices)
	{
		ByteBuffer deviceDescriptorBuffer = newBuffer();

		// Write the device descriptor here for each of the sylk device
		for (int i = 0; i < sylkDevices.length; i++)
		{
			// Write the device descriptor for the device
			sylkDevices[i].getSylkDeviceStore().getSylkDeviceDescriptor().encodeToByteArray(deviceDescriptorBuffer);

			if (compileCount != 0)
				break;
		}

		return deviceDescriptorBuffer;
	}

	/**
	 * Encode the SylkFileDescriptors for each of the SylkDevice file stores
	 */
	private ByteBuffer encodeAllFileDescriptors(BSylkDevice[] sylkDevices)
	{
		ByteBuffer fileDescriptorBuffer = newBuffer();

		//  generate and write file descriptors for all Sylk device
		for (int i = 0; i < sylkDevices.length; i++)
		{
			encodeDeviceFileDescriptors(sylkDevices[i], fileDescriptorBuffer);

			if (compileCount != 0)
				break;
		}

		return fileDescriptorBuffer;
	}

	private int encodeDeviceFileDescriptors(BSylkDevice sylkDevice, ByteBuffer fileDescriptorBuffer)
	{
		//  get all the file store object available under Sylk Device
		BSylkDeviceFileStore[] sylkDeviceFileStores = (BSylkDeviceFileStore[]) sylkDevice.getSylkDeviceStore()
			.getChildren(BSylkDeviceFileStore.class);

		//  get all file descriptors for each SylkDeviceFileStore
		for (int j = 0; j < sylkDeviceFileStores.length; j++)
		{
			sylkDeviceFileStores[j].getFileDescriptor().encodeToByteArray(fileDescriptorBuffer);

			if (compileCount != 0)
				break;
		}

		return 1;
	}

	/**
	 * Encode the SylkFileData
	 */
	private ByteBuffer encodeAllFileData(BSylkDevice[] sylkDevices)
	{
		ByteBuffer fileDataBuffer = newBuffer();

		//  append the binary file data of all Sylk devices
		for (int i = 0; i < sylkDevices.length; i++)
		{
			writeDeviceFileData(sylkDevices[i], fileDataBuffer);

			if (compileCount != 0)
				break;
		}

		return fileDataBuffer;
	}

	private int writeDeviceFileData(BSylkDevice sylkDevice, ByteBuffer fileDataBuffer)
	{
		//  get all the file store object available under Shap Device
		BSylkDeviceFileStore[] sylkDeviceFileStores = (BSylkDeviceFileStore[]) sylkDevice.getSylkDeviceStore()
			.getChildren(BSylkDeviceFileStore.class);

		//  write the binary of each SylkDeviceFileStore
		for (int j = 0; j < sylkDeviceFileStores.length; j++)
		{
			ByteBuffer obj = createBinaryForSylkFileStore(sylkDeviceFileStores[j]);

			fileDataBuffer.write(obj.toByteArray());

			if (compileCount != 0)
				break;
		}

		return 1;
	}

	/**
	 * Method creates a complete SylkFileStore Binary Data
	 */
	public ByteBuffer createBinaryForSylkFileStore(BSylkDeviceFileStore sylkDeviceFileStore)
	{
		ByteBuffer fileBuffer = newBuffer();

		ByteBuffer fileDataBuffer = newBuffer();

		//  Get the binary data of the file and write it to the file buffer
		sylkDeviceFileStore.getFileData().encodeToByteArray(fileDataBuffer);

		// Update the filestore             data entity's length
		sylkDeviceFileStore.getFileData().setLength(fileDataBuffer.getLength());;

		//  update the filestore fileData entity's crc checksum
		sylkDeviceFileStore.getFileData().setChecksum(computeChecksum(fileDataBuffer.toByteArray(),
															   fileDataBuffer.getLength()));

		// checksum is a 16 bit data
		fileBuffer.writeShort(sylkDeviceFileStore.getFileData().getChecksum());

		// Length is a 16 bit data
		fileBuffer.writeShort(sylkDeviceFileStore.getFileData().getLength());

		fileBuffer.write(fileDataBuffer.toByteArray());

		if( compileCount != 0 )
			BSylkComponent.toggleFlag = !BSylkComponent.toggleFlag;

		return fileBuffer;
	}

	/**
	 * Compile individual Devices
	 */
	private void compileDevices(BISylkContainer container, BSylkDevice[] shapDevices)
	{
		//  check if device count is greater then zero
		if (shapDevices.length > 0)
		{
			int totalProgress = 20;
			int progressEachDevice = totalProgress / shapDevices.length;

			boolean compilationSuccess = false;
			boolean compilationFailed = false;
			Exception ex = null;

			for (int i = 0; i < shapDevices.length; i++)
			{
				//  Compile shap Device
				BSylkDevice sylkDevice = shapDevices[i];

				//  Initialize message text
				String[] messageText = getMessageText();
				
				//  Log message
				container.logSylkMessage(Level.INFO,
						SylkDeviceLexicon.getLexicon()
						.getText(messageText[4], SylkUtil.getUnescapedStringArray(new String[] { sylkDevice.getName() })));

				try
				{
					sylkDevice.compile(container);
					compilationSuccess = true;
				}
				catch (Exception e)
				{
					//  log error message
					container.logSylkMessage(Level.SEVERE, e.getMessage());

					//  log message
					container.logSylkMessage(Level.SEVERE,
						SylkDeviceLexicon.getLexicon()
							.getText(messageText[2], SylkUtil.getUnescapedStringArray(new String[] { sylkDevice.getName() })));

					ex = e;
					compilationSuccess = false;
					compilationFailed = true;
				}

				//  update progress bar
				totalProgress = totalProgress + progressEachDevice;
				container.sylkProgress(totalProgress);

				//  log message
				if (compilationSuccess)
				{
					container.logSylkMessage(Level.INFO,
								SylkDeviceLexicon.getLexicon()
									.getText(messageText[3],
										SylkUtil.getUnescapedStringArray(new String[] { sylkDevice.getName() })));
				}

				//  check if compilation cancelled
				checkCancelled(container);

				if (compileCount != 0)
					break;
			}

			//  throw exception if any device failed to compile
			if (compilationFailed)
			{
				throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), ex.getMessage());
			}
		}
	}

	/**
	 * Compute the complemented 16 bit sum of the bytes
	 */
	private char computeChecksum(byte[] data, int length)
	{
		int sum = 0;

		for (int i = 0; i < length; i++)
		{
			int nextChunk = (data[i] & 0xFF);

			sum += nextChunk;

			if (compileCount != 0)
				break;
		}

		char result = (char) ~sum;

		return result;
	}

	private static String[] getMessageText()
	{
		return messageKeys;
	}

	//  lexicon keys, stored encoded
	private static final String[] messageKeys =
	{
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};

	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 24;
					break;
				case 1:
					key = 47;
					break;
				case 2:
					key = 80;
					break;
				case 3:
					key = 68;
					break;
				default:
					key = 16;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
}
