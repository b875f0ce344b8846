/*
 * Tests opening saved model files, both through OpenModelTask on a running EltaBex and through
 * OpenModel.openModel with scripted answers. Each result code is traced to the case the test sets
 * up. The tests also cover how PyroMod holds events during nested pauses and how the recent-files
 * menu orders and trims names. Files are written into a fresh temporary directory that setUp
 * creates for each test.
 */
package eltabex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import eltabex.domain.ExSpec;
import eltabex.mv.ModelView;

public class OpenModelTest extends TestCase {

   private File d_dir;

   @Override
   protected void setUp() throws Exception {
      d_dir = Files.createTempDirectory("eltabex").toFile();
   }

   // A model file in the format OpenModel reads: version, view settings, model.
   private File writeModel(String name, int version, String title) throws IOException {
      // The stream layout is an int version, a double snap spacing, a boolean that shows
      // background images, an int active snapper, the view filters, then the model. test_openTask
      // checks the 0.25, true and 2 written here.
      PyroMod mod = new PyroMod();
      mod.getSimParams().setJobTitle(title);
      mod.getObjects().add(new ExSpec("CO2"));
      File f = new File(d_dir, name);
      try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
         out.writeInt(version);
         out.writeDouble(0.25);
         out.writeBoolean(true);
         out.writeInt(2);
         out.writeObject(new ModelView.ModelViewFilterProps());
         out.writeObject(mod);
      }
      return f;
   }

   // Callbacks that answer both questions as told and record what they were asked and handed.
   private static class Answers implements OpenModel.Callbacks {
      /**
       * One answer serves both doBackup and confirmOpenUnsupported, so a test cannot accept one
       * question and decline the other with the same Answers.
       */
      final boolean yes;
      /**
       * Records the snap spacing, errors, the string "backup" and any version asked about, in call
       * order.
       */
      final List<Object> seen = new ArrayList<>();

      Answers(boolean yes) { this.yes = yes; }
      public void setSnapToSpacing(double s) { seen.add(s); }
      public void setShowBgImagesSelected(boolean state) { }
      public void setError(Throwable err) { seen.add(err); }
      public void setActiveSnapper(int snapper) { }
      public void setModelViewFilters(ModelView.ModelViewFilterProps ff) { }
      public boolean doBackup() { seen.add("backup"); return yes; }
      public boolean confirmOpenUnsupported(int version) { seen.add(version); return yes; }
   }

   public void test_openTask() throws Exception {
      EltaBex app = new EltaBex();
      File f = writeModel("room.psm", OpenModel.VERSION, "Room fire");

      // run() is called directly, so the task completes on this thread before the assertions.
      OpenModelTask task = new OpenModelTask(app, app.getMediator(), f.getPath());
      task.run();

      assertTrue(task.success());
      assertEquals("Room fire", app.getMediator().getSimParams().getJobTitle());
      assertEquals("CO2", app.getMediator().getObjects().get(0).getName());
      assertEquals(f.getPath(), app.getFilename());
      assertEquals(0.25, app.getSnapToSpacing());
      assertEquals(2, app.getModelView().getActiveSnapper());
      assertTrue(app.get3DView().getShowBGImagesAction().isSelected());
      File backup = app.getBackup().getBackupFile(f.getPath());
      // The backup made while opening must match the opened file byte for byte.
      assertTrue(Arrays.equals(Files.readAllBytes(f.toPath()), Files.readAllBytes(backup.toPath())));
      // The recent files are saved, and read back by the next start.
      assertEquals(f.getPath(), new EltaBex().getMRUMenu().getFiles().get(0));

      // A backup copy opens as a backup version, kept out of the recent files.
      new OpenModelTask(app, app.getMediator(), backup.getPath()).run();
      // Opening a backup changes the current filename but leaves f.getPath() at the head of the
      // recent files.
      assertEquals(backup.getPath(), app.getFilename());
      assertEquals(f.getPath(), app.getMRUMenu().getFiles().get(0));
   }

   public void test_resultCodes() throws Exception {
      PyroMod mod = new PyroMod();
      // The codes expected are 6 for a missing file, 3 for a version newer than VERSION and 2 for
      // one older than OLDEST_READABLE.
      assertEquals(6, OpenModel.openModel(mod, new File(d_dir, "none.psm"), true, new Answers(true)));
      assertEquals(3, OpenModel.openModel(mod, writeModel("new.psm", OpenModel.VERSION + 1, ""), true, new Answers(true)));
      assertEquals(2, OpenModel.openModel(mod, writeModel("old.psm", OpenModel.OLDEST_READABLE - 1, ""), true, new Answers(true)));

      File older = writeModel("older.psm", OpenModel.OLDEST_SUPPORTED, "older");
      Answers no = new Answers(false);
      // An OLDEST_SUPPORTED file prompts only doBackup; declining it gives 1 and the model is not
      // loaded.
      assertEquals(1, OpenModel.openModel(mod, older, true, no));
      assertEquals(Arrays.asList("backup"), no.seen);
      Answers yes = new Answers(true);
      // With the third argument false, doBackup is still asked. Accepting it gives 0 and loads the
      // file's title.
      assertEquals(0, OpenModel.openModel(mod, older, false, yes));
      assertEquals("older", mod.getSimParams().getJobTitle());
      assertEquals(Arrays.asList("backup"), yes.seen);

      no = new Answers(false);
      // An OLDEST_READABLE file asks confirmOpenUnsupported with its version, and no backup
      // question comes first. Declining gives 1.
      assertEquals(1, OpenModel.openModel(mod, writeModel("v1.psm", OpenModel.OLDEST_READABLE, ""), true, no));
      assertEquals(Arrays.asList(OpenModel.OLDEST_READABLE), no.seen);

      File corrupt = new File(d_dir, "corrupt.psm");
      Files.write(corrupt.toPath(), "not a model".getBytes());
      Answers err = new Answers(true);
      // An unreadable stream reports an IOException through setError and returns 4, and the model
      // keeps the title loaded before.
      assertEquals(4, OpenModel.openModel(mod, corrupt, true, err));
      assertTrue(err.seen.get(0) instanceof IOException);
      assertEquals("older", mod.getSimParams().getJobTitle());

      // The sample opens with 0 even though every question would be declined, so its version
      // raises none of them.
      assertEquals(0, OpenModel.openModel(mod, new File("src/main/resources/sample.psm"), true, new Answers(false)));
   }

   public void test_eventsHeldWhilePaused() {
      PyroMod mod = new PyroMod();
      List<Object> seen = new ArrayList<>();
      mod.getEvents().addListener((source, events) -> seen.addAll(Arrays.asList(events)));
      // Pauses nest: the event is held until the second resumeUpdates.
      mod.pauseUpdates();
      mod.pauseUpdates();
      mod.getEvents().changed(mod, new Object[] {PyroMod.EVT_MODEL_CHANGED});
      mod.resumeUpdates();
      assertTrue(seen.isEmpty());
      mod.resumeUpdates();
      assertEquals(Arrays.asList(PyroMod.EVT_MODEL_CHANGED), seen);
   }

   /**
    * Adding MAX_FILES + 2 names (f0 to f9 by the expected list) drops f0 and f1. Reusing f5 then
    * moves it to the front, ahead of f9 down to f2.
    */
   public void test_mruOrder() {
      MRUMenu mru = new EltaBex().getMRUMenu();
      for (int i = 0; i < MRUMenu.MAX_FILES + 2; i++)
         mru.usedFile("f" + i);
      mru.usedFile("f5");
      assertEquals(Arrays.asList("f5", "f9", "f8", "f7", "f6", "f4", "f3", "f2"), mru.getFiles());
      assertEquals(MRUMenu.MAX_FILES, mru.getItemCount());
   }
}
