package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.manager.BEditModeEnum;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.tridium.wiresheet.BWireSheetPane;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Lexicon;
import javax.baja.wiresheet.BWireSheet;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

/**
 * This class provides IRM specific wiresheet view.
 * 
 */
@NiagaraType(agent = @AgentOn(types = { "honIrmConfig:IrmFolder", "honIrmConfig:IrmSubFolder" }))
public class BIrmWiresheet extends BWireSheet 
{
	/*- Boiler plate code to support NRE metadata -*/
	@Override
	public Type getType() {return TYPE;}	

	/** Type representation. */
	public static final Type TYPE = Sys.loadType(BIrmWiresheet.class);
	// This pane is reused on every load; the status label goes on its left and the teach mode
	// controls on its right.
	private BEdgePane titlePane = new BEdgePane();
	public static final Lexicon lex = Lexicon.make(BIrmWiresheet.class);
	
	/**
	 * static variable for displaying Device Down String. 
	 */
	private static final String DEVICE_DOWN = lex.getText("wiresheet.sync.status.device.down");
	
	/** The position of the divider line */
	private static final int DIVIDER_POSITION = 3;
	
	private static final int COLS = 2;
	
	private static final String ONLINE_DEBUG_BTN_NAME = "OnlineDebuggingModeButton";
	
	private static final String TEACH_MODE = lex.getText("teach.mode");
	
	private OnlineDebugModeCommand debugCmd = null;

	BIrmControlManager ctrlManager = null;

	private BListDropDown teachingModeDropDown;

	// default constructor
	public BIrmWiresheet()
	{}
	
	/**
	 * This method is responsible for initializing the wire-sheet
	 * view when it becomes the active view.
	 *
	 * @param value the object that must be converted into a widget value
	 */
	@Override 
	public void doLoadValue(BObject value, Context cx)
	{
		super.doLoadValue(value, cx);
		// The manager is cleared first so a value of another type leaves no manager from an
		// earlier load.
		ctrlManager = null;
		if (value instanceof BIrmFolder)
		{
			ctrlManager = ((BIrmFolder) value).nx().getControlManager();
		}
		else 
		{
			if (!(value instanceof BIrmSubFolder))
				return;
			BIrmFolder irmFolder = ((BIrmSubFolder) value).getIrmFolder();
			ctrlManager = irmFolder.nx().getControlManager();
		}

		// Values other than IRM folders returned early above, so ctrlManager is set here.
		BIrmBacnetDevice device = ctrlManager.getIrmBacnetDevice();
		// The manager must be leased and loaded before its device and teaching mode are read.
		checkAndAddLeaseToControlManager();
		
		if (null != device)
		{
			registerForComponentEvents(device, 0);
			updateProjectStatus(device);
		}
		registerForComponentEvents(ctrlManager, 0);
		updateTeachModeStatus();
		BWidget content = getContent();
		// The original content is detached before it is put inside the split pane, so it is never
		// the child of two parents.
		setContent(new BNullWidget());

		BSplitPane viewContentPane = new BSplitPane();
		viewContentPane.setWidget1(titlePane);
		viewContentPane.setWidget2(new BBorderPane(content, BBorder.none, BInsets.make(0, 0, 0, 0)));
		viewContentPane.setOrientation(BOrientation.vertical);
		viewContentPane.setDividerPosition(DIVIDER_POSITION);
		// The divider is fixed so the title pane keeps its height above the wire sheet.
		viewContentPane.setMoveableDivider(false);
		setContent(viewContentPane);
		if(!ctrlManager.getOnlineDebugEnabled())
		{
			return;
		}
		// This view's own tab is added to the subscriptions only while online debugging is on.
		updateOrRemoveDataFromSubs(true);
	}

	/**
	 * This method is responsible to update all data into the subscription folder
	 * if user will add tab into the sub folder
	 * if user will remove tab into the sub folder it will update the existing data, which already exists into the subscription folder.
	 * @param isTabAdded boolean will true if user has already added tab into the sub folder
	 */
	private void updateOrRemoveDataFromSubs(boolean isTabAdded)
	{
		BWidget nBWidget;
		nBWidget = getContent();
		// This walks up to the enclosing tabbed pane and does not stop if none exists.
		while(!(nBWidget instanceof BTabbedPane))
		{
			nBWidget = nBWidget.getParentWidget();
		}
		BLabelPane bviewtab = null;
		SlotCursor<Property> slotcursor = nBWidget.getProperties();
		// Only the label pane holding this view is kept, so the subscription follows this view's
		// own tab.
		while(slotcursor.nextComponent()) 
		{
			if(slotcursor.get() instanceof BLabelPane && ((BLabelPane)slotcursor.get()).getContent() == this)
				bviewtab = (BLabelPane)slotcursor.get();      
		}
		if (null == bviewtab)
		{
			return;
		}
		BWidget wbViewContent = bviewtab.getContent();
		if(wbViewContent instanceof BIrmWiresheet)
		{

			BObject obj = ((BWbComponentView)wbViewContent).getCurrentValue();
			if(obj instanceof BComponent)
			{
				BComponent currentValue = (BComponent)((BWbComponentView)wbViewContent).getCurrentValue();
				if (isTabAdded)
				{
					// The subscription entry is this component's ord relative to the IRM program.
					ctrlManager.addToSubscription(BString.make(ctrlManager.getProgram().getRelativeOrdWRTIRMProgram(ctrlManager.getProgram(),currentValue.getSlotPathOrd())));
				}
				else
				{
					ctrlManager.removeFromSubscription(BString.make(ctrlManager.getProgram().getRelativeOrdWRTIRMProgram(ctrlManager.getProgram(),currentValue.getSlotPathOrd())));

				}
			}
		}
	}

	/**
	 * {@inheritDoc}<br/>
	 * Returns wire sheet pane, for titled wire sheet, from right child of split
	 * pane.
	 */
	@Override
	public BWireSheetPane getWireSheetPane()
	{
		// The content is a split pane only after doLoadValue has wrapped the wire sheet; otherwise
		// the parent's lookup is used.
		BWidget content = getContent();
		if (content instanceof BSplitPane)
		{
			BSplitPane splitPane = (BSplitPane) getContent();
			BBorderPane borderPane = (BBorderPane) splitPane.getWidget2();
			BTitlePane pane = ((BTitlePane) borderPane.getContent());
			return (BWireSheetPane) (pane.getContent());
		}
		return super.getWireSheetPane();
	}
	
	@Override
	public void deactivated()
	{
		super.deactivated();
		
		// This assumes doLoadValue has set ctrlManager; a null manager here would throw.
		if(ctrlManager.getOnlineDebugEnabled())
		{
			updateOrRemoveDataFromSubs(false);
		}
		// Unregistering last keeps the subscription cleanup above from acting on events that are
		// no longer wanted.
		unregisterForAllComponentEvents();
	}
	
	
	/**
	 * This method is responsible to update IrmbacnetDevice's sync status
	 * 
	 * @param device BIrmBacnetDevice
	 */
	private void updateProjectStatus(BIrmBacnetDevice device)
	{
		BLabel lblDeviceStatus = null;

		/* Check Device status first */
		if (device.getStatus().isDown())
		{
			BImage attn = BImage.make(BIcon.make("module://honIrmConfig/res/attention.png"));
			lblDeviceStatus = new BLabel(attn, DEVICE_DOWN);
			lblDeviceStatus.setForeground(BBrush.makeSolid(BColor.red));
		}

		else /* Device is not Down */ {
			/* Device online sync status */
			String projectStatus = device.getSyncState();

			// Any state other than "In Sync", ignoring case, is shown in red with the attention
			// icon.
			if ("In Sync".equalsIgnoreCase(projectStatus))
			{
				lblDeviceStatus = new BLabel(projectStatus);
				lblDeviceStatus.setForeground(BBrush.makeSolid(BColor.green));
			} else
			/* Device is not in sync */
			{
				BImage attn = BImage.make(BIcon.make("module://honIrmConfig/res/attention.png"));
				lblDeviceStatus = new BLabel(attn, projectStatus);
				lblDeviceStatus.setForeground(BBrush.makeSolid(BColor.red));
			}
		}
		lblDeviceStatus.setFont(BFont.make("bold 14pt"));
		titlePane.setLeft(lblDeviceStatus);
	}
	
	/**
	 * This method is responsible to update IRM TeachModeStatus
	 * 
	 */
	public void updateTeachModeStatus()
	{
		// The grid is two columns wide, holding the label and then the drop-down.
		BGridPane teachingModePane = new BGridPane(COLS);
		BLabel lblTeachModeStatus = null;
	    String teachMode = TEACH_MODE;
	    lblTeachModeStatus = new BLabel(teachMode);
	    teachingModePane.add(null, lblTeachModeStatus);
	    
	    // A new drop-down replaces the field each time; the subscriber's equality check compares
	    // against this newest instance.
	    teachingModeDropDown =  new BListDropDown();
	    BList teachingModeOption = teachingModeDropDown.getList();
	    BEnumRange enumRange=BEditModeEnum.DEFAULT.getRange();
	    for(int ordinal : enumRange.getOrdinals()) 
	    {
	    	teachingModeOption.addItem(enumRange.getDisplayTag(ordinal, null));
		}
	    teachingModePane.add(null, teachingModeDropDown);
	    checkAndAddLeaseToControlManager();
	    String teachingModeText = ctrlManager.getTeachingMode().toString();
	    // The selection matches by display text, so the enum's text must equal its display tag.
	    teachingModeDropDown.setSelectedItem(teachingModeText);
	    TeachingModeWidgetSubscriber subscriber = new TeachingModeWidgetSubscriber();
	    subscriber.subscribe(teachingModeDropDown);
	    lblTeachModeStatus.setForeground(BBrush.makeSolid(BColor.green));
		lblTeachModeStatus.setFont(BFont.make("bold 14pt"));
		titlePane.setRight(teachingModePane);
	}
	/**
	 * {@inheritDoc}<br/>
	 * Override to check if the event is a device changed event and if it is
	 * that device then update the labels.
	 */
	@Override
	public void handleComponentEvent(BComponentEvent event)
	{
		super.handleComponentEvent(event);
		// The manager is leased again before any of its slots are read in the checks below.
		checkAndAddLeaseToControlManager();
		if ((event != null) && (event.getSourceComponent() instanceof BIrmBacnetDevice)
				&& ((event.getSlotName().equals(BIrmBacnetDevice.irmSynchStatus.getName()))
						||(event.getSlotName().equals(BIrmBacnetDevice.status.getName()))))
		{
			BIrmBacnetDevice device = (BIrmBacnetDevice) event.getSourceComponent();
			updateProjectStatus(device);
			updateDebugCmdVisibilityToUser(device);
		}
		else if ((event != null) && (event.getSourceComponent() instanceof BIrmControlManager)
				&& ((event.getSlotName().equals(BIrmControlManager.onlineDebugEnabled.getName())))
				&& !ctrlManager.getOnlineDebugEnabled())
		{
			if (null != debugCmd && debugCmd.isSelected()) 
			{
				debugCmd.setSelected(false);
				ctrlManager.setOnlineDebugEnabled(false);
				debugCmd.updateIconAsPerMode();
				debugCmd.getShell().relayoutSync();
			}

		}
		else if ((event != null) && (event.getSourceComponent() instanceof BIrmControlManager)
				&& (event.getSlotName().equals(BIrmControlManager.teachingMode.getName())))
		{
			// A change in teaching mode rebuilds the drop-down so it shows the new value.
			updateTeachModeStatus();
		}
	}

	/**
	 * Disables the online debug command when the device is offline or the
	 * subscribed ords cannot be read, and enables it otherwise.
	 *
	 * @param device BIrmBacnetDevice, object on which operation will be executed
	 */
	public void updateDebugCmdVisibilityToUser(BIrmBacnetDevice device)
	{
		checkAndAddLeaseToControlManager();

		// The command is disabled when the device is offline or the subscribed ords cannot be
		// read.
		if (((null != device && device.isDeviceOffline()) 
				|| !ctrlManager.isReadAllowedForSubscribedOrds()) && debugCmd != null)
		{
			updateDebugCommandVisibility();
		} 
		else if(debugCmd != null)
		{
			debugCmd.setEnabled(true);
			debugCmd.getShell().relayoutSync();
		}
	}

	/**
	 * Turns off online debug mode if it is selected and disables the debug command.
	 */
	private void updateDebugCommandVisibility()
	{
		if (null != debugCmd)
		{
			if (debugCmd.isSelected())
			{
				debugCmd.setSelected(false);
				// Turning off the selection also turns off debugging in the manager, so the two
				// stay in step.
				ctrlManager.setOnlineDebugEnabled(false);
				debugCmd.updateIconAsPerMode();
				debugCmd.getShell().relayoutSync();
			}
			if (debugCmd.isEnabled())
			{
				debugCmd.setEnabled(false);
			}
			debugCmd.getShell().relayoutSync();
		}
	}
	
	private class TeachingModeWidgetSubscriber extends WidgetSubscriber
	{
		public void modified(BWidgetEvent event)
		{
			BWidget objSource = event.getWidget();
			if(objSource.equals(teachingModeDropDown) && null != ctrlManager)
			{
				checkAndAddLeaseToControlManager();
				ctrlManager.setTeachingMode(getTeachingModeTypeEnum());
			}
			
		}
		
		private BEditModeEnum getTeachingModeTypeEnum()
		{
			BEnumRange enumRange=BEditModeEnum.DEFAULT.getRange();
			BEditModeEnum teachingModeTypeEnum = BEditModeEnum.DEFAULT;
			for(int ordinal : enumRange.getOrdinals()) 
			{
				// Matches by display tag; if nothing matches, DEFAULT is kept.
				if(enumRange.getDisplayTag(ordinal, null).equals(teachingModeDropDown.getList().getSelectedItem().toString()))
				{
					teachingModeTypeEnum = BEditModeEnum.make(ordinal);
					break;
				}
			}
			return teachingModeTypeEnum;
		}
	
	}
	
	/**
	 * Adds the open IRM folder and sub-folder tabs of this device to the
	 * subscriptions, reporting progress to the given worker.
	 * 
	 * @param worker, progress bar worker
	 */
	public void updateAllTabsOnOnlineDebugModeChange(BIrmProgressDialog.Worker worker)
	{
		checkAndAddLeaseToControlManager();
		// This assumes the manager has a device; tabs are matched by the prefix of the device's
		// nav ord.
		String compNavOrd = ctrlManager.getIrmBacnetDevice().getNavOrd().toString();
		BWbShell shell = BWbShell.getWbShell(this);
		Object activeView = shell.getActiveView();
		while(!(activeView instanceof BTabbedPane))
		{
			activeView = ((BWidget)activeView).getParentWidget();
		}
		BLabelPane[] tabs = getTabs((BTabbedPane)activeView);
		checkAndAddIrmFolderAndSubFoldersToSubscriptions(compNavOrd, tabs, worker);
	}

	/**
	 * Method will check if all the tabs belong to this folder or subfolder and adds that to the subscription list
	 * 
	 * @param compNavOrd, device navOrd
	 * @param tabs, array of tabs
	 * @param worker, progress bar worker
	 */
	private void checkAndAddIrmFolderAndSubFoldersToSubscriptions(String compNavOrd, BLabelPane[] tabs,BIrmProgressDialog.Worker worker)
	{
		for(int i=0;i<tabs.length;i++)
		{
			BLabelPane bviewtab = tabs[i];
			BWidget wbViewContent = bviewtab.getContent();
			checkAndAddIrmFolderOrSubFolderToSubscriptions(compNavOrd,wbViewContent);
			// Integer division makes progress step in whole parts; for example three tabs report
			// 33, 66 and 99, and never 100.
			worker.updateProgress((100/tabs.length)*(i+1));
		}

	}

	/**
	 * To check whether current folder/sub-folder found is matching with the device navOrd
	 * 
	 * @param compNavOrd, device navOrd
	 * @param wbViewContent, present wiresheet tab
	 */
	private void checkAndAddIrmFolderOrSubFolderToSubscriptions(String compNavOrd, BWidget wbViewContent)
	{
		if(wbViewContent instanceof BIrmWiresheet)
		{
			BObject obj = ((BWbComponentView)wbViewContent).getCurrentValue();
			if(obj instanceof BComponent)
			{
				BComponent currentValue = (BComponent)((BWbComponentView)wbViewContent).getCurrentValue();
				String navOrd = currentValue.getNavOrd().toString();
				// A prefix test counts any tab under the device's nav ord as belonging to it.
				if(navOrd.startsWith(compNavOrd))
				{
					checkAndAddLeaseToControlManager();
					ctrlManager.addToSubscription(BString.make(ctrlManager.getProgram().getRelativeOrdWRTIRMProgram(ctrlManager.getProgram(),currentValue.getSlotPathOrd())));
				}
			}
		}
	}
	
	/**
	 * Return the list of all tabs in the tabbed pane 
	 * 
	 * @param parWidget, tabbed pane
	 * @return array of BLabelPane
	 */
	private BLabelPane[] getTabs(BTabbedPane parWidget)
	{
		ArrayList<BLabelPane> arraylist = new ArrayList<BLabelPane>();
		SlotCursor<Property> slotcursor = parWidget.getProperties();
		while(slotcursor.nextComponent()) 
		{
			if(slotcursor.get() instanceof BLabelPane)           
				arraylist.add((BLabelPane)slotcursor.get());
		}

		// The tabs keep their slot order.
		return arraylist.toArray(new BLabelPane[arraylist.size()]);
	}
	
	private void checkAndAddLeaseToControlManager()
	{
		// Lease the control manager and load its slots if it is not subscribed.
		if (null != ctrlManager && !ctrlManager.isSubscribed()) {
			// The lease and slot load happen only when the manager is not subscribed, so reads on
			// it find its slots loaded.
			ctrlManager.lease(2); 
			ctrlManager.loadSlots();
		}
	}
	
	/**
	 * This method returns toolbar for wiresheet view.
	 */
	@Override
	public BToolBar getViewToolBar()
	{
		BToolBar toolBar = super.getViewToolBar();
		
		// append separator
		toolBar.addSeparator();
		
			// The command is created only once for each toolbar, so a reused toolbar keeps its
			// existing button and debugCmd is not reset.
			if(null==toolBar.get(ONLINE_DEBUG_BTN_NAME) )
			{
				debugCmd = new OnlineDebugModeCommand(this, lex.getText("online.debug.label"),ctrlManager);
				toolBar.add(ONLINE_DEBUG_BTN_NAME, debugCmd);
			}
		
		return toolBar;
	}
	
	
}
