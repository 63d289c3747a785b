package brarivio.utils.wizard.translator;

/**
 * HInfo
 *
 * Common base of the information classes used in BRARIVIO, such as
 * HAPOInfo, HMethodInfo and HDataItemInfo.
 */
public abstract class HInfo
{
	/*
	This method returns the name of this object.
	*/

	public abstract String getName();
	/*
	This method returns the name of the source file in which this object is defined.
	*/

	public abstract String getFileName();

	/*
	   Returns the APO corresponding to this object.
	   an APO returns itself.
	   if it is an APO-associated member, the APO is returned.
	   if it is stand alone, null is returned.
	*/
	public abstract HAPOInfo getAPO();
}
