package com.honeywell.honbacnethelper.util;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraAction(
  name = "deleteEntry",
  parameterType = "BInteger",
  defaultValue = "BInteger.make(\"1\")"
)
public class BHonBacnetArray extends BBacnetArray
{ 

  /**
   * The action takes a 1-based index, matching elementName, which names index 0 "element1".
   */
  public static final Action deleteEntry = newAction(0, BInteger.make("1"), null);
  public void deleteEntry(BInteger parameter) { invoke(deleteEntry, parameter, null); }

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BHonBacnetArray.class);

  public static final String REMOVED_STRING = "RemovedOnReindex";
  public static final String ADDED_STRING = "AddedOnReindex";

  public BHonBacnetArray(Type type) {
    super(type);
  }

  /**
   * Constructor.
   */
  public BHonBacnetArray() {}

  /**
   * Delete a given entry from Array.
   */
  public void doDeleteEntry(BInteger index)
  {
    // Fixed-size arrays are left unchanged, and the parent is not notified.
    if (getFixedSize()) {
      return;
    }

    // Removes the slot, then closes the gap before shrinking the size, so the last index still
    // names a live element.
    remove(elementName(index.getInt()));
    reIndexArray();


    // One element was removed, so the size drops by exactly one; a name that is absent throws in
    // remove above, before the size is reduced.
    setSize(getSize() - 1);


    // notify the parent that this array changed
    getParent().asComponent().changed(getPropertyInParent(), null);
  }

  /**
   * Remove all entries from Array.
   */
  public void removeAllElements() {
    // The size is read once before the loop, because the loop removes slots by name.
    int siz = getSize();


    for (int ndx = 0; ndx < siz; ndx++) {
      remove(elementName(ndx));
    }



    setSize(0);

    // notify the parent that this array changed
    getParent().asComponent().changed(getPropertyInParent(), null);
  } 

  /**
   * Get the element name given an index.  
   */
  @Override
  protected String elementName(int ndx) { return  "element" + (ndx + 1); }

  /**
   * Reset the index numbers to incremental order from small to large with no "gap"
   */
  protected void reIndexArray()
  {
    if (getFixedSize()) {
      return;
    }

    int siz = getSize();

    // Starting at 1 lets ndx-1 name the slot the next element moves into. For example, with
    // element1 removed, ndx=1 finds element2 empty? No: getElement(1) reads "element2", which is
    // moved to "element1".
    for (int ndx = 1; ndx < siz; ndx++) // intentionally start at 1
    {
      BValue elem = getElement(ndx);
      if (elem == null)
      { 
        int i;    	  
        // find the first valid element in the array
        for (i = ndx; elem == null && i < siz; i++, elem = getElement(i)) { } // loop
        // i is the next valid index so i - 1 is that index minus 1
        remove(elementName(i-1));
        // The found element goes to the first empty name, so elements keep their order with no
        // gaps.
        add(elementName(ndx-1), elem);
      }
    }
  }

  /**
   * removedSize entries are assumed already gone; only the first existingSize - removedSize
   * positions are refilled.
   */
  public void reIndexArrayOnMultipleEntresRemove(int removedSize) 
  {
    if (getFixedSize()) 
    {
      return;
    }
    int index;
    int existingSize = getSize();

    // Example: existingSize 5 and removedSize 2 give newSize 3, so positions element1 to element3
    // get filled.
    int newSize = (existingSize) - removedSize; 		
    for (int i = 0; i < newSize; i++) {
    	//added +1 because every index in backend is starting from 0 to n.
        // whereas in UI we are getting index 1 to n+1 
    	BValue existingElem = getElement(i+1);
      // The search for a filler element starts at the empty position itself.
      index = i;
      updateIndexesOfAvailableItems(existingSize, index, i, existingElem);
              
    }
  }
  /**
   * Moves the next non-null element after position i into element(i+1). It moves only components,
   * and only when the target slot is still empty.
   */
  private void updateIndexesOfAvailableItems(int existingSize, int index, int i, BValue existingElem) {
  // loop till we find an element for position i or run past the existing size
    while (null == existingElem && index < existingSize) {
    	// Each pass looks one slot further; the loop ends when an element is found or index
    	// reaches existingSize.
    	index++;
    	int elementToBeRemoved =index;
      // get element next to empty space and shift it to next location
      if (null == getElement(elementToBeRemoved+1)) {//because if there is an empty space at next place of elementToBeRemoved 
      //then we don't need to shift again anything and continue with loop
        continue;
      }else {
    	existingElem = getElement(elementToBeRemoved+1);
        // to avoid component add error as well as we don't want to unnecessary swap 
        // the values which are already available on the proper place
        if (null != existingElem && null == getElement(i+1) && 
        		existingElem instanceof BComponent 
        	&& get(elementName(elementToBeRemoved)) instanceof BComponent) {
          
          // mark the removed element so its change handling runs
          ((BComponent)get(elementName(elementToBeRemoved))).add(REMOVED_STRING, BString.make(REMOVED_STRING));
          // The marker is added before removal so that the removed component carries it into its
          // change handling.
          remove(elementName(elementToBeRemoved));
          
          // adding 'AddedOnReindex' to force on changed to run
          ((BComponent)existingElem).add(ADDED_STRING, BString.make(ADDED_STRING));
          // elementName(i) names position i+1 in 1-based terms, the empty slot checked above.
          add(elementName(i), existingElem);                          
        }              	
      }
    }
  }

}
