/*
 * Composite key of operator code, business id and item id. Equality and hashing cover all three
 * parts and accept null parts, so the key works in hash maps and sets. getString formats the parts
 * for messages.
 */
package quaneTix;

import java.io.Serializable;

public class ItemLinkPK implements Serializable {
    
    //VARIABLES DE INSTANCIA
    private String idCodOpera;
    private Integer idNegocio;
    private Integer idItem;
    
    
    //CONSTRUCTORES
    public ItemLinkPK(){
        this.idCodOpera=null;
        this.idNegocio=null;
        this.idItem=null;
      }
      
    public ItemLinkPK(String idCodOp, Integer idNeg, Integer idIt){
    	
        this.idCodOpera = idCodOp;
        this.idNegocio = idNeg;
        this.idItem = idIt;
    		
    	}


    //GETTERS'S    
    public String getIdCodOpera(){return this.idCodOpera;}
    public Integer getIdNegocio(){return this.idNegocio;}
    public Integer getIdItem(){return this.idItem;}


    //MÉTODOS
    public boolean equals(ItemLinkPK itlPK){
    	// Each part goes through Objects.equals, so two null parts count as equal. The argument
    	// itself must not be null; the Object overload guards this with instanceof.
    	if(java.util.Objects.equals(this.idCodOpera, itlPK.getIdCodOpera())
    		&& java.util.Objects.equals(this.idNegocio, itlPK.getIdNegocio())
    		&& java.util.Objects.equals(this.idItem, itlPK.getIdItem()))
    			return true;
    		
    	return false;
      }

    public boolean equals(Object o){
    	return (o instanceof ItemLinkPK) && equals((ItemLinkPK)o);
      }

    public int hashCode(){
    	// Hashes the same three parts that equals compares, so equal keys always share a hash.
    	return java.util.Objects.hash(this.idCodOpera, this.idNegocio, this.idItem);
      }
      
    public String getString(){
    		StringBuffer msg = new StringBuffer("");
    		// For example, ("RAIZ", 0, 0) gives "Cod Opera:  RAIZ  ID Negocio: 0  Item: 0", and a
    		// null part prints as "null".
    		msg.append("Cod Opera:  ").append(this.idCodOpera);
    		msg.append("  ID Negocio: ").append(this.idNegocio);
    		msg.append("  Item: ").append(this.idItem);
    		return msg.toString();
    		
    	}
    	
    	
	
}
