/*
 * Supplies JavaBeans introspection metadata for the class loaded by the name
 * cck.beans.KnownClasses, which it resolves lazily by reflection and caches in static fields
 * shared by all instances. Each descriptor builder first looks a method up by its exact parameter
 * types. If that fails, it searches by name and argument count, and if building the descriptor
 * then fails, it uses a simpler descriptor constructor; caught Throwables are passed to
 * handleException along the way. The BeanInfo entry points getPropertyDescriptors and
 * getMethodDescriptors assemble arrays from these builders, while getAdditionalBeanInfo chains in
 * the superclass's BeanInfo. A builder that fails at every step returns null instead of throwing.
 */
package cck.beans;

import java.awt.ComponentOrientation;
import java.lang.Class;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class KnownClassesBeanInfo extends SimpleBeanInfo {

	/**
	 * <p>Getter for the field <code>beanClass</code>.</p>
	 * @return a {@link java.lang.Class} object.
	 */
	public static Class getBeanClass() {
		// The class is loaded on the first call and cached in the static beanClass; if loading
		// fails, classForName throws NoClassDefFoundError, nothing is cached, and the next call
		// tries again.
		return (beanClass != null) ? beanClass : (beanClass = classForName("cck.beans.KnownClasses"));
	}

	/**
	 * <p>getBeanClassName.</p>
	 * @return a {@link java.lang.String} object.
	 */
	public static String getBeanClassName() {
		// Returns the name as a literal without loading the class, so it works even when the class
		// cannot be loaded.
		return "cck.beans.KnownClasses";
	}

	/**
	 * <p>getBeanDescriptor.</p>
	 * @return a {@link java.beans.BeanDescriptor} object.
	 */
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor beanDescriptor = null;
		try {
			// Any failure here, including the NoClassDefFoundError from classForName, is caught
			// and null is returned in place of a descriptor.
			beanDescriptor = new BeanDescriptor((beanClass != null) ? beanClass : (beanClass = classForName("cck.beans.KnownClasses")));
		} catch (Throwable ex) {
		}
		return beanDescriptor;
	}

	/**
	 * <p>getAdditionalBeanInfo.</p>
	 * @return an array of {@link java.beans.BeanInfo} objects.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		BeanInfo superBeanInfo = null;
		Class superClass;
		try {
			// If getBeanDescriptor returned null, this dereference throws and the method returns
			// null, meaning no extra BeanInfo is offered.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable ex) {
			return null;
		}

		try {
			// Introspecting the superclass lets its features be merged with the ones described
			// here; if introspection fails, superBeanInfo stays null and null is returned.
			superBeanInfo = java.beans.Introspector.getBeanInfo(superClass);
		} catch (java.beans.IntrospectionException ex) {
		}
		if (superBeanInfo != null) {
			// The BeanInfo contract expects an array, so the single superclass BeanInfo is wrapped
			// in a one-element array.
			BeanInfo info[] = new BeanInfo[1];
			info[0] = superBeanInfo;
			return info;
		}
		return null;
	}

	/**
	 * <p>getPropertyDescriptors.</p>
	 * @return an array of {@link java.beans.PropertyDescriptor} objects.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Each builder catches its own errors and may return null, so an element here can be
			// null while the array itself is still returned; the order is className,
			// componentOrientation, type.
			return new PropertyDescriptor[] { classNamePropertyDescriptor(), componentOrientationPropertyDescriptor(), typePropertyDescriptor() };
		} catch (Throwable ex) {
			handleException(ex);
			return null;
		}

	}

	/**
	 * <p>getMethodDescriptors.</p>
	 * @return an array of {@link java.beans.MethodDescriptor} objects.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// Seven descriptors are listed; as with properties, a builder that fails at every step
			// contributes a null entry rather than aborting the array.
			return new MethodDescriptor[] { actionPerformed_javaawteventActionEventMethodDescriptor(), addClass_javalangStringMethodDescriptor(),
					getClassNameMethodDescriptor(), gettypeMethodDescriptor(),
					getTypeMethodDescriptor(),
					main_javalangString__MethodDescriptor(), setClassName_javalangStringMethodDescriptor() };
		} catch (Throwable ex) {
			handleException(ex);
			return null;
		}

	}

	/**
	 * <p>getEventSetDescriptors.</p>
	 * @return an array of {@link java.beans.EventSetDescriptor} objects.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// An empty array tells the Introspector the bean has no event sets, whereas the null
			// returned by SimpleBeanInfo would make it fall back to reflection.
			return new EventSetDescriptor[0];
		} catch (Throwable ex) {
			handleException(ex);
			return null;
		}

	}

	/**
	 * Lazily filled Class caches shared by all instances; each is set the first time a builder
	 * needs it and reused afterwards.
	 */
	private static Class beanClass;
	private static Class classActionEvent;
	private static Class classString;
	private static Class classComponentOrientation;
	private static Class classMouseEvent;
	private static Class arrayString;

	/**
	 * Builds the bound read-write className descriptor from getClassName() and
	 * setClassName(String).
	 */
	public PropertyDescriptor classNamePropertyDescriptor() {
		PropertyDescriptor getPropertyDescriptor = null;
		try {
			try {
				ReflectiveOperationException reflectiveOperation = null;
				java.lang.reflect.Method getter = null;
				try {
					Class params[] = new Class[0];
					// The exact lookup needs a public no-argument getClassName; on failure,
					// findMethod takes the first public method with that name and zero parameters,
					// or null.
					getter = getBeanClass().getMethod("getClassName", params);
				} catch (Throwable ex) {
					handleException(ex);
					getter = findMethod(getBeanClass(), "getClassName", 0);
				}

				reflectiveOperation = null;
				java.lang.reflect.Method setter = null;
				try {
					// String is resolved once through the shared cache so the setter is matched by
					// its exact signature.
					Class params[] = { (classString != null) ? classString : (classString = classForName("java.lang.String")) };
					setter = getBeanClass().getMethod("setClassName", params);
				} catch (Throwable ex) {
					handleException(ex);
					setter = findMethod(getBeanClass(), "setClassName", 1);
				}

				// If this constructor throws, for example when the getter's return type and the
				// setter's parameter type disagree, the outer catch retries with the
				// naming-convention constructor.
				getPropertyDescriptor = new PropertyDescriptor("className", getter, setter);
			} catch (Throwable ex) {
				handleException(ex);
				// This form finds the read and write accessors on the bean class by naming
				// convention and throws if they are absent.
				getPropertyDescriptor = new PropertyDescriptor("className", getBeanClass());
			}
			// Marks the property as firing PropertyChangeEvents; if both constructions failed, the
			// variable is null, this call throws, and null is returned.
			getPropertyDescriptor.setBound(true);
		} catch (Throwable ex) {
			handleException(ex);
		}

		return getPropertyDescriptor;
	}

	/**
	 * Describes getClassName() as a method with no parameters.
	 */
	public MethodDescriptor getClassNameMethodDescriptor() {
		MethodDescriptor getMethodDescriptor = null;
		try {
			ReflectiveOperationException reflectiveOperation = null;
			java.lang.reflect.Method getMethod = null;
			try {
				Class params[] = new Class[0];
				getMethod = getBeanClass().getMethod("getClassName", params);
			} catch (Throwable ex) {
				handleException(ex);
				getMethod = findMethod(getBeanClass(), "getClassName", 0);
			}
			try {
				ParameterDescriptor getParameterDescriptors[] = new ParameterDescriptor[0];
				// An empty ParameterDescriptor array matches the zero-argument method; if this
				// constructor throws, the plain form without parameter metadata is used.
				getMethodDescriptor = new MethodDescriptor(getMethod, getParameterDescriptors);
			} catch (Throwable ex) {
				handleException(ex);
				getMethodDescriptor = new MethodDescriptor(getMethod);
			}
		} catch (Throwable ex) {
			handleException(ex);
		}
		return getMethodDescriptor;
	}

	/**
	 * Describes setClassName(String), whose single parameter is shown to tools as name.
	 */
	public MethodDescriptor setClassName_javalangStringMethodDescriptor() {
		MethodDescriptor setMethodDescriptor = null;
		try {
			ReflectiveOperationException reflectiveOperation = null;
			java.lang.reflect.Method setMethod = null;
			try {
				Class params[] = { (classString != null) ? classString : (classString = classForName("java.lang.String")) };
				setMethod = getBeanClass().getMethod("setClassName", params);
			} catch (Throwable ex) {
				handleException(ex);
				setMethod = findMethod(getBeanClass(), "setClassName", 1);
			}
			try {
				ParameterDescriptor setParameterDescriptors[] = { new ParameterDescriptor() };

				// The parameter gets the programmatic name arg1 and the display name name.
				setParameterDescriptors[0].setName("arg1");
				setParameterDescriptors[0].setDisplayName("name");
				setMethodDescriptor = new MethodDescriptor(setMethod, setParameterDescriptors);
			} catch (Throwable ex) {
				handleException(ex);
				setMethodDescriptor = new MethodDescriptor(setMethod);
			}
		} catch (Throwable ex) {
			handleException(ex);
		}
		return setMethodDescriptor;
	}

	/**
	 * Builds the read-write componentOrientation descriptor and attaches its allowed values.
	 */
	public PropertyDescriptor componentOrientationPropertyDescriptor() {
		PropertyDescriptor getPropertyDescriptor = null;
		try {
			try {
				ReflectiveOperationException reflectiveOperation = null;
				java.lang.reflect.Method getter = null;
				try {
					Class params[] = new Class[0];
					getter = getBeanClass().getMethod("getComponentOrientation", params);
				} catch (Throwable ex) {
					handleException(ex);
					getter = findMethod(getBeanClass(), "getComponentOrientation", 0);
				}

				reflectiveOperation = null;
				java.lang.reflect.Method setter = null;
				try {
					// ComponentOrientation is resolved through the shared cache to match the
					// setter's exact parameter type.
					Class params[] = { (classComponentOrientation != null) ? classComponentOrientation : (classComponentOrientation = classForName("java.awt.ComponentOrientation")) };
					setter = getBeanClass().getMethod("setComponentOrientation", params);
				} catch (Throwable ex) {
					handleException(ex);
					setter = findMethod(getBeanClass(), "setComponentOrientation", 1);
				}

				getPropertyDescriptor = new PropertyDescriptor("componentOrientation", getter, setter);
			} catch (Throwable ex) {
				handleException(ex);
				getPropertyDescriptor = new PropertyDescriptor("componentOrientation", getBeanClass());
			}
			// The enumerationValues attribute lists groups of three: display name, the actual
			// ComponentOrientation value, and the Java expression for it, giving UNKNOWN,
			// LEFT_TO_RIGHT and RIGHT_TO_LEFT; if no descriptor was built, this call throws and
			// null is returned.
			getPropertyDescriptor.setValue("enumerationValues", new Object[] { "UNKNOWN", ComponentOrientation.UNKNOWN, "java.awt.ComponentOrientation.UNKNOWN", "LEFT_TO_RIGHT", ComponentOrientation.LEFT_TO_RIGHT, "java.awt.ComponentOrientation.LEFT_TO_RIGHT", "RIGHT_TO_LEFT", ComponentOrientation.RIGHT_TO_LEFT, "java.awt.ComponentOrientation.RIGHT_TO_LEFT" });
		} catch (Throwable ex) {
			handleException(ex);
		}
		return getPropertyDescriptor;
	}

	/**
	 * Describes actionPerformed(ActionEvent), whose single parameter is shown as e.
	 */
	public MethodDescriptor actionPerformed_javaawteventActionEventMethodDescriptor() {
		MethodDescriptor actionPerformedMethodDescriptor = null;
		try {
			ReflectiveOperationException reflectiveOperation = null;
			java.lang.reflect.Method actionPerformedMethod = null;
			try {
				Class params[] = { (classActionEvent != null) ? classActionEvent : (classActionEvent = classForName("java.awt.event.ActionEvent")) };
				actionPerformedMethod = getBeanClass().getMethod("actionPerformed", params);
			} catch (Throwable ex) {
				handleException(ex);
				actionPerformedMethod = findMethod(getBeanClass(), "actionPerformed", 1);
			}
			try {
				ParameterDescriptor actionPerformedParameterDescriptors[] = { new ParameterDescriptor() };

				actionPerformedParameterDescriptors[0].setName("arg1");
				actionPerformedParameterDescriptors[0].setDisplayName("e");
				actionPerformedMethodDescriptor = new MethodDescriptor(actionPerformedMethod, actionPerformedParameterDescriptors);
			} catch (Throwable ex) {
				handleException(ex);
				actionPerformedMethodDescriptor = new MethodDescriptor(actionPerformedMethod);
			}
		} catch (Throwable ex) {
			handleException(ex);
		}
		return actionPerformedMethodDescriptor;
	}

	/**
	 * Describes addClass(String), whose single parameter is shown as name.
	 */
	public MethodDescriptor addClass_javalangStringMethodDescriptor() {
		MethodDescriptor addMethodDescriptor = null;
		try {
			ReflectiveOperationException reflectiveOperation = null;
			java.lang.reflect.Method addMethod = null;
			try {
				Class params[] = { (classString != null) ? classString : (classString = classForName("java.lang.String")) };
				addMethod = getBeanClass().getMethod("addClass", params);
			} catch (Throwable ex) {
				handleException(ex);
				addMethod = findMethod(getBeanClass(), "addClass", 1);
			}
			try {
				ParameterDescriptor addParameterDescriptors[] = { new ParameterDescriptor() };

				addParameterDescriptors[0].setName("arg1");
				addParameterDescriptors[0].setDisplayName("name");
				addMethodDescriptor = new MethodDescriptor(addMethod, addParameterDescriptors);
			} catch (Throwable ex) {
				handleException(ex);
				addMethodDescriptor = new MethodDescriptor(addMethod);
			}
		} catch (Throwable ex) {
			handleException(ex);
		}
		return addMethodDescriptor;
	}

	/**
	 * Describes main(String[]), whose single parameter is shown as args.
	 */
	public MethodDescriptor main_javalangString__MethodDescriptor() {
		MethodDescriptor mainMethodDescriptor = null;
		try {
			ReflectiveOperationException reflectiveOperation = null;
			java.lang.reflect.Method mainMethod = null;
			try {
				// The array type is loaded by its JVM binary name, which Class.forName accepts for
				// String[].
				Class params[] = { (arrayString != null) ? arrayString : (arrayString = classForName("[Ljava.lang.String;")) };
				mainMethod = getBeanClass().getMethod("main", params);
			} catch (Throwable ex) {
				handleException(ex);
				mainMethod = findMethod(getBeanClass(), "main", 1);
			}
			try {
				ParameterDescriptor mainParameterDescriptors[] = { new ParameterDescriptor() };

				mainParameterDescriptors[0].setName("arg1");
				mainParameterDescriptors[0].setDisplayName("args");
				mainMethodDescriptor = new MethodDescriptor(mainMethod, mainParameterDescriptors);
			} catch (Throwable ex) {
				handleException(ex);
				mainMethodDescriptor = new MethodDescriptor(mainMethod);
			}
		} catch (Throwable ex) {
			handleException(ex);
		}
		return mainMethodDescriptor;
	}

	/**
	 * Describes a zero-argument byFrequency method, built in the same lookup-then-fallback way as
	 * the other builders.
	 */
	public MethodDescriptor byFrequencyMethodDescriptor() {
		MethodDescriptor byFrequencyMethodDescriptor = null;
		try {
			ReflectiveOperationException reflectiveOperation = null;
			java.lang.reflect.Method byFrequencyMethod = null;
			try {
				Class params[] = new Class[0];
				byFrequencyMethod = getBeanClass().getMethod("byFrequency", params);
			} catch (Throwable ex) {
				handleException(ex);
				byFrequencyMethod = findMethod(getBeanClass(), "byFrequency", 0);
			}
			try {
				ParameterDescriptor byFrequencyParameterDescriptors[] = new ParameterDescriptor[0];
				byFrequencyMethodDescriptor = new MethodDescriptor(byFrequencyMethod, byFrequencyParameterDescriptors);
			} catch (Throwable ex) {
				handleException(ex);
				byFrequencyMethodDescriptor = new MethodDescriptor(byFrequencyMethod);
			}
		} catch (Throwable ex) {
			handleException(ex);
		}
		return byFrequencyMethodDescriptor;
	}

	/**
	 * Describes a zero-argument byOrder method in the same way.
	 */
	public MethodDescriptor byOrderMethodDescriptor() {
		MethodDescriptor byOrderMethodDescriptor = null;
		try {
			ReflectiveOperationException reflectiveOperation = null;
			java.lang.reflect.Method byOrderMethod = null;
			try {
				Class params[] = new Class[0];
				byOrderMethod = getBeanClass().getMethod("byOrder", params);
			} catch (Throwable ex) {
				handleException(ex);
				byOrderMethod = findMethod(getBeanClass(), "byOrder", 0);
			}
			try {
				ParameterDescriptor byOrderParameterDescriptors[] = new ParameterDescriptor[0];
				byOrderMethodDescriptor = new MethodDescriptor(byOrderMethod, byOrderParameterDescriptors);
			} catch (Throwable ex) {
				handleException(ex);
				byOrderMethodDescriptor = new MethodDescriptor(byOrderMethod);
			}
		} catch (Throwable ex) {
			handleException(ex);
		}
		return byOrderMethodDescriptor;
	}

	/**
	 * Java names are case-sensitive, so gettype here and getType in the next builder are looked up
	 * as two distinct methods.
	 */
	public MethodDescriptor gettypeMethodDescriptor() {
		MethodDescriptor gettypeMethodDescriptor = null;
		try {
			ReflectiveOperationException reflectiveOperation = null;
			java.lang.reflect.Method gettypeMethod = null;
			try {
				Class params[] = new Class[0];
				gettypeMethod = getBeanClass().getMethod("gettype", params);
			} catch (Throwable ex) {
				handleException(ex);
				gettypeMethod = findMethod(getBeanClass(), "gettype", 0);
			}
			try {
				ParameterDescriptor gettypeParameterDescriptors[] = new ParameterDescriptor[0];
				gettypeMethodDescriptor = new MethodDescriptor(gettypeMethod, gettypeParameterDescriptors);
			} catch (Throwable ex) {
				handleException(ex);
				gettypeMethodDescriptor = new MethodDescriptor(gettypeMethod);
			}
		} catch (Throwable ex) {
			handleException(ex);
		}
		return gettypeMethodDescriptor;
	}

	/**
	 * Describes getType(), the same method the type property uses as its getter.
	 */
	public MethodDescriptor getTypeMethodDescriptor() {
		MethodDescriptor getTypeMethodDescriptor = null;
		try {
			ReflectiveOperationException reflectiveOperation = null;
			java.lang.reflect.Method getTypeMethod = null;
			try {
				Class params[] = new Class[0];
				getTypeMethod = getBeanClass().getMethod("getType", params);
			} catch (Throwable ex) {
				handleException(ex);
				getTypeMethod = findMethod(getBeanClass(), "getType", 0);
			}
			try {
				ParameterDescriptor getTypeParameterDescriptors[] = new ParameterDescriptor[0];
				getTypeMethodDescriptor = new MethodDescriptor(getTypeMethod, getTypeParameterDescriptors);
			} catch (Throwable ex) {
				handleException(ex);
				getTypeMethodDescriptor = new MethodDescriptor(getTypeMethod);
			}
		} catch (Throwable ex) {
			handleException(ex);
		}
		return getTypeMethodDescriptor;
	}

	/**
	 * Describes jButton1_MousePressed(MouseEvent), whose single parameter is shown as e.
	 */
	public MethodDescriptor jButton1_MousePressed_javaawteventMouseEventMethodDescriptor() {
		MethodDescriptor jButton1_MousePressedMethodDescriptor = null;
		try {
			ReflectiveOperationException reflectiveOperation = null;
			java.lang.reflect.Method jButton1_MousePressedMethod = null;
			try {
				Class params[] = { (classMouseEvent != null) ? classMouseEvent : (classMouseEvent = classForName("java.awt.event.MouseEvent")) };
				jButton1_MousePressedMethod = getBeanClass().getMethod("jButton1_MousePressed", params);
			} catch (Throwable ex) {
				handleException(ex);
				jButton1_MousePressedMethod = findMethod(getBeanClass(), "jButton1_MousePressed", 1);
			}
			try {
				ParameterDescriptor jButton1_MousePressedParameterDescriptors[] = { new ParameterDescriptor() };

				jButton1_MousePressedParameterDescriptors[0].setName("arg1");
				jButton1_MousePressedParameterDescriptors[0].setDisplayName("e");
				jButton1_MousePressedMethodDescriptor = new MethodDescriptor(jButton1_MousePressedMethod, jButton1_MousePressedParameterDescriptors);
			} catch (Throwable ex) {
				handleException(ex);
				jButton1_MousePressedMethodDescriptor = new MethodDescriptor(jButton1_MousePressedMethod);
			}
		} catch (Throwable ex) {
			handleException(ex);
		}
		return jButton1_MousePressedMethodDescriptor;
	}

	public MethodDescriptor jensMethodDescriptor() {
		MethodDescriptor jensMethodDescriptor = null;
		try {
			ReflectiveOperationException reflectiveOperation = null;
			java.lang.reflect.Method jensMethod = null;
			try {
				Class params[] = new Class[0];
				jensMethod = getBeanClass().getMethod("jens", params);
			} catch (Throwable ex) {
				handleException(ex);
				jensMethod = findMethod(getBeanClass(), "jens", 0);
			}
			try {
				ParameterDescriptor jensParameterDescriptors[] = new ParameterDescriptor[0];
				jensMethodDescriptor = new MethodDescriptor(jensMethod, jensParameterDescriptors);
			} catch (Throwable ex) {
				handleException(ex);
				jensMethodDescriptor = new MethodDescriptor(jensMethod);
			}
		} catch (Throwable ex) {
			handleException(ex);
		}
		return jensMethodDescriptor;
	}

	/**
	 * Scans public methods, including inherited ones, and returns the first whose name and
	 * parameter count match, or null; getMethods has no fixed order, so overloads with the same
	 * count may yield either one. Any exception also yields null.
	 */
	public static java.lang.reflect.Method findMethod(Class cls, String methodName, int args) {
		try {
			java.lang.reflect.Method methods[] = cls.getMethods();
			for (int method = 0; method < methods.length; method++) {
				if ((methods[method].getParameterTypes().length == args) && methods[method].getName().equals(methodName)) {
					return methods[method];
				}
			}
			return null;
		} catch (Throwable ex) {
			return null;
		}
	}

	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so
	 * callers need no throws clause and their catch (Throwable) blocks still see it.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Builds the read-only type descriptor from getType().
	 */
	public PropertyDescriptor typePropertyDescriptor() {
		PropertyDescriptor getPropertyDescriptor = null;
		try {
			try {
				ReflectiveOperationException reflectiveOperation = null;
				java.lang.reflect.Method getter = null;
				try {
					Class params[] = new Class[0];
					getter = getBeanClass().getMethod("getType", params);
				} catch (Throwable ex) {
					handleException(ex);
					getter = findMethod(getBeanClass(), "getType", 0);
				}

				// read-only property: no setter
				getPropertyDescriptor = new PropertyDescriptor("type", getter, null);
			} catch (Throwable ex) {
				handleException(ex);
				// The naming-convention constructor also requires a setType method and throws if
				// there is none, in which case the outer catch leaves null to be returned.
				getPropertyDescriptor = new PropertyDescriptor("type", getBeanClass());
			}
		} catch (Throwable ex) {
			handleException(ex);
		}
		return getPropertyDescriptor;
	}

	private void handleException(Throwable ex) {
	}
}
