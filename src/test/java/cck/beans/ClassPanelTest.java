/*
 * Checks editing a class's own settings through its panel. Each test compiles a small class, opens
 * it in a new Main and selects its node so that the class panel shows. It then changes fields and
 * buttons found by component name, saves through the File menu and parses the written file with
 * BCEL. The Main window and the opened node are created before each test and removed after it.
 */
package cck.beans;

import static cck.TestSupport.onEdt;
import static cck.TestSupport.find;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cck.TestSupport;
import cck.gui.Main;
import cck.tree.ClassNode;
import cck.tree.TreeNode;

import java.io.File;
import java.lang.Class;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A class's access flags, name, superclass and interfaces, edited in its panel and
 * saved through Main.
 */
class ClassPanelTest {
  Main main;
  ClassNode node;

  @TempDir
  Path dir;

  @BeforeEach
  void start() {
    onEdt(() -> { main = new Main(); main.setVisible(true); });
  }

  @AfterEach
  void stop() {
    // Removes the opened class's node before the window is disposed; node stays null if a test
    // never reached open.
    onEdt(() -> {
      if (node != null)
        main.getClassTree().removeNode(node);
      main.dispose();
    });
  }

  /** Opens the class file and selects its class node, so that Main shows the class panel. */
  static ClassNode open(Main main, File file, String name) {
    // A one-element array carries the node out of the lambda that runs on the event thread.
    ClassNode[] found = new ClassNode[1];
    onEdt(() -> {
      main.openFile(file.getPath());
      TreeNode root = main.getClassTree().getRoot();
      for (int i = 0; i < root.getChildCount(); i++)
        if (((TreeNode) root.getChildAt(i)).getName().equals(name))
          found[0] = (ClassNode) root.getChildAt(i);
      main.getClassTree().setSelectionPath(new TreePath(found[0].getPath()));
    });
    return found[0];
  }


  /** File, Save: as the user saves. */
  static void save(Main main) {
    // Matches the menu item by component name, not by text; getItem gives null for entries that
    // are not menu items, such as separators.
    JMenu file = main.getJMenuBar().getMenu(0);
    for (int i = 0; i < file.getItemCount(); i++)
      if (file.getItem(i) != null && "Save".equals(file.getItem(i).getName()))
        file.getItem(i).doClick();
  }

  @Test
  void editFlagsNameAndSuperclass() throws Exception {
    File f = TestSupport.compile(dir, "CptEdit", "public class CptEdit { }");
    node = open(main, f, "CptEdit");
    cck.beans.Class panel = (cck.beans.Class) node.getValue();

    onEdt(() -> {
      AccessFlags flags = find(panel, "AccessFlags", AccessFlags.class);
      // The class starts public; clicking public clears that flag and clicking final sets it, as
      // the parse below checks.
      find(flags, "public", AbstractButton.class).doClick();
      find(flags, "final", AbstractButton.class).doClick();
      find(panel, "Clazz", JTextField.class).setText("CptRenamed");
      find(panel, "SuperClass", KnownClasses.class).getTypeField().setText("java.lang.Thread");
      save(main);
    });

    // The file keeps its old path after the rename; saving writes the new class name into it.
    JavaClass jc = new ClassParser(f.getPath()).parse();
    assertEquals("CptRenamed", jc.getClassName());
    assertEquals("java.lang.Thread", jc.getSuperclassName());
    assertTrue(jc.isFinal());
    assertFalse(jc.isPublic());
    // The tree node shows the new name as well.
    assertEquals("CptRenamed", node.toString());
  }

  @Test
  void addAndRemoveInterfaces() throws Exception {
    File f = TestSupport.compile(dir, "CptIfc", "public class CptIfc implements java.io.Serializable { }");
    node = open(main, f, "CptIfc");
    cck.beans.Class panel = (cck.beans.Class) node.getValue();

    onEdt(() -> {
      Interfaces ifc = find(panel, "Interfaces", Interfaces.class);
      JTextField name = ifc.getKnownClasses().getTypeField();
      AbstractButton add = find(ifc, "JButton1", AbstractButton.class);
      AbstractButton remove = find(ifc, "JButton2", AbstractButton.class);
      // Each input is refused with its own status message and leaves the list as it was, which the
      // final check of the list confirms.
      String[][] refused = {
        { "", "No class name given" },
        { "java.io.Serializable", "java.io.Serializable already in list" },
        { "cpt.NoSuch", "Can not find class: cpt.NoSuch" },
        { "java.lang.String", "java.lang.String is not an interface" } };

      for (String[] r : refused) {
        name.setText(r[0]);
        add.doClick();
        assertEquals(r[1], main.getStatus().getText());
      }

      name.setText("java.lang.Runnable");
      add.doClick();
      // With no selection, Remove only reports Nothing selected.
      ifc.getClasses().clearSelection();
      remove.doClick();
      assertEquals("Nothing selected", main.getStatus().getText());
      ifc.getClasses().setSelectedValue("java.io.Serializable", false);
      remove.doClick();
      assertArrayEquals(new String[] { "java.lang.Runnable" }, ifc.getTypes());
      save(main);
    });

    assertArrayEquals(new String[] { "java.lang.Runnable" },
                      new ClassParser(f.getPath()).parse().getInterfaceNames());
  }
}
