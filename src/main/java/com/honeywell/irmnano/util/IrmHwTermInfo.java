package com.honeywell.irmnano.util;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;

/**
 * This is a container class that represents the individual elements of an IO terminal on the irm
 */
public class IrmHwTermInfo
{

  /** Type of IO Function block associated with this terminal */
  private final HardwareFunctionBlock termType;
  /** Terminal identifier of the IO block associated with this terminal */
  private final int termId;
  /** Hardware terminal type name */
  private final String hwTermType;
  /** Represents the IO function block associated with the peripheral hardware */
  private final BNanoFunctionBlock fbUsingHwTerm;
  /** Terminal of the function block using this hardware terminal */
  private final String fbTerminal;


  /**
   * All five fields are final and set only here, so an instance never changes after it is built.
   */
  public IrmHwTermInfo(HardwareFunctionBlock termType, int termId, String hwTermType, BNanoFunctionBlock fbUsingHwTerm, String fbTerminal)
  {
    this.termType = termType;
    this.termId = termId;
    this.hwTermType = hwTermType;
    this.fbUsingHwTerm = fbUsingHwTerm;
    this.fbTerminal = fbTerminal;
  }

  /**
   * Gives the kind of IO function block this hardware terminal belongs to.
   */
  public HardwareFunctionBlock getTermType()
  {
    return termType;
  }

  public int getTermId()
  {
    return termId;
  }

  public String getHwTermType()
  {
    return hwTermType;
  }

  /**
   * Gives the function block that uses this hardware terminal, paired with the terminal name from
   * getFbTerminal.
   */
  public BNanoFunctionBlock getFbUsingHwTerm()
  {
    return fbUsingHwTerm;
  }

  public String getFbTerminal()
  {
    return fbTerminal;
  }

}
