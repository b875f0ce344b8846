package eltabex;

import java.io.File;
import java.io.IOException;

import thunderheadeng.io.CopyFile;

/**
 * A folder of backup copies of the models opened, under the user's home.
 */
public class Backup {

   private final File d_dir;

   public Backup() {
      d_dir = new File(System.getProperty("user.home"), ".eltabex" + File.separator + "backups");
   }

   // Copies the file into the backup folder, replacing an older copy.
   public void createBackupFile(String fn) {
      try {
         d_dir.mkdirs();
         CopyFile.copy(new File(fn), backupOf(fn));
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   // The backup copy of the file, or null when there is none.
   public File getBackupFile(String fn) {
      File backup = backupOf(fn);
      return backup.isFile() ? backup : null;
   }

   // True for a path inside the backup folder.
   public boolean isReservedPath(String fn) {
      File parent = new File(fn).getAbsoluteFile().getParentFile();
      return parent != null && parent.equals(d_dir.getAbsoluteFile());
   }

   private File backupOf(String fn) {
      return new File(d_dir, new File(fn).getName());
   }
}
