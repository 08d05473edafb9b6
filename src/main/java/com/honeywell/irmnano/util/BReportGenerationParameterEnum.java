/*
 * Defines a two-value Niagara enum that chooses between fromController (ordinal 1) and
 * fromWiresheet (ordinal 2), with fromController as the default. The make methods resolve an
 * ordinal or a tag through the range of fromController, the range both constants belong to.
 */
package com.honeywell.irmnano.util;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum (
		range = { 	@Range(value="fromController",  ordinal=1),
					@Range(value="fromWiresheet",   ordinal=2)
				 }, 
	defaultValue = "fromController"
)
public final class BReportGenerationParameterEnum extends BFrozenEnum
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@non-sealed -- Disable Baja Auto Generated Code*/

	public static final int FROM_CONTROLLER   = 1;
	public static final int FROM_WIRESHEET    = 2;

	public static final BReportGenerationParameterEnum fromController   = new BReportGenerationParameterEnum(FROM_CONTROLLER);
	public static final BReportGenerationParameterEnum fromWiresheet    = new BReportGenerationParameterEnum(FROM_WIRESHEET);
	  
	// Ordinals begin at 1, so make(1) yields fromController and make(2) yields fromWiresheet.
	public static BReportGenerationParameterEnum make(int ordinal)
	{
		return (BReportGenerationParameterEnum)fromController.getRange().get(ordinal, false);
	}

	public static BReportGenerationParameterEnum make(String tag)
	{
		return (BReportGenerationParameterEnum)fromController.getRange().get(tag);
	}

	// The constructor is private, so fromController and fromWiresheet are the only instances.
	private BReportGenerationParameterEnum(int ordinal) { super(ordinal); }

	// This must stay aligned with defaultValue in the annotation above.
	public static final BReportGenerationParameterEnum DEFAULT = fromController;

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BReportGenerationParameterEnum.class);	  

	  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
}
