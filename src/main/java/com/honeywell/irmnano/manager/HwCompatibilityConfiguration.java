/*
 * Answers questions about device models from a hardware compatibility XML resource that is parsed
 * once and cached in a static Document shared by every instance. getTerminalCount maps a terminal
 * name to a count path, and getTotalTerminals reads that count for the model.
 * checkTerminalCharacteristicSupport first calls getSupportedTerminalTypeId to find which UI or AO
 * Type element lists a terminal id. It then reuses that type's Id to look up the allowed
 * characteristic values. Parse and XPath failures are logged only at FINEST and produce the
 * default result: 0, false or null.
 */
package com.honeywell.irmnano.manager;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.baja.file.BDataFile;
import javax.baja.naming.BOrd;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Class HwCompatibilityConfiguration parses the document to find the pin slot
 * compatible function block to facilitate Dynamic Display and addition of
 * function block to the slot
 *
 */
public class HwCompatibilityConfiguration {

	/**
	 * {@link Document} Document from HwCompatibilityConfig.xml file
	 *
	 */
	private static Document document;

	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

	private static final String HW_CONFIG_FILE_NAME = "module://honIrmConfig/res/config/HwCompatibilityConfig.xml";

	public static final String UI_TERMINAL_TYPES_PATH = "/UITypes/Type";
	public static final String AO_TERMINAL_TYPES_PATH = "/AOTypes/Type";

	private static final String IO_TERMINAL_PATH = "/TotalIOTerminals/text()";
	private static final String AO_TERMINAL_PATH = "/TotalAOTerminals/text()";
	private static final String BO_TERMINAL_PATH = "/TotalBOTerminals/text()";
	private static final String UI_TERMINAL_PATH = "/TotalUITerminals/text()";
	private static final String RO_TERMINAL_PATH = "/TotalROTerminals/text()";
	private static final String SSR_TERMINAL_PATH = "/TotalSSRTerminals/text()";
	private static final String TO_TERMINAL_PATH = "/TotalTOTerminals/text()";
	private static final String SERVICE_PIN_TERMINAL_PATH = "/TotalServicePin/text()";
	private static final String UIO_TERMINAL_PATH = "/TotalUIOTerminals/text()";
	private static final String CO_TERMINAL_PATH = "/TotalCOTerminals/text()";
	private static final String BI_TERMINAL_PATH = "/TotalBITerminals/text()";
	private static final String FLOW_SENSOR_TERMINAL_PATH = "/TotalFlowSensor/text()";
	private final static String ACTUATOR_POS_TERMINAL_PATH = "/TotalActuatorPos/text()";
	private static final String TEMPERATURE_SENSOR_TERMINAL_PATH = "/TotalTemperatureSensor/text()";
	private static final String HUMIDITY_SENSOR_TERMINAL_PATH = "/TotalHumiditySensor/text()";
	private static final String PROXIMITY_SENSOR_TERMINAL_PATH = "/TotalProximitySensor/text()";
	private static final String LIGHT_SENSOR_TERMINAL_PATH = "/TotalLightSensor/text()";
	private static final String VOC_SENSOR_TERMINAL_PATH = "/TotalVOCSensor/text()";
	private static final String CO2_SENSOR_TERMINAL_PATH = "/TotalCO2Sensor/text()";
	private static final String ZERO = "0";

	/**
	 * {@link XPath} xPath from the javax.xml.xpath.XPath
	 *
	 */
	private XPath xPath;

	private final String deviceModelTypePath;
	private final String uiSupportedTerminalPath;
	private final String aoSupportedTerminalPath;
	private final String characteristicsPath;

	/*
	 * Constructor for this Class
	 */
	public HwCompatibilityConfiguration() {
		// Each instance owns its own XPath object, while the parsed Document is static and shared.
		this.xPath = XPathFactory.newInstance().newXPath();
		// %1$s is the model name and %2$s is a path suffix. For example, "RS4N" with
		// BO_TERMINAL_PATH gives "/DeviceTypes/Device[@Type='RS4N']/TotalBOTerminals/text()".
		this.deviceModelTypePath = "/DeviceTypes/Device[@Type='%1$s']%2$s";
		// These three suffixes are appended to a type expression ending in a Type step. For
		// example, Id 2 after UI_TERMINAL_TYPES_PATH gives
		// ".../UITypes/Type[@Id=2]/SupportedTerminals/UI/text()".
		this.uiSupportedTerminalPath = "[@Id=%1$s]/SupportedTerminals/UI/text()";
		this.aoSupportedTerminalPath = "[@Id=%1$s]/SupportedTerminals/AO/text()";
		this.characteristicsPath = "[@Id=%1$s]/Characteristic/Lists/Value/text()";

	}

	/**
	 * This method is used to get the document containing the Function Block details
	 * in the form of Xml attributes
	 * 
	 * @return document
	 */
	public static Document getDocument() {

		// The document is parsed only while the cache is still null, so a failed parse leaves it
		// null and the next call tries again.
		if (document == null) {
			try {
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				// For preventing the XXE vulnerability to an external flow
				documentBuilderFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
				documentBuilderFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
				DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
				// The file is resolved as a module resource through a Niagara ord rather than from
				// the filesystem.
				BOrd xmlOrd = BOrd.make(HW_CONFIG_FILE_NAME);
				BDataFile dataFile = (BDataFile) xmlOrd.get();
				InputStream inputStream = dataFile.getInputStream();
				document = documentBuilder.parse(inputStream);
			} catch (ParserConfigurationException | SAXException | IOException e) {
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.log(Level.FINEST, e.getMessage(), e);
				}
			}
		}
		return document;
	}

	/**
	 * This method is used to evaluate the xpath expression to find the number of
	 * total terminal present
	 * 
	 * @param modelName
	 * @param terminalPath
	 * @return Total No. Of Terminal
	 */
	public int getTotalTerminals(String modelName, String terminalPath) {

		int totalTerminals = 0;
		try {
			String terminalExpression = String.format(deviceModelTypePath, modelName, terminalPath);
			// Evaluating as STRING yields the text of the first matching node, or an empty string
			// when the model or element is absent.
			String supportedTerminals = (String) xPath.compile(terminalExpression).evaluate(getDocument(),
					XPathConstants.STRING);

			// A missing or blank count is treated as zero terminals.
			if (null == supportedTerminals || "".equals(supportedTerminals.trim())) {
				return totalTerminals;
			}
			// The element text must be a plain integer, because it is not trimmed before parsing.
			totalTerminals = Integer.parseInt(supportedTerminals);
		} catch (XPathExpressionException e) {
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.log(Level.FINEST, e.getMessage(), e);
			}
		}
		return totalTerminals;
	}

	/**
	 * This method is used to call the methods to get the terminal count to check
	 * whether the terminal is present
	 * 
	 * @param terminalName
	 * @param modelName
	 * 
	 * @return Terminal Count
	 *
	 */
	public int getTerminalCount(String terminalName, String modelName) {
		int terminalCount = 0;

		// Names are matched exactly and case-sensitively, including the spaced names such as "Flow
		// Sensor". Any other name falls through to a count of 0.
		switch (terminalName) {
		case "IO":
			terminalCount = getTotalTerminals(modelName, IO_TERMINAL_PATH);
			break;
		case "AO":
			terminalCount = getTotalTerminals(modelName, AO_TERMINAL_PATH);
			break;
		case "BO":
			terminalCount = getTotalTerminals(modelName, BO_TERMINAL_PATH);
			break;
		case "RO":
			terminalCount = getTotalTerminals(modelName, RO_TERMINAL_PATH);
			break;
		case "SSR":
			terminalCount = getTotalTerminals(modelName, SSR_TERMINAL_PATH);
			break;
		case "TO":
			terminalCount = getTotalTerminals(modelName, TO_TERMINAL_PATH);
			break;
		case "UI":
			terminalCount = getTotalTerminals(modelName, UI_TERMINAL_PATH);
			break;
		case "Service Pin":
			terminalCount = getTotalTerminals(modelName, SERVICE_PIN_TERMINAL_PATH);
			break;
		case "UIO":
			terminalCount = getTotalTerminals(modelName, UIO_TERMINAL_PATH);
			break;
		case "BI":
			terminalCount = getTotalTerminals(modelName, BI_TERMINAL_PATH);
			break;
		case "Flow Sensor":
			terminalCount = getTotalTerminals(modelName, FLOW_SENSOR_TERMINAL_PATH);
			break;
		case "ActuatorPositionFeedback":
			terminalCount = getTotalTerminals(modelName, ACTUATOR_POS_TERMINAL_PATH);
			break;
		case "Temperature Sensor":
			terminalCount = getTotalTerminals(modelName, TEMPERATURE_SENSOR_TERMINAL_PATH);
			break;
		case "Humidity Sensor":
			terminalCount = getTotalTerminals(modelName, HUMIDITY_SENSOR_TERMINAL_PATH);
			break;
		case "Proximity Sensor":
			terminalCount = getTotalTerminals(modelName, PROXIMITY_SENSOR_TERMINAL_PATH);
			break;
		case "Light Sensor":
			terminalCount = getTotalTerminals(modelName, LIGHT_SENSOR_TERMINAL_PATH);
			break;
		case "VOC Sensor":
			terminalCount = getTotalTerminals(modelName, VOC_SENSOR_TERMINAL_PATH);
			break;
		case "CO2 Sensor":
			terminalCount = getTotalTerminals(modelName, CO2_SENSOR_TERMINAL_PATH);
			break;
		case "CO":
			terminalCount = getTotalTerminals(modelName, CO_TERMINAL_PATH);
			break;
		default:
			break;
		}

		return terminalCount;
	}

	/**
	 * This method is used to check slot characteristic is present in the devices
	 * 
	 * @param modelName
	 * @param terminalId
	 * @param characteristicValue
	 * @param terminalTypePath
	 * @return boolean value true if the characteristic is supported, else returns
	 *         false
	 */
	public Boolean checkTerminalCharacteristicSupport(String modelName, String terminalId, String characteristicValue,
			String terminalTypePath) {

		// If the terminal is unused, no characteristic validation is performed.
		Boolean isSupportedCharacteristic = false;
		// For example, model "RL4N" with UI_TERMINAL_TYPES_PATH selects every UI Type element of
		// that device.
		String typePathExpression = String.format(deviceModelTypePath, modelName, terminalTypePath);
		String supportedTerminalType = getSupportedTerminalTypeId(terminalId, typePathExpression, terminalTypePath);

		// A real terminal id that no type lists is rejected here. A null id gets a null type and
		// "0" gets the type "0", so both pass on to the characteristic check.
		if (null != terminalId && null == supportedTerminalType && !terminalId.equals(ZERO)) {
			return isSupportedCharacteristic;
		}
		// With a null type this formats as "[@Id=null]", which matches no node. Either way, the
		// null and "0" cases are accepted further down regardless of the nodes found.
		String supportedCharacteristicPath = String.format(characteristicsPath, supportedTerminalType);
		try {
			NodeList characteristicList = (NodeList) xPath
					.compile(typePathExpression + supportedCharacteristicPath)
					.evaluate(HwCompatibilityConfiguration.getDocument(), XPathConstants.NODESET);

			// NodeList is not Iterable, so it is wrapped in an index stream to use anyMatch.
			Stream<Node> characteristicsList = IntStream.range(0, characteristicList.getLength())
					.mapToObj(characteristicList::item);
			// The characteristic must equal a listed Value text exactly, case included.
			boolean isPresent = characteristicsList
					.anyMatch(e -> e.getTextContent().equals(characteristicValue));
			// For example, terminalId "0" returns true even when no characteristic matches, so no
			// check is applied to it. Terminal "3" returns true only if its type lists the value.
			if (isPresent || null == terminalId || terminalId.equals(ZERO)) {
				isSupportedCharacteristic = true;
			}
		} catch (XPathExpressionException e) {
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.log(Level.FINEST, e.getMessage(), e);
			}
		}
		return isSupportedCharacteristic;
	}

	/**
	 * This method is used to return the type of terminal
	 * 
	 * @param terminalId
	 * @param typePathExpression
	 * @param terminalTypePath
	 * @return the formatted terminal type to use in the SupportedTerminalPath of 
	 *         the uiSupportedTerminalPath or aoSupportedTerminalPath.
	 */
	public String getSupportedTerminalTypeId(String terminalId, String typePathExpression, String terminalTypePath) {

		String supportedType = null;
		String attributeName = "Id";
		// A null id yields null, and "0" yields "0", with no XPath lookup. The caller relies on
		// these two results to accept such ids unchecked.
		if (terminalId == null) {
			return null;
		} else if (terminalId.equals(ZERO)) {
			return ZERO;
		}
		try {
			// This selects every Type element for the model under the given terminal type path.
			NodeList terminalTypes = (NodeList) xPath.compile(typePathExpression).evaluate(getDocument(),
					XPathConstants.NODESET);

			for (int i = 0; i < terminalTypes.getLength(); i++) {

				// Every selected Type node must carry an Id attribute, because its value is read
				// without a check.
				String terminalTypeId = terminalTypes.item(i).getAttributes().getNamedItem(attributeName).getNodeValue();
				String terminalPath;

				// The path is compared by equality with the UI constant, so any other path, not
				// only AO_TERMINAL_TYPES_PATH, searches the AO supported list.
				if (terminalTypePath.equals(UI_TERMINAL_TYPES_PATH)) {
					terminalPath = String.format(uiSupportedTerminalPath, terminalTypeId);
				} else {
					terminalPath = String.format(aoSupportedTerminalPath, terminalTypeId);
				}

				NodeList supportedTerminals = (NodeList) xPath.compile(typePathExpression + terminalPath).evaluate(getDocument(),
						XPathConstants.NODESET);

				Stream<Node> terminalList = IntStream.range(0, supportedTerminals.getLength()).mapToObj(supportedTerminals::item);

				// Terminal ids are compared as exact strings against each SupportedTerminals
				// entry.
				boolean isPresent = terminalList.anyMatch(e -> e.getTextContent().equals(terminalId));

				// Types are scanned in document order, and the first type that lists the id wins.
				if (isPresent) {
					supportedType = terminalTypeId;
					return supportedType;
				}
			}
		} catch (XPathExpressionException e) {
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.log(Level.FINEST, e.getMessage(), e);
			}
		}
		// This is null when no type lists the id or the XPath evaluation failed.
		return supportedType;
	}
}
