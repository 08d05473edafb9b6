// Stand-in for the host's javax.baja.sys.LocalizableException (host API not available here).
package javax.baja.sys;

import java.util.Arrays;

/** Checked counterpart of LocalizableRuntimeException; the message is the key (with its arguments). */
public class LocalizableException extends BajaException
{
  private final String module;
  private final String key;

  public LocalizableException(String module, String key) { this(module, key, null, null); }
  public LocalizableException(String module, String key, Object[] args) { this(module, key, args, null); }

  public LocalizableException(String module, String key, Object[] args, Throwable cause)
  {
    super(text(key, args), cause);
    this.module = module; this.key = key;
  }

  public String getModule() { return module; }
  public String getKey() { return key; }

  static String text(String key, Object[] args)
  {
    return args == null || args.length == 0 ? key : key + " " + Arrays.toString(args);
  }
}
