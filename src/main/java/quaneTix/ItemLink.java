/*
 * Holds one menu entry's display text (name, help, link and target) under a composite ItemLinkPK
 * key, and compares entries only by that key. Text getters never return null, and getIdNegocio and
 * getCodOpera read straight from the key.
 */
package quaneTix;

import java.io.Serializable;

public class ItemLink implements Serializable {
    
    //VARIABLES DE INSTANCIA
    private ItemLinkPK pk;
    private String nombre;
    private String ayuda;
    private String link;
    private String target;
    
    
    //CONSTRUCTORES
    public ItemLink(){
        // The default key has all three parts null, so getIdNegocio and getCodOpera return null
        // here rather than failing.
        this.pk = new ItemLinkPK();
        this.nombre = null;
        this.ayuda = null;
        this.link = null;
        this.target = null;
      }
    
    public ItemLink(ItemLinkPK itemLinkPK, String sNombre, String sAyuda, String sLink,
    				String sTarget){
    	
        this.pk = itemLinkPK;
        this.nombre = sNombre;
        this.ayuda = sAyuda;
        this.link = sLink;
        this.target = sTarget;
    		
    	}


    //GETTERS'S    
    public ItemLinkPK getPK(){
        return this.pk;
      }
    public String getNombre(){
        // A null field reads as an empty string and any other value is trimmed, so " Inicio "
        // comes back as "Inicio".
        return (nombre==null?"":this.nombre.trim());
      }

    public String getAyuda(){
        return (ayuda==null?"":this.ayuda.trim());
      }

    public String getLink(){
        return (link==null?"":this.link.trim());
      }

      public String getTarget(){
          return (target==null?"":this.target.trim());
        }


    //MÉTODOS
    public boolean equals(ItemLink itl){
    	if(itl!=null){
    		// This resolves to the equals(ItemLinkPK) overload, so two entries match when their
    		// keys match, whatever their text.
    		if(this.equals(itl.getPK()))
    			return true;
    		}
    	return false;
      }

    public boolean equals(ItemLinkPK itlPK){
    	if(itlPK!=null){
    		if(this.pk.equals(itlPK))
    			return true;
    		}
    	return false;
      }

    public Integer getIdNegocio(){
        		// The key is used as given, so an entry built with a null key throws here.
        		return this.pk.getIdNegocio();
        	}

    public String getCodOpera(){
    		return this.pk.getIdCodOpera();
    	}
    		
    		
	
 }
