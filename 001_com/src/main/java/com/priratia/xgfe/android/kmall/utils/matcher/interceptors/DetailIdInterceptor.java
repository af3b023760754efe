/*
 * Accepts an app-scheme uri whose host is detail and whose path is exactly one all-digit segment.
 * As a side effect of matching, it puts that segment into the inherited params under detailId.
 * matches chains the helper checks through an Optional, so a null uri or any failed check gives
 * false before anything is stored. Each method returns PatchProxy.accessDispatch's value in place
 * of its body when PatchProxy.isSupport accepts its arguments and integer key.
 */
package com.priratia.xgfe.android.kmall.utils.matcher.interceptors;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.annimon.stream.Optional;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.matcher.UriHandler;

import java.util.List;

// 处理 host 为 detail、路径仅为一段数字 id 的 uri，并把该 id 存为 detailId
public final class DetailIdInterceptor extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-5663070744660269741L);
    }

    /**
     * Reads index 0 without a size check because matches calls it only after hasSingleSegment and
     * isNumericId have both passed. The store happens during matching itself, not in a later step.
     */
    private Boolean storeDetailId(final List<String> list) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = list;
        ChangeQuickRedirect changeQuickRedirect = DetailIdInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 15681501)) {
            return (Boolean)PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 15681501);
        }

        params.put("detailId", list.get(0));
        return true;
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    @Override
    public boolean matches(Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = DetailIdInterceptor.changeQuickRedirect;
        return PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 15887412) ? ((Boolean)PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 15887412)).booleanValue() : ((Boolean)Optional.ofNullable(uri).filter(BaseInterceptor::isAppSchemeUri).filter(DetailIdInterceptor::isDetailHost).map(Uri::getPathSegments).filter(DetailIdInterceptor::hasSingleSegment).filter(DetailIdInterceptor::isNumericId).map(this::storeDetailId).orElse(Boolean.FALSE)).booleanValue();
    }

    public DetailIdInterceptor(final UriHandler callback) {
        super(callback);
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = callback;
        ChangeQuickRedirect changeQuickRedirect = DetailIdInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 5605458)){
            PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 5605458);
            return;
        }
    }

    private static boolean isDetailHost(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = DetailIdInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 3783580)) {
            return (Boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 3783580);
        }
        return ObjectUtils.objectsEqual(uri.getHost(), "detail");
    }

    private static boolean hasSingleSegment(final List<String> list) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = list;
        ChangeQuickRedirect changeQuickRedirect = (ChangeQuickRedirect)DetailIdInterceptor.changeQuickRedirect;
        return (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 10054320)) ? ((boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 10054320)) : (list.size() == 1);
    }

    /**
     * The pattern needs one or more ASCII digits and nothing else. So 007 passes with its leading
     * zeros kept, while 12a and -5 fail. A very long id also passes, because it is never parsed
     * into a number.
     */
    private static boolean isNumericId(final List<String> list) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = list;
        ChangeQuickRedirect changeQuickRedirect = DetailIdInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 12897883)) {
            return (Boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 12897883);
        }
        return list.get(0).matches("^[0-9]+$");
    }
}
