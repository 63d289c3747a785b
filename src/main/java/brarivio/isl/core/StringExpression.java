/*
 * A self-evaluating string value: write wraps it in double quotes, while toString yields the bare
 * text that StringAppend joins.
 */
package brarivio.isl.core;

import brarivio.isl.ISLOutput;
import brarivio.isl.SelfEvalExpression;

public class StringExpression extends SelfEvalExpression {

    public StringExpression(String val) {
        super(val);
    }

    public void write(ISLOutput output) {
        output.receiveOutput("\"" + value + "\"");
    }

    public String toString() {
        return (String)value;
    }
}
