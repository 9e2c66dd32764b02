/*
 * Builds the barcode filter form for the tape view and moves search criteria between that form and
 * the node guiptl. A checkbox-titled group holds four mutually exclusive modes (exact value,
 * prefix, contains, range), and hmComps maps each mode's radio button to its editor, so enabling,
 * clearing and validating all walk that one map. loadSearchCriteria fills the form from a saved
 * criteria object, getSearchCriteria writes the form back into the node's own criteria object, and
 * performSearch validates before it stores those criteria and refreshes the view. The checkbox and
 * radio listeners, loading and clearing all end in enableComps, so the editors always match the
 * checkbox and the chosen mode.
 */
package com.rennonix.ipsan.console.view.ptape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.view.SearchCriteria;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class PTapeSearchCriteriaPanel extends JPanel
{
	/**
	 * Gap in pixels, used as the bottom inset between rows and as the right inset of each editor.
	 */
	public static final int MARGIN = 2;

	private JCheckBox cbBarcode;

	private JRadioButton rbSingle;
	private JRadioButton rbPrefix;
	private JRadioButton rbContains;
	private JRadioButton rbRange;

	private JTextField tfSingle;
	private JTextField tfPrefix;
	private JTextField tfContains;
	private BarcodeRangeComp brcRange;

	private FSCheckBoxPanel cbpBarcode;

	/**
	 * Maps each mode's radio button to the editor it controls. Its key set drives enableComps,
	 * clearAllCriteria and isValidInput, so a new mode must be added here to take part in them.
	 * HashMap gives no iteration order.
	 */
	private HashMap<JRadioButton, JComponent> hmComps;
	/**
	 * Holds the live criteria object, and its view is the one that performSearch refreshes.
	 */
	private GuiVirtualDev guiptl;

	public PTapeSearchCriteriaPanel(GuiVirtualDev guiptl)
	{
		this.guiptl = guiptl;
		hmComps = new HashMap<JRadioButton, JComponent>();
		// initPanel must run before initAction, because the listeners attach to buttons that
		// initPanel creates.
		initPanel();
		initAction();
	}

	private void initPanel()
	{
		// Grid row inside the barcode group. Each mode takes one row, and row++ on the editor's
		// constraints moves to the next row.
		int row = 0;

		this.setLayout(new GridBagLayout());

		cbBarcode = new JCheckBox(PTapeStr.Search_Barcode_text);
		cbpBarcode = new FSCheckBoxPanel(cbBarcode);
		cbpBarcode.setCBLeftInset(5);
		cbpBarcode.setTitleColor(Color.blue);
		cbpBarcode.setBorderColor(Color.gray);

		JPanel pnlBarcode = cbpBarcode.getContentPane();
		pnlBarcode.setLayout(new GridBagLayout());

		rbSingle = new JRadioButton(PTapeStr.Search_Individual_text);
		// Exact-value mode starts selected, so the group opens with a mode already chosen.
		rbSingle.setSelected(true);
		tfSingle = new JTextField(8);
		hmComps.put(rbSingle, tfSingle);
		pnlBarcode.add(rbSingle, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 0, MARGIN, 0), 0, 0));
		// ipadx 40 and ipady 3 make the field wider and taller than its 8-column preferred size.
		pnlBarcode.add(tfSingle, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
				new Insets(0, 0, MARGIN, MARGIN), 40, 3));

		rbPrefix = new JRadioButton(PTapeStr.Search_Prefix_text);
		tfPrefix = new JTextField(8);
		hmComps.put(rbPrefix, tfPrefix);
		pnlBarcode.add(rbPrefix, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 0, MARGIN, 0), 0, 0));
		pnlBarcode.add(tfPrefix, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
				new Insets(0, 0, MARGIN, MARGIN), 40, 3));

		rbContains = new JRadioButton(PTapeStr.Search_Contains_text);
		tfContains = new JTextField(8);
		hmComps.put(rbContains, tfContains);
		pnlBarcode.add(rbContains, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, MARGIN, 0), 0, 0));
		pnlBarcode.add(tfContains, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, MARGIN, MARGIN), 40, 3));

		rbRange = new JRadioButton(PTapeStr.Search_Range_text);
		brcRange = new BarcodeRangeComp(PTapeStr.Search_From_text, PTapeStr.Search_To_text);
		hmComps.put(rbRange, brcRange);
		// Only this last row has weighty 1.0, so it takes all spare height and the earlier rows
		// stay packed at the top. NORTHWEST keeps the radio beside the first line of the two-row
		// range editor.
		pnlBarcode.add(rbRange, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, MARGIN, 0), 0, 0));
		pnlBarcode.add(brcRange, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, MARGIN, MARGIN), 0, 0));

		// The group keeps at most one mode selected, which lets getSearchCriteria and isValidInput
		// act on a single mode.
		ButtonGroup grp = new ButtonGroup();
		grp.add(rbSingle);
		grp.add(rbPrefix);
		grp.add(rbContains);
		grp.add(rbRange);

		this.add(cbpBarcode, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 5, 5), 0, 0));

		// Sets the starting enabled states: the checkbox starts unchecked, so every radio and
		// editor starts disabled.
		enableComps();
	}

	private void initAction()
	{
		cbBarcode.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
				{ PTapeSearchCriteriaPanel.this.enableComps(); }
		});

		rbSingle.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
				{ PTapeSearchCriteriaPanel.this.enableComps(); }
		});
		rbPrefix.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
				{ PTapeSearchCriteriaPanel.this.enableComps(); }
		});
		rbContains.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
				{ PTapeSearchCriteriaPanel.this.enableComps(); }
		});
		rbRange.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
				{ PTapeSearchCriteriaPanel.this.enableComps(); }
		});
	}

	private void enableComps()
	{
		// The radios follow the checkbox, and an editor is enabled only when the checkbox is on
		// and its own radio is selected. For example, with the checkbox on and Prefix chosen, all
		// four radios are enabled but only tfPrefix is editable.
		boolean enabled = cbBarcode.isSelected();

		for (JRadioButton rb : hmComps.keySet())
		{
			rb.setEnabled(enabled);
			hmComps.get(rb).setEnabled(enabled && rb.isSelected());
		}
	}

	/**
	 * Returns false and leaves the node untouched when validation fails; isValidInput has already
	 * shown the error dialog by then.
	 */
	public boolean performSearch()
	{
		if (!isValidInput())
			return false;

		guiptl.setPTapeSearchCriteria(getSearchCriteria());
		guiptl.refreshViewPanel();
		return true;
	}

	public void loadSearchCriteria(SearchCriteria ptsc)
	{
		// A null criteria object leaves the form as it is.
		if (ptsc == null) return;
		
		// The caller must pass a PTapeSearchCriteria, or this cast throws ClassCastException.
		PTapeSearchCriteria sc = (PTapeSearchCriteria)ptsc;
		String single = sc.getBarcodeSingle();
		String prefix = sc.getBarcodePrefix();
		String contains = sc.getBarcodeContains();
		String[] range = sc.getBarcodeRange();

		// The checkbox is checked when any mode has a value. The chain below gives precedence to
		// single, then prefix, contains and range, so only the first non-null value is shown.
		cbBarcode.setSelected(single != null || prefix != null || contains != null || range != null);

		if (single != null)
		{
			rbSingle.setSelected(true);
			rbPrefix.setSelected(false);
			rbContains.setSelected(false);
			rbRange.setSelected(false);

			tfSingle.setText(single);
		}
		else if (prefix != null)
		{
			rbSingle.setSelected(false);
			rbPrefix.setSelected(true);
			rbContains.setSelected(false);
			rbRange.setSelected(false);

			tfPrefix.setText(prefix);
		}
		else if (contains != null)
		{
			rbSingle.setSelected(false);
			rbPrefix.setSelected(false);
			rbContains.setSelected(true);
			rbRange.setSelected(false);

			tfContains.setText(contains);
		}
		else if (range != null)
		{
			rbSingle.setSelected(false);
			rbPrefix.setSelected(false);
			rbContains.setSelected(false);
			rbRange.setSelected(true);

			brcRange.setRange(range);
		}

		// Reapplies the enabled states, because the programmatic setSelected calls above do not
		// fire the action listeners.
		enableComps();
	}

	public SearchCriteria getSearchCriteria()
	{
		// Reuses the node's own criteria object instead of making a new one, so clearAll resets
		// what the node holds. With the checkbox off, the cleared object is returned.
		PTapeSearchCriteria sc = (PTapeSearchCriteria)guiptl.getPTapeSearchCriteria();
		sc.clearAll();

		if (!cbBarcode.isSelected()) return sc;

		// Values are upper-cased before they are stored. A range left on both presets is stored as
		// 0 to ZZZZZZZZ.
		if (rbSingle.isSelected())
			sc.setBarcodeSingle(tfSingle.getText().toUpperCase());
		if (rbPrefix.isSelected())
			sc.setBarcodePrefix(tfPrefix.getText().toUpperCase());
		if (rbContains.isSelected())
			sc.setBarcodeContains(tfContains.getText().toUpperCase());
		if (rbRange.isSelected())
			sc.setBarcodeRange(brcRange.getFrom().toUpperCase(), brcRange.getTo().toUpperCase());

		return sc;
	}
	
	public void clearAllCriteria()
	{
		// Empties and disables each editor, then selects exact-value mode and reapplies the
		// enabled states. The barcode checkbox is left unchanged.
		for (JRadioButton rb : hmComps.keySet())
		{
			rb.setSelected(false);

			JComponent comp = hmComps.get(rb);
			if (comp instanceof JTextField)
				((JTextField)comp).setText("");
			else if (comp instanceof BarcodeRangeComp)
				((BarcodeRangeComp)comp).clear();

			comp.setEnabled(false);
		}

		rbSingle.setSelected(true);
		enableComps();
	}

	public boolean isValidInput()
	{
		String errMsg = "";

		// Checks only a mode that is both selected and enabled, so nothing is reported while the
		// checkbox is off. The loop stops at the first error.
		for (JRadioButton rb : hmComps.keySet())
		{
			if (!errMsg.equals("")) break;

			if (rb.isSelected() && rb.isEnabled())
			{
				JComponent comp = hmComps.get(rb);

				if (comp instanceof JTextField)
				{
					// An empty field produces the radio's label, a colon, then the enter-a-value
					// text.
					if (((JTextField)comp).getText().length() == 0)
						errMsg = rb.getText() + ": " + PTapeStr.Search_EnterValue_text;
				}
				else if (comp instanceof BarcodeRangeComp)
				{
					String msg = ((BarcodeRangeComp)comp).isValidInput();
					// The range editor returns an empty string when its input is valid and
					// otherwise returns its own message, which gets the radio label prefixed.
					if (!msg.equals("")) errMsg = rb.getText() + ": " + msg;
				}
			}
		}

		if (!errMsg.equals(""))
		{
			// Shows the error modally over the top-most active window, then returns false.
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errMsg, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else
			return true;
	}

	/**
	 * Range editor. For each end, a combo chooses either a preset bound (index PRESET) or a typed
	 * value (index SPECIFY), and that end's text field is editable only under SPECIFY.
	 */
	class BarcodeRangeComp extends JPanel
	{
		public static final int PRESET = 0;
		public static final int SPECIFY = 1;
		/**
		 * Bounds used for preset ends. They are compared as strings, so the ordering is
		 * lexicographic.
		 */
		public static final String MIN_BARCODE = "0";
		public static final String MAX_BARCODE = "ZZZZZZZZ";

		private JComboBox cboFrom;
		private JComboBox cboTo;
		private JTextField tfFrom;
		private JTextField tfTo;

		public BarcodeRangeComp(String from, String to)
		{
			JLabel lblFrom = new JLabel(from);
			JLabel lblTo = new JLabel(to);

			cboFrom = new JComboBox();
			cboTo = new JComboBox();

			tfFrom = new JTextField(8);
			tfTo = new JTextField(8);

			cboFrom.addItem(PTapeStr.Search_First_text);
			cboFrom.addItem(PTapeStr.Search_StartWith_text);
			cboTo.addItem(PTapeStr.Search_Last_text);
			cboTo.addItem(PTapeStr.Search_EndWith_text);

			cboFrom.setSelectedIndex(0);
			cboTo.setSelectedIndex(0);

			tfFrom.setOpaque(true);
			tfTo.setOpaque(true);

			// The fixed 36-pixel width gives both labels the same size, so the two combos line up.
			lblFrom.setPreferredSize(new Dimension(36, 8));
			lblTo.setPreferredSize(new Dimension(36, 8));
            lblFrom.setHorizontalAlignment(JLabel.RIGHT);
            lblTo.setHorizontalAlignment(JLabel.RIGHT);

			this.setLayout(new GridBagLayout());
			
			this.add(lblFrom, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
			this.add(cboFrom, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 15, 0));
			this.add(tfFrom, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 1, 0), 40, 3));
			this.add(lblTo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
			this.add(cboTo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 15, 0));
			this.add(tfTo, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 40, 3));

			cboFrom.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					int index = ((JComboBox)e.getSource()).getSelectedIndex();
					// Choosing index SPECIFY enables the matching text field, and the preset entry
					// disables it.
					BarcodeRangeComp.this.tfFrom.setEnabled(index == SPECIFY);
				}
			});

			cboTo.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					int index = ((JComboBox)e.getSource()).getSelectedIndex();
					BarcodeRangeComp.this.tfTo.setEnabled(index == SPECIFY);
				}
			});
		}

		public String isValidInput()
		{
			// A SPECIFY end with an empty field reports which end is missing before the order
			// check runs.
			if (cboFrom.getSelectedIndex() == SPECIFY && tfFrom.getText().equals(""))
				return PTapeStr.Search_EnterValue_text + "(" + PTapeStr.Search_From_text + ")";
			if (cboTo.getSelectedIndex() == SPECIFY && tfTo.getText().equals(""))
				return PTapeStr.Search_EnterValue_text + "(" + PTapeStr.Search_To_text + ")";

			String from = cboFrom.getSelectedIndex() == SPECIFY ? tfFrom.getText() : MIN_BARCODE;
			String to = cboTo.getSelectedIndex() == SPECIFY ? tfTo.getText() : MAX_BARCODE;

			from = from.toUpperCase();
			to = to.toUpperCase();

			// Both ends are upper-cased and compared with String.compareTo, so order goes by
			// character code. For example, from B100 to A999 fails because B follows A.
			if (from.compareTo(to) > 0)
				return PTapeStr.Search_BarcodeStartLessThanEnd_text;
			else
				return "";
		}

		public void setEnabled(boolean enabled)
		{
			// Overridden so that enableComps reaches the children. A text field stays disabled
			// unless its combo is on SPECIFY and the editor is enabled.
			super.setEnabled(enabled);

			cboFrom.setEnabled(enabled);
			cboTo.setEnabled(enabled);

			tfFrom.setEnabled(cboFrom.getSelectedIndex() == SPECIFY && enabled);
			tfTo.setEnabled(cboTo.getSelectedIndex() == SPECIFY && enabled);
		}

		/**
		 * A preset start yields MIN_BARCODE, so a concrete lower bound is stored either way.
		 */
		public String getFrom()
			{ return cboFrom.getSelectedIndex() == SPECIFY ? tfFrom.getText() : MIN_BARCODE; }

		public String getTo()
			{ return cboTo.getSelectedIndex() == SPECIFY ? tfTo.getText() : MAX_BARCODE; }

		public void clear()
		{
			// Resets both ends to their preset entries and empties the typed values.
			cboFrom.setSelectedIndex(0);
			cboTo.setSelectedIndex(0);
			tfFrom.setText("");
			tfTo.setText("");
		}

		/**
		 * Expects a two-element array of from and to. An end equal to its preset bound is shown as
		 * the preset entry with an empty field, and any other value as a typed value. For example,
		 * 0 and C200 gives a preset start and a To field holding C200.
		 */
		public void setRange(String[] range)
		{
			if (range[0].equals(MIN_BARCODE))
			{
				cboFrom.setSelectedIndex(0);
				tfFrom.setText("");
				tfFrom.setEnabled(false);
			}
			else
			{
				cboFrom.setSelectedIndex(1);
				tfFrom.setText(range[0]);
				tfFrom.setEnabled(true);
			}

			if (range[1].equals(MAX_BARCODE))
			{
				cboTo.setSelectedIndex(0);
				tfTo.setText("");
				tfTo.setEnabled(false);
			}
			else
			{
				cboTo.setSelectedIndex(1);
				tfTo.setText(range[1]);
				tfTo.setEnabled(true);
			}
		}
	}
}
