/*
 * Derives each Sylk device's status from a ping result: the caller passes one float per bus
 * address, and the four bytes of each float carry the model and version reported on the bus.
 * handleSylkDevicesPing picks the float for each device's address, and updateSylkDevicesStatus
 * walks devices and values in step. updateSylkDeviceStatus compares the bytes with the ones built
 * for the device's model from a fixed table, then sets status and fault cause. The same status and
 * message are then copied onto every parameter of the device.
 */
package com.honeywell.irmnano.sylk;

import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.Iterator;
import java.util.List;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.status.BStatus;
import javax.baja.sys.BEnum;

public class SylkDevicePingHandler 
{
	/**
	 * allSylkDeviceTypeFromBB is indexed by address ordinal, so every device address ordinal must
	 * be below its length or the lookup throws.
	 */
	public static void handleSylkDevicesPing(BISylkContainer sylkContainer, float[] allSylkDeviceTypeFromBB) 
	{
		BSylkDevice[] sylkDevices = sylkContainer.getSylkDevices();
		// Parallel to sylkDevices, so entry i belongs to device i, whatever its address.
		float[] availableSylkDeviceTypeFromBB = new float[sylkDevices.length];
		int i = 0;

		for(BSylkDevice sylkDevice : sylkDevices)
		{
			availableSylkDeviceTypeFromBB[i] = (allSylkDeviceTypeFromBB[sylkDevice.getAddress().getOrdinal()]);
			i++;
		}

		updateSylkDevicesStatus(sylkDevices,availableSylkDeviceTypeFromBB);
	}

	private static void updateSylkDevicesStatus(BSylkDevice[] sylkDevices, float[] sylkDeviceTypeFromBB) 
	{
		// Starts at -1 so the increment at the top of the loop keeps i aligned with the device
		// even when the loop returns early.
		int i = -1;
		for(BSylkDevice sylkDevice : sylkDevices)
		{
			i++;
			// A null entry ends the whole pass, so any later devices keep their previous status.
			if(null == sylkDevice)
			{
				return;
			}
			
			updateSylkDeviceStatus(sylkDevice, sylkDeviceTypeFromBB[i]);
		}
	}

	private static void updateSylkDeviceStatus(BSylkDevice sylkDevice, float sylkDeviceTypeFromBB) 
	{
		// Only bytes 1 to 3 are examined below. Byte 0 plays no part in either the not-found test
		// or the compatibility test.
		byte[] sylkDeviceTypeFromBBArray = getSylkDeviceTypeFromBBInBytes(sylkDeviceTypeFromBB);

		//Device not found on Bus - 255 (0xFF) is received for Model, Major and minor version
		if((byte)255 == sylkDeviceTypeFromBBArray[1] && (byte)255 == sylkDeviceTypeFromBBArray[2] && (byte)255 == sylkDeviceTypeFromBBArray[3])
		{
			//Set status down
			BStatus status = BStatus.down;
			sylkDevice.setStatus(status);
			String message = LexiconUtil.getLexicon().get("sylk.device.not.found");
			sylkDevice.setFaultCause(message);
			updateSylkParamsStatus(sylkDevice, status, message);
		}
		else
		{
			// Example: a model-1 device expects major 14 and minor 10. A bus reply of major 14 and
			// minor 15 gives ok. Minor 5, or major 15, gives down with the not-compatible message.
			// The bytes compare as signed Java values.
			byte[] sylkDeviceTypeFromTool = getSylkDeviceTypeOfToolInBytes(sylkDevice);

			//Compatible if the major versions match and the tool's minor version does not exceed the device's
			if(sylkDeviceTypeFromTool[2] == sylkDeviceTypeFromBBArray[2] && sylkDeviceTypeFromTool[3] <= sylkDeviceTypeFromBBArray[3])
			{
				BStatus status = BStatus.ok;
				sylkDevice.setStatus(status);
				// The empty string clears any fault cause left from an earlier ping.
				sylkDevice.setFaultCause("");
				updateSylkParamsStatus(sylkDevice, status, "");
			}
			else
			{
				//Set status down
				BStatus status = BStatus.down;
				sylkDevice.setStatus(status);
				String message = LexiconUtil.getLexicon().get("sylk.device.not.compatible");
				sylkDevice.setFaultCause(message);
				updateSylkParamsStatus(sylkDevice, status, message);
			}
		}
	}
	
	/**
	 * Runs after the device itself has been updated. If no container or no parameter list is
	 * found, only the device carries the new status.
	 */
	private static void updateSylkParamsStatus(BSylkDevice sylkDevice, BStatus status, String message) 
	{
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(sylkDevice);
		if(null == sylkContainer)
		{
			return;
		}

		List<BSylkParam> sylkParams = sylkDevice.getSylkParams(sylkContainer);
		if(null == sylkParams)
		{
			return;
		}
		// Every parameter gets the same status and message, including the empty message that
		// clears old faults.
		Iterator<BSylkParam> iterator = sylkParams.iterator();
		BSylkParam sylkParam = null;
		while(iterator.hasNext())
		{
			sylkParam = iterator.next();
			sylkParam.setStatus(status);
			sylkParam.setFaultCause(message);
		}
	}

	//A switch uses 3 Registers to signal a Device Version
	//Register 1 - This is the Device class address. (LSB)
	//Register 2 - This is the Major version of the device
	//Register 3 - This is the Minor version of the device (MSB)
	private static byte[] getSylkDeviceTypeFromBBInBytes(float value) 
	{
		// The float's four bytes are reused as raw data rather than read as a number, so the
		// result depends on ByteBuffer's writeFloat byte order.
		ByteBuffer byteBuffer = new ByteBuffer(4);
		byteBuffer.writeFloat( value );
		return byteBuffer.toByteArray();
	}

	//Minor version will be multiple of 5 or 0
	private static byte[] getSylkDeviceTypeOfToolInBytes(BSylkDevice sylkDevice)
	{
		ByteBuffer byteBuffer = new ByteBuffer(4);

		BEnum model = sylkDevice.getModel();

		// Each case fills in the expected major, minor and model for one model ordinal. Ordinals
		// with no case leave the fields at whatever BSylkDeviceTypeDetails holds after
		// construction.
		BSylkDeviceTypeDetails sylkDeviceTypeDetails = new BSylkDeviceTypeDetails();
		sylkDeviceTypeDetails.setStatus(0);

		//Expected major version, minor version and device model per equipment model ordinal
		switch (model.getOrdinal())
		{
		case 1:
			sylkDeviceTypeDetails.setDeviceMajor(14);
			sylkDeviceTypeDetails.setDeviceMinor(10);
			sylkDeviceTypeDetails.setDeviceModel(1);
			break;
		case 2:
			sylkDeviceTypeDetails.setDeviceMajor(14);
			sylkDeviceTypeDetails.setDeviceMinor(10);
			sylkDeviceTypeDetails.setDeviceModel(2);
			break;
		case 3:
			sylkDeviceTypeDetails.setDeviceMajor(14);
			sylkDeviceTypeDetails.setDeviceMinor(10);
			sylkDeviceTypeDetails.setDeviceModel(3);
			break;
		case 4:
			sylkDeviceTypeDetails.setDeviceMajor(14);
			sylkDeviceTypeDetails.setDeviceMinor(10);
			sylkDeviceTypeDetails.setDeviceModel(4);
			break;

		case 5:
			sylkDeviceTypeDetails.setDeviceMajor(15);
			sylkDeviceTypeDetails.setDeviceMinor(10);
			sylkDeviceTypeDetails.setDeviceModel(1);
			break;
		case 6:
			sylkDeviceTypeDetails.setDeviceMajor(15);
			sylkDeviceTypeDetails.setDeviceMinor(10);
			sylkDeviceTypeDetails.setDeviceModel(2);
			break;
		case 7:
			sylkDeviceTypeDetails.setDeviceMajor(15);
			sylkDeviceTypeDetails.setDeviceMinor(10);
			sylkDeviceTypeDetails.setDeviceModel(3);
			break;
		case 8:
			sylkDeviceTypeDetails.setDeviceMajor(15);
			sylkDeviceTypeDetails.setDeviceMinor(10);
			sylkDeviceTypeDetails.setDeviceModel(4);
			break;

		case 11:
			sylkDeviceTypeDetails.setDeviceMajor(3);
			sylkDeviceTypeDetails.setDeviceMinor(10);
			sylkDeviceTypeDetails.setDeviceModel(1);
			break;
		case 12:
			sylkDeviceTypeDetails.setDeviceMajor(3);
			sylkDeviceTypeDetails.setDeviceMinor(10);
			sylkDeviceTypeDetails.setDeviceModel(2);
			break;
		case 13:
			sylkDeviceTypeDetails.setDeviceMajor(3);
			sylkDeviceTypeDetails.setDeviceMinor(15);
			sylkDeviceTypeDetails.setDeviceModel(1);
			break;
		case 14:
			sylkDeviceTypeDetails.setDeviceMajor(3);
			sylkDeviceTypeDetails.setDeviceMinor(15);
			sylkDeviceTypeDetails.setDeviceModel(2);
			break;

		case 15:
			sylkDeviceTypeDetails.setDeviceMajor(1);
			sylkDeviceTypeDetails.setDeviceMinor(0);
			sylkDeviceTypeDetails.setDeviceModel(11);
			break;

		case 16:
			sylkDeviceTypeDetails.setDeviceMajor(3);
			sylkDeviceTypeDetails.setDeviceMinor(20);
			sylkDeviceTypeDetails.setDeviceModel(0);
			break;
		case 17:
			sylkDeviceTypeDetails.setDeviceMajor(3);
			sylkDeviceTypeDetails.setDeviceMinor(20);
			sylkDeviceTypeDetails.setDeviceModel(1);
			break;

		case 18:
			sylkDeviceTypeDetails.setDeviceMajor(17);
			sylkDeviceTypeDetails.setDeviceMinor(0);
			sylkDeviceTypeDetails.setDeviceModel(1);
			break;

		case 19:
			sylkDeviceTypeDetails.setDeviceMajor(14);
			sylkDeviceTypeDetails.setDeviceMinor(15);
			sylkDeviceTypeDetails.setDeviceModel(1);
			break;
		case 20:
			sylkDeviceTypeDetails.setDeviceMajor(14);
			sylkDeviceTypeDetails.setDeviceMinor(25);
			sylkDeviceTypeDetails.setDeviceModel(3);
			break;
		case 21:
			sylkDeviceTypeDetails.setDeviceMajor(14);
			sylkDeviceTypeDetails.setDeviceMinor(20);
			sylkDeviceTypeDetails.setDeviceModel(2);
			break;
		case 22:
			sylkDeviceTypeDetails.setDeviceMajor(14);
			sylkDeviceTypeDetails.setDeviceMinor(30);
			sylkDeviceTypeDetails.setDeviceModel(4);
			break;
		default:
			break;
		}

		// Compatibility is judged on bytes 2 and 3 of this encoding, so they must line up with the
		// bus layout unpacked from the float.
		sylkDeviceTypeDetails.encodeToByteArray(byteBuffer);
		return byteBuffer.toByteArray();
	}
}
