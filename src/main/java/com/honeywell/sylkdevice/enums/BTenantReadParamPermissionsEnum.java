/*
 * Defines a two-value frozen Niagara enum, contractorOnly and tenantReadOnly, with int constants
 * and static instances that mirror the annotation. The make factories resolve ordinals or tags to
 * those shared instances.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * These entries carry no explicit ordinal, and the constants below give them 0 and 1 in listed
 * order, so reordering the entries would break that match.
 */
@NiagaraEnum
(
  range  =
  {
    @Range("contractorOnly"),
    @Range("tenantReadOnly")
  }
)
@NiagaraType
public final class BTenantReadParamPermissionsEnum
  extends BFrozenEnum
{
  public static final int CONTRACTOR_ONLY = 0;
  public static final int TENANT_READ_ONLY = 1;

  public static final BTenantReadParamPermissionsEnum contractorOnly = new BTenantReadParamPermissionsEnum(CONTRACTOR_ONLY);
  public static final BTenantReadParamPermissionsEnum tenantReadOnly = new BTenantReadParamPermissionsEnum(TENANT_READ_ONLY);

  // The default is the first entry, contractorOnly, at ordinal 0.
  public static final BTenantReadParamPermissionsEnum DEFAULT = contractorOnly;

  // For example, make(1) returns tenantReadOnly, looked up in the range shared by every value of
  // this type.
  public static BTenantReadParamPermissionsEnum make(int ordinal)
  {
    return (BTenantReadParamPermissionsEnum) contractorOnly.getRange().get(ordinal, false);
  }

  // Resolves by tag, so make("contractorOnly") returns the same instance as the contractorOnly
  // field.
  public static BTenantReadParamPermissionsEnum make(String tag)
  {
    return (BTenantReadParamPermissionsEnum) contractorOnly.getRange().get(tag);
  }

  private BTenantReadParamPermissionsEnum(int ordinal)
  {
    super(ordinal);
  }


/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BTenantReadParamPermissionsEnum.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
