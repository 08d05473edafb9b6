/*
 * Declares a second Niagara component type built the same way as the other block: status slots for
 * the Out output and the In input, three BIrmParameter slots (FilterType, Time, Initialize) and a
 * BOutSaveFields child. started() runs the base-class startup and then registers the Out slot with
 * that child. No filtering arithmetic appears here; both actions forward to the framework through
 * invoke with no argument.
 */
package com.honeywell.irm.vav;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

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
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraActions( {
    @NiagaraAction(name="setParametersToDefault"),
    @NiagaraAction(name="resetOverrides") })
@NiagaraProperties( {
	// As in the other block, the annotation expresses icon and fbType as expressions, while the
	// fields below hold literal values that have to stay consistent with them.
	@NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
	                 flags = Flags.READONLY | Flags.HIDDEN | Flags.TRANSIENT),
	@NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 86)",
            	     flags = Flags.READONLY | Flags.HIDDEN),
	@NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)",
            	     flags = Flags.READONLY | Flags.HIDDEN),
	@NiagaraProperty(name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            	     flags = 268435723),
	@NiagaraProperty(name = "In", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            	     flags = 268435466),
	@NiagaraProperty(name = "FilterType", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:32|default=i:0\")",
                    	         facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
	@NiagaraProperty(name = "Time", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=f:1.0|max=f:65535.0|default=f:1.0\")",
        	                 facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
	@NiagaraProperty(name = "Initialize", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
        	                 facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
	@NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})

public class BDigitalFilter extends BNanoFunctionBlock
{
//  properties
    
    public static final Property icon = newProperty(Flags.READONLY | Flags.HIDDEN | Flags.TRANSIENT, BIcon.make("module://honIrmControl/res/icon_switch.png"), null);
    
    public BIcon getIcon() { return (BIcon)get(icon); }
    public void setIcon(BIcon v) { set(icon, v, null); }
    
	// The low 16 bits of 13107286 are 86 (13107286 = 200 × 65536 + 86), agreeing with the
	// annotation's "| 86".
	public static final Property fbType = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(13107286).getInt(), null);
		
	public int getFbType() { return getInt(fbType); }
	public void setFbType(int v) { setInt(fbType, v, null); }
	
	public static final Property fperm = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(1).getInt(), null);
	
	public int getFperm() { return getInt(fperm); }
	public void setFperm(int v) { setInt(fperm, v, null); }
		
	// Unlike Stage in the other block, Out and In carry no min or max facets, so no display range
	// is set on them.
	public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	
	public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
	public void setOut(BStatusNumeric v) { set(Out, v, null); }
	
	public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	
	public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }
	public void setIn(BStatusNumeric v) { set(In, v, null); }
	
	// Integer-tagged range 0..32 with default 0.
	public static final Property FilterType = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:32|default=i:0"), BFacets.make("opt", "0ds"));
	
	public BIrmParameter getFilterType() { return (BIrmParameter)get(FilterType); }
	public void setFilterType(BIrmParameter v) { set(FilterType, v, null); }
	
	// Seconds-valued range starting at 1.0, so the default of 1.0 is also the smallest value the
	// descriptor allows; zero is outside the range.
	public static final Property Time = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=f:1.0|max=f:65535.0|default=f:1.0"), BFacets.make("opt", "1ds"));
	
	public BIrmParameter getTime() { return (BIrmParameter)get(Time); }
	public void setTime(BIrmParameter v) { set(Time, v, null); }
	
	// Enum with choices false=0 and true=1; "default=e:0" selects false.
	public static final Property Initialize = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "2ds"));
	
	public BIrmParameter getInitialize() { return (BIrmParameter)get(Initialize); }
	public void setInitialize(BIrmParameter v) { set(Initialize, v, null); }
	
	// Container that checkAndCreateOutSaveFields fetches through this property at startup.
	public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
	
	public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
	public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
	
  //  actions
	
	public static final Action setParametersToDefault = newAction(0, null);
	
	// Both action wrappers pass null for the argument and context because each action is created
	// with no flags and no default argument.
	public void setParametersToDefault() {
		invoke(setParametersToDefault, null, null);
	}
	
	public static final Action resetOverrides = newAction(0, null);
	
	public void resetOverrides() {
		invoke(resetOverrides, null, null);
	}

///////////////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BDigitalFilter.class);

  @Override
  public void started() throws Exception
  {
    // Base-class startup runs before the Out slot is registered with the out-save container.
    super.started();

    checkAndCreateOutSaveFields();
  }

  // Registers the Out output with the out-save fields container.
  private void checkAndCreateOutSaveFields()
  {
    // "Out" has no characters that SlotPath.escape changes, so the registered name equals the
    // display name.
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    boolean defaultValue = false;

    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {
        new OutSaveFieldDefinition(outSlotName, defaultValue)
    };

    boolean createSlot = true;

    BValue outSaveValue = this.get(outSave);
    // A value other than BOutSaveFields, or null, makes the instanceof test fail, and then nothing
    // is registered and no exception is thrown.
    if (outSaveValue instanceof BOutSaveFields)
    {
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }
  }

  
}
