/*
 * Hosts an expression interpreter inside a persistent object. The constructor builds three linked
 * contexts (special forms, global, user global), records them in basicState, and maps method names
 * such as "eval", "load-file" and "add-service" to the small method classes of this package. Those
 * classes cast the owner back to COO and call the matching public method here. Remote clients get
 * long-lived evaluators held in a fixed table of MAX_CLIENTS slots, while eval, asyncEval and load
 * each create a temporary evaluator per call. eval, load, addService, initOrigin, initGlobalEnv
 * and killEvaluator all persist through store(sign).
 */
package brarivio.coo;

import brarivio.connect.Id;
import brarivio.isl.Context;
import brarivio.isl.EvalExpThread;
import brarivio.isl.Evaluator;
import brarivio.isl.Expression;
import brarivio.isl.ISLInterface;
import brarivio.isl.NullISLInterface;
import brarivio.isl.Pair;
import brarivio.isl.RISLInterface;
import brarivio.isl.SpecialFormTable;
import brarivio.isl.Symbol;
import brarivio.isl.core.Procedure;
import brarivio.isl.core.StringExpression;
import brarivio.isl.interop.Coo;
import brarivio.isl.interop.Handle;
import brarivio.isl.interop.Ioo;
import brarivio.isl.interop.LocalIOServer;
import brarivio.isl.interop.RemoteHandle;
import brarivio.isl.rmi.ISLServer;
import brarivio.isl.rmi.SEvaluator;
import brarivio.object.BrarivioDataItem;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

import java.io.DataInputStream;
import java.rmi.RemoteException;

public class COO extends BrarivioObject implements ISLServer {

  /* Local Fields */
  private SpecialFormTable specialFormTable;
  /**
   * Built from specialFormTable and then passed to userGlobalEnv's constructor. initGlobalEnv and
   * initOrigin define "local-ioo", "self" and "origin" here.
   */
  private Context globalEnv;
  /**
   * Every Evaluator made by makeLocalEvaluator receives this context, so all eval, asyncEval and
   * load calls share it.
   */
  private Context userGlobalEnv;

  /* Persistent Fields */
  Handle self;

  /* From Server Interface */
	
  public final static int MAX_CLIENTS = 16;

  /**
   * Marked transient, so Java serialization leaves it out and it can be null after the object is
   * restored. makeEvaluator and killEvaluator both check for that. A slot's index is the id handed
   * back to the client.
   */
  protected transient SEvaluator[] evaluators =
    new SEvaluator[MAX_CLIENTS];

  public Evaluator makeLocalEvaluator(ISLInterface ioInterface, Signature sign)
    throws Exception {
    return new Evaluator(ioInterface, userGlobalEnv, sign);
  }

  /**
   * Returns the index of the slot that gets a new SEvaluator, or -1 when every slot holds a live
   * evaluator. It is synchronized so two clients cannot claim the same slot. Example: if slot 0 is
   * live, slot 1 is dead and slot 2 is null, slot 1 is reused, because the scan stops at the first
   * null or dead entry.
   */
  public synchronized int makeEvaluator(RISLInterface remoteInterface,
					Signature sign) throws RemoteException {
    int running = -1;
    int nEvaluator = -1;

    Debug.println("[" + this.getClass() + "] evaluators = " + evaluators);

    if (evaluators == null) {
      evaluators = new SEvaluator[MAX_CLIENTS];
    }

    for (int i=0; i<MAX_CLIENTS; i++) {
      if (evaluators[i]!=null && evaluators[i].isAlive()) {
	running = i;
	break;
      }
    }

    // Take the first empty slot or the first one whose evaluator has stopped
    for (int i=0; i<MAX_CLIENTS; i++) {
      if (evaluators[i] == null) {
	nEvaluator = i;
	break;
      } else {
	if (evaluators[i].isAlive()) {
	} else {
	  nEvaluator = i;
	  break;
	}
      }
    }

    if (nEvaluator==-1) // All evaluators are in use.
      return -1;

    Debug.print("[ISL Server]: returned id is " + nEvaluator);

    // A failure in the SEvaluator constructor is rethrown as a RemoteException to match the method
    // signature. In that case the chosen slot keeps its previous content.
    try {
      evaluators[nEvaluator] = new SEvaluator(remoteInterface,
					      this,
					      nEvaluator,
					      sign);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RemoteException(e.getMessage());
    }
		
    return nEvaluator;
  }


  public void killEvaluator(Signature sign,
			    int evalNumber) throws Exception {
    if (evaluators == null)
      return;

    // Persists only when the slot was actually occupied. An index outside 0 to MAX_CLIENTS-1
    // throws from the array access.
    if (evaluators[evalNumber] != null) {
      killEvaluator(evalNumber);
      store(sign);
    }
  }

  /**
   * Assumes the slot is non-null. Clearing it lets makeEvaluator hand the same index out again.
   */
  public void killEvaluator(int evalNumber) {
    evaluators[evalNumber].kill();
    evaluators[evalNumber] = null;
  }

  /**
   * Runs expr on a fresh evaluator in its own thread, and join blocks until it finishes, so the
   * caller receives the result synchronously. The temporary evaluator uses NullISLInterface.THIS
   * instead of a client's I/O.
   */
  public Expression eval(Expression expr,
			 Signature sign) throws Exception {
    Evaluator tempEvaluator =
      makeLocalEvaluator(NullISLInterface.THIS, sign);
	
    EvalExpThread evalExpThread = new EvalExpThread(tempEvaluator, expr);
    Expression result;
	
    try {
      evalExpThread.start();
      evalExpThread.join();
      result = evalExpThread.getResult();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
	
    store(sign);
    return result;
  }

  /**
   * Works like eval but returns as soon as the thread starts: there is no join and no store call,
   * so nothing here persists the outcome.
   */
  public void asyncEval(Expression expr,
			Signature sign) throws Exception {

    final Evaluator tempEval =
      makeLocalEvaluator(NullISLInterface.THIS, sign);

    Thread evalExpThread = new EvalExpThread(tempEval, expr);
	
    try {
      evalExpThread.start();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
	
    return;
  }

  /**
   * Builds the expression (load "filename") as a Pair of the symbol and a one-element list, then
   * evaluates it through eval. store therefore runs twice, once inside eval and once here.
   */
  public Expression load(String filename, Signature sign)
    throws Exception {
    Symbol sym = new Symbol("load");
    Pair p = new Pair(new StringExpression(filename), Pair.EMPTY_LIST);
    Expression result = eval(new Pair(sym, p), sign);
    store(sign);
    return result;
  }

  /**
   * Feeds the expressions read from dis to a single evaluator in the order start, eval, quit. It
   * stores only if none of those steps threw.
   */
  public void load(DataInputStream dis, Signature sign) throws Exception {
    final Evaluator tempEval =
      makeLocalEvaluator(NullISLInterface.THIS, sign);
	
    try {
      tempEval.start();
      tempEval.eval(dis);
      tempEval.quit();
      store(sign);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
	
    return;
		
  }

  /**
   * Exposes proc as a callable method named methodName by wrapping it in a Service. desc becomes
   * that Service's toString.
   */
  public void addService(Signature sign,
			 String methodName, Procedure proc, String desc, boolean async)
    throws Exception {
    try {
      Service s = new Service(this, proc, desc, async);
      extendedBehavior.put(methodName, s);
      store(sign);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Wraps the remote handle in a Coo and binds it as "origin" in globalEnv, which then persists.
   */
  public void initOrigin(Signature sign, RemoteHandle originCoo)
    throws Exception {
    Coo origin = new Coo(originCoo);
    globalEnv.define("origin", origin);
    store(sign);
  }

  /**
   * Evaluator.initialize fills globalEnv first. Then a LocalIOServer's Ioo is bound as
   * "local-ioo", and this object's own id, read through its "read" method, is wrapped in a Handle
   * and Coo and bound as "self".
   */
  public void initGlobalEnv(Signature sign)
    throws Exception {
    Evaluator.initialize(globalEnv);
    Handle ioHandle;
    ioHandle = new LocalIOServer(sign).getIoo();
    Ioo localIOO = new Ioo(ioHandle);
    globalEnv.define("local-ioo", localIOO);

    Id id = (Id) invoke(sign, "read", p("id"));

    Handle selfH = new Handle(id);
    Coo selfCoo = new Coo(selfH);
    globalEnv.define("self", selfCoo);
    store(sign);
    return;
  }

  /**
   * Persists by invoking this object's own "store" method with no arguments.
   */
  void store(Signature sign) throws Exception {
    invoke(sign, "store", null);
  }

  /**
   * The strings registered here are the names clients invoke. "add-service" and
   * "add-async-service" differ only in the async flag.
   */
  public COO() throws Exception {
    super();

    specialFormTable = new SpecialFormTable();
    globalEnv = new Context(specialFormTable);
    userGlobalEnv = new Context(globalEnv);

    basicState.put("special-form-table", new BrarivioDataItem(specialFormTable));
    basicState.put("global-env", new BrarivioDataItem(globalEnv));
    basicState.put("user-global-env", new BrarivioDataItem(userGlobalEnv));

    basicBehavior.put("getAmbassador", new GetAmbassador(this));

    basicBehavior.put("make-evaluator", new MakeEvaluator(this));
    basicBehavior.put("kill-evaluator", new KillEvaluator(this));

    basicBehavior.put("load-file",new LoadFile(this));
    basicBehavior.put("init-global-env",new InitGlobalEnv(this));
    basicBehavior.put("init-origin", new InitOrigin(this));
    basicBehavior.put("eval", new EvalExp(this));
    basicBehavior.put("async-eval", new AsyncEvalExp(this));
    basicBehavior.put("add-service", new AddService(this, false));
    basicBehavior.put("add-async-service",
		      new AddService(this, true));
  }
}
