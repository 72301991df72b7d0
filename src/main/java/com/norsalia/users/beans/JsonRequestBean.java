/*
 * Builds a request envelope holding a version, module, source, request name and a string-to-string
 * parameter map. The constructor fixes the module and the name, and setParam supplies the
 * parameters afterwards.
 */
package com.norsalia.users.beans;

import java.util.Map;

public class JsonRequestBean  {
    /**
     * Starts at "3.0" for every instance until setVersion replaces it.
     */
    private String version ="3.0";
    private String modular;//模块
    private String source;
    private String requestname;//接口名
    private Map<String,String> param;

    public JsonRequestBean(String modular,String requestname){
        this.modular=modular;
        // Every constructed request starts with source "1"; setSource can change it later.
        this.source ="1";
        this.requestname=requestname;
    }
    /**
     * Stores the given map reference, so later changes by the caller show in getParam; until this
     * is called, getParam returns null.
     */
    public void setParam(Map<String,String>  jsonObject){
            this.param=jsonObject;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getModular() {
        return modular;
    }

    public void setModular(String modular) {
        this.modular = modular;
    }

    public String getRequestname() {
        return requestname;
    }

    public void setRequestname(String requestname) {
        this.requestname = requestname;
    }

    public Map<String,String> getParam() {
        return param;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
