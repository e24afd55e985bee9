/*
 * Builds a Swing panel with a table on the left and "New ...", "Edit ..." and "Remove" buttons
 * stacked on the right, and routes user actions to the overridable Add, Edit and Remove hooks. The
 * constructor runs initialize, which creates the components through lazy getters, lays them out
 * with GridBagLayout, registers one shared IvjEventHandler on the buttons and table, and registers
 * the panel itself as the table's selection listener. A settled selection change calls Edit(row,
 * false), while a left double click or the Edit button calls Edit(row, true). The buttons pass the
 * table's selected row, which is -1 when nothing is selected.
 */
package cck.beans;

import cck.tree.TreeNode;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

/**
 * Generic base class for a panel consisting
 * of an editable list of data items shown in a table.
 * Derived classes override the Add(), Edit() and Remove() methods.
 */
public class ListPanel extends Panel implements ListSelectionListener
{
  /**
   * Created on first use by their getters. Code should go through the getters so that the
   * handler's identity checks see the same instances.
   */
  private JButton ivjJButton = null;
  private JButton ivjJButton1 = null;
  private JButton ivjJButton2 = null;
  private JScrollPane ivjJScrollPane2 = null;
  private JTable ivjTable = null;
  /**
   * Single handler shared by all three buttons and the table; it tells them apart by event source.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  protected int current_index = -1; 

  /**
   * Default prints a reminder and returns null; subclasses supply the node.
   */
  public TreeNode getTreeNode()
  {
    System.out.println("Override me");
    return null;
  }
    
	private void handleException(Throwable e) 
	{
	}
	
	/**
	 * Called once from the constructor; each component is built by its lazy getter as it is added.
	 */
	private void initialize() {
		try {
			setName("Variables");
			setLayout(new GridBagLayout());
			setSize(500, 200);

			// Buttons sit in column 1, rows 0 to 2, and fill horizontally so all three take the
			// column's width.
			GridBagConstraints constraintsJButton = new GridBagConstraints();
			constraintsJButton.gridx = 1; constraintsJButton.gridy = 0;
			constraintsJButton.fill = GridBagConstraints.HORIZONTAL;
			constraintsJButton.insets = new Insets(4, 4, 4, 4);
			add(getJButton(), constraintsJButton);

			GridBagConstraints constraintsJButton1 = new GridBagConstraints();
			constraintsJButton1.gridx = 1; constraintsJButton1.gridy = 1;
			constraintsJButton1.fill = GridBagConstraints.HORIZONTAL;
			constraintsJButton1.insets = new Insets(4, 4, 4, 4);
			add(getJButton1(), constraintsJButton1);

			GridBagConstraints constraintsJButton2 = new GridBagConstraints();
			constraintsJButton2.gridx = 1; constraintsJButton2.gridy = 2;
			constraintsJButton2.fill = GridBagConstraints.HORIZONTAL;
			constraintsJButton2.insets = new Insets(4, 4, 4, 4);
			add(getJButton2(), constraintsJButton2);

			// The scroll pane spans rows 0 to 3 of column 0 and is the only cell with weights of
			// 1.0. It therefore takes all extra width and height, while the buttons keep their
			// natural height at the top.
			GridBagConstraints constraintsJScrollPane2 = new GridBagConstraints();
			constraintsJScrollPane2.gridx = 0; constraintsJScrollPane2.gridy = 0;
			constraintsJScrollPane2.gridheight = 4;
			constraintsJScrollPane2.fill = GridBagConstraints.BOTH;
			constraintsJScrollPane2.weightx = 1.0;
			constraintsJScrollPane2.weighty = 1.0;
			constraintsJScrollPane2.insets = new Insets(4, 4, 4, 4);
			add(getJScrollPane2(), constraintsJScrollPane2);
			// Listeners are attached after the components exist; anything this throws is caught
			// below.
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Final size is 500 by 300, replacing the 500 by 200 set above, and it is also fixed as
		// the preferred and minimum size.
		Dimension d = new Dimension(500,300);
		setSize(d.width,d.height);
		setPreferredSize(d);
		setMinimumSize(d);
		
		// Runs outside the try block. Single selection makes getMinSelectionIndex in valueChanged
		// the one selected row, and registering this panel is what turns selection changes into
		// Edit calls.
		getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getTable().getSelectionModel().addListSelectionListener(this);
	}

    /**
	 * Shows a Variables panel in a frame.
     */
	public static void main(String[] args) {
		try {
			JFrame frame = new JFrame();
			Panel aPanel = new Variables();
			frame.setContentPane(aPanel);
			frame.setSize(aPanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			// The frame was sized to the panel's outer size. Once the frame is shown its insets
			// are known, and adding them makes the content area match the panel. For example, a
			// 500 by 300 panel with left and right insets of 4, top 30 and bottom 4 gives a 508 by
			// 334 frame.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of cck.beans.Panel");
    		exception.printStackTrace(System.out);
		}
	}
    
	/**
     * Call required edit method on selection change.
     */
     public void valueChanged(ListSelectionEvent e)
     {
        // Intermediate events while the selection is still moving are ignored, so Edit runs once
        // per settled change.
        if (e.getValueIsAdjusting())
            return;

        // The source is the table's selection model registered in initialize. An empty selection
        // calls nothing; otherwise Edit gets the row with show set to false.
        ListSelectionModel m = (ListSelectionModel)e.getSource();
        if (!m.isSelectionEmpty())
          Edit(m.getMinSelectionIndex(), false);
     }
	
    /**
     * Return the "New ..." button.
	 */
	 private JButton getJButton()
	 {
		// Created on the first call and cached; later calls return the same button.
		if (ivjJButton == null)
		{
			try
			{
				ivjJButton = new javax.swing.JButton();
				ivjJButton.setName("JButton");
				ivjJButton.setText("New ...");
			} catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButton;
	}

	/**
	 * Return the "Edit ..." button.
	 */
	 private JButton getJButton1()
	 {
		if (ivjJButton1 == null)
		{
			try
			{
				ivjJButton1 = new javax.swing.JButton();
				ivjJButton1.setName("JButton1");
				ivjJButton1.setText("Edit ...");
			} catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButton1;
	}

	/**
	 * Return the "Remove" button.
	 */
	 private JButton getJButton2()
	 {
		if (ivjJButton2 == null)
		{
			try
			{
				ivjJButton2 = new javax.swing.JButton();
				ivjJButton2.setName("JButton2");
				ivjJButton2.setText("Remove");
			} catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButton2;
	}

	/**
	 * Return the JScrollPane2 property value.
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getJScrollPane2()
	{
		if(ivjJScrollPane2==null)
		{
			try
			{
				// The field is set before getTable runs because getTable calls back into this
				// getter. With the field already set, that call returns this pane instead of
				// creating another one.
				ivjJScrollPane2=new JScrollPane();
				ivjJScrollPane2.setName("JScrollPane2");
				getJScrollPane2().setViewportView(getTable());
			}
			catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane2;
	}

	/**
	 * Return the Table property value.
	 *
	 * @return JTable
	 */
	public JTable getTable()
	{
		if(ivjTable==null)
		{

			try
			{
				// The field is set first for the same reason. If the scroll pane is not built yet,
				// getJScrollPane2 calls getTable, which must then return this table.
				ivjTable=new JTable();
				ivjTable.setName("Table");
				JTableHeader t=ivjTable.getTableHeader();
				// The header goes into the scroll pane's column header so it stays visible while
				// the rows scroll.
				getJScrollPane2().setColumnHeaderView(t);
				getJScrollPane2().getViewport().setBackingStoreEnabled(true);
				ivjTable.setBounds(0,0,450,400);
			}
			catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTable;
	}

    /**
	 * Hooks up some listeners to the various 
	 * interior GUI elements.
	 */
	private void initConnections() throws Exception {
		getTable().addMouseListener(ivjEventHandler);
		getJButton2().addActionListener(ivjEventHandler);
		getJButton().addActionListener(ivjEventHandler);
		getJButton1().addActionListener(ivjEventHandler);
	}

	private void connEtoC1(MouseEvent arg1) {
		try {
			table_MouseClicked(arg1);
		} 
        catch (Throwable ivjExc) { handleException(ivjExc); 
        }
	}

	/**
     * Edit the selected element on double click.
	 */
	public void table_MouseClicked(MouseEvent e) {
		// Only a left-button double click on a selected row edits with show set to true. Example:
		// with row 3 selected, a single click does nothing here because the selection change
		// already called Edit(3, false); a double click calls Edit(3, true).
		int index = getTable().getSelectedRow();
		if(index != -1 && e.getClickCount() == 2 &&
		   (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
			Edit(index, true);
	}

	private void connEtoC2(ActionEvent arg1) {
		try {
			// getSelectedRow is -1 when no row is selected and is passed on unchanged, so Remove
			// overrides must handle -1.
			Remove(getTable().getSelectedRow());
		} 
        catch (Throwable ivjExc) { handleException(ivjExc);
        }
	}

	private void connEtoC4(ActionEvent arg1) {
		try {
			// The same -1 rule applies as for Remove; show is true here, unlike on a plain
			// selection change.
			Edit(getTable().getSelectedRow(), true);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
    
    /** Override this function, when using ListPanel class
     */
    public void Edit(int index, boolean show)
    {
      // Default only prints a reminder. The index is a table row or -1; show is false for
      // selection changes and true for the Edit button or a double click.
      System.out.println("Override me");
    }

    /** Override this function, when using ListPanel class
     */
    public void Add()
    {
       System.out.println("Override me");
    }

    /** Override this function, when using ListPanel class
     */
	public void Edit(int index)
    {
       System.out.println("Override me");
    }

    /** Override this function, when using ListPanel class
     */
    public void Remove(int index)
    {
       System.out.println("Override me");
    }

	private void connEtoC3(ActionEvent arg1) {
		// Wired to the "New ..." button; Add receives no row.
		try { Add(); } catch (Throwable ivjExc) { handleException(ivjExc); }
	}
    
    public void update()
    {
    }

  /**
   * Creates the panel and builds its components.
   */
  public ListPanel()
  {
     initialize();
  }

  /**
   * Eventhandler
   */
  class IvjEventHandler implements ActionListener, MouseListener
  {
    public void actionPerformed(ActionEvent e)
    {
        // Sources are matched by identity against the cached buttons: JButton2 is Remove, JButton
        // is New and JButton1 is Edit.
        if (e.getSource() == ListPanel.this.getJButton2()) 	ListPanel.this.connEtoC2(e);
        if (e.getSource() == ListPanel.this.getJButton()) 	ListPanel.this.connEtoC3(e);
    if(e.getSource()==ListPanel.this.getJButton1())ListPanel.this.connEtoC4(e); 
    }

    public void mouseClicked(MouseEvent e)
    {
	// Only clicks on the table are forwarded; the other mouse callbacks are empty.
	if(e.getSource()==ListPanel.this.getTable())ListPanel.this.connEtoC1(e);
    }

    public void mouseEntered(MouseEvent e){}

    public void mouseExited(MouseEvent e){}

    public void mousePressed(MouseEvent e){}

    public void mouseReleased(MouseEvent e){}
  }

}
