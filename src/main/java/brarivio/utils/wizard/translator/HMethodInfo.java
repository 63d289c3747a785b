package brarivio.utils.wizard.translator;

import brarivio.utils.aclbuilder.acl.ACLInnerFormat;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/*
    the <b>HMethodInfo</b> class represents a BRARIVIO method.
    <b>BRARIVIO Component Wizard</b>
 */
public class HMethodInfo extends HInfo {
    /**
        the BRARIVIO method name.
        <br><b>BRARIVIO Component Wizard</b>
     */
    String name;

    /**
        the <code>brarivio.utils.wizard.translator.HAPOInfo</code> representing the APO which this method belongs to
        <br><b>BRARIVIO Component Wizard</b>
     */
    HAPOInfo apo;

    /**
        the BRARIVIO method implementation class name.
        <br><b>BRARIVIO Component Wizard</b>
     */
    String className;

    /**
        the java method return value.
        <br><b>BRARIVIO Component Wizard</b>
     */
    String returnType;

    /**
        is the BRARIVIO method extensible
        <br><b>BRARIVIO Component Wizard</b>
     */
    boolean extensible = false;

    /**
        the ACL represented by inner format.
        <br><b>BRARIVIO Component Wizard</b>
     */
    ACLInnerFormat acl;

    /**
        a vector of BRARIVIO method formal parameters java types.
        <br><b>BRARIVIO Component Wizard</b>
     */
    Vector paramTypes = new Vector(5,5);

    /**
        a vector of BRARIVIO method formal parameters names.
        <br><b>BRARIVIO Component Wizard</b>
     */
    Vector paramNames = new Vector(5,5);

    /**
        generates a HMethodInfo instance which represents the
        counter part BRARIVIO Ambassador method.
        <br><b>BRARIVIO Component Wizard</b>
     */
    public HMethodInfo makeAmbassadorMethod() {
        // The counterpart keeps the same method name but gets an "MA_" class name, e.g. "play"
        // gives "MA_play". Only the extensible flag and the ACL are carried over, and the ACL is
        // the same object, not a new one. Return type, parameters and owner APO stay unset on the
        // copy.
        HMethodInfo counterPart = new HMethodInfo(name);
        counterPart.setClassName("MA_"+name);
        counterPart.setExtensible(extensible);
        counterPart.setACL(acl);

        return counterPart;
    }

    /**
        constructor. creates an instance with the given name.
        <br><b>BRARIVIO Component Wizard</b>
        @param name the BRARIVIO method name.
     */
    public HMethodInfo(String name) {
        this.name = name;
        // Default implementation class name, e.g. "play" gives "M_play". setClassName can replace
        // it later.
        className = "M_" + name;
    }

    /**
        retrieves the BRARIVIO method name.
        <br><b>BRARIVIO Component Wizard</b>
        @return the method explicit name.
     */
    public String getName() {
        return name;
    }

    /**
        retrieves the <code>brarivio.utils.wizard.translator.HAPOInfo</code>
        representing the APO which this method belongs to
        <br><b>BRARIVIO Component Wizard</b>
        @return the owner APO.
     */
    public HAPOInfo getAPO() {
        return apo;
    }

    /**
        retrieves the BRARIVIO method implementation class name.
        <br><b>BRARIVIO Component Wizard</b>
        @return the method implementation class name.
     */
    public String getClassName() {
        return className;
    }

    /**
        retrieves the file name (with absolute path) of the BRARIVIO method source file.
        <br><b>BRARIVIO Component Wizard</b>
        @return the method source file name (with absolute path),
        including the '.java' extension.
     */
    public String getFileName() {
        // Needs the owner APO to be set; if getAPO() returns null this throws
        // NullPointerException. The file is the class name plus ".java" inside the APO source
        // directory.
        File sourceDir = getAPO().getSourceDir();
        File sourceFile = new File(sourceDir,getClassName()+".java");
        return sourceFile.getAbsolutePath();
    }

    /**
        sets the BRARIVIO method implementation class name.
        <br><b>BRARIVIO Component Wizard</b>
        @param newClassName the method implementation class name.
     */
    public void setClassName(String newClassName) {
        // Null and the empty string are both stored as null, so callers only need to test for
        // null.
        if ((newClassName == null) || (newClassName.equals(""))) className = null;
        else this.className = newClassName;
    }

    /**
        retrieves the java method return value.
        <br><b>BRARIVIO Component Wizard</b>
        @return the java method return value(will be
        adapted as class name).
     */
    public String getReturnType() {
        return returnType;
    }

    /**
        sets the java method return value.
        <br><b>BRARIVIO Component Wizard</b>
        @param newRetType the java method return value.
     */
    public void setReturnType(String newRetType) {
        // Null and the empty string are both stored as null. The ambassador translator then writes
        // no cast on the forwarded result.
        if ((newRetType == null) || (newRetType.equals(""))) returnType = null;
        else this.returnType = newRetType;
    }

    /**
        is the BRARIVIO method extensible (i.e. exists in the ADA extensible area).
        <br><b>BRARIVIO Component Wizard</b>
        @return <code>true</code> if the the BRARIVIO method is extensible,
        else <code>false</code>
     */
    public boolean isExtensible() {
        return extensible;
    }

    /**
        sets the BRARIVIO method extensibility value (i.e. determines if this BRARIVIO
        method exists in the ADA extensible area).
        <br><b>BRARIVIO Component Wizard</b>
        @param newExtValue determines if the method is extensible.
     */
    public void setExtensible(boolean newExtValue) {
        extensible = newExtValue;
    }

    /**
        retrieves the ACL represented by inner format.
        <br><b>BRARIVIO Component Wizard</b>
        @return the ACL represented by inner format.
     */
    public ACLInnerFormat getACL() {
        return acl;
    }

    /**
        sets this method ACL.
        <br><b>BRARIVIO Component Wizard</b>
        @param newACL the ACL to set.
     */
    public void setACL(ACLInnerFormat newACL) {
        if (newACL == null) acl = null;
        else this.acl = newACL;
    }

    /**
        sets this method ACL.
        <br><b>BRARIVIO Component Wizard</b>
        @param newACL the new ACL (as String).
     */
    public void setACL(String newACL) {
        // A non-empty string is parsed into a new ACLInnerFormat; null or "" clears the ACL.
        if ((newACL == null) || (newACL.equals(""))) acl = null;
        else this.acl = new ACLInnerFormat(newACL);
    }

    /**
        adds a parameter to the formal parameters list.
        <br><b>BRARIVIO Component Wizard</b>
        @param name the parameter name.
        @param type the parameter java type name.
     */
    public void addParam(String name, String type) {
        // paramNames and paramTypes are parallel lists: index i in both describes the same
        // parameter. Every change must touch both in the same order.
        paramNames.addElement(name);
        paramTypes.addElement(type);
    }

    /**
        deletes the parameter at the given index (0= first).
        <br><b>BRARIVIO Component Wizard</b>
        @param index the index of deleted parameter.
     */
    public void removeParam(int index) {
        // An index out of range throws on the first removal, before either list is changed, so the
        // two lists stay aligned.
        paramNames.removeElementAt(index);
        paramTypes.removeElementAt(index);
    }

    /**
        retrieves the parameter name which is located at
        the given index.
        <br><b>BRARIVIO Component Wizard</b>
        @param index the index of requested parameter.
        @return the parameter name string.
     */
    public String getParamName(int index) {
        return (String) paramNames.elementAt(index);
    }

    /**
        retrieves the parameter java type which is located at
        the given index.
        <br><b>BRARIVIO Component Wizard</b>
        @param index the index of requested parameter.
        @return the parameter java type string.
     */
    public String getParamType(int index) {
        return (String) paramTypes.elementAt(index);
    }

    /**
        sets the parameter name which is located at
        the given index.
        <br><b>BRARIVIO Component Wizard</b>
        @param newName the new name.
        @param index the index of requested parameter.
     */
    public void setParamName(String newName,int index) {
        // Replaces an existing entry only; the index must already exist and the list does not
        // grow.
        paramNames.setElementAt(newName,index);
    }

    /**
        sets the parameter java type which is located at
        the given index.
        <br><b>BRARIVIO Component Wizard</b>
        @param newType the new type.
        @param index the index of requested parameter.
     */
    public void setParamtype(String newType,int index) {
        paramTypes.setElementAt(newType,index);
    }

    /**
        retrieves all the parameters names.
        <br><b>BRARIVIO Component Wizard</b>
        @return an <code>Enumeration</code> of (String) objects
        each representing one of the parameters names.
     */
    public Enumeration getParamNames() {
        // The enumeration reads the live list, so parameters added or removed meanwhile show up in
        // it.
        return paramNames.elements();
    }

    /**
        retrieves all the parameters java types.
        <br><b>BRARIVIO Component Wizard</b>
        @return an <code>Enumeration</code> of (String) objects
        each representing one of the parameters java types.
     */
    public Enumeration getParamTypes() {
        return paramTypes.elements();
    }

    /**
        the equals operator. checks the equality by checking the
        method name.
        <br><b>BRARIVIO Component Wizard</b>
        @param obj the HMethodInfo object to compare
        to.
        @return <code>true</code> if both methods names are
        equal, else <code>false</code>.
     */
    public boolean equals(Object obj) {
        // Equality is by method name alone. The cast is unchecked, so a non-HMethodInfo argument
        // throws ClassCastException and null throws NullPointerException.
        return ((HMethodInfo) obj).getName().equals(name);
    }
}
