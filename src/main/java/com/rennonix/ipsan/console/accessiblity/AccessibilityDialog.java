/*
 * Modal Swing dialog that lets the user turn a high-contrast theme on or off and pick one of seven
 * named themes, then applies the choice to the console frame. The constructor builds the title,
 * base and button panels, presetting the check box and combo from the frame's accessibility
 * package. Apply and OK turn the combo text into an integer theme code through getThemeSetting and
 * hand it to the frame, then refresh this dialog's own UI. getThemeString does the reverse mapping
 * when the combo is filled, so the two mappings must stay in step.
 */
package com.rennonix.ipsan.console.accessiblity;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class AccessibilityDialog extends FSJDialog
{
    // *********************************
    // Attributes
    private static final int DIALOG_WIDTH = 310;
    private static final int DIALOG_HEIGHT = 250;

    private static final int HC_SIZE_INCR = 120;

    /**
     * Combo items in display order. Each entry needs a matching branch in getThemeSetting and a
     * case in getThemeString, otherwise choosing it yields -1 and a saved code cannot be shown
     * again.
     */
    private static final String[] HC_COMBO_TEXT = {
        ConsoleStr.Accessibility_comboItemForest,
        ConsoleStr.Accessibility_comboItemHCBlack,
        ConsoleStr.Accessibility_comboItemHCWhite,
        ConsoleStr.Accessibility_comboItemMaple,
        ConsoleStr.Accessibility_comboItemMarine,
        ConsoleStr.Accessibility_comboItemPlum,
        ConsoleStr.Accessibility_comboItemRose};

    JPanel m_titlePanel;
    JPanel m_basePanel;
    JPanel m_buttonPanel;

    // Panels in the base panel.
    JPanel m_panelHighContrast;

    JCheckBox m_chkHighContrast;

    JComboBox m_comboHighContrastType;

    // Buttons
    JButton m_btnApply;
    JButton m_btnOK;
    JButton m_btnCancel;

    // Application frame.
    ConsoleFrame m_frame;

    // Accessibility package.
    AccessibilityPackage m_accPkg;

    // *********************************
    // Constructors
    public AccessibilityDialog(JFrame a_frame)
    {
        // *****************************
        // Get application frame.
        m_frame = (ConsoleFrame)a_frame;
        // The package is fetched before the panels are built because createTitlePanel and
        // createBasePanel read the title colour and current theme state from it. The cast throws
        // ClassCastException if a_frame is not a ConsoleFrame.
        m_accPkg = m_frame.getAccessibilityPackage();

        // *****************************
        // Create components
        createTitlePanel();
        createBasePanel();
        createButtonPanel();

        getContentPane().add(m_titlePanel, BorderLayout.NORTH);
        getContentPane().add(m_basePanel, BorderLayout.CENTER);
        getContentPane().add(m_buttonPanel, BorderLayout.SOUTH);

        addListeners();

        // Runs after the listeners are attached and the check box is preset, so the combo starts
        // enabled only when a theme is already on.
        setComponentStatus();

        setTitle(ConsoleStr.Accessibility_title);

        // Sizes the dialog to the preferred sizes of the three panels.
        pack();
    }

    // ########################################
    // ## Local Member Functions
    public void createTitlePanel()
    {
        m_titlePanel = new JPanel()
        {
            // Anonymous override gives fixed padding of 5 above and below and 10 at each side
            // inside the panel.
            public Insets getInsets() { return new Insets(5, 10, 5, 10); }
        };

        JLabel l_title = new JLabel(ConsoleStr.menuToolsAccessibilityTitle);

        l_title.setIcon(Gallery.getImageIcon("Accessibility.gif"));

        m_titlePanel.setLayout(new BorderLayout());
        m_titlePanel.setOpaque(true);

        // Colour comes from the accessibility package so the title follows the active theme;
        // updateUI reads it again after a theme change.
        m_titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
        m_titlePanel.setBorder(BorderFactory.createEtchedBorder());

        m_titlePanel.add(l_title, BorderLayout.CENTER);
    }

    public void createBasePanel()
    {
        m_basePanel = new JPanel()
        {
            public Insets getInsets() { return new Insets(10, 20, 10, 20); }
        };

        m_basePanel.setLayout(new GridBagLayout());
        m_basePanel.setOpaque(false);

        m_basePanel.setBorder(BorderFactory.createEtchedBorder());

        // *****************************
        // Construct the high contrast check box.
        m_chkHighContrast = new JCheckBox(ConsoleStr.Accessibility_useHighContrast_text);
        
        // The check box starts checked when the package reports a theme is currently on.
        m_chkHighContrast.setSelected(m_accPkg.isThemeOn());

        m_basePanel.add(m_chkHighContrast,
                        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // *****************************
        // Add panel for all the high contrast settings.
        m_panelHighContrast = new JPanel();
        m_panelHighContrast.setLayout(new GridBagLayout());

        Border l_lineWithTitle =
            BorderFactory.createTitledBorder(ConsoleStr.Accessibility_highContrastPanelHeader_text);

        Border lineWithEmptyBorder =
            BorderFactory.createEmptyBorder(5, 5, 5, 5);

        m_panelHighContrast.setBorder(BorderFactory.createCompoundBorder(l_lineWithTitle, lineWithEmptyBorder));

        // Post-increment puts the label in grid row 0 and the combo in row 1.
        int l_row = 0;
        
        JLabel l_comboTitle = new JLabel(ConsoleStr.Accessibility_highContrastTheme_text);
        m_panelHighContrast.add(l_comboTitle,
                                new GridBagConstraints(0, l_row++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 30), 0, 0));

        // High contrast type selection.
        m_comboHighContrastType = new JComboBox();

        for (int l_i = 0; l_i < HC_COMBO_TEXT.length; l_i++)
        {
            m_comboHighContrastType.addItem(HC_COMBO_TEXT[l_i]);
        }

        // When a theme is on, the combo shows its name. A code with no case in getThemeString
        // gives a string that matches no item, so the first item added, Forest, stays selected.
        if (m_chkHighContrast.isSelected())
        {
            m_comboHighContrastType.setSelectedItem(getThemeString(m_accPkg.getThemeSetting()));
        }
        else
        {
            // With no theme on, Forest is preselected so checking the box later starts from that
            // item.
            m_comboHighContrastType.setSelectedItem(ConsoleStr.Accessibility_comboItemForest);
        }

        m_panelHighContrast.add(m_comboHighContrastType,
                                new GridBagConstraints(0, l_row++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 15, 5, 30), 0, 0));
        // Horizontal fill in row 1 stretches the titled border across the base panel's width.
        m_basePanel.add(m_panelHighContrast,
                        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    }

    public void createButtonPanel()
    {
        m_buttonPanel = new JPanel()
        {
            public Insets getInsets() { return new Insets(5, 10, 5, 5); }
        };

        m_buttonPanel.setLayout(new GridBagLayout());

        m_btnApply = new JButton(XmlNodeStr.btnApply_text);
        m_btnOK = new JButton(CommonStr.btnOk_text);
        m_btnCancel = new JButton(CommonStr.btnCancel_text);

        int l_col = 0;
        
        // Only Apply has weightx 1.0 and WEST anchoring, so it takes the spare width and sits at
        // the left while OK and Cancel stay packed to the right.
        m_buttonPanel.add(m_btnApply,
                          new GridBagConstraints(l_col++, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));

        m_buttonPanel.add(m_btnOK,
                          new GridBagConstraints(l_col++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));

        m_buttonPanel.add(m_btnCancel,
                          new GridBagConstraints(l_col++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 3, 1, 1), 0, 0));
    }

    // #########################################
    // ### Specialized functions

    public void addListeners()
    {
        // Toggling the box only enables or disables the combo; nothing is applied until Apply or
        // OK is pressed.
        m_chkHighContrast.addActionListener(new ActionListener()
                                            {
                                                public void actionPerformed(ActionEvent a_e)
                                                {
                                                    setComponentStatus();
                                                }
                                            });

        m_btnApply.addActionListener(new ActionListener()
                                     {
                                         public void actionPerformed(ActionEvent a_e)
                                         {
                                             setThemeSetting();
                                         }
                                     });

        m_btnOK.addActionListener(new ActionListener()
                                  {
                                      public void actionPerformed(ActionEvent a_e)
                                      {
                                          // OK applies and then hides. Cancel only hides, so a
                                          // theme already applied with Apply stays in effect.
                                          setThemeSetting();
                                          setVisible(false);
                                      }
                                  });

        m_btnCancel.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent a_e)
                                          {
                                              setVisible(false);
                                          }
                                      });
    }

    public void setThemeSetting()
    {
        // Every item added to the combo is a String from HC_COMBO_TEXT, which makes this cast
        // hold.
        String l_value = (String)m_comboHighContrastType.getSelectedItem();

        int l_themeSetting = getThemeSetting(l_value);

        // The frame receives the numeric code; this dialog is refreshed separately by updateUI so
        // its own components pick up the new look.
        m_frame.setConsoleLookAndFeel(l_themeSetting);

        updateUI();
    }

    /**
     * Maps combo text to a theme code only while the check box is checked; for example "Marine"
     * gives 4 and "HC White" gives 1. With the box unchecked it returns 3 whatever a_value holds.
     * A null a_value throws NullPointerException when the box is checked, since equals is called
     * on it.
     */
    public int getThemeSetting(String a_value)
    {
        if (m_chkHighContrast.isSelected())
        {
            if (a_value.equals(ConsoleStr.Accessibility_comboItemForest))
            {
                return 8;
            }
            else if (a_value.equals(ConsoleStr.Accessibility_comboItemHCWhite))
            {
                return 1;
            }
            else if (a_value.equals(ConsoleStr.Accessibility_comboItemHCBlack))
            {
                return 2;
            }
            else if (a_value.equals(ConsoleStr.Accessibility_comboItemMarine))
            {
                return 4;
            }
            else if (a_value.equals(ConsoleStr.Accessibility_comboItemMaple))
            {
                return 5;
            }
            else if (a_value.equals(ConsoleStr.Accessibility_comboItemPlum))
            {
                return 6;
            }
            else if (a_value.equals(ConsoleStr.Accessibility_comboItemRose))
            {
                return 7;
            }
            else
            {
                // Text matching no known item yields -1, which is still passed to the frame by
                // setThemeSetting.
                return -1;
            }
        }
        else
        {
            // No high contrast theme.
            return 3;
        }
    }

    /**
     * Inverse of getThemeSetting for codes 1, 2 and 4 to 8. Code 3, the no-theme value, has no
     * case and falls to the default.
     */
    public String getThemeString(int a_value)
    {
        switch (a_value)
        {
        case 8:

            return ConsoleStr.Accessibility_comboItemForest;

        case 1:

            return ConsoleStr.Accessibility_comboItemHCWhite;

        case 2:

            return ConsoleStr.Accessibility_comboItemHCBlack;

        case 4:

            return ConsoleStr.Accessibility_comboItemMarine;

        case 5:

            return ConsoleStr.Accessibility_comboItemMaple;

        case 6:

            return ConsoleStr.Accessibility_comboItemPlum;

        case 7:

            return ConsoleStr.Accessibility_comboItemRose;

        default:

            // Unknown theme, return an empty string.
            return "";
        }
    }

    public void setComponentStatus()
    {
        // Keeps the combo usable only while high contrast is checked; called at construction and
        // on every check box toggle.
        m_comboHighContrastType.setEnabled(m_chkHighContrast.isSelected());
    }

    public void setVisible(boolean a_visible)
    {
        // Modality is set before every show, so setVisible(true) blocks its caller until OK or
        // Cancel hides the dialog.
        setModal(true);

        super.setVisible(a_visible);
    }

    public void updateUI()
    {
        // Re-applies the current look and feel to every component in this dialog. The title
        // background is then read again because the new theme may supply a different colour, and
        // pack runs last since the new look can change preferred sizes.
        SwingUtilities.updateComponentTreeUI(this);

        m_titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
        
        pack();
    }

}
