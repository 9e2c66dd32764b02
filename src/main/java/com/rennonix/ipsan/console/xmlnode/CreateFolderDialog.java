/*
 * Collects a new folder name in a modal dialog owned by the main frame and validates it before
 * accepting it. Pressing Enter in the field or clicking OK runs done. done trims the text, checks
 * it against the naming rules and the list of sibling names, and only then clears the cancel flag
 * and hides the dialog. Cancel or closing the window leaves the flag set, so getNewFolderName
 * returns null. Each rejection shows a warning and returns focus to the field.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CreateFolderDialog extends FSJDialog {
    private int m_width = 360;

    private int m_height = 180;

    JButton theOKButton;

    FSTextField tfFolderName;

    /**
     * Names already present in the target folder. The array may be null or hold null entries, and
     * checkDuplicatedName tolerates both.
     */
    String[] existedFolder;

    String m_newFolderName;
    
    /**
     * Length of the parent path, added to the new name's byte count for the 4096 limit.
     */
    int parentPathLength;

    /**
     * Starts true, so any exit other than a successful done yields a null name.
     */
    boolean m_isCanceled = true;

    String m_EnterKey = "CBSMB_EnterKey";

    public CreateFolderDialog(String[] existed, int parent) {
        super(Global.frame, XmlNodeStr.CFD_title, true);

        existedFolder = existed;
        parentPathLength=parent;
        getContentPane().setLayout(new BorderLayout());
        JPanel basePanel = new JPanel() {
            public Insets getInsets() {
                return new Insets(10, 10, 10, 10);
            }
        };
        getContentPane().add(basePanel,BorderLayout.CENTER);

        basePanel.setBorder(BorderFactory.createEtchedBorder());
        basePanel.setOpaque(false);
        GridBagLayout gbl = new GridBagLayout();
        basePanel.setLayout(gbl);
        int row = 0;

        JLabel labPrompt = new JLabel(XmlNodeStr.CFD_lblPrompt);
        GBUtil.addControl(basePanel, gbl, labPrompt, 0, row++, 0, 1, 0, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, null);

        tfFolderName = new FSTextField(238);
        // The field's own action fires on Enter, so Enter runs the same validation as OK.
        tfFolderName.addActionListener(new ActionListener(){
    		public void actionPerformed(ActionEvent ae){
    		    done();
    		}
        });
        tfFolderName.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                tfFolderName.selectAll();
            }
        });
        GBUtil.addControl(basePanel, gbl, tfFolderName, 0, row++, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 20));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
        theOKButton = new JButton(XmlNodeStr.btnOk_text);
        theOKButton.setMnemonic(XmlNodeStr.CreateFolderDialog_Mnemonic_theOKButton.charAt(0));
        JButton theCancelButton = new JButton(XmlNodeStr.btnCancel_text);
        theCancelButton.setMnemonic(XmlNodeStr.CreateFolderDialog_Mnemonic_theCancelButton.charAt(0));

        buttonPanel.add(theOKButton);
        buttonPanel.add(theCancelButton);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        theOKButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                done();
            }
        });

        theCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_isCanceled = true;
            	setVisible(false);
                dispose();
            }
        });

        setResizable(true);
        pack();
        Util.centerWindow(Global.frame, this);
        getRootPane().setDefaultButton(theOKButton);


    } // CFD

    private void done(){
        m_newFolderName =tfFolderName.getText();
        if(tfFolderName==null)
            return;
        // Trimming first means leading or trailing blanks are dropped silently, while a blank
        // inside the name is rejected later.
        m_newFolderName=m_newFolderName.trim();
        if(!confirmNewFolderName(m_newFolderName)) return;
	    if(!checkDuplicatedName(m_newFolderName)){
			showWarningMessage(XmlNodeStr.CFD_warnFolderExisted);
			return;
		} 
        m_isCanceled=false;
        setVisible(false);

    }
    
    public String getNewFolderName(){
        if(m_isCanceled) return null;
        return m_newFolderName;
    }
    
    /**
     * Matched against the whole name, ignoring case, so CON or Lpt3 is refused while con1 or
     * nul.txt passes.
     */
    String[] illegalFolderName={"com1","com2","com3","com4","com5","com6","com7","com8","com9","lpt1","lpt2","lpt3","lpt4","lpt5","lpt6","lpt7","lpt8","lpt9","con","nul","prn","aux"};

    /**
     * On the first rule broken, shows a warning and returns false. The rules are checked in order:
     * empty, contains a space, leading dot, slash or backslash, one of the listed special
     * characters, a reserved device name, then the byte-length limit.
     */
    private boolean confirmNewFolderName(String foldername) {
        
        if(foldername.length()==0){
			showWarningMessage(XmlNodeStr.NoFolderName);
			return false;
        }
        if (foldername.indexOf(' ') != -1) {
			showWarningMessage(XmlNodeStr.InvalidPathWithSpace);
			return false;
        }
        if(foldername.charAt(0)=='.'){
    	    showWarningMessage(XmlNodeStr.InvalidFolderStartWithDot);
    	    return false;
        }
        if(foldername.indexOf('/')!=-1 || foldername.indexOf('\\')!=-1){
    		showWarningMessage(XmlNodeStr.InvalidPathWithSlash);
    		return false;
        }

        int check = -100;
        char[] illegalChar = {':', '*', '?', '"', '<', '>', '|','#','%'};

        for (int i = 0; i < illegalChar.length; ++i) {
            check = foldername.indexOf(illegalChar[i]);
            if(check!=-1) break;
        }
        if (check != -1) {
			showWarningMessage(XmlNodeStr.InvalidFolderName_text);
			return false;
        }

        for(int i=0;i<illegalFolderName.length;i++){
            check = foldername.compareToIgnoreCase(illegalFolderName[i]);
            if(check==0)
                break;
        }
        if(check==0){
        	showWarningMessage(XmlNodeStr.InvalidFullFolderName_text);
			return false;
        }
        // The byte count uses the platform default charset, so one non-ASCII character may count
        // as several bytes. Example: with a parent length of 4090, a 6-byte name gives 4096 and
        // passes, and a 7-byte name gives 4097 and fails.
        int pathlength = m_newFolderName.getBytes().length;
        pathlength += parentPathLength;
        if (pathlength > 4096) {
    		showWarningMessage(XmlNodeStr.FolderPathOverLength_text);
    		return false;
        }
        return true;
	} // confirmNewFolderName

    /**
     * Returns true when the name is unique. The comparison ignores case, so Data clashes with an
     * existing data.
     */
    private boolean checkDuplicatedName(String foldername){
		if(existedFolder==null) return true;
		if(existedFolder.length==0) return true;
		
	    for(int i=0;i<existedFolder.length;i++){
	        if(existedFolder[i]==null) continue;
	        if(foldername.compareToIgnoreCase(existedFolder[i])==0){
	            return false;
	        }
	    }
	    return true;
	} // checkDuplicatedName
    
    private void showWarningMessage(String message){
        JOptionPane.showMessageDialog(this, message, XmlNodeStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
        // Refocusing lets the focus listener select the whole text for easy retyping.
        tfFolderName.requestFocus();
    } // showWarningMessage
 

} // CreateFolderDialog
