package opus.ui.dialogs;

import java.awt.Dimension;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OpusErrorTraceDialog
{

    /**
     * Shows the exception's full stack trace in a modal dialog and returns once it is closed.
     */
    public static void showErrorDialog(Exception ex)
    {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        JTextArea text = new JTextArea(trace.toString());
        text.setEditable(false);
        JScrollPane scroll = new JScrollPane(text);
        scroll.setPreferredSize(new Dimension(700, 300));
        JOptionPane.showMessageDialog(null, scroll, "ERROR", JOptionPane.ERROR_MESSAGE);
    }
}
