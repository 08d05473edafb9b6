// Stand-in for the host's com.tridium.workbench.shell.BFontSize (host API not available here).
package com.tridium.workbench.shell;

public final class BFontSize
{
  public static final BFontSize normal = new BFontSize("normal");
  public static final BFontSize large = new BFontSize("large");

  private BFontSize(String tag) { this.tag = tag; }

  public String toString() { return tag; }

  private final String tag;
}
