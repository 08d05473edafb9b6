/*
 * Holds a low and a high float limit for a sylk parameter, plus two ords that can point each limit
 * at another sylk parameter. Edits made while a station runs at steady state convert changed ords
 * to handle form. They then revalidate the enclosing sylk parameter and, on a TR7X device, clear
 * its configuration-downloaded flag. Station start converts both ords the same way. doValidate
 * gathers lexicon messages for NaN limits, a low limit not below the high limit, ords that are not
 * sylk parameters, and ords outside the component's sylk container.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
// @formatter:off
@NiagaraProperties(
{
	@NiagaraProperty(
		name = "lowLimitFromSylkParam",
		type = "",
		defaultValue = "BOrd.DEFAULT"
	),
	@NiagaraProperty(
		name = "highLimitFromSylkParam",
		type = "",
		defaultValue = "BOrd.DEFAULT"
	),
	@NiagaraProperty(
		name = "lowLimit",
		type = "float",
		defaultValue = "0",

		facets = @Facet("BFacets.make(BFacets.make(\"min\",BDouble.make(-999)), BFacets.make(\"max\", BDouble.make(9999), \"precision\", BInteger.make(2)))")
	),
	@NiagaraProperty(
		name = "highLimit",
		type = "float",
		defaultValue = "9999",

		facets = @Facet("BFacets.make(BFacets.make(\"min\",BDouble.make(-999)), BFacets.make(\"max\", BDouble.make(9999), \"precision\", BInteger.make(2)))")
	)
})
// @formatter:on
public class BParamLimitConfig
	extends BSylkComponent
{
	public BOrd getLowLimitFromSylkParam()
	{
		return (BOrd) get(lowLimitFromSylkParam);
	}

	public void setLowLimitFromSylkParam(final BOrd v)
	{
		set(lowLimitFromSylkParam, v, null);
	}

	public BOrd getHighLimitFromSylkParam()
	{
		return (BOrd) get(highLimitFromSylkParam);
	}

	public void setHighLimitFromSylkParam(final BOrd v)
	{
		set(highLimitFromSylkParam, v, null);
	}

	public float getLowLimit()
	{
		return getFloat(lowLimit);
	}

	public void setLowLimit(final float v)
	{
		setFloat(lowLimit, v, null);
	}

	public float getHighLimit()
	{
		return getFloat(highLimit);
	}

	public void setHighLimit(final float v)
	{
		setFloat(highLimit, v, null);
	}

	public static final Property lowLimitFromSylkParam;

	public static final Property highLimitFromSylkParam;

	public static final Property lowLimit;

	public static final Property highLimit;

	public static final Type TYPE;

	// Strings built once at class load; doValidate indexes them as lexicon keys and as separators
	// for the component path.
	private static final String[] lookupTexts;
	static
	{
		lookupTexts = new String[] {
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars(""))
		};

		// Properties are created before TYPE is loaded on the last line of this block, so the type
		// sees all four slots.
		lowLimitFromSylkParam = newProperty(0, BOrd.DEFAULT, null);
		highLimitFromSylkParam = newProperty(0, BOrd.DEFAULT, null);
		// The facet values -999, 9999 and precision 2 match those declared in the class
		// annotation; the default is 0 here and 9999 for highLimit below.
		lowLimit = newProperty(
			0,
			0,
			BFacets.make(
				BFacets.make(xorString(xorChars("")), BDouble.make(-999)),
				BFacets.make(xorString(xorChars("")), BDouble.make(9999), xorString(xorChars("")), BInteger.make(2))
			)
		);

		highLimit = newProperty(
			0,
			9999,
			BFacets.make(
				BFacets.make(xorString(xorChars("")), BDouble.make(-999)),
				BFacets.make(xorString(xorChars("")), BDouble.make(9999), xorString(xorChars("")), BInteger.make(2))
			)
		);

		TYPE = Sys.loadType(BParamLimitConfig.class);
	}

	@Override
	public Type getType()
	{
		return TYPE;
	}

	@Override
	public void changed(Property prop, Context cx)
	{
		super.changed(prop, cx);
		// Reacts only inside a running station at steady state, and only while the parent sylk
		// param is running, so edits during startup or offline are ignored.
		if (Sys.isStation() && Sys.atSteadyState() && BSylkDevice.isParantSylkParamAndRunning(this))
		{
			// The ord conversion below is handed a PollFromWallModuleContext, and any change made
			// under that context stops here, so the conversion does not re-enter this path.
			if (cx instanceof PollFromWallModuleContext)
			{
				return;
			}

			// If lowLimitFromSylkParam or highLimitFromSylkParam changed, update its ord
			if ((prop == lowLimitFromSylkParam) || (prop == highLimitFromSylkParam))
			{
				SylkUtil.changeToHandleOrdFromSlotpathOrd(
					this,
					prop,
					new PollFromWallModuleContext()
				);
			}

			final BSylkParam parentSylkParam = BSylkDevice.getSylkParam(this);
			if (null == parentSylkParam)
			{
				return;
			}

			final BSylkDevice sylkDevice = BSylkDevice.getSylkDeviceFromSylkParam(parentSylkParam);
			if (null == sylkDevice)
			{
				return;
			}

			// Any slot change, not only a limit ord, triggers revalidation of the whole parent
			// sylk param.
			parentSylkParam.validateSylkParam();

			if (sylkDevice instanceof BTR7XSylkDevice)
			{
				// For TR7X devices the edit marks the configuration as not downloaded, so the
				// device is known to need it again.
				BSylkDevice.updateConfigurationDownloadedFlag(this, prop, false);
			}

		}
	}

	@Override
	public void stationStarted()
		throws Exception
	{
		super.stationStarted();

		if (Sys.isStation())
		{
			// Both ords are converted at start under the same context, so changed() returns early
			// for these updates.
			SylkUtil.changeToHandleOrdFromSlotpathOrd(
				this,
				lowLimitFromSylkParam,
				new PollFromWallModuleContext()
			);

			SylkUtil.changeToHandleOrdFromSlotpathOrd(
				this,
				highLimitFromSylkParam,
				new PollFromWallModuleContext()
			);
		}
	}

	// Returns an empty list when there is no parent sylk param. A NaN limit ends validation with
	// that single message; every other check adds to the list and continues.
	public List<String> doValidate()
	{
		final List<String> errors = new ArrayList<String>();
		final BSylkParam parentParam = BSylkDevice.getSylkParam(this);

		if (null == parentParam)
		{
			return errors;
		}

		BComplex complex = (BComplex) getParent();
		String fullname = this.getName();
		// Climbs parents until a BSylkParam is reached, so this assumes one exists above; the null
		// check on parentParam guards that.
		while (!(complex instanceof BSylkParam))
		{
			// Prepend each ancestor's name to build the path from the enclosing sylk param down to this.
			fullname = complex.getName().concat(lookupTexts[0]).concat(fullname);
			complex = (BComplex) complex.getParent();
		}
		// Identifier of this component used in the error messages
		final String validateId =
			complex.getName() + lookupTexts[1] + fullname;
		String errorMsg;

		// lowLimit must be a number
		final float lowLimit = getLowLimit();
		// lowLimit + "" below renders as "NaN" in the message.
		if (Float.valueOf(lowLimit).isNaN())
		{
			errorMsg =
				SylkDeviceLexicon.getLexicon().getText(
					lookupTexts[10],
					SylkUtil.getUnescapedStringArray(
						new String[] {
							validateId.concat(lookupTexts[6]).concat(parentParam.getHandleOrd().toString()),
							lowLimit + "",
							BParamLimitConfig.lowLimit.getName()
						}
					)
				);
			errors.add(errorMsg);
			return errors;
		}

		// highLimit must be a number
		final float highLimit = getHighLimit();
		if (Float.valueOf(highLimit).isNaN())
		{
			errorMsg =
				SylkDeviceLexicon.getLexicon().getText(
					lookupTexts[2],
					SylkUtil.getUnescapedStringArray(
						new String[] {
							validateId.concat(lookupTexts[5]).concat(parentParam.getHandleOrd().toString()),
							highLimit + "",
							BParamLimitConfig.highLimit.getName()
						}
					)
				);
			errors.add(errorMsg);
			return errors;
		}

		// Equal limits also fail, for example 10 and 10; the defaults 0 and 9999 pass.
		if (lowLimit >= highLimit)
		{
			// lowLimit is greater than or equal to highLimit
			errorMsg = SylkDeviceLexicon.getLexicon().getText(lookupTexts[3]);
			errors.add(errorMsg);
		}

		final BOrd lowLimitFromSylkParamOrd = getLowLimitFromSylkParamOrd().getOrd();
		final BOrd highLimitFromSylkParamOrd = getHighLimitFromSylkParamOrd().getOrd();

		// lowLimitFromSylkParamOrd should be empty or a sylkParameter
		if (!lowLimitFromSylkParamOrd.equals(BOrd.NULL))
		{
			try
			{
				if (!SylkUtil.isOrdSylkParameter(lowLimitFromSylkParamOrd))
				{
					String lowLimitIdentifier = lookupTexts[8];
					errorMsg = SylkDeviceLexicon.getLexicon().getText(lowLimitIdentifier);
					errors.add(errorMsg);
				}
			}
			catch (Exception exception)
			{
				// A failed check is reported with its own lexicon key and logged, and validation
				// goes on.
				String lowLimitIdentifier = lookupTexts[7];
				errorMsg = SylkDeviceLexicon.getLexicon().getText(lowLimitIdentifier);
				errors.add(errorMsg);
				SylkDeviceLogger.getLogger().log(Level.SEVERE, exception.getMessage(), exception);
			}
		}

		// highLimitFromSylkParamOrd should be empty or a sylkParameter
		if (!highLimitFromSylkParamOrd.equals(BOrd.NULL))
		{
			try
			{
				if (!SylkUtil.isOrdSylkParameter(highLimitFromSylkParamOrd))
				{
					String highLimitIdentifier = lookupTexts[9];
					errorMsg = SylkDeviceLexicon.getLexicon().getText(highLimitIdentifier);
					errors.add(errorMsg);
				}
			}
			catch (Exception exception)
			{
				String highLimitIdentifier = lookupTexts[4];
				errorMsg = SylkDeviceLexicon.getLexicon().getText(highLimitIdentifier);
				errors.add(errorMsg);
				SylkDeviceLogger.getLogger().log(Level.SEVERE, exception.getMessage(), exception);
			}
		}

		// Both limit ords must belong to the sylk container of this component.
		final BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		// Without a sylk container the membership checks are skipped, and the earlier results
		// stand.
		if (null != sylkContainer)
		{
			errors.addAll(
				SylkUtil.validateOrdBelongsToSylkContainer(
					sylkContainer,
					this,
					getLowLimitFromSylkParamOrd()
				)
			);
			errors.addAll(
				SylkUtil.validateOrdBelongsToSylkContainer(
					sylkContainer,
					this,
					getHighLimitFromSylkParamOrd()
				)
			);
		}

		return errors;
	}

	// True only when both resolved limit ords are NULL, that is, neither limit is linked to
	// another parameter.
	protected boolean isLimitOrdFieldsEmpty()
	{
		return ((getLowLimitFromSylkParamOrd().getOrd().equals(BOrd.NULL)) &&
			(getHighLimitFromSylkParamOrd().getOrd().equals(BOrd.NULL)));
	}

	// Resolves the stored ord against this component's sylk container; doValidate and
	// isLimitOrdFieldsEmpty work on this resolved form rather than the raw property.
	public BOrd getLowLimitFromSylkParamOrd()
	{
		return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getLowLimitFromSylkParam());
	}

	public BOrd getHighLimitFromSylkParamOrd()
	{
		return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getHighLimitFromSylkParam());
	}

	////////////////////////////////////////////////////////////////
	// String decoding
	////////////////////////////////////////////////////////////////

	private static String xorString(char[] chars)
	{
		// XORs each char with a key chosen by index modulo 5 (19, 13, 94, 121, 42), so index 0
		// uses 19 and index 5 uses 19 again; the array is changed in place.
		for (int i = 0; i < chars.length; ++i)
			chars[i] ^= (i % 5 == 0 ? 19 :
				(i % 5 == 1 ? 13 :
				(i % 5 == 2 ? 94 :
				(i % 5 == 3 ? 121 : 42))));

		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}

	private static char[] xorChars(String s)
	{
		char[] chars = s.toCharArray();
		// A single-char input is XORed with 0x2a here before xorString applies its own key; longer
		// inputs pass through unchanged.
		if (chars.length == 1)
		{
			chars[0] ^= 0x2a;
		}

		return chars;
	}
}
