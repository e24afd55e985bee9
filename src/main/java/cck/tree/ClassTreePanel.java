/*
 * Panel that puts the class tree, inside a scroll pane, in the centre of a BorderLayout. The tree
 * is created lazily by getclassTree with the panel's Main. The constructor therefore stores Main
 * before initialize, whose call to connPtoP1SetTarget creates the tree and places it in the scroll
 * pane's viewport. setclassTree swaps in another tree, shows it in the same viewport and fires a
 * "classTree" property change.
 */
package cck.tree;

import cck.gui.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel containing a scrollable JTree
 */
public class ClassTreePanel extends JPanel {
    /**
     * Created on first access by getclassTree and replaced only through setclassTree.
     */
    private ClassTree ivjclassTree = null;
  private cck.gui.Main main;
    private JScrollPane ivjJScrollPane1 = null;

    /**
     * Returns the property classTree from a ClassTreePanel object
     */
    public ClassTree getClassTree() {
  return getclassTree();
    }

    /**
     * Returns the property classTree from a ClassTreePanel object
     */
    public ClassTree getclassTree() {
  if ( ivjclassTree == null ) {
      ivjclassTree = new ClassTree(main);
  }
  return ivjclassTree;
    }

    /**
     * Ignores the exception
     */
    private void handleException(Throwable exception) {
    }
    private void initialize() {
  try {
      setName("ClassTreePanel");
      setLayout( new BorderLayout() );
      setSize(164, 207);
      add(getJScrollPane1(), "Center");
      initConnections();
  } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
  }
    }

    /**
     * Set the classTree to a new value.
     */
    public void setclassTree(ClassTree newValue) {
  if (this.ivjclassTree != newValue) {
      try {
    // getclassTree creates a tree if none exists yet, so the old value reported is never null.
    ClassTree oldValue = getclassTree();
    this.ivjclassTree = newValue;
    connPtoP1SetTarget();
    firePropertyChange("classTree", oldValue, newValue);
      } catch (Throwable ivjExc) {
    handleException(ivjExc);
      }
  };
    }

    /**
     * Shows the class tree in the scroll pane.
     */
    private void connPtoP1SetTarget() {
  try {
      if (getclassTree() != null) {
    getJScrollPane1().setViewportView(getclassTree());
      }
  } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
  }
    }
    private JScrollPane getJScrollPane1() {
  if (ivjJScrollPane1 == null) {
      try {
    ivjJScrollPane1 = new JScrollPane();
    ivjJScrollPane1.setName("JScrollPane1");
    // The preferred height of 350 and minimum of 150 by 200 set how much room the tree gets in the
    // enclosing layout.
    ivjJScrollPane1.setPreferredSize(new Dimension(160, 350));
    ivjJScrollPane1.setMinimumSize(new Dimension(150, 200));
      } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
      }
  }
  return ivjJScrollPane1;
    }
    private void initConnections() throws java.lang.Exception {
  connPtoP1SetTarget();
    }

    /**
     * @return cck.gui.Main
     */
    public cck.gui.Main getMain() {
  return main;
    }

    /**
     * Sets the Main reference.
     * @param m cck.gui.Main
     */
    public void setMain(cck.gui.Main m) {
  main = m;
    }
    public ClassTreePanel(Main m) {
  super();
  // This must come before initialize, which creates the tree with this Main.
  main = m;
  initialize();
    }
}
