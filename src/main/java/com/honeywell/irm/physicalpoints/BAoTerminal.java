package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.manager.AutomaticProperties;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWsAnnotation;

/**
 * Hardware analog-output terminal. Its characteristic picks the output signal range, and changing
 * the pin or the characteristic triggers hardware-compatibility checks through the control
 * manager.
 */
@NiagaraType
@NiagaraActions(
  {
    // The action slots are declared here; the actions' behaviour comes from the superclass.
    @NiagaraAction( name = "setParametersToDefault" ),
    @NiagaraAction( name = "resetOverrides" )
  }
)
@NiagaraProperties(
  {
    // Overrides the inherited execution slot with flags 15 and a default of 0.
    @NiagaraProperty( name = "execution" , type = "baja:Integer" , defaultValue = "BInteger.make(0)" , flags = 15 , override = true ),
    @NiagaraProperty( name = "icon" , type = "baja:Icon" , defaultValue = "BIcon.make(BFbFactory.ICONS + \"modulating_output.png\")" , flags = 7 ),
    @NiagaraProperty(
      name = "wsAnnotation",
      override = true,
      type = "BWsAnnotation",
      flags = 5,
      defaultValue = "BWsAnnotation.make(0, 0, WS_WIDTH, WS_HEIGHT)"
    ),
    @NiagaraProperty( name = "fbType" , type = "baja:Integer" , defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 259)" , flags = 5 ),
    @NiagaraProperty( name = "fperm" , type = "baja:Integer" , defaultValue = "BInteger.make(16)" , flags = 5 ),
    @NiagaraProperty( name = "In", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435466 ),
    @NiagaraProperty( name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723 ),
    @NiagaraProperty(
        name = "characteristic",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"range=E:{"
            + "Unused=0,\""
            + " + SlotPath.escape(\"Direct 0..10 Volt\") + \"=1,\""
            + " + SlotPath.escape(\"Direct 1..10 Volt\") + \"=2,\""
            + " + SlotPath.escape(\"Direct 2..10 Volt\") + \"=3,\""
            + " + SlotPath.escape(\"Reverse 0..10 Volt\") + \"=4,\""
            + " + SlotPath.escape(\"Reverse 1..10 Volt\") + \"=5,\""
            + " + SlotPath.escape(\"Reverse 2..10 Volt\") + \"=6,\""
            + " + SlotPath.escape(\"4-20mAmp\") + \"=7"
            + "}|default=e:0\")",
        facets = { @Facet( name = "\"opt\"" , value = "\"0mds\"" ) }
    ),
    @NiagaraProperty( name = "pin" , type = "baja:Enum" , defaultValue = "BDynamicEnum.DEFAULT" , flags = 8 )
  }
)
public class BAoTerminal extends BIOTerminalWithPin {

  // These sizes feed the default wsAnnotation, making the block 16 by 8 on the wire sheet.
  private static final int WS_WIDTH = 16;
  private static final int WS_HEIGHT = 8;

  // Does nothing itself; every slot default comes from the static Property definitions.
  public BAoTerminal()
  {
  }

  // --------------------------------------------------------------------
  // Properties
  // --------------------------------------------------------------------
/* ########## BEGIN PROPERTIES ########## */


  /**
   * Slot for the {@code execution} property.
   */
  public static final Property execution = newProperty( 15, BInteger.make(0).getInt(), null );

  /**
   * Slot for the {@code icon} property.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty( 7, BIcon.make("module://honIrmControl/res/modulating_output.png"), null );
  // The icon is a fixed module resource, matching the path in the annotation.
  public BIcon getIcon() { return (BIcon)get( icon ); }
  public void setIcon(BIcon v) { set( icon, v, null ); }

  /**
   * Slot for the {@code wsAnnotation} property.
   */
  public static final Property wsAnnotation = newProperty( 5, BWsAnnotation.make(0, 0, WS_WIDTH, WS_HEIGHT), null );

  /**
   * Slot for the {@code fbType} property.
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty( 5, BInteger.make(13107459).getInt(), null );
  // The upper 16 bits hold the family id and the lower 16 bits hold 259. For example, 13107459 is
  // 13107200 plus 259.
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  /**
   * Slot for the {@code fperm} property.
   * @see #getFperm
   * @see #setFperm
   */
  public static final Property fperm = newProperty( 5, BInteger.make(16).getInt(), null );
  // This fperm default matches the one on the actuator feedback block.
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  /**
   * Slot for the {@code In} property.
   * @see #getIn
   * @see #setIn
   */
  public static final Property In = newProperty( 268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null );
  // Starts with null status, so an unlinked input reads as having no value.
  public BStatusNumeric getIn() { return (BStatusNumeric)get( In ); }
  public void setIn(BStatusNumeric v) { set( In, v, null );  }

  /**
   * Slot for the {@code Out} property.
   * @see #getOut
   * @see #setOut
   */
  public static final Property Out = newProperty( 268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null );
  // Starts with null status until a value is written.
  public BStatusNumeric getOut() { return (BStatusNumeric)get( Out ); }
  public void setOut(BStatusNumeric v) { set( Out, v, null );  }

  /**
   * Slot for the {@code characteristic} property.
   * @see #getCharacteristic
   * @see #setCharacteristic
   */
  public static final Property characteristic = newProperty( 0,
                                                  BIrmParameter.tryMake( "range=E:{"
                                                                                  + "Unused=0,"
                                                                                  + SlotPath.escape( "Direct 0..10 Volt" ) + "=1,"
                                                                                  + SlotPath.escape( "Direct 1..10 Volt" ) + "=2,"
                                                                                  + SlotPath.escape( "Direct 2..10 Volt" ) + "=3,"
                                                                                  + SlotPath.escape( "Reverse 0..10 Volt" ) + "=4,"
                                                                                  + SlotPath.escape( "Reverse 1..10 Volt" ) + "=5,"
                                                                                  + SlotPath.escape( "Reverse 2..10 Volt" ) + "=6,"
                                                                                  + SlotPath.escape( "4-20mAmp" ) + "=7"
                                                                  + "}|default=e:0" ),
                                                  BFacets.make( "opt", "0mds" ) );
  // Labels are passed through SlotPath.escape, so spaces and dots in names such as "Direct 0..10
  // Volt" can act as enum tags. Ordinal 0 ("Unused") is the default, and code elsewhere looks up
  // that tag by name.
  @Override
  public BIrmParameter getCharacteristic() { return (BIrmParameter)get( characteristic ); }
  public void setCharacteristic(BIrmParameter v) { set( characteristic, v, null ); }

  /**
   * Slot for the {@code pin} property.
   * @see #getPin
   * @see #setPin
   */
  public static final Property pin = newProperty( 8, BDynamicEnum.DEFAULT, null );
  // Starts as the empty dynamic enum, so the terminal is unassigned until a pin is chosen.
  public BEnum getPin() { return (BEnum)get( pin ); }
  public void setPin(BEnum v) { set( pin, v, null ); }

/* ########## END PROPERTIES ########## */


/* ########## BEGIN ACTIONS ########## */

  /**
   * Slot for the {@code setParametersToDefault} action.
   * @see #setParametersToDefault()
   */
  public static final Action setParametersToDefault = newAction( 0, null );

  /** Invoke the {@code setParametersToDefault} action. */
  public void setParametersToDefault() { invoke( setParametersToDefault, null, null ); }


  /**
   * Slot for the {@code resetOverrides} action.
   * @see #resetOverrides()
   */
  public static final Action resetOverrides = newAction( 0, null );

  /** Invoke the {@code resetOverrides} action. */
  public void resetOverrides() { invoke( resetOverrides, null, null ); }

/* ########## END ACTIONS ########## */


  // --------------------------------------------------------------------
  //  Type
  // --------------------------------------------------------------------

  @Override
  public Type getType() { return TYPE; }
  // UNUSED must match the first tag in the characteristic range exactly, because it is looked up
  // by name.
  public static final Type TYPE = Sys.loadType(BAoTerminal.class);
  private static final String MINUS_ONE_CHAR = "-1";
  private static final String UNUSED = "Unused";




  /**
   * Reacts to changes of the pin, annotation and characteristic properties
   * while running in a station, ignoring changes made during decoding.
   */
  @Override
  public void changed( Property prop, Context cx )
  {
    // Acts only inside a running station. Changes that arrive while decoding are skipped, so
    // loading a saved station does not redo side effects.
    if( Sys.isStation() && ((null==cx) || (cx!=Context.decoding)))
    {
      // The pin count bookkeeping runs before the isRunning check, so it also happens while the
      // component is not yet running.
      if(prop.equals(pin) && prop.getName().equals(pin.getName()))
      {
        incrementDecrementFBCountBasedOnTerminalAssignment();
      }

      // Everything after this point needs a started component.
      if(!isRunning()) { return; }

      // The slot name is compared in escaped form, because the annotation property is stored under
      // its escaped name.
      if(prop.getName().equals(SlotPath.escape(AutomaticProperties.ANNOTATION.getText())))
      {
        getIoComponentUpdateUtil().updateAnnotationInIOFunctionBlockDetails();
      }

     // We will allow hardware change pin only when terminal is unassigned
      if(!prop.equals(pin) && isTerminalUnassigned())
      {
        // While no pin is assigned, only pin changes go on, so an unassigned terminal never pushes
        // characteristic changes to the hardware.
        return;
      }
      if(!isTerminalUnassigned())
      {
        // The superclass handling only runs for an assigned terminal.
        super.changed(prop, cx);
      }

      if( prop.equals( characteristic) )
      {
        /**
         * check for hardware compliance
         */
        checkHardwareTerminals( prop );
        // Status and fault cause are refreshed after the compatibility check, so they reflect its
        // result.
        updateStatusAndFaultCauseForTerminalFunctionBlocks();

       /**
        * Update the characteristic in the IO function block details unless
        * the change came from the terminal view
        */
        if(null==cx || !cx.equals(BIrmControlManager.terminalViewContext))
        {
          // A change that came from the terminal view is not written back here, which avoids an
          // update loop.
          getIoComponentUpdateUtil().updateInCharacteristicInIOFunctionBlockDetails();
        }

      }
      if(prop.equals(pin))
      {
        // This runs last, after the characteristic handling, for both assigned and unassigned
        // terminals.
        performPinChangedOperations( prop, cx );
      }
    }
  }

  // Fixes the characteristic before the superclass starts descendants, so they never see a value
  // of -1.
  @Override
  public void descendantsStarted() throws Exception
  {
    // This must run before super, because the superclass may read the characteristic.
    handleTheFCUTemplateDragAndDropIssueWithCharacteristic();
    super.descendantsStarted();
  }



  /**
   * Function for handling the situations, where the
   * drag and drop from the IRM FCU Template during the creation of the Hardware AO FB with
   * the characteristic values as -1 issue and reseting it to Unused value in that case
   */
   private void handleTheFCUTemplateDragAndDropIssueWithCharacteristic()
   {
      // A parameter that prints as "-1" has no valid selection, so it is reset to the Unused
      // ordinal.
      if(getCharacteristicParameter().toString().equals(MINUS_ONE_CHAR))
      {
        // The display name, escaped, is used as the name of the child property that holds the
        // value.
        String sourceInCharProp =SlotPath.escape(getCharacteristicParameter().getDisplayName(null));
        if(null!=sourceInCharProp)
        {
          Property inCharacteristicParProp = getCharacteristicParameter().getProperty(sourceInCharProp);
          if(null!=inCharacteristicParProp)
          {
            // The new value keeps the same enum range, so only the ordinal changes.
            getCharacteristicParameter().set(
                inCharacteristicParProp,
                BDynamicEnum.make(getEnumRangeForInCharacteristic().get(UNUSED).getOrdinal(),
                               getEnumRangeForInCharacteristic()));
          }
        }
      }
   }

  // Returns false when there is no control manager. It returns true without checking when the
  // property is something other than characteristic or pin. A null prop still runs the check, with
  // its flag argument set to false.
  protected boolean checkHardwareTerminals( Property prop )
  {
    // The compatibility flag is reset before every check, so an old result never lingers.
    BIrmControlManager manager = nx().getControlManager();
    if ( manager == null )
    {
      return false;
    }

    // Reset the hardware compatibility status
    manager.resetHwCompatibility();

    // If the property is not null and not the properties - characteristic or pin then return
    if ( null != prop && !prop.equals( characteristic ) && !prop.equals( pin ) ) return true;
    // Now call the manager common function for the checking the hardware terminals
    return manager.checkHardwareTerminalOnChangeOfSelection( this, HardwareFunctionBlock.ID_TERMINAL_AO,
        getCharacteristic(), false, prop != null, "AnalogOutput", getCharacteristic().toString() );
  }


  /**
   * This is a common method to return the Enum Range for the
   * inCharacteristic Properties across the Input IO function Blocks
   */
  public BEnumRange getEnumRangeForInCharacteristic()
  {
    // The range comes from the "range" value facet. Any other facet type there makes the cast
    // fail.
    BFacets uiValueFacets = getCharacteristic().getValueFacets();
    return ( (BEnumRange) uiValueFacets.get("range"));
  }

  /**
   * This is a common method to return the Parameter which implements the
   * IRMParameter rather than IRMPropertyPart Interface
   */
  public BIrmParameter getCharacteristicParameter()
  {
    // This simply returns the characteristic.
    return getCharacteristic();
  }

  /**
   * This is a common method to return the In Property, The sub classes does have a specific working
   * with their own in property, to avoid the function override for each sub class we have readed this
   * common method to return the specific sub class in property
   *
   * @return - The specific Input Property
   */
  public Property getInProperty()
  {
    // Subclasses override this to expose their own input slot.
    return In;
  }

  /**
   * This is a common method to return the InCharacteristic property value
   * , The sub classes does have a specific working with their own in Characteristic property, to avoid the
   * function override for each sub class we have readed this common method to return the specific sub class
   * InCharacteristic property
   */
  public Property getInCharacteristicProperty()
  {
    // Subclasses override this to expose their own characteristic slot.
    return characteristic;
  }

  /**
   * This method updates the terminalFB with valid characteristic Value
   * First Get the EnumRange of inCharacteristic, Then get the ordinal for the given enum by passing the
   * Enum as String and then set the how incharacteristic Proerty
   *
   * @param expectedInType - The Expected InType
   * @param expectedCharacteristic - The Expected IncharaCteristic for the terminal to Update
   */
  public void updateTerminalFBWithValidCharacteristic(String expectedInType,
                                                     String expectedCharacteristic)
  {
    // A null characteristic leaves the value unchanged. expectedInType is not used.
    if (null != expectedCharacteristic)
    {
      // The given name is escaped before lookup so it matches the escaped range tags. A name that
      // is not in the range will fail at getOrdinal.
      BIrmParameter charPar = getCharacteristic();
      BEnumRange enumRange = getEnumRangeForInCharacteristic();
      charPar.set("Characteristic",
          BDynamicEnum.make(enumRange.get(SlotPath.escape(expectedCharacteristic))
              .getOrdinal(), enumRange));
    }
  }
  /**
   * This is the method which defines the terminal type, value is '5'
   * @return - The hardware terminal type
   */
  public int getTerminalType()
  {
    // These fixed codes identify an AO terminal: terminal type 5, signal type 1, direction 2.
    return 5;
  }
  /**
   * This is the method used to get the signal type of the Hardware AO terminal Function Block
   *
   * @return - Signal Type
   */
  public int getSignalType()
  {
    return 1;
  }

  /**
   * This is the method used to get the signal direction type
   *
   * @return - Signal Direction Type
   */
  public int getSignalDirectionType()
  {
    return 2;
  }

}
