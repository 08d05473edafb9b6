// Stand-in for the host's javax.baja.util.BWsTextBlock (host API not available here).
package javax.baja.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A text shown on a wire sheet. */
public class BWsTextBlock extends BComponent
{
  public static final Property wsAnnotation = newProperty(0, BWsAnnotation.DEFAULT, null);
  public static final Property text = newProperty(0, "", null);
  public static final Property background = newProperty(0, "", null);
  public static final Property foreground = newProperty(0, "", null);
  public static final Property font = newProperty(0, "", null);
  public static final Property border = newProperty(0, false, null);
  public static final Property selectable = newProperty(0, true, null);

  public BWsAnnotation getWsAnnotation() { return (BWsAnnotation)get(wsAnnotation); }
  public void setWsAnnotation(BWsAnnotation v) { set(wsAnnotation, v, null); }
  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }
  public String getBackground() { return getString(background); }
  public void setBackground(String v) { setString(background, v, null); }
  public String getForeground() { return getString(foreground); }
  public void setForeground(String v) { setString(foreground, v, null); }
  public String getFont() { return getString(font); }
  public void setFont(String v) { setString(font, v, null); }
  public boolean getBorder() { return getBoolean(border); }
  public void setBorder(boolean v) { setBoolean(border, v, null); }
  public boolean getSelectable() { return getBoolean(selectable); }
  public void setSelectable(boolean v) { setBoolean(selectable, v, null); }

  public static final Type TYPE = Sys.loadType(BWsTextBlock.class);
  public Type getType() { return TYPE; }
}
