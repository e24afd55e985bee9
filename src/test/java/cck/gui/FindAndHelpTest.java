/*
 * Drives Find and the Help window through Main's menus, using MainTest's component search, menu
 * lookup and close. The Find test covers the starting point when nothing is selected, the Up and
 * Down directions, matches on part of a name, no wrap-around, Match case and Whole words. Each
 * result is read as the name of the tree's current node or from Main's status line. The Help test
 * loads pages from files in the temporary directory and polls for the page text before each check.
 */
package cck.gui;

import static cck.TestSupport.compile;
import static cck.TestSupport.onEdt;
import static cck.TestSupport.sleep;
import static cck.TestSupport.waitFor;
import static cck.gui.MainTest.find;
import static org.junit.jupiter.api.Assertions.*;

import cck.tree.TreeNode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Find and the Help window, reached through Main's menus.
 */
class FindAndHelpTest {
  @TempDir Path dir;
  Main main;

  @AfterEach
  void tearDown() { MainTest.close(main, "Fh"); }

  private void menu(String text) {
    // Find... is looked up under the Edit menu, and every other item under Help.
    JMenuItem item = MainTest.menu(main, text.equals("Find...") ? "Edit" : "Help", text);
    onEdt(item::doClick);
  }

  private static void click(java.awt.Container c, String text) {
    onEdt(() -> find(c, AbstractButton.class, b -> text.equals(b.getText())).doClick());
  }

  private String current() {
    TreeNode n = main.getClassTree().getCurrentNode();
    return n == null ? null : n.getName();
  }

  /**
   * Polls up to 100 times at 50 ms, about five seconds, then asserts once more, so a timeout fails
   * the test.
   */
  private static void waitUntil(BooleanSupplier s) {
    for (int i = 0; i < 100 && !s.getAsBoolean(); i++)
      sleep(50);
    assertTrue(s.getAsBoolean());
  }

  @Test
  void findSelectsNextMatchUpOrDownOrReportsNotFound() throws Exception {
    File f = compile(dir, "FhFind", "public class FhFind { int alpha; int Beta; void gamma() {} }");
    onEdt(() -> { main = new Main(); main.setVisible(true); main.openFile(f.getPath()); });
    menu("Find...");
    FindDialog d = waitFor(FindDialog.class);

    // With nothing selected, down starts at the first entry and up at the last.
    onEdt(() -> { main.getClassTree().clearSelection(); d.getWhat().setSelectedItem("fhfind"); });
    click(d, "Find");
    assertEquals("FhFind", current());
    // With Up set and nothing selected, the search starts from the last entry and reaches gamma;
    // Down is set again for the steps that follow.
    onEdt(() -> { main.getClassTree().clearSelection(); d.getWhat().setSelectedItem("gamma"); });
    click(d, "Up");
    click(d, "Find");
    assertEquals("gamma", current());
    click(d, "Down");

    onEdt(() -> { main.getClassTree().clearSelection(); d.getWhat().setSelectedItem("gam"); });
    click(d, "Find");
    assertEquals("gamma", current(), "down from the top, by part of the name");

    // From gamma downwards no entry matches alpha, so the selection stays and the status line
    // reports it.
    onEdt(() -> d.getWhat().setSelectedItem("alpha"));
    click(d, "Find");
    assertEquals("gamma", current(), "no wrap around going down");
    assertEquals("alpha: not found", main.getStatus().getText());
    click(d, "Up");
    click(d, "Find");
    assertEquals("alpha", current(), "a field under a collapsed node is selected too");

    click(d, "Down");
    // Match case is turned on, so "beta" no longer matches the field Beta.
    click(d, "Match case");
    onEdt(() -> d.getWhat().setSelectedItem("beta"));
    click(d, "Find");
    assertEquals("beta: not found", main.getStatus().getText());
    click(d, "Match case");
    // Match case is off again and Whole words is on, so part of a name fails while the whole name
    // matches regardless of case.
    click(d, "Whole words");
    onEdt(() -> d.getWhat().setSelectedItem("bet"));
    click(d, "Find");
    assertEquals("bet: not found", main.getStatus().getText());
    onEdt(() -> d.getWhat().setSelectedItem("beta"));
    click(d, "Find");
    assertEquals("Beta", current());
  }

  @Test
  void helpWindowShowsHelpPageWithHistoryAndReportsUnreadableUrl() throws Exception {
    // A second page is written to the temporary directory and reached through its file URI.
    String second = dir.resolve("second.html").toUri().toString();
    Files.writeString(dir.resolve("second.html"), "<html><body>Second page</body></html>");
    onEdt(() -> { main = new Main(); main.setVisible(true); });
    menu("Help...");
    HelpFrame h = waitFor(HelpFrame.class);
    JEditorPane page = find(h.getContentPane(), JEditorPane.class, p -> true);
    JComboBox url = find(h.getContentPane(), JComboBox.class, c -> true);
    JButton back = find(h.getContentPane(), JButton.class, b -> "Back".equals(b.getName()));
    JButton forward = find(h.getContentPane(), JButton.class, b -> "Forward".equals(b.getName()));
    JButton reload = find(h.getContentPane(), JButton.class, b -> "JButton1".equals(b.getName()));
    JLabel status = find(h.getContentPane(), JLabel.class, l -> "Status".equals(l.getName()));

    // The window opens on docs/cck.html, with Back disabled because there is no earlier page.
    waitUntil(() -> page.getText().contains("Class file editor"));
    assertTrue(page.getPage().toString().endsWith("/docs/cck.html"));
    assertFalse(back.isEnabled());

    // Typed and Enter: the box sends two action events, which make one history entry.
    onEdt(() -> {
      url.getEditor().setItem(second);
      ((JTextField) url.getEditor().getEditorComponent()).postActionEvent();
    });
    // The typed URL loads, Back returns to the first page and enables Forward, and Forward reaches
    // the second page again.
    waitUntil(() -> page.getText().contains("Second page"));
    onEdt(back::doClick);
    waitUntil(() -> page.getText().contains("Class file editor"));
    assertTrue(forward.isEnabled());
    onEdt(forward::doClick);
    waitUntil(() -> page.getText().contains("Second page"));

    // Reload reads the file again, so the rewritten content shows without a new URL.
    Files.writeString(dir.resolve("second.html"), "<html><body>Changed page</body></html>");
    onEdt(reload::doClick);
    waitUntil(() -> page.getText().contains("Changed page"));

    String missing = dir.resolve("missing.html").toUri().toString();
    // A file that does not exist is reported in the Status label, which starts with the message
    // and ends with the file name.
    onEdt(() -> url.setSelectedItem(missing));
    assertTrue(status.getText().startsWith("Could not read URL: ") && status.getText().endsWith("missing.html"));
    onEdt(back::doClick);
    waitUntil(() -> page.getText().contains("Changed page"));
  }
}
