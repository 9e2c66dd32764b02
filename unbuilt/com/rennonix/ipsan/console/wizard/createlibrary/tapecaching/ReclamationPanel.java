package com.rennonix.ipsan.console.wizard.createlibrary.tapecaching;

import com.rennonix.ipsan.console.wizard.createlibrary.CreateLibraryWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This panel is used to choose the Reclamation methods:
 * Immediate / When more space is needed / After the number of days
 * 
 */
public class ReclamationPanel extends TapeCachingPanel {

	/**
	 * Base spacing unit. Every inset in this panel is a multiple of it, so changing it scales the
	 * whole layout.
	 */
	public static final int MARGIN = 5;

	/**
	 * Bounds kept by the spinner's change listener. The default is shown whenever the stored
	 * retention is not positive.
	 */
	public final static int MIN_RETENTION_DAYS = 1;
	public final static int MAX_RETENTION_DAYS = 2000;
	public final static int DEF_RETENTION_DAYS = 14;

	private JRadioButton rbImmediate;
	private JRadioButton rbNoMoreSpace;
	private JRadioButton rbRetention;
	private JSpinner sRetention;

	/**
	 * This constructor builds the controls only. It neither loads values from tape caching data
	 * nor sets the enabled state.
	 */
	public ReclamationPanel(GuiSANBridge guisb) {
		super(guisb);
		initPanel();
		initAction();
	}

	/**
	 * Values are loaded before enableComps runs, because the spinner's enabled state depends on
	 * which radio button ends up selected.
	 */
	public ReclamationPanel(XVirtualDev xvtl, JDialog parent, TapeCachingData tcd) {
		super(xvtl, parent, tcd);
		initPanel();
		initAction();

		setTapeCachingFromDataSource();

		enableComps();
	}

	@Override
	public Insets getInsets() {
		// Adds 20 pixels on the left and right when the panel belongs to a data source; otherwise
		// the inherited insets apply.
		if (dataSource != null) {
			return new Insets(0, 20, 0, 20);
		}

		return super.getInsets();
	}

	/**
	 * Initiate the UI of this panel.
	 * 
	 */
	private void initPanel() {
		// The layout is GridBaglayout.
		this.setLayout(new GridBagLayout());

		// init txtA
		JTextArea taReclamation = new JTextArea();
		super.setTextAreaProperties(taReclamation, CreateLibraryWizardStr.txtReclamation);
		add(taReclamation, new GridBagConstraints(0, 0, // x, y
				1, 1, // width, height
				1.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, // anchor, fill
				new Insets(MARGIN, MARGIN * 2, 0, MARGIN * 2), // insets
				0, 0)); // ipadX, ipadY

		add(initPolicyPanel(), new GridBagConstraints(0, 1, // x, y
				1, 1, // width, height
				1.0, 1.0, // weightX, weightY
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, // anchor, fill
				new Insets(MARGIN * 2, MARGIN * 2, MARGIN, MARGIN * 2), // insets
				0, 0)); // ipadX, ipadY

	}

	/**
	 * Init the UI of the reclamationPolicy panel.
	 * 
	 * @return
	 */
	private JPanel initPolicyPanel() {
		int row = 0;

		JPanel pnlPolicy = new JPanel(new GridBagLayout());

		pnlPolicy.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
				CreateLibraryWizardStr.TapeCachingPolicy_ReclamationPolicy_text));

		rbImmediate = new JRadioButton(CreateLibraryWizardStr.TapeCachingPolicyRbtnImmediate);
		// Immediate is the default choice until stored data is applied.
		rbImmediate.setSelected(true);
		pnlPolicy.add(rbImmediate, new GridBagConstraints(0, row++, // x, y
				1, 1, // width, height
				0.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(MARGIN, MARGIN, 0, MARGIN), // insets
				0, 0) // ipadX, ipadY
				);

		rbNoMoreSpace = new JRadioButton();
		TapeCachingData.getReclamationDiskPercentage(guisb);
		rbNoMoreSpace.setText(CreateLibraryWizardStr.TapeCachingPolicyRbtnMoreSpaceNeeded);
		pnlPolicy.add(rbNoMoreSpace, new GridBagConstraints(0, row++, // x, y
				1, 1, // width, height
				0.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(MARGIN, MARGIN, 0, MARGIN), // insets
				0, 0) // ipadX, ipadY
				);

		rbRetention = new JRadioButton(CreateLibraryWizardStr.TapeCachingPolicyRbtnRetentionDays);
		// The row is not advanced here because the spinner panel shares this row in column 1; row
		// is advanced when that panel is added.
		pnlPolicy.add(rbRetention, new GridBagConstraints(0, row, // x, y
				1, 1, // width, height
				0.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(MARGIN, MARGIN, 0, MARGIN), // insets
				0, 0) // ipadX, ipadY
				);

		sRetention = new JSpinner();
		sRetention.setPreferredSize(new Dimension(50, 22));
		// The int is boxed to an Integer, which the (Integer) casts on the spinner value rely on.
		sRetention.setValue(DEF_RETENTION_DAYS);
		JLabel lblRetention = new JLabel(CreateLibraryWizardStr.TapeCachingPolicyLabelDays);

		JPanel pnlRetention = new JPanel(new GridBagLayout());
		pnlRetention.add(sRetention, new GridBagConstraints(0, 0, // x, y
				1, 1, // width, height
				0.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(0, MARGIN, 0, 0), // insets
				0, 0) // ipadX, ipadY
				);
		pnlRetention.add(lblRetention, new GridBagConstraints(1, 0, // x, y
				1, 1, // width, height
				0.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(0, 2, 0, 0), // insets
				0, 0) // ipadX, ipadY
				);

		pnlPolicy.add(pnlRetention, new GridBagConstraints(1, row++, // x, y
				1, 1, // width, height
				1.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(MARGIN, MARGIN, 0, MARGIN), // insets
				0, 0) // ipadX, ipadY
				);

		// The group keeps at most one of the three methods selected at a time.
		ButtonGroup grp = new ButtonGroup();
		grp.add(rbImmediate);
		grp.add(rbNoMoreSpace);
		grp.add(rbRetention);

		return pnlPolicy;
	}

	/**
	 * Init the actions of this panel.
	 */
	private void initAction() {

		this.rbImmediate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableComps();
			}
		});

		this.rbNoMoreSpace.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableComps();
			}
		});

		this.rbRetention.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableComps();
			}
		});

		this.sRetention.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				// Values outside 1..2000 are clamped, for example 0 becomes 1 and 2500 becomes
				// 2000. The clamping setValue fires this listener again, and the second pass
				// leaves the value alone because it is now in range.
				int value = (Integer) sRetention.getValue();

				if (value < MIN_RETENTION_DAYS) {
					sRetention.setValue(MIN_RETENTION_DAYS);
				}

				if (value > MAX_RETENTION_DAYS) {
					sRetention.setValue(MAX_RETENTION_DAYS);
				}
			}
		});
	}

	/**
	 * Stores the selections of this panel in the tape caching data.
	 */
	public void updateData() {
		tcd.setImmediate(rbImmediate.isSelected());
		tcd.setMoreSpaceNeeded(rbNoMoreSpace.isSelected());

		// -1 marks that retention was not chosen. setTapeCachingFromDataSource treats any value of
		// 0 or less the same way.
		if (rbRetention.isSelected()) {
			tcd.setRetentionDays((Integer) sRetention.getValue());
		} else {
			tcd.setRetentionDays(-1);
		}

	}

	/**
	 * Sets this panel according to the tape caching data.
	 */
	public void setTapeCachingFromDataSource() {
		// These buttons share a group, so a true value deselects the others and the last true call
		// wins. A false value does not clear a grouped button, so if no flag holds, the previous
		// selection stays.
		rbImmediate.setSelected(tcd.getImmediate());
		rbRetention.setSelected(tcd.getRetentionDays() > 0);
		rbNoMoreSpace.setSelected(tcd.getMoreSpaceNeeded());

		if (tcd.getRetentionDays() > 0) {
			// A non-positive stored retention resets the spinner to 14 days.
			sRetention.setValue(tcd.getRetentionDays());
		} else {
			sRetention.setValue(DEF_RETENTION_DAYS);
		}

		enableComps();
	}

	/**
	 * The tape caching enable/disable ==> FALSE Disable all components else ==> According to the related fields.
	 */
	public void enableComps() {
		boolean tcEnable = tcd.isTapeCachingEnable();

		rbImmediate.setEnabled(tcEnable);
		rbNoMoreSpace.setEnabled(tcEnable);
		rbRetention.setEnabled(tcEnable);

		// The spinner is editable only while tape caching is on and the retention method is
		// selected.
		sRetention.setEnabled(tcEnable && rbRetention.isSelected());

	}

	public void refreshData(boolean backward) {
		super.refreshData(backward);
		// Takes the enable flag from the data source's tape caching data, so these controls follow
		// it each time the page is shown.
		this.tcd.setTapeCachingEnable(this.dataSource.tcd.isTapeCachingEnable());
		this.enableComps();
	}

	public String getHeading() {
		return CreateLibraryWizardStr.TapeCachingPolicyHeadingReclamation;
	}

	public String getName() {
		return "ReclamationPanel";
	}

	public String goBack() {
		// Selections are saved before leaving so they are still there on return.
		updateData();
		return TriggerPanel.class.getSimpleName();
	}

	public String goNext() {
		updateData();
		// The next page depends on whether the data source supports tape duplication.
		if (dataSource.supportTapeDuplication()) {
			return "EnableTapeDuplicationPanel";
		} else {
			return "InputLibInfoPanel";
		}
	}

}
