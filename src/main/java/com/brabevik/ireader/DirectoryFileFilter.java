/*
 * Accepts only directories when passed to File.listFiles; the reader reference plays no part in
 * the test.
 */
package com.brabevik.ireader;

import java.io.File;
import java.io.FileFilter;

class DirectoryFileFilter implements FileFilter {
  final MangaReader reader;
  
  DirectoryFileFilter(MangaReader reader) {
    this.reader = reader;
  }
  @Override
  public boolean accept(File file) {
    return file.isDirectory();
  }
}
