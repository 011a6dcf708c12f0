package bribeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Runs the launcher in this JVM as a user starts it. Frames are disposed, never closed: closing
 * ChequeoUI2 ends the JVM.
 */
public class LlamadorTest
{

    /**
     * These are the eleven fields after ipPort. A test puts an address in front to form the single
     * launcher argument, which then has twelve fields.
     */
    private static final String FIELDS = "@/home/paquete/@0000@OPERADOR@124@99@Jb@X@4@OPUS@N@W";

    /**
     * Bounds every test, including waits on dialog futures that never complete.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(60);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<Process> standIns = new ArrayList<>();

    @After
    public void stopStandIns()
    {
        standIns.forEach(Process::destroy);
    }

    @After
    public void disposeWindows() throws Exception
    {
        // invokeAndWait holds the test until the event thread has disposed all windows.
        SwingUtilities.invokeAndWait(() ->
        {
            for (Window w : Window.getWindows())
            {
                w.dispose();
            }
        });
    }

    @Test
    public void badLauncherInputEndsInTheErrorDialog() throws Exception
    {
        // Twelve fields are expected. A non-numeric ninth field, the position of lart in the full
        // constructor, must end in the error dialog with the parse message. Cutting the input to
        // eleven fields makes reading index 11 fail.
        FutureTask<String> dialog = closeNextDialog();
        Llamador.main(new String[] { "127.0.0.1:1@/home/paquete/@0000@OPERADOR@124@99@Jb@X@x@OPUS@N@W" });
        assertEquals("ERROR\nFor input string: \"x\"", dialog.get());

        dialog = closeNextDialog();
        Llamador.main(new String[] { "127.0.0.1:1@/home/paquete/@0000@OPERADOR@124@99@Jb@X@4@OPUS@N" });
        assertEquals("ERROR\nIndex 11 out of bounds for length 11", dialog.get());

        // With no argument the launcher is expected to open nothing, so no window may be showing.
        Llamador.main(new String[0]);
        for (Window w : Window.getWindows())
        {
            assertFalse(w.isShowing());
        }
    }

    @Test
    public void unreachableServerIsReportedAndWindowControlsWork() throws Exception
    {
        int port;
        // Port 0 makes the system pick a port. After the socket closes nothing listens there, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        FutureTask<String> trace = closeNextDialog();
        Llamador.main(new String[] { "127.0.0.1:" + port + FIELDS });
        assertTrue(trace.get(), trace.get().contains("java.net.ConnectException: Connection refused"));
        ChequeoUI2 frame = assertWindowSays("ERROR!! Exploto la llamada a la tabla MON", "127.0.0.1:" + port);
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
        assertTrue(frame.isUndecorated());
        Point centre = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
        // The frame is expected to be centred on the screen's centre point, offset by half its
        // width and height.
        assertEquals(new Point(centre.x - frame.getWidth() / 2, centre.y - frame.getHeight() / 2), frame.getLocation());

        // A drag on the black title bar moves the frame by the same amount.
        Component bar = ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.PAGE_START);
        Point start = frame.getLocation();
        Point grab = bar.getLocationOnScreen();
        SwingUtilities.invokeAndWait(() ->
        {
            // Pressing at (5,5) on the bar and dragging to (35,25) moves the pointer by (30,20),
            // the same amount the next assertion expects the frame to move.
            bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                    5, 5, grab.x + 5, grab.y + 5, 1, false, MouseEvent.BUTTON1));
            bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK,
                    35, 25, grab.x + 35, grab.y + 25, 0, false, MouseEvent.NOBUTTON));
        });
        assertEquals(new Point(start.x + 30, start.y + 20), frame.getLocation());

        // The window buttons sit at the bar's LINE_END, and the first one is expected to be the
        // minimise button.
        Container buttons = (Container) ((BorderLayout) ((Container) bar).getLayout()).getLayoutComponent(BorderLayout.LINE_END);
        AbstractButton minimise = (AbstractButton) buttons.getComponent(0);
        assertEquals("_", minimise.getText());
        SwingUtilities.invokeAndWait(minimise::doClick);
        assertEquals(Frame.ICONIFIED, frame.getState());
    }

    @Test
    public void checkAnswersAsTheStandInServerDoes() throws Exception
    {
        // Three server states run in turn. Two MON rows give success. An empty MON.txt gives a 200
        // reply with no rows. No MON.txt gives a 404, which surfaces as an IOException in the
        // trace dialog.
        String ipPort = startStandIn("MON@01@Moneda local\nMON@02@Dolar\n");
        Llamador.main(new String[] { ipPort + FIELDS });
        assertWindowSays("Instalación correcta", ipPort);
        // Disposing between runs leaves only the next run's frame showing for assertWindowSays.
        disposeWindows();

        ipPort = startStandIn("");
        Llamador.main(new String[] { ipPort + FIELDS });
        assertWindowSays("ERROR!! No trajo nada de la llamada a la tabla MON", ipPort);
        disposeWindows();

        ipPort = startStandIn(null);
        FutureTask<String> trace = closeNextDialog();
        Llamador.main(new String[] { ipPort + FIELDS });
        assertTrue(trace.get(), trace.get().contains("java.io.IOException: HTTP 404"));
        assertWindowSays("ERROR!! Exploto la llamada a la tabla MON", ipPort);
    }

    @Test
    public void windowOnItsOwnReachesItsFixedAddressThroughTheProxySettings() throws Exception
    {
        String proxy = startStandIn("MON@01@Moneda local\n");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", proxy.substring(proxy.indexOf(':') + 1));
        try
        {
            ChequeoUI2.main(new String[0]);
            // The window is built by a task that main queues on the event thread; this one runs after it.
            SwingUtilities.invokeAndWait(() ->
            {
            });
            assertWindowSays("Instalación correcta", "192.168.1.33:8080");
        } finally
        {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /**
     * Starts stubs/WebServiceServer.java on a free port, on a data folder of its own whose MON.txt
     * holds the given text (no MON.txt for null), and returns its ipPort.
     */
    private String startStandIn(String mon) throws IOException
    {
        File data = folder.newFolder();
        if (mon != null)
        {
            Files.writeString(data.toPath().resolve("MON.txt"), mon);
        }
        // Runs the stub in the java launcher's source-file mode from the same Java home, on port
        // 0. Its error output goes to this test's stderr.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/WebServiceServer.java",
                "0", data.getPath()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        standIns.add(p);
        // Blocks until the stub prints its first line, then takes the port after the last space of
        // that line.
        String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        return "127.0.0.1:" + line.substring(line.lastIndexOf(' ') + 1);
    }

    /**
     * Asserts all the texts of the showing check window, title bar first, and returns it.
     */
    private static ChequeoUI2 assertWindowSays(String status, String ipPort)
    {
        // Frame.getFrames also lists disposed frames, so only a showing ChequeoUI2 counts.
        for (Frame f : Frame.getFrames())
        {
            if (f instanceof ChequeoUI2 && f.isShowing())
            {
                // The expected texts are the title bar's three labels, the status line, and then
                // the lines built from the launcher fields.
                assertEquals("OPUS\nSoftware\n    Instalacion\n" + status + "\n" + ipPort + " /home/paquete/\n"
                        + "EMPRESA: 0000 USUARIO: OPERADOR\nSERVIDOR: W", texts(f));
                return (ChequeoUI2) f;
            }
        }
        throw new AssertionError("no check window is showing");
    }

    /**
     * Waits in another thread for the next modal dialog, keeps its title and texts, and disposes
     * it, which lets the blocked launcher go on.
     */
    private static FutureTask<String> closeNextDialog()
    {
        FutureTask<String> task = new FutureTask<>(() ->
        {
            // Polls every 50 ms for a showing JDialog. Because the thread is a daemon, it never
            // holds the JVM open if no dialog appears.
            while (true)
            {
                for (Window w : Window.getWindows())
                {
                    if (w instanceof JDialog && w.isShowing())
                    {
                        // Disposal is queued to the event thread, while the title and texts are
                        // read here in the meantime.
                        SwingUtilities.invokeLater(w::dispose);
                        return ((JDialog) w).getTitle() + "\n" + texts(w);
                    }
                }
                Thread.sleep(50);
            }
        });
        Thread watcher = new Thread(task);
        watcher.setDaemon(true);
        watcher.start();
        return task;
    }

    private static String texts(Component c)
    {
        StringBuilder sb = new StringBuilder();
        // Labels with null text are skipped. Each text found adds one line.
        if (c instanceof JLabel && ((JLabel) c).getText() != null)
        {
            sb.append(((JLabel) c).getText()).append('\n');
        } else if (c instanceof JTextComponent)
        {
            sb.append(((JTextComponent) c).getText()).append('\n');
        }
        if (c instanceof Container)
        {
            // Children are visited depth-first in container order, so their texts come out in that
            // order.
            for (Component child : ((Container) c).getComponents())
            {
                sb.append(texts(child));
            }
        }
        // Only the top window trims, which drops the final newline from the whole result.
        return c instanceof Window ? sb.toString().trim() : sb.toString();
    }
}
