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
   private File writeModel(String name, int version, PyroMod mod) throws IOException {
      File f = new File(d_dir, name);
      try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
         out.writeInt(version);
         out.writeDouble(0.25);
         out.writeBoolean(true);
         out.writeInt(2);
         ModelView.ModelViewFilterProps filters = new ModelView.ModelViewFilterProps();
         filters.showHidden = true;
         out.writeObject(filters);
         out.writeObject(mod);
      }
      return f;
   }

   private static PyroMod model(String title) {
      PyroMod mod = new PyroMod();
      mod.getSimParams().setJobTitle(title);
      mod.getObjects().add(new ExSpec("CO2"));
      return mod;
   }

   // Callbacks that answer the two questions as told and record what they were handed.
   private static class Answers implements OpenModel.Callbacks {
      final boolean backup, unsupported;
      final List<String> asked = new ArrayList<>();
      Throwable error;
      double spacing;

      Answers(boolean backup, boolean unsupported) {
         this.backup = backup;
         this.unsupported = unsupported;
      }
      public void setSnapToSpacing(double s) { spacing = s; }
      public void setShowBgImagesSelected(boolean state) { }
      public void setError(Throwable err) { error = err; }
      public void setActiveSnapper(int snapper) { }
      public void setModelViewFilters(ModelView.ModelViewFilterProps ff) { }
      public boolean doBackup() { asked.add("backup"); return backup; }
      public boolean confirmOpenUnsupported(int version) { asked.add("unsupported " + version); return unsupported; }
   }

   public void test_openTask() throws Exception {
      EltaBex app = new EltaBex();
      File f = writeModel("room.psm", OpenModel.VERSION, model("Room fire"));

      OpenModelTask task = new OpenModelTask(app, app.getMediator(), f.getPath());
      task.run();

      assertTrue(task.success());
      assertEquals("Room fire", app.getMediator().getSimParams().getJobTitle());
      assertEquals("CO2", app.getMediator().getObjects().get(0).getName());
      assertEquals(f.getPath(), app.getFilename());
      assertEquals(f.getPath(), app.getMRUMenu().getFiles().get(0));
      assertEquals(0.25, app.getSnapToSpacing());
      assertEquals(2, app.getModelView().getActiveSnapper());
      assertTrue(app.getModelView().getViewFilters().showHidden);
      assertTrue(app.get3DView().getShowBGImagesAction().isSelected());
      File backup = app.getBackup().getBackupFile(f.getPath());
      assertTrue(Arrays.equals(Files.readAllBytes(f.toPath()), Files.readAllBytes(backup.toPath())));

      // The recent files are saved, and read back by the next start.
      assertEquals(f.getPath(), new EltaBex().getMRUMenu().getFiles().get(0));
   }

   public void test_backupOpensOutOfMRU() throws Exception {
      EltaBex app = new EltaBex();
      File f = writeModel("backed.psm", OpenModel.VERSION, model("Backed"));
      app.getBackup().createBackupFile(f.getPath());
      String backup = app.getBackup().getBackupFile(f.getPath()).getPath();
      assertTrue(app.getBackup().isReservedPath(backup));
      assertFalse(app.getBackup().isReservedPath(f.getPath()));

      new OpenModelTask(app, app.getMediator(), backup).run();
      assertEquals(backup, app.getFilename());
      assertFalse(app.getMRUMenu().getFiles().contains(backup));
   }

   public void test_resultCodes() throws Exception {
      PyroMod mod = new PyroMod();
      assertEquals(6, OpenModel.openModel(mod, new File(d_dir, "none.psm"), true, new Answers(true, true)));
      assertEquals(3, OpenModel.openModel(mod, writeModel("new.psm", OpenModel.VERSION + 1, model("x")), true, new Answers(true, true)));
      assertEquals(2, OpenModel.openModel(mod, writeModel("old.psm", OpenModel.OLDEST_READABLE - 1, model("x")), true, new Answers(true, true)));

      File older = writeModel("older.psm", OpenModel.OLDEST_SUPPORTED, model("older"));
      Answers no = new Answers(false, true);
      assertEquals(1, OpenModel.openModel(mod, older, true, no));
      assertEquals(Arrays.asList("backup"), no.asked);
      Answers yes = new Answers(true, true);
      assertEquals(0, OpenModel.openModel(mod, older, false, yes));
      assertEquals("older", mod.getSimParams().getJobTitle());
      assertEquals(0.0, yes.spacing);

      File unsupported = writeModel("unsupported.psm", OpenModel.OLDEST_READABLE, model("x"));
      Answers declined = new Answers(true, false);
      assertEquals(1, OpenModel.openModel(mod, unsupported, true, declined));
      assertEquals(Arrays.asList("unsupported " + OpenModel.OLDEST_READABLE), declined.asked);

      File corrupt = new File(d_dir, "corrupt.psm");
      Files.write(corrupt.toPath(), "not a model".getBytes());
      Answers err = new Answers(true, true);
      assertEquals(4, OpenModel.openModel(mod, corrupt, true, err));
      assertNotNull(err.error);
      assertEquals("older", mod.getSimParams().getJobTitle());
   }

   public void test_sampleOpens() {
      PyroMod mod = new PyroMod();
      assertEquals(0, OpenModel.openModel(mod, new File("src/main/resources/sample.psm"), true, new Answers(false, false)));
      assertFalse(mod.getObjects().isEmpty());
   }

   public void test_eventsHeldWhilePaused() {
      PyroMod mod = new PyroMod();
      List<Object> seen = new ArrayList<>();
      mod.getEvents().addListener((source, events) -> seen.addAll(Arrays.asList(events)));
      mod.pauseUpdates();
      mod.pauseUpdates();
      mod.getEvents().changed(mod, new Object[] {PyroMod.EVT_MODEL_CHANGED});
      mod.resumeUpdates();
      assertTrue(seen.isEmpty());
      mod.resumeUpdates();
      assertEquals(Arrays.asList(PyroMod.EVT_MODEL_CHANGED), seen);
   }

   public void test_mruOrder() {
      MRUMenu mru = new EltaBex().getMRUMenu();
      for (int i = 0; i < MRUMenu.MAX_FILES + 2; i++)
         mru.usedFile("f" + i);
      mru.usedFile("f5");
      List<String> files = mru.getFiles();
      assertEquals(MRUMenu.MAX_FILES, files.size());
      assertEquals("f5", files.get(0));
      assertEquals("f9", files.get(1));
      assertEquals(files.indexOf("f5"), files.lastIndexOf("f5"));
      assertEquals(MRUMenu.MAX_FILES, mru.getItemCount());
   }
}
