/*
 * Describes the cck.beans.VariableRange bean to the JavaBeans Introspector: five properties, one
 * method, no event sets, and the superclass's BeanInfo as additional info. Each descriptor builder
 * resolves accessors in three stages. It first tries an exact getMethod lookup, then findMethod by
 * name and parameter count, then the name-only PropertyDescriptor constructor, which introspects
 * the class itself. handleException has an empty body, so every caught Throwable moves on to the
 * next stage, and a builder that fails at every stage returns null instead of throwing. The bean
 * class and two argument classes are resolved lazily through classForName and cached in static
 * fields shared by all instances.
 */
package cck.beans;

import java.awt.ComponentOrientation;
import java.lang.Class;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class VariableRangeBeanInfo extends SimpleBeanInfo { 
	// Bean descriptor 
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor descriptor = null;
		try {
			// Resolves the bean class through the same cache as getBeanClass; if resolution
			// throws, the descriptor stays null and getAdditionalBeanInfo later returns null.
			descriptor = new BeanDescriptor(variableRangeClass != null ? variableRangeClass : (variableRangeClass = classForName("cck.beans.VariableRange") )); 
		}
		catch (Throwable th) {
		}
		return descriptor;
	}

	// Property accessors 
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Each builder catches its own failures, so a property that cannot be described
			// becomes a null element here rather than an exception.
			return new PropertyDescriptor[] {componentOrientationPropertyDescriptor(), fromPropertyDescriptor(), fromSliderValuePropertyDescriptor(), toPropertyDescriptor(), toSliderValuePropertyDescriptor()}; 
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	public PropertyDescriptor componentOrientationPropertyDescriptor() {
		PropertyDescriptor descriptor = null;
		try {
			try {
				java.lang.reflect.Method getter = null;
				try {
					// Exact lookup with no parameters; getMethod sees only public methods,
					// inherited ones included.
					getter = getBeanClass().getMethod("getComponentOrientation", new Class[0]); 
				}
				catch (Throwable th) {
					handleException(th);
					// Fallback matches only name and parameter count and gives null when nothing
					// matches.
					getter = findMethod(getBeanClass(), "getComponentOrientation", 0); 
				}
				java.lang.reflect.Method setter = null;
				try {
					// The setter must take exactly a java.awt.ComponentOrientation; that class is
					// cached in componentOrientationClass after the first lookup.
					setter = getBeanClass().getMethod("setComponentOrientation", new Class[] {componentOrientationClass != null ? componentOrientationClass : (componentOrientationClass = classForName("java.awt.ComponentOrientation") ) }); 
				}
				catch (Throwable th) {
					handleException(th);
					setter = findMethod(getBeanClass(), "setComponentOrientation", 1); 
				}
				descriptor = new PropertyDescriptor("componentOrientation", getter, setter);
			}
			catch (Throwable th) {
				handleException(th);
				// Reached only if the three-argument constructor throws; this constructor finds
				// getComponentOrientation and setComponentOrientation by naming convention on its
				// own.
				descriptor = new PropertyDescriptor("componentOrientation", getBeanClass()); 
			}
			// Values come in groups of three: a display name, the constant, and Java source text
			// that yields it, for UNKNOWN, LEFT_TO_RIGHT and RIGHT_TO_LEFT. This runs after either
			// constructor; if descriptor is still null, the call throws into the outer catch and
			// null is returned.
			descriptor.setValue("enumerationValues", new Object[] {"UNKNOWN", ComponentOrientation.UNKNOWN, "java.awt.ComponentOrientation.UNKNOWN", "LEFT_TO_RIGHT", ComponentOrientation.LEFT_TO_RIGHT, "java.awt.ComponentOrientation.LEFT_TO_RIGHT", "RIGHT_TO_LEFT", ComponentOrientation.RIGHT_TO_LEFT, "java.awt.ComponentOrientation.RIGHT_TO_LEFT"}); 
		}
		catch (Throwable th) {
			handleException(th);
		}
		return descriptor;
	}

	public PropertyDescriptor fromPropertyDescriptor() {
		PropertyDescriptor descriptor = null;
		try {
			try {
				java.lang.reflect.Method getter = null;
				try {
					getter = getBeanClass().getMethod("getFrom", new Class[0]); 
				}
				catch (Throwable th) {
					handleException(th);
					getter = findMethod(getBeanClass(), "getFrom", 0); 
				}
				java.lang.reflect.Method setter = null;
				// No setter is looked up, so from is described as read-only.
				descriptor = new PropertyDescriptor("from", getter, setter);
			}
			catch (Throwable th) {
				handleException(th);
				// This constructor expects both getFrom and setFrom; if it throws as well, the
				// outer catch leaves descriptor null.
				descriptor = new PropertyDescriptor("from", getBeanClass()); 
			}
		}
		catch (Throwable th) {
			handleException(th);
		}
		return descriptor;
	}

	public PropertyDescriptor fromSliderValuePropertyDescriptor() {
		PropertyDescriptor descriptor = null;
		try {
			try {
				java.lang.reflect.Method getter = null;
				try {
					getter = getBeanClass().getMethod("getFromSliderValue", new Class[0]); 
				}
				catch (Throwable th) {
					handleException(th);
					getter = findMethod(getBeanClass(), "getFromSliderValue", 0); 
				}
				java.lang.reflect.Method setter = null;
				try {
					// Integer.TYPE is the class of primitive int, so only setFromSliderValue(int)
					// matches here, not a version taking Integer.
					setter = getBeanClass().getMethod("setFromSliderValue", new Class[] {Integer.TYPE}); 
				}
				catch (Throwable th) {
					handleException(th);
					setter = findMethod(getBeanClass(), "setFromSliderValue", 1); 
				}
				descriptor = new PropertyDescriptor("fromSliderValue", getter, setter);
			}
			catch (Throwable th) {
				handleException(th);
				descriptor = new PropertyDescriptor("fromSliderValue", getBeanClass()); 
			}
			// Marks the property as bound, telling bean tools that changing fromSliderValue fires
			// a PropertyChangeEvent.
			descriptor.setBound(true);
		}
		catch (Throwable th) {
			handleException(th);
		}
		return descriptor;
	}

	public PropertyDescriptor toPropertyDescriptor() {
		PropertyDescriptor descriptor = null;
		try {
			try {
				java.lang.reflect.Method getter = null;
				try {
					getter = getBeanClass().getMethod("getTo", new Class[0]); 
				}
				catch (Throwable th) {
					handleException(th);
					getter = findMethod(getBeanClass(), "getTo", 0); 
				}
				java.lang.reflect.Method setter = null;
				// Like from, to gets no setter and is read-only; the fallback below would need
				// setTo as well.
				descriptor = new PropertyDescriptor("to", getter, setter);
			}
			catch (Throwable th) {
				handleException(th);
				descriptor = new PropertyDescriptor("to", getBeanClass()); 
			}
		}
		catch (Throwable th) {
			handleException(th);
		}
		return descriptor;
	}

	public PropertyDescriptor toSliderValuePropertyDescriptor() {
		PropertyDescriptor descriptor = null;
		try {
			try {
				java.lang.reflect.Method getter = null;
				try {
					getter = getBeanClass().getMethod("getToSliderValue", new Class[0]); 
				}
				catch (Throwable th) {
					handleException(th);
					getter = findMethod(getBeanClass(), "getToSliderValue", 0); 
				}
				java.lang.reflect.Method setter = null;
				try {
					setter = getBeanClass().getMethod("setToSliderValue", new Class[] {Integer.TYPE}); 
				}
				catch (Throwable th) {
					handleException(th);
					setter = findMethod(getBeanClass(), "setToSliderValue", 1); 
				}
				descriptor = new PropertyDescriptor("toSliderValue", getter, setter);
			}
			catch (Throwable th) {
				handleException(th);
				descriptor = new PropertyDescriptor("toSliderValue", getBeanClass()); 
			}
			// Bound, as for fromSliderValue.
			descriptor.setBound(true);
		}
		catch (Throwable th) {
			handleException(th);
		}
		return descriptor;
	}

	// Method descriptors 
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// Only main(String[]) is exposed as a bean method.
			return new MethodDescriptor[] {main_javalangString__MethodDescriptor()}; 
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	public MethodDescriptor main_javalangString__MethodDescriptor() {
		MethodDescriptor descriptor = null;
		try {
			java.lang.reflect.Method method = null;
			try {
				// "[Ljava.lang.String;" is the JVM name of String[], so this looks up
				// main(String[]) exactly.
				method = getBeanClass().getMethod("main", new Class[] {stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")) }); 
			}
			catch (Throwable th) {
				handleException(th);
				// Fallback takes the first public one-parameter method named main that findMethod
				// meets.
				method = findMethod(getBeanClass(), "main", 1); 
			}
			try {
				ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[1];
				parameterDescriptors[0] = new ParameterDescriptor();
				// The single parameter gets the programmatic name arg1 and the display name args.
				parameterDescriptors[0].setName("arg1"); 
				parameterDescriptors[0].setDisplayName("args"); 
				descriptor = new MethodDescriptor(method, parameterDescriptors);
			}
			catch (Throwable th) {
				handleException(th);
				// Used when the parameter descriptors could not be built, describing the method
				// without them.
				descriptor = new MethodDescriptor(method); 
			}
		}
		catch (Throwable th) {
			handleException(th);
		}
		return descriptor;
	}

	// Event set descriptors 
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// An empty array, unlike null, declares that this class lists no event sets, so the
			// Introspector does not search for listener methods by reflection.
			return new EventSetDescriptor[] {}; 
		}
		catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	// Finds a public method by name and parameter count 
	public static java.lang.reflect.Method findMethod(java.lang.Class cls, String methodName, int argCount) {
		try {
			// getMethods returns public methods, inherited ones included, in no guaranteed order,
			// so among overloads with equal parameter counts the one returned is not fixed.
			java.lang.reflect.Method methods[] = cls.getMethods();
			for (int i = 0; i < methods.length; i++) {
				java.lang.reflect.Method method = methods[i];
				// Example: findMethod(cls, "main", 1) skips a two-parameter main and returns the
				// first main taking one parameter.
				if (method.getParameterTypes().length == argCount && method.getName().equals(methodName)) { 
					return method;
				}
			}
			return null;
		}
		catch (Throwable th) {
			// Any failure, such as a null cls, also yields null.
			return null;
		}
	}

	// parent BeanInfo class serves up the additional BeanInfo 
	public BeanInfo[] getAdditionalBeanInfo() {
		java.lang.Class superClass = null;
		BeanInfo superBeanInfo = null;
		BeanInfo result[] = null;
		try {
			// Ends in the catch when getBeanDescriptor returned null because the bean class could
			// not be resolved.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		}
		catch (Throwable th) {
			return null;
		}
		try {
			// The superclass's BeanInfo, explicit or introspected, lets the Introspector merge
			// inherited features with those listed here.
			superBeanInfo = Introspector.getBeanInfo(superClass);
		}
		catch (IntrospectionException ex) {
		}
		// An IntrospectionException leaves superBeanInfo null, so no additional info is returned.
		if (superBeanInfo != null) {
			result = new BeanInfo[1];
			result[0] = superBeanInfo;
			return result;
		}
		return null;
	}

	public static String getBeanClassName() {
		String beanClassName = "cck.beans.VariableRange"; 
		return beanClassName; 
	}

	public static java.lang.Class getBeanClass() {
		// Resolves the class on the first call and caches it in variableRangeClass; an unknown
		// name surfaces as NoClassDefFoundError.
		return variableRangeClass != null ? variableRangeClass : (variableRangeClass = classForName(getBeanClassName())); 
	}

	private static java.lang.Class componentOrientationClass;
	private static java.lang.Class variableRangeClass;
	private static java.lang.Class stringArrayClass;
	/**
	 * Has an empty body, so every error passed here is discarded.
	 */
	private void handleException(Throwable th) {
	}

	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked Error; the builders'
	 * catch of Throwable still absorbs it.
	 */
	static java.lang.Class classForName(String name) {
		try {
			return java.lang.Class.forName(name);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
