package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BApplicationVersion defines the application version
 */
@NiagaraType(  )
@NiagaraProperties(
	{
			// All four version parts share the range 0 to 255, so each one fits in a single byte.
			@NiagaraProperty(
					name = "majorVersion",
					type = "int",
					defaultValue = "0",
					facets = {
							@Facet(
									name = "BFacets.MIN",
									value = "0"
							),
							@Facet(
									name = "BFacets.MAX",
									value = "255"
							)
					}
			),
			@NiagaraProperty(
					name = "minorVersion",
					type = "int",
					defaultValue = "0",
					facets = {
							@Facet(
									name = "BFacets.MIN",
									value = "0"
							),
							@Facet(
									name = "BFacets.MAX",
									value = "255"
							)
					}
			),
			@NiagaraProperty(
					name = "buildVersion",
					type = "int",
					defaultValue = "0",
					facets = {
							@Facet(
									name = "BFacets.MIN",
									value = "0"
							),
							@Facet(
									name = "BFacets.MAX",
									value = "255"
							)
					}
			),
			@NiagaraProperty(
					name = "patchVersion",
					type = "int",
					defaultValue = "0",
					facets = {
							@Facet(
									name = "BFacets.MIN",
									value = "0"
							),
							@Facet(
									name = "BFacets.MAX",
									value = "255"
							)
					}
			),
	}
)
@SuppressWarnings("PMD")
public class BApplicationVersion extends BComponent
{
	//region Property "majorVersion"

	/**
	 * Slot for the {@code majorVersion} property.
	 * @see #getMajorVersion
	 * @see #setMajorVersion
	 */
	public static final Property majorVersion = newProperty(0, 0, BFacets.make(BFacets.make(BFacets.MIN, 0), BFacets.make(BFacets.MAX, 255)));

	/**
	 * Get the {@code majorVersion} property.
	 * @see #majorVersion
	 */
	public int getMajorVersion() { return getInt(majorVersion); }

	/**
	 * Set the {@code majorVersion} property.
	 * @see #majorVersion
	 */
	public void setMajorVersion(int v) { setInt(majorVersion, v, null); }

	//endregion Property "majorVersion"

	//region Property "minorVersion"

	/**
	 * Slot for the {@code minorVersion} property.
	 * @see #getMinorVersion
	 * @see #setMinorVersion
	 */
	public static final Property minorVersion = newProperty(0, 0, BFacets.make(BFacets.make(BFacets.MIN, 0), BFacets.make(BFacets.MAX, 255)));

	/**
	 * Get the {@code minorVersion} property.
	 * @see #minorVersion
	 */
	public int getMinorVersion() { return getInt(minorVersion); }

	/**
	 * Set the {@code minorVersion} property.
	 * @see #minorVersion
	 */
	public void setMinorVersion(int v) { setInt(minorVersion, v, null); }

	//endregion Property "minorVersion"

	//region Property "buildVersion"

	/**
	 * Slot for the {@code buildVersion} property.
	 * @see #getBuildVersion
	 * @see #setBuildVersion
	 */
	public static final Property buildVersion = newProperty(0, 0, BFacets.make(BFacets.make(BFacets.MIN, 0), BFacets.make(BFacets.MAX, 255)));

	/**
	 * Get the {@code buildVersion} property.
	 * @see #buildVersion
	 */
	public int getBuildVersion() { return getInt(buildVersion); }

	/**
	 * Set the {@code buildVersion} property.
	 * @see #buildVersion
	 */
	public void setBuildVersion(int v) { setInt(buildVersion, v, null); }

	//endregion Property "buildVersion"

	//region Property "patchVersion"

	/**
	 * Slot for the {@code patchVersion} property.
	 * @see #getPatchVersion
	 * @see #setPatchVersion
	 */
	public static final Property patchVersion = newProperty(0, 0, BFacets.make(BFacets.make(BFacets.MIN, 0), BFacets.make(BFacets.MAX, 255)));

	/**
	 * Get the {@code patchVersion} property.
	 * @see #patchVersion
	 */
	public int getPatchVersion() { return getInt(patchVersion); }

	/**
	 * Set the {@code patchVersion} property.
	 * @see #patchVersion
	 */
	public void setPatchVersion(int v) { setInt(patchVersion, v, null); }

	//endregion Property "patchVersion"

	//region Type

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BApplicationVersion.class);

	//endregion Type

	@Override
	public void changed(final Property property, final Context context) {
		// Changes are only handled in a running station at steady state, so startup loading does
		// not trigger propagation.
		if (Sys.isStation() && Sys.atSteadyState()) {
			super.changed(property, context);

			// A change in a version part is passed on to the parent application details with the
			// same property and context, which then reports it to the control manager. The
			// environment context filter there also applies to version edits.
			BComplex parent = getParent();
			if(parent instanceof BApplicationDetails)
			{
				BApplicationDetails appDetails = (BApplicationDetails) parent;
				appDetails.changed(property,context);
			}
		}
	}

	/**
	 * Adds a subscription on the owning IRM program, if there is one.
	 */
	@Override public void subscribed()
	{
		// The subscription follows the owning IRM program; when there is none, subscribing does
		// nothing.
		final BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
		if (null != irmProgram) {
			irmProgram.addSubscriptionForIrmProgram(this);
		}
	}

	/**
	 * Removes the subscription on the owning IRM program, if there is one.
	 */
	@Override public void unsubscribed()
	{
		final BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
		if (null != irmProgram) {
			irmProgram.removeTheSubscriptionOnIrmProgram(this);
		}
	}
}
