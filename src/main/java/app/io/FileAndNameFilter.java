/*
 * Merges FileFilter and FilenameFilter so one object serves both listFiles overloads.
 */
package app.io;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

public interface FileAndNameFilter
    extends FileFilter, FilenameFilter {

  @Override
  boolean accept(File file);

  @Override
  boolean accept(File directory, String name);
}
