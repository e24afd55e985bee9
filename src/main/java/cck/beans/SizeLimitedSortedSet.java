package cck.beans;

import java.util.Comparator;
import java.util.TreeSet;

class SizeLimitedSortedSet extends TreeSet {
  private final int maxSize;

  public boolean add(Object o) {
    // A full set keeps its least elements: it evicts its greatest to make room for a new o that
    // comes before it, and leaves out an o that comes after it.
    if(size() >= maxSize && !contains(o)) {
      if(comparator().compare(o, last()) > 0)
        return false;
      remove(last());
    }
    
    return super.add(o);
  }

  SizeLimitedSortedSet(int size, Comparator comp) {
    super(comp);

    this.maxSize = size;
  }
}
