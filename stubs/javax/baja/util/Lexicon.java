// Stand-in for the host's javax.baja.util.Lexicon (host API not available here).
package javax.baja.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import javax.baja.sys.Sys;

/**
 * The texts of a module. They are read from the class path resource MODULE/module.lexicon
 * (properties format) when there is one; honIrmConfig's holds only the entries the code parses or
 * matches, so any other text is its key.
 * getText substitutes {0}.. placeholders of the text, or appends the arguments when it has none.
 */
public final class Lexicon
{
  private static final Map<String, Lexicon> CACHE = new ConcurrentHashMap<>();

  private final String module;
  private final Properties texts = new Properties();

  private Lexicon(String module)
  {
    this.module = module;
    try (InputStream in = Lexicon.class.getClassLoader().getResourceAsStream(module + "/module.lexicon"))
    {
      if (in != null) texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    catch (IOException e) { /* no texts */ }
  }

  public static Lexicon make(String module) { return CACHE.computeIfAbsent(module, Lexicon::new); }
  public static Lexicon make(Class<?> cls) { return make(Sys.moduleOf(cls.getName())); }

  public String getModuleName() { return module; }

  /** The text of the key, or the key itself. */
  public String get(String key) { return texts.getProperty(key, key); }

  /** The text of the key, or def. */
  public String get(String key, String def) { return texts.getProperty(key, def); }

  public String getText(String key, Object... args)
  {
    String text = get(key);
    if (args == null || args.length == 0) return text;
    if (text.matches("(?s).*\\{\\d+[^}]*\\}.*")) return MessageFormat.format(text.replace("'", "''"), args);
    StringBuilder sb = new StringBuilder(text).append(" (");
    for (int i = 0; i < args.length; i++) sb.append(i > 0 ? ", " : "").append(args[i]);
    return sb.append(')').toString();
  }
}
