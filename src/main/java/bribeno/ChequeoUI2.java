/*
 * Opens an undecorated status window that checks an installation by calling the web-service
 * controller once for records of table MON and reporting the outcome. The constructor builds the
 * widgets first, then wires the title-panel listener, creates the controller and runs the check
 * synchronously. Only then does it centre and show the frame, so the window appears after the
 * service call has returned or failed. The four centre labels carry the status line, host and
 * path, enterprise and user, and server type, all taken from the same parameters object. The
 * title-bar buttons and the bottom button only minimise or close the frame.
 */
package bribeno;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import opus.domain.OpusParameters;
import opus.domain.helps.Records;
import opus.ui.components.JImagePanel;
import opus.ui.components.JOpusFrame;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.listeners.MoveMouseListener;
import opus.ui.tools.UITools;
import opus.ws.persistence.OpusBasicController;

public class ChequeoUI2 extends JOpusFrame
{

    /**
     * Connection settings supplied by the caller. dispararService reads the host, path,
     * enterprise, user and server type from it, and the controller is built from it.
     */
    private final OpusParameters params;
    /**
     * Created in initComponents2 from params just before the check runs, so it is still null while
     * initComponents executes.
     */
    private OpusBasicController basicController;
    private JButton btnCancelar;
    private JButton jButton1;
    private JButton jButton6;
    private JImagePanel jImagePanel2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JLabel lblTitulo;
    private JPanel pnlBottom;
    private JPanel pnlTitulo;

    /**
     * Throws when the controller cannot be created. Failures of the service call itself are caught
     * inside dispararService and shown in the window instead.
     */
    public ChequeoUI2(OpusParameters params) throws Exception
    {
        this.params = params;
        // Must run before initComponents2, which attaches listeners to pnlTitulo and writes to the
        // labels created here.
        initComponents();
        initComponents2();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Second setup stage; it depends on the widgets from initComponents already existing.
     */
    private void initComponents2() throws Exception
    {
        // The same listener instance is registered for both clicks and motion, on the title panel
        // only. Because the frame has no native decoration, this panel is its only header.
        MoveMouseListener mm = new MoveMouseListener(pnlTitulo);
        pnlTitulo.addMouseListener(mm);
        pnlTitulo.addMouseMotionListener(mm);
        basicController = new OpusBasicController(params);
        dispararService();
    }

    /**
     * Chooses among three outcomes. A non-empty record list gives the success text, and an empty
     * list gives the "nothing returned" text. Any exception gives the "exploded" text plus an
     * error trace dialog; this includes a null result, which throws NullPointerException at the
     * size check. Nothing is rethrown despite the throws clause.
     */
    private void dispararService() throws Exception
    {
        try
        {
            // These three labels are filled before the call, so they show the target settings even
            // when the call then fails.
            jLabel2.setText(params.getIpPort() + " " + params.getOpusPath());
            jLabel3.setText("EMPRESA: " + params.getEnterprise() + " USUARIO: " + params.getUser());
            jLabel4.setText("SERVIDOR: " + params.getTipoServWS());
            Records rc = basicController.getRegistrosData("MON", "00", "MON",
                    "", "", "", "", "", "", "", "0001", "", "", "", "", "", "", "", "", "");
            // Success is judged only by the record count; the contents of the records are not
            // inspected.
            if (rc.getRegistro().size() > 0)
            {
                jLabel1.setText("Instalación correcta");
            } else
            {
                jLabel1.setText("ERROR!! No trajo nada de la llamada a la tabla MON");
            }
        } catch (Exception ex)
        {
            jLabel1.setText("ERROR!! Exploto la llamada a la tabla MON");
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Builds a black title bar at the top, a bottom bar with the cancel button on the right, and a
     * bordered grid of four labels in the centre. The labels get placeholder text here, which
     * dispararService overwrites before the frame is shown.
     */
    private void initComponents()
    {

        pnlTitulo = new JPanel();
        jImagePanel2 = new JImagePanel();
        jPanel3 = new JPanel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        lblTitulo = new JLabel();
        jPanel2 = new JPanel();
        jButton1 = new JButton();
        jButton6 = new JButton();
        pnlBottom = new JPanel();
        jPanel4 = new JPanel();
        btnCancelar = new JButton();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();

        // Closing the window through the window system exits the whole JVM, since both main
        // methods use this frame as the entire application.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setMinimumSize(new Dimension(600, 400));
        // Removing the native title bar is why pnlTitulo and its minimise and close buttons are
        // built below.
        setUndecorated(true);

        pnlTitulo.setBackground(new Color(0, 0, 0));
        pnlTitulo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        pnlTitulo.setMaximumSize(new Dimension(600, 30));
        pnlTitulo.setMinimumSize(new Dimension(600, 30));
        pnlTitulo.setPreferredSize(new Dimension(600, 30));
        pnlTitulo.setLayout(new BorderLayout());

        jImagePanel2.setImgName("cuboT.png");
        jImagePanel2.setPreferredSize(new Dimension(30, 28));

        GroupLayout jImagePanel2Layout = new GroupLayout(jImagePanel2);
        jImagePanel2.setLayout(jImagePanel2Layout);
        jImagePanel2Layout.setHorizontalGroup(jImagePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 30, Short.MAX_VALUE));
        jImagePanel2Layout.setVerticalGroup(jImagePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 28, Short.MAX_VALUE));

        pnlTitulo.add(jImagePanel2, BorderLayout.LINE_START);

        // BorderLayout.CENTER does not honour minimum or maximum sizes, so this panel gets
        // whatever width is left. For example, a 600-pixel frame leaves about 600 - 30 (logo) -
        // 105 (buttons) = 465 pixels.
        jPanel3.setMaximumSize(new Dimension(780, 30));
        jPanel3.setMinimumSize(new Dimension(780, 30));
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new Dimension(450, 30));

        FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 5, 1);
        // Baseline alignment keeps the 24-point and 22-point words on one text line despite their
        // different font sizes.
        flowLayout1.setAlignOnBaseline(true);
        jPanel3.setLayout(flowLayout1);

        jLabel6.setFont(new Font("Arial", Font.PLAIN, 24));
        jLabel6.setForeground(new Color(255, 255, 255));
        jLabel6.setText("OPUS");
        jPanel3.add(jLabel6);

        jLabel7.setFont(new Font("Arial", Font.BOLD, 22));
        jLabel7.setForeground(new Color(255, 0, 51));
        jLabel7.setText("Software");
        jPanel3.add(jLabel7);

        lblTitulo.setFont(new Font("Arial", Font.PLAIN, 24));
        lblTitulo.setForeground(new Color(255, 255, 255));
        lblTitulo.setText("    Instalacion");
        jPanel3.add(lblTitulo);

        pnlTitulo.add(jPanel3, BorderLayout.CENTER);

        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(105, 28));
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));

        jButton1.setBackground(new Color(153, 153, 153));
        jButton1.setFont(new Font("Tahoma", Font.BOLD, 10));
        jButton1.setText("_");
        // Non-focusable, so clicking the title-bar buttons does not move keyboard focus.
        jButton1.setFocusable(false);
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);

        jButton6.setBackground(new Color(153, 153, 153));
        jButton6.setFont(new Font("Tahoma", Font.BOLD, 10));
        jButton6.setText("X");
        jButton6.setFocusable(false);
        jButton6.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton6);

        pnlTitulo.add(jPanel2, BorderLayout.LINE_END);

        getContentPane().add(pnlTitulo, BorderLayout.PAGE_START);

        pnlBottom.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        pnlBottom.setMaximumSize(new Dimension(600, 50));
        pnlBottom.setMinimumSize(new Dimension(600, 50));
        pnlBottom.setPreferredSize(new Dimension(600, 50));
        pnlBottom.setLayout(new BorderLayout());

        jPanel4.setPreferredSize(new Dimension(250, 48));
        jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 12));

        btnCancelar.setBackground(Color.black);
        btnCancelar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btnCancelar.setForeground(Color.white);
        btnCancelar.setText("Cancelar");
        btnCancelar.setMaximumSize(new Dimension(100, 25));
        btnCancelar.setMinimumSize(new Dimension(100, 25));
        btnCancelar.setPreferredSize(new Dimension(100, 25));
        btnCancelar.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnCancelarActionPerformed(evt);
            }
        });
        jPanel4.add(btnCancelar);

        pnlBottom.add(jPanel4, BorderLayout.LINE_END);

        getContentPane().add(pnlBottom, BorderLayout.SOUTH);

        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setText("jLabel1");
        // The first label keeps the default relative grid position, which puts it at column 0, row
        // 0, above the three labels placed explicitly in rows 1 to 3.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // LINE_START pins each label to the left edge of its cell, so texts of different widths
        // line up.
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(jLabel1, gridBagConstraints);

        jLabel2.setText("jLabel2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(jLabel2, gridBagConstraints);

        jLabel3.setText("jLabel3");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(jLabel3, gridBagConstraints);

        jLabel4.setText("jLabel4");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(jLabel4, gridBagConstraints);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        // pack sizes the frame from the preferred sizes, while the 600 by 400 minimum set above
        // still bounds it.
        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt)
    {
        // Minimises rather than closes, so the check result is still shown when the window is
        // restored.
        setState(JFrame.ICONIFIED);
    }

    private void jButton6ActionPerformed(ActionEvent evt)
    {
        // Same action as the Cancelar button.
        close();
    }

    private void btnCancelarActionPerformed(ActionEvent evt)
    {
        close();
    }

    /**
     * Standalone launcher with fixed sample parameters. The frame is built inside invokeLater, so
     * the service call also runs on the event dispatch thread.
     */
    public static void main(String args[])
    {
        UITools.setNimbusUI();
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    // Uses the seven-argument constructor and then sets the remaining options one
                    // by one, whereas Llamador passes twelve values at once.
                    OpusParameters params = new OpusParameters("192.168.1.33:8080", "/home/paquete/", "0000", "OPERADOR", "124", "99", "Jb");
                    params.setLart(4);
                    params.setArtNum(false);
                    params.setShortName("OPUS");
                    params.setTipoServWS("W");

                    new ChequeoUI2(params).setVisible(true);
                } catch (Exception ex)
                {
                    // Receives only controller-creation failures; service-call failures are
                    // handled inside the frame.
                    OpusErrorTraceDialog.showErrorDialog(ex);
                }
            }
        });
    }
}
