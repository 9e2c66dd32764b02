package com.rennonix.ipsan.console.xmlnode.reports;

// Time unit description:
//   Minute, Hour, Day, Month, Week and Total
public class TimeUnit
{
/**
 * FIRST_TIMEUNIT and LAST_TIMEUNIT bound the range 1 to 6 that isValidTimeUnit accepts, so a new
 * unit must be numbered inside them or be rejected.
 */
static final public int	FIRST_TIMEUNIT					= 1;
static final public int	MINUTE										= 1;
static final public int	HOUR											= 2;
static final public int	DAY												= 3;
static final public int	WEEK											= 4;
static final public int	MONTH											= 5;
static final public int	TOTAL											= 6;
static final public int	LAST_TIMEUNIT					= 6;

/**
 * These codes are numbered apart from the time units and only select text in
 * getMiscTimeUnitDescription.
 */
static final public int	MISC_DESC_EVERY									= 1;
static final public int	MISC_DESC_INTERVALS								= 2;

/**
 * Validates if is valid Time Unit
 * 
 * @param nTimeUnit
 * @return boolean
 */
static public boolean isValidTimeUnit(int nTimeUnit)
{
	return ((nTimeUnit >= FIRST_TIMEUNIT) && (nTimeUnit <= LAST_TIMEUNIT));
}

/**
 * Gets the Time Unit name for a specific Time Unit index
 * 
 * @param nTimeUnit
 * @return String
 */
static public String getName(int nTimeUnit)
{
	// An invalid unit, or a valid unit with no matching case, gives the empty string.
	if (isValidTimeUnit(nTimeUnit))
	{
		switch (nTimeUnit)
		{
		case MINUTE:
			return (ReportWizardStr.TimeUnitName_Minute_text);
		case HOUR:
			return (ReportWizardStr.TimeUnitName_Hour_text);
		case DAY:
			return (ReportWizardStr.TimeUnitName_Day_text);
		case WEEK:
			return (ReportWizardStr.TimeUnitName_Week_text);
		case MONTH:
			return (ReportWizardStr.TimeUnitName_Month_text);
		case TOTAL:
			return (ReportWizardStr.TimeUnitName_Total_text);
		}
	}
	// else
	return ("");
}

/**
 * Gets the singular item description of Time Unit for a specific Time Unit
 * index
 * 
 * @param nTimeUnit
 * @return String
 */
static public String getSingularDescription(int nTimeUnit)
{
	// TOTAL passes validation but has no singular or plural text, so it also gives the empty
	// string.
	if (isValidTimeUnit(nTimeUnit))
	{
		switch (nTimeUnit)
		{
		case MINUTE:
			return (ReportWizardStr.TimeUnitSingularDesc_Minute_text);
		case HOUR:
			return (ReportWizardStr.TimeUnitSingularDesc_Hour_text);
		case DAY:
			return (ReportWizardStr.TimeUnitSingularDesc_Day_text);
		case WEEK:
			return (ReportWizardStr.TimeUnitSingularDesc_Week_text);
		case MONTH:
			return (ReportWizardStr.TimeUnitSingularDesc_Month_text);
		default:
			// do nothing
			break;
		}
	}
	// else
	return ("");
}

/**
 * Gets the plural item description of Time Unit for a specific Time Unit index
 * 
 * @param nTimeUnit
 * @return String
 */
static public String getPluralDescription(int nTimeUnit)
{
	if (isValidTimeUnit(nTimeUnit))
	{
		switch (nTimeUnit)
		{
		case MINUTE:
			return (ReportWizardStr.TimeUnitPluralDesc_Minute_text);
		case HOUR:
			return (ReportWizardStr.TimeUnitPluralDesc_Hour_text);
		case DAY:
			return (ReportWizardStr.TimeUnitPluralDesc_Day_text);
		case WEEK:
			return (ReportWizardStr.TimeUnitPluralDesc_Week_text);
		case MONTH:
			return (ReportWizardStr.TimeUnitPluralDesc_Month_text);
		default:
			// do nothing
			break;
		}
	}
	// else
	return ("");
}

public static String getMiscTimeUnitDescription(int nItemType)
{
	switch (nItemType)
	{
	case MISC_DESC_EVERY:
		return (ReportWizardStr.TimeUnitMiscDesc_Every_text);
	case MISC_DESC_INTERVALS:
		return (ReportWizardStr.TimeUnitMiscDesc_Intervals_text);
	default:
		// do nothing
		break;
	}
	// else
	return ("");
}
/**
 * Each unit counts from 1: up to 59 minutes, 23 hours, 6 days, 4 weeks or 11 months. TOTAL alone
 * accepts 0 or 1, and any other unit gives false.
 */
public static boolean isValidUnits(int nTimeUnit, int nUnits)
{
	switch (nTimeUnit)
	{
	case MINUTE:
		return ((nUnits >= 1) && (nUnits <= 59));
	case HOUR:
		return ((nUnits >= 1) && (nUnits <= 23));
	case DAY:
		return ((nUnits >= 1) && (nUnits <= 6));
	case WEEK:
		return ((nUnits >= 1) && (nUnits <= 4));
	case MONTH:
		return ((nUnits >= 1) && (nUnits <= 11));
	case TOTAL:
		return ((nUnits >= 0) && (nUnits <= 1));
	default:
		return (false);
	}
}
}
