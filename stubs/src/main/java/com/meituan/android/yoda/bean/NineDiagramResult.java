// Stand-in for the Yoda verification SDK's nine-diagram answer reader (outside code, not served):
// the images, captions and strip order of the verification service's image answer; the order comes
// encrypted under the request code.
package com.meituan.android.yoda.bean;

import com.meituan.android.yoda.xxtea.XxteaEncryptor;

import java.util.List;

public class NineDiagramResult {
    /** The shuffled image and the tip image, Base64. */
    public List images;
    /** The caption before and after the tip image. */
    public String[] captions;
    /** The strips' direction (1 rows, 2 columns), their count, then where each goes (from 1). */
    public int[] pattern;

    /** The answer read, or null when it holds no image answer. */
    public static NineDiagramResult parse(YodaResult result, String requestCode) {
        if (result == null || result.data == null || !(result.data.get("images") instanceof List)) {
            return null;
        }
        NineDiagramResult parsed = new NineDiagramResult();
        parsed.images = (List) result.data.get("images");
        List captions = (List) result.data.get("captions");
        parsed.captions = new String[]{String.valueOf(captions.get(0)), String.valueOf(captions.get(1))};
        String pattern = XxteaEncryptor.decrypt((String) result.data.get("pattern"), requestCode);
        if (pattern != null) {
            String[] values = pattern.split(",");
            parsed.pattern = new int[values.length];
            for (int i = 0; i < values.length; i++) {
                parsed.pattern[i] = Integer.parseInt(values[i]);
            }
        }
        return parsed;
    }
}
