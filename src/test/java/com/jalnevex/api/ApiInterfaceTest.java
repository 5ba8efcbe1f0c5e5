package com.jalnevex.api;

import static org.junit.Assert.assertEquals;

import com.jalnevex.estructura.IndiceRuta;
import com.jalnevex.estructura.Localidad;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server's JSON reaches the estructura classes under their @SerializedName keys. */
public class ApiInterfaceTest {

    private HttpServer server;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("localidades", "[{\"id_localidad\":7,\"img1\":\"estella.jpg\",\"nombre\":\"Estella\",\"distancia\":21.5}]");
        answer("indiceRutas", "[{\"id_ruta\":1,\"id_localidad_origen\":7,\"id_localidad_destino\":8,\"distancia\":12.5}]");
        server.start();
        System.setProperty("buencamino.servidor", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private void answer(String path, String json) {
        server.createContext("/" + path, ex -> {
            byte[] b = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        });
    }

    @After
    public void stop() {
        System.clearProperty("buencamino.servidor");
        server.stop(0);
    }

    @Test
    public void serverJsonFillsTheClassesByTheirKeys() throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        List<Localidad> localidades = api.GetLocalidades(0).execute().body();
        assertEquals(7, localidades.get(0).getId_localidad());
        assertEquals("estella.jpg", localidades.get(0).getImagen1());
        assertEquals(21.5f, localidades.get(0).getDistancia(), 0.001f);

        IndiceRuta indice = api.GetIndiceRutas("tel", 1, 0).execute().body().get(0);
        assertEquals(7, indice.getId_localidad());
        assertEquals(8, indice.getId_sig_localidad());
    }
}
