package com.honeywell.irm.gui;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Nano function block type for a boolean output point. The annotation block describes the slots,
 * and the slot constants below must carry the same flags, defaults and facets. If an annotation is
 * edited without the matching constant (or the reverse), the declared and runtime slots drift
 * apart.
 */
@NiagaraType
@NiagaraActions(
{
  // Both actions are declared with flags 0 and no argument. The invoke wrappers below pass null
  // arguments, so adding a parameter here means changing those wrappers too.
  @NiagaraAction(
    name = "setParametersToDefault"
  ),
  @NiagaraAction(
    name = "resetOverrides"
  )

}
)
@NiagaraProperties(
{
  // The icon annotation builds its path from BFbFactory.ICONS, while the icon slot below uses a
  // literal module path. Keep the two pointing at the same file when either changes.
  @NiagaraProperty(
    name = "icon", 
    type = "baja:Icon", 
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_boolean.png\")",
    flags=7
  ),
  @NiagaraProperty(
    name = "fbType", 
    type = "baja:Integer", 
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 105)",
    flags=5
  ),
  @NiagaraProperty(
    name = "fperm", 
    type = "baja:Integer", 
    defaultValue = "BInteger.make(1)",
    flags=5
  ),
  @NiagaraProperty(
    name = "Out", 
    type = "baja:StatusNumeric", 
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags=268435715
  ),
  @NiagaraProperty(
    name = "ComStatus", 
    type = "baja:StatusEnum", 
    defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{\"Normal\",\"Failure\"})), BStatus.nullStatus)",
    flags=268435723
  ),
  @NiagaraProperty(
    name = "Display", 
    type = "baja:StatusEnum", 
    defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{\"Hide\",\"Display\"})), BStatus.nullStatus)",
    flags=268435466
  ),
  @NiagaraProperty(
    name = "PVID", 
    type = "honIrmConfig:IrmParameter", 
    defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:32767|default=i:0\")",
    flags=0, 
    facets={@Facet(name="\"opt\"",value="\"0ds\"")} 
  ),
  @NiagaraProperty(
    name = "DisplayPar", 
    type = "honIrmConfig:IrmParameter", 
    defaultValue = "BIrmParameter.tryMake(\"range=E:{Hide=0,Display=1}|default=e:1\")",
    flags=0, 
    facets={@Facet(name="\"opt\"",value="\"1ds\"")} 
  ),
  @NiagaraProperty(
    name = "FailureDetection", 
    type = "honIrmConfig:IrmParameter", 
    defaultValue = "BIrmParameter.tryMake(\"range=E:{Disable=0,Enable=1}|default=e:0\")",
    flags=0, 
    facets={@Facet(name="\"opt\"",value="\"2ds\"")} 
  ),
  @NiagaraProperty(
    name = "UpdateInterval", 
    type = "honIrmConfig:IrmParameter", 
    defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:3600|default=i:0\")",
    flags=0, 
    facets={@Facet(name="\"opt\"",value="\"3ds\"")} 
  )

}
)
public class BGuiBooleanOutput
  extends BNanoFunctionBlock
{


////////////////////////////////////////////////////////////////
// Property "icon"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the icon property.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_boolean.png"), null);

  /**
   * Get the icon property.
   * @see #icon
   */
  public BIcon getIcon() { return (BIcon)get( icon ); }
  
  /**
   * Set the icon property.
   * @see #icon
   */
  public void setIcon( BIcon v ) { set( icon, v, null ); }



////////////////////////////////////////////////////////////////
// Property "fbType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the fbType property.
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty(5, 
                                                    BInteger.make(13107305).getInt(), 
                                                    null);

  /**
   * Get the fbType property.
   * @see #fbType
   */
  public int getFbType() { return getInt( fbType ); }
  
  /**
   * Set the fbType property.
   * @see #fbType
   */
  public void setFbType( int v ) { setInt( fbType, v, null ); }

  
////////////////////////////////////////////////////////////////
// Property "fperm"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the fperm property.
   * @see #getFperm
   * @see #setFperm
   */
  public static final Property fperm = newProperty(5, 
                                                   BInteger.make(1).getInt(), 
                                                   null);

  /**
   * Get the fperm property.
   * @see #fperm
   */
  public int getFperm() { return getInt( fperm ); }
  
  /**
   * Set the fperm property.
   * @see #fperm
   */
  public void setFperm( int v ) { setInt( fperm, v, null ); }
  
////////////////////////////////////////////////////////////////
// Property "Out"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the Out property.
   * @see #getOut
   * @see #setOut
   */
  public static final Property Out = newProperty(268435715, 
                                                 new BStatusNumeric(0.0, BStatus.nullStatus), 
                                                 null);
  
  /**
   * Get the Out property.
   * @see #Out
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get( Out ); }
  
  /**
   * Set the Out property.
   * @see #Out
   */
  public void setOut( BStatusNumeric v ) { set( Out, v, null ); }  
  
////////////////////////////////////////////////////////////////
// Property "ComStatus"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the ComStatus property.
   * @see #getComStatus
   * @see #setComStatus
   */
  public static final Property ComStatus = newProperty(268435723, 
                                                                    new BStatusEnum(BDynamicEnum.make(0,
                                                                                                      BEnumRange.make(new int[]{0,1},
                                                                                                                      new String[]{"Normal","Failure"})),
                                                                                    BStatus.nullStatus), 
                                                                    null);
  
  /**
   * Get the ComStatus property.
   * @see #ComStatus
   */
  public BStatusEnum getComStatus() { return (BStatusEnum)get( ComStatus ); }
  
  /**
   * Set the ComStatus property.
   * @see #ComStatus
   */
  public void setComStatus( BStatusEnum v ) { set( ComStatus, v, null ); }
  
  
  
////////////////////////////////////////////////////////////////
// Property "Display"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the Display property.
   * @see #getDisplay
   * @see #setDisplay
   */
  public static final Property Display = newProperty(268435466, 
                                                                    new BStatusEnum(BDynamicEnum.make(0,
                                                                                                      BEnumRange.make(new int[]{0,1},
                                                                                                                      new String[]{"Hide","Display"})),
                                                                                    BStatus.nullStatus), 
                                                                    null);
  
  /**
   * Get the Display property.
   * @see #Display
   */
  public BStatusEnum getDisplay() { return (BStatusEnum)get( Display ); }
  
  /**
   * Set the Display property.
   * @see #Display
   */
  public void setDisplay( BStatusEnum v ) { set( Display, v, null ); }
  


  ////////////////////////////////////////////////////////////////
  // Configurable Properties
  ////////////////////////////////////////////////////////////////
  public static final Property PVID = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:32767|default=i:0"), BFacets.make("opt","0ds"));

  /**
   * Get the PVID property.
   * @see #PVID
   */
  public BIrmParameter getPVID() { return (BIrmParameter)get( PVID ); }
  
  /**
   * Set the PVID property.
   * @see #PVID
   */
  public void setPVID( BIrmParameter v ) { set( PVID, v, null ); }  
  
  
  // DisplayPar defaults to 1 (Display), while the Display status slot starts at ordinal 0 (Hide).
  // The parameter default and the initial status value are therefore not the same state. The opt
  // facet "1ds" follows PVID's "0ds", and the leading digit increases by one per configurable
  // parameter in declaration order.
  public static final Property DisplayPar = newProperty(0, BIrmParameter.tryMake("range=E:{Hide=0,Display=1}|default=e:1"), BFacets.make("opt","1ds"));

  /**
   * Get the DisplayPar property.
   * @see #DisplayPar
   */
  public BIrmParameter getDisplayPar() { return (BIrmParameter)get( DisplayPar ); }
  
  /**
   * Set the DisplayPar property.
   * @see #DisplayPar
   */
  public void setDisplayPar( BIrmParameter v ) { set( DisplayPar, v, null ); }  
  
  
  // FailureDetection is a two-value enum (Disable=0, Enable=1) that defaults to 0, so detection
  // starts off. The facet "2ds" keeps this parameter third in the opt sequence; inserting a
  // parameter before it means renumbering the later facets.
  public static final Property FailureDetection = newProperty(0, BIrmParameter.tryMake("range=E:{Disable=0,Enable=1}|default=e:0"), BFacets.make("opt","2ds"));

  /**
   * Get the FailureDetection property.
   * @see #FailureDetection
   */
  public BIrmParameter getFailureDetection() { return (BIrmParameter)get( FailureDetection ); }
  
  
  /**
   * Set the FailureDetection property.
   * @see #FailureDetection
   */
  public void setFailureDetection( BIrmParameter v ) { set( FailureDetection, v, null ); }  
   
  
  // UpdateInterval accepts integers from 0 to 3600 and defaults to 0, the bottom of its range. Its
  // facet "3ds" is the last in this block's sequence, so a parameter added after it would take
  // "4ds".
  public static final Property UpdateInterval = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:3600|default=i:0"), BFacets.make("opt","3ds"));  
  
  /**
   * Get the UpdateInterval property.
   * @see #UpdateInterval
   */
  public BIrmParameter getUpdateInterval() { return (BIrmParameter)get( UpdateInterval ); }
  
  
  /**
   * Set the UpdateInterval property.
   * @see #UpdateInterval
   */
  public void setUpdateInterval( BIrmParameter v ) { set( UpdateInterval, v, null ); }  
  
  
  
////////////////////////////////////////////////////////////////
// Action "setParametersToDefault"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the setParametersToDefault action.
   * @see #setParametersToDefault()
   */
  public static final Action setParametersToDefault = newAction(0, null);
  
  /**
   * Invoke the setParametersToDefault action.
   * @see #setParametersToDefault
   */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }
  

////////////////////////////////////////////////////////////////
// Action "resetOverrides"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the resetOverrides action.
   * @see #resetOverrides()
   */
  public static final Action resetOverrides = newAction(0, null);
  
  /**
   * Invoke the resetOverrides action.
   * @see #resetOverrides
   */
  public void resetOverrides() { invoke(resetOverrides, null, null); }  
  
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
   
   @Override public Type getType() { return TYPE; }
   // TYPE is loaded from this class. getType returns it, so every instance reports this registered
   // type.
   public static final Type TYPE = Sys.loadType(BGuiBooleanOutput.class);
 }
