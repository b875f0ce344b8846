/*
 * Builds the application state once: the model with its change events, the view, the backup folder
 * and the recent-files menu, which it fills from the stored preference. main constructs the app on
 * the Swing event thread, shows the window, then opens a file named on the command line. The
 * window title follows the file name and backup flag and is refreshed when the model delivers a
 * file-name change event. The recent files go back to preferences only when savePreferences is
 * called.
 */
package eltabex;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import eltabex.mv.ModelView;

/**
 * The application: the model being edited, its view, the recent-files menu, the backups and the
 * main window.
 */
public class EltaBex {

   private static final String PREF_MRU = "mru";

   private static EltaBex s_app;

   //-----
   // Instance variables
   //

   private final PyroMod d_mediator;
   private final ModelView d_modelView;
   private final Backup d_backup;
   private final MRUMenu d_mruMenu;
   private JFrame d_frame = null;
   private String d_filename = null;
   private boolean d_isBackupVersion = false;
   private double d_snapSpacing = 0;


   //-----
   // Methods
   //

   // Creates the application without a window.
   public EltaBex() {
      // The static holder points at the most recently constructed app, which getApp returns.
      s_app = this;
      d_mediator = new PyroMod();
      d_modelView = new ModelView();
      d_backup = new Backup();
      d_mruMenu = new MRUMenu(this);
      String mru = prefs().get(PREF_MRU, "");
      // A stored value such as "a\nb" splits into two names. The empty check matters because
      // splitting an empty string gives one empty name, not none.
      d_mruMenu.setFiles(mru.isEmpty() ? new ArrayList<>() : Arrays.asList(mru.split("\n")));
   }

   public static EltaBex getApp() {
      return s_app;
   }

   public PyroMod getMediator() {
      return d_mediator;
   }

   // The main window, or null when none is shown
   public JFrame getActiveFrame() {
      return d_frame;
   }

   /**
    * Returns the same view object as getModelView.
    */
   public ModelView get3DView() {
      return d_modelView;
   }

   public ModelView getModelView() {
      return d_modelView;
   }

   public double getSnapToSpacing() {
      return d_snapSpacing;
   }

   public void setSnapToSpacing(double spacing) {
      d_snapSpacing = spacing;
   }

   public Backup getBackup() {
      return d_backup;
   }

   public MRUMenu getMRUMenu() {
      return d_mruMenu;
   }

   public String getFilename() {
      return d_filename;
   }

   /**
    * Does not retitle the window by itself; the title changes on the next EVT_FILENAME_CHANGED
    * event the mediator delivers.
    */
   public void setFilename(String fn, boolean isBackupVersion) {
      d_filename = fn;
      d_isBackupVersion = isBackupVersion;
   }

   // Stores the recent files.
   public void savePreferences() {
      // Joins with newlines, the separator the constructor splits on, so the list reads back in
      // the same order.
      prefs().put(PREF_MRU, String.join("\n", d_mruMenu.getFiles()));
   }

   private static Preferences prefs() {
      return Preferences.userNodeForPackage(EltaBex.class);
   }

   // Shows the main window, retitled whenever the file name changes.
   private void showWindow() {
      d_frame = new JFrame();
      JMenu fileMenu = new JMenu(Intl.intl("File"));
      fileMenu.add(d_mruMenu);
      JMenuBar menuBar = new JMenuBar();
      menuBar.add(fileMenu);
      d_frame.setJMenuBar(menuBar);
      d_frame.setContentPane(d_modelView);
      d_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      d_frame.setSize(900, 600);
      updateTitle();
      d_mediator.getEvents().addListener((source, events) -> {
         if (Arrays.asList(events).contains(PyroMod.EVT_FILENAME_CHANGED)) {
            updateTitle();
         }
      });
      d_frame.setVisible(true);
   }

   /**
    * Example: a file name "models/shop.psy" loaded as a backup gives the title "EltaBex - shop.psy
    * (backup)". It needs d_frame, so it runs after showWindow creates the frame.
    */
   private void updateTitle() {
      String title = "EltaBex";
      if (d_filename != null) {
         title += " - " + new File(d_filename).getName();
         if (d_isBackupVersion) {
            title += " " + Intl.intl("(backup)");
         }
      }
      d_frame.setTitle(title);
   }

   // Starts the program: EltaBex [model file]
   public static void main(String[] args) {
      // The app and its Swing components are created on the event dispatch thread. The
      // command-line file opens in the same queued task, after the window is shown.
      SwingUtilities.invokeLater(() -> {
         EltaBex app = new EltaBex();
         app.showWindow();
         if (args.length > 0) {
            // An absolute name keeps the recent-files entry valid from any folder.
            new OpenModelTask(app, app.getMediator(), new File(args[0]).getAbsolutePath()).run();
         }
      });
   }
}
