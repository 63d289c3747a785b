/*
 * Thrown by ArgChecker when an argument count breaks its rule.
 */
package brarivio.isl;

public class BadNumberOfArgumentsException extends ISLException {
    
	
   }
