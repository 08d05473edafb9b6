package com.honeywell.sylkdevice.util;

/**
 * Picks the text of a label in the top alpha-numeric line of a TR7X wall module, written from its
 * callers (TR71Compiler, TR75Compiler): given the label and its localized text, the text is used
 * when there is one, else the label; it is cut to the 8 characters that a label field of the
 * device file holds (the limit BPasswordConfig and the home screen labels check).
 */
public final class TopAlertLabelValidator
{
  public static final int MAX_LENGTH = 8;

  private TopAlertLabelValidator()
  {
  }

  public static String getValidTopAlertLabel(String label, String text)
  {
    return fit(label, text, MAX_LENGTH);
  }

  static String fit(String label, String text, int max)
  {
    // Text that is blank or only whitespace falls back to the label. The label is used as given,
    // without trimming.
    String s = (text == null || text.trim().isEmpty()) ? label : text.trim();
    if (s == null)
    {
      // Returned when both the label and the text are missing, so callers never get null.
      return "";
    }
    // Example with max 8: "Temperature" becomes "Temperat". Strings of 8 characters or fewer come
    // back unchanged.
    return s.length() > max ? s.substring(0, max) : s;
  }
}
