/*
 * Supplies JavaBeans introspection data for ListPanel: a bean descriptor, three property
 * descriptors, eight method descriptors, an empty list of event sets and the superclass's
 * BeanInfo. Each descriptor builder first asks the bean class for a public method by exact
 * signature and falls back to findMethod, which matches by name and parameter count. It then wraps
 * the method with named ParameterDescriptors, or with a bare descriptor if that fails. Class
 * objects come from classForName and are cached in static fields on first use. Every catch passes
 * to handleException, whose body is empty, so a builder that fails at every step returns null.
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

/**
 * SimpleBeanInfo's defaults return null, which asks the Introspector to use reflection. This class
 * overrides the bean descriptor, properties, methods, event sets and additional BeanInfo with
 * explicit answers.
 */
public class ListPanelBeanInfo extends SimpleBeanInfo {
// Class for componentOrientationPropertyDescriptor存取子之參數型態
private static java.lang.Class componentOrientationClass;
// Class for getBeanDescriptor
private static java.lang.Class listPanelClass;
// Class for main參數之陣列型態
private static java.lang.Class stringArrayClass;
// Class for table_MouseClicked參數型態
private static java.lang.Class mouseEventClass;
// Class for update參數型態
private static java.lang.Class localVariableGenClass;
// Class for valueChanged參數型態
private static java.lang.Class listSelectionEventClass;

/**
 * Method for addVariableMethodDescriptor
 * @return java.beans.MethodDescriptor
 */
public MethodDescriptor addVariableMethodDescriptor() {
    // Builds a descriptor for a no-argument addVariable method of the bean class, with an empty
    // parameter list.
    MethodDescriptor methodAddVariableMethodDescriptor = null;    
    try {
        Method addVariableDescriptorMethod = null;
        Class className[] = new Class[0];
        try {                
            // Exact lookup. getMethod throws when no such public method exists, and the fallback
            // scan then returns a matching method or null.
            addVariableDescriptorMethod = getBeanClass().getMethod("addVariable", className);
        } catch(Throwable exc) {             
            handleException(exc);
            addVariableDescriptorMethod = findMethod(getBeanClass(), "addVariable", 0);
        } 
        try {
            ParameterDescriptor addVariableParam[] = new ParameterDescriptor[0];        
            methodAddVariableMethodDescriptor = new MethodDescriptor(addVariableDescriptorMethod, addVariableParam);
        } catch(Throwable exc) {             
            handleException(exc);
            methodAddVariableMethodDescriptor = new MethodDescriptor(addVariableDescriptorMethod);
        } 
    } catch(Throwable e) {            
            handleException(e);
    }
    return methodAddVariableMethodDescriptor;
}

/**
 * Returns a PropertyDescriptor for the componentOrientation property,
 * including its enumeration values.
 */
public java.beans.PropertyDescriptor componentOrientationPropertyDescriptor()
{    
    // Builds the componentOrientation descriptor from its getter and setter, then attaches the
    // allowed values for property editors.
    PropertyDescriptor propertyDescriptor = null;
    try {
        try {
            Method getter = null;
            Class className[] = new Class[0];
            try {                
                getter = getBeanClass().getMethod("getComponentOrientation", className);
            } catch(Throwable exc) {             
                handleException(exc);
                getter = findMethod(getBeanClass(), "getComponentOrientation", 0);
            } 
            Method setter = null;
            // Resolves and caches ComponentOrientation on first use. setClass holds the same
            // class, and its length of 1 is the parameter count given to findMethod.
            Class setString[] = {(componentOrientationClass != null) ? componentOrientationClass : (componentOrientationClass = classForName("java.awt.ComponentOrientation"))};
            Class setClass[] = {componentOrientationClass};
            try {
                setter = getBeanClass().getMethod("setComponentOrientation", setString);
            } catch(Throwable exc){                
                handleException(exc);
                setter = findMethod(getBeanClass(), "setComponentOrientation", setClass.length);
            } 
            propertyDescriptor = new PropertyDescriptor("componentOrientation", getter, setter);
        } catch(Throwable exc) {    
            handleException(exc);       
            // Fallback lets PropertyDescriptor find the accessors on the bean class by the
            // standard get/set naming. If that also throws, the outer catch leaves the result
            // null.
            propertyDescriptor = new PropertyDescriptor("componentOrientation", getBeanClass());
        }

        {
            // Each entry is a triple of display name, value and Java initializer string, the
            // layout property editors expect for the enumerationValues attribute. Three constants
            // give nine elements.
            Object[] tagValues = new Object[] {
                "UNKNOWN", ComponentOrientation.UNKNOWN, "java.awt.ComponentOrientation.UNKNOWN",
                "LEFT_TO_RIGHT", ComponentOrientation.LEFT_TO_RIGHT, "java.awt.ComponentOrientation.LEFT_TO_RIGHT",
                "RIGHT_TO_LEFT", ComponentOrientation.RIGHT_TO_LEFT, "java.awt.ComponentOrientation.RIGHT_TO_LEFT"
            };
            propertyDescriptor.setValue("enumerationValues", tagValues);
        }
    } catch(Throwable e) {            
            handleException(e);
    }
    return propertyDescriptor;
}
/**
 * Method for edit_int_booleanMethodDescriptor
 * @return java.beans.MethodDescriptor
 */
public MethodDescriptor edit_int_booleanMethodDescriptor() {
    // Describes the two-argument Edit, with its parameters shown as index and show.
    MethodDescriptor methodEdit_int_booleanMethodDescriptor = null;    
    try {
        Method editMethod = null;
        // The exact signature Edit(int, boolean) separates this method from the one-argument
        // overload.
        Class className[] = {int.class,boolean.class};
        try {                
            editMethod = getBeanClass().getMethod("Edit",className);
        } catch(Throwable exc) {             
            handleException(exc);
            editMethod = findMethod(getBeanClass(), "edit", 2);
        }
        try {
            // Internal names are arg1 and arg2; the display names are what builder tools show to
            // users.
            ParameterDescriptor index = new ParameterDescriptor();
            index.setName("arg1");
            index.setDisplayName("index");

            ParameterDescriptor show = new ParameterDescriptor();
            show.setName("arg2");
            show.setDisplayName("show");

            ParameterDescriptor editParams[] = {index,show};
            methodEdit_int_booleanMethodDescriptor = new MethodDescriptor(editMethod, editParams);
        } catch(Throwable exc) {             
            handleException(exc);
            methodEdit_int_booleanMethodDescriptor = new MethodDescriptor(editMethod);
        } 
    } catch(Throwable e) {            
            handleException(e);
    }
    return methodEdit_int_booleanMethodDescriptor;
}
/**
 * Method for edit_intMethodDescriptor
 * @return java.beans.MethodDescriptor
 */
public MethodDescriptor edit_intMethodDescriptor() {
    // Describes the one-argument Edit overload, with its parameter shown as index.
    MethodDescriptor methodEdit_intMethodDescriptor = null;
    try {
        Method editMethod = null;
        Class className[] = {int.class};
        try {
            editMethod = getBeanClass().getMethod("Edit",className);
        } catch(Throwable exc) {
            handleException(exc);
            editMethod = findMethod(getBeanClass(), "edit", 1);
        }
        try {
            ParameterDescriptor index = new ParameterDescriptor();
            index.setName("arg1");
            index.setDisplayName("index");

            ParameterDescriptor editParams[] = {index};
            methodEdit_intMethodDescriptor = new MethodDescriptor(editMethod, editParams);
        } catch(Throwable exc) {
            handleException(exc);
            methodEdit_intMethodDescriptor = new MethodDescriptor(editMethod);
        }
    } catch(Throwable e) {            
            handleException(e);
    }
    return methodEdit_intMethodDescriptor;
}
/**
 * Used by methodDescriptor creaters to search class for a method
 * by name and parameter count only
 * @return java.lang.reflect.Method, or null if none is found
 */
public static java.lang.reflect.Method findMethod(java.lang.Class cls, String name, int parameterCount)
{
    try {
        // getMethods lists public methods, including inherited ones, and the first method with the
        // right parameter count and exact name wins. Example: name Edit with count 1 matches
        // Edit(int) but not Edit(int, boolean). When several overloads share a count, the one
        // returned depends on array order. A throwable or no match gives null.
        Method methods[] = cls.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if(method.getParameterTypes().length == parameterCount) {                
                if (method.getName().equals(name))
                    return method;
            } 
        } 
    } catch(Throwable e) {        
    }
    return null;
}
/**
 * Returns the BeanInfo of the bean's superclass.
 * If none is available, returns null.
 */
public java.beans.BeanInfo[] getAdditionalBeanInfo () {
    // Returns the BeanInfo of the bean class's direct superclass as a one-element array, so the
    // Introspector also merges in the superclass's features.
    Class superCls = null;
    try {
        // If getBeanDescriptor returns null, this chain throws and the method returns null.
        superCls = getBeanDescriptor().getBeanClass().getSuperclass();        
    } catch(Throwable e) {        
        return null;
    }    
    BeanInfo sup = null;
    try {        
        // An IntrospectionException leaves sup null, which also gives a null result.
        sup = Introspector.getBeanInfo(superCls);        
    } catch (IntrospectionException e) {
    }    
    if(sup != null) {
        BeanInfo bi[] = {sup};
        return bi;
    } else
        return null;
}
/**
 * Access method for the listPanelClass property.
 * @return java.lang.Class
 */
public static java.lang.Class getBeanClass() {
    // Resolves the bean class once and caches it in a static field; classForName throws
    // NoClassDefFoundError if the class cannot be loaded.
    return (listPanelClass != null) ? listPanelClass : (listPanelClass = classForName("cck.beans.ListPanel"));
}
/**
 * Access method for the listPanelClassName property.
 * @return java.lang.String
 */
public static String getBeanClassName() {
    // Returns the name as a constant, without loading the class.
    return "cck.beans.ListPanel";
}
/**
 * 該Bean類別描述子.<p>
 * Returns a BeanDescriptor for the bean class, or null on failure.
 * 
 * @return java.beans.BeanDescriptor
 */
public java.beans.BeanDescriptor getBeanDescriptor() {	
	BeanDescriptor aBeanDescriptor = null;
    try {        
        // Uses the same cached lookup as getBeanClass; any failure yields null instead of an
        // exception.
        aBeanDescriptor = new BeanDescriptor((listPanelClass != null) ? listPanelClass : (listPanelClass = classForName("cck.beans.ListPanel")));      
    } catch(Throwable e) {                
        aBeanDescriptor = null;
	} 	
	return aBeanDescriptor;
}
/**
 * This method returns an array of EventSetDescriptors which describe
 * the kinds of events fired by a particular bean.
 * @return EventSetDescriptor[]
 */
public java.beans.EventSetDescriptor[] getEventSetDescriptors()
{
    try {
        // A non-null empty array states that the bean declares no event sets, whereas null would
        // make the Introspector analyze events by reflection.
        EventSetDescriptor eventSetDescriptors[] = {};
        return eventSetDescriptors;
    } catch(Throwable e) {            
            handleException(e);
    }
    return null;
}
/**
 * Gets the method descriptors for this bean
 * @return MethodDescriptor[] - an array of MethodDescriptors 
 * describing the Methods in this bean
 */
public MethodDescriptor[] getMethodDescriptors()
{
    try {
        // All eight builders run on each call. An entry is null if its builder failed completely,
        // and the array is still returned.
        MethodDescriptor methodDescriptor[] = {                  
            edit_int_booleanMethodDescriptor(),             
            edit_intMethodDescriptor(),             
            getTableMethodDescriptor(),             
            getTreeNodeMethodDescriptor(),             
            main_javalangString__MethodDescriptor(),             
            table_MouseClicked_javaawteventMouseEventMethodDescriptor(),             
            update_orgapachebcelgenericLocalVariableGenMethodDescriptor(),             
            valueChanged_javaxswingeventListSelectionEventMethodDescriptor()
        };
        return methodDescriptor;
    } catch(Throwable e) {
            handleException(e);
    }
    return null;
}
/**
 * This method returns an array of PropertyDescriptors which describe
 * the kinds of properties accessed on a particular bean.
 * @return PropertyDescriptor[]
 */
public java.beans.PropertyDescriptor[] getPropertyDescriptors()
{
    try {
        // Three properties are published: componentOrientation with its enumeration values, and
        // table and treeNode as read-only.
        PropertyDescriptor propertyDescriptors[] = {
			componentOrientationPropertyDescriptor(),
			tablePropertyDescriptor(),
			treeNodePropertyDescriptor()
	    };
        return propertyDescriptors;
    } catch(Throwable e) {
            handleException(e);
    }
    return null;
}
/**
 * Method for getTableMethodDescriptor
 * @return java.beans.MethodDescriptor
 */
public MethodDescriptor getTableMethodDescriptor() {
    MethodDescriptor methodGetTableMethodDescriptor = null;
    try {
        Method aMethod = null;
        Class className[] = new Class[0];
        try {
            // The accessor takes no parameters, so both the exact lookup and the fallback use a
            // count of zero.
            aMethod = getBeanClass().getMethod("getTable", className);
        } catch(Throwable exc) {
            handleException(exc);
            aMethod = findMethod(getBeanClass(), "getTable", 0);
        }
        try {
            ParameterDescriptor methodParam[] = new ParameterDescriptor[0];
            methodGetTableMethodDescriptor = new MethodDescriptor(aMethod, methodParam);
        } catch(Throwable exc) {
            handleException(exc);
            methodGetTableMethodDescriptor = new MethodDescriptor(aMethod);
        }
    } catch(Throwable e) {
            handleException(e);
    }
    return methodGetTableMethodDescriptor;
}
/**
 * Method for getTreeNodeMethodDescriptor
 * @return java.beans.MethodDescriptor
 */
public MethodDescriptor getTreeNodeMethodDescriptor() {
    MethodDescriptor methodGetTableMethodDescriptor = null;
    try {
        Method aMethod = null;
        Class className[] = new Class[0];
        try {
            // Same lookup pattern as getTableMethodDescriptor, applied to getTreeNode.
            aMethod = getBeanClass().getMethod("getTreeNode", className);
        } catch(Throwable exc) {
            handleException(exc);
            aMethod = findMethod(getBeanClass(), "getTreeNode", 0);
        }
        try {
            ParameterDescriptor methodParam[] = new ParameterDescriptor[0];
            methodGetTableMethodDescriptor = new MethodDescriptor(aMethod, methodParam);
        } catch(Throwable exc) {
            handleException(exc);
            methodGetTableMethodDescriptor = new MethodDescriptor(aMethod);
        }
    } catch(Throwable e) {
            handleException(e);
    }
    return methodGetTableMethodDescriptor;
}
/**
 * Receives every throwable caught in this class. Its body is empty, so the fallbacks and null
 * results alone decide each outcome.
 */
private void handleException(Throwable e) {
}
/**
 * Method for main_java_lang_String__MethodDescriptor
 * @return java.beans.MethodDescriptor
 */
public MethodDescriptor main_javalangString__MethodDescriptor() {
    MethodDescriptor methodMain_javalangString__MethodDescriptor = null;    
    try {
        Method aMethod = null;
        // "[Ljava.lang.String;" is the JVM binary name for String[], the parameter type of main;
        // the resolved class is cached in stringArrayClass.
        Class stringCls[] = {(stringArrayClass != null) ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;"))};
        Class setClass[] = {stringArrayClass};
        try {        
            aMethod = getBeanClass().getMethod("main", stringCls);
        } catch(Throwable exc) {
            handleException(exc);
            aMethod = findMethod(getBeanClass(), "main", setClass.length);            
        }
        try {
            ParameterDescriptor index = new ParameterDescriptor();
            index.setName("arg1");
            // The single parameter is shown as args.
            index.setDisplayName("args");
            ParameterDescriptor methodParam[] = {index};
            methodMain_javalangString__MethodDescriptor = new MethodDescriptor(aMethod, methodParam);
        } catch(Throwable exc) {             
            handleException(exc);
            methodMain_javalangString__MethodDescriptor = new MethodDescriptor(aMethod);
        } 
    } catch(Throwable e) {
            handleException(e);
    }
    return methodMain_javalangString__MethodDescriptor;
}
/**
 * Method for table_MouseClicked_javaawteventMouseEventMethodDescriptor
 * @return java.beans.MethodDescriptor
 */
public MethodDescriptor table_MouseClicked_javaawteventMouseEventMethodDescriptor() {
    MethodDescriptor methodTable_MouseClicked_javaawteventMouseEventMethodDescriptor = null;    
    try {
        Method aMethod = null;
        // Resolves and caches MouseEvent, the parameter type of table_MouseClicked.
        Class mouseEventCls[] = {(mouseEventClass != null) ? mouseEventClass : (mouseEventClass = classForName("java.awt.event.MouseEvent"))};
        Class setClass[] = {mouseEventClass};
        try {                
            aMethod = getBeanClass().getMethod("table_MouseClicked", mouseEventCls);
        } catch(Throwable exc) {             
            handleException(exc);
            aMethod = findMethod(getBeanClass(), "table_MouseClicked", setClass.length);            
        }
        try {
            ParameterDescriptor e = new ParameterDescriptor();
            e.setName("arg1");
            // The single parameter is shown as e.
            e.setDisplayName("e");
            ParameterDescriptor methodParam[] = {e};
            methodTable_MouseClicked_javaawteventMouseEventMethodDescriptor = new MethodDescriptor(aMethod, methodParam);
        } catch(Throwable exc) {             
            handleException(exc);
            methodTable_MouseClicked_javaawteventMouseEventMethodDescriptor = new MethodDescriptor(aMethod);
        } 
    } catch(Throwable e) {
            handleException(e);
    }
    return methodTable_MouseClicked_javaawteventMouseEventMethodDescriptor;
}
/**
 * Returns a read-only PropertyDescriptor for the table property.
 */
public java.beans.PropertyDescriptor tablePropertyDescriptor()
{    
    PropertyDescriptor propertyDescriptor = null;
    try {
        try {
            Method getter = null;
            Class className[] = new Class[0];
            try {                
                getter = getBeanClass().getMethod("getTable", className);
            } catch(Throwable exc) {             
                handleException(exc);
                getter = findMethod(getBeanClass(), "getTable", 0);
            } 
            Method setter = null;
            // Passing a null setter makes the table property read-only.
            propertyDescriptor = new PropertyDescriptor("table", getter, setter);
        } catch(Throwable exc) {    
            handleException(exc);       
            propertyDescriptor = new PropertyDescriptor("table", getBeanClass());
        }

    } catch(Throwable e) {            
            handleException(e);
    }
    return propertyDescriptor;
}
/**
 * Returns a read-only PropertyDescriptor for the treeNode property.
 */
public java.beans.PropertyDescriptor treeNodePropertyDescriptor()
{    
    PropertyDescriptor propertyDescriptor = null;
    try {
        try {
            Method getter = null;
            Class className[] = new Class[0];
            try {                
                // Same pattern as tablePropertyDescriptor, with getTreeNode as the getter.
                getter = getBeanClass().getMethod("getTreeNode", className);
            } catch(Throwable exc) {             
                handleException(exc);
                getter = findMethod(getBeanClass(), "getTreeNode", 0);
            } 
            Method setter = null;
            // A null setter makes treeNode read-only as well.
            propertyDescriptor = new PropertyDescriptor("treeNode", getter, setter);
        } catch(Throwable exc) {    
            handleException(exc);       
            propertyDescriptor = new PropertyDescriptor("treeNode", getBeanClass());
        }

    } catch(Throwable e) {            
            handleException(e);
    }
    return propertyDescriptor;
}
/**
 * Method for update_orgapachebcelgenericLocalVariableGenMethodDescriptor
 * @return java.beans.MethodDescriptor
 */
public MethodDescriptor update_orgapachebcelgenericLocalVariableGenMethodDescriptor() {
    MethodDescriptor methodUpdate_orgapachebcelgenericLocalVariableGenMethodDescriptor = null;    
    try {
        Method aMethod = null;
        // If LocalVariableGen cannot be loaded, classForName throws NoClassDefFoundError here,
        // inside the outer try. The method then returns null, and that slot in
        // getMethodDescriptors is null.
        Class localVariableGenCls[] = {(localVariableGenClass != null) ? localVariableGenClass : (localVariableGenClass = classForName("org.apache.bcel.generic.LocalVariableGen"))};
        Class setClass[] = {localVariableGenClass};
        try {                
            aMethod = getBeanClass().getMethod("update", localVariableGenCls);
        } catch(Throwable exc) {             
            handleException(exc);
            aMethod = findMethod(getBeanClass(), "update", setClass.length);            
        }
        try {
            ParameterDescriptor lv = new ParameterDescriptor();
            lv.setName("arg1");
            // The single parameter is shown as lv.
            lv.setDisplayName("lv");
            ParameterDescriptor methodParam[] = {lv};
            methodUpdate_orgapachebcelgenericLocalVariableGenMethodDescriptor = new MethodDescriptor(aMethod, methodParam);
        } catch(Throwable exc) {             
            handleException(exc);
            methodUpdate_orgapachebcelgenericLocalVariableGenMethodDescriptor = new MethodDescriptor(aMethod);
        } 
    } catch(Throwable e) {
            handleException(e);
    }
    return methodUpdate_orgapachebcelgenericLocalVariableGenMethodDescriptor;
}
/**
 * Method for valueChanged_javaxswingeventListSelectionEventMethodDescriptor
 * @return java.beans.MethodDescriptor
 */
public MethodDescriptor valueChanged_javaxswingeventListSelectionEventMethodDescriptor() {
    MethodDescriptor methodValueChanged_javaxswingeventListSelectionEventMethodDescriptor = null;    
    try {
        Method aMethod = null;
        // Resolves and caches ListSelectionEvent, the parameter type of valueChanged.
        Class listSelectionEventCls[] = {(listSelectionEventClass != null) ? listSelectionEventClass : (listSelectionEventClass = classForName("javax.swing.event.ListSelectionEvent"))};
        Class setClass[] = {listSelectionEventClass};
        try {                
            aMethod = getBeanClass().getMethod("valueChanged", listSelectionEventCls);
        } catch(Throwable exc) {             
            handleException(exc);
            aMethod = findMethod(getBeanClass(), "valueChanged", setClass.length);            
        }
        try {
            ParameterDescriptor e = new ParameterDescriptor();
            e.setName("arg1");
            // The single parameter is shown as e.
            e.setDisplayName("e");
            ParameterDescriptor methodParam[] = {e};
            methodValueChanged_javaxswingeventListSelectionEventMethodDescriptor = new MethodDescriptor(aMethod, methodParam);
        } catch(Throwable exc) {             
            handleException(exc);
            methodValueChanged_javaxswingeventListSelectionEventMethodDescriptor = new MethodDescriptor(aMethod);
        } 
    } catch(Throwable e) {
            handleException(e);
    }
    return methodValueChanged_javaxswingeventListSelectionEventMethodDescriptor;
}
/**
 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
 * message. This lets it be used inside the field-caching expressions without a throws clause, and
 * the callers' catch blocks for Throwable still catch it.
 */
static Class classForName(String s) {
    try {
        return Class.forName(s);    
    } catch(ClassNotFoundException exc) {
        throw new NoClassDefFoundError(exc.getMessage());
    }
}
}
