/*
 * Holds one access as a business id, operation code and relation number, and compares two accesses
 * field by field so that AccesosProducto can find a match in its set.
 */
package belroZo;

/**
 * Guarda los Accesos validos para cada prod-relacion
 */
public class Acceso {
	
	private Integer idNegocio;
	private String idCodOpera;
	private Integer relacion;
	
	public Acceso(){
		idNegocio = null;
		idCodOpera = null;
		relacion = null;		
	}
	
	public Acceso(Integer idN, String idC, Integer r){
		idNegocio = idN;
		idCodOpera = idC;
		relacion = r;		
	}	
	
	public void setAcceso(Integer idN, String idC, String r){
		idNegocio = idN;
		idCodOpera = idC;
		try{
			// A null or non-numeric string leaves relacion null, so this object then never matches
			// any other in equals.
			relacion = new Integer(r);
		}catch (Exception e){
			relacion = null;	
		}
	}
	
	public void setAcceso(Integer idN, String idC, Integer r){
		idNegocio = idN;
		idCodOpera = idC;
		relacion = r;
	}		
	
	public Integer getIdNegocio(){
		return idNegocio;
	}
	
	public String getIdCodOpera(){
		return idCodOpera;
	}
	
	public Integer getRelacion(){
		return relacion;
	}
	
	/**
	 * A null field on either side gives false, even when both sides are null, and the numbers are
	 * compared by their int values.
	 */
	public boolean equals(Acceso acc) {
		boolean iguales = false;
		if ( (acc!=null) && (acc.getIdNegocio()!=null) && (idNegocio!=null) && (acc.getIdNegocio().intValue() == idNegocio.intValue()) &&
				(acc.getIdCodOpera()!=null) && (idCodOpera!=null) && (acc.getIdCodOpera().equals(idCodOpera)) &&
				(acc.getRelacion()!=null) && (relacion!=null) && (acc.getRelacion().intValue() == relacion.intValue()) ){
			iguales = true;
		}
		return iguales;
	}
	
}
