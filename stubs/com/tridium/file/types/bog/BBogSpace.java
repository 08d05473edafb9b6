// Stand-in for the host's com.tridium.file.types.bog.BBogSpace (host API not available here).
package com.tridium.file.types.bog;

import javax.baja.naming.BOrd;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;

/** The component tree held by an open bog file. */
public class BBogSpace extends BComponentSpace
{
  public BBogSpace(String name, BOrd ord, BComponent root)
  {
    super(name, null, ord);
    setRootComponent(root);
  }
}
