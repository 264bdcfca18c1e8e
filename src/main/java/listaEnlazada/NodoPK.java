package listaEnlazada;

import java.io.Serializable;

/**
 * NodoPK determina la clave PK de cada nodo.
 */
public class NodoPK implements Serializable {
  
  private Object pk;
  
  /**
   * El constructor de la claave.
   */
  public NodoPK() {
    pk = null;
  }

  public NodoPK(Object oObj) {
    pk = oObj;
  }

  /**
   * Devuelve la pk del nodo.
   * @return Object El objeto que se asigno como pk del nodo.
   */
  public Object getPK() {
    return pk;
  }

  /**
   * Dos claves son iguales si tienen la misma pk.
   */
  public boolean equals(Object o) {
    // Keys compare by their pk value, so two keys with a null pk are equal.
    return (o instanceof NodoPK) && java.util.Objects.equals(pk, ((NodoPK)o).getPK());
  }

  public int hashCode() {
    // Kept consistent with equals; a null pk hashes to 0.
    return java.util.Objects.hashCode(pk);
  }
  
}
