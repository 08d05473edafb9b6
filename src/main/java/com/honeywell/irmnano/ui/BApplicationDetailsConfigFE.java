/*
 * Edits an application-details value with an application-type drop-down and a grid of seven
 * feature check boxes. The widgets are built lazily on the first editable load, through
 * initCheckBoxes, and wired so that any action marks the editor modified. doLoadValue copies the
 * type and feature bits from the value into the widgets. doSaveValue writes them back into the
 * same value object as a type ordinal and a bit mask. Feature check boxes take part only when the
 * selected type is in flowBalanceSupportedTypes(); otherwise they are disabled on load and the
 * features are stored as 0 on save.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.balancer.BApplicationDetailsConfig;
import com.honeywell.irmnano.balancer.BFlowBalanceFeatureBits;
import com.honeywell.irmnano.balancer.BFlowBalanceTypeEnum;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BApplicationDetailsConfigFE displays editable field for modifying the BApplicationDetailsConfig properties
 *
 *
 *
 */
@NiagaraType
public class BApplicationDetailsConfigFE extends BWbFieldEditor {

    /**
     * Returns the Niagara type of this field editor.
     */
    @Override
    public Type getType() {
        return TYPE;
    }

    /* ------------------------------------------------------------
     *  Fields
     *  ------------------------------------------------------------*/
    public static final Type TYPE = Sys.loadType(BApplicationDetailsConfigFE.class);

    /**
     * The drop-down index and the enum ordinal differ by this amount: ordinal 3 is shown as index
     * 2, and index 2 saves as ordinal 3.
     */
    private static final int APP_TYPE_INDEX_INC_BY = 1;
    
    /**
     * Each text is the feature tag for one bit value (1, 2, 4 … 64), escaped so it can serve as
     * the child name in checkBoxPane; the label text unescapes it again.
     */
    private static final String airBalanceText = SlotPath.escape(BFlowBalanceFeatureBits.ALL.getTag(1));
    private static final String reheatValText = SlotPath.escape(BFlowBalanceFeatureBits.ALL.getTag(2));
    private static final String peripheralHeatText = SlotPath.escape(BFlowBalanceFeatureBits.ALL.getTag(4));
    private static final String serialFanSpeedText = SlotPath.escape(BFlowBalanceFeatureBits.ALL.getTag(8));
    private static final String fanOverrideText = SlotPath.escape(BFlowBalanceFeatureBits.ALL.getTag(16));
    private static final String seriesFanText = SlotPath.escape(BFlowBalanceFeatureBits.ALL.getTag(32));
    private static final String parallelFanText = SlotPath.escape(BFlowBalanceFeatureBits.ALL.getTag(64));
    
    /**
     * Tells doLoadValue whether the editable widgets exist; doSetReadonly clears it because it
     * replaces the content pane.
     */
    private boolean init = false;
    
    private BCheckBox airBalance;
    private BCheckBox reheatVal;
    private BCheckBox peripheralHeat;
    private BCheckBox serialFanSpeed;
    private BCheckBox fanOverride;
    private BCheckBox seriesFan;
    private BCheckBox parallelFan;
    private BListDropDown llistDropDown;
    private BGridPane checkBoxPane;

    /**
     * In read-only mode the whole editor becomes one text field, and doLoadValue later casts the
     * content back to BTextField, so these two methods rely on each other.
     */
    protected void doSetReadonly(boolean readonly) {
        init = false;
        if (readonly) {
            setContent(new BTextField("", 45, false)); //$NON-NLS-1$
        }
    }

    @Override
    protected void doLoadValue(BObject value, Context cx) {
        // Read-only mode just shows the value's string form for the given context.
        if (isReadonly()) {
            ((BTextField) getContent()).setText(value.toString(cx));
        } else {
            // Builds the widgets before the first editable load, since the lines below dereference
            // the drop-down and the check boxes.
            if (!init) {
                initCheckBoxes(cx);
            }
            BApplicationDetailsConfig flowBalanceApp = (BApplicationDetailsConfig) value;
            BFlowBalanceTypeEnum appType = flowBalanceApp.getApplicationType();
            // Selects the drop-down row by subtracting APP_TYPE_INDEX_INC_BY from the ordinal.
            llistDropDown.setSelectedIndex(appType.getOrdinal() - BApplicationDetailsConfigFE.APP_TYPE_INDEX_INC_BY);
            //Enable the check boxes only for application types that support flow balancing.
            //Otherwise the check boxes will be disabled.
            if (BFlowBalanceTypeEnum.flowBalanceSupportedTypes().contains(appType)) {
                // Supported types enable every box and tick each one from the matching feature
                // flag; unsupported types only disable the boxes, leaving their ticks as they
                // were.
                airBalance.setEnabled(true);
                reheatVal.setEnabled(true);
                peripheralHeat.setEnabled(true);
                serialFanSpeed.setEnabled(true);
                fanOverride.setEnabled(true);
                seriesFan.setEnabled(true);
                parallelFan.setEnabled(true);
                BFlowBalanceFeatureBits appFeatureBits = flowBalanceApp.getApplicationFeatures();
                airBalance.setSelected(appFeatureBits.isAirBalance());
                reheatVal.setSelected(appFeatureBits.isReheatVal());
                peripheralHeat.setSelected(appFeatureBits.isPeripheralHeat());
                serialFanSpeed.setSelected(appFeatureBits.isSerialFanSpeed());
                fanOverride.setSelected(appFeatureBits.isFanOverride());
                seriesFan.setSelected(appFeatureBits.isSeriesFan());
                parallelFan.setSelected(appFeatureBits.isParallelFan());
            } else {
                airBalance.setEnabled(false);
                reheatVal.setEnabled(false);
                peripheralHeat.setEnabled(false);
                serialFanSpeed.setEnabled(false);
                fanOverride.setEnabled(false);
                seriesFan.setEnabled(false);
                parallelFan.setEnabled(false);
            }
        }
    }

    /**
     * Mutates and returns the passed value rather than a copy; anything that is not a
     * BApplicationDetailsConfig yields null.
     */
    @Override
    protected BObject doSaveValue(BObject value, Context cx) {
        BApplicationDetailsConfig flowBalanceApp = null;
        if (value instanceof BApplicationDetailsConfig) {
            flowBalanceApp = (BApplicationDetailsConfig) value;
            int bits = 0;

            // Turns the selected index back into an ordinal, the reverse of the shift in
            // doLoadValue.
            BFlowBalanceTypeEnum appType = BFlowBalanceTypeEnum.make(llistDropDown.getSelectedIndex() + BApplicationDetailsConfigFE.APP_TYPE_INDEX_INC_BY);
            flowBalanceApp.setApplicationType(appType);

            //Save the check boxes only for application types that support flow balancing.
            // In all other application type store 0 as application features
            if (!BFlowBalanceTypeEnum.flowBalanceSupportedTypes().contains(appType)) {
                // Any ticks still set on disabled boxes are discarded, and the features are saved
                // as 0.
                flowBalanceApp.setApplicationFeatures(BFlowBalanceFeatureBits.make(bits));
                return flowBalanceApp;
            }
            // Each selected box ORs in its bit; for example, airBalance plus fanOverride gives 1 |
            // 0x10 = 0x11 (17).
            if (airBalance.isSelected()) {
                bits |= 1;
            }
            if (reheatVal.isSelected()) {
                bits |= 2;
            }
            if (peripheralHeat.isSelected()) {
                bits |= 4;
            }
            if (serialFanSpeed.isSelected()) {
                bits |= 8;
            }
            if (fanOverride.isSelected()) {
                bits |= 0x10;
            }
            if (seriesFan.isSelected()) {                
                bits |= 0x20;
            }
            if (parallelFan.isSelected()) {
                bits |= 0x40;
            }
            // The bit values match the tags used for the labels, so label and stored bit stay
            // paired.
            flowBalanceApp.setApplicationFeatures(BFlowBalanceFeatureBits.make(bits));
        }
        return flowBalanceApp;
    }

    /**
     * Sets init first, then fills the drop-down with the display tag of every ordinal in the enum
     * range, in range order.
     */
    private void initCheckBoxes(Context cx) {
        init = true;
        llistDropDown = new BListDropDown();
        BList bList = llistDropDown.getList();
        // A throwaway instance is created only to read the enum's range.
        BEnumRange enumRange = (new BFlowBalanceTypeEnum()).getRange();

        for (int ordinal : enumRange.getOrdinals()) {
            bList.addItem(enumRange.getDisplayTag(ordinal, null));
        }
        llistDropDown.setSelectedIndex(0);
        // Four check boxes per row by default; the multiLine facet stacks them in a single column.
        int gridCols = 4;
        if (getBooleanFacetValue(cx, "multiLine", false)) { //$NON-NLS-1$
            gridCols = 1;
        }
        checkBoxPane = new BGridPane(gridCols);
        
        // Label text comes from a string facet when the context supplies one, and falls back to
        // the unescaped bit tag otherwise.
        airBalance = new BCheckBox(getStringFacetValue(cx, "airBalanceLabel", SlotPath.unescape(airBalanceText))); //$NON-NLS-1$
        reheatVal = new BCheckBox(getStringFacetValue(cx, "reheatValLabel", SlotPath.unescape(reheatValText))); //$NON-NLS-1$
        peripheralHeat = new BCheckBox(getStringFacetValue(cx, "peripheralHeatLabel", SlotPath.unescape(peripheralHeatText))); //$NON-NLS-1$
        serialFanSpeed = new BCheckBox(getStringFacetValue(cx, "serialFanSLabel", SlotPath.unescape(serialFanSpeedText))); //$NON-NLS-1$
        fanOverride = new BCheckBox(getStringFacetValue(cx, "reheatValLabel", SlotPath.unescape(fanOverrideText))); //$NON-NLS-1$
        seriesFan = new BCheckBox(getStringFacetValue(cx, "peripheralHeatLabel", SlotPath.unescape(seriesFanText))); //$NON-NLS-1$
        parallelFan = new BCheckBox(getStringFacetValue(cx, "serialFanSLabel", SlotPath.unescape(parallelFanText))); //$NON-NLS-1$

        // Each show facet defaults to true; a hidden box is still created and still read on save,
        // but it is not placed in the pane.
        if (getBooleanFacetValue(cx, "showAirBalance", true)) { //$NON-NLS-1$
            checkBoxPane.add(airBalanceText, airBalance, null);
        }
        if (getBooleanFacetValue(cx, "showReheatVal", true)) { //$NON-NLS-1$
            checkBoxPane.add(reheatValText, reheatVal, null);
        }
        if (getBooleanFacetValue(cx, "showPeripheralHeat", true)) { //$NON-NLS-1$
            checkBoxPane.add(peripheralHeatText, peripheralHeat, null);
        }
        if (getBooleanFacetValue(cx, "showSerialFanSpeed", true)) { //$NON-NLS-1$
            checkBoxPane.add(serialFanSpeedText, serialFanSpeed, null);
        }
        if (getBooleanFacetValue(cx, "showFanOverride", true)) { //$NON-NLS-1$
            checkBoxPane.add(fanOverrideText, fanOverride, null);
        }
        if (getBooleanFacetValue(cx, "showSeriesFan", true)) { //$NON-NLS-1$
            checkBoxPane.add(seriesFanText, seriesFan, null);
        }
        if (getBooleanFacetValue(cx, "showParallelFan", true)) { //$NON-NLS-1$
            checkBoxPane.add(parallelFanText, parallelFan, null);
        }
        // Two columns: a label on the left, with the drop-down and the check-box grid on the
        // right.
        BGridPane pane = new BGridPane(2);
        pane.add("ApplicationType", new BLabel("ApplicationType")); //$NON-NLS-1$ //$NON-NLS-2$
        pane.add("listDropDown", llistDropDown); //$NON-NLS-1$
        pane.add("ApplicationFeature", new BLabel("ApplicationFeature")); //$NON-NLS-1$ //$NON-NLS-2$
        pane.add("checkBoxPane", checkBoxPane); //$NON-NLS-1$

        setContent(pane);
        // Any drop-down or check-box action triggers setModified, so the field editor reports
        // unsaved changes.
        linkTo("listDropDown", llistDropDown, BWbPlugin.actionPerformed, setModified); //$NON-NLS-1$        
        linkTo("airBalance", airBalance, BCheckBox.actionPerformed, setModified); //$NON-NLS-1$
        linkTo("reheatVal", reheatVal, BCheckBox.actionPerformed, setModified); //$NON-NLS-1$
        linkTo("peripheralHeat", peripheralHeat, BCheckBox.actionPerformed, setModified); //$NON-NLS-1$
        linkTo("serialFanSpeed", serialFanSpeed, BCheckBox.actionPerformed, setModified); //$NON-NLS-1$
        linkTo("fanOverride", fanOverride, BCheckBox.actionPerformed, setModified); //$NON-NLS-1$
        linkTo("seriesFan", seriesFan, BCheckBox.actionPerformed, setModified); //$NON-NLS-1$
        linkTo("parallelFan", parallelFan, BCheckBox.actionPerformed, setModified); //$NON-NLS-1$
    }

    /**
     * A null context or a missing facet returns def; a present facet is cast to BBoolean.
     */
    private boolean getBooleanFacetValue(Context cx, String facetName, boolean def) {
        if (cx == null) {
            return def;
        }
        // A facet of any other type would fail this cast.
        BBoolean value = (BBoolean) cx.getFacet(facetName);
        return value != null ? value.getBoolean() : def;
    }

    private String getStringFacetValue(Context cx, String facetName, String def) {
        if (cx == null) {
            return def;
        }
        BString value = (BString) cx.getFacet(facetName);
        return value != null ? value.toString() : def;
    }
}
