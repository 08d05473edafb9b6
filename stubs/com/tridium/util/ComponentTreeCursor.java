// Stand-in for the host's com.tridium.util.ComponentTreeCursor (host API not available here).
package com.tridium.util;

import java.util.ArrayDeque;
import java.util.Deque;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

/** Walks a component and its descendants depth first (the root first). */
public class ComponentTreeCursor
{
  private final Deque<BComponent> todo = new ArrayDeque<>();
  private BComponent current;

  public ComponentTreeCursor(BComponent root, Context cx) { if (root != null) todo.push(root); }

  public boolean next()
  {
    current = todo.poll();
    if (current == null) return false;
    BComponent[] kids = current.getChildComponents();
    for (int i = kids.length - 1; i >= 0; i--) todo.push(kids[i]);
    return true;
  }

  /** Advances to the next component that is an instance of c. */
  public boolean next(Class<?> c)
  {
    while (next()) if (c.isInstance(current)) return true;
    return false;
  }

  public BComponent get() { return current; }

  public void close() { todo.clear(); current = null; }
}
