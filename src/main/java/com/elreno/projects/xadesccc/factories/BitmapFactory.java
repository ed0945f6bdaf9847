/*
 * Reads a named file fully into memory and returns its bytes, through one static method.
 */
package com.elreno.projects.xadesccc.factories;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class BitmapFactory {

  private BitmapFactory() {

  }

  public static byte[] getInstance(String filename) throws IOException {
    return FileUtils.readFileToByteArray(new File(filename));
  }
}
