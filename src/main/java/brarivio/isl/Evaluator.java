package brarivio.isl;

import brarivio.ioshell.ui.ISL_Frame;
import brarivio.isl.configuration.Describe;
import brarivio.isl.configuration.IsType;
import brarivio.isl.configuration.Make;
import brarivio.isl.configuration.New;
import brarivio.isl.core.BooleanExpression;
import brarivio.isl.core.Car;
import brarivio.isl.core.Cdr;
import brarivio.isl.core.Cons;
import brarivio.isl.core.Div;
import brarivio.isl.core.Equal;
import brarivio.isl.core.Exit;
import brarivio.isl.core.List;
import brarivio.isl.core.Load;
import brarivio.isl.core.Minus;
import brarivio.isl.core.Mod;
import brarivio.isl.core.Mul;
import brarivio.isl.core.Newline;
import brarivio.isl.core.Not;
import brarivio.isl.core.NumericRelation;
import brarivio.isl.core.Plus;
import brarivio.isl.core.StringAppend;
import brarivio.isl.core.Write;
import brarivio.isl.interop.AddApo;
import brarivio.isl.interop.AddCoo;
import brarivio.isl.interop.AddService;
import brarivio.isl.interop.Attach;
import brarivio.isl.interop.IOServer;
import brarivio.isl.interop.Import;
import brarivio.isl.interop.Invoke;
import brarivio.isl.interop.Ioo;
import brarivio.isl.interop.Link;
import brarivio.isl.interop.LocalIOServer;
import brarivio.isl.parallel.MakeSynchronizer;
import brarivio.isl.rmi.RemoteIOServer;
import brarivio.security.Signature;

import java.io.DataInputStream;
import java.io.EOFException;

@SuppressWarnings("ALL")
public class Evaluator implements Runnable, Disconnectable {
	public static final boolean ECHO = true;
	ISLInterface islObject = NullISLInterface.THIS;
	/**
	 * The "t" object. Also known as "true"
	 */
	static final Symbol t = new Symbol("t");
	static final Symbol nil = new Symbol("nil");
	private boolean quitRequested = false;
	private volatile boolean suspended = false;
	private Reader reader;
	private Context globalEnv;
	private Context userGlobalEnv;
	/**
	 * local-ioo, self and origin start as the empty list in initialize and are rebound later.
	 */
	static final Symbol localIoo = new Symbol("local-ioo");
	static final Symbol self = new Symbol("self");
	static final Symbol origin = new Symbol("origin");
	private IOServer ioServer;
	EvaluatorThread thread;

	public Evaluator(ISLInterface islObject) {
		this(islObject, new RemoteIOServer());
	}

	public Evaluator(ISLInterface islObject, IOServer ioServer) {
		this.islObject = islObject;
		this.reader = new Reader(islObject);
		SpecialFormTable sft = new SpecialFormTable();
		// userGlobalEnv is created before any primitive exists, so it holds none itself. It finds
		// them through its parent and caches each one on first lookup.
		this.globalEnv = new Context(sft);
		this.userGlobalEnv = new Context(globalEnv);
		this.ioServer = ioServer;
		initialize(globalEnv);
		// Must follow initialize, which bound local-ioo to the empty list. The global entry is
		// overwritten in place, so updateLocalIoo can later cast it to Ioo.
		globalEnv.define(localIoo, new Ioo(ioServer.getIoo()));
	}

	/* prepare the evaluator by letting
	   it use an existing root context */
	public Evaluator(ISLInterface islObject, Context root, Signature sig)
		throws Exception {
			// root's parent becomes the global context. Nothing is registered here, so that chain
			// must already hold the primitives and an Ioo under local-ioo.
			this.islObject = islObject;
			reader = new Reader(islObject);
			globalEnv = root.getParent();
			userGlobalEnv = root;
			ioServer = new LocalIOServer(sig);
		}

	public Evaluator(ISLInterface islObject, Evaluator evaluator) {
		// Shares the other evaluator's contexts and IO server, so definitions made through either
		// one are seen by both. Only the reader is new.
		this.islObject = islObject;
		reader = new Reader(islObject);
		this.globalEnv = evaluator.globalEnv;
		this.userGlobalEnv = evaluator.userGlobalEnv;
		this.ioServer = evaluator.ioServer;
	}

	public ISLInterface getIslObject() {
		return islObject;
	}

	public Context getContext() {
		return userGlobalEnv;
	}

	public Context getGlobalEnv() {
		return globalEnv;
	}

	public IOServer getIOServer() {
		return ioServer;
	}

	/**
	 * Register the basic ISL scheme primitives in the specified context
	 *
	 * @param globalEnv the env to register the primitives to.
	 */
	public static void initialize(Context globalEnv) {

		// Register the "true" predefined symbol
		globalEnv.define(t, new BooleanExpression(true));
		// Register the nil symbol
		globalEnv.define(nil, Pair.EMPTY_LIST);
		//initialize later:
		globalEnv.define(localIoo, Pair.EMPTY_LIST);
		globalEnv.define(self, Pair.EMPTY_LIST);
		globalEnv.define(origin, Pair.EMPTY_LIST);

		// Register the ISL Scheme Procedures
		globalEnv.define(new Symbol("+"), new Plus());
		globalEnv.define(new Symbol("-"), new Minus());
		globalEnv.define(new Symbol("*"), new Mul());
		globalEnv.define(new Symbol("/"), new Div());
		globalEnv.define(new Symbol("modulo"), new Mod());
		globalEnv.define(new Symbol("exit"), new Exit());
		globalEnv.define(new Symbol("load"), ISL_Frame.isLocal() ? new Load() : new Load(ISL_Frame.getCodeBase()));
		globalEnv.define(new Symbol("write"), new Write());
		globalEnv.define(new Symbol("newline"), new Newline());
		globalEnv.define(new Symbol("cons"), new Cons());
		globalEnv.define(new Symbol("car"), new Car());
		globalEnv.define(new Symbol("cdr"), new Cdr());
		globalEnv.define(new Symbol("list"), new List());
		globalEnv.define(new Symbol("eq?"), new Equal());
		globalEnv.define(new Symbol("string-append"), new StringAppend());
		globalEnv.define(new Symbol("not"), new Not());
		// Relation codes as bound here: 1 is >, 2 is <, 3 is >=, 4 is <=, 5 is =.
		globalEnv.define(new Symbol(">"), new NumericRelation(NumericRelation.BIGGER));
		globalEnv.define(new Symbol("<"), new NumericRelation(NumericRelation.SMALLER));
		globalEnv.define(new Symbol(">="), new NumericRelation(NumericRelation.BIG_OR_EQ));
		globalEnv.define(new Symbol("<="), new NumericRelation(NumericRelation.SMALL_OR_EQ));
		globalEnv.define(new Symbol("="), new NumericRelation(NumericRelation.EQUAL));
		globalEnv.define(new Symbol("new"), new New());
		globalEnv.define(new Symbol("is-type?"), new IsType());
		globalEnv.define(new Symbol("describe"), new Describe());
		globalEnv.define(new Symbol("make-synchronizer"), new MakeSynchronizer());
		globalEnv.define(new Symbol("attach"), new Attach());
		globalEnv.define(new Symbol("add-apo"), new AddApo());
		globalEnv.define(new Symbol("add-coo"), new AddCoo());
		// The flag separates add-service (false) from add-async-service (true).
		globalEnv.define(new Symbol("add-service"), new AddService(false));
		globalEnv.define(new Symbol("add-async-service"), new AddService(true));
		globalEnv.define(new Symbol("invoke"), new Invoke());
		globalEnv.define(new Symbol("import"), new Import());
		globalEnv.define(new Symbol("link"), new Link());
		globalEnv.define(new Symbol("make"), new Make());
		// All four share one try, so one class that fails to load skips the bindings after it.
		try {
			globalEnv.define(new Symbol("make-ioo"), new Make(Class.forName("brarivio.isl.interop.Ioo")));
			globalEnv.define(new Symbol("make-apo"), new Make(Class.forName("brarivio.isl.interop.Apo")));
			// make-apo and make-component both build an Apo.
			globalEnv.define(new Symbol("make-component"), new Make(Class.forName("brarivio.isl.interop.Apo")));
			globalEnv.define(new Symbol("make-coo"), new Make(Class.forName("brarivio.isl.interop.Coo")));
		} catch (Exception e) {
			System.err.println("[BAD PROCEDURE CLASS]" + e.getMessage());
		}

		// Register the ISL Special Forms
		SpecialFormTable sft = globalEnv.getSpecialFormTable();
		// Special forms are registered by class name, for example "define" maps to
		// "brarivio.isl.core.Define". A failing add stops the registrations after it.
		try {
			String corePkg = IslCodes.CORE_PKG;
			sft.add("quote", corePkg + "Quote");
			sft.add("define", corePkg + "Define");
			sft.add("set!", corePkg + "Set");
			sft.add("begin", corePkg + "Sequence");
			sft.add("lambda", corePkg + "Lambda");
			sft.add("if", corePkg + "If");
			sft.add("and", corePkg + "And");
			sft.add("or", corePkg + "Or");
			sft.add("let", corePkg + "Let");
			sft.add("Cond", corePkg + "Cond");
			sft.add("set-car!", corePkg + "SetCar");
			sft.add("set-cdr!", corePkg + "SetCdr");
			sft.add("eval", corePkg + "Eval");
			sft.add("the-context", corePkg + "TheContext");
			String confPkg = IslCodes.CONF_PKG;
			sft.add("load-op", confPkg + "LoadOperator");
			sft.add("load-type", confPkg + "LoadType");
			String parPkg = IslCodes.PAR_PKG;
			sft.add("parallel", parPkg + "Parallel");
		} catch (Exception e) {
			System.err.println(e);//bad JavaClass
		}
	}

	public void start() {
		thread = new EvaluatorThread(this);
		thread.start();
	}

	/**
	 * A suspended evaluator's thread takes no input (see mayRead) until resume; a Thread.suspend
	 * would leave it holding the input monitor that the other reader waits on.
	 */
	public void suspend() {
		suspended = true;
	}

	public void resume() {
		suspended = false;
	}

	/** False on the thread of a suspended evaluator. */
	public static boolean mayRead() {
		Thread thread = Thread.currentThread();
		return !(thread instanceof EvaluatorThread) || !((EvaluatorThread) thread).getEvaluator().suspended;
	}

	public void disconnect() throws Exception {
		ioServer.disconnect();
		// Must run after disconnect, so local-ioo picks up the handle the server holds after
		// disconnecting.
		updateLocalIoo();
	}

	public void updateLocalIoo() {
		((Ioo) globalEnv.lookup(localIoo)).setHandle(ioServer.getIoo());
	}

	public Expression eval(Expression in)
		throws BadSyntaxException, ISLException, BadExpressionException {
		return in.eval(userGlobalEnv);
	}

	/**
	 * Echoes each line read and writes each result to islObject, a null result as a newline. End
	 * of stream ends the loop quietly, and the method always returns null.
	 */
	public Expression eval(DataInputStream in)
		throws BadSyntaxException, ISLException, BadExpressionException {
		Reader r = new Reader(new FileInput(in, islObject));
		try {
			while (!quitRequested) {
				Expression result = r.recursiveRead().eval(userGlobalEnv);
				if (result != null)
					result.writeln(islObject);
				else
					islObject.receiveOutput("\n");
			}
		} catch (EOFException e) {
		}
		return null;
	}

	/**
	 * Syntax errors are reported and reading continues. End of input calls quit at once. ISL
	 * errors go to the interface; any other exception is reported there too, and the loop goes
	 * on.
	 */
	public void run() {
		// Make sure that the run method is executing on a thread of the Evaluator!
		if (! (Thread.currentThread() instanceof EvaluatorThread))
			throw new RuntimeException("the \"run\" method can't be called direcly. use EvaluatorThread class instead!");
		// Handle until the user / owner indicates quitting
		while (!quitRequested) {
			Expression exp = null;
			try {
				exp = reader.recursiveRead();
			} catch (BadSyntaxException bse) {
				islObject.receiveOutput("Exception: " + bse + "\n");
				//continue reading
				continue;
			} catch (java.io.EOFException eofe) {
				//exit
				islObject.quit();
				return;
			}
			try {
				Expression result = exp.eval(userGlobalEnv);
				// A null result prints only a newline.
				if (result != null)
					result.writeln(islObject);
				else
					islObject.receiveOutput("\n");
			} catch (ISLException be) {
				islObject.receiveOutput(be + "\n");
			} catch (Exception e) {
				// Say why, e.g. a load the security manager denies.
				islObject.receiveOutput("ERROR in evaluator! " + e + "\n");
			}
		}
		islObject.quit();
	}

	/**
	 * Takes effect only after the current read and eval return, because the flag is checked
	 * between expressions.
	 */
	public void quit() {
		quitRequested = true;
	}
}
