// Stand-in for the host's javax.baja.user.BPasswordStrength (host API not available here).
package javax.baja.user;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Minimum counts a password must meet. STRONG is this stand-in's own choice: at least 10 characters
 * with one lower case letter, one upper case letter and one digit.
 */
public final class BPasswordStrength extends BSimple
{
  public static final BPasswordStrength STRONG = new BPasswordStrength(10, 1, 1, 1, 0);
  public static final BPasswordStrength DEFAULT = STRONG;

  private final int length, lower, upper, digits, special;

  private BPasswordStrength(int length, int lower, int upper, int digits, int special)
  {
    this.length = length; this.lower = lower; this.upper = upper; this.digits = digits; this.special = special;
  }

  public int getMinimumLength() { return length; }
  public int getMinimumLowerCase() { return lower; }
  public int getMinimumUpperCase() { return upper; }
  public int getMinimumDigits() { return digits; }
  public int getMinimumSpecial() { return special; }

  public boolean isPasswordValid(char[] pw, Object cx)
  {
    int lo = 0, up = 0, dg = 0, sp = 0;
    for (char c : pw)
    {
      if (Character.isLowerCase(c)) lo++;
      else if (Character.isUpperCase(c)) up++;
      else if (Character.isDigit(c)) dg++;
      else sp++;
    }
    return pw.length >= length && lo >= lower && up >= upper && dg >= digits && sp >= special;
  }


  public static final Type TYPE = Sys.loadType(BPasswordStrength.class);
  public Type getType() { return TYPE; }
}
