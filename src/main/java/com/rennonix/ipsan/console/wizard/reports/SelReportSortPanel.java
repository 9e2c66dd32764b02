/*
 * Wizard page on which the user picks how a report is sorted. After init hands it the controller's
 * data source, each forward refreshData loads the sort rules for the selected report type. Report
 * type 20 shows a list of sort keys that the user reorders with the up and down buttons or their
 * direction keys. Any other type shows up to four radio choices. Both views read the shared
 * SortRules vector, and goNext turns the current choice into one sort ID, saves it in the data
 * source and names the next page.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DirectionKeyEvent;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

//This panel is to lay out dynamic radio button panel based on selected dynamic data source.
//The max number of sort keys is 5.
public class SelReportSortPanel extends ActionPanel implements FSDirectionKeyEventListener, SupportContextHelp
{
	static final int VERTICAL_SPACE = 15;
	
	JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JLabel lblReportTypeTag = new JLabel();
    JLabel lblReportType = new JLabel();
    JLabel lblResourceTypeTag = new JLabel();
    JLabel lblResourceType = new JLabel();
    /**
     * Holds the radio choices; refreshData shows either this panel or m_listSortPanel, never both.
     */
    JPanel m_radioBtnSortPanel = new JPanel();
    ReportsDataSource m_dataSource = null;
    /**
     * Set at the end of the constructor to the first free grid row of this page, which is 6.
     */
    private int m_row = 0;
    JTextArea txtAreaDummy = new JTextArea();	//just for spacing
    /**
     * Single group holding every radio button. Buttons are added in the same loop that fills
     * sortButtons, so a position in the group is also an index into sortButtons.
     */
    private ButtonGroup group = new ButtonGroup();
    GridBagLayout gbl = null;
    
    /**
     * In radio mode a flat vector of triplets (Integer id, String tag, String description). In
     * list mode a vector of three-element vectors laid out the same way, whose order is the user's
     * key order.
     */
    Vector SortRules = null; //which is an array of sort rules
    /**
     * sortButtons and sortTextAreas are parallel vectors, built once with MAX_RADIO_BUTTONS
     * entries each and afterwards only relabelled, shown or hidden.
     */
    Vector sortButtons = new Vector();
    Vector sortTextAreas = new Vector();
    
    JPanel m_listSortPanel = new JPanel();
    JList m_sortOrderList = new JList();
    FSDirectionButton btnUp = new FSDirectionButton(0);
    FSDirectionButton btnDn = new FSDirectionButton(1);
    /**
     * Created lazily by refreshListInfo. It wraps the very vector held in SortRules, so swaps made
     * on SortRules appear in the list once refreshEntries fires.
     */
    SortOrderListModel m_sortOrderListModel = null;
    
    final static int MAX_RADIO_BUTTONS = 4;
	final static int MAX_SORT_KEYS = 5;

    /**
     * Grid rows are report type 0, resource type 1, radio panel 2, list panel 3, spacer 4 and
     * click-next 5. A gridwidth of 0 is GridBagConstraints.REMAINDER, so those components fill the
     * rest of their row.
     */
    public SelReportSortPanel()
    {
        int row = 0;
        setPanelDefault();

        lblReportTypeTag.setText(ReportWizardStr.lblReportTypeTag_text);
        lblReportTypeTag.setFont(getTagFont());
        lblReportTypeTag.setForeground(getTagColor());
        lblReportTypeTag.setOpaque(false);
        add(lblReportTypeTag, new GridBagConstraints(0, row, 2, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(10, 30, 0, 2), 0, 0));

        lblReportType.setText("");
        lblReportType.setFont(getInstructionFont());
        lblReportType.setForeground(getInstructionColor());
        lblReportType.setOpaque(false);
        add(lblReportType, new GridBagConstraints(2, row++, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(10, 0, 0, 30), 0, 0));

        lblResourceTypeTag.setText(ReportWizardStr.lblResourceType_text);
        lblResourceTypeTag.setFont(getTagFont());
        lblResourceTypeTag.setForeground(getTagColor());
        lblResourceTypeTag.setOpaque(false);
        add(lblResourceTypeTag, new GridBagConstraints(0, row, 2, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(6, 30, 0, 2), 0, 0));

        lblResourceType.setText("");
        lblResourceType.setFont(getInstructionFont());
        lblResourceType.setForeground(getInstructionColor());
        lblResourceType.setOpaque(false);
        add(lblResourceType, new GridBagConstraints(2, row++, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(6, 0, 0, 30), 0, 0));

        m_radioBtnSortPanel.setLayout(new GridBagLayout());
        m_radioBtnSortPanel.setBorder(new TitledBorder(etchedBorderLowered, ReportWizardStr.lblSortBy_text));
        // The radio buttons are created here once; refreshRadioButtonsInfo later changes only
        // their text and visibility.
        createRadioButtonSortPanel();
        add(m_radioBtnSortPanel, new GridBagConstraints(0, row++, 0, 1, 1, 1,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(6, 25, 0, 30), 0, 0));

        m_listSortPanel.setLayout(new GridBagLayout());
        m_listSortPanel.setBorder(new TitledBorder(etchedBorderLowered, ReportWizardStr.lblSortByKeyOrder_text));
        createListSortPanel();
        add(m_listSortPanel, new GridBagConstraints(0, row++, 0, 1, 1, 1,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            new Insets(6, 25, 0, 30), 0, 0));

        WizardUtil.setTextAreaProperties(txtAreaDummy, "  ", getInstructionFont(), getInstructionColor());
        add(txtAreaDummy, new GridBagConstraints(0, row++, 3, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(0, 30, 4, 30), 0, 0));

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(10, 30, 0, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());

        m_row = row;
    }
    
    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return ReportWizardStr.lblHeadingSelReportSort_text;
    }

    public String getSubHeading()
    {
        return ReportWizardStr.lblSubHeadingSelReportSort_text;
    }

    public String getIconName()
    {
    	return "SelReportSort.gif";
    }
 
    /**
     * Must run before refreshData, goBack and goNext, since all of them dereference m_dataSource.
     */
    public void init(WizardController theController)
    {
        super.init(theController);
        m_dataSource = (ReportsDataSource)m_controller.getDataSource();
    }
    
    public void refreshData(boolean bBackward)
    {
		super.refreshData(bBackward);
		// Returning from a later page keeps the page as it was left; only forward arrival reloads
		// the rules.
		if(bBackward)
			return;

        m_dataSource.setSelectedReportTypeString(lblReportType);

        SortRules = m_dataSource.getSortRules(m_dataSource.getSelectedReportType());
        
		// Only report type 20 uses the reorderable list, and it hides the resource type row
		// because that type shows no replication resource.
		if(m_dataSource.getSelectedReportType() == 20)
		{
			//Hide the two components for Resource Type
			lblResourceType.setVisible(false);
			lblResourceTypeTag.setVisible(false);
			m_radioBtnSortPanel.setVisible(false);
			m_listSortPanel.setVisible(true);
			refreshListInfo(SortRules);			
		}
		else
		{
			lblResourceType.setVisible(true);
			lblResourceTypeTag.setVisible(true);
			lblResourceType.setText(m_dataSource.getReplicationResourceTypeDesc(m_dataSource.getReplicationResourceType()));
			m_radioBtnSortPanel.setVisible(true);
			m_listSortPanel.setVisible(false);
			refreshRadioButtonsInfo(SortRules);
		}
		// Both branches make the same call, so Next is enabled exactly when the radio group holds
		// a selection, whichever view is showing.
		if(sortButtons.size() == 0 || sortTextAreas.size() == 0)
		{
			setEnableNext();
		}
		else
		{
			setEnableNext();
		}
    }
             
    public String getName()
    {
        return "SelReportSortPanel";
    }
    public String goBack()
    {
    	// Picks the previous page with the same report type test that refreshData uses to choose
    	// the view.
    	if(m_dataSource.getSelectedReportType() == 20)
			return "SelBMRClientsPanel";
		else
			return "SelReplicationResourcesPanel";
    }
    public String goNext()
    {
		// A negative result means no radio choice is selected; nothing is saved then and null is
		// returned instead of a page name.
		int sortOrder = getSortIDSelected();
        // Save selection in dataSource, user may want to come back.
        if (sortOrder >= 0) {
			m_dataSource.setSortOrder(sortOrder);
            return m_dataSource.isScheduled() ? "SetSchedulePanel" : "InputReportNamePanel";
        } else {
            return null;
        }
    }
    
    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final()
    {
     	return WizardBaseStr.btnCancel_text;
    }
//  returns the index of the currently-selected button the group
	// or -1 if none is currently selected.
    private int getSelectedRadioButtonIndex()
	{
		// getElements follows the order in which buttons were added, so i counts creation
		// positions, hidden buttons included.
		Enumeration sortBtns = group.getElements();
		
		JRadioButton sortBtn = null;
		int i = 0;
		while (sortBtns.hasMoreElements())
		{
			sortBtn = (JRadioButton)sortBtns.nextElement();
			if(sortBtn.isSelected())
				return i; //found the index of the selected radio button
			i++;
		}
		return -1; // none selected
	}
	
	//returns the sort ID we selected, or -1 if none is currently selected.
	public final int getSortIDSelected()
	{
		if ( m_radioBtnSortPanel.isVisible() )
		{
			// For example, the second button (index 1) gives sortIndex 3, the id slot of the
			// second triplet. No selection gives -3, which the bounds check below rejects.
			int sortIndex = getSelectedRadioButtonIndex() * 3;	// each sort rule takes 3 entries: id, tag, description
			if(	SortRules != null
					&& sortIndex >= 0 && sortIndex < SortRules.size())
			{
				Integer sortID = (Integer)SortRules.elementAt(sortIndex);
				if(sortID != null)
				{
					return sortID.intValue();
				}
			}
			
			return -1;
		}
		else	// list panel visible, construct ID from key id vector 
		{
			int sortKeyOrder = 0;
			// one from list size, go down by 1 to 0.
			int lastPlace = SortRules.size() - 1;
			
			// Worked example: keys with ids 3, 1, 2 in that order give lastPlace 2, so the result
			// is 3*100 + 1*10 + 2 = 312. Each element must be a vector whose first entry is an
			// Integer.
			for ( int i = 0; i < SortRules.size(); ++i )
			{
				Vector vKey = (Vector)SortRules.elementAt(i);
				// each key id takes one decimal digit, the first key being the most significant
				int multiplier = (int)Math.pow(10, lastPlace - i);
				int id = ((Integer)vKey.elementAt(0)).intValue();
				sortKeyOrder += id * multiplier;
			}	
			return sortKeyOrder;	
		}
	}

	class RadioListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Re-evaluates Next on every click, because a click can create the first selection.
			setEnableNext();
		}
	}
	
	private void setEnableNext()
	{
	    // Uses m_controller, which is only available after init.
	    m_controller.getWizardDialog().enableNext(getSelectedRadioButtonIndex() >= 0);
	}

    /**
     * Reads three elements per choice, so the vector must hold whole triplets; otherwise
     * nextElement throws NoSuchElementException. Triplets past the fourth are ignored.
     */
    void refreshRadioButtonsInfo(Vector vectSortChoices) 
    {
    	JRadioButton sortBtn = null;
		JTextArea sortDesc = null;
		
		int next = 0;
		if ( vectSortChoices != null ) // without choices all buttons get hidden below
		{
			String strTag = null;
			String strDesc = null;
			Integer sortID = null;
		
			Enumeration enumSorts = vectSortChoices.elements();
			
		    while(enumSorts.hasMoreElements() && next < MAX_RADIO_BUTTONS)
			{
				sortID = (Integer)enumSorts.nextElement();
				strTag = (String)enumSorts.nextElement();
				strDesc = (String)enumSorts.nextElement();
				
		    	sortBtn = (JRadioButton)sortButtons.elementAt(next);
		    	sortDesc = (JTextArea)sortTextAreas.elementAt(next);
		    	++next;
		    	
				sortBtn.setText(strTag);
				sortDesc.setText(strDesc);
	    		
	    		sortBtn.setVisible(true);
	    		sortDesc.setVisible(true);
			}
		}
	    // Hides every slot left unfilled. With three triplets, for example, only the fourth button
	    // and its description are hidden.
	    while ( next < MAX_RADIO_BUTTONS )
	    {
	    	sortBtn = (JRadioButton)sortButtons.elementAt(next);
	    	sortDesc = (JTextArea)sortTextAreas.elementAt(next);
	    	++next;
	    	
    		// Clearing the group when a hidden button was selected stops getSortIDSelected from
    		// returning a choice that is no longer on screen, and leaves Next disabled until the
    		// user picks again.
    		if ( sortBtn.isSelected() )
    			group.clearSelection();
    		sortBtn.setVisible(false);
    		sortDesc.setVisible(false);
	    }
	}

    void createRadioButtonSortPanel() 
    {
		int row = 0;

		String strTag = null;
		String strDesc = null;
		Integer sortID = null;
		// Each button uses two grid rows (button, then description), so with four buttons the last
		// description sits on row 7.
		int lastRow = 2 * MAX_RADIO_BUTTONS - 1;
		
		RadioListener myListener = new RadioListener();
		
		for(int i = 0; i < MAX_RADIO_BUTTONS; i++) {
			int space = 0;
 			JRadioButton sortBtn = new JRadioButton();
			// Only the first button is created selected, since row is 0 only on the first pass;
			// Next therefore starts out enabled.
			sortBtn.setSelected(row == 0);
			sortBtn.setText("");
			sortBtn.setFont(getInfoFont());
			
			JTextArea sortDesc = new JTextArea("");
			sortDesc.setFont(getInstructionFont());
			sortDesc.setForeground(getInstructionColor());
			sortDesc.setLineWrap(true);
			sortDesc.setWrapStyleWord(true);
			sortDesc.setOpaque(false);
			sortDesc.setColumns(40);
			sortDesc.setEditable(false);
			
			sortBtn.addActionListener(myListener);

			group.add(sortBtn);

	    	m_radioBtnSortPanel.add(sortBtn, new GridBagConstraints(0, row++, 0, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, 
				new Insets(4, 10, 0, 0), 0, 0));
				
			// Trace: the fourth button goes on row 6 and row becomes 7, which equals lastRow, so
			// only that description gets a 10-pixel bottom inset.
			if ( row == lastRow )	//extra bottom space after the last description
				space = 10;
				
	    	m_radioBtnSortPanel.add(sortDesc, new GridBagConstraints(1, row++, 0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(2, 30, space, 10), 0, 0));
    		sortButtons.add(sortBtn);
			sortTextAreas.add(sortDesc);
		}
	}
	
	/**
	 * The first call creates the model and attaches it to the JList. Later calls hand the new
	 * vector to the existing model and fire a change. Either way the model holds the passed vector
	 * itself, which is SortRules.
	 */
	void refreshListInfo(Vector vectSortKey)
	{
		if ( m_sortOrderListModel == null )	
		{
			m_sortOrderListModel = new SortOrderListModel(vectSortKey);
			m_sortOrderList.setModel(m_sortOrderListModel);
		}
		else
		{
			m_sortOrderListModel.refreshData(vectSortKey);
		}
	}
	
	void createListSortPanel()
	{
		m_sortOrderList.setBorder(bevelBorderLowered);

		m_listSortPanel.add(new JScrollPane(m_sortOrderList),
				new GridBagConstraints(0, 1, 4, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(6, 20, 6, 0), 0, 0));

		// *** Button panel on the right ***
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(null);

		buttonPanel.setLayout(new GridBagLayout());
		m_listSortPanel.add(buttonPanel,
				new GridBagConstraints(4, 1, 1, 1, 0, 1,
				GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
				new Insets(6, 10, 0, 20), 0, 0));

		btnUp.setBorder(bevelBorderRaised);
		buttonPanel.add(btnUp,
				new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 4, 2, 0), 6, 6));

		btnDn.setBorder(bevelBorderRaised);
		buttonPanel.add(btnDn,
				new GridBagConstraints(0, 1, 1, 1, 0, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 4, 0, 0), 6, 6));

		Util.setButtonFont(btnUp);
		Util.setButtonFont(btnDn);

		// Single selection, because the up and down buttons move exactly one selected key.
		m_sortOrderList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_sortOrderList.setCellRenderer(new SortOrderListCellRenderer());

		m_sortOrderList.setSelectionForeground(Color.black);
		m_sortOrderList.setSelectionBackground(ColorTable.getColor("paleblue"));

		Util.setLabelFont(m_sortOrderList);

		// One listener serves both buttons; mouse clicks arrive here, and key presses arrive
		// through DirectionKeyPressed registered below, and both end in the up or down handlers.
		SortOrderListAction sortOrderListAction = new SortOrderListAction();

		btnUp.addActionListener(sortOrderListAction);
		btnDn.addActionListener(sortOrderListAction);
		
		btnUp.addFSDirectionKeyEventListener(this);
		btnDn.addFSDirectionKeyEventListener(this);
	
	}
	/**
	 * Accepts either an ActionEvent or a DirectionKeyEvent and ignores any event whose source is
	 * not btnUp.
	 */
	void upSortKeyActionPerformed(EventObject event)
	{
		Object object = event.getSource();
		Vector vectSortKey = null;
		SortOrderListModel sortOrderListModel = null;
		JList listSortKeys = null;

		// Only the up button moves a sort key up
		if ( object == btnUp)
		{	
			vectSortKey = SortRules;
			sortOrderListModel = m_sortOrderListModel;
			listSortKeys = m_sortOrderList;
		}
		else return;

		// Get currently selected Sort Key index
		int nSelected = listSortKeys.getSelectedIndex();

		// Swap the selected sort key with the one above it
		if ( nSelected > 0 && vectSortKey.size() > 1)
		{
			// Example: with key 2 selected it swaps with key 1 and the selection follows to 1, so
			// repeated presses keep moving the same key. Index 0 or no selection (-1) changes
			// nothing.
			swapEntries(vectSortKey, nSelected, nSelected - 1);
			// The swap edits the vector behind the model without any event, so the JList must be
			// told to repaint its rows.
			sortOrderListModel.refreshEntries();

			// Keep the moved sort key selected
			listSortKeys.setSelectedIndex(nSelected - 1);
		}
	}
	void downSortKeyActionPerformed(EventObject event)
	{
		Object object = event.getSource();
		Vector vectSortKey = null;
		SortOrderListModel sortOrderListModel = null;
		JList listSortKeys = null;

		// Only the down button moves a sort key down
		if ( object == btnDn)
		{
			vectSortKey = SortRules;
			sortOrderListModel = m_sortOrderListModel;
			listSortKeys = m_sortOrderList;
		}
		else
			 return;

		// Get currently selected Sort key index
		int nSelected = listSortKeys.getSelectedIndex();

		// Swap the selected sort key with the one below it.
		if ( vectSortKey.size() > 1 && nSelected >= 0 && nSelected < vectSortKey.size() - 1)
		{
			// The last key cannot move down, and no selection (-1) fails the nSelected >= 0 test.
			swapEntries(vectSortKey, nSelected, nSelected + 1);
			sortOrderListModel.refreshEntries();

			// Keep the moved sort key selected
			listSortKeys.setSelectedIndex(nSelected + 1);
		}
		else return;
	}
	
	/**
	 * Swaps in place, so the change is visible to everyone holding this vector; both indexes must
	 * be in range or elementAt throws.
	 */
	private void swapEntries(Vector list, int index1, int index2)
	{
		Object obj1 = list.elementAt(index1);
		Object obj2 = list.elementAt(index2);

		list.setElementAt(obj2, index1);
		list.setElementAt(obj1, index2);
	}

	class SortOrderListModel extends AbstractListModel
	{
		Vector m_sortKeyList = null;

		public SortOrderListModel(Vector sortKeyList)
		{
			m_sortKeyList = sortKeyList;
		}

		/**
		 * Out-of-range indexes yield "", which the renderer shows by returning its panel
		 * unchanged.
		 */
		public Object getElementAt(int index)
		{
			if ( isValidIndex(index))
				return m_sortKeyList.elementAt(index);
			else
				return "";
		}

		public int getSize()
		{
			// Needs a non-null vector, even though isValidIndex tolerates null.
			return m_sortKeyList.size();
		}

		public void refreshData(Vector newData)
		{
			// Replaces the whole data vector and repaints every row; the vector must not be null
			// because its size is read here.
			m_sortKeyList = newData;
			// tell the JList that the data has changed.
			fireContentsChanged(this, 0, m_sortKeyList.size() - 1);
		}

		public void deleteEntry(int index)
		{
			// deleteEntry and addEntry only fire events; the caller must already have changed the
			// vector at that index.
			fireIntervalRemoved(this, index, index);
		}

		public void addEntry(int index)
		{
			fireIntervalAdded(this, index, index);
		}

		// notify JList that the data has changed.
		public void refreshEntries()
		{
			fireContentsChanged(this, 0, m_sortKeyList.size() - 1);
		}

		boolean isValidIndex(int index)
		{
			if ((m_sortKeyList == null) 
				|| (index < 0 || index >= m_sortKeyList.size()) )
				return false;
			return true;
		}
	}

	/**
	 * One panel instance renders every cell, so each call for a Vector value resets all three
	 * texts and the background.
	 */
	class SortOrderListCellRenderer extends JPanel implements ListCellRenderer
	{
		JLabel order = new JLabel();
		JLabel title = new JLabel();
		JTextArea sortDesc = new JTextArea();

		public SortOrderListCellRenderer()
		{
			this.setLayout(new GridBagLayout());
			this.setBorder( new EtchedBorder());
			this.setBackground(Color.white);

			order.setFont(getInfoFont());
			title.setFont(getInfoFont());
			order.setOpaque(false);
			title.setOpaque(false);
			
			sortDesc.setOpaque(false);
			sortDesc.setFont(getInstructionFont());
			sortDesc.setForeground(getInstructionColor());
			sortDesc.setLineWrap(true);
			sortDesc.setWrapStyleWord(true);
			sortDesc.setColumns(30);
			sortDesc.setEditable(false);

			// the order number spans both rows in column 0
			this.add( order,
					new GridBagConstraints( 0, 0, 1, 2, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0, 2, 0, 2), 0, 0));

			this.add( title,
					new GridBagConstraints( 1, 0, 1, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
					new Insets(0, 10, 0, 2), 0, 0));

			this.add( sortDesc,
					new GridBagConstraints( 1, 1, 1, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
					new Insets(0, 20, 0, 2), 0, 0));
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			if (value == null) {				
				return this;
			} else if (value instanceof Vector) {			
				Vector vKey = (Vector)value;	

				// The number is the 1-based position, so after a swap it follows the key's new
				// place rather than its id.
				order.setText( (index+1) + "");
				title.setText( (String)vKey.elementAt(1) );
				sortDesc.setText((String)vKey.elementAt(2));

				setBackground( isSelected ? list.getSelectionBackground() : Color.white);

				return this;				
			} else {
				
				// Values that are not vectors, such as the "" from getElementAt, leave the texts
				// of the previously rendered cell.
				return this;
				
			}
			
		}
	}
    
	class SortOrderListAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();

			// Sources other than the two direction buttons are ignored.
			if (object == btnUp)
				upSortKeyActionPerformed(event);
			else 
				if (object == btnDn)
					downSortKeyActionPerformed(event);
		}
	}

	/**
	 * The default key on either button moves the selected key. The down arrow on btnUp moves focus
	 * to btnDn and the up arrow on btnDn moves it back; other keys do nothing.
	 */
	public void DirectionKeyPressed(DirectionKeyEvent e)
	{
		Object o = e.getSource();
		
		if ( o == btnUp )
		{
			if ( e.isDefaultKey() )
				upSortKeyActionPerformed(e);
			else if ( e.getKeyCode() == KeyEvent.VK_DOWN )	// 40 
				btnDn.requestFocus();
		}
		else if ( o == btnDn )
		{
			if ( e.isDefaultKey() )
				downSortKeyActionPerformed(e);
			else if ( e.getKeyCode() == KeyEvent.VK_UP )	// 38
				btnUp.requestFocus();
		}
	}

	public String contextHelpURL()
	{
		// Joins the help directory and help file from Global with a fixed anchor into one location
		// string.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1676925";
	}
}
