/*
 * Runs a Callable on a background thread while a modal dialog with a message is shown, and closes
 * the dialog when the task finishes or the timeout passes. The constructor starts the task and a
 * watcher on a two-thread pool, then blocks in setVisible(true). The watcher waits for the opened
 * latch, then waits up to timeout seconds for the task, stores its value in res and disposes the
 * dialog, which lets the constructor return. After construction, getResult gives the task's value,
 * or null if it failed or timed out.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

public class SimpleTaskProcessDialog<T> extends FSJDialog
{
	/**
	 * Two threads let the watcher wait alongside the task; with one, the watcher would start only
	 * after the task ended and the timeout would not limit it.
	 */
	Executor exe = Executors.newFixedThreadPool(2);
	T res = null;

	/**
	 * Counted down when the modal setVisible(true) has shown the dialog.
	 */
	final CountDownLatch opened = new CountDownLatch(1);

	/**
	 * In seconds, as future.get uses it; it defaults to the global RPC timeout.
	 */
	int timeout = Global.theRPCTimeout;

	public SimpleTaskProcessDialog(Frame parent, String title, String text, Callable<T> task) {
		super(parent);
		NaiveTaskProcessDialog_(title, text, task);
	}

	public SimpleTaskProcessDialog(Dialog parent, String title, String text, Callable<T> task) {
		super(parent);
		NaiveTaskProcessDialog_(title, text, task);
	}

	public SimpleTaskProcessDialog(Frame parent, String title, String text, Callable<T> task, int timeout) {
		super(parent);
		this.timeout = timeout;
		NaiveTaskProcessDialog_(title, text, task);
	}

	public SimpleTaskProcessDialog(Dialog parent, String title, String text, Callable<T> task, int timeout) {
		super(parent);
		this.timeout = timeout;
		NaiveTaskProcessDialog_(title, text, task);
	}

	private void NaiveTaskProcessDialog_(String title, String text, Callable<T> task) {
		if (title == null)
			title = XmlNodeStr.IPStorConsole_title;

		if (text == null)
			text = XmlNodeStr.RetrievingFromServer_text;

		init(title, text);

		final FutureTask<T> future = new FutureTask<T>(task);
		exe.execute(future);
		exe.execute(new FutureTask<T>(new Callable<T>() {
			public T call() {
				// res stays null on timeout, failure or interruption, so callers must treat null
				// as no result.
				res = null;
				try {
					// Waits until the modal setVisible(true) below has shown the dialog, so a task
					// that finishes at once does not hide it before it is shown.
					opened.await();
					res = future.get(timeout, TimeUnit.SECONDS);
				} catch (ExecutionException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					setVisible(false);
					dispose();
					// Returning from finally discards any exception, including a timeout, so the
					// dialog is closed on every path out of the wait.
					return res;
				}
			}
		}));

		// Blocks here, because init made the dialog modal, until the watcher disposes it.
		setVisible(true);
	}
	
	public T getResult() {
		return res;
	}

	private void init(String title, String text)
	{
		final int PAGE_WIDTH = 340;
		final int PAGE_HEIGHT = 120;

		setModal(true);
		setTitle(title);
        if ( m_accPkg.isLargeFontThemeOn() ) {
            final Insets    insets  = getInsets();
            // Adds the frame insets and extra room for larger fonts; with zero insets the dialog
            // is 440 by 250.
            setSize(insets.left + insets.right + PAGE_WIDTH + 100, insets.top + insets.bottom + PAGE_HEIGHT + 130);
        } 
        else {
            setSize(PAGE_WIDTH, PAGE_HEIGHT);            
        }
		
		// Together with the empty windowClosing handler, this means the user cannot close the
		// dialog; only the watcher does.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		getContentPane().setLayout(new GridBagLayout());

		final JTextArea txtAreaTaskMessage = new JTextArea(text);
		txtAreaTaskMessage.setFont(ConsoleFontTable.Dialog_Plain_12);
	    txtAreaTaskMessage.setForeground(ConsoleFontTable.getFontColor());
	    txtAreaTaskMessage.setEditable(false);
	    txtAreaTaskMessage.setOpaque(false);
	    // Disabled so the text cannot be focused or selected; the disabled text color below keeps
	    // it readable when no theme is on.
	    txtAreaTaskMessage.setEnabled(false);
	    txtAreaTaskMessage.setSelectionColor(ConsoleFontTable.getFontColor());
	    txtAreaTaskMessage.setSelectedTextColor(ConsoleFontTable.getFontColor());
	    txtAreaTaskMessage.setLineWrap(true);
	    txtAreaTaskMessage.setWrapStyleWord(true);
        if ( !m_accPkg.isThemeOn() ) {
	    	txtAreaTaskMessage.setDisabledTextColor(ConsoleFontTable.getFontColor());
        }
        

		final JLabel lblIcon = new JLabel();
		lblIcon.setOpaque(false);

		final JProgressBar	progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		// The progress bar is created hidden, and nothing here shows it.
		progressBar.setVisible(false);

		getContentPane().add(lblIcon, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		getContentPane().add(txtAreaTaskMessage, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 20));
		getContentPane().add(progressBar, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 5, 20), 0, 0));

		setResizable(false);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
			}
			@Override
			public void windowOpened(WindowEvent event) {
				// Releases the watcher only once the window is on screen.
				opened.countDown();
			}
		});

		invalidate();
	}
}
