/*
 * Describes Range to JavaBeans introspection: a bean descriptor, four properties
 * (componentOrientation, label, labelText, sliderValue), the static main method, no event sets,
 * and the superclass's bean info as additional info. Each descriptor builder first asks for an
 * accessor by its exact signature and falls back to findMethod by name and parameter count. If the
 * descriptor cannot be built from those methods, it falls back to one built from the bean class by
 * naming convention. Class objects are loaded on first use through classForName and cached in
 * static fields. labelText and sliderValue are marked bound, matching the property changes Range
 * fires under those names.
 */
package cck.beans;

import java.awt.ComponentOrientation;
import java.lang.Class;
import java.beans.BeanDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for Range, describing its properties and its main method.
 */
public class RangeBeanInfo extends SimpleBeanInfo {

	/**
	 * Each of these is null until first needed and then holds the Class that classForName
	 * returned.
	 */
	private static java.lang.Class componentOrientationClass;
	private static java.lang.Class rangeClass;
	private static java.lang.Class stringClass;
	private static java.lang.Class stringArrayClass;

	/**
	 * Code to override default ComponentOrientation
	 */
	public java.beans.PropertyDescriptor componentOrientationPropertyDescriptor() {
		java.beans.PropertyDescriptor desc = null;
		try {
			try {
				java.lang.reflect.Method getter = null;
				java.lang.reflect.Method setter = null;
				try {
					java.lang.Class[] getterParams = new java.lang.Class[0];
					getter = getBeanClass().getMethod("getComponentOrientation", getterParams);
				} catch (java.lang.Throwable exc) {
					handleException(exc);
					getter = findMethod(getBeanClass(), "getComponentOrientation", 0);
				}
				try {
					java.lang.Class[] setterParams = new java.lang.Class[1];
					// Loaded once and kept in componentOrientationClass; later calls reuse it.
					setterParams[0] = (componentOrientationClass != null) ? componentOrientationClass : (componentOrientationClass = classForName("java.awt.ComponentOrientation"));
					setter = getBeanClass().getMethod("setComponentOrientation", setterParams);
				} catch (java.lang.Throwable exc) {
					handleException(exc);
					setter = findMethod(getBeanClass(), "setComponentOrientation", 1);
				}
				// If a lookup failed both ways, that accessor is null here; a null setter makes
				// the property read-only.
				desc = new java.beans.PropertyDescriptor("componentOrientation", getter, setter);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
				// This constructor finds the accessors by naming convention on the bean class
				// (is/get and set followed by the capitalised name).
				desc = new java.beans.PropertyDescriptor("componentOrientation", getBeanClass());
			}
			// The entries come in groups of three: the name shown in an editor, the constant
			// itself, and the Java source text for that constant. Three orientations give nine
			// entries.
			desc.setValue("enumerationValues",
			              new Object[] { 
			                             "UNKNOWN",
			                             ComponentOrientation.UNKNOWN,
			                             "java.awt.ComponentOrientation.UNKNOWN",
			                             "LEFT_TO_RIGHT",
			                             ComponentOrientation.LEFT_TO_RIGHT,
			                             "java.awt.ComponentOrientation.LEFT_TO_RIGHT",
			                             "RIGHT_TO_LEFT",
			                             ComponentOrientation.RIGHT_TO_LEFT,
			                             "java.awt.ComponentOrientation.RIGHT_TO_LEFT",
			              });
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
		return desc;
	}

	/**
	 * Finds a public method by name and parameter count, or null if there is none.
	 */
	public static java.lang.reflect.Method findMethod(java.lang.Class beanClass, String methodName, int args) {
		try {
			// getMethods covers only public methods, inherited ones included. Its order is not
			// fixed, so when several methods share a name and parameter count, which one is
			// returned is not defined.
			java.lang.reflect.Method methodList[] = beanClass.getMethods();
			for (int i = 0; i < methodList.length; i++) {
				java.lang.reflect.Method method = methodList[i];
				// Only the number of parameters is compared, not their types.
				if ((method.getParameterTypes().length == args) && (method.getName().equals(methodName)))
					return method;
			}
			return null;
		} catch (Throwable exception) {
			// Any failure while listing methods is reported as null, the same as no match.
			return null;
		}
	}

	/**
	 * Returns the bean info of the superclass, if available.
	 */
	public java.beans.BeanInfo[] getAdditionalBeanInfo() {
		java.beans.BeanInfo additionalBeanInfo[] = null;
		java.beans.BeanInfo superBeanInfo = null;
		java.lang.Class superClass = null;
		try {
			// A null bean descriptor makes this throw; the exception is caught and the result is
			// null.
			superClass = this.getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable e) {
			return null;
		}
		try {
			// An IntrospectionException leaves superBeanInfo null, so the method then returns null
			// rather than an empty array.
			superBeanInfo = java.beans.Introspector.getBeanInfo(superClass);
		} catch (java.beans.IntrospectionException e) {
		}
		if (superBeanInfo != null) {
			additionalBeanInfo = new java.beans.BeanInfo[1];
			additionalBeanInfo[0] = superBeanInfo;
		} else {
			additionalBeanInfo = null;
		}

		return additionalBeanInfo;
	}

	public static java.lang.Class getBeanClass() {
		// Loads Range by name the first time and caches it in rangeClass. A missing class surfaces
		// as NoClassDefFoundError from classForName.
		return (rangeClass != null) ? rangeClass : (rangeClass = classForName("cck.beans.Range"));
	}

	public static String getBeanClassName() {
		return "cck.beans.Range";
	}

	/**
	 * Gets the bean descriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor beanDescriptor = null;
		try {
			// The same cached lookup as getBeanClass. Any failure is caught and leaves the
			// descriptor null.
			beanDescriptor = new BeanDescriptor((rangeClass != null) ? rangeClass : (rangeClass = classForName("cck.beans.Range")));
		} catch (Throwable e) {
		}
		return beanDescriptor;
	}

	/**
	 * Gets the event set descriptors (there are none)
	 */
	public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// An empty array, unlike null, tells the Introspector that there are no event sets
			// instead of letting it find them by reflection.
			java.beans.EventSetDescriptor eventSets[] = new java.beans.EventSetDescriptor[0];
			return eventSets;
		} catch (java.lang.Throwable exc) {
			handleException(exc);
			return null;
		}
	}

	/**
	 * Gets the descriptors of the Range methods
	 */
	public java.beans.MethodDescriptor[] getMethodDescriptors() {
		try {
			// Only main is listed, so no other Range method is described to bean tools through
			// this array.
			java.beans.MethodDescriptor methods[] = {
				main_javalangString__MethodDescriptor(),};

			return methods;
		} catch (java.lang.Throwable exc) {
			handleException(exc);
			return null;
		}
	}

	/**
	 * Gets the descriptors of the range properties
	 */
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Each builder catches its own failures, so this array always has four slots, though a
			// slot may hold null.
			java.beans.PropertyDescriptor properties[] = {
				// Default ComponentOrientation
				componentOrientationPropertyDescriptor(),
				// Create PropertyDescriptor for label
				labelPropertyDescriptor(),
				// Create PropertyDescriptor for labelText
				labelTextPropertyDescriptor(),
				// Create PropertyDescriptor for sliderValue
				sliderValuePropertyDescriptor(),};

			return properties;
		} catch (java.lang.Throwable exc) {
			handleException(exc);
			return null;
		}
	}

	private void handleException(Throwable e) {
	}

	/**
	 * Create PropertyDescriptor for Label
	 */
	public java.beans.PropertyDescriptor labelPropertyDescriptor() {
		java.beans.PropertyDescriptor property = null;
		try {
			try {
				java.lang.reflect.Method getter = null;
				java.lang.reflect.Method setter = null;
				try {
					java.lang.Class[] getterParams = new java.lang.Class[0];
					getter = getBeanClass().getMethod("getLabel", getterParams);
				} catch (java.lang.Throwable exc) {
					handleException(exc);
					getter = findMethod(getBeanClass(), "getLabel", 0);
				}
				// The setter is never looked up, so label is read-only for bean tools.
				property = new java.beans.PropertyDescriptor("label", getter, setter);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
				property = new java.beans.PropertyDescriptor("label", getBeanClass());
			}
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
		return property;
	}

	/**
	 * Create PropertyDescriptor for LabelText
	 */
	public java.beans.PropertyDescriptor labelTextPropertyDescriptor() {
		java.beans.PropertyDescriptor property = null;
		try {
			try {
				java.lang.reflect.Method getter = null;
				java.lang.reflect.Method setter = null;
				try {
					java.lang.Class[] getterParams = new java.lang.Class[0];
					getter = getBeanClass().getMethod("getLabelText", getterParams);
				} catch (java.lang.Throwable exc) {
					handleException(exc);
					getter = findMethod(getBeanClass(), "getLabelText", 0);
				}
				try {
					java.lang.Class[] setterParams = new java.lang.Class[1];
					setterParams[0] = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
					setter = getBeanClass().getMethod("setLabelText", setterParams);
				} catch (java.lang.Throwable exc) {
					handleException(exc);
					setter = findMethod(getBeanClass(), "setLabelText", 1);
				}
				property = new java.beans.PropertyDescriptor("labelText", getter, setter);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
				property = new java.beans.PropertyDescriptor("labelText", getBeanClass());
			}
			// Marked bound because Range fires "labelText" whenever its label's text changes after
			// its listeners are attached.
			property.setBound(true);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
		return property;
	}

	public MethodDescriptor main_javalangString__MethodDescriptor() {
		MethodDescriptor desc = null;
		try {
			java.lang.reflect.Method method = null;
			try {
				Class[] argList = new java.lang.Class[1];
				// This is the binary name of String[], the form Class.forName takes for array
				// types.
				argList[0] = (stringArrayClass != null) ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;"));
				method = getBeanClass().getMethod("main", argList);
			} catch (java.lang.Throwable exc1) {
				handleException(exc1);
				method = findMethod(getBeanClass(), "main", 1);
			}
			try {
				ParameterDescriptor[] paramDescription = new ParameterDescriptor[1];
				// One descriptor for main's single parameter: "arg1" is its programmatic name and
				// "args" is what a tool displays.
				paramDescription[0] = new ParameterDescriptor();
				paramDescription[0].setName("arg1");
				paramDescription[0].setDisplayName("args");
				desc = new MethodDescriptor(method, paramDescription);
			} catch (java.lang.Throwable exc1) {
				handleException(exc1);
				desc = new MethodDescriptor(method);
			}
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
		return desc;
	}

	/**
	 * Create PropertyDescriptor for SliderValue
	 */
	public java.beans.PropertyDescriptor sliderValuePropertyDescriptor() {
		java.beans.PropertyDescriptor property = null;
		try {
			try {
				java.lang.reflect.Method getter = null;
				java.lang.reflect.Method setter = null;
				try {
					java.lang.Class[] getterParams = new java.lang.Class[0];
					getter = getBeanClass().getMethod("getSliderValue", getterParams);
				} catch (java.lang.Throwable exc) {
					handleException(exc);
					getter = findMethod(getBeanClass(), "getSliderValue", 0);
				}
				try {
					java.lang.Class[] setterParams = new java.lang.Class[1];
					// A primitive type cannot be loaded by name with Class.forName, so int.class
					// is used directly and needs no cache field.
					setterParams[0] = int.class;
					setter = getBeanClass().getMethod("setSliderValue", setterParams);
				} catch (java.lang.Throwable exc) {
					handleException(exc);
					setter = findMethod(getBeanClass(), "setSliderValue", 1);
				}
				property = new java.beans.PropertyDescriptor("sliderValue", getter, setter);
			} catch (java.lang.Throwable exc) {
				handleException(exc);
				property = new java.beans.PropertyDescriptor("sliderValue", getBeanClass());
			}
			// Bound because Range republishes each slider move as a "sliderValue" property change.
			property.setBound(true);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
		return property;
	}

	static java.lang.Class classForName(String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error, so callers need no throws clause. The
			// descriptor builders catch it as a Throwable.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
