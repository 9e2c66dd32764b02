/*
 * Builds a Swing form for tape search criteria: barcode as a single value, a prefix or a range,
 * plus a virtual ID range and used and available size ranges. Each selector (check box or radio
 * button) is paired in a map with the input it governs, and enableComps walks those maps so an
 * input is enabled only when its selector is chosen. loadSearchCriteria fills the widgets from an
 * existing TapeSearchCriteria and getSearchCriteria reads them back into a new one.
 * getSearchCriteria parses integer fields without catching errors, so isValidInput must return
 * true before it is called.
 */
package com.rennonix.ipsan.console.view.vtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.ISearchCriteriaPanel;
import com.rennonix.ipsan.console.iface.ISearchNode;
import com.rennonix.ipsan.console.view.SearchCriteria;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class TapeRangeCriteriaPanel extends JPanel implements ISearchCriteriaPanel
{
	/**
	 * m_cbBarcode is kept out of m_hmCBComps because it governs the whole radio group rather than
	 * a single input, and enableBarcode handles it separately.
	 */
	private JCheckBox m_cbBarcode,m_cbUsedSize,m_cbAvailSize,m_cbIDRange;
	/**
	 * These three share one ButtonGroup, so at most one barcode mode is selected at a time.
	 */
	private JRadioButton m_rbBCSingle,m_rbBCPrefix,m_rbBCRange;
	private FSCheckBoxPanel m_cbpBarcode;
	private JPanel m_pnlSize,m_pnlID;
	private JTextField m_tfBCSingle,m_tfBCPrefix;
	private BarcodeRangeComp m_brcBCRange;
	private IntRangeComp m_ircUsedSize,m_ircAvailSize,m_ircIDRange;
	
	/**
	 * Maps each barcode radio button to its input, a JTextField or a BarcodeRangeComp;
	 * enableBarcode, isValidInput and clearAllCriteria all iterate it.
	 */
	private HashMap<JRadioButton, JComponent> m_hmRBComps = new HashMap<JRadioButton, JComponent>();
	/**
	 * Maps each range check box to its IntRangeComp. HashMap iteration order is unspecified, so
	 * when several ranges are invalid, isValidInput may report any one of them first.
	 */
	private HashMap<JCheckBox, JComponent> m_hmCBComps = new HashMap<JCheckBox, JComponent>();
	
	private ISearchNode  m_treeNode = null;
	private GuiSANBridge m_guisb = null;
	/**
	 * When false, hideCriterias hides the virtual ID box. Its check box stays in m_hmCBComps, so
	 * validation and output still treat it normally if it is selected.
	 */
	private boolean m_isSupport = false;
	
	/**
	 * The node is cast to GuiNode, so a node of any other type throws ClassCastException here.
	 */
	public TapeRangeCriteriaPanel(ISearchNode node)
	{
		this.m_treeNode = node;
		m_guisb = GuiUtil.getGuiSANBridge((GuiNode) m_treeNode);
		
		this.setLayout(new GridBagLayout());
		
		// The init methods must run before hideCriterias and the listener loops, because those
		// read m_pnlID and the maps that the init methods fill.
		this.initBarcodePanel();
		this.initVIDPanel();
		this.initSizePanel();
		hideCriterias();
		// Every radio button and check box re-runs enableComps when toggled. Each input starts
		// disabled, and the final enableComps call then enables only what matches the current
		// selections.
		for(final JRadioButton rb : m_hmRBComps.keySet())
		{
			rb.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					enableComps();
				}
			});
			
			m_hmRBComps.get(rb).setEnabled(false);
		}
		for(final JCheckBox cb : m_hmCBComps.keySet())
		{
			cb.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					enableComps();
				}
			});
			
			m_hmCBComps.get(cb).setEnabled(false);
		}
		
		// Here only m_rbBCSingle is selected, but m_cbBarcode is clear, so all three radio buttons
		// and their inputs end up disabled.
		this.enableComps();
	}
	
	private void hideCriterias(){
		if(!m_isSupport){
			m_pnlID.setVisible(false);
		}
	}

	/**
	 * The barcode options sit in an FSCheckBoxPanel titled by m_cbBarcode. Each option fills one
	 * grid row, with the radio button in column 0 and its input in column 1.
	 */
	private void initBarcodePanel()
	{
		int row = 0;
		
		m_cbBarcode = new JCheckBox(ViewStr.TapeSC_Barcode_text);
		m_cbBarcode.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				enableComps();
			}
		});
		
		m_cbpBarcode = new FSCheckBoxPanel(m_cbBarcode);
		m_cbpBarcode.setCBLeftInset(5);
		m_cbpBarcode.setTitleColor(Color.blue);
		m_cbpBarcode.setBorderColor(Color.gray);
		JPanel barcodePanel = m_cbpBarcode.getContentPane();
		barcodePanel.setLayout(new GridBagLayout());
		
		// *** <editor-fold defaultstate="collapsed" desc=" Single Barcode "> ***
			m_rbBCSingle = new JRadioButton(ViewStr.TapeSC_Individual_text);
			// Single is preselected so the group already has a choice when the barcode box is
			// first checked.
			m_rbBCSingle.setSelected(true);
			m_tfBCSingle = new JTextField(8);
			
			m_hmRBComps.put(m_rbBCSingle, m_tfBCSingle);
			
			barcodePanel.add(
				m_rbBCSingle,
				new GridBagConstraints(
					0, row,
					1, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(0, 0, 2, 0),
					0, 0
				)
			);
			
			// The post-increment keeps the input on the same row as its radio button, then
			// advances row for the next option.
			barcodePanel.add(
				m_tfBCSingle,
				new GridBagConstraints(
					1, row++,
					1, 1,
					1.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new Insets(0, 0, 2, 2),
					40, 5
				)
			);
		// </editor-fold>
		
		// *** <editor-fold defaultstate="collapsed" desc=" Barcode Prefix "> ***
			m_rbBCPrefix = new JRadioButton(ViewStr.TapeSC_Prefix_text);
			m_tfBCPrefix = new JTextField(8);
			
			m_hmRBComps.put(m_rbBCPrefix, m_tfBCPrefix);
			
			barcodePanel.add(
				m_rbBCPrefix,
				new GridBagConstraints(
					0, row,
					1, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(0, 0, 2, 0),
					0, 0
				)
			);
			
			barcodePanel.add(
				m_tfBCPrefix,
				new GridBagConstraints(
					1, row++,
					1, 1,
					1.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new Insets(0, 0, 2, 2),
					40, 5
				)
			);
		// </editor-fold>
		
		// *** <editor-fold defaultstate="collapsed" desc=" Barcode Range "> ***
			m_rbBCRange = new JRadioButton(ViewStr.TapeSC_Range_text);
			m_brcBCRange = new BarcodeRangeComp(
				ViewStr.TapeSC_From_text,
				ViewStr.TapeSC_To_text
			);
			
			m_hmRBComps.put(m_rbBCRange, m_brcBCRange);
			
			// The NORTHWEST anchor and a weighty of 1.0 keep this radio button at the top of a row
			// that the two-line range component makes taller.
			barcodePanel.add(
				m_rbBCRange,
				new GridBagConstraints(
					0, row,
					1, 1,
					1.0, 1.0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE,
					new Insets(0, 0, 2, 0),
					0, 0
				)
			);
			
			barcodePanel.add(
				m_brcBCRange,
				new GridBagConstraints(
					1, row++,
					1, 1,
					1.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new Insets(0, 0, 2, 2),
					0, 0
				)
			);
		// </editor-fold>
		
		ButtonGroup grp = new ButtonGroup();
		grp.add(m_rbBCSingle);
		grp.add(m_rbBCPrefix);
		grp.add(m_rbBCRange);
		
		// The three groups stack in column 0: barcode in row 0, virtual ID in row 1 and size in
		// row 2.
		this.add(
			m_cbpBarcode,
			new GridBagConstraints(
				0, 0,
				1, 1,
				1.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 5, 10),
				0, 0
			)
		);
	}
	/**
	 * The two-argument IntRangeComp constructor gives the combos First/Start-with and
	 * Last/End-with items.
	 */
	private void initVIDPanel()
	{
		int row = 0;
		
		m_pnlID = new JPanel(new GridBagLayout());
		m_pnlID.setBorder(
			new TitledBorder(
				BorderFactory.createEtchedBorder(),
				ViewStr.TapeSC_VID_text
			)
		);
		
		m_cbIDRange = new JCheckBox(ViewStr.TapeSC_Range_text);
		m_ircIDRange = new IntRangeComp(
			ViewStr.TapeSC_From_text,
			ViewStr.TapeSC_To_text
		);
		
		m_hmCBComps.put(m_cbIDRange, m_ircIDRange);
		
		m_pnlID.add(
			m_cbIDRange,
			new GridBagConstraints(
				0, row,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(0, 0, 2, 0),
				0, 0
			)
		);
		
		m_pnlID.add(
			m_ircIDRange,
			new GridBagConstraints(
				1, row++,
				1, 1,
				1.0, 0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(0, 0, 2, 2),
				0, 0
			)
		);
		
		this.add(
			m_pnlID,
			new GridBagConstraints(
				0, 1,
				1, 1,
				1.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 5, 10),
				0, 0
			)
		);
	}
	
	/**
	 * Used and available sizes each get a row with the six-argument IntRangeComp, so their combos
	 * read Min/Start-with and Max/End-with.
	 */
	private void initSizePanel()
	{
		int row = 0;
		
		m_pnlSize = new JPanel(new GridBagLayout());
		m_pnlSize.setBorder(
			new TitledBorder(
				BorderFactory.createEtchedBorder(),
				ViewStr.TapeSC_Size_text
			)
		);
		
		
		//Used Size
		m_cbUsedSize = new JCheckBox(ViewStr.TapeSC_Used_text);
		m_ircUsedSize = new IntRangeComp(
			ViewStr.TapeSC_From_text,
			ViewStr.TapeSC_To_text,
			ViewStr.TapeSC_Min_text,
			ViewStr.TapeSC_StartWith_text,
			ViewStr.TapeSC_Max_text,
			ViewStr.TapeSC_EndWith_text
		);
		
		m_hmCBComps.put(m_cbUsedSize, m_ircUsedSize);
		
		m_pnlSize.add(
			m_cbUsedSize,
			new GridBagConstraints(
				0, row,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(0, 0, 2, 0),
				0, 0
			)
		);
		
		m_pnlSize.add(
			m_ircUsedSize,
			new GridBagConstraints(
				1, row++,
				1, 1,
				1.0, 0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(0, 0, 2, 2),
				0, 0
			)
		);
		
		//Avail Size
		m_cbAvailSize = new JCheckBox(ViewStr.TapeSC_Available_text);
		m_ircAvailSize = new IntRangeComp(
			ViewStr.TapeSC_From_text,
			ViewStr.TapeSC_To_text,
			ViewStr.TapeSC_Min_text,
			ViewStr.TapeSC_StartWith_text,
			ViewStr.TapeSC_Max_text,
			ViewStr.TapeSC_EndWith_text
		);
		
		m_hmCBComps.put(m_cbAvailSize, m_ircAvailSize);
		
		m_pnlSize.add(
			m_cbAvailSize,
			new GridBagConstraints(
				0, row,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(0, 0, 2, 0),
				0, 0
			)
		);
		
		m_pnlSize.add(
			m_ircAvailSize,
			new GridBagConstraints(
				1, row++,
				1, 1,
				1.0, 0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(0, 0, 2, 2),
				0, 0
			)
		);
		
		// A weighty of 1.0 on this last row takes the leftover height, so with the NORTHWEST
		// anchor all three groups stay packed at the top.
		this.add(
				m_pnlSize,
				new GridBagConstraints(
					0, 2,
					1, 1,
					1.0, 1.0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(0, 10, 5, 10),
					0, 0
				)
			);
	}
	
	/**
	 * Only turns options on. An option whose getter returns null is left as it was, so earlier
	 * selections remain unless clearAllCriteria ran first.
	 */
	public void loadSearchCriteria(SearchCriteria sc)
	{
		// Any other SearchCriteria subtype throws ClassCastException.
		TapeSearchCriteria tsc = (TapeSearchCriteria)sc;
		
		// *** <editor-fold defaultstate="collapsed" desc=" Barcode Range "> ***
			String[] bcRange = tsc.getBarcodeRange();
			if (bcRange != null)
			{
				m_cbBarcode.setSelected(true);
				// Equal ends mean a single barcode. For example, {"A001","A001"} loads into the
				// single field, while {"0","ZZZZZZZZ"} selects range mode with both ends on their
				// presets. The array needs at least two elements.
				if (bcRange[0].equals(bcRange[1]))
				{
					m_rbBCSingle.setSelected(true);
					m_tfBCSingle.setText(bcRange[0]);
				}
				else
				{
					m_rbBCRange.setSelected(true);
					m_brcBCRange.setRange(bcRange);
				}
			}
		// </editor-fold>
		
		// *** <editor-fold defaultstate="collapsed" desc=" Barcode Prefix "> ***
			String bcPrefix = tsc.getBarcodePrefix();
			if (bcPrefix != null)
			{
				m_cbBarcode.setSelected(true);
				m_rbBCPrefix.setSelected(true);
				m_tfBCPrefix.setText(bcPrefix);
			}
		// </editor-fold>
		
		// *** <editor-fold defaultstate="collapsed" desc=" ID Range "> ***
			int[] idRange = tsc.getVidRange();
			if (idRange != null)
			{
				m_cbIDRange.setSelected(true);
				m_ircIDRange.setRange(idRange);
			}
		// </editor-fold>
		
		// *** <editor-fold defaultstate="collapsed" desc=" Used Range "> ***
			int[] usedRange = tsc.getUsedSizeRange();
			if (usedRange != null)
			{
				m_cbUsedSize.setSelected(true);
				m_ircUsedSize.setRange(usedRange);
			}
		// </editor-fold>
		
		// *** <editor-fold defaultstate="collapsed" desc=" Available Range "> ***
			int[] availRange = tsc.getAvailSizeRange();
			if (availRange != null)
			{
				m_cbAvailSize.setSelected(true);
				m_ircAvailSize.setRange(availRange);
			}
		// </editor-fold>
		
		this.enableComps();
	}
	/**
	 * A single barcode is stored as a range with equal ends, which loadSearchCriteria maps back to
	 * single mode. Preset integer bounds arrive as "0" and "2147483647", so parseInt succeeds for
	 * them.
	 */
	public SearchCriteria getSearchCriteria()
	{
		TapeSearchCriteria sc = new TapeSearchCriteria();
		
		// *** <editor-fold defaultstate="collapsed" desc=" Barcode Range "> ***
			if (m_cbBarcode.isSelected())
			{
				// The ButtonGroup lets only one of these three branches run.
				if (m_rbBCSingle.isSelected())
				{
					sc.setBarcodeRange(
						m_tfBCSingle.getText(),
						m_tfBCSingle.getText()
					);
				}
				if (m_rbBCPrefix.isSelected())
					sc.setBarcodePrefix(m_tfBCPrefix.getText());
				if (m_rbBCRange.isSelected())
				{
					sc.setBarcodeRange(
						m_brcBCRange.getFrom(),
						m_brcBCRange.getTo()
					);
				}
			}
		// </editor-fold>
		
		// *** <editor-fold defaultstate="collapsed" desc=" ID Range "> ***
			if (m_cbIDRange.isSelected())
			{
				// Text is parsed as typed, so " 5" throws NumberFormatException. validInput
				// applies the same parseInt to the same fields, so passing validation guarantees
				// these parses succeed.
				sc.setVidRange(
					Integer.parseInt(m_ircIDRange.getFrom()),
					Integer.parseInt(m_ircIDRange.getTo())
				);
			}
		// </editor-fold>

		// *** <editor-fold defaultstate="collapsed" desc=" Size - Used "> ***
			if (m_cbUsedSize.isSelected())
			{
				sc.setUsedSize(
					Integer.parseInt(m_ircUsedSize.getFrom()),
					Integer.parseInt(m_ircUsedSize.getTo())
				);
			}
		// </editor-fold>
		
		// *** <editor-fold defaultstate="collapsed" desc=" Size - Free "> ***
			if (m_cbAvailSize.isSelected())
			{
				sc.setAvailSize(
					Integer.parseInt(m_ircAvailSize.getFrom()),
					Integer.parseInt(m_ircAvailSize.getTo())
				);
			}
		// </editor-fold>
		
		return sc;
	}
	/**
	 * The instanceof checks pick the right reset for each input type. Values in m_hmCBComps are
	 * IntRangeComps, and values in m_hmRBComps are JTextFields or BarcodeRangeComps.
	 */
	public void clearAllCriteria()
	{
		m_cbBarcode.setSelected(false);
		for (JCheckBox cb : m_hmCBComps.keySet())
		{
			cb.setSelected(false);
			JComponent comp = m_hmCBComps.get(cb);
			
			if (comp instanceof JTextField)
				((JTextField)comp).setText("");
			else if (comp instanceof IntRangeComp)
				((IntRangeComp)comp).clear();
			
			// Each input is disabled directly here, and the enableComps call at the end re-derives
			// the final state from the cleared selections.
			comp.setEnabled(false);
		}
		for (JRadioButton rb : m_hmRBComps.keySet())
		{
			rb.setSelected(false);
			JComponent comp = m_hmRBComps.get(rb);
			
			if (comp instanceof JTextField)
				((JTextField)comp).setText("");
			else if (comp instanceof BarcodeRangeComp)
				((BarcodeRangeComp)comp).clear();
			
			comp.setEnabled(false);
		}
		// Single is reselected so the barcode group returns to its starting choice.
		m_rbBCSingle.setSelected(true);
		
		this.enableComps();
	}
	
	/**
	 * This is the one place where enabled state is derived from the selectors. Barcode inputs need
	 * both the outer box and their own radio button, so they go through enableBarcode.
	 */
	private void enableComps()
	{
		this.enableBarcode(m_cbBarcode.isSelected());
		
		for (JCheckBox cb : m_hmCBComps.keySet())
			m_hmCBComps.get(cb).setEnabled(cb.isSelected());
	}
	/**
	 * Relies on each radio button's grandparent being the FSCheckBoxPanel, with the content pane
	 * as its parent; a different nesting throws ClassCastException. The title comparison limits
	 * the loop to the barcode group's buttons.
	 */
	private void enableBarcode(boolean enabled)
	{
		for (JRadioButton rb : m_hmRBComps.keySet())
		{
			String title = ((FSCheckBoxPanel)rb.getParent().getParent()).getCheckBox().getText();
			if (!title.equals(ViewStr.TapeSC_Barcode_text))
				continue;
			
			rb.setEnabled(enabled);
			// For example, with barcode checked and Prefix chosen, all three radio buttons are
			// enabled but only the prefix field is.
			m_hmRBComps.get(rb).setEnabled(enabled && rb.isSelected());
		}
	} 
	
	/**
	 * Radio-button inputs are checked first, then check-box ranges. Each loop stops at the first
	 * message, which is shown in an error dialog, and false is returned.
	 */
	public boolean isValidInput()
	{
		String errMsg = "";
		
		// *** <editor-fold defaultstate="collapsed" desc=" TextFields & BarcodeRangeComps "> ***
			for (JRadioButton rb : m_hmRBComps.keySet())
			{
				if(!errMsg.equals(""))
					break;
				
				// Requiring isEnabled skips the selected Single button while the barcode box is
				// unchecked, so an empty field in an inactive group raises no error.
				if (rb.isSelected() && rb.isEnabled())
				{
					JComponent comp = m_hmRBComps.get(rb);
					String title = ((FSCheckBoxPanel)rb.getParent().getParent()).getCheckBox().getText(); 
					
					if (comp instanceof JTextField)
					{
						// Only an empty field is rejected; whitespace alone passes.
						if (((JTextField)comp).getText().length() == 0)
							errMsg = "[" + title + "] " + rb.getText() + ": " + ViewStr.TapeSC_EnterAValue_text;
					}
					else if (comp instanceof BarcodeRangeComp)
					{
						// BarcodeRangeComp returns an empty string when its input is valid.
						String msg = ((BarcodeRangeComp)comp).isValidInput();
						if (!msg.equals(""))
							errMsg = "[" + title + "] " + rb.getText() + ": " + msg;
					}
				}
			}
		// </editor-fold>
		
		// *** <editor-fold defaultstate="collapsed" desc=" IntRangeComps "> ***
			for (JCheckBox cb : m_hmCBComps.keySet())
			{
				if(!errMsg.equals(""))
					break;
				
				if (!cb.isSelected())
					continue;
				
				JComponent comp = m_hmCBComps.get(cb);
				
				// The IntRangeComp message already begins with the check box text, so no title is
				// added here.
				if (comp instanceof IntRangeComp)
					errMsg = ((IntRangeComp)comp).isValidInput(cb);
			}
		// </editor-fold>
		
		if (!errMsg.equals(""))
		{
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				errMsg, XmlNodeStr.IPStorConsole_title,
				JOptionPane.ERROR_MESSAGE
			);
			return false;
		}
		
		return true;
	}
		
	//Inner Classes
	
	class BarcodeRangeComp extends JPanel
	{
		/**
		 * These equal the combo indexes: item 0 is the preset and item 1 means a typed value.
		 */
		public static final int PRESET = 0;
		public static final int SPECIFY = 1;
		/**
		 * getFrom and getTo emit these for preset ends, and setRange maps them back to the preset
		 * choice.
		 */
		public static final String MIN_BARCODE = "0";
		public static final String MAX_BARCODE = "ZZZZZZZZ";
		
		private JLabel m_lblFrom, m_lblTo;
		private JComboBox m_cbFrom, m_cbTo;
		private JTextField m_tfFrom, m_tfTo;
		
		public BarcodeRangeComp(String from, String to)
		{
			
			m_lblFrom = new JLabel(from);
			m_lblTo = new JLabel(to);
			m_cbFrom = new JComboBox();
			m_cbTo = new JComboBox();
			m_tfFrom = new JTextField(8);
			m_tfTo = new JTextField(8);
			
			m_cbFrom.addItem(ViewStr.TapeSC_First_text);
			m_cbFrom.addItem(ViewStr.TapeSC_StartWith_text);
			m_cbTo.addItem(ViewStr.TapeSC_Last_text);
			m_cbTo.addItem(ViewStr.TapeSC_EndWith_text);
			m_cbFrom.setSelectedIndex(0);
			m_cbTo.setSelectedIndex(0);
			
			m_tfFrom.setOpaque(true);
			m_tfTo.setOpaque(true);
			
			m_lblFrom.setPreferredSize(new Dimension(36, 8));
			m_lblTo.setPreferredSize(new Dimension(36, 8));
			
			m_lblFrom.setHorizontalAlignment(SwingConstants.RIGHT);
			m_lblTo.setHorizontalAlignment(SwingConstants.RIGHT);
			
			this.setLayout(new GridBagLayout());
			this.add(
				m_lblFrom,
				new GridBagConstraints(
					0, 0,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new Insets(0, 0, 0, 3),
					0, 0
				)
			);
			
			this.add(
				m_cbFrom,
				new GridBagConstraints(
					1, 0,
					1, 1,
					1.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.HORIZONTAL,
					new Insets(0, 5, 0, 0),
					15, 0
				)
			);
			
			this.add(
				m_tfFrom,
				new GridBagConstraints(
					2, 0,
					1, 1,
					1.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.HORIZONTAL,
					new Insets(0, 5, 1, 0),
					40, 3
				)
			);
			
			this.add(
				m_lblTo,
				new GridBagConstraints(
					0, 1,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new Insets(0, 0, 0, 3),
					0, 0
				)
			);
			
			this.add(
				m_cbTo,
				new GridBagConstraints(
					1, 1,
					1, 1,
					1.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.HORIZONTAL,
					new Insets(0, 5, 0, 0),
					15, 0
				)
			);
			
			this.add(
				m_tfTo,
				new GridBagConstraints(
					2, 1,
					1, 1,
					1.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.HORIZONTAL,
					new Insets(1, 5, 0, 0),
					40, 3
				)
			);
			
			// Choosing item 1 enables the text field; choosing the preset disables it.
			m_cbFrom.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					int index = ((JComboBox)e.getSource()).getSelectedIndex();
					m_tfFrom.setEnabled(index == 1);
				}
			});
			
			m_cbTo.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					int index = ((JComboBox)e.getSource()).getSelectedIndex();
					m_tfTo.setEnabled(index == 1);
				}
			});
		}
		
		/**
		 * Ends are compared as upper-cased strings, character by character. "b10" to "A20" fails
		 * because "B10" sorts after "A20", and "9" to "10" also fails because '9' sorts after '1'.
		 */
		public String isValidInput()
		{
			if (m_cbFrom.getSelectedIndex() == SPECIFY)
			{
				if (m_tfFrom.getText().equals(""))
					return ViewStr.SearchCriteria_EnterValue_text +
						"(" + ViewStr.SearchCriteria_From_text + ")"; 
			}
			
			if (m_cbTo.getSelectedIndex() == SPECIFY)
			{
				if (m_tfTo.getText().equals(""))
					return ViewStr.SearchCriteria_EnterValue_text +
						"(" + ViewStr.SearchCriteria_To_text + ")"; 
			}
			
			// A preset end is replaced by its sentinel before comparing, so a preset From never
			// sorts after a typed To unless the typed text sorts below "0".
			String from = (m_cbFrom.getSelectedIndex() == BarcodeRangeComp.SPECIFY) ?
				m_tfFrom.getText() : MIN_BARCODE;
			String to = (m_cbTo.getSelectedIndex() == BarcodeRangeComp.SPECIFY) ?
				m_tfTo.getText() : MAX_BARCODE;
			
			from = from.toUpperCase();
			to = to.toUpperCase();
			
			if (from.compareTo(to) > 0)
				return ViewStr.SearchCriteria_BarcodeStartLessThanEnd_text;
			
			return "";
		}
		/**
		 * Overridden so that enabling or disabling the whole range cascades to its parts, while a
		 * text field stays enabled only when its combo is on SPECIFY.
		 */
		public void setEnabled(boolean enabled)
		{
			super.setEnabled(enabled);
			m_lblFrom.setEnabled(enabled);
			m_lblTo.setEnabled(enabled);
			m_cbFrom.setEnabled(enabled);
			m_cbTo.setEnabled(enabled);
			
			m_tfFrom.setEnabled(
				(m_cbFrom.getSelectedIndex() == SPECIFY) && enabled
			);
			m_tfTo.setEnabled(
				(m_cbTo.getSelectedIndex() == SPECIFY) && enabled
			);
		}
		
		/**
		 * Returns the text as typed. Only validation upper-cases it, so mixed case goes into the
		 * criteria unchanged.
		 */
		public String getFrom()
		{
			return
				(m_cbFrom.getSelectedIndex() == SPECIFY) ? m_tfFrom.getText() : MIN_BARCODE;
		}
		
		public String getTo()
		{
			return
				(m_cbTo.getSelectedIndex() == SPECIFY) ? m_tfTo.getText() : MAX_BARCODE;
		}
		
		/**
		 * Clears the typed text and returns both combos to their presets. Enabled state is left to
		 * the caller's later enableComps.
		 */
		public void clear()
		{
			m_cbFrom.setSelectedIndex(0);
			m_cbTo.setSelectedIndex(0);
			m_tfFrom.setText("");
			m_tfTo.setText("");
		}
		
		/**
		 * A typed end equal to a sentinel reloads as the preset choice. The text fields are
		 * enabled here even if the component is disabled; loadSearchCriteria's closing enableComps
		 * call corrects that.
		 */
		public void setRange(String[] range)
		{
			if (range[0].equals(MIN_BARCODE))
			{
				m_cbFrom.setSelectedIndex(PRESET);
				m_tfFrom.setText("");
				m_tfFrom.setEnabled(false);
			}
			else
			{
				m_cbFrom.setSelectedIndex(SPECIFY);
				m_tfFrom.setText(range[0]);
				m_tfFrom.setEnabled(true);
			}
			
			if (range[1].equals(MAX_BARCODE))
			{
				m_cbTo.setSelectedIndex(PRESET);
				m_tfTo.setText("");
				m_tfTo.setEnabled(false);
			}
			else
			{
				m_cbTo.setSelectedIndex(SPECIFY);
				m_tfTo.setText(range[1]);
				m_tfTo.setEnabled(true);
			}
		}
	}
	
	/**
	 * Same layout and combo protocol as BarcodeRangeComp, but its bounds are non-negative ints,
	 * and its preset ends are 0 and Integer.MAX_VALUE.
	 */
	class IntRangeComp extends JPanel
	{
		public static final int PRESET = 0;
		public static final int SPECIFY = 1;
		
		private JLabel m_lblFrom, m_lblTo;
		private JComboBox m_cbFrom, m_cbTo;
		private JTextField m_tfFrom, m_tfTo;
		
		public IntRangeComp(String from, String to)
		{
			this(
				from, to,
				ViewStr.TapeSC_First_text, ViewStr.TapeSC_StartWith_text,
				ViewStr.TapeSC_Last_text, ViewStr.TapeSC_EndWith_text
			);
		}
		/**
		 * preFrom and preTo become the From combo's items, and postFrom and postTo the To combo's
		 * items. In each, index 0 is the preset and index 1 means a typed value.
		 */
		public IntRangeComp(
			String fromLbl, String toLbl,
			String preFrom, String preTo,
			String postFrom, String postTo
		)
		{
			m_lblFrom = new JLabel(fromLbl);
			m_lblTo = new JLabel(toLbl);
			m_cbFrom = new JComboBox();
			m_cbTo = new JComboBox();
			m_tfFrom = new JTextField(8);
			m_tfTo = new JTextField(8);
			
			m_cbFrom.addItem(preFrom);
			m_cbFrom.addItem(preTo);
			m_cbTo.addItem(postFrom);
			m_cbTo.addItem(postTo);
			m_cbFrom.setSelectedIndex(0);
			m_cbTo.setSelectedIndex(0);
			
			m_tfFrom.setOpaque(true);
			m_tfTo.setOpaque(true);
			
			m_lblFrom.setPreferredSize(new Dimension(36, 8));
			m_lblTo.setPreferredSize(new Dimension(36, 8));
			
			m_lblFrom.setHorizontalAlignment(SwingConstants.RIGHT);
			m_lblTo.setHorizontalAlignment(SwingConstants.RIGHT);
			
			this.setLayout(new GridBagLayout());
			this.add(
				m_lblFrom,
				new GridBagConstraints(
					0, 0,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new Insets(0, 0, 0, 3),
					0, 0
				)
			);
			
			this.add(
				m_cbFrom,
				new GridBagConstraints(
					1, 0,
					1, 1,
					1.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.HORIZONTAL,
					new Insets(0, 5, 0, 0),
					15, 0
				)
			);
			
			this.add(
				m_tfFrom,
				new GridBagConstraints(
					2, 0,
					1, 1,
					1.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.HORIZONTAL,
					new Insets(0, 5, 1, 0),
					40, 3
				)
			);
			
			this.add(
				m_lblTo,
				new GridBagConstraints(
					0, 1,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new Insets(0, 0, 0, 3),
					0, 0
				)
			);
			
			this.add(
				m_cbTo,
				new GridBagConstraints(
					1, 1,
					1, 1,
					1.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.HORIZONTAL,
					new Insets(0, 5, 0, 0),
					15, 0
				)
			);
			
			this.add(
				m_tfTo,
				new GridBagConstraints(
					2, 1,
					1, 1,
					1.0, 0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.HORIZONTAL,
					new Insets(1, 5, 0, 0),
					40, 3
				)
			);
			
			m_cbFrom.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					int index = ((JComboBox)e.getSource()).getSelectedIndex();
					m_tfFrom.setEnabled(index == 1);
				}
			});
			
			m_cbTo.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					int index = ((JComboBox)e.getSource()).getSelectedIndex();
					m_tfTo.setEnabled(index == 1);
				}
			});
		}
		
		/**
		 * Both overloads prefix any message with the selector's label, for example "Used: From - "
		 * followed by the number prompt.
		 */
		public String isValidInput(JCheckBox cb)
		{
			return this.validInput(cb.getText());
		}
		public String isValidInput(JRadioButton rb)
		{
			return this.validInput(rb.getText());
		}
		
		/**
		 * The result is an empty string when the input is valid, otherwise the first problem
		 * found. An empty or non-numeric field fails parseInt and gets the valid-number message,
		 * and so does text beyond the int range, such as "3000000000". Negatives are rejected and
		 * zero passes, which is also the preset lower bound from getFrom.
		 */
		private String validInput(String compText)
		{
			// These defaults only matter when an end is preset, and then the order check below is
			// skipped.
			int valueFrom = 0;
			int valueTo = 0;
			
			//*** <editor-fold defaultstate="collapsed" desc=" Check the 'From' value "> ***
				if (m_cbFrom.getSelectedIndex() == SPECIFY)
				{
					try
					{
						valueFrom = Integer.parseInt(m_tfFrom.getText());
					}
					catch (NumberFormatException nfe)
					{
						return compText + ": " + m_lblFrom.getText() + " - " +
							ViewStr.SearchCriteria_EnterValidNumber_text;
					}
					
					if (valueFrom < 0)
					{
						return compText + ": " + m_lblFrom.getText() + " - " +
							ViewStr.TapeSC_EnterNumZeroOrGreater_text;
					}
				}
			// </editor-fold>
			
			//*** <editor-fold defaultstate="collapsed" desc=" Check the 'To' value "> ***
				if (m_cbTo.getSelectedIndex() == SPECIFY)
				{
					try
					{
						valueTo = Integer.parseInt(m_tfTo.getText());
					}
					catch (NumberFormatException nfe)
					{
						return compText + ": " + m_lblTo.getText() + " - " +
							ViewStr.SearchCriteria_EnterValidNumber_text;
					}
					
					if (valueTo < 0)
					{
						return compText + ": " + m_lblTo.getText() + " - " +
							ViewStr.TapeSC_EnterNumZeroOrGreater_text;
					}
				}
			// </editor-fold>
			
			//*** <editor-fold defaultstate="collapsed" desc=" Check the 'From' and 'To' values "> ***
				if (m_cbFrom.getSelectedIndex() == SPECIFY &&
					m_cbTo.getSelectedIndex() == SPECIFY)
				{
					// Order is checked only when both ends are typed. From 50 to 10 fails, while a
					// preset From with a typed To of 10 skips this check.
					if (valueTo < valueFrom)
					{
						return compText + ": " +
							ViewStr.SearchCriteria_StartMustBeLessThanEnd_text;
					}
				}
			// </editor-fold>
			
			return "";
		}
		/**
		 * Enabling the range enables the labels and combos, and each text field only when its
		 * combo is on SPECIFY.
		 */
		public void setEnabled(boolean enabled)
		{
			super.setEnabled(enabled);
			m_lblFrom.setEnabled(enabled);
			m_lblTo.setEnabled(enabled);
			m_cbFrom.setEnabled(enabled);
			m_cbTo.setEnabled(enabled);
			
			m_tfFrom.setEnabled(
				(m_cbFrom.getSelectedIndex() == SPECIFY) && enabled
			);
			m_tfTo.setEnabled(
				(m_cbTo.getSelectedIndex() == SPECIFY) && enabled
			);
		}
		
		/**
		 * A preset start is reported as "0" and a preset end as Integer.MAX_VALUE, so
		 * getSearchCriteria can always parse both ends. setRange relies on the same two values.
		 */
		public String getFrom()
		{
			return
				(m_cbFrom.getSelectedIndex() == SPECIFY) ? m_tfFrom.getText() : Integer.toString(0);
		}
		
		/**
		 * A preset To becomes "2147483647", the same value setRange maps back to the preset.
		 */
		public String getTo()
		{
			return
				(m_cbTo.getSelectedIndex() == SPECIFY) ? m_tfTo.getText() : Integer.toString(Integer.MAX_VALUE);
		}
		
		/**
		 * Same reset as BarcodeRangeComp.clear; clearAllCriteria and enableComps then set the
		 * enabled state.
		 */
		public void clear()
		{
			m_cbFrom.setSelectedIndex(0);
			m_cbTo.setSelectedIndex(0);
			m_tfFrom.setText("");
			m_tfTo.setText("");
		}
		
		/**
		 * Expects at least two elements. A bound equal to a preset value (0 or Integer.MAX_VALUE)
		 * reloads as the preset choice, so a user-typed 0 comes back as the first preset.
		 */
		public void setRange(int[] range)
		{
			if (range[0] == 0)
			{
				m_cbFrom.setSelectedIndex(PRESET);
				m_tfFrom.setText("");
				m_tfFrom.setEnabled(false);
			}
			else
			{
				m_cbFrom.setSelectedIndex(SPECIFY);
				m_tfFrom.setText(range[0] + "");
				m_tfFrom.setEnabled(true);
			}
			
			if (range[1] == Integer.MAX_VALUE)
			{
				m_cbTo.setSelectedIndex(PRESET);
				m_tfTo.setText("");
				m_tfTo.setEnabled(false);
			}
			else
			{
				m_cbTo.setSelectedIndex(SPECIFY);
				m_tfTo.setText(range[1] + "");
				m_tfTo.setEnabled(true);
			}
		}
	}
}
