/*
 * Describes the Parameters bean to JavaBeans introspection and GUI builders by building
 * descriptors for its read-only properties (add, names, remove, types), a read-write
 * componentOrientation property, ten public methods and no event sets. Each descriptor builder
 * first looks up the exact reflected method with getMethod. If that fails, it falls back to
 * findMethod, which matches by name and parameter count. If wrapping the method with parameter
 * names fails, it falls back to a plain descriptor. Static Class fields cache the results of
 * loadClass, and any failure that reaches a builder's outer catch makes it return null instead of
 * throwing.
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

/**
 * Parameters Bean Info.
 */
public class ParametersBeanInfo extends SimpleBeanInfo 
{
    /**
     * Builds the descriptor for addParameter(String, String) and labels its two arguments "type"
     * and "name" for display. If neither lookup finds the method, the MethodDescriptor
     * constructors get null and fail, so the outer catch absorbs the error and null is returned.
     */
    public MethodDescriptor addParameter_javalangString_javalangStringMethodDescriptor() {
        MethodDescriptor _addParameterMethodDescriptor = null;
        try {
            java.lang.reflect.Method _addParameterMethod = null;
            try {
                // Both argument types use the same cached String class. The first ternary loads
                // and stores it, and the second reads the value just stored.
                _addParameterMethod = getBeanClass().getMethod("addParameter", new Class[] {stringClass != null ? (stringClass) : (stringClass = loadClass("java.lang.String")), stringClass != null ? (stringClass) : (stringClass = loadClass("java.lang.String"))});
            } catch (Throwable exc) {
                handleException(exc);
                // A name-and-count match can still find the method when the exact signature lookup
                // throws, for example when a parameter class fails to load.
                _addParameterMethod = findMethod(getBeanClass(), "addParameter", 2);
            }
            try {
                // Each ParameterDescriptor position must match the Java parameter order: index 0
                // is the first String ("type") and index 1 the second ("name").
                ParameterDescriptor[] _addParameterMethodArgDescriptors = {new ParameterDescriptor(), new ParameterDescriptor()
                };
                _addParameterMethodArgDescriptors[0].setName("arg1");
                _addParameterMethodArgDescriptors[0].setDisplayName("type");
                _addParameterMethodArgDescriptors[1].setName("arg2");
                _addParameterMethodArgDescriptors[1].setDisplayName("name");
                _addParameterMethodDescriptor = new MethodDescriptor(_addParameterMethod, _addParameterMethodArgDescriptors);
            } catch (Throwable exc) {
                handleException(exc);
                // This fallback keeps the method visible to tools without argument names when
                // building the labelled descriptor failed.
                _addParameterMethodDescriptor = new MethodDescriptor(_addParameterMethod);
            }
        } catch (Throwable exc) {
            // Reached when even the plain descriptor cannot be built, typically because the method
            // was never found; the null result then sits in the array returned by
            // getMethodDescriptors.
            handleException(exc);
        }
        return _addParameterMethodDescriptor;
    }
    
    /**
     * Describes "add" as read-only: only getAdd is looked up, and null is passed as the write
     * method.
     */
    public PropertyDescriptor addPropertyDescriptor() {
        PropertyDescriptor _addPropertyDescriptor = null;
        try {
            java.lang.reflect.Method getter = null;
            try {
                getter = getBeanClass().getMethod("getAdd", new Class[] {});
            } catch (Throwable exc) {
                handleException(exc);
                getter = findMethod(getBeanClass(), "getAdd", 0);
            }
            try {
                // Passing a null setter makes the property read-only; the getter must still fit
                // the getter pattern or the constructor throws.
                _addPropertyDescriptor = new PropertyDescriptor("add", getter, null);
            } catch (Throwable exc) {
                handleException(exc);
                // This constructor form lets the Introspector search the bean class for both a
                // reader and a writer named after "add". It throws IntrospectionException if none
                // fit, and that error lands in the outer catch.
                _addPropertyDescriptor = new PropertyDescriptor("add", getBeanClass());
            }
            // Marks the property as firing PropertyChangeEvents when it changes. If both
            // constructors failed, the descriptor is still null here and the outer catch takes the
            // resulting exception.
            _addPropertyDescriptor.setBound(true);
        } catch (Throwable exc) {
            handleException(exc);
        }
        return _addPropertyDescriptor;
    }

    /**
     * Describes componentOrientation as a read-write property and attaches a table of its allowed
     * values for property editors.
     */
    public PropertyDescriptor componentOrientationPropertyDescriptor() {
        PropertyDescriptor _componentOrientationPropertyDescriptor = null;
        try {
            java.lang.reflect.Method getter = null;
            try {
                getter = getBeanClass().getMethod("getComponentOrientation", new Class[] {});
            } catch (Throwable exc) {
                handleException(exc);
                getter = findMethod(getBeanClass(), "getComponentOrientation", 0);
            }
            java.lang.reflect.Method setter = null;
            try {
                // setComponentOrientation is matched by its exact java.awt.ComponentOrientation
                // parameter, which is loaded once and cached in componentOrientationClass.
                setter = getBeanClass().getMethod("setComponentOrientation", new Class[] {componentOrientationClass != null ? (componentOrientationClass) : (componentOrientationClass = loadClass("java.awt.ComponentOrientation"))});
            } catch (Throwable exc) {
                handleException(exc);
                setter = findMethod(getBeanClass(), "setComponentOrientation", 1);
            }
            try {
                _componentOrientationPropertyDescriptor = new PropertyDescriptor("componentOrientation", getter, setter);
            } catch (Throwable exc) {
                handleException(exc);
                _componentOrientationPropertyDescriptor = new PropertyDescriptor("componentOrientation", getBeanClass());
            }
            // The array is read in groups of three: display name, actual constant, and the Java
            // expression a tool can write into generated code. For example, "LEFT_TO_RIGHT" pairs
            // with ComponentOrientation.LEFT_TO_RIGHT and
            // "java.awt.ComponentOrientation.LEFT_TO_RIGHT", and adding a value requires adding
            // all three entries in that order.
            _componentOrientationPropertyDescriptor.setValue("enumerationValues", new Object[] {"UNKNOWN", ComponentOrientation.UNKNOWN, "java.awt.ComponentOrientation.UNKNOWN", "LEFT_TO_RIGHT", ComponentOrientation.LEFT_TO_RIGHT, "java.awt.ComponentOrientation.LEFT_TO_RIGHT", "RIGHT_TO_LEFT", ComponentOrientation.RIGHT_TO_LEFT, "java.awt.ComponentOrientation.RIGHT_TO_LEFT"});
        } catch (Throwable exc) {
            handleException(exc);
        }
        return _componentOrientationPropertyDescriptor;
    }
    
    /**
     * Method used to find method with given number of parameters in a bean.
     */
    public static java.lang.reflect.Method findMethod(Class beanClass, String methodName, int parameterCount) {
        try {
            // getMethods returns public methods only, inherited ones included, so a non-public
            // method is never found here.
            java.lang.reflect.Method[] methods = beanClass.getMethods();
            for (int i = 0; i < methods.length; i++) {
                java.lang.reflect.Method method = methods[i];
                    // The first method with the right parameter count and name is returned. When
                    // two overloads share a name and count, the winner depends on the order
                    // getMethods yields, which is not fixed. For example, findMethod(beanClass,
                    // "moveUp", 1) returns whichever one-argument moveUp comes first.
                    if (method.getParameterTypes().length == parameterCount) {
                        if (method.getName().equals(methodName)) {
                            return method;
                        }
                    }
            }
        } catch (Throwable exc) {
            // Any reflection failure, including a null beanClass, yields null just as a failed
            // search does, so callers cannot tell the two apart.
            return null;
        }
        return null;
    }

    /**
     * Supplies the superclass's BeanInfo so introspection also lists the features Parameters
     * inherits, returning a one-element array or null.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superClass = null;
        BeanInfo superBeanInfo = null;
        try {
            // If getBeanDescriptor returned null, this dereference throws and the method returns
            // null without trying introspection.
            superClass = getBeanDescriptor().getBeanClass().getSuperclass();
        } catch (Throwable exc) {
            return null;
        }
        try {
            // An IntrospectionException is swallowed, leaving superBeanInfo null, which the check
            // below turns into a null result.
            superBeanInfo = Introspector.getBeanInfo(superClass);
        } catch (IntrospectionException exc) {}
        if (superBeanInfo != null) {
            BeanInfo[] result = new BeanInfo[1];
            result[0] = superBeanInfo;
            return result;
        }
        return null;
    }

    /**
     * Describes the no-argument getAdd method; the empty ParameterDescriptor array records that it
     * takes no arguments.
     */
    public MethodDescriptor getAddMethodDescriptor() {
        MethodDescriptor _getAddMethodDescriptor = null;
        try {
            java.lang.reflect.Method _getAddMethod = null;
            try {
                _getAddMethod = getBeanClass().getMethod("getAdd", new Class[] {});
            } catch (Throwable exc) {
                handleException(exc);
                _getAddMethod = findMethod(getBeanClass(), "getAdd", 0);
            }
            try {
                // The array length must equal the method's parameter count, here zero.
                ParameterDescriptor[] _getAddMethodArgDescriptors = {};
                _getAddMethodDescriptor = new MethodDescriptor(_getAddMethod, _getAddMethodArgDescriptors);
            } catch (Throwable exc) {
                handleException(exc);
                _getAddMethodDescriptor = new MethodDescriptor(_getAddMethod);
            }
        } catch (Throwable exc) {
            handleException(exc);
        }
        return _getAddMethodDescriptor;
    }
    
    /**
     * Returns the Parameters class, loading it by name on first call and reusing the cached value
     * afterwards. A missing class surfaces as NoClassDefFoundError from loadClass.
     */
    public static Class getBeanClass() {
        return (parametersClass != null)?parametersClass:(parametersClass = loadClass("cck.beans.Parameters"));
    }

    /**
     * Gives the same fully qualified name that getBeanClass loads, without forcing the class to
     * load.
     */
    public static String getBeanClassName() {
        return "cck.beans.Parameters";
    }

    /**
     * Returns a descriptor for the Parameters class with no customizer, or null if loading the
     * class throws.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor _parametersBeanDescriptor = null;
        try {
            // Repeats getBeanClass's lazy load on the shared parametersClass cache, so whichever
            // of the two runs first fills it for the other.
            _parametersBeanDescriptor = new BeanDescriptor((parametersClass != null) ? parametersClass : (parametersClass = loadClass("cck.beans.Parameters")));
        } catch (Throwable exc) {}
        return _parametersBeanDescriptor;
    }
    
    /**
     * Declares that the bean has no event sets: an empty array, not null, so tools do not go on to
     * discover events by reflection.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
            EventSetDescriptor[] _eventSets = {};
            return _eventSets;
        } catch (Throwable exc) {
            handleException(exc);
            return null;
        }
    }
    
    /**
     * Collects the ten method descriptors in a fixed order. Each builder catches its own failures
     * and returns null, so an entry can be null while the array itself is still returned.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        try {
            return new MethodDescriptor[] {addParameter_javalangString_javalangStringMethodDescriptor(), getAddMethodDescriptor(), getNamesMethodDescriptor(), getRemoveMethodDescriptor(), getTypesMethodDescriptor(), init_orgapachebcelgenericType__MethodDescriptor(), main_javalangString__MethodDescriptor(), moveDown_int__MethodDescriptor(), moveUp_int__MethodDescriptor(), valueChanged_javaxswingeventListSelectionEventMethodDescriptor()};
        } catch (Throwable exc) {
            handleException(exc);
            return null;
        }
    }
    
    /**
     * Describes the no-argument getNames method, with the same lookup and fallback steps as
     * getAddMethodDescriptor.
     */
    public MethodDescriptor getNamesMethodDescriptor() {
        MethodDescriptor _getNamesMethodDescriptor = null;
        try {
            java.lang.reflect.Method _getNamesMethod = null;
            try {
                _getNamesMethod = getBeanClass().getMethod("getNames", new Class[] {});
            } catch (Throwable exc) {
                handleException(exc);
                _getNamesMethod = findMethod(getBeanClass(), "getNames", 0);
            }
            try {
                ParameterDescriptor[] _getNamesMethodArgDescriptors = {};
                _getNamesMethodDescriptor = new MethodDescriptor(_getNamesMethod, _getNamesMethodArgDescriptors);
            } catch (Throwable exc) {
                handleException(exc);
                _getNamesMethodDescriptor = new MethodDescriptor(_getNamesMethod);
            }
        } catch (Throwable exc) {
            handleException(exc);
        }
        return _getNamesMethodDescriptor;
    }
    
    /**
     * Collects the five property descriptors; as with methods, an individual entry is null when
     * its builder failed.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            return new PropertyDescriptor[] {addPropertyDescriptor(), componentOrientationPropertyDescriptor(), namesPropertyDescriptor(), removePropertyDescriptor(), typesPropertyDescriptor()};
        } catch (Throwable exc) {
            handleException(exc);
            return null;
        }
    }
    
    /**
     * Describes the no-argument getRemove method, following the same exact-then-fallback lookup.
     */
    public MethodDescriptor getRemoveMethodDescriptor() {
        MethodDescriptor _getRemoveMethodDescriptor = null;
        try {
            java.lang.reflect.Method _getRemoveMethod = null;
            try {
                _getRemoveMethod = getBeanClass().getMethod("getRemove", new Class[] {});
            } catch (Throwable exc) {
                handleException(exc);
                _getRemoveMethod = findMethod(getBeanClass(), "getRemove", 0);
            }
            try {
                ParameterDescriptor[] _getRemoveMethodArgDescriptors = {};
                _getRemoveMethodDescriptor = new MethodDescriptor(_getRemoveMethod, _getRemoveMethodArgDescriptors);
            } catch (Throwable exc) {
                handleException(exc);
                _getRemoveMethodDescriptor = new MethodDescriptor(_getRemoveMethod);
            }
        } catch (Throwable exc) {
            handleException(exc);
        }
        return _getRemoveMethodDescriptor;
    }

    /**
     * Describes the no-argument getTypes method, with the same steps as the other getter
     * descriptors.
     */
    public MethodDescriptor getTypesMethodDescriptor() {
        MethodDescriptor _getTypesMethodDescriptor = null;
        try {
            java.lang.reflect.Method _getTypesMethod = null;
            try {
                _getTypesMethod = getBeanClass().getMethod("getTypes", new Class[] {});
            } catch (Throwable exc) {
                handleException(exc);
                _getTypesMethod = findMethod(getBeanClass(), "getTypes", 0);
            }
            try {
                ParameterDescriptor[] _getTypesMethodArgDescriptors = {};
                _getTypesMethodDescriptor = new MethodDescriptor(_getTypesMethod, _getTypesMethodArgDescriptors);
            } catch (Throwable exc) {
                handleException(exc);
                _getTypesMethodDescriptor = new MethodDescriptor(_getTypesMethod);
            }
        } catch (Throwable exc) {
            handleException(exc);
        }
        return _getTypesMethodDescriptor;
    }
    
    /**
     * Has an empty body, so each caught Throwable is discarded and control moves on to the
     * caller's fallback step.
     */
    private void handleException(Throwable exc) {}

    /**
     * Describes init, which takes an array of BCEL Type objects, and labels its single argument
     * "types".
     */
    public MethodDescriptor init_orgapachebcelgenericType__MethodDescriptor() {
        MethodDescriptor _initMethodDescriptor = null;
        try {
            java.lang.reflect.Method _initMethod = null;
            try {
                // The array class is loaded through its JVM descriptor name, so BCEL must be on
                // the classpath. If it is not, loadClass throws NoClassDefFoundError, and the
                // catch below switches to the name-and-count search.
                _initMethod = getBeanClass().getMethod("init", new Class[] {typeArrayClass != null ? (typeArrayClass) : (typeArrayClass = loadClass("[Lorg.apache.bcel.generic.Type;"))});
            } catch (Throwable exc) {
                handleException(exc);
                _initMethod = findMethod(getBeanClass(), "init", 1);
            }
            try {
                ParameterDescriptor[] _initMethodArgDescriptors = {new ParameterDescriptor()
                };
                _initMethodArgDescriptors[0].setName("arg1");
                _initMethodArgDescriptors[0].setDisplayName("types");
                _initMethodDescriptor = new MethodDescriptor(_initMethod, _initMethodArgDescriptors);
            } catch (Throwable exc) {
                handleException(exc);
                _initMethodDescriptor = new MethodDescriptor(_initMethod);
            }
        } catch (Throwable exc) {
            handleException(exc);
        }
        return _initMethodDescriptor;
    }
    
    /**
     * Describes the static main(String[]) entry point so tools list it alongside the instance
     * methods.
     */
    public MethodDescriptor main_javalangString__MethodDescriptor() {
        MethodDescriptor _mainMethodDescriptor = null;
        try {
            java.lang.reflect.Method _mainMethod = null;
            try {
                // "[Ljava.lang.String;" is the JVM name for String[], which Class.forName accepts
                // for array types.
                _mainMethod = getBeanClass().getMethod("main", new Class[] {stringArrayClass != null ? (stringArrayClass) : (stringArrayClass = loadClass("[Ljava.lang.String;"))});
            } catch (Throwable exc) {
                handleException(exc);
                _mainMethod = findMethod(getBeanClass(), "main", 1);
            }
            try {
                ParameterDescriptor[] _mainMethodArgDescriptors = {new ParameterDescriptor()
                };
                _mainMethodArgDescriptors[0].setName("arg1");
                _mainMethodArgDescriptors[0].setDisplayName("args");
                _mainMethodDescriptor = new MethodDescriptor(_mainMethod, _mainMethodArgDescriptors);
            } catch (Throwable exc) {
                handleException(exc);
                _mainMethodDescriptor = new MethodDescriptor(_mainMethod);
            }
        } catch (Throwable exc) {
            handleException(exc);
        }
        return _mainMethodDescriptor;
    }
    
    /**
     * Describes moveDown, whose single argument is labelled "rows".
     */
    public MethodDescriptor moveDown_int__MethodDescriptor() {
        MethodDescriptor _moveDownMethodDescriptor = null;
        try {
            java.lang.reflect.Method _moveDownMethod = null;
            try {
                // "[I" is the JVM name for int[], so the lookup asks for moveDown(int[]). The
                // class is cached in intArrayClass and shared with moveUp.
                _moveDownMethod = getBeanClass().getMethod("moveDown", new Class[] {intArrayClass != null ? (intArrayClass) : (intArrayClass = loadClass("[I"))});
            } catch (Throwable exc) {
                handleException(exc);
                _moveDownMethod = findMethod(getBeanClass(), "moveDown", 1);
            }
            try {
                ParameterDescriptor[] _moveDownMethodArgDescriptors = {new ParameterDescriptor()
                };
                _moveDownMethodArgDescriptors[0].setName("arg1");
                _moveDownMethodArgDescriptors[0].setDisplayName("rows");
                _moveDownMethodDescriptor = new MethodDescriptor(_moveDownMethod, _moveDownMethodArgDescriptors);
            } catch (Throwable exc) {
                handleException(exc);
                _moveDownMethodDescriptor = new MethodDescriptor(_moveDownMethod);
            }
        } catch (Throwable exc) {
            handleException(exc);
        }
        return _moveDownMethodDescriptor;
    }
    
    /**
     * Describes moveUp with the same int[] parameter and "rows" label as moveDown.
     */
    public MethodDescriptor moveUp_int__MethodDescriptor() {
        MethodDescriptor _moveUpMethodDescriptor = null;
        try {
            java.lang.reflect.Method _moveUpMethod = null;
            try {
                _moveUpMethod = getBeanClass().getMethod("moveUp", new Class[] {intArrayClass != null ? (intArrayClass) : (intArrayClass = loadClass("[I"))});
            } catch (Throwable exc) {
                handleException(exc);
                _moveUpMethod = findMethod(getBeanClass(), "moveUp", 1);
            }
            try {
                ParameterDescriptor[] _moveUpMethodArgDescriptors = {new ParameterDescriptor()
                };
                _moveUpMethodArgDescriptors[0].setName("arg1");
                _moveUpMethodArgDescriptors[0].setDisplayName("rows");
                _moveUpMethodDescriptor = new MethodDescriptor(_moveUpMethod, _moveUpMethodArgDescriptors);
            } catch (Throwable exc) {
                handleException(exc);
                _moveUpMethodDescriptor = new MethodDescriptor(_moveUpMethod);
            }
        } catch (Throwable exc) {
            handleException(exc);
        }
        return _moveUpMethodDescriptor;
    }
    
    /**
     * Describes the read-only, bound "names" property backed by getNames.
     */
    public PropertyDescriptor namesPropertyDescriptor() {
        PropertyDescriptor _namesPropertyDescriptor = null;
        try {
            java.lang.reflect.Method getter = null;
            try {
                getter = getBeanClass().getMethod("getNames", new Class[] {});
            } catch (Throwable exc) {
                handleException(exc);
                getter = findMethod(getBeanClass(), "getNames", 0);
            }
            try {
                // With a null setter the property is read-only, and the getter must fit the getter
                // pattern or the fallback below is used.
                _namesPropertyDescriptor = new PropertyDescriptor("names", getter, null);
            } catch (Throwable exc) {
                handleException(exc);
                _namesPropertyDescriptor = new PropertyDescriptor("names", getBeanClass());
            }
            _namesPropertyDescriptor.setBound(true);
        } catch (Throwable exc) {
            handleException(exc);
        }
        return _namesPropertyDescriptor;
    }
    
    /**
     * Describes the read-only "remove" property backed by getRemove. Unlike add, names and types,
     * it is not marked bound, so tools do not expect change events for it.
     */
    public PropertyDescriptor removePropertyDescriptor() {
        PropertyDescriptor _removePropertyDescriptor = null;
        try {
            java.lang.reflect.Method getter = null;
            try {
                getter = getBeanClass().getMethod("getRemove", new Class[] {});
            } catch (Throwable exc) {
                handleException(exc);
                getter = findMethod(getBeanClass(), "getRemove", 0);
            }
            try {
                _removePropertyDescriptor = new PropertyDescriptor("remove", getter, null);
            } catch (Throwable exc) {
                handleException(exc);
                _removePropertyDescriptor = new PropertyDescriptor("remove", getBeanClass());
            }
        } catch (Throwable exc) {
            handleException(exc);
        }
        return _removePropertyDescriptor;
    }
    
    /**
     * Describes the read-only, bound "types" property backed by getTypes.
     */
    public PropertyDescriptor typesPropertyDescriptor() {
        PropertyDescriptor _typesPropertyDescriptor = null;
        try {
            java.lang.reflect.Method getter = null;
            try {
                getter = getBeanClass().getMethod("getTypes", new Class[] {});
            } catch (Throwable exc) {
                handleException(exc);
                getter = findMethod(getBeanClass(), "getTypes", 0);
            }
            try {
                _typesPropertyDescriptor = new PropertyDescriptor("types", getter, null);
            } catch (Throwable exc) {
                handleException(exc);
                _typesPropertyDescriptor = new PropertyDescriptor("types", getBeanClass());
            }
            _typesPropertyDescriptor.setBound(true);
        } catch (Throwable exc) {
            handleException(exc);
        }
        return _typesPropertyDescriptor;
    }
    
    /**
     * Describes valueChanged, which takes a Swing ListSelectionEvent, and labels its argument "e".
     */
    public MethodDescriptor valueChanged_javaxswingeventListSelectionEventMethodDescriptor() {
        MethodDescriptor _valueChangedMethodDescriptor = null;
        try {
            java.lang.reflect.Method _valueChangedMethod = null;
            try {
                // The event class is loaded once into listSelectionEventClass; an exact-signature
                // failure falls back to any one-argument valueChanged.
                _valueChangedMethod = getBeanClass().getMethod("valueChanged", new Class[] {listSelectionEventClass != null ? (listSelectionEventClass) : (listSelectionEventClass = loadClass("javax.swing.event.ListSelectionEvent"))});
            } catch (Throwable exc) {
                handleException(exc);
                _valueChangedMethod = findMethod(getBeanClass(), "valueChanged", 1);
            }
            try {
                ParameterDescriptor[] _valueChangedMethodArgDescriptors = {new ParameterDescriptor()
                };
                _valueChangedMethodArgDescriptors[0].setName("arg1");
                _valueChangedMethodArgDescriptors[0].setDisplayName("e");
                _valueChangedMethodDescriptor = new MethodDescriptor(_valueChangedMethod, _valueChangedMethodArgDescriptors);
            } catch (Throwable exc) {
                handleException(exc);
                _valueChangedMethodDescriptor = new MethodDescriptor(_valueChangedMethod);
            }
        } catch (Throwable exc) {
            handleException(exc);
        }
        return _valueChangedMethodDescriptor;
    }

    /**
     * Loads a class or array type by name through Class.forName, which also initialises it. For
     * example, "[I" yields int[] and "java.lang.String" yields String.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an Error, so callers need no throws
            // clause. The descriptor builders catch Throwable, so the Error there falls through to
            // their fallbacks instead of escaping.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * These static caches each hold one Class filled lazily by loadClass on first use; they are
     * shared by every instance and by the static getBeanClass.
     */
    private static Class stringClass;
    private static Class componentOrientationClass;
    private static Class parametersClass;
    private static Class typeArrayClass;
    private static Class stringArrayClass;
    /**
     * One cache serves both moveDown and moveUp, since both take int[].
     */
    private static Class intArrayClass;
    private static Class listSelectionEventClass;
}
