/*
 * Describes one fixed-layout table entry as a Niagara component with eight typed slots, each a
 * static Property whose facets come from CustomFacetBuilder.makeFacets with an element type and
 * three numbers. Values go in and out through getInt/getFloat and setInt/setFloat on those
 * Property handles. The class registers itself with the Niagara type system through TYPE, and the
 * rest of its entry behaviour comes from BTR4XTableEntry.
 */
package com.honeywell.sylkdevice.compiler.stores.tr5x;

import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The annotation block repeats, slot by slot, the name, default and facets of the hand-written
 * Property fields below. When a slot is added, moved or retyped, both places need the same change
 * or the two descriptions drift apart.
 */
@NiagaraType
@NiagaraProperties
(
  {
      // For each slot, the second makeFacets argument equals the previous slot's second argument
      // plus its fourth argument: 0+4=4, 4+4=8, and so on up to 24+2=26. The values therefore run
      // back to back with no gaps or overlap, and the last one ends at 26+2=28.
      @NiagaraProperty(
              name = "index",
              type = "int",
              defaultValue = "0xff",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u32,0,0,4,null)")}
      ),
      @NiagaraProperty(
              name = "lowLowLimit",
              type = "float",
              defaultValue = "0xff",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32,4,0,4,null)")}
      ),
      @NiagaraProperty(
              name = "lowLimit",
              type = "float",
              defaultValue = "0xff",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32,8,0,4,null)")}
      ),
      @NiagaraProperty(
              name = "highLimit",
              type = "float",
              defaultValue = "0xff",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32,12,0,4,null)")}
      ),
      @NiagaraProperty(
              name = "highHighLimit",
              type = "float",
              defaultValue = "0xff",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32,16,0,4,null)")}
      ),
      @NiagaraProperty(
              name = "deadBand",
              type = "float",
              defaultValue = "0xff",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32,20,0,4,null)")}
      ),
      @NiagaraProperty(
              name = "timeDelay",
              type = "int",
              defaultValue = "0xff",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16,24,0,2,null)")}
      ),
      @NiagaraProperty(
              name = "limitEnable",
              type = "int",
              defaultValue = "0xff",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16,26,0,2,null)")}
      )
  }
)
public class BTR5XTable_3_0_Entry extends BTR4XTableEntry {
	// Slot flags are 0 and the default is 0xff (255). The facets use element type u32, with 0 and
	// 4 as the second and fourth makeFacets arguments; every later slot continues this sequence.
	public final static Property index = 
			newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u32,0,0,4,null));
	
    public int getIndex() { return getInt(index); }

    // Every setter in this class passes null as the context argument of setInt or setFloat.
    public void setIndex(int v) { setInt(index, v, null); }
    
    // The four limit slots and deadBand all use f32 with a fourth argument of 4, at 4, 8, 12, 16
    // and 20, and are read back with getFloat.
    public final static Property lowLowLimit = 
			newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32,4,0,4,null));
	
    public float getLowLowLimit() { return getFloat(lowLowLimit); }

    public void setLowLowLimit(float v) { setFloat(lowLowLimit, v, null); }
    
    
    public final static Property lowLimit = 
			newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32,8,0,4,null));
	
    public float getLowLimit() { return getFloat(lowLimit); }

    public void setLowLimit(float v) { setFloat(lowLimit, v, null); }
    
    public final static Property highLimit = 
			newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32,12,0,4,null));
	
    public float getHighLimit() { return getFloat(highLimit); }

    public void setHighLimit(float v) { setFloat(highLimit, v, null); }
    
    public final static Property highHighLimit = 
			newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32,16,0,4,null));
	
    public float getHighHighLimit() { return getFloat(highHighLimit); }

    public void setHighHighLimit(float v) { setFloat(highHighLimit, v, null); }
    
    public final static Property deadBand = 
			newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32,20,0,4,null));
	
    public float getDeadBand() { return getFloat(deadBand); }

    public void setDeadBand(float v) { setFloat(deadBand, v, null); }
    
    // From here the element type narrows to u16 with a fourth argument of 2. timeDelay sits at 24
    // and limitEnable at 26, although both remain Java int properties.
    public final static Property timeDelay = 
			newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16,24,0,2,null));
	
    public int getTimeDelay() { return getInt(timeDelay); }

    public void setTimeDelay(int v) { setInt(timeDelay, v, null); }
    
    public final static Property limitEnable = 
			newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16,26,0,2,null));
	
    public int getLimitEnable() { return getInt(limitEnable); }

    public void setLimitEnable(int v) { setInt(limitEnable, v, null); }

  //region Type
  public Type getType() { return TYPE; }
  // Sys.loadType binds this class to its Niagara Type once, when the class initialises, and
  // getType returns that shared instance.
  public final static Type TYPE = Sys.loadType(BTR5XTable_3_0_Entry.class);

//endregion Type
}
