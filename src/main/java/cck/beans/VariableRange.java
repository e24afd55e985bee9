/*
 * Places two Range panels, From and To, side by side to pick a start and an end instruction of one
 * BCEL method. The panel listens for each Range's "sliderValue" change and republishes it from
 * itself as "fromSliderValue" or "toSliderValue". The getters and setters for those values pass
 * straight through to the child Range, so the values are instruction indices, not byte offsets.
 * getFrom and getTo create the child panels lazily.
 */
package cck.beans;

import cck.util.Factory;

import org.apache.bcel.generic.MethodGen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

public class VariableRange extends JPanel {
	private Range ivjFrom = null;
	private Range ivjTo = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	
	private void handleException(Throwable exception) {
	}

	private void initialize() {
		try {
			setName("VariableRange");
			setPreferredSize(new java.awt.Dimension(400, 80));
			setBorder(Factory.getBorder("Range"));
			// A GridLayout built with no arguments gives one row with a column per component, so
			// From is on the left and To on the right.
			setLayout(new java.awt.GridLayout());
			setSize(400, 70);
			setMinimumSize(new java.awt.Dimension(400, 80));
			add(getFrom(), getFrom().getName());
			add(getTo(), getTo().getName());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			VariableRange aVariableRange;
			aVariableRange = new VariableRange();
			frame.setContentPane(aVariableRange);
			frame.setSize(aVariableRange.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
				;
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
	
	public Range getFrom() {
		if (ivjFrom == null) {
			try {
				ivjFrom = new Range();
				ivjFrom.setName("From");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFrom;
	}

	public Range getTo() {
		if (ivjTo == null) {
			try {
				ivjTo = new Range();
				ivjTo.setName("To");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTo;
	}

	private void connEtoC1(PropertyChangeEvent newEvent) {
		try {
			super.firePropertyChange("fromSliderValue", newEvent.getOldValue(), newEvent.getNewValue());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC2(PropertyChangeEvent newEvent) {
		try {
			super.firePropertyChange("toSliderValue", newEvent.getOldValue(), newEvent.getNewValue());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	public int getFromSliderValue() {
	  return getFrom().getSliderValue();
	}

	public int getToSliderValue() {
	  return getTo().getSliderValue();
	}

	private void initConnections() throws java.lang.Exception {
    getFrom().addPropertyChangeListener(ivjEventHandler);
    getTo().addPropertyChangeListener(ivjEventHandler);
  }

	public void setFromSliderValue(int newFromSliderValue) {
	  getFrom().setSliderValue(newFromSliderValue);
	}

	public void setToSliderValue(int newToSliderValue) {
	  getTo().setSliderValue(newToSliderValue);
	}

	public VariableRange() {
		initialize();
	}
  /**
   * init runs on each child before initialize attaches this panel's listeners, so the initial
   * slider positions are not republished. getFrom and getTo create each Range through its no-arg
   * constructor, which has already laid it out, so init's own call to initialize returns at once.
   * start and end must be instruction offsets, or Range.init throws.
   */
  public VariableRange(MethodGen mg, int start, int end) {
    getFrom().init(mg, start, "From");
    getTo().init(mg, end, "To");
    initialize();
  }

  class IvjEventHandler implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			// The source is matched by object identity, so this works whatever component names the
			// children carry.
			if (evt.getSource() == VariableRange.this.getFrom() && (evt.getPropertyName().equals("sliderValue")))
				connEtoC1(evt);
			if (evt.getSource() == VariableRange.this.getTo() && (evt.getPropertyName().equals("sliderValue")))
				connEtoC2(evt);
		}
	}
}
