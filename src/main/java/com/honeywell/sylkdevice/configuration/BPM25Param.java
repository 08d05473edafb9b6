/*
 * Describes a PM2.5 sensor parameter as a Niagara component with high and high-high alarm limits,
 * deadband, time delay and a sensor offset, plus five ords that can link each value to another
 * Sylk parameter. The static block builds every Property slot and its facets, loads TYPE, and
 * collects the five link slots into alarmSylkParamProperties. At runtime on a station, changed()
 * reacts only to user edits after steady state: changing alarmLimitEnable toggles read-only flags
 * through markSlotReadOnly, and editing a link ord converts it to a handle ord. doValidate
 * resolves each link, checks that high stays below high-high, and reports repeated links. The
 * remaining overrides supply alarm and TR50 dynamic-offset data to the interfaces this class
 * implements.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.enums.BAlarmLimitEnableEnum;
import com.honeywell.sylkdevice.enums.BTenantReadParamPermissionsEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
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
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BPM25Param
 * PM2.5 sensor parameter.
 * 
 */
@NiagaraType
@NiagaraProperties({
        // Declared defaults: high limit 35 and high-high 55, both limited to 0..5000; deadband 5
        // with no range facets; time delay 60 in seconds within 0..65535; offset 0 within the
        // signed 16-bit range -32768..32767.
        @NiagaraProperty(
                name = "icon",
                type = "BIcon",
                defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"PM2_5.png\")",
                flags = 5),
        @NiagaraProperty(
                name = "alarmLimitEnable",
                type = "BEnum",
                defaultValue = "BAlarmLimitEnableEnum.DEFAULT"),
        @NiagaraProperty(
                name = "alarmHighLimit",
                type = "int",
                defaultValue = "BInteger.make(35)",
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(MICRO_GRAM_PER_CUBIC_METER)"),
                        @Facet(name = "BFacets.MIN", value = "BInteger.make(0)"),
                        @Facet(name = "BFacets.MAX", value = "BInteger.make(5000)") }),
        @NiagaraProperty(
                name = "alarmHighHighLimit",
                type = "int",
                defaultValue = "BInteger.make(55)",
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(MICRO_GRAM_PER_CUBIC_METER)"),
                        @Facet(name = "BFacets.MIN", value = "BInteger.make(0)"),
                        @Facet(name = "BFacets.MAX", value = "BInteger.make(5000)") }),
        @NiagaraProperty(
                name = "alarmDeadband",
                type = "int",
                defaultValue = "BInteger.make(5)"),
        @NiagaraProperty(
                name = "alarmTimeDelay",
                type = "int",
                defaultValue = "BInteger.make(60)",
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")"),
                        @Facet(name = "BFacets.MIN", value = "BInteger.make(0)"),
                        @Facet(name = "BFacets.MAX", value = "BInteger.make(65535)") }),
        @NiagaraProperty(
                name = "sensorOffset",
                type = "int",
                defaultValue = "BInteger.make(0)",
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(MICRO_GRAM_PER_CUBIC_METER)"),
                        @Facet(name = "BFacets.MIN", value = "BInteger.make(-32768)"),
                        @Facet(name = "BFacets.MAX", value = "BInteger.make(32767)") }),
        @NiagaraProperty(
                name = "paramPermissions",
                type = "BEnum",
                defaultValue = "BTenantReadParamPermissionsEnum.DEFAULT",
                flags = 4,
                override = true),
        @NiagaraProperty(
                name = "alarmHighLimitFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"),
        @NiagaraProperty(
                name = "alarmHighHighLimitFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"),
        @NiagaraProperty(
                name = "alarmDeadbandFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"),
        @NiagaraProperty(
                name = "alarmTimeDelayFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"),
        @NiagaraProperty(
                name = "sensorOffsetFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"),
        @NiagaraProperty(
                name = "enableFD",
                type = "boolean",
                defaultValue = "false",
                facets = {@Facet(value = "BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")},
                override = true, flags = 5),
        @NiagaraProperty(
                name = "category",
                type = "String",
                defaultValue = "Category",
                flags = 12,
                override = true)
})
public class BPM25Param extends BSylkSensorParam implements ISylkAlarmSupport, ITr50DynamicOffsetOffsetSupport, BITR505XConfig
{
  
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }
  

  // The ordinal of this enum selects the read-only pattern in updateAlarmLimitWritability, and
  // ordinal 1 also makes isAlarmEnable return false.
  @Override
  public BEnum getAlarmLimitEnable() { return (BEnum)get(alarmLimitEnable); }
  public void setAlarmLimitEnable(BEnum v) { set(alarmLimitEnable, v, null); }

  @Override
  public int getAlarmHighLimit() { return getInt(alarmHighLimit); }
  public void setAlarmHighLimit(int v) { setInt(alarmHighLimit, v, null); }
  
  @Override
  public int getAlarmHighHighLimit() { return getInt(alarmHighHighLimit); }
  public void setAlarmHighHighLimit(int v) { setInt(alarmHighHighLimit, v, null); }
  
  @Override
  public int getAlarmDeadband() { return getInt(alarmDeadband); }
  public void setAlarmDeadband(int v) { setInt(alarmDeadband, v, null); }
  
  @Override
  public int getAlarmTimeDelay() { return getInt(alarmTimeDelay); }
  public void setAlarmTimeDelay(int v) { setInt(alarmTimeDelay, v, null); }

  public int getSensorOffset() { return getInt(sensorOffset); }
  public void setSensorOffset(int v) { setInt(sensorOffset, v, null); }


  // Each FromSylkParam ord links one alarm value to another parameter; a null ord counts as
  // unlinked and is skipped by doValidate and checkDuplicate.
  public BOrd getAlarmHighLimitFromSylkParam() { return (BOrd)get(alarmHighLimitFromSylkParam); }
  public void setAlarmHighLimitFromSylkParam(BOrd v) { set(alarmHighLimitFromSylkParam, v, null); }
  
  public BOrd getAlarmHighHighLimitFromSylkParam() { return (BOrd)get(alarmHighHighLimitFromSylkParam); }
  public void setAlarmHighHighLimitFromSylkParam(BOrd v) { set(alarmHighHighLimitFromSylkParam, v, null); }
  
  public BOrd getAlarmDeadbandFromSylkParam() { return (BOrd)get(alarmDeadbandFromSylkParam); }
  public void setAlarmDeadbandFromSylkParam(BOrd v) { set(alarmDeadbandFromSylkParam, v, null); }
  
  public BOrd getAlarmTimeDelayFromSylkParam() { return (BOrd)get(alarmTimeDelayFromSylkParam); }
  public void setAlarmTimeDelayFromSylkParam(BOrd v) { set(alarmTimeDelayFromSylkParam, v, null); }

  public BOrd getSensorOffsetFromSylkParam() { return (BOrd)get(sensorOffsetFromSylkParam); }
  public void setSensorOffsetFromSylkParam(BOrd v) { set(sensorOffsetFromSylkParam, v, null); }
  
  
  /**
  * {@inheritDoc}
  */
  @Override
  public Type getType() 
  { 
    return TYPE; 
  }
  
  
  @Override
  public void started() throws Exception
  {
    // Base startup runs before the category slot is hidden, so the slot already exists when
    // hideCategory works on it.
    super.started();

    // Hide the category slot
    //
    hideCategory();
  }

  @Override
  public void changed(Property property, Context context)
  {

    // Reacts only when running in a station and the parent Sylk param is running; in any other
    // state a change has no side effect here.
    if (Sys.isStation()&& BSylkDevice.isParantSylkParamAndRunning(this))
    {
    	// Changes made with a PollFromWallModuleContext are ignored, and
    	// changeSlotPathOrdToHandleOrd writes with that same context, so its own write does not
    	// come back through this branch.
    	if (!(context instanceof PollFromWallModuleContext))
    	{

    		// Before steady state, for example while the station is loading, even super.changed is
    		// skipped, so loaded values do not rerun these side effects.
    		if(!Sys.atSteadyState()){
    			return;
    		}

    		super.changed(property, context);
    		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);

    		// Without a container, or without a Sylk device found from it, there is nothing to act
    		// on, so the method returns quietly.
    		if (sylkContainer == null)
    		{
    			return;
    		}
    		if(SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer) == null)
    		{
    			return;
    		}

	    	if (property == alarmLimitEnable)
	    	{
	    		updateAlarmLimitWritability();
	    	}
			// Runs for every accepted change, but acts only when the property is one of the five
			// link ords.
			changeSlotPathOrdToHandleOrd(property);
    	}
	}
    
  } 
  
	// Membership is tested against the static list, so only the five FromSylkParam slots have
	// their slot-path ord rewritten as a handle ord.
	public void changeSlotPathOrdToHandleOrd(Property property)
	{
		if(alarmSylkParamProperties.contains(property))
		{
			 SylkUtil.changeToHandleOrdFromSlotpathOrd(this, property, new PollFromWallModuleContext());
		}	
	}

    
  // Maps the alarmLimitEnable ordinal to flag patterns: 1 locks all five values and their links, 2
  // locks only high-high, 3 locks only high, 4 unlocks all. Any other ordinal, such as 0, leaves
  // the current flags unchanged.
  private void updateAlarmLimitWritability()
  {
    boolean allAlarms = this.getAlarmLimitEnable().getOrdinal() == 1;
    boolean highHighOnly = this.getAlarmLimitEnable().getOrdinal() == 2;
    boolean highOnly = this.getAlarmLimitEnable().getOrdinal() == 3;
    boolean allAlarmsEnabled = this.getAlarmLimitEnable().getOrdinal() == 4;
    
 
    if (allAlarms)
    {
    	markAllAlarmLimitsReadOnly();
    }
    else if (highHighOnly)
    {
    	markHighHighLimitReadOnly();
    }
    else if (highOnly)
    {
    	markHighLimitReadOnly();
    }
    else if (allAlarmsEnabled)
    {
       markAllAlarmLimitsWritable();
    }
  }
  
  // Each of these four helpers sets the flag on all ten slots, the five values and their five link
  // ords, so the state left by an earlier mode is always overwritten.
  private void markAllAlarmLimitsReadOnly()
  {
	  markSlotReadOnly(BPM25Param.alarmHighLimit, true);
	  markSlotReadOnly(BPM25Param.alarmHighHighLimit, true);    
	  markSlotReadOnly(BPM25Param.alarmDeadband, true);
	  markSlotReadOnly(BPM25Param.alarmTimeDelay, true);
	  markSlotReadOnly(BPM25Param.sensorOffset, true);
	  
	  markSlotReadOnly(BPM25Param.alarmHighLimitFromSylkParam, true);
	  markSlotReadOnly(BPM25Param.alarmHighHighLimitFromSylkParam, true);    
	  markSlotReadOnly(BPM25Param.alarmDeadbandFromSylkParam, true);
	  markSlotReadOnly(BPM25Param.alarmTimeDelayFromSylkParam, true);
	  markSlotReadOnly(BPM25Param.sensorOffsetFromSylkParam, true);
  }
  
  // High-high value and its link become read-only, and every other value and link is made
  // writable.
  private void markHighHighLimitReadOnly()
  {
	  markSlotReadOnly(BPM25Param.alarmHighLimit, false);
	  markSlotReadOnly(BPM25Param.alarmHighHighLimit, true);    
	  markSlotReadOnly(BPM25Param.alarmDeadband, false);
	  markSlotReadOnly(BPM25Param.alarmTimeDelay, false);
	  markSlotReadOnly(BPM25Param.sensorOffset, false);
	  
	  markSlotReadOnly(BPM25Param.alarmHighLimitFromSylkParam, false);
	  markSlotReadOnly(BPM25Param.alarmHighHighLimitFromSylkParam, true);    
	  markSlotReadOnly(BPM25Param.alarmDeadbandFromSylkParam, false);
	  markSlotReadOnly(BPM25Param.alarmTimeDelayFromSylkParam, false);
	  markSlotReadOnly(BPM25Param.sensorOffsetFromSylkParam, false);
  }
  
  // The mirror of markHighHighLimitReadOnly: only the high limit and its link are locked.
  private void markHighLimitReadOnly()
  {
	  markSlotReadOnly(BPM25Param.alarmHighLimit, true);
	  markSlotReadOnly(BPM25Param.alarmHighHighLimit, false);    
	  markSlotReadOnly(BPM25Param.alarmDeadband, false);
	  markSlotReadOnly(BPM25Param.alarmTimeDelay, false);
	  markSlotReadOnly(BPM25Param.sensorOffset, false);

	  markSlotReadOnly(BPM25Param.alarmHighLimitFromSylkParam, true);
	  markSlotReadOnly(BPM25Param.alarmHighHighLimitFromSylkParam, false);    
	  markSlotReadOnly(BPM25Param.alarmDeadbandFromSylkParam, false);
	  markSlotReadOnly(BPM25Param.alarmTimeDelayFromSylkParam, false);
	  markSlotReadOnly(BPM25Param.sensorOffsetFromSylkParam, false);
  }
  
  private void markAllAlarmLimitsWritable()
  {
	  markSlotReadOnly(BPM25Param.alarmHighLimit, false);
	  markSlotReadOnly(BPM25Param.alarmHighHighLimit, false);    
	  markSlotReadOnly(BPM25Param.alarmDeadband, false);
	  markSlotReadOnly(BPM25Param.alarmTimeDelay, false);
	  markSlotReadOnly(BPM25Param.sensorOffset, false);
	  
	  markSlotReadOnly(BPM25Param.alarmHighLimitFromSylkParam, false);
	  markSlotReadOnly(BPM25Param.alarmHighHighLimitFromSylkParam, false);    
	  markSlotReadOnly(BPM25Param.alarmDeadbandFromSylkParam, false);
	  markSlotReadOnly(BPM25Param.alarmTimeDelayFromSylkParam, false);
	  markSlotReadOnly(BPM25Param.sensorOffsetFromSylkParam, false);
  }

 	// Sets or clears the bit with value 1 while keeping every other flag bit. For example, flags 4
 	// with markAsReadOnly true become 5, and flags 5 with false become 4.
 	public void markSlotReadOnly(Property property, boolean markAsReadOnly)
	{
		int flags = getFlags(property);
		if (markAsReadOnly)
		{
	
				flags = flags | 1;
		}
		else
		{
	        // remove read only flag
			flags = flags & ~1;
		}

		setFlags(property, flags);
	}
	
	// Requires high to be strictly below high-high. The defaults 35 and 55 pass, while 55 and 55
	// add a lexicon message.
	private void checkAlarmLimitOrder(List<String> list)
	{
		if (this.getAlarmHighLimit() >= this.getAlarmHighHighLimit())
		{
			list.add(SylkDeviceLexicon.getLexicon().getText(stringTable[8]));
		}
	}
	

   
    // Only the slot whose name matches BSylkOutputParam.OUT gets an extra units facet, merged over
    // the inherited facets; other slots keep the base facets unchanged.
    @Override
    public BFacets getSlotFacets(Slot slot)
    {
    	BFacets temp = super.getSlotFacets(slot);
    	
    	if (BSylkOutputParam.OUT.getName().equals(slot.getName()))
    	{
    		temp = BFacets.make(temp, BFacets.make(stringTable[10], BUnit.getUnit(stringTable[11])));
    	}
    	return temp;  
    } 

    // Exposed as an RPC over the web and box transports with RWI permissions, and returns a fixed
    // string-table entry regardless of the context.
    @Override
    @NiagaraRpc(permissions="RWI", 
            transports = { 
              @Transport(type=TransportType.web),
              @Transport(type=TransportType.box)
            })
          public String getUnitsFromSylkOut(Context cx)   {
        	
        	return stringTable[9];
        	}

	// Collects messages rather than throwing. Each link is checked only if its ord resolves
	// through the container to a non-null ord, and the raw link ord is passed on with a label from
	// the string table. The order and duplicate checks always run, so an empty list means no check
	// found a problem.
	@Override
	public List<String> doValidate() 
	{
	    List<String> list = new ArrayList<String>();
		
		if (null != getAlarmHighLimitFromSylkParamOrd() && !getAlarmHighLimitFromSylkParamOrd().isNull())
		{
			checkAndMarkLinkedParam(list, getAlarmHighLimitFromSylkParam(), stringTable[4]);
		}
		if (null != getAlarmHighHighLimitFromSylkParamOrd() && !getAlarmHighHighLimitFromSylkParamOrd().isNull())
		{
			checkAndMarkLinkedParam(list, getAlarmHighHighLimitFromSylkParam(), stringTable[5]);
		}
		if (null != getAlarmDeadbandFromSylkParamOrd() && !getAlarmDeadbandFromSylkParamOrd().isNull())
		{
			checkAndMarkLinkedParam(list, getAlarmDeadbandFromSylkParam(), stringTable[3]);
		}
		if (null != getAlarmTimeDelayFromSylkParamOrd() && !getAlarmTimeDelayFromSylkParamOrd().isNull())
		{
			checkAndMarkLinkedParam(list, getAlarmTimeDelayFromSylkParam(), stringTable[6]);
		}
		if (null != getSensorOffsetFromSylkParamOrd() && !getSensorOffsetFromSylkParamOrd().isNull())
		{
			checkAndMarkLinkedParam(list, getSensorOffsetFromSylkParam(), stringTable[2]);
		}
	    
	    checkAlarmLimitOrder(list);	
		checkDuplicate(list);
		
		return list;
	}

	// Compares the string forms of the non-null links. If high limit and deadband both point to
	// the same ord, the list holds 2 entries but the set holds 1, so one message is added. Three
	// equal links still add only one message.
	public void checkDuplicate(List<String> list)
	{
	    //check duplicates		
		//Get all paths to linking parameters 
	    BOrd res1= this.getAlarmHighLimitFromSylkParam();
	    
		BOrd res2= this.getAlarmHighHighLimitFromSylkParam();
		
		BOrd res3= this.getAlarmDeadbandFromSylkParam();
		
		BOrd res4= this.getAlarmTimeDelayFromSylkParam();
		
		BOrd res5= this.getSensorOffsetFromSylkParam();
		List<String> listOfOrds = new ArrayList<String>();
		
		if (!res1.isNull()) {listOfOrds.add(res1.toString());}
		if (!res2.isNull()) {listOfOrds.add(res2.toString());}
		if (!res3.isNull()) {listOfOrds.add(res3.toString());}
		if (!res4.isNull()) {listOfOrds.add(res4.toString());}
		if (!res5.isNull()) {listOfOrds.add(res5.toString());}
	    Set<String> setOrds= new HashSet<String>(listOfOrds);
	    
	    if (listOfOrds.size() != setOrds.size()) {
	        list.add(SylkDeviceLexicon.getLexicon().getText(stringTable[7]));
		}
		
	}
	
	// These five helpers resolve a stored link against this component's Sylk container and are
	// used by doValidate to decide whether a link is worth checking.
	public BOrd getAlarmHighLimitFromSylkParamOrd()
	{
		return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), this.getAlarmHighLimitFromSylkParam());
	}
	
	public BOrd getAlarmHighHighLimitFromSylkParamOrd()
	{
		return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), this.getAlarmHighHighLimitFromSylkParam());
	}
	
	public BOrd getAlarmDeadbandFromSylkParamOrd()
	{
		return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), this.getAlarmDeadbandFromSylkParam());
	}
	
	public BOrd getAlarmTimeDelayFromSylkParamOrd()
	{
		return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), this.getAlarmTimeDelayFromSylkParam());
	}
	
	public BOrd getSensorOffsetFromSylkParamOrd()
	{
		return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), this.getSensorOffsetFromSylkParam());
	}

	// Dynamic offset, deadband and time delay count as enabled exactly when SylkUtil.isOrdResolved
	// accepts the matching stored link ord.
	@Override
	public boolean tr50DynamicOffsetEnabled()
	{ 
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
		return SylkUtil.isOrdResolved(getAlarmDeadbandFromSylkParam());
	}
	
	@Override
	public boolean tr50DynamicAlarmTimeDelayEnabled()
	{
		return SylkUtil.isOrdResolved(getAlarmTimeDelayFromSylkParam());
	}

	// Ordinal 1 of alarmLimitEnable is the one value reported as alarms disabled; every other
	// ordinal counts as enabled.
	@Override
	public boolean isAlarmEnable() 
	{
		return getAlarmLimitEnable().getOrdinal() != 1;
	}
	
	// Low and low-low limits are not properties here, so both report the shared
	// SylkConstants.DEFAULT_VALUE.
	@Override
	public int getAlarmLowLimit() {
		return SylkConstants.DEFAULT_VALUE;
	}

	@Override
	public int getAlarmLowLowLimit() {
		return SylkConstants.DEFAULT_VALUE;
	}

	@Override
	public int getSensorIndex() {
		return 3;
	}

	@Override
	public Property getAlarmLowerBoundary() {
		return alarmHighLimitFromSylkParam;
	}

	@Override
	public Property getAlarmHighBoundary() {
		return alarmHighHighLimitFromSylkParam;
	}



	@Override
	public int getTr50SylkParamPvid(Slot slot) {
		return  getSylkPVID(slot);
	}

	@Override
	public int getTr50HostParamPvid(Slot slot) {
		return  getHostPVID(slot);
	}
	
	// Only the high and high-high limit slots get lexicon names; equality is tested against the
	// Property objects, and all other slots fall back to the base names.
	@Override
	public String getDisplayName(Slot slot, Context cx)
	{
		if (slot.equals(alarmHighLimit))
			return SylkDeviceLexicon.getLexicon().getText(stringTable[1]);
		else if  (slot.equals(alarmHighHighLimit))
			return SylkDeviceLexicon.getLexicon().getText(stringTable[0]);
		else
		{
			return super.getDisplayName(slot, cx);
		}
	}
	 
  // Slot handles created once in the static block; methods compare incoming Property and Slot
  // objects against these exact instances.
  public static final Property icon;
  public static final Property alarmLimitEnable;
  public static final Property alarmHighLimit;
  public static final Property alarmHighHighLimit;
  public static final Property alarmDeadband;
  public static final Property alarmTimeDelay;
  public static final Property sensorOffset;
  public static final Property paramPermissions;
  
  public static final Property alarmHighLimitFromSylkParam;
  public static final Property alarmHighHighLimitFromSylkParam;
  public static final Property alarmDeadbandFromSylkParam;
  public static final Property alarmTimeDelayFromSylkParam;
  public static final Property sensorOffsetFromSylkParam;
  public static final Property enableFD;
  public static final Property category;

  public static final Type TYPE;

  // Holds the five link-ord slots that changeSlotPathOrdToHandleOrd acts on.
  private static final List<Property> alarmSylkParamProperties;

///////////////////////////////////////////////////////////////////////////
// String Table
///////////////////////////////////////////////////////////////////////////
  private static final String[] stringTable;

  static {
    // Twelve texts looked up by index: lexicon keys for messages and display names, facet keys and
    // units, and the RPC result.
    String[] tables = new String[12];
    tables[0] = decode(toChars(""));
    tables[1] = decode(toChars(""));
    tables[2] = decode(toChars(""));
    tables[3] = decode(toChars(""));
    tables[4] = decode(toChars(""));
    tables[5] = decode(toChars(""));
    tables[6] = decode(toChars(""));
    tables[7] = decode(toChars(""));
    tables[8] = decode(toChars(""));
    tables[9] = decode(toChars(""));
    tables[10] = decode(toChars(""));
    tables[11] = decode(toChars(""));
    stringTable = tables;

    // The numeric first argument to each newProperty call is the slot flag set, matching the flags
    // values in the class annotation, for example 5 for icon and 12 for category.
    icon = newProperty(5, BIcon.make(decode(toChars(""))), null);
    alarmLimitEnable = newProperty(0, BAlarmLimitEnableEnum.DEFAULT, null);

    // Each ranged int slot builds its facets in three merges: units first, then the minimum, then
    // the maximum added inside the newProperty call.
    BFacets facets = BFacets.make(decode(toChars("")), BUnit.getUnit(decode(toChars(""))));
    facets = BFacets.make(facets, BFacets.make(decode(toChars("")), BInteger.make(0)));
    alarmHighLimit = newProperty(0, BInteger.make(35),
        BFacets.make(facets, BFacets.make(decode(toChars("")), BInteger.make(5000))));

    facets = BFacets.make(decode(toChars("")), BUnit.getUnit(decode(toChars(""))));
    facets = BFacets.make(facets, BFacets.make(decode(toChars("")), BInteger.make(0)));
    alarmHighHighLimit = newProperty(0, BInteger.make(55),
        BFacets.make(facets, BFacets.make(decode(toChars("")), BInteger.make(5000))));

    alarmDeadband = newProperty(0, BInteger.make(5), null);

    facets = BFacets.make(decode(toChars("")), BUnit.getUnit(decode(toChars(""))));
    facets = BFacets.make(facets, BFacets.make(decode(toChars("")), BInteger.make(0)));
    alarmTimeDelay = newProperty(0, BInteger.make(60),
        BFacets.make(facets, BFacets.make(decode(toChars("")), BInteger.make(65535))));

    facets = BFacets.make(decode(toChars("")), BUnit.getUnit(decode(toChars(""))));
    facets = BFacets.make(facets, BFacets.make(decode(toChars("")), BInteger.make(-32768)));
    sensorOffset = newProperty(0, BInteger.make(0),
        BFacets.make(facets, BFacets.make(decode(toChars("")), BInteger.make(32767))));

    paramPermissions = newProperty(4, BTenantReadParamPermissionsEnum.DEFAULT, null);
    alarmHighLimitFromSylkParam = newProperty(0, BOrd.DEFAULT, null);
    alarmHighHighLimitFromSylkParam = newProperty(0, BOrd.DEFAULT, null);
    alarmDeadbandFromSylkParam = newProperty(0, BOrd.DEFAULT, null);
    alarmTimeDelayFromSylkParam = newProperty(0, BOrd.DEFAULT, null);
    sensorOffsetFromSylkParam = newProperty(0, BOrd.DEFAULT, null);
    enableFD = newProperty(5, false,
        BFacets.make(BFacets.make(decode(toChars("")), SylkConstants.YES_TEXT),
            BFacets.make(decode(toChars("")), SylkConstants.NO_TEXT)));
    category = newProperty(12, decode(toChars("")), null);
    // TYPE is loaded only after every Property has been assigned.
    TYPE = Sys.loadType(BPM25Param.class);

    // Filled after the properties exist; building it earlier would store null entries and the
    // contains check in changeSlotPathOrdToHandleOrd would never match.
    alarmSylkParamProperties  = new ArrayList<Property>();
    
    alarmSylkParamProperties.add(BPM25Param.alarmHighLimitFromSylkParam);
    alarmSylkParamProperties.add(BPM25Param.alarmHighHighLimitFromSylkParam);
    alarmSylkParamProperties.add(BPM25Param.alarmDeadbandFromSylkParam);
    alarmSylkParamProperties.add(BPM25Param.alarmTimeDelayFromSylkParam);
    alarmSylkParamProperties.add(BPM25Param.sensorOffsetFromSylkParam);

  }

  // First step of unmasking a string constant: single-character values get their char flipped
  private static char[] toChars(String str)
  {
    // Arrays of any length other than one are returned as they are; the loop condition is never
    // reached with length zero because that case returns first.
    char[] chars = str.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length != 1)
      {
        return chars;
      }
    }
    while (length == 0);
    // A one-character array has its single char XORed with 0x58 in place before decode applies its
    // own key.
    chars[0] ^= 0x58;
    return chars;
  }

  // Second step of unmasking a string constant: XOR with a five-value rotating key
  private static String decode(char[] chars)
  {
    // Each char is XORed with the key for its position modulo 5, cycling 77, 88, 35, 87, 88, so
    // position 5 reuses the key of position 0.
    int length = chars.length;
    int i = 0;
    while (i < length)
    {
      int key;
      switch (i % 5)
      {
        case 0:  key = 77;  break;
        case 1:  key = 88;  break;
        case 2:  key = 35;  break;
        case 3:  key = 87;  break;
        default: key = 88;  break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    // The result is interned, so equal texts from the table share one String instance.
    return new String(chars).intern();
  }
}
