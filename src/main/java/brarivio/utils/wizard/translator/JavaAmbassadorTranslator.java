/*
 * Generates the ambassador side of an APO with the same constructor layout as the APO translator:
 * data item locals, state and behavior put statements, and ACL accessors, followed by an install
 * method and a toString. Each method class it writes forwards the call through invokeSender on the
 * owning Ambassador instead of leaving a body for the user. No .cfg file is written here.
 */
package brarivio.utils.wizard.translator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;

/**
 * Title:        <b>JavaAmbassadorTranslator</b> class
 * <br>translates the HAPO information to java compilable file which implements
 * the BRARIVIO Ambassador of the APO.
 * <br><b>BRARIVIO Component Wizard</b>
 */
public class JavaAmbassadorTranslator extends JavaTranslator {
    /**
        constructor
        <br><b>BRARIVIO Component Wizard</b>
     */
    public JavaAmbassadorTranslator(HAPOInfo apoInfo) {
        // The default super class "APOAmbassador" is set on the HAPOInfo passed in, and outputDir
        // comes from that object's own source directory.
        this.apoInfo= apoInfo;
        if (apoInfo.getSuperClassName() == null) apoInfo.setSuperClassName("APOAmbassador");
        outputDir = apoInfo.getSourceDir();
    }

    /**
     * Methods built by HMethodInfo.makeAmbassadorMethod carry the class name MA_<name>, so their
     * files differ from the M_<name> files of the APO side when both share a directory.
     */
    protected void writeMethodClass(HMethodInfo mInfo) throws IOException {
        FileWriter fw= new FileWriter(new File(outputDir,mInfo.getClassName()+".java"));

        // write java file headers + APO class header
        if (apoInfo.getPackageName() != null) fw.write("package "+apoInfo.getPackageName()+";\n\n");
        fw.write("import brarivio.object.*;\n");
        fw.write("import brarivio.ambassador.Ambassador;\n");
        fw.write("import brarivio.object.BrarivioObjectException;\n");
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
        // With a return type set, the forwarded result is cast: return type String on method
        // perform gives ret = (String) ((Ambassador)
        // selfObject).invokeSender(t,"perform",params);. makeAmbassadorMethod copies no return
        // type, so the methods it builds take the uncast form.
        if (mInfo.getReturnType() == null) fw.write("        ret = ");
        else fw.write("        ret = ("+mInfo.getReturnType()+") ");
        // The method name, not the class name, is passed to invokeSender; it is the same string
        // used as the key in the behavior put statements.
        fw.write("((Ambassador) selfObject).invokeSender(t,\""+mInfo.getName()+"\",params);\n");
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
     * Writes the same sections in the same order as JavaAPOTranslator.writeAPO, but imports
     * APOAmbassador and adds Exception to the generated constructor's throws clause.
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
        fw.write("import brarivio.apo.APOAmbassador;\n\n");
        fw.write("public class "+apoInfo.getName()+" extends "+apoInfo.getSuperClassName()+" {\n");
        fw.write("    public "+apoInfo.getName()+"() throws FieldAlreadyExistsException,Exception {\n");

        // write data items definition
        fw.write("        // (BRARIVIO Component Wizard) - data items definition\n");
        dItem= null;
        e = apoInfo.dataItemElements();
        while (e.hasMoreElements()) {
            dItem= (HDataItemInfo) e.nextElement();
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
            if (dItem.isExtensible()) fw.write("        extendedState");
            else fw.write("        basicState");
            // The same ACL rules as on the APO side apply: the two-argument BrarivioDataItem form
            // is used when neither ACL is set, and otherwise null fills the missing side.
            fw.write(".put(\""+dItem.getName()+"\",new BrarivioDataItem("+dItem.getName());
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
            if (mItem.isExtensible()) fw.write("        extendedBehavior");
            else fw.write("        basicBehavior");
            fw.write(".put(\""+mItem.getName()+"\",new "+mItem.getClassName()+"(this");
            if (mItem.getACL() == null) fw.write("));\n");
            else fw.write(","+mItem.getName()+"ExeACL()));\n");
            // Each method's forwarding class is written during this loop while this file is still
            // open, so a failure there leaves this file partly written.
            writeMethodClass(mItem);
        }
        fw.write("        // (BRARIVIO Component Wizard) - methods 'put' statements END\n");
        fw.write("    }\n");
        fw.write("    // (BRARIVIO Component Wizard) - end of APO constructor\n\n");

        // write data items & methods ACL methods
        e = apoInfo.dataItemElements();
        while (e.hasMoreElements()) {
            dItem= (HDataItemInfo) e.nextElement();
            // The accessor requests use the same null checks as the put statements above, so every
            // GetACL, SetACL or ExeACL call written there has a matching writeACLMethod call.
            if (dItem.getReadACL() != null) writeACLMethod(fw, dItem, "get");
            if (dItem.getWriteACL() != null) writeACLMethod(fw, dItem, "set");
        }
        e = apoInfo.methodElements();
        while (e.hasMoreElements()) {
            mItem= (HMethodInfo) e.nextElement();
            if (mItem.getACL() != null) writeACLMethod(fw, mItem);
        }

        // write the rest of the methods
        fw.write("    public Object install(Object[] params) throws Exception {\n");
        fw.write("        return null;\n");
        fw.write("    }\n");

        fw.write("\n    public String toString() {\n");
        fw.write("        return super.toString();\n");
        fw.write("        // insert your own string representation code here...\n");
        fw.write("    }\n");
        fw.write("}\n");
        fw.close();
    }
}
