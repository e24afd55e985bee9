/*
 * Describes the bean class cck.beans.ClassAndSuperClass to the JavaBeans Introspector. It offers
 * three properties (clazz, componentOrientation, superClass), two methods (getSuperClass and
 * main), no event sets, and the superclass's BeanInfo as additional info. Each descriptor builder
 * first asks for the exact public method, then falls back to findMethod's name-and-arity search,
 * and as a last step lets the descriptor constructor search by naming convention. handleException
 * is empty, so every failure is silent, and a builder that fails completely returns null. The bean
 * class and parameter classes are loaded by name once and cached in static fields.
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
import java.lang.reflect.Method;

public class ClassAndSuperClassBeanInfo extends SimpleBeanInfo
{
	/**
	 * Read-only: the setter passed is null. If neither lookup finds getClazz, the two-argument
	 * constructor searches by convention instead; should that throw too, the outer catch leaves
	 * result null.
	 */
	public PropertyDescriptor clazzPropertyDescriptor()
	{
		PropertyDescriptor result = null;
		try
		{
			try
			{
				Method getter;
				try								{ getter = getBeanClass().getMethod("getClazz", new Class[] {}); }
				catch (Throwable exception)		{ handleException(exception);
												  getter = findMethod(getBeanClass(), "getClazz", 0); }
				result = new PropertyDescriptor("clazz", getter, null);
			}
			catch (Throwable exception)			{ handleException(exception);
												  result = new PropertyDescriptor
												("clazz", getBeanClass()); }
		}
		catch (Throwable exception)				{ handleException(exception); }
		return result;
	}

	public PropertyDescriptor componentOrientationPropertyDescriptor()
	{
		PropertyDescriptor result = null;
		try
		{
			try
			{
				Method getter;
				try								{ getter = getBeanClass().getMethod("getComponentOrientation", new Class[] {}); }
				catch (Throwable exception)		{ handleException(exception);
												  getter = findMethod(getBeanClass(), "getComponentOrientation", 0); }
				Method setter;
				// The parameter type is loaded by name on first use and cached in
				// componentOrientationClass, so later calls skip Class.forName.
				try								{ setter = getBeanClass().getMethod("setComponentOrientation",
												          new Class[] { componentOrientationClass != null ? componentOrientationClass
												                  : (componentOrientationClass = classForName("java.awt.ComponentOrientation")) }); }
				catch (Throwable exception)		{ handleException(exception);
												  setter = findMethod(getBeanClass(), "setComponentOrientation", 1); }
				result = new PropertyDescriptor("componentOrientation", getter, setter);
			}
			catch (Throwable exception)			{ handleException(exception);
												  result = new PropertyDescriptor
												("componentOrientation", getBeanClass()); }
			// Property editors read enumerationValues as flat triples of display name, value and
			// Java initializer expression; here there is one triple per ComponentOrientation
			// constant. This line is reached only with a non-null result, since a throwing
			// fallback constructor jumps straight to the outer catch.
			result.setValue("enumerationValues", new Object[] {
									"UNKNOWN", ComponentOrientation.UNKNOWN,
									 "java.awt.ComponentOrientation.UNKNOWN",
									"LEFT_TO_RIGHT", ComponentOrientation.LEFT_TO_RIGHT,
									 "java.awt.ComponentOrientation.LEFT_TO_RIGHT",
									"RIGHT_TO_LEFT", ComponentOrientation.RIGHT_TO_LEFT,
									 "java.awt.ComponentOrientation.RIGHT_TO_LEFT"
			});
		}
		catch (Throwable exception)				{ handleException(exception); }
		return result;
	}

	/**
	 * Scans the public methods, inherited ones included, and returns the first whose name and
	 * parameter count both match. Overloads with the same count are not told apart, so the pick
	 * follows getMethods order. Returns null both when nothing matches and on any Throwable.
	 */
	public static Method findMethod(Class type, String name, int args)
	{
		try {
			final Method methods[] = type.getMethods();
			for (int i = 0; i < methods.length; i++) {
				final Method method = methods[i];
				if (method.getParameterTypes().length == args && method.getName().equals(name))
					return method;
			}
			return null;
		}
		catch (Throwable e) {
			return null;
		}
	}

	/**
	* Return any additional BeanInfo objects.
	*/
	public BeanInfo[] getAdditionalBeanInfo ()
	{
		final Class superClass;
		try {
			// If getBeanDescriptor returns null, this call throws and the method returns null,
			// reporting no additional BeanInfo.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		}
		catch (Throwable e) {
			return null;
		}
		BeanInfo beaninfo = null;
		try {
			beaninfo = Introspector.getBeanInfo(superClass);
		}
		catch (IntrospectionException e) {
			// no BeanInfo for the superclass, so beaninfo stays null
		}
		// Wrapping the superclass's BeanInfo in a one-element array lets the Introspector merge
		// its properties and methods into this bean's.
		if (beaninfo != null) {
			BeanInfo[] bi = new BeanInfo[1];
			bi[0] = beaninfo;
			return bi;
		};
		return null;
	}

	/**
	 * Lazy cache shared with getBeanDescriptor; whichever of the two runs first fills it.
	 */
	private static Class beanClass;
	public static Class getBeanClass()
	{ return beanClass != null ? beanClass : (beanClass = classForName("cck.beans.ClassAndSuperClass")); }

	/**
	 * Same literal as the one passed to classForName in getBeanClass and getBeanDescriptor; all
	 * three must change together.
	 */
	public static String getBeanClassName()
	{ return "cck.beans.ClassAndSuperClass"; }

	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor result = null;
		try {
			// classForName throws NoClassDefFoundError when the class is missing; the empty catch
			// turns that into a null descriptor.
			result = new BeanDescriptor(beanClass != null ? beanClass : (beanClass = classForName("cck.beans.ClassAndSuperClass")));
		}
		catch (Throwable exception)				{  }
		return result;
	}

	public EventSetDescriptor[] getEventSetDescriptors()
	{
		EventSetDescriptor result[] = null;
		try
		{
			// An empty array declares that the bean has no event sets, whereas null would let the
			// Introspector find them by reflection.
			result = new EventSetDescriptor[] {
			};
		}
		catch (Throwable exception)
		{ handleException(exception);
		  result = null; }
		return result;
	}

	public MethodDescriptor[] getMethodDescriptors()
	{
		MethodDescriptor result[] = null;
		try
		{
			// A builder that fails puts null into its slot rather than failing the whole call.
			result = new MethodDescriptor[] {
				getSuperClassMethodDescriptor(), main_javalangString__MethodDescriptor()
			};
		}
		catch (Throwable exception)
		{ handleException(exception);
		  result = null; }
		return result;
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		PropertyDescriptor result[] = null;
		try
		{
			result = new PropertyDescriptor[] {
				clazzPropertyDescriptor(), componentOrientationPropertyDescriptor(),
				 superClassPropertyDescriptor()
			};
		}
		catch (Throwable exception)
		{ handleException(exception);
		  result = null; }
		return result;
	}

	public MethodDescriptor getSuperClassMethodDescriptor()
	{
		MethodDescriptor result = null;
		try
		{
			Method method;
			try									{ method = getBeanClass().getMethod("getSuperClass", new Class[] {}); }
			catch (Throwable exception)			{ handleException(exception);
												  method = findMethod(getBeanClass(), "getSuperClass", 0); }
			// If the explicit empty parameter list is rejected, this falls back to the constructor
			// that records no parameter descriptors.
			try									{ result = new MethodDescriptor(method, new ParameterDescriptor[ 0 ]); }
			catch (Throwable exception)			{ handleException(exception);
												  result = new MethodDescriptor(method); }
		}
		catch (Throwable exception)				{ handleException(exception); }
		return result;
	}

	/**
	 * Empty body: each caller's catch simply goes on to its fallback, and nothing is logged.
	 */
	private void handleException(Throwable exception)
	{
	}

	  public MethodDescriptor main_javalangString__MethodDescriptor() {
	    MethodDescriptor result = null;
	    try {
	      Method method = null;
	      try {
	        // "[Ljava.lang.String;" is the Class.forName name of String[], so this looks up
	        // main(String[]); the class is cached in stringArrayClass.
	        Class parameters[] = new Class[] { stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")) };
	        method = getBeanClass().getMethod("main", parameters);
	      }
	      catch (Throwable exception) {
	        handleException(exception);
	        method = findMethod(getBeanClass(), "main", 1);
	      }
	      try {
	        // Gives the single parameter the name arg1 and the display name args that tools show.
	        ParameterDescriptor argsDescriptor = new ParameterDescriptor();
	        argsDescriptor.setName("arg1");
	        argsDescriptor.setDisplayName("args");
	        ParameterDescriptor parameters[] = { argsDescriptor };
	        result = new MethodDescriptor(method, parameters);
	      }
	      catch (Throwable exception) {
	        handleException (exception);
	        result = new MethodDescriptor(method);
	      }
	    }
	    catch (Throwable exception) {
	      handleException(exception);
	    }
	    return result;
	  }

	public PropertyDescriptor superClassPropertyDescriptor()
	{
		PropertyDescriptor result = null;
		try
		{
			try
			{
				Method getter;
				try								{ getter = getBeanClass().getMethod("getSuperClass", new Class[] {}); }
				catch (Throwable exception)		{ handleException(exception);
												  getter = findMethod(getBeanClass(), "getSuperClass", 0); }
				result = new PropertyDescriptor("superClass", getter, null);
			}
			catch (Throwable exception)			{ handleException(exception);
												  result = new PropertyDescriptor
												("superClass", getBeanClass()); }
		}
		catch (Throwable exception)				{ handleException(exception); }
		return result;
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
	 * need no throws clause; their catch (Throwable) blocks still catch it.
	 */
	static Class classForName(String s)
	{
		final Class clazz;
		try {
			clazz = Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return clazz;
	}

	/**
	 * Filled on first use by the setComponentOrientation lookup and by the main lookup,
	 * respectively.
	 */
	private static Class componentOrientationClass;
	private static Class stringArrayClass;
}
