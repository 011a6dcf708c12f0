package opus.ui.tools;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

public class UITools
{

    public static void setNimbusUI()
    {
        try
        {
            UIManager.setLookAndFeel(new NimbusLookAndFeel());
        } catch (UnsupportedLookAndFeelException e)
        {
            // Nimbus ships with every JDK, so this cannot happen on a working Java install.
            throw new IllegalStateException(e);
        }
    }
}
