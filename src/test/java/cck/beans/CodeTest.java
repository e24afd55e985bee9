/*
 * Drives Main end to end. Each test compiles a small abstract class into a temporary directory,
 * opens it in Main, selects one method's Code node and works that panel's table and buttons. Every
 * dialog is answered by a handler that answer registers before the press that opens the dialog.
 * Results are read from the table rows and Main's status line, and after save by parsing the
 * written class file with BCEL or by running javap on it. After each test the class is taken out
 * of the class tree and Main is disposed.
 */
package cck.beans;

import static cck.TestSupport.answer;
import static cck.TestSupport.onEdt;
import static cck.TestSupport.find;
import static cck.TestSupport.click;
import static cck.TestSupport.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cck.TestSupport;
import cck.gui.FieldDialog;
import cck.gui.IncDialog;
import cck.gui.IndexDialog;
import cck.gui.InstructionChooser;
import cck.gui.Main;
import cck.gui.SelectDialog;
import cck.tree.ClassNode;
import cck.tree.TreeNode;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.Class;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.IINC;
import org.apache.bcel.generic.InstructionList;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Code panel of a method, driven through Main, with the index, iinc, field and switch dialogs
 * and the paths that need no dialog.
 */
class CodeTest {
  /**
   * The sample gives each test its own method: none has no code, twice is a plain body to insert
   * into, inc starts with an iinc to edit, pick has a branch whose target blocks Remove, and count
   * is the field named in the field dialog.
   */
  static final String SOURCE =
      "public abstract class CodeTestSample {\n"
    + "  int count;\n"
    + "  abstract void none();\n"
    + "  int twice(int x) { return x + x; }\n"
    + "  int inc(int x) { x += 3; return x; }\n"
    + "  int pick(int x) { if (x > 0) return 1; return 2; }\n"
    + "}\n";

  /**
   * JUnit sets a fresh directory for each test, so the class file that Main saves is not shared
   * between tests.
   */
  @TempDir
  File dir;

  /**
   * Both fields are set by open, and unload reads main, so every test here calls open before
   * anything else.
   */
  Main main;
  File file;

  /** Starts Main, opens the sample and shows the Code panel of the method. */
  Code open(String method) throws Exception {
    // The compiled class file is kept because save writes back to it and the assertions parse it
    // again.
    file = TestSupport.compile(dir.toPath(), "CodeTestSample", SOURCE);
    // Main is built, shown and given the file in one event-thread task, so the tree is filled
    // before show looks for the method.
    onEdt(() -> { main = new Main(); main.setVisible(true); main.openFile(file.getPath()); });
    return show(method);
  }

  /** Selects the method's "Code" node, so Main shows its panel. */
  Code show(String method) {
    // Child 1 of the class node holds the methods, and child 0 of each method holds its Code node.
    TreeNode methods = (TreeNode)classNode().getChildAt(1);
    for (int i = 0; i < methods.getChildCount(); i++)
      if (((TreeNode)methods.getChildAt(i)).getName().equals(method)) {
        TreeNode code = (TreeNode)methods.getChildAt(i).getChildAt(0);
        onEdt(() -> main.getClassTree().setSelectionPath(new TreePath(code.getPath())));
        // The node's value is the panel itself; it is returned so that tests can find its table
        // and buttons, and selecting the node first makes Main show that same panel.
        return (Code)code.getValue();
      }
    throw new AssertionError("no method " + method);
  }

  /**
   * Only the root's direct children are searched, by their displayed name.
   */
  ClassNode classNode() {
    TreeNode root = main.getClassTree().getRoot();
    for (int i = 0; i < root.getChildCount(); i++)
      if (((TreeNode)root.getChildAt(i)).getName().equals("CodeTestSample"))
        return (ClassNode)root.getChildAt(i);
    throw new AssertionError("class not in tree");
  }

  @AfterEach
  void unload() {
    // Removing the class from both the class store and the tree, then disposing Main, all happens
    // in one event-thread task.
    onEdt(() -> {
      main.getClassTree().removeClass("CodeTestSample");
      main.getClassTree().removeNode(classNode());
      main.dispose();
    });
  }



  /** Clicks a button of the panel on the event thread; the dialogs it opens are answered before. */
  static void press(Code code, String button) {
    onEdt(() -> click(code, button));
  }

  /**
   * Both ends are inclusive, as with JTable's interval, and New, Edit, Morph, Remove, Up and Down
   * all act on this selection.
   */
  static void select(Code code, int from, int to) {
    onEdt(() -> find(code, "Table", JTable.class).setRowSelectionInterval(from, to));
  }

  /**
   * Registers the answer for the next instruction chooser: the combo box item names the opcode,
   * and Ok hands it to the New or Morph pressed afterwards.
   */
  static void choose(String instruction) {
    answer(InstructionChooser.class, d -> {
      find(d, "List", JComboBox.class).setSelectedItem(instruction);
      click(d, "Ok");
    });
  }

  /** Each row as "opcode parameters". */
  static List<String> rows(Code code) {
    // Column 1 holds the opcode and column 2 its parameters; trim drops the space left by an empty
    // parameter column, so an operand-free row reads just "iadd".
    JTable t = find(code, "Table", JTable.class);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < t.getRowCount(); i++)
      rows.add((t.getValueAt(i, 1) + " " + t.getValueAt(i, 2)).trim());
    return rows;
  }

  static String status(Main main) {
    return main.getStatus().getText();
  }

  static String javap(File file) throws Exception {
    // Standard error is merged into the output so that a failing javap run shows its message as
    // the assertion text, and the output is read in full before waitFor.
    Process p = new ProcessBuilder("javap", "-c", "-p", file.getPath()).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor(), out);
    return out;
  }

  @Test
  void newInstructionIsSavedThroughMain() throws Exception {
    Code code = open("twice");
    // New inserts after the selected row, so selecting row 0 puts the iinc at row 1, ahead of the
    // second iload_1.
    select(code, 0, 0);
    choose("iinc");
    answer(IncDialog.class, d -> { text(d, "Index", "1"); text(d, "Inc", "7"); click(d, "JButton1"); });
    press(code, "New");
    assertEquals(List.of("iload_1 1", "iinc 1 7", "iload_1 1", "iadd", "ireturn"), rows(code));

    // save writes the class back to the same file, so parsing that file shows what was stored.
    onEdt(() -> main.save());
    JavaClass jc = new ClassParser(file.getPath()).parse();
    for (Method m : jc.getMethods())
      if (m.getName().equals("twice")) {
        // Instruction 1 is the inserted iinc; BCEL decodes it from the raw code bytes, so index 1
        // and increment 7 are checked as stored, not as the table shows them.
        IINC iinc = (IINC)new InstructionList(m.getCode().getCode()).getInstructions()[1];
        assertEquals(1, iinc.getIndex());
        assertEquals(7, iinc.getIncrement());
      }
    // javap gives a second, independent reading of the same bytes.
    assertTrue(javap(file).contains("iinc          1, 7"));
  }

  @Test
  void newWithIndexFieldIncAndSwitchDialogsAndOfOperandFreeInstruction() throws Exception {
    Code code = open("twice");
    select(code, 0, 0);
    choose("istore");
    // Choosing istore only selects the index dialog; its Opcode box then replaces istore with
    // lload and the index becomes 4, so the row reads "lload 4".
    answer(IndexDialog.class, d -> {
      find(d, "Opcode", JComboBox.class).setSelectedItem("lload");
      text(d, "Index", "4");
      click(d, "JButton1");
    });
    press(code, "New");

    select(code, 1, 1);
    choose("getfield");
    // Class name, field name and type describe CodeTestSample.count of type int, and the Opcode
    // box turns the chosen getfield into putfield.
    answer(FieldDialog.class, d -> {
      find(d, "class_name", KnownClasses.class).getTypeField().setText("CodeTestSample");
      TypeAndName tan = find(d, "TaN", TypeAndName.class);
      tan.getNameField().setText("count");
      tan.getType().getTypeField().setText("int");
      find(d, "Opcode", JComboBox.class).setSelectedItem("putfield");
      click(d, "JButton1");
    });
    press(code, "New");

    // Pairs 1 -> row 0 and 2 -> row 3; the default is the last row.
    select(code, 2, 2);
    choose("tableswitch");
    answer(SelectDialog.class, d -> {
      // The status message from this refusal is still shown when the test checks it at the end, so
      // the later steps leave the status line alone.
      text(d, "Match", "-");
      click(d, "JButton3"); // refused, adds nothing
      text(d, "Match", "1");
      find(d, "Slider", JSlider.class).setValue(0);
      click(d, "JButton3");
      text(d, "Match", "2");
      find(d, "Slider", JSlider.class).setValue(3);
      click(d, "JButton3");
      click(d, "JButton1");
    });
    press(code, "New");

    // Each leaf of the chooser's tree selects its entry of the list.
    List<Object> unmatched = new ArrayList<>();
    select(code, 3, 3);
    // Walks every row of the chooser's tree; expanding each row as it goes lets nested rows join
    // getRowCount, and any leaf whose selection does not bring its own name into the list is
    // collected.
    answer(InstructionChooser.class, d -> {
      JTree tree = find(d, "Tree", JTree.class);
      JComboBox list = find(d, "List", JComboBox.class);
      for (int i = 0; i < tree.getRowCount(); i++) {
        tree.expandRow(i);
        tree.setSelectionRow(i);
        DefaultMutableTreeNode n = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (n.isLeaf() && !n.getUserObject().equals(list.getSelectedItem()))
          unmatched.add(n.getUserObject());
      }
      // nop ends the walk, so the fourth New inserts a nop after row 3.
      list.setSelectedItem("nop");
      click(d, "Ok");
    });
    press(code, "New");
    assertEquals(List.of(), unmatched);
    assertEquals("Illegal number: -", status(main));

    // Each New inserted after the row the one before it filled, so the four new rows stand in
    // order at rows 1 to 4, ahead of the original body.
    assertEquals(List.of("iload_1 1", "lload 4", "putfield int CodeTestSample.count",
                         "tableswitch 1: 0, 2: 29, default: 31", "nop", "iload_1 1", "iadd", "ireturn"),
                 rows(code));
    onEdt(() -> main.save());
    String out = javap(file);
    // javap shows the putfield resolved to field count of type I, so the constant pool entry was
    // written along with the instruction.
    assertTrue(out.contains("putfield      #") && out.contains("// Field count:I"), out);
    assertTrue(out.contains("tableswitch"), out);
  }

  @Test
  void editDoubleClickAndMorph() throws Exception {
    Code code = open("inc");
    assertEquals(List.of("iinc 1 3", "iload_1 1", "ireturn"), rows(code));

    // Edit on the iload_1 row opens the index dialog, where the new Opcode and index turn it into
    // "aload 5".
    select(code, 1, 1);
    answer(IndexDialog.class, d -> {
      find(d, "Opcode", JComboBox.class).setSelectedItem("aload");
      text(d, "Index", "5");
      click(d, "JButton1");
    });
    press(code, "Edit");
    // Cancel keeps the instruction.
    answer(IndexDialog.class, d -> { text(d, "Index", "9"); click(d, "JButton2"); });
    press(code, "Edit");
    assertEquals("aload 5", rows(code).get(1));

    select(code, 0, 0);
    answer(IncDialog.class, d -> { text(d, "Inc", "-2"); click(d, "JButton1"); });
    // A click with a click count of 2 on the table acts as Edit on the selected row; here it is
    // the iinc, whose increment becomes -2.
    onEdt(() -> {
      JTable t = find(code, "Table", JTable.class);
      t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK,
                                     5, 5, 2, false, MouseEvent.BUTTON1));
    });
    assertEquals("iinc 1 -2", rows(code).get(0));

    // ireturn has no operand, so Edit opens no dialog and only reports on the status line.
    select(code, 2, 2);
    press(code, "Edit");
    assertEquals("No property to edit for ireturn", status(main));

    select(code, 1, 1);
    // Morph replaces the selected instruction with the chosen one in the same row.
    choose("dup");
    press(code, "Morph");
    assertEquals(List.of("iinc 1 -2", "dup", "ireturn"), rows(code));

    // A Morph that fails leaves the next Edit an Edit: Cancel keeps the instruction.
    choose("invokedynamic");
    // No answer is registered for invokedynamic, and the rows check below shows that this Morph
    // changed nothing.
    press(code, "Morph");
    select(code, 0, 0);
    answer(IncDialog.class, d -> click(d, "JButton2"));
    press(code, "Edit");
    assertEquals(List.of("iinc 1 -2", "dup", "ireturn"), rows(code));
  }

  @Test
  void removeIsRefusedWhileTargetedAndRowsMoveUpAndDown() throws Exception {
    Code code = open("pick");
    List<String> before = List.of("iload_1 1", "ifle 6", "iconst_1 1", "ireturn", "iconst_2 2", "ireturn");
    assertEquals(before, rows(code));

    String[] message = new String[1];
    // Row 4 is the target of the ifle in row 1, so Remove shows a message box; the handler copies
    // the JOptionPane's message and then disposes the dialog.
    select(code, 4, 4);
    answer(JDialog.class, d -> {
      message[0] = find(d, null, JOptionPane.class).getMessage().toString();
      d.dispose();
    });
    press(code, "Remove");
    assertTrue(message[0].startsWith("Can not remove"), message[0]);
    assertEquals(before, rows(code));

    // The branch turned into a plain instruction no longer targets row 4.
    select(code, 1, 1);
    choose("nop");
    press(code, "Morph");
    select(code, 4, 4);
    // Once nothing targets it, Remove takes out the iconst_2 at row 4, which leaves two ireturn
    // rows next to each other.
    press(code, "Remove");
    assertEquals(List.of("iload_1 1", "nop", "iconst_1 1", "ireturn", "ireturn"), rows(code));

    // Up moves rows 1 and 2 above row 0 as one block; the selection moves with the block, so its
    // first row becomes row 0.
    select(code, 1, 2);
    press(code, "Up");
    assertEquals(List.of("nop", "iconst_1 1", "iload_1 1", "ireturn", "ireturn"), rows(code));
    assertEquals(0, find(code, "Table", JTable.class).getSelectedRow());
    // Down on the still-selected block moves it back below iload_1.
    press(code, "Down");
    assertEquals(List.of("iload_1 1", "nop", "iconst_1 1", "ireturn", "ireturn"), rows(code));
  }

  @Test
  void computeLimitsAndReportedMistakes() throws Exception {
    Code code = open("twice");
    // Both limits are zeroed and then recomputed by the two buttons: x + x keeps two ints on the
    // stack, and the locals are this and x, so both come back as 2.
    onEdt(() -> { text(code, "MaxStack", "0"); text(code, "MaxLocals", "0"); });
    press(code, "JButton1");
    press(code, "JButton");
    assertEquals("2", find(code, "MaxStack", JTextField.class).getText());
    assertEquals("2", find(code, "MaxLocals", JTextField.class).getText());

    // With no row selected, New is refused and only reports on the status line.
    onEdt(() -> find(code, "Table", JTable.class).clearSelection());
    press(code, "New");
    assertEquals("Select insertion location first", status(main));

    // An empty index is refused and the dialog stays open until cancelled.
    select(code, 0, 0);
    boolean[] open = new boolean[1];
    answer(IndexDialog.class, d -> {
      // An empty index is refused on OK (JButton1), isShowing records that the dialog is still
      // open, and Cancel (JButton2) then closes it.
      text(d, "Index", "");
      click(d, "JButton1");
      open[0] = d.isShowing();
      click(d, "JButton2");
    });
    press(code, "Edit");
    assertTrue(open[0]);
    // The refused text follows the colon, which for an empty index leaves "Illegal index: " with
    // nothing after it.
    assertEquals("Illegal index: ", status(main));
    assertEquals("iload_1 1", rows(code).get(0));

    // A method without code shows no rows.
    assertEquals(List.of(), rows(show("none")));
  }
}
