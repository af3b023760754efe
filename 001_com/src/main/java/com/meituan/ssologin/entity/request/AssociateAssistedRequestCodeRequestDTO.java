package com.meituan.ssologin.entity.request;

/**
 * Checks the code with which another person assists this sign-in.
 */
public class AssociateAssistedRequestCodeRequestDTO {
    private final String assistedRequestCode;
    private final String clientId;

    public AssociateAssistedRequestCodeRequestDTO(String assistedRequestCode, String clientId) {
        this.assistedRequestCode = assistedRequestCode;
        this.clientId = clientId;
    }
}
