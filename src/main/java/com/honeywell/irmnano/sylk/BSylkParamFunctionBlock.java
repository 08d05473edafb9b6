package com.honeywell.irmnano.sylk;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.sylkdevice.BISylkComponentWrapper;
import com.honeywell.sylkdevice.compiler.CompilationConstants;
import com.honeywell.sylkdevice.configuration.BSensorOffsetParam;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.util.SylkConstants;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Misc Function block requiring configuration data that holds a sylk param
 */
@NiagaraType
@NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"wall_module_interface.png\")", flags = 7)
public abstract class BSylkParamFunctionBlock extends BNanoFunctionBlock implements BISylkComponentWrapper {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Property "icon"

    /**
     * Slot for the {@code icon} property.
     *
     * @see #getIcon
     * @see #setIcon
     */
    public static final Property icon = newProperty(7, BIcon.make(SylkConstants.ICON_DIR + "wall_module_interface.png"), null);

    /**
     * Get the {@code icon} property.
     *
     * @see #icon
     */
    @Override
    public BIcon getIcon() {
        // The icon slot has flags 7, and its default comes from the wall module interface image
        // under the Sylk icon directory.
        return (BIcon) get(icon);
    }

    /**
     * Set the {@code icon} property.
     *
     * @see #icon
     */
    @Override
    public void setIcon(BIcon v) {
        set(icon, v, null);
    }

    //endregion Property "icon"

    /**
     * Sets the sylk device path.
     */
    public abstract void setSylkDevice(String sylkRelPathFromComm);

    /**
     * Updates the PVID on SylkParam
     */
    public abstract void updateSylkPVIDOnIRMParam();

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BSylkParamFunctionBlock.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    @Override
    public void started() throws Exception {
        // The rename and PVID steps run only inside a station, after the base start completes.
        // Config data must already hold its BSylkParam, or the rename is skipped.
        super.started();
        if (!Sys.isStation()) return;
        BSylkParam sylkParam = getSylkParam();
        if (null == sylkParam) return;
        BUiParameter uiParameter = getSylkConfigData();
        String fbName = this.getName();
        String sylkParamName = sylkParam.getName();
        if (!fbName.equalsIgnoreCase(sylkParamName)) {
            // The config property is renamed to match the block name, so a renamed block keeps its
            // param slot aligned. The comparison ignores case, so names differing only in case are
            // left alone.
            uiParameter.rename(uiParameter.getProperty(sylkParamName), this.getName());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void descendantsStarted() throws Exception {
        super.descendantsStarted();
        if (!Sys.isStation()) return;
        // PVIDs are updated only after all descendants have started, so the child params they read
        // are available first.
        updateSylkPVIDOnIRMParam();
    }

    public BSylkParam getSylkParam() {
        BUiParameter uiParameter = getSylkConfigData();
        // When several BSylkParam children exist, only the first is used. An empty config yields
        // null, and callers must check for it.
        BSylkParam sylkParams[] = (BSylkParam[]) uiParameter.getChildren(BSylkParam.class);
        if (sylkParams.length > 0) return sylkParams[0];
        return null;
    }

    /**
     * Gets pvid from sylk param
     */
    public static int getPVIDFormSylkParam(BSylkParam sylkParam, Slot sylkParamSlot) {
        // The slot is looked up again by name on the param itself, so the facets come from that
        // param's own slot.
        BFacets facets = sylkParam.getSlotFacets(sylkParam.getSlot(sylkParamSlot.getName()));
        BObject bObject = facets.get(CompilationConstants.HOST_PVID_STRING);
        // A return of -1 means the slot has no host PVID facet. The facet value is parsed from its
        // string form, so a non-numeric value fails in BInteger.make.
        if (null == bObject) return -1;
        return BInteger.make(bObject.toString()).getInt();
    }

    /**
     * returns whether sylk param is out param
     */
    public static boolean isSylkOutParam(BSylkParam sylkParam) {
        return sylkParam instanceof BSylkOutputParam;
    }

    /**
     * returns whether sylk param is in param
     */
    public static boolean isSylkInParam(BSylkParam sylkParam) {
        return sylkParam instanceof BSylkInputParam;
    }

    /**
     * returns whether sylk param is inout param
     */
    public static boolean isSylkInOutParam(BSylkParam sylkParam) {
        return sylkParam instanceof BSylkInputOutputParam;
    }

    /**
     * returns whether sylk param is sensor offset param
     */
    public static boolean isSensorOffsetParam(BSylkParam sylkParam) {
        return sylkParam instanceof BSensorOffsetParam;
    }

    /**
     * Subclasses supply the config container. getSylkParam and started call it without a null
     * check.
     */
    public abstract BUiParameter getSylkConfigData();

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isConfigDataAvailable() {
        // Every subclass reports config data as available.
        return true;
    }
}
