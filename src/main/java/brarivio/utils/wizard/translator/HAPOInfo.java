package brarivio.utils.wizard.translator;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
* HAPOInfo
* This class holds information about Ambassador or APO classes used in BRARIVIO project
*/
public class HAPOInfo extends HInfo
{
	// class name
		protected String name;

		/*
		 True if this class is an Ambassador, false if it is an APO.
		*/
		protected boolean _isAmbassador = false;

		/*
		The counter-part of this class: the Ambassador of an APO,
		or the APO of an Ambassador.
		*/
		protected HAPOInfo counterPart;

		// src directory with this class source
		protected File sourceDir;

		// name of super class
		protected String superClassName;

		// package name, if not default (no "package" declaration)
		protected String packageName;

		// holds HDataItemInfo objects
		protected Vector dataItems = new Vector(5,5);
		// holds HMethodInfo objects
		protected Vector methods = new Vector(5,5);

		// initialize with name and source directory
		// counterPart is null
		public HAPOInfo(String name, File sourceDir)
		{
			// The one-argument-less form creates an APO, not an Ambassador.
			this(name,sourceDir,false);
		}

		public HAPOInfo(String name, File sourceDir,boolean isAmbassador)
		{
			this.name = name;
			setSourceDir(sourceDir);
			_isAmbassador = isAmbassador;
		}

		/*
		 returns this object, as it is an APO object
		*/
		public HAPOInfo getAPO()
		{
			return this;
		}

		/*
		this method returns the name of this class source file
		*/
		public String getFileName()
		{
			// With a null sourceDir, File treats the name as a relative path, so the absolute path
			// resolves against the working directory.
			return new File(getSourceDir(),getName()+".java").getAbsolutePath();
		}
		/*
		If this class is an APO, the function returns the ambassador paired with this APO.
		If the class is an Ambassador, the function returns the APO paired with this Ambassador.
		If there is no such APO or Ambassador, null is returned.
		*/
		public HAPOInfo getCounterPart()
		{
			return counterPart;
		}

		/*
		If both objects are APO's or Ambassadors, an exception is thrown
		Otherwise, the given object becomes the counter-part of this one.
		*/
		public void setCounterPart(HAPOInfo ambassador)
		{
			// Only opposite kinds can be paired; null is accepted and clears the link. Only this
			// side is updated, so the counter-part's own link must be set separately.
			if(ambassador != null && _isAmbassador == ambassador._isAmbassador)
				throw new IllegalArgumentException("two APOs or two Ambassafors can't be counter-parts!");
			counterPart = ambassador;
		}

		/*
		returns true if this object is an Ambassador, false if it is an APO
		*/
		public boolean isAmbassador() {return _isAmbassador; }

		// return class name
		public String getName()
		{
			return name;
		}

		// return source directory with this class source
		public File getSourceDir()
		{
			return sourceDir;
		}

		// set source directory
		public void setSourceDir(File sourceDir)
		{
			this.sourceDir = sourceDir;
		}

		// get super class name
		public String getSuperClassName()
		{
			return superClassName;
		}

		// set super class name
		public void setSuperClassName(String superClassName)
		{
			this.superClassName = superClassName;
		}

		// get name of package of class, or null if none
		public String getPackageName()
		{
			return packageName;
		}

		// set package name
		public void setPackageName(String packageName)
		{
			this.packageName = packageName;
		}

		// add a data item to class
		public void addDataItem(HDataItemInfo dataItem)
		{
			dataItems.addElement(dataItem);
			// The item's back-pointer is set here, so it reports this class through getAPO() and
			// getFileName().
			dataItem.apo = this;
		}

		// add a method to class
		public void addMethod(HMethodInfo method)
		{
			methods.addElement(method);
			// The method's back-pointer is set the same way, so it reports this class through
			// getAPO() and getFileName().
			method.apo = this;
		}

		// remove the data item at position dataItemi;
		public void removeDataItemAt(int dataItemi)
		{
			dataItems.removeElementAt(dataItemi);
		}

		// remove a data item of a given name
		public void removeDataItem(String name)
		{
			// A probe that carries only the name is enough, because HDataItemInfo.equals compares
			// names. Only the first match is removed.
			int i = dataItems.indexOf(new HDataItemInfo(name));
			if(i != -1)
				dataItems.removeElementAt(i);
		}

		/*
		   remove the method at position methodi, and
		   update its APO field to null (it no longer belongs
		   to an HAPOInfo)
		  */
		public void removeMethodAt(int methodi)
		{
			((HMethodInfo) methods.elementAt(methodi)).apo = null;
			// The back-pointer is cleared before removal, because afterwards methodi refers to the
			// following element.
			methods.removeElementAt(methodi);
		}

		/*
		   remove a method of a given name, and
		   update its APO field to null (it no longer belongs
		   to an HAPOInfo)
		  */
		public void removeMethod(String name)
		{
			// The match depends on HMethodInfo.equals being satisfied by a probe that carries only
			// the name.
			int i = methods.indexOf(new HMethodInfo(name));
			if(i != -1)
			{
				((HMethodInfo) methods.elementAt(i)).apo = null;
				methods.removeElementAt(i);
			}
		}

		// return the data item at position dataItemi
		public HDataItemInfo getDataItemAt(int dataItemi)
		{
			return (HDataItemInfo) dataItems.elementAt(dataItemi);
		}

		// find data item according to name, returns null if not found
		public HDataItemInfo getDataItem(String name)
		{
			// Lookup is by name only, so two items with the same name cannot be told apart, and
			// the first one wins.
			int i = dataItems.indexOf(new HDataItemInfo(name));
			if(i == -1)
				return null;
			return (HDataItemInfo) dataItems.elementAt(i);
		}

		// return the method at position methodi
		public HMethodInfo getMethodAt(int methodi)
		{
			return (HMethodInfo) methods.elementAt(methodi);
		}

		// find method according to its name
		public HMethodInfo getMethod(String name)
		{
			int i = methods.indexOf(new HMethodInfo(name));
			if(i == -1)
				return null;
			return (HMethodInfo) methods.elementAt(i);
		}

		// set data item at position dataItemi
		public void setDataItem(HDataItemInfo dataItem, int dataItemi)
		{
			// Replacing an item this way does not set its apo back-pointer, unlike addDataItem.
			dataItems.setElementAt(dataItem, dataItemi);
		}

		// set method at position methodi
		public void setMethod(HMethodInfo method, int methodi)
		{
			methods.setElementAt(method, methodi);
		}

		// enumerate the data items of this class
		public Enumeration dataItemElements()
		{
			return dataItems.elements();
		}
		// enumerate the methods of this class
		public Enumeration methodElements()
		{
			return methods.elements();
		}

		// print the name, super class name, and all the data items and methods
		public String toString()
		{
			// The output is rebuilt through string concatenation, which grows linearly with the
			// number of members.
			String str = new String("APO name: " + name + ", APO super class name: " + superClassName + "\n");
			str += "Data Items:\n";
			Enumeration enumeration = dataItems.elements();
			while(enumeration.hasMoreElements())
				str += ((HDataItemInfo) enumeration.nextElement()).getName() + "\n";
			str += "Methods:\n";
			enumeration = methods.elements();
			while(enumeration.hasMoreElements())
				str += ((HMethodInfo) enumeration.nextElement()).getName() + "\n";
			return str;
		}
}
