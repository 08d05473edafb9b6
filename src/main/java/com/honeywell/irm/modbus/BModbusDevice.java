/*
 * Models one Modbus device inside an IRM program: it keeps the device's address, byte order, read
 * point limit and model choice, and keeps linked Modbus read and write points on the same address.
 * On a running station, a DeviceAddress change goes from changed to validateModbusFunctions, which
 * asks the control manager whether another device already uses the address. On a clash the value
 * is rolled back to TempAddress; otherwise TempAddress takes the new value and it is copied to
 * every related point. When the address is sent to the controller, getIrmParameterValue may OR a
 * flag into bit 24, and setValueToIrmParameter masks it off again on learn. started must seed
 * TempAddress, and descendantsStarted must create the model slot, before the checks that read them
 * run.
 */
package com.honeywell.irm.modbus;

import com.honeywell.irm.fbOne.BIrmControlVersion;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.BModbusDeviceModelEnum;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.util.DeviceModelEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelation;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.RelationKnob;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Represents the BModbusDevice block.
 */
@NiagaraType
@NiagaraActions({ @NiagaraAction(name = "setParametersToDefault"), @NiagaraAction(name = "DeleteModbusDevice", flags = 16) })
@NiagaraProperties({ @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = 7), @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 82)", flags = 5), @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5), @NiagaraProperty(name = "TempAddress", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = 5), @NiagaraProperty(name = "DeviceAddress", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=i:1|max=i:247|default=i:0\")", facets = {
    @Facet(name = "\"opt\"", value = "\"0dms\"") }), @NiagaraProperty(name = "ByteOrder", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{BigEndian=0,LittleEndian=1,LittleEndianWithWordSwap=2,BigEndianWithWordSwap=3}|default=e:1\")", facets = {
    @Facet(name = "\"opt\"", value = "\"1ds\"") }), @NiagaraProperty(name = "MaxReadPointCount", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=i:1|max=i:20|default=i:5\")", facets = {
    @Facet(name = "\"opt\"", value = "\"2ds\"") }), @NiagaraProperty(name = "DeviceModel", type = "honIrmConfig:UiParameter", defaultValue = "new BUiParameter()", facets = @Facet(name = "BFacets.RANGE", value = "BModbusDeviceModelEnum.DEFAULT.getRange()")) })
public class BModbusDevice extends BNanoFunctionBlock
{
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);

    public BIcon getIcon()
    {
        return (BIcon) get(icon);
    }

    public void setIcon(BIcon v)
    {
        set(icon, v, null);
    }

    // Default block type number, the evaluated form of the annotation's BFbFactory.FAMILY_ID
    // shifted left 16 bits ORed with 82.
    public static final Property fbType = newProperty(5, BInteger.make(13107282).getInt(), null);

    public int getFbType()
    {
        return getInt(fbType);
    }

    public void setFbType(int v)
    {
        setInt(fbType, v, null);
    }

    public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

    public int getFperm()
    {
        return getInt(fperm);
    }

    public void setFperm(int v)
    {
        setInt(fperm, v, null);
    }

    // Last accepted device address. validateModbusFunctions compares new values against it to spot
    // real changes, and restores it when the new address is already taken.
    public static final Property TempAddress = newProperty(5, BInteger.make(0).getInt(), null);

    public int getTempAddress()
    {
        return getInt(TempAddress);
    }

    public void setTempAddress(int v)
    {
        setInt(TempAddress, v, null);
    }

    // Modbus address parameter limited to 1..247 with no decimals. Every reader in this class
    // casts its value to BInteger.
    public static final Property DeviceAddress = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=i:1|max=i:247|default=i:0"), BFacets.make("opt", "0dms"));

    public BIrmParameter getDeviceAddress()
    {
        return (BIrmParameter) get(DeviceAddress);
    }

    public void setDeviceAddress(BIrmParameter v)
    {
        set(DeviceAddress, v, null);
    }

    // Byte order chosen from four enum entries, defaulting to ordinal 1, LittleEndian.
    public static final Property ByteOrder = newProperty(0, BIrmParameter.tryMake("range=E:{BigEndian=0,LittleEndian=1,LittleEndianWithWordSwap=2,BigEndianWithWordSwap=3}|default=e:1"),
        BFacets.make("opt", "1ds"));

    public BIrmParameter getByteOrder()
    {
        return (BIrmParameter) get(ByteOrder);
    }

    public void setByteOrder(BIrmParameter v)
    {
        set(ByteOrder, v, null);
    }

    // Read point count limit, ranging from 1 to 20 with a default of 5.
    public static final Property MaxReadPointCount = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=i:1|max=i:20|default=i:5"), BFacets.make("opt", "2ds"));

    public BIrmParameter getMaxReadPointCount()
    {
        return (BIrmParameter) get(MaxReadPointCount);
    }

    public void setMaxReadPointCount(BIrmParameter v)
    {
        set(MaxReadPointCount, v, null);
    }

    // Holder for the device model. The selected BModbusDeviceModelEnum lives in a dynamic child
    // slot named DeviceModel, which descendantsStarted adds when it is absent.
    public static final Property DeviceModel = newProperty(0, new BUiParameter(), BFacets.make(BFacets.RANGE, BModbusDeviceModelEnum.DEFAULT.getRange()));

    public BUiParameter getDeviceModel()
    {
        return (BUiParameter) get(DeviceModel);
    }

    public void setDeviceModel(BUiParameter v)
    {
        set(DeviceModel, v, null);
    }

    public static final Action setParametersToDefault = newAction(0, null);

    public void setParametersToDefault()
    {
        invoke(setParametersToDefault, null, null);
    }

    // Invoking this action runs doDeleteModbusDevice, which hands removal to the control manager.
    public static final Action DeleteModbusDevice = newAction(16, null);

    public void DeleteModbusDevice()
    {
        invoke(DeleteModbusDevice, null, null);
    }

    /**
     * @return the FBF type.
     */
    @Override
    public Type getType()
    {
        return TYPE;
    }

    /**
     * The Fbf type for this class.
     */
    public static final Type TYPE = Sys.loadType(BModbusDevice.class);

    public static final String DEVICE_ADDRESS = "DeviceAddress";
    private static final Logger LOG = Logger.getLogger(BIrmControlVersion.class.getSimpleName());
    // Name of the dynamic slot inside the DeviceModel parameter that holds the chosen model enum.
    public static final String DEVICE_MODEL_DYNAMIC_PROPERTY_NAME = "DeviceModel";
    // Keeps the low 24 bits of an address and drops the flag byte that
    // getDeviceAddressToValidatePingFeature may set.
    private static final int MASK_BYTES = 0x00FFFFFF;
    private static final int LEFT_SHIFT_VAL = 24;
    private static final int DEVICE_MODEL_BIT = 0x00000001;

    // Lexicon supplying the log texts and the unsupported-model message.
    private static final Lexicon lex = Lexicon.make(BModbusReadPoint.class);

    @Override
    public void started() throws Exception
    {
        super.started();
        // Only in a station, TempAddress is seeded from the saved address, so the first address
        // change has a baseline to compare against and roll back to.
        if (!Sys.isStation())
        {
            return;
        }
        setTempAddress(((BInteger) getDeviceAddress().getValue()).getInt());
    }

    @Override
    public void changed(final Property property, final Context context)
    {
        super.changed(property, context);
        // Changes outside a station, or before the component is running, skip validation and
        // manager notification.
        if (!Sys.isStation() || !isRunning())
        {
            return;
        }
        // Only an address change needs the duplicate-address check. All other properties fall
        // straight through to the manager notice below.
        if (property.equals(DeviceAddress))
        {
            validateModbusFunctions(property);
        }
        BIrmControlManager ctrlManager = nx().getControlManager();
        if (ctrlManager == null)
        {
            return;
        }
        if (ctrlManager instanceof BIrmControlManager)
        {
            BIrmControlManager controlManager = (BIrmControlManager) ctrlManager;
            // Every property change that reaches this point, not only DeviceModel, is reported to
            // the manager as a DeviceModel change on its program.
            controlManager.changed(controlManager.getProgram(), DeviceModel, context);
        }
    }

    @Override
    public void descendantsStarted() throws Exception
    {
        super.descendantsStarted();
        // Adds the default model on first start. isPingCommandSupported calls equals on this
        // slot's value, and getDeviceAddressToValidatePingFeature casts it, so both rely on it
        // being present.
        if (null == getDeviceModel().get(DEVICE_MODEL_DYNAMIC_PROPERTY_NAME))
        {
            getDeviceModel().add(DEVICE_MODEL_DYNAMIC_PROPERTY_NAME, BModbusDeviceModelEnum.DEFAULT);
        }
    }

    public boolean isConfigDataAvailable()
    {
        return true;
    }

    @Override
    public BValue getIrmParameterValue(BIrmParameter p)
    {
        // Only DeviceAddress is encoded specially on the way to the controller. Every other
        // parameter uses the base class encoding.
        if (p.getName().equals(DeviceAddress.getName()))
        {
            BInteger deviceAddress = (BInteger) p.getValue();
            return getDeviceAddressToValidatePingFeature(deviceAddress);
        }
        return super.getIrmParameterValue(p);
    }

    @Override
    public void setValueToIrmParameter(List<BValue> values, int i, BIrmParameter p)
    {
        int deviceAddressInt;
        int lastThreeBytes = 0;
        if (p.getName().equals(DeviceAddress.getName()))
        {
            // The learned value at index i is cast to BInteger, then cut to its low 24 bits. For
            // example 0x01000005 is stored as 5, undoing the teach-time flag.
            BValue deviceAddress = values.get(i);
            deviceAddressInt = ((BInteger) deviceAddress).getInt();
            lastThreeBytes = deviceAddressInt & 0x00FFFFFF;
            p.setValue(BInteger.make(lastThreeBytes));
            {
                LOG.log(Level.FINE, lex.getText("modbus.pingfeature.deviceaddress.after.learn", lastThreeBytes));
            }
        }
        else
        {
            super.setValueToIrmParameter(values, i, p);
        }
    }

    private boolean isPingCommandSupported()
    {
        // Reads the selected model, which must already exist (see descendantsStarted), and needs
        // nx().getProgram() to return a program with a control manager.
        BValue getDeviceModelNamePropValue = getDeviceModel().get(DEVICE_MODEL_DYNAMIC_PROPERTY_NAME);
        LOG.log(Level.FINE, lex.getText("modbus.devicemodel", getDeviceModelNamePropValue));
        BIrmProgram irmProgram = nx().getProgram();
        // Asks the program whether the controller's model name and firmware version support the
        // feature built from BModelFeaturesEnum.make(51).
        boolean bSupportedFirmware = irmProgram.isFeatureSupported(DeviceModelEnum.make(irmProgram.getControlManager().getModelName()), irmProgram.getControlManager().getControllerVersion(),
            BModelFeaturesEnum.make(51));
        // The result is true when the firmware supports that feature, or when it does not and the
        // selected model equals generic.
        return bSupportedFirmware || (!bSupportedFirmware && getDeviceModelNamePropValue.equals(BModbusDeviceModelEnum.generic));
    }

    private BValue getDeviceAddressToValidatePingFeature(BValue deviceAddress)
    {
        int result = ((BInteger) deviceAddress).getInt();
        // The flag is added only when ping is supported and the model ordinal is not 0. Address 17
        // then becomes 0x01000000 | 17 = 16777233; otherwise 17 is returned unchanged.
        if (isPingCommandSupported() && ((BModbusDeviceModelEnum) getDeviceModel().get(DEVICE_MODEL_DYNAMIC_PROPERTY_NAME)).getOrdinal() != 0)
        {

            int deviceAddressInt = ((BInteger) deviceAddress).getInt();
            result = 0x01000000 | (deviceAddressInt & MASK_BYTES);

            LOG.log(Level.FINE, lex.getText("modbus.deviceaddress.while.teach", result));

        }
        return BInteger.make(result);
    }

    /**
     * Error Message and its corresponding property is updated in
     * unSupportedEnumOptions
     * 
     * @return unSupportedEnumOptions
     */
    public Map<Property, String> getUnsupportedProperties()
    {
        // Returns an empty map when ping is supported. Otherwise it returns one entry, keyed by
        // the DeviceModel slot, with a message naming the selected model.
        Map<Property, String> unSupportedEnumOptions = new HashMap<Property, String>();
        if (!isPingCommandSupported())
        {
            BValue deviceModel = getDeviceModel();
            BValue getDeviceModelNamePropValue = getDeviceModel().get(DEVICE_MODEL_DYNAMIC_PROPERTY_NAME);
            if (!(deviceModel instanceof BUiParameter))
            {
                return new HashMap<Property, String>();
            }
            unSupportedEnumOptions.put(getDeviceModel().getPropertyInParent(), lex.getText("modbus.deviceModel") + " " + getDeviceModelNamePropValue);
        }
        return unSupportedEnumOptions;
    }

    private void validateModbusFunctions(final Property property)
    {
        BIrmControlManager manager = nx().getControlManager();
        if (manager == null)
        {
            return;
        }
        // Hardware compatibility is reset on every call, even when the address turns out to be
        // unchanged.
        manager.resetHwCompatibility();

        if (property == null || property.equals(DeviceAddress))
        {

            BIrmParameter address = getDeviceAddress();
            int changedAddress = ((BInteger) address.getValue()).getInt();
            // When the value equals the last accepted address, there is nothing to validate or
            // propagate.
            if (getTempAddress() == changedAddress)
            {
                return;
            }
            List<String> modbusFbValidationMsg = new ArrayList<>();
            // The manager checks this block's address against other Modbus devices and adds any
            // messages to the list.
            boolean isAddressExists = manager.validateModbusDeviceAddressExists(BIrmControlManager.setChildPropsContext, modbusFbValidationMsg, this);
            if (isAddressExists)
            {
                // The address is taken, so the parameter is put back to the previous accepted
                // value. TempAddress stays as it was.
                address.setValue(BInteger.make(getTempAddress()));
            }
            else
            {
                // The baseline must be updated before the points are changed, so a later change
                // compares against the new address.
                setTempAddress(changedAddress);
                changeDeviceAddressInAssociatedPoints();
            }
        }
    }

    private int getAddressAsInt()
    {
        // Assumes the DeviceAddress parameter holds a BInteger.
        BInteger address = (BInteger) getDeviceAddress().getValue();
        return address.getInt();
    }

    private void changeDeviceAddressInAssociatedPoints()
    {
        // Each relation endpoint is resolved against the program. Write and read points receive
        // the current address, other component types are left alone, and endpoints that fail to
        // resolve are logged at FINEST and skipped.
        BRelation[] relations = getComponentRelations();
        for (BRelation rel : relations)
        {
            BOrd target = rel.getEndpointOrd();
            try
            {
                BComponent comp = (BComponent) target.resolve(nx().getProgram()).get();
                if (comp instanceof BModbusWritePoint)
                {
                    BModbusWritePoint wrtPoint = (BModbusWritePoint) comp;
                    wrtPoint.setDeviceAddress(getAddressAsInt());
                }
                else if (comp instanceof BModbusReadPoint)
                {
                    BModbusReadPoint readPoint = (BModbusReadPoint) comp;
                    readPoint.setDeviceAddress(getAddressAsInt());
                }
            } 
            catch (UnresolvedException e)
            {
                LOG.log(Level.FINEST, e, () -> "Unable to resolve the specified component");
            }
        }
    }

    // Vets relation slots added at run time; relations restored while decoding are kept untouched.
    public void added(Property property, Context context)
    {
        if (context == Context.decoding)
        {
            return;
        }
        if (property.getType() == BRelation.TYPE)
        {
            BRelation relation = (BRelation) get(property);
            RelationKnob knob = relation.getRelationKnob();
            if (null == knob)
            {
                return;
            }
            // Relations without a knob or an endpoint component are left in place.
            BComponent comp = (BComponent) knob.getEndpointComponent();
            if (null == comp)
            {
                return;
            }
            // An endpoint that already has more than one relation knob is detached at once, before
            // any address comparison.
            if (comp.getRelationKnobCount() > 1)
            {
                remove(property);
                return;
            }
            if (comp instanceof BModbusReadPoint)
            {
                BModbusReadPoint readPt = (BModbusReadPoint) comp;
                BInteger devAddress = (BInteger) readPt.getDeviceAddress().getValue();
                BInteger actualDevAddress = (BInteger) getDeviceAddress().getValue();
                // A read point whose address differs from this device loses the new relation. For
                // example, device 10 linked to a point set to 12 is removed, while a point set to
                // 10 keeps the link.
                if (devAddress.getInt() != actualDevAddress.getInt())
                {
                    remove(property);
                }
            }
            else if (comp instanceof BModbusWritePoint)
            {
                BModbusWritePoint writePt = (BModbusWritePoint) comp;
                BInteger devAddress = (BInteger) writePt.getDeviceAddress().getValue();
                BInteger actualDevAddress = (BInteger) getDeviceAddress().getValue();
                // Write points follow the same rule: a mismatched address removes the relation
                // just added.
                if (devAddress.getInt() != actualDevAddress.getInt())
                {
                    remove(property);
                }
            }
        }
    }

    public void doDeleteModbusDevice()
    {
        // Without a control manager the delete is a no-op.
        BIrmControlManager manager = nx().getControlManager();
        if (manager == null)
        {
            return;
        }
        manager.handleModbusDelete(this);
    }

    @Override
    public void subscribed()
    {
        // While this block is subscribed it is registered with its enclosing IRM program, and
        // unsubscribed removes it again. Both do nothing when no program encloses the block.
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if (null != irmProgram)
        {
            irmProgram.addSubscriptionForIrmProgram(this);
        }
    }

    @Override
    public void unsubscribed()
    {
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if (null != irmProgram)
        {
            irmProgram.removeTheSubscriptionOnIrmProgram(this);
        }
    }

}
