package com.honeywell.irmnano.util;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BGenerateBalancingReportArguments is a class to capture arguments necessary to generate a balancing report.
 * 
 */
@NiagaraType
@NiagaraProperty(
	name = "reportOption",
	type = "BReportGenerationParameterEnum",
	defaultValue = "BReportGenerationParameterEnum.DEFAULT")
	public class BGenerateBalancingReportArguments extends BComponent
{
	
	/**
	 * The cast holds because the slot default and setter only take BReportGenerationParameterEnum.
	 */
	public BReportGenerationParameterEnum getReportOption() { return (BReportGenerationParameterEnum)get(reportOption); }
	public void setReportOption(BReportGenerationParameterEnum v) { set(reportOption, v, null); }
	/**
	 * Slot for the {@code reportOption} property.
	 * @see #getReportOption
	 * @see #setReportOption
	 */
	public static final Property reportOption = newProperty(0, BReportGenerationParameterEnum.DEFAULT, null);

	//region Type
	@Override
	public Type getType() { return TYPE; }
	/**
	 * Registers this argument component with the type system so it can be created by type.
	 */
	public static final Type TYPE = Sys.loadType(BGenerateBalancingReportArguments.class);
}
