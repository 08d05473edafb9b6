/*
 * Adds IRM behaviour to the Workbench menu of IrmProgram components. doMakeMenu takes the default
 * menu, swaps the command on each action item it recognises by label for a custom command, and
 * enables the password items only when the program's version supports passwords. On a program it
 * also replaces the delete command when the owner is a transfer widget. handleTeachOptionInDialog
 * walks from the program to its device, then to the enclosing BACnet network, its first device
 * config and that config's first IrmConfig, leasing each that is not subscribed. It pre-fills the
 * teach option from the last choice, shows the dialog and saves the new choice. If any link in
 * that chain is missing, it returns the default arguments without showing a dialog; if the user
 * cancels, it returns null.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.devicemanager.bacnet.commission.BHonBacnetDeviceConfig;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.util.BTeachParameterEnum;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.tridium.workbench.nav.BComponentMenuAgent;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BWidget;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Registers this class as a menu agent for the honIrmConfig:IrmProgram type, so it supplies the
 * menu for those components.
 */
@NiagaraType(agent = @AgentOn(types = "honIrmConfig:IrmProgram"))
public class BIrmProgramMenuAgent extends BComponentMenuAgent
{
	//--------------------------------------------------------------------------
	// Type and Runtime Information
	//--------------------------------------------------------------------------
	public static final BIrmProgramMenuAgent INSTANCE = new BIrmProgramMenuAgent();
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BIrmProgramMenuAgent.class);
	/**
	 * The slot name under which the default menu holds the actions submenu.
	 */
	private static final String STR_ACTIONS = "actions";
	
	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------
  
	public BIrmProgramMenuAgent()
	{
	}
	  
	/**
	 * Shows the teach options dialog and returns the arguments submitted
	 * by the user, or null if the dialog was cancelled.
	 */
	@SuppressWarnings("deprecation")
	protected BTeachToControllerArguments handleTeachOptionInDialog(String title,BIrmProgram irmProgram, BWidget owner,boolean isFullTeach) throws Exception{

		// This default object is what every early return below hands back, so callers get
		// arguments even when no dialog is shown.
		BTeachToControllerArguments teachToControllerArgs=new BTeachToControllerArguments();
		
		BIrmBacnetDevice irmDevice=irmProgram.getIrmDevice();
		if(null == irmDevice)
		{
			return teachToControllerArgs;
		}
		
		BBacnetNetwork network=ComponentHelper.findParent(irmDevice, BBacnetNetwork.class);
		if(null == network)
		{
			return teachToControllerArgs;
		}
		

		BHonBacnetDeviceConfig[] deviceConfigs=(BHonBacnetDeviceConfig[])network.getChildren(BHonBacnetDeviceConfig.class);
		
		// Only the first device config under the network is used; with none, the default
		// arguments are returned.
		if(deviceConfigs.length < ONE)
		{
			return teachToControllerArgs;
		}
		BHonBacnetDeviceConfig deviceConfig=deviceConfigs[0];
		
		// Leasing and loading slots first makes the device config's children available to the
		// getChildren call that follows.
		if(!deviceConfig.isSubscribed())
		{
			deviceConfig.lease();
			deviceConfig.loadSlots();
		}
		
		BIrmConfig[] irmConfigs=(BIrmConfig[])deviceConfig.getChildren(BIrmConfig.class);
		
		// With no IrmConfig, the dialog is skipped entirely and the defaults are returned as if
		// the user had accepted them.
		if(irmConfigs.length >=ONE)
		{
			BIrmConfig irmConfig=irmConfigs[0];
			if(!irmConfig.isSubscribed())
			{
				// Leased with depth one so the last selected teach option can be read from this
				// config.
				irmConfig.lease(ONE);
				irmConfig.loadSlots();
			}
			
			BTeachParameterEnum teachParamEnum =  irmConfig.getLastSelectedTeachOption();

			teachToControllerArgs.setTeachOption(BTeachParameterEnum.make(teachParamEnum.getOrdinal()));

			// The extra encryption and compression options are shown only for a full teach on a
			// device whose unescaped model name tag counts as SMB.
			if(isFullTeach && DeviceModelEnum.isSMBDevice(SlotPath.unescape(irmDevice.getDeviceModelName().getTag())))
			{
				ComponentHelper.unhideEncryptionCompressionOptionsInTeachToControllerArgumentsComponent(teachToControllerArgs);
			}
		    
		    // A null result means the dialog was cancelled; otherwise teachToControllerArgs now
		    // holds what the user entered.
		    BObject buttonOkCancel=BWbFieldEditor.dialog(owner, title, teachToControllerArgs);

		    if(null == buttonOkCancel){
		    	return null;
		    }
		    
		    // The choice is stored only after the user confirms, so the next dialog opens with
		    // this option already selected.
		    irmConfig.setLastSelectedTeachOption(BTeachParameterEnum.make(teachToControllerArgs.getTeachOption().getOrdinal()));
		}
		
		return teachToControllerArgs;
	}
	//---------------------------------------------------------------------------
	// doMakeMenu to override menu item and perform operation 
	//---------------------------------------------------------------------------
	@Override
	protected BMenu doMakeMenu(BWidget owner, BObject target, Context context)
	{
		// Starts from the default component menu and changes its items in place.
		BMenu menu = super.doMakeMenu(owner, target, context);
		if (null != menu.get(STR_ACTIONS))
		{
			BMenuItem actions = (BMenuItem) menu.get(STR_ACTIONS);

			BMenu[] actionMenu = actions.getChildren(BMenu.class);
			if (actionMenu != null)
			{
				boolean usingEncryption = false;
				BComponent comp;
				
				if (target instanceof BComponentSpace)
					comp = ((BComponentSpace) target).getRootComponent();
				else
					comp = (BComponent) target;
	
		        if (comp instanceof BIrmProgram)
		        {
		        	BIrmProgram irmProgram =(BIrmProgram) comp;
		            BIrmBacnetDevice irmDevice = irmProgram.getIrmDevice();
		            
		            // Without a device, usingEncryption stays false, so both password items end up
		            // disabled.
		            if (irmDevice != null)
		        	{
		        		//Device instance is required to get the model name
		                irmDevice.leaseDeviceObject(0);

		                // If the control manager still reports the default model name tag, it is
		                // leased so that its real model can be loaded.
		                if (irmProgram.getControlManager().getDeviceModelName().getTag().equals(BDynamicEnum.DEFAULT.getTag()))
						{
							irmProgram.getControlManager().lease(1);
    		        	}

		                //Password commands are only available on versions that support them
		                usingEncryption = irmProgram.isPasswordSupportedVersion();
		        	}
		        }
	    	
				// Only the first submenu under the actions item is searched.
				BMenuItem[] actionMenuItems = actionMenu[0].getMenuItems();
				for (BMenuItem item : actionMenuItems)
				{
	
					// Items are matched by their displayed text, ignoring case; a label with
					// different text keeps its default command.
					if ("Clear Project".equalsIgnoreCase(item.getText()))
					{
						// The item's existing command is passed into the replacement command.
						item.setCommand(new ClearCommand(owner, item.getText(),item.getCommand()));
					}
					else if ("Clear Controller".equalsIgnoreCase(item.getText()))
					{
						item.setCommand(new ClearCommand(owner, item.getText(),item.getCommand()));
					}
					else if ("Check Hw Compatibility".equalsIgnoreCase(item.getText()))
					{
						item.setCommand(new CheckHwCompatibilityCommand(owner, item.getText(), target,item.getCommand()));
					}
					else if ("Check Application Compatibility".equalsIgnoreCase(item.getText()))
					{
						// Both compatibility checks use the same command class; the item text
						// passed in is what tells them apart.
						item.setCommand(new CheckHwCompatibilityCommand(owner, item.getText(), target,item.getCommand()));
					}
					else if ("Teach To Controller".equalsIgnoreCase(item.getText()))
					{
						item.setCommand(new TeachCommand(owner, item.getText(),target,item.getCommand()));
					}
					else if ("Teach Full Application To Controller".equalsIgnoreCase(item.getText()))
					{
						item.setCommand(new ApplicationFileDownloadCommand(owner, item.getText(),target,item.getCommand()));
					}
					// The below code is to enable/disable "Set Controller Password" & "Reset Tool Password" menu commands
					else if((BIrmProgram.setControllerPassword.getDefaultDisplayName(null).equals(item.getText())) ||
						(BIrmProgram.resetToolPassword.getDefaultDisplayName(null).equals(item.getText())))
					{
						// The password items stay visible but are enabled only when the device
						// exists and the version supports passwords.
						item.setEnabled(usingEncryption);
					}
				}
			}
		}
		
		BComponent comp;
		
		if (target instanceof BComponentSpace)
			comp = ((BComponentSpace) target).getRootComponent();
		else
			comp = (BComponent) target;

        // Targets that are not programs get the default menu, with the default delete command.
        if (!(comp instanceof BIrmProgram))
			return menu;
			
		BMenuItem[] menuList = menu.getMenuItems();
		for (int i = 0; i < menuList.length; i++)
		{
			// Matched by item name rather than text, and the loop stops at the first match.
			if ("delete".equalsIgnoreCase(menuList[i].getName()))
			{
				// When the owner is not a transfer widget, the default delete command is left in
				// place.
				if (owner instanceof BTransferWidget)
					menuList[i].setCommand(new ProgramDeleteCommand((BTransferWidget) owner));
				break;
			} 
			
		}
		return menu;
	}
	/**
	 * Used both as the minimum array length and as the lease depth.
	 */
	private static final int ONE=1;

	public static final UiLexicon lexicon = new UiLexicon(BIrmProgramMenuAgent.class);
}
