/*
 * Orders files by the numbers in their names, comparing up to the first three numbers before
 * falling back to plain name order.
 */
package com.brabevik.ireader;

import com.brabevik.helper.AndroidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

class NaturalFileComparator implements Comparator<File> {
  final MangaReader reader;
  
  NaturalFileComparator(MangaReader reader) {
    this.reader = reader;
  }
  @Override
  public int compare(File o1, File o2) {
    return compareFileNames(o1, o2);
  }
  public int compareFileNames(File file1, File file2) {
    ArrayList<Integer> numbers1 = AndroidUtils.extractNumbers(file1.getName());
    ArrayList<Integer> numbers2 = AndroidUtils.extractNumbers(file2.getName());
    
    // Names with no number on either side compare by plain string order.
    if (numbers1.size() > 0 && numbers2.size() > 0) {
      int i1 = numbers1.get(0), i2 = numbers2.get(0);
      // If extractNumbers yields [2] for ch2 and [10] for ch10, this returns -8, so ch2 sorts
      // first, unlike in string order.
      if (i1 != i2) return i1 - i2;
      // Once either name runs out of numbers, the full names are compared as strings.
      if (numbers1.size() == 1 || numbers2.size() == 1) {
        return file1.getName().compareTo(file2.getName());
        
      }
      else {
        i1 = numbers1.get(1);
        i2 = numbers2.get(1);
        if (i1 != i2) return i1 - i2;
        if (numbers1.size() == 2 || numbers2.size() == 2) {
          return file1.getName().compareTo(
                  file2.getName());
        }
        else {
          // Only the first three numbers are examined, and any tie after them falls back to string
          // order.
          i1 = numbers1.get(2);
          i2 = numbers2.get(2);
          if (i1 != i2) return i1 - i2;
          else {
            return file1.getName().compareTo(
                    file2.getName());
          }
        }
      }
    }
    else
      return file1.getName().compareTo(file2.getName());
  }
}
