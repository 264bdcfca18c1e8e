/*
 * Stand-in del service access manager externo (ar.com.itrsa.sam), que no se
 * obtiene de ningun repositorio. El portal que usa esta libreria entrega su
 * implementacion real. Solo tiene lo que el codigo llama.
 */
package ar.com.itrsa.sam;

import java.util.Map;

public interface IServiceAccessManager {

	/**
	 * Ejecuta el servicio de back-end nombrado: lee las entradas del Map y
	 * deja las salidas en el mismo Map.
	 */
	void execute(String servicio, IContext context, Map parameters) throws Exception;
}
