/*
 * Tests a file-renaming program by launching it as a separate Java process in a temporary folder
 * seeded with four files, then checking what it prints and what the folder holds afterwards. A
 * non-numeric argument only prints the planned renames. A number actually renames the files into
 * the working folder, with a counter padded to that many digits. The last test calls the renamer's
 * helpers directly.
 */
package filerenamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileRenamerTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   // Runs the program in a fresh process, as a user does, with the temporary folder as working
   // directory, and returns what it prints with that folder's path cut out.
   private String run(String... args) throws Exception
   {
      // The seed files are written again on every run, and the parent folder of "sub/c.txt" must
      // be created first.
      for(String name : new String[] { "a.tar.gz", "b.txt", "renamer.jar", "sub/c.txt" })
      {
         File f = new File(tmp.getRoot(), name);
         f.getParentFile().mkdirs();
         Files.writeString(f.toPath(), name);
      }
      ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
         System.getProperty("java.class.path"), "filerenamer.Application");
      pb.command().addAll(java.util.Arrays.asList(args));
      Process p = pb.directory(tmp.getRoot()).redirectErrorStream(true).start();
      String out = new String(p.getInputStream().readAllBytes());
      // Every run must exit with status 0, even the one that prints usage.
      assertEquals(0, p.waitFor());
      // Removing the canonical folder path leaves output that is the same on every machine, such
      // as "/./b.txt".
      return out.replace(tmp.getRoot().getCanonicalPath(), "");
   }

   private String read(String name) throws Exception
   {
      return Files.readString(new File(tmp.getRoot(), name).toPath());
   }

   @Test
   public void noArgumentPrintsUsage() throws Exception
   {
      assertEquals("Usage: java -jar renamer.jar EXTENSIONLENGTH", run().lines().findFirst().get());
   }

   @Test
   public void nonNumericArgumentListsAndChangesNothing() throws Exception
   {
      // Only the last extension is kept ("a.tar.gz" becomes ".gz"), the counter has five digits,
      // and "renamer.jar" is not listed.
      assertEquals("/./a.tar.gz -> /./renamed_00001.gz\n/./b.txt -> /./renamed_00002.txt\n"
         + "/./sub/c.txt -> /./renamed_00003.txt\n", run("list"));
      assertEquals("sub/c.txt", read("sub/c.txt"));
      // The four entries are the three seeded files and "sub".
      assertEquals(4, tmp.getRoot().list().length);
   }

   @Test
   public void unreadableSubfolderIsSkipped() throws Exception
   {
      File locked = tmp.newFolder("locked");
      locked.setReadable(false);
      // Skips the test where read permission does not block reading.
      assumeFalse(locked.canRead()); // root can read it anyway
      assertTrue(run("list").startsWith("Could not read /./locked\n/./a.tar.gz -> "));
   }

   @Test
   public void numericArgumentRenamesIntoWorkingFolder() throws Exception
   {
      assertEquals("", run("3"));
      assertEquals("a.tar.gz", read("renamed_001.gz"));
      assertEquals("b.txt", read("renamed_002.txt"));
      assertEquals("sub/c.txt", read("renamed_003.txt"));
      assertEquals("renamer.jar", read("renamer.jar"));
      assertFalse(new File(tmp.getRoot(), "b.txt").exists());
      // The emptied subfolder is left in place.
      assertEquals(0, new File(tmp.getRoot(), "sub").list().length);
   }

   @Test
   public void numericArgumentKeepsFileThatHasTheNewName() throws Exception
   {
      Files.writeString(tmp.newFile("renamed_002.txt").toPath(), "old");
      // The existing "renamed_002.txt" is itself renamed next, in order after "b.txt", so it
      // becomes number 3.
      assertTrue(run("3").startsWith("Could not rename /./b.txt -> /./renamed_002.txt"));
      assertEquals("b.txt", read("b.txt"));
      assertEquals("old", read("renamed_003.txt"));
   }

   @Test
   public void namesWithoutDotOrWithLongNumbers()
   {
      FileRenamer fr = new FileRenamer(false, 2);
      assertEquals("", fr.getExtension("README"));
      // A width of 2 does not shorten the three-digit counter 123.
      assertEquals("renamed_123.txt", fr.createName("renamed_", 123, 2, "txt"));
   }
}
