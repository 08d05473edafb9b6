/*
 * Configures a PM sensor parameter on a Sylk device: a 16-bit signed offset, an ord that can take
 * the offset from another Sylk parameter, and overridden permission, fault-detection and category
 * slots. In a running station, changed() reacts to edits only after steady state. It also needs a
 * resolvable container and device, and it rewrites a newly set offset ord through SylkUtil. A
 * static table of five restored strings supplies the OUT slot's unit facets, the units RPC reply,
 * the icon and the validation label. The TR50 interface methods expose only the dynamic offset;
 * deadband, time delay and alarm boundaries are reported as unsupported.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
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
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/*
 * BPM1Param derive BSylkSensorParam
 *
 */
@NiagaraType
@NiagaraProperties
(
  {
    // The MIN and MAX facets of -32768 and 32767 are the signed 16-bit range, which bounds the
    // values editors offer for the offset.
    @NiagaraProperty
    (
      name = "sensorOffset",
      type = "int",
      defaultValue = "0",
      facets =
      {
        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(MICRO_GRAM_PER_CUBIC_METER)"),
        @Facet(name = "BFacets.MIN", value = "BInteger.make(-32768)"),
        @Facet(name = "BFacets.MAX", value = "BInteger.make(32767)"),
      }
    ),
    @NiagaraProperty
    (
      name = "sensorOffsetFromSylkParam",
      type = "",
      defaultValue = "BOrd.DEFAULT"
    ),
    @NiagaraProperty
    (
      name = "paramPermissions",
      type = "BEnum",
      defaultValue = "BTenantReadParamPermissionsEnum.DEFAULT",
      flags = 4,
      override = true
    ),
    @NiagaraProperty
    (
      name = "enableFD",
      type = "boolean",
      defaultValue = "false",
      facets =
      {
        @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")
      },
      override = true,
      flags = 5
    ),
    @NiagaraProperty
    (
      name = "category",
      type = "String",
      defaultValue = "Category",
      flags = 12,
      override = true
    )
              
  }
)
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
public class BPM1Param 
             extends BSylkSensorParam
          implements BITR505XConfig, ITr50DynamicOffsetOffsetSupport
{
    //////////////////////////////////////////////////////////////////
    // Property "sensorOffset"
    //////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code sensorOffset} property.
     * @see #getSensorOffset
     * @see #setSensorOffset
     */
    public static final Property sensorOffset = 
                  newProperty(0, 0, 
                              BFacets.make(BFacets.make(BFacets.make(decode(toChars("")), 
                                                              BUnit.getUnit(decode(toChars("")))),
                                                              BFacets.make(decode(toChars("")), 
                                                                           BInteger.make(-32768))),
                                           BFacets.make(decode(toChars("")), BInteger.make(32767)))
                                                              );
    
    /**
     * Get the {@code sensorOffset} property.
     * @see #sensorOffset
     */
    public int getSensorOffset() { return getInt(sensorOffset); }
    // The context is null, so changed() does not see a PollFromWallModuleContext and handles this
    // edit normally once the other guards pass.
    public void setSensorOffset(int v) { setInt(sensorOffset, v, null); }

    
    //////////////////////////////////////////////////////////////////
    // Property "sensorOffsetFromSylkParam"
    //////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code sensorOffsetFromSylkParam} property.
     * @see #getSensorOffsetFromSylkParam
     * @see #setSensorOffsetFromSylkParam
     */
    public static final Property sensorOffsetFromSylkParam = 
                  newProperty(0, BOrd.DEFAULT, null);
    
    /**
     * Get the {@code sensorOffsetFromSylkParam} property.
     * @see #sensorOffsetFromSylkParam
     */
    public BOrd getSensorOffsetFromSylkParam() { return (BOrd)get(sensorOffsetFromSylkParam); }
    // The context is null, so a station at steady state runs the ord-rewriting branch in changed()
    // for this value.
    public void setSensorOffsetFromSylkParam(BOrd v) { set(sensorOffsetFromSylkParam, v, null); }

    
    //////////////////////////////////////////////////////////////////
    // Property "paramPermissions"
    //////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code paramPermissions} property.
     */
    public static final Property paramPermissions = 
                  newProperty(4, 
                              BTenantReadParamPermissionsEnum.DEFAULT, null);


    //////////////////////////////////////////////////////////////////
    // Property "enableFD"
    //////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code enableFD} property.
     */
    public static final Property enableFD =
                  newProperty(5, false, 
                              BFacets.make(BFacets.make(decode(toChars("")), SylkConstants.YES_TEXT), 
                                           BFacets.make(decode(toChars("")), SylkConstants.NO_TEXT))
                                                              );

    
    //////////////////////////////////////////////////////////////////
    // Property "category"
    //////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code category} property.
     */
    public static final Property category = 
                  newProperty(12, decode(toChars("")), 
                              null);

    


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }

// Sys.loadType ties this class to its registered Type, which getType() returns for every instance.
public static final Type TYPE = Sys.loadType(BPM1Param.class);

//@formatter:on
/*- ------------ END BAJA AUTO GENERATED CODE -------------- -*/

  @Override
  public void started() throws Exception
  {
    // The base start-up runs first, so inherited state is in place before the category slot is
    // hidden.
    super.started();
    hideCategory();
  }
  
  @Override
  public void changed(Property property, Context context)
  {
    // Edits are handled only inside a station whose parent Sylk parameter is running. Changes
    // carrying PollFromWallModuleContext, the context this method passes when it rewrites the ord,
    // are skipped.
    if (Sys.isStation()
        && BSylkDevice.isParantSylkParamAndRunning(this)
        && !(context instanceof PollFromWallModuleContext))
    {
      // Not loaded until steady state
      if (!Sys.atSteadyState())
      {
        // Returning here also skips super.changed, so the base class does not see changes made
        // during start-up.
        return;
      }
      // The base handling runs for every property that gets past the guards, before the container
      // and device checks.
      super.changed(property, context);

      BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
      if (null == sylkContainer)
      {
        // Without a Sylk container, there is nothing to resolve the offset ord against.
        return;
      }
      if (null == SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer))
      {
        return;
      }
      
      if (property == sensorOffsetFromSylkParam)
      {
        // The PollFromWallModuleContext passed here is the context the guard above filters out, so
        // a change made with it does not pass through this branch again.
        SylkUtil.changeToHandleOrdFromSlotpathOrd(this, property, new PollFromWallModuleContext());
        return;
      }
    }
  }

  @Override
  public BFacets getSlotFacets(Slot slot)
  {
    // Facets for every slot other than OUT are returned exactly as the base class gives them.
    BFacets f = super.getSlotFacets(slot);
    if (BSylkOutputParam.OUT.getName().equals(slot.getName()))
    {
      // For OUT, a unit entry keyed by lookupStrings[1] with the unit named by lookupStrings[2] is
      // merged onto the inherited facets.
      f = BFacets.make(f, 
          BFacets.make(lookupStrings[1], 
              BUnit.getUnit(lookupStrings[2])));
    }
    return f;
  }
  
  // Filled once in the static block below. Slot 0 is the validation label, 1 the facet key, 2 the
  // unit name, 3 the icon name and 4 the RPC units reply.
  private static final String lookupStrings[] = new String[5];

  static {
    {
      lookupStrings[0] = decode(toChars(
        ""));
      lookupStrings[1] = decode(toChars(
        ""));
      lookupStrings[2] = decode(toChars(
        ""));
      lookupStrings[3] = decode(toChars(
        ""));
      lookupStrings[4] = decode(toChars(
        ""));
    }
  }

  @Override
  @NiagaraRpc
  (
    permissions = "RWI",
    transports = { @Transport(type = TransportType.web), @Transport(type = TransportType.box) }
  )
  public String getUnitsFromSylkOut(Context context)
  {
    // Returns the same fixed string whatever the context, to web and box callers that hold RWI
    // permissions.
    return lookupStrings[4];
  }

  /////////////////////////////////////////////////////////////////////
  // Icon
  /////////////////////////////////////////////////////////////////////
  @Override
  public BIcon getIcon()
  {
    return BIcon.make(lookupStrings[3]);
  }
  
  @Override
  public List<String> doValidate()
  {
    // The list is empty when no offset link is set, so validation passes by default.
    List<String> errs = new ArrayList<String>();
    
    {
      String s = lookupStrings[0];
     // The linked parameter is checked only when the ord relative to the container is non-null and
     // is not the null ord.
     if (null != getSensorOffsetFromSylkParamOrd() && 
         !getSensorOffsetFromSylkParamOrd().isNull())
     {
       checkAndMarkLinkedParam(errs, getSensorOffsetFromSylkParam(), s);
     }
    }
    
    return errs;
  }

  public BOrd getSensorOffsetFromSylkParamOrd()
  {
    // Turns the stored offset ord into the Sylk parameter ord as seen from this component's
    // container.
    return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), this.getSensorOffsetFromSylkParam());
  }

  @Override
  public boolean tr50DynamicOffsetEnabled()
  {
    // A dynamic offset counts as enabled only while the linked ord resolves, not just because an
    // ord is set.
    return SylkUtil.isOrdResolved(getSensorOffsetFromSylkParam());
  }
  
  @Override
  public BOrd getTr50DynamicOffset()
  {
    return getSensorOffsetFromSylkParam();
  }
  
  @Override
  public boolean tr50DynamicAlarmDeadbandEnabled()
  {
    // This parameter never offers a dynamic alarm deadband.
    return false;
  }
  
  @Override
  public boolean tr50DynamicAlarmTimeDelayEnabled()
  {
    // Likewise, it never offers a dynamic alarm time delay.
    return false;
  }

  @Override
  public Property getAlarmLowerBoundary()
  {
    // A null return means there is no lower alarm boundary property.
    return null;
  }

  @Override
  public Property getAlarmHighBoundary()
  {
    // Likewise, a null return means there is no high alarm boundary property.
    return null;
  }

  @Override
  public int getTr50SylkParamPvid(Slot slot)
  {
    // Delegates to the inherited Sylk PVID lookup for the given slot.
    return getSylkPVID(slot);
  }

  @Override
  public int getTr50HostParamPvid(Slot slot)
  {
    // Delegates to the inherited host PVID lookup for the given slot.
    return getHostPVID(slot);
  }

  // First step of restoring a masked string: single-character values get an extra mask
  private static char[] toChars(String s)
  {
    // Only single-character input gets the extra 0x1b mask here. Its one character is then also
    // XORed with key 41 in decode, which gives c ^ 0x1b ^ 41 overall.
    char[] chars = s.toCharArray();
    if (chars.length == 1)
    {
      chars[0] = (char) (chars[0] ^ 0x1b);
    }
    return chars;
  }

  // Second step of restoring a masked string
  private static String decode(char[] chars)
  {
    // Keys cycle by index modulo 5 (41, 53, 48, 125, 27). For example, index 8 gives 8 % 5 = 3 and
    // key 125.
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 41;
          break;
        case 1:
          key = 53;
          break;
        case 2:
          key = 48;
          break;
        case 3:
          key = 125;
          break;
        default:
          key = 27;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning lets the static table and the facets share canonical String instances.
    return new String(chars).intern();
  }
}
