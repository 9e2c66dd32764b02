/*
 * Shows and edits an ordered list of syslog check syntax strings, either as a wizard page or, when
 * built with wizard false, as a panel inside another dialog. The list lives in a Vector that the
 * panel and SyntaxListModel share by reference: the model never changes it and only fires change
 * events, so every edit updates the Vector first and then notifies the model. Add and Edit open a
 * modal SyntaxDialog and read its result after show returns, Delete asks for confirmation first,
 * and Up and Down swap neighbouring entries from a click or a direction key. In wizard mode init
 * must run before refreshData loads the list; in standalone mode setDataSource loads it.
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
 * The panel's own ActionListener role only re-enables Next; the list buttons are served by
 * SyslogSyntaxsAction, and the arrow keys by DirectionKeyPressed.
 */
public class CallHomeSyslogCheckPanel extends ActionPanel implements ActionListener,
		FSDirectionKeyEventListener, SupportContextHelp {
	static final int DEFAULT_WIDTH = 500;
	static final int DEFAULT_HEIGHT = 390;
	static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
	static final int PANEL_MARGIN = 10;
	static final int VERTICAL_SPACE = 15;
	static final int TEXTFIELD_WIDTH = 50;
	static final int NUMERICFIELD_WIDTH = 15;

	/**
	 * Set by init in wizard mode or by the first non-null setDataSource call in standalone mode,
	 * and null until then, so refreshData needs init to have run first.
	 */
	CallHomeDataSource m_dataSource = null;
	public JLabel lblSubTitle = new JLabel();
	JTextArea txtAreaAuthDesc = new JTextArea();
	JLabel lblClickNext = new JLabel();
	BevelBorder bevelBorderLowered = new BevelBorder(
			BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(
			BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(
			EtchedBorder.LOWERED);

	JLabel lblSyslogCheck = null;
	JList listSyslogCheckSyntaxs = new JList();
	JButton btnAdd = new JButton();

	JButton btnEdit = new JButton(); 
	JButton btnDel = new JButton();
	FSDirectionButton btnUp = new FSDirectionButton(0);
	FSDirectionButton btnDn = new FSDirectionButton(1);
	/**
	 * Starts empty and is replaced by the data source's Vector in refreshData or setDataSource;
	 * after that, add, edit, delete and the moves write straight into that Vector.
	 */
	Vector m_syslogCheckSyntaxs = new Vector();

	/**
	 * The model starts on the same empty Vector, and each later replacement of
	 * m_syslogCheckSyntaxs is passed to refreshData so that the field and the model keep pointing
	 * at one object.
	 */
	SyntaxListModel checkSyntaxListModel = new SyntaxListModel(
			m_syslogCheckSyntaxs);

	Font m_font = ConsoleFontTable.Dialog_Plain_12;
	Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
	Color m_textColor = ConsoleFontTable.getFontColor();
	/**
	 * Decides where getParentDialog gets the owner of SyntaxDialog and whether the "click Next"
	 * hint is shown.
	 */
	boolean m_bWizard = true;
	Dialog m_parentDlg = null;

	public CallHomeSyslogCheckPanel() {
		this(true, null);
	}

	/**
	 * Builds the outer grid with the row counter: subtitle in row 0, the options panel in row 1
	 * and the hint in row 2.
	 */
	public CallHomeSyslogCheckPanel(boolean wizard, Dialog parentDlg) {
		super();
		setPanelDefault();
		m_bWizard = wizard;
		m_parentDlg = parentDlg;
		int row = 0;
		lblSubTitle.setText(CallHomeStr.CallHomeSyslogCheckPanel_title);
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the subtitle spans the whole
		// row.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, 
						new Insets(8, 30, 0, 0), 0,
						4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// The anonymous override fixes the padding at 6 above and 2 below, whatever the etched
		// border would report.
		JPanel panelOptions = new JPanel() {
			public Insets getInsets() {
				return new Insets(6, 0, 2, 0);
			}
		};
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
		// Weights of 1.0 with BOTH give all spare space to this panel, so the list grows when the
		// dialog is resized.
		add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0,
						1.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, 
						new Insets(3, 30, 0, 30), 0, 0));
		panelOptions.setLayout(new GridBagLayout());

		lblSyslogCheck = createLabel(CallHomeStr.CallHomeConfDialog_lblSyslogCheck_text);
		panelOptions.add(lblSyslogCheck, new GridBagConstraints(0, 0,
						3, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, 
						new Insets(15, 20, 0, 2), 0, 0));

		listSyslogCheckSyntaxs.setBorder(bevelBorderLowered);
		// The list spans columns 0 to 3, so Add, Edit and Delete in row 2 sit beneath it and the
		// arrow panel in column 4 sits to its right.
		panelOptions.add(new JScrollPane(listSyslogCheckSyntaxs),
						new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0,
								GridBagConstraints.WEST,
								GridBagConstraints.BOTH, new Insets(6,
										20, 0, 0), 0, 0));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(null);
		buttonPanel.setLayout(new GridBagLayout());
		panelOptions.add(buttonPanel, new GridBagConstraints(4, 1, 1, 1,
						0.0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.VERTICAL, new Insets(6, 10,
								0, 20), 0, 0));

		btnUp.setBorder(bevelBorderRaised);
		buttonPanel.add(btnUp, new GridBagConstraints(0, 0, 1, 1, 0.0,
						0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets(0, 4, 2, 0), 6, 6));

		btnDn.setBorder(bevelBorderRaised);
		// The Down button's weighty of 1.0 with a NORTHWEST anchor puts the spare height below it,
		// which keeps both arrows at the top.
		buttonPanel.add(btnDn, new GridBagConstraints(0, 1, 1, 1, 0.0,
						1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
						new Insets(0, 4, 0, 0), 6, 6));

		Util.setButtonFont(btnUp);
		Util.setButtonFont(btnDn);

		btnAdd.setBorder(bevelBorderRaised);
		btnAdd.setText(CallHomeStr.ServerOpt_btnAdd_text);
		// The mnemonic is the first character of a localized string, so each translation sets its
		// own shortcut key.
		btnAdd.setMnemonic((int) CallHomeStr.CallHomeSyslogCheckPanel_Mnemonic_btnAdd.charAt(0));
		Util.setButtonFont(btnAdd);
		panelOptions.add(btnAdd, new GridBagConstraints(0, 2, 1, 1, 0.0,
						0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(10, 20, 10,
								0), 6, 6));

		btnEdit.setBorder(bevelBorderRaised);
		btnEdit.setText(CallHomeStr.CallHome_Edit_text);
		btnEdit.setMnemonic((int) CallHomeStr.CallHomeSyslogCheckPanel_Mnemonic_btnEdit.charAt(0));
		Util.setButtonFont(btnEdit);
		panelOptions.add(btnEdit, new GridBagConstraints(1, 2, 1, 1, 0.0,
						0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(10, 4, 10,
								0), 6, 6)); 
		
		btnDel.setBorder(bevelBorderRaised);
		btnDel.setText(CallHomeStr.ServerOpt_btnDel_text);
		btnDel.setMnemonic((int) CallHomeStr.CallHomeSyslogCheckPanel_Mnemonic_btnDel.charAt(0));
		Util.setButtonFont(btnDel);
		panelOptions.add(btnDel, new GridBagConstraints(2, 2, 1, 1, 0.0,
						0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(10, 4, 10,
								0), 6, 6));

		// In standalone mode a single space stands in for the hint, so the label keeps a
		// text-height row.
		lblClickNext.setText(m_bWizard ? WizardBaseStr.lblClickNext_text : " ");
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0,
						0.0, GridBagConstraints.SOUTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(8, 30,
								3, 0), 0, 6));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		listSyslogCheckSyntaxs
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listSyslogCheckSyntaxs.setModel(checkSyntaxListModel);
		listSyslogCheckSyntaxs
				.setCellRenderer(new SyslogSyntaxListCellRenderer());
		listSyslogCheckSyntaxs
				.setSelectionForeground(m_accPkg
						.getTableSelectionForegroundColor());
		listSyslogCheckSyntaxs
				.setSelectionBackground(m_accPkg
						.getTableSelectionBackgroundColor());
		Util.setLabelFont(listSyslogCheckSyntaxs);
		// The Vector is still empty at construction, so no row is selected here; real data arrives
		// later through refreshData or setDataSource.
		checkSyntaxListModel.refreshData(m_syslogCheckSyntaxs);
		if (m_syslogCheckSyntaxs.size() > 0) {
			listSyslogCheckSyntaxs.setSelectedIndex(0);
		}

		SyslogSyntaxsAction syntaxsAction = new SyslogSyntaxsAction();
		btnAdd.addActionListener(syntaxsAction);
		btnEdit.addActionListener(syntaxsAction);
		btnDel.addActionListener(syntaxsAction);
		btnUp.addActionListener(syntaxsAction);
		btnDn.addActionListener(syntaxsAction);
		btnUp.addFSDirectionKeyEventListener(this);
		btnDn.addFSDirectionKeyEventListener(this);
		ListSelectionModel checkRowSM = listSyslogCheckSyntaxs
				.getSelectionModel();
		// Intermediate events while the selection is still adjusting are ignored, so the buttons
		// update once the selection settles.
		checkRowSM.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						if (e.getValueIsAdjusting()) {
							return;
						}
						updateCheckButtonsState();
					}
				});
		// Nothing is selected yet, so this first call disables Edit and Delete.
		updateCheckButtonsState();
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return CallHomeStr.lblHeadingCallHomeSyslogCheckPanel_text;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return "";
	}

	/**
	 * Requires the controller's data source to be a CallHomeDataSource, because the cast fails
	 * otherwise.
	 */
	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (CallHomeDataSource) m_controller
				.getDataSource();
		lblSubTitle.setIcon(m_dataSource.getClientIcon());
	}

	public void setDataSource(ConfigDataSource dataSource) {
		// Takes effect only in standalone mode, only for a non-null source and only once; later
		// calls keep the first source.
		if (dataSource != null && !m_bWizard && m_dataSource == null) {
			m_dataSource = (CallHomeDataSource) dataSource;
			m_syslogCheckSyntaxs = m_dataSource
					.getSyslogCheckSyntaxList();
			checkSyntaxListModel.refreshData(m_syslogCheckSyntaxs);
			// The first row is selected only when nothing is selected, so an existing selection
			// survives.
			if ((listSyslogCheckSyntaxs.getModel().getSize() > 0)
					&& (listSyslogCheckSyntaxs.getSelectedIndex() == -1)) {
				listSyslogCheckSyntaxs.setSelectedIndex(0);
			}
		}
	}

	/**
	 * Runs on each visit to the page, going forward or back: it re-reads the list, points the
	 * model at it, selects row 0 if nothing is selected, and enables Next.
	 */
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		m_syslogCheckSyntaxs = m_dataSource.getSyslogCheckSyntaxList();
		checkSyntaxListModel.refreshData(m_syslogCheckSyntaxs);
		if ((listSyslogCheckSyntaxs.getModel().getSize() > 0)
				&& (listSyslogCheckSyntaxs.getSelectedIndex() == -1)) {
			listSyslogCheckSyntaxs.setSelectedIndex(0);
		}
		updateNextBtn();
	}

	public String getName() {
		return "CallHomeSyslogCheckPanel";
	}

	public String goBack() {
		return "CallHomeXRayPanel";
	}

	public String goNext() {
		// updateDataSource returns true here, so Next leads to the ignore panel; the edits are
		// already in the Vector taken from the data source.
		if (updateDataSource()) {
			return "CallHomeSyslogIgnorePanel";
		}
		return null;
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * The final button on this page is labelled Cancel.
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	private void setTextAreaProperties(JTextArea txtArea, String strText) {
		WizardUtil.setTextAreaProperties(txtArea, strText,
				getInstructionFont(), getInstructionColor());
	}

	private void initJComponent(JComponent component) {
		component.setOpaque(false);
		component.setForeground(getInfoColor());
		component.setFont(getInfoFont());
	}

	/**
	 * Next is enabled with a constant, so an empty list does not block the wizard.
	 */
	private void updateNextBtn() {
		boolean enable = true;
		m_controller.getWizardDialog().enableNext(enable);
	}

	public void actionPerformed(ActionEvent e) {
		updateNextBtn();
	}

	boolean updateDataSource() {
		return true;
	}

	/**
	 * Supplies the owner for SyntaxDialog: the wizard dialog in wizard mode, otherwise the dialog
	 * given to the constructor, which can be null.
	 */
	public Dialog getParentDialog() {
		if (m_bWizard) {
			return m_controller.getWizardDialog();
		}
		return m_parentDlg;
	}

	protected String getTitle() {
		return CallHomeStr.CallHomeWizard_title;
	}

	/**
	 * Edit and Delete need a selected row, and an index of -1 means none. Up and Down stay enabled
	 * because their handlers check the bounds themselves.
	 */
	void updateCheckButtonsState() {
		int sel = listSyslogCheckSyntaxs.getSelectedIndex();
		boolean bState = sel >= 0;
		btnDel.setEnabled(bState);
		btnEdit.setEnabled(bState);
	}

	/**
	 * One instance serves all five list buttons and dispatches on which object is the event
	 * source.
	 */
	class SyslogSyntaxsAction implements ActionListener {
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnAdd) {
				addSyntaxActionPerformed(event);
			} else if (object == btnDel) {
				deleteSyntaxActionPerformed(event);
			} else if (object == btnUp) {
				upSyntaxActionPerformed(event);
			} else if (object == btnDn) {
				downSyntaxActionPerformed(event);
			} else if (object == btnEdit) {
				editSyntaxActionPerformed(event);
			}
		}
	}

	/**
	 * SyntaxDialog is modal, so show blocks until it closes; getSyntax then returns the typed
	 * text, or null after Cancel or a window close. A new entry goes at the end, for example at
	 * index 3 when the list held 3 entries, and is then selected and scrolled into view.
	 */
	void addSyntaxActionPerformed(ActionEvent event) {
		Object object = event.getSource();
		Vector syslogSynataxs = null;
		SyntaxListModel syntaxListModel = null;
		JList listSyntaxs = null;
		JButton deleteBtn = null;
		// This repeats the dispatcher's source check, so any other source does nothing.
		if (object == btnAdd) {
			syslogSynataxs = m_syslogCheckSyntaxs;
			syntaxListModel = checkSyntaxListModel;
			listSyntaxs = listSyslogCheckSyntaxs;
			deleteBtn = btnDel;
			SyntaxDialog dlg = new SyntaxDialog(getParentDialog(), null);
			dlg.show();
			String newSyntax = dlg.getSyntax();
			if (newSyntax != null) {
				syslogSynataxs.add(newSyntax);
				int nuIndex = syslogSynataxs.size() - 1;
				// The model is notified only after the Vector has grown, because the list reads
				// the new element back while handling the event.
				syntaxListModel.addEntry(nuIndex);
				listSyntaxs.setSelectedIndex(nuIndex);
				// getCellBounds gives the new row's rectangle, and scrollRectToVisible moves the
				// enclosing scroll pane to show it.
				listSyntaxs.scrollRectToVisible(listSyntaxs
						.getCellBounds(nuIndex, nuIndex));
				if (syslogSynataxs.size() > 0) {
					deleteBtn.setEnabled(true);
				}
			}
			return;
		}
	}

	/**
	 * Opens the dialog filled with the selected entry and, on OK, replaces that entry in place.
	 * All rows are refreshed, and the same index is selected again so the edited row stays
	 * highlighted.
	 */
	void editSyntaxActionPerformed(ActionEvent event) {
		Object object = event.getSource();
		Vector syslogSynataxs = null;
		SyntaxListModel syntaxListModel = null;
		JList listSyntaxs = null;
		JButton deleteBtn = null;
		if (object == btnEdit) {
			syslogSynataxs = m_syslogCheckSyntaxs;
			syntaxListModel = checkSyntaxListModel;
			listSyntaxs = listSyslogCheckSyntaxs;
			int nSelected = listSyntaxs.getSelectedIndex();
			String theSyntax = (String) syslogSynataxs.elementAt(nSelected);
			if (nSelected >= 0 && nSelected <= syslogSynataxs.size()) {
				SyntaxDialog dlg = new SyntaxDialog(getParentDialog(), theSyntax);
				dlg.show();
				String newSyntax = dlg.getSyntax();
				if (newSyntax != null) {
					syslogSynataxs.set(nSelected, newSyntax);
					syntaxListModel.refreshEntries();
					listSyntaxs.setSelectedIndex(nSelected);
				}
			}
			return;
		}
	}

	/**
	 * Asks for confirmation with the entry's text in the message and does nothing unless the
	 * answer is Yes.
	 */
	void deleteSyntaxActionPerformed(ActionEvent event) {
		Object object = event.getSource();
		Vector syslogSynataxs = null;
		SyntaxListModel syntaxListModel = null;
		JList listSyntaxs = null;
		JButton deleteBtn = null;
		if (object == btnDel) {
			syslogSynataxs = m_syslogCheckSyntaxs;
			syntaxListModel = checkSyntaxListModel;
			listSyntaxs = listSyslogCheckSyntaxs;
			deleteBtn = btnDel;
			int nSelected = listSyntaxs.getSelectedIndex();
			String theSyntax = (String)syslogSynataxs.elementAt(nSelected);
			int reply = JOptionPane.showConfirmDialog(this,
					Util.formatMessage(
							CallHomeStr.deleteSyntax_confirmation_text,
							theSyntax, "\t"), getTitle(),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (reply != JOptionPane.YES_OPTION) {
				return;
			}
			if (nSelected >= 0 && nSelected < syslogSynataxs.size()) {
				// The Vector is changed before deleteEntry fires, so listeners already see the
				// smaller size.
				syslogSynataxs.removeElementAt(nSelected);
				syntaxListModel.deleteEntry(nSelected);
				// The selection moves to the row that slid into the gap, or to the new last row
				// when the last one was removed. For example, deleting index 2 of 3 selects index
				// 1, and deleting the only entry selects -1, which clears the selection.
				if (nSelected < syslogSynataxs.size()) {
					listSyntaxs.setSelectedIndex(nSelected);
				} else {
					listSyntaxs.setSelectedIndex(syslogSynataxs.size() - 1);
				}
				// When the list becomes empty, Delete is disabled at once.
				if (syslogSynataxs.size() <= 0) {
					deleteBtn.setEnabled(false);
				}
			}
			return;
		}
	}

	/**
	 * Takes an EventObject so that both button clicks and DirectionKeyEvents can call it. It moves
	 * only when the selection is below the top; for example, index 2 swaps with 1 and the
	 * selection follows to 1.
	 */
	void upSyntaxActionPerformed(EventObject event) {
		Object object = event.getSource();
		Vector syslogSynataxs = null;
		SyntaxListModel syntaxListModel = null;
		JList listSyntaxs = null;
		if (object == btnUp) {
			syslogSynataxs = m_syslogCheckSyntaxs;
			syntaxListModel = checkSyntaxListModel;
			listSyntaxs = listSyslogCheckSyntaxs;
			int nSelected = listSyntaxs.getSelectedIndex();
			if( nSelected > 0 && syslogSynataxs.size() > 1 ){
				swapEntries( syslogSynataxs, nSelected, nSelected - 1 );
				syntaxListModel.refreshEntries();
				listSyntaxs.setSelectedIndex(nSelected - 1);
			}
			return;
		}
	}

	/**
	 * Needs a row below the selection: with 4 entries, index 3 does nothing, while index 1 swaps
	 * with 2 and the selection moves to 2.
	 */
	void downSyntaxActionPerformed(EventObject event) {
		Object object = event.getSource();
		Vector syslogSynataxs = null;
		SyntaxListModel syntaxListModel = null;
		JList listSyntaxs = null;
		if (object == btnDn) {
			syslogSynataxs = m_syslogCheckSyntaxs;
			syntaxListModel = checkSyntaxListModel;
			listSyntaxs = listSyslogCheckSyntaxs;
			int nSelected = listSyntaxs.getSelectedIndex();
			if( nSelected >= 0 && syslogSynataxs.size() > 1 && nSelected < (syslogSynataxs.size()-1) ){
				swapEntries( syslogSynataxs, nSelected, nSelected + 1 );
				syntaxListModel.refreshEntries();
				listSyntaxs.setSelectedIndex(nSelected + 1);
			}
			return;
		}
	}

	/**
	 * Exchanges two elements in place, leaving the size unchanged; the caller fires the model
	 * event afterwards.
	 */
	private void swapEntries( Vector list, int index1, int index2 ){
		Object obj1 = list.elementAt(index1);
		Object obj2 = list.elementAt(index2);
		list.setElementAt(obj2, index1);
		list.setElementAt(obj1, index2);
	}

	/**
	 * Holds a reference to the panel's Vector and only reports its contents. The panel calls the
	 * fire methods after changing the Vector, because JList reads elements back while it handles
	 * each event.
	 */
	class SyntaxListModel extends AbstractListModel {
		Vector m_SyntaxList = null;

		public SyntaxListModel(Vector SyntaxList) {
			m_SyntaxList = SyntaxList;
		}

		/* (non-Javadoc)
		 * @see javax.swing.ListModel#getElementAt(int)
		 */
		public Object getElementAt(int index) {
			// An index out of range gives an empty string instead of an exception.
			if (isValidIndex(index)) {
				return m_SyntaxList.elementAt(index);
			}
			return "";
		}

		/* (non-Javadoc)
		 * @see javax.swing.ListModel#getSize()
		 */
		public int getSize() {
			return m_SyntaxList.size();
		}

		/**
		 * Points the model at a new Vector and reports every row as changed; for an empty Vector
		 * the range is 0 to -1.
		 */
		public void refreshData(Vector newData) {
			m_SyntaxList = newData;
			fireContentsChanged(this, 0, m_SyntaxList.size() - 1);
		}

		/**
		 * Sends only the notification; the element must already have been removed from the Vector.
		 */
		public void deleteEntry(int index) {
			fireIntervalRemoved(this, index, index);
		}

		/**
		 * Sends only the notification; the element must already have been appended to the Vector.
		 */
		public void addEntry(int index) {
			fireIntervalAdded(this, index, index);
		}

		// Notifies listeners that the whole list may have changed.
		public void refreshEntries() {
			fireContentsChanged(this, 0, m_SyntaxList.size() - 1);
		}

		boolean isValidIndex(int index) {
			if (index >= 0 && index < m_SyntaxList.size()) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Keeps the default look of each cell and adds padding of 2 pixels on the left and 1 pixel on
	 * the other sides.
	 */
	class SyslogSyntaxListCellRenderer extends DefaultListCellRenderer {
		/* (non-Javadoc)
		 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			Component c = super.getListCellRendererComponent(list, value,
					index, isSelected, cellHasFocus);
			if (c instanceof JComponent) {
				JComponent j = (JComponent) c;
				j.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			}
			return c;
		}
	}

	/**
	 * A modal editor for one syntax string. m_strSyntax holds the starting text while the dialog
	 * is open, and afterwards the result: the field text after an accepted OK, or null after
	 * Cancel or a window close.
	 */
	class SyntaxDialog extends FSJDialog {
		JLabel lblSyntaxTag = new JLabel();
		JTextField txtFldSyntax = new JTextField();
		JButton btnOk = new JButton();
		JButton btnCancel = new JButton();
		String m_strSyntax = null;
		Dialog m_parentDlg = null;

		public SyntaxDialog(Dialog parentDlg, String strSyntax) {
			super(parentDlg);
			m_parentDlg = parentDlg;
			m_strSyntax = strSyntax;
			setResizable(true);
			setModal(true);
			setTitle(CallHomeStr.SyntaxDialog_title);
			getContentPane().setLayout(new GridBagLayout());
			// The dialog stays hidden until the caller shows it.
			setVisible(false);

			Util.setLabelFont(lblSyntaxTag);
			lblSyntaxTag.setText(CallHomeStr.lblSyntaxTag_text);
			getContentPane().add(lblSyntaxTag, 
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, 
							new Insets(20, 20, 0, 10), 0, 7));

			txtFldSyntax
					.setBorder(CallHomeSyslogCheckPanel.this.bevelBorderLowered);
			txtFldSyntax.setText(m_strSyntax);
			// The field spans columns 1 and 2 with horizontal fill and an extra internal width of
			// 100 pixels, so it stretches across both button columns.
			getContentPane().add(txtFldSyntax,
					new GridBagConstraints(1, 0, 2, 2, 1.0, 0.0,
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, 
							new Insets(10, 0, 0, 20), 100, 4));

			btnOk.setSelected(true);
			btnOk.setBorder(CallHomeSyslogCheckPanel.this.bevelBorderRaised);
			btnOk.setText(CommonStr.btnOk_text);
			btnOk.setMnemonic((int) CallHomeStr.CallHomeSyslogCheckPanel_Mnemonic_btnOk.charAt(0));
			Util.setButtonFont(btnOk);
			getContentPane().add(btnOk, 
					new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
							GridBagConstraints.EAST, GridBagConstraints.NONE, 
							new Insets(20, 0, 10, 4), 20, 6));

			btnCancel
					.setBorder(CallHomeSyslogCheckPanel.this.bevelBorderRaised);
			btnCancel.setText(CommonStr.btnCancel_text);
			btnCancel.setMnemonic((int) CallHomeStr.CallHomeSyslogCheckPanel_Mnemonic_btnCancel.charAt(0));
			Util.setButtonFont(btnCancel);
			getContentPane().add(btnCancel,
					new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, 
							new Insets(20, 0, 10, 10), 20, 6));

			Util.setButtonFont(btnOk);
			Util.setButtonFont(btnCancel);
			pack();

			DlgWindow aDlgWindow = new DlgWindow();
			addWindowListener(aDlgWindow);
			DlgAction lDlgAction = new DlgAction();
			btnOk.addActionListener(lDlgAction);
			btnCancel.addActionListener(lDlgAction);
			// Pressing Enter in the dialog triggers OK.
			getRootPane().setDefaultButton(btnOk);
		}

		/**
		 * Showing through setVisible centers the dialog on getParent, while show centers it on the
		 * stored m_parentDlg.
		 */
		public void setVisible(boolean b) {
			if (b) {
				Util.centerWindow(getParent(), this);
			}
			super.setVisible(b);
		}

		// Grows the dialog by its insets and shifts the components once.
		public void addNotify() {
			// The size is read before super.addNotify creates the native peer, because the insets
			// are known only after that.
			Dimension d = getSize();
			super.addNotify();
			// Without the flag, each later addNotify, such as showing again after dispose, would
			// add the insets a second time.
			if (fComponentsAdjusted) {
				return;
			}

			Insets insets = getInsets();
			setSize(insets.left + insets.right + d.width, insets.top
					+ insets.bottom + d.height);

			Component[] components = getContentPane().getComponents();
			for (int i = 0; i < components.length; i++) {
				Point p = components[i].getLocation();
				p.translate(insets.left, insets.top);
				components[i].setLocation(p);
			}

			fComponentsAdjusted = true;
		}

		// Used for addNotify check.
		boolean fComponentsAdjusted = false;

		// **********************************************************
		//	 Window Event handlers
		// **********************************************************
		class DlgWindow extends WindowAdapter {
			/**
			 * Closing the window counts as Cancel, so the result is cleared.
			 */
			public void windowClosing(WindowEvent event) {
				Object object = event.getSource();
				if (object == SyntaxDialog.this) {
					m_strSyntax = null;
					endDialog();
				}
			}
		}

		/**
		 * Hiding the modal dialog releases the caller blocked in show, and dispose frees the
		 * native window. Any exception is swallowed, so closing always returns.
		 */
		void endDialog() {
			try {
				this.setVisible(false); // hide the Dialog
				this.dispose(); // free the System resources
			} catch (Exception e) {
			}
		}

		// **********************************************************
		//	 Component Event handlers
		// **********************************************************
		class DlgAction implements ActionListener {
			public void actionPerformed(ActionEvent event) {
				Object object = event.getSource();
				if (object == btnCancel) {
					btnCancel_actionPerformed(event);
				} else if (object == btnOk) {
					btnOk_actionPerformed(event);
				}
			}
		}

		void btnCancel_actionPerformed(ActionEvent event) {
			m_strSyntax = null;
			endDialog();
		}

		/**
		 * Accepts any non-empty text, including spaces only, because hasEntry counts characters.
		 * Otherwise it shows the required-entry message and the dialog stays open with the field
		 * focused.
		 */
		void btnOk_actionPerformed(ActionEvent event) {
			if (CallHomeSyslogCheckPanel.this.hasEntry(txtFldSyntax)) {
				m_strSyntax = txtFldSyntax.getText();
				endDialog();
			} else {
				CallHomeSyslogCheckPanel.this.promptForEntry(txtFldSyntax, null, 
						CallHomeStr.lblSyntaxTag_text);
			}
		}

		public String getSyntax() {
			return m_strSyntax;
		}

		/**
		 * Centering happens before super.show because, for a modal dialog, that call does not
		 * return until the dialog is hidden.
		 */
		public void show() {
			//Drawing the dialog in the center of the parent no matter The
			//process is "inside wizard" or "standalone".
			//Parent ==> parent is a Dialog (instead of a Frame).
			Util
					.centerWindow(m_parentDlg,
							this);
			super.show();
		}
	}

	/**
	 * On either arrow button the default key performs that button's move. Down on the Up button
	 * moves focus to Down, and Up on the Down button moves it back, so the keyboard can step
	 * between the two.
	 */
	public void DirectionKeyPressed(DirectionKeyEvent e) {
		Object o = e.getSource();
		if (o == btnUp) {
			if (e.isDefaultKey()) {
				upSyntaxActionPerformed(e);
			} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				if (o == btnUp) {
					btnDn.requestFocus();
				}
			}
		} else if (o == btnDn) {
			if (e.isDefaultKey()) {
				downSyntaxActionPerformed(e);
			} else if (e.getKeyCode() == KeyEvent.VK_UP) {
				if (o == btnDn) {
					btnUp.requestFocus();
				}
			}
		}
	}

	private JLabel createLabel(String strText) {

		JLabel lblDesc = new JLabel();
		lblDesc.setText(strText);
		Util.setLabelFont(lblDesc);

		return lblDesc;
	}

	/**
	 * Returns true only when a JTextField, JPasswordField or FSJSpinner holds at least one
	 * character. Any other type, or a NullPointerException while reading the text, gives false.
	 */
	boolean hasEntry(Object txtFld) {
		try {
			if (txtFld instanceof JTextField) {
				JTextField tf = (JTextField) txtFld;
				if (tf.getText().length() > 0) {
					return true;
				} else {
					return false;
				}
			} else if (txtFld instanceof JPasswordField) {
				JPasswordField pf = (JPasswordField) txtFld;
				if (pf.getPassword().length > 0) {
					return true;
				} else {
					return false;
				}
			} else if (txtFld instanceof FSJSpinner) {
				FSJSpinner fs = (FSJSpinner) txtFld;
				if (fs.getText().length() > 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (NullPointerException ex) {
			// ignore
		}
		return false;
	}

	/**
	 * With a non-null entryLabel it formats the required-entry text around that label; otherwise
	 * it shows message as given. A text field then gets its contents selected, so typing replaces
	 * them, and the component takes focus.
	 */
	void promptForEntry(JComponent invalidObj, String message, String entryLabel) {
		JOptionPane.showMessageDialog(this, entryLabel != null ? Util
				.formatMessage(
						CallHomeStr.CallHomeConfDialog_RequireEntry_text,
						entryLabel, "\t") : message, getTitle(),
				JOptionPane.ERROR_MESSAGE);
		if (invalidObj instanceof JTextField) {
			((JTextField) invalidObj).selectAll();
		}
		invalidObj.requestFocus();
	}

	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.console.help.SupportContextHelp#contextHelpURL()
	 */
	public String contextHelpURL() {
		return Global.contextSensitiveHelpDirectory + "/"
				+ Global.vtlHelpFile + "#1575753";
	}
}
