// Stand-in for the host's javax.baja.web.js.BIJavaScript (host API not available here): an object backed by a script.
package javax.baja.web.js;

import javax.baja.sys.BInterface;
import javax.baja.sys.Context;

public interface BIJavaScript extends BInterface
{
  JsInfo getJsInfo(Context cx);
}
