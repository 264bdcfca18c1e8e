/*
 * Checks that Estadistica.setAccion sends one stats row, returns its codError and exposes
 * descrError on failure. It also checks that the channel, transaction and subtransaction tables
 * map names or indexes to codes and give null outside them.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import corporativa.SamFalso;

import java.util.Map;

import org.junit.Test;

public class EstadisticaTest {

	@Test
	public void setAccionGrabaLaTransaccionYDevuelveElCodigo() {
		SamFalso sam = new SamFalso()
				.responde("TM_STATS.GRABA_STATS_TRANSAC", "codError", 0)
				.responde("TM_STATS.GRABA_STATS_TRANSAC", "codError", 5, "descrError", "No grabo");
		Estadistica e = new Estadistica();
		String[] args = { e.getCanal(Estadistica.CANAL_RT), "C1", "9001", e.getCodTrans("CAMBIO_CLAVE"),
				e.getSubTrans(Estadistica.SUBTRANS_CAMBIO), "datos", "obs", "I", "G" };
		assertEquals(new Integer(0), e.setAccion(args, sam, null));
		Map in = sam.entrada("TM_STATS.GRABA_STATS_TRANSAC");
		assertEquals("LE", in.get("canal"));
		assertEquals("CLAV", in.get("codTrans"));
		assertEquals("CBIO", in.get("subTrans"));
		assertEquals("I", in.get("codOpera"));
		assertEquals("G", in.get("genTrans"));
		// The second answer has codError 5, which is returned as is along with its text.
		assertEquals(new Integer(5), e.setAccion(args, sam, null));
		assertEquals("No grabo", e.getError());
	}

	@Test
	public void codigosFueraDeRangoODesconocidos() {
		Estadistica e = new Estadistica();
		assertEquals("AD", e.getCanal("ADMINISTRADORES"));
		assertNull(e.getCanal(3));
		// A null name is tolerated and gives null, like an out-of-range index.
		assertNull(e.getCanal((String) null));
		assertEquals("LGIN", e.getCodTrans(Estadistica.CODTRANS_LOGIN));
		assertNull(e.getCodTrans(8));
		assertNull(e.getCodTrans("OTRA"));
		assertEquals("BLQU", e.getSubTrans("BLOQUEADO"));
		assertNull(e.getSubTrans(-1));
		assertNull(e.getSubTrans(22));
	}
}
