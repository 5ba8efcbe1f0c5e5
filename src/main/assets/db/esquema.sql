-- Database of the app, created by DBHelper when the file is missing or its tables are not valid.
-- Synced tables use the JSON keys of the server as column names. fecha* values are UNIX seconds,
-- dates (java.util.Date) are text "yyyy-MM-dd HH:mm:ss", booleans are 0/1.
-- Columns marked LOCAL are never sent by the server and are kept when a row is synced again.

-- ===== Reference data synced from the server =====
CREATE TABLE idiomas (id_idioma INTEGER PRIMARY KEY, codigo TEXT, nombre TEXT, fecha_baja REAL DEFAULT 0);
CREATE TABLE rutas (id_ruta INTEGER PRIMARY KEY, orden INTEGER, img1 TEXT, url_mas_info TEXT, url_mapas TEXT,
  size_mapas REAL, android_producto TEXT, fecha_version REAL, orden_etapas INTEGER, fecha_baja REAL DEFAULT 0,
  mapa_descargado INTEGER DEFAULT 0, mapa_nuevo_descargado INTEGER DEFAULT 0);   -- LOCAL map flags
CREATE TABLE textos_rutas (id_texto INTEGER PRIMARY KEY, id_ruta INTEGER, id_idioma INTEGER, nombre TEXT,
  descripcion TEXT, ruta_guia_html TEXT, fechaTraduccion REAL, fechaTraduccionGuia REAL, fecha_baja REAL DEFAULT 0,
  descargado INTEGER DEFAULT 0);                                                   -- LOCAL
CREATE TABLE compras (id_ruta INTEGER PRIMARY KEY, fecha_compra REAL, fecha_baja REAL DEFAULT 0);
CREATE TABLE tracks (id_ruta INTEGER, id_track INTEGER, color TEXT, solo_bici INTEGER DEFAULT 0,
  solo_caminante INTEGER DEFAULT 0, principal INTEGER DEFAULT 0, destacado INTEGER DEFAULT 0, enlazado INTEGER DEFAULT 0,
  orden INTEGER, fecha_registro REAL, fecha_baja REAL DEFAULT 0, PRIMARY KEY (id_ruta, id_track));
CREATE TABLE textos_tracks (id_texto INTEGER PRIMARY KEY, id_ruta INTEGER, id_track INTEGER, id_idioma INTEGER,
  nombre TEXT, fechaTraduccion INTEGER);
CREATE TABLE track_ruta (id_ruta INTEGER, id_track INTEGER, paso INTEGER, latitud REAL, longitud REAL, altitud REAL,
  id_localidad INTEGER DEFAULT 0, punto_llegada INTEGER DEFAULT 0, distancia_siguiente_paso REAL,
  fecha_baja REAL DEFAULT 0, PRIMARY KEY (id_ruta, id_track, paso));
CREATE INDEX ix_track_ruta_pos ON track_ruta (latitud, longitud);
CREATE TABLE cruces (id_ruta INTEGER, id_track_origen INTEGER, paso_origen INTEGER, id_track_destino INTEGER,
  paso_destino INTEGER, id_localidad_origen INTEGER, id_localidad_destino INTEGER, inicio INTEGER, descripcion TEXT,
  orden INTEGER, distancia REAL, distancia_elevacion REAL, distancia_descenso REAL, distancia_camino REAL,
  distancia_carretera REAL, fecha_registro REAL, fecha_baja REAL DEFAULT 0,
  PRIMARY KEY (id_ruta, id_track_origen, paso_origen, id_track_destino));
CREATE TABLE indice_rutas (id_ruta INTEGER, id_track INTEGER, id_localidad_origen INTEGER, id_localidad_destino INTEGER,
  distancia REAL, distancia_camino REAL, distancia_carretera REAL, distancia_elevacion REAL, distancia_descenso REAL,
  orden INTEGER, visible INTEGER DEFAULT 1, color TEXT, principal INTEGER, cruces INTEGER DEFAULT 0,
  PRIMARY KEY (id_ruta, id_track, id_localidad_origen));
CREATE TABLE localidades (id_localidad INTEGER PRIMARY KEY, id_sub_tipo INTEGER, img1 TEXT, booking INTEGER DEFAULT 0,
  urlBooking TEXT, distancia REAL, fecha_baja REAL DEFAULT 0);
CREATE TABLE textos_localidades (id_texto INTEGER PRIMARY KEY, id_localidad INTEGER, id_idioma INTEGER, nombre TEXT,
  resumen TEXT, provincia TEXT, fecha_baja REAL DEFAULT 0);
CREATE INDEX ix_textos_localidades ON textos_localidades (id_localidad, id_idioma);
CREATE TABLE extras (id_extra INTEGER PRIMARY KEY, orden INTEGER, fecha_baja REAL DEFAULT 0);
CREATE TABLE textos_extras (id_texto INTEGER PRIMARY KEY, id_extra INTEGER, id_idioma INTEGER, texto TEXT,
  fechaTraduccion REAL, fecha_baja REAL DEFAULT 0);
CREATE TABLE localidades_extras (id_registro INTEGER PRIMARY KEY, id_localidad INTEGER, id_extra INTEGER,
  fecha_registro REAL, fecha_baja REAL DEFAULT 0);
CREATE TABLE promociones (id_promocion INTEGER PRIMARY KEY, id_ruta INTEGER, fecha_inicio INTEGER, fecha_fin INTEGER,
  fecha_imagen INTEGER, fecha_imagen_descargada INTEGER DEFAULT 0,                 -- LOCAL
  promocion_activa INTEGER, ruta_gratuita INTEGER, fecha_registro INTEGER, fecha_baja INTEGER DEFAULT 0);
CREATE TABLE textos_promociones (id_texto INTEGER PRIMARY KEY, id_promocion INTEGER, id_idioma INTEGER,
  descripcion TEXT, imagen_patrocinador TEXT, url TEXT, fechaTraduccion INTEGER);
CREATE TABLE tipos_servicios (id_tipo INTEGER PRIMARY KEY, descripcion TEXT, fecha_registro REAL, fecha_baja REAL DEFAULT 0);
CREATE TABLE textos_tipos_servicios (id_texto INTEGER PRIMARY KEY, id_tipo INTEGER, id_idioma INTEGER, nombre TEXT,
  descripcion TEXT, fechaTraduccion REAL, fecha_baja REAL DEFAULT 0);
CREATE TABLE subtipos (id_subtipo INTEGER, id_idioma INTEGER, nombre TEXT, orden INTEGER, fecha_baja REAL DEFAULT 0,
  PRIMARY KEY (id_subtipo, id_idioma));
CREATE TABLE servicios (id_servicio INTEGER PRIMARY KEY, id_localidad INTEGER, id_tipo INTEGER, id_subtipo INTEGER,
  nombre TEXT, direccion TEXT, latitud REAL, longitud REAL, telefono_principal TEXT, telefono TEXT, email TEXT, web TEXT,
  facebook TEXT, twitter TEXT, google_plus TEXT, url_booking TEXT, url_imagen1 TEXT, url_imagen2 TEXT, url_imagen3 TEXT,
  url_imagen4 TEXT, descripcion TEXT, horario TEXT, responsable TEXT, precio TEXT, num_plazas TEXT, fecha_apertura TEXT,
  fecha_cierre TEXT, hora_apertura TEXT, hora_cierre TEXT, siempre_abierto INTEGER DEFAULT 0,
  abierto_24_horas INTEGER DEFAULT 0, destacado INTEGER DEFAULT 0, fecha_baja REAL DEFAULT 0);
CREATE INDEX ix_servicios_localidad ON servicios (id_localidad, id_tipo);
CREATE INDEX ix_servicios_pos ON servicios (latitud, longitud);
CREATE TABLE textos_servicios (id_texto INTEGER PRIMARY KEY, id_servicio INTEGER, id_idioma INTEGER, nombre TEXT,
  descripcion TEXT, horario TEXT, precio TEXT, num_plazas TEXT, fechaTraduccion REAL, fecha_baja REAL DEFAULT 0);
CREATE INDEX ix_textos_servicios ON textos_servicios (id_servicio, id_idioma);
CREATE TABLE tags (tag_id INTEGER, idioma_id INTEGER, nombre TEXT, isImagen INTEGER, tiene_precio INTEGER, orden INTEGER,
  fecha_baja REAL DEFAULT 0, PRIMARY KEY (tag_id, idioma_id));
CREATE TABLE tags_servicios (id_servicio INTEGER, id_tag INTEGER, precio REAL, fecha_registro REAL,
  fecha_baja REAL DEFAULT 0, PRIMARY KEY (id_servicio, id_tag));
CREATE TABLE tipos_habitaciones (id_tipo_habitacion INTEGER PRIMARY KEY, descripcion TEXT, visible INTEGER,
  fecha_registro INTEGER);
CREATE TABLE textos_tipos_habitaciones (id_texto INTEGER PRIMARY KEY, id_tipo_habitacion INTEGER, id_idioma INTEGER,
  nombre TEXT, fechaTraduccion INTEGER);
CREATE TABLE tipos_habitaciones_servicios (id_tipo_habitacion INTEGER, id_servicio INTEGER, fecha_inicio TEXT,
  fecha_fin TEXT, precio REAL, precio_completo TEXT, fecha_registro INTEGER, fecha_baja INTEGER DEFAULT 0,
  PRIMARY KEY (id_servicio, id_tipo_habitacion, fecha_inicio));
CREATE TABLE valoraciones (id_valoracion INTEGER, id_idioma INTEGER, nombre TEXT, orden INTEGER,
  fecha_baja REAL DEFAULT 0, PRIMARY KEY (id_valoracion, id_idioma));
CREATE TABLE valoraciones_globales (id_valoracion INTEGER, id_servicio INTEGER, puntuacion REAL, num_valoraciones INTEGER,
  fecha_baja REAL DEFAULT 0, PRIMARY KEY (id_servicio, id_valoracion));
CREATE TABLE valoraciones_usuario (id INTEGER PRIMARY KEY, id_valoracion INTEGER, id_servicio INTEGER, puntuacion REAL);

-- ===== Planner: own stages (enviada 0 until the server has them) and the server's stages =====
CREATE TABLE etapas (id_etapa INTEGER PRIMARY KEY AUTOINCREMENT, id_etapa_app INTEGER DEFAULT 0, id_ruta INTEGER,
  predefinida INTEGER DEFAULT 0, tracks_seleccionados TEXT, en_bici INTEGER DEFAULT 0, id_localidad_origen INTEGER,
  id_localidad_destino INTEGER, id_track_origen INTEGER, id_track_destino INTEGER, km_distancia REAL, km_elevacion REAL,
  km_descenso REAL, km_camino REAL, km_carretera REAL, fecha_registro INTEGER, id_telefono TEXT DEFAULT '',
  fecha_baja INTEGER DEFAULT 0,
  enviada INTEGER DEFAULT 1,                                                       -- LOCAL
  orden INTEGER);                                                                  -- LOCAL custom order

-- ===== Local working tables =====
CREATE TABLE cruces_usuario (id_ruta INTEGER, id_track_origen INTEGER, paso_origen INTEGER, id_track_destino INTEGER,
  paso_destino INTEGER);                                   -- crossings the user's path takes
CREATE TABLE track_ruta_tmp (orden INTEGER PRIMARY KEY, id_ruta INTEGER, id_track INTEGER, paso INTEGER, latitud REAL,
  longitud REAL, altitud REAL, id_localidad INTEGER, punto_llegada INTEGER, distancia_siguiente_paso REAL);  -- user's path
CREATE TABLE indice_ruta_etapa (id INTEGER PRIMARY KEY AUTOINCREMENT, id_ruta INTEGER, tracks_seleccionados TEXT,
  en_bici INTEGER, id_track INTEGER, id_localidad_origen INTEGER, id_localidad_destino INTEGER, distancia REAL,
  distancia_camino REAL, distancia_carretera REAL, distancia_elevacion REAL, distancia_descenso REAL, orden INTEGER,
  visible INTEGER, color TEXT, principal INTEGER, cruces INTEGER);                 -- index of the last planned stage
CREATE TABLE tmp_track_etapa (id INTEGER PRIMARY KEY AUTOINCREMENT, tracks_seleccionados TEXT, id_ruta INTEGER,
  id_track INTEGER, paso INTEGER, latitud REAL, longitud REAL, altitud REAL, id_localidad INTEGER,
  punto_llegada INTEGER, distancia_siguiente_paso REAL);                           -- track of the last planned stage
CREATE TABLE notificaciones_recibidas (id INTEGER PRIMARY KEY AUTOINCREMENT, fechaHora INTEGER, id_localidad INTEGER,
  id_servicio INTEGER, titulo TEXT, mensaje TEXT);

-- ===== Content with no sync endpoint: shipped here =====
CREATE TABLE notificaciones_ubicacion (id INTEGER PRIMARY KEY, id_servicio INTEGER, tipo INTEGER, fecha INTEGER,
  texto_es TEXT, texto_en TEXT, texto_fr TEXT, texto_de TEXT, texto_it TEXT, texto_ch TEXT, texto_ko TEXT, texto_pt TEXT,
  texto_pl TEXT, latitud REAL, longitud REAL, radio INTEGER, fecha_inicio TEXT, fecha_fin TEXT, ruta INTEGER,
  localidad INTEGER, distancia INTEGER, ios INTEGER, android INTEGER, estado INTEGER, num_ios INTEGER,
  num_android INTEGER, estado_ios INTEGER, hora_inicio INTEGER, minutos_inicio INTEGER, hora_fin INTEGER,
  minutos_fin INTEGER, dias_semana TEXT,
  fecha_entrega INTEGER DEFAULT 0);                                                -- LOCAL last delivery
CREATE TABLE mejores_valorados (id_servicio INTEGER, id_valoracion INTEGER, num_valoraciones INTEGER,
  periodo_meses INTEGER, puntuacion REAL, PRIMARY KEY (id_servicio, id_valoracion));
CREATE TABLE viajes_organizados (id INTEGER PRIMARY KEY, id_idioma INTEGER, titulo TEXT, descripcion TEXT, foto TEXT,
  precio REAL, dias_duracion INTEGER, link TEXT, orden INTEGER);
CREATE TABLE guias_oracion (id_documento INTEGER, id_idioma INTEGER, titulo TEXT, texto TEXT,
  PRIMARY KEY (id_documento, id_idioma));

-- ===== Rows needed at first start that the start-up sync (DatosIniciales) doesn't fetch =====
INSERT INTO idiomas (id_idioma, codigo, nombre) VALUES (1, 'es', 'Español'), (2, 'en', 'English'), (3, 'fr', 'Français'),
  (4, 'de', 'Deutsch'), (6, 'it', 'Italiano'), (7, 'pt', 'Português'), (8, 'ko', '한국어'), (10, 'zh', '中文'), (11, 'pl', 'Polski');
INSERT INTO tipos_servicios (id_tipo, descripcion) VALUES (1, 'Alojamientos'), (2, 'Lugares de interés'), (4, 'Oficina de turismo'),
  (5, 'Avisos importantes'), (6, 'Información de la localidad');
INSERT INTO textos_tipos_servicios (id_texto, id_tipo, id_idioma, nombre) VALUES (1, 1, 1, 'Alojamientos'), (2, 1, 2, 'Accommodation'),
  (3, 2, 1, 'Lugares de interés'), (4, 2, 2, 'Places of interest'), (5, 4, 1, 'Oficina de turismo'), (6, 4, 2, 'Tourist office'),
  (7, 5, 1, 'Avisos importantes'), (8, 5, 2, 'Important notices'), (9, 6, 1, 'Información de la localidad'), (10, 6, 2, 'About the town');
INSERT INTO subtipos (id_subtipo, id_idioma, nombre, orden) VALUES (1, 1, 'Exclusivo peregrinos', 1), (1, 2, 'Pilgrims only', 1),
  (2, 1, 'Albergue', 2), (2, 2, 'Hostel', 2), (3, 1, 'Casa rural', 3), (3, 2, 'Rural house', 3), (4, 1, 'Apartamento', 4),
  (4, 2, 'Apartment', 4), (5, 1, 'Pensión', 5), (5, 2, 'Guesthouse', 5), (6, 1, 'Hotel', 6), (6, 2, 'Hotel', 6),
  (7, 1, 'Camping', 7), (7, 2, 'Campsite', 7);
INSERT INTO tipos_habitaciones (id_tipo_habitacion, descripcion, visible) VALUES (1, 'Compartida', 1), (2, 'Individual', 1),
  (3, 'Doble sin baño', 1), (4, 'Doble con baño', 1), (5, 'Triple', 1), (6, 'Cuádruple', 1), (7, 'Colchón en el suelo', 1);
INSERT INTO textos_tipos_habitaciones (id_texto, id_tipo_habitacion, id_idioma, nombre) VALUES (1, 1, 1, 'Habitación compartida'),
  (2, 1, 2, 'Shared room'), (3, 2, 1, 'Habitación individual'), (4, 2, 2, 'Single room'), (5, 3, 1, 'Doble sin baño'),
  (6, 3, 2, 'Double without bathroom'), (7, 4, 1, 'Doble con baño'), (8, 4, 2, 'Double with bathroom'), (9, 5, 1, 'Triple'),
  (10, 5, 2, 'Triple room'), (11, 6, 1, 'Cuádruple'), (12, 6, 2, 'Quadruple room'), (13, 7, 1, 'Colchón en el suelo'),
  (14, 7, 2, 'Mattress on the floor');
INSERT INTO extras (id_extra, orden) VALUES (1, 1), (2, 2), (3, 3), (4, 4), (5, 5), (6, 6), (7, 7), (8, 8), (9, 9);
INSERT INTO textos_extras (id_texto, id_extra, id_idioma, texto) VALUES (1, 1, 1, 'Wifi'), (2, 1, 2, 'Wifi'),
  (3, 2, 1, 'Taller y alquiler de bicis'), (4, 2, 2, 'Bike repair and rental'), (5, 3, 1, 'Bar y restaurante'),
  (6, 3, 2, 'Bar and restaurant'), (7, 4, 1, 'Hotel u hostal'), (8, 4, 2, 'Hotel or hostel'), (9, 5, 1, 'Albergue de peregrinos'),
  (10, 5, 2, 'Pilgrim hostel'), (11, 6, 1, 'Tienda de alimentación'), (12, 6, 2, 'Grocery'), (13, 7, 1, 'Farmacia'),
  (14, 7, 2, 'Pharmacy'), (15, 8, 1, 'Asistencia sanitaria'), (16, 8, 2, 'Health centre'), (17, 9, 1, 'Cajero'), (18, 9, 2, 'Cash machine');
INSERT INTO tags (tag_id, idioma_id, nombre, isImagen, tiene_precio, orden) VALUES (1, 1, 'Lavadora', 0, 1, 1), (1, 2, 'Washing machine', 0, 1, 1),
  (2, 1, 'Lavadero', 0, 0, 2), (2, 2, 'Laundry sink', 0, 0, 2), (3, 1, 'Secadora', 0, 1, 3), (3, 2, 'Dryer', 0, 1, 3),
  (4, 1, 'Calefacción', 0, 0, 4), (4, 2, 'Heating', 0, 0, 4), (5, 1, 'Cocina', 0, 0, 5), (5, 2, 'Kitchen', 0, 0, 5),
  (6, 1, 'Cena', 0, 1, 6), (6, 2, 'Dinner', 0, 1, 6), (7, 1, 'Desayuno', 0, 1, 7), (7, 2, 'Breakfast', 0, 1, 7),
  (8, 1, 'Wifi', 0, 0, 8), (8, 2, 'Wifi', 0, 0, 8), (9, 1, 'Taquillas', 0, 0, 9), (9, 2, 'Lockers', 0, 0, 9),
  (10, 1, 'Bar', 0, 0, 10), (10, 2, 'Bar', 0, 0, 10), (11, 1, 'Apto para minusválidos', 1, 0, 11), (11, 2, 'Wheelchair access', 1, 0, 11),
  (12, 1, 'Apto para ciclistas', 1, 0, 12), (12, 2, 'Cyclists welcome', 1, 0, 12), (13, 1, 'Admite caballos', 1, 0, 13),
  (13, 2, 'Horses welcome', 1, 0, 13), (14, 1, 'Admite animales', 1, 0, 14), (14, 2, 'Pets welcome', 1, 0, 14),
  (15, 1, 'Se puede acampar', 1, 0, 15), (15, 2, 'Camping allowed', 1, 0, 15), (16, 1, 'Oración', 0, 0, 16), (16, 2, 'Prayer', 0, 0, 16),
  (17, 1, 'Sábanas', 0, 1, 17), (17, 2, 'Sheets', 0, 1, 17), (18, 1, 'Toallas', 0, 1, 18), (18, 2, 'Towels', 0, 1, 18);

-- Route 9, the free route: the track points, crossings and track names that only a full download fetches.
-- Localities 1 Sarria, 2 Barbadelo (fork), 3 Ferreiros (rejoin), 4 Portomarín on track 1, 5 Vilei on track 2.
INSERT INTO textos_tracks (id_texto, id_ruta, id_track, id_idioma, nombre) VALUES (1, 9, 1, 1, 'Camino principal'),
  (2, 9, 1, 2, 'Main way'), (3, 9, 2, 1, 'Variante por Vilei'), (4, 9, 2, 2, 'Vilei variant');
INSERT INTO track_ruta (id_ruta, id_track, paso, latitud, longitud, altitud, id_localidad, punto_llegada, distancia_siguiente_paso) VALUES
  (9, 1, 1, 42.7806, -7.4144, 450, 1, 0, 2.1), (9, 1, 2, 42.7745, -7.4390, 520, 2, 1, 2.0),
  (9, 1, 3, 42.7669, -7.4561, 560, 2, 0, 3.0), (9, 1, 4, 42.7702, -7.4903, 610, 3, 1, 3.4),
  (9, 1, 5, 42.7741, -7.5312, 660, 3, 0, 4.2), (9, 1, 6, 42.7930, -7.5790, 540, 4, 1, 4.0),
  (9, 1, 7, 42.8075, -7.6160, 390, 4, 0, 0), (9, 2, 1, 42.7669, -7.4561, 560, 2, 0, 2.5),
  (9, 2, 2, 42.7590, -7.4800, 600, 5, 1, 1.8), (9, 2, 3, 42.7615, -7.5010, 620, 5, 0, 3.1),
  (9, 2, 4, 42.7741, -7.5312, 660, 3, 0, 0);
INSERT INTO cruces (id_ruta, id_track_origen, paso_origen, id_track_destino, paso_destino, id_localidad_origen, id_localidad_destino,
  inicio, descripcion, orden, distancia) VALUES (9, 1, 3, 1, 4, 2, 3, 1, 'Ferreiros', 1, 6.4), (9, 1, 3, 2, 1, 2, 5, 1, 'Vilei', 2, 4.3),
  (9, 2, 4, 1, 5, 3, 4, 0, 'Portomarín', 1, 8.2);
INSERT INTO localidades_extras (id_registro, id_localidad, id_extra) VALUES (1, 1, 1), (2, 1, 3), (3, 1, 7), (4, 2, 5), (5, 4, 1),
  (6, 4, 5), (7, 4, 9);
-- Downloaded mark of route 9 (ids below the server's: the synced texts take it over)
INSERT INTO textos_rutas (id_texto, id_ruta, id_idioma, nombre, descargado) VALUES (-2, 9, 1, 'Sarria - Portomarín', 1),
  (-1, 9, 2, 'Sarria - Portomarín', 1);

-- Content with no sync endpoint
INSERT INTO notificaciones_ubicacion (id, id_servicio, localidad, ruta, texto_es, texto_en, latitud, longitud, radio) VALUES
  (1, 0, 2, 9, 'Fuente de agua potable junto a la iglesia', 'Drinking water fountain next to the church', 42.7669, -7.4561, 300);
INSERT INTO viajes_organizados (id, id_idioma, titulo, descripcion, foto, precio, dias_duracion, link, orden) VALUES
  (1, 1, 'Sarria - Santiago a pie', 'Los últimos 100 km con alojamiento y traslado de mochilas.', 'viaje_1.jpg', 590, 7, 'https://www.guia-peregrino.example/viajes/1', 1),
  (2, 2, 'Sarria - Santiago on foot', 'The last 100 km with lodging and luggage transfer.', 'viaje_1.jpg', 590, 7, 'https://www.guia-peregrino.example/viajes/1', 1);
INSERT INTO guias_oracion (id_documento, id_idioma, titulo, texto) VALUES
  (1, 1, 'Oración del peregrino', 'Señor, acompáñanos en cada paso del camino y devuélvenos a casa en paz.'),
  (1, 2, 'Pilgrim''s prayer', 'Lord, be with us on every step of the way and bring us home in peace.');
INSERT INTO mejores_valorados (id_servicio, id_valoracion, num_valoraciones, periodo_meses, puntuacion) VALUES (1, 1, 12, 12, 4.6),
  (2, 1, 8, 12, 4.2);
