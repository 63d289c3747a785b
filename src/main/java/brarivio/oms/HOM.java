package brarivio.oms;

import brarivio.BrarivioException;
import brarivio.BrarivioProperties;
import brarivio.connect.ConnectManager;
import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.object.BrarivioField;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;
import brarivio.site.Site;
import brarivio.utils.debug.Debug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The HOM (Brarivio Object Manager) manages the 
 * <code>BrarivioObjects</code> which are locally at the site, 
 * managing the Brarivio Object Buffers as well
 *
 */
public class HOM implements OidCodes {
    private static BrarivioProperties _props;
    private static boolean _started;
    private static HOB _site = null;
    private static BrarivioURL _url = null;

    /**
     * starts the HOM:
     *<ul>
     *<li>Starts Oid</li>
     *<li>Defines the Oid of the site</li>
     *</ul>
     * @param   sig Signature object of the invoking agent
     * @param	props
     * @exception HOMException - already started
     */
    public static void start(Signature sig, BrarivioProperties props)
            throws HOMException, Exception {
        Oid st_oid;
        if (_started)
            throw new HOMException("Already started");
        _props = props;
        String host = _props.getProperty("brarivio.host");
        String name = _props.getProperty("brarivio.name", "hom");
        HOM._url = new BrarivioURL("brarivio", host, name);
        Oid.start(_props);
	st_oid = Oid.getOid(OidCodes.SITE_ID);
	if (st_oid == null) {
            // first time creation of the site
            Site site = new Site();
            // first special definition of the site
            st_oid = Oid.defineSystemOid(site, OidCodes.SITE_ID);
            _site = new HOB(site);
            // make the site's oid persistent
            st_oid.makePersistent();
            Object[] params = new Object[2];
            params[0]       = "id";
            params[1]       = OidCodes.SITE_ID;
            // write id to site

         site.invoke(sig,"write",params);

            // init site data structures
            site.init(sig);

	} else {
            BrarivioObject site = st_oid.getBrarivioObject();
            _site = new HOB(site);
        }
        _started = true;

    }

    /**
     * stops the HOM:
     *<ul>
     *<li>stops Oid</li>
     *</ul>
     * @param   sig Signature object of the invoking agent
     * @exception HOMException 
     */
    public static void stop(Signature sig) throws HOMException, Exception {
        if (!_started)
            throw new HOMException("HOM is not started");
        Oid.stop();
        _started = false;
    }

    /**
     * generate a new HOB for a specific Brarivio Object:
     * <ul>
     * <li> creating an instance of the given BrarivioObject class</li>
     * <li> build an HOB for this object</li>
     * <li> assigning ID to the object</li>
     * </ul>
     * @param   sig Signature object of the invoking agent
     * @param	classname		name of class to be instantiated
     * @return	HOB	new HOB of the created object 
     * @exception	HOMException	cannot instantiate the class
     */
    public static HOB genBrarivioObject(Signature sig, String classname)
            throws HOMException, Exception {
        BrarivioObject baseobject;
        try {
            Class customclass = Class.forName(classname);
            baseobject = (BrarivioObject)customclass.newInstance();
        } catch (InstantiationException ie) {
          throw new HOMException("genBrarivioObject: unable to instantiate new BrarivioObject"); 
        } catch (IllegalAccessException il) {
          throw new HOMException("genBrarivioObject: parameter's initalizer does not accessible");
        } catch (ClassCastException cc) {
          throw new HOMException("genBrarivioObject: parameter does not subtype of BrarivioObject");
        }
        HOB hobj = new HOB(baseobject);
        Object[] olist = new Object[2];
        olist[0] = "id";
        olist[1] = hobj.id();

        baseobject.invoke(sig,"write",olist);

	return hobj;
    }

    /**
     *  Gets an object's id and, if the object is persistent, writes it to the
     *  persistent memory
     */
    public static void updateBrarivioObject(Signature sig, Id id) 
         throws HOMException,Exception {

      Oid oid = Oid.getOid(id);
      if (oid.isPersistent()) 
        oid.putBrarivioObject();
    }

    /**
     * Make persistent <code>object</code> and any object reffered by it
     * (BrarivioObjects only).
     * @param   sig Signature object of the invoking agent
     * @param	id id of the object to make persistent
     */
    public static void storeBrarivioObject(Signature sig, Id id)
            throws HOMException, Exception {
        Oid oid = Oid.getOid(id);

        if (!oid.isPersistent()) {
            // the oid of the object to be stored is added to the table
            oid.makePersistent();
        };
        BrarivioObject base = oid.getBrarivioObject(); 
        Object[] params = {BrarivioField.BASIC_STATE};
        // get references to objects in basic state 
        Hashtable fields = (Hashtable)base.invoke(sig,"getFields",params);
        if (fields != null) {
                Enumeration e = fields.keys();
                // for every field in the basic state- check if its HOB
                while (e.hasMoreElements()) {
                    String elem_name = (String)e.nextElement();
                    if (((String)fields.get(elem_name)).equals("brarivio.oms.HOB")) {
                        // if it's HOB - store it.
                        Object[] new_params = 
                        {
                            elem_name
                        };
                        HOB cur_obj = (HOB)(base.invoke(sig,"read",new_params));

                        cur_obj.invoke(sig,"store",new_params);

                    }
                }
                
              }
                // get references to objects in extended state 
        params[0]  = BrarivioField.EXTENDED_STATE;
        fields = (Hashtable)base.invoke(sig,"getFields",params);
        if (fields != null) {
	        Enumeration e = fields.keys();
                // for every field in the extended state - check if it's a HOB
    	        while (e.hasMoreElements()) {
	       	        String elem_name = (String)e.nextElement();
	        	if (((String)fields.get(elem_name)).equals("brarivio.oms.HOB")) {
	               		// if it's a HOB - store it
                     	        Object[] new_params = 
	                      		{
	                       			elem_name
	                      		};
	
	                        HOB cur_obj = (HOB)(base.invoke(sig,"read",new_params));

                              	cur_obj.invoke(sig,"store",new_params);

		        }
            	}
        }
    }

    /**
     * Make <code>object</code> non-persistent (BrarivioObjects only).
     * @param   sig Signature object of the invoking agent
     * @param	id	the object id
     */
    public static void unstoreBrarivioObject(Signature sig, Id id)
            throws HOMException, Exception {
        Oid oid = Oid.getOid(id);
        if (oid.isPersistent())
            oid.makeNonPersistent();

    }

    /**
     * Makes it possible to know whether a given object is persistent or non-persistent
     * @param   sig Signature object of the invoking agent
     * @param	id	the object id
     * @return	boolean - true if persistent, false otherwise.
     */
    public static boolean persistentBrarivioObject(Signature sig, Id id)
            throws HOMException, Exception {
        Oid oid = Oid.getOid(id);
        return oid.isPersistent();

    }

    /**
     * Invoke a local BrarivioObject (BrarivioObject is defined by name)
     * @param   sig Signature object of the invoking agent
     * @param	name name of the BrarivioObject
     * @param	target target method of the BrarivioObject
     * @param	params parameters of the method
     * @return Object the result of the invoking
     */
    public static Object invoke(Signature sig, String name, String target,
                                Object[] params)
            throws HOMException, Exception 
    {
      return HOM.invoke(sig, id(sig, name), target, params);
    }

    /**
     * Enables callee to invoke local BrarivioObject.
     * @param   sig Signature object of the invoking agent
     * @param	id	the object id
     * @param	target target method of the BrarivioObject
     * @param	params parameters of the method
     * @return Object the result of the invoking
     */
    public static Object invoke(Signature sig, Id id, String target,
                                Object[] params)
            throws HOMException, Exception {

        return Oid.getOid(id).getBrarivioObject().invoke(sig, 
                      target, params);
    }


    /**
     * Enables to invoke a remote Hasdas Objects (current or far sites)
     * @param   sig Signature object of the invoking agent
     * @param	url url of the site that holds the target object
     * @param   name the name of the object in the site
     * @param	target target method of the BrarivioObject
     * @param	params parameters of the method
     * @return Object the result of the invoking
     */
    public static Object invoke(Signature sig, BrarivioURL url, String name, 
                                String target,
                                Object[] params)
    throws HOMException, Exception {

        return ConnectManager.invoke(sig, url, name, target, params);
    }

    /**
     * Enables to invoke a remote Hasdas Objects (current or far sites)
     * @param   sig Signature object of the invoking agent
     * @param	url	url of the target object
     * @param	id 	id of the target object
     * @param	target target method of the BrarivioObject
     * @param	params parameters of the method
     * @return Object the result of the invoking
     */
    public static Object invoke(Signature sig, BrarivioURL url, Id id, 
                                String target, Object[] params)
    throws HOMException, Exception {
        Debug.println("Inside HOM.invoke (remote invocation with Id)");
        return ConnectManager.invoke(sig, url, id, target, params);
    }

    /**
     * Enables to get the local BrarivioURL of the current site
     * @param   sig Signature object of the invoking agent
     * @return	BrarivioURL local URL of the site.
     */
    public static BrarivioURL localURL(Signature sig) {
        return HOM._url;
    }



    /**
     * Enables to get id of the local site
     * @param   sig Signature object of the invoking agent
     * @return	Id	id of the local site.
     * @exception BrarivioException  Cannot create this ID for some reason
     */
    public static Id siteId(Signature sig) throws BrarivioException {

        return (Id)SITE_ID.clone();
    }

    /**
     * Enables to get the name of the local site
     * @param   sig Signature object of the invoking agent
    * @return	String	local name of the site.
    */
   public static String siteName(Signature sig) {

       return HOM._props.getProperty("brarivio.site.name", "site"); 
   }

   
   
    /**
     * Enables to get the Id of an object by its fully qualified name.
     * This is not a 'true" fully qualified name since it dosn't includes the site name on which the object is exists.
     * @param   sig Signature object of the invoking agent
     * @param	name a string that represent a path to the wanted object using the 
     *                  BrarivioObjects' names 
     * @return	Id	id of the wanted object. 
     */
    public static Id id(Signature sig, String name) throws HOMException,
            Exception {
	String curname;
	StringTokenizer st = new StringTokenizer(name, ".", false);
        int first = 1;
	HOB cur_ob = _site;
	// scan the names provided - find the final object and its id
        while (st.hasMoreTokens()) {
            curname = st.nextToken();
            if (first != 0 && curname.equals(HOM.siteName(sig))) {
	        // first name - skip the site name
                if (!st.hasMoreTokens())
                    break;
                curname = st.nextToken();
            }
            first = 0;
	    
	    // prepare to invoke the current name on last returnd object
            Object[] keys = new Object[1];
            keys[0] = curname;

            cur_ob = ((HOB)(cur_ob.invoke(sig, "read", keys)));
            
	    if (cur_ob == null) {
                throw (new HOMException(new StringBuffer(
                             "No such Brarivio Object:").append(name).toString())); 
            }
        }
        return cur_ob.id();
    }
}
