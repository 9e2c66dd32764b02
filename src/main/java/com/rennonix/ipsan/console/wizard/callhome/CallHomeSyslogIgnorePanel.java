/*
 * A wizard page, also usable inside a plain dialog, where the user keeps an ordered list of syslog
 * ignore syntax strings and can add, edit, delete and reorder them. The strings live in a Vector
 * that comes from the call-home data source, and SyntaxListModel shows that same Vector in the
 * JList. Each button handler changes the Vector first and then fires the matching model event so
 * the list repaints. Adding and editing go through the modal SyntaxDialog, which returns the typed
 * text or null when cancelled. In wizard mode init must run before refreshData, since refreshData
 * reads m_dataSource; outside the wizard, setDataSource loads the data once.
 */
package com.rennonix.ipsan.console.wizard.callhome;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DirectionKeyEvent;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * In the wizard, Back leads to CallHomeSyslogCheckPanel and Next leads to CallHomePanel; all
 * layout and listener wiring is done in the constructor.
 */
public class CallHomeSyslogIgnorePanel extends ActionPanel
implements ActionListener, FSDirectionKeyEventListener, SupportContextHelp{

	static final int DEFAULT_WIDTH = 500;
	static final int DEFAULT_HEIGHT = 390;
	static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
	static final int PANEL_MARGIN = 10 ;
	static final int VERTICAL_SPACE = 15;
	static final int TEXTFIELD_WIDTH = 50;
	static final int NUMERICFIELD_WIDTH = 15;

	CallHomeDataSource m_dataSource = null;
    public JLabel lblSubTitle   = new JLabel();
	JTextArea txtAreaAuthDesc = new JTextArea();
	JLabel lblClickNext = new JLabel();
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	JLabel lblSyslogIgnore = null;	
	JList listSyslogIgnoreSyntaxs = new JList(); 
	JButton btnAdd = new JButton();
	JButton btnEdit = new JButton();
	JButton btnDel = new JButton();
	FSDirectionButton btnUp = new FSDirectionButton(0);
	FSDirectionButton btnDn = new FSDirectionButton(1);	

	/**
	 * Starts as an empty Vector, then is replaced by the data source's list in setDataSource or
	 * refreshData; the handlers edit that object in place and nothing here writes it back.
	 */
	Vector m_syslogIgnoreSyntaxs = new Vector();
	/**
	 * The model must always wrap the same Vector object as m_syslogIgnoreSyntaxs, or the handlers
	 * would change one list while the JList shows another; both refresh paths reassign the two
	 * together.
	 */
	SyntaxListModel ignoreSyntaxListModel  = new SyntaxListModel(m_syslogIgnoreSyntaxs);

	Font m_font = ConsoleFontTable.Dialog_Plain_12;
	Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;	
	Color m_textColor = ConsoleFontTable.getFontColor();    
	/**
	 * Chooses the owner of SyntaxDialog, whether the "click Next" hint is shown, and whether
	 * setDataSource accepts data.
	 */
	boolean m_bWizard = true;
	Dialog m_parentDlg = null;

	public CallHomeSyslogIgnorePanel(){
		this(true, null);
	}
	
	/**
	 * wizard selects wizard behaviour; parentDlg is used as the popup owner only when wizard is
	 * false.
	 */
	public CallHomeSyslogIgnorePanel(boolean wizard, Dialog parentDlg){

		super();
		setPanelDefault();
		m_bWizard = wizard;
		m_parentDlg = parentDlg;
		int row = 0;

		lblSubTitle.setText(CallHomeStr.CallHomeSyslogIgnorePanel_title);
		// gridwidth 0 is GridBagConstraints.REMAINDER, so the title spans the whole row; row++
		// stacks title, options panel and hint from top to bottom.
		this.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));

		lblSubTitle.setForeground (getInstructionColor());
		lblSubTitle.setFont (getInstructionFont());
		lblSubTitle.setOpaque(false);	
		
		JPanel panelOptions = new JPanel()
		{
			// Fixed padding of 6 pixels above and 2 below the etched border, whatever the border
			// itself reports.
			public Insets getInsets()
			{
				return new Insets(6,0,2,0);
			}
		};

		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
		// Weights of 1.0 make the options panel take all the extra space when the page grows, so
		// the list stretches rather than the labels.
		this.add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 30, 0, 30), 0, 0));	

		panelOptions.setLayout(new GridBagLayout());
		lblSyslogIgnore = createLabel(CallHomeStr.CallHomeConfDialog_lblSyslogIgnore_text);
		panelOptions.add(lblSyslogIgnore, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 20, 0, 2), 0, 0));

		listSyslogIgnoreSyntaxs.setBorder(bevelBorderLowered);
		// The list spans grid columns 0 to 3, which leaves column 4 in the same row for the
		// up/down arrow column.
		panelOptions.add(new JScrollPane(listSyslogIgnoreSyntaxs), new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 20, 0, 0), 0, 0));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder( null );
		buttonPanel.setLayout(new GridBagLayout());      
		panelOptions.add(buttonPanel, new GridBagConstraints(4, 1, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(6, 10, 0, 20), 0, 0));

		btnUp.setBorder(bevelBorderRaised);
		buttonPanel.add(btnUp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 2, 0), 6, 6));
		btnDn.setBorder(bevelBorderRaised);
		// The weighty of 1.0 on the lower arrow, with NORTHWEST anchoring, soaks up the spare
		// height so both arrows stay together at the top of the column.
		buttonPanel.add(btnDn, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 6, 6));
		Util.setButtonFont(btnUp);
		Util.setButtonFont(btnDn);

		btnAdd.setBorder(bevelBorderRaised);
		btnAdd.setText(CallHomeStr.ServerOpt_btnAdd_text);
		btnAdd.setMnemonic((int) CallHomeStr.CallHomeSyslogIgnorePanel_Mnemonic_btnAdd.charAt(0));
		Util.setButtonFont(btnAdd);
		panelOptions.add(btnAdd, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 10, 0), 6, 6)); 

		btnEdit.setBorder(bevelBorderRaised);
		btnEdit.setText(CallHomeStr.CallHome_Edit_text);
		btnEdit.setMnemonic((int) CallHomeStr.CallHomeSyslogIgnorePanel_Mnemonic_btnEdit.charAt(0));
		Util.setButtonFont(btnEdit);
		panelOptions.add(btnEdit, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 10, 0), 6, 6)); 

		btnDel.setBorder(bevelBorderRaised);
		btnDel.setText(CallHomeStr.ServerOpt_btnDel_text);
		btnDel.setMnemonic((int) CallHomeStr.CallHomeSyslogIgnorePanel_Mnemonic_btnDel.charAt(0));
		Util.setButtonFont(btnDel);
		panelOptions.add(btnDel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 10, 0), 6, 6)); 


		// Outside the wizard a single space is shown instead of the hint, so the label keeps its
		// height and the layout does not shift.
		lblClickNext.setText(m_bWizard ? WizardBaseStr.lblClickNext_text:" ");
		this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
				, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 6));
		lblClickNext.setForeground (getInfoColor());
		lblClickNext.setFont (getInstructionFont());

		listSyslogIgnoreSyntaxs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listSyslogIgnoreSyntaxs.setModel(ignoreSyntaxListModel);
		listSyslogIgnoreSyntaxs.setCellRenderer(new SyslogSyntaxListCellRenderer());
		listSyslogIgnoreSyntaxs.setSelectionForeground(m_accPkg.getTableSelectionForegroundColor());
		listSyslogIgnoreSyntaxs.setSelectionBackground(m_accPkg.getTableSelectionBackgroundColor());
		Util.setLabelFont(listSyslogIgnoreSyntaxs);
		// At this point the Vector is still the empty one created with the field, so the selection
		// below takes effect only after data arrives through setDataSource or refreshData.
		ignoreSyntaxListModel.refreshData(m_syslogIgnoreSyntaxs);

		if(m_syslogIgnoreSyntaxs.size() > 0)
			listSyslogIgnoreSyntaxs.setSelectedIndex(0);
		

		SyslogSyntaxsAction syntaxsAction = new SyslogSyntaxsAction();
		btnAdd.addActionListener(syntaxsAction);
		btnEdit.addActionListener(syntaxsAction);
		btnDel.addActionListener(syntaxsAction);
		btnUp.addActionListener(syntaxsAction);
		btnDn.addActionListener(syntaxsAction);
		// Arrow and default keys pressed on the direction buttons are routed to
		// DirectionKeyPressed.
		btnUp.addFSDirectionKeyEventListener(this);
		btnDn.addFSDirectionKeyEventListener(this);	
		

		ListSelectionModel checkRowSM = listSyslogIgnoreSyntaxs.getSelectionModel();
		checkRowSM.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e)
			{
				// Skips the intermediate events fired while a mouse drag is still changing the
				// selection, so button states are updated once per final selection.
				if (e.getValueIsAdjusting())
					return;
				updateCheckButtonsState();
			}
		});	

		// With nothing selected yet, this starts Edit and Delete disabled.
		updateCheckButtonsState(); 
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return CallHomeStr.lblHeadingCallHomeSyslogIgnorePanel_text;
	}

	public String getSubHeading()
	{
		return "";

	}/**
	 * getIconName
	 * 
	 * @see ActionPanel#getIconName()
	 */
	public String getIconName()
	{
		return "";
	}

	/**
	 * Takes the data source from the controller and puts its client icon on the subtitle;
	 * refreshData depends on m_dataSource being set here first.
	 */
	public void init(WizardController theController)
	{
	    super.init(theController);
		m_dataSource = (CallHomeDataSource)m_controller.getDataSource();
		lblSubTitle.setIcon(m_dataSource.getClientIcon());		
	}

	/**
	 * Used only outside the wizard, and only the first non-null data source is taken; later calls
	 * are ignored even if a different source is passed.
	 */
	public void setDataSource(ConfigDataSource dataSource)
	{
		if(dataSource != null && !m_bWizard)
		{
			if (m_dataSource == null)
			{
				m_dataSource = (CallHomeDataSource)dataSource;

				m_syslogIgnoreSyntaxs = m_dataSource.getSyslogIgnoreSyntaxList();
				ignoreSyntaxListModel.refreshData(m_syslogIgnoreSyntaxs);
				if(listSyslogIgnoreSyntaxs.getModel().getSize() > 0 && listSyslogIgnoreSyntaxs.getSelectedIndex() == -1)
					listSyslogIgnoreSyntaxs.setSelectedIndex(0);

			}
		}
	}	

	/**
	 * Reloads the list from the data source on every call, dropping any earlier Vector reference;
	 * an existing selection is kept, otherwise the first row is selected when there is one.
	 */
	public void refreshData(boolean bBackward)
	{

		super.refreshData(bBackward);

		m_syslogIgnoreSyntaxs = m_dataSource.getSyslogIgnoreSyntaxList();
		ignoreSyntaxListModel.refreshData(m_syslogIgnoreSyntaxs);
		if(listSyslogIgnoreSyntaxs.getModel().getSize() > 0 && listSyslogIgnoreSyntaxs.getSelectedIndex() == -1)
			listSyslogIgnoreSyntaxs.setSelectedIndex(0);
		updateNextBtn();
	}

	public String getName()
	{
		return "CallHomeSyslogIgnorePanel";
	}

	public String goBack()
	{
		return "CallHomeSyslogCheckPanel";
	}

	public String goNext()
	{
		// updateDataSource always returns true here, so Next always leads to CallHomePanel.
		return (updateDataSource()?"CallHomePanel":null);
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
		// The final button of this page is labelled Cancel.
		return WizardBaseStr.btnCancel_text;
	}
	private void setTextAreaProperties(JTextArea txtArea, String strText)
	{   
		WizardUtil.setTextAreaProperties(txtArea, strText, this.getInstructionFont(), this.getInstructionColor());
	}

	private void initJComponent(JComponent component)
	{
		component.setOpaque(false);
		component.setForeground(this.getInfoColor());
		component.setFont(this.getInfoFont());
	}

	/**
	 * No field here needs validation, so Next is always enabled whatever the list holds.
	 */
	private void updateNextBtn()
	{
		boolean enable = true;	
		m_controller.getWizardDialog().enableNext(enable);
	}

	public void actionPerformed(ActionEvent e)
	{
		updateNextBtn();
	}

	 boolean updateDataSource()
	{
		return true;
	}

	/**
	 * Used as the owner of SyntaxDialog: the wizard dialog in wizard mode, otherwise the dialog
	 * given to the constructor, which may be null.
	 */
	public Dialog getParentDialog()
	{
        if ( m_bWizard )
        	return m_controller.getWizardDialog();
        else
        	return m_parentDlg;
	}

	 protected String getTitle()
	{
		return CallHomeStr.CallHomeWizard_title;
	}

	/**
	 * Only Edit and Delete depend on the selection; Up and Down stay enabled and their handlers
	 * check the index themselves.
	 */
	void updateCheckButtonsState()
	{
		int sel = listSyslogIgnoreSyntaxs.getSelectedIndex();

		boolean bState = sel >= 0;

		btnDel.setEnabled(bState);
		btnEdit.setEnabled(bState);
	}

	/**
	 * One listener serves all five list buttons and dispatches by comparing the event source with
	 * each button.
	 */
	class SyslogSyntaxsAction implements ActionListener
	{

		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if(object == btnAdd)
			{
				addSyntaxActionPerformed(event);
			}
			else if(object == btnDel)
			{
				deleteSyntaxActionPerformed(event);
			}
			else if(object == btnUp)
			{
				upSyntaxActionPerformed(event);
			}
			else if(object == btnDn)
			{
				downSyntaxActionPerformed(event);
			}
			else if(object == btnEdit)
			{
				editSyntaxActionPerformed(event);
			}
		}

	}

	/**
	 * SyntaxDialog is modal, so show blocks until OK, Cancel or window close; a null result means
	 * the user cancelled and nothing changes.
	 */
	void addSyntaxActionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		Vector syslogSynataxs = null;
		SyntaxListModel syntaxListModel = null;
		JList listSyntaxs = null;
		JButton deleteBtn = null;

		if(object == btnAdd)
		{
			syslogSynataxs = m_syslogIgnoreSyntaxs;
			syntaxListModel = ignoreSyntaxListModel;
			listSyntaxs = listSyslogIgnoreSyntaxs;
			deleteBtn = btnDel;


			SyntaxDialog dlg = new SyntaxDialog(getParentDialog(), null);		
			dlg.show();		
			String newSyntax = dlg.getSyntax();
			if(newSyntax != null)
			{
				// The Vector is changed before the model event fires, so the JList reads the new
				// size when it handles the event. For example, with 3 entries the new one goes to
				// index 3, and that row is selected and scrolled into view.
				syslogSynataxs.add(newSyntax);
				int nuIndex = syslogSynataxs.size()-1;
				syntaxListModel.addEntry(nuIndex);
				listSyntaxs.setSelectedIndex(nuIndex);
				listSyntaxs.scrollRectToVisible(listSyntaxs.getCellBounds(nuIndex, nuIndex));
				if(syslogSynataxs.size() > 0)
					deleteBtn.setEnabled(true);
			}

		}
	}
	
	/**
	 * Opens SyntaxDialog pre-filled with the selected string; on OK the entry is replaced in
	 * place, every row is repainted, and the same row is selected again.
	 */
	void editSyntaxActionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		Vector syslogSynataxs = null;
		SyntaxListModel syntaxListModel = null;
		JList listSyntaxs = null;
		JButton deleteBtn = null;

		if(object == btnEdit)
		{
			syslogSynataxs = m_syslogIgnoreSyntaxs;
			syntaxListModel = ignoreSyntaxListModel;
			listSyntaxs = listSyslogIgnoreSyntaxs;

			int nSelected = listSyntaxs.getSelectedIndex();
			String theSyntax = (String) syslogSynataxs.elementAt(nSelected);

			if(nSelected >= 0 && nSelected <= syslogSynataxs.size())
			{
				SyntaxDialog dlg = new SyntaxDialog(getParentDialog(), theSyntax);		
				dlg.show();		
				String newSyntax = dlg.getSyntax();
				if(newSyntax != null)
				{
					syslogSynataxs.set(nSelected, newSyntax);
					syntaxListModel.refreshEntries();
					listSyntaxs.setSelectedIndex(nSelected);
				}
			}
		}
	}

	/**
	 * Asks for confirmation showing the selected syntax; on anything other than Yes the list is
	 * left unchanged.
	 */
	void deleteSyntaxActionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		Vector syslogSynataxs = null;
		SyntaxListModel syntaxListModel = null;
		JList listSyntaxs = null;
		JButton deleteBtn = null;

		if(object == btnDel)
		{
			syslogSynataxs = m_syslogIgnoreSyntaxs;
			syntaxListModel = ignoreSyntaxListModel;
			listSyntaxs = listSyslogIgnoreSyntaxs;
			deleteBtn = btnDel;


			int nSelected = listSyntaxs.getSelectedIndex();
			String theSyntax = (String) syslogSynataxs.elementAt(nSelected);

			int reply = JOptionPane.showConfirmDialog(this, Util.formatMessage(CallHomeStr.deleteSyntax_confirmation_text, theSyntax, "\t"),
					getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );

			if(reply != JOptionPane.YES_OPTION)
				return;

			if(nSelected >= 0 && nSelected < syslogSynataxs.size())
			{
				// Removes from the Vector before firing the removal event so model and view agree.
				// The same index is then reselected, which is the entry that moved up, or the new
				// last row: deleting index 2 of 3 leaves size 2 and selects index 1.
				syslogSynataxs.removeElementAt(nSelected);
				syntaxListModel.deleteEntry(nSelected);
				if(nSelected < syslogSynataxs.size())
					listSyntaxs.setSelectedIndex(nSelected);
				else
					listSyntaxs.setSelectedIndex(syslogSynataxs.size()-1);

				// Delete is disabled once the list is empty; the selection listener also updates
				// Edit and Delete when the selection changes.
				if(syslogSynataxs.size() <= 0)
					deleteBtn.setEnabled(false);
			}
		}
	}

	/**
	 * Takes an EventObject so both the button listener and DirectionKeyPressed can call it. It
	 * swaps the selection with the row above: with index 2 selected, entries 2 and 1 trade places
	 * and index 1 becomes selected. The top row, or no selection, does nothing.
	 */
	void upSyntaxActionPerformed(EventObject event)
	{
		Object object = event.getSource();
		Vector syslogSynataxs = null;
		SyntaxListModel syntaxListModel = null;
		JList listSyntaxs = null;

		if(object == btnUp)
		{
			syslogSynataxs = m_syslogIgnoreSyntaxs;
			syntaxListModel = ignoreSyntaxListModel;
			listSyntaxs = listSyslogIgnoreSyntaxs;

			int nSelected = listSyntaxs.getSelectedIndex();

			if(nSelected > 0 && syslogSynataxs.size() > 1)
			{
				swapEntries(syslogSynataxs, nSelected, nSelected-1);
				syntaxListModel.refreshEntries();
				listSyntaxs.setSelectedIndex(nSelected-1);
			}
		}
	}

	/**
	 * Swaps the selection with the row below. With 3 entries and index 1 selected, entries 1 and 2
	 * trade places and index 2 becomes selected. The last row, or no selection, does nothing.
	 */
	void downSyntaxActionPerformed(EventObject event)
	{
		Object object = event.getSource();
		Vector syslogSynataxs = null;
		SyntaxListModel syntaxListModel = null;
		JList listSyntaxs = null;

		if(object == btnDn)
		{
			syslogSynataxs = m_syslogIgnoreSyntaxs;
			syntaxListModel = ignoreSyntaxListModel;
			listSyntaxs = listSyslogIgnoreSyntaxs;

			int nSelected = listSyntaxs.getSelectedIndex();

			if(nSelected >= 0 && syslogSynataxs.size() > 1 && nSelected < syslogSynataxs.size()-1)
			{
				swapEntries(syslogSynataxs, nSelected, nSelected+1);
				syntaxListModel.refreshEntries();
				listSyntaxs.setSelectedIndex(nSelected+1);
			}

		}
	}

	/**
	 * Swaps two elements of the Vector in place; the caller must then fire refreshEntries so the
	 * list repaints.
	 */
	private void swapEntries(Vector list, int index1, int index2)
	{
		Object obj1 = list.elementAt(index1);
		Object obj2 = list.elementAt(index2);

		list.setElementAt(obj2, index1);
		list.setElementAt(obj1, index2);
	}


	/**
	 * Holds a reference to the panel's Vector, not a copy; the add, delete and refresh methods
	 * only send notifications, so callers must change the Vector before calling them.
	 */
	class SyntaxListModel extends AbstractListModel
	{
		Vector m_SyntaxList = null;
		public SyntaxListModel(Vector SyntaxList)
		{
			m_SyntaxList = SyntaxList;
		}

		public Object getElementAt(int index)
		{
			// An out-of-range index gives an empty string instead of an exception, which covers a
			// view asking for a row that has just been removed.
			if(isValidIndex(index))
				return m_SyntaxList.elementAt(index);
			else
				return "";
		}

		public int getSize()
		{
			return m_SyntaxList.size();
		}

		public void refreshData(Vector newData)
		{
			m_SyntaxList = newData;
			// Reports rows 0 to size-1 as changed; for an empty list that range is 0 to -1.
			fireContentsChanged (this,0, m_SyntaxList.size()-1); 
		}

		public void deleteEntry(int index)
		{
			fireIntervalRemoved (this,index,index); 
		}

		public void addEntry(int index)
		{
			fireIntervalAdded (this,index,index); 
		}		

		public void refreshEntries()
		{
			fireContentsChanged (this,0,m_SyntaxList.size()-1); 
		}

		boolean isValidIndex(int index)
		{
			if(index < 0 || index >= m_SyntaxList.size() )
				return false;
			else
				return true;
		}
	}

	/**
	 * Renders each row with the default look plus a small empty border, so the text does not touch
	 * the list edge.
	 */
	class SyslogSyntaxListCellRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent (JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus)
		{
			Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (c instanceof javax.swing.JComponent)
			{
				JComponent j = (JComponent) c;
				j.setBorder (new EmptyBorder (new Insets (1, 2, 1, 1)));
			}
			return c;
		}
	} 

	/**
	 * Modal editor for one syntax string: m_strSyntax starts as the text passed in, becomes the
	 * field text on OK, and becomes null on Cancel or when the window is closed.
	 */
	class SyntaxDialog extends FSJDialog
	{
		JLabel lblSyntaxTag = new JLabel();
		JTextField txtFldSyntax = new JTextField();
		JButton btnOk = new JButton();
		JButton btnCancel = new JButton();
		String m_strSyntax = null;
		Dialog m_parentDlg = null;

		public SyntaxDialog(Dialog parentDlg, String strSyntax)
		{
			super(parentDlg);
			m_parentDlg = parentDlg;
			m_strSyntax = strSyntax;	

			setResizable(true);
			setModal(true);
			setTitle(CallHomeStr.SyntaxDialog_title);	
			getContentPane().setLayout(new GridBagLayout());
			setVisible(false);

			Util.setLabelFont(lblSyntaxTag);
			lblSyntaxTag.setText(CallHomeStr.lblSyntaxTag_text);
			getContentPane().add(lblSyntaxTag, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 20, 0, 10), 0, 7));	

			txtFldSyntax.setBorder(bevelBorderLowered);
			// When adding, the text passed in is null, so the field starts empty.
			txtFldSyntax.setText(m_strSyntax);
			getContentPane().add(txtFldSyntax, new GridBagConstraints(1, 0, 2, 2, 1.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 20), 100, 4));	

			btnOk.setSelected(true);
			btnOk.setBorder(bevelBorderRaised);
			btnOk.setText(CommonStr.btnOk_text);
			btnOk.setMnemonic((int) CallHomeStr.CallHomeSyslogIgnorePanel_Mnemonic_btnOk.charAt(0));
			Util.setButtonFont(btnOk);					
			getContentPane().add(btnOk, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
					, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20, 0, 10, 4), 20, 6));	
			btnCancel.setBorder(bevelBorderRaised);
			btnCancel.setText(CommonStr.btnCancel_text);
			btnCancel.setMnemonic((int) CallHomeStr.CallHomeSyslogIgnorePanel_Mnemonic_btnCancel.charAt(0));
			Util.setButtonFont(btnCancel);
			getContentPane().add(btnCancel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 0, 10, 10), 20, 6));

			Util.setButtonFont(btnOk);
			Util.setButtonFont(btnCancel); 
			pack();
			
			DlgWindow aDlgWindow = new DlgWindow();
			this.addWindowListener(aDlgWindow);
			DlgAction lDlgAction = new DlgAction();
			btnOk.addActionListener(lDlgAction);
			btnCancel.addActionListener(lDlgAction);
			// Pressing Enter in the dialog triggers OK, which runs the same non-empty check.
			getRootPane().setDefaultButton(btnOk);
		}

		/**
		 * Centres the dialog over its parent each time it is made visible.
		 */
		public void setVisible(boolean b)
		{
			if ( b )
			{
				Util.centerWindow(this.getParent(), this);
			}  

			super.setVisible(b);
		}

		// Grow the dialog by its insets once and shift the components accordingly
		public void addNotify()
		{
			// The size is read before super.addNotify so the size set before the window was
			// displayable is the base the insets are added to; fComponentsAdjusted stops a second
			// addNotify from growing the dialog again.
			Dimension d = getSize();
			super.addNotify();

			if (fComponentsAdjusted)
				return;
			Insets insets = getInsets();
			setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
			Component components[] = getContentPane().getComponents();
			for(int i = 0; i < components.length; i++)
			{
				Point p = components[i].getLocation();
				p.translate(insets.left, insets.top);
				components[i].setLocation(p);
			}

			fComponentsAdjusted = true;
		}
		boolean fComponentsAdjusted = false;

		class DlgWindow extends WindowAdapter
		{
			/**
			 * Closing the window counts as Cancel: the result is cleared so the caller sees null.
			 */
			public void windowClosing(WindowEvent event)
			{
				Object object = event.getSource();
				if(object == SyntaxDialog.this)
				{
					m_strSyntax = null;
					SyntaxDialog.this.endDialog();
				}
			}

		}

		void endDialog()
		{
			// Exceptions while hiding or disposing are swallowed, so closing the dialog never
			// reaches the caller's handler.
			try
			{
				setVisible(false);
				dispose();
			}
			catch (Exception e)
			{
			}
		}


		class DlgAction implements ActionListener
		{

			public void actionPerformed(ActionEvent event)
			{
				Object object = event.getSource();
				if(object == btnCancel)
					SyntaxDialog.this.btnCancel_actionPerformed(event);
				else if(object == btnOk)
					SyntaxDialog.this.btnOk_actionPerformed(event);

			}

		}

		void btnCancel_actionPerformed(ActionEvent event)
		{
			m_strSyntax = null;
			endDialog();
		}

		/**
		 * Only non-empty text is accepted; whitespace counts as text. An empty field shows the
		 * required-entry error and leaves the dialog open for another try.
		 */
		void btnOk_actionPerformed(ActionEvent event)
		{
			if(CallHomeSyslogIgnorePanel.this.hasEntry(txtFldSyntax))
			{
				m_strSyntax = txtFldSyntax.getText();
				endDialog();
			}
			else
				CallHomeSyslogIgnorePanel.this.promptForEntry(txtFldSyntax, null, CallHomeStr.lblSyntaxTag_text);

		}

		public String getSyntax()
		{
			return m_strSyntax;
		}

		 /**
		  * The panel opens the dialog through show, which centres it over the owner given to the
		  * constructor and, being modal, returns only after endDialog.
		  */
		 public void show()
		 {	             	 
			 Util.centerWindow(m_parentDlg, this);             
			 super.show();    
		 }
	}
	
	/**
	 * On either direction button, the default key performs the move, while the opposite arrow key
	 * moves focus to the other button: Down on the Up button focuses the Down button, and Up on
	 * the Down button focuses the Up button.
	 */
	public void DirectionKeyPressed(DirectionKeyEvent e)
	{
		Object o = e.getSource();
		if ( o == btnUp )
		{ 
			if (e.isDefaultKey()) {
				upSyntaxActionPerformed(e);
			} 
			else if (e.getKeyCode() == KeyEvent.VK_DOWN ) {
				if ( o == btnUp ) {

					btnDn.requestFocus();
				}
			}
		}
		else if (o == btnDn) {     
			if (e.isDefaultKey()) { 
				downSyntaxActionPerformed(e);
			}
			else if (e.getKeyCode() == KeyEvent.VK_UP ) {
				if ( o == btnDn ) {
					btnUp.requestFocus();      
				}
			}
		}
	}
	
	private JLabel createLabel(String strText)
	{
		JLabel lblDesc = new JLabel();
		lblDesc.setText(strText);
		Util.setLabelFont(lblDesc);
		return lblDesc;
	} 
	
	/**
	 * True only when a JTextField, JPasswordField or FSJSpinner holds at least one character; any
	 * other type gives false, and a NullPointerException while reading the text is turned into
	 * false.
	 */
	boolean hasEntry(Object txtFld)
	{
		try
		{
			if (txtFld instanceof JTextField)
			{
				JTextField tf = (JTextField) txtFld;
				if ( tf.getText().length() > 0 )
					return true;
				else
					return false;
			}
			else if (txtFld instanceof JPasswordField)
			{
				JPasswordField pf = (JPasswordField) txtFld;
				if ( pf.getPassword().length > 0 )
				{
					return true;
				}
				else
					return false;
			}
			else if (txtFld instanceof FSJSpinner)
			{
				FSJSpinner fs = (FSJSpinner) txtFld;
				if ( fs.getText().length() > 0 )
					return true;
				else
					return false;
			}
			else
				return false;
		}
		catch (NullPointerException ex)
		{
			return false;
		}

	}
	
	void promptForEntry(JComponent invalidObj, String message, String entryLabel)
	{
		// When entryLabel is given, it is put into the required-entry message and message is
		// ignored; otherwise message is shown as it is.
		JOptionPane.showMessageDialog(this, entryLabel != null ? Util.formatMessage(CallHomeStr.CallHomeConfDialog_RequireEntry_text, entryLabel, "\t") : message,
				getTitle(), JOptionPane.ERROR_MESSAGE);
		// Selecting the existing text and moving focus back lets the user retype at once after
		// closing the error box.
		if (invalidObj instanceof JTextField)
			((JTextField) invalidObj).selectAll();
		invalidObj.requestFocus();
	}
	
	public String contextHelpURL()
    {
        // Builds the help link from the global help directory and help file, with a fixed anchor
        // for this page.
        return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1675753";
    }
}
