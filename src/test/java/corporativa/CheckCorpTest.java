/*
 * Exercises CheckCorp's lookups of people, companies, brokers, providers and their products
 * against SamFalso, which serves the answers queued per service in call order, repeats the last
 * one, and records each call's inputs. Most tests queue answers, run a lookup, then assert both
 * the UserCorp fields filled in and the exact inputs sent, read back with entrada or entradas.
 * Several tests reuse one SamFalso across calls so that each call consumes the next queued answer,
 * so the order of the find calls must match the order of the responde calls.
 */
package corporativa;

import static corporativa.SamFalso.fila;
import static corporativa.SamFalso.filas;
import static corporativa.SamFalso.persona;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

public class CheckCorpTest {

	private static final String DATOS = "TM_IDENTIF.DATOS_CLIENTE_BC";

	/**
	 * Builds a contract row as the health service returns it. The numbers are Strings, which
	 * UserCorp turns into Integers: contratoActivo expects 11 from "11".
	 */
	private static Object contrato(String cont, String cert) {
		return fila("nroContrato", cont, "nroCertificado", cert, "moduloPpal", "PLAN 310", "credencial", "123456");
	}

	@Test
	public void findUserIdentificaALaPersonaConSuCuentaYContratos() {
		SamFalso sam = new SamFalso()
				.responde("TM_WEBINDI.OBTENER_NRO_CTA_AFJP", "nroCuenta", "4455")
				.responde("TM_SALUD.CONSULTA_CONTRATOS", "listaContratos", filas(contrato("10", "1"), contrato("11", "2")));
		// identificar queues persona() as the client-data answer and runs findUser by DNI, which
		// then chains the account and contract queries asserted below.
		UserCorp user = sam.identificar(CheckCorp.getCodOpera(CheckCorp.INDIVIDUO));

		Map in = sam.entrada(DATOS);
		// The document number goes out as a BigInteger and the person type as F, even though the
		// caller passed a String.
		assertEquals(new BigInteger("20123456"), in.get("nroDocumento"));
		assertEquals("F", in.get("tipoIdCliente"));
		assertEquals("GARCIA", user.getApellidos());
		assertEquals(new Long(501), user.getIdClienteBup());
		assertEquals(new Long(27201234563L), user.getNroCuil());
		// A person whose row carries a CUIL gets CUIT 0, not null.
		assertEquals(new Long(0), user.getNroCuit());
		// The account query receives the CUIL as a String without its last digit: 27201234563
		// becomes 2720123456.
		assertEquals("2720123456", sam.entrada("TM_WEBINDI.OBTENER_NRO_CTA_AFJP").get("cuil"));
		assertEquals(new Long(4455), user.getNroCuentaViejo());
		in = sam.entrada("TM_SALUD.CONSULTA_CONTRATOS");
		// Contracts are looked up by the full CUIL as a Long, asking only for active ones.
		assertEquals(new Long(27201234563L), in.get("cuil"));
		assertEquals("DNI", in.get("tipoDocCorporativa"));
		assertEquals("S", in.get("activos"));
		assertEquals(2, user.getContrato().size());
	}

	@Test
	public void findUserCuentaCeroUnoOVarios() {
		// Second client row, so that answers 2 to 4 hold two matches. It has no birth date, so
		// only persona() can be singled out by one.
		Object otra = fila("idCliente", 502L, "apellidos", "PEREZ");
		// Seven client-data answers, consumed one per findUser call below in this order: none,
		// two, two, two, one, error 7, and finally an empty map with no codError.
		SamFalso sam = new SamFalso()
				.responde(DATOS, "codError", 0, "listaDatos", filas())
				.responde(DATOS, "codError", 0, "listaDatos", filas(persona(), otra))
				.responde(DATOS, "codError", 0, "listaDatos", filas(persona(), otra))
				.responde(DATOS, "codError", 0, "listaDatos", filas(persona(), otra))
				.responde(DATOS, "codError", 0, "listaDatos", filas(persona()))
				.responde(DATOS, "codError", 7, "descrError", "Sin servicio")
				.responde(DATOS);
		CheckCorp cc = new CheckCorp();
		UserCorp user = new UserCorp();
		user.setCodOpera("I");
		// An empty list means no match, so 0 is returned; the document may also be passed as a
		// Long.
		assertEquals(0, cc.findUser(user, "DNI", new Long(1), sam, null));
		assertEquals(2, cc.findUser(user, "DNI", "20123456", sam, null));
		// With two matches and nothing to choose between them, the count is returned and codOpera
		// is cleared, so it is set again before each later call.
		assertNull(user.getCodOpera());
		user.setCodOpera("I");
		// A blank birth date does not narrow two matches down.
		assertEquals(2, cc.findUser(user, "DNI", "20123456", "F", " ", sam, null));
		user.setCodOpera("I");
		// With the birth date only persona() matches, so the user is filled and 1 is returned. The
		// sex is forwarded in the query.
		assertEquals(1, cc.findUser(user, "DNI", "20123456", "F", "15-03-1980", sam, null));
		assertTrue(cc.isValid());
		assertEquals("GARCIA", user.getApellidos());
		assertEquals("F", sam.entrada(DATOS).get("sexo"));
		// Without codOpera the lookup still succeeds, and the contracts query then carries cuit 0.
		assertEquals(1, cc.findUser(new UserCorp(), "DNI", "20123456", sam, null)); // sin codOpera
		assertEquals(new Long(0), sam.entrada("TM_SALUD.CONSULTA_CONTRATOS").get("cuit"));

		// On a service error, 0 is returned and the code and text are exposed. The user keeps the
		// data from the earlier match.
		assertEquals(0, cc.findUser(user, "DNI", "20123456", sam, null));
		assertEquals(new Integer(7), cc.getCodError());
		assertEquals("Sin servicio", cc.getError());
		assertEquals("GARCIA", user.getApellidos());
		// An answer without codError is reported as -2.
		assertEquals(0, cc.findUser(user, "DNI", "20123456", sam, null));
		assertEquals(new Integer(-2), cc.getCodError());
	}

	@Test
	public void findUserDeClienteOPrestadorBuscaElIdDeEmpresa() {
		// Client (C) and provider (R) users each need the company id, which is fetched from a
		// different service per role.
		String[] codOpera = { "C", "R" };
		String[] funcion = { "TM_WEBEMP.OBTENER_ID_EMPRESA", "TM_PREST.BUSCA_IDEMPRESA_PRESTADOR" };
		for (int i = 0; i < 2; i++) {
			SamFalso sam = new SamFalso()
					.responde(DATOS, "codError", 0, "listaDatos", filas(fila("idCliente", 900L, "tipoCuitCuil", "cuit",
							"nroCuitCuil", 30712345679L, "razonSocial", "ACME SA")))
					.responde(funcion[i], "idEmpresa", 77L);
			UserCorp user = new UserCorp();
			user.setCodOpera(codOpera[i]);
			assertEquals(1, new CheckCorp().findUser(user, "CUIT", "30712345679", sam, null));
			assertEquals(new Long(30712345679L), user.getNroCuit());
			// The CUIT typed as a String reaches both the user and the company-id query as a Long.
			assertEquals(new Long(30712345679L), sam.entrada(funcion[i]).get("cuit"));
			assertEquals(new Long(77), user.getIdEmpresa());
			// Exactly one of the two company-id services is called, the one for the current role,
			// since each pass uses a fresh SamFalso.
			assertEquals(1, sam.veces(funcion[0]) + sam.veces(funcion[1]));
			assertEquals(new Long(30712345679L), sam.entrada("TM_SALUD.CONSULTA_CONTRATOS").get("cuit"));
		}
	}

	@Test
	public void findEmpresaSoloTomaEmpresasActivas() {
		// Two answers: an active company (estadoCliente A), then one with state B for the second
		// call.
		SamFalso sam = new SamFalso()
				.responde(DATOS, "codError", 0, "listaDatos", filas(fila("estadoCliente", "A", "idCliente", 900L,
						"tipo", "J", "razonSocial", "ACME SA", "nombreComercial", "ACME")))
				.responde(DATOS, "codError", 0, "listaDatos", filas(fila("estadoCliente", "B", "razonSocial", "OTRA")));
		UserCorp user = new UserCorp();
		CheckCorp cc = new CheckCorp();
		assertTrue(cc.findEmpresa(user, "30712345679", sam, null));
		// Company lookups query by CUIT with client type J.
		assertEquals("CUIT", sam.entrada(DATOS).get("tipoDocumento"));
		assertEquals("J", sam.entrada(DATOS).get("tipoIdCliente"));
		assertEquals(new Long(30712345679L), user.getNroCuit());
		assertEquals(new Long(900), user.getIdClienteEmpBup());
		assertEquals("ACME", user.getNombreComercial());

		// An inactive company is rejected, and the user keeps the names loaded by the first call.
		assertFalse(cc.findEmpresa(user, "30555555557", sam, null));
		assertEquals("ACME SA", user.getRazonSocial());
	}

	@Test
	public void findProductorCargaLosLegajos() {
		SamFalso sam = new SamFalso()
				.responde(DATOS, "codError", 0, "listaDatos", filas(fila("estadoCliente", "A", "idCliente", 900L)))
				.responde("TM_IDENTIF.PROD_CLIENTE_BC", "codError", 0, "listaProd", filas(
						fila("codTipoRelacion", "11", "nroPoliza", new BigInteger("1001")),
						fila("codTipoRelacion", "5", "nroPoliza", new BigInteger("1002")),
						fila("codTipoRelacion", "12", "nroPoliza", new BigInteger("1003"))))
				.responde("TM_IDENTIF.PROD_CLIENTE_BC", "codError", 0, "listaProd", filas(
						fila("codTipoRelacion", "5", "nroPoliza", new BigInteger("1002"))));
		UserCorp user = new UserCorp();
		CheckCorp cc = new CheckCorp();
		assertTrue(cc.findProductor(user, "30712345679", sam, null));
		assertEquals(new Long(900), sam.entrada("TM_IDENTIF.PROD_CLIENTE_BC").get("idCliente"));
		// Only policies with relation 11 or 12 become legajos, in row order. The one with relation
		// 5 is skipped, and the first kept one is the main legajo.
		assertEquals("[1001, 1003]", user.getLegajos().toString());
		assertEquals(new Long(1001), user.getLegajo());
		assertEquals(CheckCorp.NEGOCIO_BROKER, user.getDescTipoProductor());

		// When no row qualifies, findProductor fails with code -2.
		assertFalse(cc.findProductor(user, "30712345679", sam, null));
		assertEquals(new Integer(-2), cc.getCodError());
	}

	/**
	 * Queues one answer per service on the shared SamFalso, so calling this helper again on the
	 * same instance makes each service serve the next queued flags. It checks the result code and
	 * that the CUIT goes out as a String.
	 */
	private static UserCorp prestador(SamFalso sam, int art, int salud, int esperado) {
		sam.responde("TM_PREST.ES_PRESTADOR_ART", "esPrestador", art)
				.responde("TM_PREST.ES_PRESTADOR_SALUD", "esPrestador", salud)
				.responde("TM_PREST.DOMICILIOS_PRESTADORES_ART", "listaDomicilios", filas(fila("nombre", "CLINICA SUR")));
		UserCorp user = new UserCorp();
		assertEquals(esperado, new CheckCorp().findPrestador(user, "30712345679", sam, null));
		assertEquals("30712345679", sam.entrada("TM_PREST.ES_PRESTADOR_SALUD").get("nroCuit"));
		return user;
	}

	@Test
	public void findPrestadorDeArtDeSaludODeAmbos() {
		SamFalso sam = new SamFalso();
		// ART only gives code 1 and takes the name from the ART address row; health addresses are
		// never read.
		assertEquals("CLINICA SUR", prestador(sam, 1, 0, 1).getRazonSocial());
		assertEquals(0, sam.veces("TM_PREST.DOMICILIOS_PRESTADORES_SALUD"));

		// Health address rows hold the name before a " - " separator in registro.
		sam = new SamFalso().responde("TM_PREST.DOMICILIOS_PRESTADORES_SALUD", "listaDomicilios",
				filas(fila("registro", "SANATORIO NORTE - AV. SIEMPRE VIVA 123")));
		// Health alone gives 2 and both roles give 3, including an ART flag of 2. With a health
		// address present, the ART addresses are not queried at all.
		assertEquals("SANATORIO NORTE", prestador(sam, 0, 1, 2).getRazonSocial());
		assertEquals("SANATORIO NORTE", prestador(sam, 2, 1, 3).getRazonSocial());
		assertEquals(0, sam.veces("TM_PREST.DOMICILIOS_PRESTADORES_ART"));

		sam = new SamFalso().responde("TM_PREST.DOMICILIOS_PRESTADORES_SALUD", "listaDomicilios", filas());
		// An empty health address list falls back to the ART name.
		assertEquals("CLINICA SUR", prestador(sam, 1, 1, 3).getRazonSocial());
		// With neither role the code is 0 and no CUIT is stored on the user.
		assertNull(prestador(new SamFalso(), 0, 0, 0).getNroCuit());
	}

	@Test
	public void findProveedor() {
		SamFalso sam = new SamFalso()
				.responde("TM_PROVEED.OBTIENE_PROVEEDOR", "lista", filas(fila("razonSocial", "INSUMOS SRL", "nombreComercial", "INSUMOS")))
				.responde("TM_PROVEED.OBTIENE_PROVEEDOR", "lista", filas());
		UserCorp user = new UserCorp();
		// A provider row fills the names and the CUIT goes out as nroDocumento, a String. The
		// second, empty answer makes the next lookup fail.
		assertTrue(new CheckCorp().findProveedor(user, "30712345679", sam, null));
		assertEquals("INSUMOS SRL", user.getRazonSocial());
		assertEquals("30712345679", sam.entrada("TM_PROVEED.OBTIENE_PROVEEDOR").get("nroDocumento"));
		assertFalse(new CheckCorp().findProveedor(new UserCorp(), "30712345679", sam, null));
	}

	private static String idsNegocio(UserCorp user) {
		// A TreeSet gives a sorted, duplicate-free id list, so assertions do not depend on the
		// negocios' iteration order.
		TreeSet ids = new TreeSet();
		for (Iterator iter = user.getNegocios().iterator(); iter.hasNext();)
			ids.add(((Negocio) iter.next()).getIdNegocio());
		return ids.toString();
	}

	@Test
	public void findProductosActivosSoloLosQuePermitenLosAccesos() {
		// Three product rows. The access rows allow negocios 3, 4 and 5 for I, all with relation
		// 1, while the third product has relation 2, so only 3 and 4 survive.
		SamFalso sam = new SamFalso()
				.responde("TM_IDENTIF.PROD_CLIENTE_BC", "codError", 0, "listaProd", filas(
						fila("codCompania", 3L, "codProducto", 10L, "codTipoRelacion", "1", "codBase", "U",
								"nroPoliza", new BigInteger("7001"), "nroCuenta", new BigInteger("88")),
						fila("codCompania", 4L, "codProducto", 20L, "codTipoRelacion", "1", "codBase", "C",
								"nroPoliza", new BigInteger("8001"), "nroCuenta", new BigInteger("99")),
						fila("codCompania", 5L, "codProducto", 30L, "codTipoRelacion", "2")))
				.responde("TM_MENU.CONS_BOTON_NEGOCIO", "codNegocio", 3)
				.responde("TM_MENU.CONS_BOTON_NEGOCIO", "codNegocio", 4)
				.responde("TM_MENU.CONS_BOTON_NEGOCIO", "codNegocio", 5)
				.responde("TM_MENU.ACCESO_PRODUCTO_RELACION", "lista", filas(fila("idNegocio", 3, "idCodOpera", "I", "relacion", 1),
						fila("idNegocio", 4, "idCodOpera", "I", "relacion", 1), fila("idNegocio", 5, "idCodOpera", "I", "relacion", 1)));
		UserCorp user = sam.identificar("I");
		assertEquals(new Integer(0), new CheckCorp().findProductosActivos(user, sam, null));
		assertEquals("[3, 4]", idsNegocio(user));
		assertEquals(new Long(501), sam.entrada("TM_IDENTIF.PROD_CLIENTE_BC").get("idCliente"));
		assertEquals("A", sam.entrada("TM_IDENTIF.PROD_CLIENTE_BC").get("estadoProd"));
		// Button lookups follow the product rows in order, so the second one carries company 4.
		assertEquals(new Long(4), ((Map) sam.entradas("TM_MENU.CONS_BOTON_NEGOCIO").get(1)).get("codCompania"));
		for (Iterator iter = user.getNegocios().iterator(); iter.hasNext();) {
			Negocio n = (Negocio) iter.next();
			// The account number depends on codBase: the U row exposes its policy 7001, and the C
			// row its account 99.
			assertEquals(n.getIdNegocio().intValue() == 3 ? "7001" : "99", n.getNroCuenta().toString());
		}
	}

	@Test
	public void findProductosTodosDeUnaEmpresaUsaSuIdCliente() {
		SamFalso sam = new SamFalso().responde("TM_IDENTIF.PROD_CLIENTE_BC", "codError", 0);
		UserCorp user = new UserCorp();
		// For a company user, the product query uses the company's client id 900 and asks for all
		// states (T).
		user.setDatosEmp("30712345679", "ACME SA", "ACME", "J", new Long(900));
		new CheckCorp().findProductosTodos(user, sam, null);
		assertEquals(new Long(900), sam.entrada("TM_IDENTIF.PROD_CLIENTE_BC").get("idCliente"));
		assertEquals("T", sam.entrada("TM_IDENTIF.PROD_CLIENTE_BC").get("estadoProd"));

		// A new SamFalso brings no access rows, so even the matching product leaves negocios null
		// rather than empty.
		sam = new SamFalso().responde("TM_IDENTIF.PROD_CLIENTE_BC", "codError", 0, "listaProd", filas(fila("codCompania", 3L)))
				.responde("TM_MENU.CONS_BOTON_NEGOCIO", "codNegocio", 3);
		assertEquals(new Integer(0), new CheckCorp().findProductosTodos(user, sam, null));
		assertNull(user.getNegocios());
	}

	@Test
	public void findProductosDePrestadorYProductor() {
		// Four rows with an idCiaProd and one without. Each call below rebuilds the user's
		// negocios instead of adding to them.
		SamFalso sam = new SamFalso().responde("TM_MENU.CONS_NEG_PRESTADOR", "listaNeg", filas(fila("idCiaProd", 99),
				fila("idCiaProd", 98), fila("idCiaProd", 97), fila("idCiaProd", 5), fila("codNegocio", "SIN ID")));
		UserCorp user = new UserCorp();
		CheckCorp cc = new CheckCorp();
		// Expected sets by kind argument and flag: (1, false) gives [99], (2, true) gives [97,
		// 98], and (3, false) gives [98, 99]. Id 5 and the row without an id never appear.
		cc.findProductosPrestador(user, sam, null, 1, false);
		assertEquals("[99]", idsNegocio(user));
		cc.findProductosPrestador(user, sam, null, 2, true);
		assertEquals("[97, 98]", idsNegocio(user));
		cc.findProductosPrestador(user, sam, null, 3, false);
		assertEquals("[98, 99]", idsNegocio(user));

		sam.responde("TM_MENU.CONS_NEG_PRODUCTOR", "listaNeg", filas(fila("idCiaProd", 17, "idCompania", 3L),
				fila("idCiaProd", 1), fila("codNegocio", "SIN ID")));
		// The broker list replaces the provider negocios, and the row without idCiaProd is
		// skipped.
		cc.findProductosProductor(user, sam, null);
		assertEquals("[1, 17]", idsNegocio(user));
	}

	@Test
	public void contratoActivo() {
		SamFalso sam = new SamFalso()
				.responde("TM_SALUD.CONSULTA_CONTRATOS", "listaContratos", filas(contrato("10", "1"), contrato("11", "2")));
		UserCorp user = sam.identificar("I");
		// With two contracts none is active until one is chosen. An unknown contract/certificate
		// pair leaves the current choice in place.
		assertNull(user.getContratoActivo());
		user.setContratoActivo("11", "2");
		assertEquals(new Integer(11), user.getContratoActivo().getContrato());
		user.setContratoActivo("12", "1");
		assertEquals(new Integer(11), user.getContratoActivo().getContrato());

		sam = new SamFalso().responde("TM_SALUD.CONSULTA_CONTRATOS", "listaContratos", filas(contrato("10", "1")));
		user = sam.identificar("I");
		// A single contract becomes the active one by itself, as the same object.
		assertSame(user.getContrato().iterator().next(), user.getContratoActivo());
	}

	@Test
	public void tablasDeCodigosYFormatos() {
		// getCodOpera accepts an index or a name. Indexes outside the table, such as 13 or -1, and
		// unknown names give null.
		assertEquals("I", CheckCorp.getCodOpera(CheckCorp.INDIVIDUO));
		assertEquals("D", CheckCorp.getCodOpera(CheckCorp.PROVEEDOR));
		assertNull(CheckCorp.getCodOpera(13));
		assertNull(CheckCorp.getCodOpera(-1));
		assertEquals("B", CheckCorp.getCodOpera("BROKER"));
		assertNull(CheckCorp.getCodOpera("OTRO"));
		// Province names are matched ignoring case and surrounding blanks.
		assertEquals("B", CheckCorp.getCodProvincia(" bs. as. "));
		assertEquals("Z", CheckCorp.getCodProvincia("Santa Cruz"));
		assertNull(CheckCorp.getCodProvincia("URUGUAY"));

		Poliza p = new Poliza();
		p.setNomArticulo("personales");
		assertEquals("ACCIDENTES PERSONALES", p.getNomArticulo());
		p.setNomArticulo("AUTOS");
		assertEquals("AUTOS", p.getNomArticulo());
		// Billing frequency legends: 1 and 12 (trimmed) have names, other numbers read as "n
		// meses", and empty or null give an empty legend.
		String[][] frec = { { "1", "MENSUAL" }, { " 12 ", "ANUAL" }, { "6", "6 meses" }, { "", "" }, { null, "" } };
		for (int i = 0; i < frec.length; i++) {
			p.setFrecFactUltSup(frec[i][0]);
			assertEquals(frec[i][1], p.getLeyendaFrecFactUltSup());
		}
	}
}
