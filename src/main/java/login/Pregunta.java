package login;

import ar.com.itrsa.sam.IContext;
import ar.com.itrsa.sam.IServiceAccessManager;

import corporativa.Contrato;
import corporativa.Negocio;
import corporativa.UserCorp;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Pregunta de un grupo de preguntas del identificador por preguntas. <br>
 * Valida la respuesta ingresada por el usuario y registra el resultado.<br><br>
 */
public class Pregunta {
	private static final Log log = LogFactory.getLog(Pregunta.class);

	/** Descripcion de la variable <code>RTA_OK</code> de tipo String: respuesta afirmativa: "OK"*/	
	private static final String RTA_OK = "OK";

	/** Descripcion de la variable <code>RTA_KO</code> de tipo String: respuesta negativa: "KO"*/	
	private static final String RTA_KO = "KO";

	/** Variable que si se cumple con esta respuesta puede dar null*/
	private static final String RTA_NULL_PERMITIDA = "S/N";
	/**
	 * Group and question codes of the only question whose answer may be empty, used together with
	 * RTA_NULL_PERMITIDA.
	 */
	private static final int GRP_RTA_NULL_PERMITIDA = 1;
	private static final int PRG_RTA_NULL_PERMITIDA = 5;


	/**
	 * tipoParametro value meaning that the output parameter is a list of rows rather than a single
	 * value.
	 */
	public static final String PARAMETRO_LISTA = "Lista";
	/** tipo de entrada para pantallas: "T" = Text input*/
	public static final String ENTRADA_INPUT_TEXT = "T";	
	/** tipo de entrada para pantallas: "C" = Combo input*/
	public static final String ENTRADA_INPUT_COMBO = "C";

	/** Descripcion de la variable grpPrg de tipo GrupoPregunta*/
	private GrupoPregunta grpPrg;

	/** Descripcion de la variable codPregunta de tipo Integer*/
	private Integer codPregunta;

	/** Descripcion de la variable descPreg de tipo String*/
	private String descPreg;

	/** Descripcion de la variable formato de tipo String*/
	private String formato;

	/** Descripcion de la variable longitud de tipo Integer*/
	private Integer longitud;

	/** Descripcion de la variable tipoRta de tipo String*/
	private String tipoRta;

	/** Descripcion de la variable campoRta de tipo String*/
	private String campoRta;

	/** Descripcion de la variable tipoEnt de tipo String*/
	private String tipoEnt;

	/** Descripcion de la variable idFuncionEnt de tipo Integer*/
	private Integer idFuncionEnt;

	/** Descripcion de la variable idFuncionRta de tipo Integer*/
	private Integer idFuncionRta;

	/** Descripcion de la variable idParametroRta de tipo Integer*/
	private Integer idParametroRta;

	/** Descripcion de la variable idParametroEntRta de tipo Integer*/
	private Integer idParametroEntRta;

	/** Descripcion de la variable prioridad de tipo Integer*/
	private Integer prioridad;

	public Pregunta() {
		grpPrg = null;
		codPregunta = null;
		descPreg = null;
		formato = null;
		longitud = null;
		tipoRta = null;
		campoRta = null;
		tipoEnt = null;
		idFuncionEnt = null;
		idFuncionRta = null;
		idParametroRta = null;
		idParametroEntRta = null;
		prioridad = null;
	}

	public Pregunta(GrupoPregunta gp, Integer iCodP, String sDesc, String sForm, Integer iLong, String sTipo, String sCampo,
			String sTipoEnt, Integer iFunEnt, Integer iFunRta, Integer iParRta, Integer iParEntRta, Integer iPrioridad){
		this.grpPrg = gp;			
		this.codPregunta = iCodP;
		this.descPreg = sDesc;
		this.formato = sForm;
		this.longitud = iLong;
		this.tipoRta = sTipo;
		this.campoRta = sCampo;
		this.tipoEnt = sTipoEnt;
		this.idFuncionEnt = iFunEnt;
		this.idFuncionRta = iFunRta;
		this.idParametroRta = iParRta;
		this.idParametroEntRta = iParEntRta;
		this.prioridad = iPrioridad;
	}

	//	 getters
	/**
	 * Descripcion del método sin parámetros 
	 * Retorna el valor de grpPrg.
	 * 
	 * @return grpPrg
	 */
	public GrupoPregunta getGrupoPregunta() {
		return grpPrg;
	}
	/**
	 * Descripcion del método sin parámetros 
	 * Retorna el valor de codPregunta.
	 * 
	 * @return codPregunta
	 */
	public Integer getCodPregunta() {
		return codPregunta;
	}
	/**
	 * Operación que devuelve en descPreg String  <br>
	 * @return String
	 */
	public String getDescPreg() {
		return descPreg;
	}
	/**
	 * Descripcion del método sin parámetros 
	 * Retorna el valor de longitud.
	 * 
	 * @return longitud
	 */
	public Integer getLongitud() {
		return longitud;
	}
	/**
	 * Descripcion del método sin parámetros 
	 * Retorna el valor de tipoRta.
	 * 
	 * @return tipoRta
	 */
	public String getTipoRta() {
		return tipoRta;
	}
	/**
	 * Operación que devuelve en tipoEnt String  <br>
	 * @return String
	 */
	public String getTipoEnt() {
		return tipoEnt;
	}
	/**
	 * Operación que devuelve en idFuncionEnt Integer  <br>
	 * @return Integer
	 */
	public Integer getIdFuncionEnt() {
		return idFuncionEnt;
	}
	/**
	 * Operación que devuelve en idFuncionRta Integer  <br>
	 * @return Integer
	 */
	public Integer getIdFuncionRta() {
		return idFuncionRta;
	}
	/**
	 * Operación que devuelve en idParametroRta Integer  <br>
	 * @return Integer
	 */
	public Integer getIdParametroRta() {
		return idParametroRta;
	}
	/**
	 * Operación que devuelve en idParametroEntRta Integer  <br>
	 * @return Integer
	 */
	public Integer getIdParametroEntRta() {
		return idParametroEntRta;
	}
	/**
	 * Operación que devuelve en prioridad Integer  <br>
	 * @return Integer
	 */
	public Integer getPrioridad() {
		return prioridad;
	}


	/**
	 * Traer lista de preguntas por grupo  <br><br>
	 * @param GrupoPregunta gp
	 * @return Vector de Pregunta
	 */
	public static Vector getPreguntas(GrupoPregunta gp, IServiceAccessManager sam, IContext context){
		Vector v = new Vector();
		Map parameters = new HashMap();
		parameters.put("codGrupo", gp.getCodGrupo());
		parameters.put("codPregunta", new Integer(0));            
		try{
			// The service writes its rows back into the same map under "lista". If the call fails,
			// the error is only logged and the returned vector is empty.
			sam.execute("TM_IDENTIF.GET_PREGUNTA", context, parameters);
		}
		catch (Exception e){
			log.error("Error al ir a buscar las preguntas.", e);			
		}
		Iterator iter = null;
		DynaBean element = null;
		// The result key is "lista", lower case, which is not the PARAMETRO_LISTA value.
		List list = (List)parameters.get("lista");
		if (list != null) {
			iter = list.iterator();
			while (iter.hasNext()){
				element = (DynaBean) iter.next();
				Integer iPrg = new Integer(0); 
				try {												
					// A row without a readable codPregunta still yields a Pregunta, with code 0.
					iPrg = (Integer) element.get("codPregunta");
				}
				catch (Exception e){
					iPrg = new Integer(0);
				}
				v.add(new Pregunta(gp, iPrg, 
						(String) element.get("textoPregunta"),
						(String) element.get("codFormato"),
						(Integer) element.get("codRta"),
						(String) element.get("codTipoRta"),
						(String) element.get("fcvalresp"),
						(String) element.get("codTipoEnt"),
						(Integer) element.get("idFuncionEnt"),
						(Integer) element.get("idFuncionRta"),
						(Integer) element.get("idParametroRta"),
						(Integer) element.get("idParametroEntRta"),
						(Integer) element.get("prioridad")));
			}			
		}
		parameters.clear();
		return v;
	}

	/**
	 * Valida la respuesta ingresada por el usuario  <br><br>
	 * @param UserCorp user   --usuario a comparar
	 * @param String rta   --Respuesta ingresada
	 * @param IServiceAccessManager sam AccessManager que va a ejecutar el proceso
	 * @param IContext context contexto en el que se va a realizar la consulta 
	 * @return boolean ()
	 */
	public boolean Valida(UserCorp user, String rta, IServiceAccessManager sam, IContext context){
		boolean ret = false;			
		if (rta == null)
			return false;
		// Answers are trimmed and upper-cased before any comparison. Stored values are upper-cased
		// later, at this same point of the flow.
		rta = rta.trim().toUpperCase();
		String compara = null;
		if (this.tipoRta.equals("I")){
			// buscaNegocio and buscaContrato return the answer itself only when a matching value
			// exists, otherwise null. A campoRta not listed in getValorCampo gives -1, which
			// matches no case.
			switch (getValorCampo(this.campoRta)){
			case 1: //Campo NRO CUENTA
				compara = buscaNegocio(user, rta, "nroCuenta");
				break;
			case 2: //Campo NRO CUENTA / SALUD
				compara = buscaContrato(user, rta, "credencial");
				break;
			// The birth date is compared as a string in its stored form, with no parsing.
			case 3: //Campo FECHA NACIMIENTO
				compara = user.getFechaNacimiento();
				break;
			case 4: //Campo NUMERO DE POLIZA
				compara = buscaNegocio(user, rta, "nroPoliza");
				break;
			case 5: //Campo N_PLAN_SLD
				compara = buscaContrato(user, rta, "plan");
				break;
			}
		}
		else{
			if (this.tipoRta.equals("F")){
				String tipoParametro = null;
				Object rtaProc = null;					
				boolean errorFuncion = false;
				Map parameters = new HashMap();
				parameters.put("idFuncion", this.idFuncionRta);    
				parameters.put("idParametroRta", this.idParametroRta);    
				try{
					sam.execute("TM_IDENTIF.PARAMETROS_FUNCION", context, parameters);
				}
				catch (Exception e){
					log.error("Error al ir a buscar los parametros y el nombre de la funcion", e);
				}
				Iterator iter = null;
				DynaBean element = null;
				List list = (List)parameters.get("lista");
				if (list != null) {
					if (list.iterator().hasNext()) {
						iter = list.iterator();
						Map prmFuncion = new HashMap(); //HashMap con los parámetros de la función que trae la respuesta a la pregunta
						String nombreFuncion = null;
						int flagNegocios = 0; //Marca por donde se comienza a buscar el método de usuarios que devuelva algun dato necesario para la función
						boolean entroNegocio = false; //Indica si en alguna de las pasadas llegó a aplicar un método de Negocios
						boolean flagFinNegocios = true; //Si en la última pasada llegó a terminar la lista de negocios, el flag es "true". Si quedó algún negocio asociado sin usar en la pasada actual queda con valor "false"
						while (iter.hasNext()) {
							element = (DynaBean) iter.next();
							nombreFuncion = (String)element.get("nombreFuncion");
							// Rows are processed in list order. An output row runs the function
							// with only the inputs gathered so far, so every "E" row must come
							// before the output row that uses it.
							if (((String)element.get("entradaSalida")).equals("E")) { //Es parámetro de entrada
								try {
									String nombreClase = (String) element.get("nombreClase");
									Object objeto = null;
									Class c = null;
									Method method = null;
									if (nombreClase != null && nombreClase.equals("UserCorp")) {
										c = Class.forName("corporativa.UserCorp");
										method = c.getMethod((String)element.get("nombreMetodo"));
										objeto = user;
									}
									if (nombreClase != null && nombreClase.equals("Negocio")) {
										c = Class.forName("corporativa.Negocio");
										//Si el usuario tiene negocios, se busca un negocio asociado que devuelva algún dato válido
										if (user.getNegocios() != null) {
											Iterator iter2 = user.getNegocios().iterator();
											if (iter2 != null) {
												int marcaPos = -1;
												//Se hace un vector de codCompania-codProducto de la pregunta para comparar después
												Vector vCompProd = this.grpPrg.getCompProd(sam, context);
												while (iter2.hasNext()) {
													Negocio ngc = (Negocio) iter2.next();
													
													//Buscar un negocio que esté en uno de los codCompania/codProducto que aparecen en este vector
													boolean encCompProd = false;
													for (int compProd = 0; compProd < vCompProd.size() && !encCompProd; compProd ++) {
														Integer elemVec[] = (Integer[]) vCompProd.elementAt(compProd);
														if (elemVec[0].compareTo(ngc.getCodCompania()) == 0 && elemVec[1].compareTo(ngc.getCodProducto()) == 0)
															encCompProd = true;
													}
													if (encCompProd) {
														if (method == null) {
															marcaPos++;
															// flagNegocios picks which qualifying negocio
															// supplies the input. It counts only negocios whose
															// compania/producto pair appears in vCompProd,
															// starting at 0. Once a method is chosen, any later
															// qualifying negocio clears flagFinNegocios to mark
															// that another pass is possible.
															if (marcaPos == flagNegocios) {
																entroNegocio = true;
																method = c.getMethod((String)element.get("nombreMetodo"));
																objeto = ngc;
															}
														}
														else
															flagFinNegocios = false;
													}	
												}
											}
										}
									} 
									if (method != null) {
										Object oRet = method.invoke(objeto);
										prmFuncion.put(element.get("nombreParametro"), oRet);
									}
									else
										prmFuncion.put(element.get("nombreParametro"), "");
								}
								catch (Exception e){
									log.error("Error seteando las variables de entrada " 
											+ "Pregunta Nro= " + this.codPregunta  
											+ "Grupo Pregunta Nro= " + this.grpPrg.getCodGrupo() 
											+ "Documento Persona = " + user.getValidTipoDoc() + "  " + user.getValidDoc() 
											, e);
								}
							}
							else { //Es parámetro de respuesta
								// errorFuncion is reset for each output row. A failed call is only
								// logged, and it prevents the "S/N" substitution above.
								errorFuncion = false;
								try {
									sam.execute(nombreFuncion, context, prmFuncion);
								}
								catch (Exception e){
									errorFuncion = true;
									log.error("Error al ejecutar la funcion que trae la respuesta de la pregunta", e);
								}
							
								tipoParametro = (String)element.get("tipoParametro");
								
								// A "Lista" parameter holds DynaBeans. The field to read is named
								// by nombreParametroLista, and its type is given by
								// tipoParametroLista.
								if (tipoParametro.equals(PARAMETRO_LISTA)) {
									tipoParametro = (String)element.get("tipoParametroLista");
	
									Iterator iterRta = null;
									DynaBean elementRta = null;
									List listRta = (List)prmFuncion.get(element.get("nombreParametro"));
									if (listRta != null) {
										if (listRta.iterator().hasNext()) {
											iterRta = listRta.iterator();
											boolean enc = false;
											// The loop stops at the first element whose value
											// equals the answer, either as is or without leading
											// zeros. If none matches, rtaProc keeps the value of
											// the last element, and that value is what gets
											// compared below.
											while (iterRta.hasNext() && !enc) {
												elementRta = (DynaBean) iterRta.next();
												rtaProc = elementRta.get((String)element.get("nombreParametroLista"));
												if (rtaProc != null && tipoParametro.equals("String") && (rta.equals(rtaProc) || rta.equals(this.sacaCeros((String)rtaProc))))
													enc = true;
												if (!enc && rtaProc != null && tipoParametro.equals("Float") && (rta.equals(((Float)rtaProc).toString()) || rta.equals(this.sacaCeros(((Float)rtaProc).toString()))))
													enc = true;
												if (!enc && rtaProc != null && tipoParametro.equals("Integer") && (rta.equals(((Integer)rtaProc).toString()) || rta.equals(this.sacaCeros(((Integer)rtaProc).toString()))))
													enc = true;
											}
										}
									}
								}
								else
									rtaProc = prmFuncion.get(element.get("nombreParametro"));
									
								if (rtaProc == null)
									compara = null;
								if (tipoParametro.equals("String"))
									compara = (String)rtaProc;
								// Float values are compared on their integer part only. For
								// example, 1234.0 gives "1234", and an answer of "1234,50" or
								// "1234.50" is cut to "1234".
								if (tipoParametro.equals("Float") && rtaProc != null) {
									compara = ((Float)rtaProc).toString();
									if (compara != null && compara.indexOf('.') != -1)
										compara = compara.substring(0, compara.indexOf('.'));
									if (compara != null && compara.indexOf(',') != -1)
										compara = compara.substring(0, compara.indexOf(','));
									if (rta != null && rta.indexOf('.') != -1)
										rta = rta.substring(0, rta.indexOf('.'));
									if (rta != null && rta.indexOf(',') != -1)
										rta = rta.substring(0, rta.indexOf(','));
								}
								if (tipoParametro.equals("Integer") && rtaProc != null)
										compara = ((Integer)rtaProc).toString();
								if (compara != null)
									compara = compara.trim().toUpperCase();
								// Only group 1, question 5 accepts an empty result. The function
								// must have run without error and returned null or blank; the
								// expected answer then becomes "S/N".
								if ((compara == null || compara.equals("")) && !errorFuncion
								&& this.grpPrg.getCodGrupo().intValue() == GRP_RTA_NULL_PERMITIDA && this.codPregunta.intValue() == PRG_RTA_NULL_PERMITIDA)
									compara = RTA_NULL_PERMITIDA;
								// Leading zeros are removed on both sides, so "00123" matches
								// "123".
								compara = this.sacaCeros(compara);
								rta = this.sacaCeros(rta);
								if (compara == null || !rta.equals(compara)) {
									//entroNegocio --> Si no se encontró una respuesta válida. Si entró alguna vez a un negocio se vuelve a pasar toda la lista de negocios
									//buscando algún otro negocio que no hubiera sido tenido en cuenta en la pasada anterior
								if (entroNegocio && !flagFinNegocios) {
									// No answer matched while a later qualifying negocio is still
									// unused, so the whole parameter list is run again from the
									// start with the next negocio. For example, with two
									// qualifying negocios, pass 0 takes its inputs from the first
									// one and pass 1 from the second. Only the negocio-based
									// inputs change between passes.
									flagNegocios++;
									entroNegocio = false;
									flagFinNegocios = true;
									iter = list.iterator();
									// Inputs from the failed pass are dropped so that none of them
									// leak into the next call of the function.
									prmFuncion.clear();
								}
								}		
							}
						}
					}
				}
			}
		}
		// Every call records one result through setHistPrg, OK or KO. A null compara, an unknown
		// tipoRta or an unknown campoRta always ends as KO.
		if (compara != null && rta != null && rta.toUpperCase().equals(compara.toUpperCase())){
			ret = true;
			this.setHistPrg(user, RTA_OK, sam, context);
		}else{
			ret = false;
			this.setHistPrg(user, RTA_KO, sam, context);
		}
		return ret;
	}
	
	
	private int getValorCampo(String campo){
		if (campo.equals("N_CUENTA")) 
			return 1;
		else if (campo.equals("N_CUENTA_SLD"))
			return 2;
		else if (campo.equals("F_NACIMIENTO"))
			return 3;
		else if (campo.equals("N_POLIZA"))
			return 4;
		else if (campo.equals("N_PLAN_SLD"))
			return 5;
		return -1;
	}
	
	private String buscaNegocio(UserCorp user, String rta, String campo){
		String compara = null;
		if (user.getNegocios() != null){
			Iterator iter = user.getNegocios().iterator();
			if (iter != null){
				while (iter.hasNext() && compara == null) {
					Negocio ngc = (Negocio) iter.next();
					// Only negocios of the group's compania and producto are checked, and the
					// first matching value ends the search.
					if ((ngc.getCodCompania().compareTo(this.grpPrg.getCodCompania()) == 0) && (ngc.getCodProducto().compareTo(this.grpPrg.getCodProducto()) == 0)){
						if (campo.equals("nroCuenta"))
								compara = (ngc.getNroCuenta() != null) ? ((ngc.getNroCuenta().toString().equals(rta)) ? ngc.getNroCuenta().toString() : null ) : null;
						if (campo.equals("nroPoliza"))
								compara = (ngc.getNroPoliza() != null) ? ((ngc.getNroPoliza().toString().equals(rta)) ? ngc.getNroPoliza().toString() : null ) : null;
					}						
				}
			}
		}
		return compara;
	}
	
	private String buscaContrato(UserCorp user, String rta, String campo){
		String compara = null;
		if (user.getContrato() != null){
			Iterator iter = user.getContrato().iterator();
			// Contracts are not filtered by compania or producto. The first credencial or plan
			// equal to the answer ends the search.
			while (compara == null && iter.hasNext()) {
				Contrato c = (Contrato) iter.next();
				if (campo.equals("credencial"))
						compara = (c.getCredencial() != null) ? ((c.getCredencial().toString().equals(rta)) ? c.getCredencial().toString() : null ) : null;
				if (campo.equals("plan"))
						compara = (c.getPlan() != null) ? ((c.getPlan().toString().equals(rta)) ? c.getPlan().toString() : null ) : null;
			}
		}
		return compara;
	}

	private void setHistPrg(UserCorp user, String sRtaUser, IServiceAccessManager sam, IContext context){
		Map parameters = new HashMap();
		parameters.put("tipoDocumento", user.getValidTipoDoc());
		parameters.put("nroDocumento", user.getValidDoc());
		// The sequence number is always sent as "0". The answer is recorded as RTA_OK or RTA_KO,
		// not as the text the user entered.
		parameters.put("nroSecuencia", "0");
		parameters.put("codGrupo", this.grpPrg.getCodGrupo());
		parameters.put("codPregunta", this.codPregunta);
		parameters.put("codRespuesta", sRtaUser);
		try{
			sam.execute("TM_IDENTIF.INS_RESULTADO_PREG", context, parameters);
		}catch (Exception e){
			log.error("Error al grabar las estadisticas de las respuestas a de las preguntas.", e);
		}
		parameters.clear();
	}

	/**
	 * Two questions are equal when both the group code and the question code match. Other fields
	 * are ignored.
	 */
	public boolean compara(Pregunta p){
		if ((p.getGrupoPregunta().getCodGrupo().compareTo(this.grpPrg.getCodGrupo()) == 0) 
				&& (p.getCodPregunta().compareTo(this.codPregunta) == 0)){
			return true;
		}
		return false;
	}
	
	/**
	 * A string of zeros keeps its last zero. For example, "000" gives "0", and null or
	 * one-character strings are returned unchanged.
	 */
	private String sacaCeros(String s) {
		if (s == null || s.length() <= 1)
			return s;
		while (s.length() > 1 && s.charAt(0) == '0')
			s = s.substring(1);
		return s;
	}
}
