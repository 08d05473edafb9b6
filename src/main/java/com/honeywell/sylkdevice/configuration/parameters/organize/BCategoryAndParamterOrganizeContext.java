package com.honeywell.sylkdevice.configuration.parameters.organize;

import javax.baja.sys.BasicContext;

/**
 * Marks the changes that the categories-and-parameters tree makes while it organizes itself, so
 * that the params and nodes do not react to them as to user edits. Written from its users.
 */
public class BCategoryAndParamterOrganizeContext
  extends BasicContext
{
}
