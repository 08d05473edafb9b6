/*
 * Edits the IP, Wi-Fi, time-server and syslog settings of a batch of devices. It shows one table
 * row per BIPDeviceDataComponent held in the passed BVector, with an Ethernet tab and a Wi-Fi tab
 * below it. Selecting rows loads the first selected device into those tabs. Each edit in the tabs
 * is written back into the device components and table cells, either for that device alone or for
 * every selected row. The selection handler and the widget subscriber share rowId, selectedRows,
 * isMultiSelected and the isToolModified flag, which keeps widget changes made by code from being
 * written back as user edits. On OK the components are validated and the chosen certificate files
 * are copied to the station through BIrmConfig; on success copies of the components go into
 * masterComp, so setIrmConfig and setDeviceNetwork must be called before OK is pressed.
 */
package com.honeywell.irmnano.batchipsettings;

import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.protocol.ip.BIPDeviceDataComponent;
import com.honeywell.irmnano.protocol.ip.IPConfigurationHandler;
import com.honeywell.irmnano.protocol.ip.enums.BIPAddressTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BIPInterfaceTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFIEnterpriseEAPTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISecurityTypeEnum;
import com.honeywell.irmnano.util.LexiconUtil;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.shell.BPasswordField;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.IExtFileFilter;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.FileUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BMenu;
import javax.baja.ui.BPicture;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.file.BDirectoryChooser;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.table.DynamicTableModel;
import javax.baja.ui.table.TableController;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Dialog for the Batch editing of selected devices for IPConfiguration
 *
 */
@NiagaraType
@NiagaraAction(
  name = "editorModified",
  flags = 4,
  parameterType="BWidgetEvent",
  defaultValue="new BWidgetEvent()"
)
public class BIrmBatchEditIPDialog
  extends BDialog
{

  public static final Action editorModified = newAction(4, new BWidgetEvent(), null);

  /**
   * Runs the action through the component framework, which dispatches it to doEditorModified; that
   * handler has an empty body.
   */
  public void editorModified(BWidgetEvent parameter) {
    invoke(editorModified, parameter, null);
  }

  @Override
  public Type getType() {
    return TYPE;
  }

  /**
   * Registers the class with the type system; getType returns it so the framework can resolve this
   * dialog's slots.
   */
  public static final Type TYPE = Sys.loadType(BIrmBatchEditIPDialog.class);
  
  /**
   * Lexicon of this module, used for the column headings and labels below, which are read once
   * when the class loads. The hint icon and hint texts come from LexiconUtil instead.
   */
  private static final Lexicon LEX = Lexicon.make(BIrmBatchEditIPDialog.class);
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  private static final String TITLE = LEX.get("irmBatchEditIPDialog.title");
  private static final String DEVICE_NAME = LEX.get("irmBatchEditIPDialog.device_name");
  private static final String DEVICE_ID = LEX.get("irmBatchEditIPDialog.device_id");
  private static final String NETWORK_NO = LEX.get("irmBatchEditIPDialog.network_no");
  private static final String MODEL_NAME = LEX.get("irmBatchEditIPDialog.model_name");
  private static final String STATUS = LEX.get("irmBatchEditIPDialog.status");
  private static final String ETHERNET = LEX.get("irmBatchEditIPDialog.ethernet");
  private static final String NTS = LEX.get("irmBatchEditIPDialog.nts");
  private static final String AUTO = LEX.get("irmBatchEditIPDialog.auto");
  private static final String SYSLOG_SERVER_CONFIG = LEX.get("irmBatchEditIPDialog.ssc");
  private static final String SYSLOG_IP_ADDR = LEX.get("irmBatchEditIPDialog.sia");
  private static final String SYSLOG_PORT_ID = LEX.get("irmBatchEditIPDialog.spi");
  private static final String NOTE = LEX.get("irmBatchEditIPDialog.note");
  private static final String WIFI = LEX.get("irmBatchEditIPDialog.wifiConfiguration");
  private static final String IP_INTERFACE = LEX.get("irmBatchEditIPDialog.ipInterface");
  private static final String SSID = LEX.get("irmBatchEditIPDialog.wifissid");
  private static final String PASSWORD = LEX.get("irmBatchEditIPDialog.wifiPassword");
  private static final String SECURITY = LEX.get("irmBatchEditIPDialog.wifiSecurity");
  private static final String ROOT_CERTIFICATE = LEX.get("irmBatchEditIPDialog.rootCertificate");
  private static final String USER_CERTIFICATE = LEX.get("irmBatchEditIPDialog.userCertificate");
  private static final String PRIVATE_KEY = LEX.get("irmBatchEditIPDialog.privateKey");
  private static final String USERNAME = LEX.get("irmBatchEditIPDialog.username");
  private static final String EAP_TYPE = LEX.get("irmBatchEditIPDialog.eapType");
  private static final String NA = LEX.get("irmBatchEditIPDialog.na");
  private static final String IP_ADDRESS_TYPE = LEX.get("ethernetConfigurationAxFE.ipAddressType");
  private static final String IP_ADDRESS = LEX.get("ethernetConfigurationAxFE.ipAddress");
  private static final String SUBNET_MASK = LEX.get("ethernetConfigurationAxFE.subnetMask");
  private static final String DEFAULT_GATEWAY = LEX.get("ethernetConfigurationAxFE.defaultGateway");
  private static final String UDP_PORT = LEX.get("irmBatchEditIPDialog.udp");
  /**
   * Shown as plain text beside the UDP and syslog port fields; nothing in this dialog checks a
   * port against it.
   */
  private static final String PORT_RANGE = "[1-65534]";
  /**
   * Description returned by the certificate file filter and shown in the file chooser.
   */
  private static final String FILE_CHOOSER_EXT = "*.pem";
  private static final int MINUS_ONE = -1;
  /**
   * Indices into the full row array of the root DefaultTableModel. They must follow the order of
   * supportedColumnNames in createTable, because updateValuesToTable fills rows by these indices
   * and the DynamicTableModel shows or hides columns by them.
   */
  private static final int COL_DEVICE_NAME = 0;
  private static final int COL_MODEL_NAME = 1;
  private static final int COL_DEVICE_ID = 2;
  private static final int COL_NETWORK_NUMBER = 3;
  private static final int COL_STATUS = 4;
  private static final int COL_IP_INTERFACE = 5;
  private static final int COL_IP_ADDR_TYPE = 6;
  private static final int COL_IP_ADDR = 7;
  private static final int COL_SUBNET_MASK = 8;
  private static final int COL_DFLT_GATEWAY = 9;
  private static final int COL_UDP_PORT = 10;
  private static final int COL_WIFI_SSID = 11;
  private static final int COL_WIFI_SECURITY = 12;
  private static final int COL_EAP_TYPE = 13;
  private static final int COL_WIFI_USERNAME = 14;
  private static final int COL_ROOT_CERT = 15;
  private static final int COL_USER_CERT = 16;
  private static final int COL_PRIVATE_KEY = 17;
  private static final int COL_NTS = 18;
  private static final int COL_SYSLOG_IP_ADDR = 19;
  private static final int COL_SYSLOG_PORT_ID = 20;
  /**
   * Largest value an octet keeps in getIncrementedIpAddress before the increment carries into the
   * next octet.
   */
  private static final int MAX_IP_LIMIT = 255;
  private static final int ZERO = 0;
  private static final int ONE = 1;
  private static final int TWO = 2;
  private static final int THREE = 3;
  private static final int FIVE = 5;
  private static final int TEN = 10;
  private static final int THIRTEEN = 13;
  private static final int NTS_TEXT_FIELD_LENGTH = 50;
  private static final int WIFI_CERTIFICATE_FIELD_LENGTH = 40;
  private static final int PANE_COLUMN = 2;
  private static final int PANE_THREE_COLUMN = 3;
  private static final int PANE_FOUR_COLUMN = 4;
  /**
   * Column counts of the certificate rows: field, file button and clear button for the root
   * certificate, with a folder button added for the user certificate and the private key.
   */
  private static final int WIFI_FILE_CHOOSER_PANE = 3;
  private static final int WIFI_DIRECTORY_FILE_CHOOSER_PANE = 4;
  /**
   * Bytes of certificate content sent per call in resolveAndCopyWiFiCertificateToStation. A
   * 12000-byte file goes out in three calls carrying 5000, 5000 and 2000 bytes.
   */
  private static final int MAX_TRANSFER_LENGTH = 5000;  
  /**
   * String.split takes a regular expression, so the dot is escaped. An unescaped dot would match
   * every character and the split would return an empty array.
   */
  private static final String DOT_SEPARATOR = "\\.";
  /**
   * Separator used to break certificate file names into pieces when a directory is matched against
   * devices.
   */
  private static final String UNDERSCORE = "_";
  /**
   * Icon file names resolved through BIcon.std for the certificate buttons.
   */
  private static final String FILE = "file.png";
  private static final String FOLDER = "folder.png";
  private static final String CLEAR = "clear.png";
  /**
   * Icon ord used by both hint pictures, read from the lexicon returned by LexiconUtil rather than
   * from LEX.
   */
  private static final String PATH = LexiconUtil.getLexicon().get("irmBatchEditIPDialog.hint");
  
  private Command ok1;
  private Command cancel1;
  /**
   * Dialog outcome read through getDialogBoxResult: 1 after OK succeeds, 8 when copying
   * certificates fails, 2 after Cancel. It starts at 0, and a failed validation leaves it
   * unchanged.
   */
  private int result;
  /**
   * Vector passed to the constructor. Its dynamic properties are the device components, named by
   * escaped device name. Edits change these components in place, and every lookup below goes
   * through that name.
   */
  private BVector batchIpTableDetails;
  /**
   * Replaced with a new component holding copies of every device when OK succeeds; until then it
   * is empty.
   */
  private BComponent masterComp = new BComponent();
  private BTable table;
  /**
   * Model row of the first selected row. The tabs show this device, and in multi-selection its
   * stored password, EAP type and certificates are copied to the other rows.
   */
  private int rowId;
  /**
   * True while more than one row is selected. It decides whether an edit in the tabs goes to rowId
   * only or to each row in selectedRows.
   */
  private boolean isMultiSelected;
  /**
   * Rows of the current selection in the order the table reports them, so selectedRows[0] equals
   * rowId in multi-selection. Set only by TableWidgetSubscriber.
   */
  private int[] selectedRows;
  /**
   * Set before code changes a dropdown, so that the dropdown's modified event does not write back
   * to the table; see the note in updateBottomPaneWithDetails.
   */
  private boolean isToolModified;
  private BGridPane deviceDetailsIPConfigPane;
  private BGridPane deviceDetailsWiFiConfigPane;
  private BTabbedPane deviceDetailsTabbedPane;
  private BLabelPane deviceDetailsIPConfigLabelPane;
  private BLabelPane deviceDetailsWiFiConfigLabelPane;
  private BListDropDown ipAddressTypeDropDown = new BListDropDown();
  private BTextField deviceNameField = new BTextField();
  /**
   * Field editor that shows the BACnet device identifier; it is made read-only in makeInputPane.
   */
  private BWbFieldEditor deviceIdField = BWbFieldEditor.makeFor(BBacnetObjectIdentifier.DEFAULT_DEVICE);
  private BTextField netwkIdField = new BTextField();
  private BTextField ipInterface = new BTextField();
  /**
   * The Wi-Fi tab repeats the identity fields with its own widgets, so each pane holds a separate
   * instance; both sets are filled together in updateBottomPaneWithDetails.
   */
  private BTextField deviceNameFieldWiFi = new BTextField();
  private BWbFieldEditor deviceIdFieldWiFi = BWbFieldEditor.makeFor(BBacnetObjectIdentifier.DEFAULT_DEVICE);
  private BTextField netwkIdFieldWiFi = new BTextField();
  private BTextField ipInterfaceWiFi = new BTextField();
  private BTextField ipV4Address = new BTextField();
  private BTextField ipV4SubnetMask = new BTextField();
  private BTextField ipV4DefaultGateway = new BTextField();
  private final BTextField ipV4UdpPort = new BTextField();
  private final BTextField syslogIpAddrField = new BTextField();
  private final BTextField syslogPortIdField = new BTextField();
  private BTextField wifiSSID = new BTextField();
  private BPasswordField wifiPassword = new BPasswordField();
  private BListDropDown wifiSecurityDropDown = new BListDropDown();
  private BListDropDown eapTypeDropDown = new BListDropDown();
  private BButton rootCertificateFileChooser = new BButton(BImage.make(BIcon.std(FILE)));
  /**
   * Certificate text fields are given a width of 40 characters and are made read-only, so they
   * change only through the choosers, the clear buttons and code.
   */
  private BTextField rootCertificate = new BTextField("",WIFI_CERTIFICATE_FIELD_LENGTH);
  private BButton rootCertificateClear = new BButton(BImage.make(BIcon.std(CLEAR)));
  private BButton userCertificateFileChooser = new BButton(BImage.make(BIcon.std(FILE)));
  private BButton userCertificateDirectoryChooser = new BButton(BImage.make(BIcon.std(FOLDER)));
  private BButton userCertificateClear = new BButton(BImage.make(BIcon.std(CLEAR)));
  private BTextField userCertificate = new BTextField("",WIFI_CERTIFICATE_FIELD_LENGTH);
  private BButton privateKeyFileChooser = new BButton(BImage.make(BIcon.std(FILE)));
  private BButton privateKeyDirectoryChooser = new BButton(BImage.make(BIcon.std(FOLDER)));
  private BButton privateKeyClear = new BButton(BImage.make(BIcon.std(CLEAR)));
  private BTextField privateKey = new BTextField("",WIFI_CERTIFICATE_FIELD_LENGTH);
  private BTextField wifiUsername = new BTextField();
  private BTextField ntsField = new BTextField("",NTS_TEXT_FIELD_LENGTH);
  /**
   * Both set by the public setters and read by the OK command, for validation and for copying
   * certificates to the station.
   */
  private BDeviceNetwork deviceNetwork;
  private BIrmConfig irmConfig;
  /**
   * Hint pictures that open a warning dialog with the hint note when clicked. Their visibility
   * follows whether the selected devices support UDP and syslog settings.
   */
  BPicture udpHint = new BPicture(); 
  BPicture sysHint = new BPicture();
  /**
   * Every certificate ord chosen for each kind. A device's previous ord is removed only when its
   * matching updated flag is set, so a list can hold duplicates; OK merges all three lists into a
   * set before copying.
   */
  private List<BOrd> rootCertificateOrdsList = new ArrayList<>();
  private List<BOrd> userCertificateOrdsList = new ArrayList<>();
  private List<BOrd> privateKeyOrdsList = new ArrayList<>();
  /**
   * Maps a source certificate ord to the name the station gave the copy, recorded only when that
   * name differs. It is static, so its entries are shared by every dialog instance and persist
   * between openings.
   */
  private static Map<BOrd, String> renamedCertificateOrdList = new HashMap<>();
  /**
   * Columns shown when the dialog opens. UDP port, the three certificate columns and the two
   * syslog columns start hidden.
   */
  private static final int[] INITIAL_VISIBLE_COLUMN_INDEX = new int[] {
    COL_DEVICE_NAME, 
    COL_MODEL_NAME, 
    COL_DEVICE_ID, COL_NETWORK_NUMBER, COL_STATUS, 
    COL_IP_INTERFACE, COL_IP_ADDR_TYPE, COL_IP_ADDR, COL_SUBNET_MASK, 
    COL_DFLT_GATEWAY, COL_WIFI_SSID, COL_WIFI_SECURITY, COL_EAP_TYPE, 
    COL_WIFI_USERNAME, COL_NTS };	
  /**
   * Shown only while a row has WPA2 Enterprise security; toggled by
   * setWifiEnterpriseRelatedColumnVisibility.
   */
  private static final int[] WIFI_ENTERPRISE_COLUMNS_TO_SHOW_HIDE = new int[] {COL_EAP_TYPE, COL_WIFI_USERNAME};
  /**
   * Shown only while a row uses the Wi-Fi interface; toggled by setWiFiColumnVisibility.
   */
  private static final int[] WIFI_CONFIG_COLUMNS_TO_SHOW_HIDE = new int[] {COL_WIFI_SSID, COL_WIFI_SECURITY, COL_EAP_TYPE, COL_WIFI_USERNAME};
  /**
   * Shown only while a device reports UDP and syslog visibility; toggled by
   * setUdpAndSyslogColumnVisibility.
   */
  private static final int[] UDP_SYSLOG_CONFIG_COLUMNS_TO_SHOW_HIDE = new int[] {COL_UDP_PORT, COL_SYSLOG_PORT_ID, COL_SYSLOG_IP_ADDR};
  
  
  /**
   * The vector must hold at least one device, because makeInputPane loads its first property.
   */
  public BIrmBatchEditIPDialog(BVector ipBatchTableDetails) {
	  super.setTitle(TITLE);
	  super.setModal(true);
	  batchIpTableDetails = ipBatchTableDetails;
	  // The table is built first. updateValuesToTable sets the editable state of the UDP and
	  // syslog fields, and makeInputPane reads that state to place the hint pictures, and can
	  // reach the table through getWiFiEnterpriseEapTypeEnum.
	  createTable();
	  makeInputPane();
	  ok1 = new Ok(this);
	  cancel1 = new Cancel(this);
	  BGridPane actions = new BGridPane();
	  actions.setColumnAlign(BHalign.fill);
	  actions.setUniformColumnWidth(true);
	  actions.add(null, new BButton(ok1));
	  actions.add(null, new BButton(cancel1));
	  deviceDetailsTabbedPane = new BTabbedPane();
	  BEdgePane edgePane = new BEdgePane();
	  // The table sits inside a BScrollPane, so its own horizontal scroll bar is turned off.
	  table.setHscrollBarVisible(false);
	  BBorderPane tableBorderPane = new BBorderPane(table, BBorder.inset,
	    BInsets.make(2.0D, 2.0D, 13.0D, 2.0D));
	  tableBorderPane.computePreferredSize();
	  BScrollPane tableScrollPane = new BScrollPane(tableBorderPane);
	  edgePane.setTop(tableScrollPane);
	  BScrollPane deviceDetailsScrollPane = new BScrollPane(
	    deviceDetailsIPConfigPane);
	  deviceDetailsScrollPane.computePreferredSize();
	  BScrollPane wifiDetailsScrollPane = new BScrollPane(deviceDetailsWiFiConfigPane);
	  wifiDetailsScrollPane.computePreferredSize();
	  // Each tab wraps its grid in a scroll pane and an inset border; the label of the label pane
	  // becomes the tab title.
	  deviceDetailsIPConfigLabelPane = new BLabelPane(ETHERNET, new BBorderPane(
	    deviceDetailsScrollPane, BBorder.inset, 
	    BInsets.make(5.0D, 5.0D, 5.0D, 5.0D)));
	  deviceDetailsWiFiConfigLabelPane = new BLabelPane(WIFI, new BBorderPane(
		wifiDetailsScrollPane, BBorder.inset, 
		BInsets.make(5.0D, 5.0D, 5.0D, 5.0D)));
	  deviceDetailsTabbedPane.addPane(deviceDetailsIPConfigLabelPane);
	  deviceDetailsTabbedPane.addPane(deviceDetailsWiFiConfigLabelPane);
	  deviceDetailsTabbedPane.setShowSingleTab(false);
	  edgePane.setCenter(deviceDetailsTabbedPane);
	  BEdgePane content = new BEdgePane();
	  content.setCenter(new BBorderPane(edgePane));
	  content.setBottom(new BBorderPane(actions, 10.0D, 10.0D, 10.0D, 10.0D));
	  super.setContent(content);
	  // Every row starts selected, so the first edit applies to all devices. The selection
	  // subscriber added in createTable handles this change and sets rowId, selectedRows and
	  // isMultiSelected.
	  table.getSelection().selectAll();
	  super.computePreferredSize();
  }
  
/**
 * Handler of the editorModified action; its body is empty.
 */
public void doEditorModified(BWidgetEvent event){}
  
  /**
   * Builds the full 21-column model, wraps it in a DynamicTableModel that shows only the initial
   * column set, installs a controller whose options menu has no export entry, and subscribes the
   * selection handler.
   */
  private void createTable()
  {
    // Heading order must match the COL_* indices, because rows are filled by those indices.
    String[] supportedColumnNames = { DEVICE_NAME, 
      MODEL_NAME, 
      DEVICE_ID, NETWORK_NO, STATUS, IP_INTERFACE, 
      IP_ADDRESS_TYPE, IP_ADDRESS, SUBNET_MASK, DEFAULT_GATEWAY,
      UDP_PORT, SSID, SECURITY, EAP_TYPE,
      USERNAME, ROOT_CERTIFICATE,
      USER_CERTIFICATE, PRIVATE_KEY, NTS, 
      SYSLOG_IP_ADDR, SYSLOG_PORT_ID };
    DefaultTableModel editModel = new DefaultTableModel(supportedColumnNames);
    
    // Rows are added to the root model before it is wrapped. Later cell writes go through
    // getRootModel with the same COL_* indices.
    updateValuesToTable(editModel, supportedColumnNames.length);
    DynamicTableModel dynaEditModel = new DynamicTableModel(editModel, 
      INITIAL_VISIBLE_COLUMN_INDEX);
    
    table = new BTable();
    table.setModel(dynaEditModel);
    table.setController(new IrmBatchEditIPDialogTableController());
    TableWidgetSubscriber tableSubscriber = new TableWidgetSubscriber();
    tableSubscriber.subscribe(table);
    
    // The options button gives the user the column menu built by
    // IrmBatchEditIPDialogTableController.
    table.setOptionsButtonVisible(true);
  }
  
  /**
   * Adds one row per dynamic property, in property order. Later code finds a row's component by
   * the escaped name in the device-name column, not by row index.
   */
  private void updateValuesToTable(DefaultTableModel editModel, int noOfColumns) {
	Property[] properties = batchIpTableDetails.getDynamicPropertiesArray();
    for (int i = ZERO; i < properties.length; i++) {
      Object[] rowValue = new Object[noOfColumns];
      BIPDeviceDataComponent ipTableComp = (BIPDeviceDataComponent)batchIpTableDetails
      .get(properties[i].asProperty());
      rowValue[COL_DEVICE_NAME] = ipTableComp.getDeviceName();
      rowValue[COL_MODEL_NAME] = ipTableComp.getModelName();
      rowValue[COL_DEVICE_ID] = ipTableComp.getDeviceID();
      rowValue[COL_NETWORK_NUMBER] = ipTableComp.getNetworkNumber();
      rowValue[COL_STATUS] = ipTableComp.getStatus();
      rowValue[COL_IP_INTERFACE] = ipTableComp.getIpInterface();
      rowValue[COL_IP_ADDR_TYPE] = ipTableComp.getIpAddressType();
      rowValue[COL_IP_ADDR] = ipTableComp.getIpAddress();
      rowValue[COL_SUBNET_MASK] = ipTableComp.getSubnetMask();
      rowValue[COL_DFLT_GATEWAY] = ipTableComp.getDefaultGateway();
      rowValue[COL_UDP_PORT] = ipTableComp.getUDPPort();
      rowValue[COL_WIFI_SSID] = ipTableComp.getWifiSSID();
      rowValue[COL_WIFI_SECURITY] = ipTableComp.getWifiSecurity();
      rowValue[COL_EAP_TYPE] = ipTableComp.getEapType();
      rowValue[COL_WIFI_USERNAME] = ipTableComp.getUsername();
      // Certificate cells show only the text after the last slash of the ord; see
      // getWiFiCertificateFileName.
      rowValue[COL_ROOT_CERT] = getWiFiCertificateFileName(ipTableComp.getRootCertificate());
      rowValue[COL_USER_CERT] = getWiFiCertificateFileName(ipTableComp.getUserCertificate());
      rowValue[COL_PRIVATE_KEY] = getWiFiCertificateFileName(ipTableComp.getPrivateKey());
      rowValue[COL_NTS] = ipTableComp.getNetworkTimeServer();
      rowValue[COL_SYSLOG_IP_ADDR] = ipTableComp.getSyslogServerIpAddr();
      rowValue[COL_SYSLOG_PORT_ID] = ipTableComp.getSyslogServerPortId();
      
      // If any device lacks UDP and syslog visibility, the three shared fields become read-only
      // before the panes are built. makeInputPane then adds the hint pictures, and
      // setSyslogConfigAndUdpFieldEditable later sets the state again for each loaded device.
      if ( !ipTableComp.getUdpSyslogConfigVisibility() )
      {
        ipV4UdpPort.setEditable(false);
        syslogPortIdField.setEditable(false);
        syslogIpAddrField.setEditable(false);          
      } 
      // Display texts are applied after the raw values, so the cell shows NA or AUTO while the
      // component keeps its stored value.
      changeTableValuesForEthernetAndWiFiConfigOnTableCreation(ipTableComp, rowValue);
      editModel.addRow(rowValue);
	}
  }
  
  /**
   * Overwrites cells that do not apply with NA or AUTO. For example, an Ethernet device using DHCP
   * shows AUTO for address, mask and gateway and NA in every Wi-Fi column. A Wi-Fi device with
   * WPA2 Enterprise and TLS shows NA only as its username.
   */
  private void changeTableValuesForEthernetAndWiFiConfigOnTableCreation(BIPDeviceDataComponent ipTableComp, Object[] rowValue) {
    if ( !ipTableComp.getIpInterface().equals( BIPInterfaceTypeEnum.wifi ) )
    {
      rowValue[COL_WIFI_SSID] = NA;
      rowValue[COL_WIFI_SECURITY] = NA;
      rowValue[COL_EAP_TYPE] = NA;
      rowValue[COL_WIFI_USERNAME] = NA;
      rowValue[COL_ROOT_CERT] = NA;
      rowValue[COL_USER_CERT] = NA;
      rowValue[COL_PRIVATE_KEY] = NA;
    } 
    // Under DHCP the address, mask and gateway cells read AUTO.
    if ( ipTableComp.getIpAddressType().equals( BIPAddressTypeEnum.dhcp ) )
    {
      rowValue[COL_IP_ADDR] = AUTO;
      rowValue[COL_SUBNET_MASK] = AUTO;
      rowValue[COL_DFLT_GATEWAY] = AUTO;
    } 
    // Any security other than WPA2 Enterprise hides the EAP, username and all three certificate
    // cells.
    if ( !ipTableComp.getWifiSecurity().equals(BWIFISecurityTypeEnum.wpa2Enterprise) )
    {
      rowValue[COL_EAP_TYPE] = NA;
      rowValue[COL_WIFI_USERNAME] = NA;
      rowValue[COL_ROOT_CERT] = NA;
      rowValue[COL_USER_CERT] = NA;
      rowValue[COL_PRIVATE_KEY] = NA;
    } 
    // With PEAP the username, user certificate and private key cells show NA, leaving EAP type and
    // root certificate; with TLS only the username cell shows NA.
    if ( ipTableComp.getWifiSecurity().equals(BWIFISecurityTypeEnum.wpa2Enterprise) && ipTableComp.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.pEAP) )
    {
      rowValue[COL_WIFI_USERNAME] = NA;
      rowValue[COL_USER_CERT] = NA;
      rowValue[COL_PRIVATE_KEY] = NA;
    }
    if ( ipTableComp.getWifiSecurity().equals(BWIFISecurityTypeEnum.wpa2Enterprise) && ipTableComp.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tLS) )
    {
      rowValue[COL_WIFI_USERNAME] = NA;
    }
    // Devices without UDP and syslog visibility show NA for the port and both syslog cells.
    if ( !ipTableComp.getUdpSyslogConfigVisibility() )
    {
      rowValue[COL_UDP_PORT] = NA;
      rowValue[COL_SYSLOG_IP_ADDR] = NA;
      rowValue[COL_SYSLOG_PORT_ID] = NA;
    }
  }
  
  /**
   * Builds both tab grids. A BGridPane fills cells row by row, so the order of the add calls sets
   * the layout: labels in the first column, editors in the second.
   */
  private void makeInputPane()
  {
    deviceDetailsIPConfigPane = new BGridPane(PANE_COLUMN);
    
    deviceDetailsIPConfigPane.setColumnGap(10.0D);
    deviceDetailsIPConfigPane.setHalign(BHalign.left);
    deviceDetailsIPConfigPane.setValign(BValign.top);
    deviceDetailsWiFiConfigPane = new BGridPane(PANE_COLUMN);
    
    deviceDetailsWiFiConfigPane.setColumnGap(10.0D);
    deviceDetailsWiFiConfigPane.setHalign(BHalign.left);
    deviceDetailsWiFiConfigPane.setValign(BValign.top);
    
    BLabel deviceName = new BLabel(DEVICE_NAME, Theme.widget().getBoldText(), BHalign.left);
    // Identity rows carry a disabled icon and a disabled label to mark them as read-only.
    deviceName.setImage(BImage.make(this.batchIpTableDetails.getIcon()).getDisabledImage());
    deviceName.setEnabled(false);
    BLabel deviceId = new BLabel(DEVICE_ID, Theme.widget().getBoldText(),BHalign.left);
    deviceId.setImage(BImage.make(this.batchIpTableDetails.getIcon()).getDisabledImage());
    deviceId.setEnabled(false);
    BLabel netwkId = new BLabel(NETWORK_NO, Theme.widget().getBoldText(), BHalign.left);
    netwkId.setImage(BImage.make(this.batchIpTableDetails.getIcon()).getDisabledImage());
    netwkId.setEnabled(false);
    BLabel ipInter = new BLabel(IP_INTERFACE, Theme.widget().getBoldText(),BHalign.left);
    ipInter.setImage(BImage.make(this.batchIpTableDetails.getIcon()).getDisabledImage());
    ipInter.setEnabled(false);
    BLabel ethernet = new BLabel(ETHERNET, Theme.widget().getBoldText(),BHalign.left);
    ethernet.setImage(BImage.make(this.batchIpTableDetails.getIcon()));
    BLabel wifiLabel = new BLabel(WIFI, Theme.widget().getBoldText(),BHalign.left);
    wifiLabel.setImage(BImage.make(this.batchIpTableDetails.getIcon()));
    BLabel nts = new BLabel(NTS, Theme.widget().getBoldText(),BHalign.left);
    nts.setImage(BImage.make(this.batchIpTableDetails.getIcon()));
    BLabel sysLogConfig = new BLabel(SYSLOG_SERVER_CONFIG,
      Theme.widget().getBoldText(), BHalign.left);
    
    sysLogConfig.setImage(BImage.make(this.batchIpTableDetails.getIcon()));
    // Note label shown in red at the foot of both tabs, after a blank spacer label.
    BLabel note = new BLabel(NOTE, Theme.widget().getLargeFont(),BHalign.center);
    note.setForeground(BBrush.makeSolid(BColor.red));
    BLabel emptyLabel = new BLabel("   ", Theme.widget().getLargeFont(),BHalign.left);
    deviceDetailsIPConfigPane.add(null, deviceName);
    deviceDetailsIPConfigPane.add(null, deviceNameField);
    deviceDetailsIPConfigPane.add(null, deviceId);
    deviceDetailsIPConfigPane.add(null, deviceIdField);
    deviceDetailsIPConfigPane.add(null, netwkId);
    deviceDetailsIPConfigPane.add(null, netwkIdField);
    deviceDetailsIPConfigPane.add(null, ipInter);
    deviceDetailsIPConfigPane.add(null, ipInterface);
    // Four columns per row: label, editor, port range text, and hint or blank. The blank labels
    // pad each row, so every field starts on a new row.
    BGridPane ethernetPane = new BGridPane(PANE_FOUR_COLUMN);
    
    BGridPane wifiPane = new BGridPane(PANE_COLUMN);
    BGridPane wifiRootCertificatePane = new BGridPane(WIFI_FILE_CHOOSER_PANE);
    BGridPane wifiUserCertificatePane = new BGridPane(WIFI_DIRECTORY_FILE_CHOOSER_PANE);
    BGridPane wifiPrivateKeyPane = new BGridPane(WIFI_DIRECTORY_FILE_CHOOSER_PANE);
    BGridPane syslogServerAndMarkPane = new BGridPane(PANE_COLUMN);
    BGridPane syslogServerPane = new BGridPane(PANE_THREE_COLUMN);
    BLabel ipAddressType = new BLabel(IP_ADDRESS_TYPE, BHalign.left);
    BLabel ipAddress = new BLabel(IP_ADDRESS, BHalign.left);
    BLabel subnetMask = new BLabel(SUBNET_MASK, BHalign.left);
    BLabel defaultGateway = new BLabel(DEFAULT_GATEWAY, BHalign.left);
    BLabel udpPort = new BLabel(UDP_PORT, BHalign.left);
    this.udpHint.setImage( BImage.make(BIcon.make(PATH)) );
    // A single note label is shared by the dialogs of both hint pictures.
    BLabel hintNote = new BLabel( LexiconUtil.getLexicon().get("irmBatchEditIPDialog.hint.note") );
    hintNote.setFont( BFont.make("Arial", 12.0) );
    hintNote.setForeground( BBrush.makeSolid(BColor.darkBlue) );
    hintNote.setHalign(BHalign.left);
    
    // Anonymous subscriber that opens a warning dialog with the hint note when the picture is
    // pressed. No field keeps it; it is only subscribed to udpHint.
    new WidgetSubscriber()
    {
    	@Override
    	public void mousePressed(BMouseEvent arg0) {
    		BDialog.warning(null, LexiconUtil.getLexicon().get("irmBatchEditIPDialog.hint.title"), hintNote);
    	};
    }.subscribe(udpHint);
    BLabel udpPortRange = new BLabel(PORT_RANGE, BHalign.right);
    BLabel wifiName = new BLabel(SSID, BHalign.left);
    BLabel wifiPass = new BLabel(PASSWORD, BHalign.left);
    BLabel wifiSec = new BLabel(SECURITY, BHalign.left);
    BLabel wifiEap = new BLabel(EAP_TYPE, BHalign.left);
    BLabel wifiRootCer = new BLabel(ROOT_CERTIFICATE, BHalign.left);
    BLabel wifiUser = new BLabel(USERNAME, BHalign.left);
    BLabel wifiUserCer = new BLabel(USER_CERTIFICATE, BHalign.left);
    BLabel wifiPrivateKey = new BLabel(PRIVATE_KEY, BHalign.left);
    BLabel syslogIpAddr = new BLabel(SYSLOG_IP_ADDR, BHalign.left);
    BLabel syslogPortId = new BLabel(SYSLOG_PORT_ID, BHalign.left);
    BLabel sysPortRange = new BLabel(PORT_RANGE, BHalign.right);
    this.sysHint.setImage( BImage.make( BIcon.make(PATH) ) );
    this.sysHint.setHalign(BHalign.right);
    
    new WidgetSubscriber()
    {
    	@Override
    	public void mousePressed(BMouseEvent arg0) {
    		BDialog.warning(null, LexiconUtil.getLexicon().get("irmBatchEditIPDialog.hint.title"), hintNote);
    	};
    }.subscribe(sysHint);
    
    // Device name, identifier, network number and interface can only be displayed here.
    this.deviceIdField.setReadonly(true);
    
    deviceNameField.setEditable(false);
    netwkIdField.setEditable(false);
    ipInterface.setEditable(false);
    rootCertificate.setEditable(false);
    userCertificate.setEditable(false);
    privateKey.setEditable(false);
    
    // Items are the enum display tags in ordinal order. getIpAddressTypeEnum maps a selection back
    // by comparing these tags, so the items must stay equal to them.
    BList ipAddressTypeOption = ipAddressTypeDropDown.getList();
    BEnumRange enumRange = BIPAddressTypeEnum.DEFAULT.getRange();
    for (int ordinal : enumRange.getOrdinals()) {
      ipAddressTypeOption.addItem(enumRange.getDisplayTag(ordinal,null));
    }
    
    ethernetPane.add(null, ipAddressType);
    ethernetPane.add(null, ipAddressTypeDropDown);
    ethernetPane.add(null, new BLabel(""));
    ethernetPane.add(null, new BLabel(""));
    ethernetPane.add(null, ipAddress);
    ethernetPane.add(null, ipV4Address);
    ethernetPane.add(null, new BLabel(""));
    ethernetPane.add(null, new BLabel(""));
    ethernetPane.add(null, subnetMask);
    ethernetPane.add(null, ipV4SubnetMask);
    ethernetPane.add(null, new BLabel(""));
    ethernetPane.add(null, new BLabel(""));
    ethernetPane.add(null, defaultGateway);
    ethernetPane.add(null, ipV4DefaultGateway);
    ethernetPane.add(null, new BLabel(""));
    ethernetPane.add(null, new BLabel(""));
    ethernetPane.add(null, udpPort);
    ethernetPane.add(null, ipV4UdpPort);
    ethernetPane.add(null, udpPortRange);
    // The hint picture is placed only if updateValuesToTable made the UDP field read-only;
    // otherwise a blank label takes the cell. The later setVisible calls on udpHint have a visible
    // effect only when the picture was placed here.
    if ( !ipV4UdpPort.isEditable() ) 
    {
      ethernetPane.add(null, udpHint);
    }
    else
    {
      ethernetPane.add(null, new BLabel("") );
    } 
    syslogServerPane.add(null, syslogIpAddr);
    syslogServerPane.add(null, syslogIpAddrField);
    syslogServerPane.add(null, new BLabel(""));
    syslogServerPane.add(null, syslogPortId);
    syslogServerPane.add(null, syslogPortIdField);
    syslogServerPane.add(null, sysPortRange);
    
    syslogServerAndMarkPane.add(null,syslogServerPane);

    // The syslog hint follows the same rule: it is added only when a syslog field was made
    // read-only during table creation.
    if ( syslogIpAddrField.isEditable() && syslogPortIdField.isEditable() )
    {
      syslogServerAndMarkPane.add(null,new BLabel(""));
    }
    else
    {
      syslogServerAndMarkPane.add(null,sysHint);
    }
    
    BList wifiSecurityOption = wifiSecurityDropDown.getList();
    BEnumRange wifiEnumRange = BWIFISecurityTypeEnum.DEFAULT.getRange();
    for (int ordinal : wifiEnumRange.getOrdinals()) {
    // The entry at ordinal 3 of the security range is not offered in the dropdown.
    if(ordinal!=3)
    {
    	wifiSecurityOption.addItem(wifiEnumRange.getDisplayTag(ordinal,null));
    }
    }
    
    BList eapTypeOption = eapTypeDropDown.getList();
    BEnumRange eapEnumRange = BWIFIEnterpriseEAPTypeEnum.DEFAULT.getRange();
    for (int ordinal : eapEnumRange.getOrdinals()) {
      // The ordinal 0 EAP tag is left out here. Later code adds it back while security is not WPA2
      // Enterprise and removes it again for enterprise;
      // isNotApplicableOptionAvailableInEapDropdown tells which state the list is in.
      if (ordinal!=0 ) {
        eapTypeOption.addItem(eapEnumRange.getDisplayTag(ordinal,null));
      }
    }
    
    wifiPane.add(null,wifiSec);
    wifiPane.add(null,wifiSecurityDropDown);
    wifiPane.add(null,wifiName);
    wifiPane.add(null,wifiSSID);
    wifiPane.add(null, wifiEap);
    wifiPane.add(null, eapTypeDropDown);
    wifiPane.add(null, wifiUser);
    wifiPane.add(null, wifiUsername);
    wifiPane.add(null, wifiPass);
    wifiPane.add(null, wifiPassword);
    // Each certificate row is a small grid of its own: read-only field, file button, an optional
    // folder button, and a clear button.
    wifiRootCertificatePane.add(null, rootCertificate);
    wifiRootCertificatePane.add(null, rootCertificateFileChooser);
    wifiRootCertificatePane.add(null, rootCertificateClear);
    wifiUserCertificatePane.add(null, userCertificate);
    wifiUserCertificatePane.add(null, userCertificateFileChooser);
    wifiUserCertificatePane.add(null, userCertificateDirectoryChooser);
    wifiUserCertificatePane.add(null, userCertificateClear);
    wifiPrivateKeyPane.add(null, privateKey);
    wifiPrivateKeyPane.add(null, privateKeyFileChooser);
    wifiPrivateKeyPane.add(null, privateKeyDirectoryChooser);
    wifiPrivateKeyPane.add(null, privateKeyClear);
    wifiPane.add(null, wifiRootCer);
    wifiPane.add(null, wifiRootCertificatePane);
    wifiPane.add(null, wifiUserCer);
    wifiPane.add(null, wifiUserCertificatePane);
    wifiPane.add(null, wifiPrivateKey);
    wifiPane.add(null, wifiPrivateKeyPane);
    deviceDetailsIPConfigPane.add(null, ethernet);
    deviceDetailsIPConfigPane.add(null, ethernetPane);
    deviceDetailsIPConfigPane.add(null, nts);
    deviceDetailsIPConfigPane.add(null, ntsField);
    deviceDetailsIPConfigPane.add(null, sysLogConfig);
    deviceDetailsIPConfigPane.add(null, syslogServerAndMarkPane);
    deviceDetailsIPConfigPane.add(null, emptyLabel);
    deviceDetailsIPConfigPane.add(null, note);
    BLabel deviceNameWiFi = new BLabel(DEVICE_NAME, Theme.widget().getBoldText(), BHalign.left);
    deviceNameWiFi.setImage(BImage.make(this.batchIpTableDetails.getIcon()).getDisabledImage());
    deviceNameWiFi.setEnabled(false);
    BLabel deviceIdWiFi = new BLabel(DEVICE_ID, Theme.widget().getBoldText(),BHalign.left);
    deviceIdWiFi.setImage(BImage.make(this.batchIpTableDetails.getIcon()).getDisabledImage());
    deviceIdWiFi.setEnabled(false);
    BLabel netwkIdWiFi = new BLabel(NETWORK_NO, Theme.widget().getBoldText(), BHalign.left);
    netwkIdWiFi.setImage(BImage.make(this.batchIpTableDetails.getIcon()).getDisabledImage());
    netwkIdWiFi.setEnabled(false);
    BLabel ipInterWiFi = new BLabel(IP_INTERFACE, Theme.widget().getBoldText(),BHalign.left);
    ipInterWiFi.setImage(BImage.make(this.batchIpTableDetails.getIcon()).getDisabledImage());
    ipInterWiFi.setEnabled(false);
    BLabel emptyLabelWiFi = new BLabel("   ", Theme.widget().getLargeFont(),BHalign.left);
    BLabel noteWiFi = new BLabel(NOTE, Theme.widget().getLargeFont(),BHalign.center);
    noteWiFi.setForeground(BBrush.makeSolid(BColor.red));
    deviceDetailsWiFiConfigPane.add(null, deviceNameWiFi);
    deviceDetailsWiFiConfigPane.add(null, deviceNameFieldWiFi);
    deviceDetailsWiFiConfigPane.add(null, deviceIdWiFi);
    deviceDetailsWiFiConfigPane.add(null, deviceIdFieldWiFi);
    deviceDetailsWiFiConfigPane.add(null, netwkIdWiFi);
    deviceDetailsWiFiConfigPane.add(null, netwkIdFieldWiFi);
    deviceDetailsWiFiConfigPane.add(null, ipInterWiFi);
    deviceDetailsWiFiConfigPane.add(null, ipInterfaceWiFi);
    deviceDetailsWiFiConfigPane.add(null, wifiLabel);
    deviceDetailsWiFiConfigPane.add(null, wifiPane);
    deviceDetailsWiFiConfigPane.add(null, emptyLabelWiFi);
    deviceDetailsWiFiConfigPane.add(null, noteWiFi);
    this.deviceIdFieldWiFi.setReadonly(true);
    
    deviceNameFieldWiFi.setEditable(false);
    netwkIdFieldWiFi.setEditable(false);
    ipInterfaceWiFi.setEditable(false);
    
    // Loads the first property of the vector into the tabs; with no properties this index throws.
    updateBottomPaneWithDetails(SlotPath.escape( ((BIPDeviceDataComponent) this.batchIpTableDetails.get((this.batchIpTableDetails.getDynamicPropertiesArray())[0].asProperty()))
      .getDeviceName() ));
    
    // One subscriber serves every editable widget: modified handles the dropdowns, keyTyped the
    // text fields and actionPerformed the buttons.
    IpDetailPanewidgetSubscriber subscriber = new IpDetailPanewidgetSubscriber();
    subscriber.subscribe(ipAddressTypeDropDown);
    subscriber.subscribe(ipV4Address);
    subscriber.subscribe(ipV4SubnetMask);
    subscriber.subscribe(ipV4DefaultGateway);
    subscriber.subscribe(ipV4UdpPort);
    subscriber.subscribe(wifiSSID);
    subscriber.subscribe(wifiPassword);
    subscriber.subscribe(wifiSecurityDropDown);
    subscriber.subscribe(eapTypeDropDown);
    subscriber.subscribe(wifiUsername);
    subscriber.subscribe(rootCertificateFileChooser);
    subscriber.subscribe(rootCertificateClear);
    subscriber.subscribe(userCertificateFileChooser);
    subscriber.subscribe(userCertificateDirectoryChooser);
    subscriber.subscribe(userCertificateClear);
    subscriber.subscribe(privateKeyFileChooser);
    subscriber.subscribe(privateKeyDirectoryChooser);
    subscriber.subscribe(privateKeyClear);
    subscriber.subscribe(syslogIpAddrField);
    subscriber.subscribe(syslogPortIdField);
    subscriber.subscribe(ntsField);
  }
  
  /**
   * Loads one device, found by escaped name, into both tabs. The address type is selected before
   * the Ethernet fields are filled, because that step reads the dropdown back through
   * getIpAddressTypeEnum.
   */
  private void updateBottomPaneWithDetails(String deviceName)
  {
	  BIPDeviceDataComponent ipTableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
	    this.deviceNameField.setText(ipTableComp.getDeviceName());
	    // A new identifier is built from the component's object type and instance number, and that
	    // copy is what the editor loads.
	    this.deviceIdField.loadValue(BBacnetObjectIdentifier.make(
	      ipTableComp.getDeviceID().getObjectType(), 
	      ipTableComp.getDeviceID().getInstanceNumber()));
	    this.netwkIdField.setText(String.valueOf( ipTableComp.getNetworkNumber() ));
	    this.deviceNameFieldWiFi.setText(ipTableComp.getDeviceName());
	    this.deviceIdFieldWiFi.loadValue(BBacnetObjectIdentifier.make(
	      ipTableComp.getDeviceID().getObjectType(), 
	      ipTableComp.getDeviceID().getInstanceNumber()));
	    this.netwkIdFieldWiFi.setText(String.valueOf( ipTableComp.getNetworkNumber() ));
	    // isToolModified is set before any widget is changed by code, so that
	    // IpDetailPanewidgetSubscriber.modified skips its table updates for that change.
	    // modified() clears the flag after every event. For that reason it is set again before
	    // each further programmatic dropdown change, and cleared at the end for a change that
	    // fired no event.
	    this.isToolModified = true;
	    this.ipAddressTypeDropDown.setSelectedItem(ipTableComp.getIpAddressType().toString());
	    updateBottomPaneWithEthernetConfigDetails( ipTableComp );
	    this.ipInterface.setText(ipTableComp.getIpInterface().toString());
	    this.ipInterfaceWiFi.setText(ipTableComp.getIpInterface().toString());
	    // Wi-Fi details are loaded before syslog, and the syslog step also resets the UDP field's
	    // editable state for this device.
	    updateBottomPaneWithWiFiConfigDetails( ipTableComp );
	    updateBottomPaneWithSyslogConfigDetails( ipTableComp );
	    this.ntsField.setText( ipTableComp.getNetworkTimeServer() );
	    this.isToolModified = false;
  }
  
  /**
   * Sets editability from the dropdown, then fills the fields. Static fills address, mask and
   * gateway from the component; any other type blanks them. The UDP port is shown in both cases.
   */
  private void updateBottomPaneWithEthernetConfigDetails(BIPDeviceDataComponent ipTableComp) {

    setEthernetConfigurationFieldVisibility();
    if ( getIpAddressTypeEnum().equals(BIPAddressTypeEnum.staticType) ) 
    {
      this.ipV4Address.setText(ipTableComp.getIpAddress());
      this.ipV4SubnetMask.setText(ipTableComp.getSubnetMask());
      this.ipV4DefaultGateway.setText(ipTableComp.getDefaultGateway());
      this.ipV4UdpPort.setText(ipTableComp.getUDPPort());
    }
    else 
    {
      this.ipV4Address.setText("");
      this.ipV4SubnetMask.setText("");
      this.ipV4DefaultGateway.setText("");
      this.ipV4UdpPort.setText(ipTableComp.getUDPPort());
    } 
  }
  /**
   * Editability is set first from the device's visibility flag; the values are shown even when the
   * fields end up read-only.
   */
  private void updateBottomPaneWithSyslogConfigDetails(BIPDeviceDataComponent ipTableComp) {

    setSyslogConfigAndUdpFieldEditable(ipTableComp);
    this.syslogPortIdField.setText(String.valueOf( ipTableComp.getSyslogServerPortId() ));
    this.syslogIpAddrField.setText( ipTableComp.getSyslogServerIpAddr() );
  }
  
  /**
   * Fills the SSID and, unless security is na, selects the security type and sets field
   * editability. Enterprise is then loaded in full; personal keeps the password and blanks the
   * enterprise fields; any other type also blanks the password. With security na only the SSID
   * changes.
   */
  private void updateBottomPaneWithWiFiConfigDetails(BIPDeviceDataComponent ipTableComp) {
    this.wifiSSID.setText( ipTableComp.getWifiSSID() );
    if ( !ipTableComp.getWifiSecurity().equals(BWIFISecurityTypeEnum.na) ) 
    {
      // Set before the programmatic selection, so modified treats it as code's change.
      this.isToolModified = true;
      this.wifiSecurityDropDown.setSelectedItem( ipTableComp.getWifiSecurity().toString() );
      // Called after the selection because it reads the security type back from the dropdown.
      setWiFiConfigurationFieldVisibility();
      if ( getWiFiSecurityTypeEnum().equals( BWIFISecurityTypeEnum.wpa2Enterprise ) ) 
      {
        updateBottomPaneWithWiFiEnterpriseConfigDetails( ipTableComp );
      }
      else if ( getWiFiSecurityTypeEnum().equals( BWIFISecurityTypeEnum.wpa2Personal ) )
      {
        this.wifiPassword.setText( ipTableComp.getWifiPassword() );
        // Set again because the password setText may fire a modified event, which clears the flag
        // before the EAP dropdown changes.
        this.isToolModified = true;
        BList eapTypeOption = this.eapTypeDropDown.getList();
        BEnumRange eapEnumRange = BWIFIEnterpriseEAPTypeEnum.DEFAULT.getRange();
        // The ordinal 0 tag is added only if the list lacks it, so repeated loads do not add it
        // twice.
        if ( !isNotApplicableOptionAvailableInEapDropdown() )
        {
          eapTypeOption.addItem(eapEnumRange.getDisplayTag(0,null));
        }
        this.eapTypeDropDown.setSelectedItem( eapEnumRange.getDisplayTag(0,null) );
        this.wifiUsername.setText( "" );
        this.rootCertificate.setText( "" );
        this.userCertificate.setText( "" );
        this.privateKey.setText( "" );
      }
      else
      {
        this.wifiPassword.setText( "" );
        this.isToolModified = true;
        BList eapTypeOption = this.eapTypeDropDown.getList();
        BEnumRange eapEnumRange = BWIFIEnterpriseEAPTypeEnum.DEFAULT.getRange();
        if ( !isNotApplicableOptionAvailableInEapDropdown() )
        {
          eapTypeOption.addItem(eapEnumRange.getDisplayTag(0,null));
        }
        this.eapTypeDropDown.setSelectedItem( eapEnumRange.getDisplayTag(0,null) );
        this.wifiUsername.setText( "" );
        this.rootCertificate.setText( "" );
        this.userCertificate.setText( "" );
        this.privateKey.setText( "" );
      } 
    } 
  }
  
  /**
   * Removes the ordinal 0 tag so an enterprise device shows a real EAP choice, selects the
   * device's EAP type (or the ordinal 1 tag when the device stores the ordinal 0 type), then fills
   * the certificate, username and password fields. TLS shows certificates with blank username and
   * password; TTLS shows all; any other type shows username, password and root certificate only.
   */
  private void updateBottomPaneWithWiFiEnterpriseConfigDetails(BIPDeviceDataComponent ipTableComp) {
    this.isToolModified = true;
    BList eapTypeOption = this.eapTypeDropDown.getList();
    BEnumRange eapEnumRange = BWIFIEnterpriseEAPTypeEnum.DEFAULT.getRange();
    // The ordinal 0 tag is removed when it is selected or present in the list; a null selection
    // compares as an empty string.
    if ( eapEnumRange.getDisplayTag(0,null)
      .equals( (this.eapTypeDropDown.getList().getSelectedItem() == null) ? "" : this.eapTypeDropDown.getList().getSelectedItem().toString() ) || isNotApplicableOptionAvailableInEapDropdown() )
    {
      eapTypeOption.removeItem(eapEnumRange.getDisplayTag(0,null));
    }
    // Compares the enum's toString with a display tag. This and the setSelectedItem calls depend
    // on toString matching the dropdown items.
    if ( ipTableComp.getEapType().toString().equals( eapEnumRange.getDisplayTag(0,null) ) ) 
    {
		this.eapTypeDropDown.setSelectedItem(eapEnumRange.getDisplayTag(1,null));
    }
    else 
    {
      this.eapTypeDropDown.setSelectedItem( ipTableComp.getEapType().toString() );
    } 
    this.rootCertificate.setText( getWiFiCertificateFileName( ipTableComp.getRootCertificate() ) );
    if ( !ipTableComp.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tLS) && !ipTableComp.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tTLS) ) 
    {
      this.wifiUsername.setText( ipTableComp.getUsername() );
      this.wifiPassword.setText( ipTableComp.getWifiPassword() );
      this.userCertificate.setText( "" );
      this.privateKey.setText( "" );
    }
    else 
    {
      this.userCertificate.setText( getWiFiCertificateFileName( ipTableComp.getUserCertificate() ) );
      this.privateKey.setText( getWiFiCertificateFileName( ipTableComp.getPrivateKey() ) );
      if ( ipTableComp.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tLS) )
      {
        this.wifiUsername.setText( "" );
        this.wifiPassword.setText( "" );
      } 
      else
      {
        this.wifiUsername.setText( ipTableComp.getUsername() );
        this.wifiPassword.setText( ipTableComp.getWifiPassword() );
      } 
    } 
  }
  
  /**
   * Writes address type, mask and gateway from the tabs into one row's component and cells. The
   * address itself is written by updateTableWithIpDetailsFromBottomPane or by the auto-increment,
   * so its cell is only refreshed here.
   */
  private void updateTableWithEthernetDetailsFromBottomPane(int localRowId) {

    String deviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId] );
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
    DefaultTableModel tableModel = (DefaultTableModel)((DynamicTableModel)this.table
      .getModel()).getRootModel();
    // Maps the dropdown's ordinal back to an enum value for the component.
    tableComp.setIpAddressType( BIPAddressTypeEnum.make(getIpAddressTypeEnum().getOrdinal()) );
    tableComp.setSubnetMask( this.ipV4SubnetMask.getText() );
    tableComp.setDefaultGateway( this.ipV4DefaultGateway.getText() );
    tableModel.set(localRowId, COL_IP_ADDR_TYPE, tableComp
      .getIpAddressType().toString());
    tableModel.set(localRowId, COL_IP_ADDR, tableComp.getIpAddress());
    tableModel.set(localRowId, COL_SUBNET_MASK, tableComp.getSubnetMask());
    tableModel.set(localRowId, COL_DFLT_GATEWAY, tableComp
      .getDefaultGateway());
  }
  
  /**
   * Always writes security and SSID. Username, EAP type and password are written only while their
   * widgets are editable or enabled, so values that the current security type hides are not
   * overwritten. Certificates follow, then the enterprise cells or NA.
   */
  private void updateTableWithWiFiConfigDetailsFromBottomPane(int localRowId) {

    String deviceName = SlotPath.escape((String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId]);
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
    DefaultTableModel tableModel = (DefaultTableModel)((DynamicTableModel)this.table.getModel()).getRootModel();
    tableComp.setWifiSecurity( BWIFISecurityTypeEnum.make(getWiFiSecurityTypeEnum().getOrdinal()) );
    tableComp.setWifiSSID( this.wifiSSID.getText() );
    if ( this.wifiUsername.isEditable() )
    {
      tableComp.setUsername( this.wifiUsername.getText() );
    } 
    // When the dropdown has no selection, getWiFiEnterpriseEapTypeEnum first selects an item and
    // may set this row's component to PEAP.
    if ( this.eapTypeDropDown.isEnabled() )
    {
      tableComp.setEapType( BWIFIEnterpriseEAPTypeEnum.make(getWiFiEnterpriseEapTypeEnum(localRowId).getOrdinal()) );
    } 
    if ( this.wifiPassword.isEditable() )
    {
      tableComp.setWifiPassword( this.wifiPassword.getText() );
    } 
    tableModel.set(localRowId, COL_WIFI_SSID, tableComp.getWifiSSID());
    tableModel.set(localRowId, COL_WIFI_SECURITY, tableComp.getWifiSecurity().toString());
    // Acts only in multi-selection; in single selection certificates are written only by the
    // certificate buttons.
    updateWiFICertificateDetails(localRowId, tableComp);
    if ( getWiFiSecurityTypeEnum().equals( BWIFISecurityTypeEnum.wpa2Enterprise ) ) 
    {
      updateWiFiConfigDetailsForWiFiEnterpriseConfiguration(localRowId, tableComp, tableModel);
    } 
    else 
    {
      tableModel.set(localRowId, COL_EAP_TYPE, NA);
      tableModel.set(localRowId, COL_WIFI_USERNAME, NA);
      tableModel.set(localRowId, COL_ROOT_CERT, NA);
      // Outside WPA2 Enterprise the username field is cleared rather than set to NA.
      this.wifiUsername.setText("");
      // Outside enterprise, the ordinal 0 tag is restored and selected, so the EAP dropdown shows
      // the type kept for non-enterprise security.
      BList eapTypeOption = this.eapTypeDropDown.getList();
      BEnumRange eapEnumRange = BWIFIEnterpriseEAPTypeEnum.DEFAULT.getRange();
      if ( !isNotApplicableOptionAvailableInEapDropdown() )
      {
        eapTypeOption.addItem(eapEnumRange.getDisplayTag(0,null));
      }
      // The selection is changed only when needed, and the flag is set because that change fires
      // modified.
      if ( !eapEnumRange.getDisplayTag(0,null).equals( (this.eapTypeDropDown.getList().getSelectedItem() == null) ? "" : this.eapTypeDropDown.getList().getSelectedItem().toString() ) )
      {
        this.isToolModified = true;
        this.eapTypeDropDown.setSelectedItem(eapEnumRange.getDisplayTag(0,null));
      }
      // Open security clears the password field; personal keeps it.
      if ( getWiFiSecurityTypeEnum().equals( BWIFISecurityTypeEnum.open ) ) 
      {
        this.wifiPassword.setText( "" );
      }
    } 
  }
  
  /**
   * Fills enterprise cells from the component. EAP type and root certificate are always shown;
   * username unless the type is TLS or na; user certificate and private key only for TLS and TTLS.
   * With PEAP the username shows, while the user certificate and private key cells read NA.
   */
  private void updateWiFiConfigDetailsForWiFiEnterpriseConfiguration(int localRowId,
    BIPDeviceDataComponent tableComp,
    DefaultTableModel tableModel) {

    String rootCertificateFileName = getWiFiCertificateFileName( tableComp.getRootCertificate() );
    tableModel.set(localRowId, COL_EAP_TYPE, tableComp.getEapType().toString());
    tableModel.set(localRowId, COL_ROOT_CERT, rootCertificateFileName );
    if ( !tableComp.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tLS) && !tableComp.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.na) ) 
    {
      tableModel.set(localRowId, COL_WIFI_USERNAME, tableComp.getUsername());
    }
    else
    {
      tableModel.set(localRowId, COL_WIFI_USERNAME, NA);
      this.wifiUsername.setText( "" );
      this.wifiPassword.setText( "" );
    }

    if ( tableComp.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tLS)  || tableComp.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tTLS) ) 
    {
      String userCertificateFileName = getWiFiCertificateFileName( tableComp.getUserCertificate() );
      String privateKeyFileName = getWiFiCertificateFileName( tableComp.getPrivateKey() );
      tableModel.set(localRowId, COL_USER_CERT, userCertificateFileName);
      tableModel.set(localRowId, COL_PRIVATE_KEY, privateKeyFileName);
    } 
    else 
    {
      tableModel.set(localRowId, COL_USER_CERT, NA);
      tableModel.set(localRowId, COL_PRIVATE_KEY, NA);
    } 
  }
  
  /**
   * In multi-selection, writes the three certificate kinds to one row. For the first selected row
   * under enterprise, the fields are first refilled with the component's full ord text, so the
   * writes that follow build ords from full paths. Only the last selected row then cuts the fields
   * back to bare file names: with rows {2,5,7}, rows 2 and 5 read full ords and row 7 leaves file
   * names shown.
   */
  private void updateWiFICertificateDetails(int localRowId, BIPDeviceDataComponent tableComp) {

    if ( this.isMultiSelected ) 
    {
      if ( this.rowId == localRowId && getWiFiSecurityTypeEnum().equals( BWIFISecurityTypeEnum.wpa2Enterprise ) )
      {
      this.rootCertificate.setText(tableComp.getRootCertificate().toString());
        if ( getWiFiEnterpriseEapTypeEnum(localRowId).equals( BWIFIEnterpriseEAPTypeEnum.tLS ) || getWiFiEnterpriseEapTypeEnum(localRowId).equals( BWIFIEnterpriseEAPTypeEnum.tTLS ) )
        {
          this.userCertificate.setText(tableComp.getUserCertificate().toString());
          this.privateKey.setText(tableComp.getPrivateKey().toString());
        }
      }
      updateTableWithWiFiCertificateDetailsFromBottomPane(localRowId,
        (this.selectedRows[this.selectedRows.length - ONE] == localRowId),
        this.rootCertificateFileChooser,
        this.rootCertificateOrdsList, 
        this.rootCertificate, 
        COL_ROOT_CERT);
      updateTableWithWiFiCertificateDetailsFromBottomPane(localRowId,
        (this.selectedRows[this.selectedRows.length - ONE] == localRowId),
        this.userCertificateFileChooser,
        this.userCertificateOrdsList, 
        this.userCertificate, 
        COL_USER_CERT);
      updateTableWithWiFiCertificateDetailsFromBottomPane(localRowId,
        (this.selectedRows[this.selectedRows.length - ONE] == localRowId),
        this.privateKeyFileChooser,
        this.privateKeyOrdsList, 
        this.privateKey, 
        COL_PRIVATE_KEY);
    } 
  }
  
  /**
   * With the kind's file button enabled, builds an ord from the field text, stores it in the
   * component with the updated flag, appends it to the list and writes the file name to the cell.
   * A row's previous ord leaves the list only if its flag was already set. With the button
   * disabled the cell shows NA and the component keeps its ord.
   */
  private void updateTableWithWiFiCertificateDetailsFromBottomPane(int localRowId,
    boolean canUpdateWiFiCertField,
    BButton wifiCertButton,
    List<BOrd> certificateOrdList,
    BTextField updatedField, int columnIndex) {

    String deviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId] );
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
    DefaultTableModel tableModel = (DefaultTableModel)((DynamicTableModel)this.table.getModel()).getRootModel();
    if ( wifiCertButton.isEnabled() ) 
    {
      removeCertificateEntryFromCorrespondingList(tableComp, certificateOrdList, updatedField);
      BOrd wifiCertificateOrd = BOrd.make( updatedField.getText() );
      updateTableCompWithCertificateDetails(tableComp, wifiCertificateOrd, updatedField);
      certificateOrdList.add(wifiCertificateOrd);
      String wifiCertificateFileName = getWiFiCertificateFileName(wifiCertificateOrd);
      if ( canUpdateWiFiCertField )
      {
        // After this the field holds only the file name. A later call that read it would build an
        // ord from that bare name, which is why updateWiFICertificateDetails reloads the full ord
        // first.
        updatedField.setText(wifiCertificateFileName);
      } 
      tableModel.set(localRowId, columnIndex, wifiCertificateFileName);
    }
    else 
    {
      tableModel.set(localRowId, columnIndex, NA);
    } 
  }
  
  /**
   * Picks the updated flag that matches the given field; any other field gives false, so nothing
   * is removed.
   */
  private boolean canCertificateEntryRemovedFromList(BTextField updatedField,
    BIPDeviceDataComponent tableComp) 
  {
	    if ( updatedField.equals(this.rootCertificate) )
	    {
	      return tableComp.isRootCertificateUpdated();
	    }
	    if ( updatedField.equals(this.userCertificate) )
	    {
	      return tableComp.isUserCertificateUpdated();
	    }
	    if ( updatedField.equals(this.privateKey) )
	    {
	      return tableComp.isPrivateKeyUpdated();
	    } 
	    return false;
	  }
  
  /**
   * Stores the ord in the slot that matches the field and sets its updated flag, which lets the
   * next replacement remove this ord from the list.
   */
  private void updateTableCompWithCertificateDetails(BIPDeviceDataComponent tableComp,
	      BOrd wifiCertificateOrd, BTextField updatedField) {
	    if ( updatedField.equals(this.rootCertificate) )
	    {
	      tableComp.setRootCertificate(wifiCertificateOrd);
	      tableComp.setRootCertificateUpdated(true);
	    }
	    else if ( updatedField.equals(this.userCertificate) )
	    {
	      tableComp.setUserCertificate(wifiCertificateOrd);
	      tableComp.setUserCertificateUpdated(true);
	    }
	    else if ( updatedField.equals(this.privateKey) )
	    {
	      tableComp.setPrivateKey(wifiCertificateOrd);
	      tableComp.setPrivateKeyUpdated(true);
	    } 
	  }
  
  /**
   * List.remove(Object) removes only the first equal ord, so one occurrence of the component's
   * current ord leaves the list.
   */
  private void removeCertificateEntryFromCorrespondingList(BIPDeviceDataComponent tableComp,
    List<BOrd> certificateOrdList, BTextField updatedField) {
    if (canCertificateEntryRemovedFromList( updatedField, tableComp ) )
    {
      if ( updatedField.equals(this.rootCertificate) )
      {
        certificateOrdList.remove( tableComp.getRootCertificate() );
      } 
      else if ( updatedField.equals(this.userCertificate) ) 
      {
        certificateOrdList.remove( tableComp.getUserCertificate() );
      } 
      else if ( updatedField.equals(this.privateKey) ) 
      {
        certificateOrdList.remove( tableComp.getPrivateKey() );
      } 
    } 
  }
  
  /**
   * Copies the time-server text unchanged into the component and refreshes its cell.
   */
  private void updateTableWithNtsDetailsFromBottomPane(int localRowId) {
    String deviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId] );
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
    DefaultTableModel tableModel = (DefaultTableModel)((DynamicTableModel)this.table.getModel()).getRootModel();
    tableComp.setNetworkTimeServer( this.ntsField.getText() );
    tableModel.set(localRowId, COL_NTS, tableComp.getNetworkTimeServer());
  }
  
  /**
   * Both syslog fields are written on each keystroke in either field, so the address and port
   * always come from the same tab state.
   */
  private void updateTableWithSyslogDetailsFromBottomPane(int localRowId) {
    String deviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId] );
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
    DefaultTableModel tableModel = (DefaultTableModel)((DynamicTableModel)this.table.getModel()).getRootModel();
    tableComp.setSyslogServerIpAddr( this.syslogIpAddrField.getText() );
    tableComp.setSyslogServerPortId( this.syslogPortIdField.getText() );
    tableModel.set(localRowId, COL_SYSLOG_IP_ADDR, tableComp.getSyslogServerIpAddr());
    tableModel.set(localRowId, COL_SYSLOG_PORT_ID, tableComp.getSyslogServerPortId());
  }
  
  /**
   * Handles a user change of security (isEAPModifiedByUser false) or of EAP type (true). It writes
   * SSID and security, blanks the certificate fields, sets every enterprise cell to NA, then
   * refills. Personal copies the first device's password; enterprise continues in
   * updateTableAndPaneOnEAPtypeChange. A security change also resets the EAP dropdown to the
   * ordinal 0 tag and clears the username.
   */
  private void updateTableAndPaneOnWiFiSecurityTypeChange(int localRowId, boolean isEAPModifiedByUser) {
    String deviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId] );
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
    DefaultTableModel tableModel = (DefaultTableModel)((DynamicTableModel)this.table.getModel()).getRootModel();
    tableComp.setWifiSSID( this.wifiSSID.getText() );
    tableComp.setWifiSecurity( getWiFiSecurityTypeEnum() );
    tableModel.set(localRowId, COL_WIFI_SECURITY, getWiFiSecurityTypeEnum().toString());
    tableModel.set(localRowId, COL_WIFI_SSID, tableComp.getWifiSSID());

    if ( !isEAPModifiedByUser )
    {
      this.isToolModified = true;
      BList eapTypeOption = this.eapTypeDropDown.getList();
      BEnumRange eapEnumRange = BWIFIEnterpriseEAPTypeEnum.DEFAULT.getRange();
      if ( !isNotApplicableOptionAvailableInEapDropdown() )
      {
        eapTypeOption.addItem(eapEnumRange.getDisplayTag(0,null));
      }
      this.eapTypeDropDown.setSelectedItem(eapEnumRange.getDisplayTag(0,null));
      if ( getWiFiSecurityTypeEnum().equals(BWIFISecurityTypeEnum.open) ) 
      {
        this.wifiPassword.setText("");
      }
      this.wifiUsername.setText("");
    }
    
    // Cleared for both kinds of change; for enterprise they are refilled from the first selected
    // device.
    this.rootCertificate.setText("");
    this.userCertificate.setText("");
    this.privateKey.setText("");
    tableModel.set(localRowId, COL_EAP_TYPE, NA);
    tableModel.set(localRowId, COL_WIFI_USERNAME, NA);
    tableModel.set(localRowId, COL_ROOT_CERT, NA);
    tableModel.set(localRowId, COL_USER_CERT, NA);
    tableModel.set(localRowId, COL_PRIVATE_KEY, NA);

    if (getWiFiSecurityTypeEnum().equals( BWIFISecurityTypeEnum.wpa2Personal ) )
    {
      updateWiFiPasswordToDatabaseComponent(tableComp);
    } 
    else if ( getWiFiSecurityTypeEnum().equals( BWIFISecurityTypeEnum.wpa2Enterprise ) )
    {
      updateTableAndPaneOnEAPtypeChange(localRowId, isEAPModifiedByUser);
    } 
  }
  
  /**
   * Copies the stored password of the first selected device to this component, whatever the field
   * shows. In multi-selection every row thus takes rowId's password; the field is set only when
   * its text differs.
   */
  private void updateWiFiPasswordToDatabaseComponent(BIPDeviceDataComponent tableComp) {

    String firstDeviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[this.rowId] );
    BIPDeviceDataComponent firstDeviceTableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(firstDeviceName);
    String actualWiFiPass = firstDeviceTableComp.getWifiPassword();
    tableComp.setWifiPassword(actualWiFiPass);

    if ( !this.wifiPassword.getText().equals(actualWiFiPass) )
    {
      this.wifiPassword.setText(actualWiFiPass);
    } 
  }
  
  /**
   * Sets the EAP type, then copies the first selected device's root certificate to this row. A
   * security change selects the first device's EAP type, or the ordinal 1 tag with PEAP when it
   * stores the ordinal 0 type; a user EAP change uses the dropdown's type. For any type but TLS,
   * password and username are filled; TLS and TTLS also copy the user certificate and private key.
   */
  private void updateTableAndPaneOnEAPtypeChange(int localRowId, boolean isEAPModifiedByUser) {
    String deviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId] );
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
    DefaultTableModel tableModel = (DefaultTableModel)((DynamicTableModel)this.table.getModel()).getRootModel();
    String firstDeviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[this.rowId] );
    BIPDeviceDataComponent firstDeviceTableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(firstDeviceName);

    if ( !isEAPModifiedByUser )
    {
      this.isToolModified = true;
      BList eapTypeOption = this.eapTypeDropDown.getList();
      BEnumRange eapEnumRange = BWIFIEnterpriseEAPTypeEnum.DEFAULT.getRange();
      if ( eapEnumRange.getDisplayTag(0,null)
        .equals( (this.eapTypeDropDown.getList().getSelectedItem() == null) ? "" : this.eapTypeDropDown.getList().getSelectedItem().toString() ) || isNotApplicableOptionAvailableInEapDropdown() )
      {
        eapTypeOption.removeItem(eapEnumRange.getDisplayTag(0,null));
      }
      if ( firstDeviceTableComp.getEapType().toString()
        .equals( eapEnumRange.getDisplayTag(0,null) ) )
      {
        this.eapTypeDropDown.setSelectedItem(eapEnumRange.getDisplayTag(1,null));
        tableComp.setEapType(BWIFIEnterpriseEAPTypeEnum.pEAP);
      }
      else
      {
        this.eapTypeDropDown.setSelectedItem( firstDeviceTableComp.getEapType().toString() );
        tableComp.setEapType( firstDeviceTableComp.getEapType() );
      } 
    } 
    else 
    {
      // Called with rowId; when the dropdown has a selection this only maps its tag to the enum.
      tableComp.setEapType( getWiFiEnterpriseEapTypeEnum(this.rowId) );
    } 
    tableComp.setRootCertificate(firstDeviceTableComp.getRootCertificate());
    String rootCertFileName = getWiFiCertificateFileName( firstDeviceTableComp.getRootCertificate() );

    if ( !this.rootCertificate.getText().equals(rootCertFileName) )
    {
      this.rootCertificate.setText(rootCertFileName);
    } 
    tableModel.set(localRowId, COL_EAP_TYPE, tableComp.getEapType().toString());

    if ( !tableComp.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tLS) )
    {
      updateWiFiPasswordToDatabaseComponent(tableComp);
      // An empty username field takes the first device's stored username; typed text wins
      // otherwise. With three rows and an empty field, all three get rowId's username.
      if ( this.wifiUsername.getText().isEmpty() ) 
      {
        tableComp.setUsername(firstDeviceTableComp.getUsername());
        this.wifiUsername.setText(firstDeviceTableComp.getUsername());
      }
      else 
      {
        tableComp.setUsername( this.wifiUsername.getText() );
      } 
      tableModel.set(localRowId, COL_WIFI_USERNAME, tableComp.getUsername());
    } 
    else 
    {
      this.wifiUsername.setText("");
      this.wifiPassword.setText("");
    } 
    tableModel.set(localRowId, COL_ROOT_CERT, getWiFiCertificateFileName(tableComp.getRootCertificate()));
    // The user certificate and private key are copied from the first device only for TLS and TTLS;
    // for other types their cells stay NA as set by the caller.
    if ( tableComp.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tLS) || tableComp.getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tTLS) ) 
    {
      tableComp.setUserCertificate(firstDeviceTableComp.getUserCertificate());
      String userCertFileName = getWiFiCertificateFileName( firstDeviceTableComp.getUserCertificate() );
      if ( !this.userCertificate.getText().equals(userCertFileName) ) 
      {
        this.userCertificate.setText(userCertFileName);
      }
      tableComp.setPrivateKey(firstDeviceTableComp.getPrivateKey());
      String privateKeyFileName = getWiFiCertificateFileName( firstDeviceTableComp.getPrivateKey() );
      if ( !this.privateKey.getText().equals(privateKeyFileName) )
      {
        this.privateKey.setText(privateKeyFileName);
      } 
      tableModel.set(localRowId, COL_USER_CERT, getWiFiCertificateFileName(tableComp.getUserCertificate()));
      tableModel.set(localRowId, COL_PRIVATE_KEY, getWiFiCertificateFileName(tableComp.getPrivateKey()));
    } 
  }
  
  /**
   * Writes the same time-server text to every selected row.
   */
  private void updateTableWithNtsDetailsFromBottomPaneOnMultSelection() {
    for (int i = ZERO; i < this.selectedRows.length; i++) 
    {
      int localRowId = this.selectedRows[i];
      updateTableWithNtsDetailsFromBottomPane(localRowId);
    } 
  }
  
  private void updateTableWithSyslogDetailsFromBottomPaneOnMultSelection() {
    for (int i = ZERO; i < this.selectedRows.length; i++) 
    {
      int localRowId = this.selectedRows[i];
      updateTableWithSyslogDetailsFromBottomPane(localRowId);
    } 
  }
  
  /**
   * Single-selection path for address typing. The address is written only when the stored type is
   * not DHCP; the raw indices 7 and 10 equal COL_IP_ADDR and COL_UDP_PORT, and the UDP cell is
   * refreshed from the component.
   */
  private void updateTableWithIpDetailsFromBottomPane(int localRowId) {
    String deviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId] );
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);

    if ( !tableComp.getIpAddressType().equals(BIPAddressTypeEnum.dhcp) ) 
    {
      DefaultTableModel tableModel = (DefaultTableModel)((DynamicTableModel)this.table.getModel()).getRootModel();
      tableComp.setIpAddress( this.ipV4Address.getText() );
      tableModel.set(localRowId, 7, tableComp.getIpAddress());
      tableModel.set(localRowId, 10, tableComp.getUDPPort());
    } 
  }
  
  private void updateTableUdpOnMultiSelection() {
    for (int i = ZERO; i < this.selectedRows.length; i++) 
    {
      int localRowId = this.selectedRows[i];
      updateTableWithUdpDetailsFromBottomPane(localRowId);
    } 
  }
  
  /**
   * Writes the port when the field has text or is editable, so only an empty, read-only field
   * leaves the component's port unchanged.
   */
  private void updateTableWithUdpDetailsFromBottomPane(int localRowId) {
    String deviceName = SlotPath.escape((String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId]);
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
    DefaultTableModel tableModel = (DefaultTableModel)((DynamicTableModel)this.table
      .getModel()).getRootModel();

    if ( !this.ipV4UdpPort.getText().equals("") || this.ipV4UdpPort.isEditable() ) 
    {
      tableComp.setUDPPort( this.ipV4UdpPort.getText() );
      tableModel.set(localRowId, 10, tableComp.getUDPPort());
    } 
  }
  
  /**
   * Shows both hints if any selected device lacks UDP and syslog visibility; the loop stops at the
   * first such device. Hidden otherwise.
   */
  private void updatePaneHintOnMultiSelection() {
    for (int selectedRow : this.selectedRows) 
    {
      String deviceName = SlotPath.escape((String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[selectedRow]);
      BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
      if ( !tableComp.getUdpSyslogConfigVisibility() )
      {
        this.udpHint.setVisible(true);
        this.sysHint.setVisible(true);
        break;
      } 
      else 
      {
        this.udpHint.setVisible(false);
        this.sysHint.setVisible(false);
      } 
    } 
  }
  
  /**
   * Shows both hints when the single selected device lacks UDP and syslog visibility, and hides
   * them when it has it.
   */
  private void updatePaneHintOnTableChange(int localRowId) {

    String deviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId] );
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
    if ( tableComp.getUdpSyslogConfigVisibility() ) 
    {
      this.udpHint.setVisible(false);
      this.sysHint.setVisible(false);
    } 
    else 
    {
      this.udpHint.setVisible(true);
      this.sysHint.setVisible(true);
    } 
  }
  
  private void updateTableWithEthernetDetailsFromBottomPaneOnMultiSelection() {
	    for (int i = ZERO; i < this.selectedRows.length; i++) 
	    {
	      int localRowId = this.selectedRows[i];
	      updateTableWithEthernetDetailsFromBottomPane(localRowId);
	    } 
	  }
  
  private void updateTableWithWiFiConfigDetailsFromBottomPaneOnMultiSelection() {
	    for (int i = ZERO; i < this.selectedRows.length; i++) 
	    {
	      int localRowId = this.selectedRows[i];
	      updateTableWithWiFiConfigDetailsFromBottomPane(localRowId);
	    } 
	  }
	  
	  /**
	   * Every selected row gets the field's ord; only the last row, where i is the final index,
	   * cuts the field back to a bare file name.
	   */
	  private void updateTableWithWiFiCertificateDetailsFromBottomPaneOnMultiSelection(BButton wifiCertButton,
			    List<BOrd> certificateOrdList, BTextField updatedField, int columnIndex) {
			    for (int i = ZERO; i < this.selectedRows.length; i++) 
			    {
			      int localRowId = this.selectedRows[i];
			      updateTableWithWiFiCertificateDetailsFromBottomPane(localRowId, 
			        (i >= (this.selectedRows.length - ONE)),
			        wifiCertButton,
			        certificateOrdList, 
			        updatedField, 
			        columnIndex);
			    } 
			  }
  
  private void updateTableAndPaneOnWiFiSecurityTypeChangeOnMultiSelection(boolean isEAPTypeChangedByUser) {
	    for (int i = ZERO; i < this.selectedRows.length; i++) 
	    {
	      int localRowId = this.selectedRows[i];
	      updateTableAndPaneOnWiFiSecurityTypeChange(localRowId, isEAPTypeChangedByUser);
	    } 
	  }
  
  private void autoIncrementIpAddressOnMultiSelection() {
    String ipAddr = this.ipV4Address.getText();
    String subnetMask = this.ipV4SubnetMask.getText();
    String defaultGateway = this.ipV4DefaultGateway.getText();
    
    // The check returns a message; an empty result counts as valid. An invalid address is written
    // unchanged to every row.
    boolean isIpValid = IPConfigurationHandler.validateIPV4AddressSignature(ipAddr,this.ipV4Address.getName()).isEmpty();
    for (int i = ZERO; i < this.selectedRows.length; i++) {

      int localRowId = this.selectedRows[i];
      // The row is set to static before getIncrementedIpAddress reads it, so that method's
      // static-type test passes for rows set here.
      updateTableOnIpAddressAutoIncrement(localRowId, ipAddr, subnetMask, defaultGateway);
      if (isIpValid) 
      {
        ipAddr = getIncrementedIpAddress(localRowId, ipAddr, subnetMask);
      }
    } 
  }
  
  private void updateTableOnIpAddressAutoIncrement(int localRowId, String ipAddr, String subnetMask, String defaultGateway) {
    DefaultTableModel tableModel = (DefaultTableModel)((DynamicTableModel)this.table.getModel()).getRootModel();
    String deviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId] );
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
    tableComp.setIpAddressType(BIPAddressTypeEnum.staticType);
    tableComp.setIpAddress(ipAddr);
    tableComp.setSubnetMask(subnetMask);
    tableComp.setDefaultGateway(defaultGateway);
    tableModel.set(localRowId, COL_IP_ADDR_TYPE, tableComp.getIpAddressType().toString());
    tableModel.set(localRowId, COL_IP_ADDR, tableComp.getIpAddress());
    tableModel.set(localRowId, COL_SUBNET_MASK, tableComp.getSubnetMask());
    tableModel.set(localRowId, COL_DFLT_GATEWAY, tableComp.getDefaultGateway());
  }
  
  private String getIncrementedIpAddress(int localRowId, String ipAddr, String subnetMask) {
    String deviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId] );
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
    // Expects four dot-separated decimal parts; the caller increments only after the address
    // passed the signature check.
    String[] ipAdd = ipAddr.split(DOT_SEPARATOR);
    int ipAddressOctet1 = Integer.parseInt(ipAdd[ZERO]);
    int ipAddressOctet2 = Integer.parseInt(ipAdd[ONE]);
    int ipAddressOctet3 = Integer.parseInt(ipAdd[TWO]);
    int ipAddressOctet4 = Integer.parseInt(ipAdd[THREE]);
    if ((++ipAddressOctet4) > MAX_IP_LIMIT) 
    {
      ipAddressOctet3++;
      ipAddressOctet4 = ZERO;
    }
    if ( ipAddressOctet3 > MAX_IP_LIMIT ) 
    {
      ipAddressOctet2++;
      ipAddressOctet3 = ZERO;
      ipAddressOctet4 = ZERO;
    }
    String incrementedIpAddr = octetToString(ipAddressOctet1, ipAddressOctet2, ipAddressOctet3, ipAddressOctet4);
    if ( IPConfigurationHandler.isIpAddressInlineWithSubnetMask(incrementedIpAddr, subnetMask) && tableComp.getIpAddressType().equals(BIPAddressTypeEnum.staticType) ) 
    {
      incrementedIpAddr = octetToString( ipAddressOctet1, ipAddressOctet2, ipAddressOctet3, ipAddressOctet4 );
    }
    else 
    {
      return ipAddr;
    } 
    return incrementedIpAddr;
  }
  
  /**
   * Joins four octets with dots, with no padding: (10, 0, 1, 0) gives 10.0.1.0.
   */
  private static String octetToString(int ipAddressOctet1,
    int ipAddressOctet2,
    int ipAddressOctet3,
    int ipAddressOctet4) {
    String octet1 = String.valueOf(ipAddressOctet1);
    String octet2 = String.valueOf(ipAddressOctet2);
    String octet3 = String.valueOf(ipAddressOctet3);
    String octet4 = String.valueOf(ipAddressOctet4);
    return (octet1 + "." + octet2 + "." + octet3 + "." + octet4);
  }
  
  /**
   * Applies the dropdown's address type to every selected row. For static the fields first load
   * the first selected device's address, mask and gateway; for DHCP each row's cells read AUTO and
   * the fields are blanked.
   */
  private void updateTableAndPaneOnMultiSelectionIpAddressTypeChange() {
    String deviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[this.selectedRows[ZERO]] );
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
    DefaultTableModel tableModel = (DefaultTableModel)((DynamicTableModel)this.table.getModel()).getRootModel();
    if ( getIpAddressTypeEnum().equals(BIPAddressTypeEnum.staticType) )
    {
      this.ipV4Address.setText( tableComp.getIpAddress() );
      this.ipV4SubnetMask.setText( tableComp.getSubnetMask() );
      this.ipV4DefaultGateway.setText( tableComp.getDefaultGateway() );
      for (int i = ZERO; i < this.selectedRows.length; i++) 
      {
        int localRowId = this.selectedRows[i];
        updateTableAndPaneDetailsOnStaticIpAddressType(localRowId, tableModel);
      } 
    }
    else 
    {
      for (int i = ZERO; i < this.selectedRows.length; i++) 
      {
        int localRowId = this.selectedRows[i];
        updateTableAndPaneDetailsOnDhcpIpAddressType(localRowId, tableModel);
      } 
    } 
  }
  
  /**
   * Single-selection type change. The fields, including the UDP port, load the component's stored
   * values before the branch; the DHCP branch then blanks the three address fields again.
   */
  private void updateTableAndPaneOnIpAddressTypeChange(int localRowId) {
    String deviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId] );
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
    DefaultTableModel tableModel = (DefaultTableModel)((DynamicTableModel)this.table.getModel()).getRootModel();
    this.ipV4Address.setText( tableComp.getIpAddress() );
    this.ipV4SubnetMask.setText( tableComp.getSubnetMask() );
    this.ipV4DefaultGateway.setText( tableComp.getDefaultGateway() );
    this.ipV4UdpPort.setText( tableComp.getUDPPort() );
    if ( getIpAddressTypeEnum().equals(BIPAddressTypeEnum.staticType) ) 
    {
      updateTableAndPaneDetailsOnStaticIpAddressType(localRowId, tableModel);
    }
    else 
    {
      updateTableAndPaneDetailsOnDhcpIpAddressType(localRowId, tableModel);
    } 
  }
  
  private void updateTableAndPaneDetailsOnStaticIpAddressType(int localRowId, DefaultTableModel tableModel) {
    String deviceName = SlotPath.escape((String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId]);
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails
      .get(deviceName);

    // Mask and gateway are read before setIpAddressType and written back after it, so the stored
    // values survive the type change.
    String subnetMask = tableComp.getSubnetMask();
    String defaultGateway = tableComp.getDefaultGateway();
    tableComp.setIpAddressType( getIpAddressTypeEnum() );
    tableComp.setSubnetMask(subnetMask);
    tableComp.setDefaultGateway(defaultGateway);
    tableModel.set(localRowId, COL_IP_ADDR_TYPE, tableComp
      .getIpAddressType().toString());
    tableModel.set(localRowId, COL_IP_ADDR, tableComp.getIpAddress());
    tableModel.set(localRowId, COL_SUBNET_MASK, tableComp.getSubnetMask());
    tableModel.set(localRowId, COL_DFLT_GATEWAY, tableComp
      .getDefaultGateway());
  }
  
  /**
   * Only the type changes in the component; the stored address, mask and gateway stay, while their
   * cells show AUTO.
   */
  private void updateTableAndPaneDetailsOnDhcpIpAddressType(int localRowId,
    DefaultTableModel tableModel) {
    String deviceName = SlotPath.escape((String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId]);
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails
      .get(deviceName);

    tableComp.setIpAddressType(getIpAddressTypeEnum());

    tableModel.set(localRowId, COL_IP_ADDR_TYPE, tableComp
      .getIpAddressType().toString());
    tableModel.set(localRowId, COL_IP_ADDR, AUTO);
    tableModel.set(localRowId, COL_SUBNET_MASK, AUTO);
    tableModel.set(localRowId, COL_DFLT_GATEWAY, AUTO);
    this.ipV4Address.setText("");
    this.ipV4SubnetMask.setText("");
    this.ipV4DefaultGateway.setText("");
  }
  
  /**
   * Finds the range entry whose display tag equals the selected item, falling back to DEFAULT when
   * none matches. A null selection throws on toString.
   */
  private BIPAddressTypeEnum getIpAddressTypeEnum() {
    BEnumRange enumRange = BIPAddressTypeEnum.DEFAULT.getRange();
    BIPAddressTypeEnum ipAddressTypeEnum = BIPAddressTypeEnum.DEFAULT;
    for (int ordinal : enumRange.getOrdinals()) {
      if (enumRange.getDisplayTag(ordinal,null)
        .equals(this.ipAddressTypeDropDown.getList()
          .getSelectedItem().toString()))
      {
        ipAddressTypeEnum = BIPAddressTypeEnum.make(ordinal);
        break;
      }
    }
    return ipAddressTypeEnum;
  }
  
  /**
   * DHCP makes the address, mask and gateway fields read-only; any other type makes them editable.
   */
  private void setEthernetConfigurationFieldVisibility() {
    BIPAddressTypeEnum ipAddressType = getIpAddressTypeEnum();
    if ( BIPAddressTypeEnum.dhcp.equals(ipAddressType) )
	{
	  this.ipV4Address.setEditable(false);
	  this.ipV4SubnetMask.setEditable(false);
	  this.ipV4DefaultGateway.setEditable(false);
	}
	else
	{
	  this.ipV4Address.setEditable(true);
	  this.ipV4SubnetMask.setEditable(true);
	  this.ipV4DefaultGateway.setEditable(true);
	} 
  }
  /**
   * The UDP port and both syslog fields follow the device's visibility flag; the fields are
   * shared, so the loaded device decides for the whole selection.
   */
  private void setSyslogConfigAndUdpFieldEditable(BIPDeviceDataComponent ipTableComp) {
    boolean syslogEnabled = ipTableComp.getUdpSyslogConfigVisibility();
    this.syslogIpAddrField.setEditable(syslogEnabled);
    this.syslogPortIdField.setEditable(syslogEnabled);
    this.ipV4UdpPort.setEditable(syslogEnabled);
  }
  
  /**
   * Open turns off password, username, EAP and all certificate controls; personal enables only the
   * password. Enterprise enables EAP and root certificate, adds user certificate and private key
   * for TLS and TTLS, and TLS disables username and password.
   */
  private void setWiFiConfigurationFieldVisibility() {
    BWIFISecurityTypeEnum wifiSecurityType = getWiFiSecurityTypeEnum();

    if ( BWIFISecurityTypeEnum.open.equals(wifiSecurityType) ) 
    {
      this.wifiPassword.setEditable(false);
      this.wifiUsername.setEditable(false);
      this.eapTypeDropDown.setEnabled(false);
      this.rootCertificateFileChooser.setEnabled(false);
      this.userCertificateFileChooser.setEnabled(false);
      this.privateKeyFileChooser.setEnabled(false);
      this.userCertificateDirectoryChooser.setEnabled(false);
      this.privateKeyDirectoryChooser.setEnabled(false);
      this.rootCertificateClear.setEnabled(false);
      this.userCertificateClear.setEnabled(false);
      this.privateKeyClear.setEnabled(false);
    }
    else if ( BWIFISecurityTypeEnum.wpa2Personal.equals(wifiSecurityType) ) 
    {
      this.wifiPassword.setEditable(true);
      this.wifiUsername.setEditable(false);
      this.eapTypeDropDown.setEnabled(false);
      this.rootCertificateFileChooser.setEnabled(false);
      this.userCertificateFileChooser.setEnabled(false);
      this.privateKeyFileChooser.setEnabled(false);
      this.userCertificateDirectoryChooser.setEnabled(false);
      this.privateKeyDirectoryChooser.setEnabled(false);
      this.rootCertificateClear.setEnabled(false);
      this.userCertificateClear.setEnabled(false);
      this.privateKeyClear.setEnabled(false);
    }
    else
    {
      this.eapTypeDropDown.setEnabled(true);
      this.rootCertificateFileChooser.setEnabled(true);
      this.rootCertificateClear.setEnabled(true);
      // Reads the EAP type for rowId, which may select an item in an empty dropdown and change
      // that row's component.
      BWIFIEnterpriseEAPTypeEnum eapType = getWiFiEnterpriseEapTypeEnum(this.rowId);

      if ( eapType.equals(BWIFIEnterpriseEAPTypeEnum.tLS) || eapType.equals(BWIFIEnterpriseEAPTypeEnum.tTLS) )
      {
        this.userCertificateFileChooser.setEnabled(true);
        this.privateKeyFileChooser.setEnabled(true);
        this.userCertificateDirectoryChooser.setEnabled(true);
        this.privateKeyDirectoryChooser.setEnabled(true);
        this.userCertificateClear.setEnabled(true);
        this.privateKeyClear.setEnabled(true);
        if ( eapType.equals(BWIFIEnterpriseEAPTypeEnum.tLS) )
        {
          this.wifiPassword.setEditable(false);
          this.wifiUsername.setEditable(false);
        }
        else
        {
          this.wifiPassword.setEditable(true);
          this.wifiUsername.setEditable(true);
        }
      }
      else
      {
        this.wifiPassword.setEditable(true);
        this.wifiUsername.setEditable(true);
        this.userCertificateFileChooser.setEnabled(false);
        this.privateKeyFileChooser.setEnabled(false);
        this.userCertificateDirectoryChooser.setEnabled(false);
        this.privateKeyDirectoryChooser.setEnabled(false);
        this.userCertificateClear.setEnabled(false);
        this.privateKeyClear.setEnabled(false);
      } 
    } 
  }
  
  /**
   * Scans every row, not only the selected ones. The four Wi-Fi columns show if any row's
   * interface, lower-cased, equals the wifi tag; when they show, the enterprise columns are
   * narrowed further.
   */
  private void setWiFiColumnVisibility(BTable tableWidget) {
    boolean canShow = false;
    for (int localRowId = ZERO; localRowId < this.table.getModel().getRowCount(); localRowId++) 
    {
      String ipInterfaceVal = ((BIPInterfaceTypeEnum)tableWidget.
        getModel().getColumnValues(COL_IP_INTERFACE)[localRowId]).toString();

      if ( ipInterfaceVal.toLowerCase().equals( BIPInterfaceTypeEnum.wifi.getTag() ) ) 
      {
        canShow = true;
        break;
      }
    } 

    for (int columnToShowHide : WIFI_CONFIG_COLUMNS_TO_SHOW_HIDE) {
      ((DynamicTableModel)tableWidget.getModel()).setShowColumn(columnToShowHide, canShow);
    }

    if (canShow) 
    {
      setWifiEnterpriseRelatedColumnVisibility(tableWidget);
    }
  }
  
  /**
   * Shows the EAP and username columns if any row's security cell, with spaces removed and case
   * ignored, equals the wpa2Enterprise tag. Cells reading NA do not match.
   */
  private void setWifiEnterpriseRelatedColumnVisibility(BTable tableWidget) {
    boolean canShow = false;
    for (int localRowId = ZERO; localRowId < this.table.getModel().getRowCount(); localRowId++) 
    {
      String wifiSecurityTypeString = tableWidget.
        getModel().getColumnValues(COL_WIFI_SECURITY)[localRowId].toString();

      if ( wifiSecurityTypeString.replace(" ", "")
        .equalsIgnoreCase( BWIFISecurityTypeEnum.wpa2Enterprise.getTag() ) )
      {
        canShow = true;
        break;
      } 
    } 

    for (int columnToShowHide : WIFI_ENTERPRISE_COLUMNS_TO_SHOW_HIDE) {
      ((DynamicTableModel)tableWidget.getModel()).setShowColumn(columnToShowHide, canShow);
    }
  }
  
  /**
   * Shows the UDP and syslog columns if any device in the table reports UDP and syslog visibility.
   */
  private void setUdpAndSyslogColumnVisibility(BTable tableWidget) {
    boolean canShow = false;
    for (int localRowId = ZERO; localRowId < this.table.getModel().getRowCount(); localRowId++) 
    {
      String deviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId] );
      BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);

      if ( tableComp.getUdpSyslogConfigVisibility() )
      {
        canShow = true;
        break;
      } 
    } 

    for (int columnToShowHide : UDP_SYSLOG_CONFIG_COLUMNS_TO_SHOW_HIDE) {
      ((DynamicTableModel)tableWidget.getModel()).setShowColumn(columnToShowHide, canShow);
    }
  }
  
  /**
   * The Wi-Fi tab stays visible only when every selected row uses the Wi-Fi interface.
   */
  private void setWiFiConfigurationPaneVisibility(BTable tableWidget) {
    this.deviceDetailsWiFiConfigLabelPane.setVisible(true);
    for (int localRowId : this.selectedRows) 
    {
      String ipInterfaceVal = ((BIPInterfaceTypeEnum)tableWidget.
        getModel().getColumnValues(COL_IP_INTERFACE)[localRowId]).toString();
      if ( !ipInterfaceVal.toLowerCase().equals( BIPInterfaceTypeEnum.wifi.getTag() ) )
      {
        this.deviceDetailsWiFiConfigLabelPane.setVisible(false);
        break;
      } 
    } 
  }
  
  /**
   * Finds the security range entry whose display tag equals the selected item, defaulting to
   * DEFAULT; a null selection throws on toString.
   */
  private BWIFISecurityTypeEnum getWiFiSecurityTypeEnum() {
    BEnumRange enumRange = BWIFISecurityTypeEnum.DEFAULT.getRange();
    BWIFISecurityTypeEnum wifiSecurityTypeEnum = BWIFISecurityTypeEnum.DEFAULT;
    for (int ordinal : enumRange.getOrdinals()) {
      if (enumRange.getDisplayTag(ordinal,null)
        .equals(this.wifiSecurityDropDown.getList()
          .getSelectedItem().toString()))
      {
        wifiSecurityTypeEnum = BWIFISecurityTypeEnum.make(ordinal);
        break;
      }
    }
    return wifiSecurityTypeEnum;
  }
  
  /**
   * Returns the EAP type selected in the dropdown. If nothing is selected, it first picks one from
   * the row's component: the ordinal 1 tag (storing PEAP in the component) when the component
   * holds the ordinal 0 type under enterprise security, otherwise the component's own type. The
   * flag is set so these selections are not written back by modified.
   */
  private BWIFIEnterpriseEAPTypeEnum getWiFiEnterpriseEapTypeEnum(int localRowId) {
    BEnumRange enumRange = BWIFIEnterpriseEAPTypeEnum.DEFAULT.getRange();
    BWIFIEnterpriseEAPTypeEnum eapTypeEnum = BWIFIEnterpriseEAPTypeEnum.DEFAULT;
    if ( null == this.eapTypeDropDown.getList().getSelectedItem() )
    {
      String deviceName = SlotPath.escape( (String)this.table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId] );
      BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)this.batchIpTableDetails.get(deviceName);
      this.isToolModified = true;
      BList eapTypeOption = this.eapTypeDropDown.getList();
      BEnumRange eapEnumRange = BWIFIEnterpriseEAPTypeEnum.DEFAULT.getRange();
      // Removes the ordinal 0 tag when it is present or selected, and the component's type is not
      // the ordinal 0 type or security is enterprise.
      if ( ( eapEnumRange.getDisplayTag(0,null)
		        .equals( (this.eapTypeDropDown.getList().getSelectedItem() == null) ? "" : this.eapTypeDropDown.getList().getSelectedItem().toString() ) || isNotApplicableOptionAvailableInEapDropdown() )
			        && ( !tableComp.getEapType().toString().equals( eapEnumRange.getDisplayTag(0,null) ) || getWiFiSecurityTypeEnum().equals(BWIFISecurityTypeEnum.wpa2Enterprise) ) )
      {
        eapTypeOption.removeItem(eapEnumRange.getDisplayTag(0,null));
      }
      if ( tableComp.getEapType().toString()
        .equals( eapEnumRange.getDisplayTag(0,null) ) && getWiFiSecurityTypeEnum().equals(BWIFISecurityTypeEnum.wpa2Enterprise) )
      {
        this.eapTypeDropDown.setSelectedItem(eapEnumRange.getDisplayTag(1,null));
        tableComp.setEapType(BWIFIEnterpriseEAPTypeEnum.pEAP);
      }
      else
      {
        this.eapTypeDropDown.setSelectedItem( tableComp.getEapType().toString() );
      } 
    }
    for (int ordinal : enumRange.getOrdinals()) {
      if (enumRange.getDisplayTag(ordinal,null)
        .equals(this.eapTypeDropDown.getList()
          .getSelectedItem().toString()))
      {
        eapTypeEnum = BWIFIEnterpriseEAPTypeEnum.make(ordinal);
        break;
      }
    }
    return eapTypeEnum;
  }
  
  /**
   * Collects the device components in property order so OK can validate all of them, selected or
   * not.
   */
  private BIPDeviceDataComponent[] getIpBatchTableComponentsFromComponent(BComponent batchIpTableComponent) {
    Property[] properties = batchIpTableComponent.getDynamicPropertiesArray();
    BIPDeviceDataComponent[] arr = new BIPDeviceDataComponent[properties.length];
    for (int i = ZERO; i < properties.length; i++) 
    {
      arr[i] = (BIPDeviceDataComponent)batchIpTableComponent
        .get(properties[i].asProperty());
    }
    return arr;
  }

  /**
   * Returns the text after the last slash of the ord. A null or empty ord, the literal text null,
   * or an ord with no slash gives an empty string, so a bare file.pem yields nothing while a path
   * ending in /root.pem yields root.pem.
   */
  private static String getWiFiCertificateFileName(BOrd filePath) {
    if(null!=filePath && !filePath.toString().isEmpty())
    {
      String filePathString = filePath.toString();
      if(!filePathString.isEmpty() && !filePathString.equals("null"))
      {
        int fileNameStartIndex = filePathString.lastIndexOf("/");
        if(fileNameStartIndex!=MINUS_ONE)
        {
          return filePathString.substring(fileNameStartIndex+ONE);
        }
      }
      return "";
    }
    else
    {
      return "";
    }
  }
  
  /**
   * Copies every chosen certificate to the station once. Each distinct ord gets a station file
   * name, its content is uploaded, and renames are recorded for OK. Returns 1 when no message was
   * collected; otherwise it shows the messages and returns 8. Any exception also shows a failure
   * message and returns 8.
   */
  private int resolveAndCopyAllSelectedWiFiCertificates() {
    StringBuilder errorMessages = new StringBuilder();
    // uniqueCertificateList is the same list object as rootCertificateOrdsList, so the two addAll
    // calls append the user certificate and private key ords to that field.
    List<BOrd> uniqueCertificateList=rootCertificateOrdsList;
    uniqueCertificateList.addAll(userCertificateOrdsList);
    uniqueCertificateList.addAll(privateKeyOrdsList);
    // The set drops duplicate ords, so a certificate shared by several devices is copied once.
    Set<BOrd> uniqueCertificateOrds = new HashSet<>(uniqueCertificateList);
    try 
    {
      Iterator<BOrd> uniqueCertificatesIterator = uniqueCertificateOrds.iterator(); 
      while (uniqueCertificatesIterator.hasNext()) 
      {
        BOrd certificateOrd = uniqueCertificatesIterator.next(); 
        if(null!=certificateOrd && !certificateOrd.toString().isEmpty())
        {
          String fileName = getWiFiCertificateFileName(certificateOrd);
          // The station replies with the name it will use for the copy, or with message text.
          BString fileNameCreatedInStation = irmConfig.initiateWiFiCertificateCopy(BString.make(fileName));
          int fileNameExtStartIndex = fileName.lastIndexOf(".");
          String tempFileName = null;
          if(fileNameExtStartIndex!=MINUS_ONE)
          {
            tempFileName = fileName.substring(ZERO, fileNameExtStartIndex);
          }
          // Keyed by source ord, so updateWiFiCertificateDetailsToComp can give each device the
          // station's name.
          if(!fileNameCreatedInStation.toString().equals(fileName))
          {
            renamedCertificateOrdList.put(certificateOrd, fileNameCreatedInStation.toString());
          }
          // A reply that contains the base name counts as a file name. For example, root.pem
          // answered with root_1.pem is uploaded as root_1.pem, while a reply without root is kept
          // as an error message.
          if(null!=fileNameCreatedInStation && !fileNameCreatedInStation.toString().contains(tempFileName)) 
          {
            errorMessages.append(fileNameCreatedInStation.toString()+"\n");
          }
          else
          {
            // Anything but SUCCESS, ignoring surrounding spaces, is collected as a message.
            String reportedMessage = resolveAndCopyWiFiCertificateToStation(certificateOrd, fileNameCreatedInStation.toString());
            if(!"SUCCESS".equals(reportedMessage.trim()))
            {
              errorMessages.append(reportedMessage+"\n");
            }
          }
        }

      }
      if(errorMessages.toString().trim().isEmpty())
      {
        return 1;
      }
      else 
      {
        errorMessages.append(LEX.getText("wifi.cert.file.copy.fail"));
        BDialog.message(getOwner(), errorMessages.toString());
        return 8;
      }
    }
    catch (Exception e) 
    {
      // Logs the exception and shows a single generic failure message instead of the collected
      // ones.
      LOG.severe(LEX.getText("wifi.cert.file.copy.fail.console",new Object[] {e.getMessage(),e}));
      BDialog.message(getOwner(), LEX.getText("wifi.cert.file.copy.fail"));
      return 8;
    }
  }
  
  /**
   * True when the EAP list holds the ordinal 0 display tag; null items compare as an empty string.
   */
  private boolean isNotApplicableOptionAvailableInEapDropdown()
  {
    BList eapTypeOption = this.eapTypeDropDown.getList();
    BEnumRange eapEnumRange = BWIFIEnterpriseEAPTypeEnum.DEFAULT.getRange();
    for (int itemIndex = 0; itemIndex < eapTypeOption.getItemCount(); itemIndex++)
    {
      if ( eapEnumRange.getDisplayTag(0,null)
              .equals(  eapTypeOption.getItem(itemIndex) == null  ? "" : eapTypeOption.getItem(itemIndex).toString() ) )
      {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Resolves the ord; anything that is not a file gives the not-resolved message. The file is read
   * into memory and sent in 5000-byte slices, each one base64-encoded separately in a BVector
   * holding one property named by the escaped file name, stopping at the first reply that is not
   * SUCCESS. The station is then asked to encrypt the file if it reports it as decrypted.
   */
  private String resolveAndCopyWiFiCertificateToStation(BOrd certificateFile, String fileName) {
    if (certificateFile.get() instanceof BIFile) {
      BIFile file = (BIFile) certificateFile.get();

      try (ByteArrayOutputStream outstream = new ByteArrayOutputStream()) {
        try (InputStream ipstrear = file.getInputStream();) {
          FileUtil.pipe(ipstrear, outstream);
          byte[] byteArray = outstream.toByteArray();
          BString message = BString.DEFAULT;
          // Since 5000 is not a multiple of 3, every full slice's base64 text ends with padding;
          // the slices are encoded and sent one by one, never joined.
          for (int i = 0; i < byteArray.length; i = i + MAX_TRANSFER_LENGTH) {
            BVector payLoad = new BVector();
            byte temp[] = Arrays.copyOfRange(byteArray, i,
                Math.min(i + MAX_TRANSFER_LENGTH, byteArray.length));
            //encoding the byte array with base64
            String base64String = new String(Base64.getEncoder().encode(temp), StandardCharsets.US_ASCII);
            payLoad.add(SlotPath.escape(fileName), BString.make(base64String));
            message = irmConfig.copyWiFiCertificate(payLoad);
            if (!BString.make("SUCCESS").equals(message)) {

              return LEX.getText("wifi.payload.transfer.fail", new Object[] { fileName });
            }
          }
          // Encryption is requested only when the station reports the stored file as decrypted; a
          // failed request returns the encrypt-failure message.
          if(irmConfig.checkWiFiCertificateDecrypted(BString.make(fileName)).getBoolean())
          {
            message = irmConfig.encryptWiFiCertificate(BString.make(fileName));
            if (!BString.make("SUCCESS").equals(message)){
               return LEX.getText("wifi.payload.encrypt.fail", new Object[] { fileName });
            }
          }
          // At this point the message holds the last upload reply or the encryption reply; any
          // non-SUCCESS text is returned as the error.
          if (!BString.make("SUCCESS").equals(message)){
            return message.toString();
          }
          else
          {
            return "SUCCESS";
          }

        }
      } catch (Exception e) {
        // Read and transfer errors are logged at finest level, and the caller gets a
        // transfer-failure message naming the file.
        LOG.finest(LEX.getText("wifi.payload.transfer.fail.console", new Object[] { fileName, e.getMessage(), e }));
        return LEX.getText("wifi.payload.transfer.fail", new Object[] { fileName });
      }
    }
    return LEX.getText("wifi.certificate.not.resolved");
  }
  
  /**
   * OK validates every device through IPBatchOperationHandler. Errors open an error dialog and
   * keep this dialog open. Otherwise the certificates are copied; if that fails the dialog stays
   * open, and if it succeeds each component's certificate ords are renamed to station file names
   * and copied into a new masterComp before the dialog closes.
   */
  class Ok
      extends Command
    {
      Ok(BWidget owner)
      {
        super(owner, UiLexicon.bajaui().getText("dialog.ok"));
      }
      
      @Override
	public CommandArtifact doInvoke()
      {
        BIPDeviceDataComponent[] ipTableComponentsFromUI = getIpBatchTableComponentsFromComponent(batchIpTableDetails);
        List<IPDeviceValidationObject> ipDeviceValidationObjs = 
          IPBatchOperationHandler.validateIPAddress(ipTableComponentsFromUI, getDeviceNetwork(), getIrmConfig());

        if ( !ipDeviceValidationObjs.isEmpty() )
        {
          BIrmBatchIPEditErrorDialog errorDialog = new BIrmBatchIPEditErrorDialog(ipDeviceValidationObjs);
          errorDialog.setScreenSizeToPreferredSize();
          errorDialog.setBoundsCenteredOnOwner();
          errorDialog.open();
        }
        else
        {
            // A result other than 1 keeps the dialog open; the failure message has already been
            // shown.
            result = resolveAndCopyAllSelectedWiFiCertificates();
            if ( result != 1 )
            {
                  return null;
            }
    		masterComp = new BComponent();
    		Property[] properties = batchIpTableDetails
    				.getDynamicPropertiesArray();

    		for (int i = ZERO; i < properties.length; i++) {
    			BIPDeviceDataComponent ipTableComp = (BIPDeviceDataComponent) batchIpTableDetails
    					.get(properties[i].asProperty());
    			updateWiFiCertificateDetailsToComp(ipTableComp);
    			// masterComp gets copies made by newCopy. The components in the vector keep the
    			// rewritten certificate ords as well.
    			masterComp.add( SlotPath.escape(ipTableComp.getDeviceName()), ipTableComp.newCopy());
    		}
    		close();
        }
        return null;
      }
  /**
   * Only for WPA2 Enterprise devices, replaces each certificate ord with a bare file name: the
   * station's rename when one was recorded, else the name cut from the path. An ord ending in
   * /root.pem that the station renamed to root_1.pem becomes root_1.pem.
   */
  private void updateWiFiCertificateDetailsToComp(BIPDeviceDataComponent ipTableComp) {
	if(ipTableComp.getWifiSecurity().equals(BWIFISecurityTypeEnum.wpa2Enterprise))
	{
		String fileName = renamedCertificateOrdList.get(ipTableComp.getRootCertificate());
		if(null==fileName)
		{
			fileName = getWiFiCertificateFileName( ipTableComp.getRootCertificate());
		}
		ipTableComp.setRootCertificate(BOrd.make(fileName));
		fileName = renamedCertificateOrdList.get(ipTableComp.getUserCertificate());
		if(null==fileName)
		{
			fileName = getWiFiCertificateFileName( ipTableComp.getUserCertificate());
		}
		ipTableComp.setUserCertificate(BOrd.make(fileName));
		fileName = renamedCertificateOrdList.get(ipTableComp.getPrivateKey());
		if(null==fileName)
		{
			fileName = getWiFiCertificateFileName( ipTableComp.getPrivateKey());
		}
		ipTableComp.setPrivateKey(BOrd.make(fileName));
	}
	
}
    }
  
  /**
   * Cancel sets the result to 2 and closes. Edits already written into the components of the
   * passed vector stay there; only masterComp is left unchanged.
   */
  class Cancel
  extends Command
{
  Cancel(BWidget owner)
  {
    super(owner, UiLexicon.bajaui().getText("dialog.cancel"));
  }
  
  @Override
public CommandArtifact doInvoke()
  {
    result = 2;
    close();
    return null;
  }
}
  
  /**
   * Table controller whose options menu is the default one minus the export entry.
   */
  private class IrmBatchEditIPDialogTableController
		extends TableController
	{
		@Override
		protected BMenu makeOptionsMenu()
		{
			BMenu menu = super.makeOptionsMenu();

			menu.remove("export");

			return menu;
		}
	}
  
  /**
   * Routes widget events from the tabs into the table. Each handler picks the single-row or
   * multi-row variant through the dispatch methods below, which test isMultiSelected.
   */
  private class IpDetailPanewidgetSubscriber
  extends WidgetSubscriber
{
  /**
   * Handles dropdown changes. Field editability is always refreshed, but the table is updated only
   * when the change did not come from code.
   */
  @Override
public void modified(BWidgetEvent event)
  {
    final BWidget objSource = event.getWidget();


    if ( objSource.equals(ipAddressTypeDropDown) ) 
    {
      setEthernetConfigurationFieldVisibility();
      if ( !isToolModified ) 
      {
        if ( isMultiSelected )
        {
          updateTableAndPaneOnMultiSelectionIpAddressTypeChange();
          // After a type change in multi-selection, the UDP field's text is also written to every
          // selected row.
          updateTableUdpOnMultiSelection();
        }
        else
        {
          updateTableAndPaneOnIpAddressTypeChange(rowId);
        }
      }
    } 
    else if ( objSource.equals(wifiSecurityDropDown) ) 
    {
      // A security change is processed first and the enterprise columns are rechecked; the
      // editability refresh runs afterwards in either case.
      if ( !isToolModified ) 
      {
        updateTableAndPaneOnWiFiSecurityTypeChangeByUser(rowId, false);
        setWifiEnterpriseRelatedColumnVisibility(table);
      }
      setWiFiConfigurationFieldVisibility();
    } 
    else if ( objSource.equals(eapTypeDropDown) ) 
    {
      if ( !isToolModified ) 
      {
        updateTableAndPaneOnWiFiSecurityTypeChangeByUser(rowId, true);
      }
      setWiFiConfigurationFieldVisibility();
    } 
    isToolModified = false;
  }
  
  /**
   * Runs a table update on each typed key, chosen by the source widget and its editability. Mask
   * or gateway edits with both fields editable also write the UDP port. A UDP edit writes Ethernet
   * details too while the gateway is editable, and only the port otherwise. An address edit in
   * multi-selection reruns the whole auto-increment.
   */
  @Override
public void keyTyped(BKeyEvent event) 
  {
    BWidget objSource = event.getWidget();

    if ( ( (objSource.equals(ipV4SubnetMask) || objSource.equals(ipV4DefaultGateway))
      && ( ipV4SubnetMask.isEditable() && ipV4DefaultGateway.isEditable() ) )
      || ( objSource.equals(ipV4UdpPort) && ipV4UdpPort.isEditable() && ipV4DefaultGateway.isEditable() ) )
    {
      updateTableDetailsFromBottomPaneOnIpConfigChange(rowId);
      updateTableDetailsFromBottomPaneOnUdpChange(rowId);
    }
    else if ( objSource.equals(ipV4UdpPort)  && ipV4UdpPort.isEditable() && !ipV4DefaultGateway.isEditable() )
    {
      updateTableDetailsFromBottomPaneOnUdpChange(rowId);
    }
    else if ( objSource.equals(ntsField) )
    {
      // The time-server field is written whatever its editable state.
      updateTableDetailsFromBottomPaneOnNtsChange(rowId);
    } 
    else if ( objSource.equals(ipV4Address) && ipV4Address .isEditable() )
    {
      updateTableDetailsFromBottomPaneOnIpAddressChange(rowId);
      updateTableDetailsFromBottomPaneOnUdpChange(rowId);
    } 
    else if ( ( objSource.equals(wifiSSID) && wifiSSID.isEditable() ) ||
        ( objSource.equals(wifiPassword) && wifiPassword.isEditable() ) ||
          ( objSource.equals(wifiUsername) && wifiUsername.isEditable() ) ) 
    {
      updateTableDetailsFromBottomPaneOnWiFiConfigChange(rowId);
    } 
    else if ( (objSource.equals(syslogPortIdField) && syslogPortIdField.isEditable() ) ||
        ( objSource.equals(syslogIpAddrField) && syslogIpAddrField.isEditable() ) ) 
    {
      updateTableDetailsFromBottomPaneOnSyslogConfigChange(rowId);
    } 
  }
  
  /**
   * Handles the certificate buttons. The file buttons open a pem chooser and stop if it is
   * cancelled; otherwise they check the file and then write the field for the row or the whole
   * selection. The folder buttons match files in a directory to devices, and the clear buttons
   * blank the field and write that.
   */
  @Override
public void actionPerformed(BWidgetEvent event) 
  {
    super.actionPerformed(event);
    if (rootCertificateFileChooser.equals(event.getWidget())) 
    {
      BOrd wifiFileDownload = getFileOrdFromFileChooser();
      if (wifiFileDownload == null)
      {
        return;
      }
      BObject file = wifiFileDownload.get();
      // The table write below runs even when the check rejected the file, using the field's
      // existing text.
      validateAndSetWiFiCertificateSelected(wifiFileDownload, file, rootCertificate);
      updateTableDetailsFromBottomPaneOnWiFiCertificateUpdate(rowId,
          rootCertificateFileChooser,
          rootCertificateOrdsList,
          rootCertificate,
          COL_ROOT_CERT);

    }
    else if (userCertificateFileChooser.equals(event.getWidget())) 
    {
      BOrd wifiFileDownload = getFileOrdFromFileChooser();
      if (wifiFileDownload == null)
      {
        return;
      }
      BObject file = wifiFileDownload.get();
      validateAndSetWiFiCertificateSelected(wifiFileDownload, file, userCertificate);
      updateTableDetailsFromBottomPaneOnWiFiCertificateUpdate(rowId,
          userCertificateFileChooser,
          userCertificateOrdsList,
          userCertificate,
          COL_USER_CERT);
    } 
    else if (privateKeyFileChooser.equals(event.getWidget())) 
    {
      BOrd wifiFileDownload = getFileOrdFromFileChooser();
      if (wifiFileDownload == null)
      {
        return;
      }
      BObject file = wifiFileDownload.get();
      validateAndSetWiFiCertificateSelected(wifiFileDownload, file, privateKey);
      updateTableDetailsFromBottomPaneOnWiFiCertificateUpdate(rowId,
          privateKeyFileChooser,
          privateKeyOrdsList,
          privateKey,
          COL_PRIVATE_KEY);

    }
    else if ( userCertificateDirectoryChooser.equals(event.getWidget()) )
    {
      // A cancelled directory chooser gives null, which yields an empty file list, so no row
      // changes.
      BOrd userCertificateDir = BDirectoryChooser.show(getOwner());
      // Only files whose names end with this fixed suffix are candidates for user certificates;
      // the private key button uses its own suffix.
      List<BIFile> listOfFiles = getMatchingFilesEndingWithCertName(userCertificateDir, "_User_Cer.pem");
      updateTableDetailsBasedOnDirectorySelection( listOfFiles, BIPDeviceDataComponent.userCertificate,
          userCertificateOrdsList, userCertificate, COL_USER_CERT );
    }
    else if ( privateKeyDirectoryChooser.equals(event.getWidget()) )
    {
      BOrd privateKeyDir = BDirectoryChooser.show(getOwner());
      List<BIFile> listOfFiles = getMatchingFilesEndingWithCertName(privateKeyDir, "_ppk.pem");
      updateTableDetailsBasedOnDirectorySelection( listOfFiles, BIPDeviceDataComponent.privateKey,
          privateKeyOrdsList, privateKey, COL_PRIVATE_KEY );
    }
    else if ( rootCertificateClear.equals(event.getWidget()) )
    {
      rootCertificate.setText("");
      updateTableDetailsFromBottomPaneOnWiFiCertificateUpdate(rowId,
          rootCertificateFileChooser,
          rootCertificateOrdsList,
          rootCertificate,
          COL_ROOT_CERT);
    }
    else if ( userCertificateClear.equals(event.getWidget()) )
    {
      userCertificate.setText("");
      updateTableDetailsFromBottomPaneOnWiFiCertificateUpdate(rowId,
          userCertificateFileChooser,
          userCertificateOrdsList,
          userCertificate,
          COL_USER_CERT);
    }
    else if ( privateKeyClear.equals(event.getWidget()) )
    {
      privateKey.setText("");
      updateTableDetailsFromBottomPaneOnWiFiCertificateUpdate(rowId,
          privateKeyFileChooser,
          privateKeyOrdsList,
          privateKey,
          COL_PRIVATE_KEY);
    }
  }
  
  /**
   * Open-file chooser owned by the dialog's owner, restricted by the pem filter; returns null when
   * cancelled.
   */
  private BOrd getFileOrdFromFileChooser() 
  {
    BFileChooser fileChooser = BFileChooser.makeOpen(getOwner());
    fileChooser.addFilter( BIrmBatchEditIPDialog.getCertificateFileFilter() );
    return fileChooser.show();
  }
  
  /**
   * Accepts a file only when it has a dot after the first character and its extension is exactly
   * pem, and then puts the full ord into the field. ca.pem is accepted, CA.PEM shows the extension
   * error, and a name with no dot or a leading dot changes nothing.
   */
  private void validateAndSetWiFiCertificateSelected(BOrd wifiFileDownload, BObject file,BTextField fieldToBeUpdated) {
	    if (file instanceof BIFile) 
	    {
	      BIFile wifiCertificateFile = (BIFile) file;

	      String fileName = wifiCertificateFile.getFileName();
	      final int i = fileName.lastIndexOf('.');

	      String fileExtension = fileName.substring(i + ONE);

	      if ( i > ZERO ) 
	      {
	        if ( !("pem".equals(fileExtension)) ) 
	        {
	          BDialog.error(
	            getOwner(),
	            LexiconUtil.getLexicon().getText("wifi.file.extension.error"));
	        } 
	        else 
	        {
	          fieldToBeUpdated.setText(wifiFileDownload.toString());
	        }
	      }
	    }
	  }
  
  /**
   * Returns the files in the chosen directory whose names end with the suffix, comparing
   * case-sensitively. A null ord or one that is not a directory gives an empty list.
   */
  private List<BIFile> getMatchingFilesEndingWithCertName(BOrd directoryOrd, String certificateName) {
    List<BIFile> matchingCertFiles = new ArrayList<BIFile>();
    if (directoryOrd != null && directoryOrd.get() instanceof BDirectory) 
    {

      BDirectory directory = (BDirectory) directoryOrd.get();
      BIFile[] allFiles = directory.listFiles();
      
      for (BIFile file : allFiles) 
      {
        if ( file.getFileName().endsWith(certificateName) ) 
        {
          matchingCertFiles.add(file);
        } 
      } 
    }
    return matchingCertFiles;
  }
  
  private void updateTableDetailsBasedOnDirectorySelection(List<BIFile> matchingCertFiles,
    Property prop,
    List<BOrd> certificateOrdList,
    BTextField toBeUpdatedField, int columnIndex) {
    for (int localRowId : selectedRows)
    {
      compareAndUpdateTableDetailsBasedOnDirectorySelection(matchingCertFiles, prop, certificateOrdList, toBeUpdatedField, columnIndex, localRowId);
    } 
  }
  
  /**
   * Splits each candidate file name on underscores and matches any piece, ignoring case, against
   * the device's serial number or unescaped name. ABC123_User_Cer.pem splits into ABC123, User and
   * Cer.pem, so a device with serial abc123 matches. Every match overwrites the slot, so the last
   * matching file wins, while each match is appended to the list.
   */
  private void compareAndUpdateTableDetailsBasedOnDirectorySelection(List<BIFile> matchingCertFiles,
    Property prop,
    List<BOrd> certificateOrdList,
    BTextField toBeUpdatedField,
    int columnIndex, int localRowId) {
    String deviceName = SlotPath.escape( (String)table.getModel().getColumnValues(COL_DEVICE_NAME)[localRowId] );
    BIPDeviceDataComponent tableComp = (BIPDeviceDataComponent)batchIpTableDetails.get(deviceName);
    DefaultTableModel tableModel = (DefaultTableModel)((DynamicTableModel)table.getModel()).getRootModel();
    String serialNo = tableComp.getSerialNumber();
    for (BIFile file : matchingCertFiles) 
    {

      String[] fileNameSplits = file.getFileName().split(UNDERSCORE);
      for (String fileNameSplit : fileNameSplits) 
      {
        if ( fileNameSplit.equalsIgnoreCase(serialNo) || 
            fileNameSplit.equalsIgnoreCase(SlotPath.unescape(deviceName)) ) 
        {
          removeCertificateEntryFromCorrespondingList(tableComp, certificateOrdList, toBeUpdatedField);
          // Writes the slot directly, without setting the updated flag that
          // updateTableCompWithCertificateDetails sets.
          tableComp.set(prop, file.getAbsoluteOrd());
          certificateOrdList.add(file.getAbsoluteOrd());
          String wifiCertificateFileName = getWiFiCertificateFileName(file.getAbsoluteOrd());
          tableModel.set(localRowId, columnIndex, wifiCertificateFileName);
          // Only rowId's device also updates the shared field, with the bare file name.
          if (localRowId == rowId)
          {
            toBeUpdatedField.setText(wifiCertificateFileName);
          } 
        } 
      } 
    } 
  }
  
  /**
   * Dispatchers: each sends a tab edit either to every selected row or to the single row given.
   */
  private void updateTableDetailsFromBottomPaneOnIpConfigChange(int localRowId) {
    if ( isMultiSelected )
    {
      updateTableWithEthernetDetailsFromBottomPaneOnMultiSelection();
    }
    else
    {
      updateTableWithEthernetDetailsFromBottomPane(localRowId);
    }
  }
  
  private void updateTableDetailsFromBottomPaneOnNtsChange(int localRowId) {
    if ( isMultiSelected )
    {
      updateTableWithNtsDetailsFromBottomPaneOnMultSelection();
    }
    else
    {
      updateTableWithNtsDetailsFromBottomPane(localRowId);
    }
  }
  
  private void updateTableDetailsFromBottomPaneOnSyslogConfigChange(int localRowId) {
    if ( isMultiSelected )
    {
      updateTableWithSyslogDetailsFromBottomPaneOnMultSelection();
    }
    else
    {
      updateTableWithSyslogDetailsFromBottomPane(localRowId);
    }
  }
  
  private void updateTableDetailsFromBottomPaneOnUdpChange(int localRowId) {
    if ( isMultiSelected )
    {
      updateTableUdpOnMultiSelection();
    }
    else
    {
      updateTableWithUdpDetailsFromBottomPane(localRowId);
    }
  }
  
  private void updateTableDetailsFromBottomPaneOnIpAddressChange(int localRowId) {
    if ( isMultiSelected )
    {
      autoIncrementIpAddressOnMultiSelection();
    }
    else
    {
      updateTableWithIpDetailsFromBottomPane(localRowId);
    }
  }
  
  private void updateTableDetailsFromBottomPaneOnWiFiConfigChange(int localRowId) {
    if ( isMultiSelected )
    {
      updateTableWithWiFiConfigDetailsFromBottomPaneOnMultiSelection();
    }
    else
    {
      updateTableWithWiFiConfigDetailsFromBottomPane(localRowId);
    }
  }
  
  /**
   * In single selection the field is always cut back to the file name after the write.
   */
  private void updateTableDetailsFromBottomPaneOnWiFiCertificateUpdate(int localRowId,
      BButton wifiCertButton,
      List<BOrd> certificateOrdList,
      BTextField updatedField, int columnIndex) {
    if ( isMultiSelected )
    {
      updateTableWithWiFiCertificateDetailsFromBottomPaneOnMultiSelection(wifiCertButton,
          certificateOrdList,
          updatedField, columnIndex);
    }
    else
    {
      updateTableWithWiFiCertificateDetailsFromBottomPane(localRowId, 
          true,
          wifiCertButton,
          certificateOrdList,
          updatedField, columnIndex);
    }
  }
  
  private void updateTableAndPaneOnWiFiSecurityTypeChangeByUser(int localRowId,boolean isEAPTypeChangedUser) {
    if ( isMultiSelected )
    {
      updateTableAndPaneOnWiFiSecurityTypeChangeOnMultiSelection(isEAPTypeChangedUser);
    }
    else
    {
      updateTableAndPaneOnWiFiSecurityTypeChange(localRowId, isEAPTypeChangedUser);
    }
  }
}
  
  
  /**
   * Listens for the table's selection change. It ignores an empty selection, keeping the previous
   * rowId and selectedRows, and otherwise loads the first selected row into the tabs, updates the
   * hints, then rechecks the Wi-Fi and syslog columns and the Wi-Fi tab.
   */
  private class TableWidgetSubscriber
    extends WidgetSubscriber
  {
    public void event(BComponentEvent event) 
    {
      // Reacts only to events with id 5 on the selectionModified slot; other component events are
      // ignored.
      if ( (event.getId() == 5) &&
        (event.getSlot().equals(BTable.selectionModified)) ) 
      {
        BComponent source = event.getSourceComponent();
        if ( source instanceof BTable )
        {
          BTable tableWidget = (BTable)source;
          if (tableWidget.getSelection().getRows().length == ZERO)
          {
            return;
          }
          if (tableWidget.getSelection().getRows().length > ONE)
          {
            isMultiSelected = true;
            selectedRows = tableWidget.getSelection().getRows();
            // The first entry of the selection's rows becomes rowId, the device whose values are
            // shown and copied to the rest.
            rowId = tableWidget.getSelection().getRows()[ZERO];
            String deviceName = SlotPath.escape( (String)tableWidget.getModel()
              .getColumnValues(COL_DEVICE_NAME)[rowId] );
            
            updateBottomPaneWithDetails(deviceName);
            updatePaneHintOnMultiSelection();
          } 
          else 
          {
            isMultiSelected = false;
            selectedRows = tableWidget.getSelection().getRows();
            rowId = tableWidget.getSelection().getRow();
            String deviceName = SlotPath.escape( (String)tableWidget.
                getModel().getColumnValues(COL_DEVICE_NAME)[rowId] );

            updateBottomPaneWithDetails(deviceName);
            updatePaneHintOnTableChange(rowId);
          } 
          setWiFiColumnVisibility(tableWidget);
          setWiFiConfigurationPaneVisibility(tableWidget);
          setUdpAndSyslogColumnVisibility(tableWidget);
        } 
      } 
    }
  }
  
/**
 * Network passed to IP validation when OK is pressed.
 */
public void setDeviceNetwork(BDeviceNetwork deviceNetwork)
  {
    this.deviceNetwork = deviceNetwork;
  }
  
  protected BDeviceNetwork getDeviceNetwork()
  {
    return this.deviceNetwork;
  }
  
  /**
   * 1, 8 or 2 as set by the commands; 0 if neither command set it.
   */
  public int getDialogBoxResult() {
    return result;
  }
  /**
   * Holds the copied devices only after a successful OK; otherwise it is the empty component
   * created with the field.
   */
  public BComponent getMasterComp() {
    return masterComp;
  }
  /**
   * Must be set before OK, since certificate copying calls it for every ord.
   */
  public void setIrmConfig(BIrmConfig irmConfig){
	  this.irmConfig = irmConfig;
  }
  protected BIrmConfig getIrmConfig() {
    return irmConfig;
  }
  /**
   * Filter for the certificate chooser: a file passes only when its extension is exactly pem,
   * compared case-sensitively. A null file or extension is rejected.
   */
  static IExtFileFilter getCertificateFileFilter() 
  {
	    return new IExtFileFilter() 
	    {
	      @Override
	      public boolean accept(BIFile file) 
	      {
	        return (null != file && null != file.getExtension() && file
	          .getExtension().equals("pem"));
	      }

	      @Override
	      public String getDescription(Context paramContext) 
	      {
	        return FILE_CHOOSER_EXT;
	      }

	      @Override
	      public boolean acceptExtension(String extension) 
	      {
	        return extension.equals("pem");
	      }

	      @Override
	      public String getDefaultExtension() {

	        return "pem";
	      }
	    };
	  }
}
