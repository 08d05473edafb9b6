/*
 * A Niagara component that holds resource-usage figures for a Sylk device: integer counters for
 * many object and parameter kinds, per-file usage counts, and the device name, address and model
 * they describe. Each value lives in a component property with a typed getter and setter that read
 * and write the component's own slot storage. The class computes nothing; each value is whatever a
 * caller last passed to its setter. The int slots and the name are transient and default-on-clone,
 * so they read 0 or empty after a restart or in a copy until set again, while address and model
 * persist.
 */
package com.honeywell.sylkdevice.resource.calculator;

import com.honeywell.sylkdevice.configuration.BSylkComponent;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.enums.BTR7XWallModuleAddressEnum;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This annotation and the hand-written Property fields below describe the same slots, so a change
 * to a name, type, default, flag or facet must be made in both places or the two disagree. Here
 * they match, down to devAddress and model being the only slots without TRANSIENT and
 * DEFAULT_ON_CLONE.
 */
@NiagaraProperties({
  // Every int slot uses this flag set: READONLY keeps users from editing it in views but not code
  // from calling the setter, TRANSIENT keeps it out of the saved station, and DEFAULT_ON_CLONE
  // resets it to 0 in any copy.
  @NiagaraProperty(
    name = "hSCounter",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "paramCounter",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "categoryCounter",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "occOverCounter",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "groupIntervalCounter",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "groupTableCounter",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.make(\"min\",BInteger.make(0)), BFacets.make(\"max\", BInteger.make(50)))"),
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "sendTableCounter",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.make(\"min\",BInteger.make(0)), BFacets.make(\"max\", BInteger.make(256)))"),
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "fanCounter",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "bypassTimeCounter",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "systemCmdCounter",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "timeFieldCounter",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "occStatusCounter",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "systemStatusCounter",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "timeOfDayCounter",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "valFromWMCounter",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "occupancyUsageCounter",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "inParamCount",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.make(\"min\",BInteger.make(0)), BFacets.make(\"max\", BInteger.make(250)))"),
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "inOutParamCount",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.make(\"min\",BInteger.make(0)), BFacets.make(\"max\", BInteger.make(125)))"),
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "outParamCount",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "controllerValueParamCount",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "networkSPParamCount",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "sensorParamCount",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.make(\"min\",BInteger.make(0)), BFacets.make(\"max\", BInteger.make(3)))"),
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "offsetParamCount",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.make(\"min\",BInteger.make(0)), BFacets.make(\"max\", BInteger.make(3)))"),
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "otherFDCount",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.make(\"min\",BInteger.make(0)), BFacets.make(\"max\", BInteger.make(256)))"),
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "file0Used",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.make(\"min\",BInteger.make(0)), BFacets.make(\"max\", BInteger.make(14)))"),
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "file1Used",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "file2Used",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.make(\"min\",BInteger.make(0)), BFacets.make(\"max\", BInteger.make(750)))"),
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "file3Used",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.make(\"min\",BInteger.make(0)), BFacets.make(\"max\", BInteger.make(16)))"),
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "file4Used",
    type = "int",
    defaultValue = "0",
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "file5Used",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.make(\"min\",BInteger.make(0)), BFacets.make(\"max\", BInteger.make(4950)))"),
    flags = Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT
  ), 
  @NiagaraProperty(
    name = "deviceName",
    type = "String",
    defaultValue = "",
    flags = Flags.DEFAULT_ON_CLONE | Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT
  ),
  @NiagaraProperty(
    name = "devAddress",
    type = "BEnum",
    defaultValue = "BTR7XWallModuleAddressEnum.DEFAULT",
    flags = Flags.HIDDEN | Flags.READONLY
  ),    
  @NiagaraProperty(
		  name = "model",
		  type = "BEnum",
		  defaultValue = "BSylkDeviceTypeEnum.tr75h",
		  flags = Flags.HIDDEN | Flags.READONLY
		  )
})

@NiagaraType
public class BResourceUsageMeter extends BSylkComponent{

/**
     *   hSCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
     */        
	
    public final static Property hSCounter = 
    		newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
    
    // Reads the slot through getInt; returns 0 until setHSCounter has run since the component was
    // loaded or copied, because the slot is neither saved nor copied.
    public int getHSCounter() { return getInt(hSCounter); }
    // Writes with a null context; the value is stored as given, with no range check, since this
    // slot has no facets.
    public void setHSCounter(int v) { setInt(hSCounter, v, null); }
    // Handshake Object counter
/**
    *   paramCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   // Parameter counter
    */            
   public final static Property paramCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // Returns the stored count directly; nothing here derives it from other slots, so it can
   // disagree with the per-direction counts further down if callers set them separately.
   public int getParamCounter() { return getInt(paramCounter); }
   // Accepts any int, including negatives, because the slot carries no min or max facet.
   public void setParamCounter(int v) { setInt(paramCounter, v, null); }
/**
    *   categoryCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   // Category parameter counter 
    */                    
   public final static Property categoryCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // Plain read of the slot; 0 means either nothing counted or not yet set since start-up, and the
   // two cannot be told apart here.
   public int getCategoryCounter() { return getInt(categoryCounter); }
   // Stores the value unchanged; SUMMARY makes the new value appear in summary views of the
   // component.
   public void setCategoryCounter(int v) { setInt(categoryCounter, v, null); }
    
/**
    *   occOverCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   // Occupancy Override counter 
    */                
   public final static Property occOverCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // Same transient read as the other counters; value lost on station restart.
   public int getOccOverCounter() { return getInt(occOverCounter); }
   // No bounds facet, so the stored value is not limited.
   public void setOccOverCounter(int v) { setInt(occOverCounter, v, null); }
    
/**
    *   groupIntervalCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   // Group Interval Counter, distinctive from Group Table Counter 
    */                    
   public final static Property groupIntervalCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // Kept in its own slot, separate from groupTableCounter; setting one leaves the other
   // unchanged.
   public int getGroupIntervalCounter() { return getInt(groupIntervalCounter); }
   // Writes only this slot; callers that track both group figures must set each one.
   public void setGroupIntervalCounter(int v) { setInt(groupIntervalCounter, v, null); }
    
/**
    *   groupTableCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   max(50)
    *   // Group Table Counter 
    */                
   public final static Property groupTableCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, BFacets.make(BFacets.make("min",BInteger.make(0)), BFacets.make("max", BInteger.make(50))));
   
   // Its facets declare a range of 0 to 50, which views can use for display; the getter returns
   // whatever was stored, even outside that range.
   public int getGroupTableCounter() { return getInt(groupTableCounter); }
   // Does not clamp: setGroupTableCounter(60) stores 60, and setGroupTableCounter(-1) stores -1;
   // only the facets describe the 0 to 50 limit.
   public void setGroupTableCounter(int v) { setInt(groupTableCounter, v, null); }
    
/**
    *   sendTableCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   max(256)
    *   // Send Table Counter 
    */                
   public final static Property sendTableCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, BFacets.make(BFacets.make("min",BInteger.make(0)), BFacets.make("max", BInteger.make(256))));
   
   // Facet range is 0 to 256 inclusive, so 257 distinct values are allowed by the declared limits.
   public int getSendTableCounter() { return getInt(sendTableCounter); }
   // Stored as passed; a caller must keep the value within 0 to 256 itself if the limit matters.
   public void setSendTableCounter(int v) { setInt(sendTableCounter, v, null); }
    
/**
    *   fanCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   // Fan Counter 
    */                    
   public final static Property fanCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // Unbounded int slot read; 0 after restart.
   public int getFanCounter() { return getInt(fanCounter); }
   // Plain store with null context, no range check.
   public void setFanCounter(int v) { setInt(fanCounter, v, null); }
    
/**
    *   bypassTimeCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   // Bypass Time Counter 
    */                    
   public final static Property bypassTimeCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // Returns the stored count; no facets, so no declared limit.
   public int getBypassTimeCounter() { return getInt(bypassTimeCounter); }
   // Value is taken as is.
   public void setBypassTimeCounter(int v) { setInt(bypassTimeCounter, v, null); }
    
/**
    *   systemCmdCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   // System Command Counter 
    */                    
   public final static Property systemCmdCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // Transient counter read; recompute after restart or copy.
   public int getSystemCmdCounter() { return getInt(systemCmdCounter); }
   // Stores without checking range.
   public void setSystemCmdCounter(int v) { setInt(systemCmdCounter, v, null); }
    
/**
    *   timeFieldCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   // Time Field Counter 
    */                    
   public final static Property timeFieldCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // Plain read of an unbounded slot.
   public int getTimeFieldCounter() { return getInt(timeFieldCounter); }
   // Stores the given value with null context.
   public void setTimeFieldCounter(int v) { setInt(timeFieldCounter, v, null); }
    
/**
    *   occStatusCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   // Occupancy Status Counter 
    */                    
   public final static Property occStatusCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // Returns 0 until set since load.
   public int getOccStatusCounter() { return getInt(occStatusCounter); }
   // No facet, so any int is kept.
   public void setOccStatusCounter(int v) { setInt(occStatusCounter, v, null); }
    
/**
    *   systemStatusCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   // System Status Counter 
    */                    
   public final static Property systemStatusCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // Plain transient read.
   public int getSystemStatusCounter() { return getInt(systemStatusCounter); }
   // Stores unchanged; not saved with the station.
   public void setSystemStatusCounter(int v) { setInt(systemStatusCounter, v, null); }
    
/**
    *   timeOfDayCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   // Time of Day Counter 
    */                    
   public final static Property timeOfDayCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // Returns the last stored count.
   public int getTimeOfDayCounter() { return getInt(timeOfDayCounter); }
   // No range facet applies.
   public void setTimeOfDayCounter(int v) { setInt(timeOfDayCounter, v, null); }
    
/**
    *   valFromWMCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   // Value From Wallmodule Counter 
    */                        
   public final static Property valFromWMCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // Plain read; the value is not persisted.
   public int getValFromWMCounter() { return getInt(valFromWMCounter); }
   // Stored as given, no limit.
   public void setValFromWMCounter(int v) { setInt(valFromWMCounter, v, null); }
    
/**
    *   occupancyUsageCounter: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   // Occupancy Usage Counter 
    */                   
   public final static Property occupancyUsageCounter = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // Last counter without facets before the per-direction parameter counts.
   public int getOccupancyUsageCounter() { return getInt(occupancyUsageCounter); }
   // Stores unchanged.
   public void setOccupancyUsageCounter(int v) { setInt(occupancyUsageCounter, v, null); }
    
/**
    *   inParamCount: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   max(250)
    */                    
   public final static Property inParamCount = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, BFacets.make(BFacets.make("min",BInteger.make(0)), BFacets.make("max", BInteger.make(250))));
   
   // Declared range 0 to 250; returned unchecked.
   public int getInParamCount() { return getInt(inParamCount); }
   // Does not clamp to 250; setInParamCount(300) stores 300.
   public void setInParamCount(int v) { setInt(inParamCount, v, null); }
    
/**
    *   inOutParamCount: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   max(125)
    */                        
   public final static Property inOutParamCount = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, BFacets.make(BFacets.make("min",BInteger.make(0)), BFacets.make("max", BInteger.make(125))));
   
   // Declared range 0 to 125, half the in-parameter limit of 250.
   public int getInOutParamCount() { return getInt(inOutParamCount); }
   // Stores the value as passed, outside 0 to 125 too.
   public void setInOutParamCount(int v) { setInt(inOutParamCount, v, null); }
    
/**
    *   outParamCount: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    */   
   public final static Property outParamCount = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // Unlike inParamCount and inOutParamCount, this slot has no facets, so no maximum is declared.
   public int getOutParamCount() { return getInt(outParamCount); }
   // Accepts any int.
   public void setOutParamCount(int v) { setInt(outParamCount, v, null); }
    
/**
    *   controllerValueParamCount: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    */      
   public final static Property controllerValueParamCount = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // No declared range.
   public int getControllerValueParamCount() { return getInt(controllerValueParamCount); }
   // Stores unchanged with null context.
   public void setControllerValueParamCount(int v) { setInt(controllerValueParamCount, v, null); }
    
/**
    *   networkSPParamCount: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    */   
   public final static Property networkSPParamCount = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // No declared range.
   public int getNetworkSPParamCount() { return getInt(networkSPParamCount); }
   // Stores unchanged.
   public void setNetworkSPParamCount(int v) { setInt(networkSPParamCount, v, null); }
    
/**
    *   sensorParamCount: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   max(3)
    */     
   public final static Property sensorParamCount = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, BFacets.make(BFacets.make("min",BInteger.make(0)), BFacets.make("max", BInteger.make(3))));
   
   // Declared range is only 0 to 3, the smallest limit among these slots, shared with
   // offsetParamCount.
   public int getSensorParamCount() { return getInt(sensorParamCount); }
   // Not clamped: setSensorParamCount(4) stores 4 even though the facet maximum is 3.
   public void setSensorParamCount(int v) { setInt(sensorParamCount, v, null); }
    
/**
    *   offsetParamCount: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   max(3)
    */                        
   public final static Property offsetParamCount = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, BFacets.make(BFacets.make("min",BInteger.make(0)), BFacets.make("max", BInteger.make(3))));
   
   // Declared range 0 to 3, matching sensorParamCount.
   public int getOffsetParamCount() { return getInt(offsetParamCount); }
   // Stores unchanged; the two 0 to 3 slots are independent.
   public void setOffsetParamCount(int v) { setInt(offsetParamCount, v, null); }
    
/**
    *   otherFDCount: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   max(256)
    */                        
   public final static Property otherFDCount = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, BFacets.make(BFacets.make("min",BInteger.make(0)), BFacets.make("max", BInteger.make(256))));
   
   // Declared range 0 to 256, the same as sendTableCounter.
   public int getOtherFDCount() { return getInt(otherFDCount); }
   // Stored without checking the 256 limit.
   public void setOtherFDCount(int v) { setInt(otherFDCount, v, null); }
    
/**
    *   file0Used: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   max(14)
    */                           
    
   public final static Property file0Used = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, BFacets.make(BFacets.make("min",BInteger.make(0)), BFacets.make("max", BInteger.make(14))));
   
   // Declared range 0 to 14.
   public int getFile0Used() { return getInt(file0Used); }
   // Stores as passed; the caller keeps it within 0 to 14.
   public void setFile0Used(int v) { setInt(file0Used, v, null); }
    
/**
    *   file1Used: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    */
   
   public final static Property file1Used = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // One of two file slots (with file4Used) that have no facets and so no declared maximum.
   public int getFile1Used() { return getInt(file1Used); }
   // Accepts any int.
   public void setFile1Used(int v) { setInt(file1Used, v, null); }
    
/**
    *   file2Used: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   max(750)
    */                        
   public final static Property file2Used = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, BFacets.make(BFacets.make("min",BInteger.make(0)), BFacets.make("max", BInteger.make(750))));
   
   // Declared range 0 to 750.
   public int getFile2Used() { return getInt(file2Used); }
   // Not clamped to 750.
   public void setFile2Used(int v) { setInt(file2Used, v, null); }
    
/**
    *   file3Used: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   max(16)
    */                        
   public final static Property file3Used = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, BFacets.make(BFacets.make("min",BInteger.make(0)), BFacets.make("max", BInteger.make(16))));
   
   // Declared range 0 to 16.
   public int getFile3Used() { return getInt(file3Used); }
   // Stores unchanged.
   public void setFile3Used(int v) { setInt(file3Used, v, null); }
    
/**
    *   file4Used: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    */                        
   public final static Property file4Used = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, null);
   
   // No facets, so no declared maximum.
   public int getFile4Used() { return getInt(file4Used); }
   // Accepts any int.
   public void setFile4Used(int v) { setInt(file4Used, v, null); }
    
/**
    *   file5Used: int 0 DEFAULT_ON_CLONE SUMMARY READONLY TRANSIENT
    *   max(4950)
    */                        
   public final static Property file5Used = 
		   newProperty(Flags.DEFAULT_ON_CLONE | Flags.SUMMARY | Flags.READONLY | Flags.TRANSIENT, 0, BFacets.make(BFacets.make("min",BInteger.make(0)), BFacets.make("max", BInteger.make(4950))));
   
   // Declared range 0 to 4950, the largest limit on any slot here.
   public int getFile5Used() { return getInt(file5Used); }
   // Not clamped: setFile5Used(5000) stores 5000.
   public void setFile5Used(int v) { setInt(file5Used, v, null); }
   
   /**
    * Device Name
    */
   public final static Property deviceName = newProperty(Flags.DEFAULT_ON_CLONE | Flags.HIDDEN | Flags.READONLY|Flags.TRANSIENT, "", null);
	
	// Returns "" until set; HIDDEN keeps it out of normal views, and like the counters it is
	// neither saved nor copied.
	public String getDeviceName() {return getString(deviceName);}
	// Stores the string through setString with null context.
	public void setDeviceName(String v) {setString(deviceName, v, null);}
   
    /**
    * Device Address
    */
   public final static Property devAddress = 
		   newProperty(Flags.HIDDEN | Flags.READONLY, BTR7XWallModuleAddressEnum.DEFAULT, null);
   
   // Unlike the other slots, devAddress and model are not transient or default-on-clone, so they
   // are saved and carried into copies.
   public BEnum getDevAddress() {
		// Casts the stored value to BEnum; values written through setDevAddress are already BEnum,
		// and the default is BTR7XWallModuleAddressEnum.DEFAULT.
		return (BEnum) get(devAddress);
	}
	// Takes any BEnum, so a value from an enum other than BTR7XWallModuleAddressEnum is not
	// rejected here.
	public void setDevAddress(BEnum v) {set(devAddress, v, null);}
	
	/**
    * Model
    */
   public final static Property model = 
		   newProperty(Flags.HIDDEN | Flags.READONLY, BSylkDeviceTypeEnum.tr75h, null);
   
   // Saved and copied like devAddress; defaults to BSylkDeviceTypeEnum.tr75h.
   public BEnum getModel() {
		// Same BEnum cast as getDevAddress.
		return (BEnum) get(model);
	}
	// Accepts any BEnum; nothing here checks that it comes from BSylkDeviceTypeEnum.
	public void setModel(BEnum v) {set(model, v, null);}
	
//Type
	
	@Override
  public Type getType() { return TYPE; }

  // Sys.loadType resolves this class's Niagara Type once when the class loads; getType returns it
  // so the framework treats instances as this type.
  public static final Type TYPE = Sys.loadType(BResourceUsageMeter.class);			
	
}
