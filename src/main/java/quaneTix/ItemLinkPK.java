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
    	if(this.idCodOpera.equals(itlPK.getIdCodOpera())
    		&& this.idNegocio.compareTo(itlPK.getIdNegocio())==0 
    		&& this.idItem.compareTo(itlPK.getIdItem())==0)
    			return true;
    		
    	return false;
      }
      
    public String getString(){
    		StringBuffer msg = new StringBuffer("");
    		msg.append("Cod Opera:  ").append(this.idCodOpera);
    		msg.append("  ID Negocio: ").append(this.idNegocio);
    		msg.append("  Item: ").append(this.idItem);
    		return msg.toString();
    		
    	}
    	
    	
	
}
