package quaneTix;

import ar.com.itrsa.sam.IContext;
import ar.com.itrsa.sam.IServiceAccessManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import listaEnlazada.ListaNodo;
import listaEnlazada.Nodo;
import listaEnlazada.NodoPK;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Esta clase contiene una lista construida a partir de la BD, de todos
 *  los links que se necesitan para tener armado el menu.
 * 
 */
public class MenuLink {

	/* clase Log */
	private final static Log log = LogFactory.getLog(MenuLink.class);

	/* lista de links */
	private ListaNodo listaItemLink = null;

	/* referencia a un objeto singleton */
	private static MenuLink menuLink = null;


	/* constructor privado */
	private MenuLink(){}


	/**
	 * Retorna una referencia al objeto MenuLink. Solo buscará el menu completo la primera
	 * vez que se pida una referencia.
	 * 		@return	Una instancia del objeto MenuLink.
	 * 		@param sam Referencia al service acces manager
	 * 		@param context Referencia al context
	 */
	public static synchronized MenuLink getMenuLink(IServiceAccessManager sam, IContext context){
		
		//si apenas se instancia la clase lanzará la consulta para buscar la lista.
		if(menuLink==null){
			// The instance is stored before it is loaded. If loading fails, setLinkedList sets
			// menuLink back to null.
			menuLink = new MenuLink();
			menuLink.setLinkedList(sam,context);
		}
		// This can return null after a failed load. The next call then runs the query again.
		return menuLink;
	}

	/**
	 * Retorna la lista de items
	 * 		@return	Lista de links.
	 */
	public ListaNodo getListaItems(){	return listaItemLink; }
    
	/**
	 * lanza una consulta a BD para buscar todos los items para armar el menu.
	 * 		@param sam Referencia al service acces manager
	 * 		@param context Referencia al context
	 */
	public void setLinkedList(IServiceAccessManager sam, IContext context){
		//hashmap para parametro de salida
		Map parameters = new HashMap();

		// The query puts its result into parameters under the key "lista".
		try
		{
			//realizar la consulta
			sam.execute("TM_MENU.MENU_ITEMS", context, parameters);
		}
		catch(Exception e)
		{
			log.error("Error al ir a buscar los items para armar la lista.", e);
			// Execution goes on to the next step even after this failure. With no "lista" entry
			// the list is null, so only the root gets built.
			menuLink = null;
		}
        
		//se setea la lista de items
		try 
		{
			// A value that is not a List makes the cast throw. That failure is handled like a
			// query failure.
			List list = (List)parameters.get("lista");
			setLinkedList(list); //arma lista de nodos de items
		} 
		catch (Exception e) {
            log.error(e.getMessage(), e);
            menuLink = null;
		}                                
        
		//se limpia memoria
		parameters.clear();
	}

    /**
    * metodo privado que arma la lista de links desde la lista obtenida 
    * de la BD
    *        @param List - lista del BD
    */
    private void setLinkedList(List ls) throws Exception
    	{
    		// Each call replaces the previous list entirely.
    		this.listaItemLink = new ListaNodo();
    		//Armar primer nodo Raiz.
    		Nodo nodoRaiz = new Nodo(new NodoPK(new ItemLinkPK("RAIZ",new Integer(0),new Integer(0))),
                                new ItemLink(), new ListaNodo(), null);
            
    		//agregar el nodo raiz
			this.listaItemLink.insert(nodoRaiz);

			// With a null result the menu holds only the root node ("RAIZ", 0, 0).
			if(ls!=null){

				Iterator iter = null;
				DynaBean element = null;
				for(iter = ls.iterator(); iter.hasNext();) {
					element = (DynaBean)iter.next();
					//idCompania
					Integer iComp = new Integer(0);
					// A field that cannot be read as an Integer falls back to 0. For codPadre, 0
					// means the item hangs from the root.
					try
					{ iComp = (Integer)element.get("codCompania"); }
					catch(Exception e)
					{ iComp = new Integer(0); }
        			//idCodigoElementoMenu
					Integer iEleMen = new Integer(0);
					try
					{ iEleMen = (Integer)element.get("codElemMenu"); }
					catch(Exception e)
					{ iEleMen = new Integer(0); }
					//idCodigoPadre
					Integer iPadre = new Integer(0);
					try
					{ iPadre = (Integer)element.get("codPadre"); }
					catch(Exception e)
					{ iPadre = new Integer(0); }

					//guardar clave de nodo
					ItemLinkPK itemLinkPk = new ItemLinkPK((String)element.get("codOpera"),
                                                   	iComp, iEleMen);
					if(iPadre.intValue()==0){
						//colgar el item del nodo raiz, insertándolo en la lista.
						Nodo nodo = new Nodo(new NodoPK(itemLinkPk), 
                                     	new ItemLink(itemLinkPk, (String)element.get("nombre"), 
                                        		(String)element.get("ayuda"), (String)element.get("link"), 
                                        		(String)element.get("target")),
                                     	new ListaNodo(), nodoRaiz);

						//insertar en la lista, como hijo del nodo raiz
						this.listaItemLink.insertAt(nodo, nodoRaiz);
					}
					else{ //colgar el item de su nodo padre (buscar su nodo padre)
		
						// The parent key keeps the child's codOpera and company and swaps in
						// codPadre as the item id. A parent must therefore belong to the same
						// operation and company.
						ItemLinkPK itlPK = new ItemLinkPK((String)element.get("codOpera"),
                                                  		iComp, iPadre);
		
						// The parent is searched only among nodes already built. Rows must come
						// with each parent before its children.
						Nodo nodoPadre = findPadre(nodoRaiz, itlPK);
						// A row whose parent is not found is dropped without logging.
						if(nodoPadre!=null){
							//armando un nodo
							Nodo nodo = new Nodo(new NodoPK(itemLinkPk), 
                                        		new ItemLink(itemLinkPk, (String)element.get("nombre"), 
                                        		(String)element.get("ayuda"),(String)element.get("link"),
                                        		(String)element.get("target")), 
                                        		new ListaNodo(), 
                                        		nodoPadre);
							//insertarlo en la lista como hijo de su nodo padre
							this.listaItemLink.insertAt(nodo, nodoPadre);
						}
					}
				}
			}
		}

	/**
	 * metodo privado-recursivo que devuelve el nodo padre, para un item ItemLinkPK,
	 * desde un primer parametro de tipo nodo (la raiz)
	 * 		@param nRaiz - nodo raiz desde el que comenzará a buscar
	 * 		@param itlPKPadre - clave del padre a buscar
	 * 		@return nodo padre buscado o null si no lo encontró
	 */
	private Nodo findPadre(Nodo nRaiz, ItemLinkPK itlPKPadre){
		
		// This is a depth-first search over the descendants of nRaiz, not including nRaiz itself.
		// It returns the first node whose key matches, or null when none does.
		Nodo nodoAux = null; //nodo auxiliar que se utilizará
		ItemLinkPK itlPkAux = null; //clave del nodo
        
		//Instanciar un listIterator de los hijos de la raiz
		ListIterator listIterator = nRaiz.getHijos().listIterator(0);
		
		Nodo nodoAux2 = null;

		//Recorrer todos por si el nodo buscado es algún hijo
		while(listIterator.hasNext()){
			nodoAux = (Nodo)listIterator.next();
			//capturar clave
			itlPkAux = (ItemLinkPK)nodoAux.getPK();
			//comparar clave
			if(itlPKPadre.equals(itlPkAux)){ return nodoAux; } //es hijo directo
			//ver si el nodo es hijo de alguno de sus hermanos
			nodoAux2 = findPadre(nodoAux, itlPKPadre); //llamada recursiva
			if(nodoAux2!=null) return nodoAux2;
		}
		//si llegó acá es porque no lo encontró
		return null;
	}

 }
