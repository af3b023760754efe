/*
 * Lets JavaScript trigger a re-render of the native UI. It parses the API data and optional JS
 * data from JSON, then posts a render task to the main handler. The task registers a one-shot
 * RenderListener on the Mach and calls reRenderNativeUI. On success or failure it removes the
 * listener and reports a JSON object with a boolean success field to a JS function whose name JS
 * may pass as the third argument. Nothing is rendered if the Mach is gone, has no bundle, or has
 * no AST template for the bundle's template id.
 */
package com.sankuai.waimai.mach.js.jsinterface;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.Value;
import com.dianping.jscore.model.ArchiveException;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.RenderListener;
import com.sankuai.waimai.mach.log.MachLogger;
import com.sankuai.waimai.mach.utils.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class RenderJSInterface extends JavaScriptInterface {

    /**
     * Weak so a pending JS call does not keep the Mach alive; each use re-reads it through
     * getMachRef.
     */
    private WeakReference<Mach> mMachRef;

    public RenderJSInterface(Mach mach) {
        mMachRef = new WeakReference<>(mach);
    }

    @Override
    public Value exec(Value[] values) {
        if (values != null) {
            try {
                String apiData = null;
                // Arguments are positional: apiData is required, while jsValue and the callback
                // name are optional and read only when enough values are passed.
                if (values.length >= 1) {
                    apiData = values[0].isNULL() ? null : values[0].string();
                }

                if (apiData == null) {
                    return null;
                }

                String jsValue = null;
                if (values.length >= 2) {
                    jsValue = values[1].isNULL() ? null : values[1].string();
                }

                MachLogger.log("MachJS", "js UI render call apiData:" + apiData, "jsValue:" + jsValue);
                Mach mach = getMachRef();
                // Checked before any JSON parsing, so a Mach without a loaded template drops the
                // call and JS gets no callback.
                if (mach == null || mach.getMachBundle() == null
                        || mach.getASTTemplateById(mach.getMachBundle().getTemplateId()) == null) {
                    return null;
                }

                final Map data = JsonUtils.toMap(apiData);
                Map dataOriginal = null;

                if (jsValue != null) {
                    // finalData stays null when JS passed no second value, and reRenderNativeUI
                    // then receives null for it.
                    dataOriginal = JsonUtils.toMap(jsValue);
                }

                final Map finalData = dataOriginal;
                String callBackName = null;
                if (values.length >= 3) {
                    callBackName = values[2].isNULL() ? null : values[2].string();
                }

                final String callbackName = callBackName;
                Runnable renderTask = new Runnable() {

                    @Override
                    public void run() {
                        // Re-read on the main thread because the Mach may have been collected
                        // between post and run; a missing Mach or container still reports failure
                        // to JS.
                        Mach mach = getMachRef();

                        if (mach == null || mach.getContainer() == null) {
                            renderResultCallback(callbackName, false);
                            return;
                        }

                        RenderListener listener = new RenderListener() {
                            @Override
                            public void onRenderSuccess() {
                                // Removed first so the listener answers only this render and
                                // listeners do not pile up across repeated calls.
                                mach.removeRenderListener(this);
                                // The re-render listener is notified only on success, before JS
                                // hears the result.
                                if (mach.getReRenderListener() != null) {
                                    mach.getReRenderListener().onReRender();
                                }
                                renderResultCallback(callbackName, true);
                            }

                            @Override
                            public void onRenderFailed(int errorCode, Throwable e) {
                                mach.removeRenderListener(this);
                                renderResultCallback(callbackName, false);
                            }
                        };

                        // Added before starting the render so the listener is registered whenever
                        // the render reports its outcome.
                        mach.addRenderListener(listener);
                        mach.reRenderNativeUI(data, finalData);
                    }
                };

                // The render runs on the main handler's thread; exec returns null at once, and the
                // outcome reaches JS only through the named callback.
                Mach.getMainHandler().post(renderTask);
            } catch (ArchiveException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    /**
     * No-op when JS gave no callback name or an empty one; otherwise, for example, success true
     * posts an object whose success field is true to that function on the JS thread.
     */
    private void renderResultCallback(String callName, boolean success) {
        if (!TextUtils.isEmpty(callName)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // A fixed non-null key with a boolean value leaves nothing for put to reject; the
                // catch is there only for the checked exception.
                jsonObject.put("success", success);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Value data = new Value(jsonObject);
            // js回调
            Mach mach = getMachRef();

            if (mach != null && mach.getJSEngine() != null) {
                mach.getJSEngine().postJsFunction(callName, data);
            }
        }
    }

    private Mach getMachRef() {
        return mMachRef != null ? mMachRef.get() : null;
    }
}
