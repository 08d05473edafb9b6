/*
 * Holds the alarm and sensor settings of a CO2 parameter: a limit-enable choice, the high and
 * high-high limits, a deadband, a time delay, a sensor offset, and five ord slots that can point
 * at other parameters to supply those values. When a slot changes in a running station, changed()
 * asks the parent BSylkParam to revalidate. If the enable choice changed, it refreshes the
 * read-only flags, and it hands a changed ord slot to SylkUtil for rewriting. doValidate collects
 * failure texts in three steps: the parent checks each resolvable link, then the high-limit order
 * is checked, then duplicate links are checked. Read-only handling reads the shared
 * BSylkParam.flowFlag.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.enums.BAlarmLimitEnableEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The property constants and accessors inside the class match these annotations one for one, so a
 * default or facet changed here must also change in the matching newProperty call.
 */
@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "alarmLimitEnable",
                type = "BEnum",
                defaultValue = "BAlarmLimitEnableEnum.DEFAULT"
                ),
        @NiagaraProperty(
                name = "alarmHighLimit",
                type = "int",
                defaultValue = "BInteger.make(1000)",
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(PPM)"),
                        @Facet(name = "BFacets.MIN",   value = "BInteger.make(0)"),
                        @Facet(name = "BFacets.MAX",   value = "BInteger.make(9999)")
                }
        ),
        @NiagaraProperty(
                name = "alarmHighHighLimit",
                type = "int",
                defaultValue = "BInteger.make(1400)",
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(PPM)"),
                        @Facet(name = "BFacets.MIN",   value = "BInteger.make(0)"),
                        @Facet(name = "BFacets.MAX",   value = "BInteger.make(9999)")
                }
        ),
        @NiagaraProperty(
                name = "alarmDeadband",
                type = "int",
                defaultValue = "BInteger.make(100)"
        ),
        @NiagaraProperty(
                name = "alarmTimeDelay",
                type = "int",
                defaultValue = "BInteger.make(60)",
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")"),
                        @Facet(name = "BFacets.MIN",   value = "BInteger.make(0)"),
                        @Facet(name = "BFacets.MAX",   value = "BInteger.make(65535)")
                }
        ),
        @NiagaraProperty(
                name = "sensorOffset",
                type = "int",
                defaultValue = "BInteger.make(0)",
                facets = {
                        @Facet(name = "BFacets.MIN",   value = "BInteger.make(-1000)"),
                        @Facet(name = "BFacets.MAX",   value = "BInteger.make(1000)")
                }
        ),
        @NiagaraProperty(
                name = "alarmHighLimitFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"
        ),
        @NiagaraProperty(
                name = "alarmHighHighLimitFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"
        ),
        @NiagaraProperty(
                name = "alarmDeadbandFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"
        ),
        @NiagaraProperty(
                name = "alarmTimeDelayFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"
        ),
        @NiagaraProperty(
                name = "sensorOffsetFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"
        )
})
public class BTR5XCO2ParamAdditionalConfig extends BTR5XSylkDeviceAdditionalConfig
{

  // updateSlotFlag reads ordinals 1 to 4 of this enum as disable, high only, high-high only and
  // both; any other ordinal leaves every flag as it was.
  public static final Property alarmLimitEnable = newProperty(0, BAlarmLimitEnableEnum.DEFAULT, null);
  public BEnum getAlarmLimitEnable() { return (BEnum)get(alarmLimitEnable); }
  public void setAlarmLimitEnable(BEnum v) { set(alarmLimitEnable, v, null); }

  // Facets limit the value to 0..9999. The default of 1000 is below the high-high default of 1400,
  // so checkHighLimitOrder passes on a fresh instance.
  public static final Property alarmHighLimit = newProperty(0, BInteger.make(1000), BFacets.make(BFacets.make(BFacets.make(charsToString(stringToChars("")), BUnit.getUnit(charsToString(stringToChars("")))), BFacets.make(charsToString(stringToChars("")), BInteger.make(0))), BFacets.make(charsToString(stringToChars("")), BInteger.make(9999))));
  public int getAlarmHighLimit() { return getInt(alarmHighLimit); }
  public void setAlarmHighLimit(int v) { setInt(alarmHighLimit, v, null); }

  public static final Property alarmHighHighLimit = newProperty(0, BInteger.make(1400), BFacets.make(BFacets.make(BFacets.make(charsToString(stringToChars("")), BUnit.getUnit(charsToString(stringToChars("")))), BFacets.make(charsToString(stringToChars("")), BInteger.make(0))), BFacets.make(charsToString(stringToChars("")), BInteger.make(9999))));
  public int getAlarmHighHighLimit() { return getInt(alarmHighHighLimit); }
  public void setAlarmHighHighLimit(int v) { setInt(alarmHighHighLimit, v, null); }

  public static final Property alarmDeadband = newProperty(0, BInteger.make(100), null);
  public int getAlarmDeadband() { return getInt(alarmDeadband); }
  public void setAlarmDeadband(int v) { setInt(alarmDeadband, v, null); }

  // Facets bound the delay to 0..65535, the range of an unsigned 16-bit value.
  public static final Property alarmTimeDelay = newProperty(0, BInteger.make(60), BFacets.make(BFacets.make(BFacets.make(charsToString(stringToChars("")), BUnit.getUnit(charsToString(stringToChars("")))), BFacets.make(charsToString(stringToChars("")), BInteger.make(0))), BFacets.make(charsToString(stringToChars("")), BInteger.make(65535))));
  public int getAlarmTimeDelay() { return getInt(alarmTimeDelay); }
  public void setAlarmTimeDelay(int v) { setInt(alarmTimeDelay, v, null); }

  // Facets allow a signed offset of -1000..1000 with no unit attached, unlike the limit slots.
  public static final Property sensorOffset = newProperty(0, BInteger.make(0), BFacets.make(BFacets.make(charsToString(stringToChars("")), BInteger.make(-1000)), BFacets.make(charsToString(stringToChars("")), BInteger.make(1000))));
  public int getSensorOffset() { return getInt(sensorOffset); }
  public void setSensorOffset(int v) { setInt(sensorOffset, v, null); }

  // An ord left isNull() counts as no link: doValidate skips it and checkDuplicate leaves it out
  // of the comparison.
  public static final Property alarmHighLimitFromSylkParam = newProperty(0, BOrd.DEFAULT, null);
  public BOrd getAlarmHighLimitFromSylkParam() { return (BOrd)get(alarmHighLimitFromSylkParam); }
  public void setAlarmHighLimitFromSylkParam(BOrd v) { set(alarmHighLimitFromSylkParam, v, null); }

  public static final Property alarmHighHighLimitFromSylkParam = newProperty(0, BOrd.DEFAULT, null);
  public BOrd getAlarmHighHighLimitFromSylkParam() { return (BOrd)get(alarmHighHighLimitFromSylkParam); }
  public void setAlarmHighHighLimitFromSylkParam(BOrd v) { set(alarmHighHighLimitFromSylkParam, v, null); }

  public static final Property alarmDeadbandFromSylkParam = newProperty(0, BOrd.DEFAULT, null);
  public BOrd getAlarmDeadbandFromSylkParam() { return (BOrd)get(alarmDeadbandFromSylkParam); }
  public void setAlarmDeadbandFromSylkParam(BOrd v) { set(alarmDeadbandFromSylkParam, v, null); }

  public static final Property alarmTimeDelayFromSylkParam = newProperty(0, BOrd.DEFAULT, null);
  public BOrd getAlarmTimeDelayFromSylkParam() { return (BOrd)get(alarmTimeDelayFromSylkParam); }
  public void setAlarmTimeDelayFromSylkParam(BOrd v) { set(alarmTimeDelayFromSylkParam, v, null); }

  public static final Property sensorOffsetFromSylkParam = newProperty(0, BOrd.DEFAULT, null);
  public BOrd getSensorOffsetFromSylkParam() { return (BOrd)get(sensorOffsetFromSylkParam); }
  public void setSensorOffsetFromSylkParam(BOrd v) { set(sensorOffsetFromSylkParam, v, null); }



  @Override
  public Type getType() { return TYPE; }
  // Registers the class with the Niagara type system; getType returns this constant.
  public static final Type TYPE = Sys.loadType(BTR5XCO2ParamAdditionalConfig.class);



  // Only changes to properties in this list get the ord rewrite in changeSlotPathOrdToHandleOrd,
  // so a new link slot must be added here as well.
  private static final List<Property> sylkParamProperties = new ArrayList<>();
  static {
    sylkParamProperties.add(alarmHighLimitFromSylkParam);
    sylkParamProperties.add(alarmHighHighLimitFromSylkParam);
    sylkParamProperties.add(alarmDeadbandFromSylkParam);
    sylkParamProperties.add(alarmTimeDelayFromSylkParam);
    sylkParamProperties.add(sensorOffsetFromSylkParam);
  }

  @Override
  public void changed(Property property, Context context) {
    // Changes made under PollFromWallModuleContext return here. changeSlotPathOrdToHandleOrd
    // passes that context to SylkUtil, so a slot write it causes does not start another validation
    // and rewrite pass.
    if (!Sys.isStation() || !BSylkDevice.isParantSylkParamAndRunning(this) || (context instanceof PollFromWallModuleContext)) {
            return;
    }
    // Changes made before the station reaches steady state, such as those made while loading, are
    // ignored and do not trigger validation.
    if (!Sys.atSteadyState()) {
      return;
    }
    // The superclass handling runs only after the station and running-parent guards pass.
    super.changed(property, context);
    BSylkParam parent = BSylkDevice.getSylkParam(this);
    // Both the Sylk container and the parent param must exist before validating; ord resolution in
    // the get...Ord helpers depends on the container.
    if(null == SylkUtil.getSylkContainer(this)) return;
    if (null == parent) {
            return;
    }
    // The parent revalidates on every accepted change, including changes to the ord slots.
    parent.validateSylkParam();
    // Flags are refreshed only when the enable choice changes; editing a limit value leaves them
    // as they are.
    if (property == alarmLimitEnable) {
      updateSlotFlag();
    }
    changeSlotPathOrdToHandleOrd(property);
  }

  // Properties outside sylkParamProperties are ignored. The PollFromWallModuleContext given to
  // SylkUtil is what the guard in changed() checks for.
  public void changeSlotPathOrdToHandleOrd(Property property) {
    if (sylkParamProperties.contains(property)) {
      SylkUtil.changeToHandleOrdFromSlotpathOrd(this, property, new PollFromWallModuleContext());
    }
  }

  // Worked example: ordinal 3 sets only isHhighLimit, so only checkHighHighLimit runs, locking the
  // high-limit pair and freeing the high-high pair. Ordinal 0 or anything above 4 matches no
  // branch.
  public void updateSlotFlag() {
    // When the shared flow flag is set, every matching check runs instead of only the first one
    boolean flowFlag = BSylkParam.flowFlag;
    boolean isDisable    = (getAlarmLimitEnable().getOrdinal() == 1);
    boolean isHighLimit  = (getAlarmLimitEnable().getOrdinal() == 2);
    boolean isHhighLimit = (getAlarmLimitEnable().getOrdinal() == 3);
    boolean isBothLimit  = (getAlarmLimitEnable().getOrdinal() == 4);
    if (isDisable)  { checkDisable();  if (!flowFlag) return; }
    if (isHighLimit){ checkHighLimit(); if (!flowFlag) return; }
    if (isHhighLimit){ checkHighHighLimit(); if (!flowFlag) return; }
    if (isBothLimit){ checkHighAndHighHighLimit(); }
    }

    // Locks all ten value and link slots, subject to the flowFlag override in markSlotReadOnly.
    public void checkDisable() {
        markSlotReadOnly(alarmHighLimit, true);
        markSlotReadOnly(alarmHighHighLimit, true);
        markSlotReadOnly(alarmDeadband, true);
        markSlotReadOnly(alarmTimeDelay, true);
        markSlotReadOnly(sensorOffset, true);
        markSlotReadOnly(alarmHighLimitFromSylkParam, true);
        markSlotReadOnly(alarmHighHighLimitFromSylkParam, true);
        markSlotReadOnly(alarmDeadbandFromSylkParam, true);
        markSlotReadOnly(alarmTimeDelayFromSylkParam, true);
        markSlotReadOnly(sensorOffsetFromSylkParam, true);
    }
    
    // Leaves every slot editable except the high-high value and its link.
    public void checkHighLimit() {
        markSlotReadOnly(alarmHighLimit, false);
        markSlotReadOnly(alarmHighHighLimit, true);
        markSlotReadOnly(alarmDeadband, false);
        markSlotReadOnly(alarmTimeDelay, false);
        markSlotReadOnly(sensorOffset, false);
        markSlotReadOnly(alarmHighLimitFromSylkParam, false);
        markSlotReadOnly(alarmHighHighLimitFromSylkParam, true);
        markSlotReadOnly(alarmDeadbandFromSylkParam, false);
        markSlotReadOnly(alarmTimeDelayFromSylkParam, false);
        markSlotReadOnly(sensorOffsetFromSylkParam, false);
    }
    
    // Mirrors checkHighLimit: only the high-limit value and its link are locked.
    public void checkHighHighLimit() {
        markSlotReadOnly(alarmHighLimit, true);
        markSlotReadOnly(alarmHighHighLimit, false);
        markSlotReadOnly(alarmDeadband, false);
        markSlotReadOnly(alarmTimeDelay, false);
        markSlotReadOnly(sensorOffset, false);
        markSlotReadOnly(alarmHighLimitFromSylkParam, true);
        markSlotReadOnly(alarmHighHighLimitFromSylkParam, false);
        markSlotReadOnly(alarmDeadbandFromSylkParam, false);
        markSlotReadOnly(alarmTimeDelayFromSylkParam, false);
        markSlotReadOnly(sensorOffsetFromSylkParam, false);
    }
    
    // Every value and link slot is made editable.
    public void checkHighAndHighHighLimit() {
        markSlotReadOnly(alarmHighLimit, false);
        markSlotReadOnly(alarmHighHighLimit, false);
        markSlotReadOnly(alarmDeadband, false);
        markSlotReadOnly(alarmTimeDelay, false);
        markSlotReadOnly(sensorOffset, false);
        markSlotReadOnly(alarmHighLimitFromSylkParam, false);
        markSlotReadOnly(alarmHighHighLimitFromSylkParam, false);
        markSlotReadOnly(alarmDeadbandFromSylkParam, false);
        markSlotReadOnly(alarmTimeDelayFromSylkParam, false);
        markSlotReadOnly(sensorOffsetFromSylkParam, false);
    }

  // Only the READONLY bit changes; all other flag bits read from the slot are written back
  // unchanged.
  public void markSlotReadOnly(Property p, boolean readOnly)
  {

    int newFlags = getFlags(p);
    if(readOnly)
    {
      newFlags = newFlags| Flags.READONLY;
      // While flowFlag is set, a request to lock still ends with the bit cleared, so the slot
      // stays editable. For example, checkDisable under flowFlag leaves all ten slots writable.
      if(BSylkParam.flowFlag)
      {
        newFlags = newFlags & ~Flags.READONLY;
      }
    }
    else
      newFlags = newFlags& ~Flags.READONLY;
    setFlags(p, newFlags);
  }

  // The values must be strictly out of order to fail. For example, high 1400 and high-high 1400
  // pass, while 1500 and 1400 add the text for lexiconKeys[8]. The check runs whatever the enable
  // choice is.
  private void checkHighLimitOrder(List<String> failureList) {
    if (getAlarmHighLimit() > getAlarmHighHighLimit()) {
        failureList.add(SylkDeviceLexicon.getLexicon().getText(lexiconKeys[8]));
    }
  }
    
  @Override
  public List < String > doValidate() {
    List< String > failureList = new ArrayList< >();
    // When the parent is not a BSylkParam, nothing is reported and the result is an empty list.
    if(!(getParent() instanceof BSylkParam)){
      return failureList;
    }
    BSylkParam sylkParam = (BSylkParam)getParent();
    if(null == sylkParam) return failureList;
    // The stored ord is first resolved through the Sylk container. Only a non-null, non-null-ord
    // result is checked, and the parent receives the raw slot value plus the lexicon key for its
    // failure text. Failures appear in the fixed order of these five blocks.
    if (null != getAlarmHighLimitFromSylkParamOrd()
            && !getAlarmHighLimitFromSylkParamOrd().isNull()) {
      sylkParam.checkAndMarkLinkedParam(failureList, getAlarmHighLimitFromSylkParam(), lexiconKeys[6]);
    }
    if (null != getAlarmHighHighLimitFromSylkParamOrd()
            && !getAlarmHighHighLimitFromSylkParamOrd().isNull()) {
      sylkParam.checkAndMarkLinkedParam(failureList, getAlarmHighHighLimitFromSylkParam(), lexiconKeys[2]);
    }
    if (null != getAlarmDeadbandFromSylkParamOrd()
            && !getAlarmDeadbandFromSylkParamOrd().isNull()) {
      sylkParam.checkAndMarkLinkedParam(failureList, getAlarmDeadbandFromSylkParam(), lexiconKeys[3]);
    }
    if (null != getAlarmTimeDelayFromSylkParamOrd()
            && !getAlarmTimeDelayFromSylkParamOrd().isNull()) {
      sylkParam.checkAndMarkLinkedParam(failureList, getAlarmTimeDelayFromSylkParam(), lexiconKeys[5]);
    }
    if (null != getSensorOffsetFromSylkParamOrd()
            && !getSensorOffsetFromSylkParamOrd().isNull()) {
      sylkParam.checkAndMarkLinkedParam(failureList, getSensorOffsetFromSylkParam(), lexiconKeys[4]);
    }
    // The order and duplicate checks run even when no link slot is set.
    checkHighLimitOrder(failureList);
    checkDuplicate(failureList);
    return failureList;
  }

  // Links are compared by the string form of each non-null ord. For example, if deadband and time
  // delay hold the same ord, the list has 2 entries and the set has 1, so one failure is added.
  // Any number of repeats yields a single message.
  public void checkDuplicate(List<String> failureList)
  {
    BOrd atlAlarmHighLimitFromSylkParamOrd      = getAlarmHighLimitFromSylkParam();
    BOrd atlAlarmHighHighLimitFromSylkParamOrd  = getAlarmHighHighLimitFromSylkParam();
    BOrd atlAlarmDeadbandFromSylkParamOrd       = getAlarmDeadbandFromSylkParam();
    BOrd atlAlarmTimeDelayFromSylkParamOrd      = getAlarmTimeDelayFromSylkParam();
    BOrd atlSensorOffsetFromSylkParamOrd        = getSensorOffsetFromSylkParam();
    ArrayList<String> handleOrdlist = new ArrayList<>();

    if(!atlAlarmHighLimitFromSylkParamOrd.isNull())
        handleOrdlist.add(atlAlarmHighLimitFromSylkParamOrd.toString());
    if(!atlAlarmHighHighLimitFromSylkParamOrd.isNull())
        handleOrdlist.add(atlAlarmHighHighLimitFromSylkParamOrd.toString());
    if(!atlAlarmDeadbandFromSylkParamOrd.isNull())
        handleOrdlist.add(atlAlarmDeadbandFromSylkParamOrd.toString());
    if(!atlAlarmTimeDelayFromSylkParamOrd.isNull())
        handleOrdlist.add(atlAlarmTimeDelayFromSylkParamOrd.toString());
    if(!atlSensorOffsetFromSylkParamOrd.isNull())
        handleOrdlist.add(atlSensorOffsetFromSylkParamOrd.toString());
    Set<String> hashSet = new HashSet<> (handleOrdlist);

    if(handleOrdlist.size() != hashSet.size())
      failureList.add(SylkDeviceLexicon.getLexicon().getText(lexiconKeys[7]));
  }
    
    // Resolves the stored ord against this component's Sylk container; doValidate treats a null or
    // null-ord result as no link.
    public BOrd getAlarmHighLimitFromSylkParamOrd() {
        return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getAlarmHighLimitFromSylkParam());
    }
    
    public BOrd getAlarmHighHighLimitFromSylkParamOrd() {
        return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getAlarmHighHighLimitFromSylkParam());
    }
    
    public BOrd getAlarmDeadbandFromSylkParamOrd() {
        return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getAlarmDeadbandFromSylkParam());
    }
    
    public BOrd getAlarmTimeDelayFromSylkParamOrd() {
        return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getAlarmTimeDelayFromSylkParam());
    }
    
    public BOrd getSensorOffsetFromSylkParamOrd() {
        return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getSensorOffsetFromSylkParam());
    }

  // Only the two limit slots get lexicon display names; all other slots use the superclass name.
  @Override
  public String getDisplayName(Slot s, Context renderContext)
  {
    if (s.equals(alarmHighLimit)) return SylkDeviceLexicon.getLexicon().getText(lexiconKeys[1]);
    if (s.equals(alarmHighHighLimit)) return SylkDeviceLexicon.getLexicon().getText(lexiconKeys[0]);
    return super.getDisplayName(s, renderContext);
  }

  // Index use: 0 and 1 are the display names, 2 to 6 are the per-link failure texts, 7 is the
  // duplicate-link text, and 8 is the limit-order text.
  private static final String[] lexiconKeys = new String[9];

  static {
    lexiconKeys[0] = charsToString(stringToChars(""));
    lexiconKeys[1] = charsToString(stringToChars(""));
    lexiconKeys[2] = charsToString(stringToChars(""));
    lexiconKeys[3] = charsToString(stringToChars(""));
    lexiconKeys[4] = charsToString(stringToChars(""));
    lexiconKeys[5] = charsToString(stringToChars(""));
    lexiconKeys[6] = charsToString(stringToChars(""));
    lexiconKeys[7] = charsToString(stringToChars(""));
    lexiconKeys[8] = charsToString(stringToChars(""));
  }

  // Decoding helpers for the encoded string constants: a single-character value
  // is first XORed with 0x31, then every character is XORed with a rotating key.
  private static char[] stringToChars(String string)
  {
    // do-while(false) runs its body once. The two breaks skip the change for arrays of length two
    // or more and for an empty array, so only a length-one array is altered.
    char[] result = string.toCharArray();
    loop: do {
      if(!(result.length<2)) break loop;
      if(result.length == 0) break loop;
      result[0]^=49;
    }
    while(false);
    return result;
  }

  // Works on the given array in place, with the key cycling every five characters; for example,
  // index 7 uses 7 % 5 = 2, the third key.
  private static String charsToString(char[] v)
  {
    for (int i = 0; i < v.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 104; break;
        case 1: key = 26; break;
        case 2: key = 28; break;
        case 3: key = 79; break;
        default: key = 49; break;
      }
      v[i] = (char) (v[i] ^ key);
    }
    // Interning makes equal results share one String instance.
    return new String(v).intern();
  }
}
