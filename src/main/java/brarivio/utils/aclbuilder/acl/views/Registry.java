/*
 * Maps model classes to view classes and builds a view for a given model from that map. The
 * constructor runs defaultInit, which loads twelve model and view classes by name into static
 * fields and registers them as pairs in this instance's own table. A static field is loaded only
 * while it is null, so each class is looked up once per class loader. getViewForModel creates the
 * mapped view and hands it the model, or falls back to a DummyView.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.com.cyberwizard.tools.P;

import java.util.Enumeration;
import java.util.Hashtable;

public class Registry {

	
	public Registry() {
		defaultInit();
	}

	
	/**
	 * Can be run again after clear to restore the default pairs; the classes are already loaded by
	 * then, so only the table is refilled. A missing class throws from loadClass before this call
	 * registers any pair.
	 */
	public void defaultInit(){
    if (andModelClass == null)
    	andModelClass = loadClass("brarivio.utils.aclbuilder.acl.models.AndModel");
    if (andViewClass == null)
        andViewClass = loadClass("brarivio.utils.aclbuilder.acl.views.AndView"); 
    if (orModelClass == null)
        orModelClass = loadClass("brarivio.utils.aclbuilder.acl.models.OrModel");
    if (orViewClass == null)
        orViewClass = loadClass("brarivio.utils.aclbuilder.acl.views.OrView"); 
    if (notModelClass == null)
        notModelClass = loadClass("brarivio.utils.aclbuilder.acl.models.NotModel");
    if (notViewClass == null)
        notViewClass = loadClass("brarivio.utils.aclbuilder.acl.views.NotView"); 
    if (allModelClass == null)
        allModelClass = loadClass("brarivio.utils.aclbuilder.acl.models.AllModel");
    if (allViewClass == null)
        allViewClass = loadClass("brarivio.utils.aclbuilder.acl.views.AllView"); 
    if (noneModelClass == null)
        noneModelClass = loadClass("brarivio.utils.aclbuilder.acl.models.NoneModel");
    if (noneViewClass == null)
        noneViewClass = loadClass("brarivio.utils.aclbuilder.acl.views.NoneView"); 
    if (openDomainModelClass == null)
        openDomainModelClass = loadClass("brarivio.utils.aclbuilder.acl.models.OpenDomainModel");
    if (openDomainViewClass == null)
        openDomainViewClass = loadClass("brarivio.utils.aclbuilder.acl.views.OpenDomainView"); 
    if (openUserModelClass == null)
        openUserModelClass = loadClass("brarivio.utils.aclbuilder.acl.models.OpenUserModel");
    if (openUserViewClass == null)
        openUserViewClass = loadClass("brarivio.utils.aclbuilder.acl.views.OpenUserView"); 
    if (closedUserModelClass == null)
        closedUserModelClass = loadClass("brarivio.utils.aclbuilder.acl.models.ClosedUserModel");
    if (closedUserViewClass == null)
        closedUserViewClass = loadClass("brarivio.utils.aclbuilder.acl.views.ClosedUserView"); 
    if (closedDomainModelClass == null)
        closedDomainModelClass  = loadClass("brarivio.utils.aclbuilder.acl.models.ClosedDomainModel");
    if (closedDomainViewClass == null)
        closedDomainViewClass = loadClass("brarivio.utils.aclbuilder.acl.views.ClosedDomainView"); 
    if (idModelClass == null)
        idModelClass = loadClass("brarivio.utils.aclbuilder.acl.models.IDModel");
    if (idViewClass == null)
        idViewClass = loadClass("brarivio.utils.aclbuilder.acl.views.IDView"); 
    if (classModelClass == null)
        classModelClass = loadClass("brarivio.utils.aclbuilder.acl.models.ClassModel");
    if (classViewClass == null)
        classViewClass = loadClass("brarivio.utils.aclbuilder.acl.views.ClassView"); 
    if (customModelClass == null)
        customModelClass = loadClass("brarivio.utils.aclbuilder.acl.models.CustomModel");
    if (customViewClass == null)
        customViewClass = loadClass("brarivio.utils.aclbuilder.acl.views.CustomView"); 
			
		Object[][] pairs = new Object[][] {
			{andModelClass, andViewClass},
			{orModelClass, orViewClass},
			{notModelClass, notViewClass},
			{allModelClass, allViewClass},
			{noneModelClass, noneViewClass},
			{openDomainModelClass, openDomainViewClass},
			{openUserModelClass, openUserViewClass},
			{closedUserModelClass, closedUserViewClass},
			{closedDomainModelClass, closedDomainViewClass},
			{idModelClass, idViewClass},
			{classModelClass, classViewClass},
			{customModelClass, customViewClass}
		};
		for (int i = 0; i < pairs.length; i++) {
			register((Class)pairs[i][0], (Class)pairs[i][1]);
		}
	}
	
	/**
	 * Enumerates the table's values, which are the view classes; the model-class keys are not
	 * included.
	 */
	public Enumeration registeredModels() {
		return m_table.elements();
	}
	
	public void clear() {
		m_table.clear();
	}
	
	/**
	 * The lookup uses the model's exact runtime class, so a subclass of a registered model class
	 * gets a DummyView unless it is registered itself.
	 */
	public View getViewForModel(Model model) {
		
		Class viewClass = (Class)m_table.get(model.getClass());
		
		if (viewClass == null) {
			P.rintln("Register.getViewFor: No view registered for this model class.");
			return new DummyView(model);
		}
		
		View retVal = null;
		try {
			// The view class needs an accessible no-argument constructor; both failures caught
			// below print to stderr without a newline and return a DummyView.
			retVal = (View)viewClass.newInstance();
		} catch (IllegalAccessException eAccess) {
			System.err.print(
				"Registry error: Cannot create new view for model: <" + model +
				">. Reason: illegal access.");
				return new DummyView(model);
		} catch (InstantiationException eInstant) {
			System.err.print(
				"Registry error: Cannot create new view for model: <" + model +
				">. Reason: no default constructor.");
			return new DummyView(model);
		}
		// The view is created without a model, so the model must be attached here before the view
		// is returned.
		retVal.setModel(model);
		return retVal;
	}
	
	/**
	 * Registering the same model class again replaces its earlier view class; Hashtable throws
	 * NullPointerException on a null key or value.
	 */
	public void register(Class modelClass, Class viewClass) {
		m_table.put(modelClass, viewClass);
	}
	
	public boolean registered(Class modelClass) {
		return m_table.containsKey(modelClass);
	}
	
	/**
	 * Each Registry has its own map from model Class to view Class, while the class fields below
	 * are static and shared.
	 */
	private Hashtable m_table = new Hashtable();
	static Class andModelClass;
	static Class andViewClass;
	static Class orModelClass;
	static Class orViewClass;
	static Class notModelClass;
	static Class notViewClass;
	static Class allModelClass;
	static Class allViewClass;
	static Class noneModelClass;
	static Class noneViewClass;
	static Class openDomainModelClass;
	static Class openDomainViewClass;
	static Class openUserModelClass;
	static Class openUserViewClass;
	static Class closedUserModelClass;
	static Class closedUserViewClass;
	static Class closedDomainModelClass;
	static Class closedDomainViewClass;
	static Class idModelClass;
	static Class idViewClass;
	static Class classModelClass;
	static Class classViewClass;
	static Class customModelClass;
	static Class customViewClass;
	
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an Error, so a missing class escapes
	 * the constructor.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
