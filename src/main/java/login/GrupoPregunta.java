/*
 * Represents a question group, keyed by group, company and product codes and carrying a priority,
 * and loads such groups through the service access manager. Both lookups put their input codes
 * into a HashMap, run a named service on it, and read the result back from the same map under
 * "lista" as a list of DynaBeans. getGrupos is static and builds one object per row, while
 * getCompProd uses this instance's group code and returns company and product pairs. Service
 * failures are logged and not rethrown, and when no list comes back the returned Vector is empty.
 */
package login;

import ar.com.itrsa.sam.IContext;
import ar.com.itrsa.sam.IServiceAccessManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GrupoPregunta {
	private static final Log log = LogFactory.getLog(GrupoPregunta.class);
	private Integer codGrupo;
	private Integer codCompania;
	private Integer codProducto;
	private String descGrupoPreg;
	private Integer priGrp;
	private Date fechaVigencia;
	
	/**
	 * Every field starts null, so each getter returns null until one of the other constructors is
	 * used.
	 */
	public GrupoPregunta(){
		this.codGrupo = null;
		this.codCompania = null;
		this.codProducto = null;
		this.descGrupoPreg = null;
		this.priGrp = null;
		this.fechaVigencia = null;
	}
	
	/**
	 * getGrupos uses this form because it reads only the four codes from each row, so description
	 * and validity date stay null.
	 */
	public GrupoPregunta(Integer iCodG, Integer iCodC, Integer iCodP, Integer iPri){
		this.codGrupo = iCodG;
		this.codCompania = iCodC;
		this.codProducto = iCodP;
		this.descGrupoPreg = null;
		this.priGrp = iPri;
		this.fechaVigencia = null;
	}
	
	public GrupoPregunta(Integer iCodG, Integer iCodC, Integer iCodP, String sDesc, Integer iPri, Date fVig){
		this.codGrupo = iCodG;
		this.codCompania = iCodC;
		this.codProducto = iCodP;
		this.descGrupoPreg = sDesc;
		this.priGrp = iPri;
		this.fechaVigencia = fVig;
	}
	
	public Integer getCodCompania() {
		return this.codCompania;
	}
	
	public Integer getCodGrupo() {
		return this.codGrupo;
	}
	
	public Integer getCodProducto() {
		return this.codProducto;
	}
	
	public String getDescGrupoPreg() {
		return this.descGrupoPreg;
	}
	
	public Integer getPriGrp() {
		return this.priGrp;
	}
	
	public Date getFechaVigencia() {
		return this.fechaVigencia;
	}
	
	/**
	 * Returns one GrupoPregunta per row that TM_IDENTIF.GET_GRUPO_PREGUNTA produces for the given
	 * company and product codes.
	 */
	public static Vector getGrupos(Integer iCodC, Integer iCodP, IServiceAccessManager sam, IContext context){
		Vector v = new Vector();
		Iterator iter = null;
		DynaBean element = null;
		Map parameters = new HashMap();
		parameters.put("codCompania",iCodC);
		parameters.put("codProducto",iCodP);
		try{
			// The service writes its output into the same map it receives, which is why "lista" is
			// read from parameters after the call.
			sam.execute("TM_IDENTIF.GET_GRUPO_PREGUNTA", context, parameters);
		} catch(Exception e){
			log.error("Error al ir a buscar los grupos de las preguntas.", e);
		}
		List list = (List)parameters.get("lista");
		if (list!=null){
			iter = list.iterator();
			while (iter.hasNext()){
				element = (DynaBean) iter.next();
				// Each code falls back to 0 only when the lookup or cast throws; a null value
				// stored in the bean passes through as null.
				Integer iGrupo = new Integer(0);
				try{
					iGrupo = (Integer) element.get("codGrupo");
				} catch(Exception e){	iGrupo = new Integer(0); }
				Integer iComp = new Integer(0);
				try{
					iComp = (Integer) element.get("codCompania");
				} catch(Exception e){	iComp = new Integer(0); }
				Integer iProd = new Integer(0);
				try{
					iProd = (Integer) element.get("codProducto");
				} catch(Exception e){	iProd = new Integer(0); }
				Integer iPrig = new Integer(0);
				try{
					iPrig = (Integer) element.get("priGrp");
				} catch(Exception e){	iPrig = new Integer(0); }
				v.add(new GrupoPregunta(iGrupo, iComp, iProd, iPrig));
			}
		}
		parameters.clear();
		return v;
	} 
	
	/**
	 * Returns a Vector of two-element Integer arrays holding codCompania then codProducto, one
	 * array for each row linked to this group's codGrupo.
	 */
	public Vector getCompProd(IServiceAccessManager sam, IContext context){
		Vector v = new Vector();
		try{
			Iterator iter = null;
			DynaBean element = null;
			Map parameters = new HashMap();
			parameters.put("codGrupo",this.codGrupo);
			try{
				sam.execute("TM_IDENTIF.GET_COMP_PROD", context, parameters);
			} catch(Exception e){
				log.error("Error al ir a buscar los grupos de las preguntas.", e);
			}
			List list = (List)parameters.get("lista");
			if (list!=null){
				iter = list.iterator();
				while (iter.hasNext()){
					element = (DynaBean) iter.next();
					// There is no per-field fallback here, so a failing get or cast jumps to the
					// outer catch; pairs already added are kept and the remaining rows are
					// dropped.
					Integer[] s = { 
						(Integer) element.get("codCompania"),
						(Integer) element.get("codProducto")
					};
					v.addElement(s);
				}
			}
			parameters.clear();
		}catch(Exception e){
			log.error("Error al ir a buscar las companias y productos de un grupo de pregunta.", e);
		}
		return v;
	} 
	
	
	
}
