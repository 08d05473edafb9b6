/*
 * Adds no members to BasicContext, differing from it only by class.
 */
package com.honeywell.irmnano.manager;

import javax.baja.sys.BasicContext;

public class SyncModifiedContext extends BasicContext
{

}
