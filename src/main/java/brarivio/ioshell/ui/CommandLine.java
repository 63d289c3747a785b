/*
 * Single-line text input that stores each submitted line in a CommandBuffer and swaps in history
 * entries when the up or down arrow key is pressed.
 */
package brarivio.ioshell.ui;

import brarivio.BrarivioProperties;

import java.awt.Color;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Text field that keeps a history of entered commands in a CommandBuffer holding up to
 * historySize entries.
 */
class CommandLine extends TextField {
	private CommandBuffer buffer;

	/**
	 * The up arrow shows buffer.next() and the down arrow shows buffer.prev(). Other keys are
	 * ignored here and keep the field's normal editing.
	 */
	static class Key extends KeyAdapter {
		private CommandLine commandLine;

		Key(CommandLine line) {
			commandLine = line;
		}

		public void keyPressed(KeyEvent ke) {

			switch (ke.getKeyCode()) {
				case KeyEvent.VK_UP :
					commandLine.setText(commandLine.buffer.next());
					break;
				case KeyEvent.VK_DOWN :
					commandLine.setText(commandLine.buffer.prev());
					break;
			}
		}
	}

	/**
	 * On Enter the submitted text goes into the history and the field is cleared, so the next line
	 * starts empty.
	 */
	class Action implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			buffer.add(ev.getActionCommand());
			setText("");
		}
	}

	/**
	 * columns is the visible column count.
	 */
	public CommandLine(int historySize, int columns) {
		super(columns);
		buffer = new CommandBuffer(historySize);
		addActionListener(new Action());
		addKeyListener(new Key(this));
	}

	/**
	 * The background shows the state: white when enabled, dark gray when disabled.
	 */
	public void setEnabled(boolean isEnabled) {
		if (isEnabled)
			setBackground(Color.white);
		else
			setBackground(Color.darkGray);
		super.setEnabled(isEnabled);
	}

	public static void main(String[] args) {
		BrarivioProperties.printCopyrightMessage(System.err);
		new CommandLine(3, 10);

	}
}
