package com.honeywell.flowbalancer.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.view.BWbComponentView;

/**
 * The airflow balancing view ("airFlowBalancer:FlowBalancingView", registered by
 * AirFlowBalancingViewAgentInfo). Derived from its one caller, BVAVSingleDuctActionsTemplate,
 * which reads only the flag ag; nothing in this tree sets it, so it stays false.
 */
public class BFlowBalancingView extends BWbComponentView
{
  /**
   * Static, so one flag is shared by every view and template in the VM rather than held per view.
   */
  public static boolean ag;

  public static final Type TYPE = Sys.loadType(BFlowBalancingView.class);
  public Type getType() { return TYPE; }
}
