package com.honeywell.sylkdevice.configuration.parameters.organize;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.configuration.PollFromWallModuleContext;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BParameterNode is used as a node to hold the ord of a parameter and a flag
 * telling whether the node is being moved.
 * 
 */
@NiagaraType
@NiagaraProperties({@NiagaraProperty(
  name = "parameterOrd",
  type = "BOrd",
  defaultValue = "BOrd.DEFAULT",
  flags = 1
),
@NiagaraProperty(
		  name = "isParameterMovePending",
		  type = "boolean",
		  defaultValue = "false",
		  flags = 5
		)
})
public class BParameterNode extends BComponent {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "parameterOrd"

  /**
   * Slot for the {@code parameterOrd} property.
   * @see #getParameterOrd
   * @see #setParameterOrd
   */
  public static final Property parameterOrd = newProperty(1, BOrd.DEFAULT, null);
  
  /**
   * Get the {@code parameterOrd} property.
   * @see #parameterOrd
   */
  public BOrd getParameterOrd() { return (BOrd)get(parameterOrd); }
  
  /**
   * Set the {@code parameterOrd} property.
   * @see #parameterOrd
   */
  public void setParameterOrd(BOrd v) { set(parameterOrd, v, null); }

  //endregion Property "parameterOrd"

  //region Property "isParameterMovePending"

  /**
   * Slot for the {@code isParameterMovePending} property.
   * @see #getIsParameterMovePending
   * @see #setIsParameterMovePending
   */
  public static final Property isParameterMovePending = newProperty(5, false, null);

  /**
   * Get the {@code isParameterMovePending} property.
   * @see #isParameterMovePending
   */
  public boolean getIsParameterMovePending() { return getBoolean(isParameterMovePending); }
  
  /**
   * Set the {@code isParameterMovePending} property.
   * @see #isParameterMovePending
   */
  public void setIsParameterMovePending(boolean v) { setBoolean(isParameterMovePending, v, null); }

  //endregion Property "isParameterMovePending"

   

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BParameterNode.class);

  //endregion Type





  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public BParameterNode()
    {

    }

    @Override
    public void changed(Property property, Context context)
    {
      super.changed(property, context);
      if (Sys.isStation() && Sys.atSteadyState())
      {
        if (context instanceof PollFromWallModuleContext)
        {
          return;
        }
        if (property == BParameterNode.parameterOrd)
        {
          SylkUtil.changeToHandleOrdFromSlotpathOrd(this, property, new PollFromWallModuleContext());
        }

      }
    }

    @Override
    public void stationStarted()
      throws Exception
    {
      super.stationStarted();
      SylkUtil.changeToHandleOrdFromSlotpathOrd(this, parameterOrd, new PollFromWallModuleContext());
    }

    public boolean isParentLegal(BComponent component)
    {
      if (component instanceof BCategoryNode)
      {
        return true;
      }
      return false;
    }

    /**
     * Set the pending move flag and, when a move starts, record it in the
     * isParameterMovePending property.
     * @param pending is move pending.
     */
    @Override
    public void setPendingMove(boolean pending)
    {
    	super.setPendingMove(pending);

    	if(pending)
    	{
    		setIsParameterMovePending(pending);
    	}
    }

    public List<String> doValidate()
    {
      List<String> errorList = new ArrayList<String>();

      BISylkContainer sylkContainerParent = SylkUtil.getSylkContainer(this);

      if (null == sylkContainerParent)
      {
        return errorList;
      }

      BOrd parameterOrdValue = getParameterOrd();

      errorList = SylkUtil.validateOrdBelongsToSylkContainer(sylkContainerParent, this, parameterOrdValue);
      return errorList;
    }



    public static boolean parameterFlag = false;

}
