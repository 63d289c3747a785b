package brarivio.isl;

import brarivio.isl.core.IntegerExpression;
import brarivio.isl.core.StringExpression;

import java.io.EOFException;

/**
 * Purpose:
 * Reader reads S-expressions from scheme input and transform them
 * into the corresponding lisp expression. It also processed advanced
 * expression such as quotes.
 */
public class Reader {

  public ISLInput input;      // The object from which input is coming from
  private  char[] buffer;     //The last line got from this.input - splitted
  // into chars
  private int index;          // the position of the parser within the buffer
  // Used for evaluating the quote expression (')

  private static final Symbol quoteSymbol = new Symbol("quote");

  public Reader(ISLInput in) {
    this.input = in;
  } 
  // Reads in line from the input stream
  // mode is 1 when an s-expression starts, 2 while one goes on, 3 inside a string
  private void getInput(int mode) throws EOFException {
    // Loops until a non-empty line arrives. Null input counts as empty, everything from the first
    // ';' outside a string is dropped as a comment, and whitespace is trimmed, so blank and
    // comment-only lines are skipped. The flag is true only when mode is 1.
    String inputLine;
    do {
      inputLine = input.getInputLine(mode == 1);
      if (inputLine == null)
        inputLine = "";
      else {
        inputLine = inputLine.trim();
        int i = -1;
        boolean quoted = (mode == 3);
        for (int j = 0; j < inputLine.length() && i < 0; j++)
          if (inputLine.charAt(j) == '\"') quoted = !quoted;
          else if (inputLine.charAt(j) == ';' && !quoted) i = j;
        switch (i) {
          case -1: 
            break;
          case 0:
            inputLine = "";
            break;
          default:
            inputLine = inputLine.substring(0, i);
        }
      }
      buffer = inputLine.trim().toCharArray();
    } while (buffer.length == 0);
    index = 0;
  }

  /**
   * accessed recursively from above, this function views
   * the first S-expression input stream from the current input stream.
   * if the s-experssion not ended on first line, additional lines
   * are requested by the input object.
   * @return An Expression instance that represents the parsed S-expression
   * @exception BadSyntaxException
   * @exception java.io.EOFException
   */
  public Expression recursiveRead() 
    throws BadSyntaxException, EOFException {

    // Each top-level read starts from a new line, and anything left in the old buffer is dropped.
    getInput(1);  // If the buffer is empty a line is read
    Expression e = readExpression(); // parse the next S
    // BadSyntaxException is thrown when two or more characters remain unread after the expression.
    if (index < buffer.length-1) {
      throw new BadSyntaxException("Extra staff at end of line");  
        
    }
    return e;
  }

  /**
   * Reads from the line buffer the elements of the first S expression and
   * builds a new Expression instance to represent it and return it to the
   * caller.
   * @return The parsed top level expression
   * @exception BadSyntaxException
   * @exception java.io.EOFException
   */
  public Expression readExpression() 
    throws BadSyntaxException, EOFException {
    
    consumeWhiteSpace(); // Skip all white spaces in the beginning of the line.
    
    // A sign counts as part of a number only when a digit follows it, so "+" or "-x" falls through
    // to readSymbol.
    if (Character.isDigit(buffer[index])) {                   // Number
      return new IntegerExpression(readInteger());
    } else if (index + 1 < buffer.length) {
      if (buffer[index] == '+') {
        if (Character.isDigit(buffer[index+1])){      // Number with the '+' 
                                                      // sign e.g. +3
          index = index + 1;
          return new IntegerExpression(readInteger());
        }
      } else if (buffer[index] == '-') {
        if (Character.isDigit(buffer[index+1])){      // Number with the '-' 
                                                      // sign (negative 
                                                      // number). e.g: (-1)
          index = index + 1;
          return new IntegerExpression(-readInteger());
        }
      }
    }

    if (buffer[index] == '\"') { 		     // String parameter                
      index = index + 1;
      return readString();
    } else if (buffer[index] == '\'') {              // The quote
      // expression ' replaced  with (quote ...)
      index = index + 1;
      Expression ie = readExpression();
      // 'x is read as (quote x).
      return new Pair(quoteSymbol, new Pair(ie, Pair.EMPTY_LIST));
    } else if (buffer[index] == '('){ 		     // List
      index = index + 1;
      return readList();
    }
    return readSymbol();
  }

  /**
   * Reads in -starting from current location- an integer
   * expression and returns it's value to the caller
   * @return The parsed integer
   */
  public int readInteger() {
    int returnvalue = 0;
    while ((index < buffer.length) && (Character.isDigit(buffer[index]))) {
      // "42" gives 0*10+4 = 4, then 4*10+2 = 42. Digits build up in an int, so values past
      // Integer.MAX_VALUE wrap around.
      returnvalue = returnvalue * 10 + Character.digit(buffer[index], 10); 
      index = index + 1;
    }
    return returnvalue;
  }

  /**
   * Parses rest of list and build a Pair representing the list
   * @return The Paired represented by the list
   * @exception java.io.EOFException
   * @exception BadSyntaxException
   */
  public Pair readList() throws EOFException, BadSyntaxException {
    consumeWhiteSpace();
    // Called just after '('. Each element becomes a Pair whose cdr is the list read from the
    // remaining text, and ')' ends it with EMPTY_LIST.
    if (buffer[index] == ')') { // Checking if empty list '()'
      index = index + 1;
      return Pair.EMPTY_LIST;
    }

    Expression expression = readExpression();
    consumeWhiteSpace();

    // The '.' must be followed by whitespace or the end of the line, then exactly one expression
    // and ')'. (1 . 2) is accepted and (1 .2) is rejected.
    if (buffer[index] == '.') {            // Checking if dotted expression -
      // (1 . 2)
      index = index + 1;                   // Pair is of the form (car . cdr) 
      if (index >= buffer.length) {
        getInput(2);
      } else if (!isWhiteSpace(buffer[index])) {
        throw new BadSyntaxException("illegal use of dotted list"); 
      }
      Expression cdrpart = readExpression();
      consumeWhiteSpace();
      if (buffer[index] != ')'){
        throw new BadSyntaxException("illegal use of dotted list");
        }
      index = index + 1;
      // creates the Pair expression object to be returned 
      return new Pair(expression, cdrpart);
    } else {                              // Proper list -
                                          // (list) of the form (car cdr))
      // creates the Pair expression object  
      return new Pair(expression, readList());
    }
  }


  /**
   * after reading the first '"' of a string expression  this
   * function is invoked to read in (starting from current
   * location in the buffer) a string expression and returns it's 
   * value to the caller
   * @return The parsed StringExpression
   * @exception java.io.EOFException
   * @exception BadSyntaxException
   */
  private StringExpression readString() 
    throws EOFException, BadSyntaxException {
    
    // Strings may span lines. Each new line is trimmed and comment-stripped after the string's end
    // before the string continues, and no line break is kept. The first '"' always ends the string,
    // with no escapes.
    if (index >= buffer.length)
      getInput(3);
    StringBuffer sb;
    if (buffer[index] == '\"') {   	// Special case of the empty string ("")
      index = index + 1; 
      return new StringExpression("");
    }
    sb = new StringBuffer();	
    while (buffer[index] != '\"') {
      sb.append(buffer[index]);
      index = index + 1;
      if (index >= buffer.length)
        getInput(3);
    }
    index = index + 1; 
    return new StringExpression(sb.toString());
  }

  /**
   * Reads a new symbol by copying from current
   * position in input line buffer until first separator
   * to a new created symbol which is then build and returned 
   */
  public Symbol readSymbol() {
    StringBuffer sb;
    sb = new StringBuffer();
    // A symbol ends at the first separator, so in "abc)" the ')' is left for the list reader.
    while ((index < buffer.length) && (!isSeparator(buffer[index]))){
      sb.append(buffer[index]);
      index = index + 1;
    }
    return new Symbol(sb.toString());	
  }

  /**
   * Skips to the position of the first encountered
   * non white character.
   * @exception java.io.EOFException
   */
  protected void consumeWhiteSpace() throws EOFException {
    // Running out of buffer fetches further lines, so this returns only once it reaches a
    // non-whitespace character.
    if (index >= buffer.length) 
      getInput(2);
    while (isWhiteSpace(buffer[index])) {
      index = index +1; // move reading index to the next char
      if (index == buffer.length) 
        getInput(2);
    }
  }

  /*
   * Checks if the given parameters is a white space character
   *
   * @param c  The char be checked
   **/
  protected boolean isWhiteSpace(char c) {
    switch (c) {
      case ' ':
      case '\n':
      case '\t':
        return true;
      default:
        return false;
      }
  }
  
  /**
   * Purpose: Checks if the given parameter is simmilar to whitespace in
   * terms of symbol delimiting.
   * @return True iff c is a separator
   */
  protected boolean isSeparator(char c) {
    switch (c) {
      case ' ':
      case '\n':
      case '\t':
      case '\'':
      case '(':
      case ')':
      case '\"':
      case ';':
        return true;
      default:
        return false;
      }
  }
  }
