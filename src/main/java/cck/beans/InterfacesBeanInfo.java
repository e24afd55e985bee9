/*
 * Describes cck.beans.Interfaces to JavaBeans introspection with a read-write componentOrientation
 * property that offers enumeration values for editors, a read-only interfaces property, and
 * descriptors for the getInterfaces and main methods. Each builder first asks for a method by its
 * exact signature and falls back to findMethod, which matches by name and parameter count.
 * Failures go to handleException and are dropped, so a builder can return null. Class objects are
 * resolved on first use and cached in static fields.
 */
package cck.beans;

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
import java.lang.Class;
import java.lang.reflect.Method;

public class InterfacesBeanInfo extends SimpleBeanInfo {

	/**
	 * Cached Class objects, filled on first use by the conditional expressions below.
	 */
	private static Class componentOrientationClass;
	private static Class interfacesClass;
	private static Class stringArrayClass;


	/*
 * Returns a PropertyDescriptor for the "componentOrientation" property.  This
 * PropertyDescriptor includes enumeration values "UNKNOWN",
 * "java.awt.ComponentOrientation.UNKNOWN", "LEFT_TO_RIGHT",
 * "java.awt.ComponentOrientation.LEFT_TO_RIGHT", "RIGHT_TO_LEFT", and
 * "java.awt.ComponentOrientation.RIGHT_TO_LEFT".
 *
 */
	public PropertyDescriptor componentOrientationPropertyDescriptor() {
	
		PropertyDescriptor pd = null;
		try {
			try {
				Object gget=null,
					   gset=null;
				Method mget=null,
					   mset=null;
			
				try {
					Class args[] = {};
					mget = getBeanClass().getMethod("getComponentOrientation", args);
				} catch (Throwable th) {
					handleException(th);
					// Ignore, backup get exists for this property.
					mget = findMethod(getBeanClass(), "getComponentOrientation", 0);
				}
				
				try {
					// The setter's parameter type is ComponentOrientation, looked up once and then
					// reused from the cache.
					Class args[] = { 
						componentOrientationClass != null ? componentOrientationClass : (componentOrientationClass = classForName("java.awt.ComponentOrientation"))	};
					mset = getBeanClass().getMethod("setComponentOrientation", args);
				} catch (Throwable th) {
					handleException(th);
					// Ignore, backup set exists for this property.
					mset = findMethod(getBeanClass(), "setComponentOrientation", 1);
				}
				
				pd = new PropertyDescriptor("componentOrientation",
					mget,
					mset
				);
				
			} catch (Throwable th) {
				// If building from the two methods fails, the descriptor falls back to
				// introspecting the bean class for the conventional getComponentOrientation and
				// setComponentOrientation pair.
				handleException(th);
					pd = new PropertyDescriptor("componentOrientation", getBeanClass());
			}
			
			// The values come in triples, as property editors expect: a display name, the value
			// itself, and the Java expression that recreates it.
			pd.setValue("enumerationValues", new Object[] {
				"UNKNOWN",
				ComponentOrientation.UNKNOWN,
				"java.awt.ComponentOrientation.UNKNOWN",
				"LEFT_TO_RIGHT",
				ComponentOrientation.LEFT_TO_RIGHT,
				"java.awt.ComponentOrientation.LEFT_TO_RIGHT",
				"RIGHT_TO_LEFT",
				ComponentOrientation.RIGHT_TO_LEFT,
				"java.awt.ComponentOrientation.RIGHT_TO_LEFT"
			});
			
		} catch (Throwable th) {
			handleException(th);
		}
		
		return pd;
	}
/*
 * This method returns a Method object for a given numbers of parameters for
 * the named method.  If successful a Method will be returned. Otherwise null.
 *
 */
	public static Method findMethod(Class targetClass, String methodName, int args) {
		
		try {
			Method methods[] = targetClass.getMethods();
			
			// Returns the first public method, inherited ones included, whose name and parameter
			// count match; if several overloads match, the winner depends on the order getMethods
			// gives, which is not specified.
			for (int i=0; i < methods.length; i++) {
				Method method = methods[i];
				
				if ( (method.getParameterTypes().length == args) && 
					 (method.getName().equals(methodName) ) ) {
					return method;
				}
			}
		} catch (Throwable th) {
			// Any failure while listing methods yields null, the same as no match.
			return null;
		}
		
		return null;
	}

	public BeanInfo[] getAdditionalBeanInfo() {
	
		BeanInfo superBeanInfo = null;
		Class superClass = null;
		
		try {
			// If getBeanDescriptor returned null, this dereference throws and no additional info
			// is given.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable th) {
			return null;
		}
		
		// A single-element array lets introspection merge the superclass's descriptors with these;
		// an IntrospectionException means none are added.
		try { superBeanInfo = Introspector.getBeanInfo(superClass); }
		catch (IntrospectionException e) { superBeanInfo = null; }
		
		if (superBeanInfo != null) {
			BeanInfo result[] = new BeanInfo[1];
			result[0] = superBeanInfo;
			return result;
		}
		
		return null;
	}

	public static Class getBeanClass() {
		return interfacesClass != null ? interfacesClass : (interfacesClass = classForName("cck.beans.Interfaces"));
	}

	public static String getBeanClassName() {
		return "cck.beans.Interfaces";
	}

/*
 * Returns a BeanDescriptor for this Bean class.
 *
 */
	public BeanDescriptor getBeanDescriptor() {
	
		BeanDescriptor bd = null;
		
		try {
			// A failure leaves bd null.
			bd = new BeanDescriptor(interfacesClass != null ? interfacesClass : (interfacesClass = classForName("cck.beans.Interfaces"))	);
		} catch (Throwable th) { }
		
		return bd;
	}
/*
 * Returns an array of EventSetDescriptors for this bean
 *
 */
	public EventSetDescriptor[] getEventSetDescriptors() {
	
		try {
			// An empty array declares that there are no event sets, while null would leave them to
			// introspection.
			EventSetDescriptor ed[] = {};
			return ed;
		} catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
/*
 * Returns a MethodDescriptor for the "getInterfaces" method, which takes
 * no parameters.
 *
 */
	public MethodDescriptor getInterfacesMethodDescriptor() {
	
		MethodDescriptor md = null;
		
		try {
			Method method = null;
			Object o = null;
			try {
				Class args[] = {};
				method = getBeanClass().getMethod("getInterfaces", args);
			} catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "getInterfaces", 0);
			}
			
			try {
				ParameterDescriptor pds[] = {
				};
				md = new MethodDescriptor(method, pds);
			} catch (Throwable th) {
				handleException(th);
				md = new MethodDescriptor(method);
			}
			
		} catch (Throwable th) {
			handleException(th);
		}
		
		return md;
	}
/*
 * Returns an array of MethodDescriptors
 *
 */
	public MethodDescriptor[] getMethodDescriptors() {
	
		try {
			// Either entry is null if its builder failed, and the array is returned with it.
			MethodDescriptor mds[] = {
			getInterfacesMethodDescriptor(),
				main_javalangString__MethodDescriptor()
			};
			return mds;
		} catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
/*
 * Returns an array of PropertyDescriptors
 *
 */
	public PropertyDescriptor[] getPropertyDescriptors() {
	
		try {
			PropertyDescriptor pds[] = {
				componentOrientationPropertyDescriptor(),
				interfacesPropertyDescriptor()
			};
			return pds;
		} catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
/*
 * Ignores the given exception.
 *
 */
	  private void handleException(Throwable exception) {
  }

/*
 * Returns a PropertyDescriptor for the "interfaces" property.
 *
 */
	public PropertyDescriptor interfacesPropertyDescriptor() {
	
		PropertyDescriptor pd = null;
	try {
		try {
			Object wget=null,
				   wset=null;
			Method mget=null,
				   mset=null;
		
			try {
				Class args[] = {};
				mget = getBeanClass().getMethod("getInterfaces", args);
			} catch (Throwable th) {
				handleException(th);
				// Ignore, backup get exists for this property.
				mget = findMethod(getBeanClass(), "getInterfaces", 0);
			}
			
			// A null write method makes the property read-only.
			pd = new PropertyDescriptor("interfaces",
				mget,
				null
							);
		} catch (Throwable th) {
			handleException(th);
				// This constructor expects both a getter and a setter named by convention; if it
				// throws as well, the outer catch leaves pd null.
				pd = new PropertyDescriptor("interfaces", getBeanClass());
		}
		
	} catch (Throwable th) {
		handleException(th);
	}
	
	return pd;
	}
/*
 * Returns a MethodDescriptor for the "main" method.  The parameter descriptors
 * for this method include the following
 * {java/lang/String[], args}
 *
 */
	public MethodDescriptor main_javalangString__MethodDescriptor() {
	
		MethodDescriptor md = null;
		
		try {
			Method method = null;
			Object o = null;
			try {
				Class args[] = { 
					stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;"))	};
				method = getBeanClass().getMethod("main", args);
			} catch (Throwable th) {
				handleException(th);
				method = findMethod(getBeanClass(), "main", 1);
			}
			
			try {
				// The parameter is named arg1 internally and shown to users as args.
				ParameterDescriptor pd0 = new ParameterDescriptor();
				pd0.setName("arg1");
				pd0.setDisplayName("args");
				ParameterDescriptor pds[] = {
					pd0
				};
				md = new MethodDescriptor(method, pds);
			} catch (Throwable th) {
				handleException(th);
				md = new MethodDescriptor(method);
			}
			
		} catch (Throwable th) {
			handleException(th);
		}
		
		return md;
	}

	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked error, so the caching
	 * expressions need no try block of their own; the callers here catch it as a Throwable.
	 */
	static Class classForName(String className) {
		try { return Class.forName(className); }
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage()); }
	}
}
