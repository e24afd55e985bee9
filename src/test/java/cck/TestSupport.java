package cck;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Helpers of the GUI tests: class files made for the purpose, and modal dialogs answered from
 * another thread.
 */
public class TestSupport {

  /**
   * Compiles one source file with debug information and returns the class file it gives.
   */
  public static File compile(Path dir, String className, String source) throws Exception {
    Path src = dir.resolve(className.replace('.', '/') + ".java");
    Files.createDirectories(src.getParent());
    Files.writeString(src, source);
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    if (javac.run(null, null, null, "-g", "-d", dir.toString(), src.toString()) != 0)
      throw new IllegalStateException("could not compile " + className);
    return dir.resolve(className.replace('.', '/') + ".class").toFile();
  }

  /**
   * Waits up to ten seconds for a showing window of the given type.
   */
  public static <T extends Window> T waitFor(Class<T> type) {
    long end = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < end) {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing())
          return type.cast(w);
      sleep(50);
    }
    throw new AssertionError("no " + type.getSimpleName() + " showed");
  }

  /**
   * Answers the next showing window of the given type on the event thread, from a background
   * thread, so that a modal show() on the caller's thread can return.
   */
  public static <T extends Window> Thread answer(Class<T> type, Consumer<T> action) {
    Thread t = new Thread(() -> {
      T w = waitFor(type);
      onEdt(() -> action.accept(w));
    });
    t.setDaemon(true);
    t.start();
    return t;
  }

  public static void onEdt(Runnable r) {
    try {
      if (SwingUtilities.isEventDispatchThread())
        r.run();
      else
        SwingUtilities.invokeAndWait(r);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * The first component of the given type below c whose name is the given one (any name for null).
   */
  public static <T extends Component> T find(Container c, String name, Class<T> type) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k) && (name == null || name.equals(k.getName())))
        return type.cast(k);
      if (k instanceof Container) {
        T t = find((Container) k, name, type);
        if (t != null)
          return t;
      }
    }
    return null;
  }

  public static void click(Container c, String button) {
    find(c, button, AbstractButton.class).doClick();
  }

  public static void text(Container c, String field, String s) {
    find(c, field, JTextField.class).setText(s);
  }
}
