/*
 * Lists the device models this component supports by turning every name from three DeviceModelEnum
 * name lists into enum values with DeviceModelEnum.make.
 */
package com.honeywell.irmnano.modelfeature;

import com.honeywell.irmnano.util.DeviceModelEnum;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BBEATSSupportedModels extends BComponent implements BISupportedModels {

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BBEATSSupportedModels.class);

    //endregion Type

    @Override
    public List<DeviceModelEnum> getSupportedModels() {

        // A new list is built on each call and filled in the order of the three lists; the list is
        // not de-duplicated, so a name found in two lists is added twice.
        List<DeviceModelEnum> supportedModels = new ArrayList<DeviceModelEnum>();
        List<String> fcuAndVAVModels = DeviceModelEnum.getFCUAndVAVModels();
        List<String> beatsVAVModels = DeviceModelEnum.getIPVAVANDMSTPVAVModels();
        List<String> beatsFCUModels = DeviceModelEnum.getIPFCUANDMSTPFCUModels();

        for(String modelName : fcuAndVAVModels) {
            supportedModels.add(DeviceModelEnum.make(modelName));
        }

        for(String modelName : beatsVAVModels) {
            supportedModels.add(DeviceModelEnum.make(modelName));
        }

        for(String modelName : beatsFCUModels) {
            supportedModels.add(DeviceModelEnum.make(modelName));
        }

        return  supportedModels;
    }
}
