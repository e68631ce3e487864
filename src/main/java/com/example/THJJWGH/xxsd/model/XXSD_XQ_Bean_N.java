/*
 * Serializable wrapper pairing a body list of XXSD_XQ_Body_Bean with a subbody list of
 * XXSD_XQ_Subbody_Bean; both stay null until set, and the getters return the stored lists
 * themselves.
 */
package com.example.THJJWGH.xxsd.model;

import java.io.Serializable;
import java.util.List;

public class XXSD_XQ_Bean_N implements Serializable {

    private List<XXSD_XQ_Body_Bean> body;
    private List<XXSD_XQ_Subbody_Bean> subbody;

    public List<XXSD_XQ_Body_Bean> getBody() {
        return body;
    }

    public void setBody(List<XXSD_XQ_Body_Bean> body) {
        this.body = body;
    }

    public List<XXSD_XQ_Subbody_Bean> getSubbody() {
        return subbody;
    }

    public void setSubbody(List<XXSD_XQ_Subbody_Bean> subbody) {
        this.subbody = subbody;
    }


}
