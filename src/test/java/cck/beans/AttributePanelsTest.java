/*
 * Drives the editor's GUI as a user would, on one Main window shared by all tests. Each test
 * compiles the div method below under a class name of its own, opens it, selects an attribute node
 * of a method, presses panel buttons and answers the dialogs they open, then saves and reads the
 * class file back with BCEL and javap. A modal dialog is answered from a second thread, because
 * the click on the event thread blocks until the dialog closes. Each test unloads its class in a
 * finally block, so later tests start from an empty panel.
 */
package cck.beans;

import static cck.TestSupport.answer;
import static cck.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cck.TestSupport;
import cck.gui.ExceptionDialog;
import cck.gui.LineNumberDialog;
import cck.gui.Main;
import cck.gui.VariableDialog;
import cck.tree.ClassNode;
import cck.tree.ClassTree;
import cck.tree.TreeNode;
import cck.util.VariableTableModel;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.Class;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.spi.ToolProvider;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.Code;
import org.apache.bcel.classfile.CodeException;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.LineNumber;
import org.apache.bcel.classfile.LocalVariable;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.LocalVariableGen;
import org.apache.bcel.generic.Type;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Local variables, line numbers and exception handlers of a method, edited
 * through the panels under the method's node and saved through Main.
 */
class AttributePanelsTest {
  // Line 6 is the division, line 12 the return.
  static final String SOURCE =
      "public abstract class NAME {\n"
    + "  abstract void none();\n"
    + "  static int div(int a, int b) {\n"
    + "    int q = 0;\n"
    + "    try {\n"
    + "      q = a / b;\n"
    + "    } catch (ArithmeticException e) {\n"
    + "      q = -1;\n"
    + "    } catch (RuntimeException e) {\n"
    + "      q = -2;\n"
    + "    }\n"
    + "    return q;\n"
    + "  }\n"
    + "}\n";

  /**
   * Created once for the whole class; tests stay apart by using distinct class names and unloading
   * them, not by opening new windows.
   */
  static Main main;

  @TempDir
  Path dir;

  @BeforeAll
  static void start() {
    onEdt(() -> { main = new Main(); main.setVisible(true); });
  }

  /** The tables' removeRows takes out the block it is given and no other row, even an equal one. */
  @Test
  void removeRowsTakesOutTheBlock() {
    VariableTableModel m = new VariableTableModel();
    LocalVariableGen[] v = new LocalVariableGen[4];
    // Five rows: v0 to v3, then the very same v0 object again, so a removal that looked rows up by
    // object would hit row 0 instead of the last row.
    for (int i = 0; i < v.length; i++)
      m.addRow(v[i] = new LocalVariableGen(i, "v" + i, Type.INT, null, null));
    m.addRow(v[0]);
    List<String> deleted = new ArrayList<>();
    m.addTableModelListener(e -> deleted.add(e.getFirstRow() + "-" + e.getLastRow()));
    // The arguments are start row and count: rows 2 and 3 (v2 and v3) go, leaving v0, v1, v0, and
    // one event covers rows 2 to 3.
    m.removeRows(2, 2);
    assertEquals(List.of(v[0], v[1], v[0]), List.of(m.getLocalVariables()));
    // Removes all three remaining rows as one block, reported as rows 0 to 2.
    m.removeRows(0, 3);
    assertEquals(0, m.getRowCount());
    assertEquals(List.of("2-3", "0-2"), deleted);
  }

  @Test
  void editLocalVariables() throws Exception {
    String name = "AttrPanelsVars";
    File file = open(name);
    try {
      ListPanel panel = select(name, "div", "Variables");
      JTable table = panel.getTable();

      // New variable with index 3, start pc 1 from the first slider and the second slider at its
      // maximum, which the saved table shows as length 19, named extra.
      press(panel, "New ...", VariableDialog.class, d -> {
        textField(d, "Index").setText("3");
        List<JSlider> s = all(d, JSlider.class);
        s.get(0).setValue(1);
        s.get(1).setValue(s.get(1).getMaximum());
        all(d, TypeAndName.class).get(0).getNameField().setText("extra");
      });
      // Column 1 holds the name; q is renamed to quot and keeps index 2 and its range.
      onEdt(() -> table.setRowSelectionInterval(row(table, 1, "q"), row(table, 1, "q")));
      press(panel, "Edit ...", VariableDialog.class,
            d -> all(d, TypeAndName.class).get(0).getNameField().setText("quot"));
      // The source has two variables named e, one per catch; row() picks the first in table order,
      // and only the e starting at pc 16 should remain.
      onEdt(() -> table.setRowSelectionInterval(row(table, 1, "e"), row(table, 1, "e")));
      press(panel, "Remove", null, null);

      // Saved twice: the rows must keep their ranges over a save.
      onEdt(() -> { main.save(); main.save(); });
      List<String> names = new ArrayList<>();
      // Read back from the saved file, in table order: a and b cover offsets 0 to 21, and the new
      // row comes last.
      for (LocalVariable v : method(file, "div").getLocalVariableTable().getLocalVariableTable())
        names.add(v.getName() + ":" + v.getIndex() + ":" + v.getStartPC() + ":" + v.getLength());
      assertEquals(List.of("a:0:0:21", "b:1:0:21", "quot:2:2:19", "e:3:16:3", "extra:3:1:19"), names);
      // javap must be able to read the file and must list the new and renamed names in a
      // LocalVariableTable.
      String javap = javap(file);
      assertTrue(javap.contains("LocalVariableTable") && javap.contains(" extra ")
                 && javap.contains(" quot "), javap);
    } finally {
      unload(name);
    }
  }

  @Test
  void editLineNumbers() throws Exception {
    String name = "AttrPanelsLines";
    File file = open(name);
    try {
      ListPanel panel = select(name, "div", "Line numbers");
      JTable table = panel.getTable();

      press(panel, "New ...", LineNumberDialog.class, d -> {
        textField(d, "Line").setText("99");
        all(d, JSlider.class).get(0).setValue(1);
      });
      onEdt(() -> table.setRowSelectionInterval(row(table, 0, 6), row(table, 0, 6)));
      press(panel, "Edit ...", LineNumberDialog.class, d -> textField(d, "Line").setText("77"));
      onEdt(() -> table.setRowSelectionInterval(row(table, 0, 12), row(table, 0, 12)));
      press(panel, "Remove", null, null);

      onEdt(() -> main.save());
      List<Integer> lines = new ArrayList<>();
      int pc99 = -1;
      for (LineNumber l : method(file, "div").getLineNumberTable().getLineNumberTable()) {
        lines.add(l.getLineNumber());
        if (l.getLineNumber() == 99)
          pc99 = l.getStartPC();
      }
      assertTrue(lines.contains(77) && lines.contains(99), lines.toString());
      assertFalse(lines.contains(6) || lines.contains(12), lines.toString());
      assertEquals(1, pc99);
      String javap = javap(file);
      assertTrue(javap.contains("LineNumberTable") && javap.contains("line 99: 1"), javap);
    } finally {
      unload(name);
    }
  }

  @Test
  void editExceptionHandlers() throws Exception {
    String name = "AttrPanelsExc";
    File file = open(name);
    try {
      ListPanel panel = select(name, "div", "Exception handlers");
      JTable table = panel.getTable();

      // New handler with the sliders at start 0, end 1 and handler pc at the maximum, catching
      // java.lang.Exception; it follows the two compiled catches.
      press(panel, "New ...", ExceptionDialog.class, d -> {
        List<JSlider> s = all(d, JSlider.class);
        s.get(0).setValue(0);
        s.get(1).setValue(1);
        s.get(2).setValue(s.get(2).getMaximum());
        all(d, KnownClasses.class).get(0).setClassName("java.lang.Exception");
      });
      onEdt(() -> table.setRowSelectionInterval(0, 0));
      // An empty class name turns row 0, the first compiled catch, into a catch-all with catch
      // type 0.
      press(panel, "Edit ...", ExceptionDialog.class,
            d -> all(d, KnownClasses.class).get(0).setClassName(""));
      // Row 1, the other compiled catch, is removed, so the saved table holds the catch-all and
      // then the new handler.
      onEdt(() -> table.setRowSelectionInterval(1, 1));
      press(panel, "Remove", null, null);

      onEdt(() -> main.save());
      Code code = method(file, "div").getCode();
      CodeException[] handlers = code.getExceptionTable();
      assertEquals(2, handlers.length);
      assertEquals(0, handlers[0].getCatchType());
      assertEquals(0, handlers[1].getStartPC());
      // The handler slider's maximum puts the handler at the last byte offset of the code.
      assertEquals(code.getCode().length - 1, handlers[1].getHandlerPC());
      String javap = javap(file);
      assertTrue(javap.contains("Exception table:") && javap.contains(" any")
                 && javap.contains("Class java/lang/Exception")
                 && !javap.contains("Class java/lang/RuntimeException"), javap);
    } finally {
      unload(name);
    }
  }

  /** An abstract method has no code: New adds no row, and for handlers says so. */
  @Test
  void abstractMethodHasNoneToAdd() throws Exception {
    String name = "AttrPanelsAbstract";
    open(name);
    try {
      for (String node : new String[] {"Variables", "Line numbers", "Exception handlers"}) {
        ListPanel panel = select(name, "none", node);
        // The status is cleared on each pass, so the text checked after the loop comes from the
        // Exception handlers node alone.
        onEdt(() -> main.getStatus().setText(""));
        // No dialog type is given, since no dialog is expected to open.
        press(panel, "New ...", null, null);
        assertEquals(0, panel.getTable().getRowCount(), node);
      }
      assertFalse(VariableDialog.getInstance(main).isShowing()
                  || LineNumberDialog.getInstance(main).isShowing()
                  || ExceptionDialog.getInstance(main).isShowing());
      assertTrue(main.getStatus().getText().contains("none"), main.getStatus().getText());
    } finally {
      unload(name);
    }
  }

  /** An empty number is reported on the status line and the row keeps its old value. */
  @Test
  void badNumberIsReported() throws Exception {
    String name = "AttrPanelsBad";
    open(name);
    try {
      ListPanel vars = select(name, "div", "Variables");
      onEdt(() -> vars.getTable().setRowSelectionInterval(0, 0));
      // An empty Index is refused, and column 2 of row 0, the index of variable a, stays 0.
      press(vars, "Edit ...", VariableDialog.class, d -> textField(d, "Index").setText(""));
      assertEquals("Illegal index for local variable", main.getStatus().getText());
      assertEquals(0, vars.getTable().getValueAt(0, 2));

      ListPanel lines = select(name, "div", "Line numbers");
      onEdt(() -> lines.getTable().setRowSelectionInterval(0, 0));
      press(lines, "Edit ...", LineNumberDialog.class, d -> textField(d, "Line").setText(""));
      assertEquals("Illegal source line: ", main.getStatus().getText());
      assertEquals(4, lines.getTable().getValueAt(0, 0));
    } finally {
      unload(name);
    }
  }

  // ---- helpers

  File open(String name) throws Exception {
    // NAME is replaced so that each test loads a class of its own into the shared Main.
    File file = TestSupport.compile(dir, name, SOURCE.replace("NAME", name));
    onEdt(() -> main.openFile(file.getPath()));
    return file;
  }

  static ClassNode classNode(String name) {
    TreeNode root = main.getClassTree().getRoot();
    for (int i = 0; i < root.getChildCount(); i++)
      if (((TreeNode) root.getChildAt(i)).getName().equals(name))
        return (ClassNode) root.getChildAt(i);
    throw new AssertionError(name + " not loaded");
  }

  /** Selects the attribute node of a method in the tree, so Main shows its panel. */
  static ListPanel select(String clazz, String method, String attribute) {
    // Takes the class node's second child as the methods node, then searches the methods with the
    // given name for a child with the attribute name.
    TreeNode methods = (TreeNode) classNode(clazz).getChildAt(1);
    for (int i = 0; i < methods.getChildCount(); i++) {
      TreeNode m = (TreeNode) methods.getChildAt(i);
      if (m.getName().equals(method))
        for (int j = 0; j < m.getChildCount(); j++) {
          TreeNode n = (TreeNode) m.getChildAt(j);
          if (n.getName().equals(attribute)) {
            // Selecting the node is what makes Main show its panel; the panel is the node's value.
            onEdt(() -> main.getClassTree().setSelectionPath(new TreePath(n.getPath())));
            ListPanel p = (ListPanel) n.getValue();
            assertTrue(p.isShowing(), attribute + " panel not shown");
            return p;
          }
        }
    }
    throw new AssertionError(method + "/" + attribute + " not found");
  }

  static void unload(String name) {
    onEdt(() -> {
      ClassTree tree = main.getClassTree();
      // The tree node and the class held under the name are both removed and the panel area is
      // emptied, all on the event thread.
      tree.removeNode(classNode(name));
      tree.removeClass(name);
      main.displayEmpty();
    });
  }

  /** Clicks a panel button; when a dialog type is given, edits it and clicks its Ok. */
  static <T extends JDialog> void press(Container panel, String button, Class<T> dialog,
                                        Consumer<T> edit) throws InterruptedException {
    // The answering thread starts before the click: the modal dialog blocks the click's onEdt
    // until it closes, while the edit and the Ok click run on the event thread as the dialog
    // waits.
    Thread t = dialog == null ? null : answer(dialog, d -> {
      edit.accept(d);
      for (AbstractButton b : all(d, AbstractButton.class))
        if (b.getText().equals("Ok"))
          b.doClick();
    });
    onEdt(() -> {
      // Every button whose text matches is clicked.
      for (AbstractButton b : all(panel, AbstractButton.class))
        if (button.equals(b.getText()))
          b.doClick();
    });
    if (t != null) {
      // Waits up to ten seconds; a thread still alive means the dialog never showed or never
      // closed.
      t.join(10000);
      assertFalse(t.isAlive(), dialog.getSimpleName() + " not answered");
    }
  }

  static int row(JTable table, int column, Object value) {
    // Compares with equals, so a boxed number such as 6 matches an Integer cell; the first
    // matching row wins.
    for (int i = 0; i < table.getRowCount(); i++)
      if (value.equals(table.getValueAt(i, column)))
        return i;
    throw new AssertionError(value + " not in table");
  }

  /**
   * Depth first through all nested containers, including those inside a dialog's root pane.
   */
  static <T> List<T> all(Container c, Class<T> type) {
    List<T> list = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child))
        list.add(type.cast(child));
      if (child instanceof Container)
        list.addAll(all((Container) child, type));
    }
    return list;
  }

  static JTextField textField(Container c, String name) {
    for (JTextField f : all(c, JTextField.class))
      if (name.equals(f.getName()))
        return f;
    throw new AssertionError("no field " + name);
  }

  static Method method(File file, String name) throws Exception {
    // Parses the saved file afresh, so the assertions see what was written to disk.
    JavaClass jc = new ClassParser(file.getPath()).parse();
    for (Method m : jc.getMethods())
      if (m.getName().equals(name))
        return m;
    throw new AssertionError(name + " not saved");
  }

  static String javap(File file) {
    StringWriter out = new StringWriter();
    PrintWriter pw = new PrintWriter(out);
    // Runs the JDK's javap in process with code, verbose and private output; a non-zero exit fails
    // the test with javap's own output as the message.
    int rc = ToolProvider.findFirst("javap").get().run(pw, pw, "-c", "-v", "-p", file.getPath());
    pw.flush();
    assertEquals(0, rc, out.toString());
    return out.toString();
  }
}
