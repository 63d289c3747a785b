package brarivio;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helper: runs a program of the project in its own JVM, as its README start command does
 * (security policy, built classes), and collects what it prints.
 */
public class SiteProcess {
    public static final String POLICY = new File("config/brarivio.policy").getAbsolutePath();
    public static final String CONFIG = new File("config/brarivio.cfg").getAbsolutePath();
    public static final String CLASSPATH = new File("target/classes").getAbsolutePath()
	+ File.pathSeparator + new File("target/test-classes").getAbsolutePath();

    public final Process process;
    private final StringBuffer out = new StringBuffer();

    private SiteProcess(Process p) {
	process = p;
	Thread reader = new Thread() {
	    public void run() {
		try {
		    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
		    for (String line; (line = in.readLine()) != null; )
			synchronized (out) { out.append(line).append('\n'); out.notifyAll(); }
		} catch (Exception e) {
		}
	    }
	};
	reader.setDaemon(true);
	reader.start();
    }

    /** Starts a JVM running mainClass; jvmOptions come first, e.g. "-Duser.name=guest". */
    public static SiteProcess java(List<String> jvmOptions, String mainClass, String... args) throws Exception {
	return java(null, jvmOptions, mainClass, args);
    }

    /** The same, run in the folder dir (null: this one). */
    public static SiteProcess java(File dir, List<String> jvmOptions, String mainClass, String... args) throws Exception {
	List<String> cmd = new ArrayList<String>();
	cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
	cmd.add("-Djava.security.policy=" + POLICY);
	cmd.addAll(jvmOptions);
	cmd.add("-cp");
	cmd.add(CLASSPATH);
	cmd.add(mainClass);
	cmd.addAll(Arrays.asList(args));
	return new SiteProcess(new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start());
    }

    /** Starts the site NAME with its home in HOME and waits until it serves. */
    public static SiteProcess site(String name, File home, String... extraArgs) throws Exception {
	List<String> args = new ArrayList<String>(Arrays.asList("-home", home.getPath(), "-config", CONFIG, "-name", name));
	args.addAll(Arrays.asList(extraArgs));
	SiteProcess site = java(new ArrayList<String>(), "brarivio.Brarivio", args.toArray(new String[0]));
	if (!site.waitFor("Brarivio site " + name + " started.", 30000))
	    throw new IllegalStateException("site " + name + " did not start:\n" + site.output());
	return site;
    }

    /** Waits until the output holds text; false when the time runs out first. */
    public boolean waitFor(String text, long millis) throws InterruptedException {
	long end = System.currentTimeMillis() + millis;
	synchronized (out) {
	    while (out.indexOf(text) < 0) {
		long left = end - System.currentTimeMillis();
		if (left <= 0)
		    return false;
		out.wait(Math.min(left, 200));
	    }
	}
	return true;
    }

    public String output() {
	synchronized (out) { return out.toString(); }
    }

    /** Writes lines to the program's standard input and closes it. */
    public SiteProcess type(String... lines) throws Exception {
	for (String line : lines)
	    process.getOutputStream().write((line + "\n").getBytes());
	process.getOutputStream().close();
	return this;
    }

    public void stop() throws InterruptedException {
	process.destroy();
	process.waitFor();
    }
}
