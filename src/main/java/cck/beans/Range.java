/*
 * Shows one instruction position of a BCEL method as a label, a read-only text field and a slider.
 * init looks up a bytecode offset among the method's instruction positions and keeps the position
 * and handle arrays. The slider then moves over instruction indices, not offsets, and each slider
 * change rewrites the field from the handle at that index. Slider and label changes are
 * republished from the panel itself as the bound properties "sliderValue" and "labelText".
 * initialize runs at most once whichever constructor is used, so init may follow the no-arg
 * constructor.
 */
package cck.beans;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;

import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Range extends JPanel {
  /**
   * Set by the first initialize call. Range() runs initialize before any init, and init runs it
   * again, so this flag keeps the components and listeners from being added twice.
   */
  private boolean initialized;
  /**
   * Byte offsets of the instructions in ascending order, parallel to handles: positions[i] is the
   * offset of handles[i].
   */
  private int[] positions;
  private InstructionHandle[] handles;
  private JSlider ivjSlider = null;
  private JTextField ivjField = null;
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  private JLabel ivjLabel = null;

  public void init(MethodGen mg, int p, String label) {
    positions = mg.getInstructionList().getInstructionPositions();
    handles   = mg.getInstructionList().getInstructionHandles();
    // The offset must be the start of an instruction. Example: with positions {0, 1, 4, 7}, p = 4
    // gives i = 2, while p = 3 gives a negative result and the exception below.
    int         i = Arrays.binarySearch(positions, p);
    
    if(i < 0)
      throw new RuntimeException("Position not found: " + p);
    
    // The field is filled before the slider moves. If listeners are already attached, as after the
    // no-arg constructor, the slider change rewrites the field again with the same index.
    updateField(i);
    updateSlider(i);
    getLabel().setText(label);
    
    initialize();
  }

  private void updateField(int i) {
    InstructionHandle ih = handles[i];
    // The text is the instruction's byte offset, a colon, then the instruction's non-verbose text.
    getField().setText(ih.getPosition() + ":" + ih.getInstruction().toString(false));
  }


  private void updateSlider(int i) {
    getSlider().setMinimum(0);
    // Slider values are indices into positions and handles, so with four instructions the range is
    // 0 to 3.
    getSlider().setMaximum(positions.length - 1);
    // Set after the bounds so that the index is not clamped against the slider's earlier range.
    getSlider().setValue(i);
  }
  
  private void handleException(Throwable exception) {
  }

	private void initialize() {
		try {
      if(initialized)
        return;

      initialized = true;

			setName("Range");
			setPreferredSize(new java.awt.Dimension(200, 50));
			setLayout(new java.awt.GridBagLayout());
			setSize(200, 50);
			setMinimumSize(new java.awt.Dimension(200, 50));

			// The label sits in column 0 beside the field in row 1. The field and the slider share
			// column 1, with the slider below in row 2, and both stretch horizontally.
			java.awt.GridBagConstraints constraintsField = new java.awt.GridBagConstraints();
			constraintsField.gridx = 1;
			constraintsField.gridy = 1;
			constraintsField.fill = GridBagConstraints.HORIZONTAL;
			constraintsField.anchor = GridBagConstraints.WEST;
			constraintsField.weightx = 1.0;
			constraintsField.ipadx = 30;
			constraintsField.insets = new java.awt.Insets(5, 5, 2, 5);
			add(getField(), constraintsField);

			java.awt.GridBagConstraints constraintsSlider = new java.awt.GridBagConstraints();
			constraintsSlider.gridx = 1;
			constraintsSlider.gridy = 2;
			constraintsSlider.fill = GridBagConstraints.HORIZONTAL;
			constraintsSlider.weightx = 1.0;
			constraintsSlider.ipadx = 20;
			constraintsSlider.insets = new java.awt.Insets(3, 0, 0, 0);
			add(getSlider(), constraintsSlider);

			java.awt.GridBagConstraints constraintsLabel = new java.awt.GridBagConstraints();
			constraintsLabel.gridx = 0; constraintsLabel.gridy = 1;
			constraintsLabel.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getLabel(), constraintsLabel);
			// Listeners are attached last and only once. When the three-argument constructor is
			// used, the changes init makes before this point fire no events.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			Range aRange;
			aRange = new Range();
			frame.setContentPane(aRange);
			frame.setSize(aRange.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) { System.exit(0); };
			});
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	private JSlider getSlider() {
		if (ivjSlider == null) {
			try {
				ivjSlider = new JSlider();
				ivjSlider.setName("Slider");
				ivjSlider.setPreferredSize(new java.awt.Dimension(180, 20));
				ivjSlider.setMinimumSize(new java.awt.Dimension(150, 20));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSlider;
	}

	private JTextField getField() {
		if (ivjField == null) {
			try {
				ivjField = new JTextField();
				ivjField.setName("Field");
				ivjField.setMaximumSize(new java.awt.Dimension(300, 100));
				ivjField.setPreferredSize(new java.awt.Dimension(180, 20));
				ivjField.setMinimumSize(new java.awt.Dimension(150, 20));
				ivjField.setEnabled(true);
				ivjField.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjField;
	}

	private void connEtoC1(ChangeEvent arg1) {
		try {
			// The slider value is used as an index into handles; the bounds set by updateSlider
			// keep it inside the array.
			updateField(getSlider().getValue());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(PropertyChangeEvent newEvent) {
		try {
			// Republishes the change from this panel, so listeners on the Range, such as a
			// VariableRange, see "sliderValue" rather than the inner slider's events.
			super.firePropertyChange("sliderValue", newEvent.getOldValue(), newEvent.getNewValue());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Returns an instruction index, not a byte offset; positions maps one to the other.
	 */
	public int getSliderValue() {
	  return getSlider().getValue();
	}

	private void initConnections() throws java.lang.Exception {
    getSlider().addChangeListener(ivjEventHandler);
    getSlider().addPropertyChangeListener(ivjEventHandler);
    getLabel().addPropertyChangeListener(ivjEventHandler);
  }

	public void setSliderValue(int newSliderValue) {
	  getSlider().setValue(newSliderValue);
	}

	public JLabel getLabel() {
		if (ivjLabel == null) {
			try {
				ivjLabel = new JLabel();
				ivjLabel.setName("Label");
				ivjLabel.setText("Label");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel;
	}

	private void connEtoC3(PropertyChangeEvent newEvent) {
		try {
			// Backs the bound "labelText" property. setLabelText reaches here through the label's
			// own "text" change.
			super.firePropertyChange("labelText", newEvent.getOldValue(), newEvent.getNewValue());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public String getLabelText() {
	  return getLabel().getText();
	}

	public void setLabelText(String newLabelText) {
	  getLabel().setText(newLabelText);
	}

	public Range() {
		initialize();
	}

	public Range(MethodGen mg, int p, String label) {
	  init(mg, p, label);
	}

	class IvjEventHandler implements PropertyChangeListener, ChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getSource() == Range.this.getSlider() && (evt.getPropertyName().equals("value")))
				connEtoC2(evt);
			if (evt.getSource() == Range.this.getLabel() && (evt.getPropertyName().equals("text")))
				connEtoC3(evt);
		}
		public void stateChanged(ChangeEvent e) {
			if (e.getSource() == Range.this.getSlider()) {
				connEtoC1(e);
				// A JSlider tells of a new value by this event only, not by a "value" property
				// change, so that change is made here; the old value is not known.
				connEtoC2(new PropertyChangeEvent(e.getSource(), "value", null, getSlider().getValue()));
			}
		}
	}
}
