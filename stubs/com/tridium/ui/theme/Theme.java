// Stand-in for the host's com.tridium.ui.theme.Theme (host API not available here): the fonts and brushes widgets use.
package com.tridium.ui.theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;

public class Theme
{
  public static Theme widget() { return WIDGET; }

  public BFont getBoldText() { return BFont.make("bold 12pt"); }
  public BFont getLargeFont() { return BFont.make("16pt"); }
  public BBrush getControlBackground() { return BBrush.makeSolid(BColor.lightGrey); }

  private static final Theme WIDGET = new Theme();
}
