package cck.util;

/**
 * Told by Properties whenever a setting changes.
 */
public interface PropertyChangeObserver {
  public void notifyPropertyChange();
}
