package cck.beans;

import java.util.Comparator;
import java.util.TreeSet;

class SizeLimitedSortedSet extends TreeSet {
  private final int maxSize;

  public boolean add(Object o) {
    // A full set evicts its greatest element to make room for o, unless o is listed already.
    if(size() >= maxSize && !contains(o))
      remove(last());
    
    return super.add(o);
  }

  SizeLimitedSortedSet(int size, Comparator comp) {
    super(comp);

    this.maxSize = size;

    init(comp);
  }

  private final void init(final Comparator comp) {}
}
