// Stand-in for the host's javax.baja.sys.RelationKnob (host API not available here).
package javax.baja.sys;

import javax.baja.naming.BOrd;

/** The endpoint side of a relation: names the component that holds the relation. */
public class RelationKnob
{
  private final BComponent owner;
  private final BRelation relation;

  RelationKnob(BComponent owner, BRelation relation) { this.owner = owner; this.relation = relation; }

  public BComponent getEndpointComponent() { return owner; }

  public BOrd getRelationOrd() { return owner.getHandleOrd(); }

  public BRelation getRelation() { return relation; }
}
