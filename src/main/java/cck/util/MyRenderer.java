package cck.util;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Cell renderer of the class tree and of the instruction chooser's tree.
 */
public class MyRenderer extends DefaultTreeCellRenderer {
  public MyRenderer() {
    super();
  }
}
