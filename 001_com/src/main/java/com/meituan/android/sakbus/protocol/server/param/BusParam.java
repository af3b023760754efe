/*
 * Name, version and value describing one bundle candidate that a server's selectParam chooses
 * among; each getter returns the matching public field, which callers can also write directly.
 */
package com.meituan.android.sakbus.protocol.server.param;

public class BusParam {

    public String name;
    public String version;
    public String value;

    public BusParam(String name, String version, String value){
        this.name = name;
        this.version = version;
        this.value = value;
    }

    public String getName(){
        return name;
    }

    public String getVersion(){
        return version;
    }

    public String getValue(){
        return value;
    }
}
