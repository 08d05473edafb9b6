package com.honeywell.irm.bitfunctions;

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
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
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
 * Converts a numeric input to eight discrete outputs, Bit0 to Bit7, and a Byte output.
 */
@NiagaraType
@NiagaraAction(
		name = "resetOverrides"
)
@NiagaraProperties({
	// The annotations below generate the slot code in this class, so a name, type, default or flag
	// changed here must be changed in the matching static Property as well. For fbType, the
	// annotation gives FAMILY_ID << 16 | 16, and the generated slot holds 13107216, which is 200 ×
	// 65536 + 16: the low 16 bits carry the block number 16 and the bits above carry the family.
	@NiagaraProperty(
		name = "icon",
		type = "baja:Icon",
		defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")",
		flags = 7
	),
	@NiagaraProperty(
		name = "fbType",
		type = "baja:Integer",
		defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 16)",
		flags = 5
	),
	@NiagaraProperty(
		name = "fperm",
		type = "baja:Integer",
		defaultValue = "BInteger.make(1)",
		flags = 5
	),
	@NiagaraProperty(
		name = "Bit0",
		type = "baja:StatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
		flags = 268435723
	),
	@NiagaraProperty(
		name = "Bit1",
		type = "baja:StatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
		flags = 268435723
	),
	@NiagaraProperty(
		name = "Bit2",
		type = "baja:StatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
		flags = 268435723
	),
	@NiagaraProperty(
		name = "Bit3",
		type = "baja:StatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
		flags = 268435723
	),
	@NiagaraProperty(
		name = "Bit4",
		type = "baja:StatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
		flags = 268435723
	),
	@NiagaraProperty(
		name = "Bit5",
		type = "baja:StatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
		flags = 268435723
	),
	@NiagaraProperty(
		name = "Bit6",
		type = "baja:StatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
		flags = 268435723
	),
	@NiagaraProperty(
		name = "Bit7",
		type = "baja:StatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
		flags = 268435723
	),
	@NiagaraProperty(
		name = "Byte",
		type = "baja:StatusNumeric",
		defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
		flags = 268435723
	),
	@NiagaraProperty(
		name = "In",
		type = "baja:StatusNumeric",
		defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
		flags = 268435466
	),
	@NiagaraProperty(
		name = "ByteOffset",
		type = "honIrmConfig:IrmParameter",
		defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:0.0|max=f:2.0|default=f:0.0\")",
		facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
	),

	@NiagaraProperty(
			name = "outSave",
			type = "baja:OutSaveFields",
			defaultValue = "new BOutSaveFields()"
	)
})
public class BNumericToBit extends BNanoFunctionBlock {
	

		
	/**
	 * Slot for the <code>icon</code> property.
	 * @see #getIcon
	 * @see #setIcon
	 */
	public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
	/**
	 * Get the <code>icon</code> property.
	 * @see #icon
	 */
	public BIcon getIcon()  { return (BIcon)get(icon); }
	/**
	 * Set the <code>icon</code> property.
	 * @see #icon
	 */
	public void setIcon(BIcon v)  { set(icon, v, null); }
	
	/**
	 * Slot for the <code>fbType</code> property.
	 * @see #getFbType
	 * @see #setFbType
	 */
	public static final Property fbType = newProperty(5, BInteger.make(13107216).getInt(), null);
	/**
	 * Get the <code>fbType</code> property.
	 * @see #fbType
	 */
	public int getFbType()  { return getInt(fbType); }
	/**
	 * Set the <code>fbType</code> property.
	 * @see #fbType
	 */
	public void setFbType(int v)  { setInt(fbType, v, null); }
	
	/**
	 * Slot for the <code>fperm</code> property.
	 * @see #getFperm
	 * @see #setFperm
	 */
	public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
	/**
	 * Get the <code>fperm</code> property.
	 * @see #fperm
	 */
	public int getFperm()  { return getInt(fperm); }
	/**
	 * Set the <code>fperm</code> property.
	 * @see #fperm
	 */
	public void setFperm(int v)  { setInt(fperm, v, null); }
	
	

	   
	   /**
	    * Slot for the <code>Bit0</code> property.
	    * @see #getBit0
	    * @see #setBit0
	    */
	   public static final Property Bit0 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
	   /**
	    * Get the <code>Bit0</code> property.
	    */
	   public BStatusBoolean getBit0()  { return (BStatusBoolean)get(Bit0); }
	   /**
	    * Set the <code>Bit0</code> property.
	    */
	   public void setBit0(BStatusBoolean v)  { set(Bit0, v, null); }
	   
	   /**
	    * Slot for the <code>Bit1</code> property.
	    */
	   public static final Property Bit1 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
	   /**
	    * Get the <code>Bit1</code> property.
	    */
	   public BStatusBoolean getBit1()  { return (BStatusBoolean)get(Bit1); }
	   /**
	    * Set the <code>Bit1</code> property.
	    */
	   public void setBit1(BStatusBoolean v)  { set(Bit1, v, null); }
	   
	   /**
	    * Slot for the <code>Bit2</code> property.
	    */
	   public static final Property Bit2 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
	   /**
	    * Get the <code>Bit2</code> property.
	    */
	   public BStatusBoolean getBit2()  { return (BStatusBoolean)get(Bit2); }
	   /**
	    * Set the <code>Bit2</code> property.
	    * */
	   public void setBit2(BStatusBoolean v)  { set(Bit2, v, null); }
	   
	   /**
	    * Slot for the <code>Bit3</code> property.
	    */
	   public static final Property Bit3 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
	   /**
	    * Get the <code>Bit3</code> property.
	    */
	   public BStatusBoolean getBit3()  { return (BStatusBoolean)get(Bit3); }
	   /**
	    * Set the <code>Bit3</code> property.
	    */
	   public void setBit3(BStatusBoolean v)  { set(Bit3, v, null); }
	   
	   /**
	    * Slot for the <code>Bit4</code> property.
	    */
	   public static final Property Bit4 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
	   /**
	    * Get the <code>Bit4</code> property.
	    * */
	   public BStatusBoolean getBit4()  { return (BStatusBoolean)get(Bit4); }
	   /**
	    * Set the <code>Bit4</code> property.
	    * */
	   public void setBit4(BStatusBoolean v)  { set(Bit4, v, null); }
	   
	   /**
	    * Slot for the <code>Bit5</code> property.
	    */
	   public static final Property Bit5 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
	   /**
	    * Get the <code>Bit5</code> property.
	    */
	   public BStatusBoolean getBit5()  { return (BStatusBoolean)get(Bit5); }
	   /**
	    * Set the <code>Bit5</code> property.
	    */
	   public void setBit5(BStatusBoolean v)  { set(Bit5, v, null); }
	   
	   /**
	    * Slot for the <code>Bit6</code> property.
	    */
	   public static final Property Bit6 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
	   /**
	    * Get the <code>Bit6</code> property.
	    */
	   public BStatusBoolean getBit6()  { return (BStatusBoolean)get(Bit6); }
	   /**
	    * Set the <code>Bit6</code> property.
	    */
	   public void setBit6(BStatusBoolean v)  { set(Bit6, v, null); }
	   
	   /**
	    * Slot for the <code>Bit7</code> property.
	    */
	   public static final Property Bit7 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
	   /**
	    * Get the <code>Bit7</code> property.
	    */
	   public BStatusBoolean getBit7()  { return (BStatusBoolean)get(Bit7); }
	   /**
	    * Set the <code>Bit7</code> property.
	    * */
	   public void setBit7(BStatusBoolean v)  { set(Bit7, v, null); }
	   
	   /**
	    * Slot for the <code>Byte</code> property.
	    */
	   public static final Property Byte = newProperty(268435723, new BStatusNumeric(0, BStatus.nullStatus), null);
	   /**
	    * Get the <code>Byte</code> property.
	    */
	   public BStatusNumeric getByte()  { return (BStatusNumeric)get(Byte); }
	   /**
	    * Set the <code>Byte</code> property.
	    * */
	   public void setByte(BStatusNumeric v)  { set(Byte, v, null); }
	   
	   /**
	    * Slot for the <code>In</code> property.
	    */
	   public static final Property In = newProperty(268435466, new BStatusNumeric(0, BStatus.nullStatus), null);
	   /**
	    * Get the <code>In</code> property.
	    * */
	   public BStatusNumeric getIn()  { return (BStatusNumeric)get(In); }
	   /**
	    * Set the <code>In</code> property.
	    * */
	   public void setIn(BStatusNumeric v)  { set(In, v, null); }
	   
	   /**
	    * Slot for the <code>ByteOffset</code> property.
	    */
	   public static final Property ByteOffset = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=f:0.0|max=f:2.0|default=f:0.0"), BFacets.make("opt", "0ds"));
	   /**
	    * Get the <code>ByteOffset</code> property.
	    */
	   public BIrmParameter getByteOffset()  { return (BIrmParameter)get(ByteOffset); }
	   /**
	    * Set the <code>ByteOffset</code> property.
	    * */
	   public void setByteOffset(BIrmParameter v)  { set(ByteOffset, v, null); }

	   /**
	    * Slot for the <code>outSave</code> property.
	    */
	   public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
	   /**
	    * Get the <code>outSave</code> property.
	    */
	   public BOutSaveFields getOutSave()  { return (BOutSaveFields)get(outSave); }
	   /**
	    * Set the <code>outSave</code> property.
	    */
	   public void setOutSave(BOutSaveFields v)  { set(outSave, v, null); }
	   
	// The action carries no argument. Calling resetOverrides() only invokes the slot; what the
	// reset does is decided by whatever handles this action.
	public static final Action resetOverrides = newAction(0, null);
	/**
	 * Invoke the <code>resetOverrides</code> action.
	 * @see #resetOverrides
	 */
	public void resetOverrides() { invoke(resetOverrides, null, null); }

   
	// Every Niagara object must return its own registered Type so the framework can tell this
	// block apart from other function blocks.
	@Override public Type getType() { return TYPE; }
	// Sys.loadType ties this class to the type the @NiagaraType annotation declares. TYPE has to
	// exist before any instance is built.
	public static final Type TYPE = Sys.loadType(BNumericToBit.class);

   
	// On each start the outputs are registered again with the out-save container, so saved output
	// values stay listed even on a station where the block was created earlier.
	@Override
	public void started() throws Exception {
		// The base block starts first. Out-save fields are then built on top of whatever state the
		// parent set up when it started.
		super.started();

		/*Set the default out saved field*/
    	checkAndCreateOutSaveFields();
	}
	
	// Builds one out-save definition for each output, Bit0 to Bit7 and then Byte. An output added,
	// removed or renamed later must be reflected in this list, or its value will not be covered.
	private void checkAndCreateOutSaveFields() {
		/*Set the default out saved field*/

    	String bit_0_slotname = Bit0.getDefaultDisplayName(null);
    	// SlotPath.escape turns the display name into a form legal in a slot name, so a name with
    	// spaces or other reserved characters does not yield an invalid slot. Each escape below is
    	// needed for the same reason.
    	bit_0_slotname = SlotPath.escape(bit_0_slotname);
    	
    	// Same steps as for Bit0: take the default display name with no context, then escape it.
    	String bit_1_slotname = Bit1.getDefaultDisplayName(null);
    	bit_1_slotname = SlotPath.escape(bit_1_slotname);
    	
    	String bit_2_slotname = Bit2.getDefaultDisplayName(null);
    	bit_2_slotname = SlotPath.escape(bit_2_slotname);
    	
    	String bit_3_slotname = Bit3.getDefaultDisplayName(null);
    	bit_3_slotname = SlotPath.escape(bit_3_slotname);
    	
    	String bit_4_slotname = Bit4.getDefaultDisplayName(null);
    	bit_4_slotname = SlotPath.escape(bit_4_slotname);
    	
    	String bit_5_slotname = Bit5.getDefaultDisplayName(null);
    	bit_5_slotname = SlotPath.escape(bit_5_slotname);
    	
    	String bit_6_slotname = Bit6.getDefaultDisplayName(null);
    	bit_6_slotname = SlotPath.escape(bit_6_slotname);
    	
    	// Bit7 is the highest of the eight bit outputs. Byte follows it as the ninth and last
    	// entry.
    	String bit_7_slotname = Bit7.getDefaultDisplayName(null);
    	bit_7_slotname = SlotPath.escape(bit_7_slotname);
    	
    	String byte_slotname = Byte.getDefaultDisplayName(null);
    	byte_slotname = SlotPath.escape(byte_slotname);
    	
    	// The array keeps the declared output order, Bit0 to Bit7 and then Byte, so any code that
    	// reads the definitions by position sees that same order. Every entry passes false as its
    	// second argument.
    	OutSaveFieldDefinition[] outsaves = new OutSaveFieldDefinition[] {
	/*Bit0*/		new OutSaveFieldDefinition(bit_0_slotname, false),
	/*Bit1*/		new OutSaveFieldDefinition(bit_1_slotname, false),
	/*Bit2*/		new OutSaveFieldDefinition(bit_2_slotname, false),
	/*Bit3*/		new OutSaveFieldDefinition(bit_3_slotname, false),
	/*Bit4*/		new OutSaveFieldDefinition(bit_4_slotname, false),
	/*Bit5*/		new OutSaveFieldDefinition(bit_5_slotname, false),
	/*Bit6*/		new OutSaveFieldDefinition(bit_6_slotname, false),
	/*Bit7*/		new OutSaveFieldDefinition(bit_7_slotname, false),
	/*Byte*/		new OutSaveFieldDefinition(byte_slotname, false)};
		
		// True is handed on to createOutSaveFields. The block asks for the slots to be created and
		// does not only check for them.
		boolean createSlots = true;
		// The lookup is by the string "outSave", which must match the property name declared
		// above. A renamed property would make this return null and silently skip the setup.
		BValue current = this.get("outSave");

		// Nothing is done unless the slot actually holds a BOutSaveFields. A missing slot returns
		// null, and instanceof is false for null, so there is no exception in that case.
		if ((current instanceof BOutSaveFields)){
			// The cast refers to the very object stored in the slot, not a copy, so the fields are
			// created on the block's live outSave value.
			BOutSaveFields outsaveCopy = (BOutSaveFields) current;
			// Called on every start with the full list of definitions. Creation is left to
			// BOutSaveFields, including the case where fields from an earlier start already exist.
			outsaveCopy.createOutSaveFields(createSlots, outsaves);

		}
	}
}
