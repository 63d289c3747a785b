/*
 * Implements a one-argument primitive that reads a source stream and evaluates all of it through
 * the current thread's evaluator, returning UNSPECIFIED. legalTypeOfArguments stores the string
 * argument in fields that operate then reads, so that check must run on the same instance before
 * operate. When a code base is set the source is opened as a URL, otherwise as a local file.
 * newInstance gives a fresh object carrying the same three fields.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.BadTypeOfArgumentsException;
import brarivio.isl.CloneableApplication;
import brarivio.isl.EvaluatorThread;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;
import brarivio.isl.Unspecified;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

public class Load extends PrimitiveProcedure implements
                                             CloneableApplication {

  /**
   * Set by legalTypeOfArguments or newInstance; file is read only when codeBase is null, and
   * fileName only when it is not.
   */
  private File file;
  private String fileName;
  private String codeBase;

  public Load() {
    super(1, ArgChecker.FIX_NUM_OF_ARGS);
  }

  public Load(String codeBase) {
    this();
    this.codeBase = codeBase;
  }

  protected Expression operate(Pair args) throws BadExpressionException {

    DataInputStream inputFile;
    String name = "";
    try {

      if (codeBase != null) {
        // The two strings are joined with nothing between them, so a code base must end with its
        // own separator.
        name = codeBase + fileName;
        URL codeUrl = new URL(codeBase + fileName);
        inputFile = new DataInputStream(codeUrl.openStream());
      } else {
        name = fileName;
        inputFile = new DataInputStream(new FileInputStream(file));
      }

    } catch (FileNotFoundException e) {
      // Any failure to open the source, including a malformed URL, which is an IOException, is
      // reported as the same argument error naming the source.
      throw new BadTypeOfArgumentsException("File not found: " + name);
    } catch (IOException e) {
      throw new BadTypeOfArgumentsException("File not found: " + name);
    }

    ((EvaluatorThread)Thread.currentThread()).getEvaluator().eval(inputFile);
    try {
      inputFile.close();
    } catch (IOException e) { }

    // done.
    return Unspecified.UNSPECIFIED;
  }


  protected boolean legalTypeOfArguments
           (Pair args) throws BadTypeOfArgumentsException {
    Expression arg1 = args.car();
    if (!(arg1 instanceof StringExpression)) {
      throw new BadTypeOfArgumentsException();
    }
    this.file = new File((String)((StringExpression)arg1).getValue());
    this.fileName = (String)((StringExpression)arg1).getValue();
    return true;
  }

  public CloneableApplication newInstance() {
    Load res = new Load();

    res.file = file;
    res.codeBase = codeBase;
    res.fileName = fileName;

    return res;
  }

  public Expression apply(Pair args) throws ISLException {
    return instanceApply(args);
  }
}
