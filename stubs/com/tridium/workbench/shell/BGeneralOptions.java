// Stand-in for the host's com.tridium.workbench.shell.BGeneralOptions (host API not available here): the workbench's general options.
package com.tridium.workbench.shell;

public class BGeneralOptions
{
  public static BGeneralOptions make() { return INSTANCE; }

  public BFontSize getFontSize() { return fontSize; }

  private static final BGeneralOptions INSTANCE = new BGeneralOptions();

  private final BFontSize fontSize = BFontSize.normal;
}
