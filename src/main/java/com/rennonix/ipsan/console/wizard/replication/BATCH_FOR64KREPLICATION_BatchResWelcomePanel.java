/*
 * Welcome page that opens the batch replication wizard. The constructor sets default welcome text
 * and an image. init then replaces the instruction with one of three messages, chosen from the
 * wizard's BatchResDataSource. Navigation names the virtual device selection panel as the next
 * page, and that panel names this one as its previous page.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.batch.BatchResDataSource;
import com.rennonix.ipsan.console.wizard.batch.BatchResStr;

public class BATCH_FOR64KREPLICATION_BatchResWelcomePanel extends WelcomePanel
{
    BatchResDataSource m_dataSource = null;

    public BATCH_FOR64KREPLICATION_BatchResWelcomePanel()
    {
        super(BatchResStr.lblWelcome_text, BatchResStr.lblWelcome2_text,
              BatchResStr.txtpaneInfo_text, "SANResWelcome.gif");
    }

    public void init(WizardController theController)
    {
        super.init(theController);

        m_dataSource = (BatchResDataSource)m_controller.getDataSource();
        // An option to enable takes precedence over mirror creation. The "\t" in the argument
        // joins two values into one string, and formatMessage splits on the same "\t" delimiter to
        // fill the message.
        if (m_dataSource.getOptionToEnable() != null)
            setInstruction(Util.formatMessage(
                               BatchResStr.txtpaneInfo4Options_text,
                               m_dataSource.getOptionToEnable() + "\t" + m_dataSource.getResourceTypeStr(),
                               "\t"));
        else if (m_dataSource.isCreatingMirror())
            setInstruction(Util.formatMessage(
                               BatchResStr.txtpaneInfo4Mirror_text,
                               m_dataSource.getResourceTypeStr(),
                               "\t"));
        else
            setInstruction(Util.formatMessage(
                               BatchResStr.txtpaneInfo_text,
                               m_dataSource.getSubResourceTypeStr() + "\t" + m_dataSource.getResourceTypeStr(),
                               "\t"));
    }

    public String getName()
    {
        return "BATCH_FOR64KREPLICATION_BatchResWelcomePanel";
    }

    public String goBack()
    {
        return "";
    }

    public String goNext()
    {
        return "BATCH_FOR64KREPLICATION_SelVirtualDevPanel";
    }

}
