/*
 * Builds a wizard page where the user picks tapes for a policy. A combo box of virtual tape
 * libraries sets which tapes the left table lists. The ">>" button copies the left table's
 * selected tapes into the right table, and "<<" removes the right table's selected ones. init must
 * run first: it sets the data source, and setupTapePanel then builds the combo box and both tables
 * from it. goNext reads the right table's tapes, asks for confirmation when there are none, and
 * hands the list to the data source before naming the next panel.
 */
package com.rennonix.ipsan.console.wizard.sirpolicy;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.resource.ClassHierarchyLoggerFactory;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class SIRPolicyTapeList extends ActionPanel
{
	/**
	 * Null until init runs. createTapeLocationPanel and both table containers read it, so building
	 * the tables earlier would fail on a null reference.
	 */
	SIRPolicyDataSource     m_DataSource   = null;
	/**
	 * Created with the panel and placed in the grid by the constructor, but only filled in
	 * setupTapePanel. The description goes NORTH, the left table WEST, the arrow buttons CENTER
	 * and the right table EAST, with a 10 pixel vertical gap.
	 */
	private Container tapesSelectionTabContainer = new JPanel(new BorderLayout (0, 10));
	/**
	 * Stays null if building the tables throws before it is assigned. goNext checks the right
	 * container for this.
	 */
	private SIRPolicyTapeTableContainer leftTapeTableContainer;
	private SIRPolicyTapeTableContainer rightTapeTableContainer;
	private Container tapeLocationPanel = null;
	private JComboBox tapeLocationList = null;
    /**
     * Holds 0 and is never reassigned in this class. The combo box's item listener compares each
     * event's id against it.
     */
    private int currentLocationSelection = 0;

    /**
     * The parts are added in order, so an exception from the left table leaves the buttons and
     * right table unbuilt. The exception propagates to setupTapePanel, which logs it and shows an
     * error dialog.
     */
    public void addTapeSelectionTables() throws RPCException, IOException {
    	tapesSelectionTabContainer.add(createLeftTapeTableContainer(), BorderLayout.WEST);
    	tapesSelectionTabContainer.add(createAddRemoveButtons(), BorderLayout.CENTER);
    	tapesSelectionTabContainer.add(createRightTapeTable(), BorderLayout.EAST);
    }

    /**
     * The order matters. The location panel must create tapeLocationList before the first item is
     * read, and the left container must be initialized before locationSelectionChanged casts it
     * and sets its location.
     */
    public Container createLeftTapeTableContainer() throws RPCException, IOException {
    	final JComponent panel = new JPanel();
		panel.setLayout(new BorderLayout());
    	tapeLocationPanel = createTapeLocationPanel();
    	panel.add(tapeLocationPanel, BorderLayout.PAGE_START);
    	leftTapeTableContainer = new SIRPolicyLeftTapeTableContainer(m_DataSource);
    	panel.add(leftTapeTableContainer, BorderLayout.LINE_START);
    	leftTapeTableContainer.init();
    	panel.add(createSelectionButtons(true), BorderLayout.PAGE_END);
    	// JComboBox.getItemAt returns null for an index out of range, so with no libraries a null
    	// location is passed on.
    	locationSelectionChanged((GuiVirtualTapeLibrary) tapeLocationList.getItemAt(0));  // set tape location selection to first on list
	
    	return panel;
    }

	/**
	 * Stacks a 100 pixel filler, the ">>" button, a 30 pixel filler and the "<<" button
	 * vertically. Each filler has a fixed height but may stretch horizontally up to
	 * Short.MAX_VALUE.
	 */
	public Container createAddRemoveButtons() throws RPCException, IOException {
		final JComponent arrowButtonContainer = new JPanel();
		arrowButtonContainer.setSize(new Dimension(1, 200));
		arrowButtonContainer.setLayout(new BoxLayout (arrowButtonContainer, BoxLayout.Y_AXIS));
		arrowButtonContainer.setBorder(BorderFactory.createEmptyBorder( 0, 0, 10, 0 ));
		Dimension minSize = new Dimension(1,100);
		Dimension prefSize = new Dimension(1,100);
		Dimension maxSize = new Dimension(Short.MAX_VALUE, 100);
		arrowButtonContainer.add(new Box.Filler(minSize, prefSize, maxSize));
		
		final JButton addButton = new JButton(">>");
		addButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		// Keeps the button's current font family and size, changing only the style to bold.
		addButton.setFont(new Font(addButton.getFont().getName(),Font.BOLD, addButton.getFont().getSize()));
		final JButton removeButton = new JButton("<<");
		removeButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		removeButton.setFont(new Font(removeButton.getFont().getName(),Font.BOLD, removeButton.getFont().getSize()));
		arrowButtonContainer.setAlignmentY(Component.CENTER_ALIGNMENT);
		arrowButtonContainer.add(addButton);
		minSize = new Dimension(1,30);
		prefSize = new Dimension(1,30);
		maxSize = new Dimension(Short.MAX_VALUE, 30);
		arrowButtonContainer.add(new Box.Filler(minSize, prefSize, maxSize));
		arrowButtonContainer.add(removeButton);

		// ">>" copies the left table's selected tapes into the right table, and "<<" removes the
		// right table's selected tapes.
		addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addSelectedTapes();
			}
		});

		removeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				removeSelectedTapes();
			}
		});

		return arrowButtonContainer;
	}
    

    /**
     * Mirrors the left side, but with a removal warning at the top in place of the location
     * chooser.
     */
    public Container createRightTapeTable() throws RPCException, IOException {
    	final JComponent panel = new JPanel();
		panel.setLayout(new BorderLayout());

		final JTextArea tapeWarningArea = new JTextArea(SIRPolicyWizardStr.SIRPolicyTapeList_tapeRemovalWarning);
		tapeWarningArea.setBorder(BorderFactory.createEmptyBorder( 10, 5, 2, 17 ));
		tapeWarningArea.setLineWrap( true );
		tapeWarningArea.setWrapStyleWord(true);
		tapeWarningArea.setEditable(false);
		// Matching the panel background with the area read-only makes the text read like a label.
		tapeWarningArea.setBackground(this.getBackground());
		tapeWarningArea.setFont(getNoteFont());
		tapeWarningArea.setForeground(getNoteColor());
		panel.add(tapeWarningArea, BorderLayout.PAGE_START);
		
		rightTapeTableContainer = new SIRPolicyRightTapeTableContainer(m_DataSource);
		panel.add(rightTapeTableContainer, BorderLayout.LINE_START);
    	rightTapeTableContainer.init();
    	panel.add(createSelectionButtons(false), BorderLayout.PAGE_END);
		
    	return panel;
    }
    
	/**
	 * Shown both when building the tables throws and when goNext finds no right table.
	 */
	private void informGetTapesFailed()
	{
	     JOptionPane.showMessageDialog(this, 
                 SIRPolicyWizardStr.SIRPolicyTapeList_retrieveTapesFailed, 
                 SIRPolicyWizardStr.WizardTitle_text, 
                 JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * One combo item is added per child of the data source's library node, in enumeration order.
	 */
	private Container createTapeLocationPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.setAlignmentY(Component.TOP_ALIGNMENT);	
		panel.setBorder(BorderFactory.createEmptyBorder( 0, 5, 0, 5 ));
		JTextArea tapeLocationArea = new JTextArea(SIRPolicyWizardStr.SIRPolicyTapeList_locationDescription);
		tapeLocationArea.setLineWrap( true );
		tapeLocationArea.setWrapStyleWord(true);
		tapeLocationArea.setEditable(false);
		tapeLocationArea.setBackground(this.getBackground());
		tapeLocationArea.setFont(getInstructionFont());
		tapeLocationArea.setForeground(getInstructionColor());
		panel.add(tapeLocationArea);
			
		tapeLocationList = new JComboBox();
		Enumeration enumLibraries = m_DataSource.getGuiSANBridge().guilr.guitle.guivtl.children();
	    while ( enumLibraries.hasMoreElements() ) {
	    	// A child that is not a GuiVirtualTapeLibrary would make this cast throw
	    	// ClassCastException.
	    	GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary)  enumLibraries.nextElement();
	    	tapeLocationList.addItem(guivtl);
	    }
	    tapeLocationList.setRenderer(new GuiVirtualTapeLibraryRenderer());
	    // JComboBox.setSelectedIndex(0) on an empty box throws IllegalArgumentException, hence the
	    // count check.
	    if (tapeLocationList.getItemCount() > 0)
	    	tapeLocationList.setSelectedIndex(0);
	    tapeLocationList.setFont(getDataEntryFont());
	    tapeLocationList.setForeground(getDataEntryColor());
	    tapeLocationList.setOpaque(false);
	
		// Each item event whose id differs from currentLocationSelection passes its item to the
		// left table as the new location.
		tapeLocationList.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e){ 
                if (e.getID() != currentLocationSelection) {
                    locationSelectionChanged( (GuiVirtualTapeLibrary) e.getItem());
                }		
            }
        });

	    JScrollPane listScroller = new JScrollPane(tapeLocationList);
	    listScroller.setPreferredSize(new Dimension(100, 80));
	    panel.add(tapeLocationList);
		return panel;
	}

	/**
	 * Calls super first so the selection colours and font are applied, then replaces the text with
	 * the library's label. A null value keeps whatever text super set.
	 */
	class GuiVirtualTapeLibraryRenderer extends BasicComboBoxRenderer {

        public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        	
            super.getListCellRendererComponent( list, value, index,
                    isSelected, cellHasFocus );

            if ( value != null )
            {
            	GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary)value;
                setText( guivtl.getLabel() );
            }

            return this;}
    }

	/**
	 * The parameter is copied into a final local so the anonymous listeners can capture it. It
	 * decides whether the buttons act on the left or the right table.
	 */
	private JComponent createSelectionButtons(boolean leftTable) 
	{
		JComponent selectionButtonContainer = new JPanel(new FlowLayout(FlowLayout.CENTER,15,0));
		selectionButtonContainer.setBorder(BorderFactory.createEmptyBorder( 0, 0, 10, 0 ));
		final JButton selectAllButton = new JButton(SIRPolicyWizardStr.SIRPolicyTapeList_selectAll);
		final JButton deselectAllButton = new JButton(SIRPolicyWizardStr.SIRPolicyTapeList_deselectAll);
		selectionButtonContainer.add(selectAllButton);
		selectionButtonContainer.add(deselectAllButton);
		final boolean bLeft = leftTable;

		selectAllButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				selectAllAvailableTapes(bLeft);
			}
		});
		deselectAllButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				deselectAllTapes(bLeft);
			}
		});

		return selectionButtonContainer;
	}

    /**
     * If an IOException or RPCException occurs, the error is logged and reported, but the page
     * keeps whatever parts were already added.
     */
    private void setupTapePanel() {
        JTextArea tapeDescriptionArea = new JTextArea(SIRPolicyWizardStr.SIRPolicyTapeList_tapeDescription);
        tapeDescriptionArea.setBorder(BorderFactory.createEmptyBorder( 10, 5, 0, 17 ));
        tapeDescriptionArea.setLineWrap( true );
        tapeDescriptionArea.setWrapStyleWord(true);
        tapeDescriptionArea.setEditable(false);
        tapeDescriptionArea.setBackground(this.getBackground());
        tapeDescriptionArea.setFont(getInstructionFont());
        tapeDescriptionArea.setForeground(getInstructionColor());
        tapesSelectionTabContainer.add(tapeDescriptionArea, BorderLayout.NORTH);
        try {
        	addTapeSelectionTables();
        }
        catch (IOException ie) {
			ClassHierarchyLoggerFactory.getLogger().error(ie);    	
			informGetTapesFailed();
        }
        catch (RPCException re) {
			ClassHierarchyLoggerFactory.getLogger().error(re);    	
			informGetTapesFailed();
        }
    }
    
    /**
     * Only forwards to the table chosen by the flag; the container does the deselecting.
     */
    public void deselectAllTapes(boolean leftTable) {
    	if (leftTable)
    		leftTapeTableContainer.deselectAllTapes();
    	else
    		rightTapeTableContainer.deselectAllTapes();
	}

    /**
     * Only forwards to the table chosen by the flag; the container decides which tapes count as
     * available.
     */
    public void selectAllAvailableTapes(boolean leftTable) {
    	if (leftTable)
    		leftTapeTableContainer.selectAllAvailableTapes();
    	else
    		rightTapeTableContainer.selectAllAvailableTapes();
	}

	/**
	 * The selection is read from the left table and passed whole to the right table's addTapes.
	 */
	private void addSelectedTapes()
	{
		final ArrayList<SIRPolicyTape> selectedTapes = leftTapeTableContainer.getSelectedTapes();
    	rightTapeTableContainer.addTapes(selectedTapes);
	}

	/**
	 * The field is typed as the base container, so a cast to the right-hand subclass is needed to
	 * reach removeSelectedTapes.
	 */
	private void removeSelectedTapes() {
    	((SIRPolicyRightTapeTableContainer) rightTapeTableContainer).removeSelectedTapes();
	}

	/**
	 * The cast reaches setSelectedLocation on the left-hand subclass. The left table then shows
	 * tapes for the given library.
	 */
	private void locationSelectionChanged(GuiVirtualTapeLibrary guivtl) {
    	((SIRPolicyLeftTapeTableContainer) leftTapeTableContainer).setSelectedLocation(guivtl);
	}

    //constructor
    public SIRPolicyTapeList(){

        setPanelDefault();
        GridBagLayout gbl = new GridBagLayout();
        this.setLayout(gbl);

        // The selection container is placed first; the empty label added after it, with non-zero
        // weights, takes up the panel's spare space.
        GBUtil.addControl(this, gbl, tapesSelectionTabContainer, 0, 1, 450, 200, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets (20, 20, 0, 0));
        GBUtil.addControl(this, gbl, new JLabel(), 0, 5, 0, 1, 1.0, 1.0, 
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets (5, 20, 0, 15));
    }	
	
	/*(non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#hasHeader()
	 */
	public boolean hasHeader() {
	    return true;
	}

	/*(non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getHeading()
	 */
	public String getHeading() {
	    return SIRPolicyWizardStr.SIRPolicyTapeList_title;
	}

	public String getIconName() {
	    return null;
	}

	/**
	 * super.init must run first because it supplies m_controller, and the data source must be set
	 * before setupTapePanel builds anything from it.
	 */
	public void init (WizardController theController) {
		super.init (theController);
		    
		m_DataSource   = (SIRPolicyDataSource) m_controller.getDataSource();

		setupTapePanel();
	}

	/*(non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getName()
	 */
	public String getName() {
	    return "SIRPolicyTapeList";
	}

	/*(non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#goBack()
	 */
	public String goBack() {
	    // Names the previous wizard panel, in the same form that getName uses for this one.
	    return "SIRPolicySchedule"; //$NON-NLS-1$
	}

	/*(non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#goNext()
	 */
	public String goNext() {
	    // A null right container means building the tables failed. The error is shown again and
	    // null is returned in place of a panel name.
	    if (rightTapeTableContainer == null) {
	        informGetTapesFailed();
	        return null;
	    }
	    ArrayList<SIRPolicyTape> tapeList = ((SIRPolicyRightTapeTableContainer) rightTapeTableContainer).getTapesToAddToPolicy();
        // An empty list asks for confirmation. Only an explicit No returns null; Yes, or closing
        // the dialog (CLOSED_OPTION), carries on with the empty list.
        if (tapeList.size() == 0) {
            int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), 
            		SIRPolicyWizardStr.SIRPolicyTapeList_NoTapesSelected,
                    m_controller.getWizardDialog().getTitle(),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            if (reply == JOptionPane.NO_OPTION) {
                return null;
            }
        }
        // The data source receives the list even when it is empty, as long as the user went ahead.
        m_DataSource.setTapeList(tapeList);
        
	    return "SIRPolicySelectReplication"; //$NON-NLS-1$
	}

	/*(non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getText4Back()
	 */
	public String getText4Back() {
	    return WizardBaseStr.btnBack_text;
	}

	/*(non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getText4Next()
	 */
	public String getText4Next() {
	    return WizardBaseStr.btnNext_text;
	}

	/*(non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getText4Final()
	 */
	public String getText4Final() {
	    // The final button on this page reads as Cancel.
	    return WizardBaseStr.btnCancel_text;
	}
}
