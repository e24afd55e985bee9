package cck.util;

import javax.swing.plaf.basic.BasicTreeUI;

/**
 * Tree UI of the class tree and of the instruction chooser's tree.
 */
public class MyTreeUI extends BasicTreeUI {
  public MyTreeUI() {
    super();
  }
}
