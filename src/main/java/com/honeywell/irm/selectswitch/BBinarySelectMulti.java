package com.honeywell.irm.selectswitch;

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
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import static javax.baja.sys.Flags.HIDDEN;
import static javax.baja.sys.Flags.READONLY;
import static javax.baja.sys.Flags.TRANSIENT;

@NiagaraType
@NiagaraProperties(
		{
				@NiagaraProperty(
						name = "icon",
						type = "baja:Icon",
						defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
						flags = READONLY | HIDDEN | TRANSIENT
				),
				@NiagaraProperty(
						name = "fbType",
						type = "baja:Integer",
						defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 29)",
						flags = READONLY | HIDDEN
				),
				@NiagaraProperty(
						name = "fperm",
						type = "baja:Integer",
						defaultValue = "BInteger.make(1)",
						flags = READONLY | HIDDEN
				),
				@NiagaraProperty(
						name = "OutA",
						type = "baja:StatusNumeric",
						defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
						flags = 268435723
				),
				@NiagaraProperty(
						name = "OutB",
						type = "baja:StatusNumeric",
						defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
						flags = 268435723
				),
				@NiagaraProperty(
						name = "Select",
						type = "baja:StatusBoolean",
						defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
						flags = 268435466
				),
				@NiagaraProperty(
						name = "InA1",
						type = "baja:StatusNumeric",
						defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
						flags = 268435458
				),
				@NiagaraProperty(
						name = "InA2",
						type = "baja:StatusNumeric",
						defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
						flags = 268435458
				),
				@NiagaraProperty(
						name = "InB1",
						type = "baja:StatusNumeric",
						defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
						flags = 268435458
				),
				@NiagaraProperty(
						name = "InB2",
						type = "baja:StatusNumeric",
						defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
						flags = 268435458
				),
				@NiagaraProperty(
						name = "InA1Par",
						type = "honIrmConfig:IrmParameter",
						defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
						facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
				),
				@NiagaraProperty(
						name = "InA2Par",
						type = "honIrmConfig:IrmParameter",
						defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
						facets = @Facet(name = "\"opt\"", value = "\"1ds\"")
				),
				@NiagaraProperty(
						name = "InB1Par",
						type = "honIrmConfig:IrmParameter",
						defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
						facets = @Facet(name = "\"opt\"", value = "\"2ds\"")
				),
				@NiagaraProperty(
						name = "InB2Par",
						type = "honIrmConfig:IrmParameter",
						defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
						facets = @Facet(name = "\"opt\"", value = "\"3ds\"")
				),
				@NiagaraProperty(
						name = "outSave",
						type = "baja:OutSaveFields",
						defaultValue = "new BOutSaveFields()"
				)
		})
@NiagaraActions(
		{
				@NiagaraAction(
						name = "setParametersToDefault"
				),
				@NiagaraAction(
						name = "resetOverrides"
				)
		})
public class BBinarySelectMulti extends BNanoFunctionBlock
{
	public BIcon getIcon() { return (BIcon)get(icon); }
	public void setIcon(BIcon v) { set(icon, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "icon",
	  type = "baja:Icon",
	  defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
	  flags = READONLY | HIDDEN | TRANSIENT
	) */
	public static final Property icon = newProperty(READONLY | HIDDEN | TRANSIENT, BIcon.make("module://honIrmControl/res/icon_switch.png"), null);

	public int getFbType() { return getInt(fbType); }
	public void setFbType(int v) { setInt(fbType, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "fbType",
	  type = "baja:Integer",
	  defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 29)",
	  flags = READONLY | HIDDEN
	) */
	public static final Property fbType = newProperty(READONLY | HIDDEN, BInteger.make(13107229).getInt(), null);

	public int getFperm() { return getInt(fperm); }
	public void setFperm(int v) { setInt(fperm, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "fperm",
	  type = "baja:Integer",
	  defaultValue = "BInteger.make(1)",
	  flags = READONLY | HIDDEN
	) */
	public static final Property fperm = newProperty(READONLY | HIDDEN, BInteger.make(1).getInt(), null);

	public BStatusNumeric getOutA() { return (BStatusNumeric)get(OutA); }
	public void setOutA(BStatusNumeric v) { set(OutA, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "OutA",
	  type = "baja:StatusNumeric",
	  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
	  flags = 268435723
	) */
	public static final Property OutA = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

	public BStatusNumeric getOutB() { return (BStatusNumeric)get(OutB); }
	public void setOutB(BStatusNumeric v) { set(OutB, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "OutB",
	  type = "baja:StatusNumeric",
	  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
	  flags = 268435723
	) */
	public static final Property OutB = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

	public BStatusBoolean getSelect() { return (BStatusBoolean)get(Select); }
	public void setSelect(BStatusBoolean v) { set(Select, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "Select",
	  type = "baja:StatusBoolean",
	  defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
	  flags = 268435466
	) */
	public static final Property Select = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);

	public BStatusNumeric getInA1() { return (BStatusNumeric)get(InA1); }
	public void setInA1(BStatusNumeric v) { set(InA1, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "InA1",
	  type = "baja:StatusNumeric",
	  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
	  flags = 268435458
	) */
	public static final Property InA1 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

	public BStatusNumeric getInA2() { return (BStatusNumeric)get(InA2); }
	public void setInA2(BStatusNumeric v) { set(InA2, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "InA2",
	  type = "baja:StatusNumeric",
	  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
	  flags = 268435458
	) */
	public static final Property InA2 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

	public BStatusNumeric getInB1() { return (BStatusNumeric)get(InB1); }
	public void setInB1(BStatusNumeric v) { set(InB1, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "InB1",
	  type = "baja:StatusNumeric",
	  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
	  flags = 268435458
	) */
	public static final Property InB1 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

	public BStatusNumeric getInB2() { return (BStatusNumeric)get(InB2); }
	public void setInB2(BStatusNumeric v) { set(InB2, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "InB2",
	  type = "baja:StatusNumeric",
	  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
	  flags = 268435458
	) */
	public static final Property InB2 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

	public BIrmParameter getInA1Par() { return (BIrmParameter)get(InA1Par); }
	public void setInA1Par(BIrmParameter v) { set(InA1Par, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "InA1Par",
	  type = "honIrmConfig:IrmParameter",
	  defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
	  facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
	) */
	public static final Property InA1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "0ds"));

	public BIrmParameter getInA2Par() { return (BIrmParameter)get(InA2Par); }
	public void setInA2Par(BIrmParameter v) { set(InA2Par, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "InA2Par",
	  type = "honIrmConfig:IrmParameter",
	  defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
	  facets = @Facet(name = "\"opt\"", value = "\"1ds\"")
	) */
	public static final Property InA2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "1ds"));

	public BIrmParameter getInB1Par() { return (BIrmParameter)get(InB1Par); }
	public void setInB1Par(BIrmParameter v) { set(InB1Par, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "InB1Par",
	  type = "honIrmConfig:IrmParameter",
	  defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
	  facets = @Facet(name = "\"opt\"", value = "\"2ds\"")
	) */
	public static final Property InB1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "2ds"));

	public BIrmParameter getInB2Par() { return (BIrmParameter)get(InB2Par); }
	public void setInB2Par(BIrmParameter v) { set(InB2Par, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "InB2Par",
	  type = "honIrmConfig:IrmParameter",
	  defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
	  facets = @Facet(name = "\"opt\"", value = "\"3ds\"")
	) */
	public static final Property InB2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "3ds"));

	public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
	public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
	/* @generated */
	/*+ @NiagaraProperty(
	  name = "outSave",
	  type = "baja:OutSaveFields",
	  defaultValue = "new BOutSaveFields()"
	) */
	public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

	/* @generated */
	/*+ @NiagaraAction(
	  name = "setParametersToDefault"
	) */
	public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }
	public static final Action setParametersToDefault = newAction(0, null);

	/* @generated */
	/*+ @NiagaraAction(
	  name = "resetOverrides"
	) */
	public void resetOverrides() { invoke(resetOverrides, null, null); }
	public static final Action resetOverrides = newAction(0, null);

	/*+ ------------ END AUTOGENERATED CODE ------------ +*/

	////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BBinarySelectMulti.class);

	////////////////////////////////////////////////////////////////
// Starting
////////////////////////////////////////////////////////////////
	@Override
	public void started() throws Exception
	{
		super.started();
		checkAndCreateOutSaveFields();
	}

	private void checkAndCreateOutSaveFields()
	{
		String outASlotName = SlotPath.escape(OutA.getDefaultDisplayName(null));
		String outBSlotName = SlotPath.escape(OutB.getDefaultDisplayName(null));
		boolean defaultValue = false;
		OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] { new OutSaveFieldDefinition(outASlotName, defaultValue), new OutSaveFieldDefinition(outBSlotName, defaultValue) };
		boolean createSlot = true;

		BValue outSaveValue = get(BBinarySelectMulti.outSave);
		if (outSaveValue instanceof BOutSaveFields)
		{
			BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
			outSaveField.createOutSaveFields(createSlot, outSaveFields);
		}
	}
}
