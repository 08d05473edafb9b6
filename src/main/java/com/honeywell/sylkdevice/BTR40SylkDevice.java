/*
 * Represents a TR4X-family Sylk device. After the parent start-up resolves the address and hides
 * the time format, it sets power consumption from the model ordinal and installs a TR40 compiler.
 * It then asks the enclosing Sylk container, if any, to refresh the host's power total.
 */
package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.compiler.TR40Compiler;
import com.honeywell.sylkdevice.util.SylkUtil;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class BTR40SylkDevice is a sylk specific extension of BDevice and
 * indicates that this device is TR40 model.
 */
@NiagaraType
public class BTR40SylkDevice extends BTR4XSylkDevice
{
	

  @Override
public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR40SylkDevice.class);

  @Override
	public void started() throws Exception
  {
	  super.started();
	  updatePowerConsumption();
	  setUpCompiler();
	  BISylkContainer container=null;
	  container= SylkUtil.getSylkContainer(BTR40SylkDevice.this);
	  try{
		  if( container != null )
			{
				container.updateSylkPowerConsumptionOnHost();
			}
	  }
	  catch (Exception ex)
	  {
		  throw ex;
	  }
	}
  
  private void setUpCompiler()
  {
	  TR40Compiler tr40Compiler=new TR40Compiler();
		
	  setCompiler( tr40Compiler );
  }

  @Override
  public void readAndUpdateParameterValuesFromOnlineSylkDevice()
  {

  }
 
  private void updatePowerConsumption()
  {
	  // Ordinals 1 and 2 give 9, and ordinals 3 and 4 give 19; any other ordinal keeps the
	  // existing consumption.
	  if (getModel().getOrdinal() ==1 || getModel().getOrdinal()==2){
		  
		  setPowerConsumption(9);
	  }
	  if (getModel().getOrdinal() ==4 || getModel().getOrdinal()==3){
		  
		  setPowerConsumption(19);
	  }
  }
  

} //end of BTR40SylkDevice class
