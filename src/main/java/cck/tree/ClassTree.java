/*
 * Swing tree of classes loaded through BCEL: addClass gives each class a node with "Fields" and
 * "Methods" children, and gives every method a code, variables, exception-handler and line-number
 * leaf. The root and model are static, so every instance built with the shared model shows the
 * same nodes. The loaded name set stops a class from being added twice until removeNode or
 * removeClass forgets it. Selecting a node records it as current, hands nodes that have a value to
 * Main for display and closes any registered dialog still showing; a right-click selects the row
 * and opens the TreeMenu popup.
 */
package cck.tree;

import cck.gui.Main;
import cck.util.MyRenderer;
import cck.util.MyTreeUI;

import org.apache.bcel.Repository;
import org.apache.bcel.classfile.Field;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.ClassGen;

import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ClassTree extends JTree implements TreeSelectionListener {
  /**
   * Its label is seen only while no class is loaded: addClass hides the root, and removeNode shows
   * it again once the last child is gone.
   */
  private static final TreeNode root = new TreeNode("No classes loaded", null);
  private static final DefaultTreeModel model = new DefaultTreeModel(root);
  /**
   * Set by selection changes, right-clicks and setSelectedNode; it is null after the selection is
   * cleared.
   */
  private TreeNode current_node;
  private HashMap save_path = new HashMap();
  /**
   * Class names currently in the tree; addClass relies on HashSet.add returning false for a name
   * already present.
   */
  private HashSet loaded = new HashSet();
  /**
   * Dialogs registered through addDialog; each one still on screen is disposed when the selection
   * moves.
   */
  private HashSet dialogs = new HashSet();

  public TreeNode getCurrentNode()      { return current_node; }
  public TreeNode getRoot()            { return root; }
  public DefaultTreeModel getmodel()  { return model; }
  public void addPath(String key, String value) { save_path.put(key, value); }
  public String getPath(String key)    { return (String)save_path.get(key); }
  public void addClass(JavaClass jc)    { addClass(new ClassGen(jc)); }
  public void addDialog(JDialog dialog) { dialogs.add(dialog); }

  public void valueChanged(TreeSelectionEvent e) {
    TreeNode node = (TreeNode)getLastSelectedPathComponent();
    current_node = node;

    // A cleared selection, for example after the selected node is removed, leaves current_node
    // null and displays nothing.
    if(node == null)
      return;

    if(node.hasValue())
      main.display(node);

    for(Iterator it=dialogs.iterator(); it.hasNext(); ) {
      JDialog dialog = (JDialog)it.next();

      if(dialog.isShowing())
  dialog.dispose();
    }
  }

  private void handleException(Throwable exception) {}

  public javax.swing.tree.DefaultMutableTreeNode addObject(javax.swing.tree.DefaultMutableTreeNode parent, Object child) {
    return addObject(parent, child, false);
  }

  /**
   * Wraps the child in a plain DefaultMutableTreeNode and appends it as the last child; a null
   * parent means the root. Inserting through the model fires the event the view needs to redraw.
   */
  public javax.swing.tree.DefaultMutableTreeNode addObject(javax.swing.tree.DefaultMutableTreeNode parent, Object child, boolean shouldBeVisible) {
    DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);

    if(parent == null)
      parent = root;

    model.insertNodeInto(childNode, parent, parent.getChildCount());

    //Make sure the user can see the lovely new node.
    if(shouldBeVisible) {
      scrollPathToVisible(new TreePath(childNode.getPath()));
    }

    return childNode;
  }

  /**
   * Only a single right-button press on a row counts; getRowForLocation returns -1 off the rows.
   * The row is selected first, so valueChanged runs before the menu is told which node it acts on.
   */
  public void classTree_MousePressed(MouseEvent e) {
    int row = getRowForLocation(e.getX(), e.getY());

    if(row != -1 && e.getClickCount() == 1 && (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
      setSelectionRow(row);
      TreePath path = getSelectionPath();
      TreeNode node = (TreeNode)path.getLastPathComponent();
      tree_menu.setCurrentNode(node);
      JPopupMenu menu = tree_menu.getTreeMenu();
      menu.show(e.getComponent(), e.getX(), e.getY());
      current_node = node;
    }
  }

  /**
   * Gives each node its own tooltip; this takes effect because initialize registers the tree with
   * the ToolTipManager.
   */
  public String getToolTipText(java.awt.event.MouseEvent e) {
    if(e != null) {
      int selRow = getRowForLocation(e.getX(), e.getY());
      TreePath selPath = getPathForLocation(e.getX(), e.getY());
      if((selRow != -1) && (selPath != null)) {
        TreeNode node = (TreeNode)selPath.getLastPathComponent();
        return node.getToolTipText();
      }
    }
    return null;
  }

  /**
   * Stand-alone launcher that runs the tree with a null Main; the window is enlarged by its insets
   * after show, because the insets are only known once the frame is displayable.
   */
  public static void main(java.lang.String[] args) {
    try {
      JFrame frame = new javax.swing.JFrame();
      ClassTree aClassTree;
      aClassTree = new ClassTree(null);
      frame.setContentPane(aClassTree);
      frame.setSize(aClassTree.getSize());
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) { System.exit(0); };
      });
      frame.show();
      Insets insets = frame.getInsets();
      frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
      frame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of cck.tree.ClassTree");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Removing through the model updates the view; a removed class node also has its name dropped
   * from loaded, so the same class can be added again.
   */
  public void removeNode(TreeNode node) {
    model.removeNodeFromParent(node);

    if(root.getChildCount() == 0)
      setRootVisible(true);

    if(node instanceof ClassNode)
      loaded.remove(node.getName());

    node.setValid(false);
  }

  /**
   * The new node goes under the selected node, or under the root when nothing is selected, and is
   * scrolled into view.
   */
  public javax.swing.tree.DefaultMutableTreeNode addObject(Object child) {
    DefaultMutableTreeNode parentNode = null;
    TreePath parentPath = getSelectionPath();

    if(parentPath == null) {
      parentNode = root;
    } else {
      parentNode = (DefaultMutableTreeNode)
        (parentPath.getLastPathComponent());
    }

    return addObject(parentNode, child, true);
  }

  /**
   * Only the class node is inserted through the model; its children are added directly and
   * announced with one nodeStructureChanged at the end. A class with 2 fields and 3 methods gets
   * Fields (2 leaves) at index 0 and Methods (3 nodes, 4 leaves each) at index 1, the order
   * addFieldAt and addMethodAt rely on.
   */
  public void addClass(ClassGen cg) {
    DefaultMutableTreeNode node;
    int i;

    if(!loaded.add(cg.getClassName()))   // Already loaded
      return;

    node = new ClassNode(cg, this);
    model.insertNodeInto(node, root, root.getChildCount());

    // With a class present the root is hidden, so classes appear as the top-level rows.
    setRootVisible(false);
    TreePath path = new TreePath(node.getPath());

    Field[] fields       = cg.getFields();
    Method[] methods     = cg.getMethods();
    DefaultMutableTreeNode field_node, method_node;

    node.add(field_node = new TreeNode("Fields", this));
    for(i=0; i < fields.length; i++)
      field_node.add(new FieldNode(fields[i], cg, this));

    node.add(method_node = new TreeNode("Methods", this));
    for(i=0; i < methods.length; i++) {
      MethodNode meth_node = new MethodNode(methods[i], cg, this);
      method_node.add(meth_node);

      meth_node.add(new CodeNode(meth_node, this));
      DefaultMutableTreeNode var_node = new VariableNode(meth_node, this);
      meth_node.add(var_node);
      // The path ends at the last method's variables node, so the final scroll shows the end of
      // the new class; with no methods it stays at the class node.
      path = new TreePath(var_node.getPath());
      meth_node.add(new ExceptionNode(meth_node, this));
      meth_node.add(new LineNumberNode(meth_node, this));
    }

    model.nodeStructureChanged(node);

    scrollPathToVisible(path);
    // The detail view is cleared, since no node of the new class is selected yet.
    main.displayEmpty();
  }

  /**
   * The method node gets the same four leaves in the same order as in addClass. The position
   * counts among the existing methods, and insertNodeInto throws when it exceeds their number.
   */
  public void addMethodAt(ClassNode cn, Method m, int pos) {
    ClassGen cg          = cn.getClassGen();
    TreeNode methods     = (TreeNode)cn.getChildAt(1); // "Methods" node
    MethodNode meth_node = new MethodNode(m, cg, this);

    meth_node.add(new CodeNode(meth_node, this));
    meth_node.add(new VariableNode(meth_node, this));
    meth_node.add(new ExceptionNode(meth_node, this));
    meth_node.add(new LineNumberNode(meth_node, this));

    model.insertNodeInto(meth_node, methods, pos);
  }

  /**
   * Child 0 of a class node is its "Fields" node; the new field goes in at the given index there.
   */
  public void addFieldAt(ClassNode cn, Field f, int pos) {
    ClassGen cg          = cn.getClassGen();
    TreeNode fields      = (TreeNode)cn.getChildAt(0);
    FieldNode field_node = new FieldNode(f, cg, this);

    model.insertNodeInto(field_node, fields, pos);
  }

  /*
    Forget a loaded class by name, so that it may be loaded again.
  */
  public void removeClass(String name) {
    // The class node stays in the tree; removeNode is what takes it out.
    loaded.remove(name);
    Repository.removeClass(name); // Also remove from BCEL repository
  }

  public void removePath(String key) { save_path.remove(key); }

  /**
   * A collapsed parent, such as "Fields", is expanded first, so that the node has a row to select.
   */
  public void setSelectedNode(TreeNode node) {
    makeVisible(new TreePath(node.getPath()));
    // The row is -1 when the path still is not shown, for example for a node no longer in the
    // tree, and then the selection and current_node are left as they were.
    int row = getRowForPath(new TreePath(node.getPath()));

    if(row >= 0) {
      setSelectionRow(row);
      current_node = node;
    }
  }

  /**
   * Forwards mouse presses on this tree to classTree_MousePressed; every other mouse event is
   * ignored.
   */
  class IvjEventHandler implements MouseListener {
    public void mouseClicked(java.awt.event.MouseEvent e) {};
    public void mouseEntered(java.awt.event.MouseEvent e) {};
    public void mouseExited(java.awt.event.MouseEvent e) {};
    public void mousePressed(java.awt.event.MouseEvent e) {
      if (e.getSource() == ClassTree.this)
        connEtoC1(e);
    };
    public void mouseReleased(java.awt.event.MouseEvent e) {};
  };

  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  private cck.gui.Main main;
  private TreeMenu tree_menu = new TreeMenu(this);

  public cck.gui.Main getMain() { return main; }
  public void setMain(cck.gui.Main m) {  main = m; }
  private void initConnections() throws Exception { addMouseListener(ivjEventHandler); }
  /**
   * Any exception from the press handler goes to handleException, which does nothing with it.
   */
  private void connEtoC1(MouseEvent arg1)    { try { classTree_MousePressed(arg1); }    catch (Throwable ivjExc) { handleException(ivjExc); } }

  /**
   * super(model) attaches the shared static model, and single selection makes
   * getLastSelectedPathComponent the only selected node. Main is stored before any listener is
   * added, because selection handling and addClass call it.
   */
  public ClassTree(Main main) {
    super(model);

    this.main = main;

    initialize();
    addTreeSelectionListener(this);
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    setCellRenderer(new MyRenderer());
    setShowsRootHandles(false);

    setUI(new MyTreeUI());
  }

  /**
   * The implicit super() gives this tree JTree's default model, not the shared one, and it sets no
   * Main, selection listener or renderer.
   */
  public ClassTree() { initialize(); }

  private void initialize() {
    try {
      setName("ClassTree");
      setSize(112, 20);
      initConnections();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }

    // Have JTree display tooltips like other components
    ToolTipManager.sharedInstance().registerComponent(this);
  // Angled lines between nodes
    putClientProperty("JTree.lineStyle", "Angled");
  }

}
