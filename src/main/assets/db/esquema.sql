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
INSERT INTO tipos_servicios (id_tipo, descripcion, fecha_registro) VALUES
  (1, 'Alojamientos', 1704067200), (2, 'Lugares de interés', 1704067200), (3, 'Servicios', 1704067200),
  (4, 'Oficinas de turismo', 1704067200), (5, 'Avisos importantes', 1704067200);
INSERT INTO textos_tipos_servicios (id_texto, id_tipo, id_idioma, nombre, descripcion, fechaTraduccion) VALUES
  (1, 1, 1, 'Alojamientos', 'Alojamientos', 1704067200), (2, 1, 2, 'Accommodation', 'Accommodation', 1704067200),
  (3, 2, 1, 'Lugares de interés', 'Lugares de interés', 1704067200), (4, 2, 2, 'Places of interest', 'Places of interest', 1704067200),
  (5, 3, 1, 'Servicios', 'Servicios', 1704067200), (6, 3, 2, 'Services', 'Services', 1704067200),
  (7, 4, 1, 'Oficinas de turismo', 'Oficinas de turismo', 1704067200), (8, 4, 2, 'Tourist offices', 'Tourist offices', 1704067200),
  (9, 5, 1, 'Avisos importantes', 'Avisos importantes', 1704067200), (10, 5, 2, 'Important notices', 'Important notices', 1704067200);
INSERT INTO subtipos (id_subtipo, id_idioma, nombre, orden) VALUES
  (1, 1, 'Exclusivo peregrinos', 1), (1, 2, 'Pilgrims only', 1), (2, 1, 'Albergue', 2), (2, 2, 'Hostel', 2),
  (5, 1, 'Pensión', 3), (5, 2, 'Guesthouse', 3), (6, 1, 'Hotel', 4), (6, 2, 'Hotel', 4);
INSERT INTO tipos_habitaciones (id_tipo_habitacion, descripcion, visible, fecha_registro) VALUES
  (1, 'Cama en habitación compartida', 1, 1704067200), (2, 'Habitación individual', 1, 1704067200),
  (3, 'Habitación doble', 1, 1704067200);
INSERT INTO textos_tipos_habitaciones (id_texto, id_tipo_habitacion, id_idioma, nombre, fechaTraduccion) VALUES
  (1, 1, 1, 'Cama en habitación compartida', 1704067200), (2, 1, 2, 'Bed in shared room', 1704067200),
  (3, 2, 1, 'Habitación individual', 1704067200), (4, 2, 2, 'Single room', 1704067200),
  (5, 3, 1, 'Habitación doble', 1704067200), (6, 3, 2, 'Double room', 1704067200);
INSERT INTO extras (id_extra, orden) VALUES
  (1, 1), (2, 2), (3, 3), (4, 4);
INSERT INTO textos_extras (id_texto, id_extra, id_idioma, texto, fechaTraduccion) VALUES
  (1, 1, 1, 'Farmacia', 1704067200), (2, 1, 2, 'Pharmacy', 1704067200),
  (3, 2, 1, 'Cajero', 1704067200), (4, 2, 2, 'Cash machine', 1704067200),
  (5, 3, 1, 'Supermercado', 1704067200), (6, 3, 2, 'Supermarket', 1704067200),
  (7, 4, 1, 'Centro de salud', 1704067200), (8, 4, 2, 'Health centre', 1704067200);
INSERT INTO tags (tag_id, idioma_id, nombre, isImagen, tiene_precio, orden) VALUES
  (11, 1, 'Accesible', 1, 0, 1), (11, 2, 'Accessible', 1, 0, 1),
  (12, 1, 'Ciclistas', 1, 0, 2), (12, 2, 'Cyclists', 1, 0, 2),
  (14, 1, 'Animales', 1, 0, 3), (14, 2, 'Pets', 1, 0, 3),
  (7, 1, 'Desayuno', 0, 1, 4), (7, 2, 'Breakfast', 0, 1, 4),
  (5, 1, 'Cocina', 0, 0, 5), (5, 2, 'Kitchen', 0, 0, 5),
  (1, 1, 'Lavadora', 0, 1, 6), (1, 2, 'Washing machine', 0, 1, 6);

-- Route 9, the free route the app starts on: the points, crossings and track names only a full download brings.
-- Track 1 Sarria (1) - Portomarín (2) - Palas de Rei (3) - Melide (4) - Arzúa (5); track 2 leaves track 1 at
-- Portomarín and joins it again at Palas de Rei. Each way out of a fork is a crossing, staying on track 1 too.
INSERT INTO textos_tracks (id_texto, id_ruta, id_track, id_idioma, nombre, fechaTraduccion) VALUES
  (1, 9, 1, 1, 'Camino Francés', 1704067200), (2, 9, 1, 2, 'French Way', 1704067200),
  (3, 9, 2, 1, 'Variante por Castromaior', 1704067200), (4, 9, 2, 2, 'Castromaior variant', 1704067200);
INSERT INTO track_ruta (id_ruta, id_track, paso, latitud, longitud, altitud, id_localidad, punto_llegada, distancia_siguiente_paso) VALUES
  (9, 1, 1, 42.7808, -7.4144, 450, 1, 0, 2.8), (9, 1, 2, 42.78567, -7.43956, 470, 0, 1, 2.8), (9, 1, 3, 42.7903, -7.46472, 540, 0, 1, 2.8),
  (9, 1, 4, 42.79451, -7.48989, 600, 0, 1, 2.8), (9, 1, 5, 42.79815, -7.51505, 650, 0, 1, 2.8), (9, 1, 6, 42.80118, -7.54021, 660, 0, 1, 2.8),
  (9, 1, 7, 42.80365, -7.56538, 620, 0, 1, 2.8), (9, 1, 8, 42.80569, -7.59054, 520, 0, 1, 2.8), (9, 1, 9, 42.8075, -7.6157, 390, 2, 0, 3.1),
  (9, 1, 10, 42.81726, -7.64736, 450, 0, 1, 3.1), (9, 1, 11, 42.82678, -7.67903, 540, 0, 1, 3.1), (9, 1, 12, 42.83587, -7.71069, 610, 0, 1, 3.1),
  (9, 1, 13, 42.8444, -7.74235, 680, 0, 1, 3.1), (9, 1, 14, 42.85232, -7.77401, 720, 0, 1, 3.1), (9, 1, 15, 42.85968, -7.80567, 680, 0, 1, 3.1),
  (9, 1, 16, 42.86661, -7.83734, 610, 0, 1, 3.1), (9, 1, 17, 42.8733, -7.869, 565, 3, 0, 1.825), (9, 1, 18, 42.87999, -7.88724, 540, 0, 1, 1.825),
  (9, 1, 19, 42.88645, -7.90548, 500, 0, 1, 1.825), (9, 1, 20, 42.89248, -7.92371, 470, 0, 1, 1.825), (9, 1, 21, 42.89795, -7.94195, 420, 0, 1, 1.825),
  (9, 1, 22, 42.90281, -7.96019, 440, 0, 1, 1.825), (9, 1, 23, 42.9071, -7.97843, 470, 0, 1, 1.825), (9, 1, 24, 42.91097, -7.99666, 460, 0, 1, 1.825),
  (9, 1, 25, 42.9146, -8.0149, 455, 4, 0, 1.75), (9, 1, 26, 42.91773, -8.03345, 430, 0, 1, 1.75), (9, 1, 27, 42.92063, -8.052, 400, 0, 1, 1.75),
  (9, 1, 28, 42.9231, -8.07055, 360, 0, 1, 1.75), (9, 1, 29, 42.925, -8.0891, 380, 0, 1, 1.75), (9, 1, 30, 42.9263, -8.10765, 410, 0, 1, 1.75),
  (9, 1, 31, 42.92703, -8.1262, 400, 0, 1, 1.75), (9, 1, 32, 42.92733, -8.14475, 390, 0, 1, 1.75), (9, 1, 33, 42.9274, -8.1633, 385, 5, 0, 0),
  (9, 2, 1, 42.8075, -7.6157, 390, 2, 0, 5.12), (9, 2, 2, 42.81361, -7.66636, 470, 0, 1, 5.12), (9, 2, 3, 42.82241, -7.71702, 560, 0, 1, 5.12),
  (9, 2, 4, 42.83557, -7.76768, 640, 0, 1, 5.12), (9, 2, 5, 42.85309, -7.81834, 600, 0, 1, 5.12), (9, 2, 6, 42.8733, -7.869, 565, 3, 0, 0);
INSERT INTO cruces (id_ruta, id_track_origen, paso_origen, id_track_destino, paso_destino, id_localidad_origen, id_localidad_destino, inicio, descripcion, orden, distancia, distancia_elevacion, distancia_descenso, distancia_camino, distancia_carretera, fecha_registro) VALUES
  (9, 1, 9, 1, 10, 2, 3, 1, 'Palas de Rei', 0, 24.8, 330, 155, 21.1, 3.7, 1704067200),
  (9, 1, 9, 2, 1, 2, 3, 1, 'Variante por Castromaior', 1, 25.6, 250, 75, 22.4, 3.2, 1704067200),
  (9, 2, 6, 1, 17, 3, 3, 0, 'Variante por Castromaior', 2, 0, 0, 0, 0, 0, 1704067200);
INSERT INTO localidades_extras (id_registro, id_localidad, id_extra, fecha_registro) VALUES
  (1, 1, 1, 1704067200), (2, 1, 2, 1704067200), (3, 1, 3, 1704067200), (4, 1, 4, 1704067200), (5, 2, 1, 1704067200),
  (6, 2, 2, 1704067200), (7, 2, 3, 1704067200), (8, 3, 1, 1704067200), (9, 3, 2, 1704067200), (10, 3, 3, 1704067200),
  (11, 3, 4, 1704067200), (12, 4, 1, 1704067200), (13, 4, 2, 1704067200), (14, 4, 3, 1704067200), (15, 4, 4, 1704067200),
  (16, 5, 1, 1704067200), (17, 5, 2, 1704067200), (18, 5, 3, 1704067200), (19, 5, 4, 1704067200);
-- Downloaded mark of route 9 (ids below the server's: the synced texts take it over)
INSERT INTO textos_rutas (id_texto, id_ruta, id_idioma, nombre, descargado) VALUES (-2, 9, 1, 'Camino Francés', 1),
  (-1, 9, 2, 'French Way', 1);
-- Route 9's own row, towns, tracks and index, so that a first start with no server shows its towns (the sync refreshes them)
INSERT INTO rutas (id_ruta, orden, img1, url_mapas, android_producto, orden_etapas) VALUES (9, 1, 'ruta_9.png', '9.zip', 'ruta_9', 1);
INSERT INTO compras (id_ruta, fecha_compra) VALUES (9, 1704067200);   -- free: among the routes the user may load
INSERT INTO localidades (id_localidad, id_sub_tipo, img1, distancia) VALUES (1, 2, 'localidad_1.png', 0), (2, 2, 'localidad_2.png', 22.4),
  (3, 2, 'localidad_3.png', 47.2), (4, 1, 'localidad_4.png', 61.8), (5, 2, 'localidad_5.png', 75.8);
INSERT INTO textos_localidades (id_texto, id_localidad, id_idioma, nombre, provincia) VALUES (-10, 1, 1, 'Sarria', 'Lugo'),
  (-9, 1, 2, 'Sarria', 'Lugo'), (-8, 2, 1, 'Portomarín', 'Lugo'), (-7, 2, 2, 'Portomarín', 'Lugo'), (-6, 3, 1, 'Palas de Rei', 'Lugo'),
  (-5, 3, 2, 'Palas de Rei', 'Lugo'), (-4, 4, 1, 'Melide', 'A Coruña'), (-3, 4, 2, 'Melide', 'A Coruña'), (-2, 5, 1, 'Arzúa', 'A Coruña'),
  (-1, 5, 2, 'Arzúa', 'A Coruña');
INSERT INTO tracks (id_ruta, id_track, color, solo_caminante, principal, destacado, enlazado, orden) VALUES
  (9, 1, '#F5B400', 0, 1, 1, 0, 1), (9, 2, '#2F6DB5', 1, 0, 1, 1, 2);
INSERT INTO indice_rutas (id_ruta, id_track, id_localidad_origen, id_localidad_destino, distancia, distancia_camino, distancia_carretera,
  distancia_elevacion, distancia_descenso, orden, color, principal, cruces) VALUES (9, 1, 1, 2, 22.4, 19.0, 3.4, 210, 270, 1, '#F5B400', 1, 0),
  (9, 1, 2, 3, 24.8, 21.1, 3.7, 330, 155, 2, '#F5B400', 1, 1), (9, 1, 3, 4, 14.6, 12.4, 2.2, 50, 160, 3, '#F5B400', 1, 0),
  (9, 1, 4, 5, 14.0, 11.9, 2.1, 50, 120, 4, '#F5B400', 1, 0), (9, 1, 5, 0, 0, 0, 0, 0, 0, 5, '#F5B400', 1, 0),
  (9, 2, 2, 3, 25.6, 22.4, 3.2, 250, 75, 1, '#2F6DB5', 0, 0);

-- ===== Content with no sync endpoint =====
INSERT INTO notificaciones_ubicacion (id, id_servicio, localidad, ruta, texto_es, texto_en, latitud, longitud, radio) VALUES
  (1, 0, 2, 9, 'Fuente de agua potable junto a la iglesia', 'Drinking water fountain next to the church', 42.8075, -7.6157, 300);
INSERT INTO viajes_organizados (id, id_idioma, titulo, descripcion, foto, precio, dias_duracion, link, orden) VALUES
  (1, 1, 'Sarria - Santiago a pie', 'Los últimos 100 km con alojamiento y traslado de mochilas.', 'viaje_1.jpg', 590, 7, 'https://www.guia-peregrino.example/viajes/1', 1),
  (2, 2, 'Sarria - Santiago on foot', 'The last 100 km with lodging and luggage transfer.', 'viaje_1.jpg', 590, 7, 'https://www.guia-peregrino.example/viajes/1', 1);
INSERT INTO guias_oracion (id_documento, id_idioma, titulo, texto) VALUES
  (1, 1, 'Oración del peregrino', 'Señor, acompáñanos en cada paso del camino y devuélvenos a casa en paz.'),
  (1, 2, 'Pilgrim''s prayer', 'Lord, be with us on every step of the way and bring us home in peace.');
INSERT INTO mejores_valorados (id_servicio, id_valoracion, num_valoraciones, periodo_meses, puntuacion) VALUES (104, 1, 52, 12, 4.7),
  (101, 1, 38, 12, 4.2);
