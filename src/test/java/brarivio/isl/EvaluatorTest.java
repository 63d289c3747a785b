/*
 * Tests the ISL language by running the real Evaluator against Script, an ISLInterface that hands
 * out preset lines one at a time and collects everything the evaluator writes. When the lines run
 * out, Script throws EOFException, which ends the evaluator like the end of console input. The
 * evaluator's quit call then releases awaitOutput, which returns the whole output as one string.
 * Tests compare that string exactly or by its start and end.
 */
package brarivio.isl;

import brarivio.SiteProcess;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.EOFException;
import java.io.File;
import java.io.FileWriter;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/**
 * The ISL language through the real Evaluator, read line by line as a console feeds it.
 */
public class EvaluatorTest {

    /** Feeds lines to the evaluator and keeps what it writes; end of the lines ends the evaluator. */
    static class Script implements ISLInterface {
	/**
	 * The remaining input lines, consumed from the front.
	 */
	final LinkedList<String> lines;
	final StringBuffer out = new StringBuffer();
	/**
	 * Counted down once by quit. awaitOutput waits on it for up to 30 s.
	 */
	final CountDownLatch quit = new CountDownLatch(1);

	Script(String... lines) {
	    this.lines = new LinkedList<String>(Arrays.asList(lines));
	}
	/**
	 * Returns the next line and ignores the prompt flag. An empty list throws EOFException, which
	 * ends the evaluator.
	 */
	public synchronized String getInputLine(boolean prompt) throws EOFException {
	    if (lines.isEmpty())
		throw new EOFException();
	    return lines.removeFirst();
	}
	public void receiveOutput(String s) {
	    out.append(s);
	}
	public void quit() {
	    quit.countDown();
	}
	String awaitOutput() throws InterruptedException {
	    // Fails with the output so far if quit did not come within 30 s.
	    boolean ended = quit.await(30, TimeUnit.SECONDS);
	    assertTrue("the evaluator ends:\n" + out, ended);
	    return out.toString();
	}
    }

    @BeforeClass
    public static void policy() {
	// The evaluator's IO server installs an RMI security manager, as the IOShell does.
	System.setProperty("java.security.policy", SiteProcess.POLICY);
    }

    /**
     * Starts an evaluator on the given lines and blocks until it ends.
     */
    static String run(String... lines) throws Exception {
	Script s = new Script(lines);
	new Evaluator(s).start();
	return s.awaitOutput();
    }

    static String file(String text) throws Exception {
	File f = File.createTempFile("prog", ".isl");
	f.deleteOnExit();
	FileWriter w = new FileWriter(f);
	w.write(text);
	w.close();
	return f.getPath();
    }

    @Test
    public void theLanguage() throws Exception {
	String prog = file("(define loaded (+ 2 3))\n");
	// Each line yields one line of output. "(exit)" ends the run, so the final "(+ 1 1)" is never
	// evaluated and no 2 follows the last empty line.
	String out = run(
	    "(+ 1 2)", "(- 10 4)", "(* 6 7)", "(/ 9 3)", "(modulo 7 3)", "(< 1 2)", "(= 2 3)",
	    "(define (sq x) (* x x))", "(sq 7)", "((lambda (a b) (- a b)) 9 4)",
	    "(list 1 \"two\" (quote three))", "(car (cdr (quote (1 2 3))))", "(cons 1 (quote (2)))",
	    "(string-append \"ab\" \"cd\")", "(define n 1)", "(set! n (+ n 1))",
	    "(begin (write \"w\") (newline) n)", "(let ((a 2) (b 3)) (* a b))",
	    "(cond ((> 1 2) 1) (t 2))", "(if (eq? 1 1) \"y\" \"n\")", "(eval (quote (sq 3)))",
	    "(load \"" + prog + "\")", "loaded",
	    "(load-type complex \"brarivio.isl.extended.ComplexExpression\")",
	    "(define c (new complex 3 4))", "c", "(is-type? complex c)",
	    "(load-op abs \"brarivio.isl.extended.Abs\")", "(abs c)",
	    "(define s (make-synchronizer))", "(s 5)",
	    "(parallel (sq 2) (+ 1 1))", "(exit)", "(+ 1 1)");
	// Symbols print in upper case (SQ, THREE, N), and define prints the defined name. A string
	// result prints quoted, while strings inside a list print bare. load echoes each form after
	// "-->" with its result, then prints an empty line for its own value before "loaded" gives 5.
	assertEquals("3\n6\n42\n3\n1\n#T\n()\nSQ\n49\n5\n(1 two THREE)\n2\n(1 2)\n\"abcd\"\nN\n2\n"
		     + "\"w\"\n2\n6\n2\n\"y\"\n9\n-->(define loaded (+ 2 3))\nLOADED\n\n5\n"
		     + "COMPLEX\nC\n3.0+4.0j\n#T\nABS\n5.0\nS\n5\n(4 2)\n\n", out);
    }

    @Test
    public void restParametersAndParallelBranches() throws Exception {
	// (f) binds args to the empty list. The parallel form prints "w" before its result list, whose
	// first element is the Unspecified value of write.
	String out = run("(define (f . args) args)", "(f 1 2)", "(f)",
			 "(parallel (write \"w\") 2)",
			 // many parallel forms in a row: a lost notify hangs one of them
			 "(define (p n) (if (= n 0) 0 (begin (parallel n n n) (p (- n 1)))))", "(p 200)");
	assertEquals("F\n(1 2)\n()\n\"w\"(#<class brarivio.isl.Unspecified> 2)\nP\n0\n", out);
    }

    @Test
    public void aSemicolonInAStringIsNoComment() throws Exception {
	// The semicolon inside quotes stays in the string, so the list prints a;b bare and the next
	// line still gives 4.
	assertEquals("(a;b 1)\n4\n", run("(list \"a;b\" 1)", "(+ 2 2)"));
    }

    @Test
    public void complexAngles() throws Exception {
	String out = run("(load-op angle \"brarivio.isl.extended.Angle\")",
			 "(load-type complex \"brarivio.isl.extended.ComplexExpression\")",
			 "(angle (new complex 0 1))", "(angle (new complex -1 1))", "(angle (new complex 5 0))",
			 "(angle (new complex -5 0))");
	// Angles come out in degrees: 0+1j gives 90, -1+1j gives 135, 5+0j gives 0, and -5+0j gives
	// 180.
	assertEquals("ANGLE\nCOMPLEX\n90.0\n135.0\n0.0\n180.0\n", out);
    }

    @Test
    public void aLoadedNullResultLetsTheRestLoad() throws Exception {
	// (car '()) yields an empty result line, yet the file's next form still runs, so after is
	// defined and reads 7.
	String out = run("(load \"" + file("(car (quote ()))\n(define after 7)\n") + "\")", "after");
	assertTrue(out, out.endsWith("\n\n-->(define after 7)\nAFTER\n\n7\n"));
    }

    @Test
    public void aDeniedLoadSaysWhy() throws Exception {
	final Script s = new Script("(load \"" + file("1\n") + "\")", "(+ 1 1)");
	final Evaluator evaluator = new Evaluator(s);
	// The evaluator's thread gets a context without permissions, so the security manager denies the file.
	AccessControlContext none = new AccessControlContext(new ProtectionDomain[] {new ProtectionDomain(null, null)});
	// A thread created inside doPrivileged inherits this restricted context, so the evaluator's
	// file access is checked against no permissions.
	AccessController.doPrivileged(new PrivilegedAction<Object>() {
		public Object run() {
		    evaluator.start();
		    return null;
		}
	    }, none);
	String out = s.awaitOutput();
	// The load's error is printed, and evaluation continues, so (+ 1 1) still gives 2 at the end.
	assertTrue(out, out.startsWith("ERROR in evaluator! java.security.AccessControlException: access denied (\"java.io.FilePermission\""));
	assertTrue(out, out.endsWith("\n2\n"));
    }
}
