// Stand-in for the host's com.tridium.kitIo.conv.BTabularConversion (host API not available here).
package com.tridium.kitIo.conv;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.baja.nre.util.Array;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An immutable conversion table: a description and its (x, y) points. Text form "desc;x,y;x,y...". */
public final class BTabularConversion extends BSimple
{
  /** One table point; points order by x, then y. */
  public static class XYPoint implements Comparable<XYPoint>
  {
    private final double x;
    private final double y;

    public XYPoint(double x, double y) { this.x = x; this.y = y; }

    public double x() { return x; }
    public double y() { return y; }

    public int compareTo(XYPoint o)
    {
      int c = Double.compare(x, o.x);
      return c != 0 ? c : Double.compare(y, o.y);
    }

    public boolean equals(Object o) { return o instanceof XYPoint && compareTo((XYPoint)o) == 0; }
    public int hashCode() { return Double.hashCode(x) * 31 + Double.hashCode(y); }
    public String toString() { return x + "," + y; }
  }

  public static final BTabularConversion DEFAULT = new BTabularConversion("", new ArrayList<>());

  private final String description;
  private final List<XYPoint> points;

  private BTabularConversion(String description, List<XYPoint> points)
  {
    this.description = description == null ? "" : description;
    this.points = points;
  }

  public static BTabularConversion make() { return DEFAULT; }

  public static BTabularConversion make(String description, Array<XYPoint> points)
  {
    List<XYPoint> l = new ArrayList<>();
    for (XYPoint p : points) l.add(p);
    return new BTabularConversion(description, l);
  }

  public String getDescription() { return description; }

  /** A new array with the points, in table order. */
  public Array<XYPoint> getPoints()
  {
    Array<XYPoint> a = new Array<>(XYPoint.class);
    for (XYPoint p : points) a.add(p);
    return a;
  }

  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder(description.replace(";", ""));
    for (XYPoint p : points) sb.append(';').append(p);
    return sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    String[] parts = s.split(";", -1);
    List<XYPoint> l = new ArrayList<>();
    try
    {
      for (int i = 1; i < parts.length; i++)
      {
        String[] xy = parts[i].split(",");
        l.add(new XYPoint(Double.parseDouble(xy[0]), Double.parseDouble(xy[1])));
      }
    }
    catch (RuntimeException e) { throw new IOException("bad tabular conversion: " + s); }
    return new BTabularConversion(parts[0], l);
  }

  public boolean equals(Object o) { return o instanceof BTabularConversion && encodeToString().equals(((BTabularConversion)o).encodeToString()); }
  public int hashCode() { return encodeToString().hashCode(); }
  public String toString() { return encodeToString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTabularConversion.class);
}
