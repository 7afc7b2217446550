/*
 * Event passed to VREventoConsultaCfopListener methods, whose source is the VRConsultaCfop that
 * fired it.
 */
package selnevan.bean.consultaCfop;

import java.util.EventObject;

/**
 *
 * @description .: Evento da consulta de CFOP :.
 *
 */
public class VREventoConsultaCfop extends EventObject {
    
    public VREventoConsultaCfop(Object source) {                                       
                         
        super(source);
    }    
}
