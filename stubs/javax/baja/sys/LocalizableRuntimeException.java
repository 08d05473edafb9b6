// Stand-in for the host's javax.baja.sys.LocalizableRuntimeException (host API not available here).
package javax.baja.sys;

/** Names a lexicon key of a module; with no lexicon texts here the message is the key (with its arguments). */
public class LocalizableRuntimeException extends BajaRuntimeException
{
  private final String module;
  private final String key;
  private final Object[] args;

  public LocalizableRuntimeException(String module, String key) { this(module, key, null, null); }
  public LocalizableRuntimeException(String module, String key, Object[] args) { this(module, key, args, null); }

  public LocalizableRuntimeException(String module, String key, Object[] args, Throwable cause)
  {
    super(LocalizableException.text(key, args), cause);
    this.module = module; this.key = key; this.args = args;
  }

  public String getModule() { return module; }
  public String getKey() { return key; }
  public Object[] getArgs() { return args; }
}
