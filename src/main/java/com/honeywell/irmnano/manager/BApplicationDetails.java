package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BApplicationDetails defines the application details
 */
@NiagaraType(  )
@NiagaraProperties(
	{
			@NiagaraProperty(
					name = "applicationName",
					type = "baja:String",
					defaultValue = "BString.DEFAULT",
					facets = @Facet(
							name = "BFacets.MAX",
							value = "38"
					)
			),
			@NiagaraProperty(
					name = "ApplicationVersion",
					type = "honIrmConfig:ApplicationVersion",
					defaultValue = "new BApplicationVersion()"
			)

	}
)
@SuppressWarnings("PMD")
public class BApplicationDetails extends BComponent
{
	//region Property "applicationName"

	/**
	 * Slot for the {@code applicationName} property.
	 * @see #getApplicationName
	 * @see #setApplicationName
	 */
	public static final Property applicationName = newProperty(0, BString.DEFAULT, BFacets.make(BFacets.MAX, 38));

	/**
	 * Get the {@code applicationName} property.
	 * @see #applicationName
	 */
	public String getApplicationName() { return getString(applicationName); }

	/**
	 * Set the {@code applicationName} property.
	 * @see #applicationName
	 */
	public void setApplicationName(String v) { setString(applicationName, v, null); }

	//endregion Property "applicationName"

	//region Property "ApplicationVersion"

	/**
	 * Slot for the {@code ApplicationVersion} property.
	 * @see #getApplicationVersion
	 * @see #setApplicationVersion
	 */
	public static final Property ApplicationVersion = newProperty(0, new BApplicationVersion(), null);

	/**
	 * Get the {@code ApplicationVersion} property.
	 * @see #ApplicationVersion
	 */
	public BApplicationVersion getApplicationVersion() { return (BApplicationVersion)get(ApplicationVersion); }

	/**
	 * Set the {@code ApplicationVersion} property.
	 * @see #ApplicationVersion
	 */
	public void setApplicationVersion(BApplicationVersion v) { set(ApplicationVersion, v, null); }

	//endregion Property "ApplicationVersion"

	//region Type

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BApplicationDetails.class);

	//endregion Type

	@Override
	public void changed(final Property property, final Context context) {
		// Change handling runs only in a running station after startup, so edits made while
		// loading, or outside a station, do not reach the control manager.
		if (Sys.isStation() && Sys.atSteadyState()) {
			// Changes made under the environment-fetch context are ignored entirely, including the
			// super call, so reading environment details does not count as a user modification.
			if (context != EnvironmentDetailsHelper.GET_ENVIRONMENT_CONTEXT) {
				super.changed(property, context);

				// When the parent is an IRM control manager, the change is reported as a change to
				// its ApplicationDetails slot under a context flagged as modified control manager
				// configuration.
				BComplex ctrlManager = getParent();
				if(ctrlManager instanceof BIrmControlManager){
					BIrmControlManager controlManager = (BIrmControlManager)ctrlManager;
					controlManager.changed(controlManager.getProgram(),BIrmControlManager.ApplicationDetails,
                            new NanoModifiedContext(NanoModifiedFlags.MODIFIED_CTRL_MANAGER_CONFIG));
				}
			}
		}
	}

	/**
	 * Adds a subscription on the owning IRM program, if there is one.
	 */
	@Override public void subscribed()
	{
		// The subscription follows the owning IRM program; when detached from one, subscribing
		// does nothing.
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
