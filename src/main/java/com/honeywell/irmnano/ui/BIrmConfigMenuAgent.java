/*
 * Builds the Workbench context menu for the IRM config component. The standard menu is built
 * first, then the first submenu under "actions" is scanned. Items whose text equals the default
 * display name of one of three IRM config actions get wrapper commands. Setting the controller
 * password asks for yes/no confirmation and then runs the original command. Updating MAC address
 * configurations asks for confirmation, opens an edit dialog and calls the config's update with
 * the edited arguments. Generating the balancing report opens an options dialog, remembers the
 * chosen option and calls the config's report method. Both dialogs are run by helpers on the
 * shared INSTANCE, and a cancelled dialog ends the command with nothing changed.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.util.BGenerateBalancingReportArguments;
import com.honeywell.irmnano.util.BMACAddressConfigurationArgs;
import com.honeywell.irmnano.util.BReportGenerationParameterEnum;
import com.tridium.workbench.nav.BComponentMenuAgent;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

@NiagaraType( agent = @AgentOn( types = { "honIrmConfig:IrmConfig" } ) )

public class BIrmConfigMenuAgent extends BComponentMenuAgent
{

    // Shared instance; the inner commands call the dialog helpers through it.
    public static final BIrmConfigMenuAgent INSTANCE = new BIrmConfigMenuAgent();

	public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BIrmConfigMenuAgent.class);

    // Dialog titles and messages come from this module's lexicon.
    public static final UiLexicon lexicon = new UiLexicon(BIrmConfigMenuAgent.class);

    /**
     * Shows a copy of the current MAC address configuration in a dialog. If the user confirms,
     * the edited values are written back to the IRM config's configuration and returned;
     * otherwise null is returned.
     */
    protected BMACAddressConfigurationArgs handleMACConfigOptionInDialog(String title,
									 BIrmConfig irmConfig,
									 BWidget owner)
        throws Exception
    {
        BMACAddressConfigurationArgs macAddressConfigFromIrmConfig =
            irmConfig.getMACAddressConfigurations();
        // Leasing the config's MAC settings before reading them keeps the values copied below
        // current.
        macAddressConfigFromIrmConfig.lease();

        // The dialog edits a separate object, so cancelling leaves the config's own settings
        // untouched.
        BMACAddressConfigurationArgs macAddressConfigurationArgs = new BMACAddressConfigurationArgs();
        setMacConfiguration(macAddressConfigFromIrmConfig, macAddressConfigurationArgs);
        
        // The dialog returns null on cancel; any other result means the user confirmed.
        BObject buttonOkCancel = BWbFieldEditor.dialog(owner, title, (BObject)macAddressConfigurationArgs);
        if (null == buttonOkCancel)
        {
            return null;
        }

        // After OK, the edited values are copied back into the config's settings object, and the
        // same args are returned for the update call.
        setMacConfiguration(macAddressConfigurationArgs, macAddressConfigFromIrmConfig);
        
        return macAddressConfigurationArgs;
    }

    // Copies max master, max MAC, min MAC and auto MAC from the first argument into the second,
    // whatever the parameter names say; it is used in both directions.
    private void setMacConfiguration(BMACAddressConfigurationArgs macAddressConfigFromIrmConfig
	    , BMACAddressConfigurationArgs macAddressConfigurationArgs)
    {
        macAddressConfigurationArgs.setMaxMaster(macAddressConfigFromIrmConfig.getMaxMaster());
        
        macAddressConfigurationArgs.setMaxMAC(macAddressConfigFromIrmConfig.getMaxMAC());
        
        macAddressConfigurationArgs.setMinMAC(macAddressConfigFromIrmConfig.getMinMAC());
        
        macAddressConfigurationArgs.setAutoMAC(macAddressConfigFromIrmConfig.getAutoMAC());
    }

    @Override
    protected BMenu doMakeMenu(BWidget owner,
			       BObject target,
			       Context cx)
    {

        BMenu menu = super.doMakeMenu(owner, target, cx);

        // Without an "actions" item, or without a submenu under it, the standard menu is returned
        // unchanged.
        BMenuItem actions = (BMenuItem)menu.get("actions");
        if (null != actions)
        {
            BMenu[] actionMenu = actions.getChildren(BMenu.class);

            if (actionMenu.length > 0)
            {
                BMenuItem[] actionMenuItems = actionMenu[0].getMenuItems();

                for (BMenuItem item : actionMenuItems)
                {
                    // Items are matched by visible text against the action's default display name
                    // (null context), so the three checks are independent and an item whose text
                    // differs is not wrapped.
                    if (BIrmConfig.setControllerPassword.getDefaultDisplayName(null).equals(item.getText()))
                    {
                        item.setCommand(new SetControllerPasswordCommand(owner,  item.getCommand()));
                    }
                    
                    if (BIrmConfig.updateMACAddressConfigurations.getDefaultDisplayName(null).equals(item.getText()))
                    {
                        item.setCommand(new UpdateMACAddressConfigurationCommand(owner, item.getCommand(), target));
                    }
                    
                    if (BIrmConfig.generateBalancingReport.getDefaultDisplayName(null).equals(item.getText()))
		    {
			item.setCommand(new GenerateCommand(owner, item.getText(), target, item.getCommand()));
		    }
                    
                }
                
            }
        }

        return menu;
    }

    // Takes the label, icon, accelerator and description of the original command, so the menu item
    // looks the same.
    public class SetControllerPasswordCommand extends Command
    {

	private BWidget		owner;
	private Command command;

	public SetControllerPasswordCommand(BWidget owner,
					    Command command)
	{
	    super(owner, command.getLabel(), command.getIcon(), command.getAccelerator(), 
		command.getDescription());
	    this.owner = owner;
	    this.command = command;
	}

        @Override
	public CommandArtifact doInvoke()
	    throws Exception
	{
	    String title = lexicon.get("setControllerPassword.title");
	    String msg = lexicon.get("setControllerPassword.confirm");

	    // 12 = yes/no buttons, 4 = yes
	    int buttonID = BDialog.confirm(owner, title, msg, 12);
	    // Any answer other than yes ends the command with a null artifact and the original command
	    // is not run.
	    if (buttonID != 4)
	    {
		return null;
	    }

	    return command.doInvoke();
	}
    }

    // Confirms, collects MAC settings in a dialog and calls updateMACAddressConfigurations on the
    // target config itself, without running the original command.
    public class UpdateMACAddressConfigurationCommand extends Command
    {

	private BWidget		owner;
	private Command command;
	private BIrmConfig irmConfig;

	public UpdateMACAddressConfigurationCommand(BWidget owner,
					    Command command, BObject target)
	{
	    super(owner, command.getLabel(), command.getIcon(), command.getAccelerator(),
                    command.getDescription());
	    this.owner = owner;
	    this.command = command;
	    // The menu target is cast to BIrmConfig when the command is built.
	    this.irmConfig = (BIrmConfig)target;
	}

        @Override
	public CommandArtifact doInvoke()
	    throws Exception
	{
	    String title = lexicon.get("UPDATE_MAC_ADDR_CONFIG.TITLE_MSG");
	    String msg = lexicon.getText("UPDATE_MAC_ADDR_CONFIG.CONFIRM_MSG",
					 new Object[]
	                                 {"all", "irm config "});

	    // 12 = yes/no buttons, 4 = yes
	    int buttonID = BDialog.confirm(owner, title, msg, 12);
	    if (buttonID != 4)
	    {
		return null;
	    }

	    BMACAddressConfigurationArgs macAddressConfigurationArgs = 
		    INSTANCE.handleMACConfigOptionInDialog(title, irmConfig, owner);
	    
	    if (null != macAddressConfigurationArgs)
	    {
	        // Runs only if the user confirmed and then pressed OK in the settings dialog.
	        irmConfig.updateMACAddressConfigurations(macAddressConfigurationArgs);
	    }
	    
	    // No undo artifact is returned.
	    return null;
	}
    }

    // Replaces the report action with an options dialog, then calls generateBalancingReport
    // directly on the config.
    public class GenerateCommand extends Command
    {
	private BWidget		owner;
	private String		cmdName;
	private Command command;
	private BIrmConfig irmConfig;

	public GenerateCommand(BWidget owner,
				    String text, BObject target, Command command)
	{
	    super(owner, command.getLabel(), command.getIcon(), command.getAccelerator(), 
		    command.getDescription());
	    this.owner = owner;

	    this.command = command;
	    this.cmdName = text;
	    this.irmConfig = (BIrmConfig)target;
	}

        @Override
	public CommandArtifact doInvoke()
	    throws
	    Exception
	{

	    // No yes/no confirmation here; the options dialog itself can be cancelled.
	    String title = lexicon.get("balancingReport.title");
            
            BGenerateBalancingReportArguments generateBalancingReprtArgs = 
                    INSTANCE.handleGenerateOptionInDialog(title, irmConfig, owner );
 
            // Null means the dialog was cancelled, and then no report is generated.
            if (null != generateBalancingReprtArgs)
            {
                irmConfig.generateBalancingReport(generateBalancingReprtArgs);
            }

	    return null;
	}
    }
    /**
     * Lets the user choose the option with which the balancing report is created, preselecting
     * the last used option. The choice is remembered on the IRM config and returned, or null if
     * the dialog was cancelled.
     */
    protected BGenerateBalancingReportArguments handleGenerateOptionInDialog(String title,
									     BIrmConfig irmConfig,
									     BWidget owner)
	throws Exception
    {
				       
	BGenerateBalancingReportArguments generateBalancingReportArgs = new BGenerateBalancingReportArguments();
	BReportGenerationParameterEnum reportGenerationParameterEnum = irmConfig.getLastSelectedBalancingReportOption();
	// The remembered option is copied into the dialog arguments by ordinal.
	generateBalancingReportArgs.setReportOption(BReportGenerationParameterEnum.make(reportGenerationParameterEnum.getOrdinal()));
	
	BObject buttonOkCancel = BWbFieldEditor.dialog(owner, title, (BObject)generateBalancingReportArgs);
	if (null == buttonOkCancel)
	{
	    return null;
	}
 
	// Stored only after OK, so a cancelled dialog keeps the previous option.
	irmConfig.setLastSelectedBalancingReportOption(BReportGenerationParameterEnum.make(generateBalancingReportArgs.getReportOption().getOrdinal()));

	return generateBalancingReportArgs;
    }

}
