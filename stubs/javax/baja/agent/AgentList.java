// Stand-in for the host's javax.baja.agent.AgentList (host API not available here).
package javax.baja.agent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ordered agents of an object. Agents are named by their id or display name in remove/toTop.
 * Iteration walks a snapshot, so the list may be changed while iterating.
 */
public class AgentList implements Iterable<AgentInfo>
{
  private final List<AgentInfo> list = new ArrayList<>();

  public void add(AgentInfo a) { list.add(a); }
  public AgentInfo[] list() { return list.toArray(new AgentInfo[0]); }
  public int size() { return list.size(); }
  public Iterator<AgentInfo> iterator() { return new ArrayList<>(list).iterator(); }

  public void remove(AgentInfo a) { list.remove(a); }
  public void remove(String id) { AgentInfo a = find(id); if (a != null) list.remove(a); }

  public void toTop(AgentInfo a) { if (list.remove(a)) list.add(0, a); }
  public void toTop(String id) { AgentInfo a = find(id); if (a != null) toTop(a); }

  private AgentInfo find(String id)
  {
    for (AgentInfo a : list) if (id.equals(a.getAgentId()) || id.equals(a.getDisplayName(null))) return a;
    return null;
  }
}
