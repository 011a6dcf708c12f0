/*
 * Command-line entry that unpacks one "@"-separated argument into parameters and opens the check
 * window; with no arguments it does nothing.
 */
package bribeno;

import javax.swing.JOptionPane;

import opus.domain.OpusParameters;
import opus.ui.tools.UITools;

public class Llamador
{

    public static void main(String[] args)
    {
        UITools.setNimbusUI();
        try
        {
            if (args.length >= 1)
            {
                // Needs twelve fields. Field 8 must be numeric, and field 10 is true only when it
                // is "S". Anything else throws, and the message is shown in a dialog.
                String[] pars = args[0].split("@");
                OpusParameters params = new OpusParameters(pars[0], pars[1], pars[2], pars[3], pars[4],
                        pars[5], pars[6], pars[7], Integer.parseInt(pars[8]), pars[9],
                        pars[10].equals("S"), pars[11]);
                new ChequeoUI2(params);
            }
        } catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }
}
