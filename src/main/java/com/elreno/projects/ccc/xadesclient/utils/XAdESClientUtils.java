/*
 * Packs an XAdES signature and a set of files into one ZIP archive on disk. zipTo opens the
 * archive and writes the signature bytes as the first entry. It then passes the same open stream
 * to writeTo once for each path, and each call adds that file's bytes as one more entry. Any
 * failure reaches the caller as XAdESClientCCCException.
 */
package com.elreno.projects.ccc.xadesclient.utils;

import com.elreno.projects.ccc.xadesclient.exceptions.XAdESClientCCCException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

public class XAdESClientUtils {

    public XAdESClientUtils() {
    }

    /**
     * Returns the same zipFile path it was given, once the archive has been written and closed.
     */
    public static String zipTo(String zipFile, String[] listFiles, byte[] xades) throws XAdESClientCCCException {

        // The signature is written first, as META-INF/iRolesXAdESA.xml, and every listed file
        // follows at the archive root. Entry names are encoded in UTF-8. The stream is closed on
        // failure too.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile), Charset.forName("UTF-8"))) {
            ZipEntry e = new ZipEntry("META-INF/iRolesXAdESA.xml");
            out.putNextEntry(e);
            out.write(xades);
            for (int i = 0; i < listFiles.length; i++) {
                writeTo(out, listFiles[i], "");
            }
            out.close();
            Logger.getLogger(XAdESClientUtils.class.getName()).log(Level.INFO, "ZipFile CCC created successfully.");
            return zipFile;
        } catch (Exception ex) {
            // Every exception is wrapped with its own message and kept as the cause, including I/O
            // errors and a null array or null bytes.
            throw new XAdESClientCCCException(ex.getMessage(), ex);
        }
    }

    public static void writeTo(ZipOutputStream zip, String filePath, String dir) throws IOException {
        // The entry is named by dir plus only the last element of the path. Two paths that end in
        // the same file name therefore give the same entry name, and ZipOutputStream throws a
        // ZipException on the second one.
        ZipEntry addFile = new ZipEntry(dir + Paths.get(filePath).getFileName().toString());
        zip.putNextEntry(addFile);
        zip.write(FileUtils.readFileToByteArray(new File(filePath)));
    }

}
