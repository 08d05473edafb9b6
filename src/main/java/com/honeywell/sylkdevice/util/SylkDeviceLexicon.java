package com.honeywell.sylkdevice.util;

import java.util.Properties;

/**
 * Lexicon of the Sylk device module, written from its callers: {@code getLexicon().getText(key)},
 * {@code getText(key, args)} and {@code getModuleProperties()}. No lexicon file ships with this
 * tree, so no texts exist: a text is its key, followed by its arguments when there are any, and the
 * module properties are empty.
 */
public final class SylkDeviceLexicon
{
  private static final SylkDeviceLexicon INSTANCE = new SylkDeviceLexicon();

  private SylkDeviceLexicon()
  {
  }

  public static SylkDeviceLexicon getLexicon()
  {
    return INSTANCE;
  }

  public String getText(String key)
  {
    // Every lookup returns the key itself, so callers get the key text, never null.
    return key;
  }

  public String getText(String key, Object... args)
  {
    // With no arguments this is the same as getText(key).
    if (args == null || args.length == 0)
    {
      return key;
    }
    StringBuilder sb = new StringBuilder(key);
    for (int i = 0; i < args.length; i++)
    {
      // Example: getText("k", 1, 2) gives "k 1, 2": a space before the first argument and a comma
      // before the others.
      sb.append(i == 0 ? " " : ", ").append(args[i]);
    }
    return sb.toString();
  }

  /** The module's lexicon entries (key to text); none exist here. */
  public Properties getModuleProperties()
  {
    // Returns a new empty set on each call, so a caller that fills it does not change what other
    // callers see.
    return new Properties();
  }
}
