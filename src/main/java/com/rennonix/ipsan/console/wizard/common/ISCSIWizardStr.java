/*
 * Loads the localized text for several iSCSI wizards once, when the class initializes. Each public
 * static field calls getString with a key equal to its own name. The bundle value is then passed
 * through PrivateLabelReplacement.LabelReplace. A missing key prints its stack trace and returns
 * the key itself, so the screen shows the raw key instead of failing. The fields are not final, so
 * any code can overwrite them after loading.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Has only static members, but its implicit constructor is still used once, by the bundle
 * initializer, to obtain getClass().getName().
 */
public class ISCSIWizardStr {
	 /**
	  * The bundle name is this class's full name plus "Const", e.g.
	  * com.rennonix.ipsan.console.wizard.common.ISCSIWizardStrConst. This field must stay above
	  * the string fields below. Static initializers run in source order, so any getString call
	  * made before this is set would find bundle null. That NullPointerException is not caught by
	  * getString.
	  */
	 static ResourceBundle bundle = Resource.getResourceHandle(new ISCSIWizardStr().getClass().getName() + "Const");
	 /**
	  * Only MissingResourceException is handled. Any other exception from getString or
	  * LabelReplace escapes. Because the fields below call this from the static initializer, such
	  * an exception would surface as ExceptionInInitializerError on first use of the class.
	  */
	 public static final String getString( String strLabel )
	 {
		 try
		 {
	    	 return PrivateLabelReplacement.LabelReplace(bundle.getString(strLabel));
		 }
		 catch (MissingResourceException e)
		 {
			 // The fallback value skips LabelReplace. For example, a missing "NoISCSITargets_text"
			 // yields exactly "NoISCSITargets_text".
			 e.printStackTrace();
			 return strLabel;
		 }
	 }

	/**
	 * From here on, every field is computed once, in source order, after bundle is set. Replacing
	 * bundle later does not refresh any of them.
	 */
	public static String ISCSIITWizard_title = getString( "ISCSIITWizard_title" );
	
	public static String NoISCSITargets_text = getString( "NoISCSITargets_text" );

    /**
     * Column header strings; the table widgets that use them are outside this class.
     */
    public static String ISCSITargetColumn_ISCSITargetSelected = getString( "ISCSITargetColumn_ISCSITargetSelected" );
	public static String ISCSITargetColumn_ISCSITargetName = getString( "ISCSITargetColumn_ISCSITargetName" );
	public static String ISCSITargetColumn_ISCSITargetID = getString( "ISCSITargetColumn_ISCSITargetID" );

	public static String lblHeadingSelISCSITarget_text = getString( "lblHeadingSelISCSITarget_text" );
	public static String lblSubHeadingSelISCSITarget_text = getString( "lblSubHeadingSelISCSITarget_text" );
	public static String lblSubTitleSelTargets_text = getString( "lblSubTitleSelTargets_text" );
	public static String lblWarningLegend_text = getString( "lblWarningLegend_text" );
	public static String lblNormalLegend_text = getString( "lblNormalLegend_text" );
	public static String txtAreaGroupDesc = getString( "txtAreaGroupDesc" );
	
	public static String lblSubTitleAssignTarget_text = getString( "lblSubTitleAssignTarget_text" );
	public static String lblHeadingAssignTarget_text = getString( "lblHeadingAssignTarget_text" );
	public static String lblSubHeadingAssignTarget_text = getString( "lblSubHeadingAssignTarget_text" );
	public static String lblClickNextAssignTarget_text = getString( "lblClickNextAssignTarget_text" );
	public static String AssignISCSITarget_Error_text = getString( "AssignISCSITarget_Error_text" );
	
	public static String lblSubTitleGetInitiator_text = getString( "lblSubTitleGetInitiator_text" );
	public static String InitiatorColumn_InitiatorName = getString( "InitiatorColumn_InitiatorName" );
	public static String btnNewInitiator_toolTipText = getString( "btnNewInitiator_toolTipText" );
	public static String btnNewInitiator_text = getString( "btnNewInitiator_text" );
	/**
	 * The action command also comes from the bundle, so a listener comparing it with a hard-coded
	 * literal would stop matching if the translation changed; comparing with this field keeps them
	 * in step.
	 */
	public static String btnNewInitiator_actionCommand = getString( "btnNewInitiator_actionCommand" );
	public static String lblHeadingGetInitiator_text = getString( "lblHeadingGetInitiator_text" );
	public static String lblSubHeadingGetInitiator_text = getString( "lblSubHeadingGetInitiator_text" );
	public static String lblInitiatorNameTag_toolTipText = getString( "lblInitiatorNameTag_toolTipText" );
	public static String lblInitiatorNameTag_text = getString( "lblInitiatorNameTag_text" );
	public static String txtFldInitiatorName_toolTipText = getString( "txtFldInitiatorName_toolTipText" );
	public static String btnOkInitiatorName_text = getString( "btnOkInitiatorName_text" );
	public static String btnCancelInitiatorName_text = getString( "btnCancelInitiatorName_text" );

    public static String txtpaneInfoITargets_text = getString( "txtpaneInfoITargets_text" );
    public static String lblWelcomeITargets_text = getString( "lblWelcomeITargets_text" );
    public static String lblWelcome2ITargets_text = getString( "lblWelcome2ITargets_text" );

    public static String txtpaneInfoITgtRes_text = getString( "txtpaneInfoITgtRes_text" );
    public static String lblWelcomeITgtRes_text = getString( "lblWelcomeITgtRes_text" );
    public static String lblWelcome2ITgtRes_text = getString( "lblWelcome2ITgtRes_text" );

    /**
     * Wizard titles and their welcome texts sit in separate groups, one per wizard, each loaded
     * the same way.
     */
    public static String ISCSITgtResWizard_title = getString( "ISCSITgtResWizard_title" );
    
    public static String lblHeadingSelSANDev_text = getString( "lblHeadingSelSANDev_text" );
    public static String lblSubHeadingSelSANDev_text = getString( "lblSubHeadingSelSANDev_text" );
    public static String lblSubTitleSelSANDev_text = getString( "lblSubTitleSelSANDev_text" );
    public static String SANDevColumn_SANDevName = getString( "SANDevColumn_SANDevName" );
    public static String SANDevColumn_ClientAccess = getString( "SANDevColumn_ClientAccess" );
    public static String SANDevColumn_SANDevSelected = getString( "SANDevColumn_SANDevSelected" );
    public static String SANDevColumn_SANDevAllocType = getString( "SANDevColumn_SANDevAllocType" );
    public static String SANDevColumn_SANDevSize = getString( "SANDevColumn_SANDevSize" );
    public static String SANDevColumn_SANDevID = getString( "SANDevColumn_SANDevID" );
    public static String SANDevColumn_SnapshotGroup = getString( "SANDevColumn_SnapshotGroup" );
    public static String lblSANClientNameTag_text = getString( "lblSANClientNameTag_text" );
    
    /**
     * Both snapshot-copy texts use the same missing-key fallback as every other field.
     */
    public static String isSnapcopyTarget_text = getString( "isSnapcopyTarget_text" );
    public static String isGroupMemberSnapcopyTarget_text = getString( "isGroupMemberSnapcopyTarget_text" );

	public static String lblWarningLegendTgtRes_text = getString( "lblWarningLegendTgtRes_text" );
	public static String lblNormalLegendTgtRes_text = getString( "lblNormalLegendTgtRes_text" );
	
	public static String lblHeadingAssignITgtRes_text = getString( "lblHeadingAssignITgtRes_text" );
	public static String lblSubHeadingAssignITgtRes_text = getString( "lblSubHeadingAssignITgtRes_text" );
	public static String lblSubTitleAssignITgtRes_text = getString( "lblSubTitleAssignITgtRes_text" );
	public static String lblClickNextAssignITgtRes_text = getString( "lblClickNextAssignITgtRes_text" );
	public static String lblSANClientNameITgtRes_text = getString( "lblSANClientNameITgtRes_text" );
	public static String AssignITgtRes_Error_text = getString( "AssignITgtRes_Error_text" );

	/**
	 * Title for a third wizard, shared through the same bundle as the two above.
	 */
	public static String ISCSIAssignTargetWizard_title = getString( "ISCSIAssignTargetWizard_title" );
	
    public static String txtAssignTargetsInfo_text = getString( "txtAssignTargetsInfo_text" );
    public static String lblWelcomeAssignTargets_text = getString( "lblWelcomeAssignTargets_text" );
    public static String lblWelcome2AssignTargets_text = getString( "lblWelcome2AssignTargets_text" );
	
	

}
