/*
 * Starts one site process for the class and exercises COOs on it over RMI as guest. A COO is added
 * either from a parsed ISL expression or from a file path, then used remotely through eval,
 * load-file and async-eval, and through services the COO registers itself. Expressions are parsed
 * locally with the ISL Reader and sent as arguments.
 */
package brarivio.coo;

import brarivio.SiteProcess;
import brarivio.connect.rmi.BrarivioRMI;
import brarivio.isl.Expression;
import brarivio.isl.Reader;
import brarivio.isl.core.IntegerExpression;
import brarivio.security.Signature;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.nio.file.Files;
import java.rmi.Naming;

import static org.junit.Assert.*;

/**
 * COOs on a site process: added from an expression or a file, then called over RMI.
 */
public class COOTest {
    static SiteProcess site;
    static BrarivioRMI rmi;
    static Signature sig;

    @BeforeClass
    public static void startSite() throws Exception {
	site = SiteProcess.site("il5", Files.createTempDirectory("site").toFile());
	rmi = (BrarivioRMI) Naming.lookup("rmi://localhost/il5");
	sig = new Signature(InetAddress.getLocalHost(), "guest");
    }

    @AfterClass
    public static void stopSite() throws Exception {
	site.stop();
    }

    static Expression read(final String text) throws Exception {
	// The Reader's input function returns the whole text at every prompt, so recursiveRead parses
	// one expression from it.
	return new Reader(prompt -> text).recursiveRead();
    }

    static Object call(String path, String method, Object... args) throws Exception {
	return rmi.invoke(sig, path, method, args);
    }

    /** Evaluates text on the COO until it gives the value (asynchronous work takes a moment). */
    static void awaitValue(String coo, String text, String value) throws Exception {
	Object result = null;
	// Up to 100 tries, 100 ms apart. String.valueOf turns a null result into "null", which keeps
	// the comparison free of null checks.
	for (int i = 0; i < 100 && !value.equals(String.valueOf(result)); i++) {
	    Thread.sleep(100);
	    result = call(coo, "eval", read(text));
	}
	assertEquals(value, String.valueOf(result));
    }

    @Test
    public void cooMethodsOnASite() throws Exception {
	File prog = File.createTempFile("prog", ".isl");
	prog.deleteOnExit();
	FileWriter w = new FileWriter(prog);
	w.write("(define base 10)\n(define (sq x) (* x x))\n");
	w.close();

	// addCOO accepts a parsed Expression here and a file path below. The name argument places each
	// COO at home.c1 or home.c2.
	call("site", "addCOO", read("(define (cube x) (* x x x))"), "c1");
	assertEquals("27", call("home.c1", "eval", read("(cube 3)")).toString());
	call("site", "addCOO", prog.getPath(), "c2");
	assertEquals("49", call("home.c2", "eval", read("(sq 7)")).toString());
	// load-file adds the file's definitions to c1 next to cube, so base becomes 10 there.
	call("home.c1", "load-file", prog.getPath());
	assertEquals("10", call("home.c1", "eval", read("base")).toString());

	// async-eval returns null at once. "later" only takes the value (1 2) once the parallel work
	// finishes, hence awaitValue.
	assertNull(call("home.c1", "async-eval", read("(define later (parallel 1 2))")));
	awaitValue("home.c1", "later", "(1 2)");

	// init-global-env bound self, so the COO adds its own services
	call("home.c1", "eval", read("(add-service self \"square\" (lambda (x) (* x x)) \"squares\")"));
	assertEquals("16", call("home.c1", "square", new IntegerExpression(4)).toString());
	call("home.c1", "eval", read("(define noted 0)"));
	call("home.c1", "eval", read("(add-async-service self \"note\" (lambda (x) (set! noted x)) \"notes\")"));
	// An async service also answers null. The lambda's set! happens afterwards, so noted is polled
	// until it reads 5.
	assertNull(call("home.c1", "note", new IntegerExpression(5)));
	awaitValue("home.c1", "noted", "5");
    }
}
