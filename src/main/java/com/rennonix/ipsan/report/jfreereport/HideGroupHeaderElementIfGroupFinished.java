package com.rennonix.ipsan.report.jfreereport;

import org.jfree.report.Band;
import org.jfree.report.Element;
import org.jfree.report.Group;
import org.jfree.report.GroupHeader;
import org.jfree.report.event.ReportEvent;
import org.jfree.report.function.AbstractElementFormatFunction;
import org.jfree.report.function.FunctionUtilities;

/**
 * This fuction hides a specified element of the group header once
 * the specified report group has finished.
 * The element is made visible again once the specified group
 * starts again.
 *
 */
public class HideGroupHeaderElementIfGroupFinished extends AbstractElementFormatFunction {
    /**
     * The name of the group to evaluate.
     */
    private String group;

    /**
     * Default Constructor.
     */
    public HideGroupHeaderElementIfGroupFinished() {}

    /**
     * Set the name of the group to evaluate.
     *
     * @param reg the group name.
     */
    public void setGroup(final String reg) {
        this.group = reg;
    }

    /**
     * Get the name of the group to evaluate.
     *
     * @return	the group name.
     */
    public String getGroup() {
        return this.group;
    }

    /**
     * This function derives nothing.
     *  
     * @param root The root band
     */
    protected void processRootBand(final Band root) {/* do nothing*/}

    /**
     * Gets the object with the calculated value.
     * This function does not derive a value.
     *
     * @return is null All values are set to visible or invisible in the event loop.
     */
    public Object getValue() {return null;}

    /**
     * Starts a group, if the specified group is started by this event,
     * then the specified header element is made visible.
     *
     * @param event the event.
     */
    public void groupStarted(final ReportEvent event) {
        if (!FunctionUtilities.isLayoutLevel(event)) {
        }

        final Group currentGroup =
            FunctionUtilities.getCurrentGroup(event);

        // The group name must be set before events arrive, because a null name throws
        // NullPointerException here. Only the header of the named group is changed, and events
        // from other groups pass through.
        if (this.getGroup().equals(currentGroup.getName())) {
            final GroupHeader groupHeader = currentGroup.getHeader();
            if (groupHeader != null) {
                // getElement() is the element name held by the parent class. If the header has no
                // element with that name, nothing changes.
                Element e = groupHeader.getElement(this.getElement());
                if (e != null) {
                    e.setVisible(true);
                }
            }            
        }
    }

    /**
     * Finishes a group, if the specified group is finished by this event,
     * then the specified header element is hidden.
     *
     * @param event the event.
     */    
    public void groupFinished(final ReportEvent event) {
        if (!FunctionUtilities.isLayoutLevel(event)) {
        }

        final Group currentGroup =
            FunctionUtilities.getCurrentGroup(event);

        // This mirrors groupStarted, so the same element is hidden when the named group finishes.
        // The same null-name rule applies.
        if (this.getGroup().equals(currentGroup.getName())) {
            final GroupHeader groupHeader = currentGroup.getHeader();
            if (groupHeader != null) {
                Element e = groupHeader.getElement(this.getElement());
                if (e != null) {
                    // The element stays hidden until the same group starts again and groupStarted
                    // makes it visible.
                    e.setVisible(false);
                }
            }            
        }
    }    
}
