package com.honeywell.irmnano.util;

import com.honeywell.irmnano.manager.BIrmControlManager;

import javax.baja.util.Lexicon;

/**
 * This is a utility class for Lexicon.
 * This class extracts the display name entry from the lexicon given an enum as input.
 *
 */

public final class LexiconUtil
{
  /**
   * Every lookup reads the lexicon of the module that holds BIrmControlManager.
   */
  private static final Lexicon lex = Lexicon.make(BIrmControlManager.class);

  private LexiconUtil()
  {
    throw new IllegalStateException();
  }

  /**
   * The key is the enum's simple class name, a dot, then the constant name, such as
   * "NanoError.INVALID_LINK_CREATION_INPUT_INPUT". When the entry is missing, the constant name is
   * returned.
   */
  public static String getDisplayText(Enum enumToLookup)
  {
    String key = enumToLookup.getClass().getSimpleName() + "." + enumToLookup.name();
    return lex.get(key, enumToLookup.name());
  }

  /**
   * Uses the same key as getDisplayText and fills in args as the message arguments. No fallback
   * default is passed here.
   */
  public static String getText(Enum enumToLookup, Object... args)
  {
    String key = enumToLookup.getClass().getSimpleName() + "." + enumToLookup.name();
    return lex.getText(key, args);
  }

  public static Lexicon getLexicon()
  {
    return lex;
  }

}
