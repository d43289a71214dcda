/*
 * Modal note editor for a pin. The caller fills the text area with setNotes, then calls
 * showDialog, which blocks until OK, Cancel or the window's close button disposes the dialog; when
 * the result is true the caller reads the edited text with getNotes. OK and Cancel both go through
 * close, which records the choice in mOkay before disposing.
 */
package com.prilezo.openumi.layers.Pin;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

//--------------------------------------------------------------------------
/**
 * Modal dialog in which the user types or edits the notes of a pin.
 */
public class NoteDialog extends JDialog
{
   private final JTextArea textNotes = new JTextArea(8, 30);
   /**
    * Set only by close; showDialog clears it first, so a dialog shown again does not report an
    * earlier OK.
    */
   private boolean         mOkay     = false;

   // ---------------------------------------------------------------
   public NoteDialog(Frame parent, boolean modal)
   {
      super(parent, "Pin Notes", modal);
      // Closing from the title bar disposes without calling close, so mOkay stays false and the
      // close counts as Cancel.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      textNotes.setLineWrap(true);
      textNotes.setWrapStyleWord(true);

      JPanel notes = new JPanel(new BorderLayout(0, 4));
      notes.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
      notes.add(new JLabel("Notes:"), BorderLayout.NORTH);
      notes.add(new JScrollPane(textNotes), BorderLayout.CENTER);

      JButton buttonOk = new JButton("OK");
      buttonOk.addActionListener(e -> close(true));
      JButton buttonCancel = new JButton("Cancel");
      buttonCancel.addActionListener(e -> close(false));
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(buttonOk);
      buttons.add(buttonCancel);

      getContentPane().add(notes, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      pack();
   }

   // ---------------------------------------------------------------
   private void close(boolean okay)
   {
      mOkay = okay;
      dispose();
   }

   // ---------------------------------------------------------------
   public void setNotes(String notes)
   {
      // A null notes value shows as an empty area rather than the text "null".
      textNotes.setText(notes == null ? "" : notes);
   }

   // ---------------------------------------------------------------
   public String getNotes()
   {
      return textNotes.getText();
   }

   // ---------------------------------------------------------------
   /**
    * Shows the dialog and waits for it to close.
    *
    * @return true on OK, false on Cancel or when the window is closed
    */
   public boolean showDialog()
   {
      mOkay = false;
      // For a modal dialog this call returns only after close or the window's close button has
      // disposed it; a dialog made with modal false returns here at once, with mOkay still false.
      setVisible(true);
      return mOkay;
   }
}
