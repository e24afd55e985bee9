/*
 * Lays out a two-row form: a label and text field for a class name, then a label and a
 * KnownClasses chooser for its superclass. Each component is built by its getter on the first call
 * and kept in a field, so initialize and callers share one instance. Class reads the text field
 * and the chooser's class name back when it updates. The two-argument constructor fills the form
 * after layout, and main shows it alone in a frame.
 */
package cck.beans;

import cck.util.Factory;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The name of a class and the name of its superclass.
 */
public class ClassAndSuperClass extends JPanel {
  /**
   * Each of these stays null until its getter first runs.
   */
  private JTextField   ivjClazz = null;
  private KnownClasses ivjSuperClass = null;
  private JLabel       ivjClassLabel = null;
  private JLabel       ivjSuperLabel = null;

  /**
   * @return the class name field
   */
  public JTextField getClazz() {
    // Only the first call builds the field; later calls return the same one, so text set on it
    // shows in the panel.
    if (ivjClazz == null) {
      try {
        ivjClazz = new JTextField();
        ivjClazz.setName("Clazz");
        ivjClazz.setPreferredSize(new java.awt.Dimension(200, 22));
        ivjClazz.setMinimumSize(new java.awt.Dimension(150, 22));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjClazz;
  }

  /**
   * @return the superclass name, with the pop-up list of known classes
   */
  public KnownClasses getSuperClass() {
    // Built the same lazy way; Class.update later reads the chosen name through getClassName.
    if (ivjSuperClass == null) {
      try {
        ivjSuperClass = new KnownClasses();
        ivjSuperClass.setName("SuperClass");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSuperClass;
  }

  private JLabel getClassLabel() {
    if (ivjClassLabel == null) {
      try {
        ivjClassLabel = new JLabel();
        ivjClassLabel.setName("ClassLabel");
        ivjClassLabel.setText("Class");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjClassLabel;
  }

  private JLabel getSuperLabel() {
    if (ivjSuperLabel == null) {
      try {
        ivjSuperLabel = new JLabel();
        ivjSuperLabel.setName("SuperLabel");
        ivjSuperLabel.setText("Superclass");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSuperLabel;
  }

  private void handleException(Throwable exception) {
  }

  private void initialize() {
    try {
      setName("ClassAndSuperClass");
      setBorder(Factory.getBorder("Class and superclass"));
      setLayout(new java.awt.GridBagLayout());
      java.awt.Dimension d = new java.awt.Dimension(400, 85);
      setSize(d.width, d.height);
      setPreferredSize(d);
      setMinimumSize(d);

      // Labels sit in column 0 anchored to the left, and the inputs in column 1 take all extra
      // width through weightx 1.0, so resizing stretches only the inputs.
      GridBagConstraints constraintsClassLabel = new GridBagConstraints();
      constraintsClassLabel.gridx = 0; constraintsClassLabel.gridy = 0;
      constraintsClassLabel.anchor = GridBagConstraints.WEST;
      constraintsClassLabel.insets = new java.awt.Insets(2, 4, 2, 4);
      add(getClassLabel(), constraintsClassLabel);

      GridBagConstraints constraintsClazz = new GridBagConstraints();
      constraintsClazz.gridx = 1; constraintsClazz.gridy = 0;
      constraintsClazz.fill = GridBagConstraints.HORIZONTAL;
      constraintsClazz.weightx = 1.0;
      constraintsClazz.insets = new java.awt.Insets(2, 4, 2, 4);
      add(getClazz(), constraintsClazz);

      GridBagConstraints constraintsSuperLabel = new GridBagConstraints();
      constraintsSuperLabel.gridx = 0; constraintsSuperLabel.gridy = 1;
      constraintsSuperLabel.anchor = GridBagConstraints.WEST;
      constraintsSuperLabel.insets = new java.awt.Insets(2, 4, 2, 4);
      add(getSuperLabel(), constraintsSuperLabel);

      GridBagConstraints constraintsSuperClass = new GridBagConstraints();
      constraintsSuperClass.gridx = 1; constraintsSuperClass.gridy = 1;
      constraintsSuperClass.fill = GridBagConstraints.HORIZONTAL;
      constraintsSuperClass.weightx = 1.0;
      constraintsSuperClass.insets = new java.awt.Insets(2, 4, 2, 4);
      add(getSuperClass(), constraintsSuperClass);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Opens the form on its own in a frame, with empty fields, and ends the VM when the window
   * closes.
   */
  public static void main(java.lang.String[] args) {
    try {
      javax.swing.JFrame frame = new javax.swing.JFrame();
      ClassAndSuperClass aClassAndSuperClass;
      aClassAndSuperClass = new ClassAndSuperClass();
      frame.setContentPane(aClassAndSuperClass);
      frame.setSize(aClassAndSuperClass.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        };
      });
      frame.show();
      // Once shown, the frame knows its insets; widening it by them gives the content pane the
      // panel's full size.
      java.awt.Insets insets = frame.getInsets();
      frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
      frame.setVisible(true);
    } catch (java.lang.Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  public ClassAndSuperClass() {
    super();
    initialize();
  }

  /**
   * initialize must run first, since it builds and lays out the components that the next two lines
   * fill in.
   */
  public ClassAndSuperClass(String clazz, String super_class) {
    super();
    initialize();
    getClazz().setText(clazz);
    // The superclass name goes to the chooser through addClass, not through setText as the class
    // name does.
    getSuperClass().addClass(super_class);
  }
}
