/*
 * Defines a fixed Niagara enum with two parameter permissions: contractor only at ordinal 0 and
 * tenant read/write at ordinal 2. Each is a singleton created at class load. Both make methods
 * resolve an ordinal or a tag to one of those two shared instances.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description Enum of the parameter permissions for TR42 devices
 * Enum range
 *  0 : Contractor only
 *  2 : Tenant read/write
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "contractorOnly", ordinal = 0),
                @Range(value = "tenantReadWrite", ordinal = 2)
        }
)
public final class BTR42ParamPermissionsEnum extends BFrozenEnum
{
    // The ordinals are explicit and skip 1, so only 0 and 2 name a value.
    public final static int CONTRACTOR_ONLY = 0;
    public final static int TENANT_READ_WRITE = 2;

    public static final BTR42ParamPermissionsEnum contractorOnly= new BTR42ParamPermissionsEnum(CONTRACTOR_ONLY);
    public static final BTR42ParamPermissionsEnum tenantReadWrite= new BTR42ParamPermissionsEnum(TENANT_READ_WRITE);
    // DEFAULT is contractorOnly at ordinal 0.
    public static final BTR42ParamPermissionsEnum DEFAULT = contractorOnly;

    //////////////////////////////////////////////////////////
    // Ordinal Factories
    //////////////////////////////////////////////////////////

    /**
     * Factory Method with an ordinal
     */
    public static BTR42ParamPermissionsEnum make(int ordinal) {
        // For example, make(2) returns tenantReadWrite, while make(1) matches no value in this
        // range.
        return (BTR42ParamPermissionsEnum)BTR42ParamPermissionsEnum.contractorOnly.getRange().get(ordinal, false);
    }

    /**
     * Factory Method with a tag
     */
    public static BTR42ParamPermissionsEnum make(String tag) {
        // For example, make("tenantReadWrite") returns the instance at ordinal 2.
        return (BTR42ParamPermissionsEnum)BTR42ParamPermissionsEnum.contractorOnly.getRange().get(tag);
    }

    private BTR42ParamPermissionsEnum(int ordinal) {
        super(ordinal);
    }

    public Type getType()
    {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BTR42ParamPermissionsEnum.class);

}
