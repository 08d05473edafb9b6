// Stand-in for the host's javax.baja.ui.util.UiLexicon (host API not available here): a lexicon for UI texts.
package javax.baja.ui.util;

import javax.baja.util.Lexicon;

/** Delegates to the Lexicon stand-in, which invents no texts (it answers the key, with its arguments). */
public class UiLexicon
{
  public static UiLexicon makeUiLexicon(Class<?> cls) { return new UiLexicon(cls); }

  public static UiLexicon bajaui() { return BAJAUI; }

  public UiLexicon(Class<?> cls) { this(Lexicon.make(cls)); }

  private UiLexicon(Lexicon lex) { this.lex = lex; }

  public String get(String key) { return lex.get(key); }
  public String getText(String key) { return lex.getText(key); }
  public String getText(String key, Object[] args) { return lex.getText(key, args); }

  private static final UiLexicon BAJAUI = new UiLexicon(Lexicon.make("bajaui"));

  private final Lexicon lex;
}
