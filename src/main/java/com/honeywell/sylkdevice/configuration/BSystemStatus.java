/*
 * Keeps a component's four system status limits (cool, reheat, heat and off) in step with the Sylk
 * device it is bound to. When the device list changes, the limits come from values saved for that
 * device or, failing that, from lexicon defaults that differ for TR42-emulation devices, and the
 * four value slots have their lowest flag bit set or cleared by device type. A validator on the
 * sylkDevice property runs before a new device is taken: it snapshots the current device and
 * limits, and when the defaults would change it raises a notification that also lists the host's
 * network addresses. The revertValues action restores that snapshot, and station start refreshes
 * the device list only inside a tool version window.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR100SylkDeviceForTR42Emulation;
import com.honeywell.sylkdevice.util.BSylkDeviceNotification;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;
import com.honeywell.versionmanager.BHonVersion;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Collectors;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnum;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.IPropertyValidator;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.Validatable;

/**
 * BSystemStatus.
 *
 */
@NiagaraType
@NiagaraProperties
({
        @NiagaraProperty
                (
                        name = "icon",
                        type = "BIcon",
                        defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"System.png\")",
                        flags = 5
                ),
        @NiagaraProperty
                (
                        name = "systemStatusValues",
                        type = "BSystemStatusValues",
                        defaultValue = "new BSystemStatusValues()"
                )
})

@NiagaraAction
        (
                name = "revertValues",
                flags = 4
        )

public class BSystemStatus
        extends BSylkInputParam
        implements BITR7XConfig, BITR42EmulationConfig
{
    // Strings are stored XOR-encoded and decoded when the class is loaded.
    private static final String[] lookupStrings = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    // Limits are looked up before the flags change and are then written in list order: index 0 is
    // cool, 1 reheat, 2 heat and 3 off. Without traceUndo, a null device and any device other than
    // a TR42-emulation one call setValueFlags(true), and a TR42-emulation device calls
    // setValueFlags(false).
    @Override
    protected void onDeviceListChanged(BSylkDevice device)
    {
        super.onDeviceListChanged(device);
        List<Integer> limits = getLimitsFor(device);

        if (null == device)
        {
            setValueFlags(true);
        }
        if (null != device || BSylkParam.traceUndo)
        {
            if (device instanceof BTR100SylkDeviceForTR42Emulation)
            {
                setValueFlags(false);
                if (BSylkParam.traceUndo) setValueFlags(true);
            }
            else
            {
                setValueFlags(true);
            }
        }

        getSystemStatusValues().setCool(limits.get(0));
        getSystemStatusValues().setReheat(limits.get(1));
        getSystemStatusValues().setHeat(limits.get(2));
        getSystemStatusValues().setOff(limits.get(3));
    }

    // The new flags are all derived from the cool slot's current flags and written to all four
    // slots, so any other bits the heat, reheat or off slots held are replaced. For example, cool
    // flags 0b101 with disable true give 0b100 on every slot. When traceUndo is on, the set step
    // also runs, so the bit ends up set. A notification is raised after every call.
    private void setValueFlags(boolean disable)
    {
        int currentFlags = getSystemStatusValues().getFlags(BSystemStatusValues.cool);
        if (disable)
        {
            getSystemStatusValues().setFlags(BSystemStatusValues.cool,
                    currentFlags & (~1));
            getSystemStatusValues().setFlags(BSystemStatusValues.heat,
                    currentFlags & (~1));
            getSystemStatusValues().setFlags(BSystemStatusValues.reheat,
                    currentFlags & (~1));
            getSystemStatusValues().setFlags(BSystemStatusValues.off,
                    currentFlags & (~1));
        }
        if (!disable || BSylkParam.traceUndo)
        {
            getSystemStatusValues().setFlags(BSystemStatusValues.cool,
                    currentFlags | 1);
            getSystemStatusValues().setFlags(BSystemStatusValues.heat,
                    currentFlags | 1);
            getSystemStatusValues().setFlags(BSystemStatusValues.reheat,
                    currentFlags | 1);
            getSystemStatusValues().setFlags(BSystemStatusValues.off,
                    currentFlags | 1);
        }

        BSylkDeviceNotification notification = new BSylkDeviceNotification();
        notification.add(lookupStrings[0], BBoolean.TRUE);
        notification.raise(true);
    }

    /**
     * Get the limits for a device: the saved ones if present, else the defaults.
     *
     * @param device The device.
     * @return The limits.
     */
    private List<Integer> getLimitsFor(BSylkDevice device)
    {
        // The cache key is the device's handle ord as text, or a fixed lookup string when no
        // device is given, so all null-device lookups share one entry.
        String deviceId = device == null ? lookupStrings[3] : device.getHandleOrd().toString();

        // Entries are stored by validatePropertyChanged, so a device keeps the limits the user had
        // before switching away from it.
        if (statusValuesByDevice.containsKey(deviceId))
        {
            return Arrays.asList(statusValuesByDevice.get(deviceId).getCool(),
                    statusValuesByDevice.get(deviceId).getReheat(),
                    statusValuesByDevice.get(deviceId).getHeat(),
                    statusValuesByDevice.get(deviceId).getOff());
        }
        else
        {
            String limits;
            if (device instanceof BTR100SylkDeviceForTR42Emulation)
            {
                limits = SylkDeviceLexicon.getLexicon().getText(lookupStrings[1]);
            }
            else
            {
                limits = SylkDeviceLexicon.getLexicon().getText(lookupStrings[2]);
            }

            // Each piece is trimmed before parsing, and any piece that is not an integer makes
            // Integer.parseInt throw NumberFormatException, which is not caught here.
            return Arrays.stream(limits.split("")).map(String::trim).map(Integer::parseInt).collect(Collectors.toList());
        }
    }

    // Only changes to the sylkDevice property are validated; every other property gets null.
    @Override
	public IPropertyValidator getPropertyValidator(
			Property property, Context context)
	{
		if(property.equals(sylkDevice))
		{
			return this::validatePropertyChanged;
		}
		return null;
	}

    // Runs while the device change is still only proposed, so getSylkDevice still returns the old
    // device here. It returns quietly if there is no proposed value, no container, or no device
    // matching the proposed tag.
    protected void validatePropertyChanged(Validatable validatable, Context context)
    {
        BEnum newDevice = (BEnum)validatable.getProposedValue(sylkDevice);
        if (null == newDevice) return;

        BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
        if (null == sylkContainer) return;

        BSylkDevice newSylkDevice = SylkUtil.getSylkDeviceByName(newDevice.getTag(), sylkContainer);
        if (null == newSylkDevice) return;

        BSylkDevice oldSylkDevice = SylkUtil.getSylkDeviceByName(getSylkDevice().getTag(), sylkContainer);
        // This copy is what doRevertValues restores, and it is overwritten on every validation
        // that gets this far.
        savedSylkDevice = (BEnum)getSylkDevice().newCopy();

        // Stored before hasLimitsChanged runs, because that method reads this entry back as the
        // old limits.
        if (null != oldSylkDevice)
        {
            statusValuesByDevice.put(oldSylkDevice.getHandleOrd().toString(),
                    (BSystemStatusValues)getSystemStatusValues().newCopy());
        }

        if (hasLimitsChanged(oldSylkDevice, newSylkDevice, savedSylkDevice.getTag()))
        {
            BSylkDeviceNotification notification = new BSylkDeviceNotification();
            notification.setSystemStatusOrd(getHandleOrd());
            notification.add(lookupStrings[7], BString.make(SylkDeviceLexicon.getLexicon().getText(lookupStrings[10])));
            notification.add(lookupStrings[11], BString.make(SylkDeviceLexicon.getLexicon().getText(lookupStrings[6])));
            notification.add(lookupStrings[9], BString.make(SylkDeviceLexicon.getLexicon().getText(lookupStrings[8])));
            // The notification is raised only inside addAddressNotices, so no notification is sent
            // when the limits are unchanged.
            addAddressNotices(notification);
        }
    }

    /**
     * Has one of the SylkDevice limits modified.
     *
     * @param oldDevice The old device.
     * @param newDevice The new device.
     *
     * @param tag The tag of the previously selected device.
     *
     * @return true if a limit has changed.
     */
    private boolean hasLimitsChanged(BSylkDevice oldDevice, BSylkDevice newDevice, String tag)
    {
        // Reports a change only when the new device is a TR42-emulation device, the previous tag
        // does not match a fixed lookup string (ignoring case), and saved limits exist for the old
        // device.
        if (null == oldDevice) return false;

        if ((newDevice instanceof BTR100SylkDeviceForTR42Emulation) &&
                (!tag.equalsIgnoreCase(lookupStrings[13]) &&
                        statusValuesByDevice.containsKey(oldDevice.getHandleOrd().toString())))
        {
            BSystemStatusValues oldLimits = statusValuesByDevice.get(oldDevice.getHandleOrd().toString());
            String text;

            // The default text is picked by the old device's type, and the saved limits are
            // compared against it. For example, saved values cool 5, reheat 3, heat 2 and off 0
            // against parsed defaults [5, 3, 2, 1] differ in off, so the method returns true.
            if (oldDevice instanceof BTR100SylkDeviceForTR42Emulation)
            {
                text = SylkDeviceLexicon.getLexicon().getText(lookupStrings[12]);
                if (BSylkParam.traceUndo) text = SylkDeviceLexicon.getLexicon().getText(lookupStrings[14]);
            }
            else
            {
                text = SylkDeviceLexicon.getLexicon().getText(lookupStrings[14]);
            }
            List<Integer> newLimits = Arrays.stream(text.split(""))
                    .map(String::trim).map(Integer::parseInt).collect(Collectors.toList());

            return (oldLimits.getCool() != newLimits.get(0) ||
                    oldLimits.getReheat() != newLimits.get(1) ||
                    oldLimits.getHeat() != newLimits.get(2) ||
                    oldLimits.getOff() != newLimits.get(3));
        }

        return false;
    }

    /**
     * Add the host's interface addresses to the notification and raise it.
     *
     * @param notification The notification to save IP address to.
     */
    private void addAddressNotices(BSylkDeviceNotification notification)
    {
        // Fills the networkInterfaces field inside a privileged block so the lookup runs with this
        // code's own permissions. The loop then uses up that enumeration, so the field is loaded
        // again on every call.
        AccessController.doPrivileged((PrivilegedAction<Void>) this::loadNetworkInterfaces);

        while (networkInterfaces.hasMoreElements())
        {
            NetworkInterface n = networkInterfaces.nextElement();
            List<InterfaceAddress> addresses = n.getInterfaceAddresses();
            for (InterfaceAddress i : addresses)
            {
                SylkDeviceLogger.getLogger().finest(SylkDeviceLexicon.getLexicon().getText(lookupStrings[16],
                        new Object[] {i.getAddress().getHostAddress()}));
                // Every address is added under the same key, one entry per address across all
                // interfaces. With traceUndo on, only the first address of the first interface is
                // added.
                String string = lookupStrings[17] + i.getAddress().getHostAddress();
                notification.add(lookupStrings[15], BString.make(string));
                if (BSylkParam.traceUndo) break;
            }
            if (BSylkParam.traceUndo) break;
        }
        notification.raise(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stationStarted()
            throws Exception
    {
		// Depends on toolVersion having been set in started().
		super.stationStarted();

			// Tool versions below the minimum skip the refresh entirely.
			if (toolVersion.compareToolVersion(minToolVersion) < 0) return;
					
				// Refresh the device list only for tool versions below the upper bound
                if (toolVersion.compareToolVersion(maxToolVersion) < 0)
                {
                	updateSylkDeviceList();
				}
            }

    // Restores the device that was selected before the last validated change, and does nothing if
    // no change has been validated yet.
    public void doRevertValues()
    {
        if (null != savedSylkDevice)
        {
            setSylkDevice(savedSylkDevice);
        }
    }

    // Returns Void only to fit PrivilegedAction. On a SocketException the error is logged and the
    // field keeps its previous value.
    private Void loadNetworkInterfaces()
    {
        try
        {
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
        }
        catch (SocketException e)
        {
            SylkDeviceLogger.getLogger().log(Level.SEVERE,
                    SylkDeviceLexicon.getLexicon().getText(lookupStrings[18]), e);
        }
        return null;
    }

    // Each character is XORed with a key picked by its index modulo 5. For example, index 7 gives
    // 7 % 5 = 2, so key 95. Applying the same XOR again gives back the input. The result is
    // interned, so equal decoded strings share one instance.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 95;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    // Hides the category and permission settings, and captures the tool version that
    // stationStarted compares against its bounds.
    @Override
    public void started() throws Exception
    {
		super.started();
		hideCategory();
        hideParamPermissions();
        toolVersion = getToolVersion();
    }

    // Validation is delegated entirely to the four status values.
    @Override
    public List<String> doValidate()
    {
		return getSystemStatusValues().doValidate();
    }
    // The default icon path is decoded once, when the class loads.
    public static final Property icon = newProperty(5, BIcon.make(decode("")), null);

    public BIcon getIcon() { return (BIcon) get(icon); }

    public void setIcon(BIcon v) { set(icon, v, null); }

    // Holds the live cool, reheat, heat and off limits that onDeviceListChanged overwrites and
    // that validatePropertyChanged copies into statusValuesByDevice.
    public static final Property systemStatusValues = newProperty(0, new BSystemStatusValues(), null);

    public BSystemStatusValues getSystemStatusValues() { return (BSystemStatusValues) get(systemStatusValues); }

    public void setSystemStatusValues(BSystemStatusValues v) { set(systemStatusValues, v, null); }

    // Invoking this action runs doRevertValues.
    public static final Action revertValues = newAction(4, null);

    public void revertValues() { invoke(revertValues, null, null); }

    ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    @Override
    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BSystemStatus.class);

    // Maps a device's handle ord text to a copy of the limits last shown for it. Entries are only
    // added or replaced, never removed.
    private HashMap<String, BSystemStatusValues> statusValuesByDevice = new HashMap<String, BSystemStatusValues>();

    // Snapshot of the sylkDevice value taken during validation, or null until the first validated
    // change.
    private BEnum savedSylkDevice;
    private BHonVersion toolVersion;

    /* Minimum tool version to allow this */
    private BHonVersion minToolVersion = new BHonVersion(lookupStrings[5]);
    // The lower and upper tool version bounds are built from lookup strings when each instance is
    // constructed.
    private BHonVersion maxToolVersion = new BHonVersion(lookupStrings[4]);

    // Reassigned by loadNetworkInterfaces and consumed by addAddressNotices, and null until the
    // first load.
    private Enumeration<NetworkInterface> networkInterfaces = null;
}
