// Stand-in for the host's javax.baja.sys.Flags (host API not available here).
package javax.baja.sys;

/** Slot flag bits (values as the project's annotations write them, e.g. 7 = READONLY|TRANSIENT|HIDDEN). */
public final class Flags
{
  private Flags() {}

  public static final int READONLY = 0x1;
  public static final int TRANSIENT = 0x2;
  public static final int HIDDEN = 0x4;
  public static final int SUMMARY = 0x8;
  public static final int ASYNC = 0x10;
  public static final int DEFAULT_ON_CLONE = 0x40;
  public static final int OPERATOR = 0x100;
  public static final int FAN_IN = 0x400;
  public static final int COMPOSITE = 0x1000;
  public static final int USER_DEFINED_1 = 0x10000000;
  public static final int USER_DEFINED_2 = 0x20000000;
  public static final int USER_DEFINED_3 = 0x40000000;
  public static final int USER_DEFINED_4 = 0x80000000;

  public static boolean isReadonly(BComplex c, Slot s) { return (c.getFlags(s) & READONLY) != 0; }
  public static boolean isHidden(BComplex c, Slot s) { return (c.getFlags(s) & HIDDEN) != 0; }
  public static boolean isSummary(BComplex c, Slot s) { return (c.getFlags(s) & SUMMARY) != 0; }
  public static boolean isComposite(BComplex c, Slot s) { return (c.getFlags(s) & COMPOSITE) != 0; }
  public static boolean isUserDefined3(BComplex c, Slot s) { return (c.getFlags(s) & USER_DEFINED_3) != 0; }
}
