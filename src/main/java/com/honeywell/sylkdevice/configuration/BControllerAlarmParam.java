/*
 * Controller-alarm parameter that refers, through the sylkParameter ord, to another Sylk parameter
 * in the same container and is validated against it. Most inherited configuration slots are
 * redeclared as hidden, and many as read-only, with fixed defaults. When a property changes in a
 * running station at steady state, changed() revalidates the owning Sylk parameter and, for a new
 * reference, rewrites the ord in handle form under a poll context so that the nested change is
 * ignored. doValidate resolves the reference through the container and hands the check to SylkUtil
 * with a class-specific tag.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import com.honeywell.sylkdevice.enums.BParameterDecimalsEnum;
import com.honeywell.sylkdevice.enums.BTenantReadParamPermissionsEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraProperties({
  @NiagaraProperty(
      name = "sylkParameter",
      type = "",
      defaultValue = "BOrd.DEFAULT"),
  @NiagaraProperty(
      name = "paramPermissions",
      type = "BEnum",
      defaultValue = "BTenantReadParamPermissionsEnum.DEFAULT",
      override = true,
      flags = Flags.HIDDEN),
  @NiagaraProperty(
      name = "category",
      type = "String",
      defaultValue = "Category",
      override = true,
      flags = 12),
  @NiagaraProperty(
      name = "pollInterval",
      type = "BParamSendIntervalEnum",
      defaultValue = "BParamSendIntervalEnum.DEFAULT",
      flags = 13, override = true),
  @NiagaraProperty(
      name = "enumerated",
      type = "boolean",
      defaultValue = "false",
      override = true,
      facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))"),
          flags = Flags.READONLY | Flags.HIDDEN),
  @NiagaraProperty(
      name = "enumDefinition",
      type = "BFacets",
      defaultValue = "BFacets.make(BFacets.RANGE,BEnumRange.DEFAULT)",
      override = true,
      flags = Flags.READONLY | Flags.HIDDEN
  ),
  @NiagaraProperty(
      name = "defaultEnumValue",
      type = "BDynamicEnum",
      defaultValue = "BDynamicEnum.DEFAULT",
      override = true,
      flags = Flags.READONLY | Flags.HIDDEN
  ),
  @NiagaraProperty(
      name = "numberOfDecimals",
      type = "BEnum",
      defaultValue = "BParameterDecimalsEnum.DEFAULT",
      override = true,
      flags = Flags.READONLY | Flags.HIDDEN
  ),
  @NiagaraProperty(
      name = "selectLabelsToShowOnScreen",
      type = "BSylkDeviceLabelDisplayConfig",
      defaultValue = "new BSylkDeviceLabelDisplayConfig()",
      override = true,
      flags = Flags.READONLY | Flags.HIDDEN
  ),
  @NiagaraProperty(
      name = "enableFD",
      type = "boolean",
      defaultValue = "false",
      override = true,
      facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))"),
      flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
      name = "senDelta",
      type = "double",
      defaultValue = "0.5",
      override = true,
      facets = {
              @Facet(
                      name = "BFacets.MIN",
                      value = "BFloat.make(0)"),
              @Facet(
                      name = "BFacets.MAX",
                      value = "BFloat.make(9999)")},
      flags = Flags.READONLY | Flags.HIDDEN
  ),
  @NiagaraProperty(
      name = "senDeltaNote",
      type = "BString",
      defaultValue = "",
      override = true,
      facets = @Facet(
              name = "BFacets.MULTI_LINE",
              value = "BBoolean.TRUE"),
      flags = Flags.READONLY| Flags.HIDDEN
  ),
  @NiagaraProperty(
      name = "icon",
      type = "BIcon",
      defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"ControllerAlarm.png\")",
      flags = Flags.READONLY | Flags.HIDDEN)
})
@NiagaraType
public class BControllerAlarmParam extends BValueFromControllerParam {

  // Ord of the referenced Sylk parameter; it may be entered as a slot path and is converted to a
  // handle ord after a change.
  public static final Property sylkParameter =
      newProperty(0, BOrd.DEFAULT, null);
  // Overrides the inherited permissions slot, hiding it and defaulting it to the tenant-read enum
  // value.
  public static final Property paramPermissions =
      newProperty(
          Flags.HIDDEN, BTenantReadParamPermissionsEnum.DEFAULT, null);

  public BOrd getSylkParameter() {
    return (BOrd) get(sylkParameter);
  }

  // In a running station, setting this ord triggers changed(), which converts it to handle form.
  public void setSylkParameter(BOrd ord) {
    set(sylkParameter, ord, null);
  }

  @Override
  public BIcon getIcon() {
    return (BIcon) get(icon);
  }

  @Override
  public void setIcon(BIcon v) {
    set(icon, v, null);
  }

  @Override
  public Type getType() {
    return TYPE;
  }

  // First step of restoring an XOR-masked string: a single-character string gets its one character unmasked.
  private static char[] toXorChars(final String s) {
    char[] chars = s.toCharArray();
    // Only strings of length one get this extra pass; empty and longer strings go through
    // unchanged, so a one-character value is unmasked twice, here and then positionally.
    if (chars.length == 1) {
      chars[0] ^= 39;
    }
    return chars;
  }

  // Second step: each character is unmasked with a key chosen by its position.
  private static String fromXorChars(final char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      // Keys repeat every five characters: position 0 uses 68, 1 uses 9, 2 uses 88, 3 uses 79 and
      // 4 uses 39, and position 5 starts again at 68.
      chars[i] ^= (i % 5 == 0 ? 68 : (i % 5 == 1
                    ? 9 : (i % 5 == 2 ? 88 : (i % 5 == 3
                    ? 79 : 39))));
    }
    // Interning returns the shared canonical instance, so repeated restores of the same text yield
    // one object.
    return new String(chars).intern();
  }

  // Tag passed to the SylkUtil validator in doValidate; it is computed once, at class load.
  private static final String validationTag = fromXorChars(toXorChars(""));
  // region{155} category
  public static final Property category =
      newProperty(12, fromXorChars(toXorChars("")), null);

  // region{155} pollInterval
  public static final Property pollInterval =
      newProperty(13, BParamSendIntervalEnum.DEFAULT, null);
  // endregion pollInterval
  // endregion category
  // region{155} enumerated
  public static final Property enumerated =
      newProperty(
          Flags.READONLY | Flags.HIDDEN,
          false,
          BFacets.make(
              BFacets.make(fromXorChars(toXorChars("")), SylkConstants.YES_TEXT),
              BFacets.make(fromXorChars(toXorChars("")), SylkConstants.NO_TEXT)));
  // endregion enumerated
  // region{155} enumDefinition
  public static final Property enumDefinition =
      newProperty(Flags.READONLY | Flags.HIDDEN, BFacets.make(fromXorChars(toXorChars("")), BEnumRange.DEFAULT), null);
  // endregion enumDefinition
  // region{155} defaultEnumValue
  public static final Property defaultEnumValue =
      newProperty(Flags.READONLY | Flags.HIDDEN, BDynamicEnum.DEFAULT, null);
  // endregion defaultEnumValue
  // region{155} numberOfDecimals
  public static final Property numberOfDecimals =
      newProperty(Flags.READONLY | Flags.HIDDEN, BParameterDecimalsEnum.DEFAULT, null);
  // endregion numberOfDecimals
  // region{155} selectLabelsToShowOnScreen
  public static final Property selectLabelsToShowOnScreen =
      newProperty(Flags.READONLY | Flags.HIDDEN, new BSylkDeviceLabelDisplayConfig(), null);
  // endregion selectLabelsToShowOnScreen
  // region{155} enableFD
  public static final Property enableFD =
      newProperty(
          Flags.HIDDEN,
          false,
          BFacets.make(
              BFacets.make(fromXorChars(toXorChars("")), SylkConstants.YES_TEXT),
              BFacets.make(fromXorChars(toXorChars("")), SylkConstants.NO_TEXT)));
  // endregion enableFD
  // region{155} senDelta
  public static final Property senDelta =
      newProperty(
          Flags.HIDDEN | Flags.READONLY,
          0.5,
          BFacets.make(
              BFacets.make(fromXorChars(toXorChars("")), BFloat.make(0.0F)),
              BFacets.make(fromXorChars(toXorChars("")), BFloat.make(9999.0F))));
  // endregion senDelta
  // region{155} senDeltaNote
  public static final Property senDeltaNote =
      newProperty(
          Flags.HIDDEN | Flags.READONLY,
          "",
          BFacets.make(fromXorChars(toXorChars("")), BBoolean.TRUE));
  // endregion senDeltaNote
  public static final Property icon =
      newProperty(
          Flags.READONLY | Flags.HIDDEN,
          BIcon.make(fromXorChars(toXorChars(""))),
          null);
  public static final Type TYPE = Sys.loadType(BControllerAlarmParam.class);

  @Override
  public void changed(Property property, Context context) {
    // Change handling runs only inside a station, only while
    // BSylkDevice.isParantSylkParamAndRunning holds, and never for changes made under
    // PollFromWallModuleContext; the last condition keeps the ord rewrite below from re-entering
    // this method.
    if(Sys.isStation()
            && BSylkDevice.isParantSylkParamAndRunning(this)
            && !(context instanceof PollFromWallModuleContext)) {
      // Changes arriving before steady state are ignored entirely, including the base-class
      // handling, so values loaded at startup trigger no validation here.
      if(Sys.atSteadyState()) {
        super.changed(property, context);

        // Without a Sylk container nothing further is done, since the reference cannot be
        // resolved.
        if (SylkUtil.getSylkContainer(this) == null) {
          return;
        }

        // The owning Sylk parameter is looked up through the device; if none is found, validation
        // is skipped.
        BSylkParam sylkPararm = BSylkDevice.getSylkParam(this);
        if(sylkPararm == null) {
          return;
        }
        // The owning parameter is revalidated after every accepted change, not only after changes
        // to sylkParameter.
        sylkPararm.validateSylkParam();

        if (property == sylkParameter) {
          // Passing a fresh PollFromWallModuleContext makes the resulting set of sylkParameter
          // fail the guard above, so the conversion happens once instead of looping.
          SylkUtil.changeToHandleOrdFromSlotpathOrd(
              this, sylkParameter, new PollFromWallModuleContext());
        }
      }
    }
  }

  @Override
  public List<String> doValidate() {
    // Starts from an empty list rather than from the base class's messages, so inherited
    // validation is not included here.
    List<String> list = new ArrayList<>();

    // A null or null-valued reference produces no messages, so an unset reference passes
    // validation.
    if (null != getSylkParameterOrd() && !getSylkParameterOrd().isNull()) {
      // The validator receives the resolved ord, this component and the tag, and its messages are
      // returned unchanged.
      list.addAll(
          SylkUtil.isValidSylkSensorParamForControllerAlarm(
              getSylkParameterOrd().getOrd(), this, validationTag));
    }
    return list;
  }

  public BOrd getSylkParameterOrd() {
    // The stored ord is resolved relative to this component's Sylk container, using the same
    // container lookup as changed().
    return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getSylkParameter());
  }
}
