package cck.beans;

import java.util.Comparator;
import java.util.TreeSet;

class SizeLimitedSortedSet extends TreeSet {
  private final int maxSize;

  public boolean add(Object o) {
    // Evicts the greatest element even when o is already present. Full {a,b,c} with limit 3,
    // adding b leaves {a,b}.
    if(size() >= maxSize)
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
