// Stand-in for the host's javax.baja.sync.ProxyBroker (host API not available here).
package javax.baja.sync;

import javax.baja.sys.Subscriber;

/** The subscriber through which remote clients (e.g. an editor's proxies) watch components. */
public class ProxyBroker extends Subscriber
{
}
