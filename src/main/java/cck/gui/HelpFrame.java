package cck.gui;

import cck.util.Factory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.HashSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;


/**
 * The help frame...
 */
public class HelpFrame extends javax.swing.JFrame implements PropertyChangeListener, HyperlinkListener {

  /**
   * The help window shows pages in an editor pane, with a URL box, Reload, Back and Forward
   * buttons, an animation label and a status line.
   */
  private JPanel ivjJFrameContentPane = null;

  private JPanel ivjJPanel2 = null;

  private JLabel ivjStatus = null;

  private JLabel ivjJLabel1 = null;

  private JComboBox ivjUrl = null;

  private JEditorPane ivjDisplay = null;

  private JScrollPane ivjJScrollPane1 = null;

  /* History is a linked list of URLs (java.net.URL objects).
     This list is used to implement forward/back button functionality. */

  private static class Node {
    /**
     * Each node links to its neighbours. The shared NULL node sits before the first entry, so a
     * node whose prev is NULL holds the oldest page.
     */
    Node(URL url) {
      this.url = url;
    }

    static Node NULL = new Node(null); // One object for the list terminator...

    URL url;

    Node next, prev;
  }

  private Node history = null;

  /**
   * Starts at the terminator. addToHistory hangs new nodes after it, and Back and Forward move it
   * along the chain.
   */
  private Node current_node = Node.NULL;

  /** The URL currently beeing displayed. */
  private URL current_url;

  /**
   * Set while a page is being shown. setSelectedItem in addUrl fires an action event on the combo
   * box, which calls displayURL again, and this flag turns that nested call into a no-op.
   */
  private boolean displaying = false;

  /**
   * Holds each URL already put into the combo box, so addUrl adds an entry only once.
   */
  private HashSet visited = new HashSet();

  private FlowLayout ivjJPanel2FlowLayout = null;

  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  /**
   * Routes every button and combo box action to its handler by comparing the event source with the
   * lazily created components.
   */
  class IvjEventHandler implements java.awt.event.ActionListener {

    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == HelpFrame.this.getUrl()) {
        HelpFrame.this.connEtoM1(e);
      }
      if (e.getSource() == HelpFrame.this.getBack()) {
        HelpFrame.this.connEtoC1(e);
      }
      if (e.getSource() == HelpFrame.this.getForward()) {
        HelpFrame.this.connEtoC2(e);
      }
      if (e.getSource() == HelpFrame.this.getJButton1()) {
        HelpFrame.this.connEtoC3(e);
      }
    }
  }

  private JButton ivjJButton1 = null;

  private JButton ivjBack = null;

  private JButton ivjForward = null;

  private JLabel ivjAnimation = null;

  /**
   * Constructor. By starting to display cck.html, the help frame is initialized
   */
  public HelpFrame() {
    super();
    initialize();
  }

  /**
   * Select the given URL in the combo box and remember it there once.
   */
  private void addUrl(URL url) {
    // The box is editable, so a URL not yet in its list can still be selected.
    getUrl().setSelectedItem(url.toString());
    if (visited.add(url)) {
      getUrl().addItem(url.toString());
    }
  }

  /**
   * The Back button was pressed...
   */
  private void connEtoC1(ActionEvent arg1) {
    try {
      this.Back();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * The Forward button was pressed...
   */
  private void connEtoC2(ActionEvent arg1) {
    try {
      this.Forward();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * The Reload button was pressed...
   */
  private void connEtoC3(ActionEvent arg1) {
    try {
      this.Reload();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * A URL was entered or selected in the combo box.
   */
  private void connEtoM1(ActionEvent arg1) {
    try {
      this.displayURL((java.lang.String) getUrl().getSelectedItem());
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Display the given URL
   */
  public void displayURL(URL url) {
    displayURL(url, false);
  }

  /**
   * Display the given URL
   */
  private void displayURL(URL url, boolean fromHistory) {
    // A null URL, such as a doc resource that was not found, is ignored, and so is any call made
    // while another display is in progress.
    if ((url == null) || displaying)
      return;
    displaying = true;
    // A URL equal to the current node's, such as the second action event that the editable URL
    // box sends for one Enter, adds no node; Reload, Back and Forward only update the buttons.
    if (fromHistory || !url.toString().equals(String.valueOf(current_node.url))) {
      // History is recorded before loading, so a page that fails to load still gets a node.
      addToHistory(url, fromHistory);
    }
    try {
      start();
      url.openStream().close(); // setPage may load in the background and not throw
      // setPage does not load again the URL its document came from, so Reload, and Back after an
      // error text, would keep the old text.
      getDisplay().getDocument().putProperty(Document.StreamDescriptionProperty, null);
      getDisplay().setPage(url);
      getStatus().setText("OK");
      // current_url changes only after setPage succeeded, so after a failure Reload retries the
      // previous page.
      current_url = url;
      addUrl(url);
    } catch (Exception e) {
      stop();
      getStatus().setText("Could not read URL: " + url);
      getDisplay().setText("<b>Error reading " + url + "</b>");
    } finally {
      // Cleared in finally, so an exception cannot block all later displays.
      displaying = false;
    }
  }

  /**
   * Display the given URL
   */
  public void displayURL(String url) {
    if (url != null) {
      try {
        if (url.indexOf(":/") < 0) {
          url = "http://" + url;
        }
        displayURL(new URL(url));
      } catch (Exception e) {
        // Malformed text is reported in the status line and in the page, and history is not
        // touched.
        getStatus().setText("Invalid URL: " + url);
        getDisplay().setText("<b>Invalid URL: " + url + "</b>");
      }
    }
  }

  /**
   * Returns the URL of the given document below /docs.
   */
  private static URL getDocURL(String doc) {
    /* We use this class for resource loading. You may have to replace this
     * by some other CCK class, if the docs are moved elsewhere.
     */
    // The leading slash resolves docs from the classpath root rather than beside cck/gui. A
    // missing file gives null, which displayURL ignores.
    return HelpFrame.class.getResource("/docs/" + doc); // Use absolute paths!
  }

  /**
   * Lazily builds the content pane with the toolbar on top, the page in the middle and the status
   * line below. Like every getter here, errors go to handleException, which ignores them, so a
   * failure leaves the component only partly set up.
   */
  private JPanel getJFrameContentPane() {
    if (ivjJFrameContentPane == null) {
      try {
        ivjJFrameContentPane = new JPanel();
        ivjJFrameContentPane.setName("JFrameContentPane");
        ivjJFrameContentPane.setLayout(new BorderLayout());
        getJFrameContentPane().add(getStatus(), BorderLayout.SOUTH);
        getJFrameContentPane().add(getJPanel2(), BorderLayout.NORTH);
        getJFrameContentPane().add(getJScrollPane1(), BorderLayout.CENTER);
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJFrameContentPane;
  }

  /**
   * Return the JEditorPane property value.
   *
   * @return javax.swing.JEditorPane
   */
  private JEditorPane getDisplay() {
    if (ivjDisplay == null) {
      try {
        ivjDisplay = new JEditorPane();
        ivjDisplay.setName("Display");
        ivjDisplay.setBounds(0, 0, 160, 120);
        ivjDisplay.setEditable(false);
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjDisplay;
  }

  private JButton getJButton1() {
    if (ivjJButton1 == null) {
      try {
        ivjJButton1 = new JButton();
        ivjJButton1.setName("JButton1");
        ivjJButton1.setText("");
        ivjJButton1.setMaximumSize(new Dimension(25, 25));
        ivjJButton1.setIcon(new ImageIcon(getClass().getResource("/images/RELOAD.gif")));
        ivjJButton1.setMargin(new Insets(1, 1, 1, 1));
        ivjJButton1.setMinimumSize(new Dimension(25, 25));
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJButton1;
  }

  private JLabel getJLabel1() {
    if (ivjJLabel1 == null) {
      try {
        ivjJLabel1 = new JLabel();
        ivjJLabel1.setName("JLabel1");
        ivjJLabel1.setText("URL:");
        ivjJLabel1.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJLabel1;
  }

  private JPanel getJPanel2() {
    if (ivjJPanel2 == null) {
      try {
        ivjJPanel2 = new JPanel();
        ivjJPanel2.setName("JPanel2");
        ivjJPanel2.setAlignmentX((float) 0.0);
        ivjJPanel2.setLayout(getJPanel2FlowLayout());
        ivjJPanel2.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
        getJPanel2().add(getJLabel1(), getJLabel1().getName());
        getJPanel2().add(getUrl(), getUrl().getName());
        getJPanel2().add(getJButton1(), getJButton1().getName());
        getJPanel2().add(getBack(), getBack().getName());
        getJPanel2().add(getForward(), getForward().getName());
        getJPanel2().add(getAnimation(), getAnimation().getName());
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanel2;
  }

  private FlowLayout getJPanel2FlowLayout() {
    FlowLayout ivjLocalJPanel2FlowLayout = null;
    try {
      ivjLocalJPanel2FlowLayout = new FlowLayout();
      ivjLocalJPanel2FlowLayout.setAlignment(FlowLayout.LEFT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    return ivjLocalJPanel2FlowLayout;
  }

  private JScrollPane getJScrollPane1() {
    if (ivjJScrollPane1 == null) {
      try {
        ivjJScrollPane1 = new JScrollPane();
        ivjJScrollPane1.setName("JScrollPane1");
        getJScrollPane1().setViewportView(getDisplay());
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJScrollPane1;
  }

  private JLabel getStatus() {
    if (ivjStatus == null) {
      try {
        ivjStatus = new JLabel();
        ivjStatus.setName("Status");
        ivjStatus.setText("OK");
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjStatus;
  }

  private JComboBox getUrl() {
    if (ivjUrl == null) {
      try {
        ivjUrl = new JComboBox();
        ivjUrl.setName("Url");
        ivjUrl.setPreferredSize(new Dimension(300, 25));
        ivjUrl.setFont(new Font("sansserif", 0, 12));
        ivjUrl.setEditable(true);
        ivjUrl.setMinimumSize(new Dimension(300, 25));
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUrl;
  }

  /**
   * Uncaught exceptions are ignored.
   */
  private void handleException(Throwable exception) {
  }

  /**
   * Initializes connections
   *
   * @exception java.lang.Exception The exception description.
   */
  private void initConnections() throws java.lang.Exception {
    getUrl().addActionListener(ivjEventHandler);
    getBack().addActionListener(ivjEventHandler);
    getForward().addActionListener(ivjEventHandler);
    getJButton1().addActionListener(ivjEventHandler);
  }

  /**
   * Initialize the class.
   */
  private void initialize() {
    try {
      setName("HelpFrame");
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setIconImage(Factory.HELP_ICON.getImage());
      setSize(713, 579);
      setTitle("CCK Help Window");
      setContentPane(getJFrameContentPane());
      initConnections();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
    // These listeners are added outside the try, so they are installed even if the setup above
    // failed. They come before the first page loads so its "page" event stops the animation.
    getDisplay().addPropertyChangeListener(this);
    getDisplay().addHyperlinkListener(this);
    // getDocURL returns null when cck.html is not on the classpath, and the frame then opens
    // blank.
    displayURL(getDocURL("cck.html"));
  }

  /**
   * Handler form HyperLinkListener interface.
   */
  public void hyperlinkUpdate(HyperlinkEvent evt) {
    // The event type is matched by its string form. ACTIVATED follows the link, while ENTERED and
    // EXITED only change the status line.
    String type = evt.getEventType().toString();
    URL url = evt.getURL();
    if (url != null) {
      if (type.equals("ACTIVATED")) {
        displayURL(url);
      } else if (type.equals("ENTERED")) {
        getStatus().setText(evt.getURL().toString());
      } else if (type.equals("EXITED")) {
        getStatus().setText("OK");
      }
    }
  }

  /**
   * Generates a HelpFrame object
   *
   * @param args an array of command-line arguments
   */
  public static void main(java.lang.String[] args) {
    try {
      HelpFrame aHelpFrame;
      aHelpFrame = new HelpFrame();
      aHelpFrame.addWindowListener(new java.awt.event.WindowAdapter() {

        // Exits the JVM only when run standalone; otherwise the frame is just disposed on close.
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        };
      });
      aHelpFrame.show();
      // Insets are known only once the frame is shown. Adding them keeps the content at 713x579:
      // with insets 30/4/4/4 the window grows to 721x613.
      java.awt.Insets insets = aHelpFrame.getInsets();
      aHelpFrame.setSize(aHelpFrame.getWidth() + insets.left + insets.right, aHelpFrame.getHeight() + insets.top
          + insets.bottom);
      aHelpFrame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JFrame");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Handler for PropertyChangeListener interface. Display a small
   * animation, which tells the user, that there is something animated...
   */
  public void propertyChange(PropertyChangeEvent evt) {
    String name = evt.getPropertyName();
    // JEditorPane reports "document" when a new page begins and "page" once loading has finished,
    // so the animation runs while a page loads.
    if (name.equals("document")) {
      start();
    } else if (name.equals("page")) {
      stop();
    }
  }

  /**
   * The Reload button was pressed...
   */
  private void Reload() {
    // fromHistory is true, so the history chain stays as it is. current_url is null until a first
    // page has loaded, which makes this a no-op until then.
    displayURL(current_url, true);
  }

  private JButton getBack() {
    if (ivjBack == null) {
      try {
        ivjBack = new JButton();
        ivjBack.setName("Back");
        ivjBack.setText("");
        ivjBack.setMaximumSize(new Dimension(25, 25));
        ivjBack.setIcon(new ImageIcon(getClass().getResource("/images/back.gif")));
        ivjBack.setPreferredSize(new Dimension(25, 25));
        ivjBack.setMargin(new Insets(1, 1, 1, 1));
        ivjBack.setMinimumSize(new Dimension(25, 25));
        ivjBack.setEnabled(false);
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjBack;
  }

  private JButton getForward() {
    if (ivjForward == null) {
      try {
        ivjForward = new JButton();
        ivjForward.setName("Forward");
        ivjForward.setText("");
        ivjForward.setMaximumSize(new Dimension(25, 25));
        ivjForward.setIcon(new ImageIcon(getClass().getResource("/images/forward.gif")));
        ivjForward.setPreferredSize(new Dimension(25, 25));
        ivjForward.setMargin(new Insets(1, 1, 1, 1));
        ivjForward.setMinimumSize(new Dimension(25, 25));
        ivjForward.setEnabled(false);
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjForward;
  }

  private void start() {
    // The icon is set only when it differs, so repeated start or stop calls leave the label alone.
    if (getAnimation().getIcon() != Factory.ANIMATION_ICON) {
      getAnimation().setIcon(Factory.ANIMATION_ICON);
    }
  }

  private void stop() {
    if (getAnimation().getIcon() != Factory.STOPPED_ICON) {
      getAnimation().setIcon(Factory.STOPPED_ICON);
    }
  }

  private synchronized void addToHistory(URL url, boolean fromHistory) {
    // A new page replaces whatever followed current_node, dropping the forward chain.
    if (!fromHistory) {
      Node node = new Node(url);
      node.next = null;
      node.prev = current_node;
      current_node.next = node;
      current_node = node;
    }
    // Forward is possible while a node follows. Back is possible only while the previous node is a
    // real page, not the NULL terminator.
    getForward().setEnabled((current_node.next != null));
    getBack().setEnabled((current_node.prev != Node.NULL));
  }

  /**
   * Display the next saved URL
   */
  private synchronized void Forward() {
    // Only reached while the Forward button is enabled, so next is non-null here.
    current_node = current_node.next;
    displayURL(current_node.url, true);
  }

  /**
   * Display the previous saved URL
   */
  private synchronized void Back() {
    // Only reached while Back is enabled, so prev is a real page node and never NULL.
    current_node = current_node.prev;
    displayURL(current_node.url, true);
  }

  private JLabel getAnimation() {
    if (ivjAnimation == null) {
      try {
        ivjAnimation = new JLabel();
        ivjAnimation.setName("Animation");
        ivjAnimation.setIcon(new ImageIcon(getClass().getResource("/images/stopped.gif")));
        ivjAnimation.setText("");
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAnimation;
  }
}
