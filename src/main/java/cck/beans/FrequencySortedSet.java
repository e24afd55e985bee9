package cck.beans;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

class FrequencySortedSet extends TreeSet {
  private final HashMap map;
  private final int maxSize;

  /**
   * The first add stores a count of 0, and each later add of the same element adds one.
   */
  public boolean add(Object o) {
    if((o != null) && !o.equals("")) {
      KnownClasses.Int x = (KnownClasses.Int)map.get(o);
      // Asked before the count changes, while the order still matches the counts. A new o is not
      // looked up, as the comparator would give it a count.
      boolean listed = (x != null) && contains(o);
      
      if(x == null) {
	map.put(o, x = new KnownClasses.Int());
      } else
	x.val++;
      
      // When full, the lowest-ranked element and its count are dropped before o is added, unless
      // o is listed already. An o that ranks after it is left out, keeping its count.
      if(size() >= maxSize && !listed) {
	if(comparator().compare(o, last()) > 0)
	  return false;

	map.remove(last());
	
	remove(last());
      }

      // A TreeSet keeps positions from insertion time. After a count changes, every element is
      // re-inserted through super.add so the order follows the new counts without counting again.
      HashSet elements = new HashSet(this); // retrieve elements
      elements.add(o); // add new element to set

      // re-insert all elements so the order reflects the updated counts
      clear();
      for(Iterator i = elements.iterator(); i.hasNext(); )
	super.add(i.next());
      
      return true;
    } else
      return false;
  }

  FrequencySortedSet(HashMap map, int size, Comparator c) {
    super(c);

    this.map = map;
    this.maxSize = size;
  }
}
