/*
 * Runs a named bridge-API extension and wraps what it produces in an ExtendResult. invokeExtendApi
 * looks the extension up in MsiRegistry and checks it against the expected base class. It then
 * hands the extension to invokeCallbackApi or invokeDirectApi according to its kind, and a result
 * from either marks the context's request as extended. Each method first asks PatchProxy whether a
 * replacement body is installed; if one is, the method returns that body's result instead of
 * running its own.
 */
package com.meituan.msi.extend;

import android.support.annotation.NonNull;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.ApiError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 基础桥自定义扩展基类
 */
public abstract class ExtendableMsiApi implements IMsiApi {
    /**
     * Shared patch hook passed to PatchProxy at the start of every method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looks up the extension registered under extensionName and runs it; never returns null. A registered
     * extension that is not a subtype of cls is not run: error (2, 9986) goes to the context and a
     * result built with true comes back.
     */
    @NonNull
    public <P, R> ExtendResult<R> invokeExtendApi(com.meituan.msi.bean.MsiContext context, String extensionName, P p, Class<? extends BaseExtension> cls) {
        Object[] args = {context, extensionName, p, cls};
        ChangeQuickRedirect changeQuickRedirect = ExtendableMsiApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16342381)) {
            return (ExtendResult) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16342381);
        }
        BaseExtension extension = com.meituan.msi.MsiRegistry.getExtension(extensionName);
        // Stays null when no extension is registered under the name, or when it is neither a
        // CallbackExtension nor a SyncExtension; both cases lead to the default result below.
        ExtendResult<R> result = null;
        if (extension != null) {
            if (!cls.isAssignableFrom(extension.getClass())) {
                String message = extension.getClass().getSimpleName() + "不合法, 该基础桥拓展实现类必须继承" + cls.getSimpleName();
                context.onError(message, new ApiError(2, 9986));
                com.meituan.msi.log.MsiLog.error(message);
                return new ExtendResult<>(true);
            }
            if (extension instanceof CallbackExtension) {
                result = invokeCallbackApi((CallbackExtension) extension, context, p);
            } else if (extension instanceof SyncExtension) {
                result = invokeDirectApi((SyncExtension) extension, context, p);
            }
        }
        // Default result for the cases above; unlike a real run, it leaves the request unflagged.
        if (result == null) {
            return new ExtendResult<>();
        }
        // The flag is set only after an extension actually ran. A context with no apiRequest skips
        // the flag but still gets the result.
        ApiRequest apiRequest = context.apiRequest;
        if (apiRequest != null) {
            apiRequest.setIsExtend(true);
        }
        return result;
    }

    /**
     * Builds a result with true, starts the extension with a callback and returns right away. This
     * method sets no data, so data stays as the constructor left it.
     */
    private <P, R> ExtendResult<R> invokeCallbackApi(final CallbackExtension<P, R> extension, com.meituan.msi.bean.MsiContext context, P p) {
        Object[] args = {extension, context, p};
        ChangeQuickRedirect changeQuickRedirect = ExtendableMsiApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9610483)) {
            return (ExtendResult) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9610483);
        }
        final ExtendResult<R> result = new ExtendResult<>(true);
        extension.invoke(context, p, new CallbackExtension.Callback<R>() {
        });
        return result;
    }

    /**
     * Runs the extension in the calling thread and stores its return value, null included, as the
     * result's data.
     */
    private <P, R> ExtendResult<R> invokeDirectApi(SyncExtension<P, R> extension, com.meituan.msi.bean.MsiContext context, P p) {
        Object[] args = {extension, context, p};
        ChangeQuickRedirect changeQuickRedirect = ExtendableMsiApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7351473)) {
            return (ExtendResult) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7351473);
        }
        ExtendResult<R> result = new ExtendResult<>(true);
        result.data = extension.invoke(context, p);
        return result;
    }
}
