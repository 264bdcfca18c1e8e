/*
 * Holds one user's session: client and business data, health contracts, login state and menu.
 * setCli fills the client fields and, depending on codOpera, asks the service manager for an
 * account number or a company id, then loads contracts. It then resets everything derived from the
 * login. Call setCodOpera before setCli, or neither lookup runs. Login checks go to a Login
 * object. Security questions, permissions, menu and permitted businesses are cached in fields
 * until clearPrms resets them.
 */
package corporativa;

import ar.com.itrsa.sam.IContext;
import ar.com.itrsa.sam.IServiceAccessManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import listaEnlazada.Nodo;

import login.GrupoPregunta;
import login.Login;
import login.Pregunta;

import quaneTix.ItemLink;
import quaneTix.ItemLinkPK;
import quaneTix.MenuLink;
import quaneTix.MenuLinkUser;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Serializable so the whole user state can be stored between requests; the static logger is not
 * part of that state.
 */
public class UserCorp implements Serializable {
	private static final Log log = LogFactory.getLog(UserCorp.class);

	// atributos del user corp
	// datos del login
	/** Modulo en el cual se ingreso al sistema */
	private String codOpera;

	// datos del cliente de Bup
	/** Id de cliente_internet. */
	private Long idClienteInternet;	
	
	/** Tipo de cliente. */
	private String tipoClienteBup;
	/**
	 * Set only by the five-argument setDatosEmp, together with idClienteEmpBup.
	 */
	private String tipoClienteEmpBup;
	private Long idClienteBup;
	private Long idClienteEmpBup;
	
	/** Razon social o Nombre completo. */
	private String razonSocialBup;
	
	private String nombreComercialBup;
	
	// datos del cliente base de negocios
	private String estado;
	/**
	 * setCli only writes this when it is still null, so a CUIT set earlier through setDatosEmp or
	 * setNroCuit is kept.
	 */
	private Long nroCuit;
	private Long nroCuil;
	private String actividad;
	private String tipoDoc;
	private Long nroDoc;
	private String apellidos;
	private String nombres;
	private String fechaNacimiento;
	private String codSexo;
	private String nacionalidad;
	private String estadoCivil;	

	// atributos que relacionan
	/** Negocios que tiene el usuario. */
	private HashSet negocios;

	/**
	 * Copied as given by setCli and cleared by clear; nothing else in this class reads it.
	 */
	private String codBase;

	/** Contratos que tiene el usuario. */
	private HashSet contrato;

	/**
	 * Either chosen by contract and certificate number or picked by getContratoActivo when only
	 * one contract exists.
	 */
	private Contrato contratoActivo;

	/** Login del usuario. */
	private Login login;

	// atributos para cada modulo
	/** Los links que se utilizan para armar el menu de la solapa. */
	private MenuLinkUser menuLinkUser;

	/**
	 * Cached result of login.getPrgScrt; clearPrms drops it.
	 */
	private String prgScrt;

	/**
	 * Cached security questions built by getVecPrg; null until built and again after clearPrms.
	 */
	private Vector vecPrg;

	private Vector vecRta;

	private Vector vecNegocioOpera;

	/**
	 * ItemLinkPK keys of the menu items allowed for this user, loaded once by getPermisos.
	 */
	private LinkedList permisos;

	/**
	 * Filled only for users who entered through the individual module and have a CUIL.
	 */
	private Long nroCuentaViejo;

	private Long idEmpresa;

	/**
	 * Created by the instance initializer and not touched by clear, so it survives a reset.
	 */
	private Poliza polizaActiva;
	
	/** Array con los legajos (legajo-productor del cuil). */
	private ArrayList legajos;

	/** Legajo vigente (campo 'legajo')*/
	private Long legajo;

	/** Descripción del tipo de productor */
	private String descTipoProductor;

	{
		// Instance initializers run before the constructor body, so polizaActiva exists before
		// clear runs.
		polizaActiva = new Poliza();
	}

	public UserCorp() {
		super();
		// clear also creates a fresh Login and MenuLinkUser through clearPrms, so isValid and
		// isAdmin can be called right after construction.
		clear();
	}

	public void setCli(	String sTipoClienteBup, Long lIdClienteBup, String sEstado, Long lNroCuit, Long lNroCuil, 
			String sRazonSocialBup, String sNombreComercialBup, String sActividad, String sTipoDoc, Long lNroDoc, 
			String sApellidos, String sNombres, String sFechaNacimiento, String sCodSexo, String sNacionalidad, 
			String sEstadoCivil, String sCodBase, IServiceAccessManager sam, IContext context ) {

		tipoClienteBup = sTipoClienteBup;
		idClienteBup = lIdClienteBup;
		estado = sEstado;
		// A null CUIT becomes 0 here, so from now on nroCuit is never null and the company lookup
		// below depends only on codOpera.
		if (nroCuit == null)
			nroCuit = (lNroCuit == null) ? new Long(0)	: lNroCuit;
		nroCuil = lNroCuil;
		if (razonSocialBup == null)
			razonSocialBup = sRazonSocialBup;
		if (nombreComercialBup == null)
			nombreComercialBup = sNombreComercialBup;
		actividad = sActividad;
		tipoDoc = sTipoDoc;
		nroDoc = lNroDoc;
		apellidos = sApellidos;
		nombres = sNombres;
		fechaNacimiento = sFechaNacimiento;
		codSexo = sCodSexo;
		nacionalidad = sNacionalidad;
		estadoCivil = sEstadoCivil;
		codBase = sCodBase;

		// Sin importar si es T o B va a buscar el nro de cuenta viejo
		if ((codOpera != null) && (nroCuil != null)
				&& (codOpera.equals(CheckCorp.getCodOpera(CheckCorp.INDIVIDUO)))) {
			// Runs only for the individual module with a CUIL; parameters carries the input and
			// receives the output of the stored call.
			Map parameters = new HashMap();
			// Only the first ten characters of the decimal CUIL are sent, e.g. 20123456789 becomes
			// "2012345678".
			parameters.put("cuil", lNroCuil.toString().substring(0, 10));
			try {
				sam.execute("TM_WEBINDI.OBTENER_NRO_CTA_AFJP", context, parameters );
			} catch( Exception e ) {
				// The failure is only logged; the code below then reads whatever output is in the
				// map.
				log.error("Error al ir a buscar el nro. de cuenta viejo del usuario", e);
			}
			try {
				// A missing or non-numeric "nroCuenta" makes new Long throw, which leaves the
				// account number null.
				nroCuentaViejo = new Long((String)parameters.get("nroCuenta"));
			} catch( Exception e ) {
				nroCuentaViejo = null;
			}
			parameters.clear();
		}
		// Client and provider users get a company id looked up by CUIT; each module uses its own
		// stored procedure.
		if ((codOpera != null) 
				&& (nroCuit != null)
				&& (codOpera.equals(CheckCorp.getCodOpera(CheckCorp.CLIENTE)) || codOpera.equals(CheckCorp.getCodOpera(CheckCorp.PRESTADOR))) ) {

			String funcion = "TM_WEBEMP.OBTENER_ID_EMPRESA";
			if (codOpera.equals(CheckCorp.getCodOpera(CheckCorp.PRESTADOR))) {
				funcion = "TM_PREST.BUSCA_IDEMPRESA_PRESTADOR";
			}

			Map parameters = new HashMap();
			parameters.put("cuit", nroCuit);
			try {
				sam.execute(funcion, context, parameters );
			} catch( Exception e ) {
				log.error("Error al ir a buscar el id de la empresa viejo", e);
			}
			try {
				// A missing value gives null; a value that is not a Long throws
				// ClassCastException, which is caught and also gives null.
				idEmpresa = (Long) parameters.get("idEmpresa");
			} catch( Exception e ) {
				idEmpresa = null;
			}
			parameters.clear();

		}

		// Contracts are only queried when none are loaded yet, so after the first setCli they stay
		// until clear.
		setContratos(sam, context);

		// The client data has changed, so login state, menu, questions and permissions built for
		// the old data are discarded.
		clearPrms();
	}

	public void setNegocios(HashSet csNegocios) {
		negocios = csNegocios;
		// Questions, menu and permitted businesses depend on the businesses, so they are rebuilt
		// on next use.
		clearPrms();
	}

	public void setDatosEmp(String sNroCuit, String sRazonSocialBup, String sNombreComercialBup) {
		// Unlike setNroCuit(String), a null or non-numeric CUIT throws NumberFormatException here.
		nroCuit = new Long(sNroCuit);
		razonSocialBup = sRazonSocialBup;
		nombreComercialBup = sNombreComercialBup;
	}

	public void setDatosEmp(String sNroCuit, String sRazonSocialBup, String sNombreComercialBup, String sTipoClienteEmpBup, Long lIdClienteEmpBup) {
		tipoClienteEmpBup = sTipoClienteEmpBup;
		idClienteEmpBup = lIdClienteEmpBup;
		setDatosEmp(sNroCuit, sRazonSocialBup, sNombreComercialBup);
	}


	/**
	 * A fresh Login makes isValid depend on a new login, and a fresh MenuLinkUser lets
	 * setMenuLinkUser build the menu again.
	 */
	private void clearPrms() {
		login = new Login();
		menuLinkUser = new MenuLinkUser();
		prgScrt = null;
		vecPrg = null;
		vecRta = null;
		vecNegocioOpera = null;
		permisos = null;
	}

	public void setContrato(HashSet csCont) {
		contrato = csCont;
	}

	public void setContratoActivo(Contrato cont) {
		contratoActivo = cont;
	}

	public void setContratoActivo(String sCont, String sCert) {
		// Both strings must be numeric or new Integer throws NumberFormatException.
		setContratoActivo(new Integer(sCont), new Integer(sCert));
	}

	/**
	 * Linear search that stops at the first contract matching both numbers; with no match, or with
	 * no contracts, the active contract is left unchanged.
	 */
	public void setContratoActivo(Integer iCont, Integer iCert) {
		Iterator contIterator;
		Contrato c;
		boolean enc;
		if (contrato == null || contrato.size() == 0)
			return;
		enc = false;
		contIterator = contrato.iterator();
		while (contIterator.hasNext() && !enc) {
			c = (Contrato) contIterator.next();
			if (c.equals(iCont, iCert)) {
				enc = true;
				setContratoActivo(c);
			}
		}
	}

	/**
	 * Loads contracts only when contrato is null, marking them loaded by creating the set before
	 * the query.
	 */
	public void setContratos(IServiceAccessManager sam, IContext context) {
		if (contrato == null) {
			contrato = new HashSet();
			// si tiene fecha de nacimiento lo paso como java.util.Date
			Calendar fAux = Calendar.getInstance();
			Date f_nacimiento = null;
			if (fechaNacimiento != null) {
				// Reads fechaNacimiento as day/month/year at fixed positions: "25/03/1980" gives
				// year 1980, month index 2 (Calendar months start at 0), day 25. The time of day
				// stays the current time.
				fAux.set(Integer.parseInt(fechaNacimiento.substring(6, 10)), Integer.parseInt(fechaNacimiento.substring(3, 5)) - 1, Integer.parseInt(fechaNacimiento.substring(0, 2)));
				f_nacimiento = fAux.getTime();
			}
			Map parameters = new HashMap();

			Iterator iter = null;
			DynaBean element = null;
			List list = null;

			// se los agrego a la salud
			parameters.put("credencial", null);
			if (CheckCorp.getCodOpera(CheckCorp.INDIVIDUO).equals(codOpera)) { // tratarlo como un cliente normal

				// A CUIL or CUIT document type sends nroDoc under that key. Any other type sends
				// the stored CUIL plus the raw type and number.
				if (tipoDoc != null && tipoDoc.toUpperCase().trim().equals("CUIL")) 
					parameters.put("cuil", nroDoc);
				else if (tipoDoc != null && tipoDoc.toUpperCase().trim().equals("CUIT")) 
					parameters.put("cuit", nroDoc);
				else {
					parameters.put("cuil", nroCuil);
					parameters.put("tipoDocCorporativa", tipoDoc);
					parameters.put("nroDoc", nroDoc);
				}

				if (codSexo != null) {
					parameters.put("sexo", codSexo);
				}
				if (fechaNacimiento != null) {
					parameters.put("fechaNacimiento", f_nacimiento);
				}
			} else {
				// todos los incluyo
				parameters.put("cuit", nroCuit);
			}
			// Asks only for active contracts.
			parameters.put("activos", "S");
			
			try {
				sam.execute("TM_SALUD.CONSULTA_CONTRATOS", context, parameters );
			} catch( Exception e ) {
				log.error("Error al ir a buscar los contratos de salud.", e);
				// Resetting to null lets the next setContratos call retry, instead of keeping an
				// empty set.
				contrato = null; // se vuelven a buscar en el proximo llamado
				return;
			}
			
			// Each DynaBean row becomes one Contrato built from its string columns; no list means
			// no contracts.
			list = (List) parameters.get("listaContratos");
			if (list != null) {
				for (iter = list.iterator(); iter.hasNext();) {
					element = (DynaBean) iter.next();
					contrato.add(new Contrato((String) element.get("nroContrato"), (String) element.get("nroCertificado"), 
							(String) element.get("nombreTitular"), (String) element.get("moduloPpal"), 
							(String) element.get("nroOrden"), (String) element.get("cliente"), 
							(String) element.get("credencial"), (String) element.get("documento"),
							(String) element.get("cuil"), (String) element.get("cuit"),
							(String) element.get("fechaBaja"),
							(String) element.get("aportante"), (String) element.get("cartilla")));
				}
			}
			parameters.clear();
		}
	}

	/**
	 * Resets all client, contract and lookup fields. polizaActiva, legajos, legajo and
	 * descTipoProductor keep their values.
	 */
	public void clear() {

		codOpera = null;

		tipoClienteBup = null;
		tipoClienteEmpBup = null;
		idClienteBup = null;
		idClienteEmpBup = null;

		razonSocialBup = null;
		nombreComercialBup = null;

		estado = null;
		nroCuit = null;
		nroCuil = null;
		actividad = null;
		tipoDoc = null;
		nroDoc = null;
		apellidos = null;
		nombres = null;
		fechaNacimiento = null;
		codSexo = null;
		nacionalidad = null;
		estadoCivil = null;

		negocios = null;

		codBase = null;

		contrato = null;
		contratoActivo = null;

		nroCuentaViejo = null;
		idEmpresa = null;
		
		idClienteInternet = null;

		clearPrms();
	}

	public Integer doLogin(String pass, IServiceAccessManager sam, IContext context ) {
		// login is never null here, because the constructor and every clearPrms create one.
		return login.doLogin(this, pass, sam, context );
	}

	public Integer doLoginIvr(String pass, IServiceAccessManager sam, IContext context ) {
		// Same check as doLogin, with the extra true flag Login uses for the IVR path.
		return login.doLogin(this, pass, sam, context, true);
	}


	public Integer doLoginPrg(String rta, IServiceAccessManager sam, IContext context ) {
		return login.doLoginPrg(this, rta, sam, context);
	}

	public boolean Bloquear(IServiceAccessManager sam, IContext context) {
		return login.Bloquear(this, sam, context);
	}

	/**
	 * Asks Login only while no question is cached; a null answer is asked again on the next call.
	 */
	public String getPrgScrt(IServiceAccessManager sam, IContext context) {
		if (prgScrt == null)
			prgScrt = login.getPrgScrt(this, sam, context);
		return prgScrt;
	}

	public String getPrgScrt() {
		return prgScrt;
	}

	/**
	 * Built once per clearPrms from the user's businesses. For each business and each question
	 * group, at most its first three questions are taken, and duplicates are skipped using
	 * Pregunta.compara. If nothing is found the field stays null and the lookup repeats on the
	 * next call.
	 */
	public Vector getVecPrg(IServiceAccessManager sam, IContext context) {
		int i;
		if (vecPrg == null && negocios != null) {
			Iterator negociosIterator = negocios.iterator();
			while (negociosIterator.hasNext()) {
				Negocio ngc = (Negocio) negociosIterator.next();
				Vector vecGrp = GrupoPregunta.getGrupos(
						ngc.getCodCompania(), ngc.getCodProducto(), sam, context);
				if (vecGrp != null && vecGrp.size() > 0) {
					for (int g = 0; g < vecGrp.size(); g++) {
						GrupoPregunta gp = (GrupoPregunta) vecGrp.elementAt(g);
						Vector vecAux = Pregunta.getPreguntas(gp, sam, context);
						if (vecAux != null && vecAux.size() > 0) {
							int p;
							// A group with 5 questions contributes only its first 3; one with 2
							// contributes both.
							int hastaTres = (vecAux.size() > 3) ? 3 : vecAux.size();
							for (p = 0; p < hastaTres; p++) {
								Pregunta prg = (Pregunta) vecAux.elementAt(p);
								if (vecPrg == null)
									vecPrg = new Vector();
								boolean enc = false;
								for (i = 0; i < vecPrg.size() && !enc; i++) {
									Pregunta temp = (Pregunta) vecPrg.elementAt(i);
									if (temp.compara(prg))
										enc = true;
								}
								if (!enc)
									vecPrg.add(prg);
							}
						}
					}
				}
			}
			// Only lists longer than three get sorted: an exchange sort by ascending prioridad,
			// e.g. priorities 3,1,2,5 end as 1,2,3,5. Three or fewer keep their insertion order.
			if (vecPrg != null && vecPrg.size() > 3) {
				for (i = 0; i < vecPrg.size(); i++) {
					for (int k = i + 1; k < vecPrg.size(); k++) {
						Pregunta pI = (Pregunta) vecPrg.elementAt(i);
						Pregunta pK = (Pregunta) vecPrg.elementAt(k);
						if (pK.getPrioridad().intValue() < pI.getPrioridad().intValue()) {
							vecPrg.setElementAt(pK, i);
							vecPrg.setElementAt(pI, k);
						}
					}
				}
			}
		}
		return vecPrg;
	}

	public void setCodOpera(String s) {
		codOpera = s;
	}

	public String getCodOpera() {
		return codOpera;
	}

	public void setVecRta(Vector v) {
		vecRta = v;
	}

	public Vector getVecRta() {
		return vecRta;
	}

	public void setMenuLinkUser( MenuLink menuLink, IServiceAccessManager sam, IContext context ) {
		// Builds the menu only after a valid login and only once, until clearPrms replaces
		// menuLinkUser. Permissions are loaded from the service if not cached.
		if (isValid() && !menuLinkUser.isValid()) {
			menuLinkUser = new MenuLinkUser(menuLink.getListaItems(), codOpera, negocios, getPermisos(sam, context), isAdmin());
		}
	}

	public void setMenuLinkUser( MenuLink menuLink) {
		// Passes the cached permisos as they are: null unless the other overload loaded them since
		// the last clearPrms.
		if (isValid() && !menuLinkUser.isValid()) {
			menuLinkUser =
				new MenuLinkUser(
						menuLink.getListaItems(),
						codOpera,
						negocios,
						permisos,
						isAdmin());
		}
	}

	public boolean isValid() {

		return login.isValid();
	}

	public void setNroCuit(long nCuit) {
		try {
			nroCuit = new Long(nCuit);
		} catch (Exception e) {
			nroCuit = null;
		}
	}

	/**
	 * A null or non-numeric string leaves nroCuit null instead of throwing.
	 */
	public void setNroCuit(String sCuit) {
		try {
			nroCuit = new Long(sCuit);
		} catch (Exception e) {
			nroCuit = null;
		}
	}

	public String getTipo() {
		return tipoClienteBup;
	}
	
	public String getTipoClienteBup() {
		return tipoClienteBup;
	}
	
	public String getTipoClienteEmpBup() {
		return tipoClienteEmpBup;
	}

	public Long getIdClienteBup() {
		return idClienteBup;
	}

	public Long getIdCliente() {
		return getIdClienteBup();
	}

	public Long getIdClienteEmpBup() {
		return idClienteEmpBup;
	}

	public String getEstado() {
		return estado;
	}

	public Long getNroCuit() {
		return nroCuit;
	}

	public Long getNroCuil() {
		return nroCuil;
	}

	public String getRazonSocial() {
		return razonSocialBup;
	}

	public String getNombreComercial() {
		return nombreComercialBup;
	}

	public String getRazonSocialBup() {
		return razonSocialBup;
	}

	public String getNombreComercialBup() {
		return nombreComercialBup;
	}

	public String getActividad() {
		return actividad;
	}

	public String getTipoDoc() {
		return tipoDoc;
	}

	public Long getNroDoc() {
		return nroDoc;
	}

	/**
	 * Same order as getValidDoc: the document type when nroDoc is set, else "CUIL", else "CUIT";
	 * zero counts as missing. Example: nroDoc 0 and CUIL 20123456789 give "CUIL".
	 */
	public String getValidTipoDoc() {
		return nroDoc != null && nroDoc.longValue() != 0 ? tipoDoc : nroCuil != null && nroCuil.longValue() != 0 ? "CUIL" : nroCuit != null && nroCuit.longValue() != 0 ? "CUIT" : null;
	}

	/**
	 * Returns the first of nroDoc, nroCuil, nroCuit that is neither null nor zero, or null if none
	 * is.
	 */
	public Long getValidDoc() {
		return nroDoc != null && nroDoc.longValue() != 0 ? nroDoc : nroCuil != null && nroCuil.longValue() != 0 ? nroCuil : nroCuit != null && nroCuit.longValue() != 0 ? nroCuit : null;
	}

	public String getApellidos() {
		return apellidos;
	}

	public String getNombres() {
		return nombres;
	}

	public String getFechaNacimiento() {
		return fechaNacimiento;
	}

	public String getCodSexo() {
		return codSexo;
	}

	public String getNacionalidad() {
		return nacionalidad;
	}

	public String getEstadoCivil() {
		return estadoCivil;
	}

	public HashSet getNegocios() {
		return negocios;
	}

	public String getCodBase() {
		return codBase;
	}

	public HashSet getContrato() {
		return contrato;
	}

	public Contrato getContratoActivo() {
		// With exactly one contract and none chosen yet, that contract becomes the active one.
		if (contratoActivo == null && contrato != null && contrato.size() == 1) {
			Iterator contIterator = contrato.iterator();
			setContratoActivo((Contrato) contIterator.next());
		}
		return contratoActivo;
	}

	public MenuLinkUser getMenuLinkUser() {
		return menuLinkUser;
	}

	public Long getNroCuentaViejo() {
		return nroCuentaViejo;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public boolean isAdmin() {
		// Only login level 0 counts as administrator; a null level does not.
		if (login.getLevel() != null && login.getLevel().intValue() == 0) {
			return true;
		}
		return false;
	}

	// items del menu habilitados para el usuario
	private LinkedList getPermisos( IServiceAccessManager sam, IContext context) {
		// Queried once and cached. If the service fails, the empty list is still cached and not
		// retried until clearPrms. Each row becomes an ItemLinkPK of codOpera, compania and id.
		if (permisos == null) {
			permisos = new LinkedList();

			Map parameters = new HashMap();
			parameters.put("idUsuario", getIdClienteInternet());
			try {
				sam.execute("TM_MENU.MENU_ITEMS_USUARIO", context, parameters );
			} catch( Exception e ) {
				log.error("Error al ir a buscar los items del menu del usuario", e);
			}

			Iterator iter = null;
			DynaBean element = null;
			List list = null;

			list = (List)parameters.get("lista");

			if (list != null) {
				iter = list.iterator();
				while(iter.hasNext()){
					element = (DynaBean) iter.next();					
					permisos.add(new ItemLinkPK(
							(String)element.get("codOpera"),
							(Integer)element.get("compania"),
							(Integer)element.get("id")));
				}
			}
		}
		return permisos;
	}

	public Vector getNegociosOpera() {
		// The result is cached even when empty: if the menu is not built yet, an empty vector
		// stays cached until clearPrms.
		if (vecNegocioOpera != null)
			return vecNegocioOpera;
		vecNegocioOpera = new Vector();
		if (menuLinkUser != null && menuLinkUser.getMenu() != null && negocios != null && negocios.size() > 0) {
			Iterator iterNegocios = negocios.iterator();
			boolean enc = false;
			while(iterNegocios.hasNext()) {
				Negocio ngc = (Negocio)iterNegocios.next();
				ListIterator listIterator = menuLinkUser.getMenu().listIterator(0);
				if (listIterator != null) {
					// The first node of the menu is the root; its children are the top items
					// searched for each business.
					Nodo nodoRaiz = (Nodo)listIterator.next();
					listIterator = nodoRaiz.getHijos().listIterator(0);
					enc = false;
					while(!enc && listIterator.hasNext()) {
						Nodo nodoPadre = (Nodo)listIterator.next();
						ItemLink itemPadre = (ItemLink)nodoPadre.getObj();
						// An item matches when it belongs to the user's module, or when a provider
						// user meets an item of the supplier module.
						if (itemPadre.getPK().getIdCodOpera().equals(codOpera) || (codOpera.equals(CheckCorp.getCodOpera(CheckCorp.PRESTADOR)) && CheckCorp.getCodOpera(CheckCorp.PROVEEDOR).equals(itemPadre.getPK().getIdCodOpera()))) { // modulo al cual pertenece el usuario
							if (itemPadre.getPK().getIdNegocio().compareTo(ngc.getIdNegocio()) == 0) { // negocio que tiene permitido
								enc = true;
								int k;
								boolean enc2 = false;
								// Skips a business already added with the same idNegocio.
								for (k = 0; k < vecNegocioOpera.size() && !enc2; k++) {
									Negocio temp = (Negocio)vecNegocioOpera.elementAt(k);
									if (ngc.getIdNegocio().compareTo(temp.getIdNegocio()) == 0)
										enc2 = true;
								}
								if (!enc2)
									vecNegocioOpera.add(ngc);
							}
						}
					}
				}
			}
		}
		return vecNegocioOpera;
	}

	public Poliza getPolizaActiva() {
		return polizaActiva;
	}

	public void setIdEmpresa(String s) {
		// A null or non-numeric string keeps the previous company id.
		try {
			idEmpresa = new Long(s);
		} catch (Exception e) {}
	}
	

	/**
	 * Sent as idUsuario when the menu permissions are queried.
	 */
	public Long getIdClienteInternet() {
		return idClienteInternet;
	}

	public void setIdClienteInternet(Long idClienteInternet) {
		this.idClienteInternet = idClienteInternet;
	}

	public Long getLegajo() {
		return legajo;
	}

	public void setLegajo(Long legajo) {
		this.legajo = legajo;
	}

	/**
	 * The legajo list and the current legajo are set only through these setters; clear leaves both
	 * unchanged.
	 */
	public ArrayList getLegajos() {
		return legajos;
	}

	public void setLegajos(ArrayList legajos) {
		this.legajos = legajos;
	}

	public String getDescTipoProductor() {
		return descTipoProductor;
	}

	public void setDescTipoProductor(String descTipoProductor) {
		this.descTipoProductor = descTipoProductor;
	}
}
