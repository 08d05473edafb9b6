package com.honeywell.irmnano.sylk;

import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.sylkdevice.BSylkDevice;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This represents the Function Block of type SYLK Device
 */
@NiagaraType
public interface BISylkDeviceFunctionBlock extends BInterface {

    public static final Type TYPE = Sys.loadType(BISylkDeviceFunctionBlock.class);

    /**
     * True for any of the ids 92 to 95, which covers both the device block and the param blocks.
     */
    public static boolean isSylkFb(BINanoControl funBlk) {
        int id = funBlk.nx().getNanoFBType().getTypeId();
        if (id == 92 || id == 95 || id == 93
                || id == 94) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * This method returns a boolean,which tells whether Function block is Sylk Device type of function block.
     *
     * @return <code>boolean</code>
     */
    public static boolean isSylkDeviceFb(BINanoControl funBlk) {
        // Only id 92 is a device block; ids 93 to 95 are param blocks.
        int id = funBlk.nx().getNanoFBType().getTypeId();
        if (id == 92) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method returns a boolean,which tells whether Function block is Sylk Param type of function block.
     *
     * @return <code>boolean</code>
     */
    public static boolean isSylkParamFb(BINanoControl funBlk) {
        int id = funBlk.nx().getNanoFBType().getTypeId();
        if (id == 95 || id == 93 || id == 94) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each implementing block must attach its own subscriber to the given Sylk device.
     */
    public void createAndSetSubscriberOnSylkDevice(BSylkDevice sylkDevice);

}
