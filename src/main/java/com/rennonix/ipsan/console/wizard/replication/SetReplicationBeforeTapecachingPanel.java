/*
 * Shows one wizard step where the user picks whether replication runs after or before tape
 * caching, and records that choice in the wizard's replication data source. The constructor takes
 * an initial mode and a wizard-mode flag, then builds the layout through init_panel; init must
 * then be called with the controller so the data source is fetched. Two radio buttons share one
 * group, and each button's action command string is mapped back to the numeric flags. goNext
 * writes the selected flag to the data source before moving on, while getMigration only reads the
 * selection. Navigation targets default to fixed panel names but can be replaced through the
 * setters or, when going back, through a dispatcher.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SetReplicationBeforeTapecachingPanel
	extends ActionPanel
{
  /**
   * Action command strings set on the two radio buttons; getMigration and goNext compare the
   * selected button's command against these to find the chosen option.
   */
  static final String ReplicationAfterTapecaching  = "After";
  static final String ReplicationBeforeTapecaching = "Before";
  
  /**
   * Numeric codes for the choice: goNext passes the After and Before codes to the data source, and
   * getMigration returns them. The NoTapecaching code is not used in this class.
   */
  static final int flagReplicationNoTapecaching = 0;
  static final int flagReplicationAfterTapecaching = 1;
  static final int flagReplicationBeforeTapecaching = 2;
  
  
  public SetReplicationBeforeTapecachingPanel() 
  {
	  super();
	  init_panel();
  }

  /**
   * Field initializers run after super() and before this body, so the assigned values replace the
   * defaults before init_panel reads m_migration and m_bWizardMode.
   */
  public SetReplicationBeforeTapecachingPanel(int a_migration, boolean bWizardMode, Dialog parentDlg) 
  {
	  super();
      m_migration = a_migration;
      m_bWizardMode = bWizardMode;
      m_parentDlg = parentDlg;
	  init_panel(); 
  }
  
  private void init_panel()
  {
    // Row counter for this panel's own grid; each add uses row++, so the subtitle, the options box
    // and the optional click-next label stack downward in that order.
    int row=0;

	  this.setPanelDefault();
      
      lblSubTitle.setText(ReplicationWizardStr.lblSubTitleSetReplicationBeforeTapecachingPanel_text);
      add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,        
              new Insets(10, 30, 0, 0), 0, 0));
      lblSubTitle.setForeground(this.getInstructionColor());
      lblSubTitle.setFont(this.getInstructionFont());
      lblSubTitle.setOpaque(false);
      
//    Outline the panel which includes the replication options
      JPanel panelOptions = new JPanel()
      {
        // Fixes the box's insets at 6 pixels on top and none elsewhere, replacing the insets the
        // etched border would otherwise report.
        public Insets getInsets()
        {
          return new Insets(6,0,0,0);
        }
      };
      panelOptions.setLayout(new GridBagLayout());
      panelOptions.setOpaque(true);
      panelOptions.setBorder(etchedBorderLowered);
      // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the box spans to the end of its
      // row, and weighty 1.0 lets it take the panel's spare vertical space.
      add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
          GridBagConstraints.WEST, GridBagConstraints.BOTH, 
          new Insets(6, 30, 8, 30), 0, 0));

      // Separate row counter inside the options box, which has its own GridBagLayout.
      int row2=0;
      rbtnReplicationAfterTapecaching.setText(ReplicationWizardStr.rbtnAfterTapecaching_text);
      rbtnReplicationAfterTapecaching.setActionCommand(ReplicationAfterTapecaching);
      panelOptions.add(rbtnReplicationAfterTapecaching,
          new GridBagConstraints(0, row2++, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, 
        		  GridBagConstraints.HORIZONTAL,
        		  new Insets(4, 30, 0, 0), 0, 0));
      rbtnReplicationAfterTapecaching.setOpaque(false);
      rbtnReplicationAfterTapecaching.setForeground(this.getInfoColor());
      rbtnReplicationAfterTapecaching.setFont(this.getInfoFont());

      //Create a text area with text for txtAreaReplicationAfterTapecaching
	  WizardUtil.setTextAreaProperties(txtAreaReplicationAfterTapecaching, 
			  ReplicationWizardStr.txtAreaAfterTapecaching_Text,
			  this.getInstructionFont(), this.getInstructionColor());
      
	  panelOptions.add(txtAreaReplicationAfterTapecaching,
    			  new GridBagConstraints(0, row2++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
    			    		  GridBagConstraints.BOTH,
    			    		  new Insets(0, 45, 0, 30), 0, 0));

      rbtnReplicationBeforeTapecaching.setText(ReplicationWizardStr.rbtnBeforeTapecaching_text);
      rbtnReplicationBeforeTapecaching.setActionCommand(ReplicationBeforeTapecaching);
      panelOptions.add(rbtnReplicationBeforeTapecaching,
          new GridBagConstraints(0, row2++, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, 
        		  GridBagConstraints.HORIZONTAL,
        		  new Insets(4, 30, 0, 0), 0, 0));
      rbtnReplicationBeforeTapecaching.setOpaque(false);
      rbtnReplicationBeforeTapecaching.setForeground(this.getInfoColor());
      rbtnReplicationBeforeTapecaching.setFont(this.getInfoFont());
      
      //Create a text area with text for txtAreaReplicationBeforeTapecaching
	  WizardUtil.setTextAreaProperties(txtAreaReplicationBeforeTapecaching, 
			  ReplicationWizardStr.txtAreaBeforeTapecaching_Text,
			  this.getInstructionFont(), this.getInstructionColor());
      
	  // Only this last text area has weights of 1.0, so it takes any spare room and the rows above
	  // it stay packed toward the top.
	  panelOptions.add(txtAreaReplicationBeforeTapecaching,
    			  new GridBagConstraints(0, row2++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
    			    		  GridBagConstraints.BOTH,
    			    		  new Insets(0, 45, 8, 30), 0, 0));
      
      
      // The click-next hint is added only in wizard mode, so a panel built with bWizardMode false
      // shows just the subtitle and the options.
      if(m_bWizardMode)
      {
		      lblClickNext.setText(ReplicationWizardStr.lblClickNext_text); 
		      add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
		              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,        
		              new Insets(0, 30, 4, 0), 0, 0));
		      lblClickNext.setForeground(this.getInfoColor());
		      lblClickNext.setFont(this.getInstructionFont());
      }
      
          // Putting both buttons in one group makes them mutually exclusive, so selecting one
          // below clears the other.
          grpServerTypes.add(rbtnReplicationBeforeTapecaching);
          grpServerTypes.add(rbtnReplicationAfterTapecaching);
    
      // An m_migration of 1 selects After and 2 selects Before; any other value, including the
      // default 0 from the no-argument constructor, also selects After.
      if (1 == m_migration)
    	  rbtnReplicationAfterTapecaching.setSelected(true);
      else if( 2 == m_migration)
    	  rbtnReplicationBeforeTapecaching.setSelected(true);
      else
    	  rbtnReplicationAfterTapecaching.setSelected(true);
          
  } //init_panel()

  JLabel lblSubTitle = new JLabel();
  
  JLabel lblClickNext = new JLabel();

  
  JRadioButton rbtnReplicationAfterTapecaching =  new JRadioButton();  
  JTextArea    txtAreaReplicationAfterTapecaching =  new JTextArea();
  
  JRadioButton rbtnReplicationBeforeTapecaching =  new JRadioButton();  
  JTextArea    txtAreaReplicationBeforeTapecaching =  new JTextArea();
  
  ButtonGroup grpServerTypes = new ButtonGroup();

  ImageIcon iconW = WizardUtil.getWizardIcon("SelCreateMethod.gif");

  /**
   * Remains null until init runs; goNext writes the chosen flag through it, and goBack checks it
   * for a dispatcher.
   */
  IReplicationPolicyDataSource m_SANDataSource=null;
  
  /**
   * Default navigation targets, which setPrevPanel and setNextPanel can replace.
   */
  String m_strPrevPanel = "GetReplicationServerIPPanel";
  String m_strNextPanel = "SetReplicationTimeoutPolicyPanel";

  boolean m_bWizardMode = true;
  int m_migration = 0;	 
  Dialog m_parentDlg = null;
  
  public boolean hasHeader()
  {
    return true;
  }

  public String getHeading()
  {
      return ReplicationWizardStr.lblHeadingSetReplicationBeforeTapecaching_text;
  }

  public String getSubHeading()
  {
      return ReplicationWizardStr.lblSubHeadingSetReplicationBeforeTapecaching_text;
  }

  public String getIconName()
  {
    return "SelCreateMethod.gif";
  }

  public void init(WizardController theController)
  {
    super.init(theController);
    ImageIcon iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
    lblSubTitle.setIcon(iconLogin);
    
    // The controller's data source is cast to IReplicationPolicyDataSource, so any other kind of
    // data source throws ClassCastException here.
    m_SANDataSource = (IReplicationPolicyDataSource)m_controller.getDataSource();
  }

  public void refreshData(boolean bBackward)
  {
    super.refreshData(bBackward);
  }
  
  public String getName()
  {
    return "SetReplicationBeforeTapecachingPanel";
  }

  /**
   * When the data source also acts as a dispatcher, it is given this panel's name and the stored
   * previous name and decides the target; otherwise the stored name is used as is.
   */
  public String goBack()
  {
	if(m_SANDataSource instanceof IPanelDispatcher) {
		IPanelDispatcher temp = (IPanelDispatcher) m_SANDataSource;
		return temp.getPrevPanel(getName(), m_strPrevPanel);
	}
	return m_strPrevPanel;
  }
 
  /**
   * Reads the current selection without storing it. For example, if Before is selected it returns
   * 2 whatever m_migration holds; with no selection, or an unrecognised command, it returns the
   * mode passed at construction.
   */
  public int getMigration() 
  {
	  ButtonModel bm = grpServerTypes.getSelection();
	  if (bm != null) 
	  {
		  String strCommand = bm.getActionCommand();
		  if (strCommand.equals(ReplicationAfterTapecaching))
			  return flagReplicationAfterTapecaching;		       
		  else if (strCommand.equals(ReplicationBeforeTapecaching))
			  return flagReplicationBeforeTapecaching;
		  else
			  return m_migration;
	  }
	  return m_migration;
  }
  
  /**
   * Stores the chosen flag and returns the stored next panel name; unlike goBack, no dispatcher is
   * consulted. Returns null when no button or an unknown command is selected.
   */
  public String goNext()
  {
	  ButtonModel bm = grpServerTypes.getSelection();
	  if (bm != null) 
	  {
		  String strCommand = bm.getActionCommand();
		  if (strCommand.equals(ReplicationAfterTapecaching))
		  {
			  m_SANDataSource.setFlagSetReplicationBeforeTapecachingPanel(flagReplicationAfterTapecaching);
		  }
		  else if (strCommand.equals(ReplicationBeforeTapecaching))
		  {
            m_SANDataSource.setFlagSetReplicationBeforeTapecachingPanel(flagReplicationBeforeTapecaching);
		  }
		  else
			  return null;
	  }
	  else
	  {
		  return null;
	  }
	  
      return m_strNextPanel;
  }

  public String getText4Back()
  {
    return WizardBaseStr.btnBack_text;
  }

  public String getText4Next()
  {
    return WizardBaseStr.btnNext_text;
  }

  /**
   * The third button on this step is labelled Cancel.
   */
  public String getText4Final()
  {
    return WizardBaseStr.btnCancel_text;
  }

  public void setNextPanel(String strNextPanel) { m_strNextPanel = strNextPanel;}

  public void setPrevPanel(String strPrevPanel) { m_strPrevPanel = strPrevPanel;}
}
