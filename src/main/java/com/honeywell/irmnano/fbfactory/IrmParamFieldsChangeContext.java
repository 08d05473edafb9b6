package com.honeywell.irmnano.fbfactory;

import javax.baja.sys.BasicContext;

/**
 * Context used to mark changes of parameter fields.
 */
public class IrmParamFieldsChangeContext extends BasicContext
{

}
