/*
 * Adds a Save As Template command to the workbench context menu of Nano function blocks. It saves
 * a Modbus device and its related components into a palette template file, and it wraps the
 * device's existing "Delete Modbus Device" action in a confirmation prompt. doMakeMenu finds the
 * device either from the selected block itself (type id 82) or through a relation from a data
 * point (type id 83 or 84), and places the new item just before the "cut" entry. When invoked,
 * SaveAsTemplateCommand gets a target file from ChooseFileForSave, which loops through a file
 * chooser and TemplateExistsDialog until the user overwrites, appends, creates a new file or
 * cancels; the device is then written as a folder named after it under the document root.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.NanoError;
import com.tridium.ui.BOptionDialog;
import com.tridium.ui.file.BNFileChooser;
import com.tridium.workbench.nav.BComponentMenuAgent;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.file.BFileSpace;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.file.IFileFilter;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.space.BComponentSpace;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelation;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.Property;
import javax.baja.sys.RelationKnob;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BActionMenuItem;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.BUnrestrictedFolder;

/**
 * Adds Save As Template menu item to context menu of BNanoFunctionBlock if it is of a Modbus type
 * 
 */
@NiagaraType(
        agent=@AgentOn(
                types={ "honIrmConfig:NanoFunctionBlock" }
        )
)
public class BNanoFunctionBlockMenuAgent
    extends BComponentMenuAgent
{
    // Returns TYPE; the NiagaraType annotation registers this agent for
    // honIrmConfig:NanoFunctionBlock components.
    @Override
    public Type getType() { return TYPE; }
    /**
       * The global instance of BNanoFunctionBlockMenuAgent.
       */
      public static final BNanoFunctionBlockMenuAgent INSTANCE = new BNanoFunctionBlockMenuAgent();

      /**
       * Type of this menu agent.
       */
    public static final Type TYPE = Sys.loadType(BNanoFunctionBlockMenuAgent.class);
    
    // This module's lexicon, used for the menu label, dialog titles, messages and button texts;
    // the keys below are looked up in it.
    private static final UiLexicon LEXICON        = new UiLexicon(BNanoFunctionBlockMenuAgent.class);
    // Standard bajaui lexicon, used here only for the file-chooser error and file-exists texts.
    private static final UiLexicon BAJAUI_LEXICON = UiLexicon.bajaui();
    
    // Context Menu Labels
    private static final String KEY_BASE_SAVE_AS_TEMPLATE = "NanoFunctionBlockMenuAgent.SaveAsTemplate";
    
    // FileChooser
    private static final String KEY_FILE_FILTER_PALETTE               = "NanoFunctionBlockMenuAgent.fileFilter.palette";
    
    // Dialog Titles
    private static final String KEY_TITLE_CONFIRM              = "NanoFunctionBlockMenuAgent.confirm";
    // Title of the success dialog shown after a template has been written.
    private static final String KEY_TITLE_INFO                 = "NanoFunctionBlockMenuAgent.info";
    
    // Messages
    private static final String KEY_MSG_INVALID_MODBUS_TEMPLATE         = "NanoFunctionBlockMenuAgent.invalidModbusTemplate";
    // Message arguments are the file path and the device display name; shown when the chosen file
    // already holds an entry for this device.
    private static final String KEY_MSG_TEMPLATE_EXISTS                 = "NanoFunctionBlockMenuAgent.templateExists";
    // Message arguments are the file name followed by the overwrite, append and back button
    // labels, so the prompt refers to the buttons by their current text.
    private static final String KEY_MSG_FILE_EXISTS                     = "NanoFunctionBlockMenuAgent.fileExistsPrompt";
    // Message arguments are the device display name and the path of the written file.
    private static final String KEY_MSG_SAVE_SUCEESS                    = "NanoFunctionBlockMenuAgent.saveSuccess";
    
    // Logging
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    
    // Internal Vars
    private static final String TEMPLATE_EXTENSION = "palette";    
    private static final String NAME_SAVE_AS_TEMPLATE = "SaveAsTemplate"; // makeMenu(name, ...)
    // Compared with the visible text of items in the "actions" submenu; only an item whose text
    // equals this string exactly gets the confirmation wrapper.
    private static final String DISPLAY_NAME_ACTION_DELETE_MODBUS_DEVICE = "Delete Modbus Device";
    
    // Limits the save chooser to files whose extension is exactly "palette"; a null file is
    // rejected rather than causing an exception.
    private static IFileFilter paletteFilter = new IFileFilter()
    {
      public boolean accept(BIFile file)
      {
        return file != null && "palette".equals(file.getExtension());
      }

      // Text shown in the chooser's filter list, with the template extension passed as the message
      // argument.
      public String getDescription(Context cx)
      {
        return LEXICON.getText(KEY_FILE_FILTER_PALETTE ,new Object[] {TEMPLATE_EXTENSION});
      }
    };// end definition of 'paletteFilter'
    
    /*
     * Override doMakeMenu to add new menu entry
     */
    @Override
    protected BMenu doMakeMenu(BWidget owner, BObject target, Context cx) {

      // The base menu is built first so the new entries can be placed relative to its existing
      // items, such as "cut".
      BMenu menu = super.doMakeMenu(owner, target, cx);
      // When the target is a component space, its root component stands in for the target;
      // otherwise the target itself must be a component.
      BComponent comp;
      if (target instanceof BComponentSpace) // view is in ComponentSpace view
          comp = ((BComponentSpace)target).getRootComponent();
      else // target is the component itself
          comp = (BComponent)target;
      
      if (LOG.isLoggable(Level.FINER))
          LOG.finer(MessageFormat.format(
                  "{0}.doMakeMenu menu.itemCount[{1}], comp.name[{2}] type[{3}]",
                  TYPE.getTypeName(), 
                  menu.getItemCount(),
                  comp.getName(), comp.getType().getTypeName()));       
        
      // receate the 'Delete Modbus Device' on a Modbus device to be a confirm delete action  
      modifyDeleteModbusDeviceCommand(owner, comp, menu);
      
      // Null unless comp is a type-82 block or a type-83/84 block related to one, so Save As
      // Template appears only for devices and their data points.
      BNanoFunctionBlock modbusDevice = getModbusDevice(comp);
      if (modbusDevice == null)
          return menu; // do not add menu item for any other type. 
      
      // Counts the entries inserted at the top, which is also the index where the original items
      // start in propList.
      int countNewProps = 0;
      int origItemCount = menu.getItemCount();
      
      // The separator is moved to the top first and the new item afterwards, so the item ends up
      // above the separator.
      if (origItemCount > 0) // no seperator needed on zero length menu.
      {
          menu.reorderToTop(menu.add(null, new BSeparator()));
          countNewProps++;
      }
     
      // add the ordered menu item itself to the top of the menu 
      menu.reorderToTop(menu.add(NAME_SAVE_AS_TEMPLATE, 
                             new BActionMenuItem(new SaveAsTemplateCommand(owner, (BNanoFunctionBlock) comp)) ));
      countNewProps++;
      
      // An empty base menu has no separator and no "cut", so the new item alone is returned.
      if (origItemCount == 0)
      {
          return menu; // no re-order needed for empty original menu.
      }
      
      // Now move cut, delete, and others to the end of menu 
      // (after new properties via seperator and new SaveAsTemplate).
      Property[] propList             = menu.getDynamicPropertiesArray();
      Property[] newPropList          = null;
      int       indexPropCut          = -1;
      // The search starts past the inserted entries so only original items are checked; the first
      // property named "cut" is used.
      for (int index = countNewProps; index < propList.length; index++)
      {
          if (propList[index].getName().equals("cut"))
          {
              indexPropCut = index;
              break;               
          }
      }
      
      // Example: original items [a, b, cut, d] are at this point [save, sep, a, b, cut, d], with
      // countNewProps 2 and indexPropCut 4; the three copies give [a, b, save, sep, cut, d]. If
      // "cut" is absent (-1) or is the first original item, the new entries stay on top.
      if (indexPropCut > countNewProps) // re-order 
      {
          newPropList = new Property[propList.length];
          // original items before 'cut' go first
          System.arraycopy( propList, countNewProps, newPropList, 0, (indexPropCut - countNewProps));
          // then the new separator and 'SaveAsTemplate', just before 'cut'
          System.arraycopy( propList, 0, newPropList, (indexPropCut - countNewProps), countNewProps);
          // then 'cut' and the remaining original items
          System.arraycopy( propList, indexPropCut, newPropList, indexPropCut, (propList.length - indexPropCut));
          // newPropList holds every dynamic property exactly once, in the new order, and has the
          // same length as propList.
          menu.reorder(newPropList);
      }      
      
      return menu;
    }
    
    // Returns the target itself when its type id is 82. For a type-83/84 data point, it returns
    // the first block reached through its relation knobs whose type id is 82. It returns null in
    // every other case.
    private BNanoFunctionBlock getModbusDevice(BComponent target)
    {
        if (!(target instanceof BNanoFunctionBlock))
            return null;
        
        BNanoFunctionBlock funBlk = (BNanoFunctionBlock)target;
        // 82: Modbus device function block type
        if (funBlk.nx().getNanoFBType().getTypeId() == 82)
            return funBlk;
        
        if (!isModbusDataPoint(funBlk))
            return null;
        
        BComponent relComp; // component for relation
        BNanoFunctionBlock relFunBlk; // component to be casted
        
        for (RelationKnob relKnob : funBlk.getRelationKnobs())
        {        
            try
            {
                // Resolves the relation ord against the knob's endpoint component to reach the
                // block on the other side.
                relComp = relKnob.getRelationOrd().resolve(relKnob.getEndpointComponent()).getComponent();
            }
            catch (Exception exc)
            { 
                if (LOG.isLoggable(Level.FINEST))
                    LOG.finest(MessageFormat.format("{0}.getModbusDevice relComp exc: {1}", TYPE.getTypeName(), exc));
                // A failed resolve counts as no related component, so one broken relation does not
                // stop the search through the later knobs.
                relComp = null; 
            }        
        
            if (relComp instanceof BNanoFunctionBlock)
            {
                relFunBlk = (BNanoFunctionBlock)relComp;
                if (relFunBlk.nx().getNanoFBType().getTypeId() == 82)
                    return (BNanoFunctionBlock)relComp;
            }
        }//end iteration of relations
        
        return null;
    }//end getModbusDevice
    
    // True only for type ids 83 and 84; device blocks with id 82 are checked separately in
    // getModbusDevice.
    private boolean isModbusDataPoint(BNanoFunctionBlock funBlk)
    {
        // 83 and 84: Modbus data point function block types
        int typeId = funBlk.nx().getNanoFBType().getTypeId();
        return typeId == 83 || 
        	   typeId == 84;
    }
    
    // The device sits at index 0, followed by the resolved endpoint of each of its component
    // relations in relation order. Unresolvable endpoints are logged and left out, so a device
    // with no resolvable relations yields an array of length 1.
    private BComponent[] getRelatedComponents(BComponent modbusDevice)
    {
        // Utility to return array of related components which includes 
        // Modbus device and all related children, (all related 
        //  must have relations directly to this device)       
        List<BComponent> comps = new ArrayList<BComponent>(); // return value
      
        comps.add(modbusDevice);
        
        BComponent endComp; // relComp connected
        for (BRelation  rel : modbusDevice.getComponentRelations())
        {
            try 
            {
              endComp = rel.getEndpointOrd().resolve(rel.getParentComponent()).getComponent();
            } 
            catch (Exception exc)
            { 
                if (LOG.isLoggable(Level.FINEST))
                    LOG.finest(MessageFormat.format("{0}.getRelatedComponents endComp exc: {1}", TYPE.getTypeName(), exc));
                endComp = null; 
            }
            
            if (endComp != null)
            {
                comps.add(endComp);
            }                
        }//end iteration of relations
        
        return comps.toArray(new BComponent[0]);
    }//end getRelatedComponents
    
    // Two blocks count as the same device only when both are non-null, share the same Type, the
    // first has type id 82, and their handle ords are equal. A null handle ord on the first block
    // never matches.
    private boolean checkSameModbusDevice(BNanoFunctionBlock modbusDevice1, BNanoFunctionBlock modbusDevice2)
    {
        if (modbusDevice1 == null || modbusDevice2 == null)
            return false;
     
        if (modbusDevice1.getType() != modbusDevice2.getType())
            return false;
        
        // double check node type
        if (modbusDevice1.nx().getNanoFBType().getTypeId() != 82)
            return false;
        
        BOrd handleOrd1 = modbusDevice1.getHandleOrd();
        BOrd handleOrd2 = modbusDevice2.getHandleOrd();

        return (handleOrd1 != null && handleOrd1.equals(handleOrd2)); 
    }// end checkSameModbusDevice
    
    // Acts only on a type-82 block with at least one resolvable related component. Otherwise, or
    // when the menu has no "actions" item or that item holds no submenu, the menu is left
    // unchanged.
    private void modifyDeleteModbusDeviceCommand(BWidget owner, BComponent target, BMenu menu)
    {
        if (!(target instanceof BNanoFunctionBlock))
            return;
      
        BNanoFunctionBlock funBlk = (BNanoFunctionBlock)target;
        if (funBlk.nx().getNanoFBType().getTypeId() != 82)
            return;
        
        BComponent[] modbusComps = getRelatedComponents(target);
        if (modbusComps.length <= 1)
            return;

        BMenuItem actions = (BMenuItem) menu.get("actions");
        if (null == actions)
            return;
        
        // Only the first BMenu child of the actions item is searched.
        BMenu[] actionMenu = actions.getChildren(BMenu.class);
        if (actionMenu.length == 0)
            return;
        
        BMenuItem actionMenuItems[] = actionMenu[0].getMenuItems();
        for (BMenuItem item : actionMenuItems)
        {
            String itemText = item.getText();
            if (DISPLAY_NAME_ACTION_DELETE_MODBUS_DEVICE.equals(itemText))
            {
                // The original command is kept inside the wrapper so it still runs once the user
                // confirms.
                item.setCommand(new DeleteModbusDeviceCommand(owner, target, 
                                                              item.getCommand()));
            }
        }
    }// end modifyDeleteModbusDeviceCommand

    
    /////////////////////////////////////////////////////////////////////
    //// Inner Class
    /////////////////////////////////////////////////////////////////////   
    
    /**
     * SaveAsTemplateCommand is the command which a 
     * user invokes to save Modbus Template.
     *
     */
    public class SaveAsTemplateCommand
      extends Command
    {
      /**
       * Device to save, resolved in the constructor; when it is null, doInvoke throws before any
       * dialog is shown.
       */
      private BNanoFunctionBlock             modbusDevice;  // target
      /**
       * Root folder of the document written to the file. It is reset to a new empty folder on
       * every invocation and replaced by the decoded file content in append mode.
       */
      private BUnrestrictedFolder     docRoot; // root of encoder doc
      
      ///////////////////////////////////////////////////////////////////
      // Constructors and Static Initializers
      ///////////////////////////////////////////////////////////////////
      public SaveAsTemplateCommand(BWidget owner, BNanoFunctionBlock target)
      {
          // The label and other command texts come from LEXICON under KEY_BASE_SAVE_AS_TEMPLATE.
          super(owner, LEXICON, KEY_BASE_SAVE_AS_TEMPLATE);
          // The target may be a data point, so the device is looked up again rather than taken as
          // given.
          modbusDevice  = getModbusDevice(target);
          docRoot = null;
      }
      ///////////////////////////////////////////////////////////////////
      // Implementation
      ///////////////////////////////////////////////////////////////////
      @Override
      public CommandArtifact doInvoke() throws Exception
      {
          if (modbusDevice == null)
              throw new IrmProgramException(NanoError.MISSING_MODBUS_DEVICE_FOR_SAVE);
        
          BOrd    ordFileForSave;
          String  nameForSave;
          boolean appendDevice;  

          // A new chooser is made per invocation, so earlier choices and the append flag never
          // carry over between runs.
          ChooseFileForSave chooseFileForSave = new ChooseFileForSave(getOwner(), modbusDevice);
          if (!chooseFileForSave.showDialog())
          {
              return null; // cancelled by user
          }

          ordFileForSave = chooseFileForSave.getOrdFileForSave();
          nameForSave    = chooseFileForSave.getNameForSave(); 
          appendDevice   = chooseFileForSave.getAppendDevice(); 

          // The body of the chosen file path is used directly as a java.io.File path, both for
          // reading in append mode and for writing.
          File fileForSave = new File(nameForSave);
          docRoot = new BUnrestrictedFolder();

          // readTemplate runs only in append mode; when it returns false the user declined a
          // prompt, and nothing is written.
          if (appendDevice && !readTemplate(fileForSave))
          {
              return null; // cancelled by user
          }

          // In overwrite and new-file mode docRoot is still empty here, so the written document
          // holds only this device's folder.
          writeTemplate(ordFileForSave, fileForSave);

          // show feedback message
          BDialog.info(getOwner(), LEXICON.getText(KEY_TITLE_INFO), 
                       LEXICON.getText(KEY_MSG_SAVE_SUCEESS, 
                                       new Object[] {modbusDevice.getDisplayName(null), fileForSave.getPath()}));

          return null; 
      }// end doInvoke
      
      
      /**
       * Loads the existing document into docRoot, then removes any entry stored under the device's
       * escaped display name so that writeTemplate can add it again. Returns false if the user
       * cancels either prompt.
       */
      private boolean readTemplate(File fileForSave)
      {
          try 
          {
              try (ValueDocDecoder decoder = new ValueDocDecoder(fileForSave))
              {
                  BValue templateContent = decoder.decodeDocument();
                  // A readable file whose root is not a folder is treated the same as one that
                  // cannot be decoded.
                  if (!(templateContent instanceof BUnrestrictedFolder))
                  {
                    throw new IrmProgramException(NanoError.NO_MODBUS_TEMPLATE);
                  }
                  
                  docRoot = (BUnrestrictedFolder)templateContent;
              }
          } 
          catch (Exception exc) 
          {
              // Any read or decode failure ends up here. If the user answers YES, docRoot stays
              // the empty folder made in doInvoke, so the file's previous content is not kept.
              if (LOG.isLoggable(Level.FINEST))
                  LOG.finest(MessageFormat.format(
                          "{0}.readTemplate invalid mobus tamplate, exception: {1}",
                          getClass().getSimpleName(), exc));

              // invalid template does not need to block user functionality 
              if (BDialog.confirm(getOwner(), LEXICON.getText(KEY_TITLE_CONFIRM), 
                                  LEXICON.getText(KEY_MSG_INVALID_MODBUS_TEMPLATE, 
                                                  new Object[] {fileForSave.getPath(), exc.getMessage()}),
                                  BDialog.YES|BDialog.CANCEL) != BDialog.YES)                  
              {
                  return false;
              }
          }

          // if template exists for device name, prompt to replace
          Property propDeviceTemplate = docRoot.getProperty(SlotPath.escape(modbusDevice.getDisplayName(null)));
          // The lookup uses the same SlotPath.escape form as writeTemplate, so an entry saved
          // earlier under the same display name is found.
          if (propDeviceTemplate != null)
          {                 
              if (BDialog.confirm(getOwner(), LEXICON.getText(KEY_TITLE_CONFIRM), 
                                  LEXICON.getText(KEY_MSG_TEMPLATE_EXISTS, 
                                                  new Object[] {fileForSave.getPath(), modbusDevice.getDisplayName(null)}),
                                  BDialog.YES|BDialog.CANCEL) != BDialog.YES)                  
              {
                  return false; // cancelled by user
              }

              // Removed so that writeTemplate can add a new property under the same name.
              docRoot.remove(propDeviceTemplate); // remove and add to replace
          }
          
          return true;
      }// end readTemplate
           
      /**
       * Builds the template under docRoot and encodes the whole document into fileForSave.
       * Exceptions propagate to doInvoke, so the success dialog is not shown when writing fails.
       */
      private void writeTemplate(BOrd ordFileForSave, File fileForSave) throws Exception
      {
          // Collected before the encoder is opened; holds the device followed by its related
          // components.
          BComponent[] modbusComps = getRelatedComponents(modbusDevice);
          
          try(ValueDocEncoder encoder = new ValueDocEncoder(fileForSave))
          {
              // docRoot becomes the root of a component space whose ord is the chosen file before
              // any component is added beneath it.
              BComponentSpace componentSpace = new BComponentSpace("docRoot", null, ordFileForSave);
              componentSpace.setRootComponent(docRoot);
              docRoot.lease();  

              // Folder holding one device's template, named after the device in docRoot.
              BIrmFolder modbusDeviceTemplate = new BIrmFolder();
                  
              // Important to use SlotPath.escape, because display name may contain dots
              docRoot.add(SlotPath.escape(modbusDevice.getDisplayName(null)), modbusDeviceTemplate);
              modbusDeviceTemplate.lease();                
              
              // copy the device and its related components into the template folder
              Mark cloneHelper = new Mark(modbusComps);                 
              // The Mark holds the device and all its related components, so they are copied into
              // the folder in one call.
              cloneHelper.copyTo(modbusDeviceTemplate, null);

              // write the whole document to file
              encoder.encodeDocument(docRoot);
          }  
      }//end writeTemplate
      
      /**
       * Returns this when the other command saves the same device, as decided by
       * checkSameModbusDevice, and null otherwise; the argument is cast to SaveAsTemplateCommand
       * without a check.
       */
      protected Command doMerge(Command c) 
      {
          BNanoFunctionBlock otherMbDevice = ((SaveAsTemplateCommand)c).modbusDevice;
          
          boolean isSameModbusDevice = checkSameModbusDevice(modbusDevice, otherMbDevice);
          
          return isSameModbusDevice? this : null;
      }
    }// end SaveAsTemplateCommand
    
    
    /////////////////////////////////////////////////////////////////////
    //// Helper Class
    /////////////////////////////////////////////////////////////////////
    
    private class ChooseFileForSave
    {
        /**
         * Owner widget for the file chooser and every dialog shown from this helper.
         */
        private BWidget parent;

        private BNanoFunctionBlock modbusDevice;
        /**
         * Null until the first chooser returns; after a BACK choice it still holds the earlier
         * pick, so the next chooser opens in that directory.
         */
        private BOrd ordFileForSave = null;
        /**
         * Body of the chosen file path, which doInvoke reads as a local file path.
         */
        private String nameForSave  = null;
        /**
         * Set only when the user picks APPEND for an existing file.
         */
        private boolean appendDevice = false;

        private TemplateExistsDialog templateExistsDialog;
        
        ChooseFileForSave(BWidget parent, BNanoFunctionBlock modbusDevice)
        {
            this.parent = parent;
            this.modbusDevice = modbusDevice;
            templateExistsDialog = new TemplateExistsDialog();
        }
        
        /**
         * Returns true once a file is ready: an existing file the user chose to overwrite or
         * append to, or a new file made by createFile. Returns false when the chooser or the
         * prompt is cancelled, or when creation fails.
         */
        boolean showDialog() throws IOException
        {
            while(true)  // continue looping if file already exists
            {
                // A new chooser is built on every pass of the loop.
                BFileChooser fileChooser = BNFileChooser.makeSave(parent);
                fileChooser.addFilter(paletteFilter);
                
                // First pass only: the file name is suggested from the device name, so a device
                // shown as "Meter1" gets "Meter1.palette".
                if (ordFileForSave == null)
                {
                    // suggest the device name as file name
                    fileChooser.setDefaultFileName(new StringBuilder().append(modbusDevice.getDisplayName(null)).append(".")
                                                  .append(TEMPLATE_EXTENSION).toString());
                }
                else // save previous location
                {
                    fileChooser.setCurrentDirectory(ordFileForSave);
                }

                // Turned off because TemplateExistsDialog asks instead and offers append as well
                // as overwrite.
                fileChooser.setConfirmOverwrite(false); // user prompt below
                // The file is created by fileSpace.makeFile, either below or in createFile.
                fileChooser.setCreateFileOnSave(false); // created during template save

                ordFileForSave = fileChooser.show();
                if (ordFileForSave == null)
                {
                    return false; // dialog has been cancelled
                }

                try
                {
                    // Resolving succeeds only for a file that exists; a missing file raises
                    // UnresolvedException, which leads to createFile.
                    FilePath path = ((BIFile)ordFileForSave.resolve().get()).getFilePath();
                    nameForSave = path.getBody();
                    // file exists: ask whether to overwrite, append or choose again
                    int buttonId = templateExistsDialog.show(parent, nameForSave);
                    if (TemplateExistsDialog.OVERWRITE == buttonId)
                    {
                        // create file 
                        FilePath relPath = path;
                        BFileSpace fileSpace = (BFileSpace)((BNFileChooser)fileChooser).getModel().getSpace();
                        // makeFile is called on the existing path before returning. appendDevice
                        // stays false, so the document is rebuilt from an empty root.
                        fileSpace.makeFile(relPath);
                        return true;
                    }
                    else if (TemplateExistsDialog.APPEND == buttonId)
                    {
                        // The existing file is kept, and doInvoke reads it before adding the
                        // device.
                        appendDevice = true;
                        return true;
                    }
                    else if (TemplateExistsDialog.BACK == buttonId)
                    {
                        // loop again
                        continue;
                    }
                    else // cancel
                    {
                        // CANCEL, or any result other than the three handled above, leaves the
                        // loop and returns false.
                        break;
                    }
                }
                catch (UnresolvedException unresolvedExc) 
                {
                    if (LOG.isLoggable(Level.FINEST))
                        LOG.finest(MessageFormat.format(
                                "{0}.showDialog file ord {1} does not exist: {2}", getClass().getSimpleName(), ordFileForSave, unresolvedExc));

                    // The file does not exist yet, so it is created now; a creation failure is
                    // shown in a dialog and returned as false, which doInvoke treats like a
                    // cancel.
                    return createFile(fileChooser);
                }
            }
            
            return false;            
        }// end showDialog
        
        /**
         * Takes the file path from the chosen ord's "file" query (the last one if there are
         * several), rejects names containing ':', and creates the file in the chooser's file
         * space. Any exception is shown as an error dialog and yields false.
         */
        private boolean createFile(BFileChooser fileChooser)
        {
            try 
            {
                FilePath path = null;
                OrdQuery[] ordQueries = ordFileForSave.parse();
                for (OrdQuery ordQuery : ordQueries)
                {
                    if ("file".equals(ordQuery.getScheme()))
                    {
                        path = new FilePath(ordQuery.getBody());
                    }
                }
                // An ord without a file query gives no path to create, so it is reported through
                // the catch below.
                if (path == null)
                {
                    throw new IrmProgramException(NanoError.MODBUS_TEMPLATE_MISSING_PATH, null, new Object[] {ordFileForSave});
                }
                
                CharSequence cs = ":";
                String filename = path.getName();
                if (filename.contains(cs))  // ':' is not allowed in the file name
                {
                    throw new IllegalNameException("baja", "IllegalNameException.name", new Object[] {filename});
                }

                // The chooser made by BNFileChooser.makeSave is cast to reach its model's file
                // space.
                BFileSpace fileSpace = (BFileSpace)((BNFileChooser)fileChooser).getModel().getSpace();
                fileSpace.makeFile(path); // create file
                // Set only after the file exists, so doInvoke never gets a name for a file whose
                // creation failed.
                nameForSave = path.getBody();
                return true; // created file
            } 
            catch (Exception exc) 
            {
                BDialog.error(parent, BAJAUI_LEXICON.getText("fileChooser.error"), BAJAUI_LEXICON.getText("fileChooser.cannotCreateFile"), exc);
                return false;
            }       
        }
        
        // Accessor method  
        BOrd getOrdFileForSave()
        {
            return ordFileForSave;
        }
        
        String getNameForSave()
        {
            return nameForSave;
        }
        
        boolean getAppendDevice()
        {
            return appendDevice;
        }
    }// end ChooseFileForSave
    
    // Asks what to do with a file that already exists by relabelling the four standard dialog
    // buttons; the constants below map each choice to the button id the dialog reports.
    private class TemplateExistsDialog
    {
        /**
         * OVERWRITE reuses YES, which is also set as the default button.
         */
        private static final int OVERWRITE = BDialog.YES;
        private static final int APPEND = BDialog.NO;
        private static final int BACK = BDialog.OK;
        private static final int CANCEL = BDialog.CANCEL;
        
        TemplateExistsDialog() {}

        /**
         * Shows the prompt and returns the chosen button id; the message names the file and quotes
         * the relabelled button texts.
         */
        int show(BWidget parent, String nameForSave)
        {
            String title   = BAJAUI_LEXICON.getText("fileChooser.fileExists");
            String message = LEXICON.getText(KEY_MSG_FILE_EXISTS, 
                                             new Object[] {nameForSave, getButtonText(OVERWRITE), getButtonText(APPEND),
                                                           getButtonText(BACK)});
            BWidget content = new BLabel(String.valueOf(message), BHalign.left);
            BOptionDialog dialog = new BOptionDialog(parent, title, content, 
                                                     BDialog.YES | BDialog.NO | BDialog.OK| BDialog.CANCEL, BDialog.WARNING_ICON, null);

            dialog.getYesButton().setText(getButtonText(OVERWRITE));
            dialog.getNoButton().setText(getButtonText(APPEND));
            dialog.getOkButton().setText(getButtonText(BACK));
            dialog.getCancelButton().setText(getButtonText(CANCEL));
            dialog.setDefaultButton(dialog.getYesButton());

            dialog.setBoundsCenteredOnOwner();
            dialog.open();
            // If open returns while the result is still 0 and the dialog is showing, the dialog is
            // closed with CANCEL before the result is read.
            if (dialog.getResult() == 0)
            {
              if (dialog.isShowing())
              {
                  dialog.close(CANCEL);
              }
            }
            
            return dialog.getResult();
        }
        
        /**
         * Returns the lexicon label for each of the four button ids; any other id yields a text
         * containing the id.
         */
        private String getButtonText(int buttonId)
        {
            switch(buttonId)
            {
                case BDialog.YES:
                    return LEXICON.getText("TemplateExistsDialog.overwrite");
                case BDialog.NO:
                    return LEXICON.getText("TemplateExistsDialog.append");
                case BDialog.OK:
                    return LEXICON.getText("TemplateExistsDialog.back");
                case BDialog.CANCEL:
                    return LEXICON.getText("TemplateExistsDialog.cancel");
                default:
                    return "buttonId:" + buttonId + ")";
            }
        }// end getButtonText
    }// end TemplateExistsDialog
    
    // Wraps an existing action command in a confirmation. It copies the label, icon, accelerator
    // and description of the wrapped command, so the menu item looks the same as before.
    public class DeleteModbusDeviceCommand extends Command
    {
        private BComponent target;
        private Command command; // parent command
        
        ///////////////////////////////////////////////////////////
        // Constructor
        ///////////////////////////////////////////////////////////
        DeleteModbusDeviceCommand(BWidget owner, BComponent target, Command command)
        {
            super(owner, command.getLabel(), command.getIcon(),
                  command.getAccelerator(), command.getDescription());
            this.target = target;
            this.command = command;
        }
        
        @Override
        public CommandArtifact doInvoke() throws Exception
        {
            // The title is fetched with LEXICON.get, while the message uses getText with the
            // target's display name as its argument.
            String title = LEXICON.get("DeleteModbusDeviceCommand.title");
            String msg = LEXICON.getText("DeleteModbusDeviceCommand.confirm", 
                                         new Object[] {target.getDisplayName(null)});    
            
            int buttonID = BDialog.confirm(getOwner(),
                                           title,
                                           msg,
                                           BDialog.YES|BDialog.NO);
            
            // Any answer other than YES returns null and leaves the wrapped command unrun.
            if (buttonID != BDialog.YES)
                return null;
            
            // Calls the wrapped command's doInvoke directly and returns its artifact.
            return command.doInvoke();
        }// end doInvoke
        
    } //end class DeleteModbusDeviceCommand
}
