/*
 * Wraps JOptionPane's static show methods so that each dialog carries an extra checkbox under the
 * message, and when the user ticks it and answers, stores true under the given key in the supplied
 * Preferences. The overloads fill in defaults (null parent, look-and-feel titles, question or
 * information message type, null icon) and pass control down to two workers: showInputDialog with
 * selection values, and showOptionDialog for message, confirm and option dialogs. Each worker
 * builds a fresh checkbox per call, shows the pane modally, and reads the checkbox after the call
 * returns. Nothing here reads the stored flag, so callers check the preference themselves, and a
 * null Preferences turns storing off.
 */
package net.drararex.DTIUtils.gui;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class OptionPaneWithSuppress extends JDialog { 
          
    public static final Object UNINITIALIZED_VALUE = JOptionPane.UNINITIALIZED_VALUE;
    
    /**
     * The same label is used by both workers, so every dialog kind shows identical checkbox text.
     */
    public static final String CHECKBOX_STRING = "Do not show this warning in the future.";
    
    @Deprecated public static enum PanelType {
        ERROR, INFO, WARNING, QUESTION, PLAIN;
        public final int getMessageType() {
            // The other four constants line up with JOptionPane's message types by ordinal: ERROR
            // 0, INFO 1, WARNING 2, QUESTION 3. PLAIN's ordinal 4 has no match, so it maps to
            // PLAIN_MESSAGE (-1) instead.
            if (this == OptionPaneWithSuppress.PanelType.PLAIN) return JOptionPane.PLAIN_MESSAGE;
            else return ordinal();
        }
    } ; 
    
    /**
     * These constants mirror JOptionPane's values exactly, so results from the workers can be
     * compared against either class.
     */
    public static final int DEFAULT_OPTION = JOptionPane.DEFAULT_OPTION;
    
    public static final int YES_NO_OPTION = JOptionPane.YES_NO_OPTION;
   
    public static final int YES_NO_CANCEL_OPTION = JOptionPane.YES_NO_CANCEL_OPTION;
    
    public static final int OK_CANCEL_OPTION = JOptionPane.OK_CANCEL_OPTION;
    
    public static final int YES_OPTION = JOptionPane.YES_OPTION;
    
    public static final int NO_OPTION = JOptionPane.NO_OPTION;
    
    public static final int CANCEL_OPTION = JOptionPane.CANCEL_OPTION;
    
    public static final int OK_OPTION = JOptionPane.OK_OPTION;
    
    public static final int CLOSED_OPTION = JOptionPane.CLOSED_OPTION;
    
    public static final int ERROR_MESSAGE = JOptionPane.ERROR_MESSAGE;
    
    public static final int INFORMATION_MESSAGE = JOptionPane.INFORMATION_MESSAGE;
    
    public static final int WARNING_MESSAGE = JOptionPane.WARNING_MESSAGE;
   
    public static final int QUESTION_MESSAGE = JOptionPane.QUESTION_MESSAGE;

    public static final int PLAIN_MESSAGE = JOptionPane.PLAIN_MESSAGE;
    
    /**
     * @deprecated Replaced by <code>YES_OPTION</code>
     */
    @Deprecated
    public static final int AFFIRMATIVE_OPTION = YES_OPTION;
    
    /**
     * @deprecated Replaced by <code>NO_OPTION</code>
     */
    @Deprecated
    public static final int NEGATIVE_OPTION = NO_OPTION;
    
    @Deprecated public static int showConfirmDialog(final Frame parentFrame, 
            final String title, 
            final String optMessage, 
            final String AffirmativeStr, final String NegativeStr, 
            final PanelType msgType,
            final Preferences prefs,
            final String prefsNode) { 
        // Because an options array is passed, JOptionPane returns the index of the clicked label:
        // 0 for AffirmativeStr, 1 for NegativeStr, or CLOSED_OPTION (-1) when the window is
        // closed. The negative label is given as the initial value, so it is the preselected
        // button.
        final int inputOpt = showOptionDialog(parentFrame, optMessage, title, YES_NO_OPTION, 
            msgType.getMessageType(), null, 
            new Object[]{ AffirmativeStr, NegativeStr }, 
            NegativeStr, prefs, prefsNode
        );
        // Index 0 equals YES_OPTION. Everything else, closing the window included, collapses to
        // NO_OPTION, so callers of this overload only ever see those two values.
        return inputOpt == YES_OPTION ? YES_OPTION : NO_OPTION;
    }
    
    public static String showInputDialog(final Object message, 
            final Preferences prefs, 
            final String prefsNode) 
            throws HeadlessException {
        
        // Passing a literal null makes Java pick the Component overload, because Component is more
        // specific than Object. A null parent lets JOptionPane centre on its shared default frame.
        return showInputDialog(null, message, prefs, prefsNode);
        
    }
    
    public static String showInputDialog(final Object message, 
            final Object initialSelectionValue, 
            final Preferences prefs, 
            final String prefsNode) {
        
        return showInputDialog(null, message, 
          initialSelectionValue, prefs, prefsNode);
    }
    
    public static String showInputDialog(final Component parentComponent, 
            final Object message, 
            final Preferences prefs, 
            final String prefsNode) 
            throws HeadlessException {
        
        // The title comes from the current look and feel's "OptionPane.inputDialogTitle" resource
        // rather than a fixed string.
        return showInputDialog(parentComponent, message, 
          UIManager.getString("OptionPane.inputDialogTitle"),
          QUESTION_MESSAGE, prefs, prefsNode);
    }
   
    public static String showInputDialog(final Component parentComponent, 
            final Object message,
            final Object initialSelectionValue,
            final Preferences prefs, 
            final String prefsNode) {
        
        // With null selection values, JOptionPane shows a text field and returns its String, or
        // null if cancelled, so the cast holds.
        return (String) showInputDialog(parentComponent, message, 
          UIManager.getString("OptionPane.inputDialogTitle"),
          QUESTION_MESSAGE, null, null, initialSelectionValue, prefs, prefsNode);
    }

    public static String showInputDialog(final Component parentComponent, 
            final Object message, 
            final String title, 
            final int messageType,
            final Preferences prefs, 
            final String prefsNode) 
            throws HeadlessException {
        
        return (String)showInputDialog(parentComponent,message,title,
          messageType, null, null, null, prefs, prefsNode);
    }
    
    public static Object showInputDialog(final Component parentComponent, 
            final Object message, 
            final String title, 
            final int messageType, 
            final Icon icon, 
            final Object[] selectionValues, 
            final Object initialSelectionValue,
            final Preferences prefs, 
            final String prefsNode) 
            throws HeadlessException {
        
        final JCheckBox cbSuppress = new JCheckBox(CHECKBOX_STRING);

        // An Object[] message is laid out by JOptionPane one element under another, and Components
        // are added as they are. That is how the checkbox appears below the caller's message.
        final Object inputDialog = JOptionPane.showInputDialog(parentComponent, 
          new Object[] {message, cbSuppress},  title, messageType, icon, selectionValues, initialSelectionValue); 

        // A null result means the dialog was cancelled or closed, so ticking the box and then
        // cancelling stores nothing.
        if (inputDialog != null && cbSuppress.isSelected() && prefs != null)
            prefs.putBoolean(prefsNode, true);

        return inputDialog;
        
    } 

    public static void showMessageDialog(final Component parentComponent, 
            final Object message, 
            final Preferences prefs, 
            final String prefsNode) 
            throws HeadlessException {
        
        showMessageDialog(parentComponent, message, 
          UIManager.getString("OptionPane.messageDialogTitle"), 
          INFORMATION_MESSAGE, prefs, prefsNode);
    }
    
    public static void showMessageDialog(final Component parentComponent, 
            final Object message, 
            final String title, 
            final int messageType,
            final Preferences prefs, 
            final String prefsNode) 
            throws HeadlessException {
        
        showMessageDialog(parentComponent, message, title, messageType, null, prefs, prefsNode);
    }

    public static void showMessageDialog(final Component parentComponent, 
            final Object message, 
            final String title, 
            final int messageType, 
            final Icon icon,
            final Preferences prefs, 
            final String prefsNode) 
            throws HeadlessException {
        
        // With DEFAULT_OPTION and no options array, the pane shows a single OK button. The
        // returned value is discarded, but the worker still records the checkbox.
        showOptionDialog(parentComponent, message, title, JOptionPane.DEFAULT_OPTION, messageType, icon, null, null, prefs, prefsNode);
    }

    public static int showConfirmDialog(final Component parentComponent, 
            final Object message,
            final Preferences prefs, 
            final String prefsNode)
            throws HeadlessException {

        // The default confirm dialog offers Yes, No and Cancel.
        return showConfirmDialog(parentComponent, message, 
          UIManager.getString("OptionPane.titleText"), 
          YES_NO_CANCEL_OPTION, prefs, prefsNode);
    }
    
    public static int showConfirmDialog(final Component parentComponent, 
            final Object message, 
            final String title,
            final int optionType,
            final Preferences prefs, 
            final String prefsNode)
            throws HeadlessException {

        return showConfirmDialog(parentComponent, message, title, optionType, QUESTION_MESSAGE, prefs, prefsNode);
    }
    
    public static int showConfirmDialog(final Component parentComponent, 
            final Object message, 
            final String title,
            final int optionType, 
            final int messageType,
            final Preferences prefs, 
            final String prefsNode)
            throws HeadlessException {

        return showConfirmDialog(parentComponent, message, title, optionType, messageType, null, prefs, prefsNode);
    }
    
    public static int showConfirmDialog(final Component parentComponent, 
            final Object message, 
            final String title,
            final int optionType, 
            final int messageType,
            final Icon icon,
            final Preferences prefs, 
            final String prefsNode)
            throws HeadlessException {

        return showOptionDialog(parentComponent, message, title, optionType, messageType, icon, null, null, prefs, prefsNode);
    }

    public static int showOptionDialog(final Component parentComponent, 
            final Object message, 
            final String title, 
            final int optionType, 
            final int messageType, 
            final Icon icon, 
            final Object[] options,
            final Object initialValue,
            final Preferences prefs, 
            final String prefsNode)
            throws HeadlessException {

        final JCheckBox cbSuppress = new JCheckBox(CHECKBOX_STRING);
        // With null options, the result is one of the YES/NO/CANCEL/OK constants. With an options
        // array, it is the index of the clicked entry; for example, clicking the second of
        // {"Yes","No"} gives 1, the same value as NO_OPTION.
        final int returnValue = JOptionPane.showOptionDialog(parentComponent, 
          new Object[] {message, cbSuppress}, title, optionType, messageType, icon, options, initialValue);

        // CLOSED_OPTION is checked so that ticking the box and then dismissing the window stores
        // nothing. Answering with any button, Cancel included, does store the flag.
        if (returnValue != JOptionPane.CLOSED_OPTION && cbSuppress.isSelected() && prefs != null)
            prefs.putBoolean(prefsNode, true);

        return returnValue;
    }
    
    public static void main(final String[] args) { 
        EventQueue.invokeLater(new Runnable() {
            public void run()  {
               
                // The demos pass null Preferences, so the checkboxes show but nothing is ever
                // written.
                System.out.println(showConfirmDialog(new JFrame(), "Demo", 
                  "This is a demo message.  " 
                  + "I am now testing for length.\nSo I am making this message long.", 
                  "Yes", "No", OptionPaneWithSuppress.PanelType.ERROR, 
                  null, ""
                ) == YES_OPTION);
                
                showConfirmDialog(new JFrame(), 
                  "This is a demo message. I am now testing for length. " 
                  + "So I am making this message long.", 
                  "Demo", YES_NO_OPTION, WARNING_MESSAGE, 
                  null, ""
                );
                
                System.out.println(showInputDialog("This is a demo message.", 
                  null, ""
                ));
                
                System.out.println(showInputDialog(new JFrame(), "This is a demo message.", "Demo", WARNING_MESSAGE, 
                  null, null, null, null, ""
                ));
                
                // Exits explicitly once all four dialogs have returned, because the event dispatch
                // thread started by showing them would otherwise keep the JVM running.
                System.exit(0);
            }
        });
    }
}
