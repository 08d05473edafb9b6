/*
 * Declares a Niagara function block type: its status slots, four configuration parameters, two
 * actions and an out-save container, all registered as frame properties of a BNanoFunctionBlock.
 * The @NiagaraProperties annotations describe each slot, and the static Property fields below
 * create them at class load with the same defaults, facets and flags. Each slot gets a plain
 * getter and setter through get and set. When the component starts, the base startup runs first,
 * then out-save entries for the EffSp and EffTempMode slots are registered in the outSave
 * container.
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
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The annotations list the slots and actions declaratively, and the hand-written static fields
 * below must match them in name, type, default and flags.
 */
@NiagaraType
@NiagaraActions({
// Each action takes no argument and returns nothing, which matches the null parameter and result
// passed to newAction and invoke further down.
@NiagaraAction(
        name = "setParametersToDefault"
),
@NiagaraAction(
        name = "resetOverrides"
)
})
@NiagaraProperties({
// Flags here and on the other properties are raw integer masks; keep each annotation's value equal
// to the one passed to newProperty for the same slot.
@NiagaraProperty(
        name = "icon",
        type = "baja:Icon",
        defaultValue = "BIcon.make(BFbFactory.ICONS + \"alarm.png\")",
        flags = 7
),
@NiagaraProperty(
        name = "fbType",
        type = "baja:Integer",
        defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 90)",
        flags = 5
),
@NiagaraProperty(
        name = "fperm",
        type = "baja:Integer",
        defaultValue = "BInteger.make(1)",
        flags = 5
),
@NiagaraProperty(
        name = "EffSp",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        facets = {
        @Facet(name = "BFacets.MIN",
                value = "0"),
        @Facet(name = "BFacets.MAX",
                value = "255")
},
        flags = 268435723
),
@NiagaraProperty(
        name = "EffTempMode",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        facets = {
        @Facet(name = "BFacets.MIN",
                value = "0"),
        @Facet(name = "BFacets.MAX",
                value = "255")
},
        flags = 268435723
),
@NiagaraProperty(
        name = "SysSwitch",
        type = "baja:StatusEnum",
        defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,255}, new String[]{\"Ss_Auto\",\"Ss_Cool\",\"Ss_Heat\",\"Ss_Emerg_Heat\",\"Ss_Off\"})), BStatus.nullStatus)",
        flags = 268435466
),
@NiagaraProperty(
        name = "CmdMode",
        type = "baja:StatusEnum",
        defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,4,255}, new String[]{\"Cmd_Auto_Mode\",\"Cmd_Heat_Mode\",\"Cmd_Cool_Mode\",\"Cmd_Off_Mode\",\"Cmd_Emerg_Heat_Mode\",\"Cmd_Null_Mode\"})), BStatus.nullStatus)",
        flags = 268435466
),
@NiagaraProperty(
        name = "SupplyTemp",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        facets = {
        @Facet(name = "BFacets.MIN",
                value = "0"),
        @Facet(name = "BFacets.MAX",
                value = "255")
},
        flags = 268435466
),
@NiagaraProperty(
        name = "SpaceTemp",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        facets = {
        @Facet(name = "BFacets.MIN",
                value = "0"),
        @Facet(name = "BFacets.MAX",
                value = "255")
},
        flags = 268435466
),
@NiagaraProperty(
        name = "EffHeatSp",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435466
),
@NiagaraProperty(
        name = "EffCoolSp",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435466
),
@NiagaraProperty(
        name = "AllowAutoChange",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435466
),
@NiagaraProperty(
        name = "AllowAutoChangePar",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")",
        facets = {
        @Facet(name = "\"opt\"",
                value = "\"0ds\"")
}
),
@NiagaraProperty(
        name = "EffSpPar",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"range=E:{Out=0,OutSave=1}|default=e:0\")",
        facets = {
        @Facet(name = "\"opt\"",
                value = "\"1ds\"")
},
        flags = 4
),
@NiagaraProperty(
        name = "EffTempModePar",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"range=E:{OutSave=1}|default=e:1\")",
        facets = {
        @Facet(name = "\"opt\"",
                value = "\"2ds\"")
},
        flags = 4
),
@NiagaraProperty(
        name = "ControlType",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"range=E:{\"+SlotPath.escape(\"CV-AHU\")+\"=0,VAV=1}|default=e:0\")",
        facets = {
        @Facet(name = "\"opt\"",
                value = "\"3ds\"")
}
),
@NiagaraProperty(
        name = "outSave",
        type = "baja:OutSaveFields",
        defaultValue = "new BOutSaveFields()"
)
})
public class BSetTemperatureMode
        extends BNanoFunctionBlock {

    // The annotation builds this path from BFbFactory.ICONS, but the field uses a full module path
    // literal, so changing the icon means editing both places.
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/alarm.png"), null);
    public BIcon getIcon() { return (BIcon)get(icon);
    }


    public void setIcon(BIcon v) { set(icon, v, null); }
    // 13107290 splits as 200 << 16 | 90, so its low 16 bits carry the block number 90 named in the
    // annotation's FAMILY_ID << 16 | 90 expression.
    public static final Property fbType = newProperty(5, BInteger.make(13107290).getInt(), null);
    public int getFbType() { return getInt(fbType); }
    public void setFbType(int v) { setInt(fbType, v, null); }
    // 0x01 is 1, the same default the annotation gives.
    public static final Property fperm = newProperty(5, BInteger.make(0x01).getInt(), null);
    public int getFperm() { return getInt(fperm); }
    public void setFperm(int v) { setInt(fperm, v, null); }
    // Two single-key facets, min 0 and max 255, are merged into one BFacets, bounding the value
    // shown for this numeric.
    public static final Property EffSp = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", (int)0), BFacets.make("max", (int)255)));
    public BStatusNumeric getEffSp() { return (BStatusNumeric)get(EffSp); }
    public void setEffSp(BStatusNumeric v) { set(EffSp, v, null); }
    // Shares EffSp's flag mask and 0 to 255 facets; the two are the slots that get out-save
    // entries at startup.
    public static final Property EffTempMode = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", (int)0), BFacets.make("max", (int)255)));
    public BStatusNumeric getEffTempMode() { return (BStatusNumeric)get(EffTempMode); }
    public void setEffTempMode(BStatusNumeric v) { set(EffTempMode, v, null); }
    // The enum ordinals are not contiguous: Ss_Off is 255, not 4, so code mapping this value must
    // test for 255 rather than assume a dense 0 to 4 range. The default is ordinal 0, Ss_Auto,
    // with null status.
    public static final Property SysSwitch = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0, 1, 2, 3, 255}, new String[]{"Ss_Auto", "Ss_Cool", "Ss_Heat", "Ss_Emerg_Heat", "Ss_Off"})), BStatus.nullStatus), null);
    public BStatusEnum getSysSwitch() { return (BStatusEnum)get(SysSwitch); }
    public void setSysSwitch(BStatusEnum v) { set(SysSwitch, v, null); }
    // Ordinals 0 to 4 are the commanded modes and 255 is Cmd_Null_Mode; the default is 0,
    // Cmd_Auto_Mode.
    public static final Property CmdMode = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0, 1, 2, 3, 4, 255}, new String[]{"Cmd_Auto_Mode", "Cmd_Heat_Mode", "Cmd_Cool_Mode", "Cmd_Off_Mode", "Cmd_Emerg_Heat_Mode", "Cmd_Null_Mode"})), BStatus.nullStatus), null);
    public BStatusEnum getCmdMode() { return (BStatusEnum)get(CmdMode); }
    public void setCmdMode(BStatusEnum v) { set(CmdMode, v, null); }
    // Same 0 to 255 facets as the two slots above, but with the other flag mask.
    public static final Property SupplyTemp = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", (int)0), BFacets.make("max", (int)255)));
    public BStatusNumeric getSupplyTemp() { return (BStatusNumeric)get(SupplyTemp); }
    public void setSupplyTemp(BStatusNumeric v) { set(SupplyTemp, v, null); }
    public static final Property SpaceTemp = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", (int)0), BFacets.make("max", (int)255)));
    public BStatusNumeric getSpaceTemp() { return (BStatusNumeric)get(SpaceTemp); }
    public void setSpaceTemp(BStatusNumeric v) { set(SpaceTemp, v, null); }
    // Unlike the temperatures above, the two effective setpoints carry no min or max facets.
    public static final Property EffHeatSp = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
    public BStatusNumeric getEffHeatSp() { return (BStatusNumeric)get(EffHeatSp); }
    public void setEffHeatSp(BStatusNumeric v) { set(EffHeatSp, v, null); }
    public static final Property EffCoolSp = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
    public BStatusNumeric getEffCoolSp() { return (BStatusNumeric)get(EffCoolSp); }
    public void setEffCoolSp(BStatusNumeric v) { set(EffCoolSp, v, null); }
    // Starts false with null status, so it has no valid value until something sets it.
    public static final Property AllowAutoChange = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
    public BStatusBoolean getAllowAutoChange() { return (BStatusBoolean)get(AllowAutoChange); }
    public void setAllowAutoChange(BStatusBoolean v) { set(AllowAutoChange, v, null); }
    // The parameter string defines an enum with false=0 and true=1 and a default of e:1, true; the
    // opt facet value 0ds is passed through as given.
    public static final Property AllowAutoChangePar = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "0ds"));
    public BIrmParameter getAllowAutoChangePar() { return (BIrmParameter)get(AllowAutoChangePar); }
    public void setAllowAutoChangePar(BIrmParameter v) { set(AllowAutoChangePar, v, null); }
    // Two choices, Out=0 and OutSave=1, defaulting to Out, which matches the false default given
    // to the EffSp out-save entry at startup.
    public static final Property EffSpPar = newProperty(4, BIrmParameter.tryMake("range=E:{Out=0,OutSave=1}|default=e:0"), BFacets.make("opt", "1ds"));
    public BIrmParameter getEffSpPar() { return (BIrmParameter)get(EffSpPar); }
    public void setEffSpPar(BIrmParameter v) { set(EffSpPar, v, null); }
    // Only one choice, OutSave=1, is offered and is the default, which matches the true default
    // given to the EffTempMode out-save entry.
    public static final Property EffTempModePar = newProperty(4, BIrmParameter.tryMake("range=E:{OutSave=1}|default=e:1"), BFacets.make("opt", "2ds"));
    public BIrmParameter getEffTempModePar() { return (BIrmParameter)get(EffTempModePar); }
    public void setEffTempModePar(BIrmParameter v) { set(EffTempModePar, v, null); }
    // SlotPath.escape turns the hyphen in CV-AHU into an escaped form so the enum tag is a legal
    // slot name inside the range string; VAV needs no escaping.
    public static final Property ControlType = newProperty(0, BIrmParameter.tryMake("range=E:{"+ SlotPath.escape("CV-AHU") +"=0,VAV=1}|default=e:0"), BFacets.make("opt", "3ds"));
    public BIrmParameter getControlType() { return (BIrmParameter)get(ControlType); }
    public void setControlType(BIrmParameter v) { set(ControlType, v, null); }
    // Starts as an empty BOutSaveFields; its entries are added in checkAndCreateOutSaveFields when
    // the block starts.
    public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
    public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
    public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

    // Invoked with a null argument and null context; the behaviour runs wherever the type
    // dispatches these actions.
    public static final Action setParametersToDefault = newAction(0, null);
    public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }
    public static final Action resetOverrides = newAction(0, null);
    public void resetOverrides() { invoke(resetOverrides, null, null); }

    @Override
    public Type getType() { return TYPE; }
    // Sys.loadType binds this class to its registered Niagara type, and getType returns it for
    // every instance.
    public static final Type TYPE = Sys.loadType(BSetTemperatureMode.class);

    @Override
	public void started() throws Exception {
		// The base class startup runs first, so the block is fully started before its out-save
		// entries are built.
		super.started();
		// Runs on every start, so createOutSaveFields is called again with the same definitions
		// each time the component restarts.
		checkAndCreateOutSaveFields();
	}
	
    // Registers the out-save entries for EffSp and EffTempMode.
    private void checkAndCreateOutSaveFields() {
    	
    	// Slot names come from each property's default display name with a null context, escaped
    	// so they are valid slot names for the entries.
    	String effSpSlotName = SlotPath.escape(EffSp.getDefaultDisplayName(null));
    	String effTempModeSlotName = SlotPath.escape(EffTempMode.getDefaultDisplayName(null));

    	// These defaults follow the parameter defaults: EffSpPar defaults to Out, so false, and
    	// EffTempModePar defaults to OutSave, so true.
    	boolean effSpDefaultValue = false;
    	boolean effTempModeDefaultValue = true;
    	// Only the EffTempMode entry receives this flags value; the EffSp entry uses the
    	// two-argument constructor.
    	int flags = 1;
    	
    	OutSaveFieldDefinition[] outSaveFields= new OutSaveFieldDefinition[] { 
    			new OutSaveFieldDefinition(effSpSlotName, effSpDefaultValue),
    			new OutSaveFieldDefinition(effTempModeSlotName, effTempModeDefaultValue, flags)
    	};
    	
    	// Read as a plain BValue so the cast below is done only after the type is checked.
    	BValue outSaveValue = get(outSave);
    	boolean createSlot = true;

		//Confirm outSave is of instance BOutSaveFields
		if ((outSaveValue instanceof BOutSaveFields)) {
			// If the slot holds another value type, the cast and registration are skipped and no
			// error is raised.
			BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
			// createSlot is true, asking the container to create slots for the listed entries in
			// the order given.
			outSaveField.createOutSaveFields(createSlot, outSaveFields);
		}
    	
    }
}
