package com.rennonix.ipsan.xmlconfig;

/**
 * Interface used by policies in configuration wizards to be able to generate
 * XML for an Expand Device operation.
 */
public interface ISEDPolicy
{
    /**
     * Each match criterion is a setter paired with an is-getter; implementations only hold the
     * choices for later XML generation.
     */
    public void setUseSameModel(boolean enabled);
    public boolean  isUseSameModel();
    public void setUseSameSize(boolean enabled);
    public boolean  isUseSameSize();
    public void setUseSameSCSI(boolean enabled);
    public boolean  isUseSameSCSI();
    public void setUseSameLUN(boolean enabled);
    public boolean  isUseSameLUN();
    public void setMatchRules(boolean enabled);
    public boolean  isMatchRules();
}
