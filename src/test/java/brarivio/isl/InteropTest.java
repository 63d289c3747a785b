/*
 * Runs two site processes, il7 and il8, and an in-JVM Evaluator whose IO server is a
 * RemoteIOServer connected to il7, so local-ioo stands for il7's site object. ISL lines exercise
 * attach, add-apo, link, import, make-apo, add-coo, add-service and invoke. The test checks the
 * evaluator's output, then uses RMI to check which site's home received the component.
 */
package brarivio.isl;

import brarivio.SiteProcess;
import brarivio.connect.BrarivioURL;
import brarivio.connect.rmi.BrarivioRMI;
import brarivio.isl.rmi.RemoteIOServer;
import brarivio.security.Signature;
import brarivio.site.Counter;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.InetAddress;
import java.nio.file.Files;
import java.rmi.Naming;

import static org.junit.Assert.*;

/**
 * The interop primitives of an evaluator whose local-ioo is a site process, as in a connected IOShell.
 */
public class InteropTest {
    static SiteProcess seven, eight;

    @BeforeClass
    public static void startSites() throws Exception {
	// Sets the security policy property before any RemoteIOServer or Evaluator is created.
	EvaluatorTest.policy();
	seven = SiteProcess.site("il7", Files.createTempDirectory("site").toFile());
	eight = SiteProcess.site("il8", Files.createTempDirectory("site").toFile());
    }

    @AfterClass
    public static void stopSites() throws Exception {
	seven.stop();
	eight.stop();
    }

    @Test
    public void interopPrimitivesOnLinkedSites() throws Exception {
	// The returned string is passed to add-apo as the component's config path.
	String cfg = Counter.config();
	Signature sig = new Signature(InetAddress.getLocalHost(), "guest");
	RemoteIOServer io = new RemoteIOServer();
	io.setSignature(sig);
	// The signature is set before connecting, so the evaluator's calls to il7 carry the guest
	// signature.
	io.connect(new BrarivioURL("brarivio://localhost/il7"));
	EvaluatorTest.Script s = new EvaluatorTest.Script(
	    "(describe local-ioo)",
	    // add-apo on another site's object puts the component there
	    "(define other (make-ioo))", "(attach other \"brarivio://localhost/il8/site\")",
	    "(add-apo other \"" + cfg + "\" \"counter\")",
	    "(define l (link local-ioo \"brarivio://localhost/il8\" \"site\" \"eight\"))",
	    "(import l \"counter\")",
	    "(define i (make-apo))", "(attach i \"site.vicinity.eight.home.counter\")", "(describe i)",
	    "(define c (add-coo local-ioo (quote (define (sq x) (* x x))) \"c\"))",
	    "(add-service c \"cube\" (lambda (x) (* x x x)) \"cubes\")",
	    "(invoke c \"cube\" 3)", "(invoke c \"eval\" (quote (sq 5)))");
	// This evaluator takes both the Script for console lines and io for the site connection.
	new Evaluator(s, io).start();
	String out = s.awaitOutput();
	// describe returns the description as a string, so the output starts with a quote.
	assertTrue(out, out.startsWith("\"-------BrarivioObject Description------\nCLASS: brarivio.site.Site\n"));
	assertTrue(out, out.contains("#<class brarivio.isl.interop.Apo {host: brarivio://localhost/il8; path: site.home.counter} >\n"));
	assertTrue(out, out.contains("CLASS: brarivio.site.CounterAmb\n"));
	// The last two results are 27 from the service cube and 25 from sq run through the COO's eval.
	assertTrue(out, out.endsWith("\n27\n25\n"));

	BrarivioRMI rmi7 = (BrarivioRMI) Naming.lookup("rmi://localhost/il7");
	BrarivioRMI rmi8 = (BrarivioRMI) Naming.lookup("rmi://localhost/il8");
	// add-apo targeted the object attached to il8's site, so counter must show in il8's home and
	// not in il7's.
	assertTrue(((String) rmi8.invoke(sig, "home", "describe", null)).contains("Name: counter "));
	assertFalse(((String) rmi7.invoke(sig, "home", "describe", null)).contains("Name: counter "));
    }

    @Test
    public void complexValuesTravelToAndFromACoo() throws Exception {
	RemoteIOServer io = new RemoteIOServer();
	io.setSignature(new Signature(InetAddress.getLocalHost(), "guest"));
	io.connect(new BrarivioURL("brarivio://localhost/il7"));
	EvaluatorTest.Script s = new EvaluatorTest.Script(
	    "(load-type complex \"brarivio.isl.extended.ComplexExpression\")", "(define z (new complex 3 4))",
	    "(define c (add-coo local-ioo (quote (define n 1)) \"cz\"))",
	    "(add-service c \"zed\" (lambda () z) \"gives z\")", "(invoke c \"zed\")");
	new Evaluator(s, io).start();
	String out = s.awaitOutput();
	// C comes from defining c and the empty line from add-service. The complex value then comes
	// back from the COO as 3.0+4.0j.
	assertTrue(out, out.endsWith("\nC\n\n3.0+4.0j\n"));
    }
}
