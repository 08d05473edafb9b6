// Stand-in for the maker's com.honeywell.honprojectexport.checkout.HonTerminal (module not available here).
package com.honeywell.honprojectexport.checkout;

/** An exported IO terminal of a device. */
public class HonTerminal
{
  private String id;
  private String terminalsId;
  private String terminalName;
  private int terminalType;
  private int signalType;
  private int signalDirectionType;
  private int charactertisticId;
  private double offset;

  public void setId(String v) { id = v; }
  public void setTerminalsId(String v) { terminalsId = v; }
  public void setTerminalName(String v) { terminalName = v; }
  public void setTerminalType(int v) { terminalType = v; }
  public void setSignalType(int v) { signalType = v; }
  public void setSignalDirectionType(int v) { signalDirectionType = v; }
  public void setCharactertisticId(int v) { charactertisticId = v; }
  public void setOffset(double v) { offset = v; }
}
