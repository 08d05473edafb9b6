// Stand-in for the host's javax.baja.sys.Topic (host API not available here).
package javax.baja.sys;

/** An event slot: fire(topic, event, cx) passes the event along links whose source is the topic. */
public class Topic extends Slot
{
  Topic(int flags, BFacets facets) { super(null, flags, facets, true); }
}
