/*
 * Builds a popup menu for the class tree and turns clicks on its items into tree actions. The
 * constructor builds the menu lazily through the get methods and registers this object as listener
 * on every item, including the four inside the New submenu. Before the popup is used,
 * setCurrentNode records the selected node and enables only the items that fit its type.
 * actionPerformed then unloads or reloads the current class itself, through the ClassTree and the
 * BCEL Repository, or passes the command on to the action method of the object returned by
 * getMain(). The tree must be set through the ClassTree constructor before setCurrentNode or
 * actionPerformed runs.
 */
package cck.tree;

import org.apache.bcel.Repository;
import org.apache.bcel.classfile.ClassFormatException;
import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class TreeMenu implements ActionListener, PopupMenuListener {

  /**
   * Commands handled directly on the current class. They equal the item texts, because no item
   * sets its own action command and Swing then falls back to the text.
   */
  private static String[] CLASS_CMD = { "Unload", "Reload" };
  private static String[] COPY_CMD = { "Cut", "Copy", "Paste" };
  /**
   * Texts of the New submenu items. actionPerformed prefixes them with "New ", so Method becomes
   * "New Method".
   */
  private static String[] NEW_CMD = { "Class", "Interface", "Method", "Field" };

  private JMenuItem copyItem = null;
  private JMenuItem cutItem = null;
  private JMenuItem pasteItem = null;
  private JMenuItem reloadItem = null;
  private JPopupMenu treeMenu = null;
  private JMenuItem unloadItem = null;
  /**
   * Set only by the ClassTree constructor. It stays null with the no-arg constructor that main
   * uses.
   */
  private ClassTree class_tree;
  /**
   * Node the menu acts on, set by setCurrentNode. actionPerformed casts it to ClassNode for Unload
   * and Reload.
   */
  private TreeNode current_node;
  private JSeparator separator1 = null;
  private JSeparator separator2 = null;
  private JMenuItem newInterfaceItem = null;
  private JMenuItem newMethodItem = null;
  private JMenuItem newFieldItem = null;
  private JMenuItem newClassItem = null;
  private JMenu newMenu = null;

  /**
   * Disables only the direct children of the popup. Separators are skipped because they are
   * neither JMenu nor JMenuItem, and the items inside the New submenu keep their own state, since
   * they are reached only through the submenu.
   */
  private void disableAll() {
    Component[] c = gettreeMenu().getComponents();
    for (int i = 0; i < c.length; i++) {
      Component item = c[i];
      if ((item instanceof JMenu) || (item instanceof JMenuItem))
        item.setEnabled(false);
    }
  }

  /**
   * Linear exact match. A null name never matches, because equals(null) returns false.
   */
  private static boolean isCommand(String name, String[] commands) {
    for (int i = 0; i < commands.length; i++)
      if (commands[i].equals(name))
        return true;

    return false;
  }

  /**
   * Relies on setCurrentNode having enabled Unload and Reload only for a ClassNode, since the cast
   * below fails for any other node type.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    if (isCommand(cmd, CLASS_CMD)) {
      String name = ((ClassNode) current_node).getClassGen().getClassName();

      class_tree.getMain().displayEmpty(); // Remove all frames regarding
                                           // class
      class_tree.removeNode(current_node);
      class_tree.removeClass(name);

      if (cmd.equals("Reload")) {
        // A null path skips parsing and calls loadClass with just the class name.
        String file = class_tree.getPath(name);

        if (file != null) {
          try {
            // Parses the class file from disk and registers the result with the BCEL Repository
            // before loadClass runs.
            JavaClass jc = new ClassParser(file).parse();
            if (jc == null)
              throw new IOException("Could not find " + file);

            Repository.addClass(jc);
          } catch (IOException | ClassFormatException ex) {
            // On a read or format error the user sees the exception, and loadClass is not
            // attempted.
            JOptionPane.showMessageDialog(class_tree.getMain(), ex,
                "Load Error", JOptionPane.ERROR_MESSAGE);
            return;
          }
        }

        class_tree.getMain().loadClass(name);
      }
    } else if (isCommand(cmd, NEW_CMD)) {
      // For example, the Method item sends "New Method". Cut, Copy and Paste fall through to the
      // else branch with their text unchanged.
      this.class_tree.getMain().action("New " + cmd, this);
    } else
      class_tree.getMain().action(cmd, this);
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    // Reads the tree's selection when the popup opens. With no selection the method returns at
    // once.
    TreeNode current = (TreeNode) class_tree.getLastSelectedPathComponent();

    if (current == null)
      return;

    if (current.isLeaf() && current.hasValue()) {
    }
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
  }

  public void popupMenuCanceled(PopupMenuEvent e) {
  }

  /**
   * The JMenu test must come before the JMenuItem test because JMenu extends JMenuItem. Reversing
   * them would attach the listener to the New submenu itself instead of recursing into its four
   * items.
   */
  private void registerListener(Component[] c) {
    for (int i = 0; i < c.length; i++) {
      Component item = c[i];

      if (item instanceof JMenu)
        registerListener(((JMenu) item).getMenuComponents());
      else if (item instanceof JMenuItem)
        ((JMenuItem) item).addActionListener(this);
    }
  }

  /**
   * This method initializes the Copy menu item
   * 
   * @return javax.swing.JMenuItem
   */
  private JMenuItem getCopy() {
    // Each item is created only once. If a later step throws, handleException discards the error
    // and the item built so far is kept, possibly without an icon or text.
    if (copyItem == null) {
      try {
        copyItem = new JMenuItem();
        copyItem.setName("Copy");
        copyItem.setIcon(new ImageIcon(
            getClass().getResource("/images/copy.gif")));
        copyItem.setText("Copy");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return copyItem;
  }

  /**
   * This method initializes the Cut menu item
   * 
   * @return javax.swing.JMenuItem
   */
  private JMenuItem getCut() {
    if (cutItem == null) {
      try {
        cutItem = new JMenuItem();
        cutItem.setName("Cut");
        cutItem.setIcon(new ImageIcon(getClass().getResource("/images/cut.gif")));
        cutItem.setText("Cut");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return cutItem;
  }

  /**
   * This method initializes the Paste menu item
   * 
   * @return javax.swing.JMenuItem
   */
  private JMenuItem getPaste() {
    if (pasteItem == null) {
      try {
        pasteItem = new JMenuItem();
        pasteItem.setName("Paste");
        pasteItem.setIcon(new ImageIcon(
            getClass().getResource("/images/paste.gif")));
        pasteItem.setText("Paste");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return pasteItem;
  }

  /**
   * This method initializes the Reload menu item
   * 
   * @return javax.swing.JMenuItem
   */
  private JMenuItem getReload() {
    if (reloadItem == null) {
      try {
        reloadItem = new JMenuItem();
        reloadItem.setName("Reload");
        reloadItem.setIcon(new ImageIcon(
            getClass().getResource("/images/RELOAD.gif")));
        reloadItem.setText("Reload");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return reloadItem;
  }

  /**
   * This method initializes treeMenu
   * 
   * @return javax.swing.JPopupMenu
   */
  public JPopupMenu gettreeMenu() {
    // The order of the adds is the popup's layout: the edit commands, a separator, Unload and
    // Reload, a separator, then the New submenu. disableAll and registerListener walk exactly
    // these children.
    if (treeMenu == null) {
      try {
        treeMenu = new JPopupMenu();
        treeMenu.setName("treeMenu");
        treeMenu.add(getCut());
        treeMenu.add(getCopy());
        treeMenu.add(getPaste());
        treeMenu.add(getJSeparator1());
        treeMenu.add(getUnload());
        treeMenu.add(getReload());
        treeMenu.add(getJSeparator2());
        treeMenu.add(getNew());
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return treeMenu;
  }

  /**
   * @return javax.swing.JPopupMenu
   */
  public JPopupMenu getTreeMenu() {
    // Returns the same lazily built popup under the conventional getter name.
    return gettreeMenu();
  }

  /**
   * This method initializes the Unload menu item
   * 
   * @return javax.swing.JMenuItem
   */
  private JMenuItem getUnload() {
    if (unloadItem == null) {
      try {
        unloadItem = new JMenuItem();
        unloadItem.setName("Unload");
        unloadItem.setIcon(new ImageIcon(
            getClass().getResource("/images/delete.gif")));
        unloadItem.setText("Unload");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return unloadItem;
  }

  /**
   * Exceptions while building the menu are ignored.
   */
  private void handleException(Throwable exception) {
  }

  private void initialize() {
    // Runs once from the constructor after gettreeMenu has built the whole popup, so each item
    // built there gets this listener once.
    registerListener(gettreeMenu().getComponents());
  }

  /**
   * Only constructs a menu without a tree, which exercises menu building and listener
   * registration. Any throwable is printed.
   */
  public static void main(String[] args) {
    try {
      new TreeMenu();
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * @return cck.tree.TreeNode
   */
  public TreeNode getCurrentNode() {
    return current_node;
  }

  /**
   * Sets the currentNode.
   * 
   * @param node
   *          The currentNode to set
   */
  public void setCurrentNode(TreeNode node) {
    current_node = node;
    // Resets every item first, so the enabling below depends only on the new node's type.
    disableAll();

    // Example: a ClassNode enables Unload, Reload and New. A MethodNode enables Cut, Copy and New,
    // plus Paste when the action factory's buffer holds something. A VariableNode is neither, so
    // it gets only New.
    if (node instanceof ClassNode) {
      getReload().setEnabled(true);
      getUnload().setEnabled(true);
    }
    else if (node instanceof FieldNode || node instanceof MethodNode) {
      getCopy().setEnabled(true);
      getCut().setEnabled(true);

      // Requires class_tree to be set; with the no-arg constructor this line throws for field and
      // method nodes.
      if (!class_tree.getMain().getActionFactory().bufferEmpty())
        getPaste().setEnabled(true);
    }

    // Compares the exact class, so a plain TreeNode leaves New disabled while every subclass
    // enables it. The node must not be null, because getClass is called on it.
    if (node.getClass() != TreeNode.class)
      getNew().setEnabled(true);
  }

  /**
   * This method initializes jSeparator1
   * 
   * @return javax.swing.JSeparator
   */
  private JSeparator getJSeparator1() {
    if (separator1 == null) {
      try {
        separator1 = new JSeparator();
        separator1.setName("JSeparator1");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return separator1;
  }

  /**
   * This method initializes jSeparator2
   * 
   * @return javax.swing.JSeparator
   */
  private JSeparator getJSeparator2() {
    if (separator2 == null) {
      try {
        separator2 = new JSeparator();
        separator2.setName("JSeparator2");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return separator2;
  }

  /**
   * This method initializes the New Interface menu item
   * 
   * @return javax.swing.JMenuItem
   */
  private JMenuItem getNewInterface() {
    if (newInterfaceItem == null) {
      try {
        newInterfaceItem = new JMenuItem();
        // This is the component name only. The action command comes from the text Interface, not
        // from this name.
        newInterfaceItem.setName("NewMenuItem11");
        newInterfaceItem.setIcon(new ImageIcon(
            getClass().getResource("/images/newinterface.gif")));
        newInterfaceItem.setText("Interface");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return newInterfaceItem;
  }

  /**
   * This method initializes the New Method menu item
   * 
   * @return javax.swing.JMenuItem
   */
  private JMenuItem getNewMethod() {
    if (newMethodItem == null) {
      try {
        newMethodItem = new JMenuItem();
        newMethodItem.setName("NewMenuItem12");
        newMethodItem.setIcon(new ImageIcon(
            getClass().getResource("/images/newmethod.gif")));
        newMethodItem.setText("Method");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return newMethodItem;
  }

  /**
   * This method initializes the New Field menu item
   * 
   * @return javax.swing.JMenuItem
   */
  private JMenuItem getNewField() {
    if (newFieldItem == null) {
      try {
        newFieldItem = new JMenuItem();
        newFieldItem.setName("NewMenuItem13");
        newFieldItem.setIcon(new ImageIcon(
            getClass().getResource("/images/newfield.gif")));
        newFieldItem.setText("Field");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return newFieldItem;
  }

  /**
   * This method initializes the New Class menu item
   * 
   * @return javax.swing.JMenuItem
   */
  private JMenuItem getNewClass() {
    if (newClassItem == null) {
      try {
        newClassItem = new JMenuItem();
        newClassItem.setName("NewMenuItem2");
        newClassItem.setIcon(new ImageIcon(
            getClass().getResource("/images/newclass.gif")));
        newClassItem.setText("Class");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return newClassItem;
  }

  /**
   * This method initializes the New submenu
   * 
   * @return javax.swing.JMenu
   */
  private JMenu getNew() {
    // The four items live only in this submenu. Their texts form NEW_CMD, which actionPerformed
    // matches against.
    if (newMenu == null) {
      try {
        newMenu = new JMenu();
        newMenu.setName("New");
        newMenu.setText("New");
        newMenu.add(getNewClass());
        newMenu.add(getNewInterface());
        newMenu.add(getNewMethod());
        newMenu.add(getNewField());
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return newMenu;
  }


  public TreeMenu() {
    super();
    // Builds the popup and registers the listeners immediately, while class_tree is still null.
    initialize();
  }

  /**
   * @param tree
   *          cck.tree.ClassTree
   */
  public TreeMenu(ClassTree tree) {
    // this() builds the popup before the tree is stored. That order works because building the
    // menu never touches class_tree.
    this();
    class_tree = tree;
  }
}
