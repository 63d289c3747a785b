package brarivio.utils.wizard.translator;

import brarivio.utils.aclbuilder.acl.ACLInnerFormat;

/**
 * HDataItemInfo
 * This class holds information about a data item (DataItem) used in BRARIVIO APOs and ambassadors
 */
public class HDataItemInfo extends HInfo
{
	// data item name
	protected String name;

	// HAPO object that the data item is member of
	protected HAPOInfo apo;

	// data item type
	protected String type;
	// indicate whether data item is extensible
	protected boolean extensible = false;
	// read ACL for data item
	protected ACLInnerFormat readACL;
	// write ACL for data item
	protected ACLInnerFormat writeACL;
	// initializer code
	protected String initializer;
	// Construct data item with name
	public HDataItemInfo(String name)
	{
		this.name = name;
	}

	// returns name
	public String getName()
	{
		return name;
	}

	public String getFileName()
	{
		// This only works for an item that belongs to an APO; for a stand-alone item getAPO() is
		// null.
		return getAPO().getFileName();
	}

	/*
	   returns the HAPOInfo that the variable is member of
	   if returned value is null, the variable is stand alone
	  */
	public HAPOInfo getAPO()
	{
		return apo;
	}
	// get data item type
	public String getType()
	{
		return type;
	}

	// set data item type
	public void setType(String type)
	{
		this.type = type;
	}

	// return true iff data item is extensible
	public boolean isExtensible()
	{
		return extensible;
	}

	// set extensibility of a data item
	public void setExtensible(boolean extensible)
	{
		this.extensible = extensible;
	}

	// get read ACL
	public ACLInnerFormat getReadACL()
	{
		return readACL;
	}

	// set read ACL
	public void setReadACL(ACLInnerFormat readACL)
	{
		if(readACL == null)
		{
			this.readACL = null;
			return;
		}
		this.readACL = readACL;
	}

	// set read ACL
	public void setReadACL(String readACL)
	{
		// null and "" both mean no ACL, so getReadACL() returns null in either case.
		if(readACL == null || readACL.equals(""))
			this.readACL = null;
		else
			this.readACL = new ACLInnerFormat(readACL);
	}

	// get write ACL
	public ACLInnerFormat getWriteACL()
	{
		return writeACL;
	}

	// set write ACL
	public void setWriteACL(ACLInnerFormat writeACL)
	{
		if(writeACL == null)
		{
			this.writeACL = null;
			return;
		}
		this.writeACL = writeACL;
	}

	// set write ACL
	public void setWriteACL(String writeACL)
	{
		if(writeACL == null || writeACL.equals(""))
			this.writeACL = null;
		else
			this.writeACL = new ACLInnerFormat(writeACL);
	}

	// get initializer for data item
	public String getInitializer()
	{
		return initializer;
	}

	// set initializer for data item
	public void setInitializer(String initializer)
	{
		// An empty initializer is stored as null, so callers only need to test for null.
		if(initializer == null || initializer.equals(""))
			this.initializer = null;
		else
			this.initializer = initializer;
	}

	// used for comparison between data items
	public boolean equals(Object obj)
	{
		// Identity is the name alone, which is what HAPOInfo's name lookups rely on. The argument
		// must be an HDataItemInfo, or the cast throws.
		return(((HDataItemInfo) obj).getName().equals(name));
	}

}
