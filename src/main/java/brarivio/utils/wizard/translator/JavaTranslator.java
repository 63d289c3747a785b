package brarivio.utils.wizard.translator;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * <code>JavaTranslator</code> is an abstract class which provides the
 * translation process for Java language. This class utilizes the
 * <code>FileEditor</code> and its methods in order to perform the
 * translation.
 * 
 */
public abstract class JavaTranslator implements Translator {
	/*
	 * Static strings which are required for the file-editing mechanism.
	 */
	protected static final String dataItemsDefComment = "// (BRARIVIO Component Wizard) - data items definition";

	protected static final String dataItemsPutComment = "// (BRARIVIO Component Wizard) - data items 'put' statements";

	protected static final String methodsPutComment = "// (BRARIVIO Component Wizard) - methods 'put' statements";

	protected static final String paramsTypeCheckComment = "// (BRARIVIO Component Wizard) - parameters type checking";

	protected static final String ACLMethodComment = "// (BRARIVIO Component Wizard) - ACL creation method for ";

	protected static final String ACLCodeComment = "// (BRARIVIO Component Wizard) - ACL creation code";

	protected static final String methodHeaderComment = "// (BRARIVIO Component Wizard) - method class header";

	protected static final String APOConstructorEndComment = "// (BRARIVIO Component Wizard) - end of APO constructor";

	protected File outputDir;

	protected HAPOInfo apoInfo;

	/**
	 * Method writes all the type-checking for a Method's formal parameters.
	 * Inside a BrarivioMethod class, parameters are checked as follows:
	 * <ul>
	 * <li>suppose method with parameters p1,p2,...,pN of types T1,T2,...,TN
	 * <li>variable definition: "T1 p1 = null ..."
	 * <li>parameters check: "p1 = (T1) params[0] ..."
	 * </ul>
	 * If the method has no parameters, only the return value variable is
	 * written.
	 * 
	 * @param FW
	 *            writer to write type-check into
	 * @param method
	 *            Method information
	 */
	protected void writeTypeCheck(FileWriter FW, HMethodInfo method)
			throws java.io.IOException {
		String retType;

		retType = method.getReturnType();
		// A null or empty return type falls back to an Object variable; readMethodClass maps
		// "Object" back to no return type, so both must stay in step.
		if (retType != null && !retType.equals(""))
			FW.write("        " + retType + " ret = null;\n");
		else
			FW.write("        Object ret = null;\n");

		// Names and types are walked in lockstep, so getParamTypes must yield at least as many
		// elements as getParamNames.
		Enumeration names = method.getParamNames();
		Enumeration types = method.getParamTypes();
		// With no parameters, neither declarations nor the try/catch block are emitted, only the
		// ret variable.
		if (names.hasMoreElements()) {
			while (names.hasMoreElements()) {
				String name = (String) names.nextElement();
				String type = (String) types.nextElement();
				// A parameter with an empty name gets no local variable; it is only type-checked
				// below.
				if (!name.equals(""))
					FW.write("        " + type + " " + name + " = null;\n");
			}

			FW.write("        try {\n");
			// The first pass used up both enumerations, so fresh ones are needed.
			names = method.getParamNames();
			types = method.getParamTypes();
			int index = 0;
			while (names.hasMoreElements()) {
				String name = (String) names.nextElement();
				String type = (String) types.nextElement();
				// index counts every parameter, named or not, so params[index] always matches the
				// parameter's position; e.g. a named String followed by an unnamed Integer gives
				// params[0] and params[1].
				if (name.equals(""))
					FW.write("            if (!(params[" + index + "] instanceof "
							+ type + ")) throw new IllegalArgumentException();\n");
				else
					FW.write("            " + name + " = (" + type + ") params["
							+ index + "];\n");
				index++;
			}
			FW.write("        }\n");
			// A failed cast of a named parameter reaches callers as IllegalArgumentException, the
			// same as a failed instanceof test for an unnamed one.
			FW.write("        catch (ClassCastException e) {\n");
			FW.write("            throw new IllegalArgumentException();\n");
			FW.write("        }\n");
		}
	}

	/**
	 * Method writes the relevant BrarivioMethod java file for a Method.
	 * 
	 * @param M
	 *            Method information
	 */
	protected abstract void writeMethodClass(HMethodInfo M)
			throws java.io.IOException;

	/**
	 * Method reads the relevant BrarivioMethod java file for a Method. This method
	 * is called by <code>readSourceFile</code> method.
	 * 
	 * @param method
	 *            Information regarding the method to be read
	 * @see #readSourceFile
	 */
	protected void readMethodClass(HMethodInfo method)
			throws java.io.IOException, SourceCorruptedException {
		String line;
		StringTokenizer ST;

		File methodClassFile = new File(outputDir, method.getClassName()
				+ ".java");
		FileReader FR = new FileReader(methodClassFile);

		if ((line = FileEditor.getLine(FR, paramsTypeCheckComment)) == null)
			throw new SourceCorruptedException(
					"parameters check corrupted in class file: "
							+ methodClassFile.getAbsolutePath());
		// The first line after the marker is the "T ret = null;" line written by writeTypeCheck,
		// so its first token is the return type.
		line = FileEditor.getLineTillString(FR, paramsTypeCheckComment
				+ " END");
		ST = new StringTokenizer(line);
		String retType = ST.nextToken();
		// writeTypeCheck writes "Object" for a missing return type, so "Object" reads back as no
		// return type.
		if (!retType.equals("Object"))
			method.setReturnType(retType);
		line = FileEditor.getLineTillString(FR, paramsTypeCheckComment
				+ " END");
		// Each line before "try {" is a "T name = null;" declaration giving type and name. With no
		// parameters there is no try line, and reading stops at the END marker.
		while (line != null && !(line.trim().startsWith("try {"))) {
			ST = new StringTokenizer(line);
			String type = ST.nextToken();
			String name = ST.nextToken();
			method.addParam(name, type);
			line = FileEditor.getLineTillString(FR, paramsTypeCheckComment
					+ " END");
		}
		// Unnamed parameters appear only as instanceof checks inside the try block, so they are
		// recovered from there with an empty name.
		if (line != null && line.trim().startsWith("try {")) {
			line = FileEditor.getLineTillString(FR, "}");
			while (line != null) {
				if (line.trim().startsWith("if (!(params[")) {
					// With ')' as an extra delimiter, "if (!(params[0] instanceof Foo)) throw ..."
					// splits into "if", "(!(params[0]", "instanceof", "Foo", so the fourth token
					// is the parameter type.
					ST = new StringTokenizer(line, " \t\n\r)");
					ST.nextToken();
					ST.nextToken();
					ST.nextToken();
					String type = ST.nextToken();
					method.addParam("", type);
				}
				line = FileEditor.getLineTillString(FR, "}");
			}
		}
		FR.close();
	}

	/**
	 * Write ACL creation method. This method creates all the code required to
	 * create an ACL for a data item.
	 * 
	 * @param FW
	 *            writer to write into
	 * @param dataItem
	 *            Data item info
	 * @param type
	 *            "get" for the read ACL, otherwise the write ACL
	 */
	protected void writeACLMethod(FileWriter FW, HDataItemInfo dataItem,
			String type) throws java.io.IOException {
		StringTokenizer SR;
		// The member name is wrapped in '%' so the delete and modify paths can find this block by
		// its exact marker; the closing '%' keeps "foo" from matching the block for "foobar".
		FW.write("\n    // (BRARIVIO Component Wizard) - ACL creation method for %"
				+ dataItem.getName() + "%\n");
		// The generated name is the member name plus an 8-character suffix, "GetACL()" or
		// "SetACL()"; readSourceFile strips exactly 8 characters to get the member back, so the
		// suffixes must keep that length.
		FW.write("    protected ACL " + dataItem.getName());
		if (type.equals("get"))
			FW.write("GetACL() {\n");
		else
			FW.write("SetACL() {\n");
		FW.write("        ACL ret = null;\n\n");
		FW.write("        " + ACLCodeComment + "\n");
		String ACLStr = null;
		if (type.equals("get"))
			ACLStr = dataItem.getReadACL().toString();
		else
			ACLStr = dataItem.getWriteACL().toString();
		SR = new StringTokenizer(ACLStr, "\n");
		while (SR.hasMoreTokens())
			FW.write("        " + SR.nextToken() + "\n");
		FW.write("        " + ACLCodeComment + " END\n\n");
		FW.write("        return ret;\n");
		FW.write("    }\n");
		FW.write("    // (BRARIVIO Component Wizard) - ACL creation method for %"
				+ dataItem.getName() + "% END\n");
	}

	/**
	 * Write ACL creation method. This method creates all the code required to
	 * create an ACL for a method.
	 * 
	 * @param FW
	 *            writer to write into
	 * @param method
	 *            Method info
	 */
	protected void writeACLMethod(FileWriter FW, HMethodInfo method)
			throws java.io.IOException {
		StringTokenizer SR;
		FW.write("\n    // (BRARIVIO Component Wizard) - ACL creation method for %"
				+ method.getName() + "%\n");
		// "ExeACL()" is also 8 characters, so the same stripping rule applies to method ACLs.
		FW.write("    protected ACL " + method.getName() + "ExeACL() {\n");
		FW.write("        ACL ret = null;\n\n");
		FW.write("        " + ACLCodeComment + "\n");
		String ACLStr = method.getACL().toString();
		SR = new StringTokenizer(ACLStr, "\n");
		while (SR.hasMoreTokens())
			FW.write("        " + SR.nextToken() + "\n");
		FW.write("        " + ACLCodeComment + " END\n\n");
		FW.write("        return ret;\n");
		FW.write("    }\n");
		FW.write("    // (BRARIVIO Component Wizard) - ACL creation method for %"
				+ method.getName() + "% END\n");
	}

	public HAPOInfo getAPOInfo() {
		return apoInfo;
	}

	/**
	 * Write data item to file: its definition, its 'put' statement and its
	 * ACL creation methods (if any).
	 * 
	 * @param dataItem
	 *            Data item info
	 */
	public void writeDataItem(HDataItemInfo dataItem) throws java.io.IOException, SourceCorruptedException {
		File srcFile, tmpFile;
		FileReader FR;
		FileWriter FW;

		// Edits go to a .tmp copy that then replaces the source. The markers must occur in the
		// order definition, data-item put, constructor end, because the reader only moves forward.
		srcFile = new File(outputDir, apoInfo.getName() + ".java");
		tmpFile = new File(outputDir, apoInfo.getName() + ".tmp");
		FR = new FileReader(srcFile);
		FW = new FileWriter(tmpFile);

		if (!FileEditor.copyTillString(FR, FW, dataItemsDefComment, false))
			throw new SourceCorruptedException(
					"missing data items definition start comment in source: "
							+ srcFile.getAbsolutePath());

		FW.write("        "+dataItem.getType() + " " + dataItem.getName()
				+ " = ");
		// With no initializer the item is built with "new Type()", so the type then needs an
		// accessible no-argument constructor.
		String initializer = dataItem.getInitializer();
		if (initializer != null)
			FW.write(initializer + ";\n");
		else
			FW.write("new " + dataItem.getType() + "();\n");

		if (!FileEditor.copyTillString(FR, FW, dataItemsPutComment, false))
			throw new SourceCorruptedException(
					"missing data items start comment in source: "
							+ srcFile.getAbsolutePath());

		if (dataItem.isExtensible())
			FW.write("        extendedState");
		else
			FW.write("        basicState");
		// The item is passed alone, or with both ACLs, null standing for a missing one, e.g.
		// ("x",new BrarivioDataItem(x,null,xSetACL())).
		FW.write(".put(\"" + dataItem.getName() + "\",new BrarivioDataItem("
				+ dataItem.getName());
		if (dataItem.getReadACL() == null && dataItem.getWriteACL() == null)
			FW.write("));\n");
		else {
			if (dataItem.getReadACL() == null)
				FW.write(",null,");
			else
				FW.write("," + dataItem.getName() + "GetACL(),");
			if (dataItem.getWriteACL() == null)
				FW.write("null));\n");
			else
				FW.write(dataItem.getName() + "SetACL()));\n");
		}

		if (!FileEditor.copyTillString(FR, FW, APOConstructorEndComment, false))
			throw new SourceCorruptedException(
					"missing ACL creation methods start comment in source: "
							+ srcFile.getAbsolutePath());

		if (dataItem.getReadACL() != null)
			writeACLMethod(FW, dataItem, "get");
		if (dataItem.getWriteACL() != null)
			writeACLMethod(FW, dataItem, "set");

		// ACL methods are inserted right after the constructor-end marker; the rest of the file is
		// copied unchanged.
		FileEditor.copyTillEnd(FR, FW, false);

		FR.close();
		FW.close();
		// apoInfo is updated only after the file has been replaced, so an exception earlier leaves
		// it unchanged.
		srcFile.delete();
		tmpFile.renameTo(srcFile);

		// update the added data item
		apoInfo.addDataItem(dataItem);
	}

	public void writeMethod(HMethodInfo method) throws java.io.IOException, SourceCorruptedException {
		File srcFile, tmpFile;
		FileReader FR;
		FileWriter FW;

		srcFile = new File(outputDir, apoInfo.getName() + ".java");
		tmpFile = new File(outputDir, apoInfo.getName() + ".tmp");
		FR = new FileReader(srcFile);
		FW = new FileWriter(tmpFile);

		// write method "put" statement
		if (!FileEditor.copyTillString(FR, FW, methodsPutComment, false))
			throw new SourceCorruptedException("file corrupted: "
					+ srcFile.getAbsolutePath());

		if (method.isExtensible())
			FW.write("        extendedBehavior");
		else
			FW.write("        basicBehavior");
		FW.write(".put(\"" + method.getName() + "\",new "
				+ method.getClassName() + "(this");
		if (method.getACL() == null)
			FW.write("));\n");
		else
			FW.write("," + method.getName() + "ExeACL()));\n");

		// now write the separate code method (to be in separate class)
		writeMethodClass(method);

		// The put statement must be written before the constructor-end marker is reached, since
		// the reader cannot go back.
		if (!FileEditor.copyTillString(FR, FW, APOConstructorEndComment, false))
			throw new SourceCorruptedException(
					"missing ACL creation methods start comment in source: "
							+ srcFile.getAbsolutePath());

		if (method.getACL() != null) {
			writeACLMethod(FW, method);
		}
		FileEditor.copyTillEnd(FR, FW, false);

		FR.close();
		FW.close();
		srcFile.delete();
		tmpFile.renameTo(srcFile);

		// write the method class file again
		writeMethodClass(method);

		// update the added method
		apoInfo.addMethod(method);
	}

	/**
	 * The item is looked up in apoInfo, not the file, so apoInfo must match the source. The put
	 * match ends with the closing quote, so deleting "foo" leaves "foobar" alone. The ACL block
	 * may be absent, so that omission is not checked.
	 */
	public void deleteDataItem(String name) throws java.io.IOException, MemberNotFoundException, SourceCorruptedException {
		HDataItemInfo dataItem;
		File srcFile, tmpFile;
		FileReader FR;
		FileWriter FW;

		// if such data item name doesn't exist - throw exception!
		dataItem = apoInfo.getDataItem(name);
		if (dataItem == null)
			throw new MemberNotFoundException("data item not found: " + name);

		// now delete data item
		srcFile = new File(outputDir, apoInfo.getName() + ".java");
		tmpFile = new File(outputDir, apoInfo.getName() + ".tmp");
		FR = new FileReader(srcFile);
		FW = new FileWriter(tmpFile);

		// copy up to the data-items definition to temp file
		if (!FileEditor.copyTillString(FR, FW, dataItemsDefComment, false))
			throw new SourceCorruptedException("file corrupted: "
					+ srcFile.getAbsolutePath());

		// find and delete data item line
		if (!FileEditor.omitLinesTillString(FR, FW, dataItemsDefComment
				+ " END", dataItem.getType() + " " + dataItem.getName()))
			throw new SourceCorruptedException("file corrupted: " + outputDir
					+ apoInfo.getName() + ".java");

		// copy up to the data-items 'put' statements to temp file
		if (!FileEditor.copyTillString(FR, FW, dataItemsPutComment, false))
			throw new SourceCorruptedException("file corrupted: "
					+ srcFile.getAbsolutePath());

		// find and delete data item put statement
		if (!FileEditor.omitLinesTillString(FR, FW, dataItemsPutComment
				+ " END", (dataItem.isExtensible() ? "extended" : "basic")
				+ "State.put(\"" + dataItem.getName() + "\""))
			throw new SourceCorruptedException("file corrupted: " + outputDir
					+ apoInfo.getName() + ".java");

		// copy APO constructor to new file
		if (!FileEditor.copyTillString(FR, FW, APOConstructorEndComment, false))
			throw new SourceCorruptedException("file corrupted: " + outputDir
					+ apoInfo.getName() + ".java");

		// find this data item's ACL creation method in source file
		String aclBlockMarker = ACLMethodComment + "%" + dataItem.getName() + "%";

		// delete ACL creation method lines (if any)
		FileEditor.omitBlockTillString(FR, FW, null, aclBlockMarker, aclBlockMarker
				+ " END");

		// write back the rest of the APO file source
		FileEditor.copyTillEnd(FR, FW, true);

		FR.close();
		FW.close();
		srcFile.delete();
		tmpFile.renameTo(srcFile);

		// update the deleted data item
		apoInfo.removeDataItem(name);
	}

	/**
	 * The put line is matched under the stored extensibility only, basicBehavior or
	 * extendedBehavior.
	 */
	public void deleteMethod(String name) throws java.io.IOException, MemberNotFoundException, SourceCorruptedException {
		HMethodInfo method;
		File srcFile, tmpFile;
		FileReader FR;
		FileWriter FW;
		String aclBlockMarker;

		// if such method name doesn't exist - throw exception!
		method = apoInfo.getMethod(name);
		if (method == null)
			throw new MemberNotFoundException("method not found: " + name);

		// now delete the method's put statement
		srcFile = new File(outputDir, apoInfo.getName() + ".java");
		tmpFile = new File(outputDir, apoInfo.getName() + ".tmp");
		FR = new FileReader(srcFile);
		FW = new FileWriter(tmpFile);

		// copy methods 'put' statements to temp file
		if (!FileEditor.copyTillString(FR, FW, methodsPutComment, false))
			throw new SourceCorruptedException("file corrupted: "
					+ srcFile.getAbsolutePath());

		// find the put statement and delete it
		if (!FileEditor
				.omitLinesTillString(FR, FW, methodsPutComment + " END",
						(method.isExtensible() ? "extended" : "basic")
								+ "Behavior.put(\"" + method.getName() + "\""))
			throw new SourceCorruptedException("file corrupted: " + outputDir
					+ apoInfo.getName() + ".java");

		// copy APO constructor to new file
		if (!FileEditor.copyTillString(FR, FW, APOConstructorEndComment, false))
			throw new SourceCorruptedException("file corrupted: " + outputDir
					+ apoInfo.getName() + ".java");

		// find this method in source file
		aclBlockMarker = ACLMethodComment + "%" + method.getName() + "%";

		// delete ACL creation method lines (if any)
		FileEditor.omitBlockTillString(FR, FW, null, aclBlockMarker, aclBlockMarker
				+ " END");

		// write back the rest of the APO file source
		FileEditor.copyTillEnd(FR, FW, true);

		FR.close();
		FW.close();
		srcFile.delete();
		tmpFile.renameTo(srcFile);

		// update the deleted method
		apoInfo.removeMethod(name);
	}

	/**
	 * The new put line is written before the old one is skipped, and the new ACL block before the
	 * old one is omitted. Writes go to the output and searches read the input, so old and new
	 * names may be equal. The old ACL block is found by the old name.
	 */
	public void modifyMethod(String name, HMethodInfo newMethod) throws java.io.IOException, MemberNotFoundException, SourceCorruptedException {
		HMethodInfo oMethod;
		FileReader FR;
		FileWriter FW;
		File srcFile, tmpFile;
		File oMethodClassFile, nMethodClassTmpFile;
		String aclBlockMarker;

		// if such method name doesn't exist - throw exception!
		oMethod = apoInfo.getMethod(name);
		if (oMethod == null)
			throw new MemberNotFoundException("method not found: " + name);

		// write modified method's put statement to new source file
		srcFile = new File(outputDir, apoInfo.getName() + ".java");
		tmpFile = new File(outputDir, apoInfo.getName() + ".tmp");
		FR = new FileReader(srcFile);
		FW = new FileWriter(tmpFile);

		// copy methods 'put' statements to temp file
		if (!FileEditor.copyTillString(FR, FW, methodsPutComment, false))
			throw new SourceCorruptedException("file corrupted: "
					+ srcFile.getAbsolutePath());

		// write the new put statement
		if (newMethod.isExtensible())
			FW.write("        extendedBehavior");
		else
			FW.write("        basicBehavior");
		// The new put statement lands at the start of the section, not where the old one stood.
		FW.write(".put(\"" + newMethod.getName() + "\",new "
				+ newMethod.getClassName() + "(this");
		if (newMethod.getACL() == null)
			FW.write("));\n");
		else
			FW.write("," + newMethod.getName() + "ExeACL()));\n");

		// now find and delete the old put statement
		if (!FileEditor
				.omitLinesTillString(FR, FW, methodsPutComment + " END",
						(oMethod.isExtensible() ? "extended" : "basic")
								+ "Behavior.put(\"" + oMethod.getName() + "\""))
			throw new SourceCorruptedException("file corrupted: " + outputDir
					+ apoInfo.getName() + ".java");

		// copy APO constructor to new file
		if (!FileEditor.copyTillString(FR, FW, APOConstructorEndComment, false))
			throw new SourceCorruptedException("file corrupted: " + outputDir
					+ apoInfo.getName() + ".java");

		// write the new ACL creation method for the modified method
		if (newMethod.getACL() != null) {
			writeACLMethod(FW, newMethod);
		}

		// find this method in old source file
		aclBlockMarker = ACLMethodComment + "%" + name + "%";

		// delete ACL creation method lines (if any)
		FileEditor.omitBlockTillString(FR, FW, null, aclBlockMarker, aclBlockMarker
				+ " END");

		// write back the rest of the APO file source
		FileEditor.copyTillEnd(FR, FW, true);

		FR.close();
		FW.close();
		srcFile.delete();
		tmpFile.renameTo(srcFile);

		// now modify the old method class file and make it correspond to the
		// modified method
		oMethodClassFile = new File(outputDir, oMethod.getClassName() + ".java");
		// The old class file is read into a .tmp named after the new class, so a renamed method
		// moves to a new file and the old one is deleted.
		nMethodClassTmpFile = new File(outputDir,
				newMethod.getClassName() + ".tmp");
		FR = new FileReader(oMethodClassFile);
		FW = new FileWriter(nMethodClassTmpFile);

		// copy the class' header
		if (!FileEditor.copyTillString(FR, FW, methodHeaderComment, false))
			throw new SourceCorruptedException("file corrupted: "
					+ oMethodClassFile.getAbsolutePath());

		// write the new class's header
		FW.write("public class " + newMethod.getClassName()
				+ " extends BrarivioMethod {\n");
		// Both constructors are always emitted, matching the two put forms (this) and (this,
		// nameExeACL()).
		FW.write("    public " + newMethod.getClassName() + "(BrarivioObject "
				+ "self) {\n");
		FW.write("        super(self);\n");
		FW.write("    }\n\n");
		FW.write("    public " + newMethod.getClassName() + "(BrarivioObject "
				+ "self,ACL acl) {\n");
		FW.write("        super(self,acl);\n");
		FW.write("    }\n\n");
		FW.write(methodHeaderComment + " END\n");

		// go past the old method's header comment
		String line;
		// The next marker line must be the header END marker; the old header between the markers
		// is dropped.
		line = FileEditor.getLine(FR, methodHeaderComment);
		if (line == null
				|| !line.trim().equals(methodHeaderComment + " END"))
			throw new SourceCorruptedException("file corrupted: "
					+ oMethodClassFile.getAbsolutePath());

		// write the class' text until parameters check
		if (!FileEditor.copyTillString(FR, FW, paramsTypeCheckComment, false))
			throw new SourceCorruptedException("file corrupted: "
					+ oMethodClassFile.getAbsolutePath());

		// write the new method's parameter type-checking
		writeTypeCheck(FW, newMethod);

		// writeTypeCheck does not write the END marker, so it is added here; readMethodClass stops
		// reading at it.
		FW.write("        " + paramsTypeCheckComment + " END\n");

		// go past the old method's parameters type-checking
		line = FileEditor.getLine(FR, paramsTypeCheckComment);
		// The old type-check lines up to their END marker are dropped in favour of those just
		// written.
		if (line == null
				|| !line.trim().equals(paramsTypeCheckComment + " END"))
			throw new SourceCorruptedException("file corrupted: "
					+ oMethodClassFile.getAbsolutePath());

		// now copy the rest of the class file
		FileEditor.copyTillEnd(FR, FW, false);

		FR.close();
		FW.close();
		oMethodClassFile.delete();
		nMethodClassTmpFile.renameTo(new File(outputDir, newMethod
				.getClassName()
				+ ".java"));

		// now update the modified method
		apoInfo.removeMethod(name);
		// Removing first lets a method with an unchanged name replace its own entry.
		apoInfo.addMethod(newMethod);
	}

	/**
	 * Reads the information in the APO's source file (and in its method class
	 * files) into the APO info object.
	 */
	public void readSourceFile() throws java.io.IOException, SourceCorruptedException {
		File sourceFile;

		// create the source file to read information from
		sourceFile = new File(outputDir, apoInfo.getName() + ".java");
		FileReader FR = new FileReader(sourceFile);
		String line = null;

		// find this APO's package statement and package name
		line = FileEditor.getLine(FR, "package");
		// The package statement is optional.
		String pkgName = null;
		if (line != null) {
			StringTokenizer ST = new StringTokenizer(line);
			ST.nextToken();
			// Switching the delimiter to ";" returns the rest of the line up to the semicolon,
			// e.g. "package a.b;" gives "a.b".
			pkgName = ST.nextToken(";").trim();
		}
		else {
			// The failed search for "package" used up the reader, so it is reopened to look for
			// the class line from the start.
			FR.close();
			FR = new FileReader(sourceFile);
		}

		// find the class definition line (corresponds to APO name and
		// super-class name)
		line = FileEditor.getLine(FR, "public class");
		if (line == null)
			throw new SourceCorruptedException("no class found in file: "
					+ sourceFile.getPath());
		// At least five tokens are needed, as in "public class Foo extends Bar {". A fresh
		// HAPOInfo then replaces the old one, keeping only the ambassador flag.
		StringTokenizer ST = new StringTokenizer(line);
		if (ST.countTokens() < 5)
			throw new SourceCorruptedException(sourceFile.getPath());
		// skip the words 'public class'
		ST.nextToken();
		ST.nextToken();
		// get APO name
		apoInfo = new HAPOInfo(ST.nextToken(), outputDir, apoInfo.isAmbassador());
		// skip the word 'extends'
		ST.nextToken();
		// finally get the APO's super-class name
		apoInfo.setSuperClassName(ST.nextToken());
		// and set the package name as found
		apoInfo.setPackageName(pkgName);

		// scan for all data items
		if (FileEditor.getLine(FR, dataItemsDefComment) == null)
			throw new SourceCorruptedException(
					"missing data items definition in file: "
							+ sourceFile.getPath());
		HDataItemInfo itemInfo = null;
		do {
			line = FileEditor.getLineTillString(FR, dataItemsDefComment
					+ " END");
			if (line != null) {
				ST = new StringTokenizer(line);
				String type = ST.nextToken();
				// '=' is a delimiter for the name, so "Foo x=..." and "Foo x = ..." both give "x".
				itemInfo = new HDataItemInfo(ST.nextToken(" \t\n\r="));
				// note that item extensibility is not known at this point!
				itemInfo.setType(type);
				// An initializer is recorded only when text follows the name; the '=' before it is
				// dropped, e.g. " = 0" gives "0".
				if (ST.hasMoreTokens())
					itemInfo.setInitializer(ST.nextToken(";").trim().substring(1).trim());
				apoInfo.addDataItem(itemInfo);
			}
		} while (line != null);

		// find all data items put statements (and get proper extensibility)
		if (FileEditor.getLine(FR, dataItemsPutComment) == null)
			throw new SourceCorruptedException(
					"missing data items 'put' statements in file: "
							+ sourceFile.getPath());
		// read lines until reached the end of data items put statements
		do {
			line = FileEditor.getLineTillString(FR, dataItemsPutComment
					+ " END", new String[] { "basicState.put", "extendedState.put" });
			if (line != null) {
				// Splitting on double quotes makes the member name the second token, e.g.
				// basicState.put("x",new BrarivioDataItem(x)); gives "x".
				ST = new StringTokenizer(line, "\"");
				ST.nextToken();
				String dataItemName = ST.nextToken();
				if ((itemInfo = apoInfo.getDataItem(dataItemName)) == null)
					throw new SourceCorruptedException(
							"missing definition for data item: " + dataItemName
									+ " in source file: " + sourceFile.getPath());
				// Extensibility defaults to false and is set only for "extended" lines.
				if (line.trim().startsWith("extended"))
					itemInfo.setExtensible(true);
			}
		} while (line != null);

		// scan for all methods (and get proper extensibility)
		if (FileEditor.getLine(FR, methodsPutComment) == null)
			throw new SourceCorruptedException(
					"missing methods 'put' statements in file: "
							+ sourceFile.getPath());
		HMethodInfo methodInfo = null;
		do {
			line = FileEditor.getLineTillString(FR, methodsPutComment + " END",
					new String[] { "basicBehavior.put", "extendedBehavior.put" });
			if (line != null) {
				ST = new StringTokenizer(line, "\"");
				ST.nextToken();
				methodInfo = new HMethodInfo(ST.nextToken());
				// The rest of the line, ",new Foo(this...", yields "new" with these delimiters, so
				// the next token is the class name "Foo".
				ST.nextToken(" \t\n\r,(\"");
				methodInfo.setClassName(ST.nextToken());
				if (line.trim().startsWith("extended"))
					methodInfo.setExtensible(true);

				apoInfo.addMethod(methodInfo);
			}
		} while (line != null);

		// scan for all ACL creation methods
		if (FileEditor.getLine(FR, APOConstructorEndComment) == null)
			throw new SourceCorruptedException(
					"missing ACL creation methods in file: "
							+ sourceFile.getPath());
		while (true) {
			String itemName;
			String methodName;
			StringTokenizer aclMethodTokens;

			// A SourceCorruptedException from these searches is taken as the end of the ACL
			// section.
			try {
				FileEditor.getLineTillString(FR, null, new String[] { ACLMethodComment });
				line = FileEditor.getLine(FR, "protected ACL");
			}
			catch (SourceCorruptedException e) {
				line = null;
			}
			if (line == null) break;
			aclMethodTokens = new StringTokenizer(line);
			aclMethodTokens.nextToken(); // skip the word "protected"
			aclMethodTokens.nextToken(); // skip the word "ACL"
			// The token keeps its "()" because the generator writes a space before "{", e.g.
			// "xGetACL()".
			methodName = aclMethodTokens.nextToken();
			FileEditor.getLineTillString(FR, null, new String[] { ACLCodeComment });
			StringBuffer ACLCode = new StringBuffer();
			String aLine = FileEditor.getLineTillString(FR, ACLCodeComment
					+ " END");
			// first line of ACL code - record its start character position,
			// most lines should start from here, the rest will be skipped
			int skipCount = aLine == null ? 0 : aLine.length() - aLine.trim().length();
			// copy all ACL lines - add all lines without prefix spaces
			while (aLine != null) {
				// The indentation of the first ACL line is cut from every line, so each later line
				// must be at least that long or substring throws.
				ACLCode.append(aLine.substring(skipCount) + "\n");
				aLine = FileEditor.getLineTillString(FR, ACLCodeComment
						+ " END");
			}
			// set ACL code into the relevant method or data item
			if (methodName.endsWith("ExeACL()")) {
				// Drop the 8-character suffix, e.g. "printExeACL()" gives "print".
				itemName = methodName.substring(0, methodName.length() - 8);
				if ((methodInfo = apoInfo.getMethod(itemName)) == null)
					throw new SourceCorruptedException(
							"missing 'put' statement for method: "
									+ itemName);
				methodInfo.setACL(new String(ACLCode));
			}
			else {
				// The 8-character suffix is assumed here; a name ending in neither GetACL() nor
				// SetACL() is rejected below, but only after the item lookup.
				itemName = methodName.substring(0, methodName.length() - 8);
				if ((itemInfo = apoInfo.getDataItem(itemName)) == null)
					throw new SourceCorruptedException(
							"missing definition for data item: " + itemName);
				if (methodName.endsWith("GetACL()"))
					itemInfo.setReadACL(new String(ACLCode));
				else if (methodName.endsWith("SetACL()"))
					itemInfo.setWriteACL(new String(ACLCode));
				else
					throw new SourceCorruptedException(
							"illegal ACL method name: " + methodName);
			}
		}

		// now read method's parameters information from respective method
		// class file
		Enumeration methods = apoInfo.methodElements();
		// Method class files are read only after all put statements, since readMethodClass needs
		// the class name taken from them.
		while (methods.hasMoreElements()) {
			HMethodInfo method = (HMethodInfo) methods.nextElement();
			readMethodClass(method);
		}

		FR.close();
	}
	public abstract void writeAPO() throws java.io.IOException;
}
