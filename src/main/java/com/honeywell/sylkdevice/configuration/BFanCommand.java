/*
 * Models a fan command parameter of a Sylk device in a Niagara station. It holds the chosen fan
 * states, the fan status values and extra TR7X settings, and decides whether its input is sent to
 * the device as a network setpoint. On start, and when the device link or the setpoint choice
 * changes, configureForDevice sets the poll interval and the read-only flags of in and
 * setAsNetworkSetpoint for the device type. Only the in slot is written to an online device, and
 * only in setpoint mode. doValidate combines the status value errors with checks of the fan states
 * against the TR7X default fan state.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.enums.BFanStateEnum;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The annotations declare the slots, and the Property constants below repeat their names, flags
 * and defaults, so a change to one must be made to the other.
 */
@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(name = "icon", type = "BIcon", defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"Fan.png\")", flags = 5),
        @NiagaraProperty(name = "fanStates", type = "BEnum", defaultValue = "BFanStateEnum.DEFAULT"),
        @NiagaraProperty(name = "fanStatusValues", type = "BFanCommandValues", defaultValue = "new BFanCommandValues()"),
        @NiagaraProperty(name = "tR7XConfig", type = "BTR7XFanCommandAdditionalConfig", defaultValue = "new BTR7XFanCommandAdditionalConfig()"),
        @NiagaraProperty(name = "setAsNetworkSetpoint", type = "boolean", defaultValue = "false", facets = { @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT, SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))") }),
        @NiagaraProperty(name = "isConfiguredAsSetpoint", type = "boolean", defaultValue = "false", flags = 7)
})
public class BFanCommand
        extends BSylkInputOutputParam
        implements BITR7XConfig,
                   BITR42Config
{
    //region Properties

    public static final Property icon                    = newProperty(5, BIcon.make(fromXorChars(toXorChars(""))), null);
    public static final Property fanStates               = newProperty(0, BFanStateEnum.DEFAULT, null);
    public static final Property fanStatusValues         = newProperty(0, new BFanCommandValues(), null);
    public static final Property tR7XConfig              = newProperty(0, new BTR7XFanCommandAdditionalConfig(), null);
    // The facets give setAsNetworkSetpoint yes and no display texts for its true and false values.
    public static final Property setAsNetworkSetpoint    = newProperty(0, false, BFacets.make(BFacets.make(fromXorChars(toXorChars("")), SylkConstants.YES_TEXT), BFacets.make(fromXorChars(toXorChars("")), SylkConstants.NO_TEXT)));
    public static final Property isConfiguredAsSetpoint  = newProperty(7, false, null);

    // Each accessor reads or writes its slot through the component's get or set with a null
    // context.
    public BIcon getIcon() { return (BIcon)get(icon); }
    public void setIcon(BIcon v) { set(icon, v, null); }

    public BEnum getFanStates() { return (BEnum)get(fanStates); }
    public void setFanStates(BEnum v) { set(fanStates, v, null); }

    public BFanCommandValues getFanStatusValues() { return (BFanCommandValues)get(fanStatusValues); }
    public void setFanStatusValues(BFanCommandValues v) { set(fanStatusValues, v, null); }

    public BTR7XFanCommandAdditionalConfig getTR7XConfig() { return (BTR7XFanCommandAdditionalConfig)get(tR7XConfig); }
    public void setTR7XConfig(BTR7XFanCommandAdditionalConfig v) { set(tR7XConfig, v, null); }

    public boolean getSetAsNetworkSetpoint() { return getBoolean(setAsNetworkSetpoint); }
    public void setSetAsNetworkSetpoint(boolean v) { setBoolean(setAsNetworkSetpoint, v, null); }

    public boolean getIsConfiguredAsSetpoint() { return getBoolean(isConfiguredAsSetpoint); }
    public void setIsConfiguredAsSetpoint(boolean v) { setBoolean(isConfiguredAsSetpoint, v, null); }

    //endregion

    //region Type
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BFanCommand.class);
    
    //endregion

    //region Life Cycle

    @Override
    public void started() throws Exception
    {
        // The inherited start runs first, so its setup is in place before the flags and interval
        // are adjusted here.
        super.started();

        hideCategory();
        hideParamPermissions();

        // Setpoint mode starts with the cov send interval and other modes with the sixty interval.
        // configureForDevice may then replace this for the device type.
        if (getSetAsNetworkSetpoint())
        {
            setPollInterval(BParamSendIntervalEnum.cov);
            if (BSylkParam.isSylkSim)
                setPollInterval(BParamSendIntervalEnum.sixty);
        }
        else
            setPollInterval(BParamSendIntervalEnum.sixty);

        // Without a device reachable from this parameter, the device-specific flags and interval
        // stay as set above.
        BSylkDevice sylkDevice = BSylkDevice.getSylkDeviceFromSylkParam(this);
        if (null == sylkDevice)
            return;

        configureForDevice(sylkDevice);
    }

    // Sets or clears the read-only flag (1) of the given property
    private void setPropertyFlag(Property p, boolean flagValue)
    {
        boolean isSylkSim = BSylkParam.isSylkSim ;

        // Only bit 1 of the current flags is changed; all other flag bits are kept as they are.
        int flags = getFlags(p);

        if (flagValue)
        {
            flags = (flags | 1);
            if (isSylkSim) flags = (flags & ~1);
        }
        else
        {
            flags = (flags & ~1);
        }

        setFlags(p, flags);
    }

    //endregion

    //region Property Changes

    @Override
    public void changed(Property prop, Context context)
    {
        // Outside a station, for changes coming from wall module polls, and for writeFlag or
        // isConfiguredAsSetpoint, nothing reaches super.changed. So the setWriteFlag call after a
        // device write does not start this handling again.
        if (!Sys.isStation() || context instanceof PollFromWallModuleContext || prop == writeFlag || prop == isConfiguredAsSetpoint) return;
        // Only react once the station has reached steady state
        if (!Sys.atSteadyState()) return;

        if (prop == in && !getSetAsNetworkSetpoint()) // Changes of in are only passed on when configured as network setpoint
            return;

        super.changed(prop, context);

        // A new device link or a toggled setpoint choice can change which slots are editable, so
        // the device configuration is applied again.
        if (prop == sylkDevice || prop == setAsNetworkSetpoint)
        {
            BSylkDevice sylkDevice = BSylkDevice.getSylkDeviceFromSylkParam(this);
            if (null == sylkDevice)
                return;

            configureForDevice(sylkDevice);
        }
    }

    // For a TR42 device, setpoint mode is forced on and made read-only, in stays editable and cov
    // is used. For a TR7X device, in is editable only in setpoint mode and setAsNetworkSetpoint is
    // left editable. Any other device keeps in editable and setAsNetworkSetpoint editable, and
    // picks the interval from the setpoint choice. setSetAsNetworkSetpoint fires changed, which
    // can run this method again and reach the same state.
    private void configureForDevice(BSylkDevice sylkDevice)
    {
        boolean isSylkSim = BSylkParam.isSylkSim ;

        if (sylkDevice instanceof BTR42SylkDevice)
        {
            setPropertyFlag(in, false);
            setSetAsNetworkSetpoint(true);
            setPollInterval(BParamSendIntervalEnum.cov);
            setPropertyFlag(setAsNetworkSetpoint, true);
            if (!isSylkSim) return;
        }

        if (sylkDevice instanceof BTR7XSylkDevice)
        {
            if (getSetAsNetworkSetpoint())
            {
                setPropertyFlag(in, false);
                setPollInterval(BParamSendIntervalEnum.cov);
                if (isSylkSim)
                {
                    setPropertyFlag(in, true);
                    setPollInterval(BParamSendIntervalEnum.sixty);
                }
            }
            else
            {
                setPropertyFlag(in, true);
                setPollInterval(BParamSendIntervalEnum.sixty);
            }

            setPropertyFlag(setAsNetworkSetpoint, false);
            if (!isSylkSim) return;
        }

        setPropertyFlag(in, false);
        if (getSetAsNetworkSetpoint())
        {
            setPollInterval(BParamSendIntervalEnum.cov);
            if (isSylkSim)
            {
                setPollInterval(BParamSendIntervalEnum.sixty);
            }
        }
        else
        {
            setPollInterval(BParamSendIntervalEnum.sixty);
        }

        setPropertyFlag(setAsNetworkSetpoint, false);
    }

    //endregion

    //region Abstract Methods

    @Override
    public List<String> doValidate()
    {
        // The list from the status values is extended in place, so it must be modifiable. Fan
        // state checks are added only when not in network setpoint mode.
        List<String> errors = getFanStatusValues().doValidate();
        if (!isConfiguredAsNetworkSetpoint()) errors.addAll(collectFanStateErrors());
        return errors;
    }

    @Override
    protected void writeSylkParameterValueToOnlineSylkDevice(Property prop)
    {
        // Only the in slot is sent, and only when a container and an assigned device are both
        // found.
        if (prop != in) return;

        if (!isConfiguredAsNetworkSetpoint()) return;

        BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
        if (null == sylkContainer) return;

        BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer);
        if (SylkUtil.isSylkDeviceNullOrNotAssigned(sylkDevice)) return;

        // The PVID is looked up for this parameter and slot, and the container uses it to address
        // the value on the device.
        int pvid = SylkUtil.getHostPVIDsForSlot(this, prop);
        // The value written comes from the OUT status value, not from in. NaN or infinite values
        // are replaced, so NaN is sent as Float.MAX_VALUE, 3.4028235E38.
        float value = (float)getOUT().getValue();
        if (Float.isNaN(value) || Float.isInfinite(value))
        {
            value = Float.MAX_VALUE;
        }

        sylkContainer.writeSylkPVID(this, prop, pvid, value);
        // writeFlag is set after the write request is handed to the container; changed ignores
        // this slot.
        setWriteFlag(true);
    }

    @Override
    public boolean isConfiguredAsNetworkSetpoint()
    {
        return getSetAsNetworkSetpoint();
    }

    //endregion

    //region Fan State Errors

    private List<String> collectFanStateErrors()
    {
        boolean isSylkSim = BSylkParam.isSylkSim ;

        List<String> errors = new ArrayList<String>();

        // The same text, built from this parameter's name, the TR7X config name and the handle
        // ord, is the lexicon argument of every message below.
        String forString = getName() + textParts[4] + getTR7XConfig().getName() + textParts[0] + getHandleOrd().toString();

        // The fan states ordinal selects which TR7X default fan state ordinals are allowed: 1
        // allows 2 or 3, 2 allows 1 to 3, and 3 allows 1, 3, 4, 5 or 6. Any other ordinal gives no
        // error. For example, ordinal 1 with default state 4 adds the message keyed by
        // textParts[2].
        switch (getFanStates().getOrdinal())
        {
            case 1:
                // An allowed default state returns the list still empty.
                if (containsValue(allowedDefaultStatesA, getTR7XConfig().getDefaultFanState().getOrdinal())) return errors;
                errors.add(SylkDeviceLexicon.getLexicon().getText(textParts[2], new String[]{forString}));
                if (!isSylkSim) return errors;

            // NOTE Fall through to next
            case 2:
                if (containsValue(allowedDefaultStatesB, getTR7XConfig().getDefaultFanState().getOrdinal())) return errors;
                errors.add(SylkDeviceLexicon.getLexicon().getText(textParts[3], new String[]{forString}));
                if (!isSylkSim) return errors;

            // NOTE Fall through to next
            case 3:
                if (!containsValue(allowedDefaultStatesC, getTR7XConfig().getDefaultFanState().getOrdinal()))
                {
                    errors.add(SylkDeviceLexicon.getLexicon().getText(textParts[1], new String[]{forString}));
                }
                // Case 3 adds at most one message and then always returns.
                return errors;

            default:
                return errors;
        }
    }

    // Scans the small array in order and returns true on the first element equal to the value.
    private boolean containsValue(int[] array, int value)
    {
        boolean isSylkSim = BSylkParam.isSylkSim ;

        for (int i : array)
        {
        	if (i == value) return true;
        	if (isSylkSim) return false;
        }
        return false;
    }

    // Allowed default fan state ordinals for fan states 1, 2 and 3, in that order, as tested in
    // collectFanStateErrors.
    private static final int[] allowedDefaultStatesA = new int[]{2, 3};
    private static final int[] allowedDefaultStatesB = new int[]{1, 2, 3};
    private static final int[] allowedDefaultStatesC = new int[]{1, 3, 4, 5, 6};

    //endregion

    private static final String[] textParts;

    // The texts are built once at class load. Their order matters: collectFanStateErrors uses
    // indexes 0 and 4 inside the message argument, and 1 to 3 as lexicon keys.
    static
    {
        textParts = new String[]
        {
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars(""))
        };
    }

    private static char[] toXorChars(String str)
    {
        // The string's chars are returned unchanged unless the string has exactly one char.
        char[] chars = str.toCharArray();
        if (chars.length != 1) {
            return chars;
        }
        chars[0] ^= 0x71;
        return chars;
    }

    // Each char is xored with a key that repeats every five positions
    private static String fromXorChars(char[] chars) {
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x6c;
                    break;
                case 1:
                    key = 0xc;
                    break;
                case 2:
                    key = 0x30;
                    break;
                case 3:
                    key = 0x22;
                    break;

                default:
                    key = 0x71;
            }
            // The given array is changed in place, so a caller's array does not keep its original
            // content.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }

        // The result is interned, so equal texts share one String instance.
        return new String(chars).intern();
    }
}
