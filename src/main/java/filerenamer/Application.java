/*
 * Entry point that reads the first argument as the zero-padded number width and renames the files
 * under the current directory. If that argument parses as an integer, files are really moved;
 * otherwise the width stays 5 and the planned renames are only printed. With no arguments it
 * prints usage.
 */
package filerenamer;

import java.io.File;

public class Application
{
   public static void main(String[] args)
   {
      boolean doIt = false;
      if(args.length <= 0)
      {
         printHelp();
      } else
      {
         int numLen = 5;

         try
         {
            // For example, "3" gives width 3 and real moves, while "x" throws, leaving a dry run
            // at width 5.
            numLen = Integer.parseInt(args[0]);
            doIt = true;
         } catch(NumberFormatException nfe)
         {
            // not a number: keep the default length and only list the renames
         }

         FileRenamer fr = new FileRenamer(doIt, numLen);
         fr.execute(new File("./"));
      }
   }

   private static void printHelp()
   {
      System.out.println("Usage: java -jar renamer.jar EXTENSIONLENGTH");
      System.out.println("EXTENSIONLENGTH is the number of Zero's you want to have.");
      System.out.println("Example:");
      System.out.println("java -jar renamer.jar 5 will produce:");
      System.out.println("renamed_00001.xyz");
   }
}
