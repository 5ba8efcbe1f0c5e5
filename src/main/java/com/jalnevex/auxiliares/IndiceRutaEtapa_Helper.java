/*
 * Builds, for one stage of a route, the ordered localities (IndiceRuta) and the ordered track
 * points (TrackRuta) by reading rows from DatosComunes.db. Where a row has crossings, it switches
 * to another track and carries on there. getIndiceRuta and getTrackRuta normalise the planner,
 * look up start and end positions, reset the matching field, let a recursive private method fill
 * it, and store the result through the database. The indice and trackRuta fields are the shared
 * state: getIndice and the filter overloads without a list argument read indice, so getIndiceRuta
 * has to run first. The track list given to the constructor decides which optional crossings are
 * taken.
 */
package com.jalnevex.auxiliares;

import android.content.Context;
import android.util.Pair;

import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.Cruce;
import com.jalnevex.estructura.IndiceRuta;
import com.jalnevex.estructura.PlanificadorEtapa;
import com.jalnevex.estructura.TrackRuta;

import java.util.ArrayList;
import java.util.List;

public class IndiceRutaEtapa_Helper {
    public final String TAG = "IndiceRutaEtapa_Helper";
    /**
     * Locality list built by getIndiceRuta and null until then; filtering by locality rewrites the
     * distance fields of these same objects.
     */
    private ArrayList<IndiceRuta> indice;
    /**
     * Filled by getTrackRuta and also overwritten, stage by stage, by getEtapaYDistanciaAFinEtapa.
     */
    private ArrayList<TrackRuta> trackRuta;
    private Context context;
    /**
     * Ids of the chosen tracks; a crossing to a track other than 1 is followed when its target is
     * in this list, or under the bike-only rule.
     */
    private List<Integer> tracks;
    private boolean enBici;
    /**
     * Key derived from the chosen tracks, used for the existence check; saving uses
     * Parametros.getTracksSeleccionados instead.
     */
    private String tracksSeleccionados;

    public IndiceRutaEtapa_Helper(Context context, ArrayList<Integer> tracks) {
        this.context = context;
        this.tracks = tracks;
        this.enBici = Parametros.getBici(this.context);
        this.tracksSeleccionados = MetodosComunes.getTracksSeleccionados(tracks, context);
    }

    /**
     * Checks for a stored index for DatosComunes.ID_RUTA under the current key and the bike flag
     * read at construction.
     */
    public boolean ExisteIndiceRutaEtapa() {
        return DatosComunes.db.existeIndiceRutaEtapa(DatosComunes.ID_RUTA, tracksSeleccionados, this.enBici);
    }

    /**
     * Refreshes only the key string; the tracks list consulted when choosing crossings stays the
     * one given to the constructor.
     */
    public void setTracksSeleccionados(ArrayList<Integer> tracks) {
        this.tracksSeleccionados = MetodosComunes.getTracksSeleccionados(tracks, this.context);
    }

    public ArrayList<IndiceRuta> getIndice() {
        return indice;
    }

    /**
     * A null planner becomes a new one for DatosComunes.ID_RUTA starting on track 1. A given
     * planner has zero track ids replaced by 1 in place, so the caller's object changes. Any
     * exception goes to tratarExcepcion and the method returns whatever indice holds then: a
     * partial list, or the previous one if the failure came before the reset.
     */
    public ArrayList<IndiceRuta> getIndiceRuta(PlanificadorEtapa planificadorEtapa) {
        try {
            if (planificadorEtapa == null) {
                planificadorEtapa = new PlanificadorEtapa();
                planificadorEtapa.setId_ruta(DatosComunes.ID_RUTA);
                planificadorEtapa.setId_track_origen(1);
            } else {
                if (planificadorEtapa.getId_track_origen() == 0) {
                    planificadorEtapa.setId_track_origen(1);
                }

                if (planificadorEtapa.getId_track_destino() == 0) {
                    planificadorEtapa.setId_track_destino(1);
                }
            }

            // Origin and destination become order positions on their tracks, and these bound the
            // rows consultarIndiceRuta reads.
            int ordenLocalidadOrigen = DatosComunes.db.seleccionarOrdenLocalidadRuta(planificadorEtapa.getId_ruta(), planificadorEtapa.getId_track_origen(), planificadorEtapa.getId_localidad_origen());
            int ordenLocalidadDestino = DatosComunes.db.seleccionarOrdenLocalidadRuta(planificadorEtapa.getId_ruta(), planificadorEtapa.getId_track_destino(), planificadorEtapa.getId_localidad_destino());

            // Reset before the recursion, because consultarIndiceRuta appends to this field and
            // inspects its last entry; the empty list starts the record of tracks already switched
            // to.
            indice = new ArrayList();
            consultarIndiceRuta(planificadorEtapa.getId_ruta(), planificadorEtapa.getId_track_origen(),
                    planificadorEtapa.getId_track_destino(), ordenLocalidadOrigen, ordenLocalidadDestino,
                    Parametros.getBici(this.context), new ArrayList<Integer>());
            DatosComunes.db.GuardarIndiceRutaEtapa(indice, Parametros.getTracksSeleccionados(context));
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, "IndiceRutaEtapa_Helper");
        }
        return indice;
    }

    public ArrayList<IndiceRuta> GetIndiceRutaFiltrado(String nombre) {
        return GetIndiceRutaFiltrado(this.indice, nombre);
    }

    public ArrayList<IndiceRuta> GetIndiceRutaFiltrado(int id_localidadDesde, int id_localidadHasta) {
        return GetIndiceRutaFiltrado(this.indice, id_localidadDesde, id_localidadHasta);
    }

    /**
     * Returns the entries after the first id_localidadDesde entry, up to and including the first
     * id_localidadHasta entry after it. Each entry's distance and km fields are replaced by
     * running totals from id_localidadDesde to that entry, changing the objects in place. An
     * entry's own value is added after it is overwritten: with A (start) 5, B 3, C 4 and C as end,
     * the result is B = 5, C = 8. A missing start gives an empty list, a missing end keeps every
     * later entry, and a start id of 0 returns a copy of the whole list.
     */
    public ArrayList<IndiceRuta> GetIndiceRutaFiltrado(ArrayList<IndiceRuta> indice, int id_localidadDesde, int id_localidadHasta) {
        ArrayList indiceRutaEtapaFiltrado = new ArrayList();
        if (id_localidadDesde != 0) {
            float distancia = 0.0F;
            float km_camino = 0.0F;
            float km_carretera = 0.0F;
            float km_subida = 0.0F;
            float km_bajada = 0.0F;

            boolean enLocDesde = false;
            boolean enLocHasta = false;
            for (IndiceRuta elemento : indice) {
                if (!enLocDesde) {
                    if (elemento.getId_localidad() == id_localidadDesde) {
                        enLocDesde = true;
                        distancia += elemento.getDistancia();
                        km_camino += elemento.getKm_camino();
                        km_carretera += elemento.getKm_carretera();
                        km_subida += elemento.getKm_elevacion();
                        km_bajada += elemento.getKm_descenso();
                    }
                } else if (!enLocHasta) {
                    float _distancia = elemento.getDistancia();
                    float _km_camino = elemento.getKm_camino();
                    float _km_carretera = elemento.getKm_carretera();
                    float _km_subida = elemento.getKm_elevacion();
                    float _km_bajada = elemento.getKm_descenso();
                    elemento.setDistancia(distancia);
                    elemento.setKm_camino(km_camino);
                    elemento.setKm_carretera(km_carretera);
                    elemento.setKm_elevacion(km_subida);
                    elemento.setKm_descenso(km_bajada);
                    distancia += _distancia;
                    km_camino += _km_camino;
                    km_carretera += _km_carretera;
                    km_subida += _km_subida;
                    km_bajada += _km_bajada;
                    indiceRutaEtapaFiltrado.add(elemento);
                    if (elemento.getId_localidad() == id_localidadHasta)
                        enLocHasta = true;
                }
            }
        } else {
            indiceRutaEtapaFiltrado = new ArrayList(indice);
        }
        return indiceRutaEtapaFiltrado;
    }

    /**
     * Case-insensitive substring match on getNombre that keeps list order and skips null entries
     * and null names. Only the blank check trims, so surrounding spaces in nombre take part in the
     * match; a blank nombre returns a copy of the whole list.
     */
    public ArrayList<IndiceRuta> GetIndiceRutaFiltrado(ArrayList<IndiceRuta> indice, String nombre) {
        ArrayList indiceFiltrado = new ArrayList();
        if (nombre.trim().equals("")) {
            indiceFiltrado = new ArrayList(indice);
        } else {
            for (IndiceRuta elemento : indice) {
                if (elemento != null && elemento.getNombre() != null &&
                        elemento.getNombre().toLowerCase().contains(nombre.toLowerCase())) {
                    indiceFiltrado.add(elemento);
                }
            }
        }
        return indiceFiltrado;
    }

    /**
     * Same planner handling as getIndiceRuta, but the bounds are step numbers (paso) on each
     * track, and the points go to trackRuta and GuardarTrackRutaEtapa.
     */
    public ArrayList<TrackRuta> getTrackRuta(PlanificadorEtapa planificadorEtapa) {
        try {
            if (planificadorEtapa == null) {
                planificadorEtapa = new PlanificadorEtapa();
                planificadorEtapa.setId_ruta(DatosComunes.ID_RUTA);
                planificadorEtapa.setId_track_origen(1);
            } else {
                if (planificadorEtapa.getId_track_origen() == 0) {
                    planificadorEtapa.setId_track_origen(1);
                }

                if (planificadorEtapa.getId_track_destino() == 0) {
                    planificadorEtapa.setId_track_destino(1);
                }
            }

            int pasoLocalidadOrigen = DatosComunes.db.seleccionarPasoLocalidadRuta(planificadorEtapa.getId_ruta(), planificadorEtapa.getId_track_origen(), planificadorEtapa.getId_localidad_origen());
            int pasoLocalidadDestino = DatosComunes.db.seleccionarPasoLocalidadRuta(planificadorEtapa.getId_ruta(), planificadorEtapa.getId_track_destino(), planificadorEtapa.getId_localidad_destino());

            trackRuta = new ArrayList();
            consultarTrackRuta(planificadorEtapa.getId_ruta(), planificadorEtapa.getId_track_origen(), planificadorEtapa.getId_track_destino(),
                    pasoLocalidadOrigen, pasoLocalidadDestino, Parametros.getBici(this.context));
            DatosComunes.db.GuardarTrackRutaEtapa(trackRuta, Parametros.getTracksSeleccionados(context));
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, "IndiceRutaEtapa_Helper");
        }
        return trackRuta;
    }

    /**
     * Finds the first stage whose path goes through the user's point (step paso of locality
     * idLocalidad) and the km from there to the end of that stage. The paths are built as
     * getTrackRuta builds them, but nothing is saved. Null when no stage holds the point.
     */
    public Pair<PlanificadorEtapa, Float> getEtapaYDistanciaAFinEtapa(ArrayList<PlanificadorEtapa> etapas, int idLocalidad, int paso) {
        try {
            if (etapas == null) {
                return null;
            }
            for (PlanificadorEtapa etapa : etapas) {
                // Zero track ids are read as 1 only locally, so the stages passed in are not
                // changed.
                int idTrackOrigen = etapa.getId_track_origen() == 0 ? 1 : etapa.getId_track_origen();
                int idTrackDestino = etapa.getId_track_destino() == 0 ? 1 : etapa.getId_track_destino();
                int pasoLocalidadOrigen = DatosComunes.db.seleccionarPasoLocalidadRuta(etapa.getId_ruta(), idTrackOrigen, etapa.getId_localidad_origen());
                int pasoLocalidadDestino = DatosComunes.db.seleccionarPasoLocalidadRuta(etapa.getId_ruta(), idTrackDestino, etapa.getId_localidad_destino());

                // Replaced for every stage tried, so afterwards the field holds the last stage
                // built.
                trackRuta = new ArrayList();
                consultarTrackRuta(etapa.getId_ruta(), idTrackOrigen, idTrackDestino,
                        pasoLocalidadOrigen, pasoLocalidadDestino, Parametros.getBici(this.context));
                for (int i = 0; i < trackRuta.size(); i++) {
                    if (trackRuta.get(i).getId_localidad() == idLocalidad && trackRuta.get(i).getPaso() == paso) {
                        // Each point holds the distance to the next one; the last point ends the stage.
                        float distancia = 0;
                        // Stops one short of the last point: with distances 2, 3, 1, 0.5 and a
                        // match at index 1, the result is 3 + 1 = 4.
                        for (int j = i; j < trackRuta.size() - 1; j++) {
                            distancia += trackRuta.get(j).getDistancia();
                        }
                        return new Pair<>(etapa, distancia);
                    }
                }
            }
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, "IndiceRutaEtapa_Helper");
        }
        return null;
    }

    /**
     * Appends to trackRuta the points of idTrackOrigen from pasoOrigen towards pasoDestino; the
     * last query argument says whether origin and destination tracks are the same. At the first
     * point where a crossing is chosen, it recurses onto that crossing's track from its
     * paso_destino with the same destination.
     */
    private void consultarTrackRuta(int id_ruta, int idTrackOrigen, int idTrackDestino,
                                    int pasoOrigen, int pasoDestino, boolean bici) {
        ArrayList<TrackRuta> listAux = DatosComunes.db.listarTrackRutaTrackPasoDesdeHasta(
                id_ruta, idTrackOrigen, pasoOrigen, pasoDestino, (idTrackOrigen == idTrackDestino));
        for (TrackRuta item : listAux) {
            Cruce cruceSel = null;
            if (item.getNumero_cruces() != 0) {
                // Crossings are tried in listed order, and the first to meet a rule wins: back to
                // track 1 when on another track; a bike-only crossing to another track when
                // cycling; a crossing to another track that is in tracks.
                ArrayList<Cruce> cruces = DatosComunes.db.listarCruces(idTrackOrigen, item.getPaso());
                for (Cruce cruce : cruces) {
                    if (idTrackOrigen != 1 && cruce.getId_track_destino() == 1) {
                        cruceSel = new Cruce();
                        cruceSel = cruce;
                        break;
                    }
                    if (cruce.getId_track_destino() != 1 && bici && cruce.getSolo_bici() == 1 &&
                            cruce.getId_track_destino() != idTrackOrigen) {
                        cruceSel = new Cruce();
                        cruceSel = cruce;
                        break;
                    }
                    if (cruce.getId_track_destino() != 1 && this.tracks.indexOf(cruce.getId_track_destino()) != -1 &&
                            cruce.getId_track_destino() != idTrackOrigen) {
                        cruceSel = new Cruce();
                        cruceSel = cruce;
                        break;
                    }
                }
            }
            TrackRuta nuevo = new TrackRuta();
            nuevo.setId_ruta(item.getId_ruta());
            nuevo.setId_track(item.getId_track());
            nuevo.setId_track_destino(item.getId_track_destino());
            nuevo.setPaso(item.getPaso());
            nuevo.setId_localidad(item.getId_localidad());
            nuevo.setPunto_llegada(item.getPunto_llegada());
            nuevo.setLatitud(item.getLatitud());
            nuevo.setLongitud(item.getLongitud());
            nuevo.setAltitud(item.getAltitud());
            // A point where a crossing is taken stores the crossing's distance in place of its
            // own.
            if (cruceSel != null) {
                nuevo.setDistancia(cruceSel.getDistancia());
            } else {
                nuevo.setDistancia(item.getDistancia());
            }
            nuevo.setNumero_cruces(item.getNumero_cruces());
            this.trackRuta.add(nuevo);
            // Al tomar un cruce se continúa por el track de destino y se abandona el actual
            if (cruceSel != null) {
                consultarTrackRuta(id_ruta, cruceSel.getId_track_destino(), idTrackDestino,
                        cruceSel.getPaso_destino(), pasoDestino, bici);
                break;
            }
        }
    }

    /**
     * Appends to indice the entries of idTrackOrigen between ordenOrigen and ordenDestino, and may
     * switch track at an entry, recursing onto the new track and ignoring the rest of this list.
     * alternancia is shared down the recursion and lists tracks already switched to.
     */
    private void consultarIndiceRuta(int id_ruta, int idTrackOrigen, int idTrackDestino, int ordenOrigen,
                                     int ordenDestino, boolean bici, ArrayList<Integer> alternancia) {
        ArrayList<IndiceRuta> listAux = DatosComunes.db.listarIndiceRuta(id_ruta, idTrackOrigen,
                ordenOrigen, ordenDestino, (idTrackOrigen == idTrackDestino));
        int i = 0;
        for (IndiceRuta item : listAux) {
            boolean grabar = true;
            IndiceRuta cruceSel = null;
            int nuevoOrdenLocalidadOrigen = 0;
            int idTrackCruceDestino = 0;
            if (item.getId_track() == 1) {
                // Only track 1 entries with crossings and a following locality are examined;
                // crossings are read for the entry's locality, and the first that meets a rule is
                // taken.
                if (item.getCruces() != 0 && item.getId_sig_localidad() != 0) {
                    ArrayList<IndiceRuta> cruces = DatosComunes.db.listarCrucesIndice(id_ruta,
                            item.getId_localidad());
                    for (IndiceRuta cruce : cruces) {
                        // Rule 1: while working on another track, a crossing to track 1 rejoins it
                        // at the order the following locality has on track 1.
                        if (idTrackOrigen != 1 && cruce.getId_track() == 1) {
                            cruceSel = new IndiceRuta();
                            idTrackCruceDestino = cruce.getId_track();
                            nuevoOrdenLocalidadOrigen = DatosComunes.db.seleccionarOrdenLocalidadRuta(
                                    id_ruta, cruce.getId_track(), item.getId_sig_localidad());
                            cruceSel = cruce;
                            break;
                        }
                        // Rule 2: when cycling, a bike-only crossing to another track is taken.
                        if (cruce.getId_track() != 1 && bici && cruce.getSolo_bici() == 1) {
                            cruceSel = new IndiceRuta();
                            idTrackCruceDestino = cruce.getId_track();
                            nuevoOrdenLocalidadOrigen = DatosComunes.db.seleccionarOrdenLocalidadRuta(id_ruta, item.getId_track(), item.getId_sig_localidad());
                            cruceSel = cruce;
                            break;
                        }
                        if (cruce.getId_track() != 1 && this.tracks.indexOf(cruce.getId_track()) != -1) {
                            // With track 1 as destination, the branch's last entry gives the
                            // locality where it returns to track 1. If the destination order is at
                            // or beyond that position and this entry's order, the crossing loop
                            // ends with no crossing taken here.
                            if (idTrackDestino == 1) {
                                ArrayList<IndiceRuta> list = DatosComunes.db.listarIndiceRuta(id_ruta, cruce.getId_track());
                                if (list != null && list.size() != 0) {
                                    int nuevaPosicion = DatosComunes.db.seleccionarOrdenLocalidadRuta(
                                            id_ruta, 1, list.get(list.size() - 1).getId_sig_localidad());
                                    if (ordenDestino >= nuevaPosicion && ordenDestino >= item.getOrden())
                                        break;
                                }
                            }
                            // Rule 3: a crossing to a track in tracks is taken.
                            cruceSel = new IndiceRuta();
                            idTrackCruceDestino = cruce.getId_track();
                            nuevoOrdenLocalidadOrigen = DatosComunes.db.seleccionarOrdenLocalidadRuta(id_ruta, item.getId_track(), item.getId_sig_localidad());
                            cruceSel = cruce;
                            break;
                        }
                    }
                }
            } else {
                // On a track other than 1, the last listed entry, if it has a following locality
                // while origin and destination tracks differ, switches back to track 1 at that
                // locality's order; the item itself marks the switch.
                if (i == listAux.size() - 1 && item.getId_sig_localidad() != 0 && idTrackOrigen != idTrackDestino) {
                    nuevoOrdenLocalidadOrigen = DatosComunes.db.seleccionarOrdenLocalidadRuta(
                            id_ruta, 1, item.getId_sig_localidad());
                    cruceSel = new IndiceRuta();
                    idTrackCruceDestino = 1;
                    cruceSel = item;
                }
            }
            i++;
            // When the previous saved entry has the same locality, a repeat from the same track is
            // skipped, and one from another track replaces it: a track 1 entry for X followed by a
            // track 5 entry for X leaves only the track 5 one.
            if (indice != null && indice.size() > 0) {
                if (indice.get(indice.size() - 1).getId_localidad() == item.getId_localidad() &&
                        indice.get(indice.size() - 1).getId_track() == item.getId_track()) {
                    grabar = false;
                } else if (indice.get(indice.size() - 1).getId_localidad() == item.getId_localidad() &&
                        indice.get(indice.size() - 1).getId_track() != item.getId_track()) {
                    indice.remove(indice.size() - 1);
                }
            }
            if (grabar) {
                IndiceRuta nuevo = new IndiceRuta();
                nuevo.setId_ruta(item.getId_ruta());
                nuevo.setId_track(item.getId_track());
                nuevo.setId_localidad(item.getId_localidad());
                nuevo.setId_sig_localidad(item.getId_sig_localidad());
                nuevo.setDistancia(item.getDistancia());
                nuevo.setKm_camino(item.getKm_camino());
                nuevo.setKm_carretera(item.getKm_carretera());
                nuevo.setKm_elevacion(item.getKm_elevacion());
                nuevo.setKm_descenso(item.getKm_descenso());
                nuevo.setNombre(item.getNombre());
                nuevo.setNombreSiguiente(item.getNombreSiguiente());
                nuevo.setId_sub_tipo(item.getId_sub_tipo());
                nuevo.setColor(item.getColor());
                nuevo.setPrincipal(item.getPrincipal());
                // Orden is the position in indice counting from 1, so positions stay consecutive
                // after a replacement.
                nuevo.setOrden(indice.size() + 1);
                nuevo.setVisible(item.getVisible());
                nuevo.setCruces(item.getCruces());
                this.indice.add(nuevo);
            }
            // Al tomar un cruce se continúa por el track de destino y se abandona el actual
            if (cruceSel != null) {
                // Entering a track other than 1 always starts from order 0, discarding the order
                // worked out for rules 2 and 3.
                if (idTrackCruceDestino > 1) nuevoOrdenLocalidadOrigen = 0;
                boolean cambiarRuta = false;
                // Track 1 can always be re-entered, any other track only on its first switch; the
                // break below ends this list even when no recursion happens.
                if (idTrackCruceDestino == 1 ||
                        alternancia.indexOf(idTrackCruceDestino) == -1) cambiarRuta = true;
                if (alternancia.indexOf(idTrackCruceDestino) == -1)
                    alternancia.add(idTrackCruceDestino);
                if (cambiarRuta) {
                    consultarIndiceRuta(id_ruta, idTrackCruceDestino, idTrackDestino,
                            nuevoOrdenLocalidadOrigen, ordenDestino, bici, alternancia);
                }
                break;
            }
        }
    }
}
