// Stand-in for the host's javax.baja.agent.AgentInfo (host API not available here).
package javax.baja.agent;

import javax.baja.registry.TypeInfo;
import javax.baja.security.BPermissions;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;

/** Describes a view (or other agent) that can be opened on an object. */
public interface AgentInfo
{
  String getAgentId();
  TypeInfo[] getAgentOn();
  TypeInfo getAgentType();
  String getAppName();
  String getDisplayName(Context cx);
  BIcon getIcon(Context cx);
  BObject getInstance();
  BPermissions getRequiredPermissions();
}
