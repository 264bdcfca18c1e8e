package quaneTix;

import corporativa.CheckCorp;
import corporativa.Negocio;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import listaEnlazada.ListaNodo;
import listaEnlazada.Nodo;
import listaEnlazada.NodoPK;

public class MenuLinkUser implements Serializable {

	/* VARIABLES DE INSTANCIA */
	private ListaNodo menu = null;
	private String codOpera = null;
	private HashSet negocios = null;
	private LinkedList permisos = null;
	private boolean admin = false;
	private boolean valid = false;

	/* CONSTRUCTORES */
    
	/** constructor por defecto */
	public MenuLinkUser(){
		this.menu = null;
		this.codOpera = null;
		this.negocios = null;
		this.permisos = null;
		this.admin = false;
		this.valid = false;
	}
    
	/** 
	* constructor a partir de una lista general, un código de operador,
	* una lista de negocios, una lista de permisos del operador sobre su menú y
	* un flag indicando si es un operador administrador (true) o no.
	*/
	public MenuLinkUser(ListaNodo listaGral, String sCod, HashSet chsNegocios,
	                    LinkedList chsPerm, boolean adm) {
		this.menu = new ListaNodo();
		this.codOpera = sCod;
		this.negocios = chsNegocios;
		this.permisos = chsPerm;
		this.admin = adm;
		this.valid = false;

		setMenu(listaGral);

	}

	/** devuelve si es un menú válido */
	public boolean isValid(){ return valid; }
    
	/** devuelve una lista menú */
	public ListaNodo getMenu(){ return this.menu; }
    
	/** 
	* metodo que determina si se va a buscar cada nodo del menú general
	* (si es administrador o el código de operaciones) o si se trata de un operador
	* comercial, lo cual requerirá que se verifique el listado de permisos.
	*/
    	private void setMenu(ListaNodo listaGral){
    		// codOpera must be non-null unless adm is true. Admins and the INDIVIDUO operation
    		// code are filtered only by business, not by permission.
    		if(this.admin || ((this.codOpera).equals(CheckCorp.getCodOpera(CheckCorp.INDIVIDUO)))){
    			//un admin o una operación (sin importar para quien lo opera)
    			setMenuOpeCom(listaGral);
    		}
    		else{ //llama a iterar el menu general resctringido por los permisos
    			// A null parent tells the builder to create the menu root on this first call.
    			setMenuUserOpeCom(listaGral, null);
    		}
	}

	/** 
	* metodo que arma el menú del operador para operaciones, solo controla que
	* tenga acceso a alguno de sus negocios
	*/
	private void setMenuOpeCom(ListaNodo listaGral){
		//controlar nulos
		if(listaGral == null || this.negocios==null)
			return;
			
		// valid is set before the list is read. An empty general list still gives a valid menu
		// holding only the root.
		this.valid = true;

		//armar raiz en this.menu
		Nodo nodoRaiz = new Nodo(new NodoPK(new ItemLinkPK("RAIZ",
	                                                     new Integer(0), new Integer(0))),
	                       new ItemLink(), new ListaNodo(), null);
		this.menu.insert(nodoRaiz);
        
		ListIterator listIterator = listaGral.listIterator(0);

		//primer nodo del menu general
		try{
			// This skips the general root and walks only its direct children, so only first-level
			// items are checked.
			listIterator = 
			((Nodo)listIterator.next()).getHijos().listIterator(0);
		}
		catch (Exception e){
			listIterator = null;	
		}

		//recorrer la lista general
		while(listIterator!=null && listIterator.hasNext()){
			Nodo nodo = (Nodo)listIterator.next();
			ItemLink item = (ItemLink)nodo.getObj();
			
			//verificar si fue una operacion
			if(this.codOpera.equals(item.getPK().getIdCodOpera())
			|| (this.codOpera.equals(CheckCorp.getCodOpera(CheckCorp.PRESTADOR)) && CheckCorp.getCodOpera(CheckCorp.PROVEEDOR).equals(item.getPK().getIdCodOpera()))){
				//verificar negocio
				Iterator iterator = this.negocios.iterator();
				// ins stops the loop at the first matching business, so an item is inserted at
				// most once.
				boolean ins = false;
				while(iterator.hasNext() && !ins){
					Integer idNgc = ((Negocio)iterator.next()).getIdNegocio();
					if(idNgc.compareTo(item.getPK().getIdNegocio())==0){
						ins = true;
						this.menu.insertAt(nodo, nodoRaiz);
					}
				}
			}
		}
	}

    	/** 
    	* metodo que arma el menú del operador a partir de su listado de permisos,
    	* insertando cada nodo permitido junto con sus padres
    	*/
    	private void setMenuUserOpeCom(ListaNodo listaGral, Nodo padre){
    			
		//controlar nulos
		if(listaGral == null)
			return;
	
		//se debe crear un nodo "raiz"
		if(this.valid == false && padre == null){
			// The root is created only once, on the first entry with no parent.
			this.valid = true;
			//este padre contendrá los permisos
			padre = new Nodo(new NodoPK(new ItemLinkPK("RAIZ",
                                                   new Integer(0), new Integer(0))),
                         new ItemLink(), new ListaNodo(), null);
			//armar raiz en this.menu
			this.menu.insert(padre);
		}
        
		// permisos must be non-null and must hold ItemLinkPK keys. Each key is looked up anywhere
		// in the general tree.
		ListIterator iteratorPrm = permisos.listIterator(0);

		while(iteratorPrm.hasNext()){
			//buscar permiso del operador
			ItemLinkPK itPk = (ItemLinkPK)iteratorPrm.next();	
			Nodo nodoEnLista = getNodo(listaGral, itPk);

			//insertar en nuevo menú si le corresponde y no está (una copia, sin los hijos del menú general)
			if(nodoEnLista!=null && getNodo(this.menu, itPk)==null){
				try{
					// A copy with its children cleared keeps unpermitted children of the general
					// menu out. Any exception here silently skips that permission.
					nodoEnLista = nodoEnLista.getClone();
					nodoEnLista.setHijos(new ListaNodo());
					// The root is passed both as the default parent and as the root.
					insertAtPrm(nodoEnLista, padre, padre);
				}
				catch (Exception e){
				}
			}
		}
	}

	/**
	* inserta un nodoNo -> en una posición válida en un nodoPadre -> con nodoPadre staqueado
	* Este método es necesario, no se debe usar Nodo.insertAt porque inserta el nuevo como único 
	* hijo
	*/
	public boolean insertAtPrm(Nodo nNodo, Nodo nPadre, Nodo nRaiz){
		//verificamos no permitir inserción si:
		//el padre es null o si trata de hacer un nodo raiz
		if(nPadre == null ||
		                nNodo.getNodoPadre() == null){
			// Returns true without inserting when there is no parent or the node is itself a root.
			return true; //devolver true simula insert correcto
		}
	
		//verificar si tiene padre staqueado el nodo
		//buscar el nodo padre original (para no realizar staqueo del mismo)
		Nodo temp = getNodo(this.menu, (ItemLinkPK)
					nNodo.getNodoPadre().getPK());
		if(temp==null){
			//stackear el nodo padre (con todos sus hijos "auxiliares")
			try{
				nPadre = nNodo.getNodoPadre().getClone();
				nPadre.setHijos(new ListaNodo());
				//esto como recursividad
				insertAtPrm(nPadre, nPadre.getNodoPadre(), nRaiz);
			}
			catch (Exception e){
			}
		}
		else{
			//el padre del nuevo nodo insertar NO va a ser staqueado
			nPadre = temp;
		}

		//evaluar el tipo de inserción en la lista (si es hijo de la raiz o no)
		if(nNodo.getNodoPadre().getNodoPadre()==null)
			//agregar a la lista como hijo del nodo princial.
			return nRaiz.getHijos().add(nNodo);
		else
			//agregar a la lista como hijo del nodo pádre.
			return nPadre.getHijos().add(nNodo);
	}
    
	/**
	* devuelve desde lst el nodo cuya clave sea igual a la clave enviada como parámetro,
	* buscando desde el nivel de lst hacia abajo
	*/
	private Nodo getNodo(ListaNodo lst, ItemLinkPK itPk){

		//controlar nulos
		if(lst==null)
			return null;
    		
		// This is a depth-first search through lst and all its descendants. It returns the first
		// node whose key matches, or null.
		ListIterator listIterator = lst.listIterator(0);

		Nodo nodoAux2 = null;
		while(listIterator.hasNext()){
			Nodo nodoAux = (Nodo)listIterator.next();
			ItemLinkPK aux = (ItemLinkPK)nodoAux.getPK();
			if(aux.equals(itPk))
				return nodoAux;
			//ver si el nodo es hijo de alguno de sus hermanos
			nodoAux2 = getNodo(nodoAux.getHijos(), itPk);//llamada recursiva
			if(nodoAux2!=null)
				return nodoAux2;
		}
		return null;
	}

}
