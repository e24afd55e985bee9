package cck.beans;

import static cck.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cck.TestSupport;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.FeatureDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.Class;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.swing.RootPaneContainer;

import org.junit.jupiter.api.Test;

/**
 * The bean descriptors, and the component previews of the beans' and dialogs' main methods.
 */
class BeanInfoTest {

  static Set<String> names(FeatureDescriptor[] d) {
    return Arrays.stream(d).map(FeatureDescriptor::getName).collect(Collectors.toSet());
  }

  /** Every property and method a BeanInfo describes exists and comes back from the Introspector. */
  @Test
  void beanInfosDescribeTheirBeans() throws Exception {
    for (String bean : List.of("cck.beans.ClassAndSuperClass", "cck.beans.Interfaces", "cck.beans.KnownClasses",
                               "cck.beans.ListPanel", "cck.beans.Parameters", "cck.beans.Range",
                               "cck.beans.VariableRange", "cck.gui.FindDialog")) {
      BeanInfo own = (BeanInfo) Class.forName(bean + "BeanInfo").getDeclaredConstructor().newInstance();
      BeanInfo info = Introspector.getBeanInfo(Class.forName(bean));

      for (PropertyDescriptor p : own.getPropertyDescriptors()) {
        assertNotNull(p, bean);
        assertNotNull(p.getReadMethod(), bean + "." + p.getName());
        assertTrue(names(info.getPropertyDescriptors()).contains(p.getName()), bean + "." + p.getName());
      }
      for (MethodDescriptor m : own.getMethodDescriptors()) {
        assertNotNull(m, bean);
        assertTrue(names(info.getMethodDescriptors()).contains(m.getName()), bean + "." + m.getName());
      }
    }
  }

  /** The slider values that the descriptors call bound fire when the sliders move. */
  @Test
  void boundSliderValuesFire() {
    List<String> fired = new ArrayList<>();
    onEdt(() -> {
      VariableRange r = new VariableRange();
      r.addPropertyChangeListener(e -> fired.add(e.getPropertyName() + "=" + e.getNewValue()));
      r.setFromSliderValue(3);
      r.setToSliderValue(5);
    });
    assertEquals(List.of("fromSliderValue=3", "toSliderValue=5"), fired);
  }

  /**
   * Runs the main method on a thread of its own and paints, then disposes each window it shows
   * (modal dialogs show twice) until it returns; one of them must be, or hold, the given
   * component, and no thread may throw meanwhile.
   */
  static void preview(String className, String shown) throws Exception {
    Class<?> c = Class.forName(className), s = Class.forName(shown);
    Set<Window> before = new HashSet<>(Arrays.asList(Window.getWindows()));
    List<Throwable> thrown = new CopyOnWriteArrayList<>();
    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
    Thread t = new Thread(() -> {
      try {
        c.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    t.setDaemon(true);
    t.start();

    boolean seen = false;
    long end = System.currentTimeMillis() + 10000;
    try {
      while ((t.isAlive() || !seen) && System.currentTimeMillis() < end) {
        for (Window w : Window.getWindows())
          if (!before.contains(w) && w.isShowing()) {
            seen |= s.isInstance(w) || s.isInstance(((RootPaneContainer) w).getContentPane());
            onEdt(() -> {
              w.paintAll(new BufferedImage(w.getWidth(), w.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
              w.dispose();
            });
          }
        TestSupport.sleep(50);
      }
      onEdt(() -> {}); // what the event thread still had to do
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(handler);
    }
    assertTrue(seen, className + " shows no " + shown);
    assertEquals(List.of(), thrown, className);
  }

  @Test
  void mainMethodsShowTheirComponents() throws Exception {
    String[][] previews = {
      { "cck.beans.ClassAndSuperClass", "cck.beans.ClassAndSuperClass" },
      { "cck.beans.ClassList", "cck.beans.Interfaces" },
      { "cck.beans.Field", "cck.beans.Field" },
      { "cck.beans.KnownClasses", "cck.beans.KnownClasses" },
      { "cck.beans.ListPanel", "cck.beans.Variables" },
      { "cck.beans.Parameters", "cck.beans.Parameters" },
      { "cck.beans.Range", "cck.beans.Range" },
      { "cck.beans.TypeAndName", "cck.beans.TypeAndName" },
      { "cck.beans.VariableRange", "cck.beans.VariableRange" },
      { "cck.tree.ClassTree", "cck.tree.ClassTree" },
      { "cck.gui.FieldDialog", "cck.gui.FieldDialog" },
      { "cck.gui.HelpFrame", "cck.gui.HelpFrame" },
      { "cck.gui.IncDialog", "cck.gui.IncDialog" },
      { "cck.gui.InstructionChooser", "cck.gui.InstructionChooser" },
      { "cck.gui.SelectDialog", "cck.gui.SelectDialog" } };

    for (String[] p : previews)
      preview(p[0], p[1]);
    // Enter in the name field of a panel that edits nothing yet
    onEdt(() -> new TypeAndName().getNameField().postActionEvent());
  }
}
