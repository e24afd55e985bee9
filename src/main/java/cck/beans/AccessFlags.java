/*
 * Shows one check box for each access flag that fits the edited object. The set of flags depends
 * on the object's kind: class, field, or anything else, which gets the method set. Each box starts
 * checked when its bit is set in the object's flags. A click sets or clears that one bit on the
 * object at once.
 */
package cck.beans;

import cck.util.Factory;

import org.apache.bcel.Constants;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.FieldGen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * A check box per access flag that fits the edited class, field or method. A change is written
 * to the edited object at once.
 */
public class AccessFlags extends JPanel implements ActionListener {
  /**
   * Each names array lines up with the flags array below it, entry i of one labelling entry i of
   * the other, so the two must change together.
   */
  private static final String[] CLASS_NAMES  = { "public", "final", "super", "interface", "abstract" };
  private static final int[]    CLASS_FLAGS  = { Constants.ACC_PUBLIC, Constants.ACC_FINAL,
    Constants.ACC_SUPER, Constants.ACC_INTERFACE, Constants.ACC_ABSTRACT };

  private static final String[] FIELD_NAMES  = { "public", "private", "protected", "static",
    "final", "volatile", "transient" };
  private static final int[]    FIELD_FLAGS  = { Constants.ACC_PUBLIC, Constants.ACC_PRIVATE,
    Constants.ACC_PROTECTED, Constants.ACC_STATIC, Constants.ACC_FINAL, Constants.ACC_VOLATILE,
    Constants.ACC_TRANSIENT };

  private static final String[] METHOD_NAMES = { "public", "private", "protected", "static",
    "final", "synchronized", "native", "abstract", "strict" };
  private static final int[]    METHOD_FLAGS = { Constants.ACC_PUBLIC, Constants.ACC_PRIVATE,
    Constants.ACC_PROTECTED, Constants.ACC_STATIC, Constants.ACC_FINAL, Constants.ACC_SYNCHRONIZED,
    Constants.ACC_NATIVE, Constants.ACC_ABSTRACT, Constants.ACC_STRICT };

  /**
   * The edited object itself; the boxes read and write its flags directly, with no copy kept here.
   */
  private org.apache.bcel.classfile.AccessFlags access;
  private JCheckBox[] boxes;
  private int[]       flags;

  /**
   * Sets or clears the flag of the box that was clicked.
   */
  public void actionPerformed(ActionEvent e) {
    for(int i=0; i < boxes.length; i++)
      if(e.getSource() == boxes[i]) {
        // OR sets the bit, and AND with its complement clears it, leaving the other bits alone:
        // flags 0x0001 with the final box (0x0010) checked become 0x0011.
        if(boxes[i].isSelected())
          access.setAccessFlags(access.getAccessFlags() | flags[i]);
        else
          access.setAccessFlags(access.getAccessFlags() & ~flags[i]);
      }
  }

  private void handleException(Throwable exception) {
  }

  private void initialize(String[] names) {
    try {
      setName("AccessFlags");
      setBorder(Factory.getBorder("Access flags"));
      setLayout(new java.awt.GridLayout(0, 3));
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    boxes = new JCheckBox[names.length];

    for(int i=0; i < names.length; i++) {
      boxes[i] = new JCheckBox(names[i]);
      boxes[i].setName(names[i]);
      // Reads flags[i], which is why the constructor assigns flags before calling initialize.
      boxes[i].setSelected((access.getAccessFlags() & flags[i]) != 0);
      boxes[i].addActionListener(this);
      add(boxes[i]);
    }

    // The grid has three columns, and the height grows by 25 per row of boxes, names.length / 3
    // rounded up: 5 class flags give 2 rows and 75 pixels, and 7 or 9 flags give 3 rows and 100.
    java.awt.Dimension d = new java.awt.Dimension(400, 25 + 25 * ((names.length + 2) / 3));
    setSize(d.width, d.height);
    setPreferredSize(d);
    setMinimumSize(d);
  }

  public AccessFlags(org.apache.bcel.classfile.AccessFlags access) {
    super();
    this.access = access;

    // Anything that is neither a ClassGen nor a FieldGen, such as a MethodGen, gets the method
    // flags.
    if(access instanceof ClassGen) {
      flags = CLASS_FLAGS;
      initialize(CLASS_NAMES);
    } else if(access instanceof FieldGen) {
      flags = FIELD_FLAGS;
      initialize(FIELD_NAMES);
    } else {
      flags = METHOD_FLAGS;
      initialize(METHOD_NAMES);
    }
  }
}
