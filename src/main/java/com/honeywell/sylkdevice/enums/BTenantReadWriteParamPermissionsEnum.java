/*
 * Defines a three-value frozen Niagara enum: contractorOnly, tenantReadOnly and tenantReadWrite.
 * Its first two ordinals match the two-value read-only permission enum, while tenantReadWrite adds
 * ordinal 2. Int constants and static instances mirror the annotation, and the make factories
 * resolve to those shared instances.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The entries have no explicit ordinals, so their listed order must stay 0, 1, 2 to match the
 * constants below.
 */
@NiagaraEnum
(
  range  =
  {
    @Range("contractorOnly"),
    @Range("tenantReadOnly"),
    @Range("tenantReadWrite")
  }
)
@NiagaraType
public final class BTenantReadWriteParamPermissionsEnum
  extends BFrozenEnum
{
  public static final int CONTRACTOR_ONLY = 0;
  public static final int TENANT_READ_ONLY = 1;
  // Ordinal 2 exists only in this enum, so passing it to the read-only enum's make would find no
  // entry there.
  public static final int TENANT_READ_WRITE = 2;

  public static final BTenantReadWriteParamPermissionsEnum contractorOnly = new BTenantReadWriteParamPermissionsEnum(CONTRACTOR_ONLY);
  public static final BTenantReadWriteParamPermissionsEnum tenantReadOnly = new BTenantReadWriteParamPermissionsEnum(TENANT_READ_ONLY);
  public static final BTenantReadWriteParamPermissionsEnum tenantReadWrite = new BTenantReadWriteParamPermissionsEnum(TENANT_READ_WRITE);

  // The default is contractorOnly, at ordinal 0.
  public static final BTenantReadWriteParamPermissionsEnum DEFAULT = contractorOnly;

  // For example, make(2) returns tenantReadWrite from the type's shared range.
  public static BTenantReadWriteParamPermissionsEnum make(int ordinal)
  {
    return (BTenantReadWriteParamPermissionsEnum) contractorOnly.getRange().get(ordinal, false);
  }

  // The tag is the lower-camel range name, as in make("tenantReadWrite").
  public static BTenantReadWriteParamPermissionsEnum make(String tag)
  {
    return (BTenantReadWriteParamPermissionsEnum) contractorOnly.getRange().get(tag);
  }

  private BTenantReadWriteParamPermissionsEnum(int ordinal)
  {
    super(ordinal);
  }


/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BTenantReadWriteParamPermissionsEnum.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
