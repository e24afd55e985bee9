/*
 * Checks the pop-up list of KnownClasses against its two settings: cck.classlist_size caps how
 * many names are shown, and cck.sort_by orders them by name or by how often each name was added.
 * The test reads the names straight from the open pop-up menu. It changes the global sort setting
 * and sets it back to name in a finally block.
 */
package cck.beans;

import static cck.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import cck.util.Properties;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.Test;

/**
 * The pop-up list of known class names.
 */
class KnownClassesTest {

  /** Presses the list button and returns the names the pop-up shows. */
  private static List<String> popup(KnownClasses k) {
    List<String> names = new ArrayList<>();
    onEdt(() -> {
      // The list button's handler is called directly with a null event; the first element of
      // MenuSelectionManager's selected path is the open pop-up, which is read and then hidden so
      // the next call opens a fresh one.
      k.mouseButtonPressed(null);
      JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
      for (Component c : menu.getComponents())
        names.add(((JMenuItem) c).getText());
      menu.setVisible(false);
    });
    return names;
  }

  @Test
  void listFromSettingsSortedByNameOrFrequencyAndLimited() {
    KnownClasses[] k = new KnownClasses[1];
    JFrame frame = new JFrame();
    // The panel sits in a packed, visible frame, since a pop-up menu can only be shown from a
    // component that is showing on screen.
    onEdt(() -> { k[0] = new KnownClasses(); frame.setContentPane(k[0]); frame.pack(); frame.setVisible(true); });
    int limit = (Integer) Properties.getProperty("cck.classlist_size");

    try {
      List<String> names = popup(k[0]);
      assertTrue(names.containsAll(List.of("java.lang.Object", "java.util.Hashtable")), names.toString());
      assertEquals(names.stream().sorted().toList(), names, "sorted by name");

      // Adding limit new names makes more names than the list may show; the expected list is the
      // first limit names in sort order, old and new together. With a limit of 3 and old names A
      // and B, that is A, B and zz.Known0.
      onEdt(() -> { for (int i = 0; i < limit; i++) k[0].addClass("zz.Known" + i); });
      List<String> least = Stream.concat(names.stream(), IntStream.range(0, limit).mapToObj(i -> "zz.Known" + i))
                                 .sorted().limit(limit).toList();
      names = popup(k[0]);
      assertEquals(least, names, "the least names, limited in size");
      onEdt(() -> k[0].addClass("java.lang.Object"));
      assertEquals(names, popup(k[0]), "a listed name used again keeps the full list");

      // From here the list is ranked by use count: Vector was added twice and String once, so they
      // lead the list.
      Properties.setProperty("cck.sort_by", "frequency");
      onEdt(() -> { k[0].addClass("java.util.Vector"); k[0].addClass("java.util.Vector"); k[0].addClass("java.lang.String"); });
      names = popup(k[0]);
      assertEquals(List.of("java.util.Vector", "java.lang.String"), names.subList(0, 2), "most used first");
      assertEquals(limit, names.size(), "listed names used again keep the full list");
      // One use of a new name does not outrank the last listed name, so the list is unchanged; a
      // second use gets it into the list.
      onEdt(() -> k[0].addClass("zzz.Rare"));
      assertEquals(names, popup(k[0]), "a new name that ranks last is left out");
      onEdt(() -> k[0].addClass("zzz.Rare"));
      assertTrue(popup(k[0]).contains("zzz.Rare"), "until it is used more than the last");
    } finally {
      Properties.setProperty("cck.sort_by", "name");
      onEdt(frame::dispose);
    }
  }
}
