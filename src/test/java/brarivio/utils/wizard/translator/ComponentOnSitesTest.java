/*
 * Builds the bank component through JavaTranslatorTest.writeBank, puts a deposit body into its
 * generated method class and compiles it into the test class path. Two sites then start in their
 * own processes: bob adds the component to the first site by its .cfg and calls it, alice is
 * refused both calls, and the second site links to the first and imports the component. A deposit
 * through the imported ambassador must change the balance held on the first site.
 */
package brarivio.utils.wizard.translator;

import brarivio.SiteProcess;
import brarivio.connect.BrarivioURL;
import brarivio.connect.rmi.BrarivioRMI;
import brarivio.security.BrarivioSecurityException;
import brarivio.security.Signature;
import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.nio.file.Files;
import java.rmi.Naming;

import static org.junit.Assert.*;

/**
 * A component written by the wizard's translators and built with javac runs on a site: added by
 * its .cfg, called directly and through its ambassador imported by a second site; the ACLs of its
 * method and data item hold.
 */
public class ComponentOnSitesTest {
    private SiteProcess one, two;

    @After
    public void stopSites() throws Exception {
	// Null checks cover a test that fails before both sites have started.
	if (one != null) one.stop();
	if (two != null) two.stop();
    }

    @Test
    public void theBuiltComponentAnswersOnItsSiteAndThroughItsAmbassador() throws Exception {
	File dir = Files.createTempDirectory("wzbank").toFile();
	JavaTranslatorTest.writeBank(dir, "wzbank");
	File method = new File(dir, "M_deposit.java");
	// The body reads the balance, adds the amount, writes the sum back and returns it, so each
	// deposit returns the new balance.
	String body = JavaTranslatorTest.read(method).replace("        // enter method body here...\n",
	    "        ret = (Integer) selfObject.invoke(t, \"read\", p(\"balance\")) + amount;\n"
	    + "        selfObject.invoke(t, \"write\", p(\"balance\", ret));\n");
	try (FileWriter w = new FileWriter(method)) { w.write(body); }
	// the sites load the component from their class path, which holds the test classes
	JavaTranslatorTest.compile(dir, new File("target/test-classes"));

	one = SiteProcess.site("wzt1", Files.createTempDirectory("site").toFile());
	two = SiteProcess.site("wzt2", Files.createTempDirectory("site").toFile());
	BrarivioRMI rmi1 = (BrarivioRMI) Naming.lookup("rmi://localhost/wzt1");
	BrarivioRMI rmi2 = (BrarivioRMI) Naming.lookup("rmi://localhost/wzt2");
	Signature bob = new Signature(InetAddress.getLocalHost(), "bob", "pw");
	Signature alice = new Signature(InetAddress.getLocalHost(), "alice", "pw");

	rmi1.invoke(bob, "site", "addAPO", new Object[] {new File(dir, "Bank.cfg").getPath(), "bank"});
	// A first deposit of 5 returns 5 and leaves the balance at 5.
	assertEquals(5, rmi1.invoke(bob, "home.bank", "deposit", new Object[] {5}));
	assertEquals(5, rmi1.invoke(bob, "home.bank", "read", new Object[] {"balance"}));
	for (String name : new String[] {"deposit", "read"}) {
	    try {
		// Alice is refused by both the method's ACL and the data item's read ACL, with the message
		// "Access denied".
		rmi1.invoke(alice, "home.bank", name, new Object[] {name.equals("read") ? "balance" : 1});
		fail(name + " by a user outside its ACL");
	    } catch (BrarivioSecurityException e) {
		assertEquals("Access denied", e.getMessage());
	    }
	}

	rmi2.invoke(bob, "", "link", new Object[] {new BrarivioURL("brarivio://localhost/wzt1"), "site", "bank1"});
	// The second site imports the component from the linked first site, under the name "bank".
	rmi2.invoke(bob, "site", "import", new Object[] {"vicinity.bank1", "bank"});
	// Depositing 7 through the second site gives 5 + 7 = 12, and site one then reads 12, so the
	// call reached the one balance on site one.
	assertEquals(12, rmi2.invoke(bob, "vicinity.bank1.home.bank", "deposit", new Object[] {7}));
	assertEquals(12, rmi1.invoke(bob, "home.bank", "read", new Object[] {"balance"}));
    }
}
