/*
 * Gathers every regular file under a folder, recursing into subdirectories and skipping files
 * named renamer.jar in any letter case. It sorts their absolute paths and gives each one a
 * sequential zero-padded name, renamed_N.ext, in the current directory, which flattens the tree.
 * The execute method drives this: buildList appends to the instance list first, then each entry is
 * moved or printed.
 */
package filerenamer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FileRenamer
{
   private List<String> fileNameList;

   private boolean doIt;

   private int numLen;

   public FileRenamer(boolean doIt, int numLen)
   {
      this.doIt = doIt;
      this.numLen = numLen;

      this.fileNameList = new ArrayList<String>();
   }

   public String getExtension(String filename)
   {
      // The text after the last dot is taken: "a.tar.gz" gives "gz" and ".bashrc" gives "bashrc".
      // "README" gives "", and createName still appends a dot, so the result is "renamed_00001.".
      String[] splitted = filename.split("\\.");

      if(splitted.length > 1)
      return splitted[splitted.length - 1];

      return "";
   }

   public String createName(String base, int number, int length, String extension)
   {
      StringBuilder sb = new StringBuilder(length + base.length() + extension.length() + 1);
      sb.append(base);
      int numberLength = Integer.toString(number).length();

      // Pads to the requested width: number 42 with length 5 gives "00042". A number with more
      // digits than length gets no padding, so 123456 stays whole.
      for(int i = 0; i < length - numberLength; i++)
      {
         sb.append("0");
      }

      sb.append(number);

      sb.append(".");

      sb.append(extension);
      return sb.toString();
   }

   private void buildList(File baseFolder)
   {
      String renamerFilename = "renamer.jar";

      File[] files = baseFolder.listFiles();

      if(files == null)
      {
         System.err.println("Could not read " + baseFolder.getAbsolutePath());
         return;
      }

      for(int i = 0; i < files.length; i++)
      {
         if(!files[i].getName().equalsIgnoreCase(renamerFilename) && files[i].isFile())
         this.fileNameList.add(files[i].getAbsolutePath());
         else if(files[i].isDirectory())
         buildList(new File(baseFolder, files[i].getName()));
      }
   }

   private static File flatBase = new File("./");

   /**
    * This counter is static, so numbering continues across instances and calls within one JVM.
    */
   private static int fileNum = 1;

   public void execute(File baseFolder)
   {
      buildList(baseFolder);

      // Numbers follow the lexicographic order of full paths, not the order of the directory
      // listing.
      Collections.sort(this.fileNameList);

      for(Iterator<String> it = this.fileNameList.iterator(); it.hasNext();)
      {
         File f = new File(it.next());

         // Targets always go into the current directory, whatever baseFolder was.
         File f2 = new File(flatBase, createName("renamed_", fileNum++, this.numLen,
            getExtension(f.getName())));

         if(doIt)
         {
            try
            {
               // Fails rather than overwrite a file that already has the new name.
               Files.move(f.toPath(), f2.toPath());
            } catch(IOException e)
            {
               System.err.println("Could not rename " + f.getAbsolutePath() + " -> "
                  + f2.getAbsolutePath() + ": " + e);
            }
         } else
         {
            System.out.println(f.getAbsolutePath() + " -> " + f2.getAbsolutePath());
         }
      }
   }
}
