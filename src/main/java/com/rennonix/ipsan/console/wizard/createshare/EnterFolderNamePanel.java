/*
 * Wizard page that collects the name of a new folder to share beneath the parent path held by
 * CreateShareDataSource. For an existing share, init shows the stored folder name in a disabled
 * field. For a new share, it attaches a document listener that enables Next only while the field
 * is non-empty. On Next, goNext runs checkNewFolderName, which stops at the first broken rule with
 * one warning dialog and keeps the user on this page; only a name that passes is trimmed and
 * stored with setFolderName. Pressing Enter in the field calls doNext.
 */
package com.rennonix.ipsan.console.wizard.createshare;

import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class EnterFolderNamePanel extends ActionPanel
{
    JLabel labPath = new JLabel(CreateShareStr.lblEFN_FullPath);
    JLabel labFolder = new JLabel(CreateShareStr.lblEFN_FolderName);
    JLabel labPathValue = new JLabel();
    JLabel lblClickNext = new JLabel();
    /**
     * The 238 passed here matches the byte limit enforced in checkNewFolderName.
     */
    JTextField tfNewFolderName = new FSTextField(238);    
    JTextArea taFolderName = new  JTextArea();
    
    CreateShareDataSource m_shareDataSource;
    
    public EnterFolderNamePanel()
    {
        setPanelDefault();
        
        //Full path
        add(labPath, new GridBagConstraints(0, 0, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(8, 30, 0, 5), 0, 8));
        labPath.setForeground(getInstructionColor());
        labPath.setFont(getInstructionFont());
        labPath.setOpaque(false);

        add(labPathValue, new GridBagConstraints(1, 0, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(8, 0, 0, 0), 0, 8));
        labPathValue.setForeground(getInfoColor());
        labPathValue.setFont(getInfoFont());
        labPathValue.setOpaque(false);

        //new folder
        add(labFolder, new GridBagConstraints(0, 1, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(8, 30, 0, 5), 0, 8));
        labFolder.setForeground(getInstructionColor());
        labFolder.setFont(getInstructionFont());
        labFolder.setOpaque(false);

        add(tfNewFolderName, new GridBagConstraints(1, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(8, 0, 0, 100), 0, 1));
        // Selecting all text on focus lets the user overwrite a refused name just by typing, since
        // goNext puts focus back here after a warning.
        tfNewFolderName.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                tfNewFolderName.selectAll();
            }
        });

        // Enter is bound through the field's own input map, which applies while the field has
        // focus, and is mapped to an action that calls doNext.
        tfNewFolderName.getInputMap().put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "CBSMB_EnterKey");

        tfNewFolderName.getActionMap().put("CBSMB_EnterKey",
                new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        if (e.getSource() != tfNewFolderName)
                            return;

                        doNext();
                    }
                });

        setTextAreaProperties( taFolderName,
                CommonWizardStr.txtAreaVirtual_Text);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the read-only description spans the
        // rest of row 2, and its weights of 1 let it take the spare space.
        add( taFolderName, new GridBagConstraints(
                0, 2, 0, 1, 1, 1, 
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 55, 0, 30), 0, 0));
        // Replaces the text set by setTextAreaProperties just above, so the description shown is
        // txtEFN_Description.
        taFolderName.setText( CreateShareStr.txtEFN_Description );

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext,
                new GridBagConstraints(0, 3, 0, 1, 0, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(8, 30, 3, 0), 0, 8));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());
        
    }
    
    public boolean hasHeader()
    {
        return true;
    }
    
    public String getHeading()
    {
        return CreateShareStr.EFN_Heading;
    }

    public String getSubHeading()
    {
        return CreateShareStr.EFN_SubHeading;
    }

    public String getIconName()
    {
        return "SelSANResType.gif";
    }

    /**
     * The data source must be set here before anything else runs, because refreshData, goNext and
     * checkNewFolderName all read it.
     */
    public void init(WizardController theController)
    {
        super.init(theController);

        m_shareDataSource = 
            (CreateShareDataSource) m_controller.getDataSource();

        labPathValue.setText(m_shareDataSource.getParentPath());
        // In configure mode, the name is shown but cannot be edited, and goNext returns before any
        // check runs.
        if(!m_shareDataSource.isCreatingNewShare())
        {
            tfNewFolderName.setText(m_shareDataSource.getFolderName());
            tfNewFolderName.setEnabled(false);
            tfNewFolderName.setOpaque(false);
        }
        else
        {
            // The listener reacts to every insert, remove or attribute change, so Next follows the
            // field as the user types: typing "a" enables it, and deleting it again disables it.
            Document m_FolderNameDoc = tfNewFolderName.getDocument();
            m_FolderNameDoc.addDocumentListener(new DocumentListener(){

                public void checkLength(DocumentEvent e) 
                {
                    //use "length", not "getText().trim().length()",
                    //because there will be a message box in
                    //later steps about forbidden blank name if length>0 and trim().length()=0
                    Document doc = e.getDocument();
                    boolean isEnabled= (doc.getLength()!=0);
                    m_controller.getWizardDialog().enableNext(isEnabled);                    
                }
                
                public void changedUpdate(DocumentEvent e) {
                    checkLength(e);
                }

                public void removeUpdate(DocumentEvent e) {
                    checkLength(e);
                }

                public void insertUpdate(DocumentEvent e) {
                    checkLength(e);
                }
                
            });
        }
    }
    
    /**
     * The listener fires only on edits, so when this page is entered going forward with an empty
     * field, Next has to be disabled here. Going backward leaves the button state unchanged.
     */
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);  
        if(!bBackward && m_shareDataSource.isCreatingNewShare())
            if((tfNewFolderName.getText()!=null)&&
                (tfNewFolderName.getText().length() ==0 ))
                m_controller.getWizardDialog().enableNext(false);
        
        if(m_shareDataSource.isCreatingNewShare())
            tfNewFolderName.requestFocus();
    }

    public String getName()
    {
        return "EnterFolderNamePanel";
    }

    public String goBack()
    {
        return "CreateShareWelcomePanel";
    }

    /**
     * For an existing share, the page is passed straight through. For a new share, a failed check
     * returns null instead of a panel name, after focus has been put back into the field for
     * correction.
     */
    public String goNext()
    {
        if(!m_shareDataSource.isCreatingNewShare())
            return "WindowsShareSettingPanel";

        String newFolderName = tfNewFolderName.getText(); 
        if (!checkNewFolderName(newFolderName))
        {
            tfNewFolderName.requestFocus();
            return null;
        }
        // The trimmed text is what gets stored, matching the trimmed copy the checks below run on.
        m_shareDataSource.setFolderName(newFolderName.trim());
        return "WindowsShareSettingPanel";
    }

    /**
     * Device names refused as folder names. The match is on the whole trimmed name and ignores
     * case, so "CON" and "Lpt1" are refused, while "con1" and "console" pass.
     */
    String[] illegalFolderName = {
            "com1", "com2", "com3", "com4", "com5", "com6", "com7", "com8", "com9",
            "lpt1", "lpt2", "lpt3", "lpt4", "lpt5", "lpt6", "lpt7", "lpt8", "lpt9",
            "con", "nul", "prn", "aux"
        };

    /**
     * Checks run in a fixed order and stop at the first failure, showing one warning each: null
     * (silently), empty after trimming, space, leading dot, slash or backslash, illegal character,
     * device name, name length, total path length, then duplicate among the parent's
     * subdirectories. All checks use the trimmed copy, so " docs " is checked as "docs".
     */
    private boolean checkNewFolderName(String newName)
    {       
        if (newName == null)
            return false;
        
        newName = newName.trim();
        if (newName.length() == 0)
        {   
            JOptionPane.showMessageDialog(this,               
                	CreateShareStr.NoFolderName,
                    CreateShareStr.NormalDialog_title,
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // Surrounding spaces were already trimmed away, so this catches inner spaces, as in "my
        // docs".
        if (newName.indexOf(' ') != -1)
        {   
            JOptionPane.showMessageDialog(this,               
                	CreateShareStr.InvalidPathWithSpace,
                    CreateShareStr.NormalDialog_title,
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
        
        //do not allow to create folder starting with .
        if(newName.charAt(0) =='.')
        {
            JOptionPane.showMessageDialog(this,
            		CreateShareStr.InvalidFolderStartWithDot,            
                CreateShareStr.NormalDialog_title,
                JOptionPane.WARNING_MESSAGE);
            return false;
        }

        if (( newName.indexOf('/') == -1 ) &&( newName.indexOf('\\') == -1 )) {
            
            // check ends at the index of the first illegal character found, or stays -1 if none of
            // the nine occurs.
            int check = -1;
            char[] illegalChar =
                {':', '*', '?', '\"', '<', '>', '|', '#', '%'};
            
            for (int i = 0; i < illegalChar.length; i++)
            {
                check = newName.indexOf(illegalChar[i]);
                if ( check != -1 )
                    break;
            }
            
    
            if (check != -1)
            {
                JOptionPane.showMessageDialog
                   (this, CreateShareStr.InvalidFolderName_text,
                    CreateShareStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
                return false;
            }            
            
            // check is reused here for compareToIgnoreCase results, so after the loop it is 0 only
            // when the name matched a device name.
            for (int i = 0; i < illegalFolderName.length; i++)
            {
                check = newName.compareToIgnoreCase(illegalFolderName[i]);
                if ( check == 0 )
                    break;
            }
            
            if(check == 0){
                JOptionPane.showMessageDialog(
                    this,
                    CreateShareStr.InvalidFullFolderName_text,
                    CreateShareStr.NormalDialog_title,
                    JOptionPane.WARNING_MESSAGE);
                return false;
            }
            
            // getBytes uses the platform default charset, so the limit counts encoded bytes, not
            // characters: under UTF-8, 80 three-byte characters make 240 bytes and are refused.
            byte[] tmpnewName = newName.getBytes();
            if(tmpnewName.length>238){
                JOptionPane.showMessageDialog(
                        this,
                      CreateShareStr.FolderNameOverLength_text,
                        CreateShareStr.NormalDialog_title,
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }
            // The total is the name's bytes plus the parent path's bytes, with no separator
            // counted. A 4000-byte parent plus a 97-byte name gives 4097 and is refused; a 96-byte
            // name would pass.
            int pathlength = tmpnewName.length;
            String str = m_shareDataSource.getParentPath();
            // From here on, tmpnewName holds the parent path's bytes, and that array is what gets
            // passed to getDirectoriesList below.
            tmpnewName = str.getBytes();
            pathlength += tmpnewName.length;
            if(pathlength>4096){
                JOptionPane.showMessageDialog(
                        this,
                        CreateShareStr.FolderPathOverLength_text,
                        CreateShareStr.NormalDialog_title,
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }
            
            
            // duplicate folder name not allowed
            String[] subDir = m_shareDataSource.getDirectoriesList(tmpnewName);
            // When no listing comes back, the duplicate check is skipped and the name is accepted.
            if (subDir == null) return true;
            int duplicated = -1;
    
            // Null entries are skipped and the comparison ignores case, so "Docs" counts as a
            // duplicate of an existing "docs". duplicated stays -1 when the list has no non-null
            // entries.
            for (int i = 0; i < subDir.length; i++) {
                if(subDir[i]!=null){
                duplicated = newName.compareToIgnoreCase(subDir[i]);
                if ( duplicated == 0 )
                    break;
                }
            }        
              
            if (duplicated == 0 ) {
                JOptionPane.showMessageDialog(this,
                    CreateShareStr.EFN_DuplicateFolderName,
                    CreateShareStr.NormalDialog_title,
                    JOptionPane.WARNING_MESSAGE);
                return false;
            }
            
            return true;
    
        } else {
            JOptionPane.showMessageDialog(this,
                    CreateShareStr.InvalidPathWithSlash,
                CreateShareStr.NormalDialog_title,
                JOptionPane.WARNING_MESSAGE);
            return false;
        }
    }

    
    /**
     * Button captions for this page; the final button is labelled with the cancel text.
     */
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

    /**
     * Turns a text area into a wrapped read-only label. It is disabled and non-editable so it
     * takes no input, its disabled text colour is set to the instruction colour so it is not
     * greyed out, and its selection is coloured like the background so selecting text shows no
     * highlight.
     */
    private void setTextAreaProperties(JTextArea txtArea, String strText)
    {
        txtArea.setFont(getInstructionFont());
        txtArea.setText(strText);
        txtArea.setForeground(getInstructionColor());
        txtArea.setEditable(false);
        
        txtArea.setOpaque(false);
        txtArea.setDisabledTextColor(getInstructionColor());
        txtArea.setEnabled(false);
        
        txtArea.setSelectionColor(getBackground());
        txtArea.setSelectedTextColor(getInstructionColor());
        txtArea.setLineWrap(true);
        txtArea.setWrapStyleWord(true);
    }
}
