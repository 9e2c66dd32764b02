/*
 * Modal dialog that asks for a drive name prefix and a count of new drives, checks both, and hands
 * them to a VirtualLibraryDataSource, which creates the drives. The constructor reads the maximum
 * drive count from the data source and builds a spinner bounded by it. It then calls initDialog,
 * which lays out the form, packs, centres and shows the dialog. Because the dialog is modal, the
 * constructor returns only after OK or Cancel hides it. On OK, OptAction checks the count range,
 * may ask for confirmation when the library would pass its default drive limit, then checks the
 * prefix before calling createDrive.
 */
package com.rennonix.ipsan.console.wizard.createlibrary;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;

public class InputDriveInfoDialog extends FSJDialog
{
  JLabel lblSubTitle = new JLabel();
  JLabel lblVDriveNameTag = new JLabel();
  JLabel lblVDriveNumTag = new JLabel();
  JLabel lblVDriveTypeTag = null;
  private boolean m_typedInName = false;
  private int m_driveNumber = 0;
  private String m_driveNamePrefix;
  FSTextField txtDriveName = new FSTextField();
  FSJSpinner txtDriveNum = new FSJSpinner();
  SpinnerNumberModel txtDriveNumModel;

  VirtualLibraryDataSource m_dataSource = null;

  int m_row = 0;
  int m_maxDrive;
  String m_currentDriveName;
  String m_previousDriveName;

  JButton okButton = new JButton(XmlNodeStr.OkButton);
  JButton cancelButton = new JButton(XmlNodeStr.CancelButton);

  GuiVirtualTapeLibrary guivtl;
  Frame parentFrame=null;
  
  /**Constructor*/
  public InputDriveInfoDialog(Frame parentFrame, GuiVirtualTapeLibrary guivtl, VirtualLibraryDataSource dataSource)
  {
    // The true argument makes the dialog modal, so the setVisible call at the end of initDialog
    // blocks until the dialog is hidden.
    super(parentFrame, CommonWizardStr.CreateDrivesTitle, true);
    this.parentFrame= parentFrame;
    this.guivtl=guivtl;
    m_dataSource = dataSource;
    // m_maxDrive is read once here and sets both the spinner's upper bound and the label text. The
    // OK handler reads the maximum from the data source again.
    m_maxDrive = m_dataSource.getMaxDriveNumber();
    //default drive number
    txtDriveNumModel = new SpinnerNumberModel(1, 1,  m_maxDrive, 1);
    // The model starts at 1, with bounds 1 to m_maxDrive and a step of 1. A maximum below 1 makes
    // the SpinnerNumberModel constructor throw IllegalArgumentException, because 1 would lie
    // outside the range.
    txtDriveNum.setModel(txtDriveNumModel);
    // Must come after the model is set, because initDialog shows the dialog and blocks.
    initDialog();
  }



  public void initDialog() 
  {
    setModal(true);
    getContentPane().setLayout(new BorderLayout());
    int row = 0;
    JPanel panelOptions = new JPanel();
    panelOptions.setLayout(new GridBagLayout());
    panelOptions.setOpaque(true);
    getContentPane().add(panelOptions, BorderLayout.CENTER);
    
    //sub title
    lblSubTitle.setText(CommonWizardStr.lblSutTitleInputDrive_text);
    // The subtitle takes row 0 across 18 grid columns, and the post-increment moves the name
    // controls to row 1.
    panelOptions.add(lblSubTitle, new GridBagConstraints(0, row++, 18, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 4, 0, 0), 0, 0));

    //name

    lblVDriveNameTag.setText(CommonWizardStr.lblVirtualDriveNamePrefix_text);
    panelOptions.add(lblVDriveNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 0, 0), 0, 0));
    // Prefilled with the data source's current prefix, so pressing OK without editing keeps it.
    txtDriveName.setText(m_dataSource.getVirtualDriveNamePrefix());
    txtDriveName.addKeyListener(new DriveNameListener());
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the field fills the rest of its row. An
    // ipadx of 200 widens it.
    panelOptions.add(txtDriveName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 4), 200, 0));

    //drive number
    lblVDriveNumTag.setText(CommonWizardStr.lblNewDrives_text);
    panelOptions.add(lblVDriveNumTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 0, 0), 0, 0));
    panelOptions.add(txtDriveNum, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 0, 0), 20, 0));
    
    // Shows the limit in column 2 beside the spinner. For example, with m_maxDrive 8 the argument
    // passed is "8", with "\t" as the separator.
    JLabel lblMaxDriveNum = new JLabel(Util.formatMessage(CommonWizardStr.MaxResourcesAllowedDesc_text, ""+m_maxDrive, "\t"));
    panelOptions.add(lblMaxDriveNum, new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 0, 0), 0, 0));
    // With a maximum of 1, the spinner's only value is 1, so it is disabled.
    if(m_maxDrive==1)
      txtDriveNum.setEnabled(false);

    //buttons
    okButton.setMnemonic((int) CreateLibraryWizardStr.InputDriveInfoDialog_Mnemonic_okButton.charAt(0));
    okButton.setEnabled(true);
    okButton.addActionListener(new OptAction());

    cancelButton.setMnemonic((int) CreateLibraryWizardStr.InputDriveInfoDialog_Mnemonic_cancelButton.charAt(0));
    cancelButton.setEnabled(true);
    cancelButton.addActionListener(new OptAction());

    JPanel btnPanel = new JPanel();
    btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    btnPanel.add(okButton);
    btnPanel.add(cancelButton);

    getContentPane().add(btnPanel, BorderLayout.SOUTH);
    // Pressing Enter triggers OK.
    getRootPane().setDefaultButton(okButton);
    pack();
    Util.centerWindow(parentFrame, this);
    setVisible(true);

  }

  /**
   * Each button gets its own OptAction, told apart by event source. Every early return leaves the
   * dialog open so the user can correct the input.
   */
  class OptAction implements ActionListener
  {
  
    public void actionPerformed(ActionEvent event)
    {
      Object object = event.getSource();
      if (object == okButton)
      {
        String warning = null;

        //drive capacity
        m_driveNumber = (Integer) txtDriveNum.getValue();
        // The spinner model already bounds the value, but this re-checks it against the maximum
        // freshly read from the data source.
        if(m_driveNumber <= 0)
        {
          warning = CommonWizardStr.warningInputValidDrive;
          JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), warning, CommonWizardStr.DialogTitleType, JOptionPane.ERROR_MESSAGE);
          return;
        }else if(m_driveNumber > m_dataSource.getMaxDriveNumber()){
          warning = CommonWizardStr.warningReachMaxDriveNum;
          JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), warning, CommonWizardStr.DialogTitleType, JOptionPane.ERROR_MESSAGE);
          return;
        }
        
        //check drive
        if(m_dataSource.isSupportExceedMaxDriveNSlotInlib()){
        	// When the library allows exceeding its default drive limit, new plus existing drives
        	// are compared with that default. For example, adding 4 to 6 existing drives with a
        	// default of 8 gives 10 > 8, which asks for confirmation.
        	int defaultMaxDrive = m_dataSource.getDefaultMaxDriverNum();
        	int existDriveNum = guivtl.xvtl.getVirtualTapeDriveCount();
        	if( (m_driveNumber+existDriveNum) > defaultMaxDrive){
        		// The three numbers are joined with tabs, and "\t" is passed as the separator.
        		warning = Util.formatMessage(CreateLibraryWizardStr.warningExceedDefaultMaxDriveAfterAdding, 
        				m_driveNumber+"\t"+existDriveNum+"\t"+defaultMaxDrive+"\t", "\t");
        		 Object[] options = {CreateLibraryWizardStr.YES_text, CreateLibraryWizardStr.NO_text};
                 int chooseVal = JOptionPane.showOptionDialog(Global.findTopMostActiveWindow(), warning, CommonWizardStr.IPStorConsoleTitle,
                         JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
                 // showOptionDialog returns the chosen option's index, so only Yes (index 0, equal
                 // to YES_OPTION) continues. No or closing the window (-1) returns without
                 // creating anything.
                 if(chooseVal!=JOptionPane.YES_OPTION){
                	 return;
                 }
        	}
        }

        //drive name
        m_driveNamePrefix = txtDriveName.getText();
        // The prefix is checked after the count checks, so the user may answer the confirmation
        // before seeing an empty-name error.
        if((m_driveNamePrefix==null) || (m_driveNamePrefix.length()<=0))
        {
          warning = CommonWizardStr.warningInputValidDriveName;
          JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), warning, CommonWizardStr.DialogTitleType, JOptionPane.ERROR_MESSAGE);
          return;          
        }

       	// Both values are stored before createDrive runs, which receives this dialog as its
       	// argument.
       	m_dataSource.setVirtualDriveNumber(m_driveNumber);
        m_dataSource.setVirtualDriveNamePrefix(m_driveNamePrefix);

        m_dataSource.createDrive(InputDriveInfoDialog.this);
        // Hiding the dialog ends the modal wait in the constructor.
        setVisible(false);
      }
      else if (object == cancelButton)
      {
        setVisible(false);
      }      
    }
  }

/**
 * Sets m_typedInName on any typed character; pressed and released events are ignored.
 */
class DriveNameListener implements KeyListener
{
  //remember that the user typed in the name
  public void keyTyped(KeyEvent e)
  {
    m_typedInName = true;
  }

  public void keyPressed(KeyEvent e){}
  public void keyReleased(KeyEvent e){}
}  

}
