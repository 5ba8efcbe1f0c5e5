/*
 * Extracts a zip archive into a folder, recreating its folder tree. unzip walks the entries in
 * archive order and checks where each one would land. It then makes folders for directory entries
 * and copies file entries through one reused 8 KB buffer.
 */
package com.jalnevex.auxiliares;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip file, such as a downloaded HTML guide, keeping its folders.
 */
public class ZipHelper {

    /**
     * Every entry of zipPath is written under destDir, which is created if needed.
     */
    public void unzip(String zipPath, String destDir) throws IOException {
        ZipFile zip = new ZipFile(zipPath);
        try {
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entradas = zip.entries();
            while (entradas.hasMoreElements()) {
                ZipEntry entrada = entradas.nextElement();
                File destino = new File(destDir, entrada.getName());
                // Both paths are made canonical so names such as "../x" are resolved before
                // comparing; adding the separator keeps a sibling folder like "guia2" from passing
                // as inside "guia".
                String raiz = new File(destDir).getCanonicalPath();
                String ruta = destino.getCanonicalPath();
                if (!ruta.equals(raiz) && !ruta.startsWith(raiz + File.separator)) {
                    // The first such entry aborts the whole unzip, and files written before it
                    // stay on disk.
                    throw new IOException("Entry outside destination folder: " + entrada.getName());
                }
                if (entrada.isDirectory()) {
                    destino.mkdirs();
                    continue;
                }
                // Needed because an archive may list a file before its folder entry, or with no
                // folder entry at all.
                destino.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entrada);
                OutputStream out = new FileOutputStream(destino);
                try {
                    int leidos;
                    while ((leidos = in.read(buffer)) != -1) {
                        out.write(buffer, 0, leidos);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
        } finally {
            // Runs after the loop or after any exception, including a rejected entry.
            zip.close();
        }
    }
}
