package brarivio.isl.interop;

import brarivio.isl.Expression;

/**
 * Wraps a result of an interop call that is not an ISL expression, so that ISL can hold it and
 * pass it on to other calls.
 */
public class Message extends Expression {
  private Object content;

  public Message(Object content) {
    this.content = content;
  }

  public Object getContent() {
    return content;
  }

  public String toString() {
    return String.valueOf(content);
  }
}
