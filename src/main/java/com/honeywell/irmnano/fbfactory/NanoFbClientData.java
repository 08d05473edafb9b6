package com.honeywell.irmnano.fbfactory;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.baja.sys.BAbsTime;
import javax.baja.util.BNameMap;

/**
 * Fb data
 *
 */
public class NanoFbClientData {
	private static final String CLIENTDATA_SEPARATOR = "\u0000";
	private String annotation;
	private BNameMap displayNames;
	private BNameMap rootDisplayNames;
	private String applId;
	private String programName;
	private String author;
	private String description;
	private BAbsTime timestamp;

	private List<String> parameterEncodings;
	private String outSaveMasterSync;
	private String configData;
	private String compositeData;
	private String beatsDeviceData;
	private String summaryFlagDetails;
	private String masterSyncData;
	private List<String> renameBacnetObjects;

	/**
	 * Encode FB details.
	 * 
	 * @return string
	 */
	public String encodeToString() {
		StringBuilder sb = new StringBuilder();
		if (annotation != null) {
			sb.append('\u0001');
			sb.append(annotation.trim());
			sb.append(CLIENTDATA_SEPARATOR);
		}
		if (displayNames != null) {
			sb.append('\u0002');
			sb.append(displayNames.encodeToString());
			sb.append(CLIENTDATA_SEPARATOR);
		}
		if (rootDisplayNames != null) {
			sb.append('\u0003');
			sb.append(rootDisplayNames.encodeToString());
			sb.append(CLIENTDATA_SEPARATOR);
		}
		if (applId != null) {
			sb.append('\u0004');
			sb.append(applId.trim());
			sb.append(CLIENTDATA_SEPARATOR);
		}
		if (programName != null) {
			sb.append('\u0005');
			sb.append(programName.trim());
			sb.append(CLIENTDATA_SEPARATOR);
		}
		if (author != null) {
			sb.append('\u0006');
			sb.append(author.trim());
			sb.append(CLIENTDATA_SEPARATOR);
		}
		if (description != null) {
			sb.append('\u0007');
			sb.append(description.trim());
			sb.append(CLIENTDATA_SEPARATOR);
		}
		if (timestamp != null && !timestamp.isNull()) {
			sb.append('\b');
			sb.append(timestamp.getMillis());
			sb.append(CLIENTDATA_SEPARATOR);
		}
		
				
		if (beatsDeviceData != null) {
			sb.append('\t');
			sb.append(beatsDeviceData.trim());
			sb.append(CLIENTDATA_SEPARATOR);
		}
		
		if (summaryFlagDetails != null) {
			sb.append('\u0010');
			sb.append(summaryFlagDetails);
			sb.append(CLIENTDATA_SEPARATOR);
		}
		
		if (compositeData != null) {
			sb.append('\u001d');
			sb.append(compositeData.trim());
			sb.append(CLIENTDATA_SEPARATOR);
		}
		
		if (configData != null) {
			sb.append('\u001e');
			sb.append(configData.trim());
			sb.append(CLIENTDATA_SEPARATOR);
		}
		
		if (masterSyncData != null) {
			sb.append('\u0011');
			sb.append(masterSyncData);
			sb.append(CLIENTDATA_SEPARATOR);
		}
		if (outSaveMasterSync != null) {
			sb.append('\u0012');
			sb.append(outSaveMasterSync);
			sb.append(CLIENTDATA_SEPARATOR);
		}
		
		if (renameBacnetObjects != null) {
			sb.append('\u0013');
			for (String objEncoding : renameBacnetObjects) {
				if (objEncoding != null) {
					sb.append(objEncoding);
				}
				sb.append(CLIENTDATA_SEPARATOR);
			}
		}
		if (parameterEncodings != null) {
			sb.append('\u001f');
			for (String parEncoding : parameterEncodings) {
				if (parEncoding != null) {
					sb.append(parEncoding);
				}
				sb.append(CLIENTDATA_SEPARATOR);
			}
		}
		return sb.toString();
	}

	/**
	 * Decode FB details from the encoded string.
	 * 
	 * @param encodedString
	 */
	public void decodeFromString(String encodedString) {
		
		if(null == encodedString || encodedString.isEmpty())
			return;

		StringTokenizer st0 = new StringTokenizer(encodedString, CLIENTDATA_SEPARATOR);
		while (st0.hasMoreTokens()) {
			try {
				String token = st0.nextToken();
				if(token.isEmpty())
					continue;
				// once the parameters start, all remaining tokens are parameters
				if (parameterEncodings != null) {
					parameterEncodings.add(token);
					continue;
				}
				
				if (renameBacnetObjects != null && renameBacnetObjects.size() < getNumberOfRenameBacnetObjectProperties()) {
					renameBacnetObjects.add(token);
					continue;
				}
				
				char s0 = token.charAt(0);
				if(s0 < 0x01 || s0 > 0x1F)
					continue;
				
				switch (s0) {
				case '\u0001':
					annotation = token.substring(1);
					break;
				case '\u0002':
					displayNames = (BNameMap) BNameMap.NULL.decodeFromString(token.substring(1));
					break;
				case '\u0003':
					rootDisplayNames = (BNameMap) BNameMap.NULL.decodeFromString(token.substring(1));
					break;
				case '\u0004':
					applId = token.substring(1);
					break;
				case '\u0005':
					programName = token.substring(1);
					break;
				case '\u0006':
					author = token.substring(1);
					break;
				case '\u0007':
					description = token.substring(1);
					break;
				case '\b':
					timestamp = BAbsTime.make(Long.parseLong(token.substring(1)));
					break;
			
				case '\t':
					beatsDeviceData = token.substring(1);
					break;
				case '\u0010':
					summaryFlagDetails = token.substring(1);
					break;
				case '\u001d':
					compositeData = token.substring(1);
					break;
				case '\u001e':
					configData = token.substring(1);
					break;
				case '\u0011':
					masterSyncData = token.substring(1);
					break;
				case '\u0012':
					outSaveMasterSync = token.substring(1);
					break;					
				case '\u0013':
					renameBacnetObjects = new ArrayList<String>();
					renameBacnetObjects.add(token.substring(1));
					break;
				case '\u001f':
					parameterEncodings = new ArrayList<String>();
					parameterEncodings.add(token.substring(1));
					break;
				}
			} catch (Exception e) {
				// no action
			}
		}

	}
	
	private int getNumberOfRenameBacnetObjectProperties() {
		int propertyCount=4;
		if (null != renameBacnetObjects) {
			String version=renameBacnetObjects.get(0);
			if(version.equals("1"))
				propertyCount=4;
		}
		return propertyCount;
	}

	/**
	 * @return the annotation
	 */
	public String getAnnotation() {
		return annotation;
	}

	/**
	 * @param annotation
	 *            the annotation to set
	 */
	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	/**
	 * @return the displayNames
	 */
	public BNameMap getDisplayNames() {
		return displayNames;
	}

	/**
	 * @param displayNames
	 *            the displayNames to set
	 */
	public void setDisplayNames(BNameMap displayNames) {
		this.displayNames = displayNames;
	}

	/**
	 * @return the rootDisplayNames
	 */
	public BNameMap getRootDisplayNames() {
		return rootDisplayNames;
	}

	/**
	 * @param rootDisplayNames
	 *            the rootDisplayNames to set
	 */
	public void setRootDisplayNames(BNameMap rootDisplayNames) {
		this.rootDisplayNames = rootDisplayNames;
	}

	/**
	 * @return the parameterEncodings
	 */
	public String[] getParameterEncodings() {
		return parameterEncodings!=null?parameterEncodings.toArray(new String[]{}):null;
	}

	/**
	 * @param parameterEncodings the parameterEncodings to set
	 */
	public void setParameterEncodings(List<String> parameterEncodings) {
		this.parameterEncodings = parameterEncodings == null ? null : new ArrayList<String>(parameterEncodings);
	}
	
	/**
	 * @return the outSaveMasterSync
	 */
	public String getOutSaveMasterSync() {
		return outSaveMasterSync;
	}

	/**
	 * @param outSaveMasterSync the outSaveMasterSync to set
	 */
	public void setOutSaveMasterSync(String outSaveMasterSync) {
		this.outSaveMasterSync = outSaveMasterSync;
	}

	/**
	 * @return the applId
	 */
	public String getApplId() {
		return applId;
	}

	/**
	 * @param applId
	 *            the applId to set
	 */
	public void setApplId(String applId) {
		this.applId = applId;
	}

	/**
	 * @return the programName
	 */
	public String getProgramName() {
		return programName;
	}

	/**
	 * @param programName
	 *            the programName to set
	 */
	public void setProgramName(String programName) {
		this.programName = programName;
	}

	/**
	 * @return the author
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * @param author
	 *            the author to set
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the timestamp
	 */
	public BAbsTime getTimestamp() {
		return timestamp;
	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public void setTimestamp(BAbsTime timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * @return the configData
	 */
	public String getConfigData() {
		return configData;
	}

	/**
	 * @param configData the configData to set
	 */
	public void setConfigData(String configData) {
		this.configData = configData;
	}

	/**
	 * @return the compositeData
	 */
	public String getCompositeData() {
		return compositeData;
	}

	/**
	 * @param compositeData the compositeData to set
	 */
	public void setCompositeData(String compositeData) {
		this.compositeData = compositeData;
	}	
	
	public String getBeatsDeviceData() {
		return beatsDeviceData;
	}

	public void setBeatsDeviceData(String beatsDeviceData) {
		this.beatsDeviceData = beatsDeviceData;
	}
	
	public String getSummaryFlagDetails(){
		return summaryFlagDetails;
	}

	public void setSummaryFlagDetails(String summaryFlagDetails){
		this.summaryFlagDetails = summaryFlagDetails;
	}
	
	public String getMasterSyncData(){
		return masterSyncData;
	}

	public void setMasterSyncData(String masterSyncData){
		this.masterSyncData = masterSyncData;
	}
	
	public String[] getRenameBacnetObjects() {
		return renameBacnetObjects!=null?renameBacnetObjects.toArray(new String[]{}):null;
	}

	public void setRenameBacnetObjects(List<String> renameBacnetObjects) {
		this.renameBacnetObjects = renameBacnetObjects == null ? null : new ArrayList<String>(renameBacnetObjects);
	}
}
