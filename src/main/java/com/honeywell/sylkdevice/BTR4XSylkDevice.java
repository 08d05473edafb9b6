package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.configuration.PollFromWallModuleContext;
import com.honeywell.sylkdevice.enums.BTR4XWallModuleAddressEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;

import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class is a sylk specific extension of BDevice and indicates that this
 * device is TR4X. It resolves the wall module address and hides the time
 * format on start.
 * 
 */
@NiagaraType
public abstract class BTR4XSylkDevice extends BSylkDevice
{

  // TYPE info
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XSylkDevice.class);


  @Override
	public void started() throws Exception
  {
	  super.started();
	  resolveAddress();
	  hideTimeFormat();
  }


  /**
   * This method resolves the address set in BSylkDevice by converting
   * into a model specific address. In case of any failure, this method
   * falls back to the default address.
   */
  private void resolveAddress()
  {
    try
    {
      setAddress( BTR4XWallModuleAddressEnum.make( getAddress().getOrdinal() ) );
    }
    catch( Exception ex )
    {
      setAddress( BTR4XWallModuleAddressEnum.DEFAULT );
      SylkDeviceLogger.getLogger().log( Level.SEVERE, ex.getMessage(), ex );
    }
  }
  
 protected PollFromWallModuleContext getPollFromWallModuleContext()
 {
	 return pollContext;
 }
 
 protected void setPollFromWallModuleContext(PollFromWallModuleContext pollContext)
 {
	 this.pollContext = pollContext;
 }
 
 private PollFromWallModuleContext pollContext = new PollFromWallModuleContext();
} //end of BTR4XSylkDevice class
