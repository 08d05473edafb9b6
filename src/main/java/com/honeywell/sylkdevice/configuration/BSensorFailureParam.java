package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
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
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Parameter type used for the sensor failure alarms
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(name = "sylkParameter",
                     type = "",
                     defaultValue = "BOrd.DEFAULT"),
    @NiagaraProperty(name = "paramPermissions",
                     type = "BEnum",
                     defaultValue = "BTenantReadParamPermissionsEnum.DEFAULT",
                     flags = 4,
                     override = true),
    @NiagaraProperty(name = "category",
                     type = "String",
                     defaultValue = "Category",
                     flags = 12,
                     override = true),
    @NiagaraProperty(name = "enableFD",
                     type = "boolean",
                     defaultValue = "false",
                     flags = 5,
                     facets = @Facet ("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))"),
                     override = true),
    @NiagaraProperty(name = "pollInterval",
                     type = "BParamSendIntervalEnum",
                     defaultValue = "BParamSendIntervalEnum.cov",
                     flags = 13,
                     override = true),
    @NiagaraProperty(name = "icon",
    type = "BIcon",
    flags = 5,
    defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"SensorFailure.png\")")
  })
public class BSensorFailureParam 
       extends BSylkOutputParam 
       implements BITR50Config, BITR505XConfig
{
 
  
  //////////////////////////////////////////////////////////////////
  // Property
  ////////////////////////////////////////////////////////////////// 
  public static final Property sylkParameter = newProperty(0x0, BOrd.DEFAULT, null);
  public static final Property paramPermissions = newProperty(4, BTenantReadParamPermissionsEnum.DEFAULT, null);
  public static final Property category = newProperty(12, fromXorChars(toXorChars("")), null);   
  public static final Property enableFD = newProperty(5, false, BFacets.make(BFacets.make(fromXorChars(toXorChars("")), SylkConstants.YES_TEXT), BFacets.make(fromXorChars(toXorChars("")), SylkConstants.NO_TEXT)));
  public static final Property pollInterval = newProperty(13, BParamSendIntervalEnum.cov, null);  
  public static final Property icon = newProperty(5, 
      BIcon.make(fromXorChars(toXorChars(""))), null);
    
  //////////////////////////////////////////////////////////////////
  // Accessor Methods
  //////////////////////////////////////////////////////////////////

  public BOrd getSylkParameter(){ return (BOrd)get(sylkParameter); } 
  public void setSylkParameter(BOrd v){ set(sylkParameter, v, null); } 
  
  public BIcon getIcon(){ return (BIcon)get(icon); } 
  public void setIcon(BIcon v){ set(icon, v, null); } 
  
  
  
  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSensorFailureParam.class);
  
  //////////////////////////////////////////////////////////////////
  // Methods implemented or overridden
  //////////////////////////////////////////////////////////////////
  
  /**
   * On start the poll interval is forced to COV and fault detection is disabled.
   */
  @Override
  public void started() throws Exception{
    super.started();
    setPollInterval(BParamSendIntervalEnum.cov);
    setEnableFD(false);
  }

  /**
   * Only handled in a running station at steady state when the change does not come
   * from a wall module poll; a changed sylk parameter ord is converted to a handle ord.
   */
  @Override
  public void changed(final Property p, final Context cx) {
      if (Sys.isStation() && 
          BSylkDevice.isParantSylkParamAndRunning(this) && 
          ! (cx instanceof PollFromWallModuleContext) ){
        
        if(Sys.atSteadyState()){
          super.changed(p, cx);
          if (SylkUtil.getSylkContainer(this) == null) {
            return;
          }
          final BSylkParam sylkParam = BSylkDevice.getSylkParam(this); 
          if (sylkParam == null) {
            return;
          }
         
          sylkParam.validateSylkParam();
          if(p == sylkParameter){
            SylkUtil.changeToHandleOrdFromSlotpathOrd(this, sylkParameter, new PollFromWallModuleContext());        
          }
        }
      
        else{
          return;
        }               
      }       
   }
  
  @Override
  public List<String> doValidate(){
    List<String> errorMsg = new ArrayList<>();
    if (null != getSylkParameterOrd() && ! getSylkParameterOrd().isNull()) {
      errorMsg.addAll(SylkUtil.isValidSylkSensorParamForSensorAlarmAndSensorFailure(getSylkParameterOrd().getOrd(), this, decodedText));
    }
    return errorMsg;
  }
  
  public BOrd getSylkParameterOrd() {
    BOrd ord =  SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getSylkParameter());
    return ord;
  }
  
  private static final String decodedText = fromXorChars(toXorChars(""));
  
  // A single-character string gets an extra XOR on its only character
  private static char[] toXorChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length == 1)
    chars[0] ^= ';';
    return chars;
  }
  
  // Reverses the XOR obfuscation of the string constants
  private static String fromXorChars(char[] chars) {
    for (int i = 0; i < chars.length; i++)
    chars[i] ^= "\u0002e,`;".charAt(i % 5);
    return new String(chars).intern();
  }
}
