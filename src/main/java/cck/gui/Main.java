/*
 * Runs the main window of a class file editor built on BCEL. main creates the frame, shows it and
 * opens each class file named in its arguments. Opening a file parses it with ClassParser,
 * registers the class in BCEL's Repository, records its file path in the ClassTree, and then loads
 * it from the Repository into the tree. Saving asks the selected node's ClassNode to update, dumps
 * the class to its recorded path or a chosen file, and registers the result again. Cut, Copy,
 * Paste and the New items go as command strings to the ActionFactory, and the status label reports
 * the results and errors.
 */
package cck.gui;

import cck.tree.ClassNode;
import cck.tree.ClassTree;
import cck.tree.ClassTreePanel;
import cck.tree.TreeNode;
import cck.util.Action;
import cck.util.ActionFactory;

import org.apache.bcel.Repository;
import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.generic.ClassGen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.filechooser.FileFilter;

/**
 * The main window of the class file editor: the class tree on the left, the panel of the
 * selected tree node on the right, the status line at the bottom and a menu bar.
 */
public class Main extends JFrame {
  private JPanel         ivjJFrameContentPane = null;
  private JSplitPane     ivjJSplitPane1       = null;
  private ClassTreePanel ivjClassTreePanel    = null;
  private JScrollPane    ivjPanelArea         = null;
  private JLabel         ivjStatus            = null;
  private JMenuBar       ivjJMenuBar1         = null;
  private JMenu          ivjFileMenu          = null;
  private JMenu          ivjEditMenu          = null;
  private JMenu          ivjNewMenu           = null;
  private JMenu          ivjHelpMenu          = null;
  private JMenuItem      ivjOpen              = null;
  private JMenuItem      ivjSave              = null;
  private JMenuItem      ivjExit              = null;
  private JMenuItem      ivjCut               = null;
  private JMenuItem      ivjCopy              = null;
  private JMenuItem      ivjPaste             = null;
  private JMenuItem      ivjFind              = null;
  private JMenuItem      ivjNewClass          = null;
  private JMenuItem      ivjNewInterface      = null;
  private JMenuItem      ivjNewMethod         = null;
  private JMenuItem      ivjNewField          = null;
  private JMenuItem      ivjHelp              = null;
  private JFileChooser   ivjFileChooser       = null;
  private FindDialog     ivjFindDialog        = null;
  /**
   * Created while the frame's fields are initialised and given this frame. action() resolves every
   * Edit and New command through it.
   */
  private ActionFactory  action_factory       = new ActionFactory(this);

  /**
   * One handler serves every menu item and also listens to the Edit menu for selection.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  /**
   * Menu items send their text; the items of the New menu send "New " + their text, like the
   * tree's popup menu.
   */
  class IvjEventHandler implements ActionListener, MenuListener {
    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();

      // Open, Save, Exit, Find and Help are matched by identity and handled directly. A menu
      // item's action command defaults to its text, so the New item "Class" becomes "New Class",
      // while Cut, Copy and Paste fall through and pass their own text.
      if(source == getOpen())
        connEtoC1(e);
      else if(source == getSave())
        connEtoC2(e);
      else if(source == getExit())
        connEtoC3(e);
      else if(source == getFind())
        connEtoC4(e);
      else if(source == getHelp())
        connEtoC5(e);
      else if(source == getNewClass() || source == getNewInterface() ||
              source == getNewMethod() || source == getNewField())
        action("New " + e.getActionCommand(), source);
      else
        action(e.getActionCommand(), source);
    }

    /**
     * Paste is enabled or disabled each time the Edit menu opens, depending on whether the action
     * factory's buffer holds anything.
     */
    public void menuSelected(MenuEvent e) {
      if(e.getSource() == getEditMenu())
        getPaste().setEnabled(!getActionFactory().bufferEmpty());
    }
    public void menuDeselected(MenuEvent e) {}
    public void menuCanceled(MenuEvent e) {}
  }

  /**
   * Each connEto method runs one command and sends any Throwable to handleException, which shows
   * it on the status line.
   */
  private void connEtoC1(ActionEvent arg1) { try { open(); }       catch(Throwable ivjExc) { handleException(ivjExc); } }
  private void connEtoC2(ActionEvent arg1) { try { save(); }       catch(Throwable ivjExc) { handleException(ivjExc); } }
  private void connEtoC3(ActionEvent arg1) { try { System.exit(0); } catch(Throwable ivjExc) { handleException(ivjExc); } }
  private void connEtoC4(ActionEvent arg1) { try { find(); }       catch(Throwable ivjExc) { handleException(ivjExc); } }
  private void connEtoC5(ActionEvent arg1) { try { help(); }       catch(Throwable ivjExc) { handleException(ivjExc); } }

  public ClassTree getClassTree()          { return getClassTreePanel().getClassTree(); }
  public ActionFactory getActionFactory()  { return action_factory; }

  /**
   * Shows the panel of the node on the right.
   */
  public void display(TreeNode node) {
    // The node's value component replaces whatever was in the right-hand scroll pane.
    getPanelArea().setViewportView(node.getValue());
  }

  public void displayEmpty() {
    getPanelArea().setViewportView(null);
  }

  /**
   * Carries out one of the commands "Cut", "Copy", "Paste", "New Class", "New Interface",
   * "New Method" and "New Field".
   */
  public void action(String cmd, Object source) {
    // A command the factory does not know comes back as null. For example, "New Package" would
    // produce "Unknown command: New Package" on the status line.
    Action action = getActionFactory().getAction(cmd);

    if(action == null)
      getStatus().setText("Unknown command: " + cmd);
    else
      action.execute();
  }

  /**
   * Adds the class, as found in the repository, to the tree.
   */
  public void loadClass(String name) {
    try {
      // Repository.lookupClass throws ClassNotFoundException when the name cannot be resolved, and
      // the status line then reports it.
      getClassTree().addClass(Repository.lookupClass(name));
      getStatus().setText("Loaded " + name);
    } catch(ClassNotFoundException e) {
      getStatus().setText("Can not find class: " + name);
    }
  }

  /**
   * Reads a class file, remembers where it came from and adds its class to the tree.
   */
  public void openFile(String path) {
    JavaClass jc;

    try {
      // Any parse failure shows an error dialog and returns before the Repository or the tree is
      // touched.
      jc = new ClassParser(path).parse();
    } catch(Exception e) {
      JOptionPane.showMessageDialog(this, e, "Load Error", JOptionPane.ERROR_MESSAGE);
      return;
    }

    // The class is registered before loadClass runs, so the lookup there returns this parsed
    // class, and its path is recorded against its class name.
    Repository.addClass(jc);
    getClassTree().addPath(jc.getClassName(), path);
    loadClass(jc.getClassName());
  }

  private void open() {
    // Several files can be chosen for opening. save switches this off before it uses the same
    // chooser.
    getFileChooser().setMultiSelectionEnabled(true);

    if(getFileChooser().showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
      return;

    File[] files = getFileChooser().getSelectedFiles();
    // Each file is opened on its own, so one that fails shows its own error dialog and the rest
    // are still opened.
    for(int i = 0; i < files.length; i++)
      openFile(files[i].getPath());
  }

  /**
   * Writes the class of the selected node back to its class file, after all its open panels
   * have written their edits back. A class without a file asks for one.
   */
  public void save() {
    TreeNode node = getClassTree().getCurrentNode();

    // Nothing can be saved while no node is selected or while the root is selected.
    if(node == null || node == getClassTree().getRoot()) {
      getStatus().setText("Select a class to save first");
      return;
    }

    ClassNode cn   = node.getClassNode();
    ClassGen  cg   = cn.getClassGen();
    String    path = getClassTree().getPath(cg.getClassName());

    // The class's open panels write their edits into the ClassGen before it is dumped.
    cn.update();

    // The path is looked up again, so a path recorded during update is then used.
    if(path == null)
      path = getClassTree().getPath(cg.getClassName());

    if(path == null) {
      String name = cg.getClassName();
      getFileChooser().setMultiSelectionEnabled(false);
      // The suggested file name is the simple class name. For example, "cck.gui.Main" gives
      // "Main.class"; a name without a dot gives lastIndexOf -1, so the whole name is kept.
      getFileChooser().setSelectedFile(new File(name.substring(name.lastIndexOf('.') + 1) + ".class"));

      if(getFileChooser().showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
        return;

      path = getFileChooser().getSelectedFile().getPath();
    }

    JavaClass jc = cg.getJavaClass();

    try {
      // If writing fails, an error dialog is shown and the path is not recorded.
      jc.dump(path);
    } catch(Exception e) {
      JOptionPane.showMessageDialog(this, e, "Save Error", JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Recording the path lets the next save of this class skip the file chooser, and the saved
    // class then replaces its copy in the Repository.
    getClassTree().addPath(jc.getClassName(), path);
    Repository.addClass(jc);
    getStatus().setText("Saved " + jc.getClassName() + " to " + path);
  }

  private void find() {
    // The FindDialog is created and centred once, and later calls show the same instance.
    getFindDialog().show();
  }

  private void help() {
    new HelpFrame().show();
  }

  private void handleException(Throwable exception) {
    // The exception text goes to the status line, and the stack trace goes to standard output.
    getStatus().setText(exception.toString());
    exception.printStackTrace(System.out);
  }

  private ClassTreePanel getClassTreePanel() {
    if(ivjClassTreePanel == null) {
      try {
        ivjClassTreePanel = new ClassTreePanel(this);
        ivjClassTreePanel.setName("ClassTreePanel");
        ivjClassTreePanel.setMinimumSize(new Dimension(150, 200));
      } catch(Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjClassTreePanel;
  }

  private JScrollPane getPanelArea() {
    if(ivjPanelArea == null) {
      try {
        ivjPanelArea = new JScrollPane();
        ivjPanelArea.setName("PanelArea");
      } catch(Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPanelArea;
  }

  public JLabel getStatus() {
    if(ivjStatus == null) {
      try {
        ivjStatus = new JLabel();
        ivjStatus.setName("Status");
        ivjStatus.setText("OK");
      } catch(Throwable ivjExc) {
        // Not handleException, it writes to the status line
        exception(ivjExc);
      }
    }
    return ivjStatus;
  }

  private static void exception(Throwable exception) {
    exception.printStackTrace(System.out);
  }

  private JSplitPane getJSplitPane1() {
    if(ivjJSplitPane1 == null) {
      try {
        // The class tree is on the left and the node panel on the right, with the divider starting
        // 250 pixels from the left.
        ivjJSplitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getClassTreePanel(), getPanelArea());
        ivjJSplitPane1.setName("JSplitPane1");
        ivjJSplitPane1.setDividerLocation(250);
      } catch(Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJSplitPane1;
  }

  private JPanel getJFrameContentPane() {
    if(ivjJFrameContentPane == null) {
      try {
        ivjJFrameContentPane = new JPanel();
        ivjJFrameContentPane.setName("JFrameContentPane");
        ivjJFrameContentPane.setLayout(new BorderLayout());
        getJFrameContentPane().add(getJSplitPane1(), BorderLayout.CENTER);
        getJFrameContentPane().add(getStatus(), BorderLayout.SOUTH);
      } catch(Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJFrameContentPane;
  }

  private JFileChooser getFileChooser() {
    if(ivjFileChooser == null) {
      try {
        // The chooser starts in the working directory and lists only directories and files ending
        // in ".class".
        ivjFileChooser = new JFileChooser(new File("."));
        ivjFileChooser.setName("FileChooser");
        ivjFileChooser.setFileFilter(new FileFilter() {
            public boolean accept(File f) { return f.isDirectory() || f.getName().endsWith(".class"); }
            public String getDescription() { return "Class files (*.class)"; }
          });
      } catch(Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjFileChooser;
  }

  private FindDialog getFindDialog() {
    if(ivjFindDialog == null) {
      try {
        ivjFindDialog = new FindDialog(this);
        cck.util.Factory.centerDialog(this, ivjFindDialog);
      } catch(Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjFindDialog;
  }

  /**
   * Builds a menu item with a component name, display text and keyboard mnemonic. Its text also
   * serves as its action command.
   */
  private JMenuItem newItem(String name, String text, char mnemonic) {
    JMenuItem item = new JMenuItem();
    item.setName(name);
    item.setText(text);
    item.setMnemonic(mnemonic);
    return item;
  }

  private JMenu newMenu(String name, String text, char mnemonic) {
    JMenu menu = new JMenu();
    menu.setName(name);
    menu.setText(text);
    menu.setMnemonic(mnemonic);
    return menu;
  }

  private JMenuItem getOpen() {
    if(ivjOpen == null)
      ivjOpen = newItem("Open", "Open...", 'o');
    return ivjOpen;
  }

  private JMenuItem getSave() {
    if(ivjSave == null)
      ivjSave = newItem("Save", "Save", 's');
    return ivjSave;
  }

  private JMenuItem getExit() {
    if(ivjExit == null)
      ivjExit = newItem("Exit", "Exit", 'x');
    return ivjExit;
  }

  private JMenuItem getCut() {
    if(ivjCut == null)
      ivjCut = newItem("Cut", "Cut", 't');
    return ivjCut;
  }

  private JMenuItem getCopy() {
    if(ivjCopy == null)
      ivjCopy = newItem("Copy", "Copy", 'c');
    return ivjCopy;
  }

  private JMenuItem getPaste() {
    if(ivjPaste == null)
      ivjPaste = newItem("Paste", "Paste", 'p');
    return ivjPaste;
  }

  private JMenuItem getFind() {
    if(ivjFind == null)
      ivjFind = newItem("Find", "Find...", 'f');
    return ivjFind;
  }

  private JMenuItem getNewClass() {
    if(ivjNewClass == null)
      ivjNewClass = newItem("NewClass", "Class", 'c');
    return ivjNewClass;
  }

  private JMenuItem getNewInterface() {
    if(ivjNewInterface == null)
      ivjNewInterface = newItem("NewInterface", "Interface", 'i');
    return ivjNewInterface;
  }

  private JMenuItem getNewMethod() {
    if(ivjNewMethod == null)
      ivjNewMethod = newItem("NewMethod", "Method", 'm');
    return ivjNewMethod;
  }

  private JMenuItem getNewField() {
    if(ivjNewField == null)
      ivjNewField = newItem("NewField", "Field", 'f');
    return ivjNewField;
  }

  private JMenuItem getHelp() {
    if(ivjHelp == null)
      ivjHelp = newItem("Help", "Help...", 'h');
    return ivjHelp;
  }

  private JMenu getFileMenu() {
    if(ivjFileMenu == null) {
      ivjFileMenu = newMenu("FileMenu", "File", 'f');
      ivjFileMenu.add(getOpen());
      ivjFileMenu.add(getSave());
      ivjFileMenu.addSeparator();
      ivjFileMenu.add(getExit());
    }
    return ivjFileMenu;
  }

  private JMenu getEditMenu() {
    if(ivjEditMenu == null) {
      ivjEditMenu = newMenu("EditMenu", "Edit", 'e');
      ivjEditMenu.add(getCut());
      ivjEditMenu.add(getCopy());
      ivjEditMenu.add(getPaste());
      ivjEditMenu.addSeparator();
      ivjEditMenu.add(getFind());
    }
    return ivjEditMenu;
  }

  private JMenu getNewMenu() {
    if(ivjNewMenu == null) {
      ivjNewMenu = newMenu("NewMenu", "New", 'n');
      ivjNewMenu.add(getNewClass());
      ivjNewMenu.add(getNewInterface());
      ivjNewMenu.add(getNewMethod());
      ivjNewMenu.add(getNewField());
    }
    return ivjNewMenu;
  }

  private JMenu getHelpMenu() {
    if(ivjHelpMenu == null) {
      ivjHelpMenu = newMenu("HelpMenu", "Help", 'h');
      ivjHelpMenu.add(getHelp());
    }
    return ivjHelpMenu;
  }

  private JMenuBar getJMenuBar1() {
    if(ivjJMenuBar1 == null) {
      try {
        ivjJMenuBar1 = new JMenuBar();
        ivjJMenuBar1.setName("JMenuBar1");
        ivjJMenuBar1.add(getFileMenu());
        ivjJMenuBar1.add(getEditMenu());
        ivjJMenuBar1.add(getNewMenu());
        ivjJMenuBar1.add(getHelpMenu());
      } catch(Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJMenuBar1;
  }

  private void initConnections() throws Exception {
    // Every item of all four menus, including the New items, gets the shared handler.
    // JMenu.getItem returns null at a separator index, which the check skips.
    JMenu[] menus = { getFileMenu(), getEditMenu(), getNewMenu(), getHelpMenu() };

    for(int i = 0; i < menus.length; i++)
      for(int j = 0; j < menus[i].getItemCount(); j++)
        if(menus[i].getItem(j) != null) // Separator
          menus[i].getItem(j).addActionListener(ivjEventHandler);

    getEditMenu().addMenuListener(ivjEventHandler);
  }

  private void initialize() {
    try {
      setName("Main");
      // A frame built by new Main() only disposes when closed. main switches this to
      // EXIT_ON_CLOSE.
      setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      setSize(900, 650);
      setTitle("Class file editor");
      setJMenuBar(getJMenuBar1());
      setContentPane(getJFrameContentPane());
      initConnections();
    } catch(Throwable ivjExc) {
      handleException(ivjExc);
    }
    // Paste starts disabled and is first re-evaluated when the Edit menu opens.
    getPaste().setEnabled(false);
  }

  public Main() {
    super();
    initialize();
  }

  /**
   * Starts the editor; the arguments are class files to open.
   */
  public static void main(String[] args) {
    try {
      Main main = new Main();
      main.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      main.setVisible(true);

      // The files named on the command line are opened after the frame is visible, in argument
      // order.
      for(int i = 0; i < args.length; i++)
        main.openFile(args[i]);
    } catch(Throwable exception) {
      // Any failure while creating or showing the frame is printed, and main then ends.
      System.err.println("Exception occurred in main() of javax.swing.JFrame");
      exception.printStackTrace(System.out);
    }
  }
}
