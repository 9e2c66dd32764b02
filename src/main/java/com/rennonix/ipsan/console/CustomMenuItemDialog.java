/*
 * Shows a modal form that either appends a new custom menu row to a caller-supplied Vector of rows
 * or edits one of its rows in place. Each row holds a JLabel carrying the text and a scaled icon,
 * then the command, argument, working directory and icon path strings. The constructor copies the
 * edited row into the m_menu* fields and builds the form from them. OK runs verify, which reloads
 * those fields from the text fields and checks them, then writes them into the list. Browse
 * buttons fill fields through a file chooser, a document listener keeps the icon preview current,
 * and callers read isOk after show returns.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

@SuppressWarnings("serial")
public class CustomMenuItemDialog extends FSJDialog
{

	/**
	 * Text fields start with the m_menu* values (null in add mode gives an empty field) and are
	 * read back only by verify.
	 */
	private JTextField m_tfLabel = null;
	private JTextField m_tfCommand = null;
	private JTextField m_tfArgument = null;
	private JTextField m_tfWorkingDir = null;
	private JTextField m_tfIcon = null;

	FSJButton theOKButton = null;
	FSJButton theCancelButton = null;

	/**
	 * While editing, this holds the label the dialog was opened with until verify overwrites it
	 * with the typed text; the OK handler depends on that to find the original row.
	 */
	String m_menuLabel = null;
	String m_menuCommand = null;
	String m_menuArgument = null;
	String m_menuWorkingDir = null;
	String m_menuIcon = null;

	private Frame m_owner = null;
	GridBagLayout gbl = null;
	/**
	 * True appends a new row on OK; false replaces the values of the row given by index.
	 */
	boolean m_bAdd = true;
	Vector m_listCustomMenuItems = null;

	/**
	 * Becomes true only after a successful OK; Cancel sets it false, and closing the window leaves
	 * it untouched.
	 */
	public boolean m_bOK = false;

	JButton m_commandBrowseButton = new JButton(ConsoleStr.btnBrowse_text);
	JButton m_iconBrowseButton = new JButton(ConsoleStr.btnBrowse_text);
	JLabel m_iconPreviewLabel = new JLabel();

	private static final int BROWSE_COMMAND_FILE = 0;
	private static final int BROWSE_ICON_FILE = 1;

	public CustomMenuItemDialog(Frame owner, Vector listMenuItems, int index)
	{
		// Edit mode: index selects the row in listMenuItems whose values prefill the form.
		this(owner, listMenuItems, index, false);
	}

	public CustomMenuItemDialog(Frame owner, Vector listMenuItems)
	{
		// Add mode: the -1 index is never read because the row lookup runs only when bAdd is
		// false.
		this(owner, listMenuItems, -1, true);
	}

	public CustomMenuItemDialog(Frame owner, Vector listMenuItems, int index, boolean bAdd)
	{
		super(owner, ConsoleStr.CustomMenuItem_text);
		// With a null list the constructor returns before building any component or registering
		// any listener.
		if (listMenuItems == null)
		{
			System.out.println("CustomMenuItemDialog, construction error - menu list is null.");
			return;
		}

		// The row layout is fixed: element 0 is a JLabel, then command, argument, working
		// directory and icon path at indices 1 to 4.
		if (!bAdd)
		{
			Vector vRow = null;
			try
			{
				vRow = (Vector) listMenuItems.elementAt(index);
			}
			catch (ArrayIndexOutOfBoundsException ex)
			{
				System.out.println("CustomMenuItemDialog, construction error - " + ex.toString());
			}

			m_menuLabel = ((JLabel) vRow.elementAt(0)).getText();
			m_menuCommand = (String) vRow.elementAt(1);
			m_menuArgument = (String) vRow.elementAt(2);
			m_menuWorkingDir = (String) vRow.elementAt(3);
			m_menuIcon = (String) vRow.elementAt(4);
		}

		m_bAdd = bAdd;
		m_listCustomMenuItems = listMenuItems;
		m_owner = owner;

		// Modal, so show blocks the caller until one of the dispose calls below closes the dialog.
		setModal(true);
		getContentPane().setLayout(new BorderLayout());

		// Dialog header
		JPanel titlePanel = new JPanel()
		{
			@Override
			public Insets getInsets()
			{
				return new Insets(5, 10, 5, 10);
			}
		};
		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(Color.white);
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		JLabel title = new JLabel((this.m_bAdd ? ConsoleStr.CustomMenuItemAdd_text : ConsoleStr.CustomMenuItemEdit_text));
		Util.setTitleFont(title);
		titlePanel.add(title, BorderLayout.CENTER);
		getContentPane().add(titlePanel, BorderLayout.NORTH);

		// Middle area
		JPanel basePanel = new JPanel()
		{
			@Override
			public Insets getInsets()
			{
				return new Insets(10, 20, 10, 20);
			}
		};
		basePanel.setOpaque(false);
		basePanel.setBorder(BorderFactory.createEtchedBorder());

		gbl = new GridBagLayout();

		// Init sub controls
		JLabel m_menuLabelL = new JLabel(ConsoleStr.CustomMenuItemLabel_text);
		JLabel m_menuCommandL = new JLabel(ConsoleStr.CustomMenuItemCommand_text);
		JLabel m_menuArgumentL = new JLabel(ConsoleStr.CustomMenuItemCommandArgument_text);
		JLabel m_menuWorkingDirL = new JLabel(ConsoleStr.CustomMenuItemWorkingDir_text);
		JLabel m_menuIconL = new JLabel(ConsoleStr.CustomMenuItemIcon_text);
		JLabel m_menuPreviewL = new JLabel(ConsoleStr.CustomMenuItemIconPreview_text);

		Util.setLabelFont(m_menuLabelL);
		Util.setLabelFont(m_menuCommandL);
		Util.setLabelFont(m_menuArgumentL);
		Util.setLabelFont(m_menuIconL);
		Util.setLabelFont(m_menuPreviewL);
		Util.setLabelFont(m_iconPreviewLabel);

		// Fields are created after the m_menu* values are read so they start with the edited row's
		// contents.
		m_tfLabel = new JTextField(m_menuLabel);
		m_tfCommand = new JTextField(m_menuCommand);
		m_tfArgument = new JTextField(m_menuArgument);
		m_tfWorkingDir = new JTextField(m_menuWorkingDir);
		IconTextFieldDocumentListener tfIconListener = new IconTextFieldDocumentListener();
		m_tfIcon = new JTextField(m_menuIcon);
		m_tfIcon.getDocument().addDocumentListener(tfIconListener);
		this.setSize(450, 290);
		// Swing part
		int row = 0;
		GBUtil.addControl(basePanel, gbl, m_menuLabelL, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
		GBUtil.addControl(basePanel, gbl, m_tfLabel, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);

		GBUtil.addControl(basePanel, gbl, m_menuCommandL, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
		GBUtil.addControl(basePanel, gbl, m_tfCommand, 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
		GBUtil.addControl(basePanel, gbl, m_commandBrowseButton, 2, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
		GBUtil.addControl(basePanel, gbl, m_menuArgumentL, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
		GBUtil.addControl(basePanel, gbl, m_tfArgument, 1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
		GBUtil.addControl(basePanel, gbl, m_menuWorkingDirL, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
		GBUtil.addControl(basePanel, gbl, m_tfWorkingDir, 1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);

		GBUtil.addControl(basePanel, gbl, m_menuIconL, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
		GBUtil.addControl(basePanel, gbl, m_tfIcon, 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
		GBUtil.addControl(basePanel, gbl, m_iconBrowseButton, 2, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);

		// weighty 1.0 on the last row gives it all extra height, so the rows above keep their
		// preferred height at the top.
		GBUtil.addControl(basePanel, gbl, m_menuPreviewL, 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
		GBUtil.addControl(basePanel, gbl, m_iconPreviewLabel, 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);

		basePanel.setLayout(gbl);
		getContentPane().add(basePanel, BorderLayout.CENTER);

		// Dialog footer
		JPanel buttonPanel = new JPanel();

		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
		// gbl is reused for the footer, so from here it refers to the button panel's layout.
		gbl = new GridBagLayout();
		buttonPanel.setLayout(gbl);
		buttonPanel.setOpaque(false);
		theOKButton = new FSJButton(CommonStr.btnOk_text);
		theOKButton.setMnemonic(ConsoleStr.CustomMenuItemDialog_Mnemonic_theOKButton.charAt(0));
		theOKButton.setEnabled(true);
		theCancelButton = new FSJButton(CommonStr.btnCancel_text);
		theCancelButton.setMnemonic(ConsoleStr.CustomMenuItemDialog_Mnemonic_theCancelButton.charAt(0));
		Util.setButtonFont(theOKButton);
		Util.setButtonFont(theCancelButton);

		// weightx 1.0 with EAST anchoring takes the spare width left of the OK cell, pushing both
		// buttons to the right.
		GBUtil.addControl(buttonPanel, gbl, theOKButton, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5));
		GBUtil.addControl(buttonPanel, gbl, theCancelButton, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// Register events
		theOKButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				Vector vRow = null;

				// Check duplicate menu item, ignore itself while editing
				if (!m_bAdd)
				{
					vRow = (Vector) getItemFromList(m_menuLabel);
				}

				if (!verify(vRow))
				{
					return;
				}

				if (m_bAdd)
				{
					// New rows follow the same five-element order the constructor reads.
					vRow = new Vector();

					JLabel menuLabel = new JLabel(m_menuLabel);
					// The icon comes from the preview label, so the row stores the already scaled
					// thumbnail rather than the full image.
					menuLabel.setIcon(m_iconPreviewLabel.getIcon());

					vRow.add(menuLabel);
					vRow.add(m_menuCommand);
					vRow.add(m_menuArgument);
					vRow.add(m_menuWorkingDir);
					vRow.add(m_menuIcon);
					m_listCustomMenuItems.add(vRow);
				}
				else
				{
					// Editing changes the existing JLabel and row in place, so the caller's list
					// reflects the change without reinsertion.
					JLabel menuLabel = (JLabel) vRow.elementAt(0);
					menuLabel.setText(m_menuLabel);
					menuLabel.setIcon(m_iconPreviewLabel.getIcon());
					vRow.setElementAt(menuLabel, 0);
					vRow.setElementAt(m_menuCommand, 1);
					vRow.setElementAt(m_menuArgument, 2);
					vRow.setElementAt(m_menuWorkingDir, 3);
					vRow.setElementAt(m_menuIcon, 4);
				}

				m_bOK = true;
				setVisible(false);
				dispose();
			}
		});
		theCancelButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				m_bOK = false;
				setVisible(false);
				dispose();
			}
		});

		m_commandBrowseButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				browseFile(BROWSE_COMMAND_FILE);
			}
		});

		m_iconBrowseButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				browseFile(BROWSE_ICON_FILE);
			}
		});

		// Closing the window is handled by the listener below, which disposes without touching
		// m_bOK, so it counts as a cancel.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				setVisible(false);
				dispose();
			}
		});

		// Shows the edited row's icon at once; in add mode m_menuIcon is null and the preview is
		// cleared.
		previewIcon(this.m_menuIcon);
		this.getRootPane().setDefaultButton(theOKButton);
	}

	/**
	 * Scans rows in list order and returns the first whose JLabel text equals the m_menuLabel
	 * field; callers set that field to the wanted label first. Returns null for a null list or no
	 * match.
	 */
	Object getItemFromList(String menuLabel)
	{
		if (m_listCustomMenuItems == null)
		{
			return null;
		}

		java.util.Enumeration enumIS = m_listCustomMenuItems.elements();
		Vector vRow = null;
		while (enumIS.hasMoreElements())
		{
			vRow = (Vector) enumIS.nextElement();
			if (this.m_menuLabel.equals(((JLabel) vRow.elementAt(0)).getText()))
			{
				return vRow;
			}
		}

		return null;
	}

	/**
	 * Loads all five fields from the form, then checks in order: label not blank, label not used
	 * by another row, command not blank. The first failure shows an error, focuses and selects the
	 * offending field and returns false. orginalMenuItem is the row being edited (null when
	 * adding); a match on it is allowed, so saving "Backup" unchanged passes. Argument, working
	 * directory and icon may be empty.
	 */
	private boolean verify(Object orginalMenuItem)
	{
		this.m_menuLabel = m_tfLabel.getText();
		this.m_menuCommand = m_tfCommand.getText();
		this.m_menuArgument = m_tfArgument.getText();
		this.m_menuWorkingDir = m_tfWorkingDir.getText();
		this.m_menuIcon = m_tfIcon.getText();

		if (m_menuLabel.length() < 1)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				ConsoleStr.CustomMenuItemInvalidLabelBlank_text,
				ConsoleStr.CustomMenuItem_text,
				JOptionPane.ERROR_MESSAGE);
			m_tfLabel.requestFocus();
			m_tfLabel.selectAll();
			return false;
		}

		Object oItem = getItemFromList(m_menuLabel);
		if (null != oItem && oItem != orginalMenuItem)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				Util.formatMessage(ConsoleStr.CustomMenuItemInvalidLabelDuplicate_text, m_menuLabel, "\t"),
				ConsoleStr.CustomMenuItem_text,
				JOptionPane.ERROR_MESSAGE);
			m_tfLabel.requestFocus();
			m_tfLabel.selectAll();

			return false;
		}

		if (m_menuCommand.length() < 1)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				ConsoleStr.CustomMenuItemInvalidCommandBlank_text,
				ConsoleStr.CustomMenuItem_text,
				JOptionPane.ERROR_MESSAGE);
			m_tfCommand.requestFocus();
			m_tfCommand.selectAll();
			return false;
		}

		return true;
	}

	//override
	@SuppressWarnings("deprecation")
	@Override
	public void show()
	{
		// Centers over the owner each time before the modal show blocks.
		Util.centerWindow(m_owner, this);
		super.show();
	}

	public boolean isOk()
	{
		return m_bOK;
	}

	@SuppressWarnings("null")
	private void browseFile(int type)
	{
		File currentFile = null;
		JFileChooser chooser = new JFileChooser();
		IconImageFilter imageFilter = null;

		if (type == BROWSE_ICON_FILE)
		{
			try
			{
				currentFile = new File(m_tfIcon.getText());
			}
			catch (Exception e)
			{
				currentFile = null;
			}
			imageFilter = new IconImageFilter();
			// The image filter is set only for icons; command browsing lists all files.
			chooser.setFileFilter(imageFilter);
		}
		else
		{
			try
			{
				currentFile = new File(m_tfCommand.getText());
			}
			catch (Exception e)
			{
				currentFile = null;
			}
		}

		// A path that names a file makes the chooser open in that file's parent directory and
		// preselect it.
		chooser.setCurrentDirectory(currentFile);
		chooser.setSelectedFile(currentFile);

		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			if (type == BROWSE_ICON_FILE)
			{
				m_tfIcon.setText(chooser.getSelectedFile().getPath());
				previewIcon(m_tfIcon.getText());
			}
			else
			{
				m_tfCommand.setText(chooser.getSelectedFile().getPath());
				// Choosing a command also sets the working directory to the command's parent
				// directory, replacing any typed value.
				m_tfWorkingDir.setText(chooser.getSelectedFile().getParent());
			}
		}
	}

	/**
	 * Shows directories so the user can navigate, and files only when their lowercase extension is
	 * gif, jpeg, jpg or png.
	 */
	public class IconImageFilter extends FileFilter
	{

		//Accept all directories and all gif, jpg, jpeg, png files.
		@Override
		public boolean accept(File f)
		{
			if (f.isDirectory())
			{
				return true;
			}

			String extension = getExtension(f);
			if (extension != null)
			{
				if (extension.equals("gif") || extension.equals("jpeg") || extension.equals("jpg") || extension.equals("png"))
				{
					return true;
				}
				else
				{
					return false;
				}
			}

			return false;
		}

		//The description of this filter
		@Override
		public String getDescription()
		{
			return "Images(.gif;.jpg;.jpeg;.png)";
		}

		/**
		 * Returns the lowercase text after the last dot, or null when there is no dot, the dot is
		 * first or the dot is last: "Logo.PNG" gives "png", ".png" and "logo." give null.
		 */
		private String getExtension(File f)
		{
			String ext = null;
			String s = f.getName();
			int i = s.lastIndexOf('.');

			if (i > 0 && i < s.length() - 1)
			{
				ext = s.substring(i + 1).toLowerCase();
			}
			return ext;
		}
	}

	/**
	 * Empty or null path clears both icon and text; otherwise loads the image and shows it at 24
	 * pixels on its longer side.
	 */
	private void previewIcon(String menuIcon)
	{
		ImageIcon thumbnail = null;
		if (menuIcon != null && menuIcon.length() != 0)
		{
			ImageIcon tmpIcon = new ImageIcon(menuIcon);
			if (tmpIcon.getIconWidth() == 24 && tmpIcon.getIconHeight() == 24)
			{
				thumbnail = tmpIcon;
			}
			else
			{
				// -1 for the other side keeps the aspect ratio: a 48x32 image becomes 24x16, a
				// 32x64 image becomes 12x24; a square larger than 24 becomes 24x24.
				thumbnail = new ImageIcon(tmpIcon.getImage().
					getScaledInstance((tmpIcon.getIconWidth() >= tmpIcon.getIconHeight() ? 24 : -1),
						(tmpIcon.getIconHeight() > tmpIcon.getIconWidth() ? 24 : -1),
						Image.SCALE_DEFAULT));
			}

			m_iconPreviewLabel.setIcon(thumbnail);
			// Negative width and height mean no displayable image, so the label shows the
			// not-displayable text in place of an icon.
			if (thumbnail.getIconWidth() < 0 && thumbnail.getIconHeight() < 0)
			{
				m_iconPreviewLabel.setText(ConsoleStr.CustomMenuItemIconNotDisplayable_text);
			}
			else
			{
				m_iconPreviewLabel.setText("");
			}
		}
		else
		{
			m_iconPreviewLabel.setIcon(null);
			m_iconPreviewLabel.setText("");
		}
	}

	/**
	 * Refreshes the preview after every insertion or removal in the icon field, so typing or
	 * browsing updates it immediately.
	 */
	class IconTextFieldDocumentListener implements DocumentListener
	{

		@Override
		public void insertUpdate(DocumentEvent e)
		{
			showIcon(e);
		}

		@Override
		public void removeUpdate(DocumentEvent e)
		{
			showIcon(e);
		}

		/**
		 * not used
		 */
		@Override
		public void changedUpdate(DocumentEvent e)
		{
		}

		private void showIcon(DocumentEvent e)
		{
			previewIcon(m_tfIcon.getText());
		}
	}
}
