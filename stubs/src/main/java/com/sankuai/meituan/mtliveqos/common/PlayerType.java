// Stand-in for the live SDK's player kinds (outside code, not served).
package com.sankuai.meituan.mtliveqos.common;

public enum PlayerType {
    UNKNOW("UNKNOW"),
    MT_VOD_PLAYER("MT_VOD_PLAYER"),
    TX_VOD_PLAYER("TX_VOD_PLAYER"),
    ANDROID_VOD_PLAYER("ANDROID_VOD_PLAYER"),
    KS_VOD_PLAYER("KS_VOD_PLAYER");

    private final String typeName;

    PlayerType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
