package com.honeywell.irm.datetime;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Function block that outputs parts of the current date and time,
 * each output in the format chosen by its format parameter.
 *
 */
//@formatter:off

@NiagaraType
@NiagaraAction(
  name = "setParametersToDefault"
)
@NiagaraProperties({
  // The annotations mirror the hand-written slots below and must be kept in step with them. The
  // fbType default combines the family id shifted left by 16 with the per-block id. The literal
  // 13107311 below is the expanded form of that expression, shown in hex as 00c8006f next to the
  // field. Both forms must give the same number.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_time.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | NanoFbFactory.NANO_CONTROL_TYPE_ID_CURRENT_DATE_TIME)",    //type id for Current DateTime
    flags = 5
  ),
  @NiagaraProperty(
    name = "fperm",
    type = "baja:Integer",
    defaultValue = "BInteger.make(1)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "Out1",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0)",
    flags = 268435723,
    facets = @Facet(name = "BFacets.PRECISION", value = "0")
  )
 ,
  @NiagaraProperty(
    name = "Out2",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0)",
    flags = 268435723,
    facets = @Facet(name = "BFacets.PRECISION", value = "0")
  )
  ,
  @NiagaraProperty(
    name = "Out3",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0)",
    flags = 268435723,
    facets = @Facet(name = "BFacets.PRECISION", value = "0")
  )
  ,
  @NiagaraProperty(
	//define parameter name here
    name = "FormatOut1",
    //defile parameter type here
    type = "honIrmConfig:IrmParameter",
    //defile default value here
    defaultValue = "BIrmParameter.tryMake(\"range=E:{\"+SlotPath.escape(\"Always 0\")+ \"=1,Second=2,Minute=3,\" + SlotPath.escape(\"Minute Second\") + \"=4,Hour=5,\" + SlotPath.escape(\"Hour Minute\") + \"=6,\" +SlotPath.escape(\"Hour Minute Second\") + \"=7,Day=8,Month=9,\" + SlotPath.escape(\"Month Day\") + \"=10,Year=11,\" + SlotPath.escape(\"Year Month\") + \"=12,\" + SlotPath.escape(\"Year Month Day\") + \"=13,\" + SlotPath.escape(\"Day of Year\") + \"=14,\"+ SlotPath.escape(\"Minutes since Midnight\")+\"=15,\" + SlotPath.escape(\"Week of year ISO 8601\")+\"=16,\"+ SlotPath.escape(\"Week of year US\")+\"=17,\" + SlotPath.escape(\"Day of week ISO 8601\")+\"=18,\" + SlotPath.escape(\"Day of Week US\")+\"=19,\" + SlotPath.escape(\"Daylight saving active\") +\"=20}?lexicon=s:honIrmControl|default=e:13\")",
	facets = {@Facet(name = "\"opt\"", value = "\"0ds\"")},
	flags = 0
  )
  ,
  @NiagaraProperty(
	//define parameter name here
    name = "FormatOut2",
    //defile parameter type here
    type = "honIrmConfig:IrmParameter",
    //defile default value here
    defaultValue = "BIrmParameter.tryMake(\"range=E:{\"+SlotPath.escape(\"Always 0\")+ \"=1,Second=2,Minute=3,\" + SlotPath.escape(\"Minute Second\") + \"=4,Hour=5,\" + SlotPath.escape(\"Hour Minute\") + \"=6,\" +SlotPath.escape(\"Hour Minute Second\") + \"=7,Day=8,Month=9,\" + SlotPath.escape(\"Month Day\") + \"=10,Year=11,\" + SlotPath.escape(\"Year Month\") + \"=12,\" + SlotPath.escape(\"Year Month Day\") + \"=13,\" + SlotPath.escape(\"Day of Year\") + \"=14,\"+ SlotPath.escape(\"Minutes since Midnight\")+\"=15,\" + SlotPath.escape(\"Week of year ISO 8601\")+\"=16,\"+ SlotPath.escape(\"Week of year US\")+\"=17,\" + SlotPath.escape(\"Day of week ISO 8601\")+\"=18,\" + SlotPath.escape(\"Day of Week US\")+\"=19,\" + SlotPath.escape(\"Daylight saving active\") +\"=20}?lexicon=s:honIrmControl|default=e:7\")",
	facets = {@Facet(name = "\"opt\"", value = "\"1ds\"")},
	flags = 0
  )
  ,
  @NiagaraProperty(
	//define parameter name here
    name = "FormatOut3",
    //defile parameter type here
    type = "honIrmConfig:IrmParameter",
    //defile default value here
    defaultValue = "BIrmParameter.tryMake(\"range=E:{\"+SlotPath.escape(\"Always 0\")+ \"=1,Second=2,Minute=3,\" + SlotPath.escape(\"Minute Second\") + \"=4,Hour=5,\" + SlotPath.escape(\"Hour Minute\") + \"=6,\" +SlotPath.escape(\"Hour Minute Second\") + \"=7,Day=8,Month=9,\" + SlotPath.escape(\"Month Day\") + \"=10,Year=11,\" + SlotPath.escape(\"Year Month\") + \"=12,\" + SlotPath.escape(\"Year Month Day\") + \"=13,\" + SlotPath.escape(\"Day of Year\") + \"=14,\"+ SlotPath.escape(\"Minutes since Midnight\")+\"=15,\" + SlotPath.escape(\"Week of year ISO 8601\")+\"=16,\"+ SlotPath.escape(\"Week of year US\")+\"=17,\" + SlotPath.escape(\"Day of week ISO 8601\")+\"=18,\" + SlotPath.escape(\"Day of Week US\")+\"=19,\" + SlotPath.escape(\"Daylight saving active\") +\"=20}?lexicon=s:honIrmControl|default=e:15\")",
	facets = {@Facet(name = "\"opt\"", value = "\"2ds\"")},
	flags = 0
  )
  ,
  @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
  )
}
)
//@formatter:on

// make this function block to nano function block
public class BCurrentDateTime
  extends BNanoFunctionBlock
{

  /**
   * The icon property for the function block
   * Type: {@link BIcon}
   * @return the icon property for the function block
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_time.png"), null);

  /**
   * Get the icon property of the function block
   * @return the icon property of the function block
   */
  public BIcon getIcon()
  {
    // The cast holds because the icon slot's default is a BIcon and setIcon only accepts BIcon.
    return (BIcon)get(icon);
  }


  /**
   * Set the icon property of the function block.
   * @param colorComponentIcon The icon property.
   */
  public void setIcon(BIcon colorComponentIcon)
  {
    set(icon, colorComponentIcon, null);
  }

	/*-
	 ------------------------------------------------------------
	 	111 = Current DateTime (00c8006f)
	 ------------------------------------------------------------
	 */
  /**
   * Slot for the {@code fbType} property.
   * FB specific type identifier
   * @see com.honeywell.irm.datetime.BCurrentDateTime#getFbType
   * @see com.honeywell.irm.datetime.BCurrentDateTime#setFbType
   */
  public static final Property fbType = newProperty(5,
     BInteger.make(13107311).getInt(), null);

  /**
   * Get the {@code fbType} property.
   * FB specific type identifier
   * @see com.honeywell.irm.datetime.BCurrentDateTime#fbType
   */
  public int getFbType() { return getInt(fbType); }

  /**
   * Set the {@code fbType} property.
   * FB specific type identifier
   * @see com.honeywell.irm.datetime.BCurrentDateTime#fbType
   */
  public void setFbType(int v) { setInt(fbType, v, null); }

	/*-
	 ------------------------------------------------------------
	 Frame Permission: Read Only
	 ------------------------------------------------------------
	 */
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

  /**
   * Get the {@code fperm} property.
   * Frame Permission, Read Only (dec: 1)
   * @see com.honeywell.irm.datetime.BCurrentDateTime#fperm
   */
  public int getFperm() { return getInt(fperm); }

  /**
   * Set the {@code fperm} property.
   * Frame Permission, Read Only (dec: 1)
   * @see com.honeywell.irm.datetime.BCurrentDateTime#fperm
   */
  public void setFperm(int v) { setInt(fperm, v, null); }

  /**
   * Slot for the {@code Out1} property.
   * O-Value, formatted by FormatOut1
   * @see com.honeywell.irm.datetime.BCurrentDateTime#getOut1
   * @see com.honeywell.irm.datetime.BCurrentDateTime#setOut1
   */
  public static final Property Out1 = newProperty(268435723,
    new BStatusNumeric(0), BFacets.make(BFacets.PRECISION, 0));

  /**
   * Get the {@code Out1} property.
   * O-Value, formatted by FormatOut1
   * @see com.honeywell.irm.datetime.BCurrentDateTime#Out1
   */
  public BStatusNumeric getOut1() { return (BStatusNumeric)get(Out1); }

  /**
   * Set the {@code Out1} property.
   * O-Value, formatted by FormatOut1
   * @see com.honeywell.irm.datetime.BCurrentDateTime#Out1
   */
  public void setOut1(BStatusNumeric v) { set(Out1, v, null); }

  /**
   * Slot for the {@code Out2} property.
   * O-Value, formatted by FormatOut2
   * @see com.honeywell.irm.datetime.BCurrentDateTime#getOut2
   * @see com.honeywell.irm.datetime.BCurrentDateTime#setOut2
   */
  public static final Property Out2 = newProperty(268435723,
    new BStatusNumeric(0), BFacets.make(BFacets.PRECISION, 0));

  /**
   * Get the {@code Out2} property.
   * O-Value, formatted by FormatOut2
   * @see com.honeywell.irm.datetime.BCurrentDateTime#Out2
   */
  public BStatusNumeric getOut2() { return (BStatusNumeric)get(Out2); }

  /**
   * Set the {@code Out2} property.
   * O-Value, formatted by FormatOut2
   * @see com.honeywell.irm.datetime.BCurrentDateTime#Out2
   */
  public void setOut2(BStatusNumeric v) { set(Out2, v, null); }

  /**
   * Slot for the {@code Out3} property.
   * O-Value, formatted by FormatOut3
   * @see com.honeywell.irm.datetime.BCurrentDateTime#getOut3
   * @see com.honeywell.irm.datetime.BCurrentDateTime#setOut3
   */
  public static final Property Out3 = newProperty(268435723,
    new BStatusNumeric(0), BFacets.make(BFacets.PRECISION, 0));

  /**
   * Get the {@code Out3} property.
   * O-Value, formatted by FormatOut3
   * @see com.honeywell.irm.datetime.BCurrentDateTime#Out3
   */
  public BStatusNumeric getOut3() { return (BStatusNumeric)get(Out3); }

  /**
   * Set the {@code Out3} property.
   * O-Value, formatted by FormatOut3
   * @see com.honeywell.irm.datetime.BCurrentDateTime#Out3
   */
  public void setOut3(BStatusNumeric v) { set(Out3, v, null); }

  /**
   * Slot for the {@code FormatOut1} property.
   * Format of Out1
   * @see com.honeywell.irm.datetime.BCurrentDateTime#getFormatOut1
   * @see com.honeywell.irm.datetime.BCurrentDateTime#setFormatOut1
   */
	//define the slot/component name which associate to this parameter
  public static final Property FormatOut1 = newProperty(0,
   BIrmParameter.tryMake("range=E:{"+SlotPath.escape("Always 0")+ "=1,Second=2,Minute=3," + SlotPath.escape("Minute Second") + "=4,Hour=5," + SlotPath.escape("Hour Minute") + "=6," +SlotPath.escape("Hour Minute Second") + "=7,Day=8,Month=9," + SlotPath.escape("Month Day") + "=10,Year=11," + SlotPath.escape("Year Month") + "=12," + SlotPath.escape("Year Month Day") + "=13," + SlotPath.escape("Day of Year") + "=14,"+ SlotPath.escape("Minutes since Midnight")+"=15," + SlotPath.escape("Week of year ISO 8601")+"=16,"+ SlotPath.escape("Week of year US")+"=17," + SlotPath.escape("Day of week ISO 8601")+"=18," + SlotPath.escape("Day of Week US")+"=19," + SlotPath.escape("Daylight saving active") +"=20}?lexicon=s:honIrmControl|default=e:13"), BFacets.make("opt","0ds"));  
   
  /**
   * Get the {@code FormatOut1} property.
   * Format of Out1
   * @see com.honeywell.irm.datetime.BCurrentDateTime#FormatOut1
   */
	//Please maintain Interface type getter/setter method for the parameter slot
  public BIrmParameter getFormatOut1() { return (BIrmParameter)get(FormatOut1); }

  /**
   * Set the {@code FormatOut1} property.
   * Format of Out1
   * @see com.honeywell.irm.datetime.BCurrentDateTime#FormatOut1
   */
	//Please maintain Interface type getter/setter method for the parameter slot
  public void setFormatOut1(BIrmParameter v) { set(FormatOut1, v, null); }

  /**
   * Slot for the {@code FormatOut2} property.
   * Format of Out2
   * @see com.honeywell.irm.datetime.BCurrentDateTime#getFormatOut2
   * @see com.honeywell.irm.datetime.BCurrentDateTime#setFormatOut2
   */
	//define the slot/component name which associate to this parameter
  public static final Property FormatOut2 = newProperty(0,
   BIrmParameter.tryMake("range=E:{" + SlotPath.escape("Always 0") + "=1,Second=2,Minute=3,"+ SlotPath.escape("Minute Second") + "=4,Hour=5," + SlotPath.escape("Hour Minute") + "=6," + SlotPath.escape("Hour Minute Second") + "=7,Day=8,Month=9," + SlotPath.escape("Month Day") + "=10,Year=11," + SlotPath.escape("Year Month") + "=12," + SlotPath.escape("Year Month Day") + "=13," + SlotPath.escape("Day of Year") + "=14,"+ SlotPath.escape("Minutes since Midnight")+"=15," + SlotPath.escape("Week of year ISO 8601")+"=16,"+ SlotPath.escape("Week of year US")+"=17," +  SlotPath.escape("Day of week ISO 8601")+"=18," + SlotPath.escape("Day of Week US")+"=19," + SlotPath.escape("Daylight saving active") +"=20}?lexicon=s:honIrmControl|default=e:7"), BFacets.make("opt","1ds")); 
   
  /**
   * Get the {@code FormatOut2} property.
   * Format of Out2
   * @see com.honeywell.irm.datetime.BCurrentDateTime#FormatOut2
   */
	//Please maintain Interface type getter/setter method for the parameter slot
  public BIrmParameter getFormatOut2() { return (BIrmParameter)get(FormatOut2); }

  /**
   * Set the {@code FormatOut2} property.
   * Format of Out2
   * @see com.honeywell.irm.datetime.BCurrentDateTime#FormatOut2
   */
	//Please maintain Interface type getter/setter method for the parameter slot
  public void setFormatOut2(BIrmParameter v) { set(FormatOut2, v, null); }

  /**
   * Slot for the {@code FormatOut3} property.
   * Format of Out3
   * @see com.honeywell.irm.datetime.BCurrentDateTime#getFormatOut3
   * @see com.honeywell.irm.datetime.BCurrentDateTime#setFormatOut3
   */
	//define the slot/component name which associate to this parameter
  public static final Property FormatOut3 = newProperty(0,
   BIrmParameter.tryMake("range=E:{"+ SlotPath.escape("Always 0") +"=1,Second=2,Minute=3,"+ SlotPath.escape("Minute Second") +"=4,Hour=5," + SlotPath.escape("Hour Minute") +"=6," +SlotPath.escape("Hour Minute Second") + "=7,Day=8,Month=9," + SlotPath.escape("Month Day") + "=10,Year=11," + SlotPath.escape("Year Month") + "=12," + SlotPath.escape("Year Month Day") + "=13," + SlotPath.escape("Day of Year") + "=14,"+ SlotPath.escape("Minutes since Midnight")+"=15," + SlotPath.escape("Week of year ISO 8601")+"=16,"+ SlotPath.escape("Week of year US")+"=17," + SlotPath.escape("Day of week ISO 8601")+"=18," + SlotPath.escape("Day of Week US")+"=19," + SlotPath.escape("Daylight saving active") +"=20}?lexicon=s:honIrmControl|default=e:15"), BFacets.make("opt","2ds"));
   
  /**
   * Get the {@code FormatOut3} property.
   * Format of Out3
   * @see com.honeywell.irm.datetime.BCurrentDateTime#FormatOut3
   */
	//Please maintain Interface type getter/setter method for the parameter slot
  public BIrmParameter getFormatOut3() { return (BIrmParameter)get(FormatOut3); }

  /**
   * Set the {@code FormatOut3} property.
   * Format of Out3
   * @see com.honeywell.irm.datetime.BCurrentDateTime#FormatOut3
   */
	//Please maintain Interface type getter/setter method for the parameter slot
  public void setFormatOut3(BIrmParameter v) { set(FormatOut3, v, null); }

  // Starts empty. The entries for Out1, Out2 and Out3 are added in started(), so they do not exist
  // until the component has started at least once.
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

  /**
   * Get the {@code outSave} property.
   * 
   * @see com.honeywell.irm.datetime.BCurrentDateTime#outSave
   */
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

  /**
   * Set the {@code outSave} property.
   * 
   * @see com.honeywell.irm.datetime.BCurrentDateTime#outSave
   */
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

  /**
   * Slot for the {@code setParametersToDefault} action.
   * @see com.honeywell.irm.datetime.BCurrentDateTime#setParametersToDefault()
   */
  public static final Action setParametersToDefault = newAction(0, null);

  /**
   * Invoke the {@code setParametersToDefault} action.
   * @see com.honeywell.irm.datetime.BCurrentDateTime#setParametersToDefault
   */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  // Returns the type loaded below, so the Baja framework resolves slots and serialization against
  // this class.
  @Override
  public Type getType() { return TYPE; }
  // Loaded after the static Property fields above, which the type picks up as this block's frozen
  // slots.
  public static final Type TYPE = Sys.loadType(BCurrentDateTime.class);

  // Called on every start, including station restarts and after copy or paste. The steps below are
  // repeated each time.
  @Override
  public void started() throws Exception {
  	// Base startup completes before the save fields are created.
  	super.started();	
  	// Runs on every start so that instances saved before these outputs existed still get save
  	// fields for all three outputs.
  	checkAndCreateOutSaveFields();	
  }    
  
  // Registers Out1, Out2 and Out3 as savable outputs, each with its save flag defaulting to false.
  // The order in the array follows the output order.
  private void checkAndCreateOutSaveFields() {
  	// get escape slot names
  	String out1SlotName = SlotPath.escape(Out1.getDefaultDisplayName(null));
  	// Each name is escaped separately. The three definitions must keep distinct names, or the
  	// fields created from them would collide.
  	String out2SlotName = SlotPath.escape(Out2.getDefaultDisplayName(null));
  	// If another output such as Out4 is added, it needs a matching name here and an entry in the
  	// array below.
  	String out3SlotName = SlotPath.escape(Out3.getDefaultDisplayName(null));
  	
  	// set default value for all output save fields
  	boolean defaultValue = false;
  	
  	// set the output list
  	OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] { 
  			    new OutSaveFieldDefinition(out1SlotName, defaultValue),
  			    new OutSaveFieldDefinition(out2SlotName, defaultValue),
  			    new OutSaveFieldDefinition(out3SlotName, defaultValue),
              };
  	// true lets createOutSaveFields add any field that is missing. Because this runs on every
  	// start, it must handle fields that were already created on an earlier start.
  	boolean createSlot = true;
  	// Fetched as a BValue so the type check below can guard against outSave holding some other
  	// value.
  	BValue outSaveValue = (BValue)get(outSave);
  	// When outSave is not a BOutSaveFields, field creation is skipped and start proceeds without
  	// raising an error.
  	if (outSaveValue instanceof BOutSaveFields) {
  		BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
  		// The array passed here is the complete list of outputs that can be saved for this block.
  		outSaveField.createOutSaveFields(createSlot, outSaveFields);
  	}
  }
}
