/*
 * Loads one XML configuration file from a module ORD into a static DOM Document and reads its
 * sections through fixed XPath paths. getAllDeviceModelData reads model groups, block limits,
 * feature groups and firmware entries, then joins each firmware entry to its feature and block
 * data by name. It groups the results by model group into maps keyed by firmware Version and
 * sorted newest first. The parsed document is cached once and shared by every reader, and
 * getModelsFromGroupName reads the modelGroups map that only getAllDeviceModelData fills, so
 * getModelsFromGroupName needs getAllDeviceModelData to have run first.
 */
package com.honeywell.irmnano.modelfeature;

import com.honeywell.irmnano.util.DeviceModelEnum;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.file.BDataFile;
import javax.baja.naming.BOrd;
import javax.baja.util.Version;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class parses the Model Feature compatibility XML file present in module
 * "honIrmConfig" resource folder to give details to client as needed
 */
public final class ModelFeatureCompatibilityXMLParser {

	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
	/**
	 * getAllDeviceModelData replaces this whole map on each call, and getModelsFromGroupName
	 * serves lookups from it in between calls.
	 */
	private static Map<String, List<DeviceModelEnum>> modelGroups = new HashMap<>();
	/**
	 * This stays null until a parse succeeds, so a failed load is tried again on the next call
	 * that needs the document.
	 */
	private static Document document = null;

	private static final String FEATURE_MODEL_FILE_NAME = "module://honIrmConfig/res/config/ModelFeatureCompatibility.xml";
	/**
	 * All members are static, and this constructor throws so that no instance can be created, not
	 * even through reflection.
	 */
	private ModelFeatureCompatibilityXMLParser() {
		throw new IllegalStateException();
	}

	/**
	 * Parses the file only while no document is cached, so later calls reuse the first successful
	 * parse even if the file changes.
	 */
	private static void updateDocument() {
		if (ModelFeatureCompatibilityXMLParser.document == null) {
			try {
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				// These two attributes control which external DTD and schema references the parser
				// may fetch while it parses.
				documentBuilderFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
				documentBuilderFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
				DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
				BOrd xmlOrd = BOrd.make(FEATURE_MODEL_FILE_NAME);
				// The ORD has to resolve to a BDataFile; only the three parse and IO exceptions
				// below are caught, and any other failure reaches the caller.
				BDataFile dataFile = (BDataFile) xmlOrd.get();
				InputStream inputStream = dataFile.getInputStream();
				ModelFeatureCompatibilityXMLParser.document = documentBuilder.parse(inputStream);
			} catch (final ParserConfigurationException | SAXException | IOException e) {
				// Parse failures are logged only at FINEST and otherwise swallowed, which leaves
				// document null.
				if(LOG.isLoggable(Level.FINEST)) {
					LOG.log(Level.FINEST, e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Gets the information of all the device models from the config file
	 * 
	 */
	public static synchronized BAllDeviceModelsData getAllDeviceModelData() {

		// A new XPath is made on every call, and the method is synchronized so that two callers
		// cannot interleave the replacement of modelGroups.
		XPath xPath = XPathFactory.newInstance().newXPath();

		// Get the document
		updateDocument();

		// get all the intermediary data structure by parsing the XML
		ModelFeatureCompatibilityXMLParser.modelGroups = getModelGroups(xPath);
		// These lookups are keyed by the name attribute of each section's entries, and the
		// firmware loop below joins them by those names.
		Map<String, ModelSupportedBlocksData> blocksSupported = getBlocksSupported(xPath);
		Map<String, List<String>> featureGroups = getFeatureGroups(xPath);
		List<FirmwareData> firmwares = getFirmwares(xPath);

		// Map to hold data organized by Model group name
		Map<String, Map<Version, List<BModelFeaturesEnum>>> modelData = new HashMap<>();
		Map<String, Map<Version, ModelSupportedBlocksData>> modalBlockData = new HashMap<>();
		//Map to hold data organized by family version group name
		Map<String, Map<Version, String>> firmwareFamilyVersionMap = new HashMap<>();
		// loop on all the firmwares to form the Map
		for (FirmwareData firmwareData : firmwares) {
			String supportedModelGroup = firmwareData.getSupportedModelGroup();
			List<String> supportedFeatureGroupList = firmwareData.getSupportedFeatureGroup();
			String familyVersionGroup = firmwareData.getFamilyVersionGroup();
			
			List<BModelFeaturesEnum> supportedFeatureList = new ArrayList<>();

			// Every feature group named by a firmware must exist in FeatureGroups; an unknown name
			// gives null here, and the inner for-each then throws NullPointerException.
			for (String groupName : supportedFeatureGroupList) {
				List<String> featureNames = featureGroups.get(groupName);
				List<BModelFeaturesEnum> featureNameList = new ArrayList<>();

				for (String featureName : featureNames) {
					featureNameList.add(BModelFeaturesEnum.make(featureName));
				}

				// Features are concatenated in group order with no deduplication, so a feature
				// listed in two groups appears twice.
				supportedFeatureList.addAll(featureNameList);
			}

			// Start Feature Map building
			if (modelData.containsKey(supportedModelGroup)) {

				Map<Version, List<BModelFeaturesEnum>> modalSupportedFirmware = modelData.get(supportedModelGroup);

				modalSupportedFirmware.put(firmwareData.getFirmwareVersion(), supportedFeatureList);
			} else {

				Map<Version, List<BModelFeaturesEnum>> modalSupportedFirmware = new HashMap<>();
				modalSupportedFirmware.put(firmwareData.getFirmwareVersion(), supportedFeatureList);
				modelData.put(supportedModelGroup, modalSupportedFirmware);
			}
			
			// Start Block Map building
			if (modalBlockData.containsKey(supportedModelGroup)) {
				// An unknown blocksSupported name yields null, and that null is stored as the
				// block data for this version.
				ModelSupportedBlocksData supportedBlocksData = blocksSupported.get(firmwareData.getBlocksSupported());
				Map<Version, ModelSupportedBlocksData> firmwareSupportedBlocksMap = modalBlockData.get(supportedModelGroup);
				firmwareSupportedBlocksMap.put(firmwareData.getFirmwareVersion(), supportedBlocksData);	
				
			} else {
				ModelSupportedBlocksData supportedBlocksData = blocksSupported.get(firmwareData.getBlocksSupported());
				Map<Version, ModelSupportedBlocksData> firmwareSupportedBlocksMap = new HashMap<>();
				firmwareSupportedBlocksMap.put(firmwareData.getFirmwareVersion(), supportedBlocksData);	
				modalBlockData.put(supportedModelGroup, firmwareSupportedBlocksMap);
				
			}
			// Start Family Version Map building
			if (firmwareFamilyVersionMap.containsKey(supportedModelGroup)) {
				Map<Version, String> modalSupportedFamilyVersionFirmware = firmwareFamilyVersionMap.get(supportedModelGroup);
				modalSupportedFamilyVersionFirmware.put(firmwareData.getFirmwareVersion(), firmwareData.getFamilyVersionGroup());
				firmwareFamilyVersionMap.put(supportedModelGroup, modalSupportedFamilyVersionFirmware);
				
			} else {
				Map<Version, String> modalSupportedFamilyVersionFirmware = new HashMap<>();
				modalSupportedFamilyVersionFirmware.put(firmwareData.getFirmwareVersion(), firmwareData.getFamilyVersionGroup());
				
				firmwareFamilyVersionMap.put(
						supportedModelGroup, modalSupportedFamilyVersionFirmware);
			}
		}

		List<DeviceModelData> allDeviceModelData = new ArrayList<>();

		// loop on all the model groups to form the data, with versions sorted newest first
		for (String deviceModelGroup : modelData.keySet()) {
			List<DeviceModelEnum> deviceModels = ModelFeatureCompatibilityXMLParser.modelGroups.get(deviceModelGroup);
			Map<Version, List<BModelFeaturesEnum>> fimwareSupportedFeatureMap = modelData.get(deviceModelGroup);
			Map<Version, ModelSupportedBlocksData> firmwareSupportedBlocksMap = modalBlockData.get(deviceModelGroup);
			Map<Version, String> modalSupportedFamilyVersionFirmware = firmwareFamilyVersionMap.get(deviceModelGroup);
			
			// The reversed comparator puts the newest version first: entries for 1.0 and 2.1
			// iterate as 2.1, then 1.0.
			TreeMap<Version, List<BModelFeaturesEnum>> treefimwareSupportedFeatureMap = new TreeMap<>((o1, o2) -> o2.compareTo(o1));
			treefimwareSupportedFeatureMap.putAll(fimwareSupportedFeatureMap);

			TreeMap<Version, ModelSupportedBlocksData> treefirmwareSupportedBlocksMap = new TreeMap<>((o1, o2) -> o2.compareTo(o1));
			treefirmwareSupportedBlocksMap.putAll(firmwareSupportedBlocksMap);
			
			TreeMap<Version, String> treefirmwareFamilyVersionMap = new TreeMap<>((o1, o2) -> o2.compareTo(o1));
			treefirmwareFamilyVersionMap.putAll(modalSupportedFamilyVersionFirmware);
			
			DeviceModelData deviceModelData = new DeviceModelData(deviceModels, treefimwareSupportedFeatureMap,  treefirmwareSupportedBlocksMap, treefirmwareFamilyVersionMap);
			allDeviceModelData.add(deviceModelData);
		}

		return new BAllDeviceModelsData(allDeviceModelData);
	}

	/**
	 * Gets the model groups from the document.
	 * 
	 * @param xPath
	 * @return
	 */
	private static Map<String, List<DeviceModelEnum>> getModelGroups(XPath xPath) {

		// Each ModelGroup's name attribute maps to its Model texts converted with
		// DeviceModelEnum.make; a missing name attribute throws NullPointerException, and a
		// repeated name keeps the later group.
		String pathType = "/ModelFeaturesData/ModelGroups/ModelGroup";

		Map<String, List<DeviceModelEnum>> modelGroups = new HashMap<>();

		NodeList modelGroupNodeList = getNodeList(ModelFeatureCompatibilityXMLParser.document, xPath, pathType);

		if (null == modelGroupNodeList) {
			return modelGroups;
		}

		for (int i = 0; i < modelGroupNodeList.getLength(); i++) {

			Node modelGroupNode = modelGroupNodeList.item(i);

			String modelGroupName = modelGroupNode.getAttributes().getNamedItem("name").getNodeValue();

			// getElementsByTagName matches Model elements at any depth below the group and gives
			// an empty list when there are none, which leaves the group with an empty model list.
			NodeList modelNodeList = ((Element) modelGroupNode).getElementsByTagName("Model");

			if (null != modelNodeList) {

				List<DeviceModelEnum> modelList = new ArrayList<>();

				for (int j = 0; j < modelNodeList.getLength(); j++) {
					String modelName = modelNodeList.item(j).getTextContent();
					modelList.add(DeviceModelEnum.make(modelName));
				}

				modelGroups.put(modelGroupName, modelList);
			}
		}

		return modelGroups;

	}

	/**
	 * Gets the family version groups from the document.
	 * 
	 * @param xPath
	 * @return
	 */
	private static Map<String, List<DeviceModelEnum>> getFamilyVersionGroups(XPath xPath) {

		// Follows the same pattern as getModelGroups, but collects supportedFamilyVersion texts
		// and converts them with DeviceModelEnum.make.
		String pathType = "/ModelFeaturesData/FamilyVersionGroups/FamilyVersionGroup";

		Map<String, List<DeviceModelEnum>> familyVersionGroups = new HashMap<>();

		NodeList familyVersionGroupNodeList = getNodeList(ModelFeatureCompatibilityXMLParser.document, xPath, pathType);

		if (null == familyVersionGroupNodeList) {
			return familyVersionGroups;
		}

		for (int i = 0; i < familyVersionGroupNodeList.getLength(); i++) {

			Node familyVersionGroupNode = familyVersionGroupNodeList.item(i);

			String familyVersionGroupName = familyVersionGroupNode.getAttributes().getNamedItem("name").getNodeValue();

			NodeList familyVersionNodeList = ((Element) familyVersionGroupNode)
					.getElementsByTagName("supportedFamilyVersion");

			if (null != familyVersionNodeList) {

				List<DeviceModelEnum> familyVersionList = new ArrayList<>();

				for (int j = 0; j < familyVersionNodeList.getLength(); j++) {
					String familyVersionName = familyVersionNodeList.item(j).getTextContent();
					familyVersionList.add(DeviceModelEnum.make(familyVersionName));
				}

				familyVersionGroups.put(familyVersionGroupName, familyVersionList);
			}
		}

		return familyVersionGroups;

	}

	/**
	 * Get all the models that belong to a group.
	 * 
	 * @param modelGrpName
	 * @return
	 */
	public static List<DeviceModelEnum> getModelsFromGroupName(String modelGrpName) {

		// Returns a fresh copy so that callers cannot change the cached group; an unknown group
		// name, or a call made before getAllDeviceModelData, makes deviceModelList null and the
		// loop throws.
		List<DeviceModelEnum> deviceModelList = ModelFeatureCompatibilityXMLParser.modelGroups.get(modelGrpName);
		List<DeviceModelEnum> deviceModelEnumList = new ArrayList<>();

		for (DeviceModelEnum modelEnum : deviceModelList) {
			deviceModelEnumList.add(modelEnum);
		}

		return deviceModelEnumList;
	}

	/**
	 * Gets the blocks supported from the document.
	 * 
	 * @param xPath
	 * @return
	 */
	private static Map<String, ModelSupportedBlocksData> getBlocksSupported(XPath xPath) {

		// Each BlocksSupported entry becomes one ModelSupportedBlocksData keyed by its name
		// attribute, and a repeated name keeps the later entry.
		String pathType = "/ModelFeaturesData/BlocksSupportedGroup/BlocksSupported";

		Map<String, ModelSupportedBlocksData> blocksSupported = new HashMap<>();

		NodeList blocksSupportedNodeList = getNodeList(ModelFeatureCompatibilityXMLParser.document, xPath, pathType);

		if (null == blocksSupportedNodeList) {
			return blocksSupported;
		}

		for (int i = 0; i < blocksSupportedNodeList.getLength(); i++) {

			Node blocksSupportedNode = blocksSupportedNodeList.item(i);

			String blocksSupportedName = blocksSupportedNode.getAttributes().getNamedItem("name").getNodeValue();

			NodeList numberOfFunctionBlocksNodeList = ((Element) blocksSupportedNode)
					.getElementsByTagName("NumberOfNanoBlocks");

			if (null != numberOfFunctionBlocksNodeList) {

				ModelSupportedBlocksData modelSupportedBlocksData = new ModelSupportedBlocksData();

				// Only the first matching element is read: with two NumberOfNanoBlocks children
				// holding 40 and 60, the value is 40. A missing tag leaves the setter uncalled.
				if (numberOfFunctionBlocksNodeList.getLength() > 0) {
					String numberOfFunctionBlocksSupported = numberOfFunctionBlocksNodeList.item(0).getTextContent();
					// Integer.valueOf throws NumberFormatException on non-numeric text such as "40
					// ", and nothing here catches it.
					modelSupportedBlocksData.setNumberOfNanoBlocksSupported(Integer.valueOf(numberOfFunctionBlocksSupported));
				}

				NodeList numberOfFoldersNodeList = ((Element) blocksSupportedNode)
						.getElementsByTagName("NumberOfFolders");

				if (null != numberOfFoldersNodeList) {

					if (numberOfFoldersNodeList.getLength() > 0) {
						String numberOfFoldersSupported = numberOfFoldersNodeList.item(0).getTextContent();
						modelSupportedBlocksData.setNumberOfFoldersSupported(Integer.valueOf(numberOfFoldersSupported));
					}

					NodeList maxFolderClientDataNodeList = ((Element) blocksSupportedNode)
							.getElementsByTagName("FolderClientData");

					if (null != maxFolderClientDataNodeList) {

						if (maxFolderClientDataNodeList.getLength() > 0) {
							String maxFolderClientData = maxFolderClientDataNodeList.item(0).getTextContent();
							modelSupportedBlocksData.setMaxFolderClientData(Integer.valueOf(maxFolderClientData));
						}
						
						NodeList maxFBClientDataNodeList = ((Element) blocksSupportedNode)
								.getElementsByTagName("FBClientData");

						if (null != maxFBClientDataNodeList) {

							if (maxFBClientDataNodeList.getLength() > 0) {
								String maxFBClientData = maxFBClientDataNodeList.item(0).getTextContent();
								modelSupportedBlocksData.setMaxFBClientData(Integer.valueOf(maxFBClientData));
							}
							
							NodeList maxFBPerFolderNodeList = ((Element) blocksSupportedNode)
									.getElementsByTagName("FBLimitPerFolder");

							if (null != maxFBPerFolderNodeList) {

								if (maxFBPerFolderNodeList.getLength() > 0) {
									String maxFBLimitPerFolder = maxFBPerFolderNodeList.item(0).getTextContent();
									modelSupportedBlocksData.setMaxFBPerFolder(Integer.valueOf(maxFBLimitPerFolder));
								}
								
								NodeList maxOutSaveEnabledNodeList = ((Element) blocksSupportedNode)
										.getElementsByTagName("OutSaveEnabledLimit");

								if (null != maxOutSaveEnabledNodeList) {

									if (maxOutSaveEnabledNodeList.getLength() > 0) {
										String maxOutSaveEnabled = maxOutSaveEnabledNodeList.item(0).getTextContent();
										modelSupportedBlocksData.setMaxOutSaveEnabled(Integer.valueOf(maxOutSaveEnabled));
									}

									// The entry is stored only at the innermost level, after all
									// six tags have been examined.
									blocksSupported.put(blocksSupportedName, modelSupportedBlocksData);
								}
							}
						}
					}
				}
			}
		}

		return blocksSupported;
	}

	/**
	 * Gets the feature groups from the document.
	 * 
	 * @param xPath
	 * @return
	 */
	private static Map<String, List<String>> getFeatureGroups(XPath xPath) {

		// Feature names are kept as raw text here and become BModelFeaturesEnum values only in
		// getAllDeviceModelData.
		String pathType = "/ModelFeaturesData/FeatureGroups/FeatureGroup";

		Map<String, List<String>> featureGroups = new HashMap<>();

		NodeList featureGroupNodeList = getNodeList(ModelFeatureCompatibilityXMLParser.document, xPath, pathType);

		if (null == featureGroupNodeList) {
			return featureGroups;
		}

		for (int i = 0; i < featureGroupNodeList.getLength(); i++) {

			Node featureGroupNode = featureGroupNodeList.item(i);

			String featureGroupName = featureGroupNode.getAttributes().getNamedItem("name").getNodeValue();

			NodeList featureNodeList = ((Element) featureGroupNode).getElementsByTagName("Feature");

			if (null != featureNodeList) {

				List<String> features = new ArrayList<>();

				for (int j = 0; j < featureNodeList.getLength(); j++) {
					String feature = featureNodeList.item(j).getTextContent();
					features.add(feature);
				}

				featureGroups.put(featureGroupName, features);
			}
		}

		return featureGroups;
	}

	/**
	 * Unlike getAllDeviceModelData, this method is not synchronized and does not touch
	 * modelGroups; it only shares the cached document.
	 */
	public static List<BrandSupportedData> getBrandsData() {

		XPath xPath = XPathFactory.newInstance().newXPath();

		// Get the document
		updateDocument();

		String pathType = "/ModelFeaturesData/BrandGroup/Brand";

		List<BrandSupportedData> brandsData = new ArrayList<>();

		NodeList brandGroupNodeList = getNodeList(ModelFeatureCompatibilityXMLParser.document, xPath, pathType);

		if (null == brandGroupNodeList) {
			return brandsData;
		}

		for (int i = 0; i < brandGroupNodeList.getLength(); i++) {

			Node brandNode = brandGroupNodeList.item(i);

			// Every Brand needs all seven attributes read here; getNamedItem returns null for a
			// missing one, and getNodeValue then throws NullPointerException.
			String brandName = brandNode.getAttributes().getNamedItem("name").getNodeValue();
			String maxMaster = brandNode.getAttributes().getNamedItem("maxMaster").getNodeValue();
			String maxMAC = brandNode.getAttributes().getNamedItem("maxMAC").getNodeValue();
			String minMAC = brandNode.getAttributes().getNamedItem("minMAC").getNodeValue();
			String brandAsFeatureName = brandNode.getAttributes().getNamedItem("brandAsFeatureName").getNodeValue();
			String alternateBrandNames = brandNode.getAttributes().getNamedItem("alternateBrandNames").getNodeValue();
			List<String> alternateBrandNamesList = new ArrayList<>();
			// The list is split on commas and each piece is trimmed: "A, B ,C" gives A, B and C,
			// and StringTokenizer skips empty pieces, so "A,,B" gives two names.
			StringTokenizer tokenizer = new StringTokenizer(alternateBrandNames, ",");
			while(tokenizer.hasMoreTokens()) {
				String alternateBrandName = tokenizer.nextToken();
				alternateBrandNamesList.add(alternateBrandName.trim());
			}
			String vendor = brandNode.getAttributes().getNamedItem("vendor").getNodeValue();
			
			NodeList modelNodeList = ((Element) brandNode).getElementsByTagName("SupportedModel");

			if (null != modelNodeList) {

				List<DeviceModelEnum> modelList = new ArrayList<>();

				for (int j = 0; j < modelNodeList.getLength(); j++) {
					String modelName = modelNodeList.item(j).getTextContent();
					modelList.add(DeviceModelEnum.make(modelName));
				}

				// parseInt throws NumberFormatException on a non-numeric maxMaster, maxMAC or
				// minMAC, and that exception ends the whole brand list.
				brandsData.add(new BrandSupportedData(brandName, modelList, Integer.parseInt(maxMaster), Integer.parseInt(maxMAC), Integer.parseInt(minMAC), vendor, brandAsFeatureName, alternateBrandNamesList));
			}
		}

		return brandsData;
	}

	private static List<FirmwareData> getFirmwares(XPath xPath) {

		String pathType = "/ModelFeaturesData/FirmwareGroup/Firmware";

		List<FirmwareData> firmwares = new ArrayList<>();

		NodeList firmwareNodeList = getNodeList(ModelFeatureCompatibilityXMLParser.document, xPath, pathType);

		if (null == firmwareNodeList) {
			return firmwares;
		}

		for (int i = 0; i < firmwareNodeList.getLength(); i++) {

			Node firmwareNode = firmwareNodeList.item(i);

			// The version text is turned into a Version so that getAllDeviceModelData can sort
			// versions by comparison rather than as strings.
			Version firmwareVersion = new Version(firmwareNode.getAttributes().getNamedItem("version").getNodeValue());
			String supportedModelGroup = firmwareNode.getAttributes().getNamedItem("supportedModelGroup").getNodeValue();
			String blocksSupported = firmwareNode.getAttributes().getNamedItem("blocksSupported").getNodeValue();
			String familyVersionGroup = firmwareNode.getAttributes().getNamedItem("familyVersionGroup").getNodeValue();
			
			// Each supportedFeatueGroup text names a FeatureGroup entry, which
			// getAllDeviceModelData resolves later.
			NodeList supportedFeatueGroupNodeList = ((Element) firmwareNode)
					.getElementsByTagName("supportedFeatueGroup");

			if (null != supportedFeatueGroupNodeList) {

				List<String> supportedFeatueGroupList = new ArrayList<>();

				for (int j = 0; j < supportedFeatueGroupNodeList.getLength(); j++) {
					supportedFeatueGroupList
							.add(supportedFeatueGroupNodeList.item(j).getTextContent());
				}

				FirmwareData firmwareData = new FirmwareData();
				firmwareData.setFirmwareVersion(firmwareVersion);
				firmwareData.setBlocksSupported(blocksSupported);
				firmwareData.setSupportedFeatureGroup(supportedFeatueGroupList);
				firmwareData.setSupportedModelGroup(supportedModelGroup);
				firmwareData.setFamilyVersionGroup(familyVersionGroup);

				firmwares.add(firmwareData);
			}
		}
		return firmwares;
	}

	/**
	 * Gets the node list.
	 * 
	 * @param document
	 *            the XML document
	 * @param xPath
	 * @param pathType
	 * @return the matching nodes, or null if the expression fails
	 */
	public static NodeList getNodeList(Document document, XPath xPath, String pathType) {

		// The expression is compiled on every call. A bad expression is logged at FINEST and
		// returns null, and every caller in this class treats null as an empty result.
		NodeList nodes = null;
		try {
			XPathExpression expr = xPath.compile(pathType);
			nodes = (NodeList) expr.evaluate(document, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			if(LOG.isLoggable(Level.FINEST)) {
				LOG.log(Level.FINEST, e.getMessage(), e);
			}
		}
		return nodes;
	}

	/**
	 * Creates document using the Path provided
	 * 
	 * @param path
	 * @return - the XML document
	 */
	@SuppressWarnings("unused")
	private static Document getDocument(String path) {
		// This shares the cache with updateDocument, so once any document is loaded the path
		// argument is ignored and the cached document is returned.
		if (ModelFeatureCompatibilityXMLParser.document == null) {
			try {
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				documentBuilderFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
				documentBuilderFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
				DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
				ModelFeatureCompatibilityXMLParser.document = documentBuilder.parse(path);
				} catch (final ParserConfigurationException | SAXException | IOException e) {
				if(LOG.isLoggable(Level.FINEST)) {
					LOG.log(Level.FINEST, e.getMessage(), e);
				}
			}
		}

		return ModelFeatureCompatibilityXMLParser.document;
	}

}
