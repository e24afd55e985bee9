/*
 * Drives the Swing class-file editor end to end, acting through its menus, tree popups and editing
 * panels the way a user would. Each test starts a Main window, or runs Main.main, and loads
 * classes compiled into a temporary directory. It then checks the class tree, the ClassGen behind
 * each ClassNode, or the saved class file. All Swing work runs on the event thread through onEdt.
 * The tests share the main field, and tearDown unloads the classes whose names start with "Mt" or
 * "New" and disposes every window, so each test begins with an empty tree.
 */
package cck.gui;

import static cck.TestSupport.answer;
import static cck.TestSupport.compile;
import static cck.TestSupport.onEdt;
import static cck.TestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import cck.beans.TypeAndName;
import cck.tree.ClassNode;
import cck.tree.ClassTree;
import cck.tree.FieldNode;
import cck.tree.TreeNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.TreePath;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Start, open, unload/reload, cut/copy/paste, new, save.
 */
class MainTest {
  /**
   * A new directory for each test; compiled sources and saved classes are written here.
   */
  @TempDir Path dir;
  /**
   * Set by start, or by waitFor in the command-line test; tearDown reads it, so every test must
   * assign it.
   */
  Main main;

  /**
   * MtA has a field and a method that loads a string constant, so pasting m elsewhere shows
   * whether its constants come along.
   */
  static final String SRC_A = "public class MtA { public int x = 1; public String m() { return \"hello\"; } }";
  static final String SRC_B = "public class MtB { public int y; }";

  @AfterEach
  void tearDown() { close(main, "Mt", "New"); }

  /** Unloads the classes whose names start with one of the prefixes, and closes the windows. */
  static void close(Main main, String... prefixes) {
    onEdt(() -> {
      ClassTree tree = main.getClassTree();
      // Walks the root's children from the end, so removing one does not shift the children still
      // to visit; both the tree node and the loaded class are removed under the node's name.
      for (int i = tree.getRoot().getChildCount() - 1; i >= 0; i--) {
        TreeNode n = (TreeNode) tree.getRoot().getChildAt(i);
        for (String p : prefixes)
          if (n.getName().startsWith(p)) {
            tree.removeNode(n);
            tree.removeClass(n.getName());
          }
      }
      // Disposes every window in the JVM, dialogs included.
      for (java.awt.Window w : java.awt.Window.getWindows())
        w.dispose();
    });
  }

  private Main start() {
    // The frame is built and shown on the event thread, as Swing requires.
    onEdt(() -> { main = new Main(); main.setVisible(true); });
    return main;
  }

  private ClassNode open(String name, String src) throws Exception {
    File f = compile(dir, name, src);
    // The returned node is null when loading fails, because classNode finds nothing.
    onEdt(() -> main.openFile(f.getPath()));
    return classNode(name);
  }

  /**
   * Class nodes are direct children of the root.
   */
  private ClassNode classNode(String name) { return (ClassNode) child(main.getClassTree().getRoot(), name); }

  /** Child of the class's "Fields" (0) or "Methods" (1) node with the given name. */
  private TreeNode member(ClassNode cn, int list, String name) { return child((TreeNode) cn.getChildAt(list), name); }

  /**
   * Linear scan that returns the first child with that name, or null if there is none.
   */
  private static TreeNode child(TreeNode parent, String name) {
    for (int i = 0; i < parent.getChildCount(); i++)
      if (((TreeNode) parent.getChildAt(i)).getName().equals(name))
        return (TreeNode) parent.getChildAt(i);
    return null;
  }

  private void select(TreeNode node) {
    // The path is built from the node's chain of ancestors; selecting a node puts its panel in the
    // content pane.
    onEdt(() -> main.getClassTree().setSelectionPath(new TreePath(node.getPath())));
  }

  /** Right click on the node; returns the tree's popup menu items by text. */
  private List<JMenuItem> popup(TreeNode node) {
    List<JMenuItem> items = new ArrayList<>();
    onEdt(() -> {
      ClassTree tree = main.getClassTree();
      TreePath path = new TreePath(node.getPath());
      // Expands the ancestors; otherwise getPathBounds returns null for a hidden row.
      tree.makeVisible(path);
      java.awt.Rectangle r = tree.getPathBounds(path);
      // Synthesizes a right-button press 5 pixels inside the row's bounds, with the popup-trigger
      // flag set; the shown popup is then read back as the first element of MenuSelectionManager's
      // selected path.
      tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_MASK,
          r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
      MenuElement[] sel = MenuSelectionManager.defaultManager().getSelectedPath();
      JPopupMenu menu = (JPopupMenu) sel[0];
      // Items inside a submenu are flattened into the list, one level deep, so they are found by
      // text like top-level items.
      for (Component c : menu.getComponents())
        if (c instanceof JMenu)
          for (Component s : ((JMenu) c).getMenuComponents()) items.add((JMenuItem) s);
        else if (c instanceof JMenuItem)
          items.add((JMenuItem) c);
      // Hides the popup so the next click or popup starts from a closed menu.
      menu.setVisible(false);
    });
    return items;
  }

  private static JMenuItem item(List<JMenuItem> items, String text) {
    // Throws NoSuchElementException when no item has that text, so a missing item fails the test.
    return items.stream().filter(i -> i.getText().equals(text)).findFirst().orElseThrow();
  }

  /** Menu bar item; the Edit menu is opened first so it updates Paste. */
  private JMenuItem menu(String menu, String text) { return menu(main, menu, text); }

  static JMenuItem menu(Main main, String menu, String text) {
    // A one-element array lets the event-thread lambda hand its result back.
    JMenuItem[] found = new JMenuItem[1];
    onEdt(() -> {
      for (int i = 0; i < main.getJMenuBar().getMenuCount(); i++) {
        JMenu m = main.getJMenuBar().getMenu(i);
        if (m.getText().equals(menu)) {
          // Selecting and then deselecting the menu fires its selection listeners, which refresh
          // items such as Paste, without leaving the menu open.
          m.setSelected(true);
          m.setSelected(false);
          // Separators come back as null; if several items share the text, the last one wins, and
          // the result is null if none match.
          for (int j = 0; j < m.getItemCount(); j++)
            if (m.getItem(j) != null && m.getItem(j).getText().equals(text))
              found[0] = m.getItem(j);
        }
      }
    });
    return found[0];
  }

  private void click(JMenuItem item) { onEdt(item::doClick); }

  /**
   * Depth-first search in component order; the predicate is tested only on instances of the type,
   * and the result is null when nothing matches.
   */
  static <T> T find(Container c, Class<T> type, Predicate<T> p) {
    for (Component x : c.getComponents()) {
      if (type.isInstance(x) && p.test(type.cast(x)))
        return type.cast(x);
      if (x instanceof Container) {
        T r = find((Container) x, type, p);
        if (r != null)
          return r;
      }
    }
    return null;
  }

  @Test
  void startFromCommandLineOpensGivenFilesAndRejectsNonClassFiles() throws Exception {
    File a = compile(dir, "MtA", SRC_A);
    // Runs the real entry point with a path argument, then waitFor picks up the window it created.
    onEdt(() -> Main.main(new String[] { a.getPath() }));
    main = waitFor(Main.class);
    // Closing the window now only disposes it.
    main.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    assertEquals("Class file editor", main.getTitle());
    for (String[] m : new String[][] { { "File", "Open..." }, { "File", "Save" }, { "Edit", "Find..." }, { "New", "Field" }, { "Help", "Help..." } })
      assertNotNull(menu(m[0], m[1]), m[1]);
    // The root keeps this label while classes are loaded; other tests show it is visible only when
    // the tree is empty.
    assertEquals("No classes loaded", main.getClassTree().getRoot().toString());

    ClassNode cn = classNode("MtA");
    assertNotNull(cn);
    assertEquals("Fields", cn.getChildAt(0).toString());
    assertEquals("Methods", cn.getChildAt(1).toString());
    assertNotNull(member(cn, 0, "x"));
    TreeNode m = member(cn, 1, "m");
    assertEquals(List.of("Code", "Variables", "Exception handlers", "Line numbers"), List.of(
        m.getChildAt(0).toString(), m.getChildAt(1).toString(), m.getChildAt(2).toString(), m.getChildAt(3).toString()));

    select(cn);
    assertTrue(main.getContentPane().isAncestorOf(cn.getValue()), "class panel shown");

    // A file with a .class name but text content should raise a "Load Error" dialog, which the
    // handler closes, and leave the tree with one class.
    Path bad = Files.writeString(dir.resolve("Bad.class"), "not a class file");
    String[] title = new String[1];
    answer(JDialog.class, d -> { title[0] = d.getTitle(); d.dispose(); });
    onEdt(() -> main.openFile(bad.toString()));
    assertEquals("Load Error", title[0]);
    assertEquals(1, main.getClassTree().getRoot().getChildCount());

    // A class name that cannot be found is reported in the status bar, not in a dialog.
    onEdt(() -> main.loadClass("no.such.Clazz"));
    assertEquals("Can not find class: no.such.Clazz", main.getStatus().getText());
  }

  @Test
  void unloadAndReloadThroughTreeMenu() throws Exception {
    start();
    assertTrue(main.getClassTree().isRootVisible(), "empty tree shows its root label");
    ClassNode cn = open("MtA", SRC_A);
    click(item(popup(cn), "Unload"));
    assertNull(classNode("MtA"));
    assertTrue(main.getClassTree().isRootVisible());

    cn = open("MtA", SRC_A);
    // Recompiling overwrites the same file, so Reload must read it again: z appears and m is gone.
    File f = compile(dir, "MtA", "public class MtA { public int x, z; }"); // changed on disk
    click(item(popup(cn), "Reload"));
    cn = classNode("MtA");
    assertNotNull(member(cn, 0, "z"), "reload reads the file again");
    assertNull(member(cn, 1, "m"));

    // After the file is corrupted, a failed Reload shows the error and removes the class instead
    // of keeping the old copy.
    Files.writeString(f.toPath(), "not a class file");
    String[] title = new String[1];
    answer(JDialog.class, d -> { title[0] = d.getTitle(); d.dispose(); });
    click(item(popup(cn), "Reload"));
    assertEquals("Load Error", title[0]);
    assertNull(classNode("MtA"));
  }

  @Test
  void cutCopyPasteWithinAndBetweenClasses() throws Exception {
    start();
    ClassNode a = open("MtA", SRC_A);
    ClassNode b = open("MtB", SRC_B);

    TreeNode x = member(a, 0, "x");
    // Paste starts disabled, both in the Edit menu and in the popup.
    assertFalse(menu("Edit", "Paste").isEnabled(), "nothing to paste yet");
    assertFalse(item(popup(x), "Paste").isEnabled());

    // Copy field x, paste it into the same class (gets a new name) and into MtB
    select(x);
    click(menu("Edit", "Copy"));
    assertTrue(menu("Edit", "Paste").isEnabled());
    assertTrue(item(popup(x), "Paste").isEnabled());
    // Pasting into the class that already has x renames the copy to x1.
    click(menu("Edit", "Paste"));
    assertNotNull(a.getClassGen().containsField("x1"));
    assertNotNull(member(a, 0, "x1"));
    // Pasting from the popup of field y inserts the copy right after y, at index 1 under Fields.
    click(item(popup(member(b, 0, "y")), "Paste"));
    assertNotNull(b.getClassGen().containsField("x"));
    assertEquals("x", ((TreeNode) b.getChildAt(0).getChildAt(1)).getName(), "pasted after the selected field");

    // Cut method m from MtA, paste it into MtB
    click(item(popup(member(a, 1, "m")), "Cut"));
    assertNull(a.getClassGen().containsMethod("m", "()Ljava/lang/String;"));
    assertNull(member(a, 1, "m"));
    select(b);
    click(menu("Edit", "Paste"));
    assertNotNull(member(b, 1, "m"));

    // The pasted method runs in MtB: its constants were moved to MtB's pool
    byte[] bytes = b.getClassGen().getJavaClass().getBytes();
    Class<?> c = new ClassLoader(null) {
      Class<?> load() { return defineClass("MtB", bytes, 0, bytes.length); }
    }.load();
    Object o = c.getDeclaredConstructor().newInstance();
    assertEquals("hello", c.getMethod("m").invoke(o));
    assertEquals(0, c.getField("x").get(o));
  }

  @Test
  void newClassInterfaceMethodFieldAndSaveOfANewClass() throws Exception {
    start();
    // With no selection, New Method has no target class and only sets the status text.
    onEdt(() -> main.getClassTree().clearSelection());
    click(menu("New", "Method"));
    assertEquals("Select a class first", main.getStatus().getText());

    click(menu("New", "Interface"));
    ClassNode i = classNode("NewInterface1");
    // A new interface must be both interface and abstract.
    assertTrue(i.getClassGen().isInterface() && i.getClassGen().isAbstract());
    select(i);
    click(menu("New", "Method"));
    Method im = i.getClassGen().containsMethod("newMethod1", "()V");
    // A method added to an interface is abstract and has no Code attribute.
    assertTrue(im.isAbstract() && im.getCode() == null);

    click(menu("New", "Class"));
    ClassNode c = classNode("NewClass1");
    assertEquals("java.lang.Object", c.getClassGen().getSuperclassName());
    click(menu("New", "Interface"));
    // NewInterface1 is taken, so the next interface becomes NewInterface2.
    assertNotNull(classNode("NewInterface2"), "names in use are skipped");
    select(c);
    click(item(popup(c), "Field"));
    click(item(popup(c), "Method"));
    click(item(popup(c), "Method"));
    assertNotNull(member(c, 0, "newField1"));
    assertNotNull(member(c, 1, "newMethod2"));

    File file = dir.resolve("NewClass1.class").toFile();
    // Expects the save dialog's first content component to be the file chooser; choosing the file
    // and approving makes save write there.
    answer(JDialog.class, d -> {
      JFileChooser fc = (JFileChooser) d.getContentPane().getComponent(0);
      fc.setSelectedFile(file);
      fc.approveSelection();
    });
    onEdt(() -> main.save());
    JavaClass jc = new ClassParser(file.getPath()).parse();
    assertEquals("NewClass1", jc.getClassName());
    assertEquals(1, jc.getFields().length);
    assertEquals(2, jc.getMethods().length);
    // The tree remembers where the new class was saved.
    assertEquals(file.getPath(), main.getClassTree().getPath("NewClass1"), "path remembered");
  }

  @Test
  void saveWritesPanelEditsAndPassesJavap() throws Exception {
    start();
    onEdt(() -> main.getClassTree().clearSelection());
    // Saving with nothing selected only reports in the status bar.
    onEdt(() -> main.save());
    assertEquals("Select a class to save first", main.getStatus().getText());

    ClassNode a = open("MtA", SRC_A);
    FieldNode x = (FieldNode) member(a, 0, "x");
    select(x); // opens the field's panel; edit it as a user does
    onEdt(() -> {
      find(x.getValue(), TypeAndName.class, t -> true).getNameField().setText("renamed");
      // Clicking turns off public, which MtA's x had, and turns on private.
      find(x.getValue(), JCheckBox.class, cb -> cb.getText().equals("public")).doClick();
      find(x.getValue(), JCheckBox.class, cb -> cb.getText().equals("private")).doClick();
    });
    // The selection moves away from the field before saving; the checks below show that the
    // panel's edits reach the saved file.
    select(member(a, 1, "m"));
    onEdt(() -> main.save());

    String path = dir.resolve("MtA.class").toString();
    JavaClass jc = new ClassParser(path).parse();
    assertEquals("renamed", jc.getFields()[0].getName());
    assertTrue(jc.getFields()[0].isPrivate());
    // The renamed field is also seen through BCEL's Repository lookup of MtA.
    assertEquals("renamed", org.apache.bcel.Repository.lookupClass("MtA").getFields()[0].getName());

    // javap must be on the PATH; it disassembles the saved file verbosely, must exit with 0, and
    // its merged output becomes the failure message.
    Process p = new ProcessBuilder("javap", "-c", "-v", path).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor(), out);
  }
}
