/*
 * Loads the function-block compatibility XML from a module resource and turns each FunctionBlock
 * element into a FunBlk holding its type, supported version, properties and supported device model
 * names. The result is a map keyed by the TypeInfo resolved from each element's Type attribute.
 * The constructor builds the map at once, so creating an instance triggers
 * initializeFbSupportedVersions, which calls getFbTypeNodeList, which calls getDocument. The
 * parsed Document is a static field shared by every instance, while the XPath and the map belong
 * to each instance.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.modelfeature.ModelFeatureCompatibilityXMLParser;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.FbProperty;
import com.honeywell.irmnano.util.FunBlk;
import com.honeywell.irmnano.util.SupportedDeviceModelForFbs;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.file.BDataFile;
import javax.baja.naming.BOrd;
import javax.baja.registry.TypeInfo;
import javax.baja.util.BTypeSpec;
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
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FunctionBlockCompatibilityConfiguration
{
    private static final String FB_CONFIG_FILE_NAME = "module://honIrmConfig/res/config/FunctionBlockCompatibilityConfig.xml";
    private XPath xPath;
    /**
     * Filled lazily by getDocument and shared across instances; it stays null until a parse
     * succeeds, so a failed parse is tried again on the next call.
     */
    private static Document document;
    private final String functionBlockTypePath;
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    /**
     * A HashMap put replaces any earlier entry, so if two FunctionBlock elements resolve to the
     * same TypeInfo, the later element wins.
     */
    private HashMap<TypeInfo,FunBlk> fbCompatibilityVerMap;

    public FunctionBlockCompatibilityConfiguration()
    {
        xPath = XPathFactory.newInstance().newXPath();
        this.functionBlockTypePath = "/FunctionBlockTypes/FunctionBlock";
        // Must come after xPath and functionBlockTypePath are assigned, because building the map
        // evaluates that path through xPath.
        this.fbCompatibilityVerMap = initializeFbSupportedVersions();
    }

    private HashMap<TypeInfo, FunBlk> initializeFbSupportedVersions()
    {
        this.fbCompatibilityVerMap = new HashMap<>();
        NodeList nodes = getFbTypeNodeList();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            FunBlk funBlkCompatibleDetails = new FunBlk();
            // The Type and supportedVersion attributes must be present: getNamedItem returns null
            // for a missing attribute, and getNodeValue would then throw NullPointerException.
            String fbType = nodes.item(i).getAttributes().getNamedItem("Type").getNodeValue();
            String fbSupportedVer = nodes.item(i).getAttributes().getNamedItem("supportedVersion").getNodeValue();
            funBlkCompatibleDetails.setType(fbType);
            funBlkCompatibleDetails.setSupportedVersion(fbSupportedVer);
            // getElementsByTagName searches all descendants of the FunctionBlock element, not only
            // its direct children.
            NodeList properties = ((Element) nodes.item(i)).getElementsByTagName("Property");
            if (properties != null && properties.getLength() > 0)
            {
                // Each property is appended to the list returned by getFbPropertyList, and that
                // same list is passed back to setFbPropertyList only when it is non-empty.
                List<FbProperty> fbProperties = funBlkCompatibleDetails.getFbPropertyList();
                for (int childNodeIndex = 0; childNodeIndex < properties.getLength(); childNodeIndex++)
                {
                    FbProperty fbProperty = new FbProperty();
                    NamedNodeMap attributes = properties.item(childNodeIndex).getAttributes();
                    fbProperty.setName(attributes.getNamedItem("name").getNodeValue());
                    fbProperty.setSupportedVersion(attributes.getNamedItem("supportedVersion").getNodeValue());
                    // Every Property element needs name, supportedVersion and isLinkAllowed
                    // attributes; isLinkAllowed is passed on as its raw attribute string.
                    fbProperty.setIsLinkAllowed(attributes.getNamedItem("isLinkAllowed").getNodeValue());
                    fbProperties.add(fbProperty);
                }
                if(!fbProperties.isEmpty())
                    funBlkCompatibleDetails.setFbPropertyList(fbProperties);
            }
            NodeList modelGroups = ((Element) nodes.item(i)).getElementsByTagName("supportedModelGroup");
            for (int j = 0; j < modelGroups.getLength(); j++)
            {
                String supportedModelGroup = modelGroups.item(j).getTextContent();
                // The element's text is a model group name that is resolved to device models; a
                // null or empty result means the group adds no models.
                List<DeviceModelEnum> deviceModelEnumList = ModelFeatureCompatibilityXMLParser.getModelsFromGroupName(supportedModelGroup);
                if (deviceModelEnumList != null && !deviceModelEnumList.isEmpty())
                {
                    SupportedDeviceModelForFbs supportedDeviceModelForFbs = funBlkCompatibleDetails.getSupportedDeviceModels();
                    for (DeviceModelEnum deviceEnum : deviceModelEnumList)
                    {
                        // Stores each model's name string rather than the enum value.
                        supportedDeviceModelForFbs.addSupportedModel(deviceEnum.getModelName());
                    }
                }
            }
            // Resolves the Type attribute text as a type spec; its TypeInfo becomes the map key.
            TypeInfo fbTypeFromFile = BTypeSpec.make(fbType).getTypeInfo();
            fbCompatibilityVerMap.put(fbTypeFromFile, funBlkCompatibleDetails);
        }
        return fbCompatibilityVerMap;
    }

    public Map<TypeInfo,FunBlk> getFbCompatibilityVerMap()
    {
        return fbCompatibilityVerMap;
    }

    /**
     * Parses the resource on first use and caches the Document in the static field. A later call
     * reparses only while that field is still null.
     */
    private static Document getDocument()
    {
        /* Created a singleton for the document to have a single point of access to the XML internal tree */
        if (document == null)
        {
            try
            {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                documentBuilderFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
                documentBuilderFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                BOrd xmlOrd = BOrd.make(FB_CONFIG_FILE_NAME);
                // Assumes the ord resolves to a BDataFile; any other type raises
                // ClassCastException, which this catch does not handle.
                BDataFile dataFile = (BDataFile) xmlOrd.get();
                InputStream inputStream = dataFile.getInputStream();
                document = documentBuilder.parse(inputStream);
            }
            catch (ParserConfigurationException | SAXException | IOException e)
            {
                // Parse and I/O failures are logged only at FINEST and leave document null, so
                // this method then returns null.
                if (LOG.isLoggable(Level.FINEST))
                    LOG.log(Level.FINEST,e.getMessage(),e);
            }
        }
        return document;
    }


    /**
     * Compiles the path on every call and evaluates it against the shared Document. If the
     * expression fails, the error is logged at FINEST and null is returned.
     */
    public NodeList getFbTypeNodeList()
    {
        XPathExpression expr;
        NodeList nodes= null;
        try
        {
            expr = xPath.compile(functionBlockTypePath);
            nodes = (NodeList) expr.evaluate(getDocument(), XPathConstants.NODESET);
        }
        catch (XPathExpressionException e)
        {
            if (LOG.isLoggable(Level.FINEST))
                LOG.log(Level.FINEST,e.getMessage(),e);
        }
        return nodes;
    }
}
