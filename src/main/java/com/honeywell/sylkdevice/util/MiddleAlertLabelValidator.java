package com.honeywell.sylkdevice.util;

/**
 * Picks the text of a label in the middle alpha-numeric area of a TR7X wall module, written from
 * its caller (TR71Compiler): the localized text when there is one, else the label, cut to the
 * length of the label fields of the middle alert table (8 characters, as the top alert table).
 */
public final class MiddleAlertLabelValidator
{
  public static final int MAX_LENGTH = 8;

  private MiddleAlertLabelValidator()
  {
  }

  public static String getValidMiddleAlertLabel(String label, String text)
  {
    // Uses the top label rules (localized text first, trimmed, then cut); only the limit passed in
    // is this class's own.
    return TopAlertLabelValidator.fit(label, text, MAX_LENGTH);
  }
}
