/*
 * Drives the wizard's translators without a display. writeBank writes a Bank component and its
 * BankAmb ambassador, then adds one data item and one method with ACLs. compile runs the system
 * javac over the written sources. The first test reads Bank.java back, checks the parsed method,
 * parameter, ACLs and initializer, writes them again and recompiles. The second test runs
 * JavaAPOTranslator's main in a child JVM inside an empty temp folder and checks the Demo.java and
 * Perform.java it leaves there.
 */
package brarivio.utils.wizard.translator;

import brarivio.utils.aclbuilder.acl.ACLInnerFormat;
import org.junit.Test;

import javax.tools.ToolProvider;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/**
 * The translators as the wizard drives them, without a display: New Component, New Data Item and
 * New Method write sources that javac compiles, and reading them back (Open) keeps the ACLs.
 */
public class JavaTranslatorTest {
    /** An ACL as the ACL editor hands it back: built from its tree. */
    static ACLInnerFormat user(String name) {
	// The inner ACLInnerFormat parses the constructor expression and the outer one is rebuilt from
	// its tree. Read back, such an ACL prints as "ret = new TokenUser(\"bob\",\"pw\");\n", which
	// the test asserts.
	return new ACLInnerFormat(new ACLInnerFormat("new TokenUser(\"" + name + "\",\"pw\")").getTree());
    }

    /** Bank (balance, deposit(Integer amount) with ACLs) and its ambassador BankAmb, in dir. */
    public static HAPOInfo writeBank(File dir, String pkg) throws Exception {
	// The extra true argument is given only to BankAmb. Both infos are linked to each other by
	// setCounterPart before any translator writes.
	HAPOInfo apo = new HAPOInfo("Bank", dir), amb = new HAPOInfo("BankAmb", dir, true);
	apo.setPackageName(pkg);
	amb.setPackageName(pkg);
	apo.setCounterPart(amb);
	amb.setCounterPart(apo);
	// Both classes are written before the data item and method are added to them.
	new JavaAPOTranslator(apo).writeAPO();
	new JavaAmbassadorTranslator(amb).writeAPO();
	HDataItemInfo balance = new HDataItemInfo("balance");
	balance.setType("Integer");
	balance.setInitializer("0");
	balance.setReadACL(user("bob"));
	balance.setWriteACL(user("bob"));
	new JavaAPOTranslator(apo).writeDataItem(balance);
	HMethodInfo deposit = new HMethodInfo("deposit");
	deposit.setReturnType("Integer");
	deposit.addParam("amount", "Integer");
	deposit.setACL(user("bob"));
	new JavaAPOTranslator(apo).writeMethod(deposit);
	// The ambassador gets deposit's counterpart from makeAmbassadorMethod, not deposit itself.
	new JavaAmbassadorTranslator(amb).writeMethod(deposit.makeAmbassadorMethod());
	return apo;
    }

    /** Compiles the sources in dir against the project into out, as Build Project does. */
    public static void compile(File dir, File out) {
	// Compiling against the test's own class path lets the generated sources resolve the project's
	// classes; the class files go to out.
	List<String> args = new ArrayList<String>(List.of("-cp", System.getProperty("java.class.path"), "-d", out.getPath()));
	for (File f : dir.listFiles())
	    if (f.getName().endsWith(".java"))
		args.add(f.getPath());
	ByteArrayOutputStream err = new ByteArrayOutputStream();
	// javac's diagnostics are collected in err and become the failure message whenever its result
	// is not 0.
	assertEquals(err.toString(), 0, ToolProvider.getSystemJavaCompiler().run(null, null, err, args.toArray(new String[0])));
    }

    public static String read(File f) throws Exception {
	// The bytes are decoded with the platform's default charset.
	return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void writtenSourcesCompileAndKeepTheirAclsWhenReadAndWrittenAgain() throws Exception {
	// Each run gets a fresh temp folder, and passing null to writeBank leaves the package name
	// unset.
	File dir = Files.createTempDirectory("wizard").toFile();
	writeBank(dir, null);
	compile(dir, dir);

	// The HAPOInfo given here carries only the name and folder; readSourceFile fills it from
	// Bank.java.
	JavaAPOTranslator t = new JavaAPOTranslator(new HAPOInfo("Bank", dir));
	t.readSourceFile();
	HMethodInfo deposit = t.getAPOInfo().getMethod("deposit");
	assertEquals("Integer", deposit.getReturnType());
	assertEquals("amount", deposit.getParamName(0));
	assertEquals("ret = new TokenUser(\"bob\",\"pw\");\n", deposit.getACL().toString());
	assertEquals("ret = new TokenUser(\"bob\",\"pw\");\n", t.getAPOInfo().getDataItem("balance").getWriteACL().toString());
	HDataItemInfo balance = t.getAPOInfo().getDataItem("balance");
	assertEquals("0", balance.getInitializer());
	t.deleteDataItem("balance");    // written again, as its Properties do
	t.writeDataItem(balance);

	// The method is rewritten in place. The check that follows expects the ACL body indented by
	// eight spaces, and the second compile shows the rewritten file still builds.
	t.modifyMethod("deposit", deposit);
	assertTrue(read(new File(dir, "Bank.java")).contains("        ret = new TokenUser(\"bob\",\"pw\");\n"));
	compile(dir, dir);
    }

    @Test
    public void theTranslatorDemoRunsThrough() throws Exception {
	File dir = Files.createTempDirectory("wizarddemo").toFile();
	// The child JVM's working folder is dir, so the demo's files land there, and its error stream
	// is merged into the output read below.
	Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
	    "-cp", System.getProperty("java.class.path"), JavaAPOTranslator.class.getName())
	    .directory(dir).redirectErrorStream(true).start();
	// waitFor returns false if the process has not ended within 30 seconds, which fails the test.
	assertTrue(p.waitFor(30, TimeUnit.SECONDS));
	// Any output at all, a stack trace included, fails this check.
	assertEquals("", new String(p.getInputStream().readAllBytes()));
	String demo = read(new File(dir, "Demo.java"));
	assertTrue(demo, demo.contains("extendedState.put(\"tune\",new BrarivioDataItem(tune));"));
	assertTrue(demo, demo.contains("ret = new TokenAll();"));
	assertTrue(read(new File(dir, "Perform.java")).contains("Player p = null;"));
    }
}
