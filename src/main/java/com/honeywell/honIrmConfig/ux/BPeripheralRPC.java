package com.honeywell.honIrmConfig.ux;

import com.google.gson.JsonObject;
import com.honeywell.irmnano.manager.BFirmwareDownloadJob;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.util.LexiconUtil;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.job.BJobService;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

@NiagaraType
public final class BPeripheralRPC extends BComponent {
	
	public Type getType()
	{
		return TYPE;
	}
	public static final Type TYPE = Sys.loadType(BPeripheralRPC.class);
	
	private static final String PROTOCOL = "Protocol";
	private static final String MODBUS = "Modbus";
	
	private static final String SYLK = "Sylk";
	
	private static final String PERIPHERAL_SUCCESS = "0";
	private static final String PERIPHERAL_FAILED = "1";
	
	private static final String PERIPHERAL_INCOMPATIBLE = "2";
	
	private static final String PARTIAL_SUCCESS = "3";
	
	private static final String DEVICE_MODEL = "ModelName";
	
	private static final String ADDRESS = "Address";
	
	private static final String IS_PROP_VERSION = "isPropVersion";
	
	private static final String STATUS = "Status";
	
	private static final String SERIAL_NO = "SerialNo";
	
	private static final String SYLK_FW_VERSION = "FwVersion";
	
	private static final String IRM_SYNC_STATE = "irmSyncState";
	
	private static final String VERSION_BASIC = "2.0.8.32";
	
	// BACnet object type of the peripheral firmware file object
	private static final int OBJECT_TYPE_FILE = 10;
	
	// BACnet application tags used to decode the read values
	private static final int ASN_SIGNED_INTEGER = 3;
	
	private static final int ASN_CHARACTER_STRING = 7;
	
	private static final int PERIPHERAL_FIRMWARE_FILE_INST_NUM = 0x50000;
	
	private static final String FIRMWARE_DOWNLOAD_PROGRESS = "isFirmwareDownloadInProgress";
	
	//The below property contains the firmware status of the peripheral device
	private static final int PERIPHERAL_STATUS_PROP = 1118;
	
	private static final String PERIPHERAL_STATUS = "peripheralStatus";
	
	private static final String PERIPHERAL_DATA_STATUS = "peripheralDataStatus";
	
	/*
	 *This property is written as 0/1. 
	 *1 - Written when the peripheral status property is 0/Available, to request 
	 *    the peripheral device details
	 *0 - Written after all the data requests are completed
	*/
	private static final int PERIPHERAL_REQUEST_QUERY_PROP = 1117;
	
	/*
	 * This property is read to get the peripheral device details from the controller.
	 * Reading index 0 gives the number of messages, reading index n gives the n-th message.
	 */
	private static final int PERIPHERAL_PING_QUERY_PROP = 1119;
	
	//The below values represent the codes used by the controller while initializing 1118 property
	private static final int PERIPHERAL_STATUS_AVAILABLE = 0;
	
	private static final int PERIPHERAL_STATUS_BUSY = 1;
	
	private static final int PERIPHERAL_STATUS_READY = 2;
	
	private static final int PERIPHERAL_STATUS_UNREADY = 3;
	
	private static final int SLEEP_TIME_IN_SECS = 2;
	
	private static final int CONVERT_TO_MS= 1000;
	
	private static final int EXCEPTION_FLAG = -1;
	
	private static final int FETCH_PERIPHERAL_DETAILS = 1;
	
	private static final int GET_NUM_OF_REQS = 0;
	
	private static final int CLEAR_DATA_IN_CTRLR = 0;
	
	private static final Logger LOG_PERIPHERAL = Logger.getLogger("honIrmConfig.peripheralRPC");
	
	
	@NiagaraRpc(permissions = "unrestricted",
	transports = { 
			@Transport(type=TransportType.box),
		    @Transport(type=TransportType.web)
		})
	public static JsonObject getUnitaryControllerData(Map<String, Object> data, Context cx){
		
		JSONObject json = new JSONObject(data);
		JSONObject myJsonObject = json.getJSONObject("myJSON");
		String handle = myJsonObject.getString("handle");
		BIrmBacnetDevice device = (BIrmBacnetDevice) BOrd.make("station:|h:"+handle).get();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty(IS_PROP_VERSION, checkControllerVersion(device.getFirmwareVersion().toString()));
		jsonObject.addProperty(STATUS, device.getStatus().isDown());
		jsonObject.addProperty(IRM_SYNC_STATE, device.getIrmSynchStatus());
		jsonObject.addProperty(FIRMWARE_DOWNLOAD_PROGRESS, checkFirmwareDownloadActive());
		return jsonObject;
	}
	
/*	This method is used for getting the peripheral status from the controller.
	1. If the peripheral status is available, then 1117 prop is written to request the peripheral
	device details and the status is read again.
	2. If the status is then not ready, send PERIPHERAL_STATUS_UNREADY(3)*/
	
	@NiagaraRpc(permissions = "unrestricted",
		transports = { 
				@Transport(type=TransportType.box),
			    @Transport(type=TransportType.web)
		})
	public static JsonObject getPeripheralStatus(Map<String, Object> request, Context cx) throws BacnetException{
		BIrmBacnetDevice device = deviceOf(request);
		JsonObject json = new JsonObject();
		int peripheralStatus = getPeripheralStatusProp(device);
		
		if(peripheralStatus == PERIPHERAL_STATUS_READY) {
			json.addProperty(PERIPHERAL_STATUS, peripheralStatus);
			return json;
		} else {
			if(peripheralStatus == EXCEPTION_FLAG) {
				json.addProperty(PERIPHERAL_STATUS, EXCEPTION_FLAG);
				return json;
			} else if(peripheralStatus == PERIPHERAL_STATUS_BUSY) {
				//If the peripheral device is in busy state, then send the busy status.
				json.addProperty(PERIPHERAL_STATUS, PERIPHERAL_STATUS_BUSY);
			} else if(peripheralStatus == PERIPHERAL_STATUS_AVAILABLE) {
				//If the status is available, then write to PERIPHERAL_REQUEST_QUERY_PROP
				device.getClient().writeProperty(
						device.getAddress(),
						BBacnetObjectIdentifier.make(OBJECT_TYPE_FILE, PERIPHERAL_FIRMWARE_FILE_INST_NUM), 
						PERIPHERAL_REQUEST_QUERY_PROP, 
						AsnUtil.toAsnUnsigned(BBacnetUnsigned.make((long)FETCH_PERIPHERAL_DETAILS)));
				LOG_PERIPHERAL.log(Level.FINEST, "Write to property 1117 to get the property 1118");
				peripheralStatus = getPeripheralStatusProp(device);
				
				if(peripheralStatus == EXCEPTION_FLAG) {
					json.addProperty(PERIPHERAL_STATUS, EXCEPTION_FLAG);
					return json;
				} else if(peripheralStatus == PERIPHERAL_STATUS_READY) {
					/* 
					 * Don't send any status.
					 * Rather than sending the PERIPHERAL_STATUS_READY,
					 * Send the data from the controller
					 * If the status is PERIPHERAL_STATUS_READY,
					 * then control goes to the next function in the web script
					 * to get the peripheral device details.
					 */
				} else if(peripheralStatus != PERIPHERAL_STATUS_READY) {
					json.addProperty(PERIPHERAL_STATUS, PERIPHERAL_STATUS_UNREADY);
				}
			} else {
				//Catch all other statuses 
				json.addProperty(PERIPHERAL_STATUS, peripheralStatus);
			}	
		}
		return json;
	}
	
	/*This method fetches all the data that is sent from the controller
	1. After all the peripheral device details and messages are successfully transmitted 
	from the controller, 1117 property will be set as 0
	*/
	
	@NiagaraRpc(permissions = "unrestricted",
	transports = { 
		@Transport(type=TransportType.box),
	    @Transport(type=TransportType.web)
	})
	public static String getPeripheralDatas(Map<String, Object> request, Context cx) throws BacnetException, InterruptedException{
		BIrmBacnetDevice device = deviceOf(request);
		int peripheralStatus = getPeripheralStatusProp(device);
		JSONArray jsonArray = new JSONArray();
		
		if(peripheralStatus == EXCEPTION_FLAG) {
			JsonObject json = new JsonObject();
			json.addProperty(PERIPHERAL_DATA_STATUS, EXCEPTION_FLAG);
			return jsonArray.put(json).toString();
		}
		
		/*
		 * Collects the data string read from the controller
		 */
		StringBuilder datas = new StringBuilder();
		
		/*
		 * Time flag is a temporary variable that tells the time left to wait to get the response 
		 * from the 1118 property. If the timer becomes zero, then it will indicate the timeout 
		 * error and the same also send as a response to the web-client for which GUI 
		 * will be updated accordingly.
		 */
		int timeFlag = device.getIrmConfig().getPeripheralWaitTime() / SLEEP_TIME_IN_SECS;
		
		/*
		 * The peripheral device status is already pinged in "getPeripheralStatus()" function. 
		 * This while loop will continue until the status is "ready" or the timeout is reached
		 */
		while(peripheralStatus != PERIPHERAL_STATUS_READY && timeFlag > 0) {
			peripheralStatus = getPeripheralStatusProp(device);
			if(peripheralStatus == EXCEPTION_FLAG) {
				JsonObject json = new JsonObject();
				json.addProperty(PERIPHERAL_DATA_STATUS, EXCEPTION_FLAG);
				return jsonArray.put(json).toString();
			}
			timeFlag--;
			Thread.sleep(SLEEP_TIME_IN_SECS * CONVERT_TO_MS);
		}
		if (timeFlag == GET_NUM_OF_REQS) {
			JsonObject json = new JsonObject();
			json.addProperty(PERIPHERAL_DATA_STATUS, FETCH_PERIPHERAL_DETAILS);
			jsonArray.put(json);
			return jsonArray.toString();
		}
		
		/*
		 * Once the control escapes from the "while" loop to get the response, then add the 
		 * further details to the jsonArray to inform the controller status
		 */
		JsonObject json = new JsonObject();
		json.addProperty(PERIPHERAL_DATA_STATUS, PERIPHERAL_STATUS_READY);
		jsonArray.put(json);
		
		/*
		 * The property 1119 is initialized with the number of messages and the same is fetched from 
		 * the controller.
		 * This value represents the number of times the requests has to be sent to get all data 
		 * from the controller.
		 */
		byte[] timeEncode = device.getClient().readProperty(
			    device.getAddress(),
			    BBacnetObjectIdentifier.make(OBJECT_TYPE_FILE, PERIPHERAL_FIRMWARE_FILE_INST_NUM), 
			    PERIPHERAL_PING_QUERY_PROP,
			    GET_NUM_OF_REQS);
		
		BValue bValue = AsnUtil.fromAsn(ASN_CHARACTER_STRING, timeEncode, BString.DEFAULT);
		//Get the total number of messages to be requested from the controller
		int readTimes = Integer.parseInt(bValue.toString().trim());
		
		if(LOG_PERIPHERAL.isLoggable(Level.FINEST)) {
			LOG_PERIPHERAL.log(Level.FINEST, MessageFormat.format("Number of messages to be requested from controller: {0}", readTimes));
		} 
		
		for(int readIndex = 1; readIndex <= readTimes; readIndex++) {
			byte[] datasEncode = device.getClient().readProperty(
				    device.getAddress(),
				    BBacnetObjectIdentifier.make(OBJECT_TYPE_FILE, PERIPHERAL_FIRMWARE_FILE_INST_NUM), 
				    PERIPHERAL_PING_QUERY_PROP,
				    readIndex);
			String data = AsnUtil.fromAsn(ASN_CHARACTER_STRING, datasEncode, BString.DEFAULT).toString();
			if(LOG_PERIPHERAL.isLoggable(Level.FINEST)) {
				LOG_PERIPHERAL.log(Level.FINEST, MessageFormat.format("Peripheral Device Data From controller for request: {0} : {1}", readIndex, data));
			}
			datas.append(AsnUtil.fromAsn(ASN_CHARACTER_STRING, datasEncode, BString.DEFAULT).toString());
			if(LOG_PERIPHERAL.isLoggable(Level.FINEST)) {
				LOG_PERIPHERAL.log(Level.FINEST, MessageFormat.format("Effective peripheral device data from controller after request: {0} : {1}", readIndex, datas));
			}
		}
		
		// Writing 0 to property 1117 after all the data requests are completed
		device.getClient().writeProperty(
				device.getAddress(),
				BBacnetObjectIdentifier.make(OBJECT_TYPE_FILE, PERIPHERAL_FIRMWARE_FILE_INST_NUM), 
				PERIPHERAL_REQUEST_QUERY_PROP, 
				AsnUtil.toAsnUnsigned(BBacnetUnsigned.make((long)CLEAR_DATA_IN_CTRLR)));
		
		if(datas.length() == 0) {
			return jsonArray.toString();
		}
		
		/* The built string is parsed and the data is converted to jsonobject from the below code
		 */
		String sylkData = datas.toString();
		ArrayList<ArrayList<String>> sylkDatas = parseAndGetListOfPeripheralDeviceData(sylkData);
		jsonArray.put(getPeripheralDeviceDatasInJSON(sylkDatas));
		return jsonArray.toString();
	}
	
	/* The controller a request names by its handle, as getUnitaryControllerData reads it. */
	private static BIrmBacnetDevice deviceOf(Map<String, Object> request) {
		return (BIrmBacnetDevice) BOrd.make("station:|h:"+new JSONObject(request).getJSONObject("myJSON").getString("handle")).get();
	}

	/*This method is used for getting 1118 property of the peripheral device
	 * 1. The peripheral device status is read from the controller; EXCEPTION_FLAG is returned on failure*/
	private static int getPeripheralStatusProp(BIrmBacnetDevice device) throws BacnetException {
		try {
			byte[] statusEncode = device.getClient().readProperty(
			    device.getAddress(),
			    BBacnetObjectIdentifier.make(OBJECT_TYPE_FILE, PERIPHERAL_FIRMWARE_FILE_INST_NUM), 
			    PERIPHERAL_STATUS_PROP);
			int status = ((BInteger)AsnUtil.fromAsn(ASN_SIGNED_INTEGER, statusEncode, BInteger.DEFAULT)).getInt();
			LOG_PERIPHERAL.log(Level.FINEST, "The peripheral status is : {0}", status);
			return status;
		} catch (BacnetException e) {
			LOG_PERIPHERAL.log(Level.WARNING, e.getMessage(), e);
			return EXCEPTION_FLAG;
		}
	}
	
	public static boolean checkControllerVersion(String version) {
		Version existingVersion = new Version(version);
		Version basicVersion = new Version(VERSION_BASIC);
		int compare = existingVersion.compareTo(basicVersion);
		return(compare >= 0);
	
	}
	
	private static boolean checkFirmwareDownloadActive() {
		return !isFwDownloadJobRunning();
	}
	
	private static boolean isFwDownloadJobRunning() {
		boolean commFwJobRunning = false;
		BJobService srv = (BJobService)Sys.getService(BJobService.TYPE);
        Object[] jobs = srv.getChildren(BFirmwareDownloadJob.class);
        if(jobs.length >0) {
        		for (Object job: jobs) {
        			BFirmwareDownloadJob firmwareDownloadJob = (BFirmwareDownloadJob)job;
        			if(firmwareDownloadJob.getJobState().isRunning()){
        				commFwJobRunning =  true; 
        				break;
        			}
        		}	
        }
        
        return commFwJobRunning;
	}
	
	private static ArrayList<ArrayList<String>> parseAndGetListOfPeripheralDeviceData(String peripheralDeviceDatas) {
		String[] splitPeripheralDeviceDatas = peripheralDeviceDatas.split(";");
		ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
		
		for(String data : splitPeripheralDeviceDatas) {
			String[] splitSubData = data.split(",");
			result.add(new ArrayList<String>(Arrays.asList(splitSubData)));
		}
		return result;
	}
	
	private static JSONArray getPeripheralDeviceDatasInJSON(ArrayList<ArrayList<String>> peripheralDeviceDatas) {
		JSONArray array = new JSONArray();
		
		for(ArrayList<String> peripheralDeviceData : peripheralDeviceDatas) {
			boolean isSylk = false;
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty(ADDRESS, peripheralDeviceData.get(0));
			if(peripheralDeviceData.get(1).equals("M")) {
				jsonObject.addProperty(PROTOCOL, MODBUS);
			} else if (peripheralDeviceData.get(1).equals("S")) {
				isSylk = true;
				jsonObject.addProperty(PROTOCOL, SYLK);
			} else {
				jsonObject.addProperty(PROTOCOL, peripheralDeviceData.get(1));
			}
			
			
			switch(peripheralDeviceData.get(2)) {
				case PERIPHERAL_FAILED:
					if(isSylk) {
						jsonObject.addProperty(STATUS, LexiconUtil.getLexicon().getText("honIrmConfigLex.deviceStatus.sylkFailed"));
					} else {
						jsonObject.addProperty(STATUS, LexiconUtil.getLexicon().getText("honIrmConfigLex.deviceStatus.Failed"));
					}
					
					break;
				case PERIPHERAL_INCOMPATIBLE:
					jsonObject.addProperty(STATUS, LexiconUtil.getLexicon().getText("honIrmConfigLex.deviceStatus.incompatible"));
					break;
				case PERIPHERAL_SUCCESS:
				case PARTIAL_SUCCESS:
					jsonObject.addProperty(STATUS, LexiconUtil.getLexicon().getText("honIrmConfigLex.deviceStatus.Success"));
					break;
				default:
					jsonObject.addProperty(STATUS, peripheralDeviceData.get(2));
			}	
			jsonObject.addProperty(DEVICE_MODEL, peripheralDeviceData.get(4));
			jsonObject.addProperty(SERIAL_NO, peripheralDeviceData.get(5));
			jsonObject.addProperty(SYLK_FW_VERSION, extractFirmwareVersionFromResponse(peripheralDeviceData.get(6)));
			array.put(jsonObject);
		}
		return array;
	}
	
	private static String extractFirmwareVersionFromResponse(String input) {
		if (input.isEmpty()) {
			return input;
		} else {
			String[] parts = input.split(":");
			String part2 = parts[1];
			byte[] firmwareVersion = part2.getBytes(StandardCharsets.UTF_8);
				
			boolean allZero = true;
			StringBuilder sb = new StringBuilder();
			for(int i = 0; i < part2.length(); i++) {
				if (firmwareVersion[i]!= 0) {
					allZero = false;
				}
				String val = String.valueOf(Byte.toUnsignedInt(firmwareVersion[i]));
				sb.append(val).append(".");
			} 
			if(allZero) {
				return "";
			} else {
				sb.deleteCharAt(sb.length() - 1);
				return sb.toString();
			}
		}
	}
}
