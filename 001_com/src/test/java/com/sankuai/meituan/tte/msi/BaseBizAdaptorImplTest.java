package com.sankuai.meituan.tte.msi;

import static org.junit.Assert.assertEquals;

import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.MsiCallback;
import com.meituan.msi.bean.BridgeRequest;
import com.meituan.msi.tte.base.EncryptParam;
import com.meituan.msi.tte.base.EncryptResponse;
import com.meituan.msi.tte.base.IBaseBizAdaptor;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseBizAdaptorImplTest {

    @Before
    public void serveSwitch() throws Exception {
        AppHornConfigs.serve("TTEEncryption", "{}");
    }

    /** The answer a page gets: the ciphertext, or "fail <code> <message>". */
    private static String encrypt(String plaintext, String encoding) {
        IBaseBizAdaptor adaptor = (IBaseBizAdaptor) ServiceLoaderManager.loadAll(IMsiApi.class, "tte_base_biz_adaptor").get(0);
        EncryptParam param = new EncryptParam();
        param.plaintext = plaintext;
        param.plaintextEncoding = encoding;
        param.biz = "shop";
        final String[] answer = new String[1];
        adaptor.encrypt(new BridgeRequest(), param, new MsiCallback<EncryptResponse>() {
            @Override
            public void onSuccess(EncryptResponse result) {
                answer[0] = result.ciphertext;
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                answer[0] = "fail " + errorCode + " " + errorMsg;
            }
        });
        return answer[0];
    }

    /** A page's encrypt call, handed by the container to the registered adaptor, reaches the encryptor (no key here). */
    @Test
    public void encryptCallReachesTheEncryptor() {
        assertEquals("fail 10000 no PROD key for biz shop", encrypt("hello", "string"));
    }

    /** Empty text comes back as it is; an unknown encoding and base64 that decodes to nothing are refused. */
    @Test
    public void plaintextRules() {
        assertEquals("", encrypt("", "hex"));
        assertEquals("fail 10000 unknown encoding: hex", encrypt("hello", "hex"));
        assertEquals("fail 10000 decode failed", encrypt(" ", "base64"));
    }
}
