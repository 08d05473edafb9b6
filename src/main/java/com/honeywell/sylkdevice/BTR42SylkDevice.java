package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.compiler.BTR42PVIDHolder;
import com.honeywell.sylkdevice.compiler.TR42Compiler;
import com.honeywell.sylkdevice.configuration.BOccupancyStatus;
import com.honeywell.sylkdevice.configuration.BPasswordConfig;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.PollFromWallModuleContext;
import com.honeywell.sylkdevice.enums.BHomeScreenOptionsEnum;
import com.honeywell.sylkdevice.enums.BLanguageEnum;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties
({
    @NiagaraProperty
    (
        name = "deviceNameViewableByTenant",
        type = "boolean",
        defaultValue = "false",
        facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")
    ),
    @NiagaraProperty
    (
        name = "language",
        type = "BEnum",
        defaultValue = "BLanguageEnum.DEFAULT"
    ),
    @NiagaraProperty
    (
        name = "languageViewableEditableByTenant",
        type = "boolean",
        defaultValue = "false",
        facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")
    ),
    @NiagaraProperty
    (
        name = "displayUnit",
        type = "BEnum",
        defaultValue = "BParameterTempUnitsEnum.DEFAULT"
    ),
    @NiagaraProperty
    (
        name = "unitViewableEditablebyTenant",
        type = "boolean",
        defaultValue = "false",
        facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")
    ),
    @NiagaraProperty
    (
        name = "homeScreenOptions",
        type = "BEnum",
        defaultValue = "BHomeScreenOptionsEnum.DEFAULT"
    ),
    @NiagaraProperty
    (
        name = "occupancyStatusParam",
        type = "BOrd",
        defaultValue = "BOrd.DEFAULT"
    ),
    @NiagaraProperty
    (
        name = "passwordProtection",
        type = "BPasswordConfig",
        defaultValue = "new BPasswordConfig()"
    )
})
/*
 TR42 Sylk Device
 */
public class BTR42SylkDevice
        extends BTR4XSylkDevice
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//region Property "deviceNameViewableByTenant"

  /**
   * Slot for the <code>deviceNameViewableByTenant</code> property.
   * @see #getDeviceNameViewableByTenant
   * @see #setDeviceNameViewableByTenant
   */
  public static final Property deviceNameViewableByTenant = newProperty(0, false,BFacets.make(BFacets.make("trueText",SylkConstants.YES_TEXT), BFacets.make("falseText", SylkConstants.NO_TEXT)));

  /**
   * Get the <code>deviceNameViewableByTenant</code> property.
   * @see #deviceNameViewableByTenant
   */
  public boolean getDeviceNameViewableByTenant() { return getBoolean(deviceNameViewableByTenant); }

  /**
   * Set the <code>deviceNameViewableByTenant</code> property.
   * @see #deviceNameViewableByTenant
   */
  public void setDeviceNameViewableByTenant(boolean v) { setBoolean(deviceNameViewableByTenant, v, null); }

//endregion

//region Property "language"

  /**
   * Slot for the <code>language</code> property.
   * @see #getLanguage
   * @see #setLanguage
   */
  public static final Property language = newProperty(0, BLanguageEnum.DEFAULT,null);

  /**
   * Get the <code>language</code> property.
   * @see #language
   */
  public BEnum getLanguage() { return (BEnum)get(language); }

  /**
   * Set the <code>language</code> property.
   * @see #language
   */
  public void setLanguage(BEnum v) { set(language, v, null); }

//endregion

//region Property "languageViewableEditableByTenant"

  /**
   * Slot for the <code>languageViewableEditableByTenant</code> property.
   * @see #getLanguageViewableEditableByTenant
   * @see #setLanguageViewableEditableByTenant
   */
  public static final Property languageViewableEditableByTenant = newProperty(0, false,BFacets.make(BFacets.make("trueText",SylkConstants.YES_TEXT), BFacets.make("falseText", SylkConstants.NO_TEXT)));

  /**
   * Get the <code>languageViewableEditableByTenant</code> property.
   * @see #languageViewableEditableByTenant
   */
  public boolean getLanguageViewableEditableByTenant() { return getBoolean(languageViewableEditableByTenant); }

  /**
   * Set the <code>languageViewableEditableByTenant</code> property.
   * @see #languageViewableEditableByTenant
   */
  public void setLanguageViewableEditableByTenant(boolean v) { setBoolean(languageViewableEditableByTenant, v, null); }

//endregion

//region Property "displayUnit"

  /**
   * Slot for the <code>displayUnit</code> property.
   * @see #getDisplayUnit
   * @see #setDisplayUnit
   */
  public static final Property displayUnit = newProperty(0, BParameterTempUnitsEnum.DEFAULT,null);

  /**
   * Get the <code>displayUnit</code> property.
   * @see #displayUnit
   */
  public BEnum getDisplayUnit() { return (BEnum)get(displayUnit); }

  /**
   * Set the <code>displayUnit</code> property.
   * @see #displayUnit
   */
  public void setDisplayUnit(BEnum v) { set(displayUnit, v, null); }

//endregion

//region Property "unitViewableEditablebyTenant"

  /**
   * Slot for the <code>unitViewableEditablebyTenant</code> property.
   * @see #getUnitViewableEditablebyTenant
   * @see #setUnitViewableEditablebyTenant
   */
  public static final Property unitViewableEditablebyTenant = newProperty(0, false,BFacets.make(BFacets.make("trueText",SylkConstants.YES_TEXT), BFacets.make("falseText", SylkConstants.NO_TEXT)));

  /**
   * Get the <code>unitViewableEditablebyTenant</code> property.
   * @see #unitViewableEditablebyTenant
   */
  public boolean getUnitViewableEditablebyTenant() { return getBoolean(unitViewableEditablebyTenant); }

  /**
   * Set the <code>unitViewableEditablebyTenant</code> property.
   * @see #unitViewableEditablebyTenant
   */
  public void setUnitViewableEditablebyTenant(boolean v) { setBoolean(unitViewableEditablebyTenant, v, null); }

//endregion

//region Property "homeScreenOptions"

  /**
   * Slot for the <code>homeScreenOptions</code> property.
   * @see #getHomeScreenOptions
   * @see #setHomeScreenOptions
   */
  public static final Property homeScreenOptions = newProperty(0, BHomeScreenOptionsEnum.DEFAULT,null);

  /**
   * Get the <code>homeScreenOptions</code> property.
   * @see #homeScreenOptions
   */
  public BEnum getHomeScreenOptions() { return (BEnum)get(homeScreenOptions); }

  /**
   * Set the <code>homeScreenOptions</code> property.
   * @see #homeScreenOptions
   */
  public void setHomeScreenOptions(BEnum v) { set(homeScreenOptions, v, null); }

//endregion

//region Property "occupancyStatusParam"

  /**
   * Slot for the <code>occupancyStatusParam</code> property.
   * @see #getOccupancyStatusParam
   * @see #setOccupancyStatusParam
   */
  public static final Property occupancyStatusParam = newProperty(0, BOrd.DEFAULT,null);

  /**
   * Get the <code>occupancyStatusParam</code> property.
   * @see #occupancyStatusParam
   */
  public BOrd getOccupancyStatusParam() { return (BOrd)get(occupancyStatusParam); }

  /**
   * Set the <code>occupancyStatusParam</code> property.
   * @see #occupancyStatusParam
   */
  public void setOccupancyStatusParam(BOrd v) { set(occupancyStatusParam, v, null); }

//endregion

//region Property "passwordProtection"

  /**
   * Slot for the <code>passwordProtection</code> property.
   * @see #getPasswordProtection
   * @see #setPasswordProtection
   */
  public static final Property passwordProtection = newProperty(0, new BPasswordConfig(),null);

  /**
   * Get the <code>passwordProtection</code> property.
   * @see #passwordProtection
   */
  public BPasswordConfig getPasswordProtection() { return (BPasswordConfig)get(passwordProtection); }

  /**
   * Set the <code>passwordProtection</code> property.
   * @see #passwordProtection
   */
  public void setPasswordProtection(BPasswordConfig v) { set(passwordProtection, v, null); }

//endregion

//region Type
  @Override
  public Type getType() {
    return TYPE;
  }

  /** Instance of 'Type'. */
  public static final Type TYPE = Sys.loadType(BTR42SylkDevice.class);
//endregion

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    private static final String OCC_STATUS_NOT_VALID = "SylkDevice.occupancyStatus.not.valid";

    /**
     * Overridden changed method, which gets called on property update.
     *
     * @param property the updating property
     * @param context  the change context
     */
    @Override
    public void changed(final Property property, final Context context)
    {
        super.changed(property, context);
        // The rewrite runs only in a running station after startup. While the station is loading,
        // stationStarted() does the same conversion once for the whole device.
        if (!Sys.isStation() || !Sys.atSteadyState())
          return;

        // Writes made by polling, or by the ord rewrite below, carry this context. Returning here
        // stops a value that came from the device, or our own rewrite of occupancyStatusParam,
        // from running the rewrite again.
        if (context instanceof PollFromWallModuleContext)
            return;

        if (property == occupancyStatusParam)
        {
            // The rewrite passes a fresh PollFromWallModuleContext, so the set it triggers reaches
            // the early return above and does not loop back into this branch.
            SylkUtil.changeToHandleOrdFromSlotpathOrd(this, property, new PollFromWallModuleContext());
        }

    }//End of changed method

    /* (non-Javadoc)
     * @see com.honeywell.sylkdevice.BTR4XSylkDevice#doValidate()
     */
    @Override
    public void doValidate(final BISylkContainer sylkContainer)
    {
        // The validation order matters. The base validation and the password validation run first,
        // and the occupancy checks throw, so anything after a failed check does not run.
        super.doValidate(sylkContainer);
        this.getPasswordProtection().doValidate(sylkContainer);

        // DO THE VALIDATION, FOR TR42 OCCUPANCY STATUS.
        this.validateOccupancyStatusParam(sylkContainer);

        // DO THE VALIDATION TO CHECK IF THE SLYKPARAM USES THE SAME DEVICE'S OCCUPANCYSTATUS AS PARAMETER.
        this.validateOccupancyStatusParamOrd(sylkContainer);
    }

    /**
     * Check if the Occupancy Status Param's <code>BOrd</code> is used from the same device or not. If not log Severe Error.
     *
     * @param sylkContainer
     */
    private void validateOccupancyStatusParamOrd(final BISylkContainer sylkContainer)
    {
        boolean isSevereMsgLogged = false;
        final BOrd occupancyStatusParamOrd = this.getOccupancyStatusParamOrd();
        if(null == occupancyStatusParamOrd || occupancyStatusParamOrd.isNull())
        {
          isSevereMsgLogged =true;
          this.logMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText("SylkDevice.occupancyStatus.not.present", SylkUtil.getUnescapedStringArray(this.getName())), sylkContainer);
        }
        else
        {
            // Get the validation message list
            final List<String> validateOrdBelongsToSylkContainer = SylkUtil.validateOrdBelongsToSylkContainer(sylkContainer, this, occupancyStatusParamOrd);
            // Every message is logged before the single exception is thrown, so the user sees all
            // problems at once, not only the first one.
            if(!validateOrdBelongsToSylkContainer.isEmpty())
            {
                isSevereMsgLogged = true;
                for (final String string : validateOrdBelongsToSylkContainer)
                {
                  this.logMessage(Level.SEVERE, string, sylkContainer);
                }
            }
        }
        if(isSevereMsgLogged)
        {
          // Validation stops with an exception after logging, so the caller has to treat
          // doValidate as able to fail.
          throw new LocalizableRuntimeException(
                  BISylkDevice.TYPE.getModule().getModuleName(),
                  SylkDeviceLexicon.getLexicon().getText("sylk.device.validation.failed"));
        }


    }//End of validateOccupancyStatusParamOrd method.

    /**
     * Check if the TR42 device has occupancy status as parameter, if it does not have then log severe error.
     * @param sylkContainer
     */
    private void validateOccupancyStatusParam(final BISylkContainer sylkContainer)
    {
        boolean isSevereMsgLogged = false;
        final BOrd occupancyStatusParamOrd = this.getOccupancyStatusParamOrd();
        // The same null or empty check is done in validateOccupancyStatusParamOrd. Because this
        // method throws first, that check is never the one that reports a missing ord.
        if(null == occupancyStatusParamOrd || occupancyStatusParamOrd.isNull())
        {
          isSevereMsgLogged =true;
           this.logMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText("SylkDevice.occupancyStatus.not.present", SylkUtil.getUnescapedStringArray(this.getName())), sylkContainer);
        }
        else
        {
            // Ord resolution and type checks happen only when an ord exists. The flag returned is
            // true if any of those checks logged a severe message.
            isSevereMsgLogged = this.isValidOccupancyStatusParam1(sylkContainer, isSevereMsgLogged, occupancyStatusParamOrd);
        }
        if(isSevereMsgLogged)
        {
          throw new LocalizableRuntimeException(
                 BISylkDevice.TYPE.getModule().getModuleName(),
                  SylkDeviceLexicon.getLexicon().getText("sylk.device.validation.failed"));
        }
    }//End of validateOccupancyStatusParam method.

    /**
     * VALIDATE IF THE SYLKPARAM USED AS OCCUPANCY STATUS PARAMETER IS ACTUALLY OF TYPE OCCUPANCYSTATUS.
     *
     * @param sylkContainer
     * @param isSevereMsgLogged
     * @param occupancyStatusParamOrd
     * @return
     */
    private boolean isValidOccupancyStatusParam1(final BISylkContainer sylkContainer, boolean isSevereMsgLogged, final BOrd occupancyStatusParamOrd)
    {
        BComponent occupancyStatusParamComponent = null;

        //IF THE OCCUPANCYSTATUSPARAM'S ORD IS NOT VALID THEN LOG A SEVERE VALIDATION ERROR MESSAGE.
        try
        {
            // The ord is resolved against the station root. Any failure is logged both to the
            // device logger and to the container log.
            occupancyStatusParamComponent = occupancyStatusParamOrd.resolve(Sys.getStation()).getComponent();
        }
        catch (final Exception e)
        {
            SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
            isSevereMsgLogged = true;
            this.logMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(OCC_STATUS_NOT_VALID, SylkUtil.getUnescapedStringArray(this.getName())), sylkContainer);
        }

        // A null component, which happens when resolve threw, also fails this check. In that case
        // the not-valid message is logged a second time by the else branch below.
        if (occupancyStatusParamComponent instanceof BOccupancyStatus)
        {
            //CHECK IF THE OCCUPANCY STATUS PARAMETER BELONGS TO SAME DEVICE OR NOT
            final BSylkDevice occupencyStatusParamDevice = SylkUtil.
            getSylkDeviceFromSylkParam((BSylkParam)occupancyStatusParamComponent, SylkUtil.getSylkContainer(occupancyStatusParamComponent));
            // Devices are matched by name only, not by identity. A parameter whose owning device
            // cannot be found counts as a mismatch.
            if (occupencyStatusParamDevice == null || !this.getName().equals(occupencyStatusParamDevice.getName()))
            {
                isSevereMsgLogged = true;
                this.logMessage(Level.SEVERE,
                    SylkDeviceLexicon.getLexicon().getText("SylkDevice.occupancyStatus.not.same.device", SylkUtil.getUnescapedStringArray(this.getName())), sylkContainer);
            }
        }
        else
        {
          isSevereMsgLogged =true;
           // The lexicon text already produced is passed to getText again as if it were a key.
           this.logMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(
                   SylkDeviceLexicon.getLexicon().getText(OCC_STATUS_NOT_VALID, SylkUtil.getUnescapedStringArray(this.getName()))), sylkContainer);
        }
        return isSevereMsgLogged;
    }

    @Override
    public void readAndUpdateParameterValuesFromOnlineSylkDevice()
    {
        final BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
        if (null == sylkContainer)
        {
            return;
        }

        // Unlike the write path, this method does not check pvidHolder for null. A missing holder
        // fails inside each read and is reported as a fault, not as an exception.
        final BTR42PVIDHolder pvidHolder = (BTR42PVIDHolder)this.get("PVIDHOLDER");
        boolean isDeviceFault = false;
        String faultCause = "";
        // Read Language
        try
        {
            // Each read has its own try block, so one failed point does not stop the remaining
            // reads.
            this.readLanguage(sylkContainer, pvidHolder);
        }
        catch (final Exception e)
        {
            SylkDeviceLogger.getLogger().log(Level.WARNING, e.getMessage(), e);
            isDeviceFault = true;
            faultCause = SylkDeviceLexicon.getLexicon().getText("sylk.tr42.language.point.read.failed");
        }
        // Read Home Screen
        try
        {
            this.readHomeScreen(sylkContainer, pvidHolder);
        }
        catch (final Exception e)
        {
            SylkDeviceLogger.getLogger().log(Level.WARNING, e.getMessage(), e);
            isDeviceFault = true;
            faultCause = SylkDeviceLexicon.getLexicon().getText("sylk.tr42.homescreen.point.read.failed");
        }
        // Read Display Unit
        try
        {
            this.readDisplayUnit(sylkContainer, pvidHolder);
        }
        catch (final Exception e)
        {
            SylkDeviceLogger.getLogger().log(Level.WARNING, e.getMessage(), e);
            isDeviceFault = true;
            faultCause = SylkDeviceLexicon.getLexicon().getText("sylk.tr42.unit.point.read.failed");
        }

        // The three reads have already run, but a down status wins. Replacing it with ok or fault
        // here would hide that the device is offline.
        if (this.getStatus() == BStatus.down)
        {
            return;
        }

        if (isDeviceFault)
        {
            // If several reads fail, only the cause of the last failed read (unit, then home
            // screen, then language, in reverse order) is kept as the fault cause.
            this.setStatus(BStatus.makeFault(this.getStatus(), true));
            this.setFaultCause(faultCause);
        }
        else
        {
            this.setStatus(BStatus.ok);
            this.setFaultCause("");
        }
    }// End of readAndUpdateParameterValuesFromOnlineSylkDevice method.

    /**
     * Read Display Unit from SYLK Bus.
     *
     * @param pvidHolder
     */
    private void readDisplayUnit(final BISylkContainer sylkContainer, final BTR42PVIDHolder pvidHolder)
    {
        // READ DISPLAY UNIT
        final int hostPVID = pvidHolder.getTempUnitHostPvid();
        sylkContainer.readSylkPVID(this, displayUnit, hostPVID);
    }// End of readDisplayUnit method.

    /**
     * Read Home Screen Option from SYLK Bus.
     *
     * @param pvidHolder
     */
    private void readHomeScreen(final BISylkContainer sylkContainer, final BTR42PVIDHolder pvidHolder)
    {
        // READ HOME SCREEN
        final int hostPVID = pvidHolder.getHomeScreenHostPvid();
        sylkContainer.readSylkPVID(this, homeScreenOptions, hostPVID);
    }// End of readHomeScreen method.

    /**
     * Read language from SYLK Bus.
     *
     * @param pvidHolder
     */
    private void readLanguage(final BISylkContainer sylkContainer, final BTR42PVIDHolder pvidHolder)
    {
        // READ LANGUAGE
        final int hostPVID = pvidHolder.getLanguageHostPvid();
        sylkContainer.readSylkPVID(this, language, hostPVID);
    }// End of readLanguage method.

    @Override
    public void notify(final INotificationHandler handler, final Property property, final BStatus status, final String message, final float value)
    {
        // Notifications for a device modified since the read began are dropped, so stale bus
        // values cannot overwrite edits.
        if (SylkUtil.isSylkDeviceModified(handler))
        {
            return;
        }

        // A device that is down keeps its down status. Reports received while it is down neither
        // change the status nor apply values.
        if (this.getStatus() == BStatus.down)
        {
            return;
        }
        this.setStatus(status);
        this.setFaultCause(message);

        // A status that is not ok is still recorded with its message, but its value is not applied
        // to any property.
        if (status != BStatus.ok)
        {
            return;
        }

        // Skips values that carry no usable reading: NaN, infinity, or exactly Float.MAX_VALUE.
        // Such a value reaches here only when the status is ok. Comparing through BigDecimal makes
        // the match exact, so a value one step below Float.MAX_VALUE is still applied.
        if (Float.isNaN(value) || Float.isInfinite(value) || BigDecimal.valueOf(value).compareTo(BigDecimal.valueOf(Float.MAX_VALUE)) == 0)
        {
            return;
        }

        if (property == displayUnit)
        {
            // The write uses the poll context so that changed() ignores it and does not treat a
            // value read from the wall module as a user edit. The float is truncated to the enum
            // ordinal, so 2.9 becomes ordinal 2.
            this.set(displayUnit, BParameterTempUnitsEnum.make((int)value), this.getPollFromWallModuleContext());
        }
        else if (property == homeScreenOptions)
        {
            this.set(homeScreenOptions, BHomeScreenOptionsEnum.make((int)value), this.getPollFromWallModuleContext());
        }
        else if (property == language)
        {
            this.set(language, BLanguageEnum.make((int)value), this.getPollFromWallModuleContext());
        }
    }// End of notify method.

    /*
     * (non-Javadoc)
     * @see javax.baja.sys.BComponent#started()
     */
    @Override
    public void started() throws Exception
    {
        // The base class starts first. The compiler is replaced after that, so a TR42Compiler is
        // in place once the device has started.
        super.started();

        // Set power consumption based on model type.
        this.setPowerConsumption();
        this.updateDeviceDetails();
        this.unhideSylkDeviceDisplayName();
    }// End of started method.

    /*
     * @see com.honeywell.sylkdevice.BTR4XSylkDevice#stationStarted()
     */
    @Override
    public void stationStarted() throws Exception
    {
        super.stationStarted();

        // Converts a slot-path ord to a handle ord once at station start. The poll context keeps
        // changed() from handling this write.
        SylkUtil.changeToHandleOrdFromSlotpathOrd(this, occupancyStatusParam, new PollFromWallModuleContext());
    }// End of stationStarted method.

    /**
     * Updates the SylkCompiler
     */
    private void updateDeviceDetails()
    {
        // Each start installs a new TR42Compiler instance.
        this.setCompiler(new TR42Compiler());
    }// End of updateDeviceDetails method.


    /**
     * Unhide the sylkDeviceDisplayName property.
     */
    private void unhideSylkDeviceDisplayName()
    {
        // Clears only the HIDDEN bit and leaves the other flags on the slot as they were.
        this.setFlags(sylkDeviceDisplayName, this.getFlags(sylkDeviceDisplayName) & ~Flags.HIDDEN);
    }// End of unhideSylkDeviceDisplayName method.

    /**
     * Write display unit, home screen option and language to the online Sylk device.
     */
    public void writeSylkParameterValueToOnlineSylkDevice()
    {
        final BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
        if (null == sylkContainer)
        {
            return;
        }

        final BTR42PVIDHolder pvidHolder = (BTR42PVIDHolder)this.get("PVIDHOLDER");

        // Nothing is written when there is no PVID holder or the device is not assigned. Each
        // written value is the ordinal of the enum currently set on this device.
        if (null == pvidHolder || SylkUtil.isSylkDeviceNullOrNotAssigned(this))
        {
            return;
        }

        // WRITE DISPLAY UNIT
        int pvid = pvidHolder.getTempUnitHostPvid();
        sylkContainer.writeSylkPVID(this, displayUnit, pvid, this.getDisplayUnit().getOrdinal());
        // WRITE HOME SCREEN
        pvid = pvidHolder.getHomeScreenHostPvid();
        sylkContainer.writeSylkPVID(this, homeScreenOptions, pvid, this.getHomeScreenOptions().getOrdinal());
        // WRITE LANGUAGE
        pvid = pvidHolder.getLanguageHostPvid();
        sylkContainer.writeSylkPVID(this, language, pvid, this.getLanguage().getOrdinal());
    }// end of writeSylkParameterValueToOnlineSylkDevice method.

    /**
     * @param level
     * @param sylkContainer
     */
    private void logMessage(final Level level, final String message, final BISylkContainer sylkContainer)
    {
        // Each message goes to both the module logger and the container's log, so it appears in
        // both places.
        SylkDeviceLogger.getLogger().log(level, message);
        sylkContainer.logSylkMessage(level, message);
    }// End of logMessage method.

    /**
     * @return Occupancy Status Param Ord
     */
    public BOrd getOccupancyStatusParamOrd()
    {
        final BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
        // The lookup is delegated to SylkUtil with the container found for this device, which may
        // be null.
        return SylkUtil.getSylkParamOrd(sylkContainer, this.getOccupancyStatusParam());
    }//End of getOccupancyStatusParamOrd method.

    /**
     * Set Power consumption
     */
    private void setPowerConsumption()
    {
        // Set power consumption based on model ordinal: 5 and 6 use 13, 7 and 8 use 21.
        if((this.getModel().getOrdinal() == 5) || (this.getModel().getOrdinal() == 6))
          {
            // Models with ordinal 5 or 6 use 13.
            this.setPowerConsumption(13);
          }
        else if ((this.getModel().getOrdinal() == 7) || (this.getModel().getOrdinal() == 8))
        {
          // Models with ordinal 7 or 8 use 21. For any other ordinal, the existing power
          // consumption value is left unchanged.
          this.setPowerConsumption(21);
        }
    }
}
