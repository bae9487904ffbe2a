/*
 * Lists the measurement types the app knows, each tied to Android string resource IDs for a full
 * label and, where one exists, a short label. from() turns a stored name back into a constant.
 */
package com.example.apputente.business.measurement

import pt.jalderel.spms.telemonitsns.R

/**
 * Both fields hold R.string IDs, not text, so callers resolve them with a Context;
 * shortDescription defaults to null, and a null means the type has no short label, leaving callers
 * to fall back to description.
 */
enum class MeasurementTypeEnum(
    val description: Int,
    val shortDescription: Int? = null
) {
    /**
     * Constant names are what from() matches, so renaming one changes which stored strings
     * resolve.
     */
    TSS(R.string.tss, R.string.tss_short),
    MWT(R.string.mwt, R.string.mwt_short),
    MICROALB(R.string.microalb, R.string.microalb_short),
    HEIGHT(R.string.height, R.string.height_short),
    ACT(R.string.act, R.string.act_short),
    /**
     * Passing null explicitly matches the default; these types carry no short label.
     */
    ARRHYT(R.string.arrhyt, null),
    ORIGIN(R.string.origin, null),
    ASTHENIA(R.string.asthenia, null),
    FORVITCAP(R.string.forvitcap, R.string.forvitcap_short),
    SMOKELOAD(R.string.smokeload, R.string.smokeload_short),
    NYHAFC(R.string.nyhafc, R.string.nyhafc_short),
    CCSCLASS(R.string.ccsclass, R.string.ccsclass_short),
    CLASSOBST(R.string.classobst, R.string.classobst_short),
    ABEGOLDC(R.string.abegoldc, R.string.abegoldc_short),
    COAGUGR(R.string.coagugr, null),
    COPD(R.string.copd, R.string.copd_short),
    CREAT(R.string.creat, null),
    DYSP(R.string.dysp, null),
    PAIN(R.string.pain, null),
    EDEMAS(R.string.edemas, null),
    BARTHEL(R.string.barthel, R.string.barthel_short),
    MRC(R.string.mrc, R.string.mrc_short),
    FATIGUE(R.string.fatigue, null),
    FAECES(R.string.faeces, null),
    LVEF(R.string.lvef, R.string.lvef_short),
    HEARTRATE(R.string.heartrate, R.string.heartrate_short),
    RESPRATE(R.string.resprate, R.string.resprate_short),
    CAPGLY(R.string.capgly, null),
    GLUC(R.string.gluc, null),
    SMOKHAB(R.string.smokhab, null),
    HEMOG(R.string.hemog, null),
    GLYHEM(R.string.glyhem, R.string.glyhem_short),
    BMI(R.string.bmi, null),
    TIFFE(R.string.tiffe, null),
    NYDASTH(R.string.nydasth, R.string.nydasth_short),
    NYDDM(R.string.nyddm, R.string.nyddm_short),
    NYDCOPD(R.string.nydcopd, R.string.nydcopd_short),
    NYDHYP(R.string.nydhyp, R.string.nydhyp_short),
    NYCHF(R.string.nychf, R.string.nychf_short),
    NYEARS(R.string.nyeears, null),
    NUMCIG(R.string.numcig, null),
    MPAW(R.string.mpaw, R.string.mpaw_short),
    NSD(R.string.nsd, R.string.nsd_short),
    NTPRO(R.string.ntpro, null),
    ABDCIRC(R.string.abdcirc, R.string.abdcirc_short),
    ANKLE(R.string.ankle, R.string.ankle_short),
    LEFANKGIR(R.string.lefankgir, R.string.lefankgir_short),
    PRA(R.string.pra, R.string.pra_short),
    BODWEI(R.string.bodwei, R.string.bodwei_short),
    PEAKFLOW(R.string.peakflow, R.string.peakflow_short),
    MAXEXPPEAK(R.string.maxexppeak, R.string.maxexppeak_short),
    POTASS(R.string.potass, null),
    BLOPRE(R.string.blopre, R.string.blopre_short),
    SYSBLOPRE(R.string.sysblopre,R.string.sysblopre_short),
    DIABLOPRE(R.string.diablopre,R.string.diablopre_short),
    PEROXYSAT(R.string.peroxysat, R.string.peroxysat_short),
    SODIUM(R.string.sodium, null),
    GLOFILRATE(R.string.glofilrate, R.string.glofilrate_short),
    BODYTEMP(R.string.bodytemp, R.string.bodytemp_short),
    DMTYPE(R.string.dmtype, R.string.dmtype_short),
    UREA(R.string.urea, null),
    UROUT(R.string.urout, null),
    EXVOL(R.string.exvol, R.string.exvol_short),
    /**
     * The semicolon ends the constant list and is required before the companion object body.
     */
    DPD(R.string.dpd, R.string.dpd_short);

    companion object {
        /**
         * Returns null for a null or unknown name instead of throwing as valueOf does, so callers
         * can skip unrecognised types.
         */
        fun from(name: String?): MeasurementTypeEnum? {
            // A linear, case-sensitive scan of entries by constant name: from("BMI") gives BMI,
            // while from("bmi") gives null.
            return entries.firstOrNull { it.name == name }
        }
    }
}
