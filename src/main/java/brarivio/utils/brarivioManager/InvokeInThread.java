/*
 * Runs a named class's main method on its own low-priority thread, passing it the given argument
 * array. The constructor finds the class and its main by reflection and reports any failure in a
 * modal MessageDlg over the frame. run then invokes main and reports any exception the tool throws
 * in the same way.
 */
package brarivio.utils.brarivioManager;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InvokeInThread extends Thread
{
    private String name;
    private String[] args;

    private Frame frame;
    private Class clazz;
    private Method method;

    public InvokeInThread(String name, String[] args, Frame frame)
    {
        this.name = name;
        this.args = args;
        this.frame = frame;

        try
        {
            clazz = Class.forName(name);
            Class[] paramTypes = new Class[1];
            // args.getClass() is String[].class, so the lookup matches main(String[]) exactly.
            paramTypes[0] = args.getClass();

            method = clazz.getMethod("main",paramTypes);
            setPriority(Thread.MIN_PRIORITY);
        }
        catch(Throwable ex)
        {
            Throwable e = ex;
            if(e instanceof InvocationTargetException)
            {
                e = ((InvocationTargetException)e).getTargetException();
            }

            MessageDlg msg = new MessageDlg(frame,"Unable to initialize tool...",
                    new StringBuffer()
                    .append("Unable to initialize tool ")
                    .append(name).append(";")
                    .append("exception was ")
                    .append(e)
                    .toString(),true);
            msg.setVisible(true);
        }
    }
    public void run()
    {
        try
        {
            Object[] mainArgs = new Object[1];
            mainArgs[0] = args;
            // mainArgs wraps the array so that it reaches main as one parameter and is not spread
            // across invoke's varargs. For a static main, invoke ignores its first argument.
            method.invoke(clazz,mainArgs);
        }
        catch(Throwable ex)
        {
            Throwable e = ex;
            // Reflection wraps whatever main throws in an InvocationTargetException. Unwrapping it
            // makes the dialog show the tool's own exception.
            if(e instanceof InvocationTargetException)
            {
                e = ((InvocationTargetException)e).getTargetException();
            }

            MessageDlg msg = new MessageDlg(frame,"Tool finished...",
                    new StringBuffer()
                    .append("Tool ").append(name)
                    .append(" finished with exception")
                    .append(e)
                    .toString(),true);
            msg.setVisible(true);
        }
    }
}
