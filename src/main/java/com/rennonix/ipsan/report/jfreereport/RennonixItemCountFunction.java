package com.rennonix.ipsan.report.jfreereport;

import java.util.Hashtable;

import org.jfree.report.event.ReportEvent;
import org.jfree.report.function.FunctionUtilities;
import org.jfree.report.function.ItemCountFunction;

/**
 * A Count function which counts the items in the DataRow. The count is kept
 * per value of the group column, so that a group's count is available again
 * when the report is printed after the prepare run.
 *
 */
public class RennonixItemCountFunction extends ItemCountFunction
{
	/**
	 * Count per group value, so the later run can show each group's final count from its start; a
	 * repeated group value overwrites the earlier count.
	 */
	private Hashtable<String, Integer> results;

	public RennonixItemCountFunction ()
	{
		results = new Hashtable<String, Integer>();
	}
	
	public RennonixItemCountFunction (final String name)
	{
		this();
	}
	
	/**
	 * The field to observe. If no field is set, this function counts all
	 * fetched items; otherwise rows where the field is <code>null</code> are
	 * not counted.
	 */
	private String field;
	
	/**
	 * Returns the name of the column to observe.
	 *
	 * @return The name of the field.
	 */
	public String getField ()
	{
		return field;
	}
	
	/**
	 * Sets the name of the column to observe.
	 *
	 * @param field The field name.
	 */
	public void setField (final String field)
	{
		if (field == null)
		{
			throw new NullPointerException();
		}
	    this.field = field;
	}

	/**
	 * Computes the appropriate beginning values and resets all internal
	 * storages. These calculations only happen if the prepare_run level is
	 * active; These event are then ignored if the report is printed normally.
	 *
	 * @param event the report event that caused to compute the current function
	 * value.
	 */
	public void reportInitialized (final ReportEvent event)
	{
		// Outside the prepare run the restored per-group counts must survive, so nothing is reset.
		if (FunctionUtilities.isDefinedPrepareRunLevel(this, event) == false)
		{
			return;
		}
		super.reportInitialized(event);
		results.clear();
	}
	
	public void groupStarted(ReportEvent event)
	{
		if (!FunctionUtilities.isDefinedGroup (getGroup(), event))
	    {
	      return;
	    }
		
		String group = (String) event.getDataRow().get(getGroup());
		// Rows whose group value is null leave the count unchanged.
		if (group == null)
	      return;
		
		// The prepare run starts the group at zero; the later run restores the count saved in
		// groupFinished.
		if (FunctionUtilities.isDefinedPrepareRunLevel(this, event))
		{
			setCount(0);
			results.put(group, getCount());
		}
		else
		{
			setCount(results.get(group));
		}
	}
	
	public void groupFinished(ReportEvent event)
	{
		if (!FunctionUtilities.isDefinedGroup (getGroup(), event))
	    {
	      return;
	    }
		
		String group = (String) event.getDataRow().get(getGroup());
		if (group == null)
	      return;
		
		if (FunctionUtilities.isDefinedPrepareRunLevel(this, event))
		{
			results.put(group, getCount());
		}
	}
	
	/**
	 * Counts the current item during the prepare run, unless a field is set
	 * and its value is <code>null</code>.
	 *
	 * @param event the report event that caused the function value to update.
	 */
	public void itemsAdvanced (final ReportEvent event)
	{
		// Counting only in the prepare run keeps the restored counts from being increased a second
		// time.
		if (FunctionUtilities.isDefinedPrepareRunLevel(this, event) == false)
		{
			return;
		}
		
		if (getField() != null)
		{
			// The field's value is read as a String, so the observed column must hold text.
			final String field = (String) event.getDataRow().get(getField());
			if (field == null)
			{
				return;
			}
		}
		
		super.itemsAdvanced(event);
	}

}
