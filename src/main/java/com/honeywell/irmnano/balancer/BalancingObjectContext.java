package com.honeywell.irmnano.balancer;

import javax.baja.sys.BasicContext;

/**
 * Context used for balancing object operations.
 */
public class BalancingObjectContext extends BasicContext
{

}
