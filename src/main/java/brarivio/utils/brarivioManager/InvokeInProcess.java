package brarivio.utils.brarivioManager;

import java.awt.Frame;

/**
 * Runs an external command on its own low-priority thread and reports how it ended in a modal
 * dialog.
 */
public class InvokeInProcess extends Thread
{
    private String name;
    private String[] command;
    private Frame frame;
    private Runtime runtime;
    private Process process;

    //constructor
    public InvokeInProcess(String name, String[] command, Frame frame)
    {
        this.name = name;
        this.command = command;
        this.frame = frame;
	
	runtime = Runtime.getRuntime();

        setPriority(Thread.MIN_PRIORITY);
    }

    public void run()
    {
	int res=0;

	try {
	    // If the command cannot be started, the error is reported and the thread ends without
	    // waiting.
	    // The tool writes to this program's output, so a full pipe never blocks it.
	    process = new ProcessBuilder(command).inheritIO().start();
	}
	catch(Exception ex) {
	    (new MessageDlg(frame,
			   "Tool finished...",
			    new StringBuffer()
			    .append("Tool \"")
			    .append(name)
			    .append("\" finished with exception")
			    .append(ex)
			    .toString(),
			   true)).setVisible(true);
	    return;
	}
	//now waiting for the process to terminate
	try {
	    // An interrupted wait leaves res at 0, and the check below then reports success.
	    res = process.waitFor();
	} 
	catch(Exception ex) {
	    //ignore
	}
	//at this point, the process as terminated 

	if(res == 0) {//successful termination
	    (new MessageDlg(frame,
			    "Tool finished...",
			    new StringBuffer()
			    .append("Tool \"")
			    .append(name)
			    .append("\" finished successfully")
			    .toString(),
			    true)).setVisible(true);
	}
	else {
	    (new MessageDlg(frame,
			    "Tool finished...",
			    new StringBuffer()
			    .append("Warning: tool \"")
			    .append(name)
			    .append("\" finished unsuccessfully")
			    .toString(),
			    true)).setVisible(true);
	}
    }
}
