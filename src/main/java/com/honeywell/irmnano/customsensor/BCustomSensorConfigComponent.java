package com.honeywell.irmnano.customsensor;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoFolderType;
import com.honeywell.irmnano.manager.NanoModifiedContext;
import com.honeywell.irmnano.manager.NanoModifiedFlags;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * 
 * BCustomSensorConfigComponent is used to configure a custom sensor in the station
 * 
 *
 */
@NiagaraType
@NiagaraProperties({
	// The enable flag gates whether a changed configuration is pushed to the control manager; it
	// defaults to off, so a new sensor sends nothing until it is enabled.
	@NiagaraProperty(name = "Enable", type = "boolean", defaultValue = "false"),
	@NiagaraProperty(name = "CustomSensorConfigData", type = "BCustomSensorConfig", defaultValue = "new BCustomSensorConfig()"),
	@NiagaraProperty(name="ValidationText", type="String", defaultValue="",flags = 1,facets=@Facet(name="BFacets.MULTI_LINE" ,value="BBoolean.TRUE"))
})
@SuppressWarnings("unused")
public class BCustomSensorConfigComponent extends BComponent {

	
	//--------------------------------------------------------------------------
	// Properties
	//--------------------------------------------------------------------------

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "Enable"

  /**
   * Slot for the {@code Enable} property.
   * @see #getEnable
   * @see #setEnable
   */
  public static final Property Enable = newProperty(0, false, null);

  /**
   * Get the {@code Enable} property.
   * @see #Enable
   */
  public boolean getEnable() { return getBoolean(Enable); }

  /**
   * Set the {@code Enable} property.
   * @see #Enable
   */
  public void setEnable(boolean v) { setBoolean(Enable, v, null); }

  //endregion Property "Enable"

  //region Property "CustomSensorConfigData"

  /**
   * Slot for the {@code CustomSensorConfigData} property.
   * @see #getCustomSensorConfigData
   * @see #setCustomSensorConfigData
   */
  public static final Property CustomSensorConfigData = newProperty(0, new BCustomSensorConfig(), null);

  /**
   * Get the {@code CustomSensorConfigData} property.
   * @see #CustomSensorConfigData
   */
  public BCustomSensorConfig getCustomSensorConfigData() { return (BCustomSensorConfig)get(CustomSensorConfigData); }

  /**
   * Set the {@code CustomSensorConfigData} property.
   * @see #CustomSensorConfigData
   */
  public void setCustomSensorConfigData(BCustomSensorConfig v) { set(CustomSensorConfigData, v, null); }

  //endregion Property "CustomSensorConfigData"

  //region Property "ValidationText"

  /**
   * Slot for the {@code ValidationText} property.
   * @see #getValidationText
   * @see #setValidationText
   */
  public static final Property ValidationText = newProperty(1, "", BFacets.make(BFacets.MULTI_LINE, BBoolean.TRUE));

  /**
   * Get the {@code ValidationText} property.
   * @see #ValidationText
   */
  public String getValidationText() { return getString(ValidationText); }

  /**
   * Set the {@code ValidationText} property.
   * @see #ValidationText
   */
  public void setValidationText(String v) { setString(ValidationText, v,null); }

  //endregion Property "ValidationText"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  
  /**
   * @return a new custom sensor config component with the specified sensor index
   */
  
  protected static BCustomSensorConfigComponent makeCustomSensorConfigComponent (int  sensorIndex)
  {
	  // Every call builds a fresh component, so each of the ten default slots in the details
	  // component owns its own config instance rather than sharing one.
	  BCustomSensorConfigComponent customSensorConfigComponent = new BCustomSensorConfigComponent();
	  // The sensor index is the only value that sets one custom sensor apart from another, and
	  // getCustomSensorConfigFromId matches on it later.
	  customSensorConfigComponent.getCustomSensorConfigData().setSensorIndex(sensorIndex);
	  
	  return customSensorConfigComponent;
  }
  
  // TYPE is loaded after makeCustomSensorConfigComponent is declared, but static methods do not
  // depend on field order, so the factory can run before TYPE is set.
  public static final Type TYPE = Sys.loadType(BCustomSensorConfigComponent.class);
  
  
  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
	/**
	 * A string representation of the class name to append in every logging message for this class,to differentiate the messages of one class from other  when both classes are logging to the same logger.
	 */
	private static final String LOG_CLASS_PREFIX = "B" + BCustomSensorConfigComponent.TYPE.getTypeName();
	
	/**
	 * This logger is used for the server side immediate mode logic traces.
	 */
	private static final Logger IMMEDIATE_MODE_LOGGER = Logger.getLogger("honIrmConfig.immediatemode");
	  
	  @Override
	  public void changed(Property property, Context context) {
		  // Each message is tagged with the class and thread name so that traces from this class
		  // can be told apart in the shared loggers.
		  final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".changed:{" + Thread.currentThread().getName() + "}'";
		  
		  // Changes are ignored outside a running station, during startup, and while the component
		  // is being decoded from storage, so loading a saved station never resends configuration.
		  if( !Sys.isStation() || !Sys.atSteadyState() || (context == Context.decoding) ) {
	    	  return;
	    	 }
		  super.changed(property, context);
		  
		  // A value learned from the controller already matches the device, so sending it back as
		  // a modification would only echo it; the change is logged and dropped.
		  if( context == BIrmControlManager.learnFromControllerContext )
		  {
			 IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format(" {0}:{1} Returning from the context is learn from controller ",LOG_MSG_PREFIX,property.getName()));
			 return;
		  }
		// Only a change to the Enable property triggers validation and a write; edits to the
		// config data alone are not sent until Enable is set again.
		if (property.equals(Enable)) {
			/*
			  * Send the modification only when the custom sensor config is
			  * disabled OR enabled with valid config data
			  */
			StringBuilder invalidScheduleMsgs = getCustomSensorConfigData().validateCustomSensorConfig();
			// The validation text is refreshed before the write decision, so the UI shows the
			// current errors even when the write is skipped.
			getCustomSensorConfigData().setTextAfterValidationOnCustomSensor(invalidScheduleMsgs);
			// A disable is always sent, whatever the data holds; an enable is sent only with an
			// empty error list, so invalid data never reaches the controller as active.
			if((getEnable() && invalidScheduleMsgs.length() == 0)||!getEnable() ){

				// This runs before updateCharacteristicInUI, so the function blocks are
				// reconfigured against the enable state that was just sent.
				sendModificationForCustomSensor();
			}
			else 
			{
				IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format(" {0}:{1} Custom sensor config not written because its not enabled OR there were config errors",
						  																								LOG_MSG_PREFIX,property.getName()));
			}
			/*
			 * Below method is used to update the FB characteristic according to sensor type
			 * at UI side
			 */
			updateCharacteristicInUI();
	  }
	}
    
	/**
	 * method to send the modified notification for Custom sensor context type
	 */
	private void sendModificationForCustomSensor()
	{
		// The expected layout is control manager, then the details component, then this component.
		// If the grandparent is any other type, nothing is sent and no error is raised.
		BComplex ctrlManager = getParent().getParent();
		
		if (ctrlManager instanceof BIrmControlManager) {
		
			BIrmControlManager controlManager = (BIrmControlManager)ctrlManager;
		
			// The custom sensor modification flag lets the control manager handle this change
			// apart from other program edits.
			controlManager.changed(controlManager.getProgram(),BIrmControlManager.customSensorConfigDetails, new NanoModifiedContext(NanoModifiedFlags.CUSTOM_SENSOR_CONFIGURATION));
		}
	}
	
	/**
	 * Method used to update the characteristic of FB connected to sensor at UI side 
	 * according to sensor type and other FB connected to sensor
	 */
	protected void updateCharacteristicInUI()
	{
		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".updateCharacteristicInUI:{" + Thread.currentThread().getName() + "}'";
		// The builder stays null unless a terminals folder is found, and populateTheErrorMessages
		// is reached only after it has been assigned.
		StringBuilder sensorAlreadyUsedForIO = null;
		/*
		 * Return from here when there is no parent custom sensor config details
		 */
		BComplex customSensorConfigDetailsCmp = getParent();
		// A detached component has no parent, and the getParent().getParent() call below would
		// fail on it, so it returns early.
		if(null == customSensorConfigDetailsCmp)
		{
			IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Retuning from the customer sensor details were not present ",
					  																				  LOG_MSG_PREFIX ));
			return;
		}
		
		BComplex ctrlManager = getParent().getParent();
		
		if (ctrlManager instanceof BIrmControlManager) {
			
			BIrmProgram irmProgram = ((BIrmControlManager)ctrlManager).getProgram();
			/*
			 * Get all folders of IRM Program
			 */
			BINanoControl[] irmProgramChildren =   (BINanoControl[]) irmProgram.getChildren(BINanoControl.class);
			/*Iterate through all the folder */
			for (int i = 0; i < irmProgramChildren.length; i++) {
				
				BINanoControl irmProgramChild = irmProgramChildren[i];
				/*
				 * Only the terminals folders are handled
				 */
				if (NanoFolderType.getFolderType(irmProgramChild) == NanoFolderType.TERMINALS) {
					// A new builder is made for each terminals folder, so each folder reports only
					// its own conflicts in a separate message box.
					sensorAlreadyUsedForIO = new StringBuilder();
					BIrmFolder onBoardIoFolder = (BIrmFolder) irmProgramChild;
					/*
					 * Get all Function blocks under that folder type
					 */
					BNanoFunctionBlock[] functionBlocks = (BNanoFunctionBlock[]) onBoardIoFolder
							.getChildren(BNanoFunctionBlock.class);
					// Each matching block appends to the shared builder when this sensor clashes
					// with an IO use it already has.
					for (BNanoFunctionBlock fb : functionBlocks) {
						/*
						 * Configure the characteristic only for FB type ids 257 and 253
						 */
						if(fb.nx().getNanoFBType().getTypeId() == 257 || fb.nx().getNanoFBType().getTypeId()  == 253)
						{
							fb.configureCharacteristicForCustomSensor(this,sensorAlreadyUsedForIO);
						}
					}
					// This is called once per terminals folder, after all of that folder's blocks
					// have been checked, so conflicts are grouped into one message.
					populateTheErrorMessages(sensorAlreadyUsedForIO);
				}
			}
		}
	}
	
	/**
	 * Method to show the error message when the sensor is already used for IO
	 * @param sensorAlreadyUsedForIO
	 */
	private void populateTheErrorMessages(StringBuilder sensorAlreadyUsedForIO)
	{
		// The cast is unchecked; this method is only reached from updateCharacteristicInUI after
		// the grandparent passed the BIrmControlManager check.
		BIrmControlManager controlManager = (BIrmControlManager)getParent().getParent();
		  // An empty builder means no conflict, so no message box is shown.
		  if (!sensorAlreadyUsedForIO.toString().isEmpty())
		  {
			  IrmProgramException irmException = new IrmProgramException(NanoError.SENSOR_ALREADY_USED_FOR_IO,"",new Object[] { sensorAlreadyUsedForIO.toString() });
			  controlManager.getProgram().messageBox(irmException);
			  LOG.log(Level.FINEST,irmException.getMessage());
		  }
	}
	
       /**
	   * Subscribe to the property changes of BIrmProgram.
	   */
	@Override
	public void subscribed()
	{
		// If no program is found, for example while the component is not yet placed under one, the
		// subscription is skipped without error.
		BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
		if(null != irmProgram)
		{
			irmProgram.addSubscriptionForIrmProgram(this);
		}
	}
	
	/**
	 * Unsubscribe from the property changes of BIrmProgram.
	 */
	@Override
	public void unsubscribed()
	{
	    // Lookup mirrors subscribed(); if the program cannot be found at this point, no removal is
	    // attempted.
	    BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
	    if(null != irmProgram)
	    {
	    	irmProgram.removeTheSubscriptionOnIrmProgram(this);
	    }
	}
}
