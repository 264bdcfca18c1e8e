package corporativa;

import belroZo.Acceso;
import belroZo.AccesosProducto;

import ar.com.itrsa.sam.IContext;
import ar.com.itrsa.sam.IServiceAccessManager;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Nueva clase para utilizar la corporativa PPSS para la nueva identificacion.
 * 
 */

public class CheckCorp {

	public final static String C_PAIS = "1";
	public final static String C_TIPO_DOMICILIO = "7";
	private static final Log log = LogFactory.getLog(CheckCorp.class);
	
	//Para el llamado al stored
	public static final String COD_BUP = "U";
	public static final String COD_CORPORATIVA = "C";
	public static final String PERSONA_FISICA = "F";
	public static final String PERSONA_JURIDICA = "J";

	private static final String PRODUCTO_ACTIVO = "A";
	private static final String PRODUCTO_INACTIVO = "I";
	private static final String PRODUCTO_TODOS = "T";
	
	// Codigos de Operador
	public static final int INDIVIDUO = 0;
	public static final int INDIVIDUO_VIP = 1;
	public static final int EMPRESA = 2;
	public static final int NO_CLIENTE_INDIVIDUO = 3;
	public static final int NO_CLIENTE_EMPRESA = 4;
	public static final int CLIENTE = 5;
	public static final int PRESTADOR = 6;
	public static final int PRODUCTOR = 7;
	public static final int BROKER = 8;
	public static final int PROSPECT = 9;
	public static final int PORTAL_DE_PREVENCION = 10;	
	public static final int ALTA_ADMINISTRADOR = 11;
	public static final int PROVEEDOR = 12;
	public static final int NEGOCIO_PRESTADOR_ART = 99;
	public static final int NEGOCIO_PRESTADOR_SALUD = 98;
	public static final int NEGOCIO_PROVEEDOR = 97;
	
	public static final String NEGOCIO_PRODUCTOR = "17";
	public static final String NEGOCIO_BROKER = "1";
	public static final String CORPORATIVA_NEGOCIO_PRODUCTOR = "11";
	public static final String CORPORATIVA_NEGOCIO_BROKER = "12";

	private static final String[][] CODIGO_OPERA = {
			{ "INDIVIDUO", "I" },
			{ "INDIVIDUO_VIP", "V" },
			{ "EMPRESA", "E" },
			{ "NO_CLIENTE_INDIVIDUO", "U" },
			{ "NO_CLIENTE_EMPRESA", "M" },
			{ "CLIENTE", "C" },
			{ "PRESTADOR", "R" },
			{ "PRODUCTOR", "P" },
			{ "BROKER", "B" },
			{ "PROSPECT", "T"},
			{ "PORTAL_DE_PREVENCION", "N"},	
			{ "ALTA_ADMINISTRADOR", "O"}, 
			{"PROVEEDOR", "D"} };

	private static final String[][] CODIGO_PROVINCIA = {
			{ "A", "SALTA" }, { "B", "BUENOS AIRES" }, { "B", "BS. AS." },
			{ "B", "BS.AS." }, { "C", "CAPITAL FEDERAL" }, { "D", "SAN LUIS" },
			{ "E", "ENTRE RIOS" }, { "F", "LA RIOJA" }, { "G", "SGO. DEL ESTERO" },
			{ "H", "CHACO" }, { "J", "SAN JUAN" }, { "K", "CATAMARCA" },
			{ "L", "LA PAMPA" }, { "M", "MENDOZA" }, { "N", "MISIONES" },
			{ "P", "FORMOSA" }, { "Q", "NEUQUEN" }, { "R", "RIO NEGRO" },
			{ "S", "SANTA FE" }, { "T", "TUCUMAN" }, { "U", "CHUBUT" },
			{ "V", "T. DEL FUEGO" }, { "W", "CORRIENTES" }, { "X", "CORDOBA" }, { "Y", "JUJUY" },{ "Z", "SANTA CRUZ" }};

	private boolean valid = false; // si el usuario ya esta cargado
	private Integer codError = null;
	private String error = null;

	/**
	 * Constructor
	 */
	public CheckCorp() {
	}

	public void clear() {
		valid = false;
		codError = null;
		error = null;
	}

	public boolean isValid() {
		return valid;
	}

	public Integer getCodError() {
		return codError;
	}

	public String getError() {
		return error;
	}

	public int findUser(UserCorp user, String tipoDoc, Long nroDoc,
			IServiceAccessManager sam, IContext context) {

		return findUser(user, tipoDoc, nroDoc, null, null, sam, context);
	}
	
	public int findUser(UserCorp user, String tipoDoc, String nroDoc,
			IServiceAccessManager sam, IContext context) {

		return findUser(user, tipoDoc, new Long(nroDoc), null, null, sam, context);
	}	

	public int findUser(UserCorp user, String tipoDoc, String nroDoc, String sexo, String fechaNac,
			IServiceAccessManager sam, IContext context) {

		return findUser(user, tipoDoc, new Long(nroDoc), sexo, fechaNac, sam, context);
	}


	/**
	 * Recuperacion de datos del usuario. Si se toma el primero resultado o no
	 * depende si se pasaron o no el sexo y la fecha de nacimiento.
	 * 
	 * @param user
	 * @param tipoDoc
	 * @param nroDoc
	 * @param sexo
	 * @param fechaNac
	 * @param sam
	 * @param context
	 * @return Cantidad de usuarios encontrados: 0= ninguno, 1= uno (o se tomo
	 *         el primero), 2= hay varios.
	 * 
	 */
	public int findUser(UserCorp user, String tipoDoc, Long nroDoc, String sexo,
			String fechaNac, IServiceAccessManager sam, IContext context) {
		
		// The first row is taken only when both sex and birth date are non-blank; otherwise more
		// than one row counts as ambiguous, the method returns 2 and the user is cleared.
		boolean tomarElPrimero = false; // si hay mas de uno, me quedo con el
										// primero
		if (sexo != null && !sexo.trim().equals("") && fechaNac != null
				&& !fechaNac.trim().equals("")) {
			tomarElPrimero = true;
		}
		int cantidad = 0; // Cantidad de usuarios encontrados

		Map parameters = new HashMap();
		parameters.put("tipoDocumento", tipoDoc);
		try {
			// If nroDoc is null the exception is swallowed and "nroDocumento" is left out of the
			// map, so the stored procedure runs without it.
			parameters.put("nroDocumento", new BigInteger(nroDoc.toString()));
		} catch (Exception e) {
		}
		parameters.put("sexo", sexo);
		parameters.put("fechaNacimiento", fechaNac);
		parameters.put("codBase", COD_BUP);
		parameters.put("tipoIdCliente", PERSONA_FISICA);
		try {
			sam.execute("TM_IDENTIF.DATOS_CLIENTE_BC", context, parameters);
		} catch (Exception e) {
			log.error("Error al ir a buscar los datos del cliente a BUP", e);
		}

		// codError becomes -2 both when the value is not an Integer and when the call left no
		// code. Each find method overwrites codError and error, so read them right after the call
		// they belong to.
		try {
			codError = (Integer) parameters.get("codError");
		} catch (Exception e) {
			codError = new Integer(-2); // No hacia el llamado
		}
		if (codError == null) codError = new Integer(-2); // No devolvio el codigo
		error = (String) parameters.get("descrError");

		// On a non-zero code neither valid nor the user is touched, and the method returns 0 with
		// whatever they held before.
		if (codError.intValue() == 0) { // Termino ok el llamado
			Iterator iter = null;
			DynaBean element = null;
			List list = (List) parameters.get("listaDatos");

			if (list != null
					&& (list.size() == 1 || (tomarElPrimero && list.size() > 0))) {
				iter = list.iterator();
				element = (DynaBean) iter.next();
				valid = true; // tengo datos del usuario
				cantidad = 1;

				Long cuil = null;

				// datos de la empresa
				Long cuit = user.getNroCuit();
				
				// The type test ignores case. A "CUIT" row replaces the company CUIT already on
				// the user; any other type goes to the person's CUIL, and the user's CUIT is kept.
				String c = (String) element.get("tipoCuitCuil");
				if (c != null && c.toUpperCase().equals("CUIT")) {
					try {
						cuit = (Long) element.get("nroCuitCuil");
					} catch (Exception e) {
					}
				} else {
					try {
						cuil = (Long) element.get("nroCuitCuil");
					} catch (Exception e) {
					}
				}
				
				Long idClienteBup = (Long) element.get("idCliente"); // Bup

				user.setCli((String) element.get("tipo"), 	//Tipo  // datos del usuario en la clase, se compara existencia en la base
						idClienteBup, // idClienteBup
						(String) element.get("estadoCliente"), 	// Estado
						cuit,	// Cuit de la empresa
						cuil,	// Cuil
						(String) element.get("razonSocial"),	//Razon Social
						(String) element.get("nombreComercial"),	//Nombre Comercial
						(String) element.get("actividad"),	//Actividad
						(String) element.get("tipoDocumento"),	//Tipo de Documento
						(Long) element.get("nroDocumento"), 	//Nro de Documento
						(String) element.get("apellidos"), 	// Apellidos
						(String) element.get("nombres"), 	// nombres
						(String) element.get("fechaNacimiento"), 	// Nacimiento
						(String) element.get("sexo"), 	// Sexo
						(String) element.get("nacionalidad"), 	// Nacionalidad
						(String) element.get("estadoCivil"), 	// Estado civil
						(String) element.get("codBase"), 	// base
						sam, context);

			} else {
				if (list != null && list.size() > 1) {
					cantidad = 2;
				}

				// Reached with an empty list as well as with more than one row, but only the
				// latter returns 2.
				valid = false;
				user.clear(); // saco todos los datos
			}
		}

		parameters.clear();
		return cantidad;
	}
	
	public boolean findEmpresa(UserCorp user, String sCuit,	IServiceAccessManager sam, IContext context) {

		String tipoClienteEmpBup=null;
		Long idClienteEmpBup=null;
		String razonSocialBup=null;
		String nombreComercialBup=null;
		
		boolean enc = false; //Data bien
		Map parameters = new HashMap();
		parameters.put("tipoDocumento", "CUIT");
		try {
			parameters.put("nroDocumento", new BigInteger(sCuit));
		} catch (Exception e) {
		}
		parameters.put("codBase", COD_BUP);
		parameters.put("tipoIdCliente", PERSONA_JURIDICA);
		try {
			sam.execute("TM_IDENTIF.DATOS_CLIENTE_BC", context, parameters);
		} catch (Exception e) {
			log.error("Error al ir a buscar los datos de la empresa a BUP", e);
		}

		try {
			codError = (Integer) parameters.get("codError");
		} catch (Exception e) {
			codError = new Integer(-2); // No hacia el llamado
		}
		if (codError == null) codError = new Integer(-2); // No devolvio el codigo
		error = (String) parameters.get("descrError");

		if (codError.intValue() == 0) { // Termino ok el llamado
			List list = (List) parameters.get("listaDatos");

			// Only the first row is read, and only an active client ("A") counts as found. Any
			// other state returns false and leaves the user unchanged.
			if (list != null && list.size() > 0) {
				Iterator iter = list.iterator();
				DynaBean element = (DynaBean) iter.next();

				if (((String) element.get("estadoCliente")).equals("A")) {
					enc = true; // Ok
					
					// datos de la empresa

					razonSocialBup = (String) element.get("razonSocial");
					nombreComercialBup = (String) element.get("nombreComercial");
					tipoClienteEmpBup = (String) element.get("tipo");
					idClienteEmpBup = (Long) element.get("idCliente");					
				}
			}
		}		
		parameters.clear();
		
		//LA ASIGNAMOS A USER
		if (enc) {
			
			user.setDatosEmp(sCuit, razonSocialBup, nombreComercialBup, tipoClienteEmpBup, idClienteEmpBup);
			
		}
		
		return enc;
	}


	public boolean findProductor(UserCorp user, String sCuit, IServiceAccessManager sam, IContext context) {
		
		String tipoClienteEmpBup=null;
		Long idClienteEmpBup=null;
		String razonSocialBup=null;
		String nombreComercialBup=null;
		
		// Same lookup as findEmpresa, followed by the producer file numbers check.
		boolean enc = false;  //Data bien		
		
		Map parameters = new HashMap();
		parameters.put("tipoDocumento", "CUIT");
		try {
			parameters.put("nroDocumento", new BigInteger(sCuit));
		} catch (Exception e) {
		}
		parameters.put("codBase", COD_BUP);
		parameters.put("tipoIdCliente", PERSONA_JURIDICA);
		try {
			sam.execute("TM_IDENTIF.DATOS_CLIENTE_BC", context, parameters);
		} catch (Exception e) {
			log.error("Error al ir a buscar los datos de la empresa a BUP", e);
		}
		
		try {
			codError = (Integer) parameters.get("codError");
		} catch (Exception e) {
			codError = new Integer(-2); // No hacia el llamado
		}
		if (codError == null) codError = new Integer(-2); // No devolvio el codigo
		error = (String) parameters.get("descrError");
		
		if (codError.intValue() == 0) { // Termino ok el llamado
			List list = (List) parameters.get("listaDatos");
			
			if (list != null && list.size() > 0) {
				Iterator iter = list.iterator();
				DynaBean element = (DynaBean) iter.next();
				
				if (((String) element.get("estadoCliente")).equals("A")) {
					enc = true; // Ok
					// datos de la empresa
					razonSocialBup = (String) element.get("razonSocial");
					nombreComercialBup = (String) element.get("nombreComercial");
					tipoClienteEmpBup = (String) element.get("tipo");
					idClienteEmpBup = (Long) element.get("idCliente");			
				}
			}
		
		}		

		parameters.clear();
		
		//LA ASIGNAMOS A USER
		if (enc) {
			
			user.setDatosEmp(sCuit, razonSocialBup, nombreComercialBup, tipoClienteEmpBup, idClienteEmpBup);
			
		}
		
		// findLegajos runs even when the company was not found, and it overwrites codError and
		// error. It reads user.getIdClienteEmpBup(), so it must run after setDatosEmp above. The
		// result is true only if the company is active and findLegajos returned 0.
		if (findLegajos(user, sam, context).equals(new Integer(0)))
				return enc;
		
		return false;
	}
	
	
	/**
	 * Carga en el usuario los legajos de productor o broker de la empresa.
	 */
	private Integer findLegajos(UserCorp user, IServiceAccessManager sam,
			IContext context) {

		Map parameters = new HashMap();
		parameters.put("idCliente", user.getIdClienteEmpBup());
		parameters.put("codBase", COD_BUP);
		parameters.put("estadoProd", PRODUCTO_ACTIVO);
		try {
			sam.execute("TM_IDENTIF.PROD_CLIENTE_BC", context, parameters);
		} catch (Exception e) {
			log.error("Error al ir a buscar los productos del cliente a la corporativa", e);
		}

		try {
			codError = (Integer) parameters.get("codError");
		} catch (Exception e) {
			codError = new Integer(-2); // No hacia el llamado
		}
		if (codError == null) codError = new Integer(-2); // No devolvio el codigo
		error = (String) parameters.get("descrError");
		
		// Keeps the policy number of each row whose relationship is producer ("11") or broker
		// ("12"). Other rows are ignored.
		ArrayList listaLegajo = new ArrayList();
		
		if (codError.intValue() == 0) { // Termino ok el llamado
			Iterator iter = null;
			DynaBean element = null;
			List list = (List) parameters.get("listaProd");

			if (list != null) {
				iter = list.iterator();
				String tipo ="";
				while (iter.hasNext()) {
					element = (DynaBean) iter.next();
					if(element.get("codTipoRelacion").equals(CORPORATIVA_NEGOCIO_PRODUCTOR)||element.get("codTipoRelacion").equals(CORPORATIVA_NEGOCIO_BROKER))
					{
						// agrego nros de legajo a la lista
						
						listaLegajo.add(new Long(((BigInteger) element.get("nroPoliza")).longValue()));
						
						// The type stored on the user is the one from the last matching row, "17"
						// for producer and "1" for broker. If no row matches it stays "".
						if(element.get("codTipoRelacion").equals(CORPORATIVA_NEGOCIO_PRODUCTOR))
							tipo = NEGOCIO_PRODUCTOR;
						else
							tipo = NEGOCIO_BROKER;
					
					
						
					}
				}
				
				user.setLegajos(listaLegajo);
				user.setDescTipoProductor(tipo);
				
				// With no matching rows get(0) throws, so an empty file list is reported as -2. If
				// "listaProd" is missing entirely, nothing is set on the user and codError stays
				// 0.
				try {
					user.setLegajo((Long) listaLegajo.get(0));
				} catch (Exception e)
				
				{
					codError = new Integer(-2); // Sin legajos
				}

			}
		}

		return codError;
	}

	public int findPrestador(UserCorp user, String sCuit, IServiceAccessManager sam, IContext context) {
		
		// The result is a bit set: 1 means ART provider, 2 means health provider, 3 means both,
		// and 0 means neither. A non-Integer answer counts as not a provider.
		int enc=0;
		Map parameters = new HashMap();
		parameters.put("nroCuit", sCuit);
		try {
		sam.execute("TM_PREST.ES_PRESTADOR_ART", context, parameters);
		} catch (Exception e) {
			log.error("Error al ir a buscar si es prestador de ART", e);
		}
		Integer esArt = null;
		try {
			esArt = (Integer) parameters.get("esPrestador");
		} catch (Exception e) {
			esArt = new Integer(-1); 
		}
		if (esArt != null && esArt.intValue() > 0)
			enc+=1;
		
		parameters.clear();	
		parameters.put("nroCuit", sCuit);
		try {
		sam.execute("TM_PREST.ES_PRESTADOR_SALUD", context, parameters);
		} catch (Exception e) {
			log.error("Error al ir a buscar si es prestador de Salud", e);
		}
		Integer esSalud = null;
		try {
			esSalud = (Integer) parameters.get("esPrestador");
		} catch (Exception e) {
			esSalud = new Integer(-1); 
		}
		if (esSalud != null && esSalud.intValue() > 0)
			enc+=2;

		parameters.clear();
		
		String nombre="";
		// The health directory is tried first. Its name is the text before the first "-" in
		// "registro", trimmed. For example, "CLINICA SUR - CALLE 1" gives "CLINICA SUR".
		if (enc==2 || enc==3){
			Map paramDom = new HashMap();
			paramDom.put("nroCuit", sCuit);  			
			try {
				sam.execute("TM_PREST.DOMICILIOS_PRESTADORES_SALUD", context, paramDom);			
				}
			catch ( Exception e ) {		
					log.error(new StringBuffer("Error en BUSCA_DOMICILIOS: ").append(e).toString());
					}
		
			Iterator iterDom = null;
			DynaBean elemDom = null;
		
			List listDom = (List) paramDom.get("listaDomicilios");
		
			if (listDom != null) {
				iterDom = listDom.iterator();
		
				if (iterDom.hasNext()) {
					elemDom = (DynaBean) iterDom.next();
					String registro=(String)elemDom.get("registro");
					
					StringTokenizer st = new StringTokenizer(registro,"-");
					if (st.hasMoreTokens()) 
						 nombre = st.nextToken().trim();
				}
			}
			// The company data is set even when no address row came back, in which case the name
			// is "".
			user.setDatosEmp(sCuit, nombre, nombre);			
		}
		
		// The ART directory is used only when the health lookup gave no name. A null "nombre" in
		// its row is passed on as null.
		if (nombre.equals("") && (enc==1 || enc==3)){
			Map paramDom = new HashMap();
			paramDom.put("nroCuit", sCuit);  			
			try {
				sam.execute("TM_PREST.DOMICILIOS_PRESTADORES_ART", context, paramDom);			
				}
			catch ( Exception e ) {		
					log.error(new StringBuffer("Error en BUSCA_DOMICILIOS: ").append(e).toString());
					}
		
			Iterator iterDom = null;
			DynaBean elemDom = null;
		
			List listDom = (List) paramDom.get("listaDomicilios");
		
			if (listDom != null) {
				iterDom = listDom.iterator();
		
				if (iterDom.hasNext()) {
					elemDom = (DynaBean) iterDom.next();
					nombre =(String)elemDom.get("nombre");
				}
			}
			user.setDatosEmp(sCuit, nombre, nombre);			
		}
				
		return enc;
	}
	
	public boolean findProveedor(UserCorp user, String sCuit, IServiceAccessManager sam, IContext context){
		boolean enc=false;
		Map parameters = new HashMap();
		parameters.put("tipoDocumento", "CUIT");
		// The CUIT goes in as a String here, while the BUP lookups pass a BigInteger.
		parameters.put("nroDocumento", sCuit);  
		try {
			sam.execute("TM_PROVEED.OBTIENE_PROVEEDOR", context, parameters);
		} catch (Exception e) {
			log.error("Error al ir a buscar si es proveedor ", e);
		}		
		List list = (List) parameters.get("lista");
		// Only the first provider row is used.
		if (list != null && list.iterator()!=null &&list.iterator().hasNext()) {
			Iterator iter = list.iterator();
			DynaBean elem = null;
			if (iter.hasNext()) {
				elem = (DynaBean) iter.next();
				user.setDatosEmp(sCuit, (String)elem.get("razonSocial"), (String)elem.get("nombreComercial"));
				enc=true;
			}
		}
		parameters.clear();
		return enc;
	}

	/**
	 * Carga en el usuario los productos activos.
	 */
	public Integer findProductosActivos(UserCorp user, IServiceAccessManager sam,
			IContext context) {
		return findProductos(user, PRODUCTO_ACTIVO, sam, context);
	}

	public Integer findProductosTodos(UserCorp user, IServiceAccessManager sam,
			IContext context) {
		return findProductos(user, PRODUCTO_TODOS, sam, context);
	}
	
	
	/**
	 * Pone a disposicion de la clase de negocios todos los productos que posee.
	 * 
	 * @param user
	 *            Para completarle la lista de ciaProd.
	 * @param estProd
	 *            Si busca a todos los productos o solo a los activos.
	 * @param sam
	 * @param context
	 * @return El codigo de error, para ver si se llamo o no correctamente.
	 */
	private Integer findProductos(UserCorp user, String estProd,
			IServiceAccessManager sam, IContext context) {

		Map parameters = new HashMap();
		// A user with a non-zero CUIT is looked up by the company's BUP client id, and otherwise
		// by the person's own id.
		if (user.getNroCuit()!=null && user.getNroCuit().longValue()!=0){
			parameters.put("idCliente", user.getIdClienteEmpBup());
		}else
			parameters.put("idCliente", user.getIdClienteBup());
	
		parameters.put("codBase", COD_BUP);
		parameters.put("estadoProd", estProd);
		
		try {
			sam.execute("TM_IDENTIF.PROD_CLIENTE_BC", context, parameters);
		} catch (Exception e) {
			log.error("Error al ir a buscar los productos del cliente a la corporativa", e);
		}

		try {
			codError = (Integer) parameters.get("codError");
		} catch (Exception e) {
			codError = new Integer(-2); // No hacia el llamado
		}
		if (codError == null) codError = new Integer(-2); // No devolvio el codigo

		error = (String) parameters.get("descrError");

		if (codError.intValue() == 0) { // Termino ok el llamado
			Iterator iter = null;
			DynaBean element = null;
			List list = (List) parameters.get("listaProd");
			
			HashSet negocios = new HashSet();

			if (list != null) {
				iter = list.iterator();
				int i = 0;
				
				AccesosProducto accProd = AccesosProducto.getAccesosProducto(sam, context);

				String descrNegocio;
				Integer codNegocio;
				BigInteger nroCuenta;
				String imagen; // El nombre de la imagen
				String link; // El link a la imagen
				Acceso tempAcc = new Acceso();

				while (iter.hasNext()) {
					element = (DynaBean) iter.next();			
					
					//Buscamos el negocio asociado a la compania
					Map negPrmtrs = new HashMap();			
					negPrmtrs.put("codCompania", element.get("codCompania"));
					negPrmtrs.put("codProducto", element.get("codProducto"));
							
					try {
						// If this call fails, codNegocio stays null and the row is skipped below.
						// The returned codError covers only the products call.
						sam.execute("TM_MENU.CONS_BOTON_NEGOCIO", context, negPrmtrs);
					} catch (Exception e) {
						log.error("Error al ir a buscar la imagen (boton) de la compania", e);
					}				

					codNegocio = (Integer) negPrmtrs.get("codNegocio");
					descrNegocio = (String)negPrmtrs.get("descrNegocio");
					
					imagen = (String) negPrmtrs.get("descrBoton");
					link = (String) negPrmtrs.get("descrLink");				
					negPrmtrs.clear();
							
					nroCuenta = (BigInteger) element.get("nroCuenta");

					// For rows from BUP ("U"), the policy number is used as the account number.
					if (element.get("codBase") != null
							&& ((String) element.get("codBase")).equals(COD_BUP)) {	
						nroCuenta = (BigInteger) element.get("nroPoliza");
					}

					//Verifico si posee el acceso en el sistema
					tempAcc.setAcceso(codNegocio, user.getCodOpera(), (String) element.get("codTipoRelacion"));
					
					// A product is listed only when its business is known, the access table
					// loaded, and it allows this business, operator code and relationship. If no
					// row qualifies, the user's previous set of businesses is not replaced.
					if ((codNegocio != null) && (accProd != null) && accProd.Contiene(tempAcc)) {
						negocios.add(new Negocio(codNegocio,
								descrNegocio,
								(Long) element.get("codCompania"),
								(String) element.get("descrCompania"),
								(Long) element.get("codProducto"),
								(String) element.get("descrProducto"),
								(String) element.get("estadoProd"), nroCuenta,
								(BigInteger) element.get("nroPoliza"), imagen,
								link));
						// Con el primero se asigna el conjunto al usuario;
						// los siguientes se agregan al mismo conjunto.
						if (i == 0)
							user.setNegocios(negocios);
						i++;
					}
				}
			}
		}
		return codError;
	}

	public void findProductosPrestador(UserCorp user, IServiceAccessManager sam,
			IContext context, int flagPrm, boolean proveedor) {

		HashSet negocios = new HashSet();

		Map parameters = new HashMap();
		try {
			sam.execute("TM_MENU.CONS_NEG_PRESTADOR", context, parameters);
		} catch (Exception e) {
			log.error("Error al ir a buscar los productos del prestador", e);
		}
		Iterator iter = null;
		DynaBean element = null;
		List list = (List) parameters.get("listaNeg");

		if (list != null) {
			iter = list.iterator();
			boolean inserta = false;
			int i = 0;

			while (iter.hasNext()) {
				inserta = false;
				element = (DynaBean) iter.next();

				Integer codNegocio = (Integer) element.get("idCiaProd");
				if (codNegocio != null) {
					// flagPrm uses the same 1/2/3 encoding as the result of findPrestador. 1 or 3
					// admits the ART business (99), and 2 or 3 admits the health business (98).
					if (((flagPrm == 1 || flagPrm == 3)
							&& codNegocio.intValue() == NEGOCIO_PRESTADOR_ART)
							|| ((flagPrm == 2 || flagPrm == 3) && codNegocio
									.intValue() == NEGOCIO_PRESTADOR_SALUD))
						inserta = true;
					if (!inserta) {
						// The provider business (97) is added only when the proveedor flag is set,
						// whatever flagPrm is.
						if (proveedor
								&& codNegocio.intValue() == NEGOCIO_PROVEEDOR)
							inserta = true;
					}
				}

				if (inserta) {
					negocios.add(new Negocio(codNegocio,
							(String) element.get("codNegocio"),
							(Long) element.get("idCompania"),
							"",
							(Long) element.get("idProducto"),
					"", "A", null, null, (String) element
							.get("descrBoton"),// Nombre imagen
							(String) element.get("descrLink")));
					// Con el primero se asigna el conjunto al usuario;
					// los siguientes se agregan al mismo conjunto.
					if (i == 0)
						user.setNegocios(negocios);
					i++;
				}
			}// Fin while
		}
	}

	public void findProductosProductor(UserCorp user,
			IServiceAccessManager sam, IContext context) {

		HashSet negocios = new HashSet();

		Map parameters = new HashMap();
		try {
			sam.execute("TM_MENU.CONS_NEG_PRODUCTOR", context, parameters);
		} catch (Exception e) {
			log.error("Error al ir a buscar los productos del productor", e);
		}
		Iterator iter = null;
		DynaBean element = null;
		List list = (List) parameters.get("listaNeg");

		if (list != null) {
			iter = list.iterator();
			int i = 0;

			while (iter.hasNext()) {
				element = (DynaBean) iter.next();
				Integer codNegocio = (Integer) element.get("idCiaProd");
				// Every business returned is given to the producer, with no access check. Rows
				// without idCiaProd are skipped.
				if (codNegocio != null) {
					negocios.add(new Negocio(codNegocio,
							(String) element.get("codNegocio"),
							(Long) element.get("idCompania"),
							"",
							(Long) element.get("idProducto"),
					"", "A", null, null, (String) element
							.get("descrBoton"),// Nombre imagen
							(String) element.get("descrLink")));
					// Con el primero se asigna el conjunto al usuario;
					// los siguientes se agregan al mismo conjunto.
					if (i == 0)
						user.setNegocios(negocios);
					i++;
				}
			}// Fin while
		}
	}

	/**
	 * Le da el codigo de la operacion en base a el. Puede no encontrarlo, pero
	 * lo que seria mejor es poner directamente el String en lugar del int.
	 * 
	 * @param i
	 * @return el codigo de operacion, o null si el indice esta fuera de rango
	 */
	public static String getCodOpera(int i) {

		// The index is the operator constant, so rows must stay in the order INDIVIDUO (0) through
		// PROVEEDOR (12). For example, 7 gives "P". The business codes 97 to 99 fall outside the
		// table and return null.
		if (i >= CODIGO_OPERA.length || i < 0)
			return null;
		return CODIGO_OPERA[i][1]; // Es de 1 caracter
	}

	/**
	 * Le da el codigo de la operacion en base al nombre del operador.
	 * 
	 * @param s
	 * @return el codigo de operacion, o null si no se encuentra
	 */
	public static String getCodOpera(String s) {

		if (s == null)
			return null;

		// The match is exact and case-sensitive on the constant's name. For example, "BROKER"
		// gives "B" and "broker" gives null.
		for (int i = 0; i < CODIGO_OPERA.length; i++) {
			if (CODIGO_OPERA[i][0] != null && s.equals(CODIGO_OPERA[i][0]))
				return CODIGO_OPERA[i][1];

		}

		return null;
	}

	/**
	 * Le da el codigo de la provincia en base al string.
	 * 
	 * @param s
	 * @return el codigo de la provincia, o null si no se encuentra
	 */
	public static String getCodProvincia(String s) {

		if (s == null)
			return null;

		// The input is trimmed and upper-cased, then matched exactly. Several spellings share a
		// code, so " bs. as. " and "BUENOS AIRES" both give "B".
		s = s.trim().toUpperCase();

		for (int i = 0; i < CODIGO_PROVINCIA.length; i++) {
			if (CODIGO_PROVINCIA[i][1] != null && s.equals(CODIGO_PROVINCIA[i][1]))
				return CODIGO_PROVINCIA[i][0];

		}

		return null;
	}
}
