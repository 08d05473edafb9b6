// Stand-in for the maker's com.honeywell.versionmanager.BHonVersion (module not available here).
package com.honeywell.versionmanager;

import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A dotted version number ("4.10.2"); NULL is the empty version. */
public final class BHonVersion extends BSimple
{
  public static final BHonVersion NULL = new BHonVersion("");
  /** The instance the type system decodes from (the host's convention for simple values). */
  public static final BHonVersion DEFAULT = NULL;

  private final int[] parts;
  private final String text;

  public BHonVersion(String text)
  {
    this.text = text == null ? "" : text.trim();
    String[] p = this.text.isEmpty() ? new String[0] : this.text.split("\\.");
    parts = new int[p.length];
    for (int i = 0; i < p.length; i++)
    {
      String digits = p[i].replaceAll("[^0-9].*$", "");
      parts[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
  }

  /** The version of the module that holds the type. */
  public static BHonVersion getModuleVersion(Type type, RuntimeProfile profile)
  {
    return new BHonVersion(type.getModule().getVendorVersion().toString());
  }

  public static boolean isNull(BHonVersion v) { return v == null || v.isNull(); }

  public boolean isNull() { return parts.length == 0; }

  /** Negative, zero or positive as this version is older than, equal to or newer than v (missing parts count 0). */
  public int compareToolVersion(BHonVersion v)
  {
    for (int i = 0; i < Math.max(parts.length, v.parts.length); i++)
    {
      int a = i < parts.length ? parts[i] : 0, b = i < v.parts.length ? v.parts[i] : 0;
      if (a != b) return Integer.compare(a, b);
    }
    return 0;
  }

  public String encodeToString() { return text; }
  public BObject decodeFromString(String s) { return s == null || s.trim().isEmpty() ? NULL : new BHonVersion(s); }
  public boolean equals(Object o) { return o instanceof BHonVersion && ((BHonVersion)o).text.equals(text); }
  public int hashCode() { return text.hashCode(); }
  public String toString() { return text; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonVersion.class);
}
