package eltabex;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import eltabex.mv.ModelView;

/**
 * Reads a model file into a PyroMod.
 *
 * A model file is a Java object stream: the int version, then the view settings (double snap
 * spacing, boolean show background images, int active snapper, ModelView.ModelViewFilterProps
 * filters), then one serialized PyroMod.
 */
public class OpenModel {

   // The version this build writes
   public static final int VERSION = 3;
   // Older versions ask for consent before they load
   public static final int OLDEST_SUPPORTED = 2;
   // Older versions cannot be read at all
   public static final int OLDEST_READABLE = 1;

   /**
    * What opening a model asks of the program around it.
    */
   public interface Callbacks {
      void setSnapToSpacing(double spacing);
      void setShowBgImagesSelected(boolean state);
      void setError(Throwable err);
      void setActiveSnapper(int snapper);
      void setModelViewFilters(ModelView.ModelViewFilterProps ff);
      // False stops the open
      boolean doBackup();
      // False stops the open
      boolean confirmOpenUnsupported(int version);
   }

   /**
    * Opens the file into mod. Returns 0 opened, 1 cancelled by the user, 2 made by a version too
    * old to read, 3 made by a newer version, 4 unreadable (the error goes to cb.setError), 6 not
    * found. The view settings go to the callbacks only when applyView is set.
    */
   public static int openModel(PyroMod mod, File f, boolean applyView, Callbacks cb) {
      if (!f.isFile()) {
         return 6;
      }
      try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(f)))) {
         int version = in.readInt();
         if (version > VERSION) {
            return 3;
         }
         if (version < OLDEST_READABLE) {
            return 2;
         }
         if (version < OLDEST_SUPPORTED && !cb.confirmOpenUnsupported(version)) {
            return 1;
         }
         if (version < VERSION && !cb.doBackup()) {
            return 1;
         }
         double snapSpacing = in.readDouble();
         boolean showBgImages = in.readBoolean();
         int activeSnapper = in.readInt();
         ModelView.ModelViewFilterProps filters = (ModelView.ModelViewFilterProps) in.readObject();
         PyroMod loaded = (PyroMod) in.readObject();

         mod.setContents(loaded);
         if (applyView) {
            cb.setSnapToSpacing(snapSpacing);
            cb.setShowBgImagesSelected(showBgImages);
            cb.setActiveSnapper(activeSnapper);
            cb.setModelViewFilters(filters);
         }
         return 0;
      } catch (IOException | ClassNotFoundException | ClassCastException e) {
         cb.setError(e);
         return 4;
      }
   }
}
