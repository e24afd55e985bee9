package cck.util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

/**
 * Shared fonts, icons, borders and helpers of the editor's windows.
 */
public class Factory {
  public static final Font      TT_FONT        = new Font("Monospaced", Font.PLAIN, 12);
  public static final Toolkit   TOOLKIT        = Toolkit.getDefaultToolkit();
  public static final ImageIcon HELP_ICON      = getIcon("/images/help.gif");
  public static final ImageIcon ANIMATION_ICON = getIcon("/images/animation.gif");
  public static final ImageIcon STOPPED_ICON   = getIcon("/images/stopped.gif");

  private static ImageIcon getIcon(String name) {
    return new ImageIcon(Factory.class.getResource(name));
  }

  /**
   * @return a titled border for a group of components
   */
  public static Border getBorder(String title) {
    return BorderFactory.createTitledBorder(title);
  }

  /**
   * Puts the dialog in the middle of the main window, or of the screen when there is none.
   */
  public static void centerDialog(Window main, Window dialog) {
    if(main == null || !main.isShowing()) {
      Dimension screen = TOOLKIT.getScreenSize();
      dialog.setLocation(Math.max(0, (screen.width - dialog.getWidth()) / 2),
                         Math.max(0, (screen.height - dialog.getHeight()) / 2));
    } else
      dialog.setLocationRelativeTo(main);
  }
}
