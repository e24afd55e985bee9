/*
 * Edits field and method panels through Main and reads the saved class back with BCEL to check the
 * written flags, types, names, constant values and max locals. open and save come from
 * ClassPanelTest. node holds the opened class so that stop can remove it from the tree;
 * parameterRules opens nothing, so there it stays null. The last test works a Parameters panel on
 * its own, without Main.
 */
package cck.beans;

import static cck.TestSupport.onEdt;
import static cck.TestSupport.find;
import static cck.beans.ClassPanelTest.open;
import static cck.beans.ClassPanelTest.save;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cck.TestSupport;
import cck.gui.Main;
import cck.tree.ClassNode;
import cck.tree.TreeNode;

import java.io.File;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.generic.Type;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A field's and a method's panel, edited and saved through Main.
 */
class MemberPanelsTest {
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
    onEdt(() -> {
      if (node != null)
        main.getClassTree().removeNode(node);
      main.dispose();
    });
  }

  /** Selects the named child of the class's "Fields" (0) or "Methods" (1) node. */
  TreeNode select(int group, String name) {
    // An array lets the event-thread lambda hand the node back; if no child has the name it stays
    // null, and building the tree path throws.
    TreeNode[] found = new TreeNode[1];
    onEdt(() -> {
      TreeNode members = (TreeNode) node.getChildAt(group);
      for (int i = 0; i < members.getChildCount(); i++)
        if (((TreeNode) members.getChildAt(i)).getName().equals(name))
          found[0] = (TreeNode) members.getChildAt(i);
      main.getClassTree().setSelectionPath(new TreePath(found[0].getPath()));
    });
    return found[0];
  }

  /**
   * Returns null when no field has the name.
   */
  static org.apache.bcel.classfile.Field field(JavaClass jc, String name) {
    for (org.apache.bcel.classfile.Field f : jc.getFields())
      if (f.getName().equals(name))
        return f;
    return null;
  }

  @Test
  void editField() throws Exception {
    File f = TestSupport.compile(dir, "MptField", "class MptField { static final int K = 5; Object o; }");
    node = open(main, f, "MptField");
    TreeNode k = select(0, "K");

    // The name field's action event makes the panel take the new name, which the tree node then
    // shows as its text.
    onEdt(() -> {
      Field panel = (Field) k.getValue();
      find(panel.getFlags(), "public", AbstractButton.class).doClick();
      panel.getTan().getType().getTypeField().setText("long");
      panel.getTan().getNameField().setText("KLONG");
      panel.getTan().getNameField().postActionEvent();
      find(panel, "Value", JTextField.class).setText("7");
    });
    assertEquals("KLONG", k.toString());

    // The constant input is open only to types that may have a constant value.
    TreeNode o = select(0, "o");
    onEdt(() -> {
      Field panel = (Field) o.getValue();
      JTextField value = find(panel, "Value", JTextField.class);
      assertFalse(value.isEnabled());
      // The action event applies the type int, and that change enables the Value input.
      panel.getTan().getType().getTypeField().setText("int");
      panel.getTan().getType().getTypeField().postActionEvent();
      assertTrue(value.isEnabled());
      // save runs in the same event-thread task as the edits, so no other event comes between
      // them.
      save(main);
    });

    // The file now holds KLONG, of type long, with public added to static final and constant 7.
    org.apache.bcel.classfile.Field saved = field(new ClassParser(f.getPath()).parse(), "KLONG");
    assertEquals(Type.LONG, saved.getType());
    assertTrue(saved.isPublic() && saved.isStatic() && saved.isFinal());
    assertEquals("7", saved.getConstantValue().toString());
  }

  /** An empty value removes the constant; a value on a field that is not final is not saved. */
  @Test
  void constantValueRules() throws Exception {
    File f = TestSupport.compile(dir, "MptConst", "class MptConst { static final int K = 5; int n; }");
    node = open(main, f, "MptConst");
    TreeNode k = select(0, "K");
    // K's cleared value is only held in its panel until a save.
    onEdt(() -> find(k.getValue(), "Value", JTextField.class).setText(""));
    TreeNode n = select(0, "n");
    onEdt(() -> {
      // n is not final, so its value 3 makes save report on the status line, and the file still
      // holds 5 for K, so that save did not write K's cleared value either.
      find(n.getValue(), "Value", JTextField.class).setText("3");
      save(main);
    });
    assertTrue(main.getStatus().getText().contains("Only final fields may have an initial value"));
    assertEquals("5", field(new ClassParser(f.getPath()).parse(), "K").getConstantValue().toString());

    onEdt(() -> {
      // With n's value cleared the save goes through, and it writes K without a constant.
      find(n.getValue(), "Value", JTextField.class).setText("");
      save(main);
    });
    JavaClass jc = new ClassParser(f.getPath()).parse();
    assertNull(field(jc, "K").getConstantValue());
    assertNull(field(jc, "n").getConstantValue());
  }

  @Test
  void editMethod() throws Exception {
    File f = TestSupport.compile(dir, "MptMethod",
        "public class MptMethod { public int m(int a, String b) { return a; } }");
    node = open(main, f, "MptMethod");
    TreeNode m = select(1, "m");
    // The Code panel, shown before the parameters change, still shows max locals 3.
    onEdt(() -> main.getClassTree().setSelectionPath(new TreePath(((TreeNode) m.getChildAt(0)).getPath())));
    // Reselecting the method brings its own panel back for the edits below.
    select(1, "m");

    onEdt(() -> {
      Method panel = (Method) m.getValue();
      AccessFlags flags = find(panel, "AccessFlags", AccessFlags.class);
      find(flags, "final", AbstractButton.class).doClick();
      find(flags, "synchronized", AbstractButton.class).doClick();
      TypeAndName tan = find(panel, "TypeAndName", TypeAndName.class);
      tan.getType().getTypeField().setText("long");
      tan.getNameField().setText("renamed");
      tan.getNameField().postActionEvent();

      // int a, String b; add double d; d up; int down; remove the middle one
      Parameters p = find(panel, "Parameters", Parameters.class);
      JTable table = find(p, "Table", JTable.class);
      find(p, "ParameterType", KnownClasses.class).getTypeField().setText("double");
      find(p, "ParameterName", JTextField.class).setText("d");
      p.getAdd().doClick();
      table.setRowSelectionInterval(2, 2);
      find(p, "Up", AbstractButton.class).doClick();
      table.setRowSelectionInterval(0, 0);
      find(p, "Down", AbstractButton.class).doClick();
      table.setRowSelectionInterval(1, 1);
      p.getRemove().doClick();
      assertArrayEquals(new String[] { "d", "arg1" }, p.getNames());
      save(main);
    });
    assertEquals("renamed", m.toString());

    org.apache.bcel.classfile.Method saved = null;
    for (org.apache.bcel.classfile.Method x : new ClassParser(f.getPath()).parse().getMethods())
      if (x.getName().equals("renamed"))
        saved = x;
    // The parameters saved are double then String, and the return type is long.
    assertEquals("(DLjava/lang/String;)J", saved.getSignature());
    // this takes one slot, the double two and the String one, so max locals is 1 + 2 + 1 = 4.
    assertEquals(4, saved.getCode().getMaxLocals(), "room for this and the arguments");
    assertTrue(saved.isPublic() && saved.isFinal() && saved.isSynchronized());
  }

  /** Add needs type and name; Up and Down stop at the ends and move a block of rows as one. */
  @Test
  void parameterRules() {
    onEdt(() -> {
      Parameters p = new Parameters();
      p.addParameter("int", "a");
      p.addParameter("long", "b");
      p.addParameter("char", "c");
      // A type with an empty name is refused, so the count stays at 3.
      find(p, "ParameterType", KnownClasses.class).getTypeField().setText("int");
      p.getAdd().doClick();
      assertEquals(3, p.getNames().length);

      // Up on the first row and Down on the last row are both refused and leave a, b, c.
      p.moveUp(new int[] { 0 });
      p.moveDown(new int[] { 2 });
      assertArrayEquals(new String[] { "a", "b", "c" }, p.getNames());
      // Rows 0 and 1 move down together, so c, which stood below them, rises to the top; Up on
      // rows 1 and 2 reverses that.
      p.moveDown(new int[] { 0, 1 });
      assertArrayEquals(new String[] { "c", "a", "b" }, p.getNames());
      p.moveUp(new int[] { 1, 2 });
      assertArrayEquals(new String[] { "a", "b", "c" }, p.getNames());

      // Removing rows 0 and 1 leaves only c, whose type is char.
      find(p, "Table", JTable.class).setRowSelectionInterval(0, 1);
      p.getRemove().doClick();
      assertArrayEquals(new Type[] { Type.CHAR }, p.getTypes());
    });
  }
}
