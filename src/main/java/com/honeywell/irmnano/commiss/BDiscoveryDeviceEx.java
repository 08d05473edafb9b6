package com.honeywell.irmnano.commiss;

import com.tridium.bacnet.job.BDiscoveryDevice;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Extends BDiscoveryDevice so we can add serial number of an device.
 *
 */
@NiagaraType
@NiagaraProperties
({
    @NiagaraProperty(name = "serialNo", type = "baja:String", defaultValue = "BString.DEFAULT"),
    @NiagaraProperty(name = "servicePinRank", type = "baja:String", defaultValue = "BString.DEFAULT")
})
public class BDiscoveryDeviceEx extends BDiscoveryDevice
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    // Property "serialNo"

    /**
     * Slot for the {@code serialNo} property.
     * @see #getSerialNo
     * @see #setSerialNo
     */
    public static final Property serialNo = newProperty(0, BString.DEFAULT, null);

    /**
     * Get the {@code serialNo} property.
     * @see #serialNo
     */
    public String getSerialNo() { return getString(serialNo); }

    /**
     * Set the {@code serialNo} property.
     * @see #serialNo
     */
    public void setSerialNo(String v) { setString(serialNo, v, null); }

    // Property "servicePinRank"

    /**
     * Slot for the {@code servicePinRank} property.
     * @see #getServicePinRank
     * @see #setServicePinRank
     */
    public static final Property servicePinRank = newProperty(0, BString.DEFAULT, null);

    /**
     * Get the {@code servicePinRank} property.
     * @see #servicePinRank
     */
    public String getServicePinRank() { return getString(servicePinRank); }

    /**
     * Set the {@code servicePinRank} property.
     * @see #servicePinRank
     */
    public void setServicePinRank(String v) { setString(servicePinRank, v, null); }

    //endregion Property "servicePinRank"


    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BDiscoveryDeviceEx.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//endregion Type


    /**
     * Create BDiscoveryDeviceEx from template with added serial number
     *
     * @param tpl          BDiscoveryDevice BDiscoveryDevice object to create the extended copy
     * @param serialNumber String Serial number to be added to the extended object
     *
     * @return BDiscoveryDeviceEx Created copy with template and additional serial no
     */
    public static BDiscoveryDeviceEx make(BDiscoveryDevice tpl, String serialNumber)
    {
        // Builds a fresh instance rather than casting, so the template device is left untouched.
        BDiscoveryDeviceEx irmDevExt = new BDiscoveryDeviceEx();
        BValue bValue;

        // copy device properties
        SlotCursor<Property> properties = tpl.getProperties();
        // Every property of the template is copied by name, including ones the subclass also
        // declares; servicePinRank keeps its default unless the template has a slot with that
        // name.
        while (properties.next()) {
            bValue = properties.get();
            Property slot = (Property) properties.slot();
            // Values are copied with newCopy because a Baja value can have only one parent;
            // setting the template's own value object on the new device would not be allowed.
            irmDevExt.set(slot.getName(), bValue.newCopy());
        }
        // The cursor is closed only on normal exit; an exception inside the loop leaves it open.
        properties.close();

        // The serial number is set after the copy so that a same-named template slot cannot
        // overwrite it.
        irmDevExt.setSerialNo(serialNumber);

        return irmDevExt;
    }

}
