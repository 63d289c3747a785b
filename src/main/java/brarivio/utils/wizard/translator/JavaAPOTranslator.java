/*
 * Generates Java source for an APO from its HAPOInfo. writeAPO writes <name>.java, whose
 * constructor declares each data item as a local, registers items in basicState or extendedState
 * and methods in basicBehavior or extendedBehavior, and is followed by ACL accessor methods and a
 * toString. While registering each method, writeAPO calls writeMethodClass, which writes a
 * separate <className>.java stub whose body the user fills in. Last, it writes <name>.cfg, naming
 * the APO class and the class of its counterpart. All files go into outputDir, which the
 * constructor takes from the APO's source directory.
 */
package brarivio.utils.wizard.translator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;

/**
 * Title:        <b>JavaAPOTranslator</b> class
 * <br>translates the APO information to java compilable file (which implements the APO).
 * <br><b>BRARIVIO Component Wizard</b>
 */
public class JavaAPOTranslator extends JavaTranslator {
    /**
        constructor.
        <br><b>BRARIVIO Component Wizard</b>
     */
    public JavaAPOTranslator(HAPOInfo apoInfo) {
        // The translator keeps the caller's HAPOInfo, so the default super class "APO" is set on
        // that same object and later readers of it also see it.
        this.apoInfo= apoInfo;
        if (apoInfo.getSuperClassName() == null) apoInfo.setSuperClassName("APO");
        outputDir = apoInfo.getSourceDir();
    }

    /**
     * Writes <className>.java into outputDir, overwriting any existing file; the class name is
     * "M_<name>" unless set otherwise, e.g. "SetPlayer" in main. The two generated constructors,
     * with and without an ACL, match the two forms that writeAPO's put statements use, new X(this)
     * and new X(this,xExeACL()).
     */
    protected void writeMethodClass(HMethodInfo mInfo) throws IOException {
        FileWriter fw= new FileWriter(new File(outputDir,mInfo.getClassName()+".java"));

        // write java file headers + APO class header
        if (apoInfo.getPackageName() != null) fw.write("package "+apoInfo.getPackageName()+";\n\n");
        fw.write("import brarivio.object.*;\n");
        fw.write("import brarivio.security.ACL;\n");
        fw.write("import brarivio.security.Signature;\n\n");

        // write methods implementation classes
        fw.write("// (BRARIVIO Component Wizard) - method class header\n");
        fw.write("public class "+mInfo.getClassName()+" extends BrarivioMethod {\n");
        fw.write("    public "+mInfo.getClassName()+"(BrarivioObject self) {\n");
        fw.write("        super(self);\n");
        fw.write("    }\n\n");
        fw.write("    public "+mInfo.getClassName()+"(BrarivioObject self,ACL acl) {\n");
        fw.write("        super(self,acl);\n");
        fw.write("    }\n");
        fw.write("// (BRARIVIO Component Wizard) - method class header END\n\n");

        // write method's body
        fw.write("    public Object body(Signature t,Object[] params) throws Exception {\n");

        // write parameters type check (and cast)
        fw.write("        // (BRARIVIO Component Wizard) - parameters type checking\n");
        writeTypeCheck(fw,mInfo);

        // write method actual body
        fw.write("        // (BRARIVIO Component Wizard) - parameters type checking END\n\n");
        fw.write("        informStart();\n");
        fw.write("        // enter method body here...\n");
        fw.write("        informEnd();\n\n");
        fw.write("        return ret;\n");
        fw.write("    }\n");
        fw.write("\n    public String toString() {\n");
        fw.write("        return super.toString();\n");
        fw.write("        // insert your own string representation code here...\n");
        fw.write("    }\n");
        fw.write("}\n");
        fw.close();
    }

    /**
     * Each section enumerates its list afresh, so the order within every section follows
     * dataItemElements and methodElements. Item names become both Java identifiers and the string
     * keys of the put calls.
     */
    public void writeAPO() throws IOException {
        Enumeration e;
        HDataItemInfo dItem;
        HMethodInfo mItem;
        FileWriter fw= new FileWriter(new File(outputDir,apoInfo.getName()+".java"));

        // write java file headers + APO class header
        if (apoInfo.getPackageName() != null) fw.write("package "+apoInfo.getPackageName()+";\n\n");
        fw.write("import brarivio.object.BrarivioDataItem;\n");
        fw.write("import brarivio.object.FieldAlreadyExistsException;\n");
        fw.write("import brarivio.security.*;\n");
        fw.write("import brarivio.apo.APO;\n\n");
        fw.write("public class "+apoInfo.getName()+" extends "+apoInfo.getSuperClassName()+" {\n");
        fw.write("    public "+apoInfo.getName()+"() throws FieldAlreadyExistsException {\n");

        // write data items definition
        fw.write("        // (BRARIVIO Component Wizard) - data items definition\n");
        dItem= null;
        e = apoInfo.dataItemElements();
        while (e.hasMoreElements()) {
            dItem= (HDataItemInfo) e.nextElement();
            // Each data item becomes a local of the generated constructor, written as type, name
            // and either the given initializer or a no-argument constructor of the type; item
            // "count" of type "Counter" with no initializer gives Counter count = new Counter();.
            fw.write("        "+dItem.getType()+" "+dItem.getName()+" = ");
            String initString= dItem.getInitializer();
            if (initString != null) fw.write(initString+";\n");
            else fw.write("new "+dItem.getType()+"();\n");
        }
        fw.write("        // (BRARIVIO Component Wizard) - data items definition END\n\n");

        // write data items 'put' statements
        fw.write("        // (BRARIVIO Component Wizard) - data items 'put' statements\n");
        e = apoInfo.dataItemElements();
        while (e.hasMoreElements()) {
            dItem= (HDataItemInfo) e.nextElement();
            // The extensible flag picks the target map: extendedState when it is set, basicState
            // otherwise.
            if (dItem.isExtensible()) fw.write("        extendedState");
            else fw.write("        basicState");
            fw.write(".put(\""+dItem.getName()+"\",new BrarivioDataItem("+dItem.getName());
            // With no ACL the two-argument BrarivioDataItem form is used. Otherwise the four-argument
            // form is used, with null for the missing side. For item "guitar" the calls are
            // guitarGetACL() and guitarSetACL(), written further down.
            if ((dItem.getReadACL() == null) && (dItem.getWriteACL() == null)) fw.write("));\n");
            else {
                if (dItem.getReadACL() == null) fw.write(",null,");
                else fw.write(","+dItem.getName()+"GetACL(),");
                if (dItem.getWriteACL() == null) fw.write("null));\n");
                else fw.write(dItem.getName()+"SetACL()));\n");
            }
        }
        fw.write("        // (BRARIVIO Component Wizard) - data items 'put' statements END\n\n");

        // write methods 'put' statements
        fw.write("        // (BRARIVIO Component Wizard) - methods 'put' statements\n");
        mItem= null;
        e = apoInfo.methodElements();
        while (e.hasMoreElements()) {
            mItem= (HMethodInfo) e.nextElement();
            // For m1 in main (name setPlayer, class SetPlayer, not extensible, ACL set) this
            // writes basicBehavior.put("setPlayer",new SetPlayer(this,setPlayerExeACL()));.
            if (mItem.isExtensible()) fw.write("        extendedBehavior");
            else fw.write("        basicBehavior");
            fw.write(".put(\""+mItem.getName()+"\",new "+mItem.getClassName()+"(this");
            if (mItem.getACL() == null) fw.write("));\n");
            else fw.write(","+mItem.getName()+"ExeACL()));\n");
            // The method's own class file is written here while the APO file is still open, so an
            // IOException from it propagates and leaves <name>.java partly written.
            writeMethodClass(mItem);
        }
        fw.write("        // (BRARIVIO Component Wizard) - methods 'put' statements END\n");
        fw.write("    }\n");
        fw.write("    // (BRARIVIO Component Wizard) - end of APO constructor\n\n");

        // write data items & methods ACL methods
        e = apoInfo.dataItemElements();
        // These null checks match the ones used in the put statements, so an ACL accessor is
        // requested for exactly those data items and methods whose put statement calls a GetACL,
        // SetACL or ExeACL method.
        while (e.hasMoreElements()) {
            dItem= (HDataItemInfo) e.nextElement();
            if (dItem.getReadACL() != null) writeACLMethod(fw, dItem, "get"); 
            if (dItem.getWriteACL() != null) writeACLMethod(fw, dItem, "set");
        }
        e = apoInfo.methodElements();
        while (e.hasMoreElements()) {
            mItem= (HMethodInfo) e.nextElement();
            if (mItem.getACL() != null) writeACLMethod(fw, mItem);
        }

        // write the rest of the methods
        fw.write("\n    public String toString() {\n");
        fw.write("        return super.toString();\n");
        fw.write("        // insert your own string representation code here...\n");
        fw.write("    }\n");
        fw.write("}\n");
        fw.close();

        // write APO configuration file (apo.class=yourClass , apo.ambassador.class=yourAmbassadorClass)
        FileWriter cfgFw= new FileWriter(new File(outputDir,apoInfo.getName()+".cfg"));
        cfgFw.write("apo.class=");
        if (apoInfo.getPackageName() != null) cfgFw.write(apoInfo.getPackageName()+".");
        cfgFw.write(apoInfo.getName()+"\n");
        cfgFw.write("apo.ambassador.class=");
        if (apoInfo.getCounterPart().getPackageName() != null) cfgFw.write(apoInfo.getCounterPart().getPackageName()+".");
        cfgFw.write(apoInfo.getCounterPart().getName()+"\n");
        cfgFw.close();
    }

    /**
     * Builds an APO named Demo in package guitar with two data items and one method, writes it
     * into the current directory, then adds data item tune and replaces method setPlayer with
     * perform through writeDataItem and modifyMethod. Any exception, IOException included, is
     * printed rather than rethrown.
     */
    public static void main(String[] args) {
        HAPOInfo apo= new HAPOInfo("Demo",new File("./"));
        apo.setSuperClassName("EricClapton");
        apo.setPackageName("guitar");
        HDataItemInfo d1= new HDataItemInfo("guitar");
        d1.setType("protected Guitar");
        d1.setInitializer("\"gibson les paul\"");
        apo.addDataItem(d1);
        HDataItemInfo d2= new HDataItemInfo("style");
        d2.setType("protected PlayStyle");
        d2.setExtensible(true);
        d2.setInitializer("\"rock & blues\"");
        apo.addDataItem(d2);
        HMethodInfo m1= new HMethodInfo("setPlayer");
        m1.setClassName("SetPlayer");
        m1.setReturnType("void");
        m1.addParam("new_guitar","Guitar");
        m1.addParam("","PlayStyle");
        m1.setACL("        ret = new TokenUser(\"jimi\",\"hendrix\");\n");
        apo.addMethod(m1);
        apo.setCounterPart(new HAPOInfo("DemoAmb",new File("./"),true));

        JavaAPOTranslator t= new JavaAPOTranslator(apo);
        try {
            t.writeAPO();
            d2= new HDataItemInfo("tune");
            d2.setType("protected tune");
            d2.setInitializer("3");
            d2.setExtensible(true);
            t.writeDataItem(d2);

            m1= new HMethodInfo("perform");
            m1.setClassName("Perform");
            m1.setReturnType("boolean");
            m1.addParam("p","Player");
            m1.setACL("        ret = new TokenAll();\n");
            t.modifyMethod("setPlayer",m1);
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
