/*
 * Compiles a sample whose run method holds a constant, a compare branch, a static call, a
 * two-dimensional array and a cast, opens it in Main and works the Code panel of run. Each test
 * registers the dialog answers with answer before pressing New or Edit on a row. Results are read
 * from the table rows, Main's status line, and javap output after save. After each test the class
 * is taken out of the tree and Main is disposed.
 */
package cck.gui;

import static cck.TestSupport.answer;
import static cck.TestSupport.onEdt;
import static cck.TestSupport.find;
import static cck.TestSupport.click;
import static cck.TestSupport.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cck.TestSupport;
import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.beans.Parameters;
import cck.beans.TypeAndName;
import cck.tree.TreeNode;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The constant, invoke, array, class and branch dialogs of the Code panel, driven through
 * Main: New and Edit write the dialog's values into the instruction, Cancel leaves it, bad numbers
 * are reported on the status line.
 */
class InstructionDialogsTest {
  /**
   * run compiles to the instructions that the edit test finds at fixed rows: iconst_3 at 1,
   * if_icmple at 2, invokestatic at 4, multianewarray at 8 and checkcast at 11.
   */
  static final String SOURCE =
      "public class IdtSample {\n"
    + "  static int twice(int x) { return x * 2; }\n"
    + "  Object run(Object a, int b) {\n"
    + "    if (b > 3) b = twice(b);\n"
    + "    Object o = new int[b][2];\n"
    + "    return (String) a;\n"
    + "  }\n"
    + "}\n";

  @TempDir
  File dir;

  Main main;
  File file;

  /** Starts Main, opens the sample and selects the Code node of run, so Main shows its panel. */
  Code open() throws Exception {
    file = TestSupport.compile(dir.toPath(), "IdtSample", SOURCE);
    onEdt(() -> { main = new Main(); main.setVisible(true); main.openFile(file.getPath()); });
    // Child 1 of the class node holds the methods, and child 0 of each method its Code node.
    TreeNode methods = (TreeNode)sample().getChildAt(1);
    for (int i = 0; i < methods.getChildCount(); i++)
      if (((TreeNode)methods.getChildAt(i)).getName().equals("run")) {
        TreeNode code = (TreeNode)methods.getChildAt(i).getChildAt(0);
        onEdt(() -> main.getClassTree().setSelectionPath(new TreePath(code.getPath())));
        return (Code)code.getValue();
      }
    throw new AssertionError("no method run");
  }

  TreeNode sample() {
    TreeNode root = main.getClassTree().getRoot();
    for (int i = 0; i < root.getChildCount(); i++)
      if (((TreeNode)root.getChildAt(i)).getName().equals("IdtSample"))
        return (TreeNode)root.getChildAt(i);
    throw new AssertionError("class not in tree");
  }

  @AfterEach
  void unload() {
    onEdt(() -> {
      main.getClassTree().removeClass("IdtSample");
      main.getClassTree().removeNode(sample());
      main.dispose();
    });
  }



  static void pick(Container c, String combo, String item) {
    find(c, combo, JComboBox.class).setSelectedItem(item);
  }

  /**
   * Reads the text typed in a KnownClasses type field.
   */
  static String field(Container c, String name) {
    return find(c, name, KnownClasses.class).getTypeField().getText();
  }

  /** Selects the row, then presses the panel's button; the dialogs it opens are answered before. */
  static void press(Code code, int row, String button) {
    // The row is selected and the button clicked in one event-thread task, so nothing changes the
    // selection between them.
    onEdt(() -> {
      find(code, "Table", JTable.class).setRowSelectionInterval(row, row);
      click(code, button);
    });
  }

  static void choose(String instruction) {
    answer(InstructionChooser.class, d -> { pick(d, "List", instruction); click(d, "Ok"); });
  }

  /** Each row as "opcode parameters". */
  static List<String> rows(Code code) {
    JTable t = find(code, "Table", JTable.class);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < t.getRowCount(); i++)
      rows.add((t.getValueAt(i, 1) + " " + t.getValueAt(i, 2)).trim());
    return rows;
  }

  static String javap(File file) throws Exception {
    Process p = new ProcessBuilder("javap", "-c", "-p", file.getPath()).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor(), out);
    return out;
  }

  @Test
  void newOfEachKindIsSavedThroughMain() throws Exception {
    Code code = open();
    // n is the row count before any insert; the branch target below is computed from it.
    int n = rows(code).size();

    choose("ldc");
    // The Kind long turns the chosen ldc into ldc2_w, as the rows check shows.
    answer(ConstantDialog.class, d -> { pick(d, "Kind", "long"); text(d, "Value", "123456789012"); click(d, "JButton1"); });
    // Each New inserts after the row that the one before it filled, so the five new rows stand in
    // order at rows 1 to 5.
    press(code, 0, "New");

    choose("invokevirtual");
    answer(InvokeDialog.class, d -> {
      pick(d, "Opcode", "invokestatic");
      find(d, "class_name", KnownClasses.class).setClassName("java.lang.Integer");
      TypeAndName tan = find(d, "TaN", TypeAndName.class);
      tan.getType().setClassName("java.lang.Integer");
      tan.getNameField().setText("valueOf");
      find(d, "Parameters", Parameters.class).addParameter("int", "i");
      click(d, "JButton1");
    });
    press(code, 1, "New");

    choose("newarray");
    answer(ArrayDialog.class, d -> {
      find(d, "type", KnownClasses.class).setClassName("java.lang.String");
      text(d, "Dim", "2");
      click(d, "JButton1");
    });
    press(code, 2, "New");

    choose("new");
    answer(ClassDialog.class, d -> {
      pick(d, "Opcode", "checkcast");
      find(d, "class_name", KnownClasses.class).setClassName("java.lang.Integer");
      click(d, "JButton1");
    });
    press(code, 3, "New");

    // The target slider runs over the rows; the last one is areturn.
    choose("goto");
    answer(BranchDialog.class, d -> {
      pick(d, "Opcode", "ifnull");
      // After four inserts there are n + 4 rows, numbered 0 to n + 3, so n + 3 is the areturn at
      // the end.
      find(d, "Slider", JSlider.class).setValue(n + 3);
      click(d, "JButton1");
    });
    press(code, 4, "New");

    List<String> rows = rows(code);
    // Choosing newarray with Dim 2 gives a multianewarray, and the invoke dialog's class and
    // return type both read java.lang.Integer.
    assertEquals(List.of("ldc2_w 123456789012",
                         "invokestatic java.lang.Integer java.lang.Integer.valueOf(int)",
                         "multianewarray java.lang.String[][] 2",
                         "checkcast java.lang.Integer"),
                 rows.subList(1, 5));
    assertTrue(rows.get(5).startsWith("ifnull "), rows.get(5));
    assertEquals("areturn", rows.get(rows.size() - 1));

    onEdt(() -> main.save());
    String out = javap(file);
    assertTrue(out.contains("// long 123456789012l"), out);
    assertTrue(out.contains("invokestatic") && out.contains("// Method java/lang/Integer.valueOf:(I)Ljava/lang/Integer;"), out);
    assertTrue(out.contains("multianewarray") && out.contains("// class \"[[Ljava/lang/String;\""), out);
    assertTrue(out.contains("checkcast") && out.contains("// class java/lang/Integer"), out);
    // reduce keeps the last line containing ": areturn", and the text before its colon is that
    // instruction's offset, which must be the target javap prints for ifnull.
    String last = out.lines().filter(l -> l.contains(": areturn")).reduce((a, b) -> b).get().trim();
    assertTrue(out.contains("ifnull        " + last.substring(0, last.indexOf(':'))), out);
  }

  @Test
  void editWritesTheDialogAndCancelLeavesTheInstruction() throws Exception {
    Code code = open();
    List<String> before = rows(code);
    assertEquals(List.of("iload_2 2", "iconst_3 3"), before.subList(0, 2));
    assertTrue(before.get(2).startsWith("if_icmple "), before.get(2));
    assertEquals("invokestatic int IdtSample.twice(int)", before.get(4));
    assertEquals("multianewarray int[][] 2", before.get(8));
    assertEquals("checkcast java.lang.String", before.get(11));

    // Each dialog shows the instruction; changed values and Cancel keep it.
    List<String> shown = new ArrayList<>();
    answer(ConstantDialog.class, d -> {
      // Each handler first records what its dialog shows, then changes a value or nothing and
      // presses Cancel (JButton2).
      shown.add(find(d, "Kind", JComboBox.class).getSelectedItem() + " " + find(d, "Value", JTextField.class).getText());
      text(d, "Value", "7");
      click(d, "JButton2");
    });
    press(code, 1, "Edit");
    answer(InvokeDialog.class, d -> {
      TypeAndName tan = find(d, "TaN", TypeAndName.class);
      shown.add(find(d, "Opcode", JComboBox.class).getSelectedItem() + " " + field(d, "class_name") + " "
                + tan.getType().getTypeField().getText() + " " + tan.getNameField().getText() + " "
                + find(d, "Parameters", Parameters.class).getTypes().length);
      tan.getNameField().setText("thrice");
      click(d, "JButton2");
    });
    press(code, 4, "Edit");
    answer(ArrayDialog.class, d -> {
      shown.add(field(d, "type") + " " + find(d, "Dim", JTextField.class).getText());
      click(d, "JButton2");
    });
    press(code, 8, "Edit");
    answer(ClassDialog.class, d -> {
      shown.add(find(d, "Opcode", JComboBox.class).getSelectedItem() + " " + field(d, "class_name"));
      click(d, "JButton2");
    });
    press(code, 11, "Edit");
    answer(BranchDialog.class, d -> {
      shown.add(find(d, "Opcode", JComboBox.class).getSelectedItem() + " " + find(d, "Slider", JSlider.class).getValue());
      click(d, "JButton2");
    });
    press(code, 2, "Edit");
    // The recorded values are the dialogs' readings of the instructions as compiled.
    assertEquals(List.of("int 3", "invokestatic IdtSample int twice 1", "int 2", "checkcast java.lang.String",
                         "if_icmple 6"), shown);
    assertEquals(before, rows(code));

    // OK writes the edited values and opcodes.
    answer(ConstantDialog.class, d -> { pick(d, "Kind", "String"); text(d, "Value", "x"); click(d, "JButton1"); });
    press(code, 1, "Edit");
    answer(InvokeDialog.class, d -> { pick(d, "Opcode", "invokevirtual"); click(d, "JButton1"); });
    press(code, 4, "Edit");
    // Dim 1 turns the multianewarray into newarray int[].
    answer(ArrayDialog.class, d -> { text(d, "Dim", "1"); click(d, "JButton1"); });
    press(code, 8, "Edit");
    answer(ClassDialog.class, d -> { pick(d, "Opcode", "instanceof"); click(d, "JButton1"); });
    press(code, 11, "Edit");
    // Setting the slider to 0 makes row 0 the branch's target, so the row reads "if_icmpge 0".
    answer(BranchDialog.class, d -> {
      pick(d, "Opcode", "if_icmpge");
      find(d, "Slider", JSlider.class).setValue(0);
      click(d, "JButton1");
    });
    press(code, 2, "Edit");
    List<String> after = rows(code);
    assertEquals(List.of("iload_2 2", "ldc \"x\"", "if_icmpge 0"), after.subList(0, 3));
    assertEquals("invokevirtual int IdtSample.twice(int)", after.get(4));
    assertEquals("newarray int[] 1", after.get(8));
    assertEquals("instanceof java.lang.String", after.get(11));
  }

  @Test
  void badNumbersAreReportedAndTheDialogStaysOpen() throws Exception {
    Code code = open();
    List<String> before = rows(code);
    // One flag for each dialog, each recording whether that dialog was still showing after a
    // refused OK.
    boolean[] open = new boolean[2];

    answer(ConstantDialog.class, d -> {
      // "12x" does not parse as an int, so OK is refused with a status message, the dialog stays
      // open, and Cancel closes it.
      pick(d, "Kind", "int");
      text(d, "Value", "12x");
      click(d, "JButton1");
      open[0] = d.isShowing();
      click(d, "JButton2");
    });
    press(code, 1, "Edit");
    assertEquals("Illegal int: 12x", main.getStatus().getText());

    answer(ArrayDialog.class, d -> {
      // Dimension 0 is refused in the same way, and neither refusal changes any row.
      text(d, "Dim", "0");
      click(d, "JButton1");
      open[1] = d.isShowing();
      click(d, "JButton2");
    });
    press(code, 8, "Edit");
    assertEquals("Illegal dimensions: 0", main.getStatus().getText());

    assertTrue(open[0] && open[1]);
    assertEquals(before, rows(code));
  }
}
