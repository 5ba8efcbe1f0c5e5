// Part of the stand-in server (see ServidorCamino): the files the app downloads with plain GETs. Photos are
// generated placeholders, one solid colour per kind; map tiles one plain colour for any z/x/y; the map zips
// hold such tiles (osmdroid's archive layout Mapnik/z/x/y.png) over the world (0.zip) or a route's track
// (Ruta.url_mapas); a route guide zip packs the folder datos/guias/<id_ruta>/<codigo>.
package com.jalnevex.servidor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class Ficheros {

    /** Photo folder -> table whose rows name its files, and the placeholder colour. */
    private static final Map<String, Object[]> FOTOS = Map.of(
            "fotos_rutas", new Object[]{"rutas", 0x43A047},
            "fotos_localidades", new Object[]{"localidades", 0x1E88E5},
            "fotos_servicios", new Object[]{"servicios", 0xFB8C00},
            "fotos_patrocinadores", new Object[]{"textosPromociones", 0x8E24AA});
    private static final int COLOR_MAPA = 0xF2EFE9;
    private static final Pattern TESELA = Pattern.compile("(?:.*/)?(\\d{1,2})/(\\d+)/(\\d+)\\.(png|jpg)");
    private static final Pattern GUIA = Pattern.compile("documentos/info_rutas/(\\d+)/(\\w+)\\.zip");

    private final ServidorCamino servidor;
    private final File carpeta;
    private final Map<String, byte[]> cache = new HashMap<>();

    Ficheros(ServidorCamino servidor, File carpeta) {
        this.servidor = servidor;
        this.carpeta = carpeta;
    }

    /** The file at that path, or null when there is none. */
    ServidorCamino.Respuesta servir(String ruta) throws IOException {
        String[] partes = ruta.split("/");
        if (partes.length == 3 && partes[0].equals("documentos") && FOTOS.containsKey(partes[1])) {
            Object[] foto = FOTOS.get(partes[1]);
            if (!servidor.contiene((String) foto[0], partes[2])) return null;
            return new ServidorCamino.Respuesta("image/png", imagen((Integer) foto[1], 96, 64, "png"));
        }
        Matcher m = GUIA.matcher(ruta);
        if (m.matches()) {
            File guia = new File(carpeta, "guias/" + m.group(1) + "/" + m.group(2));
            return guia.isDirectory() ? new ServidorCamino.Respuesta("application/zip", zipCarpeta(guia.toPath())) : null;
        }
        if (partes.length == 3 && ruta.startsWith("documentos/mapas_rutas/")) {
            byte[] zip = zipMapa(partes[2]);
            return zip == null ? null : new ServidorCamino.Respuesta("application/zip", zip);
        }
        m = TESELA.matcher(ruta);
        if (m.matches()) {
            int z = Integer.parseInt(m.group(1));
            long x = Long.parseLong(m.group(2)), y = Long.parseLong(m.group(3));
            if (z > 22 || x >= 1L << z || y >= 1L << z) return null;
            return new ServidorCamino.Respuesta(m.group(4).equals("png") ? "image/png" : "image/jpeg", imagen(COLOR_MAPA, 256, 256, m.group(4)));
        }
        return null;
    }

    private synchronized byte[] imagen(int color, int ancho, int alto, String formato) {
        return cache.computeIfAbsent(color + "/" + ancho + "/" + formato, k -> {
            BufferedImage img = new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(color));
            g.fillRect(0, 0, ancho, alto);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, formato, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    private static byte[] zipCarpeta(Path dir) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Path> ficheros;
        try (var paths = Files.walk(dir)) {
            ficheros = paths.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Path p : ficheros) {
                zip.putNextEntry(new ZipEntry(dir.relativize(p).toString().replace(File.separatorChar, '/')));
                zip.write(Files.readAllBytes(p));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** 0.zip: the world at zoom 0-4; a route's url_mapas: the box of its track at zoom 5-14. */
    private synchronized byte[] zipMapa(String nombre) throws IOException {
        if (cache.containsKey(nombre)) return cache.get(nombre);
        double[] caja; // min lat, max lat, min lon, max lon
        int zMin, zMax;
        if (nombre.equals("0.zip")) {
            caja = new double[]{-85, 85, -180, 179.99};
            zMin = 0;
            zMax = 4;
        } else {
            JsonObject ruta = servidor.buscar("rutas", "url_mapas", nombre);
            if (ruta == null) return null;
            caja = new double[]{90, -90, 180, -180};
            synchronized (servidor) {
                for (JsonElement e : servidor.tabla("trackRuta")) {
                    JsonObject p = e.getAsJsonObject();
                    if (ServidorCamino.entero(p, "id_ruta") != ServidorCamino.entero(ruta, "id_ruta")) continue;
                    double lat = p.get("latitud").getAsDouble(), lon = p.get("longitud").getAsDouble();
                    caja = new double[]{Math.min(caja[0], lat - .02), Math.max(caja[1], lat + .02), Math.min(caja[2], lon - .02), Math.max(caja[3], lon + .02)};
                }
            }
            if (caja[0] > caja[1]) return null;
            zMin = 5;
            zMax = 14;
        }
        byte[] tesela = imagen(COLOR_MAPA, 256, 256, "png");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int z = zMin; z <= zMax; z++) {
                for (int x = teselaX(caja[2], z); x <= teselaX(caja[3], z); x++) {
                    for (int y = teselaY(caja[1], z); y <= teselaY(caja[0], z); y++) {
                        zip.putNextEntry(new ZipEntry("Mapnik/" + z + "/" + x + "/" + y + ".png"));
                        zip.write(tesela);
                        zip.closeEntry();
                    }
                }
            }
        }
        cache.put(nombre, out.toByteArray());
        return cache.get(nombre);
    }

    private static int teselaX(double lon, int z) {
        return (int) Math.floor((lon + 180) / 360 * (1 << z));
    }

    private static int teselaY(double lat, int z) {
        double r = Math.toRadians(lat);
        return (int) Math.floor((1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * (1 << z));
    }
}
