/*
 * Opens a model file into the shared model as a task that cannot be undone, with model updates
 * paused while it runs. run passes OpenModel.openModel a callback object that routes snap spacing,
 * view filters, background image state and load errors into the application, and lets the loader
 * ask the user about backups and unsupported versions. A zero result commits the filename,
 * recent-files entry and change events, then records a backup. Other result codes show an error,
 * and codes 4 and 6 offer to reopen an existing backup through a nested task. Whatever the code,
 * run then saves preferences and resumes updates.
 */
package eltabex;

import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import eltabex.mv.ModelView;

import thunderheadeng.io.CopyFile;
import thunderheadeng.util.Task;

/**
 * Each instance opens one file; retrying with a backup builds a second instance rather than
 * reusing this one.
 */
public class OpenModelTask implements Task, PyroTaskManager.BypassWriteProtection {

   //-----
   // Instance variables
   //

   private final EltaBex d_pySim;
   private final PyroMod d_pyMod;
   private final String d_fn;
   /**
    * Set true only after a zero result and commitOpen, so a backup opened through the nested task
    * in run leaves this flag false.
    */
   private boolean d_success;

   // diagnostics
   private Throwable d_errOpenModel = null;


   //-----
   // Methods
   //

   public OpenModelTask(EltaBex app, PyroMod mod, String fn) {
      d_pySim = app;
      d_pyMod = mod;
      d_fn = fn;
      d_success = false;
   }


   //-----
   // Access
   //

   // Able to be undone?
   public boolean canUndo() {
      // Opening replaces the loaded model, so the task reports that it cannot be undone.
      return false;
   }


   //-----
   // Edit
   //

   // Undo the operation
   public void undo() {
      // Because canUndo returns false, this assertion fails whenever assertions are enabled, so
      // callers must check canUndo before calling undo.
      assert canUndo();
   }

   // Expected time
   public int getEst() {
      return 1;
   }

   // Success flag
   public boolean success() {
      return d_success;
   }


   //-----
   // Run
   //

   // Run the operation
   public void run()
   {
      int        nResult;
      // The anonymous callbacks capture this task, so the loader reaches the application, the
      // model view and the dialogs below through it.
      OpenModel.Callbacks callbacks = 
                              new OpenModel.Callbacks() {
                                 public void setSnapToSpacing(double spacing) {
                                    d_pySim.setSnapToSpacing(spacing);
                                 }
                                 public void setShowBgImagesSelected (boolean state) {
                                    d_pySim.get3DView().getShowBGImagesAction().setSelected(state);
                                 }
                                 public void setError(Throwable err) {
                                    // Kept only for diagnostics; run prints it when the result is
                                    // 4 or 6.
                                    d_errOpenModel = err;
                                 }
                                 public void setActiveSnapper (int snapper) {
                                    d_pySim.getModelView().setActiveSnapper(snapper);
                                 }
                                 public void setModelViewFilters (ModelView.ModelViewFilterProps ff) {
                                    d_pySim.getModelView().setViewFilters(ff);
                                 }
                                 public boolean doBackup() {
                                    // Passes this task's own file name, and the user's answer goes
                                    // back to the loader.
                                    return OpenModelTask.this.doBackup(d_fn);
                                 }
                                 public boolean confirmOpenUnsupported(int version) {
                                    return OpenModelTask.this.confirmOpenUnsupported(version);
                                 }
                              };

      // Paused here and resumed only at the end of run, after the result is handled and
      // preferences are saved.
      d_pyMod.pauseUpdates();
         nResult = OpenModel.openModel(d_pyMod, new File(d_fn), 
                          true, callbacks);
      if (nResult == 0) {
         // The commit comes before createBackupFile, so the new filename and change events are in
         // place before the backup is recorded.
         commitOpen ();
         d_pySim.getBackup().createBackupFile(d_fn);
         d_success = true;

      } else if (nResult == 3) {
         String err = String.format(Intl.intl("Could not open %s.  "+
                              "The file was made with a newer version of EltaBex."),
                              d_fn);
         showError (err);

      } else if (nResult == 2) {
         String err = String.format(Intl.intl("Could not open %s.  "+
                              "The file was made with an old version of EltaBex."),
                              d_fn);
         showError (err);

      } else if ((nResult == 4) || (nResult == 6)) {
         // Null unless the loader reported a throwable through setError.
         if (d_errOpenModel != null) {
            d_errOpenModel.printStackTrace();
         }

         // If there is a backup file, offer to open it
         File backupFile = d_pySim.getBackup().getBackupFile(d_fn);
         // Only codes 4 and 6 reach this block, so one of the two branches below always replaces
         // the empty reason.
         String reason = "";
         if (nResult == 4) {
            reason = "The file may be corrupt.";
         } else if (nResult == 6) {
            reason = "The file could not be found.";
         }
         // A null result means no backup exists for this file, so only the error is shown.
         if (backupFile == null) {
            String err = String.format(Intl.intl("Could not open %s.  %s"), d_fn, reason);
            showError (err);
         } else {
            String err = String.format(Intl.intl("Could not open %s.  %s\n"+
                                          "Would you like to open the backup file, %s?"), 
                           d_fn, reason, backupFile.getAbsolutePath());
            int r = JOptionPane.showConfirmDialog (
                                          EltaBex.getApp().getActiveFrame(),
                                          err,
                                          Intl.intl("Open Backup File?"), 
                                          JOptionPane.YES_NO_OPTION);
            if (r == JOptionPane.YES_OPTION) {
               // The nested task runs synchronously inside this run, so its own pause and resume
               // happen within this task's paused period.
               OpenModelTask oa = new OpenModelTask (d_pySim, d_pyMod, backupFile.getAbsolutePath());
               oa.run();
            }
         }

      }
      // Requests a collection after loading, whether or not the open succeeded.
      System.gc ();
      d_pySim.savePreferences ();

      d_pyMod.resumeUpdates();

   }

   private void showError (String msg) {
      JOptionPane.showMessageDialog(d_pySim.getActiveFrame(), msg, Intl.intl("File Error"), JOptionPane.ERROR_MESSAGE);
   }

   private void commitOpen () {
      // Tells whether the opened path is a backup file, which decides both the filename flag and
      // whether the recent-files menu is updated.
      boolean isBackupVersion = d_pySim.getBackup().isReservedPath(d_fn);

      // Set the filename.
      d_pySim.setFilename (d_fn, isBackupVersion);

      // Add the filename to the MRU list, unless it's a backup file.
      if (!isBackupVersion) {
         d_pySim.getMRUMenu().usedFile (d_fn);
      }
      // Both events are sent together, after the filename is set, so listeners see the new name
      // and the new model in one notification.
      d_pyMod.getEvents().changed(d_pyMod, new Object[] {
                                          PyroMod.EVT_FILENAME_CHANGED,
                                          PyroMod.EVT_MODEL_CHANGED });
   }

   private boolean confirmOpenUnsupported (int version) {
      String title = String.format(Intl.intl("Unsupported Version (%d)"), version);
      String msg   = Intl.intl("This model was made with a version of EltaBex that " +
                   "is not supported.\n" +
                   "Data may be lost during the conversion process, subtle errors may appear\n" +
                   "in the model, and EltaBex may crash.\n" +
                   "\n"+
                   "Attempt to load unsupported data?");
      int result = JOptionPane.showConfirmDialog (d_pySim.getActiveFrame(),
                                                           msg,
                                                           title,
                                                           JOptionPane.OK_CANCEL_OPTION);
      // Only OK accepts; Cancel or closing the dialog returns false.
      return (result == JOptionPane.OK_OPTION);
   }

   /**
    * Yes copies the original to the same path plus ".bak", so "model.dat" becomes "model.dat.bak",
    * and returns true when the copy succeeds or false when it throws. No returns true without
    * copying. Cancel or closing the dialog returns false.
    */
   private boolean doBackup (String orgFileName) {
      String title = Intl.intl("Create Backup File");
      String msg = Intl.intl("This model was made with a previous version of EltaBex.\n" +
                   "Some data may be lost during the conversion process.\n" +
                   "Would you like to create a backup of the original data?");
      JFrame  activeFrame = d_pySim.getActiveFrame();
      int     option = JOptionPane.showConfirmDialog (activeFrame,
                                                      msg,
                                                      title,
                                                      JOptionPane.YES_NO_CANCEL_OPTION);

      boolean result;

      if (option == JOptionPane.YES_OPTION) {
         // Do the backup.
         File   original  = new File (orgFileName);
         File   backup = new File (orgFileName + ".bak");

         try {
            CopyFile.copy(original, backup);
            title = Intl.intl("Success");
            // Only the file name appears in the message, not its directory.
            String fnBackup = backup.getName();
            String message = Intl.intl("Backup created: " + fnBackup);
            JOptionPane.showMessageDialog (
                                    activeFrame, 
                                    message, 
                                    title, 
                                    JOptionPane.INFORMATION_MESSAGE);
            result = true;

         } catch (IOException ex) {
            // The copy error is printed and shown to the user, and the method returns false.
            ex.printStackTrace();
            String t2 = Intl.intl("Error");
            String m2 = Intl.intl("EltaBex has encountered an error while trying to \n" +
                         "create the backup file.  Open operation aborted. \n" +
                         "Error details:\n") +
                         ex.getLocalizedMessage();
            JOptionPane.showMessageDialog (
                                          activeFrame,
                                          m2,
                                          t2,
                                          JOptionPane.WARNING_MESSAGE);
            result = false;
         }

      } else if (option == JOptionPane.NO_OPTION) {
         // This is ok.
         result = true;
      } else {
         // Cancel!
         result = false;
      }

      return result;
   }



}
