/*
 * Supplies JavaBeans introspection metadata for the class loaded by the name "cck.gui.FindDialog":
 * builder tools call getPropertyDescriptors, getMethodDescriptors, getEventSetDescriptors,
 * getBeanDescriptor and getAdditionalBeanInfo. Each descriptor method first asks for the accessor
 * by exact signature, then falls back to findMethod, which matches only name and parameter count,
 * and finally to the name-only PropertyDescriptor constructor. Every failure goes to
 * handleException, which discards it, so a descriptor can come back null. The bean class is loaded
 * lazily and cached in a static field that getBeanClass and getBeanDescriptor share.
 */
package cck.gui;

import java.awt.ComponentOrientation;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class FindDialogBeanInfo extends SimpleBeanInfo {

	/**
	 * Builds the boolean read/write caseSelected property in three steps. If both exact lookups
	 * find nothing, findMethod supplies whatever public method has the right name and arity. If
	 * the PropertyDescriptor constructor still throws, the (name, class) constructor looks up the
	 * conventional accessors itself. If that also throws, the outer catch leaves desc null.
	 */
	public PropertyDescriptor caseSelectedPropertyDescriptor() {
		PropertyDescriptor desc = null;
		try {
			try {
				Method getter;
				Method setter;
				Object parms[] = null;
				try {
					Class getParms[] = new Class[] { };
					getter = getBeanClass().getMethod("getCaseSelected", getParms);
				} catch(Throwable t) {
					handleException(t);
					getter = findMethod(getBeanClass(), "getCaseSelected", 0);
				}
				try {
					Class setParms[] = new Class[] { boolean.class };
					setter = getBeanClass().getMethod("setCaseSelected", setParms);
				} catch (Throwable t) {
					handleException(t);
					setter = findMethod(getBeanClass(), "setCaseSelected", 1);
				}
				desc = new PropertyDescriptor("caseSelected", getter, setter);
			} catch(Throwable t) {
				handleException(t);
				desc = new PropertyDescriptor("caseSelected", getBeanClass());
			}
		} catch(Throwable t) {
			handleException(t);
		}
		return desc;
	}
	/**
	 * Caches the parameter type for setComponentOrientation once it has been loaded at its first
	 * use.
	 */
	static private Class componentOrientationClass;
	public PropertyDescriptor componentOrientationPropertyDescriptor() {
		PropertyDescriptor desc = null;
		try {
			try {
				Method getter;
				Method setter;
				Object parms[] = null;
				try {
					Class getParms[] = new Class[] { };
					getter = getBeanClass().getMethod("getComponentOrientation", getParms);
				} catch(Throwable t) {
					handleException(t);
					getter = findMethod(getBeanClass(), "getComponentOrientation", 0);
				}
				try {
					// If loadClass raises NoClassDefFoundError, it is caught just below, and the
					// setter is then found by name and one parameter.
					Class setParms[] = new Class[] { componentOrientationClass != null ? componentOrientationClass : (componentOrientationClass = loadClass("java.awt.ComponentOrientation")) };
					setter = getBeanClass().getMethod("setComponentOrientation", setParms);
				} catch (Throwable t) {
					handleException(t);
					setter = findMethod(getBeanClass(), "setComponentOrientation", 1);
				}
				desc = new PropertyDescriptor("componentOrientation", getter, setter);
			} catch(Throwable t) {
				handleException(t);
				desc = new PropertyDescriptor("componentOrientation", getBeanClass());
			}
			// The array is read in groups of three: a label, the constant, and the source
			// expression that produces it. For example, "LEFT_TO_RIGHT" maps to
			// ComponentOrientation.LEFT_TO_RIGHT. desc is non-null here, because a throwing
			// constructor skips straight to the outer catch.
			desc.setValue("enumerationValues", new Object[] { "UNKNOWN", ComponentOrientation.UNKNOWN, "java.awt.ComponentOrientation.UNKNOWN", "LEFT_TO_RIGHT", ComponentOrientation.LEFT_TO_RIGHT, "java.awt.ComponentOrientation.LEFT_TO_RIGHT", "RIGHT_TO_LEFT", ComponentOrientation.RIGHT_TO_LEFT, "java.awt.ComponentOrientation.RIGHT_TO_LEFT" });
		} catch(Throwable t) {
			handleException(t);
		}
		return desc;
	}
	/**
	 * Follows the same lookup and fallback chain as caseSelectedPropertyDescriptor, for the
	 * downSelected flag.
	 */
	public PropertyDescriptor downSelectedPropertyDescriptor() {
		PropertyDescriptor desc = null;
		try {
			try {
				Method getter;
				Method setter;
				Object parms[] = null;
				try {
					Class getParms[] = new Class[] { };
					getter = getBeanClass().getMethod("getDownSelected", getParms);
				} catch(Throwable t) {
					handleException(t);
					getter = findMethod(getBeanClass(), "getDownSelected", 0);
				}
				try {
					Class setParms[] = new Class[] { boolean.class };
					setter = getBeanClass().getMethod("setDownSelected", setParms);
				} catch (Throwable t) {
					handleException(t);
					setter = findMethod(getBeanClass(), "setDownSelected", 1);
				}
				desc = new PropertyDescriptor("downSelected", getter, setter);
			} catch(Throwable t) {
				handleException(t);
				desc = new PropertyDescriptor("downSelected", getBeanClass());
			}
		} catch(Throwable t) {
			handleException(t);
		}
		return desc;
	}
	/**
	 * Scans the public methods, including inherited ones, and returns the first whose arity and
	 * name both match. Because getMethods has no defined order, same-arity overloads give no fixed
	 * winner. Both no match and any throwable, such as a null targetClass, give null.
	 */
	public static Method findMethod(Class targetClass, String methodName, int parmCount) {
		try {
			Method methods[] = targetClass.getMethods();
			for(int i=0;i<methods.length;i++) {
				Method method = methods[i];
				int x = method.getParameterTypes().length;
				if(parmCount == x) {
					String name = method.getName();
					if(name.equals(methodName)) {
						return method;
					}
				}
			}
			return null;
		} catch(Throwable e) {
			return null;
		}
	}
	/**
	 * Hands the superclass's BeanInfo to the Introspector so that inherited properties and methods
	 * are merged in. It returns null when the bean descriptor is unavailable, because the
	 * NullPointerException is caught, or when introspection of the superclass fails.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		Class superClass = null;
		BeanInfo bi = null;
		try {
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch(Throwable t) {
			return null;
		}
		try {
			bi = Introspector.getBeanInfo(superClass);
		} catch(IntrospectionException ie) {
		}
		if(bi != null) {
			return new BeanInfo[] { bi };
		}
		return null;
	}
	/**
	 * Loads the class on first call and caches it in findDialogClass. A missing class throws
	 * NoClassDefFoundError to the caller, and the descriptor methods' catch blocks absorb it.
	 */
	public static Class getBeanClass() {
		return (findDialogClass != null) ? findDialogClass : (findDialogClass = loadClass("cck.gui.FindDialog"));
	}
	public static String getBeanClassName() {
		return "cck.gui.FindDialog";
	}
	static private Class findDialogClass;
	/**
	 * Shares the findDialogClass cache with getBeanClass, and returns null instead of throwing if
	 * the class cannot be loaded.
	 */
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor desc = null;
		try {
			desc = new BeanDescriptor(findDialogClass != null ? findDialogClass : (findDialogClass = loadClass("cck.gui.FindDialog")));
		} catch(Throwable t) {
		}
		return desc;
	}
	/**
	 * An empty array advertises no event sets at all.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			return new EventSetDescriptor[] {
			};
		} catch(Throwable t) {
			handleException(t);
			return null;
		}
	}
	/**
	 * Only getWhat and main are published as methods. An entry is null if its lookup failed.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			return new MethodDescriptor[] {
				getWhatMethodDescriptor(),
				main_javalangString__MethodDescriptor()
			};
		} catch(Throwable t) {
			handleException(t);
			return null;
		}
	}
	/**
	 * Lists the six properties in alphabetical order by name. Any entry whose construction failed
	 * is null.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			return new PropertyDescriptor[] {
				caseSelectedPropertyDescriptor(),
				componentOrientationPropertyDescriptor(),
				downSelectedPropertyDescriptor(),
				upSelectedPropertyDescriptor(),
				whatPropertyDescriptor(),
				wholeSelectedPropertyDescriptor()
			};
		} catch(Throwable t) {
			handleException(t);
			return null;
		}
	}
	/**
	 * Publishes getWhat as a method that takes no parameters. If the descriptor built with an
	 * empty parameter list fails, a plain MethodDescriptor is built instead.
	 */
	public MethodDescriptor getWhatMethodDescriptor() {
		MethodDescriptor desc = null;
		try {
			Method method;
			Object parms[] = null;
			try {
				Class methodParms[] = new Class[] {};
				method = getBeanClass().getMethod("getWhat", methodParms);
			} catch(Throwable t) {
				handleException(t);
				method = findMethod(getBeanClass(), "getWhat", 0);
			}
			try {
				ParameterDescriptor parmDescriptors[] = new ParameterDescriptor[] { };
				desc = new MethodDescriptor(method, parmDescriptors);
			} catch(Throwable t) {
				handleException(t);
				desc = new MethodDescriptor(method);
			}
		} catch(Throwable t) {
			handleException(t);
		}
		return desc;
	}
	/**
	 * Discards every throwable it is given, so each fallback path proceeds without any record of
	 * the earlier failure.
	 */
	private void handleException(Throwable t) {
	}
	/**
	 * Describes the static main(String[]) entry point, labelling its one parameter with the name
	 * "arg1" and the display name "args".
	 */
	public MethodDescriptor main_javalangString__MethodDescriptor() {
		MethodDescriptor desc = null;
		try {
			Method method;
			Object parms[] = null;
			try {
				Class methodParms[] = new Class[] {
					new String[] { }.getClass()
				};
				method = getBeanClass().getMethod("main", methodParms);
			} catch(Throwable t) {
				handleException(t);
				method = findMethod(getBeanClass(), "main", 1);
			}
			try {
				ParameterDescriptor parmDescriptors[] = new ParameterDescriptor[] {
					new ParameterDescriptor()
				};
				parmDescriptors[0].setName("arg1");
				parmDescriptors[0].setDisplayName("args");
				desc = new MethodDescriptor(method, parmDescriptors);
			} catch(Throwable t) {
				handleException(t);
				desc = new MethodDescriptor(method);
			}
		} catch(Throwable t) {
			handleException(t);
		}
		return desc;
	}
	/**
	 * Follows the same lookup and fallback chain as caseSelectedPropertyDescriptor, for the
	 * upSelected flag.
	 */
	public PropertyDescriptor upSelectedPropertyDescriptor() {
		PropertyDescriptor desc = null;
		try {
			try {
				Method getter;
				Method setter;
				Object parms[] = null;
				try {
					Class getParms[] = new Class[] { };
					getter = getBeanClass().getMethod("getUpSelected", getParms);
				} catch(Throwable t) {
					handleException(t);
					getter = findMethod(getBeanClass(), "getUpSelected", 0);
				}
				try {
					Class setParms[] = new Class[] { boolean.class };
					setter = getBeanClass().getMethod("setUpSelected", setParms);
				} catch (Throwable t) {
					handleException(t);
					setter = findMethod(getBeanClass(), "setUpSelected", 1);
				}
				desc = new PropertyDescriptor("upSelected", getter, setter);
			} catch(Throwable t) {
				handleException(t);
				desc = new PropertyDescriptor("upSelected", getBeanClass());
			}
		} catch(Throwable t) {
			handleException(t);
		}
		return desc;
	}
	/**
	 * Only the getter is resolved here. The fallback at the (name, class) constructor would also
	 * need a setWhat method, so if it runs and fails, desc stays null.
	 */
	public PropertyDescriptor whatPropertyDescriptor() {
		PropertyDescriptor desc = null;
		try {
			try {
				Method getter;
				Method setter;
				Object parms[] = null;
				try {
					Class getParms[] = new Class[] { };
					getter = getBeanClass().getMethod("getWhat", getParms);
				} catch(Throwable t) {
					handleException(t);
					getter = findMethod(getBeanClass(), "getWhat", 0);
				}
				// read-only property: no setter
				setter = null;
				desc = new PropertyDescriptor("what", getter, setter);
			} catch(Throwable t) {
				handleException(t);
				desc = new PropertyDescriptor("what", getBeanClass());
			}
		} catch(Throwable t) {
			handleException(t);
		}
		return desc;
	}
	/**
	 * Follows the same lookup and fallback chain as caseSelectedPropertyDescriptor, for the
	 * wholeSelected flag.
	 */
	public PropertyDescriptor wholeSelectedPropertyDescriptor() {
		PropertyDescriptor desc = null;
		try {
			try {
				Method getter;
				Method setter;
				Object parms[] = null;
				try {
					Class getParms[] = new Class[] { };
					getter = getBeanClass().getMethod("getWholeSelected", getParms);
				} catch(Throwable t) {
					handleException(t);
					getter = findMethod(getBeanClass(), "getWholeSelected", 0);
				}
				try {
					Class setParms[] = new Class[] { boolean.class };
					setter = getBeanClass().getMethod("setWholeSelected", setParms);
				} catch (Throwable t) {
					handleException(t);
					setter = findMethod(getBeanClass(), "setWholeSelected", 1);
				}
				desc = new PropertyDescriptor("wholeSelected", getter, setter);
			} catch(Throwable t) {
				handleException(t);
				desc = new PropertyDescriptor("wholeSelected", getBeanClass());
			}
		} catch(Throwable t) {
			handleException(t);
		}
		return desc;
	}
	// Loads a class by name; a missing class is reported as a linkage error
	static Class loadClass(String name) {
		try {
			// Resolves the name through the loader of this class and initializes the loaded class.
			Class c = Class.forName(name);
			return c;
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
