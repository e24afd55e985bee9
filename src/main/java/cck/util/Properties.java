package cck.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The program's settings. Defaults are read from /cck.properties on the class path; a system
 * property of the same name overrides one. Whole numbers are returned as Integer, "true" and
 * "false" as Boolean, anything else as String.
 */
public class Properties {
  private static final HashMap values = new HashMap();
  private static final ArrayList observers = new ArrayList();

  static {
    java.util.Properties defaults = new java.util.Properties();

    try {
      InputStream in = Properties.class.getResourceAsStream("/cck.properties");
      if(in != null) {
        defaults.load(in);
        in.close();
      }
    } catch(java.io.IOException e) {
      System.err.println("Could not read /cck.properties: " + e);
    }

    for(Iterator it = defaults.keySet().iterator(); it.hasNext(); ) {
      String key = (String)it.next();
      values.put(key, convert(System.getProperty(key, defaults.getProperty(key))));
    }
  }

  private static Object convert(String value) {
    value = value.trim();

    if(value.equals("true") || value.equals("false"))
      return Boolean.valueOf(value);

    try {
      return Integer.valueOf(value);
    } catch(NumberFormatException e) {
      return value;
    }
  }

  /**
   * @return the value of the setting, or null if there is none
   */
  public static Object getProperty(String key) {
    return values.get(key);
  }

  /**
   * Changes a setting and tells every observer.
   */
  public static void setProperty(String key, Object value) {
    values.put(key, value);

    for(Iterator it = new ArrayList(observers).iterator(); it.hasNext(); )
      ((PropertyChangeObserver)it.next()).notifyPropertyChange();
  }

  public static void addObserver(PropertyChangeObserver o) {
    observers.add(o);
  }
}
