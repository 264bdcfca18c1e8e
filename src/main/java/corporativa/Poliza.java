/*
 * Holds one insurance policy's data as plain strings, with a seteada flag beside them. Every field
 * starts empty through reset, and the setters store values unchanged. Most getters return the
 * stored value as is, but two build display text on each call. getNomArticulo expands a short
 * article name through getDesArticulo, while getNomArticuloOriginal returns the raw name.
 * getLeyendaFrecFactUltSup turns the billing frequency into a label.
 */
package corporativa;

public class Poliza implements java.io.Serializable {

    /**
     * The T_SEG_ names are compared by getDesArticulo after trimming and ignoring case. Only
     * CAJEROS, PERSONALES, RESPCIVIL and VARIOS get a longer description there; every other name
     * is passed through unchanged.
     */
    public static final String T_SEG_AERONAVES = "AERONAVES";
    public static final String T_SEG_AUTOS = "AUTOS";
    public static final String T_SEG_CAJEROS = "CAJEROS";
    public static final String T_SEG_CAUCION = "CAUCION";
    public static final String T_SEG_COMERCIO = "COMERCIO";
    public static final String T_SEG_CONSORCIOS = "CONSORCIOS";
    public static final String T_SEG_CRISTALES = "CRISTALES";
    public static final String T_SEG_GANADO = "GANADO";
    public static final String T_SEG_GOLF = "GOLF";
    public static final String T_SEG_HOGAR = "HOGAR";
    public static final String T_SEG_INCENDIO = "INCENDIO";
    public static final String T_SEG_INTEGRALES = "INTEGRALES";
    public static final String T_SEG_PERSONALES = "PERSONALES";
    public static final String T_SEG_RESPCIVIL = "RESPCIVIL";
    public static final String T_SEG_ROBO = "ROBO";
    public static final String T_SEG_TECNICO = "TECNICO";
    public static final String T_SEG_TRANSPORTE = "TRANSPORTE";
    public static final String T_SEG_VARIOS = "VARIOS";
    public static final String T_SEG_VIDA = "VIDA";

    /**
     * Starts false through reset and changes only through setSeteada; no other method in this
     * class reads or writes it.
     */
    private boolean seteada;
    /**
     * Codes, numbers and dates such as fechaVigDesde are all kept as strings, with no parsing or
     * format check. A value like "20240101" or "abc" is stored and returned exactly as given.
     */
    private String codEmpresa;
    private String codSucursal;
    private String nroPoliza;
    private String nroCertificado;
    private String codArticulo;
    private String nroArticulo;
    private String nomArticulo;
    private String codRama;
    private String cantPolizas;
    private String nroOperacion;
    private String supSupPoliza;
    private String supPoliza;
    private String codFormaPago;
    private String fechaVigDesde;
    private String fechaVigHasta;
    private String codRamaEquivalente;
    private String flagServicio;
    private String nroAsegurado;
    private String datosFiliatoriosNombre;
    private String frecFactUltSup;

    /**
     * Delegates to reset so a new object and a reset one are in the same state. Getters therefore
     * return "" rather than null until a setter is called.
     */
    public Poliza() {
        reset();
    }

    /**
     * Can be called to reuse an instance, since it clears every field, seteada included. The
     * setters accept null, so a field may be null after a set even though reset never leaves one
     * null.
     */
    public void reset() {
        seteada = false;
        codEmpresa = "";
        codSucursal = "";
        nroPoliza = "";
        nroCertificado = "";
        codArticulo = "";
        nroArticulo = "";
        nomArticulo = "";
        codRama = "";
        cantPolizas = "";
        nroOperacion = "";
        supSupPoliza = "";
        supPoliza = "";
        codFormaPago = "";
        fechaVigDesde = "";
        fechaVigHasta = "";
        codRamaEquivalente = "";
        flagServicio = "";
        nroAsegurado = "";
        datosFiliatoriosNombre = "";
        frecFactUltSup = "";
    }

    public String getCantPolizas() {
        return cantPolizas;
    }

    public void setCantPolizas(String cantPolizas) {
        this.cantPolizas = cantPolizas;
    }

    public String getCodArticulo() {
        return codArticulo;
    }

    public void setCodArticulo(String codArticulo) {
        this.codArticulo = codArticulo;
    }

    public String getCodEmpresa() {
        return codEmpresa;
    }

    public void setCodEmpresa(String codEmpresa) {
        this.codEmpresa = codEmpresa;
    }

    public String getCodFormaPago() {
        return codFormaPago;
    }

    public void setCodFormaPago(String codFormaPago) {
        this.codFormaPago = codFormaPago;
    }

    public String getCodRama() {
        return codRama;
    }

    public void setCodRama(String codRama) {
        this.codRama = codRama;
    }

    public String getCodSucursal() {
        return codSucursal;
    }

    public void setCodSucursal(String codSucursal) {
        this.codSucursal = codSucursal;
    }

    public String getFechaVigDesde() {
        return fechaVigDesde;
    }

    public void setFechaVigDesde(String fechaVigDesde) {
        this.fechaVigDesde = fechaVigDesde;
    }

    public String getFechaVigHasta() {
        return fechaVigHasta;
    }

    public void setFechaVigHasta(String fechaVigHasta) {
        this.fechaVigHasta = fechaVigHasta;
    }

    /**
     * Reads no instance field, only the constants. Null input gives "". The match trims and
     * ignores case, so " cajeros " gives "ROBO EN CAJEROS". Input that matches none of the four
     * names is returned untrimmed, so " AUTOS " keeps its spaces.
     */
    public String getDesArticulo(String desCorta) {
        if (desCorta == null) {
            return "";
        }
        if (desCorta.trim().equalsIgnoreCase(T_SEG_CAJEROS)) {
            return "ROBO EN CAJEROS";
        }
        if (desCorta.trim().equalsIgnoreCase(T_SEG_PERSONALES)) {
            return "ACCIDENTES PERSONALES";
        }
        if (desCorta.trim().equalsIgnoreCase(T_SEG_RESPCIVIL)) {
            return "RESPONSABILIDAD CIVIL";
        }
        if (desCorta.trim().equalsIgnoreCase(T_SEG_VARIOS)) {
            return "RIESGOS VARIOS";
        }
        return desCorta;
    }

    /**
     * Computed on each call from the stored name, so changing nomArticulo changes this result at
     * once. An unset name ("") or a null one gives "".
     */
    public String getNomArticulo() {
        return getDesArticulo(nomArticulo);
    }

    public String getNomArticuloOriginal() {
        return nomArticulo;
    }

    public void setNomArticulo(String nomArticulo) {
        this.nomArticulo = nomArticulo;
    }

    public String getNroArticulo() {
        return nroArticulo;
    }

    public void setNroArticulo(String nroArticulo) {
        this.nroArticulo = nroArticulo;
    }

    public String getNroCertificado() {
        return nroCertificado;
    }

    public void setNroCertificado(String nroCertificado) {
        this.nroCertificado = nroCertificado;
    }

    public String getNroOperacion() {
        return nroOperacion;
    }

    public void setNroOperacion(String nroOperacion) {
        this.nroOperacion = nroOperacion;
    }

    public String getNroPoliza() {
        return nroPoliza;
    }

    public void setNroPoliza(String nroPoliza) {
        this.nroPoliza = nroPoliza;
    }

    public boolean isSeteada() {
        return seteada;
    }

    public void setSeteada(boolean seteada) {
        this.seteada = seteada;
    }

    public String getSupPoliza() {
        return supPoliza;
    }

    public void setSupPoliza(String supPoliza) {
        this.supPoliza = supPoliza;
    }

    public String getSupSupPoliza() {
        return supSupPoliza;
    }

    public void setSupSupPoliza(String supSupPoliza) {
        this.supSupPoliza = supSupPoliza;
    }

    public String getCodRamaEquivalente() {
        return codRamaEquivalente;
    }

    public void setCodRamaEquivalente(String codRamaEquivalente) {
        this.codRamaEquivalente = codRamaEquivalente;
    }

    public String getFlagServicio() {
        return flagServicio;
    }

    public void setFlagServicio(String flagServicio) {
        this.flagServicio = flagServicio;
    }

    public String getDatosFiliatoriosNombre() {
        return datosFiliatoriosNombre;
    }

    public void setDatosFiliatoriosNombre(String datosFiliatoriosNombre) {
        this.datosFiliatoriosNombre = datosFiliatoriosNombre;
    }

    public String getFrecFactUltSup() {
        return frecFactUltSup;
    }

    /**
     * Null or blank gives "". The comparison is exact after trimming, so " 1 " gives "MENSUAL" and
     * "12" gives "ANUAL". Any other value, such as "01" or "6", gets " meses" appended to its
     * trimmed text, giving "01 meses" or "6 meses".
     */
    public String getLeyendaFrecFactUltSup() {
        if (this.frecFactUltSup == null || this.frecFactUltSup.trim().equals("")) {
            return "";
        }
        if (this.frecFactUltSup.trim().equals("1")) {
            return "MENSUAL";
        }
        if (this.frecFactUltSup.trim().equals("12")) {
            return "ANUAL";
        }
        return this.frecFactUltSup.trim() + " meses";
    }

    /**
     * Stores the raw value; getLeyendaFrecFactUltSup builds its label from this value each time it
     * is called.
     */
    public void setFrecFactUltSup(String frecFactUltSup) {
        this.frecFactUltSup = frecFactUltSup;
    }

    public String getNroAsegurado() {
        return nroAsegurado;
    }

    public void setNroAsegurado(String nroAsegurado) {
        this.nroAsegurado = nroAsegurado;
    }

}
